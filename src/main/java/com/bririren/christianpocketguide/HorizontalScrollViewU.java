/*
 * A horizontal scroll view that reports when scrolling stops. After startScrollCheck it polls its
 * scroll position every 100 ms, and it ignores focus requests from WebView children.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewU extends HorizontalScrollView {
	private int lastScrollX;
	private int scrollDelta = 0;
	private Runnable scrollCheckRunnable;
	private int checkIntervalMs = 100;//ms

	private OnScrollStoppedListener scrollStoppedListener;

	public HorizontalScrollViewU(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollCheckRunnable();
	}

	private void initScrollCheckRunnable() {
		scrollCheckRunnable = new Runnable() {
			@Override
			public void run() {
				int currentScrollX = getScrollX();
				// Equal positions 100 ms apart count as stopped. The listener gets the first
				// measured step, which is positive when the view moved toward its start (200 then
				// 150 gives 50). Without a listener, polling simply stops and the delta isn't
				// reset.
				if (lastScrollX - currentScrollX == 0) {
					if (scrollStoppedListener != null) {
						scrollStoppedListener.onScrollStopped(HorizontalScrollViewU.this, scrollDelta);
						scrollDelta = 0;
					}
				}else {
					if (scrollDelta == 0)
						scrollDelta = lastScrollX - currentScrollX;

					lastScrollX = HorizontalScrollViewU.this.getScrollX();
					HorizontalScrollViewU.this.postDelayed(scrollCheckRunnable, checkIntervalMs);
				}
			}
		};
	}

	public void startScrollCheck() {
		lastScrollX = HorizontalScrollViewU.this.getScrollX();
		// Removing first keeps repeated calls from running several polls at once.
		HorizontalScrollViewU.this.removeCallbacks(scrollCheckRunnable);
		HorizontalScrollViewU.this.postDelayed(scrollCheckRunnable, checkIntervalMs);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
	   // Ignoring a focused WebView keeps the scroll view from jumping to it when the WebView
	   // takes focus.
	   if (focused instanceof WebView) {
	       return;
	   }
	   super.requestChildFocus(child, focused);
	}


	public void setOnScrollStoppedListener(
			OnScrollStoppedListener listener) {
		scrollStoppedListener = listener;
	}

	public interface OnScrollStoppedListener {
		void onScrollStopped(View v, int scrollDelta);
	}

}
