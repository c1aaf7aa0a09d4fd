/*
 * Shows one level of a product category browser. onCreate reads a request URL, a navigation level
 * and a breadcrumb chain from the launching intent, builds the breadcrumb header and an optional
 * banner from that chain, and then sends the request through URLHTTPDispatcher. The reply comes
 * back in HTTPRequestCallback, which decodes the Base64 payload, splits it into item records and
 * inflates one clickable row per item; each row opens ProductList one level deeper with the
 * breadcrumb extended. Breadcrumb taps don't start activities; they write finishUntilLevel to the
 * cache database and call onResume. A logout reply clears the cached account fields instead, and
 * onActivityResult turns a picked photo into a rotated, scaled JPEG in the cache directory.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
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
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ProductSubCategory extends ActivityTemplate implements OnClickListener {

      /**
       * Shared helper that this screen uses to split strings on the {...} separators, to read and
       * write the cache database, and to get the base URLs.
       */
      private CommonLibrary common = new CommonLibrary();
      private URLHTTPDispatcher httpDispatcher;
      private CookieManager cookieManager;

      /**
       * Holds the fields of one breadcrumb entry, split on {|||}. onCreate reassigns it on each
       * loop pass, so after the loop it holds the fields of the last entry, which is the current
       * level, and the home-icon check reads those.
       */
      String[] itemFields;
      FrameLayout uploadIndicator;
      ImageView photoImage;
      ExifInterface exifInterface;
      String requestUrl;

      /**
       * Starts as a placeholder. onActivityResult replaces it first with the source path of the
       * picked image and then, once the JPEG is written, with the path of the re-encoded copy in
       * the cache directory.
       */
      String photoPath = "unknown";
      /**
       * EXIF orientation tag kept as text; it is "0" when the tag is missing or the file can't be
       * read, and it goes through Integer.parseInt before the rotation switch.
       */
      String orientation = "0";
      boolean loading = false;

      /**
       * The URL picks the branch: a URL containing "?logout=" is handled as a logout reply, and
       * any other URL as an item list. For a text type the content is Base64-decoded and split on
       * {;;;} into a header part [0] and an item part [1]. The item part is split on {,,,} into
       * records, and each record is split on {|||} into fields: [0] label, [1] URL for
       * ProductList, [2] banner image path. A non-text type containing _ERROR_ returns before the
       * loading indicator is hidden. Any other non-text type produces zero rows.
       */
      @Override
      public void HTTPRequestCallback(String content, String type, String url) {
            boolean logoutoutlink = false;
            String[] listOfItems;

            if(url.contains("?logout=")==true){
                  logoutoutlink = true;
            }

            loading=false;
            if(logoutoutlink==false){
                  new ArrayList<String>();
                  if(type.contains("text")){
                        String mainReturnString = new String(Base64.decode(content, Base64.DEFAULT));
                        String[] arrayOfStringS = common.splitString(mainReturnString, "{;;;}");
                        // The decoded payload must contain the {;;;} separator, because part [1]
                        // is read without a length check.
                        listOfItems = common.splitString(arrayOfStringS[1], "{,,,}");

                        String[] headerOfitems = common.splitString(arrayOfStringS[0], "{|||}");
                        headerOfitems[0].toString();
                        headerOfitems[1].toString();
                        headerOfitems[2].toString();
                  }
                  else{
                        if(type.contains("_ERROR_")){
                              return;
                        }
                        listOfItems = new String[0];
                  }

                  LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                  LinearLayout insertPoint = (LinearLayout) findViewById(R.id.scrollLayout);
                  // Rows are appended after whatever scrollLayout already holds, so they come
                  // after the banner that onCreate may have added.
                  for (int j=0;j<listOfItems.length;j++){
                        final String[] itemFlds = common.splitString(listOfItems[j], "{|||}");
                        View allButton = inflater.inflate(R.layout.custombutton07, null);
                        LinearLayout custombutton00 = (LinearLayout) allButton.findViewById(R.id.customButton00);
                        custombutton00.setTag(itemFlds);
                        BannerImage bgImg = (BannerImage) allButton.findViewById(R.id.BannerImage1);
                        // Derives a bundled fallback drawable from the image path. For example,
                        // "img/banners/music.png" split on "." gives "img/banners/music", and the
                        // last "/" segment "music" is looked up as a drawable id. getIdentifier
                        // gives 0 when no drawable has that name.
                        String[] bgURL = common.splitString(itemFlds[2].toString(), ".");
                        String[] bgURLFileName = common.splitString(bgURL[0], "/");
                        bgImg.loadImage(itemFlds[2].toString(),false, getResources().getIdentifier(bgURLFileName[bgURLFileName.length-1],"drawable", getPackageName()));
                        final String urlToLoad = itemFlds[1].toString();
                        // The whole raw record is kept so that the next screen's breadcrumb is
                        // this screen's chain with this item appended after {,,,}. For example,
                        // "A{|||}..." becomes "A{|||}...{,,,}B{|||}...".
                        final String bGroup = listOfItems[j];
                        bgImg.setOnClickListener(new OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                    Intent myIntent = new Intent(getApplicationContext(), ProductList.class);
                                    myIntent.putExtra("intentLevel", navLevel+1);
                                    myIntent.putExtra("requestURL", urlToLoad);
                                    myIntent.putExtra("backGroup", backGroupBase+"{,,,}"+bGroup);
                                    startActivity(myIntent);
                              }
                        });
                        TextView textView01 = (TextView) allButton.findViewById(R.id.TextView01);
                        // Semicolons in the label are shown as commas.
                        textView01.setText(itemFlds[0].toString().replace(";", ","));
                        // The row and its banner start the same intent, so tapping either one
                        // opens the same next level.
                        custombutton00.setOnClickListener(new OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                    Intent myIntent = new Intent(getApplicationContext(), ProductList.class);
                                    myIntent.putExtra("intentLevel", navLevel+1);
                                    myIntent.putExtra("requestURL", urlToLoad);
                                    myIntent.putExtra("backGroup", backGroupBase+"{,,,}"+bGroup);
                                    startActivity(myIntent);
                              }
                        });

                        insertPoint.addView(allButton);
                  }

                  // Hidden only after every row has been added.
                  uploadIndicator.setVisibility(View.GONE);

            }
            else{
                  // Logout branch: overwrites each cached account field with an empty string
                  // before the navigation level is reset.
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
                  // The database is reopened for a second write that sets finishUntilLevel to "1".
                  // The onResume call that follows then runs the resume handling, including the
                  // superclass's, against the updated cache.
                  common.openCacheDatabase(getApplicationContext());
                  common.saveCache("finishUntilLevel", "1", "0");
                  common.closeCacheDatabase();

                  onResume();

                  drawerAdapter.notifyDataSetChanged();

                  new String(Base64.decode(content, Base64.DEFAULT));

                  // The dialog can't be dismissed without pressing OK, and OK runs onResume once
                  // more.
                  new AlertDialog.Builder(this)
                          .setTitle(R.string.app_name)
                          .setMessage("Berhasil Logout")
                          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                      onResume();
                                }
                          })

                          .setCancelable(false)
                          .create()
                          .show();


                  uploadIndicator.setVisibility(View.GONE);
            }
      }

      /**
       * Sends every URL that a WebView tries to load to an ACTION_VIEW intent and returns true, so
       * the WebView itself doesn't load it. It calls startActivity on its activity field, so that
       * field has to be assigned before a WebView uses this client.
       */
      private class wvClient extends WebViewClient {
            ProductSubCategory activity;
            public boolean shouldOverrideUrlLoading(WebView mWebView, String mUrl) {
                  activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(mUrl)));
                  return true;
            }
      }
      /**
       * Only request code 1 with RESULT_OK and non-null data yields a URI; every other result does
       * nothing. A content URI is resolved to a file path through the MediaStore DATA column, and
       * a file URI through its scheme-specific part. Any other scheme leaves photoPath unchanged.
       */
      protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
            Uri selectedImage = null;

            if(requestCode == 1) {
                  if (imageReturnedIntent != null && resultCode == RESULT_OK) {
                        selectedImage = imageReturnedIntent.getData();
                  }

            }

            if(selectedImage != null){

                  if (selectedImage.getScheme().toString().compareTo("content")==0){
                        Cursor cursor =getContentResolver().query(selectedImage, new String[] {android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
                        // If the query returns no row, photoPath keeps its previous value.
                        if (cursor.moveToFirst())
                        {
                              photoPath = cursor.getString(0);
                        }
                        cursor.close();

                  }
                  else if(selectedImage.getScheme().compareTo("file")==0){
                        photoPath = selectedImage.getEncodedSchemeSpecificPart();
                  }

                  orientation = readExifOrientation(photoPath);

                  // Rotation is applied with a Matrix because decodeFile ignores EXIF. Rotating by
                  // -90 equals 270 degrees clockwise. Other tag values, including "0", leave the
                  // identity matrix.
                  Matrix matrix = new Matrix();
                  switch (Integer.parseInt(orientation)) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                              // Handle 90
                              matrix.postRotate(90);
                              break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                              // Handle 180
                              matrix.postRotate(180);
                              break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                              // Handle 270
                              matrix.postRotate(-90);
                              break;
                  }

                  // Scales to a width of 1024 and keeps the aspect ratio. For example, a 3000x2000
                  // photo gives a factor of 1024/3000 ≈ 0.3413 and a height of 682.67, which is
                  // truncated to 682. Scaling runs before rotation, so a ROTATE_90 photo ends up
                  // 682x1024.
                  Bitmap bmpChosenPhoto = BitmapFactory.decodeFile(photoPath);
                  double bmWid = bmpChosenPhoto.getWidth(); bmWid = 1024/bmWid;
                  double bmHei = bmpChosenPhoto.getHeight(); bmHei  = bmWid * bmHei;
                  bmpChosenPhoto = Bitmap.createScaledBitmap(bmpChosenPhoto, 1024, (int) bmHei, true);

                  Bitmap finalPhotoBMP = Bitmap.createBitmap(bmpChosenPhoto, 0, 0, bmpChosenPhoto.getWidth(), bmpChosenPhoto.getHeight(), matrix, true);
                  new File(photoPath).length();
                  try {
                        // The file name is the current time in hex. JPEG quality is 80. photoPath
                        // only moves to the new file once compress has returned, so a failure to
                        // open the stream leaves the source path in place.
                        File file= new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                        OutputStream outStream = new FileOutputStream(file);
                        finalPhotoBMP.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                        photoPath = file.getAbsolutePath();
                        outStream.flush();
                        outStream.close();
                  } catch (Exception e) {
                        e.printStackTrace();
                  }

                  // The preview shows the in-memory bitmap whether or not saving succeeded.
                  photoImage.setImageBitmap(finalPhotoBMP);
            }

      }

      /**
       * Registered on the header button customButton00 and closes this screen; a failure only
       * shows a toast.
       */
      @Override
      public void onClick(View btn) {
            try {
                  this.finish();
            } catch (Exception e) {
                  Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
      }

      @Override
      public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            drawerToggle.g(newConfig);
      }
      /**
       * The breadcrumb chain from the launching intent: entries are separated by {,,,}, and each
       * entry's fields are separated by {|||}.
       */
      String currentBackGroup = "";
      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            try {
                  String fullURL = common.cpgUrl+"bbsearchlist.cfm?groupsearch=|url_callback";
                  common.splitString(fullURL, "|");
                  common.splitString(fullURL, "|");

                  Intent getInit = getIntent();
                  getInit.getStringExtra("overrideURL");
                  requestUrl = getInit.getStringExtra("requestURL");
                  // Defaults to level 1 when the extra is absent. The breadcrumb handlers subtract
                  // from this value to compute the level to return to.
                  navLevel = getInit.getIntExtra("intentLevel", 1);
                  backGroupBase = getIntent().getStringExtra("backGroup");

                  // A missing chain becomes an empty string, so the splitting below always
                  // receives a string.
                  if(backGroupBase==null){
                        backGroupBase = "";
                  }

            } catch (Exception e) {
            }

            setContentView(R.layout.product_category_2);

            CookieSyncManager.createInstance(this);

            // Must run before drawerAdapter is used in onResume.
            setupDrawer(savedInstanceState);

            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            currentBackGroup = backGroupBase;

            itemFields = common.splitString(currentBackGroup, "{|||}");

            LinearLayout layoutHeader = (LinearLayout) findViewById(R.id.layoutHeader);
            LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // set header layout
            String txtNav = "";
            LinearLayout customButton00 = (LinearLayout) findViewById(R.id.customButton00);
            TextView textView01 = (TextView) findViewById(R.id.TextView01);
            // After the split on {|||} alone, field [0] is the label of the first breadcrumb
            // entry.
            textView01.setText(Html.fromHtml("<small>Kategori Produk</small><br><b>"+itemFields[0].toString()+"</b>"));

            String[] headerList = common.splitString(backGroupBase, "{,,,}");

            // Builds one header item per breadcrumb entry. txtNav joins the labels with " > " and
            // puts the last one in bold. For example, entries A, B, C give "A > B > <b>C</b>".
            for(int k=0;k<headerList.length;k++){
                  final int currentLevelPosition = k;
                  itemFields = common.splitString(headerList[k], "{|||}");
                  View vItem = inflater.inflate(R.layout.headerbutton2, null);
                  txtNav += (k<headerList.length-1) ? itemFields[0] + " > " : "<b>" + itemFields[0] + "</b>";

                  TextView textHome = (TextView) vItem.findViewById(R.id.textHome);
                  // The home label asks to go back to level 1.
                  textHome.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              common.openCacheDatabase(getApplicationContext());
                              common.saveCache("finishUntilLevel", "1", "0");
                              common.closeCacheDatabase();
                              onResume();
                        }
                  });
                  textHome.setTextColor(Color.parseColor("#166665"));

                  TextView textviewH = (TextView) vItem.findViewById(R.id.textviewH);
                  textviewH.setText(itemFields[0]);
                  // Asks to go back to this entry's level. For example, with navLevel 4 and three
                  // entries, tapping k=0 writes 4-(2-0)=2 and tapping k=2 writes 4, the current
                  // level.
                  textviewH.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              common.openCacheDatabase(getApplicationContext());
                              common.saveCache("finishUntilLevel",
                                      String.valueOf(navLevel - ((headerList.length-1) - currentLevelPosition)),
                                      "0");
                              common.closeCacheDatabase();
                              onResume();
                        }
                  });
                  textviewH.setTextColor(Color.parseColor("#166665"));

                  if(k==headerList.length){
                        ImageView triangleIndi = (ImageView) vItem.findViewById(R.id.triangleIndi);
                        triangleIndi.setVisibility(View.INVISIBLE);
                  }

                  // Only the first header item keeps its home label.
                  if(k>0){
                        textHome.setVisibility(View.GONE);
                  }

                  layoutHeader.addView(vItem);

                  // Adds a 10 dp gap after the last item, so the end of the header isn't flush
                  // against the scroll edge.
                  if(k == headerList.length-1){
                        Space space = new Space(getApplicationContext());
                        space.setLayoutParams(new RelativeLayout.LayoutParams(common.dpToPx(getApplicationContext(), 10), RelativeLayout.LayoutParams.WRAP_CONTENT));
                        layoutHeader.addView(space);
                  }

                  // The second breadcrumb entry's image field [2] becomes a banner at the top of
                  // the list. It uses the same drawable-name fallback as the rows, and tapping it
                  // asks to go back one level.
                  if (k==1) {
                        String[] bgURL = common.splitString(itemFields[2].toString(), ".");
                        String[] bgURLFileName = common.splitString(bgURL[0], "/");
                        BannerViewImage bgImg = new BannerViewImage(getApplicationContext(), itemFields[2].toString(), getResources().getIdentifier(bgURLFileName[bgURLFileName.length-1],"drawable", getPackageName()));
                        scrollLayout.addView(bgImg);
                        bgImg.setOnClickListener(new OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                    common.openCacheDatabase(getApplicationContext());
                                    common.saveCache("finishUntilLevel", String.valueOf(navLevel-1), "0");
                                    common.closeCacheDatabase();
                                    onResume();
                              }
                        });
                  }

            }

            // Scrolls after a 500 ms delay instead of immediately, which gives the header items
            // added above time to be laid out, so that the rightmost, current entry is shown.
            final HorizontalScrollView scrollHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                        scrollHeader.smoothScrollTo(scrollHeader.getRight(), 0);
                  }
            }, 500);

            // Reads the last entry's fields. When field [1] is "1", field [4] names a drawable,
            // with its extension removed, that becomes the home icon, and the indicator image is
            // shown.
            if(itemFields[1].equalsIgnoreCase("1")){
                  ImageView imageView2hme = (ImageView) findViewById(R.id.imageView2hme);
                  String[] filenameX = common.splitString(itemFields[4], ".");
                  int id = getResources().getIdentifier(filenameX[0], "drawable", getPackageName());
                  imageView2hme.setImageDrawable(getResources().getDrawable(id));

                  ImageView imageViewindihme = (ImageView) findViewById(R.id.imageViewindihme);
                  imageViewindihme.setVisibility(View.VISIBLE);
                  LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViewindihme.getLayoutParams();
                  imageViewindihme.setLayoutParams(params);
                  LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView2hme.getLayoutParams();
                  imageView2hme.setLayoutParams(lp);
                  // setMargins changes the params object that is already attached, with 1 dp on
                  // the left and 5 dp on the right. For example, at density 2.0 this gives 2 px
                  // and 10 px.
                  float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                  int left = (int)(1 * scale);
                  int right = (int)(5 * scale);
                  lp.setMargins(left, 0, right, 0);
            }

            customButton00.setTag(currentBackGroup);
            customButton00.setOnClickListener(this);
            customButton00.setPadding(0, common.dpToPx(getApplicationContext(), 10), 0, 0);

            // The empty click listener makes the indicator consume taps, so the views beneath it
            // don't receive them while it is visible.
            uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
            uploadIndicator.setVisibility(View.GONE);
            uploadIndicator.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                  }
            });


            // connect and load
            httpDispatcher = new URLHTTPDispatcher();
            // A URL that already contains the app URL is sent as it is; any other value is treated
            // as a path relative to cpgUrl.
            if(requestUrl.contains(common.appUrl)){
                  httpDispatcher.sendRequest(ProductSubCategory.this, getApplicationContext(), requestUrl, false);
            }
            else{
                  httpDispatcher.sendRequest(ProductSubCategory.this, getApplicationContext(), common.cpgUrl+requestUrl, false);
            }


      }

      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                  finish();
                  return true;
            } else {
                  return false;
            }
      }

      @Override
      protected void onPause() {
            // Stopped here and restarted in onResume, so cookie syncing only runs while the screen
            // is in the foreground.
            CookieSyncManager.getInstance().stopSync();
            super.onPause();
      }

      @Override
      protected void onResume() {
            CookieSyncManager.getInstance().startSync();
            // onResume is also called directly by the breadcrumb and logout handlers, so the
            // drawer refreshes after each cache write.
            drawerAdapter.notifyDataSetChanged();
            super.onResume();
      }

      /**
       * Returns "0" when the file cannot be read or has no orientation tag. Otherwise it returns
       * the orientation tag as stored.
       */
      public String readExifOrientation(String filepath) {
            String returnOrientation = "0";

            try {
                  // Keeps the ExifInterface in a field as a side effect. The tag comes back as
                  // stored text; for example, ORIENTATION_ROTATE_90 is returned as "6".
                  exifInterface = new ExifInterface(filepath);
                  returnOrientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                  if (returnOrientation == null) {
                        returnOrientation = "0";
                  }
            } catch (IOException e) {
                  e.printStackTrace();
            }

            return returnOrientation;
      }

}
