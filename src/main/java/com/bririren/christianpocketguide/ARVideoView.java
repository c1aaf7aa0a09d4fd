/*
 * A VideoView that, once setVideoSize gives the clip's pixel size, shrinks one measured side so
 * the view keeps that aspect ratio.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ARVideoView extends VideoView {

    private int videoWidth, videoHeight;

    public ARVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int VW, int VH) {
        videoWidth = VW;
        videoHeight = VH;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int VW = getDefaultSize(videoWidth, widthSpec);
        int VH = getDefaultSize(videoHeight, heightSpec);

        // keep the video's aspect ratio
        if (videoWidth > 0 && videoHeight > 0) {
          // Cross-multiplying compares the two ratios without division: a 1920x1080 clip in a
          // 1000x1000 space gives 1920*1000 > 1000*1080, so the height becomes 1000*1080/1920 =
          // 562.
          if ( videoWidth * VH > VW * videoHeight ) {
            VH = VW * videoHeight / videoWidth;
          } else if ( videoWidth * VH < VW * videoHeight ) {
            VW = VH * videoWidth / videoHeight;
          }
        }

        setMeasuredDimension(VW, VH);

    }
}
