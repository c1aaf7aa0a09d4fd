/*
 * Shows one community post loaded from the server and lets a logged-in user like, dislike, report
 * or reply to it, optionally attaching a picture. onCreate reads the intent extras, asks
 * URLHTTPDispatcher for the post with getFirstCall as the handler, builds a breadcrumb header from
 * the "backGroup" extra and wires the buttons. getFirstCall splits the pipe-separated reply into
 * postFields and fills the views and the shared ids (commentId, topId, otherUserId, mentionPrefix)
 * that later posts send back. Every action button first checks the cached "islogin" value; the
 * confirm dialogs and the send button post through PostURLHTTPDispatcher, and HTTPRequestCallback
 * shows the reply. The busy flag holds the Back key while a request is out, and onActivityResult
 * prepares a rescaled, rotated JPEG whose path the next post attaches.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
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
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * State set by getFirstCall (commentId, topId, likeFlag, dislikeFlag, otherUserId, mentionPrefix)
 * and by onActivityResult (imagePath, orientation) is read later by the post builders and button
 * handlers. Those values therefore stay at their defaults until the matching response or picture
 * result has arrived.
 */
public class DetailCommunity extends ActivityTemplate implements OnClickListener {
	private CommonLibrary common = new CommonLibrary();
	/**
	 * "unknown" means no picture is attached, and every post omits its file part while imagePath
	 * holds that value. Failed picture loads put it back to "unknown"; a successful one leaves the
	 * path of the cached JPEG here.
	 */
	String imagePath = "unknown";
	/**
	 * Raw EXIF orientation string of the chosen picture, sent unencoded as the imageOrientation
	 * field; "0" when there is none.
	 */
	String orientation = "0";
	private URLHTTPDispatcher pageDispatcher;
	/**
	 * A fresh PostURLHTTPDispatcher is created for each post, and each reply comes back through
	 * HTTPRequestCallback.
	 */
	private PostURLHTTPDispatcher postDispatcher;
	FrameLayout loadingLayout;
	TextView fileNameView;
	TextView authorNameView;
	TextView quoteView;
	TextView dateView;
	TextView likeCountView;
	TextView dislikeCountView;
	TextView rankView;
	TextView postCountView;
	TextView extraQuoteView;
	TextView termsView;
	NetImageView avatarImage;
	NetImageView photoImage;
	ImageView sendButton;
	ImageView likeButton;
	ImageView dislikeButton;
	ImageView reportButton;
	EditText commentEdit;
	Uri imageUri;
	private CookieManager cookieManager;
	ExifInterface exifInfo;
	int intentLevel;
	String[] backGroupParts;
	/**
	 * True from the moment a request is sent until a non-image reply is handled; onKeyDown refuses
	 * to close the screen while it is set.
	 */
	boolean busy = false;
	/**
	 * Comma-separated breadcrumb entries, each a pipe-separated list whose first field is the
	 * label. It is forwarded unchanged, or with one entry appended, to child screens together with
	 * intentLevel + 1.
	 */
	String backGround = "";
	public String authorName = "";
	String headerText = "";
	String[] menuParts;
	boolean finishRequested;
	String requestUrl;
	String[] postFields;
	Calendar calendar;
	ImageView viewPostButton;
	/**
	 * The four ids below stay "0" until getFirstCall copies them from the post reply, and they are
	 * reset to "0" there if the reply is too short.
	 */
	String likeFlag = "0";
	String commentId = "0";
	String dislikeFlag = "0";
	String topId = "0";
	String otherUserId = "0";
	/**
	 * Set to "@" + author + ": " by getFirstCall and put in front of every comment. The send
	 * button and postComment read its length and content, so they rely on the first reply having
	 * been handled.
	 */
	public String mentionPrefix;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the inherited drawer toggle's indicator in step with the new configuration after
		// the base class has handled it.
		drawerToggle.onConfigurationChanged(newConfig);
	}
	ImageView previewImage;
	
	/**
	 * Returns "0" when the file cannot be read or has no orientation tag. Otherwise it returns the
	 * raw tag string.
	 */
	public String readOrientation(String filePath) {
		  String imageOrientation = "0";        
		  try {
			  // The parsed ExifInterface is kept in the exifInfo field; only the orientation tag
			  // is read from it here.
			  exifInfo = new ExifInterface(filePath);
		    imageOrientation = exifInfo.getAttribute(ExifInterface.TAG_ORIENTATION);                    
		  } catch (IOException e) {
		    e.printStackTrace();
		  }
		  // onActivityResult passes the result straight to Integer.parseInt, so this method must
		  // hand back a numeric string; the EXIF orientation tag is stored as an integer.
		  if (imageOrientation == null) imageOrientation = "0";
		  return imageOrientation;

		}
	
	/**
	 * Sends the typed reply for the loaded post: it shows the loading overlay, sets busy and posts
	 * TOP_ID, commentid and the comment text, each URL-encoded, to the inscomment endpoint. The
	 * reply is handled by HTTPRequestCallback, which clears busy. The final "/WIDTHxHEIGHT"
	 * argument carries the screen size in pixels.
	 */
	public void postComment() {
		loadingLayout.setVisibility(View.VISIBLE);
		busy = true;
		String theDate = "";
    	// Builds a YYYY/MM/DD string from the calendar captured in onCreate. Calendar.MONTH is
    	// zero-based, so the +1 is needed; for example index 2 becomes 3, which is below 10 and
    	// therefore gets a leading "0", giving "03".
    	theDate += String.valueOf(calendar.get(Calendar.YEAR)) + "/";
    	theDate += calendar.get(Calendar.MONTH) + 1 >= 10 ? "" : "0";
    	theDate += String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/";
    	theDate += calendar.get(Calendar.DAY_OF_MONTH) >= 10 ? "" : "0";
    	theDate += String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		
		// The mention prefix is part of the posted text, which is why the send button counts its
		// length toward the 160-character limit.
		String theComment = mentionPrefix + commentEdit.getText().toString();
		postDispatcher = new PostURLHTTPDispatcher();
		// form fields are separated by "<^>"; an attached file goes last
		postDispatcher.sendWithExtraData(this, DetailCommunity.this.getApplicationContext(),
			 common.cpgUrl + "bbappsa/?inscomment", 
			 "field=TOP_ID=" + URLEncoder.encode(topId) + "<^>" + 
			 "field=commentid=" + URLEncoder.encode(commentId) + "<^>" +
			 "field=cont_desc=" + URLEncoder.encode(theComment) + "<^>" +
			 "field=submit_upload=" + "0" + "<^>" +
			 "field=imageOrientation=" + orientation + "<^>" +
	         (imagePath.equals("unknown") ? "" : "file=filename=" + imagePath), true, "/" +
	         common.getDisplayWidth(DetailCommunity.this) + "x" + common.getDisplayHeight(DetailCommunity.this));
	}
	
	/**
	 * Shows a non-cancelable confirm dialog. Only "Ya" sends anything: it posts cmmtid set to the
	 * loaded commentId to likeforum=0, along with any pending picture path and orientation.
	 * "Tidak" just closes the dialog.
	 */
	public void showDislikeDialog() {
		String theDate = "";
    	theDate += String.valueOf(calendar.get(Calendar.YEAR)) + "/";
    	theDate += calendar.get(Calendar.MONTH) + 1 >= 10 ? "" : "0";
    	theDate += String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/";
    	theDate += calendar.get(Calendar.DAY_OF_MONTH) >= 10 ? "" : "0";
    	theDate += String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		
		AlertDialog.Builder alertbox = new AlertDialog.Builder(DetailCommunity.this);
		alertbox.setTitle("Tidak Suka dengan tulisan ini").setMessage("Anda Tidak suka dengan tulisan ini?");
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("Ya", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 loadingLayout.setVisibility(View.VISIBLE);
				 busy = true;
				 postDispatcher = new PostURLHTTPDispatcher();
				 postDispatcher.sendWithExtraData(DetailCommunity.this, DetailCommunity.this.getApplicationContext(),
					 common.cpgUrl + "bbappsa/?likeforum=0", 
					 "field=cmmtid=" + URLEncoder.encode(commentId) + "<^>" +
					 "field=submit_upload=" + "0" + "<^>" +
					 "field=imageOrientation=" + orientation + "<^>" +
			         (imagePath.equals("unknown") ? "" : "file=filename=" + imagePath), true, "/" +
			         common.getDisplayWidth(DetailCommunity.this) + "x" + common.getDisplayHeight(DetailCommunity.this));				  	
			}});
		alertbox.setNegativeButton("Tidak", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {				
			}});
		AlertDialog alertDialog = alertbox.create();
		alertDialog.show();
	}
	
	/**
	 * Same flow as showDislikeDialog, but the "Ya" button posts to likeforum=1 to record a like
	 * for commentId.
	 */
	public void showLikeDialog() {
		String theDate = "";
    	theDate += String.valueOf(calendar.get(Calendar.YEAR)) + "/";
    	theDate += calendar.get(Calendar.MONTH) + 1 >= 10 ? "" : "0";
    	theDate += String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/";
    	theDate += calendar.get(Calendar.DAY_OF_MONTH) >= 10 ? "" : "0";
    	theDate += String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		
		AlertDialog.Builder alertbox = new AlertDialog.Builder(DetailCommunity.this);
		alertbox.setTitle("Suka dengan tulisan ini").setMessage("Anda suka dengan tulisan ini?");
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("Ya", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 loadingLayout.setVisibility(View.VISIBLE);
				 busy = true;
				 postDispatcher = new PostURLHTTPDispatcher();
				 postDispatcher.sendWithExtraData(DetailCommunity.this, DetailCommunity.this.getApplicationContext(),
					 common.cpgUrl + "bbappsa/?likeforum=1", 
					 "field=cmmtid=" + URLEncoder.encode(commentId) + "<^>" +
					 "field=submit_upload=" + "0" + "<^>" +
					 "field=imageOrientation=" + orientation + "<^>" +
			         (imagePath.equals("unknown") ? "" : "file=filename=" + imagePath), true, "/" +
			         common.getDisplayWidth(DetailCommunity.this) + "x" + common.getDisplayHeight(DetailCommunity.this));				  	
			}});
		alertbox.setNegativeButton("Tidak", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {				
			}});
		AlertDialog alertDialog = alertbox.create();
		alertDialog.show();
	}
	
	/**
	 * Same confirm flow as the like and dislike dialogs, except the comment id is sent as statusid
	 * to the reportAbuse endpoint.
	 */
	public void showReportDialog() {
		String theDate = "";
    	theDate += String.valueOf(calendar.get(Calendar.YEAR)) + "/";
    	theDate += calendar.get(Calendar.MONTH) + 1 >= 10 ? "" : "0";
    	theDate += String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/";
    	theDate += calendar.get(Calendar.DAY_OF_MONTH) >= 10 ? "" : "0";
    	theDate += String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		
		AlertDialog.Builder alertbox = new AlertDialog.Builder(DetailCommunity.this);
		alertbox.setTitle("Laporkan tulisan ini").setMessage("Anda ingin melaporkan tulisan ini?");
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("Ya", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 loadingLayout.setVisibility(View.VISIBLE);
				 busy = true;
				 postDispatcher = new PostURLHTTPDispatcher();
				 postDispatcher.sendWithExtraData(DetailCommunity.this, DetailCommunity.this.getApplicationContext(),
					 common.cpgUrl + "bbappsa/?reportAbuse", 
					 "field=statusid=" + URLEncoder.encode(commentId) + "<^>" +
					 "field=submit_upload=" + "0" + "<^>" +
					 "field=imageOrientation=" + orientation + "<^>" +
			         (imagePath.equals("unknown") ? "" : "file=filename=" + imagePath), true, "/" +
			         common.getDisplayWidth(DetailCommunity.this) + "x" + common.getDisplayHeight(DetailCommunity.this));				  	
			}});
		alertbox.setNegativeButton("Tidak", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {				
			}});
		AlertDialog alertDialog = alertbox.create();
		alertDialog.show();
	}
	
	/**
	 * Third pipe-separated field of the last failed post reply. Only the value "1" has meaning,
	 * forcing a logout, and the field is not reset when a later reply succeeds.
	 */
	String resultCode = "0";
	
	@Override
	public void  HTTPRequestCallback(String payload, String contentType, String parameter) {
		if (contentType.contains("image/")) {
			try {				
			 previewImage.setImageBitmap(CommonLibrary.decodeBitmap(payload));
			} catch (Exception ex) {}			
		} else {
			 busy = false;
			 // The payload is Base64 text; the decoded bytes are turned into a String with the
			 // platform default charset.
			 String hasil = new String(Base64.decode(payload, Base64.DEFAULT));
			 final String streamResults = hasil;
			 String alertMessage = "tidak berhasil dikirim";
				// When the reply has fewer pipe fields than read, the index throws and the empty
				// catch keeps the default message, or the previous resultCode.
				if (!hasil.trim().startsWith("OK")) {
					try {
						alertMessage = common.splitString(hasil, "|")[1];
					} catch (Exception ex) {}
					try {
						resultCode = common.splitString(hasil, "|")[2];
					} catch (Exception ex) {}	
				} else {
					alertMessage = "telah berhasil dikirim";
					try {
						 alertMessage = common.splitString(hasil, "|")[1];
					} catch (Exception ex) {}
				}
			 AlertDialog.Builder alertbox = new AlertDialog.Builder(DetailCommunity.this)
			 .setTitle(R.string.app_name)
			 .setMessage(alertMessage.trim())
			 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	        	 @Override
	             public void onClick(DialogInterface dialog, int whichButton) {
	             	// A non-OK reply with any code other than "1" only closes the dialog, which
	             	// leaves the screen open so the user can try again.
	             	if (!streamResults.trim().startsWith("OK")) {
		             	if (resultCode.equals("1")) {
		             		// Writes "0" over every cached login and profile key, then opens
		             		// LoginForm with request code 102 and the current breadcrumb one level
		             		// deeper.
		             		common.openCacheDatabase(DetailCommunity.this.getApplicationContext());
								common.saveCache("islogin", "", "0");
								common.saveCache("userid", "", "0");
								common.saveCache("namauser", "", "0");
								common.saveCache("membersince", "", "0");
								common.saveCache("email", "", "0");
								common.saveCache("phonenumber", "", "0");
								common.saveCache("datebirth", "", "0");
								common.saveCache("monthbirth", "", "0");
								common.saveCache("yearbirth", "", "0");
								common.saveCache("thumbads", "", "0");
								common.saveCache("statprofz", "", "0");
								common.closeCacheDatabase();
								Toast.makeText(DetailCommunity.this.getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
								Intent i = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
								i.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
		          	     		  i.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
		          	     		  i.putExtra("intentLevel", intentLevel + 1);
		          		    	  i.putExtra("backGroup", backGround);		    	     		
		          		    	  startActivityForResult(i, 102);
		              	}
	             	} else {
	             		// A successful post closes this screen, and finishRequested records that
	             		// the close came from a successful post.
	             		finishRequested = true;
	             		finish();
	             	}
	             }
	         }).setCancelable(false);
			 alertbox.create().show();
			 // The overlay is hidden as soon as the dialog appears; busy was already cleared at
			 // the top of this branch.
			 loadingLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Handler named in onCreate for the post itself. The decoded reply is split on "|". Index 0 is
	 * the author, 2 the quote, 3 the date, 5 the avatar URL, 8 and 9 the dislike and like flags,
	 * 10 the comment id, 11 the photo URL, 12 the topic id, 15 and 16 the counts, 19 the rank, 21
	 * the post count, 22 an extra quote and 23 the other user's id. A "." value marks an empty
	 * field.
	 */
	public void getFirstCall(String payload, String contentType, String parameter) {
		if (contentType.contains("image/")) {
			try {				
			  previewImage.setImageBitmap(CommonLibrary.decodeBitmap(payload));
			} catch (Exception ex) {}			
		} else {
			busy = false;
			String hasil = new String(Base64.decode(payload, Base64.DEFAULT));
			// An empty or "." body means there is no post to show, so the screen closes with a
			// toast.
			if (hasil.trim().equalsIgnoreCase("") || hasil.trim().equalsIgnoreCase(".")) {
				Toast.makeText(this, "failed load data", Toast.LENGTH_SHORT).show();
				finish();
			} else {	
				postFields = common.splitString(hasil.trim(), "|");
				authorName = postFields[0];
				mentionPrefix = "@" + postFields[0] + ": ";
				String authorImageURL = postFields[1];
				authorNameView.setText(postFields[0]);
				likeCountView.setText(postFields[15]);
				dislikeCountView.setText(postFields[16]);
				dateView.setText(postFields[3]);
				// Caps typing so that prefix plus text fits in 160 characters. For example, a
				// four-letter author gives "@" + 4 + ": " = 7 characters, which leaves 153.
				int maxLength = 160 - mentionPrefix.length(); 
				commentEdit.setFilters(new InputFilter[] {
					   new InputFilter.LengthFilter(maxLength)});
				quoteView.setText("\"" + postFields[2] + "\"");
				// A reply shorter than 20 or 22 fields throws here; the catch then sets both views
				// to the defaults, even if the rank was already written.
				try {
					rankView.setText(postFields[19]);
					postCountView.setText(postFields[21]);
				} catch (Exception ex) { 
					rankView.setText("Newbie");
					postCountView.setText("1");
				}
				
				try {
					if (postFields[22].trim().equals(".")) {
						extraQuoteView.setVisibility(View.GONE);
					} else {
						extraQuoteView.setText("\"" + postFields[22] + "\"");
					}
				} catch (Exception ex) { extraQuoteView.setVisibility(View.GONE); }
				
				try {
					if (postFields[23].trim().equals(".")) {
						otherUserId = "0";
					} else {
						otherUserId = postFields[23];
					}
				} catch (Exception ex) { otherUserId = "0"; }
				
				// If any index up to 17 is missing, the read throws and the catch resets all four
				// shared ids to "0", even ones already assigned. Later posts then send "0".
				try {
					likeFlag = postFields[9];
					commentId = postFields[10];
					String photoURL = postFields[6];
					dislikeFlag = postFields[8];
					String voteCast = postFields[7];
					String dateSent = postFields[3];
					topId = postFields[12];
					String statFrnd = postFields[13];
					String onlnStat = postFields[17];
				} catch (Exception ex) {
					likeFlag = "0";
					commentId = "0";
					dislikeFlag = "0";
					topId = "0";
				}
				
				// Across both branches the like and dislike buttons are hidden exactly when
				// dislikeFlag is not "0", and the report button is hidden exactly when likeFlag is
				// not "0".
				try {
					if (likeFlag.compareTo("0") != 0) {
						if (!dislikeFlag.equals("0"))
							dislikeButton.setVisibility(View.GONE);
						if (!dislikeFlag.equals("0"))
							likeButton.setVisibility(View.GONE);
						
						reportButton.setVisibility(View.GONE);
					} else {
						if (!dislikeFlag.equals("0"))
							likeButton.setVisibility(View.GONE);
						if (!dislikeFlag.equals("0"))
							dislikeButton.setVisibility(View.GONE);
					}
				} catch (Exception ex) {																									
			    }
				
				try {
					// The avatar is always requested. The placeholder text textView107 is hidden
					// only when the URL is neither "." nor empty.
					avatarImage.loadImage(postFields[5], false);
					if (!postFields[5].equals(".") && !postFields[5].equals(""))
					((TextView) findViewById(R.id.textView107)).setVisibility(View.GONE);
					
					TextView titleText = ((TextView) findViewById(R.id.textView7));
					// A "." photo URL hides both the photo and its caption textView7 instead of
					// loading anything.
					if (!postFields[11].equalsIgnoreCase(".")) {
						photoImage.loadImage(postFields[11], false);
					} else {
						titleText.setVisibility(View.GONE);
						photoImage.setVisibility(View.GONE);
					}
				} catch (Exception ex) { }
			}
			// Runs for both the loaded and the failed case, so the overlay shown in onCreate is
			// always cleared.
			loadingLayout.setVisibility(View.GONE);
		}		 	
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    // Back is always consumed here. While a request is pending, a wait toast is shown instead
	    // of closing; other keys return false and are not handled by this method.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if (busy) {
	    		Toast.makeText(this, "harap tunggu sampai proses selesai", Toast.LENGTH_SHORT).show();
	    		return true;
	    	}
	        finish();
	        return true;
	    }
	    return false;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 ) {
			  Uri selectedImageUri = null;
		      if (data != null && resultCode == Activity.RESULT_OK)  {
		    	  selectedImageUri = data.getData();	    	  
		      }
		      if (selectedImageUri != null) {
		    	  // A content Uri is resolved to a file path through its DATA column; a file Uri
		    	  // gives its path directly. Any other scheme leaves imagePath with its previous
		    	  // value.
		    	  if (selectedImageUri.getScheme().toString().compareTo("content")==0) {        
		    		  Cursor cursor = getContentResolver().query(selectedImageUri, new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null);
		    		  if (!cursor.moveToFirst())  {
		    			  cursor.close();
		    		  } else {
		    			  imagePath = cursor.getString(0);
		    			  cursor.close(); 
		    		  }	    			   
		    	  } else if (selectedImageUri.getScheme().compareTo("file")==0) {	    		
		    		  imagePath = selectedImageUri.getEncodedSchemeSpecificPart();	    		 
		    	  }
		    	  String fileSTR = imagePath;
		    	  // The DATA column can be null, in which case the attachment is dropped and the
		    	  // method stops.
		    	  if (fileSTR == null) {
		    		  imagePath = "unknown";
		    		  Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
		    		  return;
		    	  }
		    	  orientation = readOrientation(imagePath);
		    	  		    	  		    	  
		    	  Matrix mat = new Matrix(); 
		    	  // EXIF values 3, 6 and 8 mean turn 180, 90 clockwise and 270 clockwise, with -90
		    	  // standing for 270. Any other value leaves the matrix as identity.
		    	  switch (Integer.parseInt(orientation)) {
		    	  case 3: 
		    		  mat.postRotate(180);
		    		  break;
		    	  case 6: 
		    		  mat.postRotate(90);
		    		  break;
		    	  case 8: 
		    		  mat.postRotate(-90);
		    		  break;
		    	  }
		    	  
		    	  // Decodes from the resolved file path rather than the Uri; a null result means
		    	  // the file could not be read as an image.
		    	  Bitmap pictureTaken = BitmapFactory.decodeFile(fileSTR);
		    	  if (pictureTaken == null) {
		    		  imagePath = "unknown";
		    		  Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
		    		  return;
		    	  }
		    	  
				  double origHeight = (double) pictureTaken.getHeight();
				  double origWidth = (double) pictureTaken.getWidth();
				  // Scales to exactly 1024 pixels wide while keeping the aspect ratio, enlarging
				  // smaller images too. For example, 3000x2000 gives a factor of 1024/3000 ≈
				  // 0.3413 and a height of (int)682.67 = 682.
				  double fixWidth = ((double) 1024d) / origWidth;
				  Bitmap resized = Bitmap.createScaledBitmap(pictureTaken, 1024, (int)(origHeight * fixWidth), true);
				  
		    	  // Rotation is applied after scaling, so for orientation 6 or 8 the result is 682
		    	  // wide and 1024 tall in the example above.
		    	  Bitmap rotated = Bitmap.createBitmap(resized ,0 , 0, resized .getWidth(), 
		    			  resized .getHeight(), mat, true);
		          File lePicture = new File(fileSTR);
		          long fileSizes = lePicture.length();
		          // The label shows the original file path, not the cached copy that will be
		          // uploaded.
		          fileNameView.setText(fileSTR);
				  try {
					  // The copy goes to the app cache, named by the current time in hex, as an
					  // 80-quality JPEG. imagePath is switched to it only after compress returns;
					  // if writing throws, imagePath keeps the original file path.
					  File rotatedFile = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
					  OutputStream outStream = new FileOutputStream(rotatedFile);
					  rotated.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
					  imagePath = rotatedFile.getAbsolutePath();
					  outStream.flush();
					  outStream.close();
				  } catch (Exception ex) {
					  ex.printStackTrace();
				  }
		    	  previewImage.setImageBitmap(rotated);  
		    }		    
		} else if (requestCode == 2) {
			// For a capture, the returned Intent is ignored and the picture is read from imageUri,
			// which has to be set before the camera is started.
			Uri capturedImage = null; 
			if (resultCode == Activity.RESULT_OK) {
				if (imageUri != null) {
					capturedImage = imageUri;
				}
			}
			
			if (capturedImage != null) {
				// Tells content observers that the captured image at this Uri has changed.
				getContentResolver().notifyChange(capturedImage, null); 
				ContentResolver cr = getContentResolver(); 
				Bitmap pictureTaken; 						 
				try {  
					// Any failure from here on, including loading this bitmap or the path query,
					// ends in the toast in the outer catch.
					pictureTaken = android.provider.MediaStore.Images.Media.getBitmap(cr, capturedImage); 					   

					if (capturedImage.getScheme().toString().compareTo("content")==0) {        
			    		  Cursor cursor = getContentResolver().query(capturedImage, new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null);
			    		  if (!cursor.moveToFirst())  {
			    			  cursor.close();
			    		  } else {
			    			  imagePath = cursor.getString(0);
			    			  cursor.close(); 
			    		  }	    			   
			    	  } else if (capturedImage.getScheme().compareTo("file")==0) {	    		
			    		  imagePath = capturedImage.getEncodedSchemeSpecificPart();	    		 
			    	  }					
					fileNameView.setText(imagePath);
					orientation = readOrientation(imagePath);
			    	
			    	Matrix mat = new Matrix(); 
			    	switch (Integer.parseInt(orientation)) {
			    	  case 3: 
			    		  mat.postRotate(180);
			    		  break;
			    	  case 6: 
			    		  mat.postRotate(90);
			    		  break;
			    	  case 8: 
			    		  mat.postRotate(-90);
			    		  break;
			    	}
			    	  
			    	double origHeight =  (double) pictureTaken.getHeight();
					double origWidth =    (double) pictureTaken.getWidth();
					double fixWidth =      ((double) 1024d) / origWidth;
					Bitmap resized = Bitmap.createScaledBitmap(pictureTaken, 1024, (int)(origHeight * fixWidth), true);
			    	  
			    	Bitmap rotated = Bitmap.createBitmap(resized ,0 , 0, resized .getWidth(), 
			    			    resized .getHeight(), mat, true);
				          
			    	// Unlike the picker branch, the preview is set before the cached JPEG is
			    	// written.
			    	previewImage.setImageBitmap(rotated);					     	          
			    	try {
			    		File rotatedFile = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
			    		OutputStream outStream = new FileOutputStream(rotatedFile);
			    		rotated.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
			    		imagePath = rotatedFile.getAbsolutePath();
			    		outStream.flush();
			    		outStream.close();
			    	} catch (Exception ex) {
			    		ex.printStackTrace();
			    	}

				} catch (Exception e) {	
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show(); 
				} 
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		try {
			finish();
		} catch (Exception ex) {
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sends every link a WebView would follow to an external viewer via ACTION_VIEW and returns
	 * true so the WebView itself does not load it. It starts that intent through hostActivity, so
	 * the field has to be assigned before any URL arrives.
	 */
	private class wvClient extends WebViewClient {
		DetailCommunity hostActivity;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			hostActivity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		}
	}
	/**
	 * The order matters: the theme is set before the layout is inflated, the extras are read
	 * before the request is sent, and the post request goes out before the views are looked up.
	 * getFirstCall writes to those views, so it relies on the reply being delivered after onCreate
	 * returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		setContentView(R.layout.detailcommunity);
		try {
			String theInput = common.cpgUrl + "bbappsa/?forgotpassword=|" + common.cpgUrl + "bbappsa/?viewlogin=";
			String[] authUrls = common.splitString(theInput, "|");
			String[] resetUrls = common.splitString(theInput, "|");
			
			Intent i = getIntent();
			i.getStringExtra("overrideURL");
			requestUrl = i.getStringExtra("requestURL");
			// intentLevel defaults to 1 and is also given to the template's navLevel.
			this.navLevel = intentLevel = i.getIntExtra("intentLevel", 1);
			// A missing extra becomes "" so the later comma splits have a string to work on.
			backGround = getIntent().getStringExtra("backGroup");
			if (backGround == null) 
				backGround = "";
			
		} catch (Exception ex) { }
		setupDrawer(savedInstanceState);
				
		// The calendar is fixed at creation time, so every date string built later uses this
		// moment.
		calendar = Calendar.getInstance();
		 calendar.get(Calendar.YEAR);
		 calendar.get(Calendar.MONTH);
		 calendar.get(Calendar.DAY_OF_MONTH);
		 // CookieSyncManager must be created before the CookieManager is used on older platform
		 // versions; cookies are then enabled for the app.
		 CookieSyncManager.createInstance(this);
		 cookieManager = CookieManager.getInstance();
		 cookieManager.setAcceptCookie(true);
		 pageDispatcher = new URLHTTPDispatcher();
		 // The last argument names getFirstCall as the handler for this reply, separate from
		 // HTTPRequestCallback, which handles posts.
		 pageDispatcher.sendRequest(this, DetailCommunity.this.getApplicationContext(),
        		 requestUrl, true, "/" +
  	            common.getDisplayWidth(DetailCommunity.this) + "x" + common.getDisplayHeight(DetailCommunity.this), "getFirstCall");		 			
		 
		 authorNameView = (TextView) findViewById(R.id.textView2);
		 quoteView      = (TextView) findViewById(R.id.textView5);
		 dateView       = (TextView) findViewById(R.id.textView8);
		 likeCountView  = (TextView) findViewById(R.id.textlike);
		 dislikeCountView  = (TextView) findViewById(R.id.textdislike);
		 rankView = (TextView) findViewById(R.id.textpangkat);
		 postCountView = (TextView) findViewById(R.id.texttottul);
		 extraQuoteView = (TextView) findViewById(R.id.textView21);
		 commentEdit = (EditText) findViewById(R.id.editText1);
		 avatarImage =  (NetImageView) findViewById(R.id.NetImageView1);
		 photoImage =  (NetImageView) findViewById(R.id.NetImageView2);
		 loadingLayout = ((FrameLayout) findViewById(R.id.indi_upload));
		 // The overlay stays visible until getFirstCall hides it.
		 loadingLayout.setVisibility(View.VISIBLE);
		 
		// With several entries, the entry at intentLevel - 2 is picked; for example level 3 gives
		// index 1. The next statement replaces that value with a fixed string.
		backGroupParts = common.splitString(backGround, ",");
		if (backGroupParts.length > 1) {
			headerText = backGroupParts[intentLevel - 2];
		} 
		
		headerText = "Versi App ini|1|bbappsa/?aboutz=|.|ic_1_17.png|res/st_about_cpg.png";
		
		menuParts = common.splitString(headerText, "|"); 							
		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		LayoutInflater menuInflater = LayoutInflater.from(getApplicationContext());
		
		LinearLayout specialScroll = (LinearLayout) findViewById(R.id.layoutHeader);				
		LayoutInflater xLayoutInflater = LayoutInflater.from(getApplicationContext());
		String bgString = "";
		headerText = "";
		backGroupParts = common.splitString(backGround, ",");
		// Adds one inflated header button per breadcrumb entry. bgString joins the labels with " >
		// " and bolds the last one; for example A,B,C gives "A > B > <b>C</b>".
		for (int lvl = 0; lvl < backGroupParts.length; lvl++) {
			menuParts = common.splitString(backGroupParts[lvl], "|");
			View headerBar2 = xLayoutInflater.inflate(R.layout.headerbutton2, null);
						
			bgString += lvl < backGroupParts.length - 1 ? menuParts[0] + " > " : "<" + "b" + ">" +  menuParts[0] + "</b>";
			TextView iHB2 = (TextView) headerBar2.findViewById(R.id.textHome);
			iHB2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {        			
		  			  // Home writes finishUntilLevel 1 to the cache, then calls onResume()
		  			  // directly rather than waiting for the lifecycle.
		  			  common.openCacheDatabase(getApplicationContext());
	 			  		common.saveCache("finishUntilLevel", String.valueOf(1), "0");
	 			  		common.closeCacheDatabase();
	 			  		onResume();
				}    			
	         });
			iHB2.setTextColor(android.graphics.Color.parseColor("#166665"));
			
			TextView iHB3 = (TextView) headerBar2.findViewById(R.id.textviewH);
			iHB3.setText(menuParts[0]);
			
			final int index = lvl;
			iHB3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {        			
		  			  common.openCacheDatabase(getApplicationContext());
	 			  		// The level written is intentLevel minus the number of entries after this
	 			  		// one. For example, with intentLevel 4 and three entries, tapping index 0
	 			  		// gives 4 - (3 - 1 - 0) = 2.
	 			  		common.saveCache("finishUntilLevel", String.valueOf((intentLevel - (backGroupParts.length - 1 - index))), "0");
	 			  		common.closeCacheDatabase();
	 			  		onResume();
				}    			
	         });
			iHB3.setTextColor(android.graphics.Color.parseColor("#166665"));
			ImageView tmpImageView = null;
		    if (lvl > backGroupParts.length - 1  ) {
		    	tmpImageView = ((ImageView) headerBar2.findViewById(R.id.triangleIndi));
		    	tmpImageView.setVisibility(View.INVISIBLE);
			}
		    // Only the first header button keeps its Home label.
		    if (lvl > 0) {
		    	iHB2.setVisibility(View.GONE);
			}
		    
			specialScroll.addView(headerBar2);
			// After the last crumb, a 10dp spacer is added so the final label does not touch the
			// edge.
			if (lvl == backGroupParts.length - 1) {
				Space spcLeft = new Space(getApplicationContext());
  			  	RelativeLayout.LayoutParams spcLeftParam = new RelativeLayout.LayoutParams(common.dpToPx(getApplicationContext(), 10),
  			  		      RelativeLayout.LayoutParams.WRAP_CONTENT);  			  	
  			  	spcLeft.setLayoutParams(spcLeftParam);
  			  	specialScroll.addView(spcLeft);				 
			}
		}
		
		// The scroll is delayed 500 ms so the inflated crumbs have been laid out before the header
		// scrolls right to show the newest one.
		final HorizontalScrollView spScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);
		Handler postHandler = new Handler();
	      postHandler.postDelayed(new Runnable() {
	          @Override
	          public void run() {
	        	  spScroll.smoothScrollTo((int) spScroll.getRight(), 0);
	          }
	      }, 500L);
	      
	   
	      headerText = "<small>Kategori Produk :</small>";
	      LinearLayout customButton00 = (LinearLayout) findViewById(R.id.customButton00);
			TextView buttonText00 = (TextView) findViewById(R.id.TextView01);
			final float scale00 = getApplicationContext().getResources().getDisplayMetrics().density;
			LinearLayout.LayoutParams params00 = ((LinearLayout.LayoutParams) buttonText00.getLayoutParams());
			// Margins are given in dp and converted with the screen density; for example, at
			// density 2.0 the 5 and 4 become 10 and 8 pixels.
			params00.setMargins((int) (5 * scale00), (int) (4 * scale00), (int) (0 * scale00), 0);
			// Reads field 11 of whichever menuParts was split last, which is the final breadcrumb
			// entry when backGroup has entries.
			buttonText00.setText(menuParts[11]);
			ImageView imageViewIndihme = (ImageView) findViewById(R.id.imageViewindihme);
			imageViewIndihme.setVisibility(View.VISIBLE);
	    	LinearLayout.LayoutParams sParam2a = (LinearLayout.LayoutParams) imageViewIndihme.getLayoutParams();
			float scale2a = getApplicationContext().getResources().getDisplayMetrics().density;
			sParam2a.setMargins((int) (0 * scale2a), (int) (1 * scale2a), (int) (0 * scale2a), 0);
	    	imageViewIndihme.setLayoutParams(sParam2a);
						
			customButton00.setTag(headerText);
			customButton00.setOnClickListener(this);
					
		 // When logged in, opens MainActivity listing this author's posts by otherUserId and
		 // appends a "label|7|url|." entry to the breadcrumb. Otherwise it goes to LoginForm with
		 // request code 102.
		 viewPostButton = (ImageView) findViewById(R.id.viewtulisan);
		 viewPostButton.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {		
             	  common.openCacheDatabase(getApplicationContext());
       			  	// Only the cached value "1" counts as logged in; any other value sends the
       			  	// user to LoginForm.
       			  	String islogin = common.getCacheValue("islogin").value;
       			  	common.closeCacheDatabase();
       			  	if (islogin.compareTo("1")!=0) {
       			  		Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
       			  		Intent i = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
       			  		i.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
       	       	     		  i.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
       	       	     		  i.putExtra("intentLevel", intentLevel + 1);
       		    	     		  i.putExtra("backGroup", backGround);		    	     		
       		    	     		  startActivityForResult(i, 102);
       			  	} else {
	               	   String headerBar = "Daftar Tulisan " + authorName + " " 
	            			   +  "|7|bbappsa/?viewcomment=&u_oth_id=" + otherUserId
	            			   +  "|.";					   
	            	   Intent i = new Intent(getBaseContext(), MainActivity.class);
	       	     		  i.putExtra("overrideURL", common.cpgUrl + "bbappsa/?viewcomment=&u_oth_id=" + otherUserId);
	       	     		  i.putExtra("intentLevel", intentLevel + 1);
		    	     		  i.putExtra("backGroup", backGround + "," + headerBar);		    	     		
		    	     		  startActivity(i);
       			  	}			  	
                 
               }
         });
		 
		 // Same login gate as viewPostButton; when logged in it opens the like confirmation.
		 likeButton = (ImageView) findViewById(R.id.button2);
		 likeButton.setOnClickListener(new OnClickListener() {
	               @Override
	               public void onClick(View v) {		
	             	  common.openCacheDatabase(getApplicationContext());
	       			  	String islogin = common.getCacheValue("islogin").value;
	       			  	common.closeCacheDatabase();
	       			  	if (islogin.compareTo("1")!=0) {
	       			  		Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
	       			  		Intent i = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
	       			  		i.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
	       	       	     		  i.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
	       	       	     		  i.putExtra("intentLevel", intentLevel + 1);
	       		    	     		  i.putExtra("backGroup", backGround);		    	     		
	       		    	     		  startActivityForResult(i, 102);
	       			  	} else {
	       			  	  showLikeDialog();  
	       			  	}			  	
	                 
	               }
	         });
		 
		 // Same login gate; when logged in it opens the dislike confirmation.
		 dislikeButton = (ImageView) findViewById(R.id.button3);
		 dislikeButton.setOnClickListener(new OnClickListener() {
	               @Override
	               public void onClick(View v) {		
	             	  common.openCacheDatabase(getApplicationContext());
	       			  	String islogin = common.getCacheValue("islogin").value;
	       			  	common.closeCacheDatabase();
	       			  	if (islogin.compareTo("1")!=0) {
	       			  		Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
	       			  		Intent i = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
	       			  		i.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
	       	       	     		  i.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
	       	       	     		  i.putExtra("intentLevel", intentLevel + 1);
	       		    	     	  i.putExtra("backGroup", backGround);		    	     		
	       		    	     	  startActivityForResult(i, 102);
	       			  	} else {
	       			  		showDislikeDialog();
	       			  	}			  	
	                 
	               }
	         });
		 
		// Same login gate; when logged in it opens the report confirmation.
		reportButton = (ImageView) findViewById(R.id.button4);
		 reportButton.setOnClickListener(new OnClickListener() {
	               @Override
	               public void onClick(View v) {		
	             	  common.openCacheDatabase(getApplicationContext());
	       			  	String islogin = common.getCacheValue("islogin").value;
	       			  	common.closeCacheDatabase();
	       			  	if (islogin.compareTo("1")!=0) {
	       			  		Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
	       			  		Intent i = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
	       			  		i.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
	       	       	     		  i.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
	       	       	     		  i.putExtra("intentLevel", intentLevel + 1);
	       		    	     		  i.putExtra("backGroup", backGround);		    	     		
	       		    	     		  startActivityForResult(i, 102);
	       			  	} else {
	       			  	  showReportDialog();  
	       			  	}			  	
	                 
	               }
	         });
		 
		 termsView  = (TextView) findViewById(R.id.syaratKetentuan2);
		 termsView.setOnClickListener(new OnClickListener() {
	         @Override
	         public void onClick(View v) {
	         	// Opens the terms page in an external viewer.
	         	startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(common.cpgUrl + "bbappsA/bbterms.cfm")));		            	 
	         }
	     });
		 
		 commentEdit.setHint("isi komentar Anda disini");
		 // This styled hint replaces the plain one set just above.
		 commentEdit.setHint(Html.fromHtml("<font color='#CACACA'><small><i>isi komentar Anda disini</i></small></font> "));
		 sendButton = (ImageView) findViewById(R.id.button1);
         sendButton.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {		
             	  common.openCacheDatabase(getApplicationContext());
       			  	String islogin = common.getCacheValue("islogin").value;
       			  	common.closeCacheDatabase();
       			  	if (islogin.compareTo("1")!=0) {
       			  		Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
       			  		Intent i = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
       			  		i.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
       	       	     		  i.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
       	       	     		  i.putExtra("intentLevel", intentLevel + 1);
       		    	     		  i.putExtra("backGroup", backGround);		    	     		
       		    	     		  startActivityForResult(i, 102);
       			  	} else {
       			  	  // Two checks can both fail, and their messages are joined without a
       			  	  // separator. The empty check trims the text, but the length check and the
       			  	  // posted text use it untrimmed. For example, a 7-character prefix plus 154
       			  	  // characters gives 161, which is over 160 and rejected.
       			  	  String finalMessage = "";
		   		      boolean hasError = false;
		   		      String namaQuote = commentEdit.getText().toString().trim();
		   		      if (namaQuote.equals("")) {
			   			  hasError = true;
			   			  finalMessage += "";
			   			  finalMessage += "Harap lengkapi Quote anda.";		   		     
		   		      }
		   		      
		   		     String finalComment = commentEdit.getText().toString();
		   		     int finLength = finalComment.length();
		   		     int mentionLength = mentionPrefix.length();
		   		     if (finLength + mentionLength > 160) {
		   		    	hasError = true;
		   		    	finalMessage += "Komentar tidak boleh lebih besar dari 160";
		   		     }
		   		      if (hasError) {
		   		    	Toast.makeText(getApplicationContext(), finalMessage, Toast.LENGTH_LONG).show();
		   		      } else {
			   		    	postComment();
		   		      }   
       			  	}			  	
                 
               }
         });
	 }
}
