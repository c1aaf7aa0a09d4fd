/*
 * Drives the radio end to end under Robolectric. The stream URL built from the local server's
 * "radio" setting is registered with the shadow media player, home is launched, the first started
 * activity is opened, and the drawer's Radio row brings up RadioService. The test checks the
 * request, playback, data source and foreground notification. It then fires a server-died error
 * and lets 30 s of main-looper time pass so DialogAlert appears, dismisses it, and taps Radio
 * again to see the service stop itself and release its player.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.media.MediaPlayer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.util.DataSource;

/** The radio, started and stopped from the drawer. */
public class RadioTest extends AppTestBase {
	@Test
	public void theDrawersRadioPlaysTheServersStreamAndStops() {
		// the host's player knows the stream the replacement serves
		String stream = "http://127.0.0.1:" + server.port() + "/" + server.store.setting("radio");
		// Duration 600000 ms and no preparation delay, so preparing the stream completes at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(600_000, 0));
		HomeActivity home = launch();
		open(nextStarted());
		clickDrawerRow(home, "Radio");
		// The same service instance is checked again after the second tap.
		RadioService radio = service(RadioService.class);
		assertTrue(server.requests.contains("bbappsa/?radioz="));
		assertTrue(radio.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(stream), shadowOf(radio.mediaPlayer).getDataSource());
		ShadowService host = shadowOf(radio);
		assertEquals("Radio CPGpray sedang menyala...", host.getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

		// the stream breaks off: 30 s later it still does not play, so DialogAlert tells so
		shadowOf(radio.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		// Runs every main-looper task due within the next 30 s, including anything posted after
		// the error.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		DialogAlert alert = openNext();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Maaf, saat ini Radio Streaming sedang tidak tersedia...", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the dismissal finish before the destroyed check.
		settle();
		assertTrue(alert.isDestroyed() && top() == home);

		// A second tap on the same row turns the radio off.
		clickDrawerRow(home, "Radio");
		assertTrue(host.isStoppedBySelf());
		// END is the state the player enters after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(radio.mediaPlayer).getState());
		assertEquals("mematikan Radio CPGpray...", host.getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
	}
}
