/*
 * Stops the player and closes its stream; returning false makes MediaPlayer also call the
 * completion listener.
 */
package com.bririren.christianpocketguide;

import android.media.MediaPlayer;

import java.io.FileInputStream;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	FileInputStream fis;
	HomeActivity ca;
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			ca.stopPlayer(mp);
			fis.close();
		} catch (Exception ignore) {

		}

		return false;
	}
}
