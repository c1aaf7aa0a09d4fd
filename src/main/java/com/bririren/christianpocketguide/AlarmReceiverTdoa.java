/*
 * Raises the morning and evening prayer alerts when this receiver's broadcast arrives. Each run
 * first broadcasts a reschedule request, then reads the two alert times ("DoaTime", "DoaTime2")
 * and the last alerted minute from the cache database. When the current minute equals an alert
 * time and differs from the cached minute, it shows a notification and plays a tone, vibrates, or
 * both, according to the cached mode. playTone, stopPlayback and onAudioFocusChange share one
 * MediaPlayer field and the audio focus held for it.
 */
package com.bririren.christianpocketguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import java.util.Calendar;

public class AlarmReceiverTdoa extends BroadcastReceiver implements AudioManager.OnAudioFocusChangeListener {
	private CommonLibrary commonLibrary = new CommonLibrary();
    private Context context;
    private Intent intent;
    
    /**
     * Set to 1 on the first run inside the morning alert minute and back to 0 outside it; the
     * evening pair below follows the same rules.
     */
    public byte morningDoaState = 0;
	/**
	 * 1 means the morning alert fires on this run, -1 means the run fell outside the alert minute.
	 */
	public byte morningAlertState = -1;
	/**
	 * Mode read from "AlertNotif"; if that read throws, the previous value stays, and the initial
	 * "a" matches no mode, so it falls through to the default tone.
	 */
	public String morningAlertNotif = "a";
	
	public byte eveningDoaState = 0;
	public byte eveningAlertState = -1;
	public String eveningAlertNotif = "a";	
	
	//alarm sound player
    private MediaPlayer player;
    
