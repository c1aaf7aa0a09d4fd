/*
 * Runs a two-tab screen ("Picture" and "Video") whose TabHost and ViewPager follow each other,
 * next to a WebView and a breadcrumb header built from the "backGroup" intent extra. onCreate
 * reads the intent extras, builds the header, sets up the WebView with a custom user agent and a
 * client that picks the cache mode, wires the comment and share buttons, and then connects the
 * tabs to the pager. HTTPRequestCallback takes a server reply. A logout reply clears cached
 * account keys. Any other reply is shown in a dialog and, on a "1|" prefix, ends the activity with
 * RESULT_OK. Cache writes of "finishUntilLevel", followed by onResume, carry navigation-level
 * state that the shared cache holds.
 */
package com.bririren.christianpocketguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.net.URLEncoder;

public class PostAdd extends ActivityTemplate  implements OnClickListener  {
	
	private TabHost tabHost;  
    private ViewPager viewPager;  
	private PostAddTabsPagerAdapter pagerAdapter;
	
	/**
	 * Scroll container around the tab strip; onTabChanged scrolls it so the chosen tab is centred.
	 */
	private HorizontalScrollView tabScrollView;		
	LinearLayout customButtonLayout;
	private CookieManager cookieManager;	
	/**
	 * Set to true when a link is loaded inside the WebView and set back to false after a load
	 * error.
	 */
	private boolean urlOverridden;
	
	private CommonLibrary commonLibrary = new CommonLibrary();	
	private String shareTitle = "Dapatkan Promo & Diskon Harian dari SHOP.example dengan Aplikasi ini !";
	private String shareUrl = "http://www.shop.example/";
	
    /**
     * Must run after viewPager is assigned, because the tab-change listener calls
     * viewPager.setCurrentItem.
     */
    private void setupTabs(){  
        tabHost=(TabHost)findViewById(android.R.id.tabhost);  
        tabScrollView = (HorizontalScrollView)findViewById(R.id.horizontalTabScrollViewNews);	
        tabHost.setup();  
        addTab(this, tabHost, tabHost.newTabSpec("Picture").setIndicator("Picture"));  
        addTab(this, tabHost, tabHost.newTabSpec("Video").setIndicator("Video"));  
          
        
        // The listener is attached only after both tabs are added, so adding the tabs does not
        // call it.
        tabHost.setOnTabChangedListener(new OnTabChangeListener() {   
  
            @Override  
            public void onTabChanged(String tabId) {  
                         
                int selectedTab = tabHost.getCurrentTab();  
                // load the correct content view  
                viewPager.setCurrentItem(selectedTab);  		            	
                
				View selectedTabView = tabHost.getCurrentTabView();		                
				// Centres the tab in the strip. For example, a tab at left 300 and 360 wide, in a
				// 720-wide strip, gives 300 - (720 - 360) / 2 = 120.
				int scrollPos = selectedTabView.getLeft() - (tabScrollView.getWidth() - selectedTabView.getWidth()) / 2;
				tabScrollView.smoothScrollTo(scrollPos, 0);	
                
            }  
        });        
        
        TabWidget widget = tabHost.getTabWidget();  
        for(int i = 0; i < widget.getChildCount(); i++) {  
            View v = widget.getChildAt(i); 
    
        
            
            // Both tab widths are reset on every pass of the loop, whatever i is. With a
            // 1080-pixel display each tab gets 1080 / 2 - 2 = 538 px and 40 dp of height.
            final int width = getWindowManager().getDefaultDisplay().getWidth();
        	tabHost.getTabWidget().getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams((width/2)-2, commonLibrary.dpToPx(getApplicationContext(),40)));
        	tabHost.getTabWidget().getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams((width/2)-2, commonLibrary.dpToPx(getApplicationContext(),40)));             
        	           
            // Look for the title view to ensure this is an indicator and not a divider.
            TextView tv = (TextView)v.findViewById(android.R.id.title);  
            
            // Children without a title TextView are left unstyled and are skipped.
            if(tv == null){  
                continue;  
            }  
               
