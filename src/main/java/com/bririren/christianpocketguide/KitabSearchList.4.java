package com.bririren.christianpocketguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

public class KitabSearchList
        extends ActivityTemplate
        implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemSelectedListener {
    private URLHTTPDispatcher httpDispatcher;
    private CommonLibrary common = new CommonLibrary();
    private boolean firstLoad = true;
    private boolean flashEnabled = false;
    private String searchQuery = "";
    private String pendingQuery = "";
    private boolean busy;
    private String menuType = "textmenu";
    String[] itemValues;

    GPSTracker gpsTracker;
    private float latitude;
    private float longitude;
    private int nearestState = 0;


    // The clicked view's tag holds the item's fields: [1] is the item type, [2] its URL.
    @Override
    public void onClick(View v) {
        // The tag must be a String[]: [0] title, [1] type code, [2] URL, with more fields for some
        // types. The cast sits outside the try, so a tag of another type is not caught here.
        String[] tag = (String[]) v.getTag();

        try {
            String url = tag[2];
            String dialog = tag[1];
            // Paging rows are checked before any type code, so a row whose URL holds cpage= never
            // navigates, whatever its type.
            if (url.contains("cpage=")) {
                ProgressBar progressMoreButton = (ProgressBar) v.findViewById(R.id.ProgressBar2);
                // The progress bar's tag acts as a busy flag. Once it is set, later taps on the
                // same button do nothing. Paging only happens while menuType is "textmenu".
                if (menuType.equals("textmenu") && progressMoreButton.getTag() == null) {
                    progressMoreButton.setVisibility(View.VISIBLE);
                    progressMoreButton.setTag("moreButtonOnProgress");
                    if (url.contains("viewsearchlist")) {
                        // urlParsed[1] must parse as an int, or parseInt throws and the outer
                        // catch shows the "error" toast. For example, "...&cpage=3" asks for page
                        // 3.
                        String[] urlParsed = common.splitString(url, "cpage=");
                        common.openBibleDatabase(getApplicationContext());
                        // Verse search runs against the local Bible database, not the server. It
                        // uses the stored searchQuery and pendingQuery with the page number.
                        String result = common.searchVerses(searchQuery, 10, Integer.parseInt(urlParsed[1]), pendingQuery);
                        // The database is closed before the list is touched, so populateList works
                        // only on the returned string.
                        common.closeBibleDatabase();
                        // An empty result means there is no further page. The bar stays visible
                        // and its tag stays set, so the button stays inert.
                        if (result.trim().equals("")) {
                            //Do nothing
                            return;
                        }
                        populateList(result, "text", url);
                    } else {
                        // Other paging URLs are requested from common.cpgUrl plus the row URL
                        // through the dispatcher, with this activity passed in.
                        this.httpDispatcher.sendRequest(this, getApplicationContext(), common.cpgUrl
                                + url, false);
                        return;
                    }
                }
                return;
            } else {
                // Type-code branches come first and URL-substring branches follow, and the first
                // match wins. A type 5 row is routed only by the URL checks inside it.
                if (dialog.equalsIgnoreCase("5")) {
                    if (url.contains("?searchartlist=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                        /* Intent.
                        Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        // Each pushed screen goes one level deeper. Its backGroup is the current
                        // trail, a comma, then this row's fields joined by "|". For example,
                        // "A|1|x" becomes "A|1|x,B|5|y".
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivity(m);
                        return;
                    } else if (url.contains("?searchprodzlist=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                        /* Intent.
                        Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivity(m);
                        return;
                    } else if (url.contains("u_oth_id=")) {
                        common.openCacheDatabase(getApplicationContext());
                        // The value stored under finishUntilLevel is the row's own type code, here
                        // "5", and this screen then closes itself.
                        common.saveCache("finishUntilLevel", dialog, "0");
                        common.closeCacheDatabase();
                        finish();
                        return;
                    } else if (url.contains("?pricelistid=") || url.contains("?pricelist_mcid=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                        /* Intent.
                        Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivity(m);
                        return;
                    } else if (url.equals(".")) {
                        Toast.makeText(getApplicationContext(), "Maaf, data tidak ditemukan", Toast.LENGTH_LONG).show();
                        return;
                    } else if (url.contains("mtelpid=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                        /* Intent.
                        Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivity(m);
                        return;
                    } else {
                        Intent m = new Intent(getBaseContext(), NewsDetail.class);
                        m.putExtra("requestURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivity(m);
                        return;
                    }
                } else if (dialog.equalsIgnoreCase("3")) {

                    // If tag[5] exists and is "0", only a toast is shown. If the tag has fewer
                    // than six fields, the index exception lands in this catch, and only then is
                    // the other1group finish path taken.
                    try {
                        if (tag[5].equalsIgnoreCase("0")) {
                            Toast.makeText(this, "data tidak ditemukan", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        if (url.contains("other1group=")) {
                            common.openCacheDatabase(getApplicationContext());
                            common.saveCache("finishUntilLevel", dialog, "0");
                            common.closeCacheDatabase();
                            finish();
                        }
                    }


                    return;
                } else if (dialog.equalsIgnoreCase("10")) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL needs the CALL_PHONE permission. Without it startActivity throws
                    // a SecurityException, and the outer catch shows the "error" toast.
                    intent.setData(Uri.parse("tel:" + url));
                    startActivity(intent);
                    return;
                } else if (dialog.equalsIgnoreCase("14")) {
                    if (url.contains("?subcathz=")) {
                        Intent m = new Intent(getBaseContext(), KitabSearchList.class);
						/* Intent.
						Kirim URL nya ke KitabSearchList*/
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivity(m);
                        return;
                    } else {
                        // Rows that are not sub-category links open ProductList, which receives
                        // the URL as requestURL, not overrideURL.
                        Intent m = new Intent(getBaseContext().getApplicationContext(), ProductList.class);
						/* Intent.
						Kirim URL nya ke ProductList*/
                        m.putExtra("requestURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivity(m);
                        return;
                    }
                } else if (dialog.equalsIgnoreCase("15")) {
                    if (url.contains("?cathzid=")) {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), ProductList.class);
		                /* Intent.
		                Kirim URL nya ke ProductList*/
                        m.putExtra("requestURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivity(m);
                    } else {
                        // For type 15, tag[6] holds the external link. It is trimmed because
                        // Uri.parse keeps surrounding spaces.
                        String urlyt = tag[6];
                        Intent i2 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlyt.trim()));
                        startActivity(i2);
                    }

                    return;
                } else if (dialog.equalsIgnoreCase("17")) {
                    Intent m = new Intent(getBaseContext(), workshopDetail.class);
       /* Intent.
       Kirim URL nya ke workshopDetail*/
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                    startActivity(m);
                    return;
                } else if (dialog.equalsIgnoreCase("34")) { //menu favorite

                    // This branch reads indices up to 19, so the tag needs at least 20 fields. A
                    // shorter tag throws part way through the cache writes and ends in the outer
                    // catch.
                    common.openCacheDatabase(getApplicationContext());
                    common.saveCache("testamentz", tag[10].trim(), "0");
                    common.saveCache("bookidz", tag[13].trim(), "0");//book id
                    common.saveCache("bookz", tag[19].trim(), "0");
                    common.saveCache("bookzShortz", tag[14].trim(), "0");//book short
                    common.saveCache("chapterz", tag[15].trim(), "0");
                    common.saveCache("versez", tag[16].trim(), "0");
                    common.saveCache("buttonON", "1", "0");
                    common.saveCache("flghighlighted", "0", "0");
                    common.saveCache("TempVerseHighlighted", "", "0");
                    // This flag and the saved text tell the reader screen that it was opened from
                    // the favorites list.
                    common.saveCache("flgfromfavorite", "1", "0");
                    common.saveCache("txtfromfavorite", tag[5].trim(), "0");


                    common.closeCacheDatabase();
                    String url_new = "";
                    url_new = "bbappsa/?detKitab=" + tag[15].trim()
                            + "&bookidz=" + tag[13].trim()
                            + "&testamentzz=" + tag[11].trim()
                            + "&chapterz=" + tag[15].trim()
                            + "&maxchap=" + tag[17].trim()
                            + "&minchap=" + tag[18].trim()
                            + "&selverse=" + tag[16].trim();
                    Intent m = new Intent(getApplicationContext(), KitabList.class);
                    m.putExtra("overrideURL", common.cpgUrl
                            + url_new);
                    m.putExtra("requestURL", common.cpgUrl
                            + url_new);
                    // KitabList opens at the same level, not one deeper, and backGroup is replaced
                    // rather than appended.
                    m.putExtra("intentLevel", navLevel);

                    // The trail is rebuilt from scratch as two comma-separated entries. Each entry
                    // uses a tag's field order: title|type|URL|.|icon|image. The first entry
                    // points back at the favorites list.
                    String grupfix = "Favorite|1|bbappsa/?viewfiturlist=|.|ic_1_01.png|res/st_bulletin_cpg.png,"
                            + tag[5].trim()
                            + "|34|"
                            + url_new
                            + "|.|ic_1_01.png|res/st_bulletin_cpg.png";
                    m.putExtra("backGroup", grupfix);
                    startActivity(m);
                    return;
                } else if (dialog.equalsIgnoreCase("35")) {
                    // Type 35 reads indices up to 11, so the tag needs at least 12 fields.
                    common.openCacheDatabase(getApplicationContext());
                    common.saveCache("testamentz", tag[10].trim(), "0");
                    common.saveCache("bookidz", tag[4].trim(), "0");//book id
                    common.saveCache("bookz", tag[5].trim(), "0");
                    common.saveCache("bookzShortz", tag[6].trim(), "0");//book short
                    common.saveCache("chapterz", tag[7].trim(), "0");
                    common.saveCache("versez", tag[10].trim(), "0");
                    common.saveCache("buttonON", "1", "0");
                    common.saveCache("flghighlighted", "0", "0");
                    common.saveCache("TempVerseHighlighted", "", "0");

                    common.closeCacheDatabase();
                    String url_new = "";
                    url_new = "bbappsa/?detKitab=" + tag[7].trim()
                            + "&bookidz=" + tag[4].trim()
                            + "&testamentzz=" + tag[11].trim()
                            + "&chapterz=" + tag[7].trim()
                            + "&maxchap=" + tag[10].trim()
                            + "&minchap=" + tag[10].trim()
                            + "&selverse=" + tag[10].trim();
                    Intent m = new Intent(getApplicationContext(), KitabList.class);
                    m.putExtra("overrideURL", common.cpgUrl
                            + url_new);
                    m.putExtra("requestURL", common.cpgUrl
                            + url_new);
                    m.putExtra("intentLevel", navLevel);

                    // The second entry's title reads book - chapter : verse. For example, tag[5]
                    // "Yohanes", tag[7] "3" and tag[8] "16" give "Yohanes - 3 : 16".
                    String grupfix = "Search|1|bbappsa/?viewsearchlist=|.|ic_1_01.png|res/st_bulletin_cpg.png,"
                            + tag[5].trim()
                            + " - " + tag[7].trim() + " : " + tag[8].trim()
                            + "|35|"
                            + url_new
                            + "|.|ic_1_01.png|res/st_bulletin_cpg.png";
                    m.putExtra("backGroup", grupfix);
                    startActivity(m);
                    return;
                } else if (url.contains("?flight=")) {
                    Intent toggleFlashIntent = new Intent();
                    // The receiver must listen for this exact action string, or the flash toggle
                    // is silently dropped.
                    toggleFlashIntent.setAction("com.bririren.christianpocketguide.CallToMainActivity");
                    toggleFlashIntent.putExtra("FLASHTOGGLE", true);
                    sendBroadcast(toggleFlashIntent);
                    return;
                } else if (url.contains("?menucompz=")) {
                    drawerLayout.openDrawer(drawerList);
                    return;
                } else if (tag[0].contains("JUSTGOBACK")) {
                    common.openCacheDatabase(getApplicationContext());
                    common.saveCache("finishUntilLevel", dialog, "0");
                    common.closeCacheDatabase();
                    finish();
                    return;
                } else if (url.contains("?searchart=")) {
                    Intent m = new Intent(getBaseContext().getApplicationContext(), SearchArt.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                    // Search, product search, order tracking and the about screen are started with
                    // request code 105. Memo, article, profile and detail screens use 102.
                    startActivityForResult(m, 105);
                    return;
                } else if (url.contains("?searchprodz=")) {
                    Intent m = new Intent(getBaseContext().getApplicationContext(), SearchProd.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                    startActivityForResult(m, 105);
                    return;
                } else if (url.contains("?trackorderz=")) {
                    Intent m = new Intent(getBaseContext().getApplicationContext(), TrackOrd.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                    startActivityForResult(m, 105);
                    return;
                } else if (url.contains("?radioz=")) {
                    // The flash state handler runs before the radio service starts.
                    onFlashStateChanged();
                    startService(new Intent(getApplicationContext(), RadioService.class));
                    return;
                } else if (url.contains("?search=")) {
                    return;
                } else if (url.contains("?shwmenuz=")) {
                    // This branch has no return of its own. It relies on being the last statement
                    // reached in the method.
                    drawerLayout.openDrawer(drawerList);
                } else if (url.contains("?todaysdealdm=")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.store.example/PromoHariIni"));
                    startActivity(intent);
                    return;
                } else if (url.contains("?newarrivaldm=")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.store.example/NewArrival"));
                    startActivity(intent);
                    return;
                } else if (url.contains("?calldm=")) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:08000000000"));
                    startActivity(intent);
                    return;
                } else if (url.contains("?emzdm=")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The mail body starts with the app version, Android release, brand and model
                    // joined by "-". A dashed line and a blank line follow. For example:
                    // "<version>-<release>-<brand>-<model>\n--------------\n\n".
                    String sbBuffer = common.version + "-" + android.os.Build.VERSION.RELEASE + "-"
                            + android.os.Build.BRAND.toString() + "-"
                            + android.os.Build.MODEL.toString() + "\n"
                            + "--------------" + "\n\n";
                    // This second setType replaces the "text/plain" set above, so the intent
                    // carries message/rfc822.
                    intent.setType("message/rfc822");
                    // The intent names one mail app's compose activity explicitly. If that app is
                    // missing, startActivity throws, and the outer catch shows the "error" toast.
                    intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "[store.example APPS] Komentar untuk store.example APPS (Android)");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@store.example"});
                    intent.putExtra(Intent.EXTRA_TEXT, sbBuffer);
                    startActivity(intent);
                    return;
                } else if (url.contains("?aboutdm=")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(common.cpgUrl + "help"));
                    startActivity(intent);
                    return;
                } else if (url.contains("?appsvers=")) {
                    Intent m = new Intent(getBaseContext().getApplicationContext(), AboutUsScreen.class);
                    m.putExtra("overrideURL", common.cpgUrl);
                    m.putExtra("requestURL", common.cpgUrl);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.cpgUrl);
                    startActivityForResult(m, 105);
                    return;
                } else if (url.contains("?advicedm=")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String sbBuffer = common.version + "-" + android.os.Build.VERSION.RELEASE + "-"
                            + android.os.Build.BRAND.toString() + "-"
                            + android.os.Build.MODEL.toString() + "\n"
                            + "--------------" + "\n\n";
                    intent.setType("message/rfc822");
                    intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "[store.example APPS] Komentar untuk store.example APPS (Android)");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@store.example"});
                    intent.putExtra(Intent.EXTRA_TEXT, sbBuffer);
                    startActivity(intent);
                    return;
                } else if (url.contains("?sharedm=")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Dapatkan Promo & Diskon Harian dari store.example dengan Aplikasi ini !");
                    intent.putExtra(Intent.EXTRA_TEXT, "store.example adalah eCommerce terdepan & terpercaya dengan motto \"Belanja Online Bebas Resiko\", dan berperingkat sebagai eCommerce produk gadget terbesar dan terlengkap, dengan testimoni fantastis dari para pelanggan.\n\nLangsung download aplikasinya di : http://androidapp.store.example\n\nDapatkan Promo & Diskon Harian dari store.example dengan Aplikasi ini !");
                    // The chooser wraps the share intent, so the user picks the target app.
                    intent = Intent.createChooser(intent, "Share via");
                    startActivity(intent);
                    return;
                } else if (url.contains("?addmemo=")) {


                    // Memo posting checks the inherited loginFlag. Article posting and profile
                    // viewing read "islogin" from the cache instead.
                    if (loginFlag.compareTo("1") == 0) {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), PostMemo.class);
                        m.putExtra("overrideURL", common.cpgUrl + url);
                        m.putExtra("requestURL", common.cpgUrl + url);
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivityForResult(m, 102);
                    } else {
                        // A user who is not logged in gets a toast and the login form, pushed one
                        // level deeper with request code 102.
                        Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu",
                                Toast.LENGTH_LONG).show();

                        Intent m = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                        m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivityForResult(m, 102);

                    }
                    return;
                } else if (url.contains("?addcomment=")) {
                    return;
                } else if (url.contains("?addartikel=")) {

                    // The login state is read fresh from the cache on every tap, and the database
                    // is closed before branching.
                    common.openCacheDatabase(getApplicationContext());
                    String isLogin = common.getCacheValue("islogin").value;
                    common.closeCacheDatabase();

                    if (isLogin.compareTo("1") == 0) {

                        Intent m = new Intent(getBaseContext().getApplicationContext(), PostArticle.class);
                        m.putExtra("overrideURL", common.cpgUrl + "?insertprof=");
                        m.putExtra("requestURL", common.cpgUrl + "?insertprof=");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivityForResult(m, 102);

                    } else {
                        Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();

                        Intent m = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                        m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivityForResult(m, 102);

                    }
                    return;
                } else if (url.contains("?addtopic=")) {
                    return;
                } else if (url.contains("?viewactivity=")) {
                    try {
                        // tag[15] is an activity kind code, and tag[16] the target id. Codes that
                        // match no branch do nothing. Index errors are caught here and return
                        // silently, with no "error" toast.
                        if (tag[15].equals("302") || tag[15].equals("301")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), DetailCommunity3.class);
                            m.putExtra("intentLevel", navLevel + 1);
                            m.putExtra("iddetpic", tag[16]);
                            // These detail URLs are built on cpgUrlAlt, not cpgUrl.
                            m.putExtra("overrideURL", common.cpgUrlAlt + "bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16]);
                            m.putExtra("requestURL", common.cpgUrlAlt + "bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16]);
                            // The trail entry is written by hand: title tag[0], type 26, then the
                            // detail URL. It is not the joined tag.
                            m.putExtra("backGroup", backGroupBase + "," + tag[0] + "|26|bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16] + "|.|ic_1_4.png");
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("402")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), KitabSearchList.class);
                            m.putExtra("overrideURL", common.cpgUrlAlt + "bbappsA/?viewcommentpic=&vidid=" + tag[16] + "&typefg=2");
                            m.putExtra("requestURL", common.cpgUrlAlt + "bbappsA/?viewcommentpic=&vidid=" + tag[16] + "&typefg=2");
                            m.putExtra("intentLevel", navLevel + 1);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("401")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), ViewProfileOth.class);
                            m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[16]);
                            m.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[16]);
                            // Profile screens are pushed two levels deeper than the current one.
                            m.putExtra("intentLevel", navLevel + 2);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("702") || tag[15].equals("701")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), ViewProfileOth.class);
                            m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[16]);
                            m.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[16]);
                            m.putExtra("intentLevel", navLevel + 2);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                            startActivityForResult(m, 102);
                        }
                        return;
                    } catch (Exception e) {

                        return;
                    }
                } else if (url.contains("?viewmemodet=")) {
                    try {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), DetailMemo.class);
                        m.putExtra("intentLevel", navLevel + 1);
                        // tag[3] holds the memo id here. The original row URL is passed on
                        // separately as requestURL2.
                        m.putExtra("iddetmemo", tag[3]); //id memo
                        m.putExtra("overrideURL", common.cpgUrlAlt + "bbappsA/?viewmemodet=" + tag[3] + "&iddetpic=" + tag[3]);
                        m.putExtra("requestURL", common.cpgUrlAlt + "bbappsA/?viewmemodet=" + tag[3] + "&iddetpic=" + tag[3]);
                        m.putExtra("requestURL2", common.cpgUrl + url);
                        m.putExtra("backGroup", backGroupBase + "," + tag[0] + "|36|bbappsA/?viewmemodet=" + tag[3] + "&iddetpic=" + tag[3] + "|.|ic_1_4.png");
                        startActivityForResult(m, 102);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else if (url.contains("?viewactminedet=")) {
                    try {
                        if (tag[15].equals("302") || tag[15].equals("301")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), DetailCommunity3.class);
                            m.putExtra("intentLevel", navLevel + 1);
                            m.putExtra("iddetpic", tag[16]);
                            m.putExtra("overrideURL", common.cpgUrlAlt + "bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16]);
                            m.putExtra("requestURL", common.cpgUrlAlt + "bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16]);
                            m.putExtra("requestURL2", common.cpgUrl + url);
                            m.putExtra("backGroup", backGroupBase + "," + tag[0] + "|26|bbappsA/?viewdetpic=" + tag[16] + "&iddetpic=" + tag[16] + "|.|ic_1_4.png");
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("402")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), KitabSearchList.class);
                            m.putExtra("overrideURL", common.cpgUrlAlt + "bbappsA/?viewcommentpic=&vidid=" + tag[16] + "&typefg=2");
                            m.putExtra("requestURL", common.cpgUrlAlt + "bbappsA/?viewcommentpic=&vidid=" + tag[16] + "&typefg=2");
                            m.putExtra("requestURL2", common.cpgUrl + url);
                            m.putExtra("intentLevel", navLevel + 1);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("906") || tag[15].equals("907") || tag[15].equals("904")
                                || tag[15].equals("905")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), DetailCommunity3.class);
                            // Tweet-like kinds take their id from tag[18] and their trail title
                            // from tag[20], so these rows need at least 21 fields.
                            m.putExtra("overrideURL", common.cpgUrlAlt + "bbappsA/?ViewDetTweet=" + tag[18] + "&iddetpic=" + tag[18]);
                            m.putExtra("requestURL", common.cpgUrlAlt + "bbappsA/?ViewDetTweet=" + tag[18] + "&iddetpic=" + tag[18]);
                            m.putExtra("requestURL2", common.cpgUrl + url);
                            m.putExtra("intentLevel", navLevel + 2);
                            m.putExtra("backGroup", backGroupBase + "," + tag[20] + "|26|bbappsA/?ViewDetTweet=" + tag[18] + "&iddetpic=" + tag[18] + "|.|ic_1_4.png");
                            startActivityForResult(m, 102);
                        } else if (tag[15].equals("702") || tag[15].equals("701") || tag[15].equals("801")) {
                            Intent m = new Intent(getBaseContext().getApplicationContext(), ViewProfileOth.class);
                            // In this list the profile id is tag[19], not tag[16] as in the
                            // ?viewactivity= branch.
                            m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[19]);
                            m.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + tag[19]);
                            m.putExtra("requestURL3", common.cpgUrl + url);
                            m.putExtra("intentLevel", navLevel + 2);
                            m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                            startActivityForResult(m, 102);
                        }
                        return;
                    } catch (Exception e) {

                        return;
                    }
                } else if (url.contains("?viewchatminedet=")) {
                    try {
                        // Only kinds 1000 and 1001 open a chat, with tag[19] as the other user's
                        // id. Any other kind does nothing.
                        if (tag[15].equals("1000") || tag[15].equals("1001")) {
                            String toBcc = "" + tag[0];
                            Intent m = new Intent(getBaseContext().getApplicationContext(), ChatActivity.class);
                            m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?checkroomchat=yes&iduserto=" + tag[19]);
                            m.putExtra("requestURL", common.cpgUrl + url);
                            m.putExtra("intentLevel", navLevel + 1);
                            // The chat trail entry ends with fixed placeholder fields and then
                            // "0|1".
                            m.putExtra("backGroup", backGroupBase + "," + toBcc + "|28|bbappsa/?checkroomchat=yes&iduserto=" + tag[19] + "|.|.|.|.|.|.|0|1");
                            startActivityForResult(m, 102);
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else if (url.contains("?viewprofile=")) {

                    common.openCacheDatabase(getApplicationContext());
                    String isLogin = common.getCacheValue("islogin").value;
                    common.closeCacheDatabase();

                    //check login dlu!
                    if (isLogin.compareTo("1") == 0) {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), ViewProfile.class);
                        m.putExtra("overrideURL", common.cpgUrl + "bbappsa/viewprofile");
                        m.putExtra("requestURL", common.cpgUrl + "bbappsa/viewprofile");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivityForResult(m, 102);

                    } else {
                        Intent m = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                        m.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                        m.putExtra("intentLevel", navLevel + 1);
                        m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                        startActivityForResult(m, 102);

                    }
                    return;
                } else if (url.contains("?statidz=")) {
                    return; //no action
                } else if (url.contains("?cmmtid=")) { //buka view detail comment
                    Intent m = new Intent(getBaseContext(), DetailCommunity.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                    startActivity(m);
                    return;
                } else if (url.contains("cmmtnewsid=")) { //buka view detail news comment
                    Intent m = new Intent(getBaseContext(), DetailNewsComment.class);
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("requestURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                    startActivity(m);
                    return;
                } else if ((url.contains("?viewcomment=") && url.contains("userid=0"))
                        || (url.contains("?viewcomment=") && url.contains("u_oth_id"))) {
                    return;
                } else if (url.contains("?nearestWorkshop=") && nearestState == 0) {
                    gpsTracker = new GPSTracker(KitabSearchList.this);

                    // When no location is available, latitude and longitude keep their last
                    // values. The first time these are 0.0, so the request carries
                    // "&latitude=0.0&longitude=0.0".
                    if (gpsTracker.canGetLocation()) {
                        latitude = (float) gpsTracker.getLatitude();
                        longitude = (float) gpsTracker.getLongitude();
                    } else {
                        gpsTracker.showSettingsAlert();
                    }

                    String urlBiara = common.cpgUrl + "bbappsA/?nearestWorkshop=&latitude=" + latitude + "&longitude=" + longitude;

                    Intent m = new Intent(getBaseContext(), KitabSearchList.class);
                    /* Intent.
                    Kirim URL nya ke KitabSearchList*/
                    m.putExtra("overrideURL", urlBiara);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                    startActivity(m);

                    // The tracker is stopped only after the next screen has been started with the
                    // captured coordinates.
                    gpsTracker.stopUsingGPS();
                    return;
                } else if (dialog.equalsIgnoreCase("4W")) {
                    Intent m = new Intent(getBaseContext().getApplicationContext(), GeneralWebView.class);
                    m.putExtra("overrideURL", common.cpgUrl);
                    m.putExtra("requestURL", url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                    startActivity(m);
                    return;
                } else if (url.contains("?viewmyfollower=")) {
                    return;
                } else {
                    Intent m = new Intent(getBaseContext(), KitabSearchList.class);
            			/* Intent.
            			Kirim URL nya ke KitabSearchList*/
                    m.putExtra("overrideURL", common.cpgUrl + url);
                    m.putExtra("intentLevel", navLevel + 1);
                    m.putExtra("backGroup", backGroupBase + "," + common.joinString(tag, "|"));
                    startActivity(m);
                    return;
                }
            }
        } catch (Exception e) {
            // Every uncaught failure ends here: index errors, bad page numbers, and missing
            // activities or permissions. The user sees a generic toast, and the first stack
            // frame's line is logged.
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            Log.e("Error hitbutton kitabsearchlist : ", e.getLocalizedMessage());
            Log.e("Error hitbutton kitabsearchlist line", " line : " + e.getStackTrace()[0].getLineNumber());
        }

    }


}
