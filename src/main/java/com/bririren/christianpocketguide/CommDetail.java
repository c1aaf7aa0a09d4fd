/*
 * Runs the community screen: a tab strip kept in step with a pager of feed fragments, a WebView, a
 * slide-in post panel and a "new content" banner, along with push-token registration and a camera
 * torch toggle. onCreate wires views, registers two broadcast receivers, sends the token to the
 * server, writes startup flags to the CommonLibrary cache database and builds the tabs. onResume
 * then reads cache keys such as finishUntilLevel and getReopenData to close this screen or open a
 * stored page. Other components drive refreshes, tab switches and the torch through the broadcast
 * receivers. checkLastIds compares server ids with cached ones to decide when to show the banner.
 */
package com.bririren.christianpocketguide;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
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
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import c.a.a.a.g.e;
import c.a.a.a.g.g;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.a_2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Uses navLevel, drawerAdapter, drawerToggle and setupDrawer from ActivityTemplate. Cache reads
 * and writes are each wrapped in openCacheDatabase and closeCacheDatabase calls on the shared
 * library instance.
 */
public class CommDetail extends ActivityTemplate implements OnClickListener {
	private CommonLibrary library = new CommonLibrary() ;
	private URLHTTPDispatcher dispatcher;
	/**
	 * shareTitle and shareUrl fill the subject and body of the share intent built in onCreate.
	 */
	private String shareTitle = "Ada Aplikasi bagus nih, untuk Anda pada saat teduh." ;
	private String shareUrl = "http://www.devotionapp.example/" ;
	/**
	 * busy is cleared in both branches of HTTPRequestCallback. resultOk becomes true only when a
	 * server reply starts with "1|".
	 */
	boolean busy = false, resultOk ;
	private HorizontalScrollView tabScroll;
	private CookieManager cookieManager;
	/**
	 * overrideUrl is the page address used by refreshList, loadPage and the read-marker key in
	 * onResume, so it must be non-null before onResume runs. backGroup holds comma-separated
	 * breadcrumb entries, each split on "|", whose first part is the label.
	 */
	String overrideUrl, requestUrl, backGroup = "", headerHtml = "";
	/**
	 * crumbParts keeps the pieces of the last breadcrumb entry handled in onCreate.
	 * callbackParts[1] is returned as the "params" extra when a request succeeds.
	 */
	String[] crumbParts, callbackParts;
	/**
	 * listVisible is recomputed in each onResume and decides whether refresh broadcasts act.
	 * initialized becomes true only at the end of the no-override setup branch, and FLASHTOGGLE is
	 * ignored until then.
	 */
	private boolean listVisible = true, initialized = false;	
	/**
	 * Progress overlay that loadPage shows and HTTPRequestCallback hides.
	 */
	FrameLayout uploadIndicator;
	WebView webView;

	//tab
	private CommDetailTabsPagerAdapter tabsAdapter ;
	private TabHost tabHost;
	private ViewPager tabPager;

	//receiver
	private CommDetailReceiver commReceiver ;
	private SMTriggerReceiver triggerReceiver ;

	//floating button
	RelativeLayout fabButton, postPrayLayout, postGalleryLayout, fabContainer ;
	FrameLayout fabFrame ;
    /**
     * Static so that showFloatingPanel and hideFloatingPanel, also static, can be called from
     * other classes. Each onCreate reassigns them, so they point at the most recently created
     * instance's views.
     */
    static FrameLayout newContentPanel;
    static RelativeLayout newContentButton;

	//flash
	private boolean torchOn = false ;
	private int pendingReset = 0, accumulatedCount = 0 ;
	/**
	 * camera is null while the torch is off. openCamera opens it lazily, and the off branch of
	 * toggleFlash releases it.
	 */
	public Camera camera ;
	public Parameters cameraParams ;
	/**
	 * Set from the package manager's camera-flash feature flag, only in the no-override setup
	 * branch of onCreate.
	 */
	private boolean hasFlash = false;
	/**
	 * Set true when a link is followed inside the WebView and false after a load error.
	 */
	private boolean externalLink ;

	/**
	 * notificationType comes from the "notification" extra and is parsed as the int id passed to
	 * cancelNotification. notificationUrl is queued as reopen data when it is longer than 2
	 * characters.
	 */
	String notificationType = "", notificationUrl = "" ;
	/**
	 * Last seen tweet and news ids, kept as strings copied from the cache and parsed before each
	 * comparison with server values.
	 */
	public String lastTweetId = "0" ;
	public String lastNewsId = "0" ;
	/**
	 * Updated by the tab-change listener. Index 0 selects the tweet-id check, and 1 or 2 select
	 * the news-id check.
	 */
	public int currentTabIndex = 0 ;

