package cpgserver;

import cpgserver.Store.Rec;

/**
 * Backend replacement (stubs/server): the login check the web screens make first
 * (bbappsA/aes.cfm?&isLogin), and the pages opened in the browser or in those screens: the
 * version check, help, terms, and the "pages" table (bbpage.cfm?pageid=, a banner's "#_wv" link).
 */
class PagesApi implements Api {
	public boolean handle(Req q, Resp r) {
		if (q.at("bbappsa/aes.cfm") && q.has("isLogin")) return r.text(loginCheck(q));
		if (q.at("bbappsa/") && q.has("checkversionand")) return r.text(version(q));
		if (q.at("bbappsa/bbhelp.cfm")) return r.text(page(q, "help"));
		if (q.at("bbappsa/bbterms.cfm")) return r.text(page(q, "terms"));
		if (q.at("bbappsa/bbpage.cfm")) return r.text(page(q, q.get("pageid")));
		return false;
	}

	/**
	 * GeneralWebView / HistoryWebView toast this reply as it is. The app sends no user id, only its
	 * device id (User-Agent) and cookies nobody sets; so the device's session (AccountApi) decides.
	 */
	private String loginCheck(Req q) {
		Rec u = AccountApi.user(q);
		return u == null ? "Anda belum Login" : "Anda Login sebagai " + u.v("name");
	}

	/** AboutUsScreen's browser page: the version sent against the "appversion" setting. */
	private String version(Req q) {
		String latest = q.store.setting("appversion");
		String body = latest.equals(q.get("checkversionand")) ? "<p>Versi " + latest + " adalah versi terbaru.</p>"
				: "<p>Versi baru " + latest + " tersedia.</p><p><a href=\"" + q.abs(q.store.setting("appdownload")) + "\">Unduh</a></p>";
		return html("Versi App", body);
	}

	/** A page of the "pages" table; "{base}" in its body stands for the server's base URL. */
	private String page(Req q, String id) {
		Rec p = q.store.get("pages", id);
		return p == null ? html("Halaman", "<p>Halaman tidak ditemukan.</p>") : html(p.v("title"), p.v("body").replace("{base}", q.base));
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}
}
