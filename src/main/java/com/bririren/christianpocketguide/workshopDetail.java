/*
 * Shows one article's detail screen: a breadcrumb header built from the "backGroup" extra, two
 * tabs whose pages come from workshopDetailTabsPagerAdapter, and footer buttons for commenting,
 * sharing and opening a map. onCreate reads the intent extras, sets up the drawer and WebView,
 * draws the header and writes a "read" cache entry keyed by the URL path. It then links the
 * TabHost and ViewPager both ways and starts an InetTrigger fetch whose Base64, pipe-separated
 * reply fills the share title, share link and coordinates. HTTPRequestCallback turns server
 * replies into a dialog, and onActivityResult turns a picked image into a rotated, downscaled JPEG
 * in the cache directory for the preview.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Implements View.OnClickListener only to close the screen: onClick finishes the activity whatever
 * view was tapped.
 */
public class workshopDetail extends ActivityTemplate implements View.OnClickListener {

    private CommonLibrary commonLibrary = new CommonLibrary();
    /**
     * Defaults to "0"; onCreate replaces it with the text after "bbappsa/" in requestUrl and uses
     * it to build the detail fetch URL.
     */
    public String newsId = "0";


    /**
     * Fields of the decoded detail reply after splitting on "|"; filled by the InetTrigger
     * listener at the end of onCreate.
     */
    public String[] detailParts = null;
    /**
     * Defaults used by the share and map buttons until the detail fetch replaces them, so a tap
     * before the reply arrives uses these values.
     */
    private String shareTitle = "Christian Pocket Guide";
    private String shareUrl = "http://www.app.example/";

    ImageView previewImage;
    FrameLayout uploadIndicator;

    /**
     * Path of the image chosen in onActivityResult; after compression it is replaced by the path
     * of the cached JPEG copy.
     */
    String imagePath = "unknown";
    ExifInterface exifInterface;
    /**
     * EXIF orientation as text, "0" when unread or missing; parsed with Integer.parseInt to choose
     * the rotation.
     */
    String orientation = "0";

    boolean resultPending = false;

    /**
     * HTML for the title TextView; onCreate empties it and then sets the "Artikel" label before it
     * is displayed.
     */
    String headerHtml = "";

    // Tabs
    private TabHost tabHost;
    private HorizontalScrollView tabScrollView;
    private ViewPager viewPager;

    private workshopDetailTabsPagerAdapter pagerAdapter;


    /**
     * Footer bar, assigned in onCreate; onConfigurationChanged hides it in landscape and shows it
     * otherwise.
     */
    LinearLayout bottomBar;

    /**
     * Filled from detail fields 4 and 5 and formatted into the map destination by the location
     * button.
     */
    private String latitude;
    private String longitude;

