package com.bririren.christianpocketguide;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.Space;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Activity whose list rows are built from server replies by populateList. It is the click listener
 * for rows and the touch listener for the scroll view.
 */
public class KitabSearchList extends ActivityTemplate implements OnQueryTextListener, OnClickListener, OnTouchListener, OnItemSelectedListener {
	private CommonLibrary common = new CommonLibrary();
	private boolean busy = false;
	private URLHTTPDispatcher httpDispatcher;	
	
	/**
	 * Scratch references reused for every row while populateList runs. After it returns they point
	 * at the last row built.
	 */
	Drawable iconDrawable;
	Drawable secondaryDrawable;
	View currentItemView;
	String[] itemValues;
	LinearLayout currentButton;
	LinearLayout commentBackground;
	ImageView iconView;
	ImageView indicatorIcon;
	ImageView commentIcon;
	FrameLayout loadingFrame;
	
	private boolean firstLoad = true;
	private boolean flashEnabled = false;
	String currentUrl;
	private String searchQuery = "";
	
	/**
	 * When non-empty after a list is drawn, reopenCode is parsed as a notification id to cancel,
	 * and reopenData is cached when longer than two characters.
	 */
	String reopenCode = "";
	String reopenData = "";
	/**
	 * The original type code of the most recent back-mode row, kept because field 1 is overwritten
	 * with the row position.
	 */
	public String lastItemType = "";
	
	/**
	 * Builds rows in scrollLayout from one server reply. O is split into rows on "{;;;}". OK
	 * selects the mode: "text" means O holds rows, "_ERROR_" draws nothing, and "JUSTGOBACK"
	 * builds back-navigation rows. PAGEAID is the requested URL and picks the row style. Any
	 * exception in the outer block logs and finishes the activity.
	 */
	public void populateList(String O, String OK, String PAGEAID) {
		try {
			ArrayList<String> scrollLayoutListMDC = new ArrayList<String>();
			String[] scrollLayoutList = null;

			// A failed paging fetch only stops the spinner on the "more" row and returns. Rows
			// already shown stay, and the loading frame is left as it was.
			if (O.equals("_ERROR_") && PAGEAID.contains("&cpage=")) {
				LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
				ProgressBar progressX = (ProgressBar) scrollLayout.findViewWithTag("moreButtonOnProgress");
				progressX.setVisibility(ProgressBar.INVISIBLE);
				// Clearing the tag means a later findViewWithTag("moreButtonOnProgress") no longer
				// finds this bar.
				progressX.setTag(null);

				return;
			}
			
			// Rows are split here. Inside a row, fields are split on "{|||}" when the URL contains
			// "androidapp2", or on "|" otherwise (see 134). Field 0 is the label, 1 the type code,
			// 2 the link, and 4 the icon or image name.
			if (OK.contains("text")) {
				scrollLayoutListMDC.clear();
				scrollLayoutList = common.splitString(O, "{;;;}");
			} else if (OK.contains("_ERROR_")) return;
			else scrollLayoutList = null;

			// Logout clears each user cache key by saving an empty value. finishUntilLevel is then
			// set to "1" in a separate open and close of the cache.
			if (PAGEAID.contains("?logout=")) {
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

                common.openCacheDatabase(getApplicationContext());
                common.saveCache("finishUntilLevel", "1", "0");
                common.closeCacheDatabase();

                // The drawer is refreshed after the user keys are cleared, so it is redrawn from
                // the logged-out cache.
                drawerAdapter.notifyDataSetChanged();

				byte[] data = Base64.decode(O, Base64.DEFAULT);
				String text = new String(data);

				String remarkStatus = "Berhasil Logout";

				// The dialog cannot be cancelled, so the user must press OK.
				new AlertDialog.Builder(KitabSearchList.this).setTitle(R.string.app_name).setMessage(remarkStatus)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// OK calls onResume directly on this activity rather than through the
						// lifecycle.
						KitabSearchList.this.onResume();
					}

				}).setCancelable(false).create().show();
				
