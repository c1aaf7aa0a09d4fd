package cpgserver;

import cpgserver.Store.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend replacement (stubs/server): the chat (ChatActivity): the signed-in user's conversation
 * with iduserto ("checkroomchat", oldest first) and a message sent to it ("addchat"). Messages are
 * the "chats" table, whose inbox ListsApi lists. A message is unread (read "") until its receiver
 * opens the conversation; each one sent adds the receiver's sync record MSGIFCIDZ
 * "2{|||}text{|||}unread count{|||}priority{|||}message id" ("to" the receiver: HomeApi's feed gives
 * it to that user's device only).
 */
class ChatApi implements Api {
	static final int PAGE = 20;

	public boolean handle(Req q, Resp r) {
		if (!q.at("bbappsa/")) return false;
		if (q.has("addchat")) return r.text(send(q));
		if (!q.has("checkroomchat")) return false;
		Rec me = AccountApi.user(q);
		String other = q.get("iduserto").trim(), myId = me == null ? "" : me.v("id");
		List<Rec> all = q.store.filter("chats", c -> c.v("from").equals(myId) && c.v("to").equals(other) || c.v("from").equals(other) && c.v("to").equals(myId));
		// the conversation's topic: its first message's id, "0" before there is one
		String topic = all.isEmpty() ? "0" : all.get(0).v("id");
		List<String> rows = new ArrayList<>();
		for (Rec c : all) {
			if (c.v("to").equals(myId)) c.put("read", "1");
			rows.add(row(q, c, topic));
		}
		if (rows.isEmpty()) rows.add(".|.|.|0");
		List<String> page = new ArrayList<>(Store.page(rows, q.page(), PAGE));
		if (Store.hasMore(rows, q.page(), PAGE))
			page.add("Selanjutnya|28|bbappsa/?checkroomchat=yes&iduserto=" + other + "&cpage=" + (q.page() + 1) + "|" + topic + "|.");
		return r.text(String.join(",", page));
	}

	/**
	 * A message: 0 sender's name, 1 type 28, 2 the conversation, 3 topic, 4 sender's photo, 6 date,
	 * 14 the line (html "<b>name</b> text"), 19 sender's id.
	 */
	private static String row(Req q, Rec c, String topic) {
		Rec u = q.store.get("users", c.v("from"));
		String name = u.v("name"), text = Resp.html(c.v("text"));
		return String.join("|", name, "28", "bbappsa/?checkroomchat=yes&iduserto=" + c.v("from"), topic, AccountApi.photo(q, u), ".",
				c.join("|", "date"), ".", ".", ".", ".", ".", ".", ".", "<b>" + name + "</b> " + text, ".", ".", ".", ".", u.v("id"), name);
	}

	/** POST rchat (URL-encoded text), iduserto, topic_chatidz: the signed-in user's message. */
	private static String send(Req q) {
		Rec me = AccountApi.user(q), to = q.store.get("users", q.get("iduserto").trim());
		if (me == null) return "ERROR|silakan Login terlebih dahulu|1";
		if (to == null) return "ERROR|Pengguna tidak ditemukan|1";
		String text = Req.decode(q.get("rchat")).trim();
		Rec c = q.store.add("chats", "from", me.v("id"), "to", to.v("id"), "text", text, "date", LocalDate.now().toString(), "read", "");
		int unread = q.store.filter("chats", x -> x.v("to").equals(to.v("id")) && x.v("read").isEmpty()).size();
		q.store.add("sync", "key", "MSGIFCIDZ", "value", "2{|||}" + me.v("name") + ": " + text + "{|||}" + unread + "{|||}1{|||}" + c.v("id"),
				"to", to.v("id"));
		return "OK|Berhasil dikirim";
	}
}
