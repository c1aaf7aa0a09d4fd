package cpgserver;

import cpgserver.Store.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Backend replacement (stubs/server): the community dashboard and status posts. A status is a
 * community post (the "tweets" table, its likes, comments and reports the prayer community's
 * tables): new statuses with a picture or video, the picture grids ("viewdashpic",
 * "ViewDashPicMine"), a picture's detail, like and delete; the status list ("viewdashstatus2"),
 * a user's statuses and the search (rows as the list screens read them); a status's forum record
 * ("cmmtid"), its comments, likes and dislikes, reports, favourite authors and deletion; and new
 * articles, which become news items listed in the list they were posted from (their category).
 */
class DashboardApi implements Api {
	static final int PAGE = 6;
	private static final String LOGIN = "0|silakan Login terlebih dahulu|1";

	public boolean handle(Req q, Resp r) {
		if (!q.at("bbappsa/")) return false;
		if (q.has("insstatus")) return r.text(post(q));
		if (q.has("insttweet")) return r.text(article(q));
		if (q.has("viewdashpic")) return r.text(pictures(q, pics(q, null)));
		if (q.has("ViewDashPicMine")) return r.text(ProfileApi.grid(q, pics(q, q.get("ViewDashPicMine").trim())));
		if (q.has("viewdetpic")) {
			Rec t = q.store.get("tweets", q.get("viewdetpic").trim());
			return r.text(t == null ? "." : CommunityApi.detail(q, t));
		}
		if (q.has("viewdashstatus2")) return list(q, r, q.store.list("tweets"));
		if (q.has("view_u_status")) return list(q, r, q.store.find("tweets", "uid", q.get("usrid").trim()));
		if (q.has("viewcomment") && q.has("u_oth_id")) return list(q, r, q.store.find("tweets", "uid", q.get("u_oth_id").trim()));
		if (q.has("viewcomment")) return comments(q, r);
		if (q.has("search")) {
			String k = Req.decode(q.get("keyword")).trim().toLowerCase(Locale.ROOT);
			return list(q, r, q.store.filter("tweets", t -> !k.isEmpty() && t.v("text").toLowerCase(Locale.ROOT).contains(k)));
		}
		if (q.has("likepic") || q.has("delpic")) return r.text(picture(q));
		if (q.has("likeforum") || q.has("reportAbuse") || q.has("addfavorit") || q.has("delfavorit") || q.has("delstatus") || q.has("inscomment"))
			return r.text(status(q));
		if (q.has("CommentReportAbuse") || q.has("delcmmt")) return r.text(comment(q));
		if (q.has("cmmtid")) {
			Rec t = q.store.get("tweets", q.get("cmmtid").trim());
			return r.text(t == null ? "." : record(q, t));
		}
		return false;
	}

	/** The posts with a picture or video, newest first, all or of one user. */
	private static List<Rec> pics(Req q, String uid) {
		return q.store.filter("tweets", t -> (uid == null || t.v("uid").equals(uid)) && !t.v("pic").isEmpty() && !t.v("pic").equals("."));
	}

	/**
	 * GridViewItem's page: ProfileApi's grid, but field 8 is "1" for a picture and "2" for a video
	 * and field 14 "1" when the viewer commented on it.
	 */
	private static String pictures(Req q, List<Rec> pics) {
		pics.sort(Comparator.comparingInt((Rec t) -> t.n("id")).reversed());
		Rec me = AccountApi.user(q);
		List<String> rows = new ArrayList<>();
		for (Rec t : Store.page(pics, q.page(), ProfileApi.PAGE)) {
			String[] f = ProfileApi.tweetRow(q, t, me).split("\\{\\|\\|\\|\\}", -1);
			f[8] = t.v("video").isEmpty() ? "1" : "2";
			f[14] = me != null && !q.store.filter("tweetcomments", c -> c.v("tweet").equals(t.v("id")) && c.v("uid").equals(me.v("id"))).isEmpty() ? "1" : ".";
			rows.add(String.join("{|||}", f));
		}
		String next = q.pageUrl(Store.hasMore(pics, q.page(), ProfileApi.PAGE) ? q.page() + 1 : 0) + "&l=" + (pics.isEmpty() ? "0" : pics.get(0).v("id"));
		return ".{|||}" + q.page() + "{|||}" + next + "{;;;}" + String.join("{,,,}", rows);
	}

