/*
 * Shows a feed of posts as a grid that grows to fit all its rows. loadUrl hands a URL to a fresh
 * URLHTTPDispatcher. HTTPRequestCallback Base64-decodes the response text, cuts it at text
 * delimiters into a header (its third piece is the next page URL) and rows, and then creates or
 * extends the DataListAdapter. The adapter splits each row into numbered fields, builds one cell
 * per row with images, texts and counts, and caches loaded bitmaps by URL. Taps open profile,
 * detail, comment or login screens, while like, repost and delete send requests and then notify
 * itemRemovedListener. The column count and imageHeightPx are recomputed from screen width and
 * columnDp, and getView reads imageHeightPx to size the main image.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.b.d;

public class GridViewTweetDetail extends GridView
{
	/**
	 * Used for inflating cells, reading display metrics, showing toasts and dialogs, and starting
	 * every activity launched from a cell.
	 */
	private Context context;
	/**
	 * Base image height before density scaling: the screen's xdpi divided by the column count, so
	 * more columns give shorter images. getView multiplies it by density.
	 */
	private int imageHeightPx;

	/**
	 * Replaced by a new dispatcher on every loadUrl call.
	 */
	private URLHTTPDispatcher dispatcher;
	private OnGridViewURLLoadingEventListener loadingListener;
	private OnGridViewURLLoadedEventListener loadedListener;
	private CommonLibrary commonLibrary = new CommonLibrary();
	/**
	 * Created on the first successful response, or when resetAdapter is true; later responses
	 * append rows to it instead.
	 */
	public DataListAdapter adapter;
	/**
	 * Target column width in dp. The value -1 selects single-column mode, in which images get a
	 * fixed 100 by 100 size.
	 */
	private int columnDp;
	/**
	 * Layout resource inflated for every cell. It must contain every view id that getView looks
	 * up, or that part of the cell fails inside its try block.
	 */
	private int itemLayoutId;
	/**
	 * getView calls contains on this for every non-video row, so it must be set before rows are
	 * drawn. A value containing "viewdetpic" leaves the main image without a tap action.
	 */
	public String currentUrl;

	/**
	 * When true, the next successful response replaces the adapter instead of appending. loadUrl
	 * clears it and so does each replacement.
	 */
	private boolean resetAdapter;

	/**
	 * Written by onConfigurationChanged; onWindowFocusChanged computes its own local count
	 * instead.
	 */
	private int columnCount;
	/**
	 * Screen depth of the hosting screen. Detail and login screens get this plus one, and profile
	 * screens get plus two.
	 */
	private int intentLevel;
	/**
	 * Prepended, followed by a comma, to every "backGroup" extra passed to child screens.
	 */
	private String backGroupPrefix;

	/**
	 * Third header piece of the last successful list response. It is cleared at the start of every
	 * callback, so an error response leaves it empty.
	 */
	String nextPageUrl;
	/**
	 * Set true by every successful parse; the callback never sets it back to false.
	 */
	boolean hasMore;
	/**
	 * Switched on when a request URL contains "?listwshid=" or "myprof=". The callback never turns
	 * it off, so later responses keep showing delete buttons.
	 */
	private boolean showDelete;
	String lastRequestedUrl;
	private OnGridViewItemRemovedEventListener itemRemovedListener;

	/**
	 * Installs a GridViewTweetDetail1 scroll listener that gets a reference back to this grid.
	 */
	protected GridViewTweetDetail(Context context) {
		super(context);
		this.context = context;
		GridViewTweetDetail1 scrollListener = new GridViewTweetDetail1();
		scrollListener.gridView = this;
		setOnScrollListener(scrollListener);
	}
	/**
	 * Parses one response for requestURL. The URL picks the response format, and the parsed rows
	 * then replace or extend the adapter.
	 */
	protected void HTTPRequestCallback(String HTTPResponse, String requestID,
			String requestURL)
	{
		// Any failure in parsing, such as a header with fewer than three pieces, is caught below
		// and logged, and the grid keeps its current adapter.
		try {

			nextPageUrl = "";
			lastRequestedUrl = "";

			// The loaded listener fires before parsing, so it runs even for the error sentinel and
			// for responses that later fail to parse.
			if (loadedListener != null)
				loadedListener.onGridViewURLLoaded();

			// "_ERROR_" is the failure sentinel; for it nothing is parsed and only the cleared
			// fields and the listener call remain.
			if (!HTTPResponse.equals("_ERROR_")) {
				String[] dataLines;
				String[] lines;
				// The body arrives Base64-encoded and is rebuilt with the platform's default
				// charset.
				byte[] data = Base64.decode(HTTPResponse, Base64.DEFAULT);
				HTTPResponse = new String(data);
				
				// Listing and own-profile URLs switch on the per-cell delete button before the
				// rows are built.
				if(requestURL.contains("?listwshid=")) {
					showDelete = true;
	
				}
				if(requestURL.contains("myprof=")) {
					showDelete = true;
	
				}
				// Here the response is a header and a body separated by "{;;;}". The header's
				// "{|||}" pieces give nextPageUrl at index 2, and the body holds rows separated by
				// "{,,,}". For pieces H and B, H's third piece becomes nextPageUrl and B goes to
				// the adapter.
				if(requestURL.contains("searchprodz")) {
					 dataLines = commonLibrary.splitString(HTTPResponse, "{;;;}");
					// With no "{;;;}" there is only one piece; it is treated as a message, and its
					// first "|" piece is shown as a long toast.
					if (dataLines.length > 1) {
						lines = commonLibrary.splitString(dataLines[0],
								"{|||}");
						String loadDate = lines[0];
						String dateText = lines[1];
						nextPageUrl = lines[2];
						hasMore = true;
						// Appending keeps existing cells and adds the new page after them;
						// otherwise a fresh adapter is installed and the reset flag cleared.
						if (adapter != null && !resetAdapter)
							adapter.appendRows(dataLines[1]);
						else {
							adapter = new DataListAdapter(dataLines[1]);
							setAdapter(adapter);
							resetAdapter = false;
						}
						// Recomputes the column count and imageHeightPx so that the cells built
						// for the new rows get the current image size.
						this.onWindowFocusChanged(true);
					} else {
						lines = commonLibrary
								.splitString(dataLines[0], "|");
						Toast.makeText(context, lines[0], Toast.LENGTH_LONG).show();
					}
				}else if (requestURL.contains("viewdetpic")) {
					 dataLines = commonLibrary.splitString(HTTPResponse, "{|||}");
					if (dataLines.length > 1) {
						lines = commonLibrary.splitString(HTTPResponse,
								"{|||}");
						String loadDate = lines[0];
						String dateText = lines[1];
						nextPageUrl = lines[2];
						hasMore = true;
						if (adapter != null && !resetAdapter)
							adapter.appendRows(HTTPResponse);
						else {
							adapter = new DataListAdapter(HTTPResponse);
							setAdapter(adapter);
							resetAdapter = false;
						}
						this.onWindowFocusChanged(true);
					} else {
						lines = commonLibrary
								.splitString(dataLines[0], "|");
						Toast.makeText(context, lines[0], Toast.LENGTH_LONG).show();
					}
				}else if (requestURL.contains("ViewDetTweet")) {
					 dataLines = commonLibrary.splitString(HTTPResponse, "{|||}");
					if (dataLines.length > 1) {
						lines = commonLibrary.splitString(HTTPResponse,
								"{|||}");
						String loadDate = lines[0];
						String dateText = lines[1];
						nextPageUrl = lines[2];
						hasMore = true;
						if (adapter != null && !resetAdapter)
							adapter.appendRows(HTTPResponse);
						else {
							adapter = new DataListAdapter(HTTPResponse);
							setAdapter(adapter);
							resetAdapter = false;
						}
						this.onWindowFocusChanged(true);
					} else {
						lines = commonLibrary
								.splitString(dataLines[0], "|");
						Toast.makeText(context, lines[0], Toast.LENGTH_LONG).show();
					}
				}else {
					 dataLines = commonLibrary.splitString(HTTPResponse, "{;;;}");
					if (dataLines.length > 1) {
						lines = commonLibrary.splitString(dataLines[0],
								"{|||}");
						String loadDate = lines[0];
						String dateText = lines[1];
						nextPageUrl = lines[2];
						hasMore = true;
						if (adapter != null && !resetAdapter)
							adapter.appendRows(dataLines[1]);
						else {
							adapter = new DataListAdapter(dataLines[1]);
							setAdapter(adapter);
							resetAdapter = false;
						}
						this.onWindowFocusChanged(true);
					} else {
						lines = commonLibrary
								.splitString(dataLines[0], "|");
						Toast.makeText(context, lines[0], Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		catch (Exception e)
		{
			// Logs the message and the line of the topmost stack frame.
			Log.e("grid view HTTPCALLBACKERROR_3", e.getLocalizedMessage());
			Log.e("grid view HTTPCALLBACKERROR_3 33331 line", " line : "  + e.getStackTrace()[0].getLineNumber());
		}
	}

	/**
	 * Rebuilds the columns for the new screen width, keeping the scroll position.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Saved before the column count changes so setSelection below can bring the same item back
		// into view.
		int firstVis = this.getFirstVisiblePosition();

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float displayDensity = metrics.density;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float screenWidth = dm.widthPixels;
		float dpWidth = screenWidth / displayDensity;

		// Single-column mode: one column spanning the new width in pixels, with imageHeightPx set
		// to the full xdpi.
		if (columnDp == -1)
		{
			this.setNumColumns(1);
			this.setColumnWidth((int)(newConfig.screenWidthDp * displayDensity));
			float dpi = this.getResources().getDisplayMetrics().xdpi;
			columnCount = 1;
			imageHeightPx = (int)(dpi);
		}
		else
		{
			// Column count is the integer quotient of width by column width. For example, 360 dp /
			// 120 dp gives 3 columns, and with an xdpi of 320 imageHeightPx becomes 106, which is
			// also used as the column width in pixels.
			this.setNumColumns(newConfig.screenWidthDp / columnDp);
			float dpi = this.getResources().getDisplayMetrics().xdpi;
			columnCount = (int)(dpWidth / ((float)columnDp));
			imageHeightPx = (int)(dpi / columnCount);
			this.setColumnWidth(imageHeightPx);
		}

		// Restores the saved first visible item before the superclass handles the change.
		this.setSelection(firstVis);

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec)
	{
		// MEASURED_SIZE_MASK with AT_MOST is the largest size a MeasureSpec can carry, so the grid
		// measures the full height of all its rows instead of scrolling inside itself.
		int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, expandSpec);
		// Stores the measured height in the layout params. The grid must have layout params by the
		// time it is measured.
		getLayoutParams().height = getMeasuredHeight();
	}

	/**
	 * Also called directly by HTTPRequestCallback after each successful load. Unlike
	 * onConfigurationChanged it sets no column width and leaves columnCount untouched.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Get device screen metrics
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float displayDensity = metrics.density;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float screenWidth = dm.widthPixels;
		float dpWidth = screenWidth / displayDensity;

		// Example: a width of 411 dp with columnDp 200 gives 2 columns; with an xdpi of 420,
		// imageHeightPx becomes 210. A columnDp of -1 always gives 1 column and imageHeightPx
		// equal to xdpi.
		int cols = columnDp == -1 ? 1 : (int) (dpWidth / (float) columnDp);
		setNumColumns(cols);
		float dpi = this.getResources().getDisplayMetrics().xdpi;
		imageHeightPx = (int) (dpi / cols);
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Starts a request for URL. bypassCaching is passed straight to the dispatcher along with this
	 * grid and the context.
	 */
	public void loadUrl(final String URL, boolean bypassCaching)
	{
		if (loadingListener != null)
			loadingListener.onGridViewURLLoading();

		// Clearing the flag means the coming response is appended to an existing adapter, as for
		// the next page, rather than replacing it.
		resetAdapter = false;

		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, context, URL, bypassCaching);
	}

	/**
	 * Despite its name, this listener is also called after like and repost responses, not only
	 * after deletes.
	 */
	public void setOnGridViewItemRemovedEventListener(OnGridViewItemRemovedEventListener listener)
	{
		itemRemovedListener = listener;
	}

	public void setOnGridViewURLLoadedEventListener(OnGridViewURLLoadedEventListener listener)
	{
		loadedListener = listener;
	}

	public void setOnGridViewURLLoadingEventListener(OnGridViewURLLoadingEventListener listener)
	{
		loadingListener = listener;
	}

	/**
	 * Holds one string per cell and builds each cell's view from it. Bitmaps loaded for a URL are
	 * kept in imageCache, so rebuilt cells can reuse them.
	 */
	private class DataListAdapter extends BaseAdapter
	{

		/**
		 * Splits the new text on "{,,,}" and places the pieces after the existing rows in a new
		 * array. For example, 3 rows plus 2 new pieces give 5 rows, the new ones at positions 3
		 * and 4. notifyDataSetChanged then makes the grid redraw.
		 */
		public void appendRows(String dataRows)
		{
			String[] dataRows2 = commonLibrary.splitString(dataRows, "{,,,}");
			String[] temp = new String[rows.length + dataRows2.length];

			System.arraycopy(rows, 0, temp, 0, rows.length);
			System.arraycopy(dataRows2, 0, temp, rows.length, dataRows2.length);

			rows =  new String[temp.length];
			rows = temp;
			
			notifyDataSetChanged();
		}

		/**
		 * Each entry is one cell's fields joined with "{|||}". The like and repost handlers
		 * rewrite their entry, so a redrawn cell shows the updated counts.
		 */
		String[] rows;


		 /**
		  * Maximum heap in kilobytes; the cache gets one eighth of it. For example, a 256 MB heap
		  * gives 262144 KB and a cacheSize of 32768.
		  */
		 final int maxMemory = (int)(Runtime.getRuntime().maxMemory()/1024);
		 final int cacheSize = maxMemory/8;
		 /**
		  * f is overridden to report each bitmap's byte count in kilobytes, the same unit
		  * cacheSize is computed in.
		  */
		 private d<String, Bitmap> imageCache =
		   new d<String, Bitmap>(cacheSize)
		
		 {
		  @Override
		  protected int f(String key,
		                                     Bitmap value)
		  {
		   return value.getByteCount()/1024;
		  }
		 };

		 
		/**
		 * Rows are the "{,,,}" pieces of the given text.
		 */
		public DataListAdapter(String dataRows)
		{
			rows = commonLibrary.splitString(dataRows, "{,,,}");
		}
		
		
		/**
		 * Stores the bitmap only when nothing is found under the key yet, so the first bitmap
		 * cached for a URL is kept.
		 */
		public void cacheBitmap(String bitmapKey, Bitmap bitmap)
		{
			if (getCachedBitmap(bitmapKey) == null)
			{
				imageCache.d(bitmapKey, bitmap);
			}
		}

		public Bitmap getCachedBitmap(String key)
		{
			return imageCache.c(key);
		}

		@Override
		public int getCount() {
			return rows.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		/**
		 * Inflates a new layout on every call and ignores convertView, so no listener or
		 * visibility carries over from another row. Fields used from the row, split on "{|||}": 0
		 * name, 1 image URL, 2 post id, 3 date, 4 body, 5 avatar URL, 8 type flag, 9 media URL, 10
		 * profile id, 11 pray count, 12 comment count, 13 liked flag, 15 repost count, 16 reposted
		 * flag.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final View itemLayout = LayoutInflater.from(context).inflate(
					itemLayoutId, null);

			try {
				final String[] fields = commonLibrary.splitString(
						rows[position], "{|||}");
				// delete button added to show delete buton
				if (showDelete) {
					// Only rows loaded from a listing or own-profile URL get a visible delete
					// button, and each tap asks for confirmation first.
					ImageView del = (ImageView) itemLayout
							.findViewById(R.id.bt_delete);
					del.setVisibility(View.VISIBLE);
					del.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle(R.string.app_name)
							.setIcon(R.drawable.ic_launcher)
							.setMessage(
									"Hapus ?"
											+ "\n")
							.setPositiveButton("Ya",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Sends the delete request with the post id (field 2)
											// and type flag (field 8).
											InetTrigger inet = new InetTrigger(
													context,
													commonLibrary.cpgUrl + "bbappsa/?deltweet=yes&tweetid="+fields[2]+"&typeFg="+fields[8], true);

											inet.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

												@Override
												public void onLoaded(
														String data,
														String tag,
														String url) {

													Toast toast2;
													// A non-error reply is decoded and split on "|".
													// Piece 1 is the message shown, and piece 2 is a
													// status of "1" or something else; both outcomes
													// show the same short toast.
													if(!data.equals("_ERROR_"))
													{
														data = new String(
																Base64.decode(
																		data,
																		Base64.DEFAULT));
														String[] statusline = commonLibrary
																.splitString(
																		data,
																		"|");
														if (statusline[2].trim().equals(
																"1"))
															toast2 = Toast
																	.makeText(
																			context,
																			statusline[1],
																			Toast.LENGTH_SHORT);
														else
															toast2 = Toast
																	.makeText(
																			context,
																			statusline[1],
																			Toast.LENGTH_SHORT);

													}
													else
													{
														// The error sentinel gets a fixed failure toast
														// instead of a server message.
														toast2 = Toast.
															makeText(context, "Gagal menghapus.", Toast.LENGTH_SHORT);
													}

													toast2.show();
													// Fires after every reply, successful or not, so the
													// owner can reload the list.
													if (itemRemovedListener != null)
														itemRemovedListener.onGridViewItemRemoved();

												}

												

											});

											inet.startLoad();

										}
									})
							.setNegativeButton("Tidak",
									new DialogInterface.OnClickListener() {
										// The negative button does nothing beyond the dialog's
										// default dismissal.
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});

							builder.show();
						}
					});
				}

				// Failures from here on are logged as "GRIDVIEWERR 222" and leave the cell partly
				// filled, while the inner blocks below swallow their own errors.
				try {
				final NetImageView image = (NetImageView) itemLayout
						.findViewById(R.id.NetImageView1);
				final ProgressBar preloader = (ProgressBar) itemLayout
						.findViewById(R.id.imgPreloader);
				
				
				final NetImageView image2 = (NetImageView) itemLayout
						.findViewById(R.id.NetImageViewuser);
				// Looks up the same id as preloader, so both images' load callbacks hide that one
				// view.
				final ProgressBar preloader2 = (ProgressBar) itemLayout
						.findViewById(R.id.imgPreloader);
				
				
				
				final TextView like = (TextView) itemLayout.findViewById(R.id.textViewlike);
				final LinearLayout lllike = (LinearLayout) itemLayout.findViewById(R.id.lllike02);
				
				final TextView comm = (TextView) itemLayout.findViewById(R.id.textViewcomm);
				final LinearLayout lllike_comm = (LinearLayout) itemLayout.findViewById(R.id.lllike05);

				final TextView Repray = (TextView) itemLayout.findViewById(R.id.textViewRepray);
				final LinearLayout Repraylike = (LinearLayout) itemLayout.findViewById(R.id.lllike04);

				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

				// AbsListView params make the cell fill its grid column.
				itemLayout.setLayoutParams(new AbsListView.LayoutParams(
						params));

				// Passed to both image loads below and never changed.
				boolean override = false;

				// An image URL of "." or "0" means the post has no picture, so both the image and
				// its spinner are hidden.
				if (fields[1].equals(".") || fields[1].equals("0") || fields[1].equals(".")) {
					image.setVisibility(View.GONE);
					preloader.setVisibility(View.GONE);
				} else {
					// Once the picture arrives, its spinner is hidden and the bitmap is cached
					// under its URL so that a rebuilt cell can show it at once.
					image.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {
						public void onURLLoaded() {
							preloader.setVisibility(View.GONE);
							cacheBitmap(String.valueOf(fields[1]),
									((BitmapDrawable) image.getDrawable())
											.getBitmap());
						}
					});

				}
				
				// The avatar is cached the same way under its own URL from field 5.
				image2.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {
					public void onURLLoaded() {
						preloader2.setVisibility(View.GONE);
						cacheBitmap(String.valueOf(fields[5]),
								((BitmapDrawable) image2.getDrawable())
										.getBitmap());
					}
				});
				
				
				TextView txtx = (TextView) itemLayout.findViewById(R.id.textView1);
				// Tapping the name opens the author's profile for field 10 two levels deeper. Its
				// backGroup entry is all of this row's fields rejoined with "|".
				txtx.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						try {
							
							Intent intent2 = null;
							intent2 = new Intent(context.getApplicationContext(),
									ViewProfileOth.class);
							
							intent2.putExtra("overrideURL", commonLibrary.cpgUrl
									+ "bbappsa/?getProf2="+fields[10]);
							
							intent2.putExtra("requestURL", commonLibrary.cpgUrl
									+ "bbappsa/?getProf2="+fields[10]);
							
							intent2.putExtra("intentLevel", intentLevel + 2);
							
							intent2.putExtra(
									"backGroup",backGroupPrefix+","+commonLibrary.joinStrings(fields, "|"));
							
							
							context.startActivity(intent2);
						} catch (Exception r) {
							Log.e("GRIDVIEWERR 555", r.getLocalizedMessage());
							Log.e("GRIDVIEWERR 555 line", " line : " + r.getStackTrace()[0].getLineNumber());
						}
					}
				});
				
				TextView txt = (TextView) itemLayout.findViewById(R.id.textView2);
				TextView txt1 = (TextView) itemLayout.findViewById(R.id.textView3);
				
				TextView txt2 = (TextView) itemLayout.findViewById(R.id.textViewxx);
				
				TextView txt3 = (TextView) itemLayout.findViewById(R.id.textViewpray);
				TextView txt4 = (TextView) itemLayout.findViewById(R.id.textViewpray);

				// The empty listener makes this area clickable, so taps on it do nothing.
				final LinearLayout picLayout = (LinearLayout) itemLayout
						.findViewById(R.id.itemCategory);

				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				float displayDensity = metrics.density;
				// Only posts that have a picture get their image height set. For example, an
				// imageHeightPx of 210 at density 2.625 gives 551 pixels.
				if(!(fields[1].equals(".") || fields[1].equals("0") || fields[1].equals(".")))
				{
					// imageHeightPx is set in onWindowFocusChanged and onConfigurationChanged from
					// the current column count.
					image.getLayoutParams().height = (int) (imageHeightPx * displayDensity);
					image.requestLayout();
				}
				// The avatar is a fixed 40 dp tall, for example 120 pixels at density 3.
				image2.getLayoutParams().height = (int) (40 * displayDensity);
				image2.requestLayout();
				
				picLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				
				
				final ImageView btnlike = (ImageView) itemLayout.findViewById(R.id.bt_like_1);
				final ImageView btnretweet = (ImageView) itemLayout.findViewById(R.id.bt_retweet_1);
				final LinearLayout btnlike1 = (LinearLayout) itemLayout.findViewById(R.id.ll_like); // layout like
				
				final LinearLayout btnretweet1 = (LinearLayout) itemLayout.findViewById(R.id.ll_retweet);
				
				final ImageView btncomment = (ImageView) itemLayout.findViewById(R.id.bt_comment_1);
				final LinearLayout btncomment1 = (LinearLayout) itemLayout.findViewById(R.id.ll_comment);
				
				
				try {
					// Second view showing the name. It opens the same profile screen as the name
					// above.
					TextView txt3a = (TextView) itemLayout.findViewById(R.id.textView11);
					txt3a.setText(Html.fromHtml(fields[0]));
					txt3a.setTag(rows);

					txt3a.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							try {
								Intent intent2 = null;
								intent2 = new Intent(context.getApplicationContext(),
										ViewProfileOth.class);
								intent2.putExtra("overrideURL", commonLibrary.cpgUrl
										+ "bbappsa/?getProf2="+fields[10]);
								intent2.putExtra("requestURL", commonLibrary.cpgUrl
										+ "bbappsa/?getProf2="+fields[10]);
								intent2.putExtra("intentLevel", intentLevel + 2);
								
								intent2.putExtra(
										"backGroup",backGroupPrefix+","+commonLibrary.joinStrings(fields, "|"));
								
								
								context.startActivity(intent2);
								
							} catch (Exception r) {
								Log.e("GRIDVIEWERR 555", r.getLocalizedMessage());
								Log.e("GRIDVIEWERR 555 line", " line : " + r.getStackTrace()[0].getLineNumber());
							}

						}
					});
					
					
				} catch (Exception e) {

				}
				try {
					// A count of "." means none, so the count layout is left as inflated. A row
					// with fewer than 12 fields throws here, and the empty catch skips only this
					// block.
					if(!fields[11].trim().equals("."))
					{
						like.setText(Html.fromHtml(fields[11])+" pendoa");
						lllike.setTag(rows);
						lllike.setVisibility(View.VISIBLE);
						// Tapping the count opens the post's detail screen one level deeper. The
						// backGroup entry is the name, 26, the detail path, "." and an icon name,
						// joined with "|".
						lllike.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								Intent intent = null;
								intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
								intent.putExtra("intentLevel", intentLevel + 1);


								intent.putExtra("iddetpic", fields[2]);
								intent.putExtra("overrideURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);
								intent.putExtra("requestURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);

								intent.putExtra("backGroup",backGroupPrefix+","+fields[0]+"|"+ 26 +"|"+   "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]+"|"+ "."+"|ic_1_4.png");
								
								context.startActivity(intent);
							}
						});
					}

				} catch (Exception e)
				{
				}
				 // start replay layout
				try {
					// Repost count from field 15, handled like the pray count and leading to the
					// same detail screen.
					if(!fields[15].trim().equals("."))
					{
						Repray.setText(Html.fromHtml(fields[15])+" doakan kembali");
						Repraylike.setTag(rows);
						Repraylike.setVisibility(View.VISIBLE);
						Repraylike.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								Intent intent = null;
								intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
								intent.putExtra("intentLevel", intentLevel + 1);

								intent.putExtra("iddetpic", fields[2]);
								intent.putExtra("overrideURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);
								intent.putExtra("requestURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);

								intent.putExtra("backGroup",backGroupPrefix+","+fields[0]+"|"+ 26 +"|"+   "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]+"|"+ "."+"|ic_1_4.png");
								
								context.startActivity(intent);
							}
						});
					}
				}catch (Exception e){}
				// end
				
				// ========== start comment =======
				try 
				{
					// Comment count from field 12, again opening the post's detail screen on tap.
					if(!fields[12].trim().equals("."))
					{

						comm.setText(Html
								.fromHtml(fields[12]) + " komentar");
						lllike_comm.setTag(rows);
						lllike_comm
								.setVisibility(View.VISIBLE);
						lllike_comm
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(
											View v) {

										Intent intent = null;
										intent = new Intent(
												context.getApplicationContext(),
												DetailCommunity3.class);
										
										
										intent.putExtra(
												"intentLevel",
												intentLevel + 1);
										
										intent.putExtra("iddetpic", fields[2]);
										intent.putExtra("overrideURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);
										intent.putExtra("requestURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);

										intent.putExtra("backGroup",backGroupPrefix+","+fields[0]+"|"+ 26 +"|"+   "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]+"|"+ "."+"|ic_1_4.png");
										
										context.startActivity(intent);
									}
								});
					}

				} catch (Exception e)
				{
				}
				
				//end comment
				
				// method like
				

				try {
					// Any liked flag other than "." shows the filled heart. The tap handler below
					// instead checks for exactly "1" before allowing a like.
					if(!(fields[13].trim().equals(".")))
					{	
						btnlike.setImageResource(R.drawable.ic_love_solid2_ok);
						
					}

				} catch (Exception e) {
					
				}
				
				try 
				{
					if(!(fields[16].trim().equals(".")))
					{	
						btnretweet.setImageResource(R.drawable.ic_retweet_pic2_ok);
						
					}

				} catch (Exception e) {
					
				}
				
				
				try {
					if(!(fields[12].trim().equals(".")))
					{	
						btncomment.setImageResource(R.drawable.ic_comment2_ok);

					}

				} catch (Exception e) {
					
				}
				
				// A pray count also reveals lllike04, the same layout as Repraylike, even when the
				// repost count is ".".
				try {
					if(!(fields[11].trim().equals(".")))
					{	
						final LinearLayout lluny = (LinearLayout) itemLayout.findViewById(R.id.lllike04);
						lluny.setVisibility(View.VISIBLE);

					}

				} catch (Exception e) {
					
				}
				
					// like
					btnlike1.setTag(rows);
					// The tag holds the whole rows array, not this row.
					btnlike1.
					setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(final View v)
						{
							// The login flag is read from the cache database, which is opened just
							// for this read and closed again. Any value other than "1" counts as
							// logged out.
							commonLibrary.openCacheDatabase(context);
							String isLoggedIn = commonLibrary.getCacheValue("islogin").value;
							commonLibrary.closeCacheDatabase();

							if (isLoggedIn.compareTo("1") != 0)
							{
								// The literal 1 equals Toast.LENGTH_LONG.
								Toast
								.makeText(context, "silakan Login terlebih dahulu", 1)
								.show();

								// start dialogbox login form
								Intent intent = null;
								// Logged-out users are sent to the login form one level deeper
								// instead of liking.
								intent = new Intent(context, LoginForm.class);
								intent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=");
								intent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
								intent.putExtra("intentLevel", intentLevel + 1);
								intent.putExtra("backGroup",backGroupPrefix + ","+commonLibrary.cpgUrl);
								context.startActivity(intent);
							}
							else
							{
								// Updates the screen before the request: "." becomes "1", and
								// otherwise the count goes up by one (for example "4" becomes
								// "5"). The flag becomes "1" and the row string is rewritten so
								// the next redraw keeps these values. A second tap finds the flag
								// "1" and does nothing.
								if(!fields[13].trim().equals("1"))
								{
									btnlike.setImageResource(R.drawable.ic_love_solid2_ok);
									
									if(fields[11].trim().equals("."))
									{
										fields[11]="1";
										fields[13]="1";
									}
									else
									{
										fields[11]=Integer.toString(Integer.parseInt(fields[11])+1)+"";
										fields[13]="1";
									}

									like.setText(Html.fromHtml(fields[11])+" pendoa");

									lllike.setVisibility(View.VISIBLE);
									rows[position] = commonLibrary.joinStrings(fields, "{|||}");

									// Sends the like with the post id and type flag.
									InetTrigger inet = new InetTrigger(
											context,
											commonLibrary.cpgAltUrl
											+ "bbappsA/?liketweet=&tweetid="+fields[2]+"&typeFg="+fields[8], true);

									inet.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

										@Override
										public void onLoaded(
												String data,
												String tag,
												String url) {

											// Only the icon follows the reply's status piece; the
											// count and row keep the values set before the
											// request.
											if(!data.equals("_ERROR_"))
											{
												data = new String(
														Base64.decode(
																data,
																Base64.DEFAULT));
												String[] statusline = commonLibrary
														.splitString(data, "|");

												if (statusline[2].trim().equals("1"))
												{
													btnlike.setImageResource(R.drawable.ic_love_solid2_ok);// ok
												}
												else
												{
													btnlike.setImageResource(R.drawable.ic_love_solid2);
												}
											}

											// Called after every reply, including error replies.
											if (itemRemovedListener != null)
												itemRemovedListener
												.onGridViewItemRemoved();

										}

										
										
									});

									inet.startLoad();
								}
							}
						}
					});
					// end like
					
					// retweet / repray
					btnretweet1.setTag(rows);
					// Repost works like the like button, using fields 15 and 16 and sending the
					// post id as picid.
					btnretweet1.
					setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(final View v)
						{
							commonLibrary.openCacheDatabase(context);
							String isLoggedIn = commonLibrary.getCacheValue("islogin").value;
							commonLibrary.closeCacheDatabase();

							if (isLoggedIn.compareTo("1") != 0)
							{
								Toast
								.makeText(context, "silakan Login terlebih dahulu", 1)
								.show();

								// start dialogbox login form
								Intent intent = null;
								intent = new Intent(context, LoginForm.class);
								intent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=");
								intent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
								intent.putExtra("intentLevel", intentLevel + 1);
								intent.putExtra("backGroup",backGroupPrefix + ","+commonLibrary.cpgUrl);
								context.startActivity(intent);
							}
							else
							{
								if(!fields[16].trim().equals("1"))
								{

									btnretweet.setImageResource(R.drawable.ic_retweet_pic2_ok);
									if(fields[15].trim().equals("."))
									{
										fields[15]="1";
										fields[16]="1";
									}
									else
									{
										fields[15]=Integer.toString(Integer.parseInt(fields[15])+1)+"";
										fields[16]="1";
									}

									Repray.setText(Html.fromHtml(fields[15])+" doakan kembali");

									Repraylike.setVisibility(View.VISIBLE);
									rows[position] = commonLibrary.joinStrings(fields, "{|||}");

									InetTrigger inet = new InetTrigger(
											context,
											commonLibrary.cpgAltUrl
											+ "bbappsA/?retweet=&picid="+fields[2]+"&typeFg="+fields[8], true);

									inet.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

										@Override
										public void onLoaded(
												String data,
												String tag,
												String url) {

											if(!data.equals("_ERROR_"))
											{
												data = new String(
														Base64.decode(
																data,
																Base64.DEFAULT));
												String[] statusline = commonLibrary
														.splitString(data, "|");

												if (statusline[2].trim().equals("1"))
												{
													btnretweet.setImageResource(R.drawable.ic_retweet_pic2_ok);// ok
												}
												else
												{
													btnretweet.setImageResource(R.drawable.ic_retweet_pic2);
												}
											}

											if (itemRemovedListener != null)
												itemRemovedListener
												.onGridViewItemRemoved();

										}

									});

									inet.startLoad();

								}
							}
						}
					});
					
					// end retweet / repray

					
					// start comment repeter
					btncomment1.setTag(rows);
					btncomment1.
					setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							String url ="";
							String url2 ="";
							
							// A type flag of "1" sends the id as picid, and any other flag sends
							// it as vidid. url2 is the same request without the base URL, kept for
							// the backGroup entry.
							if(fields[8].trim().equals("1"))
							{
								url = commonLibrary.cpgAltUrl + "bbappsA/?viewcommenttweet=&picid="+fields[2]+"&typefg="+fields[8].trim();
								url2 = "bbappsA/?viewcommenttweet=&picid="+fields[2]+"&typefg="+fields[8].trim();
							}
							else
							{
								url = commonLibrary.cpgAltUrl + "bbappsA/?viewcommenttweet=&vidid="+fields[2]+"&typefg="+fields[8].trim();
								url2 = "bbappsA/?viewcommenttweet=&vidid="+fields[2]+"&typefg="+fields[8].trim();
							}
							
							// The comment screen always opens from level 4, whatever the grid's
							// intentLevel.
							int commentLevel = 4;
							Intent intent = null;
							intent = new Intent(context.getApplicationContext(),
									MainActivity.class);

							intent.putExtra("intentLevel", commentLevel + 1);
							intent.putExtra("overrideURL", url);
							intent.putExtra("requestURL", url);
							intent.putExtra("backGroup",backGroupPrefix+","+ "Beri Komentar" +"|"+ 25 +"|"+   url2+"|"+ "."+"|ic_1_4.png");

							context.startActivity(intent);
						}
					});
					
					// end repeter cmmenter

					try {
						// Bitmaps already cached under the image and avatar URLs are shown at
						// once, and only missing ones are loaded.
						Bitmap bitmap = getCachedBitmap(fields[1]);
						Bitmap bitmap2 = getCachedBitmap(fields[5]);

						if (columnDp == -1)
							image.setImageSize(100, 100);
						
						if (bitmap != null) {

							image.setImageBitmap(bitmap);
							preloader.setVisibility(View.GONE);
						} else {

							// A "." URL hides the image, but loadImage is still called with it.
							if(fields[1].trim().equals("."))
							{
								image.setVisibility(View.GONE);

							}
							image.loadImage(fields[1], override);
						}
						
				if (bitmap2 != null) {

							image2.setImageBitmap(bitmap2);
							preloader2.setVisibility(View.GONE);
						} else {
							// The avatar is requested with the "roundBitmap" option.
							image2.loadImage(fields[5], override, "roundBitmap");
						}
						
						// The avatar opens the same profile screen as the name.
						image2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{

								try {
									
									Intent intent2 = null;
									intent2 = new Intent(context.getApplicationContext(),
											ViewProfileOth.class);
									
									intent2.putExtra("overrideURL", commonLibrary.cpgUrl
											+ "bbappsa/?getProf2="+fields[10]);
									
									intent2.putExtra("requestURL", commonLibrary.cpgUrl
											+ "bbappsa/?getProf2="+fields[10]);
									
									intent2.putExtra("intentLevel", intentLevel + 2);
									
									intent2.putExtra(
											"backGroup",backGroupPrefix+","+commonLibrary.joinStrings(fields, "|"));
									
									
									context.startActivity(intent2);
								} catch (Exception r) {
									Log.e("GRIDVIEWERR 555", r.getLocalizedMessage());
									Log.e("GRIDVIEWERR 555 line", " line : " + r.getStackTrace()[0].getLineNumber());
								}

							}
						});

						// A media URL ending in ".mp4", in any letter case, marks the post as a
						// video.
						final boolean video = fields[9].toLowerCase().endsWith(
								".mp4");

						if (video)
						{					
							RelativeLayout toggle= (RelativeLayout)itemLayout.findViewById(R.id.playVideoV1comm);
							toggle.setVisibility(View.VISIBLE);
							image.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									Uri uri = Uri.parse(fields[9]);
									Intent intent = new Intent();
									intent.setAction(android.content.Intent.ACTION_VIEW);
									intent.setDataAndType(uri, "video/*");
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									context.startActivity(intent);
								}
							});
						} 
						else
						{
							// On a grid whose currentUrl contains "viewdetpic" the image gets no
							// tap action. Elsewhere it opens that post's detail screen.
							if (!currentUrl.contains("viewdetpic"))
							{
								image.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										Intent intent = null;
										intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
										intent.putExtra("intentLevel", intentLevel + 1);

										intent.putExtra("iddetpic", fields[2]);
										intent.putExtra("overrideURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);
										intent.putExtra("requestURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);

										intent.putExtra("backGroup",backGroupPrefix+","+fields[0]+"|"+ 26 +"|"+   "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]+"|"+ "."+"|ic_1_4.png");
										
										context.startActivity(intent);
									}
								});
							}
						}

						txtx.setText(Html.fromHtml(fields[0]));

						String myDate = fields[3];
						// The date is shown as HTML; myDate is not read again.
						txt.setText(Html.fromHtml(fields[3]));

						txt1.setText(Html.fromHtml(fields[4]));
						txt1.setTag(rows);

						// Tapping the body opens the post's detail screen like the counts do.
						txt1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
								Intent intent = null;
								intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
								intent.putExtra("intentLevel", intentLevel + 1);
								
								intent.putExtra("iddetpic", fields[2]);
								intent.putExtra("overrideURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);
								intent.putExtra("requestURL", commonLibrary.cpgAltUrl + "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]);

								intent.putExtra("backGroup",backGroupPrefix+","+fields[0]+"|"+ 26 +"|"+   "bbappsA/?ViewDetTweet="+fields[2]+"&iddetpic="+fields[2]+"|"+ "."+"|ic_1_4.png");
								
								context.startActivity(intent);
							}
						});

						txt3.setTag(rows);
						// This view is always hidden for every cell.
						txt2.setVisibility(View.GONE);

					} catch (Exception e) {
						// a failure while logging here is reported by the outer handler
						itemLayout.setVisibility(View.GONE);
						Log.e("GridViewTweetDetailERR 111", e.getLocalizedMessage());
						Log.e("GridViewTweetDetailERR 111 line", " line : " + e.getStackTrace()[0].getLineNumber());
					}
				
				} catch (Exception e) {

					// Reached when the lookup of this row's fields or views fails; the cell is
					// returned as far as it was filled.
					Log.e("GRIDVIEWERR 222", e.getLocalizedMessage());
					Log.e("GRIDVIEWERR 222 line", " line : " + e.getStackTrace()[0].getLineNumber());
				}

			} catch (Exception e) {
				Log.e("grid view HTTPCALLBACKERROR_4", e.getLocalizedMessage());
				Log.e("grid view HTTPCALLBACKERROR_4 44441 line", " line : " + e.getStackTrace()[0].getLineNumber());
			}
			
			// A layout is always returned, even after a failure, so the grid never gets a null
			// cell.
			return itemLayout;
		}// end of getView
	}
	
	  /**
	   * Called at the start of every HTTPRequestCallback, before parsing and also for error
	   * responses.
	   */
	  public interface OnGridViewURLLoadedEventListener
	  {
	    public void onGridViewURLLoaded();
	  }

	  /**
	   * Called by loadUrl just before the request is sent.
	   */
	  public interface OnGridViewURLLoadingEventListener
	  {
	    public void onGridViewURLLoading();
	  }
	  
	  /**
	   * Called after delete, like and repost replies.
	   */
	  public interface OnGridViewItemRemovedEventListener
	  {
	    public void onGridViewItemRemoved();
	  }
}
