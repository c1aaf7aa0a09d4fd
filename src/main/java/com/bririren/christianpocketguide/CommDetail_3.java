/*
 * Lets the user attach a photo from the gallery or camera to a caption and post both to the
 * server. Each picture row's buttons record their row in currentIndex and pass an intent to l1
 * with code 1 (gallery) or 2 (camera). T reads the picked image, applies the EXIF rotation and
 * scales it to 1024 pixels wide. It then writes a JPEG to the cache directory and stores that path
 * in filePaths and the cache database. submitPost sends the caption, topId, orientation and
 * currentFilePath, and HTTPRequestCallback shows the server's answer. w0 must run first, because
 * it fills the view arrays that T and submitPost use.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import b.e.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public class CommDetail_3 extends d {
	private CommonLibrary commonLibrary = new CommonLibrary();
	
	private  String 	requestUrl;
	FrameLayout 		uploadIndicator;
	
	String 		html		= null;
	/**
	 * maxPictures must stay declared above the arrays below, since their sizes are read from it
	 * when the fields are built; changing it later does not resize them.
	 */
	private int pictureCount= 1;
	int 		currentIndex= 0, 
				maxPictures	= 1;
	TableRow[] 	rows		= new TableRow[maxPictures];
	EditText 	captionText;
	String[] 	topIdParts;
	ImageView[] openCameraButtons = new ImageView[maxPictures], 
				openFileButtons	  = new ImageView[maxPictures], 
				previewImages	  = new ImageView[maxPictures], 
				deleteButtons	  = new ImageView[maxPictures];
	ImageView 	submitButton;
	TextView[] 	filenameViews = new TextView[maxPictures];
	boolean 	submitted;
	String 		topId = "";
	
	/**
	 * The value "unknown" means no picture is attached; submitPost leaves out the file part of the
	 * query while it holds.
	 */
	String	currentFilePath = "unknown";
	String[] filePaths 		= new String[maxPictures];
	Uri 	cameraUri;
	ExifInterface 	exifInterface;
	/**
	 * Holds the raw EXIF orientation tag as text, set by T and sent as imageOrientation by
	 * submitPost.
	 */
	String 			orientation		= "0";
	PostURLHTTPDispatcher dispatcher;

	/**
	 * The response arrives Base64-encoded and is decoded before any checks. Only request ids
	 * containing "text" are handled; ids with "_ERROR_" and all others are ignored.
	 */
	public 	void HTTPRequestCallback(String response, String requestId, String encodedstring){
		String responseText = new String(Base64.decode(response, Base64.DEFAULT));
		String responseCode = "";
		String cookieCode = "";
		
		if ( requestId.contains("text") ) {
			try {
				// Pieces 1 and 2 of the "|"-split reply are read into the response and cookie
				// codes; a shorter reply throws, and the empty catch leaves both as "".
				String[] responseArray = commonLibrary.splitString(responseText.trim(), "|");
				responseCode	= responseArray[1];
				cookieCode		= responseArray[2];
			}catch (Exception e){
			}
			uploadIndicator.setVisibility(View.GONE); 
			String dialogMessage = "tulisan Anda tidak berhasil dikirim";
			
			// Success is judged only by the trimmed reply starting with "OK". On success the
			// caption and the current preview are cleared, and currentFilePath is reset so a
			// repeat submit sends no file.
			if ( responseText.trim().startsWith("OK") ) {
				dialogMessage = "tulisan Anda telah berhasil dikirim";
				captionText.setText("");
				previewImages[currentIndex].setImageBitmap(null);;
				currentFilePath = "unknown";
			} else { 
				// failed submitting
			}
			// The dialog is not cancelable, so submitted becomes true only when the user taps OK
			// after a successful reply.
			new 
			AlertDialog.Builder(i())
		    .setTitle(R.string.app_name)
		    .setMessage(dialogMessage.trim())
		    .setPositiveButton(android.R.string.ok, 
		    	new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		    			if ( responseText.trim().startsWith("OK") ) {
		    				submitted = true;
		    			} else { 
		    				// failed submitting
		    			}
		            }
		    	}
		     )
		     .setCancelable(false)
		     .create().show();
		} else if ( requestId.contains("_ERROR_") ) {
		} else {
		}
	}
	
	
	
	@Override
	public void T(int requestCode, int resultCode, Intent intent) {
		Uri selectedImaged = null;
		// Code 1 comes from the gallery pick buttons and the preview image, which all pass 1 to
		// l1.
		if ( requestCode == 1 ) {
			if ( intent != null && resultCode == android.app.Activity.RESULT_OK)
				selectedImaged = intent.getData();
			else 
				selectedImaged = null;
			if ( selectedImaged != null ) {
		    	// A content URI is resolved to a file path through the MediaStore DATA column. A
		    	// file URI uses its scheme-specific part directly.
		    	if ( selectedImaged.getScheme().toString().compareTo("content") == 0) 
		    	{
		    		// this is a content Uri
		            Cursor cursor = i().getContentResolver().query(selectedImaged, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
		            if (cursor.moveToFirst()) 
		            {
		               currentFilePath = cursor.getString(0);
		            }
		            cursor.close();
		        } else if ( selectedImaged.getScheme().compareTo("file") == 0 ) {
		        	currentFilePath = selectedImaged.getEncodedSchemeSpecificPart();
		        }
		        // EXIF tag 3 means the image is upside down, 6 means it needs a 90 degree
		        // clockwise turn and 8 a 90 degree counter-clockwise turn. Any other value leaves
		        // the matrix as identity.
		        orientation = this.getExifOrientation(currentFilePath);
		        Matrix matrix = new Matrix();
		        switch(Integer.parseInt(orientation)) {
			        case 3:
			            matrix.postRotate(180);
			            break;
			        case 6:
			            matrix.postRotate(90);
			            break;
			        case 8:
			            matrix.postRotate(-90);
			            break;
		        }
		        final Bitmap bitmapOriginal = BitmapFactory.decodeFile(currentFilePath);
		        if ( bitmapOriginal == null ) {
		        	Toast.makeText(i(), "Failed to load", Toast.LENGTH_SHORT).show();
		        	return;
		        }
		        final double originalHeight = bitmapOriginal.getHeight();
		        final double originalWidth  = bitmapOriginal.getWidth();
		        final double canvasWidth  	= 1024;
		        // The width is fixed at 1024 and the height keeps the aspect ratio. For example, a
		        // 4000x3000 photo becomes 1024x768, and with tag 6 the rotation turns that into
		        // 768x1024.
		        final double canvasHeight 	= originalHeight * (canvasWidth / originalWidth);
		        Bitmap originalScaledBitmap = Bitmap.createScaledBitmap(bitmapOriginal, (int) canvasWidth, (int) canvasHeight, true);
		        Bitmap rotatedBitmap = Bitmap.createBitmap(originalScaledBitmap , 0, 0, originalScaledBitmap .getWidth(), originalScaledBitmap .getHeight(), matrix, true);

		        File f = new File(currentFilePath);
		        // fileLength is read from the source file before currentFilePath is replaced with
		        // the cache copy.
		        long   fileLength = f.length();
				try 
				{
					File saveDirectory = i().getCacheDir();
					// Names the copy after the current time in hex milliseconds, for example 1000
					// ms gives "3e8.jpg". Two saves within the same millisecond would share a
					// name.
					File file = new File(saveDirectory, Long.toHexString(System.currentTimeMillis()) + ".jpg");
			  		OutputStream stream =  new FileOutputStream(file);
			  		// JPEG quality 80. After this, currentFilePath points at the rotated, scaled
			  		// cache copy rather than the original, and that copy is what submitPost
			  		// uploads.
			  		rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			  		currentFilePath = file.getAbsolutePath();
			  		filePaths[currentIndex] = currentFilePath;
			  		filenameViews[currentIndex].setText(currentFilePath);
			  		commonLibrary.openCacheDatabase(i().getApplicationContext());
			  		// Stores the path under the key "filePaths" plus the row index, for example
			  		// "filePaths0" for the first row.
			  		commonLibrary.saveCache(("filePaths" + currentIndex), currentFilePath, "0");
			  		commonLibrary.closeCacheDatabase();
			  		stream.flush();
					stream.close();
				} catch (Exception e)
				{ e.printStackTrace();}
		    	previewImages[currentIndex].setImageBitmap(rotatedBitmap);
		    	try { 
	        		// Reveals the next picture row. On the last row the index is past the end of
	        		// rows and the empty catch absorbs it; with maxPictures at 1 that is every
	        		// time.
	        		rows[currentIndex+1].setVisibility(View.VISIBLE);
	        	}	catch( Exception e) {
	        	}
	    	}
		} else if ( requestCode == 2 ) {
			/**
			 * result from camera open button click
			 */
			if ( resultCode == android.app.Activity.RESULT_OK ) {
				// cameraUri was set by the camera button just before l1 was called with code 2;
				// that button's intent asked the camera to write to this file.
				Uri uri = cameraUri;
				if ( uri != null ) {
			        // Asks the media scanner to index the new photo so other apps can see it.
			        // Versions before KITKAT use the media-mounted broadcast instead.
			        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {

			        	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	                    Uri contentUri = uri;
	                    mediaScanIntent.setData(contentUri);
	                    i().sendBroadcast(mediaScanIntent);

			        } else {
			            i().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
			        }
			        i().getContentResolver().notifyChange(uri, null);
			        
			        ContentResolver contentResolver = i().getContentResolver();
			        try
			        {
			            Bitmap b = MediaStore.Images.Media.getBitmap(contentResolver, uri);
				    	if ( uri.getScheme().toString().compareTo("content") == 0) 
				    	{
				    		// this is a content Uri
				            Cursor cursor = i().getContentResolver().query(uri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
				            if (cursor.moveToFirst()) 
				            {
				               // In this branch the cursor is closed only when it has a first row.
				               currentFilePath = cursor.getString(0);
				               cursor.close();
				            }
				        } else if ( uri.getScheme().compareTo("file") == 0 ) {
				        	currentFilePath = uri.getEncodedSchemeSpecificPart();
				        }

				        // The filename view shows the camera's original path, whereas the gallery
				        // branch shows the cache copy's path.
				        filenameViews[currentIndex].setText( currentFilePath );

				        // Same rotation and 1024-wide scaling as the gallery branch, but the
				        // preview is set before the cache copy is written.
				        orientation = this.getExifOrientation(currentFilePath);
				        Matrix matrix = new Matrix();
				        switch(Integer.parseInt(orientation)) {
					        case 3:
					            matrix.postRotate(180);
					            break;
					        case 6:
					            matrix.postRotate(90);
					            break;
					        case 8:
					            matrix.postRotate(-90);
					            break;
				        }
				        final double originalHeight = b.getHeight();
				        final double originalWidth  = b.getWidth();
				        final double canvasWidth  	= 1024;
				        final double canvasHeight 	= originalHeight * (canvasWidth / originalWidth);
				        Bitmap originalScaledBitmap = Bitmap.createScaledBitmap(b, (int) canvasWidth, (int) canvasHeight, true);
				        Bitmap rotatedBitmap = Bitmap.createBitmap(originalScaledBitmap , 0, 0, originalScaledBitmap .getWidth(), originalScaledBitmap .getHeight(), matrix, true);
				        
				        previewImages[currentIndex].setImageBitmap(rotatedBitmap);
				        try { 
			        		rows[currentIndex+1].setVisibility(View.VISIBLE);
			        	} catch( Exception e) {
			        	}

					    File file;
						try 
						{
							File saveDirectory = i().getCacheDir();
							file = new File(saveDirectory, Long.toHexString(System.currentTimeMillis()) + ".jpg");
					  		OutputStream stream =  new FileOutputStream(file);
					  		rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
					  		currentFilePath = file.getAbsolutePath();
					  		filePaths[currentIndex] = currentFilePath;
					  		commonLibrary.openCacheDatabase(i().getApplicationContext());
					  		commonLibrary.saveCache(("filePaths" + currentIndex), currentFilePath, "0");
					  		commonLibrary.closeCacheDatabase();
					  		stream.flush();
							stream.close();
						} catch (Exception e)
						{ e.printStackTrace();}
				        
			        }catch ( Exception err ) {
			        	Toast.makeText(i(), "Failed to load", Toast.LENGTH_SHORT).show();
			        }
				}
			}
		}
	}
	
	@Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the comm_detail_3 layout without attaching it to the container.
		g1(true);
	    View view = inflater.inflate(R.layout.comm_detail_3, container, false);
	    return view;
    }
	
	@Override
    public void f0() {
        super.f0();
    }
	
	/**
	 * Returns the EXIF orientation tag as text so T can parse it with Integer.parseInt. When the
	 * tag is missing or the file cannot be read, it returns "0", which T treats as no rotation.
	 */
	public String getExifOrientation(String filepath) {
	    String degree	= "0";
	    try {
	        exifInterface = new ExifInterface(filepath);
	        degree = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
	        if (degree == null) {
	            // the file carries no orientation tag
	            degree = "0";
	        }
	    } catch (IOException e) { 
	        e.printStackTrace();
	    }

	    return degree;
	}

	
	/**
	 * Shows the upload indicator, which HTTPRequestCallback hides again once the reply arrives.
	 * The user id is read from the cache database entry "usrid".
	 */
	public void submitPost(){
		String query = "";
		try {
			uploadIndicator.setVisibility(View.VISIBLE);
	        dispatcher		= new PostURLHTTPDispatcher();
	        
	        commonLibrary.openCacheDatabase(i().getApplicationContext());
	        String userId 		= commonLibrary.getCacheValue("usrid").value;
	        commonLibrary.closeCacheDatabase();
	        
	    	// Fields are joined with "<^>" and each is written as field=name=value. A picked
	    	// picture adds file=filename=path at the end. For example, caption "hi", topId "42"
	    	// and orientation "6" give
	    	// "field=rStatus=hi<^>field=top_id=42<^>field=submit_upload=0<^>field=u=...<^>field=imageOrientation=6<^>".
	    	query 	= "field=rStatus="			+ URLEncoder.encode(captionText.getText().toString())
					+ "<^>field=top_id="		+ URLEncoder.encode(topId)
					+ "<^>field=submit_upload=0"	
					+ "<^>field=u="				+ URLEncoder.encode(userId)
					+ "<^>field=imageOrientation="	+ orientation
					+ "<^>"
					+ 	(!currentFilePath.equals("unknown")? ("file=filename=" + currentFilePath) : "");
	        String commentsUrl = commonLibrary.cpgUrl + "bbappsa/?insstatus=";
	        // The last argument carries the display size as "/widthxheight", for example
	        // "/1080x1920".
	        dispatcher.sendWithExtraData(this, i().getApplicationContext(), commentsUrl,  query, true, "/" + commonLibrary.getDisplayWidth(i()) + "x" + commonLibrary.getDisplayHeight(i()));
        } catch ( Exception exp ) {
        	Log.e("HTTPCALLBACKERROR 222", exp.getLocalizedMessage());
        	// Only the first stack frame's line number is logged next to the message.
        	Log.e("HTTPCALLBACKERROR 222 line"," line : "+exp.getStackTrace()[0].getLineNumber());
        }
	}
	
	
	/*** Saving State of the View ***/
	@Override  
	public void t0(Bundle savedInstanceState) {  
		super.t0(savedInstanceState);  
		// Keeps the html field under the key "html" in the saved bundle.
		savedInstanceState.putString("html", html);
	}

	
	@Override
    public void w0(View view, Bundle savedInstanceState) {
		// requestURL must be present in the hosting intent's extras, because everything below
		// depends on it.
		requestUrl = i().getIntent().getExtras().getString("requestURL");
		uploadIndicator		= (FrameLayout) i().findViewById(R.id.indi_upload03);
		uploadIndicator.setVisibility(View.GONE);
		
		LayoutInflater li		= LayoutInflater.from(i().getApplicationContext());
		
		try {
			String requestPath	= commonLibrary.splitString(requestUrl, "bbappsa/")[1]; 
		}catch (Exception e){
		}
		
		try { 
			// Takes everything after "top_id=" as the id, so ".../?top_id=42" gives "42", while
			// "top_id=42&a=b" gives "42&a=b". When the marker is missing, index 1 throws and topId
			// becomes "0".
			topIdParts = requestUrl.split("top_id="); 
			topId = topIdParts[1]; 
		} catch (Exception erex) { 
			topId = "0"; 
		}
		TableLayout container = (TableLayout) i().findViewById(R.id.TableLayout1);
		for ( int rowIndex = 0 ; rowIndex < maxPictures ; rowIndex++ ) {
			filePaths[rowIndex] = "unknown";
			// Each row is inflated from picture_box, and its controls are tagged with the row
			// index. The click listeners read that tag back into currentIndex, which T later uses
			// to pick the array slot.
			rows[rowIndex] 				= (TableRow) li.inflate(R.layout.picture_box, null);

			openCameraButtons[rowIndex] = (ImageView) rows[rowIndex].findViewById(R.id.openCamera);
			openFileButtons[rowIndex]	= (ImageView) rows[rowIndex].findViewById(R.id.openFile);
			previewImages[rowIndex]		= (ImageView) rows[rowIndex].findViewById(R.id.imagePreview);
			filenameViews[rowIndex]		= (TextView)  rows[rowIndex].findViewById(R.id.filename);
			deleteButtons[rowIndex]		= (ImageView) rows[rowIndex].findViewById(R.id.bt_delete);
			openCameraButtons[rowIndex].setTag(rowIndex);
			openFileButtons		[rowIndex].setTag(rowIndex);
			previewImages 		[rowIndex].setTag(rowIndex);
			
			openCameraButtons[rowIndex].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The camera photo goes to a fixed folder under the public DCIM directory.
					// mkdirs is called first so the folder exists before the camera writes to it.
					System.gc();
					Intent intent 			= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					File   saveDirectory 	= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/2131361814");
                    try {
                    	saveDirectory.mkdirs();
                    } catch ( Exception ex) {
                    }
                    
				    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/2131361814"), "Pic_PG_" + Long.toHexString(System.currentTimeMillis()) + ".jpg");
				    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				    
				    cameraUri = Uri.fromFile(file);
				    currentIndex = (Integer) v.getTag();

			        l1(intent, 2);
				}
			});
			
			openFileButtons[rowIndex].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.gc();
				    Intent intent = new Intent(Intent.ACTION_PICK);
				    intent.setType("image/*");
				    
				    currentIndex = (Integer) v.getTag();

			        l1(intent, 1);
				}
			});

			previewImages[rowIndex].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Tapping the preview re-picks from the gallery for the same row, the same as
				    // the file button.
				    Intent intent = new Intent(Intent.ACTION_PICK);
				    intent.setType("image/*");
				    
				    currentIndex = (Integer) v.getTag();

			        l1(intent, 1);
				}
			});
			// Rows start hidden and are inserted before the container's last existing child. Only
			// row 0 is then shown, and later rows appear as T reveals them.
			rows[rowIndex].setVisibility(View.GONE);
			container.addView(rows[rowIndex], container.getChildCount()-1);
		}
		rows[0].setVisibility(View.VISIBLE);
		
		captionText	= (EditText) i().findViewById(R.id.captiontext03);
		submitButton= (ImageView) i().findViewById(R.id.submitForm);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				String caption = captionText.getText().toString().trim();
				String error = "";
				boolean hasError = false;
				// The caption is trimmed first, so whitespace-only input is rejected with a toast
				// and nothing is sent.
				if ( caption == "" || caption.equals("")) {
					error = "Caption tidak boleh kosong";
					hasError = true;
				} 
				if ( hasError ) {
					Toast.makeText(i().getApplicationContext(), error, Toast.LENGTH_LONG).show();
				} else {
					submitPost();
				}
			}
		});
		// The spacer is a transparent, invisible view holding a single newline.
		spacerView	= new TextView(i().getApplicationContext());
		spacerView.setBackgroundColor(0x00FFFFFF);
		spacerView.setTextColor(0x00FFFFFF);
		spacerView.setText("\n");
		spacerView.setVisibility(View.INVISIBLE);

		super.w0(view, savedInstanceState);
    }
	TextView spacerView;
	/**
	 * Shows JavaScript alerts and confirms as native dialogs. Returning true tells the WebView the
	 * dialog is handled here, and each button settles the JsResult with confirm or cancel.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		CommDetail_3 activity;
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(activity.i())
		    .setTitle(R.string.app_name)
		    .setMessage(message)
		    .setPositiveButton(android.R.string.ok,
		            new AlertDialog.OnClickListener()
		            {
		                public void onClick(DialogInterface dialog, int which) { result.confirm();}
		            })
		     .setCancelable(false)
		     .create().show();
			return true;
		}
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(activity.i())
		    .setTitle(R.string.app_name)
		    .setMessage(message)
		    .setPositiveButton(android.R.string.ok,
		        new AlertDialog.OnClickListener()
		        {
		            public void onClick(DialogInterface dialog, int which) { result.confirm();}
		        })
		     .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {result.cancel();}
		            })
		     .create().show();
			return true;
		}
	}
	
	/**
	 * Returning true from shouldOverrideUrlLoading stops the WebView from loading any link it is
	 * asked to follow.
	 */
	private class myWebViewClient extends WebViewClient {
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}
		@Override  
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);  
		}
	}
}
