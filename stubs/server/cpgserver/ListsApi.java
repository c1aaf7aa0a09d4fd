package cpgserver;

import cpgserver.Store.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend replacement (stubs/server): the list screens' requests (MainActivity): the menu lists
 * of the sections ("listrows"), the nearest workshops, and the people lists: a post's comments
 * (and posting one), followers, bookmarked posts, activity, the signed-in user's notifications
 * and inbox. Rows are "|"-fields joined by ","; PAGE rows a page, and a page with more after it
 * ends with the "more" row, whose path asks for the next page with "&cpage=". A menu list the
 * store has no rows for is not answered (404).
 */
class ListsApi implements Api {
	static final int PAGE = 6;

	public boolean handle(Req q, Resp r) {
		if (!q.at("bbappsa/")) return false;
		if (q.has("addcommenttweet")) return r.text(addComment(q));
		List<String> rows = new ArrayList<>();
		if (q.has("nearestWorkshop")) rows = nearest(q);
		else if ((q.has("viewcommenttweet") || q.has("viewcommentpic")) && !(q.has("tweetid") && q.has("typefg"))) { // with both: DetailCommunity3's (CommunityApi)
			String id = q.get("tweetid") + q.get("picid") + q.get("vidid");
			for (Rec c : newest(q.store.find("tweetcomments", "tweet", id)))
				rows.add(person(q, q.store.get("users", c.v("uid")), "25", "bbappsa/?getProf2=" + c.v("uid"), c.v("text"), c.v("date"), ".", ".", null));
		} else if (q.has("viewmyfollower") || q.has("viewhisfollower")) {
			String uid = q.get("viewmyfollower") + q.get("viewhisfollower");
			for (Rec f : q.store.find("follows", "uid", uid)) {
				Rec u = q.store.get("users", f.v("follower"));
				rows.add(person(q, u, "7", "bbappsa/?getProf2=" + u.v("id"), u.v("status"), u.v("since"), ".", ".", u.v("name")));
			}
		} else if (q.has("viewmybooks")) {
			for (Rec b : newest(q.store.find("tweetbooks", "uid", q.get("viewmybooks")))) {
				Rec t = q.store.get("tweets", b.v("tweet"));
				rows.add(person(q, q.store.get("users", t.v("uid")), "7", "bbappsa/?viewactivity=&tweetid=" + t.v("id"), t.v("text"), t.v("date"), "302", t.v("id"), null));
			}
		} else if (q.has("viewactivity")) {
			for (Rec a : newest(q.store.list("activity"))) rows.add(activity(q, a, "bbappsa/?viewactivity=&actid="));
		} else if (q.has("viewactmine") || q.has("viewactminewb")) {
			Rec me = AccountApi.user(q);
			for (Rec a : newest(q.store.find("activity", "to", me == null ? "" : me.v("id")))) rows.add(activity(q, a, "bbappsa/?viewactminedet="));
		} else if (q.has("viewchatmine")) rows = inbox(q);
		else {
			for (Rec x : q.store.find("listrows", "list", list(q)))
				rows.add(x.join("|", "title", "type", "path") + "|.|" + x.join("|", "icon", "f5", "f6", "f7"));
			if (rows.isEmpty()) return false;
		}
		if (rows.isEmpty()) rows.add(".|.|.|."); // none: a "." row, which the app shows as "tidak ada data" (or "-")
		List<String> page = new ArrayList<>(Store.page(rows, q.page(), PAGE));
		if (Store.hasMore(rows, q.page(), PAGE))
			page.add("Selanjutnya|" + page.get(page.size() - 1).split("\\|")[1] + "|" + q.path + "?" + list(q) + "&cpage=" + (q.page() + 1) + "|.|.|.");
		return r.text(String.join(",", page));
	}

	/** The list asked for: the query without its "&cpage=". */
	private static String list(Req q) { return q.query.replaceAll("&?cpage=[^&]*", ""); }

