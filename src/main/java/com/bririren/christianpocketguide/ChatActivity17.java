/*
 * When playback ends, hands the player to activity.releasePlayer and then closes fIs; both fields
 * must be assigned first.
 */
package com.bririren.christianpocketguide;

import android.media.MediaPlayer;

import java.io.FileInputStream;

class ChatActivity17 implements android.media.MediaPlayer.OnCompletionListener {

	ChatActivity activity;
	FileInputStream fIs;
	
	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		try{
			activity.releasePlayer(mediaplayer);
			fIs.close();
		}catch(Exception e){}
		
	}
	}
