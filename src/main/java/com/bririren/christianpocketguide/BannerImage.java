/*
 * Loads a banner in two requests and shows it in this image view. A non-image path first returns a
 * Base64 "|"-separated description. Field 12 of that description is then requested as the image,
 * and field 5, when it is longer than 2 characters, becomes a click link opened in a browser. The
 * contentType field records which of the two answers is expected, and the dispatcher answers
 * through HTTPRequestCallback.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

public class BannerImage extends DynamicImageView {
    private CommonLibrary commonLibrary = new CommonLibrary();
    private URLHTTPDispatcher dispatcher;
    private String[] parts;
    /**
     * Starts as "text" and switches to "image" once the description has arrived; nothing switches
     * it back.
     */
    private String contentType = "text";
    
    private int placeholderResId = 0;
    
    private Context context;
    
    public BannerImage(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
    }
    
    private void loadBanner(String url, Boolean isUserInitiated) {
    	// The placeholder is shown before each request, including the second, image request.
    	if (this.placeholderResId != 0) {
    		setImageResource(this.placeholderResId);
    	}
    	
    	dispatcher = new URLHTTPDispatcher();
    	
    	// Paths ending in an image extension are fetched from cpgUrl2, and all others from cpgUrl.
    	if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif")) {
    		dispatcher.sendRequest(this, this.context, commonLibrary.cpgUrl2 + url, isUserInitiated, "");
    	} else {
        	dispatcher.sendRequest(this, this.context, commonLibrary.cpgUrl + url, isUserInitiated, "");
    	}
    }

	@Override
	public void HTTPRequestCallback(String httpResult, String contentType, String requestURL) {
		// A failed page request is ignored and the state is left unchanged.
		if (httpResult.equals("_ERROR_") && requestURL.contains("&cpage=")) {
			return;
		} else if (this.contentType.equals("text")) {
			if (contentType.contains("text")) {
				// The decoded text is split on "|"; field 12 holds the image path and field 5
				// holds the link.
				String bannerInfo = new String(Base64.decode(httpResult, Base64.DEFAULT));
				
				parts = commonLibrary.splitString(bannerInfo, "|");
				// The state is switched before the request, so the image answer reaches the image
				// branch.
				this.contentType = "image";
				loadBanner(parts[12], false);
			} else if (contentType.contains("image")) {
				// An image answer to the first request is shown directly, with no link, and the
				// state stays "text".
				this.setImageBitmap(CommonLibrary.decodeBitmap(httpResult));
			}
		} else if (this.contentType.equals("image")) {
			if (contentType.contains("image")) {
				//get banner image
				this.setImageBitmap(CommonLibrary.decodeBitmap(httpResult));
				
				if (parts[5].length() > 2) {
					//add link to banner
					this.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(parts[5]));
									// A new-task flag is needed because the context need not be an
									// Activity.
									browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(browserIntent);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					);
				}
			}
		}
	}

	@Override
	public void loadImage(String url, boolean isUserInitiated) {
		// For a "|"-separated value, field 2 is the path; both overloads pass false as
		// isUserInitiated.
		if (url.contains("|")) {
			loadBanner(commonLibrary.splitString(url, "|")[2], false);
		} else {
			loadBanner(url, false);
		}
    }

	@Override
	public void loadImage(String url, boolean isUserInitiated, int placeholderResId) {
		// Stored before loading, so loadBanner shows it while the request runs.
		this.placeholderResId = placeholderResId;
    	
		if (url.contains("|")) {
			loadBanner(commonLibrary.splitString(url, "|")[2], false);
		} else {
			loadBanner(url, false);
		}
    }
}
