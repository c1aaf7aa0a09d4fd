package cpgserver;

import cpgserver.Store.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend replacement (stubs/server): the profile requests: another user's profile record, editing
 * one's own profile and status, the church and city lists and adding a church, following and
 * unfollowing, and a user's own prayer posts ("tweets") as the profile's grid. Counts (posts,
 * followers, bookmarks) are counted from the store.
 */
class ProfileApi implements Api {
	static final int PAGE = 10;
	private static final String LOGIN = "0|silakan Login terlebih dahulu|1";

	public boolean handle(Req q, Resp r) {
		if (!q.at("bbappsa/")) return false;
		if (q.has("getProf2")) {
			Rec u = q.store.get("users", q.get("getProf2").trim());
			return r.text(u == null ? "." : record(q, u, AccountApi.user(q)));
		}
		if (q.has("editprof")) return r.text(edit(q));
		if (q.has("insstatprof")) return r.text(status(q));
		if (q.has("getchurch")) return r.text(idNames(q.store.list("churches")));
		if (q.has("getcitygereja")) return r.text(idNames(q.store.list("cities")));
		if (q.has("postingchruch")) return r.text(addChurch(q));
		if (q.has("requestFollow") || q.has("unRequestFollow")) return r.text(follow(q, q.has("requestFollow")));
		if (q.has("ViewLtweetPicMine")) return r.text(grid(q, q.store.find("tweets", "uid", q.get("ViewLtweetPicMine").trim())));
		return false;
	}

	/**
	 * The profile record ViewProfile, ViewProfileOth and PostUserEditProfile read: "uid|name|since|
	 * email|phone|.|.|day|month|year|photo|status|posts|gender|verified|follow|followers|books|.|
	 * church name|official"; follow is "1" when viewer follows u, else ".".
	 */
	static String record(Req q, Rec u, Rec viewer) {
		String id = u.v("id");
		String[] b = AccountApi.birthday(u);
		Rec church = q.store.get("churches", u.v("church"));
		boolean follows = viewer != null && !q.store.filter("follows", f -> f.v("uid").equals(id) && f.v("follower").equals(viewer.v("id"))).isEmpty();
		return id + "|" + u.join("|", "name", "since", "email", "phone") + "|.|.|" + b[2] + "|" + b[1] + "|" + b[0] + "|"
				+ AccountApi.photo(q, u) + "|" + u.join("|", "status") + "|" + q.store.find("tweets", "uid", id).size() + "|"
				+ u.join("|", "gender") + "|" + (u.v("verified").equals("1") ? "1" : "0") + "|" + (follows ? "1" : ".") + "|"
				+ q.store.find("follows", "uid", id).size() + "|" + q.store.find("tweetbooks", "uid", id).size() + "|.|"
				+ (church == null ? "." : church.v("name")) + "|" + (u.v("official").equals("1") ? "1" : "0");
	}

	/** PostUserEditProfile: name, status, gender, birthday (not after today), church and a new photo. */
	private static String edit(Req q) {
		Rec u = AccountApi.user(q);
		if (u == null) return LOGIN;
		String[] b = q.get("rbirthday").split("/");
		if (b.length != 3 || LocalDate.of(Integer.parseInt(b[0]), Integer.parseInt(b[1]), Integer.parseInt(b[2])).isAfter(LocalDate.now()))
			return "0|Maaf, Tanggal Lahir Anda tidak valid|0";
		u.put("name", q.get("rname").trim());
		u.put("status", q.get("rstatus").trim());
		u.put("gender", q.get("rgender"));
		u.put("birthday", q.get("rbirthday"));
		u.put("church", q.store.get("churches", q.get("rchurch").trim()) == null ? "" : q.get("rchurch").trim());
		Req.Part p = q.files.get("filename");
		if (p != null) {
			u.put("photo", "img/user" + u.v("id") + "_" + q.store.files.size() + ".jpg");
			q.store.files.put(u.v("photo"), p.data);
		}
		return "OK|Profil Anda berhasil diperbaharui|" + AccountApi.photo(q, u);
	}

	/** ChangeStatusProfile: rComment is the signed-in user's new status. */
	private static String status(Req q) {
		Rec u = AccountApi.user(q);
		if (u == null) return LOGIN;
		u.put("status", q.get("rComment").trim());
		return "OK|Status Anda berhasil diperbaharui";
	}

	/** "id|name" rows joined by ",", "." when none. */
	private static String idNames(List<Rec> l) {
		List<String> rows = new ArrayList<>();
		for (Rec x : l) rows.add(x.join("|", "id", "name"));
		return rows.isEmpty() ? "." : String.join(",", rows);
	}

