/*
 * Shows a scrolling list of news items loaded from a URL built on commonLibrary.cpgUrl, and lets
 * the user cycle the item layout between three styles. w0 wires everything up: it reads the saved
 * layout mode and image width from the cache database, starts the first load, and hooks
 * swipe-to-refresh and the grid's loading and loaded events to the upload indicator. The click
 * handler updates layoutMode, itemLayoutId and imageWidth and writes the mode and width back to
 * the cache, and the refresh listener reuses them. The nested WebView clients show JavaScript
 * dialogs in native alerts and route link clicks, sending .mp4 links from the app's server to an
 * external player.
 */
package com.bririren.christianpocketguide;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.e.a.d;

public class SpecList_1 extends d
{
	/**
	 * Static, like gridView and newsUrl, so these are shared by every instance and the last one
	 * set up decides what refreshGrid and the listeners act on.
	 */
	static CommonLibrary commonLibrary = new CommonLibrary();

	static GridViewNews gridView;
	FrameLayout uploadIndicator;
	static String newsUrl;
	/**
	 * layoutMode takes 1, 2 or 3, mapping to item_news_1x, item_2x and item_3x; listIconRes shows
	 * the icon for the mode the next click switches to, and itemLayoutId stays 0 until the first
	 * click.
	 */
	int layoutMode = 1, itemLayoutId, listIconRes = R.drawable.ic_list_2x;
	/**
	 * -1 means no fixed image width and is passed along with the layout to loadQueryStyled and
	 * reload.
	 */
	int imageWidth = -1;
	int pageIndex;
	String backGroupName = "", savedHtml = null;
	SwipeRefreshLayout swipeRefresh;

	public void HTTPRequestCallback(String result, String state, String requestID)
	{
	}

	@Override
	public View c0(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		g1(true);
		return inflater.inflate(R.layout.spec_list_1, container, false);
	}

	@Override
	public void f0()
	{
		super.f0();
	}
	
	public void refreshGrid(String query)
	{
		String targetUrl;

		// Also repoints the shared newsUrl, so a later swipe refresh reloads this query instead of
		// the one set in w0; this load always uses item_news_1x with width -1.
		targetUrl = newsUrl = commonLibrary.cpgUrl + "bbappsa/?ViewLtweetPic=yes&sizem=yes";
		gridView.loadQueryStyled(targetUrl, pageIndex, backGroupName, true, R.layout.item_news_1x, -1);
	}

	@Override
	public void t0(Bundle outState)
	{
		super.t0(outState);
		outState.putString("html", savedHtml);
	}

	@Override
	public void w0(View view, Bundle savedInstanceState)
	{
		// Sits before the try block, so an exception here is not handled by the catch at the end
		// of the method.
		backGroupName = i().getIntent().getExtras().getString("backGroup");

		try
		{
			RelativeLayout layout;
			final ImageView listIcon;

			URLHTTPDispatcher retrieve = new URLHTTPDispatcher();
			newsUrl = commonLibrary.cpgUrl + "bbappsa/?ViewdashNews=9&sizem=yes";
			uploadIndicator = (FrameLayout)i().findViewById(R.id.indi_upload);
			uploadIndicator.setVisibility(View.GONE);

			commonLibrary.openCacheDatabase(i().getApplicationContext());

			try
			{
				// A missing entry or non-numeric value throws, and the empty catch leaves
				// layoutMode at 1 and the icon at ic_list_2x; any number outside 1 to 3 shows
				// ic_list_3x.
				layoutMode = Integer.parseInt(commonLibrary.getCacheValue("tempListLayout").value);

				if (layoutMode == 1) listIconRes = R.drawable.ic_list_2x;
				else if (layoutMode == 2) listIconRes = R.drawable.ic_list_3x;
				else if (layoutMode == 3) listIconRes = R.drawable.ic_list_1x;
				else listIconRes = R.drawable.ic_list_3x;
			}
			catch (Exception er)
			{
			}

			try
			{
				// Same fallback: a missing or unparsable entry leaves imageWidth at -1.
				imageWidth = Integer.parseInt(commonLibrary.getCacheValue("imageListWidth").value);
			}
			catch (Exception er)
			{
			}

			commonLibrary.closeCacheDatabase();

			gridView = (GridViewNews)i().findViewById(R.id.gvItemList4);
			// The first load always uses item_news_1x with width -1, and the grid is set to one
			// column.
			gridView.loadQueryStyled(newsUrl, pageIndex, backGroupName, true, R.layout.item_news_1x, -1);
			gridView.setNumColumns(1);

			swipeRefresh = (SwipeRefreshLayout)i().findViewById(R.id.swiperefresh7);
			swipeRefresh.setColorScheme(R.color.cyan,
					R.color.lighterblue,
					R.color.lightblue,
					R.color.seablue);
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public void onRefresh()
				{
					// Reuses the layout from the last click; while itemLayoutId is still 0 it
					// falls back to item_news_1x and ignores imageWidth, passing -1.
					gridView.loadQueryStyled(newsUrl, pageIndex, backGroupName, true,
							itemLayoutId != 0 ? itemLayoutId : R.layout.item_news_1x,
							itemLayoutId != 0 ? imageWidth : -1);
					// The indicator shown here is hidden again by the onLoaded listener below.
					uploadIndicator.setVisibility(View.VISIBLE);
				}
			});

