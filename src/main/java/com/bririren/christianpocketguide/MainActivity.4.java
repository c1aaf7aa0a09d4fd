package com.bririren.christianpocketguide;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

/**
 * This screen shows rows and routes a tap on any of them. Each row carries its fields as a
 * String[] tag, and onClick picks the next screen from the type code and the markers in the path.
 */
public class MainActivity extends ActivityTemplate implements
        SearchView.OnQueryTextListener, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemSelectedListener {

    private URLHTTPDispatcher urlDispatcher;

    WebView webView;
    String currentUrl;

    /**
     * The coordinates are kept between taps, so a failed fix reuses the last values; they stay at
     * 0.0 until the first fix.
     */
    private float latitude;
    private float longitude;

    GPSTracker gpsTracker;

    private CommonLibrary commonLibrary7 = new CommonLibrary();

    private boolean autoRefresh = true;

    MediaPlayer mediaPlayer = null;

    /**
     * Next-page requests are sent only while this is "textmenu".
     */
    private String menuMode = "textmenu";
    /**
     * A "?nearestWorkshop=" row reads the GPS only while this is 0.
     */
    private int nearestWorkshopFlag = 0;

    /**
     * Dispatch order matters. Paging comes first, then the type codes 5, 3, 10, 14, 15 and 17,
     * then the path markers in the order written, then the generic fallback. The first match wins,
     * so a new marker must go before any broader one that also matches its path.
     */
    @Override
    public void onClick(View v) {

        // The tag must be a String[]. Index 1 holds the type code and index 2 the path or query
        // the row points to. The cast runs before the try, so a tag of any other type escapes
        // onClick. A null tag fails at the first index inside the try and ends in the "error"
        // toast.
        String onclickArr[] = (String[]) v.getTag();

        // "cpage=" is tested before the type code, so a paging marker wins over any row type. It
        // is matched without "?", anywhere in the path. Type codes below are compared ignoring
        // case and beat every path marker: a type "5" row containing "?flight=" still takes the
        // type 5 path.
        try {
            // START INFINITY LIST VIEW
            if (onclickArr[2].contains("cpage=")) {
                // The bar is looked up inside the tapped view, so the paging row's layout must
                // contain ProgressBar2. If it doesn't, pb is null and the tap ends in the "error"
                // toast.
                ProgressBar pb = v
                        .findViewById(R.id.ProgressBar2);

                if (menuMode.equals("textmenu")) {

                    // The progress bar's tag doubles as an in-flight guard: while it holds
                    // "moreButtonOnProgress", further taps send nothing. Nothing in this method
                    // sets it back to null, so the next page can be requested only after something
                    // else clears it.
                    if (pb.getTag() == null) {
                        pb.setVisibility(View.VISIBLE);
                        pb.setTag("moreButtonOnProgress");
                        urlDispatcher.sendRequest(this, getApplicationContext(),
                                commonLibrary7.baseUrl + onclickArr[2],
                                false);
                    }
                }
                // Every "cpage=" row stops here, even when menuMode is not "textmenu", so a paging
                // row never reaches the type-code or marker checks below.
                return;
            }
            // END INFINITY LIST VIEW

            if (onclickArr[1].equalsIgnoreCase("5")) {
                // Within type 5, the two search-list markers are tested before "u_oth_id=". A path
                // containing both goes to the list screen.
                if (onclickArr[2].contains("?searchartlist=")) {
                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary7.baseUrl + onclickArr[2]);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);

                    // backGroup grows by one comma-separated entry per level: the incoming chain,
                    // a comma, then this row's fields passed through join with "|".
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else if (onclickArr[2].contains("?searchprodzlist=")) {
                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary7.baseUrl + onclickArr[2]);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else {
                    if (onclickArr[2].contains("u_oth_id=")) {

                        commonLibrary7.open(getApplicationContext());
                        // The setting gets this row's type code, which in this branch is always
                        // "5". It is written before finish() so it is already stored when this
                        // screen closes.
                        commonLibrary7.saveSetting("finishUntilLevel", onclickArr[1], "0");
                        commonLibrary7.close();
                        finish();
                    } else {
                        if (onclickArr[2].contains("?pricelistid=")
                                ||
                                onclickArr[2]
                                        .contains("?pricelist_mcid=")) {
                            Intent targetIntent = new Intent(getBaseContext(),
                                    MainActivity.class);
                            targetIntent.putExtra("overrideURL",
                                    commonLibrary7.baseUrl
                                            + onclickArr[2]);
                            targetIntent.putExtra("intentLevel",
                                    this.navLevel + 1);

                            String backGrouppass = backGroupBase
                                    + ","
                                    + commonLibrary7.join(
                                    onclickArr, "|");
                            targetIntent.putExtra("backGroup",
                                    backGrouppass);
                            startActivity(targetIntent);
                        } else if (onclickArr[2].equals(".")) {

                            // A path of exactly "." marks an empty result row, so only a message
                            // is shown and nothing opens.
                            Toast.makeText(getApplicationContext(),
                                    "Maaf, data tidak ditemukan",
                                    Toast.LENGTH_LONG).show();

                        } else if (onclickArr[2].contains("mtelpid=")) {
                            Intent targetIntent = new Intent(getBaseContext(),
                                    MainActivity.class);
                            targetIntent.putExtra("overrideURL",
                                    commonLibrary7.baseUrl
                                            + onclickArr[2]);
                            targetIntent.putExtra("intentLevel",
                                    this.navLevel + 1);

                            String backGrouppass = backGroupBase
                                    + ","
                                    + commonLibrary7.join(
                                    onclickArr, "|");
                            targetIntent.putExtra("backGroup",
                                    backGrouppass);
                            startActivity(targetIntent);
                        } else { // detail news
                            Intent targetIntent = new Intent(getBaseContext(),
                                    NewsDetail.class);
                            targetIntent.putExtra("requestURL",
                                    commonLibrary7.baseUrl
                                            + onclickArr[2]);
                            targetIntent.putExtra("intentLevel",
                                    this.navLevel + 1);

                            String backGrouppass = backGroupBase
                                    + ","
                                    + commonLibrary7.join(
                                    onclickArr, "|");
                            targetIntent.putExtra("backGroup",
                                    backGrouppass);
                            startActivity(targetIntent);
                        }
                    }
                }
            } // end of [5]
            else if (onclickArr[1].equalsIgnoreCase("3")) {
                try {
                    // Only a "0" here shows a message. A row whose index 5 exists but is not "0"
                    // does nothing at all.
                    if (onclickArr[5].equalsIgnoreCase("0")) {
                        Toast.makeText(this, "data tidak ditemukan", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // rows without a status column may still close the group
                    if (onclickArr[2].contains("other1group=")) {
                        commonLibrary7.open(getApplicationContext());
                        commonLibrary7.saveSetting("finishUntilLevel", onclickArr[1], "0");
                        commonLibrary7.close();
                        finish();
                    }
                }
            } // end of [3]
            else if (onclickArr[1].equalsIgnoreCase("10")) { // call
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The path field is dialed as-is after "tel:". ACTION_CALL needs the CALL_PHONE
                // permission at run time. If that is refused, the SecurityException lands in the
                // outer catch and shows "error".
                callIntent.setData(Uri.parse("tel:" + onclickArr[2]));
                startActivity(callIntent);
            } // end of [10]
            else if (onclickArr[1].equalsIgnoreCase("14")) {
                if (onclickArr[2].contains("?subcathz=")) {
                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary7.baseUrl + onclickArr[2]);
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else {
                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(), ProductList.class);
                    targetIntent.putExtra("requestURL",
                            commonLibrary7.baseUrl + onclickArr[2]);
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);

                }
            } else if (onclickArr[1].equalsIgnoreCase("15")) {
                if (onclickArr[2].contains("?cathzid=")) {
                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(), ProductList.class);
                    targetIntent.putExtra("requestURL",
                            commonLibrary7.baseUrl + onclickArr[2]);
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else {
                    // This branch reads index 6, not the path, so a row with fewer than seven
                    // fields ends in the "error" toast. The value is trimmed so stray spaces
                    // around it do not become part of the URI.
                    Intent j = new Intent(Intent.ACTION_VIEW).setData(Uri
                            .parse(onclickArr[6].trim()));
                    startActivity(j);

                }
            } // end of [15]
            else if (onclickArr[1].equalsIgnoreCase("17")) { // workshop
                Intent targetIntent = new Intent(getBaseContext(),
                        workshopDetail.class);
                targetIntent.putExtra("requestURL", commonLibrary7.baseUrl
                        + onclickArr[2]);
                targetIntent.putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase
                        + ","
                        + commonLibrary7.join(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivity(targetIntent);
            } else if (onclickArr[2].contains("?flight=")) {
                // Nothing opens here. The action string must match a receiver's filter exactly, or
                // the broadcast reaches no one.
                Intent i = new Intent();
                i.setAction("com.bririren.christianpocketguide.CallToMainActivity");
                i.putExtra("FLASHTOGGLE", true);
                sendBroadcast(i);
            } else if (onclickArr[2].contains("?menucompz=")) {
                drawerLayout.M(drawerList);
            } else if (onclickArr[0].contains("JUSTGOBACK")) {
                commonLibrary7.open(getApplicationContext());
                // This uses the same save-then-finish as the other back paths, but the marker is
                // matched in index 0 rather than the path. It is checked only after the type
                // codes, "?flight=" and "?menucompz=".
                commonLibrary7.saveSetting("finishUntilLevel", onclickArr[1], "0");
                commonLibrary7.close();
                finish();
            } else if (onclickArr[2].contains("?searchart=")) {
                Intent targetIntent = new Intent(getBaseContext()
                        .getApplicationContext(), SearchArt.class);
                targetIntent.putExtra("overrideURL",
                        commonLibrary7.baseUrl + onclickArr[2]);
                targetIntent.putExtra("requestURL",
                        commonLibrary7.baseUrl + onclickArr[2]);
                targetIntent
                        .putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase
                        + ","
                        + commonLibrary7.join(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                // The search, track and About screens all share request code 105, and the
                // community screens share 102. A result therefore can't be traced to one screen by
                // its code alone.
                startActivityForResult(targetIntent, 105);
            } else if (onclickArr[2].contains("?searchprodz=")) {
                Intent targetIntent = new Intent(getBaseContext()
                        .getApplicationContext(), SearchProd.class);
                targetIntent.putExtra("overrideURL",
                        commonLibrary7.baseUrl + onclickArr[2]);
                targetIntent.putExtra("requestURL",
                        commonLibrary7.baseUrl + onclickArr[2]);
                targetIntent
                        .putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase
                        + ","
                        + commonLibrary7.join(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivityForResult(targetIntent, 105);
            } else if (onclickArr[2].contains("?trackorderz=")) {
                Intent targetIntent = new Intent(getBaseContext()
                        .getApplicationContext(), TrackOrd.class);
                targetIntent.putExtra("overrideURL",
                        commonLibrary7.baseUrl + onclickArr[2]);
                targetIntent.putExtra("requestURL",
                        commonLibrary7.baseUrl + onclickArr[2]);
                targetIntent
                        .putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase
                        + ","
                        + commonLibrary7.join(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivityForResult(targetIntent, 105);
            } else if (onclickArr[2].contains("?radioz=")) {

                updateListItems();
                startService(new Intent(getApplicationContext(),
                        RadioService.class));

            } else if (onclickArr[2].contains("?search=")) {
            } else if (onclickArr[2].contains("?shwmenuz=")) {
                drawerLayout.M(drawerList);
            } else if (onclickArr[2].contains("?todaysdealdm=")) {
                Intent i = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri
                                .parse("http://www.shop.example/PromoHariIni"));
                startActivity(i);
            } else if (onclickArr[2].contains("?newarrivaldm=")) {
                Intent i = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri
                                .parse("http://www.shop.example/NewArrival"));
                startActivity(i);
            } else if (onclickArr[2].contains("?calldm=")) {
                Intent i = new Intent(Intent.ACTION_CALL);
                i.setData(Uri.parse("tel:" + "08000000000"));
                startActivity(i);
            } else if (onclickArr[2].contains("?emzdm=")) {

                final Intent emailIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                // Example: with Android release "13", brand "BRAND" and model "MODEL", the body
                // starts "<appInfo>-13-BRAND-MODEL". A dashed line and a blank line follow for the
                // user's text.
                String mailFeedbackTemplate = commonLibrary7.appInfo + "-" +
                        android.os.Build.VERSION.RELEASE + "-" + android.os.Build.BRAND.toString() +
                        "-" + android.os.Build.MODEL.toString() + "\n" + "--------------" + "\n\n";
                // This replaces the text/plain type set above, because an Intent keeps only the
                // last type given.
                emailIntent.setType("message/rfc822");
                // Pinning the class name targets one mail app's compose screen. If that package is
                // absent, startActivity throws ActivityNotFoundException and the outer catch shows
                // "error".
                emailIntent.setClassName("com.google.android.gm","com.google.android.gm.ComposeActivityGmail");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[shop.example APPS] Komentar untuk shop.example APPS (Android)");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});
                emailIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        mailFeedbackTemplate);
                startActivity(emailIntent);

            } else if (onclickArr[2].contains("?aboutdm=")) {
                Intent i = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri
                                .parse(commonLibrary7.baseUrl
                                        + "help"));
                startActivity(i);
            } else if (onclickArr[2].contains("?appsvers=")) {

                // The back entry here is baseUrl itself, not the tapped row's fields.
                String backGrouppass;
                Intent targetIntent = new Intent(getBaseContext()
                        .getApplicationContext(), AboutUsScreen.class);
                targetIntent.putExtra("overrideURL",
                        commonLibrary7.baseUrl);
                targetIntent.putExtra("requestURL",
                        commonLibrary7.baseUrl);
                targetIntent
                        .putExtra("intentLevel", this.navLevel + 1);
                backGrouppass = backGroupBase + ","
                        + commonLibrary7.baseUrl;
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivityForResult(targetIntent, 105);
            } else if (onclickArr[2].contains("?advicedm=")) {

                final Intent emailIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                String mailFeedbackTemplate = commonLibrary7.appInfo + "-" +
                        android.os.Build.VERSION.RELEASE + "-" + android.os.Build.BRAND.toString() +
                        "-" + android.os.Build.MODEL.toString() + "\n" + "--------------" + "\n\n";
                emailIntent.setType("message/rfc822");
                emailIntent.setClassName("com.google.android.gm","com.google.android.gm.ComposeActivityGmail");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[shop.example APPS] Komentar untuk shop.example APPS (Android)");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});
                emailIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        mailFeedbackTemplate);
                startActivity(emailIntent);

            } else if (onclickArr[2].contains("?sharedm=")) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent
                        .putExtra(
                                Intent.EXTRA_SUBJECT,
                                "Dapatkan Promo & Diskon Harian dari shop.example dengan Aplikasi ini !");
                sendIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                "shop.example adalah eCommerce terdepan & terpercaya dengan motto \"Belanja Online Bebas Resiko\", dan berperingkat sebagai eCommerce produk gadget terbesar dan terlengkap, dengan testimoni fantastis dari para pelanggan.\n"
                                        + "\n"
                                        + "Langsung download aplikasinya di : http://androidapp.shop.example"
                                        + "\n\n"
                                        + "Dapatkan Promo & Diskon Harian dari shop.example dengan Aplikasi ini !");
                startActivity(Intent.createChooser(sendIntent,
                        "Share via"));
            } else if (onclickArr[2].contains("?addcomment=")) {
            } else if (onclickArr[2].contains("?addartikel=")) {
                commonLibrary7.open(getApplicationContext());
                // Only the exact string "1" counts as logged in; any other value sends the user to
                // LoginForm. The settings store is closed before the branch, so neither path runs
                // with it open.
                String resuchk = commonLibrary7.getSetting("islogin").value;
                commonLibrary7.close();
                if (resuchk.compareTo("1") == 0) {

                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(),
                            PostArticle.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary7.baseUrl + "?insertprof=");
                    targetIntent.putExtra("requestURL",
                            commonLibrary7.baseUrl + "?insertprof=");
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivityForResult(targetIntent, 102);

                } else {
                    // Both outcomes use request code 102, so the result alone does not show
                    // whether the article form or the login form returned.
                    Toast.makeText(getApplicationContext(),
                            "silakan Login terlebih dahulu",
                            Toast.LENGTH_LONG).show();

                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary7.baseUrl
                                    + "bbappsa/?login=");
                    targetIntent.putExtra("requestURL",
                            commonLibrary7.baseUrl
                                    + "bbappsa/?login=");
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivityForResult(targetIntent, 102);
                }

            } else if (onclickArr[2].contains("?addtopic=")) {
            } else if (onclickArr[2].contains("?viewactivity=")) {
                try {
                    // Index 15 selects the target and index 16 carries its id. A row with fewer
                    // than 17 fields throws here and is swallowed by the inner catch, with no
                    // toast.
                    if (onclickArr[15].equals("302")
                            || onclickArr[15].equals("301")) {
                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), DetailCommunity3.class);

                        targetIntent.putExtra("intentLevel", this.navLevel + 1);
                        targetIntent.putExtra("iddetpic", onclickArr[16]);
                        targetIntent.putExtra("overrideURL",
                                commonLibrary7.altBaseUrl + "bbappsA/?viewdetpic="
                                        + onclickArr[16] + "&iddetpic="
                                        + onclickArr[16]);
                        targetIntent.putExtra("requestURL",
                                commonLibrary7.altBaseUrl + "bbappsA/?viewdetpic="
                                        + onclickArr[16] + "&iddetpic="
                                        + onclickArr[16]);

                        // This builds the back entry by hand in the same field order as the row
                        // tags, with index 1 fixed at "26". Example: with index 0 "u7" and index
                        // 16 "55", the appended text is
                        // ",u7|26|bbappsA/?viewdetpic=55&iddetpic=55|.|ic_1_4.png".
                        String backGrouppass = backGroupBase + ","
                                + onclickArr[0] + "|26|bbappsA/?viewdetpic="
                                + onclickArr[16] + "&iddetpic="
                                + onclickArr[16] + "|" + ".|ic_1_4.png";
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);

                    } else if (onclickArr[15].equals("402")) {
                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), MainActivity.class);

                        targetIntent
                                .putExtra(
                                        "overrideURL",
                                        commonLibrary7.altBaseUrl
                                                + "bbappsA/?viewcommentpic=&vidid="
                                                + onclickArr[16]
                                                + "&typefg=2");
                        targetIntent.putExtra("requestURL",
                                commonLibrary7.altBaseUrl
                                        + "bbappsA/?viewcommentpic=&vidid="
                                        + onclickArr[16] + "&typefg=2");
                        targetIntent.putExtra("intentLevel", this.navLevel + 1);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary7.join(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);

                    } else if (onclickArr[15].equals("401")) {

                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), ViewProfileOth.class);
                        targetIntent.putExtra("overrideURL", commonLibrary7.baseUrl
                                + "bbappsa/?getProf2=" + onclickArr[16]);
                        targetIntent.putExtra("requestURL", commonLibrary7.baseUrl
                                + "bbappsa/?getProf2=" + onclickArr[16]);

                        // Profile screens get navLevel + 2 rather than + 1, so the level passed
                        // down skips a step compared with the other branches.
                        targetIntent.putExtra("intentLevel", this.navLevel + 2);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary7.join(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);

                    } else if (onclickArr[15].equals("702")
                            || onclickArr[15].equals("701")) {

                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), ViewProfileOth.class);
                        targetIntent.putExtra("overrideURL", commonLibrary7.baseUrl
                                + "bbappsa/?getProf2=" + onclickArr[16]);
                        targetIntent.putExtra("requestURL", commonLibrary7.baseUrl
                                + "bbappsa/?getProf2=" + onclickArr[16]);

                        targetIntent.putExtra("intentLevel", this.navLevel + 2);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary7.join(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);
                    }
                } catch (Exception e) {
                    // rows without the status columns are ignored
                }
            } else if (onclickArr[2].contains("?viewactminedet=")) {
                try {
                    if (onclickArr[15].equals("302")
                            || onclickArr[15].equals("301")) {

                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), DetailCommunity3.class);

                        targetIntent.putExtra("intentLevel", this.navLevel + 1);
                        targetIntent.putExtra("iddetpic", onclickArr[16]);
                        targetIntent.putExtra("overrideURL",
                                commonLibrary7.altBaseUrl + "bbappsA/?viewdetpic="
                                        + onclickArr[16] + "&iddetpic="
                                        + onclickArr[16]);
                        targetIntent.putExtra("requestURL",
                                commonLibrary7.altBaseUrl + "bbappsA/?viewdetpic="
                                        + onclickArr[16] + "&iddetpic="
                                        + onclickArr[16]);
                        // The list path is passed on as requestURL2, so the opened screen receives
                        // both the detail URL and the list it was reached from.
                        targetIntent.putExtra("requestURL2", commonLibrary7.baseUrl
                                + onclickArr[2]);

                        String backGrouppass = backGroupBase + ","
                                + onclickArr[0] + "|26|bbappsA/?viewdetpic="
                                + onclickArr[16] + "&iddetpic="
                                + onclickArr[16] + "|" + ".|ic_1_4.png";
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);

                    } else if (onclickArr[15].equals("402")) {
                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), MainActivity.class);

                        targetIntent
                                .putExtra(
                                        "overrideURL",
                                        commonLibrary7.altBaseUrl
                                                + "bbappsA/?viewcommentpic=&vidid="
                                                + onclickArr[16]
                                                + "&typefg=2");
                        targetIntent.putExtra("requestURL",
                                commonLibrary7.altBaseUrl
                                        + "bbappsA/?viewcommentpic=&vidid="
                                        + onclickArr[16] + "&typefg=2");
                        targetIntent.putExtra("requestURL2", commonLibrary7.baseUrl
                                + onclickArr[2]);
                        targetIntent.putExtra("intentLevel", this.navLevel + 1);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary7.join(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);
                    }

                    else if (onclickArr[15].equals("906")
                            || onclickArr[15].equals("907")
                            || onclickArr[15].equals("904")
                            || onclickArr[15].equals("905")) {
                        // These codes read the item id from index 18 and the back-entry head from
                        // index 20, so the row needs at least 21 fields. A shorter row throws and
                        // is swallowed silently by the catch below.
                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), DetailCommunity3.class);
                        targetIntent.putExtra("overrideURL",
                                commonLibrary7.altBaseUrl + "bbappsA/?ViewDetTweet="
                                        + onclickArr[18] + "&iddetpic="
                                        + onclickArr[18]);
                        targetIntent.putExtra("requestURL", commonLibrary7.altBaseUrl
                                + "bbappsA/?ViewDetTweet=" + onclickArr[18]
                                + "&iddetpic=" + onclickArr[18]);
                        targetIntent.putExtra("requestURL2", commonLibrary7.baseUrl
                                + onclickArr[2]);
                        targetIntent.putExtra("intentLevel", this.navLevel + 2);

                        String backGrouppass = backGroupBase + ","
                                + onclickArr[20] + "|26|bbappsA/?ViewDetTweet="
                                + onclickArr[18] + "&iddetpic="
                                + onclickArr[18] + "|" + ".|ic_1_4.png";
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);
                    }

                    else if (onclickArr[15].equals("702")
                            || onclickArr[15].equals("701")
                            || onclickArr[15].equals("801")) {

                        // Here the profile id comes from index 19, not 16 as under
                        // "?viewactivity=". The list path is passed on as requestURL3.
                        Intent targetIntent = new Intent(getBaseContext()
                                .getApplicationContext(), ViewProfileOth.class);
                        targetIntent.putExtra("overrideURL", commonLibrary7.baseUrl
                                + "bbappsa/?getProf2=" + onclickArr[19]);
                        targetIntent.putExtra("requestURL", commonLibrary7.baseUrl
                                + "bbappsa/?getProf2=" + onclickArr[19]);
                        targetIntent
                                .putExtra("requestURL3", commonLibrary7.baseUrl
                                        + onclickArr[2]);

                        targetIntent.putExtra("intentLevel", this.navLevel + 2);
                        String backGrouppass = backGroupBase + ","
                                + commonLibrary7.join(onclickArr, "|");
                        targetIntent.putExtra("backGroup", backGrouppass);
                        startActivityForResult(targetIntent, 102);
                    }
                } catch (Exception e) {
                    // rows without the status columns are ignored
                }

            } else if (onclickArr[2].contains("?viewchatminedet=")) {
                try {
                    if (onclickArr[15].equals("1000") || onclickArr[15].equals("1001")) {

                        // The "" + prefix turns a null index 0 into the text "null" instead of
                        // failing.
                        String iduserval = "" + onclickArr[0];
                        Intent chatListView = new Intent(getBaseContext()
                                .getApplicationContext(),
                                ChatActivity.class);
                        chatListView.putExtra("overrideURL", commonLibrary7.baseUrl
                                + "bbappsa/?checkroomchat=yes&iduserto=" + onclickArr[19] + "");
                        chatListView.putExtra("requestURL", commonLibrary7.baseUrl
                                + onclickArr[2]);
                        chatListView.putExtra("intentLevel",
                                this.navLevel + 1);
                        // Example: with index 0 "u7" and index 19 "12", the entry is
                        // ",u7|28|bbappsa/?checkroomchat=yes&iduserto=12|.|.|.|.|.|.|0|1". That is
                        // eleven fields, with "." filling indexes 3 to 8.
                        String backGr_List = backGroupBase
                                + "," + iduserval + "|28|"
                                + "bbappsa/?checkroomchat=yes&iduserto=" + onclickArr[19] + "|.|.|.|.|.|.|0|1";
                        chatListView.putExtra("backGroup", backGr_List);
                        startActivityForResult(chatListView, 102);
                    }
                } catch (Exception e) {
                    // rows without the status columns are ignored
                }

            } else if (onclickArr[2].contains("?viewprofile=")) {
                commonLibrary7.open(getApplicationContext());
                String resuchk = commonLibrary7.getSetting("islogin").value;
                commonLibrary7.close();

                if (resuchk.compareTo("1") == 0) {

                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(),
                            ViewProfile.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary7.baseUrl
                                    + "bbappsa/viewprofile");
                    targetIntent.putExtra("requestURL",
                            commonLibrary7.baseUrl
                                    + "bbappsa/viewprofile");
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivityForResult(targetIntent, 102);

                } else {
                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(), LoginForm.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary7.baseUrl
                                    + "bbappsa/?login=");
                    targetIntent.putExtra("requestURL",
                            commonLibrary7.baseUrl
                                    + "bbappsa/?login=");
                    targetIntent.putExtra("intentLevel",
                            this.navLevel + 1);
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr, "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivityForResult(targetIntent, 102);
                }
            } else if (onclickArr[2].contains("?statidz=")) {
            }

            else if (onclickArr[2].contains("?cmmtid=")) {
                Intent targetIntent = new Intent(getBaseContext(),
                        DetailCommunity.class);
                targetIntent.putExtra("overrideURL", commonLibrary7.baseUrl
                        + onclickArr[2]);
                targetIntent.putExtra("requestURL", commonLibrary7.baseUrl
                        + onclickArr[2]);
                targetIntent.putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase + ","
                        + commonLibrary7.join(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivity(targetIntent);
            }

            else if (onclickArr[2].contains("cmmtnewsid=")) {
                // "cmmtnewsid=" is matched without "?", so it also matches inside a longer
                // parameter name. It is tested after "?cmmtid=".
                Intent targetIntent = new Intent(getBaseContext(),
                        DetailNewsComment.class);
                targetIntent.putExtra("overrideURL", commonLibrary7.baseUrl
                        + onclickArr[2]);
                targetIntent.putExtra("requestURL", commonLibrary7.baseUrl
                        + onclickArr[2]);
                targetIntent.putExtra("intentLevel", this.navLevel + 1);

                String backGrouppass = backGroupBase + ","
                        + commonLibrary7.join(onclickArr, "|");
                targetIntent.putExtra("backGroup", backGrouppass);
                startActivity(targetIntent);
            }

            else if (onclickArr[2].contains("?viewcomment=")
                    && onclickArr[2].contains("userid=0")
                    || (onclickArr[2].contains("?viewcomment=") && onclickArr[2]
                    .contains("u_oth_id"))) {

            } else {
                // A row reaches here only if no type code and no earlier marker matched. A
                // "?viewcomment=" row also lands here unless it carries "userid=0" or "u_oth_id",
                // because && binds tighter than || in the condition above. When
                // nearestWorkshopFlag is not 0, a "?nearestWorkshop=" row skips this block and
                // goes to the generic MainActivity fallback.
                if (onclickArr[2].contains("?nearestWorkshop=") && nearestWorkshopFlag == 0) {
                    gpsTracker = new GPSTracker(this);

                    // check if GPS enabled
                    if (gpsTracker.isCanGetLocation()) {
                        // The coordinates are narrowed to float, which keeps about seven
                        // significant digits. For example, 106.816666 becomes about 106.81667, and
                        // that is what prints into the query string.
                        latitude = (float) gpsTracker.getLatitude();
                        longitude = (float) gpsTracker.getLongitude();
                    } else {
                        // The request below still goes out without a fix. It uses whatever
                        // latitude and longitude hold from an earlier tap, or 0.0 if none has set
                        // them.
                        gpsTracker.showSettingsAlert();
                    }

                    String url_nrWorkshopTxt = commonLibrary7.baseUrl
                            + "bbappsA/?nearestWorkshop=&latitude="
                            + latitude + "&longitude=" + longitude;

                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL",
                            url_nrWorkshopTxt);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);
                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);

                    // stop using GPS listener
                    gpsTracker.stopUsingGPS();
                    // Without this return the row would also fall into the generic branch below
                    // and open a second MainActivity on baseUrl plus the raw path.
                    return;
                }

                // This is compared ignoring case, so "4w" matches too. Index 2 is used as a
                // complete URL for requestURL, without baseUrl in front.
                if (onclickArr[1].equalsIgnoreCase("4W")) {
                    Intent targetIntent = new Intent(getBaseContext()
                            .getApplicationContext(),
                            GeneralWebView.class);
                    targetIntent.putExtra("overrideURL",
                            commonLibrary7.baseUrl);
                    targetIntent.putExtra("requestURL", onclickArr[2]);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                } else if  (onclickArr[2].contains("?viewmyfollower=")){
                }else {
                    // This is the generic fallback. Any row not matched above opens another
                    // MainActivity on baseUrl plus the path, one level deeper.
                    Intent targetIntent = new Intent(getBaseContext(),
                            MainActivity.class);
                    targetIntent.putExtra("overrideURL", commonLibrary7.baseUrl
                            + onclickArr[2]);
                    targetIntent
                            .putExtra("intentLevel", this.navLevel + 1);

                    String backGrouppass = backGroupBase
                            + ","
                            + commonLibrary7.join(onclickArr,
                            "|");
                    targetIntent.putExtra("backGroup", backGrouppass);
                    startActivity(targetIntent);
                }
            }

        } catch (Exception e) {
            // Any exception from the branches above ends here with only an "error" toast. Examples
            // are a row too short for the index read, a missing view or an intent no activity can
            // handle.
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }

    }
}
