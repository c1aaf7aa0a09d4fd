/*
 * Shows Bible verse search results, read from the local Bible database in onCreate, as a scrolling
 * list under a breadcrumb header built from the backGroup extra. populateList and
 * HTTPRequestCallback turn a reply into rows. Rows are split on "{;;;}" or commas, and each row's
 * fields on "{|||}" or "|". Each row's field array becomes its view tag, so onClick can route by
 * type code (field 1) and link (field 2). Scrolling near the end of the list, caught by onTouch,
 * clicks the next-page row; for search results that page is read from the same database and
 * appended. Breadcrumb and back taps store a target level under finishUntilLevel in the cache, and
 * onResume finishes every activity above that level.
 */
package com.bririren.christianpocketguide;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Activity whose list rows are built from server replies by populateList. It is the click listener
 * for rows and the touch listener for the scroll view.
 *
 * Activity that builds a scrolling list of buttons and item rows from pipe-delimited server
 * responses. It also holds the camera torch state and the web view used for uploads.
 *
 * Shows verse search results from the local Bible database under a breadcrumb header. The header
 * is built from the backGroup extra, or from the URL type when that extra is recognised.
 */
public class KitabSearchList extends ActivityTemplate implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {
	/**
	 * Replaced by every requestPage call. The paging click in onClick and the web client's .mid
	 * and .mp3 handling reuse whatever instance was made last, so they need requestPage to have
	 * run first. Otherwise the call fails on a null field, and the surrounding catch handles it.
	 */
	private URLHTTPDispatcher httpDispatcher;
    /**
     * Web view set up in onCreate. It loads the registration URL on the root page. In
     * onActivityResult it loads the "params" URL returned with request codes 101 to 104.
     */
    WebView webView;
	/**
	 * Set to accept cookies in onCreate, right after the CookieSyncManager instance is created;
	 * onResume and onPause start and stop that sync manager.
	 */
	private CookieManager cookieManager;
	/**
	 * Set true whenever the web client is asked to follow a link, and false when a page load
	 * reports an error.
	 */
	private boolean busy;
	/**
	 * Receiver for the CallToKitabFiturList action. It is registered in onCreate and unregistered
	 * in onDestroy, so the two calls must stay paired.
	 */
	private KitabFiturListReceiver fiturListReceiver;
	/**
	 * Page URL taken from the overrideURL extra; onCreate may replace it. requestPage loads it,
	 * and onResume, the receiver and several row rules test it for query keys to choose their
	 * behaviour.
	 */
	String currentUrl;

	String[] tabLabels;
	/**
	 * Fields of the header crumb split most recently in onCreate's breadcrumb loop; after the loop
	 * it holds the last crumb's fields.
	 */
	String[] headerParts;
	/**
	 * Value of the requestURL2 extra; when present and not blank or _NULL_, onCreate stores a read
	 * marker keyed by its path after cpgUrl.
	 */
	String requestUrl2;

	/**
	 * Loading overlay (indi_upload). requestPage makes it visible, and it is hidden once
	 * populateList or a reply has been handled, including after a failure.
	 */
	FrameLayout loadingFrame;
	/**
	 * These views are rebound to the row being built, so after a loop they refer to the last row.
	 * A step that changes iconView without looking it up again for the current row changes an
	 * earlier row's icon instead.
	 */
	ImageView iconView;
	ImageView indicatorIcon;
	ImageView commentIcon;
	Drawable iconDrawable;
	Drawable secondaryDrawable;
	/**
	 * Root view of the row being built. It is rebound for each row, and some back-row cases
	 * replace it mid-row with a newly inflated layout.
	 */
	View currentItemView;
	String[] itemValues;

	/**
	 * Clickable part of the row being built; onTouch also points it at the next-page button just
	 * before simulating a click on it.
	 */
	LinearLayout currentButton;
	/**
	 * Background of the latest list row. onCreateContextMenu overwrites it with the long-pressed
	 * row, so onContextItemSelected reads that row's tag rather than the last one built.
	 */
	LinearLayout commentBackground;

	/**
	 * Camera used only as a torch: openCamera opens it, and turning the torch off releases it and
	 * sets it back to null.
	 */
	public Camera camera;
	/**
	 * Parameters of the open camera, fetched again before each flash-mode change so they belong to
	 * the current camera instance.
	 */
	public Camera.Parameters cameraParameters;

	/**
	 * Coordinates for the nearest-workshop link. They stay 0 when GPSTracker cannot get a
	 * location, so the request URL then carries 0.0 for both values.
	 */
	private float latitude;
	private float longitude;
	/**
	 * Created on a nearest-workshop click. onStop stops it, and the catch there covers the case
	 * where no tracker was ever made.
	 */
	GPSTracker gpsTracker;

	String statusText;

	/**
	 * One-shot file chooser callback for request code 1. onActivityResult passes it the picked
	 * Uri, or null when the pick was cancelled, and then clears it.
	 */
	private ValueCallback<Uri> fileUploadCallback;

	/**
	 * Handles the CallToKitabFiturList broadcast. The extras are checked in the order MANUAL,
	 * REFRESHLIST, FLASHTOGGLE, and only the first one set to true acts. Any exception thrown
	 * inside is dropped.
	 */
	public class KitabFiturListReceiver extends BroadcastReceiver {
		@Override public void onReceive(Context arg0, Intent intent) {
		try {
			boolean model = intent.getBooleanExtra("MANUAL", false);

			if (model) {
				// A MANUAL broadcast only fires the flash hook while firstLoad is true; onResume
				// sets it true for pages outside its list-page set.
				if (firstLoad) onFlashStateChanged();
			} else {
        boolean refreshList = intent.getBooleanExtra("REFRESHLIST", false);
				if (refreshList) {
          // Refreshing always switches this screen to the memo list on cpgUrl before reloading,
          // whatever page was shown before.
          currentUrl = common.cpgUrl + "bbappsa/?viewmemolist=";
					refreshList();
			  } else {
				  boolean flashToggle = intent.getBooleanExtra("FLASHTOGGLE", false);
          if (flashToggle) {
		 		  // Toggling from a broadcast needs flashEnabled, which only onCreate's root-page
		 		  // branch sets.
		 		  if (flashEnabled) toggleFlash();
					}
	   		}
			}

		  } catch (Exception e) { }
	 	}
	}


	/**
	 * Helper used for the cache and Bible databases, string splitting and joining, dp conversion
	 * and notifications. Each cache access here follows the same open, read or save, close
	 * sequence.
	 */
	private CommonLibrary common = new CommonLibrary();

	/**
	 * True until onResume finds one of its list-page keys in currentUrl, or until onStop runs; it
	 * gates the MANUAL broadcast's flash hook.
	 */
	private boolean firstLoad = true;
	private boolean isLoading;

	/**
	 * Gates torch toggling from broadcasts and the torch shutdown in onStop. Like hasFlash, it is
	 * set only in onCreate's root-page branch.
	 */
	private boolean flashEnabled = false;
	/**
	 * Torch state. It changes only after every camera call in toggleFlash or turnOffFlash has
	 * succeeded.
	 */
	private boolean flashOn = false;

	/**
	 * Search text from the keyword extra. It is passed to every local verse search and used to
	 * bold the matches in result rows.
	 */
	private String searchQuery = "";
	/**
	 * Value of the sTestament extra, passed as the last argument of each local verse search so
	 * that every page uses the same filter.
	 */
	private String pendingQuery = "";

	/**
	 * Notification extra. When non-empty, every populate cancels the notification with this number
	 * and then unwinds the stack to level 1.
	 */
	String reopenCode = "";
	/**
	 * nURL extra; saved as getReopenData when longer than two characters, so onResume can reopen
	 * it.
	 */
	String reopenData = "";



	/**
	 * Player released on page start, on link loads, on the back key and in onStop. releasePlayer
	 * catches the exception a null player causes.
	 */
	MediaPlayer mediaPlayer = null;
	String[] tagList;

	/**
	 * Type code of the last back row built; the crumb filters compare it with each row's link. It
	 * is reset to empty at the start of every reply.
	 */
	public String lastItemType = "";
	/**
	 * Menu style. Paging in onClick proceeds only while this equals textmenu.
	 */
	private String menuType = "textmenu";

	/**
	 * Whether the device reports camera flash hardware; read in onCreate's root-page branch and
	 * checked by toggleFlash.
	 */
	private boolean hasFlash = false;

	/**
	 * The nearest-workshop click only runs while this is 0.
	 */
	private int nearestState = 0;

	/**
	 * Shows the loading overlay, then sends the page URL through a fresh dispatcher. The dashboard
	 * status page uses a fixed URL on the alternate host instead of currentUrl.
	 */
	private void requestPage(Boolean showLoading) {
		loadingFrame.setVisibility(View.VISIBLE);

		httpDispatcher = new URLHTTPDispatcher();

		// the dashboard status list is served from the alternate host
		if (currentUrl.contains("viewdashstatus2")) {
			httpDispatcher.sendRequest(KitabSearchList.this, getApplicationContext(), common.cpgAltUrl + "bbappsa/?viewdashstatus2=", showLoading);
		} else {
      httpDispatcher.sendRequest(KitabSearchList.this, getApplicationContext(), currentUrl, showLoading);
		}
	}

	/**
	 * Rebuilds the page: clears the rows, replays the breadcrumb as back rows, then requests
	 * currentUrl again.
	 */
	private void refreshList() {
    LinearLayout messageList;

    messageList = (LinearLayout) findViewById(R.id.scrollLayout);
    // Old rows are removed first, so the replayed breadcrumb and the fresh reply are not appended
    // below them.
    messageList.removeAllViews();

		// The breadcrumb string is Base64-encoded because HTTPRequestCallback decodes text
		// replies. The JUSTGOBACK flag in the type, and a URL without androidapp2, make it split
		// on commas and turn each crumb into a back row.
		if (backGroupBase.length() > 0) HTTPRequestCallback(Base64.encodeToString(backGroupBase.getBytes(), Base64.DEFAULT), "text/html; JUSTGOBACK", "bbappsa/?news=");

		// any of these list pages is loaded with the waiting indicator
		Boolean showWaiting = !currentUrl.contains("?viewcomment") && !currentUrl.contains("?viewmyfollower") &&
			!currentUrl.contains("?viewhisfollower") && !currentUrl.contains("?viewactivity") &&
			!currentUrl.contains("?viewcommentpic") && !currentUrl.contains("?catid") &&
			!currentUrl.contains("needrealtime2") && !currentUrl.contains("searchart") &&
			!currentUrl.contains("searchprodz") && !currentUrl.contains("trackorderz") &&
			!currentUrl.contains("search") && !currentUrl.contains("viewnewscomment") &&
			!currentUrl.contains("viewstatz") && !currentUrl.contains("viewdashpic") &&
			!currentUrl.contains("viewdashfollow") && !currentUrl.contains("cathz") &&
			!currentUrl.contains("cathzid") && !currentUrl.contains("searchprodz") &&
			!currentUrl.contains("searchprodzlist") && !currentUrl.contains("viewdashstatus2") &&
			!currentUrl.contains("?viewcommenttweet") && !currentUrl.contains("?viewmybooks") &&
			!currentUrl.contains("?ViewlikeTweet") && !currentUrl.contains("?viewactmine") &&
			!currentUrl.contains("?viewchatmine") && !currentUrl.contains("?viewactminewb") &&
			!currentUrl.contains("?viewfiturlist") && !currentUrl.contains("?viewsearchlist") &&
			!currentUrl.contains("?viewmemolist") ? Boolean.FALSE : Boolean.TRUE;

		// Example: the memo URL set by the receiver contains ?viewmemolist, so TRUE is passed on;
		// the bare bbappsA/ root URL contains none of the keys and gets FALSE.
		requestPage(showWaiting);
	}


	/**
	 * Stops and then releases mp. Any failure, including the exception from a null player, is
	 * swallowed, so callers need no checks first.
	 */
	final void releasePlayer(MediaPlayer mp) {
        try {
            mp.stop();
            mp.release();

        } catch (Exception e) { }
    }