	/**
	 * Header bar that onConfigurationChanged hides in landscape and shows in portrait.
	 */
	LinearLayout headerLayout ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything below sits in one try, so an exception logs a message and skips every later
		// setup step, such as tabs and receivers.
		try {
			super.onCreate(savedInstanceState);
			DBHandler dbhandler = new DBHandler(this);
			// An IOException from createDatabase is ignored and startup carries on.
			try {
				dbhandler.createDatabase();
			} catch (IOException e) {}

			try {
				// Splitting this address on "|" gives callbackParts, whose second element is what
				// HTTPRequestCallback returns as "params" on success.
				String callBackUrl = library.cpgUrl +"bbsearchlist.cfm?groupsearch=|url_callback" ;
				String[] callback = library.splitString(callBackUrl, "|");
				callbackParts = library.splitString(callBackUrl, "|");

				Intent intent = getIntent();
				overrideUrl = intent.getStringExtra("overrideURL");
				requestUrl = intent.getStringExtra("requestURL");
				// intentLevel defaults to 1 and sets this screen's depth, which onResume compares
				// with finishUntilLevel.
				navLevel = navLevel = intent.getIntExtra("intentLevel", 1);
				backGroup = getIntent().getStringExtra("backGroup");
				String intentURL = getIntent().getStringExtra("requestURL");

				if (backGroup == null) {
					backGroup = "";
				}
			} catch (Exception e) {}
			// backGroup is emptied here whatever the intent carried, and is set again from the
			// notification check further down.
			backGroup = "";
		
			setContentView(R.layout.comm_detail);
			
			// Filter to intercept update request from other activities
			triggerReceiver=new SMTriggerReceiver();
			// Registered before the service check below, so the RUNSERVICE broadcast sent there
			// can reach this receiver.
			registerReceiver(triggerReceiver, new IntentFilter("com.bririren.christianpocketguide.CallToSMTrigger")); 
			
			webView = (WebView) findViewById(R.id.webView01);
			HelloWebViewClient mWebViewClient = new HelloWebViewClient();
			webView.setWebViewClient(mWebViewClient);
			webView.setWebChromeClient(new HelloWebChromeClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.getSettings().setSupportZoom(true); // enables zooming
			// The user agent gets a platform tag, the URL-encoded Base64 of the device value, the
			// display size and the library version appended. On a 1080x1920 screen the tail reads
			// "/1080x1920; Mobile;ver" followed by the version and ";".
			String ua = webView.getSettings().getUserAgentString() ;
			String macAddress2 = library.getMacAddress2(getApplicationContext());
			// Base64.DEFAULT adds a trailing newline, which URLEncoder later turns into %0A
			// together with any '=' or '+' characters.
			macAddress2 = Base64.encodeToString(macAddress2.getBytes(), Base64.DEFAULT);
			ua = ua + ";Android; DEVKITJAVA/1.0/"
			+ URLEncoder.encode(macAddress2) + "/"
			+ library.getDisplayWidth(this) + "x"
			+ library.getDisplayHeight(this) + "; Mobile;ver" + library.version + ";" ;
			webView.getSettings().setUserAgentString(ua) ;

			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
 
			webView.setOnTouchListener(new View.OnTouchListener(){
        		@Override
        		public boolean onTouch(View v, MotionEvent event) {
        			int action  =  event.getAction();
                 	// Focus is requested on touch down and touch up so the WebView can receive key
                 	// input. Returning false leaves the event for the WebView's own handling.
                 	if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                 		if (!v.hasFocus()) {
                 			v.requestFocus();
                 		}
                 	}
                 	return false;
                 }
             });

			// CookieSyncManager.getInstance throws unless createInstance has run first, and
			// onPause and onResume both call getInstance.
			CookieSyncManager.createInstance(this);
			
			//check servicemanager
		    if(! library.isServiceRunning(ServiceManager.class, getApplicationContext())){
	    		// Asks SMTriggerReceiver to start ServiceManager when the library reports that it
	    		// is not running.
	    		Intent intx = new Intent() ;
	    		intx.setAction("com.bririren.christianpocketguide.CallToSMTrigger");
	    		intx.putExtra("RUNSERVICE", true);
	    		getApplicationContext().sendBroadcast(intx); 
		    }

		    // register the push token with the server
			FirebaseInstanceId.b().c().e(this ,new e<a_2>(){
				@Override
				public void e(a_2 taskSnapshot) {
					// newToken feeds both the registration URL and the key and IV derivation
					// below.
					String newToken =  taskSnapshot.a() ;

					String uaId = "" ;

					// The model check makes uaId "bb" for the model string tested here and
					// "android" for any other device.
					if(library.getDeviceModel(getApplicationContext()).contains("BlackBerry")) uaId = "bb" ;
					else uaId = "android" ;

					String aaid = library.getAndroidId(getApplicationContext()) ;
					String macAddress = library.getAccountNames(getApplicationContext());
					String userId = "" ;
		       		library.openCacheDatabase(getApplicationContext()) ;
		       		// An empty userid is sent as is. Only a non-empty one is passed through the
		       		// encryption step.
		       		userId = library.getCacheValue("userid").value ;
		       		library.closeCacheDatabase();

		       		// A second digest of the first one is lowercased. Its first 16 characters form
		       		// the key and the next 16 the IV, so the digest must be at least 32 characters
		       		// long.
		       		String md5Str = library.md5("UPD-ID" + newToken + "EOF-ID");
		       		String crkey = library.md5(md5Str).toLowerCase().substring(0,16) ; 
		       		String crviv = library.md5(md5Str).toLowerCase().substring(16, 32) ;

		       		MC cryp = new MC(crkey, crviv) ;
		       		String encryptedMac = "" ;
		       		// If encryption throws, encryptedMac stays empty and userId keeps whatever
		       		// value it had reached.
		       		try {
		       			encryptedMac = MC.bytesToHex(cryp.encrypt(macAddress));

		       			if(userId.length() > 0) {
		       				userId = MC.bytesToHex(cryp.encrypt(userId));
		       			}
		       		} catch (Exception e) {}

		       		// Query parameters: reg is the token, w the Android id, m the encrypted value,
		       		// encm a bare flag, d the device type and i the user id, each URL-encoded.
		       		String regString = library.cpgUrl + "andropush_pg.cfm?reg="+
		       			URLEncoder.encode(newToken)+"&w="+URLEncoder.encode(aaid)+"&m="+URLEncoder.encode(encryptedMac)+"&encm&d="+URLEncoder.encode(uaId)+"&i="+URLEncoder.encode(userId);

					dispatcher = new URLHTTPDispatcher();
					dispatcher.sendRequest(this, getApplicationContext(), regString, true, "");

					// subscribe to the "all" topic
					com.google.firebase.messaging.a_2.a().b("all").b(new c.a.a.a.g.c_2<Void>() {
						@Override
						public void a(g<Void> task) {
							Log.d("newTopicRef", "completed");
						}
					});
				}
			});
			
		    Log.d("Firebase", "token "+ FirebaseInstanceId.b().c());

			// setupDrawer runs after setContentView because the drawer views come from that
			// layout.
			setupDrawer(savedInstanceState);

		    cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
					
			notificationType = getIntent().getStringExtra("notification");
			String imessage = getIntent().getStringExtra("nContent");
			String idesc = getIntent().getStringExtra("nDescription");
			notificationUrl = getIntent().getStringExtra("nURL");
			navLevel = getIntent().getIntExtra("intentLevel", 1);
	    	overrideUrl = getIntent().getStringExtra("overrideURL") ;
	    	backGroup = getIntent().getStringExtra("backGroup");
	    	
	    	// Screens opened from a notification start with no breadcrumb. Other launches get a
	    	// single Home entry whose leading comma separates it from any crumbs appended later.
	    	if(notificationType != null && notificationType.length() > 0) {
	    		backGroup = "";
	    	}
	    	else
	    	{
	    		backGroup = ",Home|1|bbappsa/?ainfo=|.|ic_1_03.png|res/st_newcorn.png" ;
	    	}
			
			LinearLayout headerlayout = (LinearLayout)findViewById(R.id.layoutHeader);
	        LayoutInflater inflater = LayoutInflater.from(getApplicationContext()) ;
	        headerHtml = "" ;
	        
	        String[] headbtntemp = library.splitString(backGroup, ",") ;
	        View view;
	        TextView textviewH = null, textviewHome = null;
	        ImageView triangleIndi;
	        String headbtn = "" ;

	        // Builds one header view per breadcrumb entry. headbtn joins the labels with " > " and
	        // bolds the last, so the labels A and B give "A > <b>B</b>".
	        for (int a = 0; a < headbtntemp.length; a++) {
	        		crumbParts = library.splitString(headbtntemp[a], "|");
	        		view = inflater.inflate(R.layout.headerbutton2, null);
	        		
	        		headbtn = headbtn + ((a < headbtntemp.length - 1) ? crumbParts[0]+" > " : "<b>"+crumbParts[0]+"</b>");
		        	
		        	textviewHome = (TextView)view.findViewById(R.id.textHome);
		        	textviewHome.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Home writes finishUntilLevel=1 and calls onResume, which finishes
							// this screen when navLevel is above 1. Each lower screen then
							// finishes as it resumes until level 1 is reached.
							library.openCacheDatabase(getApplicationContext());
							library.saveCache("finishUntilLevel", "1", "0");
							library.closeCacheDatabase();
							onResume();
						}
					});
        			textviewHome.setTextColor(Color.parseColor("#166665"));
		        	
		        	textviewH = (TextView)view.findViewById(R.id.textviewH);
		        	triangleIndi = (ImageView)view.findViewById(R.id.triangleIndi);
		        	triangleIndi.setVisibility(View.INVISIBLE);
		       
		        	textviewH.setVisibility(View.INVISIBLE);
		       
		        	headerlayout.addView(view);

		        	// A 10 dp spacer goes after the second-to-last crumb view, separating it from
		        	// the last one.
		        	if (a == headbtntemp.length -2) {
		        		Space space = new Space(getApplicationContext()) ;
		        		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(library.dpToPx(getApplicationContext(), 10), RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		        		space.setLayoutParams(params);
		        		headerlayout.addView(space);
		        	}
	        }
	        
	        int timeOut = 500;
   			final HorizontalScrollView hs = (HorizontalScrollView) findViewById(R.id.scrollHeader);
   			Handler handler = new Handler();
   			// The half-second delay lets the header lay out before it scrolls to its right edge,
   			// which keeps the newest crumb in view.
   			handler.postDelayed(new Runnable() {
   				@Override
   			    public void run() {
   					hs.smoothScrollTo(hs.getRight(), 0);
   			    }
   			}, timeOut);
	        
	        headerHtml = "<small>Artikel :</small>" ;

	        // The read-marker key is "read" plus the path after cpgUrl. For cpgUrl +
	        // "bbappsa/?x=1" it is "readbbappsa/?x=1" with value 0. A URL on another host gives
	        // the plain key "read".
	        if(requestUrl != null) {
	        	String requestPath = (requestUrl.startsWith(library.cpgUrl)) ? requestUrl.substring(library.cpgUrl.length(), requestUrl.length()) : "" ;
	        	
	        	library.openCacheDatabase(getApplicationContext());
	        	library.saveCache("read" + requestPath, "0", "0");
	        	library.closeCacheDatabase();

	        	// If requestURL has no '?', indexing [1] throws and the outer catch skips all
	        	// remaining setup.
	        	String[] arrString = library.splitString(requestUrl, "?");
	        	String detailUrl = library.cpgUrl + "bbappsa/CommDetail.cfm?" + arrString[1];
	        }
	        
	        // Cleared again, so the breadcrumb handed to the post screens and tab loaders starts
	        // empty.
	        backGroup = "" ;
	        headerLayout = (LinearLayout)findViewById(R.id.customButton00) ;
	        
	        TextView txt = (TextView)findViewById(R.id.TextView01) ;
	        txt.setText(Html.fromHtml(headerHtml)) ;
			
	    	// movable panel assignments
	        fabButton = (RelativeLayout) findViewById(R.id.floatingActionButton);
	        fabFrame = (FrameLayout) findViewById(R.id.floatingActionFrame);
	        postPrayLayout = (RelativeLayout) findViewById(R.id.rl_post_pray);
	        postGalleryLayout = (RelativeLayout) findViewById(R.id.rl_post_gallery);
	        fabContainer = (RelativeLayout) findViewById(R.id.fAFContainer);

	        // open the post panel
			fabButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					fabFrame.setVisibility(View.VISIBLE);
					OvershootInterpolator interpolator = new OvershootInterpolator();
			        // Slides the post container from minus the frame's width to 0 on the Y axis
			        // over 300 ms, overshooting slightly.
			        ObjectAnimator anim = ObjectAnimator.ofFloat(fabContainer, "translationY", -1.0f * fabFrame.getWidth(), 0);
			        anim.setInterpolator(interpolator);
			        anim.setDuration(300).start();
				}
			});

	        // close the post panel
			fabFrame.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					AnticipateInterpolator interpolator = new AnticipateInterpolator();
			        // The frame is hidden only in onAnimationEnd, so the slide-out stays visible
			        // before the overlay disappears.
			        ObjectAnimator anim = ObjectAnimator.ofFloat(fabContainer, "translationY", 0, 1.0f * fabFrame.getWidth());
			        anim.setInterpolator(interpolator);
			        anim.addListener(new AnimatorListener() {
						public void onAnimationStart(Animator animator) {}
						public void onAnimationRepeat(Animator animator) {}
						public void onAnimationEnd(Animator animator) { fabFrame.setVisibility(View.INVISIBLE) ; }
						public void onAnimationCancel(Animator animator) {}
					});
			        anim.setDuration(300).start();
				}
			});

	        // post tweet callback
			postPrayLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// performClick runs the frame's close animation before another screen opens.
					fabFrame.performClick() ;

					library.openCacheDatabase(getApplicationContext());
					String isLogin = library.getCacheValue("islogin").value;
					library.closeCacheDatabase();
					Intent inte;

					// Any islogin value other than exactly "1", including the empty value a logout
					// writes, sends the user to LoginForm.
					if(isLogin.compareTo("1") != 0) {
						Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu",Toast.LENGTH_LONG).show();
						inte = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
						inte.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
						inte.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
						inte.putExtra("intentLevel",navLevel + 1);
					} else {
						inte = new Intent(getBaseContext().getApplicationContext(), PostTweet.class);
						inte.putExtra("overrideURL", library.cpgUrl + "bbappsa/?posttweet=");
						inte.putExtra("requestURL", library.cpgUrl + "bbappsa/?posttweet=");
						inte.putExtra("intentLevel", navLevel + 1);
						inte.putExtra("backGroup", backGroup + "," + library.cpgUrl);
					}

					// Both the login and post paths use request code 102, and the child screen's
					// depth is navLevel + 1.
					startActivityForResult(inte, 102);
				}
			});

	        // post tweet pic callback
			postGalleryLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					fabFrame.performClick() ;

					library.openCacheDatabase(getApplicationContext());
					String isLogin = library.getCacheValue("islogin").value;
					library.closeCacheDatabase();
					Intent inte;

					if(isLogin.compareTo("1") != 0) {
						Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu",Toast.LENGTH_LONG).show();
						inte = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
						inte.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
						inte.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
						inte.putExtra("intentLevel",navLevel + 1);
					} else {
						inte = new Intent(getBaseContext().getApplicationContext(), PostTweetPic.class);
						inte.putExtra("overrideURL", library.cpgUrl + "bbappsa/?posttweetpic=");
						inte.putExtra("requestURL", library.cpgUrl + "bbappsa/?posttweetpic=");
						inte.putExtra("intentLevel", navLevel + 1);
						inte.putExtra("backGroup", backGroup + "," + library.cpgUrl);
					}

					startActivityForResult(inte, 102);
				}
			});

			// Static views are rebound on each onCreate, so the banner methods act on this
			// instance's layout.
			newContentPanel = (FrameLayout) findViewById(R.id.floatingNewContent);
	        newContentButton = (RelativeLayout) findViewById(R.id.floatingActionNewContent);
	        newContentButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Reloads the lists for the current tab and then hides the banner.
					loadTabList(currentTabIndex);
					hideFloatingPanel() ;
				}
			});

			uploadIndicator = (FrameLayout)findViewById(R.id.indi_upload) ;
			uploadIndicator.setVisibility(View.GONE);
			
			//for intent and broadcast message
			commReceiver=new CommDetailReceiver();
			// Paired with the unregisterReceiver call in onDestroy.
			registerReceiver(commReceiver, new IntentFilter("com.bririren.christianpocketguide.CallToCommDetail")); 

	        // build url
	        if(overrideUrl == null) {  
	        	library.openCacheDatabase(getApplicationContext());
	        	String lastdate = library.getCacheValue("SplashLastDate").value ;
	        	library.closeCacheDatabase() ;
	        	
	        	Calendar c = Calendar.getInstance();
	        	String curdate = (String)DateFormat.format("yyyyMMdd", c.getTime());  
	        	
        	if(notificationType == null && !library.isServiceRunning(RadioService.class, getApplicationContext())) {
        		library.openCacheDatabase(getApplicationContext()) ;

	    	}

	    	// finishUntilLevel=0 keeps onResume from closing this screen, and an empty
	    	// getReopenData means no stored page is opened.
	    	library.saveCache("AcceptDisclaimer","Accepted", "0");
	    	library.saveCache("finishUntilLevel", "0", "0");
	    	library.saveCache("getReopenData", "","0");

	    	// radioIsON mirrors whether RadioService is running right now.
	    	if(library.isServiceRunning(RadioService.class, getApplicationContext())) {
	    		library.saveCache("radioIsON","1","0");
	    	}
	    	else
	    	{
	    		library.saveCache("radioIsON","0","0");
	    	}

	        library.closeCacheDatabase();      
	    
	        // Giving overrideUrl a value here lets onResume and refreshList call string methods on
	        // it without a null.
	        overrideUrl = library.cpgUrl + "bbappsA/" ;
	        webView.loadUrl(library.buildRegistrationUrl(getApplicationContext()));             	
	    	String receiveUrl = library.buildRegistrationUrl(getApplicationContext())+"";  

	    	try {
	    		// Broadcasts the AlarmReceiver action with MANUAL=true. CommDetailReceiver listens
	    		// on a different action, so it does not get this one. Send failures are ignored.
	    		Intent intx2 = new Intent() ;
	    		intx2.setAction("com.bririren.christianpocketguide.AlarmReceiver");
	    		intx2.putExtra("MANUAL", true);
	    		sendBroadcast(intx2); 
	    	} catch(Exception lbe) {}

		    //flash
		    hasFlash = getApplicationContext().getPackageManager().
		            hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

		    initialized=true;
	    }

		// The empty listener makes the overlay clickable, so taps on it are consumed instead of
		// reaching the views underneath.
		uploadIndicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {}
		});

		//doa rohani
		ImageView imgDoaRohani = (ImageView)findViewById(R.id.btn_inscomm);
		imgDoaRohani.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
			}
		});

		// share
		ImageView btn = (ImageView)findViewById(R.id.ImageButton02);
		btn.setOnClickListener( new OnClickListener() {
	        public void onClick(View v) {
	        	try{
	       		    // Opens a plain-text chooser whose subject is "CPG - " plus shareTitle and
	       		    // whose body holds the title and shareUrl. Failures are ignored.
	       		    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	       		    sharingIntent.setType("text/plain");
	       		    String bodyText = "Hi,\n\nTeman Anda ingin membagi informasi : "+shareTitle+" dengan Anda.\n\nklik link dibawah ini :\n"+shareUrl;
	       		    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "CPG - "+shareTitle);
	       		    sharingIntent.putExtra(Intent.EXTRA_TEXT,bodyText);
	       		    startActivity(Intent.createChooser(sharingIntent, "Share via"));    	
		       	} catch(Exception e) {}	                  	
	        }
		});

		//setup tabs
		tabPager = (ViewPager)findViewById(R.id.viewpagerNews);
		// Tabs are created before the adapter is attached. The offscreen limit of 1 keeps one
		// neighbouring page alive on each side.
		setupTabs();
		
		tabsAdapter =  new CommDetailTabsPagerAdapter(getSupportFragmentManager(), getApplicationContext()) ;
		tabPager.setAdapter(tabsAdapter);
		
		tabPager.setOffscreenPageLimit(1);
		
		// keep the tab host in step with the pager
		tabPager.setOnPageChangeListener(new ViewPager.j() {
			
			public void a(int arg0) {}
			public void b(int arg0, float arg1, int arg2) {
				int position = tabPager.getCurrentItem();
				tabHost.setCurrentTab(position);
			}
			public void c(int arg0) {}
		});

		    try { 
			    String group1 = library.splitString(requestUrl, "bbappsa/")[1];
		    } catch(Exception e) {}
		    
	        try {
				if(notificationType != null && notificationType.length() > 0) {
					// A non-numeric notification value makes parseInt throw, and the catch then
					// skips the resetState call below.
					library.cancelNotification(getApplicationContext(), Integer.parseInt(notificationType));

					library.openCacheDatabase(getApplicationContext());
					// A stored reopen entry plus finishUntilLevel=1, followed by the direct
					// onResume call, makes this screen open that page or close down to level 1.
					if(notificationUrl.length() > 2) library.saveCache("getReopenData", notificationUrl,"0");
	        		library.saveCache("finishUntilLevel", "1", "0");
	        		library.closeCacheDatabase();
	        		onResume();
	        							
				} 

				uploadIndicator.setVisibility(View.INVISIBLE);
		        resetState();
			} catch (Exception e1) {
				Log.e("HTTPCALLBACKERROR 222", e1.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR 222 line", " line : " + e1.getStackTrace()[0].getLineNumber()) ;
			}
		} catch(Exception e) {
			Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line", " line : " + e.getStackTrace()[0].getLineNumber()) ;
		}
	}
	
	private void loadPage(Boolean realtime) {
		// Shows the progress overlay and sends a fresh dispatcher request for overrideUrl.
		// HTTPRequestCallback hides the overlay again when it runs.
		uploadIndicator.setVisibility(View.VISIBLE);
		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, getApplicationContext(), overrideUrl, false);
	}

	private void setupTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabScroll = (HorizontalScrollView) findViewById(R.id.horizontalTabScrollViewNews);
		// setup() is required before adding tabs to a TabHost that is found by id rather than
		// hosted by a TabActivity.
		tabHost.setup();
		tabHost.setBackgroundColor(Color.parseColor("#FFFFFF"));
		String flag = "" ;
		
		library.openCacheDatabase(getApplicationContext());
		flag = library.getCacheValue("FLGALKITAB").value;
		library.closeCacheDatabase();
		
		// FLGALKITAB "1" builds three tabs and any other value builds four. Every tab uses the
		// same tag, so callers tell tabs apart only by index.
		if(flag.trim().equals("1")) {
			addTab(this, this.tabHost, tabHost.newTabSpec("Dashboard").setIndicator("Pray"));
			addTab(this, tabHost, tabHost.newTabSpec("Dashboard").setIndicator("Renungan"));
			addTab(this, tabHost, tabHost.newTabSpec("Dashboard").setIndicator("Video"));
		}else{
			addTab(this, this.tabHost, tabHost.newTabSpec("Dashboard").setIndicator("Pray"));
			addTab(this, tabHost, tabHost.newTabSpec("Dashboard").setIndicator("Renungan"));
			addTab(this, tabHost, tabHost.newTabSpec("Dashboard").setIndicator("Alkitab"));
			addTab(this, tabHost, tabHost.newTabSpec("Dashboard").setIndicator("Video"));	
		}

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// Keeps the pager on the chosen tab and records the index for the id checks and
				// loadTabList.
				int position 	= tabHost.getCurrentTab();
				currentTabIndex = tabHost.getCurrentTab();
				tabPager.setCurrentItem(position);
								
				int tempLastNewsId = 0 ;

				// On tabs 1 and 2, the cached templastidNews is compared with LastIdNews. With 120
				// against 115 the banner shows and both keys become "120". An empty or "_NULL_"
				// temporary id counts as 0, which never exceeds a stored id.
				if(currentTabIndex == 1 || currentTabIndex == 2) {
					library.openCacheDatabase(getApplicationContext());
					// check last newsId 
					if(library.getCacheValue("templastidNews").value.trim().equals("") || library.getCacheValue("templastidNews").value.trim().equals("_NULL_")) tempLastNewsId = 0 ;
					else tempLastNewsId = Integer.parseInt(library.getCacheValue("templastidNews").value.trim()) ;

					lastTweetId = library.getCacheValue("LastIdTweet").value;
					lastNewsId = library.getCacheValue("LastIdNews").value;
					
					//check for new news
					if((currentTabIndex == 1 || currentTabIndex == 2) && (! lastNewsId.trim().equals("")) && (! lastNewsId.trim().equals("_NULL_"))) {
						if(tempLastNewsId > Integer.parseInt(lastNewsId.trim())) {
							lastNewsId = tempLastNewsId + "" ;
							showFloatingPanel() ;
							
							library.saveCache("LastIdNews",lastNewsId,"0");
							library.saveCache("templastidNews",lastNewsId,"0");
						}
					}

					library.closeCacheDatabase();
				}

				View tab = tabHost.getCurrentTabView();
				// Centres the chosen tab in the scroller. A tab at left 600 and width 200 in a
				// 1000-wide scroller gives 600 - (1000 - 200) / 2 = 200.
				int scrollPos = tab.getLeft() - (tabScroll.getWidth() - tab.getWidth()) / 2;
				tabScroll.smoothScrollTo(scrollPos, 0);
			}
		});
		
	    TabWidget aTIWTemp = tabHost.getTabWidget();
	    // Each tab is sized to a third or a quarter of the screen width minus 3 px, at 36 dp high.
	    // On a 1080 px screen with four tabs that is 267 px. All tabs are resized again on every
	    // loop pass.
	    for (int i = 0; i < aTIWTemp.getChildCount(); i++) {
	    	View v = aTIWTemp.getChildAt(i);
	    	int width = getWindowManager().getDefaultDisplay().getWidth();
	    	if(flag.trim().equals("1")) {
	    		tabHost.getTabWidget().getChildAt(0).setLayoutParams(new android.widget.LinearLayout.LayoutParams(width/3-3,  library.dpToPx(getApplicationContext(), 36)));
			    tabHost.getTabWidget().getChildAt(1).setLayoutParams(new android.widget.LinearLayout.LayoutParams(width/3-3,  library.dpToPx(getApplicationContext(), 36)));
			    tabHost.getTabWidget().getChildAt(2).setLayoutParams(new android.widget.LinearLayout.LayoutParams(width/3-3,  library.dpToPx(getApplicationContext(), 36)));
	    	}else{
	    		tabHost.getTabWidget().getChildAt(0).setLayoutParams(new android.widget.LinearLayout.LayoutParams(width/4-3,  library.dpToPx(getApplicationContext(), 36)));
			    tabHost.getTabWidget().getChildAt(1).setLayoutParams(new android.widget.LinearLayout.LayoutParams(width/4-3,  library.dpToPx(getApplicationContext(), 36)));
			    tabHost.getTabWidget().getChildAt(2).setLayoutParams(new android.widget.LinearLayout.LayoutParams(width/4-3,  library.dpToPx(getApplicationContext(), 36)));
			    tabHost.getTabWidget().getChildAt(3).setLayoutParams(new android.widget.LinearLayout.LayoutParams(width/4-3,  library.dpToPx(getApplicationContext(), 36)));
	    	}
		
			TextView tv = (TextView) v.findViewById(android.R.id.title);
			// Tab views without a standard title view keep their default look.
			if(tv == null)
				continue;
			else {
				tv.setAllCaps(false) ;
				tv.setTypeface(null, Typeface.NORMAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				tv.setTextScaleX(0.88f);
				tv.setTextAppearance(this, android.R.style.TextAppearance_Holo_Small);
				tv.setTextColor(Color.parseColor("#6E6E6E")); //text color 
				v.setBackgroundResource(R.drawable.tab_indicator_ab_example);
			}
		}
	}

	private void refreshList() {
		((LinearLayout) findViewById(R.id.scrollLayout)).removeAllViews();
		if (backGroup.length() > 0) {
			HTTPRequestCallback(Base64.encodeToString(backGroup.getBytes(), Base64.DEFAULT), "text/html; JUSTGOBACK", "bbappsa/?news=");
		}
		// The boolean is true when overrideUrl contains any of the listed markers. overrideUrl
		// must not be null here.
		loadPage(overrideUrl.contains("?viewcomment") || overrideUrl.contains("?catid") || overrideUrl.contains("needrealtime2")
				|| overrideUrl.contains("searchart") || overrideUrl.contains("searchprodz") || overrideUrl.contains("trackorderz")
				|| overrideUrl.contains("search") || overrideUrl.contains("viewnewscomment") || overrideUrl.contains("viewstatz")
				|| overrideUrl.contains("viewdashpic") || overrideUrl.contains("cathz") || overrideUrl.contains("cathzid")
				|| overrideUrl.contains("searchprodz") || overrideUrl.contains("searchprodzlist"));
	}

	private static void addTab(CommDetail activity, TabHost tabHost, TabSpec tabSpec) {
		// Each tab gets its own CommDetailTabFactory that is given this activity.
		tabSpec.setContent(new CommDetailTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	@Override
	public void HTTPRequestCallback(String receives, String contentType, String cacheKey) {
		// A logout reply clears every stored profile key and sets islogin to empty. It then asks
		// onResume to unwind to level 1 and refreshes the drawer.
		if(cacheKey.contains("?logout=")) {
			busy = false ;
			library.openCacheDatabase(getApplicationContext());
			library.saveCache("islogin", "", "0");
			library.saveCache("userid", "", "0");
			library.saveCache("namauser", "", "0");
			library.saveCache("membersince", "", "0");
			library.saveCache("email", "", "0");
			library.saveCache("phonenumber", "", "0");
			library.saveCache("datebirth", "", "0");
			library.saveCache("monthbirth", "", "0");
			library.saveCache("yearbirth", "", "0");
			library.saveCache("thumbads", "", "0");
			library.saveCache("statprofz", "", "0");
			library.saveCache("dcoin", "", "0");
			library.closeCacheDatabase();
			
			library.openCacheDatabase(getApplicationContext());
    		library.saveCache("finishUntilLevel", "1", "0");
    		library.closeCacheDatabase();
    		onResume();
    		
			drawerAdapter.notifyDataSetChanged() ;
			String responseString = new String(Base64.decode(receives, Base64.DEFAULT));

			// The dialog cannot be dismissed without OK, and OK runs onResume once more.
			new  AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage("Berhasil Logout")
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					onResume() ;
				}
			})
			.setCancelable(false)
			.create()
			.show();
		} else {
			busy = false ;
		    String responseString = new String (Base64.decode(receives, Base64.DEFAULT));
					
			final String message = responseString;
		    // The dialog drops the first two characters, a status prefix such as "1|", so
		    // "1|Saved" shows "Saved". A trimmed reply shorter than two characters is shown whole.
		    new  AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage(message.trim().length() >= 2 ? message.trim().substring(2) : message.trim())
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
				  	// On "1|" the screen returns RESULT_OK with callbackParts[1] as "params" and
				  	// closes. On "0|" it shows a toast, and any other reply only closes the
				  	// dialog.
				  	if (message.toLowerCase().trim().startsWith("1|")) {
						resultOk = true ;
						Intent returnIntent = new Intent();
						returnIntent.putExtra("params", callbackParts[1]);
						setResult(RESULT_OK, returnIntent);	
						finish() ;
					} else if (message.toLowerCase().trim().startsWith("0|")) {	
						Toast.makeText(CommDetail.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
					}
				}
			 })
		    .setCancelable(false)
			.create()
			.show();
		}

		// Runs after either branch, so the overlay is hidden whatever the reply.
		uploadIndicator.setVisibility(View.GONE) ;
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView webview, String url) {
			super.onPageFinished(webview, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Offline loads use LOAD_CACHE_ELSE_NETWORK, which serves cached copies even when they
			// are stale. Online loads use the default cache rules.
			if (library.isNetworkConnected(getApplicationContext())) {
	            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	        } else {
	            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	        }
			
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			String summary = "" ;
			// On a load error the view is replaced with an empty page so the error page is not
			// shown.
			view.loadData(summary, "text/html", "UTF-8");
			
			externalLink = false ;
			webView.loadData("","text/html; charset=UTF-8",null);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside this same WebView, and returning true tells the WebView
			// the load was handled here.
			externalLink = true ;
			view.loadUrl(url);
			return true;
		}
	}

	private class HelloWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// JavaScript alerts appear as a native dialog. The page's script waits until
			// result.confirm() is called, and returning true marks the alert as handled.
			new  AlertDialog.Builder(CommDetail.this)
			 .setTitle(R.string.app_name)
			 .setMessage(message)
			 .setPositiveButton(android.R.string.ok,
			    new AlertDialog.OnClickListener() {
				       public void onClick(DialogInterface dialog, int which) {
				    	   result.confirm();
				       }
				    })
			 .setCancelable(false)
			 .create()
			 .show();
			return true;
		};
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// OK confirms and Cancel cancels, so the page's confirm() call returns true or false
			// to match.
			new  AlertDialog.Builder(CommDetail.this)
		    .setTitle(R.string.app_name)
		    .setMessage(message)
		    .setPositiveButton(android.R.string.ok,
		            new AlertDialog.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    result.confirm();
		                }
		            })
		     .setNegativeButton(android.R.string.cancel,
		             new AlertDialog.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int which) {
		                     result.cancel();
		                 }
		             })
		    .setCancelable(false)
		    .create()
		    .show();
			return true;
		};
	}
	
	private class wvClient extends WebViewClient {
		CommDetail activity;
		
		/**
		 * Hands each link to an external viewer through ACTION_VIEW instead of loading it in the
		 * WebView.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) { // Handle URL Loading here....
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		} 
	}
	
	public void loadTabList(int level) {
		String path = "";
		// Level 0 reloads the tweet-picture grid. Any other level reloads the 10-item and 3-item
		// news queries, and requestUrl ends up holding the last path used.
		if(level == 0) {
			path = library.cpgUrl + "bbappsa/?ViewLtweetPic=yes&sizem=yes" ;
			CommDetail_4.tweetGrid.loadTweetsWithLayout(path, navLevel, backGroup, true, R.layout.item_tweet_1x, -1);
		} 
		else {
			// Each news grid reload has its own try, so a failure in one, such as a grid field
			// that is still null, does not stop the other.
			try {
				path = requestUrl = library.cpgUrl + "bbappsa/?ViewdashNews=10&sizem=yes";
				CommDetail_9.gridView.loadQueryStyled(path, navLevel, backGroup, true, R.layout.item_news_1x, -1);
			} catch(Exception e) {}

			try {
				path = requestUrl = library.cpgUrl + "bbappsa/?ViewdashNews=3&sizem=yes";
				CommDetail_7.newsGrid.loadQueryStyled(path, navLevel, backGroup, true, R.layout.item_news_1x, -1);
			} catch(Exception ex) {}
		}

	}

	public void selectTab(int level) {
		try {
			// Errors while switching tabs are ignored.
			tabHost.setCurrentTab(level);
		} catch(Exception e) {}
	}
	
	public void checkLastIds() {
		// Asks the server for the latest ids. A text reply decodes from Base64 into
		// "OK|tweetId|newsId".
		InetTrigger tw = new InetTrigger(getApplicationContext(),library.cpgUrl + "bbappsa/?checklastidtweet=", true);
		tw.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
			public void onLoaded(String receiveString, String contentType, String cacheKey) {
				if (contentType.contains("text")) {
					String lastTweet = new String(Base64.decode(receiveString, Base64.DEFAULT));
					
					String[] arrLastTweets = library.splitString(lastTweet.trim(), "|") ;
					
					String newsDtlUrlShort, newsDtlUrlLong, tweetDtlUrl ;
					if(arrLastTweets[0].trim().equals("OK")) {
						int tempLastTweetId = Integer.parseInt(arrLastTweets[1].trim()) ;
						int tempLastNewsId = Integer.parseInt(arrLastTweets[2].trim()) ;
						
						library.openCacheDatabase(getApplicationContext());
						// Both server ids are cached first. templastidNews is what the tab-change
						// listener compares later.
						library.saveCache("templastid",tempLastTweetId + "","0");
						library.saveCache("templastidNews",tempLastNewsId + "","0");
						// check notifications result
						lastTweetId = library.getCacheValue("LastIdTweet").value;
						lastNewsId = library.getCacheValue("LastIdNews").value;
						
						// Cached ids that are empty or "_NULL_" skip the comparison, so no banner
						// appears before a first id is stored.
						if((currentTabIndex == 0) && (! lastTweetId.trim().equals("")) && (! lastTweetId.trim().equals("_NULL_"))) {
							// Only the check for the current tab runs. On tab 0, a server tweet id
							// of 57 against a cached 50 shows the banner, tells CommList, and
							// stores 57.
							if(tempLastTweetId > Integer.parseInt(lastTweetId.trim())) {
								lastTweetId = tempLastTweetId + "" ;
								tweetDtlUrl = library.cpgUrl + "bbappsa/?ViewLtweetPic=yes&sizem=yes" ;	
								showFloatingPanel() ;
								CommList.showNewContent() ;
								library.saveCache("LastIdTweet",lastTweetId,"0");
							}
						} 
						
						//check for new news
						if((currentTabIndex == 1 || currentTabIndex == 2) && (! lastNewsId.trim().equals("")) && (! lastNewsId.trim().equals("_NULL_"))) {
							// On tab 1 or 2, a reply of "OK|57|120" against a cached LastIdNews of
							// 115 shows the banner and stores 120.
							if(tempLastNewsId > Integer.parseInt(lastNewsId.trim())) {
								lastNewsId = tempLastNewsId + "" ;
								newsDtlUrlShort = library.cpgUrl + "bbappsa/?ViewdashNews=3&sizem=yes" ;
								newsDtlUrlLong = library.cpgUrl + "bbappsa/?ViewdashNews=10&sizem=yes" ; 
								showFloatingPanel() ;
								
								library.saveCache("LastIdNews",lastNewsId,"0");
							}
						}
						
						library.closeCacheDatabase();
					}
				} else if (contentType.contains("_ERROR_")) {
				}
			}
		});
		// Starts the request. The listener above runs when the reply arrives.
		tw.startLoad();
	}

	public void openCamera() {
		// Does nothing when a camera is already held. Camera.open throws RuntimeException when the
		// camera is busy or denied, and camera then stays null.
		if (camera == null) {
			try {
				camera = Camera.open();
				cameraParams = camera.getParameters() ;
			} catch (RuntimeException e) {
				
			}
		}
	}
	
	static void showFloatingPanel() {
		newContentPanel.setVisibility(View.VISIBLE);
		
		OvershootInterpolator interpolator = new OvershootInterpolator() ;
        // Slides the banner button in from above over 300 ms. The same width value is used as the
        // Y distance.
        ObjectAnimator anim = ObjectAnimator.ofFloat(newContentButton, "translationY", -1.0f * newContentPanel.getWidth(), 0);
        anim.setInterpolator(interpolator);
        anim.setDuration(300).start();

		// Each call schedules its own hide after 30 seconds, so the banner always closes even if
		// nobody taps it.
		new Handler().postDelayed(new Runnable() {
		    public void run() {
		    	hideFloatingPanel() ;
		    }
		}, 30000);
	}
	
	static void hideFloatingPanel() {
		AnticipateInterpolator interpolator = new AnticipateInterpolator() ;
        ObjectAnimator anim = ObjectAnimator.ofFloat(newContentButton, "translationY", 0, -1.0f * newContentPanel.getWidth());
        anim.setInterpolator(interpolator);
        anim.setDuration(300).start();
        // Visibility changes straight away, while the post panel only hides when its animation
        // ends.
        newContentPanel.setVisibility(View.INVISIBLE);
	}

	public void toggleFlash() {
		try {
			// Turning on opens the camera if needed, sets torch mode and starts the preview.
			// Turning off releases the camera and nulls it, so the next toggle reopens it.
			if (!torchOn && hasFlash) {
				openCamera();
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParams);
				camera.startPreview();

				torchOn = true ;
			} else if (torchOn && hasFlash) {
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParams);
				camera.stopPreview();
				camera.release();
				camera = null;

				torchOn = false ;
			} else if (!hasFlash) {
				// Without a flash the method returns before resetState.
				Toast.makeText(getApplicationContext(), "Maaf, tidak ada fungsi flash", Toast.LENGTH_LONG).show();
				return;
			}

			resetState() ;
		} catch (Exception e) {}
	}
	
	public void resetState() {
		String ico = "";
		String customButtonHeight ;
		
		// check notifications
		try {
			library.openCacheDatabase(getApplicationContext());
			// Reads the read marker of the "?ainfo=" page. A failed read is printed and does not
			// stop the counter logic below.
			ico = library.getCacheValue("readbbappsa/?ainfo=").value;
			library.closeCacheDatabase();
			
			if(! ico.equals("0")) {
				if(ico.equals("_NULL_")) customButtonHeight = "10";
				else customButtonHeight = "23";
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// A positive pendingReset keeps accumulatedCount, zero clears it, and a negative value
		// leaves it as is. pendingReset is always 0 on return.
		if(pendingReset > 0) {
			accumulatedCount = accumulatedCount + 0 ;
		} else if(pendingReset == 0) {
			accumulatedCount = 0 ;
		} 
		
		pendingReset = 0 ;
	}

	@Override
	public void onClick(View v) {
		try {
			// Any view that uses this activity as its click listener closes the screen.
			finish();
		} catch(Exception ex) {
			Toast.makeText(this, "error",Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	 public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.g(newConfig);
		
	    // Landscape hides the breadcrumb header and the action bar, and portrait shows both again.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	headerLayout.setVisibility(View.GONE);
	    	getActionBar().hide();
	    }
	    else
	    {
	    	headerLayout.setVisibility(View.VISIBLE);
	    	getActionBar().show();
	    }
	}
	
	@Override
	protected void onDestroy() {
		// Releasing the camera here frees it for other apps if the torch was left on.
		if (camera != null) {
			camera.release();
			camera = null;
			torchOn = false ;
		}
		// Both receivers registered in onCreate are removed before the activity goes away.
		unregisterReceiver(commReceiver);
		unregisterReceiver(triggerReceiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the post panel first, then the banner, and only after that finishes the
			// screen. It consumes the back key each time, while other keys return false without
			// calling super.
			if (fabFrame.getVisibility() == View.VISIBLE) {
				fabFrame.performClick();
				return true;
			}
			if(newContentPanel.getVisibility() == View.VISIBLE) {
				hideFloatingPanel() ;
				return true;
			}
			finish() ;
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	protected void onPause() {
		// Cookie syncing stops while the screen is paused and starts again in onResume.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// onResume is also called directly from several handlers, so each step here has to work
		// when repeated.
		String overrideRequestUrlz ;
		int iterator, finishUntilLevel = 0 ;

		resetState() ;
		// checkLastIds only starts a network request, and the banner may appear after onResume has
		// returned.
		checkLastIds() ;
		drawerAdapter.notifyDataSetChanged() ;

		String reOpenStr = "", templateStr = "" ;
		String[] reOpenAry ;
		
		// The read-marker key uses the path after cpgUrl. Pages with "?ainfo=" or "?other1=" are
		// marked only while accumulatedCount is 0.
		overrideRequestUrlz = (overrideUrl.startsWith(library.cpgUrl)) ? overrideUrl.substring(library.cpgUrl.length(), overrideUrl.length()) : "" ;
				
		// check notifications
		if(overrideRequestUrlz.contains("?ainfo=") || overrideRequestUrlz.contains("?other1=")) {
			if(accumulatedCount == 0) {
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("read" + overrideRequestUrlz, "0", "0");
				library.closeCacheDatabase();
			}
		} else {
			library.openCacheDatabase(getApplicationContext());
			library.saveCache("read" + overrideRequestUrlz, "0", "0");
			library.closeCacheDatabase();
		}
		
		library.openCacheDatabase(getApplicationContext());
    	try {
    		// A missing or non-numeric value counts as 0, meaning nothing needs to close.
    		finishUntilLevel = Integer.parseInt(library.getCacheValue("finishUntilLevel").value) ;
    	} catch(Exception e0) { finishUntilLevel = 0 ; }
    	library.closeCacheDatabase();
    	
    	if(finishUntilLevel > 0) {
    		// With finishUntilLevel 1 and this screen at navLevel 3, it finishes, and each screen
    		// below repeats the check as it resumes. super.onResume must still run before the
    		// early return.
    		if(finishUntilLevel < navLevel) {
    			finish() ;
    			super.onResume();
    			return;
    		}
    		// The screen at the target level resets the flag to 0, so the unwinding stops there.
    		if(finishUntilLevel == navLevel) {
    			library.openCacheDatabase(getApplicationContext());
    			library.saveCache("finishUntilLevel", "0", "0");
    			library.closeCacheDatabase();
    		}
    	}
    	
    	// get last opened url
		try {
			library.openCacheDatabase(getApplicationContext());
			// getReopenData is a comma-separated queue. For "a,b,c", reOpenStr is "a" and
			// templateStr becomes "b,c", which is written back, so one entry is used per resume.
			reOpenAry = library.splitString(library.getCacheValue("getReopenData").value, ",") ;
			library.closeCacheDatabase();
			
			reOpenStr = reOpenAry[0] ;
			if(reOpenAry.length > 1) {
				for(iterator = 1; iterator < reOpenAry.length; iterator++) {
					templateStr = templateStr + reOpenAry[iterator] ;
					if(iterator < reOpenAry.length - 1) templateStr = templateStr + "," ;
				}
			}
		}  catch(Exception e) {
			e.printStackTrace();
		}

		// An entry is split on "|", and its third part, with "./" turned into "bbappsa/", is the
		// page to open. Category paths go to ProductCategory and the rest to MainActivity, one
		// level deeper.
		if(reOpenStr.contains("./") || reOpenStr.contains("bbappsa/")) {
			Intent inte ;
			if(reOpenStr.contains("bbappsa/?cathz=")) inte = new Intent(getBaseContext(), ProductCategory.class);
			else inte = new Intent(getBaseContext(), MainActivity.class);

			reOpenAry = library.splitString(reOpenStr, "|") ;
			reOpenAry[2] = reOpenAry[2].replace("./", "bbappsa/") ;
			inte.putExtra("overrideURL", library.cpgUrl + reOpenAry[2]);
			inte.putExtra("intentLevel",this.navLevel + 1);
				
			inte.putExtra("backGroup", backGroup + "," + library.joinStrings(reOpenAry, "|"));
		
			library.openCacheDatabase(getApplicationContext());
		    library.saveCache("getReopenData", templateStr,"0");
		  	library.closeCacheDatabase();
		  		
		  	startActivity(inte) ;
		} else if(reOpenStr.equals("EXIT")) {
			finish();
		}
		
		CookieSyncManager.getInstance().startSync();
		
		// Comment pages turn off the list refreshes that CommDetailReceiver would otherwise run.
		if(overrideUrl.contains("?viewcomment")) listVisible = false ;
		else listVisible = true ;
			
		super.onResume();
	}

	public class SMTriggerReceiver extends b.g.b.a_2 {
		public void onReceive(Context context, Intent intent) {
		   try {
		        // RUNSERVICE defaults to true, so a trigger broadcast without the extra also
		        // starts the service.
		        boolean loader = intent.getBooleanExtra("RUNSERVICE", true);
		        if(loader) {
			        //starting service
		        	Intent alarmIntent = new Intent(context,ServiceManager.class);
			        // From Android 8 on, the service has to be started as a foreground service,
			        // and it must then call startForeground promptly.
			        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						context.startForegroundService(alarmIntent);
					} else {
						context.startService(alarmIntent);
					}
			        b.g.b.a_2.d(context,alarmIntent);	
		       }
		   } catch(Exception e) {
		       Log.v("TAG V", e.getLocalizedMessage());
		   }
		}
	}
	
	public class CommDetailReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {		
			try {
				// Flags are tested in a fixed order, and the first one present is handled before
				// returning, so one broadcast triggers a single action.
				boolean isItaManualRefresh = intent.getBooleanExtra("MANUAL", false);
				
				if(isItaManualRefresh) {	      	
			        if(listVisible) resetState() ;
			        
			        return;
				}

				if(intent.getBooleanExtra("REFRESHLIST", false)) {
			        // onResume sets listVisible false exactly when overrideUrl contains
			        // "?viewcomment", so these two tests normally produce a single refresh.
			        if(listVisible) refreshList();
			        if(overrideUrl.contains("?viewcomment")) refreshList();
			        return ;
				}
				
				if(intent.getBooleanExtra("UPDATENOTIF", false)) {
	    			// Passes on an intent with action ActivityTemplateBroadcastReceiver and
	    			// message "updateNotif". The inbox branch below does the same with
	    			// "updateInbox".
	    			b.i.a.a_2.b(context).d(new Intent("ActivityTemplateBroadcastReceiver").putExtra("message", "updateNotif"));
	    			return ;
				}
				
				if(intent.getBooleanExtra("UPDATEINBOX", false)) {
					b.i.a.a_2.b(context).d(new Intent("ActivityTemplateBroadcastReceiver").putExtra("message", "updateInbox"));
					return ;
				}
				
				if(intent.getBooleanExtra("FLASHTOGGLE", false)) {
					// Torch requests are ignored until onCreate has finished the branch that sets
					// hasFlash.
					if(initialized) toggleFlash();
					return ;
				}
				
				if(intent.getBooleanExtra("REFRESHGRID", false)) {
					String lz = "";
					// LZ is passed unchanged to each page's refreshGrid. A missing extra gives
					// null.
					try { lz = intent.getStringExtra("LZ") ; } catch(Exception e0) { lz = "" ; }
					
					// each tab fragment may expose refreshGrid(String)
					try {
						b.e.a.d f = tabsAdapter.p(0);
						// getDeclaredMethod finds only methods declared on the fragment's own
						// class, not inherited ones. A page without refreshGrid throws, the error
						// is printed, and the next page is still tried.
						Method method = f.getClass().getDeclaredMethod("refreshGrid", String.class);
						method.invoke(f, lz) ;
					} catch(Exception e22) { e22.printStackTrace(); }

					try {
						b.e.a.d f = tabsAdapter.p(1);
						Method method = f.getClass().getDeclaredMethod("refreshGrid", String.class);
						method.invoke(f, lz) ;
					} catch(Exception e22) { e22.printStackTrace(); }
					try {
						b.e.a.d f = tabsAdapter.p(2);
						Method method = f.getClass().getDeclaredMethod("refreshGrid", String.class);
						method.invoke(f, lz) ;
					} catch(Exception e22) { e22.printStackTrace(); }

					return ;
				}
				
				if(intent.getBooleanExtra("SETTABHOST", false)) {
					try {
						// settabhostnum must hold a number string. A missing or non-numeric value
						// throws and is logged.
						tabHost.setCurrentTab(Integer.parseInt(intent.getStringExtra("settabhostnum").trim())) ;
					} catch (Exception e) {
						Log.e("commdetail mTabHost 222", e.getLocalizedMessage());
						Log.e("commdetail  mTabHost 222 line", " line : " + e.getStackTrace()[0].getLineNumber()) ;
					}
				}
			}catch (Exception e) {
				Log.e("commdetail 111", e.getLocalizedMessage());
				Log.e("commdetail 111 line", " line : " + e.getStackTrace()[0].getLineNumber()) ;
			}
		}
	}
}