	/**
	 * POST rcomment, rpicid (the post id, "&typefg=<n>" may follow it, as the app sends it): the
	 * signed-in user's comment on the post.
	 */
	private static String addComment(Req q) {
		Rec me = AccountApi.user(q);
		if (me == null) return "ERROR|silakan Login terlebih dahulu|1";
		q.store.add("tweetcomments", "tweet", q.get("rpicid").split("&")[0].trim(), "uid", me.v("id"), "text", q.get("rcomment"),
				"date", LocalDate.now().toString());
		return "OK|Berhasil dikirim";
	}

	/**
	 * The workshops nearest latitude/longitude first: a map row for the nearest (type 15, field 6
	 * the geo: URI), then a row each "name - x km" opening its detail (type 17).
	 */
	private static List<String> nearest(Req q) {
		double lat = Double.parseDouble(q.get("latitude")), lng = Double.parseDouble(q.get("longitude"));
		List<Rec> all = new ArrayList<>(q.store.list("workshops"));
		all.sort(Comparator.comparingDouble(w -> km(lat, lng, w)));
		List<String> rows = new ArrayList<>();
		if (!all.isEmpty()) {
			Rec w = all.get(0);
			rows.add("Peta " + w.v("name") + "|15|bbappsa/?workshop=" + w.v("id") + "|.|.|" + w.join("|", "address") + "|geo:" + w.v("lat") + "%2C" + w.v("lng"));
		}
		for (Rec w : all)
			rows.add(w.v("name") + " - " + String.format(Locale.ROOT, "%.1f", km(lat, lng, w)) + " km|17|bbappsa/?workshop=" + w.v("id") + "|.|.|" + w.join("|", "address"));
		return rows;
	}

	private static double km(double lat, double lng, Rec w) {
		double dLat = Math.toRadians(Double.parseDouble(w.v("lat")) - lat), dLng = Math.toRadians(Double.parseDouble(w.v("lng")) - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(Double.parseDouble(w.v("lat")))) * Math.pow(Math.sin(dLng / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	/** The signed-in user's conversations, the latest first: partner, last message, code 1000 (opens the chat). */
	private static List<String> inbox(Req q) {
		Rec me = AccountApi.user(q);
		Map<String, Rec> last = new LinkedHashMap<>();
		for (Rec c : newest(q.store.list("chats"))) {
			String other = me == null ? null : c.v("from").equals(me.v("id")) ? c.v("to") : c.v("to").equals(me.v("id")) ? c.v("from") : null;
			if (other != null) last.putIfAbsent(other, c);
		}
		List<String> rows = new ArrayList<>();
		for (Map.Entry<String, Rec> e : last.entrySet())
			rows.add(person(q, q.store.get("users", e.getKey()), "9", "bbappsa/?viewchatminedet=" + e.getKey(), e.getValue().v("text"), e.getValue().v("date"), "1000", e.getKey(), null));
		return rows;
	}

	private static String activity(Req q, Rec a, String path) {
		return person(q, q.store.get("users", a.v("uid")), "9", path + a.v("id"), a.v("text"), a.v("date"), a.v("code"), a.v("ref"), null);
	}

	/**
	 * A people-list row: 0 name, 1 type, 2 path, 4 photo, 5 text, 6 date, 14 line (html "<b>name</b>
	 * text" when null), 15 code, 16 and 18 ref, 19 user id, 20 name; "." for none. Text loses the
	 * reply's separators.
	 */
	private static String person(Req q, Rec u, String type, String path, String text, String date, String code, String ref, String line) {
		String name = u.v("name"), t = DashboardApi.clean(text).trim();
		return String.join("|", name, type, path, ".", AccountApi.photo(q, u), dot(t), dot(date), ".", ".", ".", ".", ".", ".", ".",
				line != null ? line : "<b>" + name + "</b> " + t, code, ref, ".", ref, u.v("id"), name);
	}

	private static String dot(String s) { return s.isEmpty() ? "." : s; }

	private static List<Rec> newest(List<Rec> l) {
		List<Rec> out = new ArrayList<>(l);
		out.sort(Comparator.comparingInt((Rec x) -> x.n("id")).reversed());
		return out;
	}
}
