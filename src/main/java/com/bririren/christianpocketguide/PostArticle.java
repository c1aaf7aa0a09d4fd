/*
 * Lets the user write an article with a title, body text, one optional photo and one optional
 * video, and posts it to the server under a category taken from the navigation breadcrumb.
 * onCreate builds the breadcrumb header from the "backGroup" extra and wires the buttons; camera
 * and picker intents come back through onActivityResult, which caches a scaled and rotated JPEG or
 * previews the chosen video. Submitting runs prepareUpload, which either calls uploadPost at once
 * or first starts EncodeDispatcher, whose stop listener calls uploadPost once the encode succeeds.
 * The server's reply arrives in HTTPRequestCallback. A partial wake lock is shared by the encode
 * and upload steps and is released on the reply, on a rejected size, on a failed encode or in
 * onDestroy.
 */
package com.bririren.christianpocketguide;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Screen for composing and submitting an article; it also acts as the callback target for the HTTP
 * dispatcher (HTTPRequestCallback) and the listener target for EncodeDispatcher.
 */
public class PostArticle extends ActivityTemplate {
    /**
     * Overlay shown while the post request is in flight; it is hidden again in HTTPRequestCallback
     * and when uploadPost rejects an oversized video.
     */
    FrameLayout uploadIndicator;

    /**
     * Set to accept cookies in onCreate, before the layout is inflated.
     */
    private CookieManager cookieManager;

    TextView termsLink;

    /**
     * Shared helper providing the server base URL (cpgUrl), string splitting, the cache database,
     * display size and dp conversion.
     */
    private CommonLibrary library = new CommonLibrary();
    /**
     * Holds the breadcrumb entry at index navLevel-2 while onCreate reads the category, and is
     * then reset to an empty string.
     */
    String currentLevel = "";
    String[] headerParts;
    String[] levelPaths;
    String[] categoryParts;
    /**
     * Category id sent as the "catid" field; it stays empty if no breadcrumb entry has "4" as its
     * second field.
     */
    String categoryId = "";

    EditText titleField;
    EditText contentField;

    //video things
    RelativeLayout videoContainer;
    RelativeLayout videoControls;
    ARVideoView videoView;
    ProgressBar videoProgressBar;

    ImageView removeVideoButton;
    ImageView openCameraVideoButton;
    ImageView openFileVideoButton;
    ImageView playVideoButton;
    ImageView stopVideoButton;
    ImageView videoThumbnail;

    /**
     * "unknown" means no video is attached; any other value is a filesystem path resolved from the
     * picker or camera result.
     */
    String videoPath="unknown";
    /**
     * Cache path of the encoded copy; prepareUpload resets it to "unknown" on each submit so that
     * an earlier encode is not reused.
     */
    String compressedVideoPath = "unknown";

    ImageView removeImageButton;
    ImageView openCameraImageButton;
    ImageView openFileImageButton;
    NetImageView imagePreview;

    TextView imageFilenameView;
    TextView pathView12, pathView13, pathView14;

    /**
     * Set just before the camera is launched with request code 2 and read back in
     * onActivityResult. It is not written to the saved state, so after the activity is recreated
     * it is null and that result is dropped.
     */
    Uri pendingCaptureUri; //initialized at image capture

    /**
     * First receives the picked or captured file path, then is overwritten with the path of the
     * cached JPEG once that file is written.
     */
    String sourceImagePath="unknown";//for temporary version
    String uploadImagePath="unknown";//for final version
    /**
     * Raw EXIF orientation value as text; it picks the rotation applied to the preview and is also
     * sent to the server as the "imageOrientation" field.
     */
    String imageOrientation = "0";
    ExifInterface exifInterface;

    // Buttons
    ImageView submitButton;

    /**
     * Written to the saved state under the key "html" in onSaveInstanceState.
     */
    String htmlContent=null;

    /**
     * Becomes true only when the server's status starts with "OK" and the user has dismissed the
     * result dialog, just before finish().
     */
    boolean postSucceeded;

    /**
     * A new dispatcher is created for each upload; its reply comes back through
     * HTTPRequestCallback.
     */
    PostURLHTTPDispatcher postDispatcher;
    /**
     * Runs the video encode; its progress field doubles as a status, where -2 marks a completed
     * encode (see the stop listener in onCreate and uploadPost).
     */
    EncodeDispatcher encodeDispatcher;
    LinearLayout compressLayout;
    TextView compressProgressView;

    /**
     * 10485760 is 10 * 1024 * 1024 bytes, so the size message in uploadPost shows it as "10MB".
     */
    long maxVideoBytes = 10485760;//in byte
    /**
     * 8 * 60 = 480; prepareUpload compares this with index 0 of the media metadata to choose a
     * full encode.
     */
    long maxVideoSeconds = 8*60;//max 8 menit
    /**
     * 3 * 60 = 180, kept as text and parsed back to an int when it is passed to the camera as the
     * recording limit.
     */
    String videoDurationLimit = String.valueOf(3*60);//3 menit

    /**
     * Created on the UI thread in onCreate, so the runnable it posts may touch the progress bar
     * directly.
     */
    Handler progressHandler;
    /**
     * Refreshes the seek bar from the video view every 25 ms while videoPlaying is true; clearing
     * the flag ends the chain after the next tick.
     */
    Runnable progressUpdater;

