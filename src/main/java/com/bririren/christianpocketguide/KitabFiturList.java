/*
 * Shows one level of a drill-down list screen. onCreate reads the target URL, nesting level and a
 * comma-separated trail of pipe-separated row strings from the Intent, draws the trail as a
 * header, and then either fills a grid or calls refreshPage. refreshPage replays the trail through
 * HTTPRequestCallback as JUSTGOBACK rows, and dispatchRequest then fetches currentUrl, whose
 * base64 reply HTTPRequestCallback splits into rows that are each tagged with their field array.
 * onClick reads that tag and opens the next screen one level deeper with a longer trail. Going
 * back writes a target level to the cache key finishUntilLevel, and each resumed screen deeper
 * than that level finishes itself.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the activity and also as the search, click, touch and spinner listener, so every row,
 * pager button and the scroll view send their events back into this one object. The fields below
 * are shared by all of those handlers.
 */
public class KitabFiturList extends ActivityTemplate implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener
{

	/**
	 * A new dispatcher replaces this one on every dispatchRequest and in the grid branch of
	 * onCreate. Paging in onClick and audio links in the WebView reuse whichever instance was
	 * created last.
	 */
	private URLHTTPDispatcher urlDispatcher;
	private CommonLibrary library = new CommonLibrary();
	/**
	 * Gates the MANUAL broadcast. onResume turns it off for comment, follower, activity, book,
	 * like, favorite and memo lists, and onStop turns it off until the next resume.
	 */
	private boolean refreshEnabled=true;
	/**
	 * Set only in the branch of onCreate that handles a missing overrideURL, together with
	 * hasFlash. The receiver toggles the torch, and onStop turns it off, only in an instance where
	 * this is true.
	 */
	private boolean initialized = false;
	/**
	 * Records whether toggleFlash last turned the torch on. It changes only after the camera calls
	 * have succeeded, so a failed switch leaves it as it was.
	 */
	private boolean flashOn=false;
	
	/**
	 * Set when the WebView hands a link to shouldOverrideUrlLoading, and cleared when a page load
	 * fails.
	 */
	private boolean urlLoaded;
	private CookieManager cookieManager;
	private KitabFiturListReceiver receiver;
	private PostURLHTTPDispatcher postDispatcher;
	/**
	 * Extras from a tapped notification. While the id is non-empty, the end of HTTPRequestCallback
	 * cancels that notification and queues notificationUrl as reopen data for onResume.
	 */
	String notificationId = "";
	String notificationUrl = "";

	/**
	 * Player for audio fetched from WebView links. releasePlayer is called with it when a page
	 * starts, when a link is tapped, on the back key and in onStop, and it tolerates a null
	 * player.
	 */
	MediaPlayer mediaPlayer = null;
	
	/**
	 * Holds the original type code of the trail row just handled in JUSTGOBACK mode. The row
	 * filter in HTTPRequestCallback reads it after each row, and it is reset to empty before a
	 * general list is drawn.
	 */
	public String lastType = "";

	private String menuMode = "textmenu";
	private boolean hasFlash = false;

	/**
	 * The nearest-workshop lookup in onClick runs only while this value is zero.
	 */
	private int locationRequested = 0;

	/**
	 * Column layout of the viewdashpic/viewdashfollow grid, either 1 or 3. onCreate restores it
	 * from the cache key tempListLayout3 and the layout buttons save it again; itemLayoutId and
	 * imageWidth are kept in step with it.
	 */
	int listLayoutMode = 3;

	int itemLayoutId = R.layout.item_3x;

	/**
	 * Thumbnail width passed to the grid: 120 for the three-column layout and -1 for the
	 * single-column one, persisted under imageListWidth3.
	 */
	int imageWidth = 120;

	/**
	 * currentUrl with &filter inserted before any #anchor, in the form sent for the grid's first
	 * request.
	 */
	String filteredUrl = "";

	WebView webView;

	/**
	 * Address of the list this screen shows. Almost every branch below depends on it, from cache
	 * use to the layout each row gets. The REFRESHLIST broadcast and the grid setup overwrite it.
	 */
	String currentUrl;

	/**
	 * Fields of the trail entry being drawn into the header. Only the title at index 0 is read.
	 */
	String[] headerParts;

	/**
	 * Overlays shown while a request is in flight. loadingLayout2 covers the grid's own page
	 * loads.
	 */
	FrameLayout loadingLayout;
	FrameLayout loadingLayout2;

	ImageView iconImage;
	ImageView indicatorImage;
	ImageView imageCom;
	Drawable iconDrawable;
	Drawable indicatorDrawable;
	/**
	 * Scratch references reused for every row built in HTTPRequestCallback. After a row is built
	 * they point at that row's views, and the final buttonLayout.setTag in the general branch tags
	 * whatever buttonLayout refers to at that moment.
	 */
	View itemView;

	LinearLayout buttonLayout;

	/**
	 * Also written by onCreateContextMenu with the long-pressed row, so that onContextItemSelected
	 * can read that row's tag. It is a single slot, so only the most recently pressed row is
	 * remembered.
	 */
	LinearLayout commentLayout;

	/**
	 * Opened lazily by openCamera, and released and set to null whenever the torch is turned off,
	 * so each switch-on opens it again.
	 */
	public Camera camera;
	public Camera.Parameters cameraParameters;

	/**
	 * Last position read from the GPS tracker in onClick. When no fix can be taken it keeps its
	 * earlier value, which starts at 0.
	 */
	private float latitude;
	private float longitude;

	GPSTracker gpsTracker;

	/**
	 * Grid used only for viewdashpic and viewdashfollow lists, in place of the scrolling row list.
	 */
	private GridViewItem gridView;

	ImageView submitButton;
	EditText commentField;
	/**
	 * Extra naming the list row that opened this screen; onCreate marks that row read in the
	 * cache.
	 */
	String requestURL2;
	/**
	 * Pending WebView file-picker callback for request code 1 in onActivityResult. It is answered
	 * once and then cleared.
	 */
	private ValueCallback<Uri> filePathCallback;
	
	/**
	 * Hook run after a list is drawn, on resume, after a torch change and for a MANUAL broadcast.
	 * Its body here is empty.
	 */
	public void refresh()
	{
		
	}	
	
