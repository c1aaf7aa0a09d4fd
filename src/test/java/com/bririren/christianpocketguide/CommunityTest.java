package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.internal.view.menu.MenuItemImpl;

import cpgserver.Store.Rec;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The prayer community: the latest and followed posts, a post's detail, new posts. */
public class CommunityTest extends AppTestBase {

	@Test
	public void prayersArePostedFollowedLikedCommentedAndDeleted() throws Exception {
		CommList list = pray();
		GridViewTweet latest = list.findViewById(R.id.gvItemList4), followed = list.findViewById(R.id.gvItemList5);
		assertEquals("[Gereja kami pagi ini, Syukur atas kesembuhan ibu saya, Doakan ibadah Minggu kami]", texts(latest).toString());
		// Budi follows nobody yet: the Following tab (its page is made with the first) offers to find friends;
		// following Maria from her post fills it with hers only
		assertEquals(View.VISIBLE, list.findViewById(R.id.FollowFriendLayout).getVisibility());
		menu(row(latest, 1).findViewById(R.id.bt_menu_pop), "Follow User");
		assertEquals("Anda mengikuti Maria Lestari", ShadowToast.getTextOfLatestToast());
		pull(list.findViewById(R.id.swiperefresh9));
		assertEquals("[Syukur atas kesembuhan ibu saya]", texts(followed).toString());

		// Post Doa: a prayer with a video from the gallery, re-encoded (over 480 wide) before it is sent
		File clip = new File(app().getCacheDir(), "pujian.mp4");
		Process make = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=640x360:rate=10", "-f", "lavfi", "-i",
				"sine=duration=2", "-c:v", "libx264", "-c:a", "aac", "-shortest", clip.getPath()).redirectErrorStream(true).start();
		make.getInputStream().readAllBytes();
		assertEquals(0, make.waitFor());
		ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(clip).getSchemeSpecificPart(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
		PostTweet prayer = post(list, R.id.rl_post_pray);
		((EditText) prayer.findViewById(R.id.tTitle)).setText("Doakan kesembuhan ayah saya");
		prayer.findViewById(R.id.openFileV1).performClick();
		shadowOf(prayer).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		submit(prayer);
		Rec video = server.store.first("tweets", "text", "Doakan kesembuhan ayah saya");
		assertTrue(server.store.files.get(video.v("video")).length != clip.length());

		// Post Gambar: a picture from the camera
		PostTweetPic picture = post(list, R.id.rl_post_gallery);
		((EditText) picture.findViewById(R.id.tTitle)).setText("Persekutuan pemuda");
		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
		picture.findViewById(R.id.openCamera).performClick();
		Intent camera = nextStarted();
		try (OutputStream out = app().getContentResolver().openOutputStream((Uri) camera.getParcelableExtra("output"))) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(picture).receiveResult(camera, Activity.RESULT_OK, null);
		submit(picture);
		assertTrue(server.store.files.get(server.store.first("tweets", "text", "Persekutuan pemuda").v("pic")).length > 0);
		// both show at the top of the latest posts, refreshed by the posts' broadcast
		assertEquals("[Persekutuan pemuda, Doakan kesembuhan ayah saya, Gereja kami pagi ini]", texts(latest).subList(0, 3).toString());

		// Maria's prayer: its detail is liked, bookmarked, reported and commented; the counts show when it is opened again
		DetailCommunity3 detail = detail(latest, 3);
		detail.findViewById(R.id.ll_like).performClick();
		detail.findViewById(R.id.ll_books).performClick();
		settle();
		menu(detail.findViewById(R.id.bt_menu_pop2), "Laporkan Doa");
		assertEquals("Terima kasih, laporan Anda telah kami terima", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.ecomm)).setText("Amin, Tuhan menyembuhkan");
		detail.findViewById(R.id.submitcomm).performClick();
		settle();
		assertEquals("Berhasil dikirim", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isDestroyed() && list == top());
		detail = detail(latest, 3);
		assertEquals("1 Amin", ((TextView) detail.findViewById(R.id.textViewlike)).getText().toString());
		assertEquals("1 Doa", ((TextView) detail.findViewById(R.id.textViewcomm)).getText().toString());
		assertEquals("Amin, Tuhan menyembuhkan", ((TextView) detail.findViewById(R.id.TextView02)).getText().toString());
		// the author opens her profile
		detail.findViewById(R.id.textView11).performClick();
		Intent author = nextStarted();
		assertEquals(ViewProfileOth.class.getName(), author.getComponent().getClassName());
		assertTrue(author.getStringExtra("requestURL").endsWith("bbappsa/?getProf2=2"));

