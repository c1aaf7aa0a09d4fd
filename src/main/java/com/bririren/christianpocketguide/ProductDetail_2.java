/*
 * Shows a product's title and one HTML tab. w0 sends the tab2 request for the product id in the
 * "requestURL" extra through URLHTTPDispatcher. HTTPRequestCallback decodes the Base64 text,
 * splits it on "{|||}", sets the title from field 0 and loads field 5 into webView2. Links and
 * JavaScript dialogs are handled the same way as in ProductDetail_1, but the HTML is not kept for
 * a saved state, so every recreation requests it again.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import b.e.a.d;

public class ProductDetail_2 extends d {

	private URLHTTPDispatcher dispatcher;
	private CommonLibrary commonLibrary = new CommonLibrary();
	
	@Override
	public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.product_detail_2, container,false);
	}


	@Override
	public void w0(View view, Bundle savedState) {
		// Get the url info string to build the actual URL to be called
		String requestUrl = i().getIntent().getExtras().getString("requestURL");

		dispatcher = new URLHTTPDispatcher();
		// tab2 selects this page's content; the same id with tab1 and tab3 serves the other
		// product screens.
		dispatcher.sendRequest(this, i().getApplicationContext(), commonLibrary.appUrl + "bbappsa/?prodzid=" + requestUrl + "&tab2" , true);
		super.w0(view, savedState);
	}


	/**
	 * Reads fields 0 and 5 of the split response, so the decoded text must hold at least six
	 * fields.
	 */
	public void HTTPRequestCallback(String HTTPResponse, String HTTPContentType, String HTTPStatusCode) {

		String rP[] = null;
		// Only a content type containing "text" is decoded; any other, such as "_ERROR_", returns
		// early.
		if (HTTPContentType.contains("text")) {		// no error
			HTTPResponse = new String(Base64.decode(HTTPResponse,Base64.DEFAULT));
			rP = commonLibrary.splitString(HTTPResponse, "{|||}");
		} else {
			// No response returned
			return;
		}
			
		// The clients are set before any content loads, so they handle the first link the user
		// taps.
		WebView detailWV = (WebView) i().findViewById(R.id.webView2);		
		detailWV.getSettings().setJavaScriptEnabled(true);
        detailWV.setWebViewClient(new MyWebViewClient());
		detailWV.setWebChromeClient(new MyWebChromeClient());		// for the button popups

		// Disable long clicks on the WebView
		detailWV.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
			    return true;
			  }
			});
		detailWV.setLongClickable(false);
		
		TextView prodDetailTitleTV = (TextView) i().findViewById(R.id.prodDetail2_title);
		prodDetailTitleTV.setText(Html.fromHtml(rP[0]));

		// With a null base URL, the content loads as about:blank.
		detailWV.loadDataWithBaseURL(null, rP[5], "text/html", "utf-8", null);
	}

	/**
	 * Returns true in every branch, so the WebView never follows a link on its own. .mp4 links
	 * containing siteUrl are passed to j1 as a video view intent, and all others load in place.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.contains(commonLibrary.siteUrl)) {
				// show mp4 video streams in mobile device media player
				if (url.toLowerCase().endsWith(".mp4")) {
					Uri uriUrl = Uri.parse(url);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uriUrl , "video/*");
					// NEW_TASK starts the player in its own task; SINGLE_TOP reuses it if it is
					// already on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					j1(intent);
					return true;
				} else {
			        view.loadUrl(url);
			        return true;
				}
			} else {
		        view.loadUrl(url);
		        return true;
			}
	    }
	}

	/**
	 * Native dialogs titled with the app name replace JavaScript alert and confirm; every button
	 * path answers result so the page's script resumes.
	 */
	private class MyWebChromeClient extends WebChromeClient {
	    @Override
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
	        new AlertDialog.Builder(i())
	          .setTitle(R.string.app_name)
	          .setMessage(message)
	          .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    result.confirm();
	                }
	             })
	             .setCancelable(false)
	             .create()
	             .show();

	      return true;
	    };
	    @Override
	    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
	        new AlertDialog.Builder(i())
	            .setTitle(R.string.app_name)
	            .setMessage(message)
	            .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    result.confirm();
	                }
	            })
	            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    result.cancel();
	                }
	            })
	            .setOnCancelListener(new DialogInterface.OnCancelListener() {
	                // Dismissing without a button counts as cancel, so the script still gets an
	                // answer.
	                public void onCancel(DialogInterface dialog) {
	                    result.cancel();
	                }
	            })
	            .create()
	            .show();
	         return true;
	    };
	}
	
}
