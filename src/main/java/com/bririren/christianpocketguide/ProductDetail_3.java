/*
 * Requests a product's detail payload when w0 runs, and fills the screen only when the reply
 * reaches HTTPRequestCallback. The reply is Base64-decoded and split into a title section and an
 * image list. The first image becomes the main picture and the title is rendered from HTML. Each
 * image also becomes a thumbnail that, when tapped, swaps its picture into the main view. After
 * scrolling stops, the thumbnail strip snaps so a thumbnail edge lines up with the scroll
 * position, and the two private WebView client classes show JavaScript alerts and confirms as
 * dialogs and decide where link loads go.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.e.a.d;

public class ProductDetail_3 extends d {
    /**
     * Created anew in w0 for each request; the reply is delivered back to this object's
     * HTTPRequestCallback.
     */
    private URLHTTPDispatcher httpDispatcher;
    private CommonLibrary commonLibrary = new CommonLibrary();
    /**
     * Holds the product title from the most recent reply as HTML markup, which HTTPRequestCallback
     * renders into the title view.
     */
    private String title = "";	
	
	public void HTTPRequestCallback(final String btContents, final String btContentType, final String btAdditionalData) {

		// Only a content type containing "text" fills the views; a type containing "_ERROR_" is
		// accepted but leaves the screen unchanged.
		if (btContentType.contains("text")) {
					
			String str = (new String( Base64.decode(btContents, Base64.DEFAULT) )); // decode string
	
			// Both index 0 and index 1 are read, so the decoded payload needs the "{;;;}"
			// separator between the content section and the image section.
			String[] dString = commonLibrary.splitString(str, "{;;;}"); // The received string is divided into two sets of data (0: main content, 1: image list)
			String[] mString = commonLibrary.splitString(dString[0], "{|||}"); // 0-0: product title
			title = mString[0];
			
			String[] sString = commonLibrary.splitString(dString[1], "{|||}"); // image addresses

			// Density converts the 75 dp thumbnail size into pixels, e.g. density 2.0 gives 150 x
			// 150 px; the 10 px margins set below are not scaled.
			float scale = i().getApplicationContext().getResources().getDisplayMetrics().density;

			// main image
			final NetImageView mainImage = (NetImageView)i().findViewById(R.id.mainImage);
			mainImage.loadImage(sString[0], false);
			
			// product title
			TextView ttl = (TextView)i().findViewById(R.id.prodDetail3_title);
			ttl.setText(Html.fromHtml(title));
			
			// thumbnail images
			final LinearLayout nImgs = (LinearLayout)i().findViewById(R.id.thumblist);
			// One LayoutParams instance is shared by every thumbnail, so changing it later would
			// resize all of them.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 10, 10, 10);
			lp.width = (int)(75.0f * scale);
			lp.height = (int)(75.0f * scale);			
			// Index 0 is included, so the main image also appears as the first thumbnail.
			for (int i=0; i<sString.length; i++) {
				
				// Entries of two characters or fewer, such as empty pieces left by the split, are
				// skipped and produce no thumbnail.
				if (sString[i].length()<=2) continue;
				
				final NetImageView thumb = new NetImageView(i().getApplicationContext());
				thumb.setLayoutParams(lp);
				thumb.loadImage(sString[i], false);
				thumb.setBackgroundResource(R.drawable.round_rectangles_lite_thin);
				
				thumb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Copies whatever drawable the thumbnail holds at tap time, so tapping
						// before its image has loaded shows that not-yet-loaded state instead.
						mainImage.setImageDrawable(thumb.getDrawable());
					}
				});
				
				nImgs.addView(thumb);
			}
			
			final HorizontalScrollViewU scrllView = (HorizontalScrollViewU)i().findViewById(R.id.horizontalScrollView1);
			scrllView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The scroll-stop check starts when the finger lifts; returning false lets the
					// scroll view still handle the touch itself.
					if(event.getAction() == MotionEvent.ACTION_UP) scrllView.startScrollCheck();
					return false;
				}
			});
			// snap to the thumbnail under the scroll position once scrolling stops
			scrllView.setOnScrollStoppedListener(new HorizontalScrollViewU.OnScrollStoppedListener(){
				@Override
			    public void onScrollStopped(View v, int direction){
                    // Finds the child whose bounds contain the stopped scroll position, then
                    // scrolls so that the child's left edge (positive direction) or right edge
                    // (otherwise) meets the scroll position. Example: stopped at 180 over a child
                    // at 150 with width 150; a positive direction scrolls by 150-180 = -30,
                    // otherwise by 300-180 = 120.
                    int finalPosition = scrllView.getScrollX();
                    LinearLayout innerView = (LinearLayout)scrllView.findViewById(R.id.thumblist);
                    int children = innerView.getChildCount();
                    for (int i = 0; i < children; i++) {
                        View child = innerView.getChildAt(i);
                        int leftLimit = child.getLeft();
                        int width = child.getWidth();
                        int rightLimit = leftLimit + width;
                        if (finalPosition >= leftLimit && finalPosition <= rightLimit) {
                        	// No snapping happens at the very start or at the far end, where the
                        	// scroll cannot move further that way.
                        	if (scrllView.getScrollX() == 0) return;
                        	if (scrllView.getScrollX() >= innerView.getWidth()-scrllView.getWidth()) return;							
                            final int scrollDirection = direction;
                            final int childLeft = leftLimit;
                            final int stopPosition = finalPosition;
                            final int childWidth = width;
                    	    // The 50 ms delay posts the snap to the current thread's message queue
                    	    // instead of scrolling inside the callback itself.
                    	    Handler handler = new Handler();
                    	    handler.postDelayed(new Runnable() {
                    	        @Override
                    	        public void run() {
                                	if (scrollDirection>0) scrllView.smoothScrollBy(childLeft-stopPosition, 0);
                                	else scrllView.smoothScrollBy(childLeft+childWidth-stopPosition, 0);
                    	        }
                    	    }, 50);
                            // Bounds are inclusive, so a position exactly on a shared edge matches
                            // the earlier child, and the loop stops there.
                            break;
                        }
                    }
			    }
			});

		} else if (btContentType.contains("_ERROR_")) {
		}		
	}

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	g1(true);
        
		return inflater.inflate(R.layout.product_detail_3, container, false);    	
    }
    
    @Override
    public void w0(View view, Bundle savedInstanceState) {

		Bundle bundle = i().getIntent().getExtras();
		// The launching intent must carry extras with a "requestURL" string; its value is inserted
		// as the prodzid value in the query.
		String reqURL = bundle.getString("requestURL");

		httpDispatcher = new URLHTTPDispatcher(); 
		// The query carries the id from requestURL plus a bare tab3 parameter; the reply arrives
		// later in HTTPRequestCallback.
		httpDispatcher.sendRequest(this, i().getApplicationContext(), commonLibrary.appUrl+"bbappsa/?prodzid="+reqURL+"&tab3", true);
    
        super.w0(view, savedInstanceState);
    }
    
    /**
     * Replaces the WebView's built-in JavaScript dialogs with AlertDialogs titled with the app
     * name; each handler returns true, so the WebView waits on the JsResult that a button
     * resolves.
     */
    private class MyWebChromeClient extends WebChromeClient { 
	    @Override 
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) { 
	        // The dialog is not cancelable, so OK is the only way to close it and confirm() is
	        // always reached.
	        new AlertDialog.Builder(i()) 
	            .setTitle(R.string.app_name) 
	            .setMessage(message) 
	            .setPositiveButton(android.R.string.ok, 
	                new DialogInterface.OnClickListener() { 
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) { 
	                        result.confirm(); 
	                    } 
	                })
	            .setCancelable(false) 
	            .create() 
	            .show(); 
	     
	        return true; 
	    } 
	 
	    @Override 
	    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) { 
	        new AlertDialog.Builder(i()) 
	            .setTitle(R.string.app_name) 
	            .setMessage(message) 
	            .setPositiveButton(android.R.string.ok, 
	                new DialogInterface.OnClickListener() { 
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) { 
	                        result.confirm(); 
	                    } 
	                }) 
	            .setNegativeButton(android.R.string.cancel, 
	                    new DialogInterface.OnClickListener() { 
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) { 
	                            result.cancel(); 
	                        } 
	                    }) 
	                .create() 
	                .show(); 
	     
	        return true; 
	    }    
    }
    
    /**
     * Decides where a tapped link goes: cpgUrl links ending in .mp4 go to an external video
     * viewer, and every other link loads in the same WebView.
     */
    private class MyWebViewClient extends WebViewClient {
    	@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		
    		// Addresses outside cpgUrl also load in this WebView. Returning true prevents a
    		// second load by the WebView itself.
    		if (!url.contains(commonLibrary.cpgUrl)) {
    			view.loadUrl(url);
    			return true;
    		}
    		
    		// The case-insensitive .mp4 check applies only to cpgUrl addresses. Those are handed
    		// to an external video viewer.
    		if (url.toLowerCase().endsWith(".mp4")) {
                Uri uri = Uri.parse(url);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setDataAndType(uri,"video/*");
                // NEW_TASK and SINGLE_TOP start the viewer in a new task and reuse it when it is
                // already on top.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                j1(i);
                
    			return true;
    		}
    		
	        // Non-video cpgUrl links take the same path as outside links: they load here and true
	        // is returned.
	        view.loadUrl(url);
	        return true;
	    }
    }
}
