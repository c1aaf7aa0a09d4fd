/*
 * Shows an article screen with a breadcrumb header built from the "backGroup" extra, two tabs
 * ("Artikel", "Komentar") kept in step with a ViewPager, a WebView with an extended user agent,
 * and buttons to post comments, view comments and share. onCreate reads the intent, builds all
 * views, and then fetches the article record through InetTrigger; the Base64, pipe-separated reply
 * supplies the share title and URL. Breadcrumb taps and logout write "finishUntilLevel" to the
 * cache database and then call onResume. HTTPRequestCallback decodes Base64 server replies and
 * shows them in a dialog. onActivityResult loads a picked image, rotates it by its EXIF
 * orientation, scales it to 1024 px wide and writes a JPEG copy to the cache directory.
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
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * As the activity's own click listener, onClick simply closes the screen.
 */
public class TweetList extends ActivityTemplate implements View.OnClickListener {

	private CommonLibrary commonLibrary = new CommonLibrary();

	WebView webView;
	private HorizontalScrollView tabScrollView;
    FrameLayout indiUpload;
	private boolean urlOverridden;
    private TabHost tabHost;
    private ViewPager viewPager;
    private NewsDetailTabsPagerAdapter tabsAdapter;
    ImageView imagePreview;
    LinearLayout buttonLayout;
    
    /**
     * Stays "0" when requestUrl has no "bbappsa/" segment, because the split in onCreate then
     * throws and the exception is swallowed.
     */
    public String articleId ="0"; 
    public String[] responseParts = null;
    /**
     * These are default share values, replaced once the article reply carries at least two fields.
     */
    private String shareTitle = "Dapatkan Promo & Diskon Harian dari shop.example dengan Aplikasi ini !";
    private String shareUrl = "http://www.shop.example/";
    /**
     * Holds "unknown" until onActivityResult resolves a picked image; after a successful write it
     * points to the compressed cache copy.
     */
    String photoPath = "unknown";
    /**
     * Kept as the raw EXIF orientation string and parsed with Integer.parseInt, so it must stay
     * numeric.
     */
    String orientation = "0";

	/**
	 * Must run after viewPager is assigned, because the tab-change listener moves the pager;
	 * onCreate sets viewPager just before calling this.
	 */
	private void setupTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabScrollView = (HorizontalScrollView) findViewById(R.id.horizontalTabScrollViewNews);
		// setup() is required before adding tabs to a TabHost that was looked up with findViewById
		// rather than hosted by a TabActivity.
		tabHost.setup();
		tabHost.setBackgroundColor(Color.parseColor("#FFFFFF"));

