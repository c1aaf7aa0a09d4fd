package com.bririren.christianpocketguide;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity  extends ActivityTemplate implements SearchView.OnQueryTextListener, View.OnClickListener,  View.OnTouchListener, AdapterView.OnItemSelectedListener  {
	
	private boolean flashOn = false;
	private int listIndex = 0;
	private int loadCount = 0;
	private boolean active = true;
	private boolean hasFlash = false;
	public Camera camera;
	public Parameters cameraParameters;
	private ValueCallback<Uri> fileChooserCallback;

	private CommonLibrary commonLibrary7=new CommonLibrary();

	public void toggleFlash() {

		// Torch on: the camera is opened and previewed while the torch is lit and stays held until
		// it is turned off. On any exception the method returns early, so flashOn and the list
		// keep their previous state.
		if ((!flashOn) && hasFlash) {
			try {
				openCamera();
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParameters);
				camera.startPreview();
				flashOn = true;
			} catch (Exception e) {
				return;
			}
		} else if (flashOn && hasFlash) {
			try {
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
				// The camera is released and cleared here, so the next "on" must open it again.
				camera.stopPreview();
				camera.release();
				camera = null;
				flashOn = false;
			} catch (Exception e) {
				return;
			}
		} else if (!hasFlash) {

			Toast.makeText(getApplicationContext(),
					"Maaf, tidak ada fungsi flash", Toast.LENGTH_LONG).show();

			return;
		}

		// The list is refreshed after a successful toggle so the torch row shows the new state.
		try {
			updateListItems();
		} catch (Exception e) {
			
		}
	}

	public void updateListItems() {
		int countNotif = 0;
		try {
			LinearLayout layout = (LinearLayout) this
					.findViewById(R.id.scrollLayout);
			// Starting at listIndex lets a caller refresh only rows appended after that position.
			// Rows before it keep whatever state they already show.
			for (int i = listIndex; i < layout.getChildCount(); i++) {

				// Each row has its own try, so a row with a missing view or a short tag array is
				// logged and skipped without stopping the rest of the list.
				try {
					View vChild = layout.getChildAt(i);
					LinearLayout llChild = (LinearLayout) (((ViewGroup) vChild)
							.getChildAt(0));
					// The tag is a String array. Index 1 selects the row kind ("1"/"4", "5" or
					// "9"), index 2 is the key used for the "read" cache lookup and the substring
					// checks, and index 0 is checked for "JUSTGOBACK".
					String[] data = (String[]) llChild.getTag();
					CommonLibrary.URLConnectionDataString readData;
					String myActMoreWBChecker = "";
					// The cache database is opened and closed once per row. Both lookups must
					// happen between these two calls.
					commonLibrary7.openCacheDatabase(getApplicationContext());
					readData = commonLibrary7.getCacheValue("read"+data[2]);
					myActMoreWBChecker = commonLibrary7.getCacheValue("radioIsON").text;
					commonLibrary7.closeCacheDatabase();

					if (data[1].equals("1") || data[1].equals("4")) {

						if(data[2].contains("radioz")) {
							// The radio row shows its "on" icon only when the cached "radioIsON"
							// value is exactly "1".
							if(myActMoreWBChecker.compareTo("1")== 0) {
								ImageView iv = (ImageView) vChild
										.findViewById(R.id.imageView2hme);
								Drawable drawable;
								drawable = this.getResources().getDrawable(
										this.getResources().getIdentifier(
												"ic_1_14_on", "drawable",
												this.getPackageName()));
								iv.setImageDrawable(drawable);
								iv.setLayoutParams(new LayoutParams(commonLibrary7.dpToPx(
										getApplicationContext(), 39),
										LayoutParams.MATCH_PARENT));
								TextView t1 = (TextView) vChild
										.findViewById(R.id.TextView01);
								t1.setText("Radio sedang menyala...");
								LayoutParams par = (LayoutParams) iv
										.getLayoutParams();
								par.setMargins(
										commonLibrary7.dpToPx(
												getApplicationContext(), 10), 0,
										commonLibrary7.dpToPx(
												getApplicationContext(), 5), 0);

								iv = (ImageView) vChild
										.findViewById(R.id.imageViewindihme);
								iv.setVisibility(View.INVISIBLE);




							}else {
								ImageView iv = (ImageView) vChild
										.findViewById(R.id.imageView2hme);
								Drawable drawable;
								drawable = this.getResources().getDrawable(
										this.getResources().getIdentifier(
												"ic_1_14", "drawable",
												this.getPackageName()));
								iv.setImageDrawable(drawable);
								iv.setLayoutParams(new LayoutParams(commonLibrary7.dpToPx(
										getApplicationContext(), 39),
										LayoutParams.MATCH_PARENT));
								TextView t1 = (TextView) vChild
										.findViewById(R.id.TextView01);
								t1.setText("Radio");
								LayoutParams par = (LayoutParams) iv
										.getLayoutParams();
								par.setMargins(
										commonLibrary7.dpToPx(
												getApplicationContext(), 10), 0,
										commonLibrary7.dpToPx(
												getApplicationContext(), 5), 0);

								iv = (ImageView) vChild
										.findViewById(R.id.imageViewindihme);
								iv.setVisibility(View.INVISIBLE);




							}

						}else if(data[2].contains("flight")) {
							// This row mirrors the torch state held in flashOn, so it must be
							// redrawn after every toggle.
							if (flashOn) {

								ImageView iv = (ImageView) vChild
										.findViewById(R.id.imageView2hme);
								Drawable drawable;
								drawable = this.getResources().getDrawable(
										this.getResources().getIdentifier(
												"ic_1_6_on", "drawable",
												this.getPackageName()));
								iv.setImageDrawable(drawable);
								iv.setLayoutParams(new LayoutParams(commonLibrary7.dpToPx(
										getApplicationContext(), 39),
										LayoutParams.MATCH_PARENT));
								TextView t1 = (TextView) vChild
										.findViewById(R.id.TextView01);
								t1.setText("Lampu Senter sedang menyala...");
								LayoutParams par = (LayoutParams) iv
										.getLayoutParams();
								par.setMargins(
										commonLibrary7.dpToPx(
												getApplicationContext(), 10), 0,
										commonLibrary7.dpToPx(
												getApplicationContext(), 5), 0);

								iv = (ImageView) vChild
										.findViewById(R.id.imageViewindihme);
								iv.setVisibility(View.INVISIBLE);

							} else {
								ImageView iv = (ImageView) vChild
										.findViewById(R.id.imageView2hme);
								Drawable drawable;
								drawable = this.getResources().getDrawable(
										this.getResources().getIdentifier(
												"ic_1_6", "drawable",
												this.getPackageName()));
								iv.setImageDrawable(drawable);
								iv.setLayoutParams(new LayoutParams(commonLibrary7.dpToPx(
										getApplicationContext(), 39),
										LayoutParams.MATCH_PARENT));
								TextView t1 = (TextView) vChild
										.findViewById(R.id.TextView01);
								t1.setText("Lampu Senter");
								LayoutParams par = (LayoutParams) iv
										.getLayoutParams();
								par.setMargins(
										commonLibrary7.dpToPx(
												getApplicationContext(), 10), 0,
										commonLibrary7.dpToPx(
												getApplicationContext(), 5), 0);

								iv = (ImageView) vChild
										.findViewById(R.id.imageViewindihme);
								iv.setVisibility(View.GONE);

							}

						}else{
							//-----getNotifCount
							ImageView iv;
							String notifCount = "0";
							iv = (ImageView) vChild
							.findViewById(R.id.notifImage);
							notifCount = readData.text;
							if(notifCount.equals("0"))
							iv.setVisibility(View.INVISIBLE);
							else {
								// A row counts toward countNotif only if its cached value is
								// neither "0" nor "_NULL_" and it is not a JUSTGOBACK row.
								if(!notifCount.equals("_NULL_") && !(data[0].contains("JUSTGOBACK"))) {
									iv.setVisibility(View.VISIBLE);
									countNotif++;
								}
							}
						}
					} else if(data[1].equals("5")) {



						TextView t1;
						t1 = (TextView) vChild
								.findViewById(R.id.TextView01);
						ImageView imgView;
						imgView = (ImageView) vChild
								.findViewById(R.id.imageView1);

						// A cached value of "0" marks the row as read: normal weight text, a 20dp
						// right margin and no badge. Otherwise the text is bold and a 46dp margin
						// leaves room for the badge.
						if(readData.text.equals("0")) {

							t1.setTypeface(Typeface.DEFAULT);
							LayoutParams par = null;
							try {
								par = (LayoutParams) t1
										.getLayoutParams();
								par.rightMargin = commonLibrary7.dpToPx(
										getApplicationContext(), 20);
								t1.setLayoutParams(par);
							} catch(Exception e){
							}
							par = null;
							try {
								imgView = (ImageView) vChild
										.findViewById(R.id.notifImage);
								imgView.setVisibility(View.GONE);
							} catch(Exception e){
							}
							try {
								imgView = (ImageView) vChild
										.findViewById(R.id.imageView1);
								RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
								rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								imgView.setLayoutParams(rparams);
							} catch(Exception e){
							}

							RelativeLayout rLayout = (RelativeLayout) vChild
									.findViewById(R.id.relative1);

							rLayout.setBackgroundColor(0xff4793ba);



						} else {

							if(data[0].contains("JUSTGOBACK") || data[2].contains("searchartlist") || data[2].contains("searchprodzlist") || data[2].contains("prodzid") ) {
								//skip notification(always)
							} else {

								t1.setTypeface(Typeface.DEFAULT_BOLD);
								LayoutParams par = null;
								try {
									par = (LayoutParams) t1
											.getLayoutParams();
									par.rightMargin = commonLibrary7.dpToPx(
											getApplicationContext(), 46);
									t1.setLayoutParams(par);
								}catch(Exception e){
								}
								par = null;
								try {
									imgView = (ImageView) vChild
											.findViewById(R.id.notifImage);
									imgView.setVisibility(View.VISIBLE);
								}catch(Exception e){
								}

								try {
									RelativeLayout rLayout = (RelativeLayout) vChild
											.findViewById(R.id.relative1);
									rLayout.setBackgroundColor(0xff4793ba);
								}catch(Exception e){
								}
							}

						}



					} else if(data[1].equals("9")) {

						TextView t1;
						t1 = (TextView) vChild
								.findViewById(R.id.TextView01);
						if(data[2].contains("viewchatmine") || data[2].contains("viewactmine") || data[2].contains("viewactminewb")) {
							if(readData.text.equals("0")) {
								t1.setTypeface(Typeface.DEFAULT);
							} else {
								t1.setTypeface(Typeface.DEFAULT_BOLD);

							}
						}

					}



				} catch (Exception e) {

					e.printStackTrace();
					Log.e("toggleerror_11",e.getLocalizedMessage());
					Log.e("toggleerror_11  line"," line : "+e.getStackTrace()[0].getLineNumber());

				}


			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.e("toggleerror_33",e.getLocalizedMessage());
			Log.e("toggleerror_33  line"," line : "+e.getStackTrace()[0].getLineNumber());

		}
		// A positive listIndex means only rows from that index on were scanned, so their badge
		// count is added to the running total. A scan from row 0 replaces it. listIndex is then
		// reset so the next call rescans the whole list unless a caller sets it again.
		if(listIndex > 0) {
			loadCount += countNotif;
		} else if(listIndex == 0) {
			loadCount =countNotif;
		}
		listIndex = 0;
	}

	/**
	 * Unlike toggleFlash, this turns the torch off without refreshing the list. It does nothing
	 * when the torch is already off.
	 */
	public void turnOffFlash() {
		if (flashOn) {
			try {
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
				camera.stopPreview();
				camera.release();
				camera = null;
				flashOn = false;
			} catch (Exception e) {
				return;
			}
		}
	}



	WebView webView;
	String currentUrl;
	String notification="";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 1 returns a file chooser result. The callback is always answered, with null when
		// the picker was cancelled or returned no data, and is then cleared so it is answered only
		// once.
		if(requestCode==1) {
			if (fileChooserCallback == null) return;
			Uri      result = null;
			if (data != null && resultCode == RESULT_OK) {
				result = data.getData();
				}
				fileChooserCallback.onReceiveValue(result);
				fileChooserCallback = null;


		} else if(requestCode == 101) {

			if (resultCode == RESULT_OK){
				String newFirst=data.getStringExtra("params");
				webView.loadUrl(newFirst);
			}
		} else if(requestCode == 102) {

		if (resultCode == RESULT_OK){
			String newFirst=data.getStringExtra("params");
			webView.loadUrl(newFirst);
		}
		} else if(requestCode == 103) {

			if (resultCode == RESULT_OK){
				String newFirst=data.getStringExtra("params");
				webView.loadUrl(newFirst);
			}
		} else if(requestCode == 104) {

			if (resultCode == RESULT_OK){
				String newFirst=data.getStringExtra("params");
				webView.loadUrl(newFirst);
			}
		}
	}

}
