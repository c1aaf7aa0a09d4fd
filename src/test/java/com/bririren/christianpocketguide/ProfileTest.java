/*
 * Drives the profile screens end to end against the test server and checks both what the screens
 * show and what the server's store holds afterwards. The first test logs in as budi, changes the
 * status and the profile, adds a church on the way, then follows, unfollows and follows another
 * user again. Each of its steps relies on the state the previous step saved. The second test
 * covers the refusals: an unknown profile id, a future birthday, an incomplete and a duplicate
 * church, and saves made after the server's sessions are cleared.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cpgserver.Store.Rec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Own profile, edit (with a new church), status, another user's profile and following. */
public class ProfileTest extends AppTestBase {
	private final CommonLibrary c = new CommonLibrary();

	@Test
	public void theProfileShowsWhatItsScreensSaveAndAnotherUserIsFollowedAndUnfollowed() throws Exception {
		ViewProfile profile = ownProfile();
		// Name, status, post count, follower count and bookmark count of the seeded user, joined
		// with "|".
		assertEquals("Budi Santoso|Tuhan itu baik|2|2|1", texts(profile, R.id.textnamepost, R.id.textstatuspost, R.id.textpostangka,
				R.id.textcntfollower, R.id.textcntbooks));
		assertEquals(2, ((GridViewTweet) profile.findViewById(R.id.gvItemListProf)).getAdapter().getCount());

		// books: the bookmarked post opens
		profile.findViewById(R.id.llcntbooks).performClick();
		MainActivity books = openNext();
		// The row is found by its title; the click target is its bgRelCom child, and the post is
		// identified by the iddetpic extra "2".
		row(books, "Maria Lestari Syukur atas kesembuhan ibu saya").findViewById(R.id.bgRelCom).performClick();
		assertEquals("2", nextStarted().getStringExtra("iddetpic"));
		books.finish();
		settle();

		// status: the pen by the status line
		profile.findViewById(R.id.imageViewbio).performClick();
		ChangeStatusProfile status = openNext();
		type(status, R.id.titleText, "Bersyukur selalu");
		status.findViewById(R.id.submitForm).performClick();
		settle();
		clickOk("Status Anda berhasil diperbaharui");
		assertTrue(status.isDestroyed() && profile == top());
		// The profile's status line is updated in place, without reopening the screen.
		assertEquals("Bersyukur selalu", texts(profile, R.id.textstatuspost));

		// edit: new name, birthday and camera photo, and a church added on the way
		profile.findViewById(R.id.lltextpost).performClick();
		PostUserEditProfile edit = openNext();
		// The date button shows day/month/year without zero padding, as in 17/5/1990.
		assertEquals("Budi Santoso|Bersyukur selalu|17/5/1990", texts(edit, R.id.editNamaFull, R.id.editStatus, R.id.button1));
		type(edit, R.id.editNamaFull, "Budi S. Santoso");
		edit.findViewById(R.id.button1).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based: (1991, 1, 3) is 3 February 1991, which the server later stores
		// as 1991/02/03 and the button shows as 3/2/1991.
		date.updateDate(1991, 1, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// The permission is granted first, so tapping openCamera starts the capture intent that
		// the next line reads.
		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
		edit.findViewById(R.id.openCamera).performClick();
		Intent camera = nextStarted();
		// Like a camera app, the test writes a JPEG to the Uri in the intent's "output" extra. The
		// result then carries no data, because the picture is already in that file.
		try (OutputStream out = app().getContentResolver().openOutputStream((Uri) camera.getParcelableExtra("output"))) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

		edit.findViewById(R.id.textbintikbirugereja).performClick();
		PostChurch church = openNext();
		((Spinner) church.findViewById(R.id.spincity)).setSelection(2);
		type(church, R.id.nameGereja, "GBI Bukit Doa");
		type(church, R.id.adddressGereja, "Jl. Cendana 8");
		church.findViewById(R.id.openFile).performClick();
		Intent pick = nextStarted();
		File picture = new File(app().getCacheDir(), "gallery.jpg");
		try (OutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(church).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		church.findViewById(R.id.submitForm).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("Terima kasih, Gereja GBI Bukit Doa telah ditambahkan"));
		assertTrue(church.isDestroyed() && edit == top());
		Rec added = server.store.first("churches", "name", "GBI Bukit Doa");
		assertEquals("Jl. Cendana 8|3", added.join("|", "address", "city"));
		assertTrue(server.store.files.get(added.v("photo")).length > 0);
		// Delayed work on the main looper gets one second to run before the edit screen's church
		// spinner is read, and by then the new church is selected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("GBI Bukit Doa", ((Spinner) edit.findViewById(R.id.spingereja)).getSelectedItem());

		edit.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals("Profil Anda berhasil diperbaharui", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isDestroyed() && profile == top());
		Rec budi = server.store.get("users", "1");
		assertEquals("Budi S. Santoso|1991/02/03|Bersyukur selalu|" + added.v("id"), budi.join("|", "name", "birthday", "status", "church"));
		assertTrue(server.store.files.get(budi.v("photo")).length > 0);
		// The cache keeps the new name, and thumbads is the photo's path on the cpg.host server.
		assertEquals("Budi S. Santoso|http://" + System.getProperty("cpg.host") + "/" + budi.v("photo"), cache("namauser") + "|" + cache("thumbads"));
		assertEquals("Budi S. Santoso", texts(profile, R.id.textnamepost));
		profile.findViewById(R.id.lltextpost).performClick();
		edit = openNext();
		// Reopening the edit screen reads back the saved birthday and church.
		assertEquals("3/2/1991|GBI Bukit Doa", texts(edit, R.id.button1) + "|" + ((Spinner) edit.findViewById(R.id.spingereja)).getSelectedItem());
		edit.finish();
		settle();

		// another user: a follower's avatar in the follower list; follow, then unfollow when back
		profile.findViewById(R.id.llcntfollower).performClick();
		MainActivity followers = openNext();
		ViewProfileOth maria = openMaria(followers);
		// Before following, the button reads "follow" and Maria has 0 followers.
		assertEquals("Maria Lestari|follow|0", texts(maria, R.id.textnamepost, R.id.textpost, R.id.textcntfollower));
		assertEquals(1, ((GridViewTweet) maria.findViewById(R.id.gvItemListProf2)).getAdapter().getCount());
		maria.findViewById(R.id.lltextpost).performClick();
		settle();
		assertEquals("Anda mengikuti Maria Lestari", ShadowToast.getTextOfLatestToast());
		assertEquals("following|1", texts(maria, R.id.textpost, R.id.textcntfollower));
		// The follow is stored with uid 2 (Maria) and follower 1 (Budi).
		assertEquals("1", server.store.first("follows", "uid", "2").v("follower"));
		maria.finish();
		maria = openMaria(followers);
		// A fresh screen reads the following state from the server, not from the closed one.
		assertEquals("following|1", texts(maria, R.id.textpost, R.id.textcntfollower));
		maria.findViewById(R.id.lltextpost).performClick();
		settle();
		assertEquals("Anda berhenti mengikuti Maria Lestari", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.find("follows", "uid", "2").isEmpty());
		// a second tap on the same screen follows again
		maria.findViewById(R.id.lltextpost).performClick();
		settle();
		assertEquals("following|1", texts(maria, R.id.textpost, R.id.textcntfollower));
		assertEquals("1", server.store.first("follows", "uid", "2").v("follower"));
		maria.findViewById(R.id.lltextchat).performClick();
		Intent chat = nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent carries the other user's id, 2, in its request URL.
		assertEquals(c.cpgUrl + "bbappsa/?checkroomchat=yes&iduserto=2", chat.getStringExtra("requestURL"));
	}

	@Test
	public void anUnknownUserARefusedSaveAndAnEndedSessionGetTheAppsAnswers() throws Exception {
		launch();
		// An unknown id ends in a toast and the screen closing, which leaves HomeActivity on top.
		open(new Intent(app(), ViewProfileOth.class).putExtra("requestURL", c.cpgUrl + "bbappsa/?getProf2=99"));
		assertEquals("failed load data", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof HomeActivity);

		ViewProfile profile = ownProfile();
		Rec budi = server.store.get("users", "1");
		// A snapshot of the fields that none of the refused saves below may change.
		String before = budi.join("|", "birthday", "status");
		int churches = server.store.list("churches").size();
		profile.findViewById(R.id.lltextpost).performClick();
		PostUserEditProfile edit = openNext();
		edit.findViewById(R.id.button1).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Next year's 1 January is a future birthday, which is refused before anything reaches the
		// server.
		date.updateDate(LocalDate.now().getYear() + 1, 0, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		edit.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals("Maaf, Tanggal Lahir Anda tidak valid", ShadowToast.getTextOfLatestToast());
		assertTrue(edit == top() && before.equals(budi.join("|", "birthday", "status")));

		edit.findViewById(R.id.textbintikbirugereja).performClick();
		PostChurch church = openNext();
		church.findViewById(R.id.submitForm).performClick();
		// Both missing fields are reported in one message, one per line, in field order.
		assertEquals("Maaf, silakan lengkapi Nama Gereja Anda terlebih dahulu\nMaaf, silakan lengkapi Alamat Gereja Anda terlebih dahulu", message());
		type(church, R.id.nameGereja, "GKI Kasih Karunia");
		type(church, R.id.adddressGereja, "Jl. Kenanga 3");
		church.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals("Maaf, Gereja GKI Kasih Karunia sudah terdaftar", ShadowToast.getTextOfLatestToast());
		// A duplicate name leaves the church form open and the church count unchanged.
		assertTrue(church == top() && server.store.list("churches").size() == churches);
		church.finish();
		settle();

		// the server's session has ended: the saves send the user to LoginForm, the profile closes
		server.store.list("sessions").clear();
		edit.findViewById(R.id.button1).performClick();
		// The valid 17 May 1990 (month 4 is zero-based) passes the local date check, so this save
		// reaches the server.
		date.updateDate(1990, 4, 17);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		edit.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals(LoginForm.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("silakan Login terlebih dahulu", ShadowToast.getTextOfLatestToast());
		// The islogin cache entry is emptied.
		assertEquals("", cache("islogin"));
		edit.finish();
		settle();
		assertTrue(profile.isDestroyed());
		ChangeStatusProfile status = open(new Intent(app(), ChangeStatusProfile.class));
		status.findViewById(R.id.submitForm).performClick();
		// An empty status is refused locally, with a toast and no server call; only the filled
		// form reaches the server.
		assertEquals("silakan lengkapi Status Baru Anda", ShadowToast.getTextOfLatestToast());
		type(status, R.id.titleText, "Shalom");
		status.findViewById(R.id.submitForm).performClick();
		settle();
		clickOk("silakan Login terlebih dahulu");
		assertEquals(LoginForm.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(before, budi.join("|", "birthday", "status"));
	}

	private ViewProfile ownProfile() {
		login("budi", "rahasia1");
		clickDrawerRow(top(), "Profil Saya");
		return openNext();
	}

	/** Taps Maria's avatar in the follower list. */
	private ViewProfileOth openMaria(MainActivity followers) {
		row(followers, "Maria Lestari").findViewById(R.id.imageView1).performClick();
		return openNext();
	}

	/** The list's row whose title (TextView01) is the text. */
	private static View row(MainActivity list, String title) {
		// Only direct children of scrollLayout are checked, and an AssertionError is thrown when
		// no row's TextView01 matches.
		LinearLayout rows = list.findViewById(R.id.scrollLayout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView t = rows.getChildAt(i).findViewById(R.id.TextView01);
			if (t != null && title.contentEquals(t.getText())) return rows.getChildAt(i);
		}
		throw new AssertionError("no row " + title);
	}

	private static String texts(Activity a, int... ids) {
		StringBuilder s = new StringBuilder();
		// The texts are joined with "|", with no separator before the first one.
		for (int id : ids) s.append(s.length() == 0 ? "" : "|").append(((TextView) a.findViewById(id)).getText());
		return s.toString();
	}




}
