package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends ActivityTemplate implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {
    WebView webView;
    String currentUrl;
    LinearLayout itemButton;
    GPSTracker gpsTracker;
	private CommonLibrary commonLibrary7 = new CommonLibrary();
	private boolean cameraReady;
	private boolean autoRefresh = true;
	private boolean flashToggleEnabled = false, flashOn = false;
    private URLHTTPDispatcher urlDispatcher;
	private PostURLHTTPDispatcher postDispatcher;
	private MainActivityReceiver receiver;
    String notification = "";
	MediaPlayer mediaPlayer = null;
	private int loadCount = 0;
	
	
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			releasePlayer(MainActivity.this.mediaPlayer);
			cameraReady = true;

			// Only URLs under cpgUrl stay in the app. Everything else is handed to another app
			// through ACTION_VIEW.
			if (url.startsWith(commonLibrary7.cpgUrl)) {

				// if its a video, open with the video player
				if (url.toLowerCase().endsWith(".mp4")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/*");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);

					// For mid files, use the internal player
				} else if (url.toLowerCase().endsWith(".mid")) {
					urlDispatcher.dispatch(MainActivity.this, getApplicationContext(), url, false);

				} else if (url.toLowerCase().endsWith(".mp3")) {
					urlDispatcher.dispatch(MainActivity.this, getApplicationContext(), url, false);

				} else {
					view.loadUrl(url);
				}
			} else {
				// Otherwise, launch an Intent to handle the URL (Internet
				// Browser or something).
				startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			}

			// Always returning true means the WebView never navigates on its own. In-app pages
			// load only through the explicit loadUrl above.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			// On a load error the page is blanked and cameraReady is cleared.
			view.loadData("", "text/html", "UTF-8");

			cameraReady = false;
			webView.loadData("", "text/html; charset=UTF-8", null);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// When offline, cached content is used even if stale, so pages seen before still open.
			if (commonLibrary7.isNetworkConnected(getApplicationContext())) {
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}

			super.onPageStarted(view, url, favicon);

			releasePlayer(MainActivity.this.mediaPlayer);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	private class HelloWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(MainActivity.this).setTitle(R.string.app_name).setMessage(message)
					.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// The JsResult must be resolved, or the page's script stays blocked.
							// The dialog is not cancelable, so OK is the only way out.
							result.confirm();
						}
					}).setCancelable(false).create().show();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(MainActivity.this).setTitle(R.string.app_name).setMessage(message)
					.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).create().show();
			// Returning true tells the WebView this dialog handles the result through confirm or
			// cancel.
			return true;
		}

	}

	public class MainActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
            try {
                // MANUAL only refreshes the list items. REFRESHLIST reloads the page.
                if (intent.getBooleanExtra("MANUAL", false)) {
				if (autoRefresh) updateListItems();
			}
			else if (intent.getBooleanExtra("REFRESHLIST", false)){
				if (autoRefresh) reloadPage();
				// These pages reload on REFRESHLIST even when autoRefresh is off.
				if (currentUrl.contains("?viewcomment")
					|| currentUrl.contains("?viewmyfollower")
					|| currentUrl.contains("?viewhisfollower")
					|| currentUrl.contains("?viewactivity")
					|| currentUrl.contains("?viewcommentpic")
					|| currentUrl.contains("?viewcommenttweet")
					|| currentUrl.contains("?viewdashstatus2")
					|| currentUrl.contains("?viewmybooks")
					|| currentUrl.contains("?ViewlikeTweet")
					|| currentUrl.contains("?viewactmine")
					|| currentUrl.contains("?viewchatmine")
					|| currentUrl.contains("?viewactminewb")
					|| currentUrl.contains("?viewlikenews")
					) {
					reloadPage();
				}
            }
            else if (intent.getBooleanExtra("FLASHTOGGLE", false) && flashToggleEnabled) {
                toggleFlash();
            }
            } catch (Exception e) { }
        }
    }


	@Override
	protected void onDestroy() {
        // The receiver must have been registered earlier; unregisterReceiver throws
        // IllegalArgumentException otherwise.
        unregisterReceiver(receiver);
        System.gc();
        super.onDestroy();
    }


	private class SpinnerAdapter extends ArrayAdapter<String> {
        Context context;
        String[] items;
        MainActivity activity;

        @Override
        public View getDropDownView(int position, View convertView,
                        ViewGroup parent) {
                if (convertView == null) {
                        LayoutInflater inflator = LayoutInflater.from(context);
                        convertView = inflator.inflate(
                                        android.R.layout.simple_spinner_item, parent, false);
                }

                final TextView t1 = (TextView) convertView
                                .findViewById(android.R.id.text1);
                t1.setText(items[position]);
                
                t1.setTextColor(Color.parseColor("#555555"));
                // Drop-down rows are 35dp high with 7dp padding on every side except the right,
                // converted to pixels for the device.
                t1.setHeight(activity.commonLibrary7.dpToPx(activity.getApplicationContext(),35));
                t1.setTextSize(16);                
                t1.setTop(activity.commonLibrary7.dpToPx(activity.getApplicationContext(), 7));

                t1.setPadding(
                		activity.commonLibrary7.dpToPx(activity.getApplicationContext(),7), 
                		activity.commonLibrary7.dpToPx(activity.getApplicationContext(),7), 
                		0, 
                		activity.commonLibrary7.dpToPx(activity.getApplicationContext(),7));
                	
                return convertView;
        }

        protected SpinnerAdapter() {
                super(null, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        convertView = inflater.inflate(
                                        android.R.layout.simple_spinner_item, parent, false);
                }

                final TextView textview = (TextView) convertView
                                .findViewById(android.R.id.text1);
                textview.setText(items[position]);
                textview.setTextColor(Color.parseColor("#555555"));
                textview.setTextSize(16);

                return convertView;
        }
	}	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long viewid) {
		// The parent's tag must be a String[] of "|"-separated entries. A third field of "." means
		// no navigation. An entry with fewer than three fields raises an exception and shows the
		// toast.
		String[] p = (String[])parent.getTag(); 
		String[] str = commonLibrary7.splitString(p[pos], "|");
		try {
			if (!str[2].equals(".")){
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				intent.putExtra("overrideURL", commonLibrary7.cpgUrl + str[2]);
				intent.putExtra("intentLevel", navLevel + 1);
				// The selected entry is appended to the back group, and the new activity sits one
				// navLevel deeper.
				intent.putExtra("backGroup", backGroupBase + "," + p[pos]);
				startActivity(intent);
			} 
		} catch (Exception e) {
				Toast.makeText(this, "errorspinner", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	releasePlayer(this.mediaPlayer);
        	// Back closes an open drawer first. Only a second press finishes the activity.
        	if (drawerLayout.isDrawerOpen(drawerList)) { 
                drawerLayout.closeDrawer(drawerList);
                return true;
            }
                finish(); 
            return true; 
        }
        return false;
    }		

	@Override
	protected void onPause() {
		// Cookie syncing stops on pause and restarts near the end of onResume.
		CookieSyncManager.getInstance().stopSync();

		super.onPause();
	}
	
	@Override
	protected void onResume() {
        try {
		    updateListItems();
		    drawerAdapter.notifyDataSetChanged();
		    String s = "";
			
		    if (currentUrl.startsWith(commonLibrary7.cpgUrl))
			    s = currentUrl.substring(commonLibrary7.cpgUrl.length(), currentUrl.length());
	        
		    if (s.contains("?ainfo=")
				    || s.contains("?other1=")) {
		
			    // For ?ainfo= and ?other1= pages, the read marker is saved only while loadCount is
			    // 0. All other pages save it on every resume.
			    if (loadCount == 0) {
				    commonLibrary7.openCacheDatabase(getApplicationContext());
				    commonLibrary7.saveCache("read" + s, "0", "0");
				    commonLibrary7.closeCacheDatabase();
			    }
	
		    } else {
			    commonLibrary7.openCacheDatabase(getApplicationContext());
			    commonLibrary7.saveCache("read" + s, "0", "0");
			    commonLibrary7.closeCacheDatabase();
	        }	
	
		    CacheSerializable cacheSerializable;
		    int finishUntilLevel = 0;
		    commonLibrary7.openCacheDatabase(getApplicationContext());
		    try { 
			    cacheSerializable = commonLibrary7.getCacheValue("finishUntilLevel");
			    // A missing entry or a value that is not a number leaves finishUntilLevel at 0,
			    // which means nothing is closed.
			    finishUntilLevel = Integer.parseInt(cacheSerializable.value);
		    } catch (Exception e) {
		    }
		    commonLibrary7.closeCacheDatabase();

		    if(finishUntilLevel > 0) {

			    // Every activity deeper than finishUntilLevel closes itself on resume. The
			    // activity at exactly that level resets the marker to 0 so the closing stops
			    // there.
			    if (finishUntilLevel < this.navLevel) {
				    finish();
				    // super.onResume() must still run before the early return, because Android
				    // requires it from every onResume.
				    super.onResume();
				    return;
			    } else if (finishUntilLevel == this.navLevel) {
				    commonLibrary7.openCacheDatabase(getApplicationContext());
				    commonLibrary7.saveCache("finishUntilLevel", "0", "0");
				    commonLibrary7.closeCacheDatabase();    
			    }
		    }
	
            String getReopenData = "";
            String backGroup = "";

            try {
                commonLibrary7.openCacheDatabase(getApplicationContext());

                // the first entry is the page to reopen, the rest its back group
                String str[] = commonLibrary7.splitString(commonLibrary7.getCacheValue("getReopenData").value, ",");
                commonLibrary7.closeCacheDatabase();

                getReopenData = str[0];

                // For "p,g1,g2" this gives getReopenData "p" and backGroup "g1,g2". With a single
                // entry, backGroup stays empty.
                if (str.length > 1) {
                    for (int i = 1; i < str.length; i++) {

                        backGroup += str[i];

                        if (i < (str.length - 1))
                            backGroup += ",";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (getReopenData.contains("./") ||
                    getReopenData.contains("bbappsa/")) {

                Intent intent;

                if (getReopenData.contains("http://androidapp2.store.example")) {

                    intent = new Intent(getBaseContext(), ProductCategory.class);

                    String[] str = commonLibrary7.splitString(getReopenData, "|");
                    // The third "|" field is the target path. Any "./" prefix becomes "bbappsa/"
                    // before it is used as the URL.
                    str[2] = str[2].replace("./", "bbappsa/");

                    // In this branch the third field is used as the URL exactly as stored, with no
                    // cpgUrl prefix.
                    intent.putExtra("overrideURL", str[2]);

                    intent.putExtra("intentLevel", navLevel + 1);
                    intent.putExtra("backGroup", backGroupBase + "," + commonLibrary7.joinStrings(str, "|"));

                    commonLibrary7.openCacheDatabase(getApplicationContext());
                    // Store only the remaining back group, so each resume down the chain pops one
                    // entry until nothing is left to reopen.
                    commonLibrary7.saveCache("getReopenData", backGroup, "0");
                    commonLibrary7.closeCacheDatabase();

                } else {

                    if (getReopenData.contains("bbappsa/?cathz=")) {
                        intent = new Intent(getBaseContext(), ProductCategory.class);
                    } else {
                        intent = new Intent(getBaseContext(), MainActivity.class);
                    }

                    String[] str = commonLibrary7.splitString(getReopenData, "|");
                    str[2] = str[2].replace("./", "bbappsa/");

                    // Here the path is relative and gets cpgUrl prepended.
                    intent.putExtra("overrideURL", commonLibrary7.cpgUrl + str[2]);
                    intent.putExtra("intentLevel", navLevel + 1);
                    intent.putExtra("backGroup", backGroupBase + "," + commonLibrary7.joinStrings(str, "|"));

                    commonLibrary7.openCacheDatabase(getApplicationContext());
                    // Same pop as the other branch: the reopened page's own entry is dropped
                    // before the next resume reads the cache.
                    commonLibrary7.saveCache("getReopenData", backGroup, "0");
                    commonLibrary7.closeCacheDatabase();
                }

                startActivity(intent);

            } else if (getReopenData.equals("EXIT")) {
                finish();
            }

            CookieSyncManager.getInstance().startSync();

            // autoRefresh is turned off for these pages. The receiver reloads them through its own
            // URL list instead.
            if (currentUrl.contains("?viewcomment")
                    || currentUrl.contains("?viewdashstatus2")
                    || currentUrl.contains("?viewcommentpic")
                    || currentUrl.contains("?viewcommenttweet")
                    || currentUrl.contains("?viewactivity")
                    || currentUrl.contains("?viewmyfollower")
                    || currentUrl.contains("?viewhisfollower")
                    || currentUrl.contains("?viewmybooks")
                    || currentUrl.contains("?ViewlikeTweet")
                    || currentUrl.contains("?viewlikenews")
                    ) {

                autoRefresh = false;

            } else {
                autoRefresh = true;
            }
		    super.onResume();
        } catch (Exception e) {
            Log.e("ONRESUMEERROR_2", e.getLocalizedMessage());
            Log.e("ONRESUME 2221 line", " line : " +  e.getStackTrace()[0].getLineNumber() );
        }
	}
	
	@Override
	protected void onStop() {
		releasePlayer(this.mediaPlayer);
		
		autoRefresh = false;
		super.onStop();
        // The flash is switched off on stop only if the toggle is enabled and the flash is on.
        if (flashToggleEnabled && flashOn) {

            turnOffFlash();

        }
        try {
            // An exception here, for example from a null gpsTracker, is ignored so onStop can
            // finish.
            gpsTracker.stopUsingGPS();
        } catch (Exception e) {
        }

    }
	
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		drawerLayout.closeDrawer(drawerList);
		((InputMethodManager) getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);			
		// Returning false leaves the default SearchView submit handling in place.
		return false;
	}		

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LinearLayout ls = (LinearLayout)v.findViewById(R.id.scrollLayout);
		try {
			// Fires when less than 1.5 view heights of content remain below the scroll position.
			// For content 2000, scroll 600 and view 1000: 1400 < 1500, so it fires.
			if (ls.getHeight() - v.getScrollY() < v.getHeight() + v.getHeight() / 2) {
				itemButton = (LinearLayout)v.findViewById(R.id.nextButton01);
				onClick(itemButton);
			}
		} catch (Exception e) {
		}
		// Each button has its own try, so a missing nextButton01 does not stop nextButton02.
		try {
			if (ls.getHeight() - v.getScrollY() < v.getHeight() + v.getHeight() / 2) {
				itemButton = (LinearLayout)v.findViewById(R.id.nextButton02);
				onClick(itemButton);
			}
		} catch (Exception e) {
		}

		// Returning false lets the view go on handling the touch, so scrolling still works.
		return false;
	}

}
