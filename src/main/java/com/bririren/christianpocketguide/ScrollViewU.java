/*
 * A ScrollView that ignores focus requests from a WebView child, so focusing an embedded WebView
 * doesn't make the scroll view jump to it.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

public class ScrollViewU extends ScrollView {

	public ScrollViewU(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void requestChildFocus(View child, View focused) {

		if (focused instanceof WebView) return;
		super.requestChildFocus(child, focused);
	}
}
