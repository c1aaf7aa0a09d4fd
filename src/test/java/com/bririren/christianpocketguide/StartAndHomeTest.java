/*
 * Checks the app's start and home screen against the backend replacement. The first test launches
 * HomeActivity and opens the SplashScreen intent it starts. It then checks the cached disclaimer
 * answer, the started ServiceManager and three scheduled alarms. Next it compares the home rows
 * with the server's store, follows the category "more" to ProductCategory and back through its
 * logo, and opens a drawer section in MainActivity. The second test points cpg.host at an
 * unreachable port, checks the empty home and the WebView error toast, and restores the property
 * afterwards.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cpgserver.Store.Rec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start and the home screen, from the launcher intent against the backend replacement. */
public class StartAndHomeTest extends AppTestBase {
	/**
	 * Reads the app's cache database and supplies cpgUrl for the expected URLs. Every read sits
	 * between openCacheDatabase and closeCacheDatabase.
	 */
	private final CommonLibrary c = new CommonLibrary();

	@Test
	public void homeShowsTheServersRowsAndTheDrawerOpensItsScreens() {
		HomeActivity home = launch();
		Intent splash = nextStarted();
		assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
		// Passes only if opening the splash yields the very HomeActivity launched above.
		assertTrue(home == open(splash));
		c.openCacheDatabase(app());
		assertEquals("Accepted", c.getCacheValue("AcceptDisclaimer").value);
		c.closeCacheDatabase();
		assertNotNull(service(ServiceManager.class));
		// An exact count, so one alarm more or fewer at start fails the test.
		assertEquals(3, shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		assertNotNull(home.getActionBar().getCustomView());

		// the home rows as the replacement's store has them: the banner strip, the category grid, headers
		LinearLayout rows = home.findViewById(R.id.scrollLayout);
		List<String> texts = texts(rows);
		// The title doubles as the failure message, naming the row that is missing.
		for (Rec r : server.store.list("home")) assertTrue(r.v("title"), texts.contains(r.v("title")));
		GridViewCat1 grid = rows.findViewById(R.id.gridViewCat);
		// Only top-level categories, those whose parent is "0", are expected in the grid.
		assertEquals(server.store.find("categories", "parent", "0").size(), grid.getAdapter().getCount());
		// A BitmapDrawable shows that the first cell's image was fetched and decoded.
		assertTrue(((NetImageView) grid.getChildAt(0).findViewById(R.id.NetImageCat1_1)).getDrawable() instanceof BitmapDrawable);
		assertTrue(server.requests.contains("bbappsa/?rollbanner=1") && server.requests.contains("bbappsa/?homecat=0"));

		// the category's "more" opens ProductCategory; the logo tap there unwinds to level 1
		((View) grid.getParent().getParent()).findViewById(R.id.textMore).performClick();
		Intent more = nextStarted();
		assertEquals(c.cpgUrl + "bbappsa/?cathz=", more.getStringExtra("overrideURL"));
		ProductCategory category = open(more);
		category.findViewById(R.id.icon_logo).performClick();
		settle();
		assertTrue(category.isDestroyed() && home == top());
		c.openCacheDatabase(app());
		// The logo tap leaves this level in the cache for the unwinding.
		assertEquals("0", c.getCacheValue("finishUntilLevel").value);
		c.closeCacheDatabase();

		// a drawer row reopens its section in MainActivity through HomeActivity.onResume
		clickDrawerRow(home, "Renungan Hari Ini");
		Intent section = nextStarted();
		assertEquals(c.cpgUrl + "bbappsa/?renungan=", section.getStringExtra("overrideURL"));
		// A default of 0 makes a missing extra fail the check.
		assertEquals(2, section.getIntExtra("intentLevel", 0));
		MainActivity main = open(section);
		assertFalse(main.isFinishing());
		assertTrue(server.requests.contains("bbappsa/?renungan="));
	}

	@Test
	public void aFailedHomeRequestLeavesTheListEmptyAndTheWebViewsErrorShowsTheAppsMessage() {
		// Nothing is expected to listen on loopback port 1, so every request to the host fails.
		System.setProperty("cpg.host", "127.0.0.1:1");
		try {
			HomeActivity home = launch();
			assertEquals(0, ((ViewGroup) home.findViewById(R.id.scrollLayout)).getChildCount());
			assertEquals(View.GONE, home.findViewById(R.id.indi_upload).getVisibility());
			WebView web = home.findViewById(R.id.webMain);
			// the page cannot load either; the WebView tells its client so
			shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", shadowOf(web).getLastLoadedUrl());
			assertEquals("CPG : Silakan cek koneksi internet Anda.", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restored in finally so later tests reach the running server even if an assertion
			// fails.
			System.setProperty("cpg.host", "127.0.0.1:" + server.port());
		}
	}

	/**
	 * Depth-first, parent before children; empty and hidden texts are included too.
	 */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
