/*
 * Collects a comment on a news item and posts it to the server, with a breadcrumb header built
 * from the navigation trail passed in by the previous screen. onCreate reads the "backGroup"
 * extra, takes the news id from its last entry, builds the header and wires the buttons.
 * Submitting validates the comment and calls submitComment. submitComment sends form fields
 * through PostURLHTTPDispatcher, and HTTPRequestCallback handles the decoded reply.
 * onActivityResult holds an image pipeline that rescales, rotates and caches picked or captured
 * photos for preview. Cached values such as "finishUntilLevel" and the login keys are shared with
 * other screens through CommonLibrary's cache database.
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
import android.graphics.drawable.Drawable;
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

public class PostCommentNews extends ActivityTemplate
implements View.OnClickListener
{
	private CommonLibrary helper = new CommonLibrary();
    private PostURLHTTPDispatcher dispatcher;
    private CookieManager cookieManager;
    /**
     * Starts as "unknown"; after a picked or captured photo is processed it holds the path of the
     * re-encoded JPEG in the cache directory, not the source file.
     */
    String imagePath = "unknown";
	ImageView photoPreview;
	TextView photoPathText;
	/**
	 * EXIF orientation as the raw tag string, "0" when unreadable or absent; parsed to an int
	 * before choosing a rotation.
	 */
	String orientation = "0";
	ExifInterface exif;
	String[] menuParts;
	String  headerText = "";
	String  backGroup = "";
	EditText commentField;
	EditText emailField;
	ImageView submitButton;
	boolean submitting = false;
	TextView termsLink;
	FrameLayout uploadIndicator;
	/**
	 * News id sent with the comment; stays "0" when neither parse in onCreate succeeds.
	 */
	private String newsId ="0";

    public PostCommentNews(){}

    public void submitComment()
    {
        // Clears the flag that onKeyDown checks before the request is dispatched.
        submitting = false;

        // Fields are joined with "<^>" and each has the form "field=name=value". Only the comment
        // and news id are URL-encoded; the email slot always carries ".", and submit_upload is
        // fixed at "0".
        String fields =
                        "field=rComment="  + URLEncoder.encode(commentField.getText().toString())     +"<^>" +
                        "field=rEmail_usr_post="  + "."  +"<^>"+
                        "field=newsid="  + URLEncoder.encode(newsId.toString())   +"<^>" +
                        "field=submit_upload="  +"0";

        String submitURL = helper.cpgUrl + "bbappsa/?insnewscomment=";
        dispatcher = new PostURLHTTPDispatcher();
        // The last argument appends the screen size, for example "/1080x1920", to the request.
        // HTTPRequestCallback below is this activity's override for reading a reply.
        dispatcher.sendWithExtraData(this, getApplicationContext(), submitURL,
                        fields,true,
                        "/" + helper.getDisplayWidth(this) + "x" + helper.getDisplayHeight(this));
    }

    @Override
    public void HTTPRequestCallback(String response,String request, String locationHeader)
    {
        // A "?logout=" in the redirect location marks the session as ended on the server, whatever
        // the body says.
        boolean onLogout = locationHeader.contains("?logout=");
        submitting = false;
        if (onLogout)
        {
            // Blanks every cached profile and session key so other screens see a logged-out user.
            helper.openCacheDatabase(getApplicationContext());
            helper.saveCache("islogin","","0");
            helper.saveCache("userid","","0");
            helper.saveCache("namauser","","0");
            helper.saveCache("membersince","","0");
            helper.saveCache("email","","0");
            helper.saveCache("phonenumber","","0");
            helper.saveCache("datebirth","","0");
            helper.saveCache("monthbirth","","0");
            helper.saveCache("yearbirth","","0");
            helper.saveCache("thumbads","","0");
            helper.saveCache("statprofz","","0");
            helper.saveCache("dcoin","","0");
            helper.closeCacheDatabase();

            helper.openCacheDatabase(getApplicationContext());
            // Stored in a separate open/close pass; "finishUntilLevel" of 1 is the level the
            // navigation stack should fall back to.
            helper.saveCache("finishUntilLevel","1","0");
            helper.closeCacheDatabase();

            // Re-running onResume restarts cookie sync and refreshes the drawer so it no longer
            // shows the logged-in entries.
            onResume();
            drawerAdapter.notifyDataSetChanged();

            String mMessage = new String(Base64.decode(response, Base64.DEFAULT));
            new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Berhasil Logout")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onResume();
                    }
            })
            .setCancelable(false)
            .create()
            .show();
        }
        else
        {
            // The body is Base64 text that decodes to "status|message". For example, "OK|Saved"
            // closes this screen and toasts "Saved". Any other status keeps the form open and
            // toasts the message.
            String decodedResponse = new String(Base64.decode(response, Base64.DEFAULT));
            String[] decodedBlock = helper.splitString(decodedResponse,"|");
            String mMessage = decodedBlock[1];
            if (decodedBlock[0].trim().startsWith("OK"))
            {
            	this.finish();
            }
            Toast toast = Toast.makeText(getApplicationContext(), mMessage.trim()  , Toast.LENGTH_LONG);
            toast.show();
        }
        // Runs on both branches, so the overlay shown on submit always disappears once a reply
        // arrives.
        uploadIndicator.setVisibility(View.GONE);
    }

    /**
     * Returns the EXIF orientation tag of the file at path, and also stores the ExifInterface in
     * the exif field. An unreadable file and a missing tag both give "0", so callers can always
     * parse the result as an int.
     */
    public String readOrientation(String path)
	{
		String orientation;

		try {
			exif = new ExifInterface(path);
			orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e ) {
			e.printStackTrace();
			orientation = "0";
		}
		// images without an orientation tag are treated as unrotated
		if (orientation == null) {
			orientation = "0";
		}
		return orientation;

	}

	/**
	 * Target of the camera capture read under request code 2.
	 */
	Uri cameraUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request 1 is a gallery pick. The picked image is resolved to a file path, rescaled,
		// rotated by its EXIF tag, re-encoded into the cache and previewed.
		if(requestCode==1){
			Uri selectedImage=null;
			if(data!=null&&resultCode==RESULT_OK){
				selectedImage=data.getData();
			}
			if(selectedImage!=null){
				String scheme=selectedImage.getScheme();
				// A content URI is resolved to a file path through the MediaStore DATA column; a
				// file URI already carries the path. If the cursor has no row, imagePath keeps its
				// previous value.
				if(scheme.toString().compareTo("content")==0){
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
				    if(cursor.moveToFirst()) {
				    	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				    	imagePath = cursor.getString(columnIndex);
					}
					cursor.close();
				}
				else if(scheme.compareTo("file")==0){
					imagePath=selectedImage.getEncodedSchemeSpecificPart();
				}

				// A path that can't be decoded ends handling here, before any rotation or caching
				// work.
				Bitmap oldBitmapImage = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
				if (oldBitmapImage == null) {
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					return;
				}
				orientation = readOrientation(imagePath);
				Matrix matrix = new Matrix();
				int orientationID = Integer.parseInt(orientation);
				// EXIF 6 and 8 are quarter turns clockwise and counter-clockwise, and 3 is upside
				// down. Every other value, including 0, leaves the matrix as identity.
				switch (orientationID)
				{
					case 6:  matrix.postRotate(90)  ; break;
					case 8:  matrix.postRotate(-90) ; break;
					case 3:  matrix.postRotate(180) ; break;
				}
				double originalHeight = oldBitmapImage.getHeight();
				// Scales to a fixed width of 1024 and keeps the aspect ratio. For 2048x1536 the
				// factor is 0.5, giving 1024x768.
				double scaleFactorWidth = 1024/(double) (oldBitmapImage.getWidth());
				double originalWidth  = 1024;

				oldBitmapImage = Bitmap.createScaledBitmap(oldBitmapImage, (int) originalWidth, (int) (originalHeight * scaleFactorWidth),true);

				// Rotation is applied after scaling, so the 1024 width is measured before the
				// turn. A 1024x768 image tagged 6 comes out 768x1024.
				Bitmap bitmapImage = Bitmap.createBitmap(oldBitmapImage, 0, 0, oldBitmapImage.getWidth(),oldBitmapImage.getHeight(), matrix, true);
				File lengthFile= new File(imagePath);
				long imageSize = lengthFile.length();
				// Shows the source path; imagePath is replaced by the cache file path just below.
				photoPathText.setText(imagePath);
				     try {
				    	  //Write file
				    	  String filename = Long.toHexString(System.currentTimeMillis())+".jpg";
				    	  File file = new File(getCacheDir(),filename);
				    	  OutputStream stream = null;
				    	  stream = new FileOutputStream(file);
				    	  // Quality 80 JPEG. If writing fails, imagePath keeps the source path
				    	  // while the preview still shows the processed bitmap.
				    	  bitmapImage.compress(Bitmap.CompressFormat.JPEG, 80, stream);
				     	  imagePath = file.getAbsolutePath();
				     	  //Cleanup
				     	  stream.flush();
				     	  stream.close();
				     } catch (Exception e) {
				    	  e.printStackTrace();
				     }
				photoPreview.setImageBitmap(bitmapImage);
			}
		}
		else if (requestCode == 2) {
		      // Request 2 is a camera capture. It runs the same path resolution, rotation, scaling
		      // and caching as request 1, but loads the bitmap through MediaStore from cameraUri.
		      if(resultCode== RESULT_OK){
		          Uri uri = cameraUri;
		    	  if (uri != null) {
		            // Notifies observers of the URI before the image is read back.
		            getContentResolver().notifyChange(uri, null);
		            ContentResolver cr = getContentResolver();
		            Bitmap bitmap;
		            try {
		                 bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
		            	 String scheme=uri.getScheme();
		            	 if(scheme.toString().compareTo("content")==0){
							String[] filePathColumn = {MediaStore.Images.Media.DATA};
							Cursor cursor = getContentResolver().query(uri,
									filePathColumn, null, null, null);
							if(cursor.moveToFirst()) {
								int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
								imagePath = cursor.getString(columnIndex);
							}
							cursor.close();
		            	 }
		            	 else if(scheme.compareTo("file")==0){
							imagePath=uri.getEncodedSchemeSpecificPart();
		            	 }
		            	 photoPathText.setText(imagePath);

		            	 orientation = readOrientation(imagePath);
		            	 Matrix matrix = new Matrix();
		            	 int orientationID = Integer.parseInt(orientation);

		            	 switch (orientationID)
		            	 {
		            	 case 6: matrix.postRotate(90); ;break;
		            	 case 8: matrix.postRotate(-90);; break;
		            	 case 3: matrix.postRotate(180);; break;
		            	 }
		            	 double originalHeight = bitmap.getHeight();
						 double scaleFactorWidth = 1024/(double) (bitmap.getWidth());
						 double originalWidth  = 1024;
						 bitmap = Bitmap.createScaledBitmap(bitmap, (int) originalWidth, (int) (originalHeight * scaleFactorWidth),true);
		            	 Bitmap bitmapImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
		            	 // Here the preview is set before the file is written, so a write failure
		            	 // still leaves the image on screen.
		            	 photoPreview.setImageBitmap(bitmapImage);
		            	 try {
		                 //Write file
				    	  String filename = Long.toHexString(System.currentTimeMillis())   +".jpg";
				    	  File file = new File(getCacheDir(),filename);
				    	  OutputStream stream = null;
				    	  stream = new FileOutputStream(file);
				    	  bitmapImage.compress(Bitmap.CompressFormat.JPEG, 80, stream);
				     	  imagePath = file.getAbsolutePath();
				     	  //Cleanup
				     	  stream.flush();
				     	  stream.close();
		            	 } catch (Exception e) {
		            		 e.printStackTrace();
		            	 }
		            } catch (Exception e) {
		                Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
		            }
		          }
		      }
	    }
		else if(requestCode == 3){
			// Request 3 decodes the returned stream, re-encodes it at quality 40 and always writes
			// it to the same cache file "cam.jpg", overwriting the previous one.
			if(resultCode == RESULT_OK){

				try {
					InputStream stream = getContentResolver().openInputStream(data.getData()); 
					Bitmap bitmap = BitmapFactory.decodeStream(stream);
					ByteArrayOutputStream out=new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
					File f = new File(getCacheDir(), "cam.jpg");
					FileOutputStream fo = new FileOutputStream(f);
					// On a write error the file stream is closed and the exception rethrown to the
					// IOException handler below.
					try {
						fo.write(out.toByteArray());
					} catch (IOException e) {
						e.printStackTrace();
						fo.close();
						throw e;
					}
					
					String savedPath = f.getAbsolutePath(); 
					// The preview is decoded from the saved file, so it shows the quality-40
					// result, not the original bitmap.
					Bitmap decodedFile = BitmapFactory.decodeFile(savedPath);
					
			      	photoPreview.setImageBitmap(decodedFile);
			      	photoPathText.setText(savedPath);

                    fo.flush();
					fo.close();
					out.close();
					stream.close();
				    
					// The orientation is read from the re-encoded cache file; this branch applies
					// no rotation.
					orientation = readOrientation(savedPath);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
				
			}
					        
		}
    }

    @Override
    public void onClick(View view)

    {
            // The tag is the menuParts array set in onCreate, which holds the fields of the last
            // breadcrumb entry. A missing or short tag lands in the catch and shows an "error"
            // toast.
            String[] tagBlock = (String[]) view.getTag();
            try {
            	// A target URL containing "cpgcom=" also resets "finishUntilLevel" to 1 before
            	// this screen closes.
            	if (tagBlock[2].contains("cpgcom="))
            	{
            		helper.openCacheDatabase(getApplicationContext());
                	helper.saveCache("finishUntilLevel","1","0");
                	helper.closeCacheDatabase();
            	}
            	this.finish();
            } catch (Exception e2) {

                Toast toast = Toast.makeText(this, "error", Toast.LENGTH_SHORT);
                toast.show();
            }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Keeps the drawer toggle's state in step with rotation and other configuration
            // changes.
            drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);

        try
        {
                String bundleIn = helper.cpgUrl + "bbappsa/?login=|"+helper.cpgUrl+"bbappsa/?viewprofile=";
                String[] buttonBlock = helper.splitString(bundleIn,"|");
                String[] tagBlock = helper.splitString(bundleIn,"|");
                Intent bundleI = getIntent();
                String overrideURL = bundleI.getStringExtra("overrideURL");
                String requestURL = bundleI.getStringExtra("requestURL");

                // Depth of this screen in the navigation stack; the breadcrumb click handlers use
                // it to compute levels. It defaults to 1.
                this.navLevel = bundleI.getIntExtra("intentLevel", 1);
                this.navLevel = navLevel;

                // Breadcrumb trail: comma-separated entries, each holding "|"-separated fields
                // (label, flag, target, and so on). Null becomes empty so the splits below have
                // input.
                backGroupBase = getIntent().getStringExtra("backGroup");
                if (backGroupBase == null)
        	 	{
        	 		backGroupBase = "";
        	 	}

        } catch (Exception e2) {

        }

        try {
        	// The news id is taken from the last entry's third field after "=". For example,
        	// ".../?x=123" gives "123". If that fails, the fallback below takes the entry's first
        	// field.
        	String backGroup2BString[] = helper.splitString(backGroupBase, ",");
        	String lastBString[] = helper.splitString(backGroup2BString[backGroup2BString.length-1],"|");

        	String idString[] = helper.splitString(lastBString[2],"=");
        	newsId =idString[1];
        } catch (Exception e) {
        	try
        	{
        		String backGroup2BString[] = helper.splitString(backGroupBase, ",");
        		String lastBString[] = helper.splitString(backGroup2BString[backGroup2BString.length-1],"|");
            	this.newsId = lastBString[0];
        	} catch (Exception ee)
        	{

        	}
        }

        setContentView(R.layout.postcommentnews);
        // Must run before onResume and onPause, which call CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);
        setupDrawer(savedInstanceState);

        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        headerText = "Login|1|bbappsa/?cpgcom=|.|ic_1_04.png|res/st_komunitas_cpg.png";
        menuParts  = helper.splitString(headerText,"|");

        backGroup = "Profil Saya|7|bbappsa/?viewprofile=|.";
        String[] bgGroup2B = helper.splitString(backGroup,"|");

        LinearLayout linearLayoutL = (LinearLayout) findViewById(R.id.scrollLayout);
        LayoutInflater inflaterL = LayoutInflater.from(getApplicationContext());

        LinearLayout linearLayoutH = (LinearLayout) findViewById(R.id.layoutHeader);
        LayoutInflater inflaterH = LayoutInflater.from(getApplicationContext());

        String hdButton = "";
        headerText = "";
        // One header button is added per breadcrumb entry, in order. menuParts is overwritten each
        // pass, so after the loop it holds the last entry's fields.
        String[] backGroup2B = helper.splitString(backGroupBase,",");
        for (int ii=0; ii < backGroup2B.length; ii++)
        {
            menuParts = helper.splitString(backGroup2B[ii],"|");
            View viewH = inflaterH.inflate(R.layout.headerbutton2, null);
            // Text header
            hdButton += ii < backGroup2B.length-1 ? menuParts[0]+" > ":  "<b>"+menuParts[0]+"</b>";
            TextView textHome = (TextView) viewH.findViewById(R.id.textHome);
            textHome.setOnClickListener(new View.OnClickListener()
            {
                // Home link: stores level 1 as the level to return to and re-runs onResume.
                public void onClick(View paramAnonymousView)
                {
            	    helper.openCacheDatabase(getApplicationContext());
                	helper.saveCache("finishUntilLevel","1","0");
                	helper.closeCacheDatabase();

                    onResume();
                }
            });
            textHome.setTextColor(Color.parseColor("#166665"));


            final TextView textView2 = (TextView) viewH.findViewById(R.id.textviewH);

            // Entry index 2 always shows the fixed comment-form label. Otherwise the label is
            // field 0 when there are at least two entries, and field 4 for a single entry.
            textView2.setText(ii == 2 ? "Berikan Komentar" : backGroup2B.length >= 2 ? menuParts[0] : menuParts[4]);

            final int b = ii;
            textView2.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View paramAnonymousView)
                {
            	    helper.openCacheDatabase(getApplicationContext());
                	// Stores navLevel minus the number of entries from this one to the end. With
                	// navLevel 4 and three entries, the first crumb stores 1 and the last stores
                	// 3.
                	helper.saveCache("finishUntilLevel",String.valueOf(navLevel-(backGroup2B.length-b)),"0");
                	helper.closeCacheDatabase();

                    onResume();
                }
            });

            textView2.setTextColor(Color.parseColor("#166665"));

            if (ii > backGroup2B.length-1)
            {
                // Triangle Arrow
                ImageView triangleIndi = (ImageView) viewH.findViewById(R.id.triangleIndi);
                triangleIndi.setVisibility(View.INVISIBLE);

            }

            if (ii > 0)
            {
                // Only the first entry keeps its home link.
                textHome.setVisibility(View.GONE);
            }

            // add button to the layout
            linearLayoutH.addView(viewH);

            // A 10dp spacer after the last button keeps it off the scroll view's edge.
            if (ii == backGroup2B.length-1)
            {
	            Space space = new Space(getApplicationContext());
	            space.setLayoutParams(new ActionBar.LayoutParams(helper.dpToPx(getApplicationContext(),10),ActionBar.LayoutParams.WRAP_CONTENT));
	            linearLayoutH.addView(space);
            }
        }


        final HorizontalScrollView scrollHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);
        Handler handler = new Handler();
        // Delayed 500 ms so the header has been laid out and has a width before it scrolls to its
        // right end, bringing the newest crumb into view.
        handler.postDelayed(new Runnable() {
          public void run() {
        	  scrollHeader.smoothScrollTo( scrollHeader.getRight(),0);
          }
        }, 500L);
        // Text Header

        headerText =  "<small>Kategori Produk :</small>";

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.customButton00);
        TextView textViewHeader = (TextView) findViewById(R.id.TextView01);
        // The title and icon come from the last breadcrumb entry.
        textViewHeader.setText(menuParts[0]);

        // A flag of "1" shows a drawable named by field 4 without its extension. For example,
        // "ic_1_04.png" looks up "ic_1_04".
        if (menuParts[1].equalsIgnoreCase("1"))
		{
			ImageView fodMenu = (ImageView)findViewById(R.id.imageView2hme);
			String srcVal = menuParts[4];

			String[] gmb = helper.splitString(srcVal,".");

			int imageResource = getResources().getIdentifier(gmb[0], "drawable", getPackageName());
			Drawable image = getResources().getDrawable(imageResource);
			fodMenu.setImageDrawable(image);

			ImageView fodIndicator = (ImageView)findViewById(R.id.imageViewindihme);
			fodIndicator.setVisibility(View.VISIBLE);
			fodIndicator.setLayoutParams((LinearLayout.LayoutParams) fodIndicator.getLayoutParams());
			LinearLayout.LayoutParams imgP= (LinearLayout.LayoutParams) fodMenu.getLayoutParams();
			fodMenu.setLayoutParams(imgP);
			float scale = getApplicationContext().getResources().getDisplayMetrics().density;
			int left1dp = (int)(1 * scale);
			int hybridRight5dp = (int)(5 * scale);
			// Changes the same params object already set on the view, so the margins apply at the
			// next layout. At density 2.0 they are 2px and 10px.
			imgP.setMargins(left1dp, 0, hybridRight5dp, 0);
		}

        linearLayout.setTag(menuParts);
        linearLayout.setOnClickListener(this);


        commentField = (EditText) findViewById(R.id.commentText);
        emailField = (EditText) findViewById(R.id.emailText);
        submitButton= (ImageView) findViewById(R.id.submitForm);

        helper.openCacheDatabase(getApplicationContext());
        // Pre-fills the email box with the cached account email.
        String lastEmail = helper.getCacheValue("email").value;
        helper.closeCacheDatabase();
        emailField.setText(lastEmail);

        uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
        uploadIndicator.setVisibility(View.GONE);
        // An empty listener makes the overlay consume taps, so the form beneath can't be used
        // while an upload is shown.
        uploadIndicator.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	String messageText = commentField.getText().toString().trim();
            	String message = "";
            	boolean isError = false;
            	
            	// Only the comment is required, judged after trimming, so whitespace alone is
            	// rejected.
            	if(messageText.equals(""))
            	{
            		message = "Maaf, silakan lengkapi Komentar Anda terlebih dahulu";
            		isError= true;
            	}
            	
            	if(isError)
            	{
        		new AlertDialog.Builder(PostCommentNews.this)
                .setTitle(R.string.app_name)
                .setMessage(message.trim())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	
                    }
            })
            .setCancelable(false)
            .create()
            .show();
            			 
            	}
            	else
            	{
            	            
	                helper.openCacheDatabase(getApplicationContext());
	                // The typed email is cached under its own key. It is not sent; submitComment
	                // always sends "." in the email slot.
	                helper.saveCache("emailusrcomtz",emailField.getText().toString().trim(),"0");
	                helper.closeCacheDatabase();
	
	
	                uploadIndicator.setVisibility(View.VISIBLE);
	                submitComment();
	                
            	}
            }
        });
        
        termsLink =(TextView) findViewById(R.id.syaratKetentuan);
        termsLink.setOnClickListener(new View.OnClickListener()
        {
                public void onClick(View view)
                {
                    // Opens the terms page in an external viewer instead of inside this activity.
                    startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(helper.cpgUrl+"bbappsA/bbterms.cfm")));
                }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back always closes the screen and reports the key as handled. During a submit the
        // dispatcher reference is dropped first. Other keys return false, so they count as
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (this.submitting)
            {
                this.dispatcher = null;
                this.finish();
                return true;
            }

            this.finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause()
    {
            // Cookie syncing runs only while this activity is in the foreground, matching
            // startSync in onResume.
            CookieSyncManager.getInstance().stopSync();
            super.onPause();
    }

    @Override
    protected void onResume()
    {
            CookieSyncManager.getInstance().startSync();
            // drawerAdapter must already exist when this runs, so the call relies on setupDrawer
            // in onCreate having run before the first resume.
            drawerAdapter.notifyDataSetChanged();
            super.onResume();
    }

    private class wvClient extends WebViewClient
    {
            PostCommentNews activity;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                    // Sends every link to an external viewer. Returning true stops the WebView
                    // from loading the URL itself.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(url)));
                    return true;
            }
    }

}
