/*
 * Supplies the two tabs of the post screen: p returns a new PostAddImageDetail for index 0, a new
 * PostAddVideoDetail for 1 and null for any other index, and d reports the count 2.
 */
package com.bririren.christianpocketguide;

import b.e.a.d;
import b.e.a.i;
import b.e.a.m;

public class PostAddTabsPagerAdapter extends m {
	
    public PostAddTabsPagerAdapter(i fm) {
        super(fm);
    }
 
    @Override
    public d p(int index) {
 
        switch (index) {
        case 0:
            return new PostAddImageDetail();
        case 1:
        	PostAddVideoDetail somefragment = new PostAddVideoDetail();
            return somefragment;
        }
 
        return null;
    }
 
    @Override
    public int d() {
        // item count - equal to number of tabs
        return 2;
    }
 
}