    /**
     * Controls whether progressUpdater schedules itself again; it is set when a video starts and
     * cleared on remove and in onDestroy.
     */
    boolean videoPlaying;
    PowerManager powerManager;
    /**
     * Partial wake lock tagged "EncodeUpload" that keeps the CPU running with the screen off
     * during encoding and uploading; it may be acquired in prepareUpload or in uploadPost.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Builds the request body from the form and sends it, first checking the video size; it runs
     * either straight from prepareUpload or from the encode stop listener.
     */
    public void uploadPost(){
        String compressedFilePath = videoPath;
        // The encoded copy is used only when the encode finished (progress -2) and a target path
        // was set; otherwise the original video path, or "unknown", is sent.
        if(encodeDispatcher.progress == -2 && !compressedVideoPath.equals("unknown")){
            compressedFilePath = compressedVideoPath;
        }

        // -1 stands for "no video", which always passes the size check below.
        long videoUploadFileSize = -1;
        //cek ukuran file videonya. kalo > 10MB ga boleh diupload
        //gunakan yang terkompres jika sudah terkompres
        if(!compressedFilePath.equals("unknown")){
            File videoUploadFile = new File(compressedFilePath);
            videoUploadFileSize = videoUploadFile.length();
        }

        //cek apakah compressed video lebih pendek durasinya dari file aslinya
        if(videoPath != compressedFilePath){
            long compressedVideoDuration[] = encodeDispatcher.getMediaMetadata(compressedFilePath);
            long videoDuration[] = encodeDispatcher.getMediaMetadata(videoPath);

            // If index 2 of the original's metadata is larger than the encoded file's, the user is
            // warned that the video was cut short, but the upload still goes ahead.
            if(videoDuration[2]>compressedVideoDuration[2]){
                Toast.makeText(this,"Maaf, Video Anda terlalu panjang, sehingga tidak ter-upload sepenuhnya.",Toast.LENGTH_LONG).show();
            }
        }

        // Example: a 12 MB file (12582912 bytes) exceeds 10485760, so the toast reads "10MB", the
        // indicator is hidden, the lock is released and no request is sent.
        if(videoUploadFileSize > maxVideoBytes){
            Toast.makeText(this,"Maaf,  besar file tidak boleh lebih dari "+(maxVideoBytes / (1024 * 1024)) + "MB",Toast.LENGTH_SHORT).show();
            uploadIndicator.setVisibility(View.GONE);
            releaseWakeLock();
            return;
        }

        // Endpoint for new posts, appended to the shared server base URL.
        String url = library.cpgUrl + "bbappsa/?insttweet=";

        // Parts are joined with "<^>"; text parts are "field=name=value" and attachments are
        // "file=name=path". Title, content and catid are URL-encoded, so a title "Hi there"
        // becomes "field=title=Hi+there". The image and video parts are left out when their path
        // is "unknown".
        String data = "field=title=" + URLEncoder.encode(titleField.getText().toString())
                + "<^>field=content=" + URLEncoder.encode(contentField.getText().toString())
                + "<^>field=catid=" + URLEncoder.encode(categoryId.toString())
                + "<^>field=submit_upload=0"
                + "<^>field=imageOrientation=" + imageOrientation
                + (!uploadImagePath.equals("unknown") ? "<^>file=FILENAME=" + uploadImagePath : "")
                + (!compressedFilePath.equals("unknown") ? "<^>file=FILENAME1_VID=" + compressedFilePath : "");

        // The lock is taken here only if prepareUpload has not already taken it before encoding,
        // so an encode followed by an upload holds a single lock.
        if (wakeLock == null || !wakeLock.isHeld()) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EncodeUpload");
            wakeLock.acquire();
        }

