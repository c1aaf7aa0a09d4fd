package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity that builds a scrolling list of buttons and item rows from pipe-delimited server
 * responses. It also holds the camera torch state and the web view used for uploads.
 */
public class KitabSearchList extends ActivityTemplate implements SearchView.OnQueryTextListener, View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemSelectedListener {
	private URLHTTPDispatcher httpDispatch;
	private CookieManager cookieManager;
	private KitabFiturListReceiver kitabFiturListReceiver;
	WebView webView;
	String currentUrl;
	String[] postFields;
	FrameLayout loadingLayout;
	ImageView imageView02;
	ImageView imageView03;
	ImageView imageViewBadge;
	Drawable imageViewBmp;
	Drawable imageViewBadgeBmp;
	View buttonGroup;
	LinearLayout customBtn04;
	LinearLayout bgRelCom;
	public Camera camera;
	public Camera.Parameters params;
	private ValueCallback<Uri> mUploadMessage;
	private CommonLibrary common = new CommonLibrary();
	private boolean splashProg = true;
	private boolean viewHTMLBroadcast = false;
	private boolean isFlashOn = false;
	private String setRequestURL = "";
	private String setFilterURL = "";
	/**
	 * When not empty, reopenCode must be the decimal id of a notification. It is parsed with
	 * Integer.parseInt after each render.
	 */
	String reopenCode = "";
	String reopenData = "";
	/**
	 * Holds the original type code of the last JUSTGOBACK row, before field 1 was overwritten with
	 * the row index.
	 */
	public String lastPageType = "";
	private boolean hasFlash = false;