    @SuppressWarnings("deprecation")
	public void playTone(int resourceId) {
    	// Releases any earlier player and its audio focus before a new one is created.
    	stopPlayback();
    	
    	this.player = new MediaPlayer();
    	this.player.reset();
    	
    	// If setting the source or preparing fails, the player is released and the method returns
    	// before audio focus is requested.
    	if (resourceId == R.raw.tone_malam) {
    		try {
    			this.player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/tone_malam"));
    			this.player.prepare();
    		} catch (Exception ex) {
    			stopPlayback();
    			return;
    		}
    	} else if (resourceId == R.raw.tone_pagi) {
    		try {
    			this.player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/tone_pagi"));
    			this.player.prepare();
    		} catch (Exception ex) {
    			stopPlayback();
    			return;
    		}
    	}
    	
    	// Focus is requested before start; the transient-may-duck request lets other audio lower
    	// its volume rather than stop.
    	setAudioFocus(true);
    	
    	this.player.start();
    	// Once the tone ends, the player is released and focus is abandoned.
    	this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    		@Override
    		public void onCompletion(MediaPlayer player) {
    			stopPlayback();
    		}
    	});
    }
    
    public void setAudioFocus(boolean state) {
    	AudioManager audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
		// This object is passed as the listener, so later focus changes arrive at
		// onAudioFocusChange.
		if (state == true) {
    		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    	} else {
    		audioManager.abandonAudioFocus(this);
    	}
    }
    
    public void stopPlayback() {
    	// Each step has its own try, so a null or already released player cannot stop the focus
    	// release at the end from running.
    	try {
        	this.player.stop();
        } catch (Exception ex) {
        }
        
        try {
        	this.player.release();
        } catch (Exception ex) {
        }
        
        try {
        	this.player = null;
        } catch (Exception ex) {
        }
        
    	setAudioFocus(false);
    }
    
    /**
     * The duration is in milliseconds; both alert blocks pass 2000.
     */
    public void vibrate2(int duration) {
		Vibrator vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(duration);
	}    
    
	@Override
	public void onAudioFocusChange(int focusChange) {
		// A full loss releases the player, a transient loss pauses it, and a duck lowers it to 10%
		// volume; a regain resumes it at full volume.
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS:
				stopPlayback();
				break;
				
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (this.player.isPlaying()) {
					this.player.pause();
				}
				break;
				
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				if (this.player.isPlaying()) {
					this.player.setVolume(0.1f, 0.1f);
				}
				break;
				
			case AudioManager.AUDIOFOCUS_GAIN:
				// The try covers a player that is already null after a full loss or a finished
				// tone.
				try {
					this.player.start();
					this.player.setVolume(1.0f, 1.0f);
				} catch (Exception ex) {}
				break;
		}
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	// These are stored in fields because playTone, setAudioFocus and vibrate2 read them.
    	this.context = context;
    	this.intent = intent;
    	
    	//reschedule alarms
    	Intent intent2 = new Intent();
    	// Sent before anything else, so it still goes out when the later steps return early.
    	intent2.setAction("com.bririren.christianpocketguide.PGServiceReceiver");
    	intent2.putExtra("rescheduleTimer", Long.toString(System.currentTimeMillis()));
    	context.sendBroadcast(intent2);
    	
    	// An "ALERTTEST" of 0 plays the morning tone and 1 plays the evening tone; when it is
    	// absent, -1 plays nothing. The run continues either way.
    	if (this.intent.getIntExtra("ALERTTEST", -1) == 0) {
    		//play alarm tone
    		playTone(R.raw.tone_pagi);
    	} else if (this.intent.getIntExtra("ALERTTEST", -1) == 1) {
    		//play alarm tone
            playTone(R.raw.tone_malam);
    	}
    	
    	// Every exit after this point closes it: the two early-return catches and the last line.
    	commonLibrary.openCacheDatabase(this.context);
    	
    	int currentMinutes;
    	String doaTime;
    	try {
    		//get current time
    		Calendar calendar = Calendar.getInstance();
			// Minutes since midnight, for example 06:30 gives 6*60+30 = 390.
			currentMinutes = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
			
			//get alert time
			doaTime = commonLibrary.getCacheValue("DoaTime").value;
			if (!doaTime.contains(":")) {
				doaTime = "06:00";
			}
    	} catch (Exception ex) {
    		commonLibrary.closeCacheDatabase();
    		return;
    	}
    	
    	//an unparseable alert time counts as minute 0
    	int alertTime = 0;
    	// "06:30" splits into 6 and 30, giving 390; if the split or either parse fails, alertTime
    	// stays 0 and matches only 00:00.
    	try {
			String[] timeParts = commonLibrary.splitString(doaTime, ":");
			alertTime = (Integer.parseInt(timeParts[0]) * 60) + Integer.parseInt(timeParts[1]);
    	} catch (Exception ex) {
    	}
    	
    	try {
			// The two bounds leave only a difference of 0. With an alert of 390, a run at 06:30
			// (390) passes and one at 06:29 (389) gives 1 and fails.
			if (alertTime - currentMinutes >= 0 && alertTime - currentMinutes < 1) {
				if (morningDoaState == 0) {
					if (alertTime - currentMinutes == 2) {
						commonLibrary.saveCache("AlertOffDoa", "", "0");
					}
					
					morningDoaState = 1;
				}
				
				// The cached minute stops a second run in the same minute from alerting again. If
				// the cached value is not a number, parseInt throws, and the outer catch closes
				// the database and returns before the evening check.
				if (currentMinutes != Integer.parseInt(commonLibrary.getCacheValue("lastTime").value)) {
					morningAlertState = 1;
					commonLibrary.saveCache("lastTime", String.valueOf(currentMinutes), "0");
				}
			} else {
				// Outside the alert minute, both states are reset and "AlertOffDoa" is cleared.
				morningAlertState = -1;
				morningDoaState = 0;
				commonLibrary.saveCache("AlertOffDoa", "", "0");
			}
			
			try {
				if (morningAlertState == 1) {
					//get alert notification mode from cache
					try {
						morningAlertNotif = commonLibrary.getCacheValue("AlertNotif").value;
					} catch (Exception ex) {
					}
					
					//show alert notification
					try {
						commonLibrary.showNotification(context, "CPG Pray", "CPG Pray", "Saatnya doa pagi", "root|1|./|.", "", null, null, 201507277);
					} catch (Exception ex) {
					}
					
					// The modes are a1 tone, a2 vibrate, a3 both, and d nothing; any other value
					// plays the tone.
					if (morningAlertNotif.equals("a1")) {
						//play default tone
						playTone(R.raw.tone_pagi);
					} else if (morningAlertNotif.equals("a2")) {
						//vibrate only
						vibrate2(2000);
					} else if (morningAlertNotif.equals("a3")) {
						//play default tone & vibrate
						playTone(R.raw.tone_pagi);
						vibrate2(2000);
					} else if (morningAlertNotif.equals("d")) {
						//no tone and no vibration
					} else {
						//unknown alert notification, play default tone
						playTone(R.raw.tone_pagi);
					}
				}
			} catch (Exception ex) {
			}
			
			//get alert time 2
			doaTime = commonLibrary.getCacheValue("DoaTime2").value;
			// The fallback is 22:00, which is minute 1320.
			if (!doaTime.contains(":")) {
				doaTime = "22:00";
			}
    	} catch (Exception ex) {
    		commonLibrary.closeCacheDatabase();
    		return;
    	}
    	
    	alertTime = 0;
    	try {
			String[] timeParts = commonLibrary.splitString(doaTime, ":");
			alertTime = (Integer.parseInt(timeParts[0]) * 60) + Integer.parseInt(timeParts[1]);
    	} catch (Exception ex) {
    	}
    	
		try {
			if (alertTime - currentMinutes >= 0 && alertTime - currentMinutes < 1) {
				if (eveningDoaState == 0) {
					if (alertTime - currentMinutes == 2) {
						commonLibrary.saveCache("AlertOffDoa2", "", "0");
					}
					
					eveningDoaState = 1;
				}
				
				// "lastTime" may already hold this minute from the morning block, so when both
				// alert times fall on the same minute, only the morning alert fires.
				if (currentMinutes != Integer.parseInt(commonLibrary.getCacheValue("lastTime").value)) {
					eveningAlertState = 1;
					commonLibrary.saveCache("lastTime", String.valueOf(currentMinutes), "0");
				}
			} else {
				eveningAlertState = -1;
				eveningDoaState = 0;
				commonLibrary.saveCache("AlertOffDoa2", "", "0");
			}
			
			try {
				if (eveningAlertState == 1) {
					//get alert notification mode from cache
					try {
						eveningAlertNotif = commonLibrary.getCacheValue("AlertNotif2").value;
					} catch (Exception ex) {
					}
					
					//show alert notification
					try {
						commonLibrary.showNotification(context, "CPG Pray", "CPG Pray", "Saatnya doa malam", "root|1|./|.", "", null, null, 201507278);
					} catch (Exception ex) {
					}
					
					if (eveningAlertNotif.equals("a1")) {
						//play default tone
						playTone(R.raw.tone_malam);
					} else if (eveningAlertNotif.equals("a2")) {
						//vibrate only
						vibrate2(2000);
					} else if (eveningAlertNotif.equals("a3")) {
						//play default tone & vibrate
						playTone(R.raw.tone_malam);
						vibrate2(2000);
					} else if (eveningAlertNotif.equals("d")) {
						//no tone and no vibration
					} else {
						//unknown alert notification, play default tone
						playTone(R.raw.tone_malam);
					}
				}
			} catch (Exception ex) {
			}
			
			//add last time to cache
			commonLibrary.saveCache("lastTime", String.valueOf(currentMinutes), "0");
		} catch (Exception ex) {
		}
    	// This is also reached when the evening block throws, but in that case the "lastTime" save
    	// just above is skipped.
    	commonLibrary.closeCacheDatabase();
    }
}
