/*
 * An activity that shows a WebView page whose address comes from the launching intent, with a
 * breadcrumb header built from the "backGroup" extra. Each breadcrumb writes a "finishUntilLevel"
 * cache value and then calls onResume. A gallery result with request code 1 is rotated from its
 * EXIF tag, scaled to 1024 pixels wide, saved as a JPEG in the cache directory and shown in
 * imageView. The WebView clients decide which links stay inside the view, show JavaScript dialogs
 * as native ones, and show uploadIndicator while a page loads, hiding it 500 ms after the page
 * finishes.
 */
package com.bririren.christianpocketguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public class GeneralWebView extends ActivityTemplate implements  View.OnClickListener {
    private CommonLibrary commonLibrary = new CommonLibrary();
    WebView webView;
    private CookieManager cookieManager;
    FrameLayout uploadIndicator;

    URLHTTPDispatcher httpDispatcher;
    private boolean urlOverridden;

    ImageView imageView;
    String imagePath = "unknown";
    String orientation = "0";

    ExifInterface exifInterface;

    String requestUrl;
    boolean requestBusy = false;

    String htmlTag ="";

    String[] parts;

    Handler handler;
    Runnable hideRunnable;

    /**
     * Returns the EXIF orientation as a string, falling back to "0" when the tag is missing or the
     * file cannot be read, so that Integer.parseInt in the caller gets a number. It also
     * overwrites the exifInterface field.
     */
    public String getOrientation(String filename) {
        String orientation= "0";
        try {
            exifInterface = new ExifInterface(filename);
            orientation=  exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation == null) {
                orientation = "0";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * Clears requestBusy first and decodes handleArgs from Base64 with the default flags into a
     * string in the platform charset. The urlID decides what happens: a logout response resets the
     * cached session, and any other response is shown as a long toast. Both paths hide
     * uploadIndicator.
     */
    public void HTTPRequestCallback(String handleArgs, String isSuccess, String urlID){
        requestBusy = false;
        byte[] decodedByte = Base64.decode(handleArgs, 0);
        String  argsBack = new String(decodedByte);

        // Twelve user and profile keys are blanked, each saved with "0" as its third argument, in
        // one open/close session.
        if (urlID.contains("?logout=")){
            commonLibrary.openCacheDatabase(getApplicationContext());
            commonLibrary.saveCache("islogin", "", "0");
            commonLibrary.saveCache("userid", "", "0");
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

            // A second session stores finishUntilLevel as "1", the same value the breadcrumb home
            // button writes.
            commonLibrary.openCacheDatabase(getApplicationContext());
            commonLibrary.saveCache("finishUntilLevel", "1", "0");
            commonLibrary.closeCacheDatabase();

            // Calling onResume directly restarts cookie sync and refreshes drawerAdapter before
            // the dialog appears; the dialog's OK button runs the same path again.
            onResume();

            drawerAdapter.notifyDataSetChanged();
            new AlertDialog.Builder(GeneralWebView.this)
                    .setTitle(R.string.app_name)
                    .setMessage("Berhasil Logout")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onResume();
                        }
                    })
                    .setCancelable(false)
                    .create().show();
        }else{
            Toast toast = Toast.makeText(this, argsBack, Toast.LENGTH_LONG);
            toast.show();
        }

        uploadIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1 is handled, and other codes are ignored. The image is processed only
        // when the result is RESULT_OK and carries a data URI.
        switch (requestCode){
            case 1 :
                Uri uri = null;
                if(intent != null && resultCode == Activity.RESULT_OK){
                    uri = intent.getData();
                }

                if (uri != null) {
                    // For "content" URIs the file path is read from the first row of the
                    // MediaStore DATA column. If the cursor is empty, imagePath keeps its previous
                    // value, which starts as "unknown".
                    if (uri.getScheme().toString().compareTo("content")==0)
                    {
                        Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor.moveToFirst())
                        {
                            imagePath = cursor.getString(0);

                        }
                        cursor.close();
                    }
                    else if (uri.getScheme().compareTo("file")==0)
                    {
                        imagePath = uri.getEncodedSchemeSpecificPart();
                    }

                    this.orientation = getOrientation(this.imagePath);

                    Matrix matrix = new Matrix();
                    // Maps EXIF tags to rotation angles: ROTATE_90 turns the image 90 degrees,
                    // ROTATE_180 turns it 180 and ROTATE_270 turns it -90. Any other value,
                    // including "0", leaves the matrix as the identity.
                    switch(Integer.parseInt(this.orientation)) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(-90);
                            break;
                    }

                    /* resize */
                    Bitmap originalBMP = BitmapFactory.decodeFile(this.imagePath);
                    // Scales to a fixed width of 1024 and keeps the aspect ratio. For example,
                    // 4000x3000 gives a ratio of 0.256 and a size of 1024x768, and a 512x384 image
                    // is scaled up to the same 1024x768.
                    double the_ratio = 1024 / (double) originalBMP.getWidth();
                    int width = 1024;
                    int height = (int) (originalBMP.getHeight() * the_ratio);

                    Bitmap resizedBMP = Bitmap.createScaledBitmap(
                            originalBMP,
                            width, height,
                            true
                    );

                    /* rotating */
                    resizedBMP = Bitmap.createBitmap(resizedBMP, 0, 0, resizedBMP.getWidth(), resizedBMP.getHeight(), matrix, true);

                    File file;
                    File imageFile = new File(this.imagePath);
                    long fileSizeInBytes = imageFile.length();
                    try {
                        // The file name is the current time in milliseconds written in hex, and
                        // imagePath points at this cached copy only if compression gets as far as
                        // the next assignment.
                        file = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis())+".jpg");
                        OutputStream outputStream = new FileOutputStream(file);

                        resizedBMP.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        this.imagePath = file.getAbsolutePath();

                        outputStream.flush();
                        outputStream.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The bitmap is shown even when writing the file failed.
                    imageView.setImageBitmap(resizedBMP);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            finish();
        }catch (Exception e){
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.g(newConfig);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
        try{

            String langurl = commonLibrary.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";
            String a1[] = commonLibrary.splitString(langurl, "|");
            String invalueBack[] = commonLibrary.splitString(langurl, "|");

            Intent mIntent = getIntent();
            String overrideURL = mIntent.getStringExtra("overrideURL");
            requestUrl = mIntent.getStringExtra("requestURL");
            // An intent without "intentLevel" starts at level 1. The breadcrumb handlers below
            // compute their target level from this value.
            navLevel = this.navLevel = mIntent.getIntExtra("intentLevel", 1);

            backGroupBase = getIntent().getStringExtra("backGroup");
            String idprodzBase = mIntent.getStringExtra("idprodz");

            // A missing "backGroup" extra becomes an empty string so the comma split below has
            // input. If anything in this block throws, the exception is swallowed and setup
            // continues.
            if (backGroupBase == null){
                backGroupBase = "";
            }
        }catch(Exception e){
        }


        setContentView(R.layout.shop_web_view);
        setupDrawer(savedInstanceState);

        // Cookie syncing starts here, and onPause and onResume stop and restart it.
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.getInstance().startSync();

        webView = (WebView) findViewById(R.id.shopWebView);
        webView.setWebViewClient(new HelloWebViewClient());
        webView.setWebChromeClient(new HelloWebChromeClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);

        // Extends the default user agent with the Base64 of getMacAddress2, URL-encoded, plus the
        // display size as width x height and the library version. The page server can read these
        // values from the request header.
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + ";Android; DEVSTUDIOJAVA/1.0/"+ URLEncoder.encode(Base64.encodeToString(commonLibrary.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT)) + "/"+ commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this) + "; Mobile;ver" + commonLibrary.version + ";");

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Taking focus on touch down and up lets page inputs receive keyboard focus. Returning
        // false leaves the event for the WebView's own handling.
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
        webView.loadUrl(requestUrl);
        // A pipe-separated spec in which field 0 is the label, field 1 is the icon flag and field
        // 4 is the icon file name.
        htmlTag = "Konfirmasi Pembayaran"
                +"|1"
                +"|bbappsa/?s="
                +"|.|ic_1_11.png|res/st_newarrv.png";

        parts = commonLibrary.splitString(htmlTag,"|");

        LinearLayout scrollLayout = (LinearLayout)findViewById(R.id.scrollLayout) ;
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());

        LinearLayout layoutHeader = (LinearLayout)findViewById(R.id.layoutHeader);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        htmlTag ="";
        // Each comma-separated "backGroup" entry is one breadcrumb whose label is its first pipe
        // field. The loop reassigns parts, so after it runs parts holds the fields of the last
        // entry.
        String aBackGround[] = commonLibrary.splitString(backGroupBase,",");

        String backgroundToString = "";
        for (int i=0;i<aBackGround.length;i++){
            parts = commonLibrary.splitString(aBackGround[i], "|");
            View child = inflater.inflate(R.layout.headerbutton2, null);

            // Builds the trail as text. For entries "A|…" and "B|…" the result is "A > <b>B</b>",
            // with the last label in bold.
            backgroundToString = backgroundToString + (((i < aBackGround.length-1)) ? parts[0]+" > " : "<b>"+parts[0]+"</b>" );
            TextView tButton = (TextView)child.findViewById(R.id.textHome);
            tButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The home button stores level "1" and then reruns onResume.
                            commonLibrary.openCacheDatabase(getApplicationContext());
                            commonLibrary.saveCache("finishUntilLevel", "1", "0");
                            commonLibrary.closeCacheDatabase();

                            onResume();
                        }
                    }
            );
            String colStr="#166665";
            tButton.setTextColor(Color.parseColor(colStr));

            TextView tButton00 = (TextView)child.findViewById(R.id.textviewH);
            tButton00.setText(parts[0]);
            final int position = i;
            tButton00.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonLibrary.openCacheDatabase(getApplicationContext());
                            // Stores how many levels to keep. With navLevel 4 and three entries,
                            // tapping entry 0 stores 4-(3-1-0)=2 and tapping the last entry stores
                            // 4.
                            commonLibrary.saveCache("finishUntilLevel", String.valueOf(navLevel-(aBackGround.length-1-position)), "0");
                            commonLibrary.closeCacheDatabase();

                            onResume();
                        }
                    }
            );
            tButton00.setTextColor(Color.parseColor(colStr));

            if (i>aBackGround.length-1){
                ImageView tRIndi = (ImageView)child.findViewById(R.id.triangleIndi);
                tRIndi.setVisibility(View.INVISIBLE);
            }

            // Only the first breadcrumb keeps its home button.
            if (i >0){
                tButton.setVisibility(View.GONE);
            }

            layoutHeader.addView(child);
            // A 10 dp spacer after the last breadcrumb leaves room at the right end when the
            // header is scrolled fully.
            if (i == aBackGround.length-1){
                Space tab = new Space(getApplicationContext());
                tab.setLayoutParams(new RelativeLayout.LayoutParams(commonLibrary.dpToPx(getApplicationContext(),10), RelativeLayout.LayoutParams.WRAP_CONTENT));
                layoutHeader.addView(tab);
            }
        }

        final HorizontalScrollView scrollHeader = (HorizontalScrollView)findViewById(R.id.scrollHeader);

        // This local Handler is separate from the handler field that onDestroy cleans up. After
        // 500 ms it scrolls the header to its right edge so the newest breadcrumb is visible.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {

                scrollHeader.smoothScrollTo(scrollHeader.getRight(), 0);

            }

        }, 500L);

        htmlTag =   "<small>Kategori Produk :</small>";

        LinearLayout customButton = (LinearLayout) findViewById(R.id.customButton00);

        TextView changeLabel = (TextView)findViewById(R.id.TextView01);
        // The label comes from whichever fields parts holds at this point: the last breadcrumb
        // entry if the loop ran, otherwise the fixed spec above.
        changeLabel.setText(parts[0]);

        if (parts[1].equalsIgnoreCase("1")){
            ImageView changeImageView = (ImageView)findViewById(R.id.imageView2hme);
            String iconStr = parts[4];

            String[]  iconPart=commonLibrary.splitString(iconStr,".");

            int resId = 0;

            // Looks up the drawable by file name without its extension, so "ic_1_11.png" becomes
            // "ic_1_11".
            resId = getResources().getIdentifier(iconPart[0], "drawable", this.getPackageName());

            changeImageView.setImageDrawable(getResources().getDrawable(resId));

            ImageView indiImageView =(ImageView)findViewById(R.id.imageViewindihme);
            indiImageView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams indiLayoutParams = (LinearLayout.LayoutParams)indiImageView.getLayoutParams();
            indiImageView.setLayoutParams(indiLayoutParams);

            LinearLayout.LayoutParams changeLayoutParams = (LinearLayout.LayoutParams)changeImageView.getLayoutParams();
            changeImageView.setLayoutParams(changeLayoutParams);
            changeImageView.setVisibility(View.GONE);

            // Converts the 1 dp and 5 dp margins to pixels using the screen density.
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;

            changeLayoutParams.setMargins((int)(1*scale),0,(int)(5*scale),0);

        }

        // The tag holds the current htmlTag markup. A click on the button goes to onClick, which
        // closes the activity.
        customButton.setTag(htmlTag);
        customButton.setOnClickListener(this);

        customButton.setPadding(0,commonLibrary.dpToPx(getApplicationContext(),10),0,0);

        uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
        uploadIndicator.setVisibility(FrameLayout.GONE);
        // An empty listener makes the indicator take clicks, so taps do not reach the views under
        // it while it is shown.
        uploadIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dont disappear
            }
        });

        /* check login state */
        httpDispatcher = new URLHTTPDispatcher();
        // A login-state request is sent through URLHTTPDispatcher with this activity passed in.
        httpDispatcher.sendRequest(this, getApplicationContext(), commonLibrary.cpgUrl+"bbappsA/aes.cfm?&isLogin", true);
    }

    @Override
    protected void onDestroy() {
        // Each teardown step has its own try, so one failure does not skip the steps after it.
        // Removing hideRunnable stops a pending hide from running after the activity is destroyed.
        try{webView.stopLoading();}
        catch(Exception e) {}
        try{webView.setWebViewClient(null);}
        catch (Exception e) {}
        try {webView.destroy();
            webView = null;}
        catch (Exception e) {}
        try {handler.removeCallbacks(hideRunnable);}
        catch (Exception e) {}
        try {handler = null;}
        catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The order is the drawerLayout check on drawerList, then the
        // WebView's history, then finishing the activity. Other keys return false without calling
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            if (drawerLayout.D(drawerList) ) {
                drawerLayout.f(drawerList);
                return true;
            }else if(this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }else {
                boolean notBusy = requestBusy;
                this.finish();
                return true;
            }
        }
        return false;
    }

    private class wvClient extends WebViewClient {
        GeneralWebView activity;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
            return true;
        }
    }

    private class HelloWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(GeneralWebView.this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create().show();

            return true;
        }

        /**
         * OK confirms and Cancel cancels. A cancel from outside the buttons also cancels the
         * result, so the page script is never left waiting.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result)
        {
            new AlertDialog.Builder(GeneralWebView.this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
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
                    .setOnCancelListener(
                            new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    result.cancel();
                                }
                            })
                    .create()
                    .show();

            return true;
        };
    }

    private class HelloWebViewClient extends WebViewClient {

        /**
         * A new Handler and hideRunnable are created on every finished page, and the indicator
         * disappears 500 ms later. onResume runs first to restart cookie sync and refresh the
         * drawer.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            onResume();
            try {
                handler = new Handler();
                hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        uploadIndicator.setVisibility(View.GONE);
                    }
                };
                handler.postDelayed(hideRunnable, 500);
            }catch (Exception e){
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A pending hide is removed before the indicator is shown, so a page that starts right
            // after another finishes does not lose its indicator. Before the first page finishes,
            // handler is null and the failure is swallowed.
            try{handler.removeCallbacks(hideRunnable);}
            catch (Exception e) {}

            uploadIndicator.setVisibility(FrameLayout.VISIBLE);
            // Offline, the view prefers cached copies of pages.
            if (commonLibrary.isNetworkConnected(getApplicationContext())) {
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Replaces the failed page with an empty document and clears urlOverridden.
            view.loadData("", "text/html", "UTF-8");
            urlOverridden = false;
            webView.loadData("","text/html; charset=UTF-8", null);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links are checked in order: the exact storefront address closes the activity, any
            // ".mp4" link goes to a video player, links without ".storefront.example/" open in
            // another app, and the rest load in this view. Because the ".mp4" test comes before
            // the domain test, even a same-site video leaves the WebView.
            urlOverridden = true;
            if (url.toLowerCase().equals("http://www.storefront.example/m")) {
                GeneralWebView.this.finish();
                return true;
            }else if (url.toLowerCase().endsWith(".mp4")) {
                Uri playUri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(playUri, "video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                return true;
            }else if (!url.contains(".storefront.example/")) {
                try {
                    // If no app can handle the link, the error is printed and the link is still
                    // treated as handled.
                    GeneralWebView.this.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }
    }

    @Override
    protected void onPause() {
        // Cookie sync runs only while the activity is in the foreground.
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }

    @Override
    protected void onResume() {
        CookieSyncManager.getInstance().startSync();
        // The redirect, logout and page-finished paths call this method directly, and each of
        // those calls also refreshes the drawer list.
        drawerAdapter.notifyDataSetChanged();
        super.onResume();
    }
}
