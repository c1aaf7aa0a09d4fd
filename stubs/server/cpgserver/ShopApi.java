package cpgserver;

import cpgserver.Store.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Backend replacement (stubs/server): the shop. Categories are HomeApi's "categories", products
 * its "products" with their shop details in "prodinfo"; product lists with their filters, the
 * product tabs, reviews, the signed-in user's wish list (AccountApi), the device's cart pages and
 * order tracking.
 */
class ShopApi implements Api {
	static final int PRODUCT_PAGE = 6, REVIEW_PAGE = 5;
	/** The price filter's ranges "min-max" (max 0 = no upper bound) and labels. */
	private static final String[][] PRICES = {{"0-50000", "Di bawah Rp 50.000"}, {"50000-100000", "Rp 50.000 - Rp 100.000"},
			{"100000-0", "Di atas Rp 100.000"}};

	public boolean handle(Req q, Resp r) {
		if (q.at("vtransaksi.cfm") && q.has("view_cart")) return r.text(cart(q));
		if (q.at("trbe.cfm") && q.has("countshop")) return r.text("var countshop=" + cartItems(q).size() + ";");
		if (!q.at("bbappsa/")) return false;
		if (q.has("cathz")) return r.text(".{|||}.{|||}.{;;;}" + categories(q, "0", false));
		if (q.has("subcathz")) return r.text(subcategories(q));
		if (q.has("cathzid2") || q.has("cathzid") || q.has("searchprodz") || q.has("listwshid")) return r.text(list(q));
		if (q.has("prodzid")) return r.text(product(q));
		if (q.has("viewrevprodz")) return r.text(reviews(q));
		if (q.has("insnewsrevz")) return r.text(addReview(q));
		if (q.has("inswishprod")) return r.text(addWish(q));
		if (q.has("delwishprod")) return r.text(removeWish(q));
		if (q.has("addtocartand")) return r.text(addToCart(q));
		if (q.has("trackingorderz")) return r.text(track(q));
		return false;
	}

	/**
	 * ProductCategory (parent 0) and ProductSubCategory: "name{|||}link{|||}imagePath" joined by
	 * "{,,,}"; a top category with subcategories links to them, the others to their products.
	 */
	private static String categories(Req q, String parent, boolean sub) {
		List<String> items = new ArrayList<>();
		for (Rec c : q.store.find("categories", "parent", parent)) {
			boolean leaf = sub || q.store.find("categories", "parent", c.v("id")).isEmpty();
			items.add(c.v("name") + "{|||}bbappsa/?" + (leaf ? "cathzid2=" : "subcathz=") + c.v("id") + "{|||}" + c.join("", "image"));
		}
		return String.join("{,,,}", items);
	}

	/** ProductSubCategory: "name{|||}.{|||}.{;;;}" then the subcategories of subcathz. */
	private static String subcategories(Req q) {
		Rec c = q.store.get("categories", q.get("subcathz"));
		return (c == null ? "." : c.v("name")) + "{|||}.{|||}.{;;;}" + categories(q, q.get("subcathz"), true);
	}