		addNewsTab(this, tabHost, tabHost.newTabSpec("Artikel").setIndicator(
				"Artikel"));
		addNewsTab(this, tabHost,
				tabHost.newTabSpec("Komentar").setIndicator("Komentar"));

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				int pos = tabHost.getCurrentTab();
				viewPager.setCurrentItem(pos);
				// Scroll horizontal scrollview to make tab visible
				View selectedView = tabHost.getCurrentTabView();
				// Centres the selected tab in the scroll view. For example, a tab at left 300 and
				// 360 wide, in a 720-wide scroll view, gives 300 - (720 - 360) / 2 = 120.
				int scrollPos = selectedView.getLeft()
						- (tabScrollView.getWidth() - selectedView.getWidth())
						/ 2;
				tabScrollView.smoothScrollTo(scrollPos, 0);
			}
		});

		TabWidget widget = tabHost.getTabWidget();
		for (int i = 0; i < widget.getChildCount(); i++) {
			View v = widget.getChildAt(i);
			// dynamic width of tabs
			int width = ((getWindowManager().getDefaultDisplay().getWidth()) / 2) - 2;
			tabHost.getTabWidget().getChildAt(0)
					.setLayoutParams(new LinearLayout.LayoutParams(
							width, commonLibrary.dpToPx(getApplicationContext(), 40))); // width and height
			tabHost.getTabWidget().getChildAt(1)
			.setLayoutParams(new LinearLayout.LayoutParams(
					width, commonLibrary.dpToPx(getApplicationContext(), 40))); // width and height

			TextView tv = (TextView) v.findViewById(android.R.id.title);
			// Tab views without a title TextView keep their default look and background.
			if (tv == null)
				continue;
			else {
				tv.setAllCaps(false);
				tv.setTypeface(null, Typeface.NORMAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
				tv.setTextAppearance(this, android.R.style.TextAppearance_Holo_Small);
				tv.setTextColor(Color.parseColor("#6E6E6E"));
				v.setBackgroundResource(R.drawable.tab_indicator_ab_example);
			}
		}
	}

	/**
	 * Each tab's content comes from NewsDetailTabFactory; the visible pages come from the
	 * ViewPager adapter.
	 */
	private static void addNewsTab(TweetList activity, TabHost tabHost,
			TabHost.TabSpec tabSpec) {
		tabSpec.setContent(new NewsDetailTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	String[] headerParts;
	String headerHtml = "";
	
	@Override
	public void HTTPRequestCallback(String result, String response,
			String originalUrl) {
	    String url_logout = "?logout=";
	    // Any originalUrl containing "?logout=" takes the logout path, whatever the reply body is.
	    boolean isLogout = originalUrl.contains(url_logout);
	    handled = false;
	    AlertDialog.Builder tmpbuilder;
	    if (isLogout)
		{
			// Logout blanks every stored profile field in the cache database, and then in a second
			// open/close resets the navigation level to 1.
			commonLibrary.openCacheDatabase(getApplicationContext());
	    	commonLibrary.saveCache("islogin", "" , "0");
	        commonLibrary.saveCache("userid", "" , "0");
	        commonLibrary.saveCache("namauser", "" , "0");
	        commonLibrary.saveCache("membersince", "" , "0");
	        commonLibrary.saveCache("email", "" , "0");
	        commonLibrary.saveCache("phonenumber", "" , "0");
	        commonLibrary.saveCache("datebirth", "" , "0");
	        commonLibrary.saveCache("monthbirth", "" , "0");
	        commonLibrary.saveCache("yearbirth", "" , "0");
	        commonLibrary.saveCache("thumbads", "" , "0");
	        commonLibrary.saveCache("statprofz", "" , "0");
	        commonLibrary.saveCache("dcoin", "" , "0");
	        commonLibrary.closeCacheDatabase();
			
			commonLibrary.openCacheDatabase(getApplicationContext());
			commonLibrary.saveCache("finishUntilLevel", "1" , "0");
			commonLibrary.closeCacheDatabase();
			
			// onResume is called directly to refresh the cookie sync and the drawer, so the drawer
			// shows the logged-out state.
			onResume();
			drawerAdapter.notifyDataSetChanged();
			
			new String(Base64.decode(result, 0));
			tmpbuilder =
			         new AlertDialog.Builder(this)
			         .setTitle(R.string.app_name)
			         .setMessage("Berhasil Logout")
			         .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			                 public void onClick(DialogInterface dialog, int whichButton) {	
			                	 onResume();			                 
			                 }
			         });
		}
	    else
	    {
		// Non-logout replies look like "1|message" or "0|message". substring(2) drops the
		// two-character status prefix, so a reply shorter than two characters after trimming makes
		// substring throw.
		final String decoded = new String(Base64.decode(result, 0));
		tmpbuilder = new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(decoded.trim().substring(2))
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Only the "1|" status closes the screen: it sets resultOk,
								// returns callbackParams[1] as the "params" extra with RESULT_OK,
								// and finishes. "0|" shows a not-found toast, and any other prefix
								// just dismisses the dialog.
								if (decoded.toLowerCase().trim().startsWith("1|")) {
											resultOk = true;
										    
										Intent mIntent = new Intent();
									    mIntent.putExtra("params", callbackParams[1]);
									    setResult(RESULT_OK, mIntent);
									    TweetList.this.finish();	
								} else if (decoded.toLowerCase().trim().startsWith("0|")) {
									Toast.makeText(TweetList.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
								}
							}
						});
	    }
		// The dialog cannot be cancelled, so only the OK button dismisses it; the upload indicator
		// is hidden in both branches.
		tmpbuilder.setCancelable(false).create().show();
		indiUpload.setVisibility(View.GONE);
	}	
	String[] callbackParams;
	boolean resultOk;
	String requestUrl;
	ExifInterface exifInterface;
	
	/**
	 * Returns the EXIF orientation tag as a string, or "0" when the file cannot be read or has no
	 * tag. The ExifInterface is also kept in a field.
	 */
	public String getOrientation(String path){
		  String orie = "0";
		  try {
		   exifInterface = new ExifInterface(path);
		   orie = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
		  // a missing orientation tag means no rotation
		  if (orie == null) orie = "0";
		  return orie;
		 }
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	 // Only request code 1 (image pick) is handled here; results for 102 (login) and 105
	    	 // (comment) fall through untouched.
	    	 if (requestCode == 1) {
	             Uri selectedImage = null;
	    	     if ((data != null) && (resultCode == RESULT_OK))
	    	     {
	    	    	 selectedImage = data.getData();
	    	     }
			
	    	     if (selectedImage != null)
	    	     {
	            	// Content URIs are resolved through the MediaStore DATA column, and file URIs
	            	// use their path part. Any other scheme leaves photoPath at its previous
	            	// value.
	            	if (selectedImage.getScheme().toString().compareTo("content")==0)
			   	    {
			   	    	Cursor cursor = getContentResolver().query(selectedImage, new String[]{ android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
			            // An empty cursor leaves photoPath unchanged.
			            if (cursor.moveToFirst()){
			                 photoPath  = cursor.getString(0);
			            }
			            cursor.close();
			   	    }
			   	    else
			   	    {
			   	    	if (selectedImage.getScheme().compareTo("file")==0)
			   	    	{
			   	    		photoPath  = selectedImage.getEncodedSchemeSpecificPart();
			   	    	}
			   	    }
			   	    orientation = getOrientation(photoPath);
			        Matrix matrix = new Matrix();
			        // EXIF values 3, 6 and 8 map to 180°, 90° and -90°. Value 1, "0" and all other
			        // values leave the identity matrix.
			        int orientNormal = Integer.parseInt(orientation);
			        switch (orientNormal){
			         case 1:
			          break;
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
			        Bitmap photoSelected = BitmapFactory.decodeFile(photoPath);
			        // If the file cannot be decoded, the method returns with no preview and no
			        // cache copy.
			        if (photoSelected == null) return;
				    double wantWidth = 1024;
				    // Keeps the aspect ratio at a width of 1024. For example, a 3000×2000 photo
				    // gives 2000 × (1024 / 3000) ≈ 682.67, which is truncated to 682.
				    double wantHeight = photoSelected.getHeight() * (wantWidth/photoSelected.getWidth());
				    Bitmap bp = Bitmap.createScaledBitmap(photoSelected, (int)wantWidth, (int)wantHeight, true);
				    // Rotation is applied after scaling, so a 90° turn of a 1024×682 bitmap yields
				    // 682×1024.
				    Bitmap theBitmap = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);				    
				    
				    new File(photoPath).length();
				    try {
				        File outputDir = this.getCacheDir(); // context being the Activity pointer
				        // The file is named from the current time in hex, e.g. "18c3f2a1b4e.jpg",
				        // in the app cache directory.
				        File outputFile = new File(outputDir, Long.toHexString(System.currentTimeMillis())+".jpg");
				        OutputStream stream = new FileOutputStream(outputFile);
				        theBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
				        // photoPath is switched to the copy only after compress returns; if
				        // compress throws, it keeps the source path.
				        photoPath = outputFile.getAbsolutePath();
				        stream.flush(); //<= this is after compress.
				        stream.close();
				    } catch (Exception e) {
				        e.printStackTrace();
				    }
				    // The preview shows the rotated bitmap even when writing the copy failed.
				    imagePreview.setImageBitmap(theBitmap);			   	    		        
	    	     }
		}
	 }
	
	@Override
	public void onClick(View v) {
        try {
        	finish();
        	
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, "error", Toast.LENGTH_SHORT);
            toast.show();
        }
		
	}
	
	/**
	 * Landscape hides both the button bar and the action bar, and any other orientation shows them
	 * again. buttonLayout must already be set by onCreate.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  drawerToggle.g(newConfig);
		    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    	buttonLayout.setVisibility(View.GONE);
		    	getActionBar().hide();
		    }
		    else {
		    	buttonLayout.setVisibility(View.VISIBLE);
		    	getActionBar().show();
		    }
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		try
		{
		    // The callback URL ends in "|url_callback"; the piece after the "|" becomes
		    // callbackParams[1], which HTTPRequestCallback returns to the caller.
		    String url_callback = commonLibrary.cpgUrl + 
								  "bbsearchlist.cfm?groupsearch=|url_callback" ;
	   	    commonLibrary.splitString(url_callback, "|");
	   	    callbackParams = commonLibrary.splitString(url_callback, "|");
		
		
	  	    Intent newsDetailIntent = getIntent();
	  	    newsDetailIntent.getStringExtra("overrideURL");
    		requestUrl = newsDetailIntent.getStringExtra("requestURL");
	  	    
	  	    
	  	    // navLevel defaults to 1 when the caller passes no "intentLevel".
	  	    navLevel = navLevel = newsDetailIntent.getIntExtra("intentLevel", 1);
	  	    backGroupBase = getIntent().getStringExtra("backGroup");
	  	    newsDetailIntent.getStringExtra("requestURL");
	  	    // A missing backGroup becomes "" so the breadcrumb split below never receives null.
	  	    if (backGroupBase == null)  backGroupBase = "";
		}
		catch (Exception e)
		{
			
		}
	  	 	    
		setContentView(R.layout.news_detail);

		CookieSyncManager.createInstance(this);

		// Runs after setContentView because the drawer views live in that layout.
		setupDrawer(savedInstanceState); //call setup drawer from activity template
		
		//create webview
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		webView = (WebView) this.findViewById(R.id.webView01);
		webView.setWebViewClient(new HelloWebViewClient()); 
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(true); 
		// Appends a client tag to the default user agent: the getMacAddress2 value, Base64-encoded
		// and then URL-encoded, the display size as WxH, and commonLibrary.version.
		webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+";Android; APPCLIENTJAVA/1.0/"+ URLEncoder.encode(android.util.Base64.encodeToString(commonLibrary.getMacAddress2(getApplicationContext()).getBytes(), android.util.Base64.DEFAULT)) + "/" + commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this) + "; Mobile;ver"+commonLibrary.version+";");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// give the webview focus when it is touched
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
				// Returning false lets the WebView still process the touch for scrolling and
				// zooming.
				return false;
			}
		});
		
		LayoutInflater inflater2 = LayoutInflater.from(getApplicationContext());
		LinearLayout parent2=(LinearLayout)findViewById(R.id.layoutHeader); //retrieve the main layout
		headerHtml = "";
		// backGroupBase holds comma-separated levels, and only the first "|" piece of each level
		// is shown as its label.
		String[] splitStringsHeader2 = commonLibrary.splitString(backGroupBase, ","); //retrieve each level strings
		String headerTrail = "";
		// With n pieces, buttons are built for pieces 0 to n-2, so three pieces give two buttons.
		for(int i=0;i< splitStringsHeader2.length-1;i++)
	    {
	        headerParts = commonLibrary.splitString(splitStringsHeader2[i], "|"); //retrieve the header strings and url's from each level
	        View headerButton = inflater2.inflate(R.layout.headerbutton2, null); //retrieve the layout button
	        headerTrail = headerTrail + ((i<splitStringsHeader2.length-1)?	headerParts[0] + " > " : "<b>" + headerParts[0] + "</b>");
	        TextView ttest = (TextView)headerButton.findViewById(R.id.textHome); 	                
	        // The Home text resets the return level to 1 and calls onResume.
	        ttest.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	            	commonLibrary.openCacheDatabase(getApplicationContext()); 					 
					commonLibrary.saveCache("finishUntilLevel", "1" , "0"); 							 
					commonLibrary.closeCacheDatabase();
					
					TweetList.this.onResume();
	            }
	        });
	        
	        
	        ttest.setTextColor(Color.parseColor("#166665"));	     
	        ttest= (TextView)headerButton.findViewById(R.id.textviewH);
	        ttest.setText(headerParts[0]);
	        final int passedCounter = i; 
	        final String[] header_parts_local = splitStringsHeader2;
	        
            int splitStringsHeader_header = splitStringsHeader2.length;
            
            ttest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                    	commonLibrary.openCacheDatabase(getApplicationContext()); 					 
     					// Stores the level to unwind to. For example, with navLevel 4 and three
     					// pieces, crumb 0 stores 4 - (2 - 0) = 2 and crumb 1 stores 3.
     					commonLibrary.saveCache("finishUntilLevel", (String.valueOf((navLevel - (header_parts_local.length-1 - passedCounter)) )) , "0"); 							 
     					commonLibrary.closeCacheDatabase();
     					
     					TweetList.this.onResume();
                    }  catch ( Exception e)
                    {
                    	 Log.e("Newsdetail : ", e.getLocalizedMessage()); 	
                         Log.e("Newsdetail 2221 line"," line : "+e.getStackTrace()[0].getLineNumber());
                    }
                	                    
                    
                }
            });
	        
	        ttest.setTextColor(Color.parseColor("#166665"));
               
            
            if (i>splitStringsHeader_header-2) //this will be the last text before showing HOME button, so no triangle
            {
            	ImageView indi = (ImageView)headerButton.findViewById(R.id.triangleIndi); 
            	indi.setVisibility(View.INVISIBLE);
            }
            // Only the first crumb keeps its Home text visible.
            if (i>0)
            {
                TextView ttest2 = (TextView)headerButton.findViewById(R.id.textHome); 
                ttest2.setVisibility(View.GONE);
            }
            parent2.addView(headerButton);	 
            // A 10 dp spacer follows the last crumb.
            if (i==splitStringsHeader_header-2)
            {
            	Space strut = new Space(getApplicationContext()); 
    	        strut.setLayoutParams(new RelativeLayout.LayoutParams(commonLibrary.dpToPx(getApplicationContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT));
    	        parent2.addView(strut); 
            }
            
        }

	    
	    final HorizontalScrollView scroll = (HorizontalScrollView)findViewById(R.id.scrollHeader); 
    	Handler handler= new Handler(); 
        // The 500 ms delay lets the header lay out first, so scrolling to its right end reveals
        // the newest crumb.
        handler.postDelayed(new Runnable() { 
             public void run()
             { 
            	 scroll.smoothScrollTo(scroll.getRight(), 0);
             } 
        }, 500L); 
        
		headerHtml = "<small>" + "Artikel :" + "</small>";  
		if (requestUrl != null)
		{
			String readKey = "";
			// The read flag key is "read" plus the URL part after cpgUrl; for a URL outside
			// cpgUrl, it is just "read".
			if (requestUrl.startsWith(commonLibrary.cpgUrl))
			{
				readKey = requestUrl.substring(commonLibrary.cpgUrl.length(), requestUrl.length());			
			}
			commonLibrary.openCacheDatabase(getApplicationContext()); 					 
			commonLibrary.saveCache("read" + readKey, "0", "0"); 							 
			commonLibrary.closeCacheDatabase();
			 
			String[] s = commonLibrary.splitString(requestUrl, "?");
			String url = commonLibrary.cpgUrl + "bbappsa/NewsDetail.cfm" + "?" + s[1] ;
		}        
		
		
		buttonLayout = (LinearLayout)findViewById(R.id.customButton00);
		TextView textView = (TextView) findViewById(R.id.TextView01); 
        textView.setText(Html.fromHtml(headerHtml));
		indiUpload = (FrameLayout) findViewById(R.id.indi_upload);
		indiUpload.setVisibility(View.GONE);
	     // The empty listener makes the overlay clickable, so taps on it do not reach the views
	     // underneath.
	     indiUpload.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {
	         }
	     });
		
		
	     RelativeLayout postKomentar = (RelativeLayout)findViewById(R.id.Rlincsomm);
	     postKomentar.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	        		Intent openModuleIntent;
	        		// Any loginFlag other than "1" sends the user to LoginForm (request 102);
	        		// otherwise PostCommentNews opens (request 105). Both pass navLevel + 1 and
	        		// the same breadcrumb trail.
	        		if (loginFlag.compareTo("1") != 0)
	        		{
	        			Toast toast = Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG);
	                    toast.show();
	        			openModuleIntent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);		        
	    			 
	    				openModuleIntent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=" );
	    				openModuleIntent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
	    				openModuleIntent.putExtra("intentLevel", navLevel+1);
	    	  		    openModuleIntent.putExtra("backGroup",backGroupBase); 
	    	  		    
	    	  			startActivityForResult(openModuleIntent, 102);		
	        		}
	        		else
	        		{
	        			openModuleIntent = new Intent(getBaseContext().getApplicationContext(), PostCommentNews.class);		        
		    			 
	    				openModuleIntent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?insnewscomment=" );
	    				openModuleIntent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?insnewscomment=" );
	    				openModuleIntent.putExtra("intentLevel", navLevel+1);
	    	  		    openModuleIntent.putExtra("backGroup",backGroupBase); 
	    	  			startActivityForResult(openModuleIntent, 105);
	        		}
	            	
	            	
	            }
	        });
	    
	     RelativeLayout viewKomentar = (RelativeLayout)findViewById(R.id.rlviewkomen);
	     viewKomentar.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	               // Switching to tab 1 triggers the tab-change listener, which moves the pager to
	               // the comments page.
	               tabHost.setCurrentTab(1);
	            }
	        });

	     
	     ImageView btnshare = (ImageView)findViewById(R.id.ImageButton02);
	     btnshare.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	            	try
	            	{
	            	// Shares a plain-text message built from shareTitle and shareUrl; any failure
	            	// is ignored silently.
	            	Intent share = new Intent(android.content.Intent.ACTION_SEND);
	            	share.setType("text/plain");
	            	    String str = "Hi," +"\n\n"+"Teman Anda ingin membagi informasi : " + shareTitle+ " dengan Anda." + "\n\n"+"klik link dibawah ini :"+"\n" +
	            	    		""+shareUrl;
	            	    share.putExtra(Intent.EXTRA_SUBJECT, "shop.example" + " - " + shareTitle);
	            	    share.putExtra(Intent.EXTRA_TEXT, str);
	            	    TweetList.this.startActivity(Intent.createChooser(share, "Share via"));
	            	}
	            	catch(Exception e){}
	            }
	        });
			    
				viewPager = (ViewPager) findViewById(R.id.viewpagerNews);
				setupTabs();

				tabsAdapter = new NewsDetailTabsPagerAdapter(h());
				viewPager.setAdapter(tabsAdapter);
				// A limit of 3 exceeds the two pages, so both pages are kept alive while swiping.
				viewPager.setOffscreenPageLimit(3);

				viewPager
						.setOnPageChangeListener(new ViewPager.j() {
							@Override
							public void a(int position) {
							}

							@Override
							public void b(int position,
									float positionOffset, int positionOffsetPixels) {
								// On each scroll callback, the tab follows the pager's current
								// item, mirroring the tab listener in the other direction.
								int pos = viewPager.getCurrentItem();
								tabHost.setCurrentTab(pos);
							}

							@Override
							public void c(int state) {
							}
						});
	       
			try
			{
				String[] arr_Splitted; 
				// articleId becomes the text after "bbappsa/" in requestUrl; a null URL or missing
				// segment leaves "0".
				arr_Splitted = commonLibrary.splitString(requestUrl, "bbappsa/");
						
				articleId = arr_Splitted[1];  
			} 
			catch(Exception e)
			{
				
			}
			InetTrigger trigger = new InetTrigger(getApplicationContext(),  commonLibrary.cpgUrl + "bbappsa/"+articleId, false);
				
			trigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){

					@Override
					public void onLoaded(String result,
							String response, String url) {
						String[] arr_Splitted; 
						// Only replies whose response type contains "text" are decoded. When there
						// are two or more fields, index 12 must exist, because it supplies
						// shareUrl while index 0 gives shareTitle.
						if (response.contains("text"))
						{
							String decoded = new String(Base64.decode(result, 0)); 
							arr_Splitted = commonLibrary.splitString(decoded, "|");
							responseParts = arr_Splitted;
							if (responseParts.length>1)
							{
								shareTitle = responseParts[0];
								shareUrl = responseParts[12];								
								
							}
						}
						else
						{
							if (response.contains("_ERROR_"))
							{
							}
							
						}
					}
					
				});
			
			
			// The load starts only after the listener is attached, so the reply is always
			// delivered to it.
			trigger.startLoad();
}
	
	boolean handled = false;
	private CookieManager cookieManager;
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
            // Back always finishes the screen and consumes the key, whatever "handled" holds;
            // other keys return false.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	if (handled)
            	{
            	}
            		finish();
                return true; 
         }
        return false;
    }

	@Override
	protected void onPause() {
		// Cookie syncing stops on pause and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	protected void onResume() {
        // onResume is also called directly from logout and breadcrumb taps, so any exception here
        // is logged instead of propagated.
        try
        {
		CookieSyncManager.getInstance().startSync();
		drawerAdapter.notifyDataSetChanged();
		super.onResume();
        } catch ( Exception e)
        {
        	Log.e("Newsdetail onresume : ", e.getLocalizedMessage()); 	
            Log.e("Newsdetail onresume 2221 line"," line : "+e.getStackTrace()[0].getLineNumber());
        }
		
	}
	/**
	 * Hands every link to an external viewer via ACTION_VIEW, using the activity field to start
	 * it.
	 */
	private class wvClient extends WebViewClient {
		TweetList activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse(url)));
			return true;
		}
	}
	/**
	 * Keeps navigation inside webView and picks the cache mode per page.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Offline, pages load from the cache and fall back to the network; online, normal
			// caching applies.
			if (commonLibrary.isNetworkConnected(getApplicationContext())) 
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); 
			else 
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// On a load error, the page is replaced with empty content and the in-view navigation
			// flag is cleared.
			view.loadData("", "text/html", "UTF-8");
            urlOverridden = false; 
            webView.loadData("", "text/html; charset=UTF-8", null);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links load in the same WebView, and urlOverridden records that a link was followed.
			urlOverridden = true; 
            view.loadUrl(url);
			return true;
		}
	}




	}
