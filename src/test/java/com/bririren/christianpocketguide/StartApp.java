package com.bririren.christianpocketguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The short start example (README): the backend replacement on a free loopback port, the launcher
 * activity started from the launcher intent, then what the app itself starts (SplashScreen,
 * ServiceManager); once the first replies are shown it writes the screen to a PNG under the build
 * directory and prints the URLs the screen's WebViews were given. Its name matches no surefire
 * pattern, so only -Dtest=StartApp runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		System.out.println("backend replacement: http://127.0.0.1:" + server.port() + "/");
		launch();
		for (Intent i; (i = nextStarted()) != null; ) open(i);
		Activity home = top();
		LinearLayout rows = home.findViewById(R.id.scrollLayout);
		waitFor(() -> rows.getChildCount() > 0);
		settle();

		View root = home.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		String png = System.getProperty("buildDir", "target") + "/home.png";
		try (OutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to " + png);
		List<String> texts = new ArrayList<>();
		walk(rows, texts);
		System.out.println(home.getClass().getSimpleName() + " rows show: " + String.join(" | ", texts));
		walk(root, null);
	}

	/** Collects the shown texts under v, or (texts null) prints the URLs its WebViews were given. */
	private static void walk(View v, List<String> texts) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && texts != null && ((TextView) v).length() > 0) texts.add(((TextView) v).getText().toString());
		if (v instanceof WebView && texts == null)
			System.out.println("WebView " + v.getResources().getResourceEntryName(v.getId()) + ": " + shadowOf((WebView) v).getLastLoadedUrl());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), texts);
	}
}
