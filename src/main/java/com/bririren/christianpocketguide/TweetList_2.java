/*
 * Builds a paged list of comment rows for one news item from a text reply, and routes web content
 * events to native dialogs and intents. w0 takes a news id from the "requestURL" extra and sends
 * the first request through URLHTTPDispatcher. HTTPRequestCallback takes each reply: it decodes
 * Base64 text into comma-separated records of pipe-separated fields and appends rows to
 * scrollLayout2. It tells page replies apart by "&cpage=" in urlStr. Each Next button sends the
 * next page request and uses its progress bar's tag as a busy flag, which the error branch clears.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.e.a.d;

import java.lang.reflect.Array;

public class TweetList_2 extends d {

	/**
	 * Overwritten by every record the callback builds, so these hold only the most recently
	 * inflated row and button.
	 */
	View 				itemView;
	LinearLayout 		itemButton;
    /**
     * Replaced by a fresh dispatcher for each request: once in w0 and again on every accepted Next
     * click.
     */
    private URLHTTPDispatcher dispatcher;
	private CommonLibrary commonLibrary = new CommonLibrary();
    private String requestUrl;
    /**
     * Stays "0" when w0 cannot pull an id from the request URL, because that exception is
     * swallowed; it is then sent as the newszid parameter as it is.
     */
    public String newsId = "0";
    /**
     * Read by each Next click; only the value "textmenu" lets a click send a page request.
     */
    private String menuType = "textmenu";
	
	@Override
	public View c0(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		g1(true);
		// With attachToRoot false, the inflated view is returned unattached, and container only
		// supplies its layout parameters.
		return inflater.inflate(R.layout.news_detail_2, container, false);
	}

	String htmlContent = null;
	
	@Override
	public void f0() {
		super.f0();
	}

	
	@Override
	public void t0(Bundle outState) {

		super.t0(outState);		
		outState.putString("html", htmlContent);
	}
	
	@Override
	public void w0(View view, Bundle savedInstanceState) {

	     requestUrl = i().getIntent().getExtras().getString("requestURL");
	     try {
	    	 // Example: if the text after "bbappsa/" is "?newsid=42", splitting that on "=" leaves
	    	 // "42" at index 1. A URL lacking either marker throws inside the try, so newsId keeps
	    	 // its earlier value.
	    	 String arrContent[] = commonLibrary.splitString(requestUrl, "bbappsa/");
	    	 arrContent = commonLibrary.splitString(arrContent[1], "=");
	    	 newsId = arrContent[1];
	     }catch(Exception ex) {}
	     dispatcher = new URLHTTPDispatcher();
	     // This first URL carries no "&cpage=", so its reply does not take the button-removal path
	     // in the callback.
	     dispatcher.sendRequest(this, this.i().getApplicationContext(), commonLibrary.cpgUrl+"bbappsa/?viewnewscomment=&newszid="+newsId+"&tab2=yes", true);
	     
		super.w0(view, savedInstanceState);		
	}

    public void HTTPRequestCallback(String msg, String msgType, String urlStr) {
         // Only replies whose msgType contains "text" carry list data; msg must be valid Base64 or
         // decode throws.
         if(msgType.contains("text")) {
       	  String boundary = new String(Base64.decode(msg, Base64.DEFAULT));
       	  String arrContent[] = commonLibrary.splitString(boundary, ",");
       	  // A page reply follows a click on the Next button that was appended last. Removing the
       	  // last child of scrollLayout2 therefore drops that button before the new rows are added
       	  // after it.
       	  if(urlStr.contains("&cpage=")) {  
    		  ((LinearLayout)this.i().findViewById(R.id.scrollLayout2)).removeViewAt(((LinearLayout)this.i().findViewById(R.id.scrollLayout2)).getChildCount() - 1); //remove the loading button
    	  }
       	  // Field 2 of each record picks the row kind: a value containing "&cpage=" makes a Next
       	  // button, "." makes a heading, and anything else makes an item row.
       	  for(int counter = 0; counter < arrContent.length; counter++) {
         	  String arrSubContent[] = commonLibrary.splitString(arrContent[counter], "|");         		  
    		  LinearLayout llLayout = (LinearLayout)this.i().findViewById(R.id.scrollLayout2);
    		  LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this.i().getApplicationContext());
    		  int childCount = 0;
    		  if (counter == 0) {
        		  childCount = llLayout.getChildCount(); 
    		  }
    		  // next page needed so add a "Next" button 
	    	  if(arrSubContent[2].contains("&cpage=")) {
				  itemView = inflater.inflate(R.layout.nextbutton2, null); 
		    	  itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton02);
		    	  itemButton.setTag(arrSubContent);	         		  
		    	  itemButton.setOnClickListener(new View.OnClickListener() {
		              public void onClick(View v) {
		      			    ProgressBar pb = (ProgressBar)v.findViewById(R.id.ProgressBar2);
		      			    // The progress bar's tag is the busy flag: further clicks while a page
		      			    // loads find it set and do nothing. A successful reply removes the
		      			    // whole button.
		      			    if(menuType.equals("textmenu") && pb.getTag() == null) {  //not on progress;  textmenu is for text menu
		      			      pb.setVisibility(View.VISIBLE); //Start to loading next page, progress bar will keep spinning until finish loading
		      			      pb.setTag("moreButtonOnProgress");
		      	    	      dispatcher = new URLHTTPDispatcher();
		      	    	      // Field 2 is a path appended to cpgUrl; since it contains "&cpage=",
		      	    	      // its reply first removes this button.
		      	    	      dispatcher.sendRequest((d) TweetList_2.this, TweetList_2.this.i().getApplicationContext(),commonLibrary.cpgUrl+arrSubContent[2], true);
		              	  }
		              }
		          });		    		  
				} else {
					// insert item	
					  if(arrSubContent[2].equalsIgnoreCase(".")) {  //a category
						  // Heading rows are added right here and skip the shared addView at the
						  // bottom through continue. Without it, the previous itemView, which
						  // already has a parent, would be added a second time and throw.
						  View categoryView = inflater.inflate(R.layout.custombutton10a, null);
						  ((LinearLayout)categoryView.findViewById(R.id.customButton00)).setTag(arrSubContent);
					  	     TextView textViewButton1 = (TextView)categoryView.findViewById(R.id.TextView01);
					  	     textViewButton1.setText(arrSubContent[0]);
					  	     textViewButton1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					  	     textViewButton1.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
					           llLayout.addView(categoryView); 		  
					           continue;
					  } else {  //just an item
						    itemView = inflater.inflate(R.layout.custombutton16b, null);
					    	itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);  
							LinearLayout llBgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
					  		// Stripes by record position: counter 0 gets #F7F7F7, 1 gets #FFFFFF,
					  		// and 2 gets #F7F7F7 again. Headings also advance counter, and every
					  		// page restarts at 0.
					  		llBgRelCom.setBackgroundColor(Color.parseColor((counter % 2) == 0 ? "#F7F7F7" : "#FFFFFF"));    
				    		// The whole record becomes the row background's tag, so any reader of
				    		// that tag sees the in-place edits made in the JUSTGOBACK step below.
				    		llBgRelCom.setTag(arrSubContent);  					         		     

						    TextView txtName = (TextView)itemView.findViewById(R.id.TextView01);
						    TextView txtDatecContact = (TextView)itemView.findViewById(R.id.TextView02);
						    TextView txtReligion = (TextView)itemView.findViewById(R.id.TextView08);
						    // Field 10 is shown as HTML; a record with fewer than 11 fields throws
						    // on that index, and the catch shows field 0 as plain text instead.
						    try {
						    	txtName.setText(Html.fromHtml(arrSubContent[10]));
						    } catch (Exception ex){ //in case arrSubContent[10] is not sent.
						    	txtName.setText(arrSubContent[0]);
						    } 
						    txtDatecContact.setText(arrSubContent[5]);
						    txtReligion.setText(arrSubContent[6]);
						    // Field 4 is loaded as an image only when longer than one character,
						    // so empty or one-character values leave the image view as inflated.
						    if(arrSubContent[4].length() > 1) {  //has image
								NetImageView netImageView = (NetImageView)itemView.findViewById(R.id.imageView1);
								netImageView.loadImage(arrSubContent[4], false);
						    }				    

						    // For JUSTGOBACK replies, the tagged record is rewritten whatever
						    // field 1 held: field 0 becomes "JUSTGOBACK" and field 1 the 1-based
						    // position, so counter 2 gives "3".
						    if(msgType.contains("JUSTGOBACK")) {
						    	if(arrSubContent[1].equalsIgnoreCase("1")) {
						    		Array.set(arrSubContent, 0, new String("JUSTGOBACK"));
						    		Array.set(arrSubContent, 1, new String(Integer.toString(counter+1)));
						    		
						    	} else {
						    		Array.set(arrSubContent, 0, new String("JUSTGOBACK"));
						    		Array.set(arrSubContent, 1, new String(Integer.toString(counter+1)));
						    	}
						    }
					  } 
		       	  }
	    	  // Adds the Next button or item row built above. The button stays the final child,
	    	  // which the removal at the top relies on, only if its record comes last in the
	    	  // reply.
	    	  llLayout.addView(itemView);
       	  }
      	  
          } else if(msgType.contains("_ERROR_") && msg.equals("_ERROR_")) {
        	  // Only page requests start a progress bar, so a failed first load changes nothing
        	  // here. The bar is found by its busy tag, hidden and untagged so the Next button can
        	  // be clicked again.
        	  if(urlStr.contains("&cpage=")) {
        	  		LinearLayout llLayout = (LinearLayout)this.i().findViewById(R.id.scrollLayout);
        			    ProgressBar pb = (ProgressBar)llLayout.findViewWithTag("moreButtonOnProgress");
           			    pb.setVisibility(View.INVISIBLE); //loading failed, stop the progress bar
           			    pb.setTag(null); //remove "moreButtonOnProgress"           			    
        	  }            	  
          }
	}	

    /**
     * Turns page JavaScript alert and confirm calls into AlertDialogs built on tweetList.i().
     */
    private class MyWebChromeClient extends WebChromeClient {
    	TweetList_2 tweetList;
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
                {
            // The dialog cannot be cancelled, so OK is the only way out, and it confirms the
            // result so the page's script resumes.
            new AlertDialog.Builder(tweetList.i())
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

           // Returning true tells the WebView this dialog is handled here, so it shows none of its
           // own.
           return true;
                };

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result)
                            {
                // OK calls confirm and Cancel calls cancel, which the page's confirm() call sees
                // as true and false.
                new AlertDialog.Builder(tweetList.i())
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

    }  //end of MyWebChromeClient

    private class MyWebViewClient extends WebViewClient
    {
    	TweetList_2 tweetList;
    @SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
  	   	  //use this method to do something if you click a link on your webpage.
    			if (url.contains(tweetList.commonLibrary.cpgUrl)) {
      	   	  //open another page within the WebView
    				if(url.toLowerCase().endsWith(".mp4")) {	    			
    					Uri video = Uri.parse(url);
    					Intent starter = new Intent();
    					starter.setAction(android.content.Intent.ACTION_VIEW);
    					starter.setDataAndType(video, "video/*");
    					starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    					tweetList.j1(starter);
    					return true;
    				} else {
      	   	  	  // Other cpgUrl links load inside the same WebView.
      	   	  	  view.loadUrl(url);
      	   		  return true;
    				}

    			}
     				
   	   	  // Links off cpgUrl also load in this WebView. Returning true after loadUrl stops the
   	   	  // WebView from loading the URL a second time by itself.
   	   	  view.loadUrl(url);
   		  return true;
	   }

    }//end of MyWebViewClient
}
