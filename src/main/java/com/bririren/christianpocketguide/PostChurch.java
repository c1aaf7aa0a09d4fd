/*
 * Builds an activity that lets a user submit a church with a name, an address, a city from a
 * server list, an optional photo and an optional video. onCreate builds a breadcrumb header from
 * the incoming "backGroup" extra plus this screen's own entry, wires every button, registers the
 * video encoder listeners and starts loading the city list. Media comes back through
 * onActivityResult under request codes 1 (gallery image), 2 (camera photo), 15 (gallery video) and
 * 25 (camera video), which fill the path fields that upload later reads. Submitting runs
 * prepareAndSubmit, which either re-encodes the video first (the encoder's stop listener then
 * calls upload) or calls upload directly; the server reply arrives in HTTPRequestCallback. A
 * partial wake lock covers encoding and upload and is released on the reply, on failure paths or
 * in onDestroy.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * navLevel, backGroupBase, setupDrawer and the HTTPRequestCallback hook are not declared here, so
 * they come from ActivityTemplate.
 */
public class PostChurch extends ActivityTemplate {

	private CommonLibrary commonHelper = new CommonLibrary();
	private CookieManager cookieManager;
	/**
	 * Holds the breadcrumb entry picked for the current level while the header is built, and is
	 * reset to an empty string before the header loop.
	 */
	String currentLevelItem = "";
	EditText churchNameField;
	EditText churchAddressField;
	
	// media
	ImageView videoPlaceholderImage;
	ImageView removeVideoButton, openCameraVideoButton, openFileVideoButton;
	ImageView playVideoButton, stopVideoButton;
	/**
	 * The string "unknown" means "no file chosen" for all four path fields; prepareAndSubmit and
	 * upload compare against it with equals, so any other value is treated as a real file path.
	 */
	String videoPath = "unknown";
	/**
	 * Target of a re-encode inside the app cache directory; prepareAndSubmit resets it to
	 * "unknown" on every submit so a stale encode from an earlier attempt is not reused.
	 */
	String encodedVideoPath = "unknown";
	/**
	 * Working path that first holds the picked or captured original and is then overwritten with
	 * the path of the scaled JPEG written to the cache.
	 */
	String imagePath = "unknown";
	/**
	 * The image path actually sent by upload; it is set only after the scaled JPEG is written, and
	 * the remove button resets it without touching imagePath.
	 */
	String imageUploadPath = "unknown";
	NetImageView imagePreview;
	TextView imageFilenameText;
	TextView extraFileLabelA, extraFileLabelB, extraFileLabelC; 
	/**
	 * Set just before the camera is launched so request code 2 can find the photo, since the
	 * camera writes to the EXTRA_OUTPUT file and the result intent is not read for that code.
	 */
	Uri capturedPhotoUri;
	RelativeLayout videoControls;
	RelativeLayout videoBgLayout;
	FrameLayout uploadIndicator;
	ImageView removeImageButton, openCameraButton, openFileButton;
	String savedHtml = null;

	ImageView submitButton;
	PostURLHTTPDispatcher uploadDispatcher;
	EncodeDispatcher videoEncoder;	
	PowerManager  powerManager;
	/**
	 * Shared by prepareAndSubmit, upload, the encoder stop listener, HTTPRequestCallback and
	 * onDestroy; every acquire site first releases a lock that is still held.
	 */
	PowerManager.WakeLock wakeLock;

	ARVideoView videoPreview;
	LinearLayout compressProgressLayout;
	TextView compressProgressText;
	ProgressBar videoProgressBar;
	Handler progressHandler;
	Runnable progressRunnable;
	/**
	 * Controls whether progressRunnable schedules itself again; it is set true when a video is
	 * loaded and false when the video is removed or the activity is destroyed.
	 */
	boolean videoPlaying;
	TextView termsLink;

	/**
	 * Sent as the CITYIDZ field; it keeps "0" until a spinner item with an id other than "." is
	 * selected.
	 */
	String cityId = "0";

	/**
	 * EXIF orientation tag as text, "0" when absent, parsed with Integer.parseInt for the rotation
	 * switch and sent unencoded as a form field.
	 */
	String imageOrientation = "0";
	ExifInterface exifInterface;	

	String selectedCityId; 

	/**
	 * Counts long presses on the submit button made while the name field holds the diagnostic
	 * code; only the third one opens the diagnostic screen.
	 */
	int diagnosticTapCount;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes; prepareAndSubmit uses it to decide whether to
	 * re-encode, and upload uses it as a hard limit on the file it sends.
	 */
	long maxFileSize = 10 * 1024 * 1024 ; 
	/**
	 * Compared against index 0 of the encoder metadata; a value above 480 sends the video through
	 * the full re-encode path.
	 */
	long maxUncompressedHeight = 480;
	/**
	 * Kept as text and parsed when the camera intent is built; MediaStore.EXTRA_DURATION_LIMIT is
	 * in seconds, so this caps camera recordings at 180 seconds.
	 */
	String videoDurationLimit = String.valueOf(180);

	String[] navLevels;
	String[] headerParts;

	Spinner citySpinner;
	/**
	 * The three city lists are parallel, one index per city: the raw "id|name" entry, the id and
	 * the name; each load appends to them.
	 */
	List<String> cityEntries  = new ArrayList<String>(); 
	List<String> cityIds  = new ArrayList<String>();
	List<String> cityNames  = new ArrayList<String>();

