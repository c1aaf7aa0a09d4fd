package cpgserver;

import cpgserver.Store.Rec;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend replacement (stubs/server): the requests the start and the home screen make (the home
 * rows, their banner strip and category grid, the home web page, the device registration page,
 * the sync feed).
 */
class HomeApi implements Api {
	static final int BANNER_PAGE = 5, CATEGORY_PAGE = 6;

	public boolean handle(Req q, Resp r) {
		if (q.at("bbappsa/") && q.query.isEmpty()) return r.text(home(q));
		if (q.at("bbappsa/") && q.has("rollbanner")) return r.text(banners(q));
		if (q.at("bbappsa/") && q.has("banner1")) return r.text(banner(q, q.store.first("banners", "grp", "1")));
		if (q.at("bbappsa/") && q.has("homecat")) return r.text(categories(q));
		if (q.at("bbappsa/") && q.has("update")) return r.text(sync(q));
		if (q.at("bbappsa/index_pg.cfm")) return r.text(indexPage(q));
		if (q.at("andropush_pg.cfm")) return r.text(register(q));
		return false;
	}

	/** HomeActivity: rows "title|kind|path|.|morePath" joined by ",". */
	private String home(Req q) {
		List<String> rows = new ArrayList<>();
		for (Rec h : q.store.list("home")) rows.add(h.join("|", "title", "kind", "path") + "|.|" + h.join("|", "more"));
		return String.join(",", rows);
	}

	/**
	 * RollBanner: "title{|||}nextPageUrl{|||}moreUrl{|||}thumbRatio{;;;}" then the group's banners
	 * "title{|||}imagePath{|||}link{|||}groupName" joined by "{,,,}"; title and more come from the
	 * home row that asks for the group; the ratio (width:height) is the seeded banners' 2:1.
	 */
	private String banners(Req q) {
		Rec row = q.store.first("home", "path", "bbappsa/?rollbanner=" + q.get("rollbanner"));
		List<Rec> all = q.store.find("banners", "grp", q.get("rollbanner"));
		List<String> items = new ArrayList<>();
		for (Rec b : Store.page(all, q.page(), BANNER_PAGE)) {
			String link = b.v("link").endsWith("#_wv") ? q.abs(b.v("link")) : b.v("link");
			items.add(b.join("{|||}", "title", "image") + "{|||}" + link + "{|||}" + b.join("", "title"));
		}
		String next = Store.hasMore(all, q.page(), BANNER_PAGE) ? q.pageUrl(q.page() + 1) : ".";
		String title = row == null ? "." : row.join("", "title"), more = row == null ? "." : row.join("", "more");
		return title + "{|||}" + next + "{|||}" + more + "{|||}2{;;;}" + String.join("{,,,}", items);
	}

	/**
	 * BannerImage (WebDisplay's top banner): group 1's first banner as "|" fields, 5 the link a tap
	 * opens in the browser (its page for a #_wv link, else "."), 12 the image path.
	 */
	private String banner(Req q, Rec b) {
		String link = b.v("link").endsWith("#_wv") ? q.abs(b.v("link").replace("#_wv", "")) : ".";
		return ".|.|.|.|.|" + link + "|.|.|.|.|.|.|" + b.v("image");
	}

	/**
	 * GridViewCat1: "title{|||}title{|||}nextPageUrl{;;;}" then the subcategories of category
	 * homecat (0 = top) "name{|||}link{|||}imageUrl{|||}.{|||}iconCode" joined by "{,,,}"; a
	 * category with subcategories links to them, one without to its products.
	 */
	private String categories(Req q) {
		List<Rec> all = q.store.find("categories", "parent", String.valueOf(q.num("homecat")));
		List<String> items = new ArrayList<>();
		for (Rec c : Store.page(all, q.page(), CATEGORY_PAGE)) {
			String id = c.v("id");
			String link = q.store.find("categories", "parent", id).isEmpty() ? "bbappsa/?cathzid2=" + id : "bbappsa/?subcathz=" + id;
			items.add(c.join("", "name") + "{|||}" + link + "{|||}" + q.abs(c.v("image")) + "{|||}.{|||}" + c.join("", "icon"));
		}
		String next = Store.hasMore(all, q.page(), CATEGORY_PAGE) ? q.pageUrl(q.page() + 1) : ".";
		return "Kategori Produk{|||}Kategori Produk{|||}" + next + "{;;;}" + String.join("{,,,}", items);
	}

	/**
	 * AlarmReceiver: the sync records with an id above update=<last EOF-ID>, "key{AaA}value"
	 * joined by "{BbB}", then "EOF-ID{AaA}<highest id>". Other areas push records by adding rows
	 * to the "sync" table; a row with a "to" user id goes only to that user's device.
	 */
	private String sync(Req q) {
		int last = q.num("update"), eof = last;
		Rec me = AccountApi.user(q);
		StringBuilder b = new StringBuilder();
		for (Rec s : q.store.list("sync")) {
			if (s.n("id") <= last || !s.v("to").isEmpty() && (me == null || !s.v("to").equals(me.v("id")))) continue;
			b.append(s.v("key")).append("{AaA}").append(s.v("value")).append("{BbB}");
			eof = Math.max(eof, s.n("id"));
		}
		return b.append("EOF-ID{AaA}").append(eof).toString();
	}

	/**
	 * The home web panel: links that HomeActivity's WebViewClient opens in the app (news details
	 * "#_nwde", a news list "#_nwli", products "vproddet.cfm?vpp_id=", product lists "#_li", the
	 * blog), and on_webfinished(n), which the app calls to show whether the news are unread.
	 */
	private String indexPage(Req q) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><script>function on_webfinished(n){"
				+ "document.getElementById('baru').style.display=n?'inline':'none';}</script></head><body>"
				+ "<h3>Berita dan Info <span id=\"baru\">baru</span></h3>");
		for (Rec n : q.store.list("news"))
			b.append(link(q.base + "bbappsa/" + enc(n.v("title") + "{;;;}1{;;;}bbappsa/?newsid=" + n.v("id") + "{;;;}.") + "#_nwde", n.v("title")));
		b.append(link(q.base + "bbappsa/" + enc("Berita{;;;}1{;;;}bbappsa/?news={;;;}.") + "#_nwli", "Semua berita"));
		b.append(link("http://blog.shop.example/", "Blog")).append("<h3>Produk</h3>");
		for (Rec p : q.store.list("products")) b.append(link(q.base + "vproddet.cfm?vpp_id=" + p.v("id"), p.v("name")));
		for (Rec c : q.store.list("categories"))
			if (q.store.find("categories", "parent", c.v("id")).isEmpty()) b.append(link(q.base + "bbappsa/cathzid2=" + c.v("id") + "#_li", c.v("name")));
		return b.append("</body></html>").toString();
	}

	/**
	 * The hidden registration page (CommonLibrary.buildRegistrationUrl, w = the Android id) and the
	 * push registration (reg = token, i = user): the device's record in "devices" is added or
	 * updated.
	 */
	private String register(Req q) {
		Rec d = q.store.first("devices", "w", q.get("w"));
		if (d == null) d = q.store.add("devices", "w", q.get("w"));
		for (String k : new String[] {"reg", "d", "m", "i"}) if (!q.get(k).isEmpty()) d.put(k, q.get(k));
		return "<!DOCTYPE html><html><body>Perangkat terdaftar.</body></html>";
	}

	private static String link(String href, String text) {
		return "<p><a href=\"" + href.replace("\"", "%22") + "\">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</a></p>";
	}

	private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
}
