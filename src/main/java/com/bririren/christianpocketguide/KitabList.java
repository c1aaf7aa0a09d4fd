/*
 * Runs an Android screen that lists Bible content from a server URL in a GridViewKitab, and
 * switches to a one-column chapter reader when the URL carries "detKitab=". onCreate reads the
 * intent extras and builds a breadcrumb header from the backGroup string. It then wires the reader
 * or listing controls and starts the grid load. State moves between this screen, the screens it
 * opens and its own later calls through key/value pairs in the CommonLibrary cache database, such
 * as "flgcheckerresume", "finishUntilLevel", "Kitabfontsize", "versez" and "smoothscroll".
 * onResume depends on onCreate having assigned verseGrid, and it rebuilds the reader from
 * currentUrl whenever "flgcheckerresume" is "1". Context menu actions and the search screen return
 * through request code 1010, which redraws the grid, while request codes 1 to 3 load a chosen
 * picture into photoImage and pathText.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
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
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.bririren.christianpocketguide.GridViewKitab.OnGridViewItemRemovedEventListener;
import com.bririren.christianpocketguide.GridViewKitab.OnGridViewURLLoadedEventListener;
import com.bririren.christianpocketguide.GridViewKitab.OnGridViewURLLoadingEventListener;
import com.bririren.christianpocketguide.InetTrigger.OnURLLoadedEventListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Clicks on views registered with this activity itself go to onClick below. loginFlag, navLevel,
 * backGroupBase, drawerToggle, drawerAdapter and setupDrawer come from ActivityTemplate.
 */
public class KitabList extends ActivityTemplate implements OnClickListener {
	/**
	 * Obtained in onCreate and set to accept cookies.
	 */
	private CookieManager cookieManager;
	/**
	 * Reassigned on every breadcrumb loop pass, so after onCreate it holds the '|' fields of the
	 * last entry.
	 */
	String[] headerParts;
	LinearLayout changePasalLayout;
	/**
	 * Assigned in onCreate from gvItemListProf2. onResume and applyFontSize dereference it, so
	 * they rely on onCreate getting that far.
	 */
	private GridViewKitab verseGrid;	
	private CommonLibrary library = new CommonLibrary();
	ImageView photoImage;
	TextView pathText;
	/**
	 * Request code 2 reads the captured picture from this URI, and does nothing when it is null.
	 */
	Uri pendingImageUri;
	ExifInterface exifInterface;
	/**
	 * Holds the source file path after a pick, then the path of the scaled, rotated JPEG copy
	 * written to the cache directory.
	 */
	String imagePath = "unknown";
	/**
	 * EXIF orientation as text, "0" when the tag is missing or unreadable.
	 */
	String exifOrientation = "0";
	FrameLayout loadingLayout;
	LinearLayout shortcutLayout;
	LinearLayout shortcutMainLayout;
	ImageView highlightButton;
	ImageView notesButton;
	ImageView chapterBeforeButton;
	ImageView chapterAfterButton;
	ImageView searchButton;
	TextView kitabText;
	TextView chapterText;
	boolean exitRequested = false;
	/**
	 * Set from the "overrideURL" extra. The chapter buttons overwrite it together with currentUrl.
	 */
	String overrideUrl = "";
	/**
	 * The URL the grid shows. setupReaderView parses it, so navigation must update it before
	 * calling onResume.
	 */
	String currentUrl = "";
	/**
	 * Taken from the "requestURL3" extra and only used to mark a "read" cache key.
	 */
	String requestUrl = "";
	/**
	 * Row layout handed to loadKitab: item_kitab_1x in chapter mode, item_kitab_5x otherwise.
	 */
	int itemLayoutRes = R.layout.item_kitab_5x;

	/**
	 * onCreate uses 60 in listing mode, setupReaderView uses 15dp in pixels, and chapter mode uses
	 * MATCH_PARENT.
	 */
	int itemWidth = 60;

	String headerHtml = "";
	String profileEntry = "";

	/**
	 * Chapter numbers come from the URL. For current 3 and max 50, prev is 2 and next is 4. The
	 * buttons only load prev when it is at least 1 and next when it is at most maxChapter.
	 */
	int maxChapter = 0;
	int currentChapter = 0;
	int prevChapter = 0;
	int nextChapter = 0;
	/**
	 * Read from the "bookz" cache key in both onCreate and setupReaderView.
	 */
	String bookName = "";
	/**
	 * onCreate shows this in chapterText. setupReaderView replaces it with the "txtfromfavorite"
	 * cache value when "flgfromfavorite" is "1".
	 */
	String chapterLabel = "";
	/**
	 * setupReaderView uses this, not chapterLabel, for both the breadcrumb text and chapterText.
	 */
	String chapterTitle = "";
	/**
	 * Starts at 16. onCreate overwrites it with the saved "Kitabfontsize", and each button press
	 * moves it by exactly 1 with no lower or upper bound.
	 */
	private int fontSize = 16;

	/**
	 * Resizes only the rows the grid currently has as children. Each row must be a LinearLayout
	 * whose child 0 is a LinearLayout whose child 1 is a LinearLayout holding the two text views,
	 * otherwise a cast fails. The size is passed on to verseGrid.textSize even when no row
	 * matched.
	 */
	private void applyFontSize(int fs) {
		GridViewKitab gridView1 = (GridViewKitab) this
				.findViewById(R.id.gvItemListProf2);
		for (int i = 0; i < gridView1.getChildCount(); i++) {
			LinearLayout linearLayout1 = (LinearLayout) gridView1
					.getChildAt(i);
			for (int j = 0; j < linearLayout1.getChildCount(); j++) {
				if (j == 0) {
					LinearLayout linearLayout2 = (LinearLayout) linearLayout1
							.getChildAt(j);								
					for (int k = 0; k < linearLayout2.getChildCount(); k++) {
						if (k == 1) {
							LinearLayout linearLayout3 = (LinearLayout) linearLayout2
									.getChildAt(k);								
							// Fires once, when the innermost layout has at least two children. Its
							// children 0 and 1 are both resized.
							for (int l = 0; l < linearLayout3.getChildCount(); l++) {
								if (l == 1) {
									TextView tV = (TextView) linearLayout3
											.getChildAt(0);
									TextView tV1 = (TextView) linearLayout3
											.getChildAt(1);

									// The size is saved inside the match, so with no visible rows
									// "Kitabfontsize" keeps its old value. With several rows the
									// same value is written once per row.
									library.openCacheDatabase(getApplicationContext());
									tV.setTextSize(fs);
									tV1.setTextSize(fs);
									library.saveCache("Kitabfontsize", String.valueOf(fs) , "0"); 
									library.closeCacheDatabase();		

								}
							}
						}
					}

				}
			}

		}

		verseGrid.textSize = fs;
	}