	/**
	 * PostAddImageDetail, PostAddVideoDetail, PostTulisan: rStatus and a picture or video (file
	 * FILENAME or filename; a .mp4 or .3gp is a video) as the signed-in user's new post.
	 */
	private static String post(Req q) {
		Rec me = AccountApi.user(q);
		if (me == null) return LOGIN;
		String text = Req.decode(q.get("rStatus")).trim();
		Req.Part f = q.files.containsKey("FILENAME") ? q.files.get("FILENAME") : q.files.get("filename");
		if (text.isEmpty()) return "0|Maaf, silakan isi Status Anda terlebih dahulu|0";
		Rec t = q.store.add("tweets", "uid", me.v("id"), "text", text, "type", f == null ? "1" : "2", "date", LocalDate.now().toString());
		if (f != null) {
			boolean video = f.filename.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp)");
			t.put(video ? "video" : "pic", "media/status" + t.v("id") + (video ? ".mp4" : ".jpg"));
			q.store.files.put(t.v(video ? "video" : "pic"), f.data);
			if (video) t.put("pic", "img/status" + t.v("id") + "_320x240.png");
		}
		return "OK|Status Anda telah dikirim";
	}

	/**
	 * PostArticle: title, content, catid (the list it is posted from), picture FILENAME and video
	 * FILENAME1_VID: a news item, and a row for it at the end of that list.
	 */
	private static String article(Req q) {
		Rec me = AccountApi.user(q);
		if (me == null) return LOGIN;
		String cat = Req.decode(q.get("catid")).trim();
		if (cat.isEmpty() || q.store.find("listrows", "list", cat).isEmpty()) return "0|Maaf, kategori Artikel tidak ditemukan|0";
		String date = LocalDate.now().toString();
		Rec n = q.store.add("news", "title", Req.decode(q.get("title")).trim(), "type", "1", "body", Req.decode(q.get("content")).trim(), "date", date);
		String[][] media = {{"FILENAME", "image", ".jpg"}, {"FILENAME1_VID", "media", ".mp4"}};
		for (String[] m : media) {
			Req.Part p = q.files.get(m[0]);
			if (p == null) continue;
			n.put(m[1], "media/article" + n.v("id") + m[2]);
			q.store.files.put(n.v(m[1]), p.data);
		}
		q.store.add("listrows", "list", cat, "title", n.v("title"), "type", "5", "path", "bbappsa/?newsid=" + n.v("id"), "icon", ".", "f5", date);
		return "OK|Terima kasih, Artikel Anda telah dikirim";
	}

	/**
	 * The list screens' status rows, newest first, PAGE a page: "name|7|bbappsa/?cmmtid=<id>|.|
	 * avatar|text|date|.|picture|.|<b>name</b>: text|Status" (10 the title shown, 11 the detail's
	 * header); a "more" row asks for the next page; ".|.|.|." when none.
	 */
	private static boolean list(Req q, Resp r, List<Rec> tweets) {
		List<Rec> all = new ArrayList<>(tweets);
		all.sort(Comparator.comparingInt((Rec t) -> t.n("id")).reversed());
		List<String> rows = new ArrayList<>();
		for (Rec t : Store.page(all, q.page(), PAGE)) {
			Rec u = q.store.get("users", t.v("uid"));
			String pic = q.url(t.v("pic")), text = clean(t.v("text"));
			rows.add(clean(u.v("name")) + "|7|bbappsa/?cmmtid=" + t.v("id") + "|.|" + AccountApi.photo(q, u) + "|" + text + "|" + t.v("date")
					+ "|.|" + pic + "|.|<b>" + clean(u.v("name")) + "</b>: " + text + "|Status");
		}
		if (Store.hasMore(all, q.page(), PAGE)) rows.add("Selanjutnya|7|" + q.pageUrl(q.page() + 1).substring(q.base.length()) + "|.|.|.");
		return r.text(rows.isEmpty() ? ".|.|.|." : String.join(",", rows));
	}

	/** The app splits rows on "," and fields on "|". */
	static String clean(String s) { return s.replaceAll("[,|]", " "); }

	/**
	 * A status's comments, newest first (DetailCommunity2 and the list screens): "name|25|
	 * bbappsa/?getProf2=<uid>|.|avatar|text|date|.|.|.|<b>name</b>"; ".|.|.|." when none.
	 */
	private static boolean comments(Req q, Resp r) {
		List<Rec> all = new ArrayList<>(q.store.find("tweetcomments", "tweet", q.get("statusid").trim()));
		all.sort(Comparator.comparingInt((Rec c) -> c.n("id")).reversed());
		List<String> rows = new ArrayList<>();
		for (Rec c : Store.page(all, q.page(), PAGE)) {
			Rec u = q.store.get("users", c.v("uid"));
			rows.add(clean(u.v("name")) + "|25|bbappsa/?getProf2=" + u.v("id") + "|.|" + AccountApi.photo(q, u) + "|" + clean(c.v("text")) + "|"
					+ c.v("date") + "|.|.|.|<b>" + clean(u.v("name")) + "</b>");
		}
		if (Store.hasMore(all, q.page(), PAGE)) rows.add("Selanjutnya|25|" + q.pageUrl(q.page() + 1).substring(q.base.length()) + "|.|.|.");
		return r.text(rows.isEmpty() ? ".|.|.|." : String.join(",", rows));
	}

	/**
	 * DetailCommunity / DetailCommunity2: "name|profile|text|date|.|avatar|uid|posts|voted|mine|id|
	 * picture|0|comments|.|likes|dislikes|.|.|rank|.|posts|.|uid"; voted and mine "1" or "0" for
	 * the viewer.
	 */
	private static String record(Req q, Rec t) {
		Rec me = AccountApi.user(q), u = q.store.get("users", t.v("uid"));
		String id = t.v("id"), pic = q.url(t.v("pic"));
		int posts = q.store.find("tweets", "uid", u.v("id")).size();
		boolean mine = me != null && me.v("id").equals(u.v("id")), voted = me != null && (voted(q, "tweetlikes", id, me) || voted(q, "tweetdislikes", id, me));
		return String.join("|", clean(u.v("name")), "bbappsa/?getProf2=" + u.v("id"), clean(t.v("text")), t.v("date"), ".", AccountApi.photo(q, u),
				u.v("id"), String.valueOf(posts), voted ? "1" : "0", mine ? "1" : "0", id, pic, "0",
				String.valueOf(q.store.find("tweetcomments", "tweet", id).size()), ".", String.valueOf(q.store.find("tweetlikes", "tweet", id).size()),
				String.valueOf(q.store.find("tweetdislikes", "tweet", id).size()), ".", ".", posts < 5 ? "Newbie" : "Member", ".", String.valueOf(posts),
				".", u.v("id"));
	}

	private static boolean voted(Req q, String table, String id, Rec me) {
		return !q.store.filter(table, l -> l.v("tweet").equals(id) && l.v("uid").equals(me.v("id"))).isEmpty();
	}

	/** GridViewItem: likepic toggles the viewer's like ([2] "1" = now liked); delpic deletes one's own post. */
	private static String picture(Req q) {
		Rec me = AccountApi.user(q), t = q.store.get("tweets", q.get("picid").trim());
		if (me == null) return LOGIN;
		if (t == null) return "0|Maaf, Gambar tidak ditemukan|0";
		if (q.has("likepic")) {
			List<Rec> mine = q.store.filter("tweetlikes", l -> l.v("tweet").equals(t.v("id")) && l.v("uid").equals(me.v("id")));
			if (!mine.isEmpty()) {
				q.store.list("tweetlikes").removeAll(mine);
				return "OK|Anda batal menyukai Gambar ini|0";
			}
			q.store.add("tweetlikes", "tweet", t.v("id"), "uid", me.v("id"));
			return "OK|Anda menyukai Gambar ini|1";
		}
		return delete(q, t, me) ? "OK|Gambar telah dihapus|1" : "0|Maaf, Anda hanya dapat menghapus Gambar Anda sendiri|0";
	}

	/** Deletes the viewer's own post with its likes, dislikes, bookmarks and comments. */
	private static boolean delete(Req q, Rec t, Rec me) {
		if (!t.v("uid").equals(me.v("id"))) return false;
		q.store.remove("tweets", t);
		for (String table : new String[] {"tweetlikes", "tweetdislikes", "tweetbooks", "tweetcomments"})
			q.store.list(table).removeIf(x -> x.v("tweet").equals(t.v("id")));
		return true;
	}

	/**
	 * The detail screens' POSTs on a status (statusid, or cmmtid for likes, commentid for
	 * DetailCommunity's comment): like or dislike once, report, favourite its author or not,
	 * delete one's own, comment (rComment or cont_desc).
	 */
	private static String status(Req q) {
		Rec me = AccountApi.user(q);
		if (me == null) return LOGIN;
		String id = q.has("likeforum") ? q.get("cmmtid") : q.has("commentid") ? q.get("commentid") : q.get("statusid");
		Rec t = q.store.get("tweets", id.trim());
		if (t == null) return "0|Maaf, tulisan tidak ditemukan|0";
		if (q.has("likeforum")) {
			if (voted(q, "tweetlikes", t.v("id"), me) || voted(q, "tweetdislikes", t.v("id"), me)) return "0|Maaf, Anda sudah menilai tulisan ini|0";
			boolean like = q.get("likeforum").equals("1");
			q.store.add(like ? "tweetlikes" : "tweetdislikes", "tweet", t.v("id"), "uid", me.v("id"));
			return like ? "OK|Anda menyukai tulisan ini" : "OK|Anda tidak menyukai tulisan ini";
		}
		if (q.has("reportAbuse")) {
			q.store.add("tweetreports", "tweet", t.v("id"), "uid", me.v("id"));
			return "OK|Terima kasih, laporan Anda telah kami terima";
		}
		if (q.has("addfavorit") || q.has("delfavorit")) {
			String author = t.v("uid");
			q.store.list("favorites").removeIf(f -> f.v("uid").equals(me.v("id")) && f.v("author").equals(author));
			if (q.has("delfavorit")) return "OK|Penulis telah dihapus dari daftar favorit";
			q.store.add("favorites", "uid", me.v("id"), "author", author);
			return "OK|Penulis telah ditambahkan ke daftar favorit";
		}
		if (q.has("delstatus")) return delete(q, t, me) ? "OK|Tulisan telah dihapus" : "0|Maaf, Anda hanya dapat menghapus tulisan Anda sendiri|0";
		String text = Req.decode(q.has("rComment") ? q.get("rComment") : q.get("cont_desc")).trim();
		if (text.isEmpty()) return "0|Maaf, silakan isi Komentar Anda terlebih dahulu|0";
		q.store.add("tweetcomments", "tweet", t.v("id"), "uid", me.v("id"), "text", text, "date", LocalDate.now().toString());
		return "OK|Komentar Anda telah dikirim";
	}

	/** DetailCommunity2 on a comment (its id as statusid or commentid): report it, or delete one's own. */
	private static String comment(Req q) {
		Rec me = AccountApi.user(q), c = q.store.get("tweetcomments", (q.has("delcmmt") ? q.get("commentid") : q.get("statusid")).trim());
		if (me == null) return LOGIN;
		if (c == null) return "0|Maaf, komentar tidak ditemukan|0";
		if (q.has("CommentReportAbuse")) {
			q.store.add("commentreports", "comment", c.v("id"), "uid", me.v("id"));
			return "OK|Terima kasih, laporan Anda telah kami terima";
		}
		if (!c.v("uid").equals(me.v("id"))) return "0|Maaf, Anda hanya dapat menghapus komentar Anda sendiri|0";
		q.store.remove("tweetcomments", c);
		return "OK|Komentar telah dihapus";
	}
}
