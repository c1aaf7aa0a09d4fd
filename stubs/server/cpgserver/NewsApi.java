package cpgserver;

import cpgserver.Store.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend replacement (stubs/server): news, articles and media (NewsDetail, TweetList,
 * workshopDetail, WebDisplay, PostCommentNews, DetailNewsComment, SearchArt, SpecList, HomeDetail).
 * An item is asked for as "?newsid=N" or "?<kind>id=N" (renungan, other1, gen<n>, ndownl): the app
 * keeps only the number, so all kinds share the news table's ids, and so do the likes and comments.
 * Also: the item's .mid file, reads, likes, comments and their reports, share text, the article
 * list ("?ainfo=", "?news=") and search, a workshop as an item, the news grid ("ViewdashNews") and
 * HomeDetail's grid of the latest prayer posts ("ViewLtweetNews", rows as ProfileApi's).
 */
class NewsApi implements Api {
	static final int PAGE = 6;
	private static final Pattern ITEM = Pattern.compile("(newsid|renunganid|other1id|ndownlid|gen\\d+id)=(\\d+)");
	private static final String LOGIN = "ERROR|silakan Login terlebih dahulu|1";

	public boolean handle(Req q, Resp r) {
		if (q.store.first("news", "media", q.path) != null && q.path.endsWith(".mid")) return r.send("audio/midi", midi());
		if (q.at("bbappsa/likeNews.cfm")) return r.text(q.has("viewlikenews") ? likers(q) : like(q));
		if (!q.at("bbappsa/")) return false;
		Matcher m = ITEM.matcher(q.query);
		if (m.matches()) return r.text(item(q, q.store.get("news", m.group(2))));
		if (q.has("workshop")) return r.text(workshop(q, q.store.get("workshops", q.get("workshop").trim())));
		if (q.has("getCountComment")) return r.text(comments(q, q.get("getCountComment")).size() + "|komentar");
		if (q.has("countnewscomment")) return r.text("OK|" + comments(q, q.get("newszid")).size() + "|1");
		if (q.has("viewnewscomment")) return list(q, r, commentRows(q), ".|.|.|.");
		if (q.has("cmmtnewsid")) return r.text(comment(q, q.store.get("newscomments", q.get("cmmtnewsid").trim())));
		if (q.has("insnewscomment")) return r.text(addComment(q));
		if (q.has("NewsCommentReportAbuse")) return r.text(report(q));
		if (q.has("getShare")) return r.text(share(q, q.store.get("news", q.get("sidz").trim())));
		if (q.has("searchart")) return list(q, r, articles(q, q.get("keyword").trim()), "Artikel tidak ditemukan|5|.|.|.|.");
		if (q.has("ainfo") || q.has("news")) {
			List<String> rows = articles(q, "");
			rows.add(0, "Cari Artikel|7|bbappsa/?searchart=|.|.");
			return list(q, r, rows, "");
		}
		if (q.has("ViewdashNews")) return r.text(newsGrid(q));
		if (q.has("ViewLtweetNews")) return r.text(ProfileApi.grid(q, q.store.list("tweets")));
		return false;
	}

	/**
	 * An item: 0 title, 1 type ("6" media), 2 body (parts joined by "{.NEWS.}"), 3 date, 5 banner,
	 * 8 media file, 12 share link, 16 video picture; "." for none; "." alone when there is no such
	 * item. Each time it is sent counts as a read.
	 */
	private static String item(Req q, Rec n) {
		if (n == null) return ".";
		n.put("reads", String.valueOf(n.n("reads") + 1));
		String[] f = fields();
		f[0] = n.v("title");
		f[1] = n.v("type");
		f[2] = n.v("body");
		f[3] = n.join("", "date");
		f[5] = n.join("", "image");
		f[8] = n.join("", "media");
		f[12] = q.base + "share/02/" + n.v("id");
		f[16] = n.join("", "thumb");
		return String.join("|", f);
	}

