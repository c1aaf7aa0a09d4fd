/*
 * Starts playback as soon as the MediaPlayer finishes preparing.
 */
package com.bririren.christianpocketguide;

import android.media.MediaPlayer;

class ChatActivity16 implements android.media.MediaPlayer.OnPreparedListener {

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
	}
