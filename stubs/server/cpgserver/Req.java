package cpgserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend replacement (stubs/server): a parsed request. path has no leading '/' and its first
 * segment "bbappsa" in lower case whatever case the app sent ("bbappsA/" -> "bbappsa/"); params
 * holds the decoded query and then the multipart (or url-encoded) form fields; files the
 * multipart file parts by field name; deviceId the id the app puts in its User-Agent.
 */
public class Req {
	public static class Part {
		public final String filename;
		public final byte[] data;
		Part(String filename, byte[] data) { this.filename = filename; this.data = data; }
	}

	public final String method, path, query, base, deviceId;
	public final Map<String, String> headers;
	public final Map<String, String> params = new LinkedHashMap<>();
	public final Map<String, Part> files = new HashMap<>();
	public final Store store;

	Req(String method, String target, Map<String, String> headers, byte[] body, Store store) {
		this.method = method;
		this.headers = headers;
		this.store = store;
		int qm = target.indexOf('?');
		String p = decode(qm < 0 ? target : target.substring(0, qm)).replaceFirst("^/+", "");
		path = p.regionMatches(true, 0, "bbappsa", 0, 7) ? "bbappsa" + p.substring(7) : p;
		query = qm < 0 ? "" : target.substring(qm + 1);
		base = "http://" + headers.getOrDefault("host", "127.0.0.1") + "/";
		form(query);
		String type = headers.getOrDefault("content-type", "");
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1));
		else if (type.contains("urlencoded")) form(new String(body, StandardCharsets.UTF_8));
		deviceId = device(headers.getOrDefault("user-agent", ""));
	}

	public boolean at(String p) { return path.equals(p); }
	public boolean has(String name) { return params.containsKey(name); }

	/** The named parameter, "" when absent. */
	public String get(String name) { return params.getOrDefault(name, ""); }

	/** The named parameter as a number, 0 when absent or not a number. */
	public int num(String name) {
		try { return Integer.parseInt(get(name).trim()); } catch (NumberFormatException e) { return 0; }
	}

	/** The page asked for with "&cpage=N", 1 when none. */
	public int page() { return Math.max(1, num("cpage")); }

	/** This request's URL asking for page n instead ("&cpage=n"). */
	public String pageUrl(int n) {
		return base + path + "?" + query.replaceAll("&?cpage=[^&]*", "") + "&cpage=" + n;
	}

	/** A path relative to the server as a full URL; full URLs stay as they are. */
	public String abs(String p) { return p.startsWith("http") ? p : base + p; }

	/** A stored path as a full URL, "." when there is none. */
	public String url(String p) { return p.isEmpty() || p.equals(".") ? "." : abs(p); }

	private void form(String s) {
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int eq = kv.indexOf('=');
			params.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
		}
	}

	private void multipart(byte[] b, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int i = indexOf(b, delim, 0);
		while (i >= 0 && i + delim.length + 2 <= b.length && b[i + delim.length] != '-') {
			int start = i + delim.length + 2, next = indexOf(b, delim, start);
			int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next) return;
			String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "[;\\s]name"), filename = attr(head, "filename");
			if (filename != null) files.put(name, new Part(filename, data));
			else if (name != null) params.put(name, new String(data, StandardCharsets.UTF_8));
			i = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] b, byte[] d, int from) {
		outer:
		for (int i = from; i <= b.length - d.length; i++) {
			for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** The app sends raw '|', '{' and stray '%' in URLs; whatever does not decode stays as sent. */
	static String decode(String s) {
		try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
	}

	/** "...JAVA/1.0/<url-encoded Base64 of the device id>..." in the User-Agent. */
	private static String device(String ua) {
		Matcher m = Pattern.compile("JAVA/1\\.0/([^;/\\s]+)").matcher(ua);
		try {
			return m.find() ? new String(Base64.getMimeDecoder().decode(decode(m.group(1))), StandardCharsets.UTF_8) : "";
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
