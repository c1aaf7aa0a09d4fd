package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Chat: the inbox, a conversation (ChatActivity), messages between two users. */
public class ChatTest extends AppTestBase {
	private final CommonLibrary c = new CommonLibrary();

	@Test
	public void twoUsersExchangeThreeMessagesAndEachSeesTheOthers() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Budi: the inbox badge, then the conversation with Maria under its trail; his own messages on grey
		login("budi", "rahasia1");
		ChatActivity chat = openChat("Maria Lestari");
		assertEquals(List.of("Pesan", "Maria Lestari"), crumbs(chat));
		assertEquals(List.of("Maria Lestari Shalom Budi. apa kabar?", "> Budi Santoso Baik. terima kasih"), lines(chat));
		assertNotNull(((ImageView) messages(chat).get(0).findViewById(R.id.imageView1)).getDrawable());
		send(chat, "Halo Maria, ibadah jam 8?");
		assertEquals("Berhasil dikirim", ShadowToast.getTextOfLatestToast());
		assertEquals("> Budi Santoso Halo Maria, ibadah jam 8?", last(lines(chat)));
		assertEquals("", ((EditText) chat.findViewById(R.id.ecomm)).getText().toString());
		// an audio link followed in the screen's page is fetched and played
		followLink(chat.webView, c.cpgUrl + "media/lagu3.mid");
		assertTrue(chat.mediaPlayer.isPlaying());

		// Maria: the sync brings her one new message; her inbox leads to it; she answers
		switchTo("maria", "kasih22");
		assertEquals("Budi Santoso: Halo Maria, ibadah jam 8?", synced("1"));
		chat = openChat("Budi Santoso");
		assertEquals("Budi Santoso Halo Maria, ibadah jam 8?", last(lines(chat)));
		assertNull(notification());
		send(chat, "Ya. sampai jumpa");

		// Budi sees her answer and writes the third message, which Maria sees
		switchTo("budi", "rahasia1");
		assertEquals("Maria Lestari: Ya. sampai jumpa", synced("1"));
		chat = openChat("Maria Lestari");
		assertEquals("Maria Lestari Ya. sampai jumpa", last(lines(chat)));
		send(chat, "Tuhan memberkati");
		switchTo("maria", "kasih22");
		synced("1");
		assertEquals(List.of("> Maria Lestari Shalom Budi. apa kabar?", "Budi Santoso Baik. terima kasih", "Budi Santoso Halo Maria, ibadah jam 8?", "> Maria Lestari Ya. sampai jumpa",
				"Budi Santoso Tuhan memberkati"), lines(openChat("Budi Santoso")));
	}

	@Test
	public void anEmptyMessageIsRefusedAndOneTheServerDoesNotGetStaysTyped() throws Exception {
		login("yosua", "damai333");
		ChatActivity chat = openChat("Budi Santoso");
		int messages = server.store.list("chats").size();
		send(chat, "   ");
		assertEquals("silakan isi Pesan Anda ", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests.stream().noneMatch(r -> r.contains("addchat")));

		// the server can't be reached: the error reply changes nothing, the text stays to send again
		int port = server.port();
		server.stop();
		try {
			send(chat, "Sampai jumpa");
		} finally {
			server.start(port);
		}
		assertEquals("silakan isi Pesan Anda ", ShadowToast.getTextOfLatestToast());
		assertEquals("Sampai jumpa", ((EditText) chat.findViewById(R.id.ecomm)).getText().toString());
		assertEquals(messages, server.store.list("chats").size());
		assertEquals(List.of("> Yosua Halim Sampai jumpa di ibadah Minggu"), lines(chat));
	}

	/** The inbox (the action bar's chat badge), then the conversation with that user. */
	private ChatActivity openChat(String name) {
		((ActivityTemplate) top()).chatActionView.performClick();
		MainActivity inbox = openNext();
		LinearLayout list = inbox.findViewById(R.id.scrollLayout);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.TextView01);
			if (t != null && t.getText().toString().equals(name)) list.getChildAt(i).findViewById(R.id.bgRelCom).performClick();
		}
		settle();
		return openNext();
	}

	private static List<View> messages(ChatActivity chat) {
		List<View> out = new ArrayList<>();
		LinearLayout list = chat.findViewById(R.id.scrollLayout);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i).findViewById(R.id.bgRelCom);
			if (row != null) out.add(row);
		}
		return out;
	}

	/** The conversation's messages as shown, "> " before the user's own (grey) ones. */
	private static List<String> lines(ChatActivity chat) {
		List<String> out = new ArrayList<>();
		for (View row : messages(chat))
			out.add((((ColorDrawable) row.getBackground()).getColor() == 0xFFF7F7F7 ? "> " : "") + ((TextView) row.findViewById(R.id.TextView01)).getText());
		return out;
	}

	private static String last(List<String> l) { return l.get(l.size() - 1); }

	private static List<String> crumbs(ChatActivity chat) {
		List<String> out = new ArrayList<>();
		ViewGroup header = chat.findViewById(R.id.layoutHeader);
		for (int i = 0; i < header.getChildCount(); i++) {
			TextView t = header.getChildAt(i).findViewById(R.id.textviewH);
			if (t != null) out.add(t.getText().toString());
		}
		return out;
	}

	private void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.ecomm)).setText(text);
		chat.findViewById(R.id.submitcomm).performClick();
		settle();
	}

	@Test
	public void aCommentOnAVideoIsSentFromItsCommentScreen() {
		login("budi", "rahasia1");
		int comments = server.store.list("tweetcomments").size();
		ChatActivity chat = open(new Intent(app(), ChatActivity.class).putExtra("overrideURL", c.cpgAltUrl + "bbappsA/?viewcommentpic=&vidid=1&typefg=2"));
		send(chat, "Amin");
		clickOk("Berhasil dikirim");
		assertEquals(comments + 1, server.store.list("tweetcomments").size());
	}

	/** From the screen on top: the trail's Home, the drawer's Logout, then the other user logs in. */
	private void switchTo(String user, String password) {
		top().findViewById(R.id.layoutHeader).findViewById(R.id.textHome).performClick();
		settle();
		clickDrawerRow(top(), "Logout");
		login(user, password);
	}

	/**
	 * The sync comes (AlarmReceiver); when the home screen next shows (the screen off and on), its
	 * inbox badge has the count. Returns the new-message notification's text.
	 */
	private String synced(String count) {
		fireAlarm(AlarmReceiver.class);
		stack.get(0).pause().resume();
		assertEquals(count, ((TextView) ((HomeActivity) top()).chatActionView.findViewById(R.id.menuNotificationText)).getText().toString());
		return notification().extras.getString(Notification.EXTRA_TEXT);
	}

	private Notification notification() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(201507275);
	}
}
