/*
 * Drives the app under Robolectric against the test server through three community flows. In the
 * first, a picture status and a video status are posted, then a second user likes, reports and
 * comments on them. In the second, a forum post is liked, reported and commented until a dropped
 * session forces a login. In the third, a song article takes its category from the list it is
 * written from. Each test logs in, walks screens by drawer rows and taps, then checks the UI
 * (dialogs, toasts, rows) and the records the server stored; confirm and tap settle after their
 * clicks so queued work ends before the next assertion.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.view.menu.MenuItemImpl;

import cpgserver.Store.Rec;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The community dashboard and status posts. */
public class DashboardTest extends AppTestBase {
	/**
	 * The dashboard's tabs keep a CommonLibrary in a static field, made once per process; each test
	 * class here has its own server (a new host), so they get theirs as a new process would.
	 */
	@Before
	public void newProcess() {
		CommDetail_4.commonLib = new CommonLibrary();
		// CommDetail_7, _9 and _10 share one instance among themselves, while CommDetail_4 gets
		// its own.
		CommDetail_7.commonLibrary = CommDetail_9.commonLibrary = CommDetail_10.commonLibrary = new CommonLibrary();
	}

	@Test
	public void aStatusWithAPictureIsPostedSeenOnTheDashboardsLikedCommentedAndReported() throws Exception {
		login("budi", "rahasia1");
		// the radio's notification opens the dashboard: it registers the device (with the user) and its tabs fill
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The media info set just above gives every source a 1000 ms duration and no preparation
		// delay, so the radio can start and post its foreground notification.
		clickDrawerRow(top(), "Radio");
		// The notification's content intent is a PendingIntent; its saved intent is opened
		// directly as the dashboard instead of being sent.
		CommDetail dash = open(shadowOf(shadowOf(service(RadioService.class)).getLastForegroundNotification().contentIntent).getSavedIntent());
		// The registration request needs a non-empty reg value and an i value of exactly 32
		// lowercase hex digits.
		assertTrue(server.requests.stream().anyMatch(r -> r.matches("andropush_pg\\.cfm\\?reg=.+&i=[0-9a-f]{32}")));
		// Only tab 4's first row is checked, as other seeded posts follow it; tabs 6 and 9 must
		// hold exactly one row each.
		assertEquals("Gereja kami pagi ini", texts(dash.findViewById(R.id.gvItemList4), R.id.textView3).get(0));
		assertEquals(List.of("Hidup dalam Syukur"), texts(dash.findViewById(R.id.gvItemList6), R.id.textView1));
		assertEquals(List.of("Paduan Suara Pemuda"), texts(dash.findViewById(R.id.gvItemList9), R.id.textView1));

		// Posting Artikel: a picture from the gallery (a camera JPEG, with its orientation) and a caption
		clickDrawerRow(top(), "Posting Artikel");
		PostAdd add = openNext();
		add.findViewById(R.id.openFile).performClick();
		// A real 640x480 JPEG with an EXIF orientation tag of 1 is written, so the app finds both
		// a decodable image and an orientation to read.
		File pic = new File(app().getCacheDir(), "pemuda.jpg");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(pic.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
		exif.saveAttributes();
		// nextStarted() is the picker intent the openFile click started; answering it with
		// RESULT_OK and a file URI hands the picture back as a gallery pick would.
		shadowOf(add).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		// The first submit has no caption yet, so only the validation toast appears and nothing is
		// sent.
		add.findViewById(R.id.submitForm2).performClick();
		assertEquals("silakan isi Caption Anda ", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.captiontext04)).setText("Kebaktian pemuda");
		add.findViewById(R.id.submitForm2).performClick();
		settle();
		// Pressing OK on the success dialog finishes the form, which is why it is destroyed by the
		// next line.
		assertEquals("Status Anda telah dikirim", confirm());
		assertTrue(add.isDestroyed());
		Rec status = server.store.first("tweets", "text", "Kebaktian pemuda");
		// The record's pic value is a key into the server's file map; a non-empty entry means the
		// uploaded bytes arrived.
		assertTrue(server.store.files.get(status.v("pic")).length > 0);

		// and a video from the gallery, over 480 wide: re-encoded, then posted
		File clip = new File(app().getCacheDir(), "paduan.mp4");
		// ffmpeg must be on the PATH: it generates a 2-second 640x360 test pattern at 10 fps,
		// encoded as H.264.
		Process make = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=640x360:rate=10", "-c:v", "libx264",
				clip.getPath()).redirectErrorStream(true).start();
		// Draining the output (stderr merged in) before waitFor keeps the process from blocking on
		// a full pipe; exit code 0 means the clip was written.
		make.getInputStream().readAllBytes();
		assertEquals(0, make.waitFor());
		// the app reads the file URI's scheme-specific part ("///data/...") as its path
		ShadowMediaMetadataRetriever.addMetadata("//" + clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
		clickDrawerRow(top(), "Posting Artikel");
		add = openNext();
		add.findViewById(R.id.openFileV1).performClick();
		shadowOf(add).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		((EditText) add.findViewById(R.id.captiontext03)).setText("Paduan suara");
		add.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals("Status Anda telah dikirim", confirm());
		Rec video = server.store.first("tweets", "text", "Paduan suara");
		// A stored size unlike the source file's shows the app uploaded a re-encoded copy, not the
		// original bytes.
		assertTrue(server.store.files.get(video.v("video")).length != clip.length());

		// both show on the dashboard once it is pulled down
		float dp = dash.getResources().getDisplayMetrics().density;
		View pull = dash.findViewById(R.id.swiperefresh7);
		// A down at y=10 and an up 70 dp lower make a downward drag; multiplying by density turns
		// dp into pixels, e.g. 70 dp at density 2.0 is 140 px.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10 + 70 * dp, 0));
		settle();
		// Newest first: the video posted last heads the list, ahead of the picture status.
		assertEquals(List.of("Paduan suara", "Kebaktian pemuda"), texts(dash.findViewById(R.id.gvItemList4), R.id.textView3).subList(0, 2));

		// Alun-alun, the pictures, as Maria sees them: she likes it there; its picture opens it, to be reported and commented
		clickDrawerRow(dash, "Logout");
		login("maria", "kasih22");
		clickDrawerRow(top(), "Alun-alun");
		GridViewItem grid = ((MainActivity) openNext()).findViewById(R.id.gvItemList5);
		// The grid holds the two new posts ahead of the seeded one, newest first.
		assertEquals(List.of("Paduan suara", "Kebaktian pemuda", "Gereja kami pagi ini"), texts(grid, R.id.textView3));
		// Row 1 is the picture status; its view is built from the adapter directly rather than
		// found on screen.
		View row = grid.getAdapter().getView(1, null, grid);
		row.findViewById(R.id.bt_like_1).performClick();
		// Liking asks first; OK sends the like and the toast confirms it.
		assertEquals("Anda menyukai Gambar ini ?", confirm());
		assertEquals("Anda menyukai Gambar ini", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.NetImageView1).performClick();
		DetailCommunity3 detail = openNext();
		// Maria's like is the only one, so the detail counts 1.
		assertEquals("1 Suka", ((TextView) detail.findViewById(R.id.textViewlike)).getText().toString());
		detail.findViewById(R.id.bt_menu_pop2).performClick();
		Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		// MenuItemImpl.invoke runs an item's click handling as a tap would; every item whose title
		// starts with Laporkan is invoked.
		for (int i = 0; i < m.size(); i++) if (m.getItem(i).getTitle().toString().startsWith("Laporkan")) ((MenuItemImpl) m.getItem(i)).invoke();
		settle();
		assertEquals("Terima kasih, laporan Anda telah kami terima", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.ecomm)).setText("Puji Tuhan");
		detail.findViewById(R.id.submitcomm).performClick();
		settle();
		assertEquals("Berhasil dikirim", ShadowToast.getTextOfLatestToast());
		// The report and the comment are both keyed to the picture status's id; exactly one report
		// must exist for it.
		assertEquals(1, server.store.find("tweetreports", "tweet", status.v("id")).size());
		assertEquals("Puji Tuhan", server.store.first("tweetcomments", "tweet", status.v("id")).v("text"));
	}

	@Test
	public void aForumPostIsLikedReportedAndCommentedAndAnEndedSessionAsksForALogin() {
		login("maria", "kasih22");
		DetailCommunity post = forum();
		// The forum body is shown inside quotation marks.
		assertEquals("\"Doakan ibadah Minggu kami\"", text(post, R.id.textView5));
		post.findViewById(R.id.button2).performClick();
		// Two dialogs follow each other, the question and then the result; OK on the result closes
		// the post screen.
		assertEquals("Anda suka dengan tulisan ini?", confirm());
		assertEquals("Anda menyukai tulisan ini", confirm());
		assertTrue(post.isDestroyed());
		// Reopened so the screen reloads the post with the like recorded.
		post = forum();
		// liked: it counts, and the vote buttons are gone
		assertEquals("1", text(post, R.id.textlike));
		assertEquals(View.GONE, post.findViewById(R.id.button3).getVisibility());
		post.findViewById(R.id.button4).performClick();
		assertEquals("Anda ingin melaporkan tulisan ini?", confirm());
		assertEquals("Terima kasih, laporan Anda telah kami terima", confirm());
		post = forum();
		((EditText) post.findViewById(R.id.editText1)).setText("Amin");
		post.findViewById(R.id.button1).performClick();
		settle();
		assertEquals("Komentar Anda telah dikirim", confirm());
		List<Rec> comments = server.store.find("tweetcomments", "tweet", "1");
		// The newest comment on post 1 is stored with a mention of the post's author, Budi
		// Santoso, before the text.
		assertEquals("@Budi Santoso: Amin", comments.get(comments.size() - 1).v("text"));

		// the server no longer knows the session: its answer signs the app out and opens LoginForm
		server.store.list("sessions").clear();
		post = forum();
		((EditText) post.findViewById(R.id.editText1)).setText("Amin lagi");
		post.findViewById(R.id.button1).performClick();
		settle();
		assertEquals("silakan Login terlebih dahulu", confirm());
		// The refusal dialog's OK leads to the login screen, the intent the app started last.
		assertEquals(LoginForm.class.getName(), nextStarted().getComponent().getClassName());
		// A separate CommonLibrary opens the same cache database to read the islogin flag the
		// sign-out cleared.
		CommonLibrary cache = new CommonLibrary();
		cache.openCacheDatabase(app());
		assertEquals("", cache.getCacheValue("islogin").value);
	}

	@Test
	public void anArticleGoesToTheListItIsPostedFromWhichIsItsCategory() {
		login("budi", "rahasia1");
		// from the Karaoke section itself there is no category: the server refuses it, the form stays
		clickDrawerRow(top(), "Karaoke");
		MainActivity karaoke = openNext();
		PostArticle article = write(karaoke, "Lagu Baru");
		assertEquals("Maaf, kategori Artikel tidak ditemukan", confirm());
		// The refused form stays open, so it is finished by hand before moving on.
		assertTrue(!article.isFinishing());
		article.finish();
		settle();
		// from a song group it is that group's
		tap(karaoke, "Lagu Penyembahan");
		MainActivity group = openNext();
		article = write(group, "Lagu Baru");
		assertEquals("Terima kasih, Artikel Anda telah dikirim", confirm());
		assertTrue(article.isDestroyed());
		clickDrawerRow(group, "Karaoke");
		tap(openNext(), "Lagu Penyembahan");
		// Reopening the group from the drawer reloads its list, which must now show the new title.
		assertTrue(has(openNext(), "Lagu Baru"));
	}

	/** The "Kirim Lagu" row's form, filled in and sent. */
	private PostArticle write(MainActivity list, String title) {
		tap(list, "Kirim Lagu");
		PostArticle form = openNext();
		form.findViewById(R.id.submitForm).performClick();
		// Both missing fields are reported in one toast, one line each.
		assertEquals("silakan isi Judul Artikel Anda \nsilakan isi Artikel Anda \n", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.tTitle)).setText(title);
		((EditText) form.findViewById(R.id.tContent)).setText("Kasih-Mu besar, ya Tuhan");
		form.findViewById(R.id.submitForm).performClick();
		settle();
		return form;
	}

	/** Video's forum row, a post of Budi's. */
	private DetailCommunity forum() {
		// Each call walks from the drawer anew, so the screen returned shows the post as the
		// server now has it.
		clickDrawerRow(top(), "Video");
		tap(openNext(), "Diskusi Ibadah Paskah");
		return openNext();
	}

	/** The dialog's message; its positive button is pressed. */
	private String confirm() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read and trimmed before the click, because pressing the positive button
		// dismisses the dialog.
		String message = shadowOf(d).getMessage().toString().trim();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		return message;
	}

	private static boolean has(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Only the scrollLayout subtree is searched, matching views whose text contains the given
		// text, ignoring case.
		a.findViewById(R.id.scrollLayout).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	/** Taps the list row showing that text where the screen listens for it. */
	private void tap(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		a.findViewById(R.id.scrollLayout).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The first match is taken; with no match get(0) throws IndexOutOfBoundsException.
		View v = found.get(0);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		settle();
	}

	private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	private static List<String> texts(AbsListView grid, int id) {
		List<String> out = new ArrayList<>();
		// Views come from the adapter, not from on-screen children, so rows out of view count too;
		// with no adapter the list is empty.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
			out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString());
		return out;
	}
}
