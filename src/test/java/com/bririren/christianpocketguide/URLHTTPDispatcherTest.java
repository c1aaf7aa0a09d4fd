/*
 * Runs URLHTTPDispatcher against an in-process HttpServer on a free loopback port and sets
 * cpg.host to that server's address before any request URL is built. The server answers every path
 * with the same text body and records the request's User-Agent; pageFails turns its status into
 * 500. Each request then polls the main looper until the callback has filled a Target, so results
 * arrive only as that looper is idled.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GET dispatcher against a local server: callback on success, on failure, and the cache. */
@RunWith(RobolectricTestRunner.class)
public class URLHTTPDispatcherTest {
	private HttpServer server;
	/**
	 * Volatile because the test thread writes it and the server's handler thread reads it.
	 */
	private volatile boolean pageFails;
	/**
	 * Written on the server thread and read by the test thread after the callback.
	 */
	private volatile String userAgent;
	/**
	 * Kept so stopServer can put back, or clear, whatever cpg.host held before the test.
	 */
	private String previousHost;

	/** A callback target as the screens are: the callback is looked up by name. */
	public static class Target {
		String body, type, url;

		public void getFirstCall(String body, String type, String url) {
			this.body = body;
			this.type = type;
			this.url = url;
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the second 0 asks for the default backlog.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
			byte[] reply = "OK|hello".getBytes();
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			// The body is the same on 500, so a failing request still carries text; its length
			// must match the bytes written below.
			exchange.sendResponseHeaders(pageFails ? 500 : 200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		previousHost = System.getProperty("cpg.host");
		System.setProperty("cpg.host", "127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
		if (previousHost == null) System.clearProperty("cpg.host");
		else System.setProperty("cpg.host", previousHost);
	}

	private Target get(String path, boolean bypassCache) throws Exception {
		Target target = new Target();
		new URLHTTPDispatcher().sendRequest(target, RuntimeEnvironment.getApplication(), new CommonLibrary().cpgUrl + path,
				bypassCache, "/720x1280", "getFirstCall");
		// Up to 500 rounds of 10 ms, about five seconds. The callback is posted to the main
		// looper, which Robolectric runs only when idled; if it never arrives, body stays null and
		// the assertions fail.
		for (int i = 0; i < 500 && target.body == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return target;
	}

	@Test
	public void deliversTheBase64BodyTheTypeAndTheUrl() throws Exception {
		Target target = get("bbappsa/?news=", true);
		assertEquals("OK|hello", new String(Base64.decode(target.body, Base64.DEFAULT)));
		assertTrue(target.type.contains("text"));
		assertEquals(new CommonLibrary().cpgUrl + "bbappsa/?news=", target.url);
		assertTrue(userAgent.contains(";Android;mobile;ACMEJAVA/1.0/") && userAgent.endsWith("; /720x1280"));
	}

	@Test
	public void aFailedRequestGivesErrorOrTheCachedReply() throws Exception {
		get("bbappsA/?ainfo=", false);
		pageFails = true;
		// Bypassing the cache while the page fails makes the callback receive "_ERROR_" as both
		// body and type.
		Target bypassed = get("bbappsA/?ainfo=", true);
		assertEquals("_ERROR_", bypassed.body);
		assertEquals("_ERROR_", bypassed.type);

		// Without bypass, the same failing URL falls back to the reply cached by the first
		// request.
		Target cached = get("bbappsA/?ainfo=", false);
		assertEquals("OK|hello", new String(Base64.decode(cached.body, Base64.DEFAULT)));
		assertTrue(cached.type.contains("text"));
	}
}
