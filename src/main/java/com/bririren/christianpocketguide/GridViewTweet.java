/*
 * Fetches posts from the server and shows them as a scrolling grid of cards, each with like,
 * comment, share, follow, report and delete actions. A load method stores the URL, navigation
 * level and backGroup trail, then hands this view to a URLHTTPDispatcher. HTTPRequestCallback
 * Base64-decodes a reply and splits it into a header that holds the next-page URL and a body of
 * posts. Depending on the shared loading flag, it either builds a new DataListAdapter or appends
 * to the current one. Scrolling to the end requests nextUrl through loadPage, and column count and
 * width are recomputed from screen density and itemWidth at setup, on window focus and on
 * configuration change.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.b.d;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registered listeners fire around each load: loading before a request is sent, and loaded after a
 * reply has been handled, including an _ERROR_ reply unless parsing throws first. itemRemoved
 * fires after every like, follow, report or delete reply.
 */
public class GridViewTweet extends GridView {

	/**
	 * Stays null until HTTPRequestCallback creates the first DataListAdapter. relayout calls it
	 * inside a try block whose catch does nothing, so a relayout before any data arrives stops
	 * there.
	 */
	public DataListAdapter adapter;
	private Context context;
	private URLHTTPDispatcher dispatcher;
	/**
	 * Layout inflated for every card; loadTweetsWithLayout and relayout replace it.
	 */
	private int itemLayout = R.layout.item_2x;
	/**
	 * Width of one column in dp, used to derive the column count; -1 selects a single full-width
	 * column.
	 */
	private int itemWidth = 175;
	/**
	 * Derived as screen width in dp divided by itemWidth, or 1 in full-width mode, and then used
	 * as the divisor for columnWidth.
	 */
	private int columnCount = 2;
	private CommonLibrary library = new CommonLibrary();
	/**
	 * Gate for scroll paging. It is cleared when a next page is requested and set again only when
	 * a reply with a body is parsed, so scrolling starts at most one page request per reply.
	 */
	private boolean canLoadMore = true;
	private boolean forceReload = false;
	private boolean deleteMode = false;
	/**
	 * Last URL given to a full load. relayout reloads it, and cards check it for viewdetpic to
	 * decide whether the picture opens the detail screen.
	 */
	public String currentUrl = "";
	/**
	 * Page URL most recently requested by scrolling. The scroll listener skips a nextUrl equal to
	 * it, and every reply resets it to empty.
	 */
	private String lastRequestedUrl = "";
	private String backGroup = "";
	/**
	 * Chooses how the next reply is used. It is true after loadTweets, loadTweetsWithLayout or
	 * loadUrl, which makes HTTPRequestCallback build a new adapter. It is false after loadPage or
	 * once an adapter is built, which makes the callback append instead.
	 */
	private boolean loading = false;
	private int columnWidth = 0;
	/**
	 * Next-page URL taken from the third header field of each reply. It is reset to empty at the
	 * start of every callback, so a reply without a header stops paging.
	 */
	private String nextUrl = "";
	/**
	 * Navigation depth; intents started from cards pass it plus 1 (login), 2 (like list) or 3
	 * (detail and profile screens).
	 */
	private int intentLevel = 1;
	/**
	 * These four labels belong to the grid, not to a card. getView overwrites them for each card
	 * it builds, using one set for cards with a picture and another for cards without. A like tap
	 * also resets likeLabel and itemKind, so they hold the values of the last card built or liked.
	 */
	private String prayLabel = "Doakan";
	private String commentLabel = "Doa";
	private String likeLabel = "Amin";
	private String itemKind = "Doa";
	private OnGridViewURLLoadedEventListener loadedListener;
	private OnGridViewURLLoadingEventListener loadingListener;
	private OnGridViewItemRemovedEventListener itemRemovedListener;
	/**
	 * Working copy of the cached LastIdTweet value, read while handling a reply in the default
	 * branch of HTTPRequestCallback.
	 */
	private String lastId = "0";
	/**
	 * userId and loggedIn are read from the cache database only in the default reply branch. Cards
	 * compare fields[10] with userId to choose own-post actions, and treat loggedIn equal to "1"
	 * as logged in.
	 */
	private String userId = "0";
	private String loggedIn = "0";

	//declare interface
	public interface OnGridViewURLLoadedEventListener {
		public void onLoaded();
	}

	public interface OnGridViewURLLoadingEventListener {
		public void onLoading();
	}

	public interface OnGridViewItemRemovedEventListener {
		public void onItemRemoved();
	}

	/**
	 * Each element of items is one post, stored as a string whose fields are separated by {|||}.
	 * getView splits it again for every card, so any edit must be written back into items to
	 * survive a rebuild.
	 */
	private class DataListAdapter extends BaseAdapter {

		private int memoryKb;
		private int cacheSize;
		private d<String, Bitmap> bitmapCache;
		String[] items;

		public DataListAdapter(String inItems) {
			//get the hardware assigned max memory for this application
			memoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);

			// With a maxMemory of 256 MB, memoryKb is 262144 and cacheSize is 32768. f below also
			// returns kilobytes, matching the unit of cacheSize.
			cacheSize = memoryKb / 8;	//use an eighth of the available memory for the bitmap cache

			bitmapCache = new d<String, Bitmap>(cacheSize) {

				// Returns the bitmap's byte count in whole kilobytes. For example, a 1000 x 1000
				// ARGB_8888 bitmap of 4000000 bytes gives 3906.
				@Override
				protected int f(String key, Bitmap bitmap) {
					return bitmap.getByteCount() / 1024;
				}
			};

			// Posts in the body are separated by {,,,}.
			items = library.splitString(inItems, "{,,,}");
		}

		/**
		 * Puts the posts parsed from inItems after the existing ones, keeping their order, and
		 * notifies the grid so the new cards appear below; for example, 20 existing and 10 new
		 * posts give 30 items.
		 */
		public void appendItems(String inItems) {
			String[] tmpAdd = library.splitString(inItems, "{,,,}");

			String[] tmpItems = items;
			String[] tmpItemsAll = new String[tmpItems.length
					+ tmpAdd.length];

			System.arraycopy(tmpItems, 0, tmpItemsAll, 0, tmpItems.length);
			System.arraycopy(tmpAdd, 0, tmpItemsAll, items.length,
					tmpAdd.length);

			items = new String[tmpItemsAll.length];
			items = tmpItemsAll;

			notifyDataSetChanged();
		}

		/**
		 * Stores the bitmap only when getCachedBitmap finds nothing for the key, so a second load
		 * of the same URL does not store it again.
		 */
		public void cacheBitmap(String key, Bitmap bitmap) {
			if(getCachedBitmap(key) == null){
				bitmapCache.d(key, bitmap);
			}
		}

