/*
 * A centred RelativeLayout that wraps a DynamicImageView and fills it with a banner fetched in two
 * steps. A non-image path returns a Base64 "|"-separated description, whose field 12 is requested
 * as the image. Field 5 becomes a click target: a link ending "#_li" opens ProductList, one ending
 * "#_de" opens ProductDetail, and any other opens a browser view. The contentType field records
 * whether the description or the image is expected.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public class BannerViewImage extends RelativeLayout {
    private CommonLibrary commonLibrary = new CommonLibrary();
    private URLHTTPDispatcher dispatcher;
    private DynamicImageView imageView;
    private String[] parts;
    private String contentType = "text";
    
    private int placeholderResId = 0;
    
    private Context context;
    
    public BannerViewImage(Context context, String url, int drawableId) {
        super(context);
        
        this.context = context;
        this.placeholderResId = drawableId;
        
        imageView = new DynamicImageView(this.context);
        // Lets the view's bounds follow the bitmap's aspect ratio.
        imageView.setAdjustViewBounds(true);
        this.addView(imageView);
        
        // For a "|"-separated value, field 2 is used as the path.
        if (url.contains("|")) {
        	loadImage(commonLibrary.splitString(url, "|")[2], false);
        } else {
        	loadImage(url, false);
        }

        // The layout is fixed to wrap its content with 5-pixel margins on each side.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setBackgroundColor(0xFFFF00FF);
        layoutParams.setMargins(5, 5, 5, 5);
        this.setLayoutParams(layoutParams);
        this.setGravity(Gravity.CENTER);
    }

    private void loadImage(String url, Boolean isUserInitiated) {
    	if (this.placeholderResId != 0) {
    		imageView.setImageResource(this.placeholderResId);
    	}
    	
    	dispatcher = new URLHTTPDispatcher();
    	
	    // Paths under "ba10/images/cat/subcath" fetch their images from cpgLegacyUrl, other image
	    // paths use mediaUrl, and non-image paths always go to cpgUrl.
	    if (url.contains("ba10/images/cat/subcath")) {
	    	//use LEGACY images path
	    	if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif")) {
	    		dispatcher.sendRequest(this, this.context, commonLibrary.cpgLegacyUrl + url, isUserInitiated, "");
	    	} else {
	        	dispatcher.sendRequest(this, this.context, commonLibrary.cpgUrl + url, isUserInitiated, "");
	    	}
	    } else {
	    	//use NEW images path
	    	if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif")) {
	    		dispatcher.sendRequest(this, this.context, commonLibrary.mediaUrl + url, isUserInitiated, "");
	    	} else {
	        	dispatcher.sendRequest(this, this.context, commonLibrary.cpgUrl + url, isUserInitiated, "");
	    	}
	    }
    }

    public void HTTPRequestCallback(String httpResult, String contentType, String requestURL) {
		// A failed page request is ignored, and the current state is kept.
		if (httpResult.equals("_ERROR_") && requestURL.contains("&cpage=")) {
			return;
		} else if (this.contentType.equals("text")) {
			if (contentType.contains("text")) {
				String bannerInfo = new String(Base64.decode(httpResult, Base64.DEFAULT));
				
				parts = commonLibrary.splitString(bannerInfo, "|");
				// The state is switched before the request, so the image answer lands in the image
				// branch.
				this.contentType = "image";
				loadImage(parts[12], false);
			} else if (contentType.contains("image")) {
				//get banner image
				imageView.setImageBitmap(CommonLibrary.decodeBitmap(httpResult));
				imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		} else if (this.contentType.equals("image")) {
			if (contentType.contains("image")) {
				//get banner image
				imageView.setImageBitmap(CommonLibrary.decodeBitmap(httpResult));
				imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				
				// A link is attached only when field 5 is longer than 2 characters.
				if (parts[5].length() > 2) {
					//add link to banner
					this.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									Intent intent;
									String linkUrl = parts[5];
									
									// The suffix picks the screen. For example, "x/list#_li" opens
									// ProductList, and "x/item#_de" opens ProductDetail for
									// "x/item".
									if (linkUrl.endsWith("#_li")) {
										//open product list
										intent = new Intent(context, ProductList.class);
										// The whole link, including its "#_li" suffix, is appended
										// to the request path.
										intent.putExtra("requestURL", "bbappsa/?" + linkUrl);
										intent.putExtra("intentLevel", 2);
										intent.putExtra("backGroup", "Produk{|||}http://www.market.example/m{|||}1");
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
										return;
									} else if (linkUrl.endsWith("#_de")) {
										//open product detail
										String url = linkUrl.substring(0, linkUrl.indexOf("#_de"));
										intent = new Intent(context, ProductDetail.class);
										intent.putExtra("intentLevel", 2);
										intent.putExtra("requestURL", url);
										intent.putExtra("backGroup", "Produk{|||}http://www.market.example/m{|||}1{,,,}" + url);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
										return;
									} else {
										//open normally
										intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
									}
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
}
