/*
 * Tests the prayer reminder through the settings screen and the alarm receiver under Robolectric.
 * One test checks that the notification-sound switch stays off after the settings screen is closed
 * and opened again. The other test picks a morning prayer time, reads the stored time, and plays
 * both test tones. It then fires the receiver's alarm a minute early and moves the clock to the
 * due time. Players the app creates are collected through a create listener, so the newest one's
 * data source can be compared with a raw resource.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

/** The prayer time set in SettingScreen, and AlarmReceiverTdoa's alert at that time. */
public class PrayerReminderTest extends AppTestBase {
	/**
	 * Filled in creation order by the create listener, so the last entry is the player the app
	 * made most recently.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Test
	public void aNotificationSoundSwitchedOffStaysOff() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		HomeActivity home = launch();
		open(nextStarted());
		clickDrawerRow(home, "Pengaturan");
		SettingScreen settings = openNext();
		Switch sound = settings.findViewById(R.id.notifySound);
		assertTrue(sound.isChecked());
		sound.setChecked(false);
		settings.finish();
		settle();
		clickDrawerRow(top(), "Pengaturan");
		settings = openNext();
		assertFalse(((Switch) settings.findViewById(R.id.notifySound)).isChecked());
	}

	@Test
	public void aPrayerTimeSetAMinuteAheadAlerts() {
		// the host plays the app's raw tones (0.3 s each); its spinners report a selection after layout
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		for (String tone : new String[] {"tone_pagi", "tone_malam"}) ShadowMediaPlayer.addMediaInfo(tone(tone), new ShadowMediaPlayer.MediaInfo(300, 0));
		HomeActivity home = launch();
		open(nextStarted());
		clickDrawerRow(home, "Pengaturan");
		SettingScreen settings = openNext();
		((Spinner) settings.findViewById(R.id.pagi_spinner)).setSelection(7);
		settle();
		CommonLibrary c = new CommonLibrary();
		c.openCacheDatabase(app());
		// Spinner position 7 is stored in the cache database under DoaTime as 06:30. The cache is
		// opened and closed around this single read.
		assertEquals("06:30", c.getCacheValue("DoaTime").value);
		c.closeCacheDatabase();
		// the test buttons play the morning and the evening tone
		settings.findViewById(R.id.button_pengaturan_3).performClick();
		settle();
		assertPlaying("tone_malam");
		settings.findViewById(R.id.button_pengaturan_2).performClick();
		settle();
		assertPlaying("tone_pagi");

		// at 06:29 ServiceManager's alarm finds nothing due; its receiver fires it again 30 s later, at 06:30
		ShadowNotificationManager nm = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
		setClock(6, 29);
		fireAlarm(AlarmReceiverTdoa.class);
		assertNull(nm.getNotification(201507277));
		setClock(6, 30);
		// Advancing the looper 30 seconds runs the receiver's delayed retry, which now finds the
		// 06:30 prayer due and posts the notification.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals("Saatnya doa pagi", nm.getNotification(201507277).extras.getString(Notification.EXTRA_TEXT));
		assertPlaying("tone_pagi");
	}

	/**
	 * Clears the real-spinner property after every test, so it does not carry into later tests in
	 * the same JVM.
	 */
	@After
	public void spinnersAsBefore() { System.clearProperty("robolectric.useRealSpinnerSelection"); }

	private void assertPlaying(String tone) {
		MediaPlayer last = players.get(players.size() - 1);
		assertTrue(last.isPlaying());
		assertEquals(tone(tone), shadowOf(last).getDataSource());
	}

	private DataSource tone(String name) {
		return DataSource.toDataSource(app(), Uri.parse("android.resource://" + app().getPackageName() + "/raw/" + name));
	}
}
