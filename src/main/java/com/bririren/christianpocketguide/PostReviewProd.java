/*
 * Runs the screen where a user writes a review for one product. onCreate reads the navigation
 * level, breadcrumb trail and product id from the launching intent, builds a breadcrumb header,
 * prefills name and email from the local cache and wires the submit button. Submitting validates
 * the form, and submitReview posts URL-encoded fields through PostURLHTTPDispatcher.
 * HTTPRequestCallback decodes the Base64 reply, shows it in a dialog and closes the screen once
 * the status starts with OK. onActivityResult handles three image request codes: codes 1 and 2
 * rotate by EXIF orientation and scale, and all three write a JPEG copy to the cache directory.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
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
import android.text.Html;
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
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Acts as its own click listener for the header category button, and its onClick expects the
 * clicked view's tag to be a String array.
 */
public class PostReviewProd  extends ActivityTemplate implements OnClickListener {

	/**
	 * Replaced on every submit, and dropped in onKeyDown when back is pressed while requestPending
	 * is set.
	 */
	private PostURLHTTPDispatcher dispatcher;
	private CommonLibrary commonLib = new CommonLibrary();

	EditText nameField, emailField, titleField, commentField;
	RatingBar ratingBar;
	ImageView photoView;
	ImageView submitButton;
	
	FrameLayout uploadIndicator;
	
	/**
	 * Starts as the placeholder "unknown". After a pick it holds the path of the cached JPEG copy,
	 * and it is the fallback path when a returned URI is neither content nor file.
	 */
	String imagePath="unknown";
	TextView pathView;
	Uri imageUri;
	/**
	 * EXIF orientation tag as text, as returned by readOrientation; "0" means no rotation is
	 * applied.
	 */
	String orientation ="0";
	 private CookieManager cookieManager; 
	 
	 /**
	  * Cleared when a review is sent and when a reply arrives; onKeyDown reads it on back.
	  */
	 boolean requestPending=false;
	 ExifInterface exifInterface;

