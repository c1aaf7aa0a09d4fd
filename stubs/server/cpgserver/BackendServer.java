package cpgserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend replacement (stubs/server) for the app's own web backend, which can't be had here: a
 * small HTTP/1.1 server on 127.0.0.1 only. It is a plain socket server because the app sends
 * characters the JDK's HttpServer refuses ('|', '{', spaces) in its URLs, as Android's HTTP
 * stack lets them through. Replies are computed by the api classes from the Store, seeded from
 * the file in the system property "cpgserver.seed" (default stubs/server/seed.txt).
 */
public class BackendServer {
	public final Store store;
	private final List<Api> apis = new ArrayList<>();
	/** Every request received, "path[?query]" as Req has it, in order (tests look here). */
	public final List<String> requests = new CopyOnWriteArrayList<>();
	private ServerSocket socket;

	{
		// One line per area, in the order they are asked.
		apis.add(new HomeApi());
		apis.add(new ChatApi());
		apis.add(new DashboardApi());
		apis.add(new ListsApi());
		apis.add(new CommunityApi());
		apis.add(new ProfileApi());
		apis.add(new BibleApi());
		apis.add(new PagesApi());
		apis.add(new RadioApi());
		apis.add(new AccountApi());
		apis.add(new ShopApi());
		apis.add(new MemoApi());
		apis.add(new NewsApi());
	}

	public BackendServer() {
		try {
			store = new Store(Paths.get(System.getProperty("cpgserver.seed", "stubs/server/seed.txt")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Starts listening on port (0 = a free one); returns the base URL "http://127.0.0.1:<port>/". */
	public String start(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "cpgserver");
		t.setDaemon(true);
		t.start();
		return "http://127.0.0.1:" + port() + "/";
	}

	public int port() { return socket.getLocalPort(); }

	public void stop() throws IOException { socket.close(); }

	private void accept() {
		while (true) {
			try {
				Socket s = socket.accept();
				Thread t = new Thread(() -> serve(s), "cpgserver-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try (s) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String line = line(in);
			if (line.isEmpty()) return;
			int sp1 = line.indexOf(' '), sp2 = line.lastIndexOf(' ');
			Map<String, String> headers = new HashMap<>();
			for (String h = line(in); !h.isEmpty(); h = line(in)) {
				int c = h.indexOf(':');
				if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
			}
			byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
			Resp r = answer(new Req(line.substring(0, sp1), line.substring(sp1 + 1, sp2 > sp1 ? sp2 : line.length()), headers, body, store));
			OutputStream out = s.getOutputStream();
			out.write(("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + r.type
					+ "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(r.body);
			out.flush();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** Asks the api classes in order, then serves image paths; otherwise 404. */
	private Resp answer(Req q) {
		Resp r = new Resp();
		requests.add(q.path + (q.query.isEmpty() ? "" : "?" + q.query));
		synchronized (store) {
			try {
				for (Api a : apis) if (a.handle(q, r)) return r;
			} catch (Exception e) {
				e.printStackTrace();
				return r;
			}
			if (image(q, r)) return r;
		}
		System.out.println("cpgserver: no answer for " + q.method + " " + q.path + (q.query.isEmpty() ? "" : "?" + q.query));
		return r;
	}

	/**
	 * A stored upload at that path as it is; else, for an image file path, a generated solid-colour
	 * PNG, "_<w>x<h>" before the extension giving its size (default 120x120).
	 */
	private boolean image(Req q, Resp r) {
		String p = q.path.toLowerCase(Locale.ROOT);
		byte[] stored = store.files.get(q.path);
		if (stored != null) return r.send(p.endsWith(".png") ? "image/png" : p.endsWith(".gif") ? "image/gif"
				: p.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream", stored);
		if (!p.matches(".*\\.(png|jpe?g|gif)")) return false;
		Matcher m = Pattern.compile("_(\\d{1,4})x(\\d{1,4})\\.").matcher(p);
		boolean sized = m.find();
		return r.send("image/png", Resp.png(sized ? Integer.parseInt(m.group(1)) : 120, sized ? Integer.parseInt(m.group(2)) : 120,
				0x404040 + (q.path.hashCode() & 0x7f7f7f)));
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') b.write(c);
		return b.toString(StandardCharsets.UTF_8);
	}

	/** Runs the server standalone: java ... cpgserver.BackendServer [port] (default 8080). */
	public static void main(String[] args) throws Exception {
		BackendServer server = new BackendServer();
		System.out.println("cpgserver: listening on " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
		Thread.currentThread().join();
	}
}
