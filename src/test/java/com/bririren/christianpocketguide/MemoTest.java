package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuItemImpl;

import cpgserver.Store.Rec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The signed-in user's memos: list, new (with a picture or a re-encoded video), detail, edit, delete. */
public class MemoTest extends AppTestBase {

	@Test
	public void memosAreWrittenPagedOpenedEditedAndDeleted() throws Exception {
		KitabFiturList list = memoList("budi", "rahasia1");
		assertEquals("[Tambah Memo, Ucapan syukur, Ibadah keluarga, Mazmur 23, Doa pagi]", titles(list).toString());

		// an empty title gets the code's message; then a memo with a gallery picture and one of text only
		PostMemo post = add(list);
		type(post, R.id.tContent, "Kasih itu sabar, kasih itu murah hati.");
		post.findViewById(R.id.submitForm).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Maaf, silakan lengkapi Subjek Memo Anda terlebih dahulu", shadowOf(d).getMessage().toString());
		d.dismiss();
		type(post, R.id.tTitle, "Khotbah Minggu");
		post.findViewById(R.id.openFile).performClick();
		File pic = new File(app().getCacheDir(), "altar.jpg");
		try (OutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(post).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		submit(post, "Memo Anda berhasil disimpan");
		post = add(list);
		type(post, R.id.tTitle, "Doa malam");
		type(post, R.id.tContent, "Jagalah kami malam ini.");
		submit(post, "Memo Anda berhasil disimpan");

		// six memos, five a page: the list refreshed at each post, its paging row brings the oldest
		assertTrue(list == top());
		assertEquals("[Tambah Memo, Doa malam, Khotbah Minggu, Ucapan syukur, Ibadah keluarga, Mazmur 23]", titles(list).toString());
		list.findViewById(R.id.nextButton01).performClick();
		settle();
		assertEquals("Doa pagi", titles(list).get(6));

		// the detail shows the text and the picture; Edit Memo changes it in the list and the detail
		DetailMemo detail = open(list, "Khotbah Minggu");
		assertEquals("Kasih itu sabar, kasih itu murah hati.", text(detail, R.id.textView3));
		Rec memo = server.store.first("memos", "title", "Khotbah Minggu");
		assertTrue(server.store.files.get(memo.v("picture")).length > 0 && server.requests.contains(memo.v("picture")));
		menu(detail, "Edit Memo");
		UpdateMemo edit = openNext();
		assertEquals("Khotbah Minggu", text(edit, R.id.tTitle));
		type(edit, R.id.tTitle, "Khotbah Minggu Pagi");
		type(edit, R.id.tContent, "Kasih tidak cemburu.");
		submit(edit, "Memo Anda berhasil diperbaharui");
		assertTrue(detail == top());
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		settle();
		assertEquals("Khotbah Minggu Pagi", titles(list).get(2));
		detail = open(list, "Khotbah Minggu Pagi");
		assertEquals("Kasih tidak cemburu.", text(detail, R.id.textView3));

		// Hapus Memo deletes at once (the code asks nothing first); the memo list opened again lacks it
		menu(detail, "Hapus Memo");
		assertEquals("Memo telah dihapus", ShadowToast.getTextOfLatestToast());
		assertTrue(list == top() && !server.store.list("memos").contains(memo));
		clickDrawerRow(list, "Memo");
		assertEquals("[Tambah Memo, Doa malam, Ucapan syukur, Ibadah keluarga, Mazmur 23, Doa pagi]", titles(openNext()).toString());
	}

	@Test
	public void memoAsksForALoginFirst() {
		launch();
		while (nextStarted() != null) { }
		clickDrawerRow(top(), "Memo");
		assertEquals("silakan Login terlebih dahulu", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginForm.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aWideVideoIsReencodedWithProgressBeforeTheMemoIsPosted() throws Exception {
		File clip = new File(app().getCacheDir(), "klip.mp4");
		Process make = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=640x360:rate=10", "-f", "lavfi", "-i",
				"sine=duration=2", "-c:v", "libx264", "-c:a", "aac", "-shortest", clip.getPath()).redirectErrorStream(true).start();
		make.getInputStream().readAllBytes();
		assertEquals(0, make.waitFor());
		// the host's media retriever tells the clip's width (Robolectric's decodes nothing): over 480, so it is re-encoded
		ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(clip).getSchemeSpecificPart(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");

		PostMemo post = add(memoList("maria", "kasih22"));
		type(post, R.id.tTitle, "Paduan suara");
		type(post, R.id.tContent, "Rekaman latihan.");
		post.findViewById(R.id.openFileV1).performClick();
		shadowOf(post).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		submit(post, "Memo Anda berhasil disimpan");
		// ffmpeg's Duration and last time= lines gave the percentage shown (the clip's end, give or take
		// a frame); its end, the stop that posted the encoded copy
		int percent = Integer.parseInt(text(post, R.id.compressProgress).replace("%", ""));
		assertTrue(percent >= 95 && percent <= 105 && post.encodeDispatcher.progress == -2);
		String video = server.store.first("memos", "title", "Paduan suara").v("video");
		assertTrue(video.endsWith("enc_vid_klip.mp4") && server.store.files.get(video).length != clip.length());
	}

	private KitabFiturList memoList(String user, String password) {
		login(user, password);
		clickDrawerRow(top(), "Memo");
		return openNext();
	}

	private PostMemo add(KitabFiturList list) { return open(list, "Tambah Memo"); }

	private void submit(Activity form, String message) {
		form.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertTrue(form.isDestroyed());
	}

	/** Taps the list row with that title and opens the screen it starts. */
	private <T extends Activity> T open(KitabFiturList list, String title) {
		LinearLayout rows = list.findViewById(R.id.scrollLayout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView t = rows.getChildAt(i).findViewById(R.id.TextView01);
			if (t != null && title.contentEquals(t.getText())) {
				View v = t;
				while (!v.hasOnClickListeners()) v = (View) v.getParent();
				v.performClick();
				return openNext();
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** The rows' titles, top to bottom. */
	private static List<String> titles(KitabFiturList list) {
		LinearLayout rows = list.findViewById(R.id.scrollLayout);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView t = rows.getChildAt(i).findViewById(R.id.TextView01);
			if (t != null) out.add(t.getText().toString());
		}
		return out;
	}

	/** Picks the item of the detail's pop-up menu. */
	private void menu(DetailMemo detail, String item) {
		detail.findViewById(R.id.bt_menu_pop2).performClick();
		Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		for (int i = 0; i < m.size(); i++) if (item.contentEquals(m.getItem(i).getTitle())) ((MenuItemImpl) m.getItem(i)).invoke();
		settle();
	}

	private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

}
