/*
 * Base activity that builds the shared action bar, its badge icons and a navigation drawer, and
 * sends taps on them to other screens. Badge counts, the login state and a "finishUntilLevel"
 * marker are read from and written to a cache store through CommonLibrary, usually inside an
 * open/close pair. Most launches pass requestURL, overrideURL, intentLevel (navLevel plus one) and
 * a comma-joined backGroup trail to the next screen. onResume compares finishUntilLevel with
 * navLevel to close deeper screens, refreshes the notification and inbox badges, and reloads the
 * login fields that SampleAdapter reads when it draws drawer rows. setupDrawer must run before
 * onPostCreate or any options item selection, because both use the drawer toggle it creates.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import b.e.a.e;
import b.g.a.a_2;

/**
 * Holds the per-screen navigation depth (navLevel) and trail prefix (backGroupBase) that the
 * launch code copies into each next screen's extras.
 */
public class ActivityTemplate extends e {
    protected DrawerLayout drawerLayout;
    protected ListView drawerList;
    /**
     * Created only in setupDrawer. onPostCreate and onOptionsItemSelected call it directly, so
     * both throw if setupDrawer has not run first.
     */
    protected a_2 drawerToggle;
    /**
     * Filled from getTitle in setupDrawer and overwritten by every call to the setTitle override
     * below.
     */
    protected CharSequence activityTitle;
    /**
     * Built in setupDrawer. logout calls notifyDataSetChanged on it so that the login-dependent
     * rows are drawn again.
     */
    protected SampleAdapter drawerAdapter;

    /**
     * Reloaded from cache key "islogin" on every onResume and read by getView and the Memo branch.
     * Only the exact value "1" counts as logged in; "" or any other value is treated as logged
     * out.
     */
    protected String loginFlag;
    /**
     * Reloaded from cache key "namauser" in onResume. The logged-in drawer header shows it as "Hi
     * " + userName + " ,".
     */
    protected String userName;

    /**
     * One instance per activity. Cache reads and writes on it sit between openCacheDatabase and
     * closeCacheDatabase calls, and the reopen step in onClick keeps the store open across several
     * statements.
     */
    private CommonLibrary commonLibrary = new CommonLibrary();

    /**
     * Prefix of the navigation trail. Each launch appends "," plus an entry, so an empty prefix
     * gives ",entry" and a prefix of ",A" gives ",A,entry". It starts empty, and the Pray branch
     * resets it to "".
     */
    String backGroupBase = "";

    /**
     * Loaded in onCreate from cache key "ADSSPON". setupDrawer hides the "Ads & Sponsor" row only
     * when the trimmed value is "0", so a flag that is still "" (setupDrawer called before
     * onCreate has loaded it) shows the row.
     */
    protected String adsSponsorFlag = "";

    /**
     * All five are assigned in onCreateOptionsMenu and are null until the menu is inflated. The
     * badge methods' catch blocks absorb the exception that a null view causes when onResume runs
     * first.
     */
    RelativeLayout searchActionView;
    RelativeLayout cartActionView;
    RelativeLayout notifActionView;
    RelativeLayout chatActionView;
    RelativeLayout wishActionView;

    /**
     * Depth of this screen in the navigation stack. onResume compares it with finishUntilLevel,
     * and each launched screen receives navLevel + 1 as intentLevel; from depth 2 the child gets
     * 3.
     */
    int navLevel;

    /**
     * Marks the row at position as checked on the list, then hands the list to drawerLayout's f
     * call. setupDrawer uses it for position 0 on a fresh start.
     */
    private void selectItem(int position) {
        drawerList.setItemChecked(position, true);
        drawerLayout.f(drawerList);
    }

