/*
 * Shows one news article with breadcrumb, tab and footer controls, and handles the like, share,
 * comment, logout and image-pick flows around it. onCreate builds a breadcrumb header from the
 * "backGroup" extra and takes the numeric newsId from the "requestURL" extra. It then wires two
 * tabs to a ViewPager and starts three InetTrigger requests whose Base64, pipe-separated replies
 * fill the like count, read count and share text. newsId and shareText are shared state: the like,
 * share and share-text requests all read them, and shareText is rebuilt several times. viewPager
 * and both footers must be assigned before setupTabs runs, because its tab listener uses them.
 * onActivityResult turns a picked image into a rotated, 1024-pixel-wide JPEG in the cache
 * directory.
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
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Uses navLevel, backGroupBase, loginFlag, drawerAdapter, drawerToggle and setupDrawer from
 * ActivityTemplate; none of them is declared here.
 */
public class NewsDetail extends ActivityTemplate implements View.OnClickListener {
	private CookieManager cm;
	/**
	 * Set to true whenever HelloWebViewClient loads a link inside the WebView, and set back to
	 * false when a load error blanks the page.
	 */
	private boolean urlOverridden;
	FrameLayout indicator;
	ImageView camera_pic;
	WebView webView;
	ExifInterface exif;
	/**
	 * The callback URL built in onCreate, split on "|"; HTTPRequestCallback returns element 1 to
	 * the caller as the "params" extra after a "1|" reply.
	 */
	String[] UrlParams;
	boolean FinishRequested;
	/**
	 * The "requestURL" extra; the text after its "=" must parse as an integer, because onCreate
	 * turns it into newsId and the share link.
	 */
	String headerq;
	String[] parts;
	LinearLayout shareFooter;
	LinearLayout masterFooter;
	private NewsDetailTabsPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TabHost tabHost;
	private HorizontalScrollView tabScrollView;
	LinearLayout customButtonLayout;
	private CommonLibrary commonLibrary = new CommonLibrary();
	public String[] shareParts = null;
	/**
	 * onCreate overwrites this default with "" and rebuilds it from the breadcrumb and share link;
	 * a getShare reply can later replace it with server text.
	 */
	private String shareText = "Komunitas Pray untuk saling berinteraksi dengan sesama member saling mendoakan satu dengan yang lain, saling membangun dan menguatkan di dalam iman.\nAneka fitur : Komunitas Pray, Alkitab, Renungan Harian, Bacaan Alkitab Setahun, Radio & Video Streaming dan Karaoke Lagu Rohani.\n\nSilakan download di Google Play Store : DoaKita\n\ndi Apple App Store : DoaKita\n\natau bisa download di http://www.doakita.example";
	/**
	 * Parsed from headerq in onCreate and appended to every like, like-view and share request URL.
	 */
	int newsId = 0;
	/**
	 * At first the picked image's file path; after a successful compress it points at the JPEG
	 * copy in the cache directory.
	 */
	String imgDecodableString = "unknown";
	/**
	 * EXIF orientation as text; readOrientation yields "0" when the tag or the file can't be read,
	 * so Integer.parseInt always gets a number.
	 */
	String orientation = "0";
	boolean CallBackPending = false;
	String backgn = "";

