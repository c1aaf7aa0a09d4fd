/*
 * Drives a list screen built from server replies. It requests currentUrl, and HTTPRequestCallback
 * decodes the Base64 reply into rows split on "," or "{;;;}" and fields split on "|" or "{|||}".
 * It picks each row's layout from markers in the request URL and the type code in field 1, then
 * appends the views to scrollLayout with their field arrays as tags. onClick routes a tapped row
 * by that code and the path in field 2, usually to another screen at navLevel+1 that carries the
 * comma-joined trail in backGroupBase. Screens coordinate through cached keys: onResume reads
 * finishUntilLevel to close deeper screens, and "read" entries drive the badges that
 * updateListItems draws.
 */
package com.bririren.christianpocketguide;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds its screen from server responses. Each reply is Base64 text holding rows of fields,
 * rendered as views appended to scrollLayout, with paging through a "more" row that is kept last.
 *
 * This screen shows rows and routes a tap on any of them. Each row carries its fields as a
 * String[] tag, and onClick picks the next screen from the type code and the markers in the path.
 */
public class MainActivity extends ActivityTemplate implements SearchView.OnQueryTextListener,
View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {

    /**
     * onCreate loads the registration URL into this view only on the root screen. onActivityResult
     * loads the "params" extra of request codes 101 to 104 into it. HelloWebViewClient keeps links
     * on cpgUrl inside it and hands links to any other host to the system.
     */
    WebView webView;
    /**
     * Full URL of the list this screen shows. It comes from the overrideURL extra, or is cpgUrl
     * plus "bbappsA/" on the root screen. Many branches test it with contains(), so a marker
     * anywhere in the string, including inside a longer marker, changes which layout, refresh rule
     * or read-mark applies.
     */
    String currentUrl;
    /**
     * Fields of the breadcrumb entry onCreate is currently drawing. After the header loop it holds
     * the fields of the last entry drawn.
     */
    String[] headerParts;

    /**
     * loadingLayout covers the list while a request runs: fetchPage and postComment show it, and
     * HTTPRequestCallback hides it once rows are built. overlayLayout is shown only while gridItem
     * reports it is loading, and both are hidden when it reports loaded.
     */
    FrameLayout loadingLayout,overlayLayout;

    /**
     * These are scratch references that the row builders reassign for each row. Later steps of the
     * same row read them back, for example margins set on the leftImage found earlier for that
     * row. Between calls they only hold whatever the last row built left there.
     */
    ImageView leftImage,bottomImage,backImage;
    ImageView indiImage;
    ImageView badgeImage;
    Drawable iconDrawable,pressedDrawable;
    Drawable badgeDrawable;
    View itemView;
    LinearLayout itemButton;

    /**
     * Held only while the torch is on. openCamera opens it lazily, and toggleFlash or turnOffFlash
     * release it and set it back to null, so a non-null value means the device camera is in use by
     * this screen.
     */
    public Camera camera;
    public Camera.Parameters cameraParameters;

    /**
     * Created when a nearestWorkshop row is tapped and stopped right after. onStop stops it again,
     * and catches the null case when no row was ever tapped.
     */
    GPSTracker gpsTracker;

    /**
     * Coordinates sent with the nearestWorkshop request. They start at 0 and keep their previous
     * values when the tracker cannot give a location.
     */
    private float latitude,longitude;

    /**
     * Grid used instead of scrollLayout when currentUrl contains viewdashpic or viewdashfollow. It
     * is set up in onCreate with the layout and image width restored from the cache.
     */
    private GridViewItem gridItem;

    ImageView photoView;

    /**
     * Set only on viewcommentpic and viewcommenttweet screens, where onCreate shows the comment
     * form. postComment reads its text.
     */
    EditText commentField;

    /**
     * Holds the requestURL2 extra. onCreate turns the part after cpgUrl into a "read" cache key
     * set to "0", which marks that path as read for updateListItems.
     */
    String fileName;

    private CommonLibrary commonLibrary = new CommonLibrary();

    /**
     * autoRefresh lets broadcasts from other parts of the app rebuild or recheck this list.
     * onResume turns it off for comment-style lists, and onStop turns it off entirely.
     * flashToggleEnabled becomes true only on the root screen, so only that instance acts on
     * FLASHTOGGLE broadcasts. flashOn tracks whether the torch is lit.
     */
    private boolean junkBoolean,autoRefresh = true,flashToggleEnabled = false, flashOn = false;

    /**
     * Notification id from the intent, as text. After the first render HTTPRequestCallback parses
     * it as an int to cancel that notification. currentTitle holds the nURL extra, which is saved
     * as getReopenData when it is longer than two characters.
     */
    String notification = "";
    String currentTitle = "";

    private URLHTTPDispatcher urlDispatcher;
    private PostURLHTTPDispatcher postDispatcher;

    private CookieManager cookieManager;

    /**
     * Passed to releasePlayer on navigation, back and stop. releasePlayer swallows the exception a
     * null player raises, so these calls need no null check.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Original type code (field 1) of the last breadcrumb row the generic branch rewrote to
     * JUSTGOBACK. It is reset to "" before each generic render, and the skip rules for breadcrumb
     * rows compare it with the row's path.
     */
    public String lastItemType = "";

    /**
     * listIndex is the first child of scrollLayout that updateListItems rechecks. A paged load
     * sets it to the position of the old "more" row so only new rows are scanned, and
     * updateListItems sets it back to 0 at its end. loadCount is the number of rows showing an
     * unread badge: it is summed across pages and replaced on a full scan.
     */
    private int listIndex = 0;
    private int loadCount = 0;
    /**
     * Paging requests from a "more" row are sent only while this equals "textmenu".
     */
    private String menuMode = "textmenu";
    /**
     * Set from the FEATURE_CAMERA_FLASH system feature on the root screen only. On every other
     * screen it stays false, and toggleFlash shows the no-flash toast there.
     */
    private boolean hasFlash = false;
    private boolean cameraReady;
    private boolean active = true;
    /**
     * The nearestWorkshop branch of onClick runs only while this is 0.
     */
    private int nearestWorkshopFlag = 0;

    /**
     * Registered for the CallToMainActivity action in onCreate and unregistered in onDestroy, so
     * every live MainActivity hears those broadcasts.
     */
    private MainActivityReceiver receiver;

    /**
     * Grid layout choice for the viewdashpic screens, restored from the cache keys tempListLayout3
     * and imageListWidth3. The defaults of 3 columns, item_3x and a width of 120 apply when the
     * cache holds nothing that parses.
     */
    int columnCount = 3;
    int itemLayoutId = R.layout.item_3x;
    int imageWidth = 120;

    /**
     * currentUrl with "&filter" inserted before any '#', built in onCreate for the viewdashpic and
     * viewdashfollow request.
     */
    String filteredUrl = "";
    /**
     * Receives the picked file for request code 1. onActivityResult delivers a result once and
     * then clears it, so a second result without a new chooser is ignored.
     */
    private ValueCallback<Uri> fileChooserCallback;

    /**
     * Shows the loading overlay before the request. Any URL containing viewdashstatus2 is always
     * requested as the fixed path on cpgAltUrl, so its own query string is not sent.
     */
    private void fetchPage (Boolean lastItemNotEmpty){
        loadingLayout.setVisibility(View.VISIBLE);
        // A new dispatcher is made on each load. onClick's paging and HelloWebViewClient reuse
        // whatever instance is stored here, so a page must have been fetched (or the grid request
        // sent) before a "more" row or a media link can be used.
        urlDispatcher = new URLHTTPDispatcher();
        if (currentUrl.contains("viewdashstatus2")){
            urlDispatcher.sendRequest(this, getApplicationContext(), commonLibrary.cpgAltUrl + "bbappsa/?viewdashstatus2=",lastItemNotEmpty);
        } else {
            // lastItemNotEmpty is passed on unchanged. reloadPage decides it from the list type.
            urlDispatcher.sendRequest(this, getApplicationContext(),currentUrl, lastItemNotEmpty);
        }
    }
    /**
     * Posts the text of commentField for the item whose id follows tweetid=, vidid= or picid= in
     * currentUrl, tested in that order. The ?addcommenttweet= branch of HTTPRequestCallback then
     * shows a dialog whose OK button finishes this screen.
     */
    private void postComment (){
        loadingLayout.setVisibility(View.VISIBLE);
        String[] pathParts = null;
        if (currentUrl.trim().contains("tweetid")){
            pathParts = commonLibrary.splitString(currentUrl,"tweetid=");
        } else if (currentUrl.trim().contains("vidid=")){
            pathParts = commonLibrary.splitString(currentUrl,"vidid=");
        } else if (currentUrl.trim().contains("picid=")){
            pathParts = commonLibrary.splitString(currentUrl,"picid=");
        }
        if (pathParts[1].trim().contains("&typefg=")){
            commonLibrary.splitString(pathParts[1],"&typefg=");
        }
        // Form fields are joined with "<^>", and the comment is URL-encoded so that spaces become
        // '+'. For example, the text "good word" and a currentUrl ending "vidid=42" give
        // "field=rcomment=good+word<^>field=rpicid=42".
        String dataToSend = "field=rcomment=" + URLEncoder.encode(commentField.getText().toString()) + "<^>field=rpicid=" + pathParts[1];
        String dataURL = commonLibrary.cpgUrl + "bbappsa/?addcommenttweet=";
        postDispatcher = new PostURLHTTPDispatcher();
        // Appends the screen size as "/<width>x<height>", for example "/720x1280", to the post.
        String postParams = "/" + commonLibrary.getDisplayWidth(MainActivity.this) + "x" + commonLibrary.getDisplayHeight(MainActivity.this);
        postDispatcher.sendWithExtraData(this, getApplicationContext(),dataURL, dataToSend, true,postParams);
    }

    /**
     * Rebuilds the list from scratch. It clears scrollLayout, replays the breadcrumb trail as
     * breadcrumb rows, and then requests currentUrl. The trail must be drawn first because the
     * generic branch works out which breadcrumb rows to skip while adding them ahead of the page's
     * own rows.
     */
    private void reloadPage (){
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.scrollLayout);
        boolean lastItemNotEmpty = true;
        viewGroup.removeAllViews();
        // backGroupBase is inherited from ActivityTemplate
        if (backGroupBase.length() > 0){
            // The trail is Base64-encoded because HTTPRequestCallback decodes every text reply.
            // The "JUSTGOBACK" type marks its rows as breadcrumb rows, and "bbappsa/?news="
            // matches none of the specific markers, so the generic branch renders it with ","
            // between entries and "|" between fields.
            String encodedData = Base64.encodeToString(backGroupBase.getBytes(), Base64.DEFAULT);
            HTTPRequestCallback(encodedData, "text/html; JUSTGOBACK", "bbappsa/?news=");
        }

        // True for comment, follower, activity, search and category lists, and false for every
        // other page. Because plain contains() is used, "search" also matches "searchart" and
        // "searchprodzlist" URLs. fetchPage passes the flag on to sendRequest.
        if (currentUrl.contains("?viewcomment")
                || currentUrl.contains("?viewmyfollower")
                || currentUrl.contains("?viewhisfollower")
                || currentUrl.contains("?viewactivity")
                || currentUrl.contains("?viewcommentpic")
                || currentUrl.contains("?catid")
                || currentUrl.contains("needrealtime2")
                || currentUrl.contains("searchart")
                || currentUrl.contains("searchprodz")
                || currentUrl.contains("trackorderz")
                || currentUrl.contains("search")
                || currentUrl.contains("viewnewscomment")
                || currentUrl.contains("viewstatz")
                || currentUrl.contains("viewdashpic")
                || currentUrl.contains("viewdashfollow")
                || currentUrl.contains("cathz")
                || currentUrl.contains("cathzid")
                || currentUrl.contains("searchprodz")
                || currentUrl.contains("searchprodzlist")
                || currentUrl.contains("viewdashstatus2")
                || currentUrl.contains("?viewcommenttweet")
                || currentUrl.contains("?viewmybooks")
                || currentUrl.contains("?ViewlikeTweet")
                || currentUrl.contains("?viewactmine")
                || currentUrl.contains("?viewchatmine")
                || currentUrl.contains("?viewlikenews")){
            lastItemNotEmpty = true;
        } else {
            lastItemNotEmpty = false;
        }
        fetchPage(lastItemNotEmpty);
    }

    /**
     * Stops and releases the player. Any exception, including the one a null player throws, is
     * swallowed, so callers can release on every navigation without checking state first.
     */
    final void releasePlayer(MediaPlayer mp) {
        try {
            mp.stop();
            mp.release();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the default camera only if none is held. If opening fails because the camera is busy
     * or absent, camera stays null and cameraParameters keep their old value, so toggleFlash's
     * next step throws and its catch cleans up.
     */
    public void openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                cameraParameters = camera.getParameters();
            } catch (RuntimeException e) {
            }
        }
    }
	/**
	 * Called with a reply body, its content type and the request info string. The markers in
	 * serverRequestInfo are tested in order and the first match wins, so a more specific list
	 * marker must come before a shorter one it could be confused with. Every list branch builds
	 * views from the field arrays and appends them to scrollLayout. Afterwards badges are
	 * refreshed and, for notification launches, the reopen state is saved.
	 */
	@Override
	public void HTTPRequestCallback(String responseBody, String responseType, final String serverRequestInfo) {

		// Any exception while decoding or building rows reaches the outer catch, which logs it and
		// finishes the activity. A malformed reply therefore closes the screen instead of leaving
		// a half-drawn list.
		try {
			new ArrayList<String>();
			String[] vectorStringArray;

			// On a failed paged request the spinner is hidden and its tag cleared. onClick sends a
			// page request only while the spinner's tag is null, so clearing it lets the user tap
			// "more" again.
			if(responseBody.equals("_ERROR_") && serverRequestInfo.contains("&cpage=")) {

				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.scrollLayout);
				View clickedButton = mainLayout.findViewWithTag("moreButtonOnProgress");

				ProgressBar moreButtonOnProgress = ((ProgressBar) clickedButton);
				moreButtonOnProgress.setVisibility(View.INVISIBLE);
				moreButtonOnProgress.setTag(null);

				return;

			} else if(responseType.contains("text")) {

				// A decoded body such as "A|1|bbappsa/?x=|.|ic.png,B|1|bbappsa/?y=|.|." becomes
				// two rows. androidapp2 replies use "{;;;}" between rows instead, and the generic
				// branch then splits their fields on "{|||}".
				String decodedData = new String(Base64.decode(responseBody,Base64.DEFAULT));

				if(serverRequestInfo.contains("androidapp2")) {
					vectorStringArray = commonLibrary.splitString(decodedData, "{;;;}");
				} else {
					vectorStringArray = commonLibrary.splitString(decodedData, ",");
				}

			} else if (responseType.contains("_ERROR_")) {

				return;

			} else {

				// Any other reply type leaves the rows null. Only the logout and add-comment
				// branches work without rows; a list branch that loops over null ends in the outer
				// catch.
				vectorStringArray = null;

			}

			// Logout blanks every cached profile key and then stores finishUntilLevel "1".
			// onResume reads that value, so each screen above level 1 finishes as it comes back
			// into view, and the level-1 screen resets the value to 0.
			if(serverRequestInfo.contains("?logout=")) {

				commonLibrary.openCacheDatabase(getApplicationContext());
				commonLibrary.saveCache("islogin","","0");
				commonLibrary.saveCache("userid","","0");
				commonLibrary.saveCache("namauser","","0");
				commonLibrary.saveCache("membersince","","0");
				commonLibrary.saveCache("email","","0");
				commonLibrary.saveCache("phonenumber","","0");
				commonLibrary.saveCache("datebirth","","0");
				commonLibrary.saveCache("monthbirth","","0");
				commonLibrary.saveCache("yearbirth","","0");
				commonLibrary.saveCache("thumbads","","0");
				commonLibrary.saveCache("statprofz","","0");
				commonLibrary.saveCache("dcoin","","0");
				commonLibrary.closeCacheDatabase();

				commonLibrary.openCacheDatabase(getApplicationContext());
				commonLibrary.saveCache("finishUntilLevel","1","0");
				commonLibrary.closeCacheDatabase();

				drawerAdapter.notifyDataSetChanged();

				final String decodedData = new String(Base64.decode(responseBody,Base64.DEFAULT));
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(R.string.app_name);
				alertDialog.setMessage("Berhasil Logout");
				alertDialog.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// onResume is called directly so this screen applies finishUntilLevel at
						// once and refreshes badges and the drawer for the logged-out state.
						onResume();
						return;
					}});
				alertDialog.setCancelable(false);
				alertDialog.create().show();

				loadingLayout.setVisibility(View.GONE);

			} else if (serverRequestInfo.contains("?addcommentpic=")) {

				final String decodedData = new String(Base64.decode(responseBody,Base64.DEFAULT));
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(R.string.app_name);
				alertDialog.setMessage("Berhasil dikirim");
				alertDialog.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A successful picture comment closes the comment screen so the user
						// returns to the screen below.
						finish();
						return;
					}});
				alertDialog.setCancelable(false);
				alertDialog.create().show();

				loadingLayout.setVisibility(View.GONE);

			} else if (serverRequestInfo.contains("?addcommenttweet=")) {

				final String decodedData = new String(Base64.decode(responseBody,Base64.DEFAULT));
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(R.string.app_name);
				alertDialog.setMessage("Berhasil dikirim");
				alertDialog.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Same as the picture comment: OK closes the comment screen.
						finish();
						return;
					}});
				alertDialog.setCancelable(false);
				alertDialog.create().show();

				loadingLayout.setVisibility(View.GONE);

			} else if(serverRequestInfo.contains("?jadwal=")) {

				// Schedule rows: field 1 "B" marks a banner whose source is field 2. Any other row
				// has field 0 as six dash-separated numbers (year, month, day, hour, minute,
				// second) and field 1 as the text.
				for (int i = 0; i < vectorStringArray.length; i++) {

					LinearLayout layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					String[] vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "|");

					if (vectorStringChildArray[1].equals("B")) {

						BannerViewImage banner = new BannerViewImage(getApplicationContext(), vectorStringChildArray[2], 0);
						layoutScroll.addView(banner);

					} else {

						String[] dateParts = commonLibrary.splitString(vectorStringChildArray[0], "-");

						Calendar cal = Calendar.getInstance();
						// Calendar months are 0-based, so the month from the data is reduced by
						// one. A seventh part or a non-number throws, and the outer catch finishes
						// the screen.
						cal.set(Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[1]) - 1, Integer.valueOf(dateParts[2]), Integer.valueOf(dateParts[3]), Integer.valueOf(dateParts[4]), Integer.valueOf(dateParts[5]));

						itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombutton5, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton05);
						itemButton.setTag(vectorStringChildArray);

						// Only the row at index 0 keeps its header strip. The index also counts
						// banners, so if the first row is a banner no header is shown.
						if (i >= 1) {
							LinearLayout headerBGID = (LinearLayout) itemView.findViewById(R.id.bgHeaderId);
							headerBGID.setVisibility(View.GONE);
						}

						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						tv1.setText(DateFormat.format("dd MMM yyyy", cal.getTime()));

						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						tv2.setText(vectorStringChildArray[1]);

						// Colours alternate on index parity, which includes banner rows, so a
						// banner in the list shifts the striping of the rows after it.
						if (i % 2 == 0) {
							tv1.setBackgroundColor(Color.parseColor("#A5F7D6"));
							tv2.setBackgroundColor(Color.parseColor("#CEFBFF"));
						} else {
							tv1.setBackgroundColor(Color.parseColor("#C6FBEF"));
							tv2.setBackgroundColor(Color.parseColor("#DEFBFF"));
						}

						layoutScroll.addView(itemView);

					}
				}

			} else if (serverRequestInfo.contains("?pricelistid=")) {

				// Price rows share the schedule layout logic but show field 0 as plain text with
				// custombutton7. No click listener is set, so these rows are display only.
				for (int i = 0; i < vectorStringArray.length; i++) {

					LinearLayout layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					String[] vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "|");

					if ( vectorStringChildArray[1].equals("B") ) {

						BannerViewImage banner = new BannerViewImage(getApplicationContext(), vectorStringChildArray[2], 0);
						layoutScroll.addView(banner);

					} else {

						itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombutton7, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton05);
						itemButton.setTag(vectorStringChildArray);

						if (i >= 1) {
							LinearLayout headerBGID = (LinearLayout) itemView.findViewById(R.id.bgHeaderId);
							headerBGID.setVisibility(View.GONE);
						}

						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						tv1.setText(vectorStringChildArray[0]);

						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						tv2.setText(vectorStringChildArray[1]);

						if (i % 2 == 0) {
							tv1.setBackgroundColor(Color.parseColor("#A5F7D6"));
							tv2.setBackgroundColor(Color.parseColor("#CEFBFF"));
						} else {
							tv1.setBackgroundColor(Color.parseColor("#C6FBEF"));
							tv2.setBackgroundColor(Color.parseColor("#DEFBFF"));
						}

						layoutScroll.addView(itemView);

					}
				}

			} else if (serverRequestInfo.contains("?pricelist_mcid=")) {

				// Same rendering as ?pricelistid=, for the ?pricelist_mcid= list.
				for (int i = 0; i < vectorStringArray.length; i++) {

					LinearLayout layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					String[] vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "|");

					if ( vectorStringChildArray[1].equals("B") ) {

						BannerViewImage banner = new BannerViewImage(getApplicationContext(), vectorStringChildArray[2], 0);
						layoutScroll.addView(banner);

					} else {

						itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombutton7, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton05);
						itemButton.setTag(vectorStringChildArray);

						if (i >= 1) {
							LinearLayout headerBGID = (LinearLayout) itemView.findViewById(R.id.bgHeaderId);
							headerBGID.setVisibility(View.GONE);
						}

						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						tv1.setText(vectorStringChildArray[0]);

						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						tv2.setText(vectorStringChildArray[1]);

						if (i % 2 == 0) {
							tv1.setBackgroundColor(Color.parseColor("#A5F7D6"));
							tv2.setBackgroundColor(Color.parseColor("#CEFBFF"));
						} else {
							tv1.setBackgroundColor(Color.parseColor("#C6FBEF"));
							tv2.setBackgroundColor(Color.parseColor("#DEFBFF"));
						}

						layoutScroll.addView(itemView);

					}
				}

			} else if (serverRequestInfo.contains("viewstatz=")){

				LinearLayout layoutScroll;

				// A paged reply removes the last child of scrollLayout, the old "more" row, before
				// appending. The new page's own "more" row, if any, then ends up last again, which
				// keeps that row last.
				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					// A row whose path has "&cpage=" becomes the "more" row. Its tag holds the
					// path that onClick requests for the next page.
					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						layoutScroll.addView(itemView);

					} else {

						// A path of "." means the list is empty. The placeholder row gets a tag
						// but no listener, so tapping it does nothing.
						if ( vectorStringChildArray[2].equalsIgnoreCase(".") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton04, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);
							LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
							leftImageLayoutParams.setMargins(10, 2, 0, 0);

							layoutScroll.addView(noDataView);
							continue;
						}

						itemView = inflater.inflate(R.layout.custombutton6, null);

						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);

						LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
						// Rows are striped by index, alternating between two light greys.
						bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));

						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);
						bgRelCom.setTag(vectorStringChildArray);
						bgRelCom.setOnClickListener(this);

						// initial text
						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

						// Field map for these rows: 0 is the title, 5 and 6 are secondary texts,
						// and 4 is the image source. An image is loaded only when field 4 is
						// longer than one character, so "." means no image.
						tv1.setText(vectorStringChildArray[0]);
						tv2.setText(vectorStringChildArray[5]);
						tv8.setText(vectorStringChildArray[6]);

						// replace image
						if (vectorStringChildArray[4].length() > 1) {
							NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
							imageView1.loadImage(vectorStringChildArray[4], false);
						}

						// For breadcrumb rows, fields 0 and 1 become "JUSTGOBACK" and the 1-based
						// row position after the texts have been set. The tag is the same array
						// object, so onClick later sees the rewritten values. Tapping the row at
						// index 1 then stores finishUntilLevel "2" and finishes.
						if(responseType.contains("JUSTGOBACK")) {

							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							} else {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							}

						}
						layoutScroll.addView(itemView);
					}
				}

			} else if (serverRequestInfo.contains("viewdashpic=") || serverRequestInfo.contains("viewdashfollow=")) {

			} else if (serverRequestInfo.contains("mtelpid=")){

				LinearLayout layoutScroll;

				// Paged replies drop the old "more" row first, as in the viewstatz branch.
				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						layoutScroll.addView(itemView);

					} else {

						if ( vectorStringChildArray[2].equalsIgnoreCase(".") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton04, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);
							LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
							leftImageLayoutParams.setMargins(10, 2, 0, 0);

							layoutScroll.addView(noDataView);
							continue;
						}

						// Rows show only field 0, with the imageCom1 marker made visible. The
						// click goes to customButton00.
						itemView = inflater.inflate(R.layout.custombutton10, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						// initial text
						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);

						// icon
						leftImage = (ImageView) itemView.findViewById(R.id.imageCom1);
						leftImage.setVisibility(View.VISIBLE);

						tv1.setText(vectorStringChildArray[0]);

						if (responseType.contains("JUSTGOBACK")) {
							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							} else {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							}
						}

						layoutScroll.addView(itemView);
					}
				}

			} else if ( serverRequestInfo.contains("infolalin_cat=") ) {

				LinearLayout layoutScroll;

				// Paged replies drop the old "more" row first, as in the other list branches.
				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						layoutScroll.addView(itemView);

					} else {

						// This list marks an empty result with "." in field 0, not in field 2 as
						// the other lists do.
						if ( vectorStringChildArray[0].equalsIgnoreCase(".") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton10, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);

							layoutScroll.addView(noDataView);
							continue;
						}

						itemView = inflater.inflate(R.layout.custombutton6, null);

						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);
						LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
						bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
						bgRelCom.setTag(vectorStringChildArray);
						bgRelCom.setOnClickListener(this);

						// initial text
						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

						// The fields are mapped differently here: field 5 is the title, field 0
						// the second line and field 6 the third. When field 4 holds no image
						// source the image view is removed from layout instead of staying empty.
						tv1.setText(vectorStringChildArray[5]);
						tv2.setText(vectorStringChildArray[0]);
						tv8.setText(vectorStringChildArray[6]);

						// replace image
						final NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);

						if (vectorStringChildArray[4].length() > 1) {
							imageView1.loadImage(vectorStringChildArray[4], false);
						} else {
							imageView1.setVisibility(View.GONE);
						}

						if(responseType.contains("JUSTGOBACK")) {

							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							} else {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							}

						}
						layoutScroll.addView(itemView);
					}
				}

			} else if( serverRequestInfo.contains("viewnewscomment=") || serverRequestInfo.contains("viewcommentpic=") || serverRequestInfo.contains("viewcommenttweet=") || serverRequestInfo.contains("viewactivity=") || serverRequestInfo.contains("viewmyfollower=") || serverRequestInfo.contains("viewhisfollower=") || serverRequestInfo.contains("viewmybooks=") || serverRequestInfo.contains("ViewlikeTweet=") || serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewchatmine=") || serverRequestInfo.contains("viewactminewb=") || serverRequestInfo.contains("viewlikenews=") ) {

				LinearLayout layoutScroll;

				// Comment, follower, like, book and inbox lists share this branch. A paged reply
				// first removes the old "more" row, which is always the last child.
				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					final String[] vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					View rowView;

					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						rowView = itemView;

					} else {

						// Rows that point at ?gen2, ?other1, ?renungan or ?gen3 content use
						// custombutton17 with HTML-rendered title and text, whatever list they
						// arrive in, and skip the list-specific handling below.
						if ( vectorStringChildArray[2].contains("?gen2") || vectorStringChildArray[2].contains("?other1") || vectorStringChildArray[2].contains("?renungan") || vectorStringChildArray[2].contains("?gen3") ) {

							itemView = inflater.inflate(R.layout.custombutton17, null);
							itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);

							LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
							bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
							bgRelCom.setTag(vectorStringChildArray);
							bgRelCom.setOnClickListener(this);

							// initial text
							TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
							TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
							TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

							tv1.setText(Html.fromHtml(vectorStringChildArray[0]));
							tv2.setText(Html.fromHtml(vectorStringChildArray[3]));
							tv8.setText(vectorStringChildArray[5]);
							itemButton.setTag(vectorStringChildArray);

							if (vectorStringChildArray[4].length() > 1) {
								NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
								imageView1.loadImage(vectorStringChildArray[4], false, "roundBitmap");
							}

							layoutScroll.addView(itemView);
							continue;
						}

						// For inbox and notification lists, a "read" entry keyed by the row's path
						// is created when missing or "_NULL_". updateListItems reads that key to
						// decide whether the row counts as unread.
						if ( !vectorStringChildArray[2].equalsIgnoreCase(".") ) {

							String readStatusKey = "";
							if ( serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewchatmine=") || serverRequestInfo.contains("viewactminewb=") ) {
								commonLibrary.openCacheDatabase(getApplicationContext());
								readStatusKey = "read"+vectorStringChildArray[2];
								String readStatusValue = commonLibrary.getCacheValue(readStatusKey).value;
								if(readStatusValue.trim().equals("") || readStatusValue.trim().equals("_NULL_")) {
									commonLibrary.saveCache(readStatusKey,"","0");
								}
								commonLibrary.closeCacheDatabase();
							}

							// Layout per list type. The tests run in order, so a URL carrying two
							// markers gets the first match.
							if (serverRequestInfo.contains("viewcommentpic=")) {
								itemView = inflater.inflate(R.layout.custombutton15, null);
							} else if (serverRequestInfo.contains("viewactivity=")) {
								itemView = inflater.inflate(R.layout.custombutton16, null);
							} else if (serverRequestInfo.contains("viewmyfollower=")) {
								itemView = inflater.inflate(R.layout.custombutton16b, null);
							} else if (serverRequestInfo.contains("viewhisfollower=")) {
								itemView = inflater.inflate(R.layout.custombutton16b, null);
							} else if (serverRequestInfo.contains("viewcommenttweet=")) {
								itemView = inflater.inflate(R.layout.custombutton15, null);
							} else if (serverRequestInfo.contains("viewmybooks=")) {
								itemView = inflater.inflate(R.layout.custombutton18b, null);
							} else if (serverRequestInfo.contains("ViewlikeTweet=")) {
								itemView = inflater.inflate(R.layout.custombutton16b, null);
							} else if (serverRequestInfo.contains("viewlikenews=")) {
								itemView = inflater.inflate(R.layout.custombutton16b, null);
							} else if (serverRequestInfo.contains("viewactmine=")) {
								itemView = inflater.inflate(R.layout.custombutton17, null);
							} else if (serverRequestInfo.contains("viewchatmine=")) {
								itemView = inflater.inflate(R.layout.custombutton17, null);
							} else if (serverRequestInfo.contains("viewactminewb=")) {
								itemView = inflater.inflate(R.layout.custombutton17, null);
							} else {
								itemView = inflater.inflate(R.layout.custombutton6, null);
							}

							itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);

							LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
							bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
							bgRelCom.setTag(vectorStringChildArray);

							// Comment, follower and like rows get a tag but no row click listener.
							// In those lists only the avatar, wired below, reacts to taps.
							if(!serverRequestInfo.contains("viewcommentpic=") && !serverRequestInfo.contains("viewcommenttweet=") && !serverRequestInfo.contains("viewmyfollower=") && !serverRequestInfo.contains("viewhisfollower=") && !serverRequestInfo.contains("ViewlikeTweet=") && !serverRequestInfo.contains("viewlikenews=")) {
								bgRelCom.setOnClickListener(this);
							}

							// initial text
							TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
							TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
							TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

							tv1.setText(vectorStringChildArray[0]);

							if( !serverRequestInfo.contains("viewactivity=") && !serverRequestInfo.contains("viewcommentpic=") && !serverRequestInfo.contains("viewcommenttweet=") && !serverRequestInfo.contains("viewmybooks=") && !serverRequestInfo.contains("ViewlikeTweet=") && !serverRequestInfo.contains("ViewlikeTweet=") && !serverRequestInfo.contains("viewlikenews=") ) {

								// Opening a notification or inbox list resets its cached counter
								// to "0", cancels the matching fixed-id system notification and
								// clears the drawer badge. This runs again for each drawn row.
								if( serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewchatmine=") || serverRequestInfo.contains("viewactminewb=") ) {
									tv1.setText(Html.fromHtml(vectorStringChildArray[0]));
									tv2.setText(Html.fromHtml(vectorStringChildArray[5]));
									tv8.setText(vectorStringChildArray[6]);
									itemButton.setTag(vectorStringChildArray);

									if(serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewactminewb=")) {
										commonLibrary.openCacheDatabase(getApplicationContext());
										commonLibrary.saveCache("notifCount","0","0");
										commonLibrary.closeCacheDatabase();
										commonLibrary.cancelNotification(getApplicationContext(), 201507274);
										updateNotifBadge(0);
									} else {
										commonLibrary.openCacheDatabase(getApplicationContext());
										commonLibrary.saveCache("inboxCount","0","0");
										commonLibrary.closeCacheDatabase();
										commonLibrary.cancelNotification(getApplicationContext(), 201507275);
										updateInboxBadge(0);
									}
								} else {
									tv1.setText(vectorStringChildArray[0]);
									tv2.setText(vectorStringChildArray[5]);
									tv8.setText(vectorStringChildArray[6]);
								}
							} else {

								// These lists take their title from field 14. A shorter row throws
								// ArrayIndexOutOfBoundsException, and the catch falls back to
								// field 0. Follower names are set as plain text; the others are
								// parsed as HTML.
								if(serverRequestInfo.contains("viewmyfollower=") || serverRequestInfo.contains("viewhisfollower=") ) {
									try {
										tv1.setText(vectorStringChildArray[14]);
									} catch(Exception ex) {
										tv1.setText(vectorStringChildArray[0]);
									}
								} else {
									try {
										tv1.setText(Html.fromHtml(vectorStringChildArray[14]));
									} catch(Exception ex) {
										tv1.setText(vectorStringChildArray[0]);
									}
								}
								tv2.setVisibility(View.GONE);
								tv8.setVisibility(View.GONE);
							}

							// replace image on Net Image View
							if (vectorStringChildArray[4].length() > 1) {

								NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
								imageView1.loadImage(vectorStringChildArray[4], false, "roundBitmap");

								// Only these lists make the avatar open a profile.
								if(   serverRequestInfo.contains("viewactmine=")
									|| serverRequestInfo.contains("viewchatmine=")
									|| serverRequestInfo.contains("ViewlikeTweet=")
									|| serverRequestInfo.contains("viewmyfollower=")
									|| serverRequestInfo.contains("viewhisfollower=")
									|| serverRequestInfo.contains("viewactminewb=")
									|| serverRequestInfo.contains("viewlikenews=")
								) {

									// tapping the avatar opens the poster's profile
									imageView1.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v1) {

											commonLibrary.openCacheDatabase(getApplicationContext());
											String useridOth = commonLibrary.getCacheValue("userid").value;
											commonLibrary.closeCacheDatabase();

											// Field 19 holds the poster's user id. When it equals
											// the cached userid the user's own profile screen
											// opens, and otherwise ViewProfileOth opens.
											String useridOth2 = vectorStringChildArray[19];

											if( serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewchatmine=") || serverRequestInfo.contains("viewactminewb=") ) {
												useridOth2 = vectorStringChildArray[19];
											} else if( serverRequestInfo.contains("ViewlikeTweet=") || serverRequestInfo.contains("viewlikenews=") ) {
												useridOth2 = vectorStringChildArray[19];
											} else if( serverRequestInfo.contains("viewmyfollower=") || serverRequestInfo.contains("viewhisfollower=") ) {
												useridOth2 = vectorStringChildArray[19];
											}

											Intent intent;

											if ( !useridOth2.trim().equals(useridOth) ) {
												intent = new Intent(getApplicationContext(), ViewProfileOth.class);
											} else {
												intent = new Intent(getApplicationContext(), ViewProfile.class);
											}
											intent.putExtra("overrideURL", commonLibrary.cpgUrl+"bbappsa/?getProf2="+vectorStringChildArray[19]);
											intent.putExtra("requestURL", commonLibrary.cpgUrl+"bbappsa/?getProf2="+vectorStringChildArray[19]);
											intent.putExtra("intentLevel", navLevel+1);
											// This trail starts with an extra comma before
											// backGroupBase, unlike the trails built in onClick.
											intent.putExtra("backGroup", ","+backGroupBase+","+commonLibrary.joinStrings(vectorStringChildArray, "|"));
											startActivity(intent);

										}
									});

								}

							}

							// Activity rows show field 8 as a second image when it holds a source.
							// Follower, book and like rows always hide that image.
							if( serverRequestInfo.contains("viewactivity=") ) {

								NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
								if (vectorStringChildArray[8].length() > 1) {
									imageView2.loadImage(vectorStringChildArray[8], false);
									imageView2.setVisibility(View.VISIBLE);
								} else {
									imageView2.setVisibility(View.GONE);
								}

							} else if( serverRequestInfo.contains("viewmyfollower=") || serverRequestInfo.contains("viewhisfollower=") || serverRequestInfo.contains("viewmybooks=") || serverRequestInfo.contains("ViewlikeTweet=") || serverRequestInfo.contains("viewlikenews=") ) {

								NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
								imageView2.setVisibility(View.GONE);

							}

							// Breadcrumb rows are rewritten the same way as in the viewstatz
							// branch, so onClick treats a tap as going back to that level.
							if(responseType.contains("JUSTGOBACK")) {

								if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);
								} else {
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);
								}

							}

							layoutScroll.addView(itemView);
							continue;
						}

						// An empty result shows the placeholder row, except on comment and
						// follower lists, which instead show a plain row with "-".
						if ( !serverRequestInfo.contains("viewcommenttweet=") && !serverRequestInfo.contains("viewmyfollower=") && !serverRequestInfo.contains("viewhisfollower=") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton10, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);

							layoutScroll.addView(noDataView);
							continue;
						}

						rowView = inflater.inflate(R.layout.custombutton17c, null);
						TextView tv2 = (TextView) rowView.findViewById(R.id.TextView02);
						tv2.setText("-");
						tv2.setTextColor(Color.parseColor("#666666"));
					}

					// Only the "more" row and the "-" row reach this shared addView. Every other
					// row adds itself and continues.
					layoutScroll.addView(rowView);
				}

			} else if( serverRequestInfo.contains("viewcomment=") || serverRequestInfo.contains("viewdashstatus2=") ) {

				LinearLayout layoutScroll;

				// Paged replies drop the old "more" row first.
				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						layoutScroll.addView(itemView);

					} else {

						if ( vectorStringChildArray[1].equals("B") ) {

							BannerViewImage banner = new BannerViewImage(getApplicationContext(), vectorStringChildArray[2], 0);
							layoutScroll.addView(banner);
							continue;
						}

						// An ?addcomment= row becomes a tappable row with the add icon and field 0
						// as its label.
						if ( vectorStringChildArray[2].contains("?addcomment=") ) {

							View addCommentView = inflater.inflate(R.layout.custombutton04, null);
							LinearLayout mainRow = (LinearLayout) addCommentView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);
							mainRow.setOnClickListener(this);

							// initial text
							TextView tv1 = (TextView) addCommentView.findViewById(R.id.TextView01);
							tv1.setText(vectorStringChildArray[0]);

							// icon
							leftImage = (ImageView) addCommentView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
							leftImage.setImageDrawable(iconDrawable);
							LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
							leftImageLayoutParams.setMargins(10, 2, 0, 0);

							layoutScroll.addView(addCommentView);
							continue;
						}

						if ( vectorStringChildArray[2].equalsIgnoreCase(".") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton04, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);
							LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
							leftImageLayoutParams.setMargins(10, 2, 0, 0);

							layoutScroll.addView(noDataView);
							continue;
						}

						itemView = inflater.inflate(R.layout.custombutton14, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);

						LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
						bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
						// When the request carries u_oth_id, the comment rows get neither tag nor
						// listener on bgRelCom, so they are not tappable.
						if (!serverRequestInfo.contains("u_oth_id")) {
							bgRelCom.setTag(vectorStringChildArray);
							bgRelCom.setOnClickListener(this);
						}

						// initial text
						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

						tv1.setText(vectorStringChildArray[0]);
						tv2.setText(vectorStringChildArray[5]);
						tv8.setText(vectorStringChildArray[6]);

						// The title prefers HTML from field 10. A row without that field throws,
						// and the catch keeps field 0.
						try {
							tv1.setText(Html.fromHtml(vectorStringChildArray[10]));
						} catch(Exception ex) {
							tv1.setText(vectorStringChildArray[0]);
						}

						// replace image on Net Image View
						if (vectorStringChildArray[4].length() > 1) {
							NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
							imageView1.loadImage(vectorStringChildArray[4], false);
						}

						// Field 8, when it holds a source, becomes a second image; otherwise that
						// view is removed from layout.
						if (vectorStringChildArray[8].length() > 1) {
							NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
							imageView2.loadImage(vectorStringChildArray[8], false);
							imageView2.setVisibility(View.VISIBLE);
						} else {
							NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
							imageView2.setVisibility(View.GONE);
						}

						if(responseType.contains("JUSTGOBACK")) {

							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							} else {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							}

						}

						layoutScroll.addView(itemView);

					}
				}

			} else {

				LinearLayout layoutScroll;

				// The spinner tagged "moreButtonOnProgress" is three parents below the row that
				// scrollLayout holds, so that row's index becomes listIndex. With 20 rows plus the
				// "more" row at index 20, listIndex is 20, the "more" row is removed, and the new
				// rows start at index 20, which updateListItems then scans.
				if(serverRequestInfo.contains("&cpage=")) {
					// remember where the "more" button was, then remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					View clickedButton = layoutScroll.findViewWithTag("moreButtonOnProgress");
					listIndex = layoutScroll.indexOfChild((LinearLayout) clickedButton.getParent().getParent().getParent());

					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				// Reset so a breadcrumb type left from an earlier render cannot trigger the skip
				// rules for this reply.
				lastItemType = "";

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray;
					if(serverRequestInfo.contains("androidapp2")) {
						vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "{|||}");
					} else {
						vectorStringChildArray = commonLibrary.splitString(vectorStringArray[i], "|");
					}

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					if(vectorStringChildArray[2].contains("&cpage=")) {

						// Rows of types 8, 4, 5, 14 and 15 use the nextbutton2 layout for "more",
						// and all others use nextbutton1. onTouch tries both ids when it fires
						// paging.
						if(  vectorStringChildArray[1].equalsIgnoreCase("8")
							|| vectorStringChildArray[1].equalsIgnoreCase("4")
							|| vectorStringChildArray[1].equalsIgnoreCase("5")
							|| vectorStringChildArray[1].equalsIgnoreCase("14")
							|| vectorStringChildArray[1].equalsIgnoreCase("15")
						) {

							itemView = inflater.inflate(R.layout.nextbutton2, null);
							itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton02);
							itemButton.setTag(vectorStringChildArray);
							itemButton.setOnClickListener(this);

						} else {

							itemView = inflater.inflate(R.layout.nextbutton1, null);
							itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
							itemButton.setTag(vectorStringChildArray);
							itemButton.setOnClickListener(this);

						}

					} else if (!vectorStringChildArray[2].contains("?getCarousel")) {

						// An ?addartikel= row becomes a tappable add row. Its badge, notice area
						// and second line are hidden, and the icon keeps its layout margins when
						// the path carries renunganid=.
						if (vectorStringChildArray[2].contains("?addartikel=") ) {

							itemView = inflater.inflate(R.layout.custombutton10b, null);
							itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
							itemButton.setTag(vectorStringChildArray);
							itemButton.setOnClickListener(this);

							// initial text
							TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
							tv1.setText(vectorStringChildArray[0]);

							// icon
							leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
							leftImage.setImageDrawable(iconDrawable);

							if (!vectorStringChildArray[2].contains("renunganid=")) {
								LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
								leftImageLayoutParams.setMargins(commonLibrary.dpToPx(getApplicationContext(), 18), commonLibrary.dpToPx(getApplicationContext(), 1), -2, 0);
							}

							leftImage.setVisibility(View.VISIBLE);

							RelativeLayout relativeNotif = (RelativeLayout) itemView.findViewById(R.id.relative001);
							ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
							TextView TextView02 = (TextView) itemView.findViewById(R.id.TextView02);
							notifImage.setVisibility(View.GONE);
							relativeNotif.setVisibility(View.GONE);
							TextView02.setVisibility(View.GONE);

						} else {

							// Layout by type code in field 1. Code "1" uses custombutton11. Codes
							// "4"/"4W" use custombutton0 for search breadcrumb rows, 11b for other
							// breadcrumb rows and 11 otherwise. Codes "3", "7" and "14" use 0 for
							// search breadcrumb rows and 01 otherwise. Code "8" picks by add
							// marker or 02. Codes "15" and "5" use 05 for search lists. Any other
							// code uses custombutton11. Every layout here must contain
							// customButton00, because the click target is looked up by that id.
							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {

								if ( vectorStringChildArray[2].contains("contactz=") ) {

									itemView = inflater.inflate(R.layout.custombutton11, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton11, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("4") || vectorStringChildArray[1].equalsIgnoreCase("4W") ) {

								if( vectorStringChildArray[2].contains("search=") && responseType.contains("JUSTGOBACK") ) {

									itemView = inflater.inflate(R.layout.custombutton0, null);

								} else if (responseType.contains("JUSTGOBACK")) {

									itemView = inflater.inflate(R.layout.custombutton11b, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton11, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("3") || vectorStringChildArray[1].equalsIgnoreCase("7") || vectorStringChildArray[1].equalsIgnoreCase("14") ) {

								if( vectorStringChildArray[2].contains("search=") && responseType.contains("JUSTGOBACK") ) {

									itemView = inflater.inflate(R.layout.custombutton0, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton01, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("8") ) {

								if ( vectorStringChildArray[2].contains("addtopic=") ) {

									itemView = inflater.inflate(R.layout.custombutton04, null);

								} else if ( vectorStringChildArray[2].contains("addartikel=") ) {

									itemView = inflater.inflate(R.layout.custombutton10b, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton02, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("15") ) {

								if ( vectorStringChildArray[2].contains("searchartlist=") || vectorStringChildArray[2].contains("searchprodzlist=") ) {

									itemView = inflater.inflate(R.layout.custombutton05, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton02, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("5") ) {

								if ( vectorStringChildArray[2].contains("searchartlist=") || vectorStringChildArray[2].contains("searchprodzlist=") ) {

									itemView = inflater.inflate(R.layout.custombutton05, null);

								} else if ( vectorStringChildArray[2].contains("&cpage=") ) {

									itemView = inflater.inflate(R.layout.custombutton10, null);

								} else if ( vectorStringChildArray[2].contains("mtelpid=") && responseType.contains("JUSTGOBACK") ) {

									itemView = inflater.inflate(R.layout.custombutton11, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton10, null);

								}

							} else {

								itemView = inflater.inflate(R.layout.custombutton11, null);

							}

							itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
							itemButton.setOnClickListener(this);

							// initial text
							TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
							tv1.setText(vectorStringChildArray[0]);

							if(vectorStringChildArray[1].equalsIgnoreCase("1")) {

								// A type-1 row titled "root", or a reply to a request ending in
								// "bbappsa/" arriving on a screen below level 1, finishes this
								// activity and stops rendering.
								if( ( vectorStringChildArray[0].equals("root") ) || ( serverRequestInfo.endsWith("bbappsa/") && navLevel > 1 ) ) {
									finish();
									return;
								}

								if (!vectorStringChildArray[4].equalsIgnoreCase(".")) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);

									// The icon name is field 4 up to its first dot, so
									// "ic_1_3.png" gives "ic_1_3". getIdentifier returns 0 for an
									// unknown name, and ic_1_1 is used then.
									final String drawableName = vectorStringChildArray[4];
									String[] vectorStringChildArray4 = commonLibrary.splitString(drawableName,".");

									int resID = getResources().getIdentifier(vectorStringChildArray4[0], "drawable", getPackageName());
									if (resID == 0) {
										resID = getResources().getIdentifier("ic_1_1", "drawable", getPackageName());
									}
								}

								if( vectorStringChildArray[2].contains("searchartlist=") ) {

									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
									indiImage.setVisibility(View.GONE);

								} else if ( vectorStringChildArray[2].contains("searchprodzlist=") ) {

									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
									indiImage.setVisibility(View.GONE);

								} else if( vectorStringChildArray[2].contains("contactz=") ) {

									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);

								} else {

									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
									indiImage.setVisibility(View.GONE);

									// leftImage was assigned for this row only when field 4 is not
									// ".", so the margin change is guarded by the same test.
									if (!vectorStringChildArray[4].equalsIgnoreCase(".")) {
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImageLayoutParams.setMargins(commonLibrary.dpToPx(getApplicationContext(), 10), 0, commonLibrary.dpToPx(getApplicationContext(), 5), 0);
									}

								}

							}

							// Types "3" and "14" get the indi_1 icon.
							if ( vectorStringChildArray[1].equalsIgnoreCase("3") || vectorStringChildArray[1].equalsIgnoreCase("14") ) {

								// icon
								leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								leftImage.setImageDrawable(iconDrawable);

							} else if (vectorStringChildArray[1].equalsIgnoreCase("5")) {

								// Search result rows of type 5 show field 5 as a visible second
								// line.
								if( vectorStringChildArray[2].contains("searchartlist=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText( vectorStringChildArray[5] );
									tv2.setVisibility(View.VISIBLE);

								} else if( vectorStringChildArray[2].contains("searchprodzlist=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText( vectorStringChildArray[5] );
									tv2.setVisibility(View.VISIBLE);

								} else if( !vectorStringChildArray[2].contains("mtelpid=") || !responseType.contains("JUSTGOBACK") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_2);
									leftImage.setImageDrawable(iconDrawable);
									if (!vectorStringChildArray[2].contains("renunganid=")) {
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImageLayoutParams.setMargins(commonLibrary.dpToPx(getApplicationContext(), 18), 0, -2, 0);
									}
									RelativeLayout relativeNotif = (RelativeLayout) itemView.findViewById(R.id.relative001);
									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									TextView TextView02 = (TextView) itemView.findViewById(R.id.TextView02);
									notifImage.setVisibility(View.GONE);
									relativeNotif.setVisibility(View.GONE);
									TextView02.setVisibility(View.GONE);

								}

							} else if (vectorStringChildArray[1].equalsIgnoreCase("8")) {

								// Type-8 rows: an add-topic row gets the add icon, a status
								// comment row shows field 7 as its second line, and all others use
								// the plain indi_1 icon without a badge.
								if( vectorStringChildArray[2].contains("addtopic=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
									leftImage.setImageDrawable(iconDrawable);
									LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
									leftImageLayoutParams.setMargins(commonLibrary.dpToPx(getApplicationContext(), 8), 0, commonLibrary.dpToPx(getApplicationContext(), 3), 0);

								} else if( vectorStringChildArray[2].contains("viewcomment=&statusid=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText(vectorStringChildArray[7]);
									tv2.setVisibility(View.VISIBLE);

									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									notifImage.setVisibility(View.GONE);

								} else {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									notifImage.setVisibility(View.GONE);

								}

							} else if (vectorStringChildArray[1].equalsIgnoreCase("7")) {

								// icon
								leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);

								// Type-7 rows pick their icon from the path. A general viewcomment
								// row without userid= or u_oth_id= also shows the indi_k8 badge.
								if( vectorStringChildArray[2].contains("viewcomment=") ) {

									if( vectorStringChildArray[2].contains("userid=") ) {
										iconDrawable = getResources().getDrawable(R.drawable.ic_write);
									} else if( vectorStringChildArray[2].contains("u_oth_id=") ) {
										iconDrawable = getResources().getDrawable(R.drawable.ic_write);
									} else {
										iconDrawable = getResources().getDrawable(R.drawable.ic_alunalun);

										badgeImage = (ImageView) itemView.findViewById(R.id.imageCom1);
										badgeDrawable = getResources().getDrawable(R.drawable.indi_k8);
										badgeImage.setImageDrawable(badgeDrawable);
										badgeImage.setVisibility(View.VISIBLE);
									}

								} else if( vectorStringChildArray[2].contains("hottopic=") ) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_hot);
								} else if( vectorStringChildArray[2].contains("viewstatz=") ) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_new_statz);
								} else if ( vectorStringChildArray[2].contains("search=") ) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_search);
								} else if ( vectorStringChildArray[2].contains("viewprofile=") ) {

									iconDrawable = getResources().getDrawable(R.drawable.ic_profile);

									commonLibrary.openCacheDatabase(getApplicationContext());
									String fn_isLoginAds = commonLibrary.getCacheValue("islogin").value;
									commonLibrary.closeCacheDatabase();

									badgeImage = (ImageView) itemView.findViewById(R.id.imageCom1);
									badgeDrawable = getResources().getDrawable(R.drawable.indi_login);
									badgeImage.setImageDrawable(badgeDrawable);

									// When islogin is "1", the profile row label becomes field 0
									// plus ": " and userName, and the login badge is hidden while
									// keeping its space.
									if(fn_isLoginAds.compareTo("1") == 0) {
										tv1.setText(vectorStringChildArray[0] +": "+ userName);
										badgeImage.setVisibility(View.INVISIBLE);
									} else {
										badgeImage.setVisibility(View.VISIBLE);
									}

								}

								leftImage.setImageDrawable(iconDrawable);
								LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
								// The left margin is 5 raw pixels while the right margin is
								// converted from 18 dp, so the gap on the right grows with screen
								// density.
								leftImageLayoutParams.setMargins(5, 0, commonLibrary.dpToPx(getApplicationContext(), 18), 0);

							} else if( vectorStringChildArray[1].equalsIgnoreCase("15") ) {

								if ( vectorStringChildArray[2].contains("searchartlist=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText( vectorStringChildArray[5] );
									tv2.setVisibility(View.VISIBLE);

								} else if( vectorStringChildArray[2].contains("searchprodzlist=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText( vectorStringChildArray[5] );
									tv2.setVisibility(View.VISIBLE);

								} else {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_2);
									leftImage.setImageDrawable(iconDrawable);
									if (!vectorStringChildArray[2].contains("renunganid=")) {
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImageLayoutParams.setMargins(commonLibrary.dpToPx(getApplicationContext(), 18), 0, -2, 0);
									}
									RelativeLayout relativeNotif = (RelativeLayout) itemView.findViewById(R.id.relative001);
									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									TextView TextView02 = (TextView) itemView.findViewById(R.id.TextView02);
									notifImage.setVisibility(View.GONE);
									relativeNotif.setVisibility(View.GONE);
									TextView02.setVisibility(View.GONE);

								}

							}

							// For breadcrumb rows, lastItemType records the original type before
							// field 1 is overwritten with the 1-based position. Some types
							// re-inflate a dedicated breadcrumb layout, after which tv1, leftImage
							// and itemButton are looked up again so the tag set below lands on the
							// view that is actually added.
							if(responseType.contains("JUSTGOBACK")) {

								if(vectorStringChildArray[1].equalsIgnoreCase("1")) {

									String ainfoTitle = vectorStringChildArray[0];

									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);
									// A type-1 breadcrumb row hides its indicator arrow unless it
									// is a contact row, and its icon loses its margins or is
									// removed when field 4 is ".".
									if (!vectorStringChildArray[2].contains("contactz=")) {
										indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
										indiImage.setVisibility(ImageView.INVISIBLE);
										LinearLayout.LayoutParams indiImageLayoutParams = (LinearLayout.LayoutParams) indiImage.getLayoutParams();
										indiImage.setLayoutParams(indiImageLayoutParams);
									}
									if (!vectorStringChildArray[4].equalsIgnoreCase(".")) {
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImage.setLayoutParams(leftImageLayoutParams);
										leftImageLayoutParams.setMargins(commonLibrary.dpToPx(getApplicationContext(), 1), 0, commonLibrary.dpToPx(getApplicationContext(), 5), 0);
									} else {
										leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
										leftImage.setVisibility(View.GONE);
									}
									itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

								} else if(vectorStringChildArray[1].equalsIgnoreCase("4")) {

									if( vectorStringChildArray[2].contains("search=") && responseType.contains("JUSTGOBACK") ) {

										itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

										indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
										indiImage.setVisibility(ImageView.VISIBLE);
										LinearLayout.LayoutParams indiImageLayoutParams = (LinearLayout.LayoutParams) indiImage.getLayoutParams();
										indiImage.setLayoutParams(indiImageLayoutParams);

										leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
										leftImage.setVisibility(View.GONE);

									} else if(responseType.contains("JUSTGOBACK")) {

										itemView = inflater.inflate(R.layout.custombutton12, null);
										itemView = inflater.inflate(R.layout.custombutton11b, null);

									} else {
										itemView = inflater.inflate(R.layout.custombutton03, null);
									}

									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									tv1.setText(vectorStringChildArray[0]);

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setOnClickListener(this);

									String catTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("6")) {

									// Type-6 breadcrumb rows show the indi_3 arrow. The arrow is
									// made invisible, keeping its space, when the current page is
									// a news comment list.
									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									tv1.setText(vectorStringChildArray[0]);

									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									leftImage.setVisibility(View.GONE);

									// icon
									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_3);
									indiImage.setImageDrawable(iconDrawable);

									if ( currentUrl.contains("viewnewscomment=") ) {
										indiImage.setVisibility(View.INVISIBLE);
									} else {
										indiImage.setVisibility(View.VISIBLE);
									}

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
									itemButton.setOnClickListener(this);

									String topikTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("7")) {

									// Type-7 breadcrumb rows for these community lists get the
									// indi_3 icon with new wrap-content/match-parent params and a
									// 4 dp top margin. The title is also moved 5 dp right.
									if( vectorStringChildArray[2].contains("hottopic=") || vectorStringChildArray[2].contains("viewcomment=") || vectorStringChildArray[2].contains("viewstatz=") || vectorStringChildArray[2].contains("viewdashpic=") || vectorStringChildArray[2].contains("viewdashfollow=") ) {

										// icon
										leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
										iconDrawable = getResources().getDrawable(R.drawable.indi_3);
										leftImage.setImageDrawable(iconDrawable);
										LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
										leftImage.setLayoutParams(layoutParams);
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImageLayoutParams.setMargins(commonLibrary.dpToPx(getApplicationContext(), 0), commonLibrary.dpToPx(getApplicationContext(), 4), commonLibrary.dpToPx(getApplicationContext(), 0), 0);
										LinearLayout.LayoutParams tv1LayoutParams = (LinearLayout.LayoutParams) tv1.getLayoutParams();
										tv1LayoutParams.setMargins(commonLibrary.dpToPx(getApplicationContext(), 5), commonLibrary.dpToPx(getApplicationContext(), 4), commonLibrary.dpToPx(getApplicationContext(), 0), 0);

									}

									itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

									String statzTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("8")) {

									itemView = inflater.inflate(R.layout.custombutton03, null);

									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									tv1.setText(vectorStringChildArray[0]);

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
									itemButton.setOnClickListener(this);

									String topikCommentTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("9")) {

									itemView = inflater.inflate(R.layout.custombutton03, null);

									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									// Type-9 breadcrumb rows take their label from field 11, not
									// field 0.
									tv1.setText(vectorStringChildArray[11]);

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setOnClickListener(this);

									String tokohCommentTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("14")) {

									if( vectorStringChildArray[2].contains("search=") && responseType.contains("JUSTGOBACK") ) {

										itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

										indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
										indiImage.setVisibility(ImageView.VISIBLE);
										LinearLayout.LayoutParams indiImageLayoutParams = (LinearLayout.LayoutParams) indiImage.getLayoutParams();
										indiImage.setLayoutParams(indiImageLayoutParams);

										leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
										leftImage.setVisibility(View.GONE);

									} else {
										itemView = inflater.inflate(R.layout.custombutton03, null);
									}

									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									tv1.setText(vectorStringChildArray[0]);

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setOnClickListener(this);

									String catTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else {

									String postTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								}
							}

							// The tag is set after any rewrite and after any re-inflation, so both
							// onClick and updateListItems read the final fields from the view that
							// is shown.
							itemButton.setTag(vectorStringChildArray);
						}
					}

					// Breadcrumb rows are filtered by trail length. When the trail has one to five
					// entries, a row is dropped when its original type and path match a listed
					// pair; longer trails keep every row. For example, with two entries, a second
					// entry of type "7" pointing at viewactivity= is not added, while the same row
					// in a six-entry trail is.
					if(responseType.contains("JUSTGOBACK")) {

						// skip the single back-navigation row for these list types
						if (vectorStringArray.length == 1) {
							if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("ainfo=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("contactz=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("infolalin=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("workshopdash") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewactivity") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("9") && vectorStringChildArray[2].contains("viewactivity") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewprofile") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("other1=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommentpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommenttweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewchatmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactminewb") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else if (vectorStringArray.length == 2) {
							if ( lastItemType.equalsIgnoreCase("1") && ( vectorStringChildArray[2].contains("rpgcom=") || vectorStringChildArray[2].contains("cpgcom=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && ( vectorStringChildArray[2].contains("ainfo=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("workshopdash") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("infolalin=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("contactz=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("mtelp=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewprofile=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("other1=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("infolalin_cat=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("other1=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("2") && vectorStringChildArray[2].contains("workshop=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("2") && vectorStringChildArray[2].contains("nearestWorkshop=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewdashpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewdashfollow=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewhisfollower=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewmyfollower=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewactivity=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("9") && vectorStringChildArray[2].contains("viewactivity=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommentpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommenttweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("26") && vectorStringChildArray[2].contains("ViewDetTweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewmybooks=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("ViewlikeTweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewlikenews=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewchatmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactminewb") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("B2") && vectorStringChildArray[2].contains("other1") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else if (vectorStringArray.length == 3) {

							if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("cpgcom=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewcomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("hottopic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("catid=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("infolalin_cat=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("workshop=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("workshopdash") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("other1=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("search=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("ainfo=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("pricelist=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("14") && vectorStringChildArray[2].contains("catid=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewdashpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewdashfollow=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("rpgcom=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommentpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommenttweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("26") && vectorStringChildArray[2].contains("viewdetpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewactivity=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewchatmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactminewb") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("B2") && vectorStringChildArray[2].contains("other1") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("26") && vectorStringChildArray[2].contains("ViewDetTweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else if (vectorStringArray.length == 4) {

							if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("cpgcom=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && ( vectorStringChildArray[2].contains("search=") || vectorStringChildArray[2].contains("viewstatz=") || vectorStringChildArray[2].contains("viewdashpic=") || vectorStringChildArray[2].contains("viewdashfollow=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("infolalin_cat=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("19") && vectorStringChildArray[2].contains("profidz=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("14") && vectorStringChildArray[2].contains("catid=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else if (vectorStringArray.length == 5) {

							if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("cpgcom=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && (vectorStringChildArray[2].contains("search=") || vectorStringChildArray[2].contains("hottopic=")) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewcomment=") && !vectorStringChildArray[2].contains("u_oth_id=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && (vectorStringChildArray[2].contains("search=") || vectorStringChildArray[2].contains("catid=")) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("9") && ( vectorStringChildArray[2].contains("cmmtid=") || vectorStringChildArray[2].contains("viewcomment=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("3") && vectorStringChildArray[2].contains("viewcomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("8") && vectorStringChildArray[2].contains("viewcomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("14") && ( vectorStringChildArray[2].contains("search=") || vectorStringChildArray[2].contains("catid=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else {
							layoutScroll.addView(itemView);
						}
					} else {

						// In normal replies a "B" row becomes empty vertical space rather than a
						// banner: 5 dp when its path mentions banner12, 10 dp otherwise.
						if(vectorStringChildArray[1].equals("B")) {

							if(vectorStringChildArray[2].contains("banner12")) {

								Space mySpace = new Space(getApplicationContext());
								mySpace.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, commonLibrary.dpToPx(getApplicationContext(), 5)));
								layoutScroll.addView(mySpace);

							} else {

								Space mySpace = new Space(getApplicationContext());
								mySpace.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, commonLibrary.dpToPx(getApplicationContext(), 10)));
								layoutScroll.addView(mySpace);

							}

						} else {

							// Carousel rows are never added. When serverRequestInfo ends with
							// "bbappsA/", the root path onCreate uses, none of the normal rows are
							// added to scrollLayout.
							if(vectorStringChildArray[2].contains("?getCarousel") || serverRequestInfo.endsWith("bbappsA/")) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}

						}

					}

				}

			}

			try {
				// Touches on the scroll view feed onTouch, which triggers paging near the end of
				// the list.
				ScrollView mainScrollView = (ScrollView) ((FrameLayout) findViewById(R.id.content_frame)).findViewById(R.id.scrollView1);
				mainScrollView.setOnTouchListener(this);

				// For a screen opened from a notification, the notification is cancelled and its
				// title saved as getReopenData, with finishUntilLevel set to "1". The direct
				// onResume call then reads both values: it closes deeper screens and reopens the
				// saved page. A notification id that is not a number throws here, and the inner
				// catch logs it.
				if (notification != null && notification.length()>0) {

					commonLibrary.cancelNotification(getApplicationContext(), Integer.parseInt(notification));

					commonLibrary.openCacheDatabase(getApplicationContext());
					if(currentTitle.length() > 2) {
						commonLibrary.saveCache("getReopenData",currentTitle,"0");
					}
					commonLibrary.saveCache("finishUntilLevel","1","0");
					commonLibrary.closeCacheDatabase();

					onResume();

				}

				loadingLayout.setVisibility(View.INVISIBLE);

				// Badges are recomputed after every render. For a paged reply only rows from
				// listIndex onward are scanned.
				updateListItems();

			} catch(Exception ex) {
				Log.e("HTTPCALLBACKERROR 222", ex.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR 222 line", " line : "+ ex.getStackTrace()[0].getLineNumber());
			}

		} catch (Exception e) {

			Log.e("HTTPCALLBACKERROR 111",e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR 111 line", " line : "+ e.getStackTrace()[0].getLineNumber());
			finish();

		}

	}

	/**
	 * Lights or darkens the torch through the camera API: to light it, the flash mode is set to
	 * torch and the preview started; to darken it, both are undone and the camera released. If
	 * lighting fails, the camera is released and flashOn stays false. Without flash hardware only
	 * a toast is shown. After a change, updateListItems redraws the "flight" row's icon and text.
	 */
	public void toggleFlash() {

		if ((!flashOn) && hasFlash) {
			try {
				openCamera();
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParameters);
				camera.startPreview();
				flashOn = true;
			} catch (Exception e) {
				if (camera != null) {
					camera.release();
					camera = null;
				}
				return;
			}
		} else if (flashOn && hasFlash) {
			try {
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
				camera.stopPreview();
				camera.release();
				camera = null;
				flashOn = false;
			} catch (Exception e) {
				return;
			}
		} else if (!hasFlash) {

			Toast.makeText(getApplicationContext(),
					"Maaf, tidak ada fungsi flash", Toast.LENGTH_LONG).show();

			return;
		}

		try {
			updateListItems();
		} catch (Exception e) {
			
		}
	}

	/**
	 * Rechecks rows from listIndex to the end. Each row's first child must be a LinearLayout
	 * tagged with a String[]; spaces, banners and other untagged children throw inside the per-row
	 * try and are skipped after logging. Each row reads its "read"+path entry and the radioIsON
	 * entry from the cache.
	 */
	public void updateListItems() {
		int countNotif = 0;
		try {
			LinearLayout layout = (LinearLayout) this
					.findViewById(R.id.scrollLayout);
			for (int i = listIndex; i < layout.getChildCount(); i++) {

				try {
					View vChild = layout.getChildAt(i);
					LinearLayout llChild = (LinearLayout) (((ViewGroup) vChild)
							.getChildAt(0));
					String[] data = (String[]) llChild.getTag();
					CommonLibrary.URLConnectionDataString readData;
					String myActMoreWBChecker = "";
					commonLibrary.openCacheDatabase(getApplicationContext());
					readData = commonLibrary.getCacheValue("read"+data[2]);
					myActMoreWBChecker = commonLibrary.getCacheValue("radioIsON").text;
					commonLibrary.closeCacheDatabase();

					// For types "1" and "4", radio rows switch icon and label on radioIsON, flight
					// rows switch on flashOn, and other rows show the unread dot when their read
					// entry's text is neither "0" nor "_NULL_" and they are not breadcrumb rows.
					// Each dot shown adds one to countNotif.
					if (data[1].equals("1") || data[1].equals("4")) {

						if(data[2].contains("radioz")) {
							if(myActMoreWBChecker.compareTo("1")== 0) {
								ImageView iv = (ImageView) vChild
										.findViewById(R.id.imageView2hme);
								Drawable drawable;
								drawable = this.getResources().getDrawable(
										this.getResources().getIdentifier(
												"ic_1_14_on", "drawable",
												this.getPackageName()));
								iv.setImageDrawable(drawable);
								iv.setLayoutParams(new LayoutParams(commonLibrary.dpToPx(
										getApplicationContext(), 39),
										LayoutParams.MATCH_PARENT));
								TextView t1 = (TextView) vChild
										.findViewById(R.id.TextView01);
								t1.setText("Radio sedang menyala...");
								LayoutParams par = (LayoutParams) iv
										.getLayoutParams();
								par.setMargins(
										commonLibrary.dpToPx(
												getApplicationContext(), 10), 0,
										commonLibrary.dpToPx(
												getApplicationContext(), 5), 0);

								iv = (ImageView) vChild
										.findViewById(R.id.imageViewindihme);
								iv.setVisibility(View.INVISIBLE);




							}else {
								ImageView iv = (ImageView) vChild
										.findViewById(R.id.imageView2hme);
								Drawable drawable;
								drawable = this.getResources().getDrawable(
										this.getResources().getIdentifier(
												"ic_1_14", "drawable",
												this.getPackageName()));
								iv.setImageDrawable(drawable);
								iv.setLayoutParams(new LayoutParams(commonLibrary.dpToPx(
										getApplicationContext(), 39),
										LayoutParams.MATCH_PARENT));
								TextView t1 = (TextView) vChild
										.findViewById(R.id.TextView01);
								t1.setText("Radio");
								LayoutParams par = (LayoutParams) iv
										.getLayoutParams();
								par.setMargins(
										commonLibrary.dpToPx(
												getApplicationContext(), 10), 0,
										commonLibrary.dpToPx(
												getApplicationContext(), 5), 0);

								iv = (ImageView) vChild
										.findViewById(R.id.imageViewindihme);
								iv.setVisibility(View.INVISIBLE);




							}

						}else if(data[2].contains("flight")) {
							if (flashOn) {

								ImageView iv = (ImageView) vChild
										.findViewById(R.id.imageView2hme);
								Drawable drawable;
								drawable = this.getResources().getDrawable(
										this.getResources().getIdentifier(
												"ic_1_6_on", "drawable",
												this.getPackageName()));
								iv.setImageDrawable(drawable);
								iv.setLayoutParams(new LayoutParams(commonLibrary.dpToPx(
										getApplicationContext(), 39),
										LayoutParams.MATCH_PARENT));
								TextView t1 = (TextView) vChild
										.findViewById(R.id.TextView01);
								t1.setText("Lampu Senter sedang menyala...");
								LayoutParams par = (LayoutParams) iv
										.getLayoutParams();
								par.setMargins(
										commonLibrary.dpToPx(
												getApplicationContext(), 10), 0,
										commonLibrary.dpToPx(
												getApplicationContext(), 5), 0);

								iv = (ImageView) vChild
										.findViewById(R.id.imageViewindihme);
								iv.setVisibility(View.INVISIBLE);

							} else {
								ImageView iv = (ImageView) vChild
										.findViewById(R.id.imageView2hme);
								Drawable drawable;
								drawable = this.getResources().getDrawable(
										this.getResources().getIdentifier(
												"ic_1_6", "drawable",
												this.getPackageName()));
								iv.setImageDrawable(drawable);
								iv.setLayoutParams(new LayoutParams(commonLibrary.dpToPx(
										getApplicationContext(), 39),
										LayoutParams.MATCH_PARENT));
								TextView t1 = (TextView) vChild
										.findViewById(R.id.TextView01);
								t1.setText("Lampu Senter");
								LayoutParams par = (LayoutParams) iv
										.getLayoutParams();
								par.setMargins(
										commonLibrary.dpToPx(
												getApplicationContext(), 10), 0,
										commonLibrary.dpToPx(
												getApplicationContext(), 5), 0);

								iv = (ImageView) vChild
										.findViewById(R.id.imageViewindihme);
								iv.setVisibility(View.GONE);

							}

						}else{
							//-----getNotifCount
							ImageView iv;
							String notifCount = "0";
							iv = (ImageView) vChild
							.findViewById(R.id.notifImage);
							notifCount = readData.text;
							if(notifCount.equals("0"))
							iv.setVisibility(View.INVISIBLE);
							else {
								if(!notifCount.equals("_NULL_") && !(data[0].contains("JUSTGOBACK"))) {
									iv.setVisibility(View.VISIBLE);
									countNotif++;
								}
							}
						}
					} else if(data[1].equals("5")) {



						TextView t1;
						t1 = (TextView) vChild
								.findViewById(R.id.TextView01);
						ImageView imgView;
						imgView = (ImageView) vChild
								.findViewById(R.id.imageView1);

						// Type-5 rows: a read entry of "0" gives normal text, a 20 dp right
						// margin, no dot and the image aligned right. Anything else gives bold
						// text, a 46 dp margin and a visible dot, except for breadcrumb, search
						// list and prodzid rows.
						if(readData.text.equals("0")) {

							t1.setTypeface(Typeface.DEFAULT);
							LayoutParams par = null;
							try {
								par = (LayoutParams) t1
										.getLayoutParams();
								par.rightMargin = commonLibrary.dpToPx(
										getApplicationContext(), 20);
								t1.setLayoutParams(par);
							} catch(Exception e){
							}
							par = null;
							try {
								imgView = (ImageView) vChild
										.findViewById(R.id.notifImage);
								imgView.setVisibility(View.GONE);
							} catch(Exception e){
							}
							try {
								imgView = (ImageView) vChild
										.findViewById(R.id.imageView1);
								RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
								rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								imgView.setLayoutParams(rparams);
							} catch(Exception e){
							}

							RelativeLayout rLayout = (RelativeLayout) vChild
									.findViewById(R.id.relative1);

							rLayout.setBackgroundColor(0xff4793ba);



						} else {

							if(data[0].contains("JUSTGOBACK") || data[2].contains("searchartlist") || data[2].contains("searchprodzlist") || data[2].contains("prodzid") ) {
								//skip notification(always)
							} else {

								t1.setTypeface(Typeface.DEFAULT_BOLD);
								LayoutParams par = null;
								try {
									par = (LayoutParams) t1
											.getLayoutParams();
									par.rightMargin = commonLibrary.dpToPx(
											getApplicationContext(), 46);
									t1.setLayoutParams(par);
								}catch(Exception e){
								}
								par = null;
								try {
									imgView = (ImageView) vChild
											.findViewById(R.id.notifImage);
									imgView.setVisibility(View.VISIBLE);
								}catch(Exception e){
								}

								try {
									RelativeLayout rLayout = (RelativeLayout) vChild
											.findViewById(R.id.relative1);
									rLayout.setBackgroundColor(0xff4793ba);
								}catch(Exception e){
								}
							}

						}



					} else if(data[1].equals("9")) {

						TextView t1;
						t1 = (TextView) vChild
								.findViewById(R.id.TextView01);
						// Type-9 inbox and notification rows are bold until their read entry
						// becomes "0".
						if(data[2].contains("viewchatmine") || data[2].contains("viewactmine") || data[2].contains("viewactminewb")) {
							if(readData.text.equals("0")) {
								t1.setTypeface(Typeface.DEFAULT);
							} else {
								t1.setTypeface(Typeface.DEFAULT_BOLD);

							}
						}

					}



				} catch (Exception e) {

					e.printStackTrace();
					Log.e("toggleerror_11",e.getLocalizedMessage());
					Log.e("toggleerror_11  line"," line : "+e.getStackTrace()[0].getLineNumber());

				}


			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.e("toggleerror_33",e.getLocalizedMessage());
			Log.e("toggleerror_33  line"," line : "+e.getStackTrace()[0].getLineNumber());

		}
		// A paged scan adds its count to the earlier total, and a full scan replaces it. listIndex
		// returns to 0 so later calls from onResume or broadcasts recheck every row.
		if(listIndex > 0) {
			loadCount += countNotif;
		} else if(listIndex == 0) {
			loadCount =countNotif;
		}
		listIndex = 0;
	}

	/**
	 * Turns the torch off the same way as the off half of toggleFlash, but without redrawing rows.
	 * onStop uses it.
	 */
	public void turnOffFlash() {
		if (flashOn) {
			try {
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
				camera.stopPreview();
				camera.release();
				camera = null;
				flashOn = false;
			} catch (Exception e) {
				return;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 1 hands the picked Uri to the file chooser callback, or null when the pick was
		// cancelled or returned no data, and then drops the callback. Codes 101 to 104 load the
		// returned "params" URL into webView when the result is RESULT_OK. onClick also starts
		// screens with code 105, which has no branch here, so those results change nothing.
		if(requestCode==1) {
			if (fileChooserCallback == null) return;
			Uri      result = null;
			if (data != null && resultCode == RESULT_OK) {
				result = data.getData();
				}
				fileChooserCallback.onReceiveValue(result);
				fileChooserCallback = null;


		} else if(requestCode == 101) {

			if (resultCode == RESULT_OK){
				String newFirst=data.getStringExtra("params");
				webView.loadUrl(newFirst);
			}
		} else if(requestCode == 102) {

		if (resultCode == RESULT_OK){
			String newFirst=data.getStringExtra("params");
			webView.loadUrl(newFirst);
		}
		} else if(requestCode == 103) {

			if (resultCode == RESULT_OK){
				String newFirst=data.getStringExtra("params");
				webView.loadUrl(newFirst);
			}
		} else if(requestCode == 104) {

			if (resultCode == RESULT_OK){
				String newFirst=data.getStringExtra("params");
				webView.loadUrl(newFirst);
			}
		}
	}

    @Override
    public void onClick(View v) {

        // Every clickable view here must carry a String[] tag with at least three fields: title,
        // type code and path. The checks run in order, type codes first and then path markers, and
        // any exception ends in the "error" toast.
        String onclickArr[] = (String[]) v.getTag();

        try {
            // START INFINITY LIST VIEW
            if (onclickArr[2].contains("cpage=")) {
                ProgressBar pb = v
                        .findViewById(R.id.ProgressBar2);

                if (menuMode.equals("textmenu")) {

                    if (pb.getTag() == null) {
                        pb.setVisibility(View.VISIBLE);
                        pb.setTag("moreButtonOnProgress");
                        urlDispatcher.sendRequest(this, getApplicationContext(),
                                commonLibrary.cpgUrl + onclickArr[2],
                                false);
                    }
                }
                return;
            }
            // END INFINITY LIST VIEW

            if (onclickArr[1].equalsIgnoreCase("5")) {
                // Type 5 routes search, price and phone lists back into MainActivity. An id of "."
                // gives a toast, and any other row opens NewsDetail.
                if (onclickArr[2].contains("?searchartlist=")) {
                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary.cpgUrl + onclickArr[2]);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);

                    // Each level appends the tapped row to the trail. For example, a backGroupBase
                    // of ",A|1|p1" and a row of fields B, 5 and p2 give ",A|1|p1,B|5|p2", which
                    // the next screen splits into header crumbs.
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else if (onclickArr[2].contains("?searchprodzlist=")) {
                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary.cpgUrl + onclickArr[2]);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else {
                    // A u_oth_id row stores its own type code, "5", as finishUntilLevel and
                    // finishes, so screens deeper than level 5 also close as they resume.
                    if (onclickArr[2].contains("u_oth_id=")) {

                        commonLibrary.openCacheDatabase(getApplicationContext());
                        commonLibrary.saveCache("finishUntilLevel", onclickArr[1], "0");
                        commonLibrary.closeCacheDatabase();
                        finish();
                    } else {
                        if (onclickArr[2].contains("?pricelistid=")
                                ||
                                onclickArr[2]
                                        .contains("?pricelist_mcid=")) {
                            Intent targetIntent = new Intent(getBaseContext(),
                                    MainActivity.class);
                            targetIntent.putExtra("overrideURL",
                                    commonLibrary.cpgUrl
                                            + onclickArr[2]);
                            targetIntent.putExtra("intentLevel",
                                    this.navLevel + 1);

                            String backGrouppass = backGroupBase
                                    + ","
                                    + commonLibrary.joinStrings(
                                    onclickArr, "|");
                            targetIntent.putExtra("backGroup",
                                    backGrouppass);
                            startActivity(targetIntent);
                        } else if (onclickArr[2].equals(".")) {

                            Toast.makeText(getApplicationContext(),
                                    "Maaf, data tidak ditemukan",
                                    Toast.LENGTH_LONG).show();

                        } else if (onclickArr[2].contains("mtelpid=")) {
                            Intent targetIntent = new Intent(getBaseContext(),
                                    MainActivity.class);
                            targetIntent.putExtra("overrideURL",
                                    commonLibrary.cpgUrl
                                            + onclickArr[2]);
                            targetIntent.putExtra("intentLevel",
                                    this.navLevel + 1);

                            String backGrouppass = backGroupBase
                                    + ","
                                    + commonLibrary.joinStrings(
                                    onclickArr, "|");
                            targetIntent.putExtra("backGroup",
                                    backGrouppass);
                            startActivity(targetIntent);
                        } else { // detail news
                            Intent targetIntent = new Intent(getBaseContext(),
                                    NewsDetail.class);
                            targetIntent.putExtra("requestURL",
                                    commonLibrary.cpgUrl
                                            + onclickArr[2]);
                            targetIntent.putExtra("intentLevel",
                                    this.navLevel + 1);

                            String backGrouppass = backGroupBase
                                    + ","
                                    + commonLibrary.joinStrings(
                                    onclickArr, "|");
                            targetIntent.putExtra("backGroup",
                                    backGrouppass);
                            startActivity(targetIntent);
                        }
                    }
                }
            } // end of [5]
            else if (onclickArr[1].equalsIgnoreCase("3")) {
                // Type-3 rows with field 5 of "0" only show a toast. A row without field 5 throws;
                // in the catch an other1group= row stores "3" as finishUntilLevel and finishes.
                try {
                    if (onclickArr[5].equalsIgnoreCase("0")) {
                        Toast.makeText(this, "data tidak ditemukan", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // rows without a status column may still close the group
                    if (onclickArr[2].contains("other1group=")) {
                        commonLibrary.openCacheDatabase(getApplicationContext());
                        commonLibrary.saveCache("finishUntilLevel", onclickArr[1], "0");
                        commonLibrary.closeCacheDatabase();
                        finish();
                    }
                }
            } // end of [3]
            else if (onclickArr[1].equalsIgnoreCase("10")) { // call
                // Dials field 2 directly. ACTION_CALL needs the CALL_PHONE permission; if it is
                // missing, the SecurityException lands in the outer catch and shows the error
                // toast.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + onclickArr[2]));
                startActivity(callIntent);
            } // end of [10]
            else if (onclickArr[1].equalsIgnoreCase("14")) {
                if (onclickArr[2].contains("?subcathz=")) {
                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary.cpgUrl + onclickArr[2]);
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else {
                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(), ProductList.class);
                    targetIntent.putExtra("requestURL",
                            commonLibrary.cpgUrl + onclickArr[2]);
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);

                }
            } else if (onclickArr[1].equalsIgnoreCase("15")) {
                if (onclickArr[2].contains("?cathzid=")) {
                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(), ProductList.class);
                    targetIntent.putExtra("requestURL",
                            commonLibrary.cpgUrl + onclickArr[2]);
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else {
                    // Type-15 rows that are not categories open field 6, trimmed, as a URL in
                    // whatever app handles it.
                    Intent j = new Intent(Intent.ACTION_VIEW).setData(Uri
                            .parse(onclickArr[6].trim()));
                    startActivity(j);

                }
            } // end of [15]
            else if (onclickArr[1].equalsIgnoreCase("17")) { // workshop
                Intent targetIntent = new Intent(getBaseContext(),
                        workshopDetail.class);
                targetIntent.putExtra("requestURL", commonLibrary.cpgUrl
                        + onclickArr[2]);
                targetIntent.putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase
                        + ","
                        + commonLibrary.joinStrings(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivity(targetIntent);
            } else if (onclickArr[2].contains("?flight=")) {
                // The broadcast reaches every live MainActivity, but only the root screen has
                // flashToggleEnabled, so only that instance toggles the torch.
                Intent i = new Intent();
                i.setAction("com.bririren.christianpocketguide.CallToMainActivity");
                i.putExtra("FLASHTOGGLE", true);
                sendBroadcast(i);
            } else if (onclickArr[2].contains("?menucompz=")) {
                drawerLayout.M(drawerList);
            } else if (onclickArr[0].contains("JUSTGOBACK")) {
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary.saveCache("finishUntilLevel", onclickArr[1], "0");
                commonLibrary.closeCacheDatabase();
                finish();
            } else if (onclickArr[2].contains("?searchart=")) {
                Intent targetIntent = new Intent(getBaseContext()
                        .getApplicationContext(), SearchArt.class);
                targetIntent.putExtra("overrideURL",
                        commonLibrary.cpgUrl + onclickArr[2]);
                targetIntent.putExtra("requestURL",
                        commonLibrary.cpgUrl + onclickArr[2]);
                targetIntent
                        .putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase
                        + ","
                        + commonLibrary.joinStrings(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivityForResult(targetIntent, 105);
            } else if (onclickArr[2].contains("?searchprodz=")) {
                Intent targetIntent = new Intent(getBaseContext()
                        .getApplicationContext(), SearchProd.class);
                targetIntent.putExtra("overrideURL",
                        commonLibrary.cpgUrl + onclickArr[2]);
                targetIntent.putExtra("requestURL",
                        commonLibrary.cpgUrl + onclickArr[2]);
                targetIntent
                        .putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase
                        + ","
                        + commonLibrary.joinStrings(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivityForResult(targetIntent, 105);
            } else if (onclickArr[2].contains("?trackorderz=")) {
                Intent targetIntent = new Intent(getBaseContext()
                        .getApplicationContext(), TrackOrd.class);
                targetIntent.putExtra("overrideURL",
                        commonLibrary.cpgUrl + onclickArr[2]);
                targetIntent.putExtra("requestURL",
                        commonLibrary.cpgUrl + onclickArr[2]);
                targetIntent
                        .putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase
                        + ","
                        + commonLibrary.joinStrings(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivityForResult(targetIntent, 105);
            } else if (onclickArr[2].contains("?radioz=")) {

                // Rows are refreshed before the radio service starts, and updateListItems reads
                // radioIsON from the cache, so the icon changes only after that cache entry does.
                updateListItems();
                startService(new Intent(getApplicationContext(),
                        RadioService.class));

            } else if (onclickArr[2].contains("?search=")) {
            } else if (onclickArr[2].contains("?shwmenuz=")) {
                drawerLayout.M(drawerList);
            } else if (onclickArr[2].contains("?todaysdealdm=")) {
                // These rows open fixed store pages in the browser or dial a fixed number.
                Intent i = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri
                                .parse("http://www.shop.example/PromoHariIni"));
                startActivity(i);
            } else if (onclickArr[2].contains("?newarrivaldm=")) {
                Intent i = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri
                                .parse("http://www.shop.example/NewArrival"));
                startActivity(i);
            } else if (onclickArr[2].contains("?calldm=")) {
                Intent i = new Intent(Intent.ACTION_CALL);
                i.setData(Uri.parse("tel:" + "08000000000"));
                startActivity(i);
            } else if (onclickArr[2].contains("?emzdm=")) {

                final Intent emailIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                // Example: with Android release "13", brand "BRAND" and model "MODEL", the body
                // starts "<version>-13-BRAND-MODEL". A dashed line and a blank line follow for the
                // user's text.
                String mailFeedbackTemplate = commonLibrary.version + "-" +
                        android.os.Build.VERSION.RELEASE + "-" + android.os.Build.BRAND.toString() +
                        "-" + android.os.Build.MODEL.toString() + "\n" + "--------------" + "\n\n";
                // The second setType replaces "text/plain". The explicit class name targets one
                // mail app's compose screen, so if that app is absent startActivity throws and the
                // outer catch shows the error toast.
                emailIntent.setType("message/rfc822");
                emailIntent.setClassName("com.google.android.gm","com.google.android.gm.ComposeActivityGmail");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[shop.example APPS] Komentar untuk shop.example APPS (Android)");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});
                emailIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        mailFeedbackTemplate);
                startActivity(emailIntent);

            } else if (onclickArr[2].contains("?aboutdm=")) {
                Intent i = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri
                                .parse(commonLibrary.cpgUrl
                                        + "help"));
                startActivity(i);
            } else if (onclickArr[2].contains("?appsvers=")) {

                // The back entry here is cpgUrl itself, not the tapped row's fields.
                String backGrouppass;
                Intent targetIntent = new Intent(getBaseContext()
                        .getApplicationContext(), AboutUsScreen.class);
                targetIntent.putExtra("overrideURL",
                        commonLibrary.cpgUrl);
                targetIntent.putExtra("requestURL",
                        commonLibrary.cpgUrl);
                targetIntent
                        .putExtra("intentLevel", this.navLevel + 1);
                backGrouppass = backGroupBase + ","
                        + commonLibrary.cpgUrl;
                targetIntent.putExtra("backGroup", backGrouppass);
                // AboutUsScreen is started with code 105, which onActivityResult ignores.
                startActivityForResult(targetIntent, 105);
            } else if (onclickArr[2].contains("?advicedm=")) {

                final Intent emailIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                String mailFeedbackTemplate = commonLibrary.version + "-" +
                        android.os.Build.VERSION.RELEASE + "-" + android.os.Build.BRAND.toString() +
                        "-" + android.os.Build.MODEL.toString() + "\n" + "--------------" + "\n\n";
                emailIntent.setType("message/rfc822");
                emailIntent.setClassName("com.google.android.gm","com.google.android.gm.ComposeActivityGmail");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[shop.example APPS] Komentar untuk shop.example APPS (Android)");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});
                emailIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        mailFeedbackTemplate);
                startActivity(emailIntent);

            } else if (onclickArr[2].contains("?sharedm=")) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent
                        .putExtra(
                                Intent.EXTRA_SUBJECT,
                                "Dapatkan Promo & Diskon Harian dari shop.example dengan Aplikasi ini !");
                sendIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                "shop.example adalah eCommerce terdepan & terpercaya dengan motto \"Belanja Online Bebas Resiko\", dan berperingkat sebagai eCommerce produk gadget terbesar dan terlengkap, dengan testimoni fantastis dari para pelanggan.\n"
                                        + "\n"
                                        + "Langsung download aplikasinya di : http://androidapp.shop.example"
                                        + "\n\n"
                                        + "Dapatkan Promo & Diskon Harian dari shop.example dengan Aplikasi ini !");
                // A chooser lets the user pick the sharing app each time.
                startActivity(Intent.createChooser(sendIntent,
                        "Share via"));
            } else if (onclickArr[2].contains("?addcomment=")) {
            } else if (onclickArr[2].contains("?addartikel=")) {
                // Posting an article requires islogin "1". Otherwise a toast shows and the login
                // form opens one level deeper.
                commonLibrary.openCacheDatabase(getApplicationContext());
                String resuchk = commonLibrary.getCacheValue("islogin").value;
                commonLibrary.closeCacheDatabase();
                if (resuchk.compareTo("1") == 0) {

                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(),
                            PostArticle.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary.cpgUrl + "?insertprof=");
                    targetIntent.putExtra("requestURL",
                            commonLibrary.cpgUrl + "?insertprof=");
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivityForResult(targetIntent, 102);

                } else {
                    Toast.makeText(getApplicationContext(),
                            "silakan Login terlebih dahulu",
                            Toast.LENGTH_LONG).show();

                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary.cpgUrl
                                    + "bbappsa/?login=");
                    targetIntent.putExtra("requestURL",
                            commonLibrary.cpgUrl
                                    + "bbappsa/?login=");
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivityForResult(targetIntent, 102);
                }

            } else if (onclickArr[2].contains("?addtopic=")) {
            } else if (onclickArr[2].contains("?viewactivity=")) {
                try {
                    // Field 15 selects the target and field 16 or 19 holds the id. Codes 301 and
                    // 302 open DetailCommunity3 with a hand-built trail entry of type 26, for
                    // example "X|26|bbappsA/?viewdetpic=9&iddetpic=9|.|ic_1_4.png" for title X and
                    // id 9. Code 402 opens a picture comment list, and codes 401, 701 and 702 open
                    // a profile two levels deeper.
                    if (onclickArr[15].equals("302")
                            || onclickArr[15].equals("301")) {
                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), DetailCommunity3.class);

                        targetIntent.putExtra("intentLevel", this.navLevel + 1);
                        targetIntent.putExtra("iddetpic", onclickArr[16]);
                        targetIntent.putExtra("overrideURL",
                                commonLibrary.cpgAltUrl + "bbappsA/?viewdetpic="
                                        + onclickArr[16] + "&iddetpic="
                                        + onclickArr[16]);
                        targetIntent.putExtra("requestURL",
                                commonLibrary.cpgAltUrl + "bbappsA/?viewdetpic="
                                        + onclickArr[16] + "&iddetpic="
                                        + onclickArr[16]);

                        String backGrouppass = backGroupBase + ","
                                + onclickArr[0] + "|26|bbappsA/?viewdetpic="
                                + onclickArr[16] + "&iddetpic="
                                + onclickArr[16] + "|" + ".|ic_1_4.png";
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);

                    } else if (onclickArr[15].equals("402")) {
                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), MainActivity.class);

                        targetIntent
                                .putExtra(
                                        "overrideURL",
                                        commonLibrary.cpgAltUrl
                                                + "bbappsA/?viewcommentpic=&vidid="
                                                + onclickArr[16]
                                                + "&typefg=2");
                        targetIntent.putExtra("requestURL",
                                commonLibrary.cpgAltUrl
                                        + "bbappsA/?viewcommentpic=&vidid="
                                        + onclickArr[16] + "&typefg=2");
                        targetIntent.putExtra("intentLevel", this.navLevel + 1);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary.joinStrings(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);

                    } else if (onclickArr[15].equals("401")) {

                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), ViewProfileOth.class);
                        targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl
                                + "bbappsa/?getProf2=" + onclickArr[16]);
                        targetIntent.putExtra("requestURL", commonLibrary.cpgUrl
                                + "bbappsa/?getProf2=" + onclickArr[16]);

                        targetIntent.putExtra("intentLevel", this.navLevel + 2);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary.joinStrings(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);

                    } else if (onclickArr[15].equals("702")
                            || onclickArr[15].equals("701")) {

                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), ViewProfileOth.class);
                        targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl
                                + "bbappsa/?getProf2=" + onclickArr[16]);
                        targetIntent.putExtra("requestURL", commonLibrary.cpgUrl
                                + "bbappsa/?getProf2=" + onclickArr[16]);

                        targetIntent.putExtra("intentLevel", this.navLevel + 2);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary.joinStrings(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);
                    }
                } catch (Exception e) {
                    // rows without the status columns are ignored
                }
            } else if (onclickArr[2].contains("?viewactminedet=")) {
                try {
                    if (onclickArr[15].equals("302")
                            || onclickArr[15].equals("301")) {

                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), DetailCommunity3.class);

                        targetIntent.putExtra("intentLevel", this.navLevel + 1);
                        targetIntent.putExtra("iddetpic", onclickArr[16]);
                        targetIntent.putExtra("overrideURL",
                                commonLibrary.cpgAltUrl + "bbappsA/?viewdetpic="
                                        + onclickArr[16] + "&iddetpic="
                                        + onclickArr[16]);
                        targetIntent.putExtra("requestURL",
                                commonLibrary.cpgAltUrl + "bbappsA/?viewdetpic="
                                        + onclickArr[16] + "&iddetpic="
                                        + onclickArr[16]);
                        // requestURL2 carries this row's path so the opened screen can mark it
                        // read. MainActivity's onCreate stores "read" plus the path as "0".
                        targetIntent.putExtra("requestURL2", commonLibrary.cpgUrl
                                + onclickArr[2]);

                        String backGrouppass = backGroupBase + ","
                                + onclickArr[0] + "|26|bbappsA/?viewdetpic="
                                + onclickArr[16] + "&iddetpic="
                                + onclickArr[16] + "|" + ".|ic_1_4.png";
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);

                    } else if (onclickArr[15].equals("402")) {
                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), MainActivity.class);

                        targetIntent
                                .putExtra(
                                        "overrideURL",
                                        commonLibrary.cpgAltUrl
                                                + "bbappsA/?viewcommentpic=&vidid="
                                                + onclickArr[16]
                                                + "&typefg=2");
                        targetIntent.putExtra("requestURL",
                                commonLibrary.cpgAltUrl
                                        + "bbappsA/?viewcommentpic=&vidid="
                                        + onclickArr[16] + "&typefg=2");
                        targetIntent.putExtra("requestURL2", commonLibrary.cpgUrl
                                + onclickArr[2]);
                        targetIntent.putExtra("intentLevel", this.navLevel + 1);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary.joinStrings(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);
                    }

                    else if (onclickArr[15].equals("906")
                            || onclickArr[15].equals("907")
                            || onclickArr[15].equals("904")
                            || onclickArr[15].equals("905")) {
                        // Codes 904 to 907 open the tweet in field 18, and field 20 supplies the
                        // trail title.
                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), DetailCommunity3.class);
                        targetIntent.putExtra("overrideURL",
                                commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="
                                        + onclickArr[18] + "&iddetpic="
                                        + onclickArr[18]);
                        targetIntent.putExtra("requestURL", commonLibrary.cpgAltUrl
                                + "bbappsA/?ViewDetTweet=" + onclickArr[18]
                                + "&iddetpic=" + onclickArr[18]);
                        targetIntent.putExtra("requestURL2", commonLibrary.cpgUrl
                                + onclickArr[2]);
                        targetIntent.putExtra("intentLevel", this.navLevel + 2);

                        String backGrouppass = backGroupBase + ","
                                + onclickArr[20] + "|26|bbappsA/?ViewDetTweet="
                                + onclickArr[18] + "&iddetpic="
                                + onclickArr[18] + "|" + ".|ic_1_4.png";
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);
                    }

                    else if (onclickArr[15].equals("702")
                            || onclickArr[15].equals("701")
                            || onclickArr[15].equals("801")) {

                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), ViewProfileOth.class);
                        targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl
                                + "bbappsa/?getProf2=" + onclickArr[19]);
                        targetIntent.putExtra("requestURL", commonLibrary.cpgUrl
                                + "bbappsa/?getProf2=" + onclickArr[19]);
                        targetIntent
                                .putExtra("requestURL3", commonLibrary.cpgUrl
                                        + onclickArr[2]);

                        targetIntent.putExtra("intentLevel", this.navLevel + 2);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary.joinStrings(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);
                    }
                } catch (Exception e) {
                    // rows without the status columns are ignored
                }

            } else if (onclickArr[2].contains("?viewchatminedet=")) {
                try {
                    // Codes 1000 and 1001 open the chat room with the user in field 19. The
                    // hand-built trail entry has type 28 and fixed filler fields.
                    if (onclickArr[15].equals("1000") || onclickArr[15].equals("1001")) {

                        String iduserval = "" + onclickArr[0];
                        Intent chatListView = new Intent(getBaseContext()
                                .getApplicationContext(),
                                ChatActivity.class);
                        chatListView.putExtra("overrideURL", commonLibrary.cpgUrl
                                + "bbappsa/?checkroomchat=yes&iduserto=" + onclickArr[19] + "");
                        chatListView.putExtra("requestURL", commonLibrary.cpgUrl
                                + onclickArr[2]);
                        chatListView.putExtra("intentLevel",
                                this.navLevel + 1);
                        String backGr_List = backGroupBase
                                + "," + iduserval + "|28|"
                                + "bbappsa/?checkroomchat=yes&iduserto=" + onclickArr[19] + "|.|.|.|.|.|.|0|1";
                        chatListView.putExtra("backGroup", backGr_List);
                        startActivityForResult(chatListView, 102);
                    }
                } catch (Exception e) {
                    // rows without the status columns are ignored
                }

            } else if (onclickArr[2].contains("?viewprofile=")) {
                commonLibrary.openCacheDatabase(getApplicationContext());
                String resuchk = commonLibrary.getCacheValue("islogin").value;
                commonLibrary.closeCacheDatabase();

                // The profile needs islogin "1"; otherwise the login form opens instead.
                if (resuchk.compareTo("1") == 0) {

                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(),
                            ViewProfile.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary.cpgUrl
                                    + "bbappsa/viewprofile");
                    targetIntent.putExtra("requestURL",
                            commonLibrary.cpgUrl
                                    + "bbappsa/viewprofile");
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivityForResult(targetIntent, 102);

                } else {
                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary.cpgUrl
                                    + "bbappsa/?login=");
                    targetIntent.putExtra("requestURL",
                            commonLibrary.cpgUrl
                                    + "bbappsa/?login=");
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivityForResult(targetIntent, 102);
                }
            } else if (onclickArr[2].contains("?statidz=")) {
            }

            else if (onclickArr[2].contains("?cmmtid=")) {
                Intent targetIntent = new Intent(getBaseContext(),
                        DetailCommunity.class);
                targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl
                        + onclickArr[2]);
                targetIntent.putExtra("requestURL", commonLibrary.cpgUrl
                        + onclickArr[2]);
                targetIntent.putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase + ","
                        + commonLibrary.joinStrings(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivity(targetIntent);
            }

            else if (onclickArr[2].contains("cmmtnewsid=")) {
                Intent targetIntent = new Intent(getBaseContext(),
                        DetailNewsComment.class);
                targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl
                        + onclickArr[2]);
                targetIntent.putExtra("requestURL", commonLibrary.cpgUrl
                        + onclickArr[2]);
                targetIntent.putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase + ","
                        + commonLibrary.joinStrings(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivity(targetIntent);
            }

            else if (onclickArr[2].contains("?viewcomment=")
                    && onclickArr[2].contains("userid=0")
                    || (onclickArr[2].contains("?viewcomment=") && onclickArr[2]
                    .contains("u_oth_id"))) {

            } else {
                // Without a location the settings prompt is shown and the request still goes out
                // with the last coordinates, initially 0. The URL then ends
                // "&latitude=0.0&longitude=0.0".
                if (onclickArr[2].contains("?nearestWorkshop=") && nearestWorkshopFlag == 0) {
                    gpsTracker = new GPSTracker(this);

                    // check if GPS enabled
                    if (gpsTracker.canGetLocation()) {
                        latitude = (float) gpsTracker.getLatitude();
                        longitude = (float) gpsTracker.getLongitude();
                    } else {
                        gpsTracker.showSettingsAlert();
                    }

                    String url_nrWorkshopTxt = commonLibrary.cpgUrl
                            + "bbappsA/?nearestWorkshop=&latitude="
                            + latitude + "&longitude=" + longitude;

                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL",
                            url_nrWorkshopTxt);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);

                    // stop using GPS listener
                    gpsTracker.stopUsingGPS();
                    // Without this return the row would also fall into the generic branch below
                    // and open a second MainActivity on cpgUrl plus the raw path.
                    return;
                }

                // This is compared ignoring case, so "4w" matches too. Index 2 is used as a
                // complete URL for requestURL, without cpgUrl in front.
                if (onclickArr[1].equalsIgnoreCase("4W")) {
                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(),
                            GeneralWebView.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary.cpgUrl);
                    targetIntent.putExtra("requestURL", onclickArr[2]);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else if  (onclickArr[2].contains("?viewmyfollower=")){
                }else {
                    // This is the generic fallback. Any row not matched above opens another
                    // MainActivity on cpgUrl plus the path, one level deeper.
                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl
                            + onclickArr[2]);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary.joinStrings(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                }
            }

        } catch (Exception e) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }

    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order: cookies, intent extras, trail fixes, read mark, content view, drawer,
		// header crumbs, web view, receiver, root-only setup, and then either the grid or the list
		// with its comment form. An exception anywhere is logged and leaves the screen partly
		// built.
		try {
			String likeTitle = "Member yang menyukai gambar";

			super.onCreate(savedInstanceState);

			// createInstance must run before CookieSyncManager.getInstance is used, which onPause
			// and onResume do. Otherwise getInstance throws IllegalStateException.
			CookieSyncManager.createInstance(this);
			this.cookieManager = CookieManager.getInstance();
			this.cookieManager.setAcceptCookie(true);

			notification = getIntent().getStringExtra("notification");
			getIntent().getStringExtra("nContent");
			getIntent().getStringExtra("nDescription");
			currentTitle = getIntent().getStringExtra("nURL");
			// The level defaults to 1. finishUntilLevel and the header crumbs compare against it,
			// so every screen started from here passes navLevel+1 or +2.
			navLevel = getIntent().getIntExtra("intentLevel", 1);
			currentUrl = getIntent().getStringExtra("overrideURL");

			// backGroupBase must not be null, because it is split into header entries below.
			backGroupBase = getIntent().getStringExtra("backGroup");
			if (backGroupBase == null) {
				backGroupBase = "";
			}

			// pages opened from a notification get their own header trail
			if (currentUrl != null) {
				// Screens opened on a notification, inbox or like list replace any trail with one
				// fixed entry, so their header shows a single crumb.
				if (currentUrl.contains("?viewactmine=")) {
					backGroupBase = ",Notifikasi|1|bbappsa/?viewactmine=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				} else if (currentUrl.contains("?viewactminewb=")) {
					backGroupBase = ",Notifikasi|1|bbappsa/?viewactminewb=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				} else if (currentUrl.contains("?viewchatmine=")) {
					backGroupBase = ",Pesan|1|bbappsa/?viewchatmine=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				} else if (currentUrl.contains("?ViewlikeTweet=")) {
					try {
						// The like list title changes when the text after "typetweet=" contains
						// "Doa". A URL without that marker throws, and the catch keeps the default
						// title.
						if (commonLibrary.splitString(currentUrl, "typetweet=")[1]
								.contains("Doa")) {
							likeTitle = "Member yang mengaminkan doa";
						}
					} catch (Exception e) {
					}
					backGroupBase = "," + likeTitle
							+ "|27|bbappsa/?ViewlikeTweet=&iddetpic=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				} else if (currentUrl.contains("?viewlikenews=")) {
					backGroupBase = "," + "Member yang menyukai"
							+ "|27|bbappsa/likeNews.cfm?viewlikenews=&newsid=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				}
			}

			try {
				fileName = getIntent().getStringExtra("requestURL2");
				if (fileName != null && !fileName.trim().equals("")
						&& !fileName.trim().equals("_NULL_")) {
					// A requestURL2 of cpgUrl plus "bbappsa/?viewactminedet=5" stores key
					// "readbbappsa/?viewactminedet=5" as "0". That matches the key updateListItems
					// builds from the row path, so the row's badge clears. A URL on another host
					// stores the bare key "read".
					String readKey = fileName.startsWith(commonLibrary.cpgUrl) ? fileName
							.substring(commonLibrary.cpgUrl.length(),
									fileName.length()) : "";
					commonLibrary.openCacheDatabase(getApplicationContext());
					commonLibrary.saveCache("read" + readKey, "0", "0");
					commonLibrary.closeCacheDatabase();
				}
			} catch (Exception e) {
			}

			setContentView(R.layout.activity_main);

			// The background service is started only when it is not already running, so each new
			// screen does not start it again.
			if (!commonLibrary.isServiceRunning(ServiceManager.class,
					getApplicationContext())) {

				Intent service = new Intent(getApplicationContext(),
						ServiceManager.class);
				getApplicationContext().startService(service);
			}

			setupDrawer(savedInstanceState);

			LinearLayout hLayout = (LinearLayout) findViewById(R.id.layoutHeader);
			LayoutInflater vi = LayoutInflater.from(getApplicationContext());
			View v = null;
			String headerText = "";

			// Each comma-separated trail entry becomes a header crumb labelled with its field 0.
			// News comment screens leave out the last entry.
			String[] param = commonLibrary.splitString(backGroupBase, ",");

			if (currentUrl != null
					&& currentUrl.contains("viewnewscomment=")) {
				for (int i = 0; i < param.length - 1; i++) {

					headerParts = commonLibrary.splitString(param[i], "|");
					v = vi.inflate(R.layout.headerbutton2, null);
					headerText += ((i < param.length - 1) ? "" + headerParts[0]
							+ " > " : "<b>" + headerParts[0] + "</b>");

					final TextView textHome = ((TextView) v
							.findViewById(R.id.textHome));
					textHome.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							commonLibrary.openCacheDatabase(getApplicationContext());
							commonLibrary.saveCache("finishUntilLevel", "1", "0");
							commonLibrary.closeCacheDatabase();

							MainActivity.this.onResume();
						}
					});
					textHome.setTextColor(Color.parseColor("#166665"));

					final TextView textView = ((TextView) v
							.findViewById(R.id.textviewH));
					textView.setText(headerParts[0]);
					final int currentIndex = i;
					// Tapping crumb i stores navLevel minus the number of crumbs after it as
					// finishUntilLevel and runs onResume at once. With navLevel 3 and three
					// crumbs, crumb 0 stores 1 and crumb 2 stores 3, which keeps this screen.
					textView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							commonLibrary.openCacheDatabase(getApplicationContext());
							commonLibrary.saveCache(
									"finishUntilLevel",
									String.valueOf(navLevel
											- (param.length - 1 - currentIndex)),
									"0");
							commonLibrary.closeCacheDatabase();

							MainActivity.this.onResume();
						}
					});
					textView.setTextColor(Color.parseColor("#166665"));

					if (i > param.length - 1) {
						ImageView triangleIndi = (ImageView) v
								.findViewById(R.id.triangleIndi);
						triangleIndi.setVisibility(View.INVISIBLE);
					}

					// Only the first crumb keeps the home link, which stores level 1.
					if (i > 0)
						textHome.setVisibility(View.GONE);

					hLayout.addView(v);

					// tambahkan space diahir
					if (i == param.length - 1) {
						Space space = new Space(getApplicationContext());
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								commonLibrary.dpToPx(getApplicationContext(), 10),
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						space.setLayoutParams(params);
						hLayout.addView(space);
					}

				}
			} else {
				for (int i = 0; i < param.length; i++) {

					headerParts = commonLibrary.splitString(param[i], "|");
					v = vi.inflate(R.layout.headerbutton2, null);
					headerText += ((i < param.length - 1) ? "" + headerParts[0]
							+ " > " : "<b>" + headerParts[0] + "</b>");

					final TextView textHome = ((TextView) v
							.findViewById(R.id.textHome));
					textHome.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							commonLibrary.openCacheDatabase(getApplicationContext());
							commonLibrary.saveCache("finishUntilLevel", "1", "0");
							commonLibrary.closeCacheDatabase();

							MainActivity.this.onResume();
						}
					});
					textHome.setTextColor(Color.parseColor("#166665"));

					final TextView textView = ((TextView) v
							.findViewById(R.id.textviewH));
					textView.setText(headerParts[0]);
					final int currentIndex = i;
					textView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							commonLibrary.openCacheDatabase(getApplicationContext());
							commonLibrary.saveCache(
									"finishUntilLevel",
									String.valueOf(navLevel
											- (param.length - 1 - currentIndex)),
									"0");
							commonLibrary.closeCacheDatabase();

							MainActivity.this.onResume();
						}
					});
					textView.setTextColor(Color.parseColor("#166665"));

					if (i > param.length - 1) {
						ImageView triangleIndi = (ImageView) v
								.findViewById(R.id.triangleIndi);
						triangleIndi.setVisibility(View.INVISIBLE);
					}

					if (i > 0)
						textHome.setVisibility(View.GONE);

					hLayout.addView(v);

					// tambahkan space diahir
					if (i == param.length - 1) {
						Space space = new Space(getApplicationContext());
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								commonLibrary.dpToPx(getApplicationContext(), 10),
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						space.setLayoutParams(params);
						hLayout.addView(space);
					}

				}
			}

			final HorizontalScrollView headerScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// After 500 ms the header scrolls to its right end so the deepest crumb is visible
			// once layout has sized it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					headerScroll.smoothScrollTo(headerScroll.getRight(), 0);
				}
			}, 500);

			webView = (WebView) findViewById(R.id.webView01);
			webView.setWebViewClient(new HelloWebViewClient());
			webView.setWebChromeClient(new HelloWebChromeClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.getSettings().setSupportZoom(true);

			// The user agent gains the Base64 of getMacAddress2, the screen size and the version.
			// Base64.DEFAULT ends with a newline and may pad with '=', which URL-encode to %0A and
			// %3D inside the agent string.
			webView.getSettings().setUserAgentString(
					webView.getSettings().getUserAgentString()
							+ ";Android; "
							+ "MOBILEAPPJAVA/1.0/"
							+ URLEncoder.encode(Base64.encodeToString(
									commonLibrary.getMacAddress2(getApplicationContext())
											.getBytes(),
									Base64.DEFAULT))
							+ "/"
							+ commonLibrary.getDisplayWidth(this)
							+ "x"
							+ commonLibrary.getDisplayHeight(this) + "; Mobile;ver"
							+ commonLibrary.version + ";");

			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);

			webView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						// in both of these cases we want to request focus.
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
					}

					return false; // let others process the event
				}

			});

			// The loading overlay starts hidden; fetchPage shows it during requests.
			loadingLayout = (FrameLayout) findViewById(R.id.indi_upload);
			overlayLayout = (FrameLayout) findViewById(R.id.indi_upload2);

			loadingLayout.setVisibility(View.GONE);

			// BroadcastReceiver need to be unregister
			receiver = new MainActivityReceiver();
			// The action matches the broadcast the ?flight= row sends and the one other components
			// use for MANUAL and REFRESHLIST.
			registerReceiver(receiver, new IntentFilter(
					"com.bririren.christianpocketguide.CallToMainActivity"));

			// A missing overrideURL marks the root screen. The splash screen is skipped for
			// notification launches or while the radio service runs. Navigation state is reset,
			// radioIsON mirrors the service, and the root path becomes currentUrl.
			if (currentUrl == null

			) {

				if (notification != null || (notification == null && commonLibrary.isServiceRunning(RadioService.class, getApplicationContext()))) {

				} else {
					Intent intent = new Intent(getApplicationContext(),
							SplashScreen.class);
					startActivity(intent);
				}

				commonLibrary.openCacheDatabase(getApplicationContext());
				commonLibrary.saveCache("finishUntilLevel", "0", "0");
				commonLibrary.saveCache("getReopenData", "", "0");

				Boolean isIntentRadioServiceOn = commonLibrary.isServiceRunning(RadioService.class, getApplicationContext());

				if (isIntentRadioServiceOn) {
					commonLibrary.saveCache("radioIsON", "1", "0");
				} else {
					commonLibrary.saveCache("radioIsON", "0", "0");
				}

				commonLibrary.closeCacheDatabase();

				currentUrl = commonLibrary.cpgUrl
						+ "bbappsA/";
				webView.loadUrl(commonLibrary
						.buildRegistrationUrl(getApplicationContext()));

				String open = "" + commonLibrary.buildRegistrationUrl(getApplicationContext());

				try {

					Intent i = new Intent();
					// MANUAL is sent on the AlarmReceiver action; failures to send are ignored.
					i.setAction("com.bririren.christianpocketguide.AlarmReceiver");
					i.putExtra("MANUAL", true);
					this.sendBroadcast(i);

				} catch (Exception e) {
				}

				// # Camera flash available
				PackageManager pm = getApplicationContext().getPackageManager();
				// Only the root screen checks for flash hardware and accepts FLASHTOGGLE
				// broadcasts.
				hasFlash = pm
						.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

				flashToggleEnabled = true;

			}

			// Dashboard picture and follow pages use the grid. The filtered URL is sent with true
			// as its flag, and gridItem loads the list itself with the restored column layout.
			if (currentUrl.contains("viewdashpic")
					|| currentUrl.contains("viewdashfollow")) {
				// HIT URL

				try {
					urlDispatcher = new URLHTTPDispatcher();

					String filterTag = "&filter";

					if (currentUrl != null) {

						String filterUrlTemp = currentUrl;
						// "&filter" goes before any fragment, so "x?viewdashpic=#top" becomes
						// "x?viewdashpic=&filter#top", while a URL without '#' just gets it
						// appended.
						int c = filterUrlTemp.indexOf("#");
						if (c > -1) {
							filteredUrl = filterUrlTemp.substring(0, c)
									+ filterTag
									+ filterUrlTemp.substring(c,
											filterUrlTemp.length());
						} else {
							filteredUrl = currentUrl + filterTag;
						}

						// URLs that already carry the cpgAltUrl host are sent as they are. All
						// others are prefixed with cpgAltUrl.
						if (filteredUrl
								.contains(commonLibrary.cpgAltUrl)) {

							urlDispatcher.sendRequest(this, getApplicationContext(),
									filteredUrl, true);
						} else {
							urlDispatcher.sendRequest(this, getApplicationContext(),
									commonLibrary.cpgAltUrl + filteredUrl, true);
						}

					}

					LinearLayout viewlLayout = (LinearLayout) findViewById(R.id.viewlLayout);
					viewlLayout.setVisibility(View.VISIBLE);

					if (currentUrl.contains("viewdashfollow")) {
					} else {
						// Picture dashboards always load this fixed path with sizem=yes in the
						// grid, while follow dashboards keep their own URL.
						currentUrl = commonLibrary.cpgAltUrl + "bbappsa/"
								+ "?viewdashpic=" + "&sizem=yes";
					}

					loadingLayout = (FrameLayout) findViewById(R.id.indi_upload);
					loadingLayout.setVisibility(View.GONE);

					ImageView icon3x = (ImageView) findViewById(R.id.imageListIcon3x);
					ImageView icon1x = (ImageView) findViewById(R.id.imageListIcon1x);

					commonLibrary.openCacheDatabase(getApplicationContext());

					String temp;
					try {
						temp = commonLibrary.getCacheValue("tempListLayout3").value;
						columnCount = Integer.parseInt(temp);
						// In this switch the default label falls through into case 2, so any
						// cached value other than 1 or 3 selects item_2x. A value that fails to
						// parse leaves the defaults of 3 columns and item_3x.
						switch (columnCount) {
						case 1:
							itemLayoutId = R.layout.item_1x;
							icon1x.setImageResource(R.drawable.ic_list_1x_2_on);
							icon3x.setImageResource(R.drawable.ic_list_3x_2);
							break;
						default:
						case 2:
							itemLayoutId = R.layout.item_2x;
							break;
						case 3:
							itemLayoutId = R.layout.item_3x;
							icon3x.setImageResource(R.drawable.ic_list_3x_2_on);
							icon1x.setImageResource(R.drawable.ic_list_1x_2);
							break;
						}
					} catch (Exception e) {
					}

					try {
						temp = commonLibrary.getCacheValue("imageListWidth3").value;
						imageWidth = Integer.parseInt(temp);
					} catch (Exception e) {
					}

					commonLibrary.closeCacheDatabase();

					gridItem = (GridViewItem) findViewById(R.id.gvItemList5);
					gridItem.setVisibility(View.VISIBLE);
					gridItem.loadUrlWithLayout(currentUrl, navLevel,
							backGroupBase, true, itemLayoutId, imageWidth);
					gridItem.setNumColumns(1);

					loadingLayout.setVisibility(View.VISIBLE);

					RelativeLayout btChangeView = (RelativeLayout) findViewById(R.id.btChangeView);
					// The two buttons switch the grid between one column (image width -1) and
					// three columns (width 120), and both save the choice under the same cache
					// keys the restore step reads.
					btChangeView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							gridItem.refreshColumns(R.layout.item_1x, -1);
							icon1x.setImageResource(R.drawable.ic_list_1x_2_on);
							icon3x.setImageResource(R.drawable.ic_list_3x_2);
							columnCount = 1;
							itemLayoutId = R.layout.item_1x;
							imageWidth = -1;

							commonLibrary.openCacheDatabase(getApplicationContext());
							commonLibrary.saveCache("tempListLayout3",
									String.valueOf(columnCount), "0");
							commonLibrary.saveCache("imageListWidth3",
									String.valueOf(imageWidth), "0");
							commonLibrary.closeCacheDatabase();
						}
					});

					icon3x.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							gridItem.refreshColumns(R.layout.item_3x, 120);
							icon3x.setImageResource(R.drawable.ic_list_3x_2_on);
							icon1x.setImageResource(R.drawable.ic_list_1x_2);
							columnCount = 3;
							itemLayoutId = R.layout.item_3x;
							imageWidth = 120;

							commonLibrary.openCacheDatabase(getApplicationContext());
							commonLibrary.saveCache("tempListLayout3",
									String.valueOf(columnCount), "0");
							commonLibrary.saveCache("imageListWidth3",
									String.valueOf(imageWidth), "0");
							commonLibrary.closeCacheDatabase();
						}
					});

					// The grid's loading events drive the overlay, and an item removal reruns
					// onResume so badges and finishUntilLevel are re-read.
					gridItem
							.setOnGridViewURLLoadingEventListener(new GridViewItem.OnGridViewURLLoadingEventListener() {

								@Override
								public void onUrlLoading() {
									overlayLayout.setVisibility(View.VISIBLE);
								}

							});

					gridItem
							.setOnGridViewURLLoadedEventListener(new GridViewItem.OnGridViewURLLoadedEventListener() {

								@Override
								public void onUrlLoaded() {
									loadingLayout.setVisibility(View.GONE);
									overlayLayout.setVisibility(View.GONE);
								}

							});

					gridItem
							.setOnGridViewItemRemovedEventListener(new GridViewItem.OnGridViewItemRemovedEventListener() {

								@Override
								public void onItemRemoved() {

									MainActivity.this.onResume();

								}

							});

					ImageView imageFilterIcon = (ImageView) findViewById(R.id.imageFilterIcon);

					// A click listener makes the overlay clickable, so it consumes taps while
					// loading instead of passing them to rows beneath.
					loadingLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});


				} catch (Exception e) {
					Log.e("Thumbnail Alun-alun : ", e.getLocalizedMessage());
					Log.e("Thumbnail Alun-alun 2221 line",
							" line : " + e.getStackTrace()[0].getLineNumber());
				}

			} else {
				// Normal lists load through reloadPage. Picture and tweet comment pages also show
				// the comment form, whose send button asks for login when loginFlag is not "1" and
				// refuses blank text.
				reloadPage();

				if (currentUrl.contains("viewcommentpic")) {

					LinearLayout formLayoutx = (LinearLayout) findViewById(R.id.formLayoutx);
					formLayoutx.setVisibility(View.VISIBLE);
					photoView = (ImageView) findViewById(R.id.submitcomm);
					commentField = (EditText) findViewById(R.id.ecomm);

					photoView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (loginFlag.compareTo("1") != 0) {
								Toast.makeText(getApplicationContext(),
										"silakan Login terlebih dahulu",
										Toast.LENGTH_LONG).show();
								Intent intent = new Intent(getBaseContext()
										.getApplicationContext(),
										LoginForm.class);
								intent.putExtra(
										"overrideURL",
										commonLibrary.cpgUrl
												+ "bbappsa/"
												+ "?login=");
								intent.putExtra(
										"requestURL",
										commonLibrary.cpgUrl
												+ "bbappsa/"
												+ "?login=");
								intent.putExtra("intentLevel", navLevel + 1);
								startActivityForResult(intent, 102);

							} else {

								boolean errorCls = false;
								String errorMsg = "";

								if (commentField.getText().toString()
										.trim().equals("")) {
									errorCls = true;
									errorMsg = "Maaf, silakan lengkapi Komentar Anda terlebih dahulu ";
								}

								// errorCls
								if (errorCls) {
									Toast.makeText(getApplicationContext(),
											errorMsg, Toast.LENGTH_LONG).show();

								} else {

									postComment();

								}

							}
						}
					});

				} else if (currentUrl.contains("viewcommenttweet")) {

					LinearLayout formLayoutx = (LinearLayout) findViewById(R.id.formLayoutx);
					formLayoutx.setVisibility(View.VISIBLE);
					photoView = (ImageView) findViewById(R.id.submitcomm);
					commentField = (EditText) findViewById(R.id.ecomm);

					photoView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (loginFlag.compareTo("1") != 0) {
								Toast.makeText(getApplicationContext(),
										"silakan Login terlebih dahulu",
										Toast.LENGTH_LONG).show();
								Intent intent = new Intent(getBaseContext()
										.getApplicationContext(),
										LoginForm.class);
								intent.putExtra(
										"overrideURL",
										commonLibrary.cpgUrl
												+ "bbappsa/"
												+ "?login=");
								intent.putExtra(
										"requestURL",
										commonLibrary.cpgUrl
												+ "bbappsa/"
												+ "?login=");
								intent.putExtra("intentLevel", navLevel + 1);
								startActivityForResult(intent, 102);

							} else {

								boolean errorCls = false;
								String errorMsg = "";

								if (commentField.getText().toString()
										.trim().equals("")) {
									errorCls = true;
									errorMsg = "Maaf, silakan lengkapi Komentar Anda terlebih dahulu ";
								}

								// errorCls
								if (errorCls) {
									Toast.makeText(getApplicationContext(),
											errorMsg, Toast.LENGTH_LONG).show();

								} else {

									postComment();

								}

							}
						}
					});

				} // end if "viewcommentpic or comment tweet"

			}

		} catch (Exception e) {
			Log.e("Main Activity : ", e.getLocalizedMessage());
			Log.e("Main Activity 2221 line",
					" line : " + e.getStackTrace()[0].getLineNumber());
		}

	} // end method OnCreate()

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Media stops on every link. cpgUrl links ending in .mp4 open an external video
			// viewer. Those ending in .mid or .mp3 go through urlDispatcher, whose reply reaches
			// HTTPRequestCallback. Other cpgUrl links load here, and any other host opens through
			// ACTION_VIEW. Returning true keeps WebView from loading the URL itself.
			releasePlayer(MainActivity.this.mediaPlayer);
			cameraReady = true;

			if (url.startsWith(commonLibrary.cpgUrl)) {

				// if its a video, open with the video player
				if (url.toLowerCase().endsWith(".mp4")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/*");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);

					// For mid files, use the internal player
				} else if (url.toLowerCase().endsWith(".mid")) {
					urlDispatcher.sendRequest(MainActivity.this, getApplicationContext(), url, false);

				} else if (url.toLowerCase().endsWith(".mp3")) {
					urlDispatcher.sendRequest(MainActivity.this, getApplicationContext(), url, false);

				} else {
					view.loadUrl(url);
				}
			} else {
				// Otherwise, launch an Intent to handle the URL (Internet
				// Browser or something).
				startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			}

			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			// The failed page is replaced with an empty document so the built-in error page is not
			// left on screen.
			view.loadData("", "text/html", "UTF-8");

			cameraReady = false;
			webView.loadData("", "text/html; charset=UTF-8", null);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// When offline the cache is used even if stale, and the network only if nothing is
			// cached. Online loads use the default policy.
			if (commonLibrary.isNetworkConnected(getApplicationContext())) {
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}

			super.onPageStarted(view, url, favicon);

			releasePlayer(MainActivity.this.mediaPlayer);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	private class HelloWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// JS alerts become modal dialogs; returning true tells WebView the page's call is
			// handled. OK confirms, and since the dialog cannot be cancelled that is the only way
			// out.
			new AlertDialog.Builder(MainActivity.this).setTitle(R.string.app_name).setMessage(message)
					.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setCancelable(false).create().show();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// Confirm dialogs resolve the JsResult on OK, Cancel, or back/outside cancel, so the
			// page's script is always released.
			new AlertDialog.Builder(MainActivity.this).setTitle(R.string.app_name).setMessage(message)
					.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					}).create().show();
			return true;
		}

	}

	public class MainActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
            try {
                // MANUAL rechecks badges and REFRESHLIST rebuilds the list, both only while
                // autoRefresh is on. Comment-style lists, which have autoRefresh off, still
                // rebuild on REFRESHLIST. FLASHTOGGLE works only on the root screen. Exceptions
                // are dropped.
                if (intent.getBooleanExtra("MANUAL", false)) {
				if (autoRefresh) updateListItems();
			}
			else if (intent.getBooleanExtra("REFRESHLIST", false)){
				if (autoRefresh) reloadPage();
				else if (currentUrl.contains("?viewcomment")
					|| currentUrl.contains("?viewmyfollower")
					|| currentUrl.contains("?viewhisfollower")
					|| currentUrl.contains("?viewactivity")
					|| currentUrl.contains("?viewcommentpic")
					|| currentUrl.contains("?viewcommenttweet")
					|| currentUrl.contains("?viewdashstatus2")
					|| currentUrl.contains("?viewmybooks")
					|| currentUrl.contains("?ViewlikeTweet")
					|| currentUrl.contains("?viewactmine")
					|| currentUrl.contains("?viewchatmine")
					|| currentUrl.contains("?viewactminewb")
					|| currentUrl.contains("?viewlikenews")
					) {
					reloadPage();
				}
            }
            else if (intent.getBooleanExtra("FLASHTOGGLE", false) && flashToggleEnabled) {
                toggleFlash();
            }
            } catch (Exception e) { }
        }
    }


	@Override
	protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive this activity.
        unregisterReceiver(receiver);
        System.gc();
        super.onDestroy();
    }


	/**
	 * Fills spinner rows from items. context, items and activity are read by both views but not
	 * set by the constructor, so they must be assigned before the adapter is used.
	 */
	private class SpinnerAdapter extends ArrayAdapter<String> {
        Context context;
        String[] items;
        MainActivity activity;

        @Override
        public View getDropDownView(int position, View convertView,
                        ViewGroup parent) {
                // A recycled row is reused, and a new one is inflated only when none is offered.
                if (convertView == null) {
                        LayoutInflater inflator = LayoutInflater.from(context);
                        convertView = inflator.inflate(
                                        android.R.layout.simple_spinner_item, parent, false);
                }

                final TextView t1 = (TextView) convertView
                                .findViewById(android.R.id.text1);
                t1.setText(items[position]);
                
                t1.setTextColor(Color.parseColor("#555555"));
                // Drop-down rows get a fixed 35 dp height and 7 dp padding on three sides.
                t1.setHeight(activity.commonLibrary.dpToPx(activity.getApplicationContext(),35));
                t1.setTextSize(16);                
                t1.setTop(activity.commonLibrary.dpToPx(activity.getApplicationContext(), 7));

                t1.setPadding(
                		activity.commonLibrary.dpToPx(activity.getApplicationContext(),7), 
                		activity.commonLibrary.dpToPx(activity.getApplicationContext(),7), 
                		0, 
                		activity.commonLibrary.dpToPx(activity.getApplicationContext(),7));
                	
                return convertView;
        }

        protected SpinnerAdapter() {
                super(null, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        convertView = inflater.inflate(
                                        android.R.layout.simple_spinner_item, parent, false);
                }

                final TextView textview = (TextView) convertView
                                .findViewById(android.R.id.text1);
                textview.setText(items[position]);
                textview.setTextColor(Color.parseColor("#555555"));
                textview.setTextSize(16);

                return convertView;
        }
	}	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long viewid) {
		// The spinner's tag is an array of trail entries. The chosen entry's path opens one level
		// deeper with that entry appended to the trail, unless the path is ".".
		String[] p = (String[])parent.getTag(); 
		String[] str = commonLibrary.splitString(p[pos], "|");
		try {
			if (!str[2].equals(".")){
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				intent.putExtra("overrideURL", commonLibrary.cpgUrl + str[2]);
				intent.putExtra("intentLevel", navLevel + 1);
				intent.putExtra("backGroup", backGroupBase + "," + p[pos]);
				startActivity(intent);
			} 
		} catch (Exception e) {
				Toast.makeText(this, "errorspinner", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the open drawer; otherwise it finishes this screen alone, without
        // touching finishUntilLevel. Other keys return false for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	releasePlayer(this.mediaPlayer);
        	if (drawerLayout.isDrawerOpen(drawerList)) { 
                drawerLayout.closeDrawer(drawerList);
                return true;
            }
                finish(); 
            return true; 
        }
        return false;
    }		

	@Override
	protected void onPause() {
		// Stops cookie syncing while paused; onResume starts it again.
		CookieSyncManager.getInstance().stopSync();

		super.onPause();
	}
	
	@Override
	protected void onResume() {
        // Badges are refreshed first because the read-marking rule below depends on loadCount.
        try {
		    updateListItems();
		    drawerAdapter.notifyDataSetChanged();
		    String s = "";
			
		    if (currentUrl.startsWith(commonLibrary.cpgUrl))
			    s = currentUrl.substring(commonLibrary.cpgUrl.length(), currentUrl.length());
	        
		    // Info and other1 pages are marked read only when none of their rows showed an unread
		    // dot. For example, "bbappsa/?ainfo=" with two unread child rows has loadCount 2 and
		    // keeps its own badge. Every other page is marked read on each resume.
		    if (s.contains("?ainfo=")
				    || s.contains("?other1=")) {
		
			    if (loadCount == 0) {
				    commonLibrary.openCacheDatabase(getApplicationContext());
				    commonLibrary.saveCache("read" + s, "0", "0");
				    commonLibrary.closeCacheDatabase();
			    }
	
		    } else {
			    commonLibrary.openCacheDatabase(getApplicationContext());
			    commonLibrary.saveCache("read" + s, "0", "0");
			    commonLibrary.closeCacheDatabase();
	        }	
	
		    CommonLibrary.URLConnectionDataString cacheSerializable;
		    int finishUntilLevel = 0;
		    commonLibrary.openCacheDatabase(getApplicationContext());
		    try { 
			    cacheSerializable = commonLibrary.getCacheValue("finishUntilLevel");
			    finishUntilLevel = Integer.parseInt(cacheSerializable.value);
		    } catch (Exception e) {
		    }
		    commonLibrary.closeCacheDatabase();

		    // A level less than navLevel finishes this screen, and super.onResume still runs
		    // before returning. When the level equals navLevel this is the target screen, so it
		    // resets the value to 0 and stays.
		    if(finishUntilLevel > 0) {

			    if (finishUntilLevel < this.navLevel) {
				    finish();
				    super.onResume();
				    return;
			    } else if (finishUntilLevel == this.navLevel) {
				    commonLibrary.openCacheDatabase(getApplicationContext());
				    commonLibrary.saveCache("finishUntilLevel", "0", "0");
				    commonLibrary.closeCacheDatabase();    
			    }
		    }
	
            String getReopenData = "";
            String backGroup = "";

            try {
                commonLibrary.openCacheDatabase(getApplicationContext());

                // the first entry is the page to reopen, the rest its back group
                String str[] = commonLibrary.splitString(commonLibrary.getCacheValue("getReopenData").value, ",");
                commonLibrary.closeCacheDatabase();

                getReopenData = str[0];

                if (str.length > 1) {
                    for (int i = 1; i < str.length; i++) {

                        backGroup += str[i];

                        if (i < (str.length - 1))
                            backGroup += ",";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (getReopenData.contains("./") ||
                    getReopenData.contains("bbappsa/")) {

                Intent intent;

                // Entries on the androidapp2 address open ProductCategory with the bare path.
                // Other entries open ProductCategory for cathz paths or MainActivity otherwise,
                // with cpgUrl in front. In both cases "./" in the path becomes "bbappsa/".
                if (getReopenData.contains("http://androidapp2.store.example")) {

                    intent = new Intent(getBaseContext(), ProductCategory.class);

                    String[] str = commonLibrary.splitString(getReopenData, "|");
                    str[2] = str[2].replace("./", "bbappsa/");

                    intent.putExtra("overrideURL", str[2]);

                    intent.putExtra("intentLevel", navLevel + 1);
                    intent.putExtra("backGroup", backGroupBase + "," + commonLibrary.joinStrings(str, "|"));

                    commonLibrary.openCacheDatabase(getApplicationContext());
                    commonLibrary.saveCache("getReopenData", backGroup, "0");
                    commonLibrary.closeCacheDatabase();

                } else {

                    if (getReopenData.contains("bbappsa/?cathz=")) {
                        intent = new Intent(getBaseContext(), ProductCategory.class);
                    } else {
                        intent = new Intent(getBaseContext(), MainActivity.class);
                    }

                    String[] str = commonLibrary.splitString(getReopenData, "|");
                    str[2] = str[2].replace("./", "bbappsa/");

                    intent.putExtra("overrideURL", commonLibrary.cpgUrl + str[2]);
                    intent.putExtra("intentLevel", navLevel + 1);
                    intent.putExtra("backGroup", backGroupBase + "," + commonLibrary.joinStrings(str, "|"));

                    commonLibrary.openCacheDatabase(getApplicationContext());
                    commonLibrary.saveCache("getReopenData", backGroup, "0");
                    commonLibrary.closeCacheDatabase();
                }

                startActivity(intent);

            } else if (getReopenData.equals("EXIT")) {
                finish();
            }

            CookieSyncManager.getInstance().startSync();

            // These comment-style lists turn autoRefresh off, so a MANUAL broadcast does not
            // recheck them. Other lists turn it back on.
            if (currentUrl.contains("?viewcomment")
                    || currentUrl.contains("?viewdashstatus2")
                    || currentUrl.contains("?viewcommentpic")
                    || currentUrl.contains("?viewcommenttweet")
                    || currentUrl.contains("?viewactivity")
                    || currentUrl.contains("?viewmyfollower")
                    || currentUrl.contains("?viewhisfollower")
                    || currentUrl.contains("?viewmybooks")
                    || currentUrl.contains("?ViewlikeTweet")
                    || currentUrl.contains("?viewlikenews")
                    ) {

                autoRefresh = false;

            } else {
                autoRefresh = true;
            }
		    super.onResume();
        } catch (Exception e) {
            Log.e("ONRESUMEERROR_2", e.getLocalizedMessage());
            Log.e("ONRESUME 2221 line", " line : " +  e.getStackTrace()[0].getLineNumber() );
        }
	}
	
	@Override
	protected void onStop() {
		// Stopping a screen stops media and broadcast refresh, turns the torch off on the root
		// screen, and stops GPS. A null tracker throws inside the try and is ignored.
		releasePlayer(this.mediaPlayer);
		
		autoRefresh = false;
		super.onStop();
        if (flashToggleEnabled && flashOn) {

            turnOffFlash();

        }
        try {
            gpsTracker.stopUsingGPS();
        } catch (Exception e) {
        }

    }
	
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		// Closes the drawer and toggles the soft keyboard. Returning false leaves the search
		// view's default handling in place.
		drawerLayout.closeDrawer(drawerList);
		((InputMethodManager) getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);			
		return false;
	}		

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Fires paging when the content left below the scroll position is under 1.5 viewport
		// heights. With content 3000 px tall, scrollY 1900 and a height of 800, 1100 is less than
		// 1200, so the "more" row is clicked. The spinner lock in onClick keeps repeated touch
		// events from sending duplicate requests.
		LinearLayout ls = (LinearLayout)v.findViewById(R.id.scrollLayout);
		try {
			if (ls.getHeight() - v.getScrollY() < v.getHeight() + v.getHeight() / 2) {
				// When no "more" row of this kind exists, the lookup returns null and onClick
				// throws before its own try. The surrounding catch absorbs that, and the other
				// button kind is then tried.
				itemButton = (LinearLayout)v.findViewById(R.id.nextButton01);
				onClick(itemButton);
			}
		} catch (Exception e) {
		}
		try {
			if (ls.getHeight() - v.getScrollY() < v.getHeight() + v.getHeight() / 2) {
				itemButton = (LinearLayout)v.findViewById(R.id.nextButton02);
				onClick(itemButton);
			}
		} catch (Exception e) {
		}

		// Returning false lets the scroll view handle the touch normally.
		return false;
	}

}
