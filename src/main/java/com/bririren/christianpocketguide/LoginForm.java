package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.Gravity;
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

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

public class LoginForm extends ActivityTemplate implements View.OnClickListener
{
    private PostURLHTTPDispatcher dispatcher;
    private CookieManager cookieManager;
    private CommonLibrary commonHelper = new CommonLibrary();
    Uri pendingImageUri;
    String imagePath = "unknown";
    String orientation = "0";
    String[] loginUrls; //0:login 1:view profile
    boolean uploading = false;
    EditText UserText, PassText;
    ImageView btnu;
    ImageView submitButton, forgotPasswordButton, createAccountButton;

    TextView ldText;
    FrameLayout upld;
    String[] mes;
    String hea = "";
    String pmenu = "";

    public void uploadPhoto()
    {
        upld.setVisibility(View.VISIBLE);
        uploading = true;
        String tmpMD5UUID = commonHelper.md5("UPD-ID" + commonHelper.getMacAddress2(getApplicationContext()) + "EOF-ID");
        String tmpAESKey = commonHelper.md5(tmpMD5UUID).toLowerCase().substring(0, 16);
        String tmpAESIV = commonHelper.md5(tmpMD5UUID).toLowerCase().substring(16, 32);
        MC tmpCrypto = new MC(tmpAESKey, tmpAESIV);
        String paramString;
        try {
            paramString = MC.bytesToHex(tmpCrypto.encrypt(UserText.getText().toString() + "{,,,}" + PassText.getText().toString()));
        } catch (Exception tmpException) {
            tmpException.printStackTrace();
            paramString = "";
        }
        dispatcher = new PostURLHTTPDispatcher();
        dispatcher.sendWithExtraData(
                this,
                getApplicationContext(),
                loginUrls[0],
                "field=submit_upload=0<^>" +
                        "field=param=" + paramString + "<^>" +
                        "field=pid=<^>" +
                        "field=imageOrientation=" + orientation + "<^>" +
                        (imagePath.equals("unknown") ? "" : "file=filename=" + imagePath),
                true,
                    "/"+commonHelper.getDisplayWidth(LoginForm.this) +
                        "x" + commonHelper.getDisplayHeight(LoginForm.this)
        );
    }

