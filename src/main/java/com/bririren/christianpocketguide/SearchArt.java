/*
 * A search screen: the user types a keyword, and a non-blank keyword opens MainActivity on a
 * server search URL, one navigation level deeper. The activity also takes image results from a
 * gallery pick or camera capture. It rotates each image by its EXIF orientation, scales it to 1024
 * pixels wide, saves a JPEG copy in the cache directory and shows a preview. The shared fields
 * imagePath, orientation and the preview views link these steps. HTTPRequestCallback handles
 * server replies: a logout reply clears the cached login profile, and any other reply shows a
 * Base64-decoded message whose "1|" prefix ends the activity with a result.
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
import android.graphics.drawable.Drawable;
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

/**
 * Listens for clicks on the menu header layout that onCreate wires up.
 */
public class SearchArt extends ActivityTemplate implements View.OnClickListener {

	private CookieManager cookieManager;
	private CommonLibrary commonLib = new CommonLibrary();
	/**
	 * Request codes that onActivityResult uses to tell the three image sources apart.
	 */
	private final static int SELECT_PHOTO = 1;
	private final static int CAPTURE_PHOTO = 2;
	private final static int SELECT_CAM = 3;
	EditText searchInput;
	ImageView submitButton;
	TextView pathText;
	Uri imageUri;
	FrameLayout indicatorLayout;
	/**
	 * Filled in onCreate. Element 1 is returned as the "params" extra after a successful server
	 * reply.
	 */
	String[] urlParts;
	String[] menuParts;
	ImageView previewImage;
	boolean resultSet;
	/**
	 * Holds the source image path first, then the path of the cached JPEG copy once that copy has
	 * been written.
	 */
	String imagePath = "unknown";
	ExifInterface exifInterface;
	/**
	 * The EXIF orientation tag as a string, or "0" when the tag is missing or cannot be read.
	 */
	String orientation = "0";
	boolean busy = false;
	String version = "";
	
