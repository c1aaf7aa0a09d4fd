/*
 * Shows one detail page fetched from the server and sets up its text, banners, media and comment
 * count. On view creation, w0 turns the "requestURL" extra into a page request and a separate
 * comment-count request. HTTPRequestCallback decodes the Base64, '|'-separated reply and adds
 * banner views and WebViews to the detail_item layout. For MIDI attachments it asks
 * mediaDispatcher for the file, and MediaRequestCallback passes the bytes to playMidi.
 * mediaPlayer, midiStream, the two dispatchers and audio focus are shared state that d0 cancels
 * and releases when it runs.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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

public class TweetList_1 extends d implements AudioManager.OnAudioFocusChangeListener
{

	/**
	 * Shared helper for the server base URL cpgUrl, string splitting, dp conversion, notifications
	 * and the cache database used throughout this class.
	 */
	private CommonLibrary library = new CommonLibrary();
	/**
	 * Stays "0" when requestUrl has no "bbappsa/" part, so the page request then goes to cpgUrl +
	 * "bbappsa/0".
	 */
	public String pageId = "0";
	private URLHTTPDispatcher mainDispatcher;
	String savedHtml = null;
	WebView webView;
	private String requestUrl;
	private String backGroupPrefix = "";
	/**
	 * Only assigned here, so every intent built below carries an "intentLevel" of 2.
	 */
	private int intentLevel = 1;
	MediaPlayer mediaPlayer = null;
	DynamicImageView mediaImage;
	FrameLayout uploadIndicator;
	Drawable musicIcon;
	Toast toast;
	TextView spacerText;
	URLHTTPDispatcher mediaDispatcher;
	/**
	 * Kept in a field so d0 can close the stream of a player that is still playing when teardown
	 * runs.
	 */
	private FileInputStream midiStream;

	private int fontSize = 16; // Default font size of the web view.
	/**
	 * Applies only to the WebView now held in webView, which is the last one created in
	 * HTTPRequestCallback. The value is passed straight through with no bounds.
	 */
	private void setFontSize(int px) {
		WebSettings settings = webView.getSettings();
		settings.setDefaultFontSize(px);
	}

	private void decreaseFontSize() {

		--fontSize;
		setFontSize(fontSize);

	}

	private void increaseFontSize() {

		++fontSize;
		setFontSize(fontSize);

	}

	@Override
	public void onAudioFocusChange(int p1) {
		switch (p1)
		{
			case AudioManager.AUDIOFOCUS_GAIN:
				try
				{
					mediaPlayer.start();
					mediaPlayer.setVolume(1.0f, 1.0f);
				}catch(Exception er){}
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				if (mediaPlayer.isPlaying()) 
					mediaPlayer.stop();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (mediaPlayer.isPlaying()) 
					mediaPlayer.pause();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				if (mediaPlayer.isPlaying()) 
					mediaPlayer.setVolume(0.1f, 0.1f);
				break;
		}
	}

	/**
	 * Requests or abandons music-stream focus with this object as the listener. Focus changes
	 * therefore come back through onAudioFocusChange.
	 */
	private void setAudioFocus(boolean status){
		AudioManager am = (AudioManager) i().getSystemService(Context.AUDIO_SERVICE);
		if (status){
			am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}else{
			am.abandonAudioFocus(this);
		}
	}

	/**
	 * Plays MIDI bytes by writing them to a file in the cache directory and handing that file's
	 * descriptor to a new MediaPlayer. Audio focus is taken and portrait orientation is requested
	 * first. The toast field must already hold a toast, which HTTPRequestCallback sets before
	 * starting the media request.
	 */
	private void playMidi(byte[] _midi){
		try
		{
			setAudioFocus(true);
			i().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
			toast.cancel();

			toast = Toast.makeText(i(), "sedang memainkan musik..", Toast.LENGTH_SHORT);
			toast.show();

			// MediaPlayer plays the MIDI data from a cached file.
			File tempMp3 = new File(i().getCacheDir(), "mid.mid");

			// The file is fully written and closed before being reopened for reading, so the
			// player sees the complete data.
			FileOutputStream fos = new FileOutputStream(tempMp3);
			fos.write(_midi);
			fos.flush();
			fos.close();

			final FileInputStream dataStream = new FileInputStream(tempMp3);
			midiStream = dataStream;

			mediaPlayer = new MediaPlayer();

			// Playback starts only once asynchronous preparation finishes, and the music icon is
			// hidden at that moment.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer m) { 
						mediaImage.setVisibility(View.INVISIBLE);
						m.start(); 
					}
				});
			// On normal end or on error, the player is released and the file stream closed.
			// Exceptions are swallowed inside the callback.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer m) {
						try
						{
							releasePlayer(m);
							dataStream.close();
						}catch(Exception er){}
					}

				});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					public boolean onError(MediaPlayer m, int what, int extra) { 
						try
						{
							releasePlayer(m);
							dataStream.close();
						}catch(Exception er){}
						return false; 
					}
				});

			try {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(dataStream.getFD());

				// The early return leaves the player and stream open for the listeners to close
				// later. The lines after the try block run only when setup threw.
				mediaPlayer.prepareAsync(); // prepare async to not block main thread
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

			// Cleanup path for a failed setDataSource or prepareAsync.
			releasePlayer(mediaPlayer);
			dataStream.close();
		}
		catch(IOException er)
		{
			releasePlayer(mediaPlayer);
		}
	}

	/**
	 * Abandons audio focus, then stops and releases the given player. Any exception, for example
	 * from a null player or one in the wrong state, is swallowed so callers in listeners and in d0
	 * continue.
	 */
	private void releasePlayer(MediaPlayer _mediaPlayer)
	{
		try
		{
			setAudioFocus(false);
			_mediaPlayer.stop();
			_mediaPlayer.release();
		}
		catch(Exception er){}
	}



	private class myWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Links ending in "#_li" open ProductList, links ending in "#_de" open ProductDetail, and
		 * all others go out as ACTION_VIEW intents. Both marker cases assume the URL starts with
		 * cpgUrl, because that many characters are cut from the front.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Intent i;
			String productPrefixName = "Produk";
			if (url.endsWith("#_li")) {
				// Only the prefix is removed, so the marker stays. For example, cpgUrl +
				// "cat=3#_li" becomes the requestURL "bbappsa/?cat=3#_li".
				url = url.substring(library.cpgUrl.length());
				i = new Intent(i().getApplicationContext(), ProductList.class);
				i.putExtra("requestURL", "bbappsa/?"+url);
				i.putExtra("intentLevel", intentLevel+1);
				// The back-group string is "<label>{|||}<market url>{|||}1". The label is
				// backGroupPrefix only when it is longer than 2 characters, otherwise "Produk".
				String backGroup =(backGroupPrefix.length() > 2)?backGroupPrefix:productPrefixName;
				backGroup += "{|||}"+ "http://www.market.example/m" 
					+ "{|||}" + "1";
				i.putExtra("backGroup", backGroup);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				j1(i);
			}else
				if (url.endsWith("#_de")) {
					// Both the prefix and the marker are removed. For example, cpgUrl + "p=9#_de"
					// becomes "p=9", which is passed as requestURL and appended to the back group
					// after "{,,,}".
					url = url.substring(library.cpgUrl.length(), url.indexOf("#_de"));
					i = new Intent(i().getApplicationContext(), ProductDetail.class);
					i.putExtra("intentLevel", intentLevel+1);
					i.putExtra("requestURL", url);
					String backGroup =(backGroupPrefix.length() > 2)?backGroupPrefix:productPrefixName;
					backGroup += "{|||}"+ "http://www.market.example/m" 
						+ "{|||}" + "1" 
						+ "{,,,}" + url;
					i.putExtra("backGroup", backGroup);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					j1(i);
				}else {
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));

					j1(intent);
				}
			// Returning true keeps the WebView from loading any clicked URL itself.
			return true;
		}
	}

	private class MyWebChromeClient extends WebChromeClient
	{

		TweetList_1 owner;

		/**
		 * The dialog cannot be cancelled, so the page's alert is always answered by confirm
		 * through the OK button.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			new AlertDialog.Builder(owner.i())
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
			new AlertDialog.Builder(owner.i())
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

/**
 * Handles the page reply when the content type contains "text". The Base64 body is split on '|'.
 * Field 0 is the title, 1 a type code, 2 the body, 5 a banner image or ".", 8 a media path, 12 a
 * share link and 16 a video thumbnail. Indexes 2, and 5 or 8 when used, must exist.
 */
public void HTTPRequestCallback(String _data, String contentType, String url) {
	if (contentType.contains("text")) { // Some string returned from the server. We can split it like usual.
		library.splitString(new String(Base64.decode(_data, Base64.DEFAULT)), "|");
		String notifId = "";
		String messagesId = "";
		// Clear a pending notification that points to this page.
		try{
			// Notification ids are looked up under the "notif_" cache keys. When the requested URL
			// ends with a stored value, that notification is cancelled and its cache entry
			// rewritten. Any failure here is ignored so the page still renders.
			library.openCacheDatabase(i().getApplicationContext());
			notifId = library.getCacheValue("notif_"+Integer.toString(201507271)).value;
			messagesId = library.getCacheValue("notif_"+Integer.toString(201507272)).value;
			library.closeCacheDatabase();

			if (url.endsWith(notifId)) {
				library.cancelNotification(i().getApplicationContext(), 201507271);
				library.openCacheDatabase(i().getApplicationContext());
				library.saveCache("notif_"+Integer.toString(201507271), "", "0");
				library.closeCacheDatabase();
			}

			if (url.endsWith(messagesId)) {
				library.cancelNotification(i().getApplicationContext(), 201507272);
				library.openCacheDatabase(i().getApplicationContext());
				library.saveCache("notif_"+Integer.toString(201507272), "", "0");
				library.closeCacheDatabase();
			}
		}catch(Exception er){}
		final String[] datas = library.splitString(new String(Base64.decode(_data, Base64.DEFAULT)), "|");

		final String resultCallBack = datas[2];
		String[] datass = library.splitString(resultCallBack, "{.NEWS.}");

		String message = "";
		try{
			message = datas[0];
		}catch(Exception er){}
		String shareText = "";
		try
		{
			// Built from the title and field 12. When field 12 is missing the exception leaves
			// shareText empty.
			shareText = "Hi,\n\nTeman Anda ingin membagi informasi : "+message+" dengan Anda.\n\nklik link dibawah ini :\n"+datas[12];
		}
		catch(Exception er)
		{

		}

		// All generated views are added to this container from the inflated news_detail_1 layout.
		final LinearLayout parentLin =(LinearLayout) i().findViewById(R.id.detail_item);

		// Hide the upload indicator after a short delay.
		new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					try
					{
						uploadIndicator = (FrameLayout) i().findViewById(R.id.indi_upload);
						// 8 is GONE.
						uploadIndicator.setVisibility(View.GONE);
					}
					catch(Exception er){}

				}}, 1000);

		// The body is split on "{.NEWS.}" into parts, and each part becomes one view block. For
		// example, "text{.NEWS.}bbappsa/?banner=x" yields a spaced WebView followed by a 13dp
		// space and a banner.
		for (int i=0; i<datass.length; i++)
		{
			// Only the first part gets a placeholder picture. Later banners pass 0.
			int defaultImage = (i == 0)? R.drawable.ic_loadic_pict_2: 0;
			if (datass[i].toLowerCase().startsWith("bbappsa/?banner"))
			{
				Space space = new Space(i().getApplicationContext());
				space.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, library.dpToPx(i().getApplicationContext(), 13)));

				parentLin.addView(space);
				String getBanner = datass[i];
				BannerViewImage imageBanner = new BannerViewImage(i().getApplicationContext(), getBanner, defaultImage);
				parentLin.addView(imageBanner);
			}
			else
			{
				String webText = datass[i];

				// A lone part is treated as plain text. Newlines become <br>, links are linkified
				// through a Spannable round trip, and the result is wrapped in a justified table.
				// With several parts each one is loaded as given.
				if (datass.length == 1)
				{
					datass[i] = datass[i].replaceAll("(?:\n|\r\n)", "<br>");
					Spannable sp = (Spannable)Html.fromHtml(datass[i]);

					Linkify.addLinks(sp, Linkify.ALL);

					datass[i] = Html.toHtml(sp);

					webText = "<html><head></head><body style=\"text-align:justify\">" +
						"<table width=\"97%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"><tr><td style=\"text-align:justify\" >"+
						datass[i] +"</b>"+
						"</td></tr>"+
						"</table></body></html>";

				}

				// The field is replaced for every text part, so font-size buttons act on the last
				// WebView added.
				webView = new WebView(i().getApplicationContext());
				webView.setWebViewClient(new myWebViewClient());
				parentLin.addView(webView);
				Space space = new Space(i().getApplicationContext());
				space.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, library.dpToPx(i().getApplicationContext(), 30)));

				parentLin.addView(space);

				// Using cpgUrl as the base makes relative links resolve under it, which is the
				// prefix shouldOverrideUrlLoading cuts off.
				webView.loadDataWithBaseURL(library.cpgUrl, webText, "text/html", "utf-8", null);

				webView.getSettings();

				webView.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View view) {
						}
					});

			}
		}
		// For order-tracking requests, a body containing "data tidak ditemukan" is reported with a
		// toast.
		if (url.contains("?trackingorderz="))
		{
			if (datas[2].contains("data tidak ditemukan"))
				Toast.makeText(i().getApplicationContext(), "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
		}
		// In single-part pages a banner from field 5 is inserted at index 1, just after the first
		// child, unless the field is ".".
		if (datass.length == 1)
		{
			if (!datas[5].equals("."))
			{
				BannerViewImage imageBanner = new BannerViewImage(i().getApplicationContext(), datas[5], 0);
				parentLin.addView(imageBanner, 1);
			}
		}

		// Type "6" pages carry media in field 8, chosen by file extension. "." means none.
		if (datas[1].equals("6"))
		{
			if (!datas[8].equals("."))
			{
				library.openCacheDatabase(i().getApplicationContext());
				String preserveLand = library.getCacheValue("radioIsON").value;
				library.closeCacheDatabase();

				// MIDI shows a music icon at index 1 and fetches the file through mediaDispatcher,
				// naming MediaRequestCallback as the callback.
				if (datas[8].toLowerCase().endsWith(".mid"))
				{
					mediaImage = new DynamicImageView(i().getApplicationContext());
					musicIcon = A().getDrawable(R.drawable.ic_loadic_music_2);
					mediaImage.setImageDrawable(musicIcon);
					parentLin.addView(mediaImage, 1);

					toast = Toast.makeText(i().getApplicationContext(), "sedang memuat musik..", Toast.LENGTH_SHORT);
					toast.show();

					mediaDispatcher = new URLHTTPDispatcher();
					mediaDispatcher.sendRequest(TweetList_1.this, i().getApplicationContext(), 
					library.cpgUrl+datas[8], false, "", "MediaRequestCallback");
				}
				else if (datas[8].toLowerCase().endsWith(".mp3"))
				{
					// For MP3 only the icon and loading toast are shown here. No request is sent
					// from this branch.
					mediaImage = new DynamicImageView(i().getApplicationContext());
					musicIcon = A().getDrawable(R.drawable.ic_loadic_music_2);
					mediaImage.setImageDrawable(musicIcon);
					parentLin.addView(mediaImage, 1);

					toast = Toast.makeText(i().getApplicationContext(), "sedang memuat musik..", Toast.LENGTH_SHORT);
					toast.show();
				}
				else if (datas[8].toLowerCase().endsWith(".mp4"))
				{
					final String videoURL = datas[8];
					DynamicImageView video = new DynamicImageView(i().getApplicationContext());
					video.loadImage(library.cpgUrl + datas[16], false, R.drawable.ic_loadic_pict_2);
					video.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View p1) {
								Uri videos = Uri.parse(library.cpgUrl + videoURL);
								Intent intent = new Intent();
								intent.setAction(android.content.Intent.ACTION_VIEW);
								intent.setDataAndType(videos, "video/*");
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
		                            | Intent.FLAG_ACTIVITY_NEW_TASK);
								j1(intent);
							}
						});

					// Converts 15dp to pixels with the screen density. At density 2.0 that gives
					// 30px, used for the padding and the three spaces.
					float scale = i().getApplicationContext().getResources().getDisplayMetrics().density;
					int dpAsPixelx = (int) (15*scale);



					TextView videoTitle = new TextView(i().getApplicationContext());
					videoTitle.setText(datas[0]);
					videoTitle.setTextColor(0xFF7C587C);
					videoTitle.setTextSize(16);
					videoTitle.setTypeface(Typeface.DEFAULT_BOLD);
					videoTitle.setPadding(dpAsPixelx, 0, 0, 0);
					videoTitle.setVisibility(View.GONE);

					Space space = new Space(i().getApplicationContext());
					space.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, (int) dpAsPixelx));

					Space space4 = new Space(i().getApplicationContext());
					space4.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, (int) dpAsPixelx));

					Space space3 = new Space(i().getApplicationContext());
					space3.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, (int) dpAsPixelx));

					// Inserted at fixed indexes 1 to 5, after the first existing child: space,
					// hidden title, space, thumbnail, space.
					parentLin.addView(space, 1);
					parentLin.addView(videoTitle, 2);
					parentLin.addView(space4, 3);
					parentLin.addView(video, 4);
					parentLin.addView(space3, 5);
				}
			}
		}

		spacerText = new TextView(i().getApplicationContext());
		spacerText.setBackgroundColor(0xFFFFFF);
		spacerText.setTextColor(0xFFFFFF);
		spacerText.setText("\n");
		spacerText.setVisibility(View.INVISIBLE);
	}
	else if (contentType.contains("_ERROR_")){

	}
}

