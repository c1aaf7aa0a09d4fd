/*
 * Supplies the two article pages, NewsDetail_1 at index 0 and NewsDetail_2 at index 1, returning
 * null for other indexes and a count of 2.
 */
package com.bririren.christianpocketguide;

import b.e.a.d;
import b.e.a.m;

public class TweetListTabsPagerAdapter extends m {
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
        return 2;
    }

    protected TweetListTabsPagerAdapter() {
        super(null);
    }

}
