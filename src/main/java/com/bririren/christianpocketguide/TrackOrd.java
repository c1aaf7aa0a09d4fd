/*
 * Lets the user type an order code and opens a tracking page for it in WebDisplay, under a
 * breadcrumb header that onCreate builds from comma- and pipe-separated strings. The submit button
 * checks the field and calls openTrackingPage, which passes the URL-encoded code and the next
 * navigation level as intent extras. Header taps write a "finishUntilLevel" value through
 * CommonLibrary's cache database and then call onResume. onActivityResult turns picked or captured
 * images into a JPEG in the cache directory and shows a preview. HTTPRequestCallback decodes
 * Base64 server replies; a logout URL also blanks the cached profile keys.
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
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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

public class TrackOrd extends ActivityTemplate implements OnClickListener {
	private CookieManager cookieManager;
	private CommonLibrary common = new CommonLibrary();
	EditText orderCodeField;
	ImageView submitButton;
	ImageView previewImage;
	TextView pathText;
    /**
     * Reused by readOrientation on each call; holds the metadata of the last file read.
     */
    ExifInterface exifInterface;
	/**
	 * Only read when request code 2 returns; while it is null, that result is ignored.
	 */
	Uri pendingImageUri;
	/**
	 * Starts as "unknown"; after an image is processed it normally points at the re-encoded JPEG
	 * in the cache directory, not at the picked file.
	 */
	String imagePath = "unknown";
	/**
	 * The EXIF orientation as a decimal string, "0" when it could not be read.
	 */
	String orientation = "0";
	/**
	 * Set to true only when a server reply starts with "1|".
	 */
	boolean resultOk;
	String pageLabel = "";

	/**
	 * Sends every URL the WebView tries to load to an external VIEW intent; returning true stops
	 * the WebView from loading it itself.
	 */
	private class wvClient extends WebViewClient {
		TrackOrd activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(url)));
			return true;
		}
	}

	/**
	 * Hidden in onCreate and again when a request finishes; its empty click listener takes taps so
	 * they do not reach views underneath.
	 */
	FrameLayout uploadIndicator;
	boolean pending = false;
	/**
	 * Counts long presses on the submit button made while the field holds one fixed code.
	 */
	int tapCount=0;
	
	/**
	 * Uses the raw field text, not the trimmed text the validator checked, so a code such as " AB1
	 * " is sent as "+AB1+".
	 */
	public void openTrackingPage(){
			uploadIndicator.setVisibility(View.GONE);
			pending=false;
			Intent i = new Intent(getBaseContext(), WebDisplay.class);
			String s = common.appUrl+"bbappsa/?trackingorderz=&keyword=" + URLEncoder.encode(orderCodeField.getText().toString());
			i.putExtra("requestURL", common.appUrl+"bbappsa/?trackingorderz=&trackord=" + URLEncoder.encode(orderCodeField.getText().toString()));
			// The new screen is one level deeper, which the header's finishUntilLevel values
			// depend on.
			i.putExtra("intentLevel", navLevel + 1);
			// Breadcrumb entry in the same form onCreate parses: comma-separated entries whose
			// fields are split by "|", the first field being the label.
			i.putExtra("backGroup", ",Cek Status Pesanan Saya|1|bbappsa/?trackingorderz=|.|ic_1_07.png|res/st_track.png");
			startActivity(i);
	}
	
	@Override
	public void HTTPRequestCallback(String s, String statusText, String url) {
		
		pending = false;
		// Logout reply: every cached profile key is set to an empty string so the drawer shows a
		// logged-out state.
		if (url.contains("?logout=")) {
			
			common.openCacheDatabase(getApplicationContext());
			common.saveCache("islogin","", "0");
			common.saveCache("userid","", "0");
			common.saveCache("namauser","", "0");
			common.saveCache("membersince","", "0");
			common.saveCache("email","", "0");
			common.saveCache("phonenumber","", "0");
			common.saveCache("datebirth","", "0");
			common.saveCache("monthbirth","", "0");
			common.saveCache("yearbirth","", "0");
			common.saveCache("thumbads","", "0");
			common.saveCache("statprofz","", "0");
			common.saveCache("dcoin","", "0");
			common.closeCacheDatabase();

			// A separate open and close stores finishUntilLevel 1, the value the header's home
			// link also writes.
			common.openCacheDatabase(getApplicationContext());
			common.saveCache("finishUntilLevel","1", "0");
			common.closeCacheDatabase();

			// Calls onResume directly to refresh the drawer now; the dialog's OK button calls it
			// again.
			this.onResume();
			
			drawerAdapter.notifyDataSetChanged();
			new String(Base64.decode(s, 0));
			
			new AlertDialog.Builder(TrackOrd.this).setTitle(R.string.app_name).setMessage("Berhasil Logout").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					onResume();
				}
			}).setCancelable(false).create().show();

			uploadIndicator.setVisibility(View.GONE);
			
		} else {
			// Any other reply is Base64 text expected to start with a two-character status, "1|"
			// or "0|"; substring(2) drops it, so "1|Found" is shown as "Found".
			String s3 = new String(Base64.decode(s, 0));
			// The undecoded reply is kept final so the listener can decode it again when OK is
			// pressed.
			final String _s3Final = s;

			new AlertDialog.Builder(TrackOrd.this).setTitle(R.string.app_name).setMessage(s3.trim().substring(2)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String s3 = new String(Base64.decode(_s3Final, 0));

					// After lowercasing and trimming, "1|" returns urlParts[1] to the caller and
					// closes the screen, "0|" shows a not-found toast, and any other status just
					// closes the dialog.
					if (s3.toLowerCase().trim().startsWith("1|")) {
											resultOk=true;
											Intent returnIntent = new Intent();
											 
											returnIntent.putExtra("params",urlParts[1]);
											setResult(RESULT_OK,returnIntent);     
											
											finish();
					} else if (s3.toLowerCase().trim().startsWith("0|")) {
						Toast.makeText(TrackOrd.this, "Maaf data tidak ditemukan", Toast.LENGTH_SHORT).show();		
				
					}
				}
			}).setCancelable(false).create().show();

			uploadIndicator.setVisibility(View.GONE);

		}

	
	}

	String[] headerParts;
	String[] urlParts;
    /**
     * Returns TAG_ORIENTATION as a string, "0" when the tag is missing (the default passed) or the
     * file cannot be read.
     */
    public String readOrientation(String path) {
        String attribute;
        try {
            exifInterface = new ExifInterface(path);
            attribute = String.valueOf(exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        } catch (IOException e) {
            e.printStackTrace();
            attribute = "0";
        }

        return attribute;
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Code 1 is a picked image: a content URI is resolved to a file path through the
		// MediaStore DATA column, a file URI through its scheme-specific part, and any other
		// scheme keeps the previous imagePath.
		if (requestCode == 1) {

			Uri uri = null;

				if (data != null) {
					if (resultCode == RESULT_OK) {
						uri = data.getData();
					}
				}
				
				if (uri!=null) {
					if (uri.getScheme().toString().compareTo("content") == 0) {
						Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);

						if (cursor.moveToFirst()) {
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
							imagePath = cursor.getString(column_index);
						}
						cursor.close();

					} else if (uri.getScheme().compareTo("file") == 0) {
						imagePath = uri.getEncodedSchemeSpecificPart();
					}
					orientation = readOrientation(imagePath);
					Matrix matrix = new Matrix();

					// Rotate according to the EXIF orientation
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
					// The file is decoded at full size; a null bitmap means the path could not be
					// decoded, and the method stops after a toast.
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					if (bitmap == null) {
						Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
						return;
					}
					 // Scales to 1024 pixels wide, keeping the aspect ratio: 3000x2000 becomes
					 // 1024x682. Rotation comes after scaling, so orientation 6 yields 682x1024.
					 bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) (bitmap.getHeight() * (1024.0 / bitmap.getWidth())), true);
					 bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

					long fileSize = new File(imagePath).length();
					pathText.setText(imagePath);

					try {
						// The name comes from the current time in hex, so each pick writes a new
						// file. imagePath switches to it only if the stream opens; if compress
						// fails, the path still moves to the new file.
						File f = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
						OutputStream os = new FileOutputStream(f);
						bitmap.compress(CompressFormat.JPEG, 80, os);
						imagePath = f.getAbsolutePath();
						os.flush();
						os.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					previewImage.setImageBitmap(bitmap);

				}
		} else if (requestCode == 2) {
			// Code 2 is a capture into pendingImageUri. An exception anywhere in the outer try,
			// including the first bitmap load, only shows a "Failed to load" toast.
			if (resultCode == RESULT_OK) {
				if (pendingImageUri != null) {
					
					getContentResolver().notifyChange(pendingImageUri, null);
					ContentResolver cr = getContentResolver();
					Bitmap bitmap;
					try {
						
						bitmap =   MediaStore.Images.Media.getBitmap(cr, pendingImageUri);
						// The path lookup uses the same content/file rule as code 1 and only fills
						// pathText and the EXIF read; the bitmap itself was already loaded from
						// the URI.
						if (pendingImageUri.getScheme().toString().compareTo("content") == 0) {
							Cursor cursor = getContentResolver().query(pendingImageUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);

							try {
							if (cursor.moveToFirst()) {
								int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
								imagePath = cursor.getString(column_index);
							}
							} finally {
								cursor.close();
							}

						} else if (pendingImageUri.getScheme().compareTo("file") == 0) {
							imagePath = pendingImageUri.getEncodedSchemeSpecificPart();
						}

						pathText.setText(imagePath);

						orientation = readOrientation(imagePath);
						Matrix matrix = new Matrix();

						// EXIF values 3, 6 and 8 map to 180, 90 and -90 degrees; every other value
						// leaves the matrix as identity.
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

						bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) (bitmap.getHeight() * (1024.0 / bitmap.getWidth())), true);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						// Unlike code 1, the preview is set before the file is written, so it
						// shows even if writing fails.
						previewImage.setImageBitmap(bitmap);
						try {
							
							File f = new File(this.getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
							OutputStream os = new FileOutputStream(f);
							bitmap.compress(CompressFormat.JPEG, 80, os);
							imagePath = f.getAbsolutePath();
							os.flush();
							os.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					} catch (Exception e) {
						Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else if (requestCode == 3) {

			// Code 3 copies the chosen image unscaled and unrotated as quality-40 JPEG into a
			// fixed "cam.jpg", overwriting the previous one each time.
			if (resultCode == RESULT_OK) {
				
					InputStream inputStream = null;
					FileOutputStream fOut = null;
					try {
						inputStream = getContentResolver().openInputStream(data.getData());
						Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream);
						
						ByteArrayOutputStream outstr = new ByteArrayOutputStream();
						// Compressing to memory first lets the bytes be written in one call; a
						// write failure is only printed, and the preview is still decoded from
						// whatever reached the file.
						sourceBitmap.compress(CompressFormat.JPEG, 40, outstr);
						
					     File file = new File(this.getCacheDir(),"cam.jpg");
					     fOut = new FileOutputStream(file);
					     try {
								fOut.write(outstr.toByteArray());
							} catch (IOException e1) {
								
								e1.printStackTrace();
							}
				        
					     String s = file.getAbsolutePath(); 
							Bitmap previewPlain = BitmapFactory.decodeFile(s);
							
							previewImage.setImageBitmap(previewPlain);
							pathText.setText(s);
					     
					     
							 fOut.flush();
						     fOut.close();
						     outstr.close();
						     inputStream.close();
						     
						     
						     // The orientation is read from the re-encoded cam.jpg, not from the
						     // source stream.
						     orientation = readOrientation(s);
				     
					
							} catch (FileNotFoundException e) {
								
								e.printStackTrace();
							} catch (IOException e) {
								
								e.printStackTrace();
							} finally {
								// Closes the streams again on every path, including after an
								// exception; the success path already closed them, and closing
								// them twice does no harm.
								try {
									if (inputStream != null) inputStream.close();
									if (fOut != null) fOut.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
					
				
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		
		try {
			 super.finish();
		} catch(Exception e){
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	
	}
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.g(newConfig);
    }

	@Override
	protected void onCreate(Bundle savedState) {

		String PageToLink="";
		super.onCreate(savedState);
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		try{
		// urlParts is split on "|" from this string; HTTPRequestCallback returns its second
		// element.
		String pageUrl = common.siteUrl + "bbsearchlist.cfm?groupsearch=|url_callback";
		common.splitString(pageUrl, "|");
		urlParts = common.splitString(pageUrl, "|");	

		Intent i = getIntent();
		String overrideURL = i.getStringExtra("overrideURL");
		String requestURL = i.getStringExtra("requestURL");
		// The navigation level defaults to 1 when the caller sent no intentLevel.
		navLevel = navLevel = i.getIntExtra("intentLevel", 1);
		backGroupBase = getIntent().getStringExtra("backGroup");
		if (backGroupBase == null) {
			backGroupBase = "";
		}
		
		// Replaces whatever the intent sent, so the header trail always comes from this one fixed
		// entry.
		backGroupBase = ",Cek Status Pesanan Saya|1|bbappsa/?trackorderz=|.|ic_1_07.png|res/st_track.png";
		
		} catch(Exception e){
			;
		}
		
		setContentView(R.layout.trackord);
		// createInstance must run before onResume and onPause call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);
		setupDrawer(savedState);

		cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);
		pageLabel = "Cek Status Pesanan Saya|1|bbappsa/?trackorderz=|.|ic_1_07.png|res/st_track.png";
		// Replaced inside the header loop by the split of the last trail entry, which is what the
		// title text and icon code below read.
		headerParts = common.splitString(pageLabel, "|");
	       
		LinearLayout ll = (LinearLayout) findViewById(R.id.scrollLayout);
		LayoutInflater vi = LayoutInflater.from(getApplicationContext());

		final LinearLayout ll2 = (LinearLayout) findViewById(R.id.layoutHeader);
		vi = LayoutInflater.from(getApplicationContext());
		View vh;
		TextView textviewH;
		TextView textHome;
		ImageView moreindic;
		pageLabel = "";
		
		// ========================================================== PAGE HEADER
		 final String[] a = common.splitString(backGroupBase, ",");
		for (int k = 0; k < a.length; k++) {
			headerParts = common.splitString(a[k], "|");
			vh = vi.inflate(R.layout.headerbutton2, null);
			final int b = k;
			PageToLink = PageToLink 
					+ ((k < (a.length - 1)) ? (headerParts[0] + " > ")	: "<b>" + headerParts[0] +"</b>");

			textHome = (TextView) vh.findViewById(R.id.textHome);

			// The home link stores level 1 and calls onResume.
			textHome.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					common.openCacheDatabase(getApplicationContext());
					common.saveCache("finishUntilLevel",	"1", "0");
					common.closeCacheDatabase();
					onResume();

				}
			});
			
			textHome.setTextColor(Color.parseColor("#166665"));

			textviewH = (TextView) vh.findViewById(R.id.textviewH);
			textviewH.setText(headerParts[0]);

			// A crumb stores the level it stands for: with navLevel 3 and two entries, tapping
			// entry 0 stores 3-(1-0)=2, and tapping the last entry stores 3.
			textviewH.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					common.openCacheDatabase(getApplicationContext());
					common.saveCache("finishUntilLevel",
							String.valueOf(navLevel- (a.length - 1 - b)), "0");
					common.closeCacheDatabase();
					onResume();

				}
			});
			
			textviewH.setTextColor(Color.parseColor("#166665"));
			
			if (k > (a.length - 1))	{
				moreindic = (ImageView) vh.findViewById(R.id.triangleIndi);
				moreindic.setVisibility(View.INVISIBLE);
			}

			if (k > 0) {
				textHome.setVisibility(View.GONE);
			}

			ll2.addView(vh);
			
			if (k == (a.length - 1))	{
				Space space1 = new Space(getApplicationContext());
				space1.setLayoutParams(new ActionBar.LayoutParams(common.dpToPx( getApplicationContext() ,10),ActionBar.LayoutParams.WRAP_CONTENT)   );
				ll2.addView(space1);
			}
			
		}
		
		final HorizontalScrollView view = (HorizontalScrollView) findViewById(R.id.scrollHeader);
		Handler mHandler= new Handler();

		// Scrolling after 500 ms gives the header time to lay out, then moves it to the right end
		// so the last crumb is visible.
		mHandler.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		      // Smooth scrolling
		      view.smoothScrollTo(view.getRight(), 0);

		    }
		  }, 500);
		// ========================================================== //PAGE HEADER

		pageLabel = "<small>Kategori Produk :</small>";
		
		final LinearLayout buttonx = (LinearLayout) findViewById(R.id.customButton00);
		
		TextView tv1;
		tv1 = (TextView) findViewById(R.id.TextView01);
		tv1.setText(headerParts[0]);
		
		// Field 1 equal to "1" turns on the icon: field 4 without its extension names a drawable,
		// so "ic_1_07.png" looks up "ic_1_07".
		if (headerParts[1].equalsIgnoreCase("1")) {
			ImageView imgitem1;
			imgitem1 = (ImageView) findViewById(R.id.imageView2hme);

			String imageName = headerParts[4];
			String[] fileext = common.splitString(imageName, ".");
			String imageAssetName = fileext[0];

			int imgResource = getResources().getIdentifier(imageAssetName,	"drawable", getPackageName());
			imgitem1.setImageDrawable(getResources().getDrawable(imgResource));

			ImageView indicator = (ImageView) findViewById(R.id.imageViewindihme);
			indicator.setVisibility(View.VISIBLE);
			LayoutParams l = (LayoutParams) indicator.getLayoutParams();
			indicator.setLayoutParams(l);

			LayoutParams lp = (LayoutParams) imgitem1.getLayoutParams();

			imgitem1.setLayoutParams(lp);

			// Margins are 1dp left and 5dp right turned into pixels: at density 2 that is 2 and
			// 10. lp is the view's own params object, so changing it after setLayoutParams still
			// takes effect.
			final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
			int pixels = (int) (1 * scale);

			int pixels2 = (int) (5 * scale);
			lp.setMargins(pixels, 0, pixels2, 0);

		}
		
		// The tag holds the small "Kategori Produk" label; clicks go to this activity's onClick,
		// which closes the screen.
		buttonx.setTag(pageLabel);
		buttonx.setOnClickListener(this);
		
		buttonx.setPadding(0, common.dpToPx(getApplicationContext() , 10), 0,0);
		
		orderCodeField = (EditText) findViewById(R.id.titleText);
		submitButton = (ImageView) findViewById(R.id.submitForm);

		uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
		uploadIndicator.setVisibility(View.GONE);
		uploadIndicator.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

			}
		});

		// The field is trimmed only for the empty check; an empty or all-space code shows a toast
		// instead of opening the tracking page.
		submitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
						
				boolean invalid = false;
				String alertMessage = "";

				String titleText = orderCodeField.getText().toString().trim();
					
				if (titleText.equals("")) {
							invalid = true;
							alertMessage = alertMessage + "Silakan masukkan kode pesanan terlebih dahulu";
				}

				if (invalid) {
							Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_LONG).show();
				} else {
							openTrackingPage();
				}
					
			}

		});
		
		// When the field holds one fixed code, each long press plays the notification sound
		// (playback errors are ignored) and adds to tapCount; when tapCount reaches 3,
		// DiagnosticScreen opens and this screen closes. Returning false reports the long press as
		// not consumed.
		submitButton.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				String titleText = orderCodeField.getText().toString();
				
				if (titleText.equals("VLDl46DM")) {
					tapCount++;
					
					try {
						Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
						r.play();
					} catch (Exception e) {
						
					}
					if (tapCount==3){
						Intent intent = new Intent();
						intent.setClass(getBaseContext().getApplicationContext(), DiagnosticScreen.class);
						TrackOrd.this.startActivity(intent);
						TrackOrd.this.finish();
					
					
					}
					
				}
				
				return false;
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pending) {
				
			}  

			finish();

			return true;

		}

		return false;
	}
	@Override
	protected void onPause() {
		// Pairs with startSync in onResume, so cookie syncing runs only while the screen is in
		// front.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.j();
    }

	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();

		// Refreshes the drawer list, picking up cache changes such as the cleared login keys,
		// before the base class resumes.
		drawerAdapter.notifyDataSetChanged();

		super.onResume();
	}
}
