/*
 * Runs the profile-edit screen: it loads the current profile, lets the user change fields, photo,
 * birthday and church, and posts the changes back. onCreate binds the views and sends the first
 * request, naming getFirstCall as the handler for its reply, which fills the form, the calendar
 * and pendingChurch. Each onResume reloads the church list into a fresh spinner adapter and
 * reselects pendingChurch. onActivityResult turns a gallery pick (code 1) or camera shot (code 2)
 * into a scaled, rotated JPEG in the cache dir and stores its path in imagePath. submitProfile
 * sends every field plus that file, and HTTPRequestCallback handles the reply.
 */
package com.bririren.christianpocketguide;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own View.OnClickListener only for the header template button registered in
 * onCreate; every other view gets an anonymous listener.
 */
public class PostUserEditProfile extends ActivityTemplate implements View.OnClickListener {
	/**
	 * Every cache call here is bracketed by openCacheDatabase and closeCacheDatabase on this one
	 * instance.
	 */
	private CommonLibrary library = new CommonLibrary();
	/**
	 * Created fresh on each submit. The back key drops the reference while a submit is in flight.
	 */
	private PostURLHTTPDispatcher postDispatcher;
	private URLHTTPDispatcher dispatcher;
	/**
	 * Overlay shown while a request runs. onCreate gives it an empty click listener so taps do not
	 * reach the form beneath it.
	 */
	FrameLayout loadingLayout;
	ImageView cameraButton;
	ImageView fileButton;
	NetImageView previewImage;
	ImageView submitButton;
	
	EditText nameField;
	EditText statusField;
	EditText phoneField;
	EditText emailField;
	
	RadioGroup genderGroup;
	/**
	 * Sent as the rgender field. The radio group listener rewrites it, including when getFirstCall
	 * checks a button programmatically.
	 */
	String gender = "Male";
	
	Button dateButton;
	
	TextView fileNameView;
	/**
	 * FileProvider URI handed to the camera as EXTRA_OUTPUT. Case 2 of onActivityResult reads the
	 * captured photo back from it.
	 */
	Uri pendingPhotoUri;
	
	/**
	 * The value "unknown" means no new photo was chosen, so submitProfile adds no file part. After
	 * a pick it holds the path of the re-encoded JPEG in the cache dir.
	 */
	String imagePath = "unknown";
	/**
	 * EXIF orientation tag of the chosen source image, as a string. It is sent unencoded as
	 * imageOrientation, and "0" means no tag was found.
	 */
	String orientation = "0";
	
	ExifInterface exifInterface;
	
	/**
	 * True from submitProfile until a non-image reply arrives in HTTPRequestCallback. onKeyDown
	 * reads it.
	 */
	boolean submitting = false;
	String caption = "";
	/**
	 * Third "|" field of a submit reply. On a failed submit the value "1" clears the session and
	 * opens the login screen.
	 */
	String statusCode = "0";
	
	DatePickerDialog datePickerDialog;
	DatePickerDialog.OnDateSetListener dateSetListener;
	
	/**
	 * Holds the birthday that submitProfile formats. Its MONTH field is zero-based, as in
	 * java.util.Calendar.
	 */
	Calendar calendar;
	/**
	 * month is zero-based when it comes from Calendar or the date picker, but getFirstCall stores
	 * the server's one-based month here.
	 */
	int year, month, day;
	String requestUrl;
	
	/**
	 * profileData is the split profile reply, read by position: 1 name, 3 email, 4 phone, 7 day, 8
	 * month, 9 year, 10 image, 11 status, 13 gender, 19 church. parts is reused as scratch and
	 * ends up holding the last breadcrumb entry.
	 */
	String[] parts, profileData;
	
	TextView termsView;
	
	Spinner churchSpinner;
	String selectedChurch;
	TextView churchButton;
	private CookieManager cookieManager;
	/**
	 * Three parallel lists, filled in step in onResume: the raw "id|name" entry, its id, and its
	 * name, all at the same index.
	 */
	List<String> churchEntries = new ArrayList<String>();
	List<String> churchIds = new ArrayList<String>();
	List<String> churchNames = new ArrayList<String>();
	/**
	 * Church id sent as rchurch. It stays "0" until the spinner selects an entry.
	 */
	String churchId = "0";
	/**
	 * Church name waiting to be selected. The adapter is built from names, so getPosition is
	 * matched against this value.
	 */
	String pendingChurch = null;
	
	/**
	 * Rebuilt on every church-list load in onResume, so references to an older adapter go stale.
	 */
	private SpinnerAdapter churchAdapter;
	