	@Override
	public void HTTPRequestCallback(String contentStream, String fileName,String requestURL) {
		AlertDialog.Builder alert;
		boolean isLogout = requestURL.contains("?logout=");
		busy = false;
		if(isLogout)
		{
		    	// Overwrites each cached profile key with an empty value, so the app reads the
		    	// user as logged out.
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
		        // Reopens the cache in a second session just to reset finishUntilLevel to "1".
		        commonLib.openCacheDatabase(this.getApplicationContext());
		        commonLib.saveCache("finishUntilLevel", "1", "0");
		        commonLib.closeCacheDatabase();
		        // Calling onResume restarts cookie sync and refreshes the drawer, so the drawer
		        // shows the logged-out state at once.
		        onResume();
		        drawerAdapter.notifyDataSetChanged();
			    new String(Base64.decode(contentStream, Base64.DEFAULT));			        
				alert = new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage("Berhasil Logout").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onResume();
					}
				});
		}
		else
		{
				// A decoded reply shorter than two characters after trimming is shown as it is.
				final String message = new String(Base64.decode(contentStream, Base64.DEFAULT));
				// The reply starts with a status prefix ("1|" = success, "0|" = failure)
				alert = new AlertDialog.Builder(this).setTitle(R.string.app_name)
					    .setMessage(message.trim().length() >= 2 ? message.trim().substring(2) : message.trim())
					    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The prefix is checked only when OK is pressed. For example,
								// "1|Saved" shows "Saved", then returns urlParts[1] with RESULT_OK
								// and finishes. A "0|" reply leaves the user on this screen.
								if(message.toLowerCase().trim().startsWith("1|")) {
									resultSet = true;  
									Intent returnIntent = new Intent();
									returnIntent.putExtra("params",urlParts[1]);					
									setResult(RESULT_OK,returnIntent);					
									finish();
								} else if(message.toLowerCase().trim().startsWith("0|")) { }} });
		  }
		  // Because the dialog cannot be cancelled, the OK handler is the only way to dismiss it.
		  alert.setCancelable(false).create().show();		  
		  indicatorLayout.setVisibility(View.GONE);
	}	
	
	/**
	 * Sends every link the WebView tries to follow to an external ACTION_VIEW handler through the
	 * activity field. Returning true stops the WebView from loading the link itself.
	 */
	private class wvClient extends WebViewClient {
		SearchArt activity;
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == SELECT_PHOTO) {
			// This local variable is separate from the imageUri field that the CAPTURE_PHOTO
			// branch reads.
			Uri imageUri = null;
			if(data != null && resultCode == RESULT_OK)
				imageUri = data.getData();
		    if(imageUri!=null) {
		        // A content URI is resolved to a file path through the MediaStore DATA column, and
		        // a file URI supplies its path directly. Any other scheme leaves imagePath at its
		        // previous value.
		        if(imageUri.getScheme().toString().compareTo("content")==0) {
		        	Cursor cursor = getContentResolver().query(imageUri, new String[] {android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
		        	if(cursor.moveToFirst()) {
		                imagePath = cursor.getString(0);
		        	}
		        	cursor.close();
		        } else if(imageUri.getScheme().compareTo("file")==0) {
		        	imagePath = imageUri.getEncodedSchemeSpecificPart();
		        }
		        
				
				orientation = readOrientation(imagePath);
				// Rotate according to the EXIF orientation
				Matrix matrix = new Matrix();
		        // Only the EXIF values 3, 6 and 8 rotate the image, by 180, 90 and -90 degrees.
		        // Every other value, including "0", leaves the matrix as identity.
		        switch(Integer.parseInt(orientation)) {
                	case (3):{ matrix.postRotate(180); }break;
                	case (6):{ matrix.postRotate(90); }break;
                	case (8):{ matrix.postRotate(-90); }break;
                	default: break;
		        }
				Bitmap bmap =BitmapFactory.decodeFile(imagePath);
				if(bmap == null) {
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					return;
				}
				// The height keeps the aspect ratio. For example, 3000x4000 becomes 1024 by
				// 4000*1024/3000 = 1365.33, truncated to 1365. Rotation runs after scaling, so
				// with orientation 6 the result is 1365x1024.
				int width = 1024;
				double height = bmap.getHeight() * ((double) width/bmap.getWidth());
				bmap = Bitmap.createScaledBitmap(bmap, width, (int)height, true);
				bmap = Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(), bmap.getHeight(), matrix, true);
				
				File file2 = new File(imagePath);
				file2.length();
				pathText.setText(imagePath);
				try {
					// The cache file is named after the current time in hex. imagePath switches to
					// the copy only after compress, so if the write fails imagePath stays on the
					// source path.
					file2 = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis())+".jpg");					
					OutputStream output = new FileOutputStream(file2);
					bmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
					imagePath = file2.getAbsolutePath();
					output.flush();
					output.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				
				// The preview is set even when saving the copy failed.
				previewImage.setImageBitmap(bmap);
		    }
		} else if(requestCode == CAPTURE_PHOTO) {
			// Depends on the imageUri field already holding the capture target URI.
			if(resultCode == RESULT_OK && imageUri!=null) {
				getContentResolver().notifyChange(imageUri, null);
				ContentResolver cr = getContentResolver();
				try {
					// Any exception while loading or resolving the image falls through to the
					// "Failed to load" toast.
					Bitmap bmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
					if(imageUri.getScheme().toString().compareTo("content")==0) {
			        	Cursor cursor = getContentResolver().query(imageUri, new String[] {android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
			        	if(cursor.moveToFirst()) {
			                imagePath = cursor.getString(0);
			        	}
			        	cursor.close();
			        } else if(imageUri.getScheme().compareTo("file")==0) {
			        	imagePath = imageUri.getEncodedSchemeSpecificPart();
			        }
					
					// The path label shows the source path, while imagePath is later replaced by
					// the cached copy.
					pathText.setText(imagePath);
					orientation = readOrientation(imagePath);
					// Rotate according to the EXIF orientation
					Matrix matrix = new Matrix();
			        switch(Integer.parseInt(orientation)) {
	                	case (3):{ matrix.postRotate(180); }break;
	                	case (6):{ matrix.postRotate(90); }break;
	                	case (8):{ matrix.postRotate(-90); }break;
	                	default: break;
			        }
					float width = 1024;
					double height = bmap.getHeight() * ((double) width/bmap.getWidth());
					bmap = Bitmap.createScaledBitmap(bmap, (int)width, (int)height, true);
					bmap = Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(), bmap.getHeight(), matrix, true);
					previewImage.setImageBitmap(bmap);
					
					
					File file = null;					
					try {
						file = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis())+".jpg");					
						OutputStream output = new FileOutputStream(file);
						bmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
						imagePath = file.getAbsolutePath();
						output.flush();
						output.close();
					} catch(Exception e) {
						e.printStackTrace();
					}
					
				} catch(Exception e) {
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode==SELECT_CAM) {
			if (resultCode ==RESULT_OK) {
				try {
					// Recompresses the returned image at quality 40 into cache/cam.jpg, which each
					// call overwrites. This branch sets neither imagePath nor any rotation.
					InputStream fIn = getContentResolver().openInputStream(data.getData());
					Bitmap bitmap = BitmapFactory.decodeStream(fIn);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);			
					File file= new File(this.getCacheDir(), "cam.jpg");
					FileOutputStream outStream = new FileOutputStream(file);
					try {
						outStream.write(stream.toByteArray());
					} catch(IOException e) {
						e.printStackTrace();
					}				
					try {
						String paths= file.getAbsolutePath();
						Bitmap bmap = BitmapFactory.decodeFile(paths);
						previewImage.setImageBitmap(bmap);
						pathText.setText(paths);
						outStream.flush();
						outStream.close();				
						stream.close();
						fIn.close();
						orientation = readOrientation(paths);
					} catch(FileNotFoundException e) {
						e.printStackTrace();
					} catch(IOException e) {
						e.printStackTrace();
					}
				} catch(FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	@Override
	public void onClick(View view) {
		try {
			finish();
		} catch(Exception eX) {
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the drawer toggle in step with rotation and other configuration changes.
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		try {
			String data = commonLib.cpgUrl+"bbsearchlist.cfm?groupsearch=|url_callback";
			commonLib.splitString(data, "|");
			urlParts = commonLib.splitString(data, "|");
			getIntent().getStringExtra("overrideURL");
			getIntent().getStringExtra("requestURL");
			
			// Defaults to navigation level 1 and an empty back group. The surrounding catch lets
			// layout setup continue even if the intent reads throw.
			navLevel = getIntent().getIntExtra("intentLevel", 1);
			backGroupBase = getIntent().getStringExtra("backGroup");
			if(backGroupBase == null) backGroupBase = "";
			
		} catch(Exception e) { }
		
		setContentView(R.layout.searchart);
		// The CookieSyncManager instance must exist before onResume and onPause call getInstance.
		CookieSyncManager.createInstance(this);
		setupDrawer(savedInstanceState);
		cookieManager = CookieManager.getInstance();					cookieManager.setAcceptCookie(true);

		// Pipe-separated menu fields. Element 0 is the label, element 1 is the icon flag and
		// element 4 is the icon file name.
		version = "Cari Artikel|1|bbappsa/?searchart=|.|ic_1_11.png|res/st_searchart_cpg.png";
		menuParts = commonLib.splitString(version,"|");
		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.customButton00);
		TextView menuLabel = (TextView) findViewById(R.id.TextView01);
			
		menuLabel.setText(menuParts[0]);
		if(menuParts[1].equalsIgnoreCase("1")) {
			ImageView icon2 = (ImageView) findViewById(R.id.imageView2hme);
			String iconNameString = menuParts[4];
			// The extension is dropped so the name can be looked up as a drawable resource.
			String[] iconNameParts = commonLib.splitString(iconNameString,".");
			String iconName = iconNameParts[0];			
			int imageResourceString = getResources().getIdentifier(iconName,"drawable", getPackageName());				
			Drawable imageResource = getResources().getDrawable(imageResourceString);
			icon2.setImageDrawable(imageResource);
			
			ImageView iconindikator = (ImageView) findViewById(R.id.imageViewindihme);
			iconindikator.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams paramsindi = (LinearLayout.LayoutParams) iconindikator.getLayoutParams();
			iconindikator.setLayoutParams(paramsindi);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)icon2.getLayoutParams();
		    icon2.setLayoutParams(params);
		    float scaleDensity =getApplicationContext().getResources().getDisplayMetrics().density;
		    // The margins are set on the same params object that has already been applied: 1dp
		    // left and 5dp right, so density 2.0 gives 2px and 10px.
		    params.setMargins((int) (1 * scaleDensity), 0, (int) (5 * scaleDensity), 0);
		}
		
	    layout.setTag(version);
		layout.setOnClickListener(this);
		
		searchInput = ((EditText)findViewById(R.id.titleText));
		submitButton =  ((ImageView)findViewById(R.id.submitForm));
		indicatorLayout = (FrameLayout) findViewById(R.id.indi_upload);
		indicatorLayout.setVisibility(View.GONE);
		// Swallow clicks while the indicator overlay is shown
		indicatorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The only check is that the trimmed keyword is not blank. Errors are collected
				// into one toast message.
				String errorMessage = "Harap lengkapi data berikut:\n";
				boolean errorOccured = false;
				
				if(searchInput.getText().toString().trim().equals("")) {
					errorMessage += "- Search tidak boleh kosong\n";
					errorOccured = true;
				}
				
				if(errorOccured) {
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
					
				} else {
					startSearch();
				}
				
			}
		});
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes this activity. Other keys return false without calling super.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	@Override
	protected void onPause() {
		// Cookie sync is stopped while paused and restarted in onResume.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}
	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();		
		drawerAdapter.notifyDataSetChanged();
		super.onResume();
	}
	/**
	 * Returns "0" when the tag is absent or the file cannot be read, so the caller's
	 * Integer.parseInt gets a number in either case. Each call overwrites the exifInterface field.
	 */
	public String readOrientation(String pathName) {
		String result = "0";
		try {
			exifInterface = new ExifInterface(pathName);
			result = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
			if(result == null) result = "0";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}	
	/**
	 * The keyword is URL-encoded with the one-argument URLEncoder.encode, so "kasih sayang"
	 * becomes "kasih+sayang" after "&keyword=". The new screen gets navLevel+1 and a back-group
	 * string that starts with a comma.
	 */
	public void startSearch() {
		indicatorLayout.setVisibility(View.GONE);
		busy = false;
		
		Intent i = new Intent(this.getBaseContext(), MainActivity.class);
		String getUrl = commonLib.cpgUrl+"bbappsa/?searchart="+"&keyword="+URLEncoder.encode(searchInput.getText().toString());
		i.putExtra("overrideURL", commonLib.cpgUrl+"bbappsa/?searchart="+"&keyword="+URLEncoder.encode(searchInput.getText().toString()));
		i.putExtra("intentLevel", navLevel+1);
		i.putExtra("backGroup", ","+"Cari Artikel"+"|1|bbappsa/?searchart=|.|ic_1_11.png|res/st_search.png");
		
		startActivity(i);
	}

}