	/**
	 * Opens the default camera only when none is held. A RuntimeException from Camera.open, for
	 * example when the camera is busy, leaves camera null.
	 */
	public void openCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
				cameraParameters = camera.getParameters();

			} catch (RuntimeException e) { }
		}
	}

	/**
	 * Builds rows from O, which is used as given rather than Base64-decoded the way
	 * HTTPRequestCallback does. OK is the content type and may carry the JUSTGOBACK flag; PAGEAID
	 * is the request URL that chooses between the menu branch and the list branch and picks the
	 * layouts.
	 */
	public void populateList(String O, String OK, String PAGEAID) {
		try {
			ArrayList<String> scrollLayoutListMDC = new ArrayList<String>();
			String[] scrollLayoutList = null;

			// A failed next-page load hides the spinner and clears its tag. Clearing the tag is
			// what lets onClick accept another paging click on the same row.
			if (O.equals("_ERROR_") && PAGEAID.contains("&cpage=")) {
				LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
				ProgressBar progressX = (ProgressBar) scrollLayout.findViewWithTag("moreButtonOnProgress");
				progressX.setVisibility(ProgressBar.INVISIBLE);
				progressX.setTag(null);

				return;
			}
			
			// Rows always split on {;;;} here, whatever the URL. An _ERROR_ type returns at once.
			// Any other type leaves the list null, so the row loop throws and the outer catch logs
			// the error and finishes the activity.
			if (OK.contains("text")) {
				scrollLayoutListMDC.clear();
				scrollLayoutList = common.splitString(O, "{;;;}");
			} else if (OK.contains("_ERROR_")) return;
			else scrollLayoutList = null;

			// Logout: every cached user field is blanked, then finishUntilLevel is set to 1 so
			// that resumed activities unwind the stack to the first level.
			if (PAGEAID.contains("?logout=")) {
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

                // Refreshes the drawer so its entries reflect the cleared login.
                drawerAdapter.notifyDataSetChanged();

				byte[] data = Base64.decode(O, Base64.DEFAULT);
				String text = new String(data);

				String remarkStatus = "Berhasil Logout";

				// The dialog can only be closed with OK, which calls onResume; onResume then acts
				// on the finishUntilLevel saved just above.
				new AlertDialog.Builder(KitabSearchList.this).setTitle(R.string.app_name).setMessage(remarkStatus)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						KitabSearchList.this.onResume();
					}

				}).setCancelable(false).create().show();
				
				loadingFrame.setVisibility(View.GONE);
				
			} else if (!PAGEAID.contains("viewnewscomment=") && !PAGEAID.contains("viewcommentpic=")
					&& !PAGEAID.contains("viewcommenttweet=") && !PAGEAID.contains("viewactivity=")
					&& !PAGEAID.contains("viewmyfollower=") && !PAGEAID.contains("viewhisfollower=") && !PAGEAID.contains("viewmybooks=")
					&& !PAGEAID.contains("ViewlikeTweet=") && !PAGEAID.contains("viewactmine=") && !PAGEAID.contains("viewchatmine=")
					&& !PAGEAID.contains("viewactminewb=") && !PAGEAID.contains("viewfiturlist=") && !PAGEAID.contains("viewsearchlist=")
                    && !PAGEAID.contains("?viewmemolist")) {

				// Menu-style pages. On a next-page reply the last child, which is the next-page
				// row that was clicked, is removed before the new rows and their own next-page row
				// are appended.
				if (PAGEAID.contains("&cpage=")) {
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					int removeIndex = scrollLayout.indexOfChild((LinearLayout) scrollLayout.findViewWithTag("moreButtonOnProgress").getParent().getParent().getParent());
					int scrollChildCount = scrollLayout.getChildCount();
					scrollLayout.removeViewAt(scrollChildCount - 1);
				}

				// 0-based row index. Back rows store counter + 1 in field 1, so the first crumb
				// gets position 1.
				int counter = 0;
				lastItemType = "";

				for (String scrollLayoutItem : scrollLayoutList) {
					// button tag for passing down array of strings
					String[] customButtonTagWA = null;

					// The separator depends on the request: {|||} for androidapp2 URLs, "|"
					// otherwise. Fields used below: 0 label, 1 type code, 2 link, 4 icon file name
					// or ".", 5 and 7 sublines, 11 label for type 9.
					if (PAGEAID.contains("androidapp2")) customButtonTagWA = common.splitString(scrollLayoutItem, "{|||}");
					else customButtonTagWA = common.splitString(scrollLayoutItem, "|");

					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater vi = LayoutInflater.from(getApplicationContext());

					int scrollChildCount = 0;
					if (counter == 0) scrollChildCount = scrollLayout.getChildCount();

					// Next-page rows: types 8, 4, 5, 14 and 15 get nextbutton2 and every other
					// type gets nextbutton1. onTouch tries both button ids, so either one works
					// for paging.
					if (customButtonTagWA[2].contains("&cpage=")) {
						if (customButtonTagWA[1].equalsIgnoreCase("8") || customButtonTagWA[1].equalsIgnoreCase("4") 
								|| customButtonTagWA[1].equalsIgnoreCase("5") || customButtonTagWA[1].equalsIgnoreCase("14") || customButtonTagWA[1].equalsIgnoreCase("15")) {
							currentItemView = vi.inflate(R.layout.nextbutton2, null);
							currentButton = (LinearLayout) currentItemView.findViewById(R.id.nextButton02);
						} else {
							currentItemView = vi.inflate(R.layout.nextbutton1, null);
							currentButton = (LinearLayout) currentItemView.findViewById(R.id.nextButton01);
						}

						currentButton.setTag(customButtonTagWA);
						currentButton.setOnClickListener(this);
					} else if (customButtonTagWA[2].contains("?getCarousel")) {
					} else if (customButtonTagWA[2].contains("?addartikel=")) {
                        // Add-article rows get the add-topic icon, and their badge, badge
                        // container and subline are hidden. The carousel branch above builds
                        // nothing, so currentItemView still holds the previous row; the add step
                        // later skips carousel links.
                        currentItemView = vi.inflate(R.layout.custombutton10b, null);
                        currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
                        currentButton.setTag(customButtonTagWA);
                        currentButton.setOnClickListener(this);

                        // SET TEXT
                        TextView TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
                        String nazwa = customButtonTagWA[0];
                        TextView01.setText(nazwa);

                        // INIT IMAGE VIEW
                        iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
                        iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
                        iconView.setImageDrawable(iconDrawable);

                        // Rows whose link contains renunganid= keep the layout's margins. Others
                        // get 18 dp left and 1 dp top, with a right margin of -2 raw pixels.
                        if (!customButtonTagWA[2].contains("renunganid=")) {
                            LayoutParams params = (LayoutParams) iconView.getLayoutParams();
                            params.setMargins(common.dpToPx(getApplicationContext(), 18), common.dpToPx(getApplicationContext(), 1), -2, 0);
                        }

                        iconView.setVisibility(View.VISIBLE);

                        RelativeLayout relative001 = (RelativeLayout) currentItemView.findViewById(R.id.relative001);
                        ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
                        TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);

						notifImage.setVisibility(View.GONE);
						relative001.setVisibility(View.GONE);
						TextView02.setVisibility(View.GONE);
                    } else {
						// The layout is chosen from the type code and the link. Several types pick
						// a different layout when the reply is a breadcrumb replay, that is, when
						// OK contains JUSTGOBACK.
						if (customButtonTagWA[1].equalsIgnoreCase("1")) {
							if (customButtonTagWA[2].contains("contactz=")) {
								currentItemView = vi.inflate(R.layout.custombutton11, null);
							} else {
								currentItemView = vi.inflate(R.layout.custombutton11, null);
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("4") || customButtonTagWA[1].equalsIgnoreCase("4W")) {
							// views
							if (customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {
								// Type 4 in a breadcrumb: search links get custombutton0 and other
								// links custombutton11b. Outside a breadcrumb, type 4 and 4W rows
								// get custombutton11.
								currentItemView = vi.inflate(R.layout.custombutton0, null);
							} else if (!customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {
								currentItemView = vi.inflate(R.layout.custombutton11b, null);
							} else currentItemView = vi.inflate(R.layout.custombutton11, null);
						} else if (customButtonTagWA[1].equalsIgnoreCase("3") || customButtonTagWA[1].equalsIgnoreCase("7") || customButtonTagWA[1].equalsIgnoreCase("14")) {
							// views
							if (customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {
								currentItemView = vi.inflate(R.layout.custombutton0, null);
							} else currentItemView = vi.inflate(R.layout.custombutton01, null);
						} else if (customButtonTagWA[1].equalsIgnoreCase("5")) {
							// Type 5 article or product search lists use custombutton05 and show
							// field 5 as a subline in the icon pass below.
							if (customButtonTagWA[2].contains("searchartlist=") || customButtonTagWA[2].contains("searchprodzlist=")) {
								// views
								currentItemView = vi.inflate(R.layout.custombutton05, null);
							} else {
								// views
								if (customButtonTagWA[2].contains("&cpage=")) {
									currentItemView = vi.inflate(R.layout.custombutton10, null);
								} else if (customButtonTagWA[2].contains("mtelpid=") && OK.contains("JUSTGOBACK")) {
									// views
									currentItemView = vi.inflate(R.layout.custombutton11, null);
								} else {
									// views
									currentItemView = vi.inflate(R.layout.custombutton10, null);
								}
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("8")) {
							if (customButtonTagWA[2].contains("addtopic=")) {
								// views
								currentItemView = vi.inflate(R.layout.custombutton04, null);
							} else if (customButtonTagWA[2].contains("addartikel=")) {
								// views
								currentItemView = vi.inflate(R.layout.custombutton10b, null);
							} else {
								// views
								currentItemView = vi.inflate(R.layout.custombutton02, null);
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("15")) {
							if (customButtonTagWA[2].contains("searchartlist=") || customButtonTagWA[2].contains("searchprodzlist=")) {
								// views
								currentItemView = vi.inflate(R.layout.custombutton05, null);
							} else {
								// views
								currentItemView = vi.inflate(R.layout.custombutton02, null);
							}
						} else {
							currentItemView = vi.inflate(R.layout.custombutton11, null);
						}

						// Every layout chosen above must contain customButton00 and TextView01. A
						// missing id makes the next lines throw, and the outer catch then finishes
						// the activity.
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
						currentButton.setOnClickListener(this);

						// SET TEXT
						TextView TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
						String nazwa = customButtonTagWA[0];
						TextView01.setText(nazwa);

						// Type 1 rows can close the page. A row labelled root, or any type 1 row
						// in a reply whose URL ends in bbappsa/ while this activity is above level
						// 1, finishes the activity and stops building rows.
						if (customButtonTagWA[1].equalsIgnoreCase("1")) {
							if (customButtonTagWA[0].equals("root")) {
								finish();
								return;
							}

							if (!PAGEAID.endsWith("bbappsa/") || navLevel <= 1) {
							} else {
								finish();
								return;
							}

							// Field 4 is a file name. The part before its first dot is looked up
							// as a drawable name, and ic_1_1 is used when no drawable has that
							// name.
							if (!customButtonTagWA[4].equalsIgnoreCase(".")) {
								// set icon
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								String imageName = customButtonTagWA[4];
								String[] words = common.splitString(imageName, ".");
								String fff = words[0];
								int resID = getResources().getIdentifier(fff, "drawable", getPackageName());

								if (resID == 0) resID = getResources().getIdentifier("ic_1_1", "drawable", getPackageName());
							}

							// The arrow indicator is hidden for search-list links and for every
							// other type 1 row, except contactz links, which keep the layout's
							// default indicator.
							if (customButtonTagWA[2].contains("searchartlist=")) {
								// set indicator
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.GONE);
							} else if (customButtonTagWA[2].contains("searchprodzlist=")) {
								// set indicator
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.GONE);
							} else if (customButtonTagWA[2].contains("contactz=")) {
								// set indicator
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
							} else {
								// set indicator
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.GONE);

								// The margin is only changed when field 4 named an icon, which is
								// the same test under which iconView was looked up for this row
								// above.
								if (!customButtonTagWA[4].equalsIgnoreCase(".")) {
									// set icon
									LayoutParams params = (LayoutParams) iconView.getLayoutParams();
									params.setMargins(common.dpToPx(getApplicationContext(), 10), 0, common.dpToPx(getApplicationContext(), 5), 0);
								}
							}
						}

						// Second pass, setting icons by type: 3 and 14 use indi_1, 5 and 15 depend
						// on the link, 8 on add-topic or status links, and 7 on the kind of page
						// linked.
						if (customButtonTagWA[1].equalsIgnoreCase("3") || customButtonTagWA[1].equalsIgnoreCase("14")) {
							// views
							iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_1);
							iconView.setImageDrawable(iconDrawable);
						} else if (customButtonTagWA[1].equalsIgnoreCase("5")) {
							if (customButtonTagWA[2].contains("searchartlist=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								String subLineText = customButtonTagWA[5];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);
							} else if (customButtonTagWA[2].contains("searchprodzlist=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								String subLineText = customButtonTagWA[5];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);
							} else if (customButtonTagWA[2].contains("mtelpid=") && OK.contains("JUSTGOBACK")) {
							} else {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_2);
								iconView.setImageDrawable(iconDrawable);

                                if (!customButtonTagWA[2].contains("renunganid=")) {
                                    LayoutParams params = (LayoutParams) iconView.getLayoutParams();
                                    params.setMargins(common.dpToPx(getApplicationContext(), 18), 0, -2, 0);
                                }

								RelativeLayout relative001 = (RelativeLayout) currentItemView.findViewById(R.id.relative001);
								ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
								TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);

								notifImage.setVisibility(View.GONE);
								relative001.setVisibility(View.GONE);
								TextView02.setVisibility(View.GONE);
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("8")) {
							// Type 8: add-topic rows get the add icon with 8 dp and 3 dp side
							// margins. Status comment links show field 7 as a subline. All other
							// type 8 rows use indi_1, and both non-add cases hide the badge.
							if (customButtonTagWA[2].contains("addtopic=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
								iconView.setImageDrawable(iconDrawable);

								LayoutParams params = (LayoutParams) iconView.getLayoutParams();
								params.setMargins(common.dpToPx(getApplicationContext(), 8), 0, common.dpToPx(getApplicationContext(), 3), 0);
							} else if (customButtonTagWA[2].contains("viewcomment=&statusid=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								String subLineText = customButtonTagWA[7];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);

								// nofify status
								ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
								notifImage.setVisibility(View.GONE);
							} else {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								// nofify status
								ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
								notifImage.setVisibility(View.GONE);
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("7")) {
							// views
							iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
							// The type 7 icon comes from the link. Comment pages for a given user
							// get ic_write; the shared comment page gets ic_alunalun plus a badge;
							// hot topics, statuses, search and profile links each get their own
							// drawable.
							if (customButtonTagWA[2].contains("viewcomment=")) {
								if (customButtonTagWA[2].contains("userid=")) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_write);
								} else if (customButtonTagWA[2].contains("u_oth_id=")) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_write);
								} else {
									iconDrawable = getResources().getDrawable(R.drawable.ic_alunalun);

									commentIcon = (ImageView) currentItemView.findViewById(R.id.imageCom1);
									secondaryDrawable = getResources().getDrawable(R.drawable.indi_k8);
									commentIcon.setImageDrawable(secondaryDrawable);
									commentIcon.setVisibility(View.VISIBLE);
								}
							} else if (customButtonTagWA[2].contains("hottopic=")) {
								iconDrawable = getResources().getDrawable(R.drawable.ic_hot);
							} else if (customButtonTagWA[2].contains("viewstatz=")) {
								iconDrawable = getResources().getDrawable(R.drawable.ic_new_statz);
							} else if (customButtonTagWA[2].contains("search=")) {
								iconDrawable = getResources().getDrawable(R.drawable.ic_search);
							} else if (customButtonTagWA[2].contains("viewprofile=")) {
								iconDrawable = getResources().getDrawable(R.drawable.ic_profile);
								// For profile links the cached islogin flag decides the display.
								// Users who are not logged in see the login badge; logged-in users
								// see the label followed by userName, with the badge invisible.
								common.openCacheDatabase(getApplicationContext());
								String getCache = common.getCacheValue("islogin").value;
								common.closeCacheDatabase();
								commentIcon = (ImageView) currentItemView.findViewById(R.id.imageCom1);
								secondaryDrawable = getResources().getDrawable(R.drawable.indi_login);
								commentIcon.setImageDrawable(secondaryDrawable);

								if (getCache.compareTo("1") != 0) {
									commentIcon.setVisibility(View.VISIBLE);
								} else {
									String nazwaCom = "" + customButtonTagWA[0] + ": " + userName;
									TextView01.setText(nazwaCom);
									commentIcon.setVisibility(View.INVISIBLE);
								}
							}

							iconView.setImageDrawable(iconDrawable);

							// The left margin is 5 raw pixels, while the right margin is converted
							// from 18 dp.
							int screenDensity = 5;
							LayoutParams params = (LayoutParams) iconView.getLayoutParams();
							params.setMargins(screenDensity, 0, common.dpToPx(getApplicationContext(), 18), 0);
						} else if (customButtonTagWA[1].equalsIgnoreCase("15")) {
							if (customButtonTagWA[2].contains("searchartlist=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								String subLineText = customButtonTagWA[5];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);
							} else if (customButtonTagWA[2].contains("searchprodzlist=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								String subLineText = customButtonTagWA[5];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);
							} else {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_2);
								iconView.setImageDrawable(iconDrawable);

                                if (!customButtonTagWA[2].contains("renunganid=")) {
                                    LayoutParams params = (LayoutParams) iconView.getLayoutParams();
                                    params.setMargins(common.dpToPx(getApplicationContext(), 18), 0, -2, 0);
                                }

								RelativeLayout relative001 = (RelativeLayout) currentItemView.findViewById(R.id.relative001);
								ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
								TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);

								notifImage.setVisibility(View.GONE);
								relative001.setVisibility(View.GONE);
								TextView02.setVisibility(View.GONE);
							}
						}

						// In a breadcrumb reply, each row's original type goes to lastItemType,
						// field 0 becomes JUSTGOBACK and field 1 the row's 1-based position, which
						// onClick later saves as finishUntilLevel. Example: the third crumb gets
						// "3" in field 1.
						if (OK.contains("JUSTGOBACK")) {
							if (customButtonTagWA[1].equalsIgnoreCase("1")) {
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));

								// Type 1 crumbs make the arrow invisible, so it still takes space,
								// unless they link to contactz.
								if (!customButtonTagWA[2].contains("contactz=")) {
									indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
									indicatorIcon.setVisibility(View.INVISIBLE);

									LayoutParams params = (LayoutParams) indicatorIcon.getLayoutParams();
									indicatorIcon.setLayoutParams(params);
								}

								// With an icon, the crumb gets 1 dp left and 5 dp right margins;
								// without one, the icon view is hidden so the label starts at the
								// edge.
								if (!customButtonTagWA[4].equalsIgnoreCase(".")) {
									LayoutParams params = (LayoutParams) iconView.getLayoutParams();
									params = (LayoutParams) iconView.getLayoutParams();
									iconView.setLayoutParams(params);

									params.setMargins(common.dpToPx(getApplicationContext(), 1), 0, common.dpToPx(getApplicationContext(), 5), 0);
								} else {
									// set icon
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconView.setVisibility(View.GONE);
								}

								// The light grey background #F3F4F5 marks every kind of crumb row.
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
							} else if (customButtonTagWA[1].equalsIgnoreCase("4")) {

								// Type 4 crumbs with search links keep the current view, with the
								// indicator shown and the icon hidden. Other type 4 crumbs get a
								// new custombutton11b view, so label, icon and click listener are
								// set again below.
								if (customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {

									currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

									indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
									indicatorIcon.setVisibility(View.VISIBLE);

									LayoutParams params = (LayoutParams) indicatorIcon.getLayoutParams();
									indicatorIcon.setLayoutParams(params);

									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconView.setVisibility(View.GONE);
								} else if (OK.contains("JUSTGOBACK")) {
									currentItemView = vi.inflate(R.layout.custombutton12, null);
									currentItemView = vi.inflate(R.layout.custombutton11b, null);
								} else currentItemView = vi.inflate(R.layout.custombutton03, null);

								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
								String nazwaGB = customButtonTagWA[0];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								// currentButton is rebound to the current view, so the tag set
								// after this block lands on the row that is actually added.
								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setOnClickListener(this);

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("6")) {
								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
								// Type 6 crumbs hide the icon and show indi_3 as the indicator; on
								// news comment pages the indicator is invisible but keeps its
								// space.
								String nazwaGB = customButtonTagWA[0];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconView.setVisibility(View.GONE);
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_3);
								indicatorIcon.setImageDrawable(iconDrawable);

								if (currentUrl.contains("viewnewscomment=")) indicatorIcon.setVisibility(View.INVISIBLE);
								else indicatorIcon.setVisibility(View.VISIBLE);

								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
								currentButton.setOnClickListener(this);

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("7")) {
								// Type 7 crumbs that link to topics, comments, statuses or
								// dashboard pages get indi_3 in new wrap-content by match-parent
								// params with a 4 dp top margin, and the label moves 5 dp right
								// and 4 dp down.
								if (customButtonTagWA[2].contains("hottopic=") || customButtonTagWA[2].contains("viewcomment=")
										|| customButtonTagWA[2].contains("viewstatz=") || customButtonTagWA[2].contains("viewdashpic=") || customButtonTagWA[2].contains("viewdashfollow=")) {
									// SET ICON
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_3);
									iconView.setImageDrawable(iconDrawable);

									LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
									iconView.setLayoutParams(params);
									params = (LayoutParams) iconView.getLayoutParams();
									params.setMargins(common.dpToPx(getApplicationContext(), 0), common.dpToPx(getApplicationContext(), 4), common.dpToPx(getApplicationContext(), 0), 0);

									params = (LayoutParams) TextView01.getLayoutParams();
									params.setMargins(common.dpToPx(getApplicationContext(), 5), common.dpToPx(getApplicationContext(), 4), common.dpToPx(getApplicationContext(), 0), 0);
								}

								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("8")) {
								// Type 8 crumbs are inflated again as custombutton03, so text,
								// icon, background and click target are set on the new view.
								currentItemView = vi.inflate(R.layout.custombutton03, null);

								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
								String nazwaGB = customButtonTagWA[0];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
								currentButton.setOnClickListener(this);

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("9")) {

								currentItemView = vi.inflate(R.layout.custombutton03, null);

								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
								// Type 9 takes its label from field 11 rather than field 0, so its
								// tag needs at least twelve fields.
								String nazwaGB = customButtonTagWA[11];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setOnClickListener(this);

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("14")) {
								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								// Type 14 follows the type 4 rules: search crumbs keep their view,
								// and any other crumb is inflated again as custombutton03.
								if (customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {

									currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

									indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
									indicatorIcon.setVisibility(View.VISIBLE);

									LayoutParams params = (LayoutParams) indicatorIcon.getLayoutParams();
									indicatorIcon.setLayoutParams(params);

									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconView.setVisibility(View.GONE);
								} else currentItemView = vi.inflate(R.layout.custombutton03, null);

								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);

								String nazwaGB = customButtonTagWA[0];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setOnClickListener(this);


								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else {
								// Any other type only gets its tag rewritten; its view keeps what
								// the earlier passes built.
								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							}
						}

						// The tag is set after the rewrite, so back rows carry the marker and
						// their position, while the view already shows the original label.
						currentButton.setTag(customButtonTagWA);
					}

					// Outside breadcrumbs every row is added, except carousel rows and all rows of
					// a reply whose URL ends in bbappsA/ with a capital A.
					if (!OK.contains("JUSTGOBACK")) {
						// type "B" items are shown as spacers
						if (customButtonTagWA[1].equals("B")) {
							
							Space tvSpace;
							
							// A banner row whose link names banner12 gets a 5 dp gap; other banner
							// rows get 10 dp.
							if (customButtonTagWA[2].contains("banner12")) {
								tvSpace = new Space(getApplicationContext());
								tvSpace.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, common.dpToPx(getApplicationContext(), 5)));
							}
							else  {
								tvSpace = new Space(getApplicationContext());
								tvSpace.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, common.dpToPx(getApplicationContext(), 10)));
							}
							
							scrollLayout.addView(tvSpace);
						}
						else {
							if (customButtonTagWA[2].contains("?getCarousel") || PAGEAID.endsWith("bbappsA/")) {
							} else {
	                            scrollLayout.addView(currentItemView);
							}
						}
					} else {
						// when going back, items matching these types and links are left out
						if (scrollLayoutList.length == 1) {
							// The set of crumbs left out depends on how many segments the trail
							// has. Example: onCreate's one-segment Favorite trail is a type 1
							// crumb linking to viewfiturlist, so it matches here and is not added.
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("ainfo=")
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("contactz="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("infolalin="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("workshopdash")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewactivity"))
									|| (lastItemType.equalsIgnoreCase("9") && customButtonTagWA[2].contains("viewactivity")) ||
									(lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewprofile"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("other1=")) ||
									(lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommentpic=")) ||
									(lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommenttweet=")) ||
									(lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet=")) ||
									(lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist="))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist=")) ||
                                    (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewchatmine")) 
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactminewb")) 
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewmemolist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
                                scrollLayout.addView(currentItemView);
							}
						} else if (scrollLayoutList.length == 2) {
							// Two-segment trails drop a wider set of type 1, 2, 4, 7, 25, 26, 27
							// and B2 crumbs. The Search trail built in onCreate has two type 1
							// crumbs linking to viewsearchlist; that pair is not in this set, so
							// both crumbs are added.
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("rpgcom=")
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("cpgcom=")) || lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("ainfo=")
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("workshopdash")) || lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("infolalin=")
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("contactz=")) || lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("mtelp=") || 
									(lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewprofile=")) || (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("other1=")) ||
									(lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("infolalin_cat=")) || (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("other1="))
									|| (lastItemType.equalsIgnoreCase("2") && customButtonTagWA[2].contains("workshop=")) || (lastItemType.equalsIgnoreCase("2") && customButtonTagWA[2].contains("nearestWorkshop=")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashpic=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashfollow=")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewhisfollower=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewmyfollower=")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewactivity=")) || (lastItemType.equalsIgnoreCase("9") && customButtonTagWA[2].contains("viewactivity=")) ||
									(lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommentpic=")) || (lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommenttweet="))
									|| (lastItemType.equalsIgnoreCase("26") && customButtonTagWA[2].contains("ViewDetTweet=")) 
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewmybooks="))
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("ViewlikeTweet="))
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewfiturlist="))
                                    || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewsearchlist="))
                                    || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewmemolist="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewchatmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactminewb"))
									|| (lastItemType.equalsIgnoreCase("B2") && customButtonTagWA[2].contains("other1"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
								if ((lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("cathzid="))
										|| (lastItemType.equalsIgnoreCase("14") 
										&& customButtonTagWA[2].contains("cathzid=")) 
										|| (lastItemType.equalsIgnoreCase("5") 
										&& customButtonTagWA[2].contains("searchprodzlist=")
										|| (lastItemType.equalsIgnoreCase("15") && customButtonTagWA[2].contains("searchprodzlist=")))) {
									
								}
                                scrollLayout.addView(currentItemView);
							}
						} else if (scrollLayoutList.length == 3) {
							// Three-segment trails drop crumbs for comment, topic, category,
							// workshop, price and detail pages. Several tests here read
							// currentUrl, the page shown, rather than the crumb's own link.
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("cpgcom=")
									|| lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewcomment=") || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("hottopic="))
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("catid="))
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("infolalin_cat=")) ||
									(lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("workshop=")) || (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("workshopdash"))
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("other1=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("search="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("ainfo=")) || (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("pricelist="))
									|| (lastItemType.equalsIgnoreCase("14") && customButtonTagWA[2].contains("catid=")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashpic=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashfollow="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("rpgcom=")) || (lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment="))
									|| (lastItemType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=")) || (lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment="))
									|| (lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommentpic=")) || (lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommenttweet="))
									|| (lastItemType.equalsIgnoreCase("26") && customButtonTagWA[2].contains("viewdetpic=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewactivity="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewchatmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactminewb"))
									|| (lastItemType.equalsIgnoreCase("B2") && customButtonTagWA[2].contains("other1"))
									|| (lastItemType.equalsIgnoreCase("26") && customButtonTagWA[2].contains("ViewDetTweet="))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
                                scrollLayout.addView(currentItemView);
							}
						} else if (scrollLayoutList.length == 4) {
							
							// Four-segment trails drop fewer crumbs, mostly search, status,
							// category, profile and news-comment cases.
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("cpgcom=")
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("search=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewstatz="))
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashpic=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashfollow="))
									|| lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=") || lastItemType.equalsIgnoreCase("4") && currentUrl.contains("viewnewscomment=") 
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("infolalin_cat=")) || lastItemType.equalsIgnoreCase("19") && customButtonTagWA[2].contains("profidz=") || 
									lastItemType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=") || lastItemType.equalsIgnoreCase("14") && customButtonTagWA[2].contains("catid=")
									|| lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=") 
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
                                scrollLayout.addView(currentItemView);
							}
						} else if (scrollLayoutList.length == 5) {
							// Five-segment trails drop comment, search and category crumbs.
							// Because && binds tighter than ||, a type 7 comment crumb is kept
							// only when its link names u_oth_id.
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("cpgcom=")
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("search=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("hottopic="))
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewcomment=")) && !customButtonTagWA[2].contains("u_oth_id=") 
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("search="))
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("catid=")) || (lastItemType.equalsIgnoreCase("9") && customButtonTagWA[2].contains("cmmtid="))
									|| (lastItemType.equalsIgnoreCase("9") && customButtonTagWA[2].contains("viewcomment=")) || (lastItemType.equalsIgnoreCase("3") && customButtonTagWA[2].contains("viewcomment="))
									|| (lastItemType.equalsIgnoreCase("8") && customButtonTagWA[2].contains("viewcomment=")) || (lastItemType.equalsIgnoreCase("14") && customButtonTagWA[2].contains("search="))
									|| (lastItemType.equalsIgnoreCase("14") && customButtonTagWA[2].contains("catid=")) 
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
                                scrollLayout.addView(currentItemView);
							}
						} else {
                            // Trails of six or more segments keep every crumb.
                            scrollLayout.addView(currentItemView);
						}
					}
					counter++;
				}
			} else {
				// List pages such as comments, followers, activity, notifications, favourites,
				// search results and memos. A next-page reply first removes the last child, which
				// is the next-page row that was clicked.
				if (PAGEAID.contains("&cpage=")) {
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					int scrollChildCount = scrollLayout.getChildCount();
					scrollLayout.removeViewAt(scrollChildCount - 1);
				}
				int counter = 0;
				for (String scrollLayoutItem : scrollLayoutList) {
					// button tag for passing down array of strings
					String[] customButtonTagWA = common.splitString(scrollLayoutItem, "{|||}");

					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater vi = LayoutInflater.from(getApplicationContext());
					int scrollChildCount = 0;
					if (counter == 0) scrollChildCount = scrollLayout.getChildCount();

					// Next-page rows always use nextbutton1 here and are appended last, which is
					// where the removal step above finds them when the following page arrives.
					if (customButtonTagWA[2].contains("&cpage=")) {
						currentItemView = vi.inflate(R.layout.nextbutton1, null);
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.nextButton01);

						currentButton.setTag(customButtonTagWA);
						currentButton.setOnClickListener(this);

						scrollLayout.addView(currentItemView);
					} else if (customButtonTagWA[2].contains("?addmemo=")) {
						// Add-memo row: custombutton04 with the add icon and raw 10 px left and 2
						// px top margins. Its tag and click listener go on the inner
						// customButton00.
						View memoItemView = vi.inflate(R.layout.custombutton04, null);

						LinearLayout zxc = (LinearLayout) memoItemView.findViewById(R.id.customButton00);
						zxc.setTag(customButtonTagWA);
						zxc.setOnClickListener(this);

						// SET TEXT
						TextView TextView01 = (TextView) memoItemView.findViewById(R.id.TextView01);
						String nazwa = customButtonTagWA[0];
						TextView01.setText(nazwa);

						// INIT IMAGE VIEW
						iconView = (ImageView) memoItemView.findViewById(R.id.imageView2hme);
						iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
						iconView.setImageDrawable(iconDrawable);

						LayoutParams params = (LayoutParams) iconView.getLayoutParams();
						params.setMargins(10, 2, 0, 0);

                        scrollLayout.addView(memoItemView);
                    } else if (customButtonTagWA[2].contains("?gen2") || customButtonTagWA[2].contains("?other1") || customButtonTagWA[2].contains("?renungan")
							|| customButtonTagWA[2].contains("?gen3")) {
						// General and devotion rows (?gen2, ?gen3, ?other1, ?renungan) show fields
						// 0 and 3 as HTML and field 5 as plain text. The whole background is the
						// click target and carries the tag.
						currentItemView = vi.inflate(R.layout.custombutton17, null);
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton04);
						commentBackground = (LinearLayout) currentItemView.findViewById(R.id.bgRelCom);

						// Backgrounds alternate by row index: even rows #F7F7F7, odd rows #FFFFFF.
						// The index restarts at 0 for every appended page, so after an odd-length
						// page the pattern starts again.
						if (counter % 2 == 0) commentBackground.setBackgroundColor(Color.parseColor("#F7F7F7"));
						else commentBackground.setBackgroundColor(Color.parseColor("#FFFFFF"));

						commentBackground.setTag(customButtonTagWA);
						commentBackground.setOnClickListener(this);

						TextView TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
						TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);
						TextView TextView08 = (TextView) currentItemView.findViewById(R.id.TextView08);

						TextView01.setText(Html.fromHtml(customButtonTagWA[0]));
						TextView02.setText(Html.fromHtml(customButtonTagWA[3]));
						TextView08.setText(customButtonTagWA[5]);

						currentButton.setTag(customButtonTagWA);

						String getStrIm = customButtonTagWA[4];

						// Field 4 is an image URL. A value of one character or less, such as ".",
						// means the row has no picture.
						if (getStrIm.length() > 1) {

							NetImageView imageView1 = (NetImageView) currentItemView.findViewById(R.id.imageView1);

							{
								imageView1.loadImage(getStrIm, false, "roundBitmap");
							}
						}

                        scrollLayout.addView(currentItemView);
                    } else {
						// A link of "." marks an empty list, which gets a placeholder row in the
						// else branch instead.
						if (!customButtonTagWA[2].equalsIgnoreCase(".")) {
							
							// add to read
							if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewchatmine=") || PAGEAID.contains("viewactminewb=")) {
								// For notification and chat lists, the first time a link is listed
								// it gets a read entry in the cache, written when the stored value
								// is blank or _NULL_.
								common.openCacheDatabase(getApplicationContext());
								String getKey = common.getCacheValue("read" + customButtonTagWA[2]).value;
								if (getKey.trim().equals("") || getKey.trim().equals("_NULL_")) {
									common.saveCache("read" + customButtonTagWA[2], "", "0");
								}
								common.closeCacheDatabase();
							}

							// The layout depends on the page. Search results use custombutton17e
							// here, while HTTPRequestCallback uses custombutton17 for the same
							// page.
							if (PAGEAID.contains("viewcommentpic=")) currentItemView = vi.inflate(R.layout.custombutton15, null);
							else if (PAGEAID.contains("viewactivity=")) currentItemView = vi.inflate(R.layout.custombutton16, null);
							else if (PAGEAID.contains("viewmyfollower=")) currentItemView = vi.inflate(R.layout.custombutton16b, null);
							else if (PAGEAID.contains("viewhisfollower=")) currentItemView = vi.inflate(R.layout.custombutton16b, null);
							else if (PAGEAID.contains("viewcommenttweet=")) currentItemView = vi.inflate(R.layout.custombutton15, null);
							else if (PAGEAID.contains("viewmybooks=")) currentItemView = vi.inflate(R.layout.custombutton18b, null);
							else if (PAGEAID.contains("ViewlikeTweet=")) currentItemView = vi.inflate(R.layout.custombutton16b, null);
							else if (PAGEAID.contains("viewactmine=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else if (PAGEAID.contains("viewchatmine=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else if (PAGEAID.contains("viewactminewb=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else if (PAGEAID.contains("viewfiturlist=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else if (PAGEAID.contains("viewsearchlist=")) currentItemView = vi.inflate(R.layout.custombutton17e, null);
							else if (PAGEAID.contains("viewmemolist=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else currentItemView = vi.inflate(R.layout.custombutton6, null);

							currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton04);
							commentBackground = (LinearLayout) currentItemView.findViewById(R.id.bgRelCom);

							if (counter % 2 == 0) commentBackground.setBackgroundColor(Color.parseColor("#F7F7F7"));
							else commentBackground.setBackgroundColor(Color.parseColor("#FFFFFF"));

							commentBackground.setTag(customButtonTagWA);

							// Comment, follower and like lists get no click listener. Favourite
							// and search rows are clickable and are also registered for the
							// long-press menu, whose handlers read the row tag through
							// commentBackground.
							if (PAGEAID.contains("viewcommentpic=") || PAGEAID.contains("viewcommenttweet=") || PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=")
									|| PAGEAID.contains("ViewlikeTweet=")) {

							} else if (PAGEAID.contains("viewmemolist=")) {
								commentBackground.setOnClickListener(this);
							} else if(PAGEAID.contains("viewfiturlist=")) {
								commentBackground.setOnClickListener(this);
								registerForContextMenu(commentBackground);
							}
							else if(PAGEAID.contains("viewsearchlist=")) {
								commentBackground.setOnClickListener(this);
								registerForContextMenu(commentBackground);
							}
							else {
								commentBackground.setOnClickListener(this);
							}

							TextView TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
							TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);
							TextView TextView08 = (TextView) currentItemView.findViewById(R.id.TextView08);

							TextView01.setText(customButtonTagWA[0]);

							// Activity, comment, book and like lists show field 14 as the title
							// and hide the other two text views. A tag shorter than 15 fields
							// falls back to field 0 through the catch.
							if (PAGEAID.contains("viewactivity=") || PAGEAID.contains("viewcommentpic=") || PAGEAID.contains("viewcommenttweet=")  || PAGEAID.contains("viewmybooks=") || PAGEAID.contains("ViewlikeTweet=")) {
								if (PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=")) {
									try {
										TextView01.setText(customButtonTagWA[14]);
									} catch (Exception e) { TextView01.setText(customButtonTagWA[0]); }
								} else {
									try{
										TextView01.setText(Html.fromHtml(customButtonTagWA[14]));
									} catch (Exception e) { TextView01.setText(customButtonTagWA[0]); }
								}
								TextView02.setVisibility(View.GONE);
								TextView08.setVisibility(View.GONE);
							} else if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewchatmine=") || PAGEAID.contains("viewactminewb=") || 
									PAGEAID.contains("viewfiturlist=") || PAGEAID.contains("viewsearchlist=") || PAGEAID.contains("viewmemolist=")) {
								

								// Notification, chat, favourite, search and memo rows join fields
								// 5, 7 and 8 as "5 7 : 8" for the title. These are the same three
								// fields a type 35 click puts into its breadcrumb label.
								String withText2 = customButtonTagWA[5]+" "+customButtonTagWA[7]+" : " + customButtonTagWA[8];
								TextView01.setText(Html.fromHtml(withText2));

								// highlight the search text in bold
								String repStrt = "((?i)" + Pattern.quote(searchQuery) + ")";
								
								// Example: with searchQuery "love", field 9 "Love is patient"
								// becomes "<b>Love</b> is patient". Pattern.quote keeps dots or
								// brackets in the query literal, and (?i) makes the match ignore
								// case.
								String newWithText = customButtonTagWA[9];

                                TextView02.setText(Html.fromHtml(newWithText.replaceAll(repStrt, "<b>$1</b>")));
								
								// Field 6 is set on the third text view, which is then hidden, so
								// it stays in the view without being shown.
								TextView08.setText(customButtonTagWA[6]);
								TextView08.setVisibility(View.GONE);

								currentButton.setTag(customButtonTagWA);

								// Notification lists reset notifCount, cancel that notification
								// and clear the badge. The chat list resets the inbox count and
								// badge instead. Favourite, search and memo lists change neither
								// count.
								if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewactminewb=")) {
									common.openCacheDatabase(getApplicationContext());
									common.saveCache("notifCount", "0", "0");
									common.closeCacheDatabase();

									common.cancelNotification(getApplicationContext(), 201507274);
									updateNotifBadge(0);
								}
								else if(PAGEAID.contains("viewfiturlist=") || PAGEAID.contains("viewsearchlist=") || PAGEAID.contains("viewmemolist=")) {
								}
								else {
									common.openCacheDatabase(getApplicationContext());
									common.saveCache("inboxCount", "0", "0");
									common.closeCacheDatabase();

									common.cancelNotification(getApplicationContext(), 201507275);
									updateInboxBadge(0);
								}
							} else {
								TextView01.setText(customButtonTagWA[0]);
								TextView02.setText(customButtonTagWA[5]);
								TextView08.setText(customButtonTagWA[6]);
							}

							String getStrIm = customButtonTagWA[4];

							// Field 4 loads as a round avatar. On user-centred lists, tapping it
							// opens the profile of the user in field 19. Favourite and search rows
							// hide the avatar when it has a picture.
							if (getStrIm.length() > 1) {

								NetImageView imageView1 = (NetImageView) currentItemView.findViewById(R.id.imageView1);
								imageView1.loadImage(getStrIm, false, "roundBitmap");

								if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewchatmine=") || PAGEAID.contains("ViewlikeTweet=")
										|| PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=") || PAGEAID.contains("viewactminewb=")
										|| PAGEAID.contains("viewmemolist=")) {
									imageView1.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {
											common.openCacheDatabase(getApplicationContext());
											String myUserId = common.getCacheValue("userid").value;
											common.closeCacheDatabase();

											String email = customButtonTagWA[19];
											if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewchatmine=")
													|| PAGEAID.contains("viewactminewb=") || PAGEAID.contains("viewmemolist=")) {
												email = customButtonTagWA[19];
											} else if (PAGEAID.contains("ViewlikeTweet=") 
                                                    || PAGEAID.contains("viewfiturlist=") || PAGEAID.contains("viewsearchlist=")
                                                    || PAGEAID.contains("viewmemolist=")) {
												email = customButtonTagWA[19];	
											} 
											else if (PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=")) {
												email = customButtonTagWA[19];
											}
											
											Intent intent;
											// Field 19 is trimmed for the comparison with the
											// cached userid, but is used as it stands in the
											// profile URL.
											if (email.trim().equals(myUserId)) {
												intent = new Intent(getApplicationContext(), ViewProfile.class);
											} else {
												intent = new Intent(getApplicationContext(), ViewProfileOth.class);
											}
											intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + customButtonTagWA[19]);
											intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + customButtonTagWA[19]);
											// The profile opens one level deeper, with this row's
											// fields joined by "|" appended to the breadcrumb.
											intent.putExtra("intentLevel", navLevel + 1);

											String backGr = backGroupBase;
											intent.putExtra("backGroup", "," + backGr + "," + common.joinStrings(customButtonTagWA, "|"));
											startActivity(intent);
										}
									});
								} else if (PAGEAID.contains("viewfiturlist=") || PAGEAID.contains("viewsearchlist=")) {
									imageView1.setVisibility(View.GONE);
								}

							}

							// Activity rows show field 8 as a second image when it is longer than
							// one character. setVisibility gets 0, which is View.VISIBLE, or 8,
							// which is View.GONE.
							if (PAGEAID.contains("viewactivity=")) {
								NetImageView imageView2 = (NetImageView) currentItemView.findViewById(R.id.imageView2);
								int val = 0;
								
								if (customButtonTagWA[8].length() > 1) {
									imageView2.loadImage(customButtonTagWA[8], false);
									val = 0;
								} else {
									val = 8;
								}
								imageView2.setVisibility(val);
							} else if (PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=") || PAGEAID.contains("viewmybooks=")
									|| PAGEAID.contains("ViewlikeTweet=")) {
								NetImageView imageView2 = (NetImageView) currentItemView.findViewById(R.id.imageView2);
								imageView2.setVisibility(View.GONE);
							}

							// In a breadcrumb reply the row's tag gets the back marker and its
							// 1-based position, after the view has already been labelled.
							if (OK.contains("JUSTGOBACK")) {

								if (customButtonTagWA[1].equalsIgnoreCase("1")) {
									Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
									Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
								} else {
									Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
									Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
								}
							}

                            scrollLayout.addView(currentItemView);
						} else {
							// Empty comment and follower lists show a grey dash. Any other empty
							// list shows "tidak ada data" with the indi_2 icon.
							if (PAGEAID.contains("viewcommenttweet=") || PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=")) {
								View emptyItemView = vi.inflate(R.layout.custombutton17c, null);

								TextView TextView02 = (TextView) emptyItemView.findViewById(R.id.TextView02);
								TextView02.setText("-");
								TextView02.setTextColor(Color.parseColor("#666666"));

								scrollLayout.addView(emptyItemView);
							} else {
								View noDataItemView = vi.inflate(R.layout.custombutton10, null);

								LinearLayout zxc = (LinearLayout) noDataItemView.findViewById(R.id.customButton00);
								zxc.setTag(customButtonTagWA);

								TextView TextView01 = (TextView) noDataItemView.findViewById(R.id.TextView01);
								TextView01.setText("tidak ada data");
								TextView01.setTextColor(Color.parseColor("#4B4F54"));

								// INIT IMAGE VIEW
								iconView = (ImageView) noDataItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_2);
								iconView.setImageDrawable(iconDrawable);

                                scrollLayout.addView(noDataItemView);
                            }
						}
					}
					counter++;
				}
			}
			// Touch events on the scroll view go to onTouch, which drives paging; the listener is
			// set again after every populate.
			try {
				FrameLayout rlLayout = (FrameLayout) findViewById(R.id.content_frame);
				ScrollView scrollView1 = (ScrollView) rlLayout.findViewById(R.id.scrollView1);
				scrollView1.setOnTouchListener(this);

				// A non-empty notification code must be an integer. It is parsed to cancel that
				// notification, and a non-numeric value throws into the inner catch before the
				// cache is touched.
				if (reopenCode != null) {
					if (reopenCode.length() > 0) {
						common.cancelNotification(getApplicationContext(), Integer.parseInt(reopenCode));
						common.openCacheDatabase(getApplicationContext());
						if (reopenData.length() > 2) {
							common.saveCache("getReopenData", reopenData, "0");
						}
						// Setting finishUntilLevel to 1 and calling onResume finishes this
						// activity when its level is above 1. Because reopenCode is left as it is,
						// this happens again after every populate.
						common.saveCache("finishUntilLevel", "1", "0");
						common.closeCacheDatabase();
						onResume();
					}
				}

				// Hidden here on success. The final GONE after both catch blocks hides the overlay
				// on the failure paths too.
				loadingFrame.setVisibility(View.INVISIBLE);

				this.onFlashStateChanged();
			} catch (Exception e) {
				Log.e("HTTPCALLBACKERROR 222", e.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR 222 line", " line : " + e.getStackTrace()[0].getLineNumber());
			}
		} catch (Exception e) {
			// A failure while building rows is logged and ends the activity, so a broken reply
			// never leaves a half-built list on screen.
			Log.e("HTTPCALLBACKERROR 111", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR 111 line", " line : " + e.getStackTrace()[0].getLineNumber());
			this.finish();
		}
		
		loadingFrame.setVisibility(View.GONE);
	}

	/**
	 * Reply handler for server requests and for refreshList's breadcrumb replay. apiCallback is
	 * Base64 text, apiType its content type with an optional JUSTGOBACK flag, and requestURL the
	 * URL that was sent. It follows populateList's steps, but decodes first, splits rows on commas
	 * unless the URL names androidapp2, and also handles comment posts and schedules.
	 */
	@Override
	public void HTTPRequestCallback(String apiCallback, String apiType,
			String requestURL) {
		try {
			ArrayList<String> dataList = new ArrayList<String>();
			
			// Same retry reset as in populateList: a failed next page hides its spinner and clears
			// the tag that blocks further paging.
			if(apiCallback.equals("_ERROR_") && requestURL.contains("&cpage=")){
				
				LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
				
				final View findView = (View) scrollLayout.findViewWithTag("moreButtonOnProgress");
				ProgressBar progBar = (ProgressBar) findView;
				progBar.setVisibility(View.INVISIBLE);
				progBar.setTag(null);
				
				return;
			}
		
			String[] splitGetURL;
			
			if (apiType.contains("text")) {
				// The decoded bytes become text in the platform default charset.
				String apiValue = new String(Base64.decode(apiCallback, Base64.DEFAULT));
				if (requestURL.contains("androidapp2")) {	
					splitGetURL = common.splitString(apiValue,"{;;;}");
				} else {
					// Because rows split on commas, a label or link in such a reply cannot contain
					// a comma.
					splitGetURL = common.splitString(apiValue,",");
				}
			} else if (apiType.contains("_ERROR_")) {
				// An _ERROR_ type stops here. Any other non-text type leaves the row list null, so
				// the loops below throw and the outer catch finishes the activity.
				return;
			} else {
				splitGetURL = null;
			}	

			// Logout blanks the same cache keys as populateList and sets finishUntilLevel to 1. OK
			// on the dialog calls onResume, which then unwinds the stack.
			if(requestURL.contains("?logout=")){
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
				drawerAdapter.notifyDataSetChanged();
				
				String newResponse = new String(Base64.decode(apiCallback, Base64.DEFAULT));
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(R.string.app_name).setMessage("Berhasil Logout").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			    	   @Override
			    	   public void onClick(DialogInterface dialog, int id) {
						   onResume();
			    	   }
			    	});
			    AlertDialog dialog = builder.setCancelable(false).create();
			 	dialog.show();
			 	loadingFrame.setVisibility(View.GONE);
			 	
			}else if(requestURL.contains("?addcommentpic=")){
				// A posted picture comment shows a confirmation, and OK closes the page. The
				// decoded reply is not displayed. Tweet comments follow the same pattern below.
				String newResponse = new String(Base64.decode(apiCallback, Base64.DEFAULT));
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(R.string.app_name).setMessage("Berhasil dikirim").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			    	   @Override
			    	   public void onClick(DialogInterface dialog, int id) {
							finish();
			    	   }
			    	});
			    AlertDialog dialog = builder.setCancelable(false).create();
			 	dialog.show();
			 	loadingFrame.setVisibility(View.GONE);
			}else if(requestURL.contains("?addcommenttweet=")){
				String newResponse = new String(Base64.decode(apiCallback, Base64.DEFAULT));
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(R.string.app_name).setMessage("Berhasil dikirim").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			    	   @Override
			    	   public void onClick(DialogInterface dialog, int id) {
							finish();
			    	   }
			    	});
			    AlertDialog dialog = builder.setCancelable(false).create();
			 	dialog.show();
			 	loadingFrame.setVisibility(View.GONE);
			}else if(requestURL.contains("?jadwal=")){
				// Schedule reply. Each row is either a banner (type B, with an image from field 2)
				// or an entry whose field 0 holds six dash-separated numbers for year, month, day,
				// hour, minute and second.
				for(int i=0; i < splitGetURL.length; i++) {
					String[] splitBtnData;
					
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					splitBtnData = common.splitString(splitGetURL[i],"|");
					
					if(splitBtnData[1].equals("B")){
						View viewAd = new BannerViewImage(getApplicationContext(), splitBtnData[2],0);
						scrollLayout.addView(viewAd);
					}else{
						String[] splitDate = common.splitString(splitBtnData[0],"-");
						Calendar cal = Calendar.getInstance();
						// Calendar months start at 0, so the month number is decremented before it
						// is set.
						cal.set(Integer.valueOf(splitDate[0]),Integer.valueOf(splitDate[1])-1,Integer.valueOf(splitDate[2]),Integer.valueOf(splitDate[3]),Integer.valueOf(splitDate[4]),Integer.valueOf(splitDate[5]));

						currentItemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombutton5,null);
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton05);
						currentButton.setTag(splitBtnData);
						
						// Only the first entry keeps its header block; every later entry hides
						// bgHeaderId.
						if(i>=1){
							LinearLayout bgLayout = (LinearLayout) currentItemView.findViewById(R.id.bgHeaderId);
							bgLayout.setVisibility(View.GONE);
						}
						
						TextView textView = (TextView) currentItemView.findViewById(R.id.TextView01);
						textView.setText(DateFormat.format("dd MMM yyyy", cal.getTime() ));
						
						TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
						textView2.setText(splitBtnData[1]);
					
						// Even rows use the darker pair of colours and odd rows the lighter pair,
						// for both the date cell and the text cell.
						if((i % 2) == 0){
							textView.setBackgroundColor(Color.parseColor("#A5F7D6"));
							textView2.setBackgroundColor(Color.parseColor("#CEFBFF"));
						}else{
							textView.setBackgroundColor(Color.parseColor("#C6FBEF"));
							textView2.setBackgroundColor(Color.parseColor("#DEFBFF"));
						}	
						
						scrollLayout.addView(currentItemView);
					}	
				}	
			}else if (!(requestURL.contains("viewnewscomment=") ||
					  requestURL.contains("viewcommentpic=")  ||
					  requestURL.contains("viewcommenttweet=")||
					  requestURL.contains("viewactivity=")    ||
					  requestURL.contains("viewmyfollower=")  ||
					  requestURL.contains("viewhisfollower=") ||
					  requestURL.contains("viewmybooks=") ||
					  requestURL.contains("ViewlikeTweet=") ||
					  requestURL.contains("viewactmine=") ||
					  requestURL.contains("viewchatmine=") ||
					  requestURL.contains("viewactminewb=")   ||
					  requestURL.contains("viewfiturlist=") ||
					  requestURL.contains("viewsearchlist=") || 
					  requestURL.contains("?viewmemolist"))){
				
				//#destroy OLD REDUNDANT BUTTON ================================================================================================================================================================================  
				if(requestURL.contains("&cpage=")){
					// The spinner tagged by onClick must be found here. The last child, which is
					// the clicked next-page row, is then removed before new rows are added.
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					
					final View findView = (View) scrollLayout.findViewWithTag("moreButtonOnProgress");
					LinearLayout getParent = (LinearLayout) findView.getParent().getParent().getParent();
					scrollLayout.indexOfChild(getParent);
					scrollLayout.removeViewAt((scrollLayout.getChildCount() - 1) );
				}
	
				//#BUTTON CATEGORY ================================================================================================================================================================================  
				String[] splitBtnData;
				// lastItemType is reset for each response. Only JUSTGOBACK rows set it again, so
				// any other row keeps the value left by the row before it.
				this.lastItemType = "";
				
				// Each row is split into fields, and a layout, icon and tag are chosen from field
				// 1 (type) and field 2 (link), the same way as populateList's menu branch.
				for(int i=0; i < splitGetURL.length; i++) {
					if(requestURL.contains("androidapp2")){
						splitBtnData = common.splitString(splitGetURL[i],"{|||}");
					}else{
						splitBtnData = common.splitString(splitGetURL[i],"|");
					}
					
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater li = LayoutInflater.from(getApplicationContext());

					int childCount = 0;
					if(i == 0){
						childCount = scrollLayout.getChildCount();
					}
					
					// Next-page rows keep the row's fields as their tag, so onClick later reads
					// their link, including its &cpage= value, to fetch the following page.
					if(splitBtnData[2].contains("&cpage=")){
						if(splitBtnData[1].equalsIgnoreCase("8") ||
						   splitBtnData[1].equalsIgnoreCase("4") ||
						   splitBtnData[1].equalsIgnoreCase("5") ||
						   splitBtnData[1].equalsIgnoreCase("14") ||
						   splitBtnData[1].equalsIgnoreCase("15")){
							
							currentItemView = li.inflate(R.layout.nextbutton2, null);
							
							currentButton = (LinearLayout) currentItemView.findViewById(R.id.nextButton02);	
						}else{
							currentItemView = li.inflate(R.layout.nextbutton1, null);
							
							currentButton = (LinearLayout) currentItemView.findViewById(R.id.nextButton01);
						}
						currentButton.setTag(splitBtnData);
						currentButton.setOnClickListener(this);
						
					}else if(splitBtnData[2].contains("?getCarousel")){
						// carousel rows get no button of their own
					}else if(splitBtnData[2].contains("?addartikel=")){
						// The add-article row matches populateList: add icon, adjusted margins
						// unless the link has renunganid=, and badge and subline hidden.
						currentItemView = li.inflate(R.layout.custombutton10b, null);
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);	
						currentButton.setTag(splitBtnData);
						currentButton.setOnClickListener(this);
					
						//description
						TextView textView = (TextView) currentItemView.findViewById(R.id.TextView01);
						textView.setText(splitBtnData[0]);

						//update image icon
						iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
						iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
						iconView.setImageDrawable( iconDrawable );
						
						if(!splitBtnData[2].contains("renunganid=")){
							
							LinearLayout.LayoutParams mLP1 = (LinearLayout.LayoutParams) iconView.getLayoutParams();
							mLP1.setMargins(common.dpToPx(getApplicationContext() , 18), common.dpToPx(getApplicationContext() , 1), -2, 0);
							
						}
						
						iconView.setVisibility(View.VISIBLE);
						
						//NOTIF IMAGE
						RelativeLayout mRel = (RelativeLayout) currentItemView.findViewById(R.id.relative001);
						ImageView mView = (ImageView) currentItemView.findViewById(R.id.notifImage);
						TextView mTextView4 = (TextView) currentItemView.findViewById(R.id.TextView02);
						mView.setVisibility(View.GONE);
						mRel.setVisibility(View.GONE);
						mTextView4.setVisibility(View.GONE);
					//===================================================================================================================================================================================	
					}else{
						//#BUTTON CATEGORY ================================================================================================================================================================================  
						if(splitBtnData[1].equalsIgnoreCase("1")){	
							if(splitBtnData[2].contains("contactz=")){
								currentItemView = li.inflate(R.layout.custombutton11, null);
							}else{
								currentItemView = li.inflate(R.layout.custombutton11, null);
							}
						}else if(splitBtnData[1].equalsIgnoreCase("4") || splitBtnData[1].equalsIgnoreCase("4W")){
							// Type 4 and 4W: in a breadcrumb, search links use custombutton0 and
							// other links custombutton11b; outside one, custombutton11.
							if(splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
								currentItemView = li.inflate(R.layout.custombutton0, null);
							}else if(!splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
								currentItemView = li.inflate(R.layout.custombutton11b, null);
							}else{
								currentItemView = li.inflate(R.layout.custombutton11, null);
							}
							
						}else if( splitBtnData[1].equalsIgnoreCase("3") ||
								splitBtnData[1].equalsIgnoreCase("7") ||
								splitBtnData[1].equalsIgnoreCase("14")){
							
							if(splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
								currentItemView = li.inflate(R.layout.custombutton0, null);
							}else{
								currentItemView = li.inflate(R.layout.custombutton01, null);
							}
							
						}else if(splitBtnData[1].equalsIgnoreCase("5")){
							
							// Type 5: search lists use custombutton05. Next-page links and default
							// cases use custombutton10, and phone-detail links in a breadcrumb use
							// custombutton11.
							if(splitBtnData[2].contains("searchartlist=") || 
							   splitBtnData[2].contains("searchprodzlist=")){
								
								currentItemView = li.inflate(R.layout.custombutton05, null);
							}else{
								if(splitBtnData[2].contains("&cpage=")){
									currentItemView = li.inflate(R.layout.custombutton10, null);
								}else{
									if(splitBtnData[2].contains("mtelpid=") && apiType.contains("JUSTGOBACK")){
										currentItemView = li.inflate(R.layout.custombutton11, null);
									}else{
										currentItemView = li.inflate(R.layout.custombutton10, null);	
									}
								}
								
							}
							
						}else if(splitBtnData[1].equalsIgnoreCase("8")){
							if(splitBtnData[2].contains("addtopic=")){
								currentItemView = li.inflate(R.layout.custombutton04, null);
							}else if(splitBtnData[2].contains("addartikel=")){
								currentItemView = li.inflate(R.layout.custombutton10b, null);
							}else{
								currentItemView = li.inflate(R.layout.custombutton02, null);
							}
						}else if(splitBtnData[1].equalsIgnoreCase("15")){
							if(splitBtnData[2].contains("searchartlist=") || 
							   splitBtnData[2].contains("searchprodzlist=") ){
								
								currentItemView = li.inflate(R.layout.custombutton05, null);
							}else{
								currentItemView = li.inflate(R.layout.custombutton02, null);
							}
						}else{
							currentItemView = li.inflate(R.layout.custombutton11, null);
						}

						// Every chosen layout shares the customButton00 and TextView01 ids, which
						// the following steps rely on.
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
						currentButton.setOnClickListener(this);
						
						//#description
						TextView textView = (TextView) currentItemView.findViewById(R.id.TextView01);
						textView.setText(splitBtnData[0]);
						
						if(splitBtnData[1].equalsIgnoreCase("1")){				
							// A root label, or a reply to a bbappsa/ root URL while this activity
							// is above level 1, closes the activity and stops building rows.
							if( splitBtnData[0].equals("root") || (( requestURL.endsWith("bbappsa/") ) && this.navLevel > 1) ){
								finish();
								return;
							}				
							if(!splitBtnData[4].equalsIgnoreCase(".")){	
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								
								//checking missing pic
								String picName = splitBtnData[4];
								String[] splitPicName = common.splitString(picName, ".");
								// getIdentifier returns 0 when no drawable has that name, hence
								// the ic_1_1 fallback.
								int drawableID = this.getResources().getIdentifier(splitPicName[0], "drawable", this.getPackageName());
								if(drawableID == 0){
									drawableID = this.getResources().getIdentifier("ic_1_1", "drawable", this.getPackageName()); 
								}				
							}			
							
							if(splitBtnData[2].contains("searchartlist=")){
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.GONE);
								
							}else if(splitBtnData[2].contains("searchprodzlist=")){
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.GONE);
								
							}else if(splitBtnData[2].contains("contactz=")){
								// Contact rows keep the indicator as the layout defines it.
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								
							}else{
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.GONE);
								
								// This uses the same "." test as above, because iconView is
								// looked up for this row only when a picture name is present.
								// Otherwise it would still refer to the previous row's view.
								if(!splitBtnData[4].equalsIgnoreCase(".")){	
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
									layoutParams.setMargins(common.dpToPx(getApplicationContext() , 10),0, common.dpToPx(getApplicationContext() , 5), 0);
								}
							}						
						}
						
						if( splitBtnData[1].equalsIgnoreCase("3") || 
							splitBtnData[1].equalsIgnoreCase("14")){
							
							iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
							iconDrawable =  getResources().getDrawable(R.drawable.indi_1);
							iconView.setImageDrawable( iconDrawable );
						}else if(splitBtnData[1].equalsIgnoreCase("5")){						
							if(splitBtnData[2].contains("searchartlist=") ){
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable( iconDrawable );
								
								TextView textView03 = (TextView) currentItemView.findViewById(R.id.TextView02);
								textView03.setText(splitBtnData[5]);
								textView03.setVisibility(View.VISIBLE);
							}else if(splitBtnData[2].contains("searchprodzlist=") ){
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable( iconDrawable );
								
								TextView textView03 = (TextView) currentItemView.findViewById(R.id.TextView02);
								textView03.setText(splitBtnData[5]);
								textView03.setVisibility(View.VISIBLE);
							}else{
								// Written as a negation: every type 5 row except a phone-detail
								// row in a breadcrumb gets indi_2, and its badge, badge container
								// and subline are hidden.
								if(!splitBtnData[2].contains("mtelpid=") || !apiType.contains("JUSTGOBACK")){
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconDrawable =  getResources().getDrawable(R.drawable.indi_2);
									iconView.setImageDrawable( iconDrawable );
									
									if(!splitBtnData[2].contains("renunganid=")){
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
									layoutParams.setMargins(common.dpToPx(getApplicationContext() , 18), 0, -2, 0);
									}
									
									//NOTIF IMAGE
									RelativeLayout mRel = (RelativeLayout) currentItemView.findViewById(R.id.relative001);
									ImageView mView = (ImageView) currentItemView.findViewById(R.id.notifImage);
									TextView mTextView4 = (TextView) currentItemView.findViewById(R.id.TextView02);
									mView.setVisibility(View.GONE);
									mRel.setVisibility(View.GONE);
									mTextView4.setVisibility(View.GONE);
								}	
							}
						}else if(splitBtnData[1].equalsIgnoreCase("8")){
							
							if(splitBtnData[2].contains("addtopic=")){
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
								iconView.setImageDrawable( iconDrawable );
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
								layoutParams.setMargins(common.dpToPx(getApplicationContext() , 8), 0, common.dpToPx(getApplicationContext() , 3), 0);
								
							}else{
								ImageView notifView;
								// Status comment links show field 7 as a subline. Both cases hide
								// the badge image afterwards.
								if(splitBtnData[2].contains("viewcomment=&statusid=")){
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									iconView.setImageDrawable( iconDrawable );
									
									//show the change status comment
									TextView textViewxx = (TextView) currentItemView.findViewById(R.id.TextView02);
									textViewxx.setText(splitBtnData[7]);
									textViewxx.setVisibility(View.VISIBLE);
									
									notifView = (ImageView) currentItemView.findViewById(R.id.notifImage);
									
								}else{	
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									iconView.setImageDrawable( iconDrawable );
									
									notifView = (ImageView) currentItemView.findViewById(R.id.notifImage);
								}
								notifView.setVisibility(View.GONE);
							}	
						}else if(splitBtnData[1].equalsIgnoreCase("7")){
							// Type 7: the icon is chosen from the link as in populateList. The
							// margins use 5 raw pixels on the left and 18 dp on the right.
							iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
							
							if(splitBtnData[2].contains("viewcomment=")){
								if(splitBtnData[2].contains("userid=")){
									iconDrawable = getResources().getDrawable(R.drawable.ic_write);
								}else{
									if(splitBtnData[2].contains("u_oth_id=")){
										iconDrawable = getResources().getDrawable(R.drawable.ic_write);
									}else{
										iconDrawable = getResources().getDrawable(R.drawable.ic_alunalun);
										
										commentIcon = (ImageView) currentItemView.findViewById(R.id.imageCom1);
										secondaryDrawable = getResources().getDrawable(R.drawable.indi_k8);
										commentIcon.setImageDrawable( secondaryDrawable );
										commentIcon.setVisibility(View.VISIBLE);
									}
								}
							}else{
								if(splitBtnData[2].contains("hottopic=")){
									iconDrawable = getResources().getDrawable(R.drawable.ic_hot);
								}else if(splitBtnData[2].contains("viewstatz=")){
									iconDrawable = getResources().getDrawable(R.drawable.ic_new_statz);
								}else{
									if(splitBtnData[2].contains("search=")){
										iconDrawable = getResources().getDrawable(R.drawable.ic_search);
									}else if(splitBtnData[2].contains("viewprofile=")){
										iconDrawable = getResources().getDrawable(R.drawable.ic_profile);
										
										//PROFILE 
										common.openCacheDatabase(getApplicationContext());
										String islogin = common.getCacheValue("islogin").value;
										common.closeCacheDatabase();
										
										commentIcon = (ImageView) currentItemView.findViewById(R.id.imageCom1);
										secondaryDrawable = getResources().getDrawable(R.drawable.indi_login);
										commentIcon.setImageDrawable( secondaryDrawable );
										
										// Logged-in users see their name after the profile label;
										// other users see the login badge.
										if(islogin.compareTo("1") == 0){
											textView.setText(splitBtnData[0] + ": " + this.userName );
											commentIcon.setVisibility(View.INVISIBLE);
										}else{
											commentIcon.setVisibility(View.VISIBLE);
										}
									}	
								}
								
							}
							
							iconView.setImageDrawable( iconDrawable );
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
							layoutParams.setMargins(5, 0, common.dpToPx(getApplicationContext() , 18), 0);
							
						}else if(splitBtnData[1].equalsIgnoreCase("15")){
							if(splitBtnData[2].contains("searchartlist=") || 
							   splitBtnData[2].contains("searchprodzlist=")){
								
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable =  getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable( iconDrawable );
								
								TextView textView03 = (TextView) currentItemView.findViewById(R.id.TextView02);
								textView03.setText(splitBtnData[5]);
								textView03.setVisibility(View.VISIBLE);
							}else{
								
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable =  getResources().getDrawable(R.drawable.indi_2);
								iconView.setImageDrawable( iconDrawable );
								
								if(!splitBtnData[2].contains("renunganid=")){
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
								layoutParams.setMargins(common.dpToPx(getApplicationContext() , 18), 0, -2, 0);
								}
								
								//NOTIF IMAGE
								RelativeLayout mRel = (RelativeLayout) currentItemView.findViewById(R.id.relative001);
								ImageView mView = (ImageView) currentItemView.findViewById(R.id.notifImage);
								TextView mTextView4 = (TextView) currentItemView.findViewById(R.id.TextView02);
								mView.setVisibility(View.GONE);
								mRel.setVisibility(View.GONE);
								mTextView4.setVisibility(View.GONE);
							}
						}
						
						// In JUSTGOBACK mode each row becomes a back-navigation entry. The
						// original type code is kept in lastItemType, then field 0 is overwritten
						// with the marker "JUSTGOBACK" and field 1 with the 1-based row index (i +
						// 1). Because the same array is set as the view tag further down, click
						// handling sees the marker and index, not the label and type. The label
						// was already shown on the view before this overwrite.
						if(apiType.contains("JUSTGOBACK")){
							String lastButtonData = "";
							
							if(splitBtnData[1].equalsIgnoreCase("1")){					
								lastButtonData = splitBtnData[0];					
								lastItemType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							
								// Type 1 crumbs make the arrow invisible except on contact links.
								// The icon gets 1 dp and 5 dp side margins, or is hidden when
								// field 4 is ".", and the row turns grey.
								if(!splitBtnData[2].contains("contactz=")){
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.INVISIBLE);
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorIcon.getLayoutParams();
								
								indicatorIcon.setLayoutParams(layoutParams);
								}
								
								if(!splitBtnData[4].equalsIgnoreCase(".")){	
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
									iconView.setLayoutParams(layoutParams);
									layoutParams.setMargins(common.dpToPx(getApplicationContext() , 1),0, common.dpToPx(getApplicationContext() , 5), 0);
								}else{
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconView.setVisibility(View.GONE);
								}
								
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));	
								
							}else if(splitBtnData[1].equalsIgnoreCase("4")){	
								// Inside this block apiType always contains JUSTGOBACK, so this
								// test depends only on the link.
								if(splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
									
									currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
									LinearLayout.LayoutParams layoutParams;
									
									indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
									indicatorIcon.setVisibility(View.VISIBLE);
									layoutParams = (LinearLayout.LayoutParams) indicatorIcon.getLayoutParams();
									
									indicatorIcon.setLayoutParams(layoutParams);
									
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconView.setVisibility(View.GONE);
								}else{
									if(!apiType.contains("JUSTGOBACK")){
										currentItemView = li.inflate(R.layout.custombutton03, null);
									}else{
										currentItemView = li.inflate(R.layout.custombutton12, null);
										currentItemView = li.inflate(R.layout.custombutton11b, null);
									}
									
								}
								
								//description
								TextView ts = (TextView) currentItemView.findViewById(R.id.TextView01);
								ts.setText(splitBtnData[0]);
								
								//bottom imageview
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable =  getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable( iconDrawable );
								
								// The click target must follow the current view; otherwise the tag
								// set after the block would land on the view that was replaced.
								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setOnClickListener(this);
								
								lastButtonData = splitBtnData[0];					
								lastItemType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("6")){
								//1  description
								TextView textViewWow = (TextView) currentItemView.findViewById(R.id.TextView01);
								textViewWow.setText(splitBtnData[0]);
								
								//2 hide pic
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconView.setVisibility(View.GONE);
								
								//3
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_3);
								indicatorIcon.setImageDrawable( iconDrawable );
								// News comment pages make the indicator invisible while keeping
								// its space.
								if(currentUrl.contains("viewnewscomment=")){
									indicatorIcon.setVisibility(View.INVISIBLE);
								}else{
									indicatorIcon.setVisibility(View.VISIBLE);
								}
								
								//4
								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
								currentButton.setOnClickListener(this);
								
								lastButtonData = splitBtnData[0];					
								lastItemType = splitBtnData[1];
								
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("7")){
								
								if(splitBtnData[2].contains("hottopic=") ||
								   splitBtnData[2].contains("viewcomment=") ||
								   splitBtnData[2].contains("viewstatz=") || 
								   splitBtnData[2].contains("viewdashpic=") ||
								   splitBtnData[2].contains("viewdashfollow=")){
									//bottom imageview
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconDrawable =  getResources().getDrawable(R.drawable.indi_3);
									iconView.setImageDrawable( iconDrawable );
									
									// New params replace those from the layout XML, and the
									// margins are then set on the new object.
									iconView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
									
									LinearLayout.LayoutParams layoutParamsLL = (LinearLayout.LayoutParams) iconView.getLayoutParams();
									layoutParamsLL.setMargins(common.dpToPx(getApplicationContext() , 0), common.dpToPx(getApplicationContext() , 4), common.dpToPx(getApplicationContext() , 0), 0);
									
									LinearLayout.LayoutParams layoutParamsLL1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
									layoutParamsLL1.setMargins(common.dpToPx(getApplicationContext() , 5), common.dpToPx(getApplicationContext() , 4), common.dpToPx(getApplicationContext() , 0), 0);
									
								}	
								
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
								
								lastButtonData = splitBtnData[0];					
								lastItemType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("8")){
								currentItemView = li.inflate(R.layout.custombutton03, null);
								
								//description
								TextView ts = (TextView) currentItemView.findViewById(R.id.TextView01);
								ts.setText(splitBtnData[0]);
								
								//bottom imageview
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable =  getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable( iconDrawable );
								
								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
								currentButton.setOnClickListener(this);
								lastButtonData = splitBtnData[0];					
								lastItemType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("9")){
								currentItemView = li.inflate(R.layout.custombutton03, null);
								
								//description
								TextView ts = (TextView) currentItemView.findViewById(R.id.TextView01);
								// Type 9 crumbs take their label from field 11.
								ts.setText(splitBtnData[11]);
								
								//bottom imageview
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable =  getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable( iconDrawable );
								
								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setOnClickListener(this);
								lastButtonData = splitBtnData[0];					
								lastItemType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("14")){
								if(splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
									
									currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
									LinearLayout.LayoutParams layoutParams;
									
									indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
									indicatorIcon.setVisibility(View.VISIBLE);
									layoutParams = (LinearLayout.LayoutParams) indicatorIcon.getLayoutParams();
									
									indicatorIcon.setLayoutParams(layoutParams);
									
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconView.setVisibility(View.GONE);
								}else{
									currentItemView = li.inflate(R.layout.custombutton03, null);
								}
								//description
								TextView ts = (TextView) currentItemView.findViewById(R.id.TextView01);
								ts.setText(splitBtnData[0]);
								
								//bottom imageview
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable =  getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable( iconDrawable );
								
								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setOnClickListener(this);
								lastButtonData = splitBtnData[0];					
								lastItemType = splitBtnData[1];
				
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else{
								lastButtonData = splitBtnData[0];					
								lastItemType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}
						}
						
						// Set after the block, so the tag carries JUSTGOBACK and the position
						// while the view shows the original label.
						currentButton.setTag(splitBtnData);
					}
					
					//#done create 3 button type nBack ==============================================================================================
					if(apiType.contains("JUSTGOBACK")){
						// Crumbs are filtered by trail length with the same rules as populateList.
						// Example: a one-segment trail whose crumb was type 27, linking to
						// viewmemolist=, is not added.
						if(splitGetURL.length == 1){
							if( (lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("ainfo=")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("contactz=")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("infolalin=")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("workshopdash")) ||
									(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewactivity")) ||
									(lastItemType.equalsIgnoreCase("9") && splitBtnData[2].contains("viewactivity")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewprofile")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("other1=")) ||
									(lastItemType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommentpic=")) ||
									(lastItemType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommenttweet=")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet=")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist=")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist=")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist=")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactmine")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewchatmine")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactminewb")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewmemolist")) || 
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))){}
							else{
								scrollLayout.addView(currentItemView);
							}	
						}
						else if(splitGetURL.length == 2){
							// Type 1 conditions are grouped inside one parenthesis here, but the
							// set of dropped crumbs matches populateList's two-segment rule.
							if(	(lastItemType.equalsIgnoreCase("1") &&
											(splitBtnData[2].contains("rpgcom=") ||
											splitBtnData[2].contains("cpgcom=") ||
											splitBtnData[2].contains("ainfo=") ||
											splitBtnData[2].contains("workshopdash")	||
											splitBtnData[2].contains("infolalin=") ||
											splitBtnData[2].contains("contactz=") ||
											splitBtnData[2].contains("mtelp=") ||
											splitBtnData[2].contains("viewprofile=") ||
											splitBtnData[2].contains("other1=")))	||
											(lastItemType.equalsIgnoreCase("4")	&& splitBtnData[2].contains("infolalin_cat=")) ||
											(lastItemType.equalsIgnoreCase("4")	&& splitBtnData[2].contains("other1=")) ||
											(lastItemType.equalsIgnoreCase("2") && splitBtnData[2].contains("workshop=")) ||
											(lastItemType.equalsIgnoreCase("2") && splitBtnData[2].contains("nearestWorkshop=")) ||
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewdashpic=")) ||											
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewdashfollow=")) ||
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewhisfollower=")) ||
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewmyfollower=")) ||
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewactivity=")) ||
											(lastItemType.equalsIgnoreCase("9") && splitBtnData[2].contains("viewactivity=")) ||
											(lastItemType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommentpic=")) ||
											(lastItemType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommenttweet=")) ||
											(lastItemType.equalsIgnoreCase("26") && splitBtnData[2].contains("ViewDetTweet=")) ||
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewmybooks=")) ||
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("ViewlikeTweet=")) ||
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewfiturlist=")) ||
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewsearchlist=")) ||
											(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewmemolist=")) ||
											(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactmine")) ||
											(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewchatmine")) ||
											(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactminewb")) ||
											(lastItemType.equalsIgnoreCase("B2") && splitBtnData[2].contains("other1")) || 
											(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
											(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
											(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
											(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))
							) {}
							else{
								scrollLayout.addView(currentItemView);
							}
						}
						else if(splitGetURL.length == 3){
							// Three-segment rules. Some tests read currentUrl rather than the
							// crumb link, so their result depends on the page being shown.
							if( (lastItemType.equalsIgnoreCase("1") && 
							     	(splitBtnData[2].contains("cpgcom=") ||
							     	splitBtnData[2].contains("ainfo="))) ||
							     	(lastItemType.equalsIgnoreCase("7") && (
							     	splitBtnData[2].contains("viewcomment=") ||
								    splitBtnData[2].contains("hottopic=") || 
									splitBtnData[2].contains("viewdashpic=") ||
									splitBtnData[2].contains("viewdashfollow="))) ||
									(lastItemType.equalsIgnoreCase("4") && (splitBtnData[2].contains("catid=") || 
											splitBtnData[2].contains("infolalin_cat="))) ||
									(lastItemType.equalsIgnoreCase("4") && (splitBtnData[2].contains("workshop="))) ||
									(lastItemType.equalsIgnoreCase("4") && (splitBtnData[2].contains("workshopdash"))) ||
									(lastItemType.equalsIgnoreCase("4") && (splitBtnData[2].contains("other1="))) ||
									(lastItemType.equalsIgnoreCase("7") && (splitBtnData[2].contains("search="))) ||
									(lastItemType.equalsIgnoreCase("1") && (splitBtnData[2].contains("ainfo="))) ||
									(lastItemType.equalsIgnoreCase("4") && (splitBtnData[2].contains("pricelist="))) ||
									(lastItemType.equalsIgnoreCase("14") && (splitBtnData[2].contains("catid="))) ||
									(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewdashpic=")) ||
									(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewdashfollow=")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("rpgcom=")) ||
									(lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=")) ||
									(lastItemType.equalsIgnoreCase("1")  && currentUrl.contains("viewnewscomment=")) ||
									(lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=")) || 
									(lastItemType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommentpic=")) ||
									(lastItemType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommenttweet=")) ||
									(lastItemType.equalsIgnoreCase("26") && splitBtnData[2].contains("viewdetpic=")) ||
									(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewactivity=")) ||																								
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactmine")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewchatmine")) ||
									(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactminewb")) ||
									(lastItemType.equalsIgnoreCase("B2") && splitBtnData[2].contains("other1")) || 
									(lastItemType.equalsIgnoreCase("26") && splitBtnData[2].contains("ViewDetTweet=")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))
							) {}
							else{
								scrollLayout.addView(currentItemView);	
							}
						}
						else if ((splitGetURL.length == 4)){
							// Four-segment rules: search, status, dashboard, category, profile and
							// news-comment crumbs are dropped.
							if(	(lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("cpgcom=")) ||
									(lastItemType.equalsIgnoreCase("7") && 						
							     	(splitBtnData[2].contains("search=") ||
							     	splitBtnData[2].contains("viewstatz=") ||
							     	splitBtnData[2].contains("viewdashpic=") ||
							     	splitBtnData[2].contains("viewdashfollow="))) ||
							     	(lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=")) ||
									(lastItemType.equalsIgnoreCase("4") && currentUrl.contains("viewnewscomment=")) ||
									(lastItemType.equalsIgnoreCase("4") && splitBtnData[2].contains("infolalin_cat=")	)||
									(lastItemType.equalsIgnoreCase("19") && splitBtnData[2].contains("profidz="))||
									(lastItemType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=")) ||
									(lastItemType.equalsIgnoreCase("14") && splitBtnData[2].contains("catid="))	||	
									(lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=")) || 
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))
							) {}
							else{
								scrollLayout.addView(currentItemView);
							}
						}
						else if ((splitGetURL.length == 5)){
							// Five-segment rules. A type 7 comment crumb is dropped unless its
							// link names u_oth_id.
							if( (lastItemType.equalsIgnoreCase("1") && splitBtnData[2].contains("cpgcom=")) ||
									(lastItemType.equalsIgnoreCase("7") && 						
									(splitBtnData[2].contains("search=") ||
									splitBtnData[2].contains("hottopic="))) ||
									(lastItemType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewcomment=") && 
											!splitBtnData[2].contains("u_oth_id=")	) ||
									(lastItemType.equalsIgnoreCase("4") && 						
									(splitBtnData[2].contains("search=") ||
									splitBtnData[2].contains("catid="))) ||
									(lastItemType.equalsIgnoreCase("9") && 						
									(splitBtnData[2].contains("cmmtid=") ||
									splitBtnData[2].contains("viewcomment="))) ||
									(lastItemType.equalsIgnoreCase("3") && splitBtnData[2].contains("viewcomment=")) ||
									(lastItemType.equalsIgnoreCase("8") && splitBtnData[2].contains("viewcomment=")) ||
									(lastItemType.equalsIgnoreCase("14") && 
									(splitBtnData[2].contains("search=") ||
									splitBtnData[2].contains("catid="))) ||	
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastItemType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))
							){}	
							else{
								scrollLayout.addView(currentItemView);
							}
						}
						else {
							// Trails longer than five segments add every crumb.
							scrollLayout.addView(currentItemView);			
						}
					}else{
						// Replies that are not breadcrumbs add every row except carousel rows and
						// rows of a bbappsA/ reply; banner rows become spacers.
						if(!splitBtnData[1].equals("B")){
							if(!splitBtnData[2].contains("?getCarousel") && !requestURL.endsWith("bbappsA/")){
								scrollLayout.addView(currentItemView);
							}
						}else{
							// spacer in place of a banner row
							Space space = new Space(getApplicationContext());
							if(splitBtnData[2].contains("banner12")){
								space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, common.dpToPx(getApplicationContext() , 5)));
							}else{
								space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, common.dpToPx(getApplicationContext() , 10)));
							}
							scrollLayout.addView(space);
						}
					}
					//done create 3 button type nBack =======================================================================================
				}
				
			}	
			
			//#destroy OLD REDUNDANT BUTTON ================================================================================================================================================================================  
			else{
				// List pages in reply form. The clicked next-page row is removed first, and rows
				// then split on "|" only, unlike populateList's {|||}.
				if(requestURL.contains("&cpage=")){
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);		
					scrollLayout.removeViewAt((scrollLayout.getChildCount() - 1));				
				}

				for(int i=0; i < splitGetURL.length; i++) {	
					String[] splitClothingName = common.splitString(splitGetURL[i],"|");

					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater li = LayoutInflater.from(getApplicationContext());
					
					int childCount = 0;
					
					if(i == 0){
						childCount = scrollLayout.getChildCount();
					}
					
					// The next-page row is appended last, so the following paging reply removes
					// it.
					if(splitClothingName[2].contains("&cpage=")){
						currentItemView = li.inflate(R.layout.nextbutton1, null);
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.nextButton01);
						currentButton.setTag(splitClothingName);
						currentButton.setOnClickListener(this);
						
						scrollLayout.addView(currentItemView);
						
					}else if(splitClothingName[2].contains("?addmemo=")){
						View memoView = li.inflate(R.layout.custombutton04, null);

						LinearLayout memoButton = (LinearLayout) memoView.findViewById(R.id.customButton00);
						memoButton.setTag(splitClothingName);
						memoButton.setOnClickListener(this);
					
						//description
						TextView textView = (TextView) memoView.findViewById(R.id.TextView01);
						textView.setText(splitClothingName[0]);

						//update image icon
						iconView = (ImageView) memoView.findViewById(R.id.imageView2hme);
						iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
						iconView.setImageDrawable( iconDrawable );
						
						LinearLayout.LayoutParams mLP1 = (LinearLayout.LayoutParams) iconView.getLayoutParams();
						mLP1.setMargins(10, 2, 0, 0);
						
						//=========================================================================================================================================================
						scrollLayout.addView(memoView);
					//=========================================================================================================================================================
					}else{
						if(splitClothingName[2].contains("?gen2") || 
							splitClothingName[2].contains("?other1") || 
							splitClothingName[2].contains("?renungan") ||
							splitClothingName[2].contains("?gen3")
								){
								
								// Devotion and general rows show an HTML title and body from
								// fields 0 and 3 and plain field 5, with the background as the
								// click target.
								currentItemView = li.inflate(R.layout.custombutton17, null);
								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton04);
								/////////////////////////////////////////////////////////////////////////////////////////////////////////
								commentBackground = (LinearLayout) currentItemView.findViewById(R.id.bgRelCom);
								// The colours alternate on the reply's own index i, which restarts
								// at each page.
								commentBackground.setBackgroundColor((i % 2) == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF") );
								commentBackground.setTag(splitClothingName);
								commentBackground.setOnClickListener(this);	
								/////////////////////////////////////////////////////////////////////////////////////////////////////////
								
								TextView textView1 = (TextView) currentItemView.findViewById(R.id.TextView01);
								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								TextView textView3 = (TextView) currentItemView.findViewById(R.id.TextView08);
								
								textView1.setText(Html.fromHtml(splitClothingName[0]));
								textView2.setText(Html.fromHtml(splitClothingName[3]));
								textView3.setText(splitClothingName[5]);

								currentButton.setTag(splitClothingName);
								
								// send thumbnail
								if (splitClothingName[4].length() > 1){
									NetImageView profileImage = (NetImageView) currentItemView.findViewById(R.id.imageView1);
									boolean refreshButtonIsPressed = false;
									String displayMode = "roundBitmap";
									profileImage.loadImage(splitClothingName[4], refreshButtonIsPressed, displayMode);
								}

							scrollLayout.addView(currentItemView);
						}else{
							if(! splitClothingName[2].equalsIgnoreCase(".")){
						
								// Notification and chat lists record a read entry for every link
								// they list for the first time.
								if(requestURL.contains("viewactmine=")||requestURL.contains("viewchatmine=")||requestURL.contains("viewactminewb=")  ){
									common.openCacheDatabase(getApplicationContext());
									String ControlGetReadStat = common.getCacheValue("read" + splitClothingName[2]).value;
									if((ControlGetReadStat.trim().compareTo("") == 0) || (ControlGetReadStat.trim().compareTo("_NULL_") == 0)  ){
										common.saveCache("read" + splitClothingName[2], "", "0");
									}
									common.closeCacheDatabase();
								}
								
								// This nested chain picks the same layouts as populateList, except
								// for search results, which use custombutton17 here.
								if(requestURL.contains("viewcommentpic=")){
									currentItemView = li.inflate(R.layout.custombutton15, null);
								}else{
									if(requestURL.contains("viewactivity=")){
										currentItemView = li.inflate(R.layout.custombutton16, null);
									}else{
										if(requestURL.contains("viewmyfollower=")){
											currentItemView = li.inflate(R.layout.custombutton16b, null);
										}else{
											if(requestURL.contains("viewhisfollower=")){
												currentItemView = li.inflate(R.layout.custombutton16b, null);
											}else{
												if(requestURL.contains("viewcommenttweet=")){
													currentItemView = li.inflate(R.layout.custombutton15, null);
												}else{
													if(requestURL.contains("viewmybooks=")){
														currentItemView = li.inflate(R.layout.custombutton18b, null);
													}else{
														if(requestURL.contains("ViewlikeTweet=")){
															currentItemView = li.inflate(R.layout.custombutton16b, null);
														}else{
															if(requestURL.contains("viewactmine=")){
																currentItemView = li.inflate(R.layout.custombutton17, null);
															}else{
																if(requestURL.contains("viewchatmine=")){
																	currentItemView = li.inflate(R.layout.custombutton17, null);
																}else{
																	 if(requestURL.contains("viewactminewb=")){
																		 currentItemView = li.inflate(R.layout.custombutton17, null);
																	 }else{
																		 if(requestURL.contains("viewfiturlist=")){
																				currentItemView = li.inflate(R.layout.custombutton17, null);
																		 }else{
																			 if(requestURL.contains("viewsearchlist=")){
																					currentItemView = li.inflate(R.layout.custombutton17, null);
																			 }else{	
																				 if(requestURL.contains("viewmemolist=")){
																						currentItemView = li.inflate(R.layout.custombutton17, null);
																				 }else{
																					currentItemView = li.inflate(R.layout.custombutton6, null);	
																				 }
																			 }
																		 }
																	 }
																}
															}
														}
														
													}	
												}
											}
										}	
									}	
								}
								
								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton04);	
								
								/////////////////////////////////////////////////////////////////////////////////////////////////////////
								commentBackground = (LinearLayout) currentItemView.findViewById(R.id.bgRelCom);
								
								commentBackground.setBackgroundColor((i % 2) == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF") );
								commentBackground.setTag(splitClothingName);
								
								// Comment, follower and like lists get no click listener.
								// Favourite and search rows also get the long-press menu.
								if(requestURL.contains("viewcommentpic=")||
								   requestURL.contains("viewcommenttweet=")||
								   requestURL.contains("viewmyfollower=")  ||
								   requestURL.contains("viewhisfollower=") ||
							       requestURL.contains("ViewlikeTweet=") ){					
									
								}else{
									
									if(requestURL.contains("viewmemolist=")){
										commentBackground.setOnClickListener(this);
									}else{
										if(requestURL.contains("viewfiturlist=")){												
										commentBackground.setOnClickListener(this);
										registerForContextMenu(commentBackground);
										}else{
											if(requestURL.contains("viewsearchlist=")){												
												commentBackground.setOnClickListener(this);
												registerForContextMenu(commentBackground);
												}else{
												commentBackground.setOnClickListener(this);
												}
										}
									}
									
								}
								
								/////////////////////////////////////////////////////////////////////////////////////////////////////////
								
								TextView textView1 = (TextView) currentItemView.findViewById(R.id.TextView01);
								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								TextView textView3 = (TextView) currentItemView.findViewById(R.id.TextView08);
								
								textView1.setText(splitClothingName[0]);
								if(requestURL.contains("viewactivity=")  || 
								   requestURL.contains("viewcommentpic=") || 
								   requestURL.contains("viewcommenttweet=")||
								   requestURL.contains("viewmybooks=")  ||
								   requestURL.contains("ViewlikeTweet=") ){
									
									if(requestURL.contains("viewmyfollower=") || requestURL.contains("viewhisfollower=")){
										try {
											textView1.setText(splitClothingName[14]);
										} catch (Exception e) {
											
											textView1.setText(splitClothingName[0]);
										}
									}else{
										try {
											//percobaan text to html 
											textView1.setText(Html.fromHtml(splitClothingName[14]));
										} catch (Exception e) {
											textView1.setText(splitClothingName[0]);
										}
										
									}
									
									textView2.setVisibility(View.GONE);
									textView3.setVisibility(View.GONE);
								}else{
									// For these lists fields 0 and 5 are rendered as HTML and
									// field 6 as plain text. Notification lists reset the
									// notification count and badge, the chat list the inbox count.
									if(requestURL.contains("viewactmine=") || 
									   requestURL.contains("viewchatmine=") ||  
									   requestURL.contains("viewactminewb=") ||
									   requestURL.contains("viewfiturlist=") ||
									   requestURL.contains("viewsearchlist=") || 
									   requestURL.contains("viewmemolist=") ){
										//percobaan text to html	
										textView1.setText(Html.fromHtml(splitClothingName[0]));
										textView2.setText(Html.fromHtml(splitClothingName[5]));
										
										textView3.setText(splitClothingName[6]);
										
										currentButton.setTag(splitClothingName);
	
										if(requestURL.contains("viewactmine=") || requestURL.contains("viewactminewb=") ){
											common.openCacheDatabase(getApplicationContext());
											common.saveCache("notifCount", "0", "0");
											common.closeCacheDatabase();
											
											common.cancelNotification(getApplicationContext(),201507274);
											
											updateNotifBadge(0);
										}else{
											if(requestURL.contains("viewfiturlist=") ||
											   requestURL.contains("viewsearchlist=") || 
											   requestURL.contains("viewmemolist=") ){
												
											}else{
												common.openCacheDatabase(getApplicationContext());
												common.saveCache("inboxCount", "0", "0");
												common.closeCacheDatabase();
												
												common.cancelNotification(getApplicationContext(),201507275);
												
												updateInboxBadge(0);
											}
										}
									}else{
										textView1.setText(splitClothingName[0]);
										textView2.setText(splitClothingName[5]);
										
										textView3.setText(splitClothingName[6]);
									}					
								}

								// Tapping the avatar opens the user in field 19: ViewProfile when
								// the trimmed field equals the cached userid, ViewProfileOth
								// otherwise.
								if (splitClothingName[4].length() > 1){
									NetImageView profileImage = (NetImageView) currentItemView.findViewById(R.id.imageView1);
									boolean refreshButtonIsPressed = false;
									String displayMode = "roundBitmap";
									profileImage.loadImage(splitClothingName[4], refreshButtonIsPressed, displayMode);
									
									if(requestURL.contains("viewactmine=") || 
									   requestURL.contains("viewchatmine=") || 
									   requestURL.contains("ViewlikeTweet=")  ||
									   requestURL.contains("viewmyfollower=")  ||
									   requestURL.contains("viewhisfollower=") ||
									   requestURL.contains("viewactminewb=")  ||
									   requestURL.contains("viewmemolist=") ){
										
										profileImage.setOnClickListener(new View.OnClickListener() {
												@Override
											public void onClick(View v) {
											common.openCacheDatabase(getApplicationContext());
											String myUserID = common.getCacheValue("userid").value;
											common.closeCacheDatabase();
											String otherUserID = "";
											
											if(requestURL.contains("viewactmine=") || 
											   requestURL.contains("viewchatmine=") || 
											   requestURL.contains("viewactminewb=")||
											   requestURL.contains("viewmemolist=")	){
												otherUserID = splitClothingName[19];
											}else{
												if(requestURL.contains("ViewlikeTweet=")){
													otherUserID = splitClothingName[19];
												}else{
													if(requestURL.contains("viewmyfollower=") || 
													   requestURL.contains("viewhisfollower=")){
														otherUserID = splitClothingName[19];
													}
												}
											}									
							
												Intent intent;
												  if(!otherUserID.trim().equals(myUserID)){ 
													  intent = new Intent(getApplicationContext(),ViewProfileOth.class);	
												  }else{   
													  intent = new Intent(getApplicationContext(),ViewProfile.class);
												  }	
										
												intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + splitClothingName[19]);
												intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + splitClothingName[19]);
												
												intent.putExtra("intentLevel", navLevel + 1);
												intent.putExtra("backGroup", "," + backGroupBase + "," + common.joinStrings(splitClothingName, "|"));
												
												startActivity(intent);										
											}		
										});	
									}}
								
								// Activity rows show field 8 as a picture when it is longer than
								// one character. Follower, book and like lists hide that image.
								if(requestURL.contains("viewactivity=")){
									NetImageView activityImage = (NetImageView) currentItemView.findViewById(R.id.imageView2);
									if(splitClothingName[8].length() > 1){
										activityImage.loadImage(splitClothingName[8], false);
										activityImage.setVisibility(View.VISIBLE);
									}else{
										activityImage.setVisibility(View.GONE);
									}
								}else if(requestURL.contains("viewmyfollower=") || 
										   requestURL.contains("viewhisfollower=") || 
										   requestURL.contains("viewmybooks=") || 
										   requestURL.contains("ViewlikeTweet=")){
									NetImageView activityImage = (NetImageView) currentItemView.findViewById(R.id.imageView2);
									activityImage.setVisibility(View.GONE);
								}
								
								//GO BACK
								if(apiType.contains("JUSTGOBACK")){
									if(splitClothingName[1].equalsIgnoreCase("1")){
										Array.set(splitClothingName, 0, new String("JUSTGOBACK"));
										Array.set(splitClothingName, 1, new String(Integer.toString(i+1) ));
									}else{
										Array.set(splitClothingName, 0, new String("JUSTGOBACK"));
										Array.set(splitClothingName, 1, new String(Integer.toString(i+1) ));
									}	
								}
								
								scrollLayout.addView(currentItemView);
							}else{								
								
								// Empty-list placeholders match populateList: a grey dash for
								// comment and follower lists, "tidak ada data" for the rest.
								if(requestURL.contains("viewcommenttweet=") || 
								   requestURL.contains("viewmyfollower=") || 
								   requestURL.contains("viewhisfollower=")   ){
									
									View emptyView = li.inflate(R.layout.custombutton17c, null);
									
									TextView textView2 = (TextView) emptyView.findViewById(R.id.TextView02);
									textView2.setText("-");
									textView2.setTextColor(Color.parseColor("#666666"));
									
									scrollLayout.addView(emptyView);
								}else{
									View emptyView = li.inflate(R.layout.custombutton10, null);
								
									LinearLayout customBtn09 = (LinearLayout) emptyView.findViewById(R.id.customButton00);
									customBtn09.setTag(splitClothingName);
								
									//description
									TextView textView = (TextView) emptyView.findViewById(R.id.TextView01);
									textView.setText("tidak ada data");
									textView.setTextColor(Color.parseColor("#4B4F54"));
									
									//bottom imageview
									iconView = (ImageView) emptyView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_2);
									iconView.setImageDrawable( iconDrawable );

									scrollLayout.addView(emptyView);
								}
							}	
						}
					}		
				}			
			}
			
			// Same closing steps as populateList: paging listener, notification reopen with a
			// level-1 reset, overlay hidden, flash hook.
			try {
				FrameLayout layoutView = (FrameLayout) findViewById(R.id.content_frame);
				ScrollView scrollView = (ScrollView) layoutView.findViewById(R.id.scrollView1);
				scrollView.setOnTouchListener(this);
				
				if(reopenCode != null && reopenCode.length() > 0){
					common.cancelNotification(getApplicationContext(), Integer.parseInt(reopenCode));
					common.openCacheDatabase(getApplicationContext());
					
					if(reopenData.length() > 2){
						common.saveCache("getReopenData", reopenData, "0");
					}

					common.saveCache("finishUntilLevel", "1", "0");	
					common.closeCacheDatabase();

					onResume();	
				}
	
				loadingFrame.setVisibility(View.INVISIBLE);
				
				onFlashStateChanged();

			} catch (Exception e) {
				Log.e("HTTPCALLBACKERROR 222", e.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR 222 line", " line : " + e.getStackTrace()[0].getLineNumber());
			}

		} catch (Exception e) {
			// A failure anywhere while building is logged and finishes the activity.
			Log.e("HTTPCALLBACKERROR 111", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR 111 line", " line : " + e.getStackTrace()[0].getLineNumber());
			finish();
		}
	}


	/**
	 * Switches the camera torch. Turning it on opens the camera through openCamera. Turning it
	 * off stops the preview and releases the camera, and sets camera to null. A failure at any
	 * step is swallowed and leaves flashOn unchanged, so the hook is not called. Without flash
	 * support, only a toast is shown.
	 */
	public void toggleFlash() {
		if (!flashOn && hasFlash) {
			try {
				openCamera();
				// Parameters are fetched again here because openCamera skips its own fetch when a
				// camera is already open.
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParameters);
				// The preview is started after torch mode is set, and the off branch stops it
				// before releasing the camera.
				camera.startPreview();
				flashOn = true;	
				onFlashStateChanged();
			} catch (Exception e) {
			
			}
		} else if (flashOn && hasFlash){
			try {
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
				camera.stopPreview();
				camera.release();
				camera = null;
				flashOn = false;
				onFlashStateChanged();
			} catch (Exception e) {
			
			}
		}else{
			// The toast appears only when there is no flash hardware; when one of the camera steps
			// fails, nothing is shown.
			if(!hasFlash){
				Toast.makeText(getApplicationContext(), "Maaf, tidak ada fungsi flash", Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	/**
	 * Hook with an empty body. It is called after torch changes, after each populate, on resume,
	 * before the radio service starts and from the MANUAL broadcast.
	 */
	public void onFlashStateChanged() {

	}

	/**
	 * Turns the torch off without calling the hook; onStop uses it. It does nothing unless flashOn
	 * is set, and a failing step leaves flashOn true.
	 */
	public void turnOffFlash() {
		if (flashOn) {
			try {
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
				camera.stopPreview();
				camera.release();
				camera = null;
				flashOn = false;
			} catch (Exception e) {
			
			}
		}
	}
	
	
	/**
	 * Request code 1 completes the file chooser callback; codes 101 to 104 load the returned
	 * "params" URL into the web view on RESULT_OK. Other codes, including the 105 used for search,
	 * order and version screens, fall through unhandled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    if (requestCode == 1) {
	 
	        if (fileUploadCallback == null) {
	            return;
	        }
	        // A cancelled pick, or a result without an intent, passes null, which still completes
	        // the callback.
	        Uri result = (intent != null && resultCode == RESULT_OK) ? intent.getData() : null;
	        fileUploadCallback.onReceiveValue(result);
	        fileUploadCallback = null;
	    }else if(requestCode == 101){
	    	if (resultCode == RESULT_OK) 
	    	{ 
	    		String paramsX = intent.getStringExtra("params");
	    		webView.loadUrl(paramsX);
	        }
	    	
	    }else if(requestCode == 102){
	    	if (resultCode == RESULT_OK) 
	    	{ 
	    		String paramsX = intent.getStringExtra("params");
	    		webView.loadUrl(paramsX);
	        }
	    	
	    }else if(requestCode == 103){
	    	if (resultCode == RESULT_OK) 
	    	{ 
	    		String paramsX = intent.getStringExtra("params");
	    		webView.loadUrl(paramsX);
	        }
	    	
	    }else if(requestCode == 104){
	    	if (resultCode == RESULT_OK) 
	    	{ 
	    		String paramsX = intent.getStringExtra("params");
	    		webView.loadUrl(paramsX);
	        }
	    	
	    }
	}

    // The clicked view's tag holds the item's fields: [1] is the item type, [2] its URL.
    @Override
    public void onClick(View v) {
        // The cast happens before the try, so a view without a String[] tag, or a null view,
        // throws to the caller; onTouch wraps its calls for this reason.
        String[] tag = (String[]) v.getTag();

        try {
            String url = tag[2];
            String dialog = tag[1];
            // The spinner's tag works as a lock. The first click shows the spinner and tags it
            // moreButtonOnProgress; later clicks, including the repeated ones from onTouch, return
            // until a reply removes this row or an error clears the tag.
            if (url.contains("cpage=")) {
                ProgressBar progressMoreButton = (ProgressBar) v.findViewById(R.id.ProgressBar2);
                if (menuType.equals("textmenu") && progressMoreButton.getTag() == null) {
                    progressMoreButton.setVisibility(View.VISIBLE);
                    progressMoreButton.setTag("moreButtonOnProgress");
                    if (url.contains("viewsearchlist")) {
                        // The page number is whatever follows cpage=. For a link ending in
                        // &cpage=3, page 3 is read with the same search arguments as in onCreate.
                        String[] urlParsed = common.splitString(url, "cpage=");
                        common.openBibleDatabase(getApplicationContext());
                        String result = common.searchVerses(searchQuery, 10, Integer.parseInt(urlParsed[1]), pendingQuery);
                        common.closeBibleDatabase();
                        // An empty page leaves the spinner visible and tagged, so this row
                        // requests no further pages.
                        if (result.trim().equals("")) {
                            //Do nothing
                            return;
                        }
                        // The row's link is passed as the URL, so populateList takes its list
                        // branch and removes this next-page row before appending the new ones.
                        populateList(result, "text", url);
                    } else {
                        this.httpDispatcher.sendRequest(this, getApplicationContext(), common.cpgUrl
                                + url, false);
                        return;
                    }
                }
                return;
            } else {
                // Routing tests field 1 first and the link afterwards. Back rows carry their
                // position in field 1, so a position equal to a type code tested below is handled
                // by that type's branch before the JUSTGOBACK test is reached.
                if (dialog.equalsIgnoreCase("5")) {
                    if (url.contains("?searchartlist=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                        /* Intent.
                        Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivity(m);
                        return;
                    } else if (url.contains("?searchprodzlist=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                        /* Intent.
                        Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivity(m);
                        return;
                    } else if (url.contains("u_oth_id=")) {
                        // Other-user comment links of type 5 save finishUntilLevel 5 and finish,
                        // so resumed activities unwind the stack to level 5.
                        common.openCacheDatabase(getApplicationContext());
                        common.saveCache("finishUntilLevel", dialog, "0");
                        common.closeCacheDatabase();
                        finish();
                        return;
                    } else if (url.contains("?pricelistid=") || url.contains("?pricelist_mcid=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                        /* Intent.
                        Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivity(m);
                        return;
                    } else if (url.equals(".")) {
                        Toast.makeText(getApplicationContext(), "Maaf, data tidak ditemukan", Toast.LENGTH_LONG).show();
                        return;
                    } else if (url.contains("mtelpid=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                        /* Intent.
                        Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivity(m);
                        return;
                    } else {
                        // Any other type 5 link opens as a news detail one level deeper.
                        Intent m = new Intent(getBaseContext(), NewsDetail.class);
                        m.putExtra("requestURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivity(m);
                        return;
                    }
                } else if (dialog.equalsIgnoreCase("3")) {

                    // Field 5 of "0" means no data. When the tag has no field 5, an other1group=
                    // link unwinds to level 3 instead.
                    try {
                        if (tag[5].equalsIgnoreCase("0")) {
                            Toast.makeText(this, "data tidak ditemukan", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        if (url.contains("other1group=")) {
                            common.openCacheDatabase(getApplicationContext());
                            common.saveCache("finishUntilLevel", dialog, "0");
                            common.closeCacheDatabase();
                            finish();
                        }
                    }


                    return;
                } else if (dialog.equalsIgnoreCase("10")) {
                    // Type 10 dials field 2 directly with ACTION_CALL, which requires the call
                    // permission on the device.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + url));
                    startActivity(intent);
                    return;
                } else if (dialog.equalsIgnoreCase("14")) {
                    // Type 14: sub-category links open another list; all other links open a
                    // product list.
                    if (url.contains("?subcathz=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
						/* Intent.
						Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivity(m);
                        return;
                    } else {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), ProductList.class);
						/* Intent.
						Kirim URL nya ke ProductList*/
                        m.putExtra("requestURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivity(m);
                        return;
                    }
                } else if (dialog.equalsIgnoreCase("15")) {
                    if (url.contains("?cathzid=")) {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), ProductList.class);
		                /* Intent.
		                Kirim URL nya ke ProductList*/
                        m.putExtra("requestURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivity(m);
                    } else {
                        // Type 15 rows without a category link open field 6 as an external URL.
                        String urlyt = tag[6];
                        Intent i2 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlyt.trim()));
                        startActivity(i2);
                    }

                    return;
                } else if (dialog.equalsIgnoreCase("17")) {
                    Intent m = new Intent(getBaseContext(), workshopDetail.class);
       /* Intent.
       Kirim URL nya ke workshopDetail*/
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                    startActivity(m);
                    return;
                } else if (dialog.equalsIgnoreCase("34")) { //menu favorite

                    // Favourite verse: its position, the favourite flag and the verse text go into
                    // the cache before KitabList opens. The fields used reach index 19.
                    common.openCacheDatabase(getApplicationContext());
                    common.saveCache("testamentz", tag[10].trim(), "0");
                    common.saveCache("bookidz", tag[13].trim(), "0");//book id
                    common.saveCache("bookz", tag[19].trim(), "0");
                    common.saveCache("bookzShortz", tag[14].trim(), "0");//book short
                    common.saveCache("chapterz", tag[15].trim(), "0");
                    common.saveCache("versez", tag[16].trim(), "0");
                    common.saveCache("buttonON", "1", "0");
                    common.saveCache("flghighlighted", "0", "0");
                    common.saveCache("TempVerseHighlighted", "", "0");
                    common.saveCache("flgfromfavorite", "1", "0");
                    common.saveCache("txtfromfavorite", tag[5].trim(), "0");


                    common.closeCacheDatabase();
                    String url_new = "";
                    // detKitab and chapterz both take field 15. KitabList opens at the current
                    // level, not one deeper.
                    url_new = "bbappsa/?detKitab=" + tag[15].trim()
                            + "&bookidz=" + tag[13].trim()
                            + "&testamentzz=" + tag[11].trim()
                            + "&chapterz=" + tag[15].trim()
                            + "&maxchap=" + tag[17].trim()
                            + "&minchap=" + tag[18].trim()
                            + "&selverse=" + tag[16].trim();
                    Intent m = new Intent(getApplicationContext(), KitabList.class);
                    m.putExtra("overrideURL", common.cpgUrl
                            + url_new);
                    m.putExtra("requestURL", common.cpgUrl
                            + url_new);
                    m.putExtra("intentLevel", navLevel);

                    // Breadcrumb for the verse screen: a Favorite crumb, then a crumb labelled
                    // with field 5 whose type 34 and link lead back to this verse.
                    String grupfix = "Favorite|1|bbappsa/?viewfiturlist=|.|ic_1_01.png|res/st_bulletin_cpg.png,"
                            + tag[5].trim()
                            + "|34|"
                            + url_new
                            + "|.|ic_1_01.png|res/st_bulletin_cpg.png";
                    m.putExtra("backGroup", grupfix);
                    startActivity(m);
                    return;
                } else if (dialog.equalsIgnoreCase("35")) {
                    // Type 35 reads indices up to 12, so the tag needs at least 13 fields.
                    common.openCacheDatabase(getApplicationContext());
                    common.saveCache("testamentz", tag[10].trim(), "0");
                    common.saveCache("bookidz", tag[12].trim(), "0");//book id
                    common.saveCache("bookz", tag[5].trim(), "0");
                    common.saveCache("bookzShortz", tag[6].trim(), "0");//book short
                    common.saveCache("chapterz", tag[7].trim(), "0");
                    common.saveCache("versez", tag[10].trim(), "0");
                    common.saveCache("buttonON", "1", "0");
                    common.saveCache("flghighlighted", "0", "0");
                    common.saveCache("TempVerseHighlighted", "", "0");

                    common.closeCacheDatabase();
                    String url_new = "";
                    // Field 10 fills maxchap, minchap and selverse, and field 12 fills the book
                    // id.
                    url_new = "bbappsa/?detKitab=" + tag[7].trim()
                            + "&bookidz=" + tag[12].trim()
                            + "&testamentzz=" + tag[11].trim()
                            + "&chapterz=" + tag[7].trim()
                            + "&maxchap=" + tag[10].trim()
                            + "&minchap=" + tag[10].trim()
                            + "&selverse=" + tag[10].trim();
                    Intent m = new Intent(getApplicationContext(), KitabList.class);
                    m.putExtra("overrideURL", common.cpgUrl
                            + url_new);
                    m.putExtra("requestURL", common.cpgUrl
                            + url_new);
                    m.putExtra("intentLevel", navLevel);

                    // Breadcrumb: a Search crumb, then a type 35 crumb labelled "field 5 - field 7
                    // : field 8".
                    String grupfix = "Search|1|bbappsa/?viewsearchlist=|.|ic_1_01.png|res/st_bulletin_cpg.png,"
                            + tag[5].trim()
                            + " - " + tag[7].trim() + " : " + tag[8].trim()
                            + "|35|"
                            + url_new
                            + "|.|ic_1_01.png|res/st_bulletin_cpg.png";
                    m.putExtra("backGroup", grupfix);
                    startActivity(m);
                    return;
                } else if (url.contains("?flight=")) {
                    // The torch is toggled by a broadcast to the main activity, not directly in
                    // this class.
                    Intent toggleFlashIntent = new Intent();
                    toggleFlashIntent.setAction("com.bririren.christianpocketguide.CallToMainActivity");
                    toggleFlashIntent.putExtra("FLASHTOGGLE", true);
                    sendBroadcast(toggleFlashIntent);
                    return;
                } else if (url.contains("?menucompz=")) {
                    drawerLayout.openDrawer(drawerList);
                    return;
                } else if (tag[0].contains("JUSTGOBACK")) {
                    // Back row: its position becomes finishUntilLevel and this activity finishes.
                    // Each resumed activity above that level also finishes, and the one at that
                    // level resets the value. Example: from level 4, tapping the crumb at position
                    // 2 closes levels 4 and 3.
                    common.openCacheDatabase(getApplicationContext());
                    common.saveCache("finishUntilLevel", dialog, "0");
                    common.closeCacheDatabase();
                    finish();
                    return;
                } else if (url.contains("?searchart=")) {
                    Intent m = new Intent(getBaseContext().getApplicationContext(), SearchArt.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                    // Search, product search and order screens all start with request code 105.
                    startActivityForResult(m, 105);
                    return;
                } else if (url.contains("?searchprodz=")) {
                    Intent m = new Intent(getBaseContext().getApplicationContext(), SearchProd.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                    startActivityForResult(m, 105);
                    return;
                } else if (url.contains("?trackorderz=")) {
                    Intent m = new Intent(getBaseContext().getApplicationContext(), TrackOrd.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                    startActivityForResult(m, 105);
                    return;
                } else if (url.contains("?radioz=")) {
                    onFlashStateChanged();
                    // The flash hook runs just before the radio service starts.
                    startService(new Intent(getApplicationContext(), RadioService.class));
                    return;
                } else if (url.contains("?search=")) {
                    return;
                } else if (url.contains("?shwmenuz=")) {
                    drawerLayout.openDrawer(drawerList);
                } else if (url.contains("?todaysdealdm=")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.store.example/PromoHariIni"));
                    startActivity(intent);
                    return;
                } else if (url.contains("?newarrivaldm=")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.store.example/NewArrival"));
                    startActivity(intent);
                    return;
                } else if (url.contains("?calldm=")) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:08000000000"));
                    startActivity(intent);
                    return;
                } else if (url.contains("?emzdm=")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The mail body starts with the app version, OS release, brand and model,
                    // followed by a divider line.
                    String sbBuffer = common.version + "-" + android.os.Build.VERSION.RELEASE + "-"
                            + android.os.Build.BRAND.toString() + "-"
                            + android.os.Build.MODEL.toString() + "\n"
                            + "--------------" + "\n\n";
                    intent.setType("message/rfc822");
                    // A specific compose activity is targeted by package and class name. If it is
                    // not installed, startActivity throws and the catch shows the error toast.
                    intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "[store.example APPS] Komentar untuk store.example APPS (Android)");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@store.example"});
                    intent.putExtra(Intent.EXTRA_TEXT, sbBuffer);
                    startActivity(intent);
                    return;
                } else if (url.contains("?aboutdm=")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(common.cpgUrl + "help"));
                    startActivity(intent);
                    return;
                } else if (url.contains("?appsvers=")) {
                    Intent m = new Intent(getBaseContext().getApplicationContext(), AboutUsScreen.class);
                    m.putExtra("overrideURL", common.cpgUrl);
                    m.putExtra("requestURL", common.cpgUrl);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.cpgUrl);
                    startActivityForResult(m, 105);
                    return;
                } else if (url.contains("?advicedm=")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String sbBuffer = common.version + "-" + android.os.Build.VERSION.RELEASE + "-"
                            + android.os.Build.BRAND.toString() + "-"
                            + android.os.Build.MODEL.toString() + "\n"
                            + "--------------" + "\n\n";
                    intent.setType("message/rfc822");
                    intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "[store.example APPS] Komentar untuk store.example APPS (Android)");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@store.example"});
                    intent.putExtra(Intent.EXTRA_TEXT, sbBuffer);
                    startActivity(intent);
                    return;
                } else if (url.contains("?sharedm=")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Dapatkan Promo & Diskon Harian dari store.example dengan Aplikasi ini !");
                    intent.putExtra(Intent.EXTRA_TEXT, "store.example adalah eCommerce terdepan & terpercaya dengan motto \"Belanja Online Bebas Resiko\", dan berperingkat sebagai eCommerce produk gadget terbesar dan terlengkap, dengan testimoni fantastis dari para pelanggan.\n\nLangsung download aplikasinya di : http://androidapp.store.example\n\nDapatkan Promo & Diskon Harian dari store.example dengan Aplikasi ini !");
                    // The chooser lets the user pick which app shares the text.
                    intent = Intent.createChooser(intent, "Share via");
                    startActivity(intent);
                    return;
                } else if (url.contains("?addmemo=")) {


                    // Memo posting checks loginFlag. Users who are not logged in get a toast and
                    // the login form, both with request code 102.
                    if (loginFlag.compareTo("1") == 0) {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), PostMemo.class);
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("requestURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivityForResult(m, 102);
                    } else {
                        Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu",
                                Toast.LENGTH_LONG).show();

                        Intent m = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                        m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivityForResult(m, 102);

                    }
                    return;
                } else if (url.contains("?addcomment=")) {
                    return;
                } else if (url.contains("?addartikel=")) {

                    common.openCacheDatabase(getApplicationContext());
                    // Article posting checks the cached islogin flag rather than loginFlag.
                    String isLogin = common.getCacheValue("islogin").value;
                    common.closeCacheDatabase();

                    if (isLogin.compareTo("1") == 0) {

                        Intent m = new Intent(getBaseContext().getApplicationContext(), PostArticle.class);
                        m.putExtra("overrideURL", common.cpgUrl + "?insertprof=");
                        m.putExtra("requestURL", common.cpgUrl + "?insertprof=");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivityForResult(m, 102);

                    } else {
                        Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();

                        Intent m = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                        m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivityForResult(m, 102);

                    }
                    return;
                } else if (url.contains("?addtopic=")) {
                    return;
                } else if (url.contains("?viewactivity=")) {
                    try {
                        // Activity rows route by the code in field 15, with the target id in field
                        // 16, to picture details, picture comments or a profile. Unknown codes do
                        // nothing, and a short tag is caught and ignored.
                        if (tag[15].equals("302") || tag[15].equals("301")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), DetailCommunity3.class);
                            m.putExtra("intentLevel", navLevel + 1);
                            m.putExtra("iddetpic", tag[16]);
                            // These detail URLs are built on cpgAltUrl, not cpgUrl.
                            m.putExtra("overrideURL", common.cpgAltUrl + "bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16]);
                            m.putExtra("requestURL", common.cpgAltUrl + "bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16]);
                            // The crumb is built by hand with type 26 and the detail link, not
                            // from the row's own fields.
                            m.putExtra("backGroup", backGroupBase + "," + tag[0] + "|26|bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16] + "|.|ic_1_4.png");
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("402")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), KitabSearchList.class);
                            m.putExtra("overrideURL", common.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + tag[16] + "&typefg=2");
                            m.putExtra("requestURL", common.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + tag[16] + "&typefg=2");
                            m.putExtra("intentLevel", navLevel + 1);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("401")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), ViewProfileOth.class);
                            m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[16]);
                            m.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[16]);
                            m.putExtra("intentLevel", navLevel + 2);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("702") || tag[15].equals("701")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), ViewProfileOth.class);
                            m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[16]);
                            m.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[16]);
                            m.putExtra("intentLevel", navLevel + 2);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                            startActivityForResult(m, 102);
                        }
                        return;
                    } catch (Exception e) {

                        return;
                    }
                } else if (url.contains("?viewmemodet=")) {
                    try {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), DetailMemo.class);
                        m.putExtra("intentLevel", navLevel + 1);
                        // Memo detail uses field 3 as the memo id and passes this row's full link
                        // as requestURL2.
                        m.putExtra("iddetmemo", tag[3]); //id memo
                        m.putExtra("overrideURL", common.cpgAltUrl + "bbappsA/?viewmemodet=" + tag[3] + "&iddetpic=" + tag[3]);
                        m.putExtra("requestURL", common.cpgAltUrl + "bbappsA/?viewmemodet=" + tag[3] + "&iddetpic=" + tag[3]);
                        m.putExtra("requestURL2", common.cpgUrl + url);
                        m.putExtra("backGroup", backGroupBase + "," + tag[0] + "|36|bbappsA/?viewmemodet=" + tag[3] + "&iddetpic=" + tag[3] + "|.|ic_1_4.png");
                        startActivityForResult(m, 102);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else if (url.contains("?viewactminedet=")) {
                    try {
                        // Notification rows add tweet details (codes 904 to 907, id in field 18,
                        // label in field 20) and profiles (701, 702 and 801, id in field 19) to
                        // the activity routes.
                        if (tag[15].equals("302") || tag[15].equals("301")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), DetailCommunity3.class);
                            m.putExtra("intentLevel", navLevel + 1);
                            m.putExtra("iddetpic", tag[16]);
                            m.putExtra("overrideURL", common.cpgAltUrl + "bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16]);
                            m.putExtra("requestURL", common.cpgAltUrl + "bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16]);
                            m.putExtra("requestURL2", common.cpgUrl + url);
                            m.putExtra("backGroup", backGroupBase + "," + tag[0] + "|26|bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16] + "|.|ic_1_4.png");
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("402")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), KitabSearchList.class);
                            m.putExtra("overrideURL", common.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + tag[16] + "&typefg=2");
                            m.putExtra("requestURL", common.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + tag[16] + "&typefg=2");
                            m.putExtra("requestURL2", common.cpgUrl + url);
                            m.putExtra("intentLevel", navLevel + 1);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("906") || tag[15].equals("907") || tag[15].equals("904")
                                || tag[15].equals("905")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), DetailCommunity3.class);
                            m.putExtra("overrideURL", common.cpgAltUrl + "bbappsA/?ViewDetTweet=" + tag[18] + "&iddetpic=" + tag[18]);
                            m.putExtra("requestURL", common.cpgAltUrl + "bbappsA/?ViewDetTweet=" + tag[18] + "&iddetpic=" + tag[18]);
                            m.putExtra("requestURL2", common.cpgUrl + url);
                            m.putExtra("intentLevel", navLevel + 2);
                            m.putExtra("backGroup", backGroupBase + "," + tag[20] + "|26|bbappsA/?ViewDetTweet=" + tag[18] + "&iddetpic=" + tag[18] + "|.|ic_1_4.png");
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("702") || tag[15].equals("701") || tag[15].equals("801")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), ViewProfileOth.class);
                            m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[19]);
                            m.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[19]);
                            m.putExtra("requestURL3", common.cpgUrl + url);
                            m.putExtra("intentLevel", navLevel + 2);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                            startActivityForResult(m, 102);
                        }
                        return;
                    } catch (Exception e) {

                        return;
                    }
                } else if (url.contains("?viewchatminedet=")) {
                    try {
                        // Chat codes 1000 and 1001 open a chat with the user in field 19. The
                        // crumb is padded to eleven fields.
                        if (tag[15].equals("1000") || tag[15].equals("1001")) {
                            String toBcc = "" + tag[0];
                            Intent m = new Intent(getBaseContext().getApplicationContext(), ChatActivity.class);
                            m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?checkroomchat=yes&iduserto=" + tag[19]);
                            m.putExtra("requestURL", common.cpgUrl + url);
                            m.putExtra("intentLevel", navLevel + 1);
                            m.putExtra("backGroup", backGroupBase + "," + toBcc + "|28|bbappsa/?checkroomchat=yes&iduserto=" + tag[19] + "|.|.|.|.|.|.|0|1");
                            startActivityForResult(m, 102);
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else if (url.contains("?viewprofile=")) {

                    common.openCacheDatabase(getApplicationContext());
                    // A profile needs the cached islogin flag to equal 1; otherwise the login form
                    // opens.
                    String isLogin = common.getCacheValue("islogin").value;
                    common.closeCacheDatabase();

                    //check login dlu!
                    if (isLogin.compareTo("1") == 0) {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), ViewProfile.class);
                        m.putExtra("overrideURL", common.cpgUrl + "bbappsa/viewprofile");
                        m.putExtra("requestURL", common.cpgUrl + "bbappsa/viewprofile");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivityForResult(m, 102);

                    } else {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                        m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                        startActivityForResult(m, 102);

                    }
                    return;
                } else if (url.contains("?statidz=")) {
                    return; //no action
                } else if (url.contains("?cmmtid=")) { //buka view detail comment
                    Intent m = new Intent(getBaseContext(), DetailCommunity.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                    startActivity(m);
                    return;
                } else if (url.contains("cmmtnewsid=")) { //buka view detail news comment
                    Intent m = new Intent(getBaseContext(), DetailNewsComment.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                    startActivity(m);
                    return;
                } else if ((url.contains("?viewcomment=") && url.contains("userid=0"))
                        || (url.contains("?viewcomment=") && url.contains("u_oth_id"))) {
                    return;
                } else if (url.contains("?nearestWorkshop=") && nearestState == 0) {
                    // The location is read once. When it is unavailable, the settings alert is
                    // shown but the list still opens with 0.0 coordinates, and GPS is stopped
                    // right after the launch.
                    gpsTracker = new GPSTracker(KitabSearchList.this);

                    if (gpsTracker.canGetLocation()) {
                        latitude = (float) gpsTracker.getLatitude();
                        longitude = (float) gpsTracker.getLongitude();
                    } else {
                        gpsTracker.showSettingsAlert();
                    }

                    String urlBiara = common.cpgUrl + "bbappsA/?nearestWorkshop=&latitude=" + latitude + "&longitude=" + longitude;

                    Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                    /* Intent.
                    Kirim URL nya ke KitabSearchList*/
                    m.putExtra("overrideURL", urlBiara);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                    startActivity(m);

                    gpsTracker.stopUsingGPS();
                    return;
                } else if (dialog.equalsIgnoreCase("4W")) {
                    // 4W rows pass field 2 without the cpgUrl prefix as requestURL, so it has to
                    // be a full URL.
                    Intent m = new Intent(getBaseContext().getApplicationContext(), GeneralWebView.class);
                    m.putExtra("overrideURL", common.cpgUrl);
                    m.putExtra("requestURL", url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                    startActivity(m);
                    return;
                } else if (url.contains("?viewmyfollower=")) {
                    return;
                } else {
                    // Every other link opens another KitabSearchList one level deeper, with this
                    // row's fields joined by "|" appended to the breadcrumb.
                    Intent m = new Intent(getBaseContext(), KitabSearchList.class);
            			/* Intent.
            			Kirim URL nya ke KitabSearchList*/
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinStrings(tag, "|"));
                    startActivity(m);
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure while routing, such as a tag too short for the fields a branch reads,
            // shows a short error toast and is logged.
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            Log.e("Error hitbutton kitabsearchlist : ", e.getLocalizedMessage());
            Log.e("Error hitbutton kitabsearchlist line", " line : " + e.getStackTrace()[0].getLineNumber());
        }

    }


	/**
	 * Reads the extras, fixes the breadcrumb for known list pages, builds the header, sets up the
	 * web view and receiver, then fills the list from page 1 of a local verse search.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			
			super.onCreate(savedInstanceState);
			// The sync manager instance has to exist before onResume and onPause call
			// CookieSyncManager.getInstance.
			CookieSyncManager.createInstance(this);
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			
			reopenCode = getIntent().getStringExtra("notification");
			getIntent().getStringExtra("nContent");
			getIntent().getStringExtra("nDescription");
			reopenData = getIntent().getStringExtra("nURL");
			// navLevel is this activity's depth in the stack, 1 by default; onResume compares
			// finishUntilLevel with it.
			navLevel = getIntent().getIntExtra("intentLevel", 1);
			
			
			currentUrl = getIntent().getStringExtra("overrideURL");
			backGroupBase = getIntent().getStringExtra("backGroup");
			searchQuery = getIntent().getStringExtra("keyword");
			pendingQuery = getIntent().getStringExtra("sTestament");
			getIntent().getStringExtra("sTestamentL");
			getIntent().getStringExtra("sTestamentB");
			
			// A missing backGroup becomes empty. The list pages below replace it with a fixed
			// trail whatever was passed.
			if(backGroupBase == null){
				backGroupBase = "";
			}	
			if(currentUrl.contains("?viewactmine=")){
				backGroupBase = ",Notifikasi|1|bbappsa/?viewactmine=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewactminewb=")){
				backGroupBase = ",Notifikasi|1|bbappsa/?viewactminewb=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewchatmine=")){
				backGroupBase = ",Pesan|1|bbappsa/?viewchatmine=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewfiturlist=")){
				backGroupBase = ",Favorite|1|bbappsa/?viewfiturlist=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewsearchlist=")){
				// Search results get a two-crumb trail: Search, then "Search result : " followed
				// by the keyword. Example: the keyword love gives the crumbs Search and Search
				// result : love.
				backGroupBase = ",Search|1|bbappsa/?viewsearchlist=|.|ic_1_01.png|res/st_bulletin_cpg.png" + ",Search result : "+searchQuery+"|1|bbappsa/?viewsearchlist=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?viewmemolist=")){
				backGroupBase = ",Memo|1|bbappsa/?viewmemolist=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}else if(currentUrl.contains("?ViewlikeTweet=")){
				String a1 = "Member yang menyukai gambar";
				try{
					
					// Like lists take their title from the URL: a typetweet value containing Doa
					// selects the other title. A URL without typetweet= throws on the index, and
					// the catch keeps the default.
					String[] g1 = common.splitString(currentUrl, "typetweet=");
					if(g1[1].contains("Doa")){
						a1 = "Member yang mengaminkan doa";
					}
				}catch(Exception xc1){
				}
				
				backGroupBase = ","+a1+"|27|bbappsa/?ViewlikeTweet=&iddetpic=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}
			try{
			    requestUrl2 = getIntent().getStringExtra("requestURL2");
			    // The read marker key is "read" followed by the part of requestURL2 after cpgUrl.
			    if(requestUrl2 != null && !requestUrl2.trim().equals("") && !requestUrl2.trim().equals("_NULL_")){
			    	String sReadingResourceId="";
			    	if(requestUrl2.startsWith(common.cpgUrl)){
			    		sReadingResourceId = requestUrl2.substring(common.cpgUrl.length(), requestUrl2.length());
			    	}
			    	
			    	common.openCacheDatabase(getApplicationContext());
					common.saveCache("read"+sReadingResourceId, "0", "0");
					common.closeCacheDatabase();
			    }
			}catch (Exception e) {
			}
			
			setContentView(R.layout.kitabsearchlist);
			// Starts ServiceManager if it is not already running.
			if(!common.isServiceRunning(ServiceManager.class, getApplicationContext())){
		    	Intent intent1 = new Intent(getApplicationContext(), ServiceManager.class);
	    		getApplicationContext().startService(intent1);
		    }
			
			setupDrawer(savedInstanceState);
			
			LinearLayout headerViewLayout = (LinearLayout) findViewById(R.id.layoutHeader);
			LayoutInflater hInflater = LayoutInflater.from(getApplicationContext());
			// Header: the trail splits on commas into crumbs, and each crumb on "|" into fields,
			// field 0 being the label.
			final String[] headerParts1 = common.splitString(backGroupBase,",");
			String headerText = "";
			for(int i=0;i<headerParts1.length;i++){
				headerParts = common.splitString(headerParts1[i],"|");
				View vHeader = hInflater.inflate(R.layout.headerbutton2, null);
				
				String modHeader = (i < headerParts1.length-1) ? headerParts[0] + " > " : "<b>" + headerParts[0] + "</b>";
				headerText = headerText + modHeader;
				
				TextView textHome = (TextView) vHeader.findViewById(R.id.textHome);
				// The home link, shown only on the first crumb, unwinds to level 1.
				textHome.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						common.openCacheDatabase(getApplicationContext());
						common.saveCache("finishUntilLevel", "1", "0");
						common.closeCacheDatabase();
						onResume();
					}
				});
				textHome.setTextColor(Color.parseColor("#166665"));
				final int cIndex = i;
				TextView textviewH = (TextView) vHeader.findViewById(R.id.textviewH);
				textviewH.setText(headerParts[0]);
				textviewH.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						common.openCacheDatabase(getApplicationContext());
						// A crumb's target level counts back from this one. With navLevel 5 and
						// three crumbs, the first gives 5 - (2 - 0) = 3; the last gives 5, which
						// onResume treats as staying here.
						common.saveCache("finishUntilLevel", String.valueOf(navLevel-((headerParts1.length-1)-cIndex)), "0");
						common.closeCacheDatabase();
						onResume();
					}
				});
				textviewH.setTextColor(Color.parseColor("#166665"));
				if(i > headerParts1.length-1){
					ImageView triangleIndi = (ImageView) vHeader.findViewById(R.id.triangleIndi);
					triangleIndi.setVisibility(View.INVISIBLE);
				}
				if(i>0){
					textHome.setVisibility(View.GONE);
				}
				
				headerViewLayout.addView(vHeader);
				
				if(i == headerParts1.length-1){
					//add spacing
					Space marginSpace = new Space(getApplicationContext());
					marginSpace.setLayoutParams(new RelativeLayout.LayoutParams(common.dpToPx(getApplicationContext(), 10), RelativeLayout.LayoutParams.WRAP_CONTENT));
					headerViewLayout.addView(marginSpace);
				}
			}
			final HorizontalScrollView view = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// After 500 ms the header scrolls to its right end, so the newest crumb is visible
			// once the added views have been laid out.
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {               
			    	view.smoothScrollTo(view.getRight(), 0);
			    }
			 }, 500L);
			
			webView = (WebView) findViewById(R.id.webView01);
			
	        webView.setWebViewClient(new HelloWebViewClient());
	        webView.setWebChromeClient(new HelloWebChromeClient());    
	        webView.getSettings().setJavaScriptEnabled(true);      
	        webView.getSettings().setBuiltInZoomControls(true);
	        webView.getSettings().setDisplayZoomControls(false);
	        webView.getSettings().setSupportZoom(true);
	        // The user agent gets extra fields: a Base64- and URL-encoded device address from
	        // common, the display size and the app version.
	        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+";Android; VEELABSJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(common.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT))+"/"+common.getDisplayWidth(this)+"x"+common.getDisplayHeight(this)+"; Mobile;ver"+common.version+";");
	        
	        webView.getSettings().setLoadWithOverviewMode(true);
	        webView.getSettings().setUseWideViewPort(true);
	         // Taps give the web view focus so page inputs can receive typed text; returning false
	         // leaves the touch to the web view.
	         webView.setOnTouchListener(new View.OnTouchListener() {
			        @Override
			        public boolean onTouch(View v, MotionEvent ev) {
			            	
			            final int action = ev.getAction();
			            switch (action) {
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
	         //for show and hide
		    loadingFrame = (FrameLayout) findViewById(R.id.indi_upload);
			FrameLayout loadingFrameShadow = (FrameLayout) findViewById(R.id.indi_upload2);
			
			
			//create and register receiver
			fiturListReceiver = new KitabFiturListReceiver();
			// Registers for CallToKitabFiturList broadcasts; onDestroy unregisters this same
			// instance.
			registerReceiver(fiturListReceiver,
	                new IntentFilter("com.bririren.christianpocketguide.CallToKitabFiturList"));
			
			
			//default root url
			if(currentUrl == null){
				// Without an overrideURL this is the root page: a splash unless opened from a
				// notification or while the radio runs, cache flags reset, the registration URL
				// loaded, a MANUAL broadcast sent and flash support detected.
				if(reopenCode == null){
					if(!common.isServiceRunning(RadioService.class, getApplicationContext())){
						Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
				    	startActivity(intent);
					}
					
				}
				common.openCacheDatabase(getApplicationContext());
				// finishUntilLevel 0 means no unwinding is pending. getReopenData is cleared, and
				// radioIsON records whether the radio service is running.
				common.saveCache("finishUntilLevel", "0", "0");
				
				common.saveCache("getReopenData", "", "0");
				if(common.isServiceRunning(RadioService.class, getApplicationContext())){
					common.saveCache("radioIsON", "1", "0");
				}else{
					common.saveCache("radioIsON", "0", "0");
				}
				
				common.closeCacheDatabase();
				
				currentUrl = common.cpgUrl + "bbappsA/";
				
				webView.loadUrl(common.buildRegistrationUrl(getApplicationContext()));
				String kkklog = ""+common.buildRegistrationUrl(getApplicationContext());
				try{
					
					Intent intent = new Intent();
					intent.setAction("com.bririren.christianpocketguide.AlarmReceiver");
					intent.putExtra("MANUAL", true);
					sendBroadcast(intent);
				}catch (Exception cf3) {
				}
				hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH);
				flashEnabled = true;
			}
			
			try{
				LinearLayout viewlLayout = (LinearLayout) findViewById(R.id.viewlLayout);
				viewlLayout.setVisibility(View.VISIBLE);
					
		    		// Unless the URL names viewdashfollow, currentUrl becomes the alternate-host
		    		// dashboard URL. The rows themselves come from the local search below.
		    		if(!currentUrl.contains("viewdashfollow")){
		    			currentUrl = common.cpgAltUrl + "bbappsa/?viewdashpic=&sizem=yes";	
		    		}
		    		loadingFrame = (FrameLayout) findViewById(R.id.indi_upload);
		    		loadingFrame.setVisibility(View.GONE);
		    		    		
			    	//load data from the local database
		    		common.openBibleDatabase(getApplicationContext());
		    		// Page 1 of the results. onClick reads later pages using the page number taken
		    		// from the next-page link.
		    		String lResult = common.searchVerses(searchQuery, 10, 1, pendingQuery);
		    		common.closeBibleDatabase();
		    		
		    		// When there are no results, a toast is shown and the activity closes.
		    		if(lResult.trim().equals("")){
		    			Toast.makeText(getApplicationContext(), "data tidak ditemukan", Toast.LENGTH_LONG).show();
		    			this.finish();
		    		}else{
		    			// The URL passed ends with the keyword after viewsearchlist=, which sends
		    			// populateList to its list-page branch.
		    			populateList(lResult, "text", "bbappsa/?viewsearchlist="+searchQuery);
		    		}
		    		
			}catch (Exception e) {
				Log.e("Thumbnail Alun-alun : ", e.getLocalizedMessage());
				Log.e("Thumbnail Alun-alun 2221 line", " line : "+e.getStackTrace()[0].getLineNumber());
			}
	    
			
		}catch( Exception cuk ){
			Log.e("Main Activity : ", cuk.getLocalizedMessage());
			Log.e("Main Activity 2221 line", " line : "+cuk.getStackTrace()[0].getLineNumber());
		}
		
	}
	
	/**
	 * Handles the long-press menu of favourite and search rows. The row comes from
	 * commentBackground, which onCreateContextMenu set to the pressed view.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
	    

	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();

	    //check selected menu
	    final String[] tagz = (String[]) (commentBackground).getTag();

	    final String[] tagz2 = (String[]) (commentBackground).getTag();
	    
	    String notificationContent = tagz[5]+"  "+tagz[7]+" : "+tagz[8]+"\n"+tagz[9];
	    String notificationResourceId= tagz[8];
		
	    
	    if(menuItem.getTitle()=="menuju ayat favorite"){
	    	
	    	common.openCacheDatabase(getApplicationContext());
	    	common.saveCache("testamentz", tagz[10].trim(), "0");
			common.saveCache("bookidz", tagz[13].trim(), "0");
			common.saveCache("bookz", tagz[19].trim(), "0");
			common.saveCache("bookzShortz", tagz[14].trim(), "0");
			common.saveCache("chapterz", tagz[15].trim(), "0");
			common.saveCache("versez", tagz[16].trim(), "0");
			common.saveCache("buttonON", "1", "0");
			common.saveCache("flghighlighted", "0", "0");
			common.saveCache("TempVerseHighlighted", "", "0");
				
			common.closeCacheDatabase();
			// Opens KitabList at the chosen verse using the cached position; the breadcrumb is a
			// single Ayat Favorite crumb.
			String newQuery = "bbappsa/?detKitab="+tagz[13].trim()+"&bookidz="+tagz[13].trim()+"&testamentzz="+tagz[11].trim()+"&chapterz="+tagz[15].trim()+"&maxchap="+tagz[16].trim()+"&minchap="+tagz[17].trim()+"&selverse="+tagz[16].trim();
			
			Intent intent = new Intent(getApplicationContext(), KitabList.class);
			intent.putExtra("overrideURL", common.cpgUrl+newQuery);
			intent.putExtra("requestURL", common.cpgUrl+newQuery);
	    	
			intent.putExtra("intentLevel", navLevel);
			intent.putExtra("backGroup", ",Ayat Favorite|1|bbappsa/?viewfiturlist=|.|ic_1_01.png|res/st_bulletin_cpg.png");
	    	
	    	
	    	startActivity(intent);	    	
	    	
	    	return true;
	    }else if(menuItem.getTitle()=="delete ayat favorite"){
	    	
	    	// Deleting needs loginFlag to equal 1. Otherwise a toast is shown and the login form
	    	// opens with code 102.
	    	if(loginFlag.compareTo("1") == 0){
	    		
	    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.ic_launcher)
				.setMessage("apakah Anda ingin mendelete ayat favorite ?\n")
				.setPositiveButton("Ya",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						
						int vsbReading = Integer.parseInt(tagz2[20].trim());
						int vsbReading2 = Integer.parseInt(tagz2[21].trim());
						
						//clear the cached highlight of every verse in the range
						while(vsbReading <= vsbReading2){
							
							// One key per verse: "bible-" followed by fields 11, 13 and 15 and the
							// verse number. Example: fields 20 and 21 of "3" and "5" reset three
							// keys, for verses 3, 4 and 5.
							String sReadingResourceId = "bible-"+tagz2[11].trim()+"-"+tagz2[13].trim()+"-"+tagz2[15].trim()+"-"+vsbReading;
							
							common.openCacheDatabase(getApplicationContext());
							common.saveCache(sReadingResourceId, "0", "0");
							common.closeCacheDatabase();
							vsbReading = vsbReading + 1;
						}
						// The server delete uses field 3 as the highlight id. The local keys have
						// already been reset before this request, whatever it returns.
						String requestUrl3 = common.cpgUrl + "bbappsa/?delhighlighted=yes&highlightedid="+tagz2[3];
						
						
						InetTrigger impboT = new InetTrigger(getApplicationContext(), requestUrl3, true);
                		impboT.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

							@Override
							public void onLoaded(String responseText, String urlName, String urlCode) {
								if(!responseText.equals("_ERROR_")){
									
									String responseText2 = new String(Base64.decode(responseText, Base64.DEFAULT));
									
									// The reply is Base64 text of "|"-separated fields. Field 1 is
									// shown as the message whichever value field 2 has, and then
									// the list closes.
									String[] rdata = common.splitString(responseText2, "|");
									
									if(rdata[2].trim().equals("1")){
										
										Toast.makeText(getApplicationContext(), rdata[1], Toast.LENGTH_SHORT).show();
									}else{
										
										Toast.makeText(getApplicationContext(), rdata[1], Toast.LENGTH_SHORT).show();
									}
									finish();
								}else{
									
									// A failed request keeps the list open, so the user can try
									// the long-press again.
									Toast.makeText(getApplicationContext(), "Gagal menghapus.", Toast.LENGTH_SHORT).show();
								}
							}
                    	});
                		
                		impboT.startLoad();
					}
				});
				alertDialogBuilder.setNegativeButton("Tidak", 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// just close the dialog box and do nothing
					}
				});
				
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				
				// show  alert
				alertDialog.show();
				
							
	    	}else{
	    		
	    		// The literal 1 is the value of Toast.LENGTH_LONG.
	    		Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", 1).show();
	    		
	    		Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
	    		intent.putExtra("overrideURL", common.cpgUrl+"bbappsa/?login=");
	    		intent.putExtra("requestURL", common.cpgUrl+"bbappsa/?login=");
	    		intent.putExtra("intentLevel", navLevel+1);
	    		startActivityForResult(intent, 102);
	    		
	    		
	    	}
		    return true;
	    }
	    
	    return false;
	}
	
	/**
	 * Remembers the pressed row for onContextItemSelected and offers one item, delete ayat
	 * favorite, using the view's id as the item id.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    commentBackground = (LinearLayout) v;

	    menu.setHeaderTitle("Alkitab CPG");
	    menu.add(0, v.getId(), 0, "delete ayat favorite");//groupId, itemId, order, title
	  }
	
	
	/**
	 * Unregisters the receiver from onCreate before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(fiturListReceiver);
		System.gc();
		super.onDestroy();
		
	}
	
	/**
	 * Web view client: picks the cache mode by connectivity, stops media, and routes links by host
	 * and file extension.
	 */
	private class HelloWebViewClient extends WebViewClient {
		
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			if(common.isNetworkConnected(getApplicationContext())==true)
			{				 
			    // Online loads use the normal cache policy; offline loads prefer cached copies and
			    // fall back to the network.
			    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			}
			else
			{				
			   view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			
			super.onPageStarted(view, url, favicon);			
			releasePlayer(mediaPlayer);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			releasePlayer(mediaPlayer);
			busy = true;
			
			// Links containing cpgUrl stay in the app: .mp4 goes to an external video player, .mid
			// and .mp3 to the dispatcher, anything else loads in this view. Other hosts open in
			// the default browser. The extension test is lowercased, so .MP3 matches too.
			if(url.contains(common.cpgUrl))
			{
				if(url.toLowerCase().endsWith(".mp4"))
				{
					Uri intentUri = Uri.parse(url);
					 Intent intent = new Intent();
				     intent.setAction(Intent.ACTION_VIEW);
				     intent.setDataAndType(intentUri, "video/*");
				     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				     startActivity(intent);
	
					return true;
				}
				else
				if(url.toLowerCase().endsWith(".mid"))
				{
					httpDispatcher.sendRequest(KitabSearchList.this, getApplicationContext(), url, false);
	
					return true;
				}
				else
				if(url.toLowerCase().endsWith(".mp3"))
				{
					httpDispatcher.sendRequest(KitabSearchList.this, getApplicationContext(), url, false);
	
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
				Intent i = new Intent(Intent.ACTION_VIEW);        
				i.setData(Uri.parse(url));
				startActivity(i);
				return true;
			}
		}
		@Override    
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);	        	        
	    }				
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {  
				  // A load error blanks the page twice, through view and through the webView
				  // field, and clears busy.
				  String summary = ""; 
				  view.loadData(summary, "text/html", "UTF-8");  
				  
				  busy = false;
				  webView.loadData(summary, "text/html; charset=UTF-8", null); 
				  
				  super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	/**
	 * Chrome client that shows JavaScript alerts and confirms as native dialogs. Every dialog path
	 * calls confirm or cancel on the result, which the page's script waits for.
	 */
	private class HelloWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		    new AlertDialog.Builder(KitabSearchList.this)
		        .setTitle(R.string.app_name)
		        .setMessage(message)
		        .setPositiveButton(android.R.string.ok,
		                new AlertDialog.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        result.confirm();
		                    }
		                })
		        .setCancelable(false)
		        .create()
		        .show();
		    return true;
		    };

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

		    new AlertDialog.Builder(KitabSearchList.this)
		        .setTitle(R.string.app_name)
		        .setMessage(message)
		        .setPositiveButton(android.R.string.ok,
		                new AlertDialog.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        result.confirm();
		                    }
		                })
		        .setNegativeButton(android.R.string.cancel,
		                new AlertDialog.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        result.cancel();
		                    }
		                })
		        .setOnCancelListener(new DialogInterface.OnCancelListener() {
		                    public void onCancel(DialogInterface dialog) {
		                        result.cancel();
		                    }
		                })
		        .create()
		        .show();

		    return true;
		};
		
		
	}

	/**
	 * Spinner selection. The spinner's tag holds "|"-joined rows; a row whose link is not "."
	 * opens another list one level deeper, with that row appended to the trail.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) 
	{
		String[] etp = (String[]) parent.getTag();
		String[] etps = common.splitString(etp[position], "|");

		try
		{
			if(etps[2].equals(".")==false)
			{
				Intent j = new Intent(getBaseContext(), KitabSearchList.class);
				String urlOverrides = common.cpgUrl + etps[2];  
				
				j.putExtra("overrideURL", urlOverrides);
				j.putExtra("intentLevel", navLevel + 1);
				j.putExtra("backGroup", backGroupBase + "," + etp[position]);
				
				startActivity(j);
			}
		}
		catch (Exception e)
		{
			Toast.makeText(this, "errorspinner", Toast.LENGTH_SHORT).show();	
		}
			
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Adapter that styles spinner rows from objects. The constructor passes no context or items to
	 * ArrayAdapter, so context, objects and activity must be set before the spinner draws.
	 */
	private class SpinnerAdapter extends ArrayAdapter<String> {
		Context context;
		String[] objects;
		KitabSearchList activity;

    protected SpinnerAdapter() {
		super(null, 0);
	}
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; only a null convertView inflates a new simple_spinner_item.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(objects[position]);  
        
        tv.setTextColor(Color.parseColor("#555555"));
        // Drop-down rows are 35 dp high with 7 dp padding on the left, top and bottom, in grey 16
        // sp text.
        tv.setHeight(activity.common.dpToPx(activity.getApplicationContext(), 35));
        tv.setTextSize(16);
        tv.setTop(activity.common.dpToPx(activity.getApplicationContext(), 7));
        tv.setPadding(activity.common.dpToPx(activity.getApplicationContext(), 7), 
        		activity.common.dpToPx(activity.getApplicationContext(), 7),
        		0,         		
        		activity.common.dpToPx(activity.getApplicationContext(), 7));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(objects[position]);
        
        // The closed spinner shows the same grey 16 sp text without the drop-down sizing.
        tv.setTextColor(Color.parseColor("#555555"));
        tv.setTextSize(16);
        
        return convertView;
    }
	}
	/**
	 * On each resume: unwinds to finishUntilLevel if one is set, reopens one saved entry from
	 * getReopenData, restarts cookie sync and sets firstLoad from the page type.
	 */
	protected void onResume() 
	{		
		try
		{
			onFlashStateChanged();
			
						
			drawerAdapter.notifyDataSetChanged();	            
			String gdr = "";
			
			common.openCacheDatabase(getApplicationContext());
            
			int finishUntilLevel = 0;
			
			try
            {
            	// A missing or non-numeric value leaves the level at 0, which means no unwinding.
            	finishUntilLevel = Integer.parseInt(common.getCacheValue("finishUntilLevel").value);
            }
            catch (Exception invalidSaving) {
            	
            }            
            common.closeCacheDatabase();
            
		
			// Example: finishUntilLevel 2 finishes activities at level 3 and above as each one
			// resumes; the one at level 2 resets the value to 0 and stays. super.onResume is still
			// called before returning.
			if(finishUntilLevel > 0)
			{
				if(finishUntilLevel < navLevel)
				{
					finish();
					super.onResume();
					return;
				}
				else if(finishUntilLevel == navLevel)
				{
					common.openCacheDatabase(getApplicationContext());
					common.saveCache("finishUntilLevel", "0", "0");
					common.closeCacheDatabase();				
				}
				
			}
			
			String str = "";
			try
			{
				
				common.openCacheDatabase(getApplicationContext());
				String getDataToReopen = common.getCacheValue("getReopenData").value;
				
			    // getReopenData is a comma-separated queue of "|"-joined rows. The first becomes
			    // str; the rest, joined again with commas, is saved back when str is opened.
			    // Example: "A,B,C" opens A and leaves "B,C".
			    String[] recentString = common.splitString(getDataToReopen, ",");    		    
			    
			    common.closeCacheDatabase();
				str = recentString[0];
				
			    if(recentString.length > 1)
			    {
			    	for(int vx=1;vx<recentString.length;vx++)
			    	{
			    		gdr += recentString[vx];
			    		
			    		if(vx < (recentString.length - 1))
			    		gdr +=  ",";
			    	}
			    }
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			
			// Only entries whose text contains ./ or bbappsa/ are opened. ./ in field 2 is
			// rewritten to bbappsa/ both in the URL and in the appended crumb.
			if(str.contains("./") || str.contains("bbappsa/"))
			{
				
				Intent j;
				
				// Entries for the androidapp2 host open ProductCategory with field 2 as a full
				// URL. Others are prefixed with cpgUrl and open ProductCategory for cathz links,
				// or another KitabSearchList otherwise.
				if(str.contains("http://androidapp2.store.example"))
				{
					
					j = new Intent(getBaseContext(), ProductCategory.class);
					
					String[] suni = common.splitString(str, "|");
					
					String urlOverrides = suni[2];  
					urlOverrides = urlOverrides.replace("./", "bbappsa/");
					suni[2] = urlOverrides;
					
					j.putExtra("overrideURL", urlOverrides);					
					j.putExtra("intentLevel", navLevel + 1);
					
					String dineDom = common.joinStrings(suni, "|");
					j.putExtra("backGroup", backGroupBase + "," + dineDom);
					
					common.openCacheDatabase(getApplicationContext());
					common.saveCache("getReopenData", gdr, "0");
					common.closeCacheDatabase();
				}
				else
				{			
					if(str.contains("bbappsa/?cathz="))
						j = new Intent(getBaseContext(), ProductCategory.class);					
					else
						j = new Intent(getBaseContext(), KitabSearchList.class);					
					
					String[] suni = common.splitString(str, "|");  
					
					String urlOverrides = suni[2];
					urlOverrides = urlOverrides.replace("./", "bbappsa/");
					suni[2] = urlOverrides;
					urlOverrides = common.cpgUrl + urlOverrides;  
					
					j.putExtra("overrideURL", urlOverrides); 				
					j.putExtra("intentLevel", navLevel + 1);
					
					String search = common.joinStrings(suni, "|");
					j.putExtra("backGroup", backGroupBase + "," + search); 
								
					common.openCacheDatabase(getApplicationContext());
					common.saveCache("getReopenData", gdr, "0");
					common.closeCacheDatabase();      
					      
				} 
				
				startActivity(j);
				
			} else
			if(str.equals("EXIT"))
				this.finish();
					
			// Cookie sync restarts here and is stopped again in onPause.
			CookieSyncManager.getInstance().startSync();

			// firstLoad is false for the comment, dashboard, follower, like, favourite, search and
			// memo pages and true otherwise; it gates the MANUAL broadcast's hook.
			if(currentUrl.contains("?viewcomment")==true ||
					currentUrl.contains("?viewdashstatus2")==true ||
					currentUrl.contains("?viewcommentpic")==true ||
					currentUrl.contains("?viewcommenttweet")==true ||
					currentUrl.contains("?viewactivity")==true ||
					currentUrl.contains("?viewmyfollower")==true ||
					currentUrl.contains("?viewhisfollower")==true ||
					currentUrl.contains("?viewmybooks")==true ||				
					currentUrl.contains("?ViewlikeTweet")==true ||
					currentUrl.contains("?viewfiturlist")==true || 				
					currentUrl.contains("?viewsearchlist")==true ||
					currentUrl.contains("?viewmemolist")==true)   
		   	{    	
				firstLoad = false;
			}
   	
			else
				firstLoad = true;		
			
			super.onResume();
		} catch (Exception e)
		{	
			Log.e("ONRESUMEERROR_2" ,  e.getLocalizedMessage());
			Log.e("ONRESUME 2221 line" ,  " line : " + e.getStackTrace()[0].getLineNumber());
		}
	}

	@Override
	protected void onPause() {
    	// Cookie sync pauses while the activity is in the background.
    	CookieSyncManager.getInstance().stopSync();        	  
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		// Leaving the screen stops media, clears firstLoad, turns the torch off when it was on,
		// and stops GPS; the catch covers a tracker that was never made.
		releasePlayer(mediaPlayer);
		firstLoad = false;
		
		super.onStop();
		
		if(flashEnabled==true && flashOn == true)
		turnOffFlash();
		
		try {
			gpsTracker.stopUsingGPS();
		} catch(Exception exxx)
		{
			
		}
		
	}


	/**
	 * Paging trigger, run on every touch event. Example: a view 800 px high over 3000 px of rows,
	 * scrolled to 1900, leaves 1100, which is under 1200, so the next-page row is clicked. Both
	 * next-button ids are tried; a missing one makes onClick throw, and the catch swallows it.
	 */
	@Override
	public boolean onTouch(View viewBase, MotionEvent m) {
		LinearLayout layout = (LinearLayout) viewBase.findViewById(R.id.scrollLayout);
		
		try {
	
			int topDetector = viewBase.getScrollY();
			int fullLength = layout.getHeight();
			
			// Scrolled near the bottom: trigger the "next" button
			if ((fullLength - topDetector) < (viewBase.getHeight() + (viewBase.getHeight()/2))) {
				currentButton = (LinearLayout) viewBase.findViewById(R.id.nextButton01);
				onClick(currentButton);
			}
	
		} catch (Exception ido) {}
		
		try {
	
			int topDetector = viewBase.getScrollY();
			int fullLength = layout.getHeight();
			
			if ((fullLength - topDetector) < (viewBase.getHeight() + (viewBase.getHeight()/2))) {
				currentButton = (LinearLayout) viewBase.findViewById(R.id.nextButton02);
				onClick(currentButton);
			}
	
		} catch (Exception ido) {}
		
		// Returning false lets the scroll view handle the touch and scroll as usual.
		return false;
	}
	
	/**
	 * Text changes are left to the SearchView's default handling.
	 */
	@Override
	public boolean onQueryTextChange(String query) {
		return false;
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		drawerLayout.f(drawerList);
		
		// toggleSoftInput switches the keyboard's visibility, so it hides an open keyboard and
		// shows a closed one. Returning false keeps the default submit handling.
		InputMethodManager imm = (InputMethodManager) getSystemService(
				  Context.INPUT_METHOD_SERVICE);
	
		imm.toggleSoftInput(
		   InputMethodManager.SHOW_IMPLICIT, 0);
		
		return false;
	}
	
	
	/**
	 * Back key: stops media. If the drawer layout's D returns true for drawerList, f is called on
	 * it and the key is consumed; otherwise the activity finishes. Back is always consumed, and
	 * other keys return false.
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)){
	    	
	    	releasePlayer(mediaPlayer);
	        
	    	if(drawerLayout.D(drawerList))
        	{
        		drawerLayout.f(drawerList);
        		
        		return true;
        	}
	        
	    	finish();
	    	
	        return true; 
	    }	

		return false;
	}
}
