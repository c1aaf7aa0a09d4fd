package com.bririren.christianpocketguide;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import java.net.URLEncoder;

public class MainActivity extends ActivityTemplate implements SearchView.OnQueryTextListener,
View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {

    WebView webView;
    String currentUrl;
    String[] headerParts;

    FrameLayout loadingLayout,overlayLayout;

    ImageView leftImage,bottomImage,backImage;
    Drawable iconDrawable,pressedDrawable;
    View itemView;
    LinearLayout itemButton;

    public Camera camera;
    public Camera.Parameters cameraParameters;

    GPSTracker gpsTracker;

    private float latitude,longitude;

    private GridViewItem gridItem;

    ImageView photoView;

    EditText commentField;

    String fileName;

    private CommonLibrary commonLibrary7 = new CommonLibrary();

    private boolean junkBoolean,autoRefresh = true,flashToggleEnabled = false, flashOn = false;

    String notification = "",currentTitle = "";

    private URLHTTPDispatcher urlDispatcher;
    private PostURLHTTPDispatcher postDispatcher;

    private CookieManager cookieManager;

    MediaPlayer postDispatcherPlayer = null;

    public String lastItemType = "";

    private int listIndex = 0;
    private int loadCount = 0;
    private String menuMode = "textmenu";
    private boolean hasFlash = false;
    private int nearestWorkshopFlag = 0;

    private MainActivityReceiver receiver;

    int columnCount = 3;
    int itemLayoutId = R.layout.item_3x;
    int imageWidth = 120;

    String filteredUrl = "";
    private ValueCallback<Uri> fileChooserCallback;

    /**
     * Shows the loading overlay before the request. Any URL containing viewdashstatus2 is always
     * requested as the fixed path on altBaseUrl, so its own query string is not sent.
     */
    private void fetchPage (Boolean lastItemNotEmpty){
        loadingLayout.setVisibility(View.VISIBLE);
        urlDispatcher = new URLHTTPDispatcher();
        if (currentUrl.contains("viewdashstatus2")){
            urlDispatcher.request(this, getApplicationContext(), commonLibrary7.altBaseUrl + "bbappsa/?viewdashstatus2=",lastItemNotEmpty);
        } else {
            urlDispatcher.request(this, getApplicationContext(),currentUrl, lastItemNotEmpty);
        }
    }
    private void postComment (){
        loadingLayout.setVisibility(View.VISIBLE);
        String[] pathParts = null;
        if (currentUrl.trim().contains("tweetid")){
            pathParts = commonLibrary7.splitString(currentUrl,"tweetid=");
        }
        if (pathParts[1].trim().contains("&typefg=")){
            commonLibrary7.splitString(pathParts[1],"&typefg=");
        }
        // Fields are joined with "<^>", each as field=name=value. URL-encoding the comment turns
        // '<', '^', '>' and '=' in user text into %XX, so the text cannot add separators.
        String dataToSend = "field=rcomment=" + URLEncoder.encode(commentField.getText().toString()) + "<^>field=rpicid=" + pathParts[1];
        String dataURL = commonLibrary7.baseUrl + "bbappsa/?addcommenttweet=";
        postDispatcher = new PostURLHTTPDispatcher();
        // Screen size suffix, e.g. a 1080 by 1920 display gives "/1080x1920".
        String postParams = "/" + commonLibrary7.getDisplayWidth(MainActivity.this) + "x" + commonLibrary7.getDisplayHeight(MainActivity.this);
        postDispatcher.sendWithExtraData(this, getApplicationContext(),dataURL, dataToSend, true,postParams);
    }

    private void reloadPage (){
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.scrollLayout);
        boolean lastItemNotEmpty = true;
        // Clears the old items first so the fetched results don't append to them.
        viewGroup.removeAllViews();
        // backGroupBase is inherited from ActivityTemplate
        if (backGroupBase.length() > 0){
            String encodedData = Base64.encodeToString(backGroupBase.getBytes(), Base64.DEFAULT);
            HTTPRequestCallback(encodedData, "text/html; JUSTGOBACK", "bbappsa/?news=");
        }

        // Matches are substrings, so "search" also covers searchart and searchprodz, and "cathz"
        // covers cathzid. Matching URLs fetch with lastItemNotEmpty true; all others use false.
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
     * Any exception is swallowed, including from a null player. If stop() throws, release() is not
     * reached.
     */
    final void releasePlayer(MediaPlayer mp) {
        try {
            mp.stop();
            mp.release();
        } catch (Exception e) {
        }
    }

    /**
     * Opens at most once while camera is non-null. Camera.open() returns null without a
     * back-facing camera, and the resulting NullPointerException is caught, so camera stays null
     * after any failure.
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
}
