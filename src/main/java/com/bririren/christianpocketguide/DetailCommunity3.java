/*
 * Shows one post fetched from the server, with its text, optional picture, author avatar, counters
 * and a popup menu, and lists its comment rows underneath. onCreate reads the intent extras,
 * builds the breadcrumb header from backGroup, asks the dispatcher for the post detail with
 * "getFirstCall" as the callback name, and asks for the comment list. getFirstCall splits the
 * Base64 detail reply into detailParts and wires the like, bookmark, share and menu actions to it.
 * HTTPRequestCallback renders the comment pages and handles the replies that are not lists.
 * pictureId, which comes from the "iddetpic=" part of requestUrl, is the post id that the comment,
 * like and bookmark requests send.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Activity built on ActivityTemplate, which supplies drawerToggle, loginFlag, navLevel and
 * setupDrawer. It is also the click listener for list rows and the header button, and every such
 * click finishes the activity.
 */
public class DetailCommunity3 extends ActivityTemplate implements OnClickListener {

	/* ====== Properties ====== */
	Calendar calendar;
	/**
	 * Shared helper for splitting strings, the cache database and server base URLs; every request
	 * URL here is built from its cpgUrl or cpgAltUrl.
	 */
	CommonLibrary library = new CommonLibrary();
	private CookieManager cookieManager;
	private URLHTTPDispatcher dispatcher;
	PostURLHTTPDispatcher postDispatcher;
	LinearLayout scrollLayout, buttonLayout;
	View itemView;
	/**
	 * Image URI read only by the requestCode 2 branch of onActivityResult; that branch does
	 * nothing while it is null.
	 */
	Uri pendingUri;
	ExifInterface exifReader;

	/**
	 * Starts as "unknown"; onActivityResult sets it to the picked file path and then to the
	 * re-encoded JPEG in the cache dir.
	 */
	String imagePath = "unknown";
	/**
	 * EXIF orientation value as text; only "3", "6" and "8" add a rotation in onActivityResult.
	 */
	String orientation = "0";
	/**
	 * While true, the back key is refused with a wait toast; both reply handlers set it back to
	 * false.
	 */
	boolean busy = false;
	boolean finishRequested = false;
	/**
	 * backGroup is the breadcrumb trail: comma-separated entries, each pipe-separated with the
	 * label first, e.g. ",Pray : X|26|bbappsA/?ViewDetTweet=|...". Child screens receive it with
	 * one more entry appended.
	 */
	String overrideUrl, requestUrl, navPath = "", backGroup = "", requestUrl2;
	/**
	 * detailParts holds the detail reply split on "{|||}". By use: 0 heading, 1 picture URL or
	 * "."/"0"/"" for a post with no picture, 2 post id, 3 and 4 body texts, 5 avatar, 8 type, 10
	 * author id, 11 to 15 and 17 to 18 counters and state flags, 16 "allow" for following.
	 */
	String[] headerParts, detailParts;
	int intentLevel;
	FrameLayout uploadIndicator;
	TextView pathText;
	ImageView pictureView, submitButton;
	EditText commentInput;
	/**
	 * commentId takes the third "|" field of a reply that is not a list; "1" makes the OK button
	 * of the result dialog send the user to profile editing.
	 */
	String commentId = "0", commentId2 = "0";
	/**
	 * pictureId defaults to "1" until a requestUrl containing "iddetpic=" supplies the text after
	 * that key.
	 */
	String pidParts[] = null, pictureId = "1";

	ImageView retweetButton, commentButton, likeButton, bookmarkButton, menuButton;
	PopupMenu popupMenu;
	TextView similarTitle, likeCount, commentLabel, bookmarkCount;
	LinearLayout likeLayout, likeCountLayout, bookLayout, shareLayout, profileLayout, bookmarkCountLayout;
	ProgressBar likeProgress;
	/**
	 * Wording defaults for a post with no picture; getFirstCall switches likeWord, itemWord,
	 * commentWord and memberLabel to picture wording when field 1 holds an image URL.
	 */
	private String menuType = "textmenu", actionLabel = "Doakan", likeWord = "Amin", itemWord = "Doa", commentWord = "Doa", memberLabel = "Member yang turut mendoakan";

	/* ====== Methods ====== */
	// Method untuk mengirim komentar
	private void sendComment() {
		String thisUrl;
		// Covers the screen while the comment is posted; the reply handler in HTTPRequestCallback
		// hides it again.
		uploadIndicator.setVisibility(View.VISIBLE);

		// Re-reads the post id in case requestUrl changed. For "...?x=1&iddetpic=42" pidParts[1]
		// is "42"; anything that follows the id in the URL stays attached to it.
		if (requestUrl.trim().contains("iddetpic")) {
			pidParts = library.splitString(requestUrl.trim(), "iddetpic=");
			pictureId = pidParts[1];
		}
		// The POST payload is "field=name=value" pairs joined by "<^>". Only the comment text is
		// URL-encoded, using the platform default charset of the one-argument URLEncoder.encode.
		String extraData = "field=rcomment="+URLEncoder.encode(commentInput.getText().toString()) + "<^>" 
		   + "field=rpicid="+pictureId;


		thisUrl = library.cpgUrl + "bbappsa/?addcommenttweet=";

		postDispatcher = new PostURLHTTPDispatcher();
		// Same "/WIDTHxHEIGHT" display-size suffix as the first detail request, e.g. "/1080x1920".
		postDispatcher.sendWithExtraData(DetailCommunity3.this, 
										getApplicationContext(), thisUrl,
										extraData, true,
										"/" + library.getDisplayWidth(this) + "x"
												+ library.getDisplayHeight(this));
	}

