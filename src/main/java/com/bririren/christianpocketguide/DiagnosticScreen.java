/*
 * Shows cache counters and timestamps read from the local cache database, handles replies to login
 * and logout requests, and loads a picked or captured image into an on-screen preview. updateStats
 * opens the cache database, reads counters and epoch-millisecond timestamps, formats them and
 * closes it again; it runs on create and on each refresh tap. HTTPRequestCallback either blanks
 * the stored profile keys on a logout reply or parses a Base64 login reply into profile keys, then
 * shows a dialog that needs OK to dismiss and hides the upload indicator. onActivityResult handles
 * request codes 1, 2 and 3; on success each writes a JPEG under the cache directory and shows an
 * image in imageView.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class DiagnosticScreen extends ActivityTemplate implements OnClickListener{
	/**
	 * Hands each link the WebView tries to open to an ACTION_VIEW intent; returning true stops the
	 * WebView from loading it itself. It relies on the activity field being assigned, because
	 * startActivity is called through it.
	 */
	private class wvClient extends WebViewClient {
		DiagnosticScreen activity;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		}
	}
	/**
	 * Shared cache helper; each use below opens the cache database, reads or writes, then closes
	 * it again.
	 */
	private CommonLibrary database = new CommonLibrary();
	private CookieManager cookieManager;

	FrameLayout indicatorLayout;
	/**
	 * Set to true only when a login reply is accepted and its OK button is pressed.
	 */
	boolean loggedIn;
	ExifInterface exifInterface;
	ImageView imageView;
	/**
	 * Read back when request code 2 returns; a null value skips that branch.
	 */
	Uri pendingImageUri;
	TextView pathText;
	/**
	 * Starts as "unknown"; result handling first holds the source image path here, then replaces
	 * it with the path of the re-encoded cache copy.
	 */
	String imagePath = "unknown";
	/**
	 * EXIF orientation as text, "0" when absent; it is parsed as an int for the rotation switch.
	 */
	String orientation = "0";
	/**
	 * Cleared by every HTTP reply; the back-key handler reads it.
	 */
	boolean uploading = false;

	/**
	 * Reads counters and last-run timestamps from the cache and writes them into four labels.
	 * Timestamps are epoch milliseconds formatted as yyyy-MM-dd kk:mm:ss, where kk gives hours
	 * 1-24; an empty or unparsable timestamp leaves the date blank instead of failing. CounterT1
	 * and TIMID3 are parsed outside any catch, so a non-numeric value there throws.
	 */
	protected void updateStats(){
		TextView textView04,textView05,textView06,textView01;
		Calendar calendar=Calendar.getInstance();
		int counterT1;
		textView04 = (TextView) findViewById(R.id.TextView04);
		textView05 = (TextView) findViewById(R.id.TextView05);
		textView06 = (TextView) findViewById(R.id.TextView06);
		textView01 = (TextView) findViewById(R.id.TextView01);
		// Opened once for all reads below and closed after the last getCacheValue, before the push
		// date is formatted.
		database.openCacheDatabase(getApplicationContext());

		String s=database.getCacheValue("LastT1").value;
		counterT1=Integer.parseInt(database.getCacheValue("CounterT1").value);
		String tgl="";
		try {
			calendar=Calendar.getInstance();
			// An empty LastT1 makes parseLong throw, and the catch leaves tgl empty rather than
			// stopping the update.
			calendar.setTimeInMillis(Long.parseLong(s));
			tgl=(String) DateFormat.format("yyyy-MM-dd kk:mm:ss", calendar.getTime());
		} catch (Exception e) {
			tgl="";
		}
		textView04.setText("T1 : "+counterT1+", "+tgl);

		String counterT2=database.getCacheValue("CounterT2").value;
		String s2=database.getCacheValue("LastT2").value;
		String tgl2="";
		try {
			calendar=Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(s2));
			tgl2=(String) DateFormat.format("yyyy-MM-dd kk:mm:ss", calendar.getTime());
		} catch (Exception e) {
			tgl2="";
		}
		long timid3 = Long.parseLong(database.getCacheValue("TIMID3").value);
		// TIMID3 is taken as minutes: the calendar, still holding LastT2 or the current time if
		// that parse failed, is moved back by TIMID3 × 60000 ms, so 5 moves it back 300000 ms.
		calendar.setTimeInMillis(calendar.getTimeInMillis()-(1000*60*timid3));
		textView05.setText("T2 : "+counterT2+", "+tgl2);

		textView06.setText("Ver :"+database.version+"\nRec Count : "+database.getCacheEntryCount(getApplicationContext())+" | Rec Size : "+database.getCacheDbSize(getApplicationContext()));

		String thumbCount = database.getCacheValue("pushCount").value;
		String dCoin = database.getCacheValue("LastPush").value;
		database.closeCacheDatabase();
		String ff="";
		try {
			calendar=Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(dCoin));
			ff=(String) DateFormat.format("yyyy-MM-dd kk:mm:ss", calendar.getTime());
		} catch (Exception e) {
			ff="";
		}
		textView01.setText("P-UNREG, "+thumbCount+", "+ff);
	}

	/**
	 * Handles the reply to a login or logout request; a URL containing "?logout=" marks logout,
	 * and any other URL is treated as a login reply. Both paths clear uploading, build a dialog
	 * that can only be closed with OK, and hide the upload indicator once it is shown.
	 */
	public void HTTPRequestCallback(final String encoded, String tag, String requestURL)
	{
		AlertDialog.Builder dialog;
		boolean isLogout = requestURL.contains("?logout=");
		uploading = false;
		if(isLogout)
		{
			// Blanks each stored profile key, then sets finishUntilLevel to 1 in a second
			// open/close pass.
			database.openCacheDatabase(getApplicationContext());
			database.saveCache("islogin", "", "0");
			database.saveCache("userid", "", "0");
			database.saveCache("namauser", "", "0");
			database.saveCache("membersince", "", "0");
			database.saveCache("email", "", "0");
			database.saveCache("phonenumber", "", "0");
			database.saveCache("datebirth", "", "0");
			database.saveCache("monthbirth", "", "0");
			database.saveCache("yearbirth", "", "0");
			database.saveCache("thumbads", "", "0");
			database.saveCache("statprofz", "", "0");
			database.saveCache("dcoin", "", "0");
			database.closeCacheDatabase();
			database.openCacheDatabase(getApplicationContext());
			database.saveCache("finishUntilLevel", "1", "0");
			database.closeCacheDatabase();
			// Re-running onResume restarts cookie sync and refreshes the drawer list before the
			// dialog appears.
			onResume();
			drawerAdapter.notifyDataSetChanged();
			final String decoded1 = new String(Base64.decode(encoded, Base64.DEFAULT));
			dialog = new AlertDialog.Builder(DiagnosticScreen.this)
			.setTitle(R.string.app_name)
			.setMessage("Berhasil Logout")
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					onResume();
				}
			});
		}
		else
		{
			// The reply is Base64; decoded text other than "ERROR" (trimmed, any case) that splits
			// on "|" into at least 12 fields counts as a successful login.
			final String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));			
			final boolean loginOk = !decoded.trim().equalsIgnoreCase("ERROR") && database.splitString(decoded.trim(), "|").length >= 12;
			String message = "tidak berhasil Login";
			if (loginOk)
				message = "berhasil Login";
			dialog = new AlertDialog.Builder(DiagnosticScreen.this)
			.setTitle(R.string.app_name)
			.setMessage(message.trim())
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (loginOk)
					{
						// The decoded reply must split on "|" into at least 12 fields; fields 5
						// and 6 are not stored, and fewer fields take the failure branch.
						loggedIn = true;
						database.openCacheDatabase(getApplicationContext());
						String[] loginCol = database.splitString(decoded.trim(), "|");
						database.saveCache("islogin", "1", "0");
						database.saveCache("userid", loginCol[0], "0");
						database.saveCache("namauser", loginCol[1], "0");
						database.saveCache("membersince", loginCol[2], "0");
						database.saveCache("email", loginCol[3], "0");
						database.saveCache("phonenumber", loginCol[4], "0");
						database.saveCache("datebirth", loginCol[7], "0");
						database.saveCache("monthbirth", loginCol[8], "0");
						database.saveCache("yearbirth", loginCol[9], "0");
						database.saveCache("thumbads", loginCol[10], "0");
						database.saveCache("statprofz", loginCol[11], "0");
						database.saveCache("dcoin", "", "0");
						database.closeCacheDatabase();
						// Closes this screen only after all profile keys are saved.
						finish();
					}
					else
					{
						String check = decoded.toLowerCase().trim();
						if(check.startsWith("0|"))
						{
						}
					}
				}
			});
		}
		// Both branches assign dialog, so it is shown for login and logout alike.
		dialog.setCancelable(false).create().show();
		indicatorLayout.setVisibility(View.GONE);
	}

	/**
	 * Request 1 takes an image URI from the returned intent, 2 uses pendingImageUri, and 3 copies
	 * the returned stream to cam.jpg; other codes are ignored. Codes 1 and 2 rotate by EXIF
	 * orientation and rescale to 1024 px wide before saving.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			Uri uri = null;

			if (data != null && resultCode == RESULT_OK)
				uri = data.getData();

			if (uri != null) {
				// A content URI is resolved to a file path through the MediaStore DATA column; a
				// file URI uses its path part directly, and any other scheme keeps the previous
				// imagePath.
				if (uri.getScheme().toString().compareTo("content") == 0){
					Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
					if (cursor.moveToFirst())
					{
						imagePath = cursor.getString(0);
					}
					cursor.close();
				}
				else if (uri.getScheme().compareTo("file") == 0)
					imagePath = uri.getEncodedSchemeSpecificPart();
				// EXIF orientation 3, 6 and 8 map to 180°, 90° and -90°; any other value leaves
				// the matrix as identity.
				orientation = readExifOrientation(imagePath);
				Matrix matrix = new Matrix();
				int imageOrientation = Integer.parseInt(orientation);
				switch(imageOrientation) {
				case 3:
					matrix.postRotate(180);
					break;
				case 6:
					matrix.postRotate(90);
					break;
				case 8:
					matrix.postRotate(-90);
					break;
				}

				Bitmap bmpNormal = BitmapFactory.decodeFile(imagePath);
				if (bmpNormal == null) {
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					return;
				}
				int dstWidth;
				dstWidth = 1024;
				// scale to a fixed width, keeping the aspect ratio
				double scale = (double)dstWidth / (double)bmpNormal.getWidth();
				// For example a 2048×1536 image gives scale 0.5 and height 768; an image narrower
				// than 1024 is scaled up.
				double h = (double)bmpNormal.getHeight() * scale;
				Bitmap scaledBitmap = Bitmap.createScaledBitmap (bmpNormal, dstWidth, (int)h, true);
				// Rotation is applied after scaling, so a 90° turn of a 1024×768 bitmap yields
				// 768×1024.
				final Bitmap outBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

				File filePath = new File(imagePath);
				long filesize = filePath.length();

				// The label shows the source path, set before imagePath is replaced by the cache
				// copy.
				pathText.setText(imagePath);

				try {
					// Naming by the current time in hex gives each pick made in a different
					// millisecond its own file.
					String filename = Long.toHexString(System.currentTimeMillis()) + ".jpg";
					FileOutputStream out;
					out = new FileOutputStream(new File(getCacheDir(), filename));
					outBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
					// From here imagePath names the quality-80 JPEG in the cache directory, not
					// the source.
					imagePath = new File(getCacheDir(), filename).getAbsolutePath();
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				imageView.setImageBitmap(outBitmap);
			}
		}
		else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				Uri uri = pendingImageUri;
				if (uri != null) {
					Bitmap bmpNormal = null;
					ContentResolver cr = getContentResolver();
					// Notifies observers that the URI changed, then decodes the full bitmap
					// through MediaStore; any failure in decoding, lookup or scaling reaches the
					// outer catch and its toast.
					cr.notifyChange(uri, null);
					try {
						bmpNormal = MediaStore.Images.Media.getBitmap(cr, uri);						
						if (uri.getScheme().toString().compareTo("content") == 0){
							Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
							if (cursor.moveToFirst())
							{
								imagePath = cursor.getString(0);
							}
							cursor.close();
						}
						else if (uri.getScheme().compareTo("file") == 0)
							imagePath = uri.getEncodedSchemeSpecificPart();
						// As in request 1, the label gets the source path before the re-encoded
						// copy replaces imagePath.
						pathText.setText(imagePath);
						
						orientation = readExifOrientation(imagePath);
						Matrix matrix = new Matrix();
						int imageOrientation = Integer.parseInt(orientation);
						switch(imageOrientation) {
						case 3:
							matrix.postRotate(180);
							break;
						case 6:
							matrix.postRotate(90);
							break;
						case 8:
							matrix.postRotate(-90);
							break;
						}
						int dstWidth;
						dstWidth = 1024;
						// scale to a fixed width, keeping the aspect ratio
						double scale = (double)dstWidth / (double)bmpNormal.getWidth();
						double h = (double)bmpNormal.getHeight() * scale;
						Bitmap scaledBitmap = Bitmap.createScaledBitmap (bmpNormal, dstWidth, (int)h, true);
						final Bitmap outBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

						imageView.setImageBitmap(outBitmap);
						try {
							String filename = Long.toHexString(System.currentTimeMillis()) + ".jpg";
							FileOutputStream out;
							out = new FileOutputStream(new File(getCacheDir(), filename));
							outBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
							imagePath = new File(getCacheDir(), filename).getAbsolutePath();
							out.flush();
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
					catch (Exception e) 
					{
						Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				InputStream imgis = null;
				ByteArrayOutputStream outputStr = null;
				File outFile;
				FileOutputStream fileOutStr = null;
				try {
					// Decodes the returned stream, re-encodes it at JPEG quality 40 in memory,
					// writes the bytes to cam.jpg and decodes that file back for display.
					imgis = getContentResolver().openInputStream(data.getData());
					Bitmap cameraselect = BitmapFactory.decodeStream(imgis);
					if (cameraselect == null) {
						Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
						return;
					}

					outputStr = new ByteArrayOutputStream();
					cameraselect.compress(Bitmap.CompressFormat.JPEG, 40, outputStr);
					// The fixed name means each new result replaces the previous cam.jpg.
					outFile = new File(getCacheDir(), "cam.jpg");
					fileOutStr = new FileOutputStream(outFile);

					try {
						fileOutStr.write(outputStr.toByteArray());
					} 
					catch (IOException e) {
						e.printStackTrace();
					}
					final String finalPath = outFile.getAbsolutePath();
					Bitmap resultBitmap = BitmapFactory.decodeFile(finalPath);
					imageView.setImageBitmap(resultBitmap);
					pathText.setText(finalPath);

					fileOutStr.flush();
					fileOutStr.close();
					outputStr.close();
					imgis.close();

					// The orientation is only stored in the field; this branch applies no
					// rotation.
					orientation = readExifOrientation(finalPath);

				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// closeQuietly skips nulls, so streams not yet opened when an exception hit
					// are ignored; streams already closed above are closed again.
					closeQuietly(fileOutStr);
					closeQuietly(outputStr);
					closeQuietly(imgis);
				}
			}
		}
	}

	/**
	 * Expects the view's tag to be a String[] of at least three entries; if the third contains
	 * "cpgcom=", finishUntilLevel is set to 1 before the screen closes. A null or short array
	 * throws inside the try and shows an error toast without closing.
	 */
	public void onClick(View v) {
		String[] cacheData = (String[]) v.getTag();
		try
		{
			if(cacheData[2].contains("cpgcom="))
			{
				database.openCacheDatabase(getApplicationContext());
				database.saveCache("finishUntilLevel", "1", "0");
				database.closeCacheDatabase();
			}
			finish();
		}
		catch(Exception e)
		{
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}

	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the drawer toggle in step with the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Reads navLevel (default 1) and backGroupBase (empty when the extra is absent) from the
	 * intent inside a try, so a failure there leaves those fields as they were. Then it inflates
	 * the layout, sets up the drawer and cookie syncing, hides the upload indicator, fills the
	 * stats and wires the refresh button.
	 */
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		try {
			final String allUrls = database.cpgUrl+"bbappsa/?login=|"+database.cpgUrl+"bbappsa/?viewprofile=";
			String[] urls = database.splitString(allUrls, "|");
			String[] tabText = database.splitString(allUrls, "|");				
			Intent intent = getIntent();
			final String passRequest = intent.getStringExtra("requestURL");
			navLevel = navLevel = intent.getIntExtra("intentLevel", 1);
			String gn = getIntent().getStringExtra("backGroup");
			if(gn == null)
				gn = "";
			backGroupBase = gn;
		} catch (Exception e) {}
		setContentView(R.layout.diagnosticscreen);
		// Created here because onPause and onResume call CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);
		setupDrawer(savedInstanceState);
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);		
		indicatorLayout = (FrameLayout)findViewById(R.id.indi_upload);	
		indicatorLayout.setVisibility(View.GONE);
		// An empty listener makes the indicator clickable, so it takes taps instead of views
		// beneath it.
		indicatorLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		updateStats();
		
		Button buttonRefresh = (Button) findViewById(R.id.buttonRefresh);
		buttonRefresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateStats();
				try
				{
					// Plays the default notification sound after a refresh; any failure there is
					// ignored.
					Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
					r.play();
				} catch (Exception e) {}
			}
		});
	}

	/**
	 * Back finishes the screen whatever uploading holds and reports the key as handled; other keys
	 * return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			boolean continueAfter = true;			
			if(uploading)			
				continueAfter = true;			
			if(continueAfter)
				finish();
			return true;
		}
		return false;
	}

	protected void onPause() {
		// Cookie sync runs only between onResume and onPause.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		drawerAdapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * Returns the EXIF orientation tag as text, or "0" when the file cannot be read or has no tag;
	 * the ExifInterface is kept in a field.
	 */
	public String readExifOrientation(String path) {
		String orientation = "0";
		try {
			exifInterface = new ExifInterface(path);
			orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (orientation == null)
			orientation = "0";
		return orientation;
	}

	/**
	 * Closes c when it is non-null, logging an IOException instead of throwing it.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