	/**
	 * A workshop as an item (workshopDetail): 0 name, 2 address and phone (two parts, as a
	 * one-part body shows field 5 as a banner), 4/5 latitude/longitude, 12 link.
	 */
	private static String workshop(Req q, Rec w) {
		if (w == null) return ".";
		String[] f = fields();
		f[0] = w.v("name");
		f[1] = "1";
		f[2] = w.v("address") + "{.NEWS.}Telp. " + w.v("phone");
		f[4] = w.v("lat");
		f[5] = w.v("lng");
		f[12] = q.base + "bbappsa/?workshop=" + w.v("id");
		return String.join("|", f);
	}

	private static String[] fields() {
		String[] f = new String[17];
		Arrays.fill(f, ".");
		return f;
	}

	/** NewsDetail: "OK|title|share text" (the text carries the item's link). */
	private static String share(Req q, Rec n) {
		return n == null ? "." : "OK|" + n.v("title") + "|" + n.v("title") + "\n\n" + q.base + "share/02/" + n.v("id");
	}

	/**
	 * getNewslike: "likes|1 when the signed-in user likes it, else 0|reads". setNewslike turns the
	 * user's like on or off: "success|likes" / "unlike|likes", "login|0" when no one is signed in.
	 */
	private static String like(Req q) {
		String id = q.get("newsid").trim();
		Rec me = AccountApi.user(q), n = q.store.get("news", id);
		List<Rec> mine = q.store.filter("newslikes", l -> me != null && l.v("news").equals(id) && l.v("uid").equals(me.v("id")));
		if (q.has("setNewslike")) {
			if (me == null) return "login|0";
			if (mine.isEmpty()) q.store.add("newslikes", "news", id, "uid", me.v("id"));
			else q.store.list("newslikes").removeAll(mine);
			return (mine.isEmpty() ? "success|" : "unlike|") + q.store.find("newslikes", "news", id).size();
		}
		return q.store.find("newslikes", "news", id).size() + "|" + (mine.isEmpty() ? "0" : "1") + "|" + (n == null ? "0" : n.n("reads"));
	}

	private static String likers(Req q) { return likers(q, q.store.find("newslikes", "news", q.get("newsid").trim())); }

	/** The people of these likes (newsid's, or a prayer post's): 0 name, 2 their profile, 4 photo, 14 the line shown, 19 user id. */
	static String likers(Req q, List<Rec> likes) {
		List<String> rows = new ArrayList<>();
		for (Rec l : likes) {
			Rec u = q.store.get("users", l.v("uid"));
			rows.add(u.v("name") + "|7|bbappsa/?getProf2=" + u.v("id") + "|.|" + AccountApi.photo(q, u) + "|.|.|.|.|.|.|.|.|.|<b>"
					+ u.v("name") + "</b> menyukai ini|.|.|.|.|" + u.v("id"));
		}
		return rows.isEmpty() ? ".|.|.|." : String.join(",", rows);
	}

	private static List<Rec> comments(Req q, String news) {
		return q.store.find("newscomments", "news", news.trim());
	}

	/**
	 * The item's comments, the newest first: 0 name, 2 the comment (DetailNewsComment), 4 photo, 5
	 * text, 6 date. The screens show the text as plain text, where the reply's separators "," and
	 * "|" can only go as their look-alikes.
	 */
	private static List<String> commentRows(Req q) {
		List<Rec> all = comments(q, q.get("newszid"));
		Collections.reverse(all);
		List<String> rows = new ArrayList<>();
		for (Rec c : all)
			rows.add(c.v("name") + "|25|bbappsa/?cmmtnewsid=" + c.v("id") + "|.|" + photo(q, c) + "|"
					+ c.v("text").replace(",", "\u201a").replace("|", "\u00a6") + "|" + c.v("date"));
		return rows;
	}

	/** DetailNewsComment: "name|.|text|date|.|photo|.|.|.|.|comment id" (the id its report sends back), "." when none. */
	private static String comment(Req q, Rec c) {
		return c == null ? "." : c.v("name") + "|.|" + c.v("text") + "|" + c.v("date") + "|.|" + photo(q, c) + "|.|.|.|.|" + c.v("id");
	}

	private static String photo(Req q, Rec c) {
		Rec u = q.store.get("users", c.v("uid"));
		return u == null ? "." : AccountApi.photo(q, u);
	}