    /**
     * Requests the window feature, subscribes the badge receiver, installs the custom action bar
     * header, loads the ads flag and wires the logo tap. Subclasses that set their content view
     * after super.onCreate keep the required order for the window feature request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature request must happen before any content is added to the window, so it
        // comes right after super.onCreate and ahead of any later setContentView.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // Broadcast receiver for updateing notif and inbox badge
        b.i.a.a_2
                .b(this)
                .c(updateReceiver,
                        new IntentFilter("ActivityTemplateBroadcastReceiver"));

        // Set actionbar header
        ActionBar ab = getActionBar();
        // Custom display must be on, or the header view attached with setCustomView below would
        // not be shown.
        ab.setDisplayShowCustomEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_actionbar);
        ab.setBackgroundDrawable(drawable);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.actionbar_header, null);
        ab.setCustomView(v);

        // Load ads sponsor flag
        commonLibrary.openCacheDatabase(getApplicationContext());
        // The flag is read once per creation. A change to "ADSSPON" after this point only affects
        // the drawer of screens created later.
        adsSponsorFlag = commonLibrary.getCacheValue("ADSSPON").value;
        commonLibrary.closeCacheDatabase();

        // A tap on the logo writes finishUntilLevel = 1 and calls onResume directly so that this
        // screen applies the rule at once. At navLevel 3 this screen finishes; the level-2 screen
        // beneath finishes when it resumes; the level-1 screen resets the marker to 0 and stays.
        ImageView icon_logo = (ImageView) findViewById(R.id.icon_logo);
        icon_logo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary.saveCache("finishUntilLevel", "1", "0");
                commonLibrary.closeCacheDatabase();
                onResume();
            }
        });
    }

    /**
     * Inflates the menu and, for each of the cart, wish, search, notification and chat items,
     * fetches its action view, sets its icon, loads its badge count from cache where it has one,
     * and attaches a click handler that starts the matching screen. The cart and wish items are
     * then hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Every action view shares one layout. menuImage holds the icon, menuNotification the
        // badge container and menuNotificationText the badge number.
        cartActionView = (RelativeLayout) menu.findItem(R.id.action_cart)
                .getActionView();
        ImageView btnCartIcon = (ImageView) cartActionView
                .findViewById(R.id.menuImage);
        btnCartIcon.setImageResource(R.drawable.ic_action_cart);

        // Updating cart badge
        int cartCount = 0;
        // A missing key or a value that is not a number makes the parse throw, leaving cartCount
        // at 0 so the badge is hidden. The same pattern is used for the wish, notif and inbox
        // counts below.
        try {
            commonLibrary.openCacheDatabase(getApplicationContext());
            String cartValue = commonLibrary.getCacheValue("cartCount").value;
            commonLibrary.closeCacheDatabase();
            cartCount = Integer.parseInt(cartValue);
        } catch (Exception e) {
        }
        updateCartBadge(cartCount);

        // Opens the cart page in ShopWebView. requestURL is mobileShopUrl plus the view_cart
        // query, while overrideURL is the plain cpgUrl.
        cartActionView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent nextScreen = new Intent(getBaseContext()
                        .getApplicationContext(), ShopWebView.class);

                nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("requestURL", commonLibrary.mobileShopUrl
                        + "vtransaksi.cfm?view_cart=yes");
                nextScreen.putExtra("intentLevel", navLevel + 1);

                // With FLAG_ACTIVITY_CLEAR_TOP, if a ShopWebView is already in the task, the
                // activities above it are finished and that instance comes to the front instead of
                // a new one being stacked.
                nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // backGroup is a comma-joined trail, and each hop appends "," plus an entry.
                // Starting from an empty backGroupBase, the child receives "," followed by
                // cpgUrl.
                nextScreen.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);

                startActivity(nextScreen);
            }

        });

        // Icon menu wishlist
        wishActionView = (RelativeLayout) menu.findItem(R.id.action_wish)
                .getActionView();
        // The wish icon is set up the same way as the cart icon, with its own count key
        // "wishCount".
        ImageView btnWishIcon = (ImageView) wishActionView
                .findViewById(R.id.menuImage);
        btnWishIcon.setImageResource(R.drawable.ic_action_wish);

        // Updating wish badge
        int wishCount = 0;
        try {
            commonLibrary.openCacheDatabase(getApplicationContext());
            String wishValue = commonLibrary.getCacheValue("wishCount").value;
            commonLibrary.closeCacheDatabase();
            wishCount = Integer.parseInt(wishValue);
        } catch (Exception e) {
        }
        updateWishBadge(wishCount);

        // Reads "islogin" at click time instead of using the loginFlag field, so a login finished
        // since the last onResume is already seen here.
        wishActionView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                commonLibrary.openCacheDatabase(getApplicationContext());
                String loginFlag = commonLibrary.getCacheValue("islogin").value;
                commonLibrary.closeCacheDatabase();
                // compareTo("1") != 0 treats every value except exactly "1", including "", as
                // logged out.
                if (loginFlag.compareTo("1") != 0) {
                    Toast.makeText(getApplicationContext(),
                            "silakan Login terlebih dahulu", Toast.LENGTH_LONG)
                            .show();
                    Intent loginActivity = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);

                    loginActivity.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    loginActivity.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    loginActivity.putExtra("intentLevel", navLevel + 1);
                    // Pass backGroupBase to nextScreen
                    loginActivity.putExtra("backGroup", backGroupBase + ","
                            + commonLibrary.cpgUrl);

                    loginActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 102 is shared by the login, notification, chat and posting
                    // launches; search and most drawer screens use 105.
                    startActivityForResult(loginActivity, 102);
                } else {
                    Intent i = new Intent(getBaseContext()
                            .getApplicationContext(), ProductList.class);

                    i.putExtra("overrideURL", commonLibrary.cpgUrl);
                    i.putExtra("requestURL", commonLibrary.cpgUrl);
                    i.putExtra("intentLevel", navLevel + 1);
                    // Pass backGroupBase to nextScreen
                    i.putExtra("backGroup", backGroupBase + ","
                            + commonLibrary.cpgUrl);
                    // Pass param to product list
                    i.putExtra("frmwish",
                            "Lihat Wishlist Saya|1|bbappsa/?listwshid=|.|ic_1_11.png|res/st_newarrv.png");

                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

            }

        });

        // Search icon
        searchActionView = (RelativeLayout) menu.findItem(R.id.action_search)
                .getActionView();
        ImageView btnSearchIcon = (ImageView) searchActionView
                .findViewById(R.id.menuImage);
        btnSearchIcon.setImageResource(R.drawable.action_search);
        LinearLayout btnSearchNotif = (LinearLayout) searchActionView
                .findViewById(R.id.menuNotification);
        // Search has no count, so its badge container is hidden. It stays INVISIBLE and keeps its
        // space, so the icon lines up with the other action views.
        btnSearchNotif.setVisibility(View.INVISIBLE);

        // Starts SearchProd with request code 105 and the usual URL, level and trail extras,
        // clearing any activities stacked above an existing instance.
        searchActionView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext().getApplicationContext(),
                        SearchProd.class);

                i.putExtra("overrideURL", commonLibrary.cpgUrl);
                i.putExtra("requestURL", commonLibrary.cpgUrl);
                i.putExtra("intentLevel", navLevel + 1);
                // Pass backGroupBase to nextScreen
                i.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);

                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(i, 105);
            }

        });

        // The notification icon reads its count from "notifCount", the same key that onResume and
        // the broadcast receiver read.
        notifActionView = (RelativeLayout) menu.findItem(R.id.action_notif)
                .getActionView();
        ImageView btnNotifIcon = (ImageView) notifActionView
                .findViewById(R.id.menuImage);
        btnNotifIcon.setImageResource(R.drawable.ic_action_notif);

        int notifCount = 0;
        try {
            commonLibrary.openCacheDatabase(getApplicationContext());
            String notifValue = commonLibrary.getCacheValue("notifCount").value;
            commonLibrary.closeCacheDatabase();
            notifCount = Integer.parseInt(notifValue);
        } catch (Exception e) {
        }
        updateNotifBadge(notifCount);

        // Opens the notification list in MainActivity whatever the login state, using a title
        // record as the trail entry in place of cpgUrl.
        notifActionView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                commonLibrary.openCacheDatabase(getBaseContext()
                        .getApplicationContext());
                String loginfl = commonLibrary.getCacheValue("userid").value;
                commonLibrary.closeCacheDatabase();

                Intent nextScreen = new Intent(getBaseContext()
                        .getApplicationContext(), MainActivity.class);

                nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                        + "bbappsa/?viewactminewb=");
                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                        + "bbappsa/?viewactminewb=");
                nextScreen.putExtra("intentLevel", navLevel + 1);
                // Here the trail gets a pipe-separated title record in place of cpgUrl.
                nextScreen.putExtra("backGroup", backGroupBase
                        + ",Notifikasi|1|./?viewactminewb=|.|.|res/st_renungan_harian.png");

                nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The trail passed here is backGroupBase plus ",Notifikasi|1|...". With an empty
                // prefix the child receives a trail that starts with a comma.
                startActivityForResult(nextScreen, 102);
            }
        });

        // The chat icon's badge is fed by "inboxCount". The receiver and onResume refresh it
        // through updateInboxBadge.
        chatActionView = (RelativeLayout) menu.findItem(R.id.action_chat)
                .getActionView();
        ImageView btnChatIcon = (ImageView) chatActionView
                .findViewById(R.id.menuImage);
        btnChatIcon.setImageResource(R.drawable.ic_action_chat);
        int inboxCount = 0;
        try {
            commonLibrary.openCacheDatabase(getApplicationContext());
            String inboxValue = commonLibrary.getCacheValue("inboxCount").value;
            commonLibrary.closeCacheDatabase();
            inboxCount = Integer.parseInt(inboxValue);
        } catch (Exception e) {
        }
        updateInboxBadge(inboxCount);

        // Chat needs a login. Logged out, it shows a toast and opens LoginForm without a trail or
        // the CLEAR_TOP flag; logged in, it opens the chat list in MainActivity with a "Pesan"
        // title record.
        chatActionView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                commonLibrary.openCacheDatabase(getApplicationContext());
                String loginFlag = commonLibrary.getCacheValue("islogin").value;
                commonLibrary.closeCacheDatabase();
                // Both branches assign nextScreen, so the startActivityForResult after the if
                // receives an intent either way.
                Intent nextScreen = null;

                if (loginFlag.compareTo("1") != 0) {
                    Toast.makeText(getApplicationContext(),
                            "silakan Login terlebih dahulu", Toast.LENGTH_LONG)
                            .show();

                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                } else {
                    commonLibrary.openCacheDatabase(getBaseContext()
                            .getApplicationContext());
                    String loginfl = commonLibrary.getCacheValue("userid").value;
                    commonLibrary.closeCacheDatabase();

                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), MainActivity.class);

                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?viewchatmine=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?viewchatmine=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                    nextScreen.putExtra("backGroup", backGroupBase
                            + ",Pesan|1|./?viewchatmine=|.|.|res/st_renungan_harian.png");

                    nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivityForResult(nextScreen, 102);
            }
        });

        // These final visibility calls run after the badge updates. Cart and wish are hidden
        // whatever their counts, while notification and chat are shown; badge containers inside
        // visible views still follow updateNotifBadge and updateInboxBadge.
        wishActionView.setVisibility(View.INVISIBLE);
        cartActionView.setVisibility(View.INVISIBLE);
        btnCartIcon.setVisibility(View.INVISIBLE);
        btnWishIcon.setVisibility(View.INVISIBLE);

        notifActionView.setVisibility(View.VISIBLE);
        btnNotifIcon.setVisibility(View.VISIBLE);
        chatActionView.setVisibility(View.VISIBLE);
        btnChatIcon.setVisibility(View.VISIBLE);

        // Returning the superclass result keeps the default decision on whether the menu is
        // displayed.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Passes the same updateReceiver instance that onCreate subscribed to the helper's unsubscribe
     * call, so the receiver stops getting badge broadcasts once the activity is destroyed.
     */
    protected void onDestroy() {
        b.i.a.a_2.b(this).e(updateReceiver);
        super.onDestroy();
    }