	/**
	 * For example, 16 becomes 15, and the new value is applied and saved at once.
	 */
	private void decreaseFontSize() {
		fontSize--;
		applyFontSize(fontSize);
	}

	private void increaseFontSize() {
		fontSize++;
		applyFontSize(fontSize);
	}

	/**
	 * Jumps the chapter grid to the verse stored under "versez", half a second after resume so the
	 * rows have time to load.
	 */
	public void scrollToSelectedVerse() {
		library.openCacheDatabase(getApplicationContext());
		String smoothscroll = library.getCacheValue("smoothscroll").value;
		// The flag is reset to "1" before it is tested, so a value other than "1" suppresses only
		// this one call.
		library.saveCache("smoothscroll", "1", "0");
		library.closeCacheDatabase();

		if ((!currentUrl.contains("detKitab=") || !smoothscroll.equals("1"))) {
			return;
		}

		// Handler() binds to the calling thread's looper. onResume calls this on the main thread,
		// so the runnable runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Replaces any earlier scroll listener on the grid with one that ignores scroll
				// events.
				verseGrid.setOnScrollListener(new OnScrollListener() {


					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}	    

				});

				library.openCacheDatabase(getApplicationContext());
				// "versez" must be numeric. Any other text throws NumberFormatException inside the
				// runnable, where nothing catches it.
				int selectedverse = Integer.parseInt(library.getCacheValue("versez").value);
				// Reset to verse 1, so the jump to a stored verse happens once.
				library.saveCache("versez", "1", "0");
				library.closeCacheDatabase();