				loadingFrame.setVisibility(View.GONE);
				
			} else if (!PAGEAID.contains("viewnewscomment=") && !PAGEAID.contains("viewcommentpic=")
					&& !PAGEAID.contains("viewcommenttweet=") && !PAGEAID.contains("viewactivity=")
					&& !PAGEAID.contains("viewmyfollower=") && !PAGEAID.contains("viewhisfollower=") && !PAGEAID.contains("viewmybooks=")
					&& !PAGEAID.contains("ViewlikeTweet=") && !PAGEAID.contains("viewactmine=") && !PAGEAID.contains("viewchatmine=")
					&& !PAGEAID.contains("viewactminewb=") && !PAGEAID.contains("viewfiturlist=") && !PAGEAID.contains("viewsearchlist=")
                    && !PAGEAID.contains("?viewmemolist")) {

				// A paging reply first removes the last child, which is the "more" row whose
				// spinner is running. The new rows then take its place, and the reply's own
				// next-page row becomes the new last child.
				if (PAGEAID.contains("&cpage=")) {
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					int removeIndex = scrollLayout.indexOfChild((LinearLayout) scrollLayout.findViewWithTag("moreButtonOnProgress").getParent().getParent().getParent());
					int scrollChildCount = scrollLayout.getChildCount();
					scrollLayout.removeViewAt(scrollChildCount - 1);
				}

				int counter = 0;
				// Cleared per reply, so the back-mode filters compare only against rows of this
				// reply. The paging and "?addartikel=" rows do not set it, so for those rows it
				// keeps the previous row's type.
				lastItemType = "";

				// counter counts every row, including rows later left out or turned into spacers.
				// It supplies the position written into field 1 in back mode.
				for (String scrollLayoutItem : scrollLayoutList) {
					// button tag for passing down array of strings
					String[] customButtonTagWA = null;

					// The list-page branch at 841 always splits on "{|||}", whatever the URL.
					if (PAGEAID.contains("androidapp2")) customButtonTagWA = common.splitString(scrollLayoutItem, "{|||}");
					else customButtonTagWA = common.splitString(scrollLayoutItem, "|");

					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater vi = LayoutInflater.from(getApplicationContext());

					int scrollChildCount = 0;
					if (counter == 0) scrollChildCount = scrollLayout.getChildCount();

					// Paging rows of type 8, 4, 5, 14 or 15 use nextbutton2, and all others use
					// nextbutton1. The full field array goes into the tag so the click handler can
					// read the link.
					if (customButtonTagWA[2].contains("&cpage=")) {
						if (customButtonTagWA[1].equalsIgnoreCase("8") || customButtonTagWA[1].equalsIgnoreCase("4") 
								|| customButtonTagWA[1].equalsIgnoreCase("5") || customButtonTagWA[1].equalsIgnoreCase("14") || customButtonTagWA[1].equalsIgnoreCase("15")) {
							currentItemView = vi.inflate(R.layout.nextbutton2, null);
							currentButton = (LinearLayout) currentItemView.findViewById(R.id.nextButton02);
						} else {
							currentItemView = vi.inflate(R.layout.nextbutton1, null);
							currentButton = (LinearLayout) currentItemView.findViewById(R.id.nextButton01);
						}

						currentButton.setTag(customButtonTagWA);
						currentButton.setOnClickListener(this);
					} else if (customButtonTagWA[2].contains("?getCarousel")) {
					} else if (customButtonTagWA[2].contains("?addartikel=")) {
                        currentItemView = vi.inflate(R.layout.custombutton10b, null);
                        currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
                        currentButton.setTag(customButtonTagWA);
                        currentButton.setOnClickListener(this);

                        // SET TEXT
                        TextView TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
                        String nazwa = customButtonTagWA[0];
                        TextView01.setText(nazwa);

                        // INIT IMAGE VIEW
                        iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
                        iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
                        iconView.setImageDrawable(iconDrawable);

                        if (!customButtonTagWA[2].contains("renunganid=")) {
                            LayoutParams params = (LayoutParams) iconView.getLayoutParams();
                            // The margins are changed on the params object in place. The row is
                            // not yet attached, so the new values apply at its first layout
                            // without setLayoutParams.
                            params.setMargins(common.dpToPx(getApplicationContext(), 18), common.dpToPx(getApplicationContext(), 1), -2, 0);
                        }

                        iconView.setVisibility(View.VISIBLE);

                        RelativeLayout relative001 = (RelativeLayout) currentItemView.findViewById(R.id.relative001);
                        ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
                        TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);

						notifImage.setVisibility(View.GONE);
						relative001.setVisibility(View.GONE);
						TextView02.setVisibility(View.GONE);
                    } else {
						// The layout is chosen by type code, compared case-insensitively. Unknown
						// codes, including the "B" spacer rows, get custombutton11; outside back
						// mode only a Space is added for "B" rows.
						if (customButtonTagWA[1].equalsIgnoreCase("1")) {
							if (customButtonTagWA[2].contains("contactz=")) {
								currentItemView = vi.inflate(R.layout.custombutton11, null);
							} else {
								currentItemView = vi.inflate(R.layout.custombutton11, null);
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("4") || customButtonTagWA[1].equalsIgnoreCase("4W")) {
							// views
							if (customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {
								currentItemView = vi.inflate(R.layout.custombutton0, null);
							} else if (!customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {
								currentItemView = vi.inflate(R.layout.custombutton11b, null);
							} else currentItemView = vi.inflate(R.layout.custombutton11, null);
						} else if (customButtonTagWA[1].equalsIgnoreCase("3") || customButtonTagWA[1].equalsIgnoreCase("7") || customButtonTagWA[1].equalsIgnoreCase("14")) {
							// views
							if (customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {
								currentItemView = vi.inflate(R.layout.custombutton0, null);
							} else currentItemView = vi.inflate(R.layout.custombutton01, null);
						} else if (customButtonTagWA[1].equalsIgnoreCase("5")) {
							if (customButtonTagWA[2].contains("searchartlist=") || customButtonTagWA[2].contains("searchprodzlist=")) {
								// views
								currentItemView = vi.inflate(R.layout.custombutton05, null);
							} else {
								// views
								if (customButtonTagWA[2].contains("&cpage=")) {
									currentItemView = vi.inflate(R.layout.custombutton10, null);
								} else if (customButtonTagWA[2].contains("mtelpid=") && OK.contains("JUSTGOBACK")) {
									// views
									currentItemView = vi.inflate(R.layout.custombutton11, null);
								} else {
									// views
									currentItemView = vi.inflate(R.layout.custombutton10, null);
								}
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("8")) {
							if (customButtonTagWA[2].contains("addtopic=")) {
								// views
								currentItemView = vi.inflate(R.layout.custombutton04, null);
							} else if (customButtonTagWA[2].contains("addartikel=")) {
								// views
								currentItemView = vi.inflate(R.layout.custombutton10b, null);
							} else {
								// views
								currentItemView = vi.inflate(R.layout.custombutton02, null);
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("15")) {
							if (customButtonTagWA[2].contains("searchartlist=") || customButtonTagWA[2].contains("searchprodzlist=")) {
								// views
								currentItemView = vi.inflate(R.layout.custombutton05, null);
							} else {
								// views
								currentItemView = vi.inflate(R.layout.custombutton02, null);
							}
						} else {
							currentItemView = vi.inflate(R.layout.custombutton11, null);
						}

						// Every layout chosen above must contain customButton00, TextView01 and
						// imageView2hme. A missing view throws, and the outer catch then finishes
						// the activity.
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
						currentButton.setOnClickListener(this);

						// SET TEXT
						TextView TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
						String nazwa = customButtonTagWA[0];
						TextView01.setText(nazwa);

						// Type "1" rows can end the screen. A label of exactly "root" finishes the
						// activity at once, the remaining rows are not built, and the loading
						// frame is not hidden at the end.
						if (customButtonTagWA[1].equalsIgnoreCase("1")) {
							if (customButtonTagWA[0].equals("root")) {
								finish();
								return;
							}

							// Building continues only when the URL does not end in "bbappsa/" or
							// navLevel is 1 or less; otherwise the activity finishes here. The
							// check is case-sensitive, unlike nothing else: "bbappsA/" at 693 is a
							// separate test.
							if (!PAGEAID.endsWith("bbappsa/") || navLevel <= 1) {
							} else {
								finish();
								return;
							}

							// "." in field 4 means the row has no icon. iconView is reassigned
							// only under this test, and the margin changes at 291 and 481 use the
							// same test, so they never touch a view left over from an earlier row.
							if (!customButtonTagWA[4].equalsIgnoreCase(".")) {
								// set icon
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								String imageName = customButtonTagWA[4];
								// The drawable name is the text before the first ".", so
								// "ic_home.png" gives "ic_home".
								String[] words = common.splitString(imageName, ".");
								String fff = words[0];
								int resID = getResources().getIdentifier(fff, "drawable", getPackageName());

								// getIdentifier returns 0 when no drawable has that name; ic_1_1
								// is then looked up instead.
								if (resID == 0) resID = getResources().getIdentifier("ic_1_1", "drawable", getPackageName());
							}

							if (customButtonTagWA[2].contains("searchartlist=")) {
								// set indicator
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.GONE);
							} else if (customButtonTagWA[2].contains("searchprodzlist=")) {
								// set indicator
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.GONE);
							} else if (customButtonTagWA[2].contains("contactz=")) {
								// set indicator
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
							} else {
								// set indicator
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								indicatorIcon.setVisibility(View.GONE);

								if (!customButtonTagWA[4].equalsIgnoreCase(".")) {
									// set icon
									LayoutParams params = (LayoutParams) iconView.getLayoutParams();
									params.setMargins(common.dpToPx(getApplicationContext(), 10), 0, common.dpToPx(getApplicationContext(), 5), 0);
								}
							}
						}

						// Second pass: icons and sub-lines by type. Type "1" icons were handled
						// above.
						if (customButtonTagWA[1].equalsIgnoreCase("3") || customButtonTagWA[1].equalsIgnoreCase("14")) {
							// views
							iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
							iconDrawable = getResources().getDrawable(R.drawable.indi_1);
							iconView.setImageDrawable(iconDrawable);
						} else if (customButtonTagWA[1].equalsIgnoreCase("5")) {
							// Search-result rows of type 5 show field 5 as a second line. The
							// other type-5 rows hide the badge, relative001 and the second line.
							if (customButtonTagWA[2].contains("searchartlist=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								String subLineText = customButtonTagWA[5];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);
							} else if (customButtonTagWA[2].contains("searchprodzlist=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								String subLineText = customButtonTagWA[5];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);
							} else if (customButtonTagWA[2].contains("mtelpid=") && OK.contains("JUSTGOBACK")) {
							} else {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_2);
								iconView.setImageDrawable(iconDrawable);

                                // Links with "renunganid=" keep the layout's own icon margins.
                                // Other rows get an 18dp left margin and a -2 px right margin.
                                if (!customButtonTagWA[2].contains("renunganid=")) {
                                    LayoutParams params = (LayoutParams) iconView.getLayoutParams();
                                    params.setMargins(common.dpToPx(getApplicationContext(), 18), 0, -2, 0);
                                }

								RelativeLayout relative001 = (RelativeLayout) currentItemView.findViewById(R.id.relative001);
								ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
								TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);

								notifImage.setVisibility(View.GONE);
								relative001.setVisibility(View.GONE);
								TextView02.setVisibility(View.GONE);
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("8")) {
							if (customButtonTagWA[2].contains("addtopic=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
								iconView.setImageDrawable(iconDrawable);

								LayoutParams params = (LayoutParams) iconView.getLayoutParams();
								params.setMargins(common.dpToPx(getApplicationContext(), 8), 0, common.dpToPx(getApplicationContext(), 3), 0);
							} else if (customButtonTagWA[2].contains("viewcomment=&statusid=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								// Status-comment rows take their second line from field 7, not
								// field 5.
								String subLineText = customButtonTagWA[7];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);

								// nofify status
								ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
								notifImage.setVisibility(View.GONE);
							} else {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								// nofify status
								ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
								notifImage.setVisibility(View.GONE);
							}
						} else if (customButtonTagWA[1].equalsIgnoreCase("7")) {
							// views
							iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
							if (customButtonTagWA[2].contains("viewcomment=")) {
								if (customButtonTagWA[2].contains("userid=")) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_write);
								} else if (customButtonTagWA[2].contains("u_oth_id=")) {
									iconDrawable = getResources().getDrawable(R.drawable.ic_write);
								} else {
									iconDrawable = getResources().getDrawable(R.drawable.ic_alunalun);

									commentIcon = (ImageView) currentItemView.findViewById(R.id.imageCom1);
									secondaryDrawable = getResources().getDrawable(R.drawable.indi_k8);
									commentIcon.setImageDrawable(secondaryDrawable);
									commentIcon.setVisibility(View.VISIBLE);
								}
							} else if (customButtonTagWA[2].contains("hottopic=")) {
								iconDrawable = getResources().getDrawable(R.drawable.ic_hot);
							} else if (customButtonTagWA[2].contains("viewstatz=")) {
								iconDrawable = getResources().getDrawable(R.drawable.ic_new_statz);
							} else if (customButtonTagWA[2].contains("search=")) {
								iconDrawable = getResources().getDrawable(R.drawable.ic_search);
							} else if (customButtonTagWA[2].contains("viewprofile=")) {
								iconDrawable = getResources().getDrawable(R.drawable.ic_profile);
								// Any islogin value other than "1" shows the login marker. When
								// logged in, the label gets the user name appended: label
								// "Profile" with userName "user1" shows "Profile: user1", and the
								// marker becomes INVISIBLE, so it keeps its space.
								common.openCacheDatabase(getApplicationContext());
								String getCache = common.getCacheValue("islogin").value;
								common.closeCacheDatabase();
								commentIcon = (ImageView) currentItemView.findViewById(R.id.imageCom1);
								secondaryDrawable = getResources().getDrawable(R.drawable.indi_login);
								commentIcon.setImageDrawable(secondaryDrawable);

								if (getCache.compareTo("1") != 0) {
									commentIcon.setVisibility(View.VISIBLE);
								} else {
									String nazwaCom = "" + customButtonTagWA[0] + ": " + userName;
									TextView01.setText(nazwaCom);
									commentIcon.setVisibility(View.INVISIBLE);
								}
							}

							iconView.setImageDrawable(iconDrawable);

							// This left margin is 5 raw pixels, not dp; the right margin is
							// converted from 18dp.
							int screenDensity = 5;
							LayoutParams params = (LayoutParams) iconView.getLayoutParams();
							params.setMargins(screenDensity, 0, common.dpToPx(getApplicationContext(), 18), 0);
						} else if (customButtonTagWA[1].equalsIgnoreCase("15")) {
							if (customButtonTagWA[2].contains("searchartlist=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								String subLineText = customButtonTagWA[5];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);
							} else if (customButtonTagWA[2].contains("searchprodzlist=")) {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								TextView textView2 = (TextView) currentItemView.findViewById(R.id.TextView02);
								String subLineText = customButtonTagWA[5];
								textView2.setText(subLineText);
								textView2.setVisibility(View.VISIBLE);
							} else {
								// views
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_2);
								iconView.setImageDrawable(iconDrawable);

                                if (!customButtonTagWA[2].contains("renunganid=")) {
                                    LayoutParams params = (LayoutParams) iconView.getLayoutParams();
                                    params.setMargins(common.dpToPx(getApplicationContext(), 18), 0, -2, 0);
                                }

								RelativeLayout relative001 = (RelativeLayout) currentItemView.findViewById(R.id.relative001);
								ImageView notifImage = (ImageView) currentItemView.findViewById(R.id.notifImage);
								TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);

								notifImage.setVisibility(View.GONE);
								relative001.setVisibility(View.GONE);
								TextView02.setVisibility(View.GONE);
							}
						}

						// Back mode. Each branch below first stores the row's original type code
						// in lastItemType, because field 1 is then overwritten. Field 0 becomes
						// "JUSTGOBACK" and field 1 becomes the 1-based row position. Example: the
						// third row (counter 2) of type "7" ends with fields "JUSTGOBACK", "3" and
						// lastItemType "7".
						if (OK.contains("JUSTGOBACK")) {
							if (customButtonTagWA[1].equalsIgnoreCase("1")) {
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));

								if (!customButtonTagWA[2].contains("contactz=")) {
									indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
									indicatorIcon.setVisibility(View.INVISIBLE);

									LayoutParams params = (LayoutParams) indicatorIcon.getLayoutParams();
									indicatorIcon.setLayoutParams(params);
								}

								if (!customButtonTagWA[4].equalsIgnoreCase(".")) {
									// The margins are set after setLayoutParams on the same shared
									// object. The row is not attached yet, so they still take
									// effect at first layout.
									LayoutParams params = (LayoutParams) iconView.getLayoutParams();
									params = (LayoutParams) iconView.getLayoutParams();
									iconView.setLayoutParams(params);

									params.setMargins(common.dpToPx(getApplicationContext(), 1), 0, common.dpToPx(getApplicationContext(), 5), 0);
								} else {
									// set icon
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconView.setVisibility(View.GONE);
								}

								// #F3F4F5 is the background used for back-navigation rows
								// throughout this block.
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
							} else if (customButtonTagWA[1].equalsIgnoreCase("4")) {

								// Type "4" search rows keep their layout and get a grey background
								// and a visible indicator. The other type-4 rows get a freshly
								// inflated view, so text, icon and listener are set again below on
								// that new view.
								if (customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {

									currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

									indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
									indicatorIcon.setVisibility(View.VISIBLE);

									LayoutParams params = (LayoutParams) indicatorIcon.getLayoutParams();
									indicatorIcon.setLayoutParams(params);

									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconView.setVisibility(View.GONE);
								} else if (OK.contains("JUSTGOBACK")) {
									currentItemView = vi.inflate(R.layout.custombutton12, null);
									currentItemView = vi.inflate(R.layout.custombutton11b, null);
								} else currentItemView = vi.inflate(R.layout.custombutton03, null);

								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
								String nazwaGB = customButtonTagWA[0];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								// currentButton must point into the view that is added, so the tag
								// set at 672 lands on the row the user sees.
								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setOnClickListener(this);

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("6")) {
								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
								String nazwaGB = customButtonTagWA[0];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconView.setVisibility(View.GONE);
								indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_3);
								indicatorIcon.setImageDrawable(iconDrawable);

								// On news-comment pages the indicator is INVISIBLE, not GONE, so
								// the label keeps the same indent.
								if (currentUrl.contains("viewnewscomment=")) indicatorIcon.setVisibility(View.INVISIBLE);
								else indicatorIcon.setVisibility(View.VISIBLE);

								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
								currentButton.setOnClickListener(this);

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("7")) {
								if (customButtonTagWA[2].contains("hottopic=") || customButtonTagWA[2].contains("viewcomment=")
										|| customButtonTagWA[2].contains("viewstatz=") || customButtonTagWA[2].contains("viewdashpic=") || customButtonTagWA[2].contains("viewdashfollow=")) {
									// SET ICON
									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconDrawable = getResources().getDrawable(R.drawable.indi_3);
									iconView.setImageDrawable(iconDrawable);

									// New WRAP_CONTENT/FILL_PARENT params replace the layout's
									// own. The getLayoutParams just after returns this same
									// object, so the margins apply to it.
									LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
									iconView.setLayoutParams(params);
									params = (LayoutParams) iconView.getLayoutParams();
									params.setMargins(common.dpToPx(getApplicationContext(), 0), common.dpToPx(getApplicationContext(), 4), common.dpToPx(getApplicationContext(), 0), 0);

									// The label also moves 4dp down, together with the icon above.
									params = (LayoutParams) TextView01.getLayoutParams();
									params.setMargins(common.dpToPx(getApplicationContext(), 5), common.dpToPx(getApplicationContext(), 4), common.dpToPx(getApplicationContext(), 0), 0);
								}

								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("8")) {
								currentItemView = vi.inflate(R.layout.custombutton03, null);

								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
								String nazwaGB = customButtonTagWA[0];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));
								currentButton.setOnClickListener(this);

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("9")) {

								currentItemView = vi.inflate(R.layout.custombutton03, null);

								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
								// Type "9" rows take their label from field 11 rather than field
								// 0.
								String nazwaGB = customButtonTagWA[11];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setOnClickListener(this);

								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else if (customButtonTagWA[1].equalsIgnoreCase("14")) {
								// Set click tag
								String getDataOrigin = customButtonTagWA[0];

								// Type "14" search rows are handled like type "4"; the other
								// type-14 rows get a fresh custombutton03.
								if (customButtonTagWA[2].contains("search=") && OK.contains("JUSTGOBACK")) {

									currentButton.setBackgroundColor(Color.parseColor("#F3F4F5"));

									indicatorIcon = (ImageView) currentItemView.findViewById(R.id.imageViewindihme);
									indicatorIcon.setVisibility(View.VISIBLE);

									LayoutParams params = (LayoutParams) indicatorIcon.getLayoutParams();
									indicatorIcon.setLayoutParams(params);

									iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
									iconView.setVisibility(View.GONE);
								} else currentItemView = vi.inflate(R.layout.custombutton03, null);

								// SET TEXT
								TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);

								String nazwaGB = customButtonTagWA[0];
								TextView01.setText(nazwaGB);

								// SET ICON
								iconView = (ImageView) currentItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_1);
								iconView.setImageDrawable(iconDrawable);

								currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton00);
								currentButton.setOnClickListener(this);


								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							} else {
								lastItemType = customButtonTagWA[1];
								Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
								Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
							}
						}

						// The tag is set once, after every rewrite above, so in back mode the
						// click handler sees "JUSTGOBACK" and the row position. TextView01 was
						// filled before the rewrite, so it still shows the original label.
						currentButton.setTag(customButtonTagWA);
					}

					// Outside back mode, type "B" rows become vertical spacers: 5dp when the link
					// contains "banner12", otherwise 10dp.
					if (!OK.contains("JUSTGOBACK")) {
						// type "B" items are shown as spacers
						if (customButtonTagWA[1].equals("B")) {
							
							Space tvSpace;
							
							// RelativeLayout params are given although the parent is a
							// LinearLayout; LinearLayout converts unknown params when the child is
							// added.
							if (customButtonTagWA[2].contains("banner12")) {
								tvSpace = new Space(getApplicationContext());
								tvSpace.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, common.dpToPx(getApplicationContext(), 5)));
							}
							else  {
								tvSpace = new Space(getApplicationContext());
								tvSpace.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, common.dpToPx(getApplicationContext(), 10)));
							}
							
							scrollLayout.addView(tvSpace);
						}
						else {
							// Outside back mode, carousel rows are never added, and no rows are
							// added at all when the URL ends in "bbappsA/" (capital A).
							if (customButtonTagWA[2].contains("?getCarousel") || PAGEAID.endsWith("bbappsA/")) {
							} else {
	                            scrollLayout.addView(currentItemView);
							}
						}
					} else {
						// when going back, items matching these types and links are left out
						if (scrollLayoutList.length == 1) {
							// In back mode the rows left out depend on how many rows the reply
							// holds (1 to 5). A reply with more than 5 rows adds every row. Type
							// codes compare case-insensitively, but link tests are case-sensitive
							// substring checks, so a pair such as "viewactmine" also matches
							// "viewactminewb" links.
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("ainfo=")
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("contactz="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("infolalin="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("workshopdash")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewactivity"))
									|| (lastItemType.equalsIgnoreCase("9") && customButtonTagWA[2].contains("viewactivity")) ||
									(lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewprofile"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("other1=")) ||
									(lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommentpic=")) ||
									(lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommenttweet=")) ||
									(lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet=")) ||
									(lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist="))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist=")) ||
                                    (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewchatmine")) 
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactminewb")) 
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewmemolist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
                                scrollLayout.addView(currentItemView);
							}
						} else if (scrollLayoutList.length == 2) {
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("rpgcom=")
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("cpgcom=")) || lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("ainfo=")
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("workshopdash")) || lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("infolalin=")
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("contactz=")) || lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("mtelp=") || 
									(lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewprofile=")) || (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("other1=")) ||
									(lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("infolalin_cat=")) || (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("other1="))
									|| (lastItemType.equalsIgnoreCase("2") && customButtonTagWA[2].contains("workshop=")) || (lastItemType.equalsIgnoreCase("2") && customButtonTagWA[2].contains("nearestWorkshop=")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashpic=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashfollow=")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewhisfollower=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewmyfollower=")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewactivity=")) || (lastItemType.equalsIgnoreCase("9") && customButtonTagWA[2].contains("viewactivity=")) ||
									(lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommentpic=")) || (lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommenttweet="))
									|| (lastItemType.equalsIgnoreCase("26") && customButtonTagWA[2].contains("ViewDetTweet=")) 
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewmybooks="))
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("ViewlikeTweet="))
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewfiturlist="))
                                    || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewsearchlist="))
                                    || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewmemolist="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewchatmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactminewb"))
									|| (lastItemType.equalsIgnoreCase("B2") && customButtonTagWA[2].contains("other1"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
								if ((lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("cathzid="))
										|| (lastItemType.equalsIgnoreCase("14") 
										&& customButtonTagWA[2].contains("cathzid=")) 
										|| (lastItemType.equalsIgnoreCase("5") 
										&& customButtonTagWA[2].contains("searchprodzlist=")
										|| (lastItemType.equalsIgnoreCase("15") && customButtonTagWA[2].contains("searchprodzlist=")))) {
									
								}
                                scrollLayout.addView(currentItemView);
							}
						} else if (scrollLayoutList.length == 3) {
							// Some alternatives test currentUrl rather than the row link. On a
							// page whose URL has "viewnewscomment=", every row of those types is
							// left out.
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("cpgcom=")
									|| lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewcomment=") || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("hottopic="))
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("catid="))
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("infolalin_cat=")) ||
									(lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("workshop=")) || (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("workshopdash"))
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("other1=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("search="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("ainfo=")) || (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("pricelist="))
									|| (lastItemType.equalsIgnoreCase("14") && customButtonTagWA[2].contains("catid=")) ||
									(lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashpic=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashfollow="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("rpgcom=")) || (lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment="))
									|| (lastItemType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=")) || (lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment="))
									|| (lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommentpic=")) || (lastItemType.equalsIgnoreCase("25") && customButtonTagWA[2].contains("viewcommenttweet="))
									|| (lastItemType.equalsIgnoreCase("26") && customButtonTagWA[2].contains("viewdetpic=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewactivity="))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewchatmine"))
									|| (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("viewactminewb"))
									|| (lastItemType.equalsIgnoreCase("B2") && customButtonTagWA[2].contains("other1"))
									|| (lastItemType.equalsIgnoreCase("26") && customButtonTagWA[2].contains("ViewDetTweet="))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
                                scrollLayout.addView(currentItemView);
							}
						} else if (scrollLayoutList.length == 4) {
							
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("cpgcom=")
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("search=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewstatz="))
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashpic=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewdashfollow="))
									|| lastItemType.equalsIgnoreCase("5") && currentUrl.contains("viewnewscomment=") || lastItemType.equalsIgnoreCase("4") && currentUrl.contains("viewnewscomment=") 
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("infolalin_cat=")) || lastItemType.equalsIgnoreCase("19") && customButtonTagWA[2].contains("profidz=") || 
									lastItemType.equalsIgnoreCase("1") && currentUrl.contains("viewnewscomment=") || lastItemType.equalsIgnoreCase("14") && customButtonTagWA[2].contains("catid=")
									|| lastItemType.equalsIgnoreCase("15") && currentUrl.contains("viewnewscomment=") 
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
                                scrollLayout.addView(currentItemView);
							}
						} else if (scrollLayoutList.length == 5) {
							// && binds tighter than ||, so each type-and-link pair is its own
							// alternative. The "viewcomment=" pair for type 7 also requires the
							// link to lack "u_oth_id=".
							if (lastItemType.equalsIgnoreCase("1") && customButtonTagWA[2].contains("cpgcom=")
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("search=")) || (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("hottopic="))
									|| (lastItemType.equalsIgnoreCase("7") && customButtonTagWA[2].contains("viewcomment=")) && !customButtonTagWA[2].contains("u_oth_id=") 
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("search="))
									|| (lastItemType.equalsIgnoreCase("4") && customButtonTagWA[2].contains("catid=")) || (lastItemType.equalsIgnoreCase("9") && customButtonTagWA[2].contains("cmmtid="))
									|| (lastItemType.equalsIgnoreCase("9") && customButtonTagWA[2].contains("viewcomment=")) || (lastItemType.equalsIgnoreCase("3") && customButtonTagWA[2].contains("viewcomment="))
									|| (lastItemType.equalsIgnoreCase("8") && customButtonTagWA[2].contains("viewcomment=")) || (lastItemType.equalsIgnoreCase("14") && customButtonTagWA[2].contains("search="))
									|| (lastItemType.equalsIgnoreCase("14") && customButtonTagWA[2].contains("catid=")) 
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("ViewlikeTweet"))
									|| (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewfiturlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewsearchlist"))
                                    || (lastItemType.equalsIgnoreCase("27") && customButtonTagWA[2].contains("viewmemolist"))) {
								// to nothing, don't add item
							} else {
                                scrollLayout.addView(currentItemView);
							}
						} else {
                            scrollLayout.addView(currentItemView);
						}
					}
					counter++;
				}
			} else {
				// List pages (comments, followers, activity, chat, memo, search) are built here.
				// As above, the "more" row is removed first so new rows replace it.
				if (PAGEAID.contains("&cpage=")) {
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					int scrollChildCount = scrollLayout.getChildCount();
					scrollLayout.removeViewAt(scrollChildCount - 1);
				}
				int counter = 0;
				// counter restarts at 0 for every reply, so each page starts its stripes with
				// #F7F7F7, whatever colour the previous page ended on.
				for (String scrollLayoutItem : scrollLayoutList) {
					// button tag for passing down array of strings
					String[] customButtonTagWA = common.splitString(scrollLayoutItem, "{|||}");

					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
					LayoutInflater vi = LayoutInflater.from(getApplicationContext());
					int scrollChildCount = 0;
					if (counter == 0) scrollChildCount = scrollLayout.getChildCount();

					if (customButtonTagWA[2].contains("&cpage=")) {
						currentItemView = vi.inflate(R.layout.nextbutton1, null);
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.nextButton01);

						currentButton.setTag(customButtonTagWA);
						currentButton.setOnClickListener(this);

						// The next-page row is appended last, so the paging removal above finds it
						// as the last child next time.
						scrollLayout.addView(currentItemView);
					} else if (customButtonTagWA[2].contains("?addmemo=")) {
						View memoItemView = vi.inflate(R.layout.custombutton04, null);

						LinearLayout zxc = (LinearLayout) memoItemView.findViewById(R.id.customButton00);
						zxc.setTag(customButtonTagWA);
						zxc.setOnClickListener(this);

						// SET TEXT
						TextView TextView01 = (TextView) memoItemView.findViewById(R.id.TextView01);
						String nazwa = customButtonTagWA[0];
						TextView01.setText(nazwa);

						// INIT IMAGE VIEW
						iconView = (ImageView) memoItemView.findViewById(R.id.imageView2hme);
						iconDrawable = getResources().getDrawable(R.drawable.ic_add_topik);
						iconView.setImageDrawable(iconDrawable);

						LayoutParams params = (LayoutParams) iconView.getLayoutParams();
						// These margins are raw pixels (10 left, 2 top), not dp.
						params.setMargins(10, 2, 0, 0);

                        scrollLayout.addView(memoItemView);
                    } else if (customButtonTagWA[2].contains("?gen2") || customButtonTagWA[2].contains("?other1") || customButtonTagWA[2].contains("?renungan")
							|| customButtonTagWA[2].contains("?gen3")) {
						// Alternating stripes: an even counter gets #F7F7F7 and an odd counter
						// gets #FFFFFF. Example: the first row (counter 0) is #F7F7F7 and the
						// second is white. The paging row also advances counter.
						currentItemView = vi.inflate(R.layout.custombutton17, null);
						currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton04);
						commentBackground = (LinearLayout) currentItemView.findViewById(R.id.bgRelCom);

						if (counter % 2 == 0) commentBackground.setBackgroundColor(Color.parseColor("#F7F7F7"));
						else commentBackground.setBackgroundColor(Color.parseColor("#FFFFFF"));

						commentBackground.setTag(customButtonTagWA);
						commentBackground.setOnClickListener(this);

						TextView TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
						TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);
						TextView TextView08 = (TextView) currentItemView.findViewById(R.id.TextView08);

						TextView01.setText(Html.fromHtml(customButtonTagWA[0]));
						TextView02.setText(Html.fromHtml(customButtonTagWA[3]));
						TextView08.setText(customButtonTagWA[5]);

						currentButton.setTag(customButtonTagWA);

						String getStrIm = customButtonTagWA[4];

						// An image name of one character or less, such as ".", means no picture is
						// loaded.
						if (getStrIm.length() > 1) {

							NetImageView imageView1 = (NetImageView) currentItemView.findViewById(R.id.imageView1);

							{
								imageView1.loadImage(getStrIm, false, "roundBitmap");
							}
						}

                        scrollLayout.addView(currentItemView);
                    } else {
						// "." in field 2 means the list is empty; the branch at 1107 then shows a
						// single placeholder row.
						if (!customButtonTagWA[2].equalsIgnoreCase(".")) {
							
							// add to read
							if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewchatmine=") || PAGEAID.contains("viewactminewb=")) {
								// Activity and chat rows are marked as read by saving an empty
								// value under "read" + link, only when the key is blank or
								// "_NULL_". Example: link "?x=5" gives key "read?x=5".
								common.openCacheDatabase(getApplicationContext());
								String getKey = common.getCacheValue("read" + customButtonTagWA[2]).value;
								if (getKey.trim().equals("") || getKey.trim().equals("_NULL_")) {
									common.saveCache("read" + customButtonTagWA[2], "", "0");
								}
								common.closeCacheDatabase();
							}

							// The row layout is chosen by page kind. Follower and like pages share
							// custombutton16b, and most list pages use custombutton17.
							if (PAGEAID.contains("viewcommentpic=")) currentItemView = vi.inflate(R.layout.custombutton15, null);
							else if (PAGEAID.contains("viewactivity=")) currentItemView = vi.inflate(R.layout.custombutton16, null);
							else if (PAGEAID.contains("viewmyfollower=")) currentItemView = vi.inflate(R.layout.custombutton16b, null);
							else if (PAGEAID.contains("viewhisfollower=")) currentItemView = vi.inflate(R.layout.custombutton16b, null);
							else if (PAGEAID.contains("viewcommenttweet=")) currentItemView = vi.inflate(R.layout.custombutton15, null);
							else if (PAGEAID.contains("viewmybooks=")) currentItemView = vi.inflate(R.layout.custombutton18b, null);
							else if (PAGEAID.contains("ViewlikeTweet=")) currentItemView = vi.inflate(R.layout.custombutton16b, null);
							else if (PAGEAID.contains("viewactmine=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else if (PAGEAID.contains("viewchatmine=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else if (PAGEAID.contains("viewactminewb=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else if (PAGEAID.contains("viewfiturlist=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else if (PAGEAID.contains("viewsearchlist=")) currentItemView = vi.inflate(R.layout.custombutton17e, null);
							else if (PAGEAID.contains("viewmemolist=")) currentItemView = vi.inflate(R.layout.custombutton17, null);
							else currentItemView = vi.inflate(R.layout.custombutton6, null);

							currentButton = (LinearLayout) currentItemView.findViewById(R.id.customButton04);
							commentBackground = (LinearLayout) currentItemView.findViewById(R.id.bgRelCom);

							if (counter % 2 == 0) commentBackground.setBackgroundColor(Color.parseColor("#F7F7F7"));
							else commentBackground.setBackgroundColor(Color.parseColor("#FFFFFF"));

							commentBackground.setTag(customButtonTagWA);

							// Comment, follower and like rows get no row click. Feature-list and
							// search-list rows also get a context menu.
							if (PAGEAID.contains("viewcommentpic=") || PAGEAID.contains("viewcommenttweet=") || PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=")
									|| PAGEAID.contains("ViewlikeTweet=")) {

							} else if (PAGEAID.contains("viewmemolist=")) {
								commentBackground.setOnClickListener(this);
							} else if(PAGEAID.contains("viewfiturlist=")) {
								commentBackground.setOnClickListener(this);
								registerForContextMenu(commentBackground);
							}
							else if(PAGEAID.contains("viewsearchlist=")) {
								commentBackground.setOnClickListener(this);
								registerForContextMenu(commentBackground);
							}
							else {
								commentBackground.setOnClickListener(this);
							}

							TextView TextView01 = (TextView) currentItemView.findViewById(R.id.TextView01);
							TextView TextView02 = (TextView) currentItemView.findViewById(R.id.TextView02);
							TextView TextView08 = (TextView) currentItemView.findViewById(R.id.TextView08);

							TextView01.setText(customButtonTagWA[0]);

							if (PAGEAID.contains("viewactivity=") || PAGEAID.contains("viewcommentpic=") || PAGEAID.contains("viewcommenttweet=")  || PAGEAID.contains("viewmybooks=") || PAGEAID.contains("ViewlikeTweet=")) {
								if (PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=")) {
									// A reply with fewer than 15 fields makes the index throw, and
									// the catch then shows field 0.
									try {
										TextView01.setText(customButtonTagWA[14]);
									} catch (Exception e) { TextView01.setText(customButtonTagWA[0]); }
								} else {
									try{
										TextView01.setText(Html.fromHtml(customButtonTagWA[14]));
									} catch (Exception e) { TextView01.setText(customButtonTagWA[0]); }
								}
								TextView02.setVisibility(View.GONE);
								TextView08.setVisibility(View.GONE);
							} else if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewchatmine=") || PAGEAID.contains("viewactminewb=") || 
									PAGEAID.contains("viewfiturlist=") || PAGEAID.contains("viewsearchlist=") || PAGEAID.contains("viewmemolist=")) {
								

								// The title joins fields 5, 7 and 8: "A", "B" and "C" give "A B :
								// C", rendered as HTML.
								String withText2 = customButtonTagWA[5]+" "+customButtonTagWA[7]+" : " + customButtonTagWA[8];
								TextView01.setText(Html.fromHtml(withText2));

								// highlight the search text in bold
								String repStrt = "((?i)" + Pattern.quote(searchQuery) + ")";
								
								String newWithText = customButtonTagWA[9];

                                // Pattern.quote makes searchQuery match as literal text, and (?i)
                                // ignores case. $1 puts back the matched text as written in the
                                // row. Example: query "love" on "Love one another" gives
                                // "<b>Love</b> one another".
                                TextView02.setText(Html.fromHtml(newWithText.replaceAll(repStrt, "<b>$1</b>")));
								
								TextView08.setText(customButtonTagWA[6]);
								TextView08.setVisibility(View.GONE);

								// Only this branch sets a tag on currentButton; the other list
								// rows carry the tag on commentBackground alone.
								currentButton.setTag(customButtonTagWA);

								// Opening activity pages resets notifCount to "0", cancels that
								// notification and clears the badge. Chat pages reset inboxCount
								// instead. Feature, search and memo pages touch neither.
								if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewactminewb=")) {
									common.openCacheDatabase(getApplicationContext());
									common.saveCache("notifCount", "0", "0");
									common.closeCacheDatabase();

									common.cancelNotification(getApplicationContext(), 201507274);
									updateNotifBadge(0);
								}
								else if(PAGEAID.contains("viewfiturlist=") || PAGEAID.contains("viewsearchlist=") || PAGEAID.contains("viewmemolist=")) {
								}
								else {
									common.openCacheDatabase(getApplicationContext());
									common.saveCache("inboxCount", "0", "0");
									common.closeCacheDatabase();

									common.cancelNotification(getApplicationContext(), 201507275);
									updateInboxBadge(0);
								}
							} else {
								TextView01.setText(customButtonTagWA[0]);
								TextView02.setText(customButtonTagWA[5]);
								TextView08.setText(customButtonTagWA[6]);
							}

							String getStrIm = customButtonTagWA[4];

							if (getStrIm.length() > 1) {

								NetImageView imageView1 = (NetImageView) currentItemView.findViewById(R.id.imageView1);
								imageView1.loadImage(getStrIm, false, "roundBitmap");

								if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewchatmine=") || PAGEAID.contains("ViewlikeTweet=")
										|| PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=") || PAGEAID.contains("viewactminewb=")
										|| PAGEAID.contains("viewmemolist=")) {
									// A tap on the avatar opens the user's own profile when field
									// 19 equals the cached userid, and the other-user profile
									// otherwise. Every branch reads field 19, so these rows need
									// at least 20 fields.
									imageView1.setOnClickListener(new OnClickListener() {
										public void onClick(View arg0) {
											common.openCacheDatabase(getApplicationContext());
											String myUserId = common.getCacheValue("userid").value;
											common.closeCacheDatabase();

											String email = customButtonTagWA[19];
											if (PAGEAID.contains("viewactmine=") || PAGEAID.contains("viewchatmine=")
													|| PAGEAID.contains("viewactminewb=") || PAGEAID.contains("viewmemolist=")) {
												email = customButtonTagWA[19];
											} else if (PAGEAID.contains("ViewlikeTweet=") 
                                                    || PAGEAID.contains("viewfiturlist=") || PAGEAID.contains("viewsearchlist=")
                                                    || PAGEAID.contains("viewmemolist=")) {
												email = customButtonTagWA[19];	
											} 
											else if (PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=")) {
												email = customButtonTagWA[19];
											}
											
											Intent intent;
											if (email.trim().equals(myUserId)) {
												intent = new Intent(getApplicationContext(), ViewProfile.class);
											} else {
												intent = new Intent(getApplicationContext(), ViewProfileOth.class);
											}
											intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + customButtonTagWA[19]);
											intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + customButtonTagWA[19]);
											// The opened screen is one level deeper than this one.
											intent.putExtra("intentLevel", navLevel + 1);

											// backGroup is "," + backGroupBase + "," + the row
											// fields joined by "|". Example: base "a" and fields
											// {"x", "y"} give ",a,x|y".
											String backGr = backGroupBase;
											intent.putExtra("backGroup", "," + backGr + "," + common.joinStrings(customButtonTagWA, "|"));
											startActivity(intent);
										}
									});
								} else if (PAGEAID.contains("viewfiturlist=") || PAGEAID.contains("viewsearchlist=")) {
									imageView1.setVisibility(View.GONE);
								}

							}

							if (PAGEAID.contains("viewactivity=")) {
								NetImageView imageView2 = (NetImageView) currentItemView.findViewById(R.id.imageView2);
								int val = 0;
								
								if (customButtonTagWA[8].length() > 1) {
									imageView2.setImageUrl(customButtonTagWA[8], false);
									val = 0;
								} else {
									val = 8;
								}
								// 0 is View.VISIBLE and 8 is View.GONE, so the second image shows
								// only when field 8 holds an address longer than one character.
								imageView2.setVisibility(val);
							} else if (PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=") || PAGEAID.contains("viewmybooks=")
									|| PAGEAID.contains("ViewlikeTweet=")) {
								NetImageView imageView2 = (NetImageView) currentItemView.findViewById(R.id.imageView2);
								imageView2.setVisibility(View.GONE);
							}

							// The fields are rewritten after the row text is set, so only the tag
							// and the avatar listener see "JUSTGOBACK" and the position; field 19
							// is left as is.
							if (OK.contains("JUSTGOBACK")) {

								if (customButtonTagWA[1].equalsIgnoreCase("1")) {
									Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
									Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
								} else {
									Array.set(customButtonTagWA, 0, new String("JUSTGOBACK"));
									Array.set(customButtonTagWA, 1, new String(Integer.toString(counter + 1)));
								}
							}

                            scrollLayout.addView(currentItemView);
						} else {
							// Empty comment and follower pages show a single grey "-" row. Other
							// pages show a placeholder row that carries the tag but has no click
							// listener.
							if (PAGEAID.contains("viewcommenttweet=") || PAGEAID.contains("viewmyfollower=") || PAGEAID.contains("viewhisfollower=")) {
								View emptyItemView = vi.inflate(R.layout.custombutton17c, null);

								TextView TextView02 = (TextView) emptyItemView.findViewById(R.id.TextView02);
								TextView02.setText("-");
								TextView02.setTextColor(Color.parseColor("#666666"));

								scrollLayout.addView(emptyItemView);
							} else {
								View noDataItemView = vi.inflate(R.layout.custombutton10, null);

								// The placeholder keeps the field array as its tag, but with no
								// listener it does not respond to taps.
								LinearLayout zxc = (LinearLayout) noDataItemView.findViewById(R.id.customButton00);
								zxc.setTag(customButtonTagWA);

								TextView TextView01 = (TextView) noDataItemView.findViewById(R.id.TextView01);
								TextView01.setText("tidak ada data");
								TextView01.setTextColor(Color.parseColor("#4B4F54"));

								// INIT IMAGE VIEW
								iconView = (ImageView) noDataItemView.findViewById(R.id.imageView2hme);
								iconDrawable = getResources().getDrawable(R.drawable.indi_2);
								iconView.setImageDrawable(iconDrawable);

                                scrollLayout.addView(noDataItemView);
                            }
						}
					}
					counter++;
				}
			}
			// Failures from here on are only logged and do not finish the activity, unlike the
			// outer catch.
			try {
				FrameLayout rlLayout = (FrameLayout) findViewById(R.id.content_frame);
				ScrollView scrollView1 = (ScrollView) rlLayout.findViewById(R.id.scrollView1);
				scrollView1.setOnTouchListener(this);

				if (reopenCode != null) {
					if (reopenCode.length() > 0) {
						// A non-empty reopenCode must parse as an int. Otherwise the inner catch
						// skips the steps below, and the frame is then hidden only at 1168.
						common.cancelNotification(getApplicationContext(), Integer.parseInt(reopenCode));
						common.openCacheDatabase(getApplicationContext());
						// Reopen data is cached only when longer than two characters;
						// finishUntilLevel is written in either case.
						if (reopenData.length() > 2) {
							common.saveCache("getReopenData", reopenData, "0");
						}
						common.saveCache("finishUntilLevel", "1", "0");
						common.closeCacheDatabase();
						// onResume is called directly, right after the cache writes, so it reads
						// the new values.
						onResume();
					}
				}

				loadingFrame.setVisibility(View.INVISIBLE);

				this.onFlashStateChanged();
			} catch (Exception e) {
				Log.e("HTTPCALLBACKERROR 222", e.getLocalizedMessage());
				Log.e("HTTPCALLBACKERROR 222 line", " line : " + e.getStackTrace()[0].getLineNumber());
			}
		} catch (Exception e) {
			Log.e("HTTPCALLBACKERROR 111", e.getLocalizedMessage());
			Log.e("HTTPCALLBACKERROR 111 line", " line : " + e.getStackTrace()[0].getLineNumber());
			this.finish();
		}
		
		// This runs after either catch, so the loading overlay is hidden even after a failure.
		// Only the early returns at 67, 255 and 261 skip it.
		loadingFrame.setVisibility(View.GONE);
	}

}
