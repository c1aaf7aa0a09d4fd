package com.bririren.christianpocketguide;

import android.media.MediaPlayer;

import java.io.FileInputStream;

class KitabFiturList17 implements MediaPlayer.OnCompletionListener {
    FileInputStream stream;
    KitabFiturList activity;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the player and then closes the audio stream. Any exception from either step is
        // swallowed.
        try {
            this.activity.releasePlayer(mp);
            this.stream.close();
        } catch (Exception e) {
        }
    }
}
