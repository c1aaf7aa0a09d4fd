/*
 * Shows the dashboard feed as news items in a GridViewNews and lets the user cycle between three
 * item layouts, whose choice and image width persist in CommonLibrary's cache database. w0
 * restores the saved layout and width, starts the first load, and registers listeners for
 * pull-to-refresh, the layout toggle and the grid's loading, loaded and item-removed events. The
 * upload indicator appears when a load starts and is hidden, along with the refresh spinner, once
 * the grid reports the load is done. Every cache access opens the cache database first and closes
 * it afterwards.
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

public class CommDetail_7 extends d {

    int level;
    /**
     * Layout mode: 1, 2 or 3, for item_news_1x, item_news_2x and item_news_3x; the toggle cycles 1
     * to 2 to 3 to 1.
     */
    int listLayoutMode = 1;
    /**
     * Icon for the mode a tap switches to: mode 1 shows ic_list_2x, mode 2 shows ic_list_3x, mode
     * 3 shows ic_list_1x.
     */
    int listIconRes = R.drawable.ic_list_2x;
    /**
     * Current item layout; unlike the tweet screen, refreshes reuse it, so a refresh keeps the
     * layout the user picked.
     */
    int itemLayoutRes = R.layout.item_news_1x;
    /**
     * -1 for 1x, 150 for 2x, 120 for 3x when set by the toggle; also reused by refreshes.
     */
    int imageListWidth = -1;
    String backGroup = "";

    FrameLayout uploadIndicator;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Static and assigned only in w0; the listeners below reach it through this field.
     */
    static GridViewNews newsGrid;

    static CommonLibrary commonLibrary = new CommonLibrary();
    static String dashUrl;

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Calls g1(true), then inflates comm_detail_7 with attachToRoot false, leaving the view
        // unattached to container.
        g1(true);

        return inflater.inflate(R.layout.comm_detail_7, container, false);
    }

    @Override
    public void f0() {

        super.f0();

    }

    String savedHtml = null;

    @Override
    public void t0(Bundle outState) {
        // Lets the superclass write its state first, then stores savedHtml under the key "html".
        super.t0(outState);

        outState.putString("html", savedHtml);
    }

    @Override
    public void w0(View view, Bundle savedInstanceState) {

        // Any exception below is logged and the rest of the wiring, including super.w0, is
        // skipped.
        try {

            URLHTTPDispatcher httpDispatcher = new URLHTTPDispatcher();

            dashUrl = commonLibrary.cpgUrl + "bbappsa/?ViewdashNews=3&sizem=yes";

            uploadIndicator = (FrameLayout) i().findViewById(
                    R.id.indi_upload7);

            // Hidden until the grid's loading listener shows it.
            uploadIndicator.setVisibility(View.GONE);

            // set the layout
            commonLibrary.openCacheDatabase(
                    this.i().getApplicationContext());

            // A missing or non-numeric saved mode leaves mode 1 with item_news_1x and ic_list_2x.
            try {
                listLayoutMode = Integer.parseInt(
                        commonLibrary.getCacheValue("tempListLayout").value);

                // Sets both the item layout and the icon; default shares the case 2 branch, so a
                // stored 7 loads item_news_2x with ic_list_3x while listLayoutMode stays 7.
                switch (listLayoutMode) {
                    case 1:// 1x
                        itemLayoutRes = R.layout.item_news_1x;
                        listIconRes = R.drawable.ic_list_2x;
                        break;
                    case 2:// 2x
                    default:
                        itemLayoutRes = R.layout.item_news_2x;
                        listIconRes = R.drawable.ic_list_3x;
                        break;
                    case 3:// 3x
                        itemLayoutRes = R.layout.item_news_3x;
                        listIconRes = R.drawable.ic_list_1x;
                        break;
                }
            } catch (Exception e) {

            }

            try {
                // A missing or unparsable width keeps -1.
                imageListWidth = Integer.parseInt(
                        commonLibrary.getCacheValue("imageListWidth").value);
            } catch (Exception e) {

            }

            commonLibrary.closeCacheDatabase();

            newsGrid = (GridViewNews) i().findViewById(
                    R.id.gvItemList6);

            // start the run
            newsGrid.loadQueryStyled(dashUrl, level, backGroup, false,
                    itemLayoutRes, imageListWidth);

            // One column in every mode; only the item layout and the width change.
            newsGrid.setNumColumns(1);

            // setup the refresh layout
            swipeRefresh = (SwipeRefreshLayout) i().findViewById(
                    R.id.swiperefresh17);

            swipeRefresh.setColorScheme(R.color.cyan, R.color.lighterblue,
                    R.color.lightblue, R.color.seablue);

            // On pull-to-refresh, reloads with the refresh flag set and the current layout and
            // width, shows the indicator and calls CommDetail.hideFloatingPanel(); onLoaded stops
            // the spinner.
            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.j() {

                        @Override
                        public void a() {

                            // reload the grid view
                            newsGrid.loadQueryStyled(dashUrl, level,
                                    backGroup, true, itemLayoutRes,
                                    imageListWidth);

                            // show load indicator
                            uploadIndicator.setVisibility(View.VISIBLE);

                            CommDetail.hideFloatingPanel();
                        }
                    });

            // initialize the change view button
            RelativeLayout btnChangeView = (RelativeLayout) i().findViewById(
                    R.id.btChangeView);

            // Final so the toggle's click listener can capture it.
            final ImageView listIconView = (ImageView) i().findViewById(
                    R.id.imageListIcon2);
            listIconView.setImageResource(listIconRes);

            btnChangeView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Each branch reloads the grid in the next layout, shows the icon of the mode
                    // after that and advances the mode; for example, from mode 2 the grid gets
                    // item_news_3x at width 120 and the icon becomes ic_list_1x. A mode outside 1
                    // to 3 matches no branch and is just saved again.
                    if (listLayoutMode == 1) { // switch to 2x
                        itemLayoutRes = R.layout.item_news_2x;
                        imageListWidth = 150;

                        newsGrid.reload(R.layout.item_news_2x, 150);

                        listIconView.setImageResource(R.drawable.ic_list_3x);

                        listLayoutMode = 2;

                    } else if (listLayoutMode == 2) {// switch to 3x
                        itemLayoutRes = R.layout.item_news_3x;
                        imageListWidth = 120;

                        newsGrid.reload(R.layout.item_news_3x, 120);

                        listIconView.setImageResource(R.drawable.ic_list_1x);

                        listLayoutMode = 3;

                    } else if (listLayoutMode == 3) { // switch to 1x
                        itemLayoutRes = R.layout.item_news_1x;
                        imageListWidth = -1;

                        newsGrid.reload(R.layout.item_news_1x, -1);

                        listIconView.setImageResource(R.drawable.ic_list_2x);

                        listLayoutMode = 1;
                    }

                    // Saves the new mode and width as strings, so the next w0 restores them.
                    commonLibrary.openCacheDatabase(i()
                            .getApplicationContext());
                    commonLibrary.saveCache("tempListLayout",
                            String.valueOf(listLayoutMode), "0");

                    commonLibrary.saveCache("imageListWidth",
                            String.valueOf(imageListWidth), "0");

                    commonLibrary.closeCacheDatabase();

                }
            });

            newsGrid
                    .setOnGridViewURLLoadingEventListener(
                            new GridViewNews.OnGridViewURLLoadingEventListener() {

                                @Override
                                public void onLoading() {
                                    // Shown whenever the grid starts a URL load.
                                    uploadIndicator.setVisibility(View.VISIBLE);
                                }
                            });

            newsGrid.setOnGridViewURLLoadedEventListener(
                    new GridViewNews.OnGridViewURLLoadedEventListener() {

                        @Override
                        public void onLoaded() {

                            // Ends both the initial load and any pull-to-refresh by hiding the
                            // indicator and stopping the spinner.
                            uploadIndicator.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);

                        }
                    });

            newsGrid
                    .setOnGridViewItemRemovedEventListener(
                            new GridViewNews.OnGridViewItemRemovedEventListener() {

                                @Override
                                public void onItemRemoved() {

                                    // Called each time the grid reports that an item was removed.
                                    s0();
                                }
                            });

            final ImageView imageFilterIcon = (ImageView) i().findViewById(
                    R.id.imageFilterIcon);

            // swallow taps on the load indicator
            uploadIndicator.setOnClickListener(new View.OnClickListener() {

                // The empty listener makes the indicator clickable, so it consumes taps while
                // visible.
                @Override
                public void onClick(View v) {
                }
            });

            RelativeLayout btnFilter = (RelativeLayout) i().findViewById(
                    R.id.imageFilter2);
            btnFilter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            // Reached only when all the wiring above succeeded.
            super.w0(view, savedInstanceState);
        }
        catch (Exception e) {

            Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
            Log.e("HTTPCALLBACKERROR_2 2221 line",
                    " line : " + (e.getStackTrace()[0].getLineNumber()));
        }
    }

    public void HTTPRequestCallback(String postResult, String fullURL,
            String intentName) {

    }

    /**
     * Turns page JavaScript alert and confirm calls into native dialogs titled with the app name;
     * fragment must be set before either method runs, because both dereference it.
     */
    private class MyWebChromeClient extends WebChromeClient {

        CommDetail_7 fragment;

        /**
         * Returning true means the app handles the alert; the script resumes only when OK calls
         * result.confirm(), and the dialog cannot be cancelled.
         */
        public boolean onJsAlert(WebView view, String url, String message,
                final JsResult result) {

            new AlertDialog.Builder(fragment.i())
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false).create().show();

            return true;
        }

        /**
         * OK confirms and Cancel cancels, which decides what the page's confirm() call returns.
         */
        public boolean onJsConfirm(WebView view, String url, String message,
                final JsResult result) {
            new AlertDialog.Builder(fragment.i())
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
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    result.cancel();
                                }
                            })
                    .create().show();
            return true;
        }
    }

    /**
     * WebViewClient subclass loads hyperlinks in the existing WebView; .mp4
     * links on the app's host are handed to a video player instead
     */
    private class MyWebViewClient extends WebViewClient {

        CommDetail_7 fragment;

        /**
         * All branches return true, so every non-video link is loaded through loadUrl in this
         * WebView. The host test matches cpgUrl anywhere in the URL, and the lowercase comparison
         * also catches ".MP4".
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(commonLibrary.cpgUrl)) {
                if (url.toLowerCase().endsWith(".mp4")) {
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(webpage, "video/*");
                    // NEW_TASK is set because the intent is started through the fragment's j1;
                    // SINGLE_TOP reuses a player that is already on top.
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    fragment.j1(intent);

                    return true;
                }
                else {
                    view.loadUrl(url);
                    return true;
                }
            }
            else {
                view.loadUrl(url);
                return true;
            }
        }
    }
}
