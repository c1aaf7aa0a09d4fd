/*
 * Lets a user ask for a forgotten password by picking an identifier type in a spinner, typing the
 * value and posting it to urls[0] through PostURLHTTPDispatcher; the reply comes back in
 * HTTPRequestCallback and is shown in a dialog. onCreate builds a breadcrumb header from
 * backGroupBase, and each breadcrumb tap writes finishUntilLevel to the cache and calls onResume.
 * onActivityResult turns a picked or captured image into a JPEG in the cache directory, storing
 * its path in filePath and its EXIF orientation in orientation. submitForgotPassword then sends
 * both, attaching the file only when filePath is no longer "unknown". The fields submitting,
 * dispatcher and emptyMessage carry state between the click handlers, the network callback and the
 * back key.
 */
package com.bririren.christianpocketguide;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the header button lm only; the form's other views get their own
 * anonymous listeners.
 */
public class ForgotPassword extends ActivityTemplate implements OnClickListener {
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards the new configuration to drawerToggle as well as to the superclass.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	TextView pathText;

	ImageView previewImage;
	private CookieManager cookieManager;
	/**
	 * Filled in onCreate by splitting two URLs on "|": index 0 is the forgotpassword endpoint used
	 * for submission, index 1 the viewlogin one.
	 */
	String[] urls;
	ExifInterface exifInterface;
	/**
	 * Request code 2 loads the photo from this URI, and that branch does nothing while it is null.
	 */
	Uri photoUri;
	EditText titleEdit;
	ImageView submitButton;
	FrameLayout uploadIndicator;
	public Spinner typeSpinner;
	/**
	 * Text shown when the submit button is tapped with an empty field; the spinner listeners
	 * replace it to match the selected type.
	 */
	public String emptyMessage = "silakan lengkapi e-Mail Anda";

	@Override
	protected void onActivityResult(int i, int j, Intent data) {
		if (i == 1) {
			Uri uri = null;
			if ((data != null) && (j == -1)) {
				uri = data.getData();
			}
			if (uri != null) {
				// A content URI is resolved to a file path through the MediaStore DATA column, and
				// a file URI gives its path directly; any other scheme leaves filePath unchanged.
				if (uri.getScheme().toString().compareTo("content") == 0) {
					Cursor cursor = this.getContentResolver().query(uri,
							new String[] { android.provider.MediaStore.Images.ImageColumns.DATA },
							null, null, null);

					if (cursor.moveToFirst()) {
						filePath = cursor.getString(0);
					}
					cursor.close();
				} else if (uri.getScheme().compareTo("file") == 0)
					filePath = uri.getEncodedSchemeSpecificPart();

				orientation = readOrientation(filePath);

				Matrix matrix = new Matrix();
				// readOrientation returns "0" when there is no tag, which matches no case below,
				// so the matrix stays identity.
				int o = Integer.parseInt(orientation);

				// Only the three rotation values turn the image; 270 is done as -90, which is the
				// same turn. Other EXIF values, such as flips, leave it as decoded.
				switch (o) {
				case ExifInterface.ORIENTATION_NORMAL:
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.postRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.postRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.postRotate(-90);
					break;
				}

				Bitmap bitmap = BitmapFactory.decodeFile(filePath);

				double h = bitmap.getHeight();
				double w = bitmap.getWidth();
				// Scales to a width of 1024 and keeps the aspect ratio: a 3000x4000 photo gives
				// ratio 0.3413 and height 1365.33, truncated to 1365.
				double ratio = (1024.0 / w);
				double newHeight = (double) (h * ratio);

				bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) newHeight, true);

				// Rotation is applied after scaling, so a 90 degree turn of the 1024x1365 bitmap
				// gives 1365x1024.
				Bitmap bitmapOrig = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);

				long ln = new File(filePath).length();

