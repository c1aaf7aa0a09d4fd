/*
 * Stops and releases a finished player through HomeActivity, then closes its source stream.
 */
package com.bririren.christianpocketguide;

import android.media.MediaPlayer;

import java.io.FileInputStream;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	FileInputStream fis;
	HomeActivity ca;
	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			ca.stopPlayer(mp);
			fis.close();
		} catch (Exception ignore) {

		}
	}
}
