/*
 * Shows a server-backed item list in a GridViewItem and lets the user change its layout, refresh
 * it and search it. w0 does all the setup. It reads the saved layout and image width from the
 * cache database and loads the list with them. It then wires swipe refresh, a button that cycles
 * three item layouts and saves each choice, a keyword search sent by POST, and grid listeners that
 * show or hide the upload indicator. HTTPRequestCallback sorts result strings by content type. The
 * two nested clients send server mp4 links to an external player and show page JavaScript alerts
 * and confirms as native dialogs.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.e.a.d;

import java.net.URLEncoder;

public class CommDetail_2 extends d {

    /**
     * One instance serves every cache open, read, save and close in this class, and also supplies
     * the base URLs and the display size.
     */
    private CommonLibrary commonLibrary = new CommonLibrary();
    private URLHTTPDispatcher httpDispatcher;
    private  PostURLHTTPDispatcher postDispatcher;
    /**
     * Written to the outgoing bundle under the key "html" by t0.
     */
    String html = null;
    private String url;
    private GridViewItem gridView;

    /**
     * The three values 1, 2 and 3 select item_1x, item_2x and item_3x. These defaults match case 3
     * and stay in force when the cache has no usable value.
     */
    int listLayoutType = 3; // list layout type
    int itemLayoutId = R.layout.item_3x; // item layout
    int iconResId = R.drawable.ic_list_1x; // list type icon (1x)
    int imageWidth = 120; // image width

    /**
     * Passed unchanged to every list load, so loads carry an empty query.
     */
    String queryParam = "";
    /**
     * Built in w0 from url, with "&filter" inserted before any '#'.
     */
    String filterUrl = ""; // for filtering

    ImageView submitButton;
    EditText searchText;
    FrameLayout uploadIndicator;
    /**
     * Sent as a search field. fileName adds a file entry to the search only when it differs from
     * "unknown".
     */
    String imageOrientation = "0";
    String fileName = "unknown";
    SwipeRefreshLayout swipeRefresh;
    int pageIndex;

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        g1(true);
        return inflater.inflate(R.layout.comm_detail_2, container, false);
    }

    @Override
    public void f0() {
        super.f0();
    }

    @Override
    public void t0(Bundle outState) {
        super.t0(outState);
        // Stores whatever html holds at that moment, null included.
        outState.putString("html", html);
    }

    @Override
    public void w0(View view, Bundle savedInstanceState) {

        try {
            httpDispatcher = new URLHTTPDispatcher();

            url = commonLibrary.cpgUrl + "bbappsa/?viewdashpic=&sizem=yes";
            uploadIndicator = (FrameLayout)i().findViewById(R.id.indi_upload);

            // Shown for the whole setup and hidden at the end of w0, whether or not the setup
            // threw.
            uploadIndicator.setVisibility(View.VISIBLE);
            // open cache database
            commonLibrary.openCacheDatabase(i().getApplicationContext());
            // Any failure here, such as a missing key, a null value or a non-numeric string, is
            // swallowed and leaves the defaults. The icon always previews the layout the next tap
            // switches to: layout 1 shows the 2x icon and a tap moves to 2x. Any value outside 1
            // to 3 gets the 2x layout and icon.
            try{

                // take string value from cache
                listLayoutType = Integer.parseInt(commonLibrary.getCacheValue("tempListLayout").value);

                switch (listLayoutType) {
                    case 1:
                        itemLayoutId = R.layout.item_1x;
                        iconResId = R.drawable.ic_list_2x;
                        break;
                    case 2:
                        itemLayoutId = R.layout.item_2x;
                        iconResId = R.drawable.ic_list_3x;
                        break;
                    case 3:
                        itemLayoutId = R.layout.item_3x;
                        iconResId = R.drawable.ic_list_1x;
                        break;
                    default:
                        itemLayoutId = R.layout.item_2x;
                        iconResId = R.drawable.ic_list_3x;
                        break;
                }

            }catch (Exception ex){

            }
            // Same silent fallback: if the cached width can't be parsed, imageWidth keeps 120.
            try{
                // take string value from cache
                imageWidth = Integer.parseInt(commonLibrary.getCacheValue("imageListWidth").value);

            }catch (Exception ex){

            }

            // close cache database
            commonLibrary.closeCacheDatabase();

            gridView = (GridViewItem)i().findViewById(R.id.gvItemList);
            // The first load uses the layout and width just read from the cache, so the user's
            // last choice survives a restart.
            gridView.loadUrlWithLayout(url, pageIndex, queryParam, true, itemLayoutId, imageWidth);
            gridView.setNumColumns(1);


            swipeRefresh = (SwipeRefreshLayout) i().findViewById(R.id.swiperefresh4);
            // Implement Swipe Refresh
            swipeRefresh.setColorScheme(R.color.cyan, R.color.lighterblue, R.color.lightblue, R.color.seablue);
            // Each refresh reloads with the current itemLayoutId and imageWidth, so toggled
            // settings carry through refreshes. The spinner is stopped in onUrlLoaded.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    gridView.loadUrlWithLayout(url, pageIndex, queryParam, true, itemLayoutId, imageWidth);
                    uploadIndicator.setVisibility(View.VISIBLE);
                }});

            RelativeLayout changeListButton = (RelativeLayout)i().findViewById(R.id.btChangeView);
            final ImageView listIcon = (ImageView)i().findViewById(R.id.imageListIcon);
            listIcon.setImageResource(iconResId);

            // set click event for change button
            changeListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cycles 3 → 1 → 2 → 3, each time passing the new layout and width to
                    // refreshColumns and setting the icon to the layout after it. From 3 the width
                    // becomes GridView.AUTO_FIT (-1), which is saved and read back as -1 on the
                    // next start.
                    switch (listLayoutType) {
                        case 1:
                            gridView.refreshColumns(R.layout.item_2x, 150);
                            listLayoutType = 2;
                            listIcon.setImageResource(R.drawable.ic_list_3x);
                            // set parameter for preserved variable
                            itemLayoutId = R.layout.item_2x;
                            imageWidth = 150;
                            break;
                        case 2:
                            gridView.refreshColumns(R.layout.item_3x, 120);
                            listLayoutType = 3;
                            listIcon.setImageResource(R.drawable.ic_list_1x);
                            // set parameter for preserved variable
                            itemLayoutId = R.layout.item_3x;
                            imageWidth = 120;
                            break;
                        case 3:
                            gridView.refreshColumns(R.layout.item_1x, GridView.AUTO_FIT);
                            listLayoutType = 1;
                            listIcon.setImageResource(R.drawable.ic_list_2x);
                            // set parameter for preserved variable
                            itemLayoutId = R.layout.item_1x;
                            imageWidth = GridView.AUTO_FIT;
                            break;
                    }

                    // saving preference
                    // open cache database
                    commonLibrary.openCacheDatabase(i().getApplicationContext());

                    // save value to cache
                    commonLibrary.saveCache("tempListLayout", String.valueOf(listLayoutType), "0");
                    commonLibrary.saveCache("imageListWidth", String.valueOf(imageWidth), "0");

                    // close cache database
                    commonLibrary.closeCacheDatabase();

                }
            });


            searchText = (EditText)i().findViewById(R.id.searchingtext);

            // handle submit button click
            submitButton = (ImageView)i().findViewById(R.id.submitFormSearch);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int errorFound =0;
                    String errorMessage = "";

                    // Trimming rejects text that is empty or only whitespace and shows an error
                    // toast instead of sending.
                    if(searchText.getText().toString().trim().equals("")){
                        errorFound = 1;
                        errorMessage += "searching tidak boleh kosong"+"\n";
                    }


                    if (errorFound == 1) {
                        // show toast
                        Toast toast=Toast.makeText(i().getApplicationContext(),errorMessage, Toast.LENGTH_LONG);
                        toast.show();
                    }
                    else
                    {
                        // send search request to server
                        String extraData = "";

                        // extraData holds entries of the form "field=name=value" joined by "<^>".
                        // For the text "a b" with the default fields it becomes
                        // "field=keyword=a+b<^>field=submit_upload=0<^>field=imageOrientation=0<^>".
                        // The keyword is URL-encoded with the single-argument URLEncoder.encode,
                        // which uses the platform default charset.
                        extraData += "field=keyword="+ URLEncoder.encode(searchText.getText().toString())+"<^>";

                        extraData += "field=submit_upload=0"+"<^>";
                        extraData += "field=imageOrientation="+imageOrientation+"<^>";
                        // The optional file entry comes last and has no trailing separator.
                        extraData += (!fileName.equals("unknown") ? "file=filename="+fileName : "");

                        postDispatcher = new PostURLHTTPDispatcher();

                        // The final argument is "/" plus width "x" height from CommonLibrary, for
                        // example "/1080x1920".
                        postDispatcher.sendWithExtraData(CommDetail_2.this, i().getApplicationContext(), commonLibrary.cpgUrl + "bbappsa/?search=", extraData, true, "/"+commonLibrary.getDisplayWidth(i())+ "x" + commonLibrary.getDisplayHeight(i()));
                    }

                }
            });

            gridView.setOnGridViewURLLoadingEventListener(new GridViewItem.OnGridViewURLLoadingEventListener() {
                @Override
                public void onUrlLoading() {
                    // Every list load, including paging and refresh, shows the indicator again.
                    uploadIndicator.setVisibility(View.VISIBLE);
                }});

            gridView.setOnGridViewURLLoadedEventListener(new GridViewItem.OnGridViewURLLoadedEventListener() {
                @Override
                public void onUrlLoaded() {
                    uploadIndicator.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }});

            gridView.setOnGridViewItemRemovedEventListener(new GridViewItem.OnGridViewItemRemovedEventListener() {
                @Override
                public void onItemRemoved() {
                    s0();
                }});


            // set click event for filter button
            ImageView filterIcon = (ImageView)i().findViewById(R.id.imageFilterIcon);

            // A click listener makes the indicator clickable, so taps on it are consumed instead
            // of reaching the views beneath while it is visible.
            uploadIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing for the moment
                }
            });

            RelativeLayout filterButton = (RelativeLayout)i().findViewById(R.id.imageFilter);

            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing for the moment
                }
            });


            if (url != null)
            {
                // prepare filtering
                String tmpUrl = url;
                int position = tmpUrl.indexOf("#");
                String filterTarget = "&filter";
                if (position > -1)
                    filterUrl = tmpUrl.substring(0, position) + filterTarget + tmpUrl.substring( position, tmpUrl.length() );
                else
                    filterUrl = url + filterTarget;

                // A filterUrl containing the fixed host is sent as it is. Otherwise the whole
                // filterUrl, which already starts with cpgUrl, is sent with cpgAltUrl put in front
                // of it.
                if (filterUrl.contains("http://androidapp2.marketplace.example")) {
                    httpDispatcher.sendRequest(this, i().getApplicationContext(),filterUrl, true);
                } else {
                    httpDispatcher.sendRequest(this, i().getApplicationContext(),commonLibrary.cpgAltUrl + filterUrl, true);
                }

            }
            super.w0(view, savedInstanceState);


        } catch (Exception ex) {
            Log.e("HTTPCALLBACKERROR_2", ex.getLocalizedMessage());
            // Logs the source line of the first stack frame as well as the message.
            Log.e("HTTPCALLBACKERROR_2 2221 line", " line" + " : " + ex.getStackTrace()[0].getLineNumber());

        }
        uploadIndicator.setVisibility(View.GONE);
    }

    /**
     * Branch order matters: a contentType containing "text" is Base64-decoded and split on commas
     * even if it also contains "_ERROR_". An error is acted on only when the body is exactly
     * "_ERROR_".
     */
    public void HTTPRequestCallback(String httpResult, String contentType, final String caller) {
        try {

            if (contentType.contains("text"))
            {
                // The decoded bytes are turned into a String with the platform default charset.
                String httpResultDecoded = new String(Base64.decode(httpResult, Base64.DEFAULT));
                commonLibrary.splitString(httpResultDecoded, ",");
            } else if (contentType.contains("_ERROR_")) {
                if (httpResult.equals("_ERROR_")) {


                    // A caller containing "&cpage=" marks a failed paging request. Its progress
                    // bar is found through the "moreButtonOnProgress" tag inside scrollLayout.
                    if (caller.contains("&cpage=")) {
                        // when fail it call this part of code
                        // every page has ProgressBar
                        // retrieve _ProgressBar that used
                        LinearLayout wv = (LinearLayout)i().findViewById(R.id.scrollLayout);
                        ProgressBar progressBar = (ProgressBar)wv.findViewWithTag("moreButtonOnProgress");

                        // set visibility progressBar to false
                        progressBar.setVisibility(View.INVISIBLE);

                        // remove tag from button
                        progressBar.setTag(null);

                    }

                }

            }
        } catch (Exception ex) {
            Log.e("HTTPCALLBACKERROR", ex.getLocalizedMessage());
            Log.e("HTTPCALLBACKERROR 2221 line", " line" + " : " + ex.getStackTrace()[0].getLineNumber());

        }
    }


    /**
     * Only cpgUrl links ending in ".mp4", compared in lower case, are handed to an external video
     * viewer through owner.j1. Every other link is loaded in the same WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        CommDetail_2 owner;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.contains(owner.commonLibrary.cpgUrl)) {
                if (url.toLowerCase().endsWith(".mp4")) {
                    Uri uri = Uri.parse(url);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    // NEW_TASK lets the viewer start in its own task, and SINGLE_TOP reuses the
                    // viewer if it is already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    owner.j1(intent);

                } else {
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
            // Returning true cancels the WebView's own navigation, which is why each branch that
            // stays in the WebView calls loadUrl itself.
            return true;
        }
    }

    /**
     * Returning true from both handlers tells the WebView the dialog is handled. The page's script
     * stays blocked until the JsResult is confirmed or cancelled.
     */
    private class MyWebChromeClient extends WebChromeClient  {
        CommDetail_2 owner;

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result)
        {
            // The alert can't be cancelled, so OK is the only way out, and it always calls
            // result.confirm and releases the page.
            new AlertDialog.Builder(owner.i())
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
        {
            // OK confirms and Cancel cancels, so the page's confirm() call gets true or false
            // respectively.
            new AlertDialog.Builder(owner.i())
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    result.cancel();
                                }
                            })
                    .create()
                    .show();
            return true;
        }

    }

}
