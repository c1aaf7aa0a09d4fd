/*
 * Dialog OK handler that posts a like for commentId to the likeforum=1 endpoint through the
 * DetailKitab it holds. Before posting it shows that screen's upload indicator and sets busy, so
 * the back key is refused. The post sends cmmtid, submit_upload 0 and imageOrientation, plus a
 * file part for photoPath unless photoPath is "unknown".
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import java.net.URLEncoder;

class LikeForumListener implements DialogInterface.OnClickListener {

    /**
     * Must be assigned before the dialog button is pressed.
     */
    DetailKitab kitab;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        kitab.uploadIndicator.setVisibility(View.VISIBLE);

        kitab.busy = true;
        kitab.postDispatcher = new PostURLHTTPDispatcher();

        kitab.postDispatcher.sendWithExtraData((Activity) kitab,
                kitab.getApplicationContext(), kitab.common.cpgUrl
                        + "bbappsa/?likeforum=1", "field" + "="
                        + "cmmtid" + "=" + URLEncoder.encode(kitab.commentId)
                        + "<^>" + "field" + "=" + "submit_upload"
                        + "=" + "0" + "<^>" + "field" + "=" +
                        "imageOrientation" + "=" + kitab.orientation
                        + "<^>"
                        + (kitab.photoPath.equals("unknown") ?

                        ""
                                : "file" + "=" + "filename" + "="
                                        + kitab.photoPath)

                , true, "/"

                        + kitab.common.getDisplayWidth(kitab) + "x"

                        + kitab.common.getDisplayHeight(kitab));
    }

}
