/*
 * Image view that, once it holds a drawable, keeps the drawable's aspect ratio by taking the width
 * offered by its parent and deriving the height from it; HTTP replies are passed to the base class
 * unchanged.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class DynamicImageView extends NetImageView {
    public DynamicImageView(Context context) {
        super(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	public void HTTPRequestCallback(final String encoded, String tag, String requestURL)
	{
    	super.HTTPRequestCallback(encoded, tag, requestURL);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        Drawable d = getDrawable();

        if(d!=null){
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // For example width 300 with a 200×100 drawable gives ceil(300 × 100 / 200) = 150;
            // without a drawable the base measurement applies.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
