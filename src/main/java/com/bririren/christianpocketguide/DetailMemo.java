/*
 * Shows one memo in detail. onCreate reads the navigation extras, collapses the incoming
 * breadcrumb to one entry, draws the header crumbs, stores a read marker for requestURL2 and sends
 * the first request. getFirstCall decodes that Base64 reply and splits it on "{|||}" into
 * memoFields, which fills the texts, pictures, counters and popup menu and is shared by every
 * listener set up there. Later replies for list pages or form results arrive in
 * HTTPRequestCallback, which appends rows to scrollLayout or shows the server's message. Like,
 * bookmark, follow, report and delete each fire an InetTrigger whose decoded reply is split on
 * "|", with a message in the second field and a status in the third. Each screen opened from here
 * gets a higher intentLevel and a longer backGroup trail.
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
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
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
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.bririren.christianpocketguide.InetTrigger.OnURLLoadedEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.Calendar;

/**
 * Implements OnClickListener so the header button and the member-list rows can pass this activity
 * as their listener; its onClick finishes the screen.
 */
public class DetailMemo extends ActivityTemplate implements OnClickListener{
    /**
     * Sends the first memo request and later page requests. It is replaced by a new instance
     * further down in onCreate, and the paging buttons use whichever instance the field holds when
     * they are tapped.
     */
    private URLHTTPDispatcher urlDispatcher;

	PostURLHTTPDispatcher postDispatcher;
	FrameLayout uploadIndicator;
	ImageView pictureView;
	TextView pathView;
	Uri imageUri;
	ExifInterface exif;

	/**
	 * Copied from the starting intent. requestUrl is fetched at once and may carry iddetpic=<id>,
	 * from which tweetId is taken.
	 */
	String overrideUrl, requestUrl, secondRequestUrl;
	/**
	 * headerParts holds the "|" fields of one breadcrumb entry. memoFields holds the fields of the
	 * memo reply and is read by the listeners set up in getFirstCall.
	 */
	String[] headerParts,memoFields;
	/**
	 * Navigation depth of this screen, 1 when the extra is missing. Screens opened from here
	 * receive this value plus 1, 2 or 3.
	 */
	int intentLevel;
	LinearLayout scrollLayout ;
	View myView ;
	LinearLayout button;
	LinearLayout likeLayout,bookmarkLayout ;
	
	ImageView likeIcon,retweetIcon,commentIcon,bookmarkIcon;
	ImageView menuButton;
	PopupMenu p;
	
	TextView commentCountText,bookmarkCountText ;
	LinearLayout bookmarkCountLayout ;
	
	TextView likeCountText ;
	LinearLayout likeCountLayout ;
	
	LinearLayout profileLayout;
	TextView membersLabel;
	
	Calendar c;

	CommonLibrary common = new CommonLibrary();
	String photoPath = "unknown", orientation = "0";
	/**
	 * While true, onKeyDown swallows the back key. Each non-image reply handled by the two
	 * callbacks resets it to false.
	 */
	boolean uploading = false;

	private CookieManager cookieManager;

	/**
	 * Set just before finish() when a reply starts with "OK".
	 */
	boolean finishRequested = false;

	/**
	 * backStack is a comma-separated trail of "|"-separated records whose first field is the crumb
	 * label. profileRequired takes the third "|" field of the last error reply and triggers the
	 * profile screen when it is "1".
	 */
	String backStack = "", headerText = "", profileRequired ="0";
	
	String commentId = "0", iddetpicParts[] = null;
	/**
	 * Id sent with the like and bookmark requests. It stays "1" unless requestUrl contains
	 * iddetpic=.
	 */
	String tweetId = "1";
	
	/**
	 * getFirstCall switches these labels between the set for a memo without a picture and the set
	 * for a picture memo. menuMode must be "textmenu" for a paging button to load another page.
	 */
	private String menuMode = "textmenu", prayLabel = "Doakan", likeLabel = "Amin", 
			itemLabel="Doa",commentLabel="Doa", membersHeading = "Member yang turut mendoakan";

