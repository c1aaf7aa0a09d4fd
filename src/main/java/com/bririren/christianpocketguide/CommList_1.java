/*
 * Shows a swipe-refreshable list loaded from the server's ViewLtweetPic query in one of three item
 * layouts, and keeps the chosen layout and image width in a cache database between runs. w0 reads
 * the cached mode and width, loads the static gridView from gridUrl, and then attaches the
 * refresh, layout-toggle and load-event listeners. The loading and loaded events show and hide the
 * uploadIndicator overlay and stop the refresh spinner. refreshGrid reloads through the same
 * static gridView, so it needs w0 to have run first. The two private web clients route links and
 * page dialogs for a WebView.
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

public class CommList_1 extends d {
	/**
	 * Static, so every instance shares it; each cache read or write opens and closes its database
	 * around the call.
	 */
	static CommonLibrary commonLibrary=new CommonLibrary();
	int intentLevel;
	String backGroup="";
	SwipeRefreshLayout refreshLayout;
	FrameLayout uploadIndicator;
	/**
	 * Static, so refreshGrid reaches the URL and grid set by the latest w0 call.
	 */
	static String gridUrl;
	static GridViewTweet gridView ;

	int listLayoutMode=1;// 1: 1x; 2: 2x;3:3x
	/**
	 * Mode, icon and item layout change together, and the icon always names the mode the next
	 * toggle tap switches to, so mode 1 shows ic_list_2x.
	 */
	int iconResource=R.drawable.ic_list_2x;
	int listItemLayout=R.layout.item_tweet_1x;

	/**
	 * -1 goes with the one-column mode 1; the toggle sets 150 for mode 2 and 120 for mode 3.
	 */
	int imageListWidth=-1;

	/**
	 * Server links whose URL ends in .mp4 (in any letter case) go to an external video viewer;
	 * every other link loads in the same WebView. Returning true means the WebView does not load
	 * the URL itself, so the explicit loadUrl calls do it. It needs activity to be set before the
	 * first link is followed.
	 */
	private class MyWebViewClient extends WebViewClient {
		CommList_1 activity ;	
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.contains(commonLibrary.cpgUrl))
			{
				if (url.toLowerCase().endsWith(".mp4"))
				{
				 	Uri videoUri = Uri.parse(url); 
				 	Intent intent = new Intent();
				 	intent.setAction(Intent.ACTION_VIEW); 
                     intent.setDataAndType(videoUri, "video/*"); 
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                     activity.j1(intent);
			 		 return true ;
				}
				view.loadUrl(url);
				return true ;
			}
			else
			{   
				view.loadUrl(url);				
				return true;
			}
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		CommList_1 activity ;

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			// setCancelable(false) leaves OK as the only way to close the dialog, and OK calls
			// result.confirm, so the page's script resumes.
			new AlertDialog.Builder(activity.i())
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

			// Returning true tells the WebView that the app shows the dialog and will answer
			// result itself.
			return true;
		};

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
		{
			// OK calls confirm and Cancel calls cancel, which the page's confirm() call sees as
			// true and false.
			new AlertDialog.Builder(activity.i())
			.setTitle(R.string.app_name)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok,
					new AlertDialog.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setNegativeButton(android.R.string.cancel,
					new AlertDialog.OnClickListener()
			{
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
	public View c0(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		g1(true);
		return inflater.inflate(R.layout.comm_list_1, container, false);
	}
	@Override
	public void f0(){		
		super.f0();		
	}
	@Override
	public void t0(Bundle outState) {
		super.t0(outState);
		outState.putString("html", html);
	}

	@Override
	public void w0(View view, Bundle savedInstanceState)
	{
		// backGroup comes from the host intent's extras and is passed to every grid load.
		backGroup = i().getIntent().getExtras().getString("backGroup");

		try{
			new URLHTTPDispatcher(); 
			
			gridUrl =commonLibrary.cpgUrl + "bbappsa/?ViewLtweetPic=yes&sizem=yes";

			uploadIndicator=(FrameLayout) i().findViewById(R.id.indi_upload);
			// Stays hidden until the grid reports that a load has started.
			uploadIndicator.setVisibility(View.GONE);	
			
			commonLibrary.openCacheDatabase(i().getApplicationContext());
			
			try{
				// A missing or non-numeric cached value throws and is swallowed, which keeps the
				// mode-1 defaults. Any number other than 1 or 3 reaches the default branch, so a
				// stored 5 gives the 2x layout.
				listLayoutMode=Integer.parseInt(commonLibrary.getCacheValue("tempListLayout").value);
				switch (listLayoutMode){
				case 1:
					iconResource=R.drawable.ic_list_2x;
					listItemLayout=R.layout.item_tweet_1x;
					break;
				case 2:
				default:
					iconResource=R.drawable.ic_list_3x;
					listItemLayout=R.layout.item_2x;
					break;
				case 3:
					iconResource=R.drawable.ic_list_1x;
					listItemLayout=R.layout.item_3x;
					break;
				}
				
			}catch (Exception ex){
				
			}
				
			try{
				// This has its own try, so a bad width keeps -1 without undoing the mode that was
				// just read.
				imageListWidth=Integer.parseInt(commonLibrary.getCacheValue("imageListWidth").value);
			}catch (Exception ex){
				
			}
			commonLibrary.closeCacheDatabase();

			gridView = (GridViewTweet) i().findViewById(R.id.gvItemList4);
			// The first load uses the saved mode's item layout and width in a single column.
			gridView.loadTweetsWithLayout(gridUrl, intentLevel, backGroup,false,listItemLayout,imageListWidth);
			gridView.setNumColumns(1);
		
	
			refreshLayout = (SwipeRefreshLayout) i().findViewById(R.id.swiperefresh7);
			refreshLayout.setColorScheme(R.color.cyan, R.color.lighterblue, R.color.lightblue, R.color.seablue);  
			// A pull reloads with true as the fourth argument, shows the overlay and calls
			// CommList.hideNewContent. It then broadcasts the CallToCommDetail action with
			// REFRESHGRID true and LZ "-1".
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					gridView.loadTweetsWithLayout(gridUrl, intentLevel, backGroup,true,listItemLayout,imageListWidth);
					uploadIndicator.setVisibility(View.VISIBLE);
					CommList.hideNewContent();
					
					Intent intentSend = new Intent();  
                    intentSend.setAction("com.bririren.christianpocketguide.CallToCommDetail"); 
                    intentSend.putExtra("REFRESHGRID", true);
                    intentSend.putExtra("LZ", "-1");
                    i().sendBroadcast(intentSend);   
				}
			});

			RelativeLayout btChangeView=(RelativeLayout) i().findViewById(R.id.btChangeView);
			final ImageView listIcon=(ImageView) i().findViewById(R.id.imageListIcon2);
			listIcon.setImageResource(iconResource);
			
			// Each tap moves the mode 1 → 2 → 3 → 1 with widths -1, 150 and 120, relayouts the
			// grid in place, and saves both values so the next w0 restores them. Example: from
			// mode 2, a tap applies item_3x with width 120 and stores "3" and "120". A stored mode
			// outside 1 to 3 matches no branch, so the tap only saves the current values again.
			btChangeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int width=-1;
					if(listLayoutMode==1){
						width=150;
						gridView.relayout(R.layout.item_2x,width);
						listIcon.setImageResource(R.drawable.ic_list_3x);
						listLayoutMode=2;
						listItemLayout=R.layout.item_2x;
						imageListWidth=width;
					}
					else if(listLayoutMode==2){
						width=120;
						gridView.relayout(R.layout.item_3x,width);
						listIcon.setImageResource(R.drawable.ic_list_1x);
						listLayoutMode=3;
						listItemLayout=R.layout.item_3x;
						imageListWidth=width;
					}
					else if(listLayoutMode==3)
					{
						width=-1;
						gridView.relayout(R.layout.item_tweet_1x,width);
						listIcon.setImageResource(R.drawable.ic_list_2x);
						listLayoutMode=1;
						listItemLayout=R.layout.item_tweet_1x;
						imageListWidth=width;
					}
					
					commonLibrary.openCacheDatabase(i().getApplicationContext());
					commonLibrary.saveCache("tempListLayout", String.valueOf(listLayoutMode), "0");
					commonLibrary.saveCache("imageListWidth", String.valueOf(imageListWidth), "0");
					commonLibrary.closeCacheDatabase();
					
				}
			});
			
			gridView.setOnGridViewURLLoadingEventListener(new GridViewTweet.OnGridViewURLLoadingEventListener() {
				@Override
				public void onLoading() {
					uploadIndicator.setVisibility(View.VISIBLE);
				}
			});

			// Whenever the grid reports a finished load, it hides the overlay and stops the pull
			// spinner.
			gridView.setOnGridViewURLLoadedEventListener(new GridViewTweet.OnGridViewURLLoadedEventListener() {
				@Override
				public void onLoaded() {
					uploadIndicator.setVisibility(View.GONE);
					refreshLayout.setRefreshing(false);
				}
			});


			gridView.setOnGridViewItemRemovedEventListener(new GridViewTweet.OnGridViewItemRemovedEventListener() {
	            @Override
	            public void onItemRemoved() {
	            	s0();
	            }
	        });			
	
			ImageView imageFilterIcon = (ImageView) i().findViewById(R.id.imageFilterIcon);

			// Setting even an empty listener makes the overlay clickable, so taps on it do not
			// reach the list underneath while it is shown.
			uploadIndicator.setOnClickListener(new View.OnClickListener() {

				
				@Override
				public void onClick(View v) {
				}
			});    
			
			RelativeLayout imageFilter=(RelativeLayout) i().findViewById(R.id.imageFilter2);
			imageFilter.setOnClickListener(new View.OnClickListener() {
								
				@Override
				public void onClick(View v) {					
				}
			});
		
			// This runs only if every step above succeeds; any exception skips it and is only
			// logged.
			super.w0(view, savedInstanceState);
		}catch(Exception ex){
			Log.e("HTTPCALLBACKERROR_2",ex.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line"," line : "+ex.getStackTrace()[0].getLineNumber());
		}
	}

	public void HTTPRequestCallback(String result, String code,String id) {
	}
	/**
	 * Reloads the same feed URL with the 1x layout and width -1, not the saved mode's values. It
	 * relies on the static gridView that w0 set.
	 */
	public void refreshGrid(String urid)
	{
		gridUrl = commonLibrary.cpgUrl + "bbappsa/?ViewLtweetPic=yes&sizem=yes";
		gridView.loadTweetsWithLayout(gridUrl, intentLevel, backGroup,true,R.layout.item_tweet_1x,-1);
	}

	String html=null;
}
