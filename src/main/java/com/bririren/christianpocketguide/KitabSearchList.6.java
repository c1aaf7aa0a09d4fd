package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

public class KitabSearchList extends ActivityTemplate implements 
									SearchView.OnQueryTextListener,
									View.OnClickListener, View.OnTouchListener,
									AdapterView.OnItemSelectedListener
{

	String currentUrl;
	private boolean firstLoad = true;
	
	private CommonLibrary common = new CommonLibrary();

	WebView webView;
	private boolean busy;
	private KitabFiturListReceiver fiturListReceiver;
	private boolean flashEnabled = false;
	private boolean flashOn = false;
	private URLHTTPDispatcher httpDispatcher;
	String[] tagList;
	private String searchQuery = "";
	private String pendingQuery = "";
	MediaPlayer mediaPlayer = null;
	
	LinearLayout currentButton;
	
	GPSTracker gpsTracker;
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);

	    menu.setHeaderTitle("Alkitab CPG");
	    // The item id is the view id, so the selection handler can tell which view the menu came
	    // from.
	    menu.add(0, v.getId(), 0, "delete ayat favorite");//groupId, itemId, order, title
	  }
	
	public class KitabFiturListReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try
			{
			
				// The extras are checked in this order, and only the first one that is true is
				// acted on. Any exception is swallowed.
				if(intent.getBooleanExtra("MANUAL", false)==true)
				{
					if(firstLoad==true)
					{
						onFlashStateChanged();
					}
				}
				else
				if(intent.getBooleanExtra("REFRESHLIST", false)==true)
				{
					currentUrl = common.cpgUrl + "bbappsa/?viewmemolist=";
					loadCurrentUrl();
				}
				else
				if(intent.getBooleanExtra("FLASHTOGGLE", false)==true)
				{
					// Toggling is ignored unless flash is enabled.
					if(flashEnabled == true)
					toggleFlash();
				}
				
			} catch(Exception exception)
			{
				
			}
			
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// The receiver is unregistered here, so it must have been registered before onDestroy
		// runs.
		unregisterReceiver(fiturListReceiver);
		System.gc();
		super.onDestroy();
		
	}
	
	private class HelloWebViewClient extends WebViewClient {
		
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			// Use the normal cache policy when online. Offline, serve cached copies so pages seen
			// before can still open.
			if(common.isNetworkConnected(getApplicationContext())==true)
			{				 
			    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			}
			else
			{				
			   view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			
			super.onPageStarted(view, url, favicon);			
			stopMedia(mediaPlayer);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			stopMedia(mediaPlayer);
			busy = true;
			
			// Links under common.cpgUrl stay in the app and are routed by file extension. Every
			// other URL goes to an external ACTION_VIEW handler.
			if(url.contains(common.cpgUrl))
			{
				if(url.toLowerCase().endsWith(".mp4"))
				{
					Uri intentUri = Uri.parse(url);
					 Intent intent = new Intent();
				     intent.setAction(Intent.ACTION_VIEW);
				     intent.setDataAndType(intentUri, "video/*");
				     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				     startActivity(intent);
	
					return true;
				}
				else
				if(url.toLowerCase().endsWith(".mid"))
				{
					httpDispatcher.playMedia(KitabSearchList.this, getApplicationContext(), url, false);
	
					return true;
				}
				else
				if(url.toLowerCase().endsWith(".mp3"))
				{
					httpDispatcher.playMedia(KitabSearchList.this, getApplicationContext(), url, false);
	
					return true;
				}				
				else
				{
					// Returning true means the WebView never loads a URL by itself, so in-app
					// pages must be loaded explicitly here.
					view.loadUrl(url);	
					return true;
				}
			}
			else
			{
				Intent i = new Intent(Intent.ACTION_VIEW);        
				i.setData(Uri.parse(url));
				startActivity(i);
				return true;
			}
		}
		@Override    
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);	        	        
	    }				
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {  
				  // The failed page is replaced with empty content and busy is cleared.
				  String summary = ""; 
				  view.loadData(summary, "text/html", "UTF-8");  
				  
				  busy = false;
				  webView.loadData(summary, "text/html; charset=UTF-8", null); 
				  
				  super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	private class HelloWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		    // Returning true means this dialog owns the JsResult. It is not cancelable, so OK is
		    // the only exit and the page's script is always released.
		    new AlertDialog.Builder(KitabSearchList.this)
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

		    new AlertDialog.Builder(KitabSearchList.this)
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
		        .create()
		        .show();

		    return true;
		};
		
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// The spinner's tag holds the raw "|"-separated entries. Field 2 is a path, where "."
		// means no target. For example, "Title|x|?cathz=5" opens common.cpgUrl + "?cathz=5" one
		// level deeper.
		String[] etp = (String[]) parent.getTag();
		String[] etps = common.splitString(etp[position], "|");

		try
		{
			if(etps[2].equals(".")==false)
			{
				Intent j = new Intent(getBaseContext(), KitabSearchList.class);
				String urlOverrides = common.cpgUrl + etps[2];  
				
				j.putExtra("overrideURL", urlOverrides);
				j.putExtra("intentLevel", navLevel + 1);
				j.putExtra("backGroup", backGroupBase + "," + etp[position]);
				
				startActivity(j);
			}
		}
		catch (Exception e)
		{
			// A short entry without field 2 ends up here.
			Toast.makeText(this, "errorspinner", Toast.LENGTH_SHORT).show();	
		}
			
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Rows are read from objects, not from ArrayAdapter's own storage, so context, objects and
	 * activity must be set before the spinner draws.
	 */
	private class SpinnerAdapter extends ArrayAdapter<String> {
		Context context;
		String[] objects;
		KitabSearchList activity;

    protected SpinnerAdapter() {
		super(null, 0);
	}
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(objects[position]);  
        
        tv.setTextColor(Color.parseColor("#555555"));
        tv.setHeight(activity.common.dpToPx(activity.getApplicationContext(), 35));
        tv.setTextSize(16);
        tv.setTop(activity.common.dpToPx(activity.getApplicationContext(), 7));
        tv.setPadding(activity.common.dpToPx(activity.getApplicationContext(), 7), 
        		activity.common.dpToPx(activity.getApplicationContext(), 7),
        		0,         		
        		activity.common.dpToPx(activity.getApplicationContext(), 7));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(objects[position]);
        
        tv.setTextColor(Color.parseColor("#555555"));
        tv.setTextSize(16);
        
        return convertView;
    }
	}
	protected void onResume() 
	{		
		try
		{
			onFlashStateChanged();
			
						
			drawerAdapter.notifyDataSetChanged();	            
			String gdr = "";
			
			common.openCacheDatabase(getApplicationContext());
            
			int finishUntilLevel = 0;
			
			try
            {
            	// A missing or unparsable value leaves finishUntilLevel at 0, which means no
            	// unwinding.
            	finishUntilLevel = Integer.parseInt(common.getCacheValue("finishUntilLevel").value);
            }
            catch (Exception invalidSaving) {
            	
            }            
            common.closeCacheDatabase();
            
		
			// A saved level above zero unwinds the back stack. Each activity deeper than that
			// level finishes itself on resume, and the activity at that level resets the value to
			// "0" so the unwinding stops there.
			if(finishUntilLevel > 0)
			{
				if(finishUntilLevel < navLevel)
				{
					finish();
					// super.onResume is still called on this early-return path, as the framework
					// requires.
					super.onResume();
					return;
				}
				else if(finishUntilLevel == navLevel)
				{
					common.openCacheDatabase(getApplicationContext());
					common.saveCache("finishUntilLevel", "0", "0");
					common.closeCacheDatabase();				
				}
				
			}
			
			String str = "";
			try
			{
				
				common.openCacheDatabase(getApplicationContext());
				String getDataToReopen = common.getCacheValue("getReopenData").value;
				
			    String[] recentString = common.splitString(getDataToReopen, ",");    		    
			    
			    common.closeCacheDatabase();
				// If the cache read or split fails, str stays "" and neither branch below is
				// taken.
				str = recentString[0];
				
			    if(recentString.length > 1)
			    {
			    	// Entries after the first are joined back with commas into gdr, so "a,b,c"
			    	// leaves "a" in str and "b,c" in gdr. Saving gdr below lets each later resume
			    	// take the next entry.
			    	for(int vx=1;vx<recentString.length;vx++)
			    	{
			    		gdr += recentString[vx];
			    		
			    		if(vx < (recentString.length - 1))
			    		gdr +=  ",";
			    	}
			    }
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			
			if(str.contains("./") || str.contains("bbappsa/"))
			{
				
				Intent j;
				
				if(str.contains("http://androidapp2.store.example"))
				{
					
					j = new Intent(getBaseContext(), ProductCategory.class);
					
					// Entries are "|"-separated and field 2 holds a path. A leading "./" is
					// rewritten to "bbappsa/" before use, and the rewritten entry is appended to
					// backGroup.
					String[] suni = common.splitString(str, "|");
					
					String urlOverrides = suni[2];  
					urlOverrides = urlOverrides.replace("./", "bbappsa/");
					suni[2] = urlOverrides;
					
					j.putExtra("overrideURL", urlOverrides);					
					j.putExtra("intentLevel", navLevel + 1);
					
					String dineDom = common.joinStrings(suni, "|");
					j.putExtra("backGroup", backGroupBase + "," + dineDom);
					
					common.openCacheDatabase(getApplicationContext());
					// gdr is written back only on the two paths that start an activity, so the
					// consumed entry is dropped only then.
					common.saveCache("getReopenData", gdr, "0");
					common.closeCacheDatabase();
				}
				else
				{			
					if(str.contains("bbappsa/?cathz="))
						j = new Intent(getBaseContext(), ProductCategory.class);					
					else
						j = new Intent(getBaseContext(), KitabSearchList.class);					
					
					String[] suni = common.splitString(str, "|");  
					
					String urlOverrides = suni[2];
					urlOverrides = urlOverrides.replace("./", "bbappsa/");
					suni[2] = urlOverrides;
					// Unlike the branch above, this path is relative and gets common.cpgUrl
					// prepended.
					urlOverrides = common.cpgUrl + urlOverrides;  
					
					j.putExtra("overrideURL", urlOverrides); 				
					j.putExtra("intentLevel", navLevel + 1);
					
					String search = common.joinStrings(suni, "|");
					j.putExtra("backGroup", backGroupBase + "," + search); 
								
					common.openCacheDatabase(getApplicationContext());
					common.saveCache("getReopenData", gdr, "0");
					common.closeCacheDatabase();      
					      
				} 
				
				startActivity(j);
				
			} else
			if(str.equals("EXIT"))
				this.finish();
					
			CookieSyncManager.getInstance().startSync();

			// firstLoad is false on these list pages and true on any other page. The MANUAL
			// broadcast acts only while firstLoad is true.
			if(currentUrl.contains("?viewcomment")==true ||
					currentUrl.contains("?viewdashstatus2")==true ||
					currentUrl.contains("?viewcommentpic")==true ||
					currentUrl.contains("?viewcommenttweet")==true ||
					currentUrl.contains("?viewactivity")==true ||
					currentUrl.contains("?viewmyfollower")==true ||
					currentUrl.contains("?viewhisfollower")==true ||
					currentUrl.contains("?viewmybooks")==true ||				
					currentUrl.contains("?ViewlikeTweet")==true ||
					currentUrl.contains("?viewfiturlist")==true || 				
					currentUrl.contains("?viewsearchlist")==true ||
					currentUrl.contains("?viewmemolist")==true)   
		   	{    	
				firstLoad = false;
			}
   	
			else
				firstLoad = true;		
			
			super.onResume();
		} catch (Exception e)
		{	
			Log.e("ONRESUMEERROR_2" ,  e.getLocalizedMessage());
			Log.e("ONRESUME 2221 line" ,  " line : " + e.getStackTrace()[0].getLineNumber());
		}
	}

	@Override
	protected void onPause() {
    	CookieSyncManager.getInstance().stopSync();        	  
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		stopMedia(mediaPlayer);
		// The MANUAL broadcast then does nothing until onResume sets firstLoad again.
		firstLoad = false;
		
		super.onStop();
		
		if(flashEnabled==true && flashOn == true)
		turnOffFlash();
		
		try {
			// Any exception here, including when gpsTracker was never set, is ignored.
			gpsTracker.stopUsingGPS();
		} catch(Exception exxx)
		{
			
		}
		
	}


	@Override
	public boolean onTouch(View viewBase, MotionEvent m) {
		LinearLayout layout = (LinearLayout) viewBase.findViewById(R.id.scrollLayout);
		
		try {
	
			int topDetector = viewBase.getScrollY();
			int fullLength = layout.getHeight();
			
			// Scrolled near the bottom: trigger the "next" button
			if ((fullLength - topDetector) < (viewBase.getHeight() + (viewBase.getHeight()/2))) {
				currentButton = (LinearLayout) viewBase.findViewById(R.id.nextButton01);
				onClick(currentButton);
			}
	
		} catch (Exception ido) {}
		
		// Each button is tried on its own, and a missing button only throws into its own catch.
		try {
	
			int topDetector = viewBase.getScrollY();
			int fullLength = layout.getHeight();
			
			if ((fullLength - topDetector) < (viewBase.getHeight() + (viewBase.getHeight()/2))) {
				currentButton = (LinearLayout) viewBase.findViewById(R.id.nextButton02);
				onClick(currentButton);
			}
	
		} catch (Exception ido) {}
		
		// Returning false lets the touch continue to the view's normal scrolling.
		return false;
	}
	
	@Override
	public boolean onQueryTextChange(String query) {
		return false;
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		drawerLayout.f(drawerList);
		
		InputMethodManager imm = (InputMethodManager) getSystemService(
				  Context.INPUT_METHOD_SERVICE);
	
		imm.toggleSoftInput(
		   InputMethodManager.SHOW_IMPLICIT, 0);
		
		// Returning false leaves SearchView's default submit handling in place.
		return false;
	}
	
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)){
	    	
	    	stopMedia(mediaPlayer);
	        
	    	// Back closes the drawer first if this check is true. Only otherwise does it finish
	    	// the activity.
	    	if(drawerLayout.D(drawerList))
        	{
        		drawerLayout.f(drawerList);
        		
        		return true;
        	}
	        
	    	finish();
	    	
	        return true; 
	    }	

		return false;
	}
}
