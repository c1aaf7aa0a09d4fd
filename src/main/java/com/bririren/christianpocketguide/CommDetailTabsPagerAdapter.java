/*
 * Tab adapter whose page set depends on the cached FLGALKITAB flag: "1" gives three pages
 * (CommDetail_4, CommDetail_7, CommDetail_9), any other value four pages with CommDetail_10
 * inserted at position 2. d() and p() each open the cache database, read the flag and close it
 * again, so the count and the pages agree as long as the flag does not change between calls.
 */
package com.bririren.christianpocketguide;

import android.content.Context;

import b.e.a.d;
import b.e.a.i;
import b.e.a.m;

public class CommDetailTabsPagerAdapter
extends m{

	private Context context;
	private CommonLibrary commonLibrary = new CommonLibrary();
	
	public CommDetailTabsPagerAdapter(i manager, Context context) {
		super(manager);
		
		this.context = context;
	}

	@Override
	public int d() {
		commonLibrary.openCacheDatabase(context.getApplicationContext());

		String flgAlkitab = commonLibrary.getCacheValue("FLGALKITAB").value;
		
		commonLibrary.closeCacheDatabase(); 

		// The count matches the positions p() can fill; positions past it return null.
		if(flgAlkitab.trim().equals("1"))
			return 3;
		else
			return 4;
	}

	@Override
	public d p(int position) {
		
		commonLibrary.openCacheDatabase(context.getApplicationContext());

		String flgAlkitab = commonLibrary.getCacheValue("FLGALKITAB").value;
		
		commonLibrary.closeCacheDatabase(); 

		if(flgAlkitab.trim().equals("1")){
			if(position==0)
				return new CommDetail_4();		
			else if(position==1)
				return new CommDetail_7();
			else if(position==2)
				return new CommDetail_9();
			else
				return null;
		}else{
			if(position==0)
				return new CommDetail_4();		
			else if(position==1)
				return new CommDetail_7();
			else if(position==2)
				return new CommDetail_10();
			else if(position==3)
				return new CommDetail_9();
			else
				return null;
		}
	}

	
}
