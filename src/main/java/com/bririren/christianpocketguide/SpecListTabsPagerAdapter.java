/*
 * Supplies one tab page: a new SpecList_1 for position 0, and null for any other position.
 */
package com.bririren.christianpocketguide;

import b.e.a.d;
import b.e.a.i;
import b.e.a.m;

public class SpecListTabsPagerAdapter extends m {

	public SpecListTabsPagerAdapter(i fm) {
		super(fm);
	}

	// page count
	@Override
	public int d() {
		return 1;
	}

	// page at the given position
	@Override
	public d p(int position) {
		switch (position) {
		case 0:
			return new SpecList_1();
		default:
			return null;
		}
	}
}
