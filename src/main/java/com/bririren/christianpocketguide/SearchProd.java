/*
 * An Android activity with a product search form. Either the submit image or the keyboard's search
 * action checks that the text is not blank, then opens ProductList with a URL-encoded keyword
 * query built on common.cpgUrl, plus navigation extras. onCreate builds a scrolling breadcrumb
 * header from a comma-separated trail of "|" records. Tapping a header entry writes a
 * finishUntilLevel value to the cache and calls onResume. HTTPRequestCallback handles Base64
 * server replies: logout replies clear the cached user fields, and other replies carry a "1|" or
 * "0|" prefix that decides whether the activity returns a result. onActivityResult loads an image
 * for request codes 1, 2 and 3, applies its EXIF rotation, writes a JPEG into the cache directory
 * and shows a preview.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SearchProd extends ActivityTemplate implements OnClickListener{
	private CommonLibrary common = new CommonLibrary();
	/**
	 * Filled in onCreate by splitting the callback URL on "|". Index 1 is what a "1|" reply
	 * returns to the caller as the "params" extra.
	 */
	String[] callbackParams;
    private CookieManager cookieManager;
	/**
	 * Sends every URL a WebView tries to load to an external ACTION_VIEW intent. It returns true
	 * so the WebView does not load the URL itself. The activity field must be set before any load,
	 * because startActivity is called on it.
	 */
	private class wvClient extends WebViewClient{
		SearchProd activity;
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		};
	}
	EditText searchText;

	/**
	 * Set to true only when a "1|" reply is confirmed in HTTPRequestCallback, just before the
	 * activity finishes with RESULT_OK.
	 */
	boolean hasResult;
	FrameLayout indicatorLayout;

	ImageView submitButton;
	ImageView imagePreview;
	Uri pendingUri;
	TextView pathText;

	/**
	 * Stays "unknown" until an image result resolves a path. After scaling, it is replaced by the
	 * absolute path of the JPEG written to the cache directory.
	 */
	String imagePath = "unknown";
	/**
	 * EXIF orientation tag kept as text. readExifOrientation falls back to "0", which matches no
	 * rotation case.
	 */
	String orientation = "0";
	ExifInterface exifInfo;
	
	boolean busy = false;
	
	String[] categoryParts;
	/**
	 * Reused three times: first a "|" record, then the breadcrumb text, and finally a fixed label
	 * stored as the card's tag.
	 */
	String headerHtml = "";

	/**
	 * Callers check for blank text first. The keyword is URL-encoded, so "red shoes" becomes
	 * "red+shoes", and ProductList opens one navigation level deeper with backGroup and frmwish
	 * records in the same "|" format used here.
	 */
	public void searchProducts(){
		indicatorLayout.setVisibility(View.GONE);
		
		busy = false;
		Intent intent = new Intent(getBaseContext(),ProductList.class);
		String activeURL =  common.cpgUrl + "bbappsa/?searchprodz=&keyword=" + URLEncoder.encode(searchText.getText().toString());
		intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?searchprodz=&keyword=" + URLEncoder.encode(searchText.getText().toString()));

		// The level is passed one higher: from level 1 this opens ProductList at level 2.
		intent.putExtra("intentLevel", navLevel+1);
		// The leading comma follows the comma-separated trail format that onCreate splits into
		// header entries.
		intent.putExtra("backGroup", ",Cari Produk|1|bbappsa/?searchprodz=|.|ic_1_11.png|res/st_search.png");

		intent.putExtra("frmwish", "Cari Produk|1|bbappsa/?searchprodz=&keyword=" + URLEncoder.encode(searchText.getText().toString()) +"|.|ic_1_11.png|res/st_newarrv.png");
		startActivity(intent);
	}

	@Override
	public void HTTPRequestCallback(String response, final String title, String finalURL) {
		busy = false;
		if(finalURL.contains("?logout=")){
			// Resets twelve user keys to an empty value, each written with "0" as the third
			// argument, inside a single open/close of the cache database.
			common.openCacheDatabase(getApplicationContext());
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
			common.saveCache("dcoin", "", "0");
			common.closeCacheDatabase();
			
			// Writes "1" under the same finishUntilLevel key the header links use, then calls
			// onResume directly so the drawer and focus refresh before the dialog appears.
			common.openCacheDatabase(getApplicationContext());
			common.saveCache("finishUntilLevel", "1", "0");
			common.closeCacheDatabase();
			
			onResume();
			drawerAdapter.notifyDataSetChanged();
			response = new String(Base64.decode(response,Base64.DEFAULT));
			AlertDialog alertDialog = new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage("Berhasil Logout")
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					onResume();
				}
			}).setCancelable(false).create();      
			alertDialog.show();
		}else{
			// Trimmed text is expected to start with a two-character status such as "1|".
			// substring(2) drops it, so "1|Saved" shows "Saved". A message shorter than two
			// characters throws StringIndexOutOfBoundsException here.
			final String message  = (new String(Base64.decode(response,Base64.DEFAULT))).trim();
			AlertDialog alertDialog = new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage(message.substring(2))
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The decision waits until the user presses OK. "1|" returns callbackParams[1]
					// with RESULT_OK and finishes. "0|" only shows a toast. Any other prefix just
					// closes the dialog.
					if (message.toLowerCase().trim().startsWith("1|")){
						hasResult = true;
						Intent intent = new Intent();
						intent.putExtra("params", callbackParams[1]);
						setResult(RESULT_OK, intent);
						finish();
					}else if (message.toLowerCase().trim().startsWith("0|")){
						Toast.makeText(SearchProd.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();
					}
				}
			}).setCancelable(false).create();      
			alertDialog.show();
		}					
		// Runs in both branches, once the dialog is already showing.
		indicatorLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Called after super.onCreate but before setContentView, so the layout inflates with this
		// theme.
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		
		try{
			// With "|" as the separator, index 1 of the split is the text after the bar.
			String rawCallbackURL =  common.cpgUrl + "bbsearchlist.cfm?groupsearch=|url_callback";

			common.splitString(rawCallbackURL, "|");

			callbackParams = common.splitString(rawCallbackURL, "|");

			Intent intent = getIntent();
			intent.getStringExtra("overrideURL");
			intent.getStringExtra("requestURL");

			// Defaults to level 1 when the intent carries no level.
			navLevel = intent.getIntExtra("intentLevel", 1);
			backGroupBase = getIntent().getStringExtra("backGroup");
			if(backGroupBase==null){
				backGroupBase = "";
			}
			// Whatever the intent supplied, the trail ends up as this fixed single-entry record.
			backGroupBase = ",Cari Produk|1|bbappsa/?searchprodz=|.|ic_1_11.png|res/st_newarrv.png";
		}catch(Exception e){

		}

		setContentView(R.layout.searchprod);
        CookieSyncManager.createInstance(this);
		setupDrawer(savedInstanceState);

		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);	 
		headerHtml = "Cari Produk|1|bbappsa/?searchprodz=|.|ic_1_11.png|res/st_newarrv.png";
		// Fields used below: index 0 is the label, index 1 is a flag compared with "1", and index
		// 4 is an icon file name.
		categoryParts = common.splitString(headerHtml, "|");
		
		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		LayoutInflater headerinflater = LayoutInflater.from(getApplicationContext());
        
        LinearLayout layoutHeader = (LinearLayout)findViewById(R.id.layoutHeader);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        
        /////////// Header HTML Generation
        headerHtml = "";
        // Each comma-separated entry inflates one header button. After the loop, categoryParts
        // holds the fields of the last entry, which the card below uses.
        final String[] items = common.splitString(backGroupBase, ",");
        for (int b=0; b<items.length; b++){
            categoryParts = common.splitString(items[b], "|");
            View layListKat = inflater.inflate(R.layout.headerbutton2, null);
            // Entries are joined with " > " and the last one is bolded. For example, entries A and
            // B give "A > <b>B</b>".
            headerHtml += (b < items.length - 1)?categoryParts[0] + " > " : "<b>" + categoryParts[0] + "</b>";
            TextView txtHome = (TextView)layListKat.findViewById(R.id.textHome);
            txtHome.setOnClickListener(new OnClickListener(){
                public void onClick(View v) {
                    common.openCacheDatabase(getApplicationContext());
                    common.saveCache("finishUntilLevel", "1", "0");
                    common.closeCacheDatabase();
                    onResume();
                }
            });
            txtHome.setTextColor(Color.parseColor("#166665"));
            
            TextView txtWeb = (TextView)layListKat.findViewById(R.id.textviewH);
            txtWeb.setText(categoryParts[0]);
            // The loop index is copied into a final local so the click listener can capture it.
            final int c = b;
            txtWeb.setOnClickListener(new OnClickListener(){
                public void onClick(View v) {
                    common.openCacheDatabase(getApplicationContext());
                    // Writes the level this entry stands for. With navLevel 3 and three entries,
                    // entry 0 writes 3-(2-0)=1 and the last entry writes 3.
                    common.saveCache("finishUntilLevel", String.valueOf(navLevel - ((items.length - 1) - c)), "0");
                    common.closeCacheDatabase();
                    onResume();
                }
            });
            txtWeb.setTextColor(Color.parseColor("#166665"));
            
            if (b > items.length - 1){
                ImageView imgS = (ImageView)layListKat.findViewById(R.id.triangleIndi);
                imgS.setVisibility(View.INVISIBLE);
            }
            // Only the first button keeps its home link.
            if (b>0) txtHome.setVisibility(View.GONE);
            layoutHeader.addView(layListKat);
            if (b==items.length - 1){
                // After the last button, a 10dp-wide Space is appended to the header row.
                Space sp = new Space(getApplicationContext());
                sp.setLayoutParams(new ActionBar.LayoutParams(common.dpToPx(getApplicationContext(), 10), ActionBar.LayoutParams.WRAP_CONTENT));
                layoutHeader.addView(sp);
            }
        }
        /////////// Header HTML Generation End
        
        
        final HorizontalScrollView hs = (HorizontalScrollView) findViewById(R.id.scrollHeader);
        Handler mHandler = new Handler();
        // getRight is only meaningful once the layout has run, so the scroll to the right end is
        // posted with a 500 ms delay to bring the last breadcrumb into view.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hs.smoothScrollTo(hs.getRight(), 0);
            }
        }, 500);
        
        
        headerHtml = "<small>Kategori Produk :</small>";
        LinearLayout layCard = (LinearLayout) findViewById(R.id.customButton00);
        TextView date = (TextView) findViewById(R.id.TextView01);
        // Shows the label of the last trail entry, because categoryParts still holds the fields
        // from the final loop pass.
        date.setText(categoryParts[0]);

        if (categoryParts[1].equalsIgnoreCase("1")){
            ImageView imgCat = (ImageView)findViewById(R.id.imageView2hme);
            String iUrl = categoryParts[4];
            // Resource name without the file extension
            String v1 = common.splitString(iUrl, ".")[0];
            // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
            // throws Resources.NotFoundException. For example, "ic_1_11.png" looks up the drawable
            // "ic_1_11".
            int logo = getResources().getIdentifier( v1, "drawable", getPackageName());
            imgCat.setImageDrawable(getResources().getDrawable(logo));
            ImageView imgS = (ImageView)findViewById(R.id.imageViewindihme);
            imgS.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams prm = (LinearLayout.LayoutParams) imgS.getLayoutParams();
            imgS.setLayoutParams(prm);
            LinearLayout.LayoutParams pr2 = (LinearLayout.LayoutParams) imgCat.getLayoutParams();
            imgCat.setLayoutParams(pr2);
            float dip = 1;
            Resources r = getApplicationContext().getResources();
            // px is the pixel size of 1dp, so the icon gets 1dp of margin on the left and 5dp on
            // the right.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
            pr2.setMargins((int)(1 * px), 0, (int)(5 * px), 0);
        }
        
        layCard.setTag(headerHtml);
        // A tap on the card goes to this activity's onClick, which finishes the activity.
        layCard.setOnClickListener(this);
        layCard.setPadding(0, common.dpToPx(getApplicationContext(), 10), 0, 0);

		searchText = (EditText)findViewById(R.id.titleText);
		
		searchText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search action is handled. It returns true to consume the event; other
				// actions return false so default handling continues.
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					boolean emptyDate = false;
					String err = "Harap lengkapi data berikut:\n";
					
					// Text made only of spaces counts as empty after trim.
					if (searchText.getText().toString().trim().equals("")) {
						emptyDate = true;
						err += "- Search tidak boleh kosong\n";
					}
					if (emptyDate == true){
						Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
					}else{
						searchProducts();
					}
					return true;
				}
				return false;
			}
		});

		submitButton = (ImageView)findViewById(R.id.submitForm);
		indicatorLayout = (FrameLayout) findViewById(R.id.indi_upload);
		indicatorLayout.setVisibility(View.GONE);
		// Swallows clicks while the indicator is shown
		indicatorLayout.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {

			}
		});
		
		// Same blank check as the keyboard search path, so both entry points reach searchProducts
		// only with non-blank text.
		submitButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				boolean emptyDate = false;
				String err = "Harap lengkapi data berikut:\n";
				
				if (searchText.getText().toString().trim().equals("")) {
					emptyDate = true;
					err += "- Search tidak boleh kosong\n";
				}
				if (emptyDate == true){
					Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
				}else{
					searchProducts();
				}
			}
			
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.g(newConfig);
	}
	
	@Override
	public void onClick(View v) {
		try{
			// The card is the only view shown registering this listener, so any click here closes
			// the activity.
			finish();
		}catch(Exception e){
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Back finishes the activity. Other keys return false without calling super.onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return false;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request 1 reads the path from the returned intent's data, request 2 uses pendingUri, and
		// request 3 streams data.getData(). Only results with RESULT_OK and non-null data produce
		// a path.
		if (requestCode == 1){
			Uri path = null;
			if( data != null && resultCode == RESULT_OK) {
				path = data.getData();
			}
			if (path != null){
				// A content URI resolves a file path through the media DATA column. A file URI
				// uses its path part. Any other scheme leaves imagePath unchanged.
				if (path.getScheme().toString().compareTo("content")==0)
				{
					Cursor cursor = getContentResolver().query(path, new String[] { Images.ImageColumns.DATA }, null, null, null);
	                if (cursor.moveToFirst())
	                {
	                    imagePath = cursor.getString(0);
	                }
	                cursor.close();

				}
				else if (path.getScheme().compareTo("file")==0)
				{
					imagePath = path.getEncodedSchemeSpecificPart();
				}
				
				orientation = readExifOrientation(imagePath);
				Matrix matrix = new Matrix();
				// Apply the given rotation.
				switch(Integer.parseInt(orientation))
				{
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.postRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
				case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(-90);
                    break;
					
				}
				
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int newWidth = 1024;
				// The bitmap is scaled to a width of 1024 while keeping its aspect ratio. For
				// example, 4000x3000 gives a ratio of 0.256 and a size of 1024x768. Narrower
				// images are scaled up.
				double scaleRatio = newWidth / (double) width;
				Bitmap image = Bitmap.createScaledBitmap(bitmap, 1024, (int) (height * scaleRatio), true);					
				// recreate the new Bitmap and set it back
				image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
				
                int fileSize = (int) new File(imagePath).length();
				pathText.setText(imagePath);
				
				try {
					// Save the scaled image to a temporary cache file
					File temporaryFile = new File(getCacheDir(),Long.toHexString(System.currentTimeMillis()) + ".jpg");
						
					OutputStream output;
					output = new FileOutputStream(temporaryFile);
					image.compress(Bitmap.CompressFormat.JPEG, 80, output);
					imagePath = temporaryFile.getAbsolutePath();
					
					output.flush();
					output.close();
					
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				imagePreview.setImageBitmap(image);
				
			}

			
		}
		else if(requestCode==2){
			if (resultCode == RESULT_OK){
				if (pendingUri != null) {
					Uri uri = pendingUri;
					this.getContentResolver().notifyChange(uri, null);
					ContentResolver cr = this.getContentResolver();
					Bitmap bitmap;
					try {
						// In this branch, scaling uses the bitmap loaded through the content
						// resolver. The resolved path only feeds pathText and the EXIF lookup.
						bitmap = Images.Media.getBitmap(cr, uri);
						if (uri.getScheme().toString().compareTo("content")==0)
						{
							Cursor cursor = getContentResolver().query(uri, new String[] { Images.ImageColumns.DATA }, null, null, null);
			                if (cursor.moveToFirst())
			                {
			                    imagePath = cursor.getString(0);
			                }
			                cursor.close();
						}
						else if (uri.getScheme().compareTo("file")==0)
						{
							imagePath = uri.getEncodedSchemeSpecificPart();
						}
						
						pathText.setText(imagePath);
						
						orientation = readExifOrientation(imagePath);
						Matrix matrix = new Matrix();
						// Apply the given rotation.
						switch(Integer.parseInt(orientation))
						{
						case ExifInterface.ORIENTATION_ROTATE_180:
							matrix.postRotate(180);
							break;
						case ExifInterface.ORIENTATION_ROTATE_90:
		                    matrix.postRotate(90);
		                    break;
						case ExifInterface.ORIENTATION_ROTATE_270:
		                    matrix.postRotate(-90);
		                    break;
							
						}
						
						try{
							int width = bitmap.getWidth();
							int height = bitmap.getHeight();
							int newWidth = 1024;
							double scaleRatio = newWidth / (double) width;
							Bitmap image = Bitmap.createScaledBitmap(bitmap, 1024, (int) (height * scaleRatio), true);					
							// recreate the new Bitmap and set it back
							image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
							
							// Here the preview is set before saving, so it still shows the image
							// if writing the cache file fails.
							imagePreview.setImageBitmap(image);

							try {
								// Save the scaled image to a temporary cache file
								File temporaryFile = new File(getCacheDir(),Long.toHexString(System.currentTimeMillis()) + ".jpg");
									
								OutputStream output;
								output = new FileOutputStream(temporaryFile);
								image.compress(Bitmap.CompressFormat.JPEG, 80, output);
								imagePath = temporaryFile.getAbsolutePath();
								
								output.flush();
								output.close();
								
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						catch(Exception e) {
							// Failures while scaling or rotating end here; failures while loading
							// or resolving the path reach the outer catch.
							Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
						}
					}
					catch (Exception e) {
						Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		else if(requestCode==3){
			if(resultCode == RESULT_OK)
			{
				InputStream stream = null;
				FileOutputStream fos = null;
				try 
				{
					// Re-encodes the image as JPEG at quality 40 into a fixed cache file, cam.jpg,
					// which each result overwrites. This branch updates pathText and orientation
					// but not imagePath.
					stream = getContentResolver().openInputStream(data.getData());
					Bitmap bitmap = BitmapFactory.decodeStream(stream);

					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
				    File f = new File(getCacheDir(), "cam.jpg");
				    fos = new FileOutputStream(f);
				    try {
						fos.write(bytes.toByteArray());
					} catch (IOException e) {
						e.printStackTrace();
					}
				    
				    String absolutePath = f.getAbsolutePath();
					Bitmap bmImage = BitmapFactory.decodeFile(absolutePath);
					imagePreview.setImageBitmap(bmImage);
					pathText.setText(absolutePath);
					
					fos.flush();
					fos.close();
					bytes.close();
					stream.close();
					
					orientation = readExifOrientation(absolutePath);
				} 
				catch (FileNotFoundException e) 
				{
				e.printStackTrace();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					try {
						// The finally block closes the streams again on every path, including
						// after an exception partway through the try.
						if (stream != null) stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						if (fos != null) fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
    
	/**
	 * Stores the ExifInterface in exifInfo and returns the orientation tag as text. Returns "0"
	 * when the tag is missing or the file cannot be read.
	 */
	public String readExifOrientation(String file)
	{
		try {
			exifInfo = new ExifInterface(file);
			String attribute = exifInfo.getAttribute(ExifInterface.TAG_ORIENTATION);
			// Images without an orientation tag are treated as unrotated
			if (attribute != null)
				return attribute;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "0";
	}
	
	@Override
	protected void onPause() {
		// Pairs with startSync in onResume, so cookie syncing runs only while the activity is in
		// the foreground.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	protected void onResume() {
        CookieSyncManager.getInstance().startSync();
		// Also called directly from HTTPRequestCallback and the header links. Each call restarts
		// cookie sync, refreshes the drawer, focuses the search field and asks for the soft
		// keyboard to show.
		drawerAdapter.notifyDataSetChanged();
		
		searchText.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		super.onResume();
	}
}
