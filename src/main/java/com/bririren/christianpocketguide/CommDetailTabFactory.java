package com.bririren.christianpocketguide;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Tab content for CommDetail's tabs: an empty, zero-size view, because the ViewPager shows the
 * pages.
 */
public class CommDetailTabFactory implements TabHost.TabContentFactory {
	private Context context;

	public CommDetailTabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
