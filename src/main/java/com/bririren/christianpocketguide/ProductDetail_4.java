/*
 * Shows a two-column product grid. w0 reads the "requestURL" extra from the launching intent and
 * hands the GridViewProd a listing address built from cpgUrl, with that value as the cathzid
 * parameter. The grid loads and lays out its own items; this class only supplies the address and
 * the column count. The private WebView client classes turn JavaScript alerts and confirms into
 * dialogs and keep link loads inside the WebView, except cpgUrl .mp4 links, which go to an
 * external video viewer.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import b.e.a.d;

public class ProductDetail_4 extends d {
    
    private CommonLibrary commonLibrary = new CommonLibrary();
    
    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	g1(true);
        
		return inflater.inflate(R.layout.product_detail_4, container, false);    	
    }
    
    @Override
    public void w0(View view, Bundle savedInstanceState) {
    	
		GridViewProd mainGrid = (GridViewProd)i().findViewById(R.id.gridViewRelatedProd);

		Bundle bundle = i().getIntent().getExtras();
		// The intent needs extras containing requestURL, because getExtras() returns null when
		// there are none and the next call would then throw.
		final String reqURL = bundle.getString("requestURL");

		// This listing is built on cpgUrl, whereas the request in ProductDetail_3 uses appUrl as
		// its base.
		mainGrid.loadUrl(commonLibrary.cpgUrl+"bbappsa/?cathzid="+reqURL, true);
		mainGrid.setNumColumns(2);
    
		super.w0(view, savedInstanceState);
    }
    
    private class MyWebChromeClient extends WebChromeClient { 
	    @Override 
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) { 
	        // The dialog is not cancelable, so the JsResult is always confirmed through the OK
	        // button.
	        new AlertDialog.Builder(i()) 
	            .setTitle(R.string.app_name) 
	            .setMessage(message) 
	            .setPositiveButton(android.R.string.ok, 
	                new DialogInterface.OnClickListener() { 
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) { 
	                        result.confirm(); 
	                    } 
	                })
	            .setCancelable(false) 
	            .create() 
	            .show(); 
	     
	        return true; 
	    } 
	 
	    @Override 
	    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) { 
	        // OK confirms and Cancel cancels the JsResult, which the page receives as true or
	        // false from its confirm() call.
	        new AlertDialog.Builder(i()) 
	            .setTitle(R.string.app_name) 
	            .setMessage(message) 
	            .setPositiveButton(android.R.string.ok, 
	                new DialogInterface.OnClickListener() { 
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) { 
	                        result.confirm(); 
	                    } 
	                }) 
	            .setNegativeButton(android.R.string.cancel, 
	                    new DialogInterface.OnClickListener() { 
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) { 
	                            result.cancel(); 
	                        } 
	                    }) 
	                .create() 
	                .show(); 
	     
	        return true; 
	    }    
    }
    
    /**
     * Every path returns true, so this method does all loading itself: .mp4 links under cpgUrl
     * start an external video viewer, and everything else loads into the same WebView.
     */
    private class MyWebViewClient extends WebViewClient {
    	@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		
    		// Addresses outside cpgUrl load in this same WebView. Returning true prevents the
    		// WebView from loading them a second time.
    		if (!url.contains(commonLibrary.cpgUrl)) {
    			view.loadUrl(url);    			
    			return true;
    		}
    		
    		// toLowerCase makes the extension match in any case, e.g. "CLIP.MP4".
    		if (url.toLowerCase().endsWith(".mp4")) {
                Uri uri = Uri.parse(url);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setDataAndType(uri,"video/*");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                j1(i);
                
    			return true;
    		}
    		
	        view.loadUrl(url);
	        return true;
	    }
    }
}
