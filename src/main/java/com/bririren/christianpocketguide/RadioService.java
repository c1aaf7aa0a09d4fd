/*
 * Plays a network radio stream as a foreground service. Each start command toggles the service:
 * when the radio is off, the call marks radioIsON in the cache, shows a notification and a toast,
 * requests audio focus and asks the server for the stream URL; when it is on, the call stops it.
 * The reply reaches HTTPRequestCallback, which starts a MediaPlayer through startPlayback; a
 * non-text reply or a failure schedules another request after 30 seconds. The end of the stream
 * restarts playback, a player error schedules a 30-second check that opens DialogAlert if nothing
 * is playing, and audio focus changes pause, duck, release or rebuild the player. stopRadio tears
 * down the player, the dispatcher and the Wi-Fi lock, and with force it also gives up focus,
 * clears the flag and stops the service.
 */
package com.bririren.christianpocketguide;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.IOException;

public class RadioService extends Service implements OnAudioFocusChangeListener {
      /**
       * Created again by each startPlayback and released by stopRadio.
       */
      WifiLock wifiLock;
      /**
       * Replaced by each startPlayback, and set to null on a permanent loss of audio focus.
       */
      MediaPlayer mediaPlayer = null;
      private URLHTTPDispatcher dispatcher;
      Toast toast;
      /**
       * Toggle state for onStartCommand: true while the radio counts as switched on.
       */
      boolean started = false;
      /**
       * Allows only one 30-second check per run of player errors; the check clears it when it
       * runs.
       */
      boolean retryPending = false;
      private CommonLibrary common = new CommonLibrary();

      /**
       * The decoded server reply. startPlayback passes it to setDataSource, and restartPlayer
       * reuses it without asking the server again.
       */
      String streamUrl = "";

      /**
       * Does nothing when dispatcher is null, so a retry scheduled after stopRadio has cleared the
       * dispatcher sends no request. Otherwise it cancels the pending request and sends a new one
       * with the same URL and extra string as onStartCommand, and the reply arrives in
       * HTTPRequestCallback.
       */
      private void requestRadioStream(){
            if(dispatcher!=null){
                  try {
                        dispatcher.cancel();
                  } catch (Exception e) {
                        //
                  }

                  try {
                        dispatcher = null;
                  } catch (Exception e) {
                        //
                  }

                  dispatcher = new URLHTTPDispatcher();
                  dispatcher.sendRequest(this, getApplicationContext(), common.cpgUrl+"bbappsa/?radioz=", true, "; EXAMPLEJAVA; Mobile;ver"+common.version+";");
            }
      }

      /**
       * A non-forced stop releases the player, the dispatcher and the Wi-Fi lock but keeps audio
       * focus and the service running. startPlayback then builds a new player from the stored
       * streamUrl.
       */
      private void restartPlayer(MediaPlayer mediaPlayer){
            try {
                  stopRadio(mediaPlayer, false);
                  startPlayback();
            } catch (Exception e) {
                  //
            }
      }

      /**
       * Every call goes through startForeground with the same id, so each new message replaces the
       * previous notification. On Android O and later the channel is created first, because the
       * builder refers to it by id. Tapping the notification opens CommDetail. A broadcast with
       * MANUAL set to true follows each update.
       */
      private void showNotification(String title, String message){
            Intent i = new Intent(getApplicationContext(), CommDetail.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  String NOTIFICATION_CHANNEL_ID = "com.bririren.christianpockedguide";
                  String channelName = "CPG Radio Service";
                  NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
                  NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                  manager.createNotificationChannel(chan);
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "com.bririren.christianpockedguide");
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            startForeground(201507273, notification);

            Intent i01 = new Intent();
            i01.setAction("com.bririren.christianpocketguide.CallToCommDetail");
            i01.putExtra("MANUAL", true);
            sendBroadcast(i01);
      }

