/*
 * Shows one detail page fetched from the server. w0 reads the "requestURL" extra, keeps the part
 * after "bbappsa/" as pageId and requests cpgUrl + "bbappsa/" + pageId. HTTPRequestCallback then
 * Base64-decodes the reply, splits it on "|" into positional fields, and fills the detail_item
 * layout: a banner for each item starting with "bbappsa/?banner", a WebView for each other item,
 * and a music icon or video thumbnail when the page is a media item. A ".mid" file is fetched by a
 * second request whose reply goes to MediaRequestCallback, and d0 releases the player that method
 * creates. Links tapped inside the WebViews go through myWebViewClient, which opens a product
 * list, a product detail or a general VIEW intent.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import b.e.a.d;

public class workshopDetail_1 extends d {
	
	FrameLayout uploadIndicator;
	
	private CommonLibrary commonLibrary = new CommonLibrary();
	private String requestUrl;
	/**
	 * Stays "0" when requestURL has no text after "bbappsa/", because that parsing error is
	 * swallowed in w0; the request is then made for page "0".
	 */
	public String pageId = "0";
	private URLHTTPDispatcher dispatcher;
	
	Toast loadingToast;
	URLHTTPDispatcher mediaDispatcher;
	
	/**
	 * Written into the saved-state bundle under the key "html" by t0.
	 */
	String htmlContent = null;
	
	/**
	 * Used as the title in the "backGroup" extra only when longer than two characters; otherwise
	 * "Produk" is sent.
	 */
	private String backGroupTitle = "";
	/**
	 * Passed on as intentLevel + 1 to screens opened from links, so with the default of 1 they
	 * receive 2.
	 */
	private int intentLevel = 1;
	
	DynamicImageView musicView;
	Drawable musicIcon;
	MediaPlayer mediaPlayer;
	
	TextView blankText;
	
	@Override
	public View c0(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) { 	
		
		g1(true);	
		// attachToRoot is false, so container only supplies layout parameters and the view is
		// returned unattached.
		return i.inflate(R.layout.workshop_detail_1, container, false);
	}
	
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
			
			// The launching intent must carry extras with a "requestURL" string; with no extras
			// this line throws before any request is made.
			requestUrl = i().getIntent().getExtras().getString("requestURL");
			
			// If splitString yields fewer than two pieces, x[1] throws, the catch ignores it and
			// pageId keeps its previous value.
			try {
			String[] x;
			
			x = commonLibrary.splitString(requestUrl, "bbappsa/");
			
			pageId = x[1];
			
			}
			catch(Exception x) {
				
			}
			
			dispatcher = new URLHTTPDispatcher();
			// super.w0 is called only after this request is issued, so the reply can arrive at
			// HTTPRequestCallback while the rest of the view setup continues.
			dispatcher.sendRequest(workshopDetail_1.this, i().getApplicationContext(), commonLibrary.cpgUrl + "bbappsa/" + pageId, false);
		
		super.w0(view, savedInstanceState);
	    
	} 
	
	/**
	 * Named by the string "MediaRequestCallback" passed to sendRequest for a ".mid" item. The
	 * reply is Base64 of the file; it is written to the cache and played until it ends or this
	 * page is destroyed.
	 */
	public void MediaRequestCallback(String s, String requestType, String requestURL) {
		try {
			// A single fixed file name is used, so each new song overwrites the previous one in
			// the cache directory.
			File songFile = new File(i().getCacheDir(), "mid.mid");
			FileOutputStream outputStream = new FileOutputStream(songFile);
			outputStream.write(Base64.decode(s, Base64.DEFAULT));
			outputStream.close();
			// MediaPlayer.create returns null when the file cannot be prepared; the following call
			// then throws, and like any decode or write failure it lands in the catch below, so
			// nothing plays.
			mediaPlayer = MediaPlayer.create(i(), Uri.fromFile(songFile));
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// The player frees itself once the song reaches its end.
					mp.release();
				}
			});
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void d0() {
		try {
			// mediaPlayer is null unless a ".mid" reply was played; the empty catch absorbs the
			// resulting exception and any error from releasing, so super.d0 always runs.
			mediaPlayer.release();
		} catch (Exception e) { }
		super.d0();
	}

	public void HTTPRequestCallback(String s, String requestType, String requestURL) {
		String itemData;
		
		// A requestType containing "text" marks a usable reply; one containing "_ERROR_" leads to
		// no action in this class.
		if (requestType.contains("text")) {
		
		 // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
		 itemData = new String(Base64.decode(s, Base64.DEFAULT));
		 
			 // Fields used by position: 0 title, 1 page type ("6" for media), 2 the item list, 5
			 // banner image or ".", 6 media file path, 8 video path or ".", 12 share link, 16
			 // video thumbnail path.
			 String[] lineArray = commonLibrary.splitString(itemData, "|");
			 
			 // notif
			 try {
				 
				 // Two notifications are tracked in the cache database under "notif_" plus their
				 // number, each holding a URL ending. When this page's URL ends with a stored
				 // value, that notification is cancelled and its cache entry is overwritten with
				 // an empty value. Any exception here, such as a missing entry, skips the rest of
				 // this block silently.
				 String notifIdStr1, notifIdStr2;
				 String notifUrlStr1, notifUrlStr2;
				 
				 notifIdStr1 	= "notif_"+Integer.toString(201507271);
				 notifIdStr2 	= "notif_"+Integer.toString(201507272);
				 
				 
				 // The database is opened just before and closed right after each group of cache
				 // reads or writes.
				 commonLibrary.openCacheDatabase(i().getApplicationContext());
			
				 notifUrlStr1	= commonLibrary.getCacheValue(notifIdStr1).value;
				 notifUrlStr2	= commonLibrary.getCacheValue(notifIdStr2).value;
				 
				 commonLibrary.closeCacheDatabase();
				 
				 if(requestURL.endsWith(notifUrlStr1)){
					 
					 commonLibrary.cancelNotification(i().getApplicationContext(), 201507271);
					 
					 commonLibrary.openCacheDatabase(i().getApplicationContext());
					 commonLibrary.saveCache(notifIdStr1, "", "0");
					 commonLibrary.closeCacheDatabase();
					 
				 }
				 if(requestURL.endsWith(notifUrlStr2)){ 
					 
					 commonLibrary.cancelNotification(i().getApplicationContext(), 201507272);
					 
					 commonLibrary.openCacheDatabase(i().getApplicationContext());
					 commonLibrary.saveCache(notifIdStr2, "", "0");
					 commonLibrary.closeCacheDatabase();
					 
				 }
				 
			 } catch(Exception x) {
				 
			 }
			 
			 
			 
			 // Each piece of field 2 separated by "{.NEWS.}" becomes one block of the page, either
			 // a banner reference or HTML text.
			 String[] itemListArray = commonLibrary.splitString(lineArray[2], "{.NEWS.}");
			 
			 String itemTitle       = "";
			 
			 if(lineArray.length > 0) {
			     itemTitle		= lineArray[0];
			 } 
			 String shareContent    = "";
			 
			 try {
			 
			 // Inside a try so that a reply with fewer than 13 fields just leaves shareContent
			 // empty.
			 shareContent += "Hi,\n\nTeman Anda ingin membagi informasi : "+lineArray[0]+" dengan Anda.\n\nklik link dibawah ini :\n"+lineArray[12];
			 
			 } catch(Exception x) {
				 
			 }
			 
			 // Every view built below is appended to, or inserted into, this layout.
			 final LinearLayout itemDetailLayout = (LinearLayout) i().findViewById(R.id.detail_item);
				 
				 // The Handler uses the current thread's looper. The posted runnable only runs
				 // after this callback returns, so the views below are added first. It runs one
				 // second later and then hides the upload indicator.
				 Handler handler = new Handler();
	                handler.postDelayed(new Runnable()
	                {
	                    public void run()
	                    {
	                        
	                        try {
	                        // The lookup is inside the try so that, if the view is no longer there
	                        // after the delay, the failure is ignored.
	                        uploadIndicator = (FrameLayout) i().findViewById(R.id.indi_upload);
	             		    uploadIndicator.setVisibility(View.GONE);
	                        
	                        } catch(Exception x) {
	                        	
	                        }
	                    }
	                }, 1000);
			     
			     for(int i = 0; i < itemListArray.length; i++) { 
			    	 
			    	 // small banner / big banner
			    	 
				     if(itemListArray[i].toLowerCase().startsWith("bbappsa/?banner")) {
				    	 
				    	 BannerViewImage bannerImage;
				    	 
				    	 // A 13 dp spacer goes above each banner.
				    	 final Space space0 			 = new Space(i().getApplicationContext());
				    		 
				    		 // Create layout parameters for View
				    		 final ActionBar.LayoutParams spaceLayoutParams = 
				    		 		new ActionBar.LayoutParams(
				    		                ActionBar.LayoutParams.WRAP_CONTENT, 
				    		                commonLibrary.dpToPx(i().getApplicationContext(), 13));
				    		     // Specify spacer View layout parameters
				    		 space0.setLayoutParams(spaceLayoutParams);
				    		     // Add spacer to your layout
				    		 itemDetailLayout.addView(space0);
				    		      
				    	 // Only a banner that is the very first item gets the ic_loadic_pict_2
				    	 // drawable id; every later banner passes 0.
				    	 if(i == 0) {
				    		 
				    		 bannerImage = new BannerViewImage(i().getApplicationContext(), itemListArray[i], R.drawable.ic_loadic_pict_2);
				    	 } else {
				    		 
				    		 bannerImage = new BannerViewImage(i().getApplicationContext(), itemListArray[i], 0);
				    	 }
				    	 
				    	 itemDetailLayout.addView(bannerImage);
				    	 
				     } else {
		            	 
		            	 WebView webView;
				
                               // Each text item gets its own WebView, and myWebViewClient makes
                               // taps inside it go through shouldOverrideUrlLoading.
                               webView 	 	 = new WebView(i().getApplicationContext());
                               webView.setWebViewClient(new myWebViewClient());
                               String mimeType = "text/html";
		            	       String encoding = "utf-8";
         
                               // With several items each is loaded as raw HTML; only a page with
                               // exactly one item is rewritten below.
                               String htmlText = itemListArray[i];
                               
                               /* auto link */
                        if(itemListArray.length == 1) {               
	                	   
	            			// Line breaks become <br> first, because Html.fromHtml would otherwise
	            			// collapse them; for example "a\r\nb" becomes "a<br>b".
	            			itemListArray[i] = itemListArray[i].replaceAll("(?:\n|\r\n)", "<br>");
	                	   
	                	   Spannable text;
	                	             text            = (Spannable) Html.fromHtml(itemListArray[i]);
	                	   // Linkify.ALL turns plain web addresses, email addresses and phone
	                	   // numbers into links before the text is converted back to HTML and
	                	   // wrapped in a justified, 97% wide table.
	                	   Linkify.addLinks(text, Linkify.ALL);
	                	   itemListArray[i]     = Html.toHtml(text);
                        	
                        	htmlText 	= "<html><head></head><body style=\"text-align:justify\">"+
			            			      "<table width=\"97%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">"+
			 					 				  "<tr><td style=\"text-align:justify\" >"+
			      					  itemListArray[i] +
			   					"</b></td></tr>"+
			   				  "</table></body></html>";
                        		
                        }
                               
                            // The WebView goes in before its 30 dp spacer, so each text block is
                            // followed by a gap.
                            itemDetailLayout.addView(webView);
					        
		                    final Space space1 			 = new Space(i().getApplicationContext());
		                    
		                    // Create layout parameters for View
		                    final ActionBar.LayoutParams spaceLayoutParams = 
		                    		new ActionBar.LayoutParams(
		                                    ActionBar.LayoutParams.WRAP_CONTENT, 
		                                    commonLibrary.dpToPx(i().getApplicationContext(), 30));
		                        // Specify spacer View layout parameters
		                    space1.setLayoutParams(spaceLayoutParams);
		                        // Add spacer to your layout
		                    itemDetailLayout.addView(space1);
                               
                               // cpgUrl is the base URL, so relative links resolve against the
                               // server and a tapped relative link begins with cpgUrl, which
                               // shouldOverrideUrlLoading strips by length.
                               webView.loadDataWithBaseURL(commonLibrary.cpgUrl, htmlText, mimeType, encoding, null);
                               
                               webView.setOnClickListener(new View.OnClickListener() {                
                                   @Override
                                   public void onClick(View v) {

                                   }
                               });
                               
				     }//else end
			     } // for end
			     
			     // A tracking-order request whose item text reports no data also shows a short
			     // message.
			     if(requestURL.contains("?trackingorderz=") && lineArray[2].contains("data tidak ditemukan")) {
			    	 Toast.makeText(i().getApplicationContext(), "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
			     }
			     
			     // Only a single-item page with a real banner (field 5 not ".") gets it, inserted
			     // at index 1, directly after the layout's first child.
			     if(itemListArray.length == 1 && !lineArray[5].equals(".")) {
			    	 itemDetailLayout.addView(new BannerViewImage(i().getApplicationContext(), lineArray[5], 0), 1);
			     }
			     
			     // media item: music or video
			     if(lineArray[1].equals("6") && !lineArray[8].equals(".")) {
			    	 
			    	 commonLibrary.openCacheDatabase(i().getApplicationContext());
			    	 String radioIsON = commonLibrary.getCacheValue("radioIsON").value;
			    	 commonLibrary.closeCacheDatabase();
			    	 
			    	 // The extension of field 6 is compared in lower case, so ".MID" and ".mid"
			    	 // take the same branch.
			    	 if(lineArray[6].toLowerCase().endsWith(".mid")) {
			    		 
			    		 musicView = new DynamicImageView(i().getApplicationContext());
			    		 musicIcon = A().getDrawable(R.drawable.ic_loadic_music_2);
			    		 musicView.setImageDrawable(musicIcon);
			    		 itemDetailLayout.addView(musicView, 1);
			    		 
			    		 loadingToast = Toast.makeText(i().getApplicationContext(), "sedang memuat musik..", Toast.LENGTH_SHORT);
			    		 loadingToast.show();
			    		 
			    		 mediaDispatcher = new URLHTTPDispatcher();
			    		 // Naming "MediaRequestCallback" routes this reply to that method instead
			    		 // of HTTPRequestCallback; the URL is cpgUrl followed by field 6.
			    		 mediaDispatcher.sendRequest(this, i().getApplicationContext(), commonLibrary.cpgUrl + lineArray[6], false, "", "MediaRequestCallback");
			    		 
			    	 } else if(lineArray[6].toLowerCase().endsWith(".mp3")) {
			    		 
			    		 musicView = new DynamicImageView(i().getApplicationContext());
			    		 musicIcon = A().getDrawable(R.drawable.ic_loadic_music_2);
			    		 musicView.setImageDrawable(musicIcon);
			    		 itemDetailLayout.addView(musicView, 1);
			    		 
			    		 loadingToast = Toast.makeText(i().getApplicationContext(), "sedang memuat musik..", Toast.LENGTH_SHORT);
			    		 loadingToast.show();
			    		 
			    	 } else if(lineArray[6].toLowerCase().endsWith(".mp4")) {
			    		 
			    		 // The video URL comes from field 8 and the thumbnail from field 16, both
			    		 // appended to cpgUrl.
			    		 final String videoUrl = lineArray[8];
			    		 
			    		 DynamicImageView videoImage = new DynamicImageView(i().getApplicationContext());
			    		 videoImage.loadImage(commonLibrary.cpgUrl + lineArray[16], false, R.drawable.ic_loadic_pict_2);
			    		 videoImage.setOnClickListener(new View.OnClickListener() {
			    			 @Override
			    			 public void onClick(View v) {
			    				 Uri uri = Uri.parse(commonLibrary.cpgUrl + videoUrl);
			    				 Intent intent = new Intent();
			    				 intent.setAction(Intent.ACTION_VIEW);
			    				 intent.setDataAndType(uri, "video/*");
			    				 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			    				 j1(intent);
			    			 }
			    		 });
			    		 
			    		 // 15 dp in pixels; at a density of 2.0 this gives 30 px, used both for
			    		 // the spacers and the title's left padding.
			    		 int padding = (int) (15 * i().getApplicationContext().getResources().getDisplayMetrics().density);
			    		 
			    		 TextView videoTitle = new TextView(i().getApplicationContext());
			    		 videoTitle.setText(lineArray[0]);
			    		 videoTitle.setTextColor(0xFF7C587C);
			    		 videoTitle.setTextSize(16.0f);
			    		 videoTitle.setTypeface(Typeface.DEFAULT_BOLD);
			    		 videoTitle.setPadding(padding, 0, 0, 0);
			    		 
			    		 Space spaceTop = new Space(i().getApplicationContext());
			    		 spaceTop.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, padding));
			    		 Space spaceMiddle = new Space(i().getApplicationContext());
			    		 spaceMiddle.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, padding));
			    		 Space spaceBottom = new Space(i().getApplicationContext());
			    		 spaceBottom.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, padding));
			    		 
			    		 // Inserting at indexes 1 to 5 places spacer, title, spacer, thumbnail,
			    		 // spacer right after the first child; a banner inserted earlier at index
			    		 // 1 is pushed down to index 6.
			    		 itemDetailLayout.addView(spaceTop, 1);
			    		 itemDetailLayout.addView(videoTitle, 2);
			    		 itemDetailLayout.addView(spaceMiddle, 3);
			    		 itemDetailLayout.addView(videoImage, 4);
			    		 itemDetailLayout.addView(spaceBottom, 5);
			    	 }
			     }
			     
			     blankText = new TextView(i().getApplicationContext());
			     blankText.setBackgroundColor(0x00FFFFFF);
			     blankText.setTextColor(0x00FFFFFF);
			     blankText.setText("\n");
			     blankText.setVisibility(View.INVISIBLE);
					
		} else if(requestType.contains("_ERROR_")) {
			
		}
		
	}
	
	/**
	 * Chooses the target by the link's ending: "#_li" opens ProductList, "#_de" opens
	 * ProductDetail, anything else goes to a general VIEW intent; each case returns true, so the
	 * WebView never navigates itself.
	 */
	private class myWebViewClient extends WebViewClient {
		
		 public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        super.onPageStarted(view, url, favicon);
		 }
		
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
         	 if(url.endsWith("#_li")) {
	        	 
        	// The link must begin with cpgUrl; only that length is cut off and "#_li" stays, so
        	// cpgUrl + "x=1#_li" becomes the extra "bbappsa/?x=1#_li".
        	String webURL = url.substring(commonLibrary.cpgUrl.length());
             
        	 Intent intent = new Intent(i().getApplicationContext(), ProductList.class);
        	 intent.putExtra("requestURL", "bbappsa/?"+webURL);
        	 intent.putExtra("intentLevel", intentLevel+1);
        	 
        	 String titleStr = "Produk";
        	 
        	 if(backGroupTitle.length() > 2) titleStr = backGroupTitle;
        	 
        	 // The "backGroup" extra is three fields joined by "{|||}": the title, a store address
        	 // and "1".
        	 intent.putExtra("backGroup", titleStr+"{|||}http://www.store.example/m{|||}1"); 
        	 
        	 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	 
        	 j1(intent);
        	 
        	 return true;
         } else if(url.endsWith("#_de")) {
        	 
        	 int headIndex = url.indexOf("#_de");
        	 
        	 // Keeps the text between cpgUrl and "#_de", so cpgUrl + "bbappsa/?p=7#_de" becomes
        	 // "bbappsa/?p=7"; this is sent as requestURL and appended to backGroup after "{,,,}".
        	 url = url.substring(commonLibrary.cpgUrl.length(), headIndex);       	 
        	 
        	 Intent intent = new Intent(i().getApplicationContext(), ProductDetail.class);
        	 intent.putExtra("intentLevel", intentLevel+1);
        	 
        	 String titleStr = "Produk";
        	 
        	 if(backGroupTitle.length() > 2) titleStr = backGroupTitle;
        	 
        	 intent.putExtra("requestURL", url);
       	 	 intent.putExtra("backGroup", titleStr+"{|||}http://www.store.example/m{|||}1{,,,}"+url);
        	 
        	 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        	 
        	 j1(intent);
        	 return true;
         } else {
             // Otherwise allow the OS to handle it
        	 j1(new Intent("android.intent.action.VIEW").setData(Uri.parse(url)));
        	 return true;
           } 
         }
     }
	
	private class MyWebChromeClient extends WebChromeClient {
		
		workshopDetail_1 activity;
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
}