	/**
	 * All setup runs inside one try block, so an exception partway only logs its message and first
	 * stack frame line, and every view after that point stays unwired.
	 */
	@Override
	public void onCreate(Bundle savedInstance){
		try {
			super.onCreate(savedInstance);			

			CookieSyncManager.createInstance(this); 
			cookieManager = android.webkit.CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			setContentView(R.layout.postchurch);
			// Intent
			String notification = getIntent().getStringExtra("notification");
			String nContent = getIntent().getStringExtra("nContent");
			String nDescription = getIntent().getStringExtra("nDescription");
			String nURL = getIntent().getStringExtra("nURL");
			// Defaults to level 1 when the caller passes no "intentLevel" extra.
			navLevel = getIntent().getIntExtra("intentLevel", 1);
			String overrideURL = getIntent().getStringExtra("overrideURL");
			String backbtn = getIntent().getStringExtra("backGroup");
			backGroupBase = backbtn==null?"":backbtn;
			backbtn = backGroupBase;
			// Commas separate breadcrumb levels and pipes separate the fields of one level; the
			// first field is the label shown in the header, so this screen always appears as the
			// last crumb.
			backbtn += ",Tambah Gereja|1|bbappsa/?postchurch=|.|ic_1_17.png|res/st_about_cpg.png";
			backGroupBase = backbtn;		
			
			// Header
			navLevels = commonHelper.splitString(backbtn, ",");
			// With navLevel 1 the index is -1 and the lookup throws, so the catch falls back to
			// the first entry; with navLevel 3 the third-from-start entry at index 1 is used.
			try {
				currentLevelItem = navLevels[ navLevel-2 ];
			} catch (Exception e) {
				currentLevelItem = navLevels[0];
			}
			headerParts = commonHelper.splitString(currentLevelItem, "|");
			// Header
			headerParts = commonHelper.splitString(currentLevelItem, "|");
			LinearLayout layoutHeader = (LinearLayout) findViewById(R.id.layoutHeader);
			LayoutInflater inflaterH = LayoutInflater.from(getApplicationContext());
			String wrappingText = "";
			currentLevelItem = "";
			// Re-split from backGroupBase so the loop walks every level, including the one
			// appended above.
			navLevels = commonHelper.splitString(backGroupBase, ","); 
			for (int i = 0; i < navLevels.length ; i++) {		
				headerParts = commonHelper.splitString(navLevels[ i ], "|");

				final View viewHeader = inflaterH.inflate(R.layout.headerbutton2, null);
				// Builds text such as "A > B > <b>C</b>" for three levels: every label but the
				// last gets " > ", and the last one is wrapped in bold tags.
				wrappingText +=  ( i< ( navLevels.length-1 )?headerParts[0]+" > " :"<b>"+headerParts[0]+"</b>") ;
				TextView textViewH = (TextView) viewHeader.findViewById(R.id.textHome);
				textViewH.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
						commonHelper.openCacheDatabase(getApplicationContext());
						// Stores finishUntilLevel "1" in the cache and then calls onResume
						// directly instead of waiting for the lifecycle, so the inherited resume
						// logic can act on the stored level at once.
						commonHelper.saveCache("finishUntilLevel", "1" , "0");
						commonHelper.closeCacheDatabase();
						onResume();					
					}
				});
				textViewH.setTextColor(Color.parseColor("#166665"));
				TextView textviewH = (TextView) viewHeader.findViewById(R.id.textviewH);
				textviewH.setText( headerParts[0].toString() );
				final int urlCount = i;

				textviewH.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
						commonHelper.openCacheDatabase(getApplicationContext());
						// Level to return to is navLevel minus the number of crumbs after the
						// tapped one; with navLevel 3 and three crumbs, tapping index 0 stores
						// 3-(3-1-0) = 1 and tapping the last one stores 3.
						commonHelper.saveCache("finishUntilLevel", String.valueOf(navLevel - (navLevels.length-1-urlCount)) , "0");
						commonHelper.closeCacheDatabase();

