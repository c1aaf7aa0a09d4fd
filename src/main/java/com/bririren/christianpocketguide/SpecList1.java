package com.bririren.christianpocketguide;

import android.util.Base64;

/**
 * Handles the reply to the latest-tweet check. A decoded "OK|<id>" newer than the cached
 * LastIdTweet reloads the tweet grid.
 */
class SpecList1 implements InetTrigger.OnURLLoadedEventListener {
	SpecList specList;

	@Override
	public void onLoaded(String returnedResult, String url,	String statusCode) {

		if(url.contains("text")) {
			String retString = new String (Base64.decode(returnedResult, Base64.DEFAULT));
			String[] result = specList.common.splitString(retString.trim(), "|");
			if(result[0].trim().equals("OK")) {
				int nlastTweetId = Integer.parseInt(result[1].trim());

				specList.common.openCacheDatabase(specList.getApplicationContext());
				specList.lastTweetId = specList.common.getCacheValue("LastIdTweet").value;

				// An empty or "_NULL_" cached id means there is no baseline, so the grid is not
				// reloaded and no id is saved.
				if( ! (specList.lastTweetId.trim().equals("") || specList.lastTweetId.trim().equals("_NULL_"))) {

					// If the cached id is "40" and the server sends 42, the grid reloads and "42"
					// is stored.
					if(nlastTweetId > Integer.parseInt(specList.lastTweetId.trim())) {
						specList.lastTweetId = "" + nlastTweetId;

						String url0 = specList.common.cpgUrl + "bbappsa/?ViewLtweetPic=yes&sizem=yes";
						SpecList_1.gridView.loadQueryStyled(
								url0, specList.navLevel,
								specList.backGroup, true, R.layout.item_tweet_1x, -1);

						specList.common.saveCache("LastIdTweet", specList.lastTweetId, "0");
					}
				}
				specList.common.closeCacheDatabase();
			}

		} else if(url.contains("_ERROR_")) {
		}
	}
}
