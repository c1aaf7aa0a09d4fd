/*
 * Shows a product's detail screen. onCreate reads the product key and a breadcrumb trail from the
 * launching intent, builds a tappable header, wires the buy, wishlist, share and review buttons,
 * links a tab host to a view pager, and fetches the product record in the background into
 * productParts. The buy button loads a cart URL into the WebView, whose client watches finished
 * pages to confirm the add. The wishlist posts through PostURLHTTPDispatcher, and its reply
 * arrives in HTTPRequestCallback. Many taps write a "finishUntilLevel" value to the cache database
 * and then call onResume directly. Cookie syncing starts in onResume and stops in onPause.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public class ProductDetail extends ActivityTemplate implements OnClickListener {
	AlertDialog dialog;
	/**
	 * Created anew for each wishlist post, and released when back is pressed while busy.
	 */
	private PostURLHTTPDispatcher dispatcher;
	/**
	 * Set when the WebView follows a link itself and cleared when a load fails.
	 */
	private boolean navigatedByUser;
	private ProductDetailTabsPagerAdapter pagerAdapter;
	private HorizontalScrollView tabScroll;
	private TabHost tabHost;
	private ViewPager viewPager;
	/**
	 * Overlay shown from onCreate until a wishlist send or a server reply hides it.
	 */
	FrameLayout uploadIndicator;

	ExifInterface exifInterface;
	ImageView previewImage;
	ProgressBar progressBar;
	Handler handler;
	/**
	 * Posted half a second after a cart confirmation. It is cancelled when the next page starts
	 * loading and in onDestroy.
	 */
	Runnable reloadTask;
	/**
	 * Pieces of the search-list URL split on "|": the URL ends in "groupsearch=|url_callback", so
	 * index 1 is "url_callback", which is handed back as "params" on a successful reply.
	 */
	String[] urlParts;
	/**
	 * Product record fields split on "{|||}". This stays null until the background fetch in
	 * onCreate succeeds. Index 7 gates buying, and indexes 5 and 6 go into the share text.
	 */
	String[] productParts;
	private CookieManager cookieManager;
	private CommonLibrary commonLib=new CommonLibrary();
	LinearLayout buttonContainer;
	String 	imagePath = "unknown",
			orientation = "0",
			headerHtml = "",
			productId = "0",
			requestUrl,
			headerParts[];
	/**
	 * busy is cleared before the wishlist send and on each reply, and onKeyDown reads it. resultOk
	 * is set only on a reply starting with "1|".
	 */
	boolean busy = false, resultOk;
	WebView webView;
	/**
	 * Counts finished loads of the cart page since the last buy tap.
	 */
	int loadCount = 0;
	

	/**
	 * Builds three tabs, makes each tab change move the view pager and recenter the tab strip,
	 * then restyles every tab title. It must run after viewPager is assigned, because the listener
	 * reads it.
	 */
	private void setupTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabScroll = (HorizontalScrollView) findViewById(R.id.horizontalTabScrollView);

		// A TabHost found by id needs setup() before tabs can be added.
		tabHost.setup();

		tabHost.setBackgroundColor(Color.parseColor("#FFFFFF"));

		addTabSpec(this, tabHost, tabHost.newTabSpec("Gambar").setIndicator("Gambar"));
		addTabSpec(this, tabHost, tabHost.newTabSpec("Spesifikasi").setIndicator("Spesifikasi"));
		addTabSpec(this, tabHost, tabHost.newTabSpec("Review").setIndicator("Review"));
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tag) {
				int i = tabHost.getCurrentTab();
				viewPager.setCurrentItem(i);
				// keep the selected tab centered in the scroll view
				View tabview = tabHost.getCurrentTabView();
				// Worked example: for a tab at left 300 with width 100 in a 400-wide scroller, 300
				// - (400 - 100) / 2 = 150. That leaves 150 px on each side of the tab.
				int scrollPos = tabview.getLeft() - (tabScroll.getWidth() - tabview.getWidth()) / 2;
				tabScroll.smoothScrollTo(scrollPos, 0);
			}
		});

		final TabWidget tabWidget = tabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View v = tabWidget.getChildAt(i);
			TextView tv = (TextView) v.findViewById(android.R.id.title);
			// Tab views without a standard title TextView are left unstyled.
			if (tv == null) {
				continue;
			}
			{
				tv.setAllCaps(false);
				tv.setTypeface(null, Typeface.NORMAL);
				tv.setTextAppearance(this, android.R.style.TextAppearance_Holo_Small);
				v.setBackgroundResource(R.drawable.tab_indicator_ab_example);
			}
		}
	}

	/**
	 * TabHost.addTab throws when a spec has no content. Each spec therefore gets its own
	 * ProductDetailTabFactory bound to this activity first.
	 */
	private static void addTabSpec(final ProductDetail context, final TabHost host, final TabHost.TabSpec tabSpec) {
		tabSpec.setContent(new ProductDetailTabFactory(context));
		host.addTab(tabSpec);
	}

	/**
	 * Also stores the reader in the exifInterface field. It returns "0" when the file can't be
	 * read, and null when the file has no orientation tag, which the caller maps to "0".
	 */
	public String getExifOrientation(String filepath) {
		String orientation = "0";
		try {
			exifInterface = new ExifInterface(filepath);
			orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return orientation;
	}

	/**
	 * Hides the overlay and clears busy before sending. It posts the URL-encoded requestUrl as
	 * field "view_detail", ended by "<^>", with a screen-size suffix such as "/720x1280". The
	 * reply comes back through HTTPRequestCallback with a URL containing "inswishprod=yes". Any
	 * exception during building or sending is caught and dropped.
	 */
	public void addToWishlist() {
		try {
			uploadIndicator.setVisibility(View.GONE);
			busy = false;
			dispatcher = new PostURLHTTPDispatcher();
			String executablePath = commonLib.cpgUrl + "bbappsa/?inswishprod=yes";
			dispatcher.sendWithExtraData(this, getApplicationContext(), executablePath, "field=view_detail=" + URLEncoder.encode(requestUrl) + "<^>", true, "/" + commonLib.getDisplayWidth(this) + "x" + commonLib.getDisplayHeight(this));
		} catch (Exception e) {
		}
	}

	@Override
	public void HTTPRequestCallback(final String ResponseValue, String MimeType, final String requestURL) {
		// Logout replies clear every stored profile field and set the unwind level to 1. The other
		// replies are Base64 text of the form "status|message".
		if (requestURL.contains("?logout=")) {
			uploadIndicator.setVisibility(View.GONE);
			commonLib.openCacheDatabase(getApplicationContext());
			commonLib.saveCache("islogin", "", "0");
			commonLib.saveCache("userid", "", "0");
			commonLib.saveCache("namauser", "", "0");
			commonLib.saveCache("membersince", "", "0");
			commonLib.saveCache("email", "", "0");
			commonLib.saveCache("phonenumber", "", "0");
			commonLib.saveCache("datebirth", "", "0");
			commonLib.saveCache("monthbirth", "", "0");
			commonLib.saveCache("yearbirth", "", "0");
			commonLib.saveCache("thumbads", "", "0");
			commonLib.saveCache("statprofz", "", "0");
			commonLib.saveCache("dcoin", "", "0");
			commonLib.closeCacheDatabase();
			commonLib.openCacheDatabase(getApplicationContext());
			commonLib.saveCache("finishUntilLevel", "1", "0");
			commonLib.closeCacheDatabase();
			// Calls onResume directly so the drawer refresh and cookie sync run again with the
			// cleared login data.
			onResume();
			drawerAdapter.notifyDataSetChanged();

			String decoded = new String(Base64.decode(ResponseValue, 0));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name).setMessage("Berhasil Logout").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					onResume();
				}
			});

			builder.setCancelable(false).create().show();
			busy = false;
		} else {
			busy = false;
			final String decoded=new String(Base64.decode(ResponseValue, 0));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Strips the two-character status prefix from the trimmed reply: "1|Saved" shows
			// "Saved".
			builder.setTitle(R.string.app_name).setMessage(decoded.trim().substring(2)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Status "1" returns RESULT_OK with urlParts[1] and closes the screen. Status
					// "0" shows a toast, except for wishlist replies.
					if (decoded.toLowerCase().trim().startsWith("1|")) {
						resultOk = true;
						Intent result = new Intent();
						result.putExtra("params", urlParts[1]);
						setResult(RESULT_OK, result);
						finish();
					} else {
						if (decoded.toLowerCase().trim().startsWith("0|") && !requestURL.contains("inswishprod=yes")) {
							Toast.makeText(ProductDetail.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			builder.setCancelable(false).create().show();
			uploadIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Only request code 1 is handled. The picked image is resolved to a file path, rotated by its
	 * EXIF orientation, scaled to 1024 px wide and saved as JPEG in the cache dir. The result then
	 * goes to imagePath and previewImage. Other request codes, including 102 and 105 used below,
	 * fall through.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			Uri imageUri = null;
			if (data != null) {
				if (resultCode == RESULT_OK) {
					imageUri = data.getData();
				}
			}

			if (imageUri != null) {
				// Content URIs are resolved through a MediaColumns.DATA query, and file URIs use
				// their path part. Other schemes keep the previous imagePath.
				if (imageUri.getScheme().toString().compareTo("content") == 0) {
					Cursor cursor = getContentResolver().query(imageUri, new String[] { MediaColumns.DATA }, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						imagePath = cursor.getString(0);
					}
					if (cursor != null) cursor.close();
				} else if (imageUri.getScheme().compareTo("file") == 0) {
					imagePath = imageUri.getEncodedSchemeSpecificPart();
				}

				orientation = getExifOrientation(imagePath);
				if (orientation == null) orientation = "0";

				Matrix matrix = new Matrix();
				// Only the three rotation tags change the matrix. Any other value, flips included,
				// leaves it as identity. A rotation of -90 is the same turn as 270.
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

				Bitmap bitmap1 = BitmapFactory.decodeFile(imagePath);
				int newWidth = 1024;

				// Worked example: a 3000x2000 image gives ratio 1024/3000, so newHeight is
				// (int)(2000 * 0.3413) = 682.
				double ratio = (newWidth / (double) (bitmap1.getWidth()));
				int newHeight = (int) (bitmap1.getHeight() * ratio);

				bitmap1 = Bitmap.createScaledBitmap(bitmap1, newWidth, newHeight, true);

				// Rotation is applied after scaling, so a 90-degree tag turns the 1024x682 bitmap
				// into 682x1024.
				bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);

				File imagefileo = new File(imagePath);
				@SuppressWarnings("unused")
				long sizeinBytes = imagefileo.length();

				File filex;
				try {
					// The name is the current time in milliseconds as hex, which keeps repeated
					// picks from overwriting each other.
					filex = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
					OutputStream fos = new FileOutputStream(filex);
					bitmap1.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					// imagePath now points at the resized cached copy instead of the picked
					// original.
					imagePath = filex.getAbsolutePath();
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				previewImage.setImageBitmap(bitmap1);

			}

			break;
		}
	}

	/**
	 * This activity listens to buttonContainer (set in onCreate), so tapping the header closes the
	 * screen.
	 */
	@Override
	public void onClick(View view) {
		try {
			finish();
		} catch (Exception e) {
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
		// Landscape hides the header row and the action bar to give the content more room.
		// Portrait shows both again.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			buttonContainer.setVisibility(View.GONE);
			getActionBar().hide();
		} else {
			buttonContainer.setVisibility(View.VISIBLE);
			getActionBar().show();
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the URL so urlParts is set even if reading the intent fails in the next block.
		String 	urlLastGroup = commonLib.cpgUrl+"bbsearchlist.cfm" + "?"
				+ "groupsearch"+ "=|" +"url_callback";

		try{
			urlParts = commonLib.splitString(urlLastGroup, "|");
		}catch(Exception ex){}
		
		
		try{
			urlLastGroup = commonLib.cpgUrl+"bbsearchlist.cfm" + "?" + "groupsearch"+ "=|" +"url_callback";
			urlParts = commonLib.splitString(urlLastGroup, "|");
			
			Intent thisIntent = getIntent();
			
			String overrideURL = thisIntent.getStringExtra("overrideURL");
			
			// The same "requestURL" extra fills both requestUrl and productId. The record fetch,
			// the wishlist and the cart all use this one key.
			requestUrl = thisIntent.getStringExtra("requestURL");
			navLevel = thisIntent.getIntExtra("intentLevel", 1);
			
			backGroupBase = getIntent().getStringExtra("backGroup");
			productId = thisIntent.getStringExtra("requestURL");
			// A missing trail becomes empty so the breadcrumb split below has a string to work on.
			if(backGroupBase==null)backGroupBase = "";
		}catch(Exception e){
		}

		setContentView(R.layout.product_detail);
		// CookieSyncManager.getInstance in onResume and onPause throws unless createInstance has
		// run first.
		CookieSyncManager.createInstance(this);
		setupDrawer(savedInstanceState);

		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		webView = (WebView) findViewById(R.id.webView01);
		webView.setWebViewClient(new HelloWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		String ua = webView.getSettings().getUserAgentString();
		// Extends the default user agent with the Base64 of commonLib.getMacAddress2, URL-encoded,
		// plus the screen size and commonLib.version. The server pages see these values on every
		// request.
		webView.getSettings().setUserAgentString(ua + ";Android; " + "APPKITJAVA/1.0/" + URLEncoder.encode(Base64.encodeToString(commonLib.getMacAddress2(getApplicationContext()).getBytes(), 0)) + "/" + commonLib.getDisplayWidth(this) + "x" + commonLib.getDisplayHeight(this) + "; Mobile;ver" + commonLib.version + ";");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					// Gives the WebView focus on touch so its form fields can take keyboard input.
					// Returning false lets the WebView still handle the touch itself.
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});

		final LinearLayout headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		headerHtml = "";
		String crumbs = "";
		// breadcrumb header built from the navigation trail passed in "backGroup"
		final String crumbLevels[] = commonLib.splitString(backGroupBase, "{,,,}");
		for (int i = 0; i < (crumbLevels.length - 1); i++) {

			headerParts = commonLib.splitString(crumbLevels[i], "{|||}");

			View headerView = inflater.inflate(R.layout.headerbutton2, null);
			final int index = i;
			crumbs += (i < (crumbLevels.length - 1)) ? headerParts[0] + " > " : "<b>" + headerParts[0] + "</b>";

			TextView textHome = (TextView) headerView.findViewById(R.id.textHome);
			textHome.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The home link unwinds to level 1.
					commonLib.openCacheDatabase(getApplicationContext());
					commonLib.saveCache("finishUntilLevel", "1","0");
					commonLib.closeCacheDatabase();
					onResume();
				}
			});
			textHome.setTextColor(Color.parseColor("#166665"));
			TextView textView = (TextView) headerView.findViewById(R.id.textviewH);
			textView.setText(headerParts[0]);
			
			
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					commonLib.openCacheDatabase(getApplicationContext());
					// Unwinds to the tapped crumb's level. With three trail parts and navLevel 5,
					// index 0 stores 5 - (2 - 0) = 3 and index 1 stores 4.
					commonLib.saveCache("finishUntilLevel", String.valueOf(navLevel-((crumbLevels.length-1)-index)), "0");
					commonLib.closeCacheDatabase();
					onResume();
				}
			});
			
			
			textView.setTextColor(Color.parseColor("#166665"));
			if (i > (crumbLevels.length - 2)) {
				ImageView triangleIndi = (ImageView) headerView.findViewById(R.id.triangleIndi);
				triangleIndi.setVisibility(View.INVISIBLE);
			}
			// Only the first crumb keeps its home link.
			if (i > 0) {
				textHome.setVisibility(View.GONE);
			}
			headerLayout.addView(headerView);
			
			// After the last drawn crumb, a 10dp spacer pads the end of the strip.
			if(i==(crumbLevels.length-2)){
				Space spaceLayout = new Space(getApplicationContext());

				RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(commonLib.dpToPx(getApplicationContext(),10),RelativeLayout.LayoutParams.WRAP_CONTENT);

				spaceLayout.setLayoutParams(spaceParams);
				headerLayout.addView(spaceLayout);
			}
		}
		
		
		final HorizontalScrollView headerScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);
		// Waits 500 ms so the header has laid out before scrolling. Scrolling to getRight
		// overshoots and is clamped at the end of the strip.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				headerScroll.smoothScrollTo(headerScroll.getRight(), 0);

			}
		}, 500L);
		
		headerHtml="<small>"+"Kategori Produk :"+"</small>";

		buttonContainer = (LinearLayout) findViewById(R.id.customButton00);
		TextView textTitle = (TextView) findViewById(R.id.TextView01);
		textTitle.setText(Html.fromHtml(headerHtml));

		// Needs the loop above to have run at least once, since headerParts is only set there.
		// When field 1 is "1", field 4 names a drawable by its part before the first dot, for
		// example "icon.png" becomes "icon".
		if(headerParts[1].equalsIgnoreCase("1")){
			ImageView h2Image = (ImageView) findViewById(R.id.imageView2hme);
			String imgNameT = headerParts[4];
			String[] names =commonLib.splitString(imgNameT, ".");
			imgNameT = names[0];
			int id = getResources().getIdentifier(imgNameT, "drawable", getPackageName());
			h2Image.setImageDrawable(getResources().getDrawable(id));
			
			ImageView indiX = (ImageView)findViewById(R.id.imageViewindihme);
			indiX.setVisibility(View.VISIBLE);
			
			android.widget.LinearLayout.LayoutParams paramz = (android.widget.LinearLayout.LayoutParams) indiX.getLayoutParams();
			indiX.setLayoutParams(paramz);
			paramz = (android.widget.LinearLayout.LayoutParams) h2Image.getLayoutParams();
			h2Image.setLayoutParams(paramz);
			float value = 1;
			float newValue = getApplicationContext().getResources().getDisplayMetrics().density;
			// With density 2.0 this gives a 2 px left margin and a 10 px right margin.
			paramz.setMargins((int) (value * newValue), 0, (int) (newValue * 5f), 0);
		}
		buttonContainer.setTag(headerHtml);

		buttonContainer.setOnClickListener(this);
		buttonContainer.setPadding(0,commonLib.dpToPx(getApplicationContext(),10),0,0);
		LinearLayout footer = (LinearLayout) findViewById(R.id.detailFooter);
		progressBar = (ProgressBar) findViewById(R.id.preloaderBuy);


		ImageView btnBuyNow = (ImageView) findViewById(R.id.btn_buynow);
		btnBuyNow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				String ststz = "";
				try {
					// If the background fetch hasn't filled productParts yet, this throws and is
					// logged. ststz then stays empty, so the cart request below goes ahead.
					ststz = productParts[7].trim();
				} catch (Exception es) {
					Log.e("proddet 000", es.getLocalizedMessage());
					Log.e("proddet 00 line", " line : " + es.getStackTrace()[0].getLineNumber());
				}
				
				try {
					// Any stock field longer than one character after trimming counts as out of
					// stock and blocks the cart request.
					if (ststz.length() > 1) {

						AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetail.this);
						builder.setTitle(R.string.app_name).setIcon(R.drawable.ic_launcher).setMessage("Maaf, stok produk yang Anda pilih tidak tersedia (out of stock).").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								onResume();
							}
						}).setCancelable(false);
						builder.create().show();
					} else {

						try {
							progressBar.setVisibility(View.VISIBLE);
							webView.loadUrl(commonLib.appUrl + "bbappsA/?addtocartand=yes&idprodz=" + productId);
							// Resets the count so onPageFinished judges this cart request from its
							// own first load.
							loadCount = 0;
							
						} catch (Exception e) {
							Log.e("proddet 111", e.getLocalizedMessage());
							Log.e("proddet 11 line", " line : " + e.getStackTrace()[0].getLineNumber());
						}
					}
				} catch (Exception ex) {
					Log.e("proddet 222", ex.getLocalizedMessage());
					Log.e("proddet 22 line", " line : " + ex.getStackTrace()[0].getLineNumber());
				}

			}
		});

		ImageView btnAddToWishList = (ImageView) findViewById(R.id.imageButton1);
		btnAddToWishList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				commonLib.openCacheDatabase(getApplicationContext());
				String statuslogin = commonLib.getCacheValue("islogin").value;
				commonLib.closeCacheDatabase();
				// A stored "islogin" value other than "1" sends the user to LoginForm under
				// request code 102, with this screen's URL added to the trail. Otherwise a confirm
				// dialog leads to addToWishlist.
				if (statuslogin.compareTo("1") != 0) {
					Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
					Intent pickImage = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
					pickImage.putExtra("overrideURL", commonLib.cpgUrl+"bbappsa/?login=");
					pickImage.putExtra("requestURL", commonLib.cpgUrl+"bbappsa/?login=");
					pickImage.putExtra("intentLevel", navLevel + 1);
					pickImage.putExtra("backGroup", backGroupBase + "," + commonLib.cpgUrl);
					startActivityForResult(pickImage, 102);
				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetail.this);
					builder.setTitle(R.string.app_name).setIcon(R.drawable.ic_launcher).setMessage("Masukkan Produk ke Wishlist Anda\n").setCancelable(false).setPositiveButton("Ya", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							addToWishlist();
						}
					}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					builder.create().show();
				}

			}
		});
		
		
		ImageView btnShareTo = (ImageView)findViewById(R.id.ImageButton02);
		btnShareTo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Shares the text in fields 5 and 6. A null or short productParts throws, and
					// the exception is swallowed, so nothing is shared.
					if (productParts.length > 0) {

						Intent sendIntent = new Intent();

						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						String shareBody = "\n" + "Hi, coba lihat produk menarik dari shop.example ini: " + "\n" + productParts[5] + "\n" + productParts[6];
						sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "shop.example - " + productParts[5]);
						sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

						startActivity(Intent.createChooser(sendIntent, "Share via"));
					}
				} catch (Exception exz) {}
			}
		});
		
		
		ImageView btnPostReviews = (ImageView)findViewById(R.id.ImageButton03);
		btnPostReviews.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				commonLib.openCacheDatabase(getApplicationContext());
				String getvREtval = commonLib.getCacheValue("islogin").value;
				commonLib.closeCacheDatabase();
				
				// Opens the review form for this product under request code 105, one navigation
				// level deeper.
				Intent a = new Intent(getBaseContext().getApplicationContext(), PostReviewProd.class);
				a.putExtra("overrideURL", commonLib.cpgUrl+"bbappsa/?insnewsrevz=");
				a.putExtra("requestURL", commonLib.cpgUrl+"bbappsa/?insnewsrevz=");
				a.putExtra("intentLevel", navLevel+1);
				a.putExtra("backGroup", backGroupBase);
				a.putExtra("idprodz", productId);
				startActivityForResult(a, 105);
			}
		});
		
		uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
		uploadIndicator.setVisibility(View.VISIBLE);
		// The empty listener still makes the overlay consume taps, so the buttons beneath can't be
		// pressed while it shows.
		uploadIndicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupTabs();

		pagerAdapter = new ProductDetailTabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 keeps all three tab pages alive while switching.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Keeps the tab in step on every scroll frame. The resulting tab change sets the
				// pager to the same item and recenters the tab.
				int cuPaging = viewPager.getCurrentItem();
				tabHost.setCurrentTab(cuPaging);
			}

			@Override
			public void onPageSelected(int arg0) {
			}
		});
		
		
		

		InetTrigger trigProductDetails = new InetTrigger(getApplicationContext(), commonLib.cpgUrl+"bbappsa/?prodzid="+requestUrl+"&general", true);

		trigProductDetails.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
			@Override
			public void onLoaded(String responseValue, String mimeType, String requestURL) {
				// A text reply is Base64 and becomes productParts. An "_ERROR_" reply leaves
				// productParts as it was.
				if (mimeType.contains("text")) {
					String result = new String(Base64.decode(responseValue, 0));
					productParts = commonLib.splitString(result, "{|||}");
				} else if (mimeType.contains("_ERROR_")) {
				}
			}
		});
		trigProductDetails.startLoad();
		
		
	}

	/**
	 * Keeps all navigation inside the embedded WebView and watches for the cart page to confirm a
	 * buy.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, final String url) {

			AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetail.this);
			
			if (url.contains(commonLib.mobileShopUrl + "vtransaksi.cfm?view_cart=yes&vps_id=")) {
				// the cart page is loaded more than once; the dialog is shown from the second load on
				++loadCount;
				// Schedules reloadTask 500 ms later, unless another page starts first. It then
				// offers to open the cart, or to go back one level, for example from navLevel 4 to
				// stored level 3.
				if (loadCount > 1) {
						try {
							progressBar.setVisibility(View.GONE);
							handler = new Handler();
							reloadTask = new Runnable() {
								@Override
								public void run() {
									try {
										onResume();
									} catch (Exception e) {}
								}
							};
							handler.postDelayed(reloadTask, 500);
	
							builder.setTitle(R.string.app_name).setIcon(R.drawable.ic_launcher).setMessage("Produk berhasil ditambahkan ke keranjang belanja Anda\n").setPositiveButton("Lihat Keranjang Belanja", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									Intent a = new Intent(getBaseContext().getApplicationContext(), ShopWebView.class);
									a.putExtra("overrideURL", commonLib.cpgUrl);
									a.putExtra("requestURL", commonLib.mobileShopUrl + "vtransaksi.cfm?view_cart=yes");
									a.putExtra("idprodz", productId);
									a.putExtra("intentLevel", navLevel + 1);
									
									// CLEAR_TOP brings an existing cart screen forward and drops
									// the activities above it.
									a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									a.putExtra("backGroup", backGroupBase + "," + commonLib.cpgUrl);
									startActivity(a);
								}
								
							}).setNegativeButton("Lihat produk lainnya ", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									
									
									commonLib.openCacheDatabase(getApplicationContext());
									commonLib.saveCache("finishUntilLevel", String.valueOf(navLevel-1), "0");
									commonLib.closeCacheDatabase();
									onResume();
								}
								
		
							});
							dialog = builder.create();
							dialog.show();
						} catch (Exception ex) {}
				}
			}
			
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView wevView, String url, Bitmap bx) {
			try{
			// handler stays null until the first cart confirmation, so this removal is wrapped to
			// absorb that case.
			handler.removeCallbacks(reloadTask);
			}catch(Exception e){}
			// Offline loads fall back to the WebView cache. Online loads use normal caching.
			if (commonLib.isNetworkConnected(getApplicationContext())) {
				wevView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				wevView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			super.onPageStarted(wevView, url, bx);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			navigatedByUser = true;
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView viewz, int errorCode, String description, String failingUrl) {
			// Blanks the page and hides the buy spinner, so a failed cart request leaves no
			// waiting state.
			viewz.loadData("", "text/html", "UTF-8");
			navigatedByUser = false;
			progressBar.setVisibility(View.GONE);
			webView.loadData("", "text/html; charset=UTF-8", null);
			super.onReceivedError(viewz, errorCode, description, failingUrl);
		}
	}

	/**
	 * Hands each link to the system as an ACTION_VIEW intent through owner, instead of loading it
	 * in the WebView.
	 */
	private class wvClient extends WebViewClient {
		ProductDetail owner;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			owner.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		}
	}

	/**
	 * Each teardown step has its own try, so a failure in one can't skip the rest. Cancelling
	 * reloadTask keeps it from calling onResume on a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		try{
			webView.stopLoading();
		}catch(Exception e){}
		try{
			webView.setWebViewClient(null);
		}catch(Exception e){}
		try{
		webView = null;
		}catch(Exception e){}
		
		try{
		handler.removeCallbacks(reloadTask);
		}catch(Exception e){}
		try{
		handler = null;
		}catch(Exception e){}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the screen and consumes the key. While a wishlist send is busy, the
		// dispatcher reference is dropped first.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (busy) {
				dispatcher = null;
				finish();
				return true;
			} else {
				finish();
				return true;
			}
		}

		// Other keys return false without going through super.onKeyDown.
		return false;
	}

	@Override
	protected void onPause() {
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		// Runs on every resume, including the many direct onResume calls in this class, so the
		// drawer list is rebuilt each time.
		drawerAdapter.notifyDataSetChanged();
		super.onResume();
	}
}
