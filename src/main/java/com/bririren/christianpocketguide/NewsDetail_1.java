/*
 * Renders a content item fetched by id into the detail_item LinearLayout and adds font controls,
 * link routing and attached media playback. w0 sends the page request and a separate comment-count
 * request. HTTPRequestCallback decodes the Base64 reply, splits it on "|" and "{.NEWS.}", and
 * fills the layout with banners, WebViews and optional music or video views. A MIDI attachment is
 * fetched through a second dispatcher; MediaRequestCallback writes its bytes to a cache file and
 * plays them with a MediaPlayer that holds audio focus. The font size lives in fontSize, is
 * applied to the WebView children and is kept in the cache database under "webviewFontSize"; d0
 * cancels both dispatchers, destroys the tracked WebViews and releases the player.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar.LayoutParams;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import b.e.a.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewsDetail_1 extends d implements OnAudioFocusChangeListener{
	
	/**
	 * Used for string splitting, cache-database access, dp conversion and the base URLs; each
	 * cache read or write here is bracketed by openCacheDatabase and closeCacheDatabase.
	 */
	private CommonLibrary commonLibrary = new CommonLibrary();
	/**
	 * Kept as a field so d0 can cancel the page request.
	 */
	private URLHTTPDispatcher pageDispatcher;
	/**
	 * Set from the "requestURL" intent extra in w0; both itemId and the comment-count parameter
	 * are cut from it.
	 */
	private String requestUrl;
	/**
	 * Starts at 16, is replaced by the cached value once a reply arrives, and moves by one per
	 * button press.
	 */
	private int fontSize = 16;
	
	/**
	 * Looks only at direct children of detail_item and matches them by the simple class name
	 * "WebView", so a WebView nested deeper, or a subclass with another simple name, keeps its
	 * size.
	 */
	private void applyFontSize(int size){
		LinearLayout tempContent =(LinearLayout)i().findViewById(R.id.detail_item);
		for (int i = 0; i < tempContent.getChildCount(); i++){
			String className = tempContent.getChildAt(i).getClass().getSimpleName();
			if (className.equals("WebView")){
				((WebView)tempContent.getChildAt(i)).getSettings().setDefaultFontSize(size);
			}
		}
		
		// Saving on every call means the next reply restores the last size the user picked.
		commonLibrary.openCacheDatabase(i().getApplicationContext());
		commonLibrary.saveCache("webviewFontSize", String.valueOf(size), "0");
		commonLibrary.closeCacheDatabase();
	}
	
	/**
	 * Pre-decrement so the field and the applied size match, e.g. 16 becomes 15 before it is
	 * applied and saved.
	 */
	private void decreaseFontSize(){
		applyFontSize(--fontSize);
	}
	
	private void increaseFontSize(){
		applyFontSize(++fontSize);
	}
	
	/**
	 * Created anew for each MIDI playback and also driven by onAudioFocusChange.
	 */
	MediaPlayer mediaPlayer = null;
	/**
	 * Holds the stream that backs the player so d0 can close it.
	 */
	private FileInputStream midiStream;
	
	/**
	 * Passes this object as the listener, so focus changes come back to onAudioFocusChange;
	 * abandoning with the same listener undoes the request.
	 */
	private void setAudioFocus(boolean focus){
		AudioManager am = (AudioManager) i().getSystemService(Context.AUDIO_SERVICE);
		if (focus){
	        am.requestAudioFocus(this,
	        		AudioManager.STREAM_MUSIC, // music stream
	        		AudioManager.AUDIOFOCUS_GAIN); 
	        
		}else{
			am.abandonAudioFocus(this);  // give the audio focus back
		}
	}
	
	/**
	 * Writes the decoded bytes to a cache file, opens it, hands its file descriptor to a new
	 * MediaPlayer and prepares it asynchronously; playback starts in onPrepared. Focus is
	 * requested and orientation locked to portrait before any file work.
	 */
	private void playMusic(byte[] MusicBinary) {
	    try {
	    	setAudioFocus(true);
	    	i().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	// statusToast holds the loading toast shown when the MIDI request was sent; cancelling
	    	// it lets the playing toast replace it at once.
	    	statusToast.cancel();
	    	statusToast = Toast.makeText(i(), "sedang memainkan musik..", Toast.LENGTH_SHORT);
	    	statusToast.show();
			
	    	// A fixed file name, so each playback overwrites the previous file.
	    	File outputFile = new File(i().getCacheDir(), "mid.mid");
	    	
            FileOutputStream outputStream = new FileOutputStream(outputFile);
            outputStream.write(MusicBinary);
            outputStream.flush();
            // The stream is closed before reopening so every byte is on disk when the player reads
            // it.
            outputStream.close(); 
	    	
	    	
			// This stream must stay open while the player uses its descriptor; the completion and
			// error listeners close it, and d0 closes it through midiStream.
			final FileInputStream inputStream = new FileInputStream(outputFile);
			midiStream = inputStream;
			mediaPlayer = new MediaPlayer();
			
			mediaPlayer.setOnPreparedListener(new OnPreparedListener(){
	
				@Override
				public void onPrepared(MediaPlayer arg0) {
					 // Preparing is done, so the music icon is hidden and playback begins.
					 musicIcon.setVisibility(View.INVISIBLE);
					 arg0.start();
				}
			});
        	
			// When playback ends, the player is released, which also gives up audio focus, and the
			// stream is closed; errors from either step are swallowed.
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() { 
	            public void onCompletion(MediaPlayer mp) {
			    	try {
			    		releasePlayer(mp);
		    			inputStream.close();
		    		} catch (Exception thrownEx) {}
	            }
	        });

			// Returning false makes MediaPlayer also call the completion listener, so cleanup can
			// run twice; releasePlayer and the try block absorb the second attempt.
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
	            public boolean onError(MediaPlayer mp, int what, int extra) {
			    	try {
			    		releasePlayer(mp);
		    			inputStream.close();
		    		} catch (Exception thrownEx) {}
	              return false;
	            }
	        });

			try {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(inputStream.getFD());
				mediaPlayer.prepareAsync();
				// On success the method ends here; the code below runs only if one of the setup
				// calls threw.
				return;

			} catch (IllegalArgumentException e) {
				e.printStackTrace();

			} catch (SecurityException e) {
				e.printStackTrace();

			} catch (IllegalStateException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Setup failed, so the stream is closed and the player released to leave nothing open.
			try {
				inputStream.close();
			} catch (IOException e) { }
			
			
			
			releasePlayer(mediaPlayer);
		    
	    } catch (IOException ex) {
			releasePlayer(mediaPlayer);
	    }
	}


	/**
	 * Gives up focus first, then stops and releases; because every exception is swallowed, it can
	 * be called on a released or null player and called again.
	 */
	private void releasePlayer(MediaPlayer mPlayer){
		try{
			setAudioFocus(false);
			mPlayer.stop();
			mPlayer.release();
		} catch (Exception thrownEx) { }
	}

	
	/**
	 * Text after "bbappsa/" in requestUrl; stays "0" if that split fails.
	 */
	public String itemId = "0";
	/**
	 * Written to the saved-state bundle under "html" by t0.
	 */
	String htmlContent = null;
	
	Drawable musicDrawable;
	DynamicImageView musicIcon;
	Toast statusToast;
	FrameLayout progressIndicator;
	TextView emptyText;
	
	/**
	 * Prefix of the back-group extra handed to product screens; a value of two characters or fewer
	 * is replaced by "Produk".
	 */
	private String backGroup = "";
	/**
	 * Screens opened from links get this value plus one, i.e. 2.
	 */
	private int intentLevel = 1;
	
	/**
	 * Handles every link navigation in the content WebViews and always returns true, so the
	 * WebView never loads the link itself; routing depends on the URL's suffix.
	 */
	private class myWebViewClient extends WebViewClient {
		
		@Override
         public void onPageStarted(WebView view, String url,
                 Bitmap favicon) {
             super.onPageStarted(view, url, favicon);
         }
		
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url){
	        Intent intent;
	        // The cpgUrl prefix is cut off and the "#_li" marker kept, e.g. cpgUrl + "cat=5#_li"
	        // yields the request "bbappsa/?cat=5#_li"; this relies on the link starting with
	        // cpgUrl.
	        if (url.endsWith("#_li")){
	        	String newRequestString = url.substring(commonLibrary.cpgUrl.length());
				intent = new Intent(i().getApplicationContext(), ProductList.class);
				intent.putExtra("requestURL", "bbappsa/"+"?" + newRequestString);
				intent.putExtra("intentLevel", intentLevel+1);
				// The back group joins the prefix, a link and "1" with "{|||}" separators.
				String newBackGroup = ((backGroup.length()>2) ? backGroup : "Produk")
						+ "{|||}http://www.shop.example/m{|||}1";
				intent.putExtra("backGroup", newBackGroup);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				j1(intent);
	        } else if (url.endsWith("#_de")){
		        // Here the text between the cpgUrl prefix and "#_de" is kept, e.g. cpgUrl +
		        // "item/7#_de" gives "item/7", which is also appended to the back group after
		        // "{,,,}".
		        String newRequestString = url.substring(commonLibrary.cpgUrl.length(), url.indexOf("#_de"));
	        	intent = new Intent(i().getApplicationContext(), ProductDetail.class);
				intent.putExtra("intentLevel", intentLevel+1);
		        intent.putExtra("requestURL", newRequestString);
		        String newBackGroup = ((backGroup.length()>2) ? backGroup : "Produk") 
        						+ "{|||}http://www.shop.example/m{|||}1"
						        + "{,,,}"
						        + newRequestString;
				
				intent.putExtra("backGroup", newBackGroup);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        j1(intent);
	        } else{
	        	// Any other link is handed to ACTION_VIEW with its own URL.
	        	intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
		        j1(intent);
	        }
	        
	        return true;
	    }
	}
	
	/**
	 * Shows JavaScript alert and confirm messages as AlertDialogs titled with the app name; each
	 * returns true so the WebView shows no dialog of its own.
	 */
	private class MyWebChromeClient extends WebChromeClient {
        NewsDetail_1 activity;
        @Override
        public boolean onJsAlert(WebView view, String url,
                String message, final JsResult result)
        {
            // The alert cannot be cancelled, so the script stays blocked until OK confirms the
            // result.
            new AlertDialog.Builder(activity.i())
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
        public boolean onJsConfirm(WebView view, String url,
                String message, final JsResult result)
        {
            // OK confirms and Cancel cancels, which gives the script's confirm() call its true or
            // false answer.
            new AlertDialog.Builder(activity.i())
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                .create()
                .show();
            return true;
        };
    }
	
	/**
	 * The most recently created content WebView; webViews keeps every one so d0 can destroy them
	 * all.
	 */
	WebView webView;
	private List<WebView> webViews = new ArrayList<WebView>();
	
	/**
	 * Fetches the MIDI attachment; kept so d0 can cancel it.
	 */
	URLHTTPDispatcher mediaDispatcher;
	
	/**
	 * Chooses by the lowercased extension of requestUrl: ".mid" content is Base64-decoded and
	 * played in-process, ".mp3" and ".mp4" URLs open ACTION_VIEW with an audio or video type, and
	 * other extensions are ignored.
	 */
	public void MediaRequestCallback(String returnedContent,
			String returnedType,
			String requestUrl) {
		if (requestUrl.toLowerCase().endsWith(".mid")){
			try{
				byte[] decodedData = Base64.decode(returnedContent, Base64.DEFAULT);
				playMusic(decodedData);
			} catch (Exception thrownEx) { 
	 			// Logs the failure message and the line number of the first stack frame.
	 			Log.e("MediaRequestCallback", thrownEx.getLocalizedMessage());
	 			Log.e("MediaRequestCallback 2221 line", " line : "+thrownEx.getStackTrace()[0].getLineNumber());
			}
		} else if (requestUrl.toLowerCase().endsWith(".mp3")){
			Uri uri = Uri.parse(requestUrl);
	        Intent intent = new Intent();
	        intent.setAction(android.content.Intent.ACTION_VIEW);
	        intent.setDataAndType(uri, "audio/*");
	        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        j1(intent);
		}else if (requestUrl.toLowerCase().endsWith(".mp4")){
			Uri uri = Uri.parse(requestUrl);
	        Intent intent = new Intent();
	        intent.setAction(android.content.Intent.ACTION_VIEW);
	        intent.setDataAndType(uri, "video/*");
	        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        j1(intent);
		}
	}
	
	/**
	 * The reply is Base64 text split on "|": field 2 holds the body, field 1 a type code, field 5
	 * an image path, field 8 a media path, field 16 a video thumbnail and field 0 a title, with
	 * "." marking an empty image or media field.
	 */
	public void HTTPRequestCallback(String returnedContent, String returnedType,
			String requestUrl) {
		// Hidden first, whatever the reply type.
		progressIndicator.setVisibility(View.GONE);
		if (returnedType.contains("text")){
			String mainContent = new String(Base64.decode(returnedContent,Base64.DEFAULT));
			String[] splited_ret_strings = commonLibrary.splitString(mainContent, "|");
			
			try{
				commonLibrary.openCacheDatabase(i().getApplicationContext());
				// If the request URL ends with the value stored under either key, that
				// notification is cancelled and its stored value cleared; any exception here is
				// swallowed so rendering still goes on.
				String notifKey1 = "notif_" + Integer.toString(201507271);
				String notifKey2 = "notif_" + Integer.toString(201507272);
				String lastNotif1 = commonLibrary.getCacheValue(notifKey1).value;
				String lastNotif2 = commonLibrary.getCacheValue(notifKey2).value;
				commonLibrary.closeCacheDatabase();
				if (requestUrl.endsWith(lastNotif1)){
					commonLibrary.cancelNotification(i().getApplicationContext(), 201507271);
					commonLibrary.openCacheDatabase(i().getApplicationContext());
					commonLibrary.saveCache(notifKey1, "", "0");
					commonLibrary.closeCacheDatabase();
				}
				if (requestUrl.endsWith(lastNotif2)){
					commonLibrary.cancelNotification(i().getApplicationContext(), 201507272);
					commonLibrary.openCacheDatabase(i().getApplicationContext());
					commonLibrary.saveCache(notifKey2, "", "0");
					commonLibrary.closeCacheDatabase();
				}
			} catch (Exception thrownEx) { }
			
			// Each "{.NEWS.}" segment becomes either a banner or a WebView.
			String[] news = commonLibrary.splitString(splited_ret_strings[2], "{.NEWS.}");
			
			LinearLayout tempContent = (LinearLayout)i().findViewById(R.id.detail_item);
			
			// hide the progress indicator again after a short delay
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					try{
						progressIndicator = (FrameLayout)i().findViewById(R.id.indi_upload);
						progressIndicator.setVisibility(View.GONE);
					} catch (Exception thriedEx) { }
				}
			}, 1000);
			
			for (int news_cnt = 0; news_cnt < news.length; news_cnt++) {
				// A segment starting with "bbappsa/?banner" in any letter case becomes a 13 dp
				// spacer and a banner; only the first segment gets the placeholder drawable, later
				// ones get 0.
				if (news[news_cnt].toLowerCase().startsWith("bbappsa/?banner")){
					Space space = new Space(i().getApplicationContext());
					space.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, commonLibrary.dpToPx(i().getApplicationContext(), 13)));
					tempContent.addView(space);
					
					BannerViewImage bannerImageView;
					if (news_cnt == 0){
						bannerImageView = new BannerViewImage(i().getApplicationContext(), 
								news[news_cnt], R.drawable.ic_loadic_pict_2);
					} else {
						bannerImageView = new BannerViewImage(i().getApplicationContext(), 
								news[news_cnt], 0);
					}
					tempContent.addView(bannerImageView);
				} else {
					// Other segments are loaded as HTML as they are, unless the body has exactly
					// one segment.
					String cpggUrl;
					
					cpggUrl = news[news_cnt];
					
					if (news.length == 1){
						// Matches "\n" or "\r\n", e.g. "a\r\nb" becomes "a<br>b", before Linkify
						// turns plain URLs, emails and phone numbers into links.
						news[news_cnt] = news[news_cnt].replaceAll("(?:\n|\r\n)", "<br>");
						Spannable spannable = (Spannable) Html.fromHtml(news[news_cnt]);
						Linkify.addLinks(spannable, Linkify.ALL);
						news[news_cnt] = Html.toHtml(spannable);
						
						// The single segment is wrapped in a page with justified text in a 97%
						// wide table.
						cpggUrl = "<html><head></head><body style=\"text-align:justify\">" +
								"<table width=\"97%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">" +
								"<tr><td style=\"text-align:justify\" >" + 
								news[news_cnt] + 
								"</b></td></tr></table>" +
								"</body></html>";
					}
					
						// Each WebView gets the link-routing client and JavaScript, a 30 dp spacer
						// after it, and is tracked in webViews.
						webView = new WebView(i().getApplicationContext());
						
						webView.setWebViewClient(new myWebViewClient());
	                    webView.getSettings().setJavaScriptEnabled(true);
	                    tempContent.setPadding(0, 0, commonLibrary.dpToPx(i().getApplicationContext(), 5), 0);
						tempContent.addView(webView);
						webViews.add(webView);
						
						Space space = new Space(i().getApplicationContext());
						space.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, commonLibrary.dpToPx(i().getApplicationContext(), 30)));
						tempContent.addView(space);
						
	                    // cpgUrl is the base URL, so relative links resolve against it, and the
	                    // link handler can cut that same prefix off.
	                    webView.loadDataWithBaseURL(commonLibrary.cpgUrl, cpggUrl, "text/html", "utf-8", null);
	                    webView.getSettings();
			            
	                    webView.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View argView) {
							}
	                    	
	                    });
				}
			}
			
			// For an order-tracking request, a toast is shown when the body holds the not-found
			// text.
			if (requestUrl.contains("?trackingorderz=")){
				if (splited_ret_strings[2].contains("data tidak ditemukan")){
					Toast.makeText(i().getApplicationContext(), "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
				}
			}
			
			// With a single segment, the field-5 image is inserted at index 1, right after the
			// first child.
			if (news.length == 1){
				if (!splited_ret_strings[5].equals(".")){
					BannerViewImage newsImage = new BannerViewImage(i().getApplicationContext(), splited_ret_strings[5], 0);
					tempContent.addView(newsImage, 1);
				}
			}
			
			// Type code "6" with a field-8 media path adds media views chosen by extension; each
			// insert at index 1 goes before anything inserted there earlier, such as the field-5
			// image.
			if (splited_ret_strings[1].equals("6")){
				if (!splited_ret_strings[8].equals(".")){
					commonLibrary.openCacheDatabase(i().getApplicationContext());
					String radioOn = commonLibrary.getCacheValue("radioIsON").value;
					commonLibrary.closeCacheDatabase();

					// For ".mid", a music icon and loading toast are shown and the file is
					// requested from cpgLegacyUrl with the callback name "MediaRequestCallback";
					// the icon is hidden again in onPrepared.
					if (splited_ret_strings[8].toLowerCase().endsWith(".mid")){
						musicIcon = new DynamicImageView(i().getApplicationContext());
						musicDrawable = A().getDrawable(R.drawable.ic_loadic_music_2);
						musicIcon.setImageDrawable(musicDrawable);
						tempContent.addView(musicIcon, 1);
						
						statusToast = Toast.makeText(i().getApplicationContext(), "sedang memuat musik..", Toast.LENGTH_SHORT);
				    	statusToast.show();
						
						mediaDispatcher = new URLHTTPDispatcher();
						mediaDispatcher.sendRequest(this
								, i().getApplicationContext()
								, commonLibrary.cpgLegacyUrl+splited_ret_strings[8]
								, false, "", "MediaRequestCallback");
							
					} else if (splited_ret_strings[8].toLowerCase().endsWith(".mp3")){
						musicIcon = new DynamicImageView(i().getApplicationContext());
						musicDrawable = A().getDrawable(R.drawable.ic_loadic_music_2);
						musicIcon.setImageDrawable(musicDrawable);
						tempContent.addView(musicIcon, 1);
						
						statusToast = Toast.makeText(i().getApplicationContext(), "sedang memuat musik..", Toast.LENGTH_SHORT);
				    	statusToast.show();
					}else if (splited_ret_strings[8].toLowerCase().endsWith(".mp4")){
						// For ".mp4", a tappable thumbnail from field 16 opens cpgUrl plus the
						// media path as video, under a title taken from field 0.
						final String myUrl = splited_ret_strings[8];
						DynamicImageView thumbVideo = new DynamicImageView(i().getApplicationContext());
						thumbVideo.loadImage(commonLibrary.cpgLegacyUrl+splited_ret_strings[16], false, R.drawable.ic_loadic_pict_2);;
						thumbVideo.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								Uri uri = Uri.parse(commonLibrary.cpgUrl+myUrl);
		                        Intent intent = new Intent();
		                        intent.setAction(android.content.Intent.ACTION_VIEW);
		                        intent.setDataAndType(uri, "video/*");
		                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		                        j1(intent);
							}
							
						});
						
						
						// 15 dp in pixels, e.g. density 2.0 gives 30 px; used for the title's left
						// indent and the three spacer heights.
						final float density = i().getApplicationContext().getResources().getDisplayMetrics().density;
						final int padding = (int) (15 * density);
						
						TextView textVideo = new TextView(i().getApplicationContext());
						textVideo.setText(splited_ret_strings[0]); 
						textVideo.setTextColor(0xff2f86a8);
						textVideo.setTextSize(16);
						textVideo.setTypeface(Typeface.DEFAULT_BOLD);
						textVideo.setPadding(padding, 0, 0, 0);
						
						Space space1 = new Space(i().getApplicationContext());
						space1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, padding));
						
						Space space2 = new Space(i().getApplicationContext());
						space2.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, padding));
						
						Space space3 = new Space(i().getApplicationContext());
						space3.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, padding));
						
						// Indices 1 to 5 place spacer, title, spacer, thumbnail and spacer in that
						// order after the first child.
						tempContent.addView(space1, 1);
						tempContent.addView(textVideo, 2);
						tempContent.addView(space2, 3);
						tempContent.addView(thumbVideo, 4);
						tempContent.addView(space3, 5);
					}
				}
			}

			emptyText = new TextView(i().getApplicationContext());
			emptyText.setBackgroundColor(0x00ffffff);
			emptyText.setTextColor(0x00ffffff);
			emptyText.setText("\n");
			emptyText.setVisibility(View.INVISIBLE);
		} else if (returnedType.contains("_ERROR_")){
			return;
		}
		
		// Reads the cached size; if it is missing or not a number, the current fontSize is kept.
		try{
	        commonLibrary.openCacheDatabase(i().getApplicationContext());
	        String fontSizeString = commonLibrary.getCacheValue("webviewFontSize").value;
			commonLibrary.closeCacheDatabase();
			
			fontSize = Integer.valueOf(fontSizeString);
	    } catch (Exception e) { }
		
		// Applies the size to all WebViews just added and saves it back to the cache.
		applyFontSize(fontSize);
	}
	
	/**
	 * Calls g1(true), then inflates news_detail_1 without attaching it to the container.
	 */
	@Override
	public View c0(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		
		g1(true);
		
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.news_detail_1, container, false);
	}
	
	/**
	 * Cancels both dispatchers, destroys each tracked WebView, then releases the player and closes
	 * the MIDI stream; each step has its own try so a null dispatcher or player cannot skip the
	 * later steps.
	 */
	@Override
	public void d0 (){
		try {
			pageDispatcher.cancel();
		} catch (Exception e) { } 
		
		try{
			mediaDispatcher.cancel();
		} catch (Exception e) { }
		
		for (WebView view : webViews){
			try{
				view.destroy();
			} catch (Exception e) { }
		}
		
		try{
			releasePlayer(mediaPlayer);
			midiStream.close();
		} catch (Exception e) { }
		
		super.d0();
	}
	
	@Override
	public void f0 ()
	{
		super.f0();
	}
	
	/**
	 * Stops cookie syncing here; s0 starts it again.
	 */
	@Override
	public void o0 (){
		CookieSyncManager.getInstance().stopSync();
		super.o0();
	}
	
	@Override
	public void s0 (){
		CookieSyncManager.getInstance().startSync();
		super.s0();
	}

	/**
	 * Stores htmlContent in the outgoing bundle under "html".
	 */
	@Override
	public void t0 (Bundle outState){
		super.t0(outState);
	    outState.putString("html", this.htmlContent);
	}
	
	@Override
	public void v0 ()
	{
		super.v0();
	}
	
	/**
	 * Reads the request URL, starts the page request and wires the font buttons and the
	 * comment-count request.
	 */
	@Override
	public void w0 (View view, Bundle savedInstance)
	{
		
		requestUrl = i().getIntent().getExtras().getString("requestURL");
		
		try{
			// For example, "bbappsa/?news=12" gives itemId "?news=12", so the page request becomes
			// cpgUrl + "bbappsa/?news=12".
			String arrOfStr[] = commonLibrary.splitString(requestUrl, "bbappsa/");
			itemId = arrOfStr[1];
		} catch (Exception thrownEx) { }
		
		progressIndicator = (FrameLayout)i().findViewById(R.id.indi_upload);
		progressIndicator.setVisibility(View.VISIBLE);
		pageDispatcher = new URLHTTPDispatcher();
		pageDispatcher.sendRequest(this, i().getApplicationContext(), commonLibrary.cpgUrl+"bbappsa/"+itemId, false);
		
		super.w0(view, savedInstance);
		
		// These buttons change fontSize by one and save it through applyFontSize.
		ImageView downSize = (ImageView)i().findViewById(R.id.imageButtondown);
		downSize.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				decreaseFontSize();
			}
			
		});
		
		ImageView upSize = (ImageView)i().findViewById(R.id.ImageButtonup);
		upSize.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				increaseFontSize();
			}
			
		});
		
		
		
		// Takes the text after the first "=", e.g. "bbappsa/?news=12" gives "12"; requestUrl must
		// hold at least one "=".
		String[] splitRequest = commonLibrary.splitString(requestUrl, "=");
		final ProgressBar progressBar = (ProgressBar)i().findViewById(R.id.progressBar2);
		final TextView counter = (TextView)i().findViewById(R.id.textViewcounter);
		InetTrigger commentLoader = new InetTrigger(i().getApplicationContext()
				, commonLibrary.cpgUrl + "bbappsa/?getCountComment=" + splitRequest[1]
				, true);
		
		// Hides the progress bar, decodes the Base64 reply, splits it on "|" and shows the first
		// field only when there are at least two fields.
		commentLoader.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
			
			@Override
			public void onLoaded(String returnedContent, String returnedType, String requestUrl) {
				progressBar.setVisibility(View.GONE);
				if (returnedType.contains("text")){
					String mainContent = new String(Base64.decode(returnedContent,Base64.DEFAULT));
					String[] newsComment = commonLibrary.splitString(mainContent, "|");
					if (newsComment.length > 1){
						counter.setText(newsComment[0]);
					}
				} else if (returnedType.contains("_ERROR_")){
					
				}
			}
		});
		commentLoader.startLoad();

	}


	/**
	 * Full loss stops playback, gain starts it again at full volume with errors swallowed,
	 * transient loss pauses it, and ducking lowers the volume to 0.1.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange)
        {
		    case AudioManager.AUDIOFOCUS_LOSS:
	    		if (mediaPlayer.isPlaying())
	    			mediaPlayer.stop();
		        break;
		    case  AudioManager.AUDIOFOCUS_GAIN:
		        try{
			         mediaPlayer.start();
			         mediaPlayer.setVolume(1.0f, 1.0f);
		        } catch (Exception thrownEx) { }
		        break;
		    case  AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		        if (mediaPlayer.isPlaying())
		        	mediaPlayer.pause();
		        break;
		    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
		        if (mediaPlayer.isPlaying())
		        	mediaPlayer.setVolume(0.1f, 0.1f); // lower the music volume
		}
	}
}