	/**
	 * stop runs inside an inner try and release sits in its finally block, so the player is
	 * released even when stop throws for a player that never started. The outer catch swallows
	 * everything else, including a null player before any audio has played. The field is not
	 * cleared, so later calls on the same released player throw inside and are ignored.
	 */
	final void releasePlayer(MediaPlayer mediaPtr) {
		try
		{
			try
			{
				mediaPtr.stop();
			}
			finally
			{
				mediaPtr.release();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Plays the MIDI or MP3 body fetched for an audio link. MediaPlayer reads it from a cache
	 * file; the stream stays open until the completion or error listener closes it.
	 */
	private void playMedia(String content)
	{
		FileInputStream stream = null;
		try
		{
			// Each audio reply overwrites the same cache file, so only the latest clip is kept on
			// disk. The content arrives base64-encoded, like the text replies handled by
			// HTTPRequestCallback.
			File mediaFile = new File(getCacheDir(), "mid.mid");
			FileOutputStream out = new FileOutputStream(mediaFile);
			out.write(Base64.decode(content, Base64.DEFAULT));
			out.close();
			KitabFiturList17 onCompletion = new KitabFiturList17();
			KitabFiturList18 onError = new KitabFiturList18();
			// The completion and error listeners get the same activity and stream references.
			// These are assigned before the player exists, so both listeners are ready before any
			// player callback can fire.
			onCompletion.activity = onError.activity = this;
			onCompletion.stream = onError.stream = stream = new FileInputStream(mediaFile);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new KitabFiturList16());
			mediaPlayer.setOnCompletionListener(onCompletion);
			mediaPlayer.setOnErrorListener(onError);
			// Handing over a file descriptor rather than a path ties playback to this open stream.
			// prepareAsync then prepares without blocking the UI thread and reports back through
			// the prepared listener set above.
			mediaPlayer.setDataSource(onCompletion.stream.getFD());
			mediaPlayer.prepareAsync();
		}
		catch(Exception e)
		{
			// On any failure the player built so far is released and the stream closed. The catch
			// is silent, so a bad clip simply does not play.
			releasePlayer(mediaPlayer);
			try
			{
				if(stream != null)
				{
					stream.close();
				}
			}
			catch(Exception ignore)
			{
			}
		}
	}
	
	public void openCamera()
	{
		// The camera is opened at most once while held. If it is busy or absent, Camera.open
		// throws and camera stays null, which makes the next getParameters call in toggleFlash
		// throw and return early.
		if(camera==null)
		{
			try {
                camera = Camera.open();
                cameraParameters = camera.getParameters();
            } catch (RuntimeException e) {
            }
		}
	}
	
	/**
	 * Turns one reply into rows. Text replies are base64-decoded and split into rows, audio
	 * replies are played, and requestUrl picks one of several renderers, each appending to
	 * scrollLayout. Dispatchers call this for network replies, and refreshPage calls it with the
	 * trail; a requestType containing JUSTGOBACK marks trail rows, which are restyled and have
	 * fields 0 and 1 rewritten. Any exception while building is logged and finishes the activity.
	 */
	@Override
	public void HTTPRequestCallback(String response, String requestType, final String requestUrl)
	{
		try
		{
			int index1=0;
			new ArrayList<String>();
			String[] listData = null;
			
			// A failed next-page request: the spinner on the pager button is hidden and its tag
			// cleared. Clearing the tag is what lets onClick send that page again on the next tap
			// or scroll.
			if(response.equals("_ERROR_") && requestUrl.contains("&cpage="))
			{
				LinearLayout scrollLayout = (LinearLayout) this.findViewById(R.id.scrollLayout);
				ProgressBar progressBar = (ProgressBar) scrollLayout.findViewWithTag("moreButtonOnProgress");
				progressBar.setVisibility(View.INVISIBLE);
				progressBar.setTag(null);
				return;
			}
			
			// Text replies are base64. Replies for URLs containing androidapp2 use {;;;} between
			// rows, and {|||} between fields further down; all others use a comma between rows and
			// | between fields.
			if(requestType.contains("text"))
			{
				String temp = new String(Base64.decode(response, Base64.DEFAULT));
				
				if(requestUrl.contains("androidapp2"))
				{
					listData = library.splitString(temp, "{;;;}");
				}
				else
				{
					listData = library.splitString(temp, ",");					
				}
			}
			else if(requestType.contains("_ERROR_"))
			{
				return;
			}
			else if(requestUrl.toLowerCase().endsWith(".mid") || requestUrl.toLowerCase().endsWith(".mp3"))
			{
				playMedia(response);
				return;
			}

			// Logout blanks every cached profile key, then sets finishUntilLevel to 1. Pressing OK
			// calls onResume, which closes this screen unless it is level 1, and every deeper
			// screen closes in turn as it resumes.
			if(requestUrl.contains("?logout="))
			{
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("islogin", "", "0");
				library.saveCache("userid", "", "0");
				library.saveCache("namauser", "", "0");
				library.saveCache("membersince", "", "0");
				library.saveCache("email", "", "0");
				library.saveCache("phonenumber", "", "0");
				library.saveCache("datebirth", "", "0");
				library.saveCache("monthbirth", "", "0");
				library.saveCache("yearbirth", "", "0");
				library.saveCache("thumbads", "", "0");
				library.saveCache("statprofz", "", "0");
				library.saveCache("dcoin", "", "0");
				
				library.closeCacheDatabase();
	    		
	    		library.openCacheDatabase(getApplicationContext());
				library.saveCache("finishUntilLevel", "1", "0");
				library.closeCacheDatabase();
				
	    		// The drawer adapter is notified so the drawer is redrawn after the cache change.
	    		drawerAdapter.notifyDataSetChanged();
				
				new String(Base64.decode(response, Base64.DEFAULT));
				
				new AlertDialog.Builder(KitabFiturList.this)
				.setTitle(R.string.app_name)
				.setMessage("Berhasil Logout")
				.setPositiveButton(android.R.string.ok,	new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
				    	onResume();
					}
				}).setCancelable(false).create().show();

				loadingLayout.setVisibility(View.GONE);				
			}
			else if(requestUrl.contains("?addcommentpic="))
			{
				// Comment-post replies show a non-cancelable confirmation whose OK closes this
				// screen. The decoded body is not inspected.
				new String(Base64.decode(response, Base64.DEFAULT));
				
				new AlertDialog.Builder(KitabFiturList.this)
				.setTitle(R.string.app_name)
				.setMessage("Berhasil dikirim")
				.setPositiveButton(android.R.string.ok,	new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				}).setCancelable(false).create().show();

				loadingLayout.setVisibility(View.GONE);				
			}
			else if(requestUrl.contains("?addcommenttweet="))
			{
				new String(Base64.decode(response, Base64.DEFAULT));
				
				new AlertDialog.Builder(KitabFiturList.this)
				.setTitle(R.string.app_name)
				.setMessage("Berhasil dikirim")
				.setPositiveButton(android.R.string.ok,	new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				}).setCancelable(false).create().show();

				loadingLayout.setVisibility(View.GONE);				
			}
			else if(requestUrl.contains("?jadwal="))
			{
				for(int i = 0 ; i < listData.length ; i++)
				{
					LinearLayout scrollLayout = (LinearLayout) this.findViewById(R.id.scrollLayout);
					String dataPart[] = library.splitString(listData[i], "|");
					
					if(dataPart[1].equals("B"))
					{
						scrollLayout.addView(new BannerViewImage(getApplicationContext(), dataPart[2], 0));
					}
					else
					{
						String dataTx[] = library.splitString(dataPart[0], "-");
						final Calendar c = Calendar.getInstance();
						// Calendar months count from 0, hence the -1: a month field of 3 becomes
						// Calendar month 2, which formats as the third month.
						c.set(Integer.valueOf(dataTx[0]), Integer.valueOf(dataTx[1]) - 1, Integer.valueOf(dataTx[2]), Integer.valueOf(dataTx[3]), Integer.valueOf(dataTx[4]), Integer.valueOf(dataTx[5]));
						
						this.itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custombutton5, null);
						this.buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton05);
						this.buttonLayout.setTag(dataPart);
						// Only the row at index 0 keeps the header strip. The index also counts
						// banners, so if row 0 is a banner, no dated row shows the header.
						if(i >= 1)
						{
							LinearLayout bgheaderlayout = (LinearLayout) this.itemView.findViewById(R.id.bgHeaderId);
							bgheaderlayout.setVisibility(View.GONE);
						}

						TextView text1 = (TextView) this.itemView.findViewById(R.id.TextView01);
						text1.setText(DateFormat.format("dd MMM yyyy", c.getTime()));
						TextView text2 = (TextView) this.itemView.findViewById(R.id.TextView02);
						text2.setText(dataPart[1]);
						
						// Rows alternate by index parity: even rows get the first colour pair and
						// odd rows the second.
						if((i % 2) == 0)
						{
							text1.setBackgroundColor(Color.parseColor("#A5F7D6"));
							text2.setBackgroundColor(Color.parseColor("#CEFBFF"));
						}
						else
						{
							text1.setBackgroundColor(Color.parseColor("#C6FBEF"));
							text2.setBackgroundColor(Color.parseColor("#DEFBFF"));
						}
	
						scrollLayout.addView(this.itemView);
					}
				}
			}
			else if(requestUrl.contains("viewnewscomment=") || requestUrl.contains("viewcommentpic=") || requestUrl.contains("viewcommenttweet=") || requestUrl.contains("viewactivity=") || requestUrl.contains("viewmyfollower=") || requestUrl.contains("viewhisfollower=") || requestUrl.contains("viewmybooks=") || requestUrl.contains("ViewlikeTweet=") || requestUrl.contains("viewactmine=") || requestUrl.contains("viewchatmine=") || requestUrl.contains("viewactminewb=") || requestUrl.contains("viewfiturlist=") || requestUrl.contains("?viewmemolist"))
			{
				// A paging reply first removes the last child of scrollLayout, which is the pager
				// button added at the end of the previous page, and then appends its rows after
				// the existing ones.
				if(requestUrl.contains("&cpage="))
				{
	                LinearLayout scrollLayout = (LinearLayout) this.findViewById(R.id.scrollLayout);
	                scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
				}
				
				for(int i = 0 ; i < listData.length ; i++)
				{
					final String[] dataPart = library.splitString(listData[i], "|");
					
	                LinearLayout scrollLayout = (LinearLayout) this.findViewById(R.id.scrollLayout);
					LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
					
					if(i==0)
					{
						index1 = scrollLayout.getChildCount();
					}
					
					// A row whose URL carries &cpage= is the pager for the next page. Its click
					// handler is this activity, which sends that URL and marks the spinner busy.
					if(dataPart[2].contains("&cpage="))
					{
						this.itemView = layoutInflater.inflate(R.layout.nextbutton1, null);
						this.buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.nextButton01);
						this.buttonLayout.setTag(dataPart);
						this.buttonLayout.setOnClickListener(this);
						
						scrollLayout.addView(this.itemView);
					}
					else if(dataPart[2].contains("?addmemo="))
					{
						View memoView = layoutInflater.inflate(R.layout.custombutton04, null);
						LinearLayout memoButton = (LinearLayout) memoView.findViewById(R.id.customButton00);
						memoButton.setTag(dataPart);
						memoButton.setOnClickListener(this);
						
						TextView mainTextView = (TextView) memoView.findViewById(R.id.TextView01);
						mainTextView.setText(dataPart[0]);
						
						iconImage = (ImageView) memoView.findViewById(R.id.imageView2hme);
						iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
						iconImage.setImageDrawable(iconDrawable);
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
						lp.setMargins(10, 2, 0, 0);
						
						scrollLayout.addView(memoView);
					}
					else if(dataPart[2].contains("?gen2") || dataPart[2].contains("?other1") || dataPart[2].contains("?renungan") || dataPart[2].contains("?gen3"))
					{
						this.itemView = layoutInflater.inflate(R.layout.custombutton17, null);
						this.buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton04);
						this.commentLayout = (LinearLayout) this.itemView.findViewById(R.id.bgRelCom);
						this.commentLayout.setBackgroundColor((i % 2) == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
						this.commentLayout.setTag(dataPart);
						this.commentLayout.setOnClickListener(this);
						
						TextView textView1 = (TextView) this.itemView.findViewById(R.id.TextView01);
						TextView textView2 = (TextView) this.itemView.findViewById(R.id.TextView02);
						TextView textView8 = (TextView) this.itemView.findViewById(R.id.TextView08);
						textView1.setText(Html.fromHtml(dataPart[0]));
						textView2.setText(Html.fromHtml(dataPart[3]));
						textView8.setText(dataPart[5]);
						this.buttonLayout.setTag(dataPart);
						
						if(dataPart[4].length() > 1)
						{
							NetImageView imageView1 = (NetImageView) this.itemView.findViewById(R.id.imageView1);
							imageView1.loadImage(dataPart[4], false, "roundBitmap");
						}
						
						scrollLayout.addView(this.itemView);
					}
					else if(!dataPart[2].equalsIgnoreCase("."))
					{
						// mark the entry as read
						if(requestUrl.contains("viewactmine=") || requestUrl.contains("viewchatmine=") || requestUrl.contains("viewactminewb="))
						{
							// The key is written only when the stored value is blank or the _NULL_
							// marker. It is built from the row's relative URL, the same form
							// onCreate uses when it marks requestURL2.
							library.openCacheDatabase(getApplicationContext());
							String readFlag = library.getCacheValue("read" + dataPart[2]).value;
							if(readFlag.trim().equals("") || readFlag.trim().equals("_NULL_"))
							{
								library.saveCache("read" + dataPart[2], "", "0");
							}
							library.closeCacheDatabase();
						}
						
						// Layout by list type: comment lists use custombutton15, the activity list
						// 16, follower and like lists 16b, the book list 18b, and notification,
						// chat, favorite and memo lists 17. Any other list, such as
						// viewnewscomment, uses custombutton6. Each of these layouts must hold
						// customButton04, bgRelCom and the three TextViews looked up next.
						if(requestUrl.contains("viewcommentpic="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton15, null);
						}
						else if(requestUrl.contains("viewactivity="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton16, null);
						}
						else if(requestUrl.contains("viewmyfollower="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton16b, null);
						}
						else if(requestUrl.contains("viewhisfollower="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton16b, null);
						}
						else if(requestUrl.contains("viewcommenttweet="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton15, null);
						}
						else if(requestUrl.contains("viewmybooks="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton18b, null);
						}
						else if(requestUrl.contains("ViewlikeTweet="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton16b, null);
						}
						else if(requestUrl.contains("viewactmine="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton17, null);
						}
						else if(requestUrl.contains("viewchatmine="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton17, null);
						}
						else if(requestUrl.contains("viewactminewb="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton17, null);
						}
						else if(requestUrl.contains("viewfiturlist="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton17, null);
						}
						else if(requestUrl.contains("viewmemolist="))
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton17, null);
						}
						else
						{
							this.itemView = layoutInflater.inflate(R.layout.custombutton6, null);
						}
						
						this.buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton04);
						this.commentLayout = (LinearLayout) this.itemView.findViewById(R.id.bgRelCom);
						this.commentLayout.setBackgroundColor((i % 2) == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));
						this.commentLayout.setTag(dataPart);
						
						// Comment, follower and like rows stay unclickable. All other rows open
						// their target through onClick, and favorite rows also get a long-press
						// menu through onCreateContextMenu.
						if(!requestUrl.contains("viewcommentpic=") && !requestUrl.contains("viewcommenttweet=") && !requestUrl.contains("viewmyfollower=") && !requestUrl.contains("viewhisfollower=") && !requestUrl.contains("ViewlikeTweet="))
						{
							if(requestUrl.contains("viewmemolist="))
							{
								this.commentLayout.setOnClickListener(this);
							}
							else if(requestUrl.contains("viewfiturlist="))
							{
								this.commentLayout.setOnClickListener(this);
								registerForContextMenu(this.commentLayout);
							}
							else
							{
								this.commentLayout.setOnClickListener(this);
							}
						}
						
						TextView textView1 = (TextView) this.itemView.findViewById(R.id.TextView01);
						TextView textView2 = (TextView) this.itemView.findViewById(R.id.TextView02);
						TextView textView8 = (TextView) this.itemView.findViewById(R.id.TextView08);
						textView1.setText(dataPart[0]);
						
						// Activity, comment, book and like lists show a single line taken from
						// field 14 and hide the other two texts. Notification, chat, favorite and
						// memo lists render fields 0 and 5 as HTML. The remaining lists show
						// fields 0, 5 and 6 as plain text.
						if(!requestUrl.contains("viewactivity=") && !requestUrl.contains("viewcommentpic=") && !requestUrl.contains("viewcommenttweet=") && !requestUrl.contains("viewmybooks=") && !requestUrl.contains("ViewlikeTweet="))
						{
							if(!requestUrl.contains("viewactmine=") && !requestUrl.contains("viewchatmine=") && !requestUrl.contains("viewactminewb=") && !requestUrl.contains("viewfiturlist=") && !requestUrl.contains("viewmemolist="))
							{
								textView1.setText(dataPart[0]);
								textView2.setText(dataPart[5]);
								textView8.setText(dataPart[6]);
							}
							else
							{
								textView1.setText(Html.fromHtml(dataPart[0]));
								textView2.setText(Html.fromHtml(dataPart[5]));
								textView8.setText(dataPart[6]);
								this.buttonLayout.setTag(dataPart);
								
								// Opening the notification list resets the notification counter,
								// its status-bar notification and its badge. Of the lists that
								// reach this point, only the chat list matches the else-if, so it
								// resets the inbox counter instead.
								if(requestUrl.contains("viewactmine=") || requestUrl.contains("viewactminewb="))
								{
									library.openCacheDatabase(getApplicationContext());
									library.saveCache("notifCount", "0", "0");
									library.closeCacheDatabase();
									library.cancelNotification(getApplicationContext(), 201507274);
									updateNotifBadge(0);
								}
								else if(!requestUrl.contains("viewfiturlist=") && !requestUrl.contains("viewmemolist="))
								{
									library.openCacheDatabase(getApplicationContext());
									library.saveCache("inboxCount", "0", "0");
									library.closeCacheDatabase();
									library.cancelNotification(getApplicationContext(), 201507275);
									updateInboxBadge(0);
								}
							}
						}
						else
						{
							if(!requestUrl.contains("viewmyfollower=") && !requestUrl.contains("viewhisfollower="))
							{
								// A row with fewer than 15 fields throws on field 14, and the
								// catch falls back to field 0.
								try
								{
									textView1.setText(Html.fromHtml(dataPart[14]));
								}
								catch(Exception e)
								{
									textView1.setText(dataPart[0]);
								}
							}
							else
							{
								try
								{
									textView1.setText(dataPart[14]);
								}
								catch(Exception e)
								{
									textView1.setText(dataPart[0]);
								}
							}
							textView2.setVisibility(View.GONE);
							textView8.setVisibility(View.GONE);
						}
						
						// A field 4 longer than one character is an avatar URL, except on the
						// favorite list, where it only reveals a colour strip.
						if(dataPart[4].length() > 1)
						{
							if(requestUrl.contains("viewfiturlist="))
							{
								LinearLayout spaceColor = (LinearLayout) this.itemView.findViewById(R.id.spacecolor);
								spaceColor.setVisibility(View.VISIBLE);
							}
							else
							{
								NetImageView imageView1 = (NetImageView) this.itemView.findViewById(R.id.imageView1);
								imageView1.loadImage(dataPart[4], false, "roundBitmap");
								
								if(requestUrl.contains("viewactmine=") || requestUrl.contains("viewchatmine=") || requestUrl.contains("ViewlikeTweet=") || requestUrl.contains("viewmyfollower=") || requestUrl.contains("viewhisfollower=") || requestUrl.contains("viewactminewb=") || requestUrl.contains("viewmemolist="))
								{
									// open the profile of the member shown in the row
									imageView1.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											library.openCacheDatabase(getApplicationContext());
											String myUserId = library.getCacheValue("userid").value;
											library.closeCacheDatabase();
											
											// Every branch below leaves profileUserId at field 19.
											// The choice between the own and the other profile
											// screen therefore rests only on comparing it with the
											// cached userid.
											String profileUserId = dataPart[19];
											if(!requestUrl.contains("viewactmine=") && !requestUrl.contains("viewchatmine=") && !requestUrl.contains("viewactminewb=") && !requestUrl.contains("viewmemolist="))
											{
												if(!requestUrl.contains("ViewlikeTweet=") && !requestUrl.contains("viewfiturlist=") && !requestUrl.contains("viewmemolist="))
												{
													if(requestUrl.contains("viewmyfollower=") || requestUrl.contains("viewhisfollower="))
													{
														profileUserId = dataPart[19];
													}
												}
												else
												{
													profileUserId = dataPart[19];
												}
											}
											
											Intent intent;
											if(!profileUserId.trim().equals(myUserId))
											{
												intent = new Intent(getApplicationContext(), ViewProfileOth.class);
											}
											else
											{
												intent = new Intent(getApplicationContext(), ViewProfile.class);
											}
											// The profile screen opens one level deeper, with this
											// row's full field string appended to the trail.
											intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/?getProf2=" + dataPart[19]);
											intent.putExtra("requestURL",library.cpgUrl + "bbappsa/?getProf2=" + dataPart[19]);
											intent.putExtra("intentLevel",navLevel + 1);
											intent.putExtra("backGroup","," + backGroupBase + "," + library.joinStrings(dataPart, "|"));
											startActivity(intent);
										}
									});
								}
							}
						}
						
						// Activity rows show a second image from field 8 when that field is
						// present. Follower, book and like rows hide it.
						if(requestUrl.contains("viewactivity="))
						{
							NetImageView imageView2 = (NetImageView) this.itemView.findViewById(R.id.imageView2);
							int visibility = View.GONE;
							if(dataPart[8].length() > 1)
							{
								visibility = View.VISIBLE;
								imageView2.loadImage(dataPart[8], false);
							}
							imageView2.setVisibility(visibility);
						}
						else if(requestUrl.contains("viewmyfollower=") || requestUrl.contains("viewhisfollower=") || requestUrl.contains("viewmybooks=") || requestUrl.contains("ViewlikeTweet="))
						{
							NetImageView imageView2 = (NetImageView) this.itemView.findViewById(R.id.imageView2);
							imageView2.setVisibility(View.GONE);
						}
						
						// Trail rows get field 0 replaced by JUSTGOBACK and field 1 by their
						// 1-based position. The tag set earlier holds this same array, so onClick
						// sees the rewritten values and writes that position to finishUntilLevel.
						if(requestType.contains("JUSTGOBACK"))
						{
							Array.set(dataPart, 0, new String("JUSTGOBACK"));
							Array.set(dataPart, 1, new String(Integer.toString(i+1)));
						}
						
						scrollLayout.addView(this.itemView);
					}
					else if(!requestUrl.contains("viewcommenttweet=") && !requestUrl.contains("viewmyfollower=") && !requestUrl.contains("viewhisfollower="))
					{
						// Placeholder rows: most lists show a fixed no-data line with an indicator
						// icon. Comment-tweet and follower lists show a dash instead.
						View emptyView = layoutInflater.inflate(R.layout.custombutton10, null);
						LinearLayout emptyButton = (LinearLayout) emptyView.findViewById(R.id.customButton00);
						emptyButton.setTag(dataPart);
						
						TextView mainTextView = (TextView) emptyView.findViewById(R.id.TextView01);
						mainTextView.setText("tidak ada data");
						mainTextView.setTextColor(Color.parseColor("#4B4F54"));
						
						iconImage = (ImageView) emptyView.findViewById(R.id.imageView2hme);
						iconDrawable = getResources().getDrawable(R.drawable.indi_2);
						iconImage.setImageDrawable(iconDrawable);
						
						scrollLayout.addView(emptyView);
					}
					else
					{
						View emptyView = layoutInflater.inflate(R.layout.custombutton17c, null);
						TextView textView2 = (TextView) emptyView.findViewById(R.id.TextView02);
						textView2.setText("-");
						textView2.setTextColor(Color.parseColor("#666666"));
						
						scrollLayout.addView(emptyView);
					}
				}
			}
			else
			{
				// The old pager is found through the tag onClick gave its spinner. If no spinner
				// carries that tag, findViewWithTag returns null and the exception reaches the
				// outer catch, which closes the screen. Otherwise the last child is removed as the
				// old pager.
				if(requestUrl.contains("&cpage="))
				{
	                LinearLayout scrollLayout = (LinearLayout) this.findViewById(R.id.scrollLayout);
	                scrollLayout.indexOfChild((LinearLayout) scrollLayout.findViewWithTag("moreButtonOnProgress").getParent().getParent().getParent());
	                scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
				}
				
				// lastType is cleared before the rows are read, so each trail row's filter sees
				// the type of the row just processed, or an empty value for rows that do not set
				// it.
				lastType = "";
				
				for(int i = 0 ; i < listData.length ; i++)
				{
					String[] dataPart;
					
					if(requestUrl.contains("androidapp2"))
					{
						dataPart = library.splitString(listData[i], "{|||}");
					}
					else
					{
						dataPart = library.splitString(listData[i], "|");
					}
					
	                LinearLayout scrollLayout = (LinearLayout) this.findViewById(R.id.scrollLayout);
					LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
					
					if(i==0)
					{
						index1 = scrollLayout.getChildCount();
					}
					
					//JIKA ADA DATA BERIKUTNYA
					if(dataPart[2].contains("&cpage="))
					{
						// Types 8, 4, 5, 14 and 15 get the second pager style (nextButton02); all
						// others get the first. onTouch looks up both ids, so either style pages
						// on scroll.
						if(dataPart[1].equalsIgnoreCase("8") || dataPart[1].equalsIgnoreCase("4")|| dataPart[1].equalsIgnoreCase("5")|| dataPart[1].equalsIgnoreCase("14") || dataPart[1].equalsIgnoreCase("15"))
						{
							itemView = layoutInflater.inflate(R.layout.nextbutton2, null);				
							this.buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.nextButton02);
						}
						else
						{
							itemView = layoutInflater.inflate(R.layout.nextbutton1, null);
							this.buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.nextButton01);
						}
						
						this.buttonLayout.setTag(dataPart);
						this.buttonLayout.setOnClickListener(this);
					}
					
					//JIKA URL NYA ADALAH BANNER PENGASIH
					else if(dataPart[2].contains("?getCarousel"))
					{
						
					}
					else if(dataPart[2].contains("?addartikel="))
					{
						// Carousel rows build no view and leave itemView pointing at the previous
						// row; the add step below also skips ?getCarousel rows. An add-article row
						// gets the add icon, with extra left margin unless its URL contains
						// renunganid=.
						itemView = layoutInflater.inflate(R.layout.custombutton10b, null);				
						this.buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton00);
						this.buttonLayout.setTag(dataPart);				
						this.buttonLayout.setOnClickListener(this);
									
						TextView mainTextView=(TextView) this.itemView.findViewById(R.id.TextView01);
						mainTextView.setText(dataPart[0]);
								
						iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
						iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
						iconImage.setImageDrawable(iconDrawable);
						
						if(!dataPart[2].contains("renunganid="))
						{
							LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
					        lp.setMargins(library.dpToPx(getApplicationContext(), 18), library.dpToPx(getApplicationContext(), 1), -2, 0);
						}
						
						iconImage.setVisibility(View.VISIBLE);
						
						RelativeLayout reliefLayout=(RelativeLayout)this.itemView.findViewById(R.id.relative001);
						ImageView notifImage=(ImageView)this.itemView.findViewById(R.id.notifImage);
						TextView textView2=(TextView) this.itemView.findViewById(R.id.TextView02);
		
						notifImage.setVisibility(View.GONE);
						reliefLayout.setVisibility(View.GONE);
						textView2.setVisibility(View.GONE);
					}
					//SELAIN KEDUA DI ATAS
					else
					{
						// The layout is chosen by the type code in field 1 and refined by
						// JUSTGOBACK and the URL fragment. Every layout chosen here must contain
						// customButton00 and TextView01, which are looked up right after.
						if(dataPart[1].equalsIgnoreCase("1"))
						{
							if(dataPart[2].contains("contactz="))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton11, null);
							}
							else
							{
								itemView = layoutInflater.inflate(R.layout.custombutton11, null);
							}
						}
						else if(dataPart[1].equalsIgnoreCase("4") || dataPart[1].equalsIgnoreCase("4W"))
						{
							if(dataPart[2].contains("search=") && requestType.contains("JUSTGOBACK"))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton0, null);
							}
							else if(!dataPart[2].contains("search=") && requestType.contains("JUSTGOBACK"))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton11b, null);
							}
							else
							{
								itemView = layoutInflater.inflate(R.layout.custombutton11, null);		
							}
						}
						else if(dataPart[1].equalsIgnoreCase("3") || dataPart[1].equalsIgnoreCase("7")|| dataPart[1].equalsIgnoreCase("14"))
						{
							if(dataPart[2].contains("search=") && requestType.contains("JUSTGOBACK"))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton0, null);
							}
							else
							{
								itemView = layoutInflater.inflate(R.layout.custombutton01, null);
							}					
						}			
						else if(dataPart[1].equalsIgnoreCase("5"))
						{
							if(dataPart[2].contains("searchartlist=") || dataPart[2].contains("searchprodzlist="))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton05, null);
							}
							else if(dataPart[2].contains("&cpage="))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton10, null);
							}
							else if(dataPart[2].contains("mtelpid=") && requestType.contains("JUSTGOBACK"))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton11, null);
							}
							else
							{
								itemView = layoutInflater.inflate(R.layout.custombutton10, null);
							}
						}
						else if(dataPart[1].equalsIgnoreCase("8"))
						{
							if(dataPart[2].contains("addtopic="))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton04, null);									
							}
							else if(dataPart[2].contains("addartikel="))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton10b, null);
							}	
							else
							{
								itemView = layoutInflater.inflate(R.layout.custombutton02, null);	
							}
						}
						else if(dataPart[1].equalsIgnoreCase("15"))
						{
							if(dataPart[2].contains("searchartlist=") || dataPart[2].contains("searchprodzlist="))
							{
								itemView = layoutInflater.inflate(R.layout.custombutton05, null);
							}
							else
							{
								itemView = layoutInflater.inflate(R.layout.custombutton02, null);
							}
						}
						else
						{
							itemView = layoutInflater.inflate(R.layout.custombutton11, null);		
						}						
						
						buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton00);
						buttonLayout.setOnClickListener(this);
						
						TextView mainTextView=(TextView) this.itemView.findViewById(R.id.TextView01);
						mainTextView.setText(dataPart[0]);
						
						// Type 1 rows are menu entries. A row titled root, or a type-1 row on a
						// list whose URL ends with bbappsa/ at level 2 or deeper, finishes this
						// screen at once and drops the rest of the reply.
						if(dataPart[1].equalsIgnoreCase("1"))						
						{
							String titlenyas = dataPart[0];
							
							if(titlenyas.equals("root"))
							{
								finish();
								return;
							}
							else if(requestUrl.endsWith("bbappsa/") && this.navLevel > 1)
							{
								finish();
								return;
							}
							else
							{

								// The icon name in field 4 is cut at its first dot and looked up
								// as a drawable, falling back to ic_1_1 when no resource has that
								// name. A . in field 4 means the row has no icon.
								if(!dataPart[4].equalsIgnoreCase("."))
								{
									
									iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
									
									String buttonIcon1 = dataPart[4];
									
									String[] buttonIconArray1 = library.splitString(buttonIcon1, ".");
									buttonIcon1 = buttonIconArray1[0];
									
									int drawableId1 = getResources().getIdentifier(buttonIcon1, "drawable", getPackageName());
									
									if(drawableId1 == 0)
									{
										drawableId1 = getResources().getIdentifier("ic_1_1", "drawable", getPackageName());
									}
								}
					
								if(dataPart[2].contains("searchartlist="))
								{
									indicatorImage=(ImageView) this.itemView.findViewById(R.id.imageViewindihme);
									indicatorImage.setVisibility(View.GONE);
								}
								else if(dataPart[2].contains("searchprodzlist="))
								{
									indicatorImage=(ImageView) this.itemView.findViewById(R.id.imageViewindihme);
									indicatorImage.setVisibility(View.GONE);
								}
								else if(dataPart[2].contains("contactz="))
								{
									indicatorImage=(ImageView) this.itemView.findViewById(R.id.imageViewindihme);
								}
								else
								{
									indicatorImage=(ImageView) this.itemView.findViewById(R.id.imageViewindihme);
									indicatorImage.setVisibility(View.GONE);
									if(!dataPart[4].equalsIgnoreCase("."))
									{
									      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
									      lp.setMargins(library.dpToPx(getApplicationContext(), 10), 0, library.dpToPx(getApplicationContext(), 5), 0);
									}
								}
							}
						}

						// Types 3 and 14 get the first indicator icon. Type 5 search rows show a
						// subtitle from field 5, and plain type-5 rows get the second indicator
						// with the badge and subtitle hidden.
						if(dataPart[1].equalsIgnoreCase("3") || dataPart[1].equalsIgnoreCase("14"))
						{
							iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_1);
							iconImage.setImageDrawable(iconDrawable);
						
						}
						else if(dataPart[1].equalsIgnoreCase("5"))
						{
							if(dataPart[2].contains("searchartlist="))
							{
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable); 

								TextView textView2=(TextView) this.itemView.findViewById(R.id.TextView02);
								textView2.setText(dataPart[5]);
								textView2.setVisibility(View.VISIBLE);
							}
							else if(dataPart[2].contains("searchprodzlist="))
							{
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable); 

								TextView textView2=(TextView) this.itemView.findViewById(R.id.TextView02);
								textView2.setText(dataPart[5]);
								textView2.setVisibility(View.VISIBLE);
							}
							else if(!(dataPart[2].contains("mtelpid=") && requestType.contains("JUSTGOBACK")))
							{
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_2);
								iconImage.setImageDrawable(iconDrawable);
								
								if(!dataPart[2].contains("renunganid="))
								{
								      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
								      lp.setMargins(library.dpToPx(getApplicationContext(), 18), 0, -2, 0);
								}
								
								RelativeLayout reliefLayout=(RelativeLayout)this.itemView.findViewById(R.id.relative001);
								ImageView notifImage=(ImageView)this.itemView.findViewById(R.id.notifImage);
								TextView textView2=(TextView) this.itemView.findViewById(R.id.TextView02);
				
								notifImage.setVisibility(View.GONE);
								reliefLayout.setVisibility(View.GONE);
								textView2.setVisibility(View.GONE);
							}
						}
						else if(dataPart[1].equalsIgnoreCase("8"))
						{
							// Type 8: add-topic rows get the add icon with their own margins, and
							// rows linking to viewcomment=&statusid= show field 7 as a subtitle.
							if(dataPart[2].contains("addtopic="))
							{
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);	
								iconImage.setImageDrawable(iconDrawable); 
								LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
							    lp.setMargins(library.dpToPx(getApplicationContext(), 8), 0, library.dpToPx(getApplicationContext(), 3), 0);
							}						
							else if(dataPart[2].contains("viewcomment=&statusid="))
							{

								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable);

								TextView textView2=(TextView) this.itemView.findViewById(R.id.TextView02);
								textView2.setText(dataPart[7]);
								textView2.setVisibility(View.VISIBLE);

								ImageView notifImage=(ImageView)this.itemView.findViewById(R.id.notifImage);
								notifImage.setVisibility(View.GONE);
							}
							else					
							{

								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable); 
																		
								ImageView notifImage=(ImageView)this.itemView.findViewById(R.id.notifImage);
								notifImage.setVisibility(View.GONE);
							}							
						}
						else if(dataPart[1].equalsIgnoreCase("7"))
						{							
							
							// Type 7 rows pick an icon by URL fragment. A comment list with
							// neither userid= nor u_oth_id= also gets a comment badge. On the
							// profile row, a login badge shows when the cached islogin flag is not
							// 1; otherwise the user name is appended to the title.
							iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
							
							if(dataPart[2].contains("viewcomment="))
							{
								if(dataPart[2].contains("userid="))
								{
									iconDrawable = getResources().getDrawable(R.drawable.ic_write);
								}
								else
								{
									if(dataPart[2].contains("u_oth_id="))
									{
										iconDrawable = getResources().getDrawable(R.drawable.ic_write);
									}
									else
									{
										iconDrawable = getResources().getDrawable(R.drawable.ic_alunalun);
										
										imageCom = (ImageView) this.itemView.findViewById(R.id.imageCom1);
										int indicKomen = R.drawable.indi_k8;
										indicatorDrawable = getResources().getDrawable(indicKomen);
										imageCom.setImageDrawable(indicatorDrawable); 												
										imageCom.setVisibility((View.VISIBLE));
									}
								}

							}
							else if(dataPart[2].contains("hottopic="))
							{
								iconDrawable = getResources().getDrawable(R.drawable.ic_hot);
							}
							else if(dataPart[2].contains("viewstatz="))
							{
								iconDrawable = getResources().getDrawable(R.drawable.ic_new_statz);
							}
							else if(dataPart[2].contains("search="))
							{
								iconDrawable = getResources().getDrawable(R.drawable.ic_search);
							}
							else if(dataPart[2].contains("viewprofile="))
							{
								iconDrawable = getResources().getDrawable(R.drawable.ic_profile);

								library.openCacheDatabase(getApplicationContext());
								String isLogin=library.getCacheValue("islogin").value;
								library.closeCacheDatabase();

								imageCom = (ImageView) this.itemView.findViewById(R.id.imageCom1);
								int indicKomen = R.drawable.indi_login;
								indicatorDrawable = getResources().getDrawable(indicKomen);
								imageCom.setImageDrawable(indicatorDrawable); 
								
								if (isLogin.compareTo("1") != 0) {
									imageCom.setVisibility((View.VISIBLE));
								}
								else
								{
						    		mainTextView.setText(dataPart[0] + ": " + userName);
			        				imageCom.setVisibility(View.INVISIBLE);
								}
								
							}
							
							iconImage.setImageDrawable(iconDrawable);
							
					        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
					        lp1.setMargins(5, 0, library.dpToPx(getApplicationContext(), 18), 0);
							
						}
						else if(dataPart[1].equalsIgnoreCase("15"))
						{
							if(dataPart[2].contains("searchartlist="))
							{
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable); 

								TextView textView2=(TextView) this.itemView.findViewById(R.id.TextView02);
								textView2.setText(dataPart[5]);
								textView2.setVisibility(View.VISIBLE);
							}
							else if(dataPart[2].contains("searchprodzlist="))
							{
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable); 

								TextView textView2=(TextView) this.itemView.findViewById(R.id.TextView02);
								textView2.setText(dataPart[5]);
								textView2.setVisibility(View.VISIBLE);
							}
							else
							{
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_2);
								iconImage.setImageDrawable(iconDrawable);
								
								if(!dataPart[2].contains("renunganid="))
								{
								      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
								      lp.setMargins(library.dpToPx(getApplicationContext(), 18), 0, -2, 0);
								}
								
								RelativeLayout reliefLayout=(RelativeLayout)this.itemView.findViewById(R.id.relative001);
								ImageView notifImage=(ImageView)this.itemView.findViewById(R.id.notifImage);
								TextView textView2=(TextView) this.itemView.findViewById(R.id.TextView02);
				
								notifImage.setVisibility(View.GONE);
								reliefLayout.setVisibility(View.GONE);
								textView2.setVisibility(View.GONE);
							}
						}
						
						// Trail rows: each stores its original type in lastType, has fields 0 and
						// 1 rewritten to JUSTGOBACK and its 1-based position, and most get the
						// grey trail background. For types 8 and 9, and for types 4 and 14 unless
						// the URL has search=, a fresh layout replaces itemView and buttonLayout
						// is looked up again. The click handler and the tag set below then land on
						// the view that is added.
						if(requestType.contains("JUSTGOBACK"))
						{
							if(dataPart[1].equalsIgnoreCase("1"))
							{
								String temp=dataPart[0];
								lastType=dataPart[1];
								Array.set(dataPart, 0, new String("JUSTGOBACK"));
								Array.set(dataPart, 1, new String(Integer.toString(i+1)));
								
								if(!dataPart[2].contains("contactz="))
								{
									indicatorImage=(ImageView) this.itemView.findViewById(R.id.imageViewindihme);
									indicatorImage.setVisibility(View.INVISIBLE);
									LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorImage.getLayoutParams();
									this.indicatorImage.setLayoutParams(lp);
								}
								
								if(!dataPart[4].equalsIgnoreCase("."))
								{
									LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
									LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
									iconImage.setLayoutParams(lp1);
									lp1.setMargins(library.dpToPx(getApplicationContext(), 1), 0, library.dpToPx(getApplicationContext(), 5), 0);
								}
								else
								{
									iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
									iconImage.setVisibility(View.GONE);
								}
								
								buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));
							}
							else if(dataPart[1].equalsIgnoreCase("4"))
							{
								if(dataPart[2].contains("search=") && requestType.contains("JUSTGOBACK"))
								{
									buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));
									
									indicatorImage=(ImageView) this.itemView.findViewById(R.id.imageViewindihme);
									indicatorImage.setVisibility(View.VISIBLE);
									LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorImage.getLayoutParams();
									this.indicatorImage.setLayoutParams(lp);
			
									iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
									iconImage.setVisibility(View.GONE);
								}
								else if(requestType.contains("JUSTGOBACK"))
								{
									this.itemView = layoutInflater.inflate(R.layout.custombutton12, null);								
								}
								else
								{
									itemView = layoutInflater.inflate(R.layout.custombutton03, null);
								}
								
								if(dataPart[2].contains("search=") && requestType.contains("JUSTGOBACK"))
								{
								}
								else if(requestType.contains("JUSTGOBACK"))
								{
									this.itemView = layoutInflater.inflate(R.layout.custombutton11b, null);	
								}
								
								TextView mainTextView0=(TextView) this.itemView.findViewById(R.id.TextView01);
								mainTextView0.setText(dataPart[0]);
								
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable);
								
								buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton00);
								buttonLayout.setOnClickListener(this);
								
								String temp=dataPart[0];
								lastType=dataPart[1];	
								Array.set(dataPart, 0, new String("JUSTGOBACK"));
								Array.set(dataPart, 1, new String(Integer.toString(i+1)));
							}
							else if(dataPart[1].equalsIgnoreCase("6"))
							{
								TextView mainTextView0=(TextView) this.itemView.findViewById(R.id.TextView01);
								mainTextView0.setText(dataPart[0]);
								
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconImage.setVisibility(View.GONE);
								
								indicatorImage=(ImageView) this.itemView.findViewById(R.id.imageViewindihme);
								
								iconDrawable = getResources().getDrawable(R.drawable.indi_3);
								indicatorImage.setImageDrawable(iconDrawable);
				
								if (currentUrl.contains("viewnewscomment=")) {
									indicatorImage.setVisibility(View.INVISIBLE);
								} else {
									indicatorImage.setVisibility(View.VISIBLE);
								}
								
								buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton00);
								buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));
								buttonLayout.setOnClickListener(this);
								
								String temp=dataPart[0];
								lastType=dataPart[1];
								Array.set(dataPart, 0, new String("JUSTGOBACK"));
								Array.set(dataPart, 1, new String(Integer.toString(i+1)));
							}
							else if(dataPart[1].equalsIgnoreCase("7"))
							{
								if (dataPart[2].contains("hottopic=")
										|| dataPart[2].contains("viewcomment=")
										|| dataPart[2].contains("viewstatz=")
										|| dataPart[2].contains("viewdashpic=")
										|| dataPart[2].contains("viewdashfollow=")) {
									
									iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_3);
									iconImage.setImageDrawable(iconDrawable);
									
								    iconImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

								    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
								    lp1.setMargins(library.dpToPx(getApplicationContext(), 0), library.dpToPx(getApplicationContext(), 4), library.dpToPx(getApplicationContext(), 0), 0);
								   
								    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mainTextView.getLayoutParams();
								    lp2.setMargins(library.dpToPx(getApplicationContext(), 5), library.dpToPx(getApplicationContext(), 4), library.dpToPx(getApplicationContext(), 0), 0);
								}

								buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));

								String temp=dataPart[0];
								lastType=dataPart[1];	
								
								Array.set(dataPart, 0, new String("JUSTGOBACK"));							
								Array.set(dataPart, 1, new String(Integer.toString(i+1)));
							}
							else if(dataPart[1].equalsIgnoreCase("8"))
							{	
								itemView = layoutInflater.inflate(R.layout.custombutton03, null);
								TextView mainTextView0=(TextView) this.itemView.findViewById(R.id.TextView01);
								mainTextView0.setText(dataPart[0]);
								
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable);
								
								buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton00);
								buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));
								buttonLayout.setOnClickListener(this);
								
								String temp=dataPart[0];
								lastType=dataPart[1];
								Array.set(dataPart, 0, new String("JUSTGOBACK"));
								Array.set(dataPart, 1, new String(Integer.toString(i+1)));
							}
							else if(dataPart[1].equalsIgnoreCase("9"))
							{	
								itemView = layoutInflater.inflate(R.layout.custombutton03, null);
								TextView mainTextView0=(TextView) this.itemView.findViewById(R.id.TextView01);
								// Type 9 trail rows take their caption from field 11 rather than
								// field 0.
								mainTextView0.setText(dataPart[11]);
								
								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable);
								
								buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton00);
								buttonLayout.setOnClickListener(this);
								
								String temp=dataPart[0];
								lastType=dataPart[1];
								Array.set(dataPart, 0, new String("JUSTGOBACK"));
								Array.set(dataPart, 1, new String(Integer.toString(i+1)));
							}
							else if (dataPart[1].equalsIgnoreCase("14")) 
							{
								
								if(dataPart[2].contains("search=") && requestType.contains("JUSTGOBACK"))
								{
									buttonLayout.setBackgroundColor(Color.parseColor("#F3F4F5"));
									
									indicatorImage=(ImageView) this.itemView.findViewById(R.id.imageViewindihme);
									indicatorImage.setVisibility(View.VISIBLE);
									LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorImage.getLayoutParams();
									this.indicatorImage.setLayoutParams(lp);
			
									iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
									iconImage.setVisibility(View.GONE);
								}
								else
								{
									this.itemView = layoutInflater.inflate(R.layout.custombutton03, null);
								}

								TextView mainTextView0=(TextView) this.itemView.findViewById(R.id.TextView01);
								mainTextView0.setText(dataPart[0]);

								iconImage=(ImageView) this.itemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconImage.setImageDrawable(iconDrawable);

								buttonLayout = (LinearLayout) this.itemView.findViewById(R.id.customButton00);
								buttonLayout.setOnClickListener(this);

								String temp=dataPart[0];
								lastType=dataPart[1];
								Array.set(dataPart, 0, new String("JUSTGOBACK"));
								Array.set(dataPart, 1, new String(Integer.toString(i+1)));
							}
							else
							{
								String temp=dataPart[0];
								lastType=dataPart[1];	
								Array.set(dataPart, 0, new String("JUSTGOBACK"));
								Array.set(dataPart, 1, new String(Integer.toString(i+1)));
							}
						}
						
						// Tags whatever buttonLayout now refers to with the row's fields; onClick
						// reads them back from the clicked view.
						buttonLayout.setTag(dataPart);
					}		
					
					// Trail rows are filtered by trail length. For one to five entries, each
					// listed pair of original type (lastType) and URL fragment is not drawn; from
					// six entries on, every trail row is drawn. For example, a one-entry trail
					// whose type is 1 and whose URL contains viewfiturlist draws nothing.
					if(requestType.contains("JUSTGOBACK"))	
					{
						if(listData.length==1) 
						{
							if((lastType.equalsIgnoreCase("1") && dataPart[2].contains("ainfo=")) 
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("contactz="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("infolalin="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("workshopdash"))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewactivity"))
									|| (lastType.equalsIgnoreCase("9") && dataPart[2].contains("viewactivity"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewprofile"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("other1="))
									|| (lastType.equalsIgnoreCase("25") && dataPart[2].contains("viewcommentpic="))
									|| (lastType.equalsIgnoreCase("25") && dataPart[2].contains("viewcommenttweet="))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("ViewlikeTweet="))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewfiturlist="))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewmemolist="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewactmine"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewchatmine"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewactminewb"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewfiturlist"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewmemolist"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("ViewlikeTweet"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewfiturlist"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewmemolist")))
							{

							}
							else
							{
								scrollLayout.addView(this.itemView);
							}
						}
						else if(listData.length==2) 
						{
							if((lastType.equalsIgnoreCase("1") && dataPart[2].contains("rpgcom=")) 
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("cpgcom="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("ainfo="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("workshopdash"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("infolalin="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("contactz="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("mtelp="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewprofile="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("other1="))
									||	(lastType.equalsIgnoreCase("4") && dataPart[2].contains("infolalin_cat="))
									||	(lastType.equalsIgnoreCase("4") && dataPart[2].contains("other1="))
									||	(lastType.equalsIgnoreCase("2") && dataPart[2].contains("workshop="))
									||	(lastType.equalsIgnoreCase("2") && dataPart[2].contains("nearestWorkshop="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewdashpic="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewdashfollow="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewhisfollower="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewmyfollower="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewactivity="))
									|| (lastType.equalsIgnoreCase("9") && dataPart[2].contains("viewactivity="))
									|| (lastType.equalsIgnoreCase("25") && dataPart[2].contains("viewcommentpic="))
									|| (lastType.equalsIgnoreCase("25") && dataPart[2].contains("viewcommenttweet="))
									|| (lastType.equalsIgnoreCase("26") && dataPart[2].contains("ViewDetTweet="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewmybooks="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("ViewlikeTweet="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewfiturlist="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewmemolist="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewactmine"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewchatmine"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewactminewb"))
									|| (lastType.equalsIgnoreCase("B2") && dataPart[2].contains("other1"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("ViewlikeTweet"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewfiturlist"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewmemolist")))
							{

							} 
							else
							{
								scrollLayout.addView(this.itemView);
							}
						}
						else if(listData.length==3)
							{
								if((lastType.equalsIgnoreCase("1") && dataPart[2].contains("cpgcom="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewcomment="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("hottopic="))
									|| (lastType.equalsIgnoreCase("4") && dataPart[2].contains("catid="))
									|| (lastType.equalsIgnoreCase("4") && dataPart[2].contains("infolalin_cat="))
									|| (lastType.equalsIgnoreCase("4") && dataPart[2].contains("workshop="))
									|| (lastType.equalsIgnoreCase("4") && dataPart[2].contains("workshopdash"))
									|| (lastType.equalsIgnoreCase("4") && dataPart[2].contains("other1="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("search="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("ainfo="))
									|| (lastType.equalsIgnoreCase("4") && dataPart[2].contains("pricelist="))
									|| (lastType.equalsIgnoreCase("14") && dataPart[2].contains("catid="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewdashpic="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewdashfollow="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("rpgcom="))
									|| ((lastType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=")) 
									|| (lastType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=")) 
									|| (lastType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=")))
									|| (lastType.equalsIgnoreCase("25") && dataPart[2].contains("viewcommentpic="))
									|| (lastType.equalsIgnoreCase("25") && dataPart[2].contains("viewcommenttweet="))
									|| (lastType.equalsIgnoreCase("26") && dataPart[2].contains("viewdetpic="))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewactivity="))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewactmine"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewchatmine"))
									|| (lastType.equalsIgnoreCase("1") && dataPart[2].contains("viewactminewb"))
									|| (lastType.equalsIgnoreCase("B2") && dataPart[2].contains("other1"))
									|| (lastType.equalsIgnoreCase("26") && dataPart[2].contains("ViewDetTweet="))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("ViewlikeTweet"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewfiturlist"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewmemolist")))
								{
								} 
								else
								{
									scrollLayout.addView(this.itemView);
								}
							}
							else if(listData.length==4)
							{
								if((lastType.equalsIgnoreCase("1") && dataPart[2].contains("cpgcom="))
									|| (lastType.equalsIgnoreCase("7") && (dataPart[2].contains("search=") || dataPart[2].contains("viewstatz=") || dataPart[2].contains("viewdashpic=") || dataPart[2].contains("viewdashfollow=")))
									|| ((lastType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=")) 
									|| (lastType.equalsIgnoreCase("4") && currentUrl.contains("viewnewscomment="))
									|| (lastType.equalsIgnoreCase("4") && dataPart[2].contains("infolalin_cat="))
									|| (lastType.equalsIgnoreCase("19") && dataPart[2].contains("profidz=")))
									|| ((lastType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment="))
									|| (lastType.equalsIgnoreCase("14") && dataPart[2].contains("catid="))
									|| (lastType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=")))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("ViewlikeTweet"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewfiturlist"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewmemolist")))
								{
								} 
								else
								{
									scrollLayout.addView(this.itemView);
								}
							}
							else if(listData.length==5)
							{
								if((lastType.equalsIgnoreCase("1") && dataPart[2].contains("cpgcom="))
									|| (lastType.equalsIgnoreCase("7") && (dataPart[2].contains("search=") || dataPart[2].contains("hottopic=")))
									|| (lastType.equalsIgnoreCase("7") && dataPart[2].contains("viewcomment=") && !dataPart[2].contains("u_oth_id="))
									|| (lastType.equalsIgnoreCase("4") && (dataPart[2].contains("search=") || dataPart[2].contains("catid=")))
									|| (lastType.equalsIgnoreCase("9") && (dataPart[2].contains("cmmtid=") || dataPart[2].contains("viewcomment=")))
									|| (lastType.equalsIgnoreCase("3") && dataPart[2].contains("viewcomment="))
									|| (lastType.equalsIgnoreCase("8") && dataPart[2].contains("viewcomment="))
									|| (lastType.equalsIgnoreCase("14") && (dataPart[2].contains("search=") || dataPart[2].contains("catid=")))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("ViewlikeTweet"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewfiturlist"))
									|| (lastType.equalsIgnoreCase("27") && dataPart[2].contains("viewmemolist")))
								{
								} 
								else
								{
									scrollLayout.addView(this.itemView);
								}
							}
						else
						{
							scrollLayout.addView(this.itemView);
						}
					}						
					else
					{
						// Outside trail mode, a B row adds only vertical space: 5 dp for banner12
						// and 10 dp for any other banner. Carousel rows, and all rows on a list
						// whose URL ends with bbappsA/, are built but not added.
						if (dataPart[1].equals("B")) 
						{
							Space addbannerspace = null;
							
							if (dataPart[2].contains("banner12")) 
							{
								addbannerspace = new Space(getApplicationContext());
								addbannerspace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, library.dpToPx(getApplicationContext(), 5)));
							}
							else
							{
								addbannerspace = new Space(getApplicationContext());
								addbannerspace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, library.dpToPx(getApplicationContext(), 10)));
							}

							scrollLayout.addView(addbannerspace);
						}
						else
						{
							if(dataPart[2].contains("?getCarousel"))
							{
								
							}
							else if(requestUrl.endsWith("bbappsA/"))
							{
								
							}
							else
							{
								scrollLayout.addView(this.itemView);
							}
						}
					}
				}
			}

			try
			{
				// The scroll view reports touches to onTouch, which pages when the user nears the
				// bottom. This is set again after every reply.
				ScrollView mainScrollView = (ScrollView) ((FrameLayout)this.findViewById(R.id.content_frame)).findViewById(R.id.scrollView1);
				mainScrollView.setOnTouchListener(this);
				
				// CANCEL NOTIFICATION
				if (notificationId != null && notificationId.length() > 0) {
					library.cancelNotification(getApplicationContext(), Integer.parseInt(notificationId));
					library.openCacheDatabase(getApplicationContext());
					if (notificationUrl.length() > 2) {
						library.saveCache("getReopenData", notificationUrl, "0");
					}
					library.saveCache("finishUntilLevel", "1", "0");
					library.closeCacheDatabase();
					onResume();
				}
				
				loadingLayout.setVisibility(View.INVISIBLE);
				
		        this.refresh();
			}	
		    catch (Exception e)
		    {
		    	// Errors in this final step are only logged, unlike the outer catch, which also
		    	// closes the screen.
		    	Log.e("HTTPCALLBACKERROR 222",e.getLocalizedMessage());
		    	Log.e("HTTPCALLBACKERROR 222 line"," line : " + e.getStackTrace()[0].getLineNumber());
	   		}			
		
	  }
	  catch (Exception e)
	  {
		  Log.e("HTTPCALLBACKERROR 111",e.getLocalizedMessage());
		  Log.e("HTTPCALLBACKERROR 111 line"," line : " + e.getStackTrace()[0].getLineNumber());
		  finish();
	  }	
}

	/**
	 * Switches the torch. Turning it on opens the camera and starts a preview in torch mode;
	 * turning it off sets flash mode off, stops the preview and releases the camera. A camera
	 * error returns without changing flashOn, and on a device without a flash a message is shown
	 * and nothing else happens.
	 */
	public void toggleFlash()
	{
		if (!flashOn && hasFlash) {
	          try {
	        	  
	              openCamera();
	              
	              cameraParameters = camera.getParameters();
	              cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	              camera.setParameters(cameraParameters);
	              camera.startPreview();
	              
	              this.flashOn = true;
	          } 
	          catch(Exception e){
	        	  return;
	          }
	  
	        } else if (flashOn && hasFlash) {
	          try {
	        	  
	        	  cameraParameters = camera.getParameters();
		          cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		          camera.setParameters(cameraParameters);
	        	  camera.stopPreview();
	        	  // Releasing and nulling the camera lets other apps use it while the torch is
	        	  // off; openCamera opens it again next time.
	        	  camera.release();
	        	  camera = null;

	              this.flashOn = false;     
	              
	          } 
	          catch(Exception e){
	        	  return;
	          }
	        } else {
	         
	        	if(!hasFlash)
	        	{
	        		Toast.makeText(getApplicationContext(), "Maaf, tidak ada fungsi flash", Toast.LENGTH_LONG).show();
	        	}
	        	return;
	        }
		
		try
		{
			this.refresh();
		}
	    catch (Exception e)
	    {
		    
		}
	}
	
	/**
	 * Called from onStop. Unlike toggleFlash, it ignores hasFlash and swallows errors, and if the
	 * camera calls fail, flashOn stays true.
	 */
	public void turnOffFlash()
	{
		
		if (flashOn) {
	          try {
	              
	        	  cameraParameters = camera.getParameters();
		          cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		          camera.setParameters(cameraParameters);
	        	  camera.stopPreview();
	        	  camera.release();
	        	  camera = null;

	              this.flashOn = false;     
	              
	          } 
	          catch(Exception e){
	          }
	        }
		
	}
	
	/**
	 * Keeps links to the app's own host inside this WebView, hands all other links to outside
	 * apps, and picks the cache mode according to connectivity.
	 */
	private class HelloWebViewClient extends WebViewClient {
		
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    	
    		// Offline, cached pages are served even when stale (LOAD_CACHE_ELSE_NETWORK); online,
    		// the normal cache rules apply. Any playing clip is stopped when a new page starts.
    		if (library.isNetworkConnected(getApplicationContext()))
			{
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			} else
			{
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
    		super.onPageStarted(view, url, favicon);
			releasePlayer(mediaPlayer);

	    }
	    
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			releasePlayer(mediaPlayer);
	    	urlLoaded = true;
	    	// URLs on cpgUrl: .mp4 goes to an external video player, and .mid or .mp3 are fetched
	    	// by the dispatcher and come back to HTTPRequestCallback for playMedia. Everything
	    	// else loads here. Every branch returns true, so this method, not the WebView, decides
	    	// each load.
	    	if(url.contains(library.cpgUrl))
		    { 
				if ( url.toLowerCase().endsWith(".mp4")) {
					Uri videoUri = Uri.parse(url);
					Intent mediaIntent = new Intent();
					mediaIntent.setAction(Intent.ACTION_VIEW);
					mediaIntent.setDataAndType(videoUri, "video/*");
					mediaIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mediaIntent);
					return true;
				} else if (url.toLowerCase().endsWith(".mid")) {
					urlDispatcher.sendRequest(KitabFiturList.this, getApplicationContext(),url, false);
					return true;
				} else if (url.toLowerCase().endsWith(".mp3")) {
					urlDispatcher.sendRequest(KitabFiturList.this,getApplicationContext(), url, false);
					return true;
				}
				else {
					view.loadUrl(url);
					return true;
				}
			} 
			else 
			{
				// Links to other hosts open in whichever app handles ACTION_VIEW. If no app does,
				// the error is printed and the link is still consumed.
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
				try
				{
					startActivity(intent);
				}
				catch(ActivityNotFoundException e)
				{
					e.printStackTrace();
				}
	            return true;
			}
	    }
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// A failed load blanks the page so that the WebView's built-in error page does not
			// stay on screen.
			view.loadData("","text/html", "UTF-8");
			urlLoaded=false;
			webView.loadData("", "text/html; charset=UTF-8", null);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	 
	/**
	 * Shows page alert and confirm calls as native dialogs. Each JsResult must be resolved exactly
	 * once, or the page's script stays blocked. So the alert cannot be cancelled, and the confirm
	 * resolves on OK, on Cancel and on dismissal alike.
	 */
	private class HelloWebChromeClient extends WebChromeClient {
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) 
		{
			new AlertDialog.Builder(KitabFiturList.this)
		     .setTitle(R.string.app_name)
		     .setMessage(message)
		     .setPositiveButton(android.R.string.ok,
		        	     new AlertDialog.OnClickListener() 
		        	     {
		        	         public void onClick(DialogInterface dialog, int which) 
		        	         {
		        	            result.confirm();
		        	         }
		        	     })
		     .setCancelable(false)
		     .create()
		     .show();
		     // Returning true tells the WebView that the dialog is handled here, so it does not
		     // show its own.
		     return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) 
		{
			new AlertDialog.Builder(KitabFiturList.this)
		     .setTitle(R.string.app_name)
		     .setMessage(message)
		     .setPositiveButton(android.R.string.ok,
		        	     new AlertDialog.OnClickListener() 
		        	     {
		        	         public void onClick(DialogInterface dialog, int which) 
		        	         {
		        	            result.confirm();
		        	         }
		        	     })
		     .setNegativeButton(android.R.string.cancel,
		        	     new AlertDialog.OnClickListener() 
		        	     {
		        	         public void onClick(DialogInterface dialog, int which) 
		        	         {
		        	            result.cancel();
		        	         }
		        	     })
		     .setOnCancelListener(
		        	     new DialogInterface.OnCancelListener() 
		        	     {
		        	         public void onCancel(DialogInterface dialog) 
		        	         {
		        	            result.cancel();
		        	         }
		        	     })
		     .create()
		     .show();
		     return true;
		}
	}
	
	/**
	 * Draws spinner entries from items in fixed grey 16sp text; drop-down rows also get a 35 dp
	 * height and 7 dp padding. items, activity and context must be assigned before the spinner
	 * asks for views.
	 */
	private class SpinnerAdapter extends ArrayAdapter<String>{
		String[] items;
		KitabFiturList activity;
		Context context;
		@Override
		public View getDropDownView(int position, View view, ViewGroup parent) {
			
			// A recycled row view is reused; a new one is inflated only when none is passed in.
			if(view==null){
			 view= LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent,false);
			}
			
			TextView textView = (TextView)view.findViewById(android.R.id.text1);	
			
			textView.setText(items[position]);
			textView.setTextColor(Color.parseColor("#555555"));
			// Heights and paddings are converted from dp to pixels through the owning activity's
			// library.
			textView.setHeight(activity.library.dpToPx(activity.getApplicationContext(), 35));

			textView.setTextSize(16);
			textView.setTop(activity.library.dpToPx(activity.getApplicationContext(), 7));
			textView.setPadding(activity.library.dpToPx(activity.getApplicationContext(), 7), activity.library.dpToPx(activity.getApplicationContext(), 7), 0, activity.library.dpToPx(activity.getApplicationContext(), 7));
						
			return view;
		}


		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			if(view==null){
			 view= LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent,false);
			}
			
			TextView textView = (TextView)view.findViewById(android.R.id.text1);	
			
			textView.setText(items[position]);
			textView.setTextColor(Color.parseColor("#555555"));
			textView.setTextSize(16);

			return view;
		}

		protected SpinnerAdapter() {
			super(null, 0);
		}
	}

	/**
	 * Handles the broadcast action registered in onCreate. Only the first flag that is true is
	 * acted on, checked in the order MANUAL, REFRESHLIST, FLASHTOGGLE, and any error is ignored.
	 */
	public class KitabFiturListReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
        	try
        	{
        		if(intent.getBooleanExtra("MANUAL", false))
        		{
					if(refreshEnabled)
					{
			            refresh();
					}
        		}
        		else if(intent.getBooleanExtra("REFRESHLIST", false))
				{
					// REFRESHLIST switches this screen to the memo list and reloads it, whatever
					// the screen showed before.
					currentUrl = library.cpgUrl + "bbappsa/?viewmemolist=";
					
					refreshPage();
				}
        		else if(intent.getBooleanExtra("FLASHTOGGLE", false))
				{
					if(initialized)
					{
						toggleFlash();
					}
				}	           
        	}
        	catch(Exception e)
        	{
        		
        	}
	    }
	}
	
	/**
	 * Posts the typed comment for the item whose id follows tweetid= or vidid= in currentUrl, so
	 * currentUrl must contain one of these. The reply is handled by the ?addcommenttweet= branch
	 * of HTTPRequestCallback, which confirms the post and closes the screen.
	 */
	private void sendComment()
	{	    
		loadingLayout.setVisibility(View.VISIBLE);
		 
		String cpgUrlAddComLU = currentUrl;

		String[] sidLUCt1 = null;
		    
		if(cpgUrlAddComLU.trim().contains("tweetid"))
		{
			sidLUCt1 = library.splitString(cpgUrlAddComLU, "tweetid=");
		}
		else if(cpgUrlAddComLU.trim().contains("vidid="))
		{
			sidLUCt1 = library.splitString(cpgUrlAddComLU, "vidid=");
		}
         
		if(sidLUCt1[1].trim().contains("&typefg="))
		{
			library.splitString(sidLUCt1[1], "&typefg=");
		}

		// The POST body is a list of field=name=value entries joined by <^>, and only the comment
		// text is URL-encoded. The one-argument URLEncoder.encode uses the platform default
		// charset.
		String data = "field=" + "rcomment=" + URLEncoder.encode(commentField.getText().toString()) + "<^>" + "field=" + "rpicid=" + sidLUCt1[1];

		String url = library.cpgUrl + "bbappsa/?addcommenttweet=";
		// The server identifier is the screen size written as /widthxheight, for example
		// /1080x1920.
		String serverIdentifier = "/" + library.getDisplayWidth(this)+"x"+library.getDisplayHeight(this);
		
		postDispatcher = new PostURLHTTPDispatcher();
		postDispatcher.sendWithExtraData(this,getApplicationContext(), url, data, true, serverIdentifier);
	}

	/**
	 * Clears the list and rebuilds it. The trail rows from backGroupBase are drawn first, through
	 * the same path as a network reply, and then currentUrl is requested.
	 */
	private void refreshPage()
	{
		LinearLayout scrollLayout = (LinearLayout) this.findViewById(R.id.scrollLayout);
		scrollLayout.removeAllViews();
		
		if(backGroupBase.length() > 0)
		{
			// The trail is base64-encoded only so that HTTPRequestCallback can decode it like any
			// text reply. The placeholder requestUrl matches none of that method's special URL
			// branches, so the general renderer draws the rows with JUSTGOBACK styling.
			HTTPRequestCallback(Base64.encodeToString(backGroupBase.getBytes(), Base64.DEFAULT),"text/html; JUSTGOBACK","bbappsa/?news=");
		}
		
		// useCache ends true only when currentUrl contains at least one of the fragments below;
		// any other URL is fetched with the cache bypassed. For example, a ?viewmemolist= URL may
		// come from cache, while a menu URL containing none of the fragments is always fetched
		// fresh.
		Boolean useCache = true;
		
		if((!currentUrl.contains("?viewcomment") 
				&& !currentUrl.contains("?viewmyfollower")
				&& !currentUrl.contains("?viewhisfollower")
				&& !currentUrl.contains("?viewactivity")
				&& !currentUrl.contains("?viewcommentpic")
				&& !currentUrl.contains("?catid")
				&& (!currentUrl.contains("needrealtime2"))
				&& (!currentUrl.contains("searchart"))
				&& (!currentUrl.contains("searchprodz"))
				&& (!currentUrl.contains("trackorderz"))
				&& (!currentUrl.contains("search"))
				&& (!currentUrl.contains("viewnewscomment"))
				&& (!currentUrl.contains("viewstatz"))
				&& (!currentUrl.contains("viewdashpic"))
				&& (!currentUrl.contains("viewdashfollow"))
				&& (!currentUrl.contains("cathz"))
				&& (!currentUrl.contains("cathzid"))
				&& (!currentUrl.contains("searchprodz"))
				&& (!currentUrl.contains("searchprodzlist"))
				&& (!currentUrl.contains("viewdashstatus2"))
				&& (!currentUrl.contains("?viewcommenttweet"))
				&& (!currentUrl.contains("?viewmybooks"))
				&& (!currentUrl.contains("?ViewlikeTweet"))
				&& (!currentUrl.contains("?viewactmine"))
				&& (!currentUrl.contains("?viewchatmine"))
				&& (!currentUrl.contains("?viewactminewb"))
				&& (!currentUrl.contains("?viewfiturlist"))
				&& (!currentUrl.contains("?viewmemolist"))))
					{
					useCache = false;
					}
		
		dispatchRequest(useCache);
	}

	/**
	 * Shows the overlay and sends currentUrl through a new dispatcher. The reply lands in
	 * HTTPRequestCallback, which hides the overlay when it finishes. viewdashstatus2 lists are
	 * fetched from a fixed path on cpgAltUrl instead of currentUrl.
	 */
	private void dispatchRequest(Boolean useCache)
	{
		
		 loadingLayout.setVisibility(View.VISIBLE); 

		 urlDispatcher = new URLHTTPDispatcher();
		 if(currentUrl.contains("viewdashstatus2"))
		 {
			 urlDispatcher.sendRequest(this,getApplicationContext(), library.cpgAltUrl + "bbappsa/?viewdashstatus2=", useCache);	
		 }
		 else
		 {
			 urlDispatcher.sendRequest(this,getApplicationContext(), currentUrl, useCache);
		 }
		 
	}
	
/**
 * Builds one list screen from its Intent: overrideURL, intentLevel, backGroup, the notification
 * extras and requestURL2. Some list URLs replace the passed trail with a fixed entry. After the
 * header, WebView and receiver are set up, dashboard lists load into a grid and all others go
 * through refreshPage, and comment lists also get a send form. Any exception is logged and leaves
 * the screen partly built.
 */
@Override
protected void onCreate(Bundle savedInstanceState)

{
	try
	{
        super.onCreate(savedInstanceState);
		
		// CookieSyncManager has to be created before getInstance is used in onResume and onPause.
		CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        
        notificationId = getIntent().getStringExtra("notification");
		String nContent = getIntent().getStringExtra("nContent");
		String nDescription = getIntent().getStringExtra("nDescription");
		notificationUrl = getIntent().getStringExtra("nURL");
        	   
        //SET NAVIGASI
        navLevel = getIntent().getIntExtra("intentLevel", 1);
                    
        // navLevel defaults to 1 when the opener gave no level. The checks that follow call
        // contains on currentUrl directly.
        currentUrl = getIntent().getStringExtra("overrideURL");
        
        // A missing trail becomes an empty string, which makes refreshPage skip the trail rows.
        backGroupBase = getIntent().getStringExtra("backGroup");
        if(backGroupBase == null)
        {
     	   backGroupBase = "";
        }
        
        // Notification, chat, favorite, memo and like lists ignore the passed trail and start from
        // a fixed entry in the usual title|type|url|.|icon|image form. Their header therefore
        // shows only their own title.
        if(currentUrl.contains("?viewactmine="))
        {
         	backGroupBase = ",Notifikasi|" + "1" + "|" + "bbappsa/?viewactmine=" + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png";
        }
        else if(currentUrl.contains("?viewactminewb="))
        {
         	backGroupBase = ",Notifikasi|" + "1" + "|" + "bbappsa/?viewactminewb=" + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png";
        }
        else if(currentUrl.contains("?viewchatmine="))
        {
         	backGroupBase = ",Pesan|" + "1" + "|" + "bbappsa/?viewchatmine=" + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png";
        }
        else if(currentUrl.contains("?viewfiturlist="))
        {
         	backGroupBase = ",Favorite|" + "1" + "|" + "bbappsa/?viewfiturlist=" + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png";
        }
        else if(currentUrl.contains("?viewmemolist="))
        {
         	backGroupBase = ",Memo|" + "1" + "|" + "bbappsa/?viewmemolist=" + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png";
        }
        else if(currentUrl.contains("?ViewlikeTweet="))
        {
        	String titletitile1 = "Member yang menyukai gambar";
     	  
        	// The like list uses a different title when the typetweet value contains Doa. A URL
        	// without typetweet= throws on the split, which is ignored, so the default title
        	// stays.
        	try
            {
          	  String[] titleData1 = library.splitString(currentUrl, "typetweet=");
          	  if(titleData1[1].contains("Doa"))
          	  {
          		  titletitile1 = "Member yang mengaminkan doa";
          	  }
            }
            catch(Exception ee)
            {
            	
            }
     	   
         	backGroupBase = "," + titletitile1 + "|" + "27" + "|" + "bbappsa/?ViewlikeTweet=&iddetpic=" + "|" + "." + "|" + "ic_1_01.png" + "|" + "res/st_bulletin_cpg.png";
        }
        
		// A screen opened with requestURL2 marks that row read. Stripping the cpgUrl prefix leaves
		// the same relative URL the list used as field 2, so cpgUrl plus bbappsa/?viewactminedet=9
		// gives the key readbbappsa/?viewactminedet=9. A URL that does not start with cpgUrl
		// leaves the key as just read.
		try
		{
			Intent i = getIntent();
			requestURL2 = i.getStringExtra("requestURL2");
			String cpgUrlG = "";
			if (requestURL2 != null && !requestURL2.trim().equals("") && !requestURL2.trim().equals("_NULL_")) {
				if(requestURL2.startsWith(library.cpgUrl))
				{
					cpgUrlG = requestURL2.substring(library.cpgUrl.length(), requestURL2.length());
				}

				library.openCacheDatabase(getApplicationContext());
				library.saveCache("read"+cpgUrlG, "0", "0");
				library.closeCacheDatabase();
			}
		}catch(Exception ignore){}

        this.setContentView(R.layout.kitabfiturlist);
        
        // The background ServiceManager is started only when it is not already running.
        if(!library.isServiceRunning(ServiceManager.class, getApplicationContext()))
		{
        	Intent serviceIntent = new Intent(getApplicationContext(), ServiceManager.class);
			getApplicationContext().startService(serviceIntent);
		}
        
        this.setupDrawer(savedInstanceState);

        LinearLayout headerLayout = (LinearLayout) this.findViewById(R.id.layoutHeader);
		LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
		
		// The header gets one crumb per comma-separated trail entry, titled with field 0 of that
		// entry.
		final String[] header = library.splitString(backGroupBase, ",");
		String title = "";
		
		if(!currentUrl.contains("viewnewscomment="))
		{
			for(int i = 0 ; i < header.length; i++)
			{

				headerParts = library.splitString(header[i], "|");

				View headerView = layoutInflater.inflate(R.layout.headerbutton2, null);

				//tambah tanda >
				title = title + ((i<header.length-1) ? headerParts[0]+" > " : "<b>"+headerParts[0]+"</b>");
			
				TextView homeTextView = (TextView)headerView.findViewById(R.id.textHome);
				// The home link saves level 1, so onResume then finishes every screen above level
				// 1.
				homeTextView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", "1", "0");
						library.closeCacheDatabase();
	                	onResume();
					}
				});
				homeTextView.setTextColor(Color.parseColor("#166665"));
				
				final int index = i;
				TextView mainTextView = (TextView) headerView.findViewById(R.id.textviewH);
				mainTextView.setText(headerParts[0]);
				mainTextView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						// A crumb maps to the level of its own screen: navLevel minus its distance
						// from the last crumb. For example, at level 4 with three crumbs, index 0
						// saves 4-(2-0)=2, so levels 4 and 3 finish and level 2 stays.
						library.saveCache("finishUntilLevel", String.valueOf(navLevel - ((header.length-1)-index)), "0");
						library.closeCacheDatabase();
	                	onResume();
					}
				});
				mainTextView.setTextColor(Color.parseColor("#166665"));

				if(i>header.length-1)
				{
					ImageView triangleImageView = (ImageView)headerView.findViewById(R.id.triangleIndi);
					triangleImageView.setVisibility(View.INVISIBLE);
				}
				
				// Only the first crumb shows the home link.
				if(i>0)
				{
					homeTextView.setVisibility(View.GONE);
				}
				
				headerLayout.addView(headerView);
				
				// A 10 dp spacer follows the last crumb.
				if(i == header.length-1)
				{
					Space addspace = new Space(getApplicationContext());
            		addspace.setLayoutParams(new RelativeLayout.LayoutParams(library.dpToPx(getApplicationContext(), 10), RelativeLayout.LayoutParams.WRAP_CONTENT));
            		headerLayout.addView(addspace);
				}
			}	
		}
		else
		{
			// For the news-comment list the loop stops one entry early, so the last trail entry is
			// not drawn as a crumb.
			for(int i = 0 ; i < header.length-1; i++)
			{
				headerParts = library.splitString(header[i], "|");
				View headerView = layoutInflater.inflate(R.layout.headerbutton2, null);

				//tambah tanda >
				title = title + ((i<header.length-1) ? headerParts[0]+" > " : "<b>"+headerParts[0]+"</b>");

				TextView homeTextView = (TextView)headerView.findViewById(R.id.textHome);
				homeTextView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", "1", "0");
						library.closeCacheDatabase();
	                	onResume();
					}
				});
				homeTextView.setTextColor(Color.parseColor("#166665"));

				final int index = i;
				TextView mainTextView = (TextView) headerView.findViewById(R.id.textviewH);
				mainTextView.setText(headerParts[0]);
				mainTextView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", String.valueOf(navLevel - ((header.length-1)-index)), "0");
						library.closeCacheDatabase();
	                	onResume();
					}
				});

				mainTextView.setTextColor(Color.parseColor("#166665"));

				if(i>header.length-1)
				{
					ImageView triangleimg = (ImageView)headerView.findViewById(R.id.triangleIndi);
					triangleimg.setVisibility(View.INVISIBLE);
				}
				
				if(i>0)
				{
					homeTextView.setVisibility(View.GONE);
				}

				headerLayout.addView(headerView);
				
				if(i == header.length-1)
				{
					Space addspace = new Space(getApplicationContext());
            		addspace.setLayoutParams(new RelativeLayout.LayoutParams(library.dpToPx(getApplicationContext(), 10), RelativeLayout.LayoutParams.WRAP_CONTENT));
            		headerLayout.addView(addspace);
				}
			}
		}
		
		final HorizontalScrollView headerScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);
    	// The scroll is delayed by half a second so the header has been laid out and has a width
    	// to scroll to. It ends at the right edge, where the newest crumb is.
    	new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
                 headerScroll.smoothScrollTo(headerScroll.getRight(), 0);
             }
         }, 500);
        
         webView = (WebView) findViewById(R.id.webView01);
	        
         webView.setWebViewClient(new HelloWebViewClient());
         webView.setWebChromeClient(new HelloWebChromeClient());
		
         webView.getSettings().setJavaScriptEnabled(true);
         webView.getSettings().setBuiltInZoomControls(true);
         webView.getSettings().setDisplayZoomControls(false);
         webView.getSettings().setSupportZoom(true);
		
         // The user agent is the WebView default plus a client marker carrying a base64,
         // URL-encoded device identifier, the screen size and the app version.
         webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";Android; APPCLIENTJAVA/1.0/"+ URLEncoder.encode(Base64.encodeToString(library.getMacAddress2(getApplicationContext()).getBytes(), Base64.DEFAULT))+ "/" +  library.getDisplayWidth(this)+"x"+library.getDisplayHeight(this)+"; Mobile;ver" + library.version + ";");
		
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true); 
		
		// Down and up touches give the WebView focus so text fields in the page can receive
		// keyboard input. Returning false leaves the touch itself to the WebView.
		webView.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		            case MotionEvent.ACTION_UP:
		                if (!v.hasFocus()) {
		                    v.requestFocus();
		                }
		                break;
		        }
		            return false;
		    }
		});
		
        loadingLayout = ((FrameLayout) this.findViewById(R.id.indi_upload));

        this.loadingLayout2 = ((FrameLayout) this.findViewById(R.id.indi_upload2));
        
        this.loadingLayout.setVisibility(View.GONE);
        
        // The receiver listens for this app's CallToKitabFiturList action and is unregistered in
        // onDestroy.
        receiver = new KitabFiturListReceiver();
	    registerReceiver(receiver, new IntentFilter("com.bririren.christianpocketguide.CallToKitabFiturList"));
	    
	    // No overrideURL means this is the root instance. It may show the splash screen, resets
	    // finishUntilLevel and the reopen queue, records whether the radio service is running,
	    // loads the registration URL in the WebView, triggers the alarm receiver with MANUAL, and
	    // enables the torch features.
	    if(currentUrl == null)
		{
			if(notificationId == null)
			{
				// The splash screen is skipped when the screen was launched from a notification or
				// while the radio service is running.
				if(!library.isServiceRunning(RadioService.class, getApplicationContext()))
				{
					startActivity(new Intent(getApplicationContext(), SplashScreen.class));
				}
			}

			library.openCacheDatabase(getApplicationContext());
			library.saveCache("finishUntilLevel", "0", "0");
			library.saveCache("getReopenData", "", "0");
			if(library.isServiceRunning(RadioService.class, getApplicationContext()))
			{
				library.saveCache("radioIsON", "1", "0");	
			}
			else
			{
				library.saveCache("radioIsON", "0", "0");	
			}
			library.closeCacheDatabase();
		
			currentUrl = library.cpgUrl + "bbappsA/";
			
			// FIRST LOAD AFTER INSTALLED APP
			webView.loadUrl(library.buildRegistrationUrl(getApplicationContext()));
				String regUrl = ""; 
				regUrl = regUrl + library.buildRegistrationUrl(getApplicationContext());
			// END FIRST LOAD AFTER INSTALLED APP

            try
            {
	      	    // CALL WORK MANAGER ALARM RECEIVER
		      	Intent in = new Intent();
		     	in.setAction("com.bririren.christianpocketguide.AlarmReceiver");
		     	in.putExtra("MANUAL", true);
		     	sendBroadcast(in);
	      	    // END CALL WORK MANAGER ALARM RECEIVER
            }
            catch(Exception e)
            {
            	
            }
			
			hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(
	                 PackageManager.FEATURE_CAMERA_FLASH);
			initialized = true;
		}
	    
        // Dashboard picture and follow lists are shown in the grid instead of the row list.
        if(currentUrl.contains("viewdashpic") || currentUrl.contains("viewdashfollow"))
        {
        	try
			{
        		urlDispatcher = new URLHTTPDispatcher();
    			 
    			 if(currentUrl!=null)
    			 {
    				 String urlLU1 = currentUrl;
    				 
    				 // &filter goes before any #anchor so that it stays in the query: a#b becomes
    				 // a&filter#b, and a URL without # just gets &filter appended.
    				 int anchorIndex = urlLU1.indexOf("#");
    				 
    				 if(anchorIndex > -1)
    				 {
    					 urlLU1 = urlLU1.substring(0, anchorIndex) + "&filter" + urlLU1.substring(anchorIndex, urlLU1.length());	     					
    				 }
    				else
    				 {
    					urlLU1 += "&filter";	    					
    				 }
    				 
    				 filteredUrl = urlLU1;
    				 
    				 // Full URLs on the host checked here are requested as they are; all others
    				 // are treated as relative and prefixed with cpgAltUrl.
    				 if(filteredUrl.contains("http://androidapp2.shop.example"))
                	 {
    					 urlDispatcher.sendRequest(this,getApplicationContext(), filteredUrl, true);	
                	 }
    				 else
    				 {
    					 urlDispatcher.sendRequest(this,getApplicationContext(), library.cpgAltUrl + filteredUrl, true);	
    				 }
    			 }
    			 
    			 final LinearLayout viewlLayout = (LinearLayout) this.findViewById(R.id.viewlLayout);
    			 viewlLayout.setVisibility(View.VISIBLE);
            	
    			 // Unless this is the follow list, currentUrl is replaced with a fixed
    			 // dashboard-picture URL with sizem=yes, and the grid loads that.
    			 if(!currentUrl.contains("viewdashfollow"))
    			 {
    				 currentUrl = library.cpgAltUrl + "bbappsa/?viewdashpic=&sizem=yes";
    			 }

        		loadingLayout = ((FrameLayout) this.findViewById(R.id.indi_upload));
                loadingLayout.setVisibility(View.GONE);
    		
    			final ImageView listIcon3x = (ImageView) findViewById(R.id.imageListIcon3x);
    			final ImageView listIcon1x = (ImageView) findViewById(R.id.imageListIcon1x);
    			library.openCacheDatabase(getApplicationContext());
    			try
    			{
    				// The saved value picks the item layout: 1 is one column, 3 is three columns,
    				// and anything else is the two-column layout, with the icons left unchanged. A
    				// value that cannot be parsed keeps the defaults of 3 and item_3x.
    				listLayoutMode = Integer.parseInt(library.getCacheValue("tempListLayout3").value);
    	    	    
    	    		switch(listLayoutMode)
    	    	    {
    	    	    	case 1:
    	    		  		itemLayoutId = R.layout.item_1x;
    	    				listIcon1x.setImageResource(R.drawable.ic_list_1x_2_on);
    	    				listIcon3x.setImageResource(R.drawable.ic_list_3x_2);
    	    				break;
    	    			case 3:
    	    				itemLayoutId = R.layout.item_3x;
    	    				listIcon3x.setImageResource(R.drawable.ic_list_3x_2_on);
    	    				listIcon1x.setImageResource(R.drawable.ic_list_1x_2);
    	    				break;
    	    			default:
    	    	    		  itemLayoutId = R.layout.item_2x;
    	    				  break;
    	    	    }
    			}
    			catch(Exception e)
    			{
    				
    			}	
    			
    			try
    			{
    				// The saved thumbnail width replaces the default 120 when it parses as a
    				// number.
    				imageWidth = Integer.parseInt(library.getCacheValue("imageListWidth3").value);	
    			}
    			catch(Exception e)
    			{
    				
    			}
    			
    			library.closeCacheDatabase();
    	    	    
    			gridView = (GridViewItem) this.findViewById(R.id.gvItemList5);
    			gridView.setVisibility(View.VISIBLE);
    			gridView.loadUrlWithLayout(currentUrl, this.navLevel, backGroupBase, true, itemLayoutId, imageWidth);	
    			gridView.setNumColumns(1);
    			
    	        this.loadingLayout.setVisibility(View.VISIBLE);
    	    	    
        		final RelativeLayout btChangeView = (RelativeLayout) findViewById(R.id.btChangeView);
        		// Both layout buttons redraw the grid and save their choice under the cache keys
        		// read above, so the next dashboard screen starts in the same layout.
        		btChangeView.setOnClickListener(new View.OnClickListener() 
        		{
        			public void onClick(View v)
        			{
        				gridView.refreshColumns(R.layout.item_1x, -1);
        				
        				listIcon1x.setImageResource(R.drawable.ic_list_1x_2_on);
        				listIcon3x.setImageResource(R.drawable.ic_list_3x_2);

        				listLayoutMode = 1;
        				itemLayoutId = R.layout.item_1x;
        				imageWidth = -1;

        				library.openCacheDatabase(getApplicationContext());
        				library.saveCache("tempListLayout3", String.valueOf(listLayoutMode), "0");
        				library.saveCache("imageListWidth3", String.valueOf(imageWidth), "0");
        				library.closeCacheDatabase();
        			}
        		});
        		
        		listIcon3x.setOnClickListener(new View.OnClickListener()
        		{
        			public void onClick(View v)
        			{
        				gridView.refreshColumns(R.layout.item_3x, 120);

        				listIcon3x.setImageResource(R.drawable.ic_list_3x_2_on);
        				listIcon1x.setImageResource(R.drawable.ic_list_1x_2);
        				
        				listLayoutMode = 3;
        				itemLayoutId = R.layout.item_3x;
        				imageWidth = 120;

        				library.openCacheDatabase(getApplicationContext());
        				library.saveCache("tempListLayout3", String.valueOf(listLayoutMode), "0");
        				library.saveCache("imageListWidth3", String.valueOf(imageWidth), "0");
        				library.closeCacheDatabase();
        			}
        		});
        		
        		gridView.setOnGridViewURLLoadingEventListener(new GridViewItem.OnGridViewURLLoadingEventListener() 
        		{
    	              @Override
    	              public void onUrlLoading()
    	              {
    	                  loadingLayout2.setVisibility(View.VISIBLE);
    	              }
        		});
        		
	            gridView.setOnGridViewURLLoadedEventListener(new GridViewItem.OnGridViewURLLoadedEventListener() 
	           	{
	                 @Override
	                 public void onUrlLoaded()
	                 {
	                    loadingLayout.setVisibility(View.GONE);
	                    loadingLayout2.setVisibility(View.GONE);
	                 }
	            });
	            
	            // Removing an item runs onResume, which applies any pending level jump and reopen
	            // data.
	            gridView.setOnGridViewItemRemovedEventListener(new GridViewItem.OnGridViewItemRemovedEventListener()
	           	{
	                 @Override
	                 public void onItemRemoved()
	                 {
	                	 onResume();
	                 }
	            });
	            
        		final ImageView iconFilter = (ImageView) findViewById(R.id.imageFilterIcon);

        		// swallow taps on the loading overlay
        		loadingLayout.setOnClickListener(new View.OnClickListener() 
        		{
        			public void onClick(View v)
					{
					}
        		});	            
			}
		    catch (Exception e)
		    {
		    	Log.e("Thumbnail Alun-alun : ",e.getLocalizedMessage());
		    	Log.e("Thumbnail Alun-alun 2221 line"," line : " + e.getStackTrace()[0].getLineNumber());
		    }
        }
        else
        {
			// All other lists are drawn through refreshPage. Comment-picture and comment-tweet
			// lists also show the send form.
			refreshPage();
			
			if(currentUrl.contains("viewcommentpic"))
			{
				final LinearLayout formLayoutx = (LinearLayout) this.findViewById(R.id.formLayoutx);
				formLayoutx.setVisibility(View.VISIBLE);
				this.submitButton = (ImageView) this.findViewById(R.id.submitcomm);
				commentField = (EditText) this.findViewById(R.id.ecomm);
					
				this.submitButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						// Users whose loginFlag is not 1 are sent to LoginForm with request code
						// 102, and onActivityResult loads that screen's OK result into the
						// WebView. A blank or whitespace-only comment is refused before
						// sendComment.
						if (loginFlag.compareTo("1") != 0) {
							Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
							
							Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);	   
							intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("requestURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("intentLevel",navLevel + 1);

							startActivityForResult(intent, 102);
						}
						else
						{
							String errorMessage = "";
							boolean hasError = false;

							String cpgFieldEmailLU = commentField.getText().toString().trim();

							if (cpgFieldEmailLU.equals("")) {
								hasError = true;
								errorMessage = "Maaf, silakan lengkapi Komentar Anda terlebih dahulu";
							}
							
							if (hasError) 
							{
								Toast.makeText(getApplicationContext(), errorMessage,Toast.LENGTH_LONG).show();
							}
							else
							{
								 sendComment();
							}		 
						}
						
					}
				});
			}
			else if(currentUrl.contains("viewcommenttweet"))
			{
				final LinearLayout formLayoutx = (LinearLayout) this.findViewById(R.id.formLayoutx);
				formLayoutx.setVisibility(View.VISIBLE);
				this.submitButton = (ImageView) this.findViewById(R.id.submitcomm);
				commentField = (EditText) this.findViewById(R.id.ecomm);
					
				this.submitButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						// The same checks as the picture-comment form; both forms post through
						// sendComment.
						if (loginFlag.compareTo("1") != 0) {
							Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
							
							Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);	   
							intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("requestURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("intentLevel",navLevel + 1);

							startActivityForResult(intent, 102);
						}
						else
						{
							String errorMessage = "";
							boolean hasError = false;

							String cpgFieldEmailLU = commentField.getText().toString().trim();

							if (cpgFieldEmailLU.equals("")) {
								hasError = true;
								errorMessage = "Maaf, silakan lengkapi Komentar Anda terlebih dahulu";
							}
							
							if (hasError) 
							{
								Toast.makeText(getApplicationContext(), errorMessage,Toast.LENGTH_LONG).show();
							}
							else
							{
								 sendComment();
							}		 
						}
						
					}
				});
			}
        }  
	} 
	catch (Exception e)
	{
        Log.e("Main Activity : ",e.getLocalizedMessage());
        Log.e("Main Activity 2221 line"," line : " + e.getStackTrace()[0].getLineNumber());
    }
}
@Override
protected void onDestroy() {
	// receiver is null only when onCreate failed before registering it; otherwise it is
	// unregistered so it does not outlive the activity.
	if(receiver != null)
	{
		unregisterReceiver(receiver);
	}
  	System.gc();
    super.onDestroy();
}

