/*
 * Builds a home screen from rows sent by the server and hosts two WebViews, then routes taps into
 * the app's other screens. loadPage asks URLHTTPDispatcher for overrideUrl. HTTPRequestCallback
 * decodes the Base64 reply into banners, category grids and headers, or plays audio when the
 * request URL ends in .mid or .mp3. Screens coordinate through two cache keys. Clicks and
 * notifications write getReopenData and finishUntilLevel. onResume then either finishes this
 * screen when it sits deeper than the stored level, or opens the first queued entry. A broadcast
 * receiver lets other components refresh the rows, push the read flag to the page or toggle the
 * camera torch; only the root instance (initialized) acts on the torch.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own listener: search submits close the drawer, clicks on row views route navigation,
 * touches drive paging, and spinner selections open a MainActivity list.
 */
public class HomeActivity extends ActivityTemplate implements SearchView.OnQueryTextListener,
												 View.OnClickListener,
												 View.OnTouchListener,
												 AdapterView.OnItemSelectedListener {
			
	/**
	 * Recreated by each loadPage. onClick and HelloWebViewClient reuse the latest one for paging
	 * and audio requests, which relies on refreshList having run in onCreate.
	 */
	private URLHTTPDispatcher dispatcher;

	/**
	 * Visible page (R.id.webMain). Its links are routed by HelloWebViewMainClient, and its script
	 * receives the read flag in notifyWebFinished.
	 */
	WebView mainWebView;
	/**
	 * Row source for this screen, taken from the overrideURL extra. It is null on a root launch,
	 * where onCreate sets it to the home path under cpgUrl before refreshList uses it.
	 */
	String overrideUrl;
	private CommonLibrary c = new CommonLibrary();
	/**
	 * Progress overlay shown by loadPage and hidden again when HTTPRequestCallback runs.
	 */
	FrameLayout fUploadIndi;

	/**
	 * Cleared by either client's onReceivedError. While it is false, the back key finishes the
	 * activity instead of stepping back in mainWebView history.
	 */
	private boolean bPageLoaded = true;	
	/**
	 * Gates broadcast-driven refreshes: onStop clears it, and onResume sets it again except on
	 * ?viewcomment pages.
	 */
	private boolean autoRefresh=true;
	/**
	 * Set only on a root launch, meaning no overrideURL extra. Only then does the receiver honor
	 * FLASHTOGGLE and onStop release the camera.
	 */
	private boolean initialized=false;
	/**
	 * Tells toggleFlash, releaseCamera and onStop whether the camera is currently held for the
	 * torch.
	 */
	private boolean torchIsON=false;
	       
	/**
	 * notification is the notification id, later read with Integer.parseInt; notificationUrl is
	 * the entry to reopen. Both come from the launching intent, and an empty or null id means
	 * there is nothing to handle.
	 */
	String notification="",notificationUrl="";
	/**
	 * Player created by playMedia. It is stopped on back, on page start, on link taps and in
	 * onStop.
	 */
	MediaPlayer mediaPlayer=null;
	
	LinearLayout nextButton;
	
	private int loadCount=0;
	/**
	 * pageLevel decides whether onResume marks ?ainfo= and ?other1= pages read. notifyWebFinished
	 * sets it to 0 when loadCount is 0 and then resets loadCount.
	 */
	private int pageLevel=0;
	
	private HomeActivityReceiver receiver;
	
	private CookieManager cookieManager;
	
	/**
	 * Held open only while the torch is on. openCamera fills it; toggleFlash and releaseCamera
	 * release it and set it back to null.
	 */
	public Camera camera;
	public Camera.Parameters cameraParams;
	
	/**
	 * Only the "textmenu" mode lets onClick request the next page of rows.
	 */
	private String menuType="textmenu";
	
	/**
	 * Set from FEATURE_CAMERA_FLASH on a root launch only. Elsewhere it stays false, so
	 * toggleFlash just shows a toast.
	 */
	private boolean hasFlash=false;
	 
	/**
	 * Draws spinner entries from items as gray 16sp text. context, items and ca must be assigned
	 * before the spinner draws, since both views read them.
	 */
	private class SpinnerAdapter extends ArrayAdapter<String> {
		Context context;
		String[] items;
		HomeActivity ca;
		protected SpinnerAdapter(){
			super(null, 0);
		}
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is passed in, and inflates the platform spinner
			// item only on first use.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
			}
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setTextColor(Color.parseColor("#555555"));
			// Drop-down rows get a fixed 35dp height and 7dp top, left and bottom padding, each
			// converted to pixels through c.dpToPx for the screen density.
			tv.setHeight(ca.c.dpToPx(ca.getApplicationContext(), 35));
			tv.setTextSize(16);
			tv.setTop(ca.c.dpToPx(ca.getApplicationContext(), 7));
			tv.setPadding(ca.c.dpToPx(ca.getApplicationContext(), 7),ca.c.dpToPx(ca.getApplicationContext(), 7), 0,ca.c.dpToPx(ca.getApplicationContext(), 7));
			
			return convertView;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
			}
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setTextColor(Color.parseColor("#555555"));
			tv.setTextSize(16);
			return convertView;
		}			
	}
	
	/**
	 * Shows the progress overlay and sends a fresh request for overrideUrl. The reply comes back
	 * through HTTPRequestCallback, which hides the overlay again.
	 */
	private void loadPage(Boolean prepare){
		fUploadIndi.setVisibility(View.VISIBLE);
		dispatcher=new URLHTTPDispatcher();
		dispatcher.sendRequest(this,
			getApplicationContext(),
			overrideUrl,
			false);
	}
	
	@Override
	public boolean onQueryTextChange(String arg0) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String arg0) {
		drawerLayout.closeDrawer(drawerList);
		
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);	
		return false;
	}
	
	@Override
	protected void onPause() {
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}
	
	/**
	 * Opens the camera only when none is held. A RuntimeException from Camera.open leaves camera
	 * null, and toggleFlash then fails into its catch with the torch still off.
	 */
	public void openCamera(){
		if (camera==null){
			try {           
		        camera = Camera.open();
		        cameraParams = camera.getParameters();
		    } catch (RuntimeException e) {
		    }
		}
	}
	
	@Override
	public void HTTPRequestCallback(String content, String contentType, String requestUrl) {
		try{
			fUploadIndi.setVisibility(View.GONE);
			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
			new ArrayList<Object>();
			// Clearing the tag lets onClick send the paging request again, because it only
			// requests while the spinner has no tag.
			if (content.equals("_ERROR_") && requestUrl.contains("&cpage=")){
				ProgressBar moreProgress = (ProgressBar) scrollLayout.findViewWithTag("moreButtonOnProgress");
				moreProgress.setVisibility(View.INVISIBLE);
				moreProgress.setTag(null);
				return;
			}
			if (contentType.contains("text")){
				// A logout reply blanks every cached profile key, then sets finishUntilLevel to 1
				// so that onResume unwinds the screens deeper than the root.
				if (requestUrl.contains("?logout=")){
					c.openCacheDatabase(getApplicationContext());
					c.saveCache("islogin", "","0");
					c.saveCache("userid", "","0");
					c.saveCache("namauser", "","0");
					c.saveCache("membersince", "","0");
					c.saveCache("email", "","0");
					c.saveCache("phonenumber", "","0");
					c.saveCache("datebirth", "","0");
					c.saveCache("monthbirth", "","0");
					c.saveCache("yearbirth", "","0");
					c.saveCache("thumbads", "","0");
					c.saveCache("statprofz", "","0");
					c.saveCache("dcoin", "","0");
					c.closeCacheDatabase();
					c.openCacheDatabase(getApplicationContext());
					c.saveCache("finishUntilLevel", "1","0");
					c.closeCacheDatabase();
					// Runs the resume logic at once, so the unwinding and the drawer refresh
					// happen without waiting for a lifecycle change; the dialog's OK runs it
					// again.
					onResume();
					drawerAdapter.notifyDataSetChanged();
					new String(Base64.decode(content, Base64.DEFAULT));
					new AlertDialog.Builder(this)
						.setTitle(R.string.app_name)
						.setMessage("Berhasil Logout")
						.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which) 
								{
									HomeActivity.this.onResume();
								}
							})
						.setCancelable(false)
						.create()
						.show();
					fUploadIndi.setVisibility(View.GONE);
				}
				else{
					// rows are separated by "," and the fields of a row by "|"
					String decoded = new String(Base64.decode(content, Base64.DEFAULT));
					// Field 0 is the title, field 1 the row type and field 2 a path under cpgUrl.
					// Only types B1, C1 and 1 add views; every other row is skipped.
					String[] rows = c.splitString(decoded, ",");
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
					for (int i = 0; i < rows.length; i++){
						final String[] cols = c.splitString(rows[i], "|");
						Space space;
						// A B1 row loads a RollBanner from field 2. Both banner branches then add
						// the same 13dp white spacer after it.
						if (cols[1].equals("B1")){
							RollBanner banner = new RollBanner(getApplicationContext());
							banner.requestPage(c.cpgUrl+cols[2], this.navLevel, false);
							scrollLayout.addView(banner);
							if (cols[2].contains("banner16")){
								space = new Space(getApplicationContext());
								space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, c.dpToPx(getApplicationContext(), 13)));
								space.setBackgroundColor(Color.parseColor("#Ffffff"));
							}
							else{
								space = new Space(getApplicationContext());
								space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, c.dpToPx(getApplicationContext(), 13)));
								space.setBackgroundColor(Color.parseColor("#Ffffff"));
							}
						}
						else if (cols[1].equals("C1")){
							// A C1 row inflates a titled grid that loads field 2 and hides its
							// spinner once GridViewCat1 reports loaded. Its More link opens
							// ProductCategory for field 4.
							View category = inflater.inflate(R.layout.category_list, null);
							((TextView) category.findViewById(R.id.textTitle)).setText(cols[0]);
							TextView moreText = (TextView) category.findViewById(R.id.textMore);
							final String moreUrl = cols[4];
							// The whole row, rejoined with "|", is appended to backGroupBase as
							// the next screen's breadcrumb, one level deeper.
							final String backGroupItem = c.joinStrings(cols, "|");
							moreText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(getBaseContext(),ProductCategory.class);
									i.putExtra("overrideURL", c.cpgUrl+moreUrl);
									i.putExtra("intentLevel", HomeActivity.this.navLevel + 1 );
									i.putExtra("backGroup", HomeActivity.this.backGroupBase+ "," + backGroupItem);
									startActivity(i);
								}
							});
							final ProgressBar categoryPreloader = (ProgressBar) category.findViewById(R.id.categoryPreloader);
							GridViewCat1 gridViewCat = (GridViewCat1) category.findViewById(R.id.gridViewCat);
							gridViewCat.setOnGridViewURLLoadedEventListener(new GridViewCat1.OnGridViewURLLoadedEventListener() {
								@Override
								public void onLoaded() {
									categoryPreloader.setVisibility(View.GONE);
								}
							});
							gridViewCat.loadUrlReplace(c.cpgUrl+cols[2], false);
							scrollLayout.addView(category);
							space = new Space(getApplicationContext());
							space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, c.dpToPx(getApplicationContext(), 13)));
							space.setBackgroundColor(Color.parseColor("#Ffffff"));
						}
						else{
							// A type 1 row becomes a header. The three known titles get click
							// handlers that queue a screen in getReopenData, set finishUntilLevel
							// to 1 and call onResume; the root screen then opens the queued entry.
							if (cols[1].equals("1")){
								View header = inflater.inflate(R.layout.bar_banner01, null);
								LinearLayout headerLayout = (LinearLayout) header.findViewById(R.id.headerLayout);
								TextView title = (TextView) header.findViewById(R.id.textTitle);
								if (cols[0].equals("Category")){
									Space topSpace = new Space(getApplicationContext());
									topSpace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, c.dpToPx(getApplicationContext(), 13)));
									topSpace.setBackgroundColor(Color.parseColor("#Ffffff"));
									scrollLayout.addView(topSpace);
									title.setText(cols[0]);
									header.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											c.openCacheDatabase(getApplicationContext());
											c.saveCache("getReopenData", "Lihat Kategori Produk|1|bbappsa/?cathz=|.|ic_1_09.png|res/st_cath.png","0");
											c.saveCache("finishUntilLevel", "1","0");
											c.closeCacheDatabase();
											HomeActivity.this.onResume();
										}
									});
								}
								else if (cols[0].equals("Berita dan Info")){
									final String readUrl = cols[2];
									title.setText(cols[0]);
									header.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											c.openCacheDatabase(getApplicationContext());
											// Stores "0" under "read" plus the header's path, the
											// same key format that onResume writes and
											// notifyWebFinished reads.
											c.saveCache("read"+readUrl, "0","0");
											c.closeCacheDatabase();
											c.openCacheDatabase(getApplicationContext());
											c.saveCache("getReopenData", "Blog|1|bbappsa/?ainfo=|.|ic_1_03.png|res/st_newcorn.png","0");
											c.saveCache("finishUntilLevel", "1","0");
											c.closeCacheDatabase();
											HomeActivity.this.onResume();
										}
									});
								}
								else if (cols[0].equals("Blog")){
									final String readUrl = cols[2];
									title.setText(cols[0]);
									header.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											c.openCacheDatabase(getApplicationContext());
											c.saveCache("read"+readUrl, "0","0");
											c.closeCacheDatabase();
											c.openCacheDatabase(getApplicationContext());
											c.saveCache("getReopenData", "Blog|1|bbappsa/?ainfo=|.|ic_1_03.png|res/st_newcorn.png","0");
											c.saveCache("finishUntilLevel", "1","0");
											c.closeCacheDatabase();
											HomeActivity.this.onResume();
										}
									});
								}
								// The row's fields are kept as the tag of the header layout, the
								// same field array that onClick reads from a view's tag.
								headerLayout.setTag(cols);
								scrollLayout.addView(header);
								if (cols[0].equals("Blog")){
									Space bottomSpace = new Space(getApplicationContext());
									bottomSpace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, c.dpToPx(getApplicationContext(), 13)));
									bottomSpace.setBackgroundColor(Color.parseColor("#Ffffff"));
									scrollLayout.addView(bottomSpace);
								}
							}
							// Header rows add their own spacing, and unknown rows add nothing, so
							// continue skips the shared spacer below.
							continue;
						}
						// Only B1 and C1 rows reach this line and get their 13dp spacer.
						scrollLayout.addView(space);
					}
					// A 20dp spacer closes the list after the last row.
					Space endSpace = new Space(getApplicationContext());
					endSpace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, c.dpToPx(getApplicationContext(), 20)));
					endSpace.setBackgroundColor(Color.parseColor("#Ffffff"));
					scrollLayout.addView(endSpace);
					// A pending notification is handled once the rows have loaded. It is
					// cancelled, its URL is queued when longer than 2 characters, and onResume
					// opens it. Clearing notification keeps a later reply from repeating this.
					if (notification!=null && notification.length()>0){
						c.cancelNotification(getApplicationContext(), Integer.parseInt(notification));
						notification="";
						c.openCacheDatabase(getApplicationContext());
						if (notificationUrl.length() > 2){ 
							c.saveCache("getReopenData", notificationUrl,"0");
						}
						c.saveCache("finishUntilLevel", "1","0");
						c.closeCacheDatabase();
						onResume();
					}
				}
			}
			else if (contentType.contains("_ERROR_")){
				return;
			}
			else if (requestUrl.toLowerCase().endsWith(".mid") || requestUrl.toLowerCase().endsWith(".mp3")){
				playMedia(content);
			}
		}
		catch(Exception ex){
			finish();
		}
	}
	
	/**
	 * Plays the MIDI or MP3 body fetched for an audio link. MediaPlayer reads it from a cache
	 * file; the stream is closed once the player has taken its descriptor.
	 */
	private void playMedia(String content) {
		FileInputStream fis = null;
		try {
			// Every play overwrites the same cache file, mid.mid, whether the body is MIDI or MP3.
			File mediaFile = new File(getCacheDir(), "mid.mid");
			FileOutputStream out = new FileOutputStream(mediaFile);
			out.write(Base64.decode(content, Base64.DEFAULT));
			out.close();
			PlaybackCompletionListener onCompletion = new PlaybackCompletionListener();
			PlaybackErrorListener onError = new PlaybackErrorListener();
			// Both listeners need the activity to stop the player and the stream to close it.
			onCompletion.ca = onError.ca = this;
			onCompletion.fis = onError.fis = fis = new FileInputStream(mediaFile);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener());
			mediaPlayer.setOnCompletionListener(onCompletion);
			mediaPlayer.setOnErrorListener(onError);
			mediaPlayer.setDataSource(onCompletion.fis.getFD());
			// Prepares in the background; PlaybackPreparedListener starts playback once
			// preparation ends.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// A failure while writing or setting up goes to stopPlayer, which ignores any error,
			// including a null player.
			stopPlayer(mediaPlayer);
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Pushes the cached read flag of the ?ainfo= page into mainWebView by calling the page's
	 * on_webfinished script. It sends 0 when the flag is "0", sends 1 for any other value except
	 * "_NULL_", and sends nothing for "_NULL_". Runs after each mainWebView page finishes, on
	 * MANUAL broadcasts, after a torch change and at the start of onResume.
	 */
	public void notifyWebFinished(){
		try {
			c.openCacheDatabase(getApplicationContext());
			String strShowRadio = c.getCacheValue("readbbappsa/?ainfo=").value;
			c.closeCacheDatabase();
			if (strShowRadio.equals("0")){
				mainWebView.loadUrl("javascript:on_webfinished(0)");		
			}
			else if (!strShowRadio.equals("_NULL_")){
				mainWebView.loadUrl("javascript:on_webfinished(1)");	
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// pageLevel drops to 0 only when no load was counted; loadCount then restarts at 0 in
		// every case.
		if (loadCount > 0) {
			pageLevel += 0;
		}
		else if (loadCount == 0){
			pageLevel = 0;
		}		
		loadCount = 0;		
	}
	
	/**
	 * Switches the torch on by holding the camera, or off by releasing it, then refreshes the page
	 * state through notifyWebFinished. Without a flash unit it only shows a toast and returns,
	 * skipping that refresh.
	 */
	public void toggleFlash(){
		if (!torchIsON && hasFlash){
			try{
				openCamera();
				// If openCamera failed, camera is still null here, and the catch below returns
				// with torchIsON left false.
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);  
				camera.setParameters(cameraParams);
				camera.startPreview();
				torchIsON=true;
			}
			catch(Exception ex){
				if (camera!=null){
					camera.release();
					camera=null;
				}
				return;
			}
		}
		else if (torchIsON && hasFlash){
			try{
				// Switching off releases the camera entirely, so the next toggle opens it again.
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_OFF);  
				camera.setParameters(cameraParams);
				camera.stopPreview();
				camera.release();
				camera=null;
				torchIsON=false;
			}
			catch(Exception ex){
				return;
			}
		}
		else {
			if (!hasFlash){
				Toast.makeText(getApplicationContext(), "Maaf, tidak ada fungsi flash", Toast.LENGTH_LONG).show();
			}
			return;
		}
		try{
			notifyWebFinished();
		}
		catch(Exception ex){
			
		}
	}
	
	/**
	 * Rebuilds the rows. It clears them, replays the breadcrumb trail in backGroupBase through
	 * HTTPRequestCallback as a Base64 text reply, then requests overrideUrl. The fake content type
	 * contains "text" and the fake URL has no ?logout=, so the trail goes through the row parser.
	 */
	private void refreshList(){
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.scrollLayout);
		ll1.removeAllViews();
		if (backGroupBase.length()>0){
			HTTPRequestCallback(Base64.encodeToString(backGroupBase.getBytes(), android.util.Base64.DEFAULT),"text/html; JUSTGOBACK","bbappsa/?news=");
		}
		// The flag is true when overrideUrl contains any of the listed search, comment, category
		// or real-time markers.
		loadPage(!(!overrideUrl.contains("?viewcomment") && !overrideUrl.contains("?catid") && !overrideUrl.contains("needrealtime2") && !overrideUrl.contains("searchart") && !overrideUrl.contains("searchprodz") && !overrideUrl.contains("trackorderz") && !overrideUrl.contains("search") && !overrideUrl.contains("viewnewscomment") && !overrideUrl.contains("viewstatz") && !overrideUrl.contains("viewdashpic") && !overrideUrl.contains("cathz") && !overrideUrl.contains("cathzid") && !overrideUrl.contains("searchprodz") && !overrideUrl.contains("searchprodzlist")));		
	}
	
	/**
	 * Turns the torch off and releases the camera, but only when toggleFlash left it on. Errors
	 * are swallowed so that onStop carries on.
	 */
	public void releaseCamera(){
		if (torchIsON){
			try{
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_OFF);  
				camera.setParameters(cameraParams);
				camera.stopPreview();
				camera.release();
				camera=null;
				torchIsON=false;
			}
			catch(Exception ex){
				
			}
		}
	}
	
	/**
	 * Besides the normal resume work, this runs the cross-screen navigation steps. It marks this
	 * screen's page read, then compares finishUntilLevel with navLevel to finish or stay, and
	 * finally opens the first entry queued in getReopenData. It is also called directly after code
	 * writes those keys.
	 */
	@Override
	protected void onResume(){	
		notifyWebFinished();
		drawerAdapter.notifyDataSetChanged();
		String tmpURL="";
		// tmpURL is overrideUrl without the cpgUrl prefix, or empty when overrideUrl lies
		// elsewhere. "read" plus tmpURL is the cache key.
		if (overrideUrl.startsWith(c.cpgUrl)){
			tmpURL=overrideUrl.substring(c.cpgUrl.length(),overrideUrl.length());
		}		
			
		// ?ainfo= and ?other1= pages are marked read only at pageLevel 0; every other page is
		// marked on each resume.
		if (tmpURL.contains("?ainfo=") || tmpURL.contains("?other1=")){			
			if (pageLevel == 0){
				c.openCacheDatabase(getApplicationContext());
				c.saveCache("read"+tmpURL, "0","0");
				c.closeCacheDatabase();
			}
		}
		else {
			c.openCacheDatabase(getApplicationContext());
			c.saveCache("read"+tmpURL, "0","0");
			c.closeCacheDatabase();
		}
				
		
		c.openCacheDatabase(getApplicationContext());
		int currentStateOfSplash=0;
		try{
			// A missing or non-numeric value leaves 0, which is treated as a fresh start.
			currentStateOfSplash=Integer.parseInt(c.getCacheValue("finishUntilLevel").value);
		}
		catch(Exception ex){}
		c.closeCacheDatabase();		
		if (currentStateOfSplash>0){ //not a new launch
	    	// Deeper screens finish until the one at the stored level resumes and writes 0.
	    	// Example: the value 2 with levels 1 to 4 open: level 4 finishes, level 3 resumes and
	    	// finishes, level 2 matches and resets it.
	    	if (currentStateOfSplash<this.navLevel){
	    		finish();
	    		// super.onResume must still run before the early return, as the platform requires
	    		// for every onResume.
	    		super.onResume();
	    		return;
	    	}
	    	else if (currentStateOfSplash==this.navLevel){
	    		c.openCacheDatabase(getApplicationContext());
	    		c.saveCache("finishUntilLevel", "0","0");
	    		c.closeCacheDatabase();
	    	}
	    }		

		String reOpenHistory="";
		String getReopenData="";		
		try{
			c.openCacheDatabase(getApplicationContext());
			String allData=c.getCacheValue("getReopenData").value;
			// getReopenData holds comma-separated entries. The first is opened now and the rest
			// are written back as the queue, so "A,B,C" opens A and leaves "B,C", while a single
			// entry leaves an empty queue.
			String[] spG=c.splitString(allData, ",");
			c.closeCacheDatabase();
			getReopenData=spG[0];
			if (spG.length>1){
				for (int i1=1;i1<spG.length;i1++){
					reOpenHistory+=spG[i1];
					if (i1 < spG.length - 1)
						reOpenHistory+=",";
				}
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Only entries naming a ./ or bbappsa/ path are opened: ?cathz= entries in ProductCategory
		// and all others in MainActivity. The new screen sits one level deeper with the entry
		// added to the breadcrumb. Example: "Blog|1|bbappsa/?ainfo=|…" opens MainActivity on
		// cpgUrl plus bbappsa/?ainfo=.
		if (getReopenData.contains("./") || getReopenData.contains("bbappsa/")){
    		Intent i;
    		if (getReopenData.contains("bbappsa/?cathz=")){
    			i = new Intent(getBaseContext(),ProductCategory.class); 
    		}
    		else{
    			i = new Intent(getBaseContext(),MainActivity.class);  
    		} 
			String allData=getReopenData;
			String[] spG=c.splitString(allData, "|");
			// ./ paths are rewritten to bbappsa/ before they are used as the URL.
			spG[2]=spG[2].replace("./", "bbappsa/");
			i.putExtra("overrideURL", c.cpgUrl+spG[2]);
			i.putExtra("intentLevel", this.navLevel + 1 );
			i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(spG, "|"));
			c.openCacheDatabase(getApplicationContext());
			c.saveCache("getReopenData", reOpenHistory, "0");
			c.closeCacheDatabase();
    		startActivity(i);    		
        }
        else if (getReopenData.equals("EXIT")){
        	finish();
        }
		
		CookieSyncManager.getInstance().startSync();
		// Comment pages turn off autoRefresh, but the receiver still refreshes them through its
		// own ?viewcomment check.
		if (overrideUrl.contains("?viewcomment")){
			autoRefresh=false;
		}
		else{
			autoRefresh=true;
		}
		super.onResume();
	}
	
	/**
	 * Reads the navigation extras, sets up the drawer, both WebViews and the receiver, and on a
	 * root launch resets the navigation cache and loads the registration page. It then requests
	 * the rows, and mainWebView loads either the index page or shopUrl.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		CookieSyncManager.createInstance(this);     
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);   
        
        Intent intent = getIntent();
        notification = intent.getStringExtra("notification");
        intent.getStringExtra("nContent");
        intent.getStringExtra("nDescription");
        notificationUrl=intent.getStringExtra("nURL");
        // navLevel defaults to 1, the root level. backGroupBase defaults to empty, so a child's
        // breadcrumb starts as ",row".
        this.navLevel=intent.getIntExtra("intentLevel", 1);
        this.overrideUrl=intent.getStringExtra("overrideURL");
        this.backGroupBase=intent.getStringExtra("backGroup");
        if (this.backGroupBase == null){
        	this.backGroupBase="";
        }
		setContentView(R.layout.activity_home);
		
		// ServiceManager is started only when it is not already running.
		if (!c.isServiceRunning(ServiceManager.class,getApplicationContext())){
			Intent i = new Intent(getApplicationContext(),ServiceManager.class); 
			getApplicationContext().startService(i); 
		} 
        
        setupDrawer(savedInstanceState);
    
        webView = (WebView) findViewById(R.id.webView01);
        webView.setWebViewClient(new HelloWebViewClient());
        webView.setWebChromeClient(new HelloWebChromeClient());
        WebSettings ws1=webView.getSettings();
        ws1.setJavaScriptEnabled(true);
        ws1.setBuiltInZoomControls(true);
        ws1.setDisplayZoomControls(false);
        ws1.setSupportZoom(true);
        // The user agent gets a Base64, URL-encoded value from getMacAddress2, the display size
        // and c.version; mainWebView gets the same string below.
        ws1.setUserAgentString(webView.getSettings().getUserAgentString()+";Android; VEELABSJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(c.getMacAddress2(getApplicationContext()).getBytes(), android.util.Base64.DEFAULT))+"/"+c.getDisplayWidth(this)+"x"+c.getDisplayHeight(this)+"; Mobile;ver"+c.version+";");         
        ws1.setLoadWithOverviewMode(true);
        ws1.setUseWideViewPort(true);
        // Touches only request focus for the WebView. Returning false still lets the WebView
        // handle scrolling and clicks.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {  
                    case MotionEvent.ACTION_DOWN: 
                    {
                        if(!v.hasFocus()){
                            v.requestFocus();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: 
                    {
                        if(!v.hasFocus()){
                            v.requestFocus();
                        }
                        break;
                    }
                }
                return false;
            }
        });
        fUploadIndi = (FrameLayout) findViewById(R.id.indi_upload);
        fUploadIndi.setVisibility(View.GONE);
        
        // Registered here and unregistered in onDestroy, so the receiver also hears broadcasts
        // while the activity is stopped.
        receiver = new HomeActivityReceiver(); 
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bririren.christianpocketguide.CallToHomeActivity");
        registerReceiver(receiver, intentFilter);
        
        // A missing overrideURL extra marks a root launch.
        if (overrideUrl == null){
	        String cacheLastDate="";
	        c.openCacheDatabase(getApplicationContext());
	    	cacheLastDate=c.getCacheValue("SplashLastDate").value;
	    	c.closeCacheDatabase();
	    	CharSequence currentToday = DateFormat.format("yyyyMMdd", Calendar.getInstance().getTime());
	    	// The splash screen is skipped when the app is opened from a notification or while
	    	// RadioService runs.
	    	if (notification == null && !c.isServiceRunning(RadioService.class,getApplicationContext())){
		        Intent i = new Intent(getApplicationContext(),SplashScreen.class);
				startActivity(i);
	    	}
	    	
	    	// Navigation keys left over from an earlier session are cleared, so onResume neither
	    	// finishes nor reopens anything.
	    	c.openCacheDatabase(getApplicationContext());
			c.saveCache("finishUntilLevel", "0","0");
			c.saveCache("getReopenData", "","0");

			if (c.isServiceRunning(RadioService.class,getApplicationContext())){
				c.saveCache("radioIsON", "1","0");
			}
			else {
				c.saveCache("radioIsON", "0","0");
			}
			c.closeCacheDatabase();
			    	
	    	overrideUrl = c.cpgUrl+"bbappsA/";
	    	// The registration URL loads in webView, not in mainWebView.
	    	webView.loadUrl(c.buildRegistrationUrl(getApplicationContext()));
	    	String regUrl=c.buildRegistrationUrl(getApplicationContext());
            regUrl+=""; 
            try{
	            // Sends the AlarmReceiver action with MANUAL set; any failure is ignored.
	            Intent alarmIntent = new Intent();
	            alarmIntent.setAction("com.bririren.christianpocketguide.AlarmReceiver");
	            alarmIntent.putExtra("MANUAL", true);
	            sendBroadcast(alarmIntent);
            }
            catch(Exception ex){
            	
            }
            
            hasFlash= getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            
	    	// Marks this instance as the root, which enables torch handling and camera release in
	    	// onStop.
	    	initialized=true;
        }
        // The rows of overrideUrl (on a root launch the home rows) are asked for at once, as
        // MainActivity does with reloadPage.
        refreshList();
        mainWebView = (WebView) findViewById(R.id.webMain);
        mainWebView.setWebViewClient(new HelloWebViewMainClient());
        mainWebView.setWebChromeClient(new HelloWebChromeClient());
        WebSettings wsm=mainWebView.getSettings();
        wsm.setJavaScriptEnabled(true);
        wsm.setBuiltInZoomControls(true);
        wsm.setDisplayZoomControls(false);
        wsm.setSupportZoom(true);
        wsm.setUserAgentString(mainWebView.getSettings().getUserAgentString()+";Android; VEELABSJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(c.getMacAddress2(getApplicationContext()).getBytes(), android.util.Base64.DEFAULT))+"/"+c.getDisplayWidth(this)+"x"+c.getDisplayHeight(this)+"; Mobile;ver"+c.version+";");          
        wsm.setLoadWithOverviewMode(true);
        wsm.setUseWideViewPort(true);
        mainWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {  
                    case MotionEvent.ACTION_DOWN: 
                    {
                        if(!v.hasFocus()){
                            v.requestFocus();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: 
                    {
                        if(!v.hasFocus()){
                            v.requestFocus();
                        }
                        break;
                    }
                }
                return false;
            }
        });
        // getStringExtra returns null when the extra is absent. The equals call below then throws,
        // and the catch maps that to "0". Only an explicit "1" loads shopUrl.
        String sfromShopNow = "0";
        try{
        	sfromShopNow=getIntent().getStringExtra("fromShopNow");
		}
		catch(Exception ex){
			sfromShopNow="0";	
		}
		try{
			if (sfromShopNow.equals("null"))
				sfromShopNow="0";
		}
		catch(Exception ex){
			sfromShopNow="0";	
		}		
		if (sfromShopNow.compareTo("1")!=0){			
			mainWebView.loadUrl(c.cpgUrl+"bbappsa/index_pg.cfm");
		}
		else{
			mainWebView.loadUrl(c.shopUrl);
		}
			
		// A notification launch is handled as in HTTPRequestCallback: it cancels the notification,
		// queues nURL when that is longer than 2 characters, and calls onResume to open it.
		if (notification!=null && notification.length()>0){
			c.cancelNotification(getApplicationContext(), Integer.parseInt(notification));
			c.openCacheDatabase(getApplicationContext());
			if (notificationUrl.length() > 2){ 
				c.saveCache("getReopenData", notificationUrl,"0");
			}
			c.saveCache("finishUntilLevel", "1","0");
	        c.closeCacheDatabase();
			
			onResume();			
		}
	}
	
	/**
	 * Stops and releases a player. Any exception, including one from a null or already released
	 * player, is ignored, so callers pass mediaPlayer without checks.
	 */
	final void stopPlayer(MediaPlayer mp) {
        try {
            mp.stop();
            mp.release();
        } catch (Exception e) {
        }
    }
	
	@Override
	protected void onStop() {	
		stopPlayer(mediaPlayer);
		autoRefresh=false;
		super.onStop();
		if (initialized && torchIsON){
			releaseCamera();
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}	

	@Override
	public void onClick(View v) {
		String[] changeColor=(String[]) v.getTag();	
		try{
			Intent i;
			// Paging links are checked first. A tagged spinner marks a request in flight, so
			// repeated taps or scroll events send only one request until HTTPRequestCallback
			// clears the tag.
			if (changeColor[2].contains("cpage=")){
				ProgressBar progressBar2 = (ProgressBar) v.findViewById(R.id.ProgressBar2);
				if (this.menuType.equals("textmenu")){
					if (progressBar2.getTag()==null){
						progressBar2.setVisibility(View.VISIBLE);
						progressBar2.setTag("moreButtonOnProgress");
						dispatcher.sendRequest(this, getApplicationContext(),c.cpgUrl+changeColor[2], false);
					}
				}
			}
			else{
				
				// Type 5: search lists open MainActivity, u_oth_id links unwind, and all other
				// links open WebDisplay.
				if (changeColor[1].equalsIgnoreCase("5")){
					if (changeColor[2].contains("?searchartlist=")){
						i = new Intent(getBaseContext(),MainActivity.class);
						i.putExtra("overrideURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
					}
					else if (changeColor[2].contains("?searchprodzlist=")){
						i = new Intent(getBaseContext(),MainActivity.class);
						i.putExtra("overrideURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
					}	
					else if (changeColor[2].contains("u_oth_id=")){
						c.openCacheDatabase(getApplicationContext());
			        	// Writing the row's type as finishUntilLevel and then finishing makes each
			        	// deeper screen finish in onResume until the one at that level.
			        	c.saveCache("finishUntilLevel", changeColor[1],"0");
			        	c.closeCacheDatabase();
			        	finish();
			        	return;
					}
					else{
	                	i = new Intent(getBaseContext(),WebDisplay.class);
	                	i.putExtra("requestURL", c.cpgUrl+changeColor[2]);
	        			i.putExtra("intentLevel", this.navLevel + 1 );
	        			i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
					}
				}
				else if (changeColor[1].equalsIgnoreCase("3") && changeColor[5].equalsIgnoreCase("0")){
					Toast.makeText(this, "data tidak ditemukan", Toast.LENGTH_SHORT).show();
					return;
				}
				else if (changeColor[1].equalsIgnoreCase("14")){
					if (changeColor[2].contains("?subcathz=")){
						i = new Intent(getBaseContext(),MainActivity.class);
						i.putExtra("overrideURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
					}
					else{
						i = new Intent(getBaseContext().getApplicationContext(),ProductList.class);
						i.putExtra("requestURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
					}
				}				
				else if (changeColor[1].equalsIgnoreCase("15")){
					if (changeColor[2].contains("?cathzid=")){
						i = new Intent(getBaseContext().getApplicationContext(),ProductList.class);
						i.putExtra("requestURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
					}
					else{
						i=new Intent(Intent.ACTION_VIEW, Uri.parse(changeColor[6].trim()));
					}
				}
				else{
					// ?flight= is relayed as a FLASHTOGGLE broadcast, which only the root instance
					// acts on.
					if (changeColor[2].contains("?flight=")){
						Intent intent=new Intent();
						intent.setAction("com.bririren.christianpocketguide.CallToHomeActivity");
				        intent.putExtra("FLASHTOGGLE",true);
				        sendBroadcast(intent);
				        return;
					}					
					else if (changeColor[2].contains("?menucompz=")){
						drawerLayout.openDrawer(drawerList);
						return;
					}
					else if (changeColor[0].contains("JUSTGOBACK")){
						c.openCacheDatabase(getApplicationContext());
			        	c.saveCache("finishUntilLevel", changeColor[1],"0");
			        	c.closeCacheDatabase();
			        	finish();
			        	return;
			        }
					else if (changeColor[2].contains("?searchart=")){
						i = new Intent(getBaseContext().getApplicationContext(),SearchArt.class);
						i.putExtra("overrideURL", c.cpgUrl+changeColor[2]);
						i.putExtra("requestURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
						startActivityForResult(i, 105);
						return;
					}
					else if (changeColor[2].contains("?searchprodz=")){
						i = new Intent(getBaseContext().getApplicationContext(),SearchProd.class);
						i.putExtra("overrideURL", c.cpgUrl+changeColor[2]);
						i.putExtra("requestURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
						startActivityForResult(i, 105);
						return;
					}		
					else if (changeColor[2].contains("?trackorderz=")){
						i = new Intent(getBaseContext().getApplicationContext(),TrackOrd.class);
						i.putExtra("overrideURL", c.cpgUrl+changeColor[2]);
						i.putExtra("requestURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
						startActivityForResult(i, 105);
						return;
					}					
					else if (changeColor[2].contains("?radioz=")){
	        	    	notifyWebFinished();
	        	    	
	        	    	Intent intentx = new Intent(getApplicationContext(), RadioService.class);
	        	    	startService(intentx);		     
	        	    	return;
					}
					else if (changeColor[2].contains("?search=")){
						return;
					}
					else if (changeColor[2].contains("?shwmenuz=")){
						drawerLayout.openDrawer(drawerList);
						return;
					}
					
					else if (changeColor[2].contains("?todaysdealdm=")){
						i=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/PromoHariIni"));
					}
					else if (changeColor[2].contains("?newarrivaldm=")){
						i=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/NewArrival"));
					}
					else if (changeColor[2].contains("?calldm=")){
						// ACTION_CALL dials directly, which requires the CALL_PHONE permission.
						i = new Intent(Intent.ACTION_CALL);
         				i.setData(Uri.parse("tel:08000000000"));
					}
					else if (changeColor[2].contains("?emzdm=")){
						// Builds a feedback mail whose body starts with the app and device
						// versions; the second setType replaces text/plain.
						i = new Intent(android.content.Intent.ACTION_SEND);
            	    	i.setType("text/plain");
            	    	String bodyText=c.version +"-"+Build.VERSION.RELEASE+"-"+Build.BRAND.toString()+"-"+Build.MODEL.toString()+"\n--------------\n\n";
            	    	i.setType("message/rfc822");
         						i.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            	    		i.putExtra(android.content.Intent.EXTRA_SUBJECT,"[shop.example APPS] Komentar untuk shop.example APPS (Android)");
            	    		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"support@shop.example",});
            	    		i.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
					}
					else if (changeColor[2].contains("?addcomment=")){
						return;
					}
					else if (changeColor[2].contains("?addartikel=")){
						return;
					}					
					else if (changeColor[2].contains("?addtopic=")){
						return;
					}
					else if (changeColor[2].contains("?viewprofile=")){
						return;
					}
					else if (changeColor[2].contains("?statidz=")){
						return;
					}
					else if (changeColor[2].contains("?cmmtid=")){
						return;
					}
					else if (changeColor[2].contains("cmmtnewsid=")){
						i = new Intent(getBaseContext(),DetailNewsComment.class);
						i.putExtra("overrideURL", c.cpgUrl+changeColor[2]);
						i.putExtra("requestURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
					}					
					else if (changeColor[2].contains("?viewcomment=") && changeColor[2].contains("userid=0")){
						return;
					}
					else if (changeColor[2].contains("?viewcomment=") && changeColor[2].contains("u_oth_id")){
						return;
					}
					else{
						i = new Intent(getBaseContext(),MainActivity.class);
						i.putExtra("overrideURL", c.cpgUrl+changeColor[2]);
						i.putExtra("intentLevel", this.navLevel + 1 );
						i.putExtra("backGroup", this.backGroupBase+ "," + c.joinStrings(changeColor, "|"));
					}
				}
				// Every branch that reaches this line has assigned i; all the others returned
				// earlier.
				startActivity(i);
				
			}
		}
		catch(Exception ex)
		{
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String[] items = (String[]) parent.getTag();
		String[] itemParts = c.splitString(items[position], "|");
		try{
			if (!itemParts[2].equals(".")){
				Intent i = new Intent(getBaseContext(),MainActivity.class);
				i.putExtra("overrideURL", c.cpgUrl+itemParts[2]);
				i.putExtra("intentLevel", this.navLevel + 1 );
				i.putExtra("backGroup", this.backGroupBase+ "," + items[position]);
				startActivity(i);
			}
		}
		catch(Exception ex){
			Toast.makeText(this, "errorspinner", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LinearLayout scrollLayout = (LinearLayout) v.findViewById(R.id.scrollLayout);
		// load the next page once the scroll position is near the bottom
		try{
			// Triggers when less than 1.5 view heights of content remain below the top of the
			// viewport. Example: layout 3000px, scrollY 1700, view 900px gives 1300 < 1350. A
			// missing button id makes onClick throw, and the empty catch absorbs it.
			if (scrollLayout.getHeight() - v.getScrollY() < v.getHeight() + v.getHeight() / 2){
				onClick(nextButton = (LinearLayout) v.findViewById(R.id.nextButton01));
			}
		}
		catch(Exception ex){}
		try{
			if (scrollLayout.getHeight() - v.getScrollY() < v.getHeight() + v.getHeight() / 2){
				onClick(nextButton = (LinearLayout) v.findViewById(R.id.nextButton02));
			}
		}
		catch(Exception ex){}
		return false;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	
    	boolean returnKey=false;
    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
    		stopPlayer(mediaPlayer);
    		
    		if (drawerLayout.isDrawerOpen(drawerList)){
    			drawerLayout.closeDrawer(drawerList);
    			returnKey=true;
    		}
        	else if (mainWebView.canGoBack() && bPageLoaded){
            	mainWebView.goBack();
            	returnKey=true;
            	
            }
            else{
            	finish();
            	returnKey=true;
            }
    	}
		return returnKey;
    }
    
	/**
	 * Handles links in webView. cpgUrl links stay in the app: .mp4 goes to an external video
	 * player, and .mid and .mp3 are fetched through dispatcher into playMedia. Any other link
	 * opens externally, and every tap stops the current audio.
	 */
	private class HelloWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	stopPlayer(mediaPlayer);
	    	bPageLoaded = true;
	    	if (url.contains(c.cpgUrl)){
	    		if (url.toLowerCase().endsWith(".mp4")){
	    			Uri uri = Uri.parse(url);
	    			Intent i = new Intent();
	    			i.setAction(Intent.ACTION_VIEW);
	    			i.setDataAndType(uri, "video/*");
	    			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    			startActivity(i);
	    			return true;
	    		}
	    		if (url.toLowerCase().endsWith(".mid")){
	    			dispatcher.sendRequest(HomeActivity.this, getApplicationContext(), url, false);
	    			return true;
	    		}
	    		if (url.toLowerCase().endsWith(".mp3")){
	    			dispatcher.sendRequest(HomeActivity.this, getApplicationContext(), url, false);
	    			return true;
	    		}
				view.loadUrl(url);
				return true;
	    	}
	    	startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
	    }
	    @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.loadData("", "text/html", "UTF-8");
            bPageLoaded = false;
            webView.loadData("", "text/html; charset=UTF-8", null);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	// Offline, pages come from the cache when one is stored, even if it has expired.
        	if (c.isNetworkConnected(getApplicationContext())){
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); 
			}
			else{
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); 
			}
        	super.onPageStarted(view, url, favicon);
        	stopPlayer(mediaPlayer);	        	
        }

        @Override
        public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
		}
       
	}
	
	/**
	 * Shows page alert and confirm dialogs as native dialogs. Each button or cancel path settles
	 * the JsResult once, and returning true tells the WebView the dialog is handled.
	 */
	private class HelloWebChromeClient extends WebChromeClient {
		  @Override
		  public boolean onJsAlert(WebView view, String url, String message, final JsResult result) 
		  {
		     new AlertDialog.Builder(HomeActivity.this)
		      .setTitle(R.string.app_name)
		      .setMessage(message)
		      .setPositiveButton(android.R.string.ok,
		        new AlertDialog.OnClickListener() 
		         {
		          public void onClick(DialogInterface dialog, int which) 
		         {
		           result.confirm();
		           }
		         })
		         .setCancelable(false)
		         .create()
		         .show();
		   
		    return true;
		   }
		   
		   @Override
		   public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) 
		   {
		      new AlertDialog.Builder(HomeActivity.this)
		       .setTitle(R.string.app_name)
		       .setMessage(message)
		       .setPositiveButton(android.R.string.ok,
		         new AlertDialog.OnClickListener() 
		          {
		           public void onClick(DialogInterface dialog, int which) 
		           {
		            result.confirm();
		           }
		          })
		          .setNegativeButton(android.R.string.cancel,
		            new DialogInterface.OnClickListener() 
		           {
		            public void onClick(DialogInterface dialog, int which) 
		            {
		             result.cancel();
		            }
		           })
		           .setOnCancelListener(new DialogInterface.OnCancelListener()
		           {
		            public void onCancel(DialogInterface dialog)
		            {
		             result.cancel();
		            }
		           })
		           .create()
		           .show();
		    
		     return true;
		   }
		  
	}
	
	/**
	 * Turns marked links in mainWebView into app screens at fixed levels 2 or 3. Those screens
	 * start with FLAG_ACTIVITY_NEW_TASK, and unmatched links load in place. The checks run in
	 * order, so a product URL wins over any suffix marker.
	 */
	private class HelloWebViewMainClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	stopPlayer(mediaPlayer);
	    	bPageLoaded = true;
	    	if ((url.contains("vproddet.cfm?vpp_id="))){
	    		// Everything after the vpp_id= marker is the product id, so
	    		// ".../vproddet.cfm?vpp_id=77" gives "77".
	    		String[] sp = c.splitString(url,"vproddet.cfm?vpp_id=");
	    		Intent i = new Intent(getApplicationContext(),ProductDetail.class); 
	    		i.putExtra("intentLevel", 2);
	    		i.putExtra("requestURL", sp[1]);
	    		i.putExtra("backGroup", "Produk{|||}http://www.shop.example/m{|||}1{,,,}"+sp[1]);
	    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	getApplicationContext().startActivity(i); 
	    		return true;
	    	}
	    	else if (url.endsWith("#_de")){
	    		// The last path segment without the #_de suffix is the id, so ".../p/77#_de" gives
	    		// "77".
	    		String[] sp = c.splitString(url,"/");
	    		String detID=sp[sp.length - 1];
	    		detID = detID.substring(0,detID.indexOf("#_de"));
	    		Intent i = new Intent(getApplicationContext(),ProductDetail.class); 
	    		i.putExtra("intentLevel", 2);
	    		i.putExtra("requestURL", detID);
	    		i.putExtra("backGroup", "Produk{|||}http://www.shop.example/m{|||}1{,,,}"+detID);
	    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	getApplicationContext().startActivity(i); 
	    		return true;
	    	}
	    	else if (url.endsWith("#_li")){
	    		// Here the suffix stays: a last segment "cat=5#_li" becomes "bbappsa/?cat=5#_li".
	    		String[] sp = c.splitString(url,"/");
	    		String detID=sp[sp.length - 1];
	    		Intent i = new Intent(getApplicationContext(),ProductList.class); 
	    		i.putExtra("requestURL", "bbappsa/?"+detID);
	    		i.putExtra("intentLevel", 2);
	    		i.putExtra("backGroup", "Produk{|||}http://www.shop.example/m{|||}1");
	    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	getApplicationContext().startActivity(i); 
	    		return true;
	    	}		
	    	else if (url.endsWith("http://blog.shop.example/")){
	    		c.openCacheDatabase(getApplicationContext());
	    		c.saveCache("readbbappsa/?ainfo=", "0","0");
	    		c.closeCacheDatabase();
	    		c.openCacheDatabase(getApplicationContext());
	    		c.saveCache("getReopenData", "Blog|1|bbappsa/?ainfo=|.|ic_1_03.png|res/st_newcorn.png","0");
	    		c.saveCache("finishUntilLevel", "1","0");
		        c.closeCacheDatabase();
		        onResume();
		        return true;
		    }
	    	else if (url.endsWith("#_nwde")){
	    		// News links carry their row fields after /bbappsa/, separated by {;;;}, and field
	    		// 2 is the target path.
	    		url=URLDecoder.decode(url);
	    		String[] sp = c.splitString(url,"/bbappsa/");
	    		String[] newsParam=c.splitString(sp[1], "{;;;}");

	    		String stackedPrev="";
    			// The loop appends the joined fields twice, so the breadcrumb becomes
    			// ",a|b|c,a|b|c" without backGroupBase.
    			for (int i1=0;i1<2;i1++){  
    				stackedPrev+=","+c.joinStrings(newsParam, "|");
    				url=newsParam[2];
    			}
	    		url=newsParam[2];	    		
	    		Intent i = new Intent(getApplicationContext(),NewsDetail.class); 
	    		i.putExtra("requestURL", c.cpgUrl+url);
	    		i.putExtra("intentLevel", 2);
	    		i.putExtra("backGroup", stackedPrev);
	    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	startActivity(i); 
	    		return true;
	    	}
	    	else if (url.endsWith("#_nwde1")){
	    		url=URLDecoder.decode(url);    		
	    		String[] sp = c.splitString(url,"/bbappsa/");
	    		String[] newsParam=c.splitString(sp[1], "{;;;}");
	    		url=newsParam[2];	    		
	    		Intent i = new Intent(getApplicationContext(),NewsDetail.class); 
	    		i.putExtra("requestURL", c.cpgUrl+url);
	    		i.putExtra("intentLevel", 2);
	    		i.putExtra("backGroup", HomeActivity.this.backGroupBase+ "," + c.joinStrings(newsParam, "|"));
	    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	getApplicationContext().startActivity(i); 
	    		return true;
	    	}
	    	else if (url.endsWith("#_nwde2")){
	    		url=URLDecoder.decode(url);    		
	    		String[] sp = c.splitString(url,"/bbappsa/");
	    		String[] newsParam=c.splitString(sp[1], "{;;;}");
	    		url=newsParam[2];	    		
	    		Intent i = new Intent(getApplicationContext(),NewsDetail.class); 
	    		i.putExtra("requestURL", c.cpgUrl+url);
	    		i.putExtra("intentLevel", 3);
	    		i.putExtra("backGroup", HomeActivity.this.backGroupBase+ "," + c.joinStrings(newsParam, "|"));
	    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	getApplicationContext().startActivity(i); 
	    		return true;
	    	}
	    	else if (url.endsWith("#_nwli")){
	    		url=URLDecoder.decode(url);    		
	    		String[] sp = c.splitString(url,"/bbappsa/");
	    		String[] newsParam=c.splitString(sp[1], "{;;;}");
	    		url=newsParam[2];	    		
	    		Intent i = new Intent(getApplicationContext(),MainActivity.class); 
	    		i.putExtra("requestURL", c.cpgUrl+url);
	    		i.putExtra("overrideURL", c.cpgUrl+url);
	    		i.putExtra("intentLevel", 2);
	    		i.putExtra("backGroup", HomeActivity.this.backGroupBase+ "," + c.joinStrings(newsParam, "|"));
	    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	getApplicationContext().startActivity(i); 
	    		return true;
	    	}
	    	else{
				view.loadUrl(url);
				return true;
	    	}
	    }

	    @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.loadData("", "text/html", "UTF-8");
            Toast.makeText(HomeActivity.this, "CPG : Silakan cek koneksi internet Anda.", Toast.LENGTH_SHORT).show();
            bPageLoaded = false;
            webView.loadData("", "text/html; charset=UTF-8", null);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Each finished page receives the current read flag through notifyWebFinished.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
	        notifyWebFinished();
		}
	}
	
	
	/**
	 * The first true extra among MANUAL, REFRESHLIST and FLASHTOGGLE decides the action, and any
	 * exception is dropped.
	 */
	public class HomeActivityReceiver extends BroadcastReceiver{
		@Override   
		public void onReceive(Context context, Intent intent) {
			try{
				if (intent.getBooleanExtra("MANUAL", false))
		        {
					if (autoRefresh){
						notifyWebFinished();
					}					
		        }
				else if (intent.getBooleanExtra("REFRESHLIST", false))
		        {					
					// Comment pages keep autoRefresh false, so they refresh only through the
					// second check. A visible non-comment page refreshes once, and a stopped one
					// does not refresh at all.
					if (autoRefresh){
						refreshList();
					}
					if (overrideUrl.contains("?viewcomment"))
					{
						refreshList();
					}
		        }	
				else if (intent.getBooleanExtra("FLASHTOGGLE", false)){
					if (initialized){
						toggleFlash();
					}				
				}
			}
			catch(Exception ex){
				
			}
			
        }
	}

    /**
     * Secondary WebView (R.id.webView01). It loads the registration page and receives the result
     * URLs from onActivityResult.
     */
    WebView webView;

	/**
	 * Pending file chooser callback; request code 1 in onActivityResult delivers it once and
	 * clears it.
	 */
	private ValueCallback<Uri> uploadCallback;
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (uploadCallback == null) return;
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        }
        
        else if (requestCode == 101) 
        {
	        if (resultCode == Activity.RESULT_OK)
	        {
	        	String comeBackParam=intent.getStringExtra("params");	
	        	this.webView.loadUrl(comeBackParam);
	        }
        }
        else if (requestCode == 102) 
        {
	        if (resultCode == Activity.RESULT_OK)
	        {
	        	String comeBackParam=intent.getStringExtra("params");	
	        	this.webView.loadUrl(comeBackParam);
	        }
        }
        else if (requestCode == 103) 
        {
	        if (resultCode == Activity.RESULT_OK)
	        {
	        	String comeBackParam=intent.getStringExtra("params");	
	        	this.webView.loadUrl(comeBackParam);
	        }
        }
        else if (requestCode == 104) 
        {
	        if (resultCode == Activity.RESULT_OK)
	        {
	        	String comeBackParam=intent.getStringExtra("params");	
	        	this.webView.loadUrl(comeBackParam);
	        }
        }
    }
    
    
}
