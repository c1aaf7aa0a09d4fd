/*
 * Shows one news comment fetched from the server, lets the user report it with a confirmation
 * dialog, and can attach a gallery or camera photo that is shrunk and saved as a JPEG before
 * upload. onCreate builds the breadcrumb header from the "backGroup" extra and sends a GET for
 * requestUrl, whose pipe-separated reply lands in getFirstCall; that fills the views and stores
 * newsId. The report button opens showReportDialog, which posts newsId, imageOrientation and, when
 * set, imagePath; that reply is Base64-decoded in HTTPRequestCallback and shown in a dialog, and
 * the activity finishes on a reply starting with "OK". These methods share busy, errorFlag,
 * newsId, imagePath and imageOrientation, and uploadIndicator is shown while a request is pending.
 */
package com.bririren.christianpocketguide;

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
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import b.g.a.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Activity for one comment; it is also the click listener for the custom back button, whose click
 * finishes the activity.
 */
public class DetailNewsComment extends ActivityTemplate implements View.OnClickListener {
    private a_2 configHandler;
    private ActivityTemplate.SampleAdapter adapter;
    private URLHTTPDispatcher dispatcher;
    private PostURLHTTPDispatcher postDispatcher;
	/**
	 * Helper for cache database access, string splitting, display size and dp conversion; every
	 * cache access here is an open, save or read, close sequence.
	 */
	private CommonLibrary library = new CommonLibrary();
	private CookieManager cookieManager;
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (configHandler != null) {
			configHandler.g(newConfig);
		}
	}
    @Override
    protected void onPause() {
        // Stops cookie syncing while paused; onResume starts it again, so the two stay paired.
        CookieSyncManager.getInstance().stopSync();
        super.onPause();       	
    }
    @Override
    protected void onResume() {
    	// onResume is also called directly after finishUntilLevel is written, which re-runs this
    	// path: cookie sync, adapter refresh and super.onResume.
    	CookieSyncManager.getInstance().startSync();  
    	if (adapter != null) {
    		adapter.notifyDataSetChanged();
    	}
    	super.onResume();
    }
    /**
     * URL fetched in onCreate, taken from the "requestURL" extra.
     */
    String requestUrl;
    /**
     * Comma-separated entries of backGroupBase; each entry is itself split on "|" and its first
     * field is a breadcrumb label.
     */
    String[] backGroupParts;
    TextView authorView, quoteView, dateView;
    NetImageView avatarView;
    /**
     * Progress overlay, visible from onCreate until getFirstCall handles the reply, and again
     * while a report is being posted.
     */
    FrameLayout uploadIndicator;
    Calendar calendar;
    ImageView reportButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
        setContentView(R.layout.detailcommentnews);
        try {
        	String initialText = library.cpgUrl + "bbappsa/?forgotpassword=|" + library.cpgUrl + "bbappsa/?viewlogin=";
        	library.splitString(initialText, "|");
        	library.splitString(initialText, "|");
        	Intent intent = getIntent();
            intent.getStringExtra("overrideURL");
            requestUrl = intent.getStringExtra("requestURL");
            // Navigation depth from the caller, defaulting to 1; the breadcrumb click handlers use
            // it to work out how many levels to close.
            int level = intent.getIntExtra("intentLevel", 1);
            this.navLevel = level;
            backGroupBase = getIntent().getStringExtra("backGroup");
            // A missing extra becomes an empty string so the comma split below has a string to
            // work on.
            if (backGroupBase == null) {
            	backGroupBase = "";
            }
        } catch (Exception e) {
        	// do nothing
        }
        setupDrawer(savedInstanceState);
        calendar = Calendar.getInstance();
		calendar.get(Calendar.YEAR);
		calendar.get(Calendar.MONTH);
		calendar.get(Calendar.DAY_OF_MONTH);
		 
		// createInstance must run before the CookieSyncManager.getInstance calls in onPause and
		// onResume, so it comes in onCreate.
		CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        dispatcher = new URLHTTPDispatcher();
        // the response is delivered to getFirstCall
		dispatcher.sendRequest(this, getApplicationContext(), 
				requestUrl,
				true,
				"/" +
				library.getDisplayWidth(this) + "x" +
				library.getDisplayHeight(this),
				"getFirstCall");
		
		authorView = (TextView) findViewById(R.id.textView2);
		quoteView = (TextView) findViewById(R.id.textView5);
		dateView = (TextView) findViewById(R.id.textView8);
		EditText commentInput = (EditText) findViewById(R.id.editText1);
		avatarView = (NetImageView) findViewById(R.id.NetImageView1);
		reportButton = (ImageView) findViewById(R.id.button4);
		NetImageView commentImage = (NetImageView) findViewById(R.id.NetImageView2);
		uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
		// Shown at once so the screen reads as loading until getFirstCall hides it.
		uploadIndicator.setVisibility(View.VISIBLE);

		backGroupParts = library.splitString(backGroupBase, ",");
		if (backGroupParts.length > 1) {
			htmlText = backGroupParts[navLevel-2];
		}
		
		htmlText = "Versi App ini|1|bbappsa/?aboutz=|.|ic_1_17.png|res/st_about_cpg.png";
		parts = library.splitString(htmlText, "|");
		LinearLayout layout = (LinearLayout) findViewById(R.id.scrollLayout);
        LayoutInflater vi2 = LayoutInflater.from(getApplicationContext());
        
		LinearLayout layoutHeader = (LinearLayout)findViewById(R.id.layoutHeader);
        
		LayoutInflater vi3 = LayoutInflater.from(getApplicationContext());
		String backGroup = "";
		htmlText = "";
		String[] backGroupList = library.splitString(backGroupBase, ",");
		// Builds one header button per breadcrumb entry; for "A|x,B|y,C|z" the backGroup text
		// becomes "A > B > <b>C</b>", with only the last label in bold.
		for (int ix=0; ix<backGroupList.length; ix++) {
			// parts is reassigned on each pass, so once the loop has run it holds the fields of
			// the final breadcrumb entry.
			parts = library.splitString(backGroupList[ix], "|");
	        View sampleView = vi3.inflate(R.layout.headerbutton2, null);

			backGroup = backGroup + (ix<backGroupList.length-1 ? parts[0] + " > " : "<b>" + parts[0] + "</b>");
			TextView btnTextView = (TextView)sampleView.findViewById(R.id.textHome);
			btnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The home text writes finishUntilLevel "1" and then re-runs onResume.
					library.openCacheDatabase(getApplicationContext());
					library.saveCache("finishUntilLevel", "1", "0");
					library.closeCacheDatabase();
					onResume();
				}
			});
			btnTextView.setTextColor(Color.parseColor("#166665"));
			
			TextView btnTextViewH = (TextView)sampleView.findViewById(R.id.textviewH);
			final int ix2 = ix;
			btnTextViewH.setText(parts[0]);
			btnTextViewH.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v4) {
					library.openCacheDatabase(getApplicationContext());
					// Level to keep is navLevel minus the entries after this one; with navLevel 3
					// and three entries, clicking the first (ix2 0) stores 3 - (2 - 0) = 1 and
					// clicking the last stores 3.
					library.saveCache("finishUntilLevel", String.valueOf(navLevel - (backGroupList.length-1 - ix2)), "0");
					library.closeCacheDatabase();
					onResume();
				}
			});
			btnTextViewH.setTextColor(Color.parseColor("#166665"));
			if (ix > backGroupList.length-1) {
				ImageView indiImageView = (ImageView)sampleView.findViewById(R.id.triangleIndi);
				indiImageView.setVisibility(View.INVISIBLE);
			}
			// Only the first header item shows the home text; later items show just their label.
			if (ix > 0) {
				btnTextView.setVisibility(View.GONE);
			}
			layoutHeader.addView(sampleView);
			// After the last item a 10dp Space is added so the final label does not touch the edge
			// of the scroll view.
			if (ix == backGroupList.length-1) {
				int adJustPad = 10;
				Space sp = new Space(getApplicationContext());
				sp.setLayoutParams(new RelativeLayout.LayoutParams(library.dpToPx(getApplicationContext(), adJustPad),RelativeLayout.LayoutParams.WRAP_CONTENT));
				layoutHeader.addView(sp);
			}
		}

		HorizontalScrollView scrollHeader = (HorizontalScrollView)findViewById(R.id.scrollHeader);
		final HorizontalScrollView scrollRef = scrollHeader;
		Handler handler2 = new Handler();
		// After 500 ms the header scrolls to its right end so the deepest breadcrumb is visible;
		// before layout has run, getRight would still be 0.
		handler2.postDelayed(new Runnable() {
			  @Override public void run() {
			    scrollRef.smoothScrollTo(scrollRef.getRight(), 0);
			  }
			}, 500L);

		htmlText = "<small>Kategori Produk :</small>";
		LinearLayout customButton = (LinearLayout)findViewById(R.id.customButton00);
		TextView btnTextView = (TextView)findViewById(R.id.TextView01);
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)btnTextView.getLayoutParams();
		// dp values are multiplied by display density; at density 2.0 this gives 10 px left and 8
		// px top.
		lp.setMargins((int)(5*scale), //left
				(int)(4*scale), //top
				(int)(0*scale), //right
				0); //bottom
		// Uses parts[0] from whichever split ran last: the final breadcrumb entry when the loop
		// ran, otherwise the first field of the fixed string set above.
		btnTextView.setText(parts[0]);
		ImageView imageView = (ImageView)findViewById(R.id.imageViewindihme);
		imageView.setVisibility(View.VISIBLE);
		lp = (LinearLayout.LayoutParams)imageView.getLayoutParams();
		lp.setMargins((int)(0*scale), //left
				(int)(1*scale), //top
				(int)(0*scale), //right
				0); //bottom

		imageView.setLayoutParams(lp);
		customButton.setTag(htmlText);
		// Clicking the custom button goes to this activity's onClick, which finishes it.
		customButton.setOnClickListener(this);
		
		int padNav = 10;
		// 10dp of top padding, converted to pixels by the library.
		customButton.setPadding(0, library.dpToPx(getApplicationContext(), padNav), 0, 0);
		// Reads the login flag from the cache, then opens the report confirmation.
		reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				library.openCacheDatabase(getApplicationContext());
    			String session = library.getCacheValue("islogin").value;
    			library.closeCacheDatabase();
				
				showReportDialog();
			}
		});
    }
    @Override
    public void onClick(View v) {
    	try {
    		finish();
    	} catch (Exception e) {
    		Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
    	}
    }
    String imageOrientation = "0";
    /**
     * WebViewClient that hands each URL to an ACTION_VIEW intent started on the activity field;
     * returning true stops the WebView from loading the URL itself.
     */
    private class wvClient extends WebViewClient {
    	DetailNewsComment activity;
		@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {  
    		 Intent toActivity = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
    		 activity.startActivity(toActivity);
    		 return true;
    	 }
    }
    /**
     * Asks for confirmation and, on the positive button, posts the report; its reply arrives in
     * HTTPRequestCallback.
     */
    public void showReportDialog() {
    	int cMonth = 0, cYear = 0, cDay = 0;
    	cDay = calendar.get(Calendar.DAY_OF_MONTH);
		cMonth = calendar.get(Calendar.MONTH);
		// Calendar months are 0-based, so the month is incremented; a single-digit day or month
		// gets a leading "0", so month index 2 becomes "03".
		cMonth++;
		cYear = calendar.get(Calendar.YEAR);
	
		String sDate = "";
		
		sDate = Integer.toString(cYear) + "/" + ((cMonth < 10)?"0":"") + Integer.toString(cMonth) + "/" + ((cDay < 10)?"0":"") + Integer.toString(cDay);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Laporkan tulisan ini")
           .setMessage("Anda ingin melaporkan tulisan ini?")
           .setCancelable(false)
           .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				uploadIndicator.setVisibility(View.VISIBLE);
				// busy marks a post in progress; onKeyDown drops postDispatcher when back is
				// pressed while it is set.
				busy = true;
				postDispatcher = new PostURLHTTPDispatcher();
		    	// The body is fields joined by "<^>": the URL-encoded newsId, submit_upload=0 and
		    	// imageOrientation, then a file entry only when imagePath is no longer "unknown".
		    	postDispatcher.sendWithExtraData(DetailNewsComment.this, getApplicationContext(),
		    			library.cpgUrl + "bbappsa/?NewsCommentReportAbuse=", 
			    			"field=" + "newszid=" + URLEncoder.encode(newsId.toString()) +
			    			"<^>field=submit_upload=0" +
			    			"<^>field=imageOrientation=" + imageOrientation +
			    			"<^>" + (imagePath.equals("unknown")?"":("file=filename=" + imagePath)),
			    			true,
			    			"/" + library.getDisplayWidth(DetailNewsComment.this) + "x" + library.getDisplayHeight(DetailNewsComment.this)
			    			);

			}
		})
           .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
			}
           });
    	AlertDialog alert = builder.create();
    	alert.show();
    }
    @Override
    public void HTTPRequestCallback(String imageString, String mime, String url) {
		if (mime.contains("image/")) {
			try {
				photoView.setImageBitmap(CommonLibrary.decodeBitmap(imageString));
			} catch (Exception e) {
				
			}
		} else {
			// A URL containing "?logout=" is treated as a logout reply, whatever the body says.
			boolean isLogout = url.contains("?logout=");
			busy = false;
			AlertDialog.Builder builder;
			if (isLogout) {
				// clear the stored login session
    			library.openCacheDatabase(getApplicationContext());
    			// Empties the twelve cached session keys, from islogin to dcoin, then writes
    			// finishUntilLevel "1".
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
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				new String(Base64.decode(imageString, Base64.DEFAULT));
				builder = new AlertDialog.Builder(this).setTitle(R.string.app_name)
						.setMessage("Berhasil Logout")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onResume();
							}
						});
			} else {
				String renderHTML = new String(Base64.decode(imageString, Base64.DEFAULT));
				String tmpMsg = "tidak berhasil dikirim";
				// Reply layout is "status|message|flag": "OK|done" shows "done"; "ERR|denied|1"
				// shows "denied" and sets errorFlag "1". Missing fields leave the default message
				// or earlier errorFlag because the index exception is swallowed.
				if (!renderHTML.trim().startsWith("OK")) {
					try {
						tmpMsg = library.splitString(renderHTML, "|")[1];
					} catch (Exception e) {
						
					}
					try {
						errorFlag = library.splitString(renderHTML, "|")[2];
					} catch (Exception e) {
						
					}
				} else {
					tmpMsg = "telah berhasil dikirim";
					try {
						tmpMsg = library.splitString(renderHTML, "|")[1];
					} catch (Exception e) {
						
					}
				}
				final String copyHTML = renderHTML;
				
	    		builder = new AlertDialog.Builder(this).setTitle(R.string.app_name)
	    				.setMessage(tmpMsg.trim())
	    				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// On a failure reply with errorFlag "1", the OK button clears the
								// session keys and asks the user to log in. On success it sets
								// sent and finishes.
								if (!copyHTML.trim().startsWith("OK")) {
									if (errorFlag.equals("1")) {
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
					    				Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
									}
								} else {
									sent = true;
									finish();
								}
								
							}
						});
			}
    	
    		// Shown without cancel so the user must press OK, which runs the handling above; the
    		// overlay is hidden at the same time.
    		builder.setCancelable(false).create().show();
    		uploadIndicator.setVisibility(View.GONE);
		}
    }
    /**
     * Set only when a report reply started with "OK", just before finishing.
     */
    boolean sent;
    /**
     * Third field of the last failure reply; "1" makes the dialog's OK button clear the login
     * session.
     */
    String errorFlag = "0";
    /**
     * Set from field 10 of the first reply and sent with the report; stays "0" until that reply
     * arrives.
     */
    public String newsId = "0";
    String[] commentFields;
    /**
     * Receives the initial GET named in onCreate. An empty or "." body shows a toast and finishes.
     */
    public void getFirstCall(String imageString, String mime, String url) {
		if (mime.contains("image/")) {
			try {
				photoView.setImageBitmap(CommonLibrary.decodeBitmap(imageString));
			} catch (Exception e) {
				
			}
		} else {
			busy = false;
			String renderHTML = new String(Base64.decode(imageString, Base64.DEFAULT));
			if (renderHTML.trim().equalsIgnoreCase("") || renderHTML.trim().equalsIgnoreCase(".")) {
				Toast.makeText(this, "failed load data", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// Expects at least eleven pipe-separated fields: 0 author, 2 quoted text, 3 date,
				// 5 avatar URL, 10 news id. The indexes are read without a bounds check.
				commentFields = library.splitString(renderHTML.trim(), "|");
				String privCaption = "@" + commentFields[0] + ": ";
				String privStr = commentFields[1];
				authorView.setText(commentFields[0]);
				dateView.setText(commentFields[3]);
				newsId = commentFields[10];
				quoteView.setText("\"" + commentFields[2] + "\"");
				
				try {
					// download image topic
					avatarView.loadImage(commentFields[5], false);
					// A real avatar URL (not "." or empty) hides the placeholder text view.
					if (!commentFields[5].equals(".") && !commentFields[5].equals("")) {
						TextView textBlank = (TextView)findViewById(R.id.textView107);
						textBlank.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					
				}
			}
			
			uploadIndicator.setVisibility(View.GONE);
		}
    }
    /**
     * True while a request started here is pending; getFirstCall and HTTPRequestCallback reset it
     * to false.
     */
    boolean busy = false;
    String[] parts;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
    	// Request code 1 is an image picked from a content or file URI; TAKE_PICTURE (2) is a
    	// camera shot written to pendingUri.
    	if (requestCode == 1) {	
            Uri selectedImage = null;

    	    if ((imageReturnedIntent != null) && (resultCode == Activity.RESULT_OK)) {
    	        selectedImage = imageReturnedIntent.getData();
    	    }

    	    if (selectedImage != null) {
                // A content URI is resolved to a file path through the MediaStore DATA column; a
                // file URI uses its scheme-specific part directly.
                if (selectedImage.getScheme().toString().compareTo("content")==0)
                {
                    Cursor cursor = getContentResolver().query(selectedImage, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                    if (cursor.moveToFirst())
                    {
                        imagePath = cursor.getString(0);
                    }
                    cursor.close();
                }
                else if (selectedImage.getScheme().compareTo("file")==0)
                {
                    imagePath = selectedImage.getEncodedSchemeSpecificPart();
                }
                // so now here is imagePath with orientation
                imageOrientation = readOrientation(imagePath);
                
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                // EXIF orientation becomes a rotation matrix: 6 (ROTATE_90) gives 90°, 3 gives
                // 180°, 8 (ROTATE_270) gives -90°; any other value leaves the identity matrix.
                switch (Integer.parseInt(imageOrientation)) {
                case 0:
                	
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
                Bitmap bimt = BitmapFactory.decodeFile(imagePath);
                final double bmpMaxWidth = 1024; 
                // Width is always scaled to 1024 and height keeps the aspect ratio: 2048x1536
                // gives factor 0.5 and 1024x768, while a 512-wide image is enlarged by factor 2.
                final double factor = bmpMaxWidth / (double)bimt.getWidth();
                final double bmpMaxHeight = (double)bimt.getHeight() * factor; 
                
                Bitmap bpScaled = Bitmap.createScaledBitmap(bimt, (int)bmpMaxWidth, (int)bmpMaxHeight, true);
                // Rotation is applied after scaling, so a 90° turn of 1024x768 yields 768x1024.
                bpScaled = Bitmap.createBitmap(bpScaled, 0, 0, bpScaled.getWidth(), bpScaled.getHeight(), matrix, true);
                new File(imagePath).length();
                fileNameView.setText(imagePath);
                try {
                	// The file is named from the current millis in hex; imagePath is switched to
                	// it so a later report uploads this reduced JPEG (quality 80), not the
                	// original.
                	File tempFile = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                	OutputStream fOut = new FileOutputStream(tempFile);

                	bpScaled.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                	imagePath = tempFile.getAbsolutePath();
                	fOut.flush();
                	fOut.close();
                } catch (Exception e) {
                	e.printStackTrace();
                }
                photoView.setImageBitmap(bpScaled);
    	    }
    	} else if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (pendingUri != null) {
	                // Notifies observers of pendingUri before the bitmap is read back through the
	                // content resolver.
	                getContentResolver().notifyChange(pendingUri, null);
	                ContentResolver cr = getContentResolver();
	                Bitmap bitmap;
	                try {
	                	bitmap = android.provider
	                        .MediaStore
	                        .Images
	                        .Media
	                        .getBitmap(cr, pendingUri);
	                	if (pendingUri.getScheme().toString().compareTo("content")==0)
	                    {
	                        Cursor cursor = getContentResolver().query(pendingUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
	                        if (cursor.moveToFirst())
	                        {
	                            imagePath = cursor.getString(0);
	                        }
	                        cursor.close();
	                    }
	                    else if (pendingUri.getScheme().compareTo("file")==0)
	                    {
	                        imagePath = pendingUri.getEncodedSchemeSpecificPart();
	                    }
	                    fileNameView.setText(imagePath);
	                    imageOrientation = readOrientation(imagePath);
	                    android.graphics.Matrix matrix = new android.graphics.Matrix();
	                    switch (Integer.parseInt(imageOrientation)) {
	                    case 0:
	                    	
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
	                    final double bmpMaxWidth = 1024; 
	                    final double factor = bmpMaxWidth / (double)bitmap.getWidth();
	                    final double bmpMaxHeight = (double)bitmap.getHeight() * factor; 
	                    
	                    // Same width-1024 scaling and rotation as the gallery branch, but the
	                    // bitmap comes from MediaStore instead of the file path.
	                    Bitmap bpScaled = Bitmap.createScaledBitmap(bitmap, (int)bmpMaxWidth, (int)bmpMaxHeight, true);
	                    bpScaled = Bitmap.createBitmap(bpScaled, 0, 0, bpScaled.getWidth(), bpScaled.getHeight(), matrix, true);
	                    
	                    photoView.setImageBitmap(bpScaled);
	                    
	                    // extend, save bpScaled to cacheDir
	                    try {
	                    	File tempFile = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
	                    	OutputStream fOut = new FileOutputStream(tempFile);

	                    	bpScaled.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
	                    	imagePath = tempFile.getAbsolutePath();
	                    	fOut.flush();
	                    	fOut.close();
	                    } catch (Exception e) {
	                    	e.printStackTrace();
	                    }
	                }
	                catch (Exception e) {
	                	// Any failure reading or processing the photo shows "Failed to load" and
	                	// leaves the preview unchanged.
	                	Toast.makeText(DetailNewsComment.this, "Failed to load", Toast.LENGTH_SHORT).show();
	                }
                }
            }
        }
    }
    
    TextView fileNameView;
    ImageView photoView;
    Uri pendingUri;
    /**
     * Request code for camera results; 1 is used for gallery picks.
     */
    private static final int TAKE_PICTURE = 2;
    
    /**
     * Sentinel "unknown" means no photo; showReportDialog omits the file field while it holds this
     * value.
     */
    String imagePath = "unknown";

    String htmlText = "";
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back always finishes and is consumed. When busy, the post dispatcher reference is
    	// dropped first; other keys return false.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    			if (busy == true) {
    				postDispatcher = null;
					finish();
				} else {
					finish();
				}

            return true;
    	}

        return false;
    }
	/**
	 * Returns the raw EXIF orientation string, or "0" when the tag is absent or the file cannot be
	 * read; the callers parse it as an integer.
	 */
	public String readOrientation(String imagePath) {
		String readOrientation = "0";
		try {
			exif = new ExifInterface(imagePath);
			String value = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			if (value != null) {
				readOrientation = value;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return readOrientation;
	}
	ExifInterface exif;

}
