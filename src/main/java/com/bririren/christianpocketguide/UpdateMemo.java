/*
 * Edits an existing memo: the form is filled from intent extras, the user may attach one image
 * (picked or shot with the camera) and one video (picked or recorded), and the result is posted to
 * the server through PostURLHTTPDispatcher. A picked image is scaled to 1024 px wide, rotated by
 * its EXIF orientation and written as a JPEG into the cache directory, and that path becomes
 * imageFilePath. A chosen video is previewed in an ARVideoView, and a self-reposting runnable
 * drives its progress bar. On submit, checkVideoThenUpload either hands an oversized video to
 * EncodeDispatcher, whose stop listener then calls uploadMemo, or calls uploadMemo directly;
 * HTTPRequestCallback handles the reply. A partial wake lock is taken for compression and upload
 * and released on the reply, on error and in onDestroy, while the string "unknown" marks an absent
 * image or video path throughout.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar.LayoutParams;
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
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

import com.bririren.christianpocketguide.EncodeDispatcher.OnProgressEventListener;
import com.bririren.christianpocketguide.EncodeDispatcher.OnStartEventListener;
import com.bririren.christianpocketguide.EncodeDispatcher.OnStopEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UpdateMemo extends ActivityTemplate {

	private CommonLibrary commonLib = new CommonLibrary();
	
	NetImageView imagePreview;
	NetImageView userPicView;
	
	TextView userNameView;
	TextView fileNameView;
	TextView fileNameView2, fileNameView3, fileNameView4;
	
	TextView compressProgressView;

	ImageView submitButton;
	ImageView removeImageButton, openFileButton, openCameraButton;
	ImageView removeVideoButton, openFileVideoButton, openCameraVideoButton;
	ImageView videoThumbnail, playVideoButton, pauseVideoButton;
	
	EditText titleEdit;
	EditText contentEdit;
	
	RelativeLayout videoContainer, videoControls;
	
	ARVideoView videoView;
	
	TextView syaratKetentuanView;
	
	ProgressBar videoProgressBar;
	
	FrameLayout uploadIndicator;
	
	LinearLayout compressLayout;

	/**
	 * Filled from intent extras in onCreate. subject also goes into the breadcrumb label, content
	 * is HTML shown as styled text, and memoId is posted as the idmemo field.
	 */
	String subject = "", content = "", memoId = "", userPic = "", userName5 = "";
	
	String currentLevelInfo = "";
	/**
	 * levelParts holds the comma-separated breadcrumb entries. headerParts holds the "|"-separated
	 * fields of one entry, where field 0 is the visible label.
	 */
	String[] levelParts;
	String[] headerParts;
	
	PostURLHTTPDispatcher postDispatcher;
	EncodeDispatcher encodeDispatcher;
	
	WakeLock wakeLock;
	PowerManager powerManager;
	
	/**
	 * File Uri handed to the camera as EXTRA_OUTPUT; the request-2 result reads the photo from
	 * this field, not from the returned intent.
	 */
	Uri cameraOutputUri;
	
	ExifInterface exifInterface;
	
	/**
	 * videoPath is the chosen original and compressedVideoPath the cache output of encoding.
	 * compressedVideoPath is reset to "unknown" on every submit, so an earlier run's file is never
	 * reused.
	 */
	String videoPath = "unknown", compressedVideoPath = "unknown";
	/**
	 * imagePath is scratch space that holds first the source path and then the cache JPEG path;
	 * imageFilePath is what gets uploaded. imageOrientation is the raw EXIF string, "0" when
	 * absent, and is sent as a form field.
	 */
	String imagePath = "unknown", savedHtml, imageFilePath = "unknown", imageOrientation = "0";
	
	private CookieManager cookieManager;
	
	/**
	 * progressRunnable reposts itself every 25 ms while progressActive is true; clearing the flag
	 * ends the loop after the current tick.
	 */
	Handler progressHandler;
	Runnable progressRunnable;
	boolean progressActive;
	
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes. Exceeding it both triggers compression and, after
	 * compression, blocks the upload.
	 */
	long maxFileSize = 10 * 1024 * 1024;
	/**
	 * 480, compared with metadata[0] from getMediaMetadata. durationLimit is 180 kept as a string
	 * and parsed for EXTRA_DURATION_LIMIT, which Android reads in seconds.
	 */
	long maxDurationSeconds = 8 * 60;
	String durationLimit = String.valueOf(3 * 60);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		// Any exception during setup is logged with its message and the line of its top stack
		// frame, and setup stops at that point.
		try {
			super.onCreate(savedInstanceState);

			CookieSyncManager.createInstance(this);
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			setContentView(R.layout.postmemo);

			subject = getIntent().getStringExtra("subjmemoz");
			content = getIntent().getStringExtra("contmemoz");
			memoId = getIntent().getStringExtra("idmemoz");
			userPic = getIntent().getStringExtra("userpicz");
			userName5 = getIntent().getStringExtra("namez");

			// Defaults to 1, which makes the index below navLevel - 2 = -1; that throws, and the
			// catch falls back to levelParts[0].
			navLevel = getIntent().getIntExtra("intentLevel", 1);

			getIntent().getStringExtra("overrideURL");
			backGroupBase = getIntent().getStringExtra("backGroup");
			if (backGroupBase == null) {
				backGroupBase = "";
			}

			// The breadcrumb is built only from this fixed string: entries are separated by
			// commas, fields by "|", and the label is "Edit Memo : " followed by the memo subject.
			backGroupBase = ",Edit Memo : " + subject + "|1|bbappsa/?postpray=|.|ic_1_17.png|res/st_about_cpg.png";
			levelParts = commonLib.splitString(backGroupBase, ",");
			
			try {
				currentLevelInfo = levelParts[navLevel - 2];
			} catch (Exception ex) {
				currentLevelInfo = levelParts[0];
			}
			
			headerParts = commonLib.splitString(currentLevelInfo, "|");
			
			headerParts = commonLib.splitString(currentLevelInfo, "|");
			LinearLayout header = (LinearLayout) findViewById(R.id.layoutHeader);

			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

			currentLevelInfo = "";

			String strBuildBackGroup = "";

			String[] strBackGroupItems = commonLib.splitString(backGroupBase, ",");

			// One inflated header button per breadcrumb entry; strBuildBackGroup joins the labels
			// with " > " and bolds the last one.
			for (int r = 0; r < strBackGroupItems.length; r++) {
				headerParts = commonLib.splitString(strBackGroupItems[r], "|");
				final View myView = inflater.inflate(R.layout.headerbutton2, null);

				strBuildBackGroup += (r < strBackGroupItems.length - 1) ? headerParts[0] + " > " : "<b>" + headerParts[0] + "</b>";
				
				TextView textDummyHome = (TextView) myView.findViewById(R.id.textHome);
				// The home tap stores finishUntilLevel "1" in the cache database and then calls
				// onResume directly, so the target level travels through the cache and not through
				// an intent.
				textDummyHome.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
							
						commonLib.openCacheDatabase(getApplicationContext());
						commonLib.saveCache("finishUntilLevel", "1", "0");						
						commonLib.closeCacheDatabase();
						
						onResume();
						
					}
				});
				textDummyHome.setTextColor(Color.parseColor("#166665"));
				TextView textDummy = (TextView) myView.findViewById(R.id.textviewH);
				textDummy.setText(headerParts[0]);
				final int y = r;
				textDummy.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						commonLib.openCacheDatabase(getApplicationContext());
						// Target level = navLevel minus the number of entries after the tapped
						// one. With 3 entries and navLevel 4, tapping entry 0 stores 4 - (2 - 0) =
						// 2, and tapping entry 2 stores 4.
						commonLib.saveCache("finishUntilLevel", String.valueOf(navLevel - ((strBackGroupItems.length -1) - y)), "0");						
						commonLib.closeCacheDatabase();
						
						onResume();
					}
				});
				textDummy.setTextColor(Color.parseColor("#166665"));
				if (r > strBackGroupItems.length - 1) {
					((ImageView) myView.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
				}
				// Only the first entry keeps the home label.
				if (r > 0) {
					textDummyHome.setVisibility(View.GONE);
				}
				header.addView(myView);
				
				//divider
				if(r == strBackGroupItems.length - 1){
					Space space = new Space(getApplicationContext());
					space.setLayoutParams(new LayoutParams(commonLib.dpToPx(getApplicationContext(), 10), LayoutParams.WRAP_CONTENT));
					header.addView(space);
				}
				
			}

			final HorizontalScrollView scroll = (HorizontalScrollView)findViewById(R.id.scrollHeader);
		    // Scrolls the header fully right after 500 ms so the last breadcrumb shows; before
		    // layout, getRight still reports 0.
		    new Handler().postDelayed(new Runnable() {
		        public void run() {
		            scroll.smoothScrollTo(scroll.getRight(), 0);
		        }
		    }, 500);
		    
			setupDrawer(savedInstanceState);

			userPicView = (NetImageView) findViewById(R.id.imagePreview2);
			userNameView = (TextView) findViewById(R.id.textnamepost);
			userNameView.setText(userName5);

			userPicView.loadImage(userPic, false, "roundBitmap");

			titleEdit = (EditText) findViewById(R.id.tTitle);
			contentEdit = (EditText) findViewById(R.id.tContent);

			titleEdit.setText(subject);
			// Html.fromHtml turns the stored markup into styled text; the upload later sends only
			// the plain text through getText().toString().
			contentEdit.setText(Html.fromHtml(content));

			removeVideoButton = (ImageView) findViewById(R.id.removeImageV1);
			openCameraVideoButton = (ImageView) findViewById(R.id.openCameraV1);
			openFileVideoButton = (ImageView) findViewById(R.id.openFileV1);
			videoThumbnail = (ImageView) findViewById(R.id.imagePreviewV1);
			videoView = (ARVideoView) findViewById(R.id.videoPreviewV1);
			videoContainer = (RelativeLayout) findViewById(R.id.videoBG);
			videoControls = (RelativeLayout) findViewById(R.id.controlButton);
			playVideoButton = (ImageView) findViewById(R.id.playVideoV1);
			pauseVideoButton = (ImageView) findViewById(R.id.stopVideoV1);
			
			// Clears the video: the flag and removeCallbacks together stop the polling loop,
			// playback stops, and "unknown" keeps the video out of the next upload.
			removeVideoButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					videoThumbnail.setVisibility(View.VISIBLE);
					videoView.setVisibility(View.INVISIBLE);
					videoControls.setVisibility(View.INVISIBLE);
					progressActive = false;
					progressHandler.removeCallbacks(progressRunnable);
					videoProgressBar.setVisibility(View.INVISIBLE);
					videoView.stopPlayback();
					videoPath = "unknown";
					removeVideoButton.setVisibility(View.GONE);
				}
			});

			openCameraVideoButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					System.gc();

					Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					// Caps recording at 180 seconds.
					videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Integer.parseInt(durationLimit));

					// Starts the recorder only when some app can handle the capture intent.
					// Request codes used in onActivityResult: 1 picked image, 2 camera photo, 15
					// picked video, 25 recorded video.
					if (videoIntent.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(videoIntent, 25);
					}

				}
			});

			openFileVideoButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					System.gc();

					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("video/*");
					startActivityForResult(intent, 15);

				}
			});

			videoThumbnail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					System.gc();

					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("video/*");
					startActivityForResult(intent, 15);

				}
			});

			// Consumes every touch. On finger-up with nothing playing it opens the video picker;
			// while the video plays, taps do nothing.
			videoView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() != MotionEvent.ACTION_UP)
						return true;

					if (videoView.isPlaying() == false) {
						System.gc();

						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("video/*");
						startActivityForResult(intent, 15);
					}

					return true;
				}
			});

			videoView.setOnPreparedListener(new OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					// Loops the preview so it repeats until paused or removed.
					mp.setLooping(true);
				}

			});

			playVideoButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Play always restarts from the beginning.
					videoView.seekTo(0);
					videoView.start();
				}
			});

			pauseVideoButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					videoView.pause();
				}
			});

			removeImageButton = (ImageView) findViewById(R.id.removeImage);
			openCameraButton = (ImageView) findViewById(R.id.openCamera);
			openFileButton = (ImageView) findViewById(R.id.openFile);
			imagePreview = (NetImageView) findViewById(R.id.imagePreview);
			fileNameView = (TextView) findViewById(R.id.filename);

			// Resets the preview and sets imageFilePath to "unknown", so no image file is
			// attached; imageOrientation is left as it was.
			removeImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					imagePreview.setImageResource(R.drawable.pic_unknown_foto);
					imageFilePath = "unknown";
					removeImageButton.setVisibility(View.GONE);
				}
			});

			openCameraButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					System.gc();

					Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					// Makes DCIM/CPG first, and a failure there is ignored. The photo name is
					// "Pic_PG_" plus the current time in hex milliseconds.
					File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/CPG");
					try {
						photoDir.mkdirs();
					} catch (Exception ex) {

					}

					File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/CPG"), "Pic_PG_" + Long.toHexString(System.currentTimeMillis()) + ".jpg");

					photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f2));
					cameraOutputUri = Uri.fromFile(f2);

					startActivityForResult(photoIntent, 2);

				}
			});

			openFileButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					System.gc();

					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 1);
				}
			});

			imagePreview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					System.gc();

					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 1);
				}
			});
			
			uploadIndicator = (FrameLayout) findViewById(R.id.indi_uploadvid);
			
			syaratKetentuanView = (TextView) findViewById(R.id.syaratKetentuan);
			syaratKetentuanView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse(commonLib.cpgUrl + "bbappsA/bbterms.cfm"));
					startActivity(intent);
				}
			});
			
			submitButton = (ImageView) findViewById(R.id.submitForm);
			// Both the trimmed title and the content must be non-empty; the messages accumulate so
			// one dialog can report both. The button is disabled before uploading and re-enabled
			// on each failure path and on every server reply.
			submitButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String message = "";
					boolean isError = false;

					if (titleEdit.getText().toString().trim().equals("")) {
						message += "Maaf, silakan lengkapi Subjek Memo Anda terlebih dahulu \n";
						isError = true;
					}

					if (contentEdit.getText().toString().trim().equals("")) {
						message += "Maaf, silakan lengkapi Memo Anda terlebih dahulu \n";
						isError = true;
					}

					if (isError == true) {
						AlertDialog alert = new AlertDialog.Builder(UpdateMemo.this)
								.setTitle(R.string.app_name)
								.setMessage(message.trim())
								.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setCancelable(false).create();
						alert.show();
					} else {
						submitButton.setEnabled(false);

						checkVideoThenUpload();
					}
				}

			});
			
			compressLayout = (LinearLayout) findViewById(R.id.compressView);
			compressLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the compression overlay cancels encoding; the stop listener then
					// decides from encodeDispatcher.progress whether to upload.
					encodeDispatcher.cancel();
				}
			});
			CheckBox compressVideoTick = (CheckBox) findViewById(R.id.compressVideoTick);
			compressProgressView = (TextView) findViewById(R.id.compressProgress);
			
			encodeDispatcher = new EncodeDispatcher();
			encodeDispatcher.setStartListener(new OnStartEventListener() {
				@Override
				public void onStart() {
					compressLayout.setVisibility(View.VISIBLE);
				}
			});
			encodeDispatcher.setProgressListener(new OnProgressEventListener() {
				@Override
				public void onProgress() {
					// Only positive values are shown, as a percentage.
					if (encodeDispatcher.progress > 0) {
						compressProgressView.setText(String.valueOf(encodeDispatcher.progress) + "%");
					}
				}
			});
			encodeDispatcher.setStopListener(new OnStopEventListener() {
				@Override
				public void onStop() {
					// A progress of -2 counts as a finished encode and starts the upload, where
					// uploadMemo picks compressedVideoPath. Any other value reports failure,
					// re-enables submit and drops the wake lock; the overlay is hidden either way.
					if (encodeDispatcher.progress == -2) {
						uploadIndicator.setVisibility(View.VISIBLE);
						uploadMemo();
					} else {
						Toast.makeText(getApplicationContext(), "gagal mengecilkan Video", Toast.LENGTH_SHORT).show();	
						submitButton.setEnabled(true);
						releaseWakeLock();
					}
					compressLayout.setVisibility(View.GONE);
				}
			});
			
			videoProgressBar = (ProgressBar) findViewById(R.id.progressBarVideo);
			videoProgressBar.setOnTouchListener(new OnTouchListener() {
				@Override
			    public boolean onTouch(View v, MotionEvent event) {
					// Seeks to the touched fraction of the bar: x = 150 on a 300 px bar with a
					// 60,000 ms video seeks to 30,000. Returning false lets the bar still receive
					// the event.
					videoView.seekTo((int)((event.getX() / v.getWidth()) *  videoView.getDuration()));
			        return false;
			    }
			});
			
			progressHandler = new Handler();
			progressRunnable = new Runnable() {
				@Override
				public void run() {
					videoProgressBar.setVisibility(View.VISIBLE);
					// Max and progress are both in the player's milliseconds and are reread on
					// every tick.
					videoProgressBar.setMax(videoView.getDuration());
					videoProgressBar.setProgress(videoView.getCurrentPosition());
					if (progressActive) {
						progressHandler.postDelayed(progressRunnable, 25);
					}
				}
			};
		} catch (Exception ex) {
			Log.e("posttweet 111", String.valueOf(ex.getLocalizedMessage()));
			Log.e("posttweet 11 line", " line : " + ex.getStackTrace()[0].getLineNumber());
		}
	}
	
	/**
	 * With no video, or with metadata[0] and metadata[3] within the duration and size limits, the
	 * memo is uploaded now. Otherwise a wake lock is taken, encoding starts into the cache
	 * directory, and the method returns, so the upload continues from the encoder's stop listener.
	 */
	public void checkVideoThenUpload() {
		compressedVideoPath = "unknown";
		if (!videoPath.equals("unknown")) {
			
			long[] metadata = encodeDispatcher.getMediaMetadata(videoPath);
			
			if (metadata[0] > maxDurationSeconds || metadata[3] > maxFileSize) {
				if (!videoPath.equals("unknown")) {
					powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
					wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EncodeUpload");
					wakeLock.acquire();
					
					// For "/sdcard/DCIM/a.mp4", vidName is "a.mp4" and the output is the cache dir
					// plus "/enc_vid_a.mp4".
					String vidName = videoPath.substring(videoPath.lastIndexOf("/") + 1).trim();
					compressedVideoPath = this.getBaseContext().getCacheDir().getPath() + "/enc_vid_" + vidName;
					
					// When the video is over the duration limit, start is used; when only the size
					// limit is exceeded, startScaled is used and receives metadata[0].
					if (metadata[0] > maxDurationSeconds) {
						encodeDispatcher.start(this, getApplicationContext(), videoPath, compressedVideoPath);
					} else {
						encodeDispatcher.startScaled(this, getApplicationContext(), videoPath, compressedVideoPath, (int)metadata[0]);
					}
				}
				return;
			}
		}
		
		uploadIndicator.setVisibility(View.VISIBLE);
		uploadMemo();
	}
	
	public void uploadMemo() {
		
		String sourceVideoPath = videoPath;
		// The compressed file is used only after a completed encode (progress -2) that set a path
		// in this submit.
		if (encodeDispatcher.progress == -2 && !compressedVideoPath.equals("unknown")) {
			sourceVideoPath = compressedVideoPath;
		}
		
		long fileSize = -1;
		if (!sourceVideoPath.equals("unknown")) {
			// File.length returns 0 for a missing file, which passes the size check.
			fileSize = new File(sourceVideoPath).length();
		}
		
		// The paths differ only when the compressed file was chosen above. A toast is shown when
		// the original's metadata[2] is larger than the compressed file's.
		if (videoPath != sourceVideoPath) {
			long[] originalMetadata = encodeDispatcher.getMediaMetadata(videoPath);
			long[] compressedMetadata = encodeDispatcher.getMediaMetadata(sourceVideoPath);
			if (originalMetadata[2] > compressedMetadata[2]) {
				Toast.makeText(this, "Maaf, Video Anda terlalu panjang, sehingga tidak ter-upload sepenuhnya.", Toast.LENGTH_LONG).show();
			}
		}
		
		// Checks the file actually sent, after any compression. Too large: the indicator hides,
		// submit is re-enabled, the wake lock is released and nothing is posted.
		if (fileSize > maxFileSize) {
			Toast.makeText(this, "Maaf,  besar file tidak boleh lebih dari " + (maxFileSize / (1024 * 1024)) + "MB", Toast.LENGTH_SHORT).show();

			uploadIndicator.setVisibility(View.GONE);
			submitButton.setEnabled(true);
			releaseWakeLock();
			return;
		}
		
		// The lock from encoding is released here, and a fresh one is taken for the upload below.
		releaseWakeLock();
		String postURL = commonLib.cpgUrl + "bbappsa/?editmemoz=";
		
		String extraField = "";

		String fixedContent = URLEncoder.encode(contentEdit.getText().toString());

		// Entries are joined by "<^>": "field=name=value" for form values and "file=NAME=path" for
		// attachments. Values are URL-encoded but paths are not, and each attachment appears only
		// when its path is not "unknown".
		extraField += "field=title=" + URLEncoder.encode(titleEdit.getText().toString()) +
				"<^>field=idmemo=" + URLEncoder.encode(memoId.trim().toString()) +
				"<^>field=content=" + fixedContent + "" +
				"<^>field=submit_upload=0" +
				"<^>field=imageOrientation=" + imageOrientation +
				((!imageFilePath.equals("unknown")) ? "<^>file=FILENAME=" + imageFilePath : "") +
				((!sourceVideoPath.equals("unknown")) ? "<^>file=FILENAME1_VID=" + sourceVideoPath : "");
		
		
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EncodeUpload");
		wakeLock.acquire();
		
		postDispatcher = new PostURLHTTPDispatcher();
		// The last argument is the display size, for example "/1080x1920".
		postDispatcher.sendWithExtraData(this, this, postURL, extraField, true, "/" + commonLib.getDisplayWidth(this) + "x" + commonLib.getDisplayHeight(this));
	}
	
	@Override
	public void HTTPRequestCallback(String res, String callBackID, String alias) {
		uploadIndicator.setVisibility(View.GONE);
		
		if (callBackID.contains("text")) {
			releaseWakeLock();
			final byte[] decodedBytes = Base64.decode(res, 0);
			String tempRes = new String(decodedBytes);

			String[] parts2 = commonLib.splitString(tempRes, "|");
			
			res = parts2[1];
			
			if (parts2[0].trim().startsWith("OK")) {

				// The submit button, disabled on submit, is re-enabled on every reply.
				submitButton.setEnabled(true);

				commonLib.openCacheDatabase(getApplicationContext());
				String post_id = commonLib.getCacheValue("userid").value;
				commonLib.closeCacheDatabase();

				// Broadcasts with REFRESHLIST and viewmemolist set to true, so a receiver of that
				// action can reload the memo list before this screen finishes.
				Intent broadcast = new Intent();
				broadcast.setAction("com.bririren.christianpocketguide.CallToKitabFiturList");
				broadcast.putExtra("REFRESHLIST", true);
				broadcast.putExtra("viewmemolist", true);

				sendBroadcast(broadcast);
				
				finish();

			} else {
				uploadIndicator.setVisibility(View.GONE);
				submitButton.setEnabled(true);
			}
			
			Toast.makeText(getApplicationContext(), res.trim(), Toast.LENGTH_LONG).show();
			
		} else if (callBackID.contains("_ERROR_")) {
			releaseWakeLock();
			submitButton.setEnabled(true);
			Toast.makeText(getApplicationContext(), "Maaf, Memo gagal dikirim", Toast.LENGTH_LONG).show();
			
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
		
			System.gc();

			if (requestCode == 1) {
				Uri _uri = null;

				if (data != null && resultCode == RESULT_OK) {
					_uri = data.getData();
				}

				if (_uri != null) {
					// A content Uri is resolved through the DATA column to a filesystem path; a
					// file Uri is URL-decoded from its encoded scheme-specific part.
					if (_uri.getScheme().toString().compareTo("content") == 0) {

						Cursor cursor = this.getContentResolver().query(_uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
						if (cursor.moveToFirst()) {

							imagePath = cursor.getString(0);
						}
						cursor.close();
					} else if (_uri.getScheme().compareTo("file") == 0) {
						imagePath = URLDecoder.decode(_uri.getEncodedSchemeSpecificPart());
					}

					imageOrientation = readImageOrientation(imagePath);
				} else {
					return;
				}

				Matrix matrix = new Matrix();
				// Maps the EXIF code to a rotation, with 270 applied as -90. Any other value,
				// including "0", keeps the identity matrix.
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

				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

				double imageHeight = bitmap.getHeight();
				double imageWidth = bitmap.getWidth();

				// Scales to 1024 px wide and keeps the aspect: a 4000x3000 bitmap becomes
				// 1024x768.
				Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 1024, (int)(imageHeight * (1024d / imageWidth)), true);

				// Rotates after scaling, so a 90-degree turn of 1024x768 yields 768x1024.
				Bitmap rotated = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);

				File f = new File(imagePath);

				long fileSize = f.length();

				String path2 = imagePath;

				try {
					// JPEG at quality 80, named by the current time in hex. That file becomes
					// imageFilePath, while the label shows the original path.
					File file = new File(UpdateMemo.this.getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
					OutputStream stream = new FileOutputStream(file);
					rotated.compress(Bitmap.CompressFormat.JPEG, 80, stream);
					imagePath = file.getAbsolutePath();
					
					if (requestCode == 1) {
						imageFilePath = imagePath;
						fileNameView.setText(path2);
					} else if (requestCode == 12) {
						fileNameView2.setText(path2);
					} else if (requestCode == 13) {
						fileNameView3.setText(path2);
					} else if (requestCode == 14) {
						fileNameView4.setText(path2);
					}
					
					stream.flush();
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				imagePreview.setImageBitmap(rotated);
				removeImageButton.setVisibility(View.VISIBLE);

			} else if (requestCode == 15) {
				Uri _uri = null;

				if (data != null && resultCode == RESULT_OK) {
					_uri = data.getData();
				}

				if (_uri == null) {
					return;
				}

				if (_uri.getScheme().toString().compareTo("content") == 0) {

					Cursor cursor = this.getContentResolver().query(_uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
					if (cursor.moveToFirst()) {

						videoPath = cursor.getString(0);
					}
					cursor.close();
				} else if (_uri.getScheme().compareTo("file") == 0) {
					videoPath = URLDecoder.decode(_uri.getEncodedSchemeSpecificPart());
				}

				if (requestCode != 15) {
					return;
				}

				MediaMetadataRetriever retriever = new MediaMetadataRetriever();

				videoContainer.setVisibility(View.VISIBLE);
				videoThumbnail.setVisibility(View.INVISIBLE);

				try {
					retriever.setDataSource(videoPath);
					Bitmap bmp = retriever.getFrameAtTime();
					float bmpWidth = bmp.getWidth();
					float bmpHeight = bmp.getHeight();

					// Fits the preview into a 100 dp square. At density 2 the box is 200 px, and a
					// 1920x1080 frame takes the landscape branch, giving 200x112. A 1080x1920
					// frame takes the tall branch, giving 112x200.
					float desiredWidthDP = 100;
					float desiredWidth = desiredWidthDP * getApplicationContext().getResources().getDisplayMetrics().density;
					float desiredHeight = desiredWidth;

					float newWidth = 0;
					float newHeight = 0;

					// jika lebar > tinggi
					if (bmpWidth > bmpHeight) {

						// jika lebar diatas
						if (bmpWidth > desiredWidth) {
							newHeight = (bmpHeight / bmpWidth) * desiredWidth;
							newWidth = desiredWidth;

						} else {
							newWidth = (bmpWidth / bmpHeight) * desiredHeight;
							newHeight = desiredHeight;
						}

					} else {
						// jika tinggi > 100
						if (bmpHeight > desiredHeight) {
							newWidth = (bmpWidth / bmpHeight) * desiredHeight;
							newHeight = desiredHeight;
						} else {
							newHeight = (bmpHeight / bmpWidth) * desiredWidth;
							newWidth = desiredWidth;
						}
					}

					// Failures while reading a frame or sizing are ignored, and the preview is
					// still shown.
					videoView.setVideoSize((int) newWidth, (int) newHeight);

				} catch (Exception ex) {

				}

				try {
					retriever.release();
				} catch (Exception ex) {
				}

				videoView.setVisibility(View.VISIBLE);
				videoControls.setVisibility(View.VISIBLE);
				removeVideoButton.setVisibility(View.VISIBLE);

				videoView.setVideoPath(videoPath);
				videoView.setBackgroundColor(0x00000000);
				videoView.requestFocus();
				videoView.start();

				// Starts the progress loop only after playback has started.
				progressActive = true;
				progressHandler.post(progressRunnable);
			
			} else if (requestCode == 25) {
				if (resultCode != RESULT_OK) {
					return;
				}

				// Uses the returned intent directly, so the recorder's result must carry a data
				// Uri.
				Uri videoUri = data.getData();

				if (videoUri.getScheme().toString().compareTo("content") == 0) {

					Cursor cursor = this.getContentResolver().query(videoUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
					if (cursor.moveToFirst()) {

						videoPath = cursor.getString(0);
					}
					cursor.close();
				} else if (videoUri.getScheme().compareTo("file") == 0) {
					videoPath = URLDecoder.decode(videoUri.getEncodedSchemeSpecificPart());
				}

				if (requestCode != 25) {
					return;
				}

				MediaMetadataRetriever retriever = new MediaMetadataRetriever();

				videoContainer.setVisibility(View.VISIBLE);
				videoThumbnail.setVisibility(View.INVISIBLE);

				try {
					retriever.setDataSource(videoPath);
					Bitmap bmp = retriever.getFrameAtTime();
					float bmpWidth = bmp.getWidth();
					float bmpHeight = bmp.getHeight();

					float desiredWidthDP = 100;
					float desiredWidth = desiredWidthDP * getApplicationContext().getResources().getDisplayMetrics().density;
					float desiredHeight = desiredWidth;

					float newWidth = 0;
					float newHeight = 0;

					// jika lebar > tinggi
					if (bmpWidth > bmpHeight) {

						// jika lebar diatas
						if (bmpWidth > desiredWidth) {
							newHeight = (bmpHeight / bmpWidth) * desiredWidth;
							newWidth = desiredWidth;

						} else {
							newWidth = (bmpWidth / bmpHeight) * desiredHeight;
							newHeight = desiredHeight;
						}

					} else {
						// jika tinggi > 100
						if (bmpHeight > desiredHeight) {
							newWidth = (bmpWidth / bmpHeight) * desiredHeight;
							newHeight = desiredHeight;
						} else {
							newHeight = (bmpHeight / bmpWidth) * desiredWidth;
							newWidth = desiredWidth;
						}
					}

					videoView.setVideoSize((int) newWidth, (int) newHeight);

				} catch (Exception ex) {

				}

				try {
					retriever.release();
				} catch (Exception ex) {
				}

				videoControls.setVisibility(View.VISIBLE);
				videoView.setVisibility(View.VISIBLE);
				removeVideoButton.setVisibility(View.VISIBLE);

				videoView.setVideoPath(videoPath);
				videoView.setBackgroundColor(0x00000000);
				videoView.requestFocus();

				videoView.start();
				
				progressActive = true;
				progressHandler.post(progressRunnable);
				
			} else if (requestCode == 2) {
				
				if (resultCode != RESULT_OK) {
					return;
				}
				
				if (cameraOutputUri == null) {
					return;
				}
				
				Uri imageURI = cameraOutputUri;
				
				Intent mediaScanIntent = null;
		        // On SDK 19 and newer, a scan-file broadcast makes the new photo visible to the
		        // media store; older versions use a media-mounted broadcast instead.
		        if (Build.VERSION.SDK_INT >= 19) { // use new API
		            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		            mediaScanIntent.setData(imageURI);
		        } else { // use old broadcast
		            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, imageURI);
		        }
		        sendBroadcast(mediaScanIntent);
		        // Notify ContentResolver
		        this.getContentResolver().notifyChange(imageURI, null);
				
		        ContentResolver cr = this.getContentResolver();
		        
				try {
			        // The bitmap is loaded through MediaStore from the Uri. The path used for EXIF
			        // comes from the scheme and, for file Uris, is not URL-decoded here.
			        Bitmap srcImage = MediaStore.Images.Media.getBitmap(cr, imageURI);

					if (imageURI.getScheme().toString().compareTo("content") == 0) {
						Cursor cursor = this.getContentResolver().query(imageURI, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
						if (cursor.moveToFirst()) {

							imagePath = cursor.getString(0);
						}
						cursor.close();

					} else if (imageURI.getScheme().compareTo("file") == 0) {

						imagePath = imageURI.getEncodedSchemeSpecificPart();

					}
					
					String path2 = imagePath;
					
					imageOrientation = readImageOrientation(imagePath);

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
					
					double imageHeight = srcImage.getHeight();
					double imageWidth = srcImage.getWidth();

					Bitmap bitmap2 = Bitmap.createScaledBitmap(srcImage, 1024, (int)(imageHeight * (1024d / imageWidth)), true);

					Bitmap rotated = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);

					imagePreview.setImageBitmap(rotated);
					removeImageButton.setVisibility(View.VISIBLE);

					try {
						File file = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
						OutputStream stream = new FileOutputStream(file);
						rotated.compress(Bitmap.CompressFormat.JPEG, 80, stream);
						imagePath = file.getAbsolutePath();
						
						imageFilePath = imagePath;
						fileNameView.setText(path2);
						
						stream.flush();
						stream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				} catch (Exception ex) {
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
		        }
			}
		} catch (Exception ex) {
			Log.e("add video", String.valueOf(ex.getLocalizedMessage()));
			Log.e("add video 2221 line", " line : " + ex.getStackTrace()[0].getLineNumber());
		}

	}
	
	@Override
	public void onDestroy() {
        // Stops the polling loop, cancels encoding and releases the wake lock, each in its own try
        // so one failure does not skip the others.
        progressActive = false;
        
		try {
			encodeDispatcher.cancel();
		} catch (Exception ex) {
			
		}
		try {
			wakeLock.release();
		} catch (Exception ex) {
			
		}
		
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores savedHtml under the key "html".
		outState.putString("html", savedHtml);
	}

	/**
	 * A .mp4 URL that contains cpgUrl opens in an external video viewer, and every other URL loads
	 * in the same WebView. The activity field has to be assigned before use.
	 */
	private class MyWebViewClient extends WebViewClient {
		UpdateMemo activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlok) {
			if (urlok.contains(activity.commonLib.cpgUrl)) {

				if (urlok.toLowerCase().endsWith(".mp4")) {

					Uri mp4VideoUri = Uri.parse(urlok);

					Intent mp4VideoIntent = new Intent();
					mp4VideoIntent.setAction(Intent.ACTION_VIEW);
					mp4VideoIntent.setDataAndType(mp4VideoUri, "video/*");
					mp4VideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(mp4VideoIntent);

					return true;
				}

				view.loadUrl(urlok);
				return true;
			} else {
				view.loadUrl(urlok);
				return true;
			}

		}
	}

	/**
	 * Shows page JavaScript alerts and confirms as native dialogs. An alert confirms on OK, and a
	 * confirm maps OK and cancel to the JsResult; returning true marks both as handled.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		UpdateMemo activity;

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(activity.getApplicationContext())
					.setTitle(R.string.app_name)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setCancelable(false).create().show();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(activity.getApplicationContext())
					.setTitle(R.string.app_name)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).create().show();

			return true;
		}

	}

	/**
	 * Returns the raw EXIF orientation string and keeps the ExifInterface in a field. It yields
	 * "0" when the tag is missing or the file cannot be read, so callers can always run
	 * Integer.parseInt on the result.
	 */
	public String readImageOrientation(String imgPath) {
		try {
			exifInterface = new ExifInterface(imgPath);
			String orientString = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
			// images without an orientation tag are treated as unrotated
			if (orientString == null) {
				orientString = "0";
			}
			return orientString;
		} catch (IOException ioex) {
			ioex.printStackTrace();

			return "0";
		}
	}

	/**
	 * The null and isHeld checks let this be called before any acquire or a second time without
	 * throwing.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	
}