/**
 * Back stops audio, then closes the drawer if it is open and otherwise finishes the screen; both
 * cases consume the key. Other keys return false and are left to the next handler.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
{
	if ((keyCode == KeyEvent.KEYCODE_BACK))
	{
		releasePlayer(mediaPlayer);
		
	    if(drawerLayout.isDrawerOpen(drawerList))
	    {
	    	drawerLayout.closeDrawer(drawerList);
	    	return true;
	    }
	    else
	    {
			finish();
			return true;
	    }
	}
	else
	{
		return false;
	}
}

/**
 * Applies level jumps and the reopen queue from the cache. A finishUntilLevel above 0 and below
 * navLevel finishes this screen; one equal to navLevel is reset to 0 and the screen stays. For
 * example, with levels 1 to 4 open and a crumb that saved 2, level 4 finishes, level 3 resumes and
 * finishes, and level 2 resumes, resets the value and stays.
 */
@Override
protected void onResume()
{
	try
	{
		refresh();
		drawerAdapter.notifyDataSetChanged();
		
		int finish = 0;
        try
        {
        	library.openCacheDatabase(getApplicationContext());
		    finish = Integer.parseInt(library.getCacheValue("finishUntilLevel").value);
		}
		catch(Exception e)
		{
			
		}
        // The close sits outside the try, so the database is closed even when the value is missing
        // or not a number, in which case finish stays 0.
        library.closeCacheDatabase();
		
		if(finish>0)
		{
			if(finish<navLevel)
			{
				this.finish();
				// super.onResume is still called on this early path, because Android requires it
				// on every onResume.
				super.onResume();
				
				return;
			}
			else if(finish==navLevel)
			{
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("finishUntilLevel", "0", "0");
				library.closeCacheDatabase();
			}
		}

		// getReopenData is a comma-separated queue of trail entries. The first entry is opened now
		// and the rest are written back, so the next screen's onResume opens the next one. For
		// example, A|1|./?x=|...,B|1|./?y=|... opens ?x= and leaves B|1|./?y=|... for that screen.
		String getReopenData = "";
		String url = "";
		
		try
		{
			library.openCacheDatabase(getApplicationContext());
			String temp1 = library.getCacheValue("getReopenData").value;
			String[] temp2 = library.splitString(temp1, ",");
			library.closeCacheDatabase();
			
			url = temp2[0];
			
			if(temp2.length > 1)
			{
				for(int i = 1 ; i < temp2.length ; i++)
				{
					getReopenData += temp2[i];
					
					if(i < temp2.length-1)
					{
						getReopenData += ",";
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Only an entry that mentions ./ or bbappsa/ is opened, with ./ rewritten to bbappsa/ in
		// its URL field. The literal EXIT finishes this screen instead.
		if(url.contains("./") || url.contains("bbappsa/"))
		{
			Intent intent;

			// Entries whose URL names the host checked here keep their full URL and open
			// ProductCategory. Other entries get cpgUrl prefixed: ?cathz= goes to ProductCategory
			// and everything else to a new list screen.
			if(url.contains("http://androidapp2.shop.example"))
			{
				intent = new Intent(getBaseContext(), ProductCategory.class);
				String tempArray[] = library.splitString(url, "|");
				tempArray[2] = tempArray[2].replace("./", "bbappsa/");
				
				intent.putExtra("overrideURL",tempArray[2]);
				intent.putExtra("intentLevel",navLevel + 1);
				intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(tempArray, "|"));
				
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("getReopenData", getReopenData, "0");
				library.closeCacheDatabase();
			}
			else
			{
				if(url.contains("bbappsa/?cathz="))
				{
					intent = new Intent(getBaseContext(), ProductCategory.class);
				}
				else
				{
					intent = new Intent(getBaseContext(), KitabFiturList.class);	
				}
				
				String tempArray[] = library.splitString(url, "|");
				tempArray[2] = tempArray[2].replace("./", "bbappsa/");
				
				intent.putExtra("overrideURL",library.cpgUrl + tempArray[2]);
				intent.putExtra("intentLevel",navLevel + 1);
				intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(tempArray, "|"));
				
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("getReopenData", getReopenData, "0");
				library.closeCacheDatabase();
			}
			startActivity(intent);
		}
		else if(url.equals("EXIT"))
		{
			this.finish();
		}
	    
		// Cookie syncing runs only while this screen is in front; onPause stops it.
		CookieSyncManager.getInstance().startSync();
		
		// These lists ignore the MANUAL refresh broadcast; every other list accepts it.
		if(currentUrl.contains("?viewcomment") 
				|| currentUrl.contains("?viewdashstatus2") 
				|| currentUrl.contains("?viewcommentpic")
				|| currentUrl.contains("?viewcommenttweet")
				|| currentUrl.contains("?viewactivity")
				|| currentUrl.contains("?viewmyfollower")
				|| currentUrl.contains("?viewhisfollower")
				|| currentUrl.contains("?viewmybooks")
				|| currentUrl.contains("?ViewlikeTweet")
				|| currentUrl.contains("?viewfiturlist")
				|| currentUrl.contains("?viewmemolist"))
		{
        	refreshEnabled=false;
		}
        else
        {
        	refreshEnabled=true;
        }		
        
        super.onResume();
		
	}
	catch(Exception e)
	{
		Log.e("ONRESUMEERROR_2",e.getLocalizedMessage());
		Log.e("ONRESUME 2221 line"," line : " + e.getStackTrace()[0].getLineNumber());
	}
}

/**
 * Every clickable row, pager and trail entry carries its field array as its tag: field 1 is the
 * type code and field 2 the relative target URL. Pager taps fetch the next page, type 5 rows take
 * their own route, and all other rows are matched on type and URL. Trail rows rewritten as
 * JUSTGOBACK save their level and finish. Any exception shows a short error toast.
 */
@Override
public void onClick(View block)
{		
	// This read happens before the try, so a view without a tag, or the null that onTouch may
	// pass, throws to the caller.
	final String[] blockData = (String[]) block.getTag();
	
	try
	{
		if(blockData[2].contains("cpage="))
		{			
			ProgressBar progressBar = (ProgressBar) block.findViewById(R.id.ProgressBar2);
			
			// The spinner's tag doubles as an in-flight flag, so a second tap or scroll during a
			// page load sends nothing. HTTPRequestCallback clears the flag on error and removes
			// the whole pager on success.
			if(this.menuMode.equals("textmenu") && progressBar.getTag() == null)
			{
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setTag("moreButtonOnProgress");
				
				this.urlDispatcher.sendRequest(this,getApplicationContext(), library.cpgUrl + blockData[2], false);
			}	

			return;
		}
		
		// Type 5 rows go to the else branch at the end of this method.
		if(!(blockData[1].equalsIgnoreCase("5")))
		{
			if(blockData[1].equalsIgnoreCase("3"))
			{
				// Type 3: a field 5 of 0 only shows a message. A row with fewer fields throws, and
				// if it is an other1group= row it then saves its type code 3 as the level to
				// return to and closes this screen.
				try
				{
					if(blockData[5].equalsIgnoreCase("0"))
					{
						Toast.makeText(this, "data tidak ditemukan", Toast.LENGTH_SHORT).show();
					}
				}
				catch(Exception e)
				{
					if(blockData[2].contains("other1group="))
					{
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel", blockData[1], "0");
						library.closeCacheDatabase();

						finish();
					}
				}
			}
			else if(blockData[1].equalsIgnoreCase("10"))
			{
				// ACTION_CALL dials directly and needs the CALL_PHONE permission. Without it,
				// startActivity throws and the catch shows the error toast.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + blockData[2]));
				startActivity(callIntent);
			}
			else if(blockData[1].equalsIgnoreCase("14"))
			{
				Intent intent;
				
				if(blockData[2].contains("?subcathz="))
				{
					intent = new Intent(getBaseContext(), KitabFiturList.class);
					intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
					intent.putExtra("intentLevel",navLevel+1);
					intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
				}
				else
				{
					intent = new Intent(getBaseContext().getApplicationContext(), ProductList.class);	
					intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
					intent.putExtra("intentLevel",navLevel+1);
					intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
				}
				
				startActivity(intent);
			}
			else if(blockData[1].equalsIgnoreCase("15"))
			{
				if(blockData[2].contains("?cathzid="))
				{
					Intent intent = new Intent(getBaseContext().getApplicationContext(), ProductList.class);	
					intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
					intent.putExtra("intentLevel",navLevel+1);
					intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
					startActivity(intent);
				}
				else
				{
					// Type 15 rows without ?cathzid= open the URL in field 6 in an outside app.
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(blockData[6].trim()));
					startActivity(intent);
				}
			}
			else if(blockData[1].equalsIgnoreCase("17"))
			{
				Intent intent;
				
				intent = new Intent(getBaseContext(), workshopDetail.class);	
				intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
				intent.putExtra("intentLevel",navLevel+1);
				intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));

				startActivity(intent);	
			}
			else if(blockData[1].equalsIgnoreCase("34"))
			{
				// Type 34 is a saved favourite verse. Fields 10, 13, 19, 14, 15 and 16 are cached
				// as testament, book id, book, short name, chapter and verse for KitabList. That
				// screen opens at this same level with a fixed two-entry trail: Favorite, then the
				// text from field 5.
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("testamentz",blockData[10].trim(),"0");
				library.saveCache("bookidz",blockData[13].trim(),"0");
				library.saveCache("bookz",blockData[19].trim(),"0");
				library.saveCache("bookzShortz",blockData[14].trim(),"0");
				library.saveCache("chapterz",blockData[15].trim(),"0");
				library.saveCache("versez",blockData[16].trim(),"0");
			
				library.saveCache("buttonON","1","0");
				library.saveCache("flghighlighted","0","0");
				library.saveCache("TempVerseHighlighted","","0");

				//file fav
				library.saveCache("flgfromfavorite","1","0");
				library.saveCache("txtfromfavorite",blockData[5].trim(),"0");

				library.closeCacheDatabase();
				
				String detailQuery = "bbappsa/?detKitab="+ blockData[15].trim() + "&bookidz=" + blockData[13].trim() + "&testamentzz=" + blockData[11].trim() +"&chapterz=" + blockData[15].trim() +"&maxchap="+blockData[17].trim()+ "&minchap="+ blockData[18].trim() + "&selverse="+ blockData[16].trim();
				Intent intent = new Intent(getApplicationContext(), KitabList.class);
				intent.putExtra("overrideURL",library.cpgUrl + detailQuery);
				intent.putExtra("requestURL",library.cpgUrl + detailQuery);
				intent.putExtra("intentLevel",navLevel);

				intent.putExtra("backGroup","Favorite"+
						"|" +  "1" +
						"|" + "bbappsa/?viewfiturlist=" +
						"|" + "." +
						"|" + "ic_1_01.png" +
						"|" + "res/st_bulletin_cpg.png" +
						"," + 
						blockData[5].trim()+ 
						"|" +  "34" +
						"|" + detailQuery +
						"|" + "." +
						"|" + "ic_1_01.png" +
						"|" + "res/st_bulletin_cpg.png");

				startActivity(intent);
			}
			else if(blockData[2].contains("?flight="))
			{
				// The torch toggle is broadcast to the CallToMainActivity action, not to this
				// screen's own receiver action.
				Intent intent2 = new Intent();
	  	     	intent2.setAction("com.bririren.christianpocketguide.CallToMainActivity");
	  	     	intent2.putExtra("FLASHTOGGLE", true);
	  	     	sendBroadcast(intent2);
			}
			else if(blockData[2].contains("?menucompz="))
			{
			    drawerLayout.openDrawer(drawerList);
			}
			else
			{
				// Rows not rewritten as trail rows open their target. The chain below matches URL
				// fragments in field 2, and the first match wins.
				if (!blockData[0].contains("JUSTGOBACK"))
				{
					if (blockData[2].contains("?searchart="))
					{
						Intent intent = new Intent(getBaseContext().getApplicationContext(), SearchArt.class);
						intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
						intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
						intent.putExtra("intentLevel",this.navLevel+1);
						intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));

						// These search and tracking screens start with request code 105, which
						// onActivityResult does not act on.
						startActivityForResult(intent, 105);
					}
					else if (blockData[2].contains("?searchprodz="))
					{
						Intent intent = new Intent(getBaseContext().getApplicationContext(), SearchProd.class);
						intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
						intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
						intent.putExtra("intentLevel",this.navLevel+1);
						intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
						
						startActivityForResult(intent, 105);
					}
					else if (blockData[2].contains("?trackorderz="))
					{
						Intent intent = new Intent(getBaseContext().getApplicationContext(), TrackOrd.class);
						intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
						intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
						intent.putExtra("intentLevel",this.navLevel+1);
						intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
						
						startActivityForResult(intent, 105);
					}
					else if (blockData[2].contains("?radioz="))
					{
				        // The radio row starts RadioService.
				        refresh();

				        Intent in = new Intent(getApplicationContext(), RadioService.class);
						startService(in);
					}
					else if (blockData[2].contains("?search="))
					{
						
					}
					else if (blockData[2].contains("?shwmenuz=")) {
						drawerLayout.openDrawer(drawerList);
					}
					else if (blockData[2].contains("?todaysdealdm=")) {
						// The deal, new-arrival and help rows open fixed web pages in the browser,
						// and the call row dials a fixed number directly.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://www.shop.example/PromoHariIni"));
						startActivity(intent);
					}
					else if (blockData[2].contains("?newarrivaldm=")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://www.shop.example/NewArrival"));
						startActivity(intent);
					}
					else if (blockData[2].contains("?calldm=")) {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:0800000000"));
						startActivity(callIntent);
					}
					else if (blockData[2].contains("?emzdm=")) {
						// Opens a fixed mail app component with a prefilled subject and recipient,
						// and a body that starts with the app version, OS release, brand and
						// model. If that app is not installed, startActivity throws and the error
						// toast shows.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");

						String version = library.version + "-" + Build.VERSION.RELEASE + "-" + Build.BRAND.toString() + "-" + Build.MODEL.toString() + "\n--------------\n\n";

						intent.setType("message/rfc822");
						intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
						intent.putExtra(Intent.EXTRA_SUBJECT, "[shop.example APPS] Komentar untuk shop.example APPS (Android)");
						intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@shop.example" });
						intent.putExtra(Intent.EXTRA_TEXT, version);
						startActivity(intent);
					}
					else if (blockData[2].contains("?aboutdm=")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);

						intent.setData(Uri.parse(library.cpgUrl + "help"));
						startActivity(intent);
					}
					else if (blockData[2].contains("?appsvers=")) {
						Intent intent = new Intent(getBaseContext().getApplicationContext(), AboutUsScreen.class);
						intent.putExtra("overrideURL",library.cpgUrl);
						intent.putExtra("requestURL",library.cpgUrl);
						intent.putExtra("intentLevel",this.navLevel+1);
						intent.putExtra("backGroup",backGroupBase + "," + library.cpgUrl);
						
						startActivityForResult(intent, 105);
					}
					else if (blockData[2].contains("?advicedm=")) {
						
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");

						String version = library.version + "-" + Build.VERSION.RELEASE + "-" + Build.BRAND.toString() + "-" + Build.MODEL.toString() + "\n--------------\n\n";

						intent.setType("message/rfc822");
						intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
						intent.putExtra(Intent.EXTRA_SUBJECT, "[shop.example APPS] Komentar untuk shop.example APPS (Android)");
						intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@shop.example" });
						intent.putExtra(Intent.EXTRA_TEXT, version);
						startActivity(intent);
					}
					else if (blockData[2].contains("?sharedm=")) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "Dapatkan Promo & Diskon Harian dari SHOP.example dengan Aplikasi ini !");	
						intent.putExtra(Intent.EXTRA_TEXT, "SHOP.example adalah eCommerce terdepan & terpercaya dengan motto \"Belanja Online Bebas Resiko\", dan berperingkat sebagai eCommerce produk gadget terbesar dan terlengkap, dengan testimoni fantastis dari para pelanggan.\n\nLangsung download aplikasinya di : http://androidapp.shop.example\n\nDapatkan Promo & Diskon Harian dari SHOP.example dengan Aplikasi ini !");
						// Sharing goes through the system chooser, so the user picks the target
						// app.
						startActivity(Intent.createChooser(intent, "Share via"));
					}	
					else if(blockData[2].contains("?addmemo="))
					{
						// Posting a memo needs loginFlag 1; otherwise LoginForm opens with the
						// same trail appended.
						if (loginFlag.compareTo("1") == 0) 
						{
							 Intent intent = new Intent(getBaseContext().getApplicationContext(), PostMemo.class);	
							 intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
							 intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
							 intent.putExtra("intentLevel",this.navLevel+1);
							 intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
							
							 startActivityForResult(intent, 102);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
							
							Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);	   
							intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("requestURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("intentLevel",this.navLevel+1);
							intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));

							startActivityForResult(intent, 102);
						}
					}
					else if (blockData[2].contains("?addcomment="))
					{
					}
					else if(blockData[2].contains("?addartikel="))
					{
						// This branch reads the login state from the cache key islogin instead of
						// loginFlag.
						library.openCacheDatabase(getApplicationContext());
						String isLogin=library.getCacheValue("islogin").value;
						library.closeCacheDatabase();

						if (isLogin.compareTo("1") != 0) {
							Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
							
							Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);	   
							intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("requestURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("intentLevel",this.navLevel+1);
							intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));

							startActivityForResult(intent, 102);
						}
						else
						{
							 Intent intent = new Intent(getBaseContext().getApplicationContext(), PostArticle.class);	
							 intent.putExtra("overrideURL",library.cpgUrl + "?insertprof=");
							 intent.putExtra("requestURL",library.cpgUrl + "?insertprof=");
							 intent.putExtra("intentLevel",this.navLevel+1);
							 intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
							
							 startActivityForResult(intent, 102);	
						}				
					}
					else if (blockData[2].contains("?addtopic="))
					{
					}
					else if (blockData[2].contains("?viewactivity="))
					{
						try 
						{
								// Field 15 is an event code and field 16 the target id. Codes 301
								// and 302 open the item detail, 402 its comment list, and 401, 701
								// and 702 the member profile two levels deeper. Missing fields or
								// other codes do nothing.
								if(blockData[15].equals("302") || blockData[15].equals("301")) 
								{
									Intent intent = new Intent(getBaseContext().getApplicationContext(), DetailCommunity3.class);
									intent.putExtra("intentLevel",this.navLevel + 1);
									intent.putExtra("iddetpic",blockData[16]);
									intent.putExtra("overrideURL",library.cpgAltUrl + "bbappsA/?viewdetpic=" + blockData[16] + "&iddetpic=" + blockData[16]);
									intent.putExtra("requestURL",library.cpgAltUrl + "bbappsA/?viewdetpic=" + blockData[16] + "&iddetpic=" + blockData[16]);
									intent.putExtra("backGroup",backGroupBase + "," +  blockData[0] + "|" + "26" + "|" + "bbappsA/?viewdetpic=" + blockData[16] + "&iddetpic=" + blockData[16] + "|" + "." + "|" + "ic_1_4.png");

									startActivityForResult(intent, 102);
								}
								else if(blockData[15].equals("402"))
								{
									Intent intent = new Intent(getBaseContext().getApplicationContext(), KitabFiturList.class);
									intent.putExtra("overrideURL",library.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + blockData[16] + "&typefg=2");
									intent.putExtra("requestURL",library.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + blockData[16] + "&typefg=2");
									intent.putExtra("intentLevel",this.navLevel+1);
									intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
	                         		
									startActivityForResult(intent, 102);
								}
								else if (blockData[15].equals("401"))
								{
									Intent intent = new Intent(getBaseContext().getApplicationContext(), ViewProfileOth.class);
									intent.putExtra("overrideURL",library.cpgUrl +"bbappsa/?getProf2=" + blockData[16]);
									intent.putExtra("requestURL",library.cpgUrl +"bbappsa/?getProf2=" + blockData[16]);
									intent.putExtra("intentLevel",this.navLevel+2);
									intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
									startActivityForResult(intent, 102);
								}
								else if(blockData[15].equals("702") || blockData[15].equals("701"))
								{
									Intent intent = new Intent(getBaseContext().getApplicationContext(), ViewProfileOth.class);
									intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/?getProf2=" + blockData[16]);
									intent.putExtra("requestURL",library.cpgUrl + "bbappsa/?getProf2=" + blockData[16]);
									intent.putExtra("intentLevel",this.navLevel+2);
									intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|" ));
									
									startActivityForResult(intent, 102);
								}
						}
						catch(Exception e)
						{
						}
					}
					else if (blockData[2].contains("?viewmemodet="))
					{
						try
						{
							// The memo id is field 3. requestURL2 carries this row's URL, the same
							// extra this class's own onCreate turns into a read marker.
							Intent intent = new Intent(getBaseContext().getApplicationContext(), DetailMemo.class);
							intent.putExtra("intentLevel",this.navLevel + 1);
							intent.putExtra("iddetmemo",blockData[3]);
							intent.putExtra("overrideURL",library.cpgAltUrl + "bbappsA/?viewmemodet=" + blockData[3] + "&iddetpic=" + blockData[3]);
							intent.putExtra("requestURL",library.cpgAltUrl + "bbappsA/?viewmemodet=" + blockData[3] + "&iddetpic=" + blockData[3]);
							intent.putExtra("requestURL2", library.cpgUrl + blockData[2]);
							intent.putExtra("backGroup",backGroupBase + "," + blockData[0] + "|" + "36" + "|" + "bbappsA/?viewmemodet=" + blockData[3] + "&iddetpic=" + blockData[3] + "|" + "." + "|" + "ic_1_4.png");

							startActivityForResult(intent, 102);
						}
						catch(Exception e)
						{
						}
					}
					else if (blockData[2].contains("?viewactminedet="))
					{
						try 
						{
								// Notification rows use the activity codes plus 904 to 907, which
								// open a post detail with the id in field 18 and the title in
								// field 20, and 801. Profile targets come from field 19.
								if(blockData[15].equals("302") || blockData[15].equals("301")) 
								{
									Intent intent = new Intent(getBaseContext().getApplicationContext(), DetailCommunity3.class);
									intent.putExtra("intentLevel",this.navLevel + 1);
									intent.putExtra("iddetpic",blockData[16]);
									intent.putExtra("overrideURL",library.cpgAltUrl + "bbappsA/?viewdetpic=" + blockData[16] + "&iddetpic=" + blockData[16]);
									intent.putExtra("requestURL",library.cpgAltUrl + "bbappsA/?viewdetpic=" + blockData[16] + "&iddetpic=" + blockData[16]);
									intent.putExtra("requestURL2", library.cpgUrl + blockData[2]);
									intent.putExtra("backGroup",backGroupBase + "," +  blockData[0] + "|" + "26" + "|" + "bbappsA/?viewdetpic=" + blockData[16] + "&iddetpic=" + blockData[16] + "|" + "." + "|" + "ic_1_4.png");

									startActivityForResult(intent, 102);
								}
								else if(blockData[15].equals("402"))
								{
									Intent intent = new Intent(getBaseContext().getApplicationContext(), KitabFiturList.class);
									intent.putExtra("overrideURL",library.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + blockData[16] + "&typefg=2");
									intent.putExtra("requestURL",library.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=" + blockData[16] + "&typefg=2");
									intent.putExtra("requestURL2", library.cpgUrl + blockData[2]);
									intent.putExtra("intentLevel",this.navLevel+1);
									intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
	                         		
									startActivityForResult(intent, 102);
								}
								else if(blockData[15].equals("906") || blockData[15].equals("907") || blockData[15].equals("904") || blockData[15].equals("905"))
								{
									Intent intent = new Intent(getBaseContext().getApplicationContext(), DetailCommunity3.class);
									intent.putExtra("overrideURL",library.cpgAltUrl +"bbappsA/?ViewDetTweet=" + blockData[18] + "&iddetpic=" + blockData[18]);
									intent.putExtra("requestURL",library.cpgAltUrl +"bbappsA/?ViewDetTweet=" + blockData[18] + "&iddetpic=" + blockData[18]);
									intent.putExtra("requestURL2", library.cpgUrl + blockData[2]);
									intent.putExtra("intentLevel",this.navLevel+2);
									intent.putExtra("backGroup",backGroupBase + "," + blockData[20] + "|" + "26" + "|" + "bbappsA/?ViewDetTweet=" + blockData[18] + "&iddetpic=" + blockData[18] + "|" + "." + "|" + "ic_1_4.png");
		     	                	
									startActivityForResult(intent, 102);
								}
								else if(blockData[15].equals("702") || blockData[15].equals("701") || blockData[15].equals("801"))
								{
									Intent intent = new Intent(getBaseContext().getApplicationContext(), ViewProfileOth.class);
									intent.putExtra("overrideURL",library.cpgUrl +"bbappsa/?getProf2=" + blockData[19]);
									intent.putExtra("requestURL",library.cpgUrl +"bbappsa/?getProf2=" + blockData[19]);
									intent.putExtra("requestURL3", library.cpgUrl + blockData[2]);
									intent.putExtra("intentLevel",this.navLevel+2);
									intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));

									startActivityForResult(intent, 102);
								}
						}
						catch(Exception e)
						{
						}
					}
					else if (blockData[2].contains("?viewchatminedet="))
					{
						try 
						{
								// Only codes 1000 and 1001 open a chat, addressed to the user id
								// in field 19, with field 0 as its trail title.
								if(blockData[15].equals("1000") || blockData[15].equals("1001")) 
								{
									String usertTico = "";
									usertTico += blockData[0];
									Intent intent = new Intent(getBaseContext().getApplicationContext(), ChatActivity.class);
									intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/?checkroomchat=yes&iduserto=" + blockData[19]);
									intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
									intent.putExtra("intentLevel",this.navLevel + 1);
									intent.putExtra("backGroup",backGroupBase + "," + usertTico + "|28|bbappsa/?checkroomchat=yes&iduserto=" + blockData[19] + "|.|.|.|.|.|.|0|1");

									startActivityForResult(intent, 102);
								}
						}
						catch(Exception e)
						{
							
						}
					}
					else if (blockData[2].contains("?viewprofile="))
					{
						library.openCacheDatabase(getApplicationContext());
						String isLogin=library.getCacheValue("islogin").value;
						library.closeCacheDatabase();

						Intent intent;
						// The own-profile row opens the profile screen when logged in and
						// LoginForm otherwise, both with this row appended to the trail.
						if (isLogin.compareTo("1") != 0)
						{
							intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);	   
							intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("requestURL",library.cpgUrl + "bbappsa/?login=");
							intent.putExtra("intentLevel",this.navLevel+1);
						}
						else
						{
							intent = new Intent(getBaseContext().getApplicationContext(), ViewProfile.class);	   
							intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/viewprofile");
							intent.putExtra("requestURL",library.cpgUrl + "bbappsa/viewprofile");
							intent.putExtra("intentLevel",this.navLevel+1);
						}
						intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));

						startActivityForResult(intent, 102);
					}
					else if (blockData[2].contains("?statidz="))
					{
					}
					else
					{
						Intent intent;
						
						if(blockData[2].contains("?cmmtid="))
						{
							intent = new Intent(getBaseContext(), DetailCommunity.class);
							intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
							intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
							intent.putExtra("intentLevel",navLevel+1);
						}
						else if(blockData[2].contains("cmmtnewsid="))
						{
							intent = new Intent(getBaseContext(), DetailNewsComment.class);
							intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
							intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
							intent.putExtra("intentLevel",navLevel+1);
						}
						else
						{
							// Comment lists whose URL has userid=0 or u_oth_id open nothing.
							if((blockData[2].contains("?viewcomment=") && blockData[2].contains("userid=0")) || (blockData[2].contains("?viewcomment=") && blockData[2].contains("u_oth_id")))
							{
								return;
							}
							
							// The nearest-workshop row takes a GPS fix and opens a list with the
							// coordinates in its URL. Without a fix, the settings prompt appears
							// and the current field values are sent, which on a first try gives
							// &latitude=0.0&longitude=0.0.
							if(blockData[2].contains("?nearestWorkshop=") && locationRequested == 0)
							{
								gpsTracker = new GPSTracker(this);
								if(gpsTracker.canGetLocation())
								{
									latitude = (float) gpsTracker.getLatitude();
									longitude = (float) gpsTracker.getLongitude();
								}
								else
								{
									gpsTracker.showSettingsAlert();
								}
								
								String nearestUrl = library.cpgUrl + "bbappsA/?nearestWorkshop=&latitude=" + latitude + "&longitude=" + longitude;
								Intent nearestIntent = new Intent(getBaseContext(), KitabFiturList.class);
								nearestIntent.putExtra("overrideURL",nearestUrl);
								nearestIntent.putExtra("intentLevel",navLevel+1);
								nearestIntent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
								startActivity(nearestIntent);
								
								gpsTracker.stopUsingGPS();
								return;
							}
							
							// Type 4W rows open a web view screen with the raw field 2 as
							// requestURL, without the cpgUrl prefix.
							if(blockData[1].equalsIgnoreCase("4W"))
							{
								intent = new Intent(getBaseContext().getApplicationContext(), GeneralWebView.class);
								intent.putExtra("overrideURL",library.cpgUrl);
								intent.putExtra("requestURL",blockData[2]);
								intent.putExtra("intentLevel",navLevel+1);
							}
							else
							{
								if(blockData[2].contains("?viewmyfollower="))
								{
									return;
								}
								
								intent = new Intent(getBaseContext(), KitabFiturList.class);
								intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
								intent.putExtra("intentLevel",navLevel+1);
							}
						}
						
						intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
						startActivity(intent);
					}
				}
				else
				{
					library.openCacheDatabase(getApplicationContext());
					// A trail row saves the level that HTTPRequestCallback wrote into field 1 and
					// closes this screen. Each screen below it then finishes in onResume until
					// that level is on top; for example, the second trail row saves 2.
					library.saveCache("finishUntilLevel", blockData[1], "0");
					library.closeCacheDatabase();
					
					finish();
				}
			}			
		}
		else
		{
			// Type 5 rows: search result lists, price lists and ?mtelpid= rows open another list,
			// a . target shows a not-found message, and other rows open NewsDetail. u_oth_id= rows
			// act as trail jumps, using field 1 as the level.
			if(blockData[2].contains("?searchartlist="))
			{
				Intent intent = new Intent(getBaseContext(), KitabFiturList.class);
				intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
				intent.putExtra("intentLevel",navLevel+1);
				intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
				
				startActivity(intent);	
			}   
			else if(blockData[2].contains("?searchprodzlist="))
			{
				Intent intent = new Intent(getBaseContext(), KitabFiturList.class);
				intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
				intent.putExtra("intentLevel",navLevel+1);
				intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
				
				startActivity(intent);
			}
			else if(!(blockData[2].contains("u_oth_id=")))
			{
				if(blockData[2].contains("?pricelistid=") || blockData[2].contains("?pricelist_mcid="))
				{
					Intent intent = new Intent(getBaseContext(), KitabFiturList.class);
					intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
					intent.putExtra("intentLevel",navLevel+1);
					intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
					
					startActivity(intent);
				}
				else
				{
					if(blockData[2].equals("."))
					{
						Toast.makeText(getApplicationContext(), "Maaf, data tidak ditemukan", Toast.LENGTH_LONG).show();
					}
					else
					{
						if(blockData[2].contains("mtelpid="))
						{
							Intent intent = new Intent(getBaseContext(), KitabFiturList.class);
							intent.putExtra("overrideURL",library.cpgUrl + blockData[2]);
							intent.putExtra("intentLevel",navLevel+1);
							intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
							
							startActivity(intent);
						}
						else
						{
							Intent intent = new Intent(getBaseContext(), NewsDetail.class);
							intent.putExtra("requestURL",library.cpgUrl + blockData[2]);
							intent.putExtra("intentLevel",navLevel+1);
							intent.putExtra("backGroup",backGroupBase + "," + library.joinStrings(blockData, "|"));
							
							startActivity(intent);
						}
					}
				}
			}
			else
			{
				library.openCacheDatabase(getApplicationContext());
				library.saveCache("finishUntilLevel", blockData[1], "0");
				library.closeCacheDatabase();
				
				finish();
			}
		}
	}
	catch(Exception e)
	{
		Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
	}
}

