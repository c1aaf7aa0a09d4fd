/*
 * On a playback error, hands the player to activity.releasePlayer and then closes fIs.
 */
package com.bririren.christianpocketguide;

import android.media.MediaPlayer;

import java.io.FileInputStream;

class ChatActivity18 implements android.media.MediaPlayer.OnErrorListener {

	ChatActivity activity;
	FileInputStream fIs;
	
	@Override
	public boolean onError(MediaPlayer mediaplayer, int i, int j) {
		try{
			activity.releasePlayer(mediaplayer);
			fIs.close();
		}catch(Exception e){}
		
		// Returning false makes MediaPlayer also call its completion listener.
		return false;
	}
	}