				// The label shows the source path before filePath is switched to the cache copy.
				pathText.setText(filePath);
				try {
					// The name is the current time in hex, so each pick writes a new file. If
					// opening the stream fails, filePath keeps the source path and that file is
					// what gets uploaded.
					File f = new File(getCacheDir(), Long.toHexString(System
							.currentTimeMillis()) + ".jpg");
					OutputStream outStream = new FileOutputStream(f);

					bitmapOrig.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
					filePath = f.getAbsolutePath();

					outStream.flush();
					outStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				previewImage.setImageBitmap(bitmapOrig);
			}
		} else if (i == 2) {
			if (j == -1) {
				if (photoUri != null) {
					ContentResolver cr = getContentResolver();

					// Notifies observers of photoUri before the image is read back from it.
					cr.notifyChange(photoUri, null);

					Bitmap bitmap = null;

					try {
						// Any exception from here to the end of the branch is caught below and
						// shown as a short "Failed to load" toast.
						bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, photoUri);

						if (photoUri.getScheme().toString().compareTo("content") == 0) {
							Cursor cursor = getContentResolver().query(
									photoUri,
									new String[] { android.provider.MediaStore.Images.ImageColumns.DATA },
									null, null, null);

							if (cursor.moveToFirst()) {
								filePath = cursor.getString(0);
							}
							cursor.close();
						} else if (photoUri.getScheme().compareTo("file") == 0)
							filePath = photoUri.getEncodedSchemeSpecificPart();

						pathText.setText(filePath);
						// The orientation comes from the original file, read before the bitmap is
						// rotated.
						orientation = readOrientation(filePath);
						Matrix matrix = new Matrix();
						int o = Integer.parseInt(orientation);

						switch (o) {
						case ExifInterface.ORIENTATION_NORMAL:
							break;
						case ExifInterface.ORIENTATION_ROTATE_90:
							matrix.postRotate(90);
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							matrix.postRotate(180);
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							matrix.postRotate(-90);
							break;
						}

						double h = bitmap.getHeight();
						double w = bitmap.getWidth();
						double ratio = (1024.0 / w);
						double newHeight = (double) (h * ratio);

						bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) newHeight, true);

						Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
								bitmap.getHeight(), matrix, true);

						previewImage.setImageBitmap(bmp);
						try {
							File f = new File(getCacheDir(), Long.toHexString(System
									.currentTimeMillis()) + ".jpg");
							OutputStream outStream = new FileOutputStream(f);

							bmp.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
							filePath = f.getAbsolutePath();

							outStream.flush();
							outStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else if (i == 3) {
			// Request code 3 recompresses at quality 40 into cache/cam.jpg, overwriting any
			// earlier copy; it does not scale or rotate the image.
			if (j == RESULT_OK) {
				try {
					InputStream areader = getContentResolver().openInputStream(data.getData());
					Bitmap bmp = BitmapFactory.decodeStream(areader);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.JPEG, 40, baos);

					File f = new File(getCacheDir(), "cam.jpg");
					OutputStream outStream = new FileOutputStream(f);

					try {
						outStream.write(baos.toByteArray());
					} catch (IOException e) {
						e.printStackTrace();
					}
					String fileName = f.getAbsolutePath();
					filePath = fileName;
					// The preview is decoded back from the cache file rather than taken from the
					// bitmap in memory.
					bmp = BitmapFactory.decodeFile(fileName);
					previewImage.setImageBitmap(bmp);
					pathText.setText(fileName);
					outStream.flush();
					outStream.close();
					baos.close();
					areader.close();
					// Orientation is read from the recompressed cache file, not from the source.
					orientation = readOrientation(fileName);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sent as the imageOrientation field; stays "0" until an image is chosen.
	 */
	String orientation = "0";

	/**
	 * Returns the raw EXIF orientation attribute, or "0" when the file can't be read or has no
	 * orientation tag. It also stores the ExifInterface in the field.
	 */
	public String readOrientation(String path) {
		String orientation = "0";
		try {
			exifInterface = new ExifInterface(path);
			String value = exifInterface.getAttribute(android.media.ExifInterface.TAG_ORIENTATION);
			if (value != null)
				orientation = value;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return orientation;
	}

	public void submitForgotPassword() {

		uploadIndicator.setVisibility(View.VISIBLE);
		submitting = true;

		String field = "";
		// If the field holds exactly the text "No. Ponsel", the word "phone" is sent; otherwise
		// the trimmed input is sent.
		String name = titleEdit.getText().toString().equals("No. Ponsel") ? "phone" : titleEdit
				.getText().toString().trim();

		dispatcher = new PostURLHTTPDispatcher();
		// The type is the spinner text lowercased and URL-encoded. The last argument is "/" plus
		// the display size, for example "/1080x1920". A "file=filename=" entry is added only once
		// an image has replaced the "unknown" marker.
		dispatcher.sendWithExtraData(ForgotPassword.this, getApplicationContext(), urls[0],
				field + "field=forgotpass=" + URLEncoder.encode(name.toString()) + "<^>" + "field=type="
						+ URLEncoder.encode(String.valueOf(typeSpinner.getSelectedItem()).toLowerCase())
						+ "<^>" + "field=submit_upload=0" + "<^>" + "field=imageOrientation="
						+ orientation + "<^>" + (filePath.equals("unknown") ? "" : "file=filename=" + filePath), true, "/"
						+ common.getDisplayWidth(this) + "x" + common.getDisplayHeight(this));
	}

	@Override
	public void HTTPRequestCallback(String html, String TAG, String urlIn) {
		submitting = false;
		uploadIndicator.setVisibility(View.GONE);
		// A logout URL blanks each stored session key, resets finishUntilLevel to 1, refreshes the
		// drawer and shows a fixed message instead of the server reply.
		if (urlIn.contains("?logout=")) {
			common.openCacheDatabase(getApplicationContext());
			common.saveCache("islogin", "", "0");
			common.saveCache("userid", "", "0");
			common.saveCache("namauser", "", "0");
			common.saveCache("membersince", "", "0");
			common.saveCache("email", "", "0");
			common.saveCache("phonenumber", "", "0");
			common.saveCache("datebirth", "", "0");
			common.saveCache("monthbirth", "", "0");
			common.saveCache("yearbirth", "", "0");
			common.saveCache("thumbads", "", "0");
			common.saveCache("statprofz", "", "0");
			common.saveCache("dcoin", "", "0");
			common.closeCacheDatabase();

			// update finish level
			common.openCacheDatabase(getApplicationContext());
			common.saveCache("finishUntilLevel", String.valueOf(1), "0");
			common.closeCacheDatabase();

			this.onResume();
			drawerAdapter.notifyDataSetChanged();

			String messages = new String(Base64.decode(html, Base64.DEFAULT));
			String logoutMsg = "Berhasil Logout";

			new AlertDialog.Builder(ForgotPassword.this).setTitle(R.string.app_name)
					.setMessage(logoutMsg.trim())
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							ForgotPassword.this.onResume();
						}
					}).setCancelable(false).create().show();

		} else {

			// The body is Base64, and the text after the first "|" is shown. Both branches take
			// element 1, so "OK|Sent" and "ERR|Not found" show "Sent" and "Not found".
			String message = new String(Base64.decode(html, Base64.DEFAULT));
			String reply;
			if (!message.trim().startsWith("OK"))
				reply = common.splitString(message.trim(), "|")[1];
			else
				reply = common.splitString(message.trim(), "|")[1];

			// The dialog's button calls finish.

			new AlertDialog.Builder(ForgotPassword.this).setTitle(R.string.app_name)
					.setMessage(reply.trim())
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					}).setCancelable(false).create().show();
		}
		uploadIndicator.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		// Cookie syncing is paused with the activity and restarted in onResume.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		drawerAdapter.notifyDataSetChanged();

		super.onResume();


	}

	/**
	 * The "unknown" marker means no image has been chosen; submitForgotPassword compares against
	 * it before adding the file entry.
	 */
	String filePath = "unknown";


	/**
	 * Scratch string that holds three different values during onCreate; the last one becomes the
	 * tag of lm.
	 */
	String headerHtml = "";
	private CommonLibrary common = new CommonLibrary();
	/**
	 * After the header loop this holds the parts of the last backGroupBase entry, which set the
	 * title text and icon below.
	 */
	String[] menuParts;

	@Override
	public void onClick(View v) {
		try {
			finish();
		} catch (Exception e) {
			Toast.makeText(ForgotPassword.this, "error", Toast.LENGTH_SHORT).show();
		}

	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String breadcrumb = "";
		super.onCreate(savedInstanceState);

		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		try {
			// Two URLs are joined with "|" and split back into urls.
			String urltmp = common.cpgUrl + "bbappsa/?forgotpassword=|" + common.cpgUrl
					+ "bbappsa/?viewlogin=";
			String[] items = common.splitString(urltmp, "|");
			urls = common.splitString(urltmp, "|");

			Intent it = getIntent();
			String requestURL = it.getStringExtra("overrideURL");
			requestURL = it.getStringExtra("requestURL");

			// Nesting depth passed by the caller, default 1; the breadcrumb handlers compute cache
			// levels from it.
			navLevel = navLevel = it.getIntExtra("intentLevel", 1);

			// backGroupBase is a comma-separated list of "label|flag|path|.|icon|image" entries.
			// This screen appends its own entry so it is always last. An exception anywhere in
			// this block is swallowed, and setup continues with whatever was set.
			backGroupBase = it.getStringExtra("backGroup") != null ? it.getStringExtra("backGroup")
					: "";
			backGroupBase += ",Lupa Password|1|bbappsa/?forgotpassword=|.|ic_1_01.png|res/st_bulletin_cpg.png";

		} catch (Exception e) {

		}
		setContentView(R.layout.forgotpassword);
		setupDrawer(savedInstanceState);

		// createInstance must run before onResume and onPause call CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		headerHtml = "Lupa Password|1|bbappsa/?searchart=|.|ic_1_11.png|res/st_searchart_cpg.png";
		menuParts = common.splitString(headerHtml, "|");

		// header menu: one breadcrumb button per level of the back group
		final LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		final LinearLayout headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
		LayoutInflater inflater1 = LayoutInflater.from(getApplicationContext());
		headerHtml = "";
		final String[] parentM = common.splitString(backGroupBase, ",");
		// One headerbutton2 view per back-group entry; only the first keeps its home text visible.
		for (int xc = 0; xc < parentM.length; xc++) {
			menuParts = common.splitString(parentM[xc], "|");
			View myView = inflater1.inflate(R.layout.headerbutton2, null);
			if (xc < parentM.length - 1) {
				breadcrumb += menuParts[0] + " > ";
			} else {
				breadcrumb += "<b>" + menuParts[0] + "</b>";
			}

			TextView homeText = (TextView) myView.findViewById(R.id.textHome);
			homeText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					common.openCacheDatabase(getApplicationContext());
					common.saveCache("finishUntilLevel", "1", "0");
					common.closeCacheDatabase();
					onResume();
				}
			});
			homeText.setTextColor(Color.parseColor("#166665"));
			TextView levelText = (TextView) myView.findViewById(R.id.textviewH);
			levelText.setText(menuParts[0]);
			final int counter = xc;
			levelText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					common.openCacheDatabase(getApplicationContext());
					// Stores the tapped entry's level: with navLevel 3 and three entries, tapping
					// the first writes 3 - (2 - 0) = 1 and tapping the last writes 3.
					common.saveCache("finishUntilLevel",
							String.valueOf(navLevel - (parentM.length - 1 - counter)), "0");
					common.closeCacheDatabase();
					onResume();
				}
			});
			levelText.setTextColor(Color.parseColor("#166665"));
			if (xc > (parentM.length - 1)) {
				ImageView triangle = (ImageView) myView.findViewById(R.id.triangleIndi);
				triangle.setVisibility(View.INVISIBLE);
			}
			if (xc > 0) {
				homeText.setVisibility(View.GONE);
			}
			headerLayout.addView(myView);

			// Adds a 10 dp spacer after the last breadcrumb.
			if (xc == parentM.length - 1) {
				Space space = new Space(getApplicationContext());
				space.setLayoutParams(new ActionBar.LayoutParams(common.dpToPx(getApplicationContext(), 10),
						ActionBar.LayoutParams.WRAP_CONTENT));
				headerLayout.addView(space);
			}
		}

		final HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.scrollHeader);
		// Runs 500 ms later, after the added buttons have had time to be laid out, so scrolling to
		// the right edge shows the newest entry.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hsv.smoothScrollTo(hsv.getRight(), 0);
			}
		}, 500);

		headerHtml = "<small>Kategori Produk :</small>";

		final LinearLayout lm = (LinearLayout) findViewById(R.id.customButton00);
		final TextView tl = (TextView) findViewById(R.id.TextView01);
		final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) tl.getLayoutParams();
		// The margins are in dp converted by density: at density 2 the left margin is 10 px and
		// the top 8 px.
		marginParams.setMargins((int) (5 * scale), (int) (4 * scale), (int) (0 * scale), (int) (0));
		tl.setText(menuParts[0]);
		// With flag "1", the icon name is the part of field 4 before the first dot, so
		// "ic_1_01.png" looks up drawable "ic_1_01".
		if (menuParts[1].equalsIgnoreCase("1")) {
			ImageView iv = (ImageView) findViewById(R.id.imageView2hme);
			String imgName = menuParts[4];
			imgName = common.splitString(imgName, ".")[0];
			int resId = getResources().getIdentifier(imgName, "drawable", getPackageName());
			Drawable img = getResources().getDrawable(resId);
			iv.setImageDrawable(img);
			iv.setVisibility(View.GONE);
			iv = (ImageView) findViewById(R.id.imageViewindihme);
			iv.setVisibility(View.VISIBLE);
		}
		lm.setTag(headerHtml);
		lm.setOnClickListener(this);
		setupTypeSpinner();
		titleEdit = (EditText) findViewById(R.id.titleText);
		submitButton = (ImageView) findViewById(R.id.submitForm);
		uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);

		uploadIndicator.setVisibility(View.GONE);
		// The empty listener consumes taps, so views under the visible indicator can't be clicked
		// while a request is pending.
		uploadIndicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing
			}
		});
		submitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Setting a listener here replaces the one from setupTypeSpinner. Both update the
				// hint and emptyMessage on selection changes.
				typeSpinner = (Spinner) findViewById(R.id.spinner2);

				typeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
							int position, long id) {
						String test = String.valueOf(parentView.getSelectedItem());
						if (test.equals("e-Mail")) {
							titleEdit.setHint("isi e-Mail Anda di sini");
							emptyMessage = "Maaf, silakan lengkapi e-Mail Anda terlebih dahulu!";
						} else if (test.equals("Username")) {
							titleEdit.setHint("isi Username Anda di sini");
							emptyMessage = "Maaf, silakan lengkapi Username Anda terlebih dahulu!";
						} else if (test.equals("No. Ponsel")) {
							titleEdit.setHint("isi No. Ponsel Anda di sini");
							emptyMessage = "Maaf, silakan lengkapi No. Ponsel Anda terlebih dahulu!";
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

				// Empty or whitespace-only input shows emptyMessage and sends nothing.
				if (titleEdit.getText().toString().trim().equals("")) {
					new AlertDialog.Builder(ForgotPassword.this)
							.setTitle(R.string.app_name)
							.setMessage(emptyMessage.trim())
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {

										}
									}).setCancelable(false).create().show();
				} else {
					submitForgotPassword();
				}

			}
		});
	}

	/**
	 * Created anew for each submission; the back key drops the reference while a request is
	 * pending.
	 */
	private PostURLHTTPDispatcher dispatcher;
	boolean submitting = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (submitting == true) {
				dispatcher = null;
				finish();
				return true;
			} else {
				finish();
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills the spinner with three fixed labels. The listener compares the selected text with
	 * those exact strings, so a relabelled item would leave the hint and emptyMessage unchanged.
	 */
	public void setupTypeSpinner() {
		typeSpinner = (Spinner) findViewById(R.id.spinner2);
		List<String> list = new ArrayList<String>();
		list.add("e-Mail");
		list.add("Username");
		list.add("No. Ponsel");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(dataAdapter);

		typeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,
					long id) {
				String test = String.valueOf(parentView.getSelectedItem());
				if (test.equals("e-Mail")) {
					titleEdit.setHint("isi e-Mail Anda di sini");
					emptyMessage = "Maaf, silakan lengkapi e-Mail Anda terlebih dahulu!";
				} else if (test.equals("Username")) {
					titleEdit.setHint("isi Username Anda di sini");
					emptyMessage = "Maaf, silakan lengkapi Username Anda terlebih dahulu!";
				} else if (test.equals("No. Ponsel")) {
					titleEdit.setHint("isi No. Ponsel Anda di sini");
					emptyMessage = "Maaf, silakan lengkapi No. Ponsel Anda terlebih dahulu!";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Sends every link the WebView tries to load to an ACTION_VIEW intent through activity, and
	 * returns true so the WebView does not load it itself.
	 */
	private class wvClient extends WebViewClient {
		ForgotPassword activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
			activity.startActivity(intent);
			return true;
		}
	}
}