/**
 * Stops audio, blocks MANUAL refreshes, turns the torch off in the root instance and stops GPS.
 * gpsTracker stays null until a nearest-workshop tap, and the exception that causes here is
 * ignored.
 */
@Override
protected void onStop()
{
	releasePlayer(mediaPlayer);
	
	refreshEnabled=false;
	
	super.onStop();
	
	if(initialized)
	{
		if(flashOn)
		{
			turnOffFlash();
		}
	}
	
	try
	{
		gpsTracker.stopUsingGPS();
	}
	catch(Exception e)
	{
		
	}
	
}

/**
 * The spinner's tag holds raw trail-style entries. The selected entry is split on |, and unless
 * its URL field is . that URL opens as a new list one level deeper, with the entry appended to the
 * trail.
 */
@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
{
	String[] spinnerData;
	String[] blockData = (String[]) parent.getTag();
	spinnerData = library.splitString(blockData[position], "|");
		
	try
	{
		if(!spinnerData[2].equals("."))
		{
			Intent intent = new Intent(getBaseContext(), KitabFiturList.class);	
			intent.putExtra("overrideURL",library.cpgUrl + spinnerData[2]);
			intent.putExtra("intentLevel",navLevel+1);
			intent.putExtra("backGroup",backGroupBase + "," + blockData[position]);
			
			startActivity(intent);
		}    			
	}
	catch(Exception e)
	{
		Toast.makeText(this, "errorspinner", Toast.LENGTH_SHORT).show();
	}
} 

