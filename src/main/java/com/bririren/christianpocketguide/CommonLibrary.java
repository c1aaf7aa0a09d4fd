package com.bririren.christianpocketguide;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shared helpers: the server addresses, the key/value cache database, string, device and
 * notification helpers, and the queries on the local Bible database.
 */
public class CommonLibrary {
	/**
	 * One setting points the app at its server: the Java system property "cpg.host" (host or
	 * host:port). Every address below is built from it and ends with '/'.
	 */
	private String serverRoot = "http://" + System.getProperty("cpg.host", "www.christianpocketguide.example") + "/";

	public String cpgUrl = serverRoot;
	public String cpgAltUrl = serverRoot;
	public String cpgUrl2 = serverRoot;
	public String cpgLegacyUrl = serverRoot;
	public String mediaUrl = serverRoot;
	public String cpgPrayUrl = serverRoot;
	public String appUrl = serverRoot;
	public String siteUrl = serverRoot;
	public String mobileShopUrl = serverRoot;
	public String shopUrl = serverRoot;
	public String version = "1.0";

	private static final String cacheDatabaseName = "cpgcache.db";
	private static final String bibleDatabaseName = "bible_id.sqlite";

	private SQLiteDatabase cacheDatabase;
	private SQLiteDatabase bibleDatabase;

	/**
	 * A cache read. value and text carry the same string, "_NULL_" when the key has no record.
	 */
	public static class URLConnectionDataString {
		public String value;
		public String text;
	}

	private static class CacheOpenHelper extends SQLiteOpenHelper {
		CacheOpenHelper(Context context) {
			super(context, cacheDatabaseName, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS cache (cachekey TEXT PRIMARY KEY, cachevalue TEXT, cachetype TEXT, cachetime TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	// ---- cache database: each instance opens its own connection. Errors are skipped, so a read
	// ---- on a cache that is not open gives "_NULL_" (GridViewKitab reads before opening).

	public void openCacheDatabase(Context context) {
		try {
			cacheDatabase = new CacheOpenHelper(context.getApplicationContext()).getWritableDatabase();
		} catch (Exception e) {}
	}

	public void closeCacheDatabase() {
		try {
			cacheDatabase.close();
		} catch (Exception e) {}
	}

	public URLConnectionDataString getCacheValue(String key) {
		URLConnectionDataString data = new URLConnectionDataString();
		data.value = "_NULL_";
		try {
			Cursor cursor = cacheDatabase.rawQuery("SELECT cachevalue FROM cache WHERE cachekey = ?", new String[] { key });
			if (cursor.moveToFirst()) data.value = cursor.getString(0);
			cursor.close();
		} catch (Exception e) {}
		data.text = data.value;
		return data;
	}

	/**
	 * Inserts or replaces the record and stamps it with the local time. type is "0" for app
	 * state and the content type for stored server replies.
	 */
	public void saveCache(String key, String value, String type) {
		try {
			ContentValues values = new ContentValues();
			values.put("cachekey", key);
			values.put("cachevalue", value);
			values.put("cachetype", type);
			values.put("cachetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			cacheDatabase.insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {}
	}

	public void deleteCacheKey(String key) {
		try {
			cacheDatabase.delete("cache", "cachekey = ?", new String[] { key });
		} catch (Exception e) {}
	}

	/** likePattern is an SQL LIKE pattern, e.g. "bible-1-43-3-%". */
	public void deleteCacheKeyLike(String likePattern) {
		try {
			cacheDatabase.delete("cache", "cachekey LIKE ?", new String[] { likePattern });
		} catch (Exception e) {}
	}

	/**
	 * Deletes stored server replies (type other than "0") stamped before cutoff, given as
	 * "yyyy-MM-dd HH:mm:ss". App state such as the login keys is kept.
	 */
	public void deleteExpiredCache(String cutoff) {
		try {
			cacheDatabase.delete("cache", "cachetime < ? AND cachetype <> '0'", new String[] { cutoff });
		} catch (Exception e) {}
	}

	public long getCacheEntryCount(Context context) {
		long count = 0;
		try {
			SQLiteDatabase db = new CacheOpenHelper(context.getApplicationContext()).getReadableDatabase();
			count = DatabaseUtils.queryNumEntries(db, "cache");
			db.close();
		} catch (Exception e) {}
		return count;
	}

	/** Size of the cache database file in bytes. */
	public long getCacheDbSize(Context context) {
		return context.getDatabasePath(cacheDatabaseName).length();
	}

	// ---- strings

	/** The rules of PostURLHTTPDispatcher.splitString, which this uses. */
	public String[] splitString(String str, String delimeter) {
		return new PostURLHTTPDispatcher().splitString(str, delimeter);
	}

	public String joinStrings(String[] parts, String separator) {
		return TextUtils.join(separator, parts);
	}

	/** 32-character lower-case hex. */
	public String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return "";
		}
	}

	// ---- device and display

	public int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public int getDisplayWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public int getDisplayHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/** The device id sent in the User-Agent and used in the login key: the Android id. */
	public String getMacAddress2(Context context) {
		return getAndroidId(context);
	}

	public String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The device's Google account names, comma-separated ("" when none are visible). */
	public String getAccountNames(Context context) {
		ArrayList<String> names = new ArrayList<String>();
		for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
			names.add(account.name);
		}
		return TextUtils.join(",", names);
	}

	public String getDeviceModel(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isServiceRunning(Class<?> serviceClass, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) return true;
		}
		return false;
	}

	/** The page a hidden WebView loads to register this device with the server. */
	public String buildRegistrationUrl(Context context) {
		return cpgUrl + "andropush_pg.cfm?reg=&w=" + URLEncoder.encode(getAndroidId(context)) + "&d=android";
	}

	// ---- notifications

	/**
	 * Posts notification id. Tapping it opens HomeActivity with the extras it reads:
	 * "notification" (the id), "nURL" (menuData, the breadcrumb rows HomeActivity queues to
	 * reopen), "nContent" (the message) and "nDescription" (sourceKey).
	 */
	public void showNotification(Context context, String title, String ticker, String message, String menuData, String sourceKey, Bitmap icon, Bitmap bigImage, int id) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("notification", String.valueOf(id));
		intent.putExtra("nURL", menuData);
		intent.putExtra("nContent", message);
		intent.putExtra("nDescription", sourceKey);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("cpgpray", "CPG Pray", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "cpgpray");
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_notification);
		builder.setContentTitle(title);
		builder.setTicker(ticker);
		builder.setContentText(message);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		if (icon != null) builder.setLargeIcon(icon);
		if (bigImage != null) builder.setStyle(new Notification.BigPictureStyle().bigPicture(bigImage));
		manager.notify(id, builder.build());
	}

