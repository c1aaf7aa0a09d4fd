/*
 * Lets the user attach a video (picked or recorded) and a caption, preview the video with a
 * looping player and a seekable progress bar, and upload it, shrinking it first when needed. w0
 * must run first: it binds the views, wires the buttons, and creates encodeDispatcher,
 * progressHandler and progressRunnable, which T, checkAndUpload and uploadVideo then use.
 * Submitting calls checkAndUpload, which either calls uploadVideo at once or starts
 * EncodeDispatcher, whose stop listener calls uploadVideo when progress is -2. The methods share
 * videoPath, compressedPath, imagePath, orientation and wakeLock. uploadVideo passes this object
 * to PostURLHTTPDispatcher, and HTTPRequestCallback turns a text or _ERROR_ reply into a dialog or
 * toast.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.e.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PostAddVideoDetail extends d {

	/* object configurator */
	private CommonLibrary commonLibrary = new CommonLibrary();
	/**
	 * "unknown" marks that no video is chosen; checkAndUpload and uploadVideo compare against this
	 * exact text, so the remove button and any reset must restore it.
	 */
	String videoPath = "unknown";
	/**
	 * Set to "unknown" at the start of every checkAndUpload and to a cache path only when
	 * compression starts, so uploadVideo can tell whether a compressed copy exists.
	 */
	String compressedPath = "unknown";
	/**
	 * Holds the path last picked for an image, then the path of its rotated, re-encoded JPEG in
	 * the cache directory.
	 */
	String imagePath = "unknown";
	/**
	 * Kept as text because it is parsed with Integer.parseInt in T and sent unchanged as
	 * imageOrientation; "0" means no EXIF orientation.
	 */
	String orientation = "0";
	String htmlContent = null; // use this to keep the web content

	// parameter
	long maxFileSize = 5 * 1024 * 1024 * 2;
	/**
	 * maxFileSize above is 10,485,760 bytes (10 MB in the user message); maxDirectSize is 480 and
	 * is compared with index 0 of getMediaMetadata to decide whether a video may skip compression.
	 */
	long maxDirectSize = 240 * 2;
	String durationLimit = String.valueOf(180);

	/* define view */
	LinearLayout compressView;
	ImageView submitButton, removeButton, playButton, stopButton;
	ImageView openCameraButton, openFileButton;
	ARVideoView videoView;
	TextView filenameView, compressProgressText;
	FrameLayout uploadIndicator;
	RelativeLayout controlLayout, videoBackground;
	TextView termsLink, filenameView1, filenameView2, filenameView3,
			filenameView4;
	LinearLayout previewRow1, previewRow2, previewRow3;
	NetImageView imagePreview, imagePreview2, imagePreview3, imagePreview4;
	ProgressBar videoProgressBar;
	Handler progressHandler;
	Runnable progressRunnable;
	/**
	 * Controls the progress loop: progressRunnable reposts itself only while this is true, and f0
	 * clears it to end the loop.
	 */
	boolean isPlaying;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	boolean uploadFinished;
	EditText captionText;

	/**
	 * Only request codes 2, 22, 23 and 24 read this; those branches return without work when it is
	 * null.
	 */
	Uri mediaUri;

	EncodeDispatcher encodeDispatcher;
	PostURLHTTPDispatcher httpDispatcher;
	ExifInterface exifInterface;

	/**
	 * Hides the upload indicator and frees the wake lock before looking at the reply, so both
	 * happen for every reply type, including ones that match neither branch.
	 */
	public void HTTPRequestCallback(String response, String type, String info) {
		uploadIndicator.setVisibility(View.GONE);
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		// A text reply is Base64 text that decodes to "status|message"; parts[1] is shown, so a
		// decoded reply without "|" fails here.
		if (type.contains("text")) {
			// response is base64 encoded "status|message"
			String decoded = new String(Base64.decode(response, Base64.DEFAULT));
			final String[] parts = commonLibrary.splitString(decoded, "|");
			String message = parts[1];
			new AlertDialog.Builder(i())
					.setTitle(R.string.app_name)
					.setMessage(message.trim())
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Only a status that begins with "OK" after trimming counts as
									// success; it sets uploadFinished and calls finish on i(),
									// otherwise the form stays open for another try.
									if (parts[0].trim().startsWith("OK")) {
										uploadFinished = true;
										i().finish();
									} else {
										uploadIndicator.setVisibility(View.GONE);
									}
								}
							}).setCancelable(false).create().show();
		} else if (type.contains("_ERROR_")) {
			// The toast says the video could not be sent.
			Toast.makeText(i(), "Gagal mengirim Video",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs with a request code and a result: 1 is an image picked from files, 15 a video picked
	 * from files, 25 a recorded video, and 2, 22, 23 and 24 an image in the mediaUri slot. Each
	 * branch resolves a file path, then builds a preview.
	 */
	@Override
	public void T(int requestCode, int resultCode, Intent data) {
		Uri selectedUri = null;

		try {
			System.gc();
			if (requestCode == 1) {
				if (data != null) {
					if (resultCode == i().RESULT_OK)
						selectedUri = data.getData();
				}

				if (selectedUri == null)
					return;

				// retrieve the path of the selected image file from
				// media content provider
				if (selectedUri.getScheme().toString().compareTo("content") == 0) {
					// For a content URI the file path is read from the DATA column of the first
					// row; if the cursor is empty, imagePath keeps its old value.
					Cursor cursor = i().getContentResolver()
							.query(selectedUri,
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);

					if (cursor.moveToFirst()) {
						imagePath = cursor.getString(0);
					}
					cursor.close();
				} else if (selectedUri.getScheme().compareTo("file") == 0) {
					// A file URI carries its path in the scheme-specific part, which is
					// URL-decoded here.
					imagePath = URLDecoder.decode(selectedUri
							.getEncodedSchemeSpecificPart());
				}

				// read EXIF data
				orientation = readExifOrientation(imagePath);

				// transform the image when needed
				Matrix m = new Matrix();
				// EXIF values 6, 3 and 8 (ROTATE_90, ROTATE_180, ROTATE_270) give a rotation; any
				// other value, including "0" when the tag is missing, leaves the matrix as
				// identity.
				int imgOrient = Integer.parseInt(orientation);
				switch (imgOrient) {
				case ExifInterface.ORIENTATION_ROTATE_90: {
					m.postRotate(90);
					break;
				}
				case ExifInterface.ORIENTATION_ROTATE_180: {
					m.postRotate(180);
					break;
				}
				case ExifInterface.ORIENTATION_ROTATE_270: {
					// Rotating by -90 has the same effect as 270.
					m.postRotate(-90);
					break;
				}
				}

				Bitmap originBitmap = BitmapFactory.decodeFile(imagePath);
				// rotate and resize
				double origH = originBitmap.getHeight();
				double origW = originBitmap.getWidth();

				// Width is fixed at 1024 and height keeps the aspect ratio: a 4000x3000 photo
				// gives scale 0.256 and targetH 768. Rotation comes after scaling, so with
				// ROTATE_90 that photo ends as 768x1024.
				double scale = 1024 / origW;
				double aH = scale * origH;
				int targetW = 1024;
				int targetH = (int) aH;

				try {
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(
							originBitmap, targetW, targetH, true);
					Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0,
							0, scaledBitmap.getWidth(),
							scaledBitmap.getHeight(), m, true);

					long fileSize = (new File(imagePath)).length();
					String sPath = imagePath;

					// replace imagePath
					try {
						// The file name is the current time in hex, so each pick writes a new
						// cache file, and imagePath then points at it instead of the source.
						File cacheDir = new File(i().getCacheDir(),
								Long.toHexString(System.currentTimeMillis())
										+ ".jpg");
						OutputStream imgout = new FileOutputStream(cacheDir);
						rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, imgout);
						imagePath = cacheDir.getAbsolutePath();

						// The label shows sPath, the source path, not the cache copy.
						if (requestCode == 1)
							filenameView1.setText(sPath);
						else if (requestCode == 12)
							filenameView2.setText(sPath);
						else if (requestCode == 13)
							filenameView3.setText(sPath);
						else if (requestCode == 14)
							filenameView4.setText(sPath);

						imgout.flush();
						imgout.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (requestCode == 1) {
						imagePreview.setImageBitmap(rotatedBitmap);
					}
				} catch (Exception e) {
					// Any failure while decoding, scaling or rotating is logged with the line of
					// the first stack frame, and the preview is left unchanged.
					Log.e("add video", String.valueOf(e.getLocalizedMessage()));
					Log.e("add video 2221 line", " line : "
							+ e.getStackTrace()[0].getLineNumber());
				}
				// Returns so that the video branches below never run for an image.
				return;
			} else if (requestCode == 15) {
				// A cancelled picker or a missing URI leaves videoPath and the player as they
				// were.
				if (data != null) {
					if (resultCode == i().RESULT_OK)
						selectedUri = data.getData();
				}

				if (selectedUri == null)
					return;

				// retrieve the path of the selected file from
				// media content provider
				if (selectedUri.getScheme().toString().compareTo("content") == 0) {
					Cursor cursor = i().getContentResolver()
							.query(selectedUri,
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);

					if (cursor.moveToFirst()) {
						videoPath = cursor.getString(0);
					}
					cursor.close();
				} else if (selectedUri.getScheme().compareTo("file") == 0) {
					videoPath = URLDecoder.decode(selectedUri
							.getEncodedSchemeSpecificPart());
				}

				if (requestCode == 15) {
					try {
						filenameView.setText(imagePath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// set frame preview
				if (requestCode == 15) {
					// Shows the video area in place of the image preview and reads one frame to
					// size the player before playback.
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();

					videoBackground.setVisibility(View.VISIBLE);
					imagePreview.setVisibility(View.INVISIBLE);
					videoView.setBackgroundColor(0x00000000);
					try {
						retriever.setDataSource(videoPath);
						Bitmap frame = retriever.getFrameAtTime();

						// calculate video size
						int w0 = (int) (frame.getWidth());
						int h0 = (int) (frame.getHeight());
						float displayScale = i()
								.getApplicationContext().getResources()
								.getDisplayMetrics().density;
						int w1 = 0;
						int h1 = 0;

						// Landscape case: h1 is the measured width of the background divided by
						// the frame width, times frame height and density. With density 2, a
						// 360-pixel-wide background and a 1280x720 frame, h1 is 405 and w1 is 720.
						if (w0 > h0) {
							h1 = (int) (videoBackground.getMeasuredWidth()
									/ (float) w0 * (h0 * displayScale));
							w1 = (int) (displayScale * videoBackground
									.getWidth());
						} else {
							// Portrait or square case: height is 200 dp in pixels and width keeps
							// the ratio; a 720x1280 frame at density 2 gives h1 400 and w1 225.
							h1 = (int) (displayScale * 200);
							w1 = (int) (w0 / (float) h0 * (displayScale * 200));
						}

						// If the path cannot be read or no frame comes back, the empty catch skips
						// this and the player keeps its earlier size.
						videoView.setVideoSize(w1, h1);
					} catch (Exception ex) {
					}
					retriever.release();

				}

				filenameView.setText(videoPath);

				videoView.setVisibility(View.VISIBLE);
				controlLayout.setVisibility(View.VISIBLE);
				// Playback starts at once, and isPlaying must be true before posting the runnable
				// or it stops after one update.
				videoView.setVideoPath(videoPath);
				videoView.requestFocus();
				videoView.start();
				isPlaying = true;
				progressHandler.post(progressRunnable);

			} else if (requestCode == 25) {
				// Unlike the picker branch, a non-OK result returns before data is read.
				if (resultCode == i().RESULT_OK)
					selectedUri = data.getData();
				else
					return;

				// retrieve the path of the selected file from
				// media content provider
				if (selectedUri.getScheme().toString().compareTo("content") == 0) {
					Cursor cursor = i().getContentResolver()
							.query(selectedUri,
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);

					if (cursor.moveToFirst()) {
						videoPath = cursor.getString(0);
					}
					cursor.close();
				} else if (selectedUri.getScheme().compareTo("file") == 0) {
					videoPath = URLDecoder.decode(selectedUri.getEncodedSchemeSpecificPart());
				}

				if (requestCode == 25) {
					try {
						filenameView.setText(videoPath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// set frame preview
				if (requestCode == 25) {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();

					videoBackground.setVisibility(View.VISIBLE);
					imagePreview.setVisibility(View.INVISIBLE);
					videoView.setBackgroundColor(0x00000000);
					try {
						retriever.setDataSource(videoPath);
						Bitmap frame = retriever.getFrameAtTime();

						// calculate video size
						int w0 = (int) (frame.getWidth());
						int h0 = (int) (frame.getHeight());
						float displayScale = i()
								.getApplicationContext().getResources()
								.getDisplayMetrics().density;
						int w1 = 0;
						int h1 = 0;

						if (w0 > h0) {
							h1 = (int) (videoBackground.getMeasuredWidth()
									/ (float) w0 * (h0 * displayScale));
							w1 = (int) (displayScale * videoBackground
									.getWidth());
						} else {
							h1 = (int) (displayScale * 200);
							w1 = (int) (w0 / (float) h0 * (displayScale * 200));
						}

						videoView.setVideoSize(w1, h1);
					} catch (Exception ex) {
					}
					retriever.release();

				}

				controlLayout.setVisibility(View.VISIBLE);
				videoView.setVisibility(View.VISIBLE);
				videoView.setVideoPath(videoPath);
				videoView.requestFocus();
				videoView.start();
				isPlaying = true;
				progressHandler.post(progressRunnable);
			} else if (requestCode == 2 || requestCode == 22
					|| requestCode == 23 || requestCode == 24) {
				// This branch works from the mediaUri field, not from the returned intent data.
				if (resultCode != i().RESULT_OK)
					return;

				if (mediaUri != null) {
					selectedUri = mediaUri;
				} else {
					return;
				}

				// The broadcast asks the media scanner to index the new file; from KitKat the
				// scan-file action is used, on older versions the mounted action.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri contentUri = selectedUri;
					mediaScanIntent.setData(contentUri);
					i().sendBroadcast(mediaScanIntent);
				} else {
					i().sendBroadcast(
							new Intent(
									Intent.ACTION_MEDIA_MOUNTED,
									selectedUri));
				}

				i().getContentResolver().notifyChange(selectedUri,
						null);
				ContentResolver cr = i().getContentResolver();
				try {
					// The bitmap is loaded through the content resolver, and the file path is
					// looked up only for the EXIF read.
					Bitmap originBitmap = MediaStore.Images.Media.getBitmap(cr,
							selectedUri);

					// retrieve the path of the selected image file from
					// media content provider
					if (selectedUri.getScheme().toString().compareTo("content") == 0) {
						Cursor cursor = i()
								.getContentResolver()
								.query(selectedUri,
										new String[] { MediaStore.Images.Media.DATA },
										null, null, null);

						if (cursor.moveToFirst()) {
							imagePath = cursor.getString(0);
							cursor.close();
						}
					} else if (selectedUri.getScheme().compareTo("file") == 0) {
						imagePath = selectedUri.getEncodedSchemeSpecificPart();
					}

					String sPath = imagePath;
					// read EXIF data
					orientation = readExifOrientation(imagePath);
					// transform the image when needed
					Matrix m = new Matrix();
					// Uses the same orientation rules and 1024-pixel width as request code 1.
					int imgOrient = Integer.parseInt(orientation);
					switch (imgOrient) {
					case ExifInterface.ORIENTATION_ROTATE_90: {
						m.postRotate(90);
						break;
					}
					case ExifInterface.ORIENTATION_ROTATE_180: {
						m.postRotate(180);
						break;
					}
					case ExifInterface.ORIENTATION_ROTATE_270: {
						m.postRotate(-90);
						break;
					}
					}

					// rotate and resize
					double origH = originBitmap.getHeight();
					double origW = originBitmap.getWidth();

					double scale = 1024 / origW;
					double aH = scale * origH;
					int targetW = 1024;
					int targetH = (int) aH;

					Bitmap scaledBitmap = Bitmap.createScaledBitmap(
							originBitmap, targetW, targetH, true);
					Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0,
							0, scaledBitmap.getWidth(),
							scaledBitmap.getHeight(), m, true);

					// Each request code fills its own preview slot, so 2, 22, 23 and 24 can hold
					// four separate images.
					if (requestCode == 2)
						imagePreview.setImageBitmap(rotatedBitmap);
					else if (requestCode == 22)
						imagePreview2.setImageBitmap(rotatedBitmap);
					else if (requestCode == 23)
						imagePreview3.setImageBitmap(rotatedBitmap);
					else if (requestCode == 24)
						imagePreview4.setImageBitmap(rotatedBitmap);

					try {
						// As for code 1, imagePath is moved to a new JPEG at quality 80 in the
						// cache directory; codes 2, 22 and 23 also show their preview row.
						File cacheDir = new File(i().getCacheDir(),
								Long.toHexString(System.currentTimeMillis())
										+ ".jpg");
						OutputStream imgout = new FileOutputStream(cacheDir);
						rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, imgout);
						imagePath = cacheDir.getAbsolutePath();

						// show filename
						if (requestCode == 2) {
							previewRow1.setVisibility(View.VISIBLE);
							filenameView1.setText(sPath);
						} else if (requestCode == 22) {
							previewRow2.setVisibility(View.VISIBLE);
							filenameView2.setText(sPath);
						} else if (requestCode == 23) {
							previewRow3.setVisibility(View.VISIBLE);
							filenameView3.setText(sPath);
						} else if (requestCode == 24)
							filenameView4.setText(sPath);

						imgout.flush();
						imgout.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					return;
				} catch (Exception e) {
					// Reached when the bitmap cannot be loaded or scaling fails.
					Toast.makeText(i(), "Failed to load",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {

			// Catches failures in any branch, for example a null scheme or cursor, and logs the
			// first stack frame's line.
			Log.e("add video", String.valueOf(e.getLocalizedMessage()));
			Log.e("add video 2221 line", " line : "
					+ e.getStackTrace()[0].getLineNumber());

		}
	}

	/**
	 * Inflates form_add_video without attaching it to the container, after calling g1(true).
	 */
	@Override
	public View c0(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		g1(true);
		return inflater.inflate(R.layout.form_add_video, container, false);
	}

	/**
	 * Each clean-up step has its own try, so a failure in one still lets the next run; setting
	 * isPlaying false stops progressRunnable from rescheduling.
	 */
	@Override
	public void f0() {
		super.f0();
		isPlaying = false;
		try {
			encodeDispatcher.cancel();
		} catch (Exception e) {
		}

		try {
			wakeLock.release();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns "0" when the file cannot be read or has no orientation tag. Otherwise it returns
	 * the EXIF orientation attribute as text.
	 */
	public String readExifOrientation(String imgPath) {
		String orientation = "0";

		try {
			// The instance is kept in the exifInterface field, replaced on each call.
			exifInterface = new ExifInterface(imgPath);
			orientation = String.valueOf(exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		} catch (IOException e) {

			e.printStackTrace();
		}

		return orientation;
	}

	/**
	 * Sends the caption, the orientation of the last picked image and, when a video is chosen, its
	 * file path. It prefers the compressed copy only when the last encode finished with progress
	 * -2.
	 */
	public void uploadVideo() {
		long tSize = maxFileSize;
		// Integer division of 10,485,760 bytes gives "10" for the size message.
		String estMaxFileSize = String.valueOf((int) (tSize / 1024 / 1024));
		// check file existance and size
		String tVideoPath = videoPath;

		if (encodeDispatcher.progress == -2 && !compressedPath.equals("unknown"))
			tVideoPath = compressedPath;

		// -1 stands for no video and passes the size check, so a caption-only post is sent.
		long fileSize = -1;
		if (!tVideoPath.equals("unknown"))
			fileSize = (new File(tVideoPath)).length();

		// True only when compressedPath replaced videoPath above; index 2 of the metadata is
		// compared, and a smaller value for the copy shows a toast that the video was too long and
		// was not fully uploaded.
		if (tVideoPath != videoPath) {
			long[] metaOriginal = encodeDispatcher
					.getMediaMetadata(videoPath);
			long[] metaCompressed = encodeDispatcher
					.getMediaMetadata(tVideoPath);
			if (metaOriginal[2] > metaCompressed[2]) {
				Toast t = Toast
						.makeText(
								i(),
								"Maaf, Video Anda terlalu panjang, sehingga tidak ter-upload sepenuhnya.",
								Toast.LENGTH_LONG);
				t.show();
			}
		}

		// On a file over the limit the toast says the file may not exceed the limit in MB; the
		// indicator and wake lock are cleared before returning because no reply will come.
		if (fileSize > tSize) {
			String msg = "Maaf,  besar file tidak boleh lebih dari "
					+ estMaxFileSize + "MB";
			Toast.makeText(i(), msg, Toast.LENGTH_SHORT).show();
			uploadIndicator.setVisibility(View.GONE);
			if (wakeLock != null && wakeLock.isHeld())
				wakeLock.release();
			return;
		}

		String urlPosting = commonLibrary.cpgUrl
				+ "bbappsa/?insstatus=";

		// Fields are joined with "<^>"; each is "field=name=value" or "file=FILENAME=path". Only
		// the caption is URL-encoded.
		String postData = "field=rStatus="
				+ URLEncoder.encode(captionText.getText().toString());
		postData += "<^>field=submit_upload=0";

		// add EXIF orientation
		postData += "<^>field=imageOrientation=" + orientation;

		// add video file
		if (!tVideoPath.equals("unknown")) {
			postData += "<^>file=FILENAME=" + tVideoPath;
		}

		// Keep the CPU awake while uploading
		if (wakeLock == null || !wakeLock.isHeld()) {
			// A new partial wake lock is taken only if none is held, so a lock already taken by
			// checkAndUpload for encoding is reused.
			powerManager = (PowerManager) i().getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"EncodeUpload");
			wakeLock.acquire();
		}

		// http post with responder
		httpDispatcher = new PostURLHTTPDispatcher();
		// The last argument is the display width and height as "/WxH".
		httpDispatcher.sendWithExtraData(this, i(), urlPosting,
				postData, true,
				"/" + commonLibrary.getDisplayWidth(i()) + "x"
						+ commonLibrary.getDisplayHeight(i()));
	}

	/**
	 * compressedPath is reset first so that uploadVideo never uses a copy from an earlier submit.
	 */
	public void checkAndUpload() {
		compressedPath = "unknown";
		// check file existance and size
		long[] metaOriginal = encodeDispatcher
				.getMediaMetadata(videoPath);

		// auto-upload small file
		if (metaOriginal[0] <= maxDirectSize && metaOriginal[3] <= maxFileSize) {
			// Both index 0 (compared with 480) and index 3 (compared with 10,485,760) must be
			// within limits to upload the original file without encoding.
			uploadIndicator.setVisibility(View.VISIBLE);
			uploadVideo();
			return;
		}

		// With no video chosen and no direct upload, nothing is started.
		if (!videoPath.equals("unknown")) {
			// compress and upload big file
			powerManager = (PowerManager) i().getSystemService(Context.POWER_SERVICE);
			// The lock keeps the CPU running during encoding; it is freed by the stop listener on
			// failure, by HTTPRequestCallback, by the size check, or by f0.
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"EncodeUpload");
			wakeLock.acquire();

			// set destination path
			String fd = videoPath.substring(videoPath.lastIndexOf("/") + 1)
					.trim();
			// The copy is named "enc_vid_" plus the source file name in the cache directory. If
			// index 0 is over 480, start is used; otherwise only the size was too large and
			// startScaled gets index 0 unchanged.
			compressedPath = i().getBaseContext().getCacheDir()
					.getPath()
					+ "/enc_vid_" + fd;

			// if file is larger than 240p(480), then scale it
			if (metaOriginal[0] > maxDirectSize) {
				// scale down video
				encodeDispatcher.start(i(), i()
						.getApplicationContext(), videoPath, compressedPath);
			} else {
				// shrink video
				encodeDispatcher.startScaled(i(), i()
						.getApplicationContext(), videoPath, compressedPath,
						(int) metaOriginal[0]);
			}
		}
	}

	/**
	 * Puts htmlContent into the given bundle under the key "html".
	 */
	@Override
	public void t0(Bundle outState) {
		super.t0(outState);
		outState.putString("html", htmlContent);
	}

	/**
	 * Both handlers build their dialogs from activity.i(), so the activity field must be set
	 * before a page runs a script.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		PostAddVideoDetail activity;

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(activity.i())
					.setTitle(R.string.app_name)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
			// Returning true tells the WebView that this dialog handles the alert and will call
			// confirm.
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// OK confirms and Cancel cancels; this dialog is cancelable, unlike the alert.
			new AlertDialog.Builder(activity.i())
					.setTitle(R.string.app_name)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.cancel();
								}
							}).create().show();
			return true;
		}
	}

	/**
	 * Keeps every link inside the WebView, except .mp4 links on the cpgUrl site.
	 */
	private class MyWebViewClient extends WebViewClient {
		PostAddVideoDetail activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains(activity.commonLibrary.cpgUrl)) {
				// check if mp4 file
				if (url.toLowerCase().endsWith(".mp4")) {
					Uri fileUri = Uri.parse(url);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(fileUri, "video/*");
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.j1(intent);
					return true;
				} else {
					// Returning true after loadUrl means the WebView loads the link only through
					// this call.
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
	 * Binds the views and sets every listener; the fields it sets must exist before T, the encode
	 * listeners or the progress loop run.
	 */
	@Override
	public void w0(View v, Bundle savedInstanceState) {
		LinearLayout videoRow = ((LinearLayout) i()
				.findViewById(R.id.TableRowV01));
		removeButton = (ImageView) i().findViewById(
				R.id.removeImageV1);
		openCameraButton = (ImageView) i().findViewById(
				R.id.openCameraV1);
		openFileButton = (ImageView) i().findViewById(
				R.id.openFileV1);
		filenameView = (TextView) i().findViewById(
				R.id.filenameV1);

		videoView = (ARVideoView) i().findViewById(
				R.id.videoPreviewV1);
		videoBackground = (RelativeLayout) i().findViewById(
				R.id.videoBG);
		controlLayout = (RelativeLayout) i().findViewById(
				R.id.controlButton);

		playButton = (ImageView) i().findViewById(R.id.playVideoV1);
		stopButton = (ImageView) i().findViewById(R.id.stopVideoV1);

		captionText = (EditText) i().findViewById(
				R.id.captiontext03);

		// Resets the form to no video: the image preview returns, playback stops, and videoPath
		// goes back to "unknown" so uploads send no file part.
		removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videoView.setBackgroundColor(0xFF000000);
				imagePreview.setVisibility(View.VISIBLE);
				videoView.setVisibility(View.INVISIBLE);
				controlLayout.setVisibility(View.INVISIBLE);
				videoView.stopPlayback();
				filenameView.setText("- belum ada video - ");
				videoPath = "unknown";
			}
		});

		openCameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.gc();

				// set duration limit
				Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
				i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60); // in seconds

				// start the Video Capture Intent
				if (i.resolveActivity(i().getPackageManager()) != null) {
					// The resolveActivity check skips the call when no app can record video; code
					// 25 is the one T handles as a recording.
					l1(i, 25);
				}
			}
		});

		openFileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.gc();
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("video/*");
				// Code 15 is the one T handles as a picked video.
				l1(intent, 15);
			}
		});

		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Play always restarts from the start rather than resuming.
				videoView.seekTo(0);
				videoView.start();
			}
		});

		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pause keeps the position and leaves isPlaying true, so the progress bar keeps
				// refreshing.
				videoView.pause();
			}
		});

		LinearLayout imageRow = ((LinearLayout) i()
				.findViewById(R.id.TableRow01));
		ImageView removeImage = (ImageView) i().findViewById(
				R.id.removeImage);
		ImageView openCamera = (ImageView) i().findViewById(
				R.id.openCamera);
		ImageView openFile = (ImageView) i().findViewById(
				R.id.openFile);
		imagePreview = (NetImageView) i().findViewById(
				R.id.imagePreviewV);
		imagePreview2 = (NetImageView) i().findViewById(
				R.id.imagePreview2);
		filenameView1 = (TextView) i().findViewById(
				R.id.filename);
		super.w0(v, savedInstanceState);

		uploadIndicator = (FrameLayout) i().findViewById(
				R.id.indi_uploadvid);

		// set actions

		termsLink = (TextView) i().findViewById(
				R.id.syaratKetentuan);
		termsLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse(commonLibrary.cpgUrl
								+ "bbappsA/bbterms.cfm"));
				// The terms page is cpgUrl plus bbappsA/bbterms.cfm.
				j1(myIntent);
			}

		});

		submitButton = (ImageView) i().findViewById(
				R.id.submitForm);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the caption is required; an empty or whitespace-only caption shows a toast
				// asking for it, and nothing is uploaded.
				int err = 0;
				String errMsg = "";

				// check caption
				if (captionText.getText().toString().trim().equals("")) {
					err++;
					errMsg = "silakan isi Caption Anda ";
				}

				if (err != 0) {
					Toast t = Toast.makeText(i(), errMsg,
							Toast.LENGTH_LONG);
					t.show();
				} else {
					checkAndUpload();
				}
			}
		});

		// init compression progress view
		compressView = (LinearLayout) i().findViewById(
				R.id.compressView);
		// Tapping the progress view cancels the running encode.
		compressView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				encodeDispatcher.cancel();
			}

		});

		final CheckBox opt = (CheckBox) i().findViewById(
				R.id.compressVideoTick);
		compressProgressText = (TextView) i().findViewById(
				R.id.compressProgress);

		// compression
		encodeDispatcher = new EncodeDispatcher();
		// Listeners run in the order onStart, onProgress, then onStop as encoding proceeds.
		encodeDispatcher
				.setStartListener(new EncodeDispatcher.OnStartEventListener() {

					@Override
					public void onStart() {
						compressView.setVisibility(View.VISIBLE);
					}

				});

		encodeDispatcher
				.setProgressListener(new EncodeDispatcher.OnProgressEventListener() {
					@Override
					public void onProgress() {
						// Only positive progress is shown as a percent; 0 and negative states
						// leave the text as it is.
						if (encodeDispatcher.progress > 0)
							compressProgressText.setText(String
									.valueOf(encodeDispatcher.progress) + "%");
					}

				});

		encodeDispatcher
				.setStopListener(new EncodeDispatcher.OnStopEventListener() {

					@Override
					public void onStop() {
						// Progress -2 marks a finished encode and leads to the upload of
						// compressedPath; any other value releases the lock and shows a toast that
						// shrinking failed.
						if (encodeDispatcher.progress == -2) {
							// upload compressed file
							uploadIndicator.setVisibility(View.VISIBLE);
							uploadVideo();
						} else {
							if (wakeLock != null && wakeLock.isHeld())
								wakeLock.release();
							Toast.makeText(i(),
									"gagal mengecilkan Video",
									Toast.LENGTH_SHORT).show();
						}

						// The progress view is hidden in both outcomes.
						compressView.setVisibility(View.GONE);
					}

				});

		// video preview
		videoBackground = (RelativeLayout) i().findViewById(
				R.id.videoBG);
		videoView = (ARVideoView) i().findViewById(
				R.id.videoPreviewV1);

		// set player looping
		videoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						// The prepared player loops, so the preview repeats until paused or
						// stopped.
						mp.setLooping(true);
					}

				});

		// create progress indicator
		videoProgressBar = (ProgressBar) i().findViewById(
				R.id.progressBarVideo);
		videoProgressBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Seeks to the touched fraction of the bar: on a 300-pixel bar, a touch at 150 on
				// a 60,000 ms video seeks to 30,000 ms.
				videoView
						.seekTo((int) ((event.getX() / v.getWidth()) * videoView
								.getDuration()));
				// Returning false does not consume the touch.
				return false;
			}

		});

		progressHandler = new Handler();
		progressRunnable = new Runnable() {

			@Override
			public void run() {
				// The maximum is reset on every tick, so the bar follows a newly loaded video's
				// duration.
				videoProgressBar.setMax(videoView.getDuration());
				videoProgressBar.setProgress(videoView.getCurrentPosition());
				// Reposts every 25 ms while isPlaying is true; posting again from T while a loop
				// is active adds a second loop.
				if (isPlaying)
					progressHandler.postDelayed(progressRunnable, 25);
			}

		};
	}

}
