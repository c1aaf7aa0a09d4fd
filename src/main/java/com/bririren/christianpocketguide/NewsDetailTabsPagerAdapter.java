package com.bririren.christianpocketguide;

import b.e.a.d;
import b.e.a.i;
import b.e.a.m;

/**
 * Pager adapter for the two tabs of NewsDetail and TweetList, "Artikel" and "Komentar".
 */
public class NewsDetailTabsPagerAdapter extends m {

	public NewsDetailTabsPagerAdapter(i fm) {
		super(fm);
	}

	@Override
	public d p(int index) {
		// Index 0 and 1 follow the tab order; any other index gets null.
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
		return 2;
	}
}