		/**
		 * Keys are the image URLs from fields 1 and 5, as passed by the image-load listeners and
		 * by getView.
		 */
		public Bitmap getCachedBitmap(String key) {
			return bitmapCache.c(key);
		}

		@Override
		public int getCount() {
			return items.length;

		}

		/**
		 * No item object is returned; cards read items directly by position.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final int pos = position;

			convertView = View.inflate(context, itemLayout, null);

			try {
				// Field indexes used below: 0 name text for textView1, 1 picture URL, 2 post id, 3
				// and 4 texts for textView2 and textView3, 5 avatar URL, 8 typeFg, 9 media URL, 10
				// owner user id, 11 like count, 12 comment count, 13 liked flag, 17 follow
				// permission, 21 official flag. A missing index throws and is caught and logged.
				final String[] fields = library.splitString(items[position],
						"{|||}");

				deleteMode = false;
				
				if (deleteMode) {
					ImageView bt_Del = (ImageView) convertView.findViewById(R.id.bt_delete);
					bt_Del.setVisibility(View.VISIBLE);
					bt_Del.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							AlertDialog.Builder alert = new AlertDialog.Builder(context);
							alert.setTitle(R.string.app_name).setIcon(R.drawable.ic_launcher)
							.setMessage("Hapus ?\n")
							.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									InetTrigger loaderDel = new InetTrigger(context,
											library.cpgUrl + "bbappsa/?deltweet=yes&tweetid=" + fields[2] + "&typeFg=" + fields[8],
											true);

									loaderDel.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

										@Override
										public void onLoaded(String response, String requestURL,
												String overrideURL) {
											if (!response.equals("_ERROR_")) {

												String content = new String(Base64.decode(response, Base64.DEFAULT));

												String[] endRes = library.splitString(content, "|");


												if (endRes[2].trim().equals("1")) {
													Toast.makeText(context, endRes[1], Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(context, endRes[1], Toast.LENGTH_SHORT).show();
												}

												library.openCacheDatabase(context);
												String luserId = library.getCacheValue("userid").value;
												library.closeCacheDatabase();

												Intent intent = new Intent();
												intent.setAction("com.bririren.christianpocketguide.CallToCommDetail");
												intent.putExtra("REFRESHGRID", true);
												intent.putExtra("LZ", luserId);
												context.sendBroadcast(intent);

												intent = new Intent();
												intent.setAction("com.bririren.christianpocketguide.CallToCommList");
												intent.putExtra("REFRESHGRID", true);
												intent.putExtra("LZ", luserId);
												context.sendBroadcast(intent);

											} else {
												Toast.makeText(context, "Gagal menghapus.", Toast.LENGTH_SHORT).show();
											}
											if (itemRemovedListener != null) {
												itemRemovedListener.onItemRemoved();
											}
										}
									});
									loaderDel.startLoad();

								}
							}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {}
							});
							alert.show();

						}
					});
				}

				// login state as it was when this row was built
				final String curUserId = userId;
				final String curLoggedIn = loggedIn;

				try {
					final Bitmap picture;
					final Bitmap userPicture;
					final ProgressBar preloadPict;
					final ProgressBar preloadPictUser;

					// The popup menu is filled conditionally below and opened by bt_menu; every
					// item handler returns false.
					ImageView bt_menu = (ImageView) convertView.findViewById(R.id.bt_menu_pop);

					final	PopupMenu popup = new PopupMenu(convertView.getContext(), bt_menu);

					final NetImageView imageviewer = (NetImageView) convertView.findViewById(R.id.NetImageView1);
					preloadPict = (ProgressBar) convertView.findViewById(R.id.imgPreloader);

					final NetImageView netImageType = (NetImageView) convertView.findViewById(R.id.NetImageViewuser);
					preloadPictUser = (ProgressBar) convertView.findViewById(R.id.imgPreloader);

					final TextView txtLike = ((TextView) convertView.findViewById(R.id.textViewlike));
					final LinearLayout ll_Like = (LinearLayout) convertView.findViewById(R.id.lllike02);

					final TextView txtComment = ((TextView) convertView.findViewById(R.id.textViewcomm));
					final LinearLayout ll_Comm = (LinearLayout) convertView.findViewById(R.id.lllike05);

					// actionView is a field of the grid, so after a pass it refers to the last
					// card built.
					actionView = (TextView) convertView.findViewById(R.id.textViewpray);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					convertView.setLayoutParams(new AbsListView.LayoutParams(layoutParams));

					// A card counts as a picture card when fields[1] is neither "." nor "0". The
					// same test later picks the like icons, the like wording and the share prefix.
					if (!fields[1].equals(".") && !fields[1].equals("0") && !fields[1].equals(".")) {
						// Once the picture finishes loading, its bitmap is cached under its URL,
						// so a rebuilt card can show it without loading it again.
						imageviewer.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {

							@Override
							public void onURLLoaded() {
								preloadPict.setVisibility(View.GONE);
								cacheBitmap(String.valueOf(fields[1]),((BitmapDrawable)imageviewer.getDrawable()).getBitmap());
							}
						});

						prayLabel = "Beri Komentar";
						commentLabel = "Komentar";
						likeLabel = "Suka";
						itemKind = "Gambar";

						actionView.setText(likeLabel);
					} else {
						imageviewer.setVisibility(View.GONE);
						preloadPict.setVisibility(View.GONE);

						prayLabel = "Doakan";
						commentLabel = "Doa";
						likeLabel = "Amin";
						itemKind = "Doa";
						actionView.setText(likeLabel);
					}
					((TextView) convertView.findViewById(R.id.textViewKomentar)).setText(prayLabel);

					// Same caching for the avatar, keyed by its URL in fields[5].
					if (!fields[5].equals(".") && !fields[5].equals("0") && !fields[5].equals(".")) {
						netImageType.setOnURLLoadedEventListener(new NetImageView.OnURLLoadedEventListener() {

							@Override
							public void onURLLoaded() {
								preloadPictUser.setVisibility(View.GONE);
								cacheBitmap(String.valueOf(fields[5]),((BitmapDrawable)netImageType.getDrawable()).getBitmap());
							}
						});
					}

					TextView userNome = (TextView) convertView.findViewById(R.id.textView1);
					userNome.setText(Html.fromHtml(fields[0]));

					// Opens ViewProfile when fields[10] equals the user id captured for this card,
					// and ViewProfileOth otherwise, passing a getProf2 URL for that owner.
					userNome.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								Intent intent;

								if (!fields[10].trim().equals(curUserId)) {
									intent = new Intent(context.getApplicationContext(), ViewProfileOth.class);

								} else {
									intent = new Intent(context.getApplicationContext(), ViewProfile.class);
								}

								// The stored row loses its commas and is re-joined with |, so
								// "a{|||}b,c" becomes "a|bc" before it is appended to backGroup
								// after a comma.
								String[] arrItem = library.splitString(items[pos].replaceAll(",", ""), "{|||}");

								intent.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + fields[10]);
								intent.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + fields[10]);
								intent.putExtra("intentLevel", (intentLevel + 3));
								intent.putExtra("backGroup", backGroup + "," + library.joinStrings(arrItem, "|"));

								context.startActivity(intent);
							} catch (Exception e) {
								Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());
								Log.e("GRIDVIEWERR 555 line", " line : " + e.getStackTrace()[0].getLineNumber());
							}
						}
					});

					MenuItem item;

					// Follow is offered only when fields[17] is "allow". A logged-out user gets a
					// version that shows a toast and opens LoginForm instead of sending the
					// request.
					if(fields[17].trim().equals("allow")) {

						//JIKA NON LOGIN
						if (curLoggedIn.compareTo("1") != 0) {

							item = popup.getMenu().add("Follow User");
							item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
								@Override
								public boolean onMenuItemClick(MenuItem item) {

									Toast.makeText(context, "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();

									Intent i;
									i = new Intent(context, LoginForm.class);

									// The login screen receives backGroup extended by a comma and
									// cpgUrl, at intentLevel + 1.
									i.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
									i.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
									i.putExtra("intentLevel", (intentLevel + 1));
									i.putExtra("backGroup", backGroup + "," + library.cpgUrl);

									context.startActivity(i);						       

									return false;
								}
							});
						} else {
							item = popup.getMenu().add("Follow User");
							item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
								@Override
								public boolean onMenuItemClick(MenuItem item) {
									// The request names the post owner by the trimmed fields[10].
									final String techer = fields[10].trim();
									final InetTrigger loader = new InetTrigger(context,
											library.cpgUrl + "bbappsa/?requestFollow=yes&idUserwfollow=" + techer, true);

									loader.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

										@Override
										public void onLoaded(String response, String requestURL,
												String overrideURL) {
											// A reply other than _ERROR_ is Base64 text split on
											// |, with a message at index 1 and a status at index
											// 2. Both statuses show the message as a toast.
											if (!response.equals("_ERROR_")) {

												String content = new String(Base64.decode(response, Base64.DEFAULT));

												String[] endRes = library.splitString(content, "|");


												if (endRes[2].trim().equals("1")) {
													Toast.makeText(context, endRes[1], Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(context, endRes[1], Toast.LENGTH_SHORT).show();
												}

											} else {
												Toast.makeText(context, "Gagal Follow User.", Toast.LENGTH_SHORT).show();
											}
											if (itemRemovedListener != null) {
												itemRemovedListener.onItemRemoved();
											}
										}
									});
									loader.startLoad();

									return false;

								}
							});
						}

					}
					// Report is offered only on posts whose owner id differs from this card's user
					// id. Logged-out users are sent to LoginForm instead, as with follow.
					if (!fields[10].trim().equals(curUserId)) {

						//JIKA NON LOGIN
						if (curLoggedIn.compareTo("1") != 0) {

							// The title uses itemKind as set for this card; for example, a card
							// without a picture reads "Laporkan Doa".
							item = popup.getMenu().add("Laporkan " + itemKind);
							item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
								@Override
								public boolean onMenuItemClick(MenuItem item) {

									Toast.makeText(context, "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();

									Intent i;
									i = new Intent(context, LoginForm.class);

									i.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
									i.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
									i.putExtra("intentLevel", (intentLevel + 1));
									i.putExtra("backGroup", backGroup + "," + library.cpgUrl);

									context.startActivity(i);						       

									return false;
								}
							});
						} else {

							// Reports the post by id (fields[2]) and typeFg (fields[8]).
							item = popup.getMenu().add("Laporkan " + itemKind);
							item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
								@Override
								public boolean onMenuItemClick(MenuItem item) {
									
									String title = item.getTitle().toString();
									final String content = title.substring(title.indexOf(" ") + 1);

									final InetTrigger loader = new InetTrigger(context,
											library.cpgUrl + "bbappsa/?reporttweet=yes&tweetid=" + fields[2] + "&typeFg=" + fields[8],
											true);

									loader.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

										@Override
										public void onLoaded(String response, String requestURL,
												String overrideURL) {
											if (!response.equals("_ERROR_")) {

												String content = new String(Base64.decode(response, Base64.DEFAULT));

												String[] endRes = library.splitString(content, "|");


												if (endRes[2].trim().equals("1")) {
													Toast.makeText(context, endRes[1], Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(context, endRes[1], Toast.LENGTH_SHORT).show();
												}

											} else {
												Toast.makeText(context, "Gagal Laporkan Doa.", Toast.LENGTH_SHORT).show();
											}
											if (itemRemovedListener != null) {
												itemRemovedListener.onItemRemoved();
											}
										}
									});
									loader.startLoad();

									return false;
								}
							});
						}
					}
					// The owner gets a delete item. The text after the first space of its title
					// names the kind in the confirmation dialog; for example, "Hapus Gambar" gives
					// "Gambar".
					if (fields[10].trim().equals(curUserId.trim())) {
						item = popup.getMenu().add("Hapus " + itemKind);
						item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem item) {
								String title = item.getTitle().toString();
								final String content = title.substring(title.indexOf(" ") + 1);
							    AlertDialog.Builder alert = new AlertDialog.Builder(context);
								alert.setTitle(R.string.app_name).setIcon(R.drawable.ic_launcher)
								.setMessage("Apakah Anda ingin menghapus " + content + " ini?\n")
								.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										// The card is removed from items and the grid is refreshed
										// before the request is sent, so the card disappears
										// whatever the reply. The reply only shows a toast and
										// calls itemRemovedListener.
										ArrayList list = new ArrayList<String>(Arrays.asList(items));
										list.remove(position);
										items = (String[]) list.toArray(new String[list.size()]);			

										adapter.notifyDataSetChanged();
										
										InetTrigger loaderDel = new InetTrigger(context,
												library.cpgUrl + "bbappsa/?deltweet=yes&tweetid=" + fields[2] + "&typeFg=" + fields[8],
												true);

										loaderDel.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

											@Override
											public void onLoaded(String response, String requestURL,
													String overrideURL) {
												if (!response.equals("_ERROR_")) {

													String content = new String(Base64.decode(response, Base64.DEFAULT));

													String[] endRes = library.splitString(content, "|");

													if (endRes[2].trim().equals("1")) {
														Toast.makeText(context, endRes[1], Toast.LENGTH_SHORT).show();
													} else {
														Toast.makeText(context, endRes[1], Toast.LENGTH_SHORT).show();
													}

												} else {
													Toast.makeText(context, "Gagal menghapus.", Toast.LENGTH_SHORT).show();
												}
												if (itemRemovedListener != null) {
													itemRemovedListener.onItemRemoved();
												}
											}
										});
										loaderDel.startLoad();

									}
								}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {}
								});
								alert.show();
															
								return false;

							}
						});
					}

					bt_menu.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							popup.show();
						}
					});

					((TextView) convertView.findViewById(R.id.textView2)).setText(Html.fromHtml(fields[3]));

					final TextView textbody = (TextView) convertView.findViewById(R.id.textView3);
					textbody.setText(Html.fromHtml(fields[4]));

					textbody.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
							intent.putExtra("intentLevel", (intentLevel + 3));
							intent.putExtra("iddetpic", fields[2]);

							// The detail screen gets the ViewDetTweet URL on cpgAltUrl with the
							// post id given twice. backGroup gains a |-separated record of the
							// name, 26, the path, "." and an icon name.
							intent.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);
							intent.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);
							intent.putExtra("backGroup", backGroup + "," + fields[0] + "|26|bbappsA/?ViewDetTweet=" + fields[2] + "&iddetpic=" + fields[2] 
									+ "|.|ic_1_4.png");

							context.startActivity(intent);

						}
					});

					// Avatar height of 40 dp converted to pixels; at density 2.0 it is 80.
					float scale = context.getResources().getDisplayMetrics().density;

					int height = (int)(scale * 40.0f);
					netImageType.getLayoutParams().height = height;
					netImageType.requestLayout();

					((LinearLayout) convertView.findViewById(R.id.itemCategory)).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
							intent.putExtra("intentLevel", (intentLevel + 3));
							intent.putExtra("iddetpic", fields[2]);

							intent.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);									
							intent.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);
							
							intent.putExtra("backGroup", backGroup + "," + fields[0] + "|26|bbappsA/?ViewDetTweet=" + fields[2] + "&iddetpic=" + fields[2] 
									+ "|.|ic_1_4.png");

							context.startActivity(intent);

						}
					});


					//preparando os botoes like e comment
					final ImageView like = (ImageView) convertView.findViewById(R.id.bt_like_1);
					final ProgressBar like_preload = (ProgressBar) convertView.findViewById(R.id.bt_like_preload);

					final LinearLayout ll_like = (LinearLayout) convertView.findViewById(R.id.ll_like);

					final ImageView comment = (ImageView) convertView.findViewById(R.id.bt_comment_1);
					final LinearLayout ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);

					//preparando os botoes share
					final LinearLayout llofficial = (LinearLayout) convertView.findViewById(R.id.ll_official);
					final LinearLayout ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
					final NetImageView imageviewer2 = imageviewer;
					ImageView btShare = (ImageView) convertView.findViewById(R.id.bt_share_1);
					try {
						
						final LinearLayout llImageViewer = (LinearLayout) convertView.findViewById(R.id.llimageviewer);
						
						// When fields[21] is "1", the official strip is shown and the image
						// container is set to 60 dp. A row too short for index 21 is only logged
						// here.
						String tmpList = fields[21].trim();
						if(tmpList.trim().equals("1")) {

							ViewGroup.LayoutParams lparams = llImageViewer.getLayoutParams();
							llofficial.setVisibility(View.VISIBLE);
							lparams.height = library.dpToPx(context.getApplicationContext(), 60);
							llImageViewer.setLayoutParams(lparams);
							llImageViewer.requestLayout();
						}
					} catch (Exception e) {
						Log.e("GRIDVIEWERR e llofficial", e.getLocalizedMessage());
						Log.e("GRIDVIEWERR e llofficial line", " line : " + e.getStackTrace()[0].getLineNumber());
					}

					try {
						if (!fields[11].trim().equals(".")) {
							// A "." in fields[11] means no likes. Otherwise the count and
							// likeLabel are shown, for example "3 Amin", and tapping opens
							// MainActivity on the ViewlikeTweet URL at intentLevel + 2. Each
							// optional section has its own try, so a short row loses only that
							// section.
							txtLike.setText(Html.fromHtml(fields[11]) + " " + likeLabel);

							ll_Like.setVisibility(View.VISIBLE);
							// This row's own label, read by the tap below instead of the shared field.
							final String commentLabel = GridViewTweet.this.commentLabel;
							ll_Like.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
									intent.putExtra("intentLevel", (intentLevel + 2));
									intent.putExtra("iddetpic", fields[2]);

									intent.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?ViewlikeTweet=" + fields[2] +"&iddetpic=" + fields[2] + "&typetweet=" + commentLabel);				
									intent.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?ViewlikeTweet=" + fields[2] +"&iddetpic=" + fields[2] + "&typetweet=" + commentLabel);
									
									intent.putExtra("backGroup", backGroup + "," + fields[0] + "|27|bbappsA/?ViewlikeTweet=" + fields[2] + "&iddetpic=" + fields[2]
											+ "|.|ic_1_4.png");

									context.startActivity(intent);

								}
							});
						}
					} catch (Exception e) {
					}
					try {
						if (!fields[12].trim().equals(".")) {
							txtComment.setText(Html.fromHtml(fields[12]) + " " + commentLabel);									

							ll_Comm.setVisibility(View.VISIBLE);
							ll_Comm.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									Intent intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
									intent.putExtra("intentLevel", (intentLevel + 3));
									intent.putExtra("iddetpic", fields[2]);

									intent.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);							
									intent.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);								
									intent.putExtra("backGroup", backGroup + "," + fields[0] + "|26|bbappsA/?ViewDetTweet=" + fields[2] + "&iddetpic=" + fields[2]
											+ "|.|ic_1_4.png");

									context.startActivity(intent);
									
								}
							});
							
						}
					} catch (Exception e) {
					}

					// The base icon follows the picture test. When fields[13] is not "." it is
					// swapped for the _ok variant of the same icon.
					if (!fields[1].equals(".") && !fields[1].equals("0") && !fields[1].equals(".")) {
						like.setImageResource(R.drawable.ic_love_solid2);
					} else {
						like.setImageResource(R.drawable.ic_pray);
					}
					
					try {
						if (!fields[13].trim().equals(".")) {

							if (!fields[1].equals(".") && !fields[1].equals("0") && !fields[1].equals(".")) {
								like.setImageResource(R.drawable.ic_love_solid2_ok);
							} else {
								like.setImageResource(R.drawable.ic_pray_ok);
							}
						} 
					} catch (Exception e) {
					}
					
					try {
						// A comment count other than "." switches the comment icon to its _ok
						// variant.
						if (!fields[12].trim().equals(".")) {
							comment.setImageResource(R.drawable.ic_comment2_ok);
						}
					} catch (Exception e) {
					}
					try {
						if (!fields[11].trim().equals(".")) {

							(convertView.findViewById(R.id.lllike04)).setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
					}
					// Shares plain text through a chooser: "Picture " or "Pray ", then "from" with
					// the trimmed fields[0], then the body, then a share URL on cpgPrayUrl ending
					// in the post id, then a fixed footer.
					ll_share.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);

							sendIntent.setType("text/plain");

							String textView = "";

							if (!fields[1].equals(".") && !fields[1].equals("0") && !fields[1].equals(".")) {
								textView += "Picture ";
							} else {
								textView += "Pray ";
							}

							textView +=  "from " + fields[0].trim() + " :";

							// The body is added only when its trimmed length exceeds one
							// character, after HTML is converted to plain text; for example,
							// "<b>hi</b>" adds "hi".
							if (fields[4].trim().length() > 1 && !fields[4].trim().equals(" ") &&
									!fields[4].trim().equals("")) {
								textView += " \n " + Html.fromHtml(fields[4].trim()).toString();
							}

							String urlShare = library.cpgPrayUrl + "share/01/" + fields[2].trim();

							textView += "\n\n" + urlShare 
									+ "\n\nPrayerApp tersedia di iOS dan Android,\nDownload di http://www.prayerapp.example";

							sendIntent.putExtra(Intent.EXTRA_SUBJECT, "PrayerApp");
							sendIntent.putExtra(Intent.EXTRA_TEXT, textView);
							context.startActivity(Intent.createChooser(sendIntent, "Share via"));

						}
					});

					// Logged-out users go to LoginForm, and a post whose fields[13] is already "1"
					// does nothing. Otherwise the like is applied to fields at once, before the
					// request is sent; for example, "." becomes 1 and "4" becomes 5.
					ll_like.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							if (curLoggedIn.compareTo("1") != 0) {

								Toast.makeText(context, "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();

								Intent i;
								i = new Intent(context, LoginForm.class);

								i.putExtra("overrideURL", library.cpgUrl + "bbappsa/?login=");
								i.putExtra("requestURL", library.cpgUrl + "bbappsa/?login=");
								i.putExtra("intentLevel", (intentLevel + 1));
								i.putExtra("backGroup", backGroup + "," + library.cpgUrl);

								context.startActivity(i);
							} else if (!fields[13].trim().equals("1")) {							

								// The old count and liked flag are saved so the reply handler can
								// restore them.
								final String oldCount = fields[11];
								final String oldLiked = fields[13];
								like.setImageResource(R.drawable.ic_love_solid2_ok);
								if (fields[11].trim().equals(".")) {
									fields[11] = "1";	
									fields[13] = "1";
								} else {
									int val = Integer.parseInt(fields[11]) + 1;
									fields[11] = Integer.toString(val);

									fields[13] = "1";
								}
								if (!fields[1].equals(".") && !fields[1].equals("0") && !fields[1].equals(".")) {								
									// Also resets the grid-wide likeLabel and itemKind to this
									// card's kind, because cards built after this one may have
									// changed them.
									likeLabel = "Suka";
									itemKind = "Gambar";
									like.setImageResource(R.drawable.ic_love_solid2_ok);
								} else {
									likeLabel = "Amin";
									itemKind = "Doa";
									like.setImageResource(R.drawable.ic_pray_ok);
								}

								// The like icon is replaced by a progress bar until the reply
								// handler shows it again.
								like.setVisibility(View.GONE);
								like_preload.setVisibility(View.VISIBLE);

								txtLike.setText(Html.fromHtml(fields[11]) + " " + likeLabel);

								ll_Like.setVisibility(View.VISIBLE);

								// Writes the edited fields back into items, so a rebuilt card
								// shows the new count and liked flag.
								items[position] = library.joinStrings(fields, "{|||}");

								// Sends the like for the post id and typeFg to cpgAltUrl.
								final InetTrigger loader = new InetTrigger(context, 
										library.cpgAltUrl + "bbappsA/?liketweet=" + "&tweetid=" + fields[2] + "&typeFg=" + fields[8], true);

								loader.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {

									@Override
									public void onLoaded(String response, String requestURL,
											String overrideURL) {

										boolean ok = false;
										if (!response.equals("_ERROR_")) {

											String title = new String(Base64.decode(response, Base64.DEFAULT));

											String[] endRes = library.splitString(
													title, "|");

											// Status "1" keeps the liked icon and the raised
											// count; any other status restores the unliked one.
											ok = endRes[2].trim().equals("1");
											if (endRes[2].trim().equals("1")) {											
												if (!fields[1].equals(".") && !fields[1].equals("0") && !fields[1].equals(".")) {
													like.setImageResource(R.drawable.ic_love_solid2_ok);
												} else {
													like.setImageResource(R.drawable.ic_pray_ok);
												}
											} else if (!fields[1].equals(".") && !fields[1].equals("0") && !fields[1].equals(".")) {
												like.setImageResource(R.drawable.ic_love_solid2);
											} else {
												like.setImageResource(R.drawable.ic_pray);
											}
										}
										// A failed reply or status puts the count and the liked
										// flag back, so the row can be liked again.
										if (!ok) {
											fields[11] = oldCount;
											fields[13] = oldLiked;
											items[position] = library.joinStrings(fields, "{|||}");
											notifyDataSetChanged();
										}
										// Runs for every reply, including _ERROR_, so the like
										// icon always returns and the progress bar is hidden.
										like.setVisibility(View.VISIBLE);
										like_preload.setVisibility(View.GONE);

										if (itemRemovedListener != null) {
											itemRemovedListener.onItemRemoved();
										}
									}
								});
								loader.startLoad();
							}
						}
					});


					ll_comment.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
							intent.putExtra("intentLevel", (intentLevel + 3));
							intent.putExtra("iddetpic", fields[2]);

							intent.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);							
							intent.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);								
							intent.putExtra("backGroup", backGroup + "," + fields[0] + "|26|bbappsA/?ViewDetTweet=" + fields[2] + "&iddetpic=" + fields[2]
									+ "|.|ic_1_4.png");							

							context.startActivity(intent);

						}
					});

					try {

						// Picture and avatar are looked up in the bitmap cache by URL, skipping a
						// field that is ".". A hit is shown at once; a miss starts loadImage, and
						// the load listener above then fills the cache.
						picture = fields[1].trim().equals(".") ? null : getCachedBitmap(fields[1]);

						userPicture = fields[5].trim().equals(".") ? null : getCachedBitmap(fields[5]);

						//jika column width nya = menu fill
						if (itemWidth == -1) {

							// itemWidth -1 is the single-column mode, in which the picture is
							// sized 100 by 100.
							int X = 100;
							int Y = 100;

							imageviewer.setImageSize(X, Y);
						}

						if (picture != null) {
							imageviewer.setImageBitmap(picture);
							preloadPict.setVisibility(View.GONE);
					           // A media URL ending in .mp4, in any letter case (for example
					           // "CLIP.MP4"), shows the play overlay.
					           boolean isVideo = fields[9].toLowerCase().endsWith(".mp4");
		
					           if (isVideo) {
					        	   RelativeLayout llVideo = (RelativeLayout) convertView
					        			   .findViewById(R.id.playVideoV1comm);
					        	   llVideo.setVisibility(View.VISIBLE);
					           
					           imageviewer.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									Uri uri = Uri.parse(fields[9]);
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									intent.setDataAndType(uri, "video/*");
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									context.startActivity(intent);
								}
							});
					           }  else if (currentUrl.contains("viewdetpic")) {
					        	   //do nothing
					           } else {
					        	   imageviewer.setOnClickListener(new OnClickListener() {

					        		   @Override
					        		   public void onClick(View v) {
					        			   Intent intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
					        			   intent.putExtra("intentLevel", (intentLevel + 3));
					        			   intent.putExtra("iddetpic", fields[2]);

					        			   intent.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);							
					        			   intent.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);								
					        			   intent.putExtra("backGroup", backGroup + "," + fields[0] + "|26|bbappsA/?ViewDetTweet=" + fields[2] + "&iddetpic=" + fields[2]
					        					   + "|.|ic_1_4.png");

					        			   context.startActivity(intent);
					        		   }
					        	   });
					           }
						} else if (fields[1].trim().equals(".")) {
							imageviewer2.setVisibility(View.GONE);
						} else {
							imageviewer.loadImage(fields[1], false);

					           boolean isVideo2 = fields[9].toLowerCase().endsWith(".mp4");
					           
					           if (isVideo2) {
					        	   RelativeLayout llVideo2 = (RelativeLayout) convertView
					        			   .findViewById(R.id.playVideoV1comm);
					        	   llVideo2.setVisibility(View.VISIBLE);
					           
					           imageviewer.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									Uri uri = Uri.parse(fields[9]);
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									intent.setDataAndType(uri, "video/*");
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									context.startActivity(intent);
								}
							});
					           
					           }  else if (currentUrl.contains("viewdetpic")) {
					        	   // jika dari detail, jangan ada onclick
					           } else {
					        	   imageviewer.setOnClickListener(new OnClickListener() {

					        		   @Override
					        		   public void onClick(View v) {
					        			   Intent intent = new Intent(context.getApplicationContext(), DetailCommunity3.class);
					        			   intent.putExtra("intentLevel", (intentLevel + 3));
					        			   intent.putExtra("iddetpic", fields[2]);

					        			   intent.putExtra("overrideURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);							
					        			   intent.putExtra("requestURL", library.cpgAltUrl + "bbappsA/?ViewDetTweet=" + fields[2] +"&iddetpic=" + fields[2]);								
					        			   intent.putExtra("backGroup", backGroup + "," + fields[0] + "|26|bbappsA/?ViewDetTweet=" + fields[2] + "&iddetpic=" + fields[2]
					        					   + "|.|ic_1_4.png");

					        			   context.startActivity(intent);
					        		   }
					        	   });
					           }

						}


						// Both avatar branches open the same profile screens as the name tap,
						// choosing between own and other profile by the captured user id.
						if (userPicture != null) {
							netImageType.setImageBitmap(userPicture);
							preloadPictUser.setVisibility(View.GONE);
							netImageType.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										Intent intent;

										if (!fields[10].trim().equals(curUserId)) {
											intent = new Intent(context.getApplicationContext(), ViewProfileOth.class);

										} else {
											intent = new Intent(context.getApplicationContext(), ViewProfile.class);
										}

										String[] arrItem = library.splitString(items[pos].replaceAll(",", ""), "{|||}");

										intent.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + fields[10]);
										intent.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + fields[10]);

										intent.putExtra("intentLevel", (intentLevel + 3));
										intent.putExtra("backGroup", backGroup + "," + library.joinStrings(arrItem, "|"));

										context.startActivity(intent);
									} catch (Exception e) {
										Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());
										Log.e("GRIDVIEWERR 555 line", " line : " + e.getStackTrace()[0].getLineNumber());

									}
								}
							});
						} else if (fields[5].trim().equals(".")) {
							// A "." avatar field hides the avatar view.
							netImageType.setVisibility(View.GONE);
						} else {
							netImageType.loadImage(fields[5], false, "roundBitmap");
							netImageType.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										Intent intent;

										if (!fields[10].trim().equals(curUserId)) {
											intent = new Intent(context.getApplicationContext(), ViewProfileOth.class);

										} else {
											intent = new Intent(context.getApplicationContext(), ViewProfile.class);
										}

										String[] arrItem = library.splitString(items[pos].replaceAll(",", ""), "{|||}");

										intent.putExtra("overrideURL", library.cpgUrl + "bbappsa/?getProf2=" + fields[10]);
										intent.putExtra("requestURL", library.cpgUrl + "bbappsa/?getProf2=" + fields[10]);

										intent.putExtra("intentLevel", (intentLevel + 3));
										intent.putExtra("backGroup", backGroup + "," + library.joinStrings(arrItem, "|"));

										context.startActivity(intent);
									} catch (Exception e) {
										Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());
										Log.e("GRIDVIEWERR 555 line", " line : " + e.getStackTrace()[0].getLineNumber());

									}
								}
							});
						}
					} catch (Exception e) {

						// Any exception while setting images hides the whole card.
						convertView.setVisibility(View.GONE);

						Log.e("GRIDVIEWtweetERR 111", e.getLocalizedMessage());
						Log.e("GRIDVIEWtweetERR 111 line", " line : " + e.getStackTrace()[0].getLineNumber());
					}

				} catch (Exception e) {
					Log.e("GRIDVIEWERR 222", e.getLocalizedMessage());
					Log.e("GRIDVIEWERR 222 line", " line : " + e.getStackTrace()[0].getLineNumber());
				}

			} catch (Exception e) {
				Log.e("grid view HTTPCALLBACKERROR_4", e.getLocalizedMessage());
				Log.e("grid view HTTPCERROR_4 44441 line", " line : " + e.getStackTrace()[0].getLineNumber());
			}

			return convertView;
		}
	}

	/**
	 * Keeps the context used by getView and by every intent, then sets up scroll paging and column
	 * width with the default itemWidth of 175.
	 */
	public GridViewTweet(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setupLayout();
	}

