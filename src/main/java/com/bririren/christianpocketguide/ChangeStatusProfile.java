/*
 * Activity screen where a user types a new status text, optionally attaches an image, and posts
 * both to the server. onActivityResult turns a chosen or captured image into a preview and reads
 * its EXIF orientation. For request codes 1 and 2 it also scales the image to 1024 pixels wide,
 * rotates it and saves a JPEG copy in the cache directory, and the resulting path and orientation
 * land in the shared filePath and orientation fields. The submit button validates the text and
 * calls submitStatus, which hands a packed field string to PostURLHTTPDispatcher.
 * HTTPRequestCallback later decodes the Base64 reply and shows a dialog that finishes the screen,
 * sends the user to LoginForm, or reports a logout.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

@SuppressWarnings("deprecation")
public class ChangeStatusProfile extends ActivityTemplate
implements View.OnClickListener{
	/**
	 * Created anew by each submitStatus call; the back key drops this reference while a request is
	 * still pending.
	 */
	private PostURLHTTPDispatcher dispatcher;
	
	ImageView previewImage;
	ImageView submitButton;
	EditText statusInput;
	TextView filePathText;
	FrameLayout uploadIndicator;
	ExifInterface exif;
	Uri imageUri;
	
	/**
	 * While this holds "unknown", submitStatus leaves out the file part; after an image is picked
	 * it normally holds the path of the re-encoded cache copy rather than the source.
	 */
	String filePath = "unknown";
	/**
	 * EXIF orientation code as text, "0" when none was read; it is sent with the post as
	 * imageOrientation.
	 */
	String orientation = "0";
	/**
	 * True from submitStatus until HTTPRequestCallback runs; onKeyDown checks it.
	 */
	boolean requesting=false;
	boolean submitted;
	
	private CookieManager cookieManager;
	private CommonLibrary commonLibrary = new CommonLibrary();

	String headerText="";
	String[] headerParts;
	/**
	 * Third "|" field of a failed reply; "1" makes the dialog clear the session cache and open
	 * LoginForm. It keeps its last value when a later reply lacks that field.
	 */
	String loginRequired="0";

	public void submitStatus(){

		// The indicator is shown first; HTTPRequestCallback hides it again.
		uploadIndicator.setVisibility(View.VISIBLE);
		requesting = true;
		dispatcher = new PostURLHTTPDispatcher();
		
		// Entries are joined by "<^>", each as "field=name=value", plus "file=filename=path" when
		// an image was chosen. Example: text "hi you", orientation "6" and no image give
		// "field=rComment=hi+you<^>field=submit_upload=0<^>field=imageOrientation=6<^>", keeping
		// the trailing separator. The one-argument URLEncoder.encode uses the platform default
		// charset.
		String extra = "field=rComment="+URLEncoder.encode(statusInput.getText().toString())+
									"<^>field=submit_upload=0"+
									"<^>field=imageOrientation="+orientation+
									"<^>"+(filePath.equals("unknown")?"":"file=filename="+filePath);
		
		// The last argument is the screen size as "/widthxheight", e.g. "/1080x1920".
		dispatcher.sendWithExtraData( 
				this, 
				getApplicationContext(), 
				commonLibrary.cpgUrl+"bbappsa/?insstatprof=",
				extra,
				true ,"/"+commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this));
		
	}
		
	/**
	 * Reply bodies arrive Base64-encoded and are decoded with the platform default charset; the
	 * branch is picked by the request URL, not by the body.
	 */
	@Override
	public void HTTPRequestCallback(
			String responseString, 
			String referenceTokenId, 
			String requestURL) {
		requesting = false;
		CharSequence message;
		// Final so the dialog's click listener below can test it again.
		final String decodeStr = new String(Base64.decode(responseString, Base64.DEFAULT));
		
		AlertDialog.Builder alert;
		
		if(requestURL.contains("?logout=")){
			commonLibrary.openCacheDatabase(getApplicationContext());
			// Logging out blanks each cached profile and session key by saving an empty value.
			commonLibrary.saveCache("islogin", "", "0");
			commonLibrary.saveCache("userid", "", "0");	
			commonLibrary.saveCache("namauser", "", "0");	
			commonLibrary.saveCache("membersince", "", "0");	
			commonLibrary.saveCache("email", "", "0");
			commonLibrary.saveCache("phonenumber", "", "0");
			commonLibrary.saveCache("datebirth", "", "0");
			commonLibrary.saveCache("monthbirth", "", "0");		
			commonLibrary.saveCache("yearbirth", "", "0");
			commonLibrary.saveCache("thumbads", "", "0");	
			commonLibrary.saveCache("statprofz", "", "0");
			commonLibrary.saveCache("dcoin", "", "0");
			commonLibrary.closeCacheDatabase(); 
			
			commonLibrary.openCacheDatabase(getApplicationContext());
			commonLibrary.saveCache("finishUntilLevel", "1", "0");
			commonLibrary.closeCacheDatabase(); 

			// Calling onResume directly restarts cookie sync; the drawer adapter is then told its
			// data changed.
			this.onResume();
			drawerAdapter.notifyDataSetChanged();
			
			String decodeStr1 = new String(Base64.decode(responseString, Base64.DEFAULT));
			
			alert = new AlertDialog.Builder(this)
				   .setTitle(R.string.app_name)
				   .setMessage("Berhasil Logout");
		

			alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			       @Override
			       public void onClick(DialogInterface dialog, int which) {
			    	   ChangeStatusProfile.this.onResume();
				  }
			})
			.setCancelable(false)
			.create().show();		    
			
		}else{
		
			// Replies are split on "|": "OK|message" on success, otherwise
			// "status|message|loginRequired". Example: "X|Please log in|1" gives message "Please
			// log in" and loginRequired "1"; a failed reply without a second part falls back to
			// the fixed message.
			if(!decodeStr.trim().startsWith("OK")){
				try{loginRequired = commonLibrary.splitString(decodeStr.trim(),"|")[2];}catch(Exception e){}
				try{message = commonLibrary.splitString(decodeStr.trim(),"|")[1];}catch(Exception e){message = "Maaf, Status anda tidak berhasil dikirim";}
			}else
				message = commonLibrary.splitString(decodeStr.trim(),"|")[1];
			
			alert = new AlertDialog.Builder(this)
				   .setTitle(R.string.app_name)
				   .setMessage(message.toString().trim());
		
			// The dialog is not cancelable, so the user must press OK, and that press decides what
			// happens next.
			alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {


		       @Override
		       public void onClick(DialogInterface dialog, int which) {
		    	   if(!decodeStr.trim().startsWith("OK")){    
		    		   // With loginRequired "1" the session cache is cleared and LoginForm is
		    		   // opened one navigation level deeper, carrying the back group; otherwise a
		    		   // failed post just closes the dialog and leaves the form as it was.
		    		   if( loginRequired.equals("1")){
		    			   commonLibrary.openCacheDatabase(getApplicationContext());
		    			   commonLibrary.saveCache("islogin", "", "0");
		    			   commonLibrary.saveCache("userid", "", "0");	
		    			   commonLibrary.saveCache("namauser", "", "0");	
		    			   commonLibrary.saveCache("membersince", "", "0");	
		    			   commonLibrary.saveCache("email", "", "0");	
		    			   commonLibrary.saveCache("phonenumber", "", "0");
		    			   commonLibrary.saveCache("datebirth", "", "0");
		    			   commonLibrary.saveCache("monthbirth", "", "0");		
		    			   commonLibrary.saveCache("yearbirth", "", "0");
		    			   commonLibrary.saveCache("thumbads", "", "0");	
		    			   commonLibrary.saveCache("statprofz", "", "0");
		    			   commonLibrary.saveCache("dcoin", "", "0");
		    			   commonLibrary.closeCacheDatabase(); 
		    			   
		    		   		Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
		    		   		
		    		   		Intent openPage = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
		    		   	 	openPage.putExtra("overrideURL", commonLibrary.cpgUrl+ "bbappsa/?login=");
		    		   	 	openPage.putExtra("requestURL", commonLibrary.cpgUrl+ "bbappsa/?login=");
		    		   	 	openPage.putExtra("intentLevel", navLevel+1);
		               		openPage.putExtra("backGroup", backGroupBase);
		               		startActivityForResult(openPage, 102);
		    		    }
		    	   }else{ 
		    		   // The accepted status is cached under "statprofz" before the screen closes.
		    		   submitted = true;
		    		   
		    		   commonLibrary.openCacheDatabase(getApplicationContext());
					   commonLibrary.saveCache("statprofz", statusInput.getText().toString(), "0");
					   commonLibrary.closeCacheDatabase(); 
		    		   
			    	   ChangeStatusProfile.this.finish();   
		    	   }
			  }
			  
			})
			.setCancelable(false)
			.create().show();
		}
		// Runs right after the dialog is shown, in both branches, without waiting for the user.
		uploadIndicator.setVisibility(View.GONE);
	}

	/**
	 * Request code 1 handles an image URI returned in the intent, code 2 an image at the imageUri
	 * field, and code 3 a URI whose bytes are re-encoded to a fixed cache file; other codes are
	 * ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == 1) {
			Uri selectedImage = null;
			
			// A cancelled pick or a missing intent leaves selectedImage null and skips all the
			// work below.
			if ((data != null)&&(resultCode == RESULT_OK)) 
				selectedImage = data.getData();
				
			if(selectedImage != null){
				
				// A content URI is resolved to a filesystem path through the MediaStore DATA
				// column, a file URI by its path part; any other scheme keeps the previous
				// filePath.
				if (selectedImage.getScheme().toString().compareTo("content")==0)
				{
					Cursor cursor = getContentResolver().query(selectedImage, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
					if (cursor.moveToFirst())
					{
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
						filePath = cursor.getString(column_index);
					}
					cursor.close();
				}
				else if (selectedImage.getScheme().compareTo("file")==0)
				{
					filePath = selectedImage.getEncodedSchemeSpecificPart();
				}

				orientation = readOrientation(filePath);
				
				Matrix m = new Matrix();
				
				// EXIF codes 8, 6 and 3 map to rotations of -90, 90 and 180 degrees; other codes,
				// including the "0" default, leave the identity matrix. A non-numeric tag value
				// would make parseInt throw.
				switch(Integer.parseInt(orientation)){
				case 8:
					m.postRotate(-90);
					break;
				case 6:
					m.postRotate(90);
					break;
				case 3:
					m.postRotate(180);
					break;
				}

				Bitmap bitmap = BitmapFactory.decodeFile(filePath); 
				if (bitmap == null) {
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					return;
				}
				
				
    			// Width is forced to 1024 and height scaled by the same factor, so a 3000x4000
    			// photo becomes 1024x1365; smaller images are enlarged.
    			int width_tmp=1024, height_tmp;
    			height_tmp = (int)(bitmap.getHeight()*(1024.0 / bitmap.getWidth()));
    			
    			bitmap = Bitmap.createScaledBitmap(bitmap, width_tmp, height_tmp, true);

				// Rotation runs after scaling, so a code-6 image of 1024x1365 ends up 1365x1024.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				
				
				final File sourceFile1 = new File(filePath);
				final int fileSize = (int) (sourceFile1.length()/ (1024*1024));
				
				// The label shows the source path before filePath is switched to the cache copy.
				filePathText.setText(filePath);
				
				try {
					// Each pick writes a new file named from the current time in hex, at JPEG
					// quality 80; filePath points at it as soon as compress returns, and on an
					// exception before that it keeps the source path.
					File resizedFile = new File(this.getCacheDir(),
							Long.toHexString(System.currentTimeMillis()) + ".jpg");
					OutputStream fOut = new FileOutputStream(resizedFile);
					
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
					
					filePath = resizedFile.getAbsolutePath();
					fOut.flush();
                    fOut.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				previewImage.setImageBitmap(bitmap);
			}

		}else if ((requestCode == 2)&&(resultCode == RESULT_OK)) {
			// Code 2 reads the image from the imageUri field rather than from the intent, and
			// returns early when that field was never set.
			Uri selectedImage = imageUri;
			if (selectedImage == null) return;
	        getContentResolver().notifyChange(selectedImage, null);
	        ContentResolver cr = getContentResolver();
	        Bitmap bitmap;
	        try {
	              // Any exception from decoding through rotation lands in the outer catch and
	              // shows the failure toast.
	              bitmap = MediaStore.Images.Media.getBitmap(cr, selectedImage);
	              
	              if (selectedImage.getScheme().toString().compareTo("content")==0)
	    			{
	    				Cursor cursor = getContentResolver().query(selectedImage, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
	    				if (cursor.moveToFirst())
	    				{
	    					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
	    					filePath = cursor.getString(column_index);
	    				}
	    				cursor.close();
	    			}
	    			else if (selectedImage.getScheme().compareTo("file")==0)
	    			{
	    				filePath = selectedImage.getEncodedSchemeSpecificPart();
	    			}

	    			filePathText.setText(filePath);

	    			orientation = readOrientation(filePath);

	    			Matrix m = new Matrix();

	    			switch(Integer.parseInt(orientation)){
	    			case 8:
	    				m.postRotate(-90);
	    				break;
	    			case 6:
	    				m.postRotate(90);
	    				break;
	    			case 3:
	    				m.postRotate(180);
	    			}
	              
	              
        			int width_tmp=1024, height_tmp;
        			height_tmp = (int)(bitmap.getHeight()*(1024.0 / bitmap.getWidth()));
        			bitmap = Bitmap.createScaledBitmap(bitmap, width_tmp, height_tmp, true);

        			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        			previewImage.setImageBitmap(bitmap);
        			
        			try {
						File resizedFile = new File(this.getCacheDir(),
								Long.toHexString(System.currentTimeMillis()) + ".jpg");
						OutputStream fOut = new FileOutputStream(resizedFile);

						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);

						filePath = resizedFile.getAbsolutePath();
						fOut.flush();
	                    fOut.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
	              } catch (Exception e) {
	                  Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();              }
	          }
		else if(requestCode==3){
			// Code 3 neither scales nor rotates; it re-encodes at quality 40 into "cam.jpg", which
			// each new image overwrites.
			if(resultCode != RESULT_OK) return;
			
					InputStream stream;
					try {
						stream = getContentResolver().openInputStream(
								data.getData());
						Bitmap bitmap = BitmapFactory.decodeStream(stream);
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

						File imgFile = new File(this.getCacheDir(), "cam.jpg");
						FileOutputStream outFile;
						try {
							outFile = new FileOutputStream(imgFile);
							try {
								outFile.write(bytes.toByteArray());
							} catch (IOException e1) {
								e1.printStackTrace();
							}

							
							// filePath is switched before flush and close; FileOutputStream writes
							// without buffering, so the decode just below sees the whole file.
							filePath = imgFile.getAbsolutePath();
							Bitmap bitmap_tmp = BitmapFactory.decodeFile(filePath);
							
							previewImage.setImageBitmap(bitmap_tmp);
							filePathText.setText(filePath);
							
							
							outFile.flush();
							outFile.close();

							bytes.close();
							stream.close();
							
							// Orientation is read from the re-encoded copy, not from the source
							// image.
							orientation = readOrientation(filePath);
							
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

	/**
	 * Opens every link in an outside app through ACTION_VIEW and returns true so the WebView
	 * itself never loads it; the activity field must be set before any link is followed.
	 */
	private class wvClient  extends WebViewClient
	{
		ChangeStatusProfile activity = null;
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		}
	}

	/**
	 * Registered in onCreate on the header layout, so tapping the header closes the screen.
	 */
	public void onClick(View v) {
		try{
			ChangeStatusProfile.this.finish();
		}
		catch(Exception e){
			Toast.makeText(ChangeStatusProfile.this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    drawerToggle.g(newConfig);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// Set before setContentView so the views inflated next use this theme.
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);

		try{
			String defURL = commonLibrary.cpgUrl+ "bbappsa/?editpw_todb=|"+commonLibrary.cpgUrl+ "bbappsa/?viewlogin=";
			
			commonLibrary.splitString(defURL, "|");
			commonLibrary.splitString(defURL, "|");
			
			Intent intent = getIntent();
			
			intent.getStringExtra("overrideURL");
			
			intent.getStringExtra("requestURL");
			// Navigation depth defaults to 1 when no intentLevel extra is passed; LoginForm later
			// receives this value plus one.
			navLevel = navLevel =  intent.getIntExtra("intentLevel", 1);
			
			backGroupBase = getIntent().getStringExtra("backGroup");
			// A missing backGroup extra becomes "" so putExtra is never handed null for it.
			if (backGroupBase == null){
				backGroupBase = "";
			}
		}catch(Exception e){}
		setContentView(R.layout.changestatusprofil);
		
	setupDrawer(savedInstanceState);
		
		// createInstance must run before onResume and onPause call CookieSyncManager.getInstance,
		// which fails otherwise.
		CookieSyncManager.createInstance(this);
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		
	
		// Pipe-separated header spec; only the first part, the title, is shown, while the whole
		// string is kept as the header's tag.
		headerText = "Perbaharui Status|11|bbappsa/?chgstatprof=|Home > Perbaharui Status|.";		
		headerParts = commonLibrary.splitString(headerText, "|");
		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		LayoutInflater.from(this.getApplicationContext());					
		LinearLayout linearLayoutTmp = (LinearLayout) ChangeStatusProfile.this.findViewById(R.id.customButton00);						
		TextView tv12tmp = (TextView) ChangeStatusProfile.this.findViewById(R.id.TextView01);						
		LinearLayout.LayoutParams params12tmp = (LinearLayout.LayoutParams) tv12tmp.getLayoutParams();
		
		// Margins are given in dp and multiplied by screen density, e.g. 5 dp at density 2.0 is 10
		// pixels.
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		
		params12tmp.setMargins((int)(5*scale), (int)(4*scale), (int)(0*scale), 0);
		tv12tmp.setText(headerParts[0]);
		
		
		ImageView imageView2tmp = (ImageView) ChangeStatusProfile.this.findViewById(R.id.imageViewindihme);
		imageView2tmp.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) imageView2tmp.getLayoutParams();
		scale = getApplicationContext().getResources().getDisplayMetrics().density;
		params0.setMargins((int)(0*scale), (int)(1*scale), (int)(0*scale), 0);
		imageView2tmp.setLayoutParams(params0);

		imageView2tmp = (ImageView) ChangeStatusProfile.this.findViewById(R.id.imageView2hme);
		imageView2tmp.setVisibility(View.GONE);
		
		linearLayoutTmp.setTag(headerText);
		linearLayoutTmp.setOnClickListener(this);

		
		statusInput = (EditText)findViewById(R.id.titleText);
		submitButton= (ImageView)findViewById(R.id.submitForm);
		
		
		uploadIndicator= (FrameLayout)findViewById(R.id.indi_upload);
		uploadIndicator.setVisibility(View.GONE);
		// An empty listener makes the overlay clickable, so taps on it are consumed instead of
		// reaching the form beneath while a post is pending.
		uploadIndicator.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String errorMessage = "";
				boolean isError = false;
			
				// A status of only whitespace counts as empty and is rejected before any request
				// is made.
				if(statusInput.getText().toString().trim().equals("")){
					errorMessage = "silakan lengkapi Status Baru Anda";
					isError = true;
				}
				
				
				if(isError)
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
				else
					submitStatus();
			}
		});
		
		
		
	}
		
	/**
	 * Returns the EXIF orientation tag as text, or "0" when the file cannot be read; the parsed
	 * ExifInterface is also kept in the exif field.
	 */
	public String readOrientation(String filePath)
	{
	  String s = "0";
	  try {
	      exif = new ExifInterface(filePath);
	      s = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
	  } catch (IOException e) {
	      e.printStackTrace();
	  }
	  // images without an orientation tag are treated as unrotated
	  if (s == null) {
	      s = "0";
	  }

	  return s;
	}
	
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
     
     // Back always closes the screen, and a pending request only loses its dispatcher reference;
     // other keys return false without going to the superclass.
     if (keyCode == KeyEvent.KEYCODE_BACK) {	 
    	 if(requesting){
    		 dispatcher = null;
    		 ChangeStatusProfile.this.finish();
    		 return true;
    	 }else{
    		 ChangeStatusProfile.this.finish();
    		 return true;
    	 }
     }
	            
		return false;
	}
	
	/**
	 * Cookie sync is stopped while paused and restarted in onResume, following the activity
	 * lifecycle.
	 */
	protected void onPause() {
		CookieSyncManager.getInstance().stopSync();
		
		super.onPause();
	}

	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		
		super.onResume();
	}
	
}
