/*
 * Shows the app's about page. onCreate reads extras from the launching Intent, picks a breadcrumb
 * trail from the request URL, inflates one header button per crumb, fills in title, link and
 * version text, and wires an update button that opens a version-check page in the browser. Header
 * taps store a finishUntilLevel value in the cache and then call onResume directly. Tapping the
 * item layout or pressing back finishes the activity. Cookie syncing runs between onResume and
 * onPause; navLevel, backGroupBase, drawerToggle and drawerAdapter are inherited fields.
 */
package com.bririren.christianpocketguide;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The activity is its own click listener for the item layout, so onClick below handles that view.
 */
public class AboutUsScreen extends ActivityTemplate implements OnClickListener{
	private CommonLibrary common = new CommonLibrary();
	boolean backPressed = false;
	String[] headerParts, breadcrumbs;
	TextView titleView, versionView, linkView;
	String tag="";
	ImageView updateButton;

	Calendar    calendar;
	private CookieManager cookieManager;
	String requestUrl;
    /**
     * Any click routed here closes the screen; if finish throws, a short toast is shown instead.
     */
    @Override
	public void onClick(View v) {
    	try {
			finish();
		} catch (Exception e) {
			Toast.makeText(AboutUsScreen.this, "error", Toast.LENGTH_SHORT).show();
					
			
			
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	    // Forwarding the new configuration keeps the inherited drawer toggle in step with rotation
	    // or size changes.
	    drawerToggle.onConfigurationChanged(newConfig);
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView because views take their styling when they are
		// inflated.
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		setContentView(R.layout.aboutus);
		try {
			String updateStat = common.cpgUrl+"bbappsa/?forgotpassword="+"|"+common.cpgUrl+"bbappsa/?viewlogin=";
			common.splitString(updateStat, "|");
			common.splitString(updateStat, "|");
			Intent i = getIntent();
			String overrideURL = i.getStringExtra("overrideURL");
			// If requestURL is absent, the contains call below throws, the catch swallows it, and
			// backGroupBase stays as read from backGroup or empty.
			requestUrl = i.getStringExtra("requestURL");
			navLevel = i.getIntExtra("intentLevel", 1);
			backGroupBase =  i.getStringExtra("backGroup");
			if (backGroupBase==null)backGroupBase = "";
			// breadcrumb entry for the page that opened this screen
			if (requestUrl.contains("?postpray=")){
				backGroupBase= ",Minta Didoakan|1|bbappsa/?postpray=|.|ic_1_17.png|res/st_about_cpg.png";
			}else if (requestUrl.contains("?postcourage=")){
				backGroupBase= ",Menguatkan|1|bbappsa/?postcourage=|.|ic_1_17.png|res/st_about_cpg.png";
			}else if (requestUrl.contains("?viewpray=")){
				backGroupBase= ",View Postingan|1|bbappsa/?viewpray=|.|ic_1_17.png|res/st_about_cpg.png";
			}else if (requestUrl.contains("?viewmember=")){
				backGroupBase= ",Membership|1|bbappsa/?viewmember=|.|ic_1_17.png|res/st_about_cpg.png";
			}else if (requestUrl.contains("?shareappsz=")){
				backGroupBase= ",Share|1|bbappsa/?shareappsz=|.|ic_1_17.png|res/st_about_cpg.png";
			}else if (requestUrl.contains("?invitefriendsz=")){
				backGroupBase= ",Invite|1|bbappsa/?invitefriendsz=|.|ic_1_17.png|res/st_about_cpg.png";
			}else {
				backGroupBase= ",Tentang PrayerApp|1|bbappsa/?aboutz=|.|ic_1_17.png|res/st_about_cpg.png";
			}
		} catch (Exception e1) {
		}
		setupDrawer(savedInstanceState);
		
        calendar = Calendar.getInstance();

        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        
        
        //accept cookies
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        
        
        FrameLayout    indiUpload    = (FrameLayout) findViewById(R.id.indi_upload);   

		titleView = (TextView) findViewById(R.id.text1App);
		titleView.setText("PrayerApp");
		TextView copyRightView = (TextView) findViewById(R.id.text2);
		linkView = (TextView) findViewById(R.id.text2linkurl);
		linkView.setText("http://www.prayerapp.example");
		versionView = (TextView) findViewById(R.id.text3);
		versionView.setText("V" + common.version + " (c) 2010-" + String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
		updateButton = (ImageView) findViewById(R.id.btnUpdateCPG);
		updateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Appends the current version to the check URL and hands it to whichever app
				// handles ACTION_VIEW.
				Intent intent =
					 new Intent(android.content.Intent.ACTION_VIEW).setData(
					   android.net.Uri.parse(common.cpgUrl+"bbappsa/?checkversionand="+common.version));
				startActivity(intent);

			}
		});
		String backGroupBase2 = backGroupBase;
		breadcrumbs = common.splitString(backGroupBase2, ",");
		String backGroupBase1 = "Versi App ini|1|bbappsa/?aboutz=|.|ic_1_17.png|res/st_about_cpg.png";
		// With more than one crumb, navLevel must lie between 2 and breadcrumbs.length+1, or this
		// index throws.
		if (breadcrumbs.length > 1)
		tag = breadcrumbs[navLevel-2]; 
		tag = backGroupBase1;
		
