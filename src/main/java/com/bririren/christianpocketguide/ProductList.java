/*
 * Shows a product grid loaded from a URL, with a breadcrumb header, a switchable item layout and a
 * server-supplied filter form. onCreate reads the request URL and back-group path from the intent,
 * builds the header, restores the saved layout from the cache database, starts the grid load and
 * sends a separate "&filter" request through the dispatcher. That reply reaches
 * HTTPRequestCallback, which keeps the filter definition in filterParam. The filter button passes
 * it to FilterForm, and onActivityResult rebuilds the grid URL from the chosen filters. Navigation
 * taps write a "finishUntilLevel" value to the cache and then call onResume.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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
import java.net.URLDecoder;

/**
 * Also serves as the click listener for the bottom-left menu button set up in onCreate (see
 * onClick).
 */
public class ProductList extends ActivityTemplate implements OnClickListener {
    private CookieManager cookieManager;
    private CommonLibrary cpgLib = new CommonLibrary();
    URLHTTPDispatcher dispatcher;
    /**
     * photoPath starts as "unknown" and, once a picked photo is processed, names the re-encoded
     * JPEG in the cache directory. orientation holds the EXIF orientation as text.
     */
    String photoPath = "unknown", requestUrl, overrideUrl,orientation="0";
    ExifInterface exifInfo;
    ImageView photoPreview; 
    FrameLayout loadingIndicator;
	private GridViewProd gridView;
	/**
	 * filterParam is the filter definition taken from the filter reply, and filterSelected is the
	 * last query string returned by FilterForm. baseFilterUrl is the request URL with "&filter"
	 * inserted; HTTPRequestCallback matches replies against it.
	 */
	String filterParam="",filterSelected="",baseFilterUrl="";
	String titleHtml="",wishlistParam="";
	/**
	 * Holds the fields of the last breadcrumb entry parsed in onCreate, which are read again to
	 * choose the header icon.
	 */
	String[] menuStringParts;
	ImageView filterIcon;
	boolean busy=false;
	/**
	 * listLayout (1, 2 or 3) changes together with itemLayoutRes, iconRes and imageWidth. The
	 * defaults match mode 2 and stay in place when no saved preference parses.
	 */
	int listLayout=2;
	int itemLayoutRes=R.layout.item_product_2x;
	int iconRes=R.drawable.ic_list_3x;
	int imageWidth=150;
	
