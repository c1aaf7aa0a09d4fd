/*
 * Shows a product's title, main image and HTML description. w0 sends the tab1 request for the
 * product id in the "requestURL" extra through URLHTTPDispatcher. HTTPRequestCallback decodes the
 * Base64 text, splits it on "{|||}", sets the title from field 0, loads the image from field 2 and
 * fills the WebView from field 5. Tapping the image opens ProductDetailImageViewer for the same
 * id. t0 saves the description HTML under "html", and a bundle received by c0 makes the callback
 * reuse that HTML instead of field 5.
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.e.a.d;

public class ProductDetail_1 extends d {

	private String requestUrl;
	private CommonLibrary commonLibrary = new CommonLibrary();
	private URLHTTPDispatcher dispatcher;
	/**
	 * The HTML last given to the WebView; null until the response is handled.
	 */
	String html = null;
	/**
	 * Non-null means HTTPRequestCallback takes html from this bundle rather than from the
	 * response.
	 */
	Bundle savedState;

		
	@Override
	 public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		g1(true);
		
		// Kept so the WebView content can be restored from the saved state
		savedState = savedInstanceState;
		return inflater.inflate(R.layout.product_detail_1, container,false);
	}




	@Override
	public void f0() {
        super.f0();
    }

	@Override
	public void t0(Bundle state) {
		super.t0(state);
		// Stores null if the response has not arrived yet, and a later restore then loads that
		// null.
		state.putString("html", html);
	}

	@Override
	public void w0(View view, Bundle savedState) {


		// Get the url info string to build the actual URL to be called
		requestUrl = i().getIntent().getExtras().getString("requestURL");

		dispatcher = new URLHTTPDispatcher();
		// The same id goes out with tab1 here, tab2 in ProductDetail_2 and tab3 in the image
		// viewer.
		dispatcher.sendRequest(this, i().getApplicationContext(), commonLibrary.appUrl + "bbappsa/?prodzid=" + requestUrl + "&tab1" , true);
		super.w0(view, savedState);
	}

	/**
	 * Reads fields 0, 2 and 5 of the split response, so the decoded text must hold at least six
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

		// Get the title view and then set its text
		TextView prodDetailTitleTV = (TextView) i().findViewById(R.id.prodDetail1_title);
		// Html.fromHtml turns the title's markup into styled text.
		prodDetailTitleTV.setText(Html.fromHtml(rP[0]));

		WebView detailWV = (WebView) i().findViewById(R.id.webView1);

		NetImageView detailIV = (NetImageView) i().findViewById(R.id.imgProdDetail1);
		final ProgressBar pb = (ProgressBar) i().findViewById(R.id.imgPreloader);

		// Passes on the same product id so the viewer can request this product's image list.
		detailIV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(i().getApplicationContext(), ProductDetailImageViewer.class);
				intent.putExtra("requestURL", requestUrl);
				i().startActivity(intent);
			}
		});

		// Both the small preloader and the page-wide indicator stay until the image reports
		// loaded.
		detailIV.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {
			@Override
			public void onURLLoaded() {
				pb.setVisibility(View.GONE);
				FrameLayout indicator = (FrameLayout) i().findViewById(R.id.indi_upload);
				indicator.setVisibility(View.GONE);
			}
		});
		detailIV.loadImage(rP[2], false);

		// Script in the description can run; its alert and confirm calls are shown by
		// MyWebChromeClient.
		detailWV.getSettings().setJavaScriptEnabled(true);
		detailWV.setWebViewClient(new MyWebViewClient());
		detailWV.setWebChromeClient(new MyWebChromeClient());	// for the button popups
		// Disable long clicks on the WebView
		detailWV.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
			    return true;
			  }
			});
		detailWV.setLongClickable(false);
		
		if (savedState == null) {
			html = rP[5];
		} else {
			html = savedState.getString("html");
		}
		
		// With a null base URL, the content loads as about:blank.
		detailWV.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

	}
	
	/**
	 * Returns true in every branch, so the WebView never follows a link on its own. .mp4 links
	 * containing siteUrl, matched in any letter case, go to j1 as a video view intent, and all
	 * others load in the same WebView.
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
	 * Returning true tells the WebView the app shows the dialog itself, so each path must call
	 * confirm or cancel on result for the page's script to continue.
	 */
	private class MyWebChromeClient extends WebChromeClient {
	    @Override
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
	        // Not cancelable, so OK is the way to close it and confirm the alert.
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
	                // Dismissing without a button also cancels, so the script still gets an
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
