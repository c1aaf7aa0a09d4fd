/*
 * Collects a post made of a required title plus an optional photo and an optional video, prepares
 * the media, and uploads it to the guide's server. Picked or captured photos are rotated by their
 * EXIF orientation, scaled to 1024 pixels wide and rewritten as JPEG in the cache; videos are
 * shown in a looping preview. The submit button runs checkVideoCompression, which either starts
 * EncodeDispatcher (whose stop listener then calls submitPost) or calls submitPost directly, and
 * HTTPRequestCallback handles the server reply. The path fields use "unknown" to mean no media,
 * and a partial wake lock is held across encoding and upload.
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
import android.view.ViewGroup;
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
import java.net.URLDecoder;
import java.net.URLEncoder;


/**
 * navLevel, backGroupBase and setupDrawer, used in onCreate, are inherited from ActivityTemplate.
 */
public class PostTweet extends ActivityTemplate
{
		/**
		 * One CommonLibrary instance serves URL building, string splitting and the cache database;
		 * openCacheDatabase and closeCacheDatabase are paired around each cache access in this
		 * class.
		 */
		private CommonLibrary commonLib = new CommonLibrary();

	    FrameLayout uploadIndicator; TextView termsLink; private CookieManager cookieManager;

	    /**
	     * headerItems and headerParts hold the split breadcrumb string from onCreate; videoPath
	     * stays "unknown" until a video is picked or captured, and goes back to it when the video
	     * is removed.
	     */
	    String [] headerItems; String currentHeader = ""; String [] headerParts; String videoPath = "unknown";

	    NetImageView avatarPreview;  public String userName3, thumbAdsUrl; TextView postNameText;

	    TextView fileNameText1, fileNameText2, fileNameText3;

	    TextView imageFileNameText;  ImageView openCameraVideoButton, openFileVideoButton, imagePreviewV1, removeVideoButton;

	    ImageView openCameraButton, openFileButton, removeImageButton; ExifInterface exifInfo ; NetImageView imagePreview; Uri cameraImageUri;

	    /**
	     * videoEncoder.progress is read as a status: positive values are shown as a percentage,
	     * and -2 marks a finished encode whose output should be uploaded.
	     */
	    EncodeDispatcher videoEncoder; ProgressBar videoProgressBar; Runnable progressUpdater; Handler progressHandler; boolean videoPlaying;

	    RelativeLayout videoControls, videoBackground; LinearLayout compressView; PostURLHTTPDispatcher postDispatcher; TextView compressProgressText;

	    /**
	     * Every path field uses "unknown" to mean no file. uploadImagePath only changes after a
	     * processed JPEG is written or the image is removed, and imageOrientation holds the raw
	     * EXIF tag text, "0" when none was read.
	     */
	    String  compressedVideoPath = "unknown", imagePath = "unknown", uploadImagePath = "unknown", imageOrientation = "0", htmlContent = null;

	    /**
	     * maxFileSize is 10 * 1024 * 1024 = 10485760 bytes and caps the file that is uploaded;
	     * compressThreshold (480) is compared with the first value of the video metadata.
	     */
	    ARVideoView videoView; long maxFileSize = 10*1024*1024, compressThreshold = 480; EditText titleInput; ImageView submitButton, playVideoButton, stopVideoButton;

	    /**
	     * "180" is parsed back to an int and passed as the capture intent's duration limit, which
	     * Android reads as seconds.
	     */
	    PowerManager.WakeLock wakeLock;  PowerManager pm;  String videoDurationLimit =  String.valueOf(3*60); //  3 minutes


