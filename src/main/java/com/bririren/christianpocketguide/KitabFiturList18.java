package com.bririren.christianpocketguide;

import android.media.MediaPlayer;

import java.io.FileInputStream;

class KitabFiturList18 implements MediaPlayer.OnErrorListener {
    FileInputStream stream;
    KitabFiturList activity;

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            this.activity.releasePlayer(mp);
            this.stream.close();
        } catch (Exception e) {
        }
        // Returning false makes MediaPlayer also call its completion listener after this error
        // handler runs.
        return false;
    }
}