						onResume();
					}
				});
				textviewH.setTextColor(Color.parseColor("#166665"));

				if(i>navLevels.length-1){
					ImageView triangle = (ImageView) viewHeader.findViewById(R.id.triangleIndi);
					triangle.setVisibility(View.INVISIBLE);
				}
				// Only the first crumb keeps its home text visible; later crumbs show just their
				// label.
				if(i>0){
					textViewH.setVisibility(View.GONE);
				}
				layoutHeader.addView(viewHeader);

				// A 10 dp spacer after the last crumb keeps the final label away from the right
				// edge when the header is scrolled fully right.
				if(i==navLevels.length-1){
					Space space = new Space(getApplicationContext());
					space.setLayoutParams(new ActionBar.LayoutParams(commonHelper.dpToPx(getApplicationContext(), 10), ActionBar.LayoutParams.WRAP_CONTENT));
					layoutHeader.addView(space);
				} 
			}
			 
			final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// The 500 ms delay gives the header time to lay out the crumbs added above, so
			// scrolling to the right edge brings the current crumb into view.
			new Handler().postDelayed(new Runnable() {        
			     public void run() {                
			          scrollView.smoothScrollTo(scrollView.getRight(),0);          
			     } 
			}, 500L);
			
			setupDrawer(savedInstance);

			String namauser = "0";
			String gambarfotouser = "0";
			// A missing cache entry or database failure is swallowed here, leaving both values at
			// "0".
			try {
				commonHelper.openCacheDatabase(getApplicationContext());
				namauser = commonHelper.getCacheValue("namauser").value;
				gambarfotouser = commonHelper.getCacheValue("thumbads").value;
				commonHelper.closeCacheDatabase();
			} catch (Exception e) {

			}

			churchNameField  = (EditText) findViewById(R.id.nameGereja);
			churchAddressField  = (EditText) findViewById(R.id.adddressGereja);

			removeVideoButton = (ImageView) findViewById(R.id.removeImageV1);
			openCameraVideoButton = (ImageView) findViewById(R.id.openCameraV1);
			openFileVideoButton = (ImageView) findViewById(R.id.openFileV1);
			videoPlaceholderImage = (ImageView) findViewById(R.id.imagePreviewV1);
			videoPreview = (ARVideoView) findViewById(R.id.videoPreviewV1);
			videoBgLayout = (RelativeLayout) findViewById(R.id.videoBG);
			videoControls = (RelativeLayout) findViewById(R.id.controlButton);
			playVideoButton = (ImageView) findViewById(R.id.playVideoV1);
			stopVideoButton = (ImageView) findViewById(R.id.stopVideoV1);


			// Stops the progress polling before hiding the player, and resets videoPath to
			// "unknown" so prepareAndSubmit and upload skip the video entirely.
			removeVideoButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					videoPlaying = false;
					progressHandler.removeCallbacks(progressRunnable);
					videoPlaceholderImage.setVisibility(View.VISIBLE);
					videoPreview.setVisibility(View.INVISIBLE);
					videoControls.setVisibility(View.INVISIBLE);
					videoProgressBar.setVisibility(View.INVISIBLE);
					videoPreview.stopPlayback();
					videoPath = "unknown";
					removeVideoButton.setVisibility(View.GONE);
				}
			});

			openCameraVideoButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					// Each media button asks for a garbage collection before handing control to
					// another app, since large bitmaps are decoded when the result returns.
					System.gc();
					Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Integer.parseInt(videoDurationLimit) );
					// resolveActivity returns null when no app handles video capture, so the
					// button then does nothing instead of throwing; a result comes back under
					// request code 25.
					if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(takeVideoIntent, 25);
					} 
				}
			});

			// The gallery button, the placeholder image and a tap on the idle player all launch
			// the same video picker under request code 15.
			openFileVideoButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					System.gc();
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("video/*");
					startActivityForResult(intent, 15);
				}
			});

			videoPlaceholderImage.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					System.gc();
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("video/*");
					startActivityForResult(intent, 15);
				}
			});

			// Reacts only to the finger lifting while nothing is playing; returning true consumes
			// every touch, so the video view gets no other touch handling.
			videoPreview.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP && !videoPreview.isPlaying()){
						System.gc();
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("video/*");
						startActivityForResult(intent, 15);
					}
					return true;
				}
			});


			videoPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					// Looping keeps the preview running until stop is pressed or the video is
					// removed.
					mp.setLooping(true);
				}
			});


			playVideoButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					// Play always restarts from the beginning; stop only pauses, so the next play
					// seeks back to 0.
					videoPreview.seekTo(0);
					videoPreview.start();

				} 
			});

			stopVideoButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					videoPreview.pause();

				}
			});

			removeImageButton = (ImageView) findViewById(R.id.removeImage);
			openCameraButton = (ImageView) findViewById(R.id.openCamera);
			openFileButton = (ImageView) findViewById(R.id.openFile);
			imagePreview = (NetImageView) findViewById(R.id.imagePreview);
			imageFilenameText = (TextView) findViewById(R.id.filename);



			// Only imageUploadPath is reset, so a removed image is no longer sent even though
			// imagePath still names the last cache file.
			removeImageButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					imagePreview.setImageResource(R.drawable.pic_unknown_foto);
					imageUploadPath = "unknown";
					removeImageButton.setVisibility(View.GONE);

				}
			});

			openCameraButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {

					System.gc();

					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The capture folder is a subdirectory of the public DCIM directory, and a
					// failure creating it is ignored.
					String dircapture =  Environment.DIRECTORY_DCIM + "/" + R.string.app_name ;
					File artist = Environment.getExternalStoragePublicDirectory(dircapture);
					try{
						artist.mkdirs();
					} catch (Exception e) {

					}
					// The file name uses the current time in hexadecimal, so each capture gets a
					// new name rather than overwriting the previous photo.
					File out = new File(Environment.getExternalStoragePublicDirectory(dircapture), "Pic_PG_" + Long.toHexString(System.currentTimeMillis()) + ".jpg");
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
					capturedPhotoUri = Uri.fromFile(out);
					startActivityForResult(cameraIntent, 2);
				}
			});

			openFileButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {					
					System.gc();

					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 1);
				}
			});

			imagePreview.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {				
					System.gc();

					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 1);
				}
			});


			uploadIndicator = (FrameLayout) findViewById(R.id.indi_uploadvid);
			termsLink = (TextView) findViewById(R.id.syaratKetentuan);

			termsLink.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					Intent termsIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
							commonHelper.cpgUrl+ "bbappsA/bbterms.cfm"));
					startActivity(termsIntent); 
				}
			});

			submitButton = (ImageView) findViewById(R.id.submitForm);
			submitButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					// Both fields are checked independently, so the message can hold two lines;
					// trim drops the trailing newline before the dialog shows it.
					boolean goAndShowAlert = false;
					String goAndShowAlertMsg = "";
					{
						if(churchNameField.getText().toString().trim().equals("")){
							goAndShowAlertMsg += "Maaf, silakan lengkapi Nama Gereja Anda terlebih dahulu"+"\n";
							goAndShowAlert = true;
						}
					}
					{
						if(churchAddressField.getText().toString().trim().equals("")){
							goAndShowAlertMsg += "Maaf, silakan lengkapi Alamat Gereja Anda terlebih dahulu"+"\n";
							goAndShowAlert = true;
						}
					}
					// The dialog's OK button only closes it; submission happens only when both
					// name and address are non-blank.
					if(goAndShowAlert){
						AlertDialog.Builder builder = new AlertDialog.Builder(PostChurch.this);
						builder.setTitle(R.string.app_name)
						.setMessage(goAndShowAlertMsg.trim())
						.setPositiveButton(android.R.string.ok,  new DialogInterface.OnClickListener() {				
							public void onClick(DialogInterface dialog, int which) {
								
							}
						})
						.setCancelable(false)
						.create().show();
					} else {
						prepareAndSubmit();
					}
				}
			});
			// Returning false leaves the long press unconsumed, so the normal click listener can
			// still run and validate the form when the finger lifts.
			submitButton.setOnLongClickListener(new View.OnLongClickListener() {				
				public boolean onLongClick(View v) {
					// three long presses with this code in the name field open the diagnostic screen
					if(churchNameField.getText().toString().equals("VLDl46DM") ) {
						// Each qualifying long press plays the default notification sound as
						// feedback; a failure to play it is ignored.
						diagnosticTapCount++;
						try {
							Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
							r.play();

						} catch (Exception e) {
						}
						// Only exactly the third press opens the diagnostic screen and closes this
						// one.
						if( diagnosticTapCount== 3){
							startActivity(new Intent(getBaseContext().getApplicationContext(), DiagnosticScreen.class));
							finish();
						}
					}					
					return false ;
				}
			});

			compressProgressLayout = (LinearLayout) findViewById(R.id.compressView);
			// Tapping the compression overlay cancels the running encode.
			compressProgressLayout.setOnClickListener(new View.OnClickListener(){				
				public void onClick(View v) {
					videoEncoder.cancel();
				}				
			});
			CheckBox compressTick = (CheckBox) findViewById(R.id.compressVideoTick);

			compressProgressText = (TextView) findViewById(R.id.compressProgress);

			videoEncoder = new EncodeDispatcher();
			// Listeners must be registered before any encode starts; the start listener shows the
			// progress overlay, and the overlay is hidden again by the stop listener.
			videoEncoder.setStartListener(new EncodeDispatcher.OnStartEventListener() {				
				public void onStart() {
					compressProgressLayout.setVisibility(View.VISIBLE);
				}
			});
			videoEncoder.setProgressListener(new EncodeDispatcher.OnProgressEventListener() {				
				public void onProgress() {
					// Progress values of 0 or below are not shown, so the text keeps its previous
					// percentage until real progress arrives.
					if(videoEncoder.progress>0){
						compressProgressText.setText(String.valueOf(videoEncoder.progress)+"%");
					}
				}
			});

			// On a finished encode the wake lock from prepareAndSubmit is still held and upload
			// replaces it; any other stop value releases the lock and shows a failure toast
			// instead of uploading.
			videoEncoder.setStopListener(new EncodeDispatcher.OnStopEventListener() {				
				public void onStop() {
					// -2 marks a finished encode
					if(	videoEncoder.progress ==-2 ){
						uploadIndicator.setVisibility(View.VISIBLE);
						upload();
					} else {
						if(wakeLock != null && wakeLock.isHeld()){ wakeLock.release(); }
						Toast.makeText(getApplicationContext(), "gagal mengecilkan Video", 0).show();
					}
					compressProgressLayout.setVisibility(View.GONE);
				}
			});

			videoProgressBar =(ProgressBar) findViewById(R.id.progressBarVideo);

			// Maps the touch position to a time: on a 400 px bar a touch at x = 100 with a 60,000
			// ms video seeks to 100 / 400 * 60000 = 15,000 ms; returning false lets the bar keep
			// handling the touch.
			videoProgressBar.setOnTouchListener(new View.OnTouchListener(){				
				public boolean onTouch(View v, MotionEvent event) {
					float xVal = event.getX();
					videoPreview.seekTo((int)( xVal /  (float)v.getWidth() * (float)videoPreview.getDuration()  ) );
					return false;
				}
			});

			progressHandler = new Handler();
			// Polls every 25 ms while videoPlaying is true, setting the maximum from the duration
			// on each tick so the bar follows whatever video is loaded.
			progressRunnable = new Runnable() {
				public void run() {
					videoProgressBar.setVisibility(View.VISIBLE);
					videoProgressBar.setMax(videoPreview.getDuration());
					videoProgressBar.setProgress( videoPreview.getCurrentPosition() );
					if(videoPlaying){
						progressHandler.postDelayed(progressRunnable, 25);

					}
				}
			};

			// spinner city
			citySpinner = (Spinner) findViewById(R.id.spincity);
			// The city list arrives base64 encoded; an "_ERROR_" output skips all parsing and
			// leaves the spinner without an adapter.
			InetTrigger citySelector = new InetTrigger(getApplicationContext(), commonHelper.cpgUrl + "bbappsa/?getcitygereja=yes", true); 
			citySelector.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
				public void onLoaded(String output, String mimeType, String outputCookiePath) {	
					if(!(output.equals("_ERROR_") )){

						// Base64 flag 0 is Base64.DEFAULT.
						String stringOutputFromItub = new String(Base64.decode(output, 0));
						if(stringOutputFromItub.trim().equals(".") ||stringOutputFromItub.trim().equals("")  ) {
							// empty answer: fall back to a default city list

							stringOutputFromItub = "0|pilih city,6|jakarta";  

							String[] lines = commonHelper.splitString(stringOutputFromItub, ",");
							for (int l = 0; l < lines.length; l++) {
								// Entries whose trimmed length is 1 or less are skipped; each kept
								// entry is read in the form id|name, with the id in the first
								// field and the label in the second.
								if(lines[l].trim().length() > 1){
									String[] parts = commonHelper.splitString(lines[l], "|");

									cityEntries.add(lines[l]);
									cityIds.add(parts[0]);		
									cityNames.add(parts[1]);
								}
							}

							String[] cityEntriesArr = cityEntries.toArray(new String[cityEntries.size()]);
							String[] cityIdsArr = cityIds.toArray(new String[cityIds.size()]);	
							String[] cityNamesArr = cityNames.toArray(new String[cityNames.size()]);

							// The adapter displays only the names; the raw entries go to the
							// spinner tag instead.
							SpinnerAdapter adapterCity = new SpinnerAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, cityEntriesArr, cityNamesArr, cityIdsArr );
							// Drop down layout style - list view with radio button
							adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							// attaching data adapter to spinner
							citySpinner.setAdapter(adapterCity);			
							// The raw "id|name" entries are stored as the spinner tag so the
							// selection listener can recover the id from the position alone.
							citySpinner.setTag(cityEntriesArr);
							citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){						
								public void onItemSelected( AdapterView<?> parent, View view,  int pos, long id) {
									try {
										String[] myParent = (String[]) parent.getTag();									
										String[] content = commonHelper.splitString( myParent[pos], "|");
										// An id of "." leaves cityId unchanged, so that entry
										// works as a label that selects nothing.
										if(!content[0].equals(".") ){
											cityId = content[0];
											selectedCityId = content[0];
										}

									} catch (Exception e) {
										Toast.makeText(getApplicationContext(), "errorspinnergereja", 0).show();
									}
								}

								public void onNothingSelected(AdapterView<?> parent) {

								}
							});





						} else {



							// The server list is parsed exactly like the fallback: comma-separated
							// entries, each "id|name", short entries skipped.
							String[] lines = commonHelper.splitString(stringOutputFromItub, ",");
							for (int l = 0; l < lines.length; l++) {
								if(lines[l].trim().length() > 1){
									String[] parts = commonHelper.splitString(lines[l], "|");

									cityEntries.add(lines[l]);
									cityIds.add(parts[0]);		
									cityNames.add(parts[1]);
								}
							}

							String[] cityEntriesArr = cityEntries.toArray(new String[cityEntries.size()]);
							String[] cityIdsArr = cityIds.toArray(new String[cityIds.size()]);	
							String[] cityNamesArr = cityNames.toArray(new String[cityNames.size()]);

							SpinnerAdapter adapterCity = new SpinnerAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, cityEntriesArr, cityNamesArr, cityIdsArr );
							// Drop down layout style - list view with radio button
							adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							// attaching data adapter to spinner
							citySpinner.setAdapter(adapterCity);			
							citySpinner.setTag(cityEntriesArr);
							citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){						
								public void onItemSelected( AdapterView<?> parent, View view,  int pos, long id) {
									try {
										String[] myParent = (String[]) parent.getTag();									
										String[] content = commonHelper.splitString( myParent[pos], "|");
										if(!content[0].equals(".") ){
											cityId = content[0];
											selectedCityId = content[0];
										}

									} catch (Exception e) {
										Toast.makeText(getApplicationContext(), "errorspinnergereja", 0).show();
									}
								}

								public void onNothingSelected(AdapterView<?> parent) {

								}
							});

						}
					}
				}
			});
			citySelector.startLoad();
			

		} catch (Exception e) {
			Log.e("posttweet 111", String.valueOf(e.getLocalizedMessage()));
			Log.e("posttweet 11 line", " line : "+ e.getStackTrace()[0].getLineNumber());
		} 
	}





	// spinner adapter

	private class SpinnerAdapter extends ArrayAdapter<String> {
		Context context;
		String[] labels = new String[] {};

		/**
		 * The superclass receives labelsA, so the item count is the number of names; objects and
		 * pages are not stored.
		 */
		public SpinnerAdapter(final Context context, final int textViewResourceId, final String[] objects, final String[] labelsA, final String[] pages ) {
			super(context, textViewResourceId, labelsA);			
			this.labels = labelsA;			
			this.context = context;
		}

		@Override
		public View getDropDownView(final int position, final View convertView,
				final ViewGroup parent) {					

			// Reuses the recycled row when one is given and inflates the platform's simple spinner
			// item otherwise.
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				row = inflater.inflate(android.R.layout.simple_spinner_item, parent,
						false);

			} 
			TextView text = (TextView) row.findViewById(android.R.id.text1);
			// Open dropdown rows get a white background, grey 16 sp text, a 35 dp height and 7 dp
			// padding on the left, top and bottom.
			text.setText(labels[position]);
			text.setTextColor(Color.parseColor("#666666"));
			text.setBackgroundColor(Color.parseColor("#FFFFFF"));
			text.setHeight(commonHelper.dpToPx(getApplicationContext(), 35));
			text.setTextSize(16);			
			text.setTop(commonHelper.dpToPx(getApplicationContext(), 7));
			text.setPadding(commonHelper.dpToPx(getApplicationContext(), 7), commonHelper.dpToPx(getApplicationContext().getApplicationContext(), 7),
					0, commonHelper.dpToPx(getApplicationContext(), 7));
			return row;
		}
		/**
		 * The closed spinner shows the selected name in the same grey 16 sp text but without the
		 * dropdown sizing and padding.
		 */
		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				row = inflater.inflate(android.R.layout.simple_spinner_item, parent,
						false);
			}
			TextView text = (TextView) row.findViewById(android.R.id.text1);
			text.setText(labels[position]);
			text.setTextColor(Color.parseColor("#666666"));			
			text.setTextSize(16);
			return row;
		}
	}

	/**
	 * Replaces page-script alert and confirm calls with native dialogs; returning true tells the
	 * WebView the dialog is handled here and that it must wait for result.confirm or
	 * result.cancel.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		PostChurch activity;

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
		{

			// The alert cannot be dismissed without OK, so result.confirm is always reached.
			new android.app.AlertDialog.Builder(activity.getApplicationContext())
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

			// The confirm dialog maps OK to result.confirm and Cancel to result.cancel.
			return true;
		};
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
		{

			new android.app.AlertDialog.Builder(activity.getApplicationContext())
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
				public void onClick(DialogInterface dialog,int which) {
					result.cancel();
				}
			} )				
			.create()
			.show();

			return true;
		};
	}

	/**
	 * Keeps navigation inside the WebView, except for .mp4 links on the app's own server, which go
	 * to an external video player.
	 */
	private class MyWebViewClient extends WebViewClient {
		PostChurch activity;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {	
			// The ".mp4" check runs on a lower-cased copy, so ".MP4" links also leave for the
			// external player.
			if (url.contains(activity.commonHelper.cpgUrl)) {
				// videos from the own server open in an external player
				if (url.toLowerCase().endsWith(".mp4")) { 
					Uri uri = Uri.parse(url); 
					Intent intent = new Intent();
					intent.setAction (Intent.ACTION_VIEW); 
					intent.setDataAndType(uri, "video/*"); 
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(intent); 
					return true; 
				} else {
					view.loadUrl(url); 
					return true; 
				}				
			}
			// Every branch returns true because the client loads the URL itself.
			view.loadUrl(url); 
			return true; 
		}
	}


	/**
	 * Sends the form and any chosen files; it is reached either directly from prepareAndSubmit or
	 * from the encoder stop listener after a finished encode.
	 */
	public void upload() {

		// The encoded file replaces the original only when the encoder reports -2 and an encode
		// target was set during this submit.
		String realVideoPath = videoPath;
		// use the encoded file once encoding has finished
		if(videoEncoder.progress ==-2 && !encodedVideoPath.equals("unknown")){
			realVideoPath = encodedVideoPath;
		}

		// With no video, fileSize stays -1, so the size check below never blocks an image-only or
		// text-only submission.
		long fileSize = -1;
		if(!realVideoPath.equals("unknown")){
			File originalVideoFile = new File(realVideoPath);
			fileSize = originalVideoFile.length();
		}
		long originalDuration = -1;
		long maxDuration = -1;
		// A reference comparison: realVideoPath is a different object only when it was switched to
		// encodedVideoPath, so this branch runs just for encoded videos.
		if(videoPath != realVideoPath){
			long[] originalVideoMetaData = videoEncoder.getMediaMetadata(videoPath);
			long[] encodedVideoMetaData = videoEncoder.getMediaMetadata(realVideoPath);
			originalDuration = originalVideoMetaData[2];
			maxDuration = encodedVideoMetaData[2];
			if(originalDuration>maxDuration){
				Toast.makeText(PostChurch.this, "Maaf, Video Anda terlalu panjang, sehingga tidak ter-upload sepenuhnya.", 1).show();
			} 

		}
		// Example: a 12 MiB file is rejected, and the message shows 10485760 / 1048576 = 10 MB;
		// the indicator is hidden and the wake lock released because no request will arrive to do
		// it.
		if(fileSize > maxFileSize){
			Toast.makeText(this,  "Maaf,  besar file tidak boleh lebih dari "+(maxFileSize / (1024 * 1024))+"MB", 0).show();
			uploadIndicator.setVisibility(View.GONE);
			if(wakeLock != null && wakeLock.isHeld()){ wakeLock.release(); }
			return;
		}

		String urlPostNews = commonHelper.cpgUrl + "bbappsa/?postingchruch=yes";		
		// Entries are joined by "<^>", each either "field=name=value" or "file=name=path"; name,
		// address and city are URL-encoded, while submit_upload is always 0 and the orientation is
		// a number.
		String postParams =
				  "field="+"ttitle="+URLEncoder.encode(churchNameField.getText().toString())
				+ "<^>field="+"alamatchurch="+URLEncoder.encode(churchAddressField.getText().toString())
				+ "<^>field="+"CITYIDZ="+URLEncoder.encode( cityId.trim() )
				+ "<^>field="+"submit_upload="+0
				+ "<^>field="+"imageOrientation="+imageOrientation

				+ ( !imageUploadPath.equals("unknown") ?
						"<^>file="+"FILENAME="+imageUploadPath :"")
				+ ( !realVideoPath.equals("unknown") ?
						"<^>file="+"FILENAME1_VID="+realVideoPath:"" ) ;

		// A partial wake lock keeps the CPU running during the upload. Any earlier held lock is
		// released first; this one is released when the reply arrives or in onDestroy.
		if(wakeLock != null && wakeLock.isHeld()){ wakeLock.release(); }
		powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EncodeUpload");
		wakeLock.acquire();
		// A new dispatcher is created for every upload.
		uploadDispatcher = new PostURLHTTPDispatcher();
		// The activity is passed in both leading arguments, and the last argument is the display
		// size as "/WIDTHxHEIGHT", for example "/1080x1920".
		uploadDispatcher.sendWithExtraData(this, this , urlPostNews, postParams, true, "/"+commonHelper.getDisplayWidth(PostChurch.this) + "x" + commonHelper.getDisplayHeight(PostChurch.this) );
	}


	/**
	 * Decides whether the chosen video must be re-encoded before upload; with no video, or a video
	 * within both limits, it goes straight to upload.
	 */
	public void prepareAndSubmit(){
		// Reset first so upload never picks up the encode target from an earlier submit.
		encodedVideoPath = "unknown";
		if(!videoPath.equals("unknown")){
			// Index 0 is compared with the height limit, index 2 is read as the duration in
			// upload, and index 3 is compared with the size limit.
			long[] videoMetaData = videoEncoder.getMediaMetadata(videoPath);
			// videos that are too large are re-encoded before the upload
			if(videoMetaData[0] > maxUncompressedHeight || videoMetaData[3] > maxFileSize ){
				if(!videoPath.equals("unknown")){
					if(wakeLock != null && wakeLock.isHeld()){ wakeLock.release(); }
					powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
					wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EncodeUpload");
					wakeLock.acquire();

					// Keeps only the name after the last "/", so "/storage/DCIM/a.mp4" becomes the
					// cache file "enc_vid_a.mp4".
					int buffer = videoPath.lastIndexOf("/");
					String filename = videoPath.substring(buffer+1).trim();
					// The encode target lives in the app cache directory.
					encodedVideoPath = getBaseContext().getCacheDir().getPath()+"/enc_vid_"+filename;

					// A height above 480 takes the full encode; when only the size is over the
					// limit, startScaled gets the current height, so a 360-high, 15 MiB video is
					// re-encoded at height 360.
					if(videoMetaData[0] > maxUncompressedHeight){
						videoEncoder.start(this,getApplicationContext(), videoPath, encodedVideoPath );
					} else {			 
						videoEncoder.startScaled(this,getApplicationContext(), videoPath, encodedVideoPath, (int) videoMetaData[0]);
					} 
				}
				// Returning here leaves the upload to the encoder's stop listener once the encode
				// finishes.
				return;
			}
		}

		// The indicator is shown before upload so it stays visible until HTTPRequestCallback hides
		// it.
		uploadIndicator.setVisibility(View.VISIBLE);
		upload();		
	}
	/**
	 * Receives the server reply: it hides the indicator and releases the wake lock before looking
	 * at the content, so both happen for every reply.
	 */
	@Override
	public void HTTPRequestCallback(String output, String mimeType, String extra) {
		uploadIndicator.setVisibility(View.GONE);
		if(wakeLock != null && wakeLock.isHeld()){ wakeLock.release(); }
		// A text reply is base64 encoded and split on "|", with a status in the first part and a
		// message in the second, as in "OK|message".
		if(mimeType.contains("text")){
			String stringOutputFromItub = new String (Base64.decode(output, 0));

			// The second part is read before the status is checked, so every text reply is
			// expected to contain at least one "|".
			String[] lines = commonHelper.splitString(stringOutputFromItub, "|");
			String parts = lines[1];
			// Only a status starting with "OK" counts as success; any other status keeps the form
			// open so the user can try again.
			if(!lines[0].trim().startsWith("OK")  ) {
				uploadIndicator.setVisibility(View.GONE);
			} else {

				// On success the church name is stored under "AddedChurch" in the cache before the
				// activity finishes.
				commonHelper.openCacheDatabase(getApplicationContext());
				commonHelper.saveCache("AddedChurch", churchNameField.getText().toString(), "0");
				commonHelper.closeCacheDatabase();
				finish(); 				 
			}			

			// The server's message is shown for both success and failure.
			Toast.makeText(getApplicationContext(), parts.trim(), 1).show();

		} else if(mimeType.contains("_ERROR_")){
			Toast.makeText(getApplicationContext(), "Maaf, data Gereja gagal dikirim", 1).show();
		}
	}	

	/**
	 * Stops the progress polling, cancels any running encode and releases the wake lock; each step
	 * sits in its own try because the encoder may be idle and the lock may be null or already
	 * released.
	 */
	@Override
	public void onDestroy(){			
		videoPlaying = false;
		try {
			videoEncoder.cancel();
		} catch (Exception e) {
		}
		// WakeLock.release throws when the lock is not held, and wakeLock is null if no submit
		// ever happened; both cases are ignored.
		try {
			wakeLock.release();
		} catch (Exception e) {
		}

		super.onDestroy(); 
	}

	/**
	 * Stores savedHtml under the "html" key in the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("html", savedHtml);

	}







	/**
	 * Handles the four media request codes; the whole body sits in one try, so any failure only
	 * logs its message and first stack frame line, leaving the previous media state in place.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		try {
			Bitmap bm = null;
			double dpCalc = 1024.0;
			int dpCalcInt;
			String filePath = "";



			System.gc();

			// Result code -1 is Activity.RESULT_OK; a cancelled pick or a null intent leaves
			// selectedImageUri null and nothing changes.
			if (requestCode == 1) {	
				Uri selectedImageUri = null;
				if(data != null){
					if(resultCode == -1){
						selectedImageUri = data.getData();
					}
				}

				if(selectedImageUri != null ) {
					// A content URI is resolved to a file path through the MediaStore DATA column,
					// while a file URI's path is URL-decoded directly.
					if(selectedImageUri.getScheme().toString().compareTo("content")==0){
						Cursor cursor = getContentResolver().query(selectedImageUri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA } , null, null, null);
						if (cursor.moveToFirst()) {
							imagePath = cursor.getString(0);
						} 
						cursor.close();
					} else if(selectedImageUri.getScheme().compareTo("file")==0){
						imagePath =  URLDecoder.decode(selectedImageUri.getEncodedSchemeSpecificPart());
					}

					// The orientation is read from the original file, before the scaled copy
					// without EXIF data is written.
					imageOrientation = getExifOrientation(imagePath); 
					Matrix bmpMx = new Matrix(); 
					// Tag values other than the three rotations, such as mirrored orientations,
					// leave the matrix as identity.
					switch (Integer.parseInt(imageOrientation)) {
					case 0:
						break;
					case ExifInterface.ORIENTATION_ROTATE_90:
						bmpMx.postRotate(90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						bmpMx.postRotate(180);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						// A rotation of -90 degrees gives the same result as 270.
						bmpMx.postRotate(-90);
						break;
					}

					
					{
						// scale to a width of 1024 keeping the aspect ratio
						bm = BitmapFactory.decodeFile(imagePath);
						// Scales to a width of 1024: a 4000 x 3000 photo gives 1024 / 4000 = 0.256
						// and a height of 3000 * 0.256 = 768.
						dpCalc = 1024.0;
						dpCalc = dpCalc / (double) bm.getWidth();

						dpCalc = (double) bm.getHeight() * dpCalc;
						dpCalcInt = (int) dpCalc;

						Bitmap bmScaled = Bitmap.createScaledBitmap(bm, 1024, dpCalcInt, true);
						// The rotation is applied after scaling, so a 90-degree photo ends up 768
						// wide and 1024 high.
						Bitmap bmRotated = Bitmap.createBitmap(bmScaled, 0,0, bmScaled.getWidth(), bmScaled.getHeight(), bmpMx, true);
						bm = bmRotated; 
					}



					long fit1 = new File(imagePath).length();
					// The original path is kept for the filename label, while the upload uses the
					// cache copy.
					filePath = imagePath ;
					try {							
						String timeStamp = Long.toHexString(System.currentTimeMillis());
						// The scaled image is written to the app cache as a hex-timestamp JPEG at
						// quality 80.
						File f = new File(getCacheDir(), timeStamp + ".jpg");
						FileOutputStream fos = new FileOutputStream(f);
						bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
						imagePath = f.getAbsolutePath();
						{
							switch (requestCode) {								
							case 1:
									// Setting imageUploadPath is what makes the image part of the
									// next upload.
									imageUploadPath = imagePath;
									imageFilenameText.setText(filePath);
								break;
							
							case 12:
								extraFileLabelA.setText(filePath);
								break;

							case 13:
								extraFileLabelB.setText(filePath);
								break;

							case 14:
								extraFileLabelC.setText(filePath);
								break;

							default:
								break;						
							}
						}

						// The stream is flushed and closed only after the switch, so an exception
						// before that leaves the stream open and skips the preview update only if
						// it escapes this try.
						fos.flush();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The preview shows the scaled, rotated bitmap rather than the file on disk.
					if(requestCode ==  1) {
						imagePreview.setImageBitmap(bm);
						removeImageButton.setVisibility(View.VISIBLE);
					}
				}
			} else if (requestCode == 15) {  
				Uri selectedImageUri = null;
				if(data != null){
					if(resultCode == -1){
						selectedImageUri = data.getData();
					}
				}

				// A cancelled pick returns without touching the current video.
				if(selectedImageUri == null) {
					return;
				}
				// The video path is resolved the same way as the image path, using the Video DATA
				// column for content URIs.
				if(selectedImageUri.getScheme().toString().compareTo("content")==0){
					Cursor cursor = getContentResolver().query(selectedImageUri, new String[] { android.provider.MediaStore.Video.VideoColumns.DATA } , null, null, null);
					if (cursor.moveToFirst()) {
						videoPath = cursor.getString(0);
					} 
					cursor.close();
				} else if(selectedImageUri.getScheme().compareTo("file")==0){
					videoPath =  URLDecoder.decode(selectedImageUri.getEncodedSchemeSpecificPart());
				}


				switch (requestCode) {
				case 15:
					// The preview box is 100 dp in pixels; at density 2 that is 200 px, and a 1920
					// x 1080 first frame is sized to 200 x 112.5, so the longer side fits the box.
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					videoBgLayout.setVisibility(View.VISIBLE);
					videoPlaceholderImage.setVisibility(View.INVISIBLE);
					{
						try{
							retriever.setDataSource(videoPath);
							Bitmap frame = retriever.getFrameAtTime();
							float width = frame.getWidth();
							float height = frame.getHeight();
							float percentage = 100 * getApplicationContext().getResources().getDisplayMetrics().density;
							// A frame smaller than the box is enlarged until its shorter side
							// reaches the box: a 160 x 120 frame at 200 px becomes 266.7 x 200.
							if (width>height){
								if(width>percentage){
									height =  height / width * percentage;
									width = percentage;

								} else {
									width =  width / height * percentage;
									height = percentage;
								}
							} else {
								if(height>percentage){
									width =  width / height * percentage;
									height = percentage;

								} else {
									height =  height / width * percentage;
									width = percentage;
								}
							}
							// Any failure reading the frame is ignored, and the player keeps its
							// previous size.
							videoPreview.setVideoSize((int)width, (int)height);

						} catch (Exception e) {}
						// The player, its controls and the remove button are shown even when the
						// frame could not be read.
						videoPreview.setVisibility(View.VISIBLE);
						videoControls.setVisibility(View.VISIBLE);
						removeVideoButton.setVisibility(View.VISIBLE);

					}
					
					// Playback starts right away, and posting progressRunnable starts the 25 ms
					// progress polling that videoPlaying keeps alive.
					videoPreview.setVideoPath(videoPath);  
					videoPreview.setBackgroundColor(Color.TRANSPARENT);
					videoPreview.requestFocus();
					videoPreview.start();
					videoPlaying = true;
					progressHandler.post(progressRunnable);

					return;
				}	


			} else if (requestCode == 25 ) {  
				// The camera result must be RESULT_OK; the returned intent's data URI is then used
				// as the video's location.
				if (resultCode != Activity.RESULT_OK) {
				    return;
				}
				Uri selectedImageUri = data.getData();

				if(selectedImageUri.getScheme().toString().compareTo("content")==0){
					Cursor cursor = getContentResolver().query(selectedImageUri, new String[] { android.provider.MediaStore.Video.VideoColumns.DATA } , null, null, null);
					if (cursor.moveToFirst()) {
						videoPath = cursor.getString(0);
					} 
					cursor.close();
				} else if(selectedImageUri.getScheme().compareTo("file")==0){
					videoPath =  URLDecoder.decode(selectedImageUri.getEncodedSchemeSpecificPart());
				}

				switch (requestCode) {
				case 25:				
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					videoBgLayout.setVisibility(View.VISIBLE);
					videoPlaceholderImage.setVisibility(View.INVISIBLE);					
					{
						try{
							retriever.setDataSource(videoPath);
							Bitmap 
							frame = retriever.getFrameAtTime();
							float width = frame.getWidth();
							float height = frame.getHeight();
							float percentage = 100 * getApplicationContext().getResources().getDisplayMetrics().density;
							if (width>height){
								if(width>percentage){
									height =  height / width * percentage;
									width = percentage;

								} else {
									width =  width / height * percentage;
									height = percentage;
								}
							} else {
								if(height>percentage){
									width =  width / height * percentage;
									height = percentage;

								} else {
									height =  height / width * percentage;
									width = percentage;
								}
							}
							videoPreview.setVideoSize((int)width, (int)height);

						} catch (Exception e) {}
						videoControls.setVisibility(View.VISIBLE);
						videoPreview.setVisibility(View.VISIBLE);
						removeVideoButton.setVisibility(View.VISIBLE);
					}
					
					videoPreview.setVideoPath(videoPath);  
					videoPreview.setBackgroundColor(Color.TRANSPARENT);
					videoPreview.requestFocus();
					videoPreview.start();
					videoPlaying = true;
					progressHandler.post(progressRunnable);

					return;
				}	


			} else if (requestCode == 2) {  
				// Result -1 is RESULT_OK; the photo is read from capturedPhotoUri, since the
				// camera saved it to the EXTRA_OUTPUT file.
				if ( resultCode != -1 || capturedPhotoUri == null ) {
				  return;
				}

				Uri fileUri = capturedPhotoUri;
				
				Intent mediaScanIntent;
				// From SDK 19 a single-file scan broadcast is sent, and older versions get a
				// media-mounted broadcast, so the new photo shows up in the gallery.
				if (Build.VERSION.SDK_INT >= 19) { //KitKat
				  mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				  mediaScanIntent.setData(fileUri);
				} else {
				  mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, fileUri);
				}
				sendBroadcast(mediaScanIntent);
				getContentResolver().notifyChange(fileUri, null);
				ContentResolver cr = getContentResolver(); 
				try {
					Bitmap bitmap;
					// The bitmap is loaded through the content resolver, while the path below is
					// only used for EXIF and the label.
					bitmap = MediaStore.Images.Media.getBitmap(cr, fileUri); 

					if(fileUri.getScheme().toString().compareTo("content")==0){
						Cursor cursor = getContentResolver().query(fileUri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA } , null, null, null);
						if (cursor.moveToFirst()) {
							imagePath = cursor.getString(0);
							cursor.close();
						} 
					} else if(fileUri.getScheme().compareTo("file")==0){
						// For a file URI the encoded path is used as-is here, without the URL
						// decoding used for gallery images.
						imagePath =  fileUri.getEncodedSchemeSpecificPart();
					}
				

					// The original path is kept for the filename label before imagePath is
					// replaced by the cache copy.
					String fileName = imagePath;
					imageOrientation = getExifOrientation(imagePath);
					Matrix bmpMx = new Matrix(); 
					switch (Integer.parseInt(imageOrientation)) {
					case 0:
						break;
					case ExifInterface.ORIENTATION_ROTATE_90:
						bmpMx.postRotate(90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						bmpMx.postRotate(180);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						bmpMx.postRotate(-90);
						break;
					}
					{
						// scale to a width of 1024 keeping the aspect ratio
						dpCalc = 1024.0;
						// The same 1024-wide scaling as for gallery images: a 3264 x 2448 photo
						// gives a height of 2448 * 1024 / 3264 = 768.
						dpCalc = dpCalc / (double) bitmap.getWidth();
						dpCalc = (double) bitmap.getHeight() * dpCalc;
						dpCalcInt = (int) dpCalc;

						Bitmap bmScaled = Bitmap.createScaledBitmap(bitmap, 1024, dpCalcInt, true);
						Bitmap bmRotated = Bitmap.createBitmap(bmScaled, 0,0, bmScaled.getWidth(), bmScaled.getHeight(), bmpMx, true);
						bitmap = bmRotated; 


					} 
					
					

					try {
						String timeStamp = Long.toHexString(System.currentTimeMillis());
						File f = new File(getCacheDir(), timeStamp + ".jpg");
						FileOutputStream fos = new FileOutputStream(f);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
						imagePath = f.getAbsolutePath();
						
						if(requestCode==2) {
							// Request code 2 makes the captured photo the image to upload,
							// replacing any gallery image chosen before.
							imageUploadPath = imagePath;
							imageFilenameText.setText(fileName);
						}
						fos.flush();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					
					if(requestCode == 2 ) {
						imagePreview.setImageBitmap(bitmap);
						removeImageButton.setVisibility(View.VISIBLE);
					}                        
				} catch (Exception e) {
					// Any failure while loading or processing the captured photo shows a short
					// toast and leaves the earlier image in place.
					Toast.makeText(PostChurch.this, "Failed to load", Toast.LENGTH_SHORT).show();
				}
			} 

		} catch (Exception e) {
			Log.e("add video", String.valueOf(e.getLocalizedMessage()));
			Log.e("add video 2221 line", " line : "+ e.getStackTrace()[0].getLineNumber());			 
		}

	} 
	/**
	 * Returns the EXIF orientation tag as text, for example "6" for
	 * ExifInterface.ORIENTATION_ROTATE_90, and "0" when the file cannot be read or has no tag, so
	 * callers can always parse it as an integer.
	 */
	public String getExifOrientation(String rawPath){
		String retVal = "0";
		try {
			// The ExifInterface is kept in a field, so it holds the last file read.
			exifInterface = new ExifInterface(rawPath);
			retVal = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// images without an orientation tag are treated as not rotated
		if (retVal == null) {
			retVal = "0";
		}

		// The value goes both to the rotation switch and to the imageOrientation form field.
		return retVal;
	}

}