      /**
       * Each teardown step has its own try, so a step that fails, for example on an already
       * released player or a null dispatcher, doesn't skip the steps after it. Clearing dispatcher
       * here also turns later requestRadioStream retries into no-ops.
       */
      private void stopRadio (MediaPlayer mediaPlayer, boolean force){

            try {
                  mediaPlayer.stop();
            } catch (Exception e) {
                  //
            }

            try {
                  mediaPlayer.release();
            } catch (Exception e) {
                  //
            }

            try {
                  dispatcher.cancel();
            } catch (Exception e) {
                  //
            }

            try {
                  dispatcher = null;
            } catch (Exception e) {
                  //
            }

            try {
                  wifiLock.release();
            } catch (Exception e) {
                  //
            }

            // Only a forced stop ends the service. It gives up focus, writes radioIsON "0", shows
            // a last notification and toast, and calls stopSelf.
            if(force==true){
                  try {
                        ((AudioManager)getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
                        common.openCacheDatabase(getApplicationContext());
                        common.saveCache("radioIsON", "0", "0");
                        common.closeCacheDatabase();
                        showNotification("CPGpray", "mematikan Radio CPGpray...");
                        toast.cancel();
                        toast = Toast.makeText(getApplicationContext(), "mematikan Radio CPGpray...", Toast.LENGTH_LONG);
                        toast.show();
                        stopSelf();
                  } catch (Exception e) {
                        //
                  }
            }

      }

      /**
       * Order: Wi-Fi lock, then a new player with its listeners, then prepareAsync. Playback only
       * begins in onPrepared. Any setup failure leads to a forced stop, which ends the service.
       */
      private void startPlayback(){
            try {
                  WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                  wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "radioCPGLock");
                  wifiLock.acquire();

                  mediaPlayer = new MediaPlayer();
                  mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                              // The flag and the notification are set only once the stream is
                              // actually playing.
                              mp.start();
                              common.openCacheDatabase(getApplicationContext());
                              common.saveCache("radioIsON", "1", "0");
                              common.closeCacheDatabase();
                              showNotification("CPGpray", "Radio CPGpray sedang menyala...");
                        }
                  });

                  mediaPlayer.setOnInfoListener(new OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                              switch(what){
                                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                          // The start of buffering keeps radioIsON at "1".
                                          // Returning false leaves the info event to the player's
                                          // default handling.
                                          common.openCacheDatabase(getApplicationContext());
                                          common.saveCache("radioIsON", "1", "0");
                                          common.closeCacheDatabase();

                                          break;
                              }
                              return false;
                        }
                  });

                  mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                              try {
                                    // When the stream ends, the player reconnects to the same URL
                                    // through restartPlayer.
                                    restartPlayer(mp);
                              } catch (Exception e) {
                                    //
                              }
                        }
                  });

                  mediaPlayer.setOnErrorListener(new OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                              // Keeps the flag on and schedules a check. Returning true tells
                              // MediaPlayer the error was handled, so onCompletion isn't called
                              // for it.
                              if (retryPending == false) {
                                    try {
                                          common.openCacheDatabase(getApplicationContext());
                                          common.saveCache("radioIsON", "1", "0");
                                          common.closeCacheDatabase();

                                          retryPending = true;

                                          // if still not playing after 30 seconds, show the alert dialog
                                          new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                      retryPending = false;

                                                      try {
                                                            // Checks the mediaPlayer field, which may be a newer
                                                            // player than mp if playback restarted within the 30
                                                            // seconds.
                                                            if(!mediaPlayer.isPlaying()){
                                                                  Intent dialogIntent = new Intent(getApplicationContext(), DialogAlert.class);
                                                                  dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                  startActivity(dialogIntent);
                                                            }
                                                      } catch (Exception e) {
                                                            //
                                                      }
                                                }
                                          }, 30000);

                                    } catch (Exception e) {
                                          e.printStackTrace();
                                    }
                              }

                              return true;
                        }

                  });

                  try {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(streamUrl);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                  } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        stopRadio(mediaPlayer, true);
                  } catch (SecurityException e) {
                        e.printStackTrace();
                        stopRadio(mediaPlayer, true);
                  } catch (IllegalStateException e) {
                        e.printStackTrace();
                        stopRadio(mediaPlayer, true);
                  } catch (IOException e) {
                        e.printStackTrace();
                        stopRadio(mediaPlayer, true);
                  }
            } catch (Exception e) {
                  stopRadio(mediaPlayer, true);
            }
      }

      /**
       * A text reply is decoded and used as the stream URL when it is longer than one character.
       * An empty or one-character reply instead shows a toast, forces a stop and resets started,
       * so the next start command turns the radio on again. A non-text reply or any exception
       * schedules requestRadioStream after 30 seconds.
       */
      public void HTTPRequestCallback(String content, String type, String url) {
            try {
                  if(type.contains("text")){
                        String mainReturnString = new String(Base64.decode(content, Base64.DEFAULT));
                        streamUrl = mainReturnString;
                        if(streamUrl.length()>1){
                              startPlayback();
                        }
                        else{
                              toast.cancel();
                              toast = Toast.makeText(getApplicationContext(), "Maaf, saat ini Radio Streaming sedang tidak tersedia...", Toast.LENGTH_LONG);
                              toast.show();
                              stopRadio(mediaPlayer, true);
                              started = false;
                        }
                  }
                  else{
                        Handler setHandlerDelay = new Handler();
                        setHandlerDelay.postDelayed(new Runnable() {
                              public void run() {
                                    requestRadioStream();
                              }
                        }, 30000);
                  }
            } catch (Exception e) {
                  Handler setHandlerDelay = new Handler();
                  setHandlerDelay.postDelayed(new Runnable() {
                        public void run() {
                              requestRadioStream();
                        }
                  }, 30000);
            }
      }






      @Override
      public void onAudioFocusChange(int focusChange) {
            // With no player, every change except a gain is ignored.
            if (mediaPlayer == null && focusChange != AudioManager.AUDIOFOCUS_GAIN) return;
            switch (focusChange) {
                  case AudioManager.AUDIOFOCUS_GAIN:
                        // A gain always rebuilds the player, even after only ducking or pausing.
                        // The volume is then set on the new player that startPlayback assigned to
                        // mediaPlayer.
                        restartPlayer(mediaPlayer);
                        mediaPlayer.setVolume(1.0f, 1.0f);
                        break;

                  case AudioManager.AUDIOFOCUS_LOSS:
                        if(mediaPlayer.isPlaying()){
                              mediaPlayer.stop();
                        }
                        // After a permanent loss the player is released and set to null; only a
                        // later gain creates a new one.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        break;

                  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if(mediaPlayer.isPlaying()){
                              mediaPlayer.pause();
                        }

                        break;

                  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if(mediaPlayer.isPlaying()){
                              // Ducking lowers both channels to 10%; a later gain rebuilds the
                              // player at full volume.
                              mediaPlayer.setVolume(0.1f, 0.1f);
                        }

                        break;
            }
      }





      @Override
      public IBinder onBind(Intent arg0) {
            return null;
      }

      @Override
      public void onDestroy() {
            // toast is set by onStartCommand, which runs before this for a started service. The
            // stop is forced, which also clears the cache flag and gives up audio focus.
            toast.cancel();
            toast = null;
            stopRadio(mediaPlayer, true);
            stopForeground(true);
            super.onDestroy();
      }

      @SuppressWarnings("deprecation")
      @Override
      public int onStartCommand(Intent intent, int flags, int startId) {
            // A new Toast object is made on every call so that the cancel calls below and in
            // stopRadio always have an object to act on. Calls alternate between turning the radio
            // on and forcing it off.
            toast = new Toast(getApplicationContext());
            if(started==false){
                  started = true;

                  common.openCacheDatabase(getApplicationContext());
                  common.saveCache("radioIsON", "1", "0");
                  common.closeCacheDatabase();
                  showNotification("CPGpray", "menyalakan Radio CPGpray...");
                  toast.cancel();
                  toast = Toast.makeText(getApplicationContext(), "menyalakan Radio CPGpray...", Toast.LENGTH_LONG);
                  toast.show();

                  AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                  audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                  dispatcher = new URLHTTPDispatcher();
                  dispatcher.sendRequest(this, getApplicationContext(), common.cpgUrl+"bbappsa/?radioz=", true, "; EXAMPLEJAVA; Mobile;ver"+common.version+";");
            }
            else{
                  stopRadio(mediaPlayer, true);
                  started = false;
            }

            return super.onStartCommand(intent, flags, startId);
      }

}