        postDispatcher = new PostURLHTTPDispatcher();
        // The extra parameter carries the display size, for example "/1080x1920" on a 1080 by 1920
        // screen.
        postDispatcher.sendWithExtraData(this, this, url, data, true, "/"+library.getDisplayWidth(this)+"x"+library.getDisplayHeight(this));


    }

    /**
     * Safe to call repeatedly: it does nothing if no lock was created or if the lock was already
     * released.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Decides whether the video must be encoded before posting. Without a video, or with one
     * inside both limits, it posts at once; otherwise it starts the encode and leaves the post to
     * the encode stop listener.
     */
    public void prepareUpload(){

        //tetap true kecuali videonya harus diencode dulu
        boolean videoPreparationFinish = true;
        compressedVideoPath = "unknown";

        if(!videoPath.equals("unknown")){
            // Index 0 is compared with the seconds limit and index 3 with the byte limit.
            long[] mediaInfo = encodeDispatcher.getMediaMetadata(videoPath);

            if(mediaInfo[0] > maxVideoSeconds || mediaInfo[3] > maxVideoBytes) {

                //kalo videoPath bukan unknown kita encode videonya
                if (!videoPath.equals("unknown")) {
                    //wake lock
                    if (wakeLock == null || !wakeLock.isHeld()) {
                        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EncodeUpload");
                        wakeLock.acquire();
                    }

                    // Example: "/storage/DCIM/clip.mp4" gives "clip.mp4", so the encoded file
                    // becomes "<cacheDir>/enc_vid_clip.mp4".
                    String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1).trim();
                    compressedVideoPath = getBaseContext().getCacheDir().getPath() + "/enc_vid_" + fileName;

                    // Too long means a plain encode with start; a file that is within the time
                    // limit but too large goes to startScaled with index 0 of the metadata as an
                    // int.
                    if(mediaInfo[0] > maxVideoSeconds){
                        encodeDispatcher.start(this, getApplicationContext(), videoPath, compressedVideoPath);
                    }else {
                        encodeDispatcher.startScaled(this, getApplicationContext(), videoPath, compressedVideoPath, (int)mediaInfo[0]);
                    }
                }

                //masi dalam tahap persiapan upload lho
                videoPreparationFinish = false;
            }
        }

        //jika persiapan upload selesai, maka tampilkan pesan upload
        if(videoPreparationFinish) {
            // Reached only when no encode was started; otherwise the encode stop listener in
            // onCreate shows the indicator and calls uploadPost when it succeeds.
            uploadIndicator.setVisibility(View.VISIBLE);
            uploadPost();
        }
    }

    /**
     * Handles the post reply. The indicator and wake lock are cleared first for every reply type;
     * text replies are shown in a dialog, "_ERROR_" replies as a toast, and any other type is
     * ignored.
     */
    @Override
    public void HTTPRequestCallback(String HTTPResponse, String HTTPReponseType, String extraParam){
        uploadIndicator.setVisibility(View.GONE);
        releaseWakeLock();

        // Parse the HTTP response
        if (HTTPReponseType.contains("text")) {

            // The reply body is Base64 text which, once decoded with the platform's default
            // charset, has the form "status|message", for example "OK|Saved".
            String msg_base64 = new String(Base64.decode(HTTPResponse, Base64.DEFAULT));
            final String parts[] = library.splitString(msg_base64, "|");

            // Index 1 is the message shown to the user; index 0 is the status checked when the
            // dialog's button is pressed.
            String msg = parts[1];

            // Initialize an AlertDialog to display the message
            new AlertDialog.Builder(PostArticle.this)
                    .setTitle(R.string.app_name)
                    .setMessage(msg.trim())
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only an "OK" status closes the screen; any other status keeps the
                            // form so the user can edit it and resubmit.
                            if (parts[0].trim().startsWith("OK")) {

                                postSucceeded = true;
                                finish();

                            } else {

                                uploadIndicator.setVisibility(View.GONE);

                            }

                        }
                    }).setCancelable(false).create().show();

        } else if (HTTPReponseType.contains("_ERROR_")) {
            // Transport failure: the form stays as it was so the user can try again.
            Toast.makeText(PostArticle.this, "Maaf, gagal mengirim Artikel. Silakan coba lagi.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives every picker and camera result: 1 is a gallery image, 2 a camera photo, 15 a
     * gallery video and 25 a camera video. Any exception inside is caught and logged with its
     * first stack frame's line number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // Asks for garbage collection before decoding a full-size bitmap.
            System.gc();

            // Get the selected image from picker
            if (requestCode == 1) {

                // A cancelled pick or an empty result returns without changing any state.
                Uri fileLocation = null;
                if (data != null && resultCode == RESULT_OK) {
                    fileLocation = data.getData();
                }
                if (fileLocation == null) {
                    return;
                }

                // A content URI is resolved to a file path through the DATA column, and a file URI
                // is URL-decoded directly; with any other scheme the previous sourceImagePath is
                // kept.
                if (fileLocation.getScheme().toString().compareTo("content") == 0) {
                    Cursor cursor = getContentResolver().query(fileLocation, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

                    if (cursor.moveToFirst()) {
                        sourceImagePath = cursor.getString(0);
                    }
                    cursor.close();
                } else if (fileLocation.getScheme().compareTo("file") == 0) {

                    sourceImagePath = URLDecoder.decode(fileLocation.getEncodedSchemeSpecificPart());
                }

                // EXIF orientation 3 turns the image 180 degrees, 6 turns it 90 and 8 turns it
                // -90; any other value leaves the identity matrix. A value that is not a number
                // throws and ends up in the outer catch.
                imageOrientation = readExifOrientation(sourceImagePath);
                Matrix matrix = new Matrix();
                switch (Integer.parseInt(imageOrientation)) {

                    case 3:
                        matrix.postRotate(180);
                        break;
                    case 6:
                        matrix.postRotate(90);
                        break;
                    case 8:
                        matrix.postRotate(-90);
                        break;
                }

                // Always scaled to a width of 1024 with the aspect ratio kept: 3000x4000 gives
                // 4000 * 1024 / 3000 = 1365 px high, and a smaller 800x600 is enlarged to
                // 1024x768.
                Bitmap b = BitmapFactory.decodeFile(sourceImagePath);
                double orgHeight = b.getHeight();
                double orgWidth = b.getWidth();
                double ratio;
                ratio = (1024 / orgWidth);
                int newWidth = 1024;
                int newHeight = (int) (orgHeight * ratio);


                // Scaling comes before rotation, so a 1024x1365 bitmap with orientation 6 ends up
                // 1365x1024.
                b = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

                new File(sourceImagePath).length();

                // Keeps the original path for display, because sourceImagePath is replaced by the
                // cache path below.
                String filename = sourceImagePath;

                // Save image into temporary cache
                FileOutputStream out;
                try {
                    // The cache file is named after the current time in hex and written as JPEG at
                    // quality 80.
                    File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                    out = new FileOutputStream(f);
                    b.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    sourceImagePath = f.getAbsolutePath();
                    // For request code 1 the cached JPEG becomes the file to upload, and the
                    // original path is shown as the file name.
                    switch (requestCode) {

                        case 1:
                            uploadImagePath = sourceImagePath;
                            imageFilenameView.setText(filename);
                            break;
                        case 12:
                            pathView12.setText(filename);
                            break;
                        case 13:
                            pathView13.setText(filename);
                            break;
                        case 14:
                            pathView14.setText(filename);
                            break;

                    }
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The preview is set even if writing the cache file failed, in which case
                // uploadImagePath keeps its previous value.
                switch (requestCode) {

                    case 1:
                        imagePreview.setImageBitmap(b);
                        removeImageButton.setVisibility(View.VISIBLE);
                        break;

                }

            }
            else if (requestCode == 15) {
                // Gallery video: the same cancel handling and path resolution as the image branch,
                // but the result goes into videoPath.
                Uri fileLocation = null;
                if (data != null && resultCode == RESULT_OK) {
                    fileLocation = data.getData();
                }
                if (fileLocation == null) {
                    return;
                }

                if (fileLocation.getScheme().toString().compareTo("content") == 0) {
                    Cursor cursor = getContentResolver().query(fileLocation, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

                    if (cursor.moveToFirst()) {
                        videoPath = cursor.getString(0);
                    }
                    cursor.close();
                } else if (fileLocation.getScheme().compareTo("file") == 0) {

                    videoPath = URLDecoder.decode(fileLocation.getEncodedSchemeSpecificPart());
                }



                // Codes 15 and 25 share the preview logic, which also appears again in the camera
                // branch below.
                switch (requestCode) {
                    case 25:
                    case 15:

                        // The first frame is read only to size the preview; the retriever is not
                        // used for playback.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                        videoContainer.setVisibility(View.VISIBLE);
                        videoThumbnail.setVisibility(View.INVISIBLE);
                        try {
                            retriever.setDataSource(videoPath);

                            Bitmap thumb = retriever.getFrameAtTime();

                            float photoHeight;
                            float photoWidth;
                            float photoAspectRatio;
                            float videoHeight;
                            float videoWidth;


                            photoHeight = thumb.getHeight();
                            photoWidth = thumb.getWidth();

                            photoAspectRatio = photoWidth / photoHeight;

                            // The box starts as 100 dp square; at density 3 that is 300 px. A
                            // 1920x1080 frame gives 1080 / 1920 * 300 = 168 px high, and a
                            // 1080x1920 frame gives 0.5625 * 300 = 168 px wide.
                            videoHeight = 100 * getApplicationContext().getResources().getDisplayMetrics().density;
                            videoWidth = videoHeight;

                            // When the frame is smaller than the box, the other side grows
                            // instead: a 200x100 frame in a 300 px box gives 2 * 300 = 600 px wide
                            // and 300 px high.
                            if (photoWidth > photoHeight) {
                                if (photoWidth>videoHeight){
                                    videoHeight = (photoHeight / photoWidth) * videoHeight;

                                } else{
                                    videoWidth = photoAspectRatio * videoHeight;
                                }
                            } else {
                                if (photoHeight>videoHeight){
                                    videoWidth = photoAspectRatio * videoHeight;
                                }else {
                                    videoHeight = (photoHeight / photoWidth) * videoHeight;
                                }

                            }

                            videoView.setVideoSize((int)videoWidth, (int)videoHeight);

                        } catch (Exception e) {
                        }


                        // Playback starts even if sizing failed above, and it keeps the video
                        // view's default size in that case.
                        videoView.setVisibility(View.VISIBLE);
                        videoControls.setVisibility(View.VISIBLE);
                        removeVideoButton.setVisibility(View.VISIBLE);
                        videoView.setVideoPath(videoPath);

                        videoView.setBackgroundColor(Color.TRANSPARENT);
                        videoView.requestFocus();
                        videoView.start();

                        videoPlaying = true;
                        // Starts the 25 ms seek bar refresh that removing the video stops.
                        progressHandler.post(progressUpdater);


                }

            }
            else if (requestCode == 25) {
                // Camera video: data is expected to be non-null when the result is OK; a null
                // throws and is caught by the outer catch.
                if (resultCode == RESULT_OK) {
                    Uri videoUri = data.getData();

                    if (videoUri.getScheme().toString().compareTo("content") == 0) {
                        Cursor cursor =
                                getContentResolver().query(videoUri, new String[]{
                                        MediaStore.Images.ImageColumns.DATA
                                }, null, null, null);

                        if (cursor.moveToFirst()) {
                            videoPath = cursor.getString(0);
                        }
                        cursor.close();
                    } else if (videoUri.getScheme().compareTo("file") == 0) {

                        // As in the gallery branch, the file path is URL-decoded.
                        videoPath = URLDecoder.decode(videoUri.getEncodedSchemeSpecificPart());
                    }


                    // Same preview sizing and playback start as the gallery video branch.
                    switch (requestCode) {
                        case 25:
                        case 15:

                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                            videoContainer.setVisibility(View.VISIBLE);
                            videoThumbnail.setVisibility(View.INVISIBLE);
                            try {
                                retriever.setDataSource(videoPath);

                                Bitmap thumb = retriever.getFrameAtTime();

                                float photoHeight;
                                float photoWidth;
                                float photoAspectRatio;
                                float videoHeight;
                                float videoWidth;


                                photoHeight = thumb.getHeight();
                                photoWidth = thumb.getWidth();

                                photoAspectRatio = photoWidth / photoHeight;

                                videoHeight = 100 * getApplicationContext().getResources().getDisplayMetrics().density;
                                videoWidth = videoHeight;

                                if (photoWidth > photoHeight) {
                                    if (photoWidth>videoHeight){
                                        videoHeight = (photoHeight / photoWidth) * videoHeight;

                                    } else{
                                        videoWidth = photoAspectRatio * videoHeight;
                                    }
                                } else {
                                    if (photoHeight>videoHeight){
                                        videoWidth = photoAspectRatio * videoHeight;
                                    }else {
                                        videoHeight = (photoHeight / photoWidth) * videoHeight;
                                    }

                                }

                                videoView.setVideoSize((int)videoWidth, (int)videoHeight);

                            } catch (Exception e) {
                            }


                            videoControls.setVisibility(View.VISIBLE);
                            videoView.setVisibility(View.VISIBLE);
                            removeVideoButton.setVisibility(View.VISIBLE);
                            videoView.setVideoPath(videoPath);
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                            videoView.requestFocus();
                            videoView.start();

                            videoPlaying = true;
                            progressHandler.post(progressUpdater);


                    }

                }

            }
            else if (requestCode == 2) {
                // Camera photo: the image was written to the file chosen when the camera was
                // launched, so that URI, not the result intent, is read.
                if (resultCode != RESULT_OK) {
                    return;
                }


                if(pendingCaptureUri == null) {
                    return;
                }

                Uri fileLocation = pendingCaptureUri;

                Intent mediaScanIntent;
                // Broadcasts a media scan so the new photo appears in the gallery; from KitKat the
                // scan-file action is used, and before that the mounted action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //scan method for api 19 (kitkat) or higher
                    mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(fileLocation);
                } else {
                    //scan method for api lower than kikat
                    mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, fileLocation);
                }
                sendBroadcast(mediaScanIntent);

                getContentResolver().notifyChange(fileLocation, null);
                ContentResolver cr = getContentResolver();
                Bitmap b;
                try {
                    // Loads the full bitmap through the content resolver. Because
                    // pendingCaptureUri is a file URI, its path comes from the file branch below
                    // without URL decoding.
                    b = MediaStore.Images.Media.getBitmap(cr, fileLocation);


                    if (fileLocation.getScheme().toString().compareTo("content") == 0) {
                        Cursor cursor = getContentResolver().query(fileLocation, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

                        if (cursor.moveToFirst()) {
                            sourceImagePath = cursor.getString(0);
                            cursor.close();
                        }
                    } else if (fileLocation.getScheme().compareTo("file") == 0) {

                        sourceImagePath = fileLocation.getEncodedSchemeSpecificPart();
                    }

                    String filename = sourceImagePath;

                    // The same EXIF rotation and the same 1024 px width scaling as the gallery
                    // image branch.
                    imageOrientation = readExifOrientation(sourceImagePath);

                    Matrix matrix = new Matrix();
                    switch (Integer.parseInt(imageOrientation)) {

                        case 3:
                            matrix.postRotate(180);
                            break;
                        case 6:
                            matrix.postRotate(90);
                            break;
                        case 8:
                            matrix.postRotate(-90);
                            break;
                    }


                    double orgHeight = b.getHeight();
                    double orgWidth = b.getWidth();
                    double ratio;

                    ratio = (1024 / orgWidth);
                    int newWidth = 1024;
                    int newHeight = (int) (orgHeight * ratio);


                    b = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

                    // Here the preview is set before the cache file is written, so it appears even
                    // if saving fails.
                    if (requestCode == 2) {
                        imagePreview.setImageBitmap(b);
                        removeImageButton.setVisibility(View.VISIBLE);
                    }

                    // Save image into temporary cache
                    FileOutputStream out;
                    try {
                        File f = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + ".jpg");
                        out = new FileOutputStream(f);
                        b.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        sourceImagePath = f.getAbsolutePath();
                        switch (requestCode) {

                            case 2:
                                uploadImagePath = sourceImagePath;
                                imageFilenameView.setText(filename);
                        }
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    // Any failure loading or processing the photo ends here and leaves the earlier
                    // image selection unchanged.
                    Toast.makeText(PostArticle.this, "Failed to load", Toast.LENGTH_SHORT).show();

                }

            }

        }catch (Exception e){

            // Logs errors that the inner handlers did not catch, together with the line number of
            // the first stack frame.
            Log.e("add video",String.valueOf(e.getLocalizedMessage()));
            Log.e("add video 2221 line"," line : "+e.getStackTrace()[0].getLineNumber());

        }
    }

    /**
     * Builds the breadcrumb header, wires every control and creates the encoder and the seek bar
     * updater. Any exception is logged under "postadd" and the rest of the setup is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The cookie sync manager must exist before CookieManager is used on older platforms.
            CookieSyncManager.createInstance(this);
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            setContentView(R.layout.postarticle);
            //Intent
            getIntent().getStringExtra("notification");
            getIntent().getStringExtra("nContent");
            getIntent().getStringExtra("nDescription");
            getIntent().getStringExtra("nURL");
            // Defaults to 1 when no level is given; the lookup at navLevel-2 below then throws and
            // is caught by the outer catch.
            navLevel = getIntent().getIntExtra("intentLevel", 1);
            getIntent().getStringExtra("overrideURL");
            backGroupBase = getIntent().getStringExtra("backGroup");
            if (backGroupBase == null)
                backGroupBase = "";
            levelPaths = library.splitString(backGroupBase, ",");
            // Example: backGroup "Home|1|a,News|4|list?12,Post|5|b" with navLevel 3 takes entry 1.
            // The loop scans entries 0 and 1, and entry 1 has "4" as its second field, so
            // categoryId becomes "12", the part after "?".
            currentLevel = levelPaths[navLevel - 2];
            headerParts = library.splitString(currentLevel, "|");
            for (int i = 0; i < navLevel - 1; i++) {
                String level = levelPaths[i];
                String[] parts = library.splitString(level, "|");
                // Later matches overwrite earlier ones, so the last matching entry before the
                // current level sets the category.
                if (parts[1].equals("4")) {
                    categoryParts = library.splitString(parts[2], "?");
                    categoryId = categoryParts[1];
                }
            }

            headerParts = library.splitString(currentLevel, "|");

            // Dynamic Header Start
            LinearLayout layoutHeader = (LinearLayout) findViewById(R.id.layoutHeader);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View headerView;

            currentLevel = "";

            final String[] tempLevelPaths = library.splitString(backGroupBase, ",");
            String header = "";
            // One header button is inflated per breadcrumb entry, in order, with the entry's first
            // field as its label.
            for (int i = 0; i < tempLevelPaths.length; i++) {
                headerParts = library.splitString(tempLevelPaths[i], "|");
                headerView = inflater.inflate(R.layout.headerbutton2, null);
                header += i < tempLevelPaths.length - 1 ? headerParts[0] + " > " : "<b>" + headerParts[0] + "</b>";
                // "Home"
                TextView homeButton = (TextView) headerView.findViewById(R.id.textHome);
                // Saves finishUntilLevel as "1" in the cache database and then calls onResume
                // directly.
                homeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        library.openCacheDatabase(getApplicationContext());
                        library.saveCache("finishUntilLevel", "1", "0");
                        library.closeCacheDatabase();
                        onResume();
                    }

                });
                homeButton.setTextColor(Color.parseColor("#166665"));
                TextView levelButton = (TextView) headerView.findViewById(R.id.textviewH);
                levelButton.setText(headerParts[0]);
                final int index = i;
                levelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        library.openCacheDatabase(getApplicationContext());
                        // The saved level counts back from navLevel: with navLevel 3 and three
                        // entries, tapping index 0 stores 3 - (2 - 0) = 1 and tapping index 2
                        // stores 3.
                        library.saveCache("finishUntilLevel", String.valueOf(navLevel - (tempLevelPaths.length - 1 - index)), "0");
                        library.closeCacheDatabase();
                        onResume();

                    }

                });
                levelButton.setTextColor(Color.parseColor("#166665"));
                // Triangle Indicator
                if (i > tempLevelPaths.length - 1)
                    ((ImageView) headerView.findViewById(R.id.triangleIndi)).setVisibility(View.INVISIBLE);
                // Last Header
                if (i > 0)
                    homeButton.setVisibility(View.GONE);
                layoutHeader.addView(headerView);
                // After the last button a 10 dp spacer is added so the final label is not flush
                // with the edge.
                if (i == tempLevelPaths.length - 1) {
                    Space space = new Space(getApplicationContext());
                    ActionBar.LayoutParams params = new ActionBar.LayoutParams(library.dpToPx(getApplicationContext(), 10),
                            ActionBar.LayoutParams.WRAP_CONTENT);
                    space.setLayoutParams(params);
                    layoutHeader.addView(space);
                }
            }
            // Scroll to the end
            final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scrollHeader);
            // The 500 ms delay leaves time for the new buttons to be laid out, so the scroll
            // reaches the real end.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(scrollView.getRight(), 0);
                }
            }, 500);
            // Dynamic Header End
            setupDrawer(savedInstanceState); // Setup navigation drawer


            // ============ NORMAL CODE GOES HERE =======================================

            titleField = (EditText) findViewById(R.id.tTitle);
            contentField = (EditText) findViewById(R.id.tContent);

            //video things
            removeVideoButton = (ImageView) findViewById(R.id.removeImageV1);
            openCameraVideoButton = (ImageView) findViewById(R.id.openCameraV1);
            openFileVideoButton = (ImageView) findViewById(R.id.openFileV1);
            videoThumbnail = (ImageView) findViewById(R.id.imagePreviewV1);
            videoView = (ARVideoView) findViewById(R.id.videoPreviewV1);
            videoContainer = (RelativeLayout) findViewById(R.id.videoBG);
            videoControls = (RelativeLayout) findViewById(R.id.controlButton);
            playVideoButton = (ImageView) findViewById(R.id.playVideoV1);
            stopVideoButton = (ImageView) findViewById(R.id.stopVideoV1);


            // Clears the video: it stops playback and the seek bar refresh and sets videoPath back
            // to "unknown" so no video is uploaded.
            removeVideoButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    videoThumbnail.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.INVISIBLE);
                    videoControls.setVisibility(View.INVISIBLE);
                    videoPlaying = false;
                    progressHandler.removeCallbacks(progressUpdater);
                    videoProgressBar.setVisibility(View.INVISIBLE);
                    videoView.stopPlayback();
                    videoPath = "unknown";
                    removeVideoButton.setVisibility(View.GONE);
                }
            });

            // Records through the camera with a 180 second limit under request code 25, only if
            // some app can handle the intent.
            openCameraVideoButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    System.gc();
                    Intent intent1 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // the camera reads the duration limit as an int
                    intent1.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Integer.parseInt(videoDurationLimit));

                    if (intent1.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent1, 25);
                    }
                }
            });

            // Gallery video pick under request code 15; tapping the thumbnail or the idle video
            // view does the same.
            openFileVideoButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    System.gc();
                    Intent intent1 = new Intent(
                            Intent.ACTION_PICK);
                    intent1.setType("video/*");
                    startActivityForResult(intent1, 15);
                }
            });

            videoThumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    System.gc();
                    Intent intent1 = new Intent(
                            Intent.ACTION_PICK);
                    intent1.setType("video/*");
                    startActivityForResult(intent1, 15);
                }
            });

            // Consumes every touch; on release while the video is not playing it opens the video
            // picker.
            videoView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (!videoView.isPlaying()) {
                            System.gc();
                            Intent intent1 = new Intent(
                                    Intent.ACTION_PICK);
                            intent1.setType("video/*");
                            startActivityForResult(intent1, 15);
                        }
                    }
                    return true;
                }
            });


            // Each prepared video loops until it is paused or removed.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    player.setLooping(true);
                }
            });


            // Play always restarts from the beginning, while stop only pauses.
            playVideoButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    videoView.seekTo(0);
                    videoView.start();

                }
            });

            stopVideoButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    videoView.pause();

                }
            });


            //image things
            removeImageButton = (ImageView) findViewById(R.id.removeImage);
            openCameraImageButton = (ImageView) findViewById(R.id.openCamera);
            openFileImageButton = (ImageView) findViewById(R.id.openFile);
            imagePreview = (NetImageView) findViewById(R.id.imagePreview);
            imageFilenameView = (TextView) findViewById(R.id.filename);

            // Puts back the placeholder picture and sets uploadImagePath to "unknown" so no image
            // is sent.
            removeImageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    imagePreview.setImageResource(R.drawable.pic_unknown_foto);
                    uploadImagePath = "unknown";
                    removeImageButton.setVisibility(View.GONE);
                }
            });


            // Creates a DCIM subfolder and a time-named "Pic_PG_" file for the camera to write to,
            // and stores its URI for the request code 2 result.
            openCameraImageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    System.gc();
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Create the File where the photo should go
                    File photoFile = null;
                    File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+"/"+"2131361814");

                    try {
                        root.mkdirs();
                    } catch (Exception e) {
                    }
                    photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+"/"+"2131361814"), "Pic_PG_"+Long.toHexString(System.currentTimeMillis())+".jpg");
                    Uri photoURI = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    pendingCaptureUri = Uri.fromFile(photoFile);

                    startActivityForResult(takePictureIntent, 2);
                }
            });




            // Open file intent
            openFileImageButton.setOnClickListener(new View.OnClickListener() {
                // Gallery image pick under request code 1; tapping the preview does the same.
                public void onClick(View v) {

                    System.gc();
                    Intent intent1 = new Intent(
                            Intent.ACTION_PICK);
                    intent1.setType("image/*");
                    startActivityForResult(intent1, 1);
                }
            });

            imagePreview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    System.gc();
                    Intent intent1 = new Intent(
                            Intent.ACTION_PICK);
                    intent1.setType("image/*");
                    startActivityForResult(intent1, 1);
                }
            });

            uploadIndicator = (FrameLayout) findViewById(R.id.indi_uploadvid);


            termsLink = (TextView) findViewById(R.id.syaratKetentuan);
            // Opens the terms page under the server base URL in an external viewer.
            termsLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(library.cpgUrl+"bbappsA/bbterms.cfm"));
                    startActivity(intent);
                }
            });

            // Submit button
            submitButton = (ImageView) findViewById(R.id.submitForm);
            submitButton.setOnClickListener(


                    new View.OnClickListener() {
                        // Both fields are checked before anything is sent; if both are empty the
                        // toast shows the two messages on separate lines.
                        public void onClick(View v) {

                            String title = titleField.getText().toString().trim();
                            boolean error = false;
                            String errorMessage = "";
                            if (title.equals("")) {
                                errorMessage += "silakan isi Judul Artikel Anda \n";
                                error = true;
                            }

                            String message = contentField.getText().toString().trim();

                            if (message.equals("")) {
                                errorMessage += "silakan isi Artikel Anda \n";
                                error = true;
                            }

                            if (error) {
                                Toast.makeText(PostArticle.this.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                                return;
                            }

                            prepareUpload();


                        }
                    });

            //video encode things
            compressLayout = (LinearLayout)findViewById(R.id.compressView);
            // Tapping the compression overlay cancels the encode; the stop listener then reports
            // failure and releases the lock, unless progress is -2.
            compressLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    encodeDispatcher.cancel();
                }
            });

            CheckBox compressVideoCBox = (CheckBox)findViewById(R.id.compressVideoTick);
            compressProgressView = (TextView)findViewById(R.id.compressProgress);

            encodeDispatcher = new EncodeDispatcher();

            // Shows the compression overlay when encoding starts.
            encodeDispatcher.setStartListener(new EncodeDispatcher.OnStartEventListener() {
                @Override
                public void onStart() {
                    compressLayout.setVisibility(View.VISIBLE);
                }
            });

            encodeDispatcher.setProgressListener(new EncodeDispatcher.OnProgressEventListener(){
                @Override
                public void onProgress(){
                    // Only positive values are printed as a percentage, so 0 and negative status
                    // codes such as -2 never appear.
                    if(encodeDispatcher.progress>0) {
                        compressProgressView.setText(String.valueOf(encodeDispatcher.progress) + "%");
                    }
                }
            });

            encodeDispatcher.setStopListener(new EncodeDispatcher.OnStopEventListener(){
                @Override
                public void onStop() {
                    // -2 means the encode succeeded, so posting continues; any other final value
                    // releases the lock and reports that shrinking failed. The overlay is hidden
                    // in both cases.
                    if(encodeDispatcher.progress==-2) {
                        uploadIndicator.setVisibility(View.VISIBLE);
                        uploadPost();
                    }else{
                        releaseWakeLock();
                        Toast.makeText(getApplicationContext(),"gagal mengecilkan Video", Toast.LENGTH_SHORT).show();
                    }
                    compressLayout.setVisibility(View.GONE);
                }
            });

            videoProgressBar = (ProgressBar) findViewById(R.id.progressBarVideo);
            videoProgressBar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Seeks by touch position: x = 150 on a 600 px bar over a 40000 ms video gives
                    // 150 / 600 * 40000 = 10000 ms.
                    float x = event.getX();
                    int progress =((int) ((x/v.getWidth())*videoView.getDuration()));

                    videoView.seekTo(progress);
                    return false;
                }

            });

            // progressHandler will inherit the Thread of onCreate, which is UIthread
            // so it can access UI directly
            progressHandler = new Handler();
            // Each tick sets the maximum to the current duration and then the position, so the bar
            // adapts once the video reports its length.
            progressUpdater = new Runnable(){
                @Override
                public void run(){
                    videoProgressBar.setVisibility(View.VISIBLE);
                    videoProgressBar.setMax(videoView.getDuration());
                    videoProgressBar.setProgress(videoView.getCurrentPosition());

                    if(videoPlaying){ // check if video is still playing.
                        progressHandler.postDelayed(progressUpdater, 25); // refresh
                    }
                }
            };

        }catch (Exception e){
            Log.e("postadd 111",String.valueOf(e.getLocalizedMessage()));
            Log.e("postadd 11 line"," line : "+e.getStackTrace()[0].getLineNumber());
        }

    }

    /**
     * Ends the seek bar refresh, cancels any running encode and releases the wake lock; each step
     * swallows its own exception, for example when no lock was ever created.
     */
    @Override
    public void onDestroy() {
        //stop progressbar dan wakelocknya
        videoPlaying = false;
        try{
            encodeDispatcher.cancel();
        }catch(Exception ex){}

        try{
            wakeLock.release();
        }catch(Exception ex){}

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("html", htmlContent);
    }

    /**
     * Returns the EXIF orientation as text, or "0" when the file cannot be read or has no
     * orientation tag, so the caller's number parse always gets a value.
     */
    public String readExifOrientation(String dirPath) {
        String orien = "0";
        try {
            exifInterface = new ExifInterface(dirPath);
            orien = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // images without an orientation tag are treated as unrotated
        if (orien == null) {
            orien = "0";
        }

        return orien;
    }

    /**
     * activity must be set before this client handles a URL, because every call reads its base
     * URL.
     */
    private class MyWebViewClient extends WebViewClient {

        PostArticle activity;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.contains(activity.library.cpgUrl)) {
                // An .mp4 link under the server base URL is handed to an external video viewer;
                // every other URL is loaded in the same WebView, and true is returned in all
                // cases.
                if (url.toLowerCase().endsWith(".mp4")) {
                    Uri path = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "video/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            view.loadUrl(url);
            return true;
        }

    }

    /**
     * Shows page alerts and confirms as native dialogs; activity must be set before use. Both
     * handlers return true so the WebView shows no dialog of its own.
     */
    private class MyWebChromeClient extends WebChromeClient {

        PostArticle activity;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            new AlertDialog.Builder(activity.getApplicationContext())
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming tells the page that the alert was dismissed, so the
                            // script continues.
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(activity.getApplicationContext())
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel reports false to the page's confirm() call, and OK
                                    // reports true.
                                    result.cancel();
                                }
                            })
                    .create()
                    .show();
            return true;
        }


    }
}
