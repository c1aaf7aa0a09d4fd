package com.bririren.christianpocketguide;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import java.net.URLEncoder;

public class MainActivity extends ActivityTemplate implements
		SearchView.OnQueryTextListener, View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemSelectedListener {

	private URLHTTPDispatcher urlDispatcher;
	private CookieManager mCookieManager;

	private boolean cameraReady = false;

	private MainActivityReceiver receiver;

	WebView webView;

	String currentUrl;

	String[] filter;

	FrameLayout loadingLayout, overlayLayout; // Defines the container for the
												// loading indicator

	private GridViewItem gridViewItem;

	private CommonLibrary class7 = new CommonLibrary();
	private boolean autoReload = true;

	private boolean toggleFlash = false;

	private boolean flash_on = false;

	ImageView publikasiPhoto;

	EditText functionEditText;

	private boolean searchBarProp;

	String requestUrl2;

	String notification = "";

	String notificationUrl = "";

	MediaPlayer mediaPlayer = null;

	int columnCount = 3;

	int itemLayoutId = R.layout.item_3x;

	int imageListWidth = 120;

	String filterUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception here is logged and the rest of setup is skipped, so the screen can be left
		// only partly built.
		try {
			String likeTitle = "Member yang menyukai gambar";

			super.onCreate(savedInstanceState);

			// Sets up the CookieSyncManager singleton and turns on cookie acceptance before any
			// page is loaded in the WebView.
			CookieSyncManager.createInstance(this);
			this.mCookieManager = CookieManager.getInstance();
			this.mCookieManager.setAcceptCookie(true);

			notification = getIntent().getStringExtra("notification");
			getIntent().getStringExtra("nContent");
			getIntent().getStringExtra("nDescription");
			notificationUrl = getIntent().getStringExtra("nURL");
			navLevel = getIntent().getIntExtra("intentLevel", 1);
			currentUrl = getIntent().getStringExtra("overrideURL");

			// backLevel must not be null, because it is split into header entries below.
			backLevel = getIntent().getStringExtra("backGroup");
			if (backLevel == null) {
				backLevel = "";
			}

			// pages opened from a notification get their own header trail
			if (currentUrl != null) {
				// Notification pages replace the whole trail with one entry. Entries are separated
				// by ',' and fields by '|', and field 0 is the label shown in the header.
				if (currentUrl.contains("?viewactmine=")) {
					backLevel = ",Notifikasi|1|bbappsa/?viewactmine=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				} else if (currentUrl.contains("?viewactminewb=")) {
					backLevel = ",Notifikasi|1|bbappsa/?viewactminewb=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				} else if (currentUrl.contains("?viewchatmine=")) {
					backLevel = ",Pesan|1|bbappsa/?viewchatmine=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				} else if (currentUrl.contains("?ViewlikeTweet=")) {
					try {
						// The [1] index throws when "typetweet=" is absent. The exception is
						// swallowed and the default title stays.
						if (class7.splitString(currentUrl, "typetweet=")[1]
								.contains("Doa")) {
							likeTitle = "Member yang mengaminkan doa";
						}
					} catch (Exception e) {
					}
					backLevel = "," + likeTitle
							+ "|27|bbappsa/?ViewlikeTweet=&iddetpic=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				} else if (currentUrl.contains("?viewlikenews=")) {
					backLevel = "," + "Member yang menyukai"
							+ "|27|bbappsa/likeNews.cfm?viewlikenews=&newsid=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				}
			}

			try {
				requestUrl2 = getIntent().getStringExtra("requestURL2");
				if (requestUrl2 != null && !requestUrl2.trim().equals("")
						&& !requestUrl2.trim().equals("_NULL_")) {
					// The cache key is the request path after cpgUrl. A URL outside cpgUrl gives
					// the bare key "read".
					String readKey = requestUrl2.startsWith(class7.cpgUrl) ? requestUrl2
							.substring(class7.cpgUrl.length(),
									requestUrl2.length()) : "";
					class7.openCacheDatabase(getApplicationContext());
					class7.saveCache("read" + readKey, "0", "0");
					class7.closeCacheDatabase();
				}
			} catch (Exception e) {
			}

			setContentView(R.layout.activity_main);

			// The background service is started only when it is not already running, so reopening
			// the screen does not start it twice.
			if (!class7.isServiceRunning(ServiceManager.class,
					getApplicationContext())) {

				Intent service = new Intent(getApplicationContext(),
						ServiceManager.class);
				getApplicationContext().startService(service);
			}

			setupDrawer(savedInstanceState);

			LinearLayout hLayout = (LinearLayout) findViewById(R.id.layoutHeader);
			LayoutInflater vi = LayoutInflater.from(getApplicationContext());
			View v = null;
			String headerText = "";

			String[] param = class7.splitString(backLevel, ",");

			if (currentUrl != null
					&& currentUrl.contains("viewnewscomment=")) {
				// For news comments the last trail entry is not drawn as a button.
				for (int i = 0; i < param.length - 1; i++) {

					filter = class7.splitString(param[i], "|");
					v = vi.inflate(R.layout.headerbutton2, null);
					headerText += ((i < param.length - 1) ? "" + filter[0]
							+ " > " : "<b>" + filter[0] + "</b>");

					final TextView textHome = ((TextView) v
							.findViewById(R.id.textHome));
					textHome.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							class7.openCacheDatabase(getApplicationContext());
							// The home button always stores level 1.
							class7.saveCache("finishUntilLevel", "1", "0");
							class7.closeCacheDatabase();

							MainActivity.this.onResume();
						}
					});
					textHome.setTextColor(Color.parseColor("#166665"));

					final TextView textView = ((TextView) v
							.findViewById(R.id.textviewH));
					textView.setText(filter[0]);
					final int currentIndex = i;
					textView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							class7.openCacheDatabase(getApplicationContext());
							class7.saveCache(
									"finishUntilLevel",
									String.valueOf(navLevel
											- (param.length - 1 - currentIndex)),
									"0");
							class7.closeCacheDatabase();

							MainActivity.this.onResume();
						}
					});
					textView.setTextColor(Color.parseColor("#166665"));

					if (i > param.length - 1) {
						ImageView triangleIndi = (ImageView) v
								.findViewById(R.id.triangleIndi);
						triangleIndi.setVisibility(View.INVISIBLE);
					}

					// Only the first entry keeps the home button.
					if (i > 0)
						textHome.setVisibility(View.GONE);

					hLayout.addView(v);

					// tambahkan space diahir
					if (i == param.length - 1) {
						Space space = new Space(getApplicationContext());
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								class7.dpToPx(getApplicationContext(), 10),
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						space.setLayoutParams(params);
						hLayout.addView(space);
					}

				}
			} else {
				for (int i = 0; i < param.length; i++) {

					filter = class7.splitString(param[i], "|");
					v = vi.inflate(R.layout.headerbutton2, null);
					headerText += ((i < param.length - 1) ? "" + filter[0]
							+ " > " : "<b>" + filter[0] + "</b>");

					final TextView textHome = ((TextView) v
							.findViewById(R.id.textHome));
					textHome.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							class7.openCacheDatabase(getApplicationContext());
							class7.saveCache("finishUntilLevel", "1", "0");
							class7.closeCacheDatabase();

							MainActivity.this.onResume();
						}
					});
					textHome.setTextColor(Color.parseColor("#166665"));

					final TextView textView = ((TextView) v
							.findViewById(R.id.textviewH));
					textView.setText(filter[0]);
					final int currentIndex = i;
					textView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							class7.openCacheDatabase(getApplicationContext());
							class7.saveCache(
									"finishUntilLevel",
									String.valueOf(navLevel
											- (param.length - 1 - currentIndex)),
									"0");
							class7.closeCacheDatabase();

							MainActivity.this.onResume();
						}
					});
					textView.setTextColor(Color.parseColor("#166665"));

					if (i > param.length - 1) {
						ImageView triangleIndi = (ImageView) v
								.findViewById(R.id.triangleIndi);
						triangleIndi.setVisibility(View.INVISIBLE);
					}

					if (i > 0)
						textHome.setVisibility(View.GONE);

					hLayout.addView(v);

					// tambahkan space diahir
					if (i == param.length - 1) {
						Space space = new Space(getApplicationContext());
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								class7.dpToPx(getApplicationContext(), 10),
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						space.setLayoutParams(params);
						hLayout.addView(space);
					}

				}
			}

			final HorizontalScrollView headerScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// The scroll waits 500 ms so the header has been laid out and getRight() covers the
			// added entries. The last entry then ends up in view.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					headerScroll.smoothScrollTo(headerScroll.getRight(), 0);
				}
			}, 500);

			webView = (WebView) findViewById(R.id.webView01);
			webView.setWebViewClient(new HelloWebViewClient());
			webView.setWebChromeClient(new HelloWebChromeClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.getSettings().setSupportZoom(true);

			// The user agent adds a platform tag, the Base64 of getMacAddress2(), the display size
			// as width x height, and the version. Base64.DEFAULT output can hold '+', '/', '=' and
			// a trailing newline, so it is URL-encoded to keep the header on one line.
			webView.getSettings().setUserAgentString(
					webView.getSettings().getUserAgentString()
							+ ";Android; "
							+ "MOBILEAPPJAVA/1.0/"
							+ URLEncoder.encode(Base64.encodeToString(
									class7.getMacAddress2(getApplicationContext())
											.getBytes(),
									Base64.DEFAULT))
							+ "/"
							+ class7.getDisplayWidth(this)
							+ "x"
							+ class7.getDisplayHeight(this) + "; Mobile;ver"
							+ class7.version + ";");

			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);

			// Focus is requested on down and up so input fields inside the page can take the
			// keyboard. Returning false lets the WebView still handle the gesture.
			webView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						// in both of these cases we want to request focus.
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
					}

					return false; // let others process the event
				}

			});

			loadingLayout = (FrameLayout) findViewById(R.id.indi_upload);
			overlayLayout = (FrameLayout) findViewById(R.id.indi_upload2);

			loadingLayout.setVisibility(View.GONE);

			// BroadcastReceiver need to be unregister
			receiver = new MainActivityReceiver();
			registerReceiver(receiver, new IntentFilter(
					"com.bririren.christianpocketguide.CallToMainActivity"));

			// No overrideURL means this is the root screen.
			if (currentUrl == null

			) {

				// The splash screen is skipped when the screen is opened from a notification or
				// while the radio service is playing.
				if (notification != null || (notification == null && class7.isServiceRunning(RadioService.class, getApplicationContext()))) {

				} else {
					Intent intent = new Intent(getApplicationContext(),
							SplashScreen.class);
					startActivity(intent);
				}

				// The root screen resets the finish level to 0, clears the reopen data and records
				// whether the radio is on.
				class7.openCacheDatabase(getApplicationContext());
				class7.saveCache("finishUntilLevel", "0", "0");
				class7.saveCache("getReopenData", "", "0");

				Boolean isIntentRadioServiceOn = class7.isServiceRunning(RadioService.class, getApplicationContext());

				if (isIntentRadioServiceOn) {
					class7.saveCache("radioIsON", "1", "0");
				} else {
					class7.saveCache("radioIsON", "0", "0");
				}

				class7.closeCacheDatabase();

				// currentUrl is set here, so the contains() checks below never see null on the
				// root path.
				currentUrl = class7.cpgUrl
						+ "bbappsA/";
				webView.loadUrl(class7
						.buildRegistrationUrl(getApplicationContext()));

				String open = "" + class7.buildRegistrationUrl(getApplicationContext());

				try {

					// Sends the alarm broadcast flagged as manual. A failure is ignored so it
					// cannot stop the screen from loading.
					Intent i = new Intent();
					i.setAction("com.bririren.christianpocketguide.AlarmReceiver");
					i.putExtra("MANUAL", true);
					this.sendBroadcast(i);

				} catch (Exception e) {
				}

				// # Camera flash available
				PackageManager pm = getApplicationContext().getPackageManager();
				cameraReady = pm
						.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

				toggleFlash = true;

			}

			if (currentUrl.contains("viewdashpic")
					|| currentUrl.contains("viewdashfollow")) {
				// HIT URL

				try {
					urlDispatcher = new URLHTTPDispatcher();

					String filterTag = "&filter";

					if (currentUrl != null) {

						String filterUrlTemp = currentUrl;
						// The filter flag must go before any '#', or it would land in the fragment
						// and never reach the server. For example, "...?viewdashpic=#top" becomes
						// "...?viewdashpic=&filter#top". Without a '#' the flag is appended at the
						// end.
						int c = filterUrlTemp.indexOf("#");
						if (c > -1) {
							filterUrl = filterUrlTemp.substring(0, c)
									+ filterTag
									+ filterUrlTemp.substring(c,
											filterUrlTemp.length());
						} else {
							filterUrl = currentUrl + filterTag;
						}

						// URLs that already carry that host are sent as they are. All others are
						// prefixed with cpgAltUrl.
						if (filterUrl
								.contains("http://apps.example")) {

							urlDispatcher.dispatch(this, getApplicationContext(),
									filterUrl, true);
						} else {
							urlDispatcher.dispatch(this, getApplicationContext(),
									class7.cpgAltUrl + filterUrl, true);
						}

					}

					LinearLayout viewlLayout = (LinearLayout) findViewById(R.id.viewlLayout);
					viewlLayout.setVisibility(View.VISIBLE);

					if (currentUrl.contains("viewdashfollow")) {
					} else {
						// The follow feed keeps its own URL. Everything else loads the picture
						// listing with sizem=yes.
						currentUrl = class7.cpgAltUrl + "bbappsa/"
								+ "?viewdashpic=" + "&sizem=yes";
					}

					loadingLayout = (FrameLayout) findViewById(R.id.indi_upload);
					loadingLayout.setVisibility(View.GONE);

					ImageView icon3x = (ImageView) findViewById(R.id.imageListIcon3x);
					ImageView icon1x = (ImageView) findViewById(R.id.imageListIcon1x);

					class7.openCacheDatabase(getApplicationContext());

					String temp;
					try {
						temp = class7.getCacheValue("tempListLayout3").value;
						columnCount = Integer.parseInt(temp);
						// The default label sits before case 2, so any stored count other than 1
						// or 3 falls through to the two-column layout. The icons are only switched
						// for 1 and 3. A missing or non-numeric value is caught and leaves the
						// defaults of 3 columns and item_3x.
						switch (columnCount) {
						case 1:
							itemLayoutId = R.layout.item_1x;
							icon1x.setImageResource(R.drawable.ic_list_1x_2_on);
							icon3x.setImageResource(R.drawable.ic_list_3x_2);
							break;
						default:
						case 2:
							itemLayoutId = R.layout.item_2x;
							break;
						case 3:
							itemLayoutId = R.layout.item_3x;
							icon3x.setImageResource(R.drawable.ic_list_3x_2_on);
							icon1x.setImageResource(R.drawable.ic_list_1x_2);
							break;
						}
					} catch (Exception e) {
					}

					try {
						temp = class7.getCacheValue("imageListWidth3").value;
						// 120 is the width for three columns. -1 is stored for the single-column
						// view.
						imageListWidth = Integer.parseInt(temp);
					} catch (Exception e) {
					}

					class7.closeCacheDatabase();

					gridViewItem = (GridViewItem) findViewById(R.id.gvItemList5);
					gridViewItem.setVisibility(View.VISIBLE);
					gridViewItem.loadUrlWithLayout(currentUrl, navLevel,
							backLevel, true, itemLayoutId, imageListWidth);
					gridViewItem.setNumColumns(1);

					// This stays visible until onUrlLoaded hides it.
					loadingLayout.setVisibility(View.VISIBLE);

					RelativeLayout btChangeView = (RelativeLayout) findViewById(R.id.btChangeView);
					btChangeView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The single-column choice is saved so the next visit restores it.
							gridViewItem.refreshColumns(R.layout.item_1x, -1);
							icon1x.setImageResource(R.drawable.ic_list_1x_2_on);
							icon3x.setImageResource(R.drawable.ic_list_3x_2);
							columnCount = 1;
							itemLayoutId = R.layout.item_1x;
							imageListWidth = -1;

							class7.openCacheDatabase(getApplicationContext());
							class7.saveCache("tempListLayout3",
									String.valueOf(columnCount), "0");
							class7.saveCache("imageListWidth3",
									String.valueOf(imageListWidth), "0");
							class7.closeCacheDatabase();
						}
					});

					icon3x.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Switching back saves 3 columns at width 120.
							gridViewItem.refreshColumns(R.layout.item_3x, 120);
							icon3x.setImageResource(R.drawable.ic_list_3x_2_on);
							icon1x.setImageResource(R.drawable.ic_list_1x_2);
							columnCount = 3;
							itemLayoutId = R.layout.item_3x;
							imageListWidth = 120;

							class7.openCacheDatabase(getApplicationContext());
							class7.saveCache("tempListLayout3",
									String.valueOf(columnCount), "0");
							class7.saveCache("imageListWidth3",
									String.valueOf(imageListWidth), "0");
							class7.closeCacheDatabase();
						}
					});

					gridViewItem
							.setOnGridViewURLLoadingEventListener(new GridViewItem.OnGridViewURLLoadingEventListener() {

								@Override
								public void onUrlLoading() {
									// The overlay covers later loads. Both layers are hidden once
									// loading finishes.
									overlayLayout.setVisibility(View.VISIBLE);
								}

							});

					gridViewItem
							.setOnGridViewURLLoadedEventListener(new GridViewItem.OnGridViewURLLoadedEventListener() {

								@Override
								public void onUrlLoaded() {
									loadingLayout.setVisibility(View.GONE);
									overlayLayout.setVisibility(View.GONE);
								}

							});

					gridViewItem
							.setOnGridViewItemRemovedEventListener(new GridViewItem.OnGridViewItemRemovedEventListener() {

								@Override
								public void onItemRemoved() {

									// After an item is removed, onResume() is called to refresh
									// the screen.
									MainActivity.this.onResume();

								}

							});

					ImageView imageFilterIcon = (ImageView) findViewById(R.id.imageFilterIcon);

					// The empty listener consumes taps so views under the indicator do not react
					// while it is shown.
					loadingLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});


				} catch (Exception e) {
					Log.e("Thumbnail Alun-alun : ", e.getLocalizedMessage());
					Log.e("Thumbnail Alun-alun 2221 line",
							" line : " + e.getStackTrace()[0].getLineNumber());
				}

			} else {
				reloadPage();

				if (currentUrl.contains("viewcommentpic")) {

					LinearLayout formLayoutx = (LinearLayout) findViewById(R.id.formLayoutx);
					formLayoutx.setVisibility(View.VISIBLE);
					publikasiPhoto = (ImageView) findViewById(R.id.submitcomm);
					functionEditText = (EditText) findViewById(R.id.ecomm);

					publikasiPhoto.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Any loginFlag other than "1" sends the user to the login form one
							// level deeper, with request code 102.
							if (loginFlag.compareTo("1") != 0) {
								Toast.makeText(getApplicationContext(),
										"silakan Login terlebih dahulu",
										Toast.LENGTH_LONG).show();
								Intent intent = new Intent(getBaseContext()
										.getApplicationContext(),
										LoginForm.class);
								intent.putExtra(
										"overrideURL",
										class7.cpgUrl
												+ "bbappsa/"
												+ "?login=");
								intent.putExtra(
										"requestURL",
										class7.cpgUrl
												+ "bbappsa/"
												+ "?login=");
								intent.putExtra("intentLevel", navLevel + 1);
								startActivityForResult(intent, 102);

							} else {

								boolean errorCls = false;
								String errorMsg = "";

								// A comment that is empty or only whitespace is rejected with a
								// message and not posted.
								if (functionEditText.getText().toString()
										.trim().equals("")) {
									errorCls = true;
									errorMsg = "Maaf, silakan lengkapi Komentar Anda terlebih dahulu ";
								}

								// errorCls
								if (errorCls) {
									Toast.makeText(getApplicationContext(),
											errorMsg, Toast.LENGTH_LONG).show();

								} else {

									postComment();

								}

							}
						}
					});

				} else if (currentUrl.contains("viewcommenttweet")) {

					LinearLayout formLayoutx = (LinearLayout) findViewById(R.id.formLayoutx);
					formLayoutx.setVisibility(View.VISIBLE);
					publikasiPhoto = (ImageView) findViewById(R.id.submitcomm);
					functionEditText = (EditText) findViewById(R.id.ecomm);

					publikasiPhoto.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same login check and request code as the picture comment form.
							if (loginFlag.compareTo("1") != 0) {
								Toast.makeText(getApplicationContext(),
										"silakan Login terlebih dahulu",
										Toast.LENGTH_LONG).show();
								Intent intent = new Intent(getBaseContext()
										.getApplicationContext(),
										LoginForm.class);
								intent.putExtra(
										"overrideURL",
										class7.cpgUrl
												+ "bbappsa/"
												+ "?login=");
								intent.putExtra(
										"requestURL",
										class7.cpgUrl
												+ "bbappsa/"
												+ "?login=");
								intent.putExtra("intentLevel", navLevel + 1);
								startActivityForResult(intent, 102);

							} else {

								boolean errorCls = false;
								String errorMsg = "";

								// Whitespace-only text is rejected here as well.
								if (functionEditText.getText().toString()
										.trim().equals("")) {
									errorCls = true;
									errorMsg = "Maaf, silakan lengkapi Komentar Anda terlebih dahulu ";
								}

								// errorCls
								if (errorCls) {
									Toast.makeText(getApplicationContext(),
											errorMsg, Toast.LENGTH_LONG).show();

								} else {

									postComment();

								}

							}
						}
					});

				} // end if "viewcommentpic or comment tweet"

			}

		} catch (Exception e) {
			Log.e("Main Activity : ", e.getLocalizedMessage());
			Log.e("Main Activity 2221 line",
					" line : " + e.getStackTrace()[0].getLineNumber());
		}

	} // end method OnCreate()

}
