/*
 * A screen where the user writes a caption, optionally attaches one picture from the gallery or
 * the camera, and sends both to the server. onCreate reads the back-group string into a breadcrumb
 * header, builds the picture-slot rows and wires the camera, gallery, preview and submit buttons.
 * Each picture button stores its slot in selectedIndex before startActivityForResult, and
 * onActivityResult writes into that slot: it reads the EXIF orientation, scales and rotates the
 * bitmap, saves a JPEG in the cache dir and points imagePath at it. submitPost sends caption,
 * orientation and imagePath through PostURLHTTPDispatcher, and HTTPRequestCallback decodes the
 * Base64 reply and shows it in a dialog, finishing the screen when the status starts with "OK".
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
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Implements OnClickListener for the category tile only (scrollLayout, wired in onCreate); every
 * other view gets its own anonymous listener.
 */
public class PostTulisan extends ActivityTemplate implements OnClickListener{

	FrameLayout uploadIndicator;
	ImageView submitButton;
	EditText captionText;
	/**
	 * "unknown" means no picture is attached; submitPost leaves out the file part while it holds
	 * this value.
	 */
	String imagePath = "unknown";
	/**
	 * Raw EXIF orientation tag as text, "0" when there is none; it is sent to the server as
	 * imageOrientation.
	 */
	String orientation = "0";
	/**
	 * Reset to false in submitPost and HTTPRequestCallback, and read by onKeyDown.
	 */
	boolean uploading = false;
	/**
	 * Set to true just before the activity finishes after the server answers with an "OK" status.
	 */
	boolean posted;
	String pageTitle = "";
	String[] menuParts;
	String profileItem = "";
	/**
	 * Slot whose camera, gallery or preview button was last tapped, so onActivityResult knows
	 * which row's arrays to update.
	 */
	int selectedIndex = 0;
	/**
	 * All the per-slot arrays below are sized from this value when the object is constructed.
	 */
	int slotCount = 1;
	TableRow[] rows = new TableRow[ slotCount ];
	ImageView[] cameraButtons = new ImageView[ slotCount ];
	ImageView[] fileButtons = new ImageView[ slotCount];
	ImageView[] previews = new ImageView[ slotCount ];
	ImageView[] deleteButtons  = new ImageView[ slotCount ];
	TextView[] fileNameViews = new TextView[ slotCount ];

	/**
	 * Cache-dir JPEG path per slot, or "unknown"; onActivityResult falls back to it when a picked
	 * file cannot be decoded.
	 */
	String[] imagePaths = new String[ slotCount];

	/**
	 * File URI the camera was told to write to; the request-code-2 result reads the picture from
	 * here rather than from the returned intent.
	 */
	Uri cameraUri;
	ExifInterface exifInterface;

	private CommonLibrary commonLibrary = new CommonLibrary();
	private CookieManager cookieManager;
	private PostURLHTTPDispatcher httpDispatcher;

	/**
	 * Fields in the body are joined with "<^>", each as "field=name=value" or
	 * "file=filename=path".
	 */
	public void submitPost() {

		uploading = false;
		String submitCaption;

		submitCaption = URLEncoder.encode(captionText.getText().toString());
		// Example: caption "hi there" with no picture gives
		// "field=rStatus=hi+there<^>field=submit_upload=0<^>field=imageOrientation=0<^>".
		String postData = "field=rStatus=" + submitCaption + "<^>field=submit_upload=0<^>field=imageOrientation=" + orientation + "<^>" + (!imagePath.equals("unknown") ? "file=filename=" + imagePath : "");
		String postURL = commonLibrary.cpgUrl + "bbappsa/?insstatus=";
		httpDispatcher = new PostURLHTTPDispatcher();
		// The last argument is the screen size as a path suffix, for example "/1080x1920".
		httpDispatcher.sendWithExtraData(PostTulisan.this ,getApplicationContext(), postURL, postData, true, "/" + commonLibrary.getDisplayWidth(PostTulisan.this) + "x" + commonLibrary.getDisplayHeight(PostTulisan.this));

	}