	 /**
	  * Set only when a reply's status starts with OK, just before the activity finishes.
	  */
	 boolean reviewPosted;
	/**
	 * Builds the whole form in one pass. The intent extras must be read before the breadcrumb code
	 * that splits backGroupBase, and the cookie sync manager must be created before onPause or
	 * onResume run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // The theme is applied after super.onCreate but before setContentView, so the inflated
		 // layout picks it up.
		 this.setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
			// Any exception while reading the extras is swallowed, leaving navLevel, backGroupBase
			// and productId at their earlier values.
			try {

				String backGroup = commonLib.cpgUrl
						+ "bbappsa/?login=|" + commonLib.cpgUrl
						+ "bbappsa/?viewprofile=";
				String[] backGroupArr = commonLib.splitString(backGroup, "|");
				String[] backGroupborArrbor = commonLib.splitString(backGroup,
						"|");

				Intent intent = getIntent();

				String myOverUrl_ = intent.getStringExtra("overrideURL");
				String myReqUrl = intent.getStringExtra("requestURL");
				navLevel = navLevel = intent.getIntExtra("intentLevel", 1);
				backGroupBase = intent.getStringExtra("backGroup");
				productId = intent.getStringExtra("idprodz");
				

				// An absent backGroup extra becomes an empty string, so the split below always
				// gets a string.
				if (backGroupBase == null) {
					backGroupBase = "";
				}
			} catch (Exception e) {
			}

			setContentView(R.layout.postreviewprod);

			// CookieSyncManager.getInstance in onPause and onResume throws unless createInstance
			// has run first, so this must stay ahead of either lifecycle call.
			CookieSyncManager.createInstance(this);

			setupDrawer(savedInstanceState);

			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			// headerParts first holds this six-part header, and the breadcrumb loops below
			// overwrite it with each split entry.
			headerText = "Login|1|bbappsa/?cpgcom=|.|ic_1_04.png|res/st_komunitas_cpg.png";
			headerParts = commonLib.splitString(headerText, "|");

			profileText = "Profil Saya|7|bbappsa/?viewprofile=|.";
			String[] profileParts = commonLib.splitString(profileText, "|");

			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
			LayoutInflater lif = LayoutInflater
					.from(getApplicationContext());

			LinearLayout headerLayout2 = (LinearLayout) findViewById(R.id.layoutHeader);
			LayoutInflater headLayIn = LayoutInflater
					.from(getApplicationContext());

			headerText = "";

			// header dibuat...
			String[] currBackGroup = commonLib.splitString(backGroupBase,
					"{,,,}");

			// The trail is split on "{,,,}" into entries and each entry on "{|||}", with part 0 as
			// the label. With four or more entries every crumb gets a click handler, but only
			// indexes 0 to 3 are added to the header, and the last entry is labelled "Berikan
			// Review".
			if (currBackGroup.length >= 4) {
				String tzText = "";
				for (int i = 0; i < currBackGroup.length; i++) {
					headerParts = commonLib.splitString(currBackGroup[i],
							"{|||}");
					View headV = headLayIn.inflate(R.layout.headerbutton2, null);
					tzText += (i < currBackGroup.length ? headerParts[0]
							+ " > " : "<b>" + headerParts[0] + "</b>");

					TextView mTextH2 = (TextView) headV
							.findViewById(R.id.textHome);
					mTextH2.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							commonLib.openCacheDatabase(getApplicationContext());
							// The home link always asks to unwind to level 1.
							commonLib
									.saveCache("finishUntilLevel", "1", "0");
							commonLib.closeCacheDatabase();
							onResume();
						}
					});
					mTextH2.setTextColor(Color.parseColor("#166665"));

					TextView mText2 = (TextView) headV.findViewById(R.id.textviewH);
					if (i == currBackGroup.length - 1) {
						mText2.setText("Berikan Review");

					} else {
						mText2.setText(headerParts[0]);
					}

					final int b = i;
					mText2.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							commonLib.openCacheDatabase(getApplicationContext());
							// Unwinds to a level counted back from navLevel by the crumb's
							// distance from the end. With navLevel 6, four crumbs and b = 1, the
							// saved value is 6 - (4 - 1) = 3.
							commonLib.saveCache("finishUntilLevel",
									String.valueOf(navLevel - (currBackGroup.length - b)),
									"0");
							commonLib.closeCacheDatabase();
							onResume();
						}
					});
					mText2.setTextColor(Color.parseColor("#166665"));

					if (i > currBackGroup.length) {
						ImageView imIn2 = (ImageView) headV
								.findViewById(R.id.triangleIndi);
						imIn2.setVisibility(View.INVISIBLE);
					}

					// Only the first crumb keeps its home link, and later crumbs hide it so the
					// home entry shows once.
					if (i > 0) {
						TextView mText00 = (TextView) headV
								.findViewById(R.id.textHome);
						mText00.setVisibility(View.GONE);
					}

					// Crumbs past index 3 are built but never added, which caps this header at
					// four crumbs.
					if (i < 4) {
						headerLayout2.addView(headV);

					}

					if (i == currBackGroup.length) {

						Space lp = new Space(getApplicationContext());
						lp.setLayoutParams(new ActionBar.LayoutParams(
								commonLib.dpToPx(getApplicationContext(), 10),
								ActionBar.LayoutParams.WRAP_CONTENT));
						headerLayout2.addView(lp);

					}

				}

			} else {
				// With fewer than four entries, index 1 is the crumb labelled "Berikan Review".
				// Any entry whose label contains "<font" is left without text, gets no click
				// handler and is not added.
				String tzText = "";
				for (int i = 0; i < currBackGroup.length; i++) {
					headerParts = commonLib.splitString(currBackGroup[i],
							"{|||}");
					View headV = headLayIn.inflate(R.layout.headerbutton2, null);
					tzText += (i < currBackGroup.length ? headerParts[0]
							+ " > " : "<b>" + headerParts[0] + "</b>");

					TextView mTextH2 = (TextView) headV
							.findViewById(R.id.textHome);
					mTextH2.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							commonLib.openCacheDatabase(getApplicationContext());
							commonLib
									.saveCache("finishUntilLevel", "1", "0");
							commonLib.closeCacheDatabase();
							onResume();
						}
					});

					TextView mText2 = (TextView) headV.findViewById(R.id.textviewH);
					if (i == 1) {
						mText2.setText("Berikan Review");

					} else {
						if (headerParts[0].contains("<font")) {

						} else {
							mText2.setText(headerParts[0]);
						}

					}

					if (headerParts[0].contains("<font")) {

					} else {
						final int b = i;
						mText2.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								commonLib.openCacheDatabase(getApplicationContext());
								// Here the offset uses b + 1. With navLevel 3, two crumbs and b =
								// 0, the saved value is 3 - (2 - 1) = 2.
								commonLib.saveCache(
										"finishUntilLevel",
										String.valueOf(navLevel
												- (currBackGroup.length - (b + 1))),
										"0");
								commonLib.closeCacheDatabase();
								onResume();
							}
						});
					}

					if (headerParts[0].contains("<font")) {

					} else {
						if (i > currBackGroup.length) {
							ImageView imIn2 = (ImageView) headV
									.findViewById(R.id.triangleIndi);
							imIn2.setVisibility(View.INVISIBLE);
						}

						if (i > 0) {
							TextView mText00 = (TextView) headV
									.findViewById(R.id.textHome);
							mText00.setVisibility(View.GONE);
						}

						headerLayout2.addView(headV);

						if (i == currBackGroup.length) {

							Space lp = new Space(getApplicationContext());
							lp.setLayoutParams(new ActionBar.LayoutParams(
									commonLib.dpToPx(getApplicationContext(),
											10),
									ActionBar.LayoutParams.WRAP_CONTENT));
							headerLayout2.addView(lp);

						}
					}

				}

			}
			final HorizontalScrollView scrollHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// The scroll is posted 500 ms later so the crumbs added above are laid out before the
			// header scrolls toward its right end, keeping the newest crumb in view.
			Handler handler001 = new Handler();
			handler001.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollHeader.smoothScrollTo(scrollHeader.getRight(), 0);

				}
			}, 500);
			
			headerText = "<small>Kategori Produk :</small>";

			LinearLayout customButtonLayout = (LinearLayout) findViewById(R.id.customButton00);

			// headerParts now holds whichever array was split last: the final breadcrumb entry
			// when a loop ran, otherwise the Login header parts.
			TextView textViewzz = ((TextView) this
					.findViewById(R.id.TextView01));
			textViewzz.setText(headerParts[0]);

			// When part 0 is "1", part 4 names an image file, and the text before its first dot is
			// looked up as a drawable resource; for example, "ic_1_04.png" gives "ic_1_04".
			if (headerParts[0].equalsIgnoreCase("1")) {
				ImageView ivButtin = (ImageView) findViewById(R.id.imageView2hme);
				String[] chosz = commonLib.splitString(headerParts[4],
						".");

				int pngId = getResources().getIdentifier(chosz[0],
						"drawable", getPackageName());
				ivButtin.setImageDrawable(getResources().getDrawable(pngId));

				ImageView ivTri = (ImageView) findViewById(R.id.imageViewindihme);
				ivTri.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) ivTri
						.getLayoutParams();
				ivTri.setLayoutParams(param4);

				LinearLayout.LayoutParams imParams = (LinearLayout.LayoutParams) ivButtin
						.getLayoutParams();
				ivButtin.setLayoutParams(imParams);

				// Margins are converted from dp by screen density, so at density 2.0 the icon gets
				// 2 px on the left and 10 px on the right.
				int dimensi = 5;
				int dimensiRight = 1;
				float scale = getApplicationContext().getResources()
						.getDisplayMetrics().density;
				int dpLeft = (int) (dimensiRight * scale);
				int dpUp = 0;
				int dpRight = (int) (dimensi * scale);
				int dpBottom = 0;

				imParams.setMargins(dpLeft, dpUp, dpRight, dpBottom);

			}

			// The tag carries headerParts to onClick, which reads part 2 from it.
			customButtonLayout.setTag(headerParts);
			customButtonLayout.setOnClickListener(this);

			nameField = (EditText)this.findViewById(R.id.namaText);
			emailField = (EditText)this.findViewById(R.id.emailText);
			titleField = (EditText)this.findViewById(R.id.titlezText);
			commentField = (EditText)this.findViewById(R.id.commentText);
			ratingBar = (RatingBar)this.findViewById(R.id.seekBar1);
			submitButton = (ImageView)this.findViewById(R.id.submitForm);
			
			// Cached email and user name prefill the form, and both reads happen inside one
			// open/close pair of the cache database.
			commonLib.openCacheDatabase(getApplicationContext());
			String tz = commonLib.getCacheValue("email").value;
			String userzzId = commonLib.getCacheValue("namauser").value;
			commonLib.closeCacheDatabase();
			
			
			// An empty value or the "_NULL_" marker counts as no cached email, and the field gets
			// a grey hint instead.
			if(!tz.equals("") && !tz.equals("_NULL_")){
				
			   emailField.setText(tz);
			}
			else{
			String emailHint = "isi e-Mail Anda disini" ;
			emailField.setHint(Html.fromHtml("<font color='#CACACA'><small><i>"+emailHint+"</i></small></font> "));
			}
			
				// For the name, "." and "bb" are also treated as no value.
				if(!userzzId.equals("") && !userzzId.equals("_NULL_") && !userzzId.equals(".") && !userzzId.equals("bb")){
					
					nameField.setText(userzzId);
				}
				else{
				String namaHint = "isi nama Anda disini" ;
				nameField.setHint(Html.fromHtml("<font color='#CACACA'><small><i>"+namaHint+"</i></small></font> "));
				}
			 
			 String titleHint = "isi Judul review Anda disini" ;
			titleField.setHint(Html.fromHtml("<font color='#CACACA'><small><i>"+titleHint+"</i></small></font> "));
            String commentHint = "isi Komentar Anda disini" ;
            commentField.setHint(Html.fromHtml("<font color='#CACACA'><small><i>"+commentHint+"</i></small></font> "));
			
            uploadIndicator = (FrameLayout)this.findViewById(R.id.indi_upload);
            uploadIndicator.setVisibility(View.GONE);
            // The empty listener makes the overlay consume taps, so while it is visible touches do
            // not reach the form beneath it.
            uploadIndicator.setOnClickListener(new OnClickListener() {
					
				@Override
				public void onClick(View v) {

				}
			});
            
            
            
			submitButton.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					
					// The checks run in order and each failure overwrites erz, so only the last
					// failing check is shown. With both name and comment empty, the toast reads
					// "silakan isi Nama Anda".
					String erz = "";
					int flag = 0;
					if(commentField.getText().toString().trim().equals("")){ erz="silakan isi Review Anda "; flag=1;}
					if(emailField.getText().toString().trim().equals("")
							|| !emailField.getText().toString().trim().contains("@")
							|| !emailField.getText().toString().trim().contains(".")
							){ erz="silakan isi e-Mail Anda dengan format yang benar\n contoh : nama@perusahaan.com"; flag=1;}
					if(emailField.getText().toString().trim().equals("")){ erz="silakan isi e-Mail Anda"; flag=1;}
					if(nameField.getText().toString().trim().equals("")){ erz="silakan isi Nama Anda"; flag=1;}
					
					if(flag != 0)
					Toast.makeText(getApplicationContext(), erz, Toast.LENGTH_LONG).show();
					else{
				
				// The trimmed email is cached under its own key before sending, while the request
				// itself carries the untrimmed field text.
				commonLib.openCacheDatabase(getApplicationContext());
				commonLib.saveCache("emailusrcomtz",emailField.getText().toString().trim() ,"0");
				commonLib.closeCacheDatabase();
				
					submitReview();
					}
				}
			});
		
	}
	

	/**
	 * Sends the review as one body string of "field=name=value" pairs joined by "<^>", each value
	 * URL-encoded with the platform default charset by the one-argument URLEncoder.encode.
	 * submit_upload is always 0, so no image goes with it. A rating of 4 stars goes as "4.0", and
	 * the display size goes along as a string such as "/1080x1920".
	 */
	public void submitReview(){
		requestPending = false;
		dispatcher = new PostURLHTTPDispatcher();
				dispatcher.sendWithExtraData(
						this,
						getApplicationContext(),

						commonLib.cpgUrl
								+ "bbappsa/?insnewsrevz=",
						
						
						"field=rComment="+URLEncoder.encode(commentField.getText().toString())+
						"<^>field=rEmail_usr_post="+URLEncoder.encode(emailField.getText().toString())+
						"<^>field=rNameUser="+URLEncoder.encode(nameField.getText().toString())+
						"<^>field=rtitlerevz="+URLEncoder.encode(titleField.getText().toString())+
						"<^>field=rvalRating="+URLEncoder.encode(String.valueOf(ratingBar.getRating()))+
						"<^>field=ProdRevzid="+URLEncoder.encode(productId.toString())+	
						"<^>field=submit_upload="+ "0",
					
						true, "/"+commonLib.getDisplayWidth(this)+"x"+commonLib.getDisplayHeight(this));

	
	}

