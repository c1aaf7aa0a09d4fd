/*
 * Runs as a sticky background service that reads two minute values from a cache database and then,
 * for each of three broadcast actions, registers a receiver and sets one alarm, choosing the
 * AlarmManager call by platform level. A fourth receiver takes reschedule requests and, after a
 * delay, resends the third alarm's broadcast at most about once per interval. The fields
 * lastRescheduleTime and tdoaPendingIntent are shared between onCreate and that receiver's delayed
 * task. onDestroy unregisters all four receivers.
 */
package com.bririren.christianpocketguide;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class ServiceManager extends Service {
    private CommonLibrary commonLibrary = new CommonLibrary();
    /**
     * Stays 60 when the cached value cannot be read or parsed, because onCreate swallows the
     * exception.
     */
    private long timerMinutes = 60;
    private long timerMinutes2 = 60;
    /**
     * Used three ways: as the third alarm's value (30 * 1000 = 30000 ms), as the delay before a
     * reschedule runs, and to derive the minimum spacing between accepted reschedules.
     */
    private long rescheduleIntervalSeconds = 30;
    /**
     * Starts at 0, so the first request whose value exceeds 29000 is accepted.
     */
    private long lastRescheduleTime = 0;
	private AlarmReceiver alarmReceiver;
	private AlarmReceiverT2 alarmReceiverT2;
    private AlarmReceiverTdoa alarmReceiverTdoa;

	/**
	 * Replaced with a newly built PendingIntent each time a reschedule request is accepted.
	 */
	PendingIntent tdoaPendingIntent;

	Intent tdoaIntent;

	AlarmManager alarmManager;
	AlarmManager alarmManagerT2;
    AlarmManager alarmManagerTdoa;

    /**
     * Wraps triggerAt in an AlarmClockInfo whose show intent is the same PendingIntent that fires.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleAlarmClock(AlarmManager alarmManager, int canEnterIdleMode, long triggerAt, PendingIntent pi) {
        AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(triggerAt, pi);
        alarmManager.setAlarmClock(ac, pi);
    }

    /**
     * The alarm type is passed in canEnterIdleMode; every caller passes RTC_WAKEUP.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void scheduleExactWhileIdle(AlarmManager alarmManager, int canEnterIdleMode, long triggerAt, PendingIntent pi) {
        AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(triggerAt, pi);
        alarmManager.setExactAndAllowWhileIdle(canEnterIdleMode, triggerAt, pi);
    }

    /**
     * Does the same as scheduleExactWhileIdle; only the third alarm uses it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void scheduleExactWhileIdleSecond(AlarmManager alarmManager, int canEnterIdleMode, long triggerAt, PendingIntent pi) {
        AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(triggerAt, pi);
        alarmManager.setExactAndAllowWhileIdle(canEnterIdleMode, triggerAt, pi);
    }

    @Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service can only be started.
		return null;
	}
	
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again and re-registers and re-arms everything.
		return Service.START_STICKY;
	}

	@Override
	public void onCreate () {
		super.onCreate();

		commonLibrary.openCacheDatabase(getApplicationContext());
		try {
			// A value that parseInt cannot handle throws, and the default stays in place.
			timerMinutes = Integer.parseInt(commonLibrary.getCacheValue("TIMID").value);
			Log.i("resultCounter", "resultCounter : " + String.valueOf(timerMinutes));
		}catch(Exception ex) {
		}
		try {
			timerMinutes2 = Integer.parseInt(commonLibrary.getCacheValue("TIMID2").value);
			Log.i("resultCounter", "resultCounter : " + String.valueOf(timerMinutes2));
		}catch(Exception ex) {
		}
		// Closed before any alarm work, so the database is open only while the two values are
		// read.
		commonLibrary.closeCacheDatabase();

        alarmReceiver = new AlarmReceiver();
        registerReceiver(alarmReceiver, new IntentFilter("com.bririren.christianpocketguide.AlarmReceiver"));

        Intent intent = new Intent("com.bririren.christianpocketguide.AlarmReceiver");
        intent.setClass(getApplicationContext(), AlarmReceiver.class);

        // Each of the three alarms uses its own request code (…01, …02, …03), so their
        // PendingIntents stay separate instead of replacing one another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 27071501, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // The branch is chosen by API level. M and newer use an exact alarm allowed while idle;
        // Lollipop uses an alarm clock; older levels repeat. With 60 minutes, the value passed is
        // 60 * 60 * 1000 = 3,600,000 ms.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Wakes up the device in Doze Mode
            scheduleExactWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, timerMinutes * 60 * 1000, pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Wakes up the device in Idle Mode
            scheduleAlarmClock(alarmManager, AlarmManager.RTC_WAKEUP, timerMinutes * 60 * 1000, pendingIntent);
        } else {
            // Only this branch repeats, starting at the current time.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), timerMinutes * 60 * 1000, pendingIntent);
        }

		alarmReceiverT2 = new AlarmReceiverT2();
		registerReceiver(alarmReceiverT2, new IntentFilter("com.bririren.christianpocketguide.AlarmReceiver2"));

		Intent intentT2 = new Intent("com.bririren.christianpocketguide.AlarmReceiver2");
		intentT2.setClass(getApplicationContext(), AlarmReceiverT2.class);

		PendingIntent pendingIntentT2 = PendingIntent.getBroadcast(this, 27071502 , intentT2, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManagerT2 =  (AlarmManager)getSystemService(ALARM_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Wakes up the device in Doze Mode
            scheduleExactWhileIdle(alarmManagerT2, AlarmManager.RTC_WAKEUP, timerMinutes2 * 60 * 1000, pendingIntentT2);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Wakes up the device in Idle Mode
            scheduleAlarmClock(alarmManagerT2, AlarmManager.RTC_WAKEUP,  timerMinutes2 * 60 * 1000, pendingIntentT2);
        } else {
            alarmManagerT2.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), timerMinutes2 * 60 * 1000, pendingIntentT2);
        }

        alarmReceiverTdoa = new AlarmReceiverTdoa();
        registerReceiver(alarmReceiverTdoa, new IntentFilter("com.bririren.christianpocketguide.AlarmReceiverTdoa"));

        tdoaIntent = new Intent("com.bririren.christianpocketguide.AlarmReceiverTdoa");
        tdoaIntent.setClass(getApplicationContext(), AlarmReceiverTdoa.class);

        // PGServiceReceiver reuses request code 27071503 when it rebuilds this PendingIntent.
        tdoaPendingIntent = PendingIntent.getBroadcast(this, 27071503, tdoaIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManagerTdoa =  (AlarmManager)getSystemService(ALARM_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Wakes up the device in Doze Mode
            scheduleExactWhileIdleSecond(alarmManagerTdoa, AlarmManager.RTC_WAKEUP, rescheduleIntervalSeconds * 1000, tdoaPendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Wakes up the device in Idle Mode
            scheduleAlarmClock(alarmManagerTdoa, AlarmManager.RTC_WAKEUP, rescheduleIntervalSeconds * 1000, tdoaPendingIntent);
        } else {
            alarmManagerTdoa.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), rescheduleIntervalSeconds * 1000, tdoaPendingIntent);
        }

        // This receiver sets no alarm; it only handles reschedule broadcasts.
        pgServiceReceiver = new PGServiceReceiver();
        registerReceiver(pgServiceReceiver, new IntentFilter("com.bririren.christianpocketguide.PGServiceReceiver"));
	}
	
	@Override
	public void onDestroy () {
		// Each unregister has its own try, because unregisterReceiver throws for a receiver that
		// is not registered, and one failure must not skip the rest.
		try {
            unregisterReceiver(alarmReceiverTdoa);
        }catch (Exception ex) {}
        try {
            unregisterReceiver(alarmReceiverT2);
        }catch(Exception ex) {}
		try {
            unregisterReceiver(alarmReceiver);
        }catch(Exception ex) {}
        try {
            unregisterReceiver(pgServiceReceiver);
        }catch (Exception ex) {
        }
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

    private PGServiceReceiver pgServiceReceiver;
    /**
     * The request value is taken from the "rescheduleTimer" string extra and checked 30 seconds
     * later.
     */
    public class PGServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra gives null and throws, and a non-numeric one fails parseLong;
                // the outer catch ignores both. An empty string is skipped.
                if(intent.getStringExtra("rescheduleTimer").length() > 0) {
                    final long rescheduleTime = Long.parseLong(intent.getStringExtra("rescheduleTimer"));

                    // Handler() binds to the calling thread's looper, so the task runs on the
                    // thread that delivered the broadcast.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The threshold is 30 * 1000 - 1000 = 29000. With last = 0, a
                                // value of 10000 is skipped and 40000 is accepted (last becomes
                                // 40000). A later value of 60000 is then skipped, since 20000 is
                                // not more than 29000.
                                if((rescheduleTime - lastRescheduleTime) > ((rescheduleIntervalSeconds * 1000) - 1000)) {
                                    tdoaIntent = new Intent(getApplicationContext(), AlarmReceiverTdoa.class);
                                    tdoaPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 27071503, tdoaIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    // Broadcasts to AlarmReceiverTdoa at once; it throws
                                    // CanceledException if the PendingIntent was cancelled.
                                    tdoaPendingIntent.send();
                                    // Updated only after send() returns, so a cancelled send
                                    // leaves the old value in place.
                                    lastRescheduleTime = rescheduleTime;
                                }
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // The comparison runs only when this delay expires, not when the broadcast
                    // arrives.
                    handler.postDelayed(r, rescheduleIntervalSeconds * 1000);
                }
            }catch(Exception ex) {

            }
        }
    }
}
