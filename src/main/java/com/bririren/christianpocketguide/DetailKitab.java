/*
 * Shows one post fetched from the server, its comment list, and the actions a user can take on it.
 * onCreate reads the intent extras, takes tweetId from the text after "iddetpic=" in requestURL,
 * and sends two requests: the detail request, whose reply getFirstCall splits into detailParts,
 * and the comment-list request, whose reply HTTPRequestCallback turns into rows.
 * HTTPRequestCallback also handles the reply to a posted comment. Like, bookmark, follow, report
 * and delete go through InetTrigger and read a Base64 "|" reply whose third field is "1" on
 * success. onActivityResult scales, rotates and re-saves a picked or captured photo, leaving its
 * path in photoPath for LikeForumListener to send.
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
import android.view.View;
import android.view.ViewGroup;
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
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Clicks on the back button and on list rows land in onClick, which closes the screen. The fields
 * below are shared between onCreate, the two network callbacks, the click handlers and
 * LikeForumListener, which reads and writes several of them directly (uploadIndicator, busy,
 * postDispatcher, commentId, orientation, photoPath).
 */
public class DetailKitab extends ActivityTemplate implements View.OnClickListener {
    
    /**
     * Helper for string splitting, cache database access, the server base URLs and pixel sizes;
     * every cache read or write here is wrapped in an openCacheDatabase/closeCacheDatabase pair.
     */
    CommonLibrary common = new CommonLibrary();
    /**
     * Heading above the member list. It is looked up at the very end of onCreate, so both
     * callbacks that show or hide it need that lookup to have run first.
     */
    TextView similarTitle;
    /**
     * A new instance is created for every post, both for the comment submit here and for the forum
     * like in LikeForumListener.
     */
    PostURLHTTPDispatcher postDispatcher;
    /**
     * Sends the GET requests. The replies come back to this activity, either to the method named
     * in the call or to HTTPRequestCallback.
     */
    private URLHTTPDispatcher urlDispatcher ;
    
    /**
     * Set to accept cookies in onCreate, right after CookieSyncManager is created there.
     */
    private CookieManager cookieManager;
    
    /**
     * Progress overlay shown while a request is in flight. getFirstCall hides it as its first
     * step, so it must have been found before that reply arrives.
     */
    FrameLayout uploadIndicator ;
    /**
     * Preview for the photo processed in onActivityResult, and for any reply whose header contains
     * "image/".
     */
    ImageView photoView;
    /**
     * Shows the source path of the photo, not the re-saved cache JPEG that photoPath points to
     * afterwards.
     */
    TextView pathText;
    /**
     * Location of a camera capture, read back in onActivityResult case 2; while it is null that
     * case does nothing.
     */
    Uri imageUri;
    /**
     * Path of the photo to upload. The value "unknown" tells LikeForumListener to send no file
     * part. After onActivityResult it points at the scaled and rotated JPEG in the cache
     * directory, or at the source file when saving failed.
     */
    String photoPath = "unknown";
    /**
     * EXIF orientation of the last photo as a decimal string, sent as imageOrientation by
     * LikeForumListener; "0" until a photo is read.
     */
    String orientation = "0";
    /**
     * Reader for the last photo opened by getExifOrientation.
     */
    ExifInterface exif;
    /**
     * While true, the back key is refused with a toast. LikeForumListener sets it when posting,
     * and both reply handlers clear it for non-image replies.
     */
    boolean busy = false;
    /**
     * Set just before finish() when a reply starts with "OK".
     */
    boolean finishing = false;
    
    /**
     * Taken from the overrideURL extra; the comment list is requested only when it is non-null.
     */
    String overrideUrl;
    /**
     * Detail URL from the requestURL extra. If the extra is missing, the trim in onCreate throws,
     * and the rest of the setup is skipped into the outer catch.
     */
    String requestUrl;
    /**
     * Optional requestURL2 extra. When it is set, onCreate saves a cache entry named "read" plus
     * its path below cpgUrl, with the value "0".
     */
    String secondRequestUrl;
    
    /**
     * Depth of this screen, default 1. Child screens receive it plus 1, 2 or 3, and taps on the
     * breadcrumb compute finishUntilLevel from it.
     */
    int intentLevel;
    /**
     * Breadcrumb trail: entries separated by ",", and each entry's parts separated by "|" with the
     * label first. onCreate rewrites it to a single entry, and child screens get it with a new
     * entry appended.
     */
    String backGroup = "";
    String breadcrumb = "";
    /**
     * Parts of the breadcrumb entry being drawn. After the header loop it holds the last entry,
     * whose label becomes the back-button text.
     */
    String[] headerParts;
    
    /**
     * Post fields from the detail reply, split on "{|||}". Index 0 is the HTML name, 1 the picture
     * URL (".", "0" or empty mean none), 2 the post id, 5 the avatar, 8 the typeFg value, 10 the
     * poster's user id, and 11 to 18 the counts and markers. For most of those fields "." means no
     * value.
     */
    String[] detailParts;
    
    /**
     * Third "|" field of a non-OK, non-list reply. When it is "1", pressing OK on the message
     * dialog opens PostUserEditProfile.
     */
    String profileRequired = "0";
    /**
     * Sent as cmmtid by LikeForumListener; nothing in this class changes it from "0".
     */
    String commentId = "0";
    
    Calendar calendar;
    /**
     * Container for the comment rows; it is fetched from the layout again before each use.
     */
    LinearLayout scrollLayout;
    View itemView;
    LinearLayout actionButton;
    /**
     * Comment box. getFirstCall switches its hint between the prayer and the comment wording,
     * depending on whether the post has a picture.
     */
    EditText commentInput;
    
    LinearLayout likeLayout;
    LinearLayout bookLayout;
    /**
     * Each of these icons swaps to its _ok drawable when the server reports the action, or when
     * the user has just taken it. getFirstCall tags the like, retweet and comment icons with
     * detailParts.
     */
    ImageView likeIcon;
    ImageView retweetIcon;
    ImageView commentIcon;
    ImageView bookIcon;
    
    ImageView menuButton;
    /**
     * Rebuilt in getFirstCall with the follow, report and delete entries that fit the post and the
     * cached user id; menuButton only shows it.
     */
    PopupMenu popupMenu;
    
    /**
     * Result of splitting requestUrl on "iddetpic=". Element 1 is everything after the marker, so
     * any later query parameters end up in tweetId as well.
     */
    String[] detPicParts = null;
    /**
     * Post id used by every action and by the comment requests. It stays "1" when requestUrl has
     * no "iddetpic=", and a requestUrl ending in "&iddetpic=42" gives "42".
     */
    String tweetId = "1";
    
    /**
     * Label under the comment button; getFirstCall sets it to actionLabel.
     */
    TextView commentCountText;
    TextView bookCountText;
    LinearLayout bookCountLayout;
    TextView likeCountText;
    LinearLayout likeCountLayout;
    /**
     * Header area that opens the poster's profile once getFirstCall has set its listener.
     */
    LinearLayout profileLayout;
    
    /**
     * Next-page buttons send their request only while this is "textmenu"; nothing in this class
     * changes it.
     */
    private String menuMode = "textmenu";
    
    /**
     * Default wording for prayer posts. getFirstCall switches all five strings to the comment
     * wording when the post has a picture. itemWord also appears in the report and delete menu
     * titles and in the like-list URL.
     */
    private String actionLabel = "Doakan";
    private String likeWord =  "Amin";
    private String itemWord =  "Doa";
    private String commentWord =  "Doa";
    private String memberLabel =  "Member yang turut mendoakan";
    
