/*
 * Runs the app's home screen: a WebView with an extended user agent, a breadcrumb header, a
 * slide-up panel for new posts, a swipe-refreshable tweet grid and a torch toggle. Navigation
 * state lives in cache keys rather than return values: writing "finishUntilLevel" makes onResume
 * finish this screen when its navLevel is deeper, and "getReopenData" holds a comma list whose
 * first entry onResume opens next. Server replies from URLHTTPDispatcher arrive Base64-encoded
 * through HTTPRequestCallback. A broadcast receiver registered in onCreate and removed in
 * onDestroy triggers list refreshes, grid reloads and the torch. onCreate must set overrideUrl and
 * uploadIndicator before onResume or any callback runs, since they read both.
 */
package com.bririren.christianpocketguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.net.URLEncoder;
import java.util.Calendar;

public class HomeDetail extends ActivityTemplate implements View.OnClickListener {
	WebView webView;
	private CommonLibrary commonLib = new CommonLibrary();
	/**
	 * Text placed into the message built by the share button, together with shareUrl.
	 */
	private String shareText = "Ada Aplikasi bagus nih, untuk Anda pada saat teduh.";
	private String shareUrl = "http://www.prayerapp.example/";
	/**
	 * Replaced on each dispatchRequest; its reply comes back through HTTPRequestCallback.
	 */
	private URLHTTPDispatcher dispatcher;
	boolean loading = false;
	/**
	 * Comma-separated breadcrumb trail; the first "|" field of each entry is the label shown in
	 * the header.
	 */
	String backGroup = "";
	String headerHtml = "";
	String[] headerParts;
	LinearLayout customButtonLayout;
	String requestUrl;
	String overrideUrl;
	/**
	 * Pieces of the group-search URL split on "|"; the second piece is returned as the "params"
	 * result when a reply starts with "1|".
	 */
	String [] urlCallbackParts;
	/**
	 * Set only when a success reply is confirmed, just before the screen finishes.
	 */
	boolean resultSet;
	private CookieManager cookieManager;
	private HomeDetailReceiver receiver;
	private boolean urlOverridden;
	/**
	 * Cleared by onResume for comment views, so the receiver's REFRESHLIST path refreshes them
	 * only through its own check.
	 */
	private boolean refreshAllowed = true; 
	FrameLayout uploadIndicator;
	/**
	 * Becomes true only in the root-launch branch of onCreate; the receiver ignores FLASHTOGGLE
	 * until then.
	 */
	private boolean initialized =false;
	/**
	 * Tracks whether the torch is lit, so toggleFlash knows which way to switch.
	 */
	private boolean flashOn=false;
	private int pendingCount = 0;
	/**
	 * Read by onResume: for info pages the read mark is reset only while this is zero.
	 */
	private int reopenCount = 0;
	private boolean hasFlash = false;
	public Camera.Parameters ConfigParams;
	/**
	 * Held open only while the torch is on; released and set to null when it is switched off.
	 */
	public Camera cam;
	
	/**
	 * Notification id passed as a string in the intent; parsed with Integer.parseInt before the
	 * notification is cancelled.
	 */
	String notification = "";
	String notURL = "";
	
	/**
	 * List settings restored from and saved back to the cache in onCreate; 1 and -1 remain when
	 * the cache has no usable number.
	 */
	int tempListLayout = 1;
	int imageListWidth = -1;
	
	/**
	 * Static, so the grid of the most recently created instance is the one refreshGrid and the
	 * swipe handler reload.
	 */
	static GridViewTweet gv;
	SwipeRefreshLayout swipeRefreshHome;
	
	RelativeLayout fab;
	/**
	 * Frame holding the post panel; its visibility tells the back key whether the panel is open.
	 */
	FrameLayout fAFrame;
	RelativeLayout rlPostPray;
	RelativeLayout rlPostGallery;
	RelativeLayout fAFContainer;
	
