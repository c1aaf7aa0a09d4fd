/*
 * Shows a product's images full screen above a strip of thumbnails. onCreate requests a Base64
 * text payload for the product id in the "requestURL" extra, splits out the image URLs into
 * imageUrls and calls buildThumbnails, which adds one child to thumbList per URL and starts each
 * thumbnail download. The first thumbnail load callback runs setupPager once, so the ViewPager
 * exists only after that. Its adapter downloads each page image into a zoomable WebView. Thumbnail
 * clicks and page changes share currentPage, which marks the thumbnail shown at full opacity while
 * the others are dimmed.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ProductDetailImageViewer extends Activity {
	/**
	 * Product id from the intent; it goes into the query string of the request, not used as a URL
	 * itself.
	 */
	String requestUrl;
	/**
	 * Null until the image-list response arrives, so buildThumbnails and setupPager must only run
	 * after it is set.
	 */
	String[] imageUrls;
	private CommonLibrary commonLibrary = new CommonLibrary();
	private ViewPager pager;
	private FullScreenImageAdapter adapter;
	HorizontalScrollViewU thumbScroll;
	LinearLayout thumbList;
	/**
	 * Index of the highlighted thumbnail and page; both click and page-change handlers read it to
	 * dim the previous thumbnail, then overwrite it.
	 */
	private int currentPage = 0;
	String mainImageUrl;
	/**
	 * Guards setupPager so only the first thumbnail load callback builds the pager.
	 */
	boolean pagerReady = false;
	FrameLayout indicator;
	ImageView swipeImage;
	RotateAnimation  swipeForwardAnimation;
	RotateAnimation  swipeBackAnimation;
	/**
	 * One page per entry in imageUrls; a page and its download are created only when the pager
	 * asks for that position.
	 */
	public class FullScreenImageAdapter extends PagerAdapter {
		 
	    private String[] imageUrls;
	 
	    public FullScreenImageAdapter(Context context, String[] imageUrls) {
	        this.imageUrls = imageUrls;
	    }
	 
	    @Override
	    public int getCount() {
	    	// Number of pages to show in the adapter
	        return imageUrls.length;
	    }
	 
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	    	// Each page's view is its own key object
	        return view == ((View) object);
	    }
	
		/**
		 * The view is added and returned at once, while the image arrives later through the
		 * InetTrigger listener, which fills the WebView and hides the spinner.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflate the full-size image page
			View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.image_ss_big, container, false);
			// Create a new layout parameter
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			WebView wv = (WebView) v.findViewById(R.id.webView1);
			// Progress bar shown while the image loads
			final ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar1);
			// Enable WebView zoom controls
			wv.getSettings().setBuiltInZoomControls(true);
			// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
			wv.getSettings().setDisplayZoomControls(false);
		
			wv.getSettings().setSupportZoom(true);
			// Overview mode with a wide viewport makes the page open zoomed out to fit the screen.
			wv.getSettings().setLoadWithOverviewMode(true);
		    wv.getSettings().setUseWideViewPort(true);
		
		
			InetTrigger it = new InetTrigger(getApplicationContext(), imageUrls[position], false);
			it.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
				@Override
				public void onLoaded(String response, String mime, String HTTPResponse) {
					// On "_ERROR_" the WebView stays empty, but the progress bar below is still
					// hidden.
					if (!response.equals("_ERROR_")) {
			
						// The response is embedded as a Base64 JPEG data URI in a one-cell table,
						// which centres the image vertically, and max-width scales it down to the
						// screen width.
						wv.loadData("<html>" +
									  "<meta name='viewport' content='initial-scale=1, minimum-scale=1,user-scalable=1'>" +
									  "<style>" +
									  	"img{display: inline; height: auto; max-width: 100%;}" +
									  "</style>" +
									  "<body>" +
									  	"<table style=\"width:100%;height:100%;\">" +
									  		"<tr>" +
									  			"<td style=\"vertical-align:middle;align:center;\">" +
									  				"<img src=\"data:image/jpeg;base64,"+response+"\">" +
									  			"</td>" +
									  		"</tr>" +
									  	"</table>" +
									  "</body>" +
									"</html>", "text/html","utf-8");
					
					}
					// Hide the progress bar
					pb.setVisibility(View.GONE);				
			
				}
			});
			it.startLoad();
									
			((ViewPager) container).addView(v, 0);
			// The page view doubles as its key object, matching the identity test in
			// isViewFromObject.
			return v;
		}
	
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	    	// Remove the page view from the pager
			try {
				 ((ViewPager) container).removeView((View) object);
			}catch (Exception e) {
			} 
		}
	      
	}
	
	
	/**
	 * Called once, from the first thumbnail load callback.
	 */
	protected void setupPager() {
		adapter = new FullScreenImageAdapter(getApplicationContext(), imageUrls);
		pager = (ViewPager) findViewById(R.id.bigPager);
		
		pager.setAdapter(adapter);
		// Keeps three pages on each side alive, so swiping back does not recreate their WebViews
		// or restart their downloads.
		pager.setOffscreenPageLimit(3);
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Child index equals page index because buildThumbnails adds a hidden placeholder
				// for each skipped URL.
				View oldView = thumbList.getChildAt(currentPage);
				View newView = thumbList.getChildAt(position);
				if (newView != null) {
					int newItemLeft = newView.getLeft();
					int newItemWidth = newView.getWidth();
					
					int scrollX = thumbScroll.getScrollX();
					int scrollWidth = thumbScroll.getWidth();

					
					if (scrollX > newItemLeft) {
						// Target lies left of the visible area: scroll so the item before it also
						// shows. E.g. left 300, width 150 scrolls to 150.
						thumbScroll.smoothScrollTo(newItemLeft - newItemWidth,0);
					}

					if ((scrollX + scrollWidth) < (newItemLeft + newItemWidth)) {
						// Target ends past the right edge: scroll right by two item widths. E.g.
						// scrollX 0, strip width 480, item left 450, width 150: 480 < 600, so it
						// moves by 300.
						thumbScroll.smoothScrollBy(newItemWidth + newItemWidth,0);
					}
					oldView.setAlpha(Float.parseFloat("0.5"));
					newView.setAlpha(Float.parseFloat("1"));
					currentPage = position;
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	/**
	 * Must run after imageUrls is set; it also hides the loading indicator shown by onCreate.
	 */
	protected void buildThumbnails() {
		// Get screen density
		float density = getApplicationContext().getResources().getDisplayMetrics().density;
		indicator.setVisibility(View.GONE);
		// Get both the horizontal scroll view and the linear layout scroll view
		thumbScroll = (HorizontalScrollViewU) findViewById(R.id.horizontalScrollView1);
		thumbList = (LinearLayout) findViewById(R.id.thumblist);
		
		// Create a generic relative layout params to be used for resizing the thumbnails
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins are raw pixels, while the size below is scaled by density.
		lp1.setMargins(10, 10, 10, 10);

		// Resize the thumbnails
		lp1.width = (int) (75 * density);
		// 75 dp in pixels; at density 2.0 each thumbnail is 150 by 150. One LayoutParams object is
		// shared by all thumbnails.
		lp1.height = lp1.width; // Makes all the thumbnails square
		
		// Cycle through each image and create a "Loader" for each
		for (int x = 0; x < imageUrls.length; x++) {
			if (imageUrls[x].length()<=2) {
				// A hidden placeholder keeps child indices equal to image indices.
				View placeholder = new View(getApplicationContext());
				placeholder.setVisibility(View.GONE);
				thumbList.addView(placeholder);
			}
			// Exactly one of the two branches runs per URL: length two or less gives a
			// placeholder, longer gives a thumbnail.
			if (imageUrls[x].length()>2) {
				final View myView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.image_ss_small, null);
				NetImageView myImageView = (NetImageView) myView.findViewById(R.id.NetImageView1);
				final ProgressBar pb = (ProgressBar) myView.findViewById(R.id.progressBarSmall);
				
				myView.setLayoutParams(lp1);
				myImageView.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {
					@Override
					public void onURLLoaded() {
						// Until this first callback, pager is null and thumbnail clicks return
						// early.
						if (!pagerReady) {
							setupPager();
							pagerReady = true;
						}
						pb.setVisibility(View.GONE);
					}
				});
				// Only index 0 starts bright, matching the initial currentPage of 0.
				if (x > 0)
					myView.setAlpha(Float.parseFloat("0.5"));
				myView.setBackgroundResource(R.drawable.round_rectangles_lite_thin);
				// The index read back on click to select the matching pager page.
				myView.setTag(new Integer(x));
				myView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						if (pager == null) return;
						View oldView = thumbList.getChildAt(currentPage);
						oldView.setAlpha(Float.parseFloat("0.5"));
						view.setAlpha(Float.parseFloat("1"));
						try {
							// A click before any thumbnail has loaded finds no pager yet and is
							// ignored above.
							currentPage = (Integer) view.getTag();
							pager.setCurrentItem(currentPage);
						} catch (Exception e) {}
					}
				});
				
				
				myImageView.loadImage(imageUrls[x], false);
				thumbList.addView(myView);

				// One delayed task is posted per real thumbnail, each starting the swipe hint one
				// second later.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						swipeImage.setVisibility(View.VISIBLE);
						swipeImage.setAnimation(swipeForwardAnimation);				
					}
				}, 1000);
				
				
			}
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * Prepares the swipe hint and close button, then requests the image list; all thumbnail and
	 * pager work waits for that response.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_image_viewer);
	
		// Get the url info string to build the actual URL to be called
		requestUrl = getIntent().getStringExtra("requestURL");
		if (requestUrl == null) {
			// finish() only schedules closing, so the rest of onCreate still runs.
			finish();
		}
		
		swipeImage = (ImageView) findViewById(R.id.swipe_lr);
		// Rotates from -25 to 25 degrees around the pixel point (88, 175) over one second; the
		// back animation reverses it.
		swipeForwardAnimation  = new RotateAnimation(-25, 25, 88, 175);
		swipeForwardAnimation.setDuration(1000);
		swipeBackAnimation  = new RotateAnimation(25, -25, 88, 175);
		swipeBackAnimation.setDuration(1000);
		// The hint swings forward, the end of that swing starts the backward swing, and the end of
		// the backward swing hides the image.
		swipeForwardAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationEnd(Animation anim0) {
				swipeImage.setAnimation(swipeBackAnimation);
			}
			@Override public void onAnimationRepeat(Animation anim0) {}
			@Override public void onAnimationStart(Animation anim0) {}
		});
		swipeBackAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationEnd(Animation anim0) {
				swipeImage.setVisibility(View.GONE);
			}
			@Override public void onAnimationRepeat(Animation anim0) {}
			@Override public void onAnimationStart(Animation anim0) {}
		});
		
        final ImageView x = (ImageView) findViewById(R.id.ic_close);
        x.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) {
        		finish();
        	}
        });		

		indicator = (FrameLayout) findViewById(R.id.indi_upload);
		// Stays visible until buildThumbnails runs; on a failed response it is never hidden.
		indicator.setVisibility(View.VISIBLE);

		InetTrigger it = new InetTrigger(getApplicationContext(), commonLibrary.appUrl + "bbappsa/?prodzid=" + requestUrl + "&tab3" , true);
		it.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
			@Override
			public void onLoaded(String response, String mime, String HTTPResponse) {
				// Only a MIME type containing "text" is decoded; anything else leaves the screen
				// as it is.
				if (mime.contains("text")) {		// no error
					response = new String(Base64.decode(response, Base64.DEFAULT));
					// Sections are split on "{;;;}" and then on "{|||}"; section 0 gives
					// mainImageUrl and section 1 the pager images.
					String rPIA[] = commonLibrary.splitString(response, "{;;;}");
				
					// The image paths
					String rIA[] = commonLibrary.splitString(rPIA[0], "{|||}");
		
					mainImageUrl = rIA[0];
					rPIA[1] = rPIA[1].replace("ll.jpg_mm.jpg", "ll.jpg.jpg").trim();
					// Removes trailing separators, which are 5 characters long, so the split
					// yields no empty final URL. E.g. "a{|||}b{|||}{|||}" becomes "a{|||}b".
					while (rPIA[1].endsWith("{|||}")) {
						rPIA[1] = rPIA[1].substring(0, rPIA[1].length()-5);
					}
			
					imageUrls = commonLibrary.splitString(rPIA[1], "{|||}");
				
					buildThumbnails();
								
				}
		}});
		it.startLoad();
		
	}
}
