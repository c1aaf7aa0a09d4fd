/*
 * Maps tab positions to lists: p builds a new CommList_1 for index 0 and a new CommList_2 for 1,
 * returns null for any other index, and d reports 2.
 */
package com.bririren.christianpocketguide;

import b.e.a.d;
import b.e.a.i;
import b.e.a.m;

public class CommListTabsPagerAdapter extends m {
	 public CommListTabsPagerAdapter(i fm) {
		 super(fm);
	 }
	  
  @Override
  public d p(int index) {
  
	d fragment = null;
    switch (index) {
      case 0:
      fragment = new CommList_1();
      break;
    case 1:
      fragment = new CommList_2(); 
      break;
    }
   return fragment;
    
  }
  
  @Override
  public int d() {
    // get item count - equal to number of tabs
    return 2;
  }
 
}
