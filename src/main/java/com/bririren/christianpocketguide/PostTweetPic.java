/*
 * Lets the user compose a post from a title, an optional picture and an optional video, preview
 * them, and upload them. Pickers and the camera return through onActivityResult under request
 * codes 1 and 2 (picture) or 15 and 25 (video). Pictures are scaled to 1024 px wide, rotated by
 * their EXIF tag and saved as cache JPEGs. submitPost either uploads at once or first runs
 * EncodeDispatcher, whose stop listener calls uploadPost after a successful compression. The path
 * fields use "unknown" for nothing chosen, and a partial wake lock spans compression and upload
 * until onDestroy.
 */
package com.bririren.christianpocketguide;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PostTweetPic extends ActivityTemplate {

	/**
	 * Shared helper for cache-database access, string splitting, the server base URL cpgUrl and
	 * display metrics; each cache read in this class opens the database and closes it right after.
	 */
	private CommonLibrary common = new CommonLibrary();
	TextView nameText;
	
	/**
	 * currentMenu and menuItems hold breadcrumb entries split from backGroupBase; currentMenu is
	 * cleared again before the header loop builds its crumbs from backGroupBase directly.
	 */
	String currentMenu = "", menuItems[];
	/**
	 * Path of the chosen video, or the sentinel "unknown" when none is chosen; submitPost and
	 * uploadPost test against that exact string, so any other empty value would be sent as a file
	 * entry.
	 */
	String videoPath = "unknown";
	/**
	 * Compression target, set by submitPost to the cache path plus "enc_vid_" plus the source file
	 * name; uploadPost sends it only when the encoder reports progress -2.
	 */
	String encodedVideoPath = "unknown";
	String imagePath = "unknown";
	/**
	 * Cache JPEG that uploadPost sends as FILENAME. imagePath is a working variable that holds the
	 * source path first and the cache path after saving, while this field changes only once saving
	 * succeeds.
	 */
	String imageFilePath = "unknown";
	/**
	 * Raw EXIF orientation tag as text, sent as the imageOrientation form field; "0" when no tag
	 * was read. The saved JPEG has already been rotated by onActivityResult.
	 */
	String imageOrientation = "0";
	String savedHtml = null;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes; the same limit is shown to the user as maxFileSize /
	 * 1048576 = 10 MB.
	 */
	long maxFileSize = 10*1024*1024;
	/**
	 * Threshold for index 0 of the video metadata array; above it submitPost calls start,
	 * otherwise a file too large goes to startScaled with that index 0 value.
	 */
	long maxUploadLength = 480;
	/**
	 * Kept as text and parsed with Integer.parseInt when the video camera is launched.
	 */
	String maxVideoDuration = String.valueOf(3*60);

	String[] headerParts;
	EditText titleInput;
	ImageView removeImageButton, openCameraButton, openFileButton;
	ImageView removeVideoButton, openCameraVideoButton, openFileVideoButton;
	TextView fileNameText;
	TextView pathLabel1, pathLabel2, pathLabel3;
	ImageView submitButton;
	ImageView imagePreviewVideo, playVideoButton, stopVideoButton;
	ARVideoView videoView;
	NetImageView imagePreview, previewImage;
	RelativeLayout videoBackground, videoControls;
	/**
	 * FileProvider content URI handed to the camera as EXTRA_OUTPUT; a request-code-2 result is
	 * processed only while this is non-null.
	 */
	Uri pendingImageUri;
	ExifInterface exifData;
	/**
	 * Keeps progressRunnable reposting itself; cleared by the remove-video button and by
	 * onDestroy.
	 */
	boolean playing;
	TextView termsText;
	/**
	 * Cached display name and avatar URL of the logged-in user, read in onCreate.
	 */
	public String userName4, thumbnailUrl;

	PostURLHTTPDispatcher uploadDispatcher;
	EncodeDispatcher videoEncoder;
	
	LinearLayout compressLayout;
	TextView compressProgressText;
	
	ProgressBar videoProgressBar;
	/**
	 * Main-thread handler that runs progressRunnable every 25 ms during playback.
	 */
	Handler progressHandler;
	Runnable progressRunnable;
	
	/**
	 * Partial wake lock tagged "EncodeUpload", replaced at each compression or upload start after
	 * any held one is released.
	 */
	PowerManager.WakeLock wakeLock;
	PowerManager powerManager;
	
	/**
	 * Overlay shown while the upload runs, hidden again by HTTPRequestCallback or by the size
	 * rejection in uploadPost.
	 */
	FrameLayout uploadIndicator;
	
	/**
	 * Picks the encoded file when the encoder finished (progress -2) or the original otherwise,
	 * checks its size, builds the field description and starts the HTTP post. It is called from
	 * submitPost when no compression is needed and from the encoder stop listener after a
	 * successful compression; by then the submit button has been disabled by its click handler and
	 * the indicator shown.
	 */
	public void uploadPost() {
		String uc = this.videoPath;
	
		// -2 marks a finished compression
		if (videoEncoder.progress == -2) uc = encodedVideoPath;
		
		long encodedLength = -1;
		// With no video, encodedLength stays -1 so the size check below never rejects; the
		// picture's size is not checked here.
		if (!uc.equals("unknown")) encodedLength = new File(uc).length();
		
		// Reference comparison: uc is a different object from videoPath only when the encoded path
		// was chosen above, so original and encoded metadata are compared only after a
		// compression.
		if (videoPath != uc) {
			
			long[] vmd, emd;
			
			vmd = videoEncoder.getMediaMetadata(videoPath);
			emd = videoEncoder.getMediaMetadata(uc);
			
			// Index 2 of the source metadata exceeding that of the encoded file triggers a long
			// toast that the video was not uploaded in full; the upload still continues.
			if (vmd[2] > emd[2]) 
				Toast.makeText(this, "Maaf, Video Anda terlalu panjang, sehingga tidak ter-upload sepenuhnya.", Toast.LENGTH_LONG).show();
		}
		
		// On rejection the indicator is hidden and the button re-enabled so the user can pick a
		// smaller file; no new wake lock has been taken at this point.
		if (encodedLength>maxFileSize) {
		    Toast.makeText(this, "Maaf,  besar file tidak boleh lebih dari " + String.valueOf(maxFileSize/(1024*1024))+"MB", Toast.LENGTH_SHORT).show();
		    uploadIndicator.setVisibility(View.GONE);
		    submitButton.setEnabled(true);
		    return;
		}
		
		String uri, string = "";
		uri = common.cpgUrl+"bbappsa/?inspic&instweettext=";
		
		// Fields are joined with the "<^>" separator, each as "field=name=value" or
		// "file=name=path", and the title is URL-encoded, so "Hi there" is sent as "Hi+there".
		// With a picture tagged 6 the result reads
		// "field=title=Hi+there<^>field=submit_upload=0<^>field=imageOrientation=6<^>file=FILENAME=<cache
		// jpg>".
		string = "field=title="+URLEncoder.encode(titleInput.getText().toString())+
				"<^>field=submit_upload=0"+
				"<^>field=imageOrientation="+imageOrientation;
		
		if (!imageFilePath.equals("unknown")) string += "<^>file=FILENAME="+imageFilePath;
		// The video entry follows the picture and uses the encoded path whenever compression
		// completed.
		if (!uc.equals("unknown")) string += "<^>file=FILENAME1_VID="+uc;

		// A partial wake lock keeps the CPU running through a long upload with the screen off.
		// A lock still held from compression is released first; this one is released in onDestroy.
		if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				("EncodeUpload"));
		wakeLock.acquire();

		uploadDispatcher = new PostURLHTTPDispatcher();
		// The final argument is "/" plus display width and height, for example "/1080x1920"; the
		// activity is passed in both of the first two arguments, and HTTPRequestCallback handles
		// the reply.
		uploadDispatcher.sendWithExtraData(this, this, uri, string, true, "/"+common.getDisplayWidth(this)+"x"+common.getDisplayHeight(this));
		
	}
	
	/**
	 * Entry point of the submit button. With a video whose metadata index 0 is over
	 * maxUploadLength or index 3 over maxFileSize, it starts compression and returns, leaving the
	 * upload to the encoder stop listener; otherwise it shows the upload indicator and uploads
	 * directly. A picture-only post goes straight to uploadPost.
	 */
	public void submitPost() {
		if (!videoPath.equals("unknown")) {
			long[] vmd;
			vmd = videoEncoder.getMediaMetadata(videoPath);
			
			// Example: index 0 = 720 against the 480 limit starts a full encode; index 0 = 320
			// with index 3 above 10 MB calls startScaled with 320.
			if (vmd[0] > maxUploadLength || vmd[3] > maxFileSize) {
				if (!videoPath.equals("unknown")) {
					// Same wake-lock handover as in uploadPost, so compression and the upload
					// after it each hold their own lock.
					if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
					powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
					wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
							("EncodeUpload"));
					wakeLock.acquire();
					
					String path = videoPath;
					// Example: videoPath "/storage/DCIM/clip.mp4" gives filename "clip.mp4" and
					// encodedVideoPath "<cache>/enc_vid_clip.mp4"; compressing the same file again
					// reuses that name.
					String filename = path.substring(path.lastIndexOf("/") + 1).trim();
					encodedVideoPath = getBaseContext().getCacheDir().getPath() + "/enc_vid_" + filename;
				
					if (vmd[0] > maxUploadLength) {
						videoEncoder.start(this, getApplicationContext(), videoPath, encodedVideoPath);
					} else {
						videoEncoder.startScaled(
							this,
							getApplicationContext(), 
							videoPath,
							encodedVideoPath,
							(int)vmd[0]
						);
					}
			    }
				// Returning here keeps uploadIndicator hidden; the compress overlay is shown by
				// the encoder's start listener instead.
				return;
			}

		}
		uploadIndicator.setVisibility(View.VISIBLE);
		uploadPost();
	}
	
	
	/**
	 * Handles the upload reply. A text reply is Base64 that decodes to "status|message"; a status
	 * starting with "OK" asks other screens to refresh and closes this one, any other status
	 * re-enables the button, and the message is shown as a toast in both cases. An _ERROR_ reply
	 * type shows a connection-failure toast.
	 */
	@Override
	public void HTTPRequestCallback(String response, String responseType,
			String url) {
		// The indicator is hidden first, whatever the reply type.
		uploadIndicator.setVisibility(View.GONE);
		if(responseType.contains("text")) {
			// Flag 0 is Base64.DEFAULT. Example: a reply decoding to "OK|Posted" gives status "OK"
			// and the toast "Posted".
			String string = new String(Base64.decode(response, 0));
					
			String[] responses = common.splitString(string, "|");

			String toastMessage = responses[1];
		
			if (responses[0].trim().startsWith("OK")) {
			   
				submitButton.setEnabled(true);
				
				// The cached user id goes out as extra LZ with REFRESHGRID true in two broadcasts,
				// one for the community-detail action and one for the community-list action, so
				// listeners of both can reload.
				common.openCacheDatabase(getApplicationContext());
				String userId = common.getCacheValue("userid").value;
				common.closeCacheDatabase();
				Intent intent;
				intent = new Intent();
				intent.setAction("com.bririren.christianpocketguide.CallToCommDetail");
				intent.putExtra("REFRESHGRID", true);
				intent.putExtra("LZ", userId);
				sendBroadcast(intent);
				
				intent = new Intent();
				intent.setAction("com.bririren.christianpocketguide.CallToCommList");
				intent.putExtra("REFRESHGRID", true);
				intent.putExtra("LZ", userId);
				sendBroadcast(intent);
				
				// finish runs before the toast, which uses the application context and so still
				// shows after the activity closes.
				finish();
			} else {
				uploadIndicator.setVisibility(View.GONE);
				submitButton.setEnabled(true);
			} 
			Toast.makeText(getApplicationContext(), toastMessage.trim(), Toast.LENGTH_LONG).show(); 
	    } else if (responseType.contains("_ERROR_")) {
	    	submitButton.setEnabled(true);
	    	Toast.makeText(getApplicationContext(), "Gagal mengirim, periksa koneksi internet Anda", Toast.LENGTH_LONG).show();
	    	
	    }
	}
	
	/**
	 * Dispatches picker and camera results by request code: 1 for a gallery picture, 15 for a
	 * gallery video, 25 for a recorded video and 2 for a camera picture, the last only with
	 * RESULT_OK and a pending URI. Any exception escaping a branch is logged with its message and
	 * source position and then swallowed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 try {
		        Uri uri = null;
		        Bitmap b = null;
		        System.gc();
		        if (requestCode == 1) {
		        	      if (data != null && resultCode == RESULT_OK) {
		        	        uri = data.getData();

		        	      }
		        	      if(uri != null) {
		        	    	  // A content URI is resolved to a file path through its DATA column;
		        	    	  // a file URI gives its path after URL decoding, so "%20" becomes a
		        	    	  // space. If the cursor has no row, imagePath keeps its earlier
		        	    	  // value.
		        	    	  if (uri.getScheme().toString().compareTo("content")==0)
		        	    	  {
		        	    		  Cursor cursor = getContentResolver().query(uri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
		        	       		  if (cursor.moveToFirst())
		        	       		  {
		        	    		     imagePath = cursor.getString(0);
		        	       		  }
		        	       		  cursor.close();
		        	    	 }
		        	    	  else if(uri.getScheme().compareTo("file")==0)
		        	    	  {
		        	    		  imagePath = URLDecoder.decode(uri.getEncodedSchemeSpecificPart());
		        	    		 
		        	    	  }
		        	      } else {
		        	        return;
		        	      }
		        	      
		        	      // Example: tag "6" (ORIENTATION_ROTATE_90) rotates by 90°, "3" by 180°
		        	      // and "8" by -90°, which equals 270°; any other value, including "0",
		        	      // leaves the matrix as identity.
		        	      imageOrientation = getExifOrientation(imagePath);
		        	      Matrix matrix = new Matrix();
		        	      
		        	      switch (Integer.parseInt(imageOrientation)) {
		        	      	case ExifInterface.ORIENTATION_ROTATE_90:
		        	      		matrix.postRotate(90);
		        	      		break;
		        	      	case ExifInterface.ORIENTATION_ROTATE_180:
		        	      		matrix.postRotate(180);
		        	      		break;
		        	      	case ExifInterface.ORIENTATION_ROTATE_270:
		        	      		matrix.postRotate(-90);
		        	      		break;
		        	      }
		        	      
		        	      b = BitmapFactory.decodeFile(imagePath);
		        	      double ratio, hOld, wOld;
		        	      hOld = b.getHeight();
		        	      wOld = b.getWidth();
		        	      // Width is forced to 1024 and height scaled by the same ratio: a 4000 x
		        	      // 3000 photo gives ratio 0.256 and 1024 x 768, while a 640 x 480 one is
		        	      // enlarged to 1024 x 768.
		        	      ratio = 1024.0 / wOld;
		        	      
		        	      Bitmap scaled = Bitmap.createScaledBitmap(b, 1024, (int)(hOld * ratio), true);
		        	      // Rotation comes after scaling, so a 1024 x 768 image tagged ROTATE_90
		        	      // is saved as 768 x 1024.
		        	      Bitmap rotated = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
		        	      new File(imagePath).length();
		        	      // lastfile keeps the source path for display, because imagePath is
		        	      // replaced by the cache path below.
		        	      String lastfile = imagePath;
		        	      try {
		        	    	  // The cache file is named by the current time in hexadecimal, so
		        	    	  // each pick gets a fresh name in the app's cache dir; it is written
		        	    	  // as JPEG at quality 80.
		        	    	  File file = new File(this.getCacheDir(),Long.toHexString(System.currentTimeMillis())+".jpg");
		        	    	  OutputStream fOut = new FileOutputStream(file);
		        	    	  rotated.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
		        	    	  
		        	    	  this.imagePath = file.getAbsolutePath();
		        	    	  
		        	    	  if (requestCode == 1) {
		        	    		  // Setting imageFilePath is what makes uploadPost include the
		        	    		  // picture.
		        	    		  imageFilePath = imagePath;
		        	    		  fileNameText.setText(lastfile);
		        	    	  } else {
		        	    		  switch (requestCode) {
		        	    		  	case 12:
		        	    		  		pathLabel1.setText(lastfile);
		        	    		  		break;
		        	    		  	case 13:
		        	    		  		pathLabel2.setText(lastfile);
		        	    		  		break;
		        	    		  	case 14:
		        	    		  		pathLabel3.setText(lastfile);
		        	    		  		break;
		        	    		  	default:
		        	    		  		break;
		        	    		  }
		        	    	  }
		        	    	  fOut.flush();
		        	    	  fOut.close();
		        	      } catch (Exception e) {
		        	    	  e.printStackTrace();
		        	      }
		        	      // Preview and remove button are updated even if saving failed, in which
		        	      // case imageFilePath keeps its previous value.
		        	      if (requestCode == 1) {
		        	    	  imagePreview.setImageBitmap(rotated);
		        	    	  removeImageButton.setVisibility(View.VISIBLE);
		        	      }
		        } else if (requestCode == 15) {
		        	      if (data != null && resultCode == RESULT_OK) {
		        	        uri = data.getData();

		        	      }
		        	      if(uri != null) {
		        	    	  // Path resolution mirrors the picture branch, filling videoPath
		        	    	  // instead.
		        	    	  if (uri.getScheme().toString().compareTo("content")==0)
		        	    	  {
		        	    		  Cursor cursor = getContentResolver().query(uri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
		        	       		  if (cursor.moveToFirst())
		        	       		  {
		        	    		     videoPath = cursor.getString(0);
		        	       		  }
		        	       		  cursor.close();
		        	    	 }
		        	    	  else if(uri.getScheme().compareTo("file")==0)
		        	    	  {
		        	    		  videoPath = URLDecoder.decode(uri.getEncodedSchemeSpecificPart());
		        	    		  
		        	    	  }
		        	      } else {
		        	        return;
		        	      }
		        	      
		        	      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		        	      videoBackground.setVisibility(View.VISIBLE);
		        	      imagePreviewVideo.setVisibility(View.INVISIBLE);
		        	      try {
		        	    	  retriever.setDataSource(videoPath);
		        	    	  Bitmap frame = retriever.getFrameAtTime();
		        	    	  float frameWidth = frame.getWidth();
		        	    	  float frameHeight = frame.getHeight();
		        	    	  // preview size is derived from a 100dp base
		        	    	  float previewWidth = getApplicationContext().getResources().getDisplayMetrics().density * 100;
		        	    	  float previewHeight;
		        	    	  // Large frames shrink so their longer side equals the base, small
		        	    	  // ones grow so their shorter side does. With density 2 (base 200
		        	    	  // px): 1920 x 1080 gives 200 x 112, 1080 x 1920 gives 112 x 200, and
		        	    	  // 160 x 90 gives 355 x 200.
		        	    	  if (frameWidth > frameHeight) {
		        	    		  if (!(frameWidth > previewWidth)) {
		        	    			  previewHeight = previewWidth;
		        	    			  previewWidth = frameWidth / frameHeight * previewWidth;
		        	    		  } else {
		        	    			  previewHeight = frameHeight / frameWidth * previewWidth;
		        	    		  }
		        	    	  } else if (frameHeight > previewWidth) {
		        	    		  previewHeight = previewWidth;
		        	    		  previewWidth = frameWidth / frameHeight * previewWidth;
		        	    	  } else {
		        	    		  previewHeight = frameHeight / frameWidth * previewWidth;
		        	    	  }
		        	    	  videoView.setVideoSize((int) previewWidth, (int) previewHeight);
		        	      } catch (Exception e) {
		        	      }
		        	      // If reading a frame fails, the exception is ignored and the view keeps
		        	      // its earlier size; playback of videoPath still starts.
		        	      videoView.setVisibility(View.VISIBLE);
		        	      videoControls.setVisibility(View.VISIBLE);
		        	      removeVideoButton.setVisibility(View.VISIBLE);
		        	      videoView.setVideoPath(videoPath);
		        	      videoView.setBackgroundColor(Color.TRANSPARENT);
		        	      videoView.requestFocus();
		        	      videoView.start();
		        	      playing = true;
		        	      // Starts the 25 ms progress loop. It keeps reposting while playing is
		        	      // true; removing the video or onDestroy clears that flag.
		        	      progressHandler.removeCallbacks(progressRunnable);
		        	      progressHandler.post(progressRunnable);
		        	      retriever.release();
		        } else if (requestCode == 25) {
		        	      // This branch returns on any non-OK result before touching data, and a
		        	      // file URI's path is used without URL decoding.
		        	      if (resultCode != RESULT_OK) {
		        	        return;
		        	      }
		        	      uri = data.getData();
		        	      if (uri.getScheme().toString().compareTo("content")==0)
		        	      {
		        	    	  Cursor cursor = getContentResolver().query(uri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
		        	    	  if (cursor.moveToFirst())
		        	    	  {
		        	    		  videoPath = cursor.getString(0);
		        	    	  }
		        	    	  cursor.close();
		        	      }
		        	      else if(uri.getScheme().compareTo("file")==0)
		        	      {
		        	    	  videoPath = uri.getEncodedSchemeSpecificPart();
		        	    	  
		        	      }
		        	      
		        	      // Same preview sizing, autoplay and progress loop as the gallery-video
		        	      // branch.
		        	      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		        	      videoBackground.setVisibility(View.VISIBLE);
		        	      imagePreviewVideo.setVisibility(View.INVISIBLE);
		        	      try {
		        	    	  retriever.setDataSource(videoPath);
		        	    	  Bitmap frame = retriever.getFrameAtTime();
		        	    	  float frameWidth = frame.getWidth();
		        	    	  float frameHeight = frame.getHeight();
		        	    	  // preview size is derived from a 100dp base
		        	    	  float previewWidth = getApplicationContext().getResources().getDisplayMetrics().density * 100;
		        	    	  float previewHeight;
		        	    	  if (frameWidth > frameHeight) {
		        	    		  if (!(frameWidth > previewWidth)) {
		        	    			  previewHeight = previewWidth;
		        	    			  previewWidth = frameWidth / frameHeight * previewWidth;
		        	    		  } else {
		        	    			  previewHeight = frameHeight / frameWidth * previewWidth;
		        	    		  }
		        	    	  } else if (frameHeight > previewWidth) {
		        	    		  previewHeight = previewWidth;
		        	    		  previewWidth = frameWidth / frameHeight * previewWidth;
		        	    	  } else {
		        	    		  previewHeight = frameHeight / frameWidth * previewWidth;
		        	    	  }
		        	    	  videoView.setVideoSize((int) previewWidth, (int) previewHeight);
		        	      } catch (Exception e) {
		        	      }
		        	      videoControls.setVisibility(View.VISIBLE);
		        	      videoView.setVisibility(View.VISIBLE);
		        	      removeVideoButton.setVisibility(View.VISIBLE);
		        	      videoView.setVideoPath(videoPath);
		        	      videoView.setBackgroundColor(Color.TRANSPARENT);
		        	      videoView.requestFocus();
		        	      videoView.start();
		        	      playing = true;
		        	      progressHandler.removeCallbacks(progressRunnable);
		        	      progressHandler.post(progressRunnable);
		        	      retriever.release();
		        	      
		    	 } else if (
		    			     requestCode == 2 &&
		    			     resultCode == RESULT_OK &&
		    			     pendingImageUri != null
		    	 ) {
		        	 
		        	 // uri2 is the FileProvider URI created when the camera was launched; it
		        	 // points at Pic.jpg in external storage rather than at anything in the
		        	 // returned data.
		        	 Uri uri2 = pendingImageUri;
		        	 Intent intent;
		        	 
		        	 // From KitKat on a media-scanner broadcast for the file is sent, older
		        	 // versions get ACTION_MEDIA_MOUNTED; notifyChange then tells observers of
		        	 // uri2 that its content changed.
		        	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		        	    intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		        	    intent.setData(uri2);
		        	 } else {
		        	     intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri2);
		        	 }
		        	 sendBroadcast(intent);
		        	 getContentResolver().notifyChange(uri2, null);
		        	 ContentResolver cr = getContentResolver();

		        	 Bitmap bitmap;
		        	 try {
		        	     bitmap = android.provider.MediaStore.Images.Media
		        	               .getBitmap(cr, uri2);
			        

		        		    double ratio, hNew, wOld, hOld;
		        		    hOld = bitmap.getHeight();
		        		    wOld = bitmap.getWidth();
		        		    // Same 1024-wide ratio as the gallery branch: 3264 x 2448 gives ratio
		        		    // about 0.314 and 1024 x 768.
		        		    ratio = ((float)1024/wOld);
		        		    hNew = (hOld * ratio);

		        		    // A FileProvider URI has the content scheme; when its query returns a
		        		    // row, imagePath becomes the fixed Pic.jpg path the camera wrote to,
		        		    // so EXIF is read from that file.
		        		    if (uri2.getScheme().toString().compareTo("content")==0)
		   	    	  		  {
		   	    	    		  Cursor cursor = getContentResolver().query(uri2, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
		   	    	       		  if (cursor.moveToFirst())
		   	    	       		  {
		   	    	    		     imagePath = Environment.getExternalStorageDirectory()+"/Pic.jpg";
		   	    	       		  }
		   	    	       		  cursor.close();
		   	    	  		  }
		   	    	 		  else if(uri2.getScheme().compareTo("file")==0)
		   	    	  		  {
		   	    	    		  imagePath = uri2.getEncodedSchemeSpecificPart();
		   	    	    		  
		   	    	 		  }
		        		    String lastfile = imagePath;
		        		    
		        		    imageOrientation = getExifOrientation(imagePath);
	    	    			Matrix matrix = new Matrix();
		        		    
	    	    			switch (Integer.parseInt(imageOrientation)) {
	    	    		   		case ExifInterface.ORIENTATION_ROTATE_90:
	    	    		   			matrix.postRotate(90);
	    	    		   			break;
	    	    		   		case ExifInterface.ORIENTATION_ROTATE_180:
	    	    		   			matrix.postRotate(180);
	    	    		   			break;
	    	    		   		case ExifInterface.ORIENTATION_ROTATE_270:
	    	    		   			matrix.postRotate(-90);
	    	    		   			break;
	    	    			}
	    	    			
	    	    			
		        		    Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 1024, (int)hNew, true);
		        		    Bitmap bitmap3 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
		        		    // The preview is set before the file is written, so it shows even if
		        		    // saving fails.
		        		    if (requestCode==2) {
	    	    		    	imagePreview.setImageBitmap(bitmap3);
	    	    		    	removeImageButton.setVisibility(View.VISIBLE);
	    	    		    }
		        		    OutputStream fOut = null;
		        		    File file = null;
		        		    try {
		        		    	file = new File(this.getCacheDir(),Long.toHexString(System.currentTimeMillis())+".jpg");

		        		            fOut = new FileOutputStream(file);
		        		            bitmap3.compress(
		        		                    Bitmap.CompressFormat.JPEG, 80,
		        		                    fOut);

		        		    // imageFilePath gets the cache JPEG path only after compress returns;
		        		    // a failed write leaves its earlier value.
		        		    this.imagePath = file.getAbsolutePath();
		        		    
		        		    if (requestCode==2) {
		        		    	imageFilePath = file.getAbsolutePath();
		        		    	fileNameText.setText(lastfile);
		        		    }
		                       fOut.flush();
		                       fOut.close();

		                } catch (Exception e) {
		                   e.printStackTrace();
		                }
		        		    
		        	           } catch (Exception x) {
		        	              	 // Any failure loading or scaling the camera picture ends in
		        	              	 // this short toast.
		        	              	 Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
		        	           }
		        }
		} catch (Exception e) {
	        // String.valueOf turns a null message into "null" rather than failing inside the log
	        // call.
	        Log.e("add video", String.valueOf(e.getLocalizedMessage()));
	        Log.e("add video 2221 line", " line : " + e.getStackTrace()[0].getLineNumber());
	    }
	}
	
	 /**
	  * Builds the breadcrumb header, loads the user's name and avatar from the cache, binds every
	  * picker, playback and submit control, and wires the encoder listeners and playback progress
	  * loop. Everything runs in one try block, so an exception part-way leaves later views and
	  * listeners unassigned and is only logged.
	  */
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 try {
			super.onCreate(savedInstanceState);
			
			CookieSyncManager.createInstance(this);
		    cookieManager = CookieManager.getInstance();
		    cookieManager.setAcceptCookie(true);
			
			setContentView(R.layout.posttweetpic);
			
			String notification, nContent, nDescription, nURL;
			notification = getIntent().getStringExtra("notification");
			nContent = getIntent().getStringExtra("nContent");
			nDescription = getIntent().getStringExtra("nDescription");
			nURL = getIntent().getStringExtra("nURL");
	        this.navLevel = getIntent().getIntExtra("intentLevel", 1);
		    String overrideURL = getIntent().getStringExtra("overrideURL");
		    backGroupBase = getIntent().getStringExtra("backGroup");
		        
		    if (backGroupBase == null) {
		          backGroupBase = "";
		    }
		    // The incoming backGroup extra is overwritten by this fixed entry, so the header is
		    // the same on every launch. Entries are separated by commas and fields by "|"; only
		    // field 0, the label, is used below.
		    backGroupBase = ",Post Gambar|1|bbappsa/?postpray=|.|ic_1_17.png|res/st_about_cpg.png";
		    menuItems = common.splitString(backGroupBase,",");
		    
		    try {
	    	   // Example: navLevel 3 selects menuItems[1]; the default navLevel 1 gives index -1,
	    	   // which throws, so the catch uses menuItems[0].
	    	   currentMenu = menuItems[this.navLevel-2];
		    } catch (Exception e) {
	    	   currentMenu = menuItems[0];
		    }
	    	   
		    headerParts = common.splitString(currentMenu, "|");
		    
		    headerParts = common.splitString(currentMenu, "|");
		        
		    LinearLayout layoutHeader = (LinearLayout) findViewById(R.id.layoutHeader);
		        
		    String breadCrumbLabel = "";
		    
		    LayoutInflater inflater =  LayoutInflater.from(getApplicationContext());
		    
		    currentMenu = "";
		    
		    String crumbs[] = common.splitString(backGroupBase, ",");
		    
		    // One header view per crumb; breadCrumbLabel collects "a > b > <b>c</b>" with the last
		    // label in bold.
		    for(int i=0; i<crumbs.length; i++) {
		      headerParts = common.splitString(crumbs[i], "|");
		      final View view = inflater.inflate(R.layout.headerbutton2, null);
		      breadCrumbLabel += (
		    	     (i < (crumbs.length - 1) ?
		    	     headerParts[0]+" > " : 
		    	     "<b>"+headerParts[0]+"</b>")
		      );
		      
		      TextView textH = (TextView) view.findViewById(R.id.textHome);
		      textH.setOnClickListener(new View.OnClickListener(){
		    	  @Override
		    	  public void onClick(View arg0) {
		    		  // Stores finishUntilLevel "1" in the cache, then calls onResume directly.
		    		  common.openCacheDatabase(getApplicationContext());
		    		  common.saveCache("finishUntilLevel", "1", "0");
		    		  common.closeCacheDatabase();
		    		  onResume();
		    	  }
		      });
		      textH.setTextColor(Color.parseColor("#166665"));
		      TextView textView = (TextView) view.findViewById(R.id.textviewH);
		      textView.setText(headerParts[0]);
		      final int tabIndex = i;
		      textView.setOnClickListener(new View.OnClickListener(){
		    	  @Override
		    	  public void onClick(View arg0) {
		    		  common.openCacheDatabase(getApplicationContext());
		    		  // The stored level counts back from navLevel by the crumb's distance from
		    		  // the end: navLevel 3 with 3 crumbs gives 1 for the first crumb and 3 for
		    		  // the last.
		    		  common.saveCache("finishUntilLevel", String.valueOf(navLevel-((crumbs.length-1)-tabIndex)), "0");
		    		  common.closeCacheDatabase();
		    		  onResume();
		    	  }
		      });
		      
		      textView.setTextColor(Color.parseColor("#166665"));
		      
		      if(i > (crumbs.length-1)) 
		    	  ((ImageView)view.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
		      
		     
		      // Only the first crumb keeps its home link.
		      if (i>0) {
		    	  textH.setVisibility(View.GONE);
		      }
		      
		      layoutHeader.addView(view);
		      
		      // A 10 dp spacer after the last crumb leaves room at the end of the scroll.
		      if (i==crumbs.length-1) {
		           Space space = (Space) new Space(getApplicationContext());
		           space.setLayoutParams(new ActionBar.LayoutParams(common.dpToPx(getApplicationContext(),10),ActionBar.LayoutParams.WRAP_CONTENT));
		           layoutHeader.addView(space);
		      }
		    }
		        
		    final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// Delayed 500 ms so the header has been laid out before scrolling right to reveal the
			// last crumb.
			new Handler().postDelayed(new Runnable() 
			{
				public void run() {
					scrollView.smoothScrollTo(scrollView.getRight(), 0);
				}
			}, 500L);
			
			setupDrawer(savedInstanceState);
			
			previewImage = (NetImageView) findViewById(R.id.imagePreview2);
			// If the cache lookup fails the avatar is not loaded, and nameText below shows
			// whatever userName4 holds.
			try {
				common.openCacheDatabase(this.getApplicationContext());
				userName4 = common.getCacheValue("namauser").value;
				thumbnailUrl = common.getCacheValue("thumbads").value;
				common.closeCacheDatabase();
				previewImage.loadImage(thumbnailUrl, false, "roundBitmap");
			} catch(Exception e) {
				
			}
			
			nameText = (TextView) findViewById(R.id.textnamepost);
			nameText.setText(userName4);
			
			titleInput = (EditText) findViewById(R.id.tTitle);
			EditText contentInput = (EditText) findViewById(R.id.tContent);
			
			removeVideoButton = (ImageView) findViewById(R.id.removeImageV1);
			openCameraVideoButton = (ImageView) findViewById(R.id.openCameraV1);
			openFileVideoButton = (ImageView) findViewById(R.id.openFileV1);
			imagePreviewVideo = (ImageView) findViewById(R.id.imagePreviewV1);
			videoView = (ARVideoView) findViewById(R.id.videoPreviewV1);
			videoBackground = (RelativeLayout) findViewById(R.id.videoBG);
			videoControls = (RelativeLayout) findViewById(R.id.controlButton);
			playVideoButton = (ImageView) findViewById(R.id.playVideoV1);
			stopVideoButton = (ImageView) findViewById(R.id.stopVideoV1);
			
			// Clearing the video stops playback and the progress loop and resets videoPath to
			// "unknown", so a later submit sends no video; encodedVideoPath is left as is.
			removeVideoButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 imagePreviewVideo.setVisibility(View.VISIBLE);
					  videoView.setVisibility(View.INVISIBLE);
					  videoControls.setVisibility(View.INVISIBLE);
					  videoProgressBar.setVisibility(View.INVISIBLE);
					  videoView.stopPlayback();
					  playing = false;
					  progressHandler.removeCallbacks(progressRunnable);
					  videoPath = "unknown";
					  removeVideoButton.setVisibility(View.GONE);
				 } 
			 });  
			
			openCameraVideoButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					  System.gc();
					  Intent videoCaptureIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
				      // 3*60 = 180 seconds, passed as the int 180.
				      videoCaptureIntent.putExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, Integer.parseInt(maxVideoDuration));
				      // Launched only when some app can handle video capture; otherwise the tap
				      // does nothing.
				      if (videoCaptureIntent.resolveActivity(getPackageManager()) != null) {
				          startActivityForResult(videoCaptureIntent, 25);
				      }			    				     
				 } 
			 });  
			
			openFileVideoButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					  System.gc();
					 Intent intent = new Intent(Intent.ACTION_PICK);
					  intent.setType("video/*");
					  startActivityForResult(intent, 15);
				 }
			});
			
			imagePreviewVideo.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					  System.gc();
					  Intent intent = new Intent(Intent.ACTION_PICK);
					  intent.setType("video/*");
					  startActivityForResult(intent, 15);
				 }
			}); 
			
			// Consumes every touch; lifting a finger while nothing plays opens the video picker,
			// so tapping a paused or empty preview replaces the video.
			videoView.setOnTouchListener(new View.OnTouchListener() {
				 public boolean onTouch(View view, MotionEvent event) {
					 
					 if (event.getAction() == MotionEvent.ACTION_UP) {
						  if (!videoView.isPlaying()) {
							  System.gc();
							  Intent intent = new Intent(Intent.ACTION_PICK);
							  intent.setType("video/*");
							  startActivityForResult(intent, 15);
						  }
					 }
					  return true;
				 }
			});  
			
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	            @Override
	            public void onPrepared(MediaPlayer mp) {
	                // Looping makes the preview restart by itself; the play button restarts from 0
	                // instead.
	                mp.setLooping(true);
	            }
	        });
			
			playVideoButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					  videoView.seekTo(0);
					  videoView.start();
				 } 
			 });  
			
			stopVideoButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					  // Pausing leaves playing true, so the progress loop keeps running while
					  // paused.
					  videoView.pause();
				 } 
			 });  
			
			removeImageButton = (ImageView) findViewById(R.id.removeImage);
			openCameraButton = (ImageView) findViewById(R.id.openCamera);
			openFileButton = (ImageView) findViewById(R.id.openFile);
			imagePreview = (NetImageView) findViewById(R.id.imagePreview);
			fileNameText = (TextView) findViewById(R.id.filename);
			
			// Resets only the preview and imageFilePath; imagePath and imageOrientation keep their
			// last values, and uploadPost still sends imageOrientation.
			removeImageButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 imagePreview.setImageResource(R.drawable.pic_unknown_foto);
					 imageFilePath = "unknown";
					 removeImageButton.setVisibility(View.GONE);
				 } 
			 });  
			
			openCameraButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 System.gc();
					 
					 
					 // Without camera permission the request uses code 2 and
					 // onRequestPermissionsResult launches the camera once granted; with it, the
					 // camera writes to Pic.jpg in external storage through a FileProvider URI
					 // whose authority is the package name plus ".provider".
					 if (ContextCompat.checkSelfPermission(
							 PostTweetPic.this,
							 Manifest.permission.CAMERA
						) != PackageManager.PERMISSION_GRANTED
					){ 
						ActivityCompat.requestPermissions(
								PostTweetPic.this,
								new String[]{
										Manifest.permission.CAMERA
								},
								2
						);
					 } else {
						 Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						 File photo = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
				    	 Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", photo);
				    	 pendingImageUri = imageUri;
				    	 cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				    	 startActivityForResult(cameraIntent, 2);
					 }
				 } 
			});
			
			openFileButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 System.gc();
					
					 // Asks for read and write storage permission under code 1; after a grant,
					 // onRequestPermissionsResult opens the same image picker.
					 if (ContextCompat.checkSelfPermission(
						PostTweetPic.this,
						Manifest.permission.READ_EXTERNAL_STORAGE
					    ) != PackageManager.PERMISSION_GRANTED
					){ 
						ActivityCompat.requestPermissions(
							PostTweetPic.this,
							new String[]{
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE
							},
							1
						);
					} else {
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");

						startActivityForResult(intent, 1);
					}
				 }
				});
			
			// Tapping the preview behaves exactly like the gallery button.
			imagePreview.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 System.gc();
					 if (ContextCompat.checkSelfPermission(
							PostTweetPic.this,
							Manifest.permission.READ_EXTERNAL_STORAGE
					    ) != PackageManager.PERMISSION_GRANTED
					){ 
						ActivityCompat.requestPermissions(
							PostTweetPic.this,
							new String[]{
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE
							},
							1
						);
					 } else {
					 Intent intent = new Intent(Intent.ACTION_PICK);
					 intent.setType("image/*");
					
					 startActivityForResult(intent, 1);
					 }
				 }
			});
			
			
			uploadIndicator = (FrameLayout) findViewById(R.id.indi_uploadvid);
			
			termsText = (TextView) findViewById(R.id.syaratKetentuan);
			
			// Opens the terms page under cpgUrl in an external viewer.
			termsText.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 startActivity(new Intent(
						Intent.ACTION_VIEW)
						.setData(Uri.parse(common.cpgUrl +
							"bbappsA/bbterms.cfm"
						))
					);
				 }
			});
				
			submitButton = (ImageView) findViewById(R.id.submitForm);
			
			// Disabling stops a second tap from starting another submit. This class re-enables the
			// button once the submit succeeds or fails.
			submitButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 submitButton.setEnabled(false);
					
					 submitPost();
				 } 
			 });
			
			compressLayout = (LinearLayout) findViewById(R.id.compressView);
			
			compressLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An upload follows only if the stop listener later sees progress -2.
					videoEncoder.cancel();
				}
			});
			
			CheckBox compressTick = (CheckBox) findViewById(R.id.compressVideoTick);
			
			compressProgressText = (TextView) findViewById(R.id.compressProgress);
			
			videoEncoder = new EncodeDispatcher();
			videoEncoder.setStartListener(new EncodeDispatcher.OnStartEventListener(){
	            @Override
	            public void onStart() {
	            	compressLayout.setVisibility(View.VISIBLE);
	            }
	        });
			// Only positive progress is shown, e.g. 42 becomes "42%"; zero and negative markers
			// leave the last text in place.
			videoEncoder.setProgressListener(new EncodeDispatcher.OnProgressEventListener(){
				@Override
				public void onProgress() {
					if (videoEncoder.progress > 0) {
						compressProgressText.setText(String.valueOf(videoEncoder.progress)+"%");
					}
				}
			});
			videoEncoder.setStopListener(new EncodeDispatcher.OnStopEventListener(){
				@Override
				public void onStop() {
					// -2 marks a finished compression
					if (videoEncoder.progress == -2) {
						uploadIndicator.setVisibility(View.VISIBLE);
						uploadPost();
					} else {
						Toast.makeText(getApplicationContext(), "gagal mengecilkan Video", Toast.LENGTH_SHORT).show();
						submitButton.setEnabled(true);
					}
					// The overlay is hidden after either outcome.
					compressLayout.setVisibility(View.GONE);
				}
			});
			
			videoProgressBar = (ProgressBar)findViewById(R.id.progressBarVideo);
			
			// Seeks to the touched fraction of the bar: x = 150 on a 300 px bar with a 60,000 ms
			// video seeks to 30,000 ms. Returning false lets the bar handle the touch as well.
			videoProgressBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent m) {
					videoView.seekTo((int)(m.getX() / v.getWidth() * videoView.getDuration()));
					return false;
				}
				
			});
			
			progressHandler = new Handler();
			// Re-reads the duration on every tick as well as the position, since the duration may
			// not be available yet when the loop starts.
			progressRunnable = new Runnable() {
				@Override
				public void run() {
					videoProgressBar.setVisibility(View.VISIBLE);
					videoProgressBar.setMax(videoView.getDuration());
					videoProgressBar.setProgress(videoView.getCurrentPosition());
					if (playing) progressHandler.postDelayed(progressRunnable, 25);
				}
			};
			
			
			
		    } catch(Exception te) {
		        Log.e("posttweet 111", String.valueOf(te.getLocalizedMessage()));
		        Log.e("posttweet 11 line", " line : " + te.getStackTrace()[0].getLineNumber());
		   }
	 }
	
	/**
	 * Stops the progress loop, cancels any encoding and releases the wake lock; each step's
	 * exception is ignored, for example when no wake lock was created or it is no longer held.
	 */
	@Override
	public void onDestroy() {
		playing = false;
		try {
			videoEncoder.cancel();
		} catch (Exception e) {}
		try {
			wakeLock.release();
		} catch (Exception e) {}
		super.onDestroy();
	}
	
	/**
	 * Resumes the action that needed a permission: code 1 opens the image picker and code 2
	 * launches the camera with a new pending URI. Only the first grant result is checked, and a
	 * denial or any other code launches nothing.
	 */
	@Override
   	public void onRequestPermissionsResult(
   		int requestCode, String[] permissions, int[] grantResults
   	) {
   		Intent intent = null;
   		int nextRequest = 1;
   		switch( requestCode ) {
   		case 1: {
   		    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
   			         intent = new Intent(Intent.ACTION_PICK);
   					 intent.setType("image/*");
	
   	        } 
   		}
   		break;
   		case 2: {
   		    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
   			     intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
   				 File photo = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
   				 Uri imageUri = FileProvider.getUriForFile(
   					 getApplicationContext(),
   					 getApplicationContext().getPackageName() + ".provider",
   					 photo
   				 );
   				 intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
   				 pendingImageUri = imageUri;
   				 nextRequest = 2;
   	        } 
   		}
   		break;
   		}
   		// nextRequest matches the codes onActivityResult expects: 1 for the picker, 2 for the
   		// camera.
   		if (intent != null) startActivityForResult(intent, nextRequest);
   	}
      
	 
	@Override
	 public void onSaveInstanceState(Bundle savedInstanceState) {
		 super.onSaveInstanceState(savedInstanceState);

		 // Stores savedHtml under the key "html".
		 savedInstanceState.putString("html", savedHtml);
	}
	
     
	 /**
	  * Reads the EXIF orientation tag of a file path as text, e.g. "6" for ROTATE_90, keeping the
	  * ExifInterface in exifData. Returns "0" when the file cannot be read or has no tag, so
	  * callers' Integer.parseInt gets a number for untagged images.
	  */
	 public String getExifOrientation(String filepath)
	 {
	     String orientation = "0";

	     try
	     {

	         exifData = new ExifInterface(filepath);

	         if (null != exifData)
	         {

	             orientation = exifData.getAttribute(ExifInterface.TAG_ORIENTATION);
	           }
	     }
	     catch (IOException e)
	     {
	         e.printStackTrace();
	     }

	     // images without an orientation tag count as unrotated
	     if (orientation == null) orientation = "0";

	     return orientation;
	 }

	/**
	 * Keeps navigation inside the WebView, except that URLs containing cpgUrl and ending in ".mp4"
	 * (any case) open in an external video viewer. Every path returns true, so the WebView never
	 * loads a URL on its own; activity must refer to the host before a URL arrives.
	 */
	private class MyWebViewClient extends WebViewClient {
		   PostTweetPic activity;

		   @Override
		   public boolean shouldOverrideUrlLoading(
		     WebView view,
		     String url
		   ) {
			   if (url.contains(activity.common.cpgUrl)) {
				   if (url.toLowerCase().endsWith(".mp4")) {
					   Uri uri = Uri.parse(url);
					   Intent intent = new Intent();
					   intent.setAction(Intent.ACTION_VIEW);
					   intent.setDataAndType(uri, "video/*");
					   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					   activity.startActivity(intent);
					   return true;
				   } else {
					   view.loadUrl(url);
					   return true;
				   }
			   } else {
				   view.loadUrl(url);
				   return true;
			   }
		   }
	}
	 
	/**
	 * Shows JavaScript alert and confirm calls as native dialogs titled "CPG", built from the
	 * host's application context. Returning true tells the WebView the dialog is handled here, so
	 * the page waits for result.confirm or result.cancel.
	 */
	private class MyWebChromeClient extends WebChromeClient {
	  PostTweetPic activity;
	  	 
	  @Override
	  public boolean onJsAlert(
	     WebView view,
	     String url,
	     String message,
	     final JsResult result
	  ) {
		  new AlertDialog.Builder(activity.getApplicationContext())
		   .setTitle("CPG")
		   .setMessage(message)
		   .setPositiveButton(
		     android.R.string.ok,
		     new AlertDialog.OnClickListener() {
		        public void onClick(
		        	DialogInterface dialog, int which
		        ) {
		           // OK is the only way out because the alert is not cancelable, so the script
		           // resumes with confirm.
		           result.confirm();
		        }
		   })
		   .setCancelable(false)
		   .create()
		   .show();
		  return true;
	  }
	     
	  @Override
	  public boolean onJsConfirm(
	     WebView view,
	     String url,
	     String message,
	     final JsResult result
	  ) {
		  new AlertDialog.Builder(activity.getApplicationContext())
		     .setTitle("CPG")
		     .setMessage(message)
		     .setPositiveButton(
		       android.R.string.ok,
		       new AlertDialog.OnClickListener() {
		         public void onClick(
		        	 DialogInterface dialog, int which
		         ) {
		             result.confirm();
		         }
		       }
		     )
		     .setNegativeButton(
		        android.R.string.cancel,
		        new AlertDialog.OnClickListener() {
		          public void onClick(
		        	  DialogInterface dialog, int which
		          ) {
		              result.cancel();
		          }
		        }
		     )
		     .create()
		     .show();
		  return true;
	  }
	}
	   
	/**
	 * Set in onCreate to accept cookies, after CookieSyncManager is created for this activity.
	 */
	private CookieManager cookieManager;
}