    /**
     * Handles badge refresh messages. The "message" extra "updateNotif" re-reads "notifCount" and
     * "updateInbox" re-reads "inboxCount", both through the receiver's context; any other message
     * is ignored.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String updateType = intent.getStringExtra("message");
            if (updateType.equals("updateNotif")) {
                int notifCount = 0;
                try {
                    commonLibrary.openCacheDatabase(context);
                    String notifValue = commonLibrary.getCacheValue("notifCount").value;
                    commonLibrary.closeCacheDatabase();
                    notifCount = Integer.parseInt(notifValue);
                } catch (Exception e) {
                }
                updateNotifBadge(notifCount);
            } else if (updateType.equals("updateInbox")) {
                int inboxCount = 0;
                try {
                    commonLibrary.openCacheDatabase(context);
                    String inboxValue = commonLibrary.getCacheValue("inboxCount").value;
                    commonLibrary.closeCacheDatabase();
                    inboxCount = Integer.parseInt(inboxValue);
                } catch (Exception e) {
                }
                updateInboxBadge(inboxCount);
            }
        }
    };

    /**
     * Handles the same cart, search and wish actions as the action-view click listeners, but
     * without FLAG_ACTIVITY_CLEAR_TOP. Each handled id returns true; unknown ids go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to the drawer toggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.h(item)) {
            return true;
        }
        // Handle your other action bar items...
        switch (item.getItemId()) {
        // The cart launch matches the action-view listener: requestURL is mobileShopUrl plus the
        // view_cart query, and there is no result code.
        case R.id.action_cart: {
            Intent nextScreen = new Intent(getBaseContext()
                    .getApplicationContext(), ShopWebView.class);

            nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
            nextScreen.putExtra("requestURL", commonLibrary.mobileShopUrl
                    + "vtransaksi.cfm?view_cart=yes");
            nextScreen.putExtra("intentLevel", navLevel + 1);
            // Pass backGroupBase to nextScreen
            nextScreen.putExtra("backGroup", backGroupBase + ","
                    + commonLibrary.cpgUrl);

            startActivity(nextScreen);
            return true;
        }
        // Search launches with request code 105 so the result returns to this activity.
        case R.id.action_search: {
            Intent i = new Intent(getBaseContext().getApplicationContext(),
                    SearchProd.class);

            i.putExtra("overrideURL", commonLibrary.cpgUrl);
            i.putExtra("requestURL", commonLibrary.cpgUrl);
            i.putExtra("intentLevel", navLevel + 1);
            // Pass backGroupBase to nextScreen
            i.putExtra("backGroup", backGroupBase + "," + commonLibrary.cpgUrl);

            startActivityForResult(i, 105);
            return true;
        }
        // Icon menu wishlist
        case R.id.action_wish: {
            // Re-reads "islogin" from cache. Any value other than "1" sends the user to LoginForm
            // with request code 102; otherwise the wishlist opens in ProductList.
            commonLibrary.openCacheDatabase(getApplicationContext());
            String loginFlag = commonLibrary.getCacheValue("islogin").value;
            commonLibrary.closeCacheDatabase();
            if (loginFlag.compareTo("1") != 0) {
                Toast.makeText(getApplicationContext(),
                        "silakan Login terlebih dahulu", Toast.LENGTH_LONG)
                        .show();
                Intent loginActivity = new Intent(getBaseContext()
                        .getApplicationContext(), LoginForm.class);

                loginActivity.putExtra("overrideURL", commonLibrary.cpgUrl
                        + "bbappsa/?login=");
                loginActivity.putExtra("requestURL", commonLibrary.cpgUrl
                        + "bbappsa/?login=");
                loginActivity.putExtra("intentLevel", navLevel + 1);
                // Pass backGroupBase to nextScreen
                loginActivity.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);

                startActivityForResult(loginActivity, 102);
            } else {
                Intent i = new Intent(getBaseContext().getApplicationContext(),
                        ProductList.class);

                i.putExtra("overrideURL", commonLibrary.cpgUrl);
                i.putExtra("requestURL", commonLibrary.cpgUrl);
                i.putExtra("intentLevel", navLevel + 1);
                // Pass backGroupBase to nextScreen
                i.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);

                i.putExtra("frmwish",
                        "Lihat Wishlist Saya|1|bbappsa/?listwshid=|.|ic_1_11.png|res/st_newarrv.png");

                startActivity(i);
            }
            return true;
        }
        // Anything the toggle and the three cases above do not handle falls through to the default
        // superclass handling.
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    // Updating cart badge
    protected void updateCartBadge(int cartNum) {
        // Shows the badge only for a positive count. Zero or a negative count still writes the
        // number but hides the container: 3 shows "3", while 0 hides the badge. Any exception,
        // such as cartActionView still being null, is swallowed.
        try {
            TextView textEmailNotif = (TextView) cartActionView
                    .findViewById(R.id.menuNotificationText);
            LinearLayout btnEmailNotif = (LinearLayout) cartActionView
                    .findViewById(R.id.menuNotification);

            if (cartNum > 0) {
                textEmailNotif.setText(String.valueOf(cartNum));
                btnEmailNotif.setVisibility(View.VISIBLE);
            } else {
                textEmailNotif.setText(String.valueOf(cartNum));
                btnEmailNotif.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    // Updating notif badge
    protected void updateNotifBadge(int notifNum) {
        // Besides the count rule shared with the cart badge, this method hides menuBubble with
        // GONE on every call, so that part of the layout never shows on the notification icon.
        try {
            TextView textEmailNotif = (TextView) notifActionView
                    .findViewById(R.id.menuNotificationText);
            LinearLayout btnEmailNotif = (LinearLayout) notifActionView
                    .findViewById(R.id.menuNotification);
            RelativeLayout btnBubble = (RelativeLayout) notifActionView
                    .findViewById(R.id.menuBubble);
            btnBubble.setVisibility(View.GONE);
            if (notifNum > 0) {
                textEmailNotif.setText(String.valueOf(notifNum));
                btnEmailNotif.setVisibility(View.VISIBLE);
            } else {
                textEmailNotif.setText(String.valueOf(notifNum));
                btnEmailNotif.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    // Updating inbox badge
    protected void updateInboxBadge(int notifNum) {
        // Same rule as updateNotifBadge, applied to the chat action view: menuBubble is removed
        // and the count container is shown only when the count is above zero.
        try {
            TextView textEmailNotif = (TextView) chatActionView
                    .findViewById(R.id.menuNotificationText);
            LinearLayout btnEmailNotif = (LinearLayout) chatActionView
                    .findViewById(R.id.menuNotification);
            RelativeLayout btnBubble = (RelativeLayout) chatActionView
                    .findViewById(R.id.menuBubble);
            btnBubble.setVisibility(View.GONE);
            if (notifNum > 0) {
                textEmailNotif.setText(String.valueOf(notifNum));
                btnEmailNotif.setVisibility(View.VISIBLE);
            } else {
                textEmailNotif.setText(String.valueOf(notifNum));
                btnEmailNotif.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    // Updating wish badge
    protected void updateWishBadge(int notifNum) {
        // Same show/hide rule as the cart badge, applied to the wish action view, which
        // onCreateOptionsMenu hides afterwards in any case.
        try {
            TextView textEmailNotif = (TextView) wishActionView
                    .findViewById(R.id.menuNotificationText);
            LinearLayout btnEmailNotif = (LinearLayout) wishActionView
                    .findViewById(R.id.menuNotification);

            if (notifNum > 0) {
                textEmailNotif.setText(String.valueOf(notifNum));
                btnEmailNotif.setVisibility(View.VISIBLE);
            } else {
                textEmailNotif.setText(String.valueOf(notifNum));
                btnEmailNotif.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs drawerToggle, so setupDrawer must have been called during onCreate; otherwise this
     * line throws.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.j();
    }

    /**
     * Applies the finishUntilLevel rule, refreshes the notification and inbox badges, and reloads
     * loginFlag and userName. The finally block runs super.onResume, which Android requires, and
     * closes the cache even when a read throws. Other code here also calls this method directly
     * after writing the marker.
     */
    protected void onResume() {
        try {
            CookieSyncManager.getInstance().startSync();

            commonLibrary.openCacheDatabase(getApplicationContext());
            // An unreadable or missing marker leaves finishLevel at 0, and then nothing is
            // finished or reset.
            int finishLevel = 0;
            try {
            finishLevel = Integer.parseInt(commonLibrary
                            .getCacheValue("finishUntilLevel").value);
            } catch (Exception e) {
            }

            // Marker 1 with navLevel 2 finishes this screen; marker 1 with navLevel 1 resets the
            // marker to 0. A marker above navLevel leaves this screen open and keeps the marker.
            if (finishLevel > 0) {
                if (finishLevel < navLevel) {
                    finish();
                } else if (finishLevel == navLevel) {
                    // Clearing the marker here stops the unwinding at the target level, so later
                    // resumes at any depth leave their screens alone.
                    commonLibrary.saveCache("finishUntilLevel", "0", "0");
                }
            }

            // Updating notif and inbox badge
            int notifCount = 0;
            try {
                notifCount = Integer.parseInt(commonLibrary.getCacheValue(
                        "notifCount").value);
            } catch (Exception e) {
            }
            updateNotifBadge(notifCount);
            int inboxCount = 0;
            try {
                inboxCount = Integer.parseInt(commonLibrary.getCacheValue(
                        "inboxCount").value);
            } catch (Exception e) {
            }
            updateInboxBadge(inboxCount);

            // Setting both fields to "" first means that if the cache read below throws, the
            // drawer draws the logged-out layout instead of keeping stale values.
            loginFlag = "";
            userName = "";
            loginFlag = commonLibrary.getCacheValue("islogin").value;
            userName = commonLibrary.getCacheValue("namauser").value;
        } catch (Exception e) {
        } finally {
            super.onResume();
            commonLibrary.closeCacheDatabase();
        }
    }