		// meanwhile Yosua posts from his phone: back on the list the check for newer posts shows the notice; a pull reloads
		server.store.add("tweets", "uid", "3", "text", "Mohon doa untuk ujian saya", "type", "1", "date", "2024-06-01");
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		settle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.floatingNewContent).getVisibility());
		pull(list.findViewById(R.id.swiperefresh7));
		assertEquals(View.INVISIBLE, list.findViewById(R.id.floatingNewContent).getVisibility());
		assertEquals("[Mohon doa untuk ujian saya, Persekutuan pemuda]", texts(latest).subList(0, 2).toString());

		// Budi deletes his picture post from its menu, after the code's question
		menu(row(latest, 1).findViewById(R.id.bt_menu_pop), "Hapus Gambar");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Apakah Anda ingin menghapus Gambar ini?", shadowOf(ask).getMessage().toString().trim());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("Doa telah dihapus", ShadowToast.getTextOfLatestToast());
		assertEquals("[Mohon doa untuk ujian saya, Doakan kesembuhan ayah saya]", texts(latest).subList(0, 2).toString());
		assertTrue(server.store.first("tweets", "text", "Persekutuan pemuda") == null);
	}

	@Test
	public void postingNeedsALoginAndAnEmptyPrayerIsRefused() {
		launch();
		clickDrawerRow(top(), "Pray");
		CommList list = openNext();
		list.findViewById(R.id.floatingActionButton).performClick();
		list.findViewById(R.id.rl_post_pray).performClick();
		assertEquals("silakan Login terlebih dahulu", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginForm.class.getName(), nextStarted().getComponent().getClassName());

		login("budi", "rahasia1");
		PostTweet prayer = post(list, R.id.rl_post_pray);
		prayer.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals("Maaf, silakan lengkapi Doa Anda terlebih dahulu", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(prayer.isFinishing());
	}

	@Test
	public void aFailedPageRequestResetsTheMoreRow() throws Exception {
		List<Rec> added = new ArrayList<>();
		while (server.store.list("tweets").size() < 12) added.add(server.store.add("tweets", "uid", "2", "text", "Pokok doa", "type", "1"));
		launch();
		clickDrawerRow(top(), "Pray");
		CommList list = openNext();
		GridViewTweet latest = list.findViewById(R.id.gvItemList4);
		View loading = list.findViewById(R.id.indi_upload);
		// twelve posts, ten a page; the connection is lost when the list is scrolled to its end
		int port = server.port();
		server.stop();
		latest.setSelection(9);
		settle();
		// the failed page (_ERROR_) leaves the rows, stops the loading and clears the next page: scrolling asks nothing more
		assertEquals(10, latest.getAdapter().getCount());
		assertEquals(View.GONE, loading.getVisibility());
		server.start(port);
		int asked = server.requests.size();
		latest.setSelection(0);
		settle();
		latest.setSelection(9);
		settle();
		assertTrue(server.requests.subList(asked, server.requests.size()).stream().noneMatch(r -> r.contains("cpage=")));
		// back at the top and pulled to refresh, the list has its next page again: its end brings the page that failed
		latest.setSelection(0);
		settle();
		pull(list.findViewById(R.id.swiperefresh7));
		latest.setSelection(9);
		settle();
		assertEquals(12, latest.getAdapter().getCount());
		server.store.list("tweets").removeAll(added);
	}

	private CommList pray() {
		login("budi", "rahasia1");
		clickDrawerRow(top(), "Pray");
		return openNext();
	}

	/** Opens the floating menu and the posting screen of that item. */
	private <T extends Activity> T post(CommList list, int item) {
		list.findViewById(R.id.floatingActionButton).performClick();
		list.findViewById(item).performClick();
		return openNext();
	}

	private void submit(Activity form) {
		form.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals("Doa Anda telah dikirim", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isDestroyed());
	}

	private DetailCommunity3 detail(GridViewTweet grid, int position) {
		row(grid, position).findViewById(R.id.textView3).performClick();
		return openNext();
	}

	/** Pulls the layout down (70dp), as a finger does. */
	private void pull(View layout) {
		float dp = layout.getResources().getDisplayMetrics().density;
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10 + 70 * dp, 0));
		settle();
	}

	/** Opens the pop-up menu its button shows and picks the item. */
	private void menu(View button, String item) {
		button.performClick();
		Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		for (int i = 0; i < m.size(); i++) if (item.contentEquals(m.getItem(i).getTitle())) ((MenuItemImpl) m.getItem(i)).invoke();
		settle();
	}

	private static View row(GridViewTweet grid, int position) { return grid.getAdapter().getView(position, null, grid); }

	private static List<String> texts(GridViewTweet grid) {
		List<String> out = new ArrayList<>();
		ListAdapter a = grid.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) out.add(((TextView) row(grid, i).findViewById(R.id.textView3)).getText().toString());
		return out;
	}
}