	/**
	 * Returns the EXIF orientation tag as text. It gives "0" if the file can't be read, or null
	 * when the tag is absent, which the caller maps to "0". It also leaves the parsed
	 * ExifInterface in exifInfo.
	 */
	public String readExifOrientation(String path) {
	    String orientation = "0";
	    try {
	        exifInfo = new ExifInterface(path);
	        orientation = exifInfo.getAttribute(ExifInterface.TAG_ORIENTATION);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return orientation;
	}
	
	@Override
	public void HTTPRequestCallback(String in, String callbackBackGroup,String urlx) {
		
		// A logout reply is recognised only by its URL. Every other reply is treated as possible
		// filter data.
		boolean islogout = urlx.contains("?logout=");
		
		// Any reply ends the busy state, whichever branch runs below.
		busy=false;

		if(islogout) {
			// Blanks each stored profile value so that later reads of the cache find no logged-in
			// user.
			cpgLib.openCacheDatabase(getApplicationContext());
			cpgLib.saveCache("islogin", "", "0");
			cpgLib.saveCache("userid", "", "0");
			cpgLib.saveCache("namauser", "", "0");
			cpgLib.saveCache("membersince", "", "0");
			cpgLib.saveCache("email", "", "0");
			cpgLib.saveCache("phonenumber", "", "0");
			cpgLib.saveCache("datebirth", "", "0");
			cpgLib.saveCache("monthbirth", "", "0");
			cpgLib.saveCache("yearbirth", "", "0");
			cpgLib.saveCache("thumbads", "", "0");
			cpgLib.saveCache("statprofz", "", "0");
			cpgLib.saveCache("dcoin", "", "0");
			
			cpgLib.closeCacheDatabase();
			
			// Reopened for a separate write. Level 1 is the same value the header's home text
			// stores.
			cpgLib.openCacheDatabase(getApplicationContext());
			String currFinishUntilLevelTemp = "1";
			cpgLib.saveCache("finishUntilLevel", currFinishUntilLevelTemp, "0");
			cpgLib.closeCacheDatabase();
			
			onResume();
			
			// Refreshes the drawer so its items reflect the cleared values at once.
			drawerAdapter.notifyDataSetChanged();
			
			String htmlString = new String(Base64.decode(in, Base64.DEFAULT));
			
			new AlertDialog.Builder(ProductList.this).setTitle(R.string.app_name)
			.setMessage("Berhasil Logout")
			.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							onResume();
							
							return;
						}
					}).setCancelable(false).create().show();

		}else {
			String htmlString = new String(Base64.decode(in, Base64.DEFAULT));

			// The reply URL has appUrl in front, so a substring match is used rather than
			// equality. The definition is field 3 of the first "{;;;}" record, with fields split
			// on "{|||}". A shorter record leaves the previous filterParam in place.
			if(urlx.contains(baseFilterUrl)) {
				String[] temp4 = cpgLib.splitString(htmlString,"{;;;}");
				String[] temp4a = cpgLib.splitString(temp4[0],"{|||}");
				try {
					filterParam = temp4a[3];
				}catch(Exception e) {
				}
			}
		}
	
		// Hidden in both branches, matching the show done in onCreate before the request.
		loadingIndicator.setVisibility(View.GONE);
		
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request code 1 is a picked image. Its file path is resolved, the image is rotated per
	    // its EXIF tag, scaled, re-encoded to the cache directory and shown.
	    if (requestCode == 1) {
	          Uri selectedImage = null;
	          if (data != null && resultCode == RESULT_OK) {
	              selectedImage = data.getData();
	        }
	     if(selectedImage != null){
	      // A content URI is resolved through the media store's DATA column. A file URI already
	      // carries the path.
	      if (selectedImage.getScheme().toString().compareTo("content")==0)       
	      {
	          Cursor cursor = getContentResolver().query(selectedImage, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
	          if (cursor != null && cursor.moveToFirst())
	          {
	              photoPath = cursor.getString(0);
	          } 
	          if (cursor != null) cursor.close();
	      }
	      else if (selectedImage.getScheme().compareTo("file")==0)
	      {
	          photoPath = selectedImage.getEncodedSchemeSpecificPart();
	      }
	      
	      orientation = readExifOrientation(photoPath);
	      // A missing tag gives null, which parseInt below would reject.
	      if (orientation == null) orientation = "0";
	      Matrix m = new Matrix();
	      
	      // Rotation 270 is applied as -90, the same turn. Undefined, normal and every other
	      // value, including mirrored ones, leave the matrix as identity.
	      switch (Integer.parseInt(orientation))
	      {
	          case ExifInterface.ORIENTATION_UNDEFINED:
	              break;
	          case ExifInterface.ORIENTATION_NORMAL:
	              break;
	          case ExifInterface.ORIENTATION_ROTATE_90:
	              m.postRotate(90);
	              break;
	          case ExifInterface.ORIENTATION_ROTATE_270:
	              m.postRotate(-90);
	              break;
	          case ExifInterface.ORIENTATION_ROTATE_180:
	              m.postRotate(180);
	              break;
	      }
	      
	      Bitmap bm = BitmapFactory.decodeFile(photoPath);
	      // A file that can't be decoded ends handling with no preview change.
	      if (bm == null) return;
	      
	      // scale to a width of 1024 px, keeping the aspect ratio
	      double scaleFactor = 1024.0 / (double) bm.getWidth();
	      // For a 3000 x 2000 photo the factor is 1024/3000 ≈ 0.341, giving 1024 x 682. Narrower
	      // images are scaled up the same way.
	      int targetWidth = 1024;
	      int targetHeight = (int) ((double) bm.getHeight() * scaleFactor);
	      Bitmap result = Bitmap.createScaledBitmap(bm, targetWidth, targetHeight, true);
	      
	      // Rotation runs after scaling, so a 90-degree turn of that 1024 x 682 bitmap yields 682
	      // x 1024.
	      Bitmap rotatedBitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), m, true);
	      
	      File originalFile = new File(photoPath);
	      
	      long photoSizeBefore = originalFile.length();
	      
	      try {
	            // create a file to write bitmap data
	            File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");

	            // The name comes from the current time in hex, so each pick normally gets its own
	            // file.
	            FileOutputStream fos = new FileOutputStream(f);
	            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
	            // From here photoPath names the new quality-80 JPEG, not the picked original.
	            photoPath = f.getAbsolutePath();
              
	            fos.flush();
	            fos.close();
	      } catch (Exception e) {
	            e.printStackTrace();
	      }
	      
	      photoPreview.setImageBitmap(rotatedBitmap);
	          
	     }
	}
	else if (requestCode == 2) {
		
	}
	else if (requestCode == 3) {
		
	}
	else if (requestCode == 1010 && resultCode == RESULT_OK) {
		
		// Request 1010 returns from FilterForm with the chosen filters as a query string. The URL
		// is always rebuilt from requestUrl, which this code never changes, so each new choice
		// replaces the previous one instead of adding to it.
		filterSelected = data.getStringExtra("filterSelected");
		
		// temp3 separates any "#" suffix, temp4 holds the chosen key=value pieces and temp5 holds
		// the existing URL parameters.
		String[] temp3 = cpgLib.splitString(requestUrl, "#");
		String[] temp4 = cpgLib.splitString(filterSelected,"&");
		String[] temp5 = cpgLib.splitString(temp3[0], "&");
		
		// keep only the "key=" part of every selected filter
		for(int a =0;a<temp4.length;a++) {
			// For example, "color=red" becomes "color=". A piece without "=" becomes empty, which
			// stops the inner scan below.
			temp4[a] = temp4[a].substring(0,temp4[a].indexOf("=")+1);
		}
		
		String temp6 = "";
		
		// drop the url parameters that the selected filters replace
		for(int b =0;b<temp5.length;b++) {
			// A parameter is dropped when it starts with any chosen key. The survivors are joined
			// with "&" into temp6.
			boolean start = false;
			for(int c =0;c<temp4.length;c++) {
				if(temp4[c].length()==0) break;
				if(temp5[b].startsWith(temp4[c])) {
					start = true;
					break;
					
				}else start = false;
			}
			
			if(!start) {
				
				temp6 = temp6 + (b==0 ? "" : "&") + temp5[b];
				
			}
		}
		
		// A value longer than two characters counts as an active filter and shows the filter
		// marker.
		if(filterSelected.length()>2)
			filterIcon.setVisibility(View.VISIBLE);
		else
			filterIcon.setVisibility(View.GONE);
		
		// Example: requestUrl "bbappsa/?cat=5&color=blue#g" with "color=red" chosen keeps
		// "bbappsa/?cat=5", then appends the filters and "#g" again.
		if(temp3.length > 1) {
		
			// URLs already on the shop host are used as they are. Relative ones get appUrl in
			// front, as in onCreate.
			String actString = (temp6.contains("http://androidapp2.shop.example") ? "" : cpgLib.appUrl) + temp6 + filterSelected + "#" + temp3[1];
			
			gridView.loadUrlWithGroupAndLayout(actString, navLevel,backGroupBase,true,itemLayoutRes,imageWidth);
		
		}else {
			
			//ganti gridview
			String actString = (temp6.contains("http://androidapp2.shop.example") ? "" : cpgLib.appUrl) + temp6 + filterSelected;
			gridView.loadUrlWithGroupAndLayout(actString, navLevel,backGroupBase,true,itemLayoutRes,imageWidth);
			
		}
		
	}
}
	@Override
	public void onClick(View arg0) {
		try {
		
		cpgLib.openCacheDatabase(getApplicationContext());
		// Stores a level two below the current one (level 4 gives 2), then reruns onResume. Any
		// failure shows a short "error" toast.
		cpgLib.saveCache("finishUntilLevel", String.valueOf(navLevel-2), "0");
		cpgLib.closeCacheDatabase();
		
		onResume();
		
		} catch(Exception e) {
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    
		  // Keeps the drawer toggle's state in step with the new configuration.
		  drawerToggle.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			
			String getgroup1 = cpgLib.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";

			String[] getgroup2 = cpgLib.splitString(getgroup1, "|");
			String[] getgroup3 = cpgLib.splitString(getgroup1, "|");
			
			
			Intent i = getIntent();

			
			// requestURL is preferred, and overrideURL fills in only when it is absent. The level
			// defaults to 1. Any exception in this block is swallowed.
			overrideUrl = i.getStringExtra("overrideURL");
			requestUrl = i.getStringExtra("requestURL");
			int navLevelx = navLevel = i.getIntExtra("intentLevel", 1);		
			backGroupBase = getIntent().getStringExtra("backGroup");
			
			dispatcher = new URLHTTPDispatcher();
			
			if (requestUrl == null) {
				if (overrideUrl != null)
					requestUrl = overrideUrl;
			}
			
			// Stripping the cpgUrl prefix leaves a relative path, which is later prefixed with
			// appUrl.
			if (requestUrl.startsWith(cpgLib.cpgUrl)) {
				requestUrl = requestUrl
						.substring(cpgLib.cpgUrl.length(),
								requestUrl.length());
			}
			
			// Set to empty rather than null so the splitting below can run.
			if(backGroupBase==null) backGroupBase="";

		} catch (Exception e) {

		}
		
		
		try {
			// frmwish is a "|"-separated string whose field 2 is the URL to list. Its presence
			// selects the wishlist/search header below.
			wishlistParam = getIntent().getStringExtra("frmwish");
			if(wishlistParam==null) wishlistParam="";			
		}catch(Exception e) {
			
		}

		
        setContentView(R.layout.product_list);
        
        // The sync manager has to exist before onPause and onResume call its getInstance.
        CookieSyncManager.createInstance(this);
        
        setupDrawer(savedInstanceState);
        
        cookieManager  = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true);
        
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
        
        
        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        
		String htmlToShow = "";
		
		if(wishlistParam.length()>0) {
			
			titleHtml = wishlistParam;
			
			String[] bagian = cpgLib.splitString(wishlistParam, "|");
			menuStringParts = bagian;
			
			try {
			// A frmwish value with fewer than three fields falls back to the wishlist list URL.
			requestUrl = bagian[2];
			}catch(Exception e) {
				requestUrl = "bbappsa/?listwshid=";
			}
			
			if(requestUrl.contains("bbappsa/?listwshid=")) {
				
				// Wishlist and search lists get a fixed back group, with fields split on "{|||}"
				// and the label first. Any other URL keeps the intent's back group.
				backGroupBase = "Lihat Wishlist Saya{|||}bbappsa/?subcathz=5{|||}Wishlist{|||}http://www.shop.example/Category/Fashion{|||}5";
				String namawish=cpgLib.splitString(backGroupBase,"{|||}")[2];
			} else if(requestUrl.contains("bbappsa/?searchprodz=")) {
				backGroupBase = "{|||}bbappsa/?searchprodz={|||}Cari Produk{|||}http://www.shop.example/Category/Fashion{|||}5";
				// Search results put a "Cari Produk" entry in front, then an entry labelled with
				// the decoded keyword, joined by "{,,,}". For example, "...&keyword=red%20shoes"
				// yields the keyword 'red shoes'. The offset 9 is the length of "&keyword=".
				backGroupBase = "Cari Produk{|||}0{,,,}Hasil pencarian : '"+ URLDecoder.decode(requestUrl.substring(requestUrl.indexOf("&keyword=")+9))+"'" + backGroupBase;
				String namawish=cpgLib.splitString(backGroupBase,"{|||}")[2];
				
			}
			
			// breadcrumb header, one button per level of the back group path
			String[] menuStringBase = cpgLib.splitString(backGroupBase, "{,,,}");
			
			// Each "{,,,}" entry becomes one header button labelled with its field 0. htmlToShow
			// collects the labels, with the last one in bold.
			for(int i=0;i<menuStringBase.length;i++) {
				
				String[] menuStringParts2a = cpgLib.splitString(menuStringBase[i], "{|||}");
				menuStringParts = menuStringParts2a;
				
				View menuView = mInflater.inflate(R.layout.headerbutton2, null);
				
				htmlToShow += i < menuStringBase.length - 1 ? menuStringParts2a[0] + " > " : "<b>" + menuStringParts2a[0] + "</b>";
				
				TextView menuTitle1 = (TextView)	menuView.findViewById(R.id.textHome);
				// The home text stores level 1 and reruns onResume. It is hidden on every entry
				// except the first.
				menuTitle1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						cpgLib.openCacheDatabase(getApplicationContext());
						
						String currFinishUntilLevelTemp = "1";
						
						cpgLib.saveCache("finishUntilLevel", currFinishUntilLevelTemp, "0");

						
						cpgLib.closeCacheDatabase();
						
						onResume();
						
					}
					
				});
				menuTitle1.setTextColor(Color.parseColor("#166665"));
				
				TextView menuTitle = (TextView)	menuView.findViewById(R.id.textviewH);
				menuTitle.setText(menuStringParts2a[0]);
				
				// Copied to a final local so the click listener can capture the loop index.
				final int current = i;
				
				menuTitle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						cpgLib.openCacheDatabase(getApplicationContext());
						
						// Counts back from navLevel. With navLevel 5 and three entries, index 0
						// gives 3, index 1 gives 4 and the last gives 5.
						int currFinishUntilLevelTemp = navLevel - (menuStringBase.length-1) + current ;
						
						cpgLib.saveCache("finishUntilLevel", String.valueOf(currFinishUntilLevelTemp), "0");

						cpgLib.closeCacheDatabase();
						
						onResume();
						
					}
					
				});
				menuTitle.setTextColor(Color.parseColor("#166665"));

				
				
				if(i==menuStringBase.length) {
					ImageView ix = (ImageView)menuView.findViewById(R.id.triangleIndi);
					ix.setVisibility(View.INVISIBLE);
				}
				
				if(i>0) {
					menuTitle1.setVisibility(View.GONE);
				}
				
				headerLayout.addView(menuView);
				
				// A 10 dp spacer after the last button leaves room at the end of the scrolling
				// header.
				if(i==menuStringBase.length-1) {
					
					Space spacer = new Space(getApplicationContext());
			        RelativeLayout.LayoutParams paramSpace = new RelativeLayout.LayoutParams(cpgLib.dpToPx(getApplicationContext(),10), RelativeLayout.LayoutParams.WRAP_CONTENT);
			        spacer.setLayoutParams(paramSpace);
			        
			        headerLayout.addView(spacer);
					
				}

			}
			
			
			final HorizontalScrollView scrollView2 = (HorizontalScrollView)	findViewById(R.id.scrollHeader);
			
			// Scrolls to the end after half a second, leaving time for layout, so the current
			// level is in view.
			new Handler().postDelayed(new Runnable() {
	            public void run() {
	                scrollView2.smoothScrollTo(scrollView2.getRight(), 0);
	            }
	        }, 500L);
			
			// Replaces the collected breadcrumb text, so the title shows only this label.
			htmlToShow="<small>Hasil Pencarian :</small>";
			
		} else {
			// Builds the same header from the intent's back group. Unlike the wishlist branch, it
			// leaves the button text colours as the layout sets them.
			titleHtml = "";
			String[] menuStringBase = cpgLib.splitString(backGroupBase, "{,,,}");
			
			for(int i=0;i<menuStringBase.length;i++) {
				
				String[] menuStringParts2a = cpgLib.splitString(menuStringBase[i], "{|||}");
				menuStringParts = menuStringParts2a;
				
				View menuView = mInflater.inflate(R.layout.headerbutton2, null);
				
				htmlToShow += i < menuStringBase.length - 1 ? menuStringParts2a[0] + " > " : "<b>" + menuStringParts2a[0] + "</b>";
				
				TextView menuTitle1 = (TextView)	menuView.findViewById(R.id.textHome);
				menuTitle1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						cpgLib.openCacheDatabase(getApplicationContext());
						
						String currFinishUntilLevelTemp = "1";

						cpgLib.saveCache("finishUntilLevel", currFinishUntilLevelTemp, "0");

						cpgLib.closeCacheDatabase();
						
						onResume();
						
					}
					
				});
				
				TextView menuTitle = (TextView)	menuView.findViewById(R.id.textviewH);
				menuTitle.setText(menuStringParts2a[0]);
				
				final int current = i;
				
				menuTitle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						cpgLib.openCacheDatabase(getApplicationContext());
					
						int currFinishUntilLevelTemp = navLevel - (menuStringBase.length-1) + current ;
						
						cpgLib.saveCache("finishUntilLevel", String.valueOf(currFinishUntilLevelTemp), "0");
						
						
						cpgLib.closeCacheDatabase();
						
						onResume();
						
					}
					
				});

				if(i==menuStringBase.length) {
					ImageView ix = (ImageView)menuView.findViewById(R.id.triangleIndi);
					ix.setVisibility(View.INVISIBLE);
				}
				
				if(i>0) {
					menuTitle1.setVisibility(View.GONE);
				}
				
				headerLayout.addView(menuView);
				
				if(i==menuStringBase.length-1) {
					
					Space spacer = new Space(getApplicationContext());
			        RelativeLayout.LayoutParams paramSpace = new RelativeLayout.LayoutParams(cpgLib.dpToPx(getApplicationContext(),10), RelativeLayout.LayoutParams.WRAP_CONTENT);
			        spacer.setLayoutParams(paramSpace);
			        
			        headerLayout.addView(spacer);
					
				}

			}
			
			
			final HorizontalScrollView scrollView2 = (HorizontalScrollView)	findViewById(R.id.scrollHeader);
			
			new Handler().postDelayed(new Runnable() {
	            public void run() {
	                scrollView2.smoothScrollTo(scrollView2.getRight(), 0);
	            }
	        }, 500L);
			
			htmlToShow="<small>Kategori Produk :</small>";
			
		}
		
		titleHtml = htmlToShow;
        
        LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		
        TextView menuTitle = (TextView)	this.findViewById(R.id.TextView01);
        menuTitle.setText(Html.fromHtml(titleHtml));
        
        // The header icon is shown only when the last entry's field 1 is "1". Field 4 is a file
        // name whose part before the first "." names a drawable, so "fashion.png" looks up the
        // drawable "fashion".
        if(menuStringParts.length > 1 && menuStringParts[1].equalsIgnoreCase("1")) {
        	
        	ImageView x = (ImageView)findViewById(R.id.imageView2hme);
        	
        	String imgName = menuStringParts[4];
        	String[] temp = cpgLib.splitString(imgName,".");
        	
        	String text=(temp[0]); 

			int resID = getResources().getIdentifier(text , 
				"drawable", getPackageName()); 
			
			Drawable img = getResources().getDrawable( resID );
			
			x.setImageDrawable(img);
        	
			ImageView indicator = (ImageView)findViewById(R.id.imageViewindihme);
			
			indicator.setVisibility(View.VISIBLE);
			
            indicator.setLayoutParams((LinearLayout.LayoutParams) indicator.getLayoutParams());
			
        	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) x.getLayoutParams();
        	
            x.setLayoutParams(params);
            
            // Margins are given in dp. At density 2.0 that is 2 px left and 10 px right.
            final float density = getApplicationContext().getResources().getDisplayMetrics().density;
            
            params.setMargins((int) (1*density), 0, (int) (5*density), 0);
        }
        
        LinearLayout leftSideMenuBottom = (LinearLayout) this.findViewById(R.id.customButton00);
        // Clicks go to this activity's onClick, and the tag carries the title HTML.
        leftSideMenuBottom.setTag(titleHtml);
        leftSideMenuBottom.setOnClickListener(this);
        leftSideMenuBottom.setPadding(0, cpgLib.dpToPx(getApplicationContext(), 10), 0, 0);

		loadingIndicator = (FrameLayout)this.findViewById(R.id.indi_upload);

		// Stays hidden until the grid load starts below.
		loadingIndicator.setVisibility(View.GONE);

		
		cpgLib.openCacheDatabase(getApplicationContext());
		
		int intSort = 1;
		try {
		// The saved mode picks the item layout and the icon of the mode the next tap switches to.
		// A missing or unparsable value keeps the mode-2 defaults. A number outside 1 to 3 changes
		// only listLayout.
		String getValue = cpgLib.getCacheValue("tempListLayout").value;
		intSort = Integer.parseInt(getValue);
		switch(intSort) {
		case 1 :
			itemLayoutRes = R.layout.item_product_1x;
			iconRes = R.drawable.ic_list_2x;
			break;
		case 2 :
			itemLayoutRes = R.layout.item_product_2x;
			iconRes = R.drawable.ic_list_3x;
			break;
		case 3 :
			itemLayoutRes = R.layout.item_product_3x;
			iconRes = R.drawable.ic_list_1x;
			break;
		}
		listLayout = intSort;
		} catch (Exception e) {
			
		}
		
		try {
		// The width is stored separately. A value of -1 goes with the 1x layout.
		imageWidth = Integer.parseInt(cpgLib.getCacheValue("imageListWidth").value);
		} catch (Exception q) {
			
		}
		
		cpgLib.closeCacheDatabase();
		
		gridView = (GridViewProd)	this.findViewById(R.id.gvProductList);
		

			
		// Absolute URLs on the shop host load as they are. Anything else is taken as relative to
		// appUrl.
		if(requestUrl.contains("http://androidapp2.shop.example")){
			gridView.loadUrlWithGroupAndLayout(requestUrl, navLevel,backGroupBase,true,itemLayoutRes,imageWidth);
		} else {	
				
			gridView.loadUrlWithGroupAndLayout(cpgLib.appUrl + requestUrl, navLevel,backGroupBase,true,itemLayoutRes,imageWidth);
			
			
		}
		
		// Always one column. The mode changes only the item layout and image width.
		gridView.setNumColumns(1);
	
		loadingIndicator.setVisibility(View.VISIBLE);
		
		final RelativeLayout viewChangeButton = (RelativeLayout)this.findViewById(R.id.btChangeView);
		final ImageView listIcon = (ImageView) this.findViewById(R.id.imageListIcon);

		listIcon.setImageResource(iconRes);
		// cycles the list layout 1x -> 2x -> 3x and stores the choice
		viewChangeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(listLayout==1) {
					
					// Each step refreshes the grid in place and sets the icon to the mode the
					// following tap will select.
					gridView.refreshLayout(R.layout.item_product_2x, 150);
					
					listIcon.setImageResource(R.drawable.ic_list_3x);
					
					listLayout=2;
					itemLayoutRes = R.layout.item_product_2x;
					imageWidth=150;
					
					}else
					if(listLayout==2) {
						
						gridView.refreshLayout(R.layout.item_product_3x, 120);
					
					listIcon.setImageResource(R.drawable.ic_list_1x);
					
					listLayout=3;
					itemLayoutRes = R.layout.item_product_3x;
					imageWidth=120;
					
					}else if(listLayout==3) {
						//1x
						
						gridView.refreshLayout(R.layout.item_product_1x, -1);
						
						listIcon.setImageResource(R.drawable.ic_list_2x);
						
						listLayout=1;
						itemLayoutRes = R.layout.item_product_1x;
						imageWidth=-1;

						
					}
				
				// Saving both values makes the next product list open in the same layout.
				cpgLib.openCacheDatabase(getApplicationContext());				
				cpgLib.saveCache("tempListLayout", String.valueOf(listLayout), "0");
				cpgLib.saveCache("imageListWidth", String.valueOf(imageWidth), "0");
				cpgLib.closeCacheDatabase();
				
			}
			
		});
		
		
		// Shows the overlay for loads the grid starts itself; the loaded event below hides it
		// again.
		gridView.setOnGridViewURLLoadingEventListener(new GridViewProd.OnGridViewURLLoadingEventListener() {

			@Override
			public void onUrlLoading() {
				
				loadingIndicator.setVisibility(View.VISIBLE);
				
			}
			
		});
		
		gridView.setOnGridViewURLLoadedEventListener(new GridViewProd.OnGridViewURLLoadedEventListener() {

			@Override
			public void onUrlLoaded() {
				
				loadingIndicator.setVisibility(View.GONE);
				
			}
			
		});

		
		gridView.setOnGridViewItemRemovedEventListener(new GridViewProd.OnGridViewItemRemovedEventListener() {

			@Override
			public void onItemRemoved() {

				// Removing an item reruns onResume.
				onResume();
				
			}
			
		});
		
		
		filterIcon = (ImageView)findViewById(R.id.imageFilterIcon);
		
		// swallows clicks while the loading overlay is shown
		loadingIndicator.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
			
		});
		
		RelativeLayout filterbtn = (RelativeLayout)findViewById(R.id.imageFilter);
		
		filterbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens FilterForm only after the filter reply has supplied a definition longer
				// than two characters. The last selection is passed along with it.
				if(filterParam.length()>2) {
				Intent filterForm = new Intent(getApplicationContext(), FilterForm.class);
				
				filterForm.putExtra("filter",filterParam);
				filterForm.putExtra("lastFilterSelected",filterSelected);
				
				startActivityForResult(filterForm, 1010);
				}
			}
			
		});
		
		if(requestUrl!=null) {
			
			int indexOfHash = requestUrl.indexOf("#");
			
			// insert "&filter" before the "#" part of the url
			if(indexOfHash > -1) {
				// For example, "bbappsa/?cat=5#g" becomes "bbappsa/?cat=5&filter#g". Without a
				// "#", the marker is appended at the end.
				baseFilterUrl = requestUrl.substring(0,indexOfHash) + "&filter" + requestUrl.substring(indexOfHash,requestUrl.length());
			}
			else 
				baseFilterUrl = requestUrl + "&filter";
			
			// URLs already on that host are sent as they are. Relative ones get appUrl in
			// front, the same rule as the list load above.
			if(baseFilterUrl.contains("http://androidapp2.shop.example")) {
				// The reply returns through HTTPRequestCallback, which recognises it by
				// baseFilterUrl.
				dispatcher.sendRequest(ProductList.this, getApplicationContext(), baseFilterUrl, true);
			}else {
				dispatcher.sendRequest(ProductList.this, getApplicationContext(), cpgLib.appUrl + baseFilterUrl, true);
			}
			
		}
		
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back always finishes this screen and consumes the key. Other keys are reported as not
		// handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			
			boolean temp = this.busy;
			
			
				finish();
				return true;
			
		}
		
		return false;
	}
	
	@Override
	protected void onPause() {
		// Cookie syncing stops while paused and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
	    CookieSyncManager.getInstance().startSync();
	    // Every call refreshes the drawer list, including the direct calls made after writing
	    // finishUntilLevel.
	    drawerAdapter.notifyDataSetChanged();
	    super.onResume();
	}

	/**
	 * Hands each link the WebView would follow to an outside app through ACTION_VIEW. Returning
	 * true stops the WebView from loading it.
	 */
	private class wvClient extends WebViewClient {
		ProductList activity;
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				String url) {
			activity.startActivity( new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)) );
			
			return true;
		}
	}
}
