package com.bririren.christianpocketguide;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting (robolectric.properties): Robolectric's own TabHost shadow only records the tab
 * specs, so no tab view is made and getCurrentTabView() is null. These shadows override nothing,
 * so the framework's TabHost and TabSpec run as on a device.
 */
public class RealTabHost {
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