	/**
	 * Reads the EXIF orientation tag of a local file. On IOException the default "0" is returned;
	 * ExifInterface.getAttribute returns null when the file has no such tag.
	 */
	public String readOrientation(String filePath) {
		String thisOrientation = "0";
		try {
			exifReader = new ExifInterface(filePath);
			thisOrientation = exifReader.getAttribute(ExifInterface.TAG_ORIENTATION);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return thisOrientation;
	}

	// Method yang dipanggil ketika sebuah URL sudah loaded
	@Override
	public void HTTPRequestCallback(String sBody, String sType,String requestedURL) {
		if (sType.contains("image/")) {
			Bitmap decodedBitmap = null;
			try {
				// Failures while decoding the bitmap are swallowed, so a bad image reply leaves
				// pictureView as it was.
				decodedBitmap = CommonLibrary.decodeBitmap(sBody);
				pictureView.setImageBitmap(decodedBitmap);
				
			}
			catch (Exception ex) {
			}
		} else {
			busy = false;
			
			// Decoded with the platform default charset; a body that is not valid Base64 throws
			// IllegalArgumentException out of this method.
			final String decoded = new String(Base64.decode(sBody, Base64.DEFAULT));
			// Any reply that does not start with "OK" is either list data or an error message,
			// told apart by the requested URL below.
			if (!decoded.trim().startsWith("OK")) {
				String wordResult = "tidak berhasil dikirim";
				try {
					// The message is the second "|" field; when splitting or indexing fails, the
					// default failure text is kept.
					wordResult = library.splitString(decoded, "|")[1];
				} catch (Exception esx) {
				}
				if (requestedURL.contains("viewcommenttweet=")) {
					String ssArrayData[] = null;
					// A page is made of records separated by "{,,,}", each record made of fields
					// separated by "{|||}"; field 2 tells a paging link, an empty marker and a
					// real comment apart.
					ssArrayData = library.splitString(decoded, "{,,,}");
					
					// A later page removes the last two children left by the previous page, the
					// show-more button and the 10dp spacer. For children [..., row, more, space]
					// with count n, removing at n-2 drops "more", then the count is n-1 and
					// removing at n-2 drops "space".
					if(requestedURL.contains("&cpage=")){
						scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
						scrollLayout.removeViewAt(scrollLayout.getChildCount() - 2);
						scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
					} 
					for (int ssCounter = 0; ssCounter < ssArrayData.length; ssCounter++) {
						final String ssTitleDesc[] = library.splitString(ssArrayData[ssCounter],"{|||}");
		
						scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
						LayoutInflater inflaterCustomButton = LayoutInflater.from(getApplicationContext());
						if (ssCounter == 0) {
							int lastPos = scrollLayout.getChildCount();
						}
		
						// Membuat button Show More
						if (ssTitleDesc[2].contains("&cpage=")) {
							itemView = inflaterCustomButton.inflate(R.layout.nextbutton1, null);
							buttonLayout = (LinearLayout) itemView.findViewById(R.id.nextButton01);
							buttonLayout.setTag(ssTitleDesc);
							buttonLayout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									final ProgressBar progressBar = (ProgressBar) arg0.findViewById(R.id.ProgressBar2);
		
									// The progress bar's tag is set on the first tap, so further
									// taps do not send the same page request again; the whole
									// button is removed when the page arrives.
									if (menuType.equals("textmenu") && progressBar.getTag() == null) {
										progressBar.setVisibility(View.VISIBLE);
										progressBar.setTag("moreButtonOnProgress");
										// The page reply comes back with "&cpage=" in its URL,
										// which triggers the removal of the old button and spacer
										// above.
										dispatcher.sendRequest(DetailCommunity3.this,
														getApplicationContext(), library.cpgUrl
																+ ssTitleDesc[2], true);
									}
								}
							});
							scrollLayout.addView(itemView);
						} 
						// Membuat empty
						else if (ssTitleDesc[2].equalsIgnoreCase(".")) {
							similarTitle.setVisibility(View.GONE);
							TextView textView = (TextView) inflaterCustomButton.inflate(R.layout.custombutton17b, null)
									.findViewById(R.id.TextView02);
							textView.setText("-");
							textView.setTextColor(Color.parseColor("#666666"));
						} 
						// Membuat komentar
						else {
							similarTitle.setVisibility(View.VISIBLE);
							// The row layout follows the first key found in the URL, in this
							// order: viewcommentpic, viewactivity, follower lists,
							// viewcommenttweet, then the default layout.
							if (requestedURL.contains("viewcommentpic=")) {
								itemView = inflaterCustomButton.inflate(R.layout.custombutton15, null);
							} else if (requestedURL.contains("viewactivity=")) {
								itemView = inflaterCustomButton.inflate(R.layout.custombutton16, null);
							} else if (requestedURL.contains("viewmyfollower=") 
									|| requestedURL.contains("viewhisfollower=") ) {
								itemView = inflaterCustomButton.inflate(R.layout.custombutton16b, null);
							} else if (requestedURL.contains("viewcommenttweet=")) {
								itemView = inflaterCustomButton.inflate(R.layout.custombutton17, null);
							} else {
								itemView = inflaterCustomButton.inflate(R.layout.custombutton6, null);
							}
		
							buttonLayout = (LinearLayout) itemView.findViewById(R.id.customButton04);
		
							LinearLayout bgDetail = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
							// The stripes follow the record index, which also counts paging and
							// empty records: index 0 is light grey, index 1 white, and so on.
							if (ssCounter % 2 == 0) {
								bgDetail.setBackgroundColor(Color.parseColor("#F7F7F7"));
							} else {
								bgDetail.setBackgroundColor(Color.parseColor("#FFFFFF"));
							}
		
							// Rows of comment lists get no click handler; rows of other lists use
							// this activity's onClick, which finishes the screen.
							bgDetail.setTag((Object) ssTitleDesc);
							if (!requestedURL.contains("viewcommentpic=") && !requestedURL.contains("viewcommenttweet=")) {
								bgDetail.setOnClickListener(this);
							}
		
							TextView textViewMain = (TextView) itemView.findViewById(R.id.TextView01);
		
							TextView textViewSub = (TextView) itemView.findViewById(R.id.TextView02);
							TextView tv_comt03 = (TextView) itemView.findViewById(R.id.TextView08);
		
							textViewMain.setText(ssTitleDesc[0]);
		
							if (requestedURL.contains("viewactivity=")
									|| requestedURL.contains("viewmyfollower=")
									|| requestedURL.contains("viewhisfollower=") 
									|| requestedURL.contains("viewcommentpic=") ) {
								// These feeds keep an HTML summary in field 14; when the record is
								// shorter, the index error falls back to field 0.
								try {
									textViewMain.setText(Html.fromHtml(ssTitleDesc[14]));
								} catch (Exception exe1) {
									textViewMain.setText(ssTitleDesc[0]);
								}
								textViewSub.setVisibility(View.GONE);
								tv_comt03.setVisibility(View.GONE);
							} else {
								textViewMain.setText(ssTitleDesc[0]);
								textViewSub.setText(ssTitleDesc[5]);
								tv_comt03.setText(ssTitleDesc[6]);
							}
		
							// An avatar is loaded only when field 4 is longer than one character,
							// so "." or "" leaves the view empty and not clickable.
							if (ssTitleDesc[4].length() > 1) {
								NetImageView netImageView = (NetImageView) itemView
										.findViewById(R.id.imageView1);
								netImageView.loadImage(
												ssTitleDesc[4],
												false, "roundBitmap");
								netImageView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
		
										try {
	
											library.openCacheDatabase(getApplicationContext());
											// The logged-in member id is read from cache key
											// "userid" when tapped; when field 16 equals it, the
											// own-profile screen opens instead of the other-member
											// screen.
											String memberId = library.getCacheValue("userid").value;
											library.closeCacheDatabase();
		
											Intent intent = null;
											if (!ssTitleDesc[16].trim().equals(memberId)) {
												intent = new Intent(getApplicationContext(), ViewProfileOth.class);
											} else {
												intent = new Intent(getApplicationContext(), ViewProfile.class);
											}
											intent.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2="
															+ ssTitleDesc[16]);
											intent.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2="
															+ ssTitleDesc[16]);
											// The jump is counted as three levels deeper, and the
											// trail gets the whole record joined by "|" as a new
											// entry.
											intent.putExtra("intentLevel", intentLevel + 3);
											intent.putExtra("backGroup", backGroup
															+ ","+ library.joinStrings(ssTitleDesc,"|"));
											startActivity(intent);
										} catch (Exception ex) {
											Log.e("GRIDVIEWERR 555",ex.getLocalizedMessage());
											Log.e("GRIDVIEWERR 555 line"," line : "+ ex.getStackTrace()[0].getLineNumber());
										}
		
									}
								});
							}
							
							NetImageView netImageViewgmb;
							// Activity rows show an extra image from field 8 when it is longer
							// than one character; follower rows always hide that image.
							if(requestedURL.contains("viewactivity=")){
								netImageViewgmb = (NetImageView) itemView.findViewById(R.id.imageView2);
								if (ssTitleDesc[8].length() > 1) {
									netImageViewgmb.loadImage(ssTitleDesc[8], false);
									netImageViewgmb.setVisibility(View.VISIBLE);
								}else{
									netImageViewgmb.setVisibility(View.GONE);
								}
							}else if(requestedURL.contains("viewmyfollower=") 
									|| requestedURL.contains("viewhisfollower=")
									){
								netImageViewgmb = (NetImageView) itemView.findViewById(R.id.imageView2);
								netImageViewgmb.setVisibility(View.GONE);
							}
		
							// Membuat menjadi 'JUSTGOBACK'
							if (sType.contains("JUSTGOBACK")) {
								String ssArrayTempData[] = null;
								if (ssTitleDesc[1].equalsIgnoreCase("1")) {
									ssArrayTempData = ssTitleDesc;
									java.lang.reflect.Array.set(ssArrayTempData,0,new String("JUSTGOBACK"));
									java.lang.reflect.Array.set(ssArrayTempData, 1,new String(Integer.toString(ssCounter + 1)));
								}
		
								else {
									ssArrayTempData = ssTitleDesc;
									java.lang.reflect.Array.set(ssArrayTempData, 0,new String("JUSTGOBACK"));
									java.lang.reflect.Array.set(ssArrayTempData, 1,new String(Integer.toString(ssCounter + 1)));
								}
							}
		
		
							scrollLayout.addView(itemView);
						}
		
					}
		
					// A 10dp spacer ends every page; it is one of the two views removed when the
					// next page is appended.
					Space lastSpace = new Space(getApplicationContext());
					ActionBar.LayoutParams paramsTemp = (new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,library.dpToPx(getApplicationContext(), 10)));
					lastSpace.setLayoutParams(paramsTemp);
					scrollLayout.addView(lastSpace);
				} else {
					try {
						// The third "|" field of the reply is kept as commentId for the dialog's
						// OK handler below.
						commentId = library.splitString(decoded, "|")[2];
					} catch (Exception esx) {
					}

					// The dialog cannot be dismissed without OK. In this branch the text never
					// starts with "OK", so the tap acts only when commentId is "1", opening
					// profile editing with request code 102.
					new AlertDialog.Builder(this)
							.setTitle(R.string.app_name)
							.setMessage(wordResult.trim())
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									if (!decoded.trim().startsWith("OK")) {

										if (commentId.equals("1")) {
											library.openCacheDatabase(getApplicationContext());
											String memberId = library.getCacheValue("usrid").value;
											library.closeCacheDatabase();

											Toast.makeText(getApplicationContext(),"silakan mengisi Profil Anda terlebih dahulu",Toast.LENGTH_LONG).show();

											Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
											intent.putExtra("overrideURL", library.cpgUrl + "bbappsa/?profile");
											intent.putExtra("requestURL", library.cpgUrl + "bbappsa/?profile");
											intent.putExtra("intentLevel", intentLevel + 1);
											intent.putExtra("backGroup", backGroup);
											startActivityForResult(intent, 102);
										}

									} else {
										finishRequested = true;
										finish();
									}
								}
							}).setCancelable(false).create().show();

					// Hidden once the dialog is shown, whether or not the user has tapped it yet.
					uploadIndicator.setVisibility(View.GONE);
				}
			} else if (decoded.trim().startsWith("OK")) {
				
				// Shown in the toast when the second "|" field is missing.
				String wordResult = "telah berhasil dikirim";

				try {
					wordResult = library.splitString(decoded, "|")[1];
				} catch (Exception esx) {
				}

				// The outer test already found "OK", so this inner test is false and the else
				// runs: finishRequested is set, the server message is toasted and the screen
				// closes.
				if (!decoded.trim().startsWith("OK")) {

					if (commentId.equals("1")) {
						library.openCacheDatabase(getApplicationContext());
						String memberId = library.getCacheValue("usrid").value;
						library.closeCacheDatabase();

						Toast.makeText(getApplicationContext(),"silakan mengisi Profil Anda terlebih dahulu",Toast.LENGTH_LONG).show();

						Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
						intent.putExtra("overrideURL", library.cpgUrl	+ "bbappsa/?profile");
						intent.putExtra("requestURL", library.cpgUrl+ "bbappsa/?profile");
						intent.putExtra("intentLevel", intentLevel + 1);
						intent.putExtra("backGroup", backGroup);
						startActivityForResult(intent, 102);
					}

				} else {

					finishRequested = true;
					Toast.makeText(getApplicationContext(), wordResult,Toast.LENGTH_LONG).show();

					finish();
				}

				uploadIndicator.setVisibility(View.GONE);

			}
		}

	}

	// Implements View.OnClickListener
	@Override
	public void onClick(View v) {

		try {

			finish();
		} catch (Exception e) {
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the new configuration to the drawer toggle inherited from the template, so the
		// drawer indicator matches rotation and resizes.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	// Method dipanggil pada saat activity pertama kali dibuat
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below.
		setContentView(R.layout.detailcommunity_3);

		try {
			String extraUrlStr = library.cpgUrl + "bbappsa/?forgotpassword=|" + library.cpgUrl + "bbappsa/?viewlogin=";
			String[] ssExtraUrl = library.splitString(extraUrlStr, "|");
			String[] getServerAddr = library.splitString(extraUrlStr, "|");

			// Mengambil request dari activity.
			Intent intent = getIntent();
			overrideUrl = intent.getStringExtra("overrideURL");
			final String iddetpic = intent.getStringExtra("iddetpic");
			requestUrl = intent.getStringExtra("requestURL");
			// intentLevel defaults to 1 and is copied into navLevel of the template; child screens
			// receive it plus 1, 2 or 3.
			this.navLevel = intentLevel = intent.getIntExtra("intentLevel", 1);
			this.backGroup = getIntent().getStringExtra("backGroup");

			// A missing trail becomes "", and an empty trail is left as it is.
			if (backGroup == null) {
				backGroup = "";
			}
			if (backGroup.equals("")) {
			} else {
				// A non-empty trail is replaced by a single entry made from its second comma
				// piece, or from its first when there is only one, prefixed with "Pray : " and
				// given a fixed pipe suffix.
				try {
					String bct1 = backGroup;
					String ssbct2[] = library.splitString(bct1,",");
					if( ssbct2.length > 1 ){
						String ssbct[] = library.splitString(ssbct2[1], ",");
						backGroup = ",Pray : "
								+ ssbct[0]
								+ "|26|bbappsA/?ViewDetTweet=|.|ic_1_01.png|res/st_bulletin_cpg.png";
					}else{
						String ssbct[] = library.splitString(ssbct2[0], ",");
						backGroup = ",Pray : "
								+ ssbct[0]
								+ "|26|bbappsA/?ViewDetTweet=|.|ic_1_01.png|res/st_bulletin_cpg.png";
					}
						
				} catch (Exception ccma) {
					// When splitting fails, a plain "Pray" entry with the same suffix is used.
					backGroup = ",Pray" + "|26|bbappsA/?ViewDetTweet=|.|ic_1_01.png|res/st_bulletin_cpg.png";
				}
			}
		} catch (Exception exi) {
		}

		try {
			// When a second URL is passed and is not "_NULL_", a cache key "read" plus that URL
			// without the cpgUrl prefix is saved with "0", "0". A URL that does not start with
			// cpgUrl leaves fixRequest2 empty, so the key is just "read".
			requestUrl2 = getIntent().getStringExtra("requestURL2");

			if (requestUrl2 != null
					&& !requestUrl2.trim().equals("")
					&& !requestUrl2.trim().equals("_NULL_")) {
				String fixRequest2 = "";
				if (requestUrl2.startsWith(library.cpgUrl)) {
					fixRequest2 = requestUrl2.substring(library.cpgUrl.length(), requestUrl2.length());
				}

				library.openCacheDatabase(getApplicationContext());
				library.saveCache("read" + fixRequest2, "0", "0");
				library.closeCacheDatabase();
			}
		} catch (Exception exs) {
		}

		try {
			// Sets pictureId before the comment-list, like and bookmark requests use it.
			if (requestUrl.trim().contains("iddetpic")) {
				pidParts = library.splitString(requestUrl.trim(), "iddetpic=");
				pictureId = pidParts[1];
			}

			setupDrawer(savedInstanceState);

			calendar = Calendar.getInstance();
			int thisYear = calendar.get(Calendar.YEAR);
			int thisMonth = calendar.get(Calendar.MONTH);
			int thisDay = calendar.get(Calendar.DAY_OF_MONTH);

			// CookieSyncManager.createInstance must run before the getInstance calls in onResume
			// and onPause, which throw otherwise.
			CookieSyncManager.createInstance(this);
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			// The post detail request; its reply is tied to the name "getFirstCall", which fills
			// detailParts and the header views.
			this.dispatcher = new URLHTTPDispatcher();
			this.dispatcher.sendRequest(this, getApplicationContext(),
					requestUrl, true, "/" + library.getDisplayWidth(this)
							+ "x" + library.getDisplayHeight(this),
							"getFirstCall");

			uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
			// Shown here but set to GONE again later in this method; getFirstCall also hides it
			// when the detail arrives.
			uploadIndicator.setVisibility(View.VISIBLE);

			final String[] uuParts = library.splitString(backGroup, ",");
			// navPath is still "" here; headerParts is filled with each breadcrumb in the loop
			// below.
			headerParts = library.splitString(this.navPath, "|");

			scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);

			LayoutInflater inflater = LayoutInflater
					.from(getApplicationContext());

			final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutHeader);
			inflater = LayoutInflater.from(getApplicationContext());

			View itemView;

			this.navPath = "";
			String breadcrumbstr = "";
			// One header chip per trail entry, labelled with the entry's first pipe field; only
			// the first chip keeps the home link.
			for (int i = 0; i < uuParts.length; i++) {

				headerParts = library.splitString(uuParts[i], "|");
				itemView = inflater.inflate(R.layout.headerbutton2, null);
				breadcrumbstr = breadcrumbstr
						+ ((i < uuParts.length - 1) ? headerParts[0] + " > "
								: "<b>" + headerParts[0] + "</b>");
				TextView textHome = (TextView) itemView
						.findViewById(R.id.textHome);
				// Home stores finishUntilLevel "1" in the cache and calls onResume, which resumes
				// cookie syncing and then runs the template's onResume.
				textHome.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", "1", "0");
						library.closeCacheDatabase();
						onResume();
					}
				});
				textHome.setTextColor(Color.parseColor("#166665"));
				TextView textH = (TextView) itemView
						.findViewById(R.id.textviewH);
				textH.setText(headerParts[0]);
				final int position = i;
				// The target level counts back from the current level by the chip's distance from
				// the end. With intentLevel 5 and three chips, the first chip stores 3 and the
				// last stores 5.
				textH.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

						library.openCacheDatabase(getApplicationContext());
						library.saveCache(
								"finishUntilLevel",
								String.valueOf(intentLevel
										- ((uuParts.length - 1) - position)), "0");
						library.closeCacheDatabase();
						onResume();
					}
				});

				textH.setTextColor(Color.parseColor("#166665"));

				if (i > uuParts.length - 1) {
					ImageView imageVappw = (ImageView) itemView
							.findViewById(R.id.triangleIndi);
					imageVappw.setVisibility(View.INVISIBLE);
				}

				if (i > 0) {
					textHome.setVisibility(View.GONE);
				}
				linearLayout.addView(itemView);

				// A 10dp spacer after the last chip leaves room at the end of the scrolled header.
				if (i == uuParts.length - 1) {

					Space spaceLast = new Space(getApplicationContext());
					ActionBar.LayoutParams paramsLast = new ActionBar.LayoutParams(
							library.dpToPx(getApplicationContext(), 10),
							ActionBar.LayoutParams.WRAP_CONTENT);
					spaceLast.setLayoutParams(paramsLast);
					linearLayout.addView(spaceLast);
				}

			}

			Handler handler = new Handler();
			// Delayed by 500 ms so the chips are laid out before scrolling to the right edge,
			// which leaves the newest crumb in view.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollView.smoothScrollTo(scrollView.getRight(), 0);
				}
			}, 500);

			LinearLayout buttonLayoutHeader = (LinearLayout) findViewById(R.id.customButton00);

			TextView textView = (TextView) findViewById(R.id.TextView01);

			final float scale = getApplicationContext().getResources().getDisplayMetrics().density;

			LinearLayout.LayoutParams layoutParamsHeader = (LinearLayout.LayoutParams) textView
					.getLayoutParams();
			layoutParamsHeader.setMargins((int) (5 * scale),
					(int) (4 * scale), (int) (0 * scale), (int) (0 * scale));
			// After the loop headerParts holds the last entry's fields, so the header title is the
			// label of the last crumb.
			textView.setText(headerParts[0]);

			ImageView imageVap = (ImageView) findViewById(R.id.imageViewindihme);
			imageVap.setVisibility(View.VISIBLE);
			layoutParamsHeader = (LinearLayout.LayoutParams) imageVap
					.getLayoutParams();
			layoutParamsHeader.setMargins((int) (0 * scale),
					(int) (1 * scale), (int) (0 * scale), (int) (0 * scale));
			imageVap.setLayoutParams(layoutParamsHeader);

			// The header button's tag is the empty navPath, and its click finishes the activity
			// through onClick.
			buttonLayoutHeader.setTag(this.navPath);
			buttonLayoutHeader.setOnClickListener(this);



			try {
				this.dispatcher = new URLHTTPDispatcher();
				overrideUrl = library.cpgUrl	+ "bbappsa/?ViewLtweetPic=&sizem=yes";

				uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
				uploadIndicator.setVisibility(View.GONE);

				ImageView imageFilterView = (ImageView) findViewById(R.id.imageFilterIcon);

				// An empty listener makes the overlay claim taps, so views beneath it cannot be
				// pressed while it is showing.
				uploadIndicator.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				});

				retweetButton = (ImageView) findViewById(R.id.bt_retweet_1);
				commentButton = (ImageView) findViewById(R.id.bt_comment_1);
				bookmarkButton = (ImageView) findViewById(R.id.bt_books_2);
				bookmarkCount = (TextView) findViewById(R.id.textViewbooks1);
				bookmarkCountLayout = (LinearLayout) findViewById(R.id.lllike08);
				likeButton = (ImageView) findViewById(R.id.bt_like_1);
				likeProgress = (ProgressBar) findViewById(R.id.bt_like_preload2);
				likeCount = (TextView) findViewById(R.id.textViewlike);
				likeCountLayout = (LinearLayout) findViewById(R.id.lllike02);

				likeLayout = (LinearLayout) findViewById(R.id.ll_like);
				LinearLayout msg_item = (LinearLayout) findViewById(R.id.ll_retweet);
				commentLabel = (TextView) findViewById(R.id.textViewKomentar);
				LinearLayout trip = (LinearLayout) findViewById(R.id.ll_comment);
				bookLayout = (LinearLayout) findViewById(R.id.ll_books);
				profileLayout = (LinearLayout) findViewById(R.id.llprofiledet);
				shareLayout = (LinearLayout) findViewById(R.id.ll_share);
				shareLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Sharing does nothing until getFirstCall has filled detailParts.
						if (detailParts == null) {
							return;
						}

						Intent sharingIntent = new Intent(
								Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");

						// The text is a fixed prefix plus field 0, then field 4 as plain text when
						// it is longer than one character after trimming, then a blank line and
						// the share link built from post id field 2.
						String sharedText = "CPGpray - Pray : "+ detailParts[0].trim();

						if (detailParts[4].trim().length() > 1
								&& !detailParts[4].trim().equals(" ")
								&& !detailParts[4].trim().equals("")) {

							sharedText = sharedText
									+ " - "
									+ Html.fromHtml(
											detailParts[4]
													.trim()).toString();
						}

						String shareUrl = library.cpgPrayUrl
								+ "share/01/"
								+ detailParts[2].trim();

						sharedText = sharedText
								+ "\n\n" + shareUrl;

						sharingIntent.putExtra(
								Intent.EXTRA_SUBJECT,
								"CPGpray");
						sharingIntent.putExtra(
								Intent.EXTRA_TEXT,
								sharedText);
						startActivity(Intent
								.createChooser(
										sharingIntent,
										"Share via"));

					}
				});

				if (overrideUrl != null) {
					// overrideUrl is set just above, so the comment list is always requested. Its
					// URL contains "viewcommenttweet=", which HTTPRequestCallback uses to choose
					// the list branch.
					dispatcher.sendRequest(DetailCommunity3.this,
							getApplicationContext(), library.cpgAltUrl
									+ "bbappsA/?viewcommenttweet=&tweetid="
									+ pictureId + "&typefg=1", true);
				}

				submitButton = (ImageView) findViewById(R.id.submitcomm);
				commentInput = (EditText) findViewById(R.id.ecomm);

				submitButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// loginFlag from the template must be "1". Otherwise the user goes to the
						// login form with request code 102, and the comment text stays in the
						// field.
						if (loginFlag.compareTo("1") != 0) {

							Toast.makeText(getApplicationContext(),
									"silakan Login terlebih dahulu",
									Toast.LENGTH_LONG).show();

							Intent IntGo = new Intent(getBaseContext()
									.getApplicationContext(), LoginForm.class);

							IntGo.putExtra("overrideURL", library.cpgUrl+ "bbappsa/?login=");
							IntGo.putExtra("requestURL", library.cpgUrl+ "bbappsa/?login=");

							IntGo.putExtra("intentLevel", intentLevel + 1);
							startActivityForResult(IntGo, 102);

						} else {

							boolean iseErr = false;
							String errMsg = "";

							String mCom = commentInput.getText().toString().trim();

							// A comment that is blank after trimming is refused with a toast and
							// nothing is sent.
							if (mCom.equals("")) {

								errMsg = "Maaf, silakan lengkapi Komentar Anda terlebih dahulu";
								iseErr = true;
							}

							if (iseErr) {
								Toast.makeText(getApplicationContext(), errMsg,
										Toast.LENGTH_LONG).show();
							} else {

								sendComment();
							}

						}
					}

				});

				// Used later by both reply handlers; those replies use the lookup made here.
				similarTitle = (TextView) findViewById(R.id.TextViewSimilar);
			} catch (Exception ex) {
				Log.e("komunitas Det Alun-alun : ", ex.getLocalizedMessage());
				Log.e("komunitas Det Alun-alun 2221 line",
						" line : " + ex.getStackTrace()[0].getLineNumber());
			}

		} catch (Exception ex) {
			Log.e("komunitas  111", ex.getLocalizedMessage());
			Log.e("komunitas  111 line", " line : "	+ ex.getStackTrace()[0].getLineNumber());
		}
	}

	// Method yang dipanggil ketika activity dimatikan
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both cases: it shows a wait toast while busy and finishes otherwise.
		// Other keys return false, so this method does not handle them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (busy) {
				Toast.makeText(this, "harap tunggu sampai proses selesai", Toast.LENGTH_SHORT).show();
				return true;
			}
			finish();
			return true;
		}
		return false;
	}
	
	// ------Redirect browser WebView here
		private class wvClient extends WebViewClient {
			
			DetailCommunity3 activity;
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				activity.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}

		}
		

	@Override
	protected void onResume() {
		// Paired with stopSync in onPause, so cookies sync only while the screen is in front.
		CookieSyncManager.getInstance().startSync();
		super.onResume();
	}

	@Override
	protected void onPause() {
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Uri selectedImageUri = null;

		// Request 1 delivers a picked content URI. Its bytes are copied to files/temp_image in 1
		// KB chunks so ExifInterface and BitmapFactory can read them from a file path.
		if (requestCode == 1) {

			if (data != null && resultCode == RESULT_OK) {
				selectedImageUri = data.getData();
			}

			if (selectedImageUri != null) {

				String tempFilePath;
				Bitmap rotatedBitmap = null;

				File file = new File(getFilesDir().getAbsolutePath(),"temp_image");
				try {
					file.createNewFile();
					InputStream inStream;
					OutputStream outStream;

					inStream = getContentResolver().openInputStream(selectedImageUri);
					outStream = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len;
					// A read of 0 also ends the loop; an IOException during the copy is ignored
					// and the partly written file is still decoded.
					while ((len = inStream.read(buffer)) > 0) {
						outStream.write(buffer, 0, len);
					}
					inStream.close();
					outStream.close();
				} catch (IOException e) {

				}

				tempFilePath = Uri.fromFile(file).getEncodedSchemeSpecificPart();

				imagePath = tempFilePath;
				orientation = readOrientation(tempFilePath);

				Matrix matrix = new Matrix();

				// EXIF 3 turns the image 180 degrees, 6 turns it 90, 8 turns it -90; any other
				// value leaves it unrotated.
				switch (Integer.parseInt(orientation)) {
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

				Bitmap scaledBitmap = BitmapFactory.decodeFile(tempFilePath);
				int originalTImageheight = scaledBitmap.getHeight();
				int originalImageWidth = scaledBitmap.getWidth();
				// The width is scaled to 1024 with the aspect ratio kept: 3000x2000 gives a ratio
				// of 0.3413 and a height of 682. Scaling comes before rotation, so with EXIF 6 a
				// 4000x3000 photo becomes 1024x768 and then 768x1024.
				int newWidth = 1024;
				double tRatio = newWidth / (double) originalImageWidth;
				int newHeight = (int) (originalTImageheight * tRatio);

				scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap,newWidth, newHeight, true);
				rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,scaledBitmap.getWidth(), scaledBitmap.getHeight(),matrix, true);

				File f = new File(imagePath);
				long I_Size = f.length();
				pathText.setText(tempFilePath);

				try {
					// The result is saved as a JPEG at quality 80 under a hex timestamp name in
					// the cache dir, and imagePath moves to that file.
					File mFile = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");

					FileOutputStream fos = new FileOutputStream(mFile);
					rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					imagePath = mFile.getAbsolutePath();

					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				pictureView.setImageBitmap(rotatedBitmap);
			}
		} else if (requestCode == 2) {
			// Request 2 uses pendingUri. A cancelled result or a null URI does nothing.
			if (resultCode != RESULT_OK || pendingUri == null) {
			} else {
				getContentResolver().notifyChange(pendingUri, null);
				ContentResolver cr = getContentResolver();

				Bitmap bitmap;

				try {

					bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, pendingUri);
					String tempFilePath;

					// The file path comes from the DATA column for content URIs, or straight from
					// the URI for file URIs; it is used only to read EXIF orientation.
					if (pendingUri.getScheme().toString()
							.compareTo("content") == 0) {
						Cursor cursor = getContentResolver().query(pendingUri,new String[] { MediaStore.Images.ImageColumns.DATA },null, null, null);
						if (cursor.moveToFirst()) {
							tempFilePath = cursor.getString(0);
							imagePath = tempFilePath;
							cursor.close();
						}
					} else if (pendingUri.getScheme().compareTo("file") == 0) {
						tempFilePath = pendingUri.getEncodedSchemeSpecificPart();
						imagePath = tempFilePath;
					}

					pathText.setText(imagePath);

					orientation = readOrientation(imagePath);

					Bitmap rotatedBitmap = null;
					Matrix matrix = new Matrix();

					switch (Integer.parseInt(orientation)) {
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

					// Same 1024-wide scale and EXIF rotation as request 1, and the same JPEG
					// re-encoding into the cache dir.
					int originalTImageheight = bitmap.getHeight();
					int originalImageWidth = bitmap.getWidth();
					int newWidth = 1024;
					double tRatio = newWidth / (double) originalImageWidth;
					int newHeight = (int) (originalTImageheight * tRatio);

					bitmap = Bitmap.createScaledBitmap(bitmap, newWidth,newHeight, true);

					rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

					pictureView.setImageBitmap(rotatedBitmap);

					try {
						File mFile = new File(getCacheDir(),Long.toHexString(System.currentTimeMillis()) + ".jpg");

						FileOutputStream fos = new FileOutputStream(mFile);
						rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80,fos);
						imagePath = mFile.getAbsolutePath();

						fos.flush();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					// Any failure in this branch, such as a null orientation or a decoding error,
					// ends with a short "Failed to load" toast.
					Toast.makeText(DetailCommunity3.this, "Failed to load",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	
	
	//getFirstCall (callBack 1)
	public void getFirstCall(String sBody, String sType,String requestedURL) {
		if (sType.contains("image/")) {
			Bitmap decodedBitmap = null;
			try {
				decodedBitmap = CommonLibrary.decodeBitmap(sBody);
				pictureView.setImageBitmap(decodedBitmap);
			}
			catch (Exception ex) {
			}
		} else {
			
			busy = false;
			final String decoded = new String(Base64.decode(sBody,Base64.DEFAULT));
			// "" or "." after decoding means the post could not be loaded, so the screen closes at
			// once.
			if (decoded.trim().equalsIgnoreCase("") || decoded.trim().equalsIgnoreCase(".")) {
					Toast.makeText(this, "failed load data",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {

						detailParts = library.splitString(decoded.trim(), "{|||}");
							
						try{
						
							NetImageView nimagev =	(NetImageView)findViewById(R.id.NetImageView1);
							final ProgressBar imgPreloader =	(ProgressBar) findViewById(R.id.imgPreloader);
							NetImageView nimagev2 =	(NetImageView)findViewById(R.id.NetImageViewuser);
							final ProgressBar imgPreloader2 =	(ProgressBar) findViewById(R.id.imgPreloader);
							
							// Field 1 of ".", "0" or "" is a post without a picture: the image is
							// hidden and the text-post wording is used. Any other value is loaded
							// as a 100x100 picture.
							if(detailParts[1].trim().equals(".") || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("") ){
								nimagev.setVisibility(View.GONE);
								this.actionLabel = "Doakan";
								commentInput.setHint("Ingin mendoakan ? Silakan isi di sini");
								
							}else{
								nimagev.loadImage(detailParts[1], false);
								nimagev.setImageSize(100f,100f);
								this.actionLabel = "Beri Komentar";
								commentInput.setHint("Ingin mengomentari ? Silakan isi di sini");
							}
							commentLabel.setText(this.actionLabel);
							
							if(detailParts[5].trim().equals(".") || detailParts[5].trim().equals("0") || detailParts[5].trim().equals("")){
								nimagev2.setVisibility(View.GONE);
							}else{
								nimagev2.loadImage(detailParts[5], false,"roundBitmap");
								
							}
							imgPreloader2.setVisibility(View.GONE);
							
							library.openCacheDatabase(getApplicationContext());
							// The member id is read once here and kept final for the profile,
							// follow, report and delete decisions below.
							final String memberId = library.getCacheValue("userid").value;
							library.closeCacheDatabase();
							
							profileLayout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									try{			
										Intent intent = null;
										if (!detailParts[10].trim().equals(memberId)) {
											intent = new Intent(
													getApplicationContext(),
													ViewProfileOth.class);
										} else {
											intent = new Intent(
													getApplicationContext(),
													ViewProfile.class);
										}
										intent.putExtra("overrideURL", library.cpgUrl+ "bbappsa/?getProf2="+ detailParts[10]);
										intent.putExtra("requestURL", library.cpgUrl+ "bbappsa/?getProf2="+ detailParts[10]);
										intent.putExtra("intentLevel",intentLevel + 2);
										// Commas in the joined fields are turned into ";", so the
										// appended entry stays one item when the trail is later
										// split on ",".
										intent.putExtra("backGroup",backGroup+ ","+ library.joinStrings(detailParts,"|").replace(",",";"));
		
										startActivity(intent);
										}catch(Exception ex){
											Log.e("GRIDVIEWERR 555",ex.getLocalizedMessage());
											Log.e("GRIDVIEWERR 555 line"," line : "+ ex.getStackTrace()[0].getLineNumber());	
										}

								}
							});
														
							TextView textView1 = (TextView) findViewById(R.id.textView1);
							textView1.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							});

							final TextView textView2 = (TextView) findViewById(R.id.textView2);
							final TextView textView3 = (TextView) findViewById(R.id.textView3);
							final TextView textView4 = (TextView) findViewById(R.id.textViewxx);
							final TextView textView3b = (TextView) findViewById(R.id.textViewpray);
							
							if(detailParts[1].trim().equals(".") || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("") ){
								likeWord = "Amin";
								itemWord = "Doa";
								commentWord = "Doa";
								memberLabel = "Member yang turut mendoakan";
							}else{
								likeWord = "Suka";
								itemWord = "Gambar";
								commentWord = "Komentar";
								memberLabel = "Member yang memberikan komentar";
							}
							
							textView3b.setText(likeWord);
							
							LinearLayout linearLayout = (LinearLayout)findViewById(R.id.itemCategory);
							
							final float scale = getResources().getDisplayMetrics().density;
							similarTitle.setText(memberLabel);
							
							menuButton = (ImageView)findViewById(R.id.bt_menu_pop2);
							popupMenu = new PopupMenu(DetailCommunity3.this,menuButton);
	
							// The follow entry is added only when field 16 is "allow". Logged-out
							// users are sent to login instead of following.
							if(detailParts[16].trim().equals("allow")){
								if(loginFlag.compareTo("1") != 0){
									popupMenu.getMenu().add("Follow User").setOnMenuItemClickListener(new OnMenuItemClickListener(){
										@Override
										public boolean onMenuItemClick(MenuItem item) {
											Toast.makeText(getApplicationContext(),"silakan Login terlebih dahulu",Toast.LENGTH_LONG).show();								

											Intent intent = new Intent(getApplicationContext(),LoginForm.class);
											intent.putExtra("overrideURL", library.cpgUrl+ "bbappsa/?login=");
											intent.putExtra("requestURL", library.cpgUrl+ "bbappsa/?login=");

											intent.putExtra("intentLevel",intentLevel + 1);
											intent.putExtra("backGroup",backGroup+ ","+ library.cpgUrl);
											startActivity(intent);
								
											return false;
										}
									});
								}else{
									MenuItem menuomf =	popupMenu.getMenu().add("Follow User");
									menuomf.setOnMenuItemClickListener(new OnMenuItemClickListener(){
										@Override
										public boolean onMenuItemClick(MenuItem item) {
											
											InetTrigger inetTrigger = new InetTrigger(
													getApplicationContext(),library.cpgUrl+ "bbappsa/?requestFollow=yes&idUserwfollow="+detailParts[10].trim(),true);
									
											inetTrigger	.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

												@Override
												public void onLoaded(String sBody,String statusCode, String locURL) {
							
														Toast toastfl = null;
														// "_ERROR_" marks a failed load. Otherwise the reply
														// is Base64 "status|message|code", and both code
														// paths toast the message field.
														if(!sBody.equals("_ERROR_")){
															String wordResult = new String(Base64.decode(sBody,	Base64.DEFAULT));
															
															String[] sptresult = library.splitString(wordResult, "|");
															if( sptresult[2].trim().equals("1") ){
																toastfl = Toast.makeText(getApplicationContext(), sptresult[1], Toast.LENGTH_SHORT);
															}else{
																toastfl = Toast.makeText(getApplicationContext(), sptresult[1], Toast.LENGTH_SHORT);
															}
								
														}else{
															toastfl = Toast.makeText(getApplicationContext(), "Gagal Follow User.", Toast.LENGTH_SHORT);
														}
														toastfl.show();
												}
											});
											
											inetTrigger.startLoad();
											
											return false;
										}
									});
								}
							}
							
							
							// Members other than the author get a report entry that sends post id
							// field 2 and type field 8.
							if(!detailParts[10].trim().equals(memberId)){
								if(loginFlag.compareTo("1") != 0){
									MenuItem mitem =	popupMenu.getMenu().add("Laporkan "+this.itemWord);
									mitem.setOnMenuItemClickListener(new OnMenuItemClickListener(){

										@Override
										public boolean onMenuItemClick(MenuItem item) {

											Toast.makeText(getApplicationContext(),"silakan Login terlebih dahulu",Toast.LENGTH_LONG).show();								

											Intent intent = new Intent(getApplicationContext(),LoginForm.class);
											intent.putExtra("overrideURL", library.cpgUrl+ "bbappsa/?login=");
											intent.putExtra("requestURL", library.cpgUrl+ "bbappsa/?login=");

											intent.putExtra("intentLevel",intentLevel + 1);
											intent.putExtra("backGroup",backGroup+ ","+ library.cpgUrl);
											startActivity(intent);
																
											return false;
										}
									});
								}else{

									MenuItem mitem =	popupMenu.getMenu().add("Laporkan "+this.itemWord);
									mitem.setOnMenuItemClickListener(new OnMenuItemClickListener(){

										@Override
										public boolean onMenuItemClick(MenuItem item) {
											
											InetTrigger inetTrigger = new InetTrigger(
													getApplicationContext(),library.cpgUrl+ "bbappsa/?reporttweet=yes&tweetid="+
															detailParts[2]+"&typeFg="+detailParts[8],true);
									
											inetTrigger	.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

												@Override
												public void onLoaded(String sBody,String statusCode, String locURL) {
							
														Toast toastlp = null;
														if(!sBody.equals("_ERROR_")){
															String wordResult = new String(Base64.decode(sBody,	Base64.DEFAULT));
															
															String[] sptresult = library.splitString(wordResult, "|");
															if( sptresult[2].trim().equals("1") ){
																toastlp = Toast.makeText(getApplicationContext(), sptresult[1], Toast.LENGTH_SHORT);
															}else{
																toastlp = Toast.makeText(getApplicationContext(), sptresult[1], Toast.LENGTH_SHORT);
															}
								
														}else{
															toastlp = Toast.makeText(getApplicationContext(), "Gagal Laporkan Doa.", Toast.LENGTH_SHORT);
														}
														toastlp.show();
												}
											});
											
											inetTrigger.startLoad();
											
											
											return false;
									
										}
									});

								}
							}
							
							// The author gets a delete entry. Code "1" toasts the message and
							// closes the screen, returning early so the toast is not shown twice.
							if(detailParts[10].trim().equals(memberId.trim()) ){
								MenuItem mitem =popupMenu.getMenu().add("Hapus "+this.itemWord).setOnMenuItemClickListener(new OnMenuItemClickListener(){
									@Override
									public boolean onMenuItemClick(MenuItem item) {
		
										InetTrigger inetTrigger = new InetTrigger(getApplicationContext(),
												library.cpgUrl+ "bbappsa/?deltweet=yes&tweetid="+detailParts[2]+"&typeFg="+detailParts[8],true);
								
										inetTrigger	.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
		
											@Override
											public void onLoaded(String sBody,String statusCode, String locURL) {
						
													Toast toast = null;
													if(!sBody.equals("_ERROR_")){
														String wordResult = new String(Base64.decode(sBody,	Base64.DEFAULT));
														String[] sptresult = library.splitString(wordResult, "|");
														if( sptresult[2].trim().equals("1") ){
															toast = Toast.makeText(getApplicationContext(), sptresult[1], Toast.LENGTH_SHORT);toast.show();
															DetailCommunity3.this.finish();
															return;
																	
														}else{
															toast = Toast.makeText(getApplicationContext(), sptresult[1], Toast.LENGTH_SHORT);
														}
							
													}else{
														toast = Toast.makeText(getApplicationContext(), "Gagal menghapus.", Toast.LENGTH_SHORT);
													}
													toast.show();
											}
										});
		
										inetTrigger.startLoad();
									return false;
									}
								});
							
							}
							
							menuButton.setOnClickListener( new OnClickListener(){
								@Override
								public void onClick(View v) {
									popupMenu.show();
								}
							});
							
							// The heading always opens the other-member profile screen, whoever
							// the author is.
							try{
								TextView itemCategory = (TextView) findViewById(R.id.textView11);
								itemCategory.setText(Html.fromHtml(detailParts[0]));
								itemCategory.setTag(detailParts);
								itemCategory.setOnClickListener( new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										try{
											Intent intent = new Intent(
													getApplicationContext(),
													ViewProfileOth.class);
											intent.putExtra("overrideURL", library.cpgUrl+ "bbappsa/?getProf2="+ detailParts[10]);
											intent.putExtra("requestURL", library.cpgUrl+ "bbappsa/?getProf2="+ detailParts[10]);
											intent.putExtra("intentLevel",intentLevel + 2);
											intent.putExtra("backGroup",backGroup+ ","+ library.joinStrings(detailParts,"|").replace(",",";"));
		
											startActivity(intent);
										}catch(Exception ex){
											Log.e("GRIDVIEWERR 555",ex.getLocalizedMessage());
											Log.e("GRIDVIEWERR 555 line"," line : "+ ex.getStackTrace()[0].getLineNumber());	
										}
		
									}
								});
							}catch(Exception ex ){}
							
							try{
	
								// A like count of "." hides the row. Otherwise a tap opens the
								// likes list in MainActivity, one level deeper, with a trail entry
								// of kind 27.
								if(!detailParts[11].trim().equals(".")){
									likeCount.setText(Html.fromHtml(detailParts[11])+" "+likeWord);
									likeCountLayout.setVisibility(View.VISIBLE);
									likeCountLayout.setOnClickListener( new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Intent intent = new Intent(getApplicationContext(), MainActivity.class);
											intent.putExtra("intentLevel",intentLevel + 1);
											intent.putExtra("iddetpic",detailParts[2]);
											intent.putExtra("overrideURL",library.cpgAltUrl+ "bbappsA/?ViewlikeTweet="+detailParts[2]+"&iddetpic="+detailParts[2]+"&typetweet="+itemWord);
											intent.putExtra("requestURL",library.cpgAltUrl+ "bbappsA/?ViewlikeTweet="+detailParts[2]+"&iddetpic="+detailParts[2]+"&typetweet="+itemWord);
											intent.putExtra("backGroup", backGroup+ ","+ detailParts[0]+ "|27|bbappsA/?ViewlikeTweet="+detailParts[2]+"&iddetpic="+detailParts[2]+"|.|ic_1_4.png");
											startActivity(intent);
										}
									});
								}
							}catch(Exception ex ){}
		
							try{
								if(!detailParts[12].trim().equals(".")){
									commentButton.setImageResource(R.drawable.ic_comment2_ok);
		
								}
							}catch(Exception ex ){}
							
							// Picks the base like icon, prayer or heart, from field 1; field 13
							// other than "." then swaps in the already-liked variant.
							if(detailParts[1].trim().equals(".") || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("") ){
								this.likeButton.setImageResource(R.drawable.ic_pray);
							}else{
								this.likeButton.setImageResource(R.drawable.ic_love_solid2);
							}
						
							try{
								if(!detailParts[13].trim().equals(".")){
									if(detailParts[1].trim().equals(".") || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("") ){
										this.likeButton.setImageResource(R.drawable.ic_pray_ok);
									}else{
										this.likeButton.setImageResource(R.drawable.ic_love_solid2_ok);
									}
	
								}
							}catch(Exception ex ){}
							
							
							try{
								// The bookmark count is written but its row stays hidden, as does
								// the retweet row below.
								if(!detailParts[17].trim().equals(".")){
									bookmarkCount.setText(Html.fromHtml(detailParts[17])+" Bookmark");
									bookmarkCountLayout.setVisibility(View.GONE);
								}
							}catch(Exception ex ){}
							
							try{
								if(!detailParts[18].trim().equals(".")){
									bookmarkButton.setImageResource(R.drawable.ic_bookmark_pic_ok);
		
								}
							}catch(Exception ex ){}
							
							
							try{
								if(!detailParts[14].trim().equals(".")){
									TextView itemCategory = (TextView) findViewById(R.id.textViewretweet2);
									LinearLayout layrt2 = (LinearLayout) findViewById(R.id.lllike07);
									itemCategory.setText(Html.fromHtml(detailParts[14])+" doakan kembali");
									layrt2.setVisibility(View.GONE);
								}
							}catch(Exception ex ){}
							
							try{
								if(!detailParts[15].trim().equals(".")){
								   	retweetButton.setImageResource(R.drawable.ic_retweet_pic2_ok);
								}
							}catch(Exception ex ){}
		
							try{
								if(!detailParts[10].trim().equals(".")){
									LinearLayout layt10b = (LinearLayout) findViewById(R.id.lllike04);
									layt10b.setVisibility(View.VISIBLE );
								}
							}catch(Exception ex ){}
							
							
							
							try{
								if(!detailParts[12].trim().equals(".")){
									final TextView itemCategory = (TextView) findViewById(R.id.textViewcomm);
									final LinearLayout laycom2 = (LinearLayout) findViewById(R.id.lllike05);
									itemCategory.setText(Html.fromHtml(detailParts[12])+" "+commentWord);
									laycom2.setVisibility(View.VISIBLE );
									laycom2.setTag(detailParts);
									
									laycom2.setOnClickListener( new OnClickListener() {
										@Override
										public void onClick(View arg0) {


											
										}
									});
								}
							}catch(Exception ex ){}
							
								
							
							likeButton.setTag(detailParts);
							retweetButton.setTag(detailParts);
							commentButton.setTag(detailParts);
							
							textView1.setText(Html.fromHtml(detailParts[0]));
	
							String tempText ;
							tempText = detailParts[3];
	
							textView2.setText(Html.fromHtml(detailParts[3]));
							textView3.setText(Html.fromHtml(detailParts[4]));
							textView3.setTag(detailParts);
	
							textView3.setOnClickListener( new OnClickListener() {
								@Override
								public void onClick(View arg0) {
							
									
								}
									
							});
	
							textView3b.setTag(detailParts);
						
							
							textView4.setVisibility(View.GONE);
							
							
							// The like is shown before the server answers: the icon turns active
							// and the count goes up by one, e.g. field 11 "4" shows "5 Amin" and
							// "." shows "1 Amin". The button is swapped for a spinner until the
							// reply.
							likeLayout.setOnClickListener(new OnClickListener(){

								@Override
								public void onClick(View v) {
									
									if(loginFlag.compareTo("1") != 0){
										Toast.makeText(getApplicationContext(),"silakan Login terlebih dahulu",Toast.LENGTH_LONG).show();								

										Intent intent = new Intent(getApplicationContext(),LoginForm.class);
										intent.putExtra("overrideURL", library.cpgUrl+ "bbappsa/?login=");
										intent.putExtra("requestURL", library.cpgUrl+ "bbappsa/?login=");

										intent.putExtra("intentLevel",intentLevel + 1);
										intent.putExtra("backGroup",backGroup+ ","+ library.cpgUrl);
										startActivity(intent);
									}else{

										// Re-reads pictureId from requestUrl so the like goes to
										// the same post id as the comment list.
										if (requestUrl.trim().contains("iddetpic")) {
											pidParts = library.splitString(requestUrl.trim(), "iddetpic=");
											pictureId = pidParts[1];
										}
										
										if(detailParts[1].trim().equals(".") || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("") ){
											likeButton.setImageResource(R.drawable.ic_pray_ok);
										}else{
											likeButton.setImageResource(R.drawable.ic_love_solid2_ok);
										}
										
										if(detailParts[11].trim().equals("0") || detailParts[11].trim().equals(".") || detailParts[11].trim().equals("")){
											likeCount.setText("1 "+likeWord);	
										}else{
											likeCount.setText(Integer.parseInt(detailParts[11].trim()) + 1 +" "+likeWord);
										}
										
										likeCountLayout.setVisibility(View.VISIBLE);
										likeButton.setVisibility(View.GONE);
										likeProgress.setVisibility(View.VISIBLE);
										
										InetTrigger inetTrigger = new InetTrigger(
												getApplicationContext(),library.cpgAltUrl+ "bbappsA/?liketweet=&tweetid="+pictureId+"&typeFg=1",true);
								
										inetTrigger	.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

											@Override
											public void onLoaded(String sBody,String statusCode, String locURL) {
												if(!sBody.equals("_ERROR_")){
													String wordResult = new String(Base64.decode(sBody,	Base64.DEFAULT));
													String[] sptresult = library.splitString(wordResult, "|");
													// Code "1" keeps the active icon and any other code
													// restores the inactive one. "_ERROR_" leaves the
													// active icon, and the count text is not changed
													// back in any case.
													if( sptresult[2].trim().equals("1") ){
														if(detailParts[1].trim().equals(".") || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("") ){
															likeButton.setImageResource(R.drawable.ic_pray_ok);
														}else{
															likeButton.setImageResource(R.drawable.ic_love_solid2_ok);
														}

													}else{
														if(detailParts[1].trim().equals(".") || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("") ){
															likeButton.setImageResource(R.drawable.ic_pray);
														}else{
															likeButton.setImageResource(R.drawable.ic_love_solid2);
														}
													}
						
												}
												// Runs for every reply, so the button always returns
												// and the spinner always disappears.
												likeButton.setVisibility(View.VISIBLE);
												likeProgress.setVisibility(View.GONE);
											}
										});
										
										inetTrigger.startLoad();

									}								
								}
								
							});
							
							
							bookLayout.setOnClickListener(new OnClickListener(){

								@Override
								public void onClick(View v) {
									
									if(loginFlag.compareTo("1") != 0){
										Toast.makeText(getApplicationContext(),"silakan Login terlebih dahulu",Toast.LENGTH_LONG).show();								

										Intent intent = new Intent(getApplicationContext(),LoginForm.class);
										intent.putExtra("overrideURL", library.cpgUrl+ "bbappsa/?login=");
										intent.putExtra("requestURL", library.cpgUrl+ "bbappsa/?login=");

										intent.putExtra("intentLevel",intentLevel + 1);
										intent.putExtra("backGroup",backGroup+ ","+ library.cpgUrl);
										startActivity(intent);
									}else{
										
										// The bookmark is also shown first. A count of "0", "." or
										// "" becomes a bare "1", and any other value N becomes
										// "N+1 Bookmark"; the reply's code then sets the final
										// icon.
										bookmarkButton.setImageResource(R.drawable.ic_bookmark_pic_ok);
										
										if(detailParts[17].trim().equals("0") || detailParts[17].trim().equals(".") || detailParts[17].trim().equals("")){
											bookmarkCount.setText( "1");
										}else{
											int plusMrp = Integer.parseInt(detailParts[17].trim()) + 1;
											bookmarkCount.setText(plusMrp+" Bookmark");
										}
										bookmarkCountLayout.setVisibility(View.GONE);
										
										InetTrigger inetTrigger = new InetTrigger(
												getApplicationContext(),library.cpgAltUrl+ "bbappsA/?booktweet=&tweetid="+pictureId+"&typeFg=1",true);
								
										inetTrigger	.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

											@Override
											public void onLoaded(String sBody,String statusCode, String locURL) {
												if(!sBody.equals("_ERROR_")){
													String wordResult = new String(Base64.decode(sBody,	Base64.DEFAULT));
													String[] sptresult = library.splitString(wordResult, "|");
													
													if( sptresult[2].trim().equals("1") ){
														bookmarkButton.setImageResource(R.drawable.ic_bookmark_pic_ok);
													}else{
														bookmarkButton.setImageResource(R.drawable.ic_bookmark_pic);
													}
						
												}
											}
										});
										
										inetTrigger.startLoad();
									
										
									}
												
								}
								
							});
							
							
					} catch (Exception ex) {
				Log.e("DEtail Community First call 222",
						ex.getLocalizedMessage());
				Log.e("DEtail Community First call 222 line", " line : "
						+ ex.getStackTrace()[0].getLineNumber());
			}
		}
		
		// Runs after both branches, including after finish, so the overlay is always hidden once
		// the detail reply has been handled.
		uploadIndicator.setVisibility(View.GONE);
	}
		
	}

}
