/*
 * Marks the disclaimer as accepted in the cache database and finishes at once, so the activity
 * never sets a layout of its own.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.os.Bundle;

public class SplashScreen extends Activity {
	
	private CommonLibrary commonLibrary = new CommonLibrary();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		commonLibrary.openCacheDatabase(getApplicationContext());
		
		String acceptDisclaimer = commonLibrary.getCacheValue("AcceptDisclaimer").value;	
		
		commonLibrary.closeCacheDatabase();
		
		commonLibrary.openCacheDatabase(getApplicationContext());
		// Saved without checking the value read above, so after any launch the stored value is
		// "Accepted".
		commonLibrary.saveCache("AcceptDisclaimer", "Accepted", "0");
        commonLibrary.closeCacheDatabase();
        
        finish();
	}

}