	@Override
	public void HTTPRequestCallback(String apiCallback, String apiType,
			String requestURL) {
		try {
			ArrayList<String> dataList = new ArrayList<String>();
			
			// An error on a paging request only resets the spinner that the "more" click tagged
			// "moreButtonOnProgress". Clearing the tag lets the button start a new request. The
			// list already shown stays, and the activity is not finished.
			if(apiCallback.equals("_ERROR_") && requestURL.contains("&cpage=")){
				
				LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
				
				final View findView = (View) scrollLayout.findViewWithTag("moreButtonOnProgress");
				ProgressBar progBar = (ProgressBar) findView;
				progBar.setVisibility(View.INVISIBLE);
				progBar.setTag(null);
				
				return;
			}
		
			String[] splitGetURL;
			
			// The "text" check comes before the "_ERROR_" check, so a type string that contains
			// both is decoded as text. Rows are split on "{;;;}" for androidapp2 URLs and on ","
			// for all others.
			if (apiType.contains("text")) {
				String apiValue = new String(Base64.decode(apiCallback, Base64.DEFAULT));
				if (requestURL.contains("androidapp2")) {	
					splitGetURL = common.splitString(apiValue,"{;;;}");
				} else {
					splitGetURL = common.splitString(apiValue,",");
				}
			} else if (apiType.contains("_ERROR_")) {
				return;
			} else {
				// For a non-text type, splitGetURL stays null. The logout and add-comment branches
				// never read it. The list branches do index it, and the exception that follows is
				// caught by the outer catch, which finishes the activity.
				splitGetURL = null;
			}	

			// Logout clears every stored profile key to "" in one storage session. It then sets
			// finishUntilLevel to "1" in a second session. The dialog cannot be cancelled, so
			// onResume runs only after OK is pressed.
			if(requestURL.contains("?logout=")){
				common.openStorage(getApplicationContext());
				common.setData("islogin", "", "0");
				common.setData("userid", "", "0");
				common.setData("namauser", "", "0");
				common.setData("membersince", "", "0");
				common.setData("email", "", "0");
				common.setData("phonenumber", "", "0");
				common.setData("datebirth", "", "0");
				common.setData("monthbirth", "", "0");
				common.setData("yearbirth", "", "0");
				common.setData("thumbads", "", "0");
				common.setData("statprofz", "", "0");
				common.setData("dcoin", "", "0");
				common.closeStorage();
				common.openStorage(getApplicationContext());
				common.setData("finishUntilLevel", "1", "0");
				common.closeStorage();
				// Refreshes the list so that items depending on the login state redraw with the
				// cleared values.
				listAdapter.notifyDataSetChanged();
				
				String newResponse = new String(Base64.decode(apiCallback, Base64.DEFAULT));
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(R.string.app_name).setMessage("Berhasil Logout").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			    	   @Override
			    	   public void onClick(DialogInterface dialog, int id) {
						   onResume();
			    	   }
			    	});
			    AlertDialog dialog = builder.setCancelable(false).create();
			 	dialog.show();
			 	loadingLayout.setVisibility(View.GONE);
			 	
			}else if(requestURL.contains("?addcommentpic=")){
				String newResponse = new String(Base64.decode(apiCallback, Base64.DEFAULT));
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(R.string.app_name).setMessage("Berhasil dikirim").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			    	   @Override
			    	   public void onClick(DialogInterface dialog, int id) {
							finish();
			    	   }
			    	});
			    AlertDialog dialog = builder.setCancelable(false).create();
			 	dialog.show();
			 	loadingLayout.setVisibility(View.GONE);
			}else if(requestURL.contains("?addcommenttweet=")){
				String newResponse = new String(Base64.decode(apiCallback, Base64.DEFAULT));
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(R.string.app_name).setMessage("Berhasil dikirim").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			    	   @Override
			    	   public void onClick(DialogInterface dialog, int id) {
							finish();
			    	   }
			    	});
			    AlertDialog dialog = builder.setCancelable(false).create();
			 	dialog.show();
			 	loadingLayout.setVisibility(View.GONE);
			}else if(requestURL.contains("?jadwal=")){
				for(int i=0; i < splitGetURL.length; i++) {
					String[] splitBtnData;
					
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					splitBtnData = common.splitString(splitGetURL[i],"|");
					
					// A row whose field 1 is "B" is a banner built from field 2. It takes none of
					// the date-row handling below.
					if(splitBtnData[1].equals("B")){
						View viewAd = new BannerViewImage(getApplicationContext(), splitBtnData[2],0);
						scrollLayout.addView(viewAd);
					}else{
						// The date field has six dash-separated numbers: year, month, day, hour,
						// minute and second. Calendar months start at 0, so a month of 3 is passed
						// as 2.
						String[] splitDate = common.splitString(splitBtnData[0],"-");
						Calendar cal = Calendar.getInstance();
						cal.set(Integer.valueOf(splitDate[0]),Integer.valueOf(splitDate[1])-1,Integer.valueOf(splitDate[2]),Integer.valueOf(splitDate[3]),Integer.valueOf(splitDate[4]),Integer.valueOf(splitDate[5]));

						buttonGroup = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombutton5,null);
						customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton05);
						customBtn04.setTag(splitBtnData);
						
						// Only the first row keeps its header. The index also counts banner rows,
						// so a banner at index 0 leaves no row with a visible header.
						if(i>=1){
							LinearLayout bgLayout = (LinearLayout) buttonGroup.findViewById(R.id.bgHeaderId);
							bgLayout.setVisibility(View.GONE);
						}
						
						TextView textView = (TextView) buttonGroup.findViewById(R.id.TextView01);
						textView.setText(DateFormat.format("dd MMM yyyy", cal.getTime() ));
						
						TextView textView2 = (TextView) buttonGroup.findViewById(R.id.TextView02);
						textView2.setText(splitBtnData[1]);
					
						// Row colours alternate on the raw index, which includes banners, so a
						// banner shifts the pattern.
						if((i % 2) == 0){
							textView.setBackgroundColor(Color.parseColor("#A5F7D6"));
							textView2.setBackgroundColor(Color.parseColor("#CEFBFF"));
						}else{
							textView.setBackgroundColor(Color.parseColor("#C6FBEF"));
							textView2.setBackgroundColor(Color.parseColor("#DEFBFF"));
						}	
						
						scrollLayout.addView(buttonGroup);
					}	
				}	
			}else if (!(requestURL.contains("viewnewscomment=") ||
					  requestURL.contains("viewcommentpic=")  ||
					  requestURL.contains("viewcommenttweet=")||
					  requestURL.contains("viewactivity=")    ||
					  requestURL.contains("viewmyfollower=")  ||
					  requestURL.contains("viewhisfollower=") ||
					  requestURL.contains("viewmybooks=") ||
					  requestURL.contains("ViewlikeTweet=") ||
					  requestURL.contains("viewactmine=") ||
					  requestURL.contains("viewchatmine=") ||
					  requestURL.contains("viewactminewb=")   ||
					  requestURL.contains("viewfiturlist=") ||
					  requestURL.contains("viewsearchlist=") || 
					  requestURL.contains("?viewmemolist"))){
				
				//#destroy OLD REDUNDANT BUTTON ================================================================================================================================================================================  
				if(requestURL.contains("&cpage=")){
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					
					final View findView = (View) scrollLayout.findViewWithTag("moreButtonOnProgress");
					LinearLayout getParent = (LinearLayout) findView.getParent().getParent().getParent();
					scrollLayout.indexOfChild(getParent);
					scrollLayout.removeViewAt((scrollLayout.getChildCount() - 1) );
				}
	
				//#BUTTON CATEGORY ================================================================================================================================================================================  
				String[] splitBtnData;
				// lastPageType is reset for each response. Only JUSTGOBACK rows set it again, so
				// any other row keeps the value left by the row before it.
				this.lastPageType = "";
				
				for(int i=0; i < splitGetURL.length; i++) {
					if(requestURL.contains("androidapp2")){
						splitBtnData = common.splitString(splitGetURL[i],"{|||}");
					}else{
						splitBtnData = common.splitString(splitGetURL[i],"|");
					}
					
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater li = LayoutInflater.from(getApplicationContext());

					int childCount = 0;
					if(i == 0){
						childCount = scrollLayout.getChildCount();
					}
					
					// A row whose URL carries &cpage= becomes the "next page" button. Type codes
					// 8, 4, 5, 14 and 15 use the second next-button layout, and all others use the
					// first. The fields go into the tag so that a click can request that page.
					if(splitBtnData[2].contains("&cpage=")){
						if(splitBtnData[1].equalsIgnoreCase("8") ||
						   splitBtnData[1].equalsIgnoreCase("4") ||
						   splitBtnData[1].equalsIgnoreCase("5") ||
						   splitBtnData[1].equalsIgnoreCase("14") ||
						   splitBtnData[1].equalsIgnoreCase("15")){
							
							buttonGroup = li.inflate(R.layout.nextbutton2, null);
							
							customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.nextButton02);	
						}else{
							buttonGroup = li.inflate(R.layout.nextbutton1, null);
							
							customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.nextButton01);
						}
						customBtn04.setTag(splitBtnData);
						customBtn04.setOnClickListener(this);
						
					}else if(splitBtnData[2].contains("?getCarousel")){
						// carousel rows get no button of their own
					}else if(splitBtnData[2].contains("?addartikel=")){
						buttonGroup = li.inflate(R.layout.custombutton10b, null);
						customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton00);	
						customBtn04.setTag(splitBtnData);
						customBtn04.setOnClickListener(this);
					
						//description
						TextView textView = (TextView) buttonGroup.findViewById(R.id.TextView01);
						textView.setText(splitBtnData[0]);

						//update image icon
						imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
						imageViewBmp = getResources().getDrawable(R.drawable.ic_add_topik);
						imageView02.setImageDrawable( imageViewBmp );
						
						// The extra icon margin applies only to rows whose URL has no renunganid=.
						if(!splitBtnData[2].contains("renunganid=")){
							
							LinearLayout.LayoutParams mLP1 = (LinearLayout.LayoutParams) imageView02.getLayoutParams();
							mLP1.setMargins(common.dpToPx(getApplicationContext() , 18), common.dpToPx(getApplicationContext() , 1), -2, 0);
							
						}
						
						imageView02.setVisibility(View.VISIBLE);
						
						//NOTIF IMAGE
						RelativeLayout mRel = (RelativeLayout) buttonGroup.findViewById(R.id.relative001);
						ImageView mView = (ImageView) buttonGroup.findViewById(R.id.notifImage);
						TextView mTextView4 = (TextView) buttonGroup.findViewById(R.id.TextView02);
						mView.setVisibility(View.GONE);
						mRel.setVisibility(View.GONE);
						mTextView4.setVisibility(View.GONE);
					//===================================================================================================================================================================================	
					}else{
						//#BUTTON CATEGORY ================================================================================================================================================================================  
						if(splitBtnData[1].equalsIgnoreCase("1")){	
							if(splitBtnData[2].contains("contactz=")){
								buttonGroup = li.inflate(R.layout.custombutton11, null);
							}else{
								buttonGroup = li.inflate(R.layout.custombutton11, null);
							}
						}else if(splitBtnData[1].equalsIgnoreCase("4") || splitBtnData[1].equalsIgnoreCase("4W")){
							if(splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
								buttonGroup = li.inflate(R.layout.custombutton0, null);
							}else if(!splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
								buttonGroup = li.inflate(R.layout.custombutton11b, null);
							}else{
								buttonGroup = li.inflate(R.layout.custombutton11, null);
							}
							
						}else if( splitBtnData[1].equalsIgnoreCase("3") ||
								splitBtnData[1].equalsIgnoreCase("7") ||
								splitBtnData[1].equalsIgnoreCase("14")){
							
							if(splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
								buttonGroup = li.inflate(R.layout.custombutton0, null);
							}else{
								buttonGroup = li.inflate(R.layout.custombutton01, null);
							}
							
						}else if(splitBtnData[1].equalsIgnoreCase("5")){
							
							if(splitBtnData[2].contains("searchartlist=") || 
							   splitBtnData[2].contains("searchprodzlist=")){
								
								buttonGroup = li.inflate(R.layout.custombutton05, null);
							}else{
								if(splitBtnData[2].contains("&cpage=")){
									buttonGroup = li.inflate(R.layout.custombutton10, null);
								}else{
									if(splitBtnData[2].contains("mtelpid=") && apiType.contains("JUSTGOBACK")){
										buttonGroup = li.inflate(R.layout.custombutton11, null);
									}else{
										buttonGroup = li.inflate(R.layout.custombutton10, null);	
									}
								}
								
							}
							
						}else if(splitBtnData[1].equalsIgnoreCase("8")){
							if(splitBtnData[2].contains("addtopic=")){
								buttonGroup = li.inflate(R.layout.custombutton04, null);
							}else if(splitBtnData[2].contains("addartikel=")){
								buttonGroup = li.inflate(R.layout.custombutton10b, null);
							}else{
								buttonGroup = li.inflate(R.layout.custombutton02, null);
							}
						}else if(splitBtnData[1].equalsIgnoreCase("15")){
							if(splitBtnData[2].contains("searchartlist=") || 
							   splitBtnData[2].contains("searchprodzlist=") ){
								
								buttonGroup = li.inflate(R.layout.custombutton05, null);
							}else{
								buttonGroup = li.inflate(R.layout.custombutton02, null);
							}
						}else{
							buttonGroup = li.inflate(R.layout.custombutton11, null);
						}

						customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton00);
						customBtn04.setOnClickListener(this);
						
						//#description
						TextView textView = (TextView) buttonGroup.findViewById(R.id.TextView01);
						textView.setText(splitBtnData[0]);
						
						// A type-1 row labelled "root", or a bbappsa/ request above navigation
						// level 1, closes the screen at once. The return skips hiding the loading
						// overlay.
						if(splitBtnData[1].equalsIgnoreCase("1")){				
							if( splitBtnData[0].equals("root") || (( requestURL.endsWith("bbappsa/") ) && this.navLevel > 1) ){
								finish();
								return;
							}				
							// A picture name of "." means the row has no picture.
							if(!splitBtnData[4].equalsIgnoreCase(".")){	
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								
								//checking missing pic
								String picName = splitBtnData[4];
								// Only the part before the first "." is looked up as a drawable
								// name. When no resource has that name, getIdentifier returns 0
								// and ic_1_1 is used instead.
								String[] splitPicName = common.splitString(picName, ".");
								int drawableID = this.getResources().getIdentifier(splitPicName[0], "drawable", this.getPackageName());
								if(drawableID == 0){
									drawableID = this.getResources().getIdentifier("ic_1_1", "drawable", this.getPackageName()); 
								}				
							}			
							
							if(splitBtnData[2].contains("searchartlist=")){
								imageView03 = (ImageView) buttonGroup.findViewById(R.id.imageViewindihme);
								imageView03.setVisibility(View.GONE);
								
							}else if(splitBtnData[2].contains("searchprodzlist=")){
								imageView03 = (ImageView) buttonGroup.findViewById(R.id.imageViewindihme);
								imageView03.setVisibility(View.GONE);
								
							}else if(splitBtnData[2].contains("contactz=")){
								imageView03 = (ImageView) buttonGroup.findViewById(R.id.imageViewindihme);
								
							}else{
								imageView03 = (ImageView) buttonGroup.findViewById(R.id.imageViewindihme);
								imageView03.setVisibility(View.GONE);
								
								// This uses the same "." test as above, because imageView02 is
								// looked up for this row only when a picture name is present.
								// Otherwise it would still refer to the previous row's view.
								if(!splitBtnData[4].equalsIgnoreCase(".")){	
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView02.getLayoutParams();
									layoutParams.setMargins(common.dpToPx(getApplicationContext() , 10),0, common.dpToPx(getApplicationContext() , 5), 0);
								}
							}						
						}
						
						if( splitBtnData[1].equalsIgnoreCase("3") || 
							splitBtnData[1].equalsIgnoreCase("14")){
							
							imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
							imageViewBmp =  getResources().getDrawable(R.drawable.indi_1);
							imageView02.setImageDrawable( imageViewBmp );
						}else if(splitBtnData[1].equalsIgnoreCase("5")){						
							if(splitBtnData[2].contains("searchartlist=") ){
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageViewBmp = getResources().getDrawable(R.drawable.indi_1);
								imageView02.setImageDrawable( imageViewBmp );
								
								TextView textView03 = (TextView) buttonGroup.findViewById(R.id.TextView02);
								textView03.setText(splitBtnData[5]);
								textView03.setVisibility(View.VISIBLE);
							}else if(splitBtnData[2].contains("searchprodzlist=") ){
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageViewBmp = getResources().getDrawable(R.drawable.indi_1);
								imageView02.setImageDrawable( imageViewBmp );
								
								TextView textView03 = (TextView) buttonGroup.findViewById(R.id.TextView02);
								textView03.setText(splitBtnData[5]);
								textView03.setVisibility(View.VISIBLE);
							}else{
								// An mtelpid= row in JUSTGOBACK mode keeps its layout's own icon
								// and notification views.
								if(!splitBtnData[2].contains("mtelpid=") || !apiType.contains("JUSTGOBACK")){
									imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
									imageViewBmp =  getResources().getDrawable(R.drawable.indi_2);
									imageView02.setImageDrawable( imageViewBmp );
									
									if(!splitBtnData[2].contains("renunganid=")){
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView02.getLayoutParams();
									layoutParams.setMargins(common.dpToPx(getApplicationContext() , 18), 0, -2, 0);
									}
									
									//NOTIF IMAGE
									RelativeLayout mRel = (RelativeLayout) buttonGroup.findViewById(R.id.relative001);
									ImageView mView = (ImageView) buttonGroup.findViewById(R.id.notifImage);
									TextView mTextView4 = (TextView) buttonGroup.findViewById(R.id.TextView02);
									mView.setVisibility(View.GONE);
									mRel.setVisibility(View.GONE);
									mTextView4.setVisibility(View.GONE);
								}	
							}
						}else if(splitBtnData[1].equalsIgnoreCase("8")){
							
							if(splitBtnData[2].contains("addtopic=")){
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageViewBmp = getResources().getDrawable(R.drawable.ic_add_topik);
								imageView02.setImageDrawable( imageViewBmp );
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView02.getLayoutParams();
								layoutParams.setMargins(common.dpToPx(getApplicationContext() , 8), 0, common.dpToPx(getApplicationContext() , 3), 0);
								
							}else{
								ImageView notifView;
								if(splitBtnData[2].contains("viewcomment=&statusid=")){
									imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								
									imageViewBmp = getResources().getDrawable(R.drawable.indi_1);
									imageView02.setImageDrawable( imageViewBmp );
									
									//show the change status comment
									TextView textViewxx = (TextView) buttonGroup.findViewById(R.id.TextView02);
									// For status rows, field 7 holds the text shown under the
									// label.
									textViewxx.setText(splitBtnData[7]);
									textViewxx.setVisibility(View.VISIBLE);
									
									notifView = (ImageView) buttonGroup.findViewById(R.id.notifImage);
									
								}else{	
									imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
									
									imageViewBmp = getResources().getDrawable(R.drawable.indi_1);
									imageView02.setImageDrawable( imageViewBmp );
									
									notifView = (ImageView) buttonGroup.findViewById(R.id.notifImage);
								}
								notifView.setVisibility(View.GONE);
							}	
						}else if(splitBtnData[1].equalsIgnoreCase("7")){
							imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
							
							if(splitBtnData[2].contains("viewcomment=")){
								if(splitBtnData[2].contains("userid=")){
									imageViewBmp = getResources().getDrawable(R.drawable.ic_write);
								}else{
									if(splitBtnData[2].contains("u_oth_id=")){
										imageViewBmp = getResources().getDrawable(R.drawable.ic_write);
									}else{
										imageViewBmp = getResources().getDrawable(R.drawable.ic_alunalun);
										
										imageViewBadge = (ImageView) buttonGroup.findViewById(R.id.imageCom1);
										imageViewBadgeBmp = getResources().getDrawable(R.drawable.indi_k8);
										imageViewBadge.setImageDrawable( imageViewBadgeBmp );
										imageViewBadge.setVisibility(View.VISIBLE);
									}
								}
							}else{
								if(splitBtnData[2].contains("hottopic=")){
									imageViewBmp = getResources().getDrawable(R.drawable.ic_hot);
								}else if(splitBtnData[2].contains("viewstatz=")){
									imageViewBmp = getResources().getDrawable(R.drawable.ic_new_statz);
								}else{
									if(splitBtnData[2].contains("search=")){
										imageViewBmp = getResources().getDrawable(R.drawable.ic_search);
									}else if(splitBtnData[2].contains("viewprofile=")){
										imageViewBmp = getResources().getDrawable(R.drawable.ic_profile);
										
										//PROFILE 
										common.openStorage(getApplicationContext());
										String islogin = common.getData("islogin").value;
										common.closeStorage();
										
										imageViewBadge = (ImageView) buttonGroup.findViewById(R.id.imageCom1);
										imageViewBadgeBmp = getResources().getDrawable(R.drawable.indi_login);
										imageViewBadge.setImageDrawable( imageViewBadgeBmp );
										
										// When logged in, the label gets the user name appended
										// and the login badge is hidden. Otherwise the badge is
										// shown.
										if(islogin.compareTo("1") == 0){
											textView.setText(splitBtnData[0] + ": " + this.userName );
											imageViewBadge.setVisibility(View.INVISIBLE);
										}else{
											imageViewBadge.setVisibility(View.VISIBLE);
										}
									}	
								}
								
							}
							
							imageView02.setImageDrawable( imageViewBmp );
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView02.getLayoutParams();
							// The left margin of 5 is in raw pixels. The right margin is converted
							// from dp.
							layoutParams.setMargins(5, 0, common.dpToPx(getApplicationContext() , 18), 0);
							
						}else if(splitBtnData[1].equalsIgnoreCase("15")){
							if(splitBtnData[2].contains("searchartlist=") || 
							   splitBtnData[2].contains("searchprodzlist=")){
								
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageViewBmp =  getResources().getDrawable(R.drawable.indi_1);
								imageView02.setImageDrawable( imageViewBmp );
								
								TextView textView03 = (TextView) buttonGroup.findViewById(R.id.TextView02);
								textView03.setText(splitBtnData[5]);
								textView03.setVisibility(View.VISIBLE);
							}else{
								
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageViewBmp =  getResources().getDrawable(R.drawable.indi_2);
								imageView02.setImageDrawable( imageViewBmp );
								
								if(!splitBtnData[2].contains("renunganid=")){
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView02.getLayoutParams();
								layoutParams.setMargins(common.dpToPx(getApplicationContext() , 18), 0, -2, 0);
								}
								
								//NOTIF IMAGE
								RelativeLayout mRel = (RelativeLayout) buttonGroup.findViewById(R.id.relative001);
								ImageView mView = (ImageView) buttonGroup.findViewById(R.id.notifImage);
								TextView mTextView4 = (TextView) buttonGroup.findViewById(R.id.TextView02);
								mView.setVisibility(View.GONE);
								mRel.setVisibility(View.GONE);
								mTextView4.setVisibility(View.GONE);
							}
						}
						
						// In JUSTGOBACK mode each row becomes a back-navigation entry. The
						// original type code is kept in lastPageType, then field 0 is overwritten
						// with the marker "JUSTGOBACK" and field 1 with the 1-based row index (i +
						// 1). Because the same array is set as the view tag further down, click
						// handling sees the marker and index, not the label and type. The label
						// was already shown on the view before this overwrite.
						if(apiType.contains("JUSTGOBACK")){
							String lastButtonData = "";
							
							if(splitBtnData[1].equalsIgnoreCase("1")){					
								lastButtonData = splitBtnData[0];					
								lastPageType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							
								if(!splitBtnData[2].contains("contactz=")){
								imageView03 = (ImageView) buttonGroup.findViewById(R.id.imageViewindihme);
								imageView03.setVisibility(View.INVISIBLE);
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView03.getLayoutParams();
								
								imageView03.setLayoutParams(layoutParams);
								}
								
								if(!splitBtnData[4].equalsIgnoreCase(".")){	
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView02.getLayoutParams();
									imageView02.setLayoutParams(layoutParams);
									layoutParams.setMargins(common.dpToPx(getApplicationContext() , 1),0, common.dpToPx(getApplicationContext() , 5), 0);
								}else{
									imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
									imageView02.setVisibility(View.GONE);
								}
								
								customBtn04.setBackgroundColor(Color.parseColor("#F3F4F5"));	
								
							}else if(splitBtnData[1].equalsIgnoreCase("4")){	
								if(splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
									
									customBtn04.setBackgroundColor(Color.parseColor("#F3F4F5"));
									LinearLayout.LayoutParams layoutParams;
									
									imageView03 = (ImageView) buttonGroup.findViewById(R.id.imageViewindihme);
									imageView03.setVisibility(View.VISIBLE);
									layoutParams = (LinearLayout.LayoutParams) imageView03.getLayoutParams();
									
									imageView03.setLayoutParams(layoutParams);
									
									imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
									imageView02.setVisibility(View.GONE);
								}else{
									// Inside this JUSTGOBACK block apiType always contains the
									// marker, so this test is always false and custombutton11b is
									// the layout that ends up in use.
									if(!apiType.contains("JUSTGOBACK")){
										buttonGroup = li.inflate(R.layout.custombutton03, null);
									}else{
										buttonGroup = li.inflate(R.layout.custombutton12, null);
										buttonGroup = li.inflate(R.layout.custombutton11b, null);
									}
									
								}
								
								//description
								TextView ts = (TextView) buttonGroup.findViewById(R.id.TextView01);
								ts.setText(splitBtnData[0]);
								
								//bottom imageview
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageViewBmp =  getResources().getDrawable(R.drawable.indi_1);
								imageView02.setImageDrawable( imageViewBmp );
								
								customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton00);
								customBtn04.setOnClickListener(this);
								
								lastButtonData = splitBtnData[0];					
								lastPageType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("6")){
								//1  description
								TextView textViewWow = (TextView) buttonGroup.findViewById(R.id.TextView01);
								textViewWow.setText(splitBtnData[0]);
								
								//2 hide pic
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageView02.setVisibility(View.GONE);
								
								//3
								imageView03 = (ImageView) buttonGroup.findViewById(R.id.imageViewindihme);
								imageViewBmp = getResources().getDrawable(R.drawable.indi_3);
								imageView03.setImageDrawable( imageViewBmp );
								// On the news-comment screen the indicator stays invisible but
								// keeps its space in the layout.
								if(currentUrl.contains("viewnewscomment=")){
									imageView03.setVisibility(View.INVISIBLE);
								}else{
									imageView03.setVisibility(View.VISIBLE);
								}
								
								//4
								customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton00);
								customBtn04.setBackgroundColor(Color.parseColor("#F3F4F5"));
								customBtn04.setOnClickListener(this);
								
								lastButtonData = splitBtnData[0];					
								lastPageType = splitBtnData[1];
								
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("7")){
								
								if(splitBtnData[2].contains("hottopic=") ||
								   splitBtnData[2].contains("viewcomment=") ||
								   splitBtnData[2].contains("viewstatz=") || 
								   splitBtnData[2].contains("viewdashpic=") ||
								   splitBtnData[2].contains("viewdashfollow=")){
									//bottom imageview
									imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
									imageViewBmp =  getResources().getDrawable(R.drawable.indi_3);
									imageView02.setImageDrawable( imageViewBmp );
									
									imageView02.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
									
									LinearLayout.LayoutParams layoutParamsLL = (LinearLayout.LayoutParams) imageView02.getLayoutParams();
									layoutParamsLL.setMargins(common.dpToPx(getApplicationContext() , 0), common.dpToPx(getApplicationContext() , 4), common.dpToPx(getApplicationContext() , 0), 0);
									
									LinearLayout.LayoutParams layoutParamsLL1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
									layoutParamsLL1.setMargins(common.dpToPx(getApplicationContext() , 5), common.dpToPx(getApplicationContext() , 4), common.dpToPx(getApplicationContext() , 0), 0);
									
								}	
								
								customBtn04.setBackgroundColor(Color.parseColor("#F3F4F5"));
								
								lastButtonData = splitBtnData[0];					
								lastPageType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("8")){
								buttonGroup = li.inflate(R.layout.custombutton03, null);
								
								//description
								TextView ts = (TextView) buttonGroup.findViewById(R.id.TextView01);
								ts.setText(splitBtnData[0]);
								
								//bottom imageview
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageViewBmp =  getResources().getDrawable(R.drawable.indi_1);
								imageView02.setImageDrawable( imageViewBmp );
								
								customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton00);
								customBtn04.setBackgroundColor(Color.parseColor("#F3F4F5"));
								customBtn04.setOnClickListener(this);
								lastButtonData = splitBtnData[0];					
								lastPageType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("9")){
								buttonGroup = li.inflate(R.layout.custombutton03, null);
								
								//description
								TextView ts = (TextView) buttonGroup.findViewById(R.id.TextView01);
								// Type 9 takes its label from field 11, not from field 0.
								ts.setText(splitBtnData[11]);
								
								//bottom imageview
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageViewBmp =  getResources().getDrawable(R.drawable.indi_1);
								imageView02.setImageDrawable( imageViewBmp );
								
								customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton00);
								customBtn04.setOnClickListener(this);
								lastButtonData = splitBtnData[0];					
								lastPageType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else if(splitBtnData[1].equalsIgnoreCase("14")){
								if(splitBtnData[2].contains("search=") && apiType.contains("JUSTGOBACK")){
									
									customBtn04.setBackgroundColor(Color.parseColor("#F3F4F5"));
									LinearLayout.LayoutParams layoutParams;
									
									imageView03 = (ImageView) buttonGroup.findViewById(R.id.imageViewindihme);
									imageView03.setVisibility(View.VISIBLE);
									layoutParams = (LinearLayout.LayoutParams) imageView03.getLayoutParams();
									
									imageView03.setLayoutParams(layoutParams);
									
									imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
									imageView02.setVisibility(View.GONE);
								}else{
									buttonGroup = li.inflate(R.layout.custombutton03, null);
								}
								//description
								TextView ts = (TextView) buttonGroup.findViewById(R.id.TextView01);
								ts.setText(splitBtnData[0]);
								
								//bottom imageview
								imageView02 = (ImageView) buttonGroup.findViewById(R.id.imageView2hme);
								imageViewBmp =  getResources().getDrawable(R.drawable.indi_1);
								imageView02.setImageDrawable( imageViewBmp );
								
								customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton00);
								customBtn04.setOnClickListener(this);
								lastButtonData = splitBtnData[0];					
								lastPageType = splitBtnData[1];
				
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}else{
								lastButtonData = splitBtnData[0];					
								lastPageType = splitBtnData[1];
								Array.set(splitBtnData, 0, new String("JUSTGOBACK"));
								Array.set(splitBtnData, 1, new String(Integer.toString(i+1) ));
							}
						}
						
						// The tag is set only after the JUSTGOBACK rewrite, so in that mode the
						// click handler receives the marker and index in fields 0 and 1.
						customBtn04.setTag(splitBtnData);
					}
					
					//#done create 3 button type nBack ==============================================================================================
					if(apiType.contains("JUSTGOBACK")){
						if(splitGetURL.length == 1){
							if( (lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("ainfo=")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("contactz=")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("infolalin=")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("workshopdash")) ||
									(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewactivity")) ||
									(lastPageType.equalsIgnoreCase("9") && splitBtnData[2].contains("viewactivity")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewprofile")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("other1=")) ||
									(lastPageType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommentpic=")) ||
									(lastPageType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommenttweet=")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet=")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist=")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist=")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist=")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactmine")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewchatmine")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactminewb")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewmemolist")) || 
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))){}
							else{
								scrollLayout.addView(buttonGroup);
							}	
						}
						else if(splitGetURL.length == 2){
							if(	(lastPageType.equalsIgnoreCase("1") &&
											(splitBtnData[2].contains("rpgcom=") ||
											splitBtnData[2].contains("cpgcom=") ||
											splitBtnData[2].contains("ainfo=") ||
											splitBtnData[2].contains("workshopdash")	||
											splitBtnData[2].contains("infolalin=") ||
											splitBtnData[2].contains("contactz=") ||
											splitBtnData[2].contains("mtelp=") ||
											splitBtnData[2].contains("viewprofile=") ||
											splitBtnData[2].contains("other1=")))	||
											(lastPageType.equalsIgnoreCase("4")	&& splitBtnData[2].contains("infolalin_cat=")) ||
											(lastPageType.equalsIgnoreCase("4")	&& splitBtnData[2].contains("other1=")) ||
											(lastPageType.equalsIgnoreCase("2") && splitBtnData[2].contains("workshop=")) ||
											(lastPageType.equalsIgnoreCase("2") && splitBtnData[2].contains("nearestWorkshop=")) ||
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewdashpic=")) ||											
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewdashfollow=")) ||
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewhisfollower=")) ||
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewmyfollower=")) ||
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewactivity=")) ||
											(lastPageType.equalsIgnoreCase("9") && splitBtnData[2].contains("viewactivity=")) ||
											(lastPageType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommentpic=")) ||
											(lastPageType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommenttweet=")) ||
											(lastPageType.equalsIgnoreCase("26") && splitBtnData[2].contains("ViewDetTweet=")) ||
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewmybooks=")) ||
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("ViewlikeTweet=")) ||
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewfiturlist=")) ||
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewsearchlist=")) ||
											(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewmemolist=")) ||
											(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactmine")) ||
											(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewchatmine")) ||
											(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactminewb")) ||
											(lastPageType.equalsIgnoreCase("B2") && splitBtnData[2].contains("other1")) || 
											(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
											(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
											(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
											(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))
							) {}
							else{
								scrollLayout.addView(buttonGroup);
							}
						}
						else if(splitGetURL.length == 3){
							if( (lastPageType.equalsIgnoreCase("1") && 
							     	(splitBtnData[2].contains("cpgcom=") ||
							     	splitBtnData[2].contains("ainfo="))) ||
							     	(lastPageType.equalsIgnoreCase("7") && (
							     	splitBtnData[2].contains("viewcomment=") ||
								    splitBtnData[2].contains("hottopic=") || 
									splitBtnData[2].contains("viewdashpic=") ||
									splitBtnData[2].contains("viewdashfollow="))) ||
									(lastPageType.equalsIgnoreCase("4") && (splitBtnData[2].contains("catid=") || 
											splitBtnData[2].contains("infolalin_cat="))) ||
									(lastPageType.equalsIgnoreCase("4") && (splitBtnData[2].contains("workshop="))) ||
									(lastPageType.equalsIgnoreCase("4") && (splitBtnData[2].contains("workshopdash"))) ||
									(lastPageType.equalsIgnoreCase("4") && (splitBtnData[2].contains("other1="))) ||
									(lastPageType.equalsIgnoreCase("7") && (splitBtnData[2].contains("search="))) ||
									(lastPageType.equalsIgnoreCase("1") && (splitBtnData[2].contains("ainfo="))) ||
									(lastPageType.equalsIgnoreCase("4") && (splitBtnData[2].contains("pricelist="))) ||
									(lastPageType.equalsIgnoreCase("14") && (splitBtnData[2].contains("catid="))) ||
									(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewdashpic=")) ||
									(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewdashfollow=")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("rpgcom=")) ||
									(lastPageType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=")) ||
									(lastPageType.equalsIgnoreCase("1")  && currentUrl.contains("viewnewscomment=")) ||
									(lastPageType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=")) || 
									(lastPageType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommentpic=")) ||
									(lastPageType.equalsIgnoreCase("25") && splitBtnData[2].contains("viewcommenttweet=")) ||
									(lastPageType.equalsIgnoreCase("26") && splitBtnData[2].contains("viewdetpic=")) ||
									(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewactivity=")) ||																								
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactmine")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewchatmine")) ||
									(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("viewactminewb")) ||
									(lastPageType.equalsIgnoreCase("B2") && splitBtnData[2].contains("other1")) || 
									(lastPageType.equalsIgnoreCase("26") && splitBtnData[2].contains("ViewDetTweet=")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))
							) {}
							else{
								scrollLayout.addView(buttonGroup);	
							}
						}
						else if ((splitGetURL.length == 4)){
							if(	(lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("cpgcom=")) ||
									(lastPageType.equalsIgnoreCase("7") && 						
							     	(splitBtnData[2].contains("search=") ||
							     	splitBtnData[2].contains("viewstatz=") ||
							     	splitBtnData[2].contains("viewdashpic=") ||
							     	splitBtnData[2].contains("viewdashfollow="))) ||
							     	(lastPageType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=")) ||
									(lastPageType.equalsIgnoreCase("4") && currentUrl.contains("viewnewscomment=")) ||
									(lastPageType.equalsIgnoreCase("4") && splitBtnData[2].contains("infolalin_cat=")	)||
									(lastPageType.equalsIgnoreCase("19") && splitBtnData[2].contains("profidz="))||
									(lastPageType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=")) ||
									(lastPageType.equalsIgnoreCase("14") && splitBtnData[2].contains("catid="))	||	
									(lastPageType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=")) || 
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))
							) {}
							else{
								scrollLayout.addView(buttonGroup);
							}
						}
						else if ((splitGetURL.length == 5)){
							if( (lastPageType.equalsIgnoreCase("1") && splitBtnData[2].contains("cpgcom=")) ||
									(lastPageType.equalsIgnoreCase("7") && 						
									(splitBtnData[2].contains("search=") ||
									splitBtnData[2].contains("hottopic="))) ||
									(lastPageType.equalsIgnoreCase("7") && splitBtnData[2].contains("viewcomment=") && 
											!splitBtnData[2].contains("u_oth_id=")	) ||
									(lastPageType.equalsIgnoreCase("4") && 						
									(splitBtnData[2].contains("search=") ||
									splitBtnData[2].contains("catid="))) ||
									(lastPageType.equalsIgnoreCase("9") && 						
									(splitBtnData[2].contains("cmmtid=") ||
									splitBtnData[2].contains("viewcomment="))) ||
									(lastPageType.equalsIgnoreCase("3") && splitBtnData[2].contains("viewcomment=")) ||
									(lastPageType.equalsIgnoreCase("8") && splitBtnData[2].contains("viewcomment=")) ||
									(lastPageType.equalsIgnoreCase("14") && 
									(splitBtnData[2].contains("search=") ||
									splitBtnData[2].contains("catid="))) ||	
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("ViewlikeTweet")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewfiturlist")) ||
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewsearchlist")) || 
									(lastPageType.equalsIgnoreCase("27") && splitBtnData[2].contains("viewmemolist"))
							){}	
							else{
								scrollLayout.addView(buttonGroup);
							}
						}
						else {
							scrollLayout.addView(buttonGroup);			
						}
					}else{
						// In normal mode a "B" row becomes a spacer instead of a button: 5 dp high
						// for banner12 URLs and 10 dp for all others. ?getCarousel rows are not
						// added.
						if(!splitBtnData[1].equals("B")){
							// endsWith is case-sensitive, so this matches only the upper-case
							// "bbappsA/" form. Such a request adds no button rows, only spacers.
							if(!splitBtnData[2].contains("?getCarousel") && !requestURL.endsWith("bbappsA/")){
								scrollLayout.addView(buttonGroup);
							}
						}else{
							// spacer in place of a banner row
							Space space = new Space(getApplicationContext());
							if(splitBtnData[2].contains("banner12")){
								space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, common.dpToPx(getApplicationContext() , 5)));
							}else{
								space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, common.dpToPx(getApplicationContext() , 10)));
							}
							scrollLayout.addView(space);
						}
					}
					//done create 3 button type nBack =======================================================================================
				}
				
			}	
			
			//#destroy OLD REDUNDANT BUTTON ================================================================================================================================================================================  
			else{
				// In the item-list branch, paging always drops the last child of the list, without
				// looking up a tag first.
				if(requestURL.contains("&cpage=")){
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);		
					scrollLayout.removeViewAt((scrollLayout.getChildCount() - 1));				
				}

				for(int i=0; i < splitGetURL.length; i++) {	
					String[] splitClothingName = common.splitString(splitGetURL[i],"|");

					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater li = LayoutInflater.from(getApplicationContext());
					
					int childCount = 0;
					
					if(i == 0){
						childCount = scrollLayout.getChildCount();
					}
					
					// Item lists always use the first next-button layout, whatever the type code.
					if(splitClothingName[2].contains("&cpage=")){
						buttonGroup = li.inflate(R.layout.nextbutton1, null);
						customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.nextButton01);
						customBtn04.setTag(splitClothingName);
						customBtn04.setOnClickListener(this);
						
						scrollLayout.addView(buttonGroup);
						
					}else if(splitClothingName[2].contains("?addmemo=")){
						View memoView = li.inflate(R.layout.custombutton04, null);

						LinearLayout memoButton = (LinearLayout) memoView.findViewById(R.id.customButton00);
						memoButton.setTag(splitClothingName);
						memoButton.setOnClickListener(this);
					
						//description
						TextView textView = (TextView) memoView.findViewById(R.id.TextView01);
						textView.setText(splitClothingName[0]);

						//update image icon
						imageView02 = (ImageView) memoView.findViewById(R.id.imageView2hme);
						imageViewBmp = getResources().getDrawable(R.drawable.ic_add_topik);
						imageView02.setImageDrawable( imageViewBmp );
						
						LinearLayout.LayoutParams mLP1 = (LinearLayout.LayoutParams) imageView02.getLayoutParams();
						mLP1.setMargins(10, 2, 0, 0);
						
						//=========================================================================================================================================================
						scrollLayout.addView(memoView);
					//=========================================================================================================================================================
					}else{
						// Card rows: fields 0 and 3 are rendered as HTML and field 5 as plain
						// text. Field 4 is an image URL, loaded as a round bitmap only when it is
						// longer than one character.
						if(splitClothingName[2].contains("?gen2") || 
							splitClothingName[2].contains("?other1") || 
							splitClothingName[2].contains("?renungan") ||
							splitClothingName[2].contains("?gen3")
								){
								
								buttonGroup = li.inflate(R.layout.custombutton17, null);
								customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton04);
								/////////////////////////////////////////////////////////////////////////////////////////////////////////
								bgRelCom = (LinearLayout) buttonGroup.findViewById(R.id.bgRelCom);
								bgRelCom.setBackgroundColor((i % 2) == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF") );
								bgRelCom.setTag(splitClothingName);
								bgRelCom.setOnClickListener(this);	
								/////////////////////////////////////////////////////////////////////////////////////////////////////////
								
								TextView textView1 = (TextView) buttonGroup.findViewById(R.id.TextView01);
								TextView textView2 = (TextView) buttonGroup.findViewById(R.id.TextView02);
								TextView textView3 = (TextView) buttonGroup.findViewById(R.id.TextView08);
								
								textView1.setText(Html.fromHtml(splitClothingName[0]));
								textView2.setText(Html.fromHtml(splitClothingName[3]));
								textView3.setText(splitClothingName[5]);

								customBtn04.setTag(splitClothingName);
								
								// send thumbnail
								if (splitClothingName[4].length() > 1){
									NetImageView profileImage = (NetImageView) buttonGroup.findViewById(R.id.imageView1);
									boolean refreshButtonIsPressed = false;
									String displayMode = "roundBitmap";
									profileImage.loadImage(splitClothingName[4], refreshButtonIsPressed, displayMode);
								}

							scrollLayout.addView(buttonGroup);
						}else{
							// A URL field of "." marks an empty result. The else branch shows a
							// placeholder row instead of an item.
							if(! splitClothingName[2].equalsIgnoreCase(".")){
						
								// This creates the read-state entry for this item when it has none
								// or holds "_NULL_". An existing value is left unchanged.
								if(requestURL.contains("viewactmine=")||requestURL.contains("viewchatmine=")||requestURL.contains("viewactminewb=")  ){
									common.openStorage(getApplicationContext());
									String ControlGetReadStat = common.getData("read" + splitClothingName[2]).value;
									if((ControlGetReadStat.trim().compareTo("") == 0) || (ControlGetReadStat.trim().compareTo("_NULL_") == 0)  ){
										common.setData("read" + splitClothingName[2], "", "0");
									}
									common.closeStorage();
								}
								
								if(requestURL.contains("viewcommentpic=")){
									buttonGroup = li.inflate(R.layout.custombutton15, null);
								}else{
									if(requestURL.contains("viewactivity=")){
										buttonGroup = li.inflate(R.layout.custombutton16, null);
									}else{
										if(requestURL.contains("viewmyfollower=")){
											buttonGroup = li.inflate(R.layout.custombutton16b, null);
										}else{
											if(requestURL.contains("viewhisfollower=")){
												buttonGroup = li.inflate(R.layout.custombutton16b, null);
											}else{
												if(requestURL.contains("viewcommenttweet=")){
													buttonGroup = li.inflate(R.layout.custombutton15, null);
												}else{
													if(requestURL.contains("viewmybooks=")){
														buttonGroup = li.inflate(R.layout.custombutton18b, null);
													}else{
														if(requestURL.contains("ViewlikeTweet=")){
															buttonGroup = li.inflate(R.layout.custombutton16b, null);
														}else{
															if(requestURL.contains("viewactmine=")){
																buttonGroup = li.inflate(R.layout.custombutton17, null);
															}else{
																if(requestURL.contains("viewchatmine=")){
																	buttonGroup = li.inflate(R.layout.custombutton17, null);
																}else{
																	 if(requestURL.contains("viewactminewb=")){
																		 buttonGroup = li.inflate(R.layout.custombutton17, null);
																	 }else{
																		 if(requestURL.contains("viewfiturlist=")){
																				buttonGroup = li.inflate(R.layout.custombutton17, null);
																		 }else{
																			 if(requestURL.contains("viewsearchlist=")){
																					buttonGroup = li.inflate(R.layout.custombutton17, null);
																			 }else{	
																				 if(requestURL.contains("viewmemolist=")){
																						buttonGroup = li.inflate(R.layout.custombutton17, null);
																				 }else{
																					buttonGroup = li.inflate(R.layout.custombutton6, null);	
																				 }
																			 }
																		 }
																	 }
																}
															}
														}
														
													}	
												}
											}
										}	
									}	
								}
								
								customBtn04 = (LinearLayout) buttonGroup.findViewById(R.id.customButton04);	
								
								/////////////////////////////////////////////////////////////////////////////////////////////////////////
								bgRelCom = (LinearLayout) buttonGroup.findViewById(R.id.bgRelCom);
								
								bgRelCom.setBackgroundColor((i % 2) == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF") );
								bgRelCom.setTag(splitClothingName);
								
								// Rows in comment, follower and like lists do not respond to
								// clicks. The feature list and search list also get a context
								// menu.
								if(requestURL.contains("viewcommentpic=")||
								   requestURL.contains("viewcommenttweet=")||
								   requestURL.contains("viewmyfollower=")  ||
								   requestURL.contains("viewhisfollower=") ||
							       requestURL.contains("ViewlikeTweet=") ){					
									
								}else{
									
									if(requestURL.contains("viewmemolist=")){
										bgRelCom.setOnClickListener(this);
									}else{
										if(requestURL.contains("viewfiturlist=")){												
										bgRelCom.setOnClickListener(this);
										registerForContextMenu(bgRelCom);
										}else{
											if(requestURL.contains("viewsearchlist=")){												
												bgRelCom.setOnClickListener(this);
												registerForContextMenu(bgRelCom);
												}else{
												bgRelCom.setOnClickListener(this);
												}
										}
									}
									
								}
								
								/////////////////////////////////////////////////////////////////////////////////////////////////////////
								
								TextView textView1 = (TextView) buttonGroup.findViewById(R.id.TextView01);
								TextView textView2 = (TextView) buttonGroup.findViewById(R.id.TextView02);
								TextView textView3 = (TextView) buttonGroup.findViewById(R.id.TextView08);
								
								textView1.setText(splitClothingName[0]);
								// These lists show field 14 as the title when the row has one, and
								// fall back to field 0 when the row is shorter.
								if(requestURL.contains("viewactivity=")  || 
								   requestURL.contains("viewcommentpic=") || 
								   requestURL.contains("viewcommenttweet=")||
								   requestURL.contains("viewmybooks=")  ||
								   requestURL.contains("ViewlikeTweet=") ){
									
									// The plain-text title is used only when the URL also names a
									// follower list. Otherwise field 14 is rendered as HTML.
									if(requestURL.contains("viewmyfollower=") || requestURL.contains("viewhisfollower=")){
										try {
											textView1.setText(splitClothingName[14]);
										} catch (Exception e) {
											
											textView1.setText(splitClothingName[0]);
										}
									}else{
										try {
											//percobaan text to html 
											textView1.setText(Html.fromHtml(splitClothingName[14]));
										} catch (Exception e) {
											textView1.setText(splitClothingName[0]);
										}
										
									}
									
									textView2.setVisibility(View.GONE);
									textView3.setVisibility(View.GONE);
								}else{
									if(requestURL.contains("viewactmine=") || 
									   requestURL.contains("viewchatmine=") ||  
									   requestURL.contains("viewactminewb=") ||
									   requestURL.contains("viewfiturlist=") ||
									   requestURL.contains("viewsearchlist=") || 
									   requestURL.contains("viewmemolist=") ){
										//percobaan text to html	
										textView1.setText(Html.fromHtml(splitClothingName[0]));
										textView2.setText(Html.fromHtml(splitClothingName[5]));
										
										textView3.setText(splitClothingName[6]);
										
										customBtn04.setTag(splitClothingName);
	
										// Opening an activity list resets the stored notifCount to
										// 0 and cancels its notification and badge. A chat list
										// resets inboxCount in the same way. Feature, search and
										// memo lists change neither.
										if(requestURL.contains("viewactmine=") || requestURL.contains("viewactminewb=") ){
											common.openStorage(getApplicationContext());
											common.setData("notifCount", "0", "0");
											common.closeStorage();
											
											common.cancelNotification(getApplicationContext(),201507274);
											
											updateNotifBadge(0);
										}else{
											if(requestURL.contains("viewfiturlist=") ||
											   requestURL.contains("viewsearchlist=") || 
											   requestURL.contains("viewmemolist=") ){
												
											}else{
												common.openStorage(getApplicationContext());
												common.setData("inboxCount", "0", "0");
												common.closeStorage();
												
												common.cancelNotification(getApplicationContext(),201507275);
												
												updateInboxBadge(0);
											}
										}
									}else{
										textView1.setText(splitClothingName[0]);
										textView2.setText(splitClothingName[5]);
										
										textView3.setText(splitClothingName[6]);
									}					
								}

								if (splitClothingName[4].length() > 1){
									NetImageView profileImage = (NetImageView) buttonGroup.findViewById(R.id.imageView1);
									boolean refreshButtonIsPressed = false;
									String displayMode = "roundBitmap";
									profileImage.loadImage(splitClothingName[4], refreshButtonIsPressed, displayMode);
									
									if(requestURL.contains("viewactmine=") || 
									   requestURL.contains("viewchatmine=") || 
									   requestURL.contains("ViewlikeTweet=")  ||
									   requestURL.contains("viewmyfollower=")  ||
									   requestURL.contains("viewhisfollower=") ||
									   requestURL.contains("viewactminewb=")  ||
									   requestURL.contains("viewmemolist=") ){
										
										// The listener reads splitClothingName when the user
										// clicks, not now. In JUSTGOBACK mode, fields 0 and 1 will
										// already hold the marker and the index by then, and that
										// is what goes into backGroup. Field 19, which holds the
										// other user's id, is not touched by that rewrite.
										profileImage.setOnClickListener(new View.OnClickListener() {
												@Override
											public void onClick(View v) {
											common.openStorage(getApplicationContext());
											String myUserID = common.getData("userid").value;
											common.closeStorage();
											String otherUserID = "";
											
											if(requestURL.contains("viewactmine=") || 
											   requestURL.contains("viewchatmine=") || 
											   requestURL.contains("viewactminewb=")||
											   requestURL.contains("viewmemolist=")	){
												otherUserID = splitClothingName[19];
											}else{
												if(requestURL.contains("ViewlikeTweet=")){
													otherUserID = splitClothingName[19];
												}else{
													if(requestURL.contains("viewmyfollower=") || 
													   requestURL.contains("viewhisfollower=")){
														otherUserID = splitClothingName[19];
													}
												}
											}									
							
												Intent intent;
												  // Only the other user's id is trimmed before the
												  // comparison. When it equals the stored userid, the
												  // viewer's own profile screen opens instead of the
												  // other-profile screen.
												  if(!otherUserID.trim().equals(myUserID)){ 
													  intent = new Intent(getApplicationContext(),ViewProfileOth.class);	
												  }else{   
													  intent = new Intent(getApplicationContext(),ViewProfile.class);
												  }	
										
												intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + splitClothingName[19]);
												intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + splitClothingName[19]);
												
												intent.putExtra("intentLevel", navLevel + 1);
												// backGroup is built as a leading comma, then
												// backGroupBase, then a comma, then this row's
												// fields joined with "|".
												intent.putExtra("backGroup", "," + backGroupBase + "," + common.joinString(splitClothingName, "|"));
												
												startActivity(intent);										
											}		
										});	
									}}
								
								if(requestURL.contains("viewactivity=")){
									NetImageView activityImage = (NetImageView) buttonGroup.findViewById(R.id.imageView2);
									// Field 8 holds the activity picture. A value of one character
									// or less hides the image.
									if(splitClothingName[8].length() > 1){
										activityImage.showImage(splitClothingName[8], false);
										activityImage.setVisibility(View.VISIBLE);
									}else{
										activityImage.setVisibility(View.GONE);
									}
								}else if(requestURL.contains("viewmyfollower=") || 
										   requestURL.contains("viewhisfollower=") || 
										   requestURL.contains("viewmybooks=") || 
										   requestURL.contains("ViewlikeTweet=")){
									NetImageView activityImage = (NetImageView) buttonGroup.findViewById(R.id.imageView2);
									activityImage.setVisibility(View.GONE);
								}
								
								//GO BACK
								if(apiType.contains("JUSTGOBACK")){
									if(splitClothingName[1].equalsIgnoreCase("1")){
										Array.set(splitClothingName, 0, new String("JUSTGOBACK"));
										Array.set(splitClothingName, 1, new String(Integer.toString(i+1) ));
									}else{
										Array.set(splitClothingName, 0, new String("JUSTGOBACK"));
										Array.set(splitClothingName, 1, new String(Integer.toString(i+1) ));
									}	
								}
								
								scrollLayout.addView(buttonGroup);
							}else{								
								
								// Comment and follower lists show a grey "-" line when empty.
								// Other lists show a text row with an indicator.
								if(requestURL.contains("viewcommenttweet=") || 
								   requestURL.contains("viewmyfollower=") || 
								   requestURL.contains("viewhisfollower=")   ){
									
									View emptyView = li.inflate(R.layout.custombutton17c, null);
									
									TextView textView2 = (TextView) emptyView.findViewById(R.id.TextView02);
									textView2.setText("-");
									textView2.setTextColor(Color.parseColor("#666666"));
									
									scrollLayout.addView(emptyView);
								}else{
									View emptyView = li.inflate(R.layout.custombutton10, null);
								
									LinearLayout customBtn09 = (LinearLayout) emptyView.findViewById(R.id.customButton00);
									customBtn09.setTag(splitClothingName);
								
									//description
									TextView textView = (TextView) emptyView.findViewById(R.id.TextView01);
									textView.setText("tidak ada data");
									textView.setTextColor(Color.parseColor("#4B4F54"));
									
									//bottom imageview
									imageView02 = (ImageView) emptyView.findViewById(R.id.imageView2hme);
									imageViewBmp = getResources().getDrawable(R.drawable.indi_2);
									imageView02.setImageDrawable( imageViewBmp );

									scrollLayout.addView(emptyView);
								}
							}	
						}
					}		
				}			
			}
			
			// This runs after the list is built: it attaches the scroll touch listener, handles a
			// pending reopen, hides the loading overlay and notifies the flash hook. A failure
			// here is only logged and does not finish the activity.
			try {
				FrameLayout layoutView = (FrameLayout) findViewById(R.id.content_frame);
				ScrollView scrollView = (ScrollView) layoutView.findViewById(R.id.scrollView1);
				scrollView.setOnTouchListener(this);
				
				// reopenCode is parsed as the int id of the notification to cancel. A value that
				// does not parse is caught below, and then the loading overlay stays visible.
				if(reopenCode != null && reopenCode.length() > 0){
					common.cancelNotification(getApplicationContext(), Integer.parseInt(reopenCode));
					common.openStorage(getApplicationContext());
					
					// reopenData is saved only when it is longer than two characters.
					// finishUntilLevel is reset whatever its length.
					if(reopenData.length() > 2){
						common.setData("getReopenData", reopenData, "0");
					}

					common.setData("finishUntilLevel", "1", "0");	
					common.closeStorage();

					onResume();	
				}
	
				loadingLayout.setVisibility(View.INVISIBLE);
				
				onFlashStateChanged();

			} catch (Exception e) {
				Log.e("HTTPCALLBACKERROR 222", e.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR 222 line", " line : " + e.getStackTrace()[0].getLineNumber());
			}

		} catch (Exception e) {
			// Any failure while parsing or building the list closes the screen, so a malformed row
			// never leaves a half-built list open.
			Log.e("HTTPCALLBACKERROR 111", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR 111 line", " line : " + e.getStackTrace()[0].getLineNumber());
			finish();
		}
	}


	/**
	 * Switches the camera torch. Turning it on opens the camera through prepareCamera. Turning it
	 * off stops the preview and releases the camera, and sets camera to null. A failure at any
	 * step is swallowed and leaves isFlashOn unchanged, so the hook is not called. Without flash
	 * support, only a toast is shown.
	 */
	public void toggleFlash() {
		if (!isFlashOn && hasFlash) {
			try {
				prepareCamera();
				params = camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
				camera.startPreview();
				isFlashOn = true;	
				onFlashStateChanged();
			} catch (Exception e) {
			
			}
		} else if (isFlashOn && hasFlash){
			try {
				params = camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				camera.stopPreview();
				camera.release();
				camera = null;
				isFlashOn = false;
				onFlashStateChanged();
			} catch (Exception e) {
			
			}
		}else{
			if(!hasFlash){
				Toast.makeText(getApplicationContext(), "Maaf, tidak ada fungsi flash", Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	/**
	 * This hook runs after each change of the torch state and after each list render. It does
	 * nothing here.
	 */
	public void onFlashStateChanged() {

	}

	/**
	 * Turns the torch off in the same way as toggleFlash, but only when it is on, and without
	 * calling the state hook.
	 */
	public void turnOffFlash() {
		if (isFlashOn) {
			try {
				params = camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				camera.stopPreview();
				camera.release();
				camera = null;
				isFlashOn = false;
			} catch (Exception e) {
			
			}
		}
	}
	
	
	/**
	 * Request 1 delivers a picked file to the pending upload callback once, then clears it. A
	 * cancelled pick or a missing intent delivers null. Requests 101 to 104 load the URL from the
	 * "params" extra into the web view, but only on RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    if (requestCode == 1) {
	 
	        if (mUploadMessage == null) {
	            return;
	        }
	        Uri result = (intent != null && resultCode == RESULT_OK) ? intent.getData() : null;
	        mUploadMessage.onReceiveValue(result);
	        mUploadMessage = null;
	    }else if(requestCode == 101){
	    	if (resultCode == RESULT_OK) 
	    	{ 
	    		String paramsX = intent.getStringExtra("params");
	    		webView.loadUrl(paramsX);
	        }
	    	
	    }else if(requestCode == 102){
	    	if (resultCode == RESULT_OK) 
	    	{ 
	    		String paramsX = intent.getStringExtra("params");
	    		webView.loadUrl(paramsX);
	        }
	    	
	    }else if(requestCode == 103){
	    	if (resultCode == RESULT_OK) 
	    	{ 
	    		String paramsX = intent.getStringExtra("params");
	    		webView.loadUrl(paramsX);
	        }
	    	
	    }else if(requestCode == 104){
	    	if (resultCode == RESULT_OK) 
	    	{ 
	    		String paramsX = intent.getStringExtra("params");
	    		webView.loadUrl(paramsX);
	        }
	    	
	    }
	}

}
