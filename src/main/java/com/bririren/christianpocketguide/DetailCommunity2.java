/*
 * Shows the detail of one community post and lets the user comment on it or act on it. onCreate
 * reads the extras requestURL, intentLevel and backGroup, builds a breadcrumb header from
 * backGroup and wires the buttons. It then sends a request that names getFirstCall, which decodes
 * a Base64, pipe-delimited record into the views and into statusId, userId, postFlag, userLevel
 * and hiddenFlag, and then loads the comment list. Each action button first reads the cached
 * "usrid": "0" sends the user to profile editing, and any other value opens a confirmation dialog.
 * That dialog posts statusId together with the fileName and orientation chosen in
 * onActivityResult. HTTPRequestCallback shows the reply; on success it sets needsRefresh and
 * finishes, and onDestroy then broadcasts a refresh request.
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
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Implements View.OnClickListener only for the home button, which registers this activity as its
 * listener in onCreate; every other control uses its own anonymous listener.
 */
public class DetailCommunity2 extends ActivityTemplate implements View.OnClickListener
{
    /**
     * Set to accept cookies in onCreate; cookie syncing is started in onResume and stopped in
     * onPause.
     */
    private CookieManager cookieManager;
    /**
     * Sends the one request that loads the post detail at startup.
     */
    private URLHTTPDispatcher urlDispatcher;
    /**
     * A new dispatcher is created for every confirmed action and every comment, so each request
     * gets its own instance.
     */
    private PostURLHTTPDispatcher postDispatcher;

    /**
     * Shared helper for the server base URLs, string splitting, the key/value cache database,
     * display size and dp conversion.
     */
    private CommonLibrary common = new CommonLibrary();

    /**
     * Shown or hidden in getFirstCall depending on postFlag and userLevel.
     */
    LinearLayout mainCommentLayout;

    /**
     * Made visible before each request and hidden again in the reply handlers.
     */
    FrameLayout loadingIndicator;
    TextView authorName, dateText, statusText, rankText, quoteText;
    TextView filePathText;
    ImageView previewImage;
    /**
     * Created in onCreate; the dialog methods and submitComment read it, so they must not run
     * before onCreate.
     */
    Calendar calendar;
    /**
     * Case 2 of onActivityResult does nothing while this is null.
     */
    Uri imageUri;
    /**
     * Overwritten by every readOrientation call.
     */
    ExifInterface exif;
    /**
     * "unknown" acts as the no-attachment marker: while fileName equals it, the payloads leave out
     * the file=filename part. onActivityResult replaces it with the path of the scaled JPEG.
     * orientation holds the EXIF orientation string that is sent as imageOrientation.
     */
    String fileName = "unknown", orientation = "0";

    /**
     * Set to "1" when the post's hidden flag is non-zero; getFirstCall loads the comment list only
     * while this is still "0".
     */
    public String commentsHidden = "0";

    /**
     * Filled from record fields 9, 10 and 6 in getFirstCall and reset to "0" when those fields
     * can't be read; every action payload sends statusId.
     */
    String postFlag = "0", statusId = "0", userId = "0";

    /**
     * The detail record split on "|", kept for the life of the activity.
     */
    String[] dataFields;
    /**
     * "@" + author name + ": ", put in front of every comment body that submitComment sends.
     */
    public String commentPrefix;
    /**
     * Load the author picture from record field 5 and the post attachment from field 11.
     */
    NetImageView authorImage, attachmentImage;
    /**
     * True from the moment a request is sent until its reply is handled; while true, onKeyDown
     * refuses the back key.
     */
    boolean isLoading = false;
    /**
     * Set only after a successful action; onDestroy reads it to decide whether to broadcast
     * refresh requests.
     */
    boolean needsRefresh = false;
    /**
     * Taken from the "requestURL" extra and used as the address of the initial detail request.
     */
    String requestURL;

