package cpgserver;

import cpgserver.Store.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend replacement (stubs/server): the signed-in user's highlighted verses (the Bible text
 * itself is local to the app). A highlight is a verse range of one chapter ("highlights" table);
 * the testament id follows from the book id (1-39 old, 40-66 new).
 */
class BibleApi implements Api {
	static final int PAGE = 10;

	public boolean handle(Req q, Resp r) {
		if (q.at("bbappsa/getHilite.cfm")) return r.text(String.join(",", verses(q, q.get("book"), q.get("chapter"))));
		if (!q.at("bbappsa/")) return false;
		if (q.has("gethighlighted")) return r.text(chapterCache(q));
		if (q.has("addhighlighted")) return r.text(add(q));
		if (q.has("delhighlighted")) return r.text(delete(q));
		if (q.has("viewfiturlist")) return r.text(list(q));
		return false;
	}

	private static List<Rec> mine(Req q) {
		Rec u = AccountApi.user(q);
		return u == null ? new ArrayList<>() : q.store.find("highlights", "uid", u.v("id"));
	}

	/** GridViewKitab: the verse numbers of the chapter that the user highlighted. */
	private static List<String> verses(Req q, String book, String chapter) {
		List<String> out = new ArrayList<>();
		for (Rec h : mine(q))
			if (h.v("book").equals(book) && h.v("chapter").equals(chapter))
				for (int v = h.n("fromv"); v <= h.n("tov"); v++) if (!out.contains("" + v)) out.add("" + v);
		return out;
	}

	/** KitabList: "OK{;;;}" then the cache entries "bible-T-B-C-V{|||}1" of the chapter's highlights, "{,,,}"-joined. */
	private static String chapterCache(Req q) {
		String book = q.get("bookidz"), prefix = "bible-" + testament(book) + "-" + book + "-" + q.get("chapterz") + "-";
		List<String> rows = new ArrayList<>();
		for (String v : verses(q, book, q.get("chapterz"))) rows.add(prefix + v + "{|||}1");
		return "OK{;;;}" + String.join("{,,,}", rows);
	}

	/** FilterFormKitab: F-OK "OK|message", or "0|message|1" without a login. */
	private static String add(Req q) {
		Rec u = AccountApi.user(q);
		if (u == null) return "0|silakan Login terlebih dahulu|1";
		q.store.add("highlights", "uid", u.v("id"), "testament", q.get("testamentz"), "book", q.get("bookidz"), "bookname", q.get("bookz"),
				"short", q.get("bookzShortz"), "chapter", q.get("chapterz"), "fromv", q.get("fromText"), "tov", q.get("toText"),
				"date", LocalDate.now().toString());
		return "OK|Ayat berhasil ditandai";
	}

	/** KitabFiturList: "x|message|loginRequired"; only the user's own highlight is removed. */
	private static String delete(Req q) {
		if (AccountApi.user(q) == null) return "0|silakan Login terlebih dahulu|1";
		for (Rec h : mine(q)) if (h.v("id").equals(q.get("highlightedid"))) {
			q.store.remove("highlights", h);
			return "OK|Ayat favorite telah dihapus|0";
		}
		return "0|Ayat favorite tidak ditemukan|0";
	}

	/**
	 * KitabFiturList: rows joined by ",", fields by "|": 0 title, 1 kind 34, 2 path, 3 id, 4 ".",
	 * 5 book name, 6 date, 7 chapter, 8 first verse, 9 ".", 10 testament name, 11 testament id,
	 * 12 ".", 13 book id, 14 short name, 15 chapter, 16 first verse, 17 last chapter (the chapter
	 * itself: the server has no Bible), 18 first chapter, 19 book name, 20 first verse, 21 last
	 * verse; "&cpage=N" paging row; one "." row when there are none.
	 */
	private static String list(Req q) {
		List<Rec> all = mine(q);
		List<String> rows = new ArrayList<>();
		for (Rec h : Store.page(all, q.page(), PAGE)) {
			String book = h.v("book"), ch = h.v("chapter"), from = h.v("fromv"), to = h.v("tov");
			String path = "bbappsa/?detKitab=" + ch + "&bookidz=" + book + "&testamentzz=" + testament(book) + "&chapterz=" + ch
					+ "&maxchap=" + ch + "&minchap=1&selverse=" + from;
			rows.add(String.join("|", h.v("bookname") + " " + ch + " : " + from + (from.equals(to) ? "" : "-" + to), "34", path, h.v("id"),
					".", h.v("bookname"), h.v("date"), ch, from, ".", h.v("testament"), testament(book), ".", book, h.v("short"), ch, from,
					ch, "1", h.v("bookname"), from, to));
		}
		if (Store.hasMore(all, q.page(), PAGE)) rows.add("Berikutnya|1|bbappsa/?viewfiturlist=&cpage=" + (q.page() + 1) + "|.|.");
		return rows.isEmpty() ? "tidak ada data|1|.|.|." : String.join(",", rows);
	}

	private static String testament(String book) {
		try { return Integer.parseInt(book.trim()) <= 39 ? "1" : "2"; } catch (NumberFormatException e) { return "1"; }
	}
}
