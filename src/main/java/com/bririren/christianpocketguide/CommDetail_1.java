/*
 * Shows a paged list of rows that are fetched over HTTP and decoded from Base64 text. w0 builds
 * the first request URL and passes this object to URLHTTPDispatcher, whose reply comes back
 * through HTTPRequestCallback. That method appends one view per record to scrollLayout2 and hides
 * the loading indicator. A record whose link holds "&cpage=" becomes a next-page button at the
 * bottom, and touching the scroll view near its end clicks that button, so each later page
 * replaces the button with its rows and a new button. A tag on the button's progress bar stops a
 * second next-page request from starting while one is running.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import b.e.a.d;

import java.lang.reflect.Array;

public class CommDetail_1 extends d implements View.OnTouchListener {
    /**
     * Holds the most recent dispatcher; w0 and every next-page click replace it with a new one.
     */
    private URLHTTPDispatcher dispatcher;
    private CommonLibrary commonLibrary = new CommonLibrary();
    /**
     * Query part that w0 appends after "bbappsa/" in the first request URL.
     */
    public String statusParam = "0";

    private String requestUrl;
    /**
     * A row click sets this to 4, so the opened screen receives 5 as its intentLevel.
     */
    private int intentLevel = 1;
    /**
     * Written into the saved state under "html" by t0; nothing in this class assigns it.
     */
    String htmlContent = null;

    /**
     * Turns every link the WebView tries to open into an ACTION_VIEW intent handed to owner.j1,
     * and returns true so the WebView does not load the link itself.
     */
    private class myWebViewClient extends WebViewClient {
        CommDetail_1 owner;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            owner.j1(sendIntent);
            return true;
        }
    }

    /**
     * Replaces JavaScript alert and confirm with AlertDialogs titled with the app name; returning
     * true tells the WebView the dialog is handled, and the script waits until result.confirm() or
     * result.cancel() is called.
     */
    private class MyWebChromeClient extends WebChromeClient {
        CommDetail_1 owner;

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            // The dialog is not cancelable, so OK is the only way to release the alert, through
            // result.confirm().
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

    /**
     * Frame indi_upload01, found through i() in w0; it is shown when the first request starts and
     * hidden when a reply is handled.
     */
    FrameLayout loadingIndicator;


    /**
     * Calls g1(true) and inflates comm_detail_1 with attachToRoot false, so the returned view is
     * not yet added to container.
     */
    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle b) {
        g1(true);
        View v = inflater.inflate(R.layout.comm_detail_1, container, false);

        return v;
    }

    /**
     * Handles a finished request. When key contains "text", zType is Base64 text made of records
     * split by "," and fields split by "|". Fields used: [1] type ("B" is a banner), [2] a link
     * relative to cpgAltUrl ("&cpage=" marks the next-page record, "." skips the row), [4] image,
     * [8] icon, [10] HTML heading with [0] as fallback. A short record throws, and the catch stops
     * the loop, so rows already added stay and the loading indicator stays visible.
     */
    public void HTTPRequestCallback(String zType, String key, String url) {
        try {

            if (key.contains("text")) {

                // The decoded bytes become a String in the platform default charset.
                byte[] data = Base64.decode(zType, Base64.DEFAULT);
                String text = new String(data);
                String[] Strings = commonLibrary.splitString(text, ",");

                // A page fetched through a next-page link arrives while the old button is still
                // the last child, so it is dropped before the new rows are added.
                if (url.contains("&cpage=")) {
                    LinearLayout l2 = (LinearLayout) i().findViewById(R.id.scrollLayout2);
                    // getChildCount() - 1 is the index of the last child; with 5 children, index 4
                    // is removed.
                    int totalViews = l2.getChildCount() - 1;
                    l2.removeViewAt(totalViews);  // button is removed and add again at the bottom
                }


                for (int i = 0; i < Strings.length; i++) {

                    String[] flds = commonLibrary.splitString(Strings[i], "|");

                    LinearLayout l1 = (LinearLayout) i().findViewById(R.id.scrollLayout2);

                    LayoutInflater inflater = LayoutInflater.from(i().getApplicationContext());
                    int j = 0;
                    if (i == 0) {
                        j = l1.getChildCount();
                    }

                    if (flds[2].contains("&cpage=")) {
                        // next button
                        View more = currentView = inflater.inflate(R.layout.nextbutton2, null);
                        LinearLayout cardLayout = nextButton = (LinearLayout) more.findViewById(R.id.nextButton02);
                        cardLayout.setTag(flds);

                        cardLayout.setBackgroundColor(Color.parseColor("#ECEBCC"));

                        cardLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ProgressBar mpProgressbar1 = (ProgressBar) v.findViewById(R.id.ProgressBar2);

                                // the tag marks a request for the next page that is still running
                                if (mpProgressbar1.getTag() == null) {
                                    mpProgressbar1.setVisibility(View.VISIBLE);
                                    mpProgressbar1.setTag("moreButtonOnProgress");
                                    // The reply to this request reaches HTTPRequestCallback with a
                                    // url that contains "&cpage=", which triggers the button
                                    // removal above.
                                    dispatcher = new URLHTTPDispatcher();
                                    dispatcher.sendRequest(CommDetail_1.this, i().getApplicationContext(), commonLibrary.cpgAltUrl + flds[2], true);
                                }

                            }
                        });

                        l1.addView(more);

                    } else if (flds[1].equals("B")) {
                        // if its a Banner
                        BannerViewImage bv = new BannerViewImage(i().getApplicationContext(),
                                flds[2], 0);

                        l1.addView(bv);

                    } else {

                        // A link of exactly "." (any case) adds no row, but i still advances; the
                        // stripe color follows i, so if record 1 is skipped, records 0 and 2 both
                        // get the even-row color.
                        if (flds[2].equalsIgnoreCase(".")) {
                            continue;
                        }

                        // Initialise Main View
                        View view = currentView = inflater.inflate(R.layout.custombutton12, null);
                        // Initialise Main View Layout
                        nextButton = (LinearLayout) view.findViewById(R.id.customButton04);
                        // Set Main View Layout
                        LinearLayout layLoty = (LinearLayout) view.findViewById(R.id.bgRelCom);
                        layLoty.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
                        layLoty.setTag(flds);


                        // Opens DetailCommunity2 with the record's link as both overrideURL and
                        // requestURL, and with a backGroup made of a fixed record, a comma, and
                        // this record joined again with "|".
                        layLoty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The record is read from the tag, which holds the same array as
                                // flds, so any change the JUSTGOBACK step below makes is what a
                                // later click sends.
                                String[] flds = (String[]) layLoty.getTag();

                                intentLevel = 4;
                                Intent theIntent;

                                theIntent = new Intent(i().getApplicationContext(), DetailCommunity2.class);
                                theIntent.putExtra("intentLevel", intentLevel + 1);
                                theIntent.putExtra("overrideURL", commonLibrary.cpgAltUrl + flds[2]);
                                theIntent.putExtra("requestURL", commonLibrary.cpgAltUrl + flds[2]);
                                String backGroundURL = "Komunitas Contoso|1|bbappsa/?rpgcom=|.|ic_1_4.png";
                                String flddd = commonLibrary.joinStrings(flds, "|");
                                theIntent.putExtra("backGroup", backGroundURL + "," + flddd);
                                i().startActivity(theIntent);
                            }
                        });


                        TextView headingText = (TextView) view.findViewById(R.id.TextView01);

                        TextView subHeading = (TextView) view.findViewById(R.id.TextView02);
                        TextView formattedDateTxt = (TextView) view.findViewById(R.id.TextView08);

                        // A record with fewer than 11 fields throws here, and the heading falls
                        // back to flds[0] without ending the loop.
                        try{
                            Spanned result = Html.fromHtml(flds[10]);
                            headingText.setText(result);
                        }catch (Exception e){
                            headingText.setText(flds[0]);
                        }

                        // flds[5] and flds[6] must exist even though both views are hidden next; a
                        // shorter record throws into the outer catch and ends the page.
                        subHeading.setText(flds[5]);
                        formattedDateTxt.setText(flds[6]);

                        subHeading.setVisibility(View.GONE);
                        formattedDateTxt.setVisibility(View.GONE);


                        // A length above 1 treats both an empty value and a single character such
                        // as "." as no image.
                        if (flds[4].length() > 1) {
                            NetImageView imageView = (NetImageView) view.findViewById(R.id.imageView1);
                            imageView.loadImage(flds[4],false);
                        }


                        NetImageView icon = (NetImageView) view.findViewById(R.id.imageView2);

                        if (flds[8].length() > 1) {
                            icon.loadImage(flds[8],false);
                            icon.setVisibility(View.VISIBLE);
                        } else {
                            icon.setVisibility(View.GONE);
                        }


                        // With "JUSTGOBACK" in key, fields 0 and 1 become "JUSTGOBACK" and the
                        // 1-based record index, so record i=2 gets "3". This runs after the views
                        // read their values, so only the tag array, and through it a later click,
                        // sees the change.
                        if (key.contains("JUSTGOBACK")) {
                            if (flds[1].equalsIgnoreCase("1")) {
                                Array.set(flds, 0, new String("JUSTGOBACK"));
                                Array.set(flds, 1, new String(Integer.toString(i + 1)));
                            } else {
                                Array.set(flds, 0, new String("JUSTGOBACK"));
                                Array.set(flds, 1, new String(Integer.toString(i + 1)));
                            }
                        }
                        l1.addView(view);

                    }
                }
                // Reached only when every record was handled without an exception.
                loadingIndicator.setVisibility(View.GONE);
            } else if (key.contains("_ERROR_")) {
                if (zType.equals("_ERROR_")) {
                    // For a failed next-page request, the running progress bar is found by its tag
                    // and reset, so the button can be clicked again.
                    if (url.contains("&cpage=")) {
                        LinearLayout l2 = (LinearLayout) i().findViewById(R.id.scrollLayout);
                        ProgressBar mpProgressbar1 = (ProgressBar) l2.findViewWithTag("moreButtonOnProgress");
                        mpProgressbar1.setVisibility(View.INVISIBLE);
                        mpProgressbar1.setTag(null);
                        loadingIndicator.setVisibility(View.GONE);
                    } else loadingIndicator.setVisibility(View.GONE);
                } else loadingIndicator.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Errors are only logged; views added before the failure stay, and the indicator keeps
            // its current visibility.
            Log.e("HTTPCALLBACKERROR", ex.getLocalizedMessage());
        }
    }
    /**
     * Last row or button view built by HTTPRequestCallback.
     */
    View currentView;
    /**
     * Last button layout that was built; onTouch reassigns it to the next-page button it finds.
     */
    LinearLayout nextButton;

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
    public void w0(final View v, Bundle savedInstanceState) {

        // The starting intent must carry extras, or getExtras() returns null and this line throws.
        requestUrl = i().getIntent().getExtras().getString("requestURL");

        loadingIndicator = (FrameLayout) i().findViewById(R.id.indi_upload01);

        loadingIndicator.setVisibility(View.VISIBLE);

        try {
            // If the split gives no second part, reading sa[1] throws and statusParam stays "0",
            // so the request ends in "bbappsa/0"; otherwise it ends in
            // "bbappsa/?viewdashstatus2=".
            String[] sa = commonLibrary.splitString(requestUrl, "bbappsa/");
            statusParam = sa[1];
            statusParam = "?viewdashstatus2=";
        } catch (Exception ex) {

        }

        dispatcher = new URLHTTPDispatcher();
        dispatcher.sendRequest(this, i().getApplicationContext(), commonLibrary.cpgAltUrl + "bbappsa/"+statusParam, true);


        ScrollView scrollView = (ScrollView) i().findViewById(R.id.scrollView2);
        scrollView.setOnTouchListener(this);


        super.w0(v,savedInstanceState);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        LinearLayout l2 = (LinearLayout) v.findViewById(R.id.scrollLayout2);

        try {
            // near the bottom of the list: load the next page
            if (l2.getHeight() - v.getScrollY() < (v.getHeight() + v.getHeight()/2)) {

                // On the last page no button exists, so nextButton becomes null and the empty
                // catch absorbs the exception from the next line; sound is turned off so the
                // programmatic click is silent.
                nextButton = (LinearLayout) v.findViewById(R.id.nextButton02);
                nextButton.setSoundEffectsEnabled(false);
                nextButton.performClick();
            }
        } catch (Exception ex) { }
        return false;
    }


}
