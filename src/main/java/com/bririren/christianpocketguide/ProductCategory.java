/*
 * Shows product categories as image banners built from a server reply and opens the next screen
 * when one is tapped. onCreate reads the level, override URL and back group from the launching
 * Intent, wires the home text, the custom button and the drawer, then requests overrideUrl.
 * HTTPRequestCallback either clears the cached login data after a logout URL or decodes a Base64
 * text reply into banners. Each banner opens ProductList or ProductSubCategory one level deeper.
 * onActivityResult turns a picked image into a scaled, EXIF-rotated JPEG in the cache directory.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.provider.MediaStore.Images.Media;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProductCategory extends ActivityTemplate implements View.OnClickListener {
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );

		try {
			String menuList = commonLibrary.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";
		
			String[] part = commonLibrary.splitString ( menuList, "|" );
			String[] menuParts = commonLibrary.splitString ( menuList, "|" );
		
			// intentLevel defaults to 1 and a missing backGroup becomes an empty string; an
			// exception here is swallowed, leaving the fields as they were.
			Intent menuIntent = getIntent();
		
			overrideUrl = menuIntent.getStringExtra ( "overrideURL" );
			String requestUrl = menuIntent.getStringExtra ( "requestURL" );
		
			navLevel = menuIntent.getIntExtra ( "intentLevel", 1 );
		
			backGroupBase = getIntent().getStringExtra ( "backGroup" );
		
			if(backGroupBase == null) {
				backGroupBase = "";
			}
		} catch (Exception e) {
			
		}
	
		setContentView(R.layout.product_category_1);
		
		homeText = (TextView) findViewById(R.id.textHome);
	        
		homeText.setOnClickListener(new View.OnClickListener () {
        	public void onClick(View v) {
        		// Stores finishUntilLevel "1" and then calls onResume directly, which restarts
        		// cookie sync and refreshes the drawer.
        		commonLibrary.openCacheDatabase(getApplicationContext());
        		commonLibrary.saveCache("finishUntilLevel", "1", "0");
        		commonLibrary.closeCacheDatabase();
        		onResume();
    	    }
        });
				
		// Must come before onPause and onResume call CookieSyncManager.getInstance, which throws
		// if no instance was created.
		CookieSyncManager.createInstance(this);
		
		setupDrawer(savedInstanceState);
		
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		
		// Split below: field 1 is "1", so the icon branch runs, and field 4 "ic_1_11.png" yields
		// the base name "ic_1_11".
		customButtonTag = "Cari Produk|1|bbappsa/?searchprodz=|.|ic_1_11.png|res/st_newarrv.png";
		menuParts = commonLibrary.splitString(customButtonTag, "|");
		
		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		
		LinearLayout customButton = (LinearLayout) findViewById(R.id.customButton00);
		
		if(menuParts[1].equalsIgnoreCase("1")) {
			ImageView menuIcon = (ImageView) findViewById(R.id.imageView2hme);
			String image        = menuParts[4];
			String imageBase    = commonLibrary.splitString(image, ".")[0];
		}
				
		customButton.setTag(customButtonTag);
		customButton.setOnClickListener(this);
		customButton.setPadding(0, commonLibrary.dpToPx(getApplicationContext(), 10), 0, 0);
		
		uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload );
		
		dispatcher = new URLHTTPDispatcher();
		dispatcher.sendRequest(this, getApplicationContext(), overrideUrl, false);
		
		uploadIndicator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		uploadIndicator.setVisibility(View.INVISIBLE);
	}
	
	FrameLayout uploadIndicator;
	
	private URLHTTPDispatcher dispatcher;
	
	ExifInterface exif;
	String orientation = "0";
	
	ImageView photoView;
	
	/**
	 * Replaced by the path of the re-encoded cache JPEG once it is written.
	 */
	String photoPath = "unknown";
	
	String overrideUrl;
	String[] menuParts;
	
	private CommonLibrary commonLibrary = new CommonLibrary();
	
	String customButtonTag = "";
	
	CookieManager cookieManager;
	
	boolean busy = false;
	
	TextView homeText;
	
	/**
	 * Gives "0" when the tag is missing or the file can't be read, so onActivityResult parses a
	 * number in those cases.
	 */
	public String readOrientation(String path) {
		String result;
		try {
			
			exif = new ExifInterface(path);
			result = exif.getAttribute(ExifInterface.TAG_ORIENTATION); 
			if (result == null) {
				result = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "0";
		}
		
		return result;
	}
	
	/**
	 * Matches the three-String signature PostURLHTTPDispatcher looks up: Base64 body, content type
	 * and the request URL as tag. A URL containing "?logout=" blanks the cached profile keys; any
	 * other reply becomes banners.
	 */
	public void HTTPRequestCallback(String itemResult, String contentType, String url) {
		boolean resetCookie = url.contains("?logout=");
		
		busy = false;
		
		if(resetCookie) {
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
    		
			commonLibrary.openCacheDatabase(getApplicationContext());
    		commonLibrary.saveCache("finishUntilLevel", "1", "0");
    		commonLibrary.closeCacheDatabase();
    		
    		onResume();
    		
			drawerAdapter.notifyDataSetChanged();
			
			String respMsg = new String(Base64.decode(itemResult, 0));
			
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage("Berhasil Logout")
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	onResume();
	            }
	        })
			.setCancelable(false)
	        .create();
			
			dialog.show();
		} else {
			String[] menus = null;
			
			// The decoded text is split on "{;;;}" into a header and a menu list; the header holds
			// three "{|||}" fields, and the list holds entries separated by "{,,,}".
			if(contentType.contains("text")) {
				String resultDecoded = new String(Base64.decode(itemResult, 0));
			    
			    String[] rootParts = commonLibrary.splitString(resultDecoded, "{;;;}");
			    String[] header    = commonLibrary.splitString(rootParts[0], "{|||}");
			    
			    String profzLogin = header[0];
			    String adBanner   = header[1];
			    String showMenu   = header[2];
			    
			    menus = commonLibrary.splitString(rootParts[1], "{,,,}");
			    
			} else if(contentType.contains("_ERROR_")) {
				return;
			}
			
			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			
			for(int i = 0; i < menus.length; i++) {
				String[] menu;
				
				menu = commonLibrary.splitString(menus[i], "{|||}");
				
				String[] imageParts = commonLibrary.splitString(menu[2], ".");
				
				// The drawable name is the last path segment without its extension:
				// "img/cat/shoes.png" gives "img/cat/shoes", then "shoes". getIdentifier returns 0
				// when no such drawable exists.
				String[] pathImageParts = commonLibrary.splitString(imageParts[0], "/");
				
				BannerViewImage itemView = new BannerViewImage(getApplicationContext(), menu[2], getResources().getIdentifier(pathImageParts[pathImageParts.length - 1], "drawable", getPackageName()));
				scrollLayout.addView(itemView);
				
				// Final copies let the listener keep this entry's values.
				final String link = menu[1];
				final String dataJoin = menus[i];
				
				itemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent;
						
						// Links containing "cathzid2=" open ProductList and others open
						// ProductSubCategory; both get the next level, appUrl joined with the
						// link, and a back group of a fixed header plus this whole entry.
						if(link.contains("cathzid2=")) {
							intent = new Intent(getApplicationContext(), ProductList.class);
							
							intent.putExtra("intentLevel", navLevel + 1);
							intent.putExtra("requestURL", commonLibrary.appUrl + link);
							intent.putExtra("backGroup", "Kategori Produk{|||}0{,,,}" + dataJoin);
						} else {
							intent = new Intent(getApplicationContext(), ProductSubCategory.class);
							
							intent.putExtra("intentLevel", navLevel + 1);
							intent.putExtra("requestURL", commonLibrary.appUrl + link);
							intent.putExtra("backGroup", "Kategori Produk{|||}0{,,,}" + dataJoin);
						}
						
						startActivity(intent);
					}
				});
			}
		}
		
		uploadIndicator.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap scaledBitmap;
		
		OutputStream outStream = null;
		
		File file;
		
		// Only request code 1 is handled; a cancelled pick or missing data gives a null URI, and
		// nothing changes.
		if(requestCode == 1) {
			Uri imageUri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;

			if(imageUri != null) {
				// A content URI is resolved through the MediaStore DATA column and a file URI uses
				// its path; any other scheme keeps the previous photoPath.
				if (imageUri.getScheme().toString().compareTo("content") == 0) {      
				    Cursor cursor = getContentResolver().query(imageUri, new String[] {Media.DATA}, null, null, null);
				        
					if (cursor.moveToFirst()) {
				        photoPath= cursor.getString(0);
				        
				    }
				    cursor.close();
				} else if(imageUri.getScheme().compareTo("file") == 0) {
				    String imagePath = imageUri.getEncodedSchemeSpecificPart();
				    
				    photoPath = imagePath;
				}
				
				orientation = readOrientation(photoPath);

				Matrix matrix = new Matrix();
				
				// Only the EXIF 90, 180 and 270 codes add a turn; "0", flips and other values keep
				// the identity matrix, and -90 is the same turn as 270.
				switch (Integer.parseInt(orientation)) {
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
			
				Bitmap myBitmap = BitmapFactory.decodeFile(photoPath);

				if (myBitmap == null) {
					return;
				}

                int originWidthSource = myBitmap.getWidth();
                int originHeightSource = myBitmap.getHeight();

				// Scales to width 1024, keeping the aspect ratio, so smaller images grow too:
				// 3000x2000 gives 2000 * 1024 / 3000 = 682.67, truncated to 682.
				final int desiredWidth = 1024;
				int desiredHeight = (int) (originHeightSource * ((double) desiredWidth / originWidthSource));

				scaledBitmap = android.graphics.Bitmap.createScaledBitmap(myBitmap, desiredWidth, desiredHeight, true);
				
				// Rotation follows scaling, so a 90-degree turn of 1024x682 ends as 682x1024.
				Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
				
				long fileSize = (long) new File(photoPath).length() / 1024;
				
				try {
					// The name is the current time in hex inside the app cache directory, and the
					// JPEG is written at quality 80.
					file = new File(getCacheDir(),
						Long.toHexString(System.currentTimeMillis()) + ".jpg");
					
					outStream = new FileOutputStream(file);
					
					rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
			        photoPath = file.getAbsolutePath();
			        
			        outStream.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closed whether or not compression failed; a close error is only printed.
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
				photoView.setImageBitmap(rotatedBitmap);
			}
		}
	}
	
	/**
	 * Hands each link to an external ACTION_VIEW activity, and returns true so the WebView doesn't
	 * load it itself.
	 */
	private class wvClient extends WebViewClient {
		ProductCategory activity;
		
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
            return true;
        }
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onPause() {
		// Cookie sync runs only while the activity is in front, paired with startSync in onResume.
		CookieSyncManager.getInstance().stopSync();
		
		super.onPause ( );
	}
	
	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		
		drawerAdapter.notifyDataSetChanged();
		
		super.onResume();
	}

	@Override
	public void onClick(View arg0) {
		try {
			finish();
		} catch (Exception e) {
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override 
	public boolean onKeyDown ( int keyCode, KeyEvent event ) {
		// Back finishes and consumes the key; other keys return false without reaching the
		// superclass.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			finish();
			
			return true;
		}
	
		return false;
	}

}
