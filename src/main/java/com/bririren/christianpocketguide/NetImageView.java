package com.bririren.christianpocketguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An ImageView that loads its picture through URLHTTPDispatcher, with itself as the callback
 * target. A url without "://" is a path under cpgUrl. The listener runs after every reply; when
 * the load failed, getDrawable() is null (or still the placeholder).
 */
public class NetImageView extends ImageView {
	private CommonLibrary commonLibrary = new CommonLibrary();
	private URLHTTPDispatcher dispatcher;
	private OnURLLoadedEventListener listener;
	private String imageStyle = "";
	private float ratioWidth = 0;
	private float ratioHeight = 0;

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnURLLoadedEventListener {
		public void onURLLoaded();
	}

	public void setOnURLLoadedEventListener(OnURLLoadedEventListener listener) {
		this.listener = listener;
	}

	/** bypassCache is the dispatcher's flag. */
	public void loadImage(String url, boolean bypassCache) {
		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, getContext(), url.contains("://") ? url : commonLibrary.cpgUrl + url, bypassCache);
	}

	/** Shows placeholderResId until the image arrives. */
	public void loadImage(String url, boolean bypassCache, int placeholderResId) {
		setImageResource(placeholderResId);
		loadImage(url, bypassCache);
	}

	/** style "roundBitmap" shows the image cropped to a circle. */
	public void loadImage(String url, boolean bypassCache, String style) {
		imageStyle = style;
		loadImage(url, bypassCache);
	}

	/** The image is scaled to the width:height ratio given; 0 or less keeps its own shape. */
	public void loadImageUrl(String url, float ratioWidth, float ratioHeight, boolean bypassCache) {
		this.ratioWidth = ratioWidth;
		this.ratioHeight = ratioHeight;
		loadImage(url, bypassCache);
	}

	/** Fixes the view's size, in dp. */
	public void setImageSize(float width, float height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) params = new ViewGroup.LayoutParams(0, 0);
		params.width = commonLibrary.dpToPx(getContext(), (int) width);
		params.height = commonLibrary.dpToPx(getContext(), (int) height);
		setLayoutParams(params);
	}

	public void HTTPRequestCallback(String body, String contentType, String url) {
		if (contentType != null && contentType.contains("image")) {
			Bitmap bitmap = CommonLibrary.decodeBitmap(body);
			if (bitmap != null && ratioWidth > 0 && ratioHeight > 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getHeight() * ratioWidth / ratioHeight), bitmap.getHeight(), true);
			}
			if (bitmap != null && imageStyle.equals("roundBitmap")) bitmap = commonLibrary.toCircleBitmap(bitmap);
			setImageBitmap(bitmap);
		}
		if (listener != null) listener.onURLLoaded();
	}
}
