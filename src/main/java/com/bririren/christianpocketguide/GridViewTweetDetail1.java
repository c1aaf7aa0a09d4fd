package com.bririren.christianpocketguide;

import android.widget.AbsListView;

class GridViewTweetDetail1 implements AbsListView.OnScrollListener {
	GridViewTweetDetail gridView;
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The next page is requested once the last row comes into view.
		if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
			if (gridView.hasMore) {
				// A URL of one character or less means no next page.
				if (gridView.nextPageUrl.length() > 1) {
					// a next page of 0 would append everything to the last view
					if(!gridView.nextPageUrl.contains("&cpage=0")){
						if(gridView.lastRequestedUrl.equals(gridView.nextPageUrl))
							return;
						
						// Clearing hasMore first stops repeated scroll calls from resending the
						// request while one is pending.
						gridView.hasMore = false;
						gridView.lastRequestedUrl = gridView.nextPageUrl;
						gridView.loadUrl(gridView.nextPageUrl, true);
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
