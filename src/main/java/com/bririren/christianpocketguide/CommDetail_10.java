/*
 * Sets up a grid screen backed by GridViewKitab. w0 reads a list layout value from a cache
 * database, makes the grid load a fixed "kitabtestament" URL from cpgUrl, picks the column count
 * from that URL, and wires two buttons that open other screens through l1 with request codes 102
 * and 1010. The grid's loading and loaded events show and hide loadingIndicator, and the loaded
 * event also stops refreshLayout's refresh. The grid is kept in a static field, which f0 clears.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.e.a.d;

public class CommDetail_10 extends d {
    /**
     * Static, so it is shared by every instance and by the nested client classes.
     */
    static CommonLibrary commonLibrary = new CommonLibrary();

    /**
     * w0 sets url; backGroup stays empty here and is passed to the grid and to both buttons as the
     * start of their backGroup values.
     */
    String url = "", backGroup = "";

    SwipeRefreshLayout refreshLayout;


    String html = null;
    /**
     * Static reference to the grid in the current layout; f0 sets it back to null.
     */
    static GridViewKitab gridView;

    FrameLayout loadingIndicator;

    /**
     * Starts at 0 and w0 increments it before the grid loads, so after the first w0 it is 1 and
     * the opened screens get level + 1 = 2.
     */
    int level;

    /**
     * Defaults that apply when the cache holds no readable value; listLayout is overwritten from
     * "tempListLayout".
     */
    int listLayout = 1;
    int itemLayout = R.layout.item_kitab_5x;
    int imageWidth = 90;


    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        g1(true);
        return inflater.inflate(R.layout.comm_detail_10, container, false);


    }


    @Override
    public void t0(Bundle outState) {
        super.t0(outState);
        outState.putString("html", html);
    }


    /**
     * Has no body, so a reply delivered here changes nothing.
     */
    public void HTTPRequestCallback(String requestUrl, String theResult, String definedReq) {

    }

    @Override
    public void w0(final View v, Bundle savedInstanceState) {

        // Any exception during setup is logged together with the line of its first stack frame,
        // and the superclass w0 at the end of the try is then skipped.
        try {

            new URLHTTPDispatcher();
            String ViewUrl = commonLibrary.cpgUrl + "bbappsa/?ViewdashNews=10&sizem=yes";
            url = commonLibrary.cpgUrl + "bbappsa/?kitabtestament=yes";

            loadingIndicator = (FrameLayout) i().findViewById(R.id.indi_upload9);
            // Hidden at the start; the grid's loading event shows it.
            loadingIndicator.setVisibility(View.GONE);
            level++;


            // The cache database is opened just for the two reads below and closed right after;
            // each read swallows its own parse or lookup failure, so the close still runs.
            commonLibrary.openCacheDatabase(i().getApplicationContext());

            try {
                listLayout = Integer.parseInt(commonLibrary.getCacheValue("tempListLayout").value);
            }catch (Exception ex){}

            try {
                Integer.parseInt(commonLibrary.getCacheValue("imageListWidth").value);
            }catch (Exception ex){}


            commonLibrary.closeCacheDatabase();

            gridView = (GridViewKitab) i().findViewById(R.id.gvItemList10);


            gridView.loadKitab(
                    url,
                    level,
                    backGroup,
                    false,
                    itemLayout,
                    imageWidth,
                    1);

            // The order of tests matters: url was just set to the "kitabtestament=" address, so
            // the grid gets 4 columns, and a URL that holds both "detKitab=" and "kitabtestament="
            // would get 1.
            if(url.contains("detKitab=")){
                gridView.setNumColumns(1);
            }else if(url.contains("kitabtestament=")){
                gridView.setNumColumns(4);
            }else if(!url.contains("detKitab=")){

                gridView.setNumColumns(6);
            }else gridView.setNumColumns(1);


            RelativeLayout buttonHighlight = (RelativeLayout) i().findViewById(R.id.btChangehighlight);
            // Opens KitabFiturList for the viewfiturlist URL with level + 1 and
            // FLAG_ACTIVITY_CLEAR_TOP, passing request code 102 to l1.
            buttonHighlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent theIntent;
                    theIntent = new Intent(i().getApplicationContext(), KitabFiturList.class);
                    theIntent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?viewfiturlist=");
                    theIntent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?viewfiturlist=");
                    theIntent.putExtra("intentLevel", level + 1);
                    // With backGroup empty, the extra starts with a comma: ",View
                    // Highlighted|1|./?viewfiturlist=|...".
                    theIntent.putExtra("backGroup", backGroup + ",View Highlighted|1|./?viewfiturlist=|.|.|res/st_renungan_harian.png");
                    theIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    l1(theIntent,102);
                }
            });

            RelativeLayout buttonSearch = (RelativeLayout) i().findViewById(R.id.btsearch);

            buttonSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Sends level as a string and sends backGroup, under keys ending in "z" unlike
                    // the highlight button's keys, with request code 1010.
                    Intent theIntent = new Intent(i().getApplicationContext(), FilterFormKitab.class);
                    theIntent.putExtra("flgheader", "Search Ayat");
                    theIntent.putExtra("flgform", "search");
                    theIntent.putExtra("intentLevelz", level + "");
                    theIntent.putExtra("backGroupz", backGroup);
                    l1(theIntent, 1010);

                }
            });


            gridView.setOnGridViewURLLoadingEventListener(new GridViewKitab.OnGridViewURLLoadingEventListener() {
                @Override
                public void onUrlLoading() {
                    loadingIndicator.setVisibility(View.VISIBLE);
                }
            });

            gridView.setOnGridViewURLLoadedEventListener(new GridViewKitab.OnGridViewURLLoadedEventListener() {
                @Override
                public void onUrlLoaded() {
                    // Also ends the swipe-refresh animation once a load finishes.
                    loadingIndicator.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                }
            });

            // Registers a listener that overrides nothing.
            gridView.setOnGridViewItemRemovedEventListener(new GridViewKitab.OnGridViewItemRemovedEventListener() {});


            final ImageView imageFilterIcon = (ImageView) i().findViewById(R.id.imageFilterIcon);

            // An empty click listener makes the indicator clickable, so taps on it while it is
            // shown are consumed instead of reaching the views beneath.
            loadingIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            RelativeLayout imageFilter2 = (RelativeLayout) i().findViewById(R.id.imageFilter2);
            imageFilter2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            super.w0(v,savedInstanceState);

        } catch (Exception ex) {
            Log.e("HTTPCALLBACKERROR_2", ex.getLocalizedMessage());
            Log.e("HTTPCALLBACKERROR_2 2221 line", " line : "+ex.getStackTrace()[0].getLineNumber());
        }
    }


    @Override
    public void f0() {
        // Clears the static grid reference after the superclass call, so the class no longer holds
        // the grid.
        super.f0();
        gridView = null;
    }

    private class MyWebViewClient extends WebViewClient {
        CommDetail_10 owner;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            if (url.contains(commonLibrary.cpgUrl)) {
                if (url.toLowerCase().endsWith(".mp4")) {
                    // videos are handed to an external player
                    Uri theUri = Uri.parse(url);
                    Intent videoViewIntent = new Intent();
                    videoViewIntent.setAction(Intent.ACTION_VIEW);
                    videoViewIntent.setDataAndType(theUri, "video/*");

                    // NEW_TASK together with SINGLE_TOP are added to the intent before it is
                    // handed to owner.j1.
                    videoViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    owner.j1(videoViewIntent);
                } else {

                    view.loadUrl(url);
                }

            } else {
                view.loadUrl(url);
                return true;
            }
            return true;
        }
    }

    /**
     * Shows JavaScript alert and confirm as AlertDialogs titled with the app name; the alert
     * cannot be cancelled, and confirm maps OK and Cancel to result.confirm() and result.cancel().
     */
    private class MyWebChromeClient extends WebChromeClient {
        CommDetail_10 owner;

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            new AlertDialog.Builder(owner.i())
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            }).setCancelable(false).create().show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            new AlertDialog.Builder(owner.i())
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.cancel();
                                }
                            }).create().show();
            return true;
        }
    }

}
