/*
 * Builds a paged list of rows from text replies. w0 sends the first request, and each reply that
 * reaches HTTPRequestCallback is Base64-decoded, split on commas into rows and on "|" into fields,
 * then appended to the scroll layout. A row whose third field holds "&cpage=" becomes a next
 * button whose tap requests that page. A reply to such a request first removes the last child, the
 * old next button, before appending the new rows. Rows whose third field is "." become bold
 * centred headers, other rows become item views with alternating backgrounds, and a progress-bar
 * tag marks a page request in flight and is cleared on error.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.e.a.d;

import java.lang.reflect.Array;

public class ProductDetail_5 extends d {
    
    private URLHTTPDispatcher dispatcher;
    private CommonLibrary commonLibrary = new CommonLibrary();
    private String requestUrl;    
	/**
	 * Compared against "textmenu" in the next button's click handler before a page request is
	 * sent.
	 */
	private String menuType = "textmenu";
	/**
	 * Written into the saved state under the key "html" by t0.
	 */
	String html = null;
	/**
	 * Reassigned for each row; the click listeners capture the final row array, not these fields.
	 */
	View itemView;
	LinearLayout buttonLayout;
    
    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	g1(true);
        
		return inflater.inflate(R.layout.product_detail_5, container, false);
    }
    
	@Override
	public void f0() {
		super.f0();
	}
    
	@Override
	public void t0(Bundle saveState) {
		super.t0(saveState);
		
		saveState.putString("html", html);		
	}
	
	public void HTTPRequestCallback(final String btContents, final String btContentType, final String btAdditionalData) {
		
		if (btContentType.contains("text")) {
			
			String str = (new String( Base64.decode(btContents, Base64.DEFAULT) )); // decode string
			String[] sString = commonLibrary.splitString(str, ","); // button list data into string array
			// A reply to a page request carries "&cpage=" in btAdditionalData; the last child at
			// that moment is taken to be the old next button and is removed, so the new rows and
			// button are appended in its place.
			if (btAdditionalData.contains("&cpage=")) {
				LinearLayout scrollLayout = (LinearLayout)i().findViewById(R.id.scrollLayout2);
				scrollLayout.removeViewAt(scrollLayout.getChildCount()-1);
			}

			for (int i=0; i<sString.length; i++) {
				// Item rows read fields 0 to 6, and next and header rows read at least field 2, so
				// each row must have that many "|"-separated fields.
				final String[] row = commonLibrary.splitString(sString[i], "|");
				
				LinearLayout scrollLayout = (LinearLayout)i().findViewById(R.id.scrollLayout2);
				LayoutInflater inflater = LayoutInflater.from(i().getApplicationContext());

				int posNext = 0;
				if (i==0) posNext = scrollLayout.getChildCount();
				
				// The third field doubles as the page address; "&cpage=" anywhere in it marks a
				// next button.
				if (row[2].contains("&cpage=")) {
					itemView = inflater.inflate(R.layout.nextbutton2, null);
					buttonLayout = (LinearLayout)itemView.findViewById(R.id.nextButton02);

					buttonLayout.setTag(row);

					buttonLayout.setOnClickListener(new View.OnClickListener() { 
			        
						@Override
						public void onClick(View v) {
							ProgressBar pb = (ProgressBar)v.findViewById(R.id.ProgressBar2);
							// The progress bar's tag marks a page request in flight, and further
							// taps are ignored while it is set. On success the whole button is
							// removed; on error the tag is cleared.
							if (menuType.equals("textmenu") && pb.getTag()==null) {
								pb.setVisibility(ProgressBar.VISIBLE);
								pb.setTag("moreButtonOnProgress");

								dispatcher = new URLHTTPDispatcher();					
								// Page requests use cpgUrl plus the row's address, while the first
								// request in w0 uses appUrl.
								dispatcher.sendRequest(ProductDetail_5.this, i().getApplicationContext(), commonLibrary.cpgUrl+row[2], true);
							}
						}			
					});

				} else {
					
					// A third field of exactly "." marks a section header that shows only field 0,
					// in bold and centred.
					if (row[2].equalsIgnoreCase(".")) {
						View headerView = inflater.inflate(R.layout.custombutton10a, null);
						LinearLayout bgLayout = (LinearLayout)headerView.findViewById(R.id.customButton00);				
		            	bgLayout.setTag(row);
						
						TextView itemName = (TextView)headerView.findViewById(R.id.TextView01); // change the text of the button
						itemName.setText(row[0]);
						itemName.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

						itemName.setTypeface(Typeface.DEFAULT_BOLD);
						scrollLayout.addView(headerView);						
						// The continue skips the shared addView below, which would otherwise add
						// itemView, still holding the previous row's view, a second time.
						continue;
					}
					
					itemView = inflater.inflate(R.layout.custombutton6, null);
					buttonLayout = (LinearLayout)itemView.findViewById(R.id.customButton04);

					LinearLayout bgLayout = (LinearLayout)itemView.findViewById(R.id.bgRelCom); // change color between lines
					// The parity uses the row index within the whole reply, headers included, and
					// restarts at 0 for each page, e.g. rows 0 and 2 get the first colour and row
					// 1 gets white.
					if ( i % 2 == 0) bgLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
					else bgLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
						
					bgLayout.setTag(row);
					
					TextView itemName = (TextView)itemView.findViewById(R.id.TextView01); // change the text of the button
					TextView itemShort = (TextView)itemView.findViewById(R.id.TextView02);
					TextView itemPrice = (TextView)itemView.findViewById(R.id.TextView08);
					itemName.setText(row[0]);
					itemShort.setText(row[5]);
					itemPrice.setText(row[6]);

					// add product image if available 
					if (row[4].length()>1) {
						NetImageView imgView = ((NetImageView)itemView.findViewById(R.id.imageView1));
						imgView.loadImage(row[4], false);
					}

					// For a "JUSTGOBACK" content type, fields 0 and 1 are overwritten in place
					// with the marker and the 1-based row position, e.g. row index 2 gets "3".
					// tempRow is the same array as row, which was set as the tag, so the tag sees
					// the change.
					if (btContentType.contains("JUSTGOBACK")) {
						if (row[1].equalsIgnoreCase("1")) {
							String[] tempRow = row;
							Array.set(tempRow, 0, new String("JUSTGOBACK"));
							Array.set(tempRow, 1, new String(Integer.toString(i+1)));
                        } else {
							String[] tempRow = row;
							Array.set(tempRow, 0, new String("JUSTGOBACK"));
							Array.set(tempRow, 1, new String(Integer.toString(i+1)));
                        }
					} 
				}

				scrollLayout.addView(itemView);

	        }
	    } else if (btContentType.contains("_ERROR_")) {
	    	// Only an error whose contents are exactly "_ERROR_", from a page request, resets the
	    	// progress bar, which lets the next button be tapped again.
	    	if (btContents.equals("_ERROR_")) {	        	
				if (btAdditionalData.contains("&cpage=")) {
					LinearLayout scrollLayout = (LinearLayout)i().findViewById(R.id.scrollLayout);
					ProgressBar pb = (ProgressBar)scrollLayout.findViewWithTag("moreButtonOnProgress");
					pb.setVisibility(ProgressBar.INVISIBLE);
					pb.setTag(null);
				}
	    	}
		}		
	}	
	
    @Override
    public void w0(View view, Bundle savedInstanceState) {

		Bundle bundle = i().getIntent().getExtras();
		// The launching intent must carry extras with "requestURL"; the value is kept in
		// requestUrl and sent as the revprodidz parameter.
		requestUrl = bundle.getString("requestURL");
		
		dispatcher = new URLHTTPDispatcher();
		// Sends the first page request; its rows arrive later through HTTPRequestCallback.
		dispatcher.sendRequest(this, i().getApplicationContext(), commonLibrary.appUrl+"bbappsa/?viewrevprodz=yes&revprodidz="+requestUrl, true);

		super.w0(view, savedInstanceState);
    }    
    
    /**
     * JavaScript alert and confirm calls become AlertDialogs titled with the app name; returning
     * true makes the WebView wait for the JsResult that a button resolves.
     */
    private class MyWebChromeClient extends WebChromeClient { 
	    @Override 
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) { 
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
     * Returns true on every path, so this method does all the loading itself: cpgUrl links ending
     * in .mp4 open an external video viewer, and all other links load in the same WebView.
     */
    private class MyWebViewClient extends WebViewClient {
    	@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		
    		// Addresses outside cpgUrl load in this WebView. Returning true prevents a second
    		// load.
    		if (!url.contains(commonLibrary.cpgUrl)) {
    			view.loadUrl(url);    			
    			return true;
    		}
    		
    		// Only cpgUrl addresses ending in .mp4, in any case, open in an external video
    		// viewer.
    		if (url.toLowerCase().endsWith(".mp4")) {
                Uri uri = Uri.parse(url);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setDataAndType(uri,"video/*");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                j1(i);
                
    			return true;
    		}
    		
	        view.loadUrl(url);
	        return true;
	    }
    }
}