	/**
	 * POST rComment, newsid, rEmail_usr_post: the signed-in user's comment, or without one, the
	 * comment of whoever gives an e-mail address (named by it).
	 */
	private static String addComment(Req q) {
		Rec me = AccountApi.user(q);
		String mail = q.get("rEmail_usr_post").trim();
		if (me == null && !mail.contains("@")) return LOGIN;
		q.store.add("newscomments", "news", q.get("newsid").trim(), "uid", me == null ? "" : me.v("id"),
				"name", me == null ? mail.substring(0, mail.indexOf('@')) : me.v("name"), "text", q.get("rComment").trim(),
				"date", LocalDate.now().toString());
		return "OK|Komentar Anda telah dikirim";
	}

	/** POST newszid (the comment's id): the signed-in user reports the comment. */
	private static String report(Req q) {
		Rec me = AccountApi.user(q), c = q.store.get("newscomments", q.get("newszid").trim());
		if (me == null) return LOGIN;
		if (c == null) return "ERROR|Maaf, komentar tidak ditemukan|0";
		q.store.add("newsreports", "comment", c.v("id"), "uid", me.v("id"));
		return "OK|Terima kasih, laporan Anda telah kami terima";
	}

	/** The items whose title or body holds keyword ("" = all), as list rows (type 5) with their date; titles lose the separators. */
	private static List<String> articles(Req q, String keyword) {
		String k = keyword.toLowerCase(Locale.ROOT);
		List<String> rows = new ArrayList<>();
		for (Rec n : q.store.list("news"))
			if ((n.v("title") + " " + n.v("body")).toLowerCase(Locale.ROOT).contains(k))
				rows.add(DashboardApi.clean(n.v("title")) + "|5|bbappsa/?newsid=" + n.v("id") + "|.|.|" + n.join("", "date"));
		return rows;
	}

	/**
	 * Rows joined by ",", PAGE a page, a "more" row asking for the next ("&cpage="); the row none
	 * when there are none: ".|.|.|." where the list shows its own "no data" row, else a row with the
	 * message whose tap says "not found" (path ".").
	 */
	private static boolean list(Req q, Resp r, List<String> rows, String none) {
		if (rows.isEmpty()) rows.add(none);
		List<String> page = new ArrayList<>(Store.page(rows, q.page(), PAGE));
		if (Store.hasMore(rows, q.page(), PAGE))
			page.add("Selanjutnya|7|" + q.path + "?" + q.query.replaceAll("&?cpage=[^&]*", "") + "&cpage=" + (q.page() + 1) + "|.|.|.");
		return r.text(String.join(",", page));
	}

	/**
	 * GridViewNews: the items of dashboard grid ViewdashNews=<dash>, the newest first:
	 * "colour{|||}size{|||}next{;;;}" (next: "&cpage=0" when none, the newest id after "&l="), then rows
	 * "{,,,}"-joined: 1 picture, 2 date, 3 item path, 4 title, 6 the trail entry, 8 type.
	 */
	private static String newsGrid(Req q) {
		List<Rec> all = q.store.find("news", "dash", q.get("ViewdashNews").trim());
		Collections.reverse(all);
		List<String> rows = new ArrayList<>();
		for (Rec n : Store.page(all, q.page(), PAGE)) {
			String path = "bbappsa/?newsid=" + n.v("id"), pic = n.join("", "image");
			rows.add(String.join("{|||}", ".", q.url(pic), n.join("", "date"), path, "<b>" + n.v("title") + "</b>", ".",
					n.v("title") + "|5|" + path + "|.", ".", n.v("type")));
		}
		String next = q.pageUrl(Store.hasMore(all, q.page(), PAGE) ? q.page() + 1 : 0) + "&l=" + (all.isEmpty() ? "0" : all.get(0).v("id"));
		return "#FFFFFF{|||}12{|||}" + next + "{;;;}" + String.join("{,,,}", rows);
	}

	/** A one-note MIDI file: format 0, 96 ticks a beat, middle C for one beat. */
	private static byte[] midi() {
		return new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 12,
				0, (byte) 0x90, 60, 100, 96, (byte) 0x80, 60, 0, 0, (byte) 0xFF, 0x2F, 0};
	}
}
