/*
 * Shows a horizontal strip of network thumbnails built from a Base64 text payload. requestPage
 * hands this banner and a key to a new URLHTTPDispatcher, and responses arrive in
 * HTTPRequestCallback. The payload's header sets the title, the "more" link, the next-page URL and
 * the thumbnail ratio, and each body item becomes a clickable NetImageView. Taps route by URL
 * suffix to a list, detail or web-view screen, or to an external viewer. When scrolling stops near
 * the end, the next page is requested and appended, with loadingNextPage blocking repeats while
 * one is pending.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RollBanner extends LinearLayout {

	private Context context;
	private View bannerView; 
	private URLHTTPDispatcher dispatcher;
	private CommonLibrary utils = new CommonLibrary();
	
	private String titleHtml = "";
	/**
	 * Like titleHtml and moreUrl, this counts as present only when it is longer than two
	 * characters.
	 */
	private String nextPageUrl = "";
	private String moreUrl = "";
	/**
	 * Ratio text handed to loadImageUrl. It is parsed for each thumbnail, and 0 is used when it is
	 * not a number.
	 */
	private String thumbValue = "-1";
	
	/**
	 * Navigation depth, set by requestPage. Screens opened from this banner receive level + 1.
	 */
	private int level = 1;
	
	private TextView titleView;
	private TextView moreView;
	
	/**
	 * Set when a next-page request is sent. It is cleared when a text payload arrives or when a
	 * "&cpage=" request fails, so repeated scroll stops don't send duplicate requests.
	 */
	private boolean loadingNextPage = false;

	float density;

	public RollBanner(Context a) {
		super(a);
		
		context = a;
		
		initViews();
	}
	
	private void initViews () {

		density = context.getResources().getDisplayMetrics().density;
		bannerView = LayoutInflater.from(context).inflate(R.layout.roll_banner01, null);

		titleView = (TextView) bannerView.findViewById(R.id.textTitle);
		moreView = (TextView) bannerView.findViewById(R.id.textMore);

		// Both stay hidden until a payload decides whether they have content.
		titleView.setVisibility(View.INVISIBLE);
		moreView.setVisibility(View.INVISIBLE);

		addView(bannerView);
	}
	
	/**
	 * err carries the response kind, and "text" means html holds the Base64 payload. Any
	 * exception, such as a missing field index, is swallowed and leaves whatever was already added
	 * on screen.
	 */
	public void HTTPRequestCallback (String html, String err, String hkey) {
		
		try {
			
			// A failed next-page fetch clears the flag so the next scroll stop can retry. Other
			// failures fall through to the err checks below.
			if (html.equals("_ERROR_") && hkey.contains("&cpage=")) { loadingNextPage = false; return; }
			
			String[] splitterArray;
			String[] splitterItem;
			
			OnTouchListener listenerTouch = new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					
					// Lifting the finger starts the view's scroll check. Returning false lets
					// normal scrolling continue.
					if (event.getAction() == MotionEvent.ACTION_UP) {						
						HorizontalScrollViewU viewObj = (HorizontalScrollViewU) v;
						viewObj.startScrollCheck();
					}
					
					return false;
				}
			};
			
			HorizontalScrollViewU.OnScrollStoppedListener callbackListener = new HorizontalScrollViewU.OnScrollStoppedListener() {
				
				@Override
				public void onScrollStopped(View v, int lastLeft) {
					
					HorizontalScrollViewU viewObj = (HorizontalScrollViewU)v;
					int cur_scrollX = viewObj.getScrollX();
					LinearLayout thumbList = (LinearLayout) viewObj.findViewById(R.id.thumbList);
					
					// Width of content not yet scrolled past the left edge. Example: list 3000,
					// scrollX 2000, view 600 gives remain 1000, which is less than 1200, so the
					// next page is requested.
					int remainX = thumbList.getWidth() - cur_scrollX;
					int leverScroll = viewObj.getWidth() * 2;
					
					if (remainX < leverScroll && nextPageUrl.length() > 2 && !loadingNextPage) {
						loadingNextPage = true;
						// Reuses the current level, so the appended page keeps the same depth.
						requestPage(nextPageUrl, level, false);
					}
				}
			};

			if (err.contains("text")) {
				
				// The header and the items are separated by "{;;;}". Header fields are split by
				// "{|||}" in the order title, next URL, more URL, ratio. Items are split by
				// "{,,,}".
				html = new String(Base64.decode(html, Base64.DEFAULT));
				
				splitterArray = utils.splitString(html, "{;;;}");
				
				splitterItem = utils.splitString(splitterArray[0], "{|||}");
				// Clearing the flag here re-arms paging for the page just received.
				loadingNextPage = false;
				titleHtml = splitterItem[0];
				nextPageUrl = splitterItem[1];
				moreUrl = splitterItem[2];
				thumbValue = splitterItem[3];

				splitterArray = utils.splitString(splitterArray[1], "{,,,}");
				
				HorizontalScrollViewU hScrollView = (HorizontalScrollViewU) bannerView.findViewById(R.id.hScrollLayout);
				RelativeLayout baseLayout = (RelativeLayout) bannerView.findViewById(R.id.baseLayout);
				
				// Grey background and extra padding are applied only when the banner has a title.
				if (titleHtml.length() > 2) {
					baseLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
					baseLayout.setPadding(0, utils.dpToPx(context, 3), 0, utils.dpToPx(context, 3));
					hScrollView.setPadding(0, utils.dpToPx(context, 5), 0, utils.dpToPx(context, 5));
				}
				
				LinearLayout thumbList = (LinearLayout) bannerView.findViewById(R.id.thumbList);				
				RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				imgLayoutParams.setMargins(0, 0, (int)(10 * density), 0);
				
				//기존 갱신 클라이언트의 프로그레스바 제거
				if (thumbList.getChildCount() > 0) {
					// Relies on the last child being the paging spinner appended below for the
					// previous page. Removing it before the new thumbnails are added keeps the
					// spinner at the end.
					View removeHolo = thumbList.getChildAt(thumbList.getChildCount() - 1);
					try {
						thumbList.removeView(removeHolo);
					} catch (Exception e) {}
				}
				
				if (titleHtml.length() > 2) {
					titleView.setText(Html.fromHtml(titleHtml));
					titleView.setVisibility(View.VISIBLE);
				} else {
					titleView.setVisibility(View.GONE);
				}
				
				ProgressBar preloader = (ProgressBar) bannerView.findViewById(R.id.firstPreloader);
				preloader.setVisibility(View.GONE);
				
				if (moreUrl.length() > 2) {
					moreView.setVisibility(View.VISIBLE);
					moreView.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							
							// The suffix picks the target: "#_li" opens a list, "#_de" opens a
							// detail screen with the suffix removed, "#_wv" opens a web view, and
							// anything else goes to ACTION_VIEW.
							if (moreUrl.endsWith("#_li")) {
								
								Intent listIntent = new Intent(context, ProductList.class);
								listIntent.putExtra("requestURL", moreUrl);
								listIntent.putExtra("intentLevel", level + 1);

								// backGroup joins a title, a URL and 1 with "{|||}". The title
								// falls back to "Produk" when there is none.
								String lastBacks = (titleHtml.length() > 2) ? titleHtml : "Produk";
								lastBacks += "{|||}http://www.shop.example/m{|||}1";

								listIntent.putExtra("backGroup", lastBacks);
								listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(listIntent);
								
							} else if (moreUrl.endsWith("#_de")) {
								
								// For example, "item/5#_de" becomes "item/5".
								String url_de = moreUrl.substring(0, moreUrl.indexOf("#_de"));
								
								Intent detailIntent = new Intent(context, ProductDetail.class);
								detailIntent.putExtra("intentLevel", level+1);
								detailIntent.putExtra("requestURL", url_de);
								
								String lastBacks = titleHtml.length() > 2 ? titleHtml : "Produk"; 
								lastBacks += "{|||}http://www.shop.example/m{|||}1{,,,}"+ url_de;
								
								detailIntent.putExtra("backGroup", lastBacks);
								
								detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(detailIntent);
								
							} else if (moreUrl.endsWith("#_wv")) {
								
								//웹뷰에서 페이지 불러오기
								Intent webIntent = new Intent(context, GeneralWebView.class);
								webIntent.putExtra("intentLevel", level + 1);
								webIntent.putExtra("requestURL", moreUrl);
								String lastBacks = titleHtml.length() > 2 ? titleHtml : ".";
								lastBacks += "{|||}" + moreUrl + "{|||}" + 1 + "{,,,}";
								
								webIntent.putExtra("backGroup", lastBacks);
								webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(webIntent);
								
							} else {
								//그외 다른 어플 호출해서 띄우기
								Intent otherIntent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								otherIntent.setData(Uri.parse(moreUrl));
								context.startActivity(otherIntent);
							}
						}
					});
				} else {
					moreView.setVisibility(View.GONE);
				}
				
				final LayoutInflater li = LayoutInflater.from(context);
				
				// Each item holds a title, an image path, a target URL and a group name, separated
				// by "{|||}". Items whose image path has two or fewer characters are skipped.
				for (int i=0; i<splitterArray.length; i++) {
					
					String[] thumbSplittedArry = utils.splitString(splitterArray[i], "{|||}");
					
					if (thumbSplittedArry[1].length() > 2) {
						
						final View itemView = li.inflate(R.layout.roll_banner_thumb01, null);
						
						final NetImageView image = (NetImageView) itemView.findViewById(R.id.bannerImage);
						final ProgressBar bar = (ProgressBar)itemView.findViewById(R.id.bannerPreloader);
						
						final String thumbTitle = thumbSplittedArry[0];
						String thumbIMG = utils.cpgUrl2 + thumbSplittedArry[1];
						final String url2 = thumbSplittedArry[2];
						final String groupName = thumbSplittedArry[3];
						
						image.measure(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);

						image.setLayoutParams(imgLayoutParams);
						image.setAdjustViewBounds(true);
						thumbList.addView(itemView);
						
						image.setOnClickListener(new OnClickListener() {
							
							public void onClick(View v) {

								Intent intent;
								
								if (url2.endsWith("#_li")) {
									
									intent = new Intent(context, ProductList.class);
									// The list target prepends "bbappsa/?" to the item URL.
									intent.putExtra("requestURL", "bbappsa/?"+url2);
									intent.putExtra("intentLevel", level+1);

									String lastBacks = thumbTitle.length() > 2 ? thumbTitle : "Produk"; 
									lastBacks += "{|||}http://www.shop.example/m{|||}"+1;
									
									intent.putExtra("backGroup", lastBacks);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									
									context.startActivity(intent);
									
								} else if (url2.endsWith("#_de")) {
									
									String url_de = url2.substring(0, url2.indexOf("#_de"));
									
									intent = new Intent(context, ProductDetail.class);
									intent.putExtra("intentLevel", level+1);
									intent.putExtra("requestURL", url_de);
									intent.putExtra("backGroup", "Produk{|||}http://www.shop.example/m{|||}"+1+"{,,,}" + url_de);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
									
								} else if (url2.endsWith("#_wv")) {
									
									intent = new Intent(context, GeneralWebView.class);
									intent.putExtra("intentLevel", level+1);
									intent.putExtra("requestURL", url2);
									
									// The web-view backGroup uses the group name and joins fields
									// with "|".
									intent.putExtra("backGroup", groupName + "|" + url2 + "|" + 1);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
									
								} else {
									//기타 다른 URL 대응
									intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setData(Uri.parse(url2));
									context.startActivity(intent);
								}
							}
						});
						
						image.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {
							
							@Override
							public void onURLLoaded() {
								// A load that produced no drawable hides the whole item, spinner
								// included. Otherwise only the spinner is hidden and the image is
								// re-measured.
								if (image.getDrawable() == null) {
									itemView.setVisibility(View.GONE);
								} else {
									bar.setVisibility(View.GONE);
									image.measure(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
								}
							}
						});
						
						// A ratio that is not numeric leaves 0.
						float thumbRatio = 0f;
						try {
							thumbRatio = Float.valueOf(thumbValue);
						} catch (Exception e) {}
						
						image.loadImageUrl(thumbIMG, thumbRatio, 1f, false);
					}
				}
				
				if (nextPageUrl.length() > 2) {
					
					//스크롤바의 마지막에 프로그레스바 추가해서, 다음 페이지 이미지가 열리는지 직관적으로 보여줌.
					ProgressBar imgNextPaging = (ProgressBar) li.inflate(R.layout.progress_bar_holo, null);
					// The spinner copies thumbList's layout params, is vertically centred, and
					// signals that more thumbnails can load.
					LayoutParams paging_LayoutParams = new LayoutParams(thumbList.getLayoutParams());
					paging_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
					imgNextPaging.setLayoutParams(paging_LayoutParams);
					thumbList.addView(imgNextPaging);
				}
				
				// The listeners are attached again for every payload. They read fields rather than
				// captured copies, so they always act on the latest nextPageUrl and level.
				hScrollView.setOnTouchListener(listenerTouch);
				hScrollView.setOnScrollStoppedListener(callbackListener);

			} else if (err.contains("_ERROR_")) {
				
				return;
				
			}
				
		} catch (Exception e) {
			return;
		}
		
	}
	
	//Ajax Dispatcher method
	public void requestPage (String hkey, int appLevel, boolean post) {
		
		// Each call creates a new dispatcher, and the key is passed on unchanged along with this
		// banner.
		dispatcher = new URLHTTPDispatcher();
		level = appLevel;
		dispatcher.sendRequest(this, context, hkey, post);
	}
	
}
