/*
 * Lets a signed-in user change their password and can attach a photo to the same request. The
 * submit button validates the three password fields and calls submitPasswordChange, which posts an
 * MC-processed string of the passwords, the image orientation and an optional file path through
 * PostURLHTTPDispatcher. onActivityResult fills imagePath and orientation from a picked or
 * captured image, which that later request reads. HTTPRequestCallback decodes the Base64 reply and
 * either finishes the screen, shows an error, or clears the cached session and opens LoginForm.
 * onCreate also builds a breadcrumb header whose labels write finishUntilLevel to the cache before
 * calling onResume.
 */
package com.bririren.christianpocketguide;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Extends ActivityTemplate, which supplies the drawer, navLevel and backGroupBase used here, and
 * receives HTTPRequestCallback once a dispatched request completes.
 */
public class ChangePassword extends ActivityTemplate implements View.OnClickListener  {

    /**
     * Replaced on every submit; onKeyDown sets it to null when Back is pressed during a request.
     */
    private PostURLHTTPDispatcher dispatcher;
    /**
     * Busy overlay, made visible when a request is sent and gone again at the end of
     * HTTPRequestCallback.
     */
    FrameLayout indiUploadLayout;
    ImageView previewImage;
    ImageView submitButton;
    EditText oldPassword;
    EditText newPassword;
    EditText verifyPassword;
    TextView pathText;
    /**
     * Only read in the request-code-2 branch of onActivityResult, where it is the image URI
     * expected back from that request.
     */
    Uri pendingImageUri;
    ExifInterface exif;
    /**
     * After onCreate's breadcrumb loop this holds the pipe-split fields of the last breadcrumb
     * entry, and its first field becomes the title text.
     */
    String[] fieldParts;
    private CommonLibrary commonLibrary = new CommonLibrary();
    /**
     * "unknown" means no image has been chosen; submitPasswordChange adds a file part only when
     * the value differs from it.
     */
    String imagePath = "unknown";
    /**
     * EXIF orientation as text, "0" until an image is read; it is sent as imageOrientation even
     * when no image is attached.
     */
    String orientation = "0";
    /**
     * True from submit until HTTPRequestCallback runs; onKeyDown checks it.
     */
    boolean busy = false;
    /**
     * Reused three times in onCreate: header fields, then the breadcrumb text, then the small
     * label stored as the custom button's tag.
     */
    String headerTag  = "";
    private CookieManager cookieManager;
    /**
     * A field, not a local, so it keeps its last value; a failure reply without a third pipe field
     * leaves the previous code in place.
     */
    String resultCode = "0";