	public void cancelNotification(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	/** Three short vibrations. */
	public void vibrate3(Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[] { 0, 300, 200, 300, 200, 300 }, -1);
	}

	// ---- bitmaps

	/** Decodes a Base64 image body; null when it is not an image. */
	public static Bitmap decodeBitmap(String base64) {
		try {
			byte[] data = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}

	/** The largest centred circle of the bitmap, transparent outside. */
	public Bitmap toCircleBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	// ---- Bible database (the bible_id.sqlite asset that DBHandler copies)
	//
	// Every row has the fields, joined by "{|||}":
	//  0 testament name, 1 row kind, 2 path under cpgUrl that opens the row, 3 ".", 4 book id
	//  (search hits "." there: KitabSearchList shows field 4 as a picture), 5 book name, 6 book
	//  short name, 7 chapter, 8 verse, 9 verse text, 10 verse, 11 testament id, 12 book id.
	// Kinds: 30 book, 31 chapter, 32 verse number, 33 verse text (GridViewKitab), 35 search hit
	// (KitabSearchList). Lists are one section of rows joined by "{,,,}"; search hits are
	// joined by "{;;;}".

	/** Copies the asset first when the local copy is missing or out of date (DBHandler). */
	public void openBibleDatabase(Context context) {
		try {
			new DBHandler(context).createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bibleDatabase = SQLiteDatabase.openDatabase(context.getDatabasePath(bibleDatabaseName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	public void closeBibleDatabase() {
		bibleDatabase.close();
	}

	private ArrayList<String> getBibleRows(String kind, String columns, String condition, String[] args) {
		ArrayList<String> rows = new ArrayList<String>();
		Cursor cursor = bibleDatabase.rawQuery("SELECT t.name, b.testament, b.id, b.name, b.short, " + columns
				+ ", (SELECT MAX(chapter) FROM verses WHERE book = b.id) FROM verses v JOIN books b ON b.id = v.book"
				+ " JOIN testaments t ON t.id = b.testament WHERE " + condition, args);
		while (cursor.moveToNext()) {
			String testament = cursor.getString(1), book = cursor.getString(2), chapter = cursor.getString(5), verse = cursor.getString(6);
			String path;
			if (kind.equals("30")) path = "bbappsa/?kitabchapter=" + book + "&testamentzz=" + testament;
			else if (kind.equals("31")) path = "bbappsa/?kitabverse=" + chapter + "&bookidz=" + book;
			else path = "bbappsa/?detKitab=" + chapter + "&bookidz=" + book + "&testamentzz=" + testament + "&chapterz=" + chapter
					+ "&maxchap=" + cursor.getString(8) + "&minchap=1&selverse=" + verse;
			rows.add(joinStrings(new String[] { cursor.getString(0), kind, path, ".", kind.equals("35") ? "." : book, cursor.getString(3),
					cursor.getString(4), chapter, verse, cursor.getString(7), verse, testament, book }, "{|||}"));
		}
		cursor.close();
		return rows;
	}

	/** Book rows of testament 1 or 2, or of both for 0. */
	public String getBookList(int testament) {
		String t = String.valueOf(testament);
		return TextUtils.join("{,,,}", getBibleRows("30", "0, 0, '.'", "(? = '0' OR b.testament = ?) GROUP BY b.id ORDER BY b.id", new String[] { t, t }));
	}

	public String getChapterList(int book) {
		return TextUtils.join("{,,,}", getBibleRows("31", "v.chapter, 0, '.'", "v.book = ? GROUP BY v.chapter ORDER BY v.chapter", new String[] { String.valueOf(book) }));
	}

	/** Verse-number rows of one chapter. */
	public String getChapterDetails(int book, int chapter) {
		return TextUtils.join("{,,,}", getBibleRows("32", "v.chapter, v.verse, v.text", "v.book = ? AND v.chapter = ? ORDER BY v.verse",
				new String[] { String.valueOf(book), String.valueOf(chapter) }));
	}

	/** All verses of the chapter; KitabList scrolls to verse itself. */
	public String getVerseDetails(int book, int chapter, int verse) {
		return TextUtils.join("{,,,}", getBibleRows("33", "v.chapter, v.verse, v.text", "v.book = ? AND v.chapter = ? ORDER BY v.verse",
				new String[] { String.valueOf(book), String.valueOf(chapter) }));
	}

	/** Verses begin to end of the chapter; verse is the one the range was opened from. */
	public String getVerseRange(int book, int chapter, int verse, int begin, int end) {
		return TextUtils.join("{,,,}", getBibleRows("33", "v.chapter, v.verse, v.text", "v.book = ? AND v.chapter = ? AND v.verse BETWEEN ? AND ? ORDER BY v.verse",
				new String[] { String.valueOf(book), String.valueOf(chapter), String.valueOf(begin), String.valueOf(end) }));
	}

	/**
	 * Verses containing query (any case), pageSize per page from page 1. testaments is the
	 * search form's two flags, old then new testament, "1" to include it ("11" both). When
	 * another page follows, a last row links to it ("...&cpage=N"). "" when the page is empty.
	 */
	public String searchVerses(String query, int pageSize, int page, String testaments) {
		ArrayList<String> rows = getBibleRows("35", "v.chapter, v.verse, v.text",
				"v.text LIKE ? AND ((b.testament = 1 AND ? = '1') OR (b.testament = 2 AND ? = '1'))"
				+ " ORDER BY v.book, v.chapter, v.verse LIMIT ? OFFSET ?",
				new String[] { "%" + query + "%", testaments.substring(0, 1), testaments.substring(1, 2),
						String.valueOf(pageSize + 1), String.valueOf((page - 1) * pageSize) });
		if (rows.size() > pageSize) {
			rows.remove(pageSize);
			rows.add("Berikutnya{|||}1{|||}bbappsa/?viewsearchlist=&cpage=" + (page + 1) + "{|||}.{|||}.");
		}
		return TextUtils.join("{;;;}", rows);
	}
}
