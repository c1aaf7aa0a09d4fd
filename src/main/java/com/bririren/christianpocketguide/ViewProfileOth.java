/*
 * Shows another user's profile: onCreate reads the intent extras, builds a breadcrumb row from the
 * backGroup list, binds the views and sends the profile request with getFirstCall named as its
 * callback. getFirstCall decodes the Base64, pipe-separated reply into profileFields, fills name,
 * status, avatar, badges and follower count, wires the chat, follow and follower-list taps, and
 * loads the user's posts into a GridViewTweet. A follow or unfollow tap updates the count on
 * screen at once and sends a request whose reply goes to getSecondCall, which sets the button
 * label from the server's answer and re-enables the button. loginStatus is read from the cache at
 * the end of onCreate and copied into the tap listeners when getFirstCall builds them.
 * onActivityResult handles three image-pick request codes, rotating by EXIF orientation and
 * writing a JPEG into the cache directory.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ViewProfileOth extends ActivityTemplate
        implements
        View.OnClickListener {
    /**
     * Helper used throughout for splitting strings, the key/value cache database, the base server
     * URL (cpgUrl) and the display size that is sent with each request.
     */
    private CommonLibrary commonLibrary = new CommonLibrary();
    private GridViewTweet tweetGrid;
    /**
     * Created in onCreate only when requestURL is longer than two characters; followUser and
     * unfollowUser reuse it and so depend on that branch having run.
     */
    private URLHTTPDispatcher dispatcher;

    FrameLayout loadingIndicator;
    ImageView verifiedBadge;
    ImageView photoImage;
    /**
     * Source image for a requestCode 2 result; onActivityResult reads it instead of the returned
     * intent's data.
     */
    Uri photoUri;
    ImageView verifiedHelpIcon;
    NetImageView avatarImage;
    TextView filePathText;
    ExifInterface exif;
    /**
     * Holds the resolved path of a picked image, then is replaced by the path of the re-encoded
     * copy in the cache directory.
     */
    String filePath = "unknown";
    /**
     * Raw EXIF orientation text; onActivityResult parses it as an int to choose a rotation.
     */
    String exifOrientation = "0";
    /**
     * Cleared whenever a text reply is handled by getFirstCall or getSecondCall.
     */
    boolean busy = false;
    /**
     * Value of the requestURL extra; the text after "getProf2=" in it (element 1 of the split) is
     * used as the viewed user's id in the follow, unfollow and chat URLs.
     */
    String profileRequestUrl = "";
    /**
     * Built in getFirstCall from userId and reused by the swipe-to-refresh reload, so both loads
     * hit the same URL.
     */
    String tweetUrl = "";
    String extraRequestUrl = "";
    String[] headerParts;
    String headerHtml = "";
    String menuInfo = "";
    /**
     * Fields of the decoded profile reply. Indexes read here: 0 user id, 1 name, 10 avatar URL, 11
     * status, 12 post count, 14 verified flag, 15 follow status, 16 follower count, 20 official
     * flag; "." stands for an empty value.
     */
    public String[] profileFields;
    public String userId;
    public String[] followParts;
    public String[] followResultParts;
    /**
     * Field 15 of the reply: "." means not following, "0" means a request is pending, any other
     * value is treated as following.
     */
    public String followStatus;
    int defaultColumns = 3;
    NetImageView avatarPreview;
    TextView postCountText;
    TextView nameText;
    TextView statusText;
    ImageView bioImage;
    public String avatarUrl;
    /**
     * "1" shows the verified badge; a "." in the reply is stored as "0".
     */
    public String verifiedFlag;
    TextView followerCountText;

    public TextView followButton;
    LinearLayout followerLayout;
    LinearLayout followContainer;
    SwipeRefreshLayout refreshLayout;
    LinearLayout chatContainer;
    ImageView officialBadge;
    /**
     * Follower count kept as text and mirrored in followerCountText; followUser and unfollowUser
     * parse it, add or subtract one and write it back.
     */
    public String followerCount;
    /**
     * Label taken from the incoming backGroup in onCreate; stays "" when backGroup was empty or
     * its parsing failed.
     */
    private String targetUserId = "";
    /**
     * "1" means logged in; stays "0" until the end of onCreate reads the "islogin" cache key.
     */
    private String loginStatus = "0";
    private CookieManager cookieManager;

    /**
     * Returns the EXIF orientation attribute of the file at filePath, "0" when ExifInterface
     * cannot read the file, and null when the file has no orientation tag; also keeps the
     * ExifInterface in the exif field.
     */
    public String readExifOrientation(String filePath) {
        String orientation = "0";

        try {
            exif = new ExifInterface(filePath);
            orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    public void followUser() {
        // followerCount is set by the profile reply and by each tap; a non-numeric value makes
        // parseInt throw, which the click listener's catch logs.
        int cf = Integer.parseInt(followerCount.trim());
        // Updates the screen before the server answers: a count of "5" shows "6" and the label
        // turns to "following", so the next tap calls unfollowUser; the container stays disabled
        // until getSecondCall gets an OK reply, which blocks a second tap in between.
        cf++;
        followerCount = "" + cf;
        followerCountText.setText("" + cf);
        followButton.setText("following");
        followContainer.setEnabled(false);
        // The target id is the text after "getProf2=" in the profile request URL; the display size
        // goes as a path suffix and the reply is handled by getSecondCall.
        followParts = commonLibrary.splitString(profileRequestUrl.trim(), "getProf2=");
        dispatcher.sendRequest(
                this,
                this.getApplicationContext(), commonLibrary.cpgUrl + "bbappsa/?requestFollow=yes&idUserwfollow=" + followParts[1],
                true,
                "/" + commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this),
                "getSecondCall"
        );
    }

    /**
     * Mirror of followUser: the count drops by one, e.g. "6" becomes "5", with no floor at zero,
     * and the label returns to "follow" so the next tap follows again.
     */
    public void unfollowUser() {
        int cf = Integer.parseInt(followerCount.trim());
        cf--;
        followerCount = "" + cf;
        followerCountText.setText("" + cf);
        followButton.setText("follow");
        followContainer.setEnabled(false);
        // Same id extraction as followUser; only the unRequestFollow query differs, and the reply
        // also goes to getSecondCall.
        followParts = commonLibrary.splitString(profileRequestUrl.trim(), "getProf2=");
        dispatcher.sendRequest(
                this,
                this.getApplicationContext(), commonLibrary.cpgUrl + "bbappsa/?unRequestFollow=yes&idUserwfollow=" + followParts[1],
                true,
                "/" + commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this),
                "getSecondCall"
        );
    }

    /**
     * Opens ChatActivity for the viewed user, passing the checkroomchat URL built from the id
     * after "getProf2=" as both overrideURL and requestURL, one level deeper than this screen,
     * with request code 102.
     */
    public void openChat() {
        String[] data_ex = commonLibrary.splitString(profileRequestUrl, "getProf2=");
        String my_userid = "";
        if (!this.targetUserId.equals("")) {
            my_userid = my_userid + this.targetUserId;
        }

        Intent nextIntent = new Intent(getBaseContext().getApplicationContext(), ChatActivity.class);
        String overrideUrl = commonLibrary.cpgUrl + "bbappsa/?checkroomchat=yes&iduserto=" + data_ex[1];
        String requestUrl = commonLibrary.cpgUrl + "bbappsa/?checkroomchat=yes&iduserto=" + data_ex[1];
        nextIntent.putExtra("overrideURL", overrideUrl);
        nextIntent.putExtra("requestURL", requestUrl);
        nextIntent.putExtra("intentLevel", (navLevel + 1));
        // Appends one comma-separated breadcrumb entry in the same label|level|url|... form that
        // onCreate splits into header buttons, so the chat screen can show the path back here.
        String s = this.backGroupBase + "," + "Kirim Pesan|28|bbappsa/?checkroomchat=yes&iduserto=" + data_ex[1] + "|.|.|.|.|.|.|0|1";
        nextIntent.putExtra("backGroup", s);
        startActivityForResult(nextIntent, 102);
    }

    /**
     * Each request sent from this screen names getFirstCall or getSecondCall as its callback; this
     * generic override has an empty body.
     */
    @Override
    public void HTTPRequestCallback(String cpgData, String cpgResponse, String cpgRequestName) {
    }

    /**
     * Handles the profile reply. An image content type is drawn into photoImage; any other reply
     * is treated as Base64 text split on "|" into profileFields, which then drives every view and
     * tap listener set up below.
     */
    public void getFirstCall(String cpgData, String cpgResponse, String cpgRequestName) {
        if (cpgResponse.contains("image/")) { //bitmap
            try {
                photoImage.setImageBitmap(CommonLibrary.decodeBitmap(cpgData));
            } catch (Exception ex) {

            }
        } else { //string
            busy = false;
            String data_encoded = cpgData;
            // Decodes with the platform default charset; a payload that is not valid Base64 throws
            // out of this method.
            String s2 = new String(Base64.decode(data_encoded, Base64.DEFAULT));
            String data_decoded = s2;
            // login state at the time the profile was loaded
            final String islogin = loginStatus;
            // An empty or "." reply means no profile: a toast is shown and the activity finishes,
            // and the overlay is still hidden at the end of the method.
            if (data_decoded.trim().equalsIgnoreCase("") || data_decoded.trim().equalsIgnoreCase(".")) {
                Toast.makeText(this, "failed load data", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                profileFields = commonLibrary.splitString(data_decoded.trim(), "|");
                if (profileFields[0].trim().equalsIgnoreCase("") && profileFields[0].trim().equalsIgnoreCase(".")) {
                    Toast.makeText(this, "failed load data", Toast.LENGTH_SHORT).show();
                } else {
                    // Post count comes from field 12 and the name from field 1; a reply with fewer
                    // than 13 fields throws here.
                    postCountText.setText(profileFields[12].trim());
                    nameText.setText(profileFields[1].trim());
                    loadingIndicator.setVisibility(View.GONE);
                    // A status of "." hides the status line instead of showing the dot.
                    if (!profileFields[11].trim().equalsIgnoreCase(".")) {
                        statusText.setText(profileFields[11].trim());
                    } else {
                        statusText.setVisibility(View.GONE);
                    }

                    avatarPreview.loadImage(profileFields[10].trim(), false, "roundBitmap");
                    // ic_verified
                    if (profileFields[14].trim().toString().equals(".")) {
                        verifiedFlag = "0";
                    } else {
                        verifiedFlag = profileFields[14].trim();
                    }
                    if (verifiedFlag.equals("1")) {
                        verifiedBadge.setImageResource(R.drawable.ic_verified);
                    }
                }

                userId = profileFields[0];
                String s3 = profileFields[1];
                s3 = profileFields[2];
                s3 = profileFields[3];
                s3 = profileFields[4];
                // A "." status also hides the bio image.
                if (profileFields[11].trim().toString().equals(".")) {
                    bioImage.setVisibility(View.GONE);
                } else {
                    String s4 = profileFields[11];
                }

                // The chat row is hidden in onCreate and only appears once a profile reply has
                // been parsed. A tap opens the chat when the copied login state is "1"; otherwise
                // it shows a toast and opens LoginForm with request code 102.
                chatContainer.setVisibility(View.VISIBLE);
                chatContainer.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    if (islogin.compareTo("1") == 0) {
                                        openChat();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
                                        Intent nextIntent_Login = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                                        nextIntent_Login.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                                        nextIntent_Login.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                                        nextIntent_Login.putExtra("intentLevel", (navLevel + 1));
                                        startActivityForResult(nextIntent_Login, 102);
                                    }

                                } catch (Exception ex) {
                                    Log.e("request friend 777", ex.getLocalizedMessage());
                                    Log.e("request friend 77 line", " line : " + ex.getStackTrace()[0].getLineNumber());
                                }
                            }
                        }
                );
                // Three cases: "." shows "follow" with a toggle listener, "0" shows "sudah
                // request" with no tap listener attached, and any other value, e.g. "1", shows
                // "following" with the same toggle listener.
                followStatus = profileFields[15];
                if (followStatus.trim().toString().equals(".")) {
                    followButton.setText("follow");
                    followContainer.setVisibility(View.VISIBLE);
                    followContainer.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    try {
                                        // The label tells the state after an earlier tap on this screen.
                                        if (islogin.compareTo("1") == 0) {
                                            // The button text decides the action, so after a tap
                                            // has flipped the label the next tap does the opposite
                                            // request.
                                            if (followButton.getText().toString().equals("follow")) followUser(); else unfollowUser();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
                                            Intent nextIntent_Login = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                                            nextIntent_Login.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                                            nextIntent_Login.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                                            nextIntent_Login.putExtra("intentLevel", (navLevel + 1));

                                            startActivityForResult(nextIntent_Login, 102);
                                        }

                                    } catch (Exception ex) {
                                        Log.e("request friend 999", ex.getLocalizedMessage());
                                        Log.e("request friend 99 line", " line : " + ex.getStackTrace()[0].getLineNumber());
                                    }
                                }
                            }
                    );
                } else {
                    if (followStatus.trim().toString().equals("0")) {
                        followButton.setText("sudah request");
                        followContainer.setVisibility(View.VISIBLE);
                    } else {
                        followButton.setText("following");
                        followContainer.setVisibility(View.VISIBLE);
                        followContainer.setOnClickListener(
                                new View.OnClickListener() {
                                    public void onClick(View v) {
                                        try {
                                            if (islogin.compareTo("1") == 0) {
                                                // Same toggle as the "follow" branch; a tap here
                                                // while showing "following" calls unfollowUser.
                                                if (followButton.getText().toString().equals("follow")) followUser(); else unfollowUser();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
                                                Intent nextIntent_Login = new Intent(getBaseContext().getApplicationContext(), LoginForm.class);
                                                nextIntent_Login.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                                                nextIntent_Login.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?login=");
                                                nextIntent_Login.putExtra("intentLevel", (navLevel + 1));
                                                startActivityForResult(nextIntent_Login, 102);
                                            }

                                        } catch (Exception ex) {
                                            Log.e("request friend 888", ex.getLocalizedMessage());
                                            Log.e("request friend 88 line", " line : " + ex.getStackTrace()[0].getLineNumber());
                                        }
                                    }
                                }
                        );
                    }

                }

                // Field 20 is read inside its own try, so a reply with fewer than 21 fields only
                // skips the official badge instead of aborting the rest of the method.
                try {
                    if (profileFields[20].trim().toString().equals("1")) {
                        officialBadge.setVisibility(View.VISIBLE);
                    }
                } catch (Exception f) {

                }
                // A "." count is stored as "0" so that followUser and unfollowUser can parse it.
                if (profileFields[16].trim().toString().equals(".")) {
                    followerCount = "0";
                } else {
                    followerCount = profileFields[16].trim();
                }

                followerCountText.setText(followerCount);
                // The follower list opens only when the count is not "0". It starts MainActivity
                // with the viewhisfollower URL for field 0, one level deeper, and appends a "Lihat
                // Follower" breadcrumb entry with level 7.
                if (!followerCount.trim().equals("0")) {
                    followerLayout.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    Intent nextIntent = new Intent(getBaseContext().getApplicationContext(), MainActivity.class);
                                    nextIntent.putExtra("overrideURL", commonLibrary.cpgUrl + "bbappsa/?viewhisfollower=" + profileFields[0]);
                                    nextIntent.putExtra("requestURL", commonLibrary.cpgUrl + "bbappsa/?viewhisfollower=" + profileFields[0]);
                                    nextIntent.putExtra("intentLevel", (navLevel + 1));
                                    String bcrum = "Lihat Follower|7|bbappsa/?viewhisfollower=" + profileFields[0] + "|.";
                                    nextIntent.putExtra("backGroup", backGroupBase + "," + bcrum);
                                    startActivityForResult(nextIntent, 102);
                                }
                            }
                    );
                }


                try {
                    // Loads the avatar again, this time with the flag set to true.
                    avatarPreview.loadImage(profileFields[10], true, "roundBitmap");
                    // Example: user id "42" gives cpgUrl +
                    // "bbappsa/?ViewLtweetPicMine=42&sizem=yes".
                    tweetUrl = commonLibrary.cpgUrl + "bbappsa/?ViewLtweetPicMine=" + userId + "&sizem=yes";
                    // Fetches the overlay view again; the loading listeners below show and hide
                    // this instance.
                    loadingIndicator = findViewById(R.id.indi_upload05);

                    commonLibrary.openCacheDatabase(this.getApplicationContext());

                    try {
                        Integer.parseInt(commonLibrary.getCacheValue("imageListWidth4").value);
                    } catch (Exception ex) {

                    }
                    commonLibrary.closeCacheDatabase();

                    // Posts use the one-column item_tweet_1x layout; the fourth argument is false
                    // on this first load and true on a swipe refresh.
                    tweetGrid = (GridViewTweet) findViewById(R.id.gvItemListProf2);
                    tweetGrid.loadTweetsWithLayout(tweetUrl, navLevel, backGroupBase, false, R.layout.item_tweet_1x, -1);
                    tweetGrid.setNumColumns(1);

                    refreshLayout = findViewById(R.id.swiperefresh4);
                    refreshLayout
                            .setColorScheme(
                                    R.color.cyan, R.color.lighterblue,
                                    R.color.lightblue, R.color.seablue);

                    // A swipe reloads the same tweetUrl and shows the overlay; the onLoaded
                    // listener below hides the overlay and stops the spinner for both the first
                    // load and a refresh.
                    refreshLayout
                            .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    tweetGrid.loadTweetsWithLayout(tweetUrl, navLevel, backGroupBase, true, R.layout.item_tweet_1x, -1);
                                    loadingIndicator.setVisibility(View.VISIBLE);
                                }
                            });

                    tweetGrid.setOnGridViewURLLoadingEventListener(new GridViewTweet.OnGridViewURLLoadingEventListener() {
                        @Override
                        public void onLoading() {
                            loadingIndicator.setVisibility(View.VISIBLE);
                        }
                    });

                    tweetGrid.setOnGridViewURLLoadedEventListener(new GridViewTweet.OnGridViewURLLoadedEventListener() {
                        @Override
                        public void onLoaded() {
                            loadingIndicator.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                        }
                    });

                    // When an item is removed the screen calls its own onResume directly, which
                    // restarts cookie sync and runs ActivityTemplate's onResume.
                    tweetGrid.setOnGridViewItemRemovedEventListener(new GridViewTweet.OnGridViewItemRemovedEventListener() {
                        @Override
                        public void onItemRemoved() {
                            onResume();
                        }
                    });

                    // An empty listener makes the overlay take taps so the content under it cannot
                    // be touched while loading.
                    loadingIndicator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });


                } catch (Exception f) {
                    Log.e("HTTPCALLBACKERROR_2", f.getLocalizedMessage());
                    Log.e("HTTPCALLBACKERROR_2 2221 line", " line : " + f.getStackTrace()[0].getLineNumber());

                }
                try {
                    if (profileFields[16].trim().toString().equals(".")) {
                        followerCount = "0";
                    }
                } catch (Exception e) {
                    Log.e("HTTPCALLBACKERROR err ic_official", e.getLocalizedMessage());
                    Log.e("HTTPCALLBACKERROR err ic_official line", " line : " + e.getStackTrace()[0].getLineNumber());
                }
            }

            // Runs for every text reply, including the failure branch after finish().
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the follow and unfollow replies. A text reply is Base64 of "OK|message|state": e.g.
     * "OK|Followed|1" shows a toast "Followed" and sets the label to "following", while a state
     * not starting with "1" sets "follow".
     */
    public void getSecondCall(String cpgData, String cpgResponse, String cpgRequestName) {
        if (cpgResponse.contains("image/")) { //bitmap
            try {
                photoImage.setImageBitmap(CommonLibrary.decodeBitmap(cpgData));
            } catch (Exception ex) {

            }
        } else if (cpgResponse.contains("text")) { //string
            busy = false;
            String data_encoded = cpgData;
            String s2 = new String(Base64.decode(data_encoded, Base64.DEFAULT));
            String data_decoded = s2;
            if (data_decoded.trim().equalsIgnoreCase("") && data_decoded.trim().equalsIgnoreCase(".")) {
                Toast.makeText(this, "failed load data", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                followResultParts = commonLibrary.splitString(data_decoded.trim(), "|");
                // Only an OK reply re-enables the follow container and calls onResume; any other
                // first field leaves the container disabled and the updated count as it is.
                if (followResultParts[0].trim().startsWith("OK")) {
                    Toast.makeText(this, followResultParts[1].trim().trim(), Toast.LENGTH_SHORT).show();
                    if (followResultParts[2].trim().startsWith("1")) {
                        followButton.setText("following");
                    } else {
                        followButton.setText("follow");
                    }
                    followContainer.setEnabled(true);
                    // Called directly so the cookie sync restarts and ActivityTemplate's resume
                    // work runs again after the change.
                    onResume();
                }


            }

            loadingIndicator.setVisibility(View.GONE);
        } else if (cpgResponse.contains("_ERROR_")) { //string

        }
    }

    /**
     * Request code 1 is a picked image whose URI comes in the result, 2 is an image written to
     * photoUri, and 3 is an image read as a stream from the result's URI. Results for code 102
     * from the chat, login and follower screens match none of these and are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, final Intent data) {
        {
            if (requestCode == 1) {
                Uri originalUri = null;
                if (data != null && resultCode == RESULT_OK) {
                    originalUri = data.getData(); // will be null if no data
                }
                if (originalUri != null) {

                    // A content URI is resolved to a file path through the MediaStore DATA column;
                    // a file URI already carries the path in its scheme-specific part.
                    if (originalUri.getScheme().toString().compareTo("content") == 0) {
                        Cursor cursor = getContentResolver().query(originalUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            filePath = cursor.getString(columnIndex);
                            cursor.close();
                        }
                    } else if (originalUri.getScheme().compareTo("file") == 0) {
                        filePath = originalUri.getEncodedSchemeSpecificPart();
                    }

                    // Orientation 6 (ROTATE_90) turns by 90 degrees, 3 (ROTATE_180) by 180, 8
                    // (ROTATE_270) by -90, which is the same turn as 270; any other value leaves
                    // the matrix as identity.
                    exifOrientation = readExifOrientation(filePath);

                    Matrix matrix = new Matrix();

                    switch (Integer.parseInt(exifOrientation)) {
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

                    Bitmap source = BitmapFactory.decodeFile(filePath);

                    // Scales to 1024 pixels wide and keeps the aspect ratio: a 4000x3000 image
                    // gives 1024/4000 x 3000 = 768, so 1024x768. A smaller image is scaled up,
                    // e.g. 512x384 also becomes 1024x768.
                    double sourceHeight = source.getHeight();
                    double sourceWidth = source.getWidth();
                    double scaleFactor = 1024.00 / sourceWidth;
                    scaleFactor = scaleFactor * sourceHeight;

                    source = Bitmap.createScaledBitmap(source, 1024, (int) scaleFactor, true);
                    // Rotating Bitmap
                    Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

                    long fileSizeInBytes = new File(filePath).length();

                    // The text shows the original path; filePath is then switched to the cache
                    // copy.
                    filePathText.setText(filePath);
                    try {
                        // Each pick writes a new cache file named by the hex current time, at JPEG
                        // quality 80; filePath is only replaced once compress has run.
                        File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                        OutputStream outStream = new FileOutputStream(f);
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                        filePath = f.getAbsolutePath();
                        outStream.flush();
                        outStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    photoImage.setImageBitmap(rotatedBitmap);

                }

            } else if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = photoUri;
                    if (selectedImage != null) {

                        // Notifies observers of photoUri before reading it back, so the resolver
                        // sees the image just written there.
                        getContentResolver().notifyChange(selectedImage, null);

                        ContentResolver cr = this.getContentResolver();
                        Bitmap bitmap;
                        try {
                            // Loads the full bitmap through the resolver, then follows the same
                            // path resolution, rotation and 1024-wide scaling as request code 1;
                            // any failure in this block shows "Failed to load".
                            bitmap = MediaStore.Images.Media.getBitmap(cr, selectedImage);

                            if (selectedImage.getScheme().toString().compareTo("content") == 0) {
                                Cursor cursor = getContentResolver().query(selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                    filePath = cursor.getString(columnIndex);
                                    cursor.close();
                                }
                            } else {
                                if (selectedImage.getScheme().compareTo("file") == 0) {
                                    filePath = selectedImage.getEncodedSchemeSpecificPart();
                                }
                            }

                            filePathText.setText(filePath);

                            exifOrientation = readExifOrientation(filePath);
                            Matrix matrix = new Matrix();

                            switch (Integer.parseInt(exifOrientation)) {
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

                            double sourceHeight = bitmap.getHeight();
                            double sourceWidth = bitmap.getWidth();
                            double scaleFactor = 1024.00 / sourceWidth;
                            scaleFactor = scaleFactor * sourceHeight;

                            bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) scaleFactor, true);
                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                            // Unlike code 1, the image is shown before the cache copy is written.
                            photoImage.setImageBitmap(rotatedBitmap);

                            try {
                                File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                                OutputStream outStream = new FileOutputStream(f);
                                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                                filePath = f.getAbsolutePath();
                                outStream.flush();
                                outStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            } else if (requestCode == 3) {
                if (resultCode == RESULT_OK) {

                    InputStream in;
                    try {

                        in = getContentResolver().openInputStream(
                                data.getData());
                        File file;
                        Bitmap bitmap = null;
                        // Code 3 re-encodes the stream at JPEG quality 40 into "cam.jpg" in the
                        // cache directory, overwriting the previous one, then decodes that file
                        // back for display; no scaling or rotation is applied in this branch.
                        bitmap = BitmapFactory.decodeStream(in);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                        file = new File(getCacheDir(), "cam.jpg");
                        FileOutputStream fo = new FileOutputStream(file);
                        try {
                            fo.write(bytes.toByteArray());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String imagePath = file.getAbsolutePath();
                        bitmap = BitmapFactory.decodeFile(imagePath);

                        photoImage.setImageBitmap(bitmap);

                        filePathText.setText(imagePath);

                        fo.flush();
                        fo.close();
                        bytes.close();
                        in.close();

                        // The orientation is read from the re-encoded cam.jpg after the streams
                        // are closed.
                        exifOrientation = readExifOrientation(imagePath);


                    } catch (FileNotFoundException ee) {
                        ee.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Breadcrumb header taps: the view's tag holds the entry's fields, with the URL at index 2. A
     * URL containing "cpgcom=" first stores finishUntilLevel "1" in the cache; the screen then
     * finishes, and an exception inside the try shows "error" instead.
     */
    @Override
    public void onClick(View v) {

        String[] headerViewParts_viewh = (String[]) v.getTag();
        String fetchedURL = null;
        try {
            fetchedURL = headerViewParts_viewh[2];
            if (fetchedURL.contains("cpgcom=")) {
                commonLibrary.openCacheDatabase(this.getApplicationContext());
                commonLibrary.saveCache("finishUntilLevel", "1", "0");
                commonLibrary.closeCacheDatabase();
            }
            finish();
        } catch (Exception ex) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle comes from ActivityTemplate and is set up by setupDrawer in onCreate, so it
        // must exist before a configuration change arrives.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the screen and starts the profile request. The whole body is in one try, so an
     * exception logs and leaves the remaining views unbound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            String headerText = "";
            super.onCreate(savedInstanceState);

            setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);

            // parse the intent; failures here are ignored and the layout is still built
            try {
                String loginProfileUrls = commonLibrary.cpgUrl + "bbappsa/?login=" + "|" + commonLibrary.cpgUrl + "bbappsa/?viewprofile=";
                String[] stringArray = commonLibrary.splitString(loginProfileUrls, "|");
                stringArray = commonLibrary.splitString(loginProfileUrls, "|");

                Intent nextIntent6 = getIntent();
                String overrideUrl = nextIntent6.getStringExtra("overrideURL");
                profileRequestUrl = nextIntent6.getStringExtra("requestURL");
                // Defaults to level 1 when the extra is missing; the level is passed on as
                // navLevel + 1 to every screen opened from here.
                navLevel = navLevel = nextIntent6.getIntExtra("intentLevel", 1);

                // A missing backGroup extra is treated the same as an empty one.
                if ((backGroupBase = getIntent().getStringExtra("backGroup")) == null) {
                    backGroupBase = "";
                }

                // With no incoming breadcrumbs the header shows one default profile entry.
                if (backGroupBase.equals("")) {
                    backGroupBase = ",Lihat Profil Saya|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
                } else {
                    // Otherwise the incoming list is replaced by a single "Profil : <label>"
                    // entry, the label being field 0 of one chosen entry: entry 1 for two or five
                    // entries, entry 2 for three, entry 0 for one. Example: if the chosen entry is
                    // "Feed|1|...", backGroupBase becomes ",Profil :
                    // Feed|1|bbappsa/?viewprofile=|..." and targetUserId becomes "Feed".
                    String fallbackBackGroup = ",Profil|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
                    try {
                        String[] array = commonLibrary.splitString(backGroupBase, ",");
                        int length = array.length;
                        String profileName;
                        if (length == 2) {
                            array = commonLibrary.splitString(array[1], ",");
                            array = commonLibrary.splitString(array[0], "|");
                            backGroupBase = ",Profil : " + array[0] + "|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
                            profileName = array[0];
                        } else if (array.length > 2) {
                            if (array.length == 5) {
                                array = commonLibrary.splitString(array[1], ",");
                                array = commonLibrary.splitString(array[0], "|");
                                backGroupBase = ",Profil : " + array[0] + "|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
                                profileName = array[0];
                            } else if (array.length == 3) {
                                array = commonLibrary.splitString(array[2], ",");
                                array = commonLibrary.splitString(array[0], "|");
                                backGroupBase = ",Profil : " + array[0] + "|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
                                profileName = array[0];
                            } else {
                                array = commonLibrary.splitString(array[2], ",");
                                array = commonLibrary.splitString(array[2], "|");
                                backGroupBase = ",Profil : " + array[0] + "|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
                                profileName = array[0];
                            }
                        } else if (array.length == 1) {
                            array = commonLibrary.splitString(array[0], "|");
                            backGroupBase = ",Profil : " + array[0] + "|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
                            profileName = array[0];
                        } else {
                            array = commonLibrary.splitString(array[0], ",");
                            array = commonLibrary.splitString(array[1], "|");
                            backGroupBase = ",Profil : " + array[0] + "|1|bbappsa/?viewprofile=|.|ic_1_01.png|res/st_bulletin_cpg.png";
                            profileName = array[0];
                        }

                        this.targetUserId = profileName;
                    } catch (Exception ex) {
                        backGroupBase = fallbackBackGroup;
                    }
                }
            } catch (Exception ex) {
            }

            // When requestURL3 is present and is neither "" nor "_NULL_", the part after cpgUrl
            // becomes the key suffix and "read" + suffix is stored as "0"; e.g. cpgUrl +
            // "bbappsa/?x=1" gives key "readbbappsa/?x=1", and a URL not starting with cpgUrl
            // gives just "read".
            try {
                String requestUrl3 = getIntent().getStringExtra("requestURL3");
                extraRequestUrl = requestUrl3;
                if (requestUrl3 != null) {
                    if (!requestUrl3.trim().equals("") && !extraRequestUrl.trim().equals("_NULL_")) {
                        String readKey = "";
                        if (extraRequestUrl.startsWith(commonLibrary.cpgUrl)) {
                            readKey = extraRequestUrl.substring(commonLibrary.cpgUrl.length(), extraRequestUrl.length());
                        }

                        commonLibrary.openCacheDatabase(this.getApplicationContext());
                        commonLibrary.saveCache("read" + readKey, "0", "0");
                        commonLibrary.closeCacheDatabase();
                    }
                }
            } catch (Exception e) {

            }

            // The layout must be set before any findViewById below, and before getFirstCall
            // touches these views.
            setContentView(R.layout.viewprofileoth);

            postCountText = (TextView) findViewById(R.id.textpostangka);
            nameText = (TextView) findViewById(R.id.textnamepost);
            statusText = (TextView) findViewById(R.id.textstatuspost);

            avatarPreview = (NetImageView) findViewById(R.id.imagePreview2);

            // Circle-crops a placeholder image already in the avatar view; the cast assumes that
            // drawable is a BitmapDrawable.
            if (avatarPreview.getDrawable() != null) {
                avatarPreview.setImageBitmap(commonLibrary.toCircleBitmap(((BitmapDrawable) avatarPreview.getDrawable()).getBitmap()));
            }

            // The sync manager instance is created here because onPause and onResume call
            // CookieSyncManager.getInstance().
            CookieSyncManager.createInstance(this);
            setupDrawer(savedInstanceState);

            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // retrieve header parts
            headerHtml = "Lihat Profil Saya|0|bbappsa/?cpgcom=|.|ic_1_04.png|res/st_komunitas_cpg.png";
            headerParts = commonLibrary.splitString(headerHtml, "|");

            menuInfo = "Lihat Profil Saya|7|bbappsa/?viewprofile=|.";
            commonLibrary.splitString(menuInfo, "|");

            String header = "";
            LinearLayout layout_scrollview = (LinearLayout) findViewById(R.id.scrollLayout);
            LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());

            LinearLayout layout_horizontalscrollview = (LinearLayout) findViewById(R.id.layoutHeader);
            LayoutInflater inflater_2 = LayoutInflater.from(this.getApplicationContext());
            TextView textView = null;
            headerHtml = "";
            // One inflated header button per comma-separated entry, showing field 0 of that entry;
            // the home icon is kept only on the first button and a 10dp space follows the last
            // one.
            String[] categories = commonLibrary.splitString(backGroupBase, ",");
            for (int i = 0; i < categories.length; i++) {
                header = categories[i];
                headerParts = commonLibrary.splitString(header, "|");
                View view1 = inflater_2.inflate(R.layout.headerbutton2, null);
                String tempAppendix;
                // The labels are joined with " > " and the last one is bold, e.g. "A > B >
                // <b>C</b>".
                if (i < categories.length - 1) {
                    tempAppendix = headerParts[0] + " > ";
                } else {
                    tempAppendix = "<b>" + headerParts[0] + "</b>";
                }
                headerText = headerText + tempAppendix;

                TextView textViewHome = (TextView) view1.findViewById(R.id.textHome);
                // The home icon stores finishUntilLevel "1" in the cache and then calls onResume.
                textViewHome.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                commonLibrary.openCacheDatabase(getApplicationContext());
                                commonLibrary.saveCache("finishUntilLevel", "1", "0");
                                commonLibrary.closeCacheDatabase();

                                onResume();
                            }
                        }
                );
                //set font color
                textViewHome.setTextColor(Color.parseColor("#166665"));

                textView = (TextView) view1.findViewById(R.id.textviewH);

                //set header text
                textView.setText(headerParts[0]);
                final int each = i;
                textView.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                commonLibrary.openCacheDatabase(getApplicationContext());
                                // Stores the level of the tapped entry: with navLevel 4 and three
                                // entries, entry 0 stores 4 - (3 - 1 - 0) = 2 and the last entry
                                // stores 4; then calls onResume.
                                commonLibrary.saveCache("finishUntilLevel", "" + (navLevel - (categories.length - 1 - each)), "0");
                                commonLibrary.closeCacheDatabase();
                                onResume();

                            }
                        }
                );

                //set font color
                textView.setTextColor(Color.parseColor("#166665"));

                if (i > categories.length - 1) {
                    ImageView imageView = (ImageView) view1.findViewById(R.id.triangleIndi);
                    imageView.setVisibility(View.INVISIBLE);
                }

                if (i > 0) {
                    textViewHome.setVisibility(View.GONE);
                }
                layout_horizontalscrollview.addView(view1);
                if (i == categories.length - 1) {
                    Space s4 = new Space(this.getApplicationContext());
                    ActionBar.LayoutParams params4 = new ActionBar.LayoutParams(
                            commonLibrary.dpToPx(this.getApplicationContext(), 10),
                            ActionBar.LayoutParams.WRAP_CONTENT);

                    s4.setLayoutParams(params4);
                    layout_horizontalscrollview.addView(s4);
                }

            }

            // Waits 500 ms for layout, then scrolls the header to its right end so the current
            // (last) entry is visible.
            final HorizontalScrollView sView = (HorizontalScrollView) findViewById(R.id.scrollHeader);
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    sView.smoothScrollTo(sView.getRight(), 0);
                }
            }, 500);
            headerHtml = "<small>Kategori Produk :</small>";
            bioImage = (ImageView) findViewById(R.id.imageViewbio);

            // The follow and chat rows stay hidden until getFirstCall decides what to show from
            // the reply.
            followContainer = (LinearLayout) findViewById(R.id.lltextpost);
            followContainer.setVisibility(View.GONE);

            followButton = (TextView) findViewById(R.id.textpost);

            followerLayout = (LinearLayout) findViewById(R.id.llcntfollower);
            TextView labelFollower = (TextView) findViewById(R.id.textfollower);
            followerCountText = (TextView) findViewById(R.id.textcntfollower);

            TextView textchat = (TextView) findViewById(R.id.textchat);
            chatContainer = (LinearLayout) findViewById(R.id.lltextchat);
            chatContainer.setVisibility(View.GONE);

            loadingIndicator = findViewById(R.id.indi_upload05);
            // swallow touches while the loading overlay is shown
            loadingIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // A requestURL of two characters or fewer sends no request: the overlay is hidden and
            // avatarUrl is loaded into avatarImage instead.
            if (profileRequestUrl.length() > 2) {
                loadingIndicator.setVisibility(View.VISIBLE);
                dispatcher = new URLHTTPDispatcher();

                // The reply is handled by getFirstCall; the display size goes as a path suffix.
                dispatcher
                        .sendRequest(
                                this,
                                this.getApplicationContext(), profileRequestUrl,
                                true,
                                "/" + commonLibrary.getDisplayWidth(this) + "x" + commonLibrary.getDisplayHeight(this), "getFirstCall");
            } else {
                loadingIndicator.setVisibility(View.GONE);
                avatarImage.loadImage(avatarUrl, false, "roundBitmap");
            }

            // getFirstCall reads verifiedBadge and officialBadge, so they must be bound before the
            // profile reply is handled.
            verifiedBadge = findViewById(R.id.imageViewVerfied);

            officialBadge = findViewById(R.id.icofficialz);

            verifiedHelpIcon = findViewById(R.id.imageVerifiedHelp);
            verifiedHelpIcon.setVisibility(View.VISIBLE);

            verifiedHelpIcon.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                        }
                    }
            );

            // Read last; getFirstCall copies this value into its tap listeners when the reply
            // arrives.
            commonLibrary.openCacheDatabase(this.getApplicationContext());
            loginStatus = commonLibrary.getCacheValue("islogin").value;
            commonLibrary.closeCacheDatabase();

        } catch (Exception e) {
            Log.e("HTTPCALLBACKERROR_2", e.getLocalizedMessage());
            Log.e("HTTPCALLBACKERROR_2 2221 line", " line : " + e.getStackTrace()[0].getLineNumber());

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the screen and consumes the key; other keys return false without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean wasBusy = busy;
            finish();

            return true;
        }

        return false;
    }

    @Override
    protected void onPause() {
        // Paired with startSync in onResume so cookies only sync while the screen is in front.
        CookieSyncManager.getInstance().stopSync();

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Also called directly after a follow change and after an item is removed from the post
        // grid.
        CookieSyncManager.getInstance().startSync();

        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sends every URL a WebView would load to an outside viewer through ACTION_VIEW and returns
     * true so the WebView itself loads nothing; profileActivity must be set before the client
     * handles a URL.
     */
    private class wvClient extends WebViewClient {
        ViewProfileOth profileActivity;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            profileActivity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));

            return true;
        }
    }
}