	    // headerParts is reassigned inside the loop below, so this fixed entry survives only if
	    // the loop does not run; otherwise the item text set later shows the last crumb's label.
	    headerParts = common.splitString(backGroupBase1, "|");
		LinearLayout indihmeLayout;

	    
	    LinearLayout scllieApp = (LinearLayout) findViewById(R.id.scrollLayout);
	      LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
	      LinearLayout header = (LinearLayout) findViewById(R.id.layoutHeader);
	      inflater = LayoutInflater.from(getApplicationContext());
	      tag="";String tag1="";
	      String[] breadcrumbsI = common.splitString(backGroupBase, ",");
	      // one header button per breadcrumb entry
	      for(int i=0;i<breadcrumbsI.length;i++) {
	    	  headerParts = common.splitString(breadcrumbsI[i], "|");
	    	  View layout = inflater.inflate(R.layout.headerbutton2, null);
	    	  tag1 += (i<breadcrumbsI.length-1?headerParts[0]+" > ":"<b>"+headerParts[0]+"</b>");
	          TextView textHome = (TextView) layout.findViewById(R.id.textHome);
	          // Home link: records finishUntilLevel 1 in the cache, opening and closing the
	          // database around the write, then calls onResume directly.
	          textHome.setOnClickListener(new OnClickListener() { @Override public void onClick(View v) {common.openCacheDatabase(getApplicationContext());common.saveCache("finishUntilLevel", "1","0");common.closeCacheDatabase();onResume();}});
	              textHome.setTextColor(Color.parseColor("#166665"));
	    	  TextView textView = (TextView) layout.findViewById(R.id.textviewH);
	          textView.setText(headerParts[0]);
	          // j_val copies i because the listener can only capture an effectively final value.
	          // The stored level counts back from navLevel by the crumb's distance from the end:
	          // with navLevel 3 and three crumbs, index 0 stores 3-(2-0)=1 and the last crumb
	          // stores 3.
	          final int j_val=i;textView.setOnClickListener(new OnClickListener() { @Override public void onClick(View v) {common.openCacheDatabase(getApplicationContext());common.saveCache("finishUntilLevel", String.valueOf(navLevel - (breadcrumbsI.length-1 - j_val)),"0");common.closeCacheDatabase();onResume();}});
	          textView.setTextColor(Color.parseColor("#166665"));
	          if (i>breadcrumbsI.length-1) {
	        	  ((ImageView)layout.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
			  }

	          // Only the first button keeps the home link.
	          if (i>0) {
	        	  textHome.setVisibility(View.GONE);
	          }
	          header.addView(layout);
			  // A 10dp spacer after the last button leaves room at the right end of the header.
			  if (i==breadcrumbsI.length-1) {
				  Space s = new Space(getApplicationContext());
				  s.setLayoutParams(new RelativeLayout.LayoutParams(common.dpToPx(getApplicationContext(),10), LayoutParams.WRAP_CONTENT));
				  header.addView(s);
			  }
		  }
	      
	      
	      final HorizontalScrollView scroll_views = (HorizontalScrollView) findViewById(R.id.scrollHeader);
	        Handler handler = new Handler();
	         // After 500 ms the header scrolls to its right end so the newest crumb is visible;
	         // the delay lets the added buttons be laid out first, since getRight is not
	         // meaningful before layout.
	         handler.postDelayed(new Runnable(){
	          @Override
	          public void run() {
	           scroll_views.smoothScrollTo(scroll_views.getRight(), 0);}
	         }, 500);
	      // This text becomes the item layout's tag when its listener is attached below.
	      tag = "<small>Kategori Produk :</small>"; 
 
	      indihmeLayout = (LinearLayout) findViewById(R.id.customButton00);
		  TextView indihmeTextView = (TextView) findViewById(R.id.TextView01);
		  final float scale0 = getApplicationContext().getResources().getDisplayMetrics().density;
		  LinearLayout.LayoutParams dimThDetails0 = (LinearLayout.LayoutParams) indihmeTextView.getLayoutParams();
		  // Margins are given in dp and multiplied by density: at density 2.0 this is 10 px left
		  // and 8 px top.
		  dimThDetails0.setMargins((int)(5 * scale0), (int)(4 * scale0), (int)(0 * scale0), 0);
          indihmeTextView.setText(headerParts[0]);
	      ImageView indihmeImageView = (ImageView) findViewById(R.id.imageViewindihme);
	      indihmeImageView.setVisibility(View.VISIBLE);
		  LinearLayout.LayoutParams dimThumb0 = (LinearLayout.LayoutParams) indihmeImageView.getLayoutParams();
		  final float scale1 = getApplicationContext().getResources().getDisplayMetrics().density;
		  dimThumb0.setMargins((int)(0 * scale1), (int)(1 * scale1), (int)(0 * scale1), 0);
		  indihmeImageView.setLayoutParams(dimThumb0);
		  indihmeLayout.setTag(tag);
		  indihmeLayout.setOnClickListener(this);
		  indihmeLayout.setPadding(0, common.dpToPx(getApplicationContext(),10), 0, 0);


	      Space s = new Space(getApplicationContext());
			final float scaleS = getApplicationContext().getResources()
					.getDisplayMetrics().density;
			// A 30dp spacer closes the scroll layout; at density 1.5 that is 45 px.
			int dpHeight = (int) (30 * scaleS);
			LayoutParams paramsS = new LayoutParams(LayoutParams.WRAP_CONTENT,
					dpHeight);
			s.setLayoutParams(paramsS);
			scllieApp.addView(s);

	}
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
    	// Back finishes the screen whether or not backPressed is set and returns true to consume
    	// the key; other keys return false, leaving them unhandled here.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		 if (backPressed) {
    			 finish();
                 return true;
             }
    		 finish();
    		 return true;
    	}
    	
    	return false;
    }

    @Override
    protected void onPause() {
       // Sync stops before the superclass pause and restarts in onResume, so cookies sync only
       // while the screen is in front.
       CookieSyncManager.getInstance().stopSync();
       super.onPause();
    }
    
	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		// Also reached directly from the header listeners, so the drawer list refreshes after each
		// breadcrumb tap.
		drawerAdapter.notifyDataSetChanged();
		super.onResume();		
	}
	
    /**
     * Sends every URL the WebView would load to an external viewer; returning true stops the
     * WebView loading it itself. The activity field must be assigned before a link is followed.
     */
    private class wvClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
   		 activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
                   .parse(url)));
   		 return true;
        }
        AboutUsScreen activity;

    }   


	
}