	/** PostChurch: ttitle, alamatchurch, CITYIDZ, pictures FILENAME / FILENAME1_VID; a name already in that city is refused. */
	private static String addChurch(Req q) {
		String name = q.get("ttitle").trim(), city = q.get("CITYIDZ").trim();
		if (!q.store.filter("churches", c -> c.v("name").equalsIgnoreCase(name) && c.v("city").equals(city)).isEmpty())
			return "0|Maaf, Gereja " + name + " sudah terdaftar|0";
		Rec c = q.store.add("churches", "name", name, "address", q.get("alamatchurch").trim(), "city", city);
		String[][] media = {{"FILENAME", "photo", ".jpg"}, {"FILENAME1_VID", "video", ".mp4"}};
		for (String[] m : media) {
			Req.Part p = q.files.get(m[0]);
			if (p == null) continue;
			c.put(m[1], "media/church" + c.v("id") + m[2]);
			q.store.files.put(c.v(m[1]), p.data);
		}
		return "OK|Terima kasih, Gereja " + name + " telah ditambahkan";
	}

	/** ViewProfileOth / GridViewTweet: the signed-in user follows (or stops following) idUserwfollow; [2] "1" = following. */
	private static String follow(Req q, boolean on) {
		Rec me = AccountApi.user(q), u = q.store.get("users", q.get("idUserwfollow").trim());
		if (me == null) return LOGIN;
		if (u == null) return "0|Maaf, pengguna tidak ditemukan|0";
		List<Rec> f = q.store.filter("follows", x -> x.v("uid").equals(u.v("id")) && x.v("follower").equals(me.v("id")));
		if (on && f.isEmpty()) q.store.add("follows", "uid", u.v("id"), "follower", me.v("id"));
		if (!on) q.store.list("follows").removeAll(f);
		return on ? "OK|Anda mengikuti " + u.v("name") + "|1" : "OK|Anda berhenti mengikuti " + u.v("name") + "|0";
	}

	/**
	 * A page of prayer posts, newest first: "prev{|||}page{|||}next{;;;}" then rows joined by "{,,,}",
	 * fields by "{|||}" (GridViewTweet). next asks for the next page ("&cpage=0" when none) and
	 * carries the newest id after "&l=".
	 */
	static String grid(Req q, List<Rec> tweets) {
		List<Rec> all = new ArrayList<>(tweets);
		all.sort(Comparator.comparingInt((Rec t) -> t.n("id")).reversed());
		Rec me = AccountApi.user(q);
		List<String> rows = new ArrayList<>();
		for (Rec t : Store.page(all, q.page(), PAGE)) rows.add(tweetRow(q, t, me));
		String next = q.pageUrl(Store.hasMore(all, q.page(), PAGE) ? q.page() + 1 : 0) + "&l=" + (all.isEmpty() ? "0" : all.get(0).v("id"));
		return ".{|||}" + q.page() + "{|||}" + next + "{;;;}" + String.join("{,,,}", rows);
	}

	/**
	 * A prayer-post row: 0 author name, 1 picture, 2 id, 3 date, 4 text, 5 avatar, 8 type, 9 media
	 * (the video, else the picture), 10 author id, 11 likes, 12 comments, 13 liked by the viewer
	 * ("1"/"."), 17 "allow" (may follow the author), 21 official; "." for none.
	 */
	static String tweetRow(Req q, Rec t, Rec viewer) {
		Rec u = q.store.get("users", t.v("uid"));
		String id = t.v("id"), pic = q.url(t.v("pic"));
		boolean liked = viewer != null && !q.store.filter("tweetlikes", l -> l.v("tweet").equals(id) && l.v("uid").equals(viewer.v("id"))).isEmpty();
		boolean mine = viewer != null && viewer.v("id").equals(t.v("uid"));
		return String.join("{|||}", u.v("name"), pic, id, t.join("|", "date"), t.join("|", "text"), AccountApi.photo(q, u), ".", ".",
				t.join("|", "type"), t.v("video").isEmpty() ? pic : q.abs(t.v("video")), u.v("id"), String.valueOf(q.store.find("tweetlikes", "tweet", id).size()),
				String.valueOf(q.store.find("tweetcomments", "tweet", id).size()), liked ? "1" : ".", ".", ".", ".", mine ? "." : "allow", ".", ".", ".",
				u.v("official").equals("1") ? "1" : "0");
	}
}
