/*
 * Runs a screen built around a WebView, a pager with one sponsor tab, a breadcrumb header and a
 * floating menu for posting prayers or pictures. onCreate reads the launch extras, sets up the
 * WebView and cookies, builds the header, wires the buttons, pairs the tab host with the pager and
 * registers a broadcast receiver that can switch tabs. Going back up the breadcrumb writes a
 * finishUntilLevel value into the cache database and then calls onResume. onResume starts a
 * latest-tweet-id check handled by SpecList1, and HTTPRequestCallback turns Base64 server replies
 * into dialogs, clearing stored user fields on logout. onDestroy unregisters the receiver that
 * onCreate registered.
 */
package com.bririren.christianpocketguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.net.URLEncoder;

/**
 * Fields and methods used here but not declared here, such as navLevel, drawerToggle,
 * drawerAdapter and setupDrawer, are inherited. The activity's own onClick just finishes it.
 */
public class SpecList extends ActivityTemplate implements View.OnClickListener {
	WebView webView;
	CommonLibrary common = new CommonLibrary();
	/**
	 * Pieces of the search URL split on "|". HTTPRequestCallback returns element 1 as the "params"
	 * result extra.
	 */
	String[] listParams;
	/**
	 * Comes from the "requestURL" extra and may be null. onCreate derives a "read" cache key and a
	 * detail URL from it.
	 */
	String requestUrl;
	/**
	 * Set to true only when a server reply starts with "1|", just before the result is set and the
	 * activity finishes.
	 */
	boolean resultOk;
	/**
	 * Holds the last breadcrumb entry split on "|". parts[0] is the label shown for that crumb.
	 */
	String[] parts;
	
	private String shareText = "Ada Aplikasi bagus nih, untuk Anda pada saat teduh.";
	private String siteUrl = "http://www.sampleapp.example/";
	/**
	 * Set to true each time a link is kept inside the WebView, and reset to false when a page
	 * fails to load.
	 */
	private boolean urlOverridden;
	private CookieManager cookieManager;

	boolean requestPending = false;
	/**
	 * Comma-separated breadcrumb entries, each one "label|...". The post screens receive it with
	 * "," and cpgUrl appended.
	 */
	String backGroup = "";
	String articleHeading = "";