	/**
	 * ProductList (GridViewProd, and its "&filter" request): "title{|||}thisUrl{|||}nextPageUrl{|||}
	 * filterSpec{;;;}" then the page's products "nameHtml{|||}imageUrl{|||}id{|||}price{|||}
	 * finalPrice{|||}discount" joined by "{,,,}" (a discount: price "{strike}old", then the final
	 * price). The products are a category's with its subcategories' (cathzid2/cathzid), a search's
	 * (keyword in name or description) or the signed-in user's wish list (listwshid); price=min-max
	 * and brand=a,b narrow them. The filter spec (FilterForm) offers the price ranges and the brands
	 * of the unnarrowed products. No product: only a message.
	 */
	private String list(Req q) {
		String title;
		List<Rec> all = new ArrayList<>();
		if (q.has("listwshid")) {
			Rec u = AccountApi.user(q);
			if (u == null) return "silakan Login terlebih dahulu|1";
			title = "Wishlist";
			for (Rec w : q.store.find("wishes", "user", u.v("id"))) all.add(q.store.get("products", w.v("product")));
		} else if (q.has("searchprodz")) {
			String k = q.get("keyword").trim().toLowerCase(Locale.ROOT);
			title = "Hasil pencarian : " + q.get("keyword");
			if (!k.isEmpty()) all = q.store.filter("products", p -> (p.v("name") + " " + p.v("desc")).toLowerCase(Locale.ROOT).contains(k));
		} else {
			String cat = q.has("cathzid2") ? q.get("cathzid2") : q.get("cathzid");
			Rec c = q.store.get("categories", cat);
			title = c == null ? "Produk" : c.v("name");
			all = q.store.filter("products", p -> inCategory(q, p.v("cat"), cat));
		}
		List<String> brands = List.of(q.get("brand").split(","));
		List<Rec> shown = new ArrayList<>();
		for (Rec p : all)
			if (priceIn(q.get("price"), p.n("price")) && (q.get("brand").isEmpty() || brands.contains(info(q, p).v("brand")))) shown.add(p);
		if (shown.isEmpty()) return q.has("listwshid") ? "Wishlist Anda masih kosong|0" : "Maaf, produk tidak ditemukan|0";
		List<String> items = new ArrayList<>();
		for (Rec p : Store.page(shown, q.page(), PRODUCT_PAGE)) {
			int price = p.n("price"), old = info(q, p).n("oldprice");
			items.add("<b>" + p.v("name") + "</b>{|||}" + q.abs(p.v("image")) + "{|||}" + p.v("id") + "{|||}"
					+ (old > price ? "{strike}" + rp(old) + "{|||}" + rp(price) + "{|||}" + (100 - price * 100 / old) + "%" : rp(price) + "{|||}.{|||}."));
		}
		String next = Store.hasMore(shown, q.page(), PRODUCT_PAGE) ? q.pageUrl(q.page() + 1) : ".";
		return title + "{|||}" + q.base + q.path + "?" + q.query + "{|||}" + next + "{|||}" + filterSpec(q, all) + "{;;;}" + String.join("{,,,}", items);
	}

	/** FilterForm's fields "name{1*1}key{1*1}R|C{1*1}options" joined by "{0*0}", options "value{2*2}label" by "{3*3}". */
	private static String filterSpec(Req q, List<Rec> products) {
		List<String> prices = new ArrayList<>();
		for (String[] p : PRICES) prices.add(p[0] + "{2*2}" + p[1]);
		Set<String> brands = new LinkedHashSet<>();
		for (Rec p : products) brands.add(info(q, p).v("brand") + "{2*2}" + info(q, p).v("brand"));
		return "Harga{1*1}price{1*1}R{1*1}" + String.join("{3*3}", prices) + "{0*0}Penerbit{1*1}brand{1*1}C{1*1}" + String.join("{3*3}", brands);
	}

	private static boolean priceIn(String range, int price) {
		if (!range.matches("\\d+-\\d+")) return true;
		int lo = Integer.parseInt(range.split("-")[0]), hi = Integer.parseInt(range.split("-")[1]);
		return price >= lo && (hi == 0 || price < hi);
	}

	private static boolean inCategory(Req q, String cat, String ancestor) {
		for (Rec c = q.store.get("categories", cat); c != null; c = q.store.get("categories", c.v("parent")))
			if (c.v("id").equals(ancestor)) return true;
		return false;
	}