	/**
	 * Returns the EXIF orientation code of the file at path as a string, for example "6" for
	 * ORIENTATION_ROTATE_90. It returns "0" when the tag is absent, and also when the file can't
	 * be read, because the IOException is caught. The ExifInterface is kept in the exif field.
	 */
	public String readOrientation(String path){
		String orientation = "0";
		try {
			exif = new ExifInterface(path);
			orientation = String.valueOf(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));

		} catch (IOException e) {
			e.printStackTrace();
		}
		return orientation;
	}

	/**
	 * Runs in stages: extras and breadcrumb rewrite, read marker, then request, header and view
	 * lookups. The first two stages swallow their own errors. A failure in the third stage skips
	 * the rest of that stage and is only logged, so views looked up late in it may stay null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String breadcrumb = "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailmemo);

        try {
        String ferr = common.cpgUrl + "bbappsa/?forgotpassword=|"
				+ common.cpgUrl + "bbappsa/?viewlogin=";
        common.splitString(ferr, "|");
        common.splitString(ferr, "|");

		Intent intent = getIntent();
		overrideUrl = intent.getStringExtra("overrideURL");
		intent.getStringExtra("iddetpic");
		requestUrl = intent.getStringExtra("requestURL");
		// navLevel, inherited from the template, receives the same depth as intentLevel.
		intentLevel = intent.getIntExtra("intentLevel", 1);
		navLevel = intentLevel;

		backStack = getIntent().getStringExtra("backGroup");

		if (backStack == null)
			backStack = "";

		// The incoming trail is collapsed to a single entry labelled "Memo : " plus the second
		// comma part when splitString yields several, else the first part. Example: a part
		// "Home|1|x" becomes ",Memo : Home|1|x|26|bbappsA/?ViewDetTweet=|...", and splitting that
		// on "|" gives the label "Memo : Home".
		if (!backStack.equals(""))
			try{
				String[] backgroupParts = common.splitString(backStack, ",");
				if (backgroupParts.length > 1 ){
					String[] fielddz = common.splitString(backgroupParts[1], ",");
					backStack = ",Memo : "+fielddz[0]+"|26|bbappsA/?ViewDetTweet=|.|ic_1_01.png|res/st_bulletin_cpg.png";
					
				}else{
					String[] fielddz = common.splitString(backgroupParts[0], ",");
					backStack = ",Memo : "+fielddz[0]+"|26|bbappsA/?ViewDetTweet=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				}
			}catch(Exception e){
				// If the rewrite fails, the trail falls back to a plain "Memo" entry with the same
				// target fields.
				backStack = ",Memo|26|bbappsA/?ViewDetTweet=|.|ic_1_01.png|res/st_bulletin_cpg.png";
			}

} catch (Exception e) {

}
try{
	secondRequestUrl = getIntent().getStringExtra("requestURL2");
	// requestURL2 is optional. Null, blank or the marker "_NULL_" mean there is nothing to mark.
	if (secondRequestUrl!=null){
		if ((!secondRequestUrl.trim().equals("")) && !secondRequestUrl.trim().equals("_NULL_") ){
			String bost = "";		     
	        // The key is "read" plus the URL relative to cpgUrl, so cpgUrl + "bbappsa/?x=5" is
	        // stored as "readbbappsa/?x=5". A URL with another prefix leaves bost empty and gives
	        // the bare key "read".
	        if (secondRequestUrl.startsWith(common.cpgUrl)){
	        	    bost = secondRequestUrl.substring(common.cpgUrl.length(),
	        			secondRequestUrl.length());
	        }
			// mark this request as read
			common.openCacheDatabase(getApplicationContext());
			common.saveCache("read"+bost, "0", "0");
			common.closeCacheDatabase();
		}
	}

}catch(Exception e){}
try{
			
		// Everything after "iddetpic=" becomes tweetId, so ".../?a=1&iddetpic=42" gives "42". The
		// like handler repeats this split before each request.
		if(requestUrl.trim().contains("iddetpic")){
			iddetpicParts = common.splitString(requestUrl.trim(), "iddetpic=");
			tweetId = iddetpicParts[1];
		}

		setupDrawer(savedInstanceState);
		
		c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// CookieSyncManager must be created before onResume calls getInstance() on it, and
		// onResume runs right after onCreate.
		CookieSyncManager.createInstance(this);
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// The last text argument passes the screen size in pixels, e.g. "/1080x1920".
		urlDispatcher = new URLHTTPDispatcher();
		
		// the response is delivered to getFirstCall
		urlDispatcher.sendRequest(this,
				getApplicationContext(), requestUrl, true, "/"
				+ common.getDisplayWidth(this) + "x"
				+ common.getDisplayHeight(this),"getFirstCall");
		
		uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
		uploadIndicator.setVisibility(View.VISIBLE);
		
		common.splitString(backStack, ",");
		
		headerParts = common.splitString(headerText, "|");
		scrollLayout = (LinearLayout)findViewById(R.id.scrollLayout);

		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

		LinearLayout header = (LinearLayout) findViewById(R.id.layoutHeader);
		inflater = LayoutInflater.from(getApplicationContext());

            headerText = "";		

		    // Each comma part of backStack becomes one crumb view labelled with the first "|"
		    // field of that part. Only the first crumb keeps its home link, because i>0 hides it.
		    final String[] backStackParts = common.splitString(backStack, ",");		    
		    for(int i =0; i < backStackParts.length; i++){
			  headerParts = common.splitString(backStackParts[i], "|");

				View footerView = inflater.inflate(R.layout.headerbutton2, null);

				breadcrumb = breadcrumb + ((i<backStackParts.length-1)?
						headerParts[0]+" > ":"<b>"+headerParts[0]+"</b>");

				TextView homeTv = (TextView) footerView
						.findViewById(R.id.textHome);
				homeTv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Stores level 1 under finishUntilLevel and then calls onResume directly
						// instead of waiting for a lifecycle event.
						common.openCacheDatabase(getApplicationContext());
						common.saveCache("finishUntilLevel", "1", "0");
						common.closeCacheDatabase();
						onResume();
					}
				});
				homeTv.setTextColor(Color
						.parseColor("#166665"));

				TextView tv = (TextView) footerView
						.findViewById(R.id.textviewH);
				tv.setText(headerParts[0]);
                final int index = i;
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						common.openCacheDatabase(getApplicationContext());
						// The stored level counts back from this screen. With intentLevel 4 and
						// three crumbs, crumb 0 stores 4-(3-1-0)=2 and the last crumb stores 4.
						common.saveCache(
								"finishUntilLevel", ""+
								(intentLevel-(backStackParts.length-1-index)), "0");
						common.closeCacheDatabase();
						onResume();
					}
				});
				tv.setTextColor(Color
						.parseColor("#166665"));

				if(i>backStackParts.length-1)
					((ImageView)footerView.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);

				if (i>0)
					homeTv.setVisibility(View.GONE);
				header.addView(footerView);

				// A 10 dp spacer follows the last crumb so it has room on the right when the
				// header is scrolled to its end.
				if (i==(backStackParts.length-1)){
					Space sp = new Space(getApplicationContext());
					sp.setLayoutParams(new ActionBar.LayoutParams(
							common.dpToPx(getApplicationContext(),
									10),
									ActionBar.LayoutParams.WRAP_CONTENT));			
					header.addView(sp);
				}
			  
		    }
		    
		    final HorizontalScrollView scrollHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// The scroll waits 500 ms because the HorizontalScrollView has no size before layout,
			// so getRight() would still be 0. After layout the scroll brings the newest crumb into
			// view.
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	scrollHeader.smoothScrollTo(scrollHeader.getRight(), 0);
			    }
			}, 500);			
            
			LinearLayout  bts = (LinearLayout) findViewById(R.id.customButton00);
			TextView head = (TextView) findViewById(R.id.TextView01);
			final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
			// Margins are given in dp and converted with the display density. At density 2.0, 5 dp
			// becomes 10 px and 4 dp becomes 8 px.
			int dpAsPixels = (int) (5*scale);
			int dpAsPixels2 = (int) (4*scale);
			
			LinearLayout.LayoutParams wlp;
			wlp = (LinearLayout.LayoutParams) head.getLayoutParams();		
			wlp.setMargins(dpAsPixels, dpAsPixels2, (int) (0*scale), 0);
			
			// headerParts still holds the fields of the last crumb from the loop, so the title
			// shows the current page's label.
			head.setText(headerParts[0]);
			
			ImageView iViewIndi = (ImageView) findViewById(R.id.imageViewindihme);
			iViewIndi.setVisibility(View.VISIBLE);
			wlp = (LinearLayout.LayoutParams) iViewIndi.getLayoutParams();
			final float scale2 = getApplicationContext().getResources().getDisplayMetrics().density;

			wlp.setMargins((int) (0*scale2), (int) (1*scale2), (int) (0*scale2), 0);
			iViewIndi.setLayoutParams(wlp);	
			
			bts.setTag(headerText);
			// With this activity as listener, tapping the header button finishes the screen. The
			// tag is not read by onClick.
			bts.setOnClickListener(this);
		
			
			try{
				
				urlDispatcher = new URLHTTPDispatcher();
				uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
				uploadIndicator.setVisibility(View.GONE);

					 ImageView	hmIconPlus = (ImageView) findViewById(R.id.imageFilterIcon);
				
					 // The empty listener makes the overlay clickable, so while it is visible it
					 // takes taps instead of passing them to the views beneath.
					 uploadIndicator.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View arg0) {

							}
						 });
					 
					 // These lookups fill fields that getFirstCall and HTTPRequestCallback use
					 // without null checks, so they have to succeed before a reply is handled.
					 retweetIcon = (ImageView) findViewById(R.id.bt_retweet_1);
					 commentIcon = (ImageView) findViewById(R.id.bt_comment_1);
					
					bookmarkIcon = (ImageView) findViewById(R.id.bt_books_2);
					
					bookmarkCountText = (TextView) findViewById(R.id.textViewbooks1);
					
					bookmarkCountLayout = (LinearLayout) findViewById(R.id.lllike08);
					
					likeIcon = (ImageView) findViewById(R.id.bt_like_1);
					   
					likeCountText = (TextView) findViewById(R.id.textViewlike);
					likeCountLayout = (LinearLayout) findViewById(R.id.lllike02);
					
					likeLayout = (LinearLayout) findViewById(R.id.ll_like); 
					
					LinearLayout retweetLayout = (LinearLayout) findViewById(R.id.ll_retweet);
					
					commentCountText = (TextView) findViewById(R.id.textViewKomentar);
					
					LinearLayout commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
					
					bookmarkLayout = (LinearLayout) findViewById(R.id.ll_books);		   
					
					profileLayout = (LinearLayout) findViewById(R.id.llprofiledet);		   
					membersLabel = (TextView) findViewById(R.id.TextViewSimilar);

			}catch(Exception e){
				Log.e("komunitas Det Alun-alun : ", e.getLocalizedMessage());
				// getStackTrace()[0] is the frame where the exception was raised, so this log line
				// records its source line.
				Log.e("komunitas Det Alun-alun 2221 line", " line : "+e.getStackTrace()[0].getLineNumber());

			}
}catch (Exception e) {
	Log.e("komunitas  111", e.getLocalizedMessage());
	Log.e("komunitas  111 line", " line : "+e.getStackTrace()[0].getLineNumber());

}

		}

	@Override
	public void HTTPRequestCallback(String content, String mimeType, String url) {
		String data;		
                    String toast = "tidak berhasil dikirim";

		if (mimeType.contains("image/")) {
			try {
				pictureView.setImageBitmap(CommonLibrary.decodeBitmap(content));
			} catch (Exception e) {
			}
		} else {
			String[] splitContent;

			uploading = false;
			// uploading is cleared before parsing, so the back key works again whatever the reply
			// contains.
			data = new String(Base64.decode(content, Base64.DEFAULT));
			LayoutInflater inflater;
			if (data.trim().startsWith("OK")) {
                toast = "telah berhasil dikirim";
				// For "OK|message" the message is shown. With no second field the index error is
				// ignored and the default text stays.
				try {toast = common.splitString(data, "|")[1];} catch (Exception e) {}
				if (data.trim().startsWith("OK")) {
					finishRequested = true;
					Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();
					finish();
				} else {
					if (profileRequired.equals("1")){
						// active user key
						common.openCacheDatabase(getApplicationContext());
						String userId = common.getCacheValue("usrid").value;
						common.closeCacheDatabase();
						Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(getBaseContext().getApplicationContext(),
								PostUserEditProfile.class);		
						intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
						intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
						intent.putExtra("intentLevel", intentLevel+1);
						intent.putExtra("backGroup", backStack);
						startActivityForResult(intent, 102);
					}

				}
				uploadIndicator.setVisibility(View.GONE);
			} else {
           
				toast = "tidak berhasil dikirim";
				try {toast = common.splitString(data, "|")[1];} catch (Exception e) {}
				
				if(url.contains("viewcommenttweet=")||url.contains("viewmemodet=")){
					// list response: items separated by "{,,,}", fields by "{|||}"
					splitContent = common.splitString(data, "{,,,}");
					// A URL with "&cpage=" is a later page. The previous page ended with a paging
					// button followed by a Space, and the two removals take off exactly those two
					// views: after the first removal the Space becomes the last child.
					if(url.contains("&cpage="))
						{
						scrollLayout = (LinearLayout)findViewById(R.id.scrollLayout);
						scrollLayout.removeViewAt(scrollLayout.getChildCount() - 2);
						scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
						}

					for (int j = 0; j < splitContent.length; j++) {
						String[] splitContentItem = common.splitString(
								splitContent[j], "{|||}");

						final String[] fielddz = splitContentItem;
				
						scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
						inflater = LayoutInflater.from(getApplicationContext());
						if (j==0){

							scrollLayout.getChildCount();

						}
						
						// An item whose third field holds an "&cpage=" link is the paging button,
						// not a list row. Its fields are captured in fielddz for the click.
						if (splitContentItem[2].contains("&cpage=")) {

							myView = inflater.inflate(R.layout.nextbutton1, null);

							button = (LinearLayout) myView
									.findViewById(R.id.nextButton01);
							button.setTag(splitContentItem);


							button.setOnClickListener(new OnClickListener() {
		
								@Override
								public void onClick(View v) {
									ProgressBar preloadProgress = ((ProgressBar)v.findViewById(R.id.ProgressBar2));
									
									// The progress bar's tag marks a request in flight, so
									// repeated taps send one page request. The request URL carries
									// "&cpage=", which the removal step keys on to drop this
									// button when the reply arrives.
									if (menuMode.equals("textmenu") && preloadProgress.getTag() == null){
										
											preloadProgress.setVisibility(View.VISIBLE);
											
											preloadProgress.setTag("moreButtonOnProgress");
											urlDispatcher.sendRequest(DetailMemo.this, getApplicationContext(), common.cpgUrl+
													fielddz[2], true);
									}

								}
							});

							scrollLayout.addView(myView);

						} else {
							// A third field of "." marks an empty list, so the heading is hidden
							// and no row is added.
							if (splitContentItem[2].equalsIgnoreCase(".") ){
								membersLabel.setVisibility(View.GONE);
								
								TextView noMember = (TextView) inflater.inflate(R.layout.custombutton17b,
										null).findViewById(R.id.TextView02);
								noMember.setText("-");
								noMember.setTextColor(Color.parseColor("#666666"));
								
							}
							else{
								membersLabel.setVisibility(View.VISIBLE);
								
								// Within this branch the URL holds viewcommenttweet= or
								// viewmemodet=. Comment lists therefore get custombutton17 and
								// memo lists custombutton6, unless the URL also carries one of the
								// keys checked first.
								if (url.contains("viewcommentpic=")){
									myView = inflater.inflate(
											R.layout.custombutton15, null);
								}else if (url.contains("viewactivity=")){
									
									myView = inflater.inflate(
											R.layout.custombutton16, null);									
								}
								else if (url.contains("viewmyfollower=")||url.contains("viewhisfollower=")){
									myView = inflater.inflate(
											R.layout.custombutton16b, null);
								}else{
									if (url.contains("viewcommenttweet=")){
										myView = inflater.inflate(
												R.layout.custombutton17, null);
									}else{
										myView = inflater.inflate(
												R.layout.custombutton6, null);
									}
								}	
								
								button = (LinearLayout) myView
										.findViewById(R.id.customButton04);

								LinearLayout bgcolors = (LinearLayout) myView
										.findViewById(R.id.bgRelCom);
		
								// Rows alternate by position: even j (0, 2, …) is light grey and
								// odd j is white.
								bgcolors.setBackgroundColor((j%2 == 0)?Color.parseColor("#F7F7F7"):Color.parseColor("#FFFFFF"));
								
								bgcolors.setTag(splitContentItem);								
								// Comment rows get no click listener. Other rows route to this
								// activity's onClick, which finishes the screen.
								if (url.contains("viewcommentpic=")||url.contains("viewcommenttweet=")){

								}else{
									
									bgcolors.setOnClickListener(this);
								}
								
								((TextView) myView
										.findViewById(R.id.TextView01))
										.setText(splitContentItem[0]);
								// For activity, follower and picture-comment URLs the text comes
								// from the HTML in field 14, falling back to field 0 when field 14
								// is missing, and the two secondary texts are hidden. Other rows
								// show fields 0, 5 and 6.
								if (url.contains("viewactivity=")||url.contains("viewmyfollower=")||url.contains("viewhisfollower=")||url.contains("viewcommentpic=")){
									
									try {
										TextView yt = (TextView) myView.findViewById(R.id.TextView01);
											yt.setText(Html.fromHtml(splitContentItem[14]));
							        } catch (Exception ee) {
							        	((TextView)myView.findViewById(R.id.TextView01)).setText(splitContentItem[0]);
							        }
									TextView ytread = ((TextView)myView.findViewById(R.id.TextView02));
									ytread.setVisibility(View.GONE);
									TextView mdl = ((TextView)myView.findViewById(R.id.TextView08));
									mdl.setVisibility(View.GONE);										
									
								}else{
									((TextView) myView
											.findViewById(R.id.TextView01))
											.setText(splitContentItem[0]);
									((TextView) myView
											.findViewById(R.id.TextView02))
											.setText(splitContentItem[5]);
									((TextView) myView
											.findViewById(R.id.TextView08))
											.setText(splitContentItem[6]);									
								}

								
								// Field 4 is the avatar URL. A value of length 0 or 1, such as
								// ".", leaves the layout's default image.
								if (splitContentItem[4].length()>1)	{
										NetImageView na = ((NetImageView)myView.findViewById(R.id.imageView1)); 
										na.loadImage(splitContentItem[4], false, "roundBitmap");	
										na.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												try{
												
												   // active user key
													common.openCacheDatabase(getApplicationContext());
													String userId = common.getCacheValue("userid").value;
													common.closeCacheDatabase();
													
													Intent intent;
													// Field 16 is compared with the cached "userid" to
													// choose the own-profile screen or the other-user
													// screen. The level jumps by 3, and the row's fields
													// joined by "|" become the new crumb.
													if(!fielddz[16].trim().equals(userId)){
														 intent = new Intent(getApplicationContext(),
							                            		ViewProfileOth.class);
													 }else{
														 intent = new Intent(getApplicationContext(),
						                                   		ViewProfile.class);
													 }													
														intent.putExtra("overrideURL", common.cpgUrl
																		+ "bbappsa/?getProf2="+ fielddz[16]);
														intent.putExtra("requestURL", common.cpgUrl
																		+ "bbappsa/?getProf2="+ fielddz[16]);
														intent.putExtra("intentLevel", intentLevel + 3);
														intent.putExtra("backGroup", backStack + ","
																+ common.joinStrings(fielddz, "|"));
														 startActivity(intent);
												 }catch(Exception e){
										   			  Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());
										   			  Log.e("GRIDVIEWERR 555 line", " line : "+e.getStackTrace()[0].getLineNumber());
										   		  }
				                               
												}
				
											});
									}	
								
								if (url.contains("viewactivity=")){
									NetImageView na = ((NetImageView)myView.findViewById(R.id.imageView2)); 	
									
									if (fielddz[8].length()>1)	{
										na.loadImage(fielddz[8], false);	
										na.setVisibility(View.VISIBLE);
									}else{
										na.setVisibility(View.GONE);
									}
										
								}else if (url.contains("viewmyfollower=")||url.contains("viewhisfollower=")){
									NetImageView na = ((NetImageView)myView.findViewById(R.id.imageView2)); 
									na.setVisibility(View.GONE);
								}
								// For a JUSTGOBACK reply the first two fields are overwritten in
								// place with the marker and the 1-based position, e.g. "1" for
								// j=0. The row's background view holds this same array as its tag,
								// so it sees the change.
								if (mimeType.contains("JUSTGOBACK")){
									if (splitContentItem[1].equalsIgnoreCase("1")){
										Array.set(splitContentItem, 0, new String("JUSTGOBACK"));
										Array.set(splitContentItem, 1, new String(Integer.toString(j+1)));
									}else{
										Array.set(splitContentItem, 0, new String("JUSTGOBACK"));
										Array.set(splitContentItem, 1, new String(Integer.toString(j+1)));
									}
								}

								scrollLayout.addView(myView);}

						}
					}
					
					// This 10 dp spacer ends every page. It is one of the two views the removal
					// step takes off when the next page arrives.
					Space sp = new Space(getApplicationContext());
					sp.setLayoutParams(new ActionBar.LayoutParams(
							ActionBar.LayoutParams.WRAP_CONTENT,common.dpToPx(getApplicationContext(),
									10)));			
					scrollLayout.addView(sp);
					
				}else{
				
                        try {
                        	// Error replies may carry a third "|" field. A missing field leaves
                        	// profileRequired at its previous value.
                        	profileRequired = common.splitString(data, "|")[2];
                        } catch (Exception e) {}
                        // The dialog can't be cancelled, so it closes only through OK, which is
                        // where the profile redirect happens.
                        new AlertDialog.Builder(this).setTitle(R.string.app_name)
                                        .setMessage(toast.trim())
                                        .setPositiveButton(android.R.string.ok,
                                        new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                if (data.trim()
                                                                .startsWith("OK")) {
                                                        finishRequested = true;
                                                        finish();
                                                } else {
                                                   // A "1" sends the user to the profile form at the
                                                   // next level with the current trail. Request code
                                                   // 102 is not handled in onActivityResult, so nothing
                                                   // further happens when that screen returns.
                                                   if (profileRequired.equals("1")){
                                                	           // active user key
															common.openCacheDatabase(getApplicationContext());
															String userId = common.getCacheValue("usrid").value;
															common.closeCacheDatabase();
															Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG).show();
															Intent intent = new Intent(getBaseContext().getApplicationContext(),
																PostUserEditProfile.class);		
															intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
															intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
															intent.putExtra("intentLevel", intentLevel+1);
															intent.putExtra("backGroup", backStack);
															startActivityForResult(intent, 102);
                                                                }

                                                                return;
                                                        }
                                                }
                                        }).setCancelable(false).create().show();



						// The indicator is hidden as soon as the dialog is shown, not when it is
						// dismissed.
						uploadIndicator.setVisibility(View.GONE);

			}

		}

	}
	}
	
	/**
	 * Receives the reply to the first request, named in onCreate's sendRequest call. It builds the
	 * memo view from the "{|||}" fields and wires every action, and the listeners all share
	 * memoFields. Any exception skips the rest of the setup and is logged, while the indicator is
	 * still hidden at the end.
	 */
	public void getFirstCall(String content, String mimeType, String url) {

		String data;

		if (mimeType.contains("image/")) {
			try {

				pictureView.setImageBitmap(CommonLibrary.decodeBitmap(content));
			} catch (Exception e) {
			}
		} else {

			uploading = false;
			data = new String(Base64.decode(content, Base64.DEFAULT));
	    
			// An empty or "." reply means the memo couldn't be loaded, so the screen closes after
			// a toast.
			if (data.trim().equalsIgnoreCase("")||data.trim().equalsIgnoreCase(".")){
				
                Toast.makeText(this, "failed load data", Toast.LENGTH_SHORT).show();

				finish();
			}  else {

				// Indexes used below: 0 author name (HTML), 1 picture URL, 2 memo id, 3, 4 and 19
				// texts, 5 author picture, 8 sent as typeFg, 10 author id, 11 and 12 like and
				// comment counts, 13, 15 and 18 switch icons to their _ok form, 14 and 17 further
				// counts, and 16 "allow" enables Follow. "." marks an empty field.
				memoFields = common.splitString(data.trim(), "{|||}");
try{
				   NetImageView memoPic =((NetImageView)findViewById(R.id.NetImageView1)); 
				   ProgressBar preLoaderLoader = (ProgressBar) findViewById(R.id.imgPreloader);
				   	// A picture field of ".", "0" or empty marks a memo without a picture, so the
				   	// picture view is hidden. Any other value is loaded as the picture. The same
				   	// three-way test chooses the labels and icons below.
				   	if (memoFields[1].trim().equals(".")||memoFields[1].trim().equals("0")||memoFields[1].trim().equals("")){						   		
						memoPic.setVisibility(View.GONE);
						prayLabel = "Doakan";
					}else{
						memoPic.loadImage(memoFields[1], false);
						memoPic.setImageSize((float)100,(float)100);
						
						prayLabel = "Beri Komentar";
					}
				   commentCountText.setText(prayLabel);
	
			final NetImageView userPic =((NetImageView)findViewById(R.id.NetImageViewuser));  
			final  ProgressBar preLoaderPro = (ProgressBar)
					findViewById(R.id.imgPreloader); 
					
							if (memoFields[5].trim().equals(".")||memoFields[5].trim().equals("0")||memoFields[5].trim().equals("")){
								userPic.setVisibility(View.GONE);
							}else{
								userPic.loadImage(memoFields[5], false, "roundBitmap");
							}
							preLoaderPro.setVisibility(View.GONE);

				// The cached user id is read once here and captured by the listeners. It decides
				// which menu entries appear and which profile screen opens.
				common.openCacheDatabase(getApplicationContext());
				final String userId = common.getCacheValue("userid").value;
				common.closeCacheDatabase();

			profileLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						 Intent intent ;
						if(!memoFields[10].trim().equals(userId)){
							 intent = new Intent(getApplicationContext(),
			            		ViewProfileOth.class);
						 }else{
							 intent = new Intent(getApplicationContext(),
                           		ViewProfile.class);
						 }

                        intent.putExtra("overrideURL", common.cpgUrl
                                        + "bbappsa/?getProf2="+ memoFields[10]);
                        intent.putExtra("requestURL", common.cpgUrl
                                        + "bbappsa/?getProf2="+ memoFields[10]);
                        intent.putExtra("intentLevel", intentLevel + 2);
                        intent.putExtra("backGroup", backStack + ","
                                        + common.joinStrings(memoFields, "|").replace(",",";"));
                         startActivity(intent);						
					}catch(Exception e){
			  			  Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());
			  			  Log.e("GRIDVIEWERR 555 line", " line : "+e.getStackTrace()[0].getLineNumber());
			  		  }					
				}
								});
					TextView tv = (TextView) findViewById(R.id.textView1);
					
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
								});
					TextView tv1 =  ((TextView) findViewById(R.id.textView2));
					TextView tv2 =  ((TextView) findViewById(R.id.textView3));		
					TextView tv3 =  ((TextView) findViewById(R.id.textView3a));  
					
					TextView tvhargak =  ((TextView) findViewById(R.id.textViewxx)); 
					
					TextView ytread = (TextView) findViewById(R.id.textViewpray);
					
						if (memoFields[1].trim().equals(".") || memoFields[1].trim().equals("0") || memoFields[1].trim().equals("")){
							likeLabel = "Amin";
							itemLabel = "Doa";
							commentLabel = "Doa";
							membersHeading = "Member yang turut mendoakan";							
						}else{
							likeLabel = "Suka";
							itemLabel = "Gambar";
							commentLabel = "Komentar";
							membersHeading = "Member yang memberikan komentar";		
						}	
						
						ytread.setText(likeLabel);
					
					final LinearLayout ms = (LinearLayout) findViewById(R.id.itemCategory);
					
					final float scale = getResources().getDisplayMetrics().density;
					membersLabel.setText(membersHeading);
					
					menuButton= (ImageView) findViewById(R.id.bt_menu_pop2);
					// Entries are added by case: Follow when field 16 is "allow", Report for
					// someone else's memo, Edit and Delete for one's own. A menu can therefore be
					// empty. menuButton's listener below shows it.
					p = new PopupMenu(this, menuButton);					
					
					
					if (memoFields[16].trim().equals("allow")) {
						
						// A loginFlag other than "1" means no login, so the entry opens the login
						// screen instead of calling the server.
						if(loginFlag.compareTo("1")!=0)				
						{						
							p.getMenu().add("Follow User").setOnMenuItemClickListener(new OnMenuItemClickListener() {
				
								@Override
								public boolean onMenuItemClick(MenuItem item) {
				
									Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
									Intent intent = new Intent(getApplicationContext(),
											LoginForm.class);			
									intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
									intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
									intent.putExtra("intentLevel", intentLevel+1);
									intent.putExtra("backGroup", backStack + ","
											+ common.cpgUrl);
				
									startActivity(intent);								
				
									return false;
								}
							});	
							
						}else{
								p.getMenu().add("Follow User").setOnMenuItemClickListener(new OnMenuItemClickListener() {
									
									@Override
									public boolean onMenuItemClick(MenuItem item) {
										InetTrigger inet = new InetTrigger(getApplicationContext(), common.cpgUrl + "bbappsa/?requestFollow=yes&idUserwfollow="+
												memoFields[10].trim(), true);		
										
										inet.setOnURLLoadedListener(new OnURLLoadedEventListener() {
								
											@Override
											public void onLoaded(String content, String mimeType, String originUrl) {
												Toast toast;
												// InetTrigger reports failure as the literal
												// "_ERROR_". Otherwise the reply's second field is
												// shown whichever status the third field holds,
												// since both branches build the same toast.
												if (!content.equals("_ERROR_")){
													String[] commArr = common.splitString(
																new String(Base64.decode(content, Base64.DEFAULT)),
																"|");
														if(commArr[2].trim().equals("1"))
														{
														toast = Toast.makeText(getApplicationContext(),
																		commArr[1], Toast.LENGTH_SHORT);
														}
														else
														{
															toast = Toast.makeText(getApplicationContext(),
																	commArr[1], Toast.LENGTH_SHORT);
														}
												} else {
													toast = Toast.makeText(getApplicationContext(),
															"Gagal Follow User.", Toast.LENGTH_SHORT);
												}
				
												toast.show();
											}
										});
										inet.startLoad();
				
										return false;
									}
								});	
						}
					}
					/* report this post */

					if (!memoFields[10].trim().equals(userId)){
						if(loginFlag.compareTo("1")!=0)				
						{							
							// The label ends with itemLabel, so it names the memo kind chosen
							// above. The report request sends field 2 as tweetid and field 8 as
							// typeFg.
							p.getMenu().add("Laporkan "+itemLabel).setOnMenuItemClickListener(new OnMenuItemClickListener() {
				
								@Override
								public boolean onMenuItemClick(MenuItem item) {
				
									Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
									Intent intent = new Intent(getApplicationContext(),
											LoginForm.class);			
									intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
									intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
									intent.putExtra("intentLevel", intentLevel+1);
									intent.putExtra("backGroup", backStack + ","
											+ common.cpgUrl);
				
									startActivity(intent);								
				
									return false;
								}
							});	
							
						}else{
								
								p.getMenu().add("Laporkan "+itemLabel).setOnMenuItemClickListener(new OnMenuItemClickListener() {
				
									@Override
									public boolean onMenuItemClick(MenuItem item) {
										InetTrigger inet = new InetTrigger(getApplicationContext(), common.cpgUrl + "bbappsa/?reporttweet=yes&tweetid="+
												memoFields[2]+"&typeFg="+memoFields[8], true);		
										
										inet.setOnURLLoadedListener(new OnURLLoadedEventListener() {
								
											@Override
											public void onLoaded(String content, String mimeType, String originUrl) {
												Toast toast;
												if (!content.equals("_ERROR_")){
													String[] commArr = common.splitString(
																new String(Base64.decode(content, Base64.DEFAULT)),
																"|");
														if(commArr[2].trim().equals("1"))
														{
														toast = Toast.makeText(getApplicationContext(),
																		commArr[1], Toast.LENGTH_SHORT);
														}
														else
														{
															toast = Toast.makeText(getApplicationContext(),
																	commArr[1], Toast.LENGTH_SHORT);
														}
												} else {
													toast = Toast.makeText(getApplicationContext(),
															"Gagal Laporkan Doa.", Toast.LENGTH_SHORT);
												}
				
												toast.show();
											}
										});
										inet.startLoad();
				
										return false;
									}
								});	
							
						}
						
					}
					
					// Only the author, whose id matches field 10, gets the Edit and Delete
					// entries.
					if (memoFields[10].trim().equals(userId.trim())){						
						
						p.getMenu().add("Edit Memo").setOnMenuItemClickListener(new OnMenuItemClickListener() {

							@Override
							public boolean onMenuItemClick(MenuItem item) {
								Intent intent = new Intent(getApplicationContext(),
								UpdateMemo.class);		

								intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?updtememo=");
								intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?updtememo=");
								// UpdateMemo receives fields 19, 4, 2, 5 and 0 under the extra
								// names shown, plus the current trail.
								intent.putExtra("subjmemoz", memoFields[19]);
								intent.putExtra("contmemoz", memoFields[4]);
								intent.putExtra("idmemoz", memoFields[2]);
								intent.putExtra("userpicz", memoFields[5]);
								intent.putExtra("namez", memoFields[0]);
								
								intent.putExtra("backGroup", backStack);
								
								startActivityForResult(intent, 102);

								return false;
							}
						});								

						
						p.getMenu().add("Hapus Memo").setOnMenuItemClickListener(new OnMenuItemClickListener() {

							@Override
							public boolean onMenuItemClick(MenuItem item) {
								InetTrigger inet = new InetTrigger(getApplicationContext(), common.cpgUrl + "bbappsa/?delmemo=yes&memotid="+
										memoFields[2]+"&typeFg="+memoFields[8] , true);		
								
								inet.setOnURLLoadedListener(new OnURLLoadedEventListener() {
						
									@Override
									public void onLoaded(String content, String mimeType, String originUrl) {
										Toast toast;
										if (!content.equals("_ERROR_")){
											String[] commArr = common.splitString(
														new String(Base64.decode(content, Base64.DEFAULT)),
														"|");
												// Status "1" means the memo was deleted. The toast
												// is shown and the screen closed at once, and the
												// return skips the shared toast.show() below.
												if(commArr[2].trim().equals("1"))
												{
													Toast.makeText(getApplicationContext(),
																commArr[1], Toast.LENGTH_SHORT).show();
													finish();
													return;
												}
												else
												{
													toast = Toast.makeText(getApplicationContext(),
															commArr[1], Toast.LENGTH_SHORT);
												}
										} else {
											toast = Toast.makeText(getApplicationContext(),
													"Gagal menghapus.", Toast.LENGTH_SHORT);
										}

										toast.show();
									}
								});
								inet.startLoad();
								return false;
							}
						});								


					}
					

					menuButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							p.show();
						}
					});
					
						try{
						
							TextView htext = (TextView) findViewById(R.id.textView11);
							htext.setText(Html.fromHtml(memoFields[0]));
							htext.setTag(memoFields);
							
							// Tapping the author name always opens the other-user profile screen,
							// two levels deeper, unlike profileLayout, which compares the author
							// id with the cached user id.
							htext.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									try{
										Intent intent = new Intent(getApplicationContext(),
						                   		ViewProfileOth.class);
										intent.putExtra("overrideURL", common.cpgUrl
												+ "bbappsa/?getProf2="+ memoFields[10]);
												intent.putExtra("requestURL", common.cpgUrl
												+ "bbappsa/?getProf2="+ memoFields[10]);
												intent.putExtra("intentLevel", intentLevel + 2);
												intent.putExtra("backGroup", backStack + ","
														+ common.joinStrings(memoFields, "|"));
											 startActivity(intent);
					                         
									 }catch(Exception e){
							  			  Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());
							  			  Log.e("GRIDVIEWERR 555 line", " line : "+e.getStackTrace()[0].getLineNumber());
							  		  }
								}
									});
						} catch (Exception e) {
		                               }
						try{

							// Field 11 is shown as the count followed by likeLabel, e.g. "5 " plus
							// likeLabel. Tapping it opens the like list in MainActivity, one level
							// deeper.
							if(!memoFields[11].trim().equals(".")){
								
									likeCountText.setText(Html.fromHtml(memoFields[11])+" "+likeLabel);
									
									likeCountLayout.setVisibility(View.VISIBLE);
									likeCountLayout.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(getApplicationContext(),
				                		    MainActivity.class);
											intent.putExtra("intentLevel", intentLevel + 1);
											intent.putExtra("iddetpic", memoFields[2]);
											intent.putExtra("overrideURL", common.cpgAltUrl
															+ "bbappsA/?ViewlikeTweet="+memoFields[2]+"&iddetpic="+
															memoFields[2]+ "&typetweet="+itemLabel);
											intent.putExtra("requestURL", common.cpgAltUrl
													+ "bbappsA/?ViewlikeTweet="+memoFields[2]+"&iddetpic="+
													memoFields[2]+ "&typetweet="+itemLabel);
												// The new crumb uses field 0 as its label and a
												// "|27|" target pointing at the like list, in the
												// same record layout as the crumbs built in
												// onCreate.
												intent.putExtra("backGroup", backStack + "," + memoFields[0]+"|27|bbappsA/?ViewlikeTweet="+memoFields[2]+"&iddetpic="+
														memoFields[2]+ "|.|ic_1_4.png");
				
											startActivity(intent);
										}
									   });
								
							}
														
						} catch (Exception e) {
						}
					
							try{

							if(!memoFields[12].trim().equals(".")){
									commentIcon.setImageResource(R.drawable.ic_comment2_ok);
							}
														
						} catch (Exception e) {
						}
						
						// The base like icon follows the memo kind: ic_pray without a picture and
						// ic_love_solid2 with one.
						if (memoFields[1].trim().equals(".") || memoFields[1].trim().equals("0") || memoFields[1].trim().equals("")){
									likeIcon.setImageResource(R.drawable.ic_pray);
						}else{
							likeIcon.setImageResource(R.drawable.ic_love_solid2);
						}	
						
						try{

							// A field 13 other than "." switches the like icon to its _ok form and
							// keeps the style chosen above.
							if(!memoFields[13].trim().equals(".")){
								if (memoFields[1].trim().equals(".") || memoFields[1].trim().equals("0") || memoFields[1].trim().equals("")){
									likeIcon.setImageResource(R.drawable.ic_pray_ok);
			
								}else{
									likeIcon.setImageResource(R.drawable.ic_love_solid2_ok);
								}	
								
							}
														
						} catch (Exception e) {
						}
						
						// bookmark count
						
						try{
	
							if(!memoFields[17].trim().equals("."))
							{
								bookmarkCountText.setText(Html.fromHtml(memoFields[17])+" Bookmark");
								bookmarkCountLayout.setVisibility(View.GONE);
							}
														
						} catch (Exception e) {
						}
						
						try{

							if(!memoFields[18].trim().equals(".")){
								bookmarkIcon.setImageResource(R.drawable.ic_bookmark_pic_ok);
							}
														
						} catch (Exception e) {
						}
						
						try{
							
							if(!memoFields[14].trim().equals(".")){
								TextView ytread2 =  (TextView) findViewById(R.id.textViewretweet2);
								
								LinearLayout lllike0666 = (LinearLayout) findViewById(R.id.lllike07);

								ytread2.setText(Html.fromHtml(memoFields[14])+" doakan kembali");
								lllike0666.setVisibility(View.GONE);
							}
														
						} catch (Exception e) {
						}
						
						try{
							if(!memoFields[15].trim().equals(".")){
								retweetIcon.setImageResource(R.drawable.ic_retweet_pic2_ok);
							}
														
						} catch (Exception e) {
						}
						
						try{
							
							if(!memoFields[10].trim().equals(".")){
								LinearLayout  b = (LinearLayout) findViewById(R.id.lllike04);
								b.setVisibility(View.VISIBLE);
							}
														
						} catch (Exception e) {
						}
						
						try{
					
								// The comment count is shown with commentLabel, so its wording
								// follows the memo kind chosen earlier.
								if(!memoFields[12].trim().equals(".")){
									
									 TextView kom =  (TextView) findViewById(R.id.textViewcomm);
									 LinearLayout  lllike05 = (LinearLayout) findViewById(R.id.lllike05);
									 kom.setText(Html.fromHtml(memoFields[12])+" "+commentLabel);
									 lllike05.setVisibility(View.VISIBLE);	
									 
									 lllike05.setTag(memoFields);
									 
									 lllike05.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
											}
											});
									}
						} catch (Exception e) {
						}

						// The whole field array is the tag of the action icons and texts, so any
						// code reading one of these tags sees the same shared array.
						likeIcon.setTag(memoFields);
						retweetIcon.setTag(memoFields);
						commentIcon.setTag(memoFields);
						
						tv.setText(Html.fromHtml(memoFields[0]));
						
						String waqz = memoFields[3];
						tv1.setText(Html.fromHtml(memoFields[3]));
						tv2.setText(Html.fromHtml(memoFields[4]));
						tv3.setText(Html.fromHtml(memoFields[19]));
						
						tv2.setTag(memoFields);
						ytread.setTag(memoFields);
			
						tvhargak.setVisibility(View.GONE);						
		
					likeLayout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Without a login, the like button opens the login screen and sends
							// nothing to the server.
							if(loginFlag.compareTo("1")!=0)				
							{							
								Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
								Intent intent = new Intent(getApplicationContext(),
										LoginForm.class);			
								intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
								intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
								intent.putExtra("intentLevel", intentLevel+1);
								intent.putExtra("backGroup", backStack + ","
										+ common.cpgUrl);

								startActivity(intent);								
								
							}else{
								
								// tweetId is recomputed from requestUrl on each tap. Without
								// iddetpic it stays at its default "1".
								if(requestUrl.trim().contains("iddetpic")){
									iddetpicParts = common.splitString(requestUrl.trim(), "iddetpic=");
									tweetId = iddetpicParts[1];
								}
								
								// update the icon and count at once, the server result corrects the icon
								if ((!memoFields[1].trim().equals(".")) && (!memoFields[1].trim().equals("0")) && (!memoFields[1].trim().equals("")))
								likeIcon.setImageResource(R.drawable.ic_love_solid2_ok);	
								else
								likeIcon.setImageResource(R.drawable.ic_pray_ok);
								
								// The count is raised before the reply arrives: "5" becomes "6 "
								// plus likeLabel, and "0", "." or empty becomes "1 " plus
								// likeLabel. The field must be a plain integer, otherwise parseInt
								// throws.
								if ((!memoFields[11].trim().equals("0")) && (!memoFields[11].trim().equals(".")) && (!memoFields[11].trim().equals("")))
								likeCountText.setText(Integer.parseInt(memoFields[11].trim())+1+" "+likeLabel);
								else
								likeCountText.setText("1 "+likeLabel);																
								
								likeCountLayout.setVisibility(View.VISIBLE);
					    		// The like request goes to cpgAltUrl with typeFg fixed to 1, while
					    		// the menu actions send field 8.
					    		InetTrigger inet = new InetTrigger(getApplicationContext(), common.cpgAltUrl + "bbappsA/?liketweet=&tweetid="+
				    					tweetId+"&typeFg=1", true);		
					    		
					    		inet.setOnURLLoadedListener(new OnURLLoadedEventListener() {
					    
					    			@Override
					    			public void onLoaded(String content, String mimeType, String originUrl) {
					    				// An "_ERROR_" reply leaves the icon as set above. Status
					    				// "1" keeps the _ok icon, and any other status restores
					    				// the plain icon of the memo's kind. The count text is not
					    				// touched again.
					    				if (!content.equals("_ERROR_")){
											String[] commArr = common.splitString(
														new String(Base64.decode(content, Base64.DEFAULT)),
														"|");
												if(commArr[2].trim().equals("1"))
												{
													if ((!memoFields[1].trim().equals(".")) && (!memoFields[1].trim().equals("0")) && (!memoFields[1].trim().equals("")))
													likeIcon.setImageResource(R.drawable.ic_love_solid2_ok);	
													else
													likeIcon.setImageResource(R.drawable.ic_pray_ok);	
												}
												else
												{
													if ((!memoFields[1].trim().equals(".")) && (!memoFields[1].trim().equals("0")) && (!memoFields[1].trim().equals("")))
													likeIcon.setImageResource(R.drawable.ic_love_solid2);	
													else
													likeIcon.setImageResource(R.drawable.ic_pray);	
												}
					    				}
					    			}
					    		});
					    		inet.startLoad();
							}

						}
					});
					
					// Follows the like button's pattern: login check, immediate _ok icon and
					// count, then the server status decides the icon.
					bookmarkLayout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(loginFlag.compareTo("1")!=0)				
							{							
								Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
								Intent intent = new Intent(getApplicationContext(),
										LoginForm.class);			
								intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
								intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
								intent.putExtra("intentLevel", intentLevel+1);
								intent.putExtra("backGroup", backStack + ","
										+ common.cpgUrl);

								startActivity(intent);								
								
							}else{
								
								bookmarkIcon.setImageResource(R.drawable.ic_bookmark_pic_ok);	
								
								if ((!memoFields[17].trim().equals("0")) && (!memoFields[17].trim().equals(".")) && (!memoFields[17].trim().equals("")))
									bookmarkCountText.setText(Integer.parseInt(memoFields[17].trim())+1+" Bookmark");
								else
									bookmarkCountText.setText("1");
								
								bookmarkCountLayout.setVisibility(View.GONE);

					    		InetTrigger inet = new InetTrigger(getApplicationContext(), common.cpgAltUrl + "bbappsA/?booktweet=&tweetid="+
					    				tweetId+"&typeFg=1", true);	
					    		
					    		inet.setOnURLLoadedListener(new OnURLLoadedEventListener() {
					    
					    			@Override
					    			public void onLoaded(String content, String mimeType, String originUrl) {
					    				if (!content.equals("_ERROR_")){
											String[] commArr = common.splitString(
														new String(Base64.decode(content, Base64.DEFAULT)),
														"|");
												if(commArr[2].trim().equals("1"))
												{
													bookmarkIcon.setImageResource(R.drawable.ic_bookmark_pic_ok);
												}
												else
												{
													bookmarkIcon.setImageResource(R.drawable.ic_bookmark_pic);	    						
												}
					    				}
					    			}
					    		});
					    		inet.startLoad();
								
							}

						}
					});
				  
			} catch (Exception e) {
				Log.e("DEtail Community First call 222", e.getLocalizedMessage());
				Log.e("DEtail Community First call 222 line", " line : "+e.getStackTrace()[0].getLineNumber());

			}        

	}
			// Runs after every non-image reply, including the empty one that has already called
			// finish().
			uploadIndicator.setVisibility(View.GONE);

	}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			File cache = null;
			Uri uri = null;
			// A cancelled pick, or one without data, returns early and changes nothing.
			if (data!= null && resultCode == RESULT_OK){
				uri = data.getData();
			}
		    if (uri == null) {
		        return;
		    }
		    // copy the picked content into a local file
		    cache = new File(getFilesDir().getAbsolutePath(), "temp_image");
		    InputStream in = null;
		    OutputStream out = null;
		    try {
		        // temp_image is reused on every pick, and FileOutputStream truncates any earlier
		        // content before the 1 KB copy loop writes the new bytes.
		        cache.createNewFile();
		        in = getContentResolver().openInputStream(uri);
		        out = new FileOutputStream( cache );
		        byte[] buf = new byte[ 1024 ];
	            int len;
	            while((len=in.read(buf))>0){
	            	out.write(buf,0,len);
	            }
	            in.close();
	            out.close();
		        
		    } catch (IOException e) {
		        Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
		        return;
		    } finally {
		        try { if (in != null) in.close(); } catch (IOException e) {}
		        try { if (out != null) out.close(); } catch (IOException e) {}
		    }

			// photoPath first points at the temporary copy so readOrientation and decodeFile read
			// it. It is replaced by the JPEG's path further down.
			photoPath = Uri.fromFile(cache).getEncodedSchemeSpecificPart();
			orientation = readOrientation(photoPath);
			Matrix matrix = new Matrix();

			// rotate according to the EXIF orientation
			switch (Integer.parseInt(orientation)) {
			// ROTATE_270 turns by -90, the same as 270 degrees clockwise. Any other code,
			// including "0" for no tag, leaves the matrix unrotated.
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

			// scale to a width of 1024 px, keeping the aspect ratio
			Bitmap bitmap01 = BitmapFactory.decodeFile(photoPath);
			double scaledHeight = (double) bitmap01.getHeight();
			double scaledWidth = (double) bitmap01.getWidth();
			// Scaling runs before rotation, so 1024 applies to the stored width. A 4000x3000 photo
			// tagged ROTATE_90 becomes 1024x768 and then 768x1024 after the turn. Narrower images
			// are scaled up, e.g. 800 px wide to 1024.
			double scaleRatio = 1024.0 / scaledWidth;
			
			scaledHeight = scaledHeight * scaleRatio;
			scaledWidth = 1024;
			
			Bitmap resizedBitmap01 = Bitmap.createScaledBitmap(bitmap01, (int) scaledWidth, (int) scaledHeight, true);

			Bitmap bmpi = Bitmap.createBitmap(resizedBitmap01, 0, 0, resizedBitmap01.getWidth(),
					resizedBitmap01.getHeight(), matrix, true);

			File f = new File(photoPath);
			long length = f.length();
			pathView.setText(photoPath);
			
			try {
            // The current time in hex names the file, so each result gets a new file in the cache
            // dir, at JPEG quality 80. photoPath changes only after compress returns.
            File file = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
            OutputStream fOut = new FileOutputStream(file);
            bmpi.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            photoPath = file.getAbsolutePath();
            fOut.flush();
            fOut.close();
        } catch(Exception ex) {
            ex.printStackTrace();
        }            

			pictureView.setImageBitmap(bmpi);
		} else if (requestCode == 2 ) {
                    if (resultCode == RESULT_OK && imageUri!=null) {
			// Observers of imageUri are notified that the camera wrote new content before the
			// bitmap is read back.
			getContentResolver().notifyChange(imageUri,
					null);
			ContentResolver cr = getContentResolver();
			Bitmap bitmap=null ;
			try {
				bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, imageUri);
				String[] proj = {MediaStore.Images.Media.DATA};
				// A content URI gets its file path from the MediaStore DATA column of the first
				// row, while a file URI carries the path itself. Any other scheme keeps the
				// previous photoPath.
				if(imageUri.getScheme().toString().compareTo("content")==0)
				{
					Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
					if (cursor.moveToFirst()) {
						photoPath = cursor.getString(0);
					}
					cursor.close();
				}
				else if(imageUri.getScheme().compareTo("file")==0)
				{
					photoPath = imageUri.getEncodedSchemeSpecificPart();
				}
				
				pathView.setText(photoPath);
				orientation = readOrientation(photoPath);
				Matrix matrix = new Matrix();

				// rotate according to the EXIF orientation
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

				double scaledHeight = (double) bitmap.getHeight();
				double scaledWidth = (double) bitmap.getWidth();
				double scaleRatio = 1024.0 / scaledWidth;
				
				scaledHeight = scaledHeight * scaleRatio;
				scaledWidth = 1024;		
				
				bitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);

				Bitmap bmpi = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				pictureView.setImageBitmap(bmpi);
				
				try {
                    File file = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                    OutputStream fOut = new FileOutputStream(file);
                    bmpi.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                    photoPath = file.getAbsolutePath();
                    fOut.flush();
                    fOut.close();
                } catch(Exception ex) {
                    ex.printStackTrace();
                }                           

			} catch (Exception e) {
				// Any failure in loading, querying or scaling ends in this one toast. photoPath
				// may already hold the new source path by then.
				Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
			}
		}
		}

	}

	@Override
	public void onClick(View arg0) {
		try{
			finish();
		}catch(Exception e){
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}                           
	
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The drawer toggle is given the new configuration so its indicator matches the new size
		// or orientation.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// While uploading, back shows a wait message and is consumed. Otherwise the screen
			// finishes. Other keys return false and skip Activity's default key handling.
			if (uploading) {
				Toast.makeText(this, "harap tunggu sampai proses selesai",
						Toast.LENGTH_SHORT).show();
				return true;
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Cookie syncing stops while the screen is hidden and restarts in onResume. onResume also
		// runs when a crumb is tapped, because the crumb listeners call it directly.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Hands each URL a WebView would load to another app through ACTION_VIEW, and returns true so
	 * the WebView itself loads nothing.
	 */
	private class wvClient extends WebViewClient {
		DetailMemo activity;

		@Override
		public boolean shouldOverrideUrlLoading(WebView v, String u) {

			Intent i = new Intent(android.content.Intent.ACTION_VIEW);

			i.setData(Uri.parse(u));
			activity.startActivity(i);
			return true;
		}

	}
	
}