				// Verse numbers start at 1 and grid positions at 0, so verse 5 selects position 4.
				verseGrid.setSelection(selectedverse-1);

			}

		}, 500);        
	}

	/**
	 * Empty. This screen does nothing with the callback's result.
	 */
	@Override
	public void HTTPRequestCallback(final String urlresult, final String downloadnewfile, final String downloadnewfilename) {

	}		

	/**
	 * Rebuilds chapter-mode state and listeners from currentUrl. onResume calls it when
	 * "flgcheckerresume" is "1", which the chapter buttons set after switching chapter.
	 */
	public void setupReaderView(){

		// URL parts: detKitab, bookidz, testamentzz, chapterz, maxchap, minchap, selverse
		if (currentUrl.contains("detKitab=")) {
			itemLayoutRes = R.layout.item_kitab_1x;
			itemWidth = LinearLayout.LayoutParams.MATCH_PARENT;

			changePasalLayout = (LinearLayout) this.findViewById(R.id.llchangePasal);
			changePasalLayout.setVisibility(View.VISIBLE);


			highlightButton = (ImageView) this.findViewById(R.id.imageButtonhighlight);
			chapterBeforeButton = (ImageView) this.findViewById(R.id.imagechapterbefore);
			chapterAfterButton = (ImageView) this.findViewById(R.id.imagechapterafter);


			// Indexes 0 to 6 are read below, so the URL needs at least seven '&' pieces. Fewer
			// throw, and neither this method nor onResume catches it.
			String[] urlParts = library.splitString(currentUrl, "&");

			// The rebuilt URLs reuse element 0 of these splits, while the chapter number comes
			// from element 1 of the detKitab split.
			String[] minchaparr = library.splitString(urlParts[5], "minchap=");	 		
			String[] maxchaparr = library.splitString(urlParts[4], "maxchap=");
			String[] selverseparr = library.splitString(urlParts[6], "selverse=");


			String[] detKitabArr = library.splitString(urlParts[0], "detKitab=");	 		
			String[] bookidzArr = library.splitString(urlParts[1], "bookidz=");
			String[] testamentzzArr = library.splitString(urlParts[2], "testamentzz=");
			String[] chapterzArr = library.splitString(urlParts[3], "chapterz=");

			library.openCacheDatabase(getApplicationContext());
			String testamentzzName = library.getCacheValue("testamentz").value.trim();
			this.bookName = library.getCacheValue("bookz").value.trim();
			String bookidz = library.getCacheValue("bookidz").value.trim();
			String bookzShortName = library.getCacheValue("bookzShortz").value.trim();
			this.chapterLabel = detKitabArr[1].toString().trim();
			this.chapterTitle = detKitabArr[1].toString().trim();
			// Stored under "chapterz", the key onCreate reads when it builds the
			// highlighted-verses request.
			library.saveCache("chapterz", detKitabArr[1].toString().trim(), "0");
			String versezz = library.getCacheValue("versez").value.trim();	    		

			String flgfromfavorite = library.getCacheValue("flgfromfavorite").value.trim();
			if(flgfromfavorite.equals("1")) {
				this.chapterLabel = library.getCacheValue("txtfromfavorite").value.trim();
			}
			// Cleared right after use, so the favorite label applies only to the next setup after
			// the flag was set.
			library.saveCache("flgfromfavorite", "0", "0");

			library.closeCacheDatabase();


			// update the last breadcrumb entry with book and chapter
			LinearLayout headerContainer1 = (LinearLayout) this.findViewById(R.id.layoutHeader);
			// Acts only when k reaches the last child and then takes child k-1. onCreate appends a
			// Space after the last breadcrumb button, so the last button is the second-to-last
			// child. Inside it, child 0's child 2 gets the text, for example "book 3".
			for (int k = 0; k < headerContainer1.getChildCount(); k++){
				if(k == (headerContainer1.getChildCount() - 1)) {
					LinearLayout l = (LinearLayout) headerContainer1.getChildAt(k-1);
					for (int i = 0; i < l.getChildCount(); i++){
						if(i == 0) {
							LinearLayout newL = (LinearLayout) l.getChildAt(i);    					
							for (int j = 0; j < newL.getChildCount(); j++){
								if(j == 2) {
									TextView textView = (TextView) newL.getChildAt(j);
									textView.setText(bookName.trim() + " "+chapterTitle.trim());
								}    						    					
							}
						}    					

					}
				}        					

			}

			library.splitString(currentUrl, "selverse=");
			library.splitString(currentUrl, "&chapterz=");
			// A non-numeric chapter or max value throws NumberFormatException here.
			currentChapter = Integer.parseInt(detKitabArr[1].toString());
			maxChapter = Integer.parseInt(maxchaparr[0].toString());
			prevChapter = currentChapter - 1;
			nextChapter = currentChapter + 1;

			// Same book, testament, min, max and verse fields, with the chapter changed in both
			// detKitab and chapterz. From chapter 3 this gives detKitab=2&chapterz=2. It is built
			// even when prevChapter is 0, and the click guard keeps that URL from loading.
			final String prevUrl = library.cpgUrl+"bbappsa/"+"?detKitab="+
					prevChapter+"&bookidz="+
					bookidzArr[0]+"&testamentzz="+
					testamentzzArr[0]+"&chapterz="+
					prevChapter+"&maxchap="+
					maxchaparr[0]+"&minchap="+
					minchaparr[0]+"&selverse="+
					selverseparr[0];

			final String nextUrl = library.cpgUrl+"bbappsa/"+"?detKitab="+
					nextChapter+"&bookidz="+
					bookidzArr[0]+"&testamentzz="+
					testamentzzArr[0]+"&chapterz="+
					nextChapter+"&maxchap="+
					maxchaparr[0]+"&minchap="+
					minchaparr[0]+"&selverse="+
					selverseparr[0];


			// Replacing the listener on every setup keeps it tied to URLs built from the chapter
			// now shown.
			chapterBeforeButton.setOnClickListener(new OnClickListener() {		        

				@Override
				public void onClick(View v) {
					if(prevChapter>=1) {
						verseGrid.loadKitab(prevUrl, navLevel, backGroupBase, true, itemLayoutRes, itemWidth, 1);
						// currentUrl has to change before onResume, because setupReaderView parses
						// it to recompute the chapter numbers and labels.
						currentUrl = overrideUrl = prevUrl;

						library.openCacheDatabase(getApplicationContext());
						// Nothing in this activity sets the flag back to "0", so from here on each
						// onResume rebuilds the reader.
						library.saveCache("flgcheckerresume", "1", "0");
						library.closeCacheDatabase();
						onResume();
					}
				}
			});

			chapterAfterButton.setOnClickListener(new OnClickListener() {		        

				@Override
				public void onClick(View v) {

					// With maxChapter 50 and chapter 50 shown, nextChapter is 51 and the click
					// does nothing.
					if(nextChapter<=maxChapter) {

						verseGrid.loadKitab(nextUrl, navLevel, backGroupBase, true, itemLayoutRes, itemWidth, 1);
						currentUrl = overrideUrl = nextUrl;

						library.openCacheDatabase(getApplicationContext());
						library.saveCache("flgcheckerresume", "1", "0");
						library.closeCacheDatabase();
						onResume();
					}
				}
			});


			// Without a login ("loginFlag" not "1") this opens the login screen. Otherwise it
			// opens the highlighted list, with one breadcrumb entry appended to backGroup in the
			// same comma and '|' format onCreate parses.
			highlightButton.setOnClickListener(new OnClickListener() {		        

				@Override
				public void onClick(View v) {
					Intent intent = null;		        
					if(loginFlag.compareTo("1") != 0) {
						Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
						intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
						intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/"+"?login=");
						intent.putExtra("requestURL", library.cpgUrl+"bbappsa/"+"?login=");	 
						intent.putExtra("intentLevel", navLevel+1);
					}
					else {
						intent = new Intent(getBaseContext().getApplicationContext(), KitabFiturList.class);
						intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/"+"?viewfiturlist=");
						intent.putExtra("requestURL", library.cpgUrl+"bbappsa/"+"?viewfiturlist=");	 
						intent.putExtra("intentLevel", navLevel+1);
						intent.putExtra("backGroup", backGroupBase + ",View Highlighted|1|"+"./"+"?viewfiturlist="+"|.|.|res/st_renungan_harian.png");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					// Request code 102 has no branch in onActivityResult.
					startActivityForResult(intent, 102);	
				}
			});		


			chapterText = (TextView) this.findViewById(R.id.txtchapter);
			kitabText = (TextView) this.findViewById(R.id.txtkitab);
			kitabText.setText(this.bookName);
			chapterText.setText(this.chapterTitle);

			// Stores navLevel minus 3 under "finishUntilLevel" (for navLevel 5 that is 2), then
			// re-runs onResume.
			kitabText.setOnClickListener(new OnClickListener() {		        

				@Override
				public void onClick(View v) {
					library.openCacheDatabase(getApplicationContext());
					library.saveCache("finishUntilLevel", String.valueOf(navLevel - 3),
							"0");
					library.closeCacheDatabase();
					onResume();
				}
			});		        

		}
		else {
			itemLayoutRes = R.layout.item_kitab_5x;
			// The listing width here is 15dp in pixels, not the 60 that onCreate uses.
			itemWidth = library.dpToPx(getApplicationContext(), 15);
		}	


		// Any failure, such as a missing or non-numeric value or a row layout that doesn't match,
		// is swallowed and the grid keeps its size. The fontSize field is not updated here.
		try {	
			library.openCacheDatabase(getApplicationContext());
			String savedFontValue = library.getCacheValue("Kitabfontsize").value;
			library.closeCacheDatabase();
			int savedFontSize = Integer.valueOf(savedFontValue);

			applyFontSize(savedFontSize);
		} catch(Exception e) {
		} 
	}

	/**
	 * Returns the raw EXIF orientation tag. An unreadable file gives "0", since the default
	 * survives the IOException.
	 */
	public String readImageOrientation(String imagePath2) {
		String exifOrientation2 = "0";
		try {
			exifInterface = new ExifInterface(imagePath2);
			exifOrientation2 =  exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// images without an orientation tag count as not rotated
		if (exifOrientation2 == null) {
			exifOrientation2 = "0";
		}
		return exifOrientation2;
	}

	/**
	 * Codes 1, 2 and 3 load a picture into photoImage and pathText. Code 1010 comes back from
	 * FilterFormKitab.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		if (reqCode == 1) {
			Uri selectedImage = null;
			if (data != null && resCode == Activity.RESULT_OK) {
				selectedImage = data.getData();
			}

			if (null!=selectedImage)        	
			{
				// A content URI is resolved through the MediaStore DATA column and a file URI
				// gives its path. Any other scheme, or an empty cursor, leaves imagePath at its
				// previous value, which is "unknown" at first.
				if(selectedImage.getScheme().toString().compareTo("content")==0){

					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,  proj, null, null, null);
					if (cursor.moveToFirst()) {
						imagePath = cursor.getString(0);
					}
					cursor.close();
				}
				else if(selectedImage.getScheme().compareTo("file")==0){
					imagePath = selectedImage.getEncodedSchemeSpecificPart();
				}		        	

				exifOrientation = readImageOrientation(imagePath);
				Matrix matrix = new Matrix();
				// EXIF 3, 6 and 8 mean rotated 180, 90 and 270 degrees clockwise. Any other value,
				// including "0", leaves the matrix as identity.
				switch (Integer.parseInt(exifOrientation)) {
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


				// Scales to a width of 1024 and keeps the aspect ratio. A 3000x4000 image gives
				// 4000 x 1024/3000 = 1365.3, which truncates to 1365. Rotation comes after
				// scaling, so orientation 6 yields 1365x1024.
				Bitmap thumbnail = BitmapFactory.decodeFile(imagePath);
				double newHeight = (double) thumbnail.getHeight();
				double newWidth = (double) thumbnail.getWidth();
				double thumbratio = (1024.0/newWidth);
				newHeight = newHeight*thumbratio;
				int newHeight1 = (int) newHeight;
				newWidth = 1024;

				Bitmap bitmap = Bitmap.createScaledBitmap(thumbnail,(int)newWidth,(int)newHeight1 , true);
				Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				File pte =new File(imagePath);
				final long filesizeinbytes = pte.length();

				pathText.setText(imagePath);


				// Store to tmp file
				String ft = Long.toHexString(System.currentTimeMillis());
				// The name comes from the current time in hex, so each pick writes a new file
				// under the cache directory at JPEG quality 80.
				File f = new File(this.getCacheDir(), ft + ".jpg");
				OutputStream fos;
				try {
					fos = new FileOutputStream(f);
					rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);	    				
					String path = f.getAbsolutePath();
					// From here imagePath points to the scaled, rotated copy. If opening the file
					// fails, it keeps the source path.
					imagePath = path;
					fos.flush();
					fos.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// The preview shows the rotated bitmap even when saving failed.
				photoImage.setImageBitmap(rotatedBitmap);

			}	
		} 
		else if(reqCode == 2) {        	
			Bitmap bitmap = null;
			if(resCode == Activity.RESULT_OK) {
				if (null != pendingImageUri) {
					// Announces to content observers that the URI's data changed before the bitmap
					// is read back from it.
					this.getContentResolver().notifyChange(pendingImageUri, null);
					ContentResolver cr = getContentResolver();
					try {
						bitmap = MediaStore.Images.Media.getBitmap(cr, pendingImageUri);    		  	    		      		        		

						if(pendingImageUri.getScheme().toString().compareTo("content")==0)
						{
							String[] proj = { MediaStore.Images.Media.DATA };
							Cursor cursor = getContentResolver().query(pendingImageUri, proj, null, null, null);
							if (cursor.moveToFirst()) {
								imagePath = cursor.getString(0);
							}
							cursor.close();
						}
						else if(pendingImageUri.getScheme().compareTo("file")==0)
						{
							imagePath = pendingImageUri.getEncodedSchemeSpecificPart();
						}

						pathText.setText(imagePath);
						exifOrientation = readImageOrientation(imagePath);
						Matrix matrix = new Matrix();
						switch (Integer.parseInt(exifOrientation)) {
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
						double newHeight = (double) bitmap.getHeight();
						double newWidth = (double) bitmap.getWidth();
						double thumbratio = (1024.0/newWidth);
						newHeight = newHeight*thumbratio;
						int newHeight1 = (int) newHeight;
						newWidth = 1024;

						Bitmap thumbImage1 = Bitmap.createScaledBitmap(bitmap,(int)newWidth,(int)newHeight1 , true);
						Bitmap rotatedBitmap = Bitmap.createBitmap(thumbImage1, 0, 0, thumbImage1.getWidth(), thumbImage1.getHeight(), matrix, true);
						// Unlike code 1, the preview is set before the temporary copy is written.
						photoImage.setImageBitmap(rotatedBitmap);


						// Store to tmp file
						String ft = Long.toHexString(System.currentTimeMillis());
						File f = new File(this.getCacheDir(), ft + ".jpg");
						OutputStream fos;
						try {
							fos = new FileOutputStream(f);
							rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);	    				
							String path = f.getAbsolutePath();
							imagePath = path;
							fos.flush();
							fos.close();

						} catch (Exception e) {
							e.printStackTrace();
						}			  	        

					} catch (Exception e) {    
						// Any failure in this branch ends in this toast, including a missing path
						// or a bad orientation value.
						Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		else if(reqCode == 3) {        	
			if (resCode == Activity.RESULT_OK) 
			{ 
				Bitmap bitmap;
				try
				{
					// Re-encodes at JPEG quality 40 into memory and writes it over the single
					// "cam.jpg" in the cache directory, so each result replaces the last. No
					// rotation is applied in this branch, only the orientation is recorded.
					InputStream stream = getContentResolver().openInputStream(data.getData());
					bitmap = BitmapFactory.decodeStream(stream); 
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
					File f = new File(this.getCacheDir(), "cam.jpg");
					FileOutputStream fos = new FileOutputStream(f);

					try {
						fos.write(bytes.toByteArray());
					} catch (IOException e) {
						e.printStackTrace();
					}

					String path = f.getAbsolutePath();

					// The bytes were written straight to the unbuffered FileOutputStream, so the
					// file can be decoded before flush and close.
					Bitmap bm = BitmapFactory.decodeFile(path);
					photoImage.setImageBitmap(bm);

					pathText.setText(path);
					fos.flush();
					fos.close();
					bytes.close();
					stream.close();

					exifOrientation = readImageOrientation(path);
				}
				catch (FileNotFoundException e) {
					e.printStackTrace();

				}
				catch (IOException e) {
					e.printStackTrace();

				}

			}
		} 
		else if(reqCode == 1010) {        	
			if (resCode == Activity.RESULT_OK) 
			{ 
				// Redraws the rows after a copy, favorite, share or search screen returns OK.
				verseGrid.invalidateViews();

			}
		}



	}

	/**
	 * The clicked view's tag must be a String[] with at least three elements. A missing or short
	 * tag lands in the catch, shows "error" and leaves the activity open.
	 */
	@Override
	public void onClick(View v) {
		final String[] urlprop = (String[]) v.getTag();
		try {
			// Asks for unwinding to level 1 through "finishUntilLevel" before finishing.
			if(urlprop[2].contains("cpgcom=")) {
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("finishUntilLevel", "1",
						"0");
				library.closeCacheDatabase();
			}

			finish();
		}
		catch (Exception e) {       	
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the inherited drawer toggle in step with the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}


	/**
	 * All three items share one id (see onCreateContextMenu), so the action is chosen by title.
	 * Each grid item is a "{|||}"-joined string: element 4 is the book, 7 the chapter, 8 the verse
	 * and 11 the testament.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		String infoItem = (String) verseGrid.adapter
				.getItem(info.position);
		String[] kitabPart = library.splitString(infoItem, "{|||}");
		// Index 9 is read here for every action, so each item needs at least ten fields, and
		// twelve for Add To Favorite.
		String strShareTitle = kitabPart[5] + "  " + kitabPart[7] + " : "
				+ kitabPart[8] + "\n" + kitabPart[9];
		String strFrom = kitabPart[8];
		Intent intent = null;

		if (item.getTitle() == "Copy To Clipboard") {
			
			intent = new Intent(getApplicationContext(),
					FilterFormKitab.class);
			intent.putExtra("fromto", strFrom);
			intent.putExtra("flgheader", "Copy To Clipboard");
			intent.putExtra("flgform", "copy");	
			intent.putExtra("book", kitabPart[4].trim());
			intent.putExtra("chapter", kitabPart[7].trim());
			intent.putExtra("verse", kitabPart[8].trim());
			// Using 1010 makes onActivityResult redraw the grid when the form returns OK.
			startActivityForResult(intent, 1010);	
			return true;
			
		} else if (item.getTitle() == "Add To Favorite") {
			
			// Without a login, the favorite form is replaced by the login screen under request
			// 102, and no refresh follows.
			if(loginFlag.compareTo("1") != 0) {
           		Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
   				intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
				intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/"+"?login=");
				intent.putExtra("requestURL", library.cpgUrl+"bbappsa/"+"?login=");	 
				intent.putExtra("intentLevel", navLevel+1);
				startActivityForResult(intent, 102);
				
				return true;

			}
			else {
				intent = new Intent(getApplicationContext(),
						FilterFormKitab.class);
				intent.putExtra("fromto", strFrom);
				intent.putExtra("flgheader", "Add To Favorite");
				intent.putExtra("flgform", "warnai");
				intent.putExtra("testament", kitabPart[11].trim());	
				intent.putExtra("book", kitabPart[4].trim());
				intent.putExtra("chapter", kitabPart[7].trim());
				intent.putExtra("verse", kitabPart[8].trim());
				startActivityForResult(intent, 1010);	
				return true;

			}
			
			
		} else if (item.getTitle() == "Share To") {
			intent = new Intent(getApplicationContext(),
					FilterFormKitab.class);
			intent.putExtra("fromto", strFrom);
			intent.putExtra("flgheader", "Share To");
			intent.putExtra("flgform", "share");
			intent.putExtra("book", kitabPart[4].trim());
			intent.putExtra("chapter", kitabPart[7].trim());
			intent.putExtra("verse", kitabPart[8].trim());
			startActivityForResult(intent, 1010);
			return true;
		}
		// Any other title is not handled here.
		return false;
	}


	/**
	 * Works in three try blocks: extras and header, then mode-specific wiring and the grid load,
	 * then the font restore. A failure in the first block returns before verseGrid is assigned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {       
			super.onCreate(savedInstanceState);
			this.setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);

			try {
				String overrideURLs = library.cpgUrl+"bbappsa/"+"?login=|"+library.cpgUrl+"bbappsa/"+"?viewprofile=";
				library.splitString(overrideURLs, "|");
				library.splitString(overrideURLs, "|");
				overrideUrl = getIntent().getStringExtra("overrideURL");
				String requestURL = getIntent().getStringExtra("requestURL");
				navLevel = getIntent()
						.getIntExtra("intentLevel", 1);
				backGroupBase = getIntent().getStringExtra("backGroup");
				// The default is a single Alkitab breadcrumb entry in the same comma and '|'
				// format.
				if (backGroupBase == null || backGroupBase.equals(""))
					backGroupBase = ",Alkitab|1|bbappsa/?kitabtestament=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			} catch (Exception e) {
			}

			try {
				requestUrl = getIntent().getStringExtra("requestURL3");
				// Marks the requested page as read by saving "0" under "read" plus the URL's path
				// after cpgUrl. For cpgUrl + "bbappsa/?x=1" the key is "readbbappsa/?x=1". A URL
				// outside cpgUrl gives just "read".
				if (requestUrl != null && !requestUrl.trim().equals("") && !requestUrl.trim().equals("_NULL_")) {
					String cvtKey = "";
					if (!requestUrl.startsWith(library.cpgUrl))
						cvtKey = "";
					else
						cvtKey = requestUrl.substring(library.cpgUrl.length(),
								requestUrl.length());

					library.openCacheDatabase(getApplicationContext());
					library.saveCache("read" + cvtKey, "0", "0");
					library.closeCacheDatabase();
				}
			} catch (Exception e) {

			}

			// The layout must be set before any findViewById call below.
			setContentView(R.layout.kitablist);
			// CookieSyncManager.getInstance in onPause and onResume requires this createInstance
			// call first.
			CookieSyncManager.createInstance(this);    		
			setupDrawer(savedInstanceState);	                


			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			LinearLayout linearLayout;


			headerHtml = "Lihat Profil Saya"+"|"+"0"+"|"+"bbappsa/"+"?cpgcom="+"|.|"+"ic_1_04.png"+"|res/st_komunitas_cpg.png";
			headerParts = library.splitString(headerHtml, "|");
			profileEntry = "Lihat Profil Saya"+"|"+"7"+"|"+"bbappsa/"+"?viewprofile="+"|.";

			String[] profileParts = library.splitString(profileEntry, "|");
			linearLayout = (LinearLayout) this.findViewById(R.id.scrollLayout);
			LayoutInflater inflater = LayoutInflater
					.from(getApplicationContext());

			final LinearLayout headerContainer = (LinearLayout) this.findViewById(R.id.layoutHeader);
			LayoutInflater headerInflater = LayoutInflater
					.from(getApplicationContext());
			String backgroundParts = "";        		        	
			headerHtml = "";
			String[] backgroundPartArr = library.splitString(backGroupBase, ",");
			// build the breadcrumb header, one button per level
			for (int i = 0; i < backgroundPartArr.length; i++) {

				headerParts = library.splitString(backgroundPartArr[i], "|");   

				View room = headerInflater.inflate(
						R.layout.headerbutton2, null);

				if (i < backgroundPartArr.length - 1)
					backgroundParts = backgroundParts + headerParts[0]
							+ " > ";
				else
					backgroundParts = backgroundParts + "<b>"
							+ headerParts[0] + "</b>";
				TextView room_home = (TextView) room.findViewById(R.id.textHome);	        			

				try {        				
					// The home label becomes "Alkitab" only on entries that point at the
					// highlighted list.
					if(headerParts[2].contains("?viewfiturlist"))
						room_home.setText("Alkitab");		        				        				
				} catch(Exception e) { }
				// Home on a highlighted-list crumb asks to unwind to level 2, and any other home
				// asks for level 1. Both then re-run onResume.
				room_home.setOnClickListener(headerParts[2].contains("?viewfiturlist")?	new OnClickListener() {

					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", "2", "0");
						library.closeCacheDatabase();	
						onResume();
					}
				} : 				
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", "1", "0");
						library.closeCacheDatabase();	
						onResume();
					}
				}							

				);				

				room_home.setTextColor(Color.parseColor("#166665"));					
				TextView room_textviewH = (TextView) room.findViewById(R.id.textviewH);

				room_textviewH.setText(headerParts[0]);
				// A final copy of i, so each listener keeps its own index.
				final int INDEX = i;
				room_textviewH.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						// Targets the crumb's own level. With 4 entries and navLevel 4, index 1
						// gives 4 - (3 - 1) = 2, and the last crumb gives navLevel itself.
						library.saveCache("finishUntilLevel", String.valueOf(navLevel
								- (backgroundPartArr.length - 1 - INDEX)), "0");
						library.closeCacheDatabase();	
						onResume();
					}
				});

				room_textviewH.setTextColor(Color.parseColor("#166665"));

				if (i > backgroundPartArr.length - 1) {
					ImageView triangleIndi = (ImageView) room
							.findViewById(R.id.triangleIndi);
					triangleIndi.setVisibility(View.INVISIBLE);
				}
				// Only the first crumb shows the home link.
				if (i > 0) {        					
					room_home.setVisibility(View.GONE);
				}

				headerContainer.addView(room);
				// This trailing spacer is why setupReaderView reads the breadcrumb one child
				// before the end.
				if(i == backgroundPartArr.length - 1) {	        				
					Space spaces = new Space(getApplicationContext());
					ActionBar.LayoutParams layoutParams21 = new ActionBar.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams21.width = library.dpToPx(getApplicationContext(), 10);
					spaces.setLayoutParams(layoutParams21);
					headerContainer.addView(spaces);

				}
			}

			final HorizontalScrollView scrollViewH = (HorizontalScrollView) this.findViewById(R.id.scrollHeader);		        

			// Waits for layout, then scrolls the header to its right end so the newest crumb is
			// visible.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollViewH.smoothScrollTo(scrollViewH.getRight(), 0);
				}

			}, 500);        		

			headerHtml = "<small>Kategori Produk :</small>";

			loadingLayout = (FrameLayout) this
					.findViewById(R.id.indi_upload05);
			// An empty click listener makes the loading overlay take taps, so they don't reach the
			// views beneath it.
			loadingLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});


		}catch (Exception e) {
			Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line"," line : " + e.getStackTrace()[0].getLineNumber());	   
			return;
		}        			    		

		try {
			// A null overrideUrl makes contains throw, and the catch at the end of this block logs
			// it and skips the grid load.
			currentUrl = overrideUrl;

			// Chapter mode repeats setupReaderView's parsing and listeners. It also wires the
			// notes and search buttons, which only this pass sets up.
			if (currentUrl.contains("detKitab=")) {

				itemLayoutRes = R.layout.item_kitab_1x;
				itemWidth = LinearLayout.LayoutParams.MATCH_PARENT;

				changePasalLayout = (LinearLayout) this.findViewById(R.id.llchangePasal);
				changePasalLayout.setVisibility(View.VISIBLE);


				highlightButton = (ImageView) this.findViewById(R.id.imageButtonhighlight);
				notesButton = (ImageView) this.findViewById(R.id.imageButtonnotes);
				chapterBeforeButton = (ImageView) this.findViewById(R.id.imagechapterbefore);
				chapterAfterButton = (ImageView) this.findViewById(R.id.imagechapterafter);
				searchButton = (ImageView) this.findViewById(R.id.imageButtonSearch);


				String[] urlParts = library.splitString(currentUrl, "&");

				String[] minchaparr = library.splitString(urlParts[5], "minchap=");	 		
				String[] maxchaparr = library.splitString(urlParts[4], "maxchap=");
				String[] selverseparr = library.splitString(urlParts[6], "selverse=");


				String[] detKitabArr = library.splitString(urlParts[0], "detKitab=");	 		
				String[] bookidzArr = library.splitString(urlParts[1], "bookidz=");
				String[] testamentzzArr = library.splitString(urlParts[2], "testamentzz=");
				String[] chapterzArr = library.splitString(urlParts[3], "chapterz=");

				String[] versezArr = library.splitString(currentUrl, "selverse=");

				library.openCacheDatabase(getApplicationContext());
				String testamentzzName = library.getCacheValue("testamentz").value.trim();
				bookName = library.getCacheValue("bookz").value.trim();
				String bookidz = library.getCacheValue("bookidz").value.trim();
				String bookzShortName = library.getCacheValue("bookzShortz").value.trim();

				// onCreate shows chapterLabel, while setupReaderView later shows chapterTitle.
				chapterLabel = detKitabArr[1].toString().trim();
				library.saveCache("chapterz", detKitabArr[1].toString().trim(), "0");
				String versezz = library.getCacheValue("versez").value.trim();	    		

				library.closeCacheDatabase();

				String[] chpsel = library.splitString(currentUrl, "&chapterz=");
				currentChapter = Integer.parseInt(detKitabArr[1].toString());
				maxChapter = Integer.parseInt(maxchaparr[0].toString());
				prevChapter = currentChapter - 1;
				nextChapter = currentChapter + 1;

				final String prevUrl = library.cpgUrl+"bbappsa/"+"?detKitab="+
						prevChapter+"&bookidz="+
						bookidzArr[0]+"&testamentzz="+
						testamentzzArr[0]+"&chapterz="+
						prevChapter+"&maxchap="+
						maxchaparr[0]+"&minchap="+
						minchaparr[0]+"&selverse="+
						selverseparr[0];

				final String nextUrl = library.cpgUrl+"bbappsa/"+"?detKitab="+
						nextChapter+"&bookidz="+
						bookidzArr[0]+"&testamentzz="+
						testamentzzArr[0]+"&chapterz="+
						nextChapter+"&maxchap="+
						maxchaparr[0]+"&minchap="+
						minchaparr[0]+"&selverse="+
						selverseparr[0];


				chapterBeforeButton.setOnClickListener(new OnClickListener() {		        

							@Override
							public void onClick(View v) {
								if(prevChapter>=1) {
									verseGrid.loadKitab(prevUrl, navLevel, backGroupBase, true, itemLayoutRes, itemWidth, 1);
									currentUrl = overrideUrl = prevUrl;

									library.openCacheDatabase(getApplicationContext());
									library.saveCache("flgcheckerresume", "1", "0");
									library.closeCacheDatabase();

									onResume();
								}
							}
						});

				chapterAfterButton.setOnClickListener(new OnClickListener() {		        

							@Override
							public void onClick(View v) {

								if(nextChapter<=maxChapter) {

									verseGrid.loadKitab(nextUrl, navLevel, backGroupBase, true, itemLayoutRes, itemWidth, 1);
									currentUrl = overrideUrl = nextUrl;

									library.openCacheDatabase(getApplicationContext());
									library.saveCache("flgcheckerresume", "1", "0");
									library.closeCacheDatabase();
									onResume();
								}
							}
						});


				// Passes navLevel as text in "intentLevelz" and returns under 1010, so an OK
				// result redraws the grid.
				searchButton.setOnClickListener(new OnClickListener() {		        

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), FilterFormKitab.class);
						intent.putExtra("flgheader", "Search Ayat");
						intent.putExtra("flgform", "search");	
						intent.putExtra("intentLevelz", ""+ navLevel);
						intent.putExtra("backGroupz", "backGroup");
						startActivityForResult(intent, 1010);				
					}
				});	



				highlightButton.setOnClickListener(new OnClickListener() {		        

					@Override
					public void onClick(View v) {
						Intent intent = null;		        
						if(loginFlag.compareTo("1") != 0) {
							Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
							intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
							intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/"+"?login=");
							intent.putExtra("requestURL", library.cpgUrl+"bbappsa/"+"?login=");	 
							intent.putExtra("intentLevel", navLevel+1);
						}
						else {
							intent = new Intent(getBaseContext().getApplicationContext(), KitabFiturList.class);
							intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/"+"?viewfiturlist=");
							intent.putExtra("requestURL", library.cpgUrl+"bbappsa/"+"?viewfiturlist=");	 
							intent.putExtra("intentLevel", navLevel+1);
							intent.putExtra("backGroup", backGroupBase + ",View Highlighted|1|"+"./"+"?viewfiturlist="+"|.|.|res/st_renungan_harian.png");
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
						startActivityForResult(intent, 102);	
					}
				});	

				// Same login check as highlight, but it opens the memo list and appends a "View
				// Memo" crumb.
				notesButton.setOnClickListener(new OnClickListener() {		        

					@Override
					public void onClick(View v) {
						Intent intent = null;

						if(loginFlag.compareTo("1") != 0) {
							Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
							intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
							intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/"+"?login=");
							intent.putExtra("requestURL", library.cpgUrl+"bbappsa/"+"?login=");	 
							intent.putExtra("intentLevel", navLevel+1);
						}

						else {
							intent = new Intent(getBaseContext().getApplicationContext(), KitabFiturList.class);
							intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/"+"?viewmemolist=");
							intent.putExtra("requestURL", library.cpgUrl+"bbappsa/"+"?viewmemolist=");	 
							intent.putExtra("intentLevel", navLevel+1);
							intent.putExtra("backGroup", backGroupBase + ",View Memo|1|"+"./"+"?viewmemolist="+"|.|.|res/st_renungan_harian.png");
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
						startActivityForResult(intent, 102);	
					}
				});	


				chapterText = (TextView) this.findViewById(R.id.txtchapter);
				kitabText = (TextView) this.findViewById(R.id.txtkitab);
				kitabText.setText(bookName);
				chapterText.setText(chapterLabel);



				kitabText.setOnClickListener(new OnClickListener() {		        

					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", String.valueOf(navLevel - 3),
								"0");
						library.closeCacheDatabase();
						onResume();
					}
				});		        
			}
			else {
				// Listing mode shows the shortcut bar. Its highlight shortcut opens the list
				// without the login check used in chapter mode.
				itemLayoutRes = R.layout.item_kitab_5x;     
				itemWidth = 60;

				shortcutLayout = (LinearLayout) this.findViewById(R.id.llshortcuticonalkitab);
				shortcutLayout.setVisibility(View.VISIBLE);
				shortcutMainLayout = (LinearLayout) this.findViewById(R.id.llshortcuticonalkitabmain);
				shortcutMainLayout.setVisibility(View.VISIBLE);

				RelativeLayout changeHighlightButton = (RelativeLayout) this.findViewById(R.id.btChangehighlight);
				changeHighlightButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), KitabFiturList.class);
						intent.putExtra("overrideURL", library.cpgUrl+"bbappsa/"+"?viewfiturlist=");
						intent.putExtra("requestURL", library.cpgUrl+"bbappsa/"+"?viewfiturlist=");
						intent.putExtra("intentLevel", navLevel+1);
						intent.putExtra("backGroup", backGroupBase + ",View Highlighted|1|"+"./"+"?viewfiturlist="+"|.|.|res/st_renungan_harian.png");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent, 102);
					}
				});

				RelativeLayout shortcutSearchButton = (RelativeLayout) this.findViewById(R.id.btsearch);
				shortcutSearchButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), FilterFormKitab.class);
						intent.putExtra("flgheader", "Search Ayat");
						intent.putExtra("flgform", "search");
						intent.putExtra("intentLevelz", ""+ navLevel);
						intent.putExtra("backGroupz", "backGroup");
						startActivityForResult(intent, 1010);
					}
				});
			}
			loadingLayout = (FrameLayout) this
					.findViewById(R.id.indi_upload05);


			if (currentUrl.contains("detKitab=")) {
				library.openCacheDatabase(getApplicationContext());
				String testamentzzName = library.getCacheValue("testamentz").value.trim();
				String bookidz = library.getCacheValue("bookidz").value.trim();
				String bookTitle = library.getCacheValue("bookz").value.trim();
				String bookzShortName = library.getCacheValue("bookzShortz").value.trim();

				String chapterzz = library.getCacheValue("chapterz").value.trim();	    		
				String versezz = library.getCacheValue("versez").value.trim();	    		
				String buttonON = library.getCacheValue("buttonON").value.trim(); 

				library.closeCacheDatabase();
				// fetch the highlighted verses of this chapter into the cache
				String url = library.cpgUrl+"bbappsa/"+"?gethighlighted=yes&testamentz="+
						URLEncoder.encode(testamentzzName)+"&bookidz="+
						URLEncoder.encode(bookidz)+"&bookz="+
						URLEncoder.encode(bookTitle)+"&bookzShortz="+
						URLEncoder.encode(bookzShortName)+"&chapterz="+
						URLEncoder.encode(chapterzz)+"&versez="+
						URLEncoder.encode(versezz)+"&ntypeCol=1";    					
				InetTrigger asyncHttpPost = new InetTrigger(getApplicationContext(), url, true);
				asyncHttpPost
				.setOnURLLoadedListener(new OnURLLoadedEventListener() {

					@Override
					public void onLoaded(String result, String from,
							String types) {
						// Only results whose from contains "text" are parsed, and "_ERROR_"
						// results are ignored.
						if (from.contains("text")) {
							try {
								String decodedString = new String(
										Base64.decode(result,
												Base64.DEFAULT));


								// The decoded text is "OK{;;;}" followed by entries separated by
								// "{,,,}", each one key{|||}value. "OK{;;;}a{|||}1{,,,}b{|||}2"
								// saves a=1 and b=2. An entry with fewer than two fields throws,
								// and the catch logs it and stops the remaining entries.
								String[] passVal = library.splitString(
										decodedString.trim(),
										"{;;;}");
								if (passVal[0].trim().equals("OK")) {
									String[] valueList = library
											.splitString(
													passVal[1]
															.trim(),
													"{,,,}");
									for (int i = 0; i < valueList.length; i++) {
										String[] resValue = library
												.splitString(
														valueList[i]
																.trim(),
														"{|||}");
										for (int j = 0; j < resValue.length; j++) {

											library.openCacheDatabase(getApplicationContext());
											library.saveCache(
													resValue[0].trim(),
													resValue[1].trim(),
													"0");
											library.closeCacheDatabase();

										}

									}
								}



							} catch (Exception e) {
								Log.e("kitablist inettrigger", e.getLocalizedMessage());
								Log.e("kitablist inettrigger 44441 line"," line : " + e.getStackTrace()[0].getLineNumber());	   
							}

						} else if (from.contains("_ERROR_")) {

						}
					}
				});
				// The request runs alongside the grid load below. This callback only fills the
				// cache and does not redraw rows already shown.
				asyncHttpPost.startLoad();    				
			}

			// load main content
			verseGrid = (GridViewKitab) this.findViewById(R.id.gvItemListProf2);	        
			// Chapter mode uses 1 column, the testament listing 4, and anything else 6.
			verseGrid.loadKitab(currentUrl, navLevel, backGroupBase, false, itemLayoutRes, itemWidth, 1);
			if(currentUrl.contains("detKitab=")) {
				verseGrid.setNumColumns(1);	 
			}

			else if(currentUrl.contains("kitabtestament=")) {   		        	
				verseGrid.setNumColumns(4);
			}
			else		        	
				verseGrid.setNumColumns(6);

			verseGrid
			.setOnGridViewURLLoadingEventListener(new OnGridViewURLLoadingEventListener() {

				@Override
				public void onUrlLoading() {
					// The overlay stays visible from the start of a load until the loaded callback
					// hides it.
					loadingLayout.setVisibility(View.VISIBLE);
				}
			});
			verseGrid
			.setOnGridViewURLLoadedEventListener(new OnGridViewURLLoadedEventListener() {

				@Override
				public void onUrlLoaded() {
					loadingLayout.setVisibility(View.GONE);

				} });

			verseGrid.setOnGridViewItemRemovedEventListener(new OnGridViewItemRemovedEventListener() {
			});			
			// A long press on a row opens the menu from onCreateContextMenu, and the row's
			// position reaches onContextItemSelected.
			registerForContextMenu(verseGrid);

			loadingLayout
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			ImageView fontSizeDown = (ImageView) this
					.findViewById(R.id.imageButtondown);
			fontSizeDown.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					decreaseFontSize();
				}
			});

			ImageView fontSizeUp = (ImageView) this
					.findViewById(R.id.ImageButtonup);
			fontSizeUp.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					increaseFontSize();
				}
			});

		}catch (Exception e) {
			// Logging failures are caught too, and only then does onCreate return early.
			try {
				Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR_2 2221 line"," line : " + e.getStackTrace()[0].getLineNumber());	   
			} catch (Exception logError) {
				Log.e("HTTPCALLBACKERROR_2", logError.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR_2 2221 line"," line : " + logError.getStackTrace()[0].getLineNumber());
				return;
			}
		}

		try {
			try {
				library.openCacheDatabase(getApplicationContext());
				String savedFontValue = library.getCacheValue("Kitabfontsize").value;
				library.closeCacheDatabase();
				// Sets the field before applying, so the +/- buttons step from the saved size. On
				// failure it stays 16.
				fontSize = Integer.valueOf(savedFontValue);

				applyFontSize(fontSize);
			} catch(Exception e) {

			}        
			String islogin = "0";
			library.openCacheDatabase(getApplicationContext());
			islogin = library.getCacheValue("islogin").value;
			library.closeCacheDatabase();
		} catch (Exception e) {
			Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR_2 2221 line"," line : " + e.getStackTrace()[0].getLineNumber());
		}

	}

	/**
	 * Adds three items with the same group, id and order, told apart only by their titles.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle("CPG");

		menu.add(0, v.getId(), 0, "Copy To Clipboard");
		menu.add(0, v.getId(), 0, "Add To Favorite");
		menu.add(0, v.getId(), 0, "Share To");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back finishes this screen. Other keys return false without calling super.
		case KeyEvent.KEYCODE_BACK:

			boolean earlyExitRequested = exitRequested;
			finish();

			return true;
		}

		return false;
	}

	@Override
	protected void onPause() {
		// Sync stops before the superclass pause and restarts at the end of onResume.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	/**
	 * Also called directly by the chapter, breadcrumb and book-name handlers after they write to
	 * the cache. In order, it redraws the drawer and the grid, rebuilds the reader when
	 * "flgcheckerresume" is "1", and then scrolls to the stored verse.
	 */
	@Override
	protected void onResume() {
		drawerAdapter.notifyDataSetChanged();
		verseGrid.invalidateViews();

		library.openCacheDatabase(getApplicationContext());
		String flgcheckerresume =  library.getCacheValue("flgcheckerresume").value.trim();
		String flghighlighted = library.getCacheValue("flghighlighted").value.trim();
		String tempverseh = library.getCacheValue("TempVerseHighlighted").value.trim();
		library.closeCacheDatabase();

		if(flgcheckerresume.trim().equals("1")) {
			setupReaderView();
		}		

		scrollToSelectedVerse();

		CookieSyncManager.getInstance().startSync();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	/**
	 * Sends every link to an external ACTION_VIEW intent and returns true so the WebView itself
	 * loads nothing. activity must be assigned before any link is followed.
	 */
	private class wvClient extends WebViewClient {

		KitabList activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// open links in an external viewer
			activity.startActivity(new Intent(Intent.ACTION_VIEW)
			.setData(Uri.parse(url)));

			return true;
		}
	}	

}