    /**
     * Called from onCreate after viewPager is assigned, because the tab change listener forwards
     * every tab switch to the pager.
     */
    private void setupTabs() {

        // set up tabs
        tabHost = (TabHost) findViewById(android.R.id.tabhost);

        tabScrollView = (HorizontalScrollView) findViewById(R.id.horizontalTabScrollViewNews);


        // setup() is required before adding tabs to a TabHost that was found with findViewById
        // rather than hosted by a TabActivity.
        tabHost.setup();

        // Tab order here, Artikel then Komentar, matches pager indices 0 and 1, which both sync
        // listeners rely on.
        workshopDetail.addTab(workshopDetail.this, tabHost, tabHost.newTabSpec("Artikel").setIndicator("Artikel"));
        workshopDetail.addTab(workshopDetail.this, tabHost, tabHost.newTabSpec("Komentar").setIndicator("Komentar"));




        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                // The tab index doubles as the page index, so the pager follows the selected tab.
                int pos = tabHost.getCurrentTab();
                viewPager.setCurrentItem(pos);

                View currentTab = tabHost.getCurrentTabView();
                // Scroll offset that centres the selected tab: a tab at left 300 and width 100 in
                // a 400-wide strip gives 300 - (400 - 100) / 2 = 150.
                int d = currentTab.getLeft()
                        - (tabScrollView.getWidth() - currentTab.getWidth()) / 2;
                tabScrollView.smoothScrollTo(d, 0);
            }
        });

        // Change Tab Apparence

        TabWidget tw = tabHost.getTabWidget();



        // Restyles each indicator with normal-case, normal-weight Holo small text and a custom
        // background; a child without a title view is left unchanged.
        for (int i=0;i<tw.getChildCount();i++){

        View tv = tw.getChildAt(i);
        TextView tw2 = (TextView) tv.findViewById(android.R.id.title);

            if (tw2 != null) {
                tw2.setAllCaps(false);
                tw2.setTypeface(null, Typeface.NORMAL);
                tw2.setTextAppearance(this, android.R.style.TextAppearance_Holo_Small );

                tv.setBackgroundResource(R.drawable.tab_indicator_ab_example);

            }


        }



    }

    /**
     * Attaches a workshopDetailTabFactory as each tab's content before adding, since TabHost
     * rejects a spec that has no content.
     */
    private static void addTab(workshopDetail activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
        tabSpec.setContent(new workshopDetailTabFactory(activity));
        tabHost.addTab(tabSpec);
    }



    //-------HTTP response CallBack----------
    @Override
    public void HTTPRequestCallback(String result, String contentType, String overideUrl) {
        // Replies arrive Base64 encoded; a URL containing "?logout=" is handled as a logout,
        // anything else is shown as a message with its status prefix removed.
        AlertDialog.Builder alertDialog;



        resultPending = false;
        //-----IN case app logout-------
        if (overideUrl.contains("?logout=")==true) {


            // Empties each cached profile field in one session, opening the cache before the
            // writes and closing it after.
            commonLibrary.openCacheDatabase(getApplicationContext());

            commonLibrary.saveCache("islogin", "", "0");
            commonLibrary.saveCache("userid", "", "0");
            commonLibrary.saveCache("namauser", "", "0");
            commonLibrary.saveCache("membersince", "", "0");
            commonLibrary.saveCache("email", "", "0");
            commonLibrary.saveCache("phonenumber", "", "0");

            commonLibrary.saveCache("datebirth", "", "0");
            commonLibrary.saveCache("monthbirth", "", "0");
            commonLibrary.saveCache("yearbirth", "", "0");
            commonLibrary.saveCache("thumbads", "", "0");
            commonLibrary.saveCache("statprofz", "", "0");
            commonLibrary.saveCache("dcoin", "", "0");

            commonLibrary.closeCacheDatabase();

            // A second session stores finishUntilLevel "1", the same key the header buttons write
            // with a computed navigation level.
            commonLibrary.openCacheDatabase(getApplicationContext());
            commonLibrary.saveCache("finishUntilLevel", "1", "0");
            commonLibrary.closeCacheDatabase();

            // onResume is called directly to restart cookie sync and refresh the drawer list after
            // the cache changes.
            onResume();

            drawerAdapter.notifyDataSetChanged();



            final String finalResults2 = new String( Base64.decode(result, Base64.DEFAULT));


            // Logout shows a fixed message; its OK button only calls onResume again.
            alertDialog = new AlertDialog.Builder(this).
                    setTitle(R.string.app_name).
                    setMessage("Berhasil Logout")


                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick (DialogInterface dialog, int whichButton) {
                            // PositiveButton Click

                            onResume();

                        }
                    });

        } else {
            //----IN case another page--

            final String finalResults = new String( Base64.decode(result, Base64.DEFAULT));

            // Text is trimmed and its first two characters dropped, so "1|Saved" shows "Saved"; a
            // trimmed reply shorter than two characters makes substring throw.
            alertDialog = new AlertDialog.Builder(this).
                    setTitle(R.string.app_name).
                    setMessage((finalResults.trim()).substring(2)) // drop the two-character status prefix

                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick (DialogInterface dialog, int whichButton) {
                            // PositiveButton Click





                            String resultCode = finalResults.toLowerCase().trim();

                            // Status is read case-insensitively from the prefix: "1|" returns
                            // searchParams[1] as the "params" extra with RESULT_OK and closes the
                            // screen, "0|" only shows a not-found toast, and any other prefix just
                            // closes the dialog.
                            if (resultCode.startsWith("1|") == true) {

                                resultSet = true;

                                Intent returnIntent = new Intent();
                                // searchParams is built in onCreate by splitting a URL ending in
                                // "|url_callback" on "|".
                                returnIntent.putExtra("params", searchParams[1]);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            } else if (resultCode.startsWith("0|") == true) {

                                Toast.makeText(workshopDetail.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
                            }



                        }
                    });






        }


        // Not cancelable, so the dialog closes only through OK and the status handling above
        // always runs.
        alertDialog.setCancelable(false);

        alertDialog.create().show();

        // Hides the upload overlay once the reply has been shown.
        uploadIndicator.setVisibility(View.GONE);


    }


    /**
     * Returns "0" when the file can't be read or has no orientation tag. Otherwise it returns the
     * raw EXIF orientation text.
     */
    public String readOrientation(String filePath) {
        String orientString = "0";

        try {
            // Also stores the ExifInterface in the field, replacing any earlier instance.
            exifInterface = new ExifInterface(filePath);
            String tagValue = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (tagValue != null) orientString = tagValue;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientString;
    }

    /**
     * Only request code 1 is handled; -1 is Activity.RESULT_OK, so a cancelled pick leaves
     * selectedImage null and nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            Uri selectedImage = null;

            if (data != null) {

                if (resultCode == -1) {
                    selectedImage = data.getData();
                }


                if (selectedImage != null) {

                    // content URIs are resolved to a file path through the MediaStore DATA column,
                    // file URIs give the path directly, and any other scheme keeps the previous
                    // imagePath.
                    if (selectedImage.getScheme().toString().compareTo("content") == 0) {
                        Cursor cursor = getContentResolver().query(selectedImage, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

                        // An empty cursor leaves imagePath unchanged.
                        if (cursor.moveToFirst()) {
                            imagePath = cursor.getString(0);
                        }
                        cursor.close();

                    } else if (selectedImage.getScheme().compareTo("file") == 0) {

                        imagePath = selectedImage.getEncodedSchemeSpecificPart();
                    }


                    //----check orientation----
                    orientation = readOrientation(imagePath);

                    Matrix matrix = new Matrix();

                    // Orientations other than the three rotations, including the "0" default,
                    // leave the matrix as identity; 270 degrees is applied as -90.
                    switch (Integer.parseInt(orientation)) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180f);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90f);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(-90f);
                            break;
                    }


                    // Stops if the file cannot be decoded into a bitmap.
                    Bitmap b = BitmapFactory.decodeFile(imagePath);
                    if (b == null) return;

                    // Scales to a fixed 1024 px width keeping the aspect ratio: 4000x3000 gives
                    // scale 0.256 and 1024x768, and narrower images are enlarged.
                    double scale = (double) 1024 / b.getWidth();

                    b = Bitmap.createScaledBitmap(b, (int) 1024, (int) (b.getHeight() * scale), true);

                    // Rotation is applied after scaling, so a 90 degree turn of 1024x768 yields
                    // 768x1024.
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

                    int origsize = (int) new File(imagePath).length();


                    try {

                        // The file name is the current time in hex, so each pick writes a new file
                        // in the cache directory.
                        File outputFile = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis())+".jpg");

                        OutputStream outStream = new FileOutputStream(outputFile);
                        // JPEG at quality 80; imagePath then points at this compressed copy.
                        b.compress(Bitmap.CompressFormat.JPEG, 80, outStream);

                        imagePath = outputFile.getAbsolutePath();

                        outStream.flush();
                        outStream.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The preview shows the rotated bitmap even when writing the file failed.
                    previewImage.setImageBitmap(b);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            finish();
        } catch (Exception e) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Landscape hides both the footer and the action bar; any other orientation shows them again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        drawerToggle.g(newConfig);

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            bottomBar.setVisibility(View.GONE);
            getActionBar().hide();
        }else{
            bottomBar.setVisibility(View.VISIBLE);

            getActionBar().show();
        }


    }
    /**
     * One breadcrumb entry split on "|"; only index 0, the label, is read.
     */
    String[] headerParts;

    String[] searchParams;

    /**
     * Set when a "1|" reply returns a result and finishes the screen.
     */
    boolean resultSet;


    /**
     * Detail URL from the intent; its path after cpgUrl keys the read entry and the text after
     * "bbappsa/" becomes newsId.
     */
    String requestUrl;
    private CookieManager cookieManager;
    WebView webView;
    private boolean loadError;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Extras read here: requestURL for the detail URL, intentLevel (default 1) as navLevel,
        // and backGroup as the breadcrumb source, made empty when absent.
        try {


            String strTemp2 = commonLibrary.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";
            commonLibrary.splitString(strTemp2, "|");

            // searchParams[1] is what HTTPRequestCallback returns as the "params" result.
            searchParams = commonLibrary.splitString(strTemp2, "|");


            // get params

            Intent callingIntent = getIntent();

            requestUrl = callingIntent.getStringExtra("overrideURL");

            requestUrl = callingIntent.getStringExtra("requestURL");

            navLevel = navLevel = callingIntent.getIntExtra("intentLevel", 1);

            backGroupBase = getIntent().getStringExtra("backGroup");

            requestUrl = callingIntent.getStringExtra("requestURL");


            if (backGroupBase == null) backGroupBase = "";

        } catch (Exception e) {

        }


        // Order matters below: setContentView precedes every findViewById, viewPager is found
        // before setupTabs, and the detail fetch starts last.
        setContentView(R.layout.workshop_detail);

        // CookieSyncManager must be created before onPause and onResume call getInstance on it, or
        // getInstance throws.
        CookieSyncManager.createInstance(this);

        setupDrawer(savedInstanceState);

        this.cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        webView = (WebView) findViewById(R.id.webView01);
        // Links tapped inside the page are loaded in this WebView by HelloWebViewClient rather
        // than handed to a browser.
        webView.setWebViewClient(new workshopDetail.HelloWebViewClient());




        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        String ua = webView.getSettings().getUserAgentString();
        // Appends an app tag to the stock user agent: the URL-encoded Base64 of getMacAddress2,
        // the screen size as WIDTHxHEIGHT and the library version.
        String postfix = ";Android; SAMPLEAPPJAVA/1.0/" + URLEncoder.encode(Base64.encodeToString(commonLibrary.getMacAddress2(this.getApplicationContext()).getBytes(), Base64.DEFAULT)) + "/" + commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this) + "; Mobile;ver" + commonLibrary.version + ";";
        webView.getSettings().setUserAgentString(ua + postfix);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Requests focus on touch down and up; returning false leaves the touch itself to the
        // WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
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

        
        //------HEADER stuff--

        LinearLayout headerViewLayout = (LinearLayout) findViewById(R.id.layoutHeader);

        LayoutInflater mai = LayoutInflater.from(getApplicationContext());

        headerHtml = "";
        // The loop runs to length - 1, so the last comma-separated element of backGroup never gets
        // a header button.
        String[] subSource = commonLibrary.splitString(backGroupBase, ",");
        String headerTrail = "";

        //----loop the group link between tag

        for (int i = 0; i < subSource.length - 1; i++) {
            headerParts = commonLibrary.splitString(subSource[i], "|"); // split between link and related level

            View rowMenu = mai.inflate(R.layout.headerbutton2, null);


            headerTrail = headerTrail + ((i < subSource.length - 1) ? headerParts[0] + " > " : "<b>" + headerParts[0] + "</b>");

            TextView sButton2 = (TextView) rowMenu.findViewById(R.id.textHome);
            // The home text shows only on the first entry (hidden for i > 0 below); tapping it
            // stores finishUntilLevel "1" and calls onResume.
            sButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonLibrary.openCacheDatabase(getApplicationContext());
                    commonLibrary.saveCache("finishUntilLevel", "1", "0");
                    commonLibrary.closeCacheDatabase();
                    onResume();
                }
            });
            sButton2.setTextColor( Color.parseColor("#166665"));

            TextView sButton = (TextView) rowMenu.findViewById(R.id.textviewH);
            sButton.setText(headerParts[0]);
            final int finalI = i;
            // Tapping entry i stores a finishUntilLevel counted back from navLevel: with navLevel
            // 5 and 4 split elements, entry 0 gives 5 - (3 - 0) = 2 and entry 2 gives 4.
            sButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonLibrary.openCacheDatabase(getApplicationContext());
                    commonLibrary.saveCache("finishUntilLevel", String.valueOf(
                            navLevel - (subSource.length - 1 - finalI)),"0");
                    commonLibrary.closeCacheDatabase();

                    onResume();

                }
            });

            sButton.setTextColor(
                    Color.parseColor("#166665"));


            if (i > subSource.length - 2) {
                ImageView triIndi = (ImageView) rowMenu.findViewById(R.id.triangleIndi);
                triIndi.setVisibility(View.INVISIBLE);

            }

            if (i > 0) {
                sButton2.setVisibility(View.GONE);
            }



            headerViewLayout.addView(rowMenu);



            // After the last button (index length - 2) a 10 dp spacer is added to the header.
            if (i == subSource.length - 2) {

                Space space = new Space(getApplicationContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(commonLibrary.dpToPx(getApplicationContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT);
                space.setLayoutParams(layoutParams);
                headerViewLayout.addView(space);
            }

        }


        final HorizontalScrollView headerScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);

        //---auto scroll to the end---
        Handler handler = new Handler();
        // Delayed by 500 ms so the scroll runs after the rows are laid out and can reach the last
        // entry.
        handler.postDelayed(new Runnable() {
            public void run() {
                headerScroll.smoothScrollTo(headerScroll.getRight(), 0);
            }
        }, 500L);

        headerHtml = "<small>Artikel :</small>";


        // Only a URL starting with cpgUrl gives a non-empty key suffix; otherwise the cache key is
        // just "read".
        if (requestUrl != null) {

            String x = "";


            if (requestUrl.startsWith(commonLibrary.cpgUrl)) {

                x = requestUrl.substring(commonLibrary.cpgUrl.length(), requestUrl.length());
            }


            commonLibrary.openCacheDatabase(getApplicationContext());
            commonLibrary.saveCache("read" + x, "0", "0");
            commonLibrary.closeCacheDatabase();


            String[] strTemp = commonLibrary.splitString(requestUrl, "?");

            String strURL = commonLibrary.cpgUrl + "bbappsa/NewsDetail.cfm?" + strTemp[1];


        }


        // footer
        bottomBar = (LinearLayout) findViewById(R.id.customButton00);


        TextView titleText = (TextView) findViewById(R.id.TextView01);



        titleText.setText(Html.fromHtml(headerHtml));


        uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);

        uploadIndicator.setVisibility(View.GONE);

        // The empty click listener makes the overlay consume taps, so views beneath it cannot be
        // clicked while it shows.
        uploadIndicator.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

            }
        });

        //---comm button--
        ImageView commbtn = (ImageView) findViewById(R.id.btn_inscomm);

        // Opens PostCommentNews one navigation level deeper with the same breadcrumb under request
        // code 105, which onActivityResult does not handle.
        commbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(getBaseContext().getApplicationContext(), PostCommentNews.class);

                i.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?insnewscomment=");
                i.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?insnewscomment=");

                i.putExtra("intentLevel", navLevel + 1);
                i.putExtra("backGroup", backGroupBase);

                startActivityForResult(i, 105);




            }
        });