    /**
     * Shows the overlay, builds the payload from the three fields and sends it; the submit button
     * calls it only after validation passes.
     */
    @SuppressLint("WrongConstant")
    @SuppressWarnings("deprecation")
    public void submitPasswordChange() {
        String extraUpload = "";
        // 0 is View.VISIBLE, so the overlay covers the form while the request runs.
        indiUploadLayout.setVisibility( 0 );
        busy = true;
        String old_password = oldPassword.getText().toString().toLowerCase();
        // The old password is lowercased and wrapped before hashing, so "Abc" becomes
        // "UPD-IDabcEOF-ID".
        old_password = "UPD-ID" + old_password + "EOF-ID";
        String old_passwordHash = commonLibrary.md5(old_password);
        // Both values come from the lowercased md5 of old_passwordHash: characters 0 to 15 give
        // keyHash and 16 to 31 give ivHash, so that string needs at least 32 characters.
        String keyHash = commonLibrary.md5(old_passwordHash).toLowerCase().substring(0,16);
        String ivHash = commonLibrary.md5(old_passwordHash).toLowerCase().substring(16,32);
        MC key = new MC(keyHash, ivHash);
        // All three fields are lowercased and joined with "{,,,}", e.g. "a{,,,}b{,,,}b".
        String CCheckStr = oldPassword.getText().toString().toLowerCase() +  "{,,,}" + newPassword.getText().toString().toLowerCase() + "{,,,}" + verifyPassword.getText().toString().toLowerCase();
        String healingKillsStr = "";
        try {
            // If encrypt throws, the exception is ignored and PARAM is sent as an empty string.
            healingKillsStr = MC.bytesToHex(key.encrypt(CCheckStr));
        }catch (Exception e) {

        }
        dispatcher = new PostURLHTTPDispatcher();
        // Fields are joined with "<^>"; the file part is appended only when an image path exists,
        // otherwise extraUpload adds nothing. The last argument is the screen size as
        // "/WIDTHxHEIGHT", e.g. "/1080x1920".
        dispatcher.sendWithExtraData(this,
                getApplicationContext(),
                commonLibrary.cpgUrl + "bbappsa/?editpw_todb=",
                "field=submit_upload=0<^>" +
                        "field=PARAM=" + healingKillsStr + "<^>" +
                        "field=imageOrientation=" + orientation + "<^>" +
                        (!imagePath.equals("unknown") ? "file=filename=" + imagePath : extraUpload),
                true, "/" + commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this));
    }

    /**
     * Handles both the password reply and a logout reply; extraData tells them apart.
     */
    @Override
    public void HTTPRequestCallback(String response, String url, String extraData) {
        busy = false;
        // Flag 0 is Base64.DEFAULT; the decoded text is what is checked for the "OK" prefix and
        // split on "|".
        String responseText = new String(Base64.decode(response, 0));
        String resultMsg = "";
        // A logout reply clears every cached profile key to an empty value in one database
        // session.
        if (extraData.contains("?logout=")) {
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
            // The database is reopened just to store finishUntilLevel = "1", and then onResume
            // runs.
            commonLibrary.openCacheDatabase(getApplicationContext());
            commonLibrary.saveCache("finishUntilLevel", "1", "0");
            commonLibrary.closeCacheDatabase();

            // onResume is called directly so the inherited resume logic and drawer list run again
            // with the cleared cache; the dialog's OK button calls it once more.
            onResume();
            drawerAdapter.notifyDataSetChanged();
            responseText = new String(Base64.decode(response, 0));
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.app_name).setMessage("Berhasil Logout").
                    setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    onResume();
                                }
                            }).setCancelable(false).create().show();
        } else {
            // Any reply not starting with "OK" is a failure and gets the fixed failure message;
            // the code is the third pipe field, e.g. "ERR|msg|1" gives "1".
            if (!responseText.trim().startsWith("OK")) {
                resultMsg = "Maaf, Password anda tidak berhasil di perbaharui";
                try {
                    resultCode = commonLibrary.splitString(responseText.trim(), "|")[2];
                } catch (Exception e) {
                }
            } else {
                // On success the second pipe field is shown, e.g. "OK|Password updated" gives
                // "Password updated".
                resultMsg = commonLibrary.splitString(responseText.trim(), "|")[1];
            }
            if (!responseText.trim().startsWith("OK")) {
                // Code "1" means the session is no longer valid here: the same profile keys as on
                // logout are cleared and the login screen is opened.
                if (resultCode.equals("1")) {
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
                    Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
                    // LoginForm gets the login URL, the next navigation level and the current
                    // breadcrumb trail so it can extend the header; its result comes back under
                    // request code 102.
                    Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                    intent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                    intent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                    intent.putExtra("intentLevel", navLevel + 1);
                    intent.putExtra("backGroup", backGroupBase );
                    startActivityForResult(intent, 102);
                }
            } else {
                // On success the screen closes; the toast below still shows after finish().
                finish();
            }
            Toast.makeText(getApplicationContext(), resultMsg.trim(), Toast.LENGTH_LONG).show();
        }
        // 8 is View.GONE; the overlay is hidden on every path, including logout.
        indiUploadLayout.setVisibility( 8 );
    }

    /**
     * Returns the EXIF orientation tag of the file at imagePath as text, or "0" if the file can't
     * be read.
     */
    public String readOrientation(String imagePath) {
        String exifOrientation = "0";
        try {
            exif = new ExifInterface(imagePath);
            // The ExifInterface is also kept in the exif field.
            exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (IOException e) {
        }
        return exifOrientation;
    }

    /**
     * Request codes: 1 for a picked image whose URI is in data, 2 for an image at pendingImageUri,
     * 3 for an image read as a stream; resultCode -1 is Activity.RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Uri mImageUri = null;
        InputStream in = null;
        // Resolves a path from the returned URI, scales and rotates the image, saves a JPEG copy
        // and previews it.
        if (requestCode == 1) {
            if (data != null && resultCode == -1) {
                mImageUri = data.getData();
            }
            if (mImageUri != null) {
                // A content URI is resolved to a file path through the MediaStore DATA column; a
                // file URI uses its path part directly.
                if (mImageUri.getScheme().toString().compareTo("content") == 0) {
                    Cursor cursor = getContentResolver().query(mImageUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                    if (cursor.moveToFirst()) {
                        int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        imagePath = cursor.getString(column);
                        cursor.close();
                    }
                } else if (mImageUri.getScheme().compareTo("file") == 0) {
                    imagePath = mImageUri.getEncodedSchemeSpecificPart();
                }
                // EXIF values 6, 8 and 3 map to 90, -90 and 180 degree rotations; any other value
                // leaves the matrix unrotated.
                orientation = readOrientation(imagePath);
                Matrix matrix = new Matrix();
                switch (Integer.parseInt(orientation)) {
                    case 6:  // portrait
                        matrix.postRotate(90);
                        break;
                    case 8: //landscape
                        matrix.postRotate(-90);
                        break;
                    case 3: //portrait, flipped
                        matrix.postRotate(180);
                        break;
                }
                Bitmap bm = BitmapFactory.decodeFile(imagePath);
                int height = bm.getHeight();
                int width = bm.getWidth();
                // Width is scaled to 1024 while the aspect ratio is kept: a 4000x3000 image gives
                // 3000 * (1024 / 4000.0) = 768, so 1024x768.
                int targetWidth = 1024;
                int targetHeight = (int) (height * ((double) targetWidth / width));
                Bitmap result = Bitmap.createScaledBitmap(bm, targetWidth, targetHeight, true);
                // Rotation is applied after scaling, so a portrait shot tagged 6 ends up 768 wide
                // and 1024 tall.
                Bitmap rotatedBitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
                new File(imagePath).length();

                pathText.setText(imagePath);
                try {
                    // The copy goes to the cache dir under a hex timestamp name at JPEG quality
                    // 80, and imagePath is switched to it, so the upload sends the scaled, rotated
                    // copy rather than the original.
                    File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                    OutputStream fOut = new FileOutputStream(f);
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                    imagePath = f.getAbsolutePath();
                    fOut.flush();
                    fOut.close();
                } catch (Exception e) {
                }
                previewImage.setImageBitmap(rotatedBitmap);
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The image URI comes from the field, not from data, so the field must be set
                // before this request is started.
                mImageUri = pendingImageUri;
                if (mImageUri != null) {
                    getContentResolver().notifyChange(mImageUri, null);
                    ContentResolver cr = this.getContentResolver();
                    Bitmap bitmap;
                    try {
                        // Unlike branch 1, the bitmap is loaded through MediaStore from the URI,
                        // and the DATA lookup is used only for the path shown and the EXIF read.
                        bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, mImageUri);
                        if (mImageUri.getScheme().toString().compareTo("content") == 0) {
                            Cursor cursor = getContentResolver().query(mImageUri, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
                            if (cursor.moveToFirst()) {
                                int column = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
                                imagePath = cursor.getString(column);
                                cursor.close();
                            }
                        } else if (mImageUri.getScheme().compareTo("file") == 0) {
                            imagePath = mImageUri.getEncodedSchemeSpecificPart();
                        }
                        pathText.setText(imagePath);
                        orientation = readOrientation(imagePath);
                        Matrix matrix = new Matrix();
                        switch (Integer.parseInt(orientation)) {
                            case 6:  // portrait
                                matrix.postRotate(90);
                                break;
                            case 8: //landscape
                                matrix.postRotate(-90);
                                break;
                            case 3: //portrait, flipped
                                matrix.postRotate(180);
                                break;
                        }
                        // Same 1024-wide scaling as branch 1; a 3000x4000 image gives 4000 * (1024
                        // / 3000.0) = 1365.33, truncated to 1365.
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        int targetWidth = 1024;
                        int targetHeight = (int) (height * ((double) targetWidth / width));
                        Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                        Bitmap rotatedBitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);

                        previewImage.setImageBitmap(rotatedBitmap);
                        try {
                            // Same cache copy as branch 1: imagePath is set to the saved file so
                            // submitPasswordChange uploads it.
                            File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                            OutputStream fOut = new FileOutputStream(f);
                            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                            imagePath = f.getAbsolutePath();
                            fOut.flush();
                            fOut.close();
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 3) {
            // Reads the image straight from the returned URI and saves it at JPEG quality 40 as
            // the fixed cache file cam.jpg, replacing it each time.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    in = getContentResolver().openInputStream(data.getData());
                    Bitmap astronaut = BitmapFactory.decodeStream(in);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    astronaut.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                    File f = new File(getCacheDir(), "cam" + ".jpg");
                    FileOutputStream fos = new FileOutputStream(f);
                    try {
                        fos.write(bytes.toByteArray());
                    } catch (IOException e) {
                    }
                    try {
                        String filePath = f.getAbsolutePath();
                        Bitmap bm = BitmapFactory.decodeFile(filePath);
                        previewImage.setImageBitmap(bm);
                        pathText.setText(filePath);
                        fos.flush();
                        fos.close();
                        bytes.close();
                        in.close();
                        // Only orientation is updated here; imagePath keeps its previous value.
                        orientation = readOrientation(filePath);
                    } catch (IOException e) {
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The header's custom button is wired to this listener, so tapping it closes the screen.
     */
    @Override
    public void onClick(View v) {
        try {
            finish();
        } catch (Exception e) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the new configuration to the superclass first and then to drawerToggle.
     */
    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration conf)
    {
        super.onConfigurationChanged(conf);
        drawerToggle.g(conf);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({ "NewApi", "WrongConstant" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int c = 0;
        try {
            String strHidden = commonLibrary.cpgUrl + "bbappsa/?editpw_todb=|" + commonLibrary.cpgUrl + "bbappsa/?viewlogin=";
            String[] t = commonLibrary.splitString(strHidden, "|");
            String[] loginURLs = commonLibrary.splitString(strHidden, "|");
            Intent intent = getIntent();
            String overrideURL = intent.getStringExtra("overrideURL");
            String requestURL = intent.getStringExtra("requestURL");
            // The caller's navigation level, defaulting to 1, becomes navLevel, which the
            // breadcrumb handlers use to compute how far to unwind.
            c = intent.getIntExtra("intentLevel", 1);
            navLevel = c;
            // Breadcrumbs are comma-separated entries whose pipe-separated first field is the
            // label; this screen appends its own entry to the trail it was given.
            backGroupBase = getIntent().getStringExtra("backGroup");
            if (backGroupBase == null) { backGroupBase = ""; }
            backGroupBase = backGroupBase + "," + "Ganti Password" + "|" + "1" + "|" + "bbappsa/?editpw_todb=" + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png";
        } catch (Exception e) { }
        setContentView(R.layout.changepassword);
        setupDrawer(savedInstanceState);
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        headerTag = "Ganti Password" + "|" + "11" + "|" + "bbappsa/?changepassword=" + "|" + "Home > Ganti Password" + "|" + ".";
        // This split is used for the title only if the loop below does not run; otherwise the loop
        // overwrites it.
        fieldParts = commonLibrary.splitString(headerTag, "|");
        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.scrollLayout);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
        LayoutInflater inflater2 = LayoutInflater.from(getApplicationContext());
        headerTag = "";
        // Each breadcrumb entry gets an inflated header button. The text becomes "A > B >
        // <b>C</b>", with the last label in bold.
        String[] s = commonLibrary.splitString(backGroupBase, ",");
        for (int x = 0; x < s.length; x++) {
            fieldParts = commonLibrary.splitString(s[x], "|");
            View customBB = inflater2
                    .inflate(R.layout.headerbutton2, null);
            headerTag = headerTag + (x < s.length - 1 ? fieldParts[0] + " > " : "<b>" + fieldParts[0] + "</b>");
            TextView textHeader = (TextView) customBB.findViewById(R.id.textHome);
            final int fromX = x;
            textHeader.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    commonLibrary.openCacheDatabase(getApplicationContext());
                    // The home label always stores level 1 before calling onResume.
                    commonLibrary.saveCache("finishUntilLevel", "1", "0");
                    commonLibrary.closeCacheDatabase();
                    onResume();
                }
            });
            textHeader.setTextColor(Color.parseColor("#166665"));

            textHeader = (TextView) customBB.findViewById(R.id.textviewH);
            textHeader.setText(fieldParts[0]);
            textHeader.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                public void onClick(View view) {
                    commonLibrary.openCacheDatabase(getApplicationContext());
                    // Stores the level of the tapped crumb: with navLevel 3 and three crumbs, the
                    // first stores 3 - (3 - 1 - 0) = 1 and the last stores 3.
                    commonLibrary.saveCache("finishUntilLevel", "" + (navLevel - (s.length - 1 - fromX)), "0");
                    commonLibrary.closeCacheDatabase();
                    onResume();
                }
            });
            textHeader.setTextColor(Color.parseColor("#166665"));
            if (x > s.length - 1)
                ((ImageView) customBB.findViewById(R.id.triangleIndi))
                        .setVisibility(View.INVISIBLE);
            // Only the first entry keeps its home label.
            if (x > 0)
                ((TextView) customBB.findViewById(R.id.textHome)).setVisibility(View.GONE);
            headerLayout.addView(customBB);
            // A 10 dp spacer after the last entry adds a gap at the end of the scroll area.
            if (x == s.length - 1) {
                Space sp = new Space(getApplicationContext());
                sp.setLayoutParams(new ActionBar.LayoutParams(
                        commonLibrary.dpToPx(getApplicationContext(), 10),
                        ActionBar.LayoutParams.WRAP_CONTENT));
                headerLayout.addView(sp);
            }
        }
        final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scrollHeader);
        // The scroll is delayed 500 ms so the header has been laid out and getRight() is valid; it
        // brings the last breadcrumb into view.
        final Handler hatler = new Handler();
        hatler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(scrollView.getRight(), 0);
            }
        }, 500L);
        // This tag string replaces the breadcrumb text built above and is only attached to
        // customButton as its tag.
        headerTag = "<small>Kategori Produk :" + ""
                + "</small>";
        LinearLayout customButton = (LinearLayout) findViewById(R.id.customButton00);
        TextView textTitle = (TextView) findViewById(R.id.TextView01);
        float scale = ((Context) getApplicationContext()).getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) textTitle.getLayoutParams();
        lParams.setMargins( (int) (5*scale), (int) (4*scale), (int) (0*scale), 0 );
        // fieldParts still holds the last breadcrumb's fields from the loop, so the title is the
        // current screen's label.
        textTitle.setText(fieldParts[0]);
        ImageView imageIndi = (ImageView) findViewById(R.id.imageViewindihme);
        imageIndi.setVisibility(View.VISIBLE);
        lParams = (LinearLayout.LayoutParams) imageIndi.getLayoutParams();
        scale = ((Context) getApplicationContext()).getResources().getDisplayMetrics().density;
        lParams.setMargins( (int) (0*scale), (int) (1*scale), (int) (0*scale), 0 );
        imageIndi.setLayoutParams(lParams);
        ((ImageView) findViewById(R.id.imageView2hme)).setVisibility(View.GONE);
        customButton.setTag(headerTag);
        customButton.setOnClickListener(this);
        oldPassword = (EditText) findViewById(R.id.oldPass);
        newPassword = (EditText) findViewById(R.id.titleText);
        verifyPassword = (EditText) findViewById(R.id.verifyPass);
        submitButton = (ImageView) findViewById(R.id.submitForm);
        indiUploadLayout = (FrameLayout) findViewById(R.id.indi_upload);
        indiUploadLayout.setVisibility( 8 );
        // The empty listener makes the overlay consume taps, so the form underneath can't be used
        // while a request is running.
        indiUploadLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { }
        });
        // Checks old, new and repeat fields in that order and stops at the first empty one, then
        // compares new with repeat.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                boolean error00 = false;
                String errorMessage = "";
                error00 = oldPassword.getText().toString().trim().equals("");
                if (!error00) {
                    error00 = newPassword.getText().toString().trim().equals("");
                    if (!error00) {
                        error00 = verifyPassword.getText().toString().trim().equals("");
                        if (!error00) { }
                        else { errorMessage = "Maaf, silakan Ulangi Password Baru Anda"; error00 = true; }
                    }
                    else { errorMessage = "Maaf, silakan lengkapi Password Baru Anda"; error00 = true; }
                }
                else { errorMessage = "Maaf, silakan lengkapi Password Lama Anda"; error00 = true; }
                String passwordOld = oldPassword.getText().toString();
                // Cek Kecocokan
                if (!newPassword.getText().toString().equals(verifyPassword.getText().toString()) ) { errorMessage = "Maaf, Password Baru Anda dan Ulangi Password Baru Anda tidak sama"; error00 = true; }
                // error00 is set by an empty field or by the mismatch check, which runs even after
                // an empty-field message and so replaces it; only when both pass is the request
                // sent.
                if (error00) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ChangePassword.this);
                    dialog.setTitle(R.string.app_name).setMessage(errorMessage.trim())
                            .setPositiveButton(android.R.string.ok,
                                    new AlertDialog.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) { }
                                    }).setCancelable(false).create().show();
                } else {
                    submitPasswordChange();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen either way; while a request is running the dispatcher
            // reference is also dropped first.
            if (busy) {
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

    /**
     * Makes a WebView open every link outside the app; the activity field must be set before any
     * link is tapped.
     */
    private class wvClient extends WebViewClient {
        ChangePassword activity = null;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Sends each URL to an ACTION_VIEW intent and returns true so the WebView does not
            // load it itself.
            activity.startActivity(new Intent("android.intent.action.VIEW")
                    .setData(Uri.parse(url)));
            return true;
        }
    }

    /**
     * Cookie syncing stops while the screen is paused and restarts in onResume.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }

    /**
     * Also refreshes the drawer list, which HTTPRequestCallback relies on after clearing the
     * cached login data.
     */
    @Override
    protected void onResume() {
        CookieSyncManager.getInstance().startSync();
        drawerAdapter.notifyDataSetChanged();
        super.onResume();
    }

}
