/*
 * Checks the backend's request parsing and its sync feed. The first test builds a multipart body
 * by hand and gives it straight to Req, with no network. The second starts BackendServer on a free
 * port, reads it over HttpURLConnection, and adds a record to its store between two reads.
 */
package cpgserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class BackendServerTest {
	/** A POST as PostURLHTTPDispatcher writes it: its boundary, fields, a file, the device id in the User-Agent. */
	@Test
	public void readsTheAppsMultipartPost() throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write("--**VLPOSTDATA**\r\nContent-Disposition: form-data; name=\"rComment\"\r\n\r\nKasih = sabar\r\n".getBytes(StandardCharsets.UTF_8));
		// The file part's data ends where "\r\n--" and the boundary begin. In
		// "PNG\r\n\r\n--**VLPOSTDATA**--", that leaves "PNG\r\n", as asserted below.
		os.write("--**VLPOSTDATA**\r\nContent-Disposition: form-data; name=\"filename\";filename=\"a.png\"\r\nContent-Type: image/png\r\n"
				.getBytes(StandardCharsets.UTF_8));
		os.write("Content-Transfer-Encoding: binary\r\n\r\nPNG\r\n\r\n--**VLPOSTDATA**--\r\n".getBytes(StandardCharsets.UTF_8));
		Map<String, String> h = new HashMap<>();
		h.put("content-type", "multipart/form-data;boundary=**VLPOSTDATA**");
		// The device id is MIME base64 of "dev-1" plus a newline, URL-encoded, and placed between
		// "ACMEJAVA/1.0/" and "; Mobile". Req must undo both encodings to give "dev-1".
		h.put("user-agent", "x;Android;mobile;ACMEJAVA/1.0/" + URLEncoder.encode(Base64.getMimeEncoder().encodeToString("dev-1".getBytes()) + "\n", "UTF-8") + "; Mobile;ver1; ");
		Req q = new Req("POST", "/bbappsA/?inscomment=", h, os.toByteArray(), null);
		// The expected path drops the leading slash and the query and is lower-cased:
		// "/bbappsA/?inscomment=" becomes "bbappsa/".
		assertEquals("bbappsa/", q.path);
		assertTrue(q.has("inscomment"));
		assertEquals("Kasih = sabar", q.get("rComment"));
		assertEquals("a.png", q.files.get("filename").filename);
		assertEquals("PNG\r\n", new String(q.files.get("filename").data, StandardCharsets.UTF_8));
		assertEquals("dev-1", q.deviceId);
	}

	/** The sync feed answers from the seeded records after the app's last id, whatever raw characters the URL holds. */
	@Test
	public void syncFeedFollowsTheLastId() throws Exception {
		BackendServer server = new BackendServer();
		String base = server.start(0);
		try {
			// Raw "|{;;;}" is left unencoded in the query. From id 0, the reply starts with the
			// first seeded record and ends with the EOF-ID marker and the next id, 3.
			String all = get(base + "bbappsA/?update=0&x=|{;;;}");
			assertTrue(all.startsWith("bbappsa/?renunganid=1{AaA}") && all.endsWith("{BbB}EOF-ID{AaA}3"));
			server.store.add("sync", "key", "bbappsa/?newsid=3", "value", "x");
			// From last id 3, only the newly added record comes back, followed by next id 4.
			assertEquals("bbappsa/?newsid=3{AaA}x{BbB}EOF-ID{AaA}4", get(base + "bbappsa/?update=3"));
		} finally {
			// Runs even when an assertion fails, so the port is released.
			server.stop();
		}
	}

	private static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getContentType().startsWith("text/html"));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