                tv.setAllCaps(false);	
            	tv.setTypeface(null, Typeface.NORMAL);
            	tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);  
            tv.setTextAppearance(this, android.R.style.TextAppearance_Holo_Small);  
            tv.setTextColor(Color.parseColor("#6E6E6E")); 
            v.setBackgroundResource(R.drawable.tab_indicator_ab_example);  
        }     
    }  
    
    /**
     * Each tab's content comes from a new PostAddTabFactory; the visible pages themselves come
     * from the ViewPager.
     */
    private static void addTab(PostAdd activity, TabHost tabHost, TabHost.TabSpec tabSpec) {  
        tabSpec.setContent(new PostAddTabFactory(activity));  
        tabHost.addTab(tabSpec);  
    }    
	
		
	/**
	 * Reset to false whenever a server reply arrives.
	 */
	boolean backPressed = false;
	String headerText = "";
	WebView webView;
	String requestUrl;
	boolean resultOk;
    

    @Override
    public void HTTPRequestCallback(String result, String encoding, String urlParam)
    {      		
    	// The reply type is chosen by the request URL, not by the body: any URL containing
    	// "?logout=" is handled as a logout.
    	boolean isLogout = urlParam.contains("?logout=");
    	backPressed = false;
    	AlertDialog.Builder dialog; 
    	
    	if(isLogout) {
    		String resultStr =""; 
    		
    		// Overwrites each cached account field with an empty value, then writes
    		// "finishUntilLevel" = "1" in a separate open/close of the cache database.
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
        		
			// Calling onResume directly restarts cookie sync and refreshes the drawer list, so the
			// drawer shows the logged-out state.
			onResume();
			drawerAdapter.notifyDataSetChanged();

			resultStr= new String(Base64.decode(result, 0));				
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage("Berhasil Logout")
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int whichButton) {
					onResume();
				}
			});	        		    		
    	}else {
			// The reply body is Base64 text. After decoding, it is expected to start with a
			// two-character status such as "1|" or "0|".
			final String message = new String(Base64.decode(result, 0));								
				
			String resultStr = message; 		
			// The dialog shows the trimmed message without its first two characters, so "1|Saved"
			// is shown as "Saved". A trimmed message shorter than two characters makes substring
			// throw.
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage(resultStr.trim().substring(2))
	        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	            public void onClick(final DialogInterface dialog, int whichButton) {

	   			 	// The status is checked only when OK is pressed. "1|" returns urlParams[1] to
	   			 	// the caller under "params" and finishes; "0|" shows a toast and stays; any
	   			 	// other prefix just closes the dialog.
	   			 	if(message.toLowerCase().trim().startsWith("1|")) {
	   			 		resultOk = true;
	   			 		
	   			 		Intent intentResult = new Intent();
	   			 		intentResult.putExtra("params", urlParams[1]);
						setResult(Activity.RESULT_OK, intentResult);  
			            finish();  
	   			 	} else if (message.toLowerCase().trim().startsWith("0|")) {
	   			 		Toast.makeText(PostAdd.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();				                			                			               	
	                }
		              
	            }
	       });	        		
    	}
		
		// Making the dialog non-cancelable forces the user to press OK, so the status branch above
		// always runs.
		dialog.setCancelable(false).create().show();

		// Hides the upload overlay once a reply has been handled, whichever branch ran.
		uploadIndicator.setVisibility(View.GONE);
	}
	
	
	
	/**
	 * Overlay shown during uploads. Its empty click listener consumes taps so they do not reach
	 * the views beneath.
	 */
	FrameLayout uploadIndicator;  
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);	
		
    }
	    
	   
	/**
	 * Filled in onCreate by splitting the callback URL on "|". HTTPRequestCallback reads element
	 * 1.
	 */
	String[] urlParams;
	String[] crumbParts;
	/**
	 * Handler for views that register the activity itself as their listener; it closes the screen.
	 */
	public void onClick(View v) {	
		try{
			finish();
		}catch(Exception e){
			Toast.makeText(PostAdd.this, "error", Toast.LENGTH_SHORT).show();				
		}		
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    drawerToggle.g(newConfig);

	    // Checks the orientation of the screen
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        // In landscape the custom button row and the action bar are hidden to give the content
	        // more room; portrait brings both back.
	        customButtonLayout.setVisibility(View.GONE);
	        getActionBar().hide();
	    } else {
	    	customButtonLayout.setVisibility(View.VISIBLE);
	    	getActionBar().show();
	    }  	
    }
	
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {    		
		 	
		// The whole setup is wrapped so that any exception is logged instead of crashing. Setup
		// then stops at the failing step and leaves later views unwired.
		try{
			super.onCreate(savedInstanceState);
			
			String requestURL = "";
			String overrideURL = "";
			
			
			try{
				// Splitting on "|" puts the part after the first "|" into urlParams[1], which
				// HTTPRequestCallback returns in the RESULT_OK intent.
				String urlNav = commonLibrary.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";
				String[] urlParsed = commonLibrary.splitString(urlNav, "|");
				urlParams = commonLibrary.splitString(urlNav, "|");
				
				
				Intent intent = getIntent();
				overrideURL = intent.getStringExtra("overrideURL");
				requestURL = intent.getStringExtra("requestURL");
				// Defaults to level 1 when the extra is missing. A missing "backGroup" becomes an
				// empty string so it can be split below.
				navLevel = intent.getIntExtra("intentLevel", 1);
				navLevel = navLevel;
				backGroupBase = getIntent().getStringExtra("backGroup");
				requestUrl = intent.getStringExtra("requestURL");
				if(backGroupBase == null)
					backGroupBase = "";
				
			}catch(Exception r) {
				
			} 
		
			setContentView(R.layout.postadd);
			
			// The CookieSyncManager instance must exist before onPause and onResume call
			// getInstance on it.
			CookieSyncManager.createInstance(this);
				
			super.setupDrawer(savedInstanceState); 	
				
			cookieManager = CookieManager.getInstance();
			
			cookieManager.setAcceptCookie(true);
			
    		webView = (WebView) findViewById(R.id.webView01);  
			webView.setWebViewClient(new HelloWebViewClient());  
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);	
			webView.getSettings().setDisplayZoomControls(false);	
			webView.getSettings().setSupportZoom(true);
				
			// The user agent carries an app marker, the Base64 of getMacAddress2's result, the
			// display size and the app version. The Base64 part is URL-encoded because
			// Base64.DEFAULT output can contain '+', '/', '=' and a trailing newline.
			webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";Android; APPCLIENTJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(commonLibrary.getMacAddress2(getApplicationContext()).getBytes(),Base64.DEFAULT)) +"/"+ commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this) + "; Mobile;ver"+commonLibrary.version+";");
			webView.getSettings().setLoadWithOverviewMode(true);  
			webView.getSettings().setUseWideViewPort(true);  
			// Gives the WebView focus on touch down or up so that inputs in the page can take
			// keyboard input. Returning false leaves the touch to the WebView's normal handling.
			webView.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View view, MotionEvent event)
				{
					int action = event.getAction();
					if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP))
					{
						if (!view.hasFocus()) view.requestFocus();
					}
					return false;
				}
			});
			
		    // Header Loading
			
			LinearLayout layoutHeader = (LinearLayout)findViewById(R.id.layoutHeader);
			 
			LayoutInflater li = LayoutInflater.from(getApplicationContext());
	   
			headerText = "";
			// Each comma-separated piece is one crumb of the form "label|...". The loop stops one
			// short of the last piece, so the final crumb gets no view.
			String[] backGroupHeaders = commonLibrary.splitString(backGroupBase, ",");
			String appendString = "";
			for(int i=0; i<backGroupHeaders.length-1; i++){
				// Only the label before the first "|" is shown.
				crumbParts = commonLibrary.splitString(backGroupHeaders[i], "|");
				
				View view = li.inflate(R.layout.headerbutton2, null);
				appendString = appendString + ((i < backGroupHeaders.length -1) ? crumbParts[0] + " > " : "<b>"+ crumbParts[0] +"</b>"); 				
							
				TextView textHome = (TextView) view.findViewById(R.id.textHome);  	
				
				final int indexLoop = i;
				textHome.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The home link sets "finishUntilLevel" to 1 and triggers onResume, which
						// is how a jump back to the first level is requested.
						commonLibrary.openCacheDatabase(getApplicationContext());		        				    			
		        		commonLibrary.saveCache("finishUntilLevel", "1", "0");
				    	commonLibrary.closeCacheDatabase();
					
				    	onResume();
					}
				});
				textHome.setTextColor(Color.parseColor("#166665"));
				
				TextView textHeader = (TextView) view.findViewById(R.id.textviewH);  		
				textHeader.setText(crumbParts[0]); 
				
				textHeader.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						commonLibrary.openCacheDatabase(getApplicationContext());		        				    			
		        		// Target level = navLevel - (crumb count - index - 1). With navLevel 4 and
		        		// three crumbs, index 0 asks for level 2 and index 1 asks for level 3.
		        		commonLibrary.saveCache("finishUntilLevel", String.valueOf(navLevel - (backGroupHeaders.length - indexLoop -1)), "0");
				    	commonLibrary.closeCacheDatabase();
				    	onResume();							
					}
				});
				textHeader.setTextColor(Color.parseColor("#166665"));
				
				if(i > backGroupHeaders.length-2) {
					ImageView triangle = (ImageView)view.findViewById(R.id.triangleIndi);
					triangle.setVisibility(View.INVISIBLE);
				}
				
				// Only the first crumb shows the home link.
				if(i > 0) {
					textHome.setVisibility(View.GONE);
				}
				
				layoutHeader.addView(view); 
				// A 10 dp spacer follows the last crumb that has a view.
				if(i == backGroupHeaders.length-2){
					Space space = new Space(getApplicationContext());
					space.setLayoutParams(new RelativeLayout.LayoutParams(commonLibrary.dpToPx(getApplicationContext(),10), RelativeLayout.LayoutParams.WRAP_CONTENT));
					layoutHeader.addView(space); 
				}
				
			}
			
			final HorizontalScrollView headerScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			
	        // The 500 ms delay lets the header finish layout before it scrolls, so getRight
	        // reflects the real width and the newest crumb is in view.
	        new Handler().postDelayed(new Runnable() {
		        public void run() {
		        	headerScroll.smoothScrollTo(headerScroll.getRight(), 0);
		        }
	        	
		    }, 500L);	
			
	        
	        headerText = "<small>Artikel :</small>";
	        
	        if(requestUrl != null) {
		        
				// The ID is whatever follows cpgUrl in the request URL, or empty when the URL has
				// another prefix. For example, cpgUrl + "123" writes the key "read123" with the
				// value "0".
				String extractedID = "";
				if(requestUrl.startsWith(commonLibrary.cpgUrl)) {				
					extractedID  = requestUrl.substring(commonLibrary.cpgUrl.length(),requestUrl.length());
				}
	            
				commonLibrary.openCacheDatabase(getApplicationContext());
				commonLibrary.saveCache("read"+extractedID, "0", "0");	
				commonLibrary.closeCacheDatabase();
				String[] requestUrlParts = commonLibrary.splitString(requestUrl, "?");
				
				String detailUrl = commonLibrary.cpgUrl+"bbappsa/NewsDetail.cfm?";
			}		
				
			customButtonLayout = (LinearLayout)findViewById(R.id.customButton00);
			
			TextView headerTextV = (TextView)findViewById(R.id.TextView01);
			
			// headerText is parsed as HTML, so its small tag is rendered as markup rather than
			// shown as text.
			headerTextV.setText(Html.fromHtml(headerText));
			
			uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
			uploadIndicator.setVisibility(View.GONE);
			uploadIndicator.setOnClickListener(new OnClickListener(){
				
				public void onClick(View v) {					
							
				}
			});	
			
			
			
			ImageView act = (ImageView)findViewById(R.id.btn_inscomm);
			act.setOnClickListener(new OnClickListener(){			            
				@Override
				public void onClick(View v) {									
					// Opens the comment screen one navigation level deeper and passes on the same
					// breadcrumb string, so its header continues this trail. Request code 105
					// identifies the result.
					Intent intent = new Intent(getBaseContext().getApplicationContext(), PostCommentNews.class);
					intent.putExtra("overrideURL", commonLibrary.cpgUrl+"bbappsa/?insnewscomment="); 
					intent.putExtra("requestURL", commonLibrary.cpgUrl+"bbappsa/?insnewscomment="); 
					intent.putExtra("intentLevel", navLevel + 1); 
					intent.putExtra("backGroup", backGroupBase);

					startActivityForResult(intent,105);	
				  
				}
	        });  
			
			
			ImageView btnSearch = (ImageView)findViewById(R.id.ImageButton02);
			btnSearch.setOnClickListener(new OnClickListener(){			            
				@Override
				public void onClick(View v) {
					try{
						
						// Shares plain text made from shareTitle and shareUrl through the system
						// chooser. Any failure is ignored silently.
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						String shareBody = "Hi,\n\nTeman Anda ingin membagi informasi : "+ shareTitle +" dengan Anda.\n\nklik link dibawah ini :\n" + shareUrl;
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "shop.example - " + shareTitle);
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(sharingIntent, "Share via"));
					}catch(Exception re){
						
					}
				  
				}
	        });  
			
        

            viewPager = (ViewPager)findViewById(R.id.viewpagerNews);  

            setupTabs();  
            	
            // The adapter is created after setupTabs, so the tabs exist when page changes start
            // calling setCurrentTab.
            pagerAdapter = new PostAddTabsPagerAdapter(h());            

            viewPager.setAdapter(pagerAdapter);  
            // Keeps up to three pages on each side alive, so both tab pages are kept in memory.
            viewPager.setOffscreenPageLimit(3);  
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  
      
                @Override  
                public void a(int arg0) {  
                      
                }  
      
                @Override  
                public void onPageScrolled(int arg0, float arg1, int arg2) {  
      
                // load the correct content view  
                int selectedTab = viewPager.getCurrentItem();  
                tabHost.setCurrentTab(selectedTab);  
            
                          
                }  
      
                @Override  
                public void c(int arg0) {  
                      
                }  
            });  
    
		}catch(Exception time)
		{    						
			Log.e("postadd 111", String.valueOf(time), time);
			// Logs the line number of the top stack frame. This assumes the exception has at least
			// one frame.
			Log.e("postadd 11 line"," line : " +time.getStackTrace()[0].getLineNumber()); 			
		}
		

        
        
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key closes the activity
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	// The back key always finishes the activity and consumes the event. The earlier
        	// backPressed value is read but has no effect.
        	boolean wasBackPressed = backPressed;
          finish();
          
          return true;
        }
        // Other keys are not handled here
        return false;
    }
    
    @Override
	protected void onPause() 
    {
    	
    	// Stops cookie syncing while paused; onResume starts it again.
    	CookieSyncManager.getInstance().stopSync();
    	
  
    	super.onPause();
	}
 
 
	@Override
	protected void onResume() 
	{
	    CookieSyncManager.getInstance().startSync();
	    
	    // Refreshes the drawer each time the screen resumes, including the direct onResume calls
	    // after cache writes.
	    drawerAdapter.notifyDataSetChanged();

	    super.onResume();
	}
    
    /**
     * Keeps navigation inside the WebView and chooses the cache mode from connectivity before each
     * page load.
     */
    private class HelloWebViewClient extends WebViewClient { 
        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
        { 
        	urlOverridden = true;
        	
        	// Loads every clicked link in the same WebView; returning true stops the default
        	// handling.
        	view.loadUrl(url);  
            return true; 
        }
        
        @Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {   
        	
        	if(commonLibrary.isNetworkConnected(getApplicationContext()) == false) { 
	        	
				// When offline, cached copies are served where they exist, and the network is
				// tried only as a fallback.
				view.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );
				
			}else {
				view.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
			}		
        	
        	
			super.onPageStarted(view, url, favicon);
		}
        
        @Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
        	// Replaces the failed page with empty content in the view that reported the error and
        	// in the activity's webView field.
        	view.loadData("", "text/html", "UTF-8");
        	urlOverridden = false;
        	webView.loadData("", "text/html; charset=UTF-8", null);	
			
			super.onReceivedError(view,errorCode, description, failingUrl);
		}
        
        @Override
		public void onPageFinished(WebView view, String url)    
		{
        	super.onPageFinished( view, url );
		}

    } 
    
    /**
     * Sends each link to an outside viewer with an ACTION_VIEW intent; returning true keeps the
     * WebView from loading it.
     */
    private class wvClient extends WebViewClient {
		PostAdd activity;

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
	        
	        return true;
	    }
	}


			
}