	/**
	 * Adds the two tabs and links a tab change to the pager page, the tab strip scroll and which
	 * footer is shown. It then sizes each tab to half the screen width. It must run after
	 * viewPager, shareFooter and masterFooter are assigned, because the change listener touches
	 * all three.
	 */
	private void setupTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost); // initiate TabHost
		tabScrollView = (HorizontalScrollView) findViewById(R.id.horizontalTabScrollViewNews);
		// A TabHost found by id must be set up before addTab, or adding a tab fails.
		tabHost.setup();
		tabHost.setBackgroundColor(Color.parseColor("#FFFFFF"));

		// add the pages to the TabHost
		addTab(this, this.tabHost, tabHost.newTabSpec("Artikel").setIndicator("Artikel"));
		addTab(this, this.tabHost, tabHost.newTabSpec("Komentar").setIndicator("Komentar"));

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				int selectedPage = tabHost.getCurrentTab();
				viewPager.setCurrentItem(selectedPage);// change the current
														// item when tab is
														// changed
				View currentView = tabHost.getCurrentTabView();
				// scroll the tab scroll view to center selected tab
				int scrollPos = currentView.getLeft()
						- (tabScrollView.getWidth() - currentView.getWidth()) / 2;
				tabScrollView.smoothScrollTo(scrollPos, 0);

				// Page 0 (article) shows the share/like footer; page 1 (comments) shows the master
				// footer with the comment entry.
				if(selectedPage==0)
				{
					masterFooter.setVisibility(View.GONE);
					shareFooter.setVisibility(View.VISIBLE);
				}
				else if(selectedPage==1)
				{
					masterFooter.setVisibility(View.VISIBLE);
					shareFooter.setVisibility(View.GONE);
				}
			}
		});

		// Each pass resets the params of children 0 and 1 directly, so the loop relies on there
		// being exactly two tabs. On a 1080-pixel-wide screen each tab is 1080 / 2 - 2 = 538
		// pixels wide and 36dp high.
		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
		{
			View view = tabHost.getTabWidget().getChildAt(i);
			int lebarLayar;
			int Width = getWindowManager().getDefaultDisplay().getWidth();
			// both tabs get half of the screen width
			lebarLayar=(Width)/2-2;
			tabHost.getTabWidget().getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(lebarLayar, commonLibrary.dpToPx(getApplicationContext(), 36)));
			tabHost.getTabWidget().getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(lebarLayar, commonLibrary.dpToPx(getApplicationContext(), 36)));

			TextView tv = (TextView) view.findViewById(android.R.id.title);
			if(tv!=null){
				tv.setAllCaps(false);
				tv.setTypeface(null, Typeface.NORMAL);
				// setTextAppearance runs after the size, scale and typeface calls, so whatever the
				// Holo small style defines replaces them; the color is set afterwards and so keeps
				// its value.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
				tv.setTextScaleX((float) (0.88));
				tv.setTextAppearance(this, android.R.style.TextAppearance_Holo_Small);
				tv.setTextColor(Color.parseColor("#6E6E6E"));
				view.setBackgroundResource(R.drawable.tab_indicator_ab_example);
			}
		}
	}

	/**
	 * Handles only request code 1, the image pick, which the user can cancel. The path is resolved
	 * from a content or file URI, the EXIF rotation is read, and the image is scaled, rotated,
	 * written as JPEG quality 80 to the cache directory and previewed. Results for codes 102 and
	 * 105, from the login and comment screens, fall through untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri ImgUri=null;
		if (requestCode == 1){
			if (data != null && resultCode == RESULT_OK) {
				ImgUri = data.getData();
			}
			if (ImgUri != null) {
				Uri uri = data.getData();
				// A content URI is resolved to a file path through the MediaStore DATA column; a
				// file URI already carries the path in its scheme-specific part.
				if (uri.getScheme().toString().compareTo("content")==0)
				{
					Cursor cursor = NewsDetail.this.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
					if (cursor.moveToFirst())
					{
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						imgDecodableString = cursor.getString(column_index);
						cursor.close();
					}
				}
				else if (uri.getScheme().compareTo("file")==0)
				{
					imgDecodableString = uri.getEncodedSchemeSpecificPart();
				}
				orientation=readOrientation(imgDecodableString);
				Matrix matrix = new Matrix();
				int rotation=Integer.parseInt(orientation);

				// Standard EXIF orientation codes: 3 is upside down, 6 needs a 90° turn and 8 a
				// -90° turn. Any other value, including the "0" fallback, leaves the identity
				// matrix, so no rotation is applied.
				switch (rotation) {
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
				Bitmap bitmapOrigin = BitmapFactory.decodeFile(imgDecodableString);
				Double widthOrigin = Double.valueOf(bitmapOrigin.getWidth()),
						heightOrigin = Double.valueOf(bitmapOrigin.getHeight());
				// The width is always forced to 1024 and the height keeps the ratio: 4000x3000
				// becomes 1024x768, and a 512x384 image is scaled up to 1024x768.
				Double widthFixed = 1024.0;
				int heightFixed =  (int) (heightOrigin * (widthFixed / widthOrigin));
				Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapOrigin, widthFixed.intValue(), heightFixed, true);
				// Rotation comes after scaling, so for codes 6 and 8 a 1024x768 bitmap ends up
				// 768x1024.
				Bitmap photo = Bitmap.createBitmap(bitmapResized, 0, 0, bitmapResized.getWidth(), bitmapResized.getHeight(), matrix, true);
				File fileCompress3;
				File file2 = new File(imgDecodableString);
				long size2 = file2.length();
				try {
					// A hex timestamp gives each compressed copy its own name in the app cache
					// directory.
					fileCompress3 = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
					OutputStream fOutput = new FileOutputStream(fileCompress3);
					photo.compress(Bitmap.CompressFormat.JPEG, 80, fOutput);
					imgDecodableString = fileCompress3.getAbsolutePath();
					fOutput.flush();
					fOutput.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The preview uses the in-memory bitmap, so it appears even when writing the JPEG
				// threw and imgDecodableString still holds the original path.
				camera_pic.setImageBitmap(photo);
			}
		}
	}

	/**
	 * Opens the file with ExifInterface, keeps it in the exif field and returns TAG_ORIENTATION as
	 * a string; both an IOException and a missing tag give "0".
	 */
	public String readOrientation(String imagefile) {
		String orientation;
		try {
			exif = new ExifInterface(imagefile);
			orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e) {
			e.printStackTrace();
			orientation = "0";
		}

		// images without an orientation tag count as unrotated
		if (orientation == null) {
			orientation = "0";
		}

		return orientation;
	}

	/**
	 * Landscape hides the custom button row and the action bar to give the content more room; any
	 * other orientation shows both again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		drawerToggle.g(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			customButtonLayout.setVisibility(View.GONE);
			getActionBar().hide();
		} else {
			customButtonLayout.setVisibility(View.VISIBLE);
			getActionBar().show();
		}

	}

	/**
	 * Keeps navigation inside this WebView and picks the cache mode from connectivity each time a
	 * page starts.
	 */
	private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			urlOverridden = true;
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if(commonLibrary.isNetworkConnected(getApplicationContext())){
				//untuk mengatur pake chace offline atau tidak
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			}
			else {
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// On a load error both the view passed in and the webView field are loaded with empty
			// HTML, so no error page stays visible.
			view.loadData("", "text/html", "UTF-8");
			urlOverridden = false;
			webView.loadData("", "text/html; charset=UTF-8", null);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	/**
	 * Each tab gets content from NewsDetailTabFactory; the visible page bodies come from the
	 * ViewPager adapter, and the tab only acts as a selector.
	 */
	private static void addTab(NewsDetail activity, TabHost tabHost, TabSpec tabSpec) {
		tabSpec.setContent(new NewsDetailTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	/**
	 * A request URL containing "?logout=" counts as a logout reply. Any other reply is decoded
	 * from Base64 and read as "code|message". The message, without its first two characters, is
	 * shown in a dialog that can't be cancelled. On "1|" the activity finishes with RESULT_OK and
	 * UrlParams[1]; on "0|" a not-found toast appears.
	 */
	@Override
	public void HTTPRequestCallback(String response,
			String responseHeaderText, String UrlReq) {
		AlertDialog.Builder builder1;

		boolean logoutcall;
		logoutcall = UrlReq.contains("?logout=");

		CallBackPending = false;
		if (logoutcall) {
			// Blanks every cached user field, then in a second session stores finishUntilLevel 1,
			// the same value the Home breadcrumb writes.
			commonLibrary.openCacheDatabase(getApplicationContext());
			commonLibrary.saveCache("islogin", "", "0");
			commonLibrary.saveCache("userid", "", "0");
			commonLibrary.saveCache("namauser", "", "0");
			commonLibrary.saveCache("membersince", "", "0");
			commonLibrary.saveCache("email", "", "0");
			commonLibrary.saveCache("phonenumber", "", "0");
			commonLibrary.saveCache("datebirth", "", "0");
			commonLibrary.saveCache("monthbirth", "", "0");
			commonLibrary.saveCache("yearbirth", "", "0");
			commonLibrary.saveCache("thumbads", "", "0");
			commonLibrary.saveCache("statprofz", "", "0");
			commonLibrary.saveCache("dcoin", "", "0");
			commonLibrary.closeCacheDatabase();
			commonLibrary.openCacheDatabase(getApplicationContext());
			commonLibrary.saveCache("finishUntilLevel", "1", "0");
			commonLibrary.closeCacheDatabase();
			onResume();
			drawerAdapter.notifyDataSetChanged();
			new String(Base64.decode(response, Base64.DEFAULT));
			builder1 = new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage("Berhasil Logout").setPositiveButton(android.R.string.ok, new
					DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onResume();
				}
			});
		} else {
			final String responseText2 = new String(Base64.decode(response, Base64.DEFAULT));
			// substring(2) drops the status prefix: "1|Saved" is shown as "Saved". This needs a
			// trimmed reply of at least two characters.
			builder1 = new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(responseText2.trim().substring(2)).setPositiveButton(android.R.string.ok, new

					DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (responseText2.toLowerCase().trim().startsWith("1|")) {
						FinishRequested = true;
						final Intent returnIntent = new Intent();
						returnIntent.putExtra("params", UrlParams[1]);
						setResult(RESULT_OK, returnIntent);
						finish();
					}else if (responseText2.toLowerCase().trim().startsWith("0|")) {
						Toast.makeText(NewsDetail.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		// Create the Appropriate Dialog
		builder1.setCancelable(false).create().show();

		// Hides the upload overlay once the server has answered.
		indicator.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the navigation extras. Any exception is swallowed, so a missing extra leaves
		// headerq or backGroupBase null, with navLevel defaulting to 1.
		try {
			String requesturl = commonLibrary.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";
			String[] Scan;
			Scan = commonLibrary.splitString(requesturl, "|");
			UrlParams = commonLibrary.splitString(requesturl, "|");
			Intent xx = getIntent();

			String header = xx.getStringExtra("overrideURL");
			headerq = xx.getStringExtra("requestURL");
			navLevel  		= xx.getIntExtra("intentLevel", 1);
			backGroupBase 	= getIntent().getStringExtra("backGroup");
			headerq = xx.getStringExtra("requestURL");
			// An empty string lets the breadcrumb split below run without a null check.
			if(backGroupBase==null) backGroupBase="";
		}
		catch(Exception e) {}
		// Sets the view with the layout
		setContentView(R.layout.news_detail);

		// createInstance has to come before CookieSyncManager.getInstance, which onPause and
		// onResume call.
		CookieSyncManager.createInstance(this);
		setupDrawer(savedInstanceState);
		cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);

		webView = (WebView) findViewById(R.id.webView01);
		webView.setWebViewClient(new HelloWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		String ua=webView.getSettings().getUserAgentString();
		// Appends to the normal user agent a Base64- and URL-encoded value from getMacAddress2,
		// the display size as WIDTHxHEIGHT, and the app version.
		webView.getSettings().setUserAgentString(ua+ ";Android; EXAMPLEJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(commonLibrary.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT))+"/"+commonLibrary.getDisplayWidth(NewsDetail.this)+"x"+commonLibrary.getDisplayHeight(NewsDetail.this)+"; Mobile;ver"+commonLibrary.version+";");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		// Gives the WebView focus on press and release so page inputs can take keyboard focus.
		// Returning false still lets the WebView handle the touch itself.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
					if (!v.hasFocus()) {
						v.requestFocus();
					}
				}
				return false;
			}
		});

		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutHeader);

		final LayoutInflater layoutInflater=LayoutInflater.from(getApplicationContext());

		shareFooter=(LinearLayout)findViewById(R.id.detailFooterShare);
		masterFooter=(LinearLayout)findViewById(R.id.detailFooterMaster);
		backgn="";
		String[] hdr;
		// backGroupBase is a comma-separated list of levels, each "title|..." split on "|". The
		// loop stops before the last level, so "Home|..,News|..,Artikel|.." gets buttons for Home
		// and News only.
		hdr = commonLibrary.splitString(backGroupBase, ",");
		View headerButton;
		TextView textview,textHome;
		String breadcrumb="";
		String headerTitleNews="Artikel";
		String typeRef="";
		shareText="";
		// one header button per breadcrumb level
		for(int i=0;i<hdr.length-1;i++)
		{
			parts = commonLibrary.splitString(hdr[i],"|");
			// The first level's title becomes headerTitleNews and the second level's title becomes
			// typeRef. With no second level the exception is swallowed and typeRef stays "".
			if(i==0)  { headerTitleNews=parts[0];
				try{ typeRef=commonLibrary.splitString(hdr[1],"|")[0];
				}catch(Exception e){}
			}
			headerButton=layoutInflater.inflate( com.bririren.christianpocketguide.R.layout.headerbutton2, null);

			breadcrumb+=i<hdr.length-1?parts[0]+" > ":"<b>"+parts[0]+"</b>";
			textHome=(TextView)headerButton.findViewById(R.id.textHome);
			// The Home label stores finishUntilLevel 1 and re-runs onResume.
			textHome.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					commonLibrary.openCacheDatabase(getApplicationContext());
					commonLibrary.saveCache("finishUntilLevel", "1", "0");
					commonLibrary.closeCacheDatabase();
					onResume();
				}
			});
			textHome.setTextColor(Color.parseColor("#166665"));

			textview=(TextView)headerButton.findViewById(R.id.textviewH);
			textview.setText(parts[0]);
			final int itemNumber=i;

			textview.setOnClickListener((new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						commonLibrary.openCacheDatabase(getApplicationContext());
						// Stores the level to return to for this crumb: with navLevel 4 and three
						// levels, crumb 0 gives 4 - (3 - 1 - 0) = 2 and crumb 1 gives 3.
						commonLibrary.saveCache("finishUntilLevel", String.valueOf(navLevel-(hdr.length-1-itemNumber)), "0");
						commonLibrary.closeCacheDatabase();
						onResume();
					}catch(Exception e){Log.e("Newsdetail : ", e.getLocalizedMessage());Log.e("Newsdetail 2221 line", " line : " +  e.getStackTrace()[0].getLineNumber());}
				}
			}));
			textview.setTextColor(Color.parseColor("#166665"));

			if(i>hdr.length-2) {ImageView indi=(ImageView)headerButton.findViewById(R.id.triangleIndi);indi.setVisibility(ImageView.INVISIBLE);}
			// Only the first button keeps its Home label.
			if(i>0) textHome.setVisibility(TextView.GONE);

			linearLayout.addView(headerButton);

			// After the last button, a 10dp spacer keeps it off the strip's right edge.
			if (i==hdr.length-2){
				Space asm = new Space(getApplicationContext());
				asm.setLayoutParams(new RelativeLayout.LayoutParams(commonLibrary.dpToPx(getApplicationContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT));

				linearLayout.addView(asm);
			}
		}
		// shareText was reset to "" above, so this yields "title - typeRef", followed below by the
		// share link.
		shareText = shareText+headerTitleNews+" - "+typeRef;
		// The text after "=" in requestURL is the article id: "...?id=123" gives newsId 123 and
		// the link cpgPrayUrl + "share/02/123". A non-numeric id makes parseInt throw here.
		final String[] hdrq = commonLibrary.splitString(headerq,"=");

		String headerB=commonLibrary.cpgPrayUrl+"share/02/"+hdrq[1].trim();
		newsId = Integer.parseInt(hdrq[1].trim());
		shareText = shareText+"\n\n"+headerB;
		final HorizontalScrollView scrollHeader=(HorizontalScrollView)findViewById(R.id.scrollHeader);

		// Waits 500 ms so the breadcrumb row has been laid out before it scrolls to the right end,
		// which holds the newest crumb.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollHeader.smoothScrollTo(scrollHeader.getRight(), 0);
			}
		}, 500);
		backgn = "<small>Artikel :</small>";
		if(headerq!=null){
			String idString="";
			// The part of headerq after cpgUrl forms the cache key "read" + idString, or just
			// "read" when headerq starts with another base.
			if(headerq.startsWith(commonLibrary.cpgUrl))idString=headerq.substring(commonLibrary.cpgUrl.length(),headerq.length()); else idString="";

			// mark the article as read
			commonLibrary.openCacheDatabase(getApplicationContext());
			commonLibrary.saveCache("read"+idString, "0", "0");
			commonLibrary.closeCacheDatabase();
			final String[] header1 = commonLibrary.splitString(headerq,"?");
			String detailUrl =commonLibrary.cpgUrl+"bbappsa/NewsDetail.cfm?"+header1[1];
		}

		customButtonLayout = (LinearLayout) findViewById(R.id.customButton00);

		TextView textViewBackList = (TextView) findViewById(R.id.TextView01);
		textViewBackList.setText(Html.fromHtml(backgn));

		// The upload overlay begins hidden; its empty click listener catches taps so the views
		// underneath don't react while it shows.
		indicator=(FrameLayout) findViewById(R.id.indi_upload);
		indicator.setVisibility(ImageView.GONE);

		// swallow clicks while the upload indicator is shown
		indicator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				return;
			}
		});

		RelativeLayout lin_commentpage=(RelativeLayout)findViewById(R.id.Rlincsomm);

		(lin_commentpage).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// loginFlag "1" means logged in. Otherwise the user goes to LoginForm with request
				// 102; when logged in, to PostCommentNews with request 105. Both get navLevel + 1
				// and the current breadcrumb.
				if (loginFlag.compareTo("1")!=0)
				{
					Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
					intent.putExtra("overrideURL", commonLibrary.cpgUrl+"bbappsa/?login=");
					intent.putExtra("requestURL", commonLibrary.cpgUrl+"bbappsa/?login=");
					intent.putExtra("intentLevel", navLevel+1);
					intent.putExtra("backGroup",backGroupBase);
					startActivityForResult(intent, 102);
				}
				else
				{
					final Intent intent = new Intent(getBaseContext().getApplicationContext(), PostCommentNews.class);
					intent.putExtra("overrideURL", commonLibrary.cpgUrl+"bbappsa/?insnewscomment=");
					intent.putExtra("requestURL", commonLibrary.cpgUrl+"bbappsa/?insnewscomment=");
					intent.putExtra("intentLevel", navLevel+1);
					intent.putExtra("backGroup",backGroupBase);
					startActivityForResult(intent, 105);
				}

			}
		});
		RelativeLayout rl_viewkomen=(RelativeLayout)findViewById(R.id.rlviewkomen);
		(rl_viewkomen).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Selecting tab 1 also moves the pager and swaps the footers through the tab
				// change listener.
				tabHost.setCurrentTab(1);
			}});

		ImageView btnServer=(ImageView) findViewById(R.id.ImageButton02);

		final ImageView buttonLike=(ImageView) findViewById(R.id.ic_btn_like);
		ImageView buttonShare=(ImageView) findViewById(R.id.ic_btn_share);

		btnServer.setOnClickListener(new View.OnClickListener() {

			// Both share buttons read shareText only when tapped, so a server share text that
			// arrived after onCreate is the one sent.
			public void onClick(View view) {
				try{
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "DoaKita");
					sendIntent.putExtra(Intent.EXTRA_TEXT,shareText);
					sendIntent.setType("text/plain");
					startActivity(Intent.createChooser(sendIntent, "Share via"));
				}catch(Exception ex){};
			}
		});
		buttonShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				try{
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "DoaKita");
					sendIntent.putExtra(Intent.EXTRA_TEXT,shareText);
					sendIntent.setType("text/plain");
					startActivity(Intent.createChooser(sendIntent, "Share via"));
				}catch(Exception ex){};
			}
		});

		// Toggles the like for newsId and reads a decoded "status|count" reply. "login" opens
		// LoginForm with cpgUrl added to the breadcrumb. "success" or "unlike" shows "count suka"
		// with icon a when count > 0, and hides the label and uses icon b at 0. For example,
		// "success|5" shows "5 suka". Parse errors are swallowed.
		View.OnClickListener rateClik= new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				InetTrigger inetTrigger = new InetTrigger(getApplicationContext(),commonLibrary.cpgUrl+"bbappsa/likeNews.cfm?setNewslike=&newsid="+newsId,true);
				inetTrigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){
					@Override
					public void onLoaded(String respon,String headerResponseText, String url){
						if (headerResponseText.contains("text")){
							String responseString3 = new String(Base64.decode(respon, Base64.DEFAULT));

							try{
								String[]  rate=commonLibrary.splitString(responseString3,"|");
								if(rate.length>1){
									TextView textViewlike=(TextView)findViewById(R.id.textViewlike);
									if(rate[0].trim().equals("login")){
										Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
										Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
										intent.putExtra("overrideURL", commonLibrary.cpgUrl+"bbappsa/?login=");
										intent.putExtra("requestURL", commonLibrary.cpgUrl+"bbappsa/?login=");
										intent.putExtra("intentLevel", navLevel+1);
										intent.putExtra("backGroup",backGroupBase+","+commonLibrary.cpgUrl);
										startActivityForResult(intent,102);

									}
									else if (rate[0].trim().equals("success")||rate[0].trim().equals("unlike")){
										if (Integer.parseInt(rate[1])>0)
										{textViewlike.setText(rate[1]+" suka");
											textViewlike.setVisibility(TextView.VISIBLE);
											buttonLike.setImageResource(R.drawable.bt_like_blue_a);
										}else{
											textViewlike.setVisibility(TextView.INVISIBLE);
											buttonLike.setImageResource(R.drawable.bt_like_blue_b);
										}
									}
								}
							} catch (Exception ex){
							}
						}
					}
				});
				inetTrigger.startLoad();

			}

		};

		buttonLike.setOnClickListener(rateClik);

		viewPager = (ViewPager) findViewById(R.id.viewpagerNews);
		setupTabs();

		pagerAdapter = new NewsDetailTabsPagerAdapter(h());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps both pages alive, so switching tabs never rebuilds the article or the
		// comment page.
		viewPager.setOffscreenPageLimit(2);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			// keep the selected tab in step with the pager while scrolling
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

				// Copies the pager's current item to the tab host, which in turn runs onTabChanged
				// for the scroll and the footer swap.
				int pos = viewPager.getCurrentItem();

				tabHost.setCurrentTab(pos);

			}

			@Override
			public void onPageSelected(int arg0) {

			}
		});

		try{
			String sandId=commonLibrary.splitString(headerq, "bbappsa/")[1];
		}catch(Exception z){};
		// Loads the initial counts as a decoded "likes|likedFlag|reads" reply. For example,
		// "12|1|40" shows "12 suka", icon a and "40 baca, ". A two-part reply updates likes and
		// the icon, then the missing third field ends up in the catch before the like-label click
		// is attached.
		InetTrigger inetTrigger = new InetTrigger(getApplicationContext(),commonLibrary.cpgUrl+"bbappsa/likeNews.cfm?getNewslike=&newsid="+newsId,true);
		inetTrigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){
			@Override
			public void onLoaded(String respon,String headerResponseText, String url){
				if (headerResponseText.contains("text")){

					String responseString3 = new String(Base64.decode(respon, Base64.DEFAULT));

					try{
						String[]  rate=commonLibrary.splitString(responseString3,"|");
						if(rate.length>1){
							TextView textViewlike=(TextView)findViewById(R.id.textViewlike);
							TextView textViewgo=(TextView)findViewById(R.id.textViewLihat);

							if (rate[0].trim().length()>0){
								textViewlike.setText(rate[0].trim()+" suka");
								textViewlike.setVisibility(TextView.VISIBLE);
							}
							else textViewlike.setVisibility(TextView.INVISIBLE);

							if (Integer.parseInt(rate[1])>0)
							{
								buttonLike.setImageResource(R.drawable.bt_like_blue_a);
							}else
							{
								buttonLike.setImageResource(R.drawable.bt_like_blue_b);
							}

							if(rate[2].trim().length()>0)
							{
								textViewgo.setText(rate[2].trim()+" baca, ");
								textViewgo.setVisibility(TextView.VISIBLE);
							}else
								textViewgo.setVisibility(TextView.INVISIBLE);

							// Tapping the like count opens MainActivity at navLevel + 2 with this
							// article's like-view URL and adds a "Suka" level to the breadcrumb.
							textViewlike.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getApplicationContext(), MainActivity.class);
									intent.putExtra("intentLevel", navLevel+2);
									intent.putExtra("iddetpic",newsId);
									intent.putExtra("overrideURL", commonLibrary.cpgAltUrl+"bbappsA/likeNews.cfm?viewlikenews=&newsid="+newsId+"&iddetpic="+newsId+"&typenews=Artikel");
									intent.putExtra("requestURL", commonLibrary.cpgAltUrl+"bbappsA/likeNews.cfm?viewlikenews=&newsid="+newsId+"&iddetpic="+newsId+"&typenews=Artikel");
									intent.putExtra("backGroup",backGroupBase+",Suka|27|bbappsA/likeNews.cfm?viewlikenews="+newsId+"&iddetpic="+newsId+"|.|ic_1_4.png");
									startActivity(intent);
								}
							});
						}
					} catch (Exception ex){

					}
				}
			}
		});
		inetTrigger.startLoad();

		// Fetches the share text; a decoded reply with more than one "|" field replaces shareText
		// with its third field.
		InetTrigger inetTriggero = new InetTrigger(this.getApplicationContext(), commonLibrary.cpgUrl+"bbappsa/?getShare&v2&sidz="+newsId, false);
		inetTriggero.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
			@Override
			public void onLoaded(String responseText, String headerResponseText, String url) {
				if (headerResponseText.contains("text"))
				{
					String responseString3 = new String(Base64.decode(responseText, Base64.DEFAULT));
					shareParts = commonLibrary.splitString(responseString3, "|");
					if(shareParts.length>1)shareText=shareParts[2];
				}
				else if (headerResponseText.contains("_ERROR_")) {
				}
			}
		});
		inetTriggero.startLoad();

	}

	/**
	 * Any view that uses the activity as its click listener closes the screen.
	 */
	@Override
	public void onClick(View v) {
		try{
			finish();
		}catch(Exception e){
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes this screen. Other keys return false without reaching the
		// superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Stops the cookie sync while paused; onResume starts it again, so the two calls stay
		// paired.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// onResume is also called directly from click and logout handlers to re-run the resume
		// logic. The try logs any exception from the drawer refresh or the superclass instead of
		// passing it on.
		try{
			CookieSyncManager.getInstance().startSync();
			drawerAdapter.notifyDataSetChanged();
			super.onResume();
		}catch(Exception e){Log.e("Newsdetail onresume : ", e.getLocalizedMessage());Log.e("Newsdetail onresume ", " line : " +  e.getStackTrace()[0].getLineNumber());}

	}

	/**
	 * Hands each link to the system ACTION_VIEW handler through the activity field, and returns
	 * true so the WebView itself doesn't load the URL.
	 */
	private class wvClient extends WebViewClient {
		NewsDetail activity;

		// open links in an external viewer
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		}
	}
}
