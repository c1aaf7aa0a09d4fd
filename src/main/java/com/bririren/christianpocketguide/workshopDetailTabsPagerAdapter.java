/*
 * Supplies the two detail tab pages by index: 0 gives NewsDetail_1, 1 gives NewsDetail_2, any
 * other index null; d() reports 2.
 */
package com.bririren.christianpocketguide;

import b.e.a.d;
import b.e.a.i;
import b.e.a.m;

public class workshopDetailTabsPagerAdapter extends m {

	public workshopDetailTabsPagerAdapter(i fm) {

		
		super(fm);
		
		
	}

	@Override
	public d p(int index) {
		
		switch (index) {
			case 0:
				return new NewsDetail_1();
			case 1:
				return new NewsDetail_2();	
			
				
				
		}
		
		return null;
	}

	@Override
	public int d() {
		// get item count - equal to number of tabs
		return 2;
	}

}
