package cpgserver;

import cpgserver.Store.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Backend replacement (stubs/server): the signed-in user's memos ("memos" table: title, content,
 * an optional picture and video): the list (KitabFiturList), one memo (DetailMemo), posting
 * (PostMemo), editing (UpdateMemo) and deleting one. A user sees and changes only their own memos.
 */
class MemoApi implements Api {
	static final int PAGE = 5;

	public boolean handle(Req q, Resp r) {
		if (!q.at("bbappsa/")) return false;
		if (q.has("viewmemolist")) return r.text(list(q));
		if (q.has("viewmemodet")) return r.text(detail(q));
		if (q.has("addmemoz")) return r.text(save(q, null));
		if (q.has("editmemoz")) return r.text(save(q, mine(q, q.get("idmemo"))));
		if (q.has("delmemo")) return r.text(delete(q));
		return false;
	}

	/** The user's memo with that id, null when none. */
	private static Rec mine(Req q, String id) {
		Rec u = AccountApi.user(q), m = q.store.get("memos", id.trim());
		return u != null && m != null && m.v("uid").equals(u.v("id")) ? m : null;
	}

	/**
	 * KitabFiturList: rows "|"-fields joined by ",", newest first: on page 1 first the "add memo"
	 * row; a memo row is 0 title, 1 kind 36, 2 path, 3 id, 4 the author's photo, 5 content, 6 date,
	 * 19 author id (the text is shown as HTML, so "," and "|" in it go as character references);
	 * "&cpage=N" paging row; one "." row when there are none.
	 */
	private static String list(Req q) {
		Rec u = AccountApi.user(q);
		if (u == null) return "tidak ada data|1|.|.|.";
		List<Rec> all = q.store.find("memos", "uid", u.v("id"));
		Collections.reverse(all);
		List<String> rows = new ArrayList<>();
		if (q.page() == 1) rows.add("Tambah Memo|8|bbappsa/?addmemo=|.|.");
		for (Rec m : Store.page(all, q.page(), PAGE))
			rows.add(String.join("|", html(m.v("title")), "36", "bbappsa/?viewmemodet=" + m.v("id"), m.v("id"), AccountApi.photo(q, u),
					html(m.v("content")), m.v("date"), ".", ".", ".", ".", ".", ".", ".", ".", ".", ".", ".", ".", u.v("id")));
		if (Store.hasMore(all, q.page(), PAGE)) rows.add("Berikutnya|1|bbappsa/?viewmemolist=&cpage=" + (q.page() + 1) + "|.|.");
		if (all.isEmpty()) rows.add("tidak ada data|1|.|.|.");
		return String.join(",", rows);
	}

	private static String html(String s) { return s.replace("|", "&#124;").replace(",", "&#44;"); }

	/**
	 * DetailMemo: one record, fields joined by "{|||}": 0 author name, 1 picture, 2 id, 3 date,
	 * 4 content, 5 author photo, 8 type, 9 video, 10 author id, 19 title; "." for the others (no
	 * counts, no follow). "." when the memo is not the user's.
	 */
	private static String detail(Req q) {
		Rec m = mine(q, q.get("viewmemodet")), u = m == null ? null : q.store.get("users", m.v("uid"));
		if (m == null) return ".";
		return String.join("{|||}", u.v("name"), q.url(m.v("picture")), m.v("id"), m.v("date"), m.v("content"), AccountApi.photo(q, u),
				".", ".", "1", q.url(m.v("video")), u.v("id"), ".", ".", ".", ".", ".", ".", ".", ".", m.v("title"));
	}

	/** PostMemo (memo null: a new one) and UpdateMemo: title, content, files FILENAME and FILENAME1_VID; F-OK. */
	private static String save(Req q, Rec m) {
		Rec u = AccountApi.user(q);
		if (u == null) return "0|silakan Login terlebih dahulu|1";
		if (m == null && q.has("editmemoz")) return "0|Memo tidak ditemukan|0";
		if (m == null) m = q.store.add("memos", "uid", u.v("id"), "picture", ".", "video", ".", "date", LocalDate.now().toString());
		m.put("title", q.get("title"));
		m.put("content", q.get("content"));
		keep(q, m, "FILENAME", "picture", "img/memo" + m.v("id") + "_");
		keep(q, m, "FILENAME1_VID", "video", "video/memo" + m.v("id") + "_");
		return q.has("addmemoz") ? "OK|Memo Anda berhasil disimpan" : "OK|Memo Anda berhasil diperbaharui";
	}

	private static void keep(Req q, Rec m, String field, String col, String prefix) {
		Req.Part p = q.files.get(field);
		if (p == null) return;
		q.store.files.remove(m.v(col));
		m.put(col, prefix + p.filename);
		q.store.files.put(m.v(col), p.data);
	}

	/** DetailMemo: "x|message|flag", flag 1 when the memo was deleted. */
	private static String delete(Req q) {
		if (AccountApi.user(q) == null) return "0|silakan Login terlebih dahulu|0";
		Rec m = mine(q, q.get("memotid"));
		if (m == null) return "0|Memo tidak ditemukan|0";
		q.store.remove("memos", m);
		q.store.files.remove(m.v("picture"));
		q.store.files.remove(m.v("video"));
		return "OK|Memo telah dihapus|1";
	}
}
