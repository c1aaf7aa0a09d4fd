/*
 * Checks that MC's ciphertext decrypts with a plain AES/CBC/PKCS5Padding cipher given the same key
 * and IV, and that its hex and Base64 helpers match the JDK's forms.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login cipher: the server decrypts with AES/CBC/PKCS5Padding and the same key and IV. */
@RunWith(RobolectricTestRunner.class)
public class MCTest {
	@Test
	public void encryptsSoThatTheServerCanDecrypt() throws Exception {
		CommonLibrary lib = new CommonLibrary();
		String hash = lib.md5(lib.md5("UPD-ID" + "device" + "EOF-ID")).toLowerCase();
		// The key and the IV are the first and second 16 characters of the lowercased double
		// digest, and the decryption below turns both into UTF-8 bytes.
		String key = hash.substring(0, 16), iv = hash.substring(16, 32);
		byte[] encrypted = new MC(key, iv).encrypt("user{,,,}pass");

		String hex = MC.bytesToHex(encrypted);
		assertEquals(hex.toLowerCase(), hex);
		// Each byte becomes two hex characters, so a 32-byte ciphertext gives 64.
		assertEquals(encrypted.length * 2, hex.length());
		assertEquals(MC.encodeBytes(encrypted), Base64.getEncoder().encodeToString(encrypted));

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		assertEquals("user{,,,}pass", new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8));
	}
}
