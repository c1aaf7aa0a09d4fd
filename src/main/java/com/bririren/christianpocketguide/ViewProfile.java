/*
 * Shows the signed-in user's profile screen. On each resume it reads cached account values, asks
 * the server for the profile and fills the header, counters and a one-column grid of the user's
 * own posts. Server replies arrive through getFirstCall (profile), getSecondCall (verification
 * code) and HTTPRequestCallback (logout); their non-image replies are Base64 text that is decoded
 * and split on "|". Profile replies are written back to the cache between openCacheDatabase and
 * closeCacheDatabase, so the next onResume can show them. Breadcrumb taps store finishUntilLevel
 * and call onResume, and request codes 1 to 3 in onActivityResult load a photo into photoView.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ViewProfile extends ActivityTemplate implements OnClickListener {

	/**
	 * Created in onCreate. The last argument given to sendRequest matches the name of the handler
	 * method here that takes the reply, such as getFirstCall or getSecondCall.
	 */
	private URLHTTPDispatcher httpDispatcher;

	private CookieManager cookieManager;

	/**
	 * Provides the local key/value cache, the split and size helpers, and the server base URL
	 * cpgUrl used in every request and intent here. The cache is opened before saveCache or
	 * getCacheValue and closed afterwards.
	 */
	private CommonLibrary library = new CommonLibrary();

	ImageView photoView, bioImage;
	FrameLayout progressLayout;
	public String[] profileFields, responseParts;
	/**
	 * Path of the last photo handled by onActivityResult. After a successful re-encode it points
	 * to the JPEG copy in the cache directory.
	 */
	String filePath = "unknown";
	/**
	 * Image URI read back for request code 2. A null value makes that result do nothing.
	 */
	Uri pendingImageUri;
	/**
	 * orientation holds the last EXIF orientation as text, for example "6" for a photo that needs
	 * a 90 degree turn. requestUrl comes from the intent and decides in onResume whether the
	 * profile is fetched.
	 */
	String orientation="0",requestUrl="",tweetUrl="";
	String headerHtml ="",profileUrl="";
	String[] headerParts;
	TextView postLabel, postCountText,nameText,statusText, followerCountText,filePathText,changePasswordText,bookCountText;
	LinearLayout postLayout,followerLayout,bookLayout,changePasswordLayout;
	ImageView verifiedBadge,verifiedHelpIcon,officialBadge;
	ExifInterface exifInterface;
	NetImageView previewImage,avatarImage;
	/**
	 * userId, thumbUrl and verifiedStatus are filled from the cache in onResume, and userId and
	 * verifiedStatus are overwritten by getFirstCall. followerCount and bookCount become "0" when
	 * the server sends ".".
	 */
	public String userId,thumbUrl,verifiedStatus,followerCount,bookCount;
	int gridColumns=3;
	private GridViewTweet tweetGrid;
	SwipeRefreshLayout swipeRefresh;
	/**
	 * Set only when a logout reply other than ERROR is confirmed with OK.
	 */
	boolean loggedOut;
	/**
	 * Cleared by HTTPRequestCallback, by getFirstCall for non-image replies and by getSecondCall
	 * for text replies.
	 */
	boolean requestPending = false;

	/**
	 * Returns the raw EXIF orientation tag of the file, such as "1", "3", "6" or "8". The result
	 * is null when the file has no such tag. It is "0" when the file cannot be read, because the
	 * IOException is only printed and the default is kept. The reader stays in the exifInterface
	 * field.
	 */
	public String readExifOrientation(String filePath2) {
		// filePath2 is the absolute path of the image file
		String orientation2 = "0";
		try {
			exifInterface = new ExifInterface(filePath2);
			orientation2 = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orientation2;
	}

    /**
     * Asks the server through getCodeVerified for a verification code, and the reply goes to
     * getSecondCall. The path suffix carries the display size, for example "/1080x1920" on a 1080
     * by 1920 screen.
     */
    public void requestVerificationCode() {
		httpDispatcher.sendRequest(ViewProfile.this, getApplicationContext(), library.cpgUrl+"bbappsa/?getCodeVerified=",
				true, "/" +library.getDisplayWidth(ViewProfile.this) + "x" +library.getDisplayHeight(ViewProfile.this),"getSecondCall");
	}
	/**
	 * A URL containing "?logout=" clears the stored account at once and shows a dialog whose OK
	 * finishes the screen. Any other URL shows a dialog and clears the account only when OK is
	 * pressed. Both paths end with finishUntilLevel set to 1 and a direct onResume call.
	 */
	@Override
	public void HTTPRequestCallback(String urlResult, String callerName, String url) {
		boolean isLogout = url.contains("?logout=");
		requestPending = false;
		if (isLogout){
			// Each account key written by getFirstCall is overwritten with an empty string,
			// including verfcode, so onResume does not find a "1" to restore the verified badge
			// from.
			library.openCacheDatabase(getApplicationContext());
			library.saveCache("islogin", "", "0");
			library.saveCache("userid","","0");
			library.saveCache("namauser", "", "0");
			library.saveCache("membersince", "", "0");
			library.saveCache("email", "", "0");
			library.saveCache("phonenumber", "", "0");
			library.saveCache("datebirth", "", "0");
			library.saveCache("monthbirth", "", "0");
			library.saveCache("yearbirth", "", "0");
			library.saveCache("thumbads", "", "0");
			library.saveCache("statprofz", "", "0");
			library.saveCache("dcoin","","0");
			library.saveCache("verfcode","","0");
			
			// The cache is closed and reopened before finishUntilLevel is written. The OK handler
			// of the other branch repeats the same pattern.
			library.closeCacheDatabase();
			library.openCacheDatabase(getApplicationContext());
			library.saveCache("finishUntilLevel", "1", "0");
			library.closeCacheDatabase();
			// Calling onResume directly makes the screen re-read the cleared cache and start its
			// requests again while the dialog is shown.
			onResume();
			drawerAdapter.notifyDataSetChanged();
	        		        
			new String(Base64.decode(urlResult,0));
			
		    // setCancelable(false) leaves OK as the only way out, and OK ends the activity.
		    new AlertDialog.Builder(this)
		    .setTitle(R.string.app_name)
		    .setMessage("Berhasil Logout")
		    
		    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	finish();
		        }
		     })
		    .setCancelable(false)
		    .create()
		    .show();
		}
		else{
			// The reply is decoded now, but it is only inspected when the user presses OK.
			final String decoded = new String(Base64.decode(urlResult,0));	
			String message2 = "Berhasil Logout".trim();
		    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		    dialog.setTitle(R.string.app_name)
		    .setMessage(message2)
		    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		        				        
		        public void onClick(DialogInterface dialog, int which) {
		        	// A reply other than ERROR also sets loggedOut. Both outcomes clear the same
		        	// account keys.
		        	if (!decoded.trim().equalsIgnoreCase("ERROR")){
		        		loggedOut=true;
		        		library.openCacheDatabase(getApplicationContext());
		        		library.saveCache("islogin", "", "0");
		        		library.saveCache("userid","","0");
		        		library.saveCache("namauser", "", "0");
		        		library.saveCache("membersince", "", "0");
		        		library.saveCache("email", "", "0");
		        		library.saveCache("phonenumber", "", "0");
		        		library.saveCache("datebirth", "", "0");
		        		library.saveCache("monthbirth", "", "0");
		        		library.saveCache("yearbirth", "", "0");
		        		library.saveCache("thumbads", "", "0");
		        		library.saveCache("statprofz", "", "0");
		        		library.saveCache("dcoin","","0");
		        	}
		        	else{
		        		library.openCacheDatabase(getApplicationContext());
		        		library.saveCache("islogin", "", "0");
		        		library.saveCache("userid","","0");
		        		library.saveCache("namauser", "", "0");
		        		library.saveCache("membersince", "", "0");
		        		library.saveCache("email", "", "0");
		        		library.saveCache("phonenumber", "", "0");
		        		library.saveCache("datebirth", "", "0");
		        		library.saveCache("monthbirth", "", "0");
		        		library.saveCache("yearbirth", "", "0");
		        		library.saveCache("thumbads", "", "0");
		        		library.saveCache("statprofz", "", "0");
		        		library.saveCache("dcoin","","0");
		        	}
		        	// verfcode is cleared after either branch while the cache is still open.
		        	library.saveCache("verfcode","","0");	
		        	
		        	library.closeCacheDatabase();
					library.openCacheDatabase(getApplicationContext());
					library.saveCache("finishUntilLevel", "1", "0");
					library.closeCacheDatabase();
					onResume();
		        	
		        }

		    })
		    .setCancelable(false)
		    .create()
		    .show();
		}
		// Runs after either dialog is shown, so the progress overlay is hidden while the dialog
		// waits for OK.
		progressLayout.setVisibility(View.GONE);
	}
		
	/**
	 * Receives the getProf reply requested in onResume. A callerName containing "image/" means
	 * image data, which is decoded into photoView; a failed decode is ignored and the method
	 * returns. Otherwise the Base64 text is decoded and split on "|" into profileFields.
	 */
	public void getFirstCall(String urlResult, String callerName, String url) {
		if (callerName.contains("image/")){
			// show image
			  try {
				 photoView.setImageBitmap(CommonLibrary.decodeBitmap(urlResult));
			  }
			  catch (Exception e){
				  
			  }
			  return;
		}
		requestPending = false;	
		final String decoded = new String(Base64.decode(urlResult,0));
		if (decoded.trim().equalsIgnoreCase("")){
			if (decoded.trim().equalsIgnoreCase(".")){
				Toast.makeText(ViewProfile.this, "failed load data", Toast.LENGTH_SHORT).show();	
				this.finish();
				progressLayout.setVisibility(View.GONE);
				return;
			}			
		}
		
		// Field layout used below: 0 user id, 1 name, 2 member since, 3 email, 4 phone, 7 to 9
		// birth day, month and year, 10 thumbnail URL, 11 status, 12 post count, 13 verification
		// code, 14 verified flag, 16 follower count, 17 book count and optionally 20 official
		// flag. A "." marks an empty value.
		profileFields = library.splitString(decoded.trim(), "|");
		// A reply that gives a single field closes the screen through the else branch.
		if (profileFields.length >1){
			// A field 0 that is empty, ".", "ERROR 1" or "ERROR 2", or a reply of fewer than 18
			// fields, is treated as a failure. A toast is shown and the screen keeps its cached
			// values. For example "ERROR 1|x" splits into two fields and is rejected here.
			boolean isFailed = profileFields[0].trim().equalsIgnoreCase("")
					|| profileFields[0].trim().equalsIgnoreCase(".")
					|| profileFields[0].trim().equals("ERROR 1")
					|| profileFields[0].trim().equals("ERROR 2")
					|| profileFields.length < 18;
			
			if (isFailed){
				Toast.makeText(ViewProfile.this, "failed load data", Toast.LENGTH_SHORT).show();	
				progressLayout.setVisibility(View.GONE);
				return;
			}
			
			// Field 12 is shown as the post count and is also saved as dcoin below.
			postCountText.setText(profileFields[12].trim());
			nameText.setText(profileFields[1].trim());
			
			progressLayout.setVisibility(View.GONE);
			// A "." status hides the status line instead of showing a dot.
			if (!profileFields[11].trim().equalsIgnoreCase(".")){
				statusText.setText(profileFields[11].trim());
			}
			else
				statusText.setVisibility(View.GONE);

			previewImage.loadImage(profileFields[10].trim(), false, "roundBitmap");
			// The fields are written back to the cache so that onResume shows them before the next
			// fetch completes. islogin becomes "1".
			library.openCacheDatabase(getApplicationContext());
			library.saveCache("islogin", "1", "0");
			library.saveCache("userid",profileFields[0],"0");
			library.saveCache("namauser", profileFields[1], "0");
			library.saveCache("membersince", profileFields[2], "0");
			library.saveCache("email", profileFields[3], "0");
			library.saveCache("phonenumber", profileFields[4], "0");
			library.saveCache("datebirth", profileFields[7], "0");
			library.saveCache("monthbirth", profileFields[8], "0");
			library.saveCache("yearbirth", profileFields[9], "0");
			library.saveCache("thumbads", profileFields[10], "0");
			library.saveCache("dcoin", profileFields[12], "0");		
			library.saveCache("verfcode", profileFields[13], "0");
			
			// When the status is ".", statprofz is saved as empty and the bio pen icon is hidden.
			String statProfile = "";
			if (profileFields[11].trim().toString().equals(".")){
				bioImage.setVisibility(View.GONE);
			}
			else
				statProfile = profileFields[11];
			
			library.saveCache("statprofz", statProfile, "0");
			library.closeCacheDatabase();	
			
			this.userId = profileFields[0];
            String name = profileFields[1];
            String registerDate = profileFields[2];
            String emailFull = profileFields[3];
            String phoneNumber = profileFields[4];

            String status = ".";
            if (profileFields[11].trim().toString().equals("."))
            	;
            else
            	status = profileFields[11];
            
            // A "." verified flag becomes "0". Only "1" switches the badge to ic_verified, and
            // nothing here switches it back.
            if (profileFields[14].trim().toString().equals(".")){
            	verifiedStatus="0";
			}
            else{
            	verifiedStatus=profileFields[14].trim();
            }
            
            if(verifiedStatus.equals("1")){
  				verifiedBadge.setImageResource(R.drawable.ic_verified);
  			}
            
            previewImage.loadImage(profileFields[10], true, "roundBitmap");
            
            // Field 20 is optional. A reply of 18 to 20 fields throws
            // ArrayIndexOutOfBoundsException here, which is swallowed, so the official badge keeps
            // its current visibility.
            try{
            	if (profileFields[20].trim().toString().equals("1")){
            		officialBadge.setVisibility(View.VISIBLE);
            	}
            }catch(Exception e){
            	
            }
            
			if (profileFields[16].trim().toString().equals(".")){
				followerCount = "0";
			}
			else{
				followerCount=profileFields[16].trim();
			}	
			
			followerCountText.setText(followerCount);
			
			// The follower row gets a click listener only for a non-"0" count. The listener opens
			// MainActivity on viewmyfollower for this user one level deeper, with a "Lihat
			// Follower" entry appended to the breadcrumb group.
			if (!followerCount.trim().equals("0")){
				followerLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getBaseContext().getApplicationContext(), MainActivity.class);
						intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/?viewmyfollower="+profileFields[0]);
						intent.putExtra("requestURL", library.cpgUrl+"bbappsa/?viewmyfollower="+profileFields[0]);
						intent.putExtra("intentLevel", navLevel+1);
						// The breadcrumb entry has the same pipe layout as the entries the header
						// parses in onCreate: title, number, path and ".".
						String xxString = "Lihat Follower|7|bbappsa/?viewmyfollower="+profileFields[0]+"|.";
						intent.putExtra("backGroup", backGroupBase + "," + xxString);
						startActivityForResult(intent, 102);	
					}
				});
			}
			
			if (profileFields[17].trim().toString().equals(".")){
				bookCount = "0";
			}
			else{
				bookCount=profileFields[17].trim();
			}	
			
			bookCountText.setText(bookCount);
			
			// Same rule as the follower row: a non-"0" book count opens viewmybooks for this user,
			// with a "Lihat Bookmark Doa" entry appended.
			if (!bookCount.trim().equals("0")){
				bookLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getBaseContext().getApplicationContext(), MainActivity.class);
						intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/?viewmybooks="+profileFields[0]);
						intent.putExtra("requestURL", library.cpgUrl+"bbappsa/?viewmybooks="+profileFields[0]);
						intent.putExtra("intentLevel", navLevel+1);
						String xxString = "Lihat Bookmark Doa|7|bbappsa/?viewmybooks="+profileFields[0]+"|.";
						intent.putExtra("backGroup", backGroupBase + "," + xxString);
						startActivityForResult(intent, 102);	
					}
				});
			}
						
		}else{
			finish();
		}
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Receives the getCodeVerified reply. A callerName containing "image/" means image data for
	 * photoView. One containing "text" carries Base64 text split on "|" into responseParts.
	 */
	public void getSecondCall(String urlResult, String callerName, String url) {
		if (callerName.contains("image/")){
			// show image
			  try {
				 photoView.setImageBitmap(CommonLibrary.decodeBitmap(urlResult));
			  }
			  catch (Exception e){
				  
			  }
			  return;
		}
		else if (callerName.contains("text")){
			requestPending = false;	
			final String decoded = new String(Base64.decode(urlResult,0));
			if (decoded.trim().equalsIgnoreCase("")){
				if (decoded.trim().equalsIgnoreCase(".")){
					Toast.makeText(ViewProfile.this, "failed load data", Toast.LENGTH_SHORT).show();
					this.finish();
					progressLayout.setVisibility(View.GONE);
					return;
				}
			}
			responseParts = library.splitString(decoded.trim(), "|");
			// A first field starting with "OK" shows field 1 as the message, so "OK|Code sent"
			// shows "Code sent". Pressing OK calls onResume, which reloads the profile. Any other
			// text only hides the overlay.
			if (responseParts[0].trim().startsWith("OK")){
				String message2 = responseParts[1].trim();
				    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				    dialog.setTitle(R.string.app_name)
				    .setMessage(message2.trim())
				    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        	ViewProfile.this.onResume();
				        }
				    })
				    .setCancelable(false)
				    .create()
				    .show();

			}
			progressLayout.setVisibility(View.GONE);
		}
		else if (callerName.contains("_ERROR_")){
			
		}		
	}
	
	
	
	/**
	 * Request codes 1 to 3 load a photo into photoView: 1 from the URI in the returned intent, 2
	 * from pendingImageUri and 3 from the returned content stream. Other codes, such as the 102
	 * used for child screens, fall through without effect.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {

			Uri selectedImage = null;

			if (data != null && resultCode == RESULT_OK) {
				selectedImage = data.getData();
			}
			if (selectedImage != null) {
				// A content URI is turned into a file path through the MediaStore DATA column, and
				// the result is dropped when the cursor has no row. A file URI gives its path
				// directly. Any other scheme keeps the previous filePath.
				if (selectedImage.getScheme().toString().compareTo("content")==0)       
				{
					Cursor cursor = getContentResolver().query(selectedImage, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);

					if(cursor.moveToFirst())
					{
						filePath = cursor.getString(0);
						cursor.close();
					}
					else
					{
						cursor.close();
						return;
					}
				}
				else if (selectedImage.getScheme().compareTo("file") == 0)       
				{
					filePath = selectedImage.getEncodedSchemeSpecificPart();
				}

				orientation = readExifOrientation(filePath);

				Matrix matrix = new Matrix();
				// A missing orientation tag becomes "0". That value matches no case, so the matrix
				// stays the identity.
				if (orientation == null) {
					orientation = "0";
				}
				// EXIF orientations 3, 6 and 8 become turns of 180, 90 and -90 degrees. Value 1
				// and the mirrored values 2, 4, 5 and 7 leave the image unrotated.
				switch (Integer.parseInt(orientation)) {
				case 1:
					//Normal
					break;
				case 3:
					matrix.postRotate(180);
					//180
					break;
				case 8:
					matrix.postRotate(-90);
					//-90
					break;
				case 6:
					matrix.postRotate(90);
					//90
					break;
				}
				// The image is scaled to a width of exactly 1024 with its aspect ratio kept. A
				// 3000 by 2000 photo gives a fraction of 0.3413 and a height of 682 after
				// truncation, and smaller images are enlarged. Rotation happens after scaling, so
				// a 90 degree turn yields 682 by 1024.
				Bitmap myBitmap = BitmapFactory.decodeFile(filePath);
				double imgHeight = (double) myBitmap.getHeight();
				double imgWidth = (double) myBitmap.getWidth();
				double fraction = ((double)1024 / (double)imgWidth);
				double scaledHeight = imgHeight*fraction;

				myBitmap = Bitmap.createScaledBitmap(myBitmap, 1024,(int)scaledHeight, true);

				Bitmap myBitmap2 = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);

				File imgFile = new  File(filePath);
				long fileSize = imgFile.length(); 
				
				// filePathText shows the original path, which is set before filePath is switched
				// to the cache copy.
				filePathText.setText(filePath);
				
				try {

					// The rotated bitmap is saved as JPEG at quality 80, named by the hex of the
					// current time, in the cache directory. filePath then points to that copy. If
					// writing fails, the exception is printed and photoView still shows the
					// bitmap.
					imgFile = new File(getCacheDir(),Long.toHexString(System.currentTimeMillis()) + ".jpg");
					FileOutputStream outStream = new FileOutputStream(imgFile);
					myBitmap2.compress(Bitmap.CompressFormat.JPEG, 80, outStream);

					filePath=imgFile.getAbsolutePath();							
					

					outStream.flush();
					outStream.close();

				} catch (Exception e){
					e.printStackTrace();
				}

				photoView.setImageBitmap(myBitmap2);

			}
		}
		else if (requestCode == 2) {
			// Only RESULT_OK is handled, and the image comes from pendingImageUri rather than from
			// the returned intent.
			Uri resultUri = null;

			if (resultCode != RESULT_OK) {
				return;
			}
			if (pendingImageUri != null) {
				resultUri = pendingImageUri;
			}
			if (resultUri != null) {
				// notifyChange tells observers of the URI that its content changed before the
				// bitmap is read from it.
				getContentResolver().notifyChange(resultUri, null);
				ContentResolver cr = getContentResolver();
				Bitmap bitmap;
				try {
					bitmap = MediaStore.Images.Media.getBitmap(cr, resultUri);

					// Unlike code 1, a content URI whose cursor has no row keeps the previous
					// filePath and the photo is still processed.
					if (resultUri.getScheme().toString().compareTo("content")==0)       
					{
						Cursor cursor = getContentResolver().query(resultUri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);

						if(cursor.moveToFirst())
						{
							filePath = cursor.getString(0);
							cursor.close();
						}
					}
					else if (resultUri.getScheme().compareTo("file") == 0)       
					{
						filePath = resultUri.getEncodedSchemeSpecificPart();
					}

					filePathText.setText(filePath);

					orientation = readExifOrientation(filePath);
					Matrix matrix = new Matrix();
					switch (Integer.parseInt(orientation)) {
					case 1:
						//Normal
						break;
					case 3:
						matrix.postRotate(180);
						//180
						break;
					case 8:
						matrix.postRotate(-90);
						//-90
						break;
					case 6:
						matrix.postRotate(90);
						//90
						break;
					}

					// Same 1024-wide scaling and EXIF rotation as code 1, but here the bitmap is
					// shown before the cache copy is written.
					double bitmapHeight = (double) bitmap.getHeight();
					double imgWidth = (double) bitmap.getWidth();
					double fraction = ((double)1024 / (double)imgWidth);
					double scaledHeight = bitmapHeight*fraction;

					bitmap = Bitmap.createScaledBitmap(bitmap, 1024,(int)scaledHeight, true);

					Bitmap myBitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

					photoView.setImageBitmap(myBitmap2);
					
					try {

						File imgFile = new File(getCacheDir(),Long.toHexString(System.currentTimeMillis()) + ".jpg");
						FileOutputStream outStream = null;
						outStream = new FileOutputStream(imgFile);
						myBitmap2.compress(Bitmap.CompressFormat.JPEG, 80, outStream);

						filePath=imgFile.getAbsolutePath();

						outStream.flush();
						outStream.close();

					} catch (Exception e){
						e.printStackTrace();
					}

				} catch (Exception e) {
					// A failure in loading, resolving, parsing or scaling ends in a short "Failed
					// to load" toast.
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
				} 
			}
		}


		else if (requestCode == 3) {

			// The returned stream is decoded and recompressed at JPEG quality 40 into cache file
			// cam.jpg, which replaces the previous one. The file is then decoded again for
			// display. Its orientation is read into the field, but no rotation is applied.
			if (resultCode == RESULT_OK) {

				try {
					InputStream stream = null;
					

					stream=getContentResolver().openInputStream(data.getData());
					Bitmap bitmap = BitmapFactory.decodeStream(stream);

					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

					File outputMediaFile = new File(getCacheDir(),"cam.jpg");
					FileOutputStream outputStream = new FileOutputStream(outputMediaFile);

					try {

						outputStream.write(bytes.toByteArray());

					} catch (IOException e) {
						e.printStackTrace();
					}

					try {

						String absolutePath = outputMediaFile.getAbsolutePath();


						Bitmap  bm = BitmapFactory.decodeFile(absolutePath);
						photoView.setImageBitmap(bm);

						filePathText.setText(absolutePath);

						// The streams are closed only after the file has been decoded.
						// FileOutputStream has no buffer of its own, so the bytes are already in
						// the file when it is read.
						outputStream.flush();
						outputStream.close();
						bytes.close();
						stream.close();
						orientation = readExifOrientation(absolutePath);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * The clicked view's tag must be a String array of at least three entries. A third entry
	 * containing "cpgcom=" sets finishUntilLevel to 1 before the screen closes. A missing, short
	 * or differently typed tag throws, shows an "error" toast and leaves the screen open.
	 */
	@Override
	public void onClick(View v) {
		String[] strings = (String[]) v.getTag();
		try 
		{
			if (strings[2].contains("cpgcom=")){
				library.openCacheDatabase(getApplicationContext());
        		library.saveCache("finishUntilLevel", "1", "0");
        		library.closeCacheDatabase();
			}
			finish();
		} 
		catch (Exception e)
		{
			Toast.makeText(ViewProfile.this, "error", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Forwards the change to drawerToggle so the drawer indicator matches the new configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Builds the layout, the breadcrumb header and the click listeners; data loading is left to
	 * onResume. backGroupBase ends up as the fixed "Profil Saya" entry whatever backGroup the
	 * intent carried, so the header shows that entry.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is set before setContentView so that the inflated views use it.
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);

		try {

			String xxString = library.cpgUrl+"bbappsa/?login=|"+library.cpgUrl+"bbappsa/?viewprofile=";
			String[] commaparam = library.splitString(xxString, "|");

			commaparam = library.splitString(xxString, "|");
			
			Intent intent = getIntent();
			@SuppressWarnings("unused")
			String overRideURL = intent.getStringExtra("overrideURL");			
			// navLevel defaults to 1 and is the base for the intentLevel, navLevel+1, passed to
			// every child screen.
			requestUrl = intent.getStringExtra("requestURL");	
			navLevel = intent.getIntExtra("intentLevel",1);
			
			backGroupBase = getIntent().getStringExtra("backGroup");
			if (backGroupBase == null){
				backGroupBase = "";
			}
			
			backGroupBase = ",Profil Saya|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
		} catch (Exception e) {
			
		}
		
		setContentView(R.layout.viewprofile);	
		
		httpDispatcher = new URLHTTPDispatcher();
		postCountText = (TextView)findViewById(R.id.textpostangka);
		nameText = (TextView)findViewById(R.id.textnamepost);
		statusText = (TextView)findViewById(R.id.textstatuspost);
		previewImage = (NetImageView)findViewById(R.id.imagePreview2);
		
		// A placeholder drawable from the layout is replaced by a circular copy of its bitmap.
		if(previewImage.getDrawable()!=null)
		{
			previewImage.setImageBitmap(library.toCircleBitmap(((BitmapDrawable) previewImage.getDrawable()).getBitmap()));
		}
		
		verifiedBadge = (ImageView)findViewById(R.id.imageViewVerfied);
		officialBadge = (ImageView)findViewById(R.id.icofficialz);
		verifiedHelpIcon = (ImageView)findViewById(R.id.imageVerifiedHelp);
		
		// The help dialog's positive button asks for a code through requestVerificationCode. Its
		// negative button opens VerifiedCode one level deeper.
		verifiedHelpIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {		

				try {	 		
					AlertDialog.Builder builder = new AlertDialog.Builder(ViewProfile.this);
					builder.setTitle(R.string.app_name)
					.setIcon(R.drawable.ic_launcher)
					.setMessage("Terima kasih, kami akan memverifikasi Anda, Anda bisa melengkapi data diri Anda dan memasukkan kode kedalam halaman inpuit kode verifikasi yang akan dikirimkan ke email Anda.\n\n")
					.setCancelable(true)
					.setPositiveButton("Kirim Kode Verifikasi ke email",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							ViewProfile.this.requestVerificationCode();
						}
					})
					.setNegativeButton("Masukkan Kode Verifikasi",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							 Intent intent1 = new Intent(getBaseContext().getApplicationContext(), VerifiedCode.class);
							 intent1.putExtra("overrideURL", library.cpgUrl+"?verifiedCode=");
							 intent1.putExtra("requestURL", library.cpgUrl+"?verifiedCode=");
							 intent1.putExtra("intentLevel", navLevel + 1);
							 intent1.putExtra("backGroup", backGroupBase);
							 startActivityForResult(intent1, 102);
						}
					});


					AlertDialog alertDialog = builder.create();

					alertDialog.show();

				} catch (Exception e1) {
					Log.e("proddet 222",e1.getLocalizedMessage());
					Log.e("proddet 22 line"," line : " + e1.getStackTrace()[0].getLineNumber());
				}				
			}
		});
					
		// createInstance must run before the CookieSyncManager.getInstance calls in onPause and
		// onResume, which throw an IllegalStateException when no instance exists.
		CookieSyncManager.createInstance(this);

		setupDrawer(savedInstanceState);
		
		cookieManager = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true);
		
		headerHtml = "Lihat Profil Saya|0|bbappsa/?cpgcom=|.|ic_1_04.png|res/st_komunitas_cpg.png";
        headerParts = library.splitString(headerHtml, "|");
        
        profileUrl = "Lihat Profil Saya|7|bbappsa/?viewprofile=|.";
        String [] parts = library.splitString(profileUrl,"|");
     	  	
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		LayoutInflater.from(getApplicationContext());
		     
        LinearLayout linearLayoutHeader = (LinearLayout) findViewById(R.id.layoutHeader);
        LayoutInflater inflater2 = LayoutInflater.from(getApplicationContext());
        
        headerHtml ="";
        String backGroupBaseUrl = backGroupBase;
        
        // one breadcrumb button per "," separated level of the back group
        String[] fullList92 = library.splitString(backGroupBaseUrl, ",");
        for (int ctr = 0; ctr< fullList92.length; ctr++){
            headerParts = library.splitString(fullList92[ctr], "|");
            	View promptsView = inflater2.inflate(R.layout.headerbutton2, null);
            	
            	// headerHtml collects the titles as "A > B > <b>C</b>", with only the last entry
            	// in bold.
            	headerHtml= headerHtml + (ctr < (int)(fullList92.length -1) ? headerParts[0] + " > " : "<b>" + headerParts[0] + "</b>");
            	
            	TextView yourTextView = (TextView)promptsView.findViewById(R.id.textHome);
        	    // The home text appears only on the first button. Tapping it stores
        	    // finishUntilLevel 1 and calls onResume.
        	    yourTextView.setOnClickListener(new OnClickListener()
        	    {
        	        public void onClick(View v) 
        	        {
        	        	library.openCacheDatabase(getApplicationContext());
    	        		library.saveCache("finishUntilLevel", "1", "0");
    	        		library.closeCacheDatabase();
        	        	onResume();
          	        }
        	        
        	    });
        	    yourTextView.setTextColor(Color.parseColor("#166665"));
        	    
        	    TextView yourTextView1 = (TextView)promptsView.findViewById(R.id.textviewH);
        	    yourTextView1.setText(headerParts[0]);
        	    
        	    final String[] usedArray = fullList92;
        	    final int fCtr = ctr;
        	    
        	    yourTextView1.setOnClickListener(new OnClickListener()
        	    {
        	        public void onClick(View v) 
        	        {
        	        	library.openCacheDatabase(getApplicationContext());
        	        	int startlevel = navLevel;
    	        		// Tapping a label keeps its level and closes the later ones. With navLevel
    	        		// 4 and three entries, tapping the first (fCtr 0) stores 4 - 2 = 2 as
    	        		// finishUntilLevel, and tapping the last stores 4.
    	        		int subtractLevel = (usedArray.length-1) - (fCtr);
    	        		startlevel -= subtractLevel; 
    	        		library.saveCache("finishUntilLevel",String.valueOf(startlevel),"0");
    	        		library.closeCacheDatabase();
    	        		onResume();
      	  	        }
        	        
        	    });
        	    
        	    yourTextView1.setTextColor(Color.parseColor("#166665"));
        	    
        	    if (ctr>usedArray.length-1){
        	    	ImageView triangle1 = (ImageView)promptsView.findViewById(R.id.triangleIndi);
            	    triangle1.setVisibility(View.INVISIBLE);
        	    }
        	    
        	    if (ctr>0){
            	    yourTextView.setVisibility(View.GONE);
        	    }
            	
                linearLayoutHeader.addView(promptsView);
                // A 10 dp space after the last button keeps it off the right edge once scrolled.
                if (ctr==fullList92.length-1){
                	Space space = new Space(getApplicationContext());
                    space.setLayoutParams(new ActionBar.LayoutParams(library.dpToPx(getApplicationContext(), 10), ActionBar.LayoutParams.WRAP_CONTENT));
                    linearLayoutHeader.addView(space);
                }
        }
        
        final HorizontalScrollView buttonScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);
        // The scroll waits 500 ms so that the buttons added above are laid out first. It then
        // scrolls toward the right end, bringing the last entry into view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	buttonScroll.smoothScrollTo(buttonScroll.getRight(), 0);
            }
        }, 500L);  
		
		headerHtml = "<small>Kategori Produk :</small>";
		
		bioImage = (ImageView) findViewById(R.id.imageViewbio);
		
		postLayout = (LinearLayout) findViewById(R.id.lltextpost);
		
		postLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
				intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/?getProf");
				intent.putExtra("requestURL", library.cpgUrl+"bbappsa/?getProf");
				intent.putExtra("intentLevel", navLevel+1);
				intent.putExtra("backGroup", backGroupBase);
				startActivityForResult(intent, 102);	
			}
		});
		
		postLabel = (TextView) findViewById(R.id.textpost);
		
		postLabel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
				intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/?getProf");
				intent.putExtra("requestURL", library.cpgUrl+"bbappsa/?getProf");
				intent.putExtra("intentLevel", navLevel+1);
				intent.putExtra("backGroup", backGroupBase);
				startActivityForResult(intent, 102);	
			}
		});
		
		followerLayout = (LinearLayout) findViewById(R.id.llcntfollower);
		
		TextView rwFollowerText = (TextView) findViewById(R.id.textfollower);
		
		followerCountText = (TextView) findViewById(R.id.textcntfollower);
		
		bookLayout = (LinearLayout) findViewById(R.id.llcntbooks);
		
		TextView rwBookText = (TextView) findViewById(R.id.textbooks);
		
		bookCountText = (TextView) findViewById(R.id.textcntbooks);
		
		
		
		progressLayout = (FrameLayout) findViewById(R.id.indi_upload05);
		
		// The empty listener makes the overlay clickable, so taps while it is visible do not reach
		// the views beneath it.
		progressLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
							
			}
		});
		
		changePasswordLayout = (LinearLayout) findViewById(R.id.lltextchgpass);
		
		// The change-password row and its text open the same ChangePassword screen one level
		// deeper with the current breadcrumb group.
		changePasswordLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext().getApplicationContext(), ChangePassword.class);
				intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/?changepassword=");
				intent.putExtra("requestURL", library.cpgUrl+"bbappsa/?changepassword=");
				intent.putExtra("intentLevel", navLevel+1);
				intent.putExtra("backGroup", backGroupBase);
				startActivityForResult(intent, 102);	
			}
		});
		
		changePasswordText = (TextView) findViewById(R.id.textchgpass);
		
		changePasswordText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext().getApplicationContext(), ChangePassword.class);
				intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/?changepassword=");
				intent.putExtra("requestURL", library.cpgUrl+"bbappsa/?changepassword=");
				intent.putExtra("intentLevel", navLevel+1);
				intent.putExtra("backGroup", backGroupBase);
				startActivityForResult(intent, 102);	
			}
		});

		// The status line (its pen icon and text) opens ChangeStatusProfile.
		OnClickListener statusListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext().getApplicationContext(), ChangeStatusProfile.class);
				intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/?chgstatprof=");
				intent.putExtra("requestURL", library.cpgUrl+"bbappsa/?chgstatprof=");
				intent.putExtra("intentLevel", navLevel+1);
				intent.putExtra("backGroup", backGroupBase);
				startActivityForResult(intent, 102);	
			}
		};
		bioImage.setOnClickListener(statusListener);
		statusText.setOnClickListener(statusListener);

	}
	
	/**
	 * Back closes the screen directly. Any other key returns false without calling the superclass,
	 * so it is reported as unhandled.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

	@Override
	protected void onPause() {
		// Cookie syncing stops here and restarts at the end of onResume.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	/**
	 * Runs on every return to the screen and whenever a handler calls it directly. It reads the
	 * cached account, then fetches the profile when requestUrl has more than two characters, or
	 * otherwise shows the cached thumbnail. It then reloads the post grid.
	 */
	@Override
	protected void onResume() {
		
		drawerAdapter.notifyDataSetChanged();

		// Cache read failures are swallowed, so the fields keep their earlier values.
		try {
			library.openCacheDatabase(getApplicationContext());
			userId = library.getCacheValue("userid").value;
			String     name = library.getCacheValue("namauser").value;
			String registerDate = library.getCacheValue("membersince").value;
			String     emailFull = library.getCacheValue("email").value;
			String phoneNumber = library.getCacheValue("phonenumber").value;
			String statProfile = library.getCacheValue("statprofz").value; 
			thumbUrl = library.getCacheValue("thumbads").value;
			String dcoin      = library.getCacheValue("dcoin").value;
			verifiedStatus = library.getCacheValue("verfcode").value;
			
			library.closeCacheDatabase();
		} catch (Exception e) {
			
		}
		
		if(verifiedStatus.equals("1")){
			verifiedBadge.setImageResource(R.drawable.ic_verified);
		}
		
		// The fetch sends its reply to getFirstCall. The overlay shown here stays until that reply
		// or the grid's onLoaded hides it.
		if (requestUrl.length()>2){
			progressLayout.setVisibility(View.VISIBLE);
		  	httpDispatcher.sendRequest(ViewProfile.this, getApplicationContext(), library.cpgUrl+"bbappsa/?getProf=",
		  			true, "/" +library.getDisplayWidth(ViewProfile.this) + "x" +library.getDisplayHeight(ViewProfile.this),"getFirstCall");
		}
		else{
			progressLayout.setVisibility(View.GONE);
			previewImage.loadImage(thumbUrl, false, "roundBitmap");
		}
		
		
		try 
		{
			// The grid URL uses the cached userId, so an id updated by getFirstCall is only used
			// from the next onResume on.
			tweetUrl = library.cpgUrl+"bbappsa/?ViewLtweetPicMine="+userId+"&sizem=yes&myprof=yes";
			progressLayout = (FrameLayout) findViewById(R.id.indi_upload05);
			progressLayout.setVisibility(View.VISIBLE);
			int maxColumn=1;
			library.openCacheDatabase(getApplicationContext());
			try{maxColumn = Integer.parseInt(library.getCacheValue("imageListWidth2").value);}catch(Exception e){}
			library.closeCacheDatabase();
			tweetGrid = (GridViewTweet) findViewById(R.id.gvItemListProf);
			// The grid loads with false on resume and with true on a swipe refresh, always in one
			// column with item_tweet_1x.
			tweetGrid.loadTweetsWithLayout(tweetUrl, navLevel, backGroupBase, false, R.layout.item_tweet_1x,-1);
			tweetGrid.setNumColumns(1);
			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh4);
			swipeRefresh.setColorScheme(R.color.cyan, R.color.lighterblue, R.color.lightblue,R.color.seablue);
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					tweetGrid.loadTweetsWithLayout(tweetUrl, navLevel, backGroupBase, true, R.layout.item_tweet_1x,-1);					
					progressLayout.setVisibility(View.VISIBLE);
				}
				
			});
			
			// The loading and loaded events show and hide the overlay, and onLoaded also stops the
			// swipe indicator started by onRefresh.
			tweetGrid.setOnGridViewURLLoadingEventListener(new GridViewTweet.OnGridViewURLLoadingEventListener(){

				@Override
				public void onLoading() {
					progressLayout.setVisibility(View.VISIBLE);
				}
				
			});
			
			tweetGrid.setOnGridViewURLLoadedEventListener(new GridViewTweet.OnGridViewURLLoadedEventListener(){

				@Override
				public void onLoaded() {
					progressLayout.setVisibility(View.GONE);
					swipeRefresh.setRefreshing(false);
				}
				
			});
			
			tweetGrid.setOnGridViewItemRemovedEventListener(new GridViewTweet.OnGridViewItemRemovedEventListener(){

				@Override
				public void onItemRemoved() {
				}
				
			});
			
			progressLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) { 
								
				}
			});
			
		} 
		catch (Exception e)
		{
			Log.e("HTTPCALLBACKERROR_2",e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line"," line : " + e.getStackTrace()[0].getLineNumber());
				
		}	
		
		
		CookieSyncManager.getInstance().startSync();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Sends each link a WebView would follow to an ACTION_VIEW intent. Returning true stops the
	 * WebView from loading the link itself.
	 */
	private class wvClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// open links in an external viewer instead of the web view
			ViewProfile.this.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(url)));
			return true;
		}
	}

}
