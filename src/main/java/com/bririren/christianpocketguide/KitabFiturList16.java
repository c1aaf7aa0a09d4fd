package com.bririren.christianpocketguide;

import android.media.MediaPlayer;

class KitabFiturList16 implements MediaPlayer.OnPreparedListener {
    KitabFiturList16() {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback as soon as preparation completes, with no further user action.
        mp.start();
    }
}
