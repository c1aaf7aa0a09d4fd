package com.bririren.christianpocketguide;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

public class KitabSearchList extends ActivityTemplate implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {
	private URLHTTPDispatcher httpDispatcher;
    WebView webView;
	private CookieManager cookieManager;
	private boolean busy;
	private KitabFiturListReceiver fiturListReceiver;
	String currentUrl;

	String[] tabLabels;

	FrameLayout loadingFrame;
	ImageView iconView;
	ImageView indicatorIcon;
	ImageView commentIcon;
	Drawable iconDrawable;
	Drawable secondaryDrawable;
	View currentItemView;

	LinearLayout currentButton;
	LinearLayout commentBackground;

	public Camera camera;
	public Camera.Parameters cameraParameters;

	private float latitude;
	private float longitude;
	GPSTracker gpsTracker;

	String statusText;

	private ValueCallback<Uri> fileUploadCallback;

	public class KitabFiturListReceiver extends BroadcastReceiver {
		@Override public void onReceive(Context arg0, Intent intent) {
		try {
			// MANUAL takes precedence over the other extras; it acts only while firstLoad is still
			// set, and any failure in the handler is dropped.
			boolean model = intent.getBooleanExtra("MANUAL", false);

			if (model) {
				if (firstLoad) onFlashStateChanged();
			} else {
        boolean refreshList = intent.getBooleanExtra("REFRESHLIST", false);
				if (refreshList) {
          // A list refresh always switches back to the memo list, whatever page was showing.
          currentUrl = common.cpgUrl + "bbappsa/?viewmemolist=";
					refreshList();
			  } else {
				  boolean flashToggle = intent.getBooleanExtra("FLASHTOGGLE", false);
          if (flashToggle) {
		 		  // The toggle is ignored unless flash has been enabled.
		 		  if (flashEnabled) toggleFlash();
					}
	   		}
			}

		  } catch (Exception e) { }
	 	}
	}


	private CommonLibrary common = new CommonLibrary();

	private boolean firstLoad = true;

	private boolean flashEnabled = false;
	private boolean flashOn = false;

	private String searchQuery = "";
	private String pendingQuery = "";

	String reopenCode = "";
	String reopenData = "";



	MediaPlayer mediaPlayer = null;

	public String lastItemType = "";
	private String menuType = "textmenu";

	private boolean hasFlash = false;

	private int nearestState = 0;

	private void requestPage(Boolean showLoading) {
		// The loading frame is shown even when showLoading is false; a fresh dispatcher is made
		// for every request.
		loadingFrame.setVisibility(View.VISIBLE);

		httpDispatcher = new URLHTTPDispatcher();

		// the dashboard status list is served from the alternate host
		if (currentUrl.contains("viewdashstatus2")) {
			httpDispatcher.sendRequest(KitabSearchList.this, getApplicationContext(), common.cpgAltUrl + "bbappsa/?viewdashstatus2=", showLoading);
		} else {
      httpDispatcher.sendRequest(KitabSearchList.this, getApplicationContext(), currentUrl, showLoading);
		}
	}

	private void refreshList() {
    LinearLayout messageList;

    messageList = (LinearLayout) findViewById(R.id.scrollLayout);
    // Old rows are cleared before the request, so the list stays empty until the response arrives.
    messageList.removeAllViews();

		// A non-empty backGroupBase is replayed through the callback first, Base64-encoded with
		// the JUSTGOBACK type.
		if (backGroupBase.length() > 0) HTTPRequestCallback(Base64.encodeToString(backGroupBase.getBytes(), Base64.DEFAULT), "text/html; JUSTGOBACK", "bbappsa/?news=");

		// any of these list pages is loaded with the waiting indicator
		Boolean showWaiting = !currentUrl.contains("?viewcomment") && !currentUrl.contains("?viewmyfollower") &&
			!currentUrl.contains("?viewhisfollower") && !currentUrl.contains("?viewactivity") &&
			!currentUrl.contains("?viewcommentpic") && !currentUrl.contains("?catid") &&
			!currentUrl.contains("needrealtime2") && !currentUrl.contains("searchart") &&
			!currentUrl.contains("searchprodz") && !currentUrl.contains("trackorderz") &&
			!currentUrl.contains("search") && !currentUrl.contains("viewnewscomment") &&
			!currentUrl.contains("viewstatz") && !currentUrl.contains("viewdashpic") &&
			!currentUrl.contains("viewdashfollow") && !currentUrl.contains("cathz") &&
			!currentUrl.contains("cathzid") && !currentUrl.contains("searchprodz") &&
			!currentUrl.contains("searchprodzlist") && !currentUrl.contains("viewdashstatus2") &&
			!currentUrl.contains("?viewcommenttweet") && !currentUrl.contains("?viewmybooks") &&
			!currentUrl.contains("?ViewlikeTweet") && !currentUrl.contains("?viewactmine") &&
			!currentUrl.contains("?viewchatmine") && !currentUrl.contains("?viewactminewb") &&
			!currentUrl.contains("?viewfiturlist") && !currentUrl.contains("?viewsearchlist") &&
			!currentUrl.contains("?viewmemolist") ? Boolean.FALSE : Boolean.TRUE;

		requestPage(showWaiting);
	}


	final void releasePlayer(MediaPlayer mp) {
        try {
            // If stop throws, release is skipped and the error is dropped.
            mp.stop();
            mp.release();

        } catch (Exception e) { }
    }

	public void openCamera() {
		// Only one camera is held; calling again while it is open does nothing.
		if (camera == null) {
			try {
				camera = Camera.open();
				cameraParameters = camera.getParameters();

			} catch (RuntimeException e) { }
		}
	}

}
