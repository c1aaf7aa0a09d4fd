/*
 * Shows a web page in a WebView under a breadcrumb header, with a loading overlay, and handles the
 * result of an image pick. onCreate reads the target address and navigation level from the
 * launching intent and sets up cookies and the WebView. It builds the header from a comma- and
 * pipe-separated breadcrumb string, then sends a login-check request through URLHTTPDispatcher,
 * passing itself as the target. The inner WebViewClient shows the overlay when a page starts and
 * hides it 500 ms after the page finishes; it shares the handler and hideRunnable fields with
 * onDestroy, which cancels any pending hide. Header taps write finishUntilLevel to the cache
 * database and then re-run onResume.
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
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public class HistoryWebView extends ActivityTemplate implements View.OnClickListener {
	
	WebView webView;
	
	private CommonLibrary l=new CommonLibrary();
	private boolean pageRequested;
	URLHTTPDispatcher h;
	String[] header2parse;
	/**
	 * Loading overlay. It is visible from the start of a page until 500 ms after the page
	 * finishes, and a request reply also hides it.
	 */
	FrameLayout indiUpload3;
	String requestURL;
	ImageView photoView;
	
	/**
	 * Task that hides indiUpload3. It is recreated on each page finish and removed on page start
	 * and in onDestroy, so a page that starts within 500 ms of the last one finishing keeps the
	 * overlay up.
	 */
	Runnable hideRunnable;
	Handler handler;
	
	/**
	 * photoPath starts as a placeholder. It becomes the picked file's path and then the path of
	 * the recompressed cache copy. orientation holds the raw EXIF orientation text.
	 */
	String photoPath="unknown",orientation="0";
	ExifInterface exif;
	private CookieManager cookieManager;
	
	/**
	 * Returns the EXIF orientation tag as text, or "0" when the file can't be read. A missing tag
	 * gives null, which onActivityResult treats as 0.
	 */
	public String getExifOrientation(String filepath) { 
        String degree = "0"; 
         
        try { 
            exif = new ExifInterface(filepath); 
            degree = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
             
        } catch( IOException e ) { 
            e.printStackTrace(); 
        } 

        return degree; 
    }
	
	boolean flag=false;
	
	@Override
	protected void onPause() {
		// Cookie syncing runs only while the activity is in front; onResume restarts it.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}
	

	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		// Refreshes the drawer list. The callbacks in this class call onResume directly for this
		// effect after changing the cached login state or finishUntilLevel.
		drawerAdapter.notifyDataSetChanged();
		super.onResume();
	}


	@Override
	public void HTTPRequestCallback(String result, String statusCode,String originalURL) {
		flag=false;
		
		// The reply body is Base64. Its decoded text is shown as a toast for any address other
		// than a logout.
		String byPassCode = new String(Base64.decode(result, Base64.DEFAULT));
		
		// A logout address blanks each cached profile and session key. It then sets
		// finishUntilLevel to 1 in a second open and close of the cache database.
		if (originalURL.contains("?logout=")){
			l.openCacheDatabase(getApplicationContext());
			l.saveCache("islogin", "", "0");
			l.saveCache("userid", "", "0");
			l.saveCache("namauser", "", "0");
			l.saveCache("membersince", "", "0");
			l.saveCache("email", "", "0");
			l.saveCache("phonenumber", "", "0");
			l.saveCache("datebirth", "", "0");
			l.saveCache("monthbirth", "", "0");
			l.saveCache("yearbirth", "", "0");
			l.saveCache("thumbads", "", "0");
			l.saveCache("statprofz", "", "0");
			l.saveCache("dcoin", "", "0");
			l.closeCacheDatabase();
			
			l.openCacheDatabase(getApplicationContext());
			l.saveCache("finishUntilLevel", "1", "0");
			l.closeCacheDatabase();
			
			// Re-runs the resume path so the drawer reflects the cleared login.
			onResume();
			drawerAdapter.notifyDataSetChanged();
			
			
			new AlertDialog.Builder(HistoryWebView.this)
		    .setTitle(R.string.app_name)
		    .setMessage("Berhasil Logout")
		    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int which) {
	    		onResume();
	    	}
		    })
		    .setCancelable(false)
		    .create()
		    .show();
			
		}else{
			Toast.makeText(HistoryWebView.this, byPassCode, Toast.LENGTH_LONG).show();
		}
		// Runs after both branches, so any reply removes the loading overlay.
		indiUpload3.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // Request code 1 marks the image pick. A missing intent, or a result other than RESULT_OK,
	    // leaves resultUri null and nothing happens.
	    if(requestCode == 1)
	    {
	    	Uri resultUri = null;
	             
            if(data != null && resultCode == RESULT_OK)
               resultUri = data.getData();
            
            if(resultUri != null)
            {
            	//extracting real path
                String scheme = resultUri.getScheme().toString();
                // A content URI is resolved to a file path through the MediaStore DATA column, and
                // a file URI uses its path directly. Any other scheme keeps the previous
                // photoPath.
                if(scheme.compareTo("content") == 0) {
                        Cursor cursor = getContentResolver().query(resultUri, new String[] { Images.ImageColumns.DATA }, null, null, null);

                        // An empty cursor also leaves photoPath unchanged.
                        if(cursor.moveToFirst()) {
                                photoPath = cursor.getString(0);
                        }
                        cursor.close();
                } else if(scheme.compareTo("file") == 0) {
                        photoPath = resultUri.getEncodedSchemeSpecificPart();
                }
                
                orientation = getExifOrientation(photoPath);
                Matrix matrix = new Matrix();
                // EXIF codes 3, 6 and 8 map to rotations of 180, 90 and -90 degrees. Every other
                // code, including a missing tag, leaves the matrix as identity.
                switch(Integer.parseInt(orientation == null ? "0" : orientation)){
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
               
                Bitmap bm = BitmapFactory.decodeFile(photoPath);
                // If the file can't be decoded, handling ends without touching photoView.
                if (bm == null) return;
                
                // Scales to a fixed width of 1024 px and keeps the aspect ratio. A 3000x2000 photo
                // gives a ratio of 0.3413 and a height of 682; narrower photos are enlarged.
                double ratio=1024d/bm.getWidth();
        	    
        	    int newWidth=1024;
        	    int newHeight=(int) (bm.getHeight()*ratio);
        	    
        	    Bitmap bm2 = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
        	    
        	    // Rotation is applied after scaling. A 3000x2000 photo with code 6 becomes
        	    // 1024x682 and then 682x1024.
        	    bm=Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), matrix, true);
                File origFile = new File(photoPath);
                long len=origFile.length(); 
                
                try {
					// The copy goes into the app cache directory, named with the current time in
					// hex plus .jpg and saved at JPEG quality 80. photoPath switches to it once
					// compression returns. A write failure is only logged, and the bitmap is still
					// shown.
					File f = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis())+".jpg");
					OutputStream out = new FileOutputStream(f);
					boolean b=bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
					photoPath=f.getAbsolutePath();
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

                photoView.setImageBitmap(bm);
            }
	    }
	}
	
	
	String headerHtml="";
	
	@Override
	public void onClick(View v) {
		try{
			finish();
		}catch(Exception e){
			Toast.makeText(HistoryWebView.this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.g(newConfig);
	}
	
	
	@Override
	protected void onDestroy() {
		try{
			// Each teardown step has its own try block, so a failure (for example webView already
			// being null) doesn't skip the later steps or super.onDestroy.
			webView.stopLoading();
		}catch(Exception e){
			
		}
		
		try{
			webView.setWebViewClient(null);
		}catch(Exception e){
			
		}
		
		try{
			webView.destroy();
			webView=null;
		}catch(Exception e){
			
		}
		
		try{
			// Removes a pending hide of the overlay so it can't run after the activity is gone.
			handler.removeCallbacks(hideRunnable);
		}catch(Exception e){
			
		}
		
		try{
			handler=null;
		}catch(Exception e){
			
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		String compiledScrollButton="";
		try{
			String defaultHeader=l.cpgUrl+"bbsearchlist.cfm?groupsearch=|url_callback";
			l.splitString(defaultHeader, "|");
			l.splitString(defaultHeader, "|");
			
			Intent intent=getIntent();
			intent.getStringExtra("overrideURL");
			// requestURL is the page loaded below. navLevel defaults to 1 when the launching
			// intent has no intentLevel.
			requestURL=intent.getStringExtra("requestURL");
			navLevel=intent.getIntExtra("intentLevel", 1);
			
			backGroupBase=getIntent().getStringExtra("backGroup");
			intent.getStringExtra("idprodz");
			
			if (backGroupBase==null) backGroupBase="";
			
			// this screen always shows the payment confirmation breadcrumb
			backGroupBase=",Konfirmasi Pembayaran|1|bbappsa/?s=|.|ic_1_11.png|res/st_newarrv.png";
		}catch(Exception e){}
		

		setContentView(R.layout.shop_web_view);
		
		// The sync manager must exist before startSync is called here and in onResume.
		CookieSyncManager.createInstance(this);
		setupDrawer(savedInstanceState);
		
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		
		CookieSyncManager.getInstance().startSync();

		webView = (WebView) findViewById(R.id.shopWebView);
		webView.setWebViewClient(new HelloWebViewClient());
		webView.setWebChromeClient(new HelloWebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		
		// Extends the user agent with the device identifier from getMacAddress2 (Base64-encoded,
		// then URL-encoded), the display size as width x height, and the library version.
		webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";Android; EXAMPLEJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(l.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT))+"/"+l.getDisplayWidth(HistoryWebView.this)+"x"+l.getDisplayHeight(HistoryWebView.this)+"; Mobile;ver"+l.version+";");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		
		// Taps give the WebView focus so form fields in the page can take keyboard input.
		// Returning false lets the WebView still handle the event.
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
		
		webView.loadUrl(requestURL);
		headerHtml="Konfirmasi Pembayaran|1|bbappsa/?s=|.|ic_1_11.png|res/st_newarrv.png";
		header2parse=l.splitString("Konfirmasi Pembayaran|1|bbappsa/?s=|.|ic_1_11.png|res/st_newarrv.png", "|");
		LinearLayout holder=(LinearLayout) findViewById(R.id.scrollLayout);
		LayoutInflater mInflater=LayoutInflater.from(getApplicationContext());
		LinearLayout layoutHeader=(LinearLayout) findViewById(R.id.layoutHeader);
		LayoutInflater mInflater2=LayoutInflater.from(getApplicationContext());
		headerHtml="";
		
		// Each comma-separated breadcrumb entry is split on '|', and field 0 is its label. After
		// the loop, header2parse keeps the last entry's fields.
		String[] groups=l.splitString(backGroupBase, ",");
		for (int i=0;i<groups.length;i++){
        	header2parse=l.splitString(groups[i], "|");
            View button2 = mInflater2.inflate(R.layout.headerbutton2, null);

            // Labels are joined with " > " and the last one is bolded; entries A and B give "A >
            // <b>B</b>".
            compiledScrollButton+=i<groups.length-1?header2parse[0]+" > ":"<b>"+header2parse[0]+"</b>";
            TextView textHome=(TextView)button2.findViewById(R.id.textHome);
            // The home link asks for everything down to level 1 through finishUntilLevel, then
            // re-runs onResume.
            textHome.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					l.openCacheDatabase(getApplicationContext());
					l.saveCache("finishUntilLevel", "1", "0");
					l.closeCacheDatabase();

					onResume();
				}
			    	
            	
            });
            
            textHome.setTextColor(Color.parseColor("#166665"));

            TextView textTitleH=(TextView) button2.findViewById(R.id.textviewH);
            textTitleH.setText(header2parse[0]);
            final int index = i;
            final int groupsize=groups.length;

            textTitleH.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
			        l.openCacheDatabase(getApplicationContext());
			        // The entry at index i out of groupsize entries targets level
			        // navLevel-(groupsize-1-i). With navLevel 4 and 3 entries, index 0 gives 2 and
			        // the last entry gives navLevel itself.
			        l.saveCache("finishUntilLevel", String.valueOf(navLevel-(groupsize-1-index)), "0");
			        
					l.closeCacheDatabase();


					onResume();
				}
			    	
            	
            });
            
            textTitleH.setTextColor(Color.parseColor("#166665"));
            if (i>groups.length-1)
            	((ImageView)button2.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
            
        	// Only the first entry keeps the home link.
        	if(i>0)
        		textHome.setVisibility(View.GONE);
        	
			layoutHeader.addView(button2);
			
			// A 10 dp spacer after the last entry leaves room at the end of the scrolling header.
			if (i==groups.length-1){
				Space space=new Space(getApplicationContext());
				space.setLayoutParams(new RelativeLayout.LayoutParams(l.dpToPx(getApplicationContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutHeader.addView(space);
			}
        }

		final HorizontalScrollView sv=(HorizontalScrollView) findViewById(R.id.scrollHeader);

		Handler mHandler = new Handler();
		// The scroll to the end waits 500 ms so it uses the header's width after the added buttons
		// are laid out, which puts the last entry in view.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				sv.smoothScrollTo(sv.getRight(),0);
			}
		}, 500L);
		
		headerHtml="<small>Kategori Produk :</small>";
		LinearLayout customButton00 = (LinearLayout) findViewById(R.id.customButton00);
		TextView textView2collect=(TextView)findViewById(R.id.TextView01);
		// Shows the last breadcrumb entry's label.
		textView2collect.setText(header2parse[0]);
		
    	// When field 1 is "1", field 4 names the icon. Its first '.'-separated part (ic_1_11 for
    	// ic_1_11.png) is looked up as a drawable resource.
    	if (header2parse[1].equalsIgnoreCase("1")){
    		ImageView imageView2hme = (ImageView)findViewById(R.id.imageView2hme);
	    	String icon=header2parse[4];
	    	String[] iconX=l.splitString(icon, ".");
    		int resId = getResources().getIdentifier(iconX[0], "drawable", getPackageName());
    		imageView2hme.setImageDrawable(getResources().getDrawable(resId));
    		ImageView indiIV=(ImageView) findViewById(R.id.imageViewindihme);
    		indiIV.setVisibility(View.VISIBLE);
    		LinearLayout.LayoutParams paramsIndiIV = (LinearLayout.LayoutParams) indiIV.getLayoutParams();
    		indiIV.setLayoutParams(paramsIndiIV);
    		LinearLayout.LayoutParams params= (android.widget.LinearLayout.LayoutParams) imageView2hme.getLayoutParams();
    		imageView2hme.setLayoutParams(params);
    		// The icon view ends up hidden while the indicator is shown. The margins of 1 dp and 5
    		// dp are converted to pixels using the screen density.
    		imageView2hme.setVisibility(View.GONE);
        	float scale = getApplicationContext().getResources().getDisplayMetrics().density;
    		params.setMargins((int)(1*scale),0,(int)(5*scale),0);    		
    	}
    	
    	
		customButton00.setTag(headerHtml);

    	customButton00.setOnClickListener(this);
		customButton00.setPadding(0, l.dpToPx(getApplicationContext(), 10), 0, 0);
		
		indiUpload3 = (FrameLayout) findViewById(R.id.indi_upload);
		indiUpload3.setVisibility(View.GONE);
		// The empty listener makes the overlay consume taps, so the page underneath can't be
		// touched while the overlay is visible.
		indiUpload3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Sends the login-check request with this activity as the target. HTTPRequestCallback
		// handles a reply and hides the overlay.
		h = new URLHTTPDispatcher();
		h.sendRequest(HistoryWebView.this, getApplicationContext(), l.cpgUrl + "bbappsA/aes.cfm?&isLogin",
				true);
		
	}
	
	/**
	 * Sends every navigation to an external app through ACTION_VIEW instead of loading it in the
	 * WebView.
	 */
	private class wvClient extends WebViewClient {
		HistoryWebView activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		}
	}
	
	/**
	 * Replaces page alert and confirm dialogs with native ones. Returning true makes the page wait
	 * until its JsResult is confirmed or cancelled.
	 */
	private class HelloWebChromeClient extends WebChromeClient {
	    @Override
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	    {
	        // The alert can't be cancelled, so OK is the only way to release the page.
	        new AlertDialog.Builder(HistoryWebView.this)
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
	    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
	    {
	        new AlertDialog.Builder(HistoryWebView.this)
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
	                        result.cancel();
	                    }
	                })
	            .setOnCancelListener(
	                new DialogInterface.OnCancelListener() {
	                    public void onCancel(DialogInterface dialog) {
	                        result.cancel();
	                    }
	                })
	            .create()
	            .show();

	        return true;
	    };
	}
	private class HelloWebViewClient extends WebViewClient {
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Re-runs the resume path after each page load, which refreshes the drawer.
			onResume();

			try{
				// A new handler and task are made for each page. 500 ms later the overlay is
				// hidden, unless onPageStarted removed the task first.
				handler = new Handler();
				hideRunnable = new Runnable() {
				    public void run() {
				    	indiUpload3.setVisibility(View.GONE);
				    }
				};
				handler.postDelayed(hideRunnable,500);
			}catch(Exception e){
				
			}
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			try{
				// handler is null before the first page finishes; the guard keeps the first load
				// from failing here.
				handler.removeCallbacks(hideRunnable);
			}catch(Exception e){
				
			}
			indiUpload3.setVisibility(View.VISIBLE);
			 // Uses the normal cache policy when online. When offline it prefers cached copies,
			 // even stale ones.
			 if (l.isNetworkConnected(getApplicationContext())) {
				 view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	         } else {
	        	 view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	         }
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onReceivedError(WebView view, int errCode, String description, String failingURL) {
		     String summary = ""; 
		     // On an error the failing page is replaced by an empty document, so the error page
		     // isn't shown.
		     view.loadData(summary, "text/html", "UTF-8"); 
		     pageRequested = false;
		     webView.loadData("","text/html; charset=UTF-8", null);
		     super.onReceivedError(view, errCode, description, failingURL);
		} 
		
		
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	
	    	pageRequested = true;

			// Two fixed addresses close the activity instead of loading. The link is lowercased
			// but must otherwise match exactly.
			if (url.toLowerCase().equals("http://www.shop.example/m"))
			{
				finish();
				return(true);
			}else if (url.toLowerCase().equals("http://www.shop.example/promohariini"))
			{
				finish();
				return(true);
			}else if (url.toLowerCase().endsWith(".mp4")){
				
				Uri uri = Uri.parse( url);
				Intent intent = new Intent();

				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "video/*");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				return(true);
			}
			else{

	    		// Every other link loads in this same WebView.
	    		view.loadUrl(url);
	    		return(true);
	    	}
	    }	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is handled in order: the drawer check, then WebView history, then finishing the
		// activity. Other keys return false, so they aren't consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			
			if (drawerLayout.D(drawerList)) {
				drawerLayout.f(drawerList);
				return true;
			 }
			if (webView.canGoBack()){
				webView.goBack();
				return true;
			}
			
			finish();
			return true;
		}
		return false;
	}
}