	/**
	 * Reads the EXIF orientation tag of the file at imagePath. It falls back to "0" when the tag
	 * is absent or the file cannot be read; callers parse the result as an int, and "0" matches no
	 * rotation case.
	 */
	public String readOrientation(String imagePath)
	{
		String orientation = "0";
		try 
		{
	        exifInterface = new ExifInterface(imagePath);
			orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
			if (orientation == null)
				orientation = "0";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orientation;
	}
	
	/**
	 * Shows the overlay and formats the birthday as yyyy/MM/dd with zero padding. For example,
	 * year 1990, MONTH 2 and day 5 gives "1990/03/05". The typed name is parked under namauserTemp
	 * so the reply handler can promote it to namauser on success. The payload is a chain of
	 * "field=key=value" items joined by "<^>", with values URL-encoded. The file part
	 * "file=filename=<path>" is appended last, only when a photo was chosen. The final argument is
	 * "/<width>x<height>" of the display, e.g. "/1080x1920".
	 */
	public void submitProfile()
	{
		loadingLayout.setVisibility(View.VISIBLE);
		this.submitting = true;
		int dd = calendar.get(Calendar.DAY_OF_MONTH);
		int mm = calendar.get(Calendar.MONTH) + 1;
		String birthDay = String.valueOf(calendar.get(Calendar.YEAR)) + "/";
		String zeroMonth = mm < 10 ? "0" : "";
		birthDay += zeroMonth + String.valueOf(mm) + "/";
		String zeroDay = (dd < 10 ? "0" : "");
		birthDay += zeroDay + String.valueOf(dd);
		library.openCacheDatabase(this.getApplicationContext());
		library.saveCache("namauserTemp", nameField.getText().toString(), "0");
		library.closeCacheDatabase();

		String postData = "field=rname=" + URLEncoder.encode(nameField.getText().toString());
		postData += "<^>field=rstatus=" + URLEncoder.encode(statusField.getText().toString());
		postData += "<^>field=rphone=" + URLEncoder.encode(phoneField.getText().toString());
		postData += "<^>field=remail=" + URLEncoder.encode(emailField.getText().toString());
		postData += "<^>field=rgender=" + URLEncoder.encode(gender);
		postData += "<^>field=rbirthday=" + URLEncoder.encode(birthDay);
		
		postData += "<^>field=rchurch=" + URLEncoder.encode(churchId.trim());
		
		postData += "<^>field=submit_upload=0<^>field=imageOrientation=" + orientation + "<^>";
		if (!imagePath.equals("unknown"))
			postData += "file=filename=" + imagePath;
				
		this.postDispatcher = new PostURLHTTPDispatcher();
		this.postDispatcher.sendWithExtraData(this, this.getApplicationContext(), library.cpgUrl + "bbappsa/?editprof=", postData, true, "/" + String.valueOf(library.getDisplayWidth(this)) + "x" + String.valueOf(library.getDisplayHeight(this)));
	}
	
	/**
	 * Text replies are Base64 and split on "|": field 0 starts with OK on success, field 1 is the
	 * message, and field 2 is a thumbnail on success or a status code on failure. Replies with an
	 * image content type skip the text branch and are shown as a circular preview at the end.
	 */
	@Override
	public void HTTPRequestCallback(final String response, String contentType, String requestURL)
	{
		try
		{
			if (!contentType.contains("image/"))
			{
				// Logout reply: wipes every cached session key, sets finishUntilLevel to "1", then
				// refreshes through onResume and again when the dialog is dismissed.
				if (requestURL.contains("?logout="))
				{
					this.submitting = false;
					library.openCacheDatabase(this.getApplicationContext());
					library.saveCache("islogin", "", "0");
					library.saveCache("userid", "", "0");
					library.saveCache("namauser", "", "0");
					library.saveCache("membersince", "", "0");
					library.saveCache("email", "", "0");
					library.saveCache("phonenumber", "", "0");
					library.saveCache("datebirth", "", "0");
					library.saveCache("monthbirth", "", "0");
					library.saveCache("yearbirth", "", "0");
					library.saveCache("thumbads", "", "0");
					library.saveCache("statprofz", "", "0");
					library.saveCache("dcoin", "", "0");
					library.closeCacheDatabase();
					library.openCacheDatabase(this.getApplicationContext());
					library.saveCache("finishUntilLevel", "1", "0");
					library.closeCacheDatabase();
					this.onResume();
					drawerAdapter.notifyDataSetChanged();
					String result = new String(Base64.decode(response, Base64.DEFAULT));
					
					AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("CPG").setMessage("Berhasil Logout")
						    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) 
					        { 
					        	PostUserEditProfile.this.onResume();
					        }
				    	}).setCancelable(false).create();
					alertDialog.show();
					loadingLayout.setVisibility(View.GONE);
					    return;
				}
				this.submitting = false;
				String result = new String(Base64.decode(response, Base64.DEFAULT));

				String[] resultPresplitted = library.splitString(result, "|");
				
				String message = "";
				// On failure the parked name is discarded. On success it becomes namauser. The
				// database opened in either branch is closed once after the if/else.
				if (!resultPresplitted[0].trim().startsWith("OK"))
				{
					message = resultPresplitted[1].trim();
					library.openCacheDatabase(this.getApplicationContext());
					library.saveCache("namauserTemp", "", "0");
				}
				else
				{
					message = resultPresplitted[1].trim();
					library.openCacheDatabase(this.getApplicationContext());
					String nameT = library.getCacheValue("namauserTemp").value;
					library.saveCache("namauser", nameT, "0");
					
					try
					{
						// A success reply without a third field throws here. The exception is
						// swallowed, so the thumbnail cache is simply left unchanged.
						String thumbads = resultPresplitted[2].trim();
						library.saveCache("thumbads", thumbads, "0");
					}
					catch (Exception fuck) { }
				}
				library.closeCacheDatabase();
				try
				{ 
					// Read on both outcomes. A missing index leaves statusCode at its previous
					// value.
					statusCode = resultPresplitted[2];
				} catch (Exception fuck) { }
				
				if (!resultPresplitted[0].trim().startsWith("OK"))
				{
					// Status "1" on a failed submit is treated as an expired session: the session
					// keys are cleared and LoginForm is started one navigation level deeper, with
					// the breadcrumb chain passed along.
					if (statusCode.equals("1"))
					{
						library.openCacheDatabase(this.getApplicationContext());
							library.saveCache("islogin", "", "0");
							library.saveCache("userid", "", "0");
							library.saveCache("namauser", "", "0");
							library.saveCache("membersince", "", "0");
							library.saveCache("email", "", "0");
							library.saveCache("phonenumber", "", "0");
							library.saveCache("datebirth", "", "0");
							library.saveCache("monthbirth", "", "0");
							library.saveCache("yearbirth", "", "0");
							library.saveCache("thumbads", "", "0");
							library.saveCache("statprofz", "", "0");
							library.closeCacheDatabase();
							
							Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();

							
							Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
							intent.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("intentLevel", navLevel + 1);
							intent.putExtra("backGroup", backGroupBase);

							this.startActivityForResult(intent, 102);

					}
					
				}
				else
				{
					// Success closes the screen. The toast below still shows because it uses the
					// application context.
					this.finish();
				}
				Toast.makeText(this.getApplicationContext(), message.trim(), Toast.LENGTH_LONG).show();
				
				loadingLayout.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e)
		{
			// Any parse error, such as a reply with fewer than two "|" fields, ends here after
			// logging.
			Log.e("HTTPCALLBACKERROR_3", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_3 2221 line", " line : " + e.getStackTrace()[0].getLineNumber());
			return;
		}
		try
		{
			previewImage.setImageBitmap(library.toCircleBitmap(CommonLibrary.decodeBitmap(response)));
		} catch (Exception e2) {
			
		}
	}
	
