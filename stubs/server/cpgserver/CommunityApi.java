package cpgserver;

import cpgserver.Store.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Backend replacement (stubs/server): the prayer community ("Pray"): the latest posts and those of
 * the users one follows as paged grids (rows by ProfileApi.grid/tweetRow; following itself is
 * ProfileApi's), the newest post's and news item's ids, a post's detail record and comment list (DetailCommunity3),
 * liking, bookmarking, reporting and deleting a post, and new posts with a picture or video.
 * Posting a comment is ListsApi's.
 */
class CommunityApi implements Api {
	private static final String LOGIN = "0|silakan Login terlebih dahulu|1";

	public boolean handle(Req q, Resp r) {
		if (!q.at("bbappsa/")) return false;
		List<Rec> tweets = q.store.list("tweets");
		if (q.has("ViewLtweetPic")) return r.text(grid(q, tweets));
		if (q.has("ViewfoltweetPic")) return r.text(".");
		if (q.has("ViewfoltweetPicMine")) {
			String me = q.get("ViewfoltweetPicMine").trim();
			return r.text(grid(q, q.store.filter("tweets", t -> !q.store.filter("follows", f -> f.v("uid").equals(t.v("uid")) && f.v("follower").equals(me)).isEmpty())));
		}
		if (q.has("checklastidtweet")) return r.text("OK|" + tweets.stream().mapToInt(t -> t.n("id")).max().orElse(0) + "|" + q.store.list("news").stream().mapToInt(n -> n.n("id")).max().orElse(0));
		if (q.has("ViewDetTweet")) {
			Rec t = q.store.get("tweets", q.get("ViewDetTweet").trim());
			return r.text(t == null ? "." : detail(q, t));
		}
		if (q.has("ViewlikeTweet")) return r.text(NewsApi.likers(q, q.store.find("tweetlikes", "tweet", q.get("ViewlikeTweet").trim())));
		if (q.has("viewcommenttweet") && q.has("tweetid")) return r.text(comments(q));
		if (q.has("instweettext")) return r.text(post(q));
		if (!q.has("liketweet") && !q.has("booktweet") && !q.has("reporttweet") && !q.has("deltweet")) return false;
		Rec me = AccountApi.user(q), t = q.store.get("tweets", q.get("tweetid").trim());
		if (me == null) return r.text(LOGIN);
		if (t == null) return r.text("0|Maaf, Doa tidak ditemukan|0");
		if (q.has("liketweet")) return r.text(toggle(q, "tweetlikes", t, me, "Amin", "Batal Amin"));
		if (q.has("booktweet")) return r.text(toggle(q, "tweetbooks", t, me, "Ditambahkan ke Bookmark", "Dihapus dari Bookmark"));
		if (q.has("reporttweet")) {
			q.store.add("tweetreports", "tweet", t.v("id"), "uid", me.v("id"));
			return r.text("OK|Terima kasih, laporan Anda telah kami terima|1");
		}
		if (!t.v("uid").equals(me.v("id"))) return r.text("0|Maaf, Anda hanya dapat menghapus Doa Anda sendiri|0");
		q.store.remove("tweets", t);
		for (String table : new String[] {"tweetlikes", "tweetbooks", "tweetcomments"}) q.store.list(table).removeIf(x -> x.v("tweet").equals(t.v("id")));
		return r.text("OK|Doa telah dihapus|1");
	}

	/** ProfileApi's grid; "." (no "{;;;}", so no rows) when there is nothing to show. */
	private static String grid(Req q, List<Rec> tweets) { return tweets.isEmpty() ? "." : ProfileApi.grid(q, tweets); }

	/**
	 * DetailCommunity3's record: the grid row's 0-13 (name, picture, id, date, text, avatar, type,
	 * media, author, likes, comments, liked), then 14 re-prays and 15 re-prayed ("."), 16 "allow",
	 * 17 bookmarks, 18 bookmarked by the viewer ("1"/".").
	 */
	static String detail(Req q, Rec t) {
		Rec me = AccountApi.user(q);
		String[] row = ProfileApi.tweetRow(q, t, me).split("\\{\\|\\|\\|\\}");
		List<String> f = new ArrayList<>(Arrays.asList(row).subList(0, 14)), books = new ArrayList<>();
		for (Rec b : q.store.find("tweetbooks", "tweet", t.v("id"))) books.add(b.v("uid"));
		f.addAll(Arrays.asList(".", ".", row[17], String.valueOf(books.size()), me != null && books.contains(me.v("id")) ? "1" : "."));
		return String.join("{|||}", f);
	}

	/**
	 * DetailCommunity3's comment list, newest first: rows "{,,,}", fields "{|||}": 0 name, 2 the
	 * author's profile path, 4 avatar, 5 text, 6 date, 16 author id; a page with more after it
	 * ends with a row whose 2 asks for the next ("&cpage="); none: one row with 2 ".".
	 */
	private static String comments(Req q) {
		List<Rec> all = new ArrayList<>(q.store.find("tweetcomments", "tweet", q.get("tweetid").trim()));
		all.sort((a, b) -> b.n("id") - a.n("id"));
		List<String> rows = new ArrayList<>();
		for (Rec c : Store.page(all, q.page(), ProfileApi.PAGE)) {
			Rec u = q.store.get("users", c.v("uid"));
			rows.add(String.join("{|||}", u.v("name"), "25", "bbappsa/?getProf2=" + u.v("id"), ".", AccountApi.photo(q, u),
					Req.decode(c.v("text")), c.join("|", "date"), ".", ".", ".", ".", ".", ".", ".", ".", ".", u.v("id")));
		}
		if (Store.hasMore(all, q.page(), ProfileApi.PAGE))
			rows.add("Selanjutnya{|||}.{|||}" + q.pageUrl(q.page() + 1).substring(q.base.length()));
		return rows.isEmpty() ? ".{|||}.{|||}." : String.join("{,,,}", rows);
	}

	/** Likes or bookmarks: the viewer's mark is set, or taken back when there; [2] "1" = now set. */
	private static String toggle(Req q, String table, Rec t, Rec me, String on, String off) {
		List<Rec> mine = q.store.filter(table, x -> x.v("tweet").equals(t.v("id")) && x.v("uid").equals(me.v("id")));
		if (!mine.isEmpty()) {
			q.store.list(table).removeAll(mine);
			return "OK|" + off + "|0";
		}
		q.store.add(table, "tweet", t.v("id"), "uid", me.v("id"));
		return "OK|" + on + "|1";
	}

	/**
	 * PostTweet / PostTweetPic (POST title URL-encoded, files FILENAME picture and FILENAME1_VID
	 * video): the signed-in user's new post; type 2 with a picture or video (a video's picture is a
	 * still), else 1. A post with neither text nor file is refused.
	 */
	private static String post(Req q) {
		Rec me = AccountApi.user(q);
		if (me == null) return LOGIN;
		String text = Req.decode(q.get("title")).trim();
		Req.Part pic = q.files.get("FILENAME"), vid = q.files.get("FILENAME1_VID");
		if (text.isEmpty() && pic == null && vid == null) return "0|Maaf, silakan lengkapi Doa Anda terlebih dahulu|0";
		Rec t = q.store.add("tweets", "uid", me.v("id"), "text", text, "type", pic == null && vid == null ? "1" : "2", "date", LocalDate.now().toString());
		if (pic != null) {
			t.put("pic", "media/tweet" + t.v("id") + ".jpg");
			q.store.files.put(t.v("pic"), pic.data);
		}
		if (vid != null) {
			t.put("video", "media/tweet" + t.v("id") + ".mp4");
			q.store.files.put(t.v("video"), vid.data);
			if (pic == null) t.put("pic", "img/tweet" + t.v("id") + "_320x240.png");
		}
		return "OK|Doa Anda telah dikirim";
	}
}
