/*
 * Shows a two-tab community feed in which a TabHost and a ViewPager fed by
 * CommListTabsPagerAdapter stay in step, under a breadcrumb header built from the comma-separated
 * "backGroup" extra. onCreate reads the intent extras and configures the WebView, header, floating
 * post menu, broadcast receiver and tabs, in that order. Each onResume points the static
 * new-content views at this instance and asks the server for the newest tweet id, which is
 * compared with the cached "LastIdTweet". Breadcrumb taps and logout write a "finishUntilLevel"
 * value into the cache database and then call onResume directly. A broadcast carrying REFRESHGRID
 * makes both pager fragments run refreshGrid by reflection.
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
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * Handles its own clicks only to close itself; every other control gets its own listener inside
 * onCreate or setupTabs.
 */
public class CommList extends ActivityTemplate implements OnClickListener {
	/**
	 * Set to true whenever HelloWebViewClient takes over a navigation, and set back to false when
	 * a load error arrives.
	 */
	private boolean loadingExternal;
	/**
	 * Every cache access below opens the cache database, reads or writes, and closes it again, so
	 * no call leaves the database open.
	 */
	private CommonLibrary commonLibrary 			= new CommonLibrary();
	
	private HorizontalScrollView	tabScrollView;
	
	
	private TabHost tabHost;
	private ViewPager tabPager;
	private CommListTabsPagerAdapter tabsAdapter;
	
	private CookieManager cookieManager;
	/**
	 * Kept as a string because cache values are strings; it stays "0" until checkNewTweets reads
	 * the cached "LastIdTweet".
	 */
	public String lastTweetId = "0";
	/**
	 * Cleared in HTTPRequestCallback once a server reply arrives.
	 */
	boolean requestPending	= false;
	String requestUrl;
	/**
	 * Comma-separated list of "label|..." entries, one breadcrumb button per entry; normalised to
	 * "" when the extra is missing.
	 */
	String backGroup = "";
	String headerHtml = "";
	String headerParts[];
	/**
	 * Piece 1 of the override URL split on "|" is sent back as the "params" extra when a request
	 * succeeds in HTTPRequestCallback.
	 */
	String urlCallbackParts[];
	LinearLayout customButtonBar;
	boolean returnedResult;
	
	FrameLayout uploadIndicator;
	
	private CommListReceiver refreshReceiver;
	
	WebView webView;
	
	RelativeLayout floatingButton;
	RelativeLayout postPrayButton;
	RelativeLayout postGalleryButton;
	RelativeLayout floatingMenuContainer;
	
	/**
	 * These are static so that the static showNewContent and hideNewContent can reach the views of
	 * the most recently resumed instance.
	 */
	static FrameLayout newContentFrame;
	static RelativeLayout newContentPanel;
	FrameLayout floatingMenuFrame;
	
	/**
	 * Used with shareUrl to build the subject and body of the share intent sent from
	 * ImageButton02.
	 */
	private String shareText = "Ada Aplikasi bagus nih, untuk Anda pada saat teduh.";
	private String shareUrl = "http://www.appsite.example/";
	
	/**
	 * Any failure while finishing is reported with a short toast instead of being thrown.
	 */
	@Override
	public void onClick(View view) {
		try{
			finish();
		}catch(Exception e){
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Keeps every link inside this WebView and picks the cache mode from the current connectivity
	 * before each page starts.
	 */
	private class HelloWebViewClient extends WebViewClient {
	    @Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	    }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Loading the URL here and returning true keeps navigation in this WebView instead of
        	// handing the link to another app.
        	loadingExternal	= true;
        	view.loadUrl(url);
        	return true;
        }
        
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    	// When online the normal cache rules apply; when offline the cached copy is preferred,
	    	// so pages visited before can still be shown.
	    	if(commonLibrary.isNetworkConnected(getApplicationContext())){
		        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	    	}else{
		        view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	    	}
	        super.onPageStarted(view, url, favicon);
	    }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	// Replaces the failed page with an empty document so the WebView's own error page is
        	// not shown.
        	view.loadData("","text/html","UTF-8");
        	loadingExternal	= false;
        	webView.loadData("","text/html; charset=UTF-8",null);
        	super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
	
