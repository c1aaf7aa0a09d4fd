/*
 * Displays one server page of a guide app as a list of rows, or as a picture grid, and lets the
 * user open, page through and post to those rows. HTTPRequestCallback receives each fetched body
 * as Base64 text and decodes it into entries split on "," and "|". It picks a row layout from each
 * entry's type code in entry[1] and its target path in entry[2]. The breadcrumb trail passed in
 * the "backGroup" extra is drawn both as a header bar and as leading rows, and tapping a crumb
 * unwinds the activity stack through the "finishUntilLevel" cache key that onResume checks. Chat
 * and comment pages also show a message form that posts through PostURLHTTPDispatcher. A receiver
 * for the CallToChatActivity broadcast rebuilds the list or refreshes the toggle icons.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ChatActivity extends ActivityTemplate implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {

	/**
	 * Loaded with the registration address on the home path in onCreate, and with the "params"
	 * extra returned to onActivityResult for request codes 101 to 104. Links tapped inside it are
	 * routed by HelloWebViewClient.
	 */
	WebView webView;
	/**
	 * Page address from the "overrideURL" extra. fetchPage requests it, sendComment reads the
	 * picture id out of it, and onResume compares it with cpgUrl. Grid mode in onCreate overwrites
	 * it with a fixed grid address.
	 */
	String url;
	/**
	 * Value of the "requestURL" extra. It is read only in onCreate, to mark tweet-comment and chat
	 * pages as read.
	 */
	String requestUrl;
	/**
	 * Replaced by every fetchPage call. onClick reuses whichever instance is current to fetch
	 * "more" pages, and the web client reuses it to fetch audio files.
	 */
	private URLHTTPDispatcher dispatcher;
	/**
	 * A new instance is made for each chat message or comment sent.
	 */
	private PostURLHTTPDispatcher postDispatcher;
	/**
	 * Fields of the breadcrumb segment most recently handled while the header bar is built, split
	 * on "|".
	 */
	String[] headerParts;
	/**
	 * Loading overlay. fetchPage shows it, the list callback sets it INVISIBLE when done, and the
	 * post branches and grid listeners set it GONE.
	 */
	FrameLayout uploadIndicator;
	/**
	 * Second overlay, shown only while the grid loads more items and hidden again when the grid
	 * reports it has loaded.
	 */
	FrameLayout uploadIndicator2;
	/**
	 * This field and the view fields below are scratch references that are overwritten for each
	 * row HTTPRequestCallback builds. A value left over from an earlier row stays in place until
	 * the next assignment.
	 */
	ImageView leftIcon;
	ImageView indicatorImage;
	ImageView commentIcon;
	Drawable icon;
	Drawable indicatorDrawable;
	/**
	 * Row being built in HTTPRequestCallback. Which view it holds decides what the final addView
	 * attaches.
	 */
	View itemView;
	/**
	 * Clickable part of the current row; it carries the entry array as its tag. onTouch also
	 * reassigns it when it triggers a "more" button.
	 */
	LinearLayout buttonLayout;
	/**
	 * Stay 0 until a GPS fix is read. When no location is available they keep their last values,
	 * which are then sent in the nearest-workshop request.
	 */
	private float latitude, longitude;
	GPSTracker gpsTracker;
  	/**
  	 * Picture grid, used only when url contains viewdashpic or viewdashfollow.
  	 */
  	private GridViewItem gridView;
  	ImageView submitButton;
  	EditText messageInput;
  	/**
  	 * Answered and cleared in onActivityResult for request code 1, so each callback receives at
  	 * most one value.
  	 */
  	private ValueCallback<Uri> filePathCallback;
  	/**
  	 * Set true whenever the web view navigates through shouldOverrideUrlLoading, and false after a
  	 * web load error.
  	 */
  	private boolean urlLoaded;
  	/**
  	 * Helper for cache-database access, string splitting, server base addresses and dp conversion.
  	 * Each cache read or write in this class is wrapped in its own
  	 * openCacheDatabase/closeCacheDatabase pair.
  	 */
  	private CommonLibrary library = new CommonLibrary();
  	private CookieManager cookieManager;
  	/**
  	 * Controls whether ChatActivityReceiver rebuilds the list or icons. onStop clears it, and
  	 * onResume sets it false on comment, activity, follower and like pages.
  	 */
  	private boolean refreshEnabled = true;
  	/**
  	 * Chooses between the lit and unlit flashlight icon and caption in updateToggleIcons.
  	 */
  	private boolean flashlightOn = false;
	/**
	 * Notification id passed as text in the "notification" extra, and null when that extra is
	 * absent. After a list loads, a non-empty value is parsed as an int and the notification with
	 * that id is cancelled.
	 */
	String notification = "";
  	/**
  	 * Stored as "getReopenData" after a list loads, but only when longer than two characters.
  	 * onResume then opens it.
  	 */
  	String notificationUrl = "";
  	/**
  	 * Current audio player. It is released on back, on stop, and whenever the web view starts or
  	 * changes a page.
  	 */
  	MediaPlayer mediaPlayer = null;
  	/**
  	 * Registered in onCreate and unregistered in onDestroy.
  	 */
  	private ChatActivityReceiver receiver;
	/**
	 * Original type code of the breadcrumb row being rendered, saved before entry[1] is
	 * overwritten. The duplicate filter at the end of the row loop reads it.
	 */
	public String lastType = "";
  	/**
  	 * Child index where rows from the latest "more" page begin, so updateToggleIcons scans only
  	 * those rows. It is reset to 0 after every scan.
  	 */
  	private int scrollIndex = 0;
  	/**
  	 * Number of unread dots found by updateToggleIcons. onResume marks ainfo and other1 pages as
  	 * read only while it is 0.
  	 */
  	private int unreadCount = 0;
  	/**
  	 * The "more" button starts a load only while this equals "textmenu".
  	 */
  	private String menuType = "textmenu";
  	/**
  	 * The nearest-workshop branch of onClick runs only while this is 0.
  	 */
  	private int gpsRequestCount = 0;
  	/**
  	 * Grid layout mode: 1 uses item_1x, 3 uses item_3x, and any other value uses item_2x. It is
  	 * persisted under the cache key "tempListLayout3".
  	 */
  	int listLayoutMode = 3;
  	int itemLayoutRes = R.layout.item_3x;
  	/**
  	 * Item image width handed to the grid. It is 120 for the 3x layout and -1 for the 1x layout,
  	 * and is persisted under the cache key "imageListWidth3".
  	 */
  	int imageWidth = 120;
  	/**
  	 * Grid address with "&filter" added, built in onCreate.
  	 */
  	String filteredUrl = "";
  	/**
  	 * Chat topic, taken from entry[3] of the rows on a chat page. It is sent with each chat
  	 * message and used in the clear-chat request.
  	 */
  	private String topicId = "0";
  	/**
  	 * Recipient id, taken from the text after "iduserto=" in a checkroomchat url. It stays "0"
  	 * when that part is missing.
  	 */
  	private String chatUserId = "0";
  	
  	/**
  	 * Spinner adapter that draws items[position] in grey 16sp text. Both views read items, context
  	 * and activity, so a caller must set all three before the adapter draws anything.
  	 */
  	private class SpinnerAdapter extends ArrayAdapter<String> {

		String[] items;
		Context context;
		ChatActivity activity;
		protected SpinnerAdapter() {
			super(null, 0);
		}
		
		/**
		 * Drop-down rows reuse convertView when one is given. Each row is 35dp high with 7dp
		 * padding on the left, top and bottom, and none on the right.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
			
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setTextColor(Color.parseColor("#555555"));
			
			// dpToPx turns density-independent sizes into pixels for this screen, so on a 2x
			// screen 35dp becomes 70px.
			tv.setHeight(activity.library.dpToPx(activity.getApplicationContext(), 35));
			tv.setTextSize(16f);
			tv.setTop(activity.library.dpToPx(activity.getApplicationContext(), 7));
			tv.setPadding(activity.library.dpToPx(activity.getApplicationContext(), 7),  activity.library.dpToPx(activity.getApplicationContext(), 7),
			0,  activity.library.dpToPx(activity.getApplicationContext(), 7));
			return convertView;
		}
		/**
		 * The closed spinner shows only the text styling, without the drop-down row's height and
		 * padding.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
			
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setTextColor(Color.parseColor("#555555"));
			    	
			tv.setTextSize(16f);
			return convertView;
		}
	};

  	/**
  	 * The result comes back through HTTPRequestCallback, with this activity as the callback. A url
  	 * containing "viewdashstatus2" is always replaced by the fixed viewdashstatus2 address on
  	 * cpgAltUrl, so any other parameters in url are dropped for that page.
  	 */
  	private void fetchPage(Boolean disableCache) {
  		uploadIndicator.setVisibility(View.VISIBLE);
  		dispatcher = new URLHTTPDispatcher();
  		if (url.contains("viewdashstatus2")) { 
  			dispatcher.sendRequest(this, getApplicationContext(), library.cpgAltUrl + "bbappsa/?viewdashstatus2=", disableCache);
  		}
  		else
  			dispatcher.sendRequest(this, getApplicationContext(), url, disableCache);
  	}
  	
  	/**
  	 * Builds the form body as "field=name=value" pairs joined by "<^>". The text goes through
  	 * URLEncoder, so for the message "hi there", chatUserId 12 and topicId 3 the body is
  	 * "field=rchat=hi+there<^>field=iduserto=12<^>field=topic_chatidz=3".
  	 */
  	private void sendChatMessage() {
  		String postData = "field=rchat=" + URLEncoder.encode(messageInput.getText().toString()); 
  		postData += "<^>field=iduserto=" + chatUserId;
		postData += "<^>field=topic_chatidz=" + topicId;
		// The "?addchat=" branch of HTTPRequestCallback matches this address. That branch
		// re-enables the submit button, which the send handler disables.
		String postUrl = library.cpgUrl + "bbappsa/?addchat=";
  		
  		postDispatcher = new PostURLHTTPDispatcher();
  		// The last argument is the screen size as "/" + width + "x" + height, for example
  		// "/720x1280".
  		postDispatcher.sendWithExtraData(this,
  				getApplicationContext(),
  				postUrl,
  				postData,
  				true,
  				"/" + library.getDisplayWidth(this) + "x" + library.getDisplayHeight(this));
  	}
  	
  	/**
  	 * Posts a comment for the picture whose id follows "tweetid=" or "vidid=" in url, in the same "<^>" field
  	 * format as chat messages.
  	 */
  	private void sendComment() {
	
		// type1[1] is the text after the marker. For a url ending in "&vidid=77" it is "77", and
		// for one ending in "&tweetid=55" it is "55".
		String[] type1;
		if (url.trim().contains("tweetid")) {
			type1 = library.splitString(url, "tweetid=");
		} else {
			type1 = library.splitString(url, "vidid=");
		}

		if (type1[1].trim().contains("&typefg=")) {
			library.splitString(type1[1], "&typefg=");
		}

		// The comment text is URL-encoded and the id goes into the rpicid field, so "nice" on
		// picture 77 gives "field=rcomment=nice<^>field=rpicid=77".
		String postData = "field=rcomment=" + URLEncoder.encode(messageInput.getText().toString()); 
		postData += "<^>field=rpicid=" + type1[1];
		
		// The "?addcommenttweet=" branch of HTTPRequestCallback matches this address; it shows a
		// dialog whose OK button closes the page.
		String postUrl = library.cpgUrl + "bbappsa/?addcommenttweet=";
  		
  		postDispatcher = new PostURLHTTPDispatcher();
  		postDispatcher.sendWithExtraData(this,
  				getApplicationContext(),
  				postUrl,
  				postData,
  				true,
  				"/" + library.getDisplayWidth(this) + "x" + library.getDisplayHeight(this));
  	}
  	
  	/**
  	 * Rebuilds the list from scratch. The breadcrumb trail is encoded as Base64 and fed straight
  	 * back into HTTPRequestCallback with a "JUSTGOBACK" response code and the path
  	 * "bbappsa/?news=". That path matches no special branch, so the crumbs are drawn as ordinary
  	 * rows before the fresh page is requested. Chat pages bypass the cache.
  	 */
  	private void refreshList() {
  		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
  		scrollLayout.removeAllViews();
  		if (backGroupBase.length() > 0) {
  			HTTPRequestCallback(Base64.encodeToString(backGroupBase.getBytes(), Base64.DEFAULT), "text/html; JUSTGOBACK" ,"bbappsa/?news=");
  		}
  		fetchPage(url.contains("?checkroomchat") ? true : false);
  	}
  
  	/**
  	 * Catches every exception, so a null player, one not yet prepared, or one already released is
  	 * ignored. The field is not reset, so mediaPlayer can still refer to a released player
  	 * afterwards.
  	 */
  	final void releasePlayer(MediaPlayer mp) {
  		try {
  			mp.stop();
  			mp.release();	
  		} catch (Exception e) { }
  	}

	/**
	 * Plays the MIDI or MP3 body fetched for an audio link. MediaPlayer reads it from a cache
	 * file; the stream is closed once the player has taken its descriptor.
	 */
	private void playMedia(String content) {
		// Kept outside the try block so the finally block can close it.
		FileInputStream fIs = null;
		try {
			// Uses one fixed cache file, overwritten for every clip, whether the clip is MIDI or
			// MP3.
			File mediaFile = new File(getCacheDir(), "mid.mid");
			FileOutputStream out = new FileOutputStream(mediaFile);
			out.write(Base64.decode(content, Base64.DEFAULT));
			out.close();
			ChatActivity17 onCompletion = new ChatActivity17();
			ChatActivity18 onError = new ChatActivity18();
			// Both listeners get a reference to this activity and to the open stream.
			onCompletion.activity = onError.activity = this;
			onCompletion.fIs = onError.fIs = fIs = new FileInputStream(mediaFile);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new ChatActivity16());
			mediaPlayer.setOnCompletionListener(onCompletion);
			mediaPlayer.setOnErrorListener(onError);
			// The player reads from the file descriptor of the stream rather than from a path.
			mediaPlayer.setDataSource(onCompletion.fIs.getFD());
			// Returns at once; preparation finishes asynchronously and the prepared listener is
			// called when it does.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// If the failure happens before a new player is created, this releases whatever
			// earlier player mediaPlayer still holds.
			releasePlayer(mediaPlayer);
		} finally {
			try {
				if (fIs != null) fIs.close();
			} catch (Exception e) { }
		}
	}

	/**
	 * Central handler for every list fetch and post reply. It dispatches on substrings of
	 * requestURL. A text body is Base64 of entries separated by "," ("{;;;}" for androidapp2
	 * addresses), and each entry splits into fields on "|" ("{|||}" for androidapp2). Field 0 is
	 * the caption, 1 the type code, 2 the target path, and 4 an image name or address. A response
	 * code containing "JUSTGOBACK" means the body is the breadcrumb trail. Any exception during
	 * rendering logs the error and closes the activity.
	 */
	@Override
	public void HTTPRequestCallback(String urlContent, String responseCode, String requestURL) {
		try {
			new ArrayList<String>();
			String[] list = null;
			
			// A failed "more" page hides its spinner and clears the "moreButtonOnProgress" tag.
			// onClick checks that tag, so clearing it lets the user press the button again. Other
			// failures fall through to the checks that follow.
			if (urlContent.equals("_ERROR_")) {
				if (requestURL.contains("&cpage=")) {
					ProgressBar pBar = (ProgressBar) ((LinearLayout) findViewById(R.id.scrollLayout)).findViewWithTag("moreButtonOnProgress");
					pBar.setVisibility(View.INVISIBLE);	
					pBar.setTag(null);
					return;
				}
			}
			
			// list is filled only for text bodies. A response code containing "_ERROR_" stops
			// here, and an audio address hands the raw Base64 body to playMedia.
			if (responseCode.contains("text")) {
				String decodedContent = new String(Base64.decode(urlContent, Base64.DEFAULT));
				// androidapp2 addresses use "{;;;}" between entries, because their entries can
				// contain commas.
				if (requestURL.contains("androidapp2")) {
					list = library.splitString(decodedContent, "{;;;}");
				} else {
					list = library.splitString(decodedContent, ",");
				}
			} else if (responseCode.contains("_ERROR_")) {
        		return;
        	} else if (requestURL.toLowerCase().endsWith(".mid") || requestURL.toLowerCase().endsWith(".mp3")) {
        		playMedia(urlContent);
        		return;
        	}

			// Logout reply: every cached user field is blanked in one database session.
			// finishUntilLevel is then set to 1 in a second session.
			if (requestURL.contains("?logout=")) {
				
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("islogin", "","0");
				library.saveCache("userid", "","0");
				library.saveCache("namauser", "","0");
				library.saveCache("membersince", "","0");
				library.saveCache("email", "","0");
				library.saveCache("phonenumber", "","0");
				library.saveCache("datebirth", "","0");
				library.saveCache("monthbirth", "","0");
				library.saveCache("yearbirth", "","0");
				library.saveCache("thumbads", "","0");
				library.saveCache("statprofz", "","0");
				library.saveCache("dcoin", "","0");
				library.closeCacheDatabase();
				
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("finishUntilLevel", "1", "0"); 
				library.closeCacheDatabase();
				
				// Lets the drawer menu redraw for the logged-out state.
				drawerAdapter.notifyDataSetChanged();
				
				new String(Base64.decode(urlContent, Base64.DEFAULT));
				// The dialog cannot be dismissed without OK. OK calls onResume, which reads
				// finishUntilLevel 1 and closes this activity if it sits deeper than level 1.
				new AlertDialog.Builder(this)
					.setTitle(R.string.app_name)
					.setMessage("Berhasil Logout")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onResume();
						}})
					.setCancelable(false).create().show();
				
				this.uploadIndicator.setVisibility(View.GONE);
		    	
			} else if (requestURL.contains("?addcommentpic=")) {
				
				// Picture-comment reply: a fixed success dialog whose OK button closes this page.
				new String(Base64.decode(urlContent, Base64.DEFAULT));
				new AlertDialog.Builder(this)
					.setTitle(R.string.app_name)
					.setMessage("Berhasil dikirim")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}})
					.setCancelable(false).create().show();
				
				this.uploadIndicator.setVisibility(View.GONE);
		    	
			} else if (requestURL.contains("?addcommenttweet=")) {
				
				// Tweet-comment reply: handled the same way as a picture comment, closing the page
				// after OK.
				new String(Base64.decode(urlContent, Base64.DEFAULT));
				new AlertDialog.Builder(this)
					.setTitle(R.string.app_name)
					.setMessage("Berhasil dikirim")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}})
					.setCancelable(false).create().show();
				
				this.uploadIndicator.setVisibility(View.GONE);
			
			} else if (requestURL.contains("?addchat=")) {
				
				// Chat reply. The send handler disables the submit button, so it is re-enabled
				// here, and a REFRESHGRID broadcast makes every registered ChatActivityReceiver,
				// including this activity's own, rebuild its list so the new message appears.
				// Clearing the input last leaves the form ready for the next message.
				new String(Base64.decode(urlContent, Base64.DEFAULT));
				submitButton.setEnabled(true);
				Toast.makeText(getApplicationContext(), "Berhasil dikirim", Toast.LENGTH_LONG).show();
				
				Intent i = new Intent();
				i.setAction("com.bririren.christianpocketguide.CallToChatActivity");
				i.putExtra("REFRESHGRID", true);
				sendBroadcast(i);
				messageInput.setText("");
								
				this.uploadIndicator.setVisibility(View.GONE);
		    		
			} else if (requestURL.contains("viewstatz=")) {
	        	// The last child is the "more" button that requested this page, so it is removed
	        	// before the new rows are appended.
	        	if (requestURL.contains("&cpage=")) { 
	        		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
	        	}
	        	// Status rows: an entry whose target contains "&cpage=" becomes a "more" button, a
	        	// target of "." becomes the empty-list placeholder, and anything else becomes a
	        	// status row.
	        	for (int il = 0; il < list.length; il++) {   
		        	String[] entry = library.splitString(list[il], "|");
        			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		        	LayoutInflater inflater = LayoutInflater.from(getApplicationContext());        		
		        	
		        	if (il == 0) {
		        		scrollLayout.getChildCount();
		        	}
        			
        			if (entry[2].contains("&cpage=")) { 
    					itemView = inflater.inflate(R.layout.nextbutton1, null);
        				buttonLayout = (LinearLayout) itemView.findViewById(R.id.nextButton01);
        				buttonLayout.setTag(entry);
        				buttonLayout.setOnClickListener(this);
    					scrollLayout.addView(itemView);
        			} else if (entry[2].equalsIgnoreCase(".")) {
    					View emptyView = inflater.inflate(R.layout.custombutton04, null);
        				LinearLayout emptyButton = (LinearLayout) emptyView.findViewById(R.id.customButton00);
        				emptyButton.setTag(entry);
        				TextView text1 = (TextView) emptyView.findViewById(R.id.TextView01);
						text1.setText("tidak ada data");
						text1.setTextColor(Color.parseColor("#4B4F54"));
						text1.setTypeface(Typeface.DEFAULT_BOLD);
						leftIcon = (ImageView) emptyView.findViewById(R.id.imageView2hme);
						icon = getResources().getDrawable(R.drawable.indi_2);
						leftIcon.setImageDrawable(icon);
						LinearLayout.LayoutParams paramz = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
       					paramz.setMargins(10, 2, 0, 0);
        				scrollLayout.addView(emptyView);
    				} else {
    					itemView = inflater.inflate(R.layout.custombutton6, null);
    					buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton04);
    					LinearLayout topLayout = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
    					// Rows at even indexes get grey, so shading always starts with grey at the
    					// first row of each response, including each "more" page.
    					boolean oddNum = il%2==0;
    					if (oddNum) {
    						topLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
    					} else {
    						topLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
    					}
    					buttonLayout.setTag(entry);
    					buttonLayout.setOnClickListener(this);
    					topLayout.setTag(entry);
        				topLayout.setOnClickListener(this);
    					TextView tv = (TextView) itemView.findViewById(R.id.TextView01);
    					TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
    					TextView tv3 = (TextView) itemView.findViewById(R.id.TextView08);
						tv.setText(entry[0]);
						tv2.setText(entry[5]);
						tv3.setText(entry[6]);
						// A value of one character or less, such as ".", means the row has no
						// picture.
						if (entry[4].length() > 1) {
							NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
							imageView1.loadImage(entry[4], false);
						}
        				
		        		// In breadcrumb mode the row's own array is rewritten in place: field 0
		        		// becomes "JUSTGOBACK" and field 1 becomes its 1-based position, so the
		        		// third crumb gets "3". The array was already set as the tag, so onClick
		        		// sees the rewritten values.
		        		if (responseCode.contains("JUSTGOBACK")) {	
		        			if (entry[1].equalsIgnoreCase("1")) {		            			
		        				Array.set(entry, 0, new String("JUSTGOBACK"));
		        				Array.set(entry, 1, new String(Integer.toString((il + 1))));
		        			} else {		            			
		        				Array.set(entry, 0, new String("JUSTGOBACK"));
		        				Array.set(entry, 1, new String(Integer.toString((il + 1))));
		        			}
		        		}
		        		scrollLayout.addView(itemView);
	        		}
	        	}
        	} else if (requestURL.contains("viewdashpic=") || requestURL.contains("viewdashfollow=")) { 
        		// grid pages are loaded by the GridViewItem
        	} else if (requestURL.contains("viewnewscomment=") 
        			|| requestURL.contains("viewcommentpic=") 
        			|| requestURL.contains("viewcommenttweet=") 
        			|| requestURL.contains("viewactivity=") 
        			|| requestURL.contains("viewmyfollower=") 
        			|| requestURL.contains("viewhisfollower=") 
        			|| requestURL.contains("viewmybooks=") 
        			|| requestURL.contains("ViewlikeTweet=") 
        			|| requestURL.contains("viewactmine=") ) {       

	        	// Lists of comments, activity, followers, books, likes and notifications share
	        	// this loop. As with status rows, the "more" button that asked for the page is
	        	// removed first.
	        	if (requestURL.contains("&cpage=")) { 
	        		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
	        	}
	        	for (int il = 0; il < list.length; il++) {
		        	String[] entry;
		        	
        			entry = library.splitString(list[il], "|");
        			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		        	LayoutInflater inflater = LayoutInflater.from(getApplicationContext());        		
		        	
		        	if (il == 0) {
		        		scrollLayout.getChildCount();
		        	}
        			
        			if (entry[2].contains("&cpage=")) { 
    					itemView = inflater.inflate(R.layout.nextbutton1, null);
    					buttonLayout = (LinearLayout) itemView.findViewById(R.id.nextButton01);
    					buttonLayout.setTag(entry);
    					buttonLayout.setOnClickListener(this);
        				scrollLayout.addView(itemView);
        			} else {
        				if (entry[2].equalsIgnoreCase(".")) {
        					View emptyView;
        					// Empty tweet-comment and follower lists show a bare grey "-" row.
        					// Other empty lists show the placeholder with text and an icon.
        					if ((requestURL.contains("viewcommenttweet=")) || (requestURL.contains("viewmyfollower=")) || (requestURL.contains("viewhisfollower="))) {
    							emptyView = inflater.inflate(R.layout.custombutton17c, null);
        						TextView text2 = (TextView) emptyView.findViewById(R.id.TextView02);
        						text2.setText("-");
        						text2.setTextColor(Color.parseColor("#666666"));	        						
        					} else {
        						emptyView = inflater.inflate(R.layout.custombutton10, null);
        						LinearLayout emptyButton = (LinearLayout) emptyView.findViewById(R.id.customButton00);
        						emptyButton.setTag(entry);
        						TextView text1 = (TextView) emptyView.findViewById(R.id.TextView01);
        						text1.setText("tidak ada data");
        						text1.setTextColor(Color.parseColor("#4B4F54"));
        						text1.setTypeface(Typeface.DEFAULT_BOLD);
    							leftIcon = (ImageView) emptyView.findViewById(R.id.imageView2hme);
    	    					icon = getResources().getDrawable(R.drawable.indi_2);
    	    					leftIcon.setImageDrawable(icon);	        					
        					}
            				scrollLayout.addView(emptyView);
        				} else {
        					// The row layout is chosen by list kind. Kinds not named here fall
        					// back to the plain status layout.
        					if (requestURL.contains("viewcommentpic=")) {
        						itemView = inflater.inflate(R.layout.custombutton15, null);
        					} else if (requestURL.contains("viewactivity=")) {
        						itemView = inflater.inflate(R.layout.custombutton16, null);
        					} else if (requestURL.contains("viewmyfollower=")) {
        						itemView = inflater.inflate(R.layout.custombutton16b, null);
        					} else if (requestURL.contains("viewhisfollower=")) {
        						itemView = inflater.inflate(R.layout.custombutton16b, null);
        					} else if (requestURL.contains("viewcommenttweet=")) {
        						itemView = inflater.inflate(R.layout.custombutton15, null);
        					} else if (requestURL.contains("viewmybooks=")) {
        						itemView = inflater.inflate(R.layout.custombutton18b, null);
        					} else if (requestURL.contains("ViewlikeTweet=")) {
        						itemView = inflater.inflate(R.layout.custombutton16b, null);
        					} else if (requestURL.contains("viewactmine=")) {
        						itemView = inflater.inflate(R.layout.custombutton17, null);
        					} else {
        						itemView = inflater.inflate(R.layout.custombutton6, null);
        					}
	        				buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton04);
	        				LinearLayout topLayout = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
	    					// Alternate shading starts with grey at each response's first row, the
	    					// same way status rows do.
	    					if (il%2==0) {
	    						topLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
	    					} else {
	    						topLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    					}
	        				topLayout.setTag(entry);
	        				// Comment, follower and like rows do not respond to taps on the row
	        				// itself. For follower and like rows the avatar is the only tap
	        				// target.
	        				if (!requestURL.contains("viewcommentpic=") 
	    	    					&& !requestURL.contains("viewcommenttweet=") 
	    	    					&& !requestURL.contains("viewmyfollower=") 
	            					&& !requestURL.contains("viewhisfollower=")
	    	    					&& !requestURL.contains("ViewlikeTweet=")) {
	        					topLayout.setOnClickListener(this);
	        				}
	    					TextView tv = (TextView) itemView.findViewById(R.id.TextView01);
	    					TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
	    					TextView tv3 = (TextView) itemView.findViewById(R.id.TextView08);
	    					tv.setText(entry[0]);
	    					// Notification, news-comment and follower rows keep the caption in
	    					// field 0 and their text in fields 5 and 6. Activity, comment, book
	    					// and like rows replace the caption with the HTML in field 14 and hide
	    					// the other two texts.
	    					if (!requestURL.contains("viewactivity=") 
	    							&& !requestURL.contains("viewcommentpic=")
	    	    					&& !requestURL.contains("viewcommenttweet=") 
	    	    					&& !requestURL.contains("viewmybooks=")
	    	    					&& !requestURL.contains("ViewlikeTweet=")) {
		    					// Opening the notification list counts as reading it: the stored
		    					// count goes to 0, the system notification is cancelled, and the
		    					// badge is cleared.
		    					if (requestURL.contains("viewactmine=")) {	
			    					tv.setText(entry[0]);
			    					tv.setVisibility(View.GONE);
			    					tv2.setText(Html.fromHtml(entry[5]));
			    					tv3.setText(entry[6]);
			    					
			    					library.openCacheDatabase(getApplicationContext());
									library.saveCache("notifCount", "0", "0"); 
									library.closeCacheDatabase();
									library.cancelNotification(getApplicationContext(), 201507274);
									updateNotifBadge(0);
		    					} else {			    					
			    					tv.setText(entry[0]);
			    					tv2.setText(entry[5]);
			    					tv3.setText(entry[6]);
		    					}
		    				} else {
		    					// If field 14 is missing, the index error is caught and the
		    					// caption falls back to field 0.
		    					if ((requestURL.contains("viewmyfollower=")) 
		    							|| (requestURL.contains("viewhisfollower="))) {
			    					try {
			    						tv.setText(entry[14]);
			    					} catch (Exception e) {
			    						tv.setText(entry[0]);
			    					}
		    					} else {
			    					try {
			    						tv.setText(Html.fromHtml(entry[14]));
			    					} catch (Exception e) {
			    						tv.setText(entry[0]);
			    					}
		    					}
		    					tv2.setVisibility(View.GONE);
		    					tv3.setVisibility(View.GONE);
		    				} 
	    					// Avatars are drawn rounded. On notification, like and follower lists,
	    					// tapping an avatar opens that member's profile.
	    					if (entry[4].length() > 1) {
	    						NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
	    						imageView1.loadImage(entry[4], false, "roundBitmap");
	    						if ((requestURL.contains("viewactmine=")) 
	    									|| (requestURL.contains("ViewlikeTweet=")) 
	    									|| (requestURL.contains("viewmyfollower=")) 
	    			            			|| (requestURL.contains("viewhisfollower="))) {	
		    						imageView1.setOnClickListener(new View.OnClickListener() {
		    							@Override
		    							public void onClick(View v) {
		    								String oth_id;
		    								library.openCacheDatabase(getApplicationContext());
		    								// The user id is read when the avatar is tapped, not
		    								// when the row is drawn, so a login change after
		    								// rendering is still taken into account.
		    								String libcache_chk_user_id = library.getCacheValue("userid").text;
		    								library.closeCacheDatabase(); 					
		    								
		    								oth_id = entry[19];
		    								if (!requestURL.contains("viewactmine=")) {	
		        			            		if (requestURL.contains("ViewlikeTweet=")) {		          
				        			            	oth_id = entry[19];
		        			            		} else if ((requestURL.contains("viewmyfollower=")) 
		        			        			            || (requestURL.contains("viewhisfollower="))) {
					        			            oth_id = entry[19];
		        			            		}
		    								}  
		    								
											// Field 19 is the member id. A trimmed match with the
											// cached user id opens the user's own profile screen;
											// any other id opens the screen for other members.
											// Both screens receive getProf2 plus that id, one
											// level deeper.
											if (!oth_id.trim().equals(libcache_chk_user_id)) {
												Intent intent1 = new Intent(getApplicationContext(), ViewProfileOth.class);											
												intent1.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
												intent1.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
												intent1.putExtra("intentLevel", navLevel + 1);
												intent1.putExtra("backGroup", "," + backGroupBase + "," + library.joinStrings(entry, "|"));
												startActivity(intent1);
											} else {	
												Intent intent1 = new Intent(getApplicationContext(), ViewProfile.class);											
												intent1.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
												intent1.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
												intent1.putExtra("intentLevel", navLevel + 1);
												intent1.putExtra("backGroup", "," + backGroupBase + "," + library.joinStrings(entry, "|"));
												startActivity(intent1);
											}
		    							}
		    						});
	    						}
	    					}
	    					// Activity rows show a second picture from field 8 only when it is
	    					// longer than one character. Follower, book and like rows always hide
	    					// that picture.
	    					if (requestURL.contains("viewactivity=")) { 
	    						NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
	    						if (entry[8].length() > 1) {
	   								imageView2.loadImage(entry[8], false);	   									
	   								imageView2.setVisibility(View.VISIBLE);		   									
	   							} else {
	   								imageView2.setVisibility(View.GONE);
	   							}
	    					} else if (requestURL.contains("viewmyfollower=") 
	    									|| (requestURL.contains("viewhisfollower=")) 
	    	    							|| (requestURL.contains("viewmybooks=")) 
	    	    							|| (requestURL.contains("ViewlikeTweet="))) {	
	    						NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
	    						imageView2.setVisibility(View.GONE);
	    					}
		    				// The same breadcrumb rewrite as for status rows: field 0 becomes
		    				// "JUSTGOBACK" and field 1 the 1-based position.
		    				if (responseCode.contains("JUSTGOBACK")) {		            			
		    					if (entry[1].equalsIgnoreCase("1")) {		            			
		    						Array.set(entry, 0, new String("JUSTGOBACK"));
		    						Array.set(entry, 1, new String(Integer.toString((il + 1))));
		    					} else {		            			
		    						Array.set(entry, 0, new String("JUSTGOBACK"));
		    						Array.set(entry, 1, new String(Integer.toString((il + 1))));
		    					}
	    					}
	    					scrollLayout.addView(itemView);
        				}
	        		}
	        	}
			} else if (requestURL.contains("checkroomchat=")) {  
       	
	        	if (requestURL.contains("&cpage=")) { 
	        		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
	        	}
	        	for (int il = 0; il < list.length; il++) {
		        	String[] entry;
		        	
        			entry = library.splitString(list[il], "|");
        			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		        	LayoutInflater inflater = LayoutInflater.from(getApplicationContext());        		
		        	
		        	if (il == 0) {
		        		scrollLayout.getChildCount();
		        	}
		        	
		        	// Every row, including "more" and placeholder rows, overwrites topicId. The
		        	// last row of the response therefore decides the topic used when sending or
		        	// clearing.
		        	topicId = entry[3];
        			
        			if (entry[2].contains("&cpage=")) { 
    					itemView = inflater.inflate(R.layout.nextbutton1, null);
        				buttonLayout = (LinearLayout) itemView.findViewById(R.id.nextButton01);
        				buttonLayout.setTag(entry);
        				buttonLayout.setOnClickListener(this);
        				scrollLayout.addView(itemView);
        				if (!scrollLayout.hasFocus()) {
    						scrollLayout.requestFocus();
    					}
        			} else {
        				// An empty chat still gets one hidden "-" row, so the list has a child.
        				if (entry[2].equalsIgnoreCase(".")) { 
        					if (requestURL.contains("checkroomchat=")) {
        						View emptyView = inflater.inflate(R.layout.custombutton17c, null);
        						TextView text2 = (TextView) emptyView.findViewById(R.id.TextView02);
        						text2.setText("-");
        						text2.setTextColor(Color.parseColor("#666666"));
	        					text2.setVisibility(View.GONE);
	            				scrollLayout.addView(emptyView);
	            				if (!scrollLayout.hasFocus()) {
	        						scrollLayout.requestFocus();
	        					}
        					} else {
	        					View emptyView = inflater.inflate(R.layout.custombutton10, null);
	            				LinearLayout emptyButton = (LinearLayout) emptyView.findViewById(R.id.customButton00);
	            				emptyButton.setTag(entry);
	            				TextView text1 = (TextView) emptyView.findViewById(R.id.TextView01);
	    						text1.setText("tidak ada data");
	    						text1.setTextColor(Color.parseColor("#4B4F54"));
	    						text1.setTypeface(Typeface.DEFAULT_BOLD);
	    						leftIcon = (ImageView) emptyView.findViewById(R.id.imageView2hme);
	    						icon = getResources().getDrawable(R.drawable.indi_2);
	    						leftIcon.setImageDrawable(icon);
	            				scrollLayout.addView(emptyView);
	            				if (!scrollLayout.hasFocus()) {
	        						scrollLayout.requestFocus();
	        					}
        					}
        				} else {
        					// A message whose sender id in field 19 matches the cached user id
        					// gets the custombutton15b layout and a grey background. Other
        					// senders' messages get custombutton15 and white.
        					library.openCacheDatabase(getApplicationContext());
    						String libcache_chk_user_id = library.getCacheValue("userid").text;
    						library.closeCacheDatabase(); 
    						if (requestURL.contains("checkroomchat=")) {
        						if ((entry[19].trim().equals(libcache_chk_user_id))) {	
        		        			itemView = inflater.inflate(R.layout.custombutton15b, null);
        						} else {
        		        			itemView = inflater.inflate(R.layout.custombutton15, null);
        		        		}
        					} else {
        						itemView = inflater.inflate(R.layout.custombutton6, null);
        					}
	        				buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton04);
	        				LinearLayout topLayout = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
	        				
	        				if ((entry[19].trim().equals(libcache_chk_user_id))) {	
	        					topLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
	    					} else {
	    						topLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    					}
	        				
	        				topLayout.setTag(entry);
	        				// Chat messages are never clickable. Their tag is still set so
	        				// updateToggleIcons can read them.
	        				if (!requestURL.contains("checkroomchat=")) {
	        					topLayout.setOnClickListener(this);
	        				}
	    					TextView tv = (TextView) itemView.findViewById(R.id.TextView01);
	    					TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
	    					TextView tv3 = (TextView) itemView.findViewById(R.id.TextView08);
	    					tv.setText(entry[0]);
	    					// The message body is HTML in field 14, falling back to field 0 when
	    					// it is missing, and the second line comes from field 6.
	    					if (requestURL.contains("checkroomchat=")) {	
		    					try {
		    						tv.setText(Html.fromHtml(entry[14]));
		    					} catch (Exception e) {
		    						tv.setText(entry[0]);
		    					}
		    					tv3.setText(entry[6]);
		    					tv2.setVisibility(View.GONE);
	    					} else {
		    					tv.setText(entry[0]);
		    					tv2.setText(entry[5]);
		    					tv3.setText(entry[6]);
	    					}
	    					if (entry[4].length() > 1) {
	    						NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
	    						imageView1.loadImage(entry[4], false, "roundBitmap");
	    						if ((requestURL.contains("viewactmine=")) 
			    									|| (requestURL.contains("ViewlikeTweet=")) 
			    									|| (requestURL.contains("viewmyfollower=")) 
			    			            			|| (requestURL.contains("viewhisfollower="))) {	
		    						imageView1.setOnClickListener(new View.OnClickListener() {
		    							@Override
		    							public void onClick(View v) {
		    								String oth_id;
		    								library.openCacheDatabase(getApplicationContext());
		    								String libcache_chk_user_id = library.getCacheValue("userid").text;
		    								library.closeCacheDatabase(); 					
		    								
		    								oth_id = entry[19];
		    								if (!requestURL.contains("viewactmine=")) {	
		        			            		if (requestURL.contains("ViewlikeTweet=")) {		          
				        			            	oth_id = entry[19];
		        			            		} else if ((requestURL.contains("viewmyfollower=")) 
		        			        			            || (requestURL.contains("viewhisfollower="))) {
					        			            oth_id = entry[19];
		        			            		}
		    								}  
		    								
											if (!oth_id.trim().equals(libcache_chk_user_id)) {
												Intent intent1 = new Intent(getApplicationContext(), ViewProfileOth.class);											
												intent1.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
												intent1.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
												intent1.putExtra("intentLevel", navLevel + 1);
												intent1.putExtra("backGroup", "," + backGroupBase + "," + library.joinStrings(entry, "|"));
												startActivity(intent1);
											} else {	
												Intent intent1 = new Intent(getApplicationContext(), ViewProfile.class);											
												intent1.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
												intent1.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
												intent1.putExtra("intentLevel", navLevel + 1);
												intent1.putExtra("backGroup", "," + backGroupBase + "," + library.joinStrings(entry, "|"));
												startActivity(intent1);
											}
		    							}
		    						});
	    						}
	    					}
	    					if (responseCode.contains("JUSTGOBACK")) {	
	    						if (entry[1].equalsIgnoreCase("1")) {		            			
	    							Array.set(entry, 0, new String("JUSTGOBACK"));
	    							Array.set(entry, 1, new String(Integer.toString((il + 1))));
	    						} else {		            			
	    							Array.set(entry, 0, new String("JUSTGOBACK"));
	    							Array.set(entry, 1, new String(Integer.toString((il + 1))));
	    						}
	    					}
	    					scrollLayout.addView(itemView);
        				}
	        		}
	        	}
					
			} else {
	        	// The spinner tagged "moreButtonOnProgress" sits three levels inside the "more"
	        	// row. That row's index is saved in scrollIndex so updateToggleIcons later scans
	        	// only the new rows. Since the row is the last child, removing it means the first
	        	// new row lands at exactly that index.
	        	if (requestURL.contains("&cpage=")) { 
        			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					View pBar = scrollLayout.findViewWithTag("moreButtonOnProgress");
					scrollIndex = scrollLayout.indexOfChild((LinearLayout) pBar.getParent().getParent().getParent());
					scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
        		}
	        	// Reset so the breadcrumb filter looks only at types seen in this response.
	        	lastType = "";        
	        	for (int il = 0; il < list.length; il++) {
		        	String[] entry;
		        	
		        	if (requestURL.contains("androidapp2")) {
		        		entry = library.splitString(list[il], "{|||}");
		        	} else {
			        	entry = library.splitString(list[il], "|");
		        	}
			        
		        	LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		        	LayoutInflater inflater = LayoutInflater.from(getApplicationContext());        		
		        	
		        	if (il == 0) {
		        		scrollLayout.getChildCount();
		        	}
	        		       		
		        	// "More" buttons for types 8, 4, 5, 14 and 15 use the second button layout;
		        	// all other types use the first. The button joins the list through the addView
		        	// at the end of the loop.
		        	if (entry[2].contains("&cpage=")) { 
        				if (!entry[1].equalsIgnoreCase("8")
        						&& !entry[1].equalsIgnoreCase("4")
        						&& !entry[1].equalsIgnoreCase("5")
        						&& !entry[1].equalsIgnoreCase("14")
        						&& !entry[1].equalsIgnoreCase("15")) {	        						
        					itemView = inflater.inflate(R.layout.nextbutton1, null);
        					buttonLayout = (LinearLayout) itemView.findViewById(R.id.nextButton01);
        				} else {
        					itemView = inflater.inflate(R.layout.nextbutton2, null);
        					buttonLayout = (LinearLayout) itemView.findViewById(R.id.nextButton02);
        				}
    					buttonLayout.setTag(entry);
    					buttonLayout.setOnClickListener(this);
        			} else if (entry[2].contains("?getCarousel")) {
        				// carousel entries get no row of their own
        			} else {
        				// An "add article" entry becomes a compose row with the add icon. The
        				// notification dot, badge area and second text line are hidden. The icon
        				// gets an 18dp left margin unless the target contains "renunganid=".
        				if (entry[2].contains("?addartikel=")) { 
        					itemView = inflater.inflate(R.layout.custombutton10b, null);
        					buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton00);
    						buttonLayout.setTag(entry);
    						buttonLayout.setOnClickListener(this);
    						TextView text1 = (TextView) itemView.findViewById(R.id.TextView01);
    						text1.setText(entry[0]);
    						leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
    						icon = getResources().getDrawable(R.drawable.ic_add_topik);
    						leftIcon.setImageDrawable(icon);
    						if (!entry[2].contains("renunganid=")) {
        						LinearLayout.LayoutParams paramz = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();    					
        	  	  	  			paramz.setMargins(library.dpToPx(getApplicationContext(), 18), library.dpToPx(getApplicationContext(), 1), -2, 0); 
    						}
							
							leftIcon.setVisibility(View.VISIBLE);
							
							RelativeLayout relative001 = (RelativeLayout) itemView.findViewById(R.id.relative001);		  
							ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
							TextView text2 = (TextView) itemView.findViewById(R.id.TextView02);
							notifImage.setVisibility(View.GONE);
							relative001.setVisibility(View.GONE);	
							text2.setVisibility(View.GONE);
        				} else {
        					// choose the row layout by entry type
	        				if (entry[1].equalsIgnoreCase("1")) {
	            				if ((entry[2].contains("contactz="))) {
	            					itemView = inflater.inflate(R.layout.custombutton11, null);
	        					} else {
	        						itemView = inflater.inflate(R.layout.custombutton11, null);
	        					}
	        				} else if ((entry[1].equalsIgnoreCase("4")) 
	        							|| (entry[1].equalsIgnoreCase("4W"))) {
        						// Type 4 rows and web-link type "4W" rows use custombutton0 for
        						// search crumbs, custombutton11b for other crumbs, and
        						// custombutton11 for ordinary list rows.
        						if (entry[2].contains("search=") 
        								&& responseCode.contains("JUSTGOBACK")) {
    	        					itemView = inflater.inflate(R.layout.custombutton0, null);
    	        				} else if (!(entry[2].contains("search=")) 
    	        								&& responseCode.contains("JUSTGOBACK")) {
    	        					itemView = inflater.inflate(R.layout.custombutton11b, null);
    	        				} else {
    	        					itemView = inflater.inflate(R.layout.custombutton11, null);
    	        				}	
        					} else if ((entry[1].equalsIgnoreCase("3")) 
        							|| (entry[1].equalsIgnoreCase("7")) 
        							|| (entry[1].equalsIgnoreCase("14"))) {
            					// Types 3, 7 and 14 use custombutton01, except search crumbs,
            					// which use custombutton0.
            					if (entry[2].contains("search=") 
            								&& responseCode.contains("JUSTGOBACK")) {
	        						itemView = inflater.inflate(R.layout.custombutton0, null);
	        					} else {
	        						itemView = inflater.inflate(R.layout.custombutton01, null);
	        					} 	
        					} else if (entry[1].equalsIgnoreCase("5")) {
            					// Type 5: search-result lists use the custombutton05 layout,
            					// breadcrumb rows for a phone entry use custombutton11, and
            					// everything else uses custombutton10.
            					if (entry[2].contains("searchartlist=") 
            						|| entry[2].contains("searchprodzlist=")) {	
	        						itemView = inflater.inflate(R.layout.custombutton05, null);
		        				} else if (entry[2].contains("&cpage=")) {							        				
		        					itemView = inflater.inflate(R.layout.custombutton10, null);
		        				} else if (entry[2].contains("mtelpid=") 
            							&& responseCode.contains("JUSTGOBACK")) {
        							itemView = inflater.inflate(R.layout.custombutton11, null); 
	        					} else {
	        						itemView = inflater.inflate(R.layout.custombutton10, null); 
	        					}
    						} else if (entry[1].equalsIgnoreCase("8")) {
		        				if (entry[2].contains("addtopic=")) { 
									itemView = inflater.inflate(R.layout.custombutton04, null);
		        				} else if (entry[2].contains("addartikel=")) { 
									itemView = inflater.inflate(R.layout.custombutton10b, null);
    		        			} else {
	    							itemView = inflater.inflate(R.layout.custombutton02, null);
	        					}
    						} else if (entry[1].equalsIgnoreCase("15")) {
            					if (entry[2].contains("searchartlist=") 
            								|| entry[2].contains("searchprodzlist=")) {	
		        					itemView = inflater.inflate(R.layout.custombutton05, null);
		        				} else {
    								itemView = inflater.inflate(R.layout.custombutton02, null);
            					}
							} else {    		        
								itemView = inflater.inflate(R.layout.custombutton11, null);
    						}

	        				// Every row built from here on has its clickable area in
	        				// customButton00 with this activity as listener. Its tag is set only
	        				// after the breadcrumb rewrite further down.
	        				buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton00);
							buttonLayout.setOnClickListener(this);		        					
							TextView text1 = (TextView) itemView.findViewById(R.id.TextView01);
							text1.setText(entry[0]);	        			
							
	        				// level 1 entries
	        				if (entry[1].equalsIgnoreCase("1")) {
		        				// A type-1 row captioned "root", or any type-1 row in a response
		        				// to a request ending in "bbappsa/" while deeper than level 1,
		        				// closes this activity at once and stops rendering.
		        				if (entry[0].equals("root") || (requestURL.endsWith("bbappsa/") && navLevel > 1)) {	
	    							finish();
	    							return;
	    						}
	        					
	        					// The drawable is looked up by the part of field 4 before the
	        					// first dot, so "ic_1_4.png" looks up "ic_1_4". A name with no
	        					// matching resource falls back to ic_1_1.
	        					if (!entry[4].equalsIgnoreCase(".")) {				        						
	        						leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
	        						String[] entries00 = library.splitString(entry[4], ".");
			    					String resName = entries00[0];
			    					int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
			    					if (resId == 0) {	
				        	        	resId = getResources().getIdentifier("ic_1_1", "drawable", getPackageName());
			    					}        					
	        					} 
					        	// The right-hand indicator stays visible only for contact rows;
					        	// search lists and all other type-1 rows hide it.
					        	if (entry[2].contains("searchartlist=")) {		        					
	        						indicatorImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);			        					
	        						indicatorImage.setVisibility(View.GONE);
					        	} else if (entry[2].contains("searchprodzlist=")) {
	        						indicatorImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);		        						
	        						indicatorImage.setVisibility(View.GONE);
	        					} else if (entry[2].contains("contactz=")) {	 
					        	    indicatorImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);					        	    
					        	} else {
					        		indicatorImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
					        		indicatorImage.setVisibility(View.GONE);
					        	 	// Only rows with an image name were given a leftIcon above, so
					        	 	// only those get the 10dp/5dp icon margins.
					        	 	if (!entry[4].equalsIgnoreCase(".")) {	
		          	  	  				LinearLayout.LayoutParams paramz2 = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();    	 
		          	  	  				paramz2.setMargins(library.dpToPx(getApplicationContext(), 10), 0, library.dpToPx(getApplicationContext(), 5), 0); 
					        	 	} 
    							}
            				}	
	        				// level 2 entries
		    				if (entry[1].equalsIgnoreCase("3")
		    						|| entry[1].equalsIgnoreCase("14")) {					        						
		        				// Types 3 and 14 always get the indi_1 icon.
		        				leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        				icon = getResources().getDrawable(R.drawable.indi_1);		        			
		        				leftIcon.setImageDrawable(icon);	
	            			} else if (entry[1].equalsIgnoreCase("5")) { 	
          						// Type 5 search results show field 5 as a subtitle. Other type-5
          						// rows get indi_2 with the badge widgets hidden, except
          						// phone-entry rows drawn as breadcrumbs.
          						if (entry[2].contains("searchartlist=")) {        					
		        					leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        					icon = getResources().getDrawable(R.drawable.indi_1);		        			
		        					leftIcon.setImageDrawable(icon);
		        					TextView text2 = (TextView) itemView.findViewById(R.id.TextView02);	
		        					text2.setText(entry[5]);
						        	text2.setVisibility(View.VISIBLE);
					        	} else if (entry[2].contains("searchprodzlist=")) {
		        					leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        					icon = getResources().getDrawable(R.drawable.indi_1);		        			
		        					leftIcon.setImageDrawable(icon);
						        	TextView text2 = (TextView) itemView.findViewById(R.id.TextView02);	
						        	text2.setText(entry[5]);
						        	text2.setVisibility(View.VISIBLE);
			        			} else if (!((entry[2].contains("mtelpid=")) 
										&& (responseCode.contains("JUSTGOBACK")))) {
		        					leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        					icon = getResources().getDrawable(R.drawable.indi_2);	
		        					leftIcon.setImageDrawable(icon);
						        	if (!entry[2].contains("renunganid=")) {	
										LinearLayout.LayoutParams paramz3 = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();	        				
										paramz3.setMargins(library.dpToPx(getApplicationContext(), 18), 0, -2, 0); 
									}
						        	RelativeLayout relative001 = (RelativeLayout) itemView.findViewById(R.id.relative001);		  
									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									TextView text3 = (TextView) itemView.findViewById(R.id.TextView02);
									notifImage.setVisibility(View.GONE);
									relative001.setVisibility(View.GONE);	
									text3.setVisibility(View.GONE);
		        				}  

		    				} else if (entry[1].equalsIgnoreCase("8")) {
		    					// Type 8: add-topic rows get the add icon with 8dp/3dp margins.
		    					// Status-comment rows show field 7 as a subtitle. All type-8 rows
		    					// hide the notification dot.
		    					if (entry[2].contains("addtopic=")) {		        					
	        						leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
	        						icon = getResources().getDrawable(R.drawable.ic_add_topik); 
	        						leftIcon.setImageDrawable(icon);
	        						LinearLayout.LayoutParams paramz = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();	        	
	        						paramz.setMargins(library.dpToPx(getApplicationContext(), 8), 0, library.dpToPx(getApplicationContext(), 3), 0);
	        					} else if (entry[2].contains("viewcomment=&statusid=")) {
		        					leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        					icon = getResources().getDrawable(R.drawable.indi_1);		        			
		        					leftIcon.setImageDrawable(icon);
						        	TextView text4 = (TextView) itemView.findViewById(R.id.TextView02);	
						        	text4.setText(entry[7]);
						        	text4.setVisibility(View.VISIBLE);
						        	ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
						        	notifImage.setVisibility(View.GONE);
				        		} else {        					
		        					leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        					icon = getResources().getDrawable(R.drawable.indi_1);		        			
		        					leftIcon.setImageDrawable(icon);
	        						ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
	        						notifImage.setVisibility(View.GONE);
			        			}
							} else if (entry[1].equalsIgnoreCase("7")) {	        					
								leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
								// Type 7 icons depend on the target. Comment lists not tied to a
								// user id get an extra marker icon beside the row.
								if (entry[2].contains("viewcomment=")) {
									if (entry[2].contains("userid=")) {
										icon = getResources().getDrawable(R.drawable.ic_write);										
									} else if (entry[2].contains("u_oth_id=")) {
										icon = getResources().getDrawable(R.drawable.ic_write);
									} else {
										icon = getResources().getDrawable(R.drawable.ic_alunalun);
						        		commentIcon = (ImageView) itemView.findViewById(R.id.imageCom1);
						        		indicatorDrawable = getResources().getDrawable(R.drawable.indi_k8);
						        		commentIcon.setImageDrawable(indicatorDrawable);
						        		commentIcon.setVisibility(View.VISIBLE);								        		
									}										
								} else if (entry[2].contains("hottopic=")) {
									icon = getResources().getDrawable(R.drawable.ic_hot);
								} else if (entry[2].contains("viewstatz=")) {
									icon = getResources().getDrawable(R.drawable.ic_new_statz);									
								} else if (entry[2].contains("search=")) {
									icon = getResources().getDrawable(R.drawable.ic_search);
								} else if (entry[2].contains("viewprofile=")) {
									// Profile rows read the login flag from the cache. When logged
									// out they show the login marker. When logged in they hide the
									// marker and append ": " plus userName to the caption.
									icon = getResources().getDrawable(R.drawable.ic_profile);
									
						        	library.openCacheDatabase(getApplicationContext());
									String loginFlagx = library.getCacheValue("islogin").text;
									library.closeCacheDatabase(); 
									
					        		commentIcon = (ImageView) itemView.findViewById(R.id.imageCom1);
					        		indicatorDrawable = getResources().getDrawable(R.drawable.indi_login);
					        		commentIcon.setImageDrawable(indicatorDrawable);																					
									if (loginFlagx.compareTo("1") != 0) {    	
						        		commentIcon.setVisibility(View.VISIBLE);								        		
							  		} else {
								  		text1.setText(entry[0]+": "+userName);
								  		commentIcon.setVisibility(View.INVISIBLE);
									}  
								}
								
								// The left margin is 5 raw pixels, not dp, while the right margin
								// is 18dp converted for the screen.
								leftIcon.setImageDrawable(icon);
								LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();	        	
		  	  	  				params6.setMargins(5, 0, library.dpToPx(getApplicationContext(), 18), 0);	
							} else if (entry[1].equalsIgnoreCase("15")) {
								if (entry[2].contains("searchartlist=")) {		        					
		        					leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        					icon = getResources().getDrawable(R.drawable.indi_1);		        			
		        					leftIcon.setImageDrawable(icon);	
		        					TextView text2 = (TextView) itemView.findViewById(R.id.TextView02);	
		        					text2.setText(entry[5]);
						        	text2.setVisibility(View.VISIBLE);
					        	} else if (entry[2].contains("searchprodzlist=")) {
		        					leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        					icon = getResources().getDrawable(R.drawable.indi_1);		        			
		        					leftIcon.setImageDrawable(icon);		
						        	TextView text2 = (TextView) itemView.findViewById(R.id.TextView02);	
						        	text2.setText(entry[5]);
						        	text2.setVisibility(View.VISIBLE);	        																	        					
				        		} else {        					
		        					leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        					icon = getResources().getDrawable(R.drawable.indi_2);		        			
		        					leftIcon.setImageDrawable(icon);
						        	if (!entry[2].contains("renunganid=")) {	
										LinearLayout.LayoutParams paramz3 = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();	        				
										paramz3.setMargins(library.dpToPx(getApplicationContext(), 18), 0, -2, 0); 
									}
						        	RelativeLayout relative001 = (RelativeLayout) itemView.findViewById(R.id.relative001);		  
									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									TextView text3 = (TextView) itemView.findViewById(R.id.TextView02);
									notifImage.setVisibility(View.GONE);
									relative001.setVisibility(View.GONE);	
									text3.setVisibility(View.GONE);
				        		}  							
							}
							// breadcrumb entries get a back-navigation tag
							if (responseCode.contains("JUSTGOBACK")) {	
								// Type-1 crumb: lastType keeps the original type before field 1 is
								// replaced by the position. The indicator is hidden except on
								// contact rows, the icon collapses when there is no image name,
								// and the row gets the grey crumb background.
								if (entry[1].equalsIgnoreCase("1")) {	
									String caption = entry[0];
									lastType = entry[1];
									Array.set(entry, 0, new String("JUSTGOBACK"));
									Array.set(entry, 1, new String(Integer.toString((il + 1))));

			        				if (!(entry[2].contains("contactz="))) {
						        		indicatorImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
						        		indicatorImage.setVisibility(View.INVISIBLE);
						        		LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicatorImage.getLayoutParams();
			        					indicatorImage.setLayoutParams(indicatorParams);
			        				}
		        					if (!entry[4].equalsIgnoreCase(".")) {				        						
		        						LinearLayout.LayoutParams paramz = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
		        						paramz = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
		        						leftIcon.setLayoutParams(paramz);
		        						paramz.setMargins(library.dpToPx(getApplicationContext(), 1), 0, library.dpToPx(getApplicationContext(), 5), 0);
		        					} else {
		        						leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        						leftIcon.setVisibility(View.GONE);
		        					}
		    						buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));	    						
		    					} else if (entry[1].equalsIgnoreCase("4")) {
		        					// Search crumbs of type 4 keep the row built above, with its
		        					// indicator shown. Any other type-4 crumb replaces itemView
		        					// with a fresh layout, so caption, icon and click listener are
		        					// set again on the new row.
		        					if (entry[2].contains("search=") 
		        								&& responseCode.contains("JUSTGOBACK")) {
	            						buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));
						        		indicatorImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
										indicatorImage.setVisibility(View.VISIBLE);
										LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicatorImage.getLayoutParams();
										indicatorImage.setLayoutParams(indicatorParams);			        						
		        						leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
		        						leftIcon.setVisibility(View.GONE);
		    						} else {
	    	        					if (responseCode.contains("JUSTGOBACK")) {	
	    	        						itemView = inflater.inflate(R.layout.custombutton12, null);	 
	    	        						itemView = inflater.inflate(R.layout.custombutton11b, null);	        	        					
	    	        					} else {
	    	        						itemView = inflater.inflate(R.layout.custombutton03, null);
	    	        					}
		    						}
			    					text1 = (TextView) itemView.findViewById(R.id.TextView01);
			    					text1.setText(entry[0]);
    	        				
    	        					leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
    	        					icon = getResources().getDrawable(R.drawable.indi_1);		        			
    	        					leftIcon.setImageDrawable(icon);	

    	        					buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton00);
    	        					buttonLayout.setOnClickListener(this);
									String caption = entry[0];
				    				lastType = entry[1];
				    				Array.set(entry, 0, new String("JUSTGOBACK"));
				    				Array.set(entry, 1, new String(Integer.toString((il + 1))));
								} else if (entry[1].equalsIgnoreCase("6")) {
									// Type-6 crumbs hide the left icon and show the indi_3
									// indicator, except on news-comment pages, where the indicator
									// is invisible.
									text1.setText(entry[0]);
									leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
									leftIcon.setVisibility(View.GONE);
									indicatorImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
									icon = getResources().getDrawable(R.drawable.indi_3);		        			
									indicatorImage.setImageDrawable(icon);				        						
									indicatorImage.setVisibility(url.contains("viewnewscomment=") ? View.INVISIBLE : View.VISIBLE);
									
			    					buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton00);
			    					buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));
			    					buttonLayout.setOnClickListener(this);
			    					
			    					String caption = entry[0];
			    					lastType = entry[1];
			    					Array.set(entry, 0, new String("JUSTGOBACK"));
			    					Array.set(entry, 1, new String(Integer.toString((il + 1))));
								} else {
									if (entry[1].equalsIgnoreCase("7")) {
										// Type-7 crumbs whose target is a topic, comment, status
										// or grid list get the indi_3 icon. The icon and caption
										// each get a 4dp top margin so they line up.
										if ((entry[2].contains("hottopic=")) 
												|| (entry[2].contains("viewcomment=")) 
												|| (entry[2].contains("viewstatz="))
												|| (entry[2].contains("viewdashpic="))
												|| (entry[2].contains("viewdashfollow="))) {
											leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
											icon = getResources().getDrawable(R.drawable.indi_3);		        			
											leftIcon.setImageDrawable(icon);	
											
											leftIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));				        	
											LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
											params1.setMargins(library.dpToPx(getApplicationContext(), 0), library.dpToPx(getApplicationContext(), 4), library.dpToPx(getApplicationContext(), 0), 0);
	
				        					LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) text1.getLayoutParams();
				        					params2.setMargins(library.dpToPx(getApplicationContext(), 5), library.dpToPx(getApplicationContext(), 4), library.dpToPx(getApplicationContext(), 0), 0);	
										}
			        					buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));	    					
				    					String caption = entry[0];
				    					lastType = entry[1];
				    					Array.set(entry, 0, new String("JUSTGOBACK"));
				    				} else if (entry[1].equalsIgnoreCase("8")) {
			        					// Type-8 crumbs always swap in the custombutton03 layout
			        					// and re-bind caption, icon and listener on it.
			        					itemView = inflater.inflate(R.layout.custombutton03, null);
				        				text1 = (TextView) itemView.findViewById(R.id.TextView01);
				    					text1.setText(entry[0]);
				    					
				        				leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
				        				icon = getResources().getDrawable(R.drawable.indi_1);		        			
				        				leftIcon.setImageDrawable(icon);			        																	        					
				        				
				    					buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton00);
				    					buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));
				    					buttonLayout.setOnClickListener(this);
				    					
			    						String caption = entry[0];
				    					lastType = entry[1];
				    					Array.set(entry, 0, new String("JUSTGOBACK"));
				    				} else if (entry[1].equalsIgnoreCase("9")) {
				    					// Type-9 crumbs take their caption from field 11 instead
				    					// of field 0.
				    					itemView = inflater.inflate(R.layout.custombutton03, null);
				        				text1 = (TextView) itemView.findViewById(R.id.TextView01);
										text1.setText(entry[11]);
				    					
				        				leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
				        				icon = getResources().getDrawable(R.drawable.indi_1);		        			
				        				leftIcon.setImageDrawable(icon);			        																	        					
				        				
				    					buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton00);
				    					buttonLayout.setOnClickListener(this);
				    					
			    						String caption = entry[0];
				    					lastType = entry[1];
				    					Array.set(entry, 0, new String("JUSTGOBACK"));
				    				} else if (entry[1].equalsIgnoreCase("14")) {
				    					// Type-14 crumbs follow the type-4 pattern: search crumbs
				    					// keep their row and other crumbs get custombutton03.
				    					if (entry[2].contains("search=") 
				    								&& responseCode.contains("JUSTGOBACK")) {
			           						buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));
							        		indicatorImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
			   								indicatorImage.setVisibility(View.VISIBLE);
			   								LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicatorImage.getLayoutParams();
			   								indicatorImage.setLayoutParams(indicatorParams);			        						
					        				leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
					        				leftIcon.setVisibility(View.GONE);	        					
			        					} else {
				        					itemView = inflater.inflate(R.layout.custombutton03, null);
				        				}
				    					text1 = (TextView) itemView.findViewById(R.id.TextView01);
				    					text1.setText(entry[0]);
				        				
				        				leftIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);
				        				icon = getResources().getDrawable(R.drawable.indi_1);		        			
				        				leftIcon.setImageDrawable(icon);	
				        			
				        				buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton00);
				        				buttonLayout.setOnClickListener(this);
										String caption = entry[0];
					    				lastType = entry[1];
					    				Array.set(entry, 0, new String("JUSTGOBACK"));
				    				} else {
				    					// Other crumb types only record their type and are marked
				    					// as crumbs.
				    					String caption = entry[0];
				    					lastType = entry[1];
				    					Array.set(entry, 0, new String("JUSTGOBACK"));
				    				}
			        				// The shared position rewrite for the branches above that do
			        				// not set it themselves, so the second crumb (il = 1) gets
			        				// "2".
			        				Array.set(entry, 1, new String(Integer.toString((il + 1))));
				    			}
							}
		        			// The tag is set after the rewrite, and on whichever row was finally
		        			// built, so onClick receives the crumb's position.
		        			buttonLayout.setTag(entry);
	        			}
        			}
	        		
	        		// list.length here is the depth of the breadcrumb trail. At each depth a fixed
	        		// table of (original type, target) pairs lists crumbs that would repeat the
	        		// current page, and those rows are not added. Some rules test the page url
	        		// instead of the crumb target. For example, at depth 2 a type-1 crumb pointing
	        		// at "ainfo=" is dropped. From depth 6 on every crumb is added.
	        		if (responseCode.contains("JUSTGOBACK")) {	
	        			// breadcrumb rows that would duplicate the current page are skipped
	        			if (list.length == 1) {
	        				if (!(((lastType.equalsIgnoreCase("1")) && (entry[2].contains("ainfo=")))
	        							|| ((lastType.equalsIgnoreCase("1")) && (entry[2].contains("contactz=")))
	        							|| ((lastType.equalsIgnoreCase("1")) && (entry[2].contains("infolalin=")))
	        							|| ((lastType.equalsIgnoreCase("1")) && (entry[2].contains("workshopdash")))        							
	        							|| ((lastType.equalsIgnoreCase("7")) && (entry[2].contains("viewactivity")))
	        							|| ((lastType.equalsIgnoreCase("9")) && (entry[2].contains("viewactivity")))
	        							|| ((lastType.equalsIgnoreCase("1")) && (entry[2].contains("viewprofile")))
	        							|| ((lastType.equalsIgnoreCase("1")) && (entry[2].contains("other1=")))
		    			            	|| (lastType.equalsIgnoreCase("25") && entry[2].contains("viewcommentpic=")) 
		    			            	|| (lastType.equalsIgnoreCase("25") && entry[2].contains("viewcommenttweet="))   
	        			            	|| (lastType.equalsIgnoreCase("27") && entry[2].contains("ViewlikeTweet=")) 
		    			            	|| (lastType.equalsIgnoreCase("1") && entry[2].contains("viewactmine")) 
        			            		|| ((lastType.equalsIgnoreCase("27")) && (entry[2].contains("ViewlikeTweet"))))) {
	        					scrollLayout.addView(itemView);
	        				}
	        			} else if (list.length == 2) {
	        				if (!(((lastType.equalsIgnoreCase("1")) && ((entry[2].contains("rpgcom=")) 
	        							|| (entry[2].contains("cpgcom="))
	        							|| (entry[2].contains("ainfo="))
	        							|| (entry[2].contains("workshopdash")) 
	        							|| (entry[2].contains("infolalin=")) 
	        							|| (entry[2].contains("contactz=")) 
	        							|| (entry[2].contains("mtelp="))
	        							|| (entry[2].contains("viewprofile="))
	        							|| (entry[2].contains("other1=")))) 
    								|| ((lastType.equalsIgnoreCase("4")) && (entry[2].contains("infolalin_cat=")))
    								|| ((lastType.equalsIgnoreCase("4")) && (entry[2].contains("other1=")))
    								|| ((lastType.equalsIgnoreCase("2")) && (entry[2].contains("workshop=")))
    								|| ((lastType.equalsIgnoreCase("2")) && (entry[2].contains("nearestWorkshop=")))
    								|| ((lastType.equalsIgnoreCase("7")) && (entry[2].contains("viewdashpic=")))
    								|| ((lastType.equalsIgnoreCase("7")) && (entry[2].contains("viewdashfollow=")))  
    								|| ((lastType.equalsIgnoreCase("7")) && (entry[2].contains("viewhisfollower=")))
    								|| ((lastType.equalsIgnoreCase("7")) && (entry[2].contains("viewmyfollower=")))  
    								|| ((lastType.equalsIgnoreCase("7")) && (entry[2].contains("viewactivity=")))        								
    								|| ((lastType.equalsIgnoreCase("9")) && (entry[2].contains("viewactivity=")))   
	        			            || (lastType.equalsIgnoreCase("25") && entry[2].contains("viewcommentpic=")) 
	        			            || (lastType.equalsIgnoreCase("25") && entry[2].contains("viewcommenttweet=")) 
        			            	|| (lastType.equalsIgnoreCase("26") && entry[2].contains("ViewDetTweet=")) 
        			            	|| (lastType.equalsIgnoreCase("7") && entry[2].contains("viewmybooks=")) 
    			            		|| (lastType.equalsIgnoreCase("7") && entry[2].contains("ViewlikeTweet=")) 
        			            	|| (lastType.equalsIgnoreCase("1") && entry[2].contains("viewactmine")) 
    			            		|| ((lastType.equalsIgnoreCase("1")) && (entry[2].contains("viewchatmine")))        			            					
    			            		|| ((lastType.equalsIgnoreCase("27")) && (entry[2].contains("ViewlikeTweet")))		
	        			            || (lastType.equalsIgnoreCase("28") && entry[2].contains("checkroomchat")))) {
	        					if ((!lastType.equalsIgnoreCase("4") || !entry[2].contains("cathzid="))
	        							&& (!lastType.equalsIgnoreCase("14") || !entry[2].contains("cathzid="))
	        							&& (!lastType.equalsIgnoreCase("5") || !entry[2].contains("searchprodzlist="))
	        							&& lastType.equalsIgnoreCase("15")) {
	        						entry[2].contains("searchprodzlist=");
	        					}
	        					scrollLayout.addView(itemView);
	        				}
	        			} else if (list.length == 3) {
	        				if (!((lastType.equalsIgnoreCase("1") && entry[2].contains("cpgcom="))
	        							|| (lastType.equalsIgnoreCase("7") && entry[2].contains("viewcomment="))
	        							|| (lastType.equalsIgnoreCase("7") && entry[2].contains("hottopic="))
								        || (lastType.equalsIgnoreCase("4") && entry[2].contains("catid=")) 
								        || (lastType.equalsIgnoreCase("4") && entry[2].contains("infolalin_cat=")) 
								        || (lastType.equalsIgnoreCase("4") && entry[2].contains("workshop=")) 
								        || (lastType.equalsIgnoreCase("4") && entry[2].contains("workshopdash")) 
								        || (lastType.equalsIgnoreCase("4") && entry[2].contains("other1=")) 
										|| (lastType.equalsIgnoreCase("7") && entry[2].contains("search=")) 
	        			            	|| (lastType.equalsIgnoreCase("1") && entry[2].contains("ainfo=")) 
								        || (lastType.equalsIgnoreCase("4") && entry[2].contains("pricelist=")) 
								        || (lastType.equalsIgnoreCase("14") && entry[2].contains("catid="))
		        						|| (lastType.equalsIgnoreCase("7") && entry[2].contains("viewdashpic=")) 
							        	|| (lastType.equalsIgnoreCase("7") && entry[2].contains("viewdashfollow="))
		        			            || (lastType.equalsIgnoreCase("1") && entry[2].contains("rpgcom="))  
		        			            || (lastType.equalsIgnoreCase("5") && url.contains("viewnewscomment=")) 
	    			            		|| (lastType.equalsIgnoreCase("1") && url.contains("viewnewscomment=")) 
	    			            		|| (lastType.equalsIgnoreCase("15") && url.contains("viewnewscomment=")) 
        			            		|| (lastType.equalsIgnoreCase("25") && entry[2].contains("viewcommentpic="))
        			            		|| (lastType.equalsIgnoreCase("25") && entry[2].contains("viewcommenttweet="))
        			            		|| (lastType.equalsIgnoreCase("26") && entry[2].contains("viewdetpic=")) 
        			            		|| (lastType.equalsIgnoreCase("7") && entry[2].contains("viewactivity=")) 
        			            		|| (lastType.equalsIgnoreCase("1") && entry[2].contains("viewactmine")) 
        			            		|| (lastType.equalsIgnoreCase("26") && entry[2].contains("ViewDetTweet="))
        			            		|| (lastType.equalsIgnoreCase("27") && entry[2].contains("ViewlikeTweet"))
        			            		|| (lastType.equalsIgnoreCase("28") && entry[2].contains("checkroomchat")))) {
	        					scrollLayout.addView(itemView);
	        				}
	        			} else if (list.length == 4) {
	        				if (!(((lastType.equalsIgnoreCase("1")) && (entry[2].contains("cpgcom=")))
	        							|| ((lastType.equalsIgnoreCase("7")) && ((entry[2].contains("search="))
	        										|| (entry[2].contains("viewstatz="))
	        										|| (entry[2].contains("viewdashpic="))
	        										|| (entry[2].contains("viewdashfollow="))))
				        				|| (lastType.equalsIgnoreCase("5") && url.contains("viewnewscomment=")) 				            			
        			            		|| (lastType.equalsIgnoreCase("4") && url.contains("viewnewscomment=")) 
	        			                || (lastType.equalsIgnoreCase("4") && entry[2].contains("infolalin_cat="))  
        			            		|| (lastType.equalsIgnoreCase("19") && entry[2].contains("profidz="))
	        			                || (lastType.equalsIgnoreCase("1") && url.contains("viewnewscomment=")) 
        			            		|| (lastType.equalsIgnoreCase("14") && entry[2].contains("catid="))
                			            || (lastType.equalsIgnoreCase("15") && url.contains("viewnewscomment=")) 	
        			            		|| (lastType.equalsIgnoreCase("27") && entry[2].contains("ViewlikeTweet")) 									        
	        							|| (lastType.equalsIgnoreCase("28") && entry[2].contains("checkroomchat")))) {
	        					scrollLayout.addView(itemView);
	        				}
	        			} else if (list.length == 5) {
	        				if (!(((lastType.equalsIgnoreCase("1")) && (entry[2].contains("cpgcom=")))        							        							
				        			|| ((lastType.equalsIgnoreCase("7")) && ((entry[2].contains("search=")) 
				        					|| (entry[2].contains("hottopic=")))) 
				        			|| ((lastType.equalsIgnoreCase("7")) && ((entry[2].contains("viewcomment=")) && !(entry[2].contains("u_oth_id="))))
						        	|| ((lastType.equalsIgnoreCase("4")) && ((entry[2].contains("search=")) 
						        					|| (entry[2].contains("catid="))))
	        			            || ((lastType.equalsIgnoreCase("9")) && ((entry[2].contains("cmmtid=")) 
	        			            			|| (entry[2].contains("viewcomment=")))) 
				        			|| ((lastType.equalsIgnoreCase("3")) && (entry[2].contains("viewcomment=")))
				        			|| ((lastType.equalsIgnoreCase("8")) && (entry[2].contains("viewcomment=")))
	        			            || ((lastType.equalsIgnoreCase("14")) && ((entry[2].contains("search=")) 
	        			            			|| (entry[2].contains("catid="))))		        								
        			            	|| ((lastType.equalsIgnoreCase("27")) && (entry[2].contains("ViewlikeTweet")))
        			            	|| ((lastType.equalsIgnoreCase("28")) && (entry[2].contains("checkroomchat"))))) {
	        					scrollLayout.addView(itemView);
	        				}
	        			} else {
	        				scrollLayout.addView(itemView);
	        			}	    					
        			} else {
	        			// Outside breadcrumb mode, rows of type "B" become blank spacers: 5dp when
	        			// the target names banner12, 10dp otherwise.
	        			if (!entry[1].equals("B")) {	
	        				// Carousel entries, and every row of a response whose request ends in
	        				// "bbappsA/" (the form onCreate gives the home url), are not added as
	        				// list rows.
	        				if (!(entry[2].contains("?getCarousel")  
		        					|| requestURL.endsWith("bbappsA/"))) {
	        					scrollLayout.addView(itemView);
	        				}
	        			} else if (entry[2].contains("banner12")) {
	        				Space space = new Space(getApplicationContext());
	        				space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, library.dpToPx(getApplicationContext(), 5)));
	        				scrollLayout.addView(space);
	        			} else {
	        				Space space = new Space(getApplicationContext());
	        				space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, library.dpToPx(getApplicationContext(), 10)));
	        				scrollLayout.addView(space);
	        			}
			        }
	        	}
	        } 
		} catch (Exception e) {
			Log.e("HTTPCALLBACKERROR 111",e.getLocalizedMessage());			
			Log.e("HTTPCALLBACKERROR 111 line"," line : "+e.getStackTrace()[0].getLineNumber());
			finish();
			return;
		}
		
		// A touch listener on the scroll view drives automatic paging through onTouch. After 500
		// ms the view scrolls to its last row, which gives the new rows time to be laid out.
		try {
			final ScrollView scroll = (ScrollView) ((FrameLayout)findViewById(R.id.content_frame)).findViewById(R.id.scrollView1);    		
			scroll.setOnTouchListener(this);
			new Handler().postDelayed(new Runnable() {     
				@Override
				public void run() {    
					scroll.fullScroll(ScrollView.FOCUS_DOWN);   
				}    
			}, 500L); 
			
			// A page opened from a notification cancels that notification and stores its reopen
			// target. It then sets finishUntilLevel to 1 and calls onResume so the stack unwinds
			// to level 1. A non-numeric id throws, and the overlay is then left as it is.
			if (notification != null) {
				if (notification.length() > 0) {     
					library.cancelNotification(getApplicationContext(), Integer.parseInt(notification));
					library.openCacheDatabase(getApplicationContext());
					if (notificationUrl.length() > 2) {
						library.saveCache("getReopenData", notificationUrl, "0");
					}
					library.saveCache("finishUntilLevel", "1", "0");
					library.closeCacheDatabase();
					onResume();
				}
			}
			uploadIndicator.setVisibility(View.INVISIBLE); 
		} catch (Exception e2) {
		}
	}
	
	/**
	 * Walks the rows from scrollIndex on and refreshes each one's dot, toggle icon or bold state
	 * from the cache. Each row's first child carries its entry tag. Rows without one, such as
	 * spacers, throw, and the inner catch skips them.
	 */
	public void updateToggleIcons() {
		int notifTotal = 0;

		try { 	        	
			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
	    	for (int i1 = scrollIndex; i1 < scrollLayout.getChildCount(); i1++) {
	    		try {
	    			View itemView = scrollLayout.getChildAt(i1);
					String[] entry = (String[]) ((LinearLayout)((ViewGroup)itemView).getChildAt(0)).getTag();
		
					library.openCacheDatabase(getApplicationContext());
					// The read state is stored under "read" plus the row's target. "0" means read,
					// and "_NULL_" leaves the row unchanged.
					CommonLibrary.URLConnectionDataString isRead = library.getCacheValue("read" + entry[2]);	
					String radioIsOn = library.getCacheValue("radioIsON").text;
					library.closeCacheDatabase();

		        	if ((entry[1].equals("1")) || (entry[1].equals("4"))) {
		        		// Radio rows show the lit icon and the "on" caption while the cached
		        		// radioIsON flag is "1", and the plain ones otherwise. Both states use a
		        		// 39dp-wide icon with 10dp/5dp margins.
		        		if ((entry[2].contains("radioz"))) {
							if (radioIsOn.compareTo("1") == 0) {
								ImageView toggleIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);						
						    	int resId = getResources().getIdentifier("ic_1_14_on", "drawable", getPackageName());
						    	toggleIcon.setImageDrawable(getResources().getDrawable(resId));
								toggleIcon.setLayoutParams(new LinearLayout.LayoutParams(library.dpToPx(getApplicationContext(), 39), LinearLayout.LayoutParams.MATCH_PARENT));
			        			TextView text1 = (TextView) itemView.findViewById(R.id.TextView01);
			    				text1.setText("Radio sedang menyala...");
			    	        	LinearLayout.LayoutParams paramz4 = (LinearLayout.LayoutParams) toggleIcon.getLayoutParams();	        	
			  	  	  			paramz4.setMargins(library.dpToPx(getApplicationContext(), 10), 0, library.dpToPx(getApplicationContext(), 5), 0); 	
			    	        	ImageView indicator = (ImageView) itemView.findViewById(R.id.imageViewindihme);
			    	        	indicator.setVisibility(View.INVISIBLE);
							} else {
								ImageView toggleIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);						
				    			int resId = getResources().getIdentifier("ic_1_14", "drawable", getPackageName());
				    			toggleIcon.setImageDrawable(getResources().getDrawable(resId));
				    			toggleIcon.setLayoutParams(new LinearLayout.LayoutParams(library.dpToPx(getApplicationContext(), 39), LinearLayout.LayoutParams.MATCH_PARENT));
				    			TextView text1 = (TextView) itemView.findViewById(R.id.TextView01);
				    			text1.setText("Radio");
				    			LinearLayout.LayoutParams paramz5 = (LinearLayout.LayoutParams) toggleIcon.getLayoutParams();	        	
				    			paramz5.setMargins(library.dpToPx(getApplicationContext(), 10), 0, library.dpToPx(getApplicationContext(), 5), 0); 	
			    	        	ImageView indicator = (ImageView) itemView.findViewById(R.id.imageViewindihme);
			    	        	indicator.setVisibility(View.INVISIBLE);
							}
		        		} else if ((entry[2].contains("flight"))) {
		        			// Flashlight rows follow flashlightOn in the same way. In the off
		        			// state the indicator is removed from layout (GONE); in the on state
		        			// it is only INVISIBLE.
		        			if (flashlightOn) {  
				        		ImageView toggleIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);				        		
				        		int resId = getResources().getIdentifier("ic_1_6_on", "drawable", getPackageName());
				        		toggleIcon.setImageDrawable(getResources().getDrawable(resId));
								toggleIcon.setLayoutParams(new LinearLayout.LayoutParams(library.dpToPx(getApplicationContext(), 39), LinearLayout.LayoutParams.MATCH_PARENT));
								TextView text1 = (TextView) itemView.findViewById(R.id.TextView01);					        			
				    			text1.setText("Lampu Senter sedang menyala...");
				    			LinearLayout.LayoutParams paramz6 = (LinearLayout.LayoutParams) toggleIcon.getLayoutParams();	        	
				  	  	  		paramz6.setMargins(library.dpToPx(getApplicationContext(), 10), 0, library.dpToPx(getApplicationContext(), 5), 0); 	
				  	  	  		ImageView indicator = (ImageView) itemView.findViewById(R.id.imageViewindihme);
			    	        	indicator.setVisibility(View.INVISIBLE);
				    		} else {					    			
				        		ImageView toggleIcon = (ImageView) itemView.findViewById(R.id.imageView2hme);					        		
				    			int resId = getResources().getIdentifier("ic_1_6", "drawable", getPackageName());
				    			toggleIcon.setImageDrawable(getResources().getDrawable(resId));
				    			toggleIcon.setLayoutParams(new LinearLayout.LayoutParams(library.dpToPx(getApplicationContext(), 39), LinearLayout.LayoutParams.MATCH_PARENT));
								TextView text1 = (TextView) itemView.findViewById(R.id.TextView01);
				    			text1.setText("Lampu Senter");
				    			LinearLayout.LayoutParams paramz7 = (LinearLayout.LayoutParams) toggleIcon.getLayoutParams();	        	
				  	  	  		paramz7.setMargins(library.dpToPx(getApplicationContext(), 10), 0, library.dpToPx(getApplicationContext(), 5), 0); 	
			    	        	ImageView indicator = (ImageView) itemView.findViewById(R.id.imageViewindihme);
			    	        	indicator.setVisibility(View.GONE);
				    		}
		        		} else {
		        			ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
		        			// Each visible dot adds to notifTotal. Crumb rows never get a dot.
		        			if (isRead.text.equals("0")) {
		        				notifImage.setVisibility(View.INVISIBLE);
		        			} else if ((!isRead.text.equals("_NULL_")) && (!entry[0].contains("JUSTGOBACK"))) {
								notifImage.setVisibility(View.VISIBLE);
								notifTotal++;
		        			}
		        		}
		        	} else if ((entry[1].equals("5"))) {
		        		// Type-5 rows: read rows get a normal typeface, a 20dp right margin, no
		        		// dot, and the image aligned right. Unread rows get bold text, a 46dp
		        		// right margin that leaves room for the dot, and a visible dot. Crumb,
		        		// search and product rows are skipped when unread.
		        		TextView text = (TextView) itemView.findViewById(R.id.TextView01);
		        		ImageView imageView3 = (ImageView) itemView.findViewById(R.id.imageView1);
		        		RelativeLayout rl;
		        		
		        		if (isRead.text.equals("0")) {
		        			text.setTypeface(Typeface.DEFAULT);
		        			try {
				        		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) text.getLayoutParams();
				        		params2.rightMargin = library.dpToPx(getApplicationContext(), 20);
				        		text.setLayoutParams(params2);
		        			} catch (Exception e) { }
			        		
		        			try {
				        		ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
				        		notifImage.setVisibility(View.GONE);
		        			} catch (Exception e) { }
			        		
		        			try {
				        		imageView3 = (ImageView) itemView.findViewById(R.id.imageView1);	
				        		RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();	
			        			params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			        			imageView3.setLayoutParams(params5);
		        			} catch (Exception e) { }
		        			
				        	rl = (RelativeLayout) itemView.findViewById(R.id.relative1);
		        		} else {		        			
		        			if ((entry[0].contains("JUSTGOBACK")) || (entry[2].contains("searchartlist")) || (entry[2].contains("searchprodzlist")) || (entry[2].contains("prodzid"))) {
		        				continue;
		        			}
		        			text.setTypeface(Typeface.DEFAULT_BOLD);
		        			try {
				        		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) text.getLayoutParams();
				        		params2.rightMargin = library.dpToPx(getApplicationContext(), 46);
				        		text.setLayoutParams(params2);
		        			} catch (Exception e) { }

		        			try {
					        	ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
					        	notifImage.setVisibility(View.VISIBLE);
		        			} catch (Exception e) { }
							
				        	rl = (RelativeLayout) itemView.findViewById(R.id.relative1);			        	
		        		}
		        		// The colour value includes full alpha (0xFF), so the background is
		        		// opaque.
		        		rl.setBackgroundColor(0xFF4793BA);
		        	}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("toggleerror_11",e.getLocalizedMessage());
					Log.e("toggleerror_11  line"," line : "+e.getStackTrace()[0].getLineNumber());					
				}
			}
		} catch (Exception eee) {
			eee.printStackTrace();
			Log.e("toggleerror_33",eee.getLocalizedMessage());
			Log.e("toggleerror_33  line"," line : "+eee.getStackTrace()[0].getLineNumber());						
		}
		// After a "more" page the new dots are added to the running count; otherwise the count is
		// replaced. For example, 3 unread on the first page and 2 on the next give 5.
		if (scrollIndex > 0) unreadCount += notifTotal;
		else if (scrollIndex == 0) unreadCount = notifTotal;
		scrollIndex = 0;
	}	
	
	/**
	 * Request code 1 passes the chosen file Uri to the pending callback, or null when cancelled or
	 * when no data came back. Codes 101 to 104 load the returned "params" address into the web
	 * view. Results for 105 are not handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1) {
		    if (null == filePathCallback) return;  

	        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

	        filePathCallback.onReceiveValue(result);
	        filePathCallback = null;
	    } else if ((requestCode == 101 || requestCode == 102 || requestCode == 103 || requestCode == 104) 
	    		&& resultCode == RESULT_OK) {
	        String resultCache = intent.getStringExtra("params");
	        webView.loadUrl(resultCache);
	    }
	}

	/**
	 * Every row's tag is its String[] entry. Paging buttons are checked first, then type codes 5,
	 * 3, 10, 14, 15 and 17, then target substrings in the order listed. The first match wins. Most
	 * branches open a screen one level deeper and pass backGroupBase + "," + the row joined by
	 * "|", which becomes that screen's breadcrumb trail.
	 */
	@Override
	public void onClick(View v) {	
		// A null view or a view without a tag throws before the try block, so that exception
		// reaches the caller.
		String[] entry = (String[]) v.getTag();
		
		try {
			// A new page is requested only when no load is pending. The spinner's
			// "moreButtonOnProgress" tag marks the pending state until the reply removes the row
			// or clears the tag.
			if (entry[2].contains("cpage=")) {
				ProgressBar pBar = (ProgressBar) v.findViewById(R.id.ProgressBar2);
				if ((menuType.equals("textmenu")) && (pBar.getTag() == null)){
					pBar.setVisibility(View.VISIBLE);
					pBar.setTag("moreButtonOnProgress");
					dispatcher.sendRequest(this, getApplicationContext(), library.cpgUrl + entry[2], true);
				}
				return;
			}
			
			String entryType = entry[1];
	    	// Type 5: search lists, price lists and phone entries open another list one level
	    	// deeper. A "." target shows a not-found toast, and anything else opens a news detail.
	    	if (entryType.equalsIgnoreCase("5")) {			        		
	    		if (entry[2].contains("?searchartlist=")) {		        					
			    	Intent intentz = new Intent(this.getBaseContext(), ChatActivity.class);
			        intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
			        intentz.putExtra("intentLevel", navLevel + 1);
			        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
			        intentz.putExtra("backGroup", backGroup);

			        this.startActivity(intentz);
	        	} else if (entry[2].contains("?searchprodzlist=")) {
			    	Intent intentz = new Intent(this.getBaseContext(), ChatActivity.class);
			        intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
			        intentz.putExtra("intentLevel", navLevel + 1);
			        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
			        intentz.putExtra("backGroup", backGroup);

			        this.startActivity(intentz);
				} else if ((entry[2].contains("u_oth_id="))) { 					
					// Stores the row's type code as finishUntilLevel and closes this page, so each
					// screen deeper than that level closes itself in onResume.
					library.openCacheDatabase(getApplicationContext());
					library.saveCache("finishUntilLevel", entry[1], "0"); 
					library.closeCacheDatabase();
					
					finish();
				} else {
		    		if ((entry[2].contains("?pricelistid="))
		    					|| (entry[2].contains("?pricelist_mcid="))) {		        					
				    	Intent intentz = new Intent(this.getBaseContext(), ChatActivity.class);
				        intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
				        intentz.putExtra("intentLevel", navLevel + 1);
				        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
				        intentz.putExtra("backGroup", backGroup);

				        this.startActivity(intentz);
			        } else {
			        	if (entry[2].equals(".")) {
			        		Toast.makeText(getApplicationContext(), "Maaf, data tidak ditemukan", Toast.LENGTH_LONG).show();
				        } else if (entry[2].contains("mtelpid=")) {
					        Intent intentz = new Intent(this.getBaseContext(), ChatActivity.class);
					        intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
					        intentz.putExtra("intentLevel", navLevel + 1);
					        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
					        intentz.putExtra("backGroup", backGroup);
				         	
					        this.startActivity(intentz);
			        	} else {			        	
					        Intent intentz = new Intent(this.getBaseContext(), NewsDetail.class);
					        intentz.putExtra("requestURL", library.cpgUrl + entry[2]);
					        intentz.putExtra("intentLevel", navLevel + 1);
					        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
					        intentz.putExtra("backGroup", backGroup);

					        this.startActivity(intentz);
			        	}
			        }
		    	}

	    	} else if (entryType.equalsIgnoreCase("3")) {			        		
		    	// Type 3 shows a not-found toast when field 5 is "0". A row with fewer than six
		    	// fields throws instead, and only then does an other1group row unwind the stack.
		    	try {
		        	if(entry[5].equalsIgnoreCase("0")){
		        		Toast.makeText(this, "data tidak ditemukan", Toast.LENGTH_SHORT).show();
		        	}
		    	} catch (Exception e) {
			    	if (entry[2].contains("other1group=")) {	
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", entry[1], "0"); 
						library.closeCacheDatabase();
						
						finish();
			    	} 
		    	} 

		    } else if (entryType.equalsIgnoreCase("10")) {
	        	// Dials field 2 directly. Without call permission startActivity throws, and the
	        	// outer catch shows the error toast.
	        	Intent callIntent = new Intent(Intent.ACTION_CALL);
	        	callIntent.setData(Uri.parse("tel:"+entry[2]));

	        	startActivity(callIntent);
		    	
	    	} else if (entryType.equalsIgnoreCase("14")) {		
	    		// Type 14 opens a subcategory list when the target contains "?subcathz=", and the
	    		// product list otherwise.
	    		if (entry[2].contains("?subcathz=")) {		    
			    	Intent intentz = new Intent(this.getBaseContext(), ChatActivity.class);
			        intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
			        intentz.putExtra("intentLevel", navLevel + 1);				        
			        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
			        intentz.putExtra("backGroup", backGroup);
				    
			        this.startActivity(intentz);
				} else {		  		
					Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), ProductList.class);
			        intentz.putExtra("requestURL", library.cpgUrl + entry[2]);
			        intentz.putExtra("intentLevel", navLevel + 1);
			        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
			        intentz.putExtra("backGroup", backGroup);

			        this.startActivity(intentz);
	    		}
			} else if (entryType.equalsIgnoreCase("15")) {		
		    	// Type 15 opens a category's product list. Any other type-15 row opens the trimmed
		    	// address in field 6 in an outside viewer.
		    	if (entry[2].contains("?cathzid=")) {			  
					Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), ProductList.class);
			        intentz.putExtra("requestURL", library.cpgUrl + entry[2]);
			        intentz.putExtra("intentLevel", navLevel + 1);
			        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
			        intentz.putExtra("backGroup", backGroup);
		
			        this.startActivity(intentz);	        
	    		} else {			  						
					Intent intent = new Intent(Intent.ACTION_VIEW).setData( 
				            Uri.parse(entry[6].trim()));
				    startActivity(intent);
				}
			} else if (entryType.equalsIgnoreCase("17")) {			        		
		    	// Type 17 opens the workshop detail screen.
		    	Intent intentz = new Intent(this.getBaseContext(), workshopDetail.class);
		        intentz.putExtra("requestURL", library.cpgUrl + entry[2]);
		        intentz.putExtra("intentLevel", navLevel + 1);
		        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
		        intentz.putExtra("backGroup", backGroup);

		        this.startActivity(intentz);
	    	
			} else if (entry[2].contains("?flight=")) {	
		    	// ChatActivityReceiver takes no action for the FLASHTOGGLE extra.
		    	Intent i = new Intent();
		        i.setAction("com.bririren.christianpocketguide.CallToChatActivity");
		        i.putExtra("FLASHTOGGLE", true);
		        sendBroadcast(i);
		        
			} else if (entry[2].contains("?menucompz=")) {
				// Menu rows open the navigation drawer instead of a new screen.
				drawerLayout.openDrawer(drawerList);
 
			} else if (entry[0].contains("JUSTGOBACK")) { 
				// A crumb's field 1 holds its position. It is stored as finishUntilLevel before
				// this page closes, and each resumed screen closes itself while its navLevel is
				// greater. For example, tapping crumb 2 at level 4 closes levels 4 and 3, and
				// level 2 resets the key to 0.
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("finishUntilLevel", entry[1], "0"); 
				library.closeCacheDatabase();
				
		    	finish();
			} else if (entry[2].contains("?searchart=")) {	
				// Search and order-tracking screens are started for result 105, which
				// onActivityResult does not handle.
				Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), SearchArt.class);
		        intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
		        intentz.putExtra("requestURL", library.cpgUrl + entry[2]);
		        intentz.putExtra("intentLevel", navLevel + 1);
		        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
		        intentz.putExtra("backGroup", backGroup);
		        
		        this.startActivityForResult(intentz, 105);
		        
			} else if (entry[2].contains("?searchprodz=")) {	
		        Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), SearchProd.class);
		        intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
		        intentz.putExtra("requestURL", library.cpgUrl + entry[2]);
		        intentz.putExtra("intentLevel", navLevel + 1);
		        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
		        intentz.putExtra("backGroup", backGroup);
		        
		        this.startActivityForResult(intentz, 105);
		        
			} else if (entry[2].contains("?trackorderz=")) {	
		        Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), TrackOrd.class);
		        intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
		        intentz.putExtra("requestURL", library.cpgUrl + entry[2]);
		        intentz.putExtra("intentLevel", navLevel + 1);
		        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
		        intentz.putExtra("backGroup", backGroup);
		        
		        this.startActivityForResult(intentz, 105);
		        
			} else if (entry[2].contains("?radioz=")) {
				// The radio row's icon follows the cached radioIsON flag at the moment of this
				// call, and the service is then started.
				updateToggleIcons();
				Intent intent = new Intent(getApplicationContext(), RadioService.class);
				startService(intent);
			
			} else if (entry[2].contains("?search=")) {
			} else if (entry[2].contains("?shwmenuz=")) {  
				// Plain search rows have an empty branch above, which keeps them out of the
				// generic fallback at the end.
				drawerLayout.openDrawer(drawerList);
			} else if (entry[2].contains("?todaysdealdm=")) {	
		        // Fixed external pages open in whatever app handles ACTION_VIEW.
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse("http://www.market.example/PromoHariIni"));
		        startActivity(i);
			} else if (entry[2].contains("?newarrivaldm=")) {	
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse("http://www.market.example/NewArrival"));
		        startActivity(i);
			} else if (entry[2].contains("?calldm=")) {	
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:0800000000"));
		        startActivity(callIntent);
		        
			} else if (entry[2].contains("?emzdm=")) {	
		        // Feedback mail. The body starts with the app version, Android release, brand and
		        // model, followed by a separator line. setClassName names one mail app's compose
		        // screen, so on a device without it startActivity throws and the error toast
		        // appears.
		        Intent i = new Intent(android.content.Intent.ACTION_SEND);
		        i.setType("text/plain");
				String body = library.version + "-" + 
					Build.VERSION.RELEASE + "-" + 
					Build.BRAND.toString() + "-" + 
					Build.MODEL.toString() + 
			   		"\n" + "--------------" + "\n\n";
				i.setType("message/rfc822");
				i.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
				i.putExtra(Intent.EXTRA_SUBJECT, "[market.example APPS] Komentar untuk market.example APPS (Android)");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@market.example"});
				i.putExtra(Intent.EXTRA_TEXT, body);
         
		        this.startActivity(i);

			} else if (entry[2].contains("?aboutdm=")) {	
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(library.cpgUrl + "help"));
		        startActivity(i);
			} else if (entry[2].contains("?appsvers=")) {	
		        Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), AboutUsScreen.class);
		        intentz.putExtra("overrideURL", library.cpgUrl);
		        intentz.putExtra("requestURL", library.cpgUrl);
		        intentz.putExtra("intentLevel", navLevel + 1);
		        intentz.putExtra("backGroup", backGroupBase + "," + library.cpgUrl);

		        this.startActivityForResult(intentz, 105);

			} else if (entry[2].contains("?advicedm=")) {
		        Intent i = new Intent(android.content.Intent.ACTION_SEND);
		        i.setType("text/plain");
				String body = library.version + "-" + 
					Build.VERSION.RELEASE + "-" + 
					Build.BRAND.toString() + "-" + 
					Build.MODEL.toString() + 
			   		"\n" + "--------------" + "\n\n";
				i.setType("message/rfc822");
				i.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
				i.putExtra(Intent.EXTRA_SUBJECT, "[market.example APPS] Komentar untuk market.example APPS (Android)");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@market.example"});
				i.putExtra(Intent.EXTRA_TEXT, body);
         
		        this.startActivity(i);
		        
			} else if (entry[2].contains("?sharedm=")) {	
		        // The share text goes through a system chooser, so the user picks the target app.
		        Intent i = new Intent(android.content.Intent.ACTION_SEND);
		        i.setType("text/plain");
			   	i.putExtra(Intent.EXTRA_SUBJECT,"Dapatkan Promo & Diskon Harian dari MARKET.example dengan Aplikasi ini !");
			   	i.putExtra(Intent.EXTRA_TEXT,"MARKET.example adalah eCommerce terdepan & terpercaya dengan motto \"Belanja Online Bebas Resiko\", dan berperingkat sebagai eCommerce produk gadget terbesar dan terlengkap, dengan testimoni fantastis dari para pelanggan.\n\nLangsung download aplikasinya di : http://androidapp.market.example\n\nDapatkan Promo & Diskon Harian dari MARKET.example dengan Aplikasi ini !");
			    Intent chooser = Intent.createChooser(i, "Share via");
			    startActivity(chooser);
				   
			} else if (entry[2].contains("?addcomment=")) {

			} else if (entry[2].contains("?addartikel=")) {	

		    	// Posting an article requires the cached login flag to equal "1". Otherwise the
		    	// login form opens first. Both screens are started for result 102.
		    	library.openCacheDatabase(getApplicationContext());
				String loginFlagx = library.getCacheValue("islogin").text;
				library.closeCacheDatabase(); 
				
				if (loginFlagx.compareTo("1") != 0) {   
					Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
			        
					Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), LoginForm.class);
					intentz.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
					intentz.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
					intentz.putExtra("intentLevel", navLevel + 1);
			        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
			        intentz.putExtra("backGroup", backGroup);
			        
					this.startActivityForResult(intentz, 102);
		    	
				} else {			    
			        Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), PostArticle.class);
			        intentz.putExtra("overrideURL", library.cpgUrl + "?insertprof=");
			        intentz.putExtra("requestURL", library.cpgUrl + "?insertprof=");
			        intentz.putExtra("intentLevel", navLevel + 1);
			        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
			        intentz.putExtra("backGroup", backGroup);
			        
			        this.startActivityForResult(intentz, 102);
				}
			} else if (entry[2].contains("?addtopic=")) {

			} else if (entry[2].contains("?viewactivity=")) {
				// The code in field 15 chooses the destination and field 16 carries the id. 301
				// and 302 open a picture detail, 402 opens that picture's comment list, and 401,
				// 701 and 702 open another member's profile two levels deeper. A row with too few
				// fields is ignored.
				try {		
					if ((entry[15].equals("302")) || (entry[15].equals("301"))) {
						Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), DetailCommunity3.class);
		            	intentz.putExtra("intentLevel", navLevel + 1);
		            	intentz.putExtra("iddetpic", entry[16]);
		            	intentz.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?viewdetpic=" + entry[16] + "&iddetpic=" + entry[16]);
		                intentz.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?viewdetpic=" + entry[16] + "&iddetpic=" + entry[16]);
		            	// The crumb for the picture detail is built by hand in the same
		            	// "caption|type|target|image" form as server rows, with type 26.
		            	String backGroup = backGroupBase + "," + entry[0] + "|26|bbappsA/?viewdetpic=" + entry[16] + "&iddetpic=" + entry[16] + "|.|ic_1_4.png";
		            	intentz.putExtra("backGroup", backGroup);
				        	
			    		this.startActivityForResult(intentz, 102);
			    	} else if (entry[15].equals("402")) {	
			           	Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), ChatActivity.class);
			           	intentz.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + entry[16] + "&typefg=2");
			        	intentz.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + entry[16] + "&typefg=2");
			        	intentz.putExtra("intentLevel", navLevel + 1);
				        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
			        	intentz.putExtra("backGroup", backGroup);
				        	
			    		this.startActivityForResult(intentz, 102);
			    	} else if (entry[15].equals("401")) {
				    	Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), ViewProfileOth.class);
				    	intentz.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[16]);
				    	intentz.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[16]);
				    	intentz.putExtra("intentLevel", navLevel + 2);
				    	String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
				    	intentz.putExtra("backGroup", backGroup);
				        	
				    	this.startActivityForResult(intentz, 102);
			    	} else if ((entry[15].equals("702")) || (entry[15].equals("701"))) {
				    	Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), ViewProfileOth.class);
				    	intentz.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[16]);
				    	intentz.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[16]);
				    	intentz.putExtra("intentLevel", navLevel + 2);
				    	String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
				    	intentz.putExtra("backGroup", backGroup);
				        	
				    	this.startActivityForResult(intentz, 102);
			    	}
				} catch (Exception e) {
				}
			} else if (entry[2].contains("?viewactminedet=")) {	
				// Notification rows use the same code field. 904 to 907 open a tweet detail using
				// the id in field 18 and the caption in field 20; 701, 702 and 801 open the
				// profile of the member in field 19.
				try {		
					if ((entry[15].equals("302")) || (entry[15].equals("301"))) {
						Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), DetailCommunity3.class);
		            	intentz.putExtra("intentLevel", navLevel + 1);
		            	intentz.putExtra("iddetpic", entry[16]);
		            	intentz.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?viewdetpic=" + entry[16] + "&iddetpic=" + entry[16]);
		                intentz.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?viewdetpic=" + entry[16] + "&iddetpic=" + entry[16]);
		            	String backGroup = backGroupBase + "," + entry[0] + "|26|bbappsA/?viewdetpic=" + entry[16] + "&iddetpic=" + entry[16] + "|.|ic_1_4.png";
		            	intentz.putExtra("backGroup", backGroup);
				        	
			    		this.startActivityForResult(intentz, 102);
				        
			    	} else if (entry[15].equals("402")) {	
			           	Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), ChatActivity.class);
			           	intentz.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + entry[16] + "&typefg=2");
			        	intentz.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + entry[16] + "&typefg=2");
			        	intentz.putExtra("intentLevel", navLevel + 1);
				        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
			        	intentz.putExtra("backGroup", backGroup);
				        	
			    		this.startActivityForResult(intentz, 102);
				        
				    } else if ((entry[15].equals("906")) || (entry[15].equals("907")) || (entry[15].equals("904")) || (entry[15].equals("905"))) {
				       	Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), DetailCommunity3.class);
				       	intentz.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + entry[18] + "&iddetpic=" + entry[18]);
				    	intentz.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + entry[18] + "&iddetpic=" + entry[18]);
				    	intentz.putExtra("intentLevel", navLevel + 2);
				    	String backGroup = backGroupBase + "," + entry[20] + "|26|bbappsA/?ViewDetTweet=" + entry[18] + "&iddetpic=" + entry[18] + "|.|ic_1_4.png";
				    	intentz.putExtra("backGroup", backGroup);
				        	
				    	this.startActivityForResult(intentz, 102);
					} else if ((entry[15].equals("702")) || (entry[15].equals("701")) || (entry[15].equals("801"))) {
				    	Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), ViewProfileOth.class);
				    	intentz.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
				    	intentz.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + entry[19]);
				    	intentz.putExtra("intentLevel", navLevel + 2);
				    	String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
				    	intentz.putExtra("backGroup", backGroup);
				        	
				    	this.startActivityForResult(intentz, 102);
			    	}
				} catch (Exception e) {
				}
			} else if (entry[2].contains("?viewprofile=")) {
		    	// Profile rows open the login form when logged out and the user's own profile when
		    	// logged in. Either way the screen is started for result 102 and gets the row
		    	// added to its trail.
		    	library.openCacheDatabase(getApplicationContext());
				String loginFlagx = library.getCacheValue("islogin").text;
				library.closeCacheDatabase(); 
				
				Intent intentz;
				if (loginFlagx.compareTo("1") != 0) {   
					intentz = new Intent(this.getBaseContext().getApplicationContext(), LoginForm.class);
					intentz.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
					intentz.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
					intentz.putExtra("intentLevel", navLevel + 1);
				} else {
					intentz = new Intent(this.getBaseContext().getApplicationContext(), ViewProfile.class);
					intentz.putExtra("overrideURL", library.cpgUrl + "bbappsa/viewprofile");
					intentz.putExtra("requestURL", library.cpgUrl + "bbappsa/viewprofile");
					intentz.putExtra("intentLevel", navLevel + 1);
				}
		        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
		        intentz.putExtra("backGroup", backGroup);
				this.startActivityForResult(intentz, 102);
			} else if (entry[2].contains("?statidz=")) {
				
			} else if (entry[2].contains("?cmmtid=")) {
				// Community and news-comment rows open their detail screens with the full address
				// as both overrideURL and requestURL.
				Intent intentz = new Intent(this.getBaseContext(), DetailCommunity.class);
				intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
				intentz.putExtra("requestURL", library.cpgUrl + entry[2]);
				intentz.putExtra("intentLevel", navLevel + 1);
		        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
		        intentz.putExtra("backGroup", backGroup);
				this.startActivity(intentz);
			} else if (entry[2].contains("cmmtnewsid=")) {
				Intent intentz = new Intent(this.getBaseContext(), DetailNewsComment.class);
				intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
				intentz.putExtra("requestURL", library.cpgUrl + entry[2]);
				intentz.putExtra("intentLevel", navLevel + 1);
		        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
		        intentz.putExtra("backGroup", backGroup);
				this.startActivity(intentz);
			} else if ((entry[2].contains("?viewcomment=") && entry[2].contains("userid=0"))
					|| (entry[2].contains("?viewcomment=") && entry[2].contains("u_oth_id"))) {
				
			} else if (entry[2].contains("?nearestWorkshop=") && gpsRequestCount == 0) {
				// When no location can be read, the settings prompt is shown and the earlier
				// coordinates are sent anyway; before any fix they are 0.0, giving
				// "&latitude=0.0&longitude=0.0". GPS is stopped once the list screen has been
				// started.
				gpsTracker = new GPSTracker(this);
				if (gpsTracker.canGetLocation()) {
					latitude = (float) gpsTracker.getLatitude();
					longitude = (float) gpsTracker.getLongitude();
				} else {
					gpsTracker.showSettingsAlert();
				}
				String nearestUrl = library.cpgUrl + "bbappsA/?nearestWorkshop=&latitude=" + latitude + "&longitude=" + longitude;
				Intent intentz = new Intent(this.getBaseContext(), ChatActivity.class);
				intentz.putExtra("overrideURL", nearestUrl);
				intentz.putExtra("intentLevel", navLevel + 1);
				intentz.putExtra("backGroup", backGroupBase + "," + library.joinStrings(entry, "|"));
				this.startActivity(intentz);
				gpsTracker.stopUsingGPS();
			} else if (entry[1].equalsIgnoreCase("4W")) {
				// Web-link rows pass field 2 as it stands, not prefixed with cpgUrl.
				Intent intentz = new Intent(this.getBaseContext().getApplicationContext(), GeneralWebView.class);
				intentz.putExtra("overrideURL", library.cpgUrl);
				intentz.putExtra("requestURL", entry[2]);
				intentz.putExtra("intentLevel", navLevel + 1);
		        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
		        intentz.putExtra("backGroup", backGroup);
				this.startActivity(intentz);
			} else if (entry[2].contains("?viewmyfollower=")) {
				
			} else {
				// Any other row opens its target as another list one level deeper.
				Intent intentz = new Intent(this.getBaseContext(), ChatActivity.class);
				intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
				intentz.putExtra("intentLevel", navLevel + 1);
		        String backGroup = backGroupBase + "," + library.joinStrings(entry, "|");
		        intentz.putExtra("backGroup", backGroup);
				this.startActivity(intentz);
			}

		} catch (Exception e) {
			// Missing fields, an unavailable activity or a refused permission all end here with a
			// short toast.
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show(); 
		}	
	}
	
	/**
	 * Adds one "Clear Chat" item, using the long-pressed view's id as the item id.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("CPG");
		menu.add(0, v.getId(), 0, "Clear Chat");
	}
	
	/**
	 * Clearing deletes every message of the current topicId on the server, then rebuilds the list
	 * whether the request succeeded or failed.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		final String listItemIndex = Integer.toString(info.position);
		
		if (item.getTitle() == "Clear Chat") {
			InetTrigger clearChat = new InetTrigger(getApplicationContext(), library.cpgUrl + "bbappsa/?delchat=" + topicId, true);
			
			clearChat.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
				public void onLoaded(String urlContent, String responseCode, String requestURL) {
					urlContent.equals("_ERROR_");
					refreshList();
				}
			});
			clearChat.startLoad();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The whole setup runs inside one try block that discards any exception. A failure part-way
	 * leaves the views set up before it in place and skips the steps after it.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		try {
        String captionTemp = "Member yang menyukai gambar";
        super.onCreate(savedInstanceState);

        // Cookies are accepted so the web view keeps a server session. onResume and onPause start
        // and stop the sync.
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true); 
        
        // Notification extras: the id and the address to reopen.
        notification = getIntent().getStringExtra("notification");
    	String nContent = getIntent().getStringExtra("nContent");
    	String nDescription = getIntent().getStringExtra("nDescription");
    	notificationUrl = getIntent().getStringExtra("nURL"); 
        
        // Screens opened without "intentLevel" count as level 1.
        navLevel = getIntent().getIntExtra("intentLevel", 1);
        url = getIntent().getStringExtra("overrideURL"); 
        requestUrl = getIntent().getStringExtra("requestURL"); 
        
        // A missing trail becomes "", so refreshList draws no crumbs for it.
        backGroupBase = getIntent().getStringExtra("backGroup");
        if (backGroupBase == null) backGroupBase = "";
      
        // Notification, like and chat pages get fixed trails or extra data. A like list whose
        // "typetweet=" value contains "Doa" uses a different caption.
        if (url.contains("?viewactmine=")) {
        	backGroupBase = "," + "Notifikasi|1|bbappsa/?viewactmine=|.|ic_1_01.png|res/st_bulletin_cpg.png";
        } else if (url.contains("?ViewlikeTweet=")) {
    		try {
        		String[] typeParts = library.splitString(url, "typetweet=");
        		if (typeParts[1].contains("Doa")) {
        			captionTemp = "Member yang mengaminkan doa";
        		}
    		} catch (Exception e) { }
        	backGroupBase = "," + captionTemp + "|27|bbappsa/?ViewlikeTweet=&iddetpic=|.|ic_1_01.png|res/st_bulletin_cpg.png";
        } else if (url.contains("?checkroomchat=")) {
    		// Everything after "iduserto=" is taken as the chat partner's id. A url without it
    		// leaves chatUserId as "0".
    		try { 
				chatUserId = library.splitString(url, "iduserto=")[1].toString().trim();
			} catch (Exception e) { }
        }
        setContentView(R.layout.chatactivity);
		
        // Starts the background ServiceManager if it is not already running.
        if (!library.isServiceRunning(ServiceManager.class, getApplicationContext())) {
        	Intent intentx = new Intent(getApplicationContext(), ServiceManager.class); 
        	getApplicationContext().startService(intentx);	
        }
        setupDrawer(savedInstanceState); 
        LinearLayout header = (LinearLayout) findViewById(R.id.layoutHeader);
		LayoutInflater inflator = LayoutInflater.from(getApplicationContext()); 		
		// The trail is split on "," into segments; a segment's first "|" field is its caption.
		// Every segment gets a header button, and only the first shows the extra home text.
		final String[] harray = library.splitString(backGroupBase, ",");
		String tempString = "";

		// News-comment pages leave the last segment out of the header.
		if (url.contains("viewnewscomment=")) {
			for (int b = 0; b < harray.length - 1; b++) {
				headerParts = library.splitString(harray[b], "|");
				View headerView = inflator.inflate(R.layout.headerbutton2, null);			
				
				tempString += (b < harray.length - 1 ? "" : "<b>")  + headerParts[0] + (b < harray.length - 1 ? " > " : "</b>");
				TextView homeText = (TextView) headerView.findViewById(R.id.textHome);
				homeText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", "1", "0"); 
						library.closeCacheDatabase();
						
				    	onResume();
					}
				});
				homeText.setTextColor(Color.parseColor("#166665"));

				TextView td = (TextView) headerView.findViewById(R.id.textviewH);	        			
				td.setText(headerParts[0]);
				final int index_State = b;
				td.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						// A header crumb sets finishUntilLevel to navLevel minus its distance from
						// the end. With navLevel 4 and three segments, crumb 0 gives 4 - (2 - 0) =
						// 2. onResume then unwinds to level 2.
						library.saveCache("finishUntilLevel", String.valueOf(navLevel - (harray.length - 1 - index_State)), "0");
						library.closeCacheDatabase();
						
				    	onResume();
					}
				});
				td.setTextColor(Color.parseColor("#166665"));
				if (b > harray.length-1) {      						
					ImageView triangle = (ImageView) headerView.findViewById(R.id.triangleIndi);      						
					triangle.setVisibility(View.INVISIBLE);
				}
				if (b > 0) {
					homeText.setVisibility(View.GONE);
				}
				header.addView(headerView);	      		
				if (b == harray.length - 1) {
					Space space = new Space(getApplicationContext());  
					space.setLayoutParams(new RelativeLayout.LayoutParams(library.dpToPx(getApplicationContext(), 10), -2));
	    			header.addView(space);
				}
			}  
		} else {
			for (int b = 0; b < harray.length; b++) {	
				headerParts = library.splitString(harray[b], "|");
				View headerView = inflator.inflate(R.layout.headerbutton2, null);			
				
				// Builds the trail as one line with the last caption bold, for example "Home >
				// News > <b>Item</b>".
				tempString += (b < harray.length - 1 ? "" : "<b>")  + headerParts[0] + (b < harray.length - 1 ? " > " : "</b>");
				TextView homeText = (TextView) headerView.findViewById(R.id.textHome);
				homeText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", "1", "0"); 
						library.closeCacheDatabase();
						
				    	onResume();
					}
				});
				homeText.setTextColor(Color.parseColor("#166665"));

				TextView td = (TextView) headerView.findViewById(R.id.textviewH);	        			
				td.setText(headerParts[0]);
				final int index_State = b;
				td.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", String.valueOf(navLevel - (harray.length - 1 - index_State)), "0");
						library.closeCacheDatabase();
						
				    	onResume();
					}
				});
				td.setTextColor(Color.parseColor("#166665"));
				if (b > harray.length-1) {      						
					ImageView triangle = (ImageView) headerView.findViewById(R.id.triangleIndi);      						
					triangle.setVisibility(View.INVISIBLE);
				}
				if (b > 0) {
					homeText.setVisibility(View.GONE);
				}
				header.addView(headerView);
				if (b == harray.length - 1) {
					Space space = new Space(getApplicationContext());  
					space.setLayoutParams(new RelativeLayout.LayoutParams(library.dpToPx(getApplicationContext(), 10), -2));
	    			header.addView(space);
				}
			}  
		} 

		// Scrolls the header to its right end after 500 ms, once the buttons have been laid out,
		// so the latest crumb is visible.
		final HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);    		
		new Handler().postDelayed(new Runnable() {     
			@Override
			public void run() {    
				scroll.smoothScrollTo(scroll.getRight(), 0);
			}    
		}, 500L);  
		
		// The web view runs JavaScript and pinch zoom without on-screen zoom buttons. Its user
		// agent is extended with the Base64 of the value from getMacAddress2 (URL-encoded), the
		// screen size and the app version.
		webView = (WebView) findViewById(R.id.webView01);
    	webView.setWebViewClient(new HelloWebViewClient());
    	webView.setWebChromeClient(new HelloWebChromeClient());
 		webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setBuiltInZoomControls(true);
    	webView.getSettings().setDisplayZoomControls(false);
    	webView.getSettings().setSupportZoom(true);
    	webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";Android; DEVKITJAVA/1.0/" + URLEncoder.encode(Base64.encodeToString(library.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT)) + "/" + library.getDisplayWidth(this) + "x" + library.getDisplayHeight(this) + "; Mobile;ver" + library.version + ";");
    	webView.getSettings().setLoadWithOverviewMode(true);
    	webView.getSettings().setUseWideViewPort(true);
    	// Touch down and touch up give the web view focus, so text fields on the page can receive
    	// typing. Returning false lets the web view handle the event normally.
    	webView.setOnTouchListener(new View.OnTouchListener() {
    		@Override
    	    public boolean onTouch(View v, MotionEvent event) {
        	    switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
        	    }
        	    return false;
    	    }
        });
    	
    	uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
		uploadIndicator2 = (FrameLayout) findViewById(R.id.indi_upload2);
		uploadIndicator.setVisibility(View.GONE); 

		// Listens for the app's CallToChatActivity broadcasts for as long as the activity exists.
		receiver = new ChatActivityReceiver();
        IntentFilter intentFilter = new IntentFilter("com.bririren.christianpocketguide.CallToChatActivity");
        registerReceiver(receiver, intentFilter);
        
        // Runs only when url is null. The splash screen opens unless the launch came from a
        // notification or the radio is playing. finishUntilLevel and the reopen chain are cleared,
        // radioIsON is synced with RadioService, and an AlarmReceiver broadcast with MANUAL is
        // sent.
        if (url == null) {
    		if (notification == null && !library.isServiceRunning(RadioService.class, getApplicationContext())) {
	        	Intent intentx = new Intent(getApplicationContext(), SplashScreen.class);
	        	startActivity(intentx);
        	}

    		library.openCacheDatabase(getApplicationContext());
    		library.saveCache("finishUntilLevel", "0", "0");
    		library.saveCache("getReopenData", "", "0");
    		if (library.isServiceRunning(RadioService.class, getApplicationContext())) {
    			library.saveCache("radioIsON", "1", "0");
    		} else {
    			library.saveCache("radioIsON", "0", "0");
    		}
    		library.closeCacheDatabase();

    		// The home address ends in "bbappsA/". HTTPRequestCallback matches that suffix exactly
    		// when it decides whether rows are added.
    		url = library.cpgUrl + "bbappsA/"; 
    		webView.loadUrl(library.buildRegistrationUrl(getApplicationContext()));
    		String initialUrl = "";
		    initialUrl = initialUrl + library.buildRegistrationUrl(getApplicationContext());
    		
			try {
	        	Intent intentx = new Intent(); 
	        	intentx.setAction("com.bririren.christianpocketguide.AlarmReceiver");
	            intentx.putExtra("MANUAL", true);
	            sendBroadcast(intentx);
			} catch (Exception qw) {}
			getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        }
		
		messageInput = (EditText) findViewById(R.id.ecomm);
		// Grid mode: picture and follow pages go to GridViewItem instead of the row list.
		// "&filter" goes before any "#", so "bbappsa/?viewdashpic=#top" becomes
		// "bbappsa/?viewdashpic=&filter#top"; without a "#" it is appended at the end.
		if ((url.contains("viewdashpic")) || (url.contains("viewdashfollow"))) {
   			dispatcher = new URLHTTPDispatcher(); 
   			if (url != null) { 
		    	String filteredUrl = url;
		    	int queryIndex = filteredUrl.indexOf("#");
		    	if (queryIndex > -1)
		    		this.filteredUrl = filteredUrl.substring(0, queryIndex) + "&filter" + filteredUrl.substring(queryIndex, filteredUrl.length());
		    	else 
		    		this.filteredUrl = url + "&filter";
			
		    	// A URL already on the cpgAltUrl host is requested as it is; anything else is
		    	// taken as a path under cpgAltUrl.
		    	if (this.filteredUrl.contains(library.cpgAltUrl))
		    		dispatcher.sendRequest(this, getApplicationContext(), this.filteredUrl, true); 
		    	else 
		    		dispatcher.sendRequest(this, getApplicationContext(), library.cpgAltUrl + this.filteredUrl, true); 
			}  		   	
			
			// Shows the bar with the layout switch buttons.
			LinearLayout viewLayout = (LinearLayout) findViewById(R.id.viewlLayout);
			viewLayout.setVisibility(View.VISIBLE);	 
			
			// Picture pages always load the fixed full-size picture address into the grid. Follow
			// pages keep their own url.
			if (!url.contains("viewdashfollow")) {	
    			url = library.cpgAltUrl + "bbappsa/?viewdashpic=&sizem=yes";
			}	 		        
   			uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
			uploadIndicator.setVisibility(View.GONE); 
				 
			final ImageView listIcon3x = (ImageView) findViewById(R.id.imageListIcon3x);	
			final ImageView listIcon1x = (ImageView) findViewById(R.id.imageListIcon1x);
				      
		    // Restores the saved layout: 1 selects the one-column item layout, 3 the three-across
		    // layout, and any other number the two-across layout. A missing or non-numeric value
		    // leaves the defaults of 3 and width 120.
		    library.openCacheDatabase(getApplicationContext());
	    	try { 
	    		listLayoutMode = Integer.parseInt(library.getCacheValue("tempListLayout3").text);
	    		if (listLayoutMode == 1) {
	    			itemLayoutRes = R.layout.item_1x;
	    			listIcon1x.setImageResource(R.drawable.ic_list_1x_2_on);
	    			listIcon3x.setImageResource(R.drawable.ic_list_3x_2);
	    		} else if ((listLayoutMode == 3)) {
	    			itemLayoutRes = R.layout.item_3x;   
	    			listIcon3x.setImageResource(R.drawable.ic_list_3x_2_on);
	    			listIcon1x.setImageResource(R.drawable.ic_list_1x_2);
	    		} else {
	    			itemLayoutRes = R.layout.item_2x; 
	    		}
	    	} catch (Exception e) { }
		    try { 
		    	imageWidth = Integer.parseInt(library.getCacheValue("imageListWidth3").text);
	        } catch (Exception e) { }
			library.closeCacheDatabase();
			    
			// The grid always has one column; the item layout decides how many pictures a row
			// shows.
			gridView = (GridViewItem) findViewById(R.id.gvItemList5); 
			gridView.setVisibility(View.VISIBLE);			
			gridView.loadUrlWithLayout(url, navLevel, backGroupBase, true, itemLayoutRes, imageWidth); 
			gridView.setNumColumns(1);
			uploadIndicator.setVisibility(View.VISIBLE); 
		          
			// Each switch redraws the grid with the chosen item layout and width, updates both
			// icons, and saves the choice for the next visit.
			RelativeLayout btChangeView = (RelativeLayout) findViewById(R.id.btChangeView);
		    btChangeView.setOnClickListener(new View.OnClickListener() { 
		    	@Override
		    	public void onClick(View v) { 							    		
		    		gridView.refreshColumns(R.layout.item_1x, -1);
		    		
	    			listIcon1x.setImageResource(R.drawable.ic_list_1x_2_on);
	    			listIcon3x.setImageResource(R.drawable.ic_list_3x_2);
				     
		    		listLayoutMode = 1;
		    		itemLayoutRes = R.layout.item_1x;
		    		imageWidth = -1;				    			
	            	library.openCacheDatabase(getApplicationContext());
            		library.saveCache("tempListLayout3", String.valueOf(listLayoutMode), "0");
            		library.saveCache("imageListWidth3", String.valueOf(imageWidth), "0");
	            	library.closeCacheDatabase();
				}}); 
		  	
		    listIcon3x.setOnClickListener(new View.OnClickListener() { 
		    	@Override
		    	public void onClick(View view) {							    		
		    		gridView.refreshColumns(R.layout.item_3x, 120);
		    		
	    			listIcon3x.setImageResource(R.drawable.ic_list_3x_2_on);
	    			listIcon1x.setImageResource(R.drawable.ic_list_1x_2);
				     
		    		listLayoutMode = 3;
		    		itemLayoutRes = R.layout.item_3x;
		    		imageWidth = 120;				    			
	            	library.openCacheDatabase(getApplicationContext());
            		library.saveCache("tempListLayout3", String.valueOf(listLayoutMode), "0");
            		library.saveCache("imageListWidth3", String.valueOf(imageWidth), "0");
	            	library.closeCacheDatabase();
				}}); 	
			
			// The second overlay marks loading of further pages. Both overlays are hidden once the
			// grid reports it has loaded.
			gridView.setOnGridViewURLLoadingEventListener(new GridViewItem.OnGridViewURLLoadingEventListener() {
    	    	public void onUrlLoading() {
    	    		uploadIndicator2.setVisibility(View.VISIBLE);
    	    	} 
    	    });
			gridView.setOnGridViewURLLoadedEventListener(new GridViewItem.OnGridViewURLLoadedEventListener() {
    	    	public void onUrlLoaded() {
    	    		uploadIndicator.setVisibility(View.GONE);
    	    		uploadIndicator2.setVisibility(View.GONE);
    	    	} 
    	    });
			// Removing an item re-runs onResume, which re-applies the unwind and reopen checks.
			gridView.setOnGridViewItemRemovedEventListener(new GridViewItem.OnGridViewItemRemovedEventListener() {
    	    	public void onItemRemoved() {
    	    		onResume();
    	    	} 
    	    });
			
			ImageView imageFilterIcon = (ImageView) findViewById(R.id.imageFilterIcon);
			
			// swallow taps on the loading overlay
			uploadIndicator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
				}
			});
		} else {
			// List mode: the list is built first. Picture-comment pages then show the message
			// form, which requires login and a non-blank message before sendComment runs.
			refreshList();
			if (url.contains("viewcommentpic")) {	
				LinearLayout form = (LinearLayout) findViewById(R.id.formLayoutx);
				form.setVisibility(View.VISIBLE);
				
				submitButton = (ImageView) findViewById(R.id.submitcomm);
				submitButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String errorMessage = "";
						String commentBody = "";
						boolean errorOccurred = false;
						
						// loginFlag comes from the base activity and is read at tap time.
						if (loginFlag.compareTo("1") != 0) {
			    			Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
					        
							Intent intentz = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
							intentz.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
							intentz.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
							intentz.putExtra("intentLevel", navLevel + 1);
							startActivityForResult(intentz, 102);
			    		} else {
							commentBody = messageInput.getText().toString().trim();
							
							if (commentBody.equals("")) {
								errorOccurred = true;
								errorMessage = "Maaf, silakan lengkapi Pesan Anda terlebih dahulu!";
							} 

							if (errorOccurred) {
								Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
				    		} else {
				    			sendComment();
				    		}
						}				
  					}
				});
			} else if ((url.contains("viewcommenttweet")) || (url.contains("checkroomchat"))) {	
				// Marks the page as read by saving "0" under "read" plus its path relative to
				// cpgUrl. For example, cpgUrl + "bbappsa/?viewcommenttweet=&tweetid=5" is stored
				// under "readbbappsa/?viewcommenttweet=&tweetid=5". An address outside cpgUrl is
				// stored under just "read".
				if (requestUrl != null) {
					String requestURL = requestUrl;
					String subString = requestURL.startsWith(library.cpgUrl) ? requestURL.substring(library.cpgUrl.length(), requestURL.length()) : "";
					library.openCacheDatabase(getApplicationContext());
					library.saveCache("read" + subString, "0", "0");
					library.closeCacheDatabase();
					
					String[] entries02 = library.splitString(requestURL, "?");
					String fullUrl = library.cpgUrl + "bbappsa/NewsDetail.cfm?" + entries02[1];
				}

				LinearLayout form = (LinearLayout) findViewById(R.id.formLayoutx);
				form.setVisibility(View.VISIBLE);
				
				submitButton = (ImageView) findViewById(R.id.submitcomm);	
				submitButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
				    	String errorMessage = "";
						String commentBody = "";
						boolean errorOccurred = false;
						
						if (loginFlag.compareTo("1") != 0) {
			    			Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
					        
							Intent intentz = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
							intentz.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
							intentz.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
							intentz.putExtra("intentLevel", navLevel + 1);
							startActivityForResult(intentz, 102);
				    	} else {
				    		commentBody = messageInput.getText().toString().trim();
	                        if (commentBody.equals("")) {
								errorOccurred = true;
								errorMessage = "silakan isi Pesan Anda ";
				    		} 
	
				    		if (errorOccurred) {
				    			Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
				    		} else if ((url.contains("checkroomchat"))) {
			    				// The chat send button stays disabled until the "?addchat=" reply
			    				// turns it back on, which stops duplicate sends.
			    				submitButton.setEnabled(false);
						    	sendChatMessage();
					    	} else {
				    			sendComment(); 
					    	}
				    	}
					}
			    });
			}
		}
        } catch (Exception e) { }
	}

	/**
	 * Receives CallToChatActivity broadcasts. MANUAL refreshes the icons only when refreshEnabled
	 * is true. REFRESHLIST rebuilds the list when enabled, and on chat pages it also reaches the
	 * final refreshList regardless of refreshEnabled. REFRESHGRID always rebuilds. Any other
	 * broadcast is ignored.
	 */
	public class ChatActivityReceiver extends BroadcastReceiver {
		@Override
        public void onReceive(Context context, Intent intent) {						
			try {
				if (intent.getBooleanExtra("MANUAL", false)) { 
					if (refreshEnabled) {
						updateToggleIcons();
					}
				} else {
					if (intent.getBooleanExtra("REFRESHLIST", false)) { 
						if (refreshEnabled) refreshList();
						if (!(url.contains("?checkroomchat"))) return;
					} else if (!(intent.getBooleanExtra("REFRESHGRID", false))) return;
					
					refreshList();
				}
			} catch (Exception e) { }
		}
	}

	/**
	 * Back stops any audio. An open drawer is closed first; otherwise the page closes. Other keys
	 * return false without calling the base handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			releasePlayer(mediaPlayer);
			if (drawerLayout.isDrawerOpen(drawerList)) { 
			   drawerLayout.closeDrawer(drawerList);
			   return true;	
			}
			
			finish();
			return true;
		} else {
			return false;
		}
	} 
	
	/**
	 * On every resume the message box gets focus with the keyboard shown, and the inbox badge and
	 * its notification are cleared. The page is marked read, the finishUntilLevel unwind is
	 * applied, the next saved reopen target is opened, and refreshEnabled is set. Any exception is
	 * logged, and super.onResume is then not called.
	 */
	@Override
	protected void onResume() { 
		try {
		messageInput.requestFocus();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		drawerAdapter.notifyDataSetChanged();
		// Path of url relative to cpgUrl, or "" for an address elsewhere. It is used to build the
		// read-state key.
		String url;
		if (this.url.startsWith(library.cpgUrl)) {
			url = this.url.substring(library.cpgUrl.length(), this.url.length());
		} else {
			url = "";
		}
		library.openCacheDatabase(getApplicationContext());
		library.saveCache("inboxCount", "0", "0"); 
		library.closeCacheDatabase();
		library.cancelNotification(getApplicationContext(), 201507275);
		updateInboxBadge(0);
		
		// Info pages count as read only when updateToggleIcons found no unread rows in them.
		if ((url.contains("?ainfo=")) || (url.contains("?other1="))) { 	
			if (unreadCount == 0) {
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("read" + url, "0", "0");
				library.closeCacheDatabase();
			}
		} else {
			library.openCacheDatabase(getApplicationContext());
			library.saveCache("read" + url, "0", "0");
			library.closeCacheDatabase();
		}
		
		int finishUntilLevel = 0;
		library.openCacheDatabase(getApplicationContext());
		try {
			finishUntilLevel = Integer.parseInt(library.getCacheValue("finishUntilLevel").text); 
		} catch (Exception e) { }
		library.closeCacheDatabase();
			
		// Unwinding: a screen deeper than the saved level closes itself, and the screen at that
		// level resets the key to 0. With the value 2, levels 4 and 3 close and level 2 stays. A
		// value higher than this screen's level leaves the key untouched.
		if (finishUntilLevel > 0) {
			if (finishUntilLevel < navLevel) { 
				finish();
				super.onResume();
				return; 
			} else if (finishUntilLevel == navLevel) {
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("finishUntilLevel", "0", "0"); 
				library.closeCacheDatabase();
			}
		}	

		// "getReopenData" is a comma-separated chain of rows. The first row is opened and the rest
		// is saved back, so each resumed screen takes one step. For example, "A,B,C" opens A and
		// leaves "B,C".
		String reopenTarget = "", reopenData = "";

		try {
			library.openCacheDatabase(getApplicationContext());
			String lastReopenData = library.getCacheValue("getReopenData").text ;
			String[] reopenArr = library.splitString(lastReopenData, ",");
			library.closeCacheDatabase(); 

			reopenTarget = reopenArr[0];
		
			try {
				if (reopenArr.length > 1) {
		      		for (int x = 1; x < reopenArr.length; x++) {
						reopenData += reopenArr[x];
						if (x < reopenArr.length - 1) reopenData += ",";
		      		}
				}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Only targets containing "./" or "bbappsa/" are reopened. "./" in field 2 is replaced by
		// "bbappsa/" before use.
		if (reopenTarget.contains("./") || reopenTarget.contains("bbappsa/")) {	 
			// Targets on the androidapp2 host go to the product category screen with field 2 as it
			// stands, without the cpgUrl prefix.
			if (reopenTarget.contains("http://androidapp2.market.example")) {
				Intent intent1 = new Intent(getBaseContext(), ProductCategory.class);
				String[] entry = library.splitString(reopenTarget, "|");
				entry[2] = entry[2].replace("./", "bbappsa/");
		        intent1.putExtra("overrideURL", entry[2]);
		        intent1.putExtra("intentLevel", navLevel + 1);
		        intent1.putExtra("backGroup", backGroupBase + "," + library.joinStrings(entry, "|"));

				library.openCacheDatabase(getApplicationContext());
				library.saveCache("getReopenData", reopenData, "0");
				library.closeCacheDatabase();

		        startActivity(intent1);
			} else {
				// Category targets open the product category screen; any other target opens
				// another list screen. Both are prefixed with cpgUrl.
				if (reopenTarget.contains("bbappsa/?cathz=")) {
					Intent intent1 = new Intent(getBaseContext(), ProductCategory.class);
					String[] entry = library.splitString(reopenTarget, "|");
					entry[2] = entry[2].replace("./", "bbappsa/");
					intent1.putExtra("overrideURL", library.cpgUrl + entry[2]);
			        intent1.putExtra("intentLevel", navLevel + 1);
			        intent1.putExtra("backGroup", backGroupBase + "," + library.joinStrings(entry, "|"));

					library.openCacheDatabase(getApplicationContext());
					library.saveCache("getReopenData", reopenData, "0");
					library.closeCacheDatabase();

				    startActivity(intent1); 
				} else {
					Intent intent1 = new Intent(getBaseContext(), ChatActivity.class);
					String[] entry = library.splitString(reopenTarget, "|");
					entry[2] = entry[2].replace("./", "bbappsa/");
					intent1.putExtra("overrideURL", library.cpgUrl + entry[2]);
			        intent1.putExtra("intentLevel", navLevel + 1);
			        intent1.putExtra("backGroup", backGroupBase + "," + library.joinStrings(entry, "|"));
				
					library.openCacheDatabase(getApplicationContext());
					library.saveCache("getReopenData", reopenData, "0");
					library.closeCacheDatabase();

				    startActivity(intent1); 
				}
			}
		} else if (reopenTarget.equals("EXIT")) {
        	// The word "EXIT" as the reopen target closes this screen.
        	finish();
        }
		
    	// Resumes cookie syncing, which onPause stops.
    	CookieSyncManager.getInstance().startSync();
        
        // Comment, activity, follower, book and like pages ignore MANUAL and REFRESHLIST
        // broadcasts, so a broadcast does not rebuild a page while it is being read.
        if (this.url.contains("?viewcomment") || this.url.contains("?viewdashstatus2") || this.url.contains("?viewcommentpic") || this.url.contains("?viewcommenttweet") || this.url.contains("?viewactivity") || this.url.contains("?viewmyfollower") || this.url.contains("?viewhisfollower") || this.url.contains("?viewmybooks") || this.url.contains("?ViewlikeTweet")) {
            refreshEnabled = false;
        } else {
        	refreshEnabled = true;
        }
		super.onResume();
			
        } catch (Exception e) {
			Log.e("ONRESUMEERROR_2",e.getLocalizedMessage());
			Log.e("ONRESUME 2221 line"," line : "+e.getStackTrace()[0].getLineNumber());		        	
		}			
	}
	
	/**
	 * Stops cookie syncing while the page is not in the foreground.
	 */
	@Override
	protected void onPause() {
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }
	
	/**
	 * Releases audio and blocks broadcast refreshes while the page is hidden. A null GPS tracker
	 * throws there, and the exception is discarded.
	 */
	@Override
    protected void onStop() {
    	releasePlayer(mediaPlayer);
		refreshEnabled = false;
		super.onStop(); 
		try {
			gpsTracker.stopUsingGPS();
		} catch (Exception ee) {}
    } 
    
	/**
	 * Unregisters the receiver registered in onCreate, so the activity is not held after
	 * destruction.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		System.gc();
		super.onDestroy();
	}

	/**
	 * Closes the drawer and toggles the keyboard. Returning false lets SearchView run its default
	 * submit handling.
	 */
	@Override
	public boolean onQueryTextSubmit(String queryText) {
		drawerLayout.closeDrawer(drawerList);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);   
		
		return false;
	} 

	@Override
	public boolean onQueryTextChange(String newText) {
		return false; 
	}

	/**
	 * Automatic paging: when less than one and a half view heights of content remain below the top
	 * of the visible area, the page's "more" button is pressed. For example, with a view 800 high,
	 * content 3000 high and scroll position 1900, 1100 < 1200, so the next page loads.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LinearLayout rl = (LinearLayout) v.findViewById(R.id.scrollLayout);		
		try {
			// Both button ids are tried. A missing button throws and is ignored, and the
			// pending-load tag checked in onClick stops repeated touches from sending repeated
			// requests.
			if (rl.getHeight() - v.getScrollY() < v.getHeight() + (int)v.getHeight()/2) 
				onClick(buttonLayout = (LinearLayout) v.findViewById(R.id.nextButton01));
		} catch (Exception e) { }
		try {
			if (rl.getHeight() - v.getScrollY() < v.getHeight() + (int)v.getHeight()/2) 
				onClick(buttonLayout = (LinearLayout) v.findViewById(R.id.nextButton02));
		} catch (Exception e) { }
		return false;
	}
	
	/**
	 * Keeps cpgUrl links inside the web view, except video and audio, and hands every other
	 * address to an outside app.
	 */
	private class HelloWebViewClient extends WebViewClient {
 
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * Loads from the network when connected, and from the web cache when offline.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (library.isNetworkConnected(getApplicationContext()))
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			else
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			
			super.onPageStarted(view, url, favicon);
			releasePlayer(mediaPlayer);
		}

		/**
		 * A failed load blanks the page and clears urlLoaded.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { 
			view.loadData("", "text/html" , "UTF-8");
			urlLoaded = false;
			webView.loadData("", "text/html; charset=UTF-8", null);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		/**
		 * Every link stops any audio that is playing first.
		 */
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			releasePlayer(mediaPlayer);
			urlLoaded = true;
			
			// MP4 links open in an outside video player. MIDI and MP3 links are fetched through
			// the dispatcher, and HTTPRequestCallback passes them to playMedia.
			if (url.contains(library.cpgUrl)) { 
				
				if (url.toLowerCase().endsWith(".mp4")) {
					Uri uri = Uri.parse(url);
					Intent i = new Intent();
					i.setAction(android.content.Intent.ACTION_VIEW);
					i.setDataAndType(uri,"video/*"); 
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i); 
					return true;
				} else if (url.toLowerCase().endsWith(".mid")) {
					dispatcher.sendRequest(ChatActivity.this, getApplicationContext(), url, false);
					return true;
				} else if (url.toLowerCase().endsWith(".mp3")) {
					dispatcher.sendRequest(ChatActivity.this, getApplicationContext(), url, false);
					return true;
				}
				
				view.loadUrl(url);
				return true;
			} else {
				// Links outside cpgUrl open in whatever app handles ACTION_VIEW.
				Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
				startActivity(i);
				return true;
			}
		}
	}

	/**
	 * Shows JavaScript alerts and confirms from the page as native dialogs, so the script waits
	 * for the user's answer.
	 */
	private class HelloWebChromeClient extends WebChromeClient {
		@Override
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		    new AlertDialog.Builder(ChatActivity.this)
		    	.setTitle(R.string.app_name)
		    	.setMessage(message)
		    	.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
			            result.confirm();
				    }})
		    	.setCancelable(false)
		    	.create().show();
		    return true;
		}
 
		/**
		 * Back or a tap outside the confirm dialog counts as cancel, so the script always receives
		 * an answer.
		 */
		@Override
	    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		    new AlertDialog.Builder(ChatActivity.this)
		    	.setTitle(R.string.app_name)
		    	.setMessage(message)
		    	.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
			            result.confirm();
				    }})
		    	.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			        @Override
		            public void onClick(DialogInterface dialog, int which) {
		                result.cancel();
		            }})
		    	.setOnCancelListener(new DialogInterface.OnCancelListener() {
		            @Override
		            public void onCancel(DialogInterface dialog) {
		                result.cancel();
		            }})
		    	.create().show();
		    return true;
		} 
	}

	/**
	 * The spinner's tag holds the raw row strings. The chosen row opens as a list one level
	 * deeper, with the raw string appended to the trail. A "." target opens nothing.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String[] entry2 = (String[]) parent.getTag();
		String[] entry = library.splitString(entry2[position], "|");
		
		try {
			if (!entry[2].equals(".")) {
				Intent intentz = new Intent(this.getBaseContext(), ChatActivity.class);
		        intentz.putExtra("overrideURL", library.cpgUrl + entry[2]);
		        intentz.putExtra("intentLevel", navLevel + 1);
		        intentz.putExtra("backGroup", backGroupBase + "," + entry2[position]);
		        this.startActivity(intentz);				        
			}
		} catch (Exception e) {
			Toast.makeText(this, "errorspinner", Toast.LENGTH_SHORT).show(); 
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
