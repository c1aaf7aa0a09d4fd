/*
 * An image indicator that hides itself once the cache database holds its value under "read" plus
 * its key, and shows itself otherwise. The check runs on attach and on every draw. Each setter
 * enables drawing and schedules a redraw 1.5 s later so the check runs again.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

public class IndiImageView extends ImageView {
    private String indicatorKey,indicatorValue;
    private Context context;
    private CommonLibrary commonLibrary = new CommonLibrary();
    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		try {
			// Key and value must both be non-empty. While either is still unset, the resulting
			// exception is caught and logged, and visibility stays as it was.
			if (indicatorKey.length() > 0 && indicatorValue.length() > 0) {
				commonLibrary.openCacheDatabase(context);
				if (commonLibrary.getCacheValue("read" + indicatorKey).value.equals(indicatorValue)) {
					setVisibility(View.INVISIBLE);
				} else {
					setVisibility(View.VISIBLE);
				}
				commonLibrary.closeCacheDatabase();
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (indicatorKey.length() > 0 && indicatorValue.length() > 0) {
				commonLibrary.openCacheDatabase(context);
				// The cache database is opened and closed on every draw.
				if (commonLibrary.getCacheValue("read" + indicatorKey).value.equals(indicatorValue)) {
					setVisibility(View.INVISIBLE);
				} else {
					setVisibility(View.VISIBLE);
				}
				commonLibrary.closeCacheDatabase();
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setIndicatorKey(String indicator) {
		indicatorKey = indicator;
		setWillNotDraw(false);
	    postInvalidateDelayed(1500);
	}
	
	public void setIndicatorValue(String indicator2) {
		indicatorValue = indicator2;
		setWillNotDraw(false);
	    postInvalidateDelayed(1500);
	}

	protected IndiImageView(Context context) {
		super(context);
		this.context = context;
	}
}
