/*
 * Shows product records from a server in a grid, loading further pages as the user scrolls. A load
 * method starts a request through URLHTTPDispatcher, handing it this view; HTTPRequestCallback
 * then takes the Base64 reply, splits it into a header and item records, and either builds a new
 * DataListAdapter or appends to the current one. Shared flags carry state between calls:
 * replaceAdapter picks replace or append, and canLoadMore, nextPageUrl and lastUrl gate the scroll
 * paging. Column count and width come from columnWidth in dp against the screen width.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Base64;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GridViewProd extends GridView {


	private Context context;
	public DataListAdapter adapter;
	private URLHTTPDispatcher dispatcher;
	private OnGridViewURLLoadedEventListener loadedListener;
	private OnGridViewURLLoadingEventListener loadingListener;
	private OnGridViewItemRemovedEventListener itemRemovedListener;
	
	/**
	 * Layout inflated for every cell; the layout-changing load and refreshLayout replace it.
	 */
	private int itemLayout = R.layout.item_product_2x;
	/**
	 * Column width in dp; -1 means a single column spanning the full screen width.
	 */
	private int columnWidth = 150;
	private CommonLibrary library = new CommonLibrary();
	/**
	 * Cleared when a next page is requested and set again only when a reply parses with items, so
	 * only one page request is pending at a time.
	 */
	private boolean canLoadMore = true;
	private boolean forceReload = false;
	private boolean wishlistMode = false;
	private String baseUrl = "";
	/**
	 * Last next-page URL requested, so the same page is not asked for twice while scrolling.
	 */
	private String lastUrl = "";
	private String parentGroup = "";
	/**
	 * True after the group and level loads so their reply replaces the adapter; loadUrl sets it
	 * false so paged replies append.
	 */
	private boolean replaceAdapter = false;
	/**
	 * Third header field of the last reply; empty, a single character or containing "&cpage=0"
	 * stops paging.
	 */
	private String nextPageUrl = "";
	private int level = 1;
	
	public GridViewProd(final Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;    	
    	setupGrid();
	}
	
	public interface OnGridViewURLLoadedEventListener {
    	public void onUrlLoaded();
    }
	
	public interface OnGridViewURLLoadingEventListener {
    	public void onUrlLoading();
    }
	
	public void setOnGridViewURLLoadedEventListener(OnGridViewURLLoadedEventListener listener) {
		loadedListener = listener;
	}
	
	public void setOnGridViewURLLoadingEventListener(OnGridViewURLLoadingEventListener listener) {
		loadingListener = listener;
	}
	
	/**
	 * HTTP request callback
	 */
	protected void HTTPRequestCallback (String data, String edata, String eUrl) 
	 {
		 // Reset before parsing so an error or an item-less reply leaves no next page to fetch.
		 nextPageUrl = "";
		 lastUrl = "";
		 
		 if (loadedListener != null) {
			 loadedListener.onUrlLoaded();
		 }
		 // "_ERROR_" marks a failed request; any other reply is Base64-encoded text.
		 if (!data.equals("_ERROR_") ) {
			 String crtData = new String(Base64.decode(data, Base64.DEFAULT));
			 
			 // Once set, nothing in this class clears it, so delete buttons stay on for later
			 // replies.
			 if(eUrl.contains("?listwshid=")) {
				 wishlistMode = true;
			 }
			 
			 // Both branches parse the same way; this one only leaves the title and URL unused.
			 if(eUrl.contains("searchprodz")) {
				 // The reply is header{;;;}items, and the header is title{|||}url{|||}nextPageUrl;
				 // with no "{;;;}" the whole reply is treated as a message.
				 String[] tmpData = library.splitString(crtData, "{;;;}");
				 if(tmpData.length > 1){
					 String[] pData = library.splitString(tmpData[0], "{|||}");
					 @SuppressWarnings("unused")
					 String title = pData[0];
					 @SuppressWarnings("unused")
					 String thisUrl = pData[1];
					 
					 nextPageUrl = pData[2];
					 canLoadMore = true;
					 
					 if(adapter == null || replaceAdapter) {
						 adapter = new DataListAdapter(tmpData[1]);
						 setAdapter(adapter);
						 replaceAdapter = false;
					 }
					 else {
						adapter.appendItems(tmpData[1]);
					 }
					 // Recomputes the column count once the grid has new content.
					 onWindowFocusChanged(true);
					 
				 }
				 else {
					 // The first "|" field of a reply without items is shown to the user as a
					 // toast.
					 String[] pData = library.splitString(tmpData[0], "|");
					 Toast.makeText(context, pData[0], Toast.LENGTH_LONG).show();
				 }
			 }
			 else {
				 String[] tmpData = library.splitString(crtData, "{;;;}");
				 if(tmpData.length > 1){
					 String[] pData = library.splitString(tmpData[0], "{|||}");
					 String title = pData[0];
					 String thisUrl = pData[1];
					 nextPageUrl = pData[2];
					 canLoadMore = true;
					 
					 if(adapter == null || replaceAdapter) {
						 adapter = new DataListAdapter(tmpData[1]);
						 setAdapter(adapter);
						 replaceAdapter = false;
					 }
					 else {
						adapter.appendItems(tmpData[1]);
					 }
					 onWindowFocusChanged(true);
					 
				 }
				 else {
					 String[] pData = library.splitString(tmpData[0], "|");
					 Toast.makeText(context, pData[0], Toast.LENGTH_LONG).show(); 
				 }
			 }
		 }
	 }
	
	/**
	 * Setup grid
	 */
	private void setupGrid() 
	 {
		 // Load the next page when the end of the grid is reached
		 setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView v, int scrollState) { }
				@Override
				public void onScroll(AbsListView v, int  firstVisibleItem, int visibleItemCount, int  totalItemCount) {
					
					// True when the last visible cell reaches the end, e.g. first 10 plus 6
					// visible with 16 in total gives 16 >= 16.
					if (firstVisibleItem + visibleItemCount >= totalItemCount && canLoadMore) {
						if(nextPageUrl.length() > 1 && (!nextPageUrl.contains("&cpage=0")) && (!lastUrl.equals(nextPageUrl)) ){
							// Flag and lastUrl are set before the request so further scroll events
							// during the load do nothing.
							canLoadMore = false; 
							lastUrl = nextPageUrl;
							loadUrl(nextPageUrl, true);
						}
					}
				}
			});  
		 
		 // columnWidth in dp times density gives pixels, e.g. 150 dp at density 2 gives 300 px;
		 // with -1 the full screen width in dp is used instead.
		 float scale = context.getResources().getDisplayMetrics().density;
		 float dpWidth  = context.getResources().getDisplayMetrics().widthPixels / scale;	
		 float columns = columnWidth != -1 ? columnWidth : dpWidth;
		 setColumnWidth((int)(columns * scale));
	 }
	
	/**
	 * Handle config change
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		// First visible position is kept and restored so rotation does not jump back to the top.
		int posx = getFirstVisiblePosition();
		float scale = context.getResources().getDisplayMetrics().density;
		if(columnWidth == -1) {
			setNumColumns(1);
			setColumnWidth((int)(newConfig.screenWidthDp * scale));
		}
		else {
			// Integer division of width by column width, e.g. 360 dp / 150 gives 2 columns.
			setNumColumns(newConfig.screenWidthDp / columnWidth);
		}
		setSelection(posx);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		float scale = context.getResources().getDisplayMetrics().density;
		float dpWidth  = context.getResources().getDisplayMetrics().widthPixels / scale;
		// Same column rule as on rotation, but from the current width in pixels converted to dp.
		setNumColumns(columnWidth == -1 ? 1 : (int)(dpWidth / columnWidth));
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Load URL data
	 */
	public void loadUrl(String url, boolean refreshMode) 
	 {
		 if (loadingListener != null) {
			 loadingListener.onUrlLoading();
		 }
		 // Reply will be appended; this is the path the scroll paging uses.
		 replaceAdapter = false;
		 dispatcher = new URLHTTPDispatcher();
		 
		 dispatcher.sendRequest(GridViewProd.this, context, url, refreshMode);
	 }
	 
	 
	 /**
	  * Load items with group
	  */
	 public void loadUrlWithGroup(String url, int level, String group, boolean refreshMode) 
	 {
		 if (loadingListener != null) {
			 loadingListener.onUrlLoading();
		 }
		 // Base URL, level and group are saved so refreshLayout can repeat this load.
		 replaceAdapter = true;
		 
		 baseUrl = url;
		 this.level = level;
		 parentGroup = group;
		 
		 dispatcher = new URLHTTPDispatcher();
		 dispatcher.sendRequest(GridViewProd.this, context, url, refreshMode);
	 }
	 
	 /**
	  * Load items with group, item layout and column width
	  */
	 public void loadUrlWithGroupAndLayout(String url, int level, String group, boolean refreshMode, int layout, int colWidth) 
	 {
		 if (loadingListener != null) {
			 loadingListener.onUrlLoading();
		 }
		 replaceAdapter = true;
		 
		 baseUrl = url;
		 this.level = level;
		 parentGroup = group;
		 itemLayout = layout;
		 columnWidth = colWidth;
		 
		 dispatcher = new URLHTTPDispatcher();
		 dispatcher.sendRequest(GridViewProd.this, context, url, refreshMode);
		 
		 // Called after columnWidth changes so the new width is applied to the grid.
		 setupGrid();
	 }
	 
	 /**
	  * Load URL at level
	  */
	 public void loadUrlAtLevel(String url, int level, boolean refreshMode) 
	 {
		 if (loadingListener != null) {
			 loadingListener.onUrlLoading();
		 }
		 replaceAdapter = true;
		 
		 baseUrl = url;
		 this.level = level;
		 
		 dispatcher = new URLHTTPDispatcher();
		 dispatcher.sendRequest(GridViewProd.this, context, url, refreshMode);
	 }
	 
	 /**
	  * Refresh the layout
	  */
	 public void refreshLayout(int layout, int colWidth) 
	 {
		 try {
			 // If no adapter exists yet this throws, the catch below swallows it and no reload
			 // happens.
			 adapter.notifyDataSetChanged();
			 
			 itemLayout = layout;
			 columnWidth = colWidth;
			 setupGrid();
			 // A non-empty group means the last load came through a group call; forceReload is
			 // never changed here, so refreshMode is false.
			 if(!(parentGroup.equals(""))) {
				 loadUrlWithGroup(baseUrl, level, parentGroup, forceReload);
			 }
			 else {
				 loadUrlAtLevel(baseUrl, level, forceReload);
			 }
		 }
		 catch(Exception e) {
		 }
	 }
	
	/**
	 * Each item is a string of "{|||}" fields: title HTML, image URL, detail URL, price, final
	 * price and an optional discount.
	 */
	private class DataListAdapter extends BaseAdapter {

	    private d<String, Bitmap> bitmapCache;
	    private String[] items;
	    /**
	     * Memory limit in KB with an eighth kept for bitmaps, e.g. a 64 MB limit gives 65536 KB
	     * and a size of 8192.
	     */
	    final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
	    final int cacheSize = maxMemoryKb / 8;
	    
		public DataListAdapter(String rawItems) {
			items = library.splitString(rawItems, "{,,,}");
			bitmapCache = new d<String, Bitmap>(cacheSize) {
		            @Override
		            protected int f(String key, Bitmap value) {
		                return value.getByteCount() / 1024;
		            }

		    };
	       
		}
	
		/**
	     * Append items
	     */
	    public void appendItems(String addItems) {

	    	// New records follow the old ones, e.g. 4 existing plus 3 new gives 7 in order.
	    	String[] tempEntry = library.splitString(addItems, "{,,,}");
	    	int origLen = items.length;
	    	int newLen = tempEntry.length;
	    	int totalLen = newLen + origLen;
	    	String[] resultArray = new String[totalLen];
	    	
	    	System.arraycopy(items, 0, resultArray, 0, items.length);
	    	System.arraycopy(tempEntry, 0, resultArray, items.length, tempEntry.length); 
	    	items = new String[totalLen];
	    	items = resultArray;
	    	notifyDataSetChanged();
	    }
	    
	    public void cacheBitmap(String index, Bitmap bm) {
	    	// Only the first bitmap stored for a URL is kept.
	    	if(getCachedBitmap(index) == null) {
	    		bitmapCache.d(index, bm);
	    	}
	    }
	    
	    public Bitmap getCachedBitmap(String index) {
	    	return (Bitmap) bitmapCache.c(index);
	    }
	    
	        
		@Override
		public int getCount() {
			return items.length;
		}
		
		
		@Override
		public Object getItem(int position) {
			// No item objects are exposed; ids are simply positions.
			return null;
		}
	
		
		@Override
		public long getItemId(int position) {
			return position;
		}
	
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A fresh row is inflated on every call, so each row gets its own listeners bound to
			// the fields captured below.
			View rowView = LayoutInflater.from(context).inflate(itemLayout, null);
			
			final String[] fields = library.splitString(items[position], "{|||}");

			if(wishlistMode) {
				final ImageView btDel = (ImageView) rowView.findViewById(R.id.bt_delete);
				btDel.setVisibility(ImageView.VISIBLE);
				btDel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
						alertDialog.setTitle(R.string.app_name)
						.setIcon(R.drawable.ic_launcher)
						.setMessage("Hapus dari wishlist Anda?\n")
						.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {	
								// The delete request names the product by its detail URL field.
								InetTrigger doInet = new InetTrigger(context, library.appUrl + "bbappsa/?delwishprod=yes&view_detail="+fields[2], true);
								doInet.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
									@Override
									public void onLoaded(String data, String edata, String eUrl) {
	
										Toast respToast;
										if (!data.equals("_ERROR_") ) {
											String vData = new String(Base64.decode(data, Base64.DEFAULT));     	  
											String[] resp = library.splitString(vData, "|");
											// A reply of "1|message" means success; the record is
											// removed at the position captured when the row was
											// built.
											if(resp[0].equals("1")) {
												List<String> list = new ArrayList<String>(Arrays.asList(items));
												list.remove(position);
												items = new String[list.size()];
												items = list.toArray(items);
												notifyDataSetChanged();
												respToast = Toast.makeText(context, resp[1], Toast.LENGTH_SHORT);
											}
											else {
												respToast = Toast.makeText(context, resp[1], Toast.LENGTH_SHORT);				
											}
	
										}
										else {
											respToast = Toast.makeText(context, "Gagal menghapus produk dari wishlist.", Toast.LENGTH_SHORT);
										}
	
										respToast.show();
										// Listener fires after every outcome, success or failure.
										if(itemRemovedListener != null) {
											itemRemovedListener.onItemRemoved();
										}
									}
	
								});
								doInet.startLoad();
							}
						});
	
						alertDialog.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialog.show();
	
					}
	
				});
			}

			final NetImageView netImage = (NetImageView) rowView.findViewById(R.id.NetImageView1);
			final ProgressBar bar=(ProgressBar) rowView.findViewById(R.id.imgPreloader);
			
			netImage.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {
				@Override
				public void onURLLoaded() {
					bar.setVisibility(View.GONE);
					// Loaded bitmap is stored under its image URL, so a later row for the same
					// record skips the download.
					cacheBitmap(String.valueOf(fields[1]), ((BitmapDrawable) netImage.getDrawable()).getBitmap());
				}
			});
			
			
			TextView txtTitle = (TextView) rowView.findViewById(R.id.textView1);
			TextView txtPrice = (TextView) rowView.findViewById(R.id.textView2);
			TextView txtFinalPrice = (TextView) rowView.findViewById(R.id.textView3);
			TextView disc = (TextView) rowView.findViewById(R.id.textViewxx);
												
			LinearLayout itemCategory = (LinearLayout) rowView.findViewById(R.id.itemCategory);
			itemCategory.setOnClickListener(new OnClickListener() {
		
				@Override
				public void onClick(View v) {	
	
					Intent i = new Intent(context.getApplicationContext(), ProductDetail.class);
					// Detail screen opens one level deeper, with the group path extended by this
					// record so it can lead back.
					i.putExtra("intentLevel", level + 1); 
					i.putExtra("requestURL", fields[2]);
					i.putExtra("backGroup", parentGroup+"{,,,}"+items[position]);
					context.startActivity(i);	    

				}

			});
			
			// A record with too few fields throws somewhere in here, and the catch hides the whole
			// row.
			try {
				
				Bitmap bitmap = getCachedBitmap(fields[1]);       	  
				if(bitmap != null) {
					netImage.setImageBitmap(bitmap);
					bar.setVisibility(ProgressBar.GONE);
				}
				else {
					netImage.loadImage(fields[1], false);
				}
				
				txtTitle.setText(Html.fromHtml(fields[0]));	
				String strPrice = fields[3];
				// A price of "0" hides the original price line.
				if(strPrice.trim().equals("0")) {
					txtPrice.setVisibility(TextView.GONE);
				}
				
				String strFinalPrice;
				// A "{strike}" prefix (8 characters) marks a crossed-out old price, e.g.
				// "{strike}Rp 50" shows "Rp 50" struck through, and the final price then comes
				// from field 4.
				if(strPrice.startsWith("{strike}")) {
					txtPrice.setText(Html.fromHtml(strPrice.substring(8)));		
					txtPrice.setPaintFlags(txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					strFinalPrice = fields[4];
				}
				else {
					txtPrice.setVisibility(View.GONE);
					strFinalPrice = fields[3];
				}
				
				txtFinalPrice.setText(Html.fromHtml(strFinalPrice));
				
				// Discount field is optional; if it is missing or one character or shorter, its
				// view is hidden.
				try {
					String st = fields[5].trim();
					if(st.length() > 1) {
						disc.setText(Html.fromHtml(fields[5]));
					}
					else {
						disc.setVisibility(TextView.GONE);
					}
				}
				catch (Exception e) {
					disc.setVisibility(TextView.GONE);
				}
			}
			catch (Exception e) {		
				rowView.setVisibility(View.GONE);
			}



			return rowView;
		  }

	}
	
	/**
	 * Set on item removed listener
	 */
	public void setOnGridViewItemRemovedEventListener(OnGridViewItemRemovedEventListener listener) {
		itemRemovedListener = listener;
	}
	
	public interface OnGridViewItemRemovedEventListener {
    	public void onItemRemoved();
    }

}