    /**
     * A WebViewClient that hands every navigation to an ACTION_VIEW intent started from host, so
     * host has to be assigned before any URL is loaded.
     */
    private class wvClient extends WebViewClient
    {
        DetailCommunity2 host;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true tells the WebView that the URL was handled, so the WebView itself
            // never loads the page.
            host.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
            return true;
        }
    }

    /**
     * Returns the EXIF orientation tag of the image at the given path as a string, or "0" when the
     * file can't be read or has no such tag. onActivityResult turns the result into a rotation: 3,
     * 6 and 8 rotate, and any other value leaves the image as it is.
     */
    public String readOrientation(String realImagePath)
    {
        String imageOrientation = "0";

        try
        {
            // The ExifInterface constructor throws IOException for an unreadable file; the catch
            // then leaves imageOrientation at its "0" default.
            exif = new ExifInterface(realImagePath);
            imageOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        }
        catch (IOException xe)
        {
            xe.printStackTrace();
        }

        // images without an orientation tag are treated as unrotated
        if (imageOrientation == null)
        {
            imageOrientation = "0";
        }

        return (imageOrientation);
    }

    /**
     * Asks for confirmation and, on "Ya", posts to the addfavorit endpoint with the post's
     * statusId. The reply is shown by HTTPRequestCallback.
     */
    public void showFavoriteDialog() // adds the author to the favorite list
    {
        int year, day, month;
        String formattedDate = "";

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added; with the padding below, a MONTH value
        // of 2 becomes "03" and a day of 7 becomes "07", giving year/MM/dd.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        formattedDate = String.valueOf(year) + "/";
        formattedDate += month < 10 ? "0" : "";
        formattedDate += String.valueOf(month) + "/";
        formattedDate += day < 10 ? "0" : "";
        formattedDate += String.valueOf(day);



        // setCancelable(false) keeps the dialog open until one of its two buttons is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCommunity2.this);
        builder.setTitle("Laporkan tulisan ini")
                .setMessage("Anda ingin memasukkan penulis ini ke dalam daftar favorit ?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // The indicator and the isLoading flag are set before the request goes
                        // out, so the back key is blocked until HTTPRequestCallback clears the
                        // flag.
                        loadingIndicator.setVisibility(View.VISIBLE);
                        isLoading = true;
                        postDispatcher = new PostURLHTTPDispatcher();
                        // The payload lists parts as "field=name=value" or "file=filename=path",
                        // joined by "<^>". The file part is added only once an image has been
                        // chosen. The last argument is "/" + display width + "x" + display height,
                        // for example "/1080x1920".
                        postDispatcher.sendWithExtraData(DetailCommunity2.this, getApplicationContext(),
                                                         common.cpgUrl + "bbappsa/?addfavorit=",
                                                         "field=statusid=" + URLEncoder.encode(statusId)
                                                         + "<^>field=submit_upload=0<^>field=imageOrientation="
                                                         + orientation + "<^>"
                                                         + (!fileName.equals("unknown") ? "file=filename=" + fileName : ""),
                                                         true, "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener()
                {
                    // "Tidak" only closes the dialog; no request is sent.
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Confirms deletion and posts to the delcmmt endpoint, sending the current statusId under the
     * name commentid.
     */
    public void showDeleteCommentDialog() // deletes the comment
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCommunity2.this);
        builder.setTitle("Hapus komentar ini")
                .setMessage("Anda ingin menghapus komentar ini?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        loadingIndicator.setVisibility(View.VISIBLE);
                        isLoading = true;
                        postDispatcher = new PostURLHTTPDispatcher();
                        // Same payload layout as the other actions; only the endpoint and the name
                        // of the first field differ.
                        postDispatcher.sendWithExtraData(DetailCommunity2.this, getApplicationContext(),
                                                         common.cpgUrl + "bbappsa/?delcmmt=",
                                                         "field=commentid=" + URLEncoder.encode(statusId)
                                                         + "<^>field=submit_upload=0<^>field=imageOrientation="
                                                         + orientation + "<^>"
                                                         + (!fileName.equals("unknown") ? "file=filename=" + fileName : ""),
                                                         true, "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Confirms removal from favorites and posts statusId to the delfavorit endpoint.
     */
    public void showUnfavoriteDialog() // removes the author from the favorite list
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCommunity2.this);
        builder.setTitle("Hapus dari favorit")
                .setMessage("Anda ingin menghapus penulis ini dari favorit ?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        loadingIndicator.setVisibility(View.VISIBLE);
                        isLoading = true;
                        postDispatcher = new PostURLHTTPDispatcher();
                        postDispatcher.sendWithExtraData(DetailCommunity2.this, getApplicationContext(),
                                                         common.cpgUrl + "bbappsa/?delfavorit=",
                                                         "field=statusid=" + URLEncoder.encode(statusId)
                                                         + "<^>field=submit_upload=0<^>field=imageOrientation="
                                                         + orientation + "<^>"
                                                         + (!fileName.equals("unknown") ? "file=filename=" + fileName : ""),
                                                         true, "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Confirms deletion of the post and posts statusId to the delstatus endpoint.
     */
    public void showDeleteStatusDialog() // deletes the post
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCommunity2.this);
        builder.setTitle("Hapus tulisan ini")
                .setMessage("Anda ingin menghapus tulisan ini?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        loadingIndicator.setVisibility(View.VISIBLE);
                        isLoading = true;
                        postDispatcher = new PostURLHTTPDispatcher();
                        postDispatcher.sendWithExtraData(DetailCommunity2.this, getApplicationContext(),
                                                         common.cpgUrl + "bbappsa/?delstatus=",
                                                         "field=statusid=" + URLEncoder.encode(statusId)
                                                         + "<^>field=submit_upload=0<^>field=imageOrientation="
                                                         + orientation + "<^>"
                                                         + (!fileName.equals("unknown") ? "file=filename=" + fileName : ""),
                                                         true, "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the same padded year/MM/dd string as showFavoriteDialog, then confirms and posts
     * statusId to the reportAbuse endpoint.
     */
    public void showReportStatusDialog() // reports the post
    {
        int year, day, month;
        String formattedDate = "";

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        formattedDate = String.valueOf(year) + "/";
        formattedDate += month < 10 ? "0" : "";
        formattedDate += String.valueOf(month) + "/";
        formattedDate += day < 10 ? "0" : "";
        formattedDate += String.valueOf(day);


        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCommunity2.this);
        builder.setTitle("Laporkan tulisan ini")
                .setMessage("Anda ingin melaporkan tulisan ini?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        loadingIndicator.setVisibility(View.VISIBLE);
                        isLoading = true;
                        postDispatcher = new PostURLHTTPDispatcher();
                        postDispatcher.sendWithExtraData(DetailCommunity2.this, getApplicationContext(),
                                                         common.cpgUrl + "bbappsa/?reportAbuse=",
                                                         "field=statusid=" + URLEncoder.encode(statusId)
                                                         + "<^>field=submit_upload=0<^>field=imageOrientation="
                                                         + orientation + "<^>"
                                                         + (!fileName.equals("unknown") ? "file=filename=" + fileName : ""),
                                                         true, "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Confirms and posts to the CommentReportAbuse endpoint, sending the current statusId as
     * statusid.
     */
    public void showReportCommentDialog() // reports the comment
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCommunity2.this);
        builder.setTitle("Laporkan komentar ini")
                .setMessage("Anda ingin melaporkan komentar ini?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        loadingIndicator.setVisibility(View.VISIBLE);
                        isLoading = true;
                        postDispatcher = new PostURLHTTPDispatcher();
                        postDispatcher.sendWithExtraData(DetailCommunity2.this, getApplicationContext(),
                                                         common.cpgUrl + "bbappsa/?CommentReportAbuse=",
                                                         "field=statusid=" + URLEncoder.encode(statusId)
                                                         + "<^>field=submit_upload=0<^>field=imageOrientation="
                                                         + orientation + "<^>"
                                                         + (!fileName.equals("unknown") ? "file=filename=" + fileName : ""),
                                                         true, "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Confirms a like and posts to likeforum with the value 1, sending statusId under the name
     * cmmtid.
     */
    public void showLikeDialog()
    {
        int year, day, month;
        String formattedDate = "";

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        formattedDate = String.valueOf(year) + "/";
        formattedDate += month < 10 ? "0" : "";
        formattedDate += String.valueOf(month) + "/";
        formattedDate += day < 10 ? "0" : "";
        formattedDate += String.valueOf(day);


        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCommunity2.this);
        builder.setTitle("Suka dengan tulisan ini")
                .setMessage("Anda suka dengan tulisan ini?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        loadingIndicator.setVisibility(View.VISIBLE);
                        isLoading = true;
                        postDispatcher = new PostURLHTTPDispatcher();
                        postDispatcher.sendWithExtraData(DetailCommunity2.this, getApplicationContext(),
                                                         common.cpgUrl + "bbappsa/?likeforum=1",
                                                         "field=cmmtid=" + URLEncoder.encode(statusId)
                                                         + "<^>field=submit_upload=0<^>field=imageOrientation="
                                                         + orientation + "<^>"
                                                         + (!fileName.equals("unknown") ? "file=filename=" + fileName : ""),
                                                         true, "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Mirrors showLikeDialog but posts to likeforum with the value 0.
     */
    public void showDislikeDialog()
    {
        int year, day, month;
        String formattedDate = "";

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        formattedDate = String.valueOf(year) + "/";
        formattedDate += month < 10 ? "0" : "";
        formattedDate += String.valueOf(month) + "/";
        formattedDate += day < 10 ? "0" : "";
        formattedDate += String.valueOf(day);


        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCommunity2.this);
        builder.setTitle("Tidak Suka dengan tulisan ini")
                .setMessage("Anda Tidak suka dengan tulisan ini?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        loadingIndicator.setVisibility(View.VISIBLE);
                        isLoading = true;
                        postDispatcher = new PostURLHTTPDispatcher();
                        postDispatcher.sendWithExtraData(DetailCommunity2.this, getApplicationContext(),
                                                         common.cpgUrl + "bbappsa/?likeforum=0",
                                                         "field=cmmtid=" + URLEncoder.encode(statusId)
                                                         + "<^>field=submit_upload=0<^>field=imageOrientation="
                                                         + orientation + "<^>"
                                                         + (!fileName.equals("unknown") ? "file=filename=" + fileName : ""),
                                                         true, "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this));
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }




    public void submitComment()
    {
        // Blocks the back key and shows the indicator before the body is built, the same way the
        // confirmation dialogs do.
        loadingIndicator.setVisibility(View.VISIBLE);
        isLoading = true;

        int year, day, month;
        String formattedDate = "";

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        formattedDate = String.valueOf(year) + "/";
        formattedDate += month < 10 ? "0" : "";
        formattedDate += String.valueOf(month) + "/";
        formattedDate += day < 10 ? "0" : "";
        formattedDate += String.valueOf(day);

        // The input text is used untrimmed here, even though the emptiness check before this call
        // trims it.
        String commentBody = commentPrefix + commentInput.getText().toString();

        postDispatcher = new PostURLHTTPDispatcher();
        String extraData = "field=statusid=" + URLEncoder.encode(statusId)
                            + "<^>field=rComment=" + URLEncoder.encode(commentBody)
                            + "<^>field=submit_upload=0<^>field=imageOrientation="
                            + orientation + "<^>"
                            + (!fileName.equals("unknown") ? "file=filename=" + fileName : "");

        // The reply arrives in HTTPRequestCallback like the replies to the dialog actions.
        postDispatcher.sendWithExtraData(this, getApplicationContext(), common.cpgUrl + "bbappsa/?inscomment=",
                extraData, true, "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this));
    }


    /**
     * Handles a server reply. An image MIME type is decoded into the preview. Any other reply is
     * Base64-decoded text split on "|". A reply that starts with "OK" counts as success, and part
     * 1 becomes the message. For example, "OK|Saved" shows "Saved"; "NO|Fill profile|1" shows
     * "Fill profile" and sets profileRequired to "1".
     */
    @Override
    public void HTTPRequestCallback(String url_content, String url_mime, String requestURL)
    {
        if (url_mime.contains("image/"))
        {
            try
            {
                // A bitmap that fails to decode is ignored, so the preview keeps its previous
                // image.
                previewImage.setImageBitmap(CommonLibrary.decodeBitmap(url_content));
            }
            catch (Exception x)
            {
            }
        }
        else
        {
            // Cleared here so the back key works again once the reply has been read.
            isLoading = false;

            String inflatedValues;
            String toastMessage = "";

            // Declared final because the OK listener below checks the same text again.
            final String decoded = new String(Base64.decode(url_content, Base64.DEFAULT));
            // Every reply not starting with "OK" after trimming counts as a failure, including an
            // empty one.
            if (!decoded.trim().startsWith("OK"))
            {
                toastMessage = "tidak berhasil dikirim";
                try
                {
                    // With fewer than two parts the index throws and the default failure message
                    // is kept.
                    inflatedValues = common.splitString(decoded, "|")[1];
                    toastMessage = inflatedValues;
                }
                catch (Exception x)
                {
                }
                try
                {
                    // profileRequired is a field and is only written here, so a "1" stays set
                    // until a later failed reply carries a different third part.
                    profileRequired = common.splitString(decoded, "|")[2];
                }
                catch (Exception x)
                {
                }
            }
            else
            {
                toastMessage = "telah berhasil dikirim";
                try
                {
                    inflatedValues = common.splitString(decoded, "|")[1];
                    toastMessage = inflatedValues;
                }
                catch (Exception x)
                {
                }
            }

            // The dialog can't be cancelled, so the follow-up in the OK listener always runs once
            // the user closes it.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(toastMessage.trim())
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface p1, int p2)
                        {
                            if (!decoded.trim().startsWith("OK"))
                            {
                                String inflatedValues;

                                // When the server asked for a profile, opens profile editing with
                                // request code 102. onActivityResult handles only codes 1 and 2,
                                // so that result is ignored.
                                if (profileRequired.equals("1"))
                                {
                                    common.openCacheDatabase(getApplicationContext());
                                    inflatedValues = common.getCacheValue("usrid").value;
                                    common.closeCacheDatabase();

                                    Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                            .show();
                                    Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);

                                    intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                                    intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                                    // The new screen gets a navigation depth one deeper than this
                                    // one and the same breadcrumb list.
                                    intent.putExtra("intentLevel", level + 1);
                                    intent.putExtra("backGroup", backGroup);
                                    startActivityForResult(intent, 102);
                                }
                            }
                            else
                            {
                                // On success, onDestroy must broadcast refresh requests, so the
                                // flag is set before finish.
                                needsRefresh = true;
                                finish();
                            }
                        }
                    })
                    .setCancelable(false)
                    .create().show();
            // Hidden as soon as the dialog is shown, not when the user presses OK.
            loadingIndicator.setVisibility(View.GONE);
        }
    }


    /**
     * Attaches an image. Code 1 copies a picked content URI into the private file "temp_image";
     * code 2 reads a camera capture from imageUri. Both paths read the EXIF orientation, scale the
     * image to 1024 pixels wide, rotate it, save it as an 80-quality JPEG in the cache directory
     * and point fileName at that JPEG, which the next action then uploads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) // handles a picked or captured image
    {
        switch (requestCode)
        {
            case 1:
                Uri returnURI = null;
                // A cancelled pick or missing data leaves returnURI null, and the whole case is
                // skipped.
                if (data != null && resultCode == RESULT_OK)
                {
                    returnURI = data.getData();
                }

                if (returnURI != null)
                {
                    File newImage;
                    // The same name is used every time, so each new pick overwrites the previous
                    // copy.
                    newImage = new File(getFilesDir().getAbsolutePath(), "temp_image");
                    try
                    {
                        newImage.createNewFile();
                        InputStream inputStream = getContentResolver().openInputStream(returnURI);
                        try
                        {
                            OutputStream outputStream = new FileOutputStream(newImage);
                            try
                            {
                                byte[] buf = new byte[1024];
                                int len;
                                // Copies in 1024-byte blocks until read returns -1 at end of
                                // stream.
                                while ((len = inputStream.read(buf)) > 0)
                                {
                                    outputStream.write(buf, 0, len);
                                }
                            }
                            finally
                            {
                                // The nested finally blocks close the output and then the input,
                                // even when the copy throws.
                                outputStream.close();
                            }
                        }
                        finally
                        {
                            inputStream.close();
                        }
                    }
                    catch (IOException x)
                    {
                        Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                        // On a copy failure, break leaves the switch with fileName and orientation
                        // unchanged.
                        break;
                    }

                    fileName = Uri.fromFile(newImage).getEncodedSchemeSpecificPart();
                    // The orientation is read from the copy so that later steps can rotate the
                    // decoded pixels.
                    orientation = readOrientation(fileName);


                    Matrix m = new Matrix();
                    // 3 rotates 180°, 6 rotates 90° and 8 rotates -90°; 0, 1 and any other value
                    // leave an identity matrix.
                    switch (Integer.parseInt(orientation))
                    {
                        case 3:
                            m.postRotate(180);
                            break;
                        case 6:
                            m.postRotate(90);
                            break;
                        case 8:
                            m.postRotate(-90);
                    }

                    Bitmap rawBitmap = BitmapFactory.decodeFile(fileName);
                    // The width is always forced to 1024 and the height keeps the aspect ratio.
                    // For example, 3000x4000 gives 4000 × 1024/3000 = 1365.33, truncated to 1365.
                    // A 512x512 image is enlarged to 1024x1024.
                    Double newHeight = (double) rawBitmap.getHeight() * (1024.0 / (double) rawBitmap.getWidth());
                    Bitmap attachedBitmap = Bitmap.createScaledBitmap(rawBitmap, 1024, newHeight.intValue(), true);
                    // Rotation is applied after scaling, so an orientation-6 image of 1024x1365
                    // ends up as 1365x1024.
                    attachedBitmap = Bitmap.createBitmap(attachedBitmap, 0, 0, attachedBitmap.getWidth(),
                                                         attachedBitmap.getHeight(), m, true);

                    File fileObj = new File(fileName);
                    long size = fileObj.length();
                    // The label shows the copied source path, before fileName is switched to the
                    // cache JPEG.
                    filePathText.setText(fileName);

                    try
                    {
                        // The file name is the current time in milliseconds written in hex, so
                        // every save gets a new file.
                        File file = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                        FileOutputStream fos = new FileOutputStream(file);
                        attachedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        // fileName changes only once compress has run. If opening the stream
                        // throws, fileName keeps the source path.
                        fileName = file.getAbsolutePath();
                        fos.flush();
                        fos.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    previewImage.setImageBitmap(attachedBitmap);
                }
                break;
            // Case 2 works from imageUri and needs a RESULT_OK result; it tells the
            // ContentResolver the URI changed before reading the bitmap.
            case 2:
                if (resultCode == RESULT_OK && imageUri != null)
                {
                    getContentResolver().notifyChange(imageUri, null);
                    ContentResolver cr = getContentResolver();
                    Bitmap rawBitmap;
                    try
                    {
                        rawBitmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
                        if (imageUri.getScheme().toString().compareTo("content") == 0)
                        {
                            // For content URIs the file path comes from the DATA column. If the
                            // cursor has no row, fileName keeps its previous value.
                            Cursor cursor = getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                            if (cursor.moveToFirst())
                            {
                                fileName = cursor.getString(0);
                            }
                            cursor.close();
                        }
                        else if (imageUri.getScheme().compareTo("file") == 0)
                        {
                            // For file URIs the path comes from the URI itself; any other scheme
                            // leaves fileName unchanged.
                            fileName = imageUri.getEncodedSchemeSpecificPart();
                        }
                        filePathText.setText(fileName);
                        orientation = readOrientation(fileName);

                        Matrix m = new Matrix();
                        switch (Integer.parseInt(orientation))
                        {
                            case 3:
                                m.postRotate(180);
                                break;
                            case 6:
                                m.postRotate(90);
                                break;
                            case 8:
                                m.postRotate(-90);
                        }

                        // Same width-1024 scaling and post-scaling rotation as case 1; here the
                        // preview is set before the JPEG is written.
                        Double newHeight = (double) rawBitmap.getHeight() * (1024.0 / (double) rawBitmap.getWidth());
                        Bitmap attachedBitmap = Bitmap.createScaledBitmap(rawBitmap, 1024, newHeight.intValue(), true);
                        attachedBitmap = Bitmap.createBitmap(attachedBitmap, 0, 0,
                                                             attachedBitmap.getWidth(),
                                                             attachedBitmap.getHeight(), m, true);
                        previewImage.setImageBitmap(attachedBitmap);

                        try
                        {
                            File file = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                            FileOutputStream fos = new FileOutputStream(file);
                            attachedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fileName = file.getAbsolutePath();
                            fos.flush();
                            fos.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                    catch (Exception e)
                    {
                        // Any failure in this case, including a bitmap that can't be read, only
                        // shows a toast, and the earlier attachment state may be partly replaced.
                        Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Runs only for the home button and closes this screen.
     */
    @Override
    public void onClick(View p1)
    {
        try
        {
            finish();
        }
        catch (Exception x)
        {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The comment text field; submitComment reads it and getFirstCall limits its length.
     */
    EditText commentInput;

    /**
     * backGroup is a comma-separated list of breadcrumb entries, each split on "|" with the label
     * in part 0, for example "Lihat Komentar|7|bbappsa/?viewcomment=&statusid=12|.". Screens
     * opened from here get it with one more entry appended.
     */
    String backGroup = "", currentLevelPath = "";
    LayoutInflater inflater;

    String[] detailParts, backGroupParts, commentEntries;

    /**
     * Navigation depth from the "intentLevel" extra (1 when absent); used to pick this screen's
     * breadcrumb entry and passed on as level + 1.
     */
    int level;

    LinearLayout commentContainer, commentButtonLayout, footerLayout, commentLayout, totalCommentLayout;
    View commentItemView;

    ImageView commentButton, likeButton, dislikeButton;
    ImageView reportStatusButton, favoriteButton, deleteStatusButton, deleteCommentButton, reportCommentButton, unfavoriteButton;

    ImageView viewPostButton, viewCommentsButton, viewAuthorButton;

    TextView countText,  totalPostsText, likeText, dislikeText;
    TextView termsLink;
    ImageView indicatorImage;
    Drawable noDataIcon;

    /**
     * userLevel and hiddenFlag come from record fields 8 and 12; profileRequired comes from the
     * third part of a failed reply.
     */
    String userLevel = "0", hiddenFlag = "0", profileRequired = "0";


    /**
     * Passes configuration changes to drawerToggle after the superclass has handled them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters here: the layout is set before any findViewById. The first try only reads
     * extras. The second try sets up everything else, so one exception there stops all remaining
     * wiring and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        String headerText = "";
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);

        setContentView(R.layout.detailcommunity_2);


        try
        {
            String urlString = common.cpgUrl + "bbappsa/?forgotpassword=|"+common.cpgUrl+"bbappsa/?viewlogin=";

            String[] urlParts = common.splitString(urlString, "|");
            urlParts = common.splitString(urlString, "|");

            Intent intendObj = getIntent();
            intendObj.getStringExtra("overrideURL");
            requestURL = intendObj.getStringExtra("requestURL");
            // level also goes into navLevel; a missing extra gives 1.
            navLevel = level = intendObj.getIntExtra("intentLevel", 1);

            backGroup = getIntent().getStringExtra("backGroup");
            if (backGroup == null)
            {
                // A missing backGroup becomes "" so the splits below don't get null.
                backGroup = "";
            }
        }
        catch (Exception x)
        {
        }

        try
        {
            setupDrawer(savedInstanceState);

            calendar = Calendar.getInstance();
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);
            final int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The CookieSyncManager instance is created here, before onResume and onPause call
            // getInstance on it.
            CookieSyncManager.createInstance(DetailCommunity2.this);
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            urlDispatcher = new URLHTTPDispatcher();
            // Starts the detail request to requestURL and names getFirstCall; that method fills
            // the views looked up below.
            urlDispatcher.sendRequest(this, DetailCommunity2.this.getApplicationContext(), requestURL, true,  "/"+common.getDisplayWidth(DetailCommunity2.this) + "x"+common.getDisplayHeight(DetailCommunity2.this), "getFirstCall");

            authorName = (TextView) findViewById(R.id.textView2);
            statusText = (TextView) findViewById(R.id.textView5);
            dateText = (TextView) findViewById(R.id.textView8);
            likeText = (TextView) findViewById(R.id.textlike);
            dislikeText = (TextView) findViewById(R.id.textdislike);
            rankText = (TextView) findViewById(R.id.textpangkat);
            totalPostsText = (TextView) findViewById(R.id.texttottul);
            quoteText = (TextView) findViewById(R.id.textView21);
            commentInput = (EditText) findViewById(R.id.editText1);
            authorImage = (NetImageView) findViewById(R.id.NetImageView1);
            attachmentImage = (NetImageView) findViewById(R.id.NetImageView2);
            loadingIndicator = (FrameLayout) findViewById(R.id.indi_upload);
            // Stays visible until getFirstCall hides it.
            loadingIndicator.setVisibility(View.VISIBLE);

            // entry of the back group that belongs to this level
            backGroupParts = common.splitString(backGroup, ",");
            // Picks this screen's breadcrumb entry. This needs level to be at least 4 and
            // backGroup to have at least level - 3 entries. For example, level 5 with
            // "A|..,B|..,C|.." selects index 1, "B|..". A missing entry throws and skips the rest
            // of the setup.
            currentLevelPath = backGroupParts[level - 4];
            detailParts = common.splitString(currentLevelPath, "|");

            commentLayout = (LinearLayout) findViewById(R.id.llkomentar);
            mainCommentLayout = (LinearLayout) findViewById(R.id.llkomentarmain);
            totalCommentLayout = (LinearLayout) findViewById(R.id.lljumtotkom);
            footerLayout = (LinearLayout) findViewById(R.id.linearlayout009);
            countText = (TextView) findViewById(R.id.textView99);
            commentContainer = (LinearLayout) findViewById(R.id.scrollLayout);
            inflater = LayoutInflater.from(getApplicationContext());

            // breadcrumb header built from the back group
            LinearLayout headerLayout = (LinearLayout) findViewById(R.id.layoutHeader);
            LayoutInflater headerInflater = LayoutInflater.from(getApplicationContext());
            currentLevelPath = "";
            // Adds one header item per breadcrumb entry. After the loop, detailParts holds the
            // last entry, and the home button label below relies on that.
            final String[] headerParts = common.splitString(backGroup, ",");
            for (int i = 0; i < headerParts.length; i++)
            {
                detailParts = common.splitString(headerParts[i], "|");
                View headerItem = headerInflater.inflate(R.layout.headerbutton2, null);
                headerText += (i < headerParts.length - 1) ? detailParts[0] + " > " : "<b>" + detailParts[0] + "</b>";

                TextView homeText = (TextView) headerItem.findViewById(R.id.textHome);
                homeText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The "home" link stores finishUntilLevel "1" in the cache and closes the
                        // database before calling onResume.
                        common.openCacheDatabase(getApplicationContext());
                        common.saveCache("finishUntilLevel", "1", "0");
                        common.closeCacheDatabase();
                        DetailCommunity2.this.onResume();
                    }
                });
                homeText.setTextColor(Color.parseColor("#166665"));

                TextView levelText = (TextView) headerItem.findViewById(R.id.textviewH);
                levelText.setText(detailParts[0]);
                final int position = i;
                levelText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        common.openCacheDatabase(getApplicationContext());
                        // Stores the level that the tapped crumb stands for. For example, at level
                        // 6 with 3 crumbs, tapping position 0 gives 6 - (2 - 0) = 4, and tapping
                        // the last crumb gives 6.
                        common.saveCache("finishUntilLevel",
                                String.valueOf(level - (headerParts.length - 1 - position)), "0");
                        common.closeCacheDatabase();
                        DetailCommunity2.this.onResume();
                    }
                });
                levelText.setTextColor(Color.parseColor("#166665"));

                if (i > headerParts.length - 1)
                {
                    ((ImageView) headerItem.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
                }
                // Only the first header item keeps its home link.
                if (i > 0)
                {
                    homeText.setVisibility(View.GONE);
                }
                headerLayout.addView(headerItem);

                // A 10 dp spacer after the last item leaves room at the right end of the scrolling
                // header.
                if (i == headerParts.length - 1)
                {
                    Space empty = new Space(getApplicationContext());
                    empty.setLayoutParams(new ActionBar.LayoutParams(common.dpToPx(getApplicationContext(), 10),
                            ActionBar.LayoutParams.WRAP_CONTENT));
                    headerLayout.addView(empty);
                }
            }

            final HorizontalScrollView scrollHeader = (HorizontalScrollView) findViewById(R.id.scrollHeader);
            // The 500 ms delay lets the header be laid out before the scroll, so scrolling to
            // getRight brings the newest crumb into view.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    scrollHeader.smoothScrollTo(scrollHeader.getRight(), 0);
                }
            }, 500L);

            LinearLayout homeButton = (LinearLayout) findViewById(R.id.customButton00);
            TextView homeButtonText = (TextView) findViewById(R.id.TextView01);
            float density = getApplicationContext().getResources().getDisplayMetrics().density;
            // Margins are given in dp and multiplied by density; at density 2.0 the left margin is
            // 10 px, the top 8 px, and the right 0.
            float rightMargin = 0;
            ((LinearLayout.LayoutParams) homeButtonText.getLayoutParams())
                    .setMargins((int) (5 * density), (int) (4 * density), (int) (rightMargin * density), 0);
            // Uses part 0 of the last breadcrumb entry, left in detailParts by the header loop.
            homeButtonText.setText(detailParts[0]);
            ImageView homeIndicator = (ImageView) findViewById(R.id.imageViewindihme);
            homeIndicator.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams homeIndicatorParams = (LinearLayout.LayoutParams) homeIndicator.getLayoutParams();
            float density1 = getApplicationContext().getResources().getDisplayMetrics().density;
            int sideMargin = (int) (rightMargin * density1);
            homeIndicatorParams.setMargins(sideMargin, (int) (1 * density1), sideMargin, 0);
            homeIndicator.setLayoutParams(homeIndicatorParams);
            // currentLevelPath was reset to "" before the loop, so the tag is an empty string.
            homeButton.setTag(currentLevelPath);
            homeButton.setOnClickListener(this);

            // Opens the author's other posts in MainActivity using userId from the record; this
            // button has no profile check.
            viewAuthorButton = (ImageView) findViewById(R.id.button6);
            viewAuthorButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    String backEntry = "Lihat Tulisan Lain Dari Penulis Ini|7|bbappsa/?view_u_status=&usrid="
                            + userId + "|.";
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?view_u_status=&usrid=" + userId);
                    intent.putExtra("intentLevel", level + 1);
                    intent.putExtra("backGroup", backGroup + "," + backEntry);
                    startActivity(intent);
                }
            });

            // Like most action buttons, first reads the cached "usrid". "0" means no profile and
            // opens profile editing; any other value opens the comment list for statusId, one
            // level deeper.
            viewCommentsButton = (ImageView) findViewById(R.id.button5);
            viewCommentsButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        String backEntry = "Lihat Komentar|7|bbappsa/?viewcomment=&statusid=" + statusId + "|.";
                        Intent intent = new Intent(getBaseContext(), MainActivity.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?viewcomment=&statusid=" + statusId);
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup + "," + backEntry);
                        startActivity(intent);
                    }
                }
            });

            // Goes to the same comment list as viewCommentsButton, with the same profile check.
            viewPostButton = (ImageView) findViewById(R.id.viewtulisan);
            viewPostButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        String backEntry = "Lihat Komentar|7|bbappsa/?viewcomment=&statusid=" + statusId + "|.";
                        Intent intent = new Intent(getBaseContext(), MainActivity.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?viewcomment=&statusid=" + statusId);
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup + "," + backEntry);
                        startActivity(intent);
                    }
                }
            });

            // Reads the cached user id on every tap, so a profile completed elsewhere takes effect
            // without reloading this screen.
            likeButton = (ImageView) findViewById(R.id.button2);
            likeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        showLikeDialog();
                    }
                }
            });

            dislikeButton = (ImageView) findViewById(R.id.button3);
            dislikeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        showDislikeDialog();
                    }
                }
            });

            // Report, favorite, delete and unfavorite buttons all share the same profile check and
            // differ only in the dialog they open.
            reportStatusButton = (ImageView) findViewById(R.id.button4);
            reportStatusButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        showReportStatusDialog();
                    }
                }
            });

            favoriteButton = (ImageView) findViewById(R.id.button7);
            favoriteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        showFavoriteDialog();
                    }
                }
            });

            deleteStatusButton = (ImageView) findViewById(R.id.button8);
            deleteStatusButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        showDeleteStatusDialog();
                    }
                }
            });

            deleteCommentButton = (ImageView) findViewById(R.id.button9);
            deleteCommentButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        showDeleteCommentDialog();
                    }
                }
            });

            reportCommentButton = (ImageView) findViewById(R.id.button10);
            reportCommentButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        showReportCommentDialog();
                    }
                }
            });

            unfavoriteButton = (ImageView) findViewById(R.id.button11);
            unfavoriteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        showUnfavoriteDialog();
                    }
                }
            });

            // Opens the terms page in an external viewer through ACTION_VIEW.
            termsLink = (TextView) findViewById(R.id.syaratKetentuan2);
            termsLink.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(common.cpgUrl + "bbappsA/bbterms.cfm")));
                }
            });

            commentInput.setHint("isi komentar Anda disini");
            // Replaces the plain hint just set with a grey, small, italic HTML version.
            commentInput.setHint(Html.fromHtml("<font color='#CACACA'><small><i>isi komentar Anda disini</i></small></font> "));

            commentButton = (ImageView) findViewById(R.id.button1);
            commentButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    common.openCacheDatabase(getApplicationContext());
                    String userIdValue = common.getCacheValue("usrid").value;
                    common.closeCacheDatabase();

                    if (userIdValue.compareTo("0") == 0)
                    {
                        Toast.makeText(getApplicationContext(), "silakan mengisi Profil Anda terlebih dahulu", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent(getBaseContext().getApplicationContext(), PostUserEditProfile.class);
                        intent.putExtra("overrideURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("requestURL", common.cpgUrl + "bbappsa/?profile");
                        intent.putExtra("intentLevel", level + 1);
                        intent.putExtra("backGroup", backGroup);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {
                        // Blocks an empty or whitespace-only comment with a toast before any
                        // request is sent.
                        int hasError = 0;
                        String comment = commentInput.getText().toString().trim();
                        String errorMessage = "";
                        if (comment.equals(""))
                        {
                            errorMessage = "" + "Harap lengkapi Komentar Anda.";
                            hasError = 1;
                        }
                        if (hasError != 0)
                        {
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            submitComment();
                        }
                    }
                }
            });
        }
        catch (Exception x)
        {
            // Logs the exception message and the line of its first stack frame; the setup steps
            // after the failure point are not performed.
            Log.e("HTTPCALLBACKERROR 222", x.getLocalizedMessage());
            Log.e("HTTPCALLBACKERROR 222 line", " line : " + x.getStackTrace()[0].getLineNumber());
        }

    }

    /**
     * Handles the reply to the detail request. Each group of fields is read in its own try, so a
     * record that is too short affects only that group. For example, a record without index 19
     * shows the rank "Newbie" and blank like counts, because the rank is read first and throws.
     * After the record is handled, the comment list is loaded unless comments are hidden.
     */
    public void getFirstCall(String url_content, String url_mime, String requestURL){

                if (url_mime.contains("image/"))
                {
                    try
                    {
                        previewImage.setImageBitmap(CommonLibrary.decodeBitmap(url_content));
                    }
                    catch (Exception ignored)
                    {
                    }
                }
                else
                {
                    isLoading = false;

                    String decoded = new String(Base64.decode(url_content, Base64.DEFAULT));
                        // An empty record or a lone "." counts as a failed load and closes the
                        // screen.
                        if (!decoded.trim().equalsIgnoreCase("") && !decoded.trim().equalsIgnoreCase("."))
                        {
                        /* fields used here:
                        0 - author name, 2 - post text, 3 - date, 5 - author image,
                        6 - user id, 7 - total posts, 8 - user level, 9 - post flag,
                        10 - status id, 11 - attachment, 12 - hidden flag,
                        15 - likes, 16 - dislikes, 19 - rank, 22 - quote
                        */

                            dataFields = common.splitString(decoded.trim(), "|");

                            authorName.setText(dataFields[0]);
                            String profileStr = dataFields[1];
                            commentPrefix = "@"+ dataFields[0] +": ";

                            dateText.setText(dataFields[3]);

                            // Keeps prefix plus input at most 100000 characters; with the prefix
                            // "@Ana: " (6 characters) the input may hold 99994.
                            int subStrLen = 100000-commentPrefix.length();
                            commentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(subStrLen)});

                            statusText.setText("\""+dataFields[2]+"\"");
                            try
                            {
                                rankText.setText(dataFields[19]);
                                likeText.setText(dataFields[15]);
                                dislikeText.setText(dataFields[16]);

                                String likeStatus = dataFields[17];
                                String commentCount = dataFields[13];
                            }
                            catch (Exception x)
                            {
                                rankText.setText("Newbie");
                                likeText.setText("");
                                dislikeText.setText("");
                            }
                            try
                            {
                                // A "." in field 22 means no quote, and the quote view is hidden.
                                if(dataFields[22].trim().equals("."))
                                {
                                    quoteText.setVisibility(TextView.GONE);
                                }
                                else{
                                    quoteText.setText("\""+dataFields[22]+"\"");
                                }
                            }
                            catch (Exception x)
                            {
                                quoteText.setVisibility(TextView.GONE);
                            }
                            try
                            {
                                if(!dataFields[23].trim().equals("."))
                                {
                                    String listImage = dataFields[23];
                                }
                            }
                            catch (Exception x)
                            {
                            }
                            try
                            {
                                // If the record has fewer than 13 fields, index 12 throws. The
                                // catch then resets all five values to "0", including those
                                // already read, and shows a post count of "1".
                                postFlag = dataFields[9];
                                statusId = dataFields[10];
                                userId = dataFields[6];
                                userLevel = dataFields[8];
                                String totalPosts = dataFields[7];
                                String postDate = dataFields[3];
                                hiddenFlag = dataFields[12];

                                totalPostsText.setText(dataFields[7]);
                            }
                            catch (Exception x)
                            {
                                postFlag = "0";
                                statusId = "0";
                                userId = "0";
                                userLevel = "0";
                                hiddenFlag = "0";

                                totalPostsText.setText("1");
                            }
                            try
                            {
                                // Non-zero postFlag: userLevel "2" hides the comment area and
                                // shows delete-comment, any other level shows the comment area and
                                // delete-post, and report-post is hidden. postFlag "0": level "2"
                                // shows report-comment; any other level shows report and
                                // view-author, plus unfavorite when userLevel isn't "0", otherwise
                                // favorite.
                                if (postFlag.compareTo("0") != 0)
                                {
                                    if (!userLevel.equals("2"))
                                    {
                                        mainCommentLayout.setVisibility(View.VISIBLE);
                                        viewCommentsButton.setVisibility(View.VISIBLE);
                                        deleteStatusButton.setVisibility(View.VISIBLE);
                                        viewPostButton.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        mainCommentLayout.setVisibility(View.GONE);
                                        viewPostButton.setVisibility(View.GONE);
                                        viewCommentsButton.setVisibility(View.GONE);
                                        deleteCommentButton.setVisibility(View.VISIBLE);
                                    }

                                    reportStatusButton.setVisibility(View.GONE);
                                }
                                else
                                {
                                    if (!userLevel.equals("2"))
                                    {
                                        mainCommentLayout.setVisibility(View.VISIBLE);
                                        viewPostButton.setVisibility(View.VISIBLE);
                                        viewCommentsButton.setVisibility(View.VISIBLE);
                                        reportStatusButton.setVisibility(View.VISIBLE);
                                        viewAuthorButton.setVisibility(View.VISIBLE);
                                        if(userLevel.compareTo("0") != 0){

                                            unfavoriteButton.setVisibility(View.VISIBLE);
                                        }
                                        else{
                                            favoriteButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else
                                    {
                                        mainCommentLayout.setVisibility(View.GONE);
                                        viewPostButton.setVisibility(View.GONE);
                                        viewCommentsButton.setVisibility(View.GONE);
                                        reportCommentButton.setVisibility(View.VISIBLE);
                                    }
                                }

                                // A non-zero hidden flag hides the whole comment area and sets
                                // commentsHidden, which stops the comment list from loading below.
                                if (!hiddenFlag.equals("0"))
                                {
                                    commentLayout.setVisibility(View.GONE);
                                    countText.setVisibility(View.GONE);
                                    totalCommentLayout.setVisibility(View.GONE);
                                    footerLayout.setVisibility(View.GONE);

                                    commentsHidden = "1";
                                }


                            }
                            catch (Exception ignored)
                            {
                            }
                            try{
                                authorImage.loadImage(dataFields[5], false);
                                // The placeholder text next to the author picture is hidden only
                                // when field 5 holds a real value, neither "." nor empty.
                                if(!dataFields[5].equals(".") && !dataFields[5].equals("")){
                                    TextView txt2 = (TextView)findViewById(R.id.textView107);
                                    txt2.setVisibility(TextView.GONE);
                                }

                                TextView attach = (TextView)findViewById(R.id.textView7);
                                // A "." in field 11 means there is no attachment, so its label and
                                // image are hidden.
                                if (!dataFields[11].equalsIgnoreCase(".")){
                                    attachmentImage.loadImage(dataFields[11], false);
                                }
                                else{
                                    attach.setVisibility(TextView.GONE);
                                    attachmentImage.setVisibility(View.GONE);
                                }

                            }
                            catch (Exception ex)
                            {
                            }


                            // Like and dislike are always hidden after a record is loaded.
                            likeButton.setVisibility(View.GONE);
                            dislikeButton.setVisibility(View.GONE);
                        }
                        else
                        {
                            Toast.makeText(this, "failed load data", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    if(commentsHidden.equals("0"))
                    {
                        // The comment list is requested from cpgAltUrl with the statusId just
                        // read. The reply is Base64 text of entries separated by "," with fields
                        // separated by "|".
                        InetTrigger trigger = new InetTrigger(getApplicationContext(), common.cpgAltUrl+"bbappsa/?viewcomment=&statusid="+statusId, true);
                        trigger.setOnURLLoadedListener(new InetTrigger.OnURLLoadedEventListener()
                        {
                            @Override
                            public void onLoaded(String contents, String mimeType, String requestURL)
                            {
                                try
                                {
                                    if(mimeType.contains("text"))
                                    {
                                        final String commentData = new String(Base64.decode(contents, Base64.DEFAULT));
                                        commentEntries = common.splitString(commentData, ",");

                                        for (int x = 0; x < commentEntries.length; x++)
                                        {
                                            String[] data = common.splitString(commentEntries[x], "|");

                                            // An entry whose field 2 is "." produces a single
                                            // "tidak ada data" row.
                                            if(data[2].equalsIgnoreCase(".")){   // Check if no comments to display

                                                View separator00 = inflater.inflate(R.layout.custombutton10, null);
                                                LinearLayout separator01 = (LinearLayout) separator00.findViewById(R.id.customButton00);
                                                separator01.setTag(data);

                                                TextView separator02 = (TextView)separator00.findViewById(R.id.TextView01);
                                                separator02.setText("tidak ada data");
                                                separator02.setTextColor(Color.parseColor("#663300"));
                                                separator02.setTypeface(Typeface.DEFAULT_BOLD);

                                                indicatorImage = (ImageView) separator00.findViewById(R.id.imageView2hme);
                                                noDataIcon = getResources().getDrawable(R.drawable.indi_2);
                                                indicatorImage.setImageDrawable(noDataIcon);
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorImage.getLayoutParams();
                                                // These margins are raw pixels, not dp.
                                                layoutParams.setMargins(10, 2, 0, 0);

                                                commentContainer.addView(separator00);
                                            }
                                            else
                                            {

                                                commentItemView = inflater.inflate(R.layout.custombutton4, null);
                                                commentButtonLayout = (LinearLayout) commentItemView.findViewById(R.id.customButton04);

                                                LinearLayout bgRelCom = (LinearLayout) commentItemView.findViewById(R.id.bgRelCom);
                                                // Rows alternate by index: even rows are light grey
                                                // (#F7F7F7), odd rows white.
                                                bgRelCom.setBackgroundColor((x & 1) == 0 ? Color.parseColor("#F7F7F7") : Color.parseColor("#FFFFFF"));

                                                // This requestURL is the listener parameter, not the
                                                // activity field; when it contains "u_oth_id", the
                                                // row gets no tag.
                                                if (!requestURL.contains("u_oth_id"))
                                                {
                                                    bgRelCom.setTag(data);
                                                }

                                                TextView TextView01, TextView02, TextView05, TextView08;

                                                TextView01 = (TextView) commentItemView.findViewById(R.id.TextView01);
                                                TextView02 = (TextView) commentItemView.findViewById(R.id.TextView02);
                                                TextView05 = (TextView) commentItemView.findViewById(R.id.TextView05);
                                                TextView08 = (TextView) commentItemView.findViewById(R.id.TextView08);

                                                TextView05.setVisibility(TextView.GONE);

                                                // Fields 0, 5 and 6 fill the row's text views;
                                                // fields 4 and 8 are image sources and load only
                                                // when longer than one character.
                                                TextView01.setText(data[0]);
                                                TextView02.setText(data[5]);
                                                TextView08.setText(data[6]);

                                                if(data[4].length() > 1) {
                                                    final NetImageView imageView1 = (NetImageView) commentItemView.findViewById(R.id.imageView1);
                                                    imageView1.loadImage(data[4], false);
                                                }

                                                // Check if image attachment string is not empty then show image view
                                                NetImageView imageView2 = (NetImageView) commentItemView.findViewById(R.id.imageView2);
                                                if(data[8].length() > 1) {
                                                    imageView2.loadImage(data[8], false);
                                                    imageView2.setVisibility(ImageView.VISIBLE);
                                                }
                                                else{
                                                    imageView2.setVisibility(ImageView.GONE);
                                                }

                                                // The row tag, when set, holds this same array, so
                                                // rewriting data[0] and data[1] here also changes
                                                // what the tag holds; data[1] becomes the 1-based
                                                // row number, for example "3" for x = 2.
                                                if (mimeType.contains("JUSTGOBACK"))
                                                {
                                                    if (data[1].equalsIgnoreCase("1"))
                                                    {
                                                        data[0] = "JUSTGOBACK";
                                                        data[1] = Integer.toString(x+1);
                                                    }
                                                    else
                                                    {
                                                        data[0] = "JUSTGOBACK";
                                                        data[1] = Integer.toString(x+1);
                                                    }
                                                }

                                                commentContainer.addView(commentItemView);

                                                // A 30 dp spacer follows each comment row.
                                                Space empty = new Space(getApplicationContext());
                                                empty.setLayoutParams(new ActionBar.LayoutParams(
                                                        ActionBar.LayoutParams.WRAP_CONTENT,
                                                        common.dpToPx(getApplicationContext(), 30))
                                                );
                                                commentContainer.addView(empty);
                                            }

                                        }
                                    }
                                    else if (mimeType.contains("_ERROR_"))
                                    {
                                        // An error MIME type ends the handler without adding rows.
                                        return;
                                    }
                                }
                                catch (Exception x)
                                {
                                    // An entry with too few fields throws and stops the loop; rows
                                    // already added stay on screen.
                                    Log.e("HTTPCALLBACKERROR 222", x.getLocalizedMessage());
                                    Log.e("HTTPCALLBACKERROR 222 line", " line : " + x.getStackTrace()[0].getLineNumber());
                                }

                            }
                        });
                        trigger.startLoad();
                    }
                    // Hidden right after the comment load starts, not when it finishes.
                    loadingIndicator.setVisibility(View.GONE);
                }
    }

    /**
     * When an action succeeded, sends four broadcasts that each carry REFRESHLIST = true. The same
     * Intent object is reused and only its action changes between sends. This happens before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy()
    {
        if (needsRefresh)
        {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.bririren.christianpocketguide.CallToHomeActivity");
            broadcastIntent.putExtra("REFRESHLIST", true);
            sendBroadcast(broadcastIntent);
            broadcastIntent.setAction("com.bririren.christianpocketguide.CallToMainActivity");
            broadcastIntent.putExtra("REFRESHLIST", true);
            sendBroadcast(broadcastIntent);
            broadcastIntent.setAction("com.bririren.christianpocketguide.CallToCommDetail");
            broadcastIntent.putExtra("REFRESHLIST", true);
            sendBroadcast(broadcastIntent);
            broadcastIntent.setAction("com.bririren.christianpocketguide.CallToHomeDetail");
            broadcastIntent.putExtra("REFRESHLIST", true);
            sendBroadcast(broadcastIntent);
        }
        super.onDestroy();
    }

    /**
     * While a request is pending, the back key only shows a wait message; otherwise it finishes
     * the activity. Both cases consume the key, and every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (isLoading)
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
        return false;
    }

    @Override
    protected void onPause()
    {
        // Pairs with startSync in onResume so cookies sync only while the screen is in the
        // foreground.
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        CookieSyncManager.getInstance().startSync();
        super.onResume();
    }

}
