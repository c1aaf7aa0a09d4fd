/*
 * Loads a list of entries for one news item and shows each entry as a row in scrollLayout2. w0
 * reads the news id from the requestURL extra, shows the progress overlay and passes this object
 * to a URLHTTPDispatcher request. The response comes back through HTTPRequestCallback, which
 * decodes it and inflates one row per record. A record that carries a "&cpage=" link becomes a
 * next-page button, and clicking it sends another request through the same callback. The two
 * nested classes let a WebView load links and show script alert and confirm boxes as native
 * dialogs.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.e.a.d;

import java.lang.reflect.Array;

public class NewsDetail_2 extends d {

    private CommonLibrary commonLibrary = new CommonLibrary();
    private URLHTTPDispatcher dispatcher;
    private String menuType = "textmenu";
    public String newsId = "0";
    private String requestUrl;
    String htmlContent = null;
    View itemView;
    LinearLayout itemLayout;
    FrameLayout progressLayout;

    /**
     * The dispatcher calls this with the body in str, a label in type and the requested address in
     * url. The progress overlay is hidden first, whatever the result.
     */
    public void HTTPRequestCallback(String str, String type, String url) {
        this.progressLayout.setVisibility(View.GONE);
        if (type.contains("text")) {
            String data = new String(Base64.decode(str, 0));
            // The decoded text holds records split on "," and fields split on "|". Normal rows
            // read fields 0, 2, 4, 5 and 6, so a record with fewer than seven fields throws
            // ArrayIndexOutOfBoundsException.
            String[] tempArR = this.commonLibrary.splitString(data, ",");
            if (url.contains("&cpage=")) {
                // drop the previous "next page" button before appending the new page
                LinearLayout layout = (LinearLayout) i().findViewById(R.id.scrollLayout2);
                // The layout must not be empty: with no children the index is -1 and removeViewAt
                // throws.
                layout.removeViewAt(layout.getChildCount() - 1);
            }
            for (int i = 0; i < tempArR.length; i++) {
                // This array is final because the next-page click listener captures it.
                final String[] tempArR2 = this.commonLibrary.splitString(tempArR[i], "|");
                LinearLayout layout2 = (LinearLayout) i().findViewById(R.id.scrollLayout2);
                LayoutInflater inflater = LayoutInflater.from(i().getApplicationContext());
                if (i == 0) {
                    layout2.getChildCount();
                }
                // The order of checks sets the row kind: a "&cpage=" link comes first, then a lone
                // ".", and any other value gives a normal row.
                if (tempArR2[2].contains("&cpage=")) {
                    this.itemView = inflater.inflate(R.layout.nextbutton2, null);
                    this.itemLayout = (LinearLayout) this.itemView.findViewById(R.id.nextButton02);
                    this.itemLayout.setTag(tempArR2);
                    this.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProgressBar moreProg = (ProgressBar) v.findViewById(R.id.ProgressBar2);
                            // The progress bar's tag marks a request in flight. After the first
                            // click sets it, later clicks do nothing until the error branch clears
                            // it or the button is removed. Nothing here changes menuType from
                            // "textmenu".
                            if (NewsDetail_2.this.menuType.equals("textmenu") && moreProg.getTag() == null) {
                                moreProg.setVisibility(View.VISIBLE);
                                moreProg.setTag("moreButtonOnProgress");
                                NewsDetail_2.this.dispatcher = new URLHTTPDispatcher();
                                // The request URL is cpgUrl plus field 2, which contains
                                // "&cpage=". If the dispatcher hands that URL back, the callback
                                // treats the reply as a page and removes this button.
                                NewsDetail_2.this.dispatcher.sendRequest(NewsDetail_2.this, NewsDetail_2.this.i().getApplicationContext(), NewsDetail_2.this.commonLibrary.cpgUrl + tempArR2[2], true);
                            }
                        }
                    });
                } else if (tempArR2[2].equalsIgnoreCase(".")) {
                    // A "." record becomes a centred "-" row. This branch adds its own view and
                    // leaves itemView unset, so continue skips the shared addView below.
                    View dotView = inflater.inflate(R.layout.custombutton10a, null);
                    LinearLayout dotLayout = (LinearLayout) dotView.findViewById(R.id.customButton00);
                    dotLayout.setTag(tempArR2);
                    TextView tv1 = (TextView) dotView.findViewById(R.id.TextView01);
                    tv1.setText("-");
                    tv1.setGravity(17);
                    layout2.addView(dotView);
                    continue;
                } else {
                    this.itemView = inflater.inflate(R.layout.custombutton17, null);
                    this.itemLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton04);
                    LinearLayout bgRelLi = (LinearLayout) this.itemView.findViewById(R.id.bgRelCom);
                    // The background alternates by record index, counting dot rows too. Index 0
                    // gets #F7F7F7, index 1 gets #FFFFFF, index 2 gets #F7F7F7 again.
                    bgRelLi.setBackgroundColor(Color.parseColor(i % 2 == 0 ? "#F7F7F7" : "#FFFFFF"));
                    bgRelLi.setTag(tempArR2);
                    TextView textView = (TextView) this.itemView.findViewById(R.id.TextView01);
                    TextView textView2 = (TextView) this.itemView.findViewById(R.id.TextView02);
                    TextView textView3 = (TextView) this.itemView.findViewById(R.id.TextView08);
                    textView.setText(tempArR2[0]);
                    textView2.setText(tempArR2[5]);
                    textView3.setText(tempArR2[6]);
                    // The image is loaded only when field 4 is longer than one character, so an
                    // empty or one-character value shows no image.
                    if (tempArR2[4].length() > 1) {
                        ((NetImageView) this.itemView.findViewById(R.id.imageView1)).loadImage(tempArR2[4], false, "roundBitmap");
                    }
                    // For a "JUSTGOBACK" response, fields 0 and 1 are overwritten with
                    // "JUSTGOBACK" and the 1-based position, so the third record gets "3".
                    // bgRelLi's tag is this same array and sees the change. The title was already
                    // shown, so it is unaffected.
                    if (type.contains("JUSTGOBACK")) {
                        if (tempArR2[1].equalsIgnoreCase("1")) {
                            Array.set(tempArR2, 0, new String("JUSTGOBACK"));
                            Array.set(tempArR2, 1, new String(Integer.toString(i + 1)));
                        } else {
                            Array.set(tempArR2, 0, new String("JUSTGOBACK"));
                            Array.set(tempArR2, 1, new String(Integer.toString(i + 1)));
                        }
                    }
                }
                // itemView and itemLayout are fields overwritten on every pass, so only the last
                // row's views stay referenced.
                layout2.addView(this.itemView);
            }
        } else if (type.contains("_ERROR_") && str.equals("_ERROR_") && url.contains("&cpage=")) {
            // This error branch runs only for a failed page request. It clears the progress bar's
            // busy tag so the next-page button can be clicked again.
            ProgressBar moreProg2 = (ProgressBar) ((LinearLayout) i().findViewById(R.id.scrollLayout)).findViewWithTag("moreButtonOnProgress");
            moreProg2.setVisibility(View.INVISIBLE);
            moreProg2.setTag(null);
        }
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        g1(true);
        // The third argument, false, inflates news_detail_2 without attaching it to container.
        return inflater.inflate(R.layout.news_detail_2, container, false);
    }

    @Override
    public void f0() {
        super.f0();
    }

    @Override
    public void t0(Bundle outState) {
        super.t0(outState);
        // The content is saved under "html", but w0 does not read it back.
        outState.putString("html", this.htmlContent);
    }

    @Override
    public void w0(View view, Bundle savedInstanceState) {
        // The requestURL extra must be present; a missing extras bundle throws here.
        this.requestUrl = i().getIntent().getExtras().getString("requestURL");
        try {
            // The id is the second piece of the text after "bbappsa/" when split on "=". If either
            // split gives fewer than two pieces, the catch keeps newsId at "0".
            String[] tempTAR = this.commonLibrary.splitString(this.requestUrl, "bbappsa/");
            String[] tempPAR = this.commonLibrary.splitString(tempTAR[1], "=");
            this.newsId = tempPAR[1];
        } catch (Exception e) {
            // keep the default news id when the URL carries none
        }
        this.progressLayout = (FrameLayout) i().findViewById(R.id.indi_upload2);
        this.progressLayout.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.VISIBLE);
        this.dispatcher = new URLHTTPDispatcher();
        // The comment request is sent with the parsed id, for example newszid=0 when parsing
        // failed.
        this.dispatcher.sendRequest(this, i().getApplicationContext(), this.commonLibrary.cpgUrl + "bbappsa/?viewnewscomment=&newszid=" + this.newsId + "&tab2=yes", true);
        super.w0(view, savedInstanceState);
    }

    /**
     * Every URL is kept inside the same WebView, apart from .mp4 files under cpgUrl. Returning
     * true stops the WebView's own handling after loadUrl is called here.
     */
    private class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.contains(NewsDetail_2.this.commonLibrary.cpgUrl)) {
                if (url.toLowerCase().endsWith(".mp4")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setDataAndType(uri, "video/*");
                    intent.addFlags(805306368);
                    NewsDetail_2.this.j1(intent);
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
            webView.loadUrl(url);
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        private MyWebChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert cannot be cancelled, so its only button always completes the JsResult,
            // which the page's script waits on.
            new AlertDialog.Builder(NewsDetail_2.this.i()).setTitle(R.string.app_name).setMessage(message).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setCancelable(false).create().show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // For a script confirm box, the positive button calls confirm() and the negative
            // button calls cancel(), which gives the script its true or false answer.
            new AlertDialog.Builder(NewsDetail_2.this.i()).setTitle(R.string.app_name).setMessage(message).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            }).create().show();
            return true;
        }
    }
}
