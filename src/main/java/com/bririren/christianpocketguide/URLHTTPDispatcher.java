package com.bririren.christianpocketguide;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The GET twin of PostURLHTTPDispatcher: requests on an AsyncTask and reports back by reflection
 * to callbackMethodName(String, String, String) on callbackTarget with the Base64 body, the
 * content type and the request URL, or "_ERROR_" for both when the request fails or the status
 * is not 200.
 *
 * Text replies from cpgUrl are kept in CommonLibrary's cache under the path after cpgUrl,
 * lowercased, the key AlarmReceiver stores pushed pages under. Unless bypassCache is set, a failed
 * request is answered from that copy.
 */
public class URLHTTPDispatcher {
	String                   extraData                    = "";
	Object                   callbackTarget;
	String                   requestTag;
	Context                  context;
	String                   callbackMethodName           = "HTTPRequestCallback";
	boolean                  bypassCache;

	private CommonLibrary    commonLibrary                = new CommonLibrary();
	private HTTPDispatcher   task;

	public void sendRequest(Object data, Context context, String url, boolean bypassCache) {
		callbackTarget = data;
		this.context = context;
		this.bypassCache = bypassCache;
		requestTag = url;

		task = new HTTPDispatcher();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	/** extra is appended to the User-Agent, usually "/WIDTHxHEIGHT". */
	public void sendRequest(Object data, Context context, String url, boolean bypassCache, String extra) {
		extraData = extra;

		sendRequest(data, context, url, bypassCache);
	}

	/** A null callback keeps the current name. */
	public void sendRequest(Object data, Context context, String url, boolean bypassCache, String extra, String callback) {
		if (callback != null) callbackMethodName = callback;

		sendRequest(data, context, url, bypassCache, extra);
	}

	/** No caller asks for the loading indicator (all pass false), so showIndicator shows nothing. */
	public void sendRequest(Object data, Context context, String url, boolean bypassCache, String extra, String callback, boolean showIndicator) {
		sendRequest(data, context, url, bypassCache, extra, callback);
	}

	/** A cancelled request calls nothing back. */
	public void cancel() {
		if (task != null) task.cancel(true);
	}

	private class HTTPDispatcher extends AsyncTask<String, Integer, String> {
		// Taken when the task is made, so a later send on the same dispatcher does not change it.
		Object  target      = callbackTarget;
		Context ctx         = context;
		String  tag         = requestTag;
		String  method      = callbackMethodName;
		String  extra       = extraData;
		boolean bypass      = bypassCache;
		String  contentType = null;

		protected String doInBackground(String... requests) {
			String result;
			String cacheKey = requests[0].startsWith(commonLibrary.cpgUrl) ? requests[0].substring(commonLibrary.cpgUrl.length()).toLowerCase() : null;
			CommonLibrary cache = new CommonLibrary();

			try {
				HttpURLConnection urlConnection = (HttpURLConnection) new URL(requests[0]).openConnection();
				urlConnection.setUseCaches(false);

				String cookies = null;
				try {
					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.setAcceptCookie(true);
					// The WebViews' session cookies for cpgUrl go with the request.
					cookies = cookieManager.getCookie(commonLibrary.cpgUrl);
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
				if (cookies != null) urlConnection.setRequestProperty("Cookie", cookies);

				urlConnection.setRequestProperty("User-Agent", System.getProperty("http.agent") +";Android;mobile;ACMEJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(commonLibrary.getMacAddress2(ctx).getBytes(), 0))+"; Mobile;ver" + commonLibrary.version + "; " + extra);

				if (urlConnection.getResponseCode() != 200) throw new Exception("HTTP " + urlConnection.getResponseCode());

				InputStream inputStream = urlConnection.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int c;
				while ((c = inputStream.read(buffer)) != -1) {
					baos.write(buffer, 0, c);
				}
				inputStream.close();

				result = Base64.encodeToString(baos.toByteArray(), 0);
				contentType = urlConnection.getContentType();

				if (!bypass && cacheKey != null && contentType != null && contentType.contains("text")) {
					cache.openCacheDatabase(ctx);
					cache.saveCache(cacheKey, result, contentType);
					cache.closeCacheDatabase();
				}
			} catch (Exception e) {
				result = "_ERROR_";
				contentType = "_ERROR_";

				if (!bypass && cacheKey != null) {
					cache.openCacheDatabase(ctx);
					String cached = cache.getCacheValue(cacheKey).value;
					cache.closeCacheDatabase();
					if (!cached.equals("_NULL_")) {
						result = cached;
						contentType = "text/html";
					}
				}
			}

			return result;
		}

		protected void onPostExecute(String result) {
			try {
				// getDeclaredMethod finds only methods declared on the target's own class. Lookup
				// or invoke errors are printed and the callback is skipped.
				Method m = target.getClass().getDeclaredMethod(method, String.class, String.class, String.class);
				m.invoke(target, result, contentType, tag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
