/*
 * Shows a paged list of comments for one news item. w0 takes the id after "=" in the "requestURL"
 * extra and requests the comment list; HTTPRequestCallback Base64-decodes each reply, splits it
 * into rows on "," and each row into fields on "|", then appends one view per row to
 * scrollLayout2. A row whose field 2 holds a "&cpage=" link becomes a next button that requests
 * that link; when that reply arrives, the old button (the last child) is removed before the new
 * rows are added. Rows with field 2 "." become centred bold headers, and the rest become comment
 * entries with alternating backgrounds and an optional image.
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

public class workshopDetail_2 extends d {
	
	private class MyWebViewClient extends WebViewClient {
		
		workshopDetail_2 activity;
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        if(url.contains(activity.commonLibrary.cpgUrl)) {
	        	if(url.toLowerCase().endsWith(".mp4")) {
	        	    Uri uri = Uri.parse(url);
	        	    Intent intent = new Intent();
	        	    intent.setAction(android.content.Intent.ACTION_VIEW);
	        	    intent.setDataAndType(uri, "video/*");
	        	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        	    activity.j1(intent);
	        	    return true;
	        	}
	            view.loadUrl(url);
	            return true;
	        }
	        view.loadUrl(url);
	        return true;
	    }
	}
	
	private class MyWebChromeClient extends WebChromeClient {
		
		workshopDetail_2 activity;
	    @Override
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	    {
	        new AlertDialog.Builder(activity.i())
	            .setTitle(R.string.app_name)
	            .setMessage(message)
	            .setPositiveButton(android.R.string.ok,
	                new AlertDialog.OnClickListener() 
	                {
	                    public void onClick(DialogInterface dialog, int which) 
	                    {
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
	        new AlertDialog.Builder(activity.i())
	            .setTitle(R.string.app_name)
	            .setMessage(message)
	            .setPositiveButton(android.R.string.ok,
	                new AlertDialog.OnClickListener() 
	                {
	                    public void onClick(DialogInterface dialog, int which) 
	                    {
	                        result.confirm();
	                    }
	                })
	            .setNegativeButton(android.R.string.cancel,
	                new AlertDialog.OnClickListener() 
	                {
	                    public void onClick(DialogInterface dialog, int which) 
	                    {
	                        result.cancel();
	                    }
	                })
	            .create()
	            .show();

	        return true;
	    };
	}
	
	private CommonLibrary commonLibrary = new CommonLibrary();
	private String requestUrl;
	/**
	 * Stays "0" when requestURL cannot be parsed, since the parsing error is swallowed in w0.
	 */
	public String newsId = "0";
	private URLHTTPDispatcher dispatcher;
	
	LinearLayout buttonLayout;
	View itemView;
	
	/**
	 * The next button sends a request only while this equals "textmenu".
	 */
	private String menuType = "textmenu";
	String htmlContent = null;
	
	@Override
	public View c0(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) { 	
		
		g1(true);	
		return i.inflate(R.layout.workshop_detail_2, container, false);
	}
	
	@Override
	public void f0() {
		
		super.f0();
		
	}
	
	@Override
    public void t0(Bundle outState) {
        super.t0(outState);
    	// Written into the saved-state bundle under the key "html".
    	outState.putString("html", htmlContent);
    }
	
	@Override
	public void w0(View view, Bundle savedInstanceState) {
			
			requestUrl = i().getIntent().getExtras().getString("requestURL");
			
			try {
			String[] x;
			
			x = commonLibrary.splitString(requestUrl, "bbappsa/");
			
			// Takes the piece after "bbappsa/", then the piece after "="; for example
			// "bbappsa/?newsid=42" gives "42", so the request asks for newszid=42.
			newsId = commonLibrary.splitString(x[1], "=")[1];
			
			}
			catch(Exception x) {
				
			}
			
			dispatcher = new URLHTTPDispatcher();
			dispatcher.sendRequest(this, i().getApplicationContext(), commonLibrary.cpgUrl + "bbappsa/?viewnewscomment=&newszid="+newsId+"&tab2=yes", true);
		        
		    super.w0(view, savedInstanceState);
	    
	} 
	
	
	public void HTTPRequestCallback(String s, String requestType, String requestURL) {
		String itemData;
		
		if (requestType.contains("text")) {
		
		 itemData = new String(Base64.decode(s, Base64.DEFAULT));
		 
			 String[] itemListArray1 = commonLibrary.splitString(itemData, ",");	
			 
			 // next button
			 if(requestURL.contains("&cpage=")) {
				 
				 LinearLayout scrollLayout2 = (LinearLayout)i().findViewById(R.id.scrollLayout2);
				 scrollLayout2.removeViewAt(scrollLayout2.getChildCount() - 1);
			 }
			 
			 for (int i2 = 0; i2 < itemListArray1.length; i2++) {
			 
			 final String[] sharingContentArray = commonLibrary.splitString(itemListArray1[i2], "|");
			 
			 LinearLayout scrollLayout2 = (LinearLayout)i().findViewById(R.id.scrollLayout2);
			 LayoutInflater inflater = LayoutInflater.from(i().getApplicationContext());
			 
			 if(i2 == 0) {
				 scrollLayout2.getChildCount();
			 }
			 
			 // Field 2 chooses the row kind: a "&cpage=" link is a next button, "." is a header,
			 // anything else is a comment.
			 if(sharingContentArray[2].contains("&cpage=")) {
				 
				 itemView = inflater.inflate(R.layout.nextbutton2, null);
		        	
		        	buttonLayout = (LinearLayout)itemView.findViewById(R.id.nextButton02);
		        	buttonLayout.setTag(sharingContentArray);
		        	buttonLayout.setOnClickListener(new LinearLayout.OnClickListener() {  
		        		
		        		@Override  
		        		public void onClick(final View clickedView) {      
		        			
		        			ProgressBar buttonProgBar = (ProgressBar) clickedView.findViewById(R.id.ProgressBar2);
		        			
		        			if(menuType.equals("textmenu")) {
		        			// A null tag means no page request is in flight; setting the tag
		        			// blocks repeated taps until the reply removes the button or an error
		        			// clears the tag.
		        			if(buttonProgBar.getTag()==null) {
		        				 buttonProgBar.setVisibility(View.VISIBLE);
		        				 
		        				 buttonProgBar.setTag("moreButtonOnProgress");
		        				 dispatcher = new URLHTTPDispatcher();
		        				 dispatcher.sendRequest(workshopDetail_2.this, i().getApplicationContext(), commonLibrary.cpgUrl + sharingContentArray[2], true);
		        			}
		        			}
		        			
		        	}  
		          });  
		        	
			 } else if(sharingContentArray[2].equalsIgnoreCase(".")) {
				 
				 // row without a link: added directly, not kept in itemView
				 View headerView = inflater.inflate(R.layout.custombutton10a, null);
               ((LinearLayout)headerView.findViewById(R.id.customButton00)).setTag(sharingContentArray);
               
               TextView nameText1 = (TextView)headerView.findViewById(R.id.TextView01);
               
               nameText1.setText(sharingContentArray[0]);
               nameText1.setGravity(Gravity.CENTER);
               nameText1.setTypeface(Typeface.DEFAULT_BOLD);
               
               scrollLayout2.addView(headerView);
               continue;
               
			 } else {
		    	 
		        	itemView = inflater.inflate(R.layout.custombutton6, null);
		        	buttonLayout = (LinearLayout)itemView.findViewById(R.id.customButton04); 
		        	
		        	LinearLayout bgLayout = (LinearLayout)itemView.findViewById(R.id.bgRelCom);

		        	// Colours alternate by position in the reply, and headers count too, so two
		        	// comments separated by a header can share a colour.
		        	if(i2 % 2 == 0) bgLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
		        	else            bgLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		            bgLayout.setTag(sharingContentArray);

		        	TextView nameText1 = (TextView)itemView.findViewById(R.id.TextView01);
		            TextView nameText2 = (TextView)itemView.findViewById(R.id.TextView02);
		            TextView nameText3 = (TextView)itemView.findViewById(R.id.TextView08);

		            nameText1.setText(sharingContentArray[0]);
		            nameText2.setText(sharingContentArray[5]);
		            nameText3.setText(sharingContentArray[6]);
		           
		            // An image is loaded only when field 4 is longer than one character, which
		            // skips "." and empty values.
		            if(sharingContentArray[4].length() > 1) {
		                
		                NetImageView image1 		 = (NetImageView)itemView.findViewById(R.id.imageView1);
			            image1.loadImage(sharingContentArray[4], false);		
		            }
		            
		            // Rewrites fields 0 and 1 of the array stored as bgLayout's tag to
		            // "JUSTGOBACK" and the 1-based row number, so the third row (i2 = 2) gets "3";
		            // the text views already show the original field 0.
		            if(requestType.contains("JUSTGOBACK")) {
		            	
		            	if(sharingContentArray[1].equalsIgnoreCase("1")) {
		            		Array.set(sharingContentArray, 0, new String("JUSTGOBACK"));
		            		Array.set(sharingContentArray, 1, new String(Integer.toString(i2+1)));
		            	} else {
		            		Array.set(sharingContentArray, 0, new String("JUSTGOBACK"));
		            		Array.set(sharingContentArray, 1, new String(Integer.toString(i2+1)));
		            	}
		            }
				 
			 }
	            
	            // Header rows never reach this line because of the continue, so itemView here is
	            // always a button or comment row from this pass.
	            scrollLayout2.addView(itemView);
	        	 
			 }
	
		} else if(requestType.contains("_ERROR_")) {
			
			// Only an exact "_ERROR_" payload for a paging request hides the in-flight progress
			// bar and clears its tag, so the next button can be tapped again.
			if(s.equals("_ERROR_")) {
				
				if(requestURL.contains("&cpage=")) {
					
					 LinearLayout scrollLayout = (LinearLayout)i().findViewById(R.id.scrollLayout);
					  ProgressBar buttonProgBar = (ProgressBar)scrollLayout.findViewWithTag("moreButtonOnProgress");
					  buttonProgBar.setVisibility(View.INVISIBLE);
					  buttonProgBar.setTag(null);
				}
			}
			
		}  
		
	}

}
