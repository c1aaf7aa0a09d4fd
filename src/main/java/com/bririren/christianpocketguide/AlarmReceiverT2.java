/*
 * Each broadcast opens the cache database, removes entries older than a cutoff, increments the
 * CounterT2 counter and stores the current epoch milliseconds as LastT2, then closes the database.
 */
package com.bririren.christianpocketguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import java.util.Calendar;

public class AlarmReceiverT2 extends BroadcastReceiver {

	private CommonLibrary common = new CommonLibrary();
	/**
	 * Cutoff age in minutes; the default 43200 equals 30 days.
	 */
	private long dataRefresh=43200;
	private Context context;


	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		common.openCacheDatabase(context);
		try {
			String maxElapsedSeconds= "1";
			// If the TIMID3 value is missing or does not parse, the default interval is kept.
			try {
				maxElapsedSeconds = common.getCacheValue("TIMID3").value;
				dataRefresh = Long.parseLong(maxElapsedSeconds);
			} catch (Exception e) {
			}

			// cutoff time: dataRefresh minutes ago
		    Calendar calendar1 = Calendar.getInstance();
	        calendar1.setTimeInMillis(calendar1.getTimeInMillis() - 1000 * 60*dataRefresh);
			// The cutoff reaches deleteExpiredCache as yyyy-MM-dd HH:mm:ss text in local time.
			String currentDateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar1.getTime()).toString();
			common.deleteExpiredCache(currentDateTime);
			int val=0;
			// A missing or non-numeric counter counts as 0, so the first run stores 1.
			try {
				val = Integer.parseInt(common.getCacheValue("CounterT2").value);
			} catch (Exception e) {
			}
			val=val+1;
			common.saveCache("CounterT2", String.valueOf(val), "0");
			common.saveCache("LastT2", String.valueOf(System.currentTimeMillis()), "0");
		} catch (Exception e1) {
			try {
				common.closeCacheDatabase();
			} catch (Exception e) {
			}
		}
		// Runs after both the normal and the failed path.
		common.closeCacheDatabase();
	}

}
