package cpgserver;

import cpgserver.Store.Rec;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HexFormat;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Backend replacement (stubs/server): the account requests (log in and out, register, forgot
 * password, verification code, change password, and the signed-in user's profile record). The
 * signed-in user is kept per device (the id in the User-Agent) in the "sessions" table.
 */
public class AccountApi implements Api {
	private final Random random = new Random();

	public boolean handle(Req q, Resp r) throws Exception {
		if (!q.at("bbappsa/")) return false;
		if (q.has("login")) return r.text(login(q));
		if (q.has("logout")) return r.text(logout(q));
		if (q.has("insertprof")) return r.text(register(q));
		if (q.has("forgotpassword")) return r.text(forgot(q));
		if (q.has("getCodeVerified")) return r.text(issueCode(q));
		if (q.has("verifiedCode")) return r.text(verify(q));
		if (q.has("editpw_todb")) return r.text(changePassword(q));
		if (q.has("getProf") || q.has("profile")) return r.text(profile(q));
		return false;
	}

	/** The user signed in on the requesting device, null when none. */
	public static Rec user(Req q) {
		Rec s = q.store.first("sessions", "device", q.deviceId);
		return s == null ? null : q.store.get("users", s.v("uid"));
	}

	/**
	 * LoginForm: param = hex(AES(user{,,,}password)), key and IV the halves of
	 * md5(md5("UPD-ID"+deviceId+"EOF-ID")); user is the user name or e-mail. Reply: the login
	 * record "uid|name|since|email|phone|.|.|day|month|year|photo|status|.|dcoin", else ERROR.
	 * Passwords compare without regard to case: ChangePassword sends them in lower case.
	 */
	private String login(Req q) {
		String[] up = decrypt(q.get("param"), q.deviceId).split("\\{,,,\\}", -1);
		Rec u = up.length == 2 ? find(q, up[0]) : null;
		if (u == null || !u.v("password").equalsIgnoreCase(up[1])) return "ERROR";
		Rec s = q.store.first("sessions", "device", q.deviceId);
		if (s == null) s = q.store.add("sessions", "device", q.deviceId);
		s.put("uid", u.v("id"));
		String[] b = birthday(u);
		return u.v("id") + "|" + u.join("|", "name", "since", "email", "phone") + "|.|.|" + b[2] + "|" + b[1] + "|" + b[0] + "|"
				+ photo(q, u) + "|" + u.join("|", "status") + "|.|" + (u.v("dcoin").isEmpty() ? "0" : u.v("dcoin"));
	}

	private static Rec find(Req q, String nameOrMail) {
		for (Rec u : q.store.list("users"))
			if (u.v("nick").equalsIgnoreCase(nameOrMail) || u.v("email").equalsIgnoreCase(nameOrMail)) return u;
		return null;
	}

	private String logout(Req q) {
		Rec s = q.store.first("sessions", "device", q.deviceId);
		if (s != null) q.store.remove("sessions", s);
		return "OK|Berhasil Logout";
	}

	/** PostUserRegister: a new user from the form (user name and e-mail not taken yet); the photo is stored. */
	private String register(Req q) {
		if (find(q, q.get("rnickname")) != null || find(q, q.get("rMail")) != null)
			return "0|Maaf, Nama pengguna atau e-Mail Anda sudah terdaftar";
		Rec u = q.store.add("users", "nick", q.get("rnickname"), "password", q.get("rpass"), "name", q.get("rname"),
				"email", q.get("rMail"), "phone", q.get("kdphone") + q.get("rphone"), "gender", q.get("rgender"),
				"birthday", q.get("rbirthday"), "since", LocalDate.now().toString(), "verified", "0");
		Req.Part p = q.files.get("filename");
		if (p != null) {
			u.put("photo", "img/user" + u.v("id") + ".jpg");
			q.store.files.put(u.v("photo"), p.data);
		}
		return "OK|Terima kasih, pendaftaran Anda berhasil. Silakan Login.";
	}

	/**
	 * ForgotPassword: forgotpass is the e-mail, user name or phone (type "e-mail", "username", "no.
	 * ponsel"); a phone is found as typed at registration too, without the country code +62 the form adds.
	 */
	private String forgot(Req q) {
		String col = q.get("type").equals("username") ? "nick" : q.get("type").equals("e-mail") ? "email" : "phone";
		for (Rec u : q.store.list("users"))
			if (!q.get("forgotpass").isEmpty() && (u.v(col).equalsIgnoreCase(q.get("forgotpass")) || u.v(col).equals("+62" + q.get("forgotpass"))))
				return "OK|Petunjuk untuk mengganti password telah dikirim ke e-Mail " + u.v("email");
		return "0|Maaf, data Anda tidak ditemukan";
	}

	/** ViewProfile: issues a verification code to the signed-in user (as if e-mailed). */
	private String issueCode(Req q) {
		Rec u = user(q);
		if (u == null) return "0|silakan Login terlebih dahulu|1";
		u.put("code", String.valueOf(100000 + random.nextInt(900000)));
		return "OK|Kode verifikasi telah dikirim ke e-Mail " + u.v("email");
	}

	/** VerifiedCode: VerfCode must be the code issued to the signed-in user. */
	private String verify(Req q) {
		Rec u = user(q);
		if (u == null) return "0|silakan Login terlebih dahulu|1";
		if (u.v("code").isEmpty() || !u.v("code").equals(q.get("VerfCode").trim())) return "0|Maaf, kode verifikasi salah|0";
		u.put("verified", "1");
		u.remove("code");
		return "OK|Terima kasih, akun Anda telah terverifikasi";
	}

	/**
	 * ChangePassword: PARAM = hex(AES(old{,,,}new{,,,}verify)) keyed as the login but on the old
	 * password (lower case) instead of the device id; decrypting with the stored password checks it.
	 */
	private String changePassword(Req q) {
		Rec u = user(q);
		if (u == null) return "0|silakan Login terlebih dahulu|1";
		String[] p = decrypt(q.get("PARAM"), u.v("password").toLowerCase()).split("\\{,,,\\}", -1);
		if (p.length != 3 || !p[0].equals(u.v("password").toLowerCase())) return "0|Maaf, Password Lama Anda salah|0";
		if (p[1].isEmpty() || !p[1].equals(p[2])) return "0|Maaf, Password Baru Anda tidak sama|0";
		u.put("password", p[1]);
		return "OK|Password Anda berhasil diperbaharui";
	}

	/**
	 * ViewProfile / PostUserEditProfile ("getProf", or "profile" from the community screens): the
	 * signed-in user's profile record (ProfileApi.record).
	 */
	private String profile(Req q) {
		Rec u = user(q);
		return u == null ? "." : ProfileApi.record(q, u, null);
	}

	/** year, month, day of the "yyyy/mm/dd" birthday. */
	static String[] birthday(Rec u) {
		String[] b = u.v("birthday").split("/");
		return b.length == 3 ? b : new String[] {".", ".", "."};
	}

	/** The user's picture address; a user without one gets the served placeholder img/nophoto_120x120.png. */
	static String photo(Req q, Rec u) { return q.abs(u.v("photo").isEmpty() || u.v("photo").equals(".") ? "img/nophoto_120x120.png" : u.v("photo")); }

	/** AES/CBC/PKCS5 of hex, key and IV the halves of md5(md5("UPD-ID"+secret+"EOF-ID")); "" when it fails. */
	static String decrypt(String hex, String secret) {
		try {
			String h = md5(md5("UPD-ID" + secret + "EOF-ID"));
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(h.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(h.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
			return new String(c.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}
}
