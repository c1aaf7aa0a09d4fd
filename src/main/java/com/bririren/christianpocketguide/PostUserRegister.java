/*
 * Runs a sign-up screen that collects name, nickname, password, e-mail, phone, gender, birthday
 * and an optional profile picture, then posts them to the server. onCreate builds a breadcrumb
 * header from the "backGroup" extra, wires the form controls and sets up the date picker. A
 * picture from the gallery (request code 1) or the camera (request code 2) is rotated by its EXIF
 * tag, scaled to 1024 pixels wide and saved as a JPEG in the cache directory. Its path goes into
 * filePath and its tag into orientation, and submitRegistration later reads both, along with
 * calendar and gender. HTTPRequestCallback decodes the Base64 reply and shows the result.
 */
package com.bririren.christianpocketguide;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;

public class PostUserRegister
		extends ActivityTemplate
		implements View.OnClickListener {

	/**
	 * Shared helper used here for splitting strings, cache-database reads and writes, dp
	 * conversion, display size and circular bitmaps.
	 */
	private CommonLibrary library = new CommonLibrary();

	/**
	 * After the header loop this holds the pipe-split fields of the last breadcrumb segment, and
	 * the header title and icon code below read indexes 0, 1 and 4 from it.
	 */
	String[] menuParts;

	private CookieManager cookieManager;

	/**
	 * Only the radio-group listener changes this, so it stays "Pria" if no checked-change event
	 * fires before submitting.
	 */
	String gender = "Pria";
	EditText fullNameInput;
	EditText nicknameInput;
	EditText passwordInput;
	EditText emailInput;
	EditText phoneInput;
	RadioGroup genderGroup;
	Button birthdayButton;

	Calendar calendar;

	ImageView submitButton;
	ImageView cameraButton;
	ImageView fileButton;
	TextView fileNameView;
	ImageView imagePreview;
	/**
	 * Set just before the camera is launched, and read back in onActivityResult for request code
	 * 2.
	 */
	Uri cameraImageUri;
	ExifInterface exifInterface;
	/**
	 * EXIF orientation tag as text; "0" means no picture yet or no tag. It is sent unencoded in
	 * the post data.
	 */
	String orientation = "0";
	/**
	 * "unknown" means no picture was chosen, and submitRegistration leaves out the file entry
	 * while it still has this value.
	 */
	String filePath = "unknown";

	DatePickerDialog datePickerDialog;
	DatePickerDialog.OnDateSetListener dateSetListener;
	/**
	 * Start at today's date and then follow whatever the date picker reports.
	 */
	int birthYear, birthMonth, birthDay;

	FrameLayout indicatorLayout;

	TextView syaratKetentuan;

	/**
	 * Index 0 is the insertprof URL, which submitRegistration posts to; index 1 is the viewlogin
	 * URL.
	 */
	String[] serverUrls;
	/**
	 * True from submitRegistration until HTTPRequestCallback runs; onKeyDown drops the dispatcher
	 * reference when back is pressed in between.
	 */
	boolean submitting = false;

	String breadcrumb = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception in setup is only logged, with the line of the first stack frame, so the
		// screen can be left partly wired.
		try {
			super.onCreate(savedInstanceState);
			setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);

			setContentView(R.layout.user_register);

			// Failures while reading the URLs and intent extras are ignored and setup continues.
			try {
				String _insertUrl = library.cpgUrl + "bbappsa/?insertprof=";
				String _viewUrl = library.cpgUrl + "bbappsa/?viewlogin=";

				// Joined with "|" and split again, which gives a two-element array in the order
				// insert, view.
				String urls = _insertUrl + "|" + _viewUrl;
				String[] obs = library.splitString(urls, "|");

				serverUrls = new String[0];
				serverUrls = library.splitString(urls, "|");

				Intent intent = getIntent();
				String overrideUrl = intent.getStringExtra("overrideURL");
				String requestURL = intent.getStringExtra("requestURL");
				// Defaults to level 1 when the caller passes no "intentLevel".
				navLevel = intent.getIntExtra("intentLevel", 1);

				backGroupBase = getIntent().getStringExtra("backGroup");
				if ( backGroupBase == null ) {
					backGroupBase = "";
				}

				// Appends this screen as the final comma-separated segment. Fields are
				// pipe-separated: 0 is the title, 1 is an icon flag, 4 is the icon file name.
				backGroupBase +=  ",Daftar Sekarang|1|bbappsa/?insertprof=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}
			catch (Exception ex) {

			}

			// The sync manager instance must exist before onPause and onResume call
			// CookieSyncManager.getInstance().
			CookieSyncManager.createInstance(this);
			setupDrawer(savedInstanceState);

			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			// Header, breadcrumb
			breadcrumb = "Daftar Sekarang|7|bbappsa/?viewprofile=|.";
			menuParts = new String[0];
			menuParts = library.splitString(breadcrumb, "|");

			LinearLayout menuBasico = (LinearLayout) findViewById(R.id.scrollLayout);
			LayoutInflater f = LayoutInflater.from(getApplicationContext());

			LinearLayout horizontalGroup = (LinearLayout) findViewById(R.id.layoutHeader);
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());


				String indicatorBreadcrumb = "";
				breadcrumb = "";

				final String[] _backgroupArray = library.splitString(backGroupBase, ",");

				// Inflates one header button per segment, from the first caller to this screen.
				for (int bb = 0; bb < _backgroupArray.length ; bb++) {
					menuParts = new String[0];
					menuParts = library.splitString(_backgroupArray[bb], "|");

					View c = inflater.inflate(R.layout.headerbutton2, null);

					indicatorBreadcrumb += (bb < _backgroupArray.length - 1) ? menuParts[0] + " > " : "<b>" + menuParts[0] + "</b>";
					final TextView btn = (TextView) c.findViewById(R.id.textHome);

					// The home text stores finishUntilLevel as "1" in the cache and then calls
					// onResume directly on this activity.
					btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View vv) {
							library.openCacheDatabase(getApplicationContext());
							library.saveCache("finishUntilLevel", "1", "0");
							library.closeCacheDatabase();
							onResume();
						}
					});
					btn.setTextColor(Color.parseColor( "#166665" ));

					final TextView btnH = (TextView) c.findViewById(R.id.textviewH);
					btnH.setText(menuParts[0]);
					final int aa = bb;

					btnH.setOnClickListener(new View.OnClickListener() {
						public void onClick(View vv) {
							library.openCacheDatabase(getApplicationContext());
							// Stores navLevel minus the number of segments after the tapped one.
							// For example, with navLevel 3 and three segments, tapping the first
							// stores 1 and tapping the last stores 3.
							library.saveCache("finishUntilLevel", String.valueOf(navLevel - (_backgroupArray.length - 1 - aa)), "0");
							library.closeCacheDatabase();
							onResume();
						}
					});
					btnH.setTextColor(Color.parseColor( "#166665" ));


					if (bb > _backgroupArray.length - 1) {
						final ImageView triangle = (ImageView) c.findViewById(R.id.triangleIndi);
						triangle.setVisibility(View.INVISIBLE);
					}

					// Only the first segment keeps the home button visible.
					if (bb > 0) {
						btn.setVisibility(View.GONE);
					}

					horizontalGroup.addView(c);

					// A 10 dp spacer after the last segment keeps it off the right edge when
					// scrolled to the end.
					if (bb == _backgroupArray.length - 1) {
						Space spacer = new Space(getApplicationContext());
						spacer.setLayoutParams(new ActionBar.LayoutParams(library.dpToPx(getApplicationContext(), 10), LinearLayout.LayoutParams.WRAP_CONTENT));
						horizontalGroup.addView(spacer);
					}
				}

				final HorizontalScrollView scrollHeader =(HorizontalScrollView) findViewById(R.id.scrollHeader);
				Handler mHandler = new Handler();
				// Delayed by 500 ms so the header has been laid out before it scrolls to the end,
				// where this screen's segment sits.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollHeader.smoothScrollTo(scrollHeader.getRight(), 0);
					}
				}, 500);


			// Header
			breadcrumb = "<small>Kategori Produk :</small>";

			final LinearLayout headerLayout = (LinearLayout) findViewById(R.id.customButton00);

			// Icons & Texts
			final TextView textHeader = (TextView) findViewById(R.id.TextView01);

				// menuParts is now the last segment processed in the loop, which is normally the
				// entry appended to backGroupBase above.
				textHeader.setText(menuParts[0]);

				if ( menuParts[1].equalsIgnoreCase("1")) {
					final ImageView icon = (ImageView) findViewById(R.id.imageView2hme);

					String icontemp = menuParts[4];
					// The file extension is cut off, so "ic_1_01.png" is looked up as drawable
					// "ic_1_01". An unknown name gives id 0, getDrawable then throws, and the
					// outer catch handles it.
					String[] icsplit = library.splitString(icontemp, ".");

					icontemp = icsplit[0];

					int resID = getResources().getIdentifier(icontemp, "drawable",
							getPackageName());
					icon.setImageDrawable(getResources().getDrawable(resID));
				}


			// A tap on the header goes to this class's onClick, which closes the screen.
			headerLayout.setTag(breadcrumb);
			headerLayout.setOnClickListener(this);

			fullNameInput = (EditText) findViewById(R.id.editNamaFull);
			nicknameInput = (EditText) findViewById(R.id.editNama);
			passwordInput = (EditText) findViewById(R.id.editPassword);
			emailInput = (EditText) findViewById(R.id.editEmail);
			phoneInput = (EditText) findViewById(R.id.editNoPonsel);
			genderGroup = (RadioGroup) findViewById(R.id.radioGender);
			birthdayButton = (Button) findViewById(R.id.button1);

			cameraButton = (ImageView) findViewById(R.id.openCamera);
			fileButton = (ImageView) findViewById(R.id.openFile);

			imagePreview = (ImageView) findViewById(R.id.imagePreview);

			// If the layout supplies a starting image, it is shown in circular form; the cast
			// expects a BitmapDrawable.
			if (imagePreview.getDrawable() != null) {
				imagePreview.setImageBitmap( library.toCircleBitmap(((BitmapDrawable) imagePreview.getDrawable() ).getBitmap()) );
			}

			submitButton = (ImageView) findViewById(R.id.submitForm);
			fileNameView = (TextView) findViewById(R.id.filename);

			indicatorLayout = (FrameLayout) findViewById(R.id.indi_upload);
			indicatorLayout.setVisibility(View.GONE);

			syaratKetentuan = (TextView) findViewById(R.id.syaratKetentuan);
			syaratKetentuan.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					startActivity( new Intent(Intent.ACTION_VIEW).setData(Uri.parse(library.cpgUrl + "bbappsA/bbterms.cfm")));
					return;
				}
			});

			birthdayButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					datePickerDialog.show();
				}
			});

			cameraButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Check if app has permission to use the CAMERA
					if (ContextCompat.checkSelfPermission(PostUserRegister.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						// Permission not yet granted, so ask the user to grant it
						ActivityCompat.requestPermissions(PostUserRegister.this, new String[]{Manifest.permission.CAMERA}, 2);
					} else {
						// Permission already granted, execute camera action
						Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
						// The camera writes to a fixed "Pic.jpg" in external storage. It is
						// reached through FileProvider with authority package name + ".provider",
						// so the manifest needs a matching provider.
						File photo = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");

						Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", photo);
						cameraIntent.putExtra("output", fileUri);

						cameraImageUri = fileUri;

						// Request code 2 is used both for the permission request and for the
						// activity result, and onRequestPermissionsResult repeats this launch once
						// permission is granted.
						startActivityForResult(cameraIntent, 2);
					}
				}
			});

			fileButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Check if app has permission to READ from external storage
					if (ContextCompat.checkSelfPermission(PostUserRegister.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Permission not yet granted, so ask the user to grant it
						ActivityCompat.requestPermissions(PostUserRegister.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
					} else {
						// Permission already granted, execute file intent action
						Intent i = new Intent("android.intent.action.PICK");
						i.setType("image/*");

						// Request code 1 covers the gallery for both the permission request and
						// the activity result; tapping the preview follows the same path.
						startActivityForResult(i, 1);
					}
				}
			});


			imagePreview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Check if app has permission to READ from external storage
					if (ContextCompat.checkSelfPermission(PostUserRegister.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Permission not yet granted, so ask the user to grant it
						ActivityCompat.requestPermissions(PostUserRegister.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
					} else {
						// Permission already granted, execute file intent action
						Intent i = new Intent("android.intent.action.PICK");
						i.setType("image/*");

						startActivityForResult(i, 1);
					}
				}
			});


			// The overlay consumes taps so the form beneath can't be used while a submission is in
			// progress.
			indicatorLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//do nothing

				}
			});

			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each failed check overwrites errorMessage, so only the last failing check is
					// reported. For example, an empty e-mail and an empty nickname together show
					// only the nickname message.
					String errorMessage = "";
					boolean sanitizeError = false;

					// The button keeps this text until a date is picked, because the date listener
					// replaces it.
					if ( birthdayButton.getText().toString().equals("Tanggal lahir")) {
						sanitizeError = true;
						errorMessage = "Maaf, Silakan lengkapi Tanggal Lahir Anda terlebih dahulu.";
					}

					if ( phoneInput.getText().toString().trim().equals("") ) {
						sanitizeError = true;
						errorMessage = "Maaf, Silakan lengkapi No. Ponsel Anda terlebih dahulu.";
					}

					// The e-mail must be non-blank and contain both "@" and "."; anything more is
					// not checked.
					if ( (emailInput.getText().toString().trim().equals("")) || ( !emailInput.getText().toString().trim().contains("@")  || !emailInput.getText().toString().trim().contains(".") ) ) {
						sanitizeError = true;
						errorMessage = "Maaf, Silakan lengkapi alamat e-Mail Anda dengan format (contoh : namaanda@perusahaan.com) terlebih dahulu.";
					}

					if ( fullNameInput.getText().toString().trim().equals("") ) {
						sanitizeError = true;
						errorMessage = "Maaf, Silakan lengkapi Nama Lengkap Anda terlebih dahulu.";
					}

					if ( nicknameInput.getText().toString().trim().equals("") ) {
						sanitizeError = true;
						errorMessage = "Maaf, Silakan lengkapi Nama Panggilan Anda terlebih dahulu.";
					}


					// A single error dialog is shown with a no-op OK button, and nothing is sent.
					if ( sanitizeError ) {
						new AlertDialog.Builder(PostUserRegister.this).setTitle(R.string.app_name).
								setMessage(errorMessage.trim()).
								setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).
								setCancelable(false).create().show();

						return;
					}


					submitRegistration();
				}
			});


			// calendar is what submitRegistration formats, so only the date listener's changes to
			// it reach the server.
			calendar = Calendar.getInstance();
			birthYear = calendar.get(Calendar.YEAR);
			birthMonth = calendar.get(Calendar.MONTH);
			birthDay = calendar.get(Calendar.DAY_OF_MONTH);
			dateSetListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					birthYear = year;
					birthMonth = month;
					birthDay = dayOfMonth;

					calendar.set(Calendar.YEAR, birthYear);
					calendar.set(Calendar.MONTH, birthMonth);
					calendar.set(Calendar.DAY_OF_MONTH, birthDay);
					// Shown as day/month/year without padding and with the month moved from
					// 0-based to 1-based, for example 5/3/2000.
					birthdayButton.setText( Integer.toString(birthDay) + "/" + Integer.toString(birthMonth + 1) + "/" + Integer.toString(birthYear));
				}
			};

			// The picker opens on January 1 of the year twenty years before the current one, not
			// on the stored date.
			datePickerDialog = new DatePickerDialog(this, dateSetListener, birthYear - 20, 0, 1);


			genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup versionGroup, int checkedId) {
					// Only these two radio ids change gender; any other id leaves it unchanged.
					switch (checkedId) {
						case R.id.radioPria:
							gender = "Pria";
							break;

						case R.id.radioWanita:
							gender = "Wanita";
							break;

						default:
							break;
					}
				}
			});

		} catch (Exception ex) {

			Log.e("Post Register : ", ex.getLocalizedMessage());

			int lnLine = ex.getStackTrace()[0].getLineNumber();
			Log.e("Post Register Line", " line : " + lnLine);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Used only as the header click handler, so tapping the header closes the screen.
			finish();
			return;

		} catch (Exception ex) {
			Toast.makeText(PostUserRegister.this, "error", Toast.LENGTH_SHORT).show();
		}
	}

	private class wvClient extends WebViewClient {
		PostUserRegister activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView wv, String url) {
			// Every link is sent to an external viewer, and returning true stops the WebView from
			// loading it itself.
			activity.startActivity( new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.g(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event ) {
		// Back always finishes and consumes the key. During a submission the dispatcher reference
		// is cleared first. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ( submitting) {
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
		// Cookie syncing stops while paused and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
		return;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Codes match the listeners: 1 opens the gallery and 2 opens the camera. Only the first
		// grant result is checked, and an empty array means the user cancelled, so nothing
		// happens.
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Permission was granted, open the image picker
					Intent i = new Intent("android.intent.action.PICK");
					i.setType("image/*");
					startActivityForResult(i, 1);
				}
				return;
			}
			case 2: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission was granted, open the camera
					Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
					File photo = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");

					Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", photo);
					cameraIntent.putExtra("output", fileUri);

					cameraImageUri = fileUri;

					startActivityForResult(cameraIntent, 2);
				}

				return;
			}
		}
	}

	@Override
	protected void onResume()
	{
		CookieSyncManager.getInstance().startSync();

		// The drawer list is refreshed on each resume, including the direct onResume calls made
		// from the header buttons and the callback.
		drawerAdapter.notifyDataSetChanged();

		super.onResume();
		return;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if ( requestCode == 1 ) {
			// get selected file

			Uri filePathUri = null;
			// A cancelled pick leaves the URI null, so the preview, filePath and orientation stay
			// as they were.
			if ((data != null) && (resultCode == Activity.RESULT_OK)) {
				filePathUri = data.getData();
			}

			Uri selectedImageUri = filePathUri;

			if (selectedImageUri != null) {

				String schemeType = selectedImageUri.getScheme();
				// For content URIs the DATA column gives the file path. If the cursor is null or
				// empty, filePath keeps its earlier value, possibly "unknown".
				if (schemeType.toString().compareTo("content") == 0) {

					Cursor cursor = PostUserRegister.this.getContentResolver().query(selectedImageUri, new String[] {
							android.provider.MediaStore.Images.ImageColumns.DATA
					}, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						filePath = cursor.getString(0);
					}
					if (cursor != null) {
						cursor.close();
					}
				} else if (schemeType.compareTo("file") == 0) {
					// For file URIs the path is the decoded part after the scheme.
					filePath = URLDecoder.decode(selectedImageUri.getEncodedSchemeSpecificPart());
				}

				// EXIF orientation of the picked image
				orientation = readExifOrientation(filePath);

				Bitmap currentThumb;

				// Resize Bitmap
				final int captureSize = 1024;

				Matrix matrix = new Matrix();
				// Tags other than the three rotations, including "0", leave the matrix as
				// identity. A rotation of -90 equals 270 clockwise.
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

				// A file that can't be decoded shows a toast and leaves the earlier preview and
				// filePath in place.
				Bitmap originalBitmap = BitmapFactory.decodeFile(filePath);
				if (originalBitmap == null) {
					Toast.makeText(PostUserRegister.this, "Failed to load", Toast.LENGTH_SHORT).show();
					return;
				}
				double height = originalBitmap.getHeight();
				double width = originalBitmap.getWidth();
				// The width is always scaled to exactly 1024 and the height follows the ratio. For
				// example, 4000x3000 gives a ratio of 0.256 and a height of 768, and smaller
				// images are scaled up. The rotation is applied after scaling, so a 90-degree tag
				// gives a 768x1024 result.
				double ratio = captureSize / width;

				height = height * ratio;
				Bitmap lowResBitmap = Bitmap.createScaledBitmap(originalBitmap, captureSize, (int) height, true);
				currentThumb = Bitmap.createBitmap(lowResBitmap, 0, 0, lowResBitmap.getWidth(), lowResBitmap.getHeight(), matrix, true);


				if (originalBitmap != null) {

					File uploadSrcFile = new File(filePath);
					long rrSize = uploadSrcFile.length();

					// The source path is shown before filePath is switched to the cache copy.
					fileNameView.setText(filePath);

					try {
						File mFile =
								new File(
										getCacheDir(),
										Long.toHexString(System.currentTimeMillis()) + ".jpg"); // Give it some name

						// The cache file is named after the current time in hex and written as
						// JPEG at quality 80. filePath is reassigned before flush and close, so
						// from then on the upload uses the cache copy. If the stream cannot be
						// opened, filePath stays the source path.
						OutputStream ostream = new FileOutputStream(mFile);
						currentThumb.compress(Bitmap.CompressFormat.JPEG, 80, ostream); //Here you can adjust compression quality.
						filePath  = mFile.getAbsolutePath();
						ostream.flush();
						ostream.close();
					}

					catch (Exception ex) {
						ex.printStackTrace();
					}

				}


				// The preview shows a circular crop, while the uploaded JPEG keeps the full
				// rotated rectangle.
				imagePreview.setImageBitmap( library.toCircleBitmap(currentThumb) );
			}
		}


		else if ( requestCode == 2 ) {
			// get captured image

			if ( resultCode == RESULT_OK ) {
				Uri selectedImageUri = null;
				if (cameraImageUri != null) {
					// The URI comes from the camera launch, because the result intent is not read
					// for the output location.
					selectedImageUri = cameraImageUri;
				}

				if (selectedImageUri != null) {
					PostUserRegister.this.getContentResolver().notifyChange(selectedImageUri, null);
					ContentResolver cr = PostUserRegister.this.getContentResolver();
					Bitmap bitmap = null;
					try {

						// Loads the full-size photo through the content resolver; a failure here
						// jumps to the outer catch and shows "Failed to load".
						bitmap = MediaStore.Images.Media.getBitmap(cr, selectedImageUri);

						String schemeType = selectedImageUri.getScheme();
						if (schemeType.toString().compareTo("content") == 0) {

							Cursor cursor = PostUserRegister.this.getContentResolver().query(selectedImageUri, new String[] {
									android.provider.MediaStore.Images.ImageColumns.DATA
							}, null, null, null);
							if (cursor.moveToFirst()) {
								// For a content URI with a matching row, the path is set to the
								// fixed "Pic.jpg" the camera wrote, so EXIF data can be read from
								// a real file.
								filePath = Environment.getExternalStorageDirectory() + "/Pic.jpg";
							}
							cursor.close();
						} else if (schemeType.compareTo("file") == 0) {
							filePath = selectedImageUri.getEncodedSchemeSpecificPart();
						}

						fileNameView.setText(filePath);


						// EXIF orientation of the captured image
						orientation = readExifOrientation(filePath);

						// Resize
						Bitmap currentThumb;
						final int captureSize = 1024;

						Matrix matrix = new Matrix();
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

						double height = bitmap.getHeight();
						double width = bitmap.getWidth();
						double ratio = captureSize / width;

						height = height * ratio;
						Bitmap lowResBitmap = Bitmap.createScaledBitmap(bitmap, captureSize, (int) height, true);
						currentThumb = Bitmap.createBitmap(lowResBitmap, 0, 0, lowResBitmap.getWidth(), lowResBitmap.getHeight(), matrix, true);

						// Unlike the gallery branch, the preview is updated before the cache file
						// is written, so it changes even if writing fails.
						imagePreview.setImageBitmap( library.toCircleBitmap(currentThumb) );

						try {
							File mFile =
									new File(
											getCacheDir(),
											Long.toHexString(System.currentTimeMillis()) + ".jpg"); // Give it some name

							OutputStream ostream = new FileOutputStream(mFile);
							currentThumb.compress(Bitmap.CompressFormat.JPEG, 80, ostream); //Here you can adjust compression quality.
							filePath  = mFile.getAbsolutePath();
							ostream.flush();
							ostream.close();
						}

						catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception e) {
						Toast.makeText(PostUserRegister.this, "Failed to load", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	public String readExifOrientation(String source) {
		// Starts at "0" so that an IOException or a missing tag both give "not rotated". The
		// ExifInterface is also kept in the exifInterface field.
		String orientation = "0";

		try {
			exifInterface = new ExifInterface(source);
			orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Images without an orientation tag count as not rotated
		if (orientation == null) {
			orientation = "0";
		}

		return orientation;
	}

	/**
	 * Held in a field so that onKeyDown can drop it when back is pressed during a submission.
	 */
	private PostURLHTTPDispatcher dispatcher;
	public void submitRegistration() {
		// The overlay stays visible until the end of HTTPRequestCallback.
		indicatorLayout.setVisibility(View.VISIBLE);
		submitting = true;

		String formattedDate;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH) + 1;   // Calendar months start at 0
		int year = calendar.get(Calendar.YEAR);

		// Formatted as year/month/day with zero padding, so March 5, 2000 becomes "2000/03/05".
		formattedDate = String.valueOf(year) + "/";
		formattedDate += (month < 10 ? "0" : "") + String.valueOf(month) + "/";
		formattedDate += (day < 10 ? "0" : "") + String.valueOf(day);

		// Maps "Pria" to "Male" and any other value to "Female". The result is kept apart from
		// gender.
		String genderValue = gender.trim().equals("Pria") ? "Male" : "Female";

		String postData = "";
		// Each record is "field=name=value" followed by "<^>", with the value URL-encoded; for
		// example, a nickname of "a b" gives "field=rnickname=a+b<^>". The fixed country code
		// "+62" is encoded as "%2B62".
		postData += "field=rname=" + URLEncoder.encode(fullNameInput.getText().toString()) + "<^>";
		postData += "field=rnickname=" + URLEncoder.encode(nicknameInput.getText().toString()) + "<^>";
		postData += "field=rpass=" + URLEncoder.encode(passwordInput.getText().toString()) + "<^>";
		postData += "field=rMail=" + URLEncoder.encode(emailInput.getText().toString()) + "<^>";
		postData += "field=kdphone=" + URLEncoder.encode("+62") + "<^>";
		postData += "field=rphone=" + URLEncoder.encode(phoneInput.getText().toString()) + "<^>";

		postData += "field=rgender=" + URLEncoder.encode(genderValue) + "<^>";
		postData += "field=rbirthday=" + URLEncoder.encode(formattedDate) + "<^>";

		postData += "field=submit_upload=" + "0" + "<^>";
		postData += "field=imageOrientation=" + orientation + "<^>";

		// Attach the picture only if one was chosen
		postData += filePath.equals("unknown") ? "" : "file=filename=" + filePath;

		dispatcher = new PostURLHTTPDispatcher();
		// The final argument is "/" followed by the display width and height, for example
		// "/1080x1920", passed on as extra data.
		dispatcher.sendWithExtraData(PostUserRegister.this, getApplicationContext(), serverUrls[0],  postData, true, "/" + String.valueOf(library.getDisplayWidth(this)) + "x" + String.valueOf(library.getDisplayHeight(this)));
	}

	@Override
	public void HTTPRequestCallback(String data, String extraData, String dataDescription) {
		String decData = "";
		String title = "";

		// Cleared first so that back behaves normally once a reply has arrived.
		submitting = false;

		// A description containing "?logout=" blanks the cached login and profile keys, sets
		// finishUntilLevel to "1" and shows a logout dialog.
		if (dataDescription.contains("?logout=")) {
			library.openCacheDatabase(getApplicationContext());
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

			library.openCacheDatabase(getApplicationContext());
			library.saveCache("finishUntilLevel", "1", "0");
			library.closeCacheDatabase();

			onResume();
			drawerAdapter.notifyDataSetChanged();

			decData = new String(Base64.decode(data, Base64.DEFAULT));
			title = "Berhasil Logout";

			new AlertDialog.Builder(PostUserRegister.this).setTitle(R.string.app_name).
					setMessage(title).
					setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onResume();

						}
					}).
					setCancelable(false).create().show();
		}

		else {
			// The reply is Base64 text. Text starting with "OK" counts as success and the part
			// after the first "|" is shown, for example "OK|Done" shows "Done".
			String imgString = new String(Base64.decode(data, Base64.DEFAULT));

			String alertDetails;
			if (imgString.trim().startsWith("OK") == false) {
				alertDetails = "Maaf, pendaftaran Anda tidak berhasil";
				// On failure the default message is kept unless the reply has a part after "|",
				// for example "ERR|Taken" shows "Taken".
				try {
					String[] responseParts = library.splitString(imgString.trim(), "|");
					alertDetails = responseParts[1];
				}
				catch (Exception ex) {
				}
			}
			else {
				String[] responseParts = library.splitString(imgString.trim(), "|");
				alertDetails = responseParts[1];
			}

			if (imgString.trim().startsWith("OK") == false) {
				// A failure shows a long toast and leaves the form open so the user can try again.
				Toast.makeText(getApplicationContext(), alertDetails.trim(), Toast.LENGTH_LONG).show();
			}

			else {
				new AlertDialog.Builder(PostUserRegister.this).setTitle(R.string.app_name).
						setMessage(alertDetails.trim()).
						setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// A success dialog closes the screen when OK is pressed, and it
								// cannot be dismissed any other way.
								PostUserRegister.this.finish();
							}
						}).
						setCancelable(false).create().show();
			}
		}


		// The overlay is hidden after the reply has been handled.
		indicatorLayout.setVisibility(View.GONE);

	}

}