			layout = (RelativeLayout)i().findViewById(R.id.btChangeView);
			listIcon = (ImageView)i().findViewById(R.id.imageListIcon2);
			listIcon.setImageResource(listIconRes);

			// Cycle between the one-, two- and three-column layouts and remember the choice
			layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Each click advances the cycle 1 → 2 → 3 → 1: mode 1 reloads with item_2x at
					// width 150, mode 2 with item_3x at 120, mode 3 back to item_news_1x at -1,
					// and each sets the icon for the step after.
					if (layoutMode == 1)
					{
						int itemMinWidth = 150;

						gridView.reload(R.layout.item_2x, itemMinWidth);
						listIcon.setImageResource(R.drawable.ic_list_3x);
						layoutMode = 2;
						itemLayoutId = R.layout.item_2x;
						imageWidth = itemMinWidth;
					}
					else if (layoutMode == 2)
					{
						int itemMinWidth = 120;

						gridView.reload(R.layout.item_3x, itemMinWidth);
						listIcon.setImageResource(R.drawable.ic_list_1x);
						layoutMode = 3;
						itemLayoutId = R.layout.item_3x;
						imageWidth = itemMinWidth;
					}
					else if (layoutMode == 3)
					{
						int itemMinWidth = -1;

						gridView.reload(R.layout.item_news_1x, itemMinWidth);
						listIcon.setImageResource(R.drawable.ic_list_2x);
						layoutMode = 1;
						itemLayoutId = R.layout.item_news_1x;
						imageWidth = itemMinWidth;
					}

					// Persisted on every click so the next w0 restores the same mode and width.
					commonLibrary.openCacheDatabase(i().getApplicationContext());
					commonLibrary.saveCache("tempListLayout", String.valueOf(layoutMode), "0");
					commonLibrary.saveCache("imageListWidth", String.valueOf(imageWidth), "0");
					commonLibrary.closeCacheDatabase();
				}
			});

			gridView.setOnGridViewURLLoadingEventListener(new GridViewNews.OnGridViewURLLoadingEventListener()
			{
				@Override
				public void onLoading()
				{
					uploadIndicator.setVisibility(View.VISIBLE);
				}
			});

			gridView.setOnGridViewURLLoadedEventListener(new GridViewNews.OnGridViewURLLoadedEventListener()
			{
				@Override
				public void onLoaded()
				{
					// Stops the swipe spinner as well, since a load started by onRefresh ends only
					// through this event.
					uploadIndicator.setVisibility(View.GONE);
					swipeRefresh.setRefreshing(false);
				}
			});

			gridView.setOnGridViewItemRemovedEventListener(new GridViewNews.OnGridViewItemRemovedEventListener()
			{
				@Override
				public void onItemRemoved()
				{
					s0();
				}
			});

			ImageView refresh = (ImageView)i().findViewById(R.id.imageFilterIcon);

			uploadIndicator.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});

			RelativeLayout refreshLayout = (RelativeLayout) i().findViewById(R.id.imageFilter2);
			refreshLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
				}
			});
			
			super.w0(view, savedInstanceState);
		}
		catch (Exception err)
		{
			// Any failure above ends setup here, so listeners registered after the failing step
			// are never attached; the second log gives the line of the top stack frame.
			Log.e("HTTPCALLBACKERROR_2", err.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line", " line : " + err.getStackTrace()[0].getLineNumber());
		}
	}

	private class MyWebChromeClient extends android.webkit.WebChromeClient
	{
		@Override
		public boolean onJsAlert(android.webkit.WebView view, String url, String message, final android.webkit.JsResult result)
		{
			// The dialog cannot be dismissed without OK, so the page stays blocked until
			// result.confirm() runs; returning true tells the WebView the alert was handled here.
			new android.app.AlertDialog.Builder(i())
			.setTitle(R.string.app_name)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					result.confirm();
				}
			})
			.setCancelable(false)
			.create()
			.show();

			return true;
		};

		@Override
		public boolean onJsConfirm(android.webkit.WebView view, String url, String message, final android.webkit.JsResult result)
		{
			// OK maps to result.confirm() and Cancel to result.cancel(), which gives the page's
			// confirm() call its true or false answer.
			new android.app.AlertDialog.Builder(i())
			.setTitle(R.string.app_name)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					result.confirm();
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which)
				{
					result.cancel();
				}
			})
			.create()
			.show();

			return true;
		};
	}

	private class MyWebViewClient extends android.webkit.WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url)
		{
			// Every branch returns true, so the WebView never navigates on its own; non-video
			// links are loaded into the same view explicitly.
			if (url.contains(commonLibrary.cpgUrl))
			{
				// Hand .mp4 links from the app's own server to an external video player
				if (url.toLowerCase().endsWith(".mp4"))
				{
					Uri uri = Uri.parse(url);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/*");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					j1(intent);

					return true;
				}
				else
				{
					view.loadUrl(url);

					return true;
				}
			}
			else
			{
				view.loadUrl(url);
				return true;
			}
		}
	}
}
