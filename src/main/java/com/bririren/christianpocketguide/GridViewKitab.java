/*
 * A GridView that shows records held as '{,,,}'-separated strings, each split into '{|||}' fields,
 * which come either from local database queries in loadKitab or from Base64 HTTP responses passed
 * to HTTPRequestCallback after loadUrl. The inner adapter picks each cell's text, colours and tap
 * action from the record's second field, and a tap writes chosen fields into the cache before
 * starting KitabList with level + 1. Scrolling to the end requests nextPageUrl once per distinct
 * URL, and the callback either appends to the adapter or replaces it, depending on resetAdapter.
 * The loading and loaded listeners bracket every load. For "detKitab=" URLs, a background request
 * writes "bible-…" cache keys that getView reads to tint "33" rows.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.d;

public class GridViewKitab extends GridView {
	
    /**
     * Set once in the constructor and used for inflating cells, reading display metrics, cache
     * access and starting activities.
     */
    private Context mContext;
    /**
     * Layout inflated for every cell; loadKitab replaces it with its addItem argument.
     */
    private int itemLayout=R.layout.item_2x;
    /**
     * Column width in dp used to size the grid; -1 selects a single full-width column in setupGrid
     * and onConfigurationChanged, and loadKitab overwrites it.
     */
    private int columnSetting=95;
    private int minColumns=1;
    private int numColumns=4;
    private CommonLibrary lib=new CommonLibrary();
    /**
     * Cleared when onScroll starts a page request and set again when a response with items arrives
     * or loadKitab runs, so only one page request is outstanding at a time.
     */
    private boolean canLoadMore=true;
    /**
     * The paging URL last sent by onScroll; an equal nextPageUrl is not requested again, and
     * HTTPRequestCallback clears it on every response.
     */
    private String lastRequestedUrl="";
    /**
     * Passed on to KitabList inside the "backGroup" extra, either alone or with one more entry
     * appended; set by loadKitab.
     */
    private String backGroupPrefix="";
    public DataListAdapter adapter;
    private URLHTTPDispatcher urldisp;
    /**
     * When true, the next response builds a new adapter instead of appending; loadUrl clears it so
     * paged responses append.
     */
    private boolean resetAdapter=false;
    private int columnWidthPx=0;
    /**
     * Third '{|||}' field of the last response header; empty means there is no further page to
     * request.
     */
    private String nextPageUrl="";
    /**
     * Depth of this screen; each tap starts KitabList with intentLevel level + 1.
     */
    private int level=1;
    /**
     * Highest id seen so far, read from and compared against the "LastIdTweet" cache entry in
     * HTTPRequestCallback.
     */
    private String lastTweetId="0";
    /**
     * Text size for "33" rows; falls back to 15 when the highlight lookup fails.
     */
    public int textSize=15;
    /**
     * These three are parsed from a "detKitab=" URL in loadKitab and used to build the highlight
     * cache keys in the InetTrigger callback.
     */
    private String testament="";
    private String bookId="";
    private String chapter="";
    /**
     * Verse list from the last highlight response, split on commas.
     */
    private String [] hiliteData = null;
    
    // Listener
    private OnGridViewURLLoadingEventListener gridViewURLLoadingReceiveListener;
    private OnGridViewURLLoadedEventListener gridViewURLLoadedReceiveListener;
	
    /**
     * Constructor used when the grid is inflated from XML; setupGrid runs at once, so the scroll
     * listener and column width exist before any load.
     */
    public GridViewKitab(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setupGrid();
		
	}

	// Adapter
    class DataListAdapter extends BaseAdapter {
    	
    	/**
    	 * Each element is one record, a '{|||}'-separated string whose fields getView reads by
    	 * index.
    	 */
    	String []items;
        /**
         * Maximum heap in kilobytes; cacheSize is an eighth of it, e.g. a 256 MB limit gives
         * 262144 KB and a cacheSize of 32768.
         */
        final int memClass = (int)(Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = memClass / 8;
        d<String,Bitmap> memCache =
                new d<String,Bitmap>(cacheSize) {
		            @Override
		            protected int f(String key, Bitmap bitmap) {
		                // Returns the bitmap's byte count divided by 1024, the same kilobyte unit
		                // as cacheSize.
		                return bitmap.getByteCount() / 1024;
		            }
		        };

		/**
		 * Splits the new response into records and builds an array with the old items first and
		 * the new ones after, so existing positions stay put: 3 old records plus 2 new give 5,
		 * with the new ones at positions 3 and 4.
		 */
		public void appendItems(String response){
			String [] items2 = lib.splitString(response, "{,,,}");
			String [] tempArray = items;
			
			String [] allItems = new String[items.length + items2.length];
			System.arraycopy(tempArray, 0, allItems, 0, tempArray.length);
			System.arraycopy(items2, 0, allItems, items.length , items2.length);
			
			this.items= new String[items.length + items2.length];
			this.items = allItems;
			// Makes the grid call getCount and getView again, so the appended records appear.
			notifyDataSetChanged();
		}
        
    	/**
    	 * Splits the whole response into records; loadKitab passes only the first '{;;;}' section
    	 * here.
    	 */
    	public DataListAdapter(String response) {
    		items = lib.splitString(response, "{,,,}");
    	}

		@Override
		public int getCount() {
			// Number of records after the last split or append.
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	    	// A new view is inflated for every call and convertView is not reused, so each cell's
	    	// listeners capture only its own cols array.
	    	LayoutInflater inflater=LayoutInflater.from(mContext);
	    	View item = inflater.inflate(itemLayout, null);

        	try{
	        	// Field 1 selects the branch below and field 2 is the path appended to lib.cpgUrl
	        	// for the next screen. A record with too few fields throws, and the catch below
	        	// returns the inflated cell as it stands.
	        	final String [] cols= lib.splitString(items[position],"{|||}");
	        	TextView tv=(TextView)item.findViewById(R.id.textView1);
				
	        	// "30" rows show field 5 and store chapterz and versez as "0", so the next screen
	        	// starts without a chapter or verse chosen.
	        	if (cols[1].trim().equals("30") )
	        	{
	        		tv.setText(Html.fromHtml(cols[5].trim()));
	        		// Narrows the glyphs to 88% of their normal width.
	        		tv.setTextScaleX(0.88f);
	        		tv.setOnClickListener(new OnClickListener(){
	        			
						@Override
						public void onClick(View v) {
							
							// The cache is opened and closed around each tap's writes, and the
							// values are stored before KitabList starts, so that screen can read
							// them.
							lib.openCacheDatabase(mContext.getApplicationContext());
							lib.saveCache("testamentz", cols[0].trim(), "0");
							lib.saveCache("bookidz", cols[4].trim(), "0");
							lib.saveCache("bookz", cols[5].trim(), "0");
							lib.saveCache("bookzShortz", cols[6].trim(), "0");
							lib.saveCache("chapterz", "0", "0");
							lib.saveCache("versez", "0", "0");
							lib.saveCache("buttonON", "1", "0");
							lib.closeCacheDatabase();
							
							Intent lvIntent = new Intent(mContext.getApplicationContext(),KitabList.class);
							lvIntent.putExtra("overrideURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("requestURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("intentLevel",level + 1);
							// Commas separate entries and pipes separate each entry's six fields;
							// this builds two entries, a fixed first one and one made from fields
							// 5, 1 and 2.
							lvIntent.putExtra("backGroup","Alkitab" + "|" + "1" + "|" + "bbappsa/?kitabtestament=" + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png"+ "," + cols[5].trim() + "|" + cols[1].trim() + "|" + cols[2].trim() + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png");
							mContext.startActivity(lvIntent);
						}
	        			
	        		});
	        		
	        		LinearLayout llCategory=(LinearLayout)item.findViewById(R.id.itemCategory);
	    			
	        		// Field 7 equal to "1" tints the row; any other value leaves it white.
	        		if (cols[7].trim().equals("1")){
	        			llCategory.setBackgroundColor(Color.parseColor("#DBF3F2"));
	        		}
	        		else{
	        			llCategory.setBackgroundColor(Color.parseColor("#FFFFFF"));
	        		}
					
					// The row container repeats the text view's action, so a tap anywhere on the
					// cell does the same thing.
					llCategory.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							lib.openCacheDatabase(mContext.getApplicationContext());
							lib.saveCache("testamentz", cols[0].trim(), "0");
							lib.saveCache("bookidz", cols[4].trim(), "0");
							lib.saveCache("bookz", cols[5].trim(), "0");
							lib.saveCache("bookzShortz", cols[6].trim(), "0");
							lib.saveCache("chapterz", "0", "0");
							lib.saveCache("versez", "0", "0");
							lib.saveCache("buttonON", "1", "0");
							lib.closeCacheDatabase();
							
							Intent lvIntent = new Intent(mContext.getApplicationContext(),KitabList.class);
							lvIntent.putExtra("overrideURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("requestURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("intentLevel",level + 1);
							lvIntent.putExtra("backGroup","Alkitab" + "|" + "1" + "|" + "bbappsa/?kitabtestament=" + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png"+ "," + cols[5].trim() + "|" + cols[1].trim() + "|" + cols[2].trim() + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png");
							mContext.startActivity(lvIntent);
						}
						
					});
					
	        	}else if (cols[1].trim().equals("31")){
	        		// "31" rows show field 7 and store it as chapterz; backGroup is
	        		// backGroupPrefix with one entry for this row appended.
	        		tv.setText(Html.fromHtml(cols[7].trim()));
	        		tv.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							lib.openCacheDatabase(mContext.getApplicationContext());
							lib.saveCache("testamentz", cols[0].trim(), "0");
							lib.saveCache("bookidz", cols[4].trim(), "0");
							lib.saveCache("bookz", cols[5].trim(), "0");
							lib.saveCache("bookzShortz", cols[6].trim(), "0");
							lib.saveCache("chapterz", cols[7].trim(), "0");
							lib.saveCache("versez", "0", "0");
							lib.saveCache("buttonON", "1", "0");
							lib.closeCacheDatabase();
							
							Intent lvIntent = new Intent(mContext.getApplicationContext(),KitabList.class);
							lvIntent.putExtra("overrideURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("requestURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("intentLevel",level + 1);
							lvIntent.putExtra("backGroup",backGroupPrefix + "," + cols[7].trim()+ "|" + cols[1].trim() + "|" + cols[2].trim() + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png");
							mContext.startActivity(lvIntent);
						}
	        			
	        		});
	        		
	        		LinearLayout llCategory=(LinearLayout)item.findViewById(R.id.itemCategory);
	    			llCategory.setBackgroundColor(Color.parseColor("#DBF3F2"));
					
					llCategory.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							lib.openCacheDatabase(mContext.getApplicationContext());
							lib.saveCache("testamentz", cols[0].trim(), "0");
							lib.saveCache("bookidz", cols[4].trim(), "0");
							lib.saveCache("bookz", cols[5].trim(), "0");
							lib.saveCache("bookzShortz", cols[6].trim(), "0");
							lib.saveCache("chapterz", cols[7].trim(), "0");
							lib.saveCache("versez", "0", "0");
							lib.saveCache("buttonON", "1", "0");
							lib.closeCacheDatabase();
							
							Intent lvIntent = new Intent(mContext.getApplicationContext(),KitabList.class);
							lvIntent.putExtra("overrideURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("requestURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("intentLevel",level + 1);
							lvIntent.putExtra("backGroup",backGroupPrefix + "," + cols[7].trim()+ "|" + cols[1].trim() + "|" + cols[2].trim() + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png");
							mContext.startActivity(lvIntent);
						}
						
					});
					
	        	}else if (cols[1].trim().equals("32")){
	        		// "32" rows show field 8, store it as versez and reset flghighlighted and
	        		// TempVerseHighlighted; backGroupPrefix is passed on unchanged.
	        		tv.setText(Html.fromHtml(cols[8].trim()));
	        		tv.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							lib.openCacheDatabase(mContext.getApplicationContext());
							lib.saveCache("testamentz", cols[0].trim(), "0");
							lib.saveCache("bookidz", cols[4].trim(), "0");
							lib.saveCache("bookz", cols[5].trim(), "0");
							lib.saveCache("bookzShortz", cols[6].trim(), "0");
							lib.saveCache("chapterz", cols[7].trim(), "0");
							lib.saveCache("versez", cols[8].trim(), "0");
							lib.saveCache("buttonON", "1", "0");
							lib.saveCache("flghighlighted", "0", "0");
							lib.saveCache("TempVerseHighlighted", "", "0");
							lib.closeCacheDatabase();
							
							Intent lvIntent = new Intent(mContext.getApplicationContext(),KitabList.class);
							lvIntent.putExtra("overrideURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("requestURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("intentLevel",level + 1);
							lvIntent.putExtra("backGroup",backGroupPrefix);
							mContext.startActivity(lvIntent);
						}
	        			
	        		});
	        		
	        		LinearLayout llCategory=(LinearLayout)item.findViewById(R.id.itemCategory);
	    			llCategory.setBackgroundColor(Color.parseColor("#DBF3F2"));
					
					llCategory.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							lib.openCacheDatabase(mContext.getApplicationContext());
							lib.saveCache("testamentz", cols[0].trim(), "0");
							lib.saveCache("bookidz", cols[4].trim(), "0");
							lib.saveCache("bookz", cols[5].trim(), "0");
							lib.saveCache("bookzShortz", cols[6].trim(), "0");
							lib.saveCache("chapterz", cols[7].trim(), "0");
							lib.saveCache("versez", cols[8].trim(), "0");
							lib.saveCache("buttonON", "1", "0");
							lib.saveCache("flghighlighted", "0", "0");
							lib.saveCache("TempVerseHighlighted", "", "0");
							lib.closeCacheDatabase();
							
							Intent lvIntent = new Intent(mContext.getApplicationContext(),KitabList.class);
							lvIntent.putExtra("overrideURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("requestURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("intentLevel",level + 1);
							lvIntent.putExtra("backGroup",backGroupPrefix);
							mContext.startActivity(lvIntent);
						}
						
					});
					
	        	}else if (cols[1].trim().equals("33")){
	        		 
	     			// "33" rows get no tap action: field 9 is the text, field 8 the number beside
	     			// it, and both layouts start grey.
	     			tv.setText(Html.fromHtml(cols[9].trim()));
	     			 
	     			 TextView textnomor = (TextView)item.findViewById(R.id.textnomor); 
	     			 textnomor.setText(Html.fromHtml(cols[8].trim()));
	        		 
					LinearLayout llCategory=(LinearLayout)item.findViewById(R.id.itemCategory);
					LinearLayout ll1=(LinearLayout)item.findViewById(R.id.itemgrid);

					llCategory.setBackgroundColor(Color.parseColor("#F6F6F6"));
					ll1.setBackgroundColor(Color.parseColor("#F6F6F6"));
					
					lib.openCacheDatabase(mContext.getApplicationContext());

					//CACHE VERSE HIGHLIGHTED
					String testamentz = cols[11].trim();
					String bookIdb = cols[4].trim();
					String chapterb = cols[7].trim();
					String verseb = cols[8].trim();
					// Key layout shared with the highlight callback in loadKitab; fields 11, 4, 7
					// and 8 with values 1, 40, 5 and 3 give "bible-1-40-5-3".
					String c_cfmz = "bible-" + testamentz + "-" + bookIdb + "-" + chapterb + "-" + verseb;
					try{
						// A stored value turns the row yellow unless it contains "NULL" or equals
						// "0"; any exception from the lookup keeps the grey colour and resets
						// textSize to 15.
						String stringVerseHighlighted = lib.getCacheValue(c_cfmz).value.trim();
						if(!stringVerseHighlighted.contains("NULL") && !stringVerseHighlighted.equals("0") ){
							llCategory.setBackgroundColor(Color.parseColor("#FFFFD5"));
							ll1.setBackgroundColor(Color.parseColor("#FFFFD5"));
						}
					}catch (Exception e) {
						textSize = 15;
					}
					lib.closeCacheDatabase();
					// Size applies to both the verse text and its number.
					tv.setTextSize(textSize);
					textnomor.setTextSize(textSize);
					
	        	}else {
					// Any other type shows field 6, writes nothing to the cache and appends
					// lib.cpgUrl to backGroupPrefix as the new entry.
					tv.setText(Html.fromHtml(cols[6].trim()));
					tv.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							Intent lvIntent = new Intent(mContext.getApplicationContext(),KitabList.class);
							lvIntent.putExtra("overrideURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("requestURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("intentLevel",level + 1);
							lvIntent.putExtra("backGroup",backGroupPrefix + "," + lib.cpgUrl);
							mContext.startActivity(lvIntent);
						}
						
					});
					
					LinearLayout llCategory=(LinearLayout)item.findViewById(R.id.itemCategory);
					llCategory.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							Intent lvIntent = new Intent(mContext.getApplicationContext(),KitabList.class);
							lvIntent.putExtra("overrideURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("requestURL",lib.cpgUrl + cols[2].trim());
							lvIntent.putExtra("intentLevel",level + 1);
							lvIntent.putExtra("backGroup",backGroupPrefix + "," + lib.cpgUrl);
							mContext.startActivity(lvIntent);
						}
						
					});
	        	}
				
        	}catch (Exception we){
        		// Logs the error and the line of the first stack frame; the cell is still
        		// returned, possibly without text or listeners.
        		Log.e("grid view HTTPCALLBACKERRORkitab_4",we.getLocalizedMessage());
        		Log.e("grid view HTTPCALLBACKERRORkitab_4 44441 line" , " line : " + we.getStackTrace()[0].getLineNumber());
        	}
        	
			return item;
		}
    	
    }
	
    /**
     * Installs the paging scroll listener, writes a default font size when needed, and sizes the
     * columns; loadKitab calls it again after replacing columnSetting.
     */
    private void setupGrid(){
    	
    	this.setOnScrollListener(new OnScrollListener (){

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				
				// arg1 is the first visible position, arg2 the visible count and arg3 the total:
				// with 12, 8 and 20 the sum reaches 20 and a page is requested. A nextPageUrl
				// shorter than 2 characters or containing "&cpage=0" stops paging.
				if (arg1+arg2 >= arg3 
                    && canLoadMore
                    && nextPageUrl.length()>1 
                    && !nextPageUrl.contains("&cpage=0")
                    && !lastRequestedUrl.equals(nextPageUrl)){
                    // Both guards are set before loadUrl, so further scroll callbacks during the
                    // same fling do not resend the request.
                    canLoadMore = false;
                    lastRequestedUrl = nextPageUrl;
                    loadUrl(nextPageUrl, true);
                }
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
    		
    	});
    	
    	// Screen width in dp; 1080 px at density 3 gives 360.
    	float scale = mContext.getResources().getDisplayMetrics().density;
    	float dpWidth = mContext.getResources().getDisplayMetrics().widthPixels/scale;
    	
    	try{
    		// When the stored "fontsize" is missing or not an integer, 15 is written back as the
    		// default.
    		Integer.parseInt(lib.getCacheValue("fontsize").value.trim());
    	}catch(Exception e){
    		textSize = 15;
    		lib.saveCache("fontsize", String.valueOf(textSize), "0");
    	}
    	
    	// With -1 the column spans the full screen width in pixels (dp width × density) and
    	// numColumns is 1.
    	if (columnSetting==-1){
    		
    		this.setColumnWidth((int)(dpWidth*scale));
    		
			float width = getResources().getDisplayMetrics().xdpi;
			
    		numColumns=1;
			columnWidthPx=(int)width;
    	}else{
    		float width = getResources().getDisplayMetrics().xdpi;
    		// Width is split evenly over the current column count; 360 dp over 4 columns gives 90.
    		numColumns=(int) (dpWidth / columnSetting);
    		numColumns = this.getNumColumns();
    		this.setColumnWidth((int)(dpWidth / numColumns));
    		columnWidthPx= (int)(dpWidth / numColumns);
    	}
    }
    
    /**
     * Handles a response for url, where result is Base64 text or "_ERROR_". Paging state is
     * cleared first, so an error or a page without items stops further requests.
     */
    protected void HTTPRequestCallback(String result, String starter, String url){
    	try{
    		nextPageUrl = "";
    		lastRequestedUrl = "";
    		if (!result.equals("_ERROR_")){
    			String response = new String(Base64.decode(result, Base64.DEFAULT));
    			url.contains("?listwshid=");
    			url.contains("myprof=");
    			
    			String [] cols;
    			String newItems = null;
    			boolean hasItems = false;
    			// Response layout: sections separated by '{;;;}', a header section whose third
    			// '{|||}' field is the next page URL, and a second section holding the records.
    			if (url.contains("searchprodz")){
    				cols = lib.splitString(response, "{;;;}");
    				if (cols.length > 1){
    					String [] header = lib.splitString(cols[0], "{|||}");
    					nextPageUrl = header[2];
    					newItems = cols[1];
    					hasItems = true;
    				}
    			}else if (url.contains("viewdetpic") || url.contains("ViewDetTweet")){
    				// Here the whole response is one '{|||}' list, so it serves as its own header
    				// and is passed on whole as records.
    				cols = lib.splitString(response, "{|||}");
    				if (cols.length > 1){
    					String [] header = lib.splitString(response, "{|||}");
    					nextPageUrl = header[2];
    					newItems = response;
    					hasItems = true;
    				}
    			}else if (!url.contains("kitabtestament=") && !url.contains("kitabchapter=")
    					&& !url.contains("kitabverse=") && !url.contains("detKitab=")){
    				cols = lib.splitString(response, "{;;;}");
    				if (cols.length > 1){
    					String [] header = lib.splitString(cols[0], "{|||}");
    					nextPageUrl = header[2];
    					lib.openCacheDatabase(getContext());
    					// The id is the text after "&l=" in nextPageUrl; for "...&l=120" with 95
    					// cached, 120 is saved. An empty or "_NULL_" cache value counts as 0.
    					String [] colsLastId = lib.splitString(nextPageUrl, "&l=");
    					// remember the highest tweet id seen so far
    					try{
    						lastTweetId = lib.getCacheValue("LastIdTweet").value;
    						int lastId = Integer.parseInt(colsLastId[1].trim());
    						if (lastTweetId.trim().equals("") || lastTweetId.trim().equals("_NULL_")){
    							lastTweetId = "0";
    						}
    						if (lastId > Integer.parseInt(lastTweetId.trim())){
    							lib.saveCache("LastIdTweet", "" + lastId, "0");
    						}
    					}catch(Exception e){
    						Log.e("GRIDVIEWERR 0001 tweet", e.getLocalizedMessage());
    						Log.e("GRIDVIEWERR 0001 tweet line", " line : " + e.getStackTrace()[0].getLineNumber());
    					}
    					String userId = lib.getCacheValue("userid").value;
    					String isLogin = lib.getCacheValue("islogin").value;
    					lib.closeCacheDatabase();
    					newItems = cols[1];
    					hasItems = true;
    				}
    			}else{
    				// URLs with the kitab keywords use the plain header-and-records layout.
    				cols = lib.splitString(response, "{;;;}");
    				if (cols.length > 1){
    					String [] header = lib.splitString(cols[0], "{|||}");
    					nextPageUrl = header[2];
    					newItems = cols[1];
    					hasItems = true;
    				}
    			}
    			
    			// Items are appended unless no adapter exists or resetAdapter is set, in which
    			// case a new adapter replaces the old one; onWindowFocusChanged(true) then
    			// reapplies the column count.
    			if (hasItems){
    				canLoadMore = true;
    				if (adapter != null && !resetAdapter){
    					adapter.appendItems(newItems);
    				}else{
    					adapter = new DataListAdapter(newItems);
    					setAdapter(adapter);
    					resetAdapter = false;
    				}
    				onWindowFocusChanged(true);
    			}else{
    				lib.splitString(cols[0], "|");
    			}
    		}
    		
    		// Runs for "_ERROR_" results too, but not when an exception skips to the catch.
    		if (gridViewURLLoadedReceiveListener != null){
    			gridViewURLLoadedReceiveListener.onUrlLoaded();
    		}
    	}catch(Exception e){
    		Log.e("grid view HTTPCALLBACKERROR_3", e.getLocalizedMessage());
    		Log.e("grid view HTTPCALLBACKERROR_3 33331 line", " line : " + e.getStackTrace()[0].getLineNumber());
    	}
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
    	// The first visible position is saved and restored after resizing, so a rotation keeps the
    	// user's place.
    	int first = this.getFirstVisiblePosition();
    	
    	float scale = mContext.getResources().getDisplayMetrics().density;
    	float dpWidth = mContext.getResources().getDisplayMetrics().widthPixels/scale;
    	if (columnSetting==-1){
    		this.setNumColumns(1);
    		// Full width comes from the new configuration's screenWidthDp times density, not from
    		// the old metrics.
    		this.setColumnWidth((int)(newConfig.screenWidthDp*scale));
			float width = getResources().getDisplayMetrics().xdpi;
    		numColumns=1;
			columnWidthPx=(int)width;
    	}else{
    		int implicitColumns = newConfig.screenWidthDp/ columnSetting;

    		float width = getResources().getDisplayMetrics().xdpi;
    		numColumns=(int) (dpWidth / columnSetting);
    		numColumns = this.getNumColumns();
    		this.setColumnWidth((int)(dpWidth / numColumns));
    		columnWidthPx= (int)(dpWidth / numColumns);
    	}
    	this.setSelection(first);
    	
		super.onConfigurationChanged(newConfig);
	}


    
    @Override
    public void onWindowFocusChanged (boolean hasWindowFocus)
    {
    	// Sets the column count again before passing the event on (1 when columnSetting is -1,
    	// otherwise the current count); the load paths also call it directly after filling the
    	// grid.
    	final float scale = mContext.getResources().getDisplayMetrics().density;
    	
    	int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    	
    	if (columnSetting == -1){
    		setNumColumns(1);
    	}else{
    		setNumColumns(getNumColumns());
        }
    	
    	super.onWindowFocusChanged(hasWindowFocus);
    }
    
    /**
     * Fires the loading listener, clears resetAdapter so the response appends to the current
     * adapter, and sends the request through a new URLHTTPDispatcher with this grid and the List
     * flag.
     */
    public void loadUrl(String Url, boolean List){
    	if (gridViewURLLoadingReceiveListener!=null){
    		gridViewURLLoadingReceiveListener.onUrlLoading();
    	}
    	resetAdapter=false;
    	urldisp = new URLHTTPDispatcher();
		urldisp.sendRequest(this, mContext,Url, List);
    }
    
    /**
     * Fills the grid synchronously from the local database, with the query chosen by a keyword in
     * Url. It always builds a new adapter from the first '{;;;}' section, and both listeners fire
     * within this call.
     */
    public void loadKitab(String Url , int level , String backGroup ,boolean list, int addItem, int ColumnSetting, int MinColumns){
    	if (gridViewURLLoadingReceiveListener!=null){
    		gridViewURLLoadingReceiveListener.onUrlLoading();
    	}
    	resetAdapter=true;
    	
    	this.level = level;
    	backGroupPrefix = backGroup;
    	itemLayout = addItem;
    	columnSetting = ColumnSetting;
    	minColumns = minColumns;
    	String responseLoadKitab = "" ;
    	String [] cols = null;
    	
    	// The finally block closes the database even when URL parsing throws, but the exception
    	// still reaches the caller.
    	lib.openBibleDatabase(mContext.getApplicationContext());
    	try{
		if (Url.contains("kitabtestament=")){
    		responseLoadKitab = lib.getBookList(0) ;
    		cols = lib.splitString(responseLoadKitab,"{;;;}");
    	}else if (Url.contains("kitabchapter=")){
    		// The chapter query takes the number after "kitabchapter=" in the first '&'-separated
    		// piece of Url.
    		String [] colsKitabChapter = lib.splitString(Url, "&");
    		String [] colsTestamnetz = lib.splitString(colsKitabChapter[0], "kitabchapter=");
    		responseLoadKitab = lib.getChapterList(Integer.parseInt(colsTestamnetz[1]));
    		cols = lib.splitString(responseLoadKitab,"{;;;}");
    	}else if (Url.contains("kitabverse=")){
    		String [] colsBible = lib.splitString(Url, "&");
    		String [] colsChapter = lib.splitString(colsBible[0], "kitabverse=");
    		// The book id is the text before "bookidz=" in the second '&' piece, and the chapter
    		// is the text after "kitabverse=" in the first.
    		String [] colsBook = lib.splitString(colsBible[1], "bookidz=");
    		    		
    		responseLoadKitab = lib.getChapterDetails(Integer.parseInt(colsBook[0]), Integer.parseInt(colsChapter[1]));
    		cols = lib.splitString(responseLoadKitab,"{;;;}");
    	}else if (Url.contains("detKitab=")){
    		String [] colsBible = lib.splitString( Url , "&");
    		String [] colsChapter = lib.splitString(colsBible[0], "detKitab=");
    		// '&' pieces: index 0 holds the chapter after "detKitab=", while indexes 1, 2 and 6
    		// hold the book, testament and verse, each taken from before its marker. Url needs at
    		// least seven pieces.
    		String [] colsTestamnetz = lib.splitString(colsBible[2], "testamentzz=");
    		String [] colsBook = lib.splitString(colsBible[1], "bookidz=");
    		String [] colsVerse = lib.splitString(colsBible[6], "selverse=");
    		
    		responseLoadKitab = lib.getVerseDetails(Integer.parseInt(colsBook[0]) , Integer.parseInt(colsChapter[1]) , Integer.parseInt(colsVerse[0]));
    		cols = lib.splitString(responseLoadKitab,"{;;;}");
    		
    		testament = colsTestamnetz[0];
    		bookId = colsBook[0];
    		chapter = colsChapter[1];
    		
    		// Requests the highlighted verses for this book and chapter in the background; the
    		// grid is filled below without waiting for the result.
    		InetTrigger it = new InetTrigger(mContext.getApplicationContext(),lib.cpgUrl+"bbappsa/getHilite.cfm?"+ "&book=" + bookId + "&chapter=" + chapter, true);
			it.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){

				@Override
				public void onLoaded(String Result, String starter,String url) {
					
					String stringVerseHighlighted = null;
					String c_cfm = null;
					
					// A starter containing "text" marks success; any other starter is ignored.
					if (starter.contains("text")){
						stringVerseHighlighted = new String(Base64.decode(Result, Base64.DEFAULT));
						
						hiliteData = lib.splitString(stringVerseHighlighted.trim(), ",");
						
						try{
							lib.openCacheDatabase(mContext.getApplicationContext());
							// Deletes every key of this testament, book and chapter before writing
							// "1" for each listed verse, so verses dropped from the list lose
							// their tint.
							lib.deleteCacheKeyLike("bible-" + testament + "-" + bookId + "-" + chapter + "-" + "%");
							
							if ( hiliteData.length > 0 ){
								for (int ia = 0; ia < hiliteData.length; ia++){
									c_cfm = "bible-" + testament + "-" + bookId + "-" + chapter + "-" + hiliteData[ia];
									lib.saveCache(c_cfm,"1","0");
								}
							}
							
							// Redraws whichever adapter the grid holds when the callback runs, so
							// "33" rows re-read the cache.
							adapter.notifyDataSetChanged();
							lib.closeCacheDatabase();
						}catch(Exception e){
							
						}
					}else if (starter.contains("_ERROR_")){
						
					}
					
				}
			});
			it.startLoadWith(false);
    		
    	}else{
    		// Any URL without the four keywords lists books with 0 replaced by 1.
    		responseLoadKitab = lib.getBookList(1) ;
    		cols = lib.splitString(responseLoadKitab,"{;;;}");
    	}
    	}finally{
    		lib.closeBibleDatabase();
    	}
    	
		String [] offline= lib.splitString(cols[0],"{|||}");
    	canLoadMore = true;
    	// Only the first '{;;;}' section becomes records.
    	adapter= new DataListAdapter(cols[0]);
		setAdapter(adapter);
		resetAdapter=false;
		onWindowFocusChanged(true);
		// Reinstalls the scroll listener and recomputes column widths with the columnSetting just
		// set.
		setupGrid();
		
		if (gridViewURLLoadedReceiveListener != null){
			gridViewURLLoadedReceiveListener.onUrlLoaded();
		}
    }
    
    // OnGridViewURLLoadingEventListener event listener
 	public interface OnGridViewURLLoadingEventListener {

 		// event listener
 		public abstract void onUrlLoading();

 	}
 	
 	/**
 	 * Holds a single listener that each call replaces; null stops the notifications.
 	 */
 	public void setOnGridViewURLLoadingEventListener(
 			OnGridViewURLLoadingEventListener l) {
 		this.gridViewURLLoadingReceiveListener = l;
 	}
    
    // OnGridViewURLLoadedEventListener event listener
 	public interface OnGridViewURLLoadedEventListener {

 		// event listener
 		public abstract void onUrlLoaded();

 	}
    
 	/**
 	 * Holds a single listener that each call replaces; null stops the notifications.
 	 */
 	public void setOnGridViewURLLoadedEventListener(
 			OnGridViewURLLoadedEventListener l) {
 		this.gridViewURLLoadedReceiveListener = l;
 	}
 	
	// OnGridViewItemRemovedEventListener event listener
	public interface OnGridViewItemRemovedEventListener {

	}

	public void setOnGridViewItemRemovedEventListener(
			OnGridViewItemRemovedEventListener l) {
	}


}
