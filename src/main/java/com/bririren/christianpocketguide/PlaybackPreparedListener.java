/*
 * Starts playback once prepareAsync has finished preparing the player.
 */
package com.bririren.christianpocketguide;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
