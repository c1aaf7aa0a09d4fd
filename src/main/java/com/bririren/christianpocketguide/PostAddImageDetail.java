/*
 * Builds a form where the user picks or shoots a photo, or picks a video, previews it, adds a
 * caption and sends both. Click handlers wired in w0 start intents with request codes that T
 * branches on: 1 for a gallery image, 2 (and 22–24) for a camera shot, and 15 and 25 for a video.
 * The image branches read the EXIF orientation, scale the picture to 1024 px wide, rotate it and
 * write a quality-80 JPEG into the cache directory. After that, imageFilePath points at the cached
 * copy while the label shows the source path; the video branches store the video's own path
 * instead. submitUpload packs the caption, orientation and optional file from these shared fields
 * into one parameter string, and HTTPRequestCallback decodes a Base64 status|message reply and
 * shows it in a dialog.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import b.e.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PostAddImageDetail extends d {
	private CommonLibrary commonLib = new CommonLibrary();
	
	ImageView removeImageButton;
	ImageView openCameraButton;
	ImageView openFileButton;
	NetImageView imagePreview;
	LinearLayout imageRow;
	NetImageView imagePreview2;
	LinearLayout imageRow2;
	NetImageView imagePreview3;
	LinearLayout imageRow3;
	NetImageView imagePreview4;	
	TextView filenameText;
	TextView filenameText2;
	TextView filenameText3;
	TextView filenameText4;
	TextView videoFilename;
	RelativeLayout videoBackground;
	ARVideoView videoPreview;
	EditText captionText;
	ImageView submitButton;
	FrameLayout uploadIndicator;
	TextView termsLink;
	Uri imageUri;
	private PostURLHTTPDispatcher uploadDispatcher;
	
	String htmlContent = null;
	boolean uploadDone;	
	private String backGroupName = "";
	private int intentLevel = 1;
	/**
	 * The sentinel "unknown" means nothing is picked: submitUpload attaches a file only when the
	 * value differs, and the remove button resets it. After an image pick it holds the cached JPEG
	 * path, and after a video pick it holds the video's path.
	 */
	String imageFilePath = "unknown";
	/**
	 * EXIF orientation of the last image as text, "0" when absent. It is sent with the upload and
	 * parsed with Integer.parseInt in T, so it must stay a numeric string.
	 */
	String imageOrientation = "0";
	String imageStatus;

	ExifInterface exifInfo;
	/**
	 * Replaces JavaScript alert and confirm with native dialogs titled with the app name.
	 * Returning true tells the WebView the dialog is handled, so the page waits until result is
	 * confirmed or cancelled.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		PostAddImageDetail detail;

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The alert cannot be cancelled, so its JsResult is only resolved through the OK
			// button.
			new AlertDialog.Builder(detail.i())
			.setTitle(R.string.app_name)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok,
					new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).setCancelable(false)
			.create().show();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// OK confirms and Cancel cancels, so the script's confirm() receives true or false
			// accordingly.
			new AlertDialog.Builder(detail.i())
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
			.create().show();
			return true;
		}
	}

	/**
	 * Routes links the WebView tries to open: URLs ending in #_li open ProductList, URLs ending in
	 * #_de open ProductDetail, and anything else goes to an ACTION_VIEW intent. Returning true in
	 * each case stops the WebView from loading the URL itself.
	 */
	private class myWebViewClient extends WebViewClient {
		PostAddImageDetail detail;
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent;
			if (url.endsWith("#_li")) {
				// Drops the commonLib.cpgUrl prefix, so url must start with it, and the #_li
				// marker stays in reqURL. Example: cpgUrl + "cat=5#_li" gives the requestURL
				// "bbappsa/?cat=5#_li".
				String reqURL = url.substring(detail.commonLib.cpgUrl.length());
				intent = new Intent(detail.i().getApplicationContext(), ProductList.class);
				intent.putExtra("requestURL", "bbappsa/?" + reqURL);
				// The opened screen gets a level one deeper than this one, 2 with the default
				// intentLevel of 1.
				intent.putExtra("intentLevel", detail.intentLevel + 1);
				String backstr = "";
				// Names of two characters or fewer, including the initial empty backGroupName,
				// fall back to "Produk". The pieces are then joined with {|||} separators.
				if (detail.backGroupName.length() > 2) {
					backstr = detail.backGroupName;
				} else {
					backstr = "Produk";
				}
				backstr = backstr + "{|||}http://www.store.example/m{|||}1";
				intent.putExtra("backGroup", backstr);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				detail.j1(intent);
				return true;

			} else if (url.endsWith("#_de")) {
				// Cuts both the prefix and the #_de marker, so cpgUrl + "item=7#_de" gives
				// "item=7". That value is also appended after {,,,} in backGroup.
				String reqURL = url.substring(detail.commonLib.cpgUrl.length(), url.indexOf("#_de"));
				intent = new Intent(detail.i().getApplicationContext(), ProductDetail.class);
				intent.putExtra("intentLevel", detail.intentLevel + 1);
				intent.putExtra("requestURL", reqURL);
				String backstr = "";
				if (detail.backGroupName.length() > 2) {
					backstr = detail.backGroupName;
				} else {
					backstr = "Produk";
				}
				backstr = backstr + "{|||}http://www.store.example/m{|||}1"+"{,,,}"+reqURL;
				intent.putExtra("backGroup", backstr);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				detail.j1(intent);
				return true;
			} else {
				intent = new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse(url));
				detail.j1(intent);
				return true;
			}
		}
	}

	/**
	 * Reads the EXIF Orientation tag of the file and returns it as a string, e.g. "6" for a photo
	 * needing a 90° turn. A missing tag or an IOException gives "0", which T's switch treats as no
	 * rotation. Each call also replaces exifInfo.
	 */
	public String getOrientation(String fileImagePath){
		String imgOrient = "0";
		try {
			exifInfo = new ExifInterface(fileImagePath);
			imgOrient = exifInfo.getAttribute(ExifInterface.TAG_ORIENTATION);
			if (imgOrient == null) {
				imgOrient = "0";
			}
		} catch (IOException e) {

			e.printStackTrace();
		}

		return imgOrient;
	}

	
	/**
	 * Inflates form_add_image without attaching it to container; the views are looked up later in
	 * w0.
	 */
	@Override
	public View c0(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		g1(true);
		View rootView = inflater.inflate(R.layout.form_add_image, container, false);
		return rootView;
	}

	@Override
	public void f0() {
		super.f0();
	}

	/**
	 * Handles results by request code. Each branch resolves the returned Uri to a file path,
	 * stores it in imageFilePath and updates the preview widgets. A missing Uri or a non-OK result
	 * leaves the previous selection untouched.
	 */
	@Override
	public void T(int requestCode, int resultCode, Intent data) {
		System.gc();
		if (requestCode == 1) {

			Uri selectedImageUri = null;

			if ((data != null) && (resultCode == Activity.RESULT_OK)){
				selectedImageUri = data.getData();
			}

			if (selectedImageUri != null) {
				// Kept so that a file which cannot be decoded restores the earlier selection.
				String lastFilePath = imageFilePath;
				// MEDIA GALLERY
				if(selectedImageUri.getScheme().toString().compareTo("content")==0)
				{      
					Cursor cursor = i().getContentResolver().query(selectedImageUri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
					if (cursor.moveToFirst()) 
					{
						int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.ImageColumns.DATA);
						imageFilePath = cursor.getString(column_index);
					}
					cursor.close();
				}
				else
					if(selectedImageUri.getScheme().compareTo("file")==0)
					{
						imageFilePath = URLDecoder.decode(selectedImageUri.getEncodedSchemeSpecificPart());
					}


				imageOrientation = getOrientation(imageFilePath);

				Matrix matrix = new Matrix();
				// EXIF values 6, 3 and 8 (ROTATE_90/180/270) become clockwise turns of 90°, 180°
				// and -90°, which equals 270°. Any other value, including "0" and 1, keeps the
				// identity matrix.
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


				Bitmap bmp = BitmapFactory.decodeFile(imageFilePath);
				// For an undecodable file, the previous path is restored and the method returns
				// before any view changes.
				if (bmp == null) {
					imageFilePath = lastFilePath;
					Toast.makeText(i(), "Failed to load", Toast.LENGTH_SHORT).show();
					return;
				}

				Bitmap bRotate = null;
				Bitmap bmp2 = null;
				double dw, dh;

				// Scales to a fixed width of 1024 px while keeping the aspect ratio; dw holds the
				// height and dh the width. Example: 4000×3000 gives p = 0.256 and a height of 768,
				// so 1024×768, and a 512 px wide image is enlarged to 1024.
				dw = (double)bmp.getHeight();
				dh = (double)bmp.getWidth();
				double p = 1;
				p = 1024 / dh;
				dw = dw * p;


				bmp2 = Bitmap.createScaledBitmap(bmp, 1024, (int) dw, true);
				// Rotation happens after scaling, so a 90° turn of a 1024×768 bitmap yields
				// 768×1024.
				bRotate = Bitmap.createBitmap(bmp2, 0, 0, bmp2.getWidth(), bmp2.getHeight(), matrix, true);

				File originalpath = new File( imageFilePath ) ;
				long originalsize = originalpath.length() ;

				// the label shows the original path, the upload uses the cached copy
				String title = imageFilePath;

				try 
				{
					// The cache file is named by the current time in hex, e.g. 1000 ms gives
					// "3e8.jpg". After the quality-80 compress, imageFilePath points at this copy,
					// which submitUpload sends.
					File file = new File(i().getCacheDir(), Long.toHexString(System.currentTimeMillis())+".jpg");
					OutputStream os = new FileOutputStream( file.getAbsolutePath());
					bRotate.compress(Bitmap.CompressFormat.JPEG, 80, os);
					imageFilePath = file.getAbsolutePath();

					switch (requestCode) {		    	

					case 1: // pertama
						filenameText.setText(title);
						break;

					case 12: // dua
						filenameText2.setText(title);
						break;

					case 13: // tiga
						filenameText3.setText(title);
						break;

					case 14: //empat
						filenameText4.setText(title);
						break;
					}

					os.flush();
					os.close();

				} catch (Exception e) 
				{
					e.printStackTrace();
				}

				switch (requestCode) {		    	

				case 1:
					imagePreview.setImageBitmap(bRotate);
					break;

				}
			}
		}
		else if(requestCode == 15){
			// For a video pick the path is resolved the same way, but the video itself stays in
			// imageFilePath without any copy. The path is shown in videoFilename and a looping
			// preview starts.
			String title;
			Uri selectedImageUri = null;

			if ((data != null) && (resultCode == Activity.RESULT_OK)){
				selectedImageUri = data.getData();
			}
			if(selectedImageUri == null)
			{
				return;
			}
			if(selectedImageUri.getScheme().toString().compareTo("content")==0)
			{      
				Cursor cursor = i().getContentResolver().query(selectedImageUri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
				if (cursor.moveToFirst()) 
				{
					int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.ImageColumns.DATA);
					imageFilePath = cursor.getString(column_index);
					cursor.close();
				}
			}
			else
				if(selectedImageUri.getScheme().compareTo("file")==0)
				{
					imageFilePath = URLDecoder.decode(selectedImageUri.getEncodedSchemeSpecificPart());
				}
			title = imageFilePath;

			try 
			{
				switch (requestCode) {		    	

				case 15: // pertama
					videoFilename.setText(title);
					break;

				}

			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			if(requestCode == 15){

				// A frame from MediaMetadataRetriever supplies the video's dimensions for
				// setVideoSize. Any failure here is swallowed, so the playback setup below still
				// runs.
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				Bitmap bitmap;

				videoBackground = (RelativeLayout) i().findViewById(R.id.videoBG);
				videoBackground.setVisibility(VideoView.VISIBLE);

				videoPreview = (ARVideoView) i().findViewById(R.id.videoPreviewV1);
				try{
					retriever.setDataSource(imageFilePath);
					bitmap = retriever.getFrameAtTime();

					videoPreview.setVideoSize(bitmap.getWidth(),bitmap.getHeight());
				}catch(Exception ex){
				}
				videoPreview.setVisibility(VideoView.VISIBLE);
				videoPreview.setVideoPath(imageFilePath);
				videoPreview.setBackgroundColor(0x00000000);
				// Makes the preview loop once the player is prepared.
				videoPreview  .setOnPreparedListener (new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp) {
						mp.setLooping(true);
					}
				});
				videoPreview.requestFocus();
				videoPreview.start();
				return;
			}
		}
		else if(requestCode == 25){

			// Runs the same flow as request 15, but only for a RESULT_OK result.
			String title;

			if (resultCode == Activity.RESULT_OK) {

				Uri selectedImageUri = data.getData();
				if(selectedImageUri.getScheme().toString().compareTo("content")==0)
				{      
					Cursor cursor = i().getContentResolver().query(selectedImageUri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
					if (cursor.moveToFirst()) 
					{
						int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.ImageColumns.DATA);
						imageFilePath = cursor.getString(column_index);
						cursor.close();
					}
				}
				else
					if(selectedImageUri.getScheme().compareTo("file")==0)
					{
						imageFilePath = selectedImageUri.getEncodedSchemeSpecificPart();
					}

				title = imageFilePath;

				try 
				{
					switch (requestCode) {			    	

					case 25: // pertama
						videoFilename.setText(title);					
						break;
					}

				} catch (Exception e) 
				{
					e.printStackTrace();
				}

				if(requestCode == 25){

					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					Bitmap bitmap;

					videoBackground = (RelativeLayout) i().findViewById(R.id.videoBG);
					videoBackground.setVisibility(VideoView.VISIBLE);

					videoPreview = (ARVideoView) i().findViewById(R.id.videoPreviewV1);
					try{
						retriever.setDataSource(imageFilePath);
						bitmap = retriever.getFrameAtTime();

						videoPreview.setVideoSize(bitmap.getWidth(),bitmap.getHeight());
					}catch(Exception ex){
					}
					videoPreview.setVisibility(VideoView.VISIBLE);
					videoPreview.setVideoPath(imageFilePath);
					videoPreview.setBackgroundColor(0x00000000);
					videoPreview  .setOnPreparedListener (new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							mp.setLooping(true);
						}
					});
					videoPreview.requestFocus();
					videoPreview.start();
					return;
				}
			}

		}

		else if (requestCode == 2 || 
				requestCode == 22 || 
				requestCode == 23 || 
				requestCode == 24) {
			// For camera results the photo is read from imageUri, stored when the camera was
			// launched, not from data.
			if (resultCode == Activity.RESULT_OK) {
				if(imageUri != null)
				{
					// Asks the media scanner to index the new photo:
					// ACTION_MEDIA_SCANNER_SCAN_FILE on API 19 and up, and the older
					// ACTION_MEDIA_MOUNTED broadcast below that.
					if (Build.VERSION.SDK_INT >= 19) {
						Intent scanFileIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						scanFileIntent.setData(imageUri);
						i().sendBroadcast(scanFileIntent);
					} else {
						Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,imageUri);
						i().sendBroadcast(intent);
					}
					i().getContentResolver().notifyChange(imageUri, null);

					ContentResolver cr = i().getContentResolver();
					Bitmap bitmap = null;
					try {
						// Decodes the full photo through the ContentResolver. An exception
						// anywhere in this block outside the cache-file step ends in the "Failed
						// to load" toast at the outer catch.
						bitmap = MediaStore.Images.Media
								.getBitmap(cr, imageUri);
						String title;

						if(imageUri.getScheme().toString().compareTo("content")==0)
						{      
							Cursor cursor = i().getContentResolver().query(imageUri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
							if (cursor.moveToFirst()) 
							{
								int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.ImageColumns.DATA);
								imageFilePath = cursor.getString(column_index);
								cursor.close();
							}
						}
						else
							if(imageUri.getScheme().compareTo("file")==0)
							{
								imageFilePath = imageUri.getEncodedSchemeSpecificPart();
							}
						// title keeps the camera file's path for the label, because imageFilePath
						// is later replaced by the cache copy.
						title = imageFilePath;
						imageOrientation = getOrientation(imageFilePath);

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
						Bitmap bmp2 = null;
						Bitmap bRotate = null;
						double dw, dh;
						// Uses the same 1024 px width scaling and after-scale rotation as the
						// gallery branch, e.g. 3264×2448 becomes 1024×768.
						dw = (double)bitmap.getHeight();
						dh = (double)bitmap.getWidth();

						double p = 1;
						p = 1024 / dh;
						dw = dw * p;
						bmp2 = Bitmap.createScaledBitmap(bitmap, 1024, (int) dw, true);

						bRotate = Bitmap.createBitmap(bmp2, 0, 0, bmp2.getWidth(), bmp2.getHeight(), matrix, true);

						// Each request code fills its own preview slot, and 2 fills the first.
						switch (requestCode) {

						case 2:
							imagePreview.setImageBitmap(bRotate);
							break;

						case 22:
							imagePreview2.setImageBitmap(bRotate);
							break;

						case 23:
							imagePreview3.setImageBitmap(bRotate);	
							break;
						case 24:
							imagePreview4.setImageBitmap(bRotate);
							break;
						}

						try 
						{
							File file = new File(i().getCacheDir(), Long.toHexString(System.currentTimeMillis())+".jpg");
							OutputStream os = new FileOutputStream( file.getAbsolutePath());
							bRotate.compress(Bitmap.CompressFormat.JPEG, 80, os);
							imageFilePath = file.getAbsolutePath();

							// For codes 2, 22 and 23 the matching row is made visible and its
							// label set; code 24 only sets the fourth label.
							switch (requestCode) {
							case 2:
								imageRow.setVisibility(View.VISIBLE);
								filenameText.setText(title);
								break;

							case 22:
								imageRow2.setVisibility(View.VISIBLE);
								filenameText2.setText(title);
								break;

							case 23:
								imageRow3.setVisibility(View.VISIBLE);
								filenameText3.setText(title);
								break;

							case 24:
								filenameText4.setText(title);	
								break;
							}
							os.flush();
							os.close();
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					} catch (Exception e) {
						Toast.makeText(i(), "Failed to load", Toast.LENGTH_SHORT).show();

					}					
				}
			}
		}
	}


	@Override
	public void t0(Bundle savedInstanceState) {
		super.t0(savedInstanceState);
		savedInstanceState.putString("html", htmlContent);
	}
	/**
	 * Looks up the form's views through i() and wires the click handlers. The camera and both
	 * gallery triggers start intents whose request codes match the branches in T, and submit
	 * checks the caption first.
	 */
	@Override
	public void w0(View view, Bundle savedInstanceState) {
		// PRODUCT IMAGE
		final LinearLayout TableRowV01 = (LinearLayout) i().findViewById(R.id.TableRowV01);
		final ImageView removeImageV1 = (ImageView) i().findViewById(R.id.removeImageV1);
		final ImageView openCameraV1 = (ImageView) i().findViewById(R.id.openCameraV1);
		final ImageView openFileV1 = (ImageView) i().findViewById(R.id.openFileV1);

		videoFilename = (TextView) i().findViewById(R.id.filenameV1);
		videoPreview = (ARVideoView) i().findViewById(R.id.videoPreviewV1);
		videoBackground = (RelativeLayout) i().findViewById(R.id.videoBG);

		ImageView playVideoV1 = (ImageView) i().findViewById(R.id.playVideoV1);
		ImageView stopVideoV1 = (ImageView) i().findViewById(R.id.stopVideoV1);
		captionText =  (EditText) i().findViewById(R.id.captiontext04);

		LinearLayout TableRow01 = (LinearLayout) i().findViewById(R.id.TableRow01);
		removeImageButton = (ImageView) i().findViewById(R.id.removeImage);
		openCameraButton = (ImageView) i().findViewById(R.id.openCamera);
		openFileButton = (ImageView) i().findViewById(R.id.openFile);
		imagePreview = (NetImageView) i().findViewById(R.id.imagePreview);
		imagePreview2 = (NetImageView) i().findViewById(R.id.imagePreview2);
		filenameText = (TextView) i().findViewById(R.id.filename);


		// Resets the preview to the placeholder and imageFilePath to "unknown", so the next submit
		// sends no file entry.
		removeImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imagePreview.setImageResource(R.drawable.pic_unknown_foto);
				filenameText.setText("- belum ada foto - ");
				imageStatus = "unknown";
				imageFilePath = "unknown";
			}
		});

		openCameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Makes sure the DCIM subfolder exists; a failed mkdirs is ignored and the camera
				// is launched anyway.
				File props = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/2131361814");
				try {
					props.mkdirs();
				} catch (Exception e) {
				}
				// Names the photo "Pic_PG_" + current time in hex + ".jpg". EXTRA_OUTPUT makes the
				// camera write there, and the same Uri is kept in imageUri because T's request-2
				// branch reads the photo from it.
				File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/2131361814"), "Pic_PG_" + Long.toHexString(System.currentTimeMillis()) + ".jpg");

				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photo));
				imageUri = Uri.fromFile(photo);
				// Request code 2 selects the camera branch in T.
				l1(intent, 2);

			}
		});

		openFileButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// Request code 1 selects the gallery branch in T, and tapping the preview does the
				// same.
				l1(intent, 1);

			}
		});
		imagePreview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				l1(intent, 1);

			}
		});
		
		uploadIndicator = (FrameLayout)  i().findViewById(R.id.indi_uploadimg);
		
		termsLink =  (TextView) i().findViewById(R.id.syaratKetentuan);
		termsLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse(commonLib.cpgUrl + "bbappsA"+"/bbterms.cfm"));
				j1(intent);
			}
		});
		
		submitButton = (ImageView) i().findViewById(R.id.submitForm2);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String strStatus = "";
				boolean done = false;

				// A caption that is empty or only whitespace blocks the upload with a toast.
				// Otherwise the indicator is shown and submitUpload runs.
				if(captionText.getText().toString().trim().equals("")) {strStatus = "silakan isi Caption Anda ";done=true;	}

				if(done) {
					Toast.makeText(i().getApplicationContext(), strStatus, Toast.LENGTH_LONG).show();;
				} else {
					uploadIndicator.setVisibility(View.VISIBLE);
					submitUpload();
				}
			}
		});
		super.w0(view, savedInstanceState);
	}

	/**
	 * Handles a reply by content type. Text is Base64-decoded and split on "|" into status and
	 * message, e.g. "OK|Saved" shows "Saved". An OK status sets uploadDone and calls finish() on
	 * i(); any other status hides the indicator so the form can be sent again. A type containing
	 * "_ERROR_" hides the indicator and shows an "Upload failed" toast, and other types change
	 * nothing.
	 */
	public void HTTPRequestCallback(String content, String contentType,
			String reqURL) {

		if (contentType.contains("text")) {	
			String strTmp = new String(Base64.decode(content, Base64.DEFAULT));
			// This final copy lets the dialog's click listener read the status word.
			final String[] finalTmp = commonLib.splitString(strTmp,"|");
			String [] tmpParts = commonLib.splitString(strTmp,"|");
			String strStatus = tmpParts[1];

			new AlertDialog.Builder(i())
			.setTitle(R.string.app_name)
			.setMessage(strStatus.trim())
			.setPositiveButton(android.R.string.ok,
					new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (finalTmp[0].trim().startsWith("OK")) {
						uploadDone = true;
						i().finish();
					}
					else
					{
						uploadIndicator.setVisibility(View.GONE);
					}
				}
			})
			.setCancelable(false)
			.create().show();
		}
		else if(contentType.contains("_ERROR_")) {
			uploadIndicator.setVisibility(View.GONE);
			Toast.makeText(i(), "Upload failed", Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Builds one parameter string whose entries are separated by "<^>". It holds field=name=value
	 * pairs for the caption, submit_upload (always 0) and imageOrientation, plus
	 * file=FILENAME=path when a file is picked. It posts this to cpgUrl + "bbappsa/?insstatus=".
	 */
	public void submitUpload() {
		
		uploadIndicator.setVisibility(View.VISIBLE);

		String newParam = "";
		int addrPrefix = 0;		
		
		String b4data = "<^>";
		
		String cURL = commonLib.cpgUrl + "bbappsa/?insstatus=";
		
		String cmppimageFilePath = "";

		// PARAM
		newParam ="field=rStatus="+URLEncoder.encode(captionText.getText().toString())+b4data;
		newParam +="field=submit_upload="+addrPrefix+b4data;
		newParam +="field=imageOrientation="+imageOrientation;
		// EXTRA
		if (!imageFilePath.equals("unknown")) {
			cmppimageFilePath="FILENAME="+imageFilePath;
			newParam += b4data + "file=" + cmppimageFilePath;
		}

		uploadDispatcher = new PostURLHTTPDispatcher();
		// Passes this object, the application context, URL, parameters, true and a display-size
		// suffix such as "/1080x1920".
		uploadDispatcher.sendWithExtraData(this, i().getApplicationContext(), cURL, newParam, true,
				"/" + commonLib.getDisplayWidth(i()) + "x"
					+ commonLib.getDisplayHeight(i()));
	}

}
