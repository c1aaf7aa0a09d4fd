/*
 * Lets the user write a memo with a subject and body, attach one image from the gallery or camera
 * and one video from the gallery or video recorder, preview both, and post everything to the
 * server. onCreate builds a breadcrumb header and wires every button; onActivityResult receives
 * the chosen media, rescales images into 1024-pixel-wide JPEGs in the cache directory and loads
 * videos into a looping preview. Submit validates the text, then prepareVideoUpload either starts
 * an EncodeDispatcher run, whose stop listener later calls uploadMemo, or calls uploadMemo
 * directly; HTTPRequestCallback handles the server reply. The path fields share "unknown" as their
 * empty marker, and a partial wake lock is held across encoding and upload.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Screen for writing a memo and uploading it together with an optional image and video.
 */
public class PostMemo extends ActivityTemplate {
	
	
	/**
	 * Shared helper used here for string splitting, the cache database, pixel conversion, display
	 * size and the server base URL cpgUrl.
	 */
	private CommonLibrary commonLibrary = new CommonLibrary();
	NetImageView profileImage;
	TextView userNameText;
	/**
	 * Both values are read from the cache database under the keys "namauser" and "thumbads" in
	 * onCreate. If that read throws, they stay null and the profile image is not loaded.
	 */
	public String userName2,thumbAdsUrl;
	ImageView  submitButton;
	EditText titleEdit,contentEdit;
	FrameLayout uploadProgressLayout;
	TextView termsText; 
	/**
	 * The wake lock is created in prepareVideoUpload when a video must be compressed, and again in
	 * uploadMemo. Each release call is wrapped in try/catch because the field may still be null or
	 * the lock may no longer be held.
	 */
	PowerManager powerManager; PowerManager.WakeLock wakeLock;
	/**
	 * Configured at the very start of onCreate to accept cookies.
	 */
	private CookieManager cookieManager;
    
	 @Override
	 public void onCreate(Bundle inState1) {
		// Everything in onCreate sits in one try block. An exception anywhere is only logged, and
		// every listener after the failing step is left unwired.
		try{
		super.onCreate(inState1);
		
        // The sync manager singleton is created before the cookie manager is configured. Older
        // platform versions need it to exist before cookies are synchronised.
        CookieSyncManager.createInstance(PostMemo.this);
      cookieManager = android.webkit.CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
		
		setContentView(R.layout.postmemo);
		
		Intent i=getIntent();		
		 i.getStringExtra("notification");
		 i.getStringExtra("nContent");
		 i.getStringExtra("nDescription");
		 i.getStringExtra("nURL");
		 // Depth of this screen in the app's navigation, defaulting to 1. The header code below
		 // uses it to pick the current level and to compute the target level of each breadcrumb
		 // tap.
		 navLevel = i.getIntExtra("intentLevel",1);
		 i.getStringExtra("overrideURL");
		 // A missing "backGroup" extra becomes an empty string, so the split below receives a
		 // string rather than null.
		 backGroupBase = i.getStringExtra("backGroup");if(backGroupBase==null){backGroupBase="";}
		 String headerTitle = "";

		 // Breadcrumb definition for the header. Levels are separated by commas and the parts of
		 // each level by pipes; only part 0 of each level, its label, is read in this method.
		 backGroupBase = ",Tambah Memo|1|bbappsa/?postpray=|.|ic_1_17.png|res/st_about_cpg.png";
		 headerItems = commonLibrary.splitString(backGroupBase, ",");
		  // Picks level navLevel-2 as the current one. With navLevel 3 that is index 1. With
		  // navLevel 1 the index is -1, which throws, so the catch falls back to item 0.
		  try{currentHeader = headerItems[navLevel-2]; }catch(Exception e){currentHeader = headerItems[0];}
		  headerParts=commonLibrary.splitString(currentHeader,"|");
		  headerParts=commonLibrary.splitString(currentHeader,"|");
		 LinearLayout myHeader = (LinearLayout) findViewById(R.id.layoutHeader);

	        LayoutInflater inflater2 = LayoutInflater.from(this.getApplicationContext());

	        // Cleared after the parts have been taken from it; later code only reuses headerParts.
	        currentHeader = "";
	        
	        // Declared final because each breadcrumb's click listener below captures it to compute
	        // its target level.
	        final String[] levelList = commonLibrary.splitString(backGroupBase, ",");
	            for (int c = 0; c < levelList.length; c++) {
	            	headerParts = commonLibrary.splitString(levelList[c],"|");
	             
	            	 View viewer = inflater2.inflate(R.layout.headerbutton2, null);
	            	 // Builds a title such as "A > B > <b>C</b>": every level but the last is
	            	 // followed by " > ", and the last label is wrapped in bold tags.
	            	 headerTitle += (c<levelList.length-1)?headerParts[0]+" > ":"<b>"+headerParts[0]+"</b>"; 
	            	 
	            	 
	            	 TextView textHome = (TextView)viewer.findViewById(R.id.textHome);
	            	 // Tapping the home text writes finishUntilLevel = "1" to the cache database,
	            	 // closes the database, and then calls onResume directly. The value is saved
	            	 // first so that onResume finds it.
	            	 textHome.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
				                commonLibrary.openCacheDatabase(getApplicationContext()); 
				                commonLibrary.saveCache("finishUntilLevel", "1", "0"); 
				                commonLibrary.closeCacheDatabase(); 
				                onResume();
							}
	            		 
	            	 });
	            	 textHome.setTextColor(Color.parseColor("#166665"));
	            	 TextView tb = (TextView)viewer.findViewById(R.id.textviewH);	            	 
	            	 
