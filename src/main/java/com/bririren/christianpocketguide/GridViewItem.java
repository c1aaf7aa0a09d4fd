/*
 * A GridView that fetches pages of records over HTTP and shows each record as a tappable cell.
 * Each load hands this view to a new URLHTTPDispatcher, and HTTPRequestCallback decodes the Base64
 * response into a header, which carries the next-page URL, and a list of items. The items go into
 * the inner adapter, which inflates one cell per item and wires its buttons to delete, like,
 * comment, profile, video and detail actions. Scrolling to the end requests nextPageUrl and
 * appends what it returns. The replaceAdapter, canLoadMore and lastUrl fields carry state between
 * the load methods, the scroll listener and the callback, and they decide whether a response
 * replaces or extends the list.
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
import android.util.AttributeSet;
import android.util.Base64;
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

public class GridViewItem extends GridView {

    /**
     * Layout resource inflated for every cell; replaced by loadUrlWithLayout and refreshColumns.
     */
    private int layoutId = R.layout.item_2x;
    /**
     * Target cell width in dp, divided into the screen width to get the column count; -1 selects a
     * single column, here and in getView, where it also fixes the image size at 100 by 100.
     */
    private int itemWidthDp = 175;
    /**
     * Column count computed alongside the width; setupColumns stores it but only
     * onConfigurationChanged and onWindowFocusChanged pass a count to setNumColumns.
     */
    private int numColumns = 2;

    private Context context;
    private CommonLibrary commonLibrary = new CommonLibrary();
    /**
     * Cleared in onScroll just before a next-page request and set back to true only when a
     * response header parses, so an error or message-only response leaves scroll paging off until
     * a later load succeeds.
     */
    private boolean canLoadMore = true;
    private boolean forceReload = false;
    /**
     * Set when a response URL contains "?listwshid=" or "myprof="; nothing here clears it, so
     * every cell inflated afterwards shows the delete button.
     */
    private boolean deleteMode = false;

    /**
     * Stays null until the first response that has a header and items; refreshColumns relies on it
     * being set.
     */
    public DataListAdapter adapter;
    private URLHTTPDispatcher dispatcher;
    /**
     * Last URL loaded through a level or layout method; refreshColumns reloads it, and getView
     * checks it for "viewdetpic" to decide whether pictures open a detail screen.
     */
    public String url = "";
    /**
     * Next-page URL already requested; onScroll compares against it so repeated scroll events
     * don't request the same page twice, and HTTPRequestCallback resets it to "" on every
     * response.
     */
    private String lastUrl = "";
    /**
     * Prefix of every "backGroup" extra sent to child screens; when empty, refreshColumns reloads
     * with loadUrlAtLevel instead of loadUrlWithLevel.
     */
    private String groupTitle = "";
    /**
     * True when the next response should replace the adapter; the level and layout loaders set it,
     * loadUrl (used for paging) clears it, and the callback clears it after replacing.
     */
    private boolean replaceAdapter = false;
    /**
     * Width computed in setupColumns and onConfigurationChanged; getView multiplies it by density
     * to size each main image's height.
     */
    private int columnWidthPx = 0;

    /**
     * Third header field of the latest response; paging needs it to be longer than one character
     * and not to contain "&cpage=0".
     */
    private String nextPageUrl = "";
    /**
     * Navigation depth passed on to child screens as "intentLevel", raised by one or two.
     */
    private int navLevel = 1;

    private OnGridViewItemRemovedEventListener removedListener;
    private OnGridViewURLLoadingEventListener loadingListener;
    private OnGridViewURLLoadedEventListener loadedListener;

    /**
     * Constructor used for inflation from XML; the columns are computed at once with the default
     * 175 dp width.
     */
    public GridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupColumns();
    }

    /**
     * Replaces the scroll listener and recomputes the column width from the display. For example,
     * 1080 px wide at density 3.0 gives w = 360 dp, and 360 / 175 truncates to 2 columns; with an
     * xdpi of 480 that makes columnWidthPx = 240. loadUrlWithLayout and refreshColumns call it
     * again after changing itemWidthDp.
     */
    private void setupColumns()
    {
        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last visible row reaches the end of the data. For example, first
                // 6 plus 4 visible against a total of 10 gives 10 >= 10, so it triggers.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // A URL containing "&cpage=0" is treated as no further page, so no request is
                    // sent for it.
                    if (canLoadMore && nextPageUrl.length() > 1 && !nextPageUrl.contains("&cpage=0")) {
                        if (!lastUrl.equals(nextPageUrl)) {
                            // Set before loadUrl so that the scroll events arriving while the
                            // request is in flight don't start another.
                            canLoadMore = false;
                            lastUrl = nextPageUrl;
                            // loadUrl clears replaceAdapter, so the page that comes back is
                            // appended to the existing items.
                            loadUrl(nextPageUrl, true);
                        }
                    }
                }
            }
        });

        float density = context.getResources().getDisplayMetrics().density;
        // Screen width converted to dp, the unit itemWidthDp uses.
        float w = context.getResources().getDisplayMetrics().widthPixels / (float) density;
        if (itemWidthDp == -1)
        {
            // Single-column mode: the column spans the whole screen width in pixels.
            this.setColumnWidth((int)(w * density));
            this.numColumns = 1;
            this.columnWidthPx = (int)getResources().getDisplayMetrics().xdpi;
        }
        else
        {
            // The cast truncates, so any width left over after the last whole column is dropped.
            this.numColumns = (int)(w / (float)itemWidthDp);
            this.columnWidthPx = (int)(getResources().getDisplayMetrics().xdpi / (float)numColumns);
            this.setColumnWidth(this.columnWidthPx);
        }
    }

    /**
     * Handles a finished request. It resets the paging markers, notifies the loaded listener
     * before any parsing, and skips everything on the "_ERROR_" text. Otherwise it Base64-decodes
     * the body and parses it by the kind of URL. A body with a header builds or extends the
     * adapter; a body without one shows its first "|" field as a toast. Any exception, such as a
     * header with fewer than three "{|||}" fields, is caught and logged, and the grid keeps its
     * current items.
     */
    protected void HTTPRequestCallback(String html, String json, String url)
    {
        try
        {
            // Cleared first, so a failed or message-only response ends paging until a header
            // supplies a new URL.
            nextPageUrl = "";
            lastUrl = "";

            if (loadedListener != null)
            {
                loadedListener.onUrlLoaded();
            }

            if (!html.equals("_ERROR_"))
            {
                // Decodes with the platform default charset into the text that holds the "{;;;}",
                // "{|||}" and "{,,,}" separators.
                String html2 = new String(Base64.decode(html, Base64.DEFAULT));

                if (url.contains("?listwshid="))
                {
                    deleteMode = true;
                }

                if (url.contains("myprof="))
                {
                    deleteMode = true;
                }

                // Search results: "{;;;}" splits the body into a header and an item list. The
                // header's "{|||}" fields put the next-page URL third.
                if (url.contains("searchprodz"))
                {
                    String[] mainParts = commonLibrary.splitString(html2, "{;;;}");

                    if (mainParts.length > 1)
                    {
                        String[] headerParts = commonLibrary.splitString(mainParts[0], "{|||}");
                        String sellerName = headerParts[0];
                        String sellercountry = headerParts[1];
                        nextPageUrl = headerParts[2];
                        canLoadMore = true;

                        // The first response, or one following a level or layout load, replaces
                        // the adapter; a paging response appends to it.
                        if (adapter == null || replaceAdapter)
                        {
                            adapter = new DataListAdapter(mainParts[1]);
                            setAdapter(adapter);
                            replaceAdapter = false;
                        }
                        else
                        {
                            adapter.appendItems(mainParts[1]);
                        }

                        // Recomputes the column count from the current screen width once the data
                        // has arrived.
                        onWindowFocusChanged(true);
                    }
                    else
                    {
                        // Only one "{;;;}" part means the server returned a message; the text
                        // before the first "|" is shown.
                        String[] messageParts = commonLibrary.splitString(mainParts[0], "|");
                        Toast.makeText(context, messageParts[0], Toast.LENGTH_LONG).show();
                    }
                }
                else if (url.contains("viewdetpic"))
                {
                    String[] mainParts = commonLibrary.splitString(html2, "{|||}");

                    if (mainParts.length > 1)
                    {
                        String[] headerParts = commonLibrary.splitString(html2, "{|||}");
                        String sellerName = headerParts[0];
                        String sellercountry = headerParts[1];
                        nextPageUrl = headerParts[2];
                        canLoadMore = true;

                        if (adapter == null || replaceAdapter)
                        {
                            adapter = new DataListAdapter(html2);
                            setAdapter(adapter);
                            replaceAdapter = false;
                        }
                        else
                        {
                            adapter.appendItems(html2);
                        }

                        onWindowFocusChanged(true);
                    }
                    else
                    {
                        String[] messageParts = commonLibrary.splitString(mainParts[0], "|");
                        Toast.makeText(context, messageParts[0], Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    // Any other URL is parsed exactly as the search branch: header before "{;;;}",
                    // items after it.
                    String[] mainParts = commonLibrary.splitString(html2, "{;;;}");

                    if (mainParts.length > 1)
                    {
                        String[] headerParts = commonLibrary.splitString(mainParts[0], "{|||}");
                        String sellerName = headerParts[0];
                        String sellercountry = headerParts[1];
                        nextPageUrl = headerParts[2];
                        canLoadMore = true;

                        if (adapter == null || replaceAdapter)
                        {
                            adapter = new DataListAdapter(mainParts[1]);
                            setAdapter(adapter);
                            replaceAdapter = false;
                        }
                        else
                        {
                            adapter.appendItems(mainParts[1]);
                        }

                        onWindowFocusChanged(true);
                    }
                    else
                    {
                        String[] messageParts = commonLibrary.splitString(mainParts[0], "|");
                        Toast.makeText(context, messageParts[0], Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Errors are logged only; the listener has already been notified, so the host's
            // loading state still ends.
            Log.e("grid view HTTPCALLBACKERROR_3", e.getLocalizedMessage());
            Log.e("grid view HTTPCALLBACKERROR_3 33331 line", " line : " + e.getStackTrace()[0].getLineNumber());
        }
    }

    /**
     * Keeps the first visible position, recomputes the columns for the new configuration, then
     * scrolls back to it. setNumColumns uses the new screenWidthDp: for example, 640 / 175 gives 3
     * columns. The stored numColumns and columnWidthPx come from the display metrics as read at
     * this point.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        int position = this.getFirstVisiblePosition();
        float density = context.getResources().getDisplayMetrics().density;
        float w = context.getResources().getDisplayMetrics().widthPixels / (float)density;

        if (itemWidthDp == -1)
        {
            this.setNumColumns(1);
            // Single-column width taken from the new configuration's dp width converted to pixels.
            this.setColumnWidth((int)(newConfig.screenWidthDp * density));
            this.numColumns = 1;
            this.columnWidthPx = (int)getResources().getDisplayMetrics().xdpi;
        }
        else
        {
            this.setNumColumns(newConfig.screenWidthDp / itemWidthDp);
            this.numColumns = (int)(w / (float)itemWidthDp);
            this.columnWidthPx = (int)(getResources().getDisplayMetrics().xdpi / (float)numColumns);
            this.setColumnWidth(columnWidthPx);
        }

        // Restores the scroll position, which the change of column count would otherwise shift.
        this.setSelection(position);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    /* Set numColumns from the current screen width */
    public void onWindowFocusChanged(boolean hasFocus) {
        float density = context.getResources().getDisplayMetrics().density;
        float w = context.getResources().getDisplayMetrics().widthPixels / (float)density;

        if (itemWidthDp == -1)
        {
            this.setNumColumns(1);
        }
        else
        {
            this.setNumColumns((int) (w / (float) itemWidthDp));
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Loads in append mode and leaves url unchanged, so refreshColumns still reloads the first
     * page rather than the latest page. Used by the scroll listener for paging.
     */
    public void loadUrl(String _url, boolean forceReload)
    {
        if (loadingListener != null)
        {
            loadingListener.onUrlLoading();
        }

        replaceAdapter = false;
        dispatcher = new URLHTTPDispatcher();
        dispatcher.sendRequest(this, context, _url, forceReload);
    }

    /**
     * Loads in replace mode and records the URL, level and title, so refreshColumns can repeat the
     * same load and cells can build their "backGroup" extras.
     */
    public void loadUrlWithLevel(String _url, int navLevel, String groupTitle, boolean forceReload)
    {
        if (loadingListener != null)
        {
            loadingListener.onUrlLoading();
        }

        replaceAdapter = true;
        url = _url;
        this.navLevel = navLevel;
        this.groupTitle = groupTitle;
        dispatcher = new URLHTTPDispatcher();
        dispatcher.sendRequest(this, context, _url, forceReload);
    }

    /**
     * Same as loadUrlWithLevel, but also switches the cell layout and the dp cell width (-1 for
     * one column), then recomputes the columns and reinstalls the scroll listener.
     */
    public void loadUrlWithLayout(String _url, int navLevel, String groupTitle, boolean forceReload, int layoutId, int columnWidth)
    {
        if (loadingListener != null)
        {
            loadingListener.onUrlLoading();
        }

        replaceAdapter = true;
        url = _url;
        this.navLevel = navLevel;
        this.groupTitle = groupTitle;
        this.layoutId = layoutId;
        this.itemWidthDp = columnWidth;

        dispatcher = new URLHTTPDispatcher();
        dispatcher.sendRequest(this, context, _url, forceReload);

        setupColumns();
    }

    public void setOnGridViewItemRemovedEventListener(OnGridViewItemRemovedEventListener listener)
    {
        this.removedListener = listener;
    }

    public void setOnGridViewURLLoadedEventListener(OnGridViewURLLoadedEventListener listener)
    {
        this.loadedListener = listener;
    }

    public void setOnGridViewURLLoadingEventListener(OnGridViewURLLoadingEventListener listener)
    {
        this.loadingListener = listener;
    }

    /**
     * Replace-mode load that keeps the current groupTitle; refreshColumns uses it when the title
     * is empty.
     */
    public void loadUrlAtLevel(String _url, int navLevel, boolean forceReload)
    {
        if (loadingListener != null)
        {
            loadingListener.onUrlLoading();
        }

        replaceAdapter = true;
        url = _url;
        this.navLevel = navLevel;
        dispatcher = new URLHTTPDispatcher();
        dispatcher.sendRequest(this, context, _url, forceReload);
    }

    /**
     * Applies a new layout and width, then reloads the current URL in replace mode. If no load has
     * succeeded yet, adapter is null: the NullPointerException is swallowed and nothing is
     * reloaded.
     */
    public void refreshColumns(int layoutId, int columnWidth)
    {
        try
        {
            adapter.notifyDataSetChanged();

            this.layoutId = layoutId;
            this.itemWidthDp = columnWidth;
            setupColumns();

            if (groupTitle.equals(""))
            {
                loadUrlAtLevel(url, navLevel, forceReload);
            }
            else
            {
                loadUrlWithLevel(url, navLevel, groupTitle, forceReload);
            }

        }
        catch (Exception e)
        {
        }
    }

    /**
     * Called after a delete request and also after a like request completes, whether or not it
     * succeeded.
     */
    public interface OnGridViewItemRemovedEventListener {
        public abstract void onItemRemoved();
    }

    public interface OnGridViewURLLoadingEventListener {
        public abstract void onUrlLoading();
    }

    public interface OnGridViewURLLoadedEventListener {
        public abstract void onUrlLoaded();
    }

    /**
     * Holds the item strings and builds each cell. Each item is a "{|||}"-separated record, and
     * the cells read fields 0 to 14 by position. Field 8 equal to "1" marks a picture and any
     * other value a video. A field holding "." counts as empty, and the matching view stays
     * hidden.
     */
    private class DataListAdapter extends BaseAdapter {

        String[] items;
        /**
         * For example, a maximum heap of 256 MB gives 262144 KB, so cacheSize is 32768 KB.
         */
        final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemoryKb / 8; /* in kb */
        /**
         * Built with cacheSize in kilobytes; f reports each bitmap in the same unit. For example,
         * a 500 x 500 ARGB_8888 bitmap has 1,000,000 bytes, so f returns 976.
         */
        private d<String, Bitmap> bitmapCache =
            new d<String, Bitmap>(cacheSize) {
                @Override
                protected int f(String key, Bitmap bitmap) {
                    int bitmapSizePerKb = bitmap.getByteCount() / 1024;
                    return bitmapSizePerKb;
                }
            };

        /**
         * Splits the item list on "{,,,}"; an empty body yields whatever splitString returns for
         * it.
         */
        public DataListAdapter(String html)
        {
            items = commonLibrary.splitString(html, "{,,,}");
        }

        /**
         * Copies the old items and then the new ones into one array, so earlier positions keep
         * their indexes and paged items follow at the end.
         */
        public void appendItems(String html)
        {
            String[] newItems = commonLibrary.splitString(html, "{,,,}");
            int itemLen = newItems.length + items.length;
            String[] allItems = new String[itemLen];
            System.arraycopy(items, 0, allItems, 0, items.length);
            System.arraycopy(newItems, 0, allItems, items.length, newItems.length);
            items = new String[itemLen];
            items = allItems;
            notifyDataSetChanged();
        }

        /**
         * Keeps the first bitmap stored under a key; later bitmaps for the same URL are not
         * stored.
         */
        public void cacheBitmap(String imageKey, Bitmap bm)
        {
            if (getCachedBitmap(imageKey) == null) {
                bitmapCache.d(imageKey, bm);
            }
        }

        /**
         * Keys are the image URL strings taken from fields 1 and 5 of an item.
         */
        public Bitmap getCachedBitmap(String imageKey)
        {
            return bitmapCache.c(imageKey);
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

        /**
         * Inflates a fresh cell for every call without reusing convertView, splits the item into
         * fields, and binds text, images and click handlers. Each optional field sits in its own
         * try block, so a short record hides only that part instead of the whole cell.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View productrow = LayoutInflater.from(context).inflate(layoutId, null);
            final String[] itemString = commonLibrary.splitString(items[position], "{|||}");

            // The delete button appears only when deleteMode is on; confirming sends a delete
            // request with the record id (field 2) and type flag (field 8).
            if (deleteMode)
            {
                ImageView deletebt = (ImageView) productrow.findViewById(R.id.bt_delete);
                deletebt.setVisibility(View.VISIBLE);
                deletebt.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.app_name)
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage("Hapus ?\n")
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        InetTrigger trigger = new InetTrigger(context, commonLibrary.cpgUrl + "bbappsa/?delpic=yes&picid=" + itemString[2] + "&typeFg=" + itemString[8], true);
                                        trigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
                                            @Override
                                            public void onLoaded(String html, String json, String url) {
                                                Toast toast;
                                                // The decoded reply is "|"-separated: field 1 is
                                                // shown either way, and field 2 is compared with
                                                // "1".
                                                if (!html.equals("_ERROR_"))
                                                {
                                                    String str = new String(Base64.decode(html, Base64.DEFAULT));
                                                    String[] parts = commonLibrary.splitString(str, "|");
                                                    if (parts[2].trim().equals("1"))
                                                    {
                                                        toast = Toast.makeText(context, parts[1], Toast.LENGTH_SHORT);
                                                    }
                                                    else
                                                    {
                                                        toast = Toast.makeText(context, parts[1], Toast.LENGTH_SHORT);
                                                    }
                                                }
                                                else
                                                {
                                                    // Transport failure gets a fixed message, and the
                                                    // removed listener is still called below.
                                                    toast = Toast.makeText(context, "Gagal menghapus.", Toast.LENGTH_SHORT);
                                                }

                                                toast.show();

                                                if (removedListener != null)
                                                {
                                                    removedListener.onItemRemoved();
                                                }
                                            }
                                        });

                                        trigger.startLoad();
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                        builder.show();
                    }
                });
            }

            try
            {
                final NetImageView image = (NetImageView)productrow.findViewById(R.id.NetImageView1);
                final ProgressBar bar = (ProgressBar)productrow.findViewById(R.id.imgPreloader);

                final NetImageView userimage = (NetImageView)productrow.findViewById(R.id.NetImageViewuser);
                final ProgressBar userbar = (ProgressBar)productrow.findViewById(R.id.imgPreloader);

                // Cells fill the grid cell the GridView gives them.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                productrow.setLayoutParams(new GridView.LayoutParams(params));

                // After the main image downloads, the preloader is hidden and the bitmap is cached
                // under its URL, so a later getView for the same item shows it without loading it
                // again.
                image.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {
                    @Override
                    public void onURLLoaded() {
                        bar.setVisibility(View.GONE);

                        cacheBitmap(String.valueOf(itemString[1]), ((BitmapDrawable) image.getDrawable()).getBitmap());
                    }
                });

                // Same for the uploader avatar, cached under its URL in field 5.
                userimage.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {
                    @Override
                    public void onURLLoaded() {
                        userbar.setVisibility(View.GONE);

                        cacheBitmap(String.valueOf(itemString[5]), ((BitmapDrawable) userimage.getDrawable()).getBitmap());
                    }
                });

                // Tapping the name opens the profile for field 10, two levels deeper. The back
                // group carries the title and the full record joined with "|".
                TextView sellerName = (TextView)productrow.findViewById(R.id.textView1);
                sellerName.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            Intent targetIntent = new Intent(context.getApplicationContext(),
                                    ViewProfileOth.class);

                            targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?getProf2=" + itemString[10]);
                            targetIntent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?getProf2=" + itemString[10]);

                            targetIntent.putExtra("intentLevel", navLevel + 2);

                            targetIntent.putExtra("backGroup", groupTitle + "," + commonLibrary.joinStrings(itemString, "|"));

                            context.startActivity(targetIntent);
                        }
                        catch (Exception e)
                        {
                            Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());
                            Log.e("GRIDVIEWERR 555 line", " line : " + e.getStackTrace()[0].getLineNumber());
                        }
                    }
                });

                TextView sellerCountry = (TextView)productrow.findViewById(R.id.textView2);
                TextView commCount = (TextView)productrow.findViewById(R.id.textView3);
                TextView tv = (TextView)productrow.findViewById(R.id.textViewxx);
                LinearLayout ll = (LinearLayout)productrow.findViewById(R.id.itemCategory);

                float d = context.getResources().getDisplayMetrics().density;
                // Main image height in pixels: for example, a columnWidthPx of 240 at density 3.0
                // gives 720.
                int px = (int)(columnWidthPx * d);

                image.getLayoutParams().height = px;
                image.requestLayout();


                // Avatar fixed at 40 dp, which is 120 px at density 3.0.
                userimage.getLayoutParams().height = (int)(40 * d);
                userimage.requestLayout();


                // An empty listener makes the category area clickable, so a tap on it does
                // nothing.
                ll.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });

                ImageView likeBt = (ImageView)productrow.findViewById(R.id.bt_like_1);

                // Layouts without textView11 throw here; the catch lets the rest of the cell still
                // bind.
                try {

                        TextView tv1 = (TextView) productrow.findViewById(R.id.textView11);

                            tv1.setText(Html.fromHtml(itemString[0]));
                            tv1.setTag(items);
                            tv1.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    try
                                    {
                                        Intent targetIntent = new Intent(context.getApplicationContext(),
                                                ViewProfileOth.class);

                                        targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?getProf2=" + itemString[10]);
                                        targetIntent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?getProf2=" + itemString[10]);

                                        targetIntent.putExtra("intentLevel", navLevel + 2);

                                        targetIntent.putExtra("backGroup", groupTitle + "," + commonLibrary.joinStrings(itemString, "|"));

                                        context.startActivity(targetIntent);
                                    }
                                    catch (Exception e)
                                    {
                                        Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());
                                        Log.e("GRIDVIEWERR 555 line", " line : " + e.getStackTrace()[0].getLineNumber());
                                    }
                                }
                            });

                } catch (Exception ee){}



                try {

                    // like count
                    if (!itemString[11].trim().equals("."))
                    {
                        TextView tvlike = (TextView) productrow.findViewById(R.id.textViewlike);
                        LinearLayout llike = (LinearLayout) productrow.findViewById(R.id.lllike02);
                        tvlike.setText(Html.fromHtml(itemString[11]));
                        llike.setVisibility(View.VISIBLE);
                    }

                } catch(Exception er){}

                try {

                    // liked by the current user
                    if (!itemString[13].trim().equals("."))
                    {
                        likeBt.setImageResource(R.drawable.ic_like_pic_ok);
                    }

                } catch(Exception er){}



                try {

                    // A second like section follows the same field-11 rule as the one above.
                    if (!itemString[11].trim().equals("."))
                    {
                        LinearLayout llike = (LinearLayout) productrow.findViewById(R.id.lllike04);
                        llike.setVisibility(View.VISIBLE);
                    }

                } catch(Exception er){}


                try {

                    // comment count
                    if (!itemString[12].trim().equals("."))
                    {
                        TextView tvcomm= (TextView) productrow.findViewById(R.id.textViewcomm);
                        LinearLayout lcomm = (LinearLayout) productrow.findViewById(R.id.lllike05);
                        tvcomm.setText(Html.fromHtml(itemString[12]));
                        lcomm.setVisibility(View.VISIBLE);
                        lcomm.setTag(items);

                       lcomm.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String _url = "";
                                String viewUrl ="";

                            // Picture records pass their id as "picid" and every other type as
                            // "vidid".
                            if (itemString[8].trim().equals("1")){
                                _url = commonLibrary.cpgAltUrl + "bbappsA/?viewcommentpic=&picid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                                viewUrl = "bbappsA/?viewcommentpic=&picid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                            }else{
                                _url = commonLibrary.cpgAltUrl  + "bbappsA/?viewcommentpic=&vidid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                                viewUrl = "bbappsA/?viewcommentpic=&vidid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                            }

                            // Assigns the grid's shared navLevel, so later intents from any cell
                            // and later reloads start from 4.
                            navLevel = 4;

                            Intent targetIntent = new Intent(context.getApplicationContext(),
                                    MainActivity.class);
                            targetIntent.putExtra("intentLevel", navLevel + 1);

                            targetIntent.putExtra("overrideURL", _url);
                            targetIntent.putExtra("requestURL", _url);

                            // The back entry is the group title, a comma, then "title|25|relative
                            // URL|.|icon", with "|" between fields.
                            targetIntent.putExtra("backGroup", groupTitle + ",Beri Komentar|25|" + viewUrl + "|" + ".|ic_1_4.png");

                            context.startActivity(targetIntent);
                        }
                    });

                    }

                } catch(Exception er){}

                // Liking requires the cached "islogin" value to be "1"; any other value shows a
                // toast and opens the login form instead.
                likeBt.setTag(items);
                likeBt.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        commonLibrary.openCacheDatabase(context);
                        String isLoggedIn = commonLibrary.getCacheValue("islogin").value;
                        commonLibrary.closeCacheDatabase();

                        if (isLoggedIn.compareTo("1") != 0)
                        {
                            Toast.makeText(context, "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();

                            Intent targetIntent = new Intent(context, LoginForm.class);
                            targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                            targetIntent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                            targetIntent.putExtra("intentLevel", navLevel + 1);
                            targetIntent.putExtra("backGroup", groupTitle + "," + commonLibrary.cpgUrl);
                            context.startActivity(targetIntent);
                        }
                        else
                        {
                            String messagealert = "";

                            if (itemString[8].trim().equals("1")){
                                messagealert = "Anda menyukai Gambar ini ?";
                            }else{
                                messagealert = "Anda menyukai Video ini ?";
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.app_name)
                                    .setIcon(R.drawable.ic_launcher)
                                    .setMessage( messagealert + "\n")
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sends a like request for the record; the reply's
                                            // field 2 equal to "1" sets the liked icon and any
                                            // other value resets it, so the same button likes and
                                            // unlikes.
                                            InetTrigger trigger = new InetTrigger(context, commonLibrary.cpgAltUrl + "bbappsA/?likepic=&picid=" + itemString[2] + "&typeFg=" + itemString[8], true);
                                            trigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
                                                @Override
                                                public void onLoaded(String html, String json, String url) {
                                                    Toast toast;
                                                    if (!html.equals("_ERROR_"))
                                                    {
                                                        String str = new String(Base64.decode(html, Base64.DEFAULT));
                                                        String[] parts = commonLibrary.splitString(str, "|");
                                                        if (parts[2].trim().equals("1"))
                                                        {
                                                            likeBt.setImageResource(R.drawable.ic_like_pic_ok);
                                                            toast = Toast.makeText(context, parts[1], Toast.LENGTH_SHORT);
                                                        }
                                                        else
                                                        {
                                                            likeBt.setImageResource(R.drawable.ic_like_pic);
                                                            toast = Toast.makeText(context, parts[1], Toast.LENGTH_SHORT);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        toast = Toast.makeText(context, "Gagal like-unlike picture.", Toast.LENGTH_SHORT);
                                                    }

                                                    toast.show();

                                                    // The host is notified after a like as well,
                                                    // whatever the outcome.
                                                    if (removedListener != null)
                                                    {
                                                        removedListener.onItemRemoved();
                                                    }
                                                }
                                            });

                                            trigger.startLoad();
                                        }
                                    })
                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                            builder.show();
                        }
                    }
                });

                ImageView comment_1_bt = (ImageView)productrow.findViewById(R.id.bt_comment_1);

                comment_1_bt.setTag(items);
                // Field 14 marks that the current user has commented; a short record leaves the
                // default icon.
                try {
                    // commented by the current user
                    if (!itemString[14].trim().equals(".")) {
                        comment_1_bt.setImageResource(R.drawable.ic_comment_pic_ok);
                    }
                } catch (Exception eee){

                }

                // Opens the same comment screen as the comment count, choosing "picid" or "vidid"
                // by field 8.
                comment_1_bt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String _url = "";
                        String viewUrl = "";

                        if (itemString[8].trim().equals("1")) {
                            _url = commonLibrary.cpgAltUrl + "bbappsA/?viewcommentpic=&picid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                            viewUrl = "bbappsA/?viewcommentpic=&picid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                        } else {
                            _url = commonLibrary.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                            viewUrl = "bbappsA/?viewcommentpic=&vidid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                        }

                        navLevel = 4;

                        Intent targetIntent = new Intent(context.getApplicationContext(),
                                MainActivity.class);
                        targetIntent.putExtra("intentLevel", navLevel + 1);

                        targetIntent.putExtra("overrideURL", _url);
                        targetIntent.putExtra("requestURL", _url);

                        targetIntent.putExtra("backGroup", groupTitle + ",Beri Komentar|25|" + viewUrl + "|" + ".|ic_1_4.png");

                        context.startActivity(targetIntent);
                    }
                });

                // Any failure while binding images or texts hides the whole cell rather than
                // showing it half-filled.
                try
                {
                    String imageUrl = itemString[1];
                    String userimageUrl = itemString[5];

                    // A cache hit skips the download and the preloader; a miss starts a load
                    // unless the URL field is ".".
                    Bitmap bm = getCachedBitmap(itemString[1]);
                    Bitmap um = getCachedBitmap(itemString[5]);

                    // Single-column layouts request a fixed 100 by 100 image size.
                    if (itemWidthDp == -1)
                    {
                        image.setImageSize(100.0F, 100.0F);
                    }

                    if (bm != null)
                    {
                        image.setImageBitmap(bm);

                        bar.setVisibility(View.GONE);
                    }
                    else
                    {
                        // A "." URL means no picture, so the image view is removed from the
                        // layout.
                        if (itemString[1].trim().equals("."))
                        {
                            image.setVisibility(View.GONE);
                        }
                        else
                        {
                            image.loadImage(imageUrl, false);
                        }
                    }

                    if (um != null)
                    {
                        userimage.setImageBitmap(um);

                        userbar.setVisibility(View.GONE);
                    }
                    else
                    {
                        if (itemString[5].trim().equals("."))
                        {
                            userimage.setVisibility(View.GONE);
                        }
                        else
                        {
                            userimage.loadImage(userimageUrl, false);
                        }
                    }

                        // The avatar opens the same profile screen as the name.
                        userimage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent targetIntent = new Intent(context.getApplicationContext(),
                                            ViewProfileOth.class);

                                    targetIntent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?getProf2=" + itemString[10]);
                                    targetIntent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?getProf2=" + itemString[10]);

                                    targetIntent.putExtra("intentLevel", navLevel + 2);

                                    targetIntent.putExtra("backGroup", groupTitle + "," + commonLibrary.joinStrings(itemString, "|"));

                                    context.startActivity(targetIntent);
                                } catch (Exception e) {
                                    Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());
                                    Log.e("GRIDVIEWERR 555 line", " line : " + e.getStackTrace()[0].getLineNumber());
                                }
                            }
                        });

                        // A media URL ending in ".mp4" (in any case) shows the play overlay and
                        // makes the image open an external video viewer.
                        if (itemString[9].toLowerCase().endsWith(".mp4"))
                        {
                            RelativeLayout video = (RelativeLayout)productrow.findViewById(R.id.playVideoV1comm);
                            video.setVisibility(View.VISIBLE);

                            OnClickListener videoClick = new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    Uri uri = Uri.parse(itemString[9]);

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(uri, "video/*");
                                    // Starts the viewer in a new task, with single-top set.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                    context.startActivity(intent);
                                }
                            };

                            image.setOnClickListener(videoClick);
                        }
                        else
                        {
                            // Inside a detail listing, pictures get no click handler; elsewhere
                            // they open the detail screen for the record id.
                            if (!url.contains("viewdetpic"))
                            {
                                OnClickListener pictureClick = new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent targetIntent = new Intent(context.getApplicationContext(),
                                                DetailCommunity3.class);

                                        targetIntent.putExtra("intentLevel", navLevel + 1);
                                        targetIntent.putExtra("iddetpic", itemString[2]);
                                        targetIntent.putExtra("overrideURL", commonLibrary.cpgAltUrl + "bbappsA/?viewdetpic=" + itemString[2] + "&iddetpic=" + itemString[2]);
                                        targetIntent.putExtra("requestURL", commonLibrary.cpgAltUrl + "bbappsA/?viewdetpic=" + itemString[2] + "&iddetpic=" + itemString[2]);

                                        // The back entry uses the record title with code 26 and
                                        // the relative detail URL.
                                        targetIntent.putExtra("backGroup", groupTitle + "," + itemString[0] + "|26|bbappsA/?viewdetpic=" + itemString[2] + "&iddetpic=" + itemString[2] + "|" + ".|ic_1_4.png");


                                            context.startActivity(targetIntent);
                                    }
                                };

                                image.setOnClickListener(pictureClick);
                            }
                        }

                    // Texts are rendered as HTML, so the server can send markup in these fields.
                    sellerName.setText(Html.fromHtml(itemString[0]));

                    String cc = itemString[3];
                    sellerCountry.setText(Html.fromHtml(itemString[3]));
                    commCount.setText(Html.fromHtml(itemString[4]));

                    // The comment count opens the same comment screen as the comment button.
                    commCount.setTag(items);

                    commCount.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            String _url = "";
                            String viewUrl = "";

                            if (itemString[8].trim().equals("1")){
                             _url = commonLibrary.cpgAltUrl + "bbappsA/?viewcommentpic=&picid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                             viewUrl = "bbappsA/?viewcommentpic=&picid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                            }else{
                             _url = commonLibrary.cpgAltUrl  + "bbappsA/?viewcommentpic=&vidid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                             viewUrl = "bbappsA/?viewcommentpic=&vidid=" + itemString[2] + "&typefg=" + itemString[8].trim();
                            }

                            navLevel = 4;

                            Intent targetIntent = new Intent(context.getApplicationContext(),
                                    MainActivity.class);
                            targetIntent.putExtra("intentLevel", navLevel + 1);

                            targetIntent.putExtra("overrideURL", _url);
                            targetIntent.putExtra("requestURL", _url);

                            targetIntent.putExtra("backGroup", groupTitle + ",Beri Komentar|25|" + viewUrl + "|" + ".|ic_1_4.png");

                            context.startActivity(targetIntent);
                        }
                    });

                    tv.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    // A cell whose record lacks a required field stays in the grid but is hidden.
                    productrow.setVisibility(View.GONE);
                }
            }
            catch (Exception eeee)
            {
                // Failures outside the inner block, such as a missing view in the layout, are only
                // logged.
                Log.e("GRIDVIEWERR 222", eeee.getLocalizedMessage());
                Log.e("GRIDVIEWERR 222 line", " line : " + eeee.getStackTrace()[0].getLineNumber());
            }

            // The cell is returned even when binding failed, so the adapter always supplies a view
            // for each position.
            return productrow;
        }

    }
}
