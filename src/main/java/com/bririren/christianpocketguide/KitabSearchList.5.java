package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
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

/**
 * Shows verse search results from the local Bible database under a breadcrumb header. The header
 * is built from the backGroup extra, or from the URL type when that extra is recognised.
 */
public class KitabSearchList extends ActivityTemplate implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener{
	private CommonLibrary common = new CommonLibrary();
	LinearLayout commentBackground;
	String currentUrl;
	String requestUrl2;
	private boolean firstLoad=true;
	private boolean isLoading;
	
	private boolean flashEnabled = false;
	
	private String searchQuery = "";
	private String pendingQuery = "";

	String reopenCode = "";
	String reopenData = "";
	String[] headerParts;
	FrameLayout loadingFrame;
	private boolean hasFlash = false;

	private KitabFiturListReceiver fiturListReceiver;

	WebView webView;

	private CookieManager cookieManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			
			super.onCreate(savedInstanceState);
			// The sync manager is created before CookieManager is fetched, as older WebView
			// versions require.
			CookieSyncManager.createInstance(this);
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			
			reopenCode = getIntent().getStringExtra("notification");
			getIntent().getStringExtra("nContent");
			getIntent().getStringExtra("nDescription");
			reopenData = getIntent().getStringExtra("nURL");
			navLevel = getIntent().getIntExtra("intentLevel", 1);
			
			
			currentUrl = getIntent().getStringExtra("overrideURL");
			backGroupBase = getIntent().getStringExtra("backGroup");
			searchQuery = getIntent().getStringExtra("keyword");
			pendingQuery = getIntent().getStringExtra("sTestament");
			getIntent().getStringExtra("sTestamentL");
			getIntent().getStringExtra("sTestamentB");
			