	/**
	 * Handler for the profile request sent in onCreate. It has the same reply format as
	 * HTTPRequestCallback: Base64 text split on "|", with image replies drawn into the preview.
	 */
	public void getFirstCall(String response, String contentType, String requestURL)
	{
		try
		{
			loadingLayout.setVisibility(View.GONE);
			if (!contentType.contains("image/"))
			{
				this.submitting = false;
				String result = new String(Base64.decode(response, Base64.DEFAULT));
				profileData = library.splitString(result, "|");

				// A blank or "." first field means the profile could not be loaded, so the screen
				// closes.
				if (profileData[0].trim().equalsIgnoreCase("") || profileData[0].trim().equalsIgnoreCase("."))
				{
					Toast.makeText(this, "failed load data", Toast.LENGTH_SHORT).show();
					this.finish();
					return;
				}
				
				nameField.setText(profileData[1]);
				if (!profileData[11].trim().equalsIgnoreCase("") && !profileData[11].trim().equalsIgnoreCase("."))
					statusField.setText(profileData[11]);
				phoneField.setText(profileData[4].trim());
				emailField.setText(profileData[3].trim());
				genderGroup = (RadioGroup) findViewById(R.id.radioGender);
				try
				{
					// Matching is case-sensitive, so "Female" does not contain "Male" and selects
					// radioWanita. check() fires the listener registered in onCreate, which
					// updates gender.
					if (profileData[13].trim().contains("Male"))
						genderGroup.check(R.id.radioPria);
					else
						genderGroup.check(R.id.radioWanita);
				} catch (Exception xe) { }
				
				try
				{
					if (profileData[19].trim().contains(".") && profileData[19].trim().contains(""))
					{
						// Stored so the church-list load in onResume can select this church once
						// its adapter exists.
						pendingChurch = profileData[19].trim();
					}
					else
					{
						pendingChurch = profileData[19].trim();
						if (!pendingChurch.trim().equals(null))
						{
							int spinnerPosition = churchAdapter.getPosition(pendingChurch.trim());
							churchSpinner.setSelection(spinnerPosition);
						}
					}
				} catch (Exception cl) { }
				
				// Fields 9, 8 and 7 are year, one-based month and day. For example, "12" in field
				// 8 becomes Calendar MONTH 11. A non-numeric value throws and skips the rest,
				// including the photo.
				year = Integer.parseInt(profileData[9]);
				month = Integer.parseInt(profileData[8]);
				day = Integer.parseInt(profileData[7]);
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month - 1);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				// Shown as d/m/y without padding, e.g. "5/3/1990". The picker is moved to the same
				// date so it opens on it.
				dateButton.setText(String.valueOf(day) + "/" + String.valueOf(month) + "/" + String.valueOf(year));
				datePickerDialog.getDatePicker().updateDate(year, month - 1, day);
				previewImage.loadImage(profileData[10], false, "roundBitmap");
				
				loadingLayout.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e)
		{
			Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line", " line : " + e.getStackTrace()[0].getLineNumber());
			return;
		}
		try
		{
			previewImage.setImageBitmap(library.toCircleBitmap(CommonLibrary.decodeBitmap(response)));
		} catch (Exception e2) { }
	}
	