    @Override
    public void HTTPRequestCallback(String s, String s1, String s2)
    {
        if (s2.contains("?logout=")) {
            commonHelper.openCacheDatabase(getApplicationContext());
            commonHelper.saveCache("islogin", "", "0");
            commonHelper.saveCache("userid", "", "0");
            commonHelper.saveCache("namauser", "", "0");
            commonHelper.saveCache("membersince", "", "0");
            commonHelper.saveCache("email", "", "0");
            commonHelper.saveCache("phonenumber", "", "0");
            commonHelper.saveCache("datebirth", "", "0");
            commonHelper.saveCache("monthbirth", "", "0");
            commonHelper.saveCache("yearbirth", "", "0");
            commonHelper.saveCache("thumbads", "", "0");
            commonHelper.saveCache("statprofz", "", "0");
            commonHelper.saveCache("dcoin", "", "0");
            commonHelper.closeCacheDatabase();
            commonHelper.openCacheDatabase(getApplicationContext());
            commonHelper.saveCache("finishUntilLevel", "1", "0");
            commonHelper.closeCacheDatabase();
            LoginForm.this.onResume();
            drawerAdapter.notifyDataSetChanged();

            String mess = new String(Base64.decode(s, Base64.DEFAULT));
            AlertDialog.Builder loginErrorDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("Berhasil Logout")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginForm.this.onResume();
                        }
                    })
                    .setCancelable(false);
            Dialog dlg3 = loginErrorDialog.create();
            dlg3.show();
            upld.setVisibility(View.GONE);
        } else {
            uploading = false;
            String derror;
            String mess = new String(Base64.decode(s, Base64.DEFAULT));
            if ((!mess.trim().equalsIgnoreCase("ERROR"))&(!mess.trim().equals("")))
            {
                try {
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.bririren.christianpocketguide.AlarmReceiver");
                    mIntent.putExtra("MANUAL", true);
                    this.sendBroadcast(mIntent);
                }catch (Exception tmpEx){}
                derror = "Anda berhasil Login";
            } else {
                derror = "Anda tidak berhasil Login";
            }
            if ((!mess.trim().equalsIgnoreCase("ERROR"))&(!mess.trim().equals("")))
            {
                String mted = mess.trim();
                commonHelper.openCacheDatabase(getApplicationContext());
                String[] mences = commonHelper.splitString(mted, "|");
                commonHelper.saveCache("islogin", "1", "0");
                commonHelper.saveCache("userid", mences[0], "0");
                commonHelper.saveCache("namauser", mences[1], "0");
                commonHelper.saveCache("membersince", mences[2], "0");
                commonHelper.saveCache("email", mences[3], "0");
                commonHelper.saveCache("phonenumber", mences[4], "0");
                commonHelper.saveCache("datebirth", mences[7], "0");
                commonHelper.saveCache("monthbirth", mences[8], "0");
                commonHelper.saveCache("yearbirth", mences[9], "0");
                commonHelper.saveCache("thumbads", mences[10], "0");
                commonHelper.saveCache("dcoin", mences[13], "0");
                String sta = mences[11].trim().toString().equals(".")?"":mences[11];
                commonHelper.saveCache("statprofz", sta, "0");
                commonHelper.closeCacheDatabase();

                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult userInfo) {
                        String newToken = userInfo.getToken();

                        String post1 = "";
                        String deviceType = LoginForm.this.commonHelper.getDeviceModel(LoginForm.this.getApplicationContext()).contains("BlackBerry") ? "bb" : "android";
                        String androidID = LoginForm.this.commonHelper.getAndroidId(LoginForm.this.getApplicationContext());
                        String gmail_id = LoginForm.this.commonHelper.getAccountNames(LoginForm.this.getApplicationContext());
                        LoginForm.this.commonHelper.openCacheDatabase(LoginForm.this.getApplicationContext());
                        post1 = LoginForm.this.commonHelper.getCacheValue("userid").value;
                        LoginForm.this.commonHelper.closeCacheDatabase();

                        String tmpMD5UUID = LoginForm.this.commonHelper.md5("UPD-ID" + newToken + "EOF-ID");
                        String tmpAESKey = LoginForm.this.commonHelper.md5(tmpMD5UUID).toLowerCase().substring(0, 16);
                        String tmpAESIV = LoginForm.this.commonHelper.md5(tmpMD5UUID).toLowerCase().substring(16, 32);
                        MC tmpCrypto = new MC(tmpAESKey, tmpAESIV);
                        String encrypt_android_id = "";
                        try {
                            encrypt_android_id = MC.bytesToHex(tmpCrypto.encrypt(gmail_id));
                            if (post1.length() > 0) post1 = MC.bytesToHex(tmpCrypto.encrypt(post1));
                        } catch (Exception tmpException) {
                        }

                        String regString = LoginForm.this.commonHelper.cpgUrl + "andropush_pg.cfm?reg=" + URLEncoder.encode(newToken) + "&w=" + URLEncoder.encode(androidID) + "&m=" + URLEncoder.encode(encrypt_android_id) + "&encm" + "&d=" + URLEncoder.encode(deviceType) + "&i=" + URLEncoder.encode(post1);
                        InetTrigger gpt = new InetTrigger(LoginForm.this.getApplicationContext(), regString, true);
                        gpt.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
                            @Override
                            public void onLoaded(String s, String s1, String s2) {
                                if (s1.contains("text")) {
                                    Log.v("REGRES", new String(Base64.decode(s, Base64.DEFAULT)));
                                } else if (s1.contains("_ERROR_")) {
                                }
                            }
                        });
                        gpt.startLoad();
                    }
                });

                FirebaseInstanceId.getInstance().getInstanceId();

                Intent mIntent = new Intent();
                mIntent.setAction("com.bririren.christianpocketguide.CallToCommDetail");
                mIntent.putExtra("REFRESHGRID", true);
                mIntent.putExtra("LZ", mences[0]);
                this.sendBroadcast(mIntent);
                mIntent = new Intent();
                mIntent.setAction("com.bririren.christianpocketguide.CallToCommList");
                mIntent.putExtra("REFRESHGRID", true);
                mIntent.putExtra("LZ", mences[0]);
                this.sendBroadcast(mIntent);
                finish();
            } else {
                mess.toLowerCase().trim().startsWith("0|");
            }
            Toast tk = Toast.makeText(this.getApplicationContext(), derror.trim(), Toast.LENGTH_LONG);
            tk.setGravity(Gravity.CENTER, 0, 0);
            tk.show();
            upld.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1) {

            Uri mFilePath = null;
            Matrix matrix = new Matrix();

            if (data != null && resultCode == Activity.RESULT_OK) {
                mFilePath = data.getData();
            }

            if (mFilePath != null) {
                if (mFilePath.getScheme().toString().compareTo("content") == 0) {
                    Cursor cursor = getContentResolver().query(mFilePath,
                            new String[]{MediaStore.Images.ImageColumns.DATA},
                            null, null, null);
                    if (cursor.moveToFirst()) {
                        imagePath = cursor.getString(0);
                    }
                    cursor.close();
                } else if (mFilePath.getScheme().compareTo("file") == 0) {
                    imagePath = mFilePath.getEncodedSchemeSpecificPart();
                }
                orientation = getExifOrientation(imagePath);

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

                Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                if (bmp == null) {
                    imagePath = "unknown";
                    return;
                }
                double scaledFactor = 1024.0 / bmp.getWidth();
                double newHeight = bmp.getHeight() * scaledFactor;
                Bitmap sBmp = Bitmap.createScaledBitmap(bmp, 1024, (int) newHeight, true);
                bmp = Bitmap.createBitmap(sBmp, 0, 0, sBmp.getWidth(), sBmp.getHeight(), matrix, true);
                new File(imagePath).length();
                ldText.setText(imagePath);
                try {
                    File f = new File(getCacheDir(),
                            Long.toHexString(System.currentTimeMillis()) + ".jpg");
                    OutputStream oStream = new FileOutputStream(f);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, oStream);
                    imagePath = f.getAbsolutePath();
                    oStream.flush();
                    oStream.close();
                } catch (Exception tmpEx) {
                    tmpEx.printStackTrace();
                }
                btnu.setImageBitmap(bmp);
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && pendingImageUri != null) {
                getContentResolver().notifyChange(pendingImageUri, null);
                ContentResolver cr = getContentResolver();
                Matrix matrix = new Matrix();

                try {
                    Bitmap bmp;
                    bmp = MediaStore.Images.Media.getBitmap(cr, pendingImageUri);

                    if (pendingImageUri.getScheme().toString().compareTo("content") == 0) {
                        Cursor cursor = getContentResolver().query(pendingImageUri,
                                new String[]{MediaStore.Images.ImageColumns.DATA},
                                null, null, null);
                        if (cursor.moveToFirst()) {
                            imagePath = cursor.getString(0);
                        }
                        cursor.close();
                    } else if (pendingImageUri.getScheme().compareTo("file") == 0) {
                        imagePath = pendingImageUri.getEncodedSchemeSpecificPart();
                    }
                    ldText.setText(imagePath);
                    orientation = getExifOrientation(imagePath);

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

                    double scaledFactor = 1024.0 / bmp.getWidth();
                    double newHeight = bmp.getHeight() * scaledFactor;
                    Bitmap sBmp = Bitmap.createScaledBitmap(bmp, 1024, (int) newHeight, true);
                    bmp = Bitmap.createBitmap(sBmp, 0, 0, sBmp.getWidth(), sBmp.getHeight(), matrix, true);
                    btnu.setImageBitmap(bmp);

                    try {
                        File f = new File(getCacheDir(),
                                 Long.toHexString(System.currentTimeMillis()) + ".jpg");
                        OutputStream oStream = new FileOutputStream(f);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 80, oStream);
                        imagePath = f.getAbsolutePath();
                        oStream.flush();
                        oStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception tmpEx) {
                    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                }
            }
        }else if(requestCode == 3)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                try
                {
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());//get img
                    Bitmap bitmapImg = BitmapFactory.decodeStream(inputStream); //prepare img to show prewiew
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmapImg.compress(Bitmap.CompressFormat.JPEG, 40, baos);

                    try
                    {
                        inputStream.close();
                        File file = new File(getCacheDir(), "cam.jpg");

                        FileOutputStream fos = new FileOutputStream(file);
                        try
                        {
                            fos.write(baos.toByteArray());
                            fos.flush();
                        } catch (IOException tmpEx)
                        {
                            tmpEx.printStackTrace();
                        } finally
                        {
                            fos.close();
                        }
                        String cachedPath = file.getAbsolutePath();
                        bitmapImg = BitmapFactory.decodeFile(cachedPath);
                        btnu.setImageBitmap(bitmapImg);
                        ldText.setText(cachedPath);
                        baos.close();

                        orientation = getExifOrientation(cachedPath);
                    }
                    catch( FileNotFoundException e ) {
                        e.printStackTrace();
                    }
                    catch( IOException tmpEx ) {
                        tmpEx.printStackTrace();
                    }
                }
                catch( FileNotFoundException e ) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        String[] ivh = (String[]) v.getTag();
        try
        {
                if ( ivh[2].contains("cpgcom=") )commonHelper.openCacheDatabase(getApplicationContext());
                if ( ivh[2].contains("cpgcom=") )commonHelper.saveCache("finishUntilLevel", "1", "0");
                if ( ivh[2].contains("cpgcom=") )commonHelper.closeCacheDatabase();
                finish();
        } catch (Exception tmpEx) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
        
        try {
            String urlList = commonHelper.cpgUrl + "bbappsa/?login=|" + commonHelper.cpgUrl + "bbappsa/?viewprofile=";
            commonHelper.splitString(urlList, "|");
            loginUrls = commonHelper.splitString(urlList, "|");
            Intent intent = getIntent();
            intent.getStringExtra("overrideURL");
            intent.getStringExtra("requestURL");
            navLevel = intent.getIntExtra("intentLevel", 1);
            backGroupBase = getIntent().getStringExtra("backGroup");
            if (backGroupBase == null) backGroupBase = "";
            backGroupBase = "," + "Login|1|bbappsa/?login=|.|ic_1_01.png|res/st_bulletin_cpg.png";
        } catch (Exception e3) {}
        
        setContentView(R.layout.loginform);
        
        CookieSyncManager.createInstance(this);
        setupDrawer(savedInstanceState);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        hea = "Login|1|bbappsa/?cpgcom=|.|ic_1_04.png|res/st_komunitas_cpg.png";
        mes = commonHelper.splitString(hea, "|");
        pmenu = "Profil Saya|7|bbappsa/?viewprofile=|.";
        commonHelper.splitString(pmenu, "|");
        LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
        LayoutInflater fa3 = LayoutInflater.from(getApplicationContext());
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
        LayoutInflater factory2 = LayoutInflater.from(getApplicationContext());
        hea = "";
        String headerText = "";

        final String[] missings = commonHelper.splitString(backGroupBase, ",");
        int a = 0;
        while (a < missings.length)
        {
            // the last breadcrumb entry stays in mes and fills the title row below
            mes = commonHelper.splitString(missings[a], "|");
            View view3 = fa3.inflate(R.layout.headerbutton2, null);
            headerText += (a<(missings.length - 1) ? mes[0] + " > " : "<b>" + mes[0] + "</b>");
            TextView textHomeHere = (TextView) view3.findViewById(R.id.textHome);
            textHomeHere.setOnClickListener(new View.OnClickListener()
            
            {
                @Override
                public void onClick(View p1)
                {
                    
                    commonHelper.openCacheDatabase(getApplicationContext());
                    commonHelper.saveCache("finishUntilLevel", "1", "0");
                    commonHelper.closeCacheDatabase();
                    LoginForm.this.onResume();
                }
            });
            textHomeHere.setTextColor(Color.parseColor("#166665"));

            TextView textHereH = (TextView) view3.findViewById(R.id.textviewH);
            textHereH.setText(mes[0]);
            final int position = a;
            textHereH.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View p1)
                {
                    commonHelper.openCacheDatabase(getApplicationContext());
                    commonHelper.saveCache("finishUntilLevel", String.valueOf(navLevel-((missings.length-1) - position)), "0");
                    commonHelper.closeCacheDatabase();
                    LoginForm.this.onResume();
                }
            });
            textHereH.setTextColor(Color.parseColor("#166665"));
            if ( a > (missings.length - 1) )
                ((ImageView)view3.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
            if ( a > 0 ) textHomeHere.setVisibility(View.GONE);
            headerLayout.addView(view3);
            if ( a == (missings.length-1) )
            {
                Space view4 = new Space(getApplicationContext());
                view4.setLayoutParams(new ActionBar.LayoutParams(commonHelper.dpToPx(getApplicationContext(), 10), ActionBar.LayoutParams.WRAP_CONTENT));
                headerLayout.addView(view4);
            }
            a ++;
        }
        
        final HorizontalScrollView headerScrollView = (HorizontalScrollView) findViewById(R.id.scrollHeader);
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    headerScrollView.smoothScrollTo(headerScrollView.getRight(), 0);
                }
            }, 500);

        hea = "<small>Kategori Produk :</small>";
        LinearLayout chman = (LinearLayout) findViewById(R.id.customButton00);
        ((TextView)findViewById(R.id.TextView01)).setText(mes[0]);
        if ( mes[1].equalsIgnoreCase("1") )
        {
            ImageView imgAinpix = (ImageView) findViewById(R.id.imageView2hme);
            String rwas = mes[4];
            rwas = commonHelper.splitString(rwas, ".")[0];
            int resou = getResources().getIdentifier(rwas, "drawable", getPackageName());
            Drawable wem = getResources().getDrawable(resou);
            imgAinpix.setImageDrawable(wem);

            ImageView bcg = (ImageView) findViewById(R.id.imageViewindihme);
            bcg.setVisibility(ImageView.VISIBLE);
            LinearLayout.LayoutParams parmedu = (LinearLayout.LayoutParams) bcg.getLayoutParams();
            bcg.setLayoutParams(parmedu);

            LinearLayout.LayoutParams toppers = (LinearLayout.LayoutParams) imgAinpix.getLayoutParams();
            imgAinpix.setLayoutParams(toppers);
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            toppers.setMargins((int) (1 * scale), 0, (int) (5 * scale), 0);
        }

        chman.setTag(mes);
        chman.setOnClickListener((View.OnClickListener) this);
        UserText = (EditText) findViewById(R.id.UserText);
        PassText = (EditText) findViewById(R.id.PassText);
        submitButton = (ImageView) findViewById(R.id.submitForm);

        // Create account button click listener
        createAccountButton = (ImageView) findViewById(R.id.btncreacc);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserRegister.class);
                       intent.putExtra("overrideURL", commonHelper.cpgUrl+"?insertprof=");
                       intent.putExtra("requestURL", commonHelper.cpgUrl+"?insertprof=");
                       intent.putExtra("intentLevel", navLevel + 1);
                       intent.putExtra("backGroup", backGroupBase);
                       startActivityForResult(intent, 102);
                   }
               });

        forgotPasswordButton = (ImageView) findViewById(R.id.btnforgotpassw);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       Intent intent = new Intent(getBaseContext().getApplicationContext(), ForgotPassword.class);
                       intent.putExtra("overrideURL", commonHelper.cpgUrl+"?forgtpassw=");
                       intent.putExtra("requestURL", commonHelper.cpgUrl+"?forgtpassw=");
                       intent.putExtra("intentLevel", navLevel + 1);
                       intent.putExtra("backGroup", backGroupBase);
                       startActivityForResult(intent, 102);
                   }
               });

        upld = (FrameLayout) findViewById(R.id.indi_upload);
        upld.setVisibility(View.GONE);
        upld.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p1)
            {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener()
        
        {
            
            @Override
            public void onClick(View p1)
            {
                Boolean errorInput = false;
                String errorAlert = "";
                if ( PassText.getText().toString().trim().equals("") )
                {
                    errorInput = true;
                    errorAlert = "Maaf, Silakan lengkapi Password Anda terlebih dahulu";
                }
                if ( UserText.getText().toString().trim().equals("") )
                {
                    errorInput = true;
                    errorAlert = "Maaf, Silakan lengkapi Username Anda terlebih dahulu";
                }
                if ( errorInput )
                {
                    AlertDialog.Builder failedDialog = new AlertDialog.Builder(LoginForm.this)
                        .setTitle(R.string.app_name)
                        .setMessage(errorAlert.trim())
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {                            
                            }
                        })
                        .setCancelable(false);
                    Dialog dlg = failedDialog.create();
                    dlg.show();
                } else {
                    uploadPhoto();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            if ( uploading )
            {
                dispatcher = null;
                finish();
                return true;
            }
            finish();
            return true;
        }
        
        return false;
    }

    @Override
    protected void onPause() {
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }

    @Override
    protected void onResume() {
        CookieSyncManager.getInstance().startSync();
        drawerAdapter.notifyDataSetChanged();
        super.onResume();
    }

    private class wvClient extends WebViewClient{
        LoginForm act;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            act.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
            return true;
        }
    }

    ExifInterface exifInterface;

    public String getExifOrientation(String filepath) {
        String orientation = "0";
        try {
            exifInterface = new ExifInterface(filepath);
            String value = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (value != null) orientation = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orientation;
    }
}
