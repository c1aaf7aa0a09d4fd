/*
 * Shows the current user's own items in a grid. w0 reads the user id from the cache database,
 * builds the ViewDashPicMine URL from it, and loads that URL with an item layout and width chosen
 * from the cached "tempListLayout" and "imageListWidth2" values. A profile request is sent before
 * this, and afterwards a second request goes to the same URL with "&filter" added. Tapping the
 * post area or the post button passes an intent for PostUserEditProfile to l1 with code 102.
 * Swipe-to-refresh reloads the same URL, and the grid's loading events show and hide the upload
 * indicator.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.e.a.d;

public class CommDetail_5 extends d {

    private CommonLibrary commonLib = new CommonLibrary();
    private String profileUrl;
    private URLHTTPDispatcher profileDispatcher;
    /**
     * Mode 3 with item_3x and width 120 is kept whenever the cache holds no usable value.
     */
    int listMode = 3;
    int itemLayoutId = R.layout.item_3x;
    int imageWidth = 120;
    FrameLayout uploadIndicator;
    SwipeRefreshLayout refreshLayout;
    TextView postButton;
    public String userId;
    /**
     * Passed as the grid's second argument and, plus one, to the edit screen.
     */
    int intentLevel;
    LinearLayout postLayout;
    private GridViewTweet tweetGrid;
    String backGroup = "";
    private URLHTTPDispatcher filterDispatcher;
    /**
     * Built in w0 from profileUrl and empty until then.
     */
    String filterUrl = "";
    String htmlContent = null;

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        g1(true);
        // Inflated without attaching; the container only supplies layout parameters.
        View rootView = inflater.inflate(R.layout.comm_detail_5, container, false);

        return rootView;
    }
    @Override
    public void f0() {
        super.f0();

    }

    @Override
    public void t0(Bundle outState) {
        super.t0(outState);
        outState.putString("html", htmlContent);
    }

    @Override
    public void w0(View v, Bundle savedInstanceState) {
        NetImageView userImage = i().findViewById(R.id.imagePreview2);
        TextView postPost = i().findViewById(R.id.textpostangka);
        TextView postName = i().findViewById(R.id.textnamepost);
        TextView postBio = i().findViewById(R.id.textbiopost);
        postLayout = (LinearLayout)i().findViewById(R.id.lltextpost);
        // Both this area and the post button build the same intent. The override and request URLs
        // point at the profile page, intentLevel goes up by one (0 becomes 1), and backGroup is
        // passed unchanged.
        postLayout.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                Intent intent = new Intent(i().getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                intent.putExtra("overrideURL", commonLib.cpgUrl + "bbappsa/?profile");
                intent.putExtra("requestURL", commonLib.cpgUrl + "bbappsa/?profile");
                intent.putExtra("intentLevel", intentLevel+1);
                intent.putExtra("backGroup", backGroup);
                l1(intent , 102);
            }
        });
        postButton = i().findViewById(R.id.textpost);
        postButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                Intent intent = new Intent(i().getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                intent.putExtra("overrideURL", commonLib.cpgUrl + "bbappsa/?profile");
                intent.putExtra("requestURL", commonLib.cpgUrl + "bbappsa/?profile");
                intent.putExtra("intentLevel", intentLevel+1);
                intent.putExtra("backGroup", backGroup);
                l1(intent , 102);
            }
        });

        profileDispatcher = new URLHTTPDispatcher();
        // This is outside the try, so an exception here escapes the method. The size part looks
        // like "/1080x1920". The reply goes to HTTPRequestCallback, which drops it.
        profileDispatcher.sendRequest(this, i().getApplicationContext(), "http://api.example/bbappsa/?profile2", true, "/"+ commonLib.getDisplayWidth(i())+"x"+ commonLib.getDisplayHeight(i()), "HTTPRequestCallback");

        try {
            filterDispatcher = new URLHTTPDispatcher();
            commonLib.openCacheDatabase(i().getApplicationContext());
            // The finally closes the database even when the read fails. The exception still
            // reaches the outer catch, which then skips the rest of the setup.
            try {
                userId = commonLib.getCacheValue("userid").value;
            } finally {
                commonLib.closeCacheDatabase();
            }

            profileUrl = "http://api.example/bbappsa/?ViewDashPicMine="+userId+"&sizem=yes";




            uploadIndicator = (FrameLayout)i().findViewById(R.id.indi_upload05);
            // Shown before the grid starts loading and hidden again by the loaded listener.
            uploadIndicator.setVisibility(View.VISIBLE);

            commonLib.openCacheDatabase(i().getApplicationContext());

            try {
                // Same key that CommDetail_4's layout button writes. A cached "1" picks item_1x,
                // "3" picks item_3x and any other number item_2x. A missing or non-numeric value
                // throws, the empty catch swallows it, and mode 3 stays.
                listMode = Integer.parseInt(commonLib.getCacheValue("tempListLayout").value);
                switch (listMode){
                    case 1:
                        itemLayoutId = R.layout.item_1x;
                        break;
                    case 2:
                    default:
                        itemLayoutId = R.layout.item_2x;
                        break;
                    case 3:
                        itemLayoutId =R.layout.item_3x;
                        break;
                }
            }
            catch (Exception e1){
            }
            try {
                // Read in its own try so that a bad width keeps the chosen mode; on failure the
                // width stays 120.
                imageWidth = Integer.parseInt(commonLib.getCacheValue("imageListWidth2").value);
            }
            catch (Exception e1){

            }
            commonLib.closeCacheDatabase();


            tweetGrid = (GridViewTweet)i().findViewById(R.id.gvItemListProf);
            // Either way the grid loads profileUrl, with intentLevel and backGroup in the places
            // where CommDetail_4 passes gridPage and filterParams.
            if (profileUrl.contains("http://store.example")) {
                tweetGrid.loadTweetsWithLayout(profileUrl, intentLevel,
                    backGroup,true, itemLayoutId , imageWidth); }
            else{
                tweetGrid.loadTweetsWithLayout(profileUrl, intentLevel, backGroup,
                        true, itemLayoutId, imageWidth);
            }

            tweetGrid.setNumColumns(1);
            refreshLayout = (SwipeRefreshLayout)i().findViewById(R.id.swiperefresh4);
            refreshLayout.setColorScheme(R.color.cyan, R.color.lighterblue, R.color.lightblue, R.color.seablue);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                @Override
                public void onRefresh() {
                    // Reloads with the current fields and then shows the indicator; the spinner
                    // stops in the loaded listener.
                    tweetGrid.loadTweetsWithLayout(profileUrl, intentLevel,
                            backGroup,true, itemLayoutId , imageWidth);
                    uploadIndicator.setVisibility(View.VISIBLE);
                }
            });

            tweetGrid.setOnGridViewURLLoadingEventListener(new GridViewTweet.OnGridViewURLLoadingEventListener() {
                @Override
                public void onLoading() {
                    uploadIndicator.setVisibility(View.VISIBLE);
                }
            } );
            tweetGrid.setOnGridViewURLLoadedEventListener(new GridViewTweet.OnGridViewURLLoadedEventListener() {
                @Override
                public void onLoaded() {
                    uploadIndicator.setVisibility(View.GONE);
                    // Called for the first load and for refreshes alike, so both the indicator and
                    // the swipe spinner are cleared.
                    refreshLayout.setRefreshing(false);
                }
            } );
            tweetGrid.setOnGridViewItemRemovedEventListener(new GridViewTweet.OnGridViewItemRemovedEventListener() {

                @Override
                public void onItemRemoved() {
                    // s0 is called each time the grid reports a removed item.
                    s0();
                }
            } );

            // A listener, even an empty one, makes the indicator clickable, so taps on it are
            // taken by it rather than passing to views underneath.
            uploadIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            if (profileUrl != null) {
                String url = profileUrl;
                // insert "&filter" before the "#" anchor, if there is one
                int startAnchor = url.indexOf("#");
                // For example, "...&sizem=yes#top" becomes "...&sizem=yes&filter#top", while a URL
                // with no "#" simply has "&filter" added at the end.
                if (startAnchor > -1) {
                    String sub1;
                    sub1 = url.substring(0, startAnchor);
                    filterUrl = sub1 + "&filter"+url.substring(startAnchor, url.length());
                }
                else {
                    filterUrl = profileUrl + "&filter";
                }
                // The URL is sent as it is only if it contains the store.example host; otherwise
                // commonLib.cpgAltUrl is put in front of the whole filterUrl. This four-argument
                // sendRequest names no callback method.
                if (filterUrl.contains("http://store.example")) {
                    filterDispatcher.sendRequest(this, i().
                            getApplicationContext(), filterUrl, true);
                } else {
                    filterDispatcher.sendRequest(this, i().
                            getApplicationContext(), commonLib.cpgAltUrl + filterUrl, true);
                }
            }
            // Reached only if every step above succeeded; an exception jumps to the catch and
            // skips this call.
            super.w0(v, savedInstanceState);
        }
        catch (Exception e){
            Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
            Log.e("HTTPCALLBACKERROR_2 2221 line", " line : "+ e.getStackTrace()[0].getLineNumber());
        }
    }

    public void HTTPRequestCallback(String url, String response, String tag) {

    }

    // WebViewClient derived class to handle page loading
    private class MyWebViewClient extends WebViewClient {
        /**
         * Must be set before any callback runs, since cpgUrl and j1 are both reached through it.
         */
        CommDetail_5 owner;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(owner.commonLib.cpgUrl)) {
                if(url.toLowerCase().endsWith(".mp4")) {
                    Uri Linkurl = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Linkurl, "video/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    owner.j1(intent);
                    return true;
                }
                else {
                    view.loadUrl(url);
                    return true;
                }
            }
            view.loadUrl(url);
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        CommDetail_5 owner;

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // The page's script waits until result is settled. The dialog cannot be cancelled, so
            // OK is the only way out and it always confirms.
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
                    .setCancelable(false)
                    .create().show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            // OK confirms and Cancel cancels result. Returning true keeps the WebView from showing
            // its own dialog.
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
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.cancel();
                                }
                            }).create().show();
            return true;
        }
    }
}