	/**
	 * Hides the upload overlay, then branches on the request URL: a "?logout=" URL clears the
	 * cached login data, and any other URL is treated as the reply to a post.
	 */
	@Override
	public void HTTPRequestCallback(String response, String requestId, String url) {
		uploadIndicator.setVisibility(View.GONE);
		uploading = false;
		// On logout every cached profile key is overwritten with an empty value, then
		// finishUntilLevel is set to "1" in a separate open/close of the cache database.
		if(url.contains("?logout="))
			{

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
			commonLibrary.saveCache("finishUntilLevel","1", "0");
			commonLibrary.closeCacheDatabase();

			// re-load left menu
			onResume();
    		drawerAdapter.notifyDataSetChanged();
    		
    		String decoded = new String ( Base64.decode(response, Base64.DEFAULT));
    		AlertDialog alertDialogStores = new AlertDialog.Builder(
    				PostTulisan.this)
    				.setTitle(R.string.app_name)
    				.setMessage("Berhasil Logout")
    				.setPositiveButton(android.R.string.ok,
    						new DialogInterface.OnClickListener() {
    							public void onClick(DialogInterface dialog,
    									int whichButton) {
    								onResume();
    							}
    						}).setCancelable(false).create();
    		alertDialogStores.show();

    		uploadIndicator.setVisibility(View.GONE);

			}
			else
			{
				// The post reply is Base64 text; decoding gives the "STATUS|message" string
				// handled below.
				String uploadResult = new String ( Base64.decode(response, Base64.DEFAULT));
				// The decoded reply is "STATUS|message". When it has no separator the whole reply
				// is shown as the message.
				final String[] parts = commonLibrary.splitString(uploadResult, "|");
				String alertMessage = parts.length > 1 ? parts[1] : uploadResult;

				AlertDialog alertDialogStores = new AlertDialog.Builder(
						PostTulisan.this)
						.setTitle(R.string.app_name)
						.setMessage(alertMessage.trim())
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Only a status starting with "OK" closes the screen. For
										// "OK|Saved" the dialog shows "Saved" and finishes; for
										// "ERR|Too long" it shows "Too long" and leaves the form
										// open.
										if (parts[0].trim().startsWith("OK")) {
											posted = true;
											PostTulisan.this.finish();

										}
									}
								}).setCancelable(false).create();
				alertDialogStores.show();
			}
		
	}
	
	/**
	 * Request code 1 comes from the gallery pick (file and preview buttons), code 2 from the
	 * camera button; both write into slot selectedIndex.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		Uri selectedImageUri = null;
		Bitmap[] c = new Bitmap[1];
		if (requestCode == 1) {
			// -1 is RESULT_OK; a cancelled pick leaves selectedImageUri null and nothing changes.
			if ( data != null && resultCode == -1 )		
					selectedImageUri = data.getData();

			if (selectedImageUri != null) {
				// For a content URI the file path comes from the DATA column. For a file URI the
				// path is taken from the URI, URL-decoded. Any other scheme keeps the previous
				// imagePath.
				if (selectedImageUri.getScheme().toString().compareTo("content")==0)
		        {
		              Cursor cursor = getContentResolver().query(selectedImageUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null,null,null);
		              if(cursor.moveToFirst())
		              {
		                 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
		                 imagePath = cursor.getString(column_index);
		              }
		              cursor.close();
		        }
		        else if (selectedImageUri.getScheme().compareTo("file")==0)
		        {
		        	imagePath = URLDecoder.decode(selectedImageUri.getEncodedSchemeSpecificPart());
		        }
				
				//Set orientation
				orientation = readOrientation(imagePath);
	    		
	    		///SCALE!
				Matrix m = new Matrix();
	    		// Standard EXIF orientation codes: 3 is upside down (180), 6 needs 90 clockwise, 8
	    		// needs 90 counter-clockwise; any other value leaves the matrix as identity.
	    		int rot = Integer.parseInt(orientation);
	    		switch(rot){
					case 3:
					{
						m.postRotate(180);
						break;
					}
					case 6:
					{
						m.postRotate(90);
						break;
					}
					case 8:
					{
						m.postRotate(-90);
						break;
					}
				}
	    		// When the file cannot be decoded, imagePath is restored from the slot's last
	    		// saved path and the slot keeps its old preview.
	    		Bitmap bmp = BitmapFactory.decodeFile(imagePath);
	    		if (bmp == null) {
	    			imagePath = imagePaths[selectedIndex];
	    			Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
	    			return;
	    		}
	    		// Scales to 1024 px wide, keeping the aspect ratio. Example: 4000x3000 gives 1024
	    		// x (3000*1024/4000) = 1024x768, and 800x600 is enlarged to 1024x768 too.
	    		Bitmap bmp_scaled = Bitmap.createScaledBitmap(bmp, 1024, (int) (bmp.getHeight() * (1024/ (double)bmp.getWidth())) , true);
	    		// The rotation is applied to the scaled copy; a 90-degree turn makes 1024x768 into
	    		// 768x1024.
	    		Bitmap rotatedBitmap = Bitmap.createBitmap(bmp_scaled, 0, 0, bmp_scaled.getWidth(), bmp_scaled.getHeight(), m, true);
	    		c[0] = rotatedBitmap ;
	    		
	    		File f = new File(imagePath);
	    		long length = f.length();
	    		
	    		try{
	    			
		    		File filesDir = PostTulisan.this.getCacheDir();
		    		// Name is the current time in milliseconds in hex, so each pick gets a new
		    		// file in the cache dir.
		    		File  imageFile = new File(filesDir , Long.toHexString(System.currentTimeMillis()) + ".jpg");
	    			
	    			FileOutputStream fos;
					fos = new FileOutputStream(imageFile);
	    			// Writes the scaled, rotated bitmap as JPEG at quality 80.
	    			c[0].compress(Bitmap.CompressFormat.JPEG, 80, fos);
	    			// From here imagePath points at the cache copy, so submitPost uploads the
	    			// processed JPEG and not the original file.
	    			imagePath = imageFile.getAbsolutePath();
	    			imagePaths[selectedIndex] = imagePath;
	    			fileNameViews[selectedIndex].setText(imagePath);
	    			
	    			commonLibrary.openCacheDatabase(getApplicationContext());
	    			// Persists the path under "filePaths" plus the slot index, for example
	    			// "filePaths0".
	    			commonLibrary.saveCache("filePaths"+ selectedIndex, imagePath, "0");
	    			commonLibrary.closeCacheDatabase();
	    			
	    			fos.flush();
	    			fos.close();
				}
				catch(Exception e){
					e.printStackTrace();
				}	
				
				previews[selectedIndex].setImageBitmap(rotatedBitmap);
				try{
					// Shows the next slot's row. With slotCount 1 there is no row 1, so the index
					// throws and the empty catch ignores it.
					rows[selectedIndex+1].setVisibility(View.VISIBLE);
				}catch(Exception ex){}				
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				if (cameraUri != null) {
					// From API 19 the file is announced with a media-scan broadcast; older
					// versions broadcast ACTION_MEDIA_MOUNTED with the URI.
					if (Build.VERSION.SDK_INT >= 19) {
						Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
						mediaScanIntent.setData(cameraUri);
						this.sendBroadcast(mediaScanIntent);
					}
					else { 
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, cameraUri));
					}
					
					getContentResolver().notifyChange(cameraUri, null);
					
					ContentResolver cr = getContentResolver();
					Bitmap bitmap;
					try {
						// Loads the full-size photo through the content resolver; any failure in
						// this block ends in the "Failed to load" toast.
						bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, cameraUri);
						
						if ( cameraUri.getScheme().toString().compareTo("content")==0){
			              Cursor cursor = getContentResolver().query(cameraUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null,null,null);
			              if(cursor.moveToFirst())
			              {
			                 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
			                 imagePath = cursor.getString(column_index);
			                 cursor.close();
			              }
						}
						else if (cameraUri.getScheme().compareTo("file")==0){
				        	// The file path is taken straight from the URI here, without
				        	// URL-decoding as in the gallery branch.
				        	imagePath = cameraUri.getEncodedSchemeSpecificPart();
						}
						// In this branch the label shows the camera file path, and it is not
						// changed later to the cache copy.
						fileNameViews[selectedIndex].setText(imagePath);
						
						//Set orientation
						orientation = readOrientation(imagePath);
			    		
			    		///SCALE!
						
						Matrix m = new Matrix();
			    		int rot = Integer.parseInt(orientation);
			    		switch(rot){
							case 3:
							{
								m.postRotate(180);
								break;
							}
							case 6:
							{
								m.postRotate(90);
								break;
							}
							case 8:
							{
								m.postRotate(-90);
								break;
							}
						}
			    		
			    		// Same width-1024 scaling as the gallery branch, here applied to the
			    		// camera bitmap.
			    		Bitmap bmp_scaled = Bitmap.createScaledBitmap(bitmap, 1024, (int) (bitmap.getHeight() * (1024/ (double)bitmap.getWidth())) , true);
			    		Bitmap rotatedBitmap = Bitmap.createBitmap(bmp_scaled, 0, 0, bmp_scaled.getWidth(), bmp_scaled.getHeight(), m, true);
			    		
						// The preview is set before the cache write, so it shows even if writing
						// the JPEG fails and imagePaths keeps its old value.
						previews[selectedIndex].setImageBitmap(rotatedBitmap);
						try{
							rows[selectedIndex+1].setVisibility(View.VISIBLE);
						}catch(Exception ex){}
						
						try{
							FileOutputStream fos;
							File  imageFile;
				    		File filesDir = PostTulisan.this.getCacheDir();
				    		imageFile = new File(filesDir , Long.toHexString(System.currentTimeMillis()) + ".jpg");
				    		
			    			fos = new FileOutputStream(imageFile);
			    			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			    			imagePath = imageFile.getAbsolutePath();
			    			imagePaths[selectedIndex] = imagePath;
			    			
			    			commonLibrary.openCacheDatabase(getApplicationContext());
			    			commonLibrary.saveCache("filePaths"+ selectedIndex, imagePath, "0");
			    			commonLibrary.closeCacheDatabase();
			    			
			    			fos.flush();
			    			fos.close();
						}
						catch(Exception e){
							e.printStackTrace();
						}
						
					} 
					catch (Exception e) {
						Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * Handles the category tile, whose tag is the menuParts array. If its third field contains
	 * "cpgcom=", finishUntilLevel is set to "1" first. The activity finishes in both cases, and a
	 * missing or short tag ends in the error toast.
	 */
	@Override
	public void onClick(View v) {
		String[] parts2 = (String[]) v.getTag();
		
		try{
			if ( parts2[2].contains("cpgcom=") )
			{
				commonLibrary.openCacheDatabase(getApplicationContext());
				commonLibrary.saveCache("finishUntilLevel","1", "0");
				commonLibrary.closeCacheDatabase();
			}
			finish();
				
		}
		catch(Exception e){
			Toast.makeText(PostTulisan.this, "error", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Passes the configuration change on to drawerToggle so the drawer indicator keeps in step.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * The whole setup runs inside one try; any exception is only logged, and the screen may be
	 * left half built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String headerTitle = "";
		try{

			super.onCreate(savedInstanceState);
			
		    // The theme is set before setContentView so the layout is inflated with it.
		    setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
	    try {
		String loginURL=commonLibrary.cpgUrl + "bbappsa/?login=|"+commonLibrary.cpgUrl + "bbappsa/?viewprofile=";
		String urls[]=commonLibrary.splitString(loginURL, "|");
		commonLibrary.splitString(loginURL, "|");

		Intent y = getIntent();

		String overrideURL = y.getStringExtra("overrideURL");
		String definedURL = y.getStringExtra("requestURL");
		// navLevel defaults to 1 and is used by the breadcrumb listeners to work out
		// finishUntilLevel.
		navLevel = navLevel = y.getIntExtra("intentLevel", 1);
		backGroupBase = getIntent().getStringExtra("backGroup");
		if (backGroupBase==null)
			backGroupBase = "";
		// Overwritten without condition, so the header always comes from this fixed entry whatever
		// the "backGroup" extra held.
		backGroupBase =  "," + "Posting Artikel|1|bbappsa/?login=|" + "." + "|ic_1_01.png"+"|res/st_bulletin_cpg.png";
	}catch(Exception e){}

	String titleBarStr="";
	try{
	String[] splitBG=commonLibrary.splitString(backGroupBase, ",");

	String[] splitBGparts=commonLibrary.splitString(splitBG[splitBG.length-1], "|");
	String partSplit[]=commonLibrary.splitString(splitBGparts[2], "=");
	titleBarStr=partSplit[1];
	}catch(Exception e){}

	setContentView(R.layout.posttulisan);

    // Creates the CookieSyncManager instance that onPause and onResume later get through
    // getInstance.
    CookieSyncManager.createInstance(this);

	setupDrawer(savedInstanceState);
	    cookieManager = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true);
	    
	    String keyMenuOpen = "Login|1|bbappsa/?cpgcom=|"+"."+"|ic_1_04.png|res/st_komunitas_cpg.png";
	    pageTitle = keyMenuOpen;
		// menuParts is replaced again by each pass of the breadcrumb loop, so after it ends it
		// holds the last back-group entry.
		menuParts = commonLibrary.splitString(keyMenuOpen, "|");

		String InboxMenu = "Profil Saya|7|bbappsa/?viewprofile=|" + ".";
		String[] logininboxMenuParsing = commonLibrary.splitString(InboxMenu, "|");
		profileItem = InboxMenu;

		LinearLayout buttonLayout = (LinearLayout)findViewById(R.id.scrollLayout);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

		LinearLayout buttonLayout2 = (LinearLayout)findViewById(R.id.layoutHeader);
		LayoutInflater inflater2 = LayoutInflater.from(getApplicationContext());

		pageTitle = "";
		
		String parentBg = "";
		
		String[] parsedBg = commonLibrary.splitString(backGroupBase, ",");

		// one breadcrumb header button per back-group entry
		for(int bgCount = 0 ; bgCount < parsedBg.length ; bgCount ++){
			// Each entry is "name|level|url|...", split on "|" into menuParts.
			parentBg = parsedBg[bgCount];

			menuParts = commonLibrary.splitString(parentBg, "|");

			View customButtonBinding2 = inflater2.inflate(R.layout.headerbutton2, null);

			// Joins the entries with " > " and makes the last one bold; entries A and B give "A >
			// <b>B</b>".
			headerTitle += ((bgCount < (parsedBg.length - 1)) ? menuParts[0] + " > " : "<b>" + menuParts[0] + "</b>");

			TextView textHome = (TextView)customButtonBinding2.findViewById(R.id.textHome);
			textHome.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// The home link sets finishUntilLevel to "1" and then calls onResume.
						commonLibrary.openCacheDatabase(getApplicationContext());
						commonLibrary.saveCache("finishUntilLevel","1", "0");
						commonLibrary.closeCacheDatabase();
						onResume();
					}
				});
	    	textHome.setTextColor(Color.parseColor("#166665"));
	    	
    	    TextView  textViewH = (TextView) customButtonBinding2.findViewById(R.id.textviewH);
			// The entry at index 2 shows a fixed label instead of its own name.
			textViewH.setText((bgCount==2) ? "Berikan Komentar" : menuParts[0]);
			final int bgCount2= bgCount;
			textViewH.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						commonLibrary.openCacheDatabase(getApplicationContext());
						// Level is navLevel minus the entries from this one to the end. Example:
						// navLevel 3 with 2 entries gives 1 for index 0 and 2 for index 1.
						commonLibrary.saveCache("finishUntilLevel",String.valueOf(navLevel-(parsedBg.length-bgCount2)), "0");
						commonLibrary.closeCacheDatabase();
						onResume();
					}
				});
	    	textViewH.setTextColor(Color.parseColor("#166665"));

	    	if(bgCount > parsedBg.length-1){
	    		((ImageView)customButtonBinding2.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
	    	}
	    	
	    	// Only the first breadcrumb keeps its home link.
	    	if(bgCount > 0){
	    		textHome.setVisibility(View.GONE);
	    	}

	    	
	    	buttonLayout2.addView(customButtonBinding2);
	    	
			// A 10 dp spacer follows the last breadcrumb.
			if (bgCount == parsedBg.length-1){
		    	   Space sp = new Space(getApplicationContext());
		    	   ActionBar.LayoutParams lp = new ActionBar.LayoutParams(commonLibrary.dpToPx(getApplicationContext(),10),
		    			   ActionBar.LayoutParams.WRAP_CONTENT);
		    	   sp.setLayoutParams(lp);
		    	   buttonLayout2.addView(sp);
			}

		}
		final HorizontalScrollView svHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);
		Handler handler = new Handler();
		// After 500 ms the header scrolls to its right edge, so the last breadcrumb is in view.
		handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        svHeader.smoothScrollTo(svHeader.getRight(), 0);
                }
        }, 500);

		pageTitle = "<small>Kategori Produk :</small>";

		LinearLayout scrollLayout = (LinearLayout)findViewById(R.id.customButton00);
		TextView tv = (TextView)findViewById(R.id.TextView01);

		// The tile shows the name of the last back-group entry, and its tag carries all that
		// entry's fields to onClick.
		tv.setText(menuParts[0]);
		scrollLayout.setTag(menuParts);
		scrollLayout .setOnClickListener(this);

		captionText = (EditText) findViewById(R.id.captiontext03);
		submitButton = (ImageView) findViewById(R.id.submitForm);

		TableLayout tl = (TableLayout) findViewById(R.id.TableLayout1);

		// Each slot row is inflated from picture_box, and its buttons are tagged with the slot
		// index that the listeners copy into selectedIndex.
		for(int i=0;i<slotCount;i++){
			imagePaths[i] = "unknown";
			rows[i] = (TableRow) inflater.inflate(R.layout.picture_box, null);
			cameraButtons[i] = (ImageView) rows[i].findViewById(R.id.openCamera);
			fileButtons[i] = (ImageView) rows[i].findViewById(R.id.openFile);
			previews[i] = (ImageView) rows[i].findViewById(R.id.imagePreview);
			fileNameViews[i] = (TextView) rows[i].findViewById(R.id.filename);
			deleteButtons[i] = (ImageView) rows[i].findViewById(R.id.bt_delete);

			cameraButtons[i].setTag(i);
			fileButtons[i].setTag(i);
			previews[i].setTag(i);

			cameraButtons[i].setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View view) {
					System.gc();
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					// The camera writes into a folder under DCIM; mkdirs creates it if needed, and
					// cameraUri keeps the target for the request-code-2 result.
					File iFolder = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM +
							"/2131361814");

					File imagesFolder = new File(
						Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DCIM + "/2131361814"), "Pic_DM_" +Long.toHexString(System.currentTimeMillis()) + ".jpg");
					try{
						iFolder.mkdirs();
					}catch(Exception e){}
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagesFolder));
					cameraUri = Uri.fromFile(imagesFolder);

					selectedIndex = (int)((Integer) view.getTag());
					startActivityForResult(cameraIntent , 2);
				}
			});

			fileButtons[i].setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View view) {
					System.gc();
					Intent i = new Intent(Intent.ACTION_PICK);
					i.setType("image/*");

					selectedIndex = (int)((Integer) view.getTag());
					startActivityForResult(i, 1);
				}
			});
			
			// Tapping the preview opens the gallery again to replace the picture in the same slot.
			previews[i].setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View view) {
					
	    			Intent i = new Intent(Intent.ACTION_PICK);
					i.setType("image/*");

					selectedIndex = (int)((Integer) view.getTag());
					startActivityForResult(i, 1);
				}
			});

			rows[i].setVisibility(View.GONE);
			// Inserting at getChildCount()-1 keeps the table's last child at the bottom. Rows
			// start hidden and only row 0 is shown afterwards.
			tl.addView( rows[i] , tl.getChildCount()-1 );
		}

		rows[0].setVisibility(View.VISIBLE);

		uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload03);
		uploadIndicator.setVisibility(View.GONE);
		// The empty listener makes the overlay take taps, so the form behind it gets no clicks
		// while an upload is shown.
		uploadIndicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
					// Only the caption is required; a blank or whitespace-only caption shows a
					// toast, and the picture is optional.
					boolean canSubmit = true;
					String failoverString = "";
					String inputCaption = captionText.getText().toString().trim();

					if (inputCaption.equals("")){
						canSubmit = false;
						failoverString = "silakan isi caption Anda ";
					}

					if(canSubmit == false){
						Toast.makeText(PostTulisan.this.getApplicationContext(), failoverString, Toast.LENGTH_LONG).show();
					}
					else
					{
						submitPost();
						// The overlay is shown once the request is sent; HTTPRequestCallback hides
						// it again.
						uploadIndicator.setVisibility(View.VISIBLE);
					}
			}
		});

	}
		catch(Exception e){
			// Logs the message and the line number of the top stack frame.
			Log.e("POST TULISAN", String.valueOf(e.getLocalizedMessage()));
			Log.e("POST TULISAN 2221 line",  " line : "+ e.getStackTrace()[0].getLineNumber());


		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity and consumes the key; during an upload the dispatcher
		// reference is dropped first.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(uploading){
				httpDispatcher = null;
				PostTulisan.this.finish();
				return true;
			}
			else
			{
				PostTulisan.this.finish();
				return true;
			}
		}
		return false;
	}
	
	
	@Override
 	protected void onPause() {
  		// Cookie syncing is stopped here and restarted in onResume, so it runs only while the
  		// screen is in front.
  		CookieSyncManager.getInstance().stopSync();
 		super.onPause();
 	}

 	@Override
 	protected void onResume() {
  		CookieSyncManager.getInstance().startSync();
 		// The drawer adapter is refreshed on every resume, including the direct onResume calls
 		// made after logout and from breadcrumb taps.
 		drawerAdapter.notifyDataSetChanged();
 		super.onResume();
 	}

	
	/**
	 * This returns the raw EXIF orientation tag as text, or "0" when the file cannot be read or
	 * the tag is missing.
	 */
	public String readOrientation(String path) {
		  String or = "0";
		  try {
			  // The ExifInterface constructor throws IOException for an unreadable file; the catch
			  // then leaves "0". The reader is also kept in the exifInterface field.
			  exifInterface = new ExifInterface(path);
			  or = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
			  if (or == null)
				  or = "0";
		  } catch (IOException e) {
		  e.printStackTrace();
		  }
		  return or;
	}
	
	/**
	 * Sends every URL the WebView would load to an ACTION_VIEW intent started from activity, and
	 * returns true so the WebView itself does not load it.
	 */
	private class wvClient extends WebViewClient
	{
	    PostTulisan activity;
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
	    {
	    	Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
	        activity.startActivity(intent);

	    return true;
	    }
	}
}
