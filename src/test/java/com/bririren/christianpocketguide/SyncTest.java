package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;

import cpgserver.Store.Rec;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

/** The background sync (ServiceManager's alarms, AlarmReceiver, AlarmReceiverT2) and push. */
public class SyncTest extends AppTestBase {
	private final CommonLibrary c = new CommonLibrary();

	@Test
	public void newRecordsNotifyAndOneOpensItsScreenAPushSyncsAndANewTokenRegisters() {
		launch();
		open(nextStarted());
		fireAlarm(AlarmReceiver.class);
		String eof = lastSyncId();
		assertEquals(eof, cache("EOF-ID"));

		// two new records and a notification count; a push message starts the sync that gets them
		server.store.add("sync", "key", "bbappsa/?renunganid=4", "value", record("Renungan baru", "Damai sejahtera", "Renungan{cCc}1{cCc}./?renungan={cCc}."));
		server.store.add("sync", "key", "bbappsa/?gen1id=5", "value", record("Promo baru", "Alkitab Saku diskon", ""));
		server.store.add("sync", "key", "NOTIFCIDZ", "value", "1{|||}Ada 2 komentar baru{|||}2{|||}1{|||}9");
		push(new Intent().putExtra("notification", "{\"title\":\"update\"}"));
		assertTrue(server.requests.contains("bbappsa/?update=" + eof));
		ShadowNotificationManager nm = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
		Notification article = nm.getNotification(201507271), promo = nm.getNotification(201507272);
		assertEquals("Renungan baru", article.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Promo baru", promo.extras.getString(Notification.EXTRA_TITLE));
		assertNotNull(article.getLargeIcon());
		assertEquals("Ada 2 komentar baru", nm.getNotification(201507274).extras.getString(Notification.EXTRA_TEXT));

		// opening one leads through HomeActivity to the screen it names; the badge shows the count
		HomeActivity home = open(shadowOf(article.contentIntent).getSavedIntent());
		assertNull(nm.getNotification(201507271));
		assertEquals("2", ((TextView) home.notifActionView.findViewById(R.id.menuNotificationText)).getText().toString());
		Intent screen = nextStarted();
		assertEquals(c.cpgUrl + "bbappsa/?renungan=", screen.getStringExtra("overrideURL"));
		open(screen);
		assertTrue(server.requests.contains("bbappsa/?renungan="));

		push(new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "tok-17"));
		assertNotNull(server.store.first("devices", "reg", "tok-17"));
	}

	/** The server can't be reached: the sync's reply is "_ERROR_", and nothing is stored or shown. */
	@Test
	public void aFailedSyncStoresNothingAndShowsNothing() {
		System.setProperty("cpg.host", "127.0.0.1:1");
		try {
			launch();
			push(new Intent().putExtra("notification", "{}"));
			assertEquals("0", cache("CounterT1"));
			assertEquals("_NULL_", cache("EOF-ID"));
			assertEquals("_NULL_", cache("bbappsa/?newsid=2"));
			assertTrue(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		} finally {
			System.setProperty("cpg.host", "127.0.0.1:" + server.port());
		}
	}

	/** AlarmReceiverT2 drops the offline pages older than TIMID3 minutes; newer pages and app state stay. */
	@Test
	public void cachedPagesExpireAfterTimid3Minutes() {
		server.store.add("sync", "key", "TIMID3", "value", "60");
		launch();
		fireAlarm(AlarmReceiver.class);
		assertNotEquals("_NULL_", cache("bbappsa/?newsid=2"));
		Calendar later = Calendar.getInstance();
		later.add(Calendar.MINUTE, 61);
		setClock(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
		server.store.add("sync", "key", "bbappsa/?newsid=7", "value", record("Berita", "Baru", ""));
		push(new Intent().putExtra("notification", "{}"));
		fireAlarm(AlarmReceiverT2.class);
		assertEquals("_NULL_", cache("bbappsa/?newsid=2"));
		assertNotEquals("_NULL_", cache("bbappsa/?newsid=7"));
		assertEquals(lastSyncId(), cache("EOF-ID"));
	}

	/** A sync after one that carried a promotion posts only what it carries, not the promotion again. */
	@Test
	public void aSyncAfterAPromotionDoesNotPostThePromotionAgain() {
		launch();
		server.store.add("sync", "key", "bbappsa/?gen2id=8", "value", record("Promo lagi", "Diskon", ""));
		push(new Intent().putExtra("notification", "{}"));
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Promo lagi", shadowOf(manager).getNotification(201507272).extras.getString(Notification.EXTRA_TITLE));
		manager.cancelAll();

		server.store.add("sync", "key", "bbappsa/?newsid=9", "value", record("Berita lagi", "Baru", ""));
		push(new Intent().putExtra("notification", "{}"));
		assertEquals("Berita lagi", shadowOf(manager).getNotification(201507271).extras.getString(Notification.EXTRA_TITLE));
		assertNull(shadowOf(manager).getNotification(201507272));
	}

	/** A content record: fields 17-21 are the notification's title, message, icon, image and menu. */
	private static String record(String title, String message, String menu) {
		return ".|".repeat(17) + title + "|" + message + "|img/icon_64x64.png|img/pic_320x180.jpg" + (menu.isEmpty() ? "" : "|" + menu);
	}

	/** Hands a message to the push host, which starts the app's messaging service with it. */
	private void push(Intent message) {
		app().startService(message.setClass(app(), FirebaseMessagingServiceClass.class));
		settle();
	}

	private static String lastSyncId() {
		List<Rec> all = server.store.list("sync");
		return all.get(all.size() - 1).v("id");
	}

}
