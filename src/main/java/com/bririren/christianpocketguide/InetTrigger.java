/*
 * Runs one URL request through URLHTTPDispatcher with itself as the target and forwards the reply
 * to an optional listener. Set the listener before starting a load; without one, replies are
 * dropped.
 */
package com.bririren.christianpocketguide;

import android.content.Context;

public class InetTrigger {
	
	private Context context;
	private String url;
	private boolean forceRefresh;
	private URLHTTPDispatcher dispatcher;
	
	private OnURLLoadedEventListener listener;
	
	public InetTrigger(Context context,String url,boolean forceRefresh){
		this.context = context;
		this.url = url;
		this.forceRefresh = forceRefresh;
	}
	
	public void setOnURLLoadedListener(OnURLLoadedEventListener listener){
		this.listener = listener;
	}
	
	public void HTTPRequestCallback(String result,String statusCode,String originalURL){
		if (listener!=null)listener.onLoaded(result, statusCode, originalURL);
	}
	
	public interface OnURLLoadedEventListener{
		public void onLoaded(String result,String statusCode,String originalURL);
	}
	
	public void startLoad(){
		dispatcher = new URLHTTPDispatcher();
		// Makes the same request as startLoadWith(false).
		dispatcher.sendRequest(this, context, url, forceRefresh, "", null, false);
	 }
	
	public void startLoadWith(boolean showIndicator){
		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, context, url, forceRefresh, "", null, showIndicator);
	 }
}
