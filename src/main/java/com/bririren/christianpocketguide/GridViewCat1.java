/*
 * Shows a grid of category tiles that is fetched over HTTP one page at a time. loadUrlReplace or
 * loadUrlAppend passes a URL to a URLHTTPDispatcher along with this view. HTTPRequestCallback
 * decodes the Base64 reply, stores the next-page URL, and either builds a fresh DataListAdapter or
 * appends to the current one. Scrolling to the bottom requests that next page, gated by
 * loadingAllowed and lastRequestedUrl. Each cell loads an icon through NetImageView, keeps the
 * bitmap in a memory cache, and on tap opens a product list or subcategory screen.
 */
package com.bririren.christianpocketguide;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import b.b.d;

public class GridViewCat1 extends GridView {

	public DataListAdapter adapter;
	private Context context;
	/**
	 * Target cell width in dp; the column count is the screen width in dp divided by this, e.g.
	 * 360 / 120 = 3.
	 */
	private int columnWidthDp = 120;
	private CommonLibrary library = new CommonLibrary();
	private URLHTTPDispatcher dispatcher;
	private OnGridViewURLLoadedEventListener loadedListener;
	private OnGridViewURLLoadingEventListener loadingListener;
	private boolean loadingAllowed = true;
	/**
	 * Holds the URL of the page request in flight so the same page is not asked for twice; it is
	 * cleared when a reply arrives.
	 */
	private String lastRequestedUrl = "";
	/**
	 * Set by loadUrlReplace so that the next reply rebuilds the adapter instead of appending to
	 * it.
	 */
	private boolean replaceMode = false;
	private String nextPageUrl = "";
	private int level = 1;
	
	// ================ Initialization ================
	