    /**
     * Sends the logout URL through InetTrigger. When a text response arrives for a URL containing
     * "?logout=", the callback clears the cached login and profile keys, zeroes the counters,
     * unwinds screens to level 1, redraws the drawer, asks two listeners to refresh their grids
     * and shows a toast. Exceptions during setup are swallowed.
     */
    public void logout() {
        try {
            InetTrigger it = new InetTrigger(this, commonLibrary.cpgUrl
                    + "bbappsa/?logout=", true);
            it.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener() {
                @Override
                public void onLoaded(String htmlResult, String urlType,
                        String loadedURL) {
                    // Only responses whose type contains "text" and whose loaded URL still
                    // contains "?logout=" clear the session; any other response leaves the cache
                    // untouched.
                    if (urlType.contains("text")) {
                        if (loadedURL.contains("?logout=")) {
                            // Each profile key is overwritten with "", so later "islogin" checks
                            // compare "" with "1" and treat the user as logged out.
                            commonLibrary.openCacheDatabase(getApplicationContext());
                            commonLibrary.saveCache("islogin", "", "0");
                            commonLibrary.saveCache("userid", "", "0");
                            commonLibrary.saveCache("namauser", "", "0");
                            commonLibrary.saveCache("membersince", "", "0");
                            commonLibrary.saveCache("email", "", "0");
                            commonLibrary.saveCache("phonenumber", "", "0");
                            commonLibrary.saveCache("datebirth", "", "0");
                            commonLibrary.saveCache("monthbirth", "", "0");
                            commonLibrary.saveCache("yearbirth", "", "0");
                            commonLibrary.saveCache("thumbads", "", "0");
                            commonLibrary.saveCache("statprofz", "", "0");
                            commonLibrary.saveCache("dcoin", "", "0");
                            // Reset posisi akhir
                            commonLibrary.saveCache("notifCount", "0", "0");
                            commonLibrary.saveCache("inboxCount", "0", "0");
                            commonLibrary.saveCache("notifLastID", "0", "0");
                            // The marker is written before onResume is called. That order lets
                            // onResume both unwind this screen (if deeper than level 1) and reload
                            // loginFlag as "" before notifyDataSetChanged redraws the rows in
                            // their logged-out form.
                            commonLibrary.saveCache("finishUntilLevel", "1", "0");
                            commonLibrary.closeCacheDatabase();
                            onResume();
                            drawerAdapter.notifyDataSetChanged();

                            // Ask CommDetail and CommList to refresh their grids
                            Intent broadcastIntent = new Intent();
                            broadcastIntent
                                    .setAction("com.bririren.christianpocketguide.CallToCommDetail");
                            broadcastIntent.putExtra("REFRESHGRID", true);
                            broadcastIntent.putExtra("LZ", "-1");
                            sendBroadcast(broadcastIntent);

                            Intent broadcastIntent2 = new Intent();
                            broadcastIntent2
                                    .setAction("com.bririren.christianpocketguide.CallToCommList");
                            broadcastIntent2.putExtra("REFRESHGRID", true);
                            broadcastIntent2.putExtra("LZ", "-1");
                            sendBroadcast(broadcastIntent2);

                            final String data = htmlResult;
                            String decodedText = new String(Base64.decode(data,
                                    Base64.DEFAULT));

                            // The success toast appears only after the cache writes and broadcasts
                            // above have run.
                            Toast.makeText(getApplicationContext(),
                                    "Berhasil Logout", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else if (urlType.contains("_ERROR_")) {

                    }
                }
            });
            it.startLoad();
        } catch (Exception e) {
        }
    }

    /**
     * Sets the title, icon and drawer shadow, builds the drawer rows in a fixed order, attaches
     * the adapter, and creates drawerToggle and registers it as the drawer listener. The "Alkitab"
     * row is left out when cache key "FLGALKITAB" trims to "1", and the ads row follows
     * adsSponsorFlag, which onCreate must already have loaded.
     */
    protected void setupDrawer(Bundle savedInstanceState) {
        activityTitle = getTitle();
        setTitle("");

        this.getActionBar().setIcon(R.drawable.ic_main_menu);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // Set the drawer shadow
        drawerLayout.U(R.drawable.drawer_shadow,
                GravityCompat.START);

        // Load hide alkitab flag
        String val = "";
        commonLibrary.openCacheDatabase(getApplicationContext());
        val = commonLibrary.getCacheValue("FLGALKITAB").value;
        commonLibrary.closeCacheDatabase();

        // The second constructor argument picks the row kind: -1 for a section header, -2 for a
        // blank filler, and any drawable id for a normal row. The third picks the background style
        // 0, -1 or -2.
        drawerAdapter = new SampleAdapter(this);
        drawerAdapter.add(new SampleItem("Home", R.drawable.ic_home, -2));
        // Header rows with the "[login]" prefix, and the Login, Profil Saya and Logout rows, are
        // shown or hidden in getView according to loginFlag.
        drawerAdapter.add(new SampleItem("[login]Mari bergabung :", -1, -1));
        drawerAdapter.add(new SampleItem("[login]Login", R.drawable.ic_login, -1));
        drawerAdapter.add(new SampleItem("[login]Profil Saya", R.drawable.ic_login, -1));
        drawerAdapter.add(new SampleItem("[login]Logout", R.drawable.ic_logout, -1));
        // The same "FLGALKITAB" check is repeated in the Alkitab click branch, so the row and its
        // action agree at click time.
        if (!val.trim().equals("1")) {
            drawerAdapter.add(new SampleItem("Alkitab", R.drawable.ic_alkitab, 0));
        }
        drawerAdapter.add(new SampleItem("Renungan Hari Ini", R.drawable.ic_renungan_1, 0));
        drawerAdapter.add(new SampleItem("Video", R.drawable.ic_buletincpg_1, 0));
        drawerAdapter.add(new SampleItem("Pray", R.drawable.ic_comunity_1, 0));
        drawerAdapter.add(new SampleItem("Alun-alun", R.drawable.ic_alunalun, 0));
        drawerAdapter.add(new SampleItem("Posting Artikel", R.drawable.ic_add_topik, 0));
        drawerAdapter.add(new SampleItem("Karaoke", R.drawable.ic_karaoke, 0));
        drawerAdapter.add(new SampleItem("Radio", R.drawable.ic_radio_2, 0));
        drawerAdapter.add(new SampleItem("Memo", R.drawable.ic_add_memo, 0));
        // Any trimmed value other than "0", including "", adds the ads row.
        if (!adsSponsorFlag.trim().equals("0")) {
            drawerAdapter.add(new SampleItem("Ads & Sponsor", R.drawable.ic_dm_1, 0));
        }
        drawerAdapter.add(new SampleItem("LAIN-LAIN", -1, -1));
        drawerAdapter.add(new SampleItem("Tentang CPGpray", R.drawable.ic_info_1, 0));
        drawerAdapter.add(new SampleItem("Pengaturan", R.drawable.ic_tools_1, 0));
        drawerAdapter.add(new SampleItem("Bantuan", R.drawable.ic_help_1, 0));
        drawerAdapter.add(new SampleItem("Hubungi", R.drawable.ic_mail_1, 0));
        drawerAdapter.add(new SampleItem("Sebarluaskan", R.drawable.ic_share_1, 0));
        // With iconRes -2 this becomes a blank filler row at the end of the list; its label is
        // never shown.
        drawerAdapter.add(new SampleItem("[blank]", -2, -1));

        drawerList.setAdapter(drawerAdapter);

        // Menyetel toggle indicator untuk activity ini bahwa aplikasi ini punya drawer
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Menyetel drawable untuk menggantikan app icon, ditandai juga dengan meng-enable tombol Home.
        getActionBar().setHomeButtonEnabled(true);

        // Both callbacks overridden here call invalidateOptionsMenu, which rebuilds the menu
        // through onCreateOptionsMenu and so re-reads every badge count from the cache each time
        // they fire.
        drawerToggle = new a_2(this, /* host Activity */
                drawerLayout, /* DrawerLayout object */
                R.drawable.ic_drawer, /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open, /* "open drawer" description */
                R.string.drawer_close /* "close drawer" description */
        ) {
            // Refresh the action bar when the drawer state changes
            public void c(View view) {
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void d(View drawerView) {
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        // The toggle is registered on the drawer only after it has been created; onPostCreate then
        // uses the same instance.
        drawerLayout.setDrawerListener(drawerToggle);

        // On a fresh start position 0, the Home row, is checked. A recreated activity skips this
        // call.
        if (savedInstanceState == null) {
            selectItem(0);
        }

    }

    /**
     * Stores the title in activityTitle as well as showing it in the action bar, so setupDrawer
     * and onClick, which both pass "", leave activityTitle empty.
     */
    @Override
    public void setTitle(CharSequence title) {
        activityTitle = title;
        getActionBar().setTitle(activityTitle);
    }

    /**
     * Row model for the drawer. An iconRes of -1 marks a header, -2 marks a blank row and anything
     * else is a drawable id. rowStyle 0, -1 or -2 selects the background and divider layout in
     * getView.
     */
    class SampleItem {
        public String label;
        public int iconRes;
        public int rowStyle = -1;

        public SampleItem(String label, int iconRes, int layout) {
            this.label = label;
            this.iconRes = iconRes;
            this.rowStyle = layout;
        }
    }

    /**
     * Draws each drawer row from one row layout by showing only the section that fits the item's
     * kind, and serves as the click listener for normal rows.
     */
    public class SampleAdapter extends ArrayAdapter<SampleItem> implements
            OnClickListener {

        /**
         * Passes 0 as the resource because getView inflates R.layout.row itself and never uses the
         * adapter's default view creation.
         */
        public SampleAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Draws one row. The iconRes value chooses between a header, a blank row and a normal row,
         * and "[login]" labels are shown, hidden or retitled according to loginFlag. Because rows
         * are recycled through convertView, each branch resets the visibility of the sections it
         * relies on.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.row, null);
            }

            View divItemLine = (View) convertView
                    .findViewById(R.id.item_row_line);
            View divItemLine2 = (View) convertView
                    .findViewById(R.id.item_row_line2);
            LinearLayout layoutItem = (LinearLayout) convertView
                    .findViewById(R.id.item_row);
            LinearLayout rowBg = (LinearLayout) convertView
                    .findViewById(R.id.row_bg);
            LinearLayout layoutDiv = (LinearLayout) convertView
                    .findViewById(R.id.divider_row);
            LinearLayout layoutBlank = (LinearLayout) convertView
                    .findViewById(R.id.blank_row);
            ImageView iconView = (ImageView) convertView
                    .findViewById(R.id.row_icon);

            // Header rows show only the divider section, and their item section has no click
            // listener.
            if (getItem(position).iconRes == -1) {
                iconView.setVisibility(View.GONE);
                TextView tv = (TextView) convertView
                        .findViewById(R.id.div_title);
                // A "[login]" header shows a greeting when loginFlag is "1". Otherwise
                // substring(7) drops the seven-character prefix, so "[login]Mari bergabung :"
                // shows as "Mari bergabung :".
                if ((getItem(position)).label.startsWith("[login]")) {
                    if (loginFlag.equals("1")) {
                        if ((getItem(position)).label
                                .equals("[login]Mari bergabung :")) {
                            // The greeting also adds 5 dp of left padding through dpToPx, which
                            // replaces any padding the layout gave the header.
                            tv.setText("Hi " + userName + " ,");
                            // Reset style
                            tv.setPadding(
                                    commonLibrary.dpToPx(getApplicationContext(), 5),
                                    0, 0, 0);
                        }
                    } else if ((getItem(position)).label
                            .equals("[login]Mari bergabung :")) {
                        tv.setText((getItem(position)).label.substring(7));
                    }
                } else {
                    // Headers without the prefix, such as "LAIN-LAIN", show their label as it is.
                    tv.setText((getItem(position)).label);
                }
                // hide row blank
                layoutBlank.setVisibility(View.GONE);
                // set row divider
                layoutDiv.setVisibility(View.VISIBLE);
                // hide actual row
                layoutItem.setVisibility(View.GONE);
                // disable/remove click event
                layoutItem.setOnClickListener(null);
                // show divider bawah pada group menu
                divItemLine2.setVisibility(View.VISIBLE);
            } else if (getItem(position).iconRes == -2) {
                // Blank rows hide the icon, the divider and the item, and show only the blank
                // section; they receive no click listener.
                iconView.setVisibility(View.GONE);
                TextView tv = (TextView) convertView
                        .findViewById(R.id.div_title);
                tv.setText("");
                // show row blank
                layoutBlank.setVisibility(View.VISIBLE);
                layoutDiv.setVisibility(View.GONE);
                layoutItem.setVisibility(View.GONE);
                layoutItem.setOnClickListener(null);
            } else {
                // Normal rows show their icon and title, pick a background from rowStyle, and
                // attach this adapter as the click listener.
                iconView.setImageResource((getItem(position)).iconRes);
                iconView.setVisibility(View.VISIBLE);
                TextView tv = (TextView) convertView
                        .findViewById(R.id.row_title);
                // While logged out only "[login]Login" is shown, as "Login". While logged in
                // "Login" is hidden and "Profil Saya" and "Logout" are shown with the prefix
                // removed, the same substring(7) as for headers.
                if ((getItem(position)).label.startsWith("[login]")) {
                    if (!loginFlag.equals("1")) {
                        if ((getItem(position)).label.equals("[login]Login")) {
                            tv.setText((getItem(position)).label.substring(7));
                            layoutItem.setVisibility(View.VISIBLE);
                        }
                        if ((getItem(position)).label
                                .equals("[login]Profil Saya")) {
                            layoutItem.setVisibility(View.GONE);
                        }
                        if ((getItem(position)).label
                                .equals("[login]Lihat Wishlist Saya")) {
                            layoutItem.setVisibility(View.GONE);
                        }
                        if ((getItem(position)).label
                                .equals("[login]Konfirmasi Pembayaran")) {
                            layoutItem.setVisibility(View.GONE);
                        }
                        if ((getItem(position)).label.equals("[login]Logout")) {
                            layoutItem.setVisibility(View.GONE);
                        }
                    } else {
                        if ((getItem(position)).label.equals("[login]Login")) {
                            layoutItem.setVisibility(View.GONE);
                        }
                        if ((getItem(position)).label
                                .equals("[login]Profil Saya")) {
                            tv.setText((getItem(position)).label.substring(7));
                            layoutItem.setVisibility(View.VISIBLE);
                        }
                        if ((getItem(position)).label
                                .equals("[login]Lihat Wishlist Saya")) {
                            tv.setText((getItem(position)).label.substring(7));
                            layoutItem.setVisibility(View.VISIBLE);
                        }
                        if ((getItem(position)).label
                                .equals("[login]Konfirmasi Pembayaran")) {
                            tv.setText((getItem(position)).label.substring(7));
                            layoutItem.setVisibility(View.VISIBLE);
                        }
                        if ((getItem(position)).label.equals("[login]Logout")) {
                            tv.setText((getItem(position)).label.substring(7));
                            layoutItem.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Rows without the prefix are always visible with their full label.
                    tv.setText((getItem(position)).label);
                    layoutItem.setVisibility(View.VISIBLE);
                }

                // Style 0 makes the background shorter than the item by (int) density * 2 pixels.
                // The float density is cast before doubling, so density 1.5 gives 1 * 2 = 2 px and
                // density 3.0 gives 6 px.
                if ((getItem(position)).rowStyle == 0) {
                    rowBg.setBackgroundResource(R.drawable.list_selector_1);
                    // Set tinggi background row icon dan text agar tingginya sama dengan tinggi layout divider row
                    rowBg.getLayoutParams().height = layoutItem
                            .getLayoutParams().height
                            - ((int) getResources().getDisplayMetrics().density * 2);

                    // Show divider tengah pada menu members
                    divItemLine.setVisibility(View.VISIBLE);
                } else if ((getItem(position)).rowStyle == -1) {
                    // Style -1, used by the Home-less "[login]" rows, keeps the full item height
                    // and hides the middle divider.
                    rowBg.setBackgroundResource(R.drawable.list_selector_blue);
                    // Set tinggi background row icon dan text agar tingginya sama dengan tinggi layout divider row
                    rowBg.getLayoutParams().height = layoutItem
                            .getLayoutParams().height;

                    // Hide divider tengah pada row member
                    divItemLine.setVisibility(View.GONE);
                } else if ((getItem(position)).rowStyle == -2) {
                    // Style -2, used by the Home row, uses the same shortened height as style 0
                    // but a different selector drawable.
                    rowBg.setBackgroundResource(R.drawable.list_selector_blue_2);
                    // Set tinggi background row icon dan text agar tingginya sama dengan tinggi layout divider row
                    rowBg.getLayoutParams().height = layoutItem
                            .getLayoutParams().height
                            - ((int) getResources().getDisplayMetrics().density * 2);

                    // Show divider tengah pada menu members
                    divItemLine.setVisibility(View.VISIBLE);
                }

                // hide row blank
                layoutBlank.setVisibility(View.GONE);
                // hide divider row
                layoutDiv.setVisibility(View.GONE);
                // handle clicks on the row in onClick(View)
                layoutItem.setOnClickListener(this);
            }

            return convertView;
        }

        /**
         * Only header rows (iconRes -1) are disabled. Blank rows stay enabled but have no click
         * listener on their item section.
         */
        @Override
        public boolean isEnabled(int position) {
            return (getItem(position)).iconRes != -1;
        }

        // Panggil konten screen berupa webview sesuai dengan menu yang dipilih
        @Override
        public void onClick(View view) {
            // Chooses an action by the tapped row's title text. Some branches store a
            // pipe-separated "getReopenData" record and set reopenContent; others start an
            // activity, send a broadcast, start a service, open a share or mail chooser, or log
            // out. Every tap then clears the title and passes the drawer list to drawerLayout's f
            // call.
            Intent nextScreen;
            // Menus that reopen content in the home screen set this
            boolean reopenContent = false;
            WebView webContent = (WebView) findViewById(R.id.webView01);
            TextView rowTitle = (TextView) view.findViewById(R.id.row_title);
            ImageView rowIcon = (ImageView) view.findViewById(R.id.row_icon);

            String selectedDrawerMenu = (String) rowTitle.getText();

            // Home only opens the cache, so that the shared reopen step at the end can write
            // finishUntilLevel to an open store without changing "getReopenData".
            if (rowTitle.getText() == "Home") {

                commonLibrary.openCacheDatabase(getApplicationContext());
                reopenContent = true;

            } else if (rowTitle.getText() == "Renungan Hari Ini") {

                // The branches that set reopenContent all follow this shape: open the cache, save
                // a "getReopenData" record, and leave the store open for the reopen step, which
                // closes it.
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Renungan|1|bbappsa/?renungan=|.|ic_1_2.png|res/st_renungan_harian.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Promo Hari Ini") {

                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Promo Hari Ini|1|bbappsa/?gen2=|.|ic_1_01.png|res/st_bestsell.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Ads & Sponsor") {

                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Ads & Sponsor|1|bbappsa/?gen2=|.|ic_1_01.png|res/st_bestsell.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Video") {
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Video|1|bbappsa/?gen3=|.|ic_1_01.png|res/st_bestsell.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Karaoke") {

                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Karaoke|1|bbappsa/?other1=|.|ic_1_3.png|res/st_kal_event.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Artikel & Info") {

                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Artikel & Info|1|bbappsa/?ainfo=|.|res/ic_1_2.png|res/st_bulletin_cpg.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Info Lalu Lintas") {
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Info Lalu Lintas|1|bbappsa/?infolalin=|.|res/ic_1_4.png|res/st_renungan_harian.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Info Bengkel") {
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Info Bengkel|1|bbappsa/?workshopdash|.|res/ic_1_5.png|res/st_kal_event.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Lampu Senter") {

                // The flashlight entry sends a broadcast to the CommDetail action with FLASHTOGGLE
                // true and does not touch the cache.
                Intent broadcastIntent = new Intent();
                broadcastIntent
                        .setAction("com.bririren.christianpocketguide.CallToCommDetail");
                broadcastIntent.putExtra("FLASHTOGGLE", true);
                sendBroadcast(broadcastIntent);

            } else if (rowTitle.getText() == "Nomor Telepon Penting") {
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Nomor Telepon Penting|1|bbappsa/?mtelp=|.|res/ic_1_5.png|res/st_kal_event.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Kalendar Kegiatan"
                    || rowTitle.getText() == "Kalendar") {

                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Kalendar Kegiatan|4|bbappsa/?jadwal=|.|res/ic_1_2.png|res/st_bulletin_cpg.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Alun-alun") {

                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Alun - Alun|7|bbappsa/?viewdashpic=|.|res/ic_1_5.png|res/st_kal_event.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Dashboard Following") {

                // The cache is closed after the login check. The logged-in branch then reopens it,
                // because the shared reopen step writes to the store before closing it.
                commonLibrary.openCacheDatabase(getApplicationContext());
                String loginFlag = commonLibrary.getCacheValue("islogin").value;
                commonLibrary.closeCacheDatabase();

                if (loginFlag.compareTo("1") != 0) {
                    Toast.makeText(getApplicationContext(),
                            "silakan login terlebih dahulu", Toast.LENGTH_LONG)
                            .show();

                    // Logged-out users are sent to LoginForm with request code 102 and no trail.
                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                    startActivityForResult(nextScreen, 102);
                } else {

                    commonLibrary.openCacheDatabase(getApplicationContext());
                    commonLibrary
                            .saveCache(
                                    "getReopenData",
                                    "Dashboard Following|7|bbappsa/?viewdashfollow=|.|res/ic_1_5.png|res/st_kal_event.png",
                                    "0");
                    reopenContent = true;
                }
            } else if (rowTitle.getText() == "Pencarian") {
                // Same SearchProd launch as the action-bar search icon, including CLEAR_TOP and
                // request code 105.
                Intent i = new Intent(getBaseContext().getApplicationContext(),
                        SearchProd.class);

                i.putExtra("overrideURL", commonLibrary.cpgUrl);
                i.putExtra("requestURL", commonLibrary.cpgUrl);
                i.putExtra("intentLevel", navLevel + 1);
                // Pass backGroupBase to nextScreen
                i.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);

                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(i, 105);
            } else if (rowTitle.getText() == "Posting Artikel") {

                // Both outcomes launch with request code 102: PostAdd with the trail when logged
                // in, or LoginForm without one when logged out.
                commonLibrary.openCacheDatabase(getApplicationContext());
                String loginFlag = commonLibrary.getCacheValue("islogin").value;
                commonLibrary.closeCacheDatabase();

                if (loginFlag.compareTo("1") == 0) {
                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), PostAdd.class);
                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                    // Pass backGroupBase to nextScreen
                    nextScreen.putExtra("backGroup", backGroupBase + ","
                            + commonLibrary.cpgUrl);

                } else {
                    Toast.makeText(getApplicationContext(),
                            "silakan Login terlebih dahulu", Toast.LENGTH_LONG)
                            .show();
                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                }
                startActivityForResult(nextScreen, 102);
            } else if (rowTitle.getText() == "Status Terkini") {

                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Status Terkini|7|bbappsa/?viewactivity=|.|res/ic_1_5.png|res/st_kal_event.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText().equals("Post Doa")) {
                // Same login gate as "Posting Artikel", but it opens PostTweet with the posttweet
                // URL; "Post Gambar" below does the same for PostTweetPic.
                commonLibrary.openCacheDatabase(getApplicationContext());
                String loginFlag = commonLibrary.getCacheValue("islogin").value;
                commonLibrary.closeCacheDatabase();
                if (loginFlag.compareTo("1") == 0) {

                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), PostTweet.class);

                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?posttweet=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?posttweet=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                    // Pass backGroupBase to nextScreen
                    nextScreen.putExtra("backGroup", backGroupBase + ","
                            + commonLibrary.cpgUrl);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "silakan Login terlebih dahulu", Toast.LENGTH_LONG)
                            .show();
                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                }
                startActivityForResult(nextScreen, 102);
            } else if (rowTitle.getText().equals("Post Gambar")) {
                commonLibrary.openCacheDatabase(getApplicationContext());
                String loginFlag = commonLibrary.getCacheValue("islogin").value;
                commonLibrary.closeCacheDatabase();
                if (loginFlag.compareTo("1") == 0) {

                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), PostTweetPic.class);

                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?posttweetpic=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?posttweetpic=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                    // Pass backGroupBase to nextScreen
                    nextScreen.putExtra("backGroup", backGroupBase + ","
                            + commonLibrary.cpgUrl);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "silakan Login terlebih dahulu", Toast.LENGTH_LONG)
                            .show();
                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                }
                startActivityForResult(nextScreen, 102);
            } else if (rowTitle.getText() == "View Posting") {

                // CommList is started without a result code, using the base context rather than
                // the application context, with a "Following" title record in the trail.
                nextScreen = new Intent(getBaseContext(), CommList.class);
                nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                        + "bbappsa/?viewdashfollow=");
                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                        + "bbappsa/?viewdashfollow=");
                nextScreen.putExtra("intentLevel", navLevel + 1);
                nextScreen.putExtra("backGroup", backGroupBase
                        + ",Following|5|bbappsa/?viewdashfollow=|.|ic_1_4.png");

                startActivity(nextScreen);

            } else if (rowTitle.getText() == "Pray") {

                // Clearing the field before building the trail makes the child's trail start fresh
                // as ",Pray|5|...". The cleared value also stays for every later launch from this
                // screen.
                backGroupBase = "";
                nextScreen = new Intent(getBaseContext(), CommList.class);
                nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                        + "bbappsa/?viewdashfollow=");
                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                        + "bbappsa/?viewdashfollow=");
                nextScreen.putExtra("intentLevel", navLevel + 1);
                nextScreen.putExtra("backGroup", backGroupBase
                        + ",Pray|5|bbappsa/?viewdashfollow=|.|ic_1_4.png");

                startActivity(nextScreen);

            } else if (rowTitle.getText() == "Membership") {

                // Opens LoginForm with plain cpgUrl URLs and CLEAR_TOP, unlike the login redirects
                // elsewhere, which use the login query URL.
                nextScreen = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                    nextScreen.putExtra("backGroup", backGroupBase + ","
                            + commonLibrary.cpgUrl);
                    nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                   startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText() == "Share") {
                // A plain-text ACTION_SEND opened through a chooser, so the user picks the app
                // that shares the message.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            "CPGpray");
                    i.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            "Komunitas Rohani sebagai sarana berbagi doa, saling mendoakan dan saling menguatkan dengan saudara seiman.\n"
                                    + "Dilengkapi dengan fitur ALKITAB, RENUNGAN HARIAN, KARAOKE dan ARTIKEL-artikel dan pengetahuan kekristenan yang menarik.\n\n"
                                    + "Download dan alami sendiri pengalaman rohani yang baru di smartphone Anda melalui http://www.app.example");
                    startActivity(Intent.createChooser(i, "Share via"));

            } else if (rowTitle.getText() == "Invite") {

                // AboutUsScreen is reused here, with requestURL pointing at the invite query while
                // overrideURL stays the plain cpgUrl.
                nextScreen = new Intent(getBaseContext().getApplicationContext(), AboutUsScreen.class);
                nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?invitefriendsz=");
                nextScreen.putExtra("intentLevel", navLevel + 1);
                nextScreen.putExtra("backGroup", backGroupBase + "," + commonLibrary.cpgUrl);
                startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText().equals("Login")) {

                // Reached from the "[login]Login" row, whose title getView sets to "Login"; it
                // matches with equals.
                nextScreen = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("intentLevel", navLevel + 1);
                nextScreen.putExtra("backGroup", backGroupBase + "," + commonLibrary.cpgUrl);
                nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(nextScreen, 105);
            } else if (rowTitle.getText().equals("Profil Saya")) {

                // Reached from the "[login]Profil Saya" row, which getView shows only while logged
                // in.
                nextScreen = new Intent(getBaseContext().getApplicationContext(), ViewProfile.class);
                nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("intentLevel", navLevel + 1);
                nextScreen.putExtra("backGroup", backGroupBase + "," + commonLibrary.cpgUrl);
                startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText() == "Best Seller") {

                // Both shop branches open HomeActivity with "fromShopNow" set to "1" and request
                // code 105.
                nextScreen = new Intent(getBaseContext().getApplicationContext(), HomeActivity.class);
                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                    nextScreen.putExtra("fromShopNow", "1");

                    nextScreen.putExtra("backGroup", backGroupBase + ","
                            + commonLibrary.cpgUrl);
                    startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText() == "Shop Now") {

                nextScreen = new Intent(getBaseContext()
                        .getApplicationContext(), HomeActivity.class);
                nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("intentLevel", navLevel + 1);
                nextScreen.putExtra("fromShopNow", "1");

                nextScreen.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);
                startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText() == "Kategori Produk") {

                // The page URLs here are built from appUrl, while the trail entry still uses
                // cpgUrl.
                nextScreen = new Intent(getBaseContext()
                        .getApplicationContext(), ProductCategory.class);

                nextScreen.putExtra("overrideURL", commonLibrary.appUrl
                        + "bbappsa/?cathz=");
                nextScreen.putExtra("requestURL", commonLibrary.appUrl
                        + "bbappsa/?cathz=");
                nextScreen.putExtra("intentLevel", navLevel + 1);
                // Pass backGroupBase to nextScreen
                nextScreen.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);
                startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText() == "Cari Produk") {

                // Only requestURL is set for SearchProd here; no overrideURL extra is added.
                nextScreen = new Intent(getBaseContext()
                        .getApplicationContext(), SearchProd.class);

                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("intentLevel", navLevel + 1);
                // Pass backGroupBase to nextScreen
                nextScreen.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);
                startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText() == "Cek Status Pesanan Saya") {

                // TrackOrd receives only requestURL, level and trail, and is launched with
                // CLEAR_TOP.
                nextScreen = new Intent(getBaseContext()
                        .getApplicationContext(), TrackOrd.class);
                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("intentLevel", navLevel + 1);
                // Pass backGroupBase to nextScreen
                nextScreen.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);

                nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText() == "Hubungi dinomarket.com") {

                // Stores a contact record in "getReopenData" and goes through the shared reopen
                // step.
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Hubungi shop.example|1|bbappsa/?contactz=|.|ic_1_08.png|res/st_contact.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Pengaturan") {

                // SettingScreen receives only requestURL, level and trail, with request code 105.
                nextScreen = new Intent(getBaseContext()
                        .getApplicationContext(), SettingScreen.class);

                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("intentLevel", navLevel + 1);
                // Pass backGroupBase to nextScreen
                nextScreen.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);
                startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText() == "Tentang CPGpray") {

                // Opens AboutUsScreen with plain cpgUrl for both URLs.
                nextScreen = new Intent(getBaseContext()
                        .getApplicationContext(), AboutUsScreen.class);

                nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("requestURL", commonLibrary.cpgUrl);
                nextScreen.putExtra("intentLevel", navLevel + 1);
                // Pass backGroupBase to nextScreen
                nextScreen.putExtra("backGroup", backGroupBase + ","
                        + commonLibrary.cpgUrl);
                startActivityForResult(nextScreen, 105);

            } else if (rowTitle.getText() == "Bantuan") {

                // Help opens in whichever app handles ACTION_VIEW for the built URL; it is not
                // shown inside this app.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse(commonLibrary.cpgUrl + "bbappsA/bbhelp.cfm")));

            } else if (rowTitle.getText() == "Hubungi") {

                // The mail body starts with commonLibrary.version, the Android release, the brand
                // and the model joined by "-", for example "<version>-<release>-<brand>-<model>",
                // followed by a dashed separator line.
                String mailBody = commonLibrary.version + "-"
                        + android.os.Build.VERSION.RELEASE + "-"
                        + android.os.Build.BRAND.toString() + "-"
                        + android.os.Build.MODEL.toString() + "\n--------------\n\n";

                // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the address is
                // also passed in EXTRA_EMAIL.
                Intent i = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "support@mail.example", null));
                i.putExtra(Intent.EXTRA_SUBJECT, "[CPG APPS] Komentar untuk CPG APPS (Android)");
                i.putExtra(Intent.EXTRA_TEXT, mailBody);
                i.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@mail.example"});
                ActivityTemplate.this.startActivity(Intent.createChooser(i,
                        "Send email..."));

            } else if (rowTitle.getText() == "Sebarluaskan") {


                // The literal action and extra names here have the same values as
                // Intent.ACTION_SEND, EXTRA_SUBJECT and EXTRA_TEXT, so this sends the same share
                // message as the "Share" branch.
                Intent i = new Intent("android.intent.action.SEND");
                i.setType("text/plain");
                i.putExtra("android.intent.extra.SUBJECT", "CPGpray");
                i.putExtra(
                        "android.intent.extra.TEXT",
                        "Komunitas Rohani sebagai sarana berbagi doa, saling mendoakan dan saling menguatkan dengan saudara seiman.\n"
                                + "Dilengkapi dengan fitur ALKITAB, RENUNGAN HARIAN, KARAOKE dan ARTIKEL-artikel dan pengetahuan kekristenan yang menarik.\n\n"
                                + "Download dan alami sendiri pengalaman rohani yang baru di smartphone Anda melalui http://www.app.example");

                startActivity(Intent.createChooser(i, "Share via"));

            } else if (rowTitle.getText() == "Beli Barang Otomotif") {

                // Unlike the other records, this one stores an absolute URL in its path field, not
                // a path relative to the app URL.
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Beli Barang Otomotif|1|http://androidapp2.shop.example/bbappsa/?subcathz=46|.|res/ic_1_5.png|res/st_kal_event.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Gallery Photo") {
                // Stores a gallery record and goes through the shared reopen step.
                commonLibrary.openCacheDatabase(getApplicationContext());
                commonLibrary
                        .saveCache(
                                "getReopenData",
                                "Gallery Photo|1|bbappsa/?gallery=|.|res/ic_1_5.png|res/st_kal_event.png",
                                "0");
                reopenContent = true;

            } else if (rowTitle.getText() == "Radio") {

                // Start Radio background service
                startService(new Intent(getApplicationContext(),
                        RadioService.class));

            } else if (rowTitle.getText() == "Alkitab") {

                // Checks "FLGALKITAB" again at click time. When it trims to "1" nothing is
                // launched, and the tap only clears the title and reaches the drawer call below.
                commonLibrary.openCacheDatabase(getApplicationContext());
                String val = commonLibrary.getCacheValue("FLGALKITAB").value;
                commonLibrary.closeCacheDatabase();

                if (!val.trim().equals("1")) {

                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), KitabList.class);

                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?kitabtestament=yes");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?kitabtestament=yes");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                    // The trail here does not include backGroupBase or a leading comma; it is a
                    // single title record.
                    nextScreen
                            .putExtra("backGroup",
                                    "Alkitab|1|bbappsa/?kitabtestament=|.|ic_1_01.png|res/st_bulletin_cpg.png");
                    startActivityForResult(nextScreen, 105);

                }

            } else if (rowTitle.getText() == "Memo") {

                // Cek login & buka screen view memo
                if (loginFlag.compareTo("1") != 0) {
                    // Memo checks the loginFlag field loaded by the last onResume, not a fresh
                    // cache read, so a login finished since then is not seen until the next
                    // resume.
                    Toast.makeText(getApplicationContext(),
                            "silakan Login terlebih dahulu", Toast.LENGTH_LONG)
                            .show();
                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?login=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                } else {

                    // Logged in, the memo list opens in KitabFiturList with a "View Memo" title
                    // record appended to the trail and CLEAR_TOP.
                    nextScreen = new Intent(getBaseContext()
                            .getApplicationContext(), KitabFiturList.class);

                    nextScreen.putExtra("overrideURL", commonLibrary.cpgUrl
                            + "bbappsa/?viewmemolist=");
                    nextScreen.putExtra("requestURL", commonLibrary.cpgUrl
                            + "bbappsa/?viewmemolist=");
                    nextScreen.putExtra("intentLevel", navLevel + 1);
                    nextScreen
                            .putExtra("backGroup",
                                    backGroupBase
                                            + ",View Memo|1|./?viewmemolist=|.|.|res/st_renungan_harian.png");

                    nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivityForResult(nextScreen, 102);

            } else if (rowTitle.getText().equals("Logout")) {

                // Reached from the "[login]Logout" row; the whole session cleanup happens in
                // logout's load callback.
                logout();

            }

            // The cache opened by the chosen branch is still open here. Writing marker 1 and
            // calling onResume finishes this screen if navLevel is above 1, and each deeper screen
            // finishes as it resumes; a tap from a navLevel 2 screen ends on the level-1 screen,
            // which resets the marker to 0.
            if (reopenContent) {
                commonLibrary.saveCache("finishUntilLevel", "1", "0");
                commonLibrary.closeCacheDatabase();
                onResume();
            }

            // Runs after every branch, including share, mail and logout, so any tap clears the
            // action bar title and calls the drawer's f method on the list.
            setTitle("");
            drawerLayout.f(drawerList);
        }

    }

    public void HTTPRequestCallback(String loadedURL, String result,
                                    String errorString) {
    }

}
