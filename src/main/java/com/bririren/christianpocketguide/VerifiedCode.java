/*
 * Screen where the user enters a verification code and may attach a photo; both are posted to a
 * server endpoint and the reply is shown in a dialog. onCreate builds the endpoint list, fills a
 * breadcrumb header from the "backGroup" Intent extra and wires the submit button.
 * onActivityResult turns a picked or captured image into a preview, reading its EXIF orientation
 * and usually writing a scaled, rotated JPEG copy to the cache directory. The shared fields
 * filePath and orientation carry that image into submitVerification. HTTPRequestCallback decodes
 * the Base64 reply, hides the upload indicator and clears requestPending.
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

/**
 * Also serves as the click listener for customButton00, and that click only finishes the activity.
 */
public class VerifiedCode extends ActivityTemplate
	implements View.OnClickListener {

	/**
	 * Obtained in onCreate after CookieSyncManager.createInstance, with cookie acceptance switched
	 * on.
	 */
	private CookieManager cookieManager;
	private CommonLibrary commonLibrary = new CommonLibrary();
    private PostURLHTTPDispatcher dispatcher;
    EditText codeInput;
    ImageView submitButton;
    ImageView previewImage;
    /**
     * Read only by the request code 2 branch of onActivityResult, which does nothing while it is
     * null.
     */
    Uri cameraUri;
    ExifInterface exifInterface;
    TextView fileNameView;
    FrameLayout uploadIndicator;
    /**
     * Set to true only when the user confirms a successful verification dialog, just before
     * finish().
     */
    boolean verified;
    /**
     * Toast text shown when the code field is blank or only whitespace.
     */
    public String errorMessage = "Maaf, silakan lengkapi e-Mail Anda terlebih dahulu";
    /**
     * "unknown" means no image, and submitVerification then leaves out the file part; after a pick
     * in branch 1 or 2 it holds the path of the re-encoded cache JPEG.
     */
    String filePath = "unknown";
    /**
     * EXIF orientation tag as text, "0" when absent or unreadable; sent as the imageOrientation
     * field.
     */
    String orientation = "0";
    /**
     * True from submitVerification until HTTPRequestCallback runs.
     */
    boolean requestPending = false;
    String label = "";
    /**
     * This shows the indicator and sets requestPending before posting the code and, if one was
     * chosen, the image file.
     */
    public void submitVerification() {
	uploadIndicator.setVisibility(View.VISIBLE);
	requestPending = true;
	dispatcher = new PostURLHTTPDispatcher();
	// Fields are joined with "<^>", each as "field=name=value", plus an optional
	// "file=filename=path" part; e.g. code "ab 1" with no image gives
	// "field=VerfCode=ab+1<^>field=submit_upload=0<^>field=imageOrientation=0<^>". The final
	// argument is the screen size, e.g. "/1080x1920". urlParts is filled in onCreate, which must
	// run first.
	dispatcher.sendWithExtraData(this, getApplicationContext(), 
		urlParts[0],
		(String)"field=" + "VerfCode" + "=" + 
			URLEncoder.encode(codeInput.getText().toString()) +
			"<^>" + 
			"field=" + "submit_upload" + "=" +
			"0" +
			"<^>" +
			"field=" + "imageOrientation" + "=" +
			orientation +
			"<^>" +  
			(filePath.equals("unknown") ? "" : "file=filename=" + 
				filePath),
		true, "/" + 
			commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this));
    }
    /**
     * The branch is chosen by the endpoint: one containing "?logout=" clears the session, any
     * other is treated as a verification reply. Both build a dialog that cannot be cancelled, so
     * the user has to press OK.
     */
    @Override
    public void HTTPRequestCallback(String xhrOut, String callbackData, String endPoint) {
	boolean isLogout = endPoint.contains("?logout=");
	requestPending = false;
	uploadIndicator.setVisibility(View.GONE);
	AlertDialog.Builder alertbox;
	
	// Blanks each cached profile key in one database session, then stores finishUntilLevel 1 in a
	// second session before refreshing through onResume and the drawer adapter.
	if (isLogout) {
	    // logout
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
	    this.onResume();
	    this.drawerAdapter.notifyDataSetChanged();
	    String decoded = new String(Base64.decode(xhrOut, Base64.DEFAULT));
	    alertbox = new AlertDialog.Builder(VerifiedCode.this)
	    .setTitle(R.string.app_name)
	    .setMessage("Berhasil Logout")
	    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface arg0, int arg1) {
	            onResume();
	        }
	    });
	} else {
	    // verification 
	    String decoded = new String(Base64.decode(xhrOut, Base64.DEFAULT));
	    String msg = "";
	    // A reply counts as success only if its trimmed text starts with "OK"; the message is the
	    // part after the first "|", so "OK|done" shows "done".
	    if (decoded.trim().startsWith("OK"))
		    msg = commonLibrary.splitString(decoded.trim(),"|")[1];
	    else
		msg = "Maaf, gagal memverifikasi.";
	    
	    alertbox = new AlertDialog.Builder(VerifiedCode.this)
		.setTitle(R.string.app_name)
		.setMessage(msg.trim())
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface arg0, int arg1) {
			// The reply is checked again here so that only success closes the screen; after a
			// failure the user stays to retry.
			if (decoded.trim().startsWith("OK")) {
			    verified = true;
			    finish();
			}
		    }
		});
	}
	
	alertbox
		.setCancelable(false)
		.create()
		.show();
	uploadIndicator.setVisibility(View.GONE);
    }
    
    /**
     * Request code 1 reads the URI from the result Intent, code 2 reads cameraUri, and code 3
     * reads the Intent's URI through a content stream.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    
	if (requestCode == 1) {
	    Uri selectedImageUri = null;

	    if (data != null && resultCode == Activity.RESULT_OK) {
		    selectedImageUri = data.getData();
	    }
	    if (selectedImageUri != null) {
		    // A content URI is resolved to a filesystem path through the DATA column; a file URI
		    // uses its path part. Any other scheme leaves filePath as it was.
		    if (selectedImageUri.getScheme().toString().compareTo("content") == 0)  {
			    Cursor cursor = getContentResolver().query(selectedImageUri, new String[]{MediaStore.Images.ImageColumns.DATA},null, null, null);
			    if (cursor.moveToFirst()) {
				    filePath = cursor.getString(0);
			    }
			    cursor.close();
		    } else if (selectedImageUri.getScheme().compareTo("file") == 0) {
			    filePath = selectedImageUri.getEncodedSchemeSpecificPart();
		    }

		    // Read from the picked file before filePath is replaced by the re-encoded copy below.
		    orientation = readOrientation(filePath);

		    Matrix matrix = new Matrix();
		    // EXIF values 6, 3 and 8 become rotations of 90, 180 and -90 degrees; any other value,
		    // including "0" and 1, leaves the identity matrix.
		    switch (Integer.parseInt(orientation)) {
		    case 6:
			    matrix.postRotate(90);  
			    break;   
		    case 3:
			    matrix.postRotate(180);  
			    break;   
		    case 8:
			    matrix.postRotate(-90);  
			    break;   
		    }


		    Bitmap b = BitmapFactory.decodeFile(filePath);
		    // Width is forced to 1024 and height keeps the aspect ratio, truncated to int:
		    // 4000x3000 gives 1024/4000*3000 = 768.
		    Bitmap bitMapResized = Bitmap.createScaledBitmap(b, 1024, (int) ((double) 1024/b.getWidth() * (double) b.getHeight()), true);
		    // Rotation is applied after scaling, so with tag 6 a 1024x768 bitmap becomes 768x1024.
		    Bitmap b2 = Bitmap.createBitmap(bitMapResized, 0, 0, bitMapResized.getWidth(), bitMapResized.getHeight(), matrix, true);

		    long len = new File(filePath).length();
		    // The label shows the original path, set before filePath points at the cache copy.
		    fileNameView.setText(filePath);

		    // compress
		    try {
			    // A new cache name from the hex millisecond clock per pick; filePath switches to
			    // it so the scaled, rotated JPEG at quality 80 is what gets uploaded. If opening
			    // the file fails, filePath keeps the original path.
			    File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg"); 
			    OutputStream out = new FileOutputStream(f);
			    b2.compress(Bitmap.CompressFormat.JPEG, 80, out);
			    filePath = f.getAbsolutePath();
			    out.flush();
			    out.close();
		    } catch (Exception e) {
			    e.printStackTrace();
		    }

		    previewImage.setImageBitmap(b2);
	    }
	} else if (requestCode == 2) {
	    if (resultCode == Activity.RESULT_OK) {
		if (cameraUri != null) {
		    getContentResolver().notifyChange(cameraUri, null);
		    ContentResolver cr = getContentResolver();
		    Bitmap bitmap;
		    try {
			// Any exception in this block, including from the scaling and rotation below, ends in
			// the "Failed to load" toast; filePath may already have changed by then.
			bitmap = MediaStore.Images.Media
				.getBitmap(cr, cameraUri);
			if (cameraUri.getScheme().toString().compareTo("content") == 0)  {
				Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.ImageColumns.DATA},null, null, null);
				if (cursor.moveToFirst()) {
				    filePath = cursor.getString(0);
				}
				cursor.close();
			} else if (cameraUri.getScheme().compareTo("file") == 0) {
				filePath = cameraUri.getEncodedSchemeSpecificPart();
			}

			fileNameView.setText(filePath);

			orientation = readOrientation(filePath);

			Matrix matrix = new Matrix();
			switch (Integer.parseInt(orientation)) {
			case 6:
				matrix.postRotate(90);  
				break;   
			case 3:
				matrix.postRotate(180);  
				break;   
			case 8:
				matrix.postRotate(-90);  
				break;   
			}

			// Same 1024-wide scaling and EXIF rotation as request code 1, but starting from the
			// bitmap loaded through the content resolver.
			Bitmap bitMapResized = Bitmap.createScaledBitmap(bitmap, 1024, (int) ((double) 1024/bitmap.getWidth() * (double) bitmap.getHeight()), true);
			Bitmap b2 = Bitmap.createBitmap(bitMapResized, 0, 0, bitMapResized.getWidth(), bitMapResized.getHeight(), matrix, true);
			previewImage.setImageBitmap(b2);
			// compress
			try {
				File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg"); 
				OutputStream out = new FileOutputStream(f);
				b2.compress(Bitmap.CompressFormat.JPEG, 80, out);
				filePath = f.getAbsolutePath();
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		    } catch (Exception e) {
			Toast.makeText(VerifiedCode.this,
				"Failed to load", Toast.LENGTH_SHORT).show();
		    }
		}
	    }
	} else if (requestCode == 3) {
	    // Re-encodes the picked image at quality 40 into the fixed cache name "cam.jpg",
	    // overwritten on each pick. filePath is not updated in this branch; only the preview, the
	    // label and orientation change.
	    if (resultCode == Activity.RESULT_OK) {

		    // Let's read picked image data - its URI
		    Uri photoUri = data.getData();
		    InputStream stream = null;

		    // Create bitmap and compress it

		    try {
			    stream = getContentResolver().openInputStream(photoUri);
			    Bitmap bitmap = BitmapFactory.decodeStream(stream);


			    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

			    File f = new File(this.getCacheDir(), "cam.jpg"); 

			    FileOutputStream fo = new FileOutputStream(f);

			    try {
				    fo.write(bytes.toByteArray());
			    } catch (IOException e) {
				    e.printStackTrace();
			    }

			    // Show the bitmap inside the image view
			    String imagePath = f.getAbsolutePath();

			    bitmap = BitmapFactory.decodeFile(imagePath);
			    previewImage.setImageBitmap(bitmap);
			    fileNameView.setText(imagePath);

			    // Close
			    fo.flush();
			    fo.close();
			    bytes.close();
			    stream.close();
			    orientation = readOrientation(imagePath);
		    } catch (FileNotFoundException e) {
			    e.printStackTrace();
			    // A missing source or cache file ends the handling here, with the preview
			    // unchanged.
			    return;
		    } catch (IOException e) {
			    e.printStackTrace();
		    }

	    }
	}
    }
    @Override
    public void onClick(View v) {
	try {
	    finish();
	} catch (Exception e) {
	    Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
	}
    }
    /**
     * Hands every link to an ACTION_VIEW Intent and returns true so the WebView itself does not
     * load it; the activity field must be set before use.
     */
    private class wvClient extends WebViewClient {
	VerifiedCode activity;
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
		activity.startActivity(intent);
		    return true;
	}
    }
    /**
     * Reused while building the breadcrumb; after the loop it holds the fields of the last entry,
     * which is this screen's own entry.
     */
    String[] itemParts;
    /**
     * Index 0 is the verification endpoint, index 1 the viewlogin endpoint.
     */
    String[] urlParts;
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	
	drawerToggle.onConfigurationChanged(newConfig);
	
	
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
	
	try {
	    String urls = commonLibrary.cpgUrl + "bbappsa/?verifiedCode=|" + commonLibrary.cpgUrl + "bbappsa/?viewlogin=";
	    commonLibrary.splitString(urls, "|");
	    urlParts = commonLibrary.splitString(urls, "|");
	    Intent i = getIntent();
	    String overrideURL = i.getStringExtra("overrideURL");
	    String requestURL = i.getStringExtra("requestURL");

	    // Defaults to level 1 when the extra is missing.
	    navLevel = navLevel = i.getIntExtra("intentLevel", 1);
	    backGroupBase = getIntent().getStringExtra("backGroup");
	    if (backGroupBase == null)
		    backGroupBase = "";
	    String bbbase = backGroupBase;
	    // backGroupBase is a comma list of breadcrumb entries with pipe-separated fields; this
	    // screen appends its own entry so it is always the last crumb. Any exception in the try
	    // block is swallowed.
	    backGroupBase = bbbase + ",Masukkan Kode Verifikasi|1|bbappsa/?verifiedCode=|.|ic_1_01.png|res/st_bulletin_cpg.png";
	} catch (Exception e) {}
	
	setContentView(R.layout.verifiedcode);
	setupDrawer(savedInstanceState);
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
	
	label= "Lupa Password|1|bbappsa/?searchart=|.|ic_1_11.png|res/st_searchart_cpg.png";
	itemParts = commonLibrary.splitString(label, "|");
	LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
	LayoutInflater linf = LayoutInflater.from(getApplicationContext());
	
	LinearLayout headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
	LayoutInflater linf0 = LayoutInflater.from(getApplicationContext());
	String breadCrumbString = "";
	
	
	label ="";
	String[] testLabel = commonLibrary.splitString(backGroupBase, ",");
	// One header button per breadcrumb entry; e.g. entries "A" and "B" give the string "A >
	// <b>B</b>".
	for (int i2=0;i2<testLabel.length;i2++) {
	    itemParts = commonLibrary.splitString(testLabel[i2], "|");
	    final View itemconv = linf0.inflate(R.layout.headerbutton2, null);
	    
	    breadCrumbString += ((i2 < testLabel.length - 1) ? 
		    (itemParts[0] + " > ") 
		    : ("<b>" + itemParts[0] + "</b>"));
	    
	    TextView textHome = ((TextView) itemconv.findViewById(R.id.textHome));
	    // The home text stores finishUntilLevel 1 in the cache and calls onResume.
	    textHome.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		    commonLibrary.openCacheDatabase(getApplicationContext());
		    commonLibrary.saveCache("finishUntilLevel", "1", "0");
		    commonLibrary.closeCacheDatabase();
		    onResume();
		}
	    });
	    textHome.setTextColor(Color.parseColor("#166665"));
	    
	    final int testLabelLength = testLabel.length;
	    final int fi2 = i2;
	    TextView textViewH = ((TextView) itemconv.findViewById(R.id.textviewH));
	    textViewH.setText(itemParts[0]);
	    textViewH.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		    commonLibrary.openCacheDatabase(getApplicationContext());
		    // Stores the level of the tapped crumb: with navLevel 3 and three entries, index 0
		    // stores 3-(3-1-0)=1 and index 2 stores 3.
		    commonLibrary.saveCache("finishUntilLevel", String.valueOf(navLevel - (testLabelLength  - 1 - fi2)), "0");
		    commonLibrary.closeCacheDatabase();
		    onResume();
		}
	    });
	    textViewH.setTextColor(Color.parseColor("#166665"));
	    if (i2 > testLabel.length - 1)
		((ImageView) itemconv.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE); 
	    
	    // Only the first button keeps its home text.
	    if (i2 > 0) 
		textHome.setVisibility(View.GONE);
	    
	    headerLayout.addView(itemconv);
	    
	    // A 10dp Space after the last button pads the end of the header.
	    if (i2 == testLabel.length - 1) {
		final Space s = new Space(getApplicationContext());
		s.setLayoutParams(new ActionBar.LayoutParams(commonLibrary.dpToPx(getApplicationContext(), 10),
			ActionBar.LayoutParams.WRAP_CONTENT));
		headerLayout.addView(s);
	    }
	}

	final HorizontalScrollView scrollHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);
	final Handler handler = new Handler();
	// Scrolls the header to its right end so the current crumb is visible; it is posted with a
	// delay instead of run at once, since the buttons were only just added.
	handler.postDelayed(new Runnable() {
	    @Override
	    public void run() {
		    scrollHeader.smoothScrollTo(scrollHeader.getRight() , 0);
	    }
	}, 500);
	
	
	label= "<small>Kategori Produk :</small>";
	final LinearLayout customButton = 
		((LinearLayout) findViewById(R.id.customButton00));	
	TextView TV1 = ((TextView) findViewById(R.id.TextView01));
	// Converts the dp margins to pixels: at density 2, 5dp and 4dp become 10px and 8px.
	float factorX = getApplicationContext().getResources().getDisplayMetrics().density;
	((LinearLayout.LayoutParams) TV1.getLayoutParams()).setMargins((int)(5 * factorX), (int)(4 * factorX), (int)(0 * factorX), 0);
	
	TV1.setText(itemParts[0]);
	
	// When the flag field is "1", the icon name is field 4 with its extension removed, e.g.
	// "ic_1_01.png" gives "ic_1_01", and it is looked up as a drawable.
	if (itemParts[1].equalsIgnoreCase("1")) {
	    ImageView imageViewIndiHme = ((ImageView) findViewById(R.id.imageView2hme));
	    String imageViewIndiHmePath = itemParts[4];
	    imageViewIndiHmePath = commonLibrary.splitString(imageViewIndiHmePath, ".")[0];
	    final int testPathID = getResources().
		    getIdentifier(imageViewIndiHmePath, "drawable", getPackageName());
	    imageViewIndiHme.setImageDrawable(getResources().
		    getDrawable(testPathID));
	    imageViewIndiHme.setVisibility(View.GONE);
	    ImageView imageViewIndiImageHme = ((ImageView) findViewById(R.id.imageViewindihme));
	    imageViewIndiImageHme.setVisibility(View.VISIBLE);
	}
	
    
	customButton.setTag(label);
	customButton.setOnClickListener(this);
	
	
	codeInput = (EditText) findViewById(R.id.VerifiedCode);
	submitButton = (ImageView) findViewById(R.id.submitForm);
	uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
	uploadIndicator.setVisibility(View.GONE);
	// Swallow clicks while the upload indicator is shown
	uploadIndicator.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
		
	    }
	});
	submitButton.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
		// Whitespace-only input is treated as empty and only shows the toast.
		if (codeInput.getText().toString().trim().equals("")) {
		    Toast.makeText(getApplicationContext(), 
			    errorMessage,
			    Toast.LENGTH_LONG).show();
		} else {
		    submitVerification();
		}
	    }
	});
	
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back always finishes and consumes the key; every other key returns false so it is not
	// handled here.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    if (requestPending) {
		dispatcher = null;		    
		finish();
		return true;
	    } else {
		finish();
		return true;
	    }
	}
	return false;
    }
    @Override
    protected void onPause() {
        // Sync is stopped here and restarted in onResume; getInstance relies on createInstance
        // from onCreate.
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }	

    @Override
    protected void onResume() {
	// Also refreshes the drawer adapter, which the logout and breadcrumb handlers rely on by
	// calling onResume directly.
	CookieSyncManager.getInstance().startSync();
	this.drawerAdapter.notifyDataSetChanged();
	    super.onResume();
    }	

    
    /**
     * Returns the raw tag text, e.g. "6" for a photo that needs a 90 degree turn, or "0" if the
     * file cannot be read. The ExifInterface is kept in the exifInterface field.
     */
    public String readOrientation(String filePath) {
	String orientation = "0";
	try {
	    exifInterface = new ExifInterface(filePath);
	    orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
	    // Images without an orientation tag count as not rotated
	    if (orientation == null)
		orientation = "0";
	} catch (IOException e1) {
		e1.printStackTrace();
	}
	return orientation;
    }
	
}