	/**
	 * ProductDetail and its tabs, prodzid=<id> and: general "name{|||}imageUrl{|||}id{|||}price{|||}.
	 * {|||}name{|||}shareLink{|||}stock" (stock "." = available, else the out-of-stock note); tab1
	 * "nameHtml{|||}.{|||}imageUrl{|||}price{|||}.{|||}descriptionHtml"; tab2 the same with the
	 * specification table last; tab3 (pictures) "nameHtml{;;;}" then image URLs joined by "{|||}".
	 */
	private static String product(Req q) {
		Rec p = q.store.get("products", q.get("prodzid"));
		if (p == null) return "0|Maaf, produk tidak ditemukan";
		Rec i = info(q, p);
		String name = "<b>" + p.v("name") + "</b>", price = rp(p.n("price")), image = q.abs(p.v("image"));
		if (q.has("tab3")) {
			List<String> images = new ArrayList<>(List.of(image));
			for (String s : i.v("images").split(";")) if (s.trim().length() > 2) images.add(q.abs(s.trim()));
			return name + "{;;;}" + String.join("{|||}", images);
		}
		if (q.has("tab1")) return name + "{|||}.{|||}" + image + "{|||}" + price + "{|||}.{|||}<p>" + p.v("desc") + "</p><p><b>" + price + "</b></p>";
		if (q.has("tab2")) return name + "{|||}.{|||}" + image + "{|||}" + price + "{|||}.{|||}<table><tr><td>Penerbit</td><td>" + i.v("brand")
				+ "</td></tr><tr><td>Berat</td><td>" + i.v("weight") + "</td></tr><tr><td>Stok</td><td>" + i.n("stock") + "</td></tr></table>";
		return p.v("name") + "{|||}" + image + "{|||}" + p.v("id") + "{|||}" + price + "{|||}.{|||}" + p.v("name") + "{|||}" + q.base
				+ "vproddet.cfm?vpp_id=" + p.v("id") + "{|||}" + (i.n("stock") > 0 ? "." : "Stok habis");
	}

	/**
	 * ProductDetail_5: rows joined by ",", fields by "|": on page 1 a header "title|1|.", then the
	 * page's reviews "title - name|0|#id|.|.|comment|rating", then "more|1|nextPagePath" when more.
	 */
	private static String reviews(Req q) {
		List<Rec> all = q.store.find("reviews", "product", q.get("revprodidz"));
		List<String> rows = new ArrayList<>();
		if (q.page() == 1) rows.add(all.isEmpty() ? "Belum ada review untuk produk ini|1|." : "Review Produk (" + all.size() + ")|1|.");
		for (Rec v : Store.page(all, q.page(), REVIEW_PAGE))
			rows.add(clean((v.v("title").isEmpty() ? "" : v.v("title") + " - ") + v.v("name")) + "|0|#" + v.v("id") + "|.|.|" + clean(v.v("comment"))
					+ "|Rating " + v.v("rating") + " / 5");
		if (Store.hasMore(all, q.page(), REVIEW_PAGE))
			rows.add("Review selanjutnya|1|bbappsa/?viewrevprodz=yes&revprodidz=" + q.get("revprodidz") + "&cpage=" + (q.page() + 1));
		return String.join(",", rows);
	}

	/** The review separators can't stand in the text: "," becomes ";" (as for names), "|" "/". */
	private static String clean(String s) { return s.replace(",", ";").replace("|", "/").replaceAll("\\s+", " "); }

	/** PostReviewProd: a review of product ProdRevzid. Reply "OK|message", else "0|message". */
	private static String addReview(Req q) {
		if (q.store.get("products", q.get("ProdRevzid")) == null) return "0|Maaf, produk tidak ditemukan";
		if (q.get("rNameUser").isBlank() || q.get("rComment").isBlank()) return "0|silakan isi Nama dan Review Anda";
		q.store.add("reviews", "product", q.get("ProdRevzid"), "name", q.get("rNameUser").trim(), "email", q.get("rEmail_usr_post").trim(),
				"title", q.get("rtitlerevz").trim(), "rating", q.get("rvalRating"), "comment", q.get("rComment").trim(), "date", LocalDate.now().toString());
		return "OK|Terima kasih, review Anda telah kami terima";
	}

	/** ProductDetail: product view_detail into the signed-in user's wish list. Reply "1|message", else "0|message". */
	private static String addWish(Req q) {
		Rec u = AccountApi.user(q);
		if (u == null) return "0|silakan Login terlebih dahulu";
		if (q.store.get("products", q.get("view_detail")) == null) return "0|Maaf, produk tidak ditemukan";
		if (wish(q, u) != null) return "0|Produk sudah ada di Wishlist Anda";
		q.store.add("wishes", "user", u.v("id"), "product", q.get("view_detail"));
		return "1|Produk berhasil dimasukkan ke Wishlist Anda";
	}

