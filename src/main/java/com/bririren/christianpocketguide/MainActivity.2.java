package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds its screen from server responses. Each reply is Base64 text holding rows of fields,
 * rendered as views appended to scrollLayout, with paging through a "more" row that is kept last.
 */
public class MainActivity extends ActivityTemplate implements SearchView.OnQueryTextListener, View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemSelectedListener {

	private URLHTTPDispatcher urlDispatcher;
	String currentUrl;
	FrameLayout loadingLayout;
	ImageView leftImage;
	ImageView indiImage;
	ImageView badgeImage;
	Drawable iconDrawable;
	Drawable badgeDrawable;
	/**
	 * Each row being built overwrites itemView and itemButton, so they refer only to the latest
	 * row.
	 */
	View itemView;
	LinearLayout itemButton;
	private CommonLibrary commonLibrary7 = new CommonLibrary();
	private boolean autoRefresh = true;
	private boolean flashToggleEnabled = false;
	/**
	 * Notification id to cancel after a response is rendered, as decimal text. Null or empty means
	 * none.
	 */
	String notification = "";
	/**
	 * Saved as getReopenData after a notification-driven load, but only when longer than two
	 * characters.
	 */
	String currentTitle = "";
	MediaPlayer mediaPlayer = null;
	/**
	 * Original type of the last back-navigation row in the current response. Reset to "" before
	 * each list is built in the final branch.
	 */
	public String lastItemType = "";
	/**
	 * Index in scrollLayout of the row whose "more" spinner started the current page load. Set
	 * only for paging requests handled by the final branch.
	 */
	private int listIndex = 0;