	/**
	 * Installs the paging scroll listener and sets the column width. It runs again whenever
	 * itemWidth changes, and each call replaces the previous scroll listener.
	 */
	private void setupLayout() {
		//set the scroll-listener of the gridView
		this.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				//load more list items
				if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
					// Reached when the last item is visible; for example, a first visible item of
					// 10 plus 6 visible items with 16 in total. onScroll runs many times during a
					// fling, so paging must be enabled, nextUrl must be longer than one character
					// and free of &cpage=0, and it must differ from the URL just requested.
					if (canLoadMore) {
						if (nextUrl.length() > 1
								&& !nextUrl.contains("&cpage=0")
								&& !lastRequestedUrl.equals(nextUrl)) {
							// Cleared before loadPage, so further scroll events wait for the
							// reply.
							canLoadMore = false;
							lastRequestedUrl = nextUrl;
							loadPage(nextUrl, true);
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		// Get the width of the device
		float scale = context.getResources().getDisplayMetrics().density;

		// Screen width in dp; for example, 1080 px at density 3.0 gives 360.
		float newWidth = context.getResources().getDisplayMetrics().widthPixels / scale;

		if (itemWidth == -1) {
			// In full-width mode, newWidth * scale gives back the pixel width, for example 360 *
			// 3.0 = 1080.
			this.setColumnWidth((int)(newWidth * scale));

			columnWidth = (int) getResources().getDisplayMetrics().xdpi;

			columnCount = 1;
		} else {
			// For example, 360 dp / 175 gives 2 columns, and columnWidth is xdpi / 2, so 440 / 2 =
			// 220 pixels.
			columnCount = (int)(newWidth / itemWidth);

			columnWidth = (int) (getResources().getDisplayMetrics().xdpi / columnCount);

			this.setColumnWidth(columnWidth);
		}
	}

	/**
	 * Starts a fresh load that replaces the list: loading is set so HTTPRequestCallback builds a
	 * new adapter. currentUrl, intentLevel and backGroup are kept for card intents and for
	 * relayout.
	 */
	public void loadTweets(String url, int intentLevel, String backGroup,
			boolean reloadFlag) {
		//trigger the OnLoadingEvent
		if (loadingListener != null) {
			loadingListener.onLoading();
		}
		loading = true;
		this.currentUrl = url;

		this.intentLevel = intentLevel;
		this.backGroup = backGroup;

		this.dispatcher = new URLHTTPDispatcher();
		this.dispatcher.sendRequest(this, this.context, url, reloadFlag);
	}

	/**
	 * Like loadTweets, but it first stores the card layout and itemWidth.
	 */
	public void loadTweetsWithLayout(String url, int intentLevel, String backGroup,
			boolean reloadFlag, int inItemLayout, int inItemWidth) {
		//trigger the OnLoadingEvent
		if (loadingListener != null) {
			loadingListener.onLoading();
		}
		loading = true;
		this.currentUrl = url;

		this.intentLevel = intentLevel;
		this.backGroup = backGroup;

		this.itemLayout = inItemLayout;
		this.itemWidth = inItemWidth;
		this.dispatcher = new URLHTTPDispatcher();
		this.dispatcher.sendRequest(this, this.context, url, reloadFlag);
		// setupLayout runs after the request is sent, so the columns follow the new itemWidth.
		this.setupLayout();
	}

	/**
	 * The second argument is stored as intentLevel, and backGroup is left unchanged.
	 */
	public void loadUrl(String url, int gridLayout, boolean reloadFlag) {
		//trigger the OnLoadingEvent
		if (loadingListener != null) {
			loadingListener.onLoading();
		}
		loading = true;
		this.currentUrl = url;
		this.intentLevel = gridLayout;
		this.dispatcher = new URLHTTPDispatcher();
		this.dispatcher.sendRequest(this, this.context, url, reloadFlag);
	}

	/**
	 * Applies a new layout and width, then reloads currentUrl with forceReload.
	 */
	public void relayout(int inItemLayout, int inItemWidth) {
		try {
			adapter.notifyDataSetChanged();
			this.itemLayout = inItemLayout;
			this.itemWidth = inItemWidth;

			this.setupLayout();

			// A non-empty backGroup reloads through loadTweets; otherwise loadUrl keeps the stored
			// trail untouched.
			if (!backGroup.equals("")) {
				loadTweets(currentUrl, this.intentLevel, backGroup, forceReload);
			} else {
				loadUrl(currentUrl, this.intentLevel, forceReload);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Handles a reply in one of three formats chosen by overrideURL. searchprodz and the default
	 * branch split the content on {;;;} into a {|||} header and a {,,,} body. viewdetpic or
	 * ViewDetTweet use the whole content both as the header and as the body. In each branch the
	 * header's third field becomes nextUrl, paging is re-enabled, and the body is appended or
	 * becomes a new adapter according to the loading flag.
	 */
	protected void HTTPRequestCallback(String response, String requestURL,
			String overrideURL) {
		try {
			// Cleared first so that a reply without a body leaves paging stopped, and a later
			// nextUrl equal to the last one can be requested again.
			nextUrl = "";
			lastRequestedUrl = "";

			if (!response.equals("_ERROR_")) {
				String content = new String(Base64.decode(response, Base64.DEFAULT));

				if (overrideURL.contains("?listwshid=")) {
					deleteMode = true;
				}
				
				if (overrideURL.contains("myprof=")) {
					deleteMode = true;
				}
				
				if (overrideURL.contains("searchprodz")) {
					String[] thenContent = library.splitString(content, "{;;;}");
					
					if (thenContent.length > 1) {
						String[] tmpNext = library.splitString(thenContent[0], "{|||}");

						String tmpPrev = tmpNext[0];
						String tmpPage = tmpNext[1];
						String tmpNext1 = tmpNext[2];

						nextUrl = tmpNext1;
						canLoadMore = true;

						// Appends only when an adapter exists and loading is false, which is the
						// case after loadPage. A full load sets loading and takes the else branch,
						// which clears it so later pages append.
						if (adapter != null && !loading) {
							//append the items
							adapter.appendItems(thenContent[1]);

						} else {
							//create a new adapter
							adapter = new GridViewTweet.DataListAdapter(thenContent[1]);
							setAdapter(adapter);
							loading = false;
						}

						// Called directly to recompute the column count after the data changes.
						this.onWindowFocusChanged(true);
					} else {
						library.splitString(thenContent[0], "|");
					}
				} else if (overrideURL.contains("viewdetpic") || overrideURL.contains("ViewDetTweet")) {

					// With fewer than three {|||} parts in this format, reading tmpNext[2] throws,
					// and the exception is only logged below.
					String[] thenContent = library.splitString(content, "{|||}");
					
					if (thenContent.length > 1) {
						String[] tmpNext = library.splitString(content, "{|||}");

						String tmpPrev = tmpNext[0];
						String tmpPage = tmpNext[1];
						String tmpNext1 = tmpNext[2];

						nextUrl = tmpNext1;
						canLoadMore = true;

						if (adapter != null && !loading) {
							//append the items
							adapter.appendItems(content);

						} else {
							//create a new adapter
							adapter = new GridViewTweet.DataListAdapter(content);
							setAdapter(adapter);
							loading = false;
						}

						this.onWindowFocusChanged(true);
					} else {
						library.splitString(thenContent[0], "|");
					}
				}else {
					String[] thenContent = library.splitString(content, "{;;;}");

					if (thenContent.length > 1) {

						String[] tmpNext = library.splitString(thenContent[0], "{|||}");

						String tmpPrev = tmpNext[0];
						String tmpPage = tmpNext[1];
						String tmpNext1 = tmpNext[2];

						nextUrl = tmpNext1;

						// Only this branch reads the cache database. It tracks the highest post id
						// seen and refreshes userId and loggedIn before any card is built.
						library.openCacheDatabase(getContext());
						String lastTweetId = tmpNext1;
						// nextUrl is split on &l= and the part after it is parsed; a URL ending in
						// &l=523 gives 523. If that exceeds the stored LastIdTweet, with empty or
						// _NULL_ counting as 0, 523 is saved. A missing or non-numeric part throws
						// and is only logged, and the reads after it still run.
						String[] lastTweetIdA = library.splitString(lastTweetId, "&l=");
						try {
							this.lastId = library.getCacheValue("LastIdTweet").value;
							int curNumb = Integer.parseInt(lastTweetIdA[1].trim());

							if (this.lastId.trim().equals("") || this.lastId.trim().equals("_NULL_")) {
								this.lastId = "0";
							}

							if(curNumb > Integer.parseInt(this.lastId.trim())) {
								library.saveCache("LastIdTweet", "" + curNumb, "0");
							}
						} catch (Exception e) {
							Log.e("GRIDVIEWERR 0001 tweet", e.getLocalizedMessage());
							Log.e("GRIDVIEWERR 0001 tweet line", " line : " + e.getStackTrace()[0].getLineNumber());
						}

						// Read before the adapter is built, so new cards capture the current login
						// state.
						userId = library.getCacheValue("userid").value;
						loggedIn = library.getCacheValue("islogin").value;
						library.closeCacheDatabase();

						canLoadMore = true;

						if (adapter != null && !loading) {
							//append the items
							adapter.appendItems(thenContent[1]);

						} else {
							//create a new adapter
							adapter = new GridViewTweet.DataListAdapter(thenContent[1]);
							setAdapter(adapter);
							loading = false;
						}

						this.onWindowFocusChanged(true);
					} else {
						library.splitString(thenContent[0], "|");
					}

				}

			} else {
				//connection error
			}
			//trigger the OnLoadedEvent
			if (loadedListener != null) {
				loadedListener.onLoaded();
			}
		} catch (Exception e) {
			Log.e("grid view HTTPCALLBACKERROR_3", e.getLocalizedMessage());
			Log.e("grid view HTTPCALLBACKERROR_3 33331 line", " line : " + e.getStackTrace()[0].getLineNumber());
		}
	}

	/**
	 * Recomputes the columns for the new screen and then returns to the card that was first
	 * visible.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		final int currentVisPos = this.getFirstVisiblePosition(); // save current visible position

		//redo the width-calculation from setupLayout
		float scale = this.context.getResources().getDisplayMetrics().density;

		float newWidth = context.getResources().getDisplayMetrics().widthPixels / scale;

		if (itemWidth == -1) {
			this.setNumColumns(1);
			this.setColumnWidth((int)(newConfig.screenWidthDp * scale));

			columnWidth = (int) getResources().getDisplayMetrics().xdpi;

			columnCount = 1;
		} else {
			// The column count here comes from newConfig.screenWidthDp, for example 640 dp / 175 =
			// 3. columnCount comes from the display metrics.
			this.setNumColumns(newConfig.screenWidthDp / itemWidth);
			columnCount = (int)(newWidth / itemWidth);

			columnWidth = (int) (getResources().getDisplayMetrics().xdpi / columnCount);

			this.setColumnWidth(columnWidth);
		}

		setSelection(currentVisPos); 
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Sets the column count to the screen width in dp divided by itemWidth, or to one column in
	 * full-width mode. HTTPRequestCallback calls it itself after each adapter change.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		float scale = this.context.getResources().getDisplayMetrics().density;

		float newWidth = context.getResources().getDisplayMetrics().widthPixels / scale;

		if (itemWidth == -1) {
			this.setNumColumns(1);
		} else {
			this.setNumColumns((int)(newWidth / itemWidth));
		}

		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Each setter keeps a single listener. Setting it again replaces the old one, and null stops
	 * the calls.
	 */
	public void setOnGridViewItemRemovedEventListener(OnGridViewItemRemovedEventListener listener) {
		this.itemRemovedListener = listener;
	}

	public void setOnGridViewURLLoadedEventListener(OnGridViewURLLoadedEventListener listener) {
		this.loadedListener = listener;			    
	}

	public void setOnGridViewURLLoadingEventListener(OnGridViewURLLoadingEventListener listener) {
		this.loadingListener = listener;			    
	}

	/**
	 * Requests a page to be appended to the current list. currentUrl is left unchanged, so
	 * relayout still reloads the first URL.
	 */
	public void loadPage(String url, boolean clearListBeforeLoading) {
		//trigger the OnLoadingEvent
		if (loadingListener != null) {
			loadingListener.onLoading();
		}
		// Cleared so that HTTPRequestCallback appends the reply instead of replacing the adapter.
		loading  = false;
		this.dispatcher = new URLHTTPDispatcher();
		this.dispatcher.sendRequest(this, this.context, url, clearListBeforeLoading);
	}

	/**
	 * Label view of the card most recently built by getView, set there to likeLabel.
	 */
	TextView actionView;

}
