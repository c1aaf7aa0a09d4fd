/*
 * Shows a paged news feed in a grid, filled from server responses that arrive base64-encoded and
 * are split on fixed delimiters into a header and item records. Each load entry point notifies the
 * loading listener and passes this view, the context and the URL to a new URLHTTPDispatcher.
 * HTTPRequestCallback then decodes the response, reads the next-page URL from the header, and
 * either appends the records to the inner adapter or builds a new one, depending on
 * replaceContent. Scrolling to the end requests nextUrl, with loadMoreEnabled and lastUrl stopping
 * repeats. Column count and image height come from the screen width, itemWidth and xdpi.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import b.b.d;

public class GridViewNews extends GridView {

	private int itemLayout = R.layout.item_2x;
	/**
	 * Cell width in dp used to divide the screen width into columns; -1 selects one full-width
	 * column.
	 */
	private int itemWidth = 175;
	private int numColumns = 2;
	private CommonLibrary commonLibrary = new CommonLibrary();
	/**
	 * Cleared when a scroll-triggered load starts and set back to true only after a response
	 * parses, so one page is requested at a time.
	 */
	private boolean loadMoreEnabled = true;
	public String url = "";
	private Context context;
	private URLHTTPDispatcher dispatcher;
	public DataListAdapter listAdapter;
	/**
	 * Passed as the force flag by reload; only its initial value is assigned here.
	 */
	private boolean reloadable = false;
	private OnGridViewURLLoadedEventListener loadedListener;
	private OnGridViewItemRemovedEventListener itemRemovedListener;
	/**
	 * Set by HTTPRequestCallback when the URL contains listwshid or myprof; no shown code clears
	 * it, so later loads keep showing delete buttons.
	 */
	private boolean deleteMode = false;
	/**
	 * Next-page URL last requested by scrolling; cleared on each response.
	 */
	private String lastUrl = "";
	private String backGroup = "";
	/**
	 * True after loadQuery, loadQueryStyled or loadPage so the next response builds a new adapter;
	 * loadUrl clears it so pages are appended.
	 */
	private boolean replaceContent = false;
	/**
	 * Image height in dp for each cell, derived from the horizontal dpi divided by the column
	 * count.
	 */
	private int imageHeightDp = 0;
	private OnGridViewURLLoadingEventListener loadingListener;
	/**
	 * Third header field of the last parsed response; empty means no further page.
	 */
	private String nextUrl = "";
	/**
	 * Forwarded to NewsDetail plus 2 when a cell is tapped.
	 */
	private int intentLevel = 1;
	private String lastId = "0"; 

	public GridViewNews(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		setupColumns();
	}

	/**
	 * Must run again whenever itemWidth changes, since the column width and imageHeightDp depend
	 * on it.
	 */
	private void setupColumns() {

		this.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem,
					final int visibleItemCount, final int totalItemCount) {
				// onScroll fires on every scroll step, so the guards below decide whether reaching
				// the last item starts a request.
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					// A URL of one character or fewer, a URL containing &cpage=0, or the URL
					// already requested is not followed.
					if (loadMoreEnabled && nextUrl.length() > 1
							&& !nextUrl.contains("&cpage=0")
							&& !lastUrl.equals(nextUrl)) {
						// Cleared before the request so later scroll events at the bottom cannot
						// queue the same page again.
						loadMoreEnabled = false;

						lastUrl = nextUrl;
						loadUrl(nextUrl, true);
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

		});

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float dp = metrics.density;
		// Example: widthPixels 1080 at density 3 gives 360 dp; with itemWidth 175 that is 2
		// columns, and an xdpi of 320 then gives imageHeightDp 160.
		float screenWidthDp = metrics.widthPixels / dp;
		if (itemWidth == -1) {
			// screenWidthDp times density is the full width in pixels again.
			this.setColumnWidth((int) (screenWidthDp * dp));
			numColumns = 1;
			imageHeightDp = (int) getResources().getDisplayMetrics().xdpi;

		} else {
			// itemWidth must not exceed the screen width in dp, since 0 columns makes the division
			// on the next line throw.
			numColumns = (int) (screenWidthDp / itemWidth);
			imageHeightDp = (int) (getResources().getDisplayMetrics().xdpi
					/ numColumns);
			this.setColumnWidth(imageHeightDp);

		}
	}

	/**
	 * Handles a response for url: the URL picks one of three formats, and delete mode is enabled
	 * by its query text.
	 */
	protected void HTTPRequestCallback(String results, String customValue,
			String url) {

		String[] rs;

		try {

			// Resetting both means a failed or message-only response leaves no next page, which
			// stops scroll loading.
			nextUrl = "";
			lastUrl = "";
			
			// Called before the error check, so the listener also hears about failed requests.
			if (loadedListener != null) {
				loadedListener.onLoaded();
			}

			if (results.equals("_ERROR_"))
				return;
			// All parsing below works on this decoded text.
			String xResults = new String(Base64.decode(results, Base64.DEFAULT));

			if (url.contains("?listwshid=")) {
				deleteMode = true;
			}
			if (url.contains("myprof=")) {
				deleteMode = true;
			}

			if (url.contains("searchprodz")) {
				String[] bodyHeader;
				// {;;;} separates the header from the item records; a single part is a plain
				// message instead.
				rs = commonLibrary.splitString(xResults, "{;;;}");
				if (rs.length > 1) {

					// rs[0] is header
					bodyHeader = commonLibrary.splitString(rs[0], "{|||}");
					String bgcolor = bodyHeader[0];
					String fontsize = bodyHeader[1];
					// The header fields are background colour, font size and next-page URL, in
					// that order.
					nextUrl = bodyHeader[2];
					loadMoreEnabled = true;

					if (listAdapter != null && !replaceContent) {

						listAdapter.appendItems(rs[1]);
					} else {
						listAdapter = new DataListAdapter(rs[1]);
						setAdapter(listAdapter);
						replaceContent = false;
					}

				} else {
					// The first |-separated field of the message is shown as a toast and nothing
					// else changes.
					bodyHeader = commonLibrary.splitString(rs[0], "|");
					Toast toast = Toast.makeText(context, bodyHeader[0],
							Toast.LENGTH_LONG);
					toast.show();
					return;
				}

			} else if (url.contains("viewdetpic")) {
				String[] bodyHeader;
				// Here the header and items share one {|||}-separated string, so the whole decoded
				// text is also handed to the adapter.
				rs = commonLibrary.splitString(xResults, "{|||}");
				if (rs.length > 1) {

					// rs[0] is header
					bodyHeader = commonLibrary.splitString(xResults, "{|||}");
					String bgcolor = bodyHeader[0];
					String fontsize = bodyHeader[1];
					nextUrl = bodyHeader[2];
					loadMoreEnabled = true;

					if (listAdapter != null && !replaceContent) {

						listAdapter.appendItems(xResults);
					} else {
						listAdapter = new DataListAdapter(xResults);
						setAdapter(listAdapter);
						replaceContent = false;
					}

				} else {
					bodyHeader = commonLibrary.splitString(rs[0], "|");
					Toast toast = Toast.makeText(context, bodyHeader[0],
							Toast.LENGTH_LONG);
					toast.show();
					return;
				}

			} else {
				rs = commonLibrary.splitString(xResults, "{;;;}");
				if (rs.length > 1) {

					String[] bodyHeader = commonLibrary.splitString(rs[0],
							"{|||}");
					String bgcolor = bodyHeader[0];
					String fontsize = bodyHeader[1];
					nextUrl = bodyHeader[2];

					// Track the latest id
					commonLibrary.openCacheDatabase(getContext());
					// Example: a nextUrl ending in &cpage=2&l=57 gives args[1] "57"; if the cached
					// LastIdNews is 40, 57 is saved.
					String[] args = commonLibrary.splitString(nextUrl, "&l=");

					try {
						lastId = commonLibrary.getCacheValue("LastIdNews").value; // previously
																				// saved
																				// latest id
						int i = Integer.parseInt(args[1].trim()); // latest id
																	// from the
																	// server
						if (lastId.trim().equals("")
								|| lastId.trim().equals("_NULL_"))
							lastId = "0";
						if (i > Integer.parseInt(lastId.trim())) {
							commonLibrary.saveCache("LastIdNews", "" + i, "0");
						}
					} catch (Exception e1) {

						Log.e("GRIDVIEWERR 0001 news", e1.getLocalizedMessage());
						Log.e("GRIDVIEWERR 0001 news line", " line : "
								+ e1.getStackTrace()[0].getLineNumber());

					}
					commonLibrary.closeCacheDatabase();

					loadMoreEnabled = true;

					if (listAdapter != null && !replaceContent) {

						listAdapter.appendItems(rs[1]);
					} else {

						listAdapter = new DataListAdapter(rs[1]);
						setAdapter(listAdapter);
						replaceContent = false;
					}

				} else {
					String[] bodyHeader = commonLibrary.splitString(rs[0], "|");
					Toast toast = Toast.makeText(context, bodyHeader[0],
							Toast.LENGTH_LONG);
					toast.show();
					return;
				}
			}

			// Recomputes the column count once the adapter is in place.
			onWindowFocusChanged(true);

		} catch (Exception dex) {

			Log.e("grid view news HTTPCALLBACKERROR_3", dex.getLocalizedMessage());
			Log.e("grid view news HTTPCALLBACKERROR_3 33331 line", " line : "
					+ dex.getStackTrace()[0].getLineNumber());
		}
	}

	/**
	 * Used by scrolling to append the next page to the current adapter.
	 */
	public void loadUrl(String url, boolean force) {
		if (loadingListener != null) {
			loadingListener.onLoading();
		}
		replaceContent = false;

		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, context, url, force);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The first visible position is restored after the columns change, so the user keeps their
		// place.
		int First = this.getFirstVisiblePosition();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float dp = metrics.density;
		float screenWidthDp = metrics.widthPixels / dp;
		if (itemWidth == -1) {
			this.setNumColumns(1);
			this.setColumnWidth((int) (newConfig.screenWidthDp * dp));
			numColumns = 1;
			imageHeightDp = (int) getResources().getDisplayMetrics().xdpi;

		} else {
			// The grid's column count follows the new configuration's width, while numColumns and
			// the image height use the current display metrics.
			this.setNumColumns(newConfig.screenWidthDp / itemWidth);
			numColumns = (int) (screenWidthDp / itemWidth);
			imageHeightDp = (int) (getResources().getDisplayMetrics().xdpi
					/ numColumns);
			this.setColumnWidth(imageHeightDp);

		}
		this.setSelection(First);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Column count is recomputed from the current metrics each time focus changes and after
		// each successful response.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float dp = metrics.density;
		float screenWidthDp = metrics.widthPixels / dp;
		if (itemWidth == -1) {
			this.setNumColumns(1);
		} else {
			this.setNumColumns((int) (screenWidthDp / itemWidth));
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Holds item records as strings split on {,,,}; each record is split again on {|||} into
	 * fields when its view is built.
	 */
	private class DataListAdapter extends BaseAdapter {

		String[] items;

		public DataListAdapter(String xresult) {
			// split content using delimeter {,,,}

			items = commonLibrary.splitString(xresult, "{,,,}");

		}

		/**
		 * New records are added after the existing ones and the grid is told to redraw.
		 */
		public void appendItems(String xresult) {
			String[] nData = commonLibrary.splitString(xresult, "{,,,}");
			String[] newItems;
			newItems = new String[items.length + nData.length];
			System.arraycopy(items, 0, newItems, 0, items.length);
			System.arraycopy(nData, 0, newItems, items.length, nData.length);

			items = new String[newItems.length];
			items = newItems;

			notifyDataSetChanged();

		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns no object; cells work only from positions and the record strings.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// XML Layout
			View vi = LayoutInflater.from(context).inflate(itemLayout, null);
			// Split Parts

			final String[] parts = commonLibrary.splitString(items[position],
					"{|||}");

			// In delete mode each cell gets a confirmation dialog that sends a delete request with
			// fields 2 and 8 of the record.
			if (deleteMode) {
				ImageView deleteBtn = (ImageView) vi
						.findViewById(R.id.bt_delete);
				deleteBtn.setVisibility(View.VISIBLE);

				deleteBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setTitle(R.string.app_name)
								.setIcon(R.drawable.ic_launcher)
								.setMessage("Hapus ?\n")
								.setPositiveButton("Ya",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												InetTrigger delProd = new InetTrigger(
														context,
														commonLibrary.cpgUrl
																+ "bbappsa/?delpic=yes&picid="
																+ parts[2]
																+ "&typeFg="
																+ parts[8],
														true);
												delProd.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

													@Override
													public void onLoaded(
															String results,
															String customValue,
															String url) {
														// A successful reply is decoded and split on |:
														// field 2 is a status and field 1 the message shown
														// in both cases.
														if (!results
																.equals("_ERROR_")) {

															String mValue = new String(
																	Base64.decode(
																			results,
																			Base64.DEFAULT));

															String[] res = commonLibrary
																	.splitString(
																			mValue,
																			"|");

															if (res[2].trim()
																	.equals("1")) {
																Toast toast = Toast
																		.makeText(
																				context,
																				res[1],
																				Toast.LENGTH_SHORT);
																toast.show();

															}

															else {
																Toast toast = Toast
																		.makeText(
																				context,
																				res[1],
																				Toast.LENGTH_SHORT);
																toast.show();

															}
														} else {
															Toast toast = Toast
																	.makeText(
																			context,
																			"Gagal menghapus.",
																			Toast.LENGTH_SHORT);
															toast.show();

														}
														// Called after any outcome, including an error, so
														// the host can refresh.
														if (itemRemovedListener != null) {
															itemRemovedListener
																	.onItemRemoved();
														}
													}
												});
												delProd.startLoad();

											}
										})
								.setNegativeButton("Tidak",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

											}
										});

						builder.show();
					}
				});
			}

			// Missing view ids or other setup errors are logged and the cell view is still
			// returned.
			try {
				final NetImageView nImage = (NetImageView) vi
						.findViewById(R.id.NetImageView1);

				final ProgressBar progressBar = (ProgressBar) vi
						.findViewById(R.id.imgPreloader);
				

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				vi.setLayoutParams(new AbsListView.LayoutParams(layoutParams));

				// When the image finishes loading, the spinner is hidden and the bitmap is cached
				// under its URL (field 1) for later cells.
				nImage.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {

					@Override
					public void onURLLoaded() {
						progressBar.setVisibility(View.GONE);
						cacheBitmap(String.valueOf(parts[1]), (((BitmapDrawable) nImage.getDrawable()).getBitmap())); 

					}
				});

				TextView textTitle = (TextView) vi
						.findViewById(R.id.textView1);

				textTitle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(context
									.getApplicationContext(), NewsDetail.class);
							// Field 3 is a path joined to cpgUrl, and field 6 is appended to
							// backGroup with a comma.
							intent.putExtra("requestURL", commonLibrary.cpgUrl
									+ parts[3]);
							intent.putExtra("intentLevel", intentLevel + 2);
							intent.putExtra("backGroup", backGroup + ","
									+ parts[6]);

							context.startActivity(intent);
						} catch (Exception ex) {
							
							Log.e("GRIDVIEWENEWS 555", ex.getLocalizedMessage());
							Log.e("GRIDVIEWENEWS 555 line",
									" line : " + ex.getStackTrace()[0].getLineNumber());

						}

					}

				});

				TextView textDesc = (TextView) vi.findViewById(R.id.textView2);

				LinearLayout layout = (LinearLayout) vi
						.findViewById(R.id.itemCategory);
				DisplayMetrics metrics = context.getResources()
						.getDisplayMetrics();
				float dp = metrics.density;

				// Converts dp to pixels; example: 160 dp at density 3 gives 480 px.
				nImage.getLayoutParams().height = (int) (imageHeightDp * dp);
				nImage.requestLayout();
				// An empty listener still consumes taps on the category area.
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				Bitmap bitmap;
				// check cache
				try {
					// A cached bitmap skips the network load; an image URL of "." hides the image.
					bitmap = getCachedBitmap(parts[1]);

					if (itemWidth == -1) {
						nImage.setImageSize(100.0F, 100.0F);
					}

					if (bitmap != null) {

						nImage.setImageBitmap(bitmap);
						progressBar.setVisibility(View.GONE);
					} else {

						if (parts[1].trim().equals(".")) {
							nImage.setVisibility(View.GONE);
						} else {
							nImage.loadImage(parts[1], false);
						}
					}

					// Field 4 is the HTML title and field 2 the HTML description; "." hides the
					// description.
					textTitle.setText(Html.fromHtml(parts[4]));

					if (parts[2].trim().equals(".")) {
						textDesc.setVisibility(View.GONE);
					} else {

						textDesc.setText(Html.fromHtml(parts[2]));
						textDesc.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									Intent intent = new Intent(
											context.getApplicationContext(),
											NewsDetail.class);
									intent.putExtra("requestURL",
											commonLibrary.cpgUrl + parts[3]);

									intent.putExtra("intentLevel",
											intentLevel + 2);
									intent.putExtra("backGroup", backGroup + ","
											+ parts[6]);

									context.startActivity(intent);
								} catch (Exception ex) {
									

									Log.e("GRIDVIEWENEWS 555",
											ex.getLocalizedMessage());
									Log.e("GRIDVIEWENEWS 555 line", " line : "
											+ ex.getStackTrace()[0]
													.getLineNumber());

								}

							}

						});

					}

					nImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {

								Intent intent = new Intent(context
										.getApplicationContext(),
										NewsDetail.class);
								intent.putExtra("requestURL",
										commonLibrary.cpgUrl + parts[3]);
								intent.putExtra("intentLevel", intentLevel + 2);
								intent.putExtra("backGroup", backGroup + ","
										+ parts[6]);
								context.startActivity(intent);
							} catch (Exception ex) {
								

								Log.e("GRIDVIEWENEWS 555", ex.getLocalizedMessage());
								Log.e("GRIDVIEWENEWS 555 line", " line : "
										+ ex.getStackTrace()[0].getLineNumber());

							}

						}
					});
				} catch (Exception e) {
					vi.setVisibility(View.GONE);
				}

			} catch (Exception ee) {

				Log.e("GRIDVIEWERR 222", ee.getLocalizedMessage());
				Log.e("GRIDVIEWERR 222 line", " line : "
						+ ee.getStackTrace()[0].getLineNumber());
			}

			return vi;
		}

		// Bitmap cache, sized in kilobytes:
		final int cacheMaxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
		/**
		 * One eighth of the maximum heap in KB; example: a 256 MB heap gives 262144 KB and a 32768
		 * KB cache. Each adapter has its own cache, so a replaced adapter starts empty.
		 */
		final int cacheSize = cacheMaxKb / 8;

		private d<String, Bitmap> bitmapCache = new d<String, Bitmap>(
				cacheSize) {

			// Measure bytes in kb
			@Override
			protected int f(String key, Bitmap bitmap) {

				// Size in KB so each entry is measured in the same unit as cacheSize.
				return (bitmap.getByteCount() / 1024);

			}
		};

		public void cacheBitmap(String url, Bitmap bitmap) {
			// The bitmap is added only when nothing is cached for that URL.
			if (getCachedBitmap(url) == null)
				bitmapCache.d(url, bitmap);

		}

		public Bitmap getCachedBitmap(String url) {
			return bitmapCache.c(url);
		}

	}// end of listAdapter

	/**
	 * Stores url, intentLevel and backGroup so reload can repeat the query, and sets
	 * replaceContent so the response replaces the grid.
	 */
	public void loadQuery(String url, int intentLevel, String backGround,
			boolean force) {
		if (loadingListener != null) {
			loadingListener.onLoading();
		}
		replaceContent = true;
		this.url = url;
		this.intentLevel = intentLevel;
		this.backGroup = backGround;
		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, context, url, force);
	}

	/**
	 * Also switches the cell layout and item width, then recomputes the columns for the new width.
	 */
	public void loadQueryStyled(String url, int intentLevel, String backGround,
			boolean force, int itemStyle, int itemWidth) {
		if (loadingListener != null) {
			loadingListener.onLoading();
		}
		replaceContent = true;
		this.url = url;
		this.intentLevel = intentLevel;
		this.backGroup = backGround;

		this.itemLayout = itemStyle;
		this.itemWidth = itemWidth;

		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, context, url, force);
		setupColumns();
	}

	/**
	 * Like loadQuery but keeps the current backGroup.
	 */
	public void loadPage(String url, int intentLevel, boolean force) {
		if (loadingListener != null) {
			loadingListener.onLoading();
		}
		replaceContent = true;
		this.url = url;
		this.intentLevel = intentLevel;
		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, context, url, force);
	}

	/**
	 * Sets the listener to be called when an item removed from view.
	 */
	public void setOnGridViewItemRemovedEventListener(
			OnGridViewItemRemovedEventListener listener) {
		// Called after every delete attempt, successful or not.
		itemRemovedListener = listener;
	}

	/**
	 * Interface definition for a callback to be invoked when an item removed
	 * from view.
	 */
	public interface OnGridViewItemRemovedEventListener {
		void onItemRemoved();
	}

	public void setOnGridViewURLLoadedEventListener(
			OnGridViewURLLoadedEventListener listener) {
		// onLoaded fires at the start of each response callback, whether or not it succeeded.
		loadedListener = listener;
	}
	
	public interface OnGridViewURLLoadedEventListener {
		void onLoaded();
	}

	public void setOnGridViewURLLoadingEventListener(
			OnGridViewURLLoadingEventListener listener) {
		// onLoading fires before each request is sent.
		loadingListener = listener;
	}
	
	public interface OnGridViewURLLoadingEventListener {
		void onLoading();
	}
	
	/**
	 * Before any load has built an adapter, listAdapter is null, the first call throws, and the
	 * exception is swallowed, so nothing changes. Otherwise the stored url is reloaded with the
	 * new layout and width.
	 */
	public void reload(final int layoutStyle, final int columnWidth) {

		try {
			listAdapter.notifyDataSetChanged();
			itemLayout = layoutStyle;
			itemWidth = columnWidth;
			setupColumns();
			// A non-empty backGroup means the last load came through loadQuery, so it is repeated
			// that way.
			if (!backGroup.equals(""))
				loadQuery(url, intentLevel, backGroup, reloadable);
			else
				loadPage(url, intentLevel, reloadable);
		} catch (Exception e) {

		}

	}
}