@Override
public void onNothingSelected(AdapterView<?> parent)
{
	
}
	
	@Override
	protected void onPause()
	{
		// Pairs with startSync in onResume, so cookies sync only while the screen is in front.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}

	@Override
	public boolean onQueryTextChange(String newText) 
	{
		return false;
	}
	
	/**
	 * Submitting a search closes the drawer and toggles the soft keyboard. Returning false lets
	 * the SearchView carry on with its default handling.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {

		drawerLayout.closeDrawer(drawerList);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

		return false;
	}
	
	/**
	 * Request 1 answers the WebView file chooser with the picked Uri, or with null when cancelled
	 * or failed. Requests 101 to 104 load the URL from the params extra into the WebView when the
	 * result is OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if ( requestCode == 1 ) {
			if (null == filePathCallback)
				return;
			Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data
					.getData();
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
		}
		else if(requestCode == 101 || requestCode == 102 || requestCode == 103 || requestCode == 104)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				String params = data.getStringExtra("params");
				webView.loadUrl(params);
			}
		}
	}
	
	/**
	 * Registered on the list's scroll view in HTTPRequestCallback, so view is that scroll view and
	 * scrollLayout is its content. Returning false lets the scroll itself proceed.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		LinearLayout scrollLayout = (LinearLayout) view.findViewById(R.id.scrollLayout);
		
		// load the next page when scrolled near the bottom
		try
		{
			// Pages when less than one and a half viewport heights of content remain below the
			// scroll position. For example, with content 3000 and viewport 800, a scroll of 1900
			// gives 1100 < 1200, so the pager is clicked; a scroll of 1700 gives 1300 and nothing
			// happens.
			if(scrollLayout.getHeight() - view.getScrollY() < view.getHeight() + view.getHeight()/2)
			{
				this.buttonLayout = (LinearLayout) view.findViewById(R.id.nextButton01);
				this.onClick(this.buttonLayout);
			}
		}
		catch(Exception e)
		{}

		// Both pager styles are tried in turn. A missing one gives a null view whose onClick
		// throws and is ignored here, and onClick's busy flag stops repeated requests while a page
		// loads.
		try
		{
			if(scrollLayout.getHeight() - view.getScrollY() < view.getHeight() + view.getHeight()/2)
			{
				this.buttonLayout = (LinearLayout) view.findViewById(R.id.nextButton02);
				this.onClick(this.buttonLayout);
			}
		}
		catch(Exception e)
		{}
		
		return false;
	}
	
	/**
	 * Saves the long-pressed row in commentLayout for onContextItemSelected and offers a single
	 * delete entry, whose id is taken from the row view.
	 */
	@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		    super.onCreateContextMenu(menu, v, menuInfo);
		    commentLayout = (LinearLayout) v;
		    menu.setHeaderTitle("Alkitab CPG");
		    
		    menu.add(0, v.getId(), 0, "delete ayat favorite");
		}

	/**
	 * Acts on the row saved by onCreateContextMenu. The row's field array gives the verse range
	 * and the favourite's id; delete clears the highlight keys and asks the server to remove the
	 * entry.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item){
	    final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

	    final String[] dataPart = (String[]) commentLayout.getTag();
	    final String[] dataPart2 = (String[]) commentLayout.getTag();
	    final String isiayat =  dataPart[5] + "  "+dataPart[7]+" : "+dataPart[8] + "\n"+dataPart[9];
	    final String isayat2 =  dataPart[8];
	    
	    if(item.getTitle()=="menuju ayat favorite")
	    {
			library.openCacheDatabase(getApplicationContext());
			library.saveCache("testamentz",dataPart[10].trim(),"0");
			library.saveCache("bookidz",dataPart[13].trim(),"0");
			library.saveCache("bookz",dataPart[19].trim(),"0");
			library.saveCache("bookzShortz",dataPart[14].trim(),"0");
			library.saveCache("chapterz",dataPart[15].trim(),"0");
			library.saveCache("versez",dataPart[16].trim(),"0");
		
			library.saveCache("buttonON","1","0");
			library.saveCache("flghighlighted","0","0");
			library.saveCache("TempVerseHighlighted","","0");
			library.closeCacheDatabase();
			
			String detailQuery = "bbappsa/?detKitab="+ dataPart[13].trim() + "&bookidz=" + dataPart[13].trim() + "&testamentzz=" + dataPart[11].trim() +"&chapterz=" + dataPart[15].trim() +"&maxchap="+dataPart[16].trim()+ "&minchap="+ dataPart[17].trim() + "&selverse="+ dataPart[16].trim();
			Intent intent = new Intent(getApplicationContext(), KitabList.class);
			intent.putExtra("overrideURL",library.cpgUrl + detailQuery);
			intent.putExtra("requestURL",library.cpgUrl + detailQuery);
			intent.putExtra("intentLevel",navLevel);
			intent.putExtra("backGroup",",Ayat Favorite"+
					"|" +  "1" +
					"|" + "bbappsa/?viewfiturlist=" +
					"|" + "." +
					"|" + "ic_1_01.png" +
					"|" + "res/st_bulletin_cpg.png");

			startActivity(intent);
			return true;
	    }
	    else if(item.getTitle()=="delete ayat favorite")
	    {
	        // Deleting needs loginFlag 1; otherwise LoginForm opens.
	        if (loginFlag.compareTo("1") != 0) {
				Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
				
				Intent intent = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);	   
				intent.putExtra("overrideURL",library.cpgUrl + "bbappsa/?login=");
				intent.putExtra("requestURL",library.cpgUrl + "bbappsa/?login=");
				intent.putExtra("intentLevel",this.navLevel+1);

				startActivityForResult(intent, 102);	    			
			}
			else
			{	
				AlertDialog.Builder builder = new AlertDialog.Builder(KitabFiturList.this);
				builder.setTitle(R.string.app_name)
				.setIcon(R.drawable.ic_launcher)
	    		.setMessage("apakah Anda ingin mendelete ayat favorite ?\n")
				   .setPositiveButton("Ya", new DialogInterface.OnClickListener() 
				   {
				       public void onClick(DialogInterface dialog, int id) 
				       {

							// Clears the highlight flag of every verse from field 20 to field 21
							// inclusive, using keys of the form bible-<field 11>-<field 13>-<field
							// 15>-<verse>. For example, 3 and 5 clear verses 3, 4 and 5.
							int AmbilyatAwal = Integer.parseInt(dataPart2[20].trim());
							int versez = Integer.parseInt(dataPart2[21].trim()) + 1;
					        for(int yat = AmbilyatAwal; yat < versez; yat++)
					        {
								final String flgHighlighted = "bible" + "-" + dataPart2[11].trim() + "-"+ dataPart2[13].trim()+ "-" + dataPart2[15].trim()+ "-" + yat;
								library.openCacheDatabase(getApplicationContext());
								library.saveCache(flgHighlighted,"0","0");
								library.closeCacheDatabase();
					        }
					        
							// The delete request uses the entry id from field 3. The reply is
							// base64 with fields split on |: the message is in field 1 and the
							// status in field 2.
							InetTrigger delFavs = new InetTrigger(getApplicationContext(), library.cpgUrl+"bbappsa/?delhighlighted=yes&highlightedid=" + dataPart2[3], true);
							delFavs.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
								public void onLoaded(String response, String requestType, String requestUrl) {
									
									if(!response.equals("_ERROR_")){
									String temp = new String(Base64.decode(response, Base64.DEFAULT));
									String[] values = library.splitString(temp, "|");
										
									// Both status outcomes show the server's message and close the
									// screen; only a transport error keeps it open.
									if (values[2].trim().equals("1")){
										Toast.makeText(getApplicationContext(), values[1], Toast.LENGTH_SHORT).show();
										finish();
									
									}
									else{
								
										Toast.makeText(getApplicationContext(), values[1], Toast.LENGTH_SHORT).show();
										finish();
									}
								
									}
									else{
										Toast.makeText(getApplicationContext(), "Gagal menghapus.", Toast.LENGTH_SHORT).show();
									}
								}
							});
							delFavs.startLoad();
					
						}
					   
				   })
				   .setNegativeButton("Tidak", new DialogInterface.OnClickListener() 
				   {
				       public void onClick(DialogInterface dialog, int id) 
				       {
				    	   
				       }
				});
				builder.show();
			}
	        return true;
	    }
	    
	    return false;	
	}
}