	/**
	 * responseBody is the Base64 payload or "_ERROR_". responseType may contain "text", "_ERROR_"
	 * or "JUSTGOBACK". Keys in serverRequestInfo select the renderer. Errors while parsing or
	 * building rows end the activity; errors in the closing steps are only logged.
	 */
	@Override
	public void HTTPRequestCallback(String responseBody, String responseType, final String serverRequestInfo) {

		try {
			new ArrayList<String>();
			String[] vectorStringArray;

			// A failed paging request only resets the spinner that the tapped "more" row set
			// going. It is hidden and its tag cleared, so a later lookup by that tag won't find it
			// again. The list is left as it was, with the "more" row still last. This test reads
			// the body; the one below reads the response type.
			if(responseBody.equals("_ERROR_") && serverRequestInfo.contains("&cpage=")) {

				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.scrollLayout);
				View clickedButton = mainLayout.findViewWithTag("moreButtonOnProgress");

				ProgressBar moreButtonOnProgress = ((ProgressBar) clickedButton);
				moreButtonOnProgress.setVisibility(View.INVISIBLE);
				moreButtonOnProgress.setTag(null);

				return;

			} else if(responseType.contains("text")) {

				// The body arrives Base64-encoded and is decoded with the platform default
				// charset. Requests whose info contains "androidapp2" separate rows with "{;;;}".
				// Only the final branch below splits their fields by "{|||}", so those fields may
				// hold "|" and ",". All other rows use "," between rows and "|" between fields.
				// Malformed Base64 throws, and the outer catch ends the activity.
				String decodedData = new String(Base64.decode(responseBody,Base64.DEFAULT));

				if(serverRequestInfo.contains("androidapp2")) {
					vectorStringArray = commonLibrary7.splitString(decodedData, "{;;;}");
				} else {
					vectorStringArray = commonLibrary7.splitString(decodedData, ",");
				}

			} else if (responseType.contains("_ERROR_")) {

				return;

			} else {

				// A response type that is neither text nor an error leaves no rows. Only the
				// logout, add-comment and dashboard pic/follow branches run without them. Any
				// other branch then throws and the outer catch calls finish().
				vectorStringArray = null;

			}

			// Branches are chosen by substring match on the request info and the first match wins,
			// so a request carrying two of these keys is handled by the earlier branch. Matching
			// is case-sensitive, e.g. "ViewlikeTweet=" and "viewlikenews=" differ in case.
			if(serverRequestInfo.contains("?logout=")) {

				// Logout blanks every cached profile field by writing an empty value.
				// finishUntilLevel is written afterwards in its own open/close pair. Every cache
				// access here is bracketed by openCacheDatabase and closeCacheDatabase.
				commonLibrary7.openCacheDatabase(getApplicationContext());
				commonLibrary7.saveCache("islogin","","0");
				commonLibrary7.saveCache("userid","","0");
				commonLibrary7.saveCache("namauser","","0");
				commonLibrary7.saveCache("membersince","","0");
				commonLibrary7.saveCache("email","","0");
				commonLibrary7.saveCache("phonenumber","","0");
				commonLibrary7.saveCache("datebirth","","0");
				commonLibrary7.saveCache("monthbirth","","0");
				commonLibrary7.saveCache("yearbirth","","0");
				commonLibrary7.saveCache("thumbads","","0");
				commonLibrary7.saveCache("statprofz","","0");
				commonLibrary7.saveCache("dcoin","","0");
				commonLibrary7.closeCacheDatabase();

				commonLibrary7.openCacheDatabase(getApplicationContext());
				commonLibrary7.saveCache("finishUntilLevel","1","0");
				commonLibrary7.closeCacheDatabase();

				drawerAdapter.notifyDataSetChanged();

				final String decodedData = new String(Base64.decode(responseBody,Base64.DEFAULT));
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(R.string.app_name);
				alertDialog.setMessage("Berhasil Logout");
				alertDialog.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// onResume() is called directly, outside the lifecycle, so it runs again
						// with the cleared login cache. The dialog is not cancelable, so only this
						// button dismisses it.
						onResume();
						return;
					}});
				alertDialog.setCancelable(false);
				alertDialog.create().show();

				loadingLayout.setVisibility(View.GONE);

			} else if (serverRequestInfo.contains("?addcommentpic=")) {

				final String decodedData = new String(Base64.decode(responseBody,Base64.DEFAULT));
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(R.string.app_name);
				alertDialog.setMessage("Berhasil dikirim");
				alertDialog.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Closes this screen once the user confirms the sent comment. The dialog
						// can't be dismissed any other way.
						finish();
						return;
					}});
				alertDialog.setCancelable(false);
				alertDialog.create().show();

				loadingLayout.setVisibility(View.GONE);

			} else if (serverRequestInfo.contains("?addcommenttweet=")) {

				final String decodedData = new String(Base64.decode(responseBody,Base64.DEFAULT));
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(R.string.app_name);
				alertDialog.setMessage("Berhasil dikirim");
				alertDialog.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						return;
					}});
				alertDialog.setCancelable(false);
				alertDialog.create().show();

				loadingLayout.setVisibility(View.GONE);

			} else if(serverRequestInfo.contains("?jadwal=")) {

				// In jadwal rows, field 1 "B" marks a banner whose source is field 2. Other rows
				// carry a timestamp in field 0 as six dash-separated numbers: year, month, day,
				// hour, minute, second. Fewer parts or a non-number throw, and the outer catch
				// ends the activity.
				for (int i = 0; i < vectorStringArray.length; i++) {

					LinearLayout layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					String[] vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "|");

					if (vectorStringChildArray[1].equals("B")) {

						BannerViewImage banner = new BannerViewImage(getApplicationContext(), vectorStringChildArray[2], 0);
						layoutScroll.addView(banner);

					} else {

						String[] dateParts = commonLibrary7.splitString(vectorStringChildArray[0], "-");

						Calendar cal = Calendar.getInstance();
						// Calendar months are 0-based, so the month part is reduced by one. A
						// month of 3 becomes index 2, which is March.
						cal.set(Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[1]) - 1, Integer.valueOf(dateParts[2]), Integer.valueOf(dateParts[3]), Integer.valueOf(dateParts[4]), Integer.valueOf(dateParts[5]));

						itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombutton5, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton05);
						itemButton.setTag(vectorStringChildArray);

						// Only the row at index 0 keeps its header. i counts banner rows too, so
						// when the first row is a banner every item row hides its header. Banners
						// also shift the even/odd colour alternation.
						if (i >= 1) {
							LinearLayout headerBGID = (LinearLayout) itemView.findViewById(R.id.bgHeaderId);
							headerBGID.setVisibility(View.GONE);
						}

						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						tv1.setText(DateFormat.format("dd MMM yyyy", cal.getTime()));

						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						tv2.setText(vectorStringChildArray[1]);

						if (i % 2 == 0) {
							tv1.setBackgroundColor(Color.parseColor("#A5F7D6"));
							tv2.setBackgroundColor(Color.parseColor("#CEFBFF"));
						} else {
							tv1.setBackgroundColor(Color.parseColor("#C6FBEF"));
							tv2.setBackgroundColor(Color.parseColor("#DEFBFF"));
						}

						layoutScroll.addView(itemView);

					}
				}

			} else if (serverRequestInfo.contains("?pricelistid=")) {

				// Rows use the jadwal row format without the timestamp: fields 0 and 1 are shown
				// as plain text, and "B" rows are banners.
				for (int i = 0; i < vectorStringArray.length; i++) {

					LinearLayout layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					String[] vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "|");

					if ( vectorStringChildArray[1].equals("B") ) {

						BannerViewImage banner = new BannerViewImage(getApplicationContext(), vectorStringChildArray[2], 0);
						layoutScroll.addView(banner);

					} else {

						itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombutton7, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton05);
						itemButton.setTag(vectorStringChildArray);

						// As in the jadwal list, only the first row keeps the header, and banner
						// rows count toward i.
						if (i >= 1) {
							LinearLayout headerBGID = (LinearLayout) itemView.findViewById(R.id.bgHeaderId);
							headerBGID.setVisibility(View.GONE);
						}

						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						tv1.setText(vectorStringChildArray[0]);

						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						tv2.setText(vectorStringChildArray[1]);

						if (i % 2 == 0) {
							tv1.setBackgroundColor(Color.parseColor("#A5F7D6"));
							tv2.setBackgroundColor(Color.parseColor("#CEFBFF"));
						} else {
							tv1.setBackgroundColor(Color.parseColor("#C6FBEF"));
							tv2.setBackgroundColor(Color.parseColor("#DEFBFF"));
						}

						layoutScroll.addView(itemView);

					}
				}

			} else if (serverRequestInfo.contains("?pricelist_mcid=")) {

				// This list shares the price list layout and field use.
				for (int i = 0; i < vectorStringArray.length; i++) {

					LinearLayout layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					String[] vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "|");

					if ( vectorStringChildArray[1].equals("B") ) {

						BannerViewImage banner = new BannerViewImage(getApplicationContext(), vectorStringChildArray[2], 0);
						layoutScroll.addView(banner);

					} else {

						itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombutton7, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton05);
						itemButton.setTag(vectorStringChildArray);

						if (i >= 1) {
							LinearLayout headerBGID = (LinearLayout) itemView.findViewById(R.id.bgHeaderId);
							headerBGID.setVisibility(View.GONE);
						}

						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						tv1.setText(vectorStringChildArray[0]);

						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						tv2.setText(vectorStringChildArray[1]);

						if (i % 2 == 0) {
							tv1.setBackgroundColor(Color.parseColor("#A5F7D6"));
							tv2.setBackgroundColor(Color.parseColor("#CEFBFF"));
						} else {
							tv1.setBackgroundColor(Color.parseColor("#C6FBEF"));
							tv2.setBackgroundColor(Color.parseColor("#DEFBFF"));
						}

						layoutScroll.addView(itemView);

					}
				}

			} else if (serverRequestInfo.contains("viewstatz=")){

				LinearLayout layoutScroll;

				// On a paging request the last child of scrollLayout is the previous page's "more"
				// row. It is removed so this page's rows take its place and any new "more" row
				// ends up last again. An empty layout gives index -1, which throws, and the outer
				// catch ends the activity.
				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					// Field 2 is the row's target. One containing "&cpage=" is the server's "more"
					// row, tagged with the whole row and wired to this activity's onClick.
					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						layoutScroll.addView(itemView);

					} else {

						// A "." in field 2 marks an empty result, and the placeholder gets no
						// click listener. These margins are raw pixels, not converted with dpToPx.
						if ( vectorStringChildArray[2].equalsIgnoreCase(".") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton04, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);
							LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
							leftImageLayoutParams.setMargins(10, 2, 0, 0);

							layoutScroll.addView(noDataView);
							continue;
						}

						itemView = inflater.inflate(R.layout.custombutton6, null);

						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);

						LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
						// Even rows are light grey and odd rows white. i counts every row in this
						// response.
						bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));

						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);
						bgRelCom.setTag(vectorStringChildArray);
						bgRelCom.setOnClickListener(this);

						// initial text
						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

						// Field 0 is the title, fields 5 and 6 are the detail lines, and field 4
						// is an image source loaded only when longer than one character.
						tv1.setText(vectorStringChildArray[0]);
						tv2.setText(vectorStringChildArray[5]);
						tv8.setText(vectorStringChildArray[6]);

						// replace image
						if (vectorStringChildArray[4].length() > 1) {
							NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
							imageView1.loadImage(vectorStringChildArray[4], false);
						}

						if(responseType.contains("JUSTGOBACK")) {

							// The tag was set on this row earlier, but it holds this same array,
							// so it ends up with "JUSTGOBACK" and the 1-based position, for
							// example "3" for the third row. The text already shown keeps the
							// original title. Both outcomes of the test store the same values.
							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							} else {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							}

						}
						layoutScroll.addView(itemView);
					}
				}

			} else if (serverRequestInfo.contains("viewdashpic=") || serverRequestInfo.contains("viewdashfollow=")) {

			} else if (serverRequestInfo.contains("mtelpid=")){

				LinearLayout layoutScroll;

				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					// Same paging rule as the status list: the old "more" row must be the last
					// child.
					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					// mtelpid rows follow the same "more" and "." rules as the status list.
					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						layoutScroll.addView(itemView);

					} else {

						if ( vectorStringChildArray[2].equalsIgnoreCase(".") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton04, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);
							LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
							leftImageLayoutParams.setMargins(10, 2, 0, 0);

							layoutScroll.addView(noDataView);
							continue;
						}

						itemView = inflater.inflate(R.layout.custombutton10, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						// initial text
						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);

						// icon
						leftImage = (ImageView) itemView.findViewById(R.id.imageCom1);
						// The icon in imageCom1 is made visible on every row, and only field 0 is
						// shown.
						leftImage.setVisibility(View.VISIBLE);

						tv1.setText(vectorStringChildArray[0]);

						if (responseType.contains("JUSTGOBACK")) {
							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							} else {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							}
						}

						layoutScroll.addView(itemView);
					}
				}

			} else if ( serverRequestInfo.contains("infolalin_cat=") ) {

				LinearLayout layoutScroll;

				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					// Same paging rule as the status list: the old "more" row must be the last
					// child.
					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						layoutScroll.addView(itemView);

					} else {

						// Here the empty marker "." is in field 0, not field 2 as in the other
						// lists. The placeholder uses custombutton10 with no margin change.
						if ( vectorStringChildArray[0].equalsIgnoreCase(".") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton10, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);

							layoutScroll.addView(noDataView);
							continue;
						}

						itemView = inflater.inflate(R.layout.custombutton6, null);

						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);
						LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
						bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
						bgRelCom.setTag(vectorStringChildArray);
						bgRelCom.setOnClickListener(this);

						// initial text
						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

						// Field 5 is the main text and field 0 the second line, the reverse of the
						// status list.
						tv1.setText(vectorStringChildArray[5]);
						tv2.setText(vectorStringChildArray[0]);
						tv8.setText(vectorStringChildArray[6]);

						// replace image
						final NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);

						// An image source of one character or less removes the image view from the
						// layout.
						if (vectorStringChildArray[4].length() > 1) {
							imageView1.loadImage(vectorStringChildArray[4], false);
						} else {
							imageView1.setVisibility(View.GONE);
						}

						if(responseType.contains("JUSTGOBACK")) {

							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							} else {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							}

						}
						layoutScroll.addView(itemView);
					}
				}

			} else if( serverRequestInfo.contains("viewnewscomment=") || serverRequestInfo.contains("viewcommentpic=") || serverRequestInfo.contains("viewcommenttweet=") || serverRequestInfo.contains("viewactivity=") || serverRequestInfo.contains("viewmyfollower=") || serverRequestInfo.contains("viewhisfollower=") || serverRequestInfo.contains("viewmybooks=") || serverRequestInfo.contains("ViewlikeTweet=") || serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewchatmine=") || serverRequestInfo.contains("viewactminewb=") || serverRequestInfo.contains("viewlikenews=") ) {

				LinearLayout layoutScroll;

				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					// Same paging rule as the status list: the old "more" row must be the last
					// child.
					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					// Declared final so the avatar listener below can read field 19 after this
					// loop has moved on.
					final String[] vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					View rowView;

					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						rowView = itemView;

					} else {

						// Rows targeting "?gen2", "?other1", "?renungan" or "?gen3" use their own
						// layout. It shows an HTML title from field 0, an HTML summary from field
						// 3, field 5 as the last line, and a rounded image from field 4. They are
						// checked before the empty marker, so they show whatever field 2 holds
						// beyond those keys.
						if ( vectorStringChildArray[2].contains("?gen2") || vectorStringChildArray[2].contains("?other1") || vectorStringChildArray[2].contains("?renungan") || vectorStringChildArray[2].contains("?gen3") ) {

							itemView = inflater.inflate(R.layout.custombutton17, null);
							itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);

							LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
							bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
							bgRelCom.setTag(vectorStringChildArray);
							bgRelCom.setOnClickListener(this);

							// initial text
							TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
							TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
							TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

							tv1.setText(Html.fromHtml(vectorStringChildArray[0]));
							tv2.setText(Html.fromHtml(vectorStringChildArray[3]));
							tv8.setText(vectorStringChildArray[5]);
							itemButton.setTag(vectorStringChildArray);

							if (vectorStringChildArray[4].length() > 1) {
								NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
								imageView1.loadImage(vectorStringChildArray[4], false, "roundBitmap");
							}

							layoutScroll.addView(itemView);
							continue;
						}

						if ( !vectorStringChildArray[2].equalsIgnoreCase(".") ) {

							// For the user's own activity and chat lists, the cache entry "read"
							// plus the target is written empty when it is blank or "_NULL_". Any
							// other stored value is left untouched.
							String readStatusKey = "";
							if ( serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewchatmine=") || serverRequestInfo.contains("viewactminewb=") ) {
								commonLibrary7.openCacheDatabase(getApplicationContext());
								readStatusKey = "read"+vectorStringChildArray[2];
								String readStatusValue = commonLibrary7.getCacheValue(readStatusKey).value;
								if(readStatusValue.trim().equals("") || readStatusValue.trim().equals("_NULL_")) {
									commonLibrary7.saveCache(readStatusKey,"","0");
								}
								commonLibrary7.closeCacheDatabase();
							}

							// The layout depends on the list type. The first matching key wins.
							if (serverRequestInfo.contains("viewcommentpic=")) {
								itemView = inflater.inflate(R.layout.custombutton15, null);
							} else if (serverRequestInfo.contains("viewactivity=")) {
								itemView = inflater.inflate(R.layout.custombutton16, null);
							} else if (serverRequestInfo.contains("viewmyfollower=")) {
								itemView = inflater.inflate(R.layout.custombutton16b, null);
							} else if (serverRequestInfo.contains("viewhisfollower=")) {
								itemView = inflater.inflate(R.layout.custombutton16b, null);
							} else if (serverRequestInfo.contains("viewcommenttweet=")) {
								itemView = inflater.inflate(R.layout.custombutton15, null);
							} else if (serverRequestInfo.contains("viewmybooks=")) {
								itemView = inflater.inflate(R.layout.custombutton18b, null);
							} else if (serverRequestInfo.contains("ViewlikeTweet=")) {
								itemView = inflater.inflate(R.layout.custombutton16b, null);
							} else if (serverRequestInfo.contains("viewlikenews=")) {
								itemView = inflater.inflate(R.layout.custombutton16b, null);
							} else if (serverRequestInfo.contains("viewactmine=")) {
								itemView = inflater.inflate(R.layout.custombutton17, null);
							} else if (serverRequestInfo.contains("viewchatmine=")) {
								itemView = inflater.inflate(R.layout.custombutton17, null);
							} else if (serverRequestInfo.contains("viewactminewb=")) {
								itemView = inflater.inflate(R.layout.custombutton17, null);
							} else {
								itemView = inflater.inflate(R.layout.custombutton6, null);
							}

							itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);

							LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
							bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
							bgRelCom.setTag(vectorStringChildArray);

							// Rows in comment, follower and like lists get no listener on their
							// background, so only the avatar, where wired below, reacts to taps.
							if(!serverRequestInfo.contains("viewcommentpic=") && !serverRequestInfo.contains("viewcommenttweet=") && !serverRequestInfo.contains("viewmyfollower=") && !serverRequestInfo.contains("viewhisfollower=") && !serverRequestInfo.contains("ViewlikeTweet=") && !serverRequestInfo.contains("viewlikenews=")) {
								bgRelCom.setOnClickListener(this);
							}

							// initial text
							TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
							TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
							TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

							tv1.setText(vectorStringChildArray[0]);

							if( !serverRequestInfo.contains("viewactivity=") && !serverRequestInfo.contains("viewcommentpic=") && !serverRequestInfo.contains("viewcommenttweet=") && !serverRequestInfo.contains("viewmybooks=") && !serverRequestInfo.contains("ViewlikeTweet=") && !serverRequestInfo.contains("ViewlikeTweet=") && !serverRequestInfo.contains("viewlikenews=") ) {

								if( serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewchatmine=") || serverRequestInfo.contains("viewactminewb=") ) {
									tv1.setText(Html.fromHtml(vectorStringChildArray[0]));
									tv2.setText(Html.fromHtml(vectorStringChildArray[5]));
									tv8.setText(vectorStringChildArray[6]);
									itemButton.setTag(vectorStringChildArray);

									// Opening the user's own activity lists resets notifCount,
									// cancels that notification and zeroes its badge. The chat
									// list does the same for inboxCount and the inbox badge. Both
									// run once per rendered row, not once per response.
									if(serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewactminewb=")) {
										commonLibrary7.openCacheDatabase(getApplicationContext());
										commonLibrary7.saveCache("notifCount","0","0");
										commonLibrary7.closeCacheDatabase();
										commonLibrary7.cancelNotification(getApplicationContext(), 201507274);
										updateNotifBadge(0);
									} else {
										commonLibrary7.openCacheDatabase(getApplicationContext());
										commonLibrary7.saveCache("inboxCount","0","0");
										commonLibrary7.closeCacheDatabase();
										commonLibrary7.cancelNotification(getApplicationContext(), 201507275);
										updateInboxBadge(0);
									}
								} else {
									tv1.setText(vectorStringChildArray[0]);
									tv2.setText(vectorStringChildArray[5]);
									tv8.setText(vectorStringChildArray[6]);
								}
							} else {

								// Follower lists show field 14 as plain text and the other types
								// here show it as HTML. A row with fewer than 15 fields falls back
								// to field 0 through the caught index error.
								if(serverRequestInfo.contains("viewmyfollower=") || serverRequestInfo.contains("viewhisfollower=") ) {
									try {
										tv1.setText(vectorStringChildArray[14]);
									} catch(Exception ex) {
										tv1.setText(vectorStringChildArray[0]);
									}
								} else {
									try {
										tv1.setText(Html.fromHtml(vectorStringChildArray[14]));
									} catch(Exception ex) {
										tv1.setText(vectorStringChildArray[0]);
									}
								}
								tv2.setVisibility(View.GONE);
								tv8.setVisibility(View.GONE);
							}

							// replace image on Net Image View
							if (vectorStringChildArray[4].length() > 1) {

								NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
								imageView1.loadImage(vectorStringChildArray[4], false, "roundBitmap");

								// Only these list types make the avatar open a profile.
								if(   serverRequestInfo.contains("viewactmine=")
									|| serverRequestInfo.contains("viewchatmine=")
									|| serverRequestInfo.contains("ViewlikeTweet=")
									|| serverRequestInfo.contains("viewmyfollower=")
									|| serverRequestInfo.contains("viewhisfollower=")
									|| serverRequestInfo.contains("viewactminewb=")
									|| serverRequestInfo.contains("viewlikenews=")
								) {

									// tapping the avatar opens the poster's profile
									imageView1.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v1) {

											commonLibrary7.openCacheDatabase(getApplicationContext());
											String useridOth = commonLibrary7.getCacheValue("userid").value;
											commonLibrary7.closeCacheDatabase();

											// Field 19 is the user id of the row. It is read at
											// tap time, outside this method's try blocks, so rows
											// in these lists need at least 20 fields.
											String useridOth2 = vectorStringChildArray[19];

											if( serverRequestInfo.contains("viewactmine=") || serverRequestInfo.contains("viewchatmine=") || serverRequestInfo.contains("viewactminewb=") ) {
												useridOth2 = vectorStringChildArray[19];
											} else if( serverRequestInfo.contains("ViewlikeTweet=") || serverRequestInfo.contains("viewlikenews=") ) {
												useridOth2 = vectorStringChildArray[19];
											} else if( serverRequestInfo.contains("viewmyfollower=") || serverRequestInfo.contains("viewhisfollower=") ) {
												useridOth2 = vectorStringChildArray[19];
											}

											Intent intent;

											// The row's id is trimmed before it is compared with
											// the cached login id. A match opens the user's own
											// profile and any other id opens the other-user
											// profile. Both get the same "getProf2" URL built from
											// field 19.
											if ( !useridOth2.trim().equals(useridOth) ) {
												intent = new Intent(getApplicationContext(), ViewProfileOth.class);
											} else {
												intent = new Intent(getApplicationContext(), ViewProfile.class);
											}
											intent.putExtra("overrideURL", commonLibrary7.cpgUrl+"bbappsa/?getProf2="+vectorStringChildArray[19]);
											intent.putExtra("requestURL", commonLibrary7.cpgUrl+"bbappsa/?getProf2="+vectorStringChildArray[19]);
											// The new screen is one navigation level deeper. Its
											// backGroup is "," plus backGroupBase plus ","
											// followed by this row joined with "|".
											intent.putExtra("intentLevel", navLevel+1);
											intent.putExtra("backGroup", ","+backGroupBase+","+commonLibrary7.joinStrings(vectorStringChildArray, "|"));
											startActivity(intent);

										}
									});

								}

							}

							// Activity rows show a second image from field 8 when it is longer
							// than one character. Follower, book and like rows always remove it.
							if( serverRequestInfo.contains("viewactivity=") ) {

								NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
								if (vectorStringChildArray[8].length() > 1) {
									imageView2.loadImage(vectorStringChildArray[8], false);
									imageView2.setVisibility(View.VISIBLE);
								} else {
									imageView2.setVisibility(View.GONE);
								}

							} else if( serverRequestInfo.contains("viewmyfollower=") || serverRequestInfo.contains("viewhisfollower=") || serverRequestInfo.contains("viewmybooks=") || serverRequestInfo.contains("ViewlikeTweet=") || serverRequestInfo.contains("viewlikenews=") ) {

								NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
								imageView2.setVisibility(View.GONE);

							}

							if(responseType.contains("JUSTGOBACK")) {

								if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);
								} else {
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);
								}

							}

							layoutScroll.addView(itemView);
							continue;
						}

						// Only an empty marker reaches here. Comment-tweet and follower lists get
						// a "-" row instead of the "tidak ada data" placeholder.
						if ( !serverRequestInfo.contains("viewcommenttweet=") && !serverRequestInfo.contains("viewmyfollower=") && !serverRequestInfo.contains("viewhisfollower=") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton10, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);

							layoutScroll.addView(noDataView);
							continue;
						}

						rowView = inflater.inflate(R.layout.custombutton17c, null);
						TextView tv2 = (TextView) rowView.findViewById(R.id.TextView02);
						tv2.setText("-");
						tv2.setTextColor(Color.parseColor("#666666"));
					}

					layoutScroll.addView(rowView);
				}

			} else if( serverRequestInfo.contains("viewcomment=") || serverRequestInfo.contains("viewdashstatus2=") ) {

				LinearLayout layoutScroll;

				if(serverRequestInfo.contains("&cpage=")) {
					// remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					// Same paging rule as the status list: the old "more" row must be the last
					// child.
					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "|");

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					if(vectorStringChildArray[2].contains("&cpage=")) {

						itemView = inflater.inflate(R.layout.nextbutton1, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
						itemButton.setTag(vectorStringChildArray);
						itemButton.setOnClickListener(this);

						layoutScroll.addView(itemView);

					} else {

						if ( vectorStringChildArray[1].equals("B") ) {

							BannerViewImage banner = new BannerViewImage(getApplicationContext(), vectorStringChildArray[2], 0);
							layoutScroll.addView(banner);
							continue;
						}

						// "?addcomment=" rows become a tappable entry with the add icon, unlike
						// the empty placeholder below.
						if ( vectorStringChildArray[2].contains("?addcomment=") ) {

							View addCommentView = inflater.inflate(R.layout.custombutton04, null);
							LinearLayout mainRow = (LinearLayout) addCommentView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);
							mainRow.setOnClickListener(this);

							// initial text
							TextView tv1 = (TextView) addCommentView.findViewById(R.id.TextView01);
							tv1.setText(vectorStringChildArray[0]);

							// icon
							leftImage = (ImageView) addCommentView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
							leftImage.setImageDrawable(iconDrawable);
							LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
							leftImageLayoutParams.setMargins(10, 2, 0, 0);

							layoutScroll.addView(addCommentView);
							continue;
						}

						if ( vectorStringChildArray[2].equalsIgnoreCase(".") ) { // if no data

							View noDataView = inflater.inflate(R.layout.custombutton04, null);
							LinearLayout mainRow = (LinearLayout) noDataView.findViewById(R.id.customButton00);
							mainRow.setTag(vectorStringChildArray);

							// initial text
							TextView tv1 = (TextView) noDataView.findViewById(R.id.TextView01);
							tv1.setText("tidak ada data");
							tv1.setTextColor(Color.parseColor("#4B4F54"));
							tv1.setTypeface(Typeface.DEFAULT_BOLD);

							// icon
							leftImage = (ImageView) noDataView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_2);
							leftImage.setImageDrawable(iconDrawable);
							LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
							leftImageLayoutParams.setMargins(10, 2, 0, 0);

							layoutScroll.addView(noDataView);
							continue;
						}

						itemView = inflater.inflate(R.layout.custombutton14, null);
						itemButton = (LinearLayout) itemView.findViewById(R.id.customButton04);

						LinearLayout bgRelCom = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
						bgRelCom.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
						// When the request names another user ("u_oth_id"), rows get neither a tag
						// nor a click listener.
						if (!serverRequestInfo.contains("u_oth_id")) {
							bgRelCom.setTag(vectorStringChildArray);
							bgRelCom.setOnClickListener(this);
						}

						// initial text
						TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
						TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
						TextView tv8 = (TextView) itemView.findViewById(R.id.TextView08);

						tv1.setText(vectorStringChildArray[0]);
						tv2.setText(vectorStringChildArray[5]);
						tv8.setText(vectorStringChildArray[6]);

						// Field 10 holds an HTML title that replaces field 0. Rows with fewer than
						// 11 fields keep field 0 through the caught index error.
						try {
							tv1.setText(Html.fromHtml(vectorStringChildArray[10]));
						} catch(Exception ex) {
							tv1.setText(vectorStringChildArray[0]);
						}

						// replace image on Net Image View
						if (vectorStringChildArray[4].length() > 1) {
							NetImageView imageView1 = (NetImageView) itemView.findViewById(R.id.imageView1);
							imageView1.loadImage(vectorStringChildArray[4], false);
						}

						// imageView2 shows field 8 when it is longer than one character, and is
						// removed from the layout otherwise.
						if (vectorStringChildArray[8].length() > 1) {
							NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
							imageView2.loadImage(vectorStringChildArray[8], false);
							imageView2.setVisibility(View.VISIBLE);
						} else {
							NetImageView imageView2 = (NetImageView) itemView.findViewById(R.id.imageView2);
							imageView2.setVisibility(View.GONE);
						}

						if(responseType.contains("JUSTGOBACK")) {

							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							} else {
								vectorStringChildArray[0] = "JUSTGOBACK";
								vectorStringChildArray[1] = Integer.toString(i + 1);
							}

						}

						layoutScroll.addView(itemView);

					}
				}

			} else {

				LinearLayout layoutScroll;

				if(serverRequestInfo.contains("&cpage=")) {
					// remember where the "more" button was, then remove last element in main layout
					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);

					View clickedButton = layoutScroll.findViewWithTag("moreButtonOnProgress");
					// listIndex records the position in scrollLayout of the row holding the
					// spinner tagged "moreButtonOnProgress", found as the spinner's third
					// ancestor. It is read before the last child is removed, so it indexes the
					// layout with the old "more" row still present. The chain assumes that nesting
					// depth. If no view carries the tag, the lookup yields null and the outer
					// catch ends the activity.
					listIndex = layoutScroll.indexOfChild((LinearLayout) clickedButton.getParent().getParent().getParent());

					final int lastElementOnScrollLayout = layoutScroll.getChildCount()-1;
					layoutScroll.removeViewAt(lastElementOnScrollLayout);
				}

				// Reset for each response, so the skip table below sees only types from this
				// response.
				lastItemType = "";

				for(int i=0; i<vectorStringArray.length; i++) {

					String[] vectorStringChildArray;
					if(serverRequestInfo.contains("androidapp2")) {
						vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "{|||}");
					} else {
						vectorStringChildArray = commonLibrary7.splitString(vectorStringArray[i], "|");
					}

					layoutScroll = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

					if (i==0) {
						layoutScroll.getChildCount();
					}

					if(vectorStringChildArray[2].contains("&cpage=")) {

						// "More" rows in lists of types 8, 4, 5, 14 and 15 use the second button
						// style. All others use the first.
						if(  vectorStringChildArray[1].equalsIgnoreCase("8")
							|| vectorStringChildArray[1].equalsIgnoreCase("4")
							|| vectorStringChildArray[1].equalsIgnoreCase("5")
							|| vectorStringChildArray[1].equalsIgnoreCase("14")
							|| vectorStringChildArray[1].equalsIgnoreCase("15")
						) {

							itemView = inflater.inflate(R.layout.nextbutton2, null);
							itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton02);
							itemButton.setTag(vectorStringChildArray);
							itemButton.setOnClickListener(this);

						} else {

							itemView = inflater.inflate(R.layout.nextbutton1, null);
							itemButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
							itemButton.setTag(vectorStringChildArray);
							itemButton.setOnClickListener(this);

						}

					} else if (!vectorStringChildArray[2].contains("?getCarousel")) {

						// On add-article rows the icon gets an 18dp left margin unless the target
						// contains "renunganid=". The notification area and the second line are
						// hidden.
						if (vectorStringChildArray[2].contains("?addartikel=") ) {

							itemView = inflater.inflate(R.layout.custombutton10b, null);
							itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
							itemButton.setTag(vectorStringChildArray);
							itemButton.setOnClickListener(this);

							// initial text
							TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
							tv1.setText(vectorStringChildArray[0]);

							// icon
							leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
							leftImage.setImageDrawable(iconDrawable);

							if (!vectorStringChildArray[2].contains("renunganid=")) {
								LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
								leftImageLayoutParams.setMargins(commonLibrary7.dpToPx(getApplicationContext(), 18), commonLibrary7.dpToPx(getApplicationContext(), 1), -2, 0);
							}

							leftImage.setVisibility(View.VISIBLE);

							RelativeLayout relativeNotif = (RelativeLayout) itemView.findViewById(R.id.relative001);
							ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
							TextView TextView02 = (TextView) itemView.findViewById(R.id.TextView02);
							notifImage.setVisibility(View.GONE);
							relativeNotif.setVisibility(View.GONE);
							TextView02.setVisibility(View.GONE);

						} else {

							// Layout is chosen from the row type in field 1. Under JUSTGOBACK,
							// types "4" and "4W" use a variant layout, and search targets use
							// custombutton0.
							if( vectorStringChildArray[1].equalsIgnoreCase("1") ) {

								if ( vectorStringChildArray[2].contains("contactz=") ) {

									itemView = inflater.inflate(R.layout.custombutton11, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton11, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("4") || vectorStringChildArray[1].equalsIgnoreCase("4W") ) {

								if( vectorStringChildArray[2].contains("search=") && responseType.contains("JUSTGOBACK") ) {

									itemView = inflater.inflate(R.layout.custombutton0, null);

								} else if (responseType.contains("JUSTGOBACK")) {

									itemView = inflater.inflate(R.layout.custombutton11b, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton11, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("3") || vectorStringChildArray[1].equalsIgnoreCase("7") || vectorStringChildArray[1].equalsIgnoreCase("14") ) {

								if( vectorStringChildArray[2].contains("search=") && responseType.contains("JUSTGOBACK") ) {

									itemView = inflater.inflate(R.layout.custombutton0, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton01, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("8") ) {

								if ( vectorStringChildArray[2].contains("addtopic=") ) {

									itemView = inflater.inflate(R.layout.custombutton04, null);

								} else if ( vectorStringChildArray[2].contains("addartikel=") ) {

									itemView = inflater.inflate(R.layout.custombutton10b, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton02, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("15") ) {

								if ( vectorStringChildArray[2].contains("searchartlist=") || vectorStringChildArray[2].contains("searchprodzlist=") ) {

									itemView = inflater.inflate(R.layout.custombutton05, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton02, null);

								}

							} else if ( vectorStringChildArray[1].equalsIgnoreCase("5") ) {

								if ( vectorStringChildArray[2].contains("searchartlist=") || vectorStringChildArray[2].contains("searchprodzlist=") ) {

									itemView = inflater.inflate(R.layout.custombutton05, null);

								} else if ( vectorStringChildArray[2].contains("&cpage=") ) {

									itemView = inflater.inflate(R.layout.custombutton10, null);

								} else if ( vectorStringChildArray[2].contains("mtelpid=") && responseType.contains("JUSTGOBACK") ) {

									itemView = inflater.inflate(R.layout.custombutton11, null);

								} else {

									itemView = inflater.inflate(R.layout.custombutton10, null);

								}

							} else {

								itemView = inflater.inflate(R.layout.custombutton11, null);

							}

							// Every layout picked above must contain customButton00 and
							// TextView01. Otherwise these lookups return null and the outer catch
							// ends the activity.
							itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
							itemButton.setOnClickListener(this);

							// initial text
							TextView tv1 = (TextView) itemView.findViewById(R.id.TextView01);
							tv1.setText(vectorStringChildArray[0]);

							if(vectorStringChildArray[1].equalsIgnoreCase("1")) {

								// A type "1" row titled "root", or a request ending in "bbappsa/"
								// on a screen deeper than level 1, closes this activity. The
								// return skips the remaining rows and the closing steps below, so
								// the loading overlay is not hidden by this call.
								if( ( vectorStringChildArray[0].equals("root") ) || ( serverRequestInfo.endsWith("bbappsa/") && navLevel > 1 ) ) {
									finish();
									return;
								}

								if (!vectorStringChildArray[4].equalsIgnoreCase(".")) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);

									final String drawableName = vectorStringChildArray[4];
									String[] vectorStringChildArray4 = commonLibrary7.splitString(drawableName,".");

									int resID = getResources().getIdentifier(vectorStringChildArray4[0], "drawable", getPackageName());
									if (resID == 0) {
										resID = getResources().getIdentifier("ic_1_1", "drawable", getPackageName());
									}
								}

								if( vectorStringChildArray[2].contains("searchartlist=") ) {

									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
									indiImage.setVisibility(View.GONE);

								} else if ( vectorStringChildArray[2].contains("searchprodzlist=") ) {

									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
									indiImage.setVisibility(View.GONE);

								} else if( vectorStringChildArray[2].contains("contactz=") ) {

									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);

								} else {

									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
									indiImage.setVisibility(View.GONE);

									// leftImage was fetched from this row only when field 4 isn't
									// "."; the same guard keeps this margin change off a view left
									// over from an earlier row.
									if (!vectorStringChildArray[4].equalsIgnoreCase(".")) {
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImageLayoutParams.setMargins(commonLibrary7.dpToPx(getApplicationContext(), 10), 0, commonLibrary7.dpToPx(getApplicationContext(), 5), 0);
									}

								}

							}

							// Types "3" and "14" get the indi_1 indicator. Type "5" rows vary by
							// target.
							if ( vectorStringChildArray[1].equalsIgnoreCase("3") || vectorStringChildArray[1].equalsIgnoreCase("14") ) {

								// icon
								leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								leftImage.setImageDrawable(iconDrawable);

							} else if (vectorStringChildArray[1].equalsIgnoreCase("5")) {

								if( vectorStringChildArray[2].contains("searchartlist=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText( vectorStringChildArray[5] );
									tv2.setVisibility(View.VISIBLE);

								} else if( vectorStringChildArray[2].contains("searchprodzlist=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText( vectorStringChildArray[5] );
									tv2.setVisibility(View.VISIBLE);

								} else if( !vectorStringChildArray[2].contains("mtelpid=") || !responseType.contains("JUSTGOBACK") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_2);
									leftImage.setImageDrawable(iconDrawable);
									if (!vectorStringChildArray[2].contains("renunganid=")) {
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImageLayoutParams.setMargins(commonLibrary7.dpToPx(getApplicationContext(), 18), 0, -2, 0);
									}
									RelativeLayout relativeNotif = (RelativeLayout) itemView.findViewById(R.id.relative001);
									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									TextView TextView02 = (TextView) itemView.findViewById(R.id.TextView02);
									notifImage.setVisibility(View.GONE);
									relativeNotif.setVisibility(View.GONE);
									TextView02.setVisibility(View.GONE);

								}

							} else if (vectorStringChildArray[1].equalsIgnoreCase("8")) {

								if( vectorStringChildArray[2].contains("addtopic=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
									leftImage.setImageDrawable(iconDrawable);
									LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
									leftImageLayoutParams.setMargins(commonLibrary7.dpToPx(getApplicationContext(), 8), 0, commonLibrary7.dpToPx(getApplicationContext(), 3), 0);

								} else if( vectorStringChildArray[2].contains("viewcomment=&statusid=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText(vectorStringChildArray[7]);
									tv2.setVisibility(View.VISIBLE);

									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									notifImage.setVisibility(View.GONE);

								} else {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									notifImage.setVisibility(View.GONE);

								}

							} else if (vectorStringChildArray[1].equalsIgnoreCase("7")) {

								// icon
								leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);

								if( vectorStringChildArray[2].contains("viewcomment=") ) {

									if( vectorStringChildArray[2].contains("userid=") ) {
										iconDrawable = getResources().getDrawable(R.drawable.ic_write);
									} else if( vectorStringChildArray[2].contains("u_oth_id=") ) {
										iconDrawable = getResources().getDrawable(R.drawable.ic_write);
									} else {
										iconDrawable = getResources().getDrawable(R.drawable.ic_alunalun);

										badgeImage = (ImageView) itemView.findViewById(R.id.imageCom1);
										badgeDrawable = getResources().getDrawable(R.drawable.indi_k8);
										badgeImage.setImageDrawable(badgeDrawable);
										badgeImage.setVisibility(View.VISIBLE);
									}

								} else if( vectorStringChildArray[2].contains("hottopic=") ) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_hot);
								} else if( vectorStringChildArray[2].contains("viewstatz=") ) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_new_statz);
								} else if ( vectorStringChildArray[2].contains("search=") ) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_search);
								} else if ( vectorStringChildArray[2].contains("viewprofile=") ) {

									iconDrawable = getResources().getDrawable(R.drawable.ic_profile);

									commonLibrary7.openCacheDatabase(getApplicationContext());
									String fn_isLoginAds = commonLibrary7.getCacheValue("islogin").value;
									commonLibrary7.closeCacheDatabase();

									badgeImage = (ImageView) itemView.findViewById(R.id.imageCom1);
									badgeDrawable = getResources().getDrawable(R.drawable.indi_login);
									badgeImage.setImageDrawable(badgeDrawable);

									// The cached name follows the title only when "islogin" is
									// "1". The login badge is then INVISIBLE, so it still takes
									// its space.
									if(fn_isLoginAds.compareTo("1") == 0) {
										tv1.setText(vectorStringChildArray[0] +": "+ userName);
										badgeImage.setVisibility(View.INVISIBLE);
									} else {
										badgeImage.setVisibility(View.VISIBLE);
									}

								}

								leftImage.setImageDrawable(iconDrawable);
								LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
								// The left margin is 5 raw pixels while the right margin is 18dp.
								leftImageLayoutParams.setMargins(5, 0, commonLibrary7.dpToPx(getApplicationContext(), 18), 0);

							} else if( vectorStringChildArray[1].equalsIgnoreCase("15") ) {

								if ( vectorStringChildArray[2].contains("searchartlist=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText( vectorStringChildArray[5] );
									tv2.setVisibility(View.VISIBLE);

								} else if( vectorStringChildArray[2].contains("searchprodzlist=") ) {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									TextView tv2 = (TextView) itemView.findViewById(R.id.TextView02);
									tv2.setText( vectorStringChildArray[5] );
									tv2.setVisibility(View.VISIBLE);

								} else {

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_2);
									leftImage.setImageDrawable(iconDrawable);
									if (!vectorStringChildArray[2].contains("renunganid=")) {
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImageLayoutParams.setMargins(commonLibrary7.dpToPx(getApplicationContext(), 18), 0, -2, 0);
									}
									RelativeLayout relativeNotif = (RelativeLayout) itemView.findViewById(R.id.relative001);
									ImageView notifImage = (ImageView) itemView.findViewById(R.id.notifImage);
									TextView TextView02 = (TextView) itemView.findViewById(R.id.TextView02);
									notifImage.setVisibility(View.GONE);
									relativeNotif.setVisibility(View.GONE);
									TextView02.setVisibility(View.GONE);

								}

							}

							// The original type in field 1 goes to lastItemType before fields 0
							// and 1 are overwritten with "JUSTGOBACK" and the 1-based row
							// position, so the third row carries "3". The tag set at the end of
							// this block receives the rewritten array, while the text already
							// shown keeps the original title.
							if(responseType.contains("JUSTGOBACK")) {

								if(vectorStringChildArray[1].equalsIgnoreCase("1")) {

									String ainfoTitle = vectorStringChildArray[0];

									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);
									// Back rows hide the indicator with INVISIBLE so it keeps its
									// width, except contact rows.
									if (!vectorStringChildArray[2].contains("contactz=")) {
										indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
										indiImage.setVisibility(ImageView.INVISIBLE);
										LinearLayout.LayoutParams indiImageLayoutParams = (LinearLayout.LayoutParams) indiImage.getLayoutParams();
										indiImage.setLayoutParams(indiImageLayoutParams);
									}
									// A field 4 of "." means the row has no icon, so the icon view
									// is removed from the layout.
									if (!vectorStringChildArray[4].equalsIgnoreCase(".")) {
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImage.setLayoutParams(leftImageLayoutParams);
										leftImageLayoutParams.setMargins(commonLibrary7.dpToPx(getApplicationContext(), 1), 0, commonLibrary7.dpToPx(getApplicationContext(), 5), 0);
									} else {
										leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
										leftImage.setVisibility(View.GONE);
									}
									itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

								} else if(vectorStringChildArray[1].equalsIgnoreCase("4")) {

									if( vectorStringChildArray[2].contains("search=") && responseType.contains("JUSTGOBACK") ) {

										itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

										indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
										indiImage.setVisibility(ImageView.VISIBLE);
										LinearLayout.LayoutParams indiImageLayoutParams = (LinearLayout.LayoutParams) indiImage.getLayoutParams();
										indiImage.setLayoutParams(indiImageLayoutParams);

										leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
										leftImage.setVisibility(View.GONE);

									} else if(responseType.contains("JUSTGOBACK")) {

										itemView = inflater.inflate(R.layout.custombutton12, null);
										itemView = inflater.inflate(R.layout.custombutton11b, null);

									} else {
										itemView = inflater.inflate(R.layout.custombutton03, null);
									}

									// Type "4" back rows other than searches were just rebuilt
									// from a fresh layout, so text, icon, itemButton and its
									// listener are set again. The tag below goes on the new
									// button.
									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									tv1.setText(vectorStringChildArray[0]);

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setOnClickListener(this);

									String catTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("6")) {

									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									tv1.setText(vectorStringChildArray[0]);

									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									leftImage.setVisibility(View.GONE);

									// icon
									indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_3);
									indiImage.setImageDrawable(iconDrawable);

									// On news-comment screens the indicator is INVISIBLE but keeps
									// its space. currentUrl must be non-null here.
									if ( currentUrl.contains("viewnewscomment=") ) {
										indiImage.setVisibility(View.INVISIBLE);
									} else {
										indiImage.setVisibility(View.VISIBLE);
									}

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
									itemButton.setOnClickListener(this);

									String topikTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("7")) {

									if( vectorStringChildArray[2].contains("hottopic=") || vectorStringChildArray[2].contains("viewcomment=") || vectorStringChildArray[2].contains("viewstatz=") || vectorStringChildArray[2].contains("viewdashpic=") || vectorStringChildArray[2].contains("viewdashfollow=") ) {

										// icon
										leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
										iconDrawable = getResources().getDrawable(R.drawable.indi_3);
										leftImage.setImageDrawable(iconDrawable);
										// The icon gets fresh WRAP_CONTENT by MATCH_PARENT params.
										// The icon and the title then both get a 4dp top margin.
										LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
										leftImage.setLayoutParams(layoutParams);
										LinearLayout.LayoutParams leftImageLayoutParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
										leftImageLayoutParams.setMargins(commonLibrary7.dpToPx(getApplicationContext(), 0), commonLibrary7.dpToPx(getApplicationContext(), 4), commonLibrary7.dpToPx(getApplicationContext(), 0), 0);
										LinearLayout.LayoutParams tv1LayoutParams = (LinearLayout.LayoutParams) tv1.getLayoutParams();
										tv1LayoutParams.setMargins(commonLibrary7.dpToPx(getApplicationContext(), 5), commonLibrary7.dpToPx(getApplicationContext(), 4), commonLibrary7.dpToPx(getApplicationContext(), 0), 0);

									}

									itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

									String statzTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("8")) {

									itemView = inflater.inflate(R.layout.custombutton03, null);

									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									tv1.setText(vectorStringChildArray[0]);

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
									itemButton.setOnClickListener(this);

									String topikCommentTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("9")) {

									itemView = inflater.inflate(R.layout.custombutton03, null);

									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									// Type "9" back rows show field 11 instead of field 0.
									tv1.setText(vectorStringChildArray[11]);

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setOnClickListener(this);

									String tokohCommentTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else if(vectorStringChildArray[1].equalsIgnoreCase("14")) {

									// Type "14" mirrors type "4". Search targets keep the current
									// layout and get the back styling. Others are rebuilt from
									// custombutton03, with text, icon and button fetched again.
									if( vectorStringChildArray[2].contains("search=") && responseType.contains("JUSTGOBACK") ) {

										itemButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

										indiImage = (ImageView) itemView.findViewById(R.id.imageViewindihme);
										indiImage.setVisibility(ImageView.VISIBLE);
										LinearLayout.LayoutParams indiImageLayoutParams = (LinearLayout.LayoutParams) indiImage.getLayoutParams();
										indiImage.setLayoutParams(indiImageLayoutParams);

										leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
										leftImage.setVisibility(View.GONE);

									} else {
										itemView = inflater.inflate(R.layout.custombutton03, null);
									}

									tv1 = (TextView) itemView.findViewById(R.id.TextView01);
									tv1.setText(vectorStringChildArray[0]);

									// icon
									leftImage = (ImageView) itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_1);
									leftImage.setImageDrawable(iconDrawable);

									itemButton = (LinearLayout) itemView.findViewById(R.id.customButton00);
									itemButton.setOnClickListener(this);

									String catTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								} else {

									String postTitle = vectorStringChildArray[0];
									lastItemType = vectorStringChildArray[1];
									vectorStringChildArray[0] = "JUSTGOBACK";
									vectorStringChildArray[1] = Integer.toString(i + 1);

								}
							}

							itemButton.setTag(vectorStringChildArray);
						}
					}

					// With JUSTGOBACK and a response of one to five rows, each row count has its
					// own table of original type and target key pairs, and a matching row is built
					// but never added. lastItemType is the type of the latest back-navigation row
					// in this response. "More", "?addartikel=" and carousel rows don't update it,
					// so for them it still holds an earlier row's type. Responses of six or more
					// rows add every row.
					if(responseType.contains("JUSTGOBACK")) {

						// skip the single back-navigation row for these list types
						if (vectorStringArray.length == 1) {
							if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("ainfo=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("contactz=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("infolalin=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("workshopdash") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewactivity") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("9") && vectorStringChildArray[2].contains("viewactivity") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewprofile") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("other1=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommentpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommenttweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewchatmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactminewb") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else if (vectorStringArray.length == 2) {
							if ( lastItemType.equalsIgnoreCase("1") && ( vectorStringChildArray[2].contains("rpgcom=") || vectorStringChildArray[2].contains("cpgcom=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && ( vectorStringChildArray[2].contains("ainfo=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("workshopdash") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("infolalin=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("contactz=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("mtelp=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewprofile=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("other1=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("infolalin_cat=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("other1=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("2") && vectorStringChildArray[2].contains("workshop=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("2") && vectorStringChildArray[2].contains("nearestWorkshop=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewdashpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewdashfollow=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewhisfollower=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewmyfollower=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewactivity=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("9") && vectorStringChildArray[2].contains("viewactivity=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommentpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommenttweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("26") && vectorStringChildArray[2].contains("ViewDetTweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewmybooks=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("ViewlikeTweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewlikenews=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewchatmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactminewb") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("B2") && vectorStringChildArray[2].contains("other1") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else if (vectorStringArray.length == 3) {

							if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("cpgcom=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewcomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("hottopic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("catid=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("infolalin_cat=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("workshop=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("workshopdash") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("other1=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("search=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("ainfo=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("pricelist=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("14") && vectorStringChildArray[2].contains("catid=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewdashpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewdashfollow=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("rpgcom=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommentpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("25") && vectorStringChildArray[2].contains("viewcommenttweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("26") && vectorStringChildArray[2].contains("viewdetpic=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewactivity=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewchatmine") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("viewactminewb") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("B2") && vectorStringChildArray[2].contains("other1") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("26") && vectorStringChildArray[2].contains("ViewDetTweet=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else if (vectorStringArray.length == 4) {

							if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("cpgcom=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && ( vectorStringChildArray[2].contains("search=") || vectorStringChildArray[2].contains("viewstatz=") || vectorStringChildArray[2].contains("viewdashpic=") || vectorStringChildArray[2].contains("viewdashfollow=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && vectorStringChildArray[2].contains("infolalin_cat=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("19") && vectorStringChildArray[2].contains("profidz=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("14") && vectorStringChildArray[2].contains("catid=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else if (vectorStringArray.length == 5) {

							if ( lastItemType.equalsIgnoreCase("1") && vectorStringChildArray[2].contains("cpgcom=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && (vectorStringChildArray[2].contains("search=") || vectorStringChildArray[2].contains("hottopic=")) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("7") && vectorStringChildArray[2].contains("viewcomment=") && !vectorStringChildArray[2].contains("u_oth_id=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("4") && (vectorStringChildArray[2].contains("search=") || vectorStringChildArray[2].contains("catid=")) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("9") && ( vectorStringChildArray[2].contains("cmmtid=") || vectorStringChildArray[2].contains("viewcomment=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("3") && vectorStringChildArray[2].contains("viewcomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("8") && vectorStringChildArray[2].contains("viewcomment=") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("14") && ( vectorStringChildArray[2].contains("search=") || vectorStringChildArray[2].contains("catid=") ) ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("ViewlikeTweet") ) {
								continue;
							} else if ( lastItemType.equalsIgnoreCase("27") && vectorStringChildArray[2].contains("viewlikenews") ) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}
						} else {
							layoutScroll.addView(itemView);
						}
					} else {

						// Outside back-navigation, "B" rows become blank spacers: 5dp high for
						// "banner12" targets and 10dp otherwise. No banner image is loaded in this
						// list.
						if(vectorStringChildArray[1].equals("B")) {

							if(vectorStringChildArray[2].contains("banner12")) {

								Space mySpace = new Space(getApplicationContext());
								mySpace.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, commonLibrary7.dpToPx(getApplicationContext(), 5)));
								layoutScroll.addView(mySpace);

							} else {

								Space mySpace = new Space(getApplicationContext());
								mySpace.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, commonLibrary7.dpToPx(getApplicationContext(), 10)));
								layoutScroll.addView(mySpace);

							}

						} else {

							// endsWith is case-sensitive, so this matches requests ending in
							// "bbappsA/" only, not the "bbappsa/" tested for type "1" rows.
							// Carousel rows are never added in this pass.
							if(vectorStringChildArray[2].contains("?getCarousel") || serverRequestInfo.endsWith("bbappsA/")) {
								continue;
							} else {
								layoutScroll.addView(itemView);
							}

						}

					}

				}

			}

			// Runs after every branch that didn't return. Errors here are only logged and the
			// activity stays open; a failure before the overlay is hidden leaves it showing.
			try {
				ScrollView mainScrollView = (ScrollView) ((FrameLayout) findViewById(R.id.content_frame)).findViewById(R.id.scrollView1);
				mainScrollView.setOnTouchListener(this);

				// notification holds a notification id as decimal text. A non-number throws into
				// the catch below and skips the rest of this block.
				if (notification != null && notification.length()>0) {

					commonLibrary7.cancelNotification(getApplicationContext(), Integer.parseInt(notification));

					commonLibrary7.openCacheDatabase(getApplicationContext());
					// getReopenData is saved only for titles longer than two characters.
					// finishUntilLevel is always reset to "1".
					if(currentTitle.length() > 2) {
						commonLibrary7.saveCache("getReopenData",currentTitle,"0");
					}
					commonLibrary7.saveCache("finishUntilLevel","1","0");
					commonLibrary7.closeCacheDatabase();

					// onResume() is called directly, so it runs again with these cache values
					// before the overlay is hidden.
					onResume();

				}

				loadingLayout.setVisibility(View.INVISIBLE);

				// Runs last, once every row of this response is in scrollLayout.
				updateListItems();

			} catch(Exception ex) {
				Log.e("HTTPCALLBACKERROR 222", ex.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR 222 line", " line : "+ ex.getStackTrace()[0].getLineNumber());
			}

		} catch (Exception e) {

			Log.e("HTTPCALLBACKERROR 111",e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR 111 line", " line : "+ e.getStackTrace()[0].getLineNumber());
			// Any error while parsing or building rows ends this screen.
			finish();

		}

	}

}