	public GridViewCat1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initScrollListener();
	}
	
	private void initScrollListener() {

		setLayoutTransition(new LayoutTransition());
		
		setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
	        }
	        
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// add items when getting bottom
	        	if( (firstVisibleItem + visibleItemCount) >= totalItemCount ) {
	            	// loading allowed?
	            	if( loadingAllowed ) {
	    	        	// not loading yet?
	    	        	if( nextPageUrl.length() > 1 && !nextPageUrl.contains("&cpage=0") && !lastRequestedUrl.equals(nextPageUrl)) {
	                		// A page is requested only when the reply gave a URL longer than one
	                		// character that lacks "&cpage=0" and differs from the one already
	                		// asked for. Closing the gate first stops later bottom-reached scroll
	                		// events from firing again; getView reopens it.
	                		loadingAllowed = false;
	                		lastRequestedUrl = nextPageUrl;
	                		// load next page
	                		if( nextPageUrl.length() > 1 )
	                			loadUrlAppend(nextPageUrl, true);
	                	}
	                }
	        	}	        	
	        }
		});
	}
	
	// ================ Adapter ================
	
    private class DataListAdapter extends BaseAdapter {
    	
        String [] items;

        final int totalMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        /**
         * One eighth of the heap limit in KB, e.g. a 256 MB limit gives 262144 KB and a 32768 KB
         * cache.
         */
        final int cacheSizeKb = totalMemoryKb / 8;
        
        private d<String, Bitmap> bitmapCache = new d<String, Bitmap>(cacheSizeKb) {
			// Reports each bitmap's weight in kilobytes, the same unit as cacheSizeKb.
			@Override
			protected int f(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
         };
        
        public DataListAdapter(String newText) {
            // Records are separated by "{,,,}"; each record holds its own "{|||}"-separated
            // fields.
            items = library.splitString(newText, "{,,,}");
        }
        
        /**
         * Places the new records after the existing ones, e.g. 10 old plus 6 new gives 16. It then
         * notifies the grid so the extra cells are drawn.
         */
        public void appendItems( String newText ) {
        	String[] newItems = library.splitString(newText, "{,,,}");
            String[] tmpItems = new String[items.length+newItems.length];
        	System.arraycopy(items, 0, tmpItems, 0, items.length);
        	System.arraycopy(newItems, 0, tmpItems, items.length, newItems.length);
        	items = new String[tmpItems.length];
        	items = tmpItems;
            notifyDataSetChanged();
        }

        public void cacheBitmap(String key, Bitmap bitmap) {
            // Only the first bitmap stored under a URL is kept; later loads for that key are
            // ignored.
            if (getCachedBitmap(key) == null) {
            	bitmapCache.d(key, bitmap);
            }
        }

        public Bitmap getCachedBitmap(String url) {
            return bitmapCache.c(url);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

        	View templateView = LayoutInflater.from(context).inflate(R.layout.item_category1, null);

        	// Field 1 is the target request URL, field 2 the image URL and field 4 the icon code,
        	// so every record needs at least five fields.
        	final String[] parts = library.splitString(items[position], "{|||}");
        	
        	NetImageView image = (NetImageView) templateView.findViewById(R.id.NetImageCat1_1);
        	
    		final String url = parts[2];
    		final String iconCode = parts[4];

    		// Once the download finishes, the bitmap is cached under its URL so the cell is filled
    		// from memory when it is drawn again.
    		image.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {
    			public void onURLLoaded() {
    				// on fetch data complete, cache to memory
    				cacheBitmap(url, ((BitmapDrawable)image.getDrawable()).getBitmap());
    			}
	    	} );

        	LinearLayout itemTemplate = (LinearLayout) templateView.findViewById(R.id.itemCategory);
        	itemTemplate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent intent;
					
					// Links carrying "cathzid2=" open the product list; all others open a further
					// subcategory level.
					if( parts[1].contains("cathzid2=") )
					{
				        intent = new Intent(context.getApplicationContext(), ProductList.class);
						intent.putExtra("intentLevel", level + 1);
						intent.putExtra("requestURL", parts[1]);
						// Passes a one-record group built from the fixed header plus this whole
						// item string.
						intent.putExtra("backGroup", "Kategori Produk{|||}0{,,,}" + items[position]);
					}
					else
					{
						intent = new Intent(context.getApplicationContext(), ProductSubCategory.class);
						intent.putExtra("intentLevel", level + 1);
						intent.putExtra("requestURL", parts[1]);
						intent.putExtra("backGroup", "Kategori Produk{|||}0{,,,}" + items[position]);
					}
					
					// Required when starting an activity from a context that is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
        	});
        	
        	try {
        		Bitmap bitmap = getCachedBitmap(url);
        		// A cache hit is shown at once. Otherwise the image is fetched, with the drawable
        		// named "iccat_" plus the icon code as the third argument; getIdentifier yields 0
        		// when no such drawable exists.
        		if( bitmap != null )
        			image.setImageBitmap(bitmap);
        		else
        			image.loadImage(url, false, getResources().getIdentifier("iccat_" + iconCode, "drawable", context.getPackageName()));
            } catch( Exception e ) {
        		// Any failure while setting the image hides the cell instead of showing a broken
        		// tile.
        		templateView.setVisibility(GONE);
            }
        	
        	// Drawing a cell means the previous page has arrived, so the scroll listener may
        	// request the next one.
        	loadingAllowed = true;
        	return templateView;
        }
    }
	
	// ================ Callback functions ================
	
	protected void HTTPRequestCallback(String downloadedText, String requestURL, String errorMessage) {

		// Cleared first, so an "_ERROR_" reply leaves no next page and scrolling stops asking for
		// more.
		nextPageUrl = "";
		lastRequestedUrl = "";
		
		// Fired for every reply, failed ones included.
		if( loadedListener != null )
			loadedListener.onLoaded();
		
		// if download success, then loads items into grid
        if( !downloadedText.equals("_ERROR_") ) {
        	
        	// The reply is Base64 text. After decoding, "{;;;}" splits it into a header and an
        	// item list, and the header's "{|||}" fields hold two text values and the next-page
        	// URL.
        	String snapshotData = (new String(Base64.decode(downloadedText, Base64.DEFAULT))).trim();
        	
	        String [] parts1 = library.splitString(snapshotData, "{;;;}");
	        String [] parts2 = library.splitString(parts1[0], "{|||}");
	        
	        String firstLetterCapitalText = parts2[0];
	        String baseTitleName = parts2[1];
	        // store next page URL
	        nextPageUrl = parts2[2];
	        
	        // The first reply, or any reply after loadUrlReplace, installs a new adapter;
	        // replaceMode is then reset so later pages append.
	        if( adapter == null || replaceMode ) {
	        	adapter = new DataListAdapter(parts1[1]);
	    		setAdapter(adapter);
	    		replaceMode = false;
	        } else {
	        	adapter.appendItems(parts1[1]);
	        }
        }
	}

	// ================ Loader and orientation change functions ================
	
	public void loadUrlAppend(String resourceURL, boolean withNamespace) {
		// Marks the next reply as an extra page to append, then creates a new dispatcher for the
		// request.
		replaceMode = false;
		if( loadingListener != null )
			loadingListener.onLoading();
		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, context, resourceURL, withNamespace);
	}
	
	public void loadUrlReplace(String resourceURL, boolean withNamespace) {
		// Marks the next reply to replace the whole grid, then creates a new dispatcher for the
		// request.
		replaceMode = true;
		if( loadingListener != null )
			loadingListener.onLoading();
		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, context, resourceURL, withNamespace);
	}	
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		int orientation = newConfig.screenWidthDp;
		int oldFirstVisiblePosition = getFirstVisiblePosition();
		// Recomputes the column count, e.g. 600 dp wide / 120 = 5 columns, and then scrolls back
		// to the first item that was showing before.
		setNumColumns(orientation/ columnWidthDp);
		setSelection(oldFirstVisiblePosition);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with the largest size lets the grid measure its full content height.
		// Copying that height into the layout params makes the grid as tall as all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
		android.view.ViewGroup.LayoutParams params = getLayoutParams(); 
		params.height = getMeasuredHeight(); 
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		final float screenDensity = context.getResources().getDisplayMetrics().density;
		// Pixel width is converted to dp before dividing, e.g. 1080 px at density 3.0 is 360 dp,
		// giving 3 columns.
		int columns = (int) (context.getResources().getDisplayMetrics().widthPixels / screenDensity / columnWidthDp);
		setNumColumns(columns);
		super.onWindowFocusChanged(hasFocus);
	}
	
	// ================ Event handlers & setter ================

	public void setOnGridViewURLLoadedEventListener(OnGridViewURLLoadedEventListener loadedListener) {
		this.loadedListener = loadedListener;
	}
	
	/**
	 * Called at the start of HTTPRequestCallback, before the reply is parsed.
	 */
	public interface OnGridViewURLLoadedEventListener {
        public void onLoaded();
    }

	public void setOnGridViewURLLoadingEventListener(OnGridViewURLLoadingEventListener loadingListener) {
		this.loadingListener = loadingListener;
	}
	
	/**
	 * Called just before each request is sent, by either load method.
	 */
	public interface OnGridViewURLLoadingEventListener {
        public void onLoading();
    }	
	
}