public void MediaRequestCallback(String _data, String contentType, String url) {
	if (url.toLowerCase().endsWith(".mid"))
	{
			try{
			playMidi(Base64.decode(_data, Base64.DEFAULT));
			}catch(Exception er)
			{
				 // Failures in decoding or playback are only logged, with the message and the
				 // first stack frame's line.
				 Log.e("MediaRequestCallback", er.getLocalizedMessage());
					Log.e("MediaRequestCallback 2221 line", " line : " + er.getStackTrace()[0].getLineNumber());
			}
	}
	else if (url.toLowerCase().endsWith(".mp3"))
	{
			Uri videos = Uri.parse(url);
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(videos, "audio/*");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			j1(intent);
	}
	else if (url.toLowerCase().endsWith(".mp4"))
	{
			Uri videos = Uri.parse(url);
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(videos, "video/*");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			j1(intent);
	}
}

	/**
	 * Calls g1(true), then inflates news_detail_1 without attaching it to the container.
	 */
	@Override
	public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		g1(true);
		return inflater.inflate(R.layout.news_detail_1, container, false);
	}

	/**
	 * Each teardown step has its own try, so a null dispatcher or player does not skip the
	 * following steps before super.d0 runs.
	 */
	@Override
	public void d0()
	{
		try
		{
			mainDispatcher.cancel();
		}
		catch (Exception er)
		{}
		try
		{
			mediaDispatcher.cancel();
		}
		catch (Exception er)
		{}
		
		try{
			TweetList_1.this.releasePlayer(mediaPlayer);
			midiStream.close();
		}catch(Exception er){}

		super.d0();
	}



	@Override
	public void f0()
	{
		super.f0();
	}



	/**
	 * Stops CookieSyncManager syncing here, and s0 restarts it.
	 */
	@Override
	public void o0()
	{
		CookieSyncManager.getInstance().stopSync();
		super.o0();
	}


	@Override
	public void s0()
	{
		CookieSyncManager.getInstance().startSync();

		super.s0();
	}



	/**
	 * Saves savedHtml under the "html" key. No code here ever assigns it, so it stays null.
	 */
	@Override
	public void t0(Bundle outState)
	{
		super.t0(outState);
		outState.putString("html", savedHtml);
	}



	@Override
	public void v0()
	{
		super.v0();
	}



	/**
	 * Sends the page request before wiring the font buttons and the comment-count loader.
	 * requestUrl must contain "=" so that datasx[1] exists.
	 */
	@Override
	public void w0(View view, Bundle savedInstanceState)
	{
		requestUrl = i().getIntent().getExtras().getString("requestURL");
		try
		{
			// For example, "bbappsa/?id=42" gives pageId "?id=42", so the request URL becomes
			// cpgUrl + "bbappsa/?id=42".
			pageId = library.splitString(requestUrl, "bbappsa/")[1];
		}
		catch (Exception er)
		{}

		mainDispatcher = new URLHTTPDispatcher();
		mainDispatcher.sendRequest(TweetList_1.this, i().getApplicationContext(), library.cpgUrl+
		"bbappsa/" + pageId, false);


		super.w0(view, savedInstanceState);
		
		ImageView fontDecrease = (ImageView) i().findViewById(R.id.imageButton02);
		fontDecrease.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1) {
					decreaseFontSize();
				}});


		ImageView fontIncrease = (ImageView) i().findViewById(R.id.ImageButton03);
		fontIncrease.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1) {
					increaseFontSize();
				}});

		// Load the comment count for this page.
		final String[] datasx = library.splitString(requestUrl, "=");
		final ProgressBar progBar =(ProgressBar) i().findViewById(R.id.progressBar2);
		final TextView countComment =(TextView) i().findViewById(R.id.textViewcounter);

		// With the same example, the text after the first '=' is "42", so the count is requested
		// from "?getCountComment=42".
		InetTrigger test = new InetTrigger(i().getApplicationContext(), library.cpgUrl+"bbappsa/?getCountComment="+datasx[1], true);

		test.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){

				@Override
				public void onLoaded(String data, String contentType, String url) {

					// The progress bar is hidden on every reply, including error replies.
					progBar.setVisibility(View.GONE) ;

					if (contentType.contains("text")){
						String[] datas = library.splitString(new String(Base64.decode(data, Base64.DEFAULT)), "|");
						// The count in field 0 is shown only when the decoded reply has at least
						// two '|'-separated fields.
						if (datas.length > 1){
							countComment.setText(datas[0]);

						}
					}else{if (contentType.contains("_ERROR_")){
						}}
				}
			});

		test.startLoad();
	}
}
