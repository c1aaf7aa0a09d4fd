/*
 * Shows one news item in an activity. onCreate builds a breadcrumb header from the backGroup
 * extra, marks the item read and asks URLHTTPDispatcher for it. HTTPRequestCallback then decodes
 * the Base64 reply, splits it into pipe-separated fields and fills the detail layout with banners,
 * WebViews and, for media items, a MIDI, MP3 or MP4 player. The same callback wires the comment
 * panel: the count comes back through CommentRequestCallback, and posts go out through postComment
 * and return through PostRequestCallback. Jumps to an earlier level write finishUntilLevel into
 * the cache and rerun onResume. The player field, the audio focus listener and onDestroy share the
 * player's lifetime, while postInProgress blocks Back during a post.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URLEncoder;

public class WebDisplay extends ActivityTemplate implements AudioManager.OnAudioFocusChangeListener{
	
	/**
	 * Shared cookie store, set to accept cookies in onCreate; onResume and onPause start and stop
	 * its syncing through CookieSyncManager.
	 */
	private CookieManager cookieManager;
	
	//========= AUTOPLAY
	Toast toast;
	/**
	 * Music placeholder inserted at index 1 of the detail layout for MIDI and MP3 items; the
	 * player's prepared listener hides it once playback starts.
	 */
	DynamicImageView musicImage;
	Drawable musicIcon;
	TextView blankText;
	/**
	 * Kept as fields so onDestroy can cancel the item, media and comment-count requests; any of
	 * them stays null if its request never started.
	 */
	URLHTTPDispatcher detailDispatcher;
	URLHTTPDispatcher mediaDispatcher;
	URLHTTPDispatcher commentDispatcher;
	
	/**
	 * Item URL from the requestURL extra; it is sent unchanged as the detail request.
	 */
	String requestURL;
	/**
	 * Breadcrumb trail of comma-separated entries, each a pipe-separated label and URL; the last
	 * entry may add a "name=value" piece whose value becomes newsId. It is empty when the extra is
	 * absent.
	 */
	String backGroup;
	BannerImage navUpView;
	
	/**
	 * Pieces of the breadcrumb entry most recently handled by the header loop.
	 */
	String[] headerParts;
	
	/**
	 * Reply fields split on "|": index 0 is the title, 1 a type code with "6" marking media, 2 the
	 * body, 5 a banner path, 8 a media path and 16 a video thumbnail path. A value of "." means
	 * there is none.
	 */
	public String[] newsFields;
	/**
	 * Body split on the "{.NEWS.}" marker; each piece becomes a banner or a WebView, in order.
	 */
	public String[] contentParts;
	
	/**
	 * Progress overlay shown while the item loads or a comment posts.
	 */
	FrameLayout uploadIndicator;
	
	public TextView commentLabel;
	public TextView commentCount;
	
	public EditText  commentEditText;
	public EditText  emailEditText;
	public ImageView sendButton;
	private PostURLHTTPDispatcher postDispatcher;
	/**
	 * Set only when a successful post closes the screen.
	 */
	boolean finishAfterPost;
	public ImageView viewCommentsButton;
	public ImageView commentButton;
	public TextView termsLink;
	public LinearLayout commentsLayout;
	public Space commentsSpacer;
	
	/**
	 * Cache and helper library; each cache access in this class opens the database, reads or
	 * writes, then closes it again.
	 */
	private CommonLibrary library = new CommonLibrary();
	
	/**
	 * Current player, created by playMidi or playMp3 and freed through releasePlayer.
	 */
	MediaPlayer mediaPlayer = null;
	/**
	 * Stays "text" until a media item is shown, then becomes "media". After that, later replies to
	 * HTTPRequestCallback skip content building, and a failure no longer closes the screen.
	 */
	private String contentType = "text";
	/**
	 * True from postComment until its callback, and reset by logout handling; onKeyDown refuses
	 * Back while it is set.
	 */
	public boolean postInProgress = false;
	/**
	 * Item id parsed from the last backGroup entry; stays "0" when that entry has no third piece.
	 */
	public String newsId = "0";
	/**
	 * Requests lasting focus on the music stream when isDO is true, otherwise gives focus up;
	 * focus changes arrive in onAudioFocusChange.
	 */
	private void setAudioFocus(boolean isDO){
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	    if(isDO) am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	    else {
	    	am.abandonAudioFocus(this); 
	    }
	}
	/**
	 * Plays MIDI bytes downloaded through MediaRequestCallback. It writes them to a cache file so
	 * the player can read them through a file descriptor, then prepares asynchronously.
	 */
	private void playMidi(byte[] mData){
		try {
			
			setAudioFocus(true);
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
	    	// toast was created when the MIDI download started, so it exists here; cancelling it
	    	// swaps the loading message for the playing one.
	    	toast.cancel();
			toast = Toast.makeText(this, "sedang memainkan musik..",Toast.LENGTH_SHORT);
			toast.show();
			
	    	//buat file
	        File tempMp3 = new File(getCacheDir(), "mid.mid");
	        // The cache file name is fixed, so each tune overwrites the previous one.
	        FileOutputStream fos = new FileOutputStream(tempMp3);
			fos.write(mData);
	        fos.flush();
	        fos.close();
	        
	        // The stream stays open during playback; the completion and error listeners close it.
	        FileInputStream fileStream = new FileInputStream(tempMp3);
			
	        mediaPlayer = new MediaPlayer();
	        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	        	public void onPrepared(MediaPlayer mp) {
	        		musicImage.setVisibility(View.INVISIBLE);
	        		mp.start();
	        	}
	        });
	        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	        	
	        	public void onCompletion(MediaPlayer mp) {
	        		try{
	        			releasePlayer(mp);
		        		fileStream.close();
	        		} catch (Exception e){	}
	        	}
	        });
	        // Returning false makes MediaPlayer also call the completion listener, which releases
	        // and closes a second time; both listeners swallow the resulting exceptions.
	        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try{
						releasePlayer(mp);
						fileStream.close();
					}catch (Exception e) { }
					return false;
				}
			});
          
            // On success the return skips cleanup; any setup exception falls through to release
            // the player and close the stream.
            try {
            	mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(fileStream.getFD());
				mediaPlayer.prepareAsync();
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
            releasePlayer(mediaPlayer);
            try { fileStream.close(); } catch (IOException ce) { }
		} catch (IOException e) {
			releasePlayer(mediaPlayer);
		}
	}
	/**
	 * Streams an MP3 from cpgUrl plus the relative path. Unlike MIDI, nothing is downloaded first;
	 * the playing toast and the hidden icon wait for onPrepared.
	 */
	private void playMp3(String mp3URL){
		try {
			
			setAudioFocus(true);
			
	        mediaPlayer = new MediaPlayer();
	        // Runs when buffering finishes, so the toast reflects real playback rather than the
	        // start of loading.
	        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	        	public void onPrepared(MediaPlayer mp) {
	        		musicImage.setVisibility(View.INVISIBLE);
	        		toast.cancel();
	    			toast = Toast.makeText(WebDisplay.this, "sedang memainkan musik..",Toast.LENGTH_SHORT);
	    			toast.show();
	        		mp.start();
	        	}
	        });
	        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	        	
	        	public void onCompletion(MediaPlayer mp) {
	        		try{
	        			releasePlayer(mp);
	        		} catch (Exception e){	}
	        	}
	        });
	        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try{
						releasePlayer(mp);
					}catch (Exception e) { 
						e.printStackTrace();
					}
					return false;
				}
			});
          
            try {
            	mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(this.library.cpgUrl+mp3URL);
				mediaPlayer.prepareAsync();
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
            releasePlayer(mediaPlayer);
		} catch (Exception e) {
			releasePlayer(mediaPlayer);
		}
	}
	/**
	 * Gives up audio focus, then stops and releases the player. The finally block releases even
	 * when stop throws, and every error, including a null player, is swallowed.
	 */
	private void releasePlayer(MediaPlayer mp){
		try{
			setAudioFocus(false);
			try {
				mp.stop();
			} finally {
				mp.release();
			}
		} catch (Exception e){	}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.webdisplay);
			
			navUpView = ((BannerImage)findViewById(R.id.navupView));
			navUpView.loadImage("bbappsa/?banner1=", false, R.drawable.navup);
			navUpView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores finishUntilLevel as 1 and reruns onResume; the breadcrumb buttons and
					// logout use the same pattern with other levels.
					library.openCacheDatabase(getApplicationContext());
					library.saveCache("finishUntilLevel", "1", "0");
			        library.closeCacheDatabase();
					onResume();
				}
			});
			
			setupDrawer(savedInstanceState);
			
			// The sync manager must exist before onResume calls getInstance().startSync().
			CookieSyncManager.createInstance(this);
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
					
			Intent intent = getIntent();
			intent.getStringExtra("overrideURL");
			requestURL = intent.getStringExtra("requestURL");
			// Depth of this screen in the navigation stack, defaulting to 1; breadcrumb targets
			// and the comment list's level are computed from it.
			navLevel = intent.getIntExtra("intentLevel",1);
			
			//HEADER
			backGroup = getIntent().getStringExtra("backGroup");
			if (backGroup == null) backGroup = "";
			
			
			LinearLayout header = (LinearLayout)findViewById(R.id.layoutHeader);
			
			LayoutInflater li;
			View headerButton;
			TextView tView;
			ImageView triangleIndi;
			Space spaceHeader = null;
			li = LayoutInflater.from(this.getApplicationContext());
			String headerText = "";
			// Only the entries before the last one become buttons, because the last entry
			// describes the item shown here.
			String[] headers = this.library.splitString(backGroup,",");
			for (int i=0;i<headers.length-1;i++) {
				headerParts = this.library.splitString(headers[i],"|");
				headerButton = li.inflate(R.layout.headerbutton2, null);
				headerText = headerText + ((i<headers.length-1)?(headerParts[0] + " > "):("<b>" + headerParts[0] + "</b>"));
				//=== text home
				TextView textHome = (TextView)headerButton.findViewById(R.id.textHome);
				textHome.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", "1", "0");
				        library.closeCacheDatabase();
						onResume();
					}
				});
				textHome.setTextColor(Color.parseColor("#166665"));
				tView = (TextView)headerButton.findViewById(R.id.textviewH);
				tView.setText(headerParts[0]);
				// The anonymous listener below needs a final copy of the loop index.
				final int intctr = i;
				tView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						// The target level is navLevel minus the number of entries after this one.
						// For example, navLevel 4 with three entries gives 4-(2-0)=2 for i=0 and
						// 4-(2-1)=3 for i=1.
						library.saveCache("finishUntilLevel", String.valueOf((navLevel-((headers.length-1)-intctr))), "0");
				        library.closeCacheDatabase();
						onResume();
					}
				});
				tView.setTextColor(Color.parseColor("#166665"));
				if (i>headers.length-1)
				{
					triangleIndi = (ImageView)headerButton.findViewById(R.id.triangleIndi);
					triangleIndi.setVisibility(View.INVISIBLE);
				}
				// Only the first button keeps its Home label.
				if (i>0) {
					textHome.setVisibility(View.GONE);
				}
				header.addView(headerButton);
				if (i==headers.length-1){
					spaceHeader = new Space(this.getApplicationContext());
					spaceHeader.setLayoutParams(new ActionBar.LayoutParams(this.library.dpToPx(this.getApplicationContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT));
					header.addView(spaceHeader);
				}
				
			}
			final HorizontalScrollView hScroll = (HorizontalScrollView)findViewById(R.id.scrollHeader);
			// Scrolls the breadcrumb to its right end after 500 ms, once the added buttons have
			// laid out, so the newest crumbs are visible.
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {hScroll.smoothScrollTo(hScroll.getRight(), 0);}
			}, 500L);		
			

			if (requestURL != null)
			{
				String cpgUrl = "";
				// The read flag is keyed by the URL relative to cpgUrl; a URL that does not start
				// with cpgUrl leaves the key as plain "read".
				if (requestURL.startsWith(this.library.cpgUrl)){
					cpgUrl = requestURL.substring(this.library.cpgUrl.length(), requestURL.length());
				}
				this.library.openCacheDatabase(getApplicationContext());
				this.library.saveCache("read"+cpgUrl, "0", "0");
		        this.library.closeCacheDatabase();
				String[] params = this.library.splitString(requestURL, "?");
				String detailURL = this.library.cpgUrl + "bbappsa/NewsDetail.cfm?" + params[1];
				// The item request is sent only inside this branch, so it happens only when
				// backGroup is non-empty.
				if (backGroup.length()>0) {
					try {
						String[] bgrndpiece = this.library.splitString(backGroup, ",");
						String[] stringPiece = this.library.splitString(bgrndpiece[bgrndpiece.length-1], "|");
						
						// For example, a last entry of "Title|url|newszid=42" gives newsId "42"; a
						// missing third piece throws here and leaves newsId at "0".
						try {
							String[] stringPieceStringPiece = this.library.splitString(stringPiece[2], "=");
							newsId = stringPieceStringPiece[1];
						} catch (Exception e) {}
						
						String lastIdent = stringPiece[0];
						String lastURL = stringPiece[1];
						
						Array.set(stringPiece, 0, new String("JUSTGOBACK"));
						Array.set(stringPiece, 1, new String(Integer.toString(navLevel)));
						LinearLayout layout = (LinearLayout)findViewById(R.id.detail_item);
						
						LayoutInflater li2;
						View button0;
						li2 = LayoutInflater.from(this.getApplicationContext());
						// Builds a back button labelled with the last entry's text; tapping it
						// closes this activity.
						button0 = li2.inflate(R.layout.custombutton0, null);
						
						TextView buttonText0 = (TextView)button0.findViewById(R.id.TextView01);
						buttonText0.setText(lastIdent);
						LinearLayout.LayoutParams buttonText0Params = (LinearLayout.LayoutParams)buttonText0.getLayoutParams();
					    // Density converts dp to pixels, for example 5 dp becomes 10 px at density
					    // 2.
					    float scale = getApplicationContext().getResources().getDisplayMetrics().density;
					    int dpLeft = (int) (5 * scale);
					    buttonText0Params.setMargins(dpLeft, dpLeft, (int) (0 * scale), 0);
						
						ImageView buttonImage = (ImageView)button0.findViewById(R.id.imageView2hme);
						buttonImage.setImageDrawable(getResources().getDrawable(R.drawable.indi_3));
						
						ImageView buttonNotif = (ImageView)button0.findViewById(R.id.notifImage);
						buttonNotif.setVisibility(View.GONE);
						
						ImageView buttonIndi = (ImageView)button0.findViewById(R.id.imageViewindihme);
						buttonIndi.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams buttonIndiParams = (LinearLayout.LayoutParams)buttonIndi.getLayoutParams();
					    float zeClaleNegor = getApplicationContext().getResources().getDisplayMetrics().density;
					    int zeNewDipLeft = (int) (0 * zeClaleNegor);
					    buttonIndiParams.setMargins(zeNewDipLeft, (int) (4 * zeClaleNegor), zeNewDipLeft, 0);
					    buttonIndi.setLayoutParams(buttonIndiParams);
						
						ImageView buttonNext = (ImageView)button0.findViewById(R.id.imageView2hme);
						buttonNext.setVisibility(View.GONE);
						
						LinearLayout actualButton = (LinearLayout)button0.findViewById(R.id.customButton00);
						actualButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
						
						
						actualButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});				
					} catch (Exception e) {
						e.printStackTrace();
					}
					detailDispatcher = new URLHTTPDispatcher();
					// Tracking-order lookups pass true as the dispatcher flag; all other requests
					// pass false.
					if (requestURL.contains("trackingorderz="))
					{
						detailDispatcher.sendRequest(this, getApplicationContext(), requestURL, true);
					} else {
						detailDispatcher.sendRequest(this, getApplicationContext(), requestURL, false);
					}
				}
			}
			uploadIndicator = (FrameLayout)findViewById(R.id.indi_upload);
        	// The overlay stays up until HTTPRequestCallback hides it.
        	uploadIndicator.setVisibility(View.VISIBLE);
        	// consumes taps so the views under the indicator do not react
        	uploadIndicator.setOnClickListener(new WebDisplayNoOpClickListener());
		}catch (Exception e)
		{
			// A setup failure is only logged, with its message and top stack frame, and the
			// activity stays open with whatever was built.
			Log.e("web display : ",e.getLocalizedMessage());
			Log.e("web display 2221 line"," line : "+e.getStackTrace()[0].getLineNumber());
		}
    }
	
	/**
	 * Receives the item reply. endDate carries the request URL, which selects either logout
	 * handling or content building.
	 */
	@Override
	public void HTTPRequestCallback(String response, String startDate, String endDate)
	{
		try
		{
			// Logout reply: clears the stored login and profile keys, sets finishUntilLevel to 1,
			// reruns onResume and shows a non-cancelable notice whose OK reruns it again.
			if (endDate.contains("?logout=")) {
				postInProgress = false;
		    	this.library.openCacheDatabase(getApplicationContext());
		    	this.library.saveCache("islogin", "", "0");
		    	this.library.saveCache("userid", "", "0");
		    	this.library.saveCache("namauser", "", "0");
		    	this.library.saveCache("membersince", "", "0");
		    	this.library.saveCache("email", "", "0");
		    	this.library.saveCache("phonenumber", "", "0");
		    	this.library.saveCache("datebirth", "", "0");
		    	this.library.saveCache("monthbirth", "", "0");
		    	this.library.saveCache("yearbirth", "", "0");
		    	this.library.saveCache("thumbads", "", "0");
		    	this.library.saveCache("statprofz", "", "0");
		    	this.library.saveCache("dcoin", "", "0");
		    	this.library.closeCacheDatabase();
		    	
		    	this.library.openCacheDatabase(getApplicationContext());
		    	this.library.saveCache("finishUntilLevel", "1", "0");
		        this.library.closeCacheDatabase();
				onResume();
			    String decoded = new String(Base64.decode(response, Base64.DEFAULT));
				new AlertDialog.Builder(this).setTitle(R.string.app_name)
				.setMessage("Berhasil Logout")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onResume();
					}})
					.setCancelable(false)
					.create().show();	
				uploadIndicator.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e)
		{
			Log.e("web display : ",e.getLocalizedMessage());
			Log.e("web display 3331 line"," line : "+e.getStackTrace()[0].getLineNumber());
			// A failure in the logout branch returns without building any content.
			return;
		}
		try
		{
			// Content is built only while contentType is still "text".
			if (contentType.equals("text"))
			{
			    String decoded = new String(Base64.decode(response, Base64.DEFAULT));
			    try
			    {
			    	//=== cancel MID nofif
					this.library.openCacheDatabase(getApplicationContext());				
					String vsID1 = Integer.toString(201507271);
					String _ve_text_1 = "notif_"+vsID1;
					String vsID2 = Integer.toString(201507272);
					String _ve_text_2 = "notif_"+vsID2;
					
					// Each notification id pairs with a cache key "notif_" plus the id. When the
					// request URL ends with the cached value, the notification is cancelled and
					// the key cleared; failures here are ignored so content still loads.
					String value_1 =	this.library.getCacheValue(_ve_text_1).value;
					String value_2 =	this.library.getCacheValue(_ve_text_2).value;
					this.library.closeCacheDatabase();
					
					if (endDate.endsWith(value_1))
					{
						this.library.cancelNotification(getApplicationContext(), 201507271);					
						this.library.openCacheDatabase(getApplicationContext());
						this.library.saveCache("notif_"+vsID1, "", "0");
						this.library.closeCacheDatabase();
					}
					if (endDate.endsWith(value_2))
					{
						this.library.cancelNotification(getApplicationContext(), 201507272);					
						this.library.openCacheDatabase(getApplicationContext());
						this.library.saveCache("notif_"+vsID2, "", "0");
						this.library.closeCacheDatabase();
					}
			    }catch (Exception e)
			    {}
			    newsFields = this.library.splitString(decoded, "|");
			
			    
			    // A reply with fewer than three fields throws here; the outer handler then closes
			    // the screen unless the response is "_ERROR_".
			    contentParts = this.library.splitString(newsFields[2], "{.NEWS.}");
		    	String titled = null;
		    	try
		    	{
		    		titled = newsFields[0];
		    	} catch (Exception e) {	}
			    
			    String recommendr = null;
			    try
			    {
		    		recommendr = "Hi,\n\nTeman Anda ingin membagi informasi : "+newsFields[0]+" dengan Anda.\n\n"+
		    				    "klik link dibawah ini :\n"+newsFields[12];
		    	} catch (Exception e) {	}

			    LinearLayout layout = (LinearLayout)findViewById(R.id.detail_item);

			    // Runs one second after this callback returns, on the same thread, and hides the
			    // upload indicator.
			    new Handler().postDelayed(new Runnable() {
					public void run() {
						try
						{
							uploadIndicator = (FrameLayout)findViewById(R.id.indi_upload);
							uploadIndicator.setVisibility(View.GONE);
						} catch (Exception e) {	}
					}
				}, 1000);

			    
			
			    for (int nn=0;nn<contentParts.length;nn++)
			    {
			    	// Banner pieces get the placeholder drawable only at index 0; later banners
			    	// pass 0 instead.
			    	if (contentParts[nn].toLowerCase().startsWith("bbappsa/?banner"))
			    	{
			    		int vin = R.drawable.ic_loadic_pict_2;
			    		if (nn != 0) vin = 0;
				    	layout.addView(new BannerViewImage(getApplicationContext(), contentParts[nn], vin));
			    	}
			    	else
			    	{
				    	String initStr = contentParts[nn];
				    	// A single-piece body gets newlines turned into <br>, links added through
				    	// a Spannable round trip, and a justified table wrapper; pieces of a split
				    	// body load as given.
				    	if (contentParts.length==1)
				    	{
				    		contentParts[nn] = contentParts[nn].replaceAll("(?:\n|\r\n)", "<br>");
				    		Spannable initSpan = (Spannable) Html.fromHtml(contentParts[nn]);			    	
				    		Linkify.addLinks(initSpan, Linkify.ALL);
				    		contentParts[nn] = Html.toHtml(initSpan);
				    		initStr = "<html><head></head><body style=\"text-align:justify\"><table width=\"97%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"><tr><td style=\"text-align:justify\" >"+contentParts[nn]+"</b></td></tr></table></body></html>";
				    	}
				    	
				    	WebView initDetailView = new WebView(getApplicationContext());
					 	// Links tapped inside the content open outside the app through
					 	// myWebViewClient.
					 	initDetailView.setWebViewClient(new myWebViewClient());
					 	layout.addView(initDetailView);
						initDetailView.loadDataWithBaseURL(null, initStr , "text/html", "utf-8", null);
			    	}
			    }  
			    
			    // A tracking lookup whose body reports "data tidak ditemukan" shows a toast and
			    // closes the screen.
			    if ((endDate.contains("?trackingorderz="))&&(this.newsFields[2].contains("data tidak ditemukan"))){
	    	    	Toast.makeText(this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
					finish();
	    	    }
			    
				// A single-piece body that has a banner path gets that banner inserted just below
				// the first child.
				if ((contentParts.length==1)&&(!newsFields[5].equals(".")))
				{
				  	layout.addView(new BannerViewImage(getApplicationContext(), newsFields[5], 0),1);
				}
				// Type "6" with a media path switches contentType to "media" and adds a player
				// chosen by the file's extension; other extensions add nothing.
				if (newsFields[1].equals("6")&&(!newsFields[8].equals(".")))
				{
					contentType = "media";
					 this.library.openCacheDatabase(getApplicationContext());
					String runRadio = this.library.getCacheValue("radioIsON").value;
		   		      this.library.closeCacheDatabase();
		   		      // RadioService is started only when the cached radioIsON flag is "1".
		   		      if (runRadio.equals("1")){
		   		    	  	Intent iv = new Intent(getApplicationContext(), RadioService.class);
		   		    	  	startService(iv);
		   		      }
   		      
					// MIDI is downloaded first and played from bytes in MediaRequestCallback,
					// whereas MP3 is streamed straight from its URL.
					if (newsFields[8].toLowerCase().endsWith(".mid"))
					{
		    	    	musicImage = new DynamicImageView(getApplicationContext());
		    	    	musicIcon = getResources().getDrawable(R.drawable.ic_loadic_music_2);
		    	    	musicImage.setImageDrawable(musicIcon);
		    	    	layout.addView(musicImage,1);
						
		    	    	toast = Toast.makeText(this, "sedang memuat musik..",Toast.LENGTH_SHORT);
		    	    	toast.show();
		    	    	
		    	    	mediaDispatcher = new URLHTTPDispatcher();
		    	    	// Names MediaRequestCallback as the method that receives the download.
		    	    	mediaDispatcher.sendRequest(this,getApplicationContext(), this.library.cpgUrl+newsFields[8],false, "","MediaRequestCallback");
					} else
					if (newsFields[8].toLowerCase().endsWith(".mp3"))
					{
		    	    	musicImage = new DynamicImageView(getApplicationContext());
		    	    	musicIcon = getResources().getDrawable(R.drawable.ic_loadic_music_2);
		    	    	musicImage.setImageDrawable(musicIcon);
		    	    	layout.addView(musicImage,1);
						
		    	    	toast = Toast.makeText(this, "sedang memuat musik..",Toast.LENGTH_SHORT);
		    	    	toast.show();
		    	    	
		    	    	playMp3(newsFields[8]);
					} else
					if (newsFields[8].toLowerCase().endsWith(".mp4"))
					{
				    	final String vids = newsFields[8];
				    	DynamicImageView ytImage;
				    	ytImage = new DynamicImageView(getApplicationContext());
				    	// Thumbnail comes from field 16; tapping it sends the video URL to an
				    	// external player.
				    	ytImage.loadImage(this.library.cpgUrl+newsFields[16], false, R.drawable.ic_loadic_pict_2);
				    	ytImage.setOnClickListener(new View.OnClickListener() {
				    		@Override
							public void onClick(View arg0) {
				    			Uri uri = Uri.parse(library.cpgUrl+vids);
				    			
				    			Intent intent = new Intent();
				    			intent.setAction(Intent.ACTION_VIEW);
				    			intent.setDataAndType(uri, "video/*");
				    			
				    			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				    			startActivity(intent);
	                            
							}
						});
				    	final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
				    	// 15 dp of padding and spacing, for example 45 px at density 3.
				    	int dpWidthInPx = (int) (15 * scale);
				    	
				    	TextView ytText = new TextView(getApplicationContext());
				    	ytText.setText(newsFields[0]);
				    	ytText.setTextColor(0xff7c587c);
				    	ytText.setTextSize(16f);
				    	ytText.setTypeface(Typeface.DEFAULT_BOLD);
				    	ytText.setPadding(dpWidthInPx, 0, 0, 0);
				    	
				    	Space ytSpace1 = new Space(getApplicationContext());
				    	ytSpace1.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpWidthInPx));
				    	
				    	Space ytSpace0 = new Space(getApplicationContext());
				    	ytSpace0.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpWidthInPx));
				    	
				    	Space ytSpace2 = new Space(getApplicationContext());
				    	ytSpace2.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpWidthInPx));
				    	
				    	// Insert positions 1 to 5 keep spacer, title, spacer, thumbnail and spacer
				    	// in order between the first child and the rest.
				    	layout.addView(ytSpace0,1);
				    	layout.addView(ytText,2);
				    	layout.addView(ytSpace1,3);
				    	layout.addView(ytImage,4);
				    	layout.addView(ytSpace2,5);
					}
				}
				
				// Transparent, invisible newline view appended last as trailing space.
				blankText = new TextView(getApplicationContext());
				blankText.setBackgroundColor(0x00FFFFFF);
				blankText.setTextColor(0x00FFFFFF);
				blankText.setText("\n");
				blankText.setVisibility(View.INVISIBLE);
				
				commentsLayout = (LinearLayout)findViewById(R.id.detail_item2);
			    
			    commentDispatcher = new URLHTTPDispatcher();
			    // Count request for the parsed newsId; the reply arrives in
			    // CommentRequestCallback.
			    commentDispatcher.sendRequest(this,getApplicationContext(), this.library.cpgUrl+"bbappsa/?countnewscomment=&newszid="+newsId ,true,"","CommentRequestCallback"); 

				TextView separator1 = (TextView)findViewById(R.id.separator1);
				
				//=== View Comments Button
				View.OnClickListener commentListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getBaseContext(), MainActivity.class);
						intent.putExtra("overrideURL",library.cpgUrl+"bbappsa/?viewnewscomment=&newszid="+newsId);
						intent.putExtra("intentLevel",navLevel+1);
						String headerForComment = "";
			    		// Rebuilds the fields with the body replaced by ".". For example,
			    		// ["T","6","body","x"] becomes "T|6|.|x", which is appended to backGroup
			    		// as a new entry.
			    		for (int i=0;i<newsFields.length;i++){
			    			if (i==0){
			    				headerForComment = newsFields[i];
			    			} else if (i!=2){
			    				headerForComment = headerForComment + "|" + newsFields[i];
			    			} else {
			    				headerForComment = headerForComment + "|.";    				
			    			}
			    		}
			    		String[] bgrndpiece = library.splitString(headerForComment, "|");	    		
						intent.putExtra("backGroup", backGroup+","+library.joinStrings(bgrndpiece,"|"));
						startActivity(intent);
					}
				};
				
				viewCommentsButton = (ImageView)findViewById(R.id.btnviewkomen);		
				viewCommentsButton.setOnClickListener(commentListener);
				
				commentLabel = (TextView)findViewById(R.id.skomentar);
				commentLabel.setOnClickListener(commentListener);
				
				commentButton = (ImageView)findViewById(R.id.button2);		
				commentButton.setOnClickListener(commentListener);
				
				commentsSpacer = (Space)findViewById(R.id.spacekomentar);
				commentCount = (TextView)findViewById(R.id.jumkomentar);
				commentCount.setOnClickListener(commentListener);				
				
				//=== Tulis Komentar Disini
				TextView contentKomenView = (TextView)findViewById(R.id.scontentkomen);
				commentEditText  = (EditText)findViewById(R.id.editText1);
				commentEditText.setHint(Html.fromHtml("<font color='#CACACA'><small><i>isi komentar Anda disini</i></small></font> "));
				emailEditText = (EditText)findViewById(R.id.editText2);
				String tempValue;
				this.library.openCacheDatabase(getApplicationContext());				
				String _ve_text = "emailusrcomtz";
				tempValue =	this.library.getCacheValue(_ve_text).value;
				this.library.closeCacheDatabase();
				// Pre-fills the last used address; a cached "" or "_NULL_" shows a hint instead.
				if ((tempValue.equals(""))||(tempValue.equals("_NULL_"))) { 
					emailEditText.setHint(Html.fromHtml("<font color='#CACACA'><small><i>isi e-Mail Anda disini</i></small></font> "));
				}
				else
					emailEditText.setText(tempValue);
				
				
				TextView sendKomenView = (TextView)findViewById(R.id.textView10);
				sendButton = (ImageView)findViewById(R.id.button1);
				sendButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String msg = "";
							boolean errExists = false;		
							// The email is checked first and must contain "@" and "."; only one
							// message shows even when both inputs are wrong.
							if ((emailEditText.getText().toString().trim().equals(""))
							||(!emailEditText.getText().toString().trim().contains("@"))
							||(!emailEditText.getText().toString().trim().contains(".")))
							{
								msg = "Maaf, silakan lengkapi e-Mail Anda dengan format \n(contoh : nama@perusahaan.com)\n terlebih dahulu" ;
								errExists = true;
							} 
							else if (commentEditText.getText().toString().trim().equals(""))
							{
								msg = "Maaf, silakan lengkapi Komentar Anda terlebih dahulu" ;
								errExists = true;
							}
							
							if (errExists)
							{
								Toast toast = Toast.makeText(getApplicationContext(),
										msg, Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
								toast.show();
							} else
							{
								// The address is cached before posting so later screens can
								// pre-fill it.
								library.openCacheDatabase(getApplicationContext());				
								String _ve_text2 = "emailusrcomtz";
								library.saveCache(_ve_text2, emailEditText.getText().toString().trim(), "0");
								library.closeCacheDatabase();
								
								postComment();
							}
						}
					});
				//=== Syarat Ketentuan
				termsLink = (TextView)findViewById(R.id.syaratKetentuan2);
				termsLink.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(library.cpgUrl+"bbappsA/bbterms.cfm")));
						}
					});
				layout.addView(blankText);
			}
		}
		catch (Exception e)
		{
			try
			{
				// A failure while building text content closes the screen unless the reply is the
				// "_ERROR_" marker; media screens stay open.
				if ((contentType.equals("text"))&&(!response.equals("_ERROR_"))) finish();
			} 
			catch (Exception ex){
				Log.e("web display : ",ex.getLocalizedMessage());
				Log.e("web display 3331 line"," line : "+ex.getStackTrace()[0].getLineNumber());
			}
		}
		
	}
	/**
	 * Handles media downloads, where endDate holds the URL and its extension picks the action. In
	 * this activity only MIDI downloads are routed here; the MP3 and MP4 branches hand the URL to
	 * an external player.
	 */
	public void MediaRequestCallback(String response, String startDate, String endDate)
	{
		if (endDate.toLowerCase().endsWith(".mid"))
		{
			try
			{
				// Decoding and playback errors are dropped silently.
				playMidi(Base64.decode(response, Base64.DEFAULT)); 
			} catch (Exception e) {	}
		} else
		if (endDate.toLowerCase().endsWith(".mp3"))
		{
			Uri uri = Uri.parse(endDate);
			
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "audio/*");
			
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else
		if (endDate.toLowerCase().endsWith(".mp4"))
		{
			Uri uri = Uri.parse(endDate);
			
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/*");
			
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} 
	}
	
	/**
	 * Shows the overlay, sets postInProgress and posts the fields, each as "field=name=value" with
	 * a URL-encoded value, joined by "<^>". The screen size is passed as "/WxH", for example
	 * "/1080x1920".
	 */
	public void postComment(){
    	uploadIndicator.setVisibility(View.VISIBLE);
		postInProgress = true;
	    postDispatcher = new PostURLHTTPDispatcher();
	    postDispatcher.sendWithCallback(this, getApplicationContext(), this.library.cpgUrl+"bbappsa/?insnewscomment=","field=rComment="+URLEncoder.encode(commentEditText.getText().toString())+
	    																"<^>field=rEmail_usr_post="+URLEncoder.encode(emailEditText.getText().toString())+
	    																"<^>field=newsid="+URLEncoder.encode(newsId.toString())+
	    																"<^>field=submit_upload="+"0"
	    		,true,"/"+this.library.getDisplayWidth(this)+"x"+this.library.getDisplayHeight(this), "PostRequestCallback");
	}
	/**
	 * The reply decodes to "OK|count|flag". A nonzero count shows "(n)", while a count of 0 hides
	 * the count and its spacer; flag "1" shows the comment panel either way. Any parse error is
	 * ignored, leaving whatever was already set.
	 */
	public void CommentRequestCallback(String response, String startDate, String endDate)
	{
		try
		{
		    String decoded = new String(Base64.decode(response, Base64.DEFAULT));
		    String[] message = this.library.splitString(decoded, "|");	
		    String numberComment = message[1];
		    if (message[0].trim().startsWith("OK"))
			{
		    	if (!message[1].trim().equals("0"))
		    	{
		    		commentCount.setText("("+message[1]+")");
		    		if (message[2].trim().equals("1"))
		    			commentsLayout.setVisibility(View.VISIBLE);
		    	}
		    	else
		    	{
		    		if (message[2].trim().equals("1"))
		    			commentsLayout.setVisibility(View.VISIBLE);	 
		    		commentCount.setVisibility(View.GONE);
		    		commentsSpacer.setVisibility(View.GONE);
		    	}
			} 
		}
		catch (Exception e)
		{
		}		
	}
	/**
	 * The reply decodes to "status|message", and the message appears in a non-cancelable dialog.
	 * OK closes the screen only when status starts with "OK". Both the normal and error paths hide
	 * the overlay and clear postInProgress.
	 */
	public void PostRequestCallback(String response, String startDate, String endDate)
	{
		try
		{
		    String decoded = new String(Base64.decode(response, Base64.DEFAULT));
		    final String[] message = this.library.splitString(decoded, "|");	
		    String msg = message[1];
			new AlertDialog.Builder(this).setTitle(R.string.app_name)
			.setMessage(msg.trim())
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (message[0].trim().startsWith("OK"))
					{
						finishAfterPost = true;
						finish();
					}
				}})
				.setCancelable(false)
				.create().show();	
			uploadIndicator.setVisibility(View.GONE);
			postInProgress = false;
		}
		catch (Exception e)
		{
			uploadIndicator.setVisibility(View.GONE);
			postInProgress = false;
			
		}
	}
    @Override
    protected void onDestroy()
    {
    	// Each cancel has its own try block, so a dispatcher that was never created does not stop
    	// the others from being cancelled.
    	try{
    		detailDispatcher.cancel();
    	}catch(Exception e) {}
    	try{
    		mediaDispatcher.cancel();
    	}catch(Exception e) {}
    	try{
    		commentDispatcher.cancel();
    	}catch(Exception e) {}
    	// Also gives up audio focus; a null or already released player is tolerated.
    	releasePlayer(mediaPlayer);
    	
    	
        super.onDestroy();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back during a post shows a wait message and is consumed; otherwise the activity finishes
	    // and the event is still passed on.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
    		if(postInProgress){
    			 Toast.makeText(this, "harap tunggu sampai proses selesai", Toast.LENGTH_SHORT).show();	
    			 return true;
    		} else{
    			finish();
    		}
	        return super.onKeyDown(keyCode, event);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * Sends every link tapped in the content WebViews to an ACTION_VIEW handler; returning true
	 * keeps the WebView from loading it, and a missing handler is only logged.
	 */
	private class myWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	    return true;
	}
	}
	@Override
	protected void onResume(){
		// Cookie syncing runs only while the activity is in the foreground.
		CookieSyncManager.getInstance().startSync();
		super.onResume();
	}
	@Override
	protected void onPause(){
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}
	@Override
	protected void onStop(){
		super.onStop();
	}
	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		  case AudioManager.AUDIOFOCUS_GAIN:
		    if (mediaPlayer == null){
		    } else {
		    try{
			      mediaPlayer.start();
			      mediaPlayer.setVolume(1.0f, 1.0f);
		    } catch (Exception e) {	}
		    }
		    break;

		  case AudioManager.AUDIOFOCUS_LOSS:
		    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
		    break;

		  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		    if (mediaPlayer.isPlaying()) mediaPlayer.pause();
		    break;

		  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
		    if (mediaPlayer.isPlaying()) {
		    	// Ducks to 10 percent volume on both channels until focus returns.
		    	mediaPlayer.setVolume(0.1f, 0.1f);
		    }
		    break;
		}
	}
}
