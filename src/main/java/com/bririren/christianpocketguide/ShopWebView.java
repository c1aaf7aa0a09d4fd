/*
 * Shows shop pages in a JavaScript-enabled WebView with a breadcrumb header built from
 * pipe-separated group strings, and keeps cookie sync running only between onResume and onPause.
 * The WebView callbacks share handler and pendingResumeTask. A page start cancels the queued task
 * and shows uploadIndicator, while a page finish or a cart-count request queues a delayed task
 * that calls onResume to refresh the drawer list. A picked gallery image is rotated, scaled and
 * cached as a JPEG. Dispatcher replies arrive Base64 encoded in HTTPRequestCallback, where a
 * logout clears the cached profile.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public class ShopWebView extends ActivityTemplate implements View.OnClickListener {

	WebView shopWebView;

	/**
	 * The first page to show, read from the requestURL extra in onCreate and loaded once the
	 * WebView is configured.
	 */
	String requestUrl;
	/**
	 * Overlay shown while a page loads; its empty click listener absorbs taps, so the page beneath
	 * cannot be used until it is hidden.
	 */
	FrameLayout uploadIndicator;

	private CookieManager cookieManager;

	private boolean navigatedByUser;

	/**
	 * Shared by the page callbacks, which track at most one delayed refresh: each new schedule
	 * first cancels the previous one with removeCallbacks.
	 */
	Handler handler = new Handler();
	Runnable pendingResumeTask;

	/**
	 * Registered on customButton in onCreate; any click finishes the activity, and the toast
	 * appears only if finishing throws.
	 */
	@Override
	public void onClick(View view) {
		try {
			finish();
		} catch (Exception e) {

			Toast temp = Toast.makeText(ShopWebView.this, "error",
					Toast.LENGTH_SHORT);
			temp.show();
		}
	}

	private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			navigatedByUser = true;

			// The whole URL is compared case-insensitively. These two shop addresses close the
			// activity instead of navigating, and returning true stops the WebView from loading
			// them.
			if (url.toLowerCase().equals("http://www.shop.example/m")) {
				finish();
				return true;
			} else if (url.toLowerCase().equals(
					"http://www.shop.example/promohariini")) {
				finish();
				return true;
			} else if (url.toLowerCase().endsWith(".mp4")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "video/*");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				return true;
			} else {
				// Every other URL loads in this same WebView, so links stay inside the app.
				view.loadUrl(url);
				return true;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			try {
				// Cancels a refresh queued by an earlier page before queuing a new one, so only
				// the latest finish triggers it.
				handler.removeCallbacks(pendingResumeTask);
			} catch (Exception e) {

			}

			try {

				// The Handler is replaced here. The task posted 500 ms later hides the indicator
				// and calls onResume, which restarts cookie sync and redraws the drawer list.
				handler = new Handler();
				pendingResumeTask = new Runnable() {
					public void run() {
						try {
							
							uploadIndicator.setVisibility(View.GONE);
							onResume();
						} catch (Exception e) {
						}
					}
				};
				handler.postDelayed(pendingResumeTask, 500);

			} catch (Exception e) {
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {
				// A new navigation cancels any queued refresh, so the indicator is not hidden in
				// the middle of a load.
				handler.removeCallbacks(pendingResumeTask);
			} catch (Exception e) {

			}
			uploadIndicator.setVisibility(View.VISIBLE);

			// Online loads bypass the cache. Offline loads use cached copies and reach the network
			// only when nothing is cached.
			if (common.isNetworkConnected(getApplicationContext())) {
				view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			} else {
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			// On a load error, both calls replace the content with an empty HTML document, leaving
			// a blank view where the failed page was.
			view.loadData("", "text/html", "UTF-8");
			navigatedByUser = false;
			String summary = "";
			shopWebView.loadData(summary, "text/html; charset=UTF-8", null);

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
	
			// The WebView calls this off the UI thread for every resource. A request to the cart
			// counter schedules onResume one second later on the main-thread handler and replaces
			// any refresh already queued.
			if (url.contains("trbe.cfm?countshop=yes")) {
				// the cart count changed, refresh shortly afterwards
				try {
					handler.removeCallbacks(pendingResumeTask);
				} catch (Exception e) {

				}

				try {

					pendingResumeTask = new Runnable() {
						public void run() {
							try {
								
								onResume();
							} catch (Exception e) {
							}
						}
					};
					handler.postDelayed(pendingResumeTask, 1000);

				} catch (Exception e) {
					uploadIndicator.setVisibility(View.GONE);
				}
			}

			// The default response is null, so every resource still loads normally.
			return super.shouldInterceptRequest(view, url);
		}

	}

	private class HelloWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Page alerts become a native dialog that cannot be cancelled, so OK is the only way
			// out, and it always confirms the JsResult the script is waiting on.
			new AlertDialog.Builder(ShopWebView.this)
					.setTitle(R.string.app_name)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
			return true;
		};

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// OK maps to result.confirm(), so JavaScript confirm() returns true, and Cancel maps
			// to result.cancel(), which returns false. Returning true tells the WebView the dialog
			// is handled here.
			new AlertDialog.Builder(ShopWebView.this)
					.setTitle(R.string.app_name)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new AlertDialog.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									result.cancel();
								}
							}).setCancelable(false).create().show();
			return true;
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Uri uri = null;
		// Only request code 1 is handled. A cancelled or empty result leaves uri null, and nothing
		// happens.
		if (requestCode == 1) {
			if (data != null && resultCode == Activity.RESULT_OK) {
				uri = data.getData();
			}

			// if image from gallery
			if (uri != null) {

				// A content URI is resolved to a file path through the MediaStore DATA column; a
				// file URI carries the path directly after the scheme.
				if (uri.getScheme().toString().compareTo("content") == 0) {

					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (cursor.moveToFirst()) {

						imagePath = cursor.getString(0);
						cursor.close();
					}
				} else if (uri.getScheme().compareTo("file") == 0) {
					imagePath = uri.getEncodedSchemeSpecificPart();
				}

				orientation = getExifOrientation(imagePath);

				Matrix matrix = new Matrix();

				// EXIF ROTATE_90, ROTATE_180 and ROTATE_270 become matrix rotations of 90, 180 and
				// -90 degrees; any other value leaves the matrix as identity.
				switch (Integer.parseInt(orientation)) {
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

				Bitmap source = BitmapFactory.decodeFile(imagePath);

				// The width is set to 1024 px and the aspect ratio is kept. A 3000x2000 photo
				// gives a scale of 0.3413 and a height of (int)682.67 = 682.
				double scale = 1024.0 / (double) source.getWidth();

				Bitmap bitmap = Bitmap.createScaledBitmap(source, 1024,
						(int) ((double) source.getHeight() * scale), true);

				// Rotation is applied after scaling, so after a 90 or 270 degree turn the 1024 px
				// side becomes the height.
				Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				File uploadImageFile = new File(imagePath);

				Long filesize = uploadImageFile.length();

				try {
					// The JPEG is written at quality 80 to the cache directory under a hex
					// timestamp name. imagePath then points at this copy rather than at the picked
					// file.
					File f = new File(getCacheDir(),
							Long.toHexString(System.currentTimeMillis())
									+ ".jpg");

					OutputStream out = new FileOutputStream(f);
					rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80,
							out);
					imagePath = f.getAbsolutePath();
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The preview shows the rotated bitmap even when writing the file failed.
				previewImage.setImageBitmap(rotatedBitmap);

			}

		}
	}

	// Return the EXIF orientation of the given image file, "0" if it can't be read
	public String getExifOrientation(String filepath) {
		String orientation = "0";

		try {
			exifInterface = new ExifInterface(filepath);
			orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return orientation;
	}

	private CommonLibrary common = new CommonLibrary();

	ExifInterface exifInterface;

	String imagePath = "unknown";
	String orientation = "0";

	ImageView previewImage;

	URLHTTPDispatcher httpDispatcher;

	boolean busy = false;

	@Override
	public void HTTPRequestCallback(String responseContent, String Content,
			String requestURL) {

		busy = false;

		String tempDecode = "";
		// Replies from URLHTTPDispatcher arrive Base64 encoded. The decoded text is shown as a
		// toast unless the request was a logout.
		tempDecode = new String(Base64.decode(responseContent, Base64.DEFAULT));

		// A logout reply clears each cached profile key to an empty value and sets
		// finishUntilLevel to 1. It then refreshes through onResume and the drawer adapter before
		// confirming in a dialog.
		if (requestURL.contains("?logout=")) {

			uploadIndicator.setVisibility(View.GONE);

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

			common.openCacheDatabase(getApplicationContext());
			common.saveCache("finishUntilLevel", "1", "0");
			common.closeCacheDatabase();

			onResume();

			drawerAdapter.notifyDataSetChanged();

			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(ShopWebView.this);

			builder.setTitle(R.string.app_name)
					.setMessage("Berhasil Logout")
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									onResume();

								}

							}).setCancelable(false).create().show();

		} else {

			Toast.makeText(ShopWebView.this, tempDecode, Toast.LENGTH_LONG)
					.show();

			uploadIndicator.setVisibility(View.GONE);
		}

	}

	/**
	 * headerParts is reused: after the breadcrumb loop in onCreate it holds the fields of the last
	 * group, and those fields drive the title button.
	 */
	String[] headerParts;
	String headerHtml = "";

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		drawerToggle.g(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);

		try {

			String urlCallback = common.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";

			common.splitString(urlCallback, "|");

			common.splitString(urlCallback, "|");

			Intent intent = getIntent();

			String overrideURL = intent.getStringExtra("overrideURL");
			requestUrl = intent.getStringExtra("requestURL");

			// navLevel defaults to 1 and is the base for the finishUntilLevel values that
			// breadcrumb clicks write.
			navLevel = intent.getIntExtra("intentLevel", 1);

			backGroupBase = getIntent().getStringExtra("backGroup");

			String idprodzA = intent.getStringExtra("idprodz");

			if (backGroupBase == null) {
				backGroupBase = "";
			}

			String overrideBackGroup = "Shopping Cart|1|bbappsa/?s=|.|ic_1_11.png|res/st_newarrv.png";

			// Any backGroup passed in is overwritten here. The string becomes a leading comma plus
			// the fixed Shopping Cart group, whose pipe fields 0, 1 and 4 give the title, the
			// internal flag and the icon name used below.
			backGroupBase = "," + overrideBackGroup;

		} catch (Exception ex) {

		}

		setContentView(R.layout.shop_web_view);

		// CookieSyncManager has to be created before getInstance is used here and in onResume and
		// onPause.
		CookieSyncManager.createInstance(this);
		
		setupDrawer(savedInstanceState);

		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		CookieSyncManager.getInstance().startSync();

		shopWebView = (WebView) findViewById(R.id.shopWebView);
		shopWebView.setWebViewClient(new HelloWebViewClient());
		shopWebView.setWebChromeClient(new HelloWebChromeClient());

		shopWebView.getSettings().setJavaScriptEnabled(true);

		shopWebView.getSettings().setBuiltInZoomControls(true);
		shopWebView.getSettings().setDisplayZoomControls(false);
		shopWebView.getSettings().setSupportZoom(true);

		// App identifiers are appended to the user agent: a Base64 form of the getMacAddress2
		// value, the display size as WIDTHxHEIGHT, and the app version. The Base64 part is
		// URL-encoded so the line break that Base64.DEFAULT adds stays out of the header.
		shopWebView.getSettings().setUserAgentString(shopWebView.getSettings().getUserAgentString()+";Android;"+" SHOPAPPJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(common.getMacAddress2(getApplicationContext()).getBytes(),Base64.DEFAULT ))+"/"+common.getDisplayWidth(ShopWebView.this)+"x"+common.getDisplayHeight(ShopWebView.this)+"; Mobile;ver"+common.version+";");
		
		// Overview mode together with a wide viewport fits wide pages to the screen width when
		// they first load.
		shopWebView.getSettings().setLoadWithOverviewMode(true);
        shopWebView.getSettings().setUseWideViewPort(true);

		 shopWebView.setOnTouchListener(new View.OnTouchListener() {
			 @Override
			 public boolean onTouch(View view, MotionEvent event) {
				 int action = event.getAction();
				 // On press and release the WebView takes focus if it lacks it, so page inputs can
				 // receive the keyboard; returning false still passes the touch on.
				 if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

					 if (!view.hasFocus()) {
						 view.requestFocus();
					 }
				 }
				 
				 return false; // let the WebView handle the touch as well
			 }
		 });

		 shopWebView.loadUrl(requestUrl);

		headerHtml = "Shopping Cart|1|bbappsa/?s=|.|ic_1_11.png|res/st_newarrv.png";
		headerParts = common.splitString(headerHtml, "|");

		LinearLayout scrollLayou = (LinearLayout) findViewById(R.id.scrollLayout);

		LayoutInflater inflater2 = LayoutInflater
				.from(getApplicationContext());

		LinearLayout linear_layout_header = (LinearLayout) findViewById(R.id.layoutHeader);

		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		headerHtml = "";

		String urlSections = "";

		String[] separatedHeaderHTML = common.splitString(backGroupBase, ",");

		// Each comma-separated group becomes one breadcrumb view. urlSections joins all but the
		// last with " > " and puts the last in bold.
		for (int i = 0; i < separatedHeaderHTML.length; i++) {

			headerParts = common.splitString(separatedHeaderHTML[i], "|");

			View viewChild = inflater.inflate(R.layout.headerbutton2, null);

			urlSections += (i < (separatedHeaderHTML.length - 1) ? headerParts[0] + " > " : "<b>" + headerParts[0] + "</b>");

			viewChild.findViewById(R.id.textHome)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							common.openCacheDatabase(getApplicationContext());

							// The home link always stores level 1, whichever breadcrumb it belongs
							// to.
							common.saveCache("finishUntilLevel", "1", "0");

							common.closeCacheDatabase();

							onResume();

						}
					});

			((TextView) viewChild.findViewById(R.id.textHome))
					.setTextColor(Color.parseColor("#166665"));

			TextView txtView = (TextView) viewChild
					.findViewById(R.id.textviewH);
			txtView.setText(headerParts[0]);
			txtView.setTextColor(Color.parseColor("#166665"));

			final int finalIndex = i;
			final String[] finalSeparatedBackGroup = separatedHeaderHTML;

			txtView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					common.openCacheDatabase(getApplicationContext());

					// A breadcrumb stores navLevel minus the number of crumbs after it. With
					// navLevel 3 and two groups, the first stores 2 and the last stores 3.
					common.saveCache(
							"finishUntilLevel",
							String.valueOf(navLevel
									- (finalSeparatedBackGroup.length - 1 - finalIndex)),
							"0");

					common.closeCacheDatabase();

					onResume();

				}
			});

			if ((i) > (separatedHeaderHTML.length - 1)) {
				viewChild.findViewById(R.id.triangleIndi).setVisibility(
						View.INVISIBLE);
			}

			// Only the first breadcrumb keeps its home link.
			if (i > 0) {
				viewChild.findViewById(R.id.textHome).setVisibility(View.GONE);
			}

			linear_layout_header.addView(viewChild);
			
			
			// Adds 10 dp of trailing space after the last crumb.
			if (i==(separatedHeaderHTML.length - 1) ){
				Space sp = new Space(getApplicationContext());
				RelativeLayout.LayoutParams spaceparams = new RelativeLayout.LayoutParams(common.dpToPx(getApplicationContext(), 10),RelativeLayout.LayoutParams.WRAP_CONTENT); 
				sp.setLayoutParams(spaceparams);
				linear_layout_header.addView(sp);
			}

		}

		final HorizontalScrollView hs = (HorizontalScrollView) findViewById(R.id.scrollHeader);
		
		// A local handler, separate from the field. The half-second delay lets the header lay out
		// before it scrolls to its end, which brings the newest crumb into view.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		   public void run() {
			   hs.smoothScrollTo(hs.getRight(), 0); 
		   }
		}, 500);

		headerHtml = "<small>Kategori Produk :</small>";

		LinearLayout customButton = (LinearLayout) findViewById(R.id.customButton00);

		TextView txtView = (TextView) findViewById(R.id.TextView01);

		txtView.setText(headerParts[0]);

		// Runs only when field 1 of the last group is "1". The first piece of field 4, split on
		// ".", is looked up as a drawable name in this package.
		if (headerParts[1].equalsIgnoreCase("1")) {
			// URL INTERNAL

			ImageView view = (ImageView) findViewById(R.id.imageView2hme);

			String drawableCode = headerParts[4];

			drawableCode = common.splitString(drawableCode, ".")[0];

			int imageResource = getResources()
					.getIdentifier(drawableCode, "drawable",
							getPackageName());
			/* also you can do getApplicationContext().getPackageName instead */
			Drawable image = getResources().getDrawable(imageResource);
			view.setImageDrawable(image);

			ImageView indicatorView = (ImageView) findViewById(R.id.imageViewindihme);
			indicatorView.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams imageIndiParam = (LinearLayout.LayoutParams) indicatorView
					.getLayoutParams();

			indicatorView.setLayoutParams(imageIndiParam);

			LinearLayout.LayoutParams lpHome = (LinearLayout.LayoutParams) view
					.getLayoutParams();

			view.setLayoutParams(lpHome);

			view.setVisibility(View.GONE);

			// Margins are given in dp and converted with the display density; at density 2.0 they
			// become 2 px on the left and 10 px on the right.
			final float scale = getApplicationContext().getResources()
					.getDisplayMetrics().density;

			lpHome.setMargins((int) (1 * scale), 0, (int) (5 * scale), 0);

		}

		customButton.setTag(headerHtml);

		customButton.setOnClickListener(this);

		customButton.setPadding(0, common.dpToPx(getApplicationContext(), 10), 0, 0);

		uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);

		uploadIndicator.setVisibility(View.GONE);

		// swallow clicks while the indicator is shown
		uploadIndicator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		httpDispatcher = new URLHTTPDispatcher();

		// Asks the server for the login state at startup. The reply reaches HTTPRequestCallback
		// and takes the toast branch, because this URL has no ?logout= query.
		httpDispatcher.sendRequest(ShopWebView.this, getApplicationContext(),
				common.cpgUrl + "bbappsA/aes.cfm?&isLogin",true);

	}// ON CREATE
	
	@Override
	protected void onDestroy() {
			
		try {
			// Each cleanup step has its own try, so one failure does not skip the rest. Removing
			// the pending task stops a queued refresh from calling onResume after teardown.
			shopWebView.stopLoading();
		} catch (Exception e) {}
		
		try {
			shopWebView.setWebViewClient(null);	
		} catch (Exception e) {}
		
		try {			
			shopWebView = null;
		}
		catch (Exception e){}
		
		try {
			handler.removeCallbacks(pendingResumeTask);
		} catch (Exception e) {
		}

		try {
			handler = null;
		} catch (Exception e) {
		}
		super .onDestroy();
	}
	
	
	// Here is back for webView
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is handled in order: the drawer branch first, then one step of WebView history, and
		// finishing the activity only when no history is left. Other keys return false, so they
		// are not consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && drawerLayout.D(drawerList)) {
			drawerLayout.f(drawerList);
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& shopWebView.canGoBack()) {
			shopWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Cookie syncing runs only while the activity is in the foreground; onResume starts it
		// again.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		
		// The delayed refreshes, the logout path and the breadcrumb clicks all call onResume, and
		// this is where the drawer list is redrawn.
		drawerAdapter.notifyDataSetChanged();
		super.onResume();
	}

	private class wvClient extends WebViewClient {

		ShopWebView activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(url)));
			return true;
		}
	}

}
