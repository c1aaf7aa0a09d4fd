/*
 * Shows a grid of tweet items loaded from commonLib.cpgUrl plus a fixed query, using an item
 * layout and image width restored from the cache database keys "tempListLayout" and
 * "imageListWidth". w0 finds the views through i(), reads the cache, starts the first grid load,
 * and wires swipe-to-refresh, the layout button and the grid's loading events to the upload
 * indicator. The layout button moves listLayoutMode through 1, 2 and 3 and writes the new mode and
 * width back to the cache, so refreshes and the next w0 reuse them. The two WebView helper classes
 * send .mp4 links under cpgUrl to j1 and answer page alerts and confirms with dialogs.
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

public class CommDetail_4 extends d  {



	int listLayoutMode = 1;
	/**
	 * Static, so one grid reference is shared by every instance of this class; refreshGrid relies
	 * on w0 having assigned it.
	 */
	static GridViewTweet tweetGrid;
	int itemLayoutId = R.layout.item_tweet_1x;
	int listIconRes = R.drawable.ic_list_2x;
	/**
	 * FILL_PARENT is -1, so mode 1 is cached as the width "-1".
	 */
	int imageWidth = ViewGroup.LayoutParams.FILL_PARENT;
	FrameLayout uploadIndicator;
	/**
	 * Static and rebuilt with the same value by both w0 and refreshGrid.
	 */
	static String gridUrl;
	int gridPage;

	String filterParams = "";
	SwipeRefreshLayout refreshLayout;


	String htmlContent = null;



	static CommonLibrary commonLib = new CommonLibrary();
	
	@Override
	public View c0(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		g1(true);
		// Inflated without attaching; the container only supplies layout parameters.
		View rootView = inflater.inflate(R.layout.comm_detail_4, container, false);


		return rootView;
	}

	@Override
	public void f0() {
		super.f0();
	}

	/**
	 * Reloads with the fixed item_tweet_1x layout and full width, whatever the current mode.
	 * tweetGrid is null until w0 has run, so calling this earlier throws a NullPointerException.
	 */
	public void refreshGrid(String filter) {
		gridUrl = commonLib.cpgUrl + "bbappsa/?ViewLtweetPic=yes&sizem=yes";
		tweetGrid.loadTweetsWithLayout(gridUrl, gridPage, filterParams, true, R.layout.item_tweet_1x, ViewGroup.LayoutParams.FILL_PARENT);
	}
		
	@Override
	public void w0(View v, Bundle savedInstanceState) {
		try {
			URLHTTPDispatcher dispatcher = new URLHTTPDispatcher();
			gridUrl = commonLib.cpgUrl + "bbappsa/?ViewLtweetPic=yes&sizem=yes";


			uploadIndicator = (FrameLayout)i().findViewById(R.id.indi_upload);
			uploadIndicator.setVisibility(View.GONE);

			// The database is opened only around the two reads and closed again before the grid
			// loads.
			commonLib.openCacheDatabase(i().getApplicationContext());
			try {
				// A missing or non-numeric value throws, and the empty catch leaves mode 1 with
				// item_tweet_1x and ic_list_2x. A cached "3" picks item_3x and ic_list_1x; any
				// other number takes the default branch, so "2" or "9" both get item_2x and
				// ic_list_3x, while listLayoutMode keeps the parsed number.
				listLayoutMode = Integer.parseInt(commonLib.getCacheValue("tempListLayout").value);
				switch (listLayoutMode){
					case 1:
						listIconRes = R.drawable.ic_list_2x;
						itemLayoutId = R.layout.item_tweet_1x;
						break;
					case 2:
					default:
						listIconRes = R.drawable.ic_list_3x;
						itemLayoutId = R.layout.item_2x;
						break;
					case 3:
						listIconRes = R.drawable.ic_list_1x;
						itemLayoutId = R.layout.item_3x;
						break;
				}
			}
			catch (Exception e1){
			}

			try {
				// Read in its own try so that a bad width does not undo a valid mode; on failure
				// imageWidth stays FILL_PARENT.
				imageWidth = Integer.parseInt(commonLib.getCacheValue("imageListWidth").value);
			}
			catch (Exception e1){

			}
			commonLib.closeCacheDatabase();


			tweetGrid = (GridViewTweet)i().findViewById(R.id.gvItemList4);
			// The first load uses the cached mode's item layout and width, and the cached mode
			// also picks the button icon.
			tweetGrid.loadTweetsWithLayout(gridUrl, gridPage, filterParams, false, itemLayoutId, imageWidth);
			tweetGrid.setNumColumns(1);


			refreshLayout = (SwipeRefreshLayout)i().findViewById(R.id.swiperefresh7);
			refreshLayout.setColorScheme(R.color.cyan, R.color.lighterblue, R.color.lightblue, R.color.seablue);
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
				@Override
				public void onRefresh() {
					// Uses the fields rather than the cache, so a layout picked with the button
					// since w0 ran is kept on refresh. The spinner keeps turning until the loaded
					// listener below stops it.
					tweetGrid.loadTweetsWithLayout(gridUrl, gridPage, filterParams, true, itemLayoutId, imageWidth);
					uploadIndicator.setVisibility(View.VISIBLE);
					CommDetail.hideFloatingPanel();
									
				}
			});


			final RelativeLayout gridLayoutButton = (RelativeLayout)i().findViewById(R.id.btChangeView);
			final ImageView listIcon = (ImageView)i().findViewById(R.id.imageListIcon2);
			listIcon.setImageResource(listIconRes);
			gridLayoutButton.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					// cycle through the 1, 2 and 3 column layouts and remember the choice
					if (listLayoutMode == 1) {
						// Each branch relayouts the grid, shows the icon for the next mode and
						// updates the fields that later refreshes read: width 150 for mode 2, 120
						// for mode 3 and FILL_PARENT for mode 1.
						tweetGrid.relayout(R.layout.item_2x, 150);
						listIcon.setImageResource(R.drawable.ic_list_3x);
						listLayoutMode = 2;
						itemLayoutId = R.layout.item_2x;
						imageWidth = 150;

					} else if (listLayoutMode == 2) {
						tweetGrid.relayout(R.layout.item_3x, 120);
						listIcon.setImageResource(R.drawable.ic_list_1x);
						listLayoutMode = 3;
						itemLayoutId = R.layout.item_3x;
						imageWidth = 120;

					} else if (listLayoutMode == 3) {
						tweetGrid.relayout(R.layout.item_tweet_1x, ViewGroup.LayoutParams.FILL_PARENT);
						listIcon.setImageResource(R.drawable.ic_list_2x);
						listLayoutMode = 1;
						itemLayoutId = R.layout.item_tweet_1x;
						imageWidth = ViewGroup.LayoutParams.FILL_PARENT;

					}
					// Saved on every tap; going from mode 2 to 3, for example, writes "3" and
					// "120". CommDetail_5 reads the same "tempListLayout" key.
					commonLib.openCacheDatabase(i().getApplicationContext());
					commonLib.saveCache("tempListLayout", String.valueOf(listLayoutMode), "0");
					commonLib.saveCache("imageListWidth", String.valueOf(imageWidth), "0");
					commonLib.closeCacheDatabase();

				}

			});


			tweetGrid.setOnGridViewURLLoadingEventListener(new GridViewTweet.OnGridViewURLLoadingEventListener() {
				
				@Override
				public void onLoading() {
					uploadIndicator.setVisibility(View.VISIBLE);					
				}
			} );
			tweetGrid.setOnGridViewURLLoadedEventListener(new GridViewTweet.OnGridViewURLLoadedEventListener() {
				
				@Override
				public void onLoaded() {
					// Runs after both the first load and refreshes, so it hides the indicator and
					// ends the swipe spinner in either case.
					uploadIndicator.setVisibility(View.GONE);
					refreshLayout.setRefreshing(false);
					
				}
			} );
			tweetGrid.setOnGridViewItemRemovedEventListener(new GridViewTweet.OnGridViewItemRemovedEventListener() {
				
				@Override
				public void onItemRemoved() {
					// s0 is called each time the grid reports a removed item.
					s0();					
				}
			} );



			final ImageView filterIcon = (ImageView)i().findViewById(R.id.imageFilterIcon);

			// A listener, even an empty one, makes the indicator clickable, so taps on it are
			// taken by it rather than passing to views underneath.
			uploadIndicator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			RelativeLayout filterLayout = (RelativeLayout)i().findViewById(R.id.imageFilter2);
			filterLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view) {

				}
			});

			// Reached only if every step above succeeded; an exception anywhere jumps to the
			// catch, which skips the remaining listeners and this call.
			super.w0(v, savedInstanceState);
			
			
			
		}
		catch (Exception e){
			Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
			// Logs the line number of the frame where the exception was thrown.
			Log.e("HTTPCALLBACKERROR_2 2221 line", " line : "+ e.getStackTrace()[0].getLineNumber());
		}
	}

	public void HTTPRequestCallback(String url, String response, String tag) {

	}

	// WebViewClient derived class to handle page loading
    private class MyWebViewClient extends WebViewClient {
    	/**
    	 * Must be set before any callback runs, since it is dereferenced there.
    	 */
    	CommDetail_4 owner;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(commonLib.cpgUrl)) {
                if(url.toLowerCase().endsWith(".mp4")) {
                	Uri Linkurl = Uri.parse(url);
                	Intent intent = new Intent();
                	intent.setAction(android.content.Intent.ACTION_VIEW);
                	intent.setDataAndType(Linkurl, "video/*");
                	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                	                              | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                	owner.j1(intent);
                	return true;
                }
                else {
                	view.loadUrl(url);
                	return true;
                }
            }
            view.loadUrl(url);
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
    	CommDetail_4 owner;

    	@Override
    	public boolean onJsAlert(WebView view, String url, String message,
    			final JsResult result) {
    		// The page's script waits until result is confirmed or cancelled. This dialog cannot
    		// be cancelled, so OK is the only way out and it always confirms.
    		new AlertDialog.Builder(owner.i())
    				.setTitle(R.string.app_name)
    				.setMessage(message)
    				.setPositiveButton(android.R.string.ok,
    						new AlertDialog.OnClickListener() {
    							public void onClick(DialogInterface dialog,
    									int which) {
    								result.confirm();
    							}
    						})
    				.setCancelable(false)
    				.create().show();

    		return true;
    	}

    	@Override
    	public boolean onJsConfirm(WebView view, String url, String message,
    			final JsResult result) {
    		// OK confirms, while both Cancel and dismissing the dialog cancel, so each way out
    		// resolves result once. Returning true keeps the WebView from showing its own dialog.
    		new AlertDialog.Builder(owner.i())
    				.setTitle(R.string.app_name)
    				.setMessage(message)
    				.setPositiveButton(android.R.string.ok,
    						new AlertDialog.OnClickListener() {
    							public void onClick(DialogInterface dialog,
    									int which) {
    								result.confirm();
    							}
    						})
    				.setNegativeButton(android.R.string.cancel,
    						new DialogInterface.OnClickListener() {
    							public void onClick(DialogInterface dialog,
    									int which) {
    								result.cancel();
    							}
    						})
    				.setOnCancelListener(new DialogInterface.OnCancelListener() {
    							public void onCancel(DialogInterface dialog) {
    								result.cancel();
    							}
    						}).create().show();
    		return true;
    	}
    }
	@Override
	public void t0(Bundle outState) {
		super.t0(outState);
		
		// Stored under "html" after the superclass has written its own state.
		outState.putString("html", htmlContent);
	}    

	
	
	
	

}
