package cpgserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Backend replacement (stubs/server): a reply. Data and pages go out as text/html (the app
 * Base64-encodes the raw body itself and tests the type for "text"), images as image/*. A request
 * no api answers stays 404.
 */
public class Resp {
	int status = 404;
	String type = "text/plain";
	byte[] body = "Not Found".getBytes(StandardCharsets.UTF_8);

	/** Plain text data or an HTML page. */
	public boolean text(String s) {
		return send("text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
	}

	/** Text for a field the app shows as HTML: markup and the reply's separators "," and "|" go as entities, so it shows as typed. */
	public static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(",", "&#44;").replace("|", "&#124;");
	}

	public boolean send(String contentType, byte[] data) {
		status = 200;
		type = contentType;
		body = data;
		return true;
	}

	/** A solid-colour RGB PNG of w x h pixels. */
	public static byte[] png(int w, int h, int rgb) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16 & 255);
				raw.write(rgb >> 8 & 255);
				raw.write(rgb & 255);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String name, byte[] data) {
		byte[] n = name.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(n);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(n);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