//------- Share-----

        ImageView btnshare = (ImageView) findViewById(R.id.ImageButton02);

        // The share text uses shareTitle and shareUrl as they stand at tap time; an exception
        // while starting the chooser is caught.
        btnshare.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {


                    Intent addIntent = new Intent(Intent.ACTION_SEND);
                    addIntent.setType("text/plain");

                    String shareBody = "Hi,\n\nTeman Anda ingin membagi informasi : " + shareTitle + " dengan Anda.\n\nklik link dibawah ini :\n" + shareUrl;
                    addIntent.putExtra(Intent.EXTRA_SUBJECT, "CPGpray");
                    addIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    startActivity(Intent.createChooser(addIntent, "Share via"));

                } catch (Exception ez) {}

            }
        });


//---------location
        ImageView btnloc = (ImageView) findViewById(R.id.ImageButtonLoc);
        // Builds a maps directions URL to latitude,longitude labelled with shareTitle and targets
        // the Google Maps activity by class name; an exception when starting it is caught.
        btnloc.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {

                    String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s (%s)", latitude, longitude, shareTitle);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);

                } catch (Exception ee) {
                }
            }
        });


        // setup pager
        viewPager = (ViewPager) findViewById(R.id.viewpagerNews);
        setupTabs();

        pagerAdapter = new workshopDetailTabsPagerAdapter(h());

        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two pages, so both pages stay in memory.
        viewPager.setOffscreenPageLimit(3);

        // Page-to-tab sync: the overridden b selects the tab matching the pager's current item,
        // while c and a are empty.
        viewPager
                .setOnPageChangeListener(new ViewPager.j() {

                    @Override
                    public void b(int position, float positionOffset, int positionOffsetPixels) {

                        int selectedItem = viewPager.getCurrentItem();
                        // When the index changes, setCurrentTab fires the tab listener, which sets
                        // the same pager item and recentres the tab strip.
                        tabHost.setCurrentTab(selectedItem);

                    }

                    @Override
                    public void c(int position) {

                    }

                    @Override
                    public void a(int state) {
                    }
                });






        String[] Ids;

        try {

            // Text after "bbappsa/" becomes newsId; on any exception here newsId stays "0".
            Ids = commonLibrary.splitString(requestUrl, "bbappsa/");

            newsId = Ids[1];

        } catch (Exception e) {

        }


        InetTrigger inet0s;
        // The fetch URL is rebuilt from cpgUrl and newsId rather than taken from requestUrl.
        final String strRequest0s = commonLibrary.cpgUrl + "bbappsa/"+ newsId;
        inet0s = new InetTrigger(getApplicationContext(), strRequest0s, false);

        inet0s.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

            @Override
            public void onLoaded(String result1, String contentType, String overideUrl) {
                String NESD;
                // Only text replies are decoded; the reply is Base64 of a pipe-separated record.
                if (contentType.contains("text") == true) {

                // decode orig result and set array
                NESD = new String(Base64.decode(result1, Base64.DEFAULT));
                detailParts = commonLibrary.splitString(NESD, "|");

                    if (detailParts.length > 1) {

                        // Field positions used: 4 latitude, 5 longitude, 0 share title, 12 share
                        // link.
                        latitude = detailParts[4];
                        longitude = detailParts[5];

                        shareTitle = detailParts[0];
                        shareUrl = detailParts[12];

                    }


                } else if (contentType.contains("_ERROR_")) {

                }


            }

        });


        // The listener runs when the reply arrives and only updates fields, not views.
        inet0s.startLoad();

    }

    /**
     * Back closes the screen at once and consumes the key; other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                boolean pending = resultPending;
                finish();
                return true;
        }
        return false;
    }


    //=======web view[----
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);


        }

        /**
         * Cache mode is chosen per page load: normal loading when connected, otherwise cached
         * copies first with the network as fallback.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (commonLibrary.isNetworkConnected(getApplicationContext()) == true) {
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            super.onPageStarted(view, url, favicon);


        }


        /**
         * Every link is reloaded in this same WebView; returning true stops the WebView's default
         * handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loadError = true;


            view.loadUrl(url);

            return true;
        }


        /**
         * On a load error the view is cleared to an empty page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.loadData("", "text/html", "UTF-8");

            loadError = false;

            String ab = "";

            webView.loadData(ab, "text/html; charset=UTF-8", null);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


    }
//-----]end web view

//=======web view[----
    private class wvClient extends WebViewClient
    {
        workshopDetail activity;

        /**
         * Sends each link to an external ACTION_VIEW handler instead of loading it in the WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
            return true;
        }
    }

//---]end web view


    @Override
    protected void onPause() {


        // Cookie sync stops while paused and restarts in onResume.
        CookieSyncManager.getInstance().stopSync();
        super.onPause();

    }

    @Override
    protected void onResume() {
        CookieSyncManager.getInstance().startSync();


        // Refreshes the drawer list on every resume; the header buttons and logout call onResume
        // directly after writing the cache.
        drawerAdapter.notifyDataSetChanged();

        super.onResume();

    }

}