	/**
	 * These fields are filled in onCreate. The fab fields make up the slide-in post menu that
	 * fabContainer animates and fabFrame covers.
	 */
	LinearLayout customButtonLayout;
	RelativeLayout fabButton;
	FrameLayout fabFrame;
	RelativeLayout prayPostButton;
	RelativeLayout galleryPostButton;
	RelativeLayout fabContainer;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    drawerToggle.onConfigurationChanged(newConfig);
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	customButtonLayout.setVisibility(View.GONE);
	    	getActionBar().hide();
	    }
	    else {
	    	customButtonLayout.setVisibility(View.VISIBLE);
	    	getActionBar().show();
	    }
	} 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The whole setup runs in one try block. Any exception is logged and onCreate returns
		// early, so any later wiring in it is skipped.
		try {
			super.onCreate(savedInstanceState);
			// Failures while reading the extras are swallowed. getIntExtra still falls back to
			// level 1 when "intentLevel" is absent.
			try {
				final String url0 = common.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";
				String[] param = common.splitString(url0, "|");
				listParams = common.splitString(url0, "|");
				Intent extras = getIntent();
				String realUrlz = extras.getStringExtra("overrideURL");
				requestUrl = extras.getStringExtra("requestURL");				
				navLevel = extras.getIntExtra("intentLevel", 1);
				backGroup = getIntent().getStringExtra("backGroup");
				extras.getStringExtra("requestURL");
				// A missing extra becomes the empty string, so splitting and concatenation never
				// see null.
				if (backGroup == null) { backGroup = ""; }
			}
			catch(Exception er) {
			}

			// The layout must be inflated before any findViewById call below, or each lookup would
			// return null.
			setContentView(R.layout.comm_list);
			webView = (WebView) findViewById(R.id.webView01);
			webView.setWebViewClient(new HelloWebViewClient());
			webView.setWebChromeClient(new HelloWebChromeClient());
			
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.getSettings().setSupportZoom(true);
			// Adds an app marker, an encoded id, the screen size as WIDTHxHEIGHT and the app
			// version to the user agent. Base64.DEFAULT ends its output with a newline, and
			// URL-encoding escapes that newline along with '+', '/' and '='.
			webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() +  ";Android; DEMOAPPJAVA/1.0/" + URLEncoder.encode(Base64.encodeToString(common.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT)) + "/" + common.getDisplayWidth(this) + "x" + common.getDisplayHeight(this) + "; Mobile;ver" + common.version+ ";");
							
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			// Asks for focus on each press and release so form fields in the page can get the
			// keyboard. Returning false lets the WebView still handle the touch itself.
			webView.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        switch (event.getAction()) {
			            case MotionEvent.ACTION_DOWN:
			            case MotionEvent.ACTION_UP:
			                if (!v.hasFocus()) {
			                    v.requestFocus();
			                }
			                break;
			        }
			        return false;
			    }
			});	    	
			// CookieSyncManager.createInstance must run before the getInstance calls in onPause
			// and onResume, or those calls throw.
			CookieSyncManager.createInstance(this);setupDrawer(savedInstanceState);
			
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);			
			
			String notificationText = getIntent().getStringExtra("notification");
			String nContent = getIntent().getStringExtra("nContent");
			String nDescription = getIntent().getStringExtra("nDescription");
			String nURL = getIntent().getStringExtra("nURL");
			navLevel = getIntent().getIntExtra("intentLevel", 1);
			String overrideURL = getIntent().getStringExtra("overrideURL");
			backGroup = getIntent().getStringExtra("backGroup");
			if (backGroup == null) {
				backGroup = "";
			}
			// At this point backGroup is always empty, whatever the extra held. The header loop
			// and the backGroup passed to the post screens start from this value.
			backGroup = "";

			// Breadcrumb header built from the backGroup entries
			LinearLayout headerLinearLayout = (LinearLayout) findViewById(R.id.layoutHeader);			
			String headerText = "";
			LayoutInflater inflater1 = LayoutInflater.from(getApplicationContext());
			View breadLayout = null;
			TextView textViewH = null,textHome = null;
			articleHeading = "";
			// Each comma-separated entry becomes one inflated crumb view, labelled with the text
			// before its first "|".
			String[] backGroupArr = common.splitString(backGroup, ",");
			for (int i1 = 0; i1 < backGroupArr.length; i1++) {
			    parts = common.splitString(backGroupArr[i1], "|");
			    breadLayout = inflater1.inflate(R.layout.headerbutton2,null);
			    // Earlier labels get " > " and the last one is bolded. For example, entries
			    // "A|x,B|y" give "A > <b>B</b>".
			    headerText += (i1 < backGroupArr.length - 1 ? parts[0] + " > " : "<b>"+parts[0]+"</b>");
			
			    textHome = (TextView) breadLayout.findViewById(R.id.textHome);
			    textHome.setOnClickListener(new View.OnClickListener() {

			        @Override
			        public void onClick(View v) {
			            // The home link asks to unwind to level 1, then runs onResume so the new
			            // value takes effect.
			            common.openCacheDatabase(getApplicationContext());
			            common.saveCache("finishUntilLevel", "1", "0");
			            common.closeCacheDatabase();
			            onResume();
			        }
			    });
			    textHome.setTextColor(Color.parseColor("#166665"));
			    textViewH = (TextView) breadLayout.findViewById(R.id.textviewH);
			    textViewH.setText(parts[0]);
			    final int index = i1;
			
			    textViewH.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            common.openCacheDatabase(getApplicationContext());
			            // The target level counts back from the current one. With navLevel 4 and
			            // three crumbs, index 0 gives 4-(3-1-0)=2 and the last crumb, index 2,
			            // gives 4.
			            common.saveCache("finishUntilLevel", (navLevel - (backGroupArr.length - 1 - index)) + "", "0");
			            common.closeCacheDatabase();
			            onResume();
			
			        }
			    });
			    textViewH.setTextColor(Color.parseColor("#166665"));
			
			    if (i1 > backGroupArr.length - 1) {
			        ((ImageView) breadLayout.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
			    }
			    // Only the first crumb shows the home link.
			    if (i1 > 0) {
			        textHome.setVisibility(View.GONE);
			    }
			    headerLinearLayout.addView(breadLayout);
			    // A 10dp spacer after the last crumb keeps it off the right edge when the header
			    // is scrolled to the end.
			    if (i1 == backGroupArr.length - 1) {
			        Space space = new Space(getApplicationContext());
			        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(common.dpToPx(getApplicationContext(), 10), RelativeLayout.LayoutParams.WRAP_CONTENT);
			        space.setLayoutParams(layoutParams);
			        headerLinearLayout.addView(space);
			    }
			}
			final HorizontalScrollView scrollViewHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// The 500 ms delay lets the crumbs get laid out first. The scroll view then limits the
			// target x to its maximum scroll, which shows the last crumb.
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			        scrollViewHeader.smoothScrollTo(scrollViewHeader.getRight(), 0);
			    }
			}, 500);
			articleHeading = "<small>Artikel :</small>";
			
			if (requestUrl != null) {
			    String appname = "";
			    // appname is the part of the URL after cpgUrl, or "" when the prefix does not
			    // match. For example, cpgUrl+"bbappsa/x" is saved as cache key "readbbappsa/x"
			    // with value "0".
			    if (requestUrl.startsWith(common.cpgUrl)) {
			        // part of the url after the app's base url
			        appname = requestUrl.substring(common.cpgUrl.length(), requestUrl.length() - 0);

			    }     
			    common.openCacheDatabase(getApplicationContext());
			    common.saveCache("read" + appname, "0", "0");
			
			    common.closeCacheDatabase();
			
			    String[] commDetail = common.splitString(requestUrl, "?");
			    String getUrl = common.cpgUrl + "bbappsa/CommDetail.cfm?"+commDetail[1];
			
			} 
			customButtonLayout = (LinearLayout) findViewById(R.id.customButton00);

			TextView textView00 = (TextView) findViewById(R.id.TextView01);
			textView00.setText(Html.fromHtml(articleHeading));
			
			fabButton=(RelativeLayout)findViewById(R.id.floatingActionButton);
			fabFrame=(FrameLayout)findViewById(R.id.floatingActionFrame);
			prayPostButton=(RelativeLayout)findViewById(R.id.rl_post_pray);
			galleryPostButton=(RelativeLayout)findViewById(R.id.rl_post_gallery);
			fabContainer=(RelativeLayout) findViewById(R.id.fAFContainer);

			// Opening the menu shows the frame, then slides the container from one frame-width
			// above down to 0 over 300 ms with an overshoot.
			fabButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {       
					fabFrame.setVisibility(View.VISIBLE);
					OvershootInterpolator interpolator = new OvershootInterpolator();
					ObjectAnimator translateY = ObjectAnimator.ofFloat(fabContainer, "translationY", (-1)*fabFrame.getWidth(),0);
					translateY.setInterpolator(interpolator);
					translateY.setDuration(300).start();
				}
			});


			// Closing the menu slides the container down by the frame width with an anticipate
			// curve. The frame is hidden only in onAnimationEnd, so the slide stays visible.
			fabFrame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnticipateInterpolator interpolator = new AnticipateInterpolator();
					ObjectAnimator translateY = ObjectAnimator.ofFloat(fabContainer, "translationY", 0,fabFrame.getWidth()*1);
					translateY.setInterpolator(interpolator);
					translateY.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							fabFrame.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
					translateY.setDuration(300).start();

				}
			});


			prayPostButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Closes the menu first, then checks whether the cached "islogin" value is
					// exactly "1".
					fabFrame.performClick();


					common.openCacheDatabase(getApplicationContext());
					String isLogin = common.getCacheValue("islogin").value;
					common.closeCacheDatabase();
					if(isLogin.compareTo("1")!=0){

						// A duration of 1 equals Toast.LENGTH_LONG. Users who are not logged in
						// are sent to LoginForm with request code 102, one level deeper.
						Toast.makeText(SpecList.this.getApplicationContext(), "silakan Login terlebih dahulu", 1).show();
						Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
						intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
						intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
						intent.putExtra("intentLevel", navLevel + 1);
						startActivityForResult(intent, 102);
					}
					else {
						Intent intent = new Intent(getBaseContext().getApplicationContext(), PostTweet.class);
						intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?posttweet=");
						intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?posttweet=");
						intent.putExtra("intentLevel", navLevel + 1);
						// The post screen opens one level deeper with this screen's breadcrumb
						// extended by cpgUrl.
						intent.putExtra("backGroup", backGroup + "," + common.cpgUrl);
						startActivityForResult(intent, 102);
					}

				}
			});

			galleryPostButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Follows the same login gate as the prayer button but opens the picture post
					// screen.
					fabFrame.performClick();

					common.openCacheDatabase(getApplicationContext());
					String isLogin = common.getCacheValue("islogin").value;
					common.closeCacheDatabase();
					if(isLogin.compareTo("1")!=0){
						Toast.makeText(SpecList.this.getApplicationContext(), "silakan Login terlebih dahulu", 1).show();
						Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
						intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
						intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
						intent.putExtra("intentLevel", navLevel + 1);
						startActivityForResult(intent, 102);
					}
					else {
						Intent intent = new Intent(getBaseContext().getApplicationContext(), PostTweetPic.class);
						intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?posttweetpic=");
						intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?posttweetpic=");
						intent.putExtra("intentLevel", navLevel + 1);
						intent.putExtra("backGroup", backGroup + "," + common.cpgUrl);
						startActivityForResult(intent, 102);
					}

				}
			});


			// The upload indicator starts hidden. The receiver listens for the app's
			// CallToSpecList broadcast until onDestroy.
			uploadIndicator = (FrameLayout) 
					findViewById(R.id.indi_upload);
			uploadIndicator.setVisibility(View.GONE);
			receiver = new SpecListReceiver();
			registerReceiver(receiver, new IntentFilter(
					"com.bririren.christianpocketguide.CallToSpecList"));

			uploadIndicator.setOnClickListener(new View.OnClickListener() {


				@Override

				public void onClick(View arg0) {
				}
			});		
			
			((ImageView) findViewById(R.id.btn_inscomm)).setOnClickListener(new View.OnClickListener() {
			
			
				@Override
				public void onClick(View arg0) {
				}

				});

			
			((ImageView) findViewById(R.id.ImageButton02)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			
			// The share text is Indonesian prose followed by the site URL, sent as plain text
			// through a system chooser. Any failure is ignored.
			String msgBody = "Hi,\n\n" + "Teman Anda ingin membagi informasi : "
					+ shareText + " dengan Anda.\n\n"
					+ "klik link dibawah ini :\n" + siteUrl;
			sendIntent.putExtra("android.intent.extra.SUBJECT", "DailyPray");
			sendIntent.putExtra("android.intent.extra.TEXT", msgBody);
			
			startActivity(Intent.createChooser(sendIntent,
					"Share via"));
			} catch (Exception e) {
			}

			}

			});
			
			// The pager and tab host follow each other: scrolling a page selects its tab, and a
			// tab change in setupTabs selects its page.
			tabPager = (ViewPager) findViewById(R.id.viewpagerNews);
			setupTabs();
			tabsAdapter = new SpecListTabsPagerAdapter(getSupportFragmentManager());
			tabPager.setAdapter(tabsAdapter);
			tabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			
				@Override
				public void onPageSelected(int index) {
				}			
				@Override
				public void onPageScrolled(int index, float arg1, int arg2) {
					int curTab = tabPager.getCurrentItem();
					tabHost.setCurrentTab(curTab);
			
				}			
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} catch(Exception e) {
			Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line", " line : " + e.getStackTrace()[0].getLineNumber());
			return;
		}
		try {
			// Needs "bbappsa/" in requestUrl. A missing segment or a null requestUrl lands in the
			// empty catch.
			String[] commDetail = common.splitString(requestUrl, "bbappsa/");
			String appPath = commDetail[1];
		}catch (Exception e) {
		}
		
		try {
			uploadIndicator.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			try {
				Log.e("HTTPCALLBACKERROR 222", e.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR 222 line", " line : " + e.getStackTrace()[0].getLineNumber());
			} catch (Exception _ex) {
				Log.e("HTTPCALLBACKERROR_2", _ex.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR_2 2221 line", " line : " + _ex.getStackTrace()[0].getLineNumber());
			}
		}
	}
	
	
	
	private void setupTabs() {
		// TabHost.setup() must run before any tab is added, because this TabHost is found with
		// findViewById rather than through a TabActivity.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabScrollView = (HorizontalScrollView) findViewById(R.id.horizontalTabScrollViewNews);

		tabHost.setup();

		tabHost.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    addTab(this, tabHost, tabHost.newTabSpec("Ads & Sponsor").setIndicator("Ads & Sponsor"));

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				int pos = tabHost.getCurrentTab();
				tabPager.setCurrentItem(pos);

				View tabView = tabHost.getCurrentTabView();

				// Aligns the chosen tab's right edge with the scroll view's right edge. For
				// example, with left 300, a 400 px view and a 100 px tab, 300-(400-100)=0.
				int scrollPos = tabView.getLeft()
						- (tabScrollView.getWidth() - tabView
								.getWidth()) / 1;

				tabScrollView.smoothScrollTo(scrollPos, 0);
			}
		});

		TabWidget widget0 = tabHost.getTabWidget();

		for (int i = 0; i < widget0.getChildCount(); i++) {
			final View v = widget0.getChildAt(i);

			Display display = getWindowManager().getDefaultDisplay(); 
			int width = display.getWidth();      
			// The first tab widget child is sized to the full display width and 36dp high.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, common.dpToPx(getApplicationContext(),36));
			tabHost.getTabWidget().getChildAt(0).setLayoutParams(p);

			final TextView tv0 = 
					(TextView) v
					.findViewById(android.R.id.title);

			if (tv0 != null) {
				tv0.setAllCaps(false);
				tv0.setTypeface(null, Typeface.NORMAL);
				tv0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				tv0.setTextScaleX((float) (.88));
				tv0.setTextAppearance(this, android.R.style.TextAppearance_Holo_Small);
				// The color is set after setTextAppearance so the style does not replace it.
				tv0.setTextColor(Color.parseColor("#6E6E6E"));
				v.setBackgroundResource(R.drawable.tab_indicator_ab_example);
			}
		}
		
	}


	/**
	 * Each tab gets its content view from a SpecListTabFactory bound to this activity.
	 */
	private static void addTab(SpecList activity, TabHost tabHost,
			TabHost.TabSpec tabSpec) {
		tabSpec.setContent(new SpecListTabFactory(activity));
		tabHost.addTab(tabSpec);
	}


	/**
	 * Shows page JavaScript alerts as a non-cancelable native dialog. Returning true tells the
	 * WebView the dialog is handled, and the page waits until confirm() is called.
	 */
	private class HelloWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(SpecList.this)
					.setTitle(R.string.app_name)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							})
					.setCancelable(false)
					.create()
					.show();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,final JsResult result) {
			// OK confirms, while Cancel or a back-press dismissal cancels, so every way of leaving
			// the dialog answers the JsResult.
			new AlertDialog.Builder(SpecList.this)
					.setTitle(R.string.app_name)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.cancel();

								}
							})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									result.cancel();
								}
							})
					.create()
					.show();
			return true;
		};
	}

	private class HelloWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// When online, pages load normally. When offline, cached copies are used even if
			// stale, and the network is tried only when nothing is cached.
			if(common.isNetworkConnected(getApplicationContext())) {
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// A failed load replaces the page with blank content and clears urlOverridden.
			view.loadData("", "text/html", "UTF-8");

			urlOverridden = false;
			webView.loadData("", "text/html; charset=UTF-8", null);

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps every clicked link inside this WebView instead of handing it to another app.
			urlOverridden = true;
			view.loadUrl(url);
			return true;
		}

	}

	/**
	 * Opens each link in an outside viewer through ACTION_VIEW, started from its activity field.
	 */
	private class wvClient extends WebViewClient {

		SpecList activity;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(url)));
			return true;
		}
	}

	

	@Override
	public void HTTPRequestCallback(String message, String status, String url) {
		AlertDialog.Builder builder;
		boolean urlExist = url.contains("?logout=");
		requestPending = false;
		if(urlExist) {
			// Logout: clear the stored user data
			common.openCacheDatabase(getApplicationContext());
			common.saveCache("islogin", "", "0");
			common.saveCache("userid", "", "0");
			common.saveCache("namauser", "", "0");
			common.saveCache("membersince", "", "0");
			common.saveCache("email", "", "0");
			common.saveCache("phonenumber", "", "0");
			common.saveCache("datebirth", "", "0");
			common.saveCache("monthbirth", "", "0");
			common.saveCache("yearbirth", "", "0");
			common.saveCache("thumbads", "", "0");
			common.saveCache("statprofz", "", "0");
			common.saveCache("dcoin", "", "0");
			common.closeCacheDatabase();
			common.openCacheDatabase(getApplicationContext());
			common.saveCache("finishUntilLevel", "1", "0");
			common.closeCacheDatabase();
			onResume();
			drawerAdapter.notifyDataSetChanged();

			new String(Base64.decode(message, Base64.DEFAULT));
			builder = new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage("Berhasil Logout")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onResume();
					};
				});

		} else {
			// After decoding, substring(2) drops the two-character status prefix, so "1|Saved"
			// shows "Saved". A trimmed reply shorter than two characters throws here.
			message = new String(Base64.decode(message, Base64.DEFAULT));
			final String messageZ = message;
			builder = new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage(message.trim().substring(2))
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// "1|" returns RESULT_OK with listParams[1] and finishes. "0|" shows a
					// not-found toast, and any other prefix only closes the dialog.
					if(messageZ.toLowerCase().trim().startsWith("1|")) {
						resultOk = true;

						Intent intent = new Intent();
						intent.putExtra("params", listParams[1]);
						setResult(RESULT_OK, intent);      

						finish();
					}
					else if(messageZ.toLowerCase().trim().startsWith("0|")) {
						Toast.makeText(SpecList.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
					}
				};
			});
		}

		// The dialog cannot be dismissed without pressing OK. The upload indicator is hidden once
		// the dialog is shown.
		builder.setCancelable(false).create().show();
		uploadIndicator.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		try{
			this.finish();
		} catch(Exception e) {
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}




	private TabHost tabHost;

	private ViewPager tabPager;
	private HorizontalScrollView tabScrollView;
	private SpecListTabsPagerAdapter tabsAdapter;

	public class SpecListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				boolean canRefresh = intent.getBooleanExtra(
						"REFRESHGRID", false);
				if (canRefresh) {
					try {
						// Looks up a declared refreshGrid method on the class of the pager's first
						// item. If the lookup fails, its stack trace is printed.
						tabsAdapter.getItem(0).getClass().getDeclaredMethod("refreshGrid");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (intent.getBooleanExtra("SETTABHOST",false)) {

					try {
						// settabhostnum is trimmed and parsed as the tab index. A missing or
						// non-numeric value is logged.
						tabHost.setCurrentTab(Integer.parseInt(intent.getStringExtra("settabhostnum").trim()));
					} catch(Exception err0) {
						Log.e("commdetail mTabHost 222", err0.getLocalizedMessage());
						Log.e("commdetail  mTabHost 222 line", " line : " + err0.getStackTrace()[0].getLineNumber());
					}
				}
			} catch (Exception errSpecListReceiver) {

			}
		}
	};
	private SpecListReceiver receiver;
	FrameLayout uploadIndicator;


	@Override
	protected void onDestroy() {

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open post menu. Otherwise it finishes the activity, and either way
		// the key is consumed. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(fabFrame.getVisibility()==View.VISIBLE){
				fabFrame.performClick();
				return true;
			}
			else {
				finish();
				return true;
			}
		}
		return false;
	}


	@Override
	protected void onPause() {
		// Cookie syncing stops while the activity is paused and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}


	@Override
	protected void onResume() {
		// As in CommList: a newer latest-tweet id reloads the grid (SpecList1).
		InetTrigger lastIdCheck = new InetTrigger(getApplicationContext(), common.cpgUrl + "bbappsa/?checklastidtweet=", true);
		// The listener is given this activity and attached before startLoad, so the loaded result
		// can reach this screen.
		SpecList1 lastIdListener = new SpecList1();
		lastIdListener.specList = this;
		lastIdCheck.setOnURLLoadedListener(lastIdListener);
		lastIdCheck.startLoad();
		CookieSyncManager.getInstance().startSync();
		drawerAdapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * Starts at "0" and is public so other classes can read or update it.
	 */
	public String lastTweetId = "0";
}