			if(backGroupBase == null){
				backGroupBase = "";
			}	
			if(currentUrl.contains("?viewactmine=")){
				backGroupBase = ",Notifikasi|1|bbappsa/?viewactmine=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewactminewb=")){
				backGroupBase = ",Notifikasi|1|bbappsa/?viewactminewb=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewchatmine=")){
				backGroupBase = ",Pesan|1|bbappsa/?viewchatmine=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewfiturlist=")){
				backGroupBase = ",Favorite|1|bbappsa/?viewfiturlist=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewsearchlist=")){
				// A search adds two crumbs: the search page itself and the result for the keyword.
				backGroupBase = ",Search|1|bbappsa/?viewsearchlist=|.|ic_1_01.png|res/st_bulletin_cpg.png" + ",Search result : "+searchQuery+"|1|bbappsa/?viewsearchlist=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewmemolist=")){
				backGroupBase = ",Memo|1|bbappsa/?viewmemolist=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?ViewlikeTweet=")){
				String a1 = "Member yang menyukai gambar";
				try{
					
					// Any failure here, such as the URL having no "typetweet=" part, keeps the
					// default label.
					String[] g1 = common.splitString(currentUrl, "typetweet=");
					if(g1[1].contains("Doa")){
						a1 = "Member yang mengaminkan doa";
					}
				}catch(Exception xc1){
				}
				
				backGroupBase = ","+a1+"|27|bbappsa/?ViewlikeTweet=&iddetpic=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}
			try{
			    requestUrl2 = getIntent().getStringExtra("requestURL2");
			    // "_NULL_" and blank values are treated the same as a missing extra.
			    if(requestUrl2 != null && !requestUrl2.trim().equals("") && !requestUrl2.trim().equals("_NULL_")){
			    	String sReadingResourceId="";
			    	if(requestUrl2.startsWith(common.cpgUrl)){
			    		// Only the part after the base URL is kept as the resource id. Any other
			    		// URL leaves the id empty.
			    		sReadingResourceId = requestUrl2.substring(common.cpgUrl.length(), requestUrl2.length());
			    	}
			    	
			    	common.openCacheDatabase(getApplicationContext());
					common.saveCache("read"+sReadingResourceId, "0", "0");
					common.closeCacheDatabase();
			    }
			}catch (Exception e) {
			}
			
			setContentView(R.layout.kitabsearchlist);
			if(!common.isServiceRunning(ServiceManager.class, getApplicationContext())){
		    	Intent intent1 = new Intent(getApplicationContext(), ServiceManager.class);
	    		getApplicationContext().startService(intent1);
		    }
			
			setupDrawer(savedInstanceState);
			
			LinearLayout headerViewLayout = (LinearLayout) findViewById(R.id.layoutHeader);
			LayoutInflater hInflater = LayoutInflater.from(getApplicationContext());
			final String[] headerParts1 = common.splitString(backGroupBase,",");
			String headerText = "";
			for(int i=0;i<headerParts1.length;i++){
				headerParts = common.splitString(headerParts1[i],"|");
				View vHeader = hInflater.inflate(R.layout.headerbutton2, null);
				
				// Every crumb except the last is followed by " > ". The last one is bolded as the
				// current page.
				String modHeader = (i < headerParts1.length-1) ? headerParts[0] + " > " : "<b>" + headerParts[0] + "</b>";
				headerText = headerText + modHeader;
				
				TextView textHome = (TextView) vHeader.findViewById(R.id.textHome);
				textHome.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						common.openCacheDatabase(getApplicationContext());
						// This is written before onResume is invoked, so the stored level is
						// already in the cache when onResume runs.
						common.saveCache("finishUntilLevel", "1", "0");
						common.closeCacheDatabase();
						onResume();
					}
				});
				textHome.setTextColor(Color.parseColor("#166665"));
				final int cIndex = i;
				TextView textviewH = (TextView) vHeader.findViewById(R.id.textviewH);
				textviewH.setText(headerParts[0]);
				textviewH.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						common.openCacheDatabase(getApplicationContext());
						// Each crumb maps to an absolute level by counting back from navLevel.
						// With navLevel 4 and three crumbs, tapping index 0 stores 4-(2-0)=2,
						// index 1 stores 3, and the last crumb stores 4.
						common.saveCache("finishUntilLevel", String.valueOf(navLevel-((headerParts1.length-1)-cIndex)), "0");
						common.closeCacheDatabase();
						onResume();
					}
				});
				textviewH.setTextColor(Color.parseColor("#166665"));
				if(i > headerParts1.length-1){
					ImageView triangleIndi = (ImageView) vHeader.findViewById(R.id.triangleIndi);
					triangleIndi.setVisibility(View.INVISIBLE);
				}
				if(i>0){
					textHome.setVisibility(View.GONE);
				}
				
				headerViewLayout.addView(vHeader);
				
				if(i == headerParts1.length-1){
					//add spacing
					Space marginSpace = new Space(getApplicationContext());
					marginSpace.setLayoutParams(new RelativeLayout.LayoutParams(common.dpToPx(getApplicationContext(), 10), RelativeLayout.LayoutParams.WRAP_CONTENT));
					headerViewLayout.addView(marginSpace);
				}
			}
			final HorizontalScrollView view = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// The 500 ms delay lets the header finish layout first, so scrolling to the right edge
			// brings the last crumb into view.
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {               
			    	view.smoothScrollTo(view.getRight(), 0);
			    }
			 }, 500L);
			
			webView = (WebView) findViewById(R.id.webView01);
			
	        webView.setWebViewClient(new HelloWebViewClient());
	        webView.setWebChromeClient(new HelloWebChromeClient());    
	        webView.getSettings().setJavaScriptEnabled(true);      
	        webView.getSettings().setBuiltInZoomControls(true);
	        webView.getSettings().setDisplayZoomControls(false);
	        webView.getSettings().setSupportZoom(true);
	        // The Base64 text is URL-encoded because Base64.DEFAULT output can contain '+', '/',
	        // '=' and a trailing line break, none of which belong raw in a header value.
	        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+";Android; VEELABSJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(common.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT))+"/"+common.getDisplayWidth(this)+"x"+common.getDisplayHeight(this)+"; Mobile;ver"+common.version+";");
	        
	        webView.getSettings().setLoadWithOverviewMode(true);
	        webView.getSettings().setUseWideViewPort(true);
	         webView.setOnTouchListener(new View.OnTouchListener() {
			        @Override
			        public boolean onTouch(View v, MotionEvent ev) {
			            	
			            // Focus is requested on down and up so that input fields inside the page
			            // can take the keyboard. Returning false leaves scrolling and clicks to
			            // the WebView.
			            final int action = ev.getAction();
			            switch (action) {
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
	         //for show and hide
		    loadingFrame = (FrameLayout) findViewById(R.id.indi_upload);
			FrameLayout loadingFrameShadow = (FrameLayout) findViewById(R.id.indi_upload2);
			
			
			//create and register receiver
			fiturListReceiver = new KitabFiturListReceiver();
			registerReceiver(fiturListReceiver,
	                new IntentFilter("com.bririren.christianpocketguide.CallToKitabFiturList"));
			
			
			//default root url
			if(currentUrl == null){
				if(reopenCode == null){
					if(!common.isServiceRunning(RadioService.class, getApplicationContext())){
						Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
				    	startActivity(intent);
					}
					
				}
				common.openCacheDatabase(getApplicationContext());
				common.saveCache("finishUntilLevel", "0", "0");
				
				common.saveCache("getReopenData", "", "0");
				if(common.isServiceRunning(RadioService.class, getApplicationContext())){
					common.saveCache("radioIsON", "1", "0");
				}else{
					common.saveCache("radioIsON", "0", "0");
				}
				
				common.closeCacheDatabase();
				
				currentUrl = common.cpgUrl + "bbappsA/";
				
				// With no override URL the WebView loads the registration URL, while currentUrl is
				// set to the root page.
				webView.loadUrl(common.buildRegistrationUrl(getApplicationContext()));
				String kkklog = ""+common.buildRegistrationUrl(getApplicationContext());
				try{
					
					Intent intent = new Intent();
					intent.setAction("com.bririren.christianpocketguide.AlarmReceiver");
					intent.putExtra("MANUAL", true);
					sendBroadcast(intent);
				}catch (Exception cf3) {
				}
				// hasFlash and flashEnabled are set only in this branch, so flash toggling is only
				// enabled when the screen opens without an override URL.
				hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH);
				flashEnabled = true;
			}
			
			try{
				LinearLayout viewlLayout = (LinearLayout) findViewById(R.id.viewlLayout);
				viewlLayout.setVisibility(View.VISIBLE);
					
		    		// Unless the URL is a viewdashfollow page, it is replaced by the dashboard
		    		// URL.
		    		if(!currentUrl.contains("viewdashfollow")){
		    			currentUrl = common.cpgAltUrl + "bbappsa/?viewdashpic=&sizem=yes";	
		    		}
		    		loadingFrame = (FrameLayout) findViewById(R.id.indi_upload);
		    		loadingFrame.setVisibility(View.GONE);
		    		    		
			    	//load data from the local database
		    		common.openBibleDatabase(getApplicationContext());
		    		String lResult = common.searchVerses(searchQuery, 10, 1, pendingQuery);
		    		common.closeBibleDatabase();
		    		
		    		// An empty result shows a not-found toast and closes the screen instead of
		    		// drawing an empty list.
		    		if(lResult.trim().equals("")){
		    			Toast.makeText(getApplicationContext(), "data tidak ditemukan", Toast.LENGTH_LONG).show();
		    			this.finish();
		    		}else{
		    			populateList(lResult, "text", "bbappsa/?viewsearchlist="+searchQuery);
		    		}
		    		
			}catch (Exception e) {
				Log.e("Thumbnail Alun-alun : ", e.getLocalizedMessage());
				Log.e("Thumbnail Alun-alun 2221 line", " line : "+e.getStackTrace()[0].getLineNumber());
			}
	    
			
		}catch( Exception cuk ){
			Log.e("Main Activity : ", cuk.getLocalizedMessage());
			Log.e("Main Activity 2221 line", " line : "+cuk.getStackTrace()[0].getLineNumber());
		}
		
	}
	
	/**
	 * Reacts to the CallToKitabFiturList broadcast, which onCreate registers.
	 */
	public class KitabFiturListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	try{
        		// Only the first matching extra is handled, in the order MANUAL, REFRESHLIST,
        		// FLASHTOGGLE. The catch drops any failure so the receiver never throws.
        		if(intent.getBooleanExtra("MANUAL", false)){
            		
            		if(firstLoad){
            			onFlashStateChanged();
            		}
            		
            	}else if(intent.getBooleanExtra("REFRESHLIST", false)){
            		
            		// REFRESHLIST always switches the list to the memo page before reloading.
            		currentUrl = common.cpgUrl + "bbappsa/?viewmemolist=";
            		reloadList();
            		
            	}else if(intent.getBooleanExtra("FLASHTOGGLE", false)){
            		
            		// A FLASHTOGGLE broadcast is ignored unless onCreate enabled flash.
            		if(flashEnabled){
            			toggleFlash();
            		}
            		
            	}
        		
        	}catch (Exception jk) {
				
			}
        	
        }
    }

	/**
	 * Opens the chosen favorite verse or deletes it. Both actions read the verse fields from the
	 * tag on commentBackground.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
	    

	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();

	    //check selected menu
	    final String[] tagz = (String[]) (commentBackground).getTag();

	    final String[] tagz2 = (String[]) (commentBackground).getTag();
	    
	    String notificationContent = tagz[5]+"  "+tagz[7]+" : "+tagz[8]+"\n"+tagz[9];
	    String notificationResourceId= tagz[8];
		
	    
	    if(menuItem.getTitle()=="menuju ayat favorite"){
	    	
	    	common.openCacheDatabase(getApplicationContext());
	    	common.saveCache("testamentz", tagz[10].trim(), "0");
			common.saveCache("bookidz", tagz[13].trim(), "0");
			common.saveCache("bookz", tagz[19].trim(), "0");
			common.saveCache("bookzShortz", tagz[14].trim(), "0");
			common.saveCache("chapterz", tagz[15].trim(), "0");
			common.saveCache("versez", tagz[16].trim(), "0");
			common.saveCache("buttonON", "1", "0");
			common.saveCache("flghighlighted", "0", "0");
			common.saveCache("TempVerseHighlighted", "", "0");
				
			common.closeCacheDatabase();
			String newQuery = "bbappsa/?detKitab="+tagz[13].trim()+"&bookidz="+tagz[13].trim()+"&testamentzz="+tagz[11].trim()+"&chapterz="+tagz[15].trim()+"&maxchap="+tagz[16].trim()+"&minchap="+tagz[17].trim()+"&selverse="+tagz[16].trim();
			
			Intent intent = new Intent(getApplicationContext(), KitabList.class);
			intent.putExtra("overrideURL", common.cpgUrl+newQuery);
			intent.putExtra("requestURL", common.cpgUrl+newQuery);
	    	
			intent.putExtra("intentLevel", navLevel);
			intent.putExtra("backGroup", ",Ayat Favorite|1|bbappsa/?viewfiturlist=|.|ic_1_01.png|res/st_bulletin_cpg.png");
	    	
	    	
	    	startActivity(intent);	    	
	    	
	    	return true;
	    }else if(menuItem.getTitle()=="delete ayat favorite"){
	    	
	    	// A loginFlag of "1" means the user is signed in. Anyone else is sent to the login
	    	// form instead.
	    	if(loginFlag.compareTo("1") == 0){
	    		
	    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.ic_launcher)
				.setMessage("apakah Anda ingin mendelete ayat favorite ?\n")
				.setPositiveButton("Ya",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						
						// Both bounds must parse as integers. A NumberFormatException here aborts
						// the click before the delete request is sent.
						int vsbReading = Integer.parseInt(tagz2[20].trim());
						int vsbReading2 = Integer.parseInt(tagz2[21].trim());
						
						//clear the cached highlight of every verse in the range
						while(vsbReading <= vsbReading2){
							
							String sReadingResourceId = "bible-"+tagz2[11].trim()+"-"+tagz2[13].trim()+"-"+tagz2[15].trim()+"-"+vsbReading;
							
							common.openCacheDatabase(getApplicationContext());
							common.saveCache(sReadingResourceId, "0", "0");
							common.closeCacheDatabase();
							vsbReading = vsbReading + 1;
						}
						// tagz2[3] is sent as the highlight id to delete on the server.
						String requestUrl3 = common.cpgUrl + "bbappsa/?delhighlighted=yes&highlightedid="+tagz2[3];
						
						
						InetTrigger impboT = new InetTrigger(getApplicationContext(), requestUrl3, true);
                		impboT.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

							@Override
							public void onLoaded(String responseText, String urlName, String urlCode) {
								// "_ERROR_" marks a failed request. Any other reply is Base64 text
								// of a '|'-separated record with at least three fields: field 1 is
								// the message and field 2 the status.
								if(!responseText.equals("_ERROR_")){
									
									String responseText2 = new String(Base64.decode(responseText, Base64.DEFAULT));
									
									String[] rdata = common.splitString(responseText2, "|");
									
									// The message is shown either way, and the screen closes on
									// any reply that is not an error.
									if(rdata[2].trim().equals("1")){
										
										Toast.makeText(getApplicationContext(), rdata[1], Toast.LENGTH_SHORT).show();
									}else{
										
										Toast.makeText(getApplicationContext(), rdata[1], Toast.LENGTH_SHORT).show();
									}
									finish();
								}else{
									
									Toast.makeText(getApplicationContext(), "Gagal menghapus.", Toast.LENGTH_SHORT).show();
								}
							}
                    	});
                		
                		impboT.startLoad();
					}
				});
				alertDialogBuilder.setNegativeButton("Tidak", 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// just close the dialog box and do nothing
					}
				});
				
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				
				// show  alert
				alertDialog.show();
				
							
	    	}else{
	    		
	    		Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", 1).show();
	    		
	    		Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
	    		intent.putExtra("overrideURL", common.cpgUrl+"bbappsa/?login=");
	    		intent.putExtra("requestURL", common.cpgUrl+"bbappsa/?login=");
	    		intent.putExtra("intentLevel", navLevel+1);
	    		// Request code 102 identifies the login result when it comes back.
	    		startActivityForResult(intent, 102);
	    		
	    		
	    	}
		    return true;
	    }
	    
	    return false;
	}
	
}
