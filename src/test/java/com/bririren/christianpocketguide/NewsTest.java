package com.bririren.christianpocketguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** News, articles and media (NewsDetail and its tabs, WebDisplay, comments, SearchArt). */
public class NewsTest extends AppTestBase {
	private final CommonLibrary c = new CommonLibrary();

	@Test
	public void aNewsItemIsReadLikedCommentedAndReportedASongPlaysAndArticlesAreSearched() throws Exception {
		// the host's media player plays what it is given, as a device's does
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		login("budi", "rahasia1");
		while (nextStarted() != null) { }
		tap(top(), "Berita dan Info");
		MainActivity articles = openNext();
		// article search: empty, with results, without
		tap(articles, "Cari Artikel");
		SearchArt search = openNext();
		search.findViewById(R.id.submitForm).performClick();
		assertEquals("Harap lengkapi data berikut:\n- Search tidak boleh kosong\n", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(search("ibadah", search)).contains("Ibadah Raya Minggu Ini"));
		assertTrue(texts(search("natal", search)).contains("Artikel tidak ditemukan"));
		search.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		settle();

		tap(articles, "Ibadah Raya Minggu Ini");
		NewsDetail news = openNext();
		assertTrue(shown(news).contains("Ibadah raya dimulai pukul 08.00"));
		assertEquals("0", text(news, R.id.textViewcounter));
		news.findViewById(R.id.ic_btn_like).performClick();
		settle();
		assertEquals("1 suka", text(news, R.id.textViewlike));
		// a comment from the footer: PostCommentNews sends it for this item and closes
		news.findViewById(R.id.Rlincsomm).performClick();
		PostCommentNews post = openNext();
		((EditText) post.findViewById(R.id.commentText)).setText("Puji Tuhan, kami hadir");
		post.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals("Komentar Anda telah dikirim", ShadowToast.getTextOfLatestToast());
		assertTrue(post.isDestroyed() && top() == news);
		// opened again: the comment is in the comment tab and counted, the like kept
		news.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		settle();
		tap(articles, "Ibadah Raya Minggu Ini");
		news = openNext();
		// comments show as plain text, where the reply's separator "," comes as its look-alike
		assertTrue(texts(news.findViewById(R.id.scrollLayout2)).contains("Puji Tuhan\u201a kami hadir"));
		assertEquals("1", text(news, R.id.textViewcounter));
		assertEquals("1 suka", text(news, R.id.textViewlike));

		// WebDisplay shows the item with its comment count; its list opens the comment, which is reported.
		// Nothing the user reaches opens it for a news row (HomeActivity.onClick would, but no view calls it):
		// opened as that onClick opens it.
		WebDisplay display = open(new Intent(app(), WebDisplay.class).putExtra("requestURL", c.cpgUrl + "bbappsa/?newsid=2")
				.putExtra("intentLevel", 2).putExtra("backGroup", ",Ibadah Raya Minggu Ini|5|bbappsa/?newsid=2|.|.|2024-05-02"));
		assertEquals("(1)", text(display, R.id.jumkomentar));
		display.findViewById(R.id.btnviewkomen).performClick();
		MainActivity comments = openNext();
		tap(comments, "Puji Tuhan\u201a kami hadir");
		DetailNewsComment comment = openNext();
		assertEquals("Budi Santoso", text(comment, R.id.textView2));
		comment.findViewById(R.id.button4).performClick();
		assertEquals("Anda ingin melaporkan tulisan ini?", confirm());
		assertEquals("Terima kasih, laporan Anda telah kami terima", confirm());
		assertTrue(comment.isDestroyed() && server.store.find("newsreports", "uid", "1").size() == 1);

		// a song from Karaoke: its .mid file is fetched and played from its bytes
		clickDrawerRow(top(), "Karaoke");
		tap(openNext(), "Lagu Penyembahan");
		tap(openNext(), "Kau Sungguh Baik");
		NewsDetail song = openNext();
		assertEquals(2, count(song.findViewById(R.id.detail_item), WebView.class));
		try (InputStream in = new URL(c.cpgUrl + "media/lagu3.mid").openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(song.getCacheDir(), "mid.mid").toPath()));
		}
		assertEquals("sedang memainkan musik..", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, ((ViewGroup) song.findViewById(R.id.detail_item)).getChildAt(1).getVisibility());
	}

	@Test
	public void aNewsReplyWithoutItsBodyClosesTheScreen() {
		HomeActivity home = launch();
		assertTrue(home == open(new Intent(app(), WebDisplay.class).putExtra("requestURL", c.cpgUrl + "bbappsa/?newsid=99")
				.putExtra("intentLevel", 2).putExtra("backGroup", ",Berita|5|bbappsa/?newsid=99|.|.|.")));
		assertTrue(server.requests.contains("bbappsa/?newsid=99"));
	}

	/** Searches for the word; the results' list, which is then closed again. */
	private View search(String word, SearchArt search) {
		((EditText) search.findViewById(R.id.titleText)).setText(word);
		search.findViewById(R.id.submitForm).performClick();
		MainActivity found = openNext();
		found.finish();
		settle();
		return found.findViewById(R.id.scrollLayout);
	}

	/** The dialog's message; its positive button is pressed. */
	private String confirm() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(d).getMessage().toString();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		return message;
	}

	/** The pages the activity's WebViews were given. */
	private static String shown(Activity a) {
		StringBuilder b = new StringBuilder();
		List<View> all = new ArrayList<>();
		collect(a.getWindow().getDecorView(), all);
		for (View v : all)
			if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) b.append(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data);
		return b.toString();
	}

	private static int count(View root, Class<?> type) {
		List<View> all = new ArrayList<>();
		collect(root, all);
		return (int) all.stream().filter(type::isInstance).count();
	}

	private static void collect(View v, List<View> out) {
		out.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	static List<String> texts(View root) {
		List<View> all = new ArrayList<>();
		collect(root, all);
		List<String> out = new ArrayList<>();
		for (View v : all) if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		return out;
	}

	/** Taps the list row showing that text where the screen listens for it, then settles. */
	private void tap(Activity a, String text) {
		List<View> all = new ArrayList<>();
		collect(a.findViewById(R.id.scrollLayout), all);
		View v = all.stream().filter(x -> x instanceof TextView && text.contentEquals(((TextView) x).getText())).findFirst().get();
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		settle();
	}

	private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
}
