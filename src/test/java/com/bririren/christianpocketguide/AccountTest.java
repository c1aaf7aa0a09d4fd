/*
 * Drives the account flows through the app's own screens against the backend replacement from
 * AppTestBase: drawer login and logout, registration with a date picker and a camera photo, forgot
 * password, the e-mailed verification code, and change password with its error messages. Each test
 * types into fields, clicks, and settles so the background replies arrive before it checks the
 * toast or dialog text. It then checks the cache keys the app keeps (islogin, userid and the like)
 * and the records in server.store. The private helpers open LoginForm from a fresh launch, submit
 * it, and fill and submit ChangePassword.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import cpgserver.Store.Rec;

import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in and out; register, forgot password, verification code, change password. */
public class AccountTest extends AppTestBase {

	@Test
	public void aSeededUserLogsInAndOutFromTheDrawer() {
		login("budi", "rahasia1");
		assertEquals("Anda berhasil Login", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof HomeActivity);
		// The cache helper joins the values of these keys with "|", so this checks in one string
		// that login stored the seeded user's id 1, name, e-mail and dcoin.
		assertEquals("1|1|Budi Santoso|budi@mail.example|15", cache("islogin", "userid", "namauser", "email", "dcoin"));
		// Login also sends a push registration request, seen on the server by its
		// "andropush_pg.cfm?reg=" prefix.
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("andropush_pg.cfm?reg=")));

		clickDrawerRow(top(), "Logout");
		assertEquals("Berhasil Logout", ShadowToast.getTextOfLatestToast());
		// Logout empties both keys, and joining two empty values gives "|". It also ends the
		// server's session.
		assertEquals("|", cache("islogin", "userid"));
		assertTrue(server.store.list("sessions").isEmpty());
		// clickDrawerRow throws when no visible row has this label, so this proves the Login row
		// is back.
		clickDrawerRow(top(), "Login");
	}

	@Test
	public void aNewUserRegistersLogsInChangesThePasswordLogsOutAndLogsInWithTheNewOne() throws Exception {
		LoginForm form = openLoginForm();
		form.findViewById(R.id.btncreacc).performClick();
		PostUserRegister reg = openNext();
		type(reg, R.id.editNamaFull, "Rut Wijaya");
		type(reg, R.id.editNama, "rut");
		type(reg, R.id.editPassword, "Syukur7");
		type(reg, R.id.editEmail, "rut@mail.example");
		type(reg, R.id.editNoPonsel, "81234567");
		((RadioGroup) reg.findViewById(R.id.radioGender)).check(R.id.radioWanita);
		reg.findViewById(R.id.button1).performClick();
		// The DatePickerDialog month is zero-based: updateDate(1999, 0, 5) is 5 January, stored as
		// "1999/01/05" and cached as 05|01|1999.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1999, 0, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// the camera app (permission granted) writes its photo to the GenericFileProvider URI it is handed
		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
		reg.findViewById(R.id.openCamera).performClick();
		Intent camera = nextStarted();
		// Plays the camera app's part: writes a 640x480 JPEG to the URI from the "output" extra,
		// then returns RESULT_OK so the form picks the photo up.
		try (OutputStream out = app().getContentResolver().openOutputStream((Uri) camera.getParcelableExtra("output"))) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, null);
		reg.findViewById(R.id.submitForm).performClick();
		settle();
		clickOk("Terima kasih, pendaftaran Anda berhasil. Silakan Login.");
		Rec u = server.store.first("users", "nick", "rut");
		// The typed phone "81234567" is stored as "+6281234567", because the form adds the country
		// code.
		assertEquals("Rut Wijaya|Syukur7|rut@mail.example|+6281234567|Female|1999/01/05", u.join("|", "name", "password", "email", "phone", "gender", "birthday"));
		assertTrue(server.store.files.get(u.v("photo")).length > 0);
		// Tapping OK on the success dialog finishes the register screen, and popFinished resumes
		// the same LoginForm.
		assertTrue(form == top());

		submitLogin(form, "rut", "Syukur7");
		assertEquals("1|" + u.v("id") + "|Rut Wijaya|05|01|1999", cache("islogin", "userid", "namauser", "datebirth", "monthbirth", "yearbirth"));
		clickDrawerRow(top(), "Profil Saya");
		ViewProfile profile = openNext();
		profile.findViewById(R.id.lltextchgpass).performClick();
		ChangePassword change = openNext();
		changePassword(change, "Syukur7", "Bersyukur8", "Bersyukur8");
		assertEquals("Password Anda berhasil diperbaharui", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isDestroyed() && profile == top());

		clickDrawerRow(profile, "Logout");
		assertTrue(top() instanceof HomeActivity);
		login("rut", "Syukur7");
		// The old password no longer works after the change.
		assertEquals("Anda tidak berhasil Login", ShadowToast.getTextOfLatestToast());
		submitLogin(top(), "rut", "Bersyukur8");
		assertEquals("Anda berhasil Login", ShadowToast.getTextOfLatestToast());
		assertEquals("1", cache("islogin"));
	}

	@Test
	public void forgotPasswordAnswersForAKnownUserOnly() {
		LoginForm form = openLoginForm();
		form.findViewById(R.id.btnforgotpassw).performClick();
		ForgotPassword forgot = openNext();
		((Spinner) forgot.findViewById(R.id.spinner2)).setSelection(1);
		type(forgot, R.id.titleText, "nobody");
		forgot.findViewById(R.id.submitForm).performClick();
		settle();
		// An unknown value gets the not-found dialog. The request goes out as
		// "bbappsa/?forgotpassword=", the form of the request recorded on the server.
		assertEquals("Maaf, data Anda tidak ditemukan", message());
		assertTrue(server.requests.contains("bbappsa/?forgotpassword="));

		// a phone number as typed at registration, without the country code the form adds
		((Spinner) forgot.findViewById(R.id.spinner2)).setSelection(2);
		type(forgot, R.id.titleText, "8122222222");
		forgot.findViewById(R.id.submitForm).performClick();
		settle();
		// The form stays open until OK is tapped on the dialog; only then does it finish and
		// return to LoginForm.
		assertFalse(forgot.isFinishing());
		clickOk("Petunjuk untuk mengganti password telah dikirim ke e-Mail maria@mail.example");
		assertTrue(forgot.isDestroyed() && form == top());
	}

	@Test
	public void theVerificationCodeSentByTheServerVerifiesTheUser() {
		login("maria", "kasih22");
		clickDrawerRow(top(), "Profil Saya");
		ViewProfile profile = openNext();
		profile.findViewById(R.id.imageVerifiedHelp).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		clickOk("Kode verifikasi telah dikirim ke e-Mail maria@mail.example");
		// The code is read from the server's record for user "2", where the send stored it.
		String code = server.store.get("users", "2").v("code");

		profile.findViewById(R.id.imageVerifiedHelp).performClick();
		// The second tap takes the dialog's negative button, which opens VerifiedCode to type the
		// code.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		VerifiedCode verify = openNext();
		type(verify, R.id.VerifiedCode, "000000");
		verify.findViewById(R.id.submitForm).performClick();
		settle();
		// A wrong code shows the failure dialog and leaves the screen open for another try.
		clickOk("Maaf, gagal memverifikasi.");
		type(verify, R.id.VerifiedCode, code);
		verify.findViewById(R.id.submitForm).performClick();
		settle();
		clickOk("Terima kasih, akun Anda telah terverifikasi");
		settle();
		assertTrue(verify.isDestroyed() && profile == top());
		assertEquals("1", server.store.get("users", "2").v("verified"));
		// A verified user's profile shows the ic_verified drawable.
		assertEquals(R.drawable.ic_verified, shadowOf(((ImageView) profile.findViewById(R.id.imageViewVerfied)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void emptyFieldsAndWrongPasswordsGetTheAppsMessages() {
		LoginForm form = openLoginForm();
		submitLogin(form, "", "");
		assertEquals("Maaf, Silakan lengkapi Username Anda terlebih dahulu", message());
		submitLogin(form, "budi", "");
		assertEquals("Maaf, Silakan lengkapi Password Anda terlebih dahulu", message());
		submitLogin(form, "budi", "salah");
		assertEquals("Anda tidak berhasil Login", ShadowToast.getTextOfLatestToast());
		assertTrue(form == top());
		// A failed login never sets islogin to "1".
		assertFalse("1".equals(cache("islogin")));

		// An e-mail address is accepted in place of the user name.
		submitLogin(form, "budi@mail.example", "rahasia1");
		clickDrawerRow(top(), "Profil Saya");
		ViewProfile profile = openNext();
		profile.findViewById(R.id.lltextchgpass).performClick();
		ChangePassword change = openNext();
		changePassword(change, "", "baru1", "baru1");
		assertEquals("Maaf, silakan lengkapi Password Lama Anda", message());
		changePassword(change, "rahasia1", "baru1", "baru2");
		assertEquals("Maaf, Password Baru Anda dan Ulangi Password Baru Anda tidak sama", message());
		changePassword(change, "salah", "baru1", "baru1");
		assertEquals("Maaf, Password anda tidak berhasil di perbaharui", ShadowToast.getTextOfLatestToast());
		// A wrong old password leaves the stored password unchanged.
		assertEquals("rahasia1", server.store.get("users", "1").v("password"));

		// the server's session has ended: the reply's third field 1 sends the user to LoginForm
		server.store.list("sessions").clear();
		changePassword(change, "rahasia1", "baru1", "baru1");
		assertEquals(LoginForm.class.getName(), nextStarted().getComponent().getClassName());
		// The expired-session reply also clears islogin.
		assertFalse("1".equals(cache("islogin")));
	}

	private LoginForm openLoginForm() {
		launch();
		// This drains the intents that launch() started, so openNext opens the LoginForm intent
		// from the drawer click.
		while (nextStarted() != null) { }
		clickDrawerRow(top(), "Login");
		return openNext();
	}

	private void submitLogin(Activity form, String user, String password) {
		type(form, R.id.UserText, user);
		type(form, R.id.PassText, password);
		form.findViewById(R.id.submitForm).performClick();
		settle();
	}

	private void changePassword(ChangePassword change, String old, String now, String again) {
		type(change, R.id.oldPass, old);
		type(change, R.id.titleText, now);
		type(change, R.id.verifyPass, again);
		change.findViewById(R.id.submitForm).performClick();
		settle();
	}




}