	            	 tb.setText(headerParts[0]);
	            	 // Final copy of the loop index, captured by the listener so that each crumb
	            	 // remembers its own position.
	            	 final int b = c;
	            	 tb.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
					                commonLibrary.openCacheDatabase(getApplicationContext()); 
					                // Target level = navLevel - (levels - 1 - b). With navLevel 3
					                // and two levels, tapping b = 0 stores 3 - (1 - 0) = 2, while
					                // tapping the last crumb stores navLevel itself.
					                commonLibrary.saveCache("finishUntilLevel", String.valueOf(navLevel-(levelList.length-1-b)), "0"); 
					                commonLibrary.closeCacheDatabase(); 
					                onResume();
							}
	            		 
	            	 });
	            	 tb.setTextColor(Color.parseColor("#166665"));
	            	 
	            	  if(c>levelList.length-1){ImageView iT = (ImageView)viewer.findViewById(R.id.triangleIndi);iT.setVisibility(View.INVISIBLE);}
		            	// Only the first crumb keeps its home text; every later crumb hides it
		            	// with GONE, so it takes no space.
		            	if(c>0){textHome.setVisibility(View.GONE);}
	            	
	            	 myHeader.addView(viewer);
                  
	                 // After the last crumb, a 10 dp spacer is added so that the final label does
	                 // not sit flush against the right edge when scrolled fully.
	                 if(c==levelList.length-1){
	                	    Space myspace = new Space(this.getApplicationContext());
	                	    myspace.setLayoutParams(new ActionBar.LayoutParams(commonLibrary.dpToPx(this.getApplicationContext(), 10), ActionBar.LayoutParams.WRAP_CONTENT));
	                	    myHeader.addView(myspace);
	                 }
		           }
	            
	           
	            final HorizontalScrollView myScrollHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);
	            Handler handler = new Handler();
	            // Delayed by 500 ms so the header has been laid out before scrolling to its right
	            // end, which brings the last crumb, the current level, into view.
	            handler.postDelayed(new Runnable() {
	               public void run() {
	              myScrollHeader.smoothScrollTo((int)myScrollHeader.getRight(), 0);
	               }
	            }, 500);
	           
	            
          setupDrawer(inState1);
          

  			
			profileImage = (NetImageView)findViewById(R.id.imagePreview2);
			// Cache lookups and the image load share one try block, so a missing cache entry
			// silently skips the profile picture.
			try{
				commonLibrary.openCacheDatabase(this.getApplicationContext());
				userName2 = commonLibrary.getCacheValue("namauser").value;
				thumbAdsUrl = commonLibrary.getCacheValue("thumbads").value;
				commonLibrary.closeCacheDatabase();
				profileImage.loadImage(thumbAdsUrl, false, "roundBitmap");
			}catch(Exception e){}
			userNameText =  (TextView)findViewById(R.id.textnamepost);
			userNameText.setText(userName2);
			titleEdit = (EditText)findViewById(R.id.tTitle);
			contentEdit = (EditText)findViewById(R.id.tContent);
			
			removeVideoButton = (ImageView)findViewById(R.id.removeImageV1);
			openCameraVideoButton = (ImageView)findViewById(R.id.openCameraV1);
			openFileVideoButton = (ImageView)findViewById(R.id.openFileV1);
			videoPreviewImage = (ImageView)findViewById(R.id.imagePreviewV1);
			videoView = (ARVideoView)findViewById(R.id.videoPreviewV1);
			videoBackgroundLayout = (RelativeLayout)findViewById(R.id.videoBG);
			videoControlLayout = (RelativeLayout)findViewById(R.id.controlButton);
			playVideoButton = (ImageView)findViewById(R.id.playVideoV1);
			stopVideoButton = (ImageView)findViewById(R.id.stopVideoV1);
			// Removing the video restores the placeholder image, stops playback and the progress
			// polling, and hides the bar. It then resets videoPath to "unknown", the marker that
			// prepareVideoUpload and uploadMemo check before treating the memo as having no video.
			removeVideoButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
	        	 videoPreviewImage.setVisibility(View.VISIBLE);
	        	 videoView.setVisibility(View.INVISIBLE);
	        	 videoControlLayout.setVisibility(View.INVISIBLE);
	        	 videoPlaying = false;
	        	 progressHandler.removeCallbacks(progressRunnable);
	        	 videoProgressBar.setVisibility(View.INVISIBLE);
	        	 videoView.stopPlayback();
	        	 // "unknown" is the empty marker tested by the upload code; any other value is
	        	 // treated as a file path.
	        	 videoPath = "unknown";
	        	 removeVideoButton.setVisibility(View.GONE);
				}
				
			});
			openCameraVideoButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {					 
					System.gc();
		           	Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		           	// EXTRA_DURATION_LIMIT is in seconds, so the recorder is capped at 180
		           	// seconds, parsed from maxVideoDurationText. A non-numeric text would throw
		           	// NumberFormatException inside this listener.
		           	i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Integer.parseInt(maxVideoDurationText));
		           	// The recorder is launched only if some activity can handle the intent;
		           	// otherwise the tap does nothing. Its result arrives as request code 25.
		           	if(i.resolveActivity(getPackageManager()) != null) {
			           	startActivityForResult(i, 25);
		           	}
				}
				
			});
			// Gallery video pick, answered as request code 15. The placeholder image and the idle
			// video view below launch the same picker.
			openFileVideoButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {					 
					System.gc();
					Intent chooserIntent = new Intent(Intent.ACTION_PICK);
					chooserIntent.setType("video/*");
					startActivityForResult(chooserIntent,15);
				}
				
			});
			videoPreviewImage.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {					 
					System.gc();
					Intent chooserIntent = new Intent(Intent.ACTION_PICK);
					chooserIntent.setType("video/*");
					startActivityForResult(chooserIntent,15);
				}
				
			});
			

			// Returning true consumes every touch on the video view. A picker opens only on
			// finger-up, and only while no video is playing, so tapping a playing preview does
			// nothing.
			videoView.setOnTouchListener(new View.OnTouchListener(){
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        if(event.getAction() == MotionEvent.ACTION_UP) {
			        	if(!videoView.isPlaying()){
			        		System.gc();
							Intent chooserIntent = new Intent(Intent.ACTION_PICK);
							chooserIntent.setType("video/*");
							startActivityForResult(chooserIntent,15);
			        	}
			        } 		        
			        return true;
			    }
			});
			// Sets the prepared preview to loop so that it keeps playing after reaching the end.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.setLooping(true);
				}
				
			});
			// Play always restarts from position 0; stop only pauses, so the next play does not
			// resume where stop left off.
			playVideoButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {					 
						videoView.seekTo(0);
						videoView.start();
				}
				
			});
			stopVideoButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {					 
					videoView.pause();
				}
				
			});
			
			
			
			removeImageButton = (ImageView)findViewById(R.id.removeImage);
			openCameraButton = (ImageView)findViewById(R.id.openCamera);
			openFileButton = (ImageView)findViewById(R.id.openFile);
			imagePreview = (NetImageView)findViewById(R.id.imagePreview);
			imageFileNameText = (TextView)findViewById(R.id.filename);
			// Resets the preview to the placeholder drawable and sets uploadImagePath to
			// "unknown", so uploadMemo leaves out the image part.
			removeImageButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
	        	 imagePreview.setImageResource(R.drawable.pic_unknown_foto);
				 uploadImagePath  = "unknown";
	        	 removeImageButton.setVisibility(View.GONE);
				}
				
			});
			// Starts the camera with an explicit output file and keeps that file's URI in
			// cameraImageUri. The request-2 branch of onActivityResult reads that field instead of
			// the returned intent's data.
			openCameraButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {					 
					System.gc();
		           	Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		           	// Photos go to a CPG subfolder of the public DCIM directory. mkdirs is wrapped
		           	// so that a failure to create it does not abort the launch.
		           	File cpgPicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+"/CPG");
		           	try{
		           		cpgPicDir.mkdirs(); 
		           	}catch(Exception e){}

		           	// File names use the current time in hex; for example, 1000 ms gives
		           	// "Pic_PG_3e8.jpg".
		           	File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+"/CPG"),
		           	"Pic_PG_"+Long.toHexString(System.currentTimeMillis())+".jpg");
		           	i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		           	cameraImageUri = Uri.fromFile(photo); 
		           	startActivityForResult(i, 2);
				}
				
			});
			// Gallery image pick, answered as request code 1. The preview image below launches the
			// same picker.
			openFileButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {					 
					System.gc();
					Intent chooserIntent = new Intent(Intent.ACTION_PICK);
					chooserIntent.setType("image/*");
					startActivityForResult(chooserIntent, 1);
				}
				
			});
			
			imagePreview.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {					 
					System.gc();
					Intent chooserIntent = new Intent(Intent.ACTION_PICK);
					chooserIntent.setType("image/*");
					startActivityForResult(chooserIntent, 1);
				}
				
			});
			
			uploadProgressLayout = (FrameLayout)findViewById(R.id.indi_uploadvid);
			
			termsText = (TextView)findViewById(R.id.syaratKetentuan); 
			
			// Opens the terms page on the server in an external viewer via ACTION_VIEW.
			termsText.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
				    startActivity(new Intent(
				            Intent.ACTION_VIEW, Uri.parse(commonLibrary.cpgUrl+"bbappsA/bbterms.cfm")));
					
				}
			});
			
			submitButton = (ImageView)findViewById(R.id.submitForm);
			submitButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Both fields are checked after trimming, so whitespace-only input counts as
					// empty. Both messages can accumulate into one dialog, and the method returns
					// before any upload starts.
					String errorMessage = "";
					boolean error = false;
				    if(titleEdit.getText().toString().trim().equals("")){			    	
				    	error = true;
				    	errorMessage += "Maaf, silakan lengkapi Subjek Memo Anda terlebih dahulu \n";
				    }
				    if(contentEdit.getText().toString().trim().equals("")){			    	
				    	error = true;
				    	errorMessage += "Maaf, silakan lengkapi Memo Anda terlebih dahulu\n";
				    }
	        	   
		    	  	if(error){
			    		AlertDialog.Builder builder = new AlertDialog.Builder(PostMemo.this); 
			    		builder.setTitle(R.string.app_name).setMessage(errorMessage.trim()) 
			    		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() { 
			    			public void onClick(DialogInterface dialog, int id) { 
			    			} 
			    		}).setCancelable(false).create().show();
			    		return;
			    	}
			    	// The button is turned off before upload so a second tap cannot send the memo
			    	// twice; it is turned back on when the server answers or the upload fails.
			    	submitButton.setEnabled(false);
		    	// Decides whether the video must be compressed first; the upload starts either
		    	// here or from the encoder's stop listener.
		    	prepareVideoUpload();
			   }

			});
			
 
			

			// Tapping the compression overlay cancels the running encode; the stop listener then
			// takes its failure path.
			compressLayout = (LinearLayout)findViewById(R.id.compressView);
			compressLayout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					encodeDispatcher.cancel();
				}
				
			});
			
			CheckBox compressVideoTick =  (CheckBox)findViewById(R.id.compressVideoTick);
			compressProgressText = (TextView)findViewById(R.id.compressProgress);
			encodeDispatcher = new EncodeDispatcher();
			// The start listener shows the compression overlay. The progress listener updates the
			// percentage text only for positive values, so 0 and the negative status values never
			// reach the label.
			encodeDispatcher.setStartListener(new EncodeDispatcher.OnStartEventListener() {

				@Override
				public void onStart() {
					compressLayout.setVisibility(View.VISIBLE);
				}
			});
			encodeDispatcher.setProgressListener(new EncodeDispatcher.OnProgressEventListener() {

				@Override
				public void onProgress() {
					if(encodeDispatcher.progress>0){
						compressProgressText.setText(String.valueOf(encodeDispatcher.progress)+"%");
					}
				}
			});
			encodeDispatcher.setStopListener(new EncodeDispatcher.OnStopEventListener() {

				@Override
				public void onStop() {
					// The stop listener treats a progress value of -2 as a finished encode and
					// continues to uploadMemo. Any other value shows a failure toast, releases the
					// wake lock and re-enables submit; either way the overlay is hidden
					// afterwards.
					if(encodeDispatcher.progress==-2){
						uploadProgressLayout.setVisibility(View.VISIBLE);
						uploadMemo();
					}else{
						// Duration 0 is Toast.LENGTH_SHORT.
						Toast.makeText(getApplicationContext(), "gagal mengecilkan Video", 0).show();
						try{ wakeLock.release();}catch(Exception e){}
						submitButton.setEnabled(true);
					}
					compressLayout.setVisibility(View.GONE);
				}
			});
			videoProgressBar = (ProgressBar) findViewById(R.id.progressBarVideo);
			videoProgressBar.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 // Seeks to the tapped fraction of the bar. For example, x = 150 on a
					 // 300-pixel-wide bar with a 60,000 ms video seeks to 30,000 ms. Returning
					 // false lets the bar handle the touch as well.
					 videoView.seekTo((int)((event.getX()/v.getWidth())*videoView.getDuration()));
					return false;
				}
				
			});
			progressHandler = new Handler();
			// Polls the player every 25 ms to mirror its duration and position on the bar.
			// Clearing videoPlaying ends the chain on its next run; removeCallbacks stops it at
			// once.
			progressRunnable = new Runnable() {
				@Override
				public void run() {
					videoProgressBar.setVisibility(View.VISIBLE);
					videoProgressBar.setMax(videoView.getDuration());
					videoProgressBar.setProgress(videoView.getCurrentPosition());
				    if(videoPlaying)progressHandler.postDelayed(progressRunnable, 25);
				}
			};
		}
		catch(Exception e)
		{
			Log.e("posttweet 111",String.valueOf(e.getLocalizedMessage()));
			Log.e("posttweet 11 line"," line : " + e.getStackTrace()[0].getLineNumber());
		}
	 
	 }
	 
	 @Override
	 public void onDestroy(){
	     videoPlaying = false;
		 // Cancelling the encoder and releasing the lock are each wrapped because either field can
		 // still be null if nothing was started.
		 try{ encodeDispatcher.cancel();}catch(Exception e){}
		 try{ wakeLock.release();}catch(Exception e){}
		 super.onDestroy();
	     
	 } 
	 
	 
	 @Override
	public void onSaveInstanceState(Bundle save) {
		super.onSaveInstanceState(save);
		// Stores htmlContent under the key "html" in the saved state bundle.
		save.putString("html", htmlContent);
	}
	 
	 /**
	  * Shows JavaScript alert and confirm calls from a WebView as native dialogs. Returning true
	  * tells the WebView that the page's JsResult will be settled by the dialog buttons.
	  */
	 private class MyWebChromeClient extends WebChromeClient {
		    @Override
		    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {

		        new AlertDialog.Builder(PostMemo.this.getApplicationContext())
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
		        new AlertDialog.Builder(PostMemo.this.getApplicationContext())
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
		         .create()
		         .show();

		        return true;
		    };
		}
		 /**
		  * For URLs containing the server base URL that end in ".mp4" (case-insensitive), hands
		  * the video to an external player as a new task. Every other URL is loaded in the same
		  * WebView. True is returned in all cases because the loading is done here.
		  */
		 private class MyWebViewClient extends WebViewClient {

			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) { 
			    	if(url.contains(commonLibrary.cpgUrl)){
				    	if (url.toLowerCase().endsWith(".mp4")){ 
				    		Uri videoUri = Uri.parse(url);
				    		Intent intent= new Intent();
				    		intent.setAction(Intent.ACTION_VIEW);
				    		intent.setDataAndType(videoUri, "video/*");
				    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				    		startActivity(intent); 
				    		return true;
				    	}else{
				    		view.loadUrl(url);
				            return true;
				    	}
			    	}else{
			    		view.loadUrl(url);
			            return true;
			    	}
			    }
			}
		
		 @Override
		   public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
    		try{
               System.gc();
			    // Dispatches on request code: 1 is a gallery image, 15 a gallery video, 25 a
			    // recorded video, and 2 a camera photo. The whole handler is in one try block, so
			    // an error in any branch is only logged.
			    if (requestCode == 1) {
			            
			            Uri selectedImageUri = null;
			            // A cancelled pick or a missing intent leaves the URI null, and the branch
			            // does nothing.
			            if (intent != null && resultCode == RESULT_OK)
			                selectedImageUri = intent.getData();
			            	
				            if (null != selectedImageUri) {
			                // Get the path from the Uri
				            	
				            	 if (selectedImageUri.getScheme().toString().compareTo("content")==0) {
				            	      // Content URIs are turned into a file path through the
				            	      // MediaStore DATA column. File URIs take their path part,
				            	      // percent-decoded, so "%20" becomes a space.
				            	      Cursor cursor = getContentResolver().query(selectedImageUri, new String[] { MediaStore.Images.Media.DATA }, null, null,
				            	          null);
				            	      if (cursor.moveToFirst()) {
				            	    	  String imageFilePath = cursor.getString(0);
				            	    	  imagePath = imageFilePath;
				            	    	    	  
				            	      }
				            	      cursor.close();
				            	    } else if (selectedImageUri.getScheme().compareTo("file") == 0) {
				            	    			  
				            	        String imageFilePath1 =  selectedImageUri.getEncodedSchemeSpecificPart();
				            	        imagePath = URLDecoder.decode(imageFilePath1);
				            	    }
			                
			            	 
			                
			            	 // The EXIF orientation is read from the original file before
			            	 // rescaling, because the decoded bitmap ignores that tag.
			            	 imageOrientation = getImageOrientation(imagePath); 
				           
			                // Matrix for orientation
	                    	Matrix matrix = new Matrix();
	                    	// EXIF value 6 rotates 90 degrees, 8 rotates -90 degrees and 3 rotates
	                    	// 180 degrees. Any other value, including the "0" fallback, leaves the
	                    	// matrix as identity.
	                    	switch(Integer.parseInt(imageOrientation)){
	                    	case 6:
	                    		matrix.postRotate(90);
	                    		break;
	                    	case 8:
	                    		matrix.postRotate(-90);
	                    		break;
	                    	case 3:
	                    		matrix.postRotate(180);
	                    		break;
	                    	}
			                
				            	Bitmap uncompressed = BitmapFactory.decodeFile(imagePath);
				            	double imgHeight = uncompressed.getHeight();
				            	int imgWidth = uncompressed.getWidth();
				            	// Scales to a width of 1024 and keeps the aspect ratio. A
				            	// 4000x3000 photo gives scale 0.256 and height 768, and a smaller
				            	// 800x600 image is enlarged to 1024x768.
				            	double scale = 1024.0/imgWidth;
				            	imgHeight = scale*imgHeight;
				            	imgWidth = 1024;
				            	Bitmap bitmapScale = Bitmap.createScaledBitmap(uncompressed, imgWidth, (int)imgHeight, true);
				            	// Rotation is applied after scaling, so a portrait shot with
				            	// orientation 6 turns 1024x768 into 768x1024; the 1024 then
				            	// applies to the height.
				            	Bitmap bitmapOrigin = Bitmap.createBitmap(bitmapScale, 0, 0, bitmapScale.getWidth(), bitmapScale.getHeight(), matrix, true);
				            	new File(imagePath).length();
				            	
		                		
		                		String fileName = imagePath;
		                		try {
		                			// The rescaled image is saved as a JPEG at quality 80 in the
		                			// app cache, named by the current time in hex. imagePath is
		                			// then pointed at this copy, while fileName keeps the original
		                			// path for the label.
		                			File resizedFile = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis())+ ".jpg");
		                			OutputStream fos = new FileOutputStream(resizedFile);
		                			bitmapOrigin.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		                			
		                			imagePath = resizedFile.getAbsolutePath();

		                			if(requestCode==1)
		                			{
		                				uploadImagePath = imagePath;
		                				imageFileNameText.setText(fileName);
		                			}else{
		                				switch(requestCode){
		                				case 12:
		                					filePathText1.setText(fileName);
		                					break;
		                				case 13:
		                					filePathText2.setText(fileName);
		                					break;
		                				case 14:
		                					filePathText3.setText(fileName);
		                					break;
		                				}
		                			}
		                			
		                			fos.flush(); 
		                			fos.close();
		                			
		                		} catch (Exception e) {
		                			e.printStackTrace();
		                		}		  
		                    // The preview shows the rotated, scaled bitmap, and the remove button
		                    // appears only once an image has been taken.
		                    imagePreview.setImageBitmap(bitmapOrigin); 
		                    removeImageButton.setVisibility(View.VISIBLE);

			            } 
			    }else if (requestCode == 15) {
					  
					  // Gallery video result. The path lookup mirrors the image branch and fills
					  // videoPath instead.
					  Uri selectedImageUri = null;
			            if (intent != null && resultCode == RESULT_OK)
			                selectedImageUri = intent.getData();
			            if (null != selectedImageUri) {
			                // Get the path from the Uri
			            	if (selectedImageUri.getScheme().toString().compareTo("content")==0) {
			            	      Cursor cursor = getContentResolver().query(selectedImageUri, new String[] { MediaStore.Images.Media.DATA }, null, null,
			            	          null);
			            	      if (cursor.moveToFirst()) {
			            	      videoPath = cursor.getString(0);
			            	      }
			            	      cursor.close();
			            	    } else if (selectedImageUri.getScheme().compareTo("file") == 0) {
			            	        videoPath =  URLDecoder.decode(selectedImageUri.getEncodedSchemeSpecificPart());
			            	    }
			            	if(requestCode==15){
				            	MediaMetadataRetriever retriever = new MediaMetadataRetriever(); 

				            	// Swaps the placeholder for the video area before the first frame
				            	// is read, so the layout changes even if frame extraction fails.
				            	videoBackgroundLayout.setVisibility(View.VISIBLE); 
		                		videoPreviewImage.setVisibility(View.INVISIBLE);

				            	Bitmap myBitmap = null;
				              	try {
				            	  retriever.setDataSource(videoPath);
				            	  myBitmap = retriever.getFrameAtTime();
				            	  float w = myBitmap.getWidth();
				            	  float h = myBitmap.getHeight();
				            	  // The preview box is 100 dp converted to pixels. A landscape
				            	  // frame wider than that is fitted to that width; a narrower one
				            	  // has its height set to it instead. For example, 1920x1080 at
				            	  // density 2 (200 px) gives 200x112.5, while 160x90 gives about
				            	  // 355x200. Portrait frames are handled the same way with the
				            	  // sides swapped.
				            	  float maxVidSize = 100*getApplicationContext().getResources().getDisplayMetrics().density;
	
				            	  if(w>h){
				            		 if(w<=maxVidSize){
					            		 w = w/h; h = 1;
					            		 h = maxVidSize*h;  w= w*maxVidSize;
				            		 }else{
				            			 h = h/w; w = 1;
					            		 h = maxVidSize*h;  w= w*maxVidSize;
				            		 }
				            	  }else{
				            		 if(h<=maxVidSize){
					            		 h = h/w; w = 1;
					            		 h = maxVidSize*h;  w= w*maxVidSize;
				            		 }else{
				            			 w = w/h; h = 1;
					            		 h = maxVidSize*h;  w= w*maxVidSize;
				            		 }  
				            	  } 
				            	  // If setting the data source or reading a frame throws, sizing
				            	  // is skipped silently and the view keeps its previous size.
				            	  videoView.setVideoSize((int)w, (int)h); 
				            	  } catch (Exception e) {
				            	  } 

				            	
			                // The retriever is released outside the sizing try so that it is freed
			                // on both paths.
			                try{ retriever.release();}catch(Exception e){}
			                videoView.setVisibility(View.VISIBLE);
			                videoControlLayout.setVisibility(View.VISIBLE);
			                removeVideoButton.setVisibility(View.VISIBLE);
			                videoView.setVideoPath(videoPath);
			                // 0x000000 as an ARGB colour has zero alpha, so the background is
			                // fully transparent.
			                videoView.setBackgroundColor(0x000000);
			                videoView.requestFocus(); 
			                // Playback starts at once, and the progress polling begins because
			                // videoPlaying is set before the runnable is posted.
			                videoView.start();
			                videoPlaying = true;
			                progressHandler.post(progressRunnable);
			            	
			            	}
			                
			            	 
			                

			            } 
			    }else if (requestCode == 25) { 
				      
	                  // Recorded video result. A cancelled recording skips the branch; otherwise
	                  // it repeats the path lookup, sizing and preview steps of request 15.
	                  if (resultCode == RESULT_OK) {  
	                	  
	                      Uri videoUri = intent.getData();
	                      
	              		if (videoUri.getScheme().toString().compareTo("content")==0) {
		            	      Cursor cursor = getContentResolver().query(videoUri, new String[] { MediaStore.Images.Media.DATA }, null, null,
		            	          null);
		            	      if (cursor.moveToFirst()) {
		            	      videoPath = cursor.getString(0);
		            	      }
		            	      cursor.close();
		            	    } else if (videoUri.getScheme().compareTo("file") == 0) {
		            	        videoPath =  URLDecoder.decode(videoUri.getEncodedSchemeSpecificPart());
		            	    }
		            	 if(requestCode==25){
			            	MediaMetadataRetriever retriever = new MediaMetadataRetriever(); 

			            	videoBackgroundLayout.setVisibility(View.VISIBLE); 
	                		videoPreviewImage.setVisibility(View.INVISIBLE);

			            	Bitmap myBitmap = null;
			              	try {
			            	  retriever.setDataSource(videoPath);
			            	  myBitmap = retriever.getFrameAtTime();
			            	  float w = myBitmap.getWidth();
			            	  float h = myBitmap.getHeight();
			            	  float maxVidSize = 100*getApplicationContext().getResources().getDisplayMetrics().density;
		  
			            	  if(w>h){
			            		 if(w<=maxVidSize){
				            		 w = w/h; h = 1;
				            		 h = maxVidSize*h;  w= w*maxVidSize;
			            		 }else{
			            			 h = h/w; w = 1;
				            		 h = maxVidSize*h;  w= w*maxVidSize;
			            		 }
			            	  }else{
			            		 if(h<=maxVidSize){
				            		 h = h/w; w = 1;
				            		 h = maxVidSize*h;  w= w*maxVidSize;
			            		 }else{
			            			 w = w/h; h = 1;
				            		 h = maxVidSize*h;  w= w*maxVidSize;
			            		 }  
			            	  } 
			            	  videoView.setVideoSize((int)w, (int)h); 
			            	  } catch (Exception e) {
			            	  } 

			            	
		                try{ retriever.release();}catch(Exception e){}
		               videoControlLayout.setVisibility(View.VISIBLE);
		                videoView.setVisibility(View.VISIBLE);
		                removeVideoButton.setVisibility(View.VISIBLE);
		                videoView.setVideoPath(videoPath);
		                videoView.setBackgroundColor(0x000000);
		                videoView.requestFocus(); 
		                videoView.start();
		                videoPlaying = true;
		                progressHandler.post(progressRunnable);
		            	
		            	}
	                  } 
	                  
	      
			    }else if (requestCode == 2 && resultCode == RESULT_OK && cameraImageUri!=null) {

               // Uses the URI saved when the camera was launched, since the photo was written to
               // that file.
               Uri capturedImage =  cameraImageUri;
                // Announces the new photo so that the media store indexes it. KitKat and later use
                // a single-file scan broadcast, and older versions use the media-mounted
                // broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(capturedImage);
                    sendBroadcast(mediaScanIntent);
                }else{
                	sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, capturedImage));
                } 
                getContentResolver().notifyChange(capturedImage,null );
             	ContentResolver cr = getContentResolver();
             	
             	
             	String fileName = "";
                	Bitmap bmp = null;
                	try {
                		// Loads the full photo through the content resolver. Any failure in this
                		// block, including decoding, shows a "Failed to load" toast.
                		bmp = MediaStore.Images.Media.getBitmap(cr, capturedImage);
		            	if (capturedImage.getScheme().toString().compareTo("content")==0) {
		            	      Cursor cursor = getContentResolver().query(capturedImage, new String[] { MediaStore.Images.Media.DATA }, null, null,
		            	          null);
		            	      if (cursor.moveToFirst()) {
		            	    	  String imageFilePath = cursor.getString(0);
		            	    	  imagePath = imageFilePath;
		            	    	    	  
		            	      }
		            	      cursor.close();
		            	    } else if (capturedImage.getScheme().compareTo("file") == 0) {
		            	    			  
		            	        String imageFilePath1 =  capturedImage.getEncodedSchemeSpecificPart();
		            	        imagePath = imageFilePath1;
		            	    }
		            	// The original path is kept for the label, while imagePath is later
		            	// replaced by the cached JPEG.
		            	fileName = imagePath;
		            	 imageOrientation = getImageOrientation(imagePath);
		            	 // Matrix for orientation
                     	Matrix matrix = new Matrix();
                     	// Same EXIF mapping as the gallery branch: 6 becomes 90 degrees, 8 becomes
                     	// -90 degrees, 3 becomes 180 degrees, and anything else means no rotation.
                     	switch(Integer.parseInt(imageOrientation)){
                     	case 6:
                     		matrix.postRotate(90);
                     		break;
                     	case 8:
                     		matrix.postRotate(-90);
                     		break;
                     	case 3:
                     		matrix.postRotate(180);
                     		break;
                     	}
                		// Same rescale to a width of 1024 as the gallery branch. Here the preview
                		// is set before the file is written, so it shows even if saving fails.
                		double imgHeight = bmp.getHeight();
                    	int imgWidth = bmp.getWidth();
                    	double scale = 1024.0/imgWidth;
                    	imgHeight = scale*imgHeight;
                    	imgWidth = 1024;
                    	Bitmap bitmapScale = Bitmap.createScaledBitmap(bmp, imgWidth, (int)imgHeight, true);
                    	Bitmap bitmapOrigin = Bitmap.createBitmap(bitmapScale, 0, 0, bitmapScale.getWidth(), bitmapScale.getHeight(), matrix, true);
                    	imagePreview.setImageBitmap(bitmapOrigin);
                        removeImageButton.setVisibility(View.VISIBLE);
                		// The cached JPEG becomes uploadImagePath, the path uploadMemo attaches as
                		// the image file part.
                		try {
                			File resizedFile = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis())+ ".jpg");
                			OutputStream fos = new FileOutputStream(resizedFile);
                			bitmapOrigin.compress(Bitmap.CompressFormat.JPEG, 80, fos); 
                			imagePath = resizedFile.getAbsolutePath();
                			uploadImagePath = imagePath;

                			imageFileNameText.setText(fileName);

                			fos.flush(); 
                			fos.close();
                			
                		} catch (Exception e) {
                			e.printStackTrace();
                		}	
                		
                	}catch (Exception e) {
                	    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                	}
             

         }
    		}catch(Exception e){
    			Log.e("add video",String.valueOf(e.getLocalizedMessage()));
    			Log.e("add video 2221 line"," line : " + e.getStackTrace()[0].getLineNumber());
    		}
    	     
         }
		
		/**
		 * Header state used while building the breadcrumb in onCreate.
		 */
		String currentHeader = "";
		String[] headerItems,headerParts;
		ExifInterface exifInfo; 
		/**
		 * "unknown" marks an empty path. imageOrientation holds the EXIF tag as text and is "0"
		 * when none was found; it is sent unchanged in the post data.
		 */
		String videoPath = "unknown",compressedVideoPath="unknown",
				imagePath = "unknown",uploadImagePath = "unknown", imageOrientation = "0";
		

		//video
		ARVideoView videoView;
		ImageView  removeVideoButton, playVideoButton,stopVideoButton,openCameraVideoButton,openFileVideoButton,videoPreviewImage;
		RelativeLayout videoBackgroundLayout,videoControlLayout;
		ProgressBar videoProgressBar;
		
		String htmlContent = null;
		
		TextView filePathText1,filePathText2,filePathText3;
		TextView compressProgressText;
		EncodeDispatcher encodeDispatcher;
		LinearLayout compressLayout;
		
		/**
		 * 10 MB = 10,485,760 bytes. It is compared with element 3 of the video metadata in
		 * prepareVideoUpload and with the file length in uploadMemo.
		 */
		long maxFileSize = 1024*1024*10;  // 10 MB
		/**
		 * Limit compared with element 0 of getMediaMetadata in prepareVideoUpload; exceeding it
		 * selects the full encode rather than the scaled one.
		 */
		long maxVideoDuration = 480;
		
		/**
		 * Passed as the recorder's duration limit in seconds after parsing.
		 */
		String maxVideoDurationText = String.valueOf(180); 
		
		ImageView removeImageButton,openCameraButton,openFileButton; 
		NetImageView imagePreview;
		TextView imageFileNameText;
		/**
		 * Output file of the last camera launch; read by the request-2 branch of onActivityResult.
		 */
		Uri cameraImageUri;
		PostURLHTTPDispatcher postDispatcher;
		

		   
		   Handler progressHandler;
		   Runnable progressRunnable;
			/**
			 * True while a preview is playing. The progress runnable reposts itself only while
			 * this is set.
			 */
			boolean videoPlaying;
		   
		   
		   /**
		    * Resets compressedVideoPath, then reads the metadata of any attached video. If element
		    * 0 exceeds maxVideoDuration or element 3 exceeds maxFileSize, it takes a wake lock and
		    * starts compression, then returns; uploadMemo is called later from the stop listener.
		    * Otherwise, with or without a video, it shows the upload indicator and uploads at
		    * once.
		    */
		   public void prepareVideoUpload(){
		    	compressedVideoPath = "unknown";
		    	if(!videoPath.equals("unknown")){
		    		long []vidsize = encodeDispatcher.getMediaMetadata(videoPath);
		    		if(vidsize[0]>maxVideoDuration || vidsize[3]>maxFileSize){
		    			
		    			if(!videoPath.equals("unknown")){  
		    				powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		    				// A partial wake lock keeps the CPU running while the encode and then
		    				// the upload proceed with the screen off.
		    				wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EncodeUpload");
		    				wakeLock.acquire();
		    				
		    				// Takes the name after the last slash, so "/sdcard/DCIM/a.mp4" becomes
		    				// "a.mp4" and is written as "enc_vid_a.mp4" in the cache directory.
		    				String fileName = videoPath.substring(videoPath.lastIndexOf("/")+1).trim();
		    				
		    				compressedVideoPath = getBaseContext().getCacheDir().getPath()+"/enc_vid_"+fileName; 
		    						
		    				// need to compress video size1
		    				if(vidsize[0]>maxVideoDuration){ 
		    					// An overlong video takes the full encode; otherwise startScaled
		    					// is given element 0 of the metadata.
		    					encodeDispatcher.start(PostMemo.this, getApplicationContext(), videoPath, compressedVideoPath);
		    					return;
		    				}else{ // size > limit
		    					encodeDispatcher.startScaled(PostMemo.this, getApplicationContext(), videoPath, compressedVideoPath,(int)vidsize[0]);
		    				}
		    			}
		    			// upload continues from the encoder's stop listener
		    			return;
		    		}
		    	}
		    	uploadProgressLayout.setVisibility(View.VISIBLE);
		    	uploadMemo();
		  }
		    
		   

			/**
			 * Builds the multipart request and sends it. The compressed file is used in place of
			 * the original only when the encoder's progress is -2 and a compressed path was set.
			 * The wake lock is held until the callback releases it or the activity is destroyed.
			 */
			public void uploadMemo(){
				
		    	String tempPath = videoPath;
		    	if(encodeDispatcher.progress==-2 && !compressedVideoPath.equals("unknown")){
		    		tempPath = compressedVideoPath;
		    	}
		    	long fileSize = -1;
		    	
		    	if(!tempPath.equals("unknown")){
		    		// File.length returns 0 for a missing file, so a vanished video yields size 0
		    		// rather than an error.
		    		fileSize = new File(tempPath).length();
		    	}
		    	
		    	// This reference comparison is true only when tempPath was swapped for the
		    	// compressed path. Element 2 of the original and compressed metadata is then
		    	// compared, and a warning toast is shown when the compressed value is smaller.
		    	if(videoPath!=tempPath){ 
		    		long vidsize1[] = encodeDispatcher.getMediaMetadata(videoPath); 
		    		long vidsize[] = encodeDispatcher.getMediaMetadata(tempPath);
		    		if(vidsize1[2]>vidsize[2]){
			    		Toast.makeText(this, "Maaf, Video Anda terlalu panjang, sehingga tidak ter-upload sepenuhnya.", Toast.LENGTH_LONG).show();
		    		}
		    	}
		    	
		    	// A file still over 10 MB aborts the upload. The indicator is hidden, the wake
		    	// lock released and submit re-enabled, so the user can change the video and try
		    	// again.
		    	if(fileSize>maxFileSize){
		    		Toast.makeText(this, "Maaf,  besar file tidak boleh lebih dari "+(maxFileSize/(1024*1024))+"MB", Toast.LENGTH_SHORT).show();
		    		uploadProgressLayout.setVisibility(View.GONE);
		    		try{ wakeLock.release();}catch(Exception e){}
		    		submitButton.setEnabled(true);
		    		return;
		    	}
		    	 
		   	 	// Endpoint on the server base URL that receives the memo.
		   	 	String pathToOurFile = commonLibrary.cpgUrl+"bbappsa/?addmemoz=";
		           // Parts are joined with "<^>". Text parts are "field=name=value" and file parts
		           // are "file=NAME=path". The subject and body are URL-encoded, so "Hi there" is
		           // sent as "Hi+there". The image and video parts are appended only when their
		           // paths are not "unknown".
		           String postData = "field=title="+URLEncoder.encode(titleEdit.getText().toString())+"<^>field=content="+URLEncoder.encode(contentEdit.getText().toString())+"<^>field=submit_upload=0<^>field=imageOrientation="+imageOrientation+
		        		   						(!uploadImagePath.equals("unknown")?("<^>file=FILENAME="+uploadImagePath):"")+
		        		   						(!tempPath.equals("unknown")?("<^>file=FILENAME1_VID="+tempPath):"");

		        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		        // Any lock still held from compression is released first, so that only one lock is
		        // held during the upload.
		        if(wakeLock!=null && wakeLock.isHeld()){wakeLock.release();}
		        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EncodeUpload");
		        wakeLock.acquire();
		        postDispatcher = new PostURLHTTPDispatcher();
		        // The activity is both the context and the callback target of HTTPRequestCallback.
		        // The extra data is the screen size as "/<width>x<height>", for example
		        // "/1080x1920".
		        postDispatcher.sendWithExtraData(this, this, pathToOurFile, postData, true, "/"+commonLibrary.getDisplayWidth(this)+"x"+commonLibrary.getDisplayHeight(this));
				
			}
			   
		/**
		 * Handles the upload reply. For a status containing "text", the result is Base64-decoded
		 * and split on "|": part 0 starting with "OK" means success, and part 1 is shown as a
		 * toast in both outcomes. For example, the encoding of "OK|Saved" shows "Saved". A status
		 * containing "_ERROR_" shows a failure toast; any other status only hides the indicator.
		 */
		@Override
		 public void HTTPRequestCallback(String result, String status, 
				 String extraS)  {
			// The indicator is hidden first, whatever the status.
			uploadProgressLayout.setVisibility(View.GONE);
			  
		      if(status.contains("text")){ 
		    	  String[] resultArray = commonLibrary.splitString(new String(Base64.decode(result, Base64.DEFAULT)), "|");  
		    	  
		      String uploadResult = resultArray[1]; 
		      if(resultArray[0].trim().startsWith("OK")){
		    	  uploadResult = resultArray[1];
		    	  submitButton.setEnabled(true);
		    	  commonLibrary.openCacheDatabase(getApplicationContext());
		    		String yourUserID = commonLibrary.getCacheValue("userid").value;
		    		commonLibrary.closeCacheDatabase();

	    		  // On success, a broadcast action with REFRESHLIST and viewmemolist set to true
	    		  // is sent so that a listening memo list can reload. The activity then finishes,
	    		  // and onDestroy releases the wake lock.
	    		  Intent callFiturList = new Intent();
	    		  callFiturList.setAction("com.bririren.christianpocketguide.CallToKitabFiturList");
	    		  callFiturList.putExtra("REFRESHLIST", true);
	    		  callFiturList.putExtra("viewmemolist", true);
	    		  sendBroadcast(callFiturList); 
	    		  finish();
		      }else{
		    	  // On a non-OK reply, the wake lock is released and submit re-enabled so that the
		    	  // memo can be sent again.
		    	  uploadProgressLayout.setVisibility(View.GONE);
		    	  try{ wakeLock.release();}catch(Exception e){}
		    	  submitButton.setEnabled(true);
		      }
		    	  
		    	  
		      Toast.makeText(getApplicationContext(), uploadResult.trim(), Toast.LENGTH_LONG).show();
			  
		    }else if(status.contains("_ERROR_")){ 
		    	// On a transport error, the same clean-up as a rejected reply is done before the
		    	// failure toast.
		    	try{ wakeLock.release();}catch(Exception e){}
		    	submitButton.setEnabled(true);
		    	Toast.makeText(getApplicationContext(), "Maaf, Memo gagal dikirim", Toast.LENGTH_LONG).show();
		    	
		    }
 
		}
		  /**
		   * Returns the EXIF orientation tag as text. It returns "0" when the tag is absent or the
		   * file cannot be read, so the callers' Integer.parseInt gets a number in those cases.
		   */
		  public  String getImageOrientation(String imgPath){

				try{
				// The reader is kept in the exifInfo field; each call replaces it.
				exifInfo = new ExifInterface(imgPath);
				String orientation = exifInfo.getAttribute(ExifInterface.TAG_ORIENTATION);
				return orientation != null ? orientation : "0";
				}catch(IOException e){
				e.printStackTrace();
				return "0";
				} 
				} 

}