	/**
	 * Turns page JavaScript alert and confirm calls into native dialogs titled with the app name.
	 */
	private class HelloWebChromeClient extends WebChromeClient {
	    @Override
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
	    	new AlertDialog.Builder(CommList.this)
	        .setTitle(R.string.app_name)
	        .setMessage(message)
	        .setPositiveButton(android.R.string.ok, 
	        		new AlertDialog.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                        // The JsResult must be settled, or the page's script stays blocked;
	                        // because the dialog cannot be cancelled, OK is the only way out.
	                        result.confirm();
	                    }
	                })
	        .setCancelable(false)
	        .create()
	        .show();
	        // Returning true tells the WebView that the app has shown the dialog, so it shows none
	        // of its own.
	        return true;
	    }
	    
	    @Override
	    public boolean onJsConfirm(
	    		WebView view,
	            String url,
	            String message,
	            final JsResult result) {
	    	new AlertDialog.Builder(CommList.this)
	        .setTitle(R.string.app_name)
	        .setMessage(message)
	        .setPositiveButton(android.R.string.ok,
	                new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                result.confirm();
	            }
	        })
	        .setNegativeButton(android.R.string.cancel,
	                new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                // Cancel and dismissal both resolve the confirm as false, so the JsResult is
	                // settled on every path out of the dialog.
	                result.cancel();
	            }
	        })
	        .setOnCancelListener(new DialogInterface.OnCancelListener() {
	            public void onCancel(DialogInterface dialog) {
	                result.cancel();
	            }
	        })
	        .create()
	        .show();
	        return true;
	    }
	    
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup runs inside this try; any exception is logged and returns early, which also
		// skips the final indicator step.
		try{
			super.onCreate(savedInstanceState);
			
			Intent intent;
			
			// Extras that are absent come back as null; only backGroup is normalised, to "", so
			// the breadcrumb split always receives a string.
			try{
				String overrideURL = commonLibrary.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";

				String temp[] = commonLibrary.splitString(overrideURL, "|");
				urlCallbackParts = commonLibrary.splitString(overrideURL, "|");
				
				intent 		= getIntent();
				overrideURL = intent.getStringExtra("overrideURL");
				requestUrl	= intent.getStringExtra("requestURL");
				// navLevel defaults to 1 when the intent carries no intentLevel extra.
				navLevel	= intent.getIntExtra("intentLevel", 1);
				backGroup	= getIntent().getStringExtra("backGroup");
				requestUrl	= intent.getStringExtra("requestURL");
				if(backGroup == null){backGroup = "";}
			}catch(Exception e){}
			
			
			this.setContentView(R.layout.comm_list);
			
			webView = (WebView) this.findViewById(R.id.webView01);
	        webView.setWebViewClient(new HelloWebViewClient());
	        webView.setWebChromeClient(new HelloWebChromeClient()); 
	        webView.getSettings().setJavaScriptEnabled(true);
	        webView.getSettings().setBuiltInZoomControls(true);
	        webView.getSettings().setDisplayZoomControls(false);
	        webView.getSettings().setSupportZoom(true);
			// Adds a client tag to the default user agent: the Base64 of getMacAddress2's value,
			// URL-encoded, then the display size such as 1080x1920, then the app version.
			String mvAndroid = webView.getSettings().getUserAgentString()+";Android; VEELABSJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(commonLibrary.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT))+"/"+commonLibrary.getDisplayWidth(this)+"x"+commonLibrary.getDisplayHeight(this)+"; Mobile;ver"+commonLibrary.version+";";
			
	        webView.getSettings().setUserAgentString(mvAndroid);
	        webView.getSettings().setLoadWithOverviewMode(true);
	        webView.getSettings().setUseWideViewPort(true);	        
	        // Focus is requested on both press and release so that page inputs can take the
	        // keyboard; returning false leaves scrolling and zoom to the WebView.
	        webView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                            if (!v.hasFocus()) {
                            	v.requestFocus();
                            }
                    }
                    return false;
                }
            });
	        
	        // Creates the sync manager that onPause and onResume later reach through
	        // CookieSyncManager.getInstance.
	        CookieSyncManager.createInstance(this);
			
			
			setupDrawer(savedInstanceState);
			
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			String nNotification,
				   nContent,
				   nDescription,
				   nURL;
			
			nNotification	= getIntent().getStringExtra("notification");
			nContent		= getIntent().getStringExtra("nContent");
			nDescription	= getIntent().getStringExtra("nDescription");
			nURL			= getIntent().getStringExtra("nURL");
			navLevel		= getIntent().getIntExtra("intentLevel", 1);
			intent 			= getIntent();
			String overrideURL = intent.getStringExtra("overrideURL");
			
			backGroup		= getIntent().getStringExtra("backGroup");
			if(backGroup == null){backGroup = "";}
						
			LinearLayout headerLL	= (LinearLayout) this.findViewById(R.id.layoutHeader);
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			View view;
			
			headerHtml = "";
			String headerPath = "";
			
			// Example: "Home|a,Komunitas|b" yields two buttons and the header path "Home >
			// <b>Komunitas</b>"; only the last label is bold, and only the first button keeps its
			// Home link.
			String bkGrps[] = commonLibrary.splitString(backGroup, ",");
			for(int i=0; i < bkGrps.length;i++){
				headerParts = commonLibrary.splitString(bkGrps[i], "|");
				view = inflater.inflate(R.layout.headerbutton2, null);
				
				headerPath += (i < bkGrps.length-1 ? headerParts[0]+" > " : "<b>"+headerParts[0]+"</b>");
				
				final int i2 = i;
				final int gKnt = bkGrps.length - 1;
				
				TextView home = ((TextView) view.findViewById(R.id.textHome));
				home.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						commonLibrary.openCacheDatabase(getApplicationContext());
						// Home asks for level 1 and re-runs onResume right away instead of waiting
						// for the next lifecycle event.
						commonLibrary.saveCache("finishUntilLevel","1","0");
						commonLibrary.closeCacheDatabase();
						
						onResume();
					}
					
				});
				home.setTextColor(Color.parseColor("#166665"));
				
				TextView textviewH = ((TextView) view.findViewById(R.id.textviewH));
				textviewH.setText(headerParts[0]);
				textviewH.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						commonLibrary.openCacheDatabase(getApplicationContext());
						// Target level is navLevel minus the number of crumbs after this one. For
						// example, with navLevel 4 and three crumbs (gKnt 2), tapping the first
						// gives 4-2=2 and tapping the last gives 4.
						commonLibrary.saveCache("finishUntilLevel",String.valueOf(navLevel - (gKnt - i2)),"0");
						commonLibrary.closeCacheDatabase();
						onResume();
					}				
				});
				textviewH.setTextColor(Color.parseColor("#166665"));
				if(i > (bkGrps.length-1)){
					((ImageView) view.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
				}
				if(i>0){
					((TextView) view.findViewById(R.id.textHome)).setVisibility(View.GONE);
				}
				
				headerLL.addView(view);
				
				// A 10dp space after the last crumb keeps it from sitting flush against the edge
				// once the header is scrolled to the end.
				if(i == bkGrps.length-1){
					Space space	= new Space(getApplicationContext());
					space.setLayoutParams(new RelativeLayout.LayoutParams(commonLibrary.dpToPx(getApplicationContext(), 10), RelativeLayout.LayoutParams.WRAP_CONTENT));
					headerLL.addView(space);
				}
			}
			final HorizontalScrollView headerScroll =  (HorizontalScrollView)this.findViewById(R.id.scrollHeader);
			// The 500 ms delay lets the new buttons be measured before the header scrolls to its
			// right end, which brings the newest crumb into view.
			new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                headerScroll.smoothScrollTo(headerScroll.getRight(), 0);
	            }
	        }, 500L);
			
			
			headerHtml = "<small>Artikel :</small>";
			
			// Marks the requested page as read under "read" plus the URL with cpgUrl stripped. For
			// example, cpgUrl+"bbappsa/x.cfm?id=5" gives the key "readbbappsa/x.cfm?id=5", and a
			// URL outside cpgUrl gives just "read".
			if(requestUrl != null){
				String tmp	= "";
				if(requestUrl.startsWith(commonLibrary.cpgUrl)){
					tmp	= requestUrl.substring(commonLibrary.cpgUrl.length(),requestUrl.length());
				}
				commonLibrary.openCacheDatabase(getApplicationContext());
				commonLibrary.saveCache("read"+tmp, "0", "0");
				commonLibrary.closeCacheDatabase();
				
				String [] tmpSplit = commonLibrary.splitString(requestUrl, "?");
				
				
				String tmpUrl = commonLibrary.cpgUrl + "bbappsa/CommDetail.cfm?" + tmpSplit[1]; 
			}
			
			
			customButtonBar		= (LinearLayout) this.findViewById(R.id.customButton00); 
			TextView TextView01 = (TextView) this.findViewById(R.id.TextView01);
			
			TextView01.setText(Html.fromHtml(headerHtml));
			
			
			floatingButton				= (RelativeLayout) findViewById(R.id.floatingActionButton);
			floatingMenuFrame			= (FrameLayout) findViewById(R.id.floatingActionFrame);
			postPrayButton				= (RelativeLayout) findViewById(R.id.rl_post_pray);
			postGalleryButton			= (RelativeLayout) findViewById(R.id.rl_post_gallery);
			
			floatingMenuContainer		= (RelativeLayout) findViewById(R.id.fAFContainer);
			
			// Opening makes the dimmed frame visible first, then slides the menu from minus the
			// frame's width to 0 over 300 ms with an overshoot.
			floatingButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					floatingMenuFrame.setVisibility(View.VISIBLE);
					
					OvershootInterpolator interpolator	= new OvershootInterpolator();
					ObjectAnimator animator	= ObjectAnimator.ofFloat(floatingMenuContainer, "translationY", new float[]{(1.0f*floatingMenuFrame.getWidth())*-1,0});
					animator.setInterpolator(interpolator);
					animator.setDuration(300).start();
				}
			});
			
			// Closing slides the menu down by the frame's width, and the frame is hidden only when
			// the animation ends so the slide stays visible. The back key and both post buttons
			// reuse this listener through performClick.
			floatingMenuFrame.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AnticipateInterpolator interpolator	= new AnticipateInterpolator();
					ObjectAnimator animator	= ObjectAnimator.ofFloat(floatingMenuContainer, "translationY", new float[]{0,(1.0f*floatingMenuFrame.getWidth())*1});
					animator.setInterpolator(interpolator);
					animator.addListener(new AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animator animation) {
						}
						
						@Override
						public void onAnimationEnd(Animator animation) {
							floatingMenuFrame.setVisibility(View.INVISIBLE);
						}
						
						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
					
					animator.setDuration(300).start();
					
				}
			});
			
			
			postPrayButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu is closed first. The login flag must be exactly "1"; any other
					// value shows a long toast (duration 1 is LENGTH_LONG) and opens the login
					// form one level deeper.
					floatingMenuFrame.performClick();
					commonLibrary.openCacheDatabase(getApplicationContext());
					String islogin	= commonLibrary.getCacheValue("islogin").value;
					commonLibrary.closeCacheDatabase();
					
					Intent intent = null;
					if(islogin.compareTo("1") != 0){
						Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", 1).show();
						intent 		= new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
						intent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=");
						intent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
						intent.putExtra("intentLevel", navLevel + 1);
						
					}else{
						intent 		= new Intent(getBaseContext().getApplicationContext(), PostTweet.class);
						intent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?posttweet=");
						intent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?posttweet=");
						intent.putExtra("intentLevel", navLevel+1);
						// The next screen's breadcrumb list is this one's with cpgUrl appended as
						// a new comma-separated entry.
						intent.putExtra("backGroup", backGroup + "," + commonLibrary.cpgUrl);
					}
					// Both post buttons and the login route use request code 102.
					startActivityForResult(intent, 102);
				}
			});
			postGalleryButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					floatingMenuFrame.performClick();
					commonLibrary.openCacheDatabase(getApplicationContext());
					String islogin	= commonLibrary.getCacheValue("islogin").value;
					commonLibrary.closeCacheDatabase();
					
					Intent intent = null;
					if(islogin.compareTo("1") != 0){
						Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", 1).show();
						intent 		= new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
						intent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=");
						intent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
						intent.putExtra("intentLevel", navLevel + 1);
						
					}else{
						intent 		= new Intent(getBaseContext().getApplicationContext(), PostTweetPic.class);
						intent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?posttweetpic=");
						intent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?posttweetpic=");
						intent.putExtra("intentLevel", navLevel+1);
						intent.putExtra("backGroup", backGroup + "," + commonLibrary.cpgUrl);
					}
					startActivityForResult(intent, 102);
				}
			});
			
			// Also reassigned in every onResume, so the static show and hide methods act on the
			// instance that resumed most recently.
			newContentPanel			= (RelativeLayout) findViewById(R.id.floatingActionNewContent);
			newContentFrame			= (FrameLayout) findViewById(R.id.floatingNewContent);
			
			uploadIndicator	= (FrameLayout) findViewById(R.id.indi_upload);
			uploadIndicator.setVisibility(View.GONE);
			
			// Registered here and unregistered in onDestroy, so each instance holds exactly one
			// registration.
			refreshReceiver	= new CommListReceiver();
			registerReceiver(refreshReceiver, new IntentFilter("com.bririren.christianpocketguide.CallToCommList"));

			uploadIndicator.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}				
			});
			
			ImageView ibInsComm = (ImageView) this.findViewById(R.id.btn_inscomm);
			ibInsComm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			
			
			ImageView imageButton02 = (ImageView) this.findViewById(R.id.ImageButton02);
			imageButton02.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try{
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						String bodyText = "Hi,\n\nTeman Anda ingin membagi informasi : "+shareText+" dengan Anda.\n\nklik link dibawah ini :\n"+shareUrl;
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, "CPG - " +shareText);
						sendIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
						startActivity(Intent.createChooser(sendIntent, "Share via"));
					}catch(Exception e){}
				}				
			});
			
			tabPager			= (ViewPager) findViewById(R.id.viewpagerNews);
			
			setupTabs();
			
			// Both tabs draw their pages from this adapter, and the receiver looks up pages 0 and
			// 1 from it.
			tabsAdapter		= new CommListTabsPagerAdapter(h());
			
			tabPager.setAdapter(tabsAdapter);
			// With only two pages, an offscreen limit of 1 keeps both fragments alive, so either
			// can be refreshed while the other is showing.
			tabPager.setOffscreenPageLimit(1);
			
			// Whenever the pager scrolls, the tab host is set to the pager's current item; this
			// mirrors the tab-change listener in setupTabs, which moves the pager.
			tabPager.setOnPageChangeListener(new ViewPager.j() {
                @Override
                public void a(int arg0) {
                }
                
                @Override
                public void b(int arg0, float arg1, int arg2) {
                    int selectedItem = tabPager.getCurrentItem();
                    tabHost.setCurrentTab(selectedItem);
                }
	
                @Override
                public void c(int arg0) {
                }
            });
		}catch(Exception e){
			// Stack frame 0 gives the line where the setup failure was thrown.
			Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line", " line : "+e.getStackTrace()[0].getLineNumber());
			return;
		}
		
		try{
			String temp[] = commonLibrary.splitString(requestUrl,"bbappsa/");
			String page = temp[1];
		}catch(Exception e){}
		try{
			uploadIndicator.setVisibility(View.INVISIBLE);
		}catch(Exception e){
			try{
				Log.e("HTTPCALLBACKERROR 222",e.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR 222 line", " line : "+e.getStackTrace()[0].getLineNumber());
			}catch(Exception e2){
				Log.e("HTTPCALLBACKERROR_2", e2.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR_2 2221 line", " line : "+e2.getStackTrace()[0].getLineNumber());
			}
		}
	}
	/**
	 * Builds two tabs whose content comes from CommListTabFactory; selecting a tab moves the pager
	 * and centres that tab in its scroll view.
	 */
	private void setupTabs() {
        tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
        tabScrollView	= (HorizontalScrollView)findViewById(R.id.horizontalTabScrollViewNews);
        tabHost.setup();
        tabHost.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addTab(this, this.tabHost, this.tabHost.newTabSpec("Dashboard").setIndicator("Live Feed"));
        addTab(this, this.tabHost, this.tabHost.newTabSpec("Status").setIndicator("Following"));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                int selectedItem = tabHost.getCurrentTab();
                tabPager.setCurrentItem(selectedItem);
                
                View tabView	= tabHost.getCurrentTabView();
                // Centring example: a tab at left 540 that is 538 wide, in a 1080-wide scroller,
                // gives 540-(1080-538)/2 = 269.
                int scrollPos	= tabView.getLeft() - (tabScrollView.getWidth() - tabView.getWidth()) / 2;
                tabScrollView.smoothScrollTo(scrollPos, 0);
            }
        });
        TabWidget tabWidget = tabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getChildCount(); ++i) {
            View v = tabWidget.getChildAt(i);
            {
            	Display display = getWindowManager().getDefaultDisplay();
            	int width	= display.getWidth();
            	
            	// Each tab gets half the display width minus 2 px (538 on a 1080 display) and a
            	// height of 36dp. Children 0 and 1 are both sized on every pass, so this expects
            	// exactly two tabs.
            	LinearLayout.LayoutParams param	= new LinearLayout.LayoutParams(width/2 - 2,  commonLibrary.dpToPx(getApplicationContext(),36));
            	tabHost.getTabWidget().getChildAt(0).setLayoutParams(param);
            	
            	param	= new LinearLayout.LayoutParams(width/2 - 2,  commonLibrary.dpToPx(getApplicationContext(),36));
            	tabHost.getTabWidget().getChildAt(1).setLayoutParams(param);
            	
                // A tab indicator without a title view skips both the text styling and the
                // background.
                TextView tv = (TextView) v.findViewById(android.R.id.title);
                if (tv == null) {
                    continue;
                }
                tv.setAllCaps(false);
                
                tv.setTypeface(null, Typeface.NORMAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                tv.setTextScaleX(0.88f);
                tv.setTextAppearance(this, android.R.style.TextAppearance_Holo_Small);
                // The colour is set after the text appearance so that the style's own colour does
                // not replace it.
                tv.setTextColor(Color.parseColor("#6E6E6E"));

                v.setBackgroundResource(R.drawable.tab_indicator_ab_example);
            }
        }
        
        
        
    }
	
	
	
	/**
	 * Each tab gets its own factory instance built for this activity.
	 */
	private static void addTab(CommList activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
        tabSpec.setContent(new CommListTabFactory(activity));
        tabHost.addTab(tabSpec);
    }
	
	/**
	 * Receives the CallToCommList broadcast; only intents with REFRESHGRID set to true do
	 * anything, and the optional "LZ" string is passed to both pages.
	 */
	public class CommListReceiver extends BroadcastReceiver {
		@SuppressWarnings ("rawtypes")
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				if(intent.getBooleanExtra("REFRESHGRID", false)){
					String lz = "";
					
					try{
						lz	= intent.getStringExtra("LZ");
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						// getDeclaredMethod finds only methods declared on the fragment's own
						// class, not inherited ones. Each page has its own try so that a failure
						// on one still lets the other refresh.
						b.e.a.d fragment = tabsAdapter.getItem(0);
					    Method method = fragment.getClass().getDeclaredMethod("refreshGrid", String.class);
					    method.invoke(fragment,lz);
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						b.e.a.d fragment = tabsAdapter.getItem(1);
					    Method method = fragment.getClass().getDeclaredMethod("refreshGrid", String.class);
					    method.invoke(fragment,lz);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}catch(Exception e){}
		}
	}
	
	/**
	 * Android calls this only for configuration changes the activity handles itself. Landscape
	 * hides the custom button bar and the action bar, and portrait shows them again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		drawerToggle.onConfigurationChanged(newConfig);
		
		int orientation	= newConfig.orientation;
		
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			customButtonBar.setVisibility(View.GONE);
			getActionBar().hide();
		}else{
			customButtonBar.setVisibility(View.VISIBLE);
			getActionBar().show();
		}
	}
	
	// HTTP Post Request Callback ///////////////////////////////////
	@Override
	public void HTTPRequestCallback(final String mvText, String inputReqCode, String requestedPage) {
		// mvText arrives Base64-encoded. Logout is recognised by "?logout=" in the requested page;
		// any other reply is shown without its first two characters after trimming, so "1|Saved"
		// displays as "Saved".
		boolean	isLogout	= requestedPage.contains("?logout=");
		
		
		AlertDialog.Builder alertDialogBuilder = null;
		requestPending	= false;
		
		if(isLogout){
			// Logout blanks every stored profile field, then asks for level 1 and re-runs onResume
			// so the drawer and the screen stack reflect the logged-out state.
			commonLibrary.openCacheDatabase(getApplicationContext());
			commonLibrary.saveCache("islogin","","0");
			commonLibrary.saveCache("userid","","0");
			commonLibrary.saveCache("namauser","","0");
			commonLibrary.saveCache("membersince","","0");
			commonLibrary.saveCache("email","","0");
			commonLibrary.saveCache("phonenumber","","0");
			commonLibrary.saveCache("datebirth","","0");
			commonLibrary.saveCache("monthbirth","","0");
			commonLibrary.saveCache("yearbirth","","0");
			commonLibrary.saveCache("thumbads","","0");
			commonLibrary.saveCache("statprofz","","0");
			commonLibrary.saveCache("dcoin","","0");
			commonLibrary.closeCacheDatabase();
			
			commonLibrary.openCacheDatabase(getApplicationContext());
			commonLibrary.saveCache("finishUntilLevel","1","0");
			commonLibrary.closeCacheDatabase();
			
			onResume();
			
			drawerAdapter.notifyDataSetChanged();
			
			String decodedString = new String(Base64.decode(mvText, Base64.DEFAULT));
			
			alertDialogBuilder = new AlertDialog.Builder(CommList.this)
			.setTitle(R.string.app_name)
			.setMessage("Berhasil Logout")
			.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onResume();
				}
			});
			
		}else{
			final String decodedString = new String(Base64.decode(mvText, Base64.DEFAULT));
			
			alertDialogBuilder = new AlertDialog.Builder(CommList.this)
			.setTitle(R.string.app_name)
			.setMessage(decodedString.trim().substring(2))
			.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// On OK, a "1|" reply returns RESULT_OK with the callback params and closes
					// this screen, while a "0|" reply only shows a not-found toast; any other
					// prefix just dismisses the dialog.
					if(decodedString.toLowerCase().trim().startsWith("1|")){
						returnedResult	= true;
						
						Intent returnIntent = new Intent();
						returnIntent.putExtra("params",urlCallbackParts[1]);
						setResult(RESULT_OK,returnIntent);
						
						finish();
					}else if(decodedString.toLowerCase().trim().startsWith("0|")){
						Toast.makeText(CommList.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		// Both branches share this: the dialog cannot be cancelled, and the upload indicator is
		// removed once the reply is shown.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.create().show();
		
		uploadIndicator.setVisibility(View.GONE);
	}
	
	/**
	 * Exceptions are swallowed, so a call made before setupTabs has run does nothing.
	 */
	public void selectTab(final int pos){
		try {
			tabHost.setCurrentTab(pos);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onPause() {
    	// Cookie syncing is paused while the screen is in the background and restarted in
    	// onResume.
    	CookieSyncManager.getInstance().stopSync();
		
    	super.onPause();
	}
	
	@Override
	protected void onResume(){
		// Taking over the static views here makes showNewContent and hideNewContent act on the
		// screen now in front. Each resume also starts a new check for newer tweets.
		newContentPanel			= (RelativeLayout) findViewById(R.id.floatingActionNewContent);
		newContentFrame			= (FrameLayout) findViewById(R.id.floatingNewContent);
		checkNewTweets();
		
    	CookieSyncManager.getInstance().startSync();
		
		drawerAdapter.notifyDataSetChanged();
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		// The static references are cleared only if they still belong to this instance, so a newer
		// instance that has resumed keeps its own views.
		if(newContentFrame != null && newContentFrame == findViewById(R.id.floatingNewContent)){
			newContentFrame = null;
			newContentPanel = null;
		}
		
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first closes the floating menu, then hides the new-content panel, and only
	    // otherwise finishes; other keys return false so they are not consumed here.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	
	    	if(floatingMenuFrame.getVisibility() == View.VISIBLE){
	    		floatingMenuFrame.performClick();
	    		return true;
	    	}
	    	
	    	if(newContentFrame.getVisibility() == View.VISIBLE){
	    		hideNewContent();
	    		return true;
	    	}
	    	
	    	
	    	if(requestPending){
	    	}
			finish();
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Both static methods return at once when no instance has set the views. The frame is hidden
	 * right away, while the panel's slide up by the frame's width runs for 300 ms.
	 */
	static void hideNewContent(){
		if(newContentFrame == null){return;}
		AnticipateInterpolator interpolator	= new AnticipateInterpolator();
		ObjectAnimator animator	= ObjectAnimator.ofFloat(newContentPanel, "translationY", new float[]{0,(1.0f*newContentFrame.getWidth())*-1});
		animator.setInterpolator(interpolator);
		animator.setDuration(300).start();
		
		newContentFrame.setVisibility(View.INVISIBLE);
	}
	static void showNewContent(){
		if(newContentFrame == null){return;}
		newContentFrame.setVisibility(View.VISIBLE);
		
		OvershootInterpolator interpolator	= new OvershootInterpolator();
		ObjectAnimator animator	= ObjectAnimator.ofFloat(newContentPanel, "translationY", new float[]{(1.0f*newContentFrame.getWidth())*-1,0});
		animator.setInterpolator(interpolator);
		animator.setDuration(300).start();
		
		// Each showing hides itself again after 30000 ms (30 s).
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {			
			@Override
			public void run() {
				hideNewContent();
			}
		}, 30000);
	}

	/**
	 * Expects a Base64 reply of the form "OK|<id>". For example, "OK|152" with a cached "150"
	 * shows both new-content panels and stores "152"; an empty or "_NULL_" cache value shows
	 * nothing and leaves the cache unchanged.
	 */
	public void checkNewTweets(){
		String requestUrl2	= commonLibrary.cpgUrl+"bbappsa/?checklastidtweet=";
		
		InetTrigger inetTrigger	= new InetTrigger(getApplicationContext(),requestUrl2,true);
		
		inetTrigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
			@Override
			public void onLoaded(String mvText, String mvContentType, String mvExtra) {
				if(mvContentType.contains("text")){
					String decodedString = new String(Base64.decode(mvText, Base64.DEFAULT));
					String textSplit[] = commonLibrary.splitString(decodedString.trim(), "|");
					
					if(textSplit[0].trim().equals("OK")){
						int newLastIdTweet	= Integer.parseInt(textSplit[1].trim());
						
						commonLibrary.openCacheDatabase(getApplicationContext());
						// The cache database stays open from this read until after the possible
						// save below, and it is closed only on the "OK" path.
						lastTweetId	= commonLibrary.getCacheValue("LastIdTweet").value;
						
						if(!lastTweetId.trim().equals("") && !lastTweetId.trim().equals("_NULL_")){
							if(newLastIdTweet > Integer.parseInt(lastTweetId.trim())){
								lastTweetId	= "" + newLastIdTweet;
								String requestUrl2	= commonLibrary.cpgUrl+"bbappsa/?ViewLtweetPic=yes&sizem=yes";
								showNewContent();
								// Also raises the floating panel through CommDetail's static
								// method, so both screens show the notice.
								CommDetail.showFloatingPanel();
								commonLibrary.saveCache("LastIdTweet",lastTweetId,"0");
							}
						}
						commonLibrary.closeCacheDatabase();
					}
				}else if(mvContentType.contains("_ERROR_")){
				}
				
			}
		});
		inetTrigger.startLoad();
	}
	
	
	/**
	 * Sends every URL to another app through ACTION_VIEW; its activity field has to be assigned
	 * before a link is followed.
	 */
	private class wvClient extends WebViewClient {
	    CommList activity;
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {       
	        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
	        return true;
	    }
	}   
}