	/** GridViewProd's delete in the wish list: "1|message" when removed, else "0|message|loginRequired". */
	private static String removeWish(Req q) {
		Rec u = AccountApi.user(q), w = u == null ? null : wish(q, u);
		if (u == null) return "0|silakan Login terlebih dahulu|1";
		if (w == null) return "0|Produk tidak ada di Wishlist Anda|0";
		q.store.remove("wishes", w);
		return "1|Produk telah dihapus dari Wishlist Anda";
	}

	private static Rec wish(Req q, Rec u) {
		for (Rec w : q.store.find("wishes", "user", u.v("id"))) if (w.v("product").equals(q.get("view_detail"))) return w;
		return null;
	}

	/** The ProductDetail WebView's add-to-cart page: one more of idprodz in the device's cart, then on to the cart page. */
	private static String addToCart(Req q) {
		Rec p = q.store.get("products", q.get("idprodz"));
		if (p == null) return page("", "<p>Maaf, produk tidak ditemukan.</p>");
		Rec item = null;
		for (Rec c : cartItems(q)) if (c.v("product").equals(p.v("id"))) item = c;
		if (item == null) item = q.store.add("cart", "device", q.deviceId, "product", p.v("id"), "qty", "0");
		item.put("qty", String.valueOf(item.n("qty") + 1));
		return page(refresh(q.base + "vtransaksi.cfm?view_cart=yes&vps_id=" + p.v("id")), "<p>" + p.v("name") + " masuk ke keranjang belanja.</p>");
	}

	/**
	 * The cart page (ShopWebView; ProductDetail's WebView after an add): the device's items with
	 * quantity and price, the total, the cart count (trbe.cfm); right after an add (vps_id) it
	 * loads once more ("&r=1"), the second load ProductDetail waits for. "Lanjut Belanja" is the
	 * link ShopWebView closes on.
	 */
	private static String cart(Req q) {
		StringBuilder b = new StringBuilder("<h3>Keranjang Belanja</h3><table>");
		int total = 0;
		for (Rec c : cartItems(q)) {
			Rec p = q.store.get("products", c.v("product"));
			total += p.n("price") * c.n("qty");
			b.append("<tr><td>").append(p.v("name")).append("</td><td>").append(c.v("qty")).append("</td><td>").append(rp(p.n("price") * c.n("qty"))).append("</td></tr>");
		}
		b.append("</table><p>Total: ").append(rp(total)).append("</p><p><a href=\"http://www.shop.example/m\">Lanjut Belanja</a></p>");
		boolean reload = q.has("vps_id") && !q.has("r");
		return page((reload ? refresh(q.base + q.path + "?" + q.query + "&r=1") : "") + "<script src=\"trbe.cfm?countshop=yes\"></script>", b.toString());
	}

	private static List<Rec> cartItems(Req q) { return q.store.find("cart", "device", q.deviceId); }

	/**
	 * TrackOrd's page (WebDisplay): order trackord=<code> as one "|" record, title, type 1, body, "."
	 * for the other fields WebDisplay reads; an unknown code's body says "data tidak ditemukan".
	 */
	private static String track(Req q) {
		String code = q.get("trackord").trim();
		List<Rec> o = q.store.filter("orders", r -> r.v("code").equalsIgnoreCase(code));
		String body = o.isEmpty() ? "Maaf, data tidak ditemukan" : "Status: " + o.get(0).v("status") + "<br>Tanggal: " + o.get(0).v("date")
				+ "<br>Pengiriman: " + o.get(0).v("shipping");
		return "Pesanan " + code + "|1|" + body + "|.|.|.|.|.|.|.|.|.|.|.|.|.|.";
	}

	private static Rec info(Req q, Rec p) {
		Rec i = q.store.get("prodinfo", p.v("id"));
		return i == null ? new Rec() : i;
	}

	private static String rp(int n) { return "Rp " + String.format(Locale.ROOT, "%,d", n).replace(',', '.'); }

	private static String refresh(String url) { return "<meta http-equiv=\"refresh\" content=\"0;url=" + url + "\">"; }

	private static String page(String head, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">" + head
				+ "</head><body>" + body + "</body></html>";
	}
}
