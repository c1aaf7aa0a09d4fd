/*
 * Shows the server's ViewfoltweetPic feed as a swipe-refreshable grid and picks the URL from the
 * cached login state. A logged-in user gets the feed for the cached userid; anyone else gets the
 * general feed plus a login banner. w0 wires the login and follow-friend panels, reads the login
 * state and the saved layout and width, loads the static gridView, and then attaches the refresh,
 * layout-toggle and load-event listeners. Every pull and every finished load reads the login state
 * again, so a login or logout changes the next load. refreshGrid lets a caller switch the user or
 * log out directly.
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

public class CommList_2 extends d {
	static CommonLibrary commonLibrary=new CommonLibrary();
	int intentLevel;
	String backGroup="";
	SwipeRefreshLayout refreshLayout;
	FrameLayout uploadIndicator;
	static String gridUrl;
	static GridViewTweet gridView ;
	/**
	 * Static, so refreshGrid and the load listener can change these panels' visibility.
	 */
	static RelativeLayout loginLayout;
	static RelativeLayout followFriendLayout;

	int listLayoutMode=1;// 1: 1x; 2: 2x;3:3x
	int iconResource=R.drawable.ic_list_2x;
	int listItemLayout=R.layout.item_tweet_1x;

	/**
	 * -1 goes with the one-column mode 1; the toggle sets 150 for mode 2 and 120 for mode 3.
	 */
	int imageListWidth=-1;


	private class MyWebViewClient extends WebViewClient {
		CommList_2 activity ;	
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
		CommList_2 activity ;

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			// The dialog can't be dismissed except by OK, and OK calls result.confirm.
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

			return true;
		};

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
		{
			// OK confirms and Cancel cancels, so the page's confirm() returns true or false.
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
		return inflater.inflate(R.layout.comm_list_2, container, false);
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
		// Both panels are wired before the try block, so a failure here propagates out of w0
		// instead of being logged.
		loginLayout=(RelativeLayout)i().findViewById(R.id.LoginLayout);
		loginLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {						
				// Opens LoginForm on the login URL with the level raised by one. backGroup is
				// extended with a comma and the server URL, so "a" becomes "a," followed by
				// cpgUrl. Request code 102 is passed to l1.
				Intent intent = new Intent(i().getApplicationContext(),LoginForm.class);
				intent.putExtra("overrideURL",commonLibrary.cpgUrl + "bbappsa/?login=");
				intent.putExtra("requestURL",commonLibrary.cpgUrl + "bbappsa/?login=");
				intent.putExtra("intentLevel", intentLevel+1);
				intent.putExtra("frmviewpost", "1");
				intent.putExtra("backGroup",backGroup + "," + commonLibrary.cpgUrl);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				l1(intent,102);
			}
		});
		
		followFriendLayout=(RelativeLayout)i().findViewById(R.id.FollowFriendLayout);
		// Stays hidden until onLoaded finds a logged-in user whose grid has no adapter.
		followFriendLayout.setVisibility(View.GONE);
		followFriendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {						
				// Assumes the host is a CommList; any other host would throw ClassCastException on
				// a tap.
				CommList commList=(CommList) i();
				commList.selectTab(0);
			}
		});

		

		// It is read after the listeners above are set, which is fine because they only read
		// backGroup when tapped.
		backGroup = i().getIntent().getExtras().getString("backGroup");

		
		try{
			new URLHTTPDispatcher(); 
			
			commonLibrary.openCacheDatabase(i().getApplicationContext());
			String userid = commonLibrary.getCacheValue("userid").value;
			String islogin = commonLibrary.getCacheValue("islogin").value;
			commonLibrary.closeCacheDatabase();
			
			// Any islogin value except "1", such as "0", counts as logged out.
			if(islogin.compareTo("1")!=0){
				gridUrl =commonLibrary.cpgUrl + "bbappsa/?ViewfoltweetPic=&sizem=yes";
				loginLayout.setVisibility(View.VISIBLE);
			}
			else{
				gridUrl =commonLibrary.cpgUrl + "bbappsa/?ViewfoltweetPicMine=" + userid +"&sizem=yes";
				loginLayout.setVisibility(View.GONE);
			}

			uploadIndicator=(FrameLayout) i().findViewById(R.id.indi_upload2);
			uploadIndicator.setVisibility(View.GONE);
			commonLibrary.openCacheDatabase(i().getApplicationContext());
			
			try{
				// A missing or non-numeric value keeps the mode-1 defaults; 1 gives the one-column
				// layout, 3 gives the 3x layout, and anything else, for example a stored 7, gives
				// the 2x layout.
				listLayoutMode=Integer.parseInt(commonLibrary.getCacheValue("tempListLayout").value);
				if (listLayoutMode == 1){
					iconResource=R.drawable.ic_list_2x;
					listItemLayout=R.layout.item_tweet_1x;
				} else
				{
					if (listLayoutMode == 3){
						iconResource=R.drawable.ic_list_1x;
						listItemLayout=R.layout.item_3x;
					} else{
						iconResource=R.drawable.ic_list_3x;
						listItemLayout=R.layout.item_2x;
					}
				}
			}catch (Exception ex){
				
			}
			try{
				// This has its own try, so a bad width keeps -1 without affecting the mode.
				imageListWidth=Integer.parseInt(commonLibrary.getCacheValue("imageListWidth").value);
			}catch (Exception ex){
				
			}
				
				commonLibrary.closeCacheDatabase();

			gridView = (GridViewTweet) i().findViewById(R.id.gvItemList5);
			// Loads with true as the fourth argument, the same value the pull refresh passes.
			gridView.loadTweetsWithLayout(gridUrl, intentLevel, backGroup,true, listItemLayout,imageListWidth);
			gridView.setNumColumns(1);
			

	
			refreshLayout = (SwipeRefreshLayout) i().findViewById(R.id.swiperefresh9);
			refreshLayout.setColorScheme(R.color.cyan, R.color.lighterblue, R.color.lightblue, R.color.seablue);  
			// Reads userid and islogin again on each pull, so a login or logout since the last
			// load switches between the personal and the general feed. The overlay is shown right
			// after the load starts.
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					commonLibrary.openCacheDatabase(i().getApplicationContext());
					String userid = commonLibrary.getCacheValue("userid").value;
					String islogin = commonLibrary.getCacheValue("islogin").value;
					commonLibrary.closeCacheDatabase();
					
					if(islogin.compareTo("1")!=0){
						gridUrl =commonLibrary.cpgUrl + "bbappsa/?ViewfoltweetPic=&sizem=yes";
					}
					else{
						gridUrl =commonLibrary.cpgUrl + "bbappsa/?ViewfoltweetPicMine=" + userid +"&sizem=yes";
					}
					
					GridViewTweet grid=(GridViewTweet)gridView;
					grid.loadTweetsWithLayout(gridUrl, intentLevel, backGroup,true, listItemLayout,imageListWidth);
					uploadIndicator.setVisibility(View.VISIBLE);
				}
			});

			
			RelativeLayout btChangeView=(RelativeLayout) i().findViewById(R.id.btChangeView);
			final ImageView listIcon=(ImageView) i().findViewById(R.id.imageListIcon2);
			listIcon.setImageResource(iconResource);

			// Each tap moves the mode 1 → 2 → 3 → 1 with widths -1, 150 and 120, relayouts the
			// grid, and saves both values for the next w0. A stored mode outside 1 to 3 matches no
			// branch, so only the current values are saved again.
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

			// After each finished load, this hides the overlay and spinner, then reads the login
			// state to set gridUrl and the banner for the next load.
			gridView.setOnGridViewURLLoadedEventListener(new GridViewTweet.OnGridViewURLLoadedEventListener() {
				@Override
				public void onLoaded() {
					uploadIndicator.setVisibility(View.GONE);
					refreshLayout.setRefreshing(false);
					
					commonLibrary.openCacheDatabase(i().getApplicationContext());
					String userid = commonLibrary.getCacheValue("userid").value;
					String islogin = commonLibrary.getCacheValue("islogin").value;
					commonLibrary.closeCacheDatabase();
					
					if(islogin.compareTo("1")!=0){
						gridUrl =commonLibrary.cpgUrl + "bbappsa/?ViewfoltweetPic=&sizem=yes";
						loginLayout.setVisibility(View.VISIBLE);
					}
					else{
						gridUrl =commonLibrary.cpgUrl + "bbappsa/?ViewfoltweetPicMine=" + userid +"&sizem=yes";
						loginLayout.setVisibility(View.GONE);
					}
					
					// The follow-friend panel shows only for a logged-in user whose grid has no
					// adapter. Example: logged in with getAdapter() null gives VISIBLE; logged out
					// gives GONE whatever the adapter is.
					if(gridView.getAdapter()!=null || (!islogin.equals("1"))){
						followFriendLayout.setVisibility(View.GONE);
					}else{
						followFriendLayout.setVisibility(View.VISIBLE);
					}
					
					
				}
			});


			gridView.setOnGridViewItemRemovedEventListener(new GridViewTweet.OnGridViewItemRemovedEventListener() {
	            @Override
	            public void onItemRemoved() {
	            	s0();
	            }
	        });			
			
			ImageView imageFilterIcon = (ImageView) i().findViewById(R.id.imageFilterIcon);
			
			// The empty listener makes the overlay clickable, so it absorbs taps while it is
			// shown.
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
			
			// This runs only if every step in the try succeeds.
			super.w0(view, savedInstanceState);
		}catch(Exception ex){
			Log.e("HTTPCALLBACKERROR_2",ex.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line"," line : "+ex.getStackTrace()[0].getLineNumber());
		}
	}

	public void HTTPRequestCallback(String result, String code,String id) {

	
	}
	
	/**
	 * A userid of "-1" means logged out: it sets the general feed URL, shows the login banner and
	 * clears the adapter so the old personal items disappear before the reload. Any other id loads
	 * that user's feed.
	 */
	public void refreshGrid(String userid)
	{
		if(userid.equals("-1")){
			gridUrl = commonLibrary.cpgUrl + "bbappsa/?ViewfoltweetPic=&sizem=yes";
			loginLayout.setVisibility(View.VISIBLE);
			gridView.setAdapter(null);
		}
		else{
			gridUrl = commonLibrary.cpgUrl + "bbappsa/?ViewfoltweetPicMine=" + userid +"&sizem=yes";
			loginLayout.setVisibility(View.GONE);
		}
		// Both branches reload with the 1x layout and width -1 rather than the saved mode, through
		// the static gridView that w0 set.
		gridView.loadTweetsWithLayout(gridUrl, intentLevel, backGroup,true,R.layout.item_tweet_1x,-1);
	}

	

	String html=null;
}