	/**
	 * Shows the busy indicator and sends a fresh request for overrideUrl; HTTPRequestCallback
	 * hides the indicator again.
	 */
	private void dispatchRequest(Boolean reload) {
		uploadIndicator.setVisibility(View.VISIBLE);
		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, getApplicationContext(), overrideUrl, false);
	}
	
	/**
	 * Clears the scroll list, replays a non-empty backGroup through HTTPRequestCallback as if it
	 * were a server reply, then requests overrideUrl again.
	 */
	private void refreshContent() {
		((LinearLayout) findViewById(R.id.scrollLayout)).removeAllViews();
		if (backGroup.length() > 0) {
			// This url lacks "?logout=", so the callback takes its non-logout branch and shows the
			// decoded text in a dialog.
			HTTPRequestCallback(Base64.encodeToString(backGroup.getBytes(), Base64.DEFAULT), "text/html; JUSTGOBACK", "bbappsa/?news=");
		}
		// The flag is TRUE when overrideUrl contains any listed fragment: an overrideUrl ending in
		// "?catid=7" gives TRUE, a plain home path gives FALSE.
		dispatchRequest(overrideUrl.contains("?viewcomment") || overrideUrl.contains("?catid") || overrideUrl.contains("needrealtime2")
				|| overrideUrl.contains("searchart") || overrideUrl.contains("searchprodz") || overrideUrl.contains("trackorderz")
				|| overrideUrl.contains("search") || overrideUrl.contains("viewnewscomment") || overrideUrl.contains("viewstatz")
				|| overrideUrl.contains("viewdashpic") || overrideUrl.contains("cathz") || overrideUrl.contains("cathzid")
				|| overrideUrl.contains("searchprodz") || overrideUrl.contains("searchprodzlist") ? Boolean.TRUE : Boolean.FALSE);
	}
	
	/**
	 * Opens the default camera only once; a failed open is swallowed and leaves cam null, which
	 * toggleFlash's own catch then absorbs.
	 */
	public void openCamera(){
		  if (cam == null) {
		    try {
		      cam = Camera.open();
		      ConfigParams = cam.getParameters();
		    } catch (RuntimeException e) {
		    }
		  }
		}
	
	/**
	 * Handles each dispatcher reply with a non-cancelable dialog; a logout is recognised by the
	 * request URL, not by the reply body.
	 */
	@Override
	public void HTTPRequestCallback(String response, String contentType, String url) {
		boolean isLogout = url.contains("?logout=");
		loading = false;
		AlertDialog.Builder builder;
		if (isLogout) {
			// Blanks each stored profile key, then in a second open asks every screen above level
			// 1 to close; calling onResume applies that to this screen at once.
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
			onResume();
			drawerAdapter.notifyDataSetChanged();
			new String(Base64.decode(response, Base64.DEFAULT));
			builder = new AlertDialog.Builder(this).setTitle(R.string.app_name)
					.setMessage("Berhasil Logout")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onResume();
						}
					});
		} else {
			// Replies carry a two-character status prefix before the text: "1|Saved" shows
			// "Saved", while a reply shorter than two trimmed characters is shown unchanged.
			final String result = new String(Base64.decode(response, Base64.DEFAULT));
			builder = new AlertDialog.Builder(this).setTitle(R.string.app_name)
					.setMessage(result.trim().length() >= 2 ? result.trim().substring(2) : result.trim())
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// the response starts with a status code: "1|" success, "0|" not found
							if (result.toLowerCase().trim().startsWith("1|")) {
								resultSet = true;
								Intent intent = new Intent();
								intent.putExtra("params", urlCallbackParts[1]);
								setResult(RESULT_OK, intent);
								finish();
							} else if (result.toLowerCase().trim().startsWith("0|")) {
								Toast.makeText(HomeDetail.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
		// Not cancelable, so the dialog only closes through OK and the success branch cannot be
		// skipped with back.
		builder.setCancelable(false).create().show();
		// The indicator shown by dispatchRequest is hidden whichever branch ran.
		uploadIndicator.setVisibility(View.GONE);
	}
	
	 /**
	  * Any exception during setup is caught by the outer handler and only logged, leaving the rest
	  * of the screen unconfigured.
	  */
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 try {
		 super.onCreate (savedInstanceState);
		 try {
			String gsURL = commonLib.cpgUrl+"bbsearchlist.cfm?groupsearch=|url_callback";
			commonLib.splitString(gsURL, "|");
			urlCallbackParts = commonLib.splitString(gsURL, "|");
			Intent i = getIntent();
			overrideUrl = i.getStringExtra("overrideURL");
			requestUrl = i.getStringExtra("requestURL");
			// Depth of this screen, compared with finishUntilLevel in onResume; defaults to 1.
			navLevel = navLevel =  i.getIntExtra("intentLevel", 1); 
			backGroup = getIntent().getStringExtra("backGroup");
			i.getStringExtra("requestURL");
			if (backGroup == null) {backGroup ="";}
			
		 }
		 catch (Exception e){}
				// Runs whether or not the try block succeeded, so backGroup is empty from here on.
				backGroup = "";	
			
			setContentView(R.layout.home_detail);
	        webView = (WebView)findViewById(R.id.webView01);
	        // Links stay inside this WebView through HelloWebViewClient; JavaScript dialogs become
	        // native ones through HelloWebChromeClient.
	        webView.setWebViewClient(new HelloWebViewClient());
	        webView.setWebChromeClient(new HelloWebChromeClient());
	        WebSettings webSettings = webView.getSettings();
	        webSettings.setJavaScriptEnabled(true);
	        webSettings.setBuiltInZoomControls(true);
	        webView.getSettings().setDisplayZoomControls(false);
	        webSettings.setSupportZoom(true);
	        
	        String ua = webView.getSettings().getUserAgentString();
	  
	        String vString = "STUDIOJAVA/1.0";
	        
	    	// Base64.DEFAULT ends its output with a line break, which URLEncoder then encodes
	    	// along with the other reserved characters.
	    	String base641 = Base64.encodeToString(commonLib.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT);
	        
	        // The result is the stock agent followed by ";Android; STUDIOJAVA/1.0/", the encoded
	        // value, the screen size such as "1080x1920", "; Mobile;ver" and commonLib.version.
	        webView.getSettings().setUserAgentString(ua+";Android; "+vString+"/"+URLEncoder.encode(base641)+"/"+(commonLib.getDisplayWidth(this))+"x"+(commonLib.getDisplayHeight(this))+"; Mobile;ver"+commonLib.version+";");
	        
	        webSettings.setLoadWithOverviewMode (true);
	        webSettings.setUseWideViewPort (true);
	        // Gives the WebView focus on touch so page fields can take keyboard input; returning
	        // false lets the WebView still handle the touch.
	        webView.setOnTouchListener(new View.OnTouchListener() {

	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                switch (event.getAction()) {
	                    case MotionEvent.ACTION_DOWN:
	                    case MotionEvent.ACTION_UP:
	                        if (!v.hasFocus()) {
	                            v.requestFocus();
	                        }
	                        break;
	                }
	                return false;
	            }
	        });
	        // Must run before the CookieSyncManager.getInstance calls in onPause and onResume.
	        CookieSyncManager.createInstance(this);
	       
	        // Starts ServiceManager only when it is not already running.
	        if (!commonLib.isServiceRunning(ServiceManager.class, getApplicationContext())) {
            	Intent svcIntent = new Intent(getApplicationContext(), ServiceManager.class);
				getApplicationContext().startService(svcIntent);
			}
	        
	        setupDrawer (savedInstanceState);
	        
	        
	        cookieManager = CookieManager.getInstance();
	        cookieManager.setAcceptCookie(true);
	        
	        // Notification extras; notification is null on a normal launch, which the splash check
	        // below relies on.
	        notification = getIntent().getStringExtra("notification");
			String nt = getIntent().getStringExtra("nContent");
			String nd = getIntent().getStringExtra("nDescription");
			notURL = getIntent().getStringExtra("nURL");
			navLevel = getIntent().getIntExtra("intentLevel", 1);
			 overrideUrl = getIntent().getStringExtra("overrideURL");
			 backGroup = getIntent().getStringExtra("backGroup");
				
				if (backGroup ==null)
				{
					backGroup = "";
				}
				// Cleared again after the second read, so the breadcrumb loop below works on an
				// empty trail.
				backGroup = "";
			
			LinearLayout headBar = (LinearLayout)findViewById(R.id.layoutHeader);
			LayoutInflater factory = LayoutInflater.from(getApplicationContext());
			
					View layoutHeaderButton;
					
					String backGroupTemp = "";
					headerHtml = "";
					// Every split part except the last becomes a header button.
					final String [] backGroupParts = commonLib.splitString(backGroup, ",");
				
					for (int i=0;i<(backGroupParts.length-1);i++){
							headerParts = commonLib.splitString(backGroupParts[i], "|");
							layoutHeaderButton = factory.inflate(R.layout.headerbutton2, null);
							// Inside the loop i stays below length-1, so each label is appended
							// with " > ".
							backGroupTemp = backGroupTemp + (i<backGroupParts.length-1? headerParts[0]+" > " : "<b>"+headerParts [0]+"</b>");
							TextView tvHome = (TextView)layoutHeaderButton.findViewById(R.id.textHome);
							// The house link asks every screen above level 1 to close.
							tvHome.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
										commonLib.openCacheDatabase(getApplicationContext());
										commonLib.saveCache("finishUntilLevel", "1", "0");
										commonLib.closeCacheDatabase();
										onResume ();
								}});
							tvHome.setTextColor(Color.parseColor("#166665"));
							TextView tv = (TextView)layoutHeaderButton.findViewById(R.id.textviewH);
							tv.setText(headerParts[0]);
							final int ii = i;
							tv.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
										commonLib.openCacheDatabase(getApplicationContext());
										// Clicking crumb ii keeps the screen at that depth:
										// navLevel 4 with four parts and ii=1 gives 4-(4-1-1)=2,
										// so onResume finishes screens deeper than 2 and a level-2
										// screen resets the key to 0.
										commonLib.saveCache("finishUntilLevel", String.valueOf(navLevel-(backGroupParts.length-1-ii)), "0");
										commonLib.closeCacheDatabase();
										onResume ();
								}}
									);
							tv.setTextColor(Color.parseColor("#166665"));
							
								if (i>backGroupParts.length-2){
									ImageView iv = (ImageView)layoutHeaderButton.findViewById(R.id.triangleIndi);
									iv.setVisibility(View.INVISIBLE);
								}
								
								// Only the first crumb keeps the house link.
								if (i>0){
									tvHome.setVisibility(LinearLayout.GONE);
								}
							headBar.addView(layoutHeaderButton );
							
							
							// A 10dp spacer after the last drawn crumb keeps it off the scroll
							// edge.
							if (i==backGroupParts.length-2)
							{
								RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( commonLib.dpToPx(getApplicationContext(), 10), RelativeLayout.LayoutParams.WRAP_CONTENT );
								final Space paddingSpace=new Space(getApplicationContext());
						        paddingSpace.setLayoutParams(lp);
								headBar.addView(paddingSpace);
							}
					}
					final HorizontalScrollView hrScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);
					Handler handler = new Handler ();
					// Delayed so the crumbs are laid out before scrolling; scrolling to the right
					// edge brings the newest crumb into view.
					handler.postDelayed(new Runnable() {
			            @Override
			            public void run() {
			            	hrScroll.smoothScrollTo(hrScroll.getRight(), 0);
			            }
			        }, 500);
					headerHtml="<small>Artikel :</small>";
					
					
					// Marks the requested page as read ("0") under "read" plus its path relative
					// to cpgUrl; for a URL outside cpgUrl the key is just "read".
					if (requestUrl!=null) {
                		
                		String relURL  = "";
                		
                		if (requestUrl.startsWith (commonLib.cpgUrl)) {
                			relURL = requestUrl.substring(commonLib.cpgUrl.length(), requestUrl.length());
                		}
                		
                		commonLib.openCacheDatabase(getApplicationContext());
        				commonLib.saveCache("read"+relURL, "0", "0");
        				commonLib.closeCacheDatabase();
        				
        				// u[1] needs a "?" in requestUrl; without one the index fails and the
        				// outer catch ends setup.
        				String[] u = commonLib.splitString(requestUrl, "?");
                		
                		String urlDetail = commonLib.cpgUrl+"bbappsa/CommDetail.cfm?"+u[1];
                	
                	}
					customButtonLayout = (LinearLayout)findViewById(R.id.customButton00);
					TextView headerText = (TextView) findViewById(R.id.TextView01);
					headerText.setText (Html.fromHtml(headerHtml));
					
					fab = (RelativeLayout)findViewById(R.id.floatingActionButton);
					fAFrame = (FrameLayout)findViewById(R.id.floatingActionFrame);
					rlPostPray  = (RelativeLayout) findViewById(R.id.rl_post_pray); 
					rlPostGallery  = (RelativeLayout) findViewById(R.id.rl_post_gallery);
					fAFContainer = (RelativeLayout) findViewById(R.id.fAFContainer);
					
					// Shows the frame, then slides the panel from one frame-width above into place
					// over 300 ms with an overshoot.
					fab.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							fAFrame.setVisibility(View.VISIBLE);
							
							 OvershootInterpolator interpolator = new OvershootInterpolator();
							 
							ObjectAnimator ani = ObjectAnimator.ofFloat(fAFContainer, "translationY", -1*fAFrame.getWidth(), 0f);
							ani.setInterpolator (interpolator);
							ani.setDuration(300).start();
							
							}
						});
					
					
					// Slides the panel down by the frame's width and hides the frame only when the
					// animation ends, so it stays visible while moving.
					fAFrame.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AnticipateInterpolator interpolator = new AnticipateInterpolator();
							
							ObjectAnimator ani = ObjectAnimator.ofFloat(fAFContainer, "translationY", 0f, 1*fAFrame.getWidth());
							ani.setInterpolator (interpolator);
							ani.addListener(new Animator.AnimatorListener () {

								@Override
								public void onAnimationCancel(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									fAFrame.setVisibility(View.INVISIBLE);
									
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationStart(Animator arg0) {
								}});
							ani.setDuration(300).start();
						}
						});
					
					// Closes the panel first, then sends the user to login unless the cached
					// "islogin" is exactly "1".
					rlPostPray.setOnClickListener(new View.OnClickListener() {
	                        public void onClick(View v) {
	                        	fAFrame.performClick();
	                        	commonLib.openCacheDatabase(getApplicationContext());
			                	String il = commonLib.getCacheValue("islogin").value;
			                	commonLib.closeCacheDatabase();
	                        	Intent aIntent;
		                       if (il.compareTo("1")!=0){
		                    	   Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
		                    	   aIntent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
									aIntent.putExtra("overrideURL", commonLib.cpgUrl+"bbappsa/?login=");
									aIntent.putExtra("requestURL", commonLib.cpgUrl+"bbappsa/?login=");
									// Child screens get navLevel+1 so finishUntilLevel can close
									// them along with deeper screens.
									aIntent.putExtra("intentLevel", navLevel+1);
									
		                       }
		                       else {
			                	   aIntent = new Intent(getBaseContext().getApplicationContext(), PostTweet.class);
			                	   aIntent.putExtra("overrideURL", commonLib.cpgUrl+"bbappsa/?posttweet=");
			           			aIntent.putExtra("requestURL", commonLib.cpgUrl+"bbappsa/?posttweet=");
			           			aIntent.putExtra("intentLevel", navLevel+1);
			           			// The child's trail is this trail plus cpgUrl, so its header gains
			           			// one crumb.
			           			aIntent.putExtra("backGroup", backGroup+","+commonLib.cpgUrl);
		                       }
			                    startActivityForResult(aIntent, 102);
	                        }
	                });
					
					// Same flow as the post button, but the logged-in path opens the picture post
					// screen.
					rlPostGallery.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                        	
                        	fAFrame.performClick();
                        	commonLib.openCacheDatabase(getApplicationContext());
		                	String il = commonLib.getCacheValue("islogin").value;
		                	commonLib.closeCacheDatabase();
                        	Intent aIntent;
	                       if (il.compareTo("1")!=0){
	                    	   Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
	                    	   aIntent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
								aIntent.putExtra("overrideURL", commonLib.cpgUrl+"bbappsa/?login=");
								aIntent.putExtra("requestURL", commonLib.cpgUrl+"bbappsa/?login=");
								aIntent.putExtra("intentLevel", navLevel+1);
								
	                       }
	                       else {
		                	   aIntent = new Intent(getBaseContext().getApplicationContext(), PostTweetPic.class);
		                	   aIntent.putExtra("overrideURL", commonLib.cpgUrl+"bbappsa/?posttweetpic=");
		           			aIntent.putExtra("requestURL", commonLib.cpgUrl+"bbappsa/?posttweetpic=");
		           			aIntent.putExtra("intentLevel", navLevel+1);
		           			aIntent.putExtra("backGroup", backGroup+","+commonLib.cpgUrl);
	                       }
		                    startActivityForResult(aIntent, 102);
                        }
				});
					
					// Hidden until a request or a grid load starts.
					uploadIndicator = (FrameLayout)findViewById(R.id.indi_upload);
					uploadIndicator.setVisibility(View.GONE);
					receiver = new HomeDetailReceiver();
					// Not exported, so only broadcasts from within the app reach it; unregistered
					// in onDestroy.
					ContextCompat.registerReceiver(this, this.receiver, new IntentFilter("com.bririren.christianpocketguide.CallToHomeDetail"), ContextCompat.RECEIVER_NOT_EXPORTED);
					// A null overrideURL marks a root launch, which resets navigation state and
					// fills in the default page.
					if (overrideUrl == null)
					{
						commonLib.openCacheDatabase(getApplicationContext());
						String ld = commonLib.getCacheValue("SplashLastDate").value;
						commonLib.closeCacheDatabase();
						String currentDate = (String) DateFormat.format("yyyyMMdd",Calendar.getInstance().getTime());
						// Splash only on a plain launch: not from a notification and not while
						// RadioService is running.
						if ((notification==null)
								&&(!commonLib.isServiceRunning(RadioService.class, getApplicationContext()))) 
							startActivity(new Intent(getApplicationContext(), SplashScreen.class));
						
						commonLib.openCacheDatabase(getApplicationContext());
						// Clears any pending close request and reopen list left from earlier runs.
						commonLib.saveCache("finishUntilLevel", "0", "0");
						commonLib.saveCache("getReopenData", "", "0");
						// Records whether the radio service is already running at launch.
						if (commonLib.isServiceRunning(RadioService.class, getApplicationContext())){
							commonLib.saveCache("radioIsON", "1", "0");
						}
						else {
							commonLib.saveCache("radioIsON", "0", "0");
						}
						commonLib.closeCacheDatabase();
						overrideUrl = commonLib.cpgUrl+"bbappsA/";
						
						// The WebView loads the registration URL, while overrideUrl keeps the home
						// path read by onResume and refreshContent.
						webView.loadUrl(commonLib.buildRegistrationUrl(getApplicationContext()));
						
				        String sh = ""+commonLib.buildRegistrationUrl(getApplicationContext());
				        
				     	// Sends the alarm action once with MANUAL set; a failure to send is
				     	// ignored.
				     	try{Intent alarmReceiver = new Intent();
						  alarmReceiver.setAction("com.bririren.christianpocketguide.AlarmReceiver");
						  alarmReceiver.putExtra("MANUAL", true);
						  sendBroadcast(alarmReceiver);
						  
				     	}
						  catch (Exception e){}
				     	
				     	// Checked only here, so torch toggling works only on a screen started as
				     	// root.
				     	hasFlash = getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
				     	initialized = true;
					}
					
					// A click listener makes the indicator consume taps, so views under it cannot
					// be used while it shows.
					uploadIndicator.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {}
					});
					
					
						ImageView btnBackHome = (ImageView) findViewById(R.id.btn_inscomm);
						btnBackHome.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {}
						});
						ImageView sendCommImage = (ImageView) findViewById(R.id.ImageButton02);
						// Shares fixed text and a link through the system chooser; an exception
						// from starting it is swallowed.
						sendCommImage.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								try {
								    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
								    sharingIntent.setType("text/plain");
								    String shareBody = "Hi,\n\n"+"Teman Anda ingin membagi informasi : "+shareText+" dengan Anda.\n\n"
								    		+ "klik link dibawah ini :\n"+shareUrl; 
								    String shareSub = "CPGpray";
								    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
								    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
								    startActivity(Intent.createChooser(sharingIntent, "Share via"));
								    } catch(Exception e) {}
							}
						});
						ViewPager viewPagerNews = (ViewPager) findViewById(R.id.viewpagerNews);
						String urlPat =  "";
						
						try {
							urlPat = commonLib.splitString(requestUrl, "bbappsa/")[1];
						}
						catch (Exception e){
						}
						
						
						try {
						// For a notification launch the notification is cancelled, its URL becomes
						// the reopen list when longer than 2 characters, and onResume then opens
						// it.
						if ((notification!=null)&&(notification.length()>0)) {
				        	commonLib.cancelNotification (getApplicationContext(), Integer.parseInt(notification));
				        	commonLib.openCacheDatabase(getApplicationContext());
				        	// A null notURL throws here; the catch logs it and the indicator and
				        	// pending-info steps below are skipped.
				        	if (notURL.length()>2) 
				        	commonLib.saveCache("getReopenData", notURL, "0");
							commonLib.saveCache("finishUntilLevel", "1", "0");
							commonLib.closeCacheDatabase();
							onResume();
				        }
						uploadIndicator.setVisibility(LinearLayout.INVISIBLE);
						clearPendingInfo();
						}
						catch (Exception e){
							Log.e("HTTPCALLBACKERROR 222", e.getLocalizedMessage());
							  Log.e("HTTPCALLBACKERROR 222 line", " line : " + e.getStackTrace()[0].getLineNumber() );
						}
						
						commonLib.openCacheDatabase(getApplicationContext());
						try{
							// Parse failures keep the defaults 1 and -1.
							tempListLayout = Integer.parseInt(commonLib.getCacheValue("tempListLayout").value);
						}
						catch(Exception ex){}
						
						try{
							imageListWidth = Integer.parseInt(commonLib.getCacheValue("imageListWidth").value);
						}
						catch(Exception ex){}
						
						commonLib.closeCacheDatabase();
						
						// From here requestUrl points at the news list, no longer at the intent's
						// request URL.
						requestUrl = commonLib.cpgUrl+"bbappsa/?ViewLtweetNews=&sizem=yes";
						gv = (GridViewTweet)findViewById(R.id.gvItemListHome);
						// Loads the list in one column; false marks the initial load, while the
						// swipe handler passes true.
						gv.loadTweetsWithLayout(requestUrl, navLevel, backGroup, false, R.layout.item_tweet_1x, -1);
						gv.setNumColumns(1);
						
						swipeRefreshHome = (SwipeRefreshLayout) findViewById(R.id.swiperefreshhome);
						swipeRefreshHome.setColorScheme(R.color.cyan, R.color.lighterblue, R.color.lightblue , R.color.seablue);
						 swipeRefreshHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
								
								 @Override
								 public void onRefresh() {
									 
									 gv.loadTweetsWithLayout(requestUrl, navLevel, backGroup, true, R.layout.item_tweet_1x, -1);
								 }
						 });
						
						// Writes the values back so both keys hold numbers from now on.
						commonLib.openCacheDatabase(getApplicationContext());
						commonLib.saveCache("tempListLayout", String.valueOf(tempListLayout), "0");
						commonLib.saveCache("imageListWidth", String.valueOf(imageListWidth), "0");
						commonLib.closeCacheDatabase();
						
						// The indicator shows while the grid loads; the loaded listener hides it
						// and stops the swipe spinner.
						gv.setOnGridViewURLLoadingEventListener(new GridViewTweet.OnGridViewURLLoadingEventListener(){
				    		@Override
							public void onLoading() {
				    			uploadIndicator.setVisibility(LinearLayout.VISIBLE);
							}
				    	});
				    	
						gv.setOnGridViewURLLoadedEventListener(new GridViewTweet.OnGridViewURLLoadedEventListener(){
				    		@Override
							public void onLoaded() {
								uploadIndicator.setVisibility(LinearLayout.GONE);
								swipeRefreshHome.setRefreshing(false);
							}
						});
						
						// A removed item re-runs onResume so the navigation and read-mark checks
						// see the new state.
						gv.setOnGridViewItemRemovedEventListener(new GridViewTweet.OnGridViewItemRemovedEventListener(){
				    		@Override
							public void onItemRemoved() {
								onResume ();
							}
						});
		 }
		 catch (Exception e) {
			 Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
			 Log.e("HTTPCALLBACKERROR_2 2221 line", " line : " + e.getStackTrace()[0].getLineNumber());
		 }
	        }
	
	/**
	 * Reloads the news grid with the refresh flag, using the "yes" variant of the list URL.
	 */
	public void refreshGrid (String lz)
	{
		requestUrl = commonLib.cpgUrl+"bbappsa/?ViewLtweetNews=yes&sizem=yes";
		
		gv.loadTweetsWithLayout(requestUrl, navLevel, backGroup, true, R.layout.item_tweet_1x, -1);
	}
	 /**
	  * In landscape the custom button bar and action bar are hidden; portrait shows both again.
	  */
	 @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.g(newConfig);

		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			customButtonLayout.setVisibility(LinearLayout.GONE);
			getActionBar().hide();
	    } else {
	    	customButtonLayout.setVisibility(LinearLayout.VISIBLE);
	        getActionBar().show();
	    }
	}
	  
	  public void toggleFlash (){
		   if ((!flashOn)&&(hasFlash)) {
		    //turn on
	    	try {  
			    openCamera();  
			    ConfigParams = cam.getParameters();
			    ConfigParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);  
			    cam.setParameters(ConfigParams);  
			    cam.startPreview();  
			    flashOn = true;
			    }  
			     catch (Exception ex) {  
			      return;
			     }
	     } else if ((flashOn)&&(hasFlash)) {
		   //turn off
	    	try {  
	    		ConfigParams = cam.getParameters();  
		       ConfigParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);  
		       cam.setParameters(ConfigParams);  
		       cam.stopPreview(); 
		       cam.release();  
		       cam = null;
		       
		       flashOn = false; 
		    }  
	    	catch (Exception ex) {  
		      return;
		     }
	    } else {
		    	if (!hasFlash){
		    		Toast.makeText(getApplicationContext(), "Maaf, tidak ada fungsi flash", Toast.LENGTH_LONG).show();
		    	}
		    	return;
	    }
	    
	    try{
	    	clearPendingInfo ();
	    }
	    catch (Exception e) {}
	 }
	  
	 public void clearPendingInfo (){
			try{
				commonLib.openCacheDatabase(getApplicationContext());
				String pi = commonLib.getCacheValue("readbbappsa/?ainfo=").value;
				commonLib.closeCacheDatabase();
	        	
	        	if (pi.equals("0")){
	        	}
	        	else if (pi.equals("_NULL_")){
	        		}
	        }
	        catch (Exception e)
	        {
	        	e.printStackTrace();
	        }
			if (pendingCount>0){
				reopenCount+=0;
			}
			else if (pendingCount==0){
				reopenCount = 0;
			}
			pendingCount = 0;
		}
	 
	 /**
	  * Any view with this activity as its click listener closes the screen.
	  */
	 @Override
	 public void onClick(View v) {
		 try {
		  finish();	
		 }
		 catch (Exception e) {
			 Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		 }
	}
	 
	 /**
	  * Opens each link in an outside app through ACTION_VIEW; returning true stops the WebView
	  * from loading it.
	  */
	 private class wvClient extends WebViewClient {
		 HomeDetail owner;
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView v, String url) {
		        owner.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
		        return true;
		    }
		}
	 
	 /**
	  * Replaces JavaScript alert and confirm with native dialogs titled with the app name.
	  */
	 private class HelloWebChromeClient extends WebChromeClient {

		  /**
		   * Non-cancelable, so the page's JsResult is always settled by a button; returning true
		   * tells the WebView the alert was handled.
		   */
		  @Override
		  public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			  new AlertDialog.Builder(HomeDetail.this)
			  .setTitle(R.string.app_name)
			  .setMessage(message)
			  .setPositiveButton(android.R.string.ok,
			  new AlertDialog.OnClickListener(){
			  public void onClick(DialogInterface dialog, int which) {
			  result.confirm();
			  }
			  })
			  .setCancelable(false)
			  .create()
			  .show();
			  return true;
			  }

			  /**
			   * OK confirms and Cancel cancels, which the page sees as true or false from
			   * confirm().
			   */
			  @Override
			  public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			  new AlertDialog.Builder(HomeDetail.this)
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
			  }
			  }
	 
	 private class HelloWebViewClient extends WebViewClient {
	    	@Override
	    	public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
	    	}
	    	
	    	/**
	    	 * Offline, pages come from the cache even if stale; online, the default cache policy
	    	 * applies.
	    	 */
	    	@Override
	        public void onPageStarted(WebView  view, String  url,  Bitmap  favicon  ){
	    		if(!commonLib.isNetworkConnected(getApplicationContext())){
		    		view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		    	}
	    		else
	    			view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT );
		    	super.onPageStarted(view,url, favicon);
		    }
	    	
	    	/**
	    	 * Replaces the failed page with a blank one and marks the last load as not overridden.
	    	 */
	    	@Override
	    	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
	    		view.loadData("", "text/html", "UTF-8");
	    			urlOverridden = false;
                     webView.loadData("", "text/html; charset=UTF-8", null);
	    		
	    		super.onReceivedError(view,errorCode,description,failingUrl);
	    	}
	    	
	    	/**
	    	 * Keeps navigation inside this WebView and records it in urlOverridden.
	    	 */
	    	@Override
	    	public boolean shouldOverrideUrlLoading(WebView view, String urlt)
	    	{
	    		urlOverridden = true;
	    		view.loadUrl(urlt);
				return true;
		    	} 
	    }
	 
	 /**
	  * Handles in-app requests sent to this screen; only the first set flag, in the order MANUAL,
	  * REFRESHLIST, FLASHTOGGLE, REFRESHGRID, is acted on, and any exception is dropped.
	  */
	 public class HomeDetailReceiver extends BroadcastReceiver
	{
	  @Override
	  public void onReceive(Context arg0, Intent arg1) {
		 try {
			  boolean liveUpdate = arg1.getBooleanExtra("MANUAL", false);
			  if (liveUpdate) {
				  if (refreshAllowed)
					  clearPendingInfo ();
			   }
			  else if (arg1.getBooleanExtra("REFRESHLIST", false)){
				  // For comment views onResume clears refreshAllowed, so they still get one
				  // refresh through the explicit check below.
				  if (refreshAllowed)
					  refreshContent ();
				  if (overrideUrl.contains("?viewcomment")){ 
					  refreshContent ();
				  }
			   }
			  else if (arg1.getBooleanExtra("FLASHTOGGLE", false)){
				  // Ignored until onCreate's root branch has checked for a flash.
				  if (initialized) {
					 toggleFlash ();
				  }
			   }
			  else if (arg1.getBooleanExtra("REFRESHGRID", false)){
				  String lz = arg1.getStringExtra("LZ");
				  refreshGrid (lz);
			   }
		  }
		  catch (Exception e) {}
	  }
	}

	/**
	 * Back first closes an open post panel; otherwise it closes the screen. Other keys return
	 * false and are left unhandled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
			if (keyCode == KeyEvent.KEYCODE_BACK )
		{
			if (fAFrame.getVisibility()==View.VISIBLE) {
				fAFrame.performClick();
				return true;
			}
	  		finish();
	  		return true;
		}

		return false;

	} 
	 
	 /**
	  * Pauses cookie syncing while the screen is hidden; onResume starts it again.
	  */
	 @Override
	 protected void onPause() {
		 CookieSyncManager.getInstance().stopSync();
		 super.onPause();
	 }
	 
	 /**
	  * Also called directly from callbacks in this class so cache changes take effect at once.
	  */
	 @Override
	 protected void onResume() {
		 clearPendingInfo();
		 drawerAdapter.notifyDataSetChanged();
		 String relURL = "";
		 // relURL is overrideUrl without the cpgUrl prefix; cpgUrl+"bbappsA/" gives the key
		 // "readbbappsA/".
		 if (overrideUrl.startsWith(commonLib.cpgUrl)) {
			 relURL = overrideUrl.substring(commonLib.cpgUrl.length(), overrideUrl.length());
		 }
		 // Info and "other1" pages are marked read only while reopenCount is zero; every other
		 // page is marked on each resume.
		 if (!relURL.contains("?ainfo=") && !relURL.contains("?other1=")) {
			 commonLib.openCacheDatabase(getApplicationContext());
			 commonLib.saveCache("read"+relURL, "0", "0");
			 commonLib.closeCacheDatabase();
		 }
		 else if (reopenCount == 0) {
			 commonLib.openCacheDatabase(getApplicationContext());
			 commonLib.saveCache("read"+relURL, "0", "0");
			 commonLib.closeCacheDatabase();
		 }
		 
		 commonLib.openCacheDatabase(getApplicationContext());
		 int finishUntilLevel = 0;
		 try {
			 // A missing or non-numeric value leaves 0, which requests nothing.
			 finishUntilLevel = Integer.parseInt(commonLib.getCacheValue("finishUntilLevel").value);
		 }
		 catch (Exception e) {}
		 commonLib.closeCacheDatabase();
		 
		 // close every screen deeper than the requested level
		 if (finishUntilLevel > 0) {
			 // With navLevel 3: a value of 1 or 2 finishes this screen, 3 is the target and resets
			 // the key to 0, and 4 or more leaves it open. super.onResume is still called before
			 // returning, as the framework requires.
			 if (finishUntilLevel < navLevel) {
				 finish();
				 super.onResume();
				 return;
			 }
			 if (finishUntilLevel == navLevel) {
				 commonLib.openCacheDatabase(getApplicationContext());
				 commonLib.saveCache("finishUntilLevel", "0", "0");
				 commonLib.closeCacheDatabase();
			 }
		 }
		 
		 // the first entry is the page to reopen now, the rest is kept for later
		 String reopenUrl = "";
		 String reopenRest = "";
		 try {
			 commonLib.openCacheDatabase(getApplicationContext());
			 // "a,b,c" gives reopenUrl "a" and reopenRest "b,c"; each resume that opens a screen
			 // consumes one entry.
			 String[] reopenParts = commonLib.splitString(commonLib.getCacheValue("getReopenData").value, ",");
			 commonLib.closeCacheDatabase();
			 reopenUrl = reopenParts[0];
			 if (reopenParts.length > 1) {
				 for (int i = 1; i < reopenParts.length; i++) {
					 reopenRest = reopenRest + reopenParts[i];
					 if (i < reopenParts.length - 1) {
						 reopenRest = reopenRest + ",";
					 }
				 }
			 }
		 }
		 catch (Exception e) {
			 e.printStackTrace();
		 }
		 
		 // An entry with neither "./" nor "bbappsa/" opens nothing; only "EXIT" finishes this
		 // screen.
		 if (!reopenUrl.contains("./") && !reopenUrl.contains("bbappsa/")) {
			 if (reopenUrl.equals("EXIT")) {
				 finish();
			 }
		 }
		 else {
			 Intent aIntent;
			 // Category entries open ProductCategory, every other entry opens MainActivity.
			 if (reopenUrl.contains("bbappsa/?cathz=")) {
				 aIntent = new Intent(getBaseContext(), ProductCategory.class);
			 }
			 else {
				 aIntent = new Intent(getBaseContext(), MainActivity.class);
			 }
			 // Entries need at least three "|" fields; the third is the path, so "./?news=5"
			 // becomes cpgUrl+"bbappsa/?news=5".
			 String[] reopenFields = commonLib.splitString(reopenUrl, "|");
			 reopenFields[2] = reopenFields[2].replace("./", "bbappsa/");
			 aIntent.putExtra("overrideURL", commonLib.cpgUrl+reopenFields[2]);
			 aIntent.putExtra("intentLevel", navLevel+1);
			 // The whole entry, rejoined with "|", becomes the child's newest crumb.
			 aIntent.putExtra("backGroup", backGroup+","+commonLib.joinStrings(reopenFields, "|"));
			 commonLib.openCacheDatabase(getApplicationContext());
			 // Saved before starting the child, so the next resume pops the following entry.
			 commonLib.saveCache("getReopenData", reopenRest, "0");
			 commonLib.closeCacheDatabase();
			 startActivity(aIntent);
		 }
		 
		 CookieSyncManager.getInstance().startSync();
		 // Comment views switch off the receiver's shared refresh; every other page allows it.
		 if (overrideUrl.contains("?viewcomment")) {
			 refreshAllowed = false;
		 }
		 else {
			 refreshAllowed = true;
		 }
		 super.onResume();
	 }
	 
	 @Override
	 protected void onDestroy() {
	  // Balances the registration made in onCreate.
	  unregisterReceiver(this.receiver);
	  super.onDestroy();
	 } 
}
