/*
 * Shows a one-column news list fetched from a cpgUrl query. In w0 the stored list style and image
 * width are read from the cache database and used for the first load. Listeners then handle a pull
 * to refresh, a tap on the change-view button that cycles three item layouts and saves the pick,
 * and grid events that show and hide a progress overlay. The style keys are shared with
 * CommDetail_8, so either screen starts in the style last saved by either. Two nested classes
 * build a video view intent for cpgUrl .mp4 links and answer page JavaScript alerts and confirms
 * with AlertDialogs.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.e.a.d;

public class CommDetail_9 extends d {
	/**
	 * Visible while a fetch runs; a pull or onLoading shows it, and only onLoaded hides it.
	 */
	FrameLayout progressIndicator;
	/**
	 * Never assigned in this class, so every loadQueryStyled call receives 0.
	 */
	int pageNumber;
	/**
	 * One static CommonLibrary for all instances; the cache database is opened and closed around
	 * each group of reads or writes.
	 */
	static CommonLibrary commonLibrary = new CommonLibrary();
	
	SwipeRefreshLayout swipeRefresh;
	/**
	 * Style 1 to 3; these defaults are the style-1 settings, which stay in force whenever the
	 * cache reads below fail.
	 */
	int listLayout = 1;
	int itemLayoutId = R.layout.item_news_1x;
	int iconResId = R.drawable.ic_list_2x;
	int imageWidth = -1;
	String filter = "";
	
	/**
	 * Static and replaced at each setup, so the listeners act on the grid and URL of the latest
	 * setup.
	 */
	static GridViewNews gridView;
	static String newsUrl;
	
	String savedHtml = null;
	
	public void HTTPRequestCallback(String oids, String URL, String data) {
	}
	
	/**
	 * After the superclass writes its state, savedHtml goes in under the key html.
	 */
	@Override
	public void t0(Bundle outState) {
	    super.t0(outState);
	    
	    outState.putString("html", this.savedHtml);
	}

	/**
	 * Inflated with attachToRoot false; the container lends layout parameters and the caller
	 * attaches the view.
	 */
	@Override
	public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		g1(true);
		return inflater.inflate(R.layout.comm_detail_9, container, false);
	}

	/**
	 * One try covers the whole setup; the first exception skips all later wiring and the super
	 * call, and only logs.
	 */
	@Override
	public void w0(View view, Bundle savedInstanceState) {
	
	  try
	  {
		  new URLHTTPDispatcher();
		  
		  // Rebuilt from cpgUrl at each setup and reused unchanged by every refresh.
		  newsUrl = commonLibrary.cpgUrl + "bbappsa/?ViewdashNews=10&sizem=yes";
		  
		  progressIndicator = (FrameLayout) i().findViewById(R.id.indi_upload9);
		  progressIndicator.setVisibility(View.GONE);
		  
		  // Open only for the two reads; each read catches its own failure, so closeCacheDatabase
		  // is always reached once the open succeeds.
		  commonLibrary.openCacheDatabase(i().getApplicationContext());
		    
		  try{
		    	// Load list layout
		    	listLayout = Integer.parseInt(commonLibrary.getCacheValue("tempListLayout").value);
			    // The icon names the style a tap will move to: 1 shows ic_list_2x, 2 shows
			    // ic_list_3x, 3 shows ic_list_1x.
			    switch(listLayout) {
				case 1:
					iconResId = R.drawable.ic_list_2x;
					itemLayoutId = R.layout.item_news_1x;
					break;
				case 2:
				// A stored number other than 1 or 3, for example 5, lands here with the 2x layout
				// and icon.
				default:
					iconResId = R.drawable.ic_list_3x;
					itemLayoutId = R.layout.item_news_2x;
					break;
				case 3:
					iconResId = R.drawable.ic_list_1x;
					itemLayoutId = R.layout.item_news_3x;
					break;
				};
		    }catch(Exception e) {
			    
		    }
		    
		    try {
			    // Load image width
			    imageWidth = Integer.parseInt(commonLibrary.getCacheValue("imageListWidth").value);
		    }catch(Exception e) {
		    
		    }
		    
		    commonLibrary.closeCacheDatabase();
		    
		     gridView = (GridViewNews) i().findViewById(R.id.gvItemList9);
		     // The first load uses the layout and width read from the cache. A tap switches to
		     // another layout.
		     gridView.loadQueryStyled(newsUrl, pageNumber, filter, false, itemLayoutId, imageWidth);
		                                 	
		     // A single column serves all three styles.
		     gridView.setNumColumns(1);
			
			  swipeRefresh = (SwipeRefreshLayout) i().findViewById(R.id.swiperefresh19);
			  swipeRefresh.setColorScheme(R.color.cyan, 
					R.color.lighterblue,
					R.color.lightblue,
					R.color.seablue);
			
			  swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				  @Override
				  public void onRefresh() {
					   // A refresh keeps the current layout, differing from the first load only in
					   // the true flag. Refresh is the only place here that calls
					   // hideFloatingPanel.
					   gridView.loadQueryStyled(newsUrl,pageNumber, filter,true, itemLayoutId, imageWidth);
					   progressIndicator.setVisibility(View.VISIBLE);
					   CommDetail.hideFloatingPanel();					   
				}
			  });
			
			  final RelativeLayout changeViewLayout = (RelativeLayout) i().findViewById(R.id.btChangeView);
			  final ImageView listIcon = (ImageView) i().findViewById(R.id.imageListIcon2);
			  listIcon.setImageResource(iconResId);
			
			  // Cycle 1 to 2 to 3 to 1: style 2 uses item_news_2x at width 150, style 3 uses
			  // item_news_3x at 120, and style 1 uses item_news_1x at -1. reload applies the new
			  // values at once; the fields carry them into later refreshes.
			  changeViewLayout.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {	  	   
	            	if(listLayout == 1) {
	            		gridView.reload(R.layout.item_news_2x, 150);
	            		listIcon.setImageResource(R.drawable.ic_list_3x);
	            	
	            		listLayout = 2;           	
	            		itemLayoutId = R.layout.item_news_2x;
	            		imageWidth = 150;
	            	}else if(listLayout == 2) {
	            		gridView.reload(R.layout.item_news_3x, 120);
	            		listIcon.setImageResource(R.drawable.ic_list_1x); 
	            	
	            		listLayout = 3;
	            		itemLayoutId = R.layout.item_news_3x;
	            		imageWidth = 120;
	            	}else if(listLayout == 3) {
	            		gridView.reload(R.layout.item_news_1x, -1);
	            		listIcon.setImageResource(R.drawable.ic_list_2x);
	            	
	            		listLayout = 1;
	            		itemLayoutId = R.layout.item_news_1x;
	            		imageWidth = -1;
	            	}
	            	// Written under the same keys setup reads, so the next setup of this screen or
	            	// CommDetail_8 restores this style and width.
	            	commonLibrary.openCacheDatabase(i().getApplicationContext());
	            	commonLibrary.saveCache("tempListLayout", String.valueOf(listLayout),"0");
	            	commonLibrary.saveCache("imageListWidth", String.valueOf(imageWidth),"0");
	            	commonLibrary.closeCacheDatabase();
	             }
			  });
			  
			  // Each grid fetch raises onLoading then onLoaded; the second also clears the pull
			  // spinner.
			  gridView.setOnGridViewURLLoadingEventListener(new GridViewNews.OnGridViewURLLoadingEventListener() {
				  
				@Override
				public void onLoading() {
					progressIndicator.setVisibility(View.VISIBLE);
				}
			  });
			  
			  gridView.setOnGridViewURLLoadedEventListener(new GridViewNews.OnGridViewURLLoadedEventListener() {
				 
				@Override
				public void onLoaded() {
					progressIndicator.setVisibility(View.GONE);
					swipeRefresh.setRefreshing(false);
				}
			  });
			  
			  gridView.setOnGridViewItemRemovedEventListener(new GridViewNews.OnGridViewItemRemovedEventListener() {

				@Override
				public void onItemRemoved() {
					CommDetail_9.this.s0();
				}
				  
			  });
			  
			  final ImageView filterIcon = (ImageView)  i().findViewById(R.id.imageFilterIcon);
			  // Giving the overlay a click listener makes it clickable, so touches on it stop
			  // there instead of reaching the list.
			  progressIndicator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			  });
			  
			  RelativeLayout filterLayout = (RelativeLayout)  i().findViewById(R.id.imageFilter2);
			  filterLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			  });
			  
		// Runs only if no step above threw.
		super.w0(view, savedInstanceState);
	  }
	  catch (Exception e)
	  {

		  Log.e("HTTPCALLBACKERROR_2",e.getLocalizedMessage());
		  // Logs where the exception arose, from its first stack frame.
		  Log.e("HTTPCALLBACKERROR_2 2221 line"," line : " + e.getStackTrace()[0].getLineNumber());
	  }
	}
	
	private class MyWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	
	    	// URLs under cpgUrl ending in .mp4, in any letter case, open in an external video
	    	// viewer. All other URLs load in this WebView. Returning true keeps the WebView from
	    	// loading them itself.
	    	if(url.contains(commonLibrary.cpgUrl)) {
	         // Because the enclosing test is contains, cpgUrl appearing anywhere in the URL, not
	         // just at its start, sends it down this branch.
	         if (url.toLowerCase().endsWith(".mp4")) {  

             Uri uri = Uri.parse(url);  

             Intent intent = new Intent();  
             intent.setAction(Intent.ACTION_VIEW);
             intent.setDataAndType(uri, "video/*");
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);  

             j1(intent);
             return true;
             } else {

                view.loadUrl(url);
                return true;
                
             }
	         }else view.loadUrl(url);
	    	     return true;    	
	    		
		}

	    }
	
	/**
	 * Returning true from each method means this client owns the page's dialog, and the page waits
	 * until the JsResult is confirmed or cancelled.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		   public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
		   // Not cancelable, so OK is the only way out and always calls result.confirm().
		   new AlertDialog.Builder(i())
		      .setTitle(R.string.app_name)
		      .setMessage(message)
		      .setPositiveButton(android.R.string.ok,
		         new AlertDialog.OnClickListener() 
		      {
		      public void onClick(DialogInterface dialog, int which) {
		      result.confirm();
		      }
		   })
		   .setCancelable(false)
		   .create()
		   .show();

		   return true;
		 }
		 
		//this will catch the javascript  confirm
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// OK makes the page's confirm() return true; Cancel makes it return false.
			new AlertDialog.Builder(i()).setTitle(R.string.app_name).setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
			}).setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
			}).create().show();

			return true;
		}	
	}
	

	@Override
	public void f0() {
		super.f0();
	}
}