	/**
	 * Request code 1 is a gallery pick and 2 is a camera capture. Both end by writing a JPEG into
	 * the cache dir and pointing imagePath at it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) { 
		System.gc();
		switch(requestCode) { 
		case 1:
			Uri selectedImage = null;
			if (imageReturnedIntent != null && resultCode == RESULT_OK)
				selectedImage = imageReturnedIntent.getData();
			if (selectedImage != null)
			{
				// A content URI is resolved to a file path through the MediaStore DATA column. A
				// file URI's path is URL-decoded directly.
				if (selectedImage.getScheme().toString().compareTo("content") == 0)
			    {
			         Cursor cursor =  getContentResolver().query(selectedImage, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			         if (cursor.moveToFirst())
			            {
			             imagePath = cursor.getString(0);

			            }
			         cursor.close();
			    }
			    else if (selectedImage.getScheme().compareTo("file") == 0)
			    {
			    	imagePath = URLDecoder.decode(selectedImage.getEncodedSchemeSpecificPart());

			    }

			    orientation = readOrientation(imagePath);
				Matrix matrix = new Matrix();
				// Builds the rotation that undoes the EXIF orientation. A rotation of -90 equals
				// the 270 degrees of ORIENTATION_ROTATE_270. Mirrored orientations and "0" leave
				// the matrix as identity.
				switch(Integer.parseInt(orientation))
				{
					case ExifInterface.ORIENTATION_NORMAL:
						break;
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
			    Bitmap b = BitmapFactory.decodeFile(imagePath);
			    if (b == null)
			    {
			    	Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
			    	break;
			    }

			    double hasil = 0;
			    
			    hasil = b.getHeight();
			    // Scales to a fixed width of 1024 and keeps the aspect ratio. For example,
			    // 3000x4000 gives a height of 4000 * 1024 / 3000 = 1365.33, truncated to 1365.
			    hasil = hasil * ((double) 1024/ b.getWidth()); 
			    
			    b = Bitmap.createScaledBitmap(b, 1024, (int)hasil, true);
			    
			    Bitmap rotatedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
			    
			    File f = new File(imagePath);
			    
			    long filesz = f.length();
			    
			    // Shows the source path before imagePath is switched to the cache copy below.
			    fileNameView.setText(imagePath);
			    
			    try 
			    {
					File storageDir = getCacheDir();
					// The file is named after the current time in hex, so each pick writes a new
					// cache file. The upload uses this rotated, scaled copy.
					File fx = new File(storageDir, Long.toHexString(System.currentTimeMillis()) + ".jpg");
					FileOutputStream fos = new FileOutputStream(fx);
					rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					imagePath = fx.getAbsolutePath();
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			    previewImage.setImageBitmap(library.toCircleBitmap(rotatedBitmap));
			}
			break;
		case 2:
			if (resultCode == RESULT_OK)
			{
				// The camera wrote its image to the Pic.jpg file behind pendingPhotoUri. It is
				// read back through the content resolver.
				if (pendingPhotoUri != null)
				{
					getContentResolver().notifyChange(pendingPhotoUri, null);
					ContentResolver cr = getContentResolver();
					Bitmap bitmap;
					try 
					{
						bitmap = MediaStore.Images.Media.getBitmap(cr, pendingPhotoUri);
						
						if (pendingPhotoUri.getScheme().toString().compareTo("content") == 0)
					    {
					          Cursor cursor =  getContentResolver().query(pendingPhotoUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
					          if (cursor.moveToFirst())
					            {
					              // For a content URI the EXIF path is taken to be Pic.jpg in
					              // external storage, the same file the camera intent targets.
					              imagePath =  Environment.getExternalStorageDirectory() + "/Pic.jpg";

					            }
					          cursor.close();
					    }
					    else if (pendingPhotoUri.getScheme().compareTo("file") == 0)
					    {
					    	imagePath = pendingPhotoUri.getEncodedSchemeSpecificPart();

					    }

					    fileNameView.setText(imagePath);
					    
					    orientation = readOrientation(imagePath);
					    
					    Matrix matrix = new Matrix();
						switch(Integer.parseInt(orientation))
						{
							case ExifInterface.ORIENTATION_NORMAL:
								break;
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
					    
					    
					    double hasil = 0;
					    hasil = bitmap.getHeight();
					    hasil = hasil * ((double) 1024/ bitmap.getWidth()); 
					    
					    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int)hasil, true);
					    
					    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						
						previewImage.setImageBitmap(library.toCircleBitmap(rotatedBitmap));
						
						try 
						{
							File storageDir = getCacheDir();
							File f = new File(storageDir, Long.toHexString(System.currentTimeMillis()) + ".jpg");
							FileOutputStream fos = new FileOutputStream(f);
							rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
							imagePath = f.getAbsolutePath();
							fos.flush();
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		} 
	}
	
	/**
	 * Registered only on the header template button. Tapping it closes the screen.
	 */
	@Override
    public void onClick(View v) 
	{
		try
		{
			finish();
		} catch (Exception e) 
		{
        	Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Everything inside is wrapped in one try, so a failure at any step logs and leaves the rest
	 * of the screen unbound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			this.setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
			setContentView(R.layout.user_edit_profile);
			
			try
			{
				String str_myData = library.cpgUrl + "bbappsa/?forgotpassword=|" + library.cpgUrl + "bbappsa/?viewlogin=";
				final String[] arr_myData = library.splitString(str_myData, "|");
				final String[] arr_myData1 = library.splitString(str_myData, "|");
				
				Intent intent = getIntent();
				String overrideURL = intent.getStringExtra("overrideURL");
				// requestURL is the profile endpoint fetched below. intentLevel defaults to 1, and
				// this screen's own breadcrumb entry is appended to the incoming chain.
				requestUrl = intent.getStringExtra("requestURL");
				this.navLevel = intent.getIntExtra("intentLevel", 1);
				this.backGroupBase = getIntent().getStringExtra("backGroup");
				if (backGroupBase == null)
					backGroupBase = "";
				backGroupBase += ",Perbaharui Profil|1|bbappsa/?viewlogin=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			} catch (Exception e) { }
			
			this.dispatcher = new URLHTTPDispatcher();
			// Sent before the views are looked up. Its reply is routed to getFirstCall, with
			// "/<width>x<height>" as the extra path.
			dispatcher.sendRequest(this, this.getApplicationContext(), requestUrl, true, "/" + String.valueOf(library.getDisplayWidth(this)) + "x" + String.valueOf(library.getDisplayHeight(this)), "getFirstCall");
			
			loadingLayout = (FrameLayout) this.findViewById(R.id.indi_upload);
			loadingLayout.setVisibility(View.VISIBLE);
			
			// Seeds the date picker with today's date until getFirstCall replaces it with the
			// stored birthday.
			calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			CookieSyncManager.createInstance(this);
	        cookieManager = CookieManager.getInstance();
	        cookieManager.setAcceptCookie(true);
			caption = "Perbaharui Profil|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			parts = library.splitString(caption, "|");
			LinearLayout scrollLayout = (LinearLayout) this.findViewById(R.id.scrollLayout);
			LayoutInflater inflateItem = LayoutInflater.from(getApplicationContext());

			String finalCaption = "";
			final LinearLayout navigateLayout = (LinearLayout) this.findViewById(R.id.layoutHeader);
			LayoutInflater myFirstLySpinnerItem = LayoutInflater.from(getApplicationContext());
			caption = "";

			// breadcrumb header: one button per level of the back group
			final String[] arrGrouBack = library.splitString(backGroupBase, ",");
			for (int is=0;is<arrGrouBack.length; is++)
			{
				final int index = is;
				parts = library.splitString(arrGrouBack[is], "|");
				View view3 = myFirstLySpinnerItem.inflate(R.layout.headerbutton2, null);
				// For two entries "Home|..." and "Perbaharui Profil|...", this builds "Home >
				// <b>Perbaharui Profil</b>".
				finalCaption += (is < arrGrouBack.length - 1 ? parts[0] + " > " : "<b>" + parts[0] + "</b>");

				final TextView tv_home = (TextView) view3.findViewById(R.id.textHome);
				tv_home.setOnClickListener(new OnClickListener() 
				{

					public void onClick(View v)
					{
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", "1", "0");
						library.closeCacheDatabase();

						onResume();
					}
				});
				tv_home.setTextColor(Color.parseColor("#166665"));
				
				TextView tv = (TextView) view3.findViewById(R.id.textviewH);
				tv.setText(parts[0]);
				tv.setOnClickListener(new OnClickListener() 
				{

					public void onClick(View v)
					{
						library.openCacheDatabase(getApplicationContext());
						// Records how many levels to unwind, then calls onResume. For example,
						// navLevel 3 with three entries and index 0 stores 3 - 2 = 1.
						library.saveCache("finishUntilLevel", String.valueOf(navLevel - (arrGrouBack.length - 1 - index)), "0");
						library.closeCacheDatabase();

						onResume();
					}
				});
				tv.setTextColor(Color.parseColor("#166665"));
				
				// Only the first entry keeps its home link.
				if (is > 0)
				{
					TextView tbtn1 = (TextView)view3.findViewById(R.id.textHome);
			        tbtn1.setVisibility(View.GONE);
				}
				if (is > arrGrouBack.length-1)
				{

					ImageView img = (ImageView) view3.findViewById(R.id.triangleIndi);
					img.setVisibility(View.INVISIBLE);
				}
				navigateLayout.addView(view3);
				
				// Adds a 10dp spacer after the last entry so it does not touch the scroll edge.
				if (is == arrGrouBack.length - 1)
				{
					Space xSpaceHeader = new Space(this.getApplicationContext());
					ActionBar.LayoutParams llaySpace1 = new ActionBar.LayoutParams(library.dpToPx(this.getApplicationContext(), 10), ActionBar.LayoutParams.WRAP_CONTENT);
					xSpaceHeader.setLayoutParams(llaySpace1);
					navigateLayout.addView(xSpaceHeader);					
				}
			}
			
			final HorizontalScrollView headerScroll = (HorizontalScrollView) this.findViewById(R.id.scrollHeader);
			
			// Delayed so the header has been laid out before it scrolls to its right end, keeping
			// the current level in view.
			new android.os.Handler().postDelayed(
				    new Runnable() 
				    {
				        @Override
				        public void run()
				        {
				        	headerScroll.smoothScrollTo(headerScroll.getRight(), 0);
				        }
				    }, 500);

			
				
			caption = "<small>Kategori Produk :</small>";
		    
			LinearLayout templateButton = (LinearLayout) this.findViewById(R.id.customButton00);

			TextView getCaption = (TextView) this.findViewById(R.id.TextView01);
			// parts is now the last breadcrumb entry, normally this screen's own entry, with the
			// caption in field 0, a flag in field 1 and an icon file in field 4.
			getCaption.setText(parts[0]);
			
			if (parts[1].equalsIgnoreCase("1"))
			{
				ImageView img = (ImageView) this.findViewById(R.id.imageView2hme);
				
				String defaultDrawable = parts[4];
				// The drawable is looked up by the icon name without its extension, e.g.
				// "ic_1_01.png" becomes "ic_1_01".
				String[] defaultDrawableArray = library.splitString(defaultDrawable, ".");
				
				Context contextobj = this;
				int imageResource = contextobj.getResources().getIdentifier(defaultDrawableArray[0], "drawable", contextobj.getPackageName());
				img.setImageDrawable(getResources().getDrawable(imageResource));
			}
			

			templateButton.setTag(caption);
			templateButton.setOnClickListener(this);
			
			
			termsView = (TextView) this.findViewById(R.id.syaratKetentuan);
			termsView.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v)
				{
					startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(library.cpgUrl + "bbappsA/bbterms.cfm")));
				}
			});

			setupDrawer(savedInstanceState);
			
	        cookieManager = CookieManager.getInstance();
	        cookieManager.setAcceptCookie(true);

			
			nameField = (EditText) findViewById(R.id.editNamaFull);
			statusField = (EditText) findViewById(R.id.editStatus);
			emailField = (EditText) findViewById(R.id.editEmail);
			// Email and phone are read-only here, but submitProfile still sends whatever they
			// show.
			emailField.setEnabled(false);
			
			phoneField = (EditText) findViewById(R.id.editNoPonsel);
			phoneField.setEnabled(false);
			
			genderGroup = (RadioGroup) findViewById(R.id.radioGender);
			dateButton = (Button) findViewById(R.id.button1);
			
			cameraButton = (ImageView) findViewById(R.id.openCamera);
			fileButton = (ImageView) findViewById(R.id.openFile);
			previewImage = (NetImageView) findViewById(R.id.imagePreview);
			// Re-draws any drawable already set in the layout as a circle so it matches loaded
			// photos.
			if (previewImage.getDrawable() != null)
				previewImage.setImageBitmap(library.toCircleBitmap(((BitmapDrawable) previewImage.getDrawable()).getBitmap()));
			submitButton = (ImageView) findViewById(R.id.submitForm);
			
			fileNameView = (TextView) findViewById(R.id.filename);
			
			
			dateButton.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					datePickerDialog.show();
				}
			});
			cameraButton.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v)
				{
					System.gc();
					// Without camera permission it asks with request code 2.
					// onRequestPermissionsResult then repeats this same launch when permission is
					// granted.
					if (ContextCompat.checkSelfPermission(PostUserEditProfile.this, 
		                  Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) 
					{
			            // Do not have permission -> request it
						ActivityCompat.requestPermissions(PostUserEditProfile.this,
			                    new String[]{Manifest.permission.CAMERA},
			                    2);
			        } 
					else 
					{
						// permission is granted
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File photo = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
						
						// The authority must be the package name plus ".provider" to match the
						// app's FileProvider entry.
						Uri coverFileURI = FileProvider.getUriForFile(getApplicationContext(),
								getApplicationContext().getPackageName() + ".provider", photo);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, coverFileURI);
						pendingPhotoUri = coverFileURI;
						startActivityForResult(intent, 2);
			        }
				}
			});
			
			fileButton.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					System.gc();
					// Gallery access uses request code 1 for both the permission request and the
					// pick. The preview image below does the same.
					if (ContextCompat.checkSelfPermission(PostUserEditProfile.this, 
		                  Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) 
					{
			            // Do not have permission -> request it
						ActivityCompat.requestPermissions(PostUserEditProfile.this,
			                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
			                    1);
			           
			        } 
					else 
					{
						// permission is granted
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						startActivityForResult(intent, 1);
			         
			        }
				}
			});
			
			previewImage.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					System.gc();
					if (ContextCompat.checkSelfPermission(PostUserEditProfile.this, 
		                  Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) 
					{
			            // Do not have permission -> request it
						ActivityCompat.requestPermissions(PostUserEditProfile.this,
			                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
			                    1);
			           
			        } 
					else 
					{
						// permission is granted
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						startActivityForResult(intent, 1);
			         
			        }
				}
			});
			
			loadingLayout.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) { }
			});
			
			submitButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String errString = "";
					boolean fuckyou = false;
					// The name must be non-blank, and the date button must no longer show the
					// literal "Tanggal lahir". The error messages are joined by newlines into one
					// dialog.
					if (nameField.getText().toString().trim().equals(""))
					{
						fuckyou = true;
						errString += "Maaf, silakan lengkapi Nama Lengkap Anda terlebih dahulu\n";
					}
					
					if (dateButton.getText().toString().equals("Tanggal lahir"))
					{
						fuckyou = true;
						errString += "Maaf, silakan lengkapi Tanggal Lahir Anda terlebih dahulu\n";
					}
					
					if (fuckyou)
					{
						AlertDialog alertDialog = new AlertDialog.Builder(PostUserEditProfile.this).setTitle(R.string.app_name).setMessage(errString.trim())
							    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) 
						        { }
					    	}).setCancelable(false).create();
						alertDialog.show();
					}
					else
					{
						submitProfile();
					}
				}
			});
			
			dateSetListener = new DatePickerDialog.OnDateSetListener() 
			{
				// monthOfYear is zero-based, so the button text adds 1. For example, a picker
				// month of 2 shows as 3.
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
				{
					PostUserEditProfile.this.year = year;
					PostUserEditProfile.this.month = monthOfYear;
					PostUserEditProfile.this.day = dayOfMonth;
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, PostUserEditProfile.this.month);
					calendar.set(Calendar.DAY_OF_MONTH, PostUserEditProfile.this.day);
					dateButton.setText(Integer.toString(PostUserEditProfile.this.day) + "/" + Integer.toString(PostUserEditProfile.this.month + 1) + "/" + Integer.toString(PostUserEditProfile.this.year));
				}
			};
			
			datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			// Only the two known radio ids change gender. Any other id leaves the current value.
			genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					 switch (checkedId) 
					 {
			            case R.id.radioPria:
			                gender = "Male";
			                break;
			            case R.id.radioWanita:
			            	gender = "Female";
			                break;
					 }				
				}
			});
			
			churchButton = (TextView) this.findViewById(R.id.textbintikbirugereja);
			// Opens the church screen one level deeper. When this screen resumes, onResume reloads
			// the list and checks the AddedChurch cache key.
			churchButton.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getBaseContext(), PostChurch.class);
					
					String postChurch = library.cpgUrl + "bbappsa/?postchruch=";
					intent.putExtra("overrideURL", postChurch);
					intent.putExtra("requestURL", postChurch);
					intent.putExtra("intentLevel", navLevel + 1);
					intent.putExtra("backGroup", backGroupBase);
					
					startActivity(intent);
				}
			});
			
			churchSpinner = (Spinner) this.findViewById(R.id.spingereja);
			churchEntries.clear();
			churchIds.clear();
			churchNames.clear();
			
			drawerAdapter.notifyDataSetChanged();
		} catch (Exception e) 
		{
			Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line", " line : " + e.getStackTrace()[0].getLineNumber());
			return;
		}
	}
	
	/**
	 * Back always closes the screen and consumes the key. During a submit it also drops the
	 * dispatcher reference first. Other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if (this.submitting)
			{
				this.postDispatcher = null;
				this.finish();
				return true;
			}
			else
				this.finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onPause() 
	{
	    // Pairs with startSync at the top of onResume.
	    CookieSyncManager.getInstance().stopSync();
	    super.onPause();
	}
	
	/**
	 * Repeats the gallery (1) or camera (2) launch when the first requested permission is granted.
	 * A denial does nothing.
	 */
	@Override
	  public void onRequestPermissionsResult(int requestCode,
	         String permissions[], int[] grantResults) 
	  {
	      switch (requestCode) 
	      {
	          case 1: {
	              if (grantResults.length > 0
	                  && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
	              {
	            	  Intent intent = new Intent(Intent.ACTION_PICK);
					  intent.setType("image/*");
					  startActivityForResult(intent, 1);
	              } 
	              return;
	          }
	          case 2: {
	              if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
	              {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File photo = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
						
						Uri coverFileURI = FileProvider.getUriForFile(getApplicationContext(),
								getApplicationContext().getPackageName() + ".provider", photo);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, coverFileURI);
						pendingPhotoUri = coverFileURI;
						startActivityForResult(intent, 2); 
	              } 
	              return;
	          }
	      }
	  }
	/**
	 * Reloads the church list on every resume, including the manual calls made from the
	 * breadcrumbs and reply handlers. super.onResume runs last, after the load has started.
	 */
	@Override
	protected void onResume()
	{
	    CookieSyncManager.getInstance().startSync();

		try
		{
			loadingLayout.setVisibility(View.VISIBLE);
			InetTrigger it = new InetTrigger(this.getApplicationContext(), library.cpgUrl + "bbappsa/?getchurch=yes", true);
			it.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() 
			{
				@Override
				public void onLoaded(String response, String contentType, String url)
				{
					
					loadingLayout.setVisibility(View.GONE);
					// "_ERROR_" marks a failed load. The overlay is hidden either way.
					if (!response.equals("_ERROR_"))
					{
						String str_churChspx = new String(Base64.decode(response, Base64.DEFAULT));
						// An empty or "." reply still gets a list of two placeholder entries, both
						// with id 0.
						if (str_churChspx.trim().equals(".") || str_churChspx.trim().equals(""))
						{
							churchEntries.clear();
							churchIds.clear();
							churchNames.clear();
							
							String rawData = "0|" + "pilih gereja" + "," + "0|" + "tidak ada gereja";
							String[] churchPlaceArray = library.splitString(rawData, ",");
							
							for (int cx=0;cx<churchPlaceArray.length;cx++)
							{
								// Skips fragments of one character or less, such as the empty
								// piece left by a trailing comma.
								if (churchPlaceArray[cx].trim().length() > 1)
								{
									String[] parts = library.splitString(churchPlaceArray[cx], "|");
									churchEntries.add(churchPlaceArray[cx]);
									churchIds.add(parts[0]);
									churchNames.add(parts[1]);
								}
							}
							
							String[] churchPlace = churchEntries.toArray(new String[churchEntries.size()]);
							String[] churchPlacePicks = churchIds.toArray(new String[churchIds.size()]);
							String[] churchPlaceNames = churchNames.toArray(new String[churchNames.size()]);
							// The adapter displays the names. The spinner tag holds the raw
							// "id|name" entries, so a selected position maps back to its id.
							churchAdapter = new SpinnerAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, churchPlace, churchPlaceNames, churchPlacePicks);
							churchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							churchSpinner.setAdapter(churchAdapter);
							
							if (pendingChurch != null && !pendingChurch.trim().equals(null))
							{
								int spinnerPosition = churchAdapter.getPosition(pendingChurch.trim());
								churchSpinner.setSelection(spinnerPosition);
							}
							
							churchSpinner.setTag(churchPlace);
							churchSpinner.setOnItemSelectedListener(new OnItemSelectedListener() 
							{
								@Override
								public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
								{
									try
									{
										String[] tag = (String[])parent.getTag();
										String[] spxpicks = library.splitString(tag[position], "|"); 
										// An id of "." is ignored. The placeholder's id of "0"
										// resets churchId.
										if (!spxpicks[0].equals("."))
										{
											churchId = spxpicks[0];
											selectedChurch = spxpicks[0];
										}
									}
									catch (Exception xex)
									{
										Toast.makeText(getApplicationContext(), "errorspinnergereja", Toast.LENGTH_SHORT).show();
									}
								}
								@Override
								public void onNothingSelected(AdapterView<?> parent) { }
							});
						}
						else
						{
							// A placeholder with id 0 is prepended, so the server's churches start
							// at index 1.
							String rawData = "0|" + "pilih gereja" + "," + new String(Base64.decode(response, Base64.DEFAULT));
							String[] churchPlaceArray = library.splitString(rawData, ",");
							churchEntries.clear();
							churchIds.clear();
							churchNames.clear();
							for (int cx=0;cx<churchPlaceArray.length;cx++)
							{
								if (churchPlaceArray[cx].trim().length() > 1)
								{
									String[] parts = library.splitString(churchPlaceArray[cx], "|");
									churchEntries.add(churchPlaceArray[cx]);
									churchIds.add(parts[0]);
									churchNames.add(parts[1]);
								}
							}
							
							String[] churchPlace = churchEntries.toArray(new String[churchEntries.size()]);
							String[] churchPlacePicks = churchIds.toArray(new String[churchIds.size()]);
							String[] churchPlaceNames = churchNames.toArray(new String[churchNames.size()]);
							churchAdapter = new SpinnerAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, churchPlace, churchPlaceNames, churchPlacePicks);
							churchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							churchSpinner.setAdapter(churchAdapter);
							
							if (pendingChurch != null && !pendingChurch.trim().equals(null))
							{
								int spinnerPosition = churchAdapter.getPosition(pendingChurch.trim());
								churchSpinner.setSelection(spinnerPosition);
							}

							churchSpinner.setTag(churchPlace);
							churchSpinner.setOnItemSelectedListener(new OnItemSelectedListener() 
							{
								@Override
								public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
								{
									try
									{
										String[] tag = (String[])parent.getTag();
										String[] spxpicks = library.splitString(tag[position], "|"); 
										if (!spxpicks[0].equals("."))
										{
											churchId = spxpicks[0];
											selectedChurch = spxpicks[0];
										}
									}
									catch (Exception xex)
									{
										Toast.makeText(getApplicationContext(), "errorspinnergereja", Toast.LENGTH_SHORT).show();
									}
								}
								@Override
								public void onNothingSelected(AdapterView<?> parent) { }
							});
						}
						library.openCacheDatabase(getApplicationContext());
						// A value of "_NULL_" is treated as no church added. The key is deleted
						// after reading, so a new church is selected only once, after a one-second
						// delay.
						String ach = library.getCacheValue("AddedChurch").value;
						library.deleteCacheKey("AddedChurch");
						library.closeCacheDatabase();
						
						if (!ach.equals("_NULL_"))
						{
							pendingChurch = ach.trim();
							new android.os.Handler().postDelayed(
								    new Runnable() 
								    {
								        @Override
								        public void run() 
								        {
											int spinnerPosition = churchAdapter.getPosition(pendingChurch.trim());
											churchSpinner.setSelection(spinnerPosition);
								        }
								    }, 1000);
						}
						churchAdapter.notifyDataSetChanged();
					}
				}
			});
			it.startLoad();
			
			drawerAdapter.notifyDataSetChanged();
			
			
		} catch (Exception e) 
		{
			Log.e("onResume_poue_2", e.getLocalizedMessage());
			Log.e("onResume_poue_2 2221 line", " line : " + e.getStackTrace()[0].getLineNumber());
		}

		super.onResume();
	}
	
	/**
	 * Shows only the names array. Row styling differs between the closed spinner and its dropdown.
	 */
	private class SpinnerAdapter extends ArrayAdapter<String>
	{
		String[] items = new String[] { };
		
		Context mContext;
		
		/**
		 * The names come from bobjects and go to both ArrayAdapter and items, so getPosition
		 * matches names and not ids.
		 */
		public SpinnerAdapter(Context context, int textViewResourceId, String[] objects, String[] bobjects, String[] cobjects)
		{
			super(context, textViewResourceId, bobjects);
			this.items = bobjects;
			mContext = context;
		}
		  
		  @Override
		  public View getDropDownView(int position, View convertView, ViewGroup parent) 
		  {
		    View view = convertView;
		    if (view == null) 
		    {
		      LayoutInflater inflater = LayoutInflater.from(mContext);
		      view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		    }

		    TextView tv = (TextView) view.findViewById(android.R.id.text1);
		    
		    tv.setText(items[position]);
		    tv.setTextColor(Color.parseColor("#666666"));
		    tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		    tv.setHeight(library.dpToPx(getApplicationContext(), 35));
		    tv.setTextSize(16);
		    tv.setTop(library.dpToPx(getApplicationContext(), 7));
		    tv.setPadding(library.dpToPx(getApplicationContext(),  7), library.dpToPx(getApplicationContext().getApplicationContext(), 7), 0, library.dpToPx(getApplicationContext(), 7));
		    
		    return view;
		  }
		  
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) 
		  {
		    View view = convertView;
		    if (view == null) 
		    {
		      LayoutInflater inflater = LayoutInflater.from(mContext);
		      view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		    }

		    TextView tv = (TextView) view.findViewById(android.R.id.text1);
		    
		    tv.setText(items[position]);
		    tv.setTextColor(Color.parseColor("#666666"));
		    tv.setTextSize(16);
		    return view;
		  }
	}
	
    private class wvClient extends WebViewClient
    {
    	 PostUserEditProfile activity;

    	 @Override
    	 public boolean shouldOverrideUrlLoading(WebView view, String url)
    	 {
    		 activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
    		 return true;
    	 }
    }
}