	    /**
	     * Decides whether the chosen video must be re-encoded before upload. With no video, or a
	     * video within both limits, it shows the upload indicator and uploads at once; otherwise
	     * it starts the encoder, and the encoder's stop listener set up in onCreate calls
	     * submitPost when encoding ends.
	     */
	    public void checkVideoCompression()
	    {
	    	  if ((!videoPath.equals("unknown")))
	          {
	    	    // Metadata elements are used by position: element 0 is checked against
	    	    // compressThreshold, element 3 against maxFileSize, and element 2 is compared
	    	    // later in submitPost.
	    	    long[] metaData = videoEncoder.getMediaMetadata(videoPath);
	    		if (metaData[0] > compressThreshold || metaData[3] > maxFileSize)
	    		{
	    			if (!videoPath.equals("unknown"))
	    			{
	   	             	pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
	                    // An earlier lock is released before a new one is made, so repeated
	                    // submits do not leave several locks held.
	                    if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
	                    // A partial wake lock keeps the CPU running while encoding with the screen
	                    // off. It is released when the upload starts or in onDestroy.
	                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK , "EncodeUpload");
	                    wakeLock.acquire();
	        			 // The output name reuses the source file name: "/sdcard/DCIM/clip.mp4"
	        			 // gives "clip.mp4", so the encoder writes to
	        			 // "<cacheDir>/enc_vid_clip.mp4".
	        			 String filename = videoPath.substring(videoPath.lastIndexOf("/") + 1).trim();
	        			 compressedVideoPath = getBaseContext().getCacheDir().getPath() + "/enc_vid_" + filename;
	        			 // When element 0 exceeds 480 the plain start is used; when only the file
	        			 // size is over the limit, startScaled receives element 0 unchanged as an
	        			 // int.
	        			 if (metaData[0] > compressThreshold) videoEncoder.start(this, getApplicationContext(), videoPath, compressedVideoPath); else videoEncoder.startScaled(this, getApplicationContext(), videoPath, compressedVideoPath, (int)metaData[0]);
	    			}
	    		}
	    		else
	    		{
	    	    	// No encoding is needed, so the upload starts at once and its result arrives
	    	    	// in HTTPRequestCallback.
	    	    	uploadIndicator.setVisibility(View.VISIBLE);
	    			  submitPost();
	    		}
	          }
	    	  else
	    	  {
  	    		// Without a video there is nothing to check, so the post goes out with the title
  	    		// and any image only.
  	    		uploadIndicator.setVisibility(View.VISIBLE);
	    		  submitPost();
	    	  }

	    }

	    /**
	     * Builds the multipart-style form string and sends it. It picks the encoded copy when the
	     * encoder reports a finished run, refuses files over maxFileSize, and swaps the encoding
	     * wake lock for a fresh one that covers the upload.
	     */
	    public void submitPost()
	    {
	    	  String videoPathToUpload = videoPath;
	     	 // progress -2 is left by a completed encode, so the compressed file in the cache is
	     	 // sent in place of the original.
	     	 if (videoEncoder.progress == -2) videoPathToUpload = compressedVideoPath;
	    	     // -1 stands for no video, which is never greater than maxFileSize, so a post
	    	     // without video always passes the size check.
	    	     long fileSize = !videoPathToUpload.equals("unknown") ? new File(videoPathToUpload).length() : -1;
	    	 // This reference comparison works because videoPathToUpload is either the very object
	    	 // held in videoPath or compressedVideoPath, so it is true exactly when the encoded
	    	 // copy was chosen.
	    	 if (videoPath != videoPathToUpload)
	    	 {
	    		 long[] duration1 = videoEncoder.getMediaMetadata(videoPath);
	    		 long[] duration2 = videoEncoder.getMediaMetadata(videoPathToUpload) ;
	    		 // If element 2 of the original is larger than that of the encoded copy, a toast
	    		 // warns that the video was cut short, but the upload still goes ahead.
	    		 if (duration1[2] > duration2[2]) Toast.makeText(this, "Maaf, Video Anda terlalu panjang, sehingga tidak ter-upload sepenuhnya.", Toast.LENGTH_LONG).show();
	    	 }
		        // The encoding lock is dropped before the size check, so the early return below
		        // leaves no lock held.
		        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
		        if (fileSize > maxFileSize)
		        {
		        	// With the 10485760 byte limit the message reads "10MB"; hiding the indicator
		        	// and re-enabling submit lets the user change the media and try again.
		        	Toast.makeText(this, "Maaf,  besar file tidak boleh lebih dari " + (maxFileSize / (1024 * 1024)) + "MB", Toast.LENGTH_SHORT).show();
		        	uploadIndicator.setVisibility(View.GONE);
		        	submitButton.setEnabled(true);
		        	return;
		        }
	    		  // submit form
	    		  String url = commonLib.cpgUrl + "bbappsa/?instweettext=";
	    		  // Fields are joined with "<^>" as "field=name=value" or "file=NAME=path"; only
	    		  // the title is URL-encoded, and the image and video parts are added only when
	    		  // their paths are not "unknown".
	    		  String postdata = "field=title=" +  URLEncoder.encode(titleInput.getText().toString()) + "<^>field=submit_upload=" +
	    		0 +  "<^>field=imageOrientation=" + imageOrientation + ( (!uploadImagePath.equals("unknown")) ?  "<^>file=FILENAME=" + (uploadImagePath) : "" ) + ( (!videoPathToUpload.equals("unknown")) ?  "<^>file=FILENAME1_VID=" + videoPathToUpload : "" );
	     		 	 // A new lock keeps the CPU awake during the upload; it is released in
	     		 	 // onDestroy, including after the activity finishes on success.
	     		 	 pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK , "EncodeUpload");
                    wakeLock.acquire();
	    		  postDispatcher = new PostURLHTTPDispatcher();
	    		  // include screen resolution info
	    		  postDispatcher.sendWithExtraData(PostTweet.this, this , url, postdata, true, "/" + commonLib.getDisplayWidth(PostTweet.this) + "x" + commonLib.getDisplayHeight(PostTweet.this));
	    }



	    /**
	     * Receives the upload result. A result code containing "text" carries a Base64 reply of
	     * the form "STATUS|message"; a status starting with "OK" refreshes the other screens and
	     * closes this one, and any other status re-enables the submit button.
	     */
	    @Override public void HTTPRequestCallback(String response, String htMLResultCode, String extraData)
	    {
	    	   uploadIndicator.setVisibility(View.GONE);

	       	if (htMLResultCode.contains("text"))
	        {
	        	// Flag 0 is Base64.DEFAULT, the standard alphabet with line breaks allowed.
	        	String responseStr = new String(Base64.decode(response, 0));
	        	String [] resultPieces = commonLib.splitString(responseStr, "|");
	            String displayMsg = resultPieces[1];
	            // Leading whitespace in the status is trimmed before the "OK" test, so " OK" also
	            // counts as success.
	            boolean submitSuccess = resultPieces[0].trim().startsWith("OK");

	            if (submitSuccess)
	            {
	               // trigger refresh of posting list
	               
	                submitButton.setEnabled(true);
	             	commonLib.openCacheDatabase(getApplicationContext());
	             	// The logged-in user id read from the cache is sent as the LZ extra so the
	             	// receivers can refresh that user's list.
	             	String userACTID = commonLib.getCacheValue("userid").value;
	             	commonLib.closeCacheDatabase();

	               Intent detailIntent = new Intent();
	               // Two broadcasts with REFRESHGRID true ask the detail screen and the list
	               // screen to reload, so the new post appears after this activity finishes.
	               detailIntent.setAction("com.bririren.christianpocketguide.CallToCommDetail");
	               detailIntent.putExtra("REFRESHGRID" , true);
	                detailIntent.putExtra("LZ" , userACTID);
	               this.sendBroadcast(detailIntent);

	                Intent comNotesListIntent = new Intent();
	                comNotesListIntent.setAction("com.bririren.christianpocketguide.CallToCommList");
	                comNotesListIntent.putExtra("REFRESHGRID" , true);
	                comNotesListIntent.putExtra("LZ" , userACTID);
	                this.sendBroadcast(comNotesListIntent);

	                finish();
	            }
	            else
	            {
	            	uploadIndicator.setVisibility(View.GONE);
	            	submitButton.setEnabled(true);
	            }

	             // The server's message is shown for both success and failure, after the activity
	             // has already been asked to finish.
	             Toast.makeText(getApplicationContext(), displayMsg.trim(), Toast.LENGTH_LONG).show();
	       }
	       else if (htMLResultCode.contains("_ERROR_"))
	       {
	    	   submitButton.setEnabled(true);
	       }

	    }


	    /**
	     * Keeps page navigation inside the WebView: links off cpgUrl and ordinary cpgUrl links
	     * both load in the same view, and only .mp4 links on cpgUrl go to an external player.
	     * Every branch returns true, so the WebView never handles the URL itself.
	     */
	    private class MyWebViewClient extends WebViewClient
	    {
	        PostTweet activity;

	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url)
	        {
	        	if ( !(url.contains(activity.commonLib.cpgUrl) ))
	        	{
	        		view.loadUrl(url);
	        		return true;
	        	}

	        	if (url.toLowerCase().endsWith(".mp4"))
	        	{
	        		Uri videoURI = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                                   intent.setDataAndType(videoURI, "video/*");
                                   // NEW_TASK lets the viewer start from this context, and
                                   // SINGLE_TOP avoids stacking a second copy if it is already on
                                   // top.
                                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                      activity.startActivity(intent);

                      return true;
	        	}
	 			view.loadUrl(url);
	 			return true;
	        }

	      }

	      /**
	       * Replaces the WebView's JavaScript alert and confirm boxes with native dialogs titled
	       * with the app name. Each handler returns true, which tells the WebView the dialog is
	       * handled here and the page waits until the JsResult is resolved.
	       */
	      private class MyWebChromeClient  extends WebChromeClient
	      {
	              PostTweet activity;

	              @Override public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	              {

	              	// The alert cannot be cancelled, so OK is the only way out and
	              	// result.confirm() is always reached, which lets the page's alert() call
	              	// return.
	              	new AlertDialog.Builder(activity.getApplicationContext())
	              	.setTitle(R.string.app_name)
	                  .setMessage(message)
	                  .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener()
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
	              };

	              /**
	               * OK resolves the page's confirm() as true through result.confirm(), and Cancel
	               * resolves it as false through result.cancel().
	               */
	              @Override public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
	            	  new AlertDialog.Builder(activity.getApplicationContext())
	                  .setTitle(R.string.app_name)
	                  .setMessage(message)
	                  .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener()
	                  {
	                  public void onClick(DialogInterface dialog, int which)
	                  {
	                    result.confirm();
	                  }
	                  })
	                  .setNegativeButton(android.R.string.cancel,  new AlertDialog.OnClickListener()
	                  {
	                      public void onClick(DialogInterface dialog, int which)
	                      {
	                    result.cancel();
	                      }
	                  })
	                  .create()
	                  .show();

	                  return true;
	          };
	      }

			 /**
			  * Handles the four pickers started in onCreate: 1 picks an image, 2 is a camera
			  * photo, 15 picks a video and 25 records a video. Image results become a scaled and
			  * rotated JPEG in the cache set as uploadImagePath; video results set videoPath and
			  * start a looping preview. Any exception not caught inside is logged with its message
			  * and line number.
			  */
			 @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
			 {
				  Bitmap bitmap, scaledBitmap;

				  double scaledHeight = 0;

				  Matrix matrix;

				  Uri selectedImageURI = null;

				  try
				  {

				  // The garbage collector is requested before decoding possibly large bitmaps to
				  // lower memory pressure.
				  System.gc();

				  if (requestCode == 1)
				  {

				            if (data != null && resultCode == Activity.RESULT_OK) selectedImageURI = data.getData();

				              if (selectedImageURI != null)
				              {
				                 // A content URI is turned into a filesystem path through the
				                 // MediaStore DATA column; a file URI has its percent-encoding
				                 // decoded, so "My%20Pic.jpg" becomes "My Pic.jpg".
				                 if ((selectedImageURI.getScheme().toString()).compareTo("content") == 0)
				                 {
				                	    Cursor cursor = getContentResolver().query(selectedImageURI, new String[]
				                	            { MediaStore.Images.Media.DATA }, null, null, null);
				                	    // When the query returns no row, imagePath keeps its
				                	    // previous value.
				                	    if (cursor.moveToFirst())
				                	    {
				                	        imagePath = cursor.getString(0);
				                	    }
				                	    cursor.close();
				                 }
				                 else if ((selectedImageURI.getScheme().compareTo("file"))==0)  imagePath = URLDecoder.decode(selectedImageURI.getEncodedSchemeSpecificPart());

				                 // The orientation is kept in the field because submitPost also
				                 // sends it as the imageOrientation form field.
				                 imageOrientation = getExifOrientation(imagePath);

				                 matrix = new Matrix();

				                 // EXIF value 6 is turned 90 degrees, 3 is turned 180 and 8 is
				                 // turned -90; any other value, including the default "0", leaves
				                 // the matrix as identity.
				                 switch(Integer.parseInt(imageOrientation))
				                 {
				                  case 6:	matrix.postRotate(90);							break;
				                  case 3:	matrix.postRotate(180);							break;
				                  case 8:	matrix.postRotate(-90);							break;
				                 }

				                 bitmap = BitmapFactory.decodeFile(imagePath);

				                 scaledHeight = bitmap.getHeight();
				                 // The width is forced to 1024 with the aspect ratio kept: a
				                 // 4000x3000 photo becomes 1024 x (3000 * 1024 / 4000) = 1024x768,
				                 // and a 640 pixel wide image is enlarged the same way.
				                 scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1024 , (int)(scaledHeight * (1024 / (double)bitmap.getWidth())), true);

					             // Rotation runs after scaling, so with orientation 6 the 1024x768
					             // bitmap becomes 768x1024 and the 1024 limit ends up on the
					             // height.
					             Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

					             File fBmp = null;

					            try
					             {
					                  // The cache file is named after the current time in hex, so
					                  // each pick writes a new file instead of overwriting an
					                  // older one.
					                  fBmp = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");

									  long startSize = new File(imagePath).length();
									  String filen = imagePath;

					             	  FileOutputStream out = new FileOutputStream(fBmp);
					                  rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

					                  // imagePath now points at the cache copy, while filen keeps
					                  // the original path for the on-screen label.
					                  imagePath = fBmp.getAbsolutePath();

					                  uploadImagePath = imagePath;

					                  imageFileNameText.setText(filen);

					                  out.flush();
					                  out.close();
				             } catch (Exception e2)
				               {
				                   // If writing the JPEG fails, uploadImagePath keeps its earlier
				                   // value while the preview below still shows the new bitmap.
				                   e2.printStackTrace();
				               }

				                  imagePreview.setImageBitmap(rotatedBitmap);
				                  removeImageButton.setVisibility(View.VISIBLE);

				              }
				  }
				  else if(requestCode == 15)
				  {

				            // The picker is only trusted when it returned OK with data; a
				            // cancelled pick changes nothing.
				            if (data != null && resultCode == Activity.RESULT_OK) selectedImageURI = data.getData();

				            if (selectedImageURI != null)
				            {
				               if ((selectedImageURI.getScheme().toString()).compareTo("content") == 0)
				               {
				                  Cursor cursor = getContentResolver().query(selectedImageURI, new String[]
				                          { MediaStore.Images.Media.DATA }, null, null, null);
				                  if (cursor.moveToFirst())
				                  {
				                      videoPath = cursor.getString(0);
				                  }
				                  cursor.close();
				               }
				               else if ((selectedImageURI.getScheme().compareTo("file"))==0)  videoPath = URLDecoder.decode(selectedImageURI.getEncodedSchemeSpecificPart());

				              switch (requestCode)
				              {
				                 case 15:

				                	android.media.MediaMetadataRetriever media = new android.media.MediaMetadataRetriever();

				                	videoBackground.setVisibility(View.VISIBLE);
				                	imagePreviewV1.setVisibility(View.INVISIBLE);

				                     try {

				                         media.setDataSource(videoPath);

				                         Bitmap bitmapFrame = media.getFrameAtTime();

				                         // The preview box is about 100dp. At density 2, screenPx
				                         // is 200, and a 1920x1080 frame gives width 200 and
				                         // height 1080 / 1920 * 200 = 112.5, cast to 112; a
				                         // 1080x1920 frame gives 112x200.
				                         float width = bitmapFrame.getWidth(); float height = bitmapFrame.getHeight(); float screenPx = 100 * getApplicationContext().getResources().getDisplayMetrics().density;
				                         float videoWidth = screenPx, videoHeight;

				                         if (width > height)
				                         {
				                             // A landscape frame narrower than the box gets height
				                             // 200 and width scaled up from the ratio: a 150x100
				                             // frame at density 2 gives 150 / 100 * 200 = 300
				                             // wide.
				                             if (width > screenPx) videoHeight = (height / width) * screenPx; else {videoHeight = screenPx; videoWidth = (width / height) * screenPx;}
				                         }
				                         else
				                         {
				                             if (height > screenPx) {videoHeight = screenPx; videoWidth = (width / height) * screenPx;} else videoHeight = (height / width) * screenPx;
				                         }

				                         videoView.setVideoSize((int)videoWidth, (int)videoHeight);


				                     } catch (Exception ex)
				                     {

				                     }
				                     videoView.setVisibility(View.VISIBLE);
				                     videoControls.setVisibility(View.VISIBLE);
				                     removeVideoButton.setVisibility(View.VISIBLE);

				                     // If the frame could not be read, the catch above is empty,
				                     // the view keeps its previous size, and playback still
				                     // starts.
				                     videoView.setVideoPath(videoPath);
				                     videoView.setBackgroundColor(0); videoView.requestFocus();
				                     videoView.start();

				                     videoPlaying = true;
				                     // Removing pending callbacks before posting keeps a single
				                     // progress loop running even when a second video is chosen
				                     // while one plays.
				                     progressHandler.removeCallbacks(progressUpdater);
				                     progressHandler.post(progressUpdater);
				                     media.release();

				              }


				            }
				  }
				  else if(requestCode == 25)
				  {

				    // A cancelled recording returns before the path or the preview is touched.
				    if (resultCode != Activity.RESULT_OK) return;

		            selectedImageURI = data.getData();

		            if ((selectedImageURI.getScheme().toString()).compareTo("content") == 0)
		            {
		                Cursor cursor = getContentResolver().query(selectedImageURI, new String[]
		                        {android.provider.MediaStore.Images.Media.DATA}, null, null, null);
		                if (cursor.moveToFirst())
		                {
		                    videoPath = cursor.getString(0);
		                }
		                cursor.close();
		            }
		            else if ((selectedImageURI.getScheme().compareTo("file"))==0)  videoPath = selectedImageURI.getEncodedSchemeSpecificPart();


		          switch (requestCode)
		          {
		              case 25:

		                  android.media.MediaMetadataRetriever media = new android.media.MediaMetadataRetriever();

		                  videoBackground.setVisibility(View.VISIBLE);
		                  imagePreviewV1.setVisibility(View.INVISIBLE);

		                   try {

		                       media.setDataSource(videoPath);

		                       Bitmap bitmapFrame = media.getFrameAtTime();

		                       float width = bitmapFrame.getWidth(); float height = bitmapFrame.getHeight(); float screenPx = 100 * getApplicationContext().getResources().getDisplayMetrics().density;
		                       float videoWidth = screenPx, videoHeight;

		                       if (width > height)
		                       {
		                           if (width > screenPx) videoHeight = (height / width) * screenPx; else {videoHeight = screenPx; videoWidth = (width / height) * screenPx;}
		                       }
		                       else
		                       {
		                           if (height > screenPx) {videoHeight = screenPx; videoWidth = (width / height) * screenPx;} else videoHeight = (height / width) * screenPx;
		                       }

		                       videoView.setVideoSize((int)videoWidth, (int)videoHeight);


		                   } catch (Exception ex)
		                   {

		                   }

		                  videoControls.setVisibility(View.VISIBLE);
		                  videoView.setVisibility(View.VISIBLE);
		                  removeVideoButton.setVisibility(View.VISIBLE);

		                  videoView.setVideoPath(videoPath);
		                  videoView.setBackgroundColor(0); videoView.requestFocus();
		                  videoView.start();

		                  videoPlaying = true;
		                  progressHandler.removeCallbacks(progressUpdater);
		                  progressHandler.post(progressUpdater);
		                  media.release();
		          }

				  }
				  else if ( requestCode == 2)
				  {
					  // The camera wrote the photo to cameraImageUri, passed as its output extra
					  // in onCreate, so the file URI saved there is used instead of the result
					  // Intent.
					  if (resultCode == Activity.RESULT_OK && cameraImageUri != null)
					  {
				            selectedImageURI = cameraImageUri;

						    // Asking the media scanner to scan the new file makes the photo appear
						    // in the gallery; before KitKat a MEDIA_MOUNTED broadcast was used for
						    // the same purpose.
						    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
	  				 		{
					 		        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					 		        intent.setData(selectedImageURI);
					 		        this.sendBroadcast(intent);
	  				 		}
					 		else
					 		{
					 		//prior to kitkat
					 			this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,  selectedImageURI));
					 		}
	  				 		this.getContentResolver().notifyChange(selectedImageURI, null);

										ContentResolver cr = this.getContentResolver();
										            try {
										                // The full-size bitmap is loaded through the
										                // ContentResolver before the file path is worked
										                // out, so the path is only needed for EXIF and the
										                // label.
										                bitmap = MediaStore.Images.Media.getBitmap(cr, selectedImageURI);

										              // cameraImageUri comes from Uri.fromFile, so the
										              // "file" branch below is the one normally taken
										              // here.
										              if ((selectedImageURI.getScheme().toString()).compareTo("content") == 0)
										               {
										                  Cursor cursor = getContentResolver().query(selectedImageURI, new String[]
										                          { MediaStore.Images.Media.DATA }, null, null, null);
										                  if (cursor.moveToFirst())
										                  {
										                      imagePath = cursor.getString(0);
										                  }
										                  cursor.close();
										               }
										               else if ((selectedImageURI.getScheme().compareTo("file"))==0)  imagePath = selectedImageURI.getEncodedSchemeSpecificPart();

										              String filen2 = imagePath; imageOrientation = getExifOrientation(imagePath);
										              matrix = new Matrix();

									                 switch(Integer.parseInt(imageOrientation))
									                 {
									                  case 6:	matrix.postRotate(90);							break;
									                  case 3:	matrix.postRotate(180);							break;
									                  case 8:	matrix.postRotate(-90);							break;
									                 }

										               scaledHeight = bitmap.getHeight();

										                 scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1024 , (int)(scaledHeight * (1024 / (double)bitmap.getWidth())), true);

											             Bitmap rotatedBitmap2 = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

											             File fBmp = null;

											            try
											             {
											                  fBmp = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis())  + ".jpg");
											             	  FileOutputStream out = new FileOutputStream(fBmp);
											                  rotatedBitmap2.compress(Bitmap.CompressFormat.JPEG, 80, out);
											                  imagePath = fBmp.getAbsolutePath();

											                  uploadImagePath = imagePath;

											                  imageFileNameText.setText(filen2);

											                  out.flush();
											                  out.close();
										             } catch (Exception e2)
										               {
										                   e2.printStackTrace();
										               }


				 								 imagePreview.setImageBitmap(rotatedBitmap2);
										         removeImageButton.setVisibility(View.VISIBLE);


										               } catch (Exception e)
										                {
											                    // Any failure while loading or processing the camera
											                    // photo shows a short toast and leaves the earlier
											                    // image state as it was.
											                    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
										                }

				                     }
				  }
				  } catch (Exception e0)
				  {
				      Log.e("add video", String.valueOf(e0.getLocalizedMessage()));
				      // Only the top stack frame's line number is logged, next to the message
				      // logged above.
				      Log.e("add video 2221 line", " line : " + e0.getStackTrace()[0].getLineNumber());
				  }

			 }

			 /**
			  * Reads the EXIF orientation tag from a file path and returns it as text. A missing
			  * tag or an unreadable file both give "0", which callers parse with Integer.parseInt
			  * and map to no rotation. The ExifInterface is also kept in the exifInfo field.
			  */
			 public String getExifOrientation( String imagePath)
			 {
				    	String orientString = "0";

				    	try
				    	{
				    	 exifInfo = new ExifInterface(imagePath);
				        orientString = exifInfo.getAttribute(ExifInterface.TAG_ORIENTATION);
				        if (orientString == null) orientString = "0";
				    	} catch (IOException e)
				    		{
				        e.printStackTrace();
				    			}
				        return orientString;
			 }

			 /**
			  * Builds the screen: the breadcrumb header, the drawer, the user's name and avatar,
			  * and the listeners for the photo, video, terms and submit controls. It then creates
			  * the encoder with its start, progress and stop listeners and the video progress
			  * loop. The whole body sits in one try, so an exception is logged and the rest of the
			  * wiring is skipped.
			  */
			 @Override public void onCreate(Bundle savedInstanceState)
			 {			

	               try {

				 super.onCreate(savedInstanceState);

				 // Creating the sync manager instance is done before CookieManager is used, and
				 // cookies are accepted so the web requests keep their session.
				 CookieSyncManager.createInstance(this);
	    	        cookieManager = CookieManager.getInstance(); cookieManager.setAcceptCookie(true);

				 setContentView(R.layout.posttweet);

				 Intent intent = getIntent();
			     String nType = intent.getStringExtra("notification");
			     String nContent = intent.getStringExtra("nContent");
			     String nTitle = intent.getStringExtra("nDescription");
			     String nURL = intent.getStringExtra("nURL");
			     // navLevel defaults to 1 when the extra is missing.
			     navLevel = intent.getIntExtra("intentLevel", 1);
			     String overrideURL = intent.getStringExtra("overrideURL");
			     
			     String backGroup = backGroupBase = intent.getStringExtra("backGroup");
			     if (backGroup == null) backGroup = backGroupBase = "";		        	 

			     // Whatever arrived in the intent is replaced by this fixed breadcrumb: entries
			     // are separated by "," and fields by "|", and the first field is the label shown.
			     backGroup = backGroupBase = ",Post Doa|1|bbappsa/?postpray=|.|ic_1_17.png|res/st_about_cpg.png";


			         headerItems = commonLib.splitString(backGroup, ",");

			  		try
			  		{
			  			// navLevel 3 selects entry 1; the default navLevel 1 gives index -1, which
			  			// throws and falls back to entry 0.
			  			currentHeader = headerItems[navLevel - 2];
			  		}
			  		catch (Exception ex1)
			  		{
			  			// ini adalah level menu paling atas
			  			currentHeader = headerItems[0];
			  		}

			  		headerParts = commonLib.splitString(currentHeader, "|");
			  		 headerParts = commonLib.splitString(currentHeader, "|");

			  		LinearLayout topLayout = (LinearLayout)findViewById(R.id.layoutHeader);
			  		LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
			  		
			  		String currentPath = ""; currentHeader = "";
			  		   String [] paths = commonLib.splitString(backGroup, ",");
			  		 
			  		 // Each breadcrumb entry inflates its own header button and adds it to the
			  		 // header layout in order.
			  		 for (int i=0; i < paths.length; i++)
			  		 {
			  		 headerParts = commonLib.splitString(paths[i], "|");
			  			
						View headSpace = layoutInflater.inflate(R.layout.headerbutton2, null);			
									
						// always add to currentPath
			  		currentPath = currentPath + (i < (paths.length - 1) ? ( headerParts[0] + " > ") :  ("<b>" + headerParts[0] + "</b>"));
			  			
			  		TextView homeText = (TextView)headSpace.findViewById(R.id.textHome); 
			  		
		     	 homeText.setOnClickListener(new View.OnClickListener() // used to go back to the root
		  		   {
		  		       // Tapping Home saves finishUntilLevel as "1", the root level, and then
		  		       // calls onResume directly instead of waiting for a lifecycle event.
		  		       @Override public void onClick(View v)
		  		       {
		  		    	 commonLib.openCacheDatabase(getApplicationContext());
		  		    	 commonLib.saveCache("finishUntilLevel" , "1", "0");
		  		    	 commonLib.closeCacheDatabase();
		  		    	 onResume();
		  		       }
		  		   });
		     	 homeText.setTextColor(Color.parseColor("#166665"));
		     	 
		     	 // The index and array are copied into final locals so the click listener below
		     	 // can capture them.
		     	 final int cPos = i; final String[] pathItems = paths;
		     	 
		  		final TextView tText = (TextView)headSpace.findViewById(R.id.textviewH);
		  		tText.setText(headerParts[0]);
		  		
			  		tText.setOnClickListener(new View.OnClickListener() // used to go back to this level
			  		   {
			  		       @Override public void onClick(View v)
			  		       {
			  		    	  commonLib.openCacheDatabase(getApplicationContext());
				  		    	 // The saved level counts back from navLevel: with three entries
				  		    	 // and navLevel 3, tapping entry 0 saves 3 - (2 - 0) = 1, and
				  		    	 // tapping the last entry saves 3.
				  		    	 commonLib.saveCache("finishUntilLevel" , String.valueOf(navLevel - ((pathItems.length - 1 - cPos))), "0");
			  		    	 commonLib.closeCacheDatabase();
				  		    	 onResume();
			  		    	  
			  		       }
			  		   });
			  		tText.setTextColor(Color.parseColor("#166665"));

			  		if (i > (paths.length - 1)) { ImageView imageIndicator = (ImageView) headSpace.findViewById(R.id.triangleIndi); imageIndicator.setVisibility(View.INVISIBLE); }
			  		// Only the first entry keeps its Home label; later entries hide it.
			  		if ( i > 0 ) homeText.setVisibility(View.GONE);

			  		topLayout.addView(headSpace);
			  		
			  		// A 10dp spacer after the last entry keeps it clear of the right edge when the
			  		// header is scrolled fully right.
			  		if (i == paths.length - 1) // trailing spacer after the last item
			  		{
 	            	    final Space spaceV = new Space(getApplicationContext());
 	            	    final ActionBar.LayoutParams spaceV_params = new ActionBar.LayoutParams(commonLib.dpToPx(getApplicationContext(), 10) , ViewGroup.LayoutParams.WRAP_CONTENT);
 	                    spaceV.setLayoutParams(spaceV_params);
 	                    topLayout.addView(spaceV);
			  		}


			  		 
			  		 }
			  		 
			  		final HorizontalScrollView scrollView = (HorizontalScrollView)findViewById(R.id.scrollHeader);    
		  			   
		  		     final Handler handler = new Handler();
		  		     // The 500 ms delay gives the header time to lay out before scrolling to its
		  		     // right end, so the current level is visible.
		  		     handler.postDelayed(new Runnable() {
		  		         @Override
		  		         public void run() {     
		  		        	scrollView.smoothScrollTo(scrollView.getRight(), 0);		  		               		
		  		         }
		  		     }, 500);
			  	  
			   

			   setupDrawer(savedInstanceState);

               avatarPreview = (NetImageView)findViewById(R.id.imagePreview2);

               // Name and avatar come from cached values; any failure is ignored and the screen is
               // shown without them.
               try {
				commonLib.openCacheDatabase(getApplicationContext());
				userName3 = commonLib.getCacheValue("namauser").value;
				thumbAdsUrl = commonLib.getCacheValue("thumbads").value;
				commonLib.closeCacheDatabase();

			    // The cached thumbnail URL is loaded into the avatar with the "roundBitmap"
			    // option.
			    avatarPreview.loadImage(thumbAdsUrl, false, "roundBitmap");

               }catch (Exception e1){}

			postNameText = (TextView)findViewById(R.id.textnamepost);
			postNameText.setText(userName3);

			titleInput = (EditText) findViewById(R.id.tTitle); EditText contentInput = (EditText) findViewById(R.id.tContent);

			removeVideoButton = (ImageView)findViewById(R.id.removeImageV1);
            openCameraVideoButton = (ImageView)findViewById(R.id.openCameraV1);
            openFileVideoButton = (ImageView)findViewById(R.id.openFileV1);

            imagePreviewV1 = (ImageView)findViewById(R.id.imagePreviewV1);
            videoView = (ARVideoView)findViewById(R.id.videoPreviewV1);
            videoBackground = (RelativeLayout)findViewById(R.id.videoBG);
            videoControls = (RelativeLayout)findViewById(R.id.controlButton);

            playVideoButton = (ImageView)findViewById(R.id.playVideoV1);
            stopVideoButton = (ImageView)findViewById(R.id.stopVideoV1);

            removeVideoButton.setOnClickListener(new View.OnClickListener()
            {
                  // Removing the video stops playback and the progress loop, and resets videoPath
                  // to "unknown" so the next submit skips compression and the video upload.
                  @Override public void onClick(View v)
                  {
                      imagePreviewV1.setVisibility(View.VISIBLE);
                      videoView.setVisibility(View.INVISIBLE);
                      videoControls.setVisibility(View.INVISIBLE);
                      videoProgressBar.setVisibility(View.INVISIBLE);
                      videoView.stopPlayback();
                      videoPlaying = false;
                      progressHandler.removeCallbacks(progressUpdater);

                      videoPath = "unknown";

                      removeVideoButton.setVisibility(View.GONE);
                  }
            });

            openCameraVideoButton.setOnClickListener(new View.OnClickListener()
            {
 	                    public void onClick(View v)
 	                    {
                             System.gc();
                            //intent
                            Intent intent3 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // A video longer than videoDurationLimit seconds is cut off by the
                            // recorder; resolveActivity avoids starting the intent when no camera
                            // app can handle it.
                            intent3.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Integer.parseInt(videoDurationLimit));
                            if (intent3.resolveActivity(getPackageManager()) != null) {
                            	startActivityForResult(intent3, 25);
 	                    }
                            }
 	                    });

            openFileVideoButton.setOnClickListener(new View.OnClickListener()
            {
                  // Opens the video picker; the result comes back in onActivityResult as request
                  // 15.
                  @Override public void onClick(View v)
                  {
                      System.gc();
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("video/*");
                        startActivityForResult(intent, 15);

                  }
             });

            imagePreviewV1.setOnClickListener(new View.OnClickListener()
            {
                  @Override public void onClick(View v)
                  {
                      System.gc();
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("video/*");
                        startActivityForResult(intent, 15);
                  }
             });

            videoView.setOnTouchListener(new View.OnTouchListener()
            {
                  @Override  public boolean onTouch(View v, MotionEvent event)
                  {

                      // Tapping the preview while it is not playing opens the picker again;
                      // returning true consumes every touch on the video view.
                      if (event.getAction() == MotionEvent.ACTION_UP && !videoView.isPlaying())
                      {
                    	  System.gc();
                          Intent intent = new Intent(Intent.ACTION_PICK);
                          intent.setType("video/*");
                          startActivityForResult(intent, 15);
                      }
                       return true;
                  }
            });

           videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                 @Override public void onPrepared(MediaPlayer mp)
                 {
                     // Looping is turned on once the player is prepared, so the preview repeats
                     // until paused or removed.
                     mp.setLooping(true);
                 }
             });

            // Play always restarts from the beginning, while stop only pauses at the current
            // position.
            playVideoButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { videoView.seekTo(0); videoView.start(); } });
             stopVideoButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { videoView.pause(); } });

			// image stuff

			removeImageButton = (ImageView)findViewById(R.id.removeImage); openCameraButton = (ImageView)findViewById(R.id.openCamera); openFileButton = (ImageView)findViewById(R.id.openFile);
			imagePreview = (NetImageView)findViewById(R.id.imagePreview); imageFileNameText = (TextView)findViewById(R.id.filename);

			removeImageButton.setOnClickListener(new View.OnClickListener()
	        {
	              // Removing the image resets the preview to the placeholder and uploadImagePath
	              // to "unknown", so submitPost leaves the image field out.
	              @Override public void onClick(View v)
	              {
	                  // no picture after all
	                  imagePreview.setImageResource(R.drawable.pic_unknown_foto);
	                  uploadImagePath = "unknown";
	                  removeImageButton.setVisibility(View.GONE);
	              }
	        });

			openCameraButton.setOnClickListener(new View.OnClickListener()
	        {
	                    public void onClick(View v)
	                    {

	                        System.gc();

	                      //intent
	                      Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

	                      // The DCIM/CPG folder is created if needed; a failure is ignored and the
	                      // camera is still started.
	                      File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/CPG");
	                      try
	                      {
	                      folder.mkdirs();
	                      } catch (Exception mkDirError){}

	                      File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/CPG"), "Pic_PG_" + Long.toHexString(System.currentTimeMillis())  + ".jpg");
	                      // "output" is the key of MediaStore.EXTRA_OUTPUT, so the camera saves
	                      // the full photo to this file, and the same URI is kept for request 2 in
	                      // onActivityResult.
	                      intent2.putExtra("output", Uri.fromFile(photo));
	                      cameraImageUri = Uri.fromFile(photo);

	                      startActivityForResult(intent2, 2);
	                    }
	                    });

			openFileButton.setOnClickListener(new View.OnClickListener()
	        {
	              // Both the open-file button and a tap on the image preview start the image
	              // picker as request 1.
	              @Override public void onClick(View v)
	              {
	                  System.gc();
	                    Intent intent = new Intent(Intent.ACTION_PICK);
	                    intent.setType("image/*");

	                    startActivityForResult(intent, 1);
	              }
	         });

			imagePreview.setOnClickListener(new View.OnClickListener()
	        {
	              @Override public void onClick(View v)
	              {
	                  System.gc();
	                    Intent intent = new Intent(Intent.ACTION_PICK);
	                    intent.setType("image/*");
	                    startActivityForResult(intent, 1);
	              }
	         });

			
			// end image

			uploadIndicator = (FrameLayout)findViewById(R.id.indi_uploadvid);

			termsLink = (TextView) findViewById(R.id.syaratKetentuan);
			
			termsLink.setOnClickListener(new View.OnClickListener()
	        {
	              @Override public void onClick(View v)
	              {
	            	    	 // The terms page opens in an external viewer, not in this activity.
	            	    	 startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(commonLib.cpgUrl + "bbappsA/bbterms.cfm")));
	              }
	        });
			
			submitButton = (ImageView)findViewById(R.id.submitForm);

			submitButton.setOnClickListener(new View.OnClickListener()
	        {
	              // The only check is a non-blank title after trimming; when it passes, submit is
	              // disabled to block repeat posts until a failure path or a success re-enables
	              // it.
	              @Override public void onClick(View v)
	              {
	            	  boolean showAlert = false; String alertMsg = "";

	            	  if (titleInput.getText().toString().trim().equals("")) {showAlert = true; alertMsg = alertMsg + "Maaf, silakan lengkapi Doa Anda terlebih dahulu\n";}

	            	  if (showAlert) {  new AlertDialog.Builder(PostTweet.this)
	            	  .setTitle(R.string.app_name)
	            	  .setMessage(alertMsg.trim())
	            	  .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener()
	            	  {
	            	  public void onClick(DialogInterface dialog, int which)
	            	  {

	            	  }
	            	  })

	            	  .setCancelable(false)
	            	  .create()
	            	  .show(); }  else { submitButton.setEnabled(false); checkVideoCompression(); }
	              }
	        });

	        compressView = (LinearLayout)findViewById(R.id.compressView);
	        // Tapping the compression overlay asks the encoder to stop.
	        compressView.setOnClickListener(new View.OnClickListener()
	        {
	              @Override public void onClick(View v)
	              {
	                  videoEncoder.cancel();

	              }
	        });

           CheckBox compressBox = (CheckBox)findViewById(R.id.compressVideoTick);
	        compressProgressText = (TextView) findViewById(R.id.compressProgress);

	        videoEncoder = new EncodeDispatcher();

	        videoEncoder.setStartListener(new EncodeDispatcher.OnStartEventListener()
	        {
	        	 @Override public void onStart()
	        	 {
	        		 // The overlay appears when encoding begins and is hidden again in the stop
	        		 // listener.
	        		 compressView.setVisibility(View.VISIBLE);
	        	 }
	        });

	        videoEncoder.setProgressListener(new EncodeDispatcher.OnProgressEventListener()
	        {
	        	@Override public void onProgress()
	        	{
	        		  // Only positive values are shown, for example "42%", so status codes such as
	        		  // -2 never reach the label.
	        		  if (videoEncoder.progress > 0) compressProgressText.setText(String.valueOf(videoEncoder.progress) + "%");
	        	}
	       });

	        videoEncoder.setStopListener(new EncodeDispatcher.OnStopEventListener()
	        {
	        	 @Override public void onStop()
	        	 {
	        		 // A finished encode (-2) goes straight on to the upload; any other final
	        		 // state shows a failure toast and re-enables submit. The overlay is hidden in
	        		 // both cases.
	        		 if (videoEncoder.progress == -2)
	        		 {
	        	    	uploadIndicator.setVisibility(View.VISIBLE);
	        	    	  submitPost();
	        		 }
	        		 else
	        		 {
	        			 Toast.makeText(getApplicationContext(), "gagal mengecilkan Video", Toast.LENGTH_SHORT).show();
	        			 submitButton.setEnabled(true);
	        		 }
	        		 compressView.setVisibility(View.GONE);

	        	 }
	        });

			videoProgressBar = (ProgressBar)findViewById(R.id.progressBarVideo);
			 videoProgressBar.setOnTouchListener(new View.OnTouchListener()
			 {
			        @Override
			        public boolean onTouch(View v, MotionEvent event)
			        {
			            // The touch position maps linearly onto the video: a tap at x = 150 on a
			            // 300 pixel bar of a 60000 ms video seeks to 30000 ms. Returning false
			            // leaves the event to the bar itself.
			            videoView.seekTo((int) ((event.getX() / v.getWidth()) * videoView.getDuration()));
			            return false;
			        }

			  });

	            progressHandler = new Handler();
	            // Updates the bar from the player's duration and position, then posts itself again
	            // after 25 ms for as long as videoPlaying is true; clearing that flag ends the
	            // loop after its next run.
	            progressUpdater = new Runnable() {
	                public void run()
	                {
	                	videoProgressBar.setVisibility(View.VISIBLE);
	                	videoProgressBar.setMax(videoView.getDuration());
	                	videoProgressBar.setProgress(videoView.getCurrentPosition());
	                    // Repeat every 25 ms
	                    if (videoPlaying) progressHandler.postDelayed(progressUpdater, 25);
	                }
	            };

	       }
	           catch (Exception e)
	            {
	           	Log.e("posttweet 111", String.valueOf(e.getLocalizedMessage()));
	               Log.e("posttweet 11 line", " line : " + e.getStackTrace()[0].getLineNumber());
	            }
	   }

			 /**
			  * Clearing videoPlaying stops the progress loop. The encoder cancel and the wake lock
			  * release each sit in their own try so a failure in one still lets the other and
			  * super.onDestroy run.
			  */
			 @Override public void onDestroy()
	    	  {
					 videoPlaying = false;
					 
				    try {
				    videoEncoder.cancel();
				    } catch (Exception ex0) {}
				    
				    try {
	           wakeLock.release();
				    } catch (Exception ex0) {}
				    super.onDestroy();
	    	  }

			 /**
			  * htmlContent is saved under the key "html" with the rest of the instance state.
			  */
			 @Override public void onSaveInstanceState(Bundle outState)
			  {
				    super.onSaveInstanceState(outState);

				   outState.putString("html", htmlContent);
			  }




}