	/**
	 * Handles a server reply. A request URL containing "?logout=" means a logout: every profile
	 * key in the cache is blanked, finishUntilLevel is set to 1 and a confirmation dialog is
	 * shown. Any other reply is Base64 text split on "|", with the status in part 0 and the
	 * message in part 1, so "OK|..." shows the message and finishes on dismissal, while other
	 * statuses leave the form open.
	 */
	@Override
	public void HTTPRequestCallback(String result, String overrideURL,
			String reqURL) {

		final String strLog = "?logout=";
		String strResult = reqURL;

		boolean containsLog = strResult.contains(strLog);

		
		requestPending = false;
		
		String message = "";
		AlertDialog.Builder builder;
		if (containsLog) {

				// Blank strings replace each stored value, so the prefill checks in onCreate treat
				// the name and email as absent afterwards.
				commonLib.openCacheDatabase(this.getApplicationContext());

					commonLib.saveCache("islogin", "", "0");
					commonLib.saveCache("userid", "", "0");
					commonLib.saveCache("namauser", "", "0");
					commonLib.saveCache("membersince", "", "0");
					commonLib.saveCache("email", "", "0");
					commonLib.saveCache("phonenumber", "", "0");
					commonLib.saveCache("datebirth", "", "0");
					commonLib.saveCache("monthbirth", "", "0");
					commonLib.saveCache("yearbirth", "", "0");
					commonLib.saveCache("thumbads", "", "0");
					commonLib.saveCache("statprofz", "", "0");

					commonLib.saveCache("dcoin", "", "0");

					commonLib.closeCacheDatabase();
					// finishUntilLevel is written in a second open/close pair after the profile
					// keys.
					commonLib.openCacheDatabase(this.getApplicationContext());
					commonLib.saveCache("finishUntilLevel", "1", "0");
					commonLib.closeCacheDatabase();

					this.onResume();
          	 drawerAdapter.notifyDataSetChanged();

				String strOutLog = new String(Base64.decode(result, 0));

				message = "Berhasil Logout";
				builder = new AlertDialog.Builder(this)
						.setTitle(R.string.app_name)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										onResume();

									}
								});

		} else {

				// Base64 flag 0 is DEFAULT. The decoded text needs at least two "|"-separated
				// parts, or reading parts[1] throws.
				String strOut = new String(
						Base64.decode(result, 0));
				String[] parts = commonLib.splitString(strOut, "|");

				message = parts[1];
				
				
				builder = new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(message.trim())
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

								// Only a status that begins with "OK" after trimming, such as " OK
								// " or "OK_SAVED", closes the screen.
								if (parts[0].trim().startsWith("OK")){
									reviewPosted=true;
									finish();
								}
								
							}
						});
			}
			// The dialog cannot be cancelled by back or outside taps, so the user leaves it
			// through the OK button.
			builder.setCancelable(false);
			builder.create().show();

			
			// The upload overlay is hidden after every reply, whether logout, success or failure.
			uploadIndicator.setVisibility(View.GONE);

	}


	
    /**
     * Dispatches on request code: 1 takes a picked URI, 2 reads the picture behind imageUri, and 3
     * streams the returned URI's data.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode== 1){
    		// A cancelled pick or missing data leaves returnUri null, and nothing changes.
    		Uri returnUri = null;
    		if (data != null && resultCode == Activity.RESULT_OK) {
    			returnUri = data.getData();
    		}
    		if (returnUri != null)                
    		{

							    			// A content URI is resolved to a file path through the
							    			// MediaStore DATA column, and a file URI uses its
							    			// scheme-specific part. Any other scheme keeps the
							    			// previous imagePath.
							    			String selectedImagePath=imagePath;
							                if(returnUri.getScheme().toString().compareTo("content")==0)
							                  {
												Cursor cursor = getContentResolver().query(returnUri,new String[]{ android.provider.MediaStore.Images.ImageColumns.DATA },null,null,null);
							        	       if (cursor.moveToFirst()) 
							                     {
							                       selectedImagePath = cursor.getString(0);
							                       cursor.close();
							                     }
							                   }
							                else
							                if(returnUri.getScheme().compareTo("file")==0)
							                {
							                	selectedImagePath =returnUri.getEncodedSchemeSpecificPart();
							                }
							                
							                imagePath = selectedImagePath;
							                orientation = readOrientation(selectedImagePath);
							                
							                Bitmap bitmapzz;

							                Matrix matrix = new Matrix();
								            	// EXIF value 3 is corrected by 180 degrees, 6 by 90
								            	// and 8 by -90. The value 1 and every other value
								            	// leave the matrix as identity.
								            	switch (Integer.parseInt(orientation)) {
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
							                        bitmapzz = BitmapFactory.decodeFile(selectedImagePath);
							                        
							                        
							                        // Width is forced to 1024 and height keeps the
							                        // aspect ratio, so a 4000 x 3000 photo gives
							                        // 1024/4000 = 0.256 and a height of 768. Smaller
							                        // images are scaled up the same way.
							                        double proporsi = (1024f/(double)bitmapzz.getWidth());
													int toHeight = (int) ((double)bitmapzz.getHeight() * proporsi);
													
													Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmapzz, 1024, toHeight, true);
							                        
							                        // Rotation is applied after scaling, so with
							                        // orientation 6 the 1024 x 768 bitmap becomes 768 x
							                        // 1024.
							                        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap2, 0, 0,bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);

							                File imageFile = new File(selectedImagePath);
												long fileSize = imageFile.length(); // return size in byte...
												
												pathView.setText(selectedImagePath);
												
												
												
												try {
											           
											           
													// Each pick gets its own cache file named by the
													// current time in hex, written as JPEG at quality
													// 80. imagePath then points at this copy instead of
													// the original.
													File createdFile = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
											           OutputStream os = new FileOutputStream(createdFile);
											           
											           resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
											           
											           imagePath = createdFile.getAbsolutePath();

											           os.flush();
											           os.close();
											           
												       } catch (Exception e) {
												           e.printStackTrace();
												       }

							                
							                photoView.setImageBitmap(resizedBitmap);
        
    			
    		}
    	}
    	else
    if(requestCode == 2) {
		
		if (resultCode == Activity.RESULT_OK) {

			// With a null imageUri the result is ignored.
			if(imageUri != null){
	    	       // notifyChange tells observers of the URI that its content changed before the
	    	       // bitmap is loaded from it.
	    	       getContentResolver().notifyChange(imageUri, null);
	    	       ContentResolver cr = getContentResolver();
	    	       Bitmap bitmap;
	    	       try {
	    	    	    bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, imageUri);
	    				String selectedImagePath=imagePath;
	    			        	  if(imageUri.getScheme().toString().compareTo("content")==0)
	    	                  {
	    					Cursor cursor = getContentResolver().query(imageUri,new String[]{ android.provider.MediaStore.Images.ImageColumns.DATA },null,null,null);
	    	        	          if (cursor.moveToFirst()) 
	    	                     {
	    	                         selectedImagePath = cursor.getString(0);
	    	                       cursor.close();
	    	                     }
	    	                   }
	    	                else
	    	                if(imageUri.getScheme().compareTo("file")==0)
	    	                {
	    	                	selectedImagePath =imageUri.getEncodedSchemeSpecificPart();
	    	                }
	    	                
	    		    	                imagePath = selectedImagePath;
								        pathView.setText(imagePath);

					                
	    	                orientation = readOrientation(selectedImagePath);

			            
				            Matrix matrix = new Matrix();
	            	switch (Integer.parseInt(orientation)) {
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
								
						
	    	       // Uses the same 1024-wide scaling and EXIF rotation as request code 1, but the
	    	       // rotated bitmap is shown before the cached copy is written.
	    	       double proporsi = (1024f/(double)bitmap.getWidth());
	double toHeight = (double)bitmap.getHeight() * proporsi;

	Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 1024, (int)toHeight, true);


	Bitmap bitmap3 = Bitmap.createBitmap(bitmap2, 0, 0,
			bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);

	    	       photoView.setImageBitmap(bitmap3);
	    	       
	    	       
	    	       try {
	    	           
	    	           
				File createdFile = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
	    	           OutputStream os = new FileOutputStream(createdFile);
	    	           
	    	           bitmap3.compress(Bitmap.CompressFormat.JPEG, 80, os);
	    	           imagePath = createdFile.getAbsolutePath();

	    	           os.flush();
	    	           os.close();
	    	           
	    	       } catch (Exception e) {
	    	           e.printStackTrace();
	    	       }
	    	   
	    	   } catch (Exception e) {
				// Any failure while loading the bitmap or resolving its path ends in a short
				// toast, and the earlier image stays in place.
				Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
			}
			
    	
			}
		}
	}
	else
	if(requestCode== 3){
		// The stream is re-encoded as JPEG at quality 40 into the fixed file cam.jpg, so each pick
		// overwrites the last. The file is decoded again for display and its orientation is read
		// from the new copy, and no scaling or rotation is applied for this code.
		if (resultCode == Activity.RESULT_OK) {
		String fNamez ="";
		InputStream is;
		try {
			Uri sel = data.getData();
			is = getContentResolver().openInputStream(sel);
			 Bitmap bmp=BitmapFactory.decodeStream(is);
			 ByteArrayOutputStream baos = new ByteArrayOutputStream();
			 bmp.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			 File createdFile = new File(getCacheDir(), "cam.jpg");
			 FileOutputStream fo = new FileOutputStream(createdFile);
			 
			try {
				 fo.write(baos.toByteArray());// write the byte array in file
			} catch (IOException e) {
				e.printStackTrace();
			}

			 fNamez = createdFile.getAbsolutePath();
								        	
								        	Bitmap bitmap =  BitmapFactory.decodeFile(fNamez);
						        	photoView.setImageBitmap(bitmap);
						        	pathView.setText(fNamez);
						        	fo.flush();
						        	fo.close();
							        baos.close();
							        is.close();									

							        orientation = readOrientation(fNamez);
			 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		}
	}

	}	
	
	
	/**
	 * Handles the header category button. When part 2 of the tagged array contains "cpgcom=",
	 * finishUntilLevel 1 is cached first, and then the activity finishes. A tag too short to have
	 * part 2 throws, shows the "error" toast and leaves the activity open.
	 */
	@Override
	public void onClick(View v) {
		
		String[] HeaderParts = (String[]) v.getTag();

		try {
			if (HeaderParts[2].contains("cpgcom=")) {
				commonLib.openCacheDatabase(getApplicationContext());
				commonLib.saveCache("finishUntilLevel", "1", "0");
				commonLib.closeCacheDatabase();
			}

			finish();
			
		} catch (Exception e) {
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}

	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.g(newConfig);
	}


	
	/**
	 * Back always finishes and is consumed, and with a request pending the dispatcher reference is
	 * dropped first. Other keys return false, leaving them unhandled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(requestPending){
				dispatcher = null;
				finish();
				return true;
			}else{
				finish();
				return true;
			}

		}

		return false;
	}

	
	/**
	 * Sends every link the WebView would open to an external ACTION_VIEW intent through the
	 * activity field. It returns true so the WebView itself does not load the link.
	 */
	private class wvClient extends WebViewClient {
		PostReviewProd activity = null;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(url)));
			return true;
		}
		
	}
	/**
	 * Cookie syncing stops while the screen is paused and restarts in onResume.
	 */
	@Override
	protected void onPause() {
		
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	/**
	 * onResume is also called directly from the header, dialog and logout handlers, so each such
	 * call restarts cookie sync and notifies the drawer adapter.
	 */
	@Override
	protected void onResume() {
		
		CookieSyncManager.getInstance().startSync();
		
		drawerAdapter.notifyDataSetChanged();
	
		super.onResume();
	}
	

	

	/**
	 * Returns the EXIF orientation tag of the file at imagePath as text, or "0" when the file
	 * cannot be read. The ExifInterface is kept in a field, and the parameter shadows the
	 * imagePath field.
	 */
	public String readOrientation(String imagePath)
	{
		String orientation="0";
		try
		{
	     exifInterface = new ExifInterface(imagePath);
	
	
          orientation =
	    		  exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
          // images without an orientation tag count as unrotated
          if (orientation == null) {
        	  orientation = "0";
          }
	}
		catch (IOException e) {
			e.printStackTrace();
			orientation = "0";
		}
		
		return orientation;
	}
	
	/**
	 * Reassigned several times in onCreate, and the final array becomes the header button's tag.
	 */
	String[] headerParts ;
	String headerText = "";
	String profileText = "";
	/**
	 * Overwritten in onCreate by the "idprodz" extra and sent as ProdRevzid.
	 */
	private String productId = "0";
}