    /**
     * Returns "0" when the file cannot be opened or has no numeric orientation tag.
     * Also caches the reader in the exif field.
     */
    public String getExifOrientation(String filepath) {
        String degree = "0";
        try {
            exif = new ExifInterface(filepath); 
            degree = String.valueOf(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
            
        } catch (IOException ex) {
            ex.printStackTrace();
        }


        return degree;
    }	
    
    /**
     * Handles replies to requests sent without a callback name: image replies, comment-list pages,
     * and the reply to a posted comment. Text replies arrive Base64-encoded. A reply starting with
     * "OK" shows its second "|" field and closes the screen. Any other reply either builds comment
     * rows, when requestUrl1 contains "viewcommenttweet=", or is shown in a dialog. requestUrl1 is
     * the URL that was sent, so the page number and the list type are read from it.
     */
    @Override
    public void HTTPRequestCallback(String retrievedData, String responseHeader, String requestUrl1) {
        
        // Image replies only refresh photoView. Decoding errors are swallowed, and busy keeps its
        // value.
        if (responseHeader.contains("image/")) {
            try {
                
                photoView.setImageBitmap(
                        CommonLibrary.decodeBitmap(retrievedData)
                        );
            } catch (Exception e) {
            }
            
            
            
        } else {
        
            busy = false;
            
            // The body is Base64; the decoded bytes become text using the platform default
            // charset.
            final String decodedData = new String(Base64.decode(retrievedData, Base64.DEFAULT));
            
            // Replies have the form "OK|message" or "status|message|flag": the second field is the
            // message to show, and the third field of a non-OK reply becomes profileRequired.
            if (decodedData.trim().startsWith("OK")) {
                
                String messageStr = "telah berhasil dikirim";
                
                try {
                    // When there is no second field, the index throws and the default message is
                    // kept.
                    messageStr = common.splitString(decodedData, "|")[1];
                } catch (Exception e) {
                }

                
                if (decodedData.trim().startsWith("OK")) {
                    finishing = true;
                    Toast.makeText(getApplicationContext(), messageStr, Toast.LENGTH_LONG).show();
                    // finish() does not end this method, so the indicator is still hidden below.
                    finish();
                } else {
                    if (profileRequired.equals("1")) {
                        
                        common.openCacheDatabase(getApplicationContext());
                        String userid = common.getCacheValue("usrid").value;
                        common.closeCacheDatabase();
                        
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG).show();
                        
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile" );
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile" );
                        intent.putExtra("intentLevel", intentLevel + 1);
                        intent.putExtra("backGroup", backGroup);
                        
                        startActivityForResult(intent, 102);
                        
                    }
                }
                
                uploadIndicator.setVisibility(View.GONE);
                
            } else {
                
                String messageStr = "tidak berhasil dikirim";
                
                try {
                    messageStr = common.splitString(decodedData, "|")[1];
                } catch (Exception e) {
                }
                
                // Comment-list replies: nodes are separated by "{,,,}" and each node's fields by
                // "{|||}". Field 2 of a node is either a next-page query containing "&cpage=", or
                // "." for an empty list, or anything else for an ordinary row.
                if (requestUrl1.contains("viewcommenttweet=")) {
                    
                    String[] nodesArrayTemp = common.splitString(decodedData, "{,,,}");                        			


                    // A later page replaces the tail of the previous one. The list ends with the
                    // next button and a 10dp Space, so removing index count-2 and then the new
                    // count-1 drops both. With [row, row, next, space] (count 4), index 2 is
                    // removed first, leaving 3 children, and then index 2 again removes the space.
                    if (requestUrl1.contains("&cpage=")) {
                        scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
                        scrollLayout.removeViewAt(scrollLayout.getChildCount() - 2);
                        scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
                    }
                    
                    // k is the node's position within this page; it sets the row stripe and the
                    // JUSTGOBACK index.
                    for (int k = 0; k < nodesArrayTemp.length; k++) {
                        
                        // Declared final so that the next-button listener can still read this
                        // node's URL after the loop has moved on.
                        final String[] nodesArray = common.splitString(nodesArrayTemp[k], "{|||}");
                        
                        scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
                        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                        
                        int buttonscount = 0;
                        if (k == 0) {
                            buttonscount = scrollLayout.getChildCount();	
                        }
                        
                        // A next-page node becomes a button instead of a row, tagged with its
                        // node.
                        if (nodesArray[2].contains("&cpage=")) {
                            itemView = inflater.inflate(R.layout.nextbutton1, null);
                            
                            actionButton = (LinearLayout) itemView.findViewById(R.id.nextButton01);
                            actionButton.setTag(nodesArray);
                            
                            actionButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v1) {

                                    ProgressBar preloader = (ProgressBar) v1.findViewById(R.id.ProgressBar2);

                                    // The preloader's tag marks a request in flight, so a second
                                    // tap on the same button sends nothing. The URL is cpgUrl plus
                                    // field 2 and contains "&cpage=", so when the reply is handled
                                    // as a list page, the check above removes this button and the
                                    // Space.
                                    if (menuMode.equals("textmenu") && preloader.getTag() ==null) {
                                        preloader.setVisibility(View.VISIBLE);
                                        preloader.setTag("moreButtonOnProgress");

                                        urlDispatcher.sendRequest(DetailKitab.this, getApplicationContext(), common.cpgUrl + nodesArray[2], true);

                                    }
                                }
                            });

                            scrollLayout.addView(itemView);    
                        } else {    
                            
                            
                            // A "." node marks an empty list: the heading is hidden, and nothing
                            // is added to the layout.
                            if (nodesArray[2].equalsIgnoreCase(".")) {
                                similarTitle.setVisibility(View.GONE);
                                
                                TextView categoryButton2 = (TextView) inflater.inflate(R.layout.custombutton17b, null).findViewById(R.id.TextView02);
                                
                                categoryButton2.setText("-");
                                categoryButton2.setTextColor(Color.parseColor("#666666"));
                                
                            } else {
                            
                            // Every ordinary row shows the heading again, even if an earlier node
                            // hid it.
                            similarTitle.setVisibility(View.VISIBLE);
                            
                            // The row layout depends on the list type named in the request URL,
                            // with custombutton6 as the fallback. The checks run in this order, so
                            // a URL carrying several markers takes the first one that matches.
                            if (requestUrl1.contains("viewcommentpic=")) {
                                itemView = inflater.inflate(R.layout.custombutton15, null);
                            } else if (requestUrl1.contains("viewactivity=")) {
                                itemView = inflater.inflate(R.layout.custombutton16, null);
                            } else  if (requestUrl1.contains("viewmyfollower=") || 
                                    requestUrl1.contains("viewhisfollower=")) {
                                itemView = inflater.inflate(R.layout.custombutton16b, null);
                            } else if (requestUrl1.contains("viewcommenttweet=")) {
                                itemView = inflater.inflate(R.layout.custombutton17, null);
                            } else {
                                itemView = inflater.inflate(R.layout.custombutton6, null);
                            }
                            
                            actionButton = (LinearLayout) itemView.findViewById(R.id.customButton04);
                            LinearLayout linearLayoutBg = (LinearLayout) itemView.findViewById(R.id.bgRelCom);
                            
                            String bgColor = "#FFFFFF";
                            
                            // Rows alternate backgrounds, #F7F7F7 for even k and white for odd k;
                            // k restarts at 0 on every page.
                            if (k % 2 == 0) {
                                bgColor = "#F7F7F7";
                            } 
                            
                            linearLayoutBg.setBackgroundColor(Color.parseColor(bgColor));
                            // The row keeps its node as its tag, so a click handler can read the
                            // node's fields.
                            linearLayoutBg.setTag(nodesArray);
                            
                            // Tapping a row runs onClick and closes the screen, except in
                            // picture-comment and post-comment lists.
                            if (!requestUrl1.contains("viewcommentpic=") && !requestUrl1.contains("viewcommenttweet=")) {
                                linearLayoutBg.setOnClickListener(DetailKitab.this);	
                            }
                            
                            
                            
                            
                            TextView title = (TextView) itemView.findViewById(R.id.TextView01);
                            TextView categoryButton2 = (TextView) itemView.findViewById(R.id.TextView02);
                            TextView textViewaddrress = (TextView) itemView.findViewById(R.id.TextView08);
                            
                            title.setText(nodesArray[0]);
                            
                            // Activity, follower and picture-comment rows show the HTML in field
                            // 14 instead of field 0, and fall back to field 0 when the node is
                            // shorter. Their two subtitle lines are hidden.
                            if (requestUrl1.contains("viewactivity=") || requestUrl1.contains("viewmyfollower=") ||
                            		requestUrl1.contains("viewhisfollower=") || requestUrl1.contains("viewcommentpic=")) {
                                try {
                                    title.setText(Html.fromHtml(nodesArray[14]));
                                } catch (Exception e) {
                                    title.setText(nodesArray[0]);   
                                }
                                
                                categoryButton2.setVisibility(View.GONE);	
                                textViewaddrress.setVisibility(View.GONE);
                                
                            } else {
                                title.setText(nodesArray[0]);
                                categoryButton2.setText(nodesArray[5]);
                                textViewaddrress.setText(nodesArray[6]);
                            }
                            
                            // Field 4 is the avatar URL. A value of one character or fewer, such
                            // as ".", means no avatar, so neither the image nor the profile link
                            // is set.
                            if (nodesArray[4].length() > 1) {
                                NetImageView netImage = (NetImageView) itemView.findViewById(R.id.imageView1);
                                netImage.loadImage(nodesArray[4], false, "roundBitmap");
                                netImage.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View v) {
                                        try {

                                            Intent intent = null;

                                            // Opens the user's own profile screen when field 16
                                            // matches the cached "userid", and the other-user
                                            // screen otherwise; both get the getProf2 URL built
                                            // from field 16.
                                            common.openCacheDatabase(getApplicationContext());
                                            String userid = common.getCacheValue("userid").value;
                                            common.closeCacheDatabase();
                                            
                                            if (!nodesArray[16].trim().equals(userid)) {
                                                intent = new Intent(getApplicationContext(), ViewProfileOth.class);	
                                            } else {
                                                intent = new Intent(getApplicationContext(), ViewProfile.class);
                                            }
                                            
                                            intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + nodesArray[16]);
                                            intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + nodesArray[16]);
                                            // Rows open profiles three levels deeper, whereas the
                                            // header profile links in getFirstCall go two levels
                                            // deeper.
                                            intent.putExtra("intentLevel", (intentLevel + 3));
                                            // The node is joined with "|" and its commas become
                                            // ";", so it stays a single entry in the
                                            // comma-separated backGroup.
                                            intent.putExtra("backGroup", backGroup + "," + common.joinStrings(nodesArray, "|").replace(",", ";"));
                                            startActivity(intent);

                                        } catch (Exception e) {
                                            Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());	
                                            Log.e("GRIDVIEWERR 555 line", " line : " + e.getStackTrace()[0].getLineNumber());
                                        }
                                    }
                                });
                            }
                            
                            // Activity rows show field 8 as a second image when it is longer than
                            // one character; follower rows hide that image.
                            if (requestUrl1.contains("viewactivity=")) {
                                NetImageView netImage = (NetImageView) itemView.findViewById(R.id.imageView2);
                                if (nodesArray[8].length() > 1) {
                                    netImage.loadImage(nodesArray[8], false);	
                                    netImage.setVisibility(View.VISIBLE);
                                } else {
                                    netImage.setVisibility(View.GONE);    
                                }
                            } else  if (requestUrl1.contains("viewmyfollower=") || requestUrl1.contains("viewhisfollower=")) {
                                NetImageView netImage = (NetImageView) itemView.findViewById(R.id.imageView2);
                                netImage.setVisibility(View.GONE);
                            }
                            
                            
                            // With JUSTGOBACK in the response header, the node's first two fields
                            // are overwritten with "JUSTGOBACK" and its 1-based position k+1, so
                            // the third node gets "3". The row's tag is this same array and sees
                            // the change.
                            if (responseHeader.contains("JUSTGOBACK")) {
                                if (nodesArray[1].equalsIgnoreCase("1") ){
                                    Array.set(nodesArray, 0, new String("JUSTGOBACK"));
                                    Array.set(nodesArray, 1, new String(Integer.toString( k + 1 )));
                                } else {
                                    Array.set(nodesArray, 0, new String("JUSTGOBACK"));
                                    Array.set(nodesArray, 1, new String(Integer.toString( k + 1 )));
                                }
                                
                                
                            }
                            
                            scrollLayout.addView(itemView);
                             }
                        }
                        
                    }
                    
                    // A 10dp Space ends every page, and the removal logic for the next page relies
                    // on it being the last child.
                    Space space = new Space(getApplicationContext());
                    ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, common.dpToPx(getApplicationContext(), 10));
                    space.setLayoutParams(layoutParams);
                    scrollLayout.addView(space); 
                    // Returns before the dialog code, so comment-list replies never show a message
                    // and never change profileRequired.
                    return;
                }
                
                try {
                    // Third "|" field; profileRequired keeps its previous value when the field is
                    // missing.
                    profileRequired = common.splitString(decodedData, "|")[2];
                } catch (Exception e) {
                }
                
                // Any non-OK reply that is not a comment list is shown in a dialog that can only
                // be closed with OK.
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(this);
                builder
                .setTitle( R.string.app_name )
                .setMessage( messageStr.trim() )
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                        if (decodedData.trim().startsWith("OK")) {
                            finishing = true;
                            finish();
                        } else {
                            // The profile editor opens with request code 102, an intentLevel one
                            // deeper, and backGroup unchanged.
                            if (profileRequired.equals("1")) {
                                
                                common.openCacheDatabase(getApplicationContext());
                                String userid = common.getCacheValue("usrid").value;
                                common.closeCacheDatabase();
                                
                                Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG).show();
                                
                                Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                                intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile" );
                                intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile" );
                                intent.putExtra("intentLevel", intentLevel + 1);
                                intent.putExtra("backGroup", backGroup);
                                
                                startActivityForResult(intent, 102);
                                
                            }
                        }
                    }
                })
                .setCancelable(false)
                .create()
                .show();
                // Hidden right after show(), while the dialog is still on screen.
                uploadIndicator.setVisibility(View.GONE);
                
            }
        }
    }
        
        /**
         * Handles the reply to the detail request. It splits the decoded text on "{|||}" into
         * detailParts, fills the header, counts and icons, builds the popup menu, and wires the
         * like, bookmark and profile taps. Those handlers read detailParts when tapped, so a later
         * call changes what they see. Empty or "." text closes the screen. An exception while
         * filling the views is logged and leaves the remaining views unset.
         */
        public void getFirstCall(String retrievedData, String responseHeader, String requestUrl1) {
            // Hidden first, because onCreate showed it before sending this request.
            uploadIndicator.setVisibility(View.GONE);
            if (responseHeader.contains("image/")) {
                try {
                    
                    photoView.setImageBitmap(
                            CommonLibrary.decodeBitmap(retrievedData)
                            );
                } catch (Exception e) {
                }
            } else {
            
                busy = false;
                
                final String decodedData = new String(Base64.decode(retrievedData, Base64.DEFAULT));
                
                // An empty or "." body means there is no post: a short toast, then finish.
                if (!decodedData.trim().equalsIgnoreCase("") && !decodedData.trim().equalsIgnoreCase("."))  {
                    detailParts = common.splitString(decodedData.trim(), "{|||}");	
                } else {
                    Toast.makeText(this, "failed load data", Toast.LENGTH_SHORT).show();
                    finish();
                    uploadIndicator.setVisibility(View.GONE);
                    return;
                }

                try {
                    
                    
                    NetImageView imgView = (NetImageView) findViewById(R.id.NetImageView1);
                    // progressBar and progressBarUser both refer to imgPreloader, and that view is
                    // hidden whether or not an avatar loads.
                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.imgPreloader);
                    NetImageView imgViewuser = (NetImageView) findViewById(R.id.NetImageViewuser);
                    

                    ProgressBar progressBarUser = (ProgressBar) findViewById(R.id.imgPreloader);
                    
                    
                    // A picture field of ".", "0" or empty marks a post without a picture. The
                    // same three-way test picks the wording and the icons further down.
                    if  (detailParts[1].trim().equals(".")  || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("")) {
                        imgView.setVisibility(View.GONE);
                        actionLabel = "Doakan";
                        commentInput.setHint("Ingin mendoakan ? Silakan isi di sini");

                    } else {
                        // Posts with a picture load it into the large image and use the comment
                        // wording.
                        imgView.loadImage(detailParts[1], false);
                        imgView.setImageSize(100.0F, 100.0F);
                        actionLabel = "Beri Komentar";
                        commentInput.setHint("Ingin mengomentari ? Silakan isi di sini");
                    }
                    
                   
                    commentCountText.setText(actionLabel);
                    
                    // Field 5 is the poster's avatar, drawn round; the same three empty markers
                    // hide it.
                    if  (detailParts[5].trim().equals(".")  || detailParts[5].trim().equals("0") || detailParts[5].trim().equals("")) {
                        imgViewuser.setVisibility(View.GONE);
                    } else {
                        imgViewuser.loadImage(detailParts[5], false, "roundBitmap");
                    }
                    
                    progressBarUser.setVisibility(View.GONE);
                    
                    
                    // The cached "userid" decides which menu entries appear and which profile
                    // screen opens. It is read once here and captured by the listeners.
                    common.openCacheDatabase(getApplicationContext());
                    final String userid = common.getCacheValue("userid").value;
                    common.closeCacheDatabase();

                    profileLayout.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            try {

                                Intent intent = null;

                                
                                // Same choice between own and other profile as for comment rows,
                                // but based on field 10 and two levels deeper.
                                if (!detailParts[10].trim().equals(userid)) {
                                    intent = new Intent(getApplicationContext(), ViewProfileOth.class);	
                                } else {
                                    intent = new Intent(getApplicationContext(), ViewProfile.class);
                                }
                                
                                intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + detailParts[10]);
                                intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + detailParts[10]);
                                intent.putExtra("intentLevel", (intentLevel + 2));
                                intent.putExtra("backGroup", backGroup + "," + common.joinStrings(detailParts, "|").replace(",", ";"));
                                startActivity(intent);

                            } catch (Exception e) {
                                Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());	
                                Log.e("GRIDVIEWERR 555 line", " line : " + e.getStackTrace()[0].getLineNumber());
                            }
                        }
                    });
                    
                    
                    
                    
                    TextView txtView1 = (TextView) findViewById(R.id.textView1);
                    txtView1.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            
                        }
                    });
                    
                    

                    TextView txtView2 = (TextView) findViewById(R.id.textView2);
                    TextView txtView3 = (TextView) findViewById(R.id.textView3);
                    TextView txtView4 = (TextView) findViewById(R.id.textViewxx);
                    
                    TextView txtViewPray = (TextView) findViewById(R.id.textViewpray);
                    
                    // Labels depend on whether the post has a picture
                    if  (detailParts[1].trim().equals(".")  || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("")) {
                        likeWord =  "Amin";
                        itemWord =  "Doa";
                        commentWord =  "Doa";
                        memberLabel =  "Member yang turut mendoakan";
                    } else {
                        likeWord =  "Suka";
                        itemWord =  "Gambar";
                        commentWord =  "Komentar";
                        memberLabel =  "Member yang memberikan komentar";
                    }
                    
                    txtViewPray.setText(likeWord);
                    
                   
                    LinearLayout itemCategory = (LinearLayout) findViewById(R.id.itemCategory);
                    
                    
                    float scale = getResources().getDisplayMetrics().density;

                    similarTitle.setText(memberLabel);
                    
                    menuButton = (ImageView) findViewById(R.id.bt_menu_pop2);

                    // A new PopupMenu is built for each detail reply. Entries are added in the
                    // order follow, report, delete, and only those whose condition holds appear.
                    popupMenu = new PopupMenu(this, menuButton );
                    
                    // Follow is offered only when field 16 is "allow".
                    if (detailParts[16].trim().equals("allow")) {
                        // loginFlag comes from ActivityTemplate; any value other than "1" is
                        // treated as logged out, and the entry then leads to LoginForm with the
                        // base URL appended to backGroup.
                        if (loginFlag.compareTo("1") != 0 ) {
                            popupMenu.getMenu().add("Follow User").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                                public boolean onMenuItemClick(MenuItem item ) {

                                    Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();

                                    Intent intent = new Intent(getApplicationContext(), LoginForm.class);

                                    intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                                    intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                                    intent.putExtra("intentLevel", (intentLevel + 1));
                                    intent.putExtra("backGroup", backGroup + "," + common.cpgUrl);

                                    startActivity(intent);

                                    // Returning false leaves the menu item not consumed, so normal
                                    // menu handling continues.
                                    return false;    
                                }
                            });
                        } else {
                            popupMenu.getMenu().add("Follow User").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                                public boolean onMenuItemClick(MenuItem item ) {


                                    
                                    // The follow request names the poster through field 10.
                                    InetTrigger requiredProfileTrigger = new InetTrigger(getApplicationContext(), common.cpgUrl + "bbappsa/?requestFollow=yes&idUserwfollow=" + detailParts[10].trim(), true);

                                    requiredProfileTrigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){

                                        @Override
                                        public void onLoaded(String data, String responseHeader, String requestUrl) {

                                            Toast toast;

                                            // "_ERROR_" marks a failed load. Otherwise the second
                                            // field of the decoded "|" reply is shown whatever the
                                            // status is, so the reply must have at least three
                                            // fields.
                                            if (!data.equals("_ERROR_")) {
                                                final String decodedData = new String(Base64.decode(data, Base64.DEFAULT));

                                                String[] values = common.splitString(decodedData, "|");

                                                if (values[2].trim().equals("1")) {
                                                    toast = Toast.makeText(getApplicationContext(), values[1], Toast.LENGTH_SHORT);
                                                } else {
                                                    toast = Toast.makeText(getApplicationContext(), values[1], Toast.LENGTH_SHORT);
                                                }


                                            } else {
                                                toast = Toast.makeText(getApplicationContext(), "Gagal Follow User.", Toast.LENGTH_SHORT);
                                            }

                                            toast.show();

                                        }});

                                    requiredProfileTrigger.startLoad();

                                    return false;
                                }
                            });
                        }   
                    }
                    
                    // Report appears when field 10 differs from the cached user id.
                    if (!detailParts[10].trim().equals(userid)) {
                        if (loginFlag.compareTo("1") != 0 ) {
                            popupMenu.getMenu().add("Laporkan " + itemWord).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                                public boolean onMenuItemClick(MenuItem item ) {

                                    Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();

                                    Intent intent = new Intent(getApplicationContext(), LoginForm.class);

                                    intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                                    intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                                    intent.putExtra("intentLevel", (intentLevel + 1));
                                    intent.putExtra("backGroup", backGroup + "," + common.cpgUrl);

                                    startActivity(intent);

                                    return false;    
                                }
                            });
                        } else {
                            popupMenu.getMenu().add("Laporkan " + itemWord).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                                public boolean onMenuItemClick(MenuItem item ) {


                                    
                                    // Report and delete both send the post id from field 2 and
                                    // field 8 as typeFg.
                                    InetTrigger requiredProfileTrigger = new InetTrigger(getApplicationContext(), common.cpgUrl + "bbappsa/?reporttweet=yes&tweetid=" + detailParts[2] + "&typeFg=" + detailParts[8], true);

                                    requiredProfileTrigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){

                                        @Override
                                        public void onLoaded(String data, String responseHeader, String requestUrl) {

                                            Toast toast;

                                            if (!data.equals("_ERROR_")) {
                                                final String decodedData = new String(Base64.decode(data, Base64.DEFAULT));

                                                String[] values = common.splitString(decodedData, "|");



                                                if (values[2].trim().equals("1")) {
                                                    toast = Toast.makeText(getApplicationContext(), values[1], Toast.LENGTH_SHORT);
                                                } else {
                                                    toast = Toast.makeText(getApplicationContext(), values[1], Toast.LENGTH_SHORT);
                                                }


                                            } else {
                                                toast = Toast.makeText(getApplicationContext(), "Gagal Laporkan Doa.", Toast.LENGTH_SHORT);
                                            }

                                            toast.show();

                                        }});

                                    requiredProfileTrigger.startLoad();

                                    return false;
                                }
                            });
                        }    
                    }
                    
                    // Delete appears when field 10 matches the cached user id, with both values
                    // trimmed.
                    if (detailParts[10].trim().equals(userid.trim())) {
                        popupMenu.getMenu().add("Hapus " + itemWord).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            public boolean onMenuItemClick(MenuItem item ) {


                                
                                InetTrigger requiredProfileTrigger = new InetTrigger(getApplicationContext(), common.cpgUrl + "bbappsa/?deltweet=yes&tweetid=" + detailParts[2] + "&typeFg=" + detailParts[8], true);

                                requiredProfileTrigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){

                                    @Override
                                    public void onLoaded(String data, String responseHeader, String requestUrl) {

                                        Toast toast;

                                        if (!data.equals("_ERROR_")) {
                                            final String decodedData = new String(Base64.decode(data, Base64.DEFAULT));

                                            String[] values = common.splitString(decodedData, "|");



                                            // A successful delete closes the screen; any other
                                            // status, or "_ERROR_", only shows a toast.
                                            if (values[2].trim().equals("1")) {
                                                Toast.makeText(getApplicationContext(), values[1], Toast.LENGTH_SHORT).show();
                                                finish();
                                                return;
                                            } else {
                                                toast = Toast.makeText(getApplicationContext(), values[1], Toast.LENGTH_SHORT);
                                            }


                                        } else {
                                            toast = Toast.makeText(getApplicationContext(), "Gagal menghapus.", Toast.LENGTH_SHORT);
                                        }

                                        toast.show();

                                    }});

                                requiredProfileTrigger.startLoad();

                                return false;
                            }
                        });
                    }
                    
                    menuButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            popupMenu.show();
                        }
                    });
                    
                    
                    
                    try {
                        TextView nameTextView = (TextView) findViewById(R.id.textView11);
                        // Field 0 is rendered as HTML. A failure here is swallowed, so the rest of
                        // the setup still runs.
                        nameTextView.setText(Html.fromHtml(detailParts[0]));

                        nameTextView.setTag(detailParts);
                        nameTextView.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {

                                try {

                                    // Tapping the name opens the other-user profile screen without
                                    // the own-profile check that the header area makes.
                                    Intent intent = new Intent(getApplicationContext(), ViewProfileOth.class);

                                    intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?getProf2=" + detailParts[10]);
                                    intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?getProf2=" + detailParts[10]);
                                    intent.putExtra("intentLevel", (intentLevel + 2));
                                    intent.putExtra("backGroup", backGroup + "," + common.joinStrings(detailParts, "|").replace(",", ";"));

                                    startActivity(intent);

                                } catch (Exception e) {
                                    Log.e("GRIDVIEWERR 555", e.getLocalizedMessage());	
                                    Log.e("GRIDVIEWERR 555 line", " line : " + e.getStackTrace()[0].getLineNumber());
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                    
                    
                    try {
                        // Field 11 is the like count. The label reads "<count> <likeWord>", so
                        // "12" becomes "12 Amin" on a post without a picture. Tapping it opens
                        // MainActivity with the ViewlikeTweet list for this post at cpgAltUrl.
                        if (!detailParts[11].trim().equals(".")) {
                            likeCountText.setText(Html.fromHtml(detailParts[11]) + " " + likeWord);
                            likeCountLayout.setVisibility(View.VISIBLE);
                            
                            likeCountLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    
                                    
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                                    intent.putExtra("intentLevel", (intentLevel + 1));
                                    intent.putExtra("iddetpic", detailParts[2]);
                                    
                                    intent.putExtra("overrideURL", common.cpgAltUrl + "bbappsA/?ViewlikeTweet=" + detailParts[2] + "&iddetpic=" + detailParts[2] + "&typetweet=" + itemWord);
                                    intent.putExtra("requestURL", common.cpgAltUrl + "bbappsA/?ViewlikeTweet=" + detailParts[2] + "&iddetpic=" + detailParts[2] + "&typetweet=" + itemWord);							

                                    // The new breadcrumb entry follows the
                                    // "label|number|path|.|icon" shape of the other entries.
                                    intent.putExtra("backGroup", backGroup + "," + detailParts[0] + "|27|bbappsA/?ViewlikeTweet=" + detailParts[2] + "&iddetpic=" + detailParts[2] + "|.|ic_1_4.png");
                                    startActivity(intent);
                                }
                            });
                            
                        }
                    } catch (Exception e) {
                    }
                    
                    
                    // When the comment count in field 12 is not ".", the comment icon switches to
                    // its _ok drawable.
                    try {
                        if (!detailParts[12].trim().equals(".")) {
                            commentIcon.setImageResource(R.drawable.ic_comment2_ok);
                        }
                    } catch (Exception e) {
                    }
                    
                    // The base like icon depends on the post type; field 13, when it is not ".",
                    // then upgrades it to the _ok variant.
                    if  (detailParts[1].trim().equals(".")  || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("")) {
                        likeIcon.setImageResource(R.drawable.ic_pray);
                    } else {
                        likeIcon.setImageResource(R.drawable.ic_love_solid2);
                    }
                    
                    
                    try {
                        if (!detailParts[13].trim().equals(".")) {
                            if  (detailParts[1].trim().equals(".")  || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("")) {
                                likeIcon.setImageResource(R.drawable.ic_pray_ok);
                            } else {
                                likeIcon.setImageResource(R.drawable.ic_love_solid2_ok);
                            }
                        }
                    } catch (Exception e) {
                    }
                    
                    
                    
                    try {
                        // Field 17 fills the bookmark count text, and its layout is set to GONE.
                        if (!detailParts[17].trim().equals(".")) {
                            bookCountText.setText(Html.fromHtml(detailParts[17]) + " " + "Bookmark");
                            bookCountLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    
                    // Field 18, when it is not ".", marks the bookmark icon.
                    try {
                        if (!detailParts[18].trim().equals(".")) {
                            bookIcon.setImageResource(R.drawable.ic_bookmark_pic_ok);
                        }
                    } catch (Exception e) {
                    }
                    
                    // Field 14 fills the repost count text; field 15 marks the repost icon.
                    try {
                        if (!detailParts[14].trim().equals(".")) {
                            TextView txtViewLike = (TextView) findViewById(R.id.textViewretweet2);
                            LinearLayout likeCountLabel = (LinearLayout) findViewById(R.id.lllike07);
                            txtViewLike.setText(Html.fromHtml(detailParts[14]) + " doakan kembali");
                            likeCountLabel.setVisibility(View.GONE);
                            
                        }
                    } catch (Exception e) {
                    }
                    
                    try {
                        if (!detailParts[15].trim().equals(".")) {
                            retweetIcon.setImageResource(R.drawable.ic_retweet_pic2_ok);
                        }
                    } catch (Exception e) {
                    }
                    
                    
                    // lllike04 is shown whenever field 10 is not ".".
                    try {
                        if (!detailParts[10].trim().equals(".")) {
                            LinearLayout likeCountLabel = (LinearLayout) findViewById(R.id.lllike04);
                            likeCountLabel.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                    
                    
                    // Field 12 fills the comment count together with commentWord; the row keeps
                    // detailParts as its tag.
                    try {
                        if (!detailParts[12].trim().equals(".")) {
                            TextView txtViewLike = (TextView) findViewById(R.id.textViewcomm);
                            LinearLayout likeCountLabel = (LinearLayout) findViewById(R.id.lllike05);
                            txtViewLike.setText(Html.fromHtml(detailParts[12]) + " " + commentWord);
                            likeCountLabel.setVisibility(View.VISIBLE);
                            likeCountLabel.setTag(detailParts);
                            likeCountLabel.setOnClickListener(new View.OnClickListener() {

                                
                                public void onClick(View v) {
                                    
                                }
                            });
                            
                        }
                    } catch (Exception e) {
                    }
                    
                    
                    // The three action icons keep detailParts as their tags.
                    likeIcon.setTag(detailParts);
                    retweetIcon.setTag(detailParts);
                    commentIcon.setTag(detailParts);
                    
                    
                    txtView1.setText(Html.fromHtml(detailParts[0]));
                    
                    String titleTextDet = detailParts[3];
                    

                    txtView2.setText(Html.fromHtml(detailParts[3]));
                    txtView3.setText(Html.fromHtml(detailParts[4]));
                    
                    txtView3.setTag(detailParts);
                    
                    txtView3.setOnClickListener(new View.OnClickListener() {

    
                        public void onClick(View v) {
                            
                        }
                    });
                    
                    txtViewPray.setTag(detailParts);
                    
                    txtView4.setVisibility(View.GONE);
                    
                    
                    
                    // Like tap: logged-out users are sent to LoginForm. Otherwise the icon and the
                    // count change at once, before the liketweet request is sent.
                    likeLayout.setOnClickListener(new View.OnClickListener() {
                        
                        public void onClick(View v) {
                            
                            if (loginFlag.compareTo("1") != 0 ) {
                                
                                Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
                                
                                Intent intent = new Intent(getApplicationContext(), LoginForm.class);
                                
                                intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                                intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                                intent.putExtra("intentLevel", (intentLevel + 1));
                                intent.putExtra("backGroup", backGroup + "," + common.cpgUrl);
                                
                                startActivity(intent);
                                
                            } else {
                                
                                // tweetId is read again from requestUrl, which gives the same
                                // value as in onCreate.
                                if (requestUrl.trim().contains("iddetpic")) {
                                    detPicParts = common.splitString(requestUrl.trim(), "iddetpic=");
                                    tweetId = detPicParts[1];
                                }
                                
                                
                                
                                
                                if  (detailParts[1].trim().equals(".")  || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("")) {
                                    likeIcon.setImageResource(R.drawable.ic_pray_ok);
                                } else {
                                    likeIcon.setImageResource(R.drawable.ic_love_solid2_ok);
                                }
                                
                                
                                // The shown count is field 11 plus one, with ".", "0" and empty
                                // counting as zero: "4" becomes "5 Amin". Any other value must be
                                // a decimal integer for parseInt. Field 11 itself is not updated,
                                // so a second tap shows the same number.
                                if  (detailParts[11].trim().equals("0")  || detailParts[11].trim().equals(".") || detailParts[11].trim().equals("")) {
                                    likeCountText.setText("1 " + likeWord);
                                } else {
                                    likeCountText.setText((Integer.parseInt(detailParts[11].trim()) + 1) + " " + likeWord );
                                }
                                
                                likeCountLayout.setVisibility(View.VISIBLE);
                                
                                InetTrigger requiredProfileTrigger = new InetTrigger(getApplicationContext(), common.cpgAltUrl + "bbappsA/?liketweet=&tweetid=" + tweetId + "&typeFg=1", true);
                                
                                requiredProfileTrigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){

                                    @Override
                                    public void onLoaded(String data, String responseHeader,
                                            String requestUrl) {
                                        
                                        // Status "1" keeps the marked icon, and any other status
                                        // restores the plain one; "_ERROR_" leaves the marked icon
                                        // in place.
                                        if (!data.equals("_ERROR_")) {
                                            final String decodedData = new String(Base64.decode(data, Base64.DEFAULT));
                                            
                                            String[] values = common.splitString(decodedData, "|");
                                            
                                            if (values[2].trim().equals("1")) {
                                                if  (detailParts[1].trim().equals(".")  || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("")) {
                                                    likeIcon.setImageResource(R.drawable.ic_pray_ok);
                                                } else {
                                                    likeIcon.setImageResource(R.drawable.ic_love_solid2_ok);
                                                }
                                                
                                            } else {
                                                if  (detailParts[1].trim().equals(".")  || detailParts[1].trim().equals("0") || detailParts[1].trim().equals("")) {
                                                    likeIcon.setImageResource(R.drawable.ic_pray);
                                                } else {
                                                    likeIcon.setImageResource(R.drawable.ic_love_solid2);
                                                }
                                            }
                                        }
                                    }});
                                
                                requiredProfileTrigger.startLoad();
                            }
                                                                        	
                        }
                    });
                    
                    // Bookmark tap works like the like tap. The icon is marked at once, and the
                    // count text comes from field 17 plus one, or "1" for the empty markers. Then
                    // booktweet is sent, and status "1" keeps the mark while other statuses clear
                    // it.
                    bookLayout.setOnClickListener(new View.OnClickListener() {
                        
                        public void onClick(View v) {
                            
                            if (loginFlag.compareTo("1") != 0 ) {
                                
                                Toast.makeText(getApplicationContext(), "silakan Login terlebih dahulu", Toast.LENGTH_LONG).show();
                                
                                Intent intent = new Intent(getApplicationContext(), LoginForm.class);
                                
                                intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?login=");
                                intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?login=");
                                intent.putExtra("intentLevel", (intentLevel + 1));
                                intent.putExtra("backGroup", backGroup + "," + common.cpgUrl);
                                
                                startActivity(intent);
                                
                            } else {
                                
                                bookIcon.setImageResource(R.drawable.ic_bookmark_pic_ok);
                                
                                if  (detailParts[17].trim().equals("0")  || detailParts[17].trim().equals(".") || detailParts[17].trim().equals("")) {
                                    bookCountText.setText("1");
                                } else {
                                    bookCountText.setText((Integer.parseInt(detailParts[17].trim()) + 1) + " Bookmark" );
                                }
                                
                                bookCountLayout.setVisibility(View.GONE);
                                
                                InetTrigger requiredProfileTrigger = new InetTrigger(getApplicationContext(), common.cpgAltUrl + "bbappsA/?booktweet=&tweetid=" + tweetId + "&typeFg=1", true);
                                
                                requiredProfileTrigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener(){

                                    @Override
                                    public void onLoaded(String data, String responseHeader,
                                            String requestUrl) {
                                        
                                        if (!data.equals("_ERROR_")) {
                                            final String decodedData = new String(Base64.decode(data, Base64.DEFAULT));
                                            
                                            String[] values = common.splitString(decodedData, "|");
                                            
                                            if (values[2].trim().equals("1")) {
                                              
                                                bookIcon.setImageResource(R.drawable.ic_bookmark_pic_ok);
                                                
                                            } else {
                                                bookIcon.setImageResource(R.drawable.ic_bookmark_pic);
                                            }
                                        }
                                    }});
                                
                                requiredProfileTrigger.startLoad();
                                
                            }
                            
                            

                        }
                    });
                    
                } catch (Exception e0) {
                Log.e("DEtail Community First call 222", e0.getLocalizedMessage());	
                Log.e("DEtail Community First call 222 line", " line : " + e0.getStackTrace()[0].getLineNumber());
                }
            }
            
            uploadIndicator.setVisibility(View.GONE);
            
            
        }
        
        
    /**
     * Request code 1 brings a picked image as a content URI, and code 2 a camera capture at
     * imageUri. Both read the EXIF orientation and scale the bitmap to 1024 px wide, then rotate
     * it, show it in photoView and write it as a quality-80 JPEG into the cache directory.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        switch(requestCode) { 
            case 1:
                Uri returnUri = null;

                if (null != imageReturnedIntent && resultCode == RESULT_OK) {	        		 	
                    returnUri = imageReturnedIntent.getData();
                }

                // Nothing happens when the pick was cancelled or returned no data.
                if (returnUri != null) {

                    // The picked content is copied into filesDir/temp_image first, because
                    // ExifInterface and decodeFile take a file path, not a content URI.
                    File workFile = new File(this.getFilesDir().getAbsolutePath(),
                            "temp_image");

                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        // createNewFile leaves an existing file in place, and FileOutputStream
                        // then truncates it, so each pick overwrites the previous copy.
                        workFile.createNewFile();
                        in = getContentResolver().openInputStream(returnUri);

                        out = new FileOutputStream(workFile);
                        byte buf[]=new byte[1024];
                        int len;
                        // Copies in 1 KB chunks until read reports the end of the stream.
                        while((len=in.read(buf))>0)
                            out.write(buf,0,len);

                        in.close();
                        out.close();

                    } catch (IOException e) {
                        Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                        // A failed copy shows a toast and leaves the switch with photoPath
                        // unchanged; the finally block still closes both streams.
                        break;
                    } finally {
                        try { if (in != null) in.close(); } catch (IOException e) { }
                        try { if (out != null) out.close(); } catch (IOException e) { }
                    }

                    // For a file URI the encoded scheme-specific part is the path, so photoPath
                    // now points at temp_image.
                    returnUri = Uri.fromFile(workFile);
                    photoPath = returnUri.getEncodedSchemeSpecificPart();
                    orientation = getExifOrientation( photoPath);

                    Matrix matrix = new Matrix();

                    // EXIF ROTATE_90 (6) turns the image 90° clockwise and ROTATE_180 (3) turns it
                    // by 180°. ROTATE_270 (8) turns it by -90°, the same as 270°. Normal and
                    // mirrored values leave the matrix empty.
                    switch (Integer.parseInt(orientation)) {
                        case ExifInterface.ORIENTATION_ROTATE_90: matrix.postRotate(90); break;
                        case ExifInterface.ORIENTATION_ROTATE_180: matrix.postRotate(180); break;
                        case ExifInterface.ORIENTATION_ROTATE_270: matrix.postRotate(-90); break;
                        default: break;
                    }

                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);

                    int actualHeight = bitmap.getHeight();
                    int actualWidth = bitmap.getWidth();

                    int newWidth = 1024;

                    // Width is fixed at 1024 and height keeps the aspect ratio: a 4000×3000 photo
                    // gives a ratio of 0.256 and a height of 768. A 512-wide image is enlarged to
                    // 1024.
                    double wRatio =  (double) newWidth / actualWidth;

                    int newHeight = (int) (actualHeight * wRatio);

                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

                    // Rotation comes after scaling, so after a 90° turn the saved image is 1024 px
                    // tall rather than 1024 px wide.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    File file = new File(photoPath);


                    long fileSize = file.length();

                    // pathText shows the temp_image path, not the cache JPEG written next.
                    pathText.setText(photoPath);

                    try {
                        // The cache file is named after the current time in hexadecimal
                        // milliseconds, so each save creates a new file. If opening the stream
                        // throws, photoPath keeps the temp_image path.
                        File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");

                        OutputStream outStream = new FileOutputStream(f);

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);

                        photoPath = f.getAbsolutePath();

                        outStream.flush();
                        outStream.close();



                    } catch (Exception e) {
                        e.printStackTrace();
                    }    
                    // The preview shows the scaled and rotated bitmap even when saving failed.
                    photoView.setImageBitmap(bitmap );
                }
                break; 
            case 2:
                // Runs only with RESULT_OK, and only when imageUri was set before the capture.
                if(resultCode == RESULT_OK){  

                    if (imageUri != null) {

                        // Notifies observers of imageUri about the change before the image is
                        // read.
                        getContentResolver().notifyChange(imageUri, null);
                          ContentResolver cr = getContentResolver();
                          try
                          {
                              // getBitmap decodes the full image from the URI; the file path is
                              // still needed for the EXIF read.
                              Bitmap bitmap = MediaStore.Images.Media
                           .getBitmap(cr, imageUri);
                              
                              // Content URIs are resolved to a path through the DATA column, and
                              // file URIs give the path directly. Other schemes, or a query with
                              // no rows, leave photoPath at its last value.
                              if (imageUri.getScheme().toString().compareTo("content") == 0)
                                  {
                                    Cursor cursor = getContentResolver().query(imageUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                                    if (cursor.moveToFirst()) {
                                      photoPath = cursor.getString(0);
                                    }    
                                    cursor.close();
                                  }
                                else 
                                  if (imageUri.getScheme().compareTo("file") == 0)
                                  {
                                    photoPath = imageUri.getEncodedSchemeSpecificPart();
                                  }

                            pathText.setText(photoPath);

                            orientation = getExifOrientation( photoPath);

                            Matrix matrix = new Matrix();

                            // A missing or non-numeric orientation reads as "0", so no rotation
                            // is applied.
                            switch (Integer.parseInt(orientation)) {
                                case ExifInterface.ORIENTATION_ROTATE_90: matrix.postRotate(90); break;
                                case ExifInterface.ORIENTATION_ROTATE_180: matrix.postRotate(180); break;
                                case ExifInterface.ORIENTATION_ROTATE_270: matrix.postRotate(-90); break;
                                default: break;
                            }
                            int actualHeight = bitmap.getHeight();
                            int actualWidth = bitmap.getWidth();

                            int newWidth = 1024;

                            double wRatio =  (double) newWidth / actualWidth;

                            int newHeight = (int) (actualHeight * wRatio);

                            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            photoView.setImageBitmap(bitmap );
                            try {
                                File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");

                                OutputStream outStream = new FileOutputStream(f);

                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);

                                photoPath = f.getAbsolutePath();

                                outStream.flush();
                                outStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }    
                          }
                          catch (Exception e)
                          {
                              Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                          }

                        }
                    }
                    break;
            }
    }
        
        /**
         * Shared by the back button and the list rows: every click closes this screen, whichever
         * view it came from.
         */
        @Override
        public void onClick(View arg0) {
            try {
                finish();
            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        }
        
        
        /**
         * Passes configuration changes on to the drawer toggle from ActivityTemplate so that it
         * stays in step.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            drawerToggle.onConfigurationChanged(newConfig);
        }

        /**
         * Runs in this order: read the extras and rewrite backGroup, mark requestURL2 as read,
         * take tweetId, set up the drawer and cookies, send the detail request, draw the
         * breadcrumb and back button, find the action views, then wire the comment submit and
         * request the comment list. The extras, the read mark and the rest each sit in separate
         * try blocks, so a failure skips only the remainder of its own block.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            
            String crumbs = "";
            super.onCreate(savedInstanceState);
            
            setContentView(R.layout.detailkitab );	
            
            
            
            
            try {
                String urlList = common.cpgUrl + "bbappsa/?forgotpassword=|" + common.cpgUrl + "bbappsa/?viewlogin=";

                String[] urlListArray = null;
                String[] urlListLabel = null;

                urlListArray = common.splitString( urlList , "|" );	
                urlListLabel = common.splitString( urlList , "|" );

                Intent intent = getIntent();

                overrideUrl = intent.getStringExtra("overrideURL");
                String iddetpic = intent.getStringExtra("iddetpic");

                requestUrl  = intent.getStringExtra("requestURL");

                // Defaults to 1 and is also copied into navLevel for ActivityTemplate.
                intentLevel = intent.getIntExtra("intentLevel", 1);
                this.navLevel = intentLevel;

                backGroup = getIntent().getStringExtra("backGroup");

                if (backGroup == null) {
                    backGroup = "";
                }

                // The incoming trail is collapsed to one entry: "Pray : " followed by the second
                // entry, or by the first when there is only one, as it stood. That entry's first
                // "|" part therefore ends up in the header label. When splitting fails, the label
                // is just "Pray".
                if (!backGroup.equals("")) {
                    try {
                        String[] groupBoxes = common.splitString( backGroup, "," );

                        if (groupBoxes.length > 1) {
                            String[]  box1Parts = common.splitString( groupBoxes[1], "," );
                            backGroup = "," + "Pray : " +  box1Parts[0]  + "|26|bbappsA/?ViewDetTweet=" +  
                            "|" + ".|" + "ic_1_01.png" + "|res/st_bulletin_cpg.png";    
                        } else {
                            String[]  box1Parts = common.splitString( groupBoxes[0], "," );
                            backGroup = "," + "Pray : " +  box1Parts[0]  + "|26|bbappsA/?ViewDetTweet=" +  
                            "|" + ".|" + "ic_1_01.png" + "|res/st_bulletin_cpg.png";    
                        }
                    } catch (Exception e) {
                        backGroup = "," + "Pray" + "|26|bbappsA/?ViewDetTweet=" +  
                            "|" + ".|" + "ic_1_01.png" + "|res/st_bulletin_cpg.png"; 
                    }
                    
                }
            } catch (Exception e0) {
                
            }
            
            try {
                // A requestURL2 that is empty or "_NULL_" is ignored. When it starts with cpgUrl,
                // the remainder after cpgUrl becomes the key suffix; any other URL gives the key
                // "read" alone.
                secondRequestUrl = getIntent().getStringExtra("requestURL2");


                if (secondRequestUrl != null ) {
                    if (!secondRequestUrl.trim().equals("") && !secondRequestUrl.trim().equals("_NULL_") ) {
                        
                        String realDataUrl = "";
                        
                        if (secondRequestUrl.startsWith(common.cpgUrl)) {
                            realDataUrl = secondRequestUrl.substring(common.cpgUrl.length(), secondRequestUrl.length());
                        }
                        
                        common.openCacheDatabase(getApplicationContext());
                        common.saveCache("read" + realDataUrl, "0", "0");
                        common.closeCacheDatabase();
                    }    
                }
            } catch (Exception e) {
            }
            
            
            try {
                // Done before the requests, because the comment-list request and the submit button
                // both use tweetId.
                if (requestUrl.trim().contains("iddetpic")) {
                    detPicParts = common.splitString(requestUrl.trim(), "iddetpic=");
                    tweetId = detPicParts[1];
                }
                
                // setupDrawer comes from ActivityTemplate and runs before the header is built.
                setupDrawer(savedInstanceState);
                
                calendar = Calendar.getInstance();
                
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // createInstance must come before any CookieSyncManager.getInstance call. onPause
                // and onResume make that call, and onCreate runs before them.
                CookieSyncManager.createInstance(this);
                cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                urlDispatcher = new URLHTTPDispatcher();
                
                // the response is delivered to getFirstCall, looked up by name
                urlDispatcher.sendRequest(this, getApplicationContext(), requestUrl, true, "/" + common.getDisplayWidth(this) + "x" + common.getDisplayHeight(this), "getFirstCall");
                
                uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
                uploadIndicator.setVisibility(View.VISIBLE);
                String[] boxes = common.splitString( backGroup, ","  );
                headerParts =  common.splitString( breadcrumb, "|" );
                
                
                scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                
                final LinearLayout layoutHeader = (LinearLayout) findViewById(R.id.layoutHeader);
                
                final LayoutInflater inflater1 = LayoutInflater.from(getApplicationContext());
                
                breadcrumb = "";
                
                // menuBoxes1 is a final copy, so each label's listener can read the entry count.
                String[] menuBoxes = common.splitString( backGroup, ","  );
                final String[] menuBoxes1 = menuBoxes;
                
                // Each backGroup entry becomes a header button labelled with its first "|" part.
                // Only the first keeps the home link, and a 10dp Space follows the last.
                for (int j = 0; j < menuBoxes.length; j++) {
                    headerParts =  common.splitString( menuBoxes[j], "|" );
                    
                    // Create the upper header
                    View viewHeader1 = inflater1.inflate(R.layout.headerbutton2, null);
                    
                    // crumbs joins the labels with " > " and bolds the last one, so entries A and
                    // B give "A > <b>B</b>".
                    crumbs += (j < menuBoxes.length - 1 ?  headerParts[0] + " > " :  "<b>"+ headerParts[0] + "</b>");
                    
                    TextView textHome = (TextView) viewHeader1.findViewById(R.id.textHome);
                    
                    textHome.setOnClickListener( new View.OnClickListener() {

                        public void onClick(View v) {
                            common.openCacheDatabase(getApplicationContext());
                            // Stores finishUntilLevel "1" and then calls onResume, which goes on
                            // to ActivityTemplate's onResume.
                            common.saveCache("finishUntilLevel", "1", "0");
                            common.closeCacheDatabase();

                            onResume();
                        }
                    });

                    textHome.setTextColor(Color.parseColor("#166665"));


                    TextView textHome1 = (TextView) viewHeader1.findViewById(R.id.textviewH);
                    textHome1.setText(headerParts[0]);
                    final int index = j;
                    textHome1.setOnClickListener( new View.OnClickListener() {

                        public void onClick(View v) {
                            common.openCacheDatabase(getApplicationContext());
                            // The entry index maps to a level counted back from this screen. With
                            // intentLevel 5 and three entries, index 0 stores 3, index 1 stores 4,
                            // and the last stores 5.
                            common.saveCache("finishUntilLevel", String.valueOf(intentLevel - (menuBoxes1.length - 1 - index)), "0");
                            common.closeCacheDatabase();

                            onResume();
                        }
                    });

                    textHome1.setTextColor(Color.parseColor("#166665"));

                    if (j <= menuBoxes.length - 1) {
                        ;
                    } else {
                        ImageView imageTriangle = (ImageView) viewHeader1.findViewById(R.id.triangleIndi);
                        imageTriangle.setVisibility(View.INVISIBLE);
                    }

                    // Only the first header button keeps its home link.
                    if (j > 0) {
                        textHome.setVisibility(View.GONE);
                    }
                    
                    layoutHeader.addView(viewHeader1);
                    
                    if (j == menuBoxes.length - 1) {
                        Space space = new Space(getApplicationContext());
                        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                                common.dpToPx(getApplicationContext(), 10),
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        space.setLayoutParams(layoutParams);

                        layoutHeader.addView(space);
                    } 

                }    
                
                final HorizontalScrollView scrollHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);

                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        // scroll the breadcrumb to its last entry
                        scrollHeader.smoothScrollTo(scrollHeader.getRight(), 0);
                    }
                }, 500);




                LinearLayout backButton = (LinearLayout) findViewById(R.id.customButton00);

                TextView backText = (TextView) findViewById(R.id.TextView01);

                // Back-label margins are 5 dp left and 4 dp top, converted with the display
                // density; at density 2.0 that is 10 px and 8 px.
                float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) backText.getLayoutParams();
                layoutParams.setMargins((int) (5 * scale), (int) (4 * scale), (int) (0 * scale), 0);

                // headerParts still holds the last entry after the loop, so the back button shows
                // the label of the current screen.
                backText.setText( headerParts[0] );

                ImageView imageTriangle = (ImageView) findViewById(R.id.imageViewindihme);
                imageTriangle.setVisibility(View.VISIBLE);			

                LinearLayout.LayoutParams layoutParamsImage = (LinearLayout.LayoutParams) imageTriangle.getLayoutParams();
                layoutParamsImage.setMargins((int) (0 * scale), (int) (1 * scale), (int) (0 * scale), 0);			

                imageTriangle.setLayoutParams(layoutParamsImage);

                backButton.setTag(breadcrumb);

                // A tap on the back button runs onClick, which finishes.
                backButton.setOnClickListener( this );
                
                try {
                    
                    
                    // A second dispatcher replaces the first; the detail request has already gone
                    // out on the earlier instance.
                    urlDispatcher = new URLHTTPDispatcher();

                    uploadIndicator = (FrameLayout) findViewById(R.id.indi_upload);
                    uploadIndicator.setVisibility(View.VISIBLE);

                    ImageView imgFlag = (ImageView) findViewById(R.id.imageFilterIcon);

                    // With an empty click listener the overlay takes taps itself, so views beneath
                    // it can't be pressed while it shows.
                    uploadIndicator.setOnClickListener( new View.OnClickListener() {

                        public void onClick(View v) {

                        }});
                    
                    retweetIcon = (ImageView) findViewById(R.id.bt_retweet_1);
                    commentIcon = (ImageView) findViewById(R.id.bt_comment_1);
                    bookIcon = (ImageView) findViewById(R.id.bt_books_2);
                    
                    bookCountText = (TextView) findViewById(R.id.textViewbooks1);
                    bookCountLayout = (LinearLayout) findViewById(R.id.lllike08);
                    
                    likeIcon = (ImageView) findViewById(R.id.bt_like_1);
                    likeCountText = (TextView) findViewById(R.id.textViewlike);
                    likeCountLayout = (LinearLayout) findViewById(R.id.lllike02);
                    
                    likeLayout = (LinearLayout) findViewById(R.id.ll_like);
                    LinearLayout retweetLayout = (LinearLayout) findViewById(R.id.ll_retweet);
                    
                    commentCountText = (TextView) findViewById(R.id.textViewKomentar);
                    LinearLayout commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
                    
                    bookLayout = (LinearLayout) findViewById(R.id.ll_books);
                    
                    profileLayout = (LinearLayout) findViewById(R.id.llprofiledet);


                    commentInput = (EditText) findViewById(R.id.ecomm);
                    // The typed comment is sent as DetailCommunity3 sends it; the "OK" reply closes
                    // this screen in HTTPRequestCallback.
                    findViewById(R.id.submitcomm).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Blank or whitespace-only comments are refused with a toast, and
                            // nothing is sent.
                            if (commentInput.getText().toString().trim().equals("")) {
                                Toast.makeText(getApplicationContext(), "Maaf, silakan lengkapi Komentar Anda terlebih dahulu", Toast.LENGTH_LONG).show();
                                return;
                            }
                            postDispatcher = new PostURLHTTPDispatcher();
                            // Fields are sent as "field=name=value" items joined by "<^>": the
                            // URL-encoded comment as rcomment and tweetId as rpicid.
                            postDispatcher.sendWithExtraData(DetailKitab.this, getApplicationContext(), common.cpgUrl + "bbappsa/?addcommenttweet=",
                                    "field=rcomment=" + URLEncoder.encode(commentInput.getText().toString()) + "<^>field=rpicid=" + tweetId, true,
                                    "/" + common.getDisplayWidth(DetailKitab.this) + "x" + common.getDisplayHeight(DetailKitab.this));
                        }
                    });

                    // The post's comment list goes to HTTPRequestCallback, which builds it for a
                    // URL with "viewcommenttweet=", as in DetailCommunity3.
                    if (overrideUrl != null) {

                        // Built from cpgAltUrl with tweetId and typefg=1, whereas the detail
                        // request used requestUrl as given.
                        urlDispatcher.sendRequest(this, getApplicationContext(), common.cpgAltUrl + "bbappsA/?viewcommenttweet=&tweetid=" + tweetId + "&typefg=1", true);

                    }


                    // Found only after both requests were sent, so the callbacks that show or hide
                    // it depend on this line having run.
                    similarTitle = (TextView) findViewById(R.id.TextViewSimilar);
                    
                    
                } catch (Exception e) {
                    Log.e("komunitas Det Alun-alun : ", e.getLocalizedMessage());
                    Log.e("komunitas Det Alun-alun 2221 line", " line : " + e.getStackTrace()[0].getLineNumber());
                }
            } catch (Exception e) {
                Log.e("komunitas  111", e.getLocalizedMessage());
                Log.e("komunitas  111 line", " line : " + e.getStackTrace()[0].getLineNumber());
            }
            
            
            
            
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        /**
         * Back is swallowed with a toast while busy, and otherwise finishes the screen; both cases
         * return true. Other keys return false, which reports them as not handled.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_BACK)
            {
                if(busy)
                {
                    Toast.makeText(this, "harap tunggu sampai proses selesai", Toast.LENGTH_SHORT).show();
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
         * Cookie syncing stops while the screen is in the background and starts again in onResume.
         */
        @Override
        protected void onPause() {
            CookieSyncManager.getInstance().stopSync();
            super.onPause();
        }

        @Override
        protected void onResume() {
            
            CookieSyncManager.getInstance().startSync();
            super.onResume();
        }
        

        
        /**
         * WebViewClient that opens every link in an external viewer through an ACTION_VIEW intent.
         * It returns true so the WebView doesn't load the link itself. activity must be set before
         * any WebView uses this client.
         */
        private class wvClient extends WebViewClient
        {
            DetailKitab activity;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
                return true;
            }
        }


}
