package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop, from the home screen against the backend replacement. */
public class ShopTest extends AppTestBase {

	@Test
	public void aProductIsFoundOpenedReviewedWishedAndPutInTheCart() throws Exception {
		login("budi", "rahasia1");
		ProductCategory category = openCategories(top());
		// Buku Rohani has subcategories: ProductSubCategory, then Renungan's products
		banners(category).get(1).performClick();
		ProductSubCategory sub = openNext();
		tap(sub.findViewById(R.id.scrollLayout), "Renungan");
		ProductList list = openNext();
		GridViewProd grid = list.findViewById(R.id.gvProductList);
		assertEquals(1, grid.getAdapter().getCount());

		// the product, its tabs (Gambar, Spesifikasi, Review: all made at once), the image viewer with one page per picture
		ProductDetail detail = openProduct(grid, 0);
		assertEquals("Renungan Harian Setahun", text(detail, R.id.prodDetail1_title));
		// the loading cover is gone once the image has loaded, so touches reach the screen
		assertEquals(View.GONE, detail.findViewById(R.id.indi_upload).getVisibility());
		assertTrue(texts(detail.findViewById(R.id.scrollLayout2)).contains("Belum ada review untuk produk ini"));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView2)).getLastLoadDataWithBaseURL().data.contains("Immanuel"));
		detail.findViewById(R.id.imgProdDetail1).performClick();
		ProductDetailImageViewer viewer = openNext();
		ViewGroup thumbs = viewer.findViewById(R.id.thumblist);
		assertEquals(3, thumbs.getChildCount());
		thumbs.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) viewer.findViewById(R.id.bigPager)).getCurrentItem());
		viewer.findViewById(R.id.ic_close).performClick();
		settle();

		// a review, with the signed-in user's name and e-mail already filled in
		detail.findViewById(R.id.ImageButton03).performClick();
		PostReviewProd review = openNext();
		assertEquals("Budi Santoso", text(review, R.id.namaText));
		((EditText) review.findViewById(R.id.titlezText)).setText("Berkat setiap pagi");
		((EditText) review.findViewById(R.id.commentText)).setText("Isinya singkat dan menguatkan");
		((RatingBar) review.findViewById(R.id.seekBar1)).setRating(5);
		review.findViewById(R.id.submitForm).performClick();
		settle();
		assertEquals("Terima kasih, review Anda telah kami terima", confirm());
		assertTrue(top() == detail);

		// into the wish list; the reply's OK closes the product
		detail.findViewById(R.id.imageButton1).performClick();
		assertEquals("Masukkan Produk ke Wishlist Anda\n", confirm());
		assertEquals("Produk berhasil dimasukkan ke Wishlist Anda", confirm());
		assertTrue(top() == list);

		// opened again, the review is in the Review tab; bought: the add-to-cart page goes on to the cart
		detail = openProduct(grid, 0);
		assertTrue(texts(detail.findViewById(R.id.scrollLayout2)).contains("Isinya singkat dan menguatkan"));
		WebView web = detail.findViewById(R.id.webView01);
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		detail.findViewById(R.id.btn_buynow).performClick();
		settle();
		followLink(web, link(page(web)));
		followLink(web, link(page(web)));
		assertEquals("Produk berhasil ditambahkan ke keranjang belanja Anda\n", confirm());
		ShopWebView cart = openNext();
		WebView cartWeb = cart.findViewById(R.id.shopWebView);
		String cartPage = page(cartWeb);
		assertTrue(cartPage.contains("Renungan Harian Setahun</td><td>1</td>"));
		followLink(cartWeb, link(cartPage));
		assertTrue(cart.isDestroyed() && top() == detail);

		// the wish list (action bar) shows it; removed, it goes
		shadowOf(detail).getOptionsMenu().findItem(R.id.action_wish).getActionView().performClick();
		ProductList wishes = openNext();
		GridViewProd wishGrid = wishes.findViewById(R.id.gvProductList);
		View row = wishGrid.getAdapter().getView(0, null, wishGrid);
		assertEquals("Renungan Harian Setahun", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		row.findViewById(R.id.bt_delete).performClick();
		assertEquals("Hapus dari wishlist Anda?\n", confirm());
		assertEquals("Produk telah dihapus dari Wishlist Anda", ShadowToast.getTextOfLatestToast());
		assertEquals(0, wishGrid.getAdapter().getCount());
		assertTrue(server.store.list("wishes").isEmpty());

		// found by search (action bar)
		shadowOf(wishes).getOptionsMenu().findItem(R.id.action_search).getActionView().performClick();
		SearchProd search = openNext();
		((EditText) search.findViewById(R.id.titleText)).setText("alkitab");
		search.findViewById(R.id.submitForm).performClick();
		ProductList found = openNext();
		assertEquals(3, ((GridViewProd) found.findViewById(R.id.gvProductList)).getAdapter().getCount());
	}

	@Test
	public void theFilterNarrowsTheListByPriceRangeAndPublisher() {
		banners(openCategories(launch())).get(0).performClick();
		ProductList list = openNext();
		GridViewProd grid = list.findViewById(R.id.gvProductList);
		assertEquals(List.of("Alkitab Saku Sampul Kulit", "Alkitab Besar Edisi Keluarga", "Alkitab Anak Bergambar"), titles(grid));
		// a discount: the old price struck through, the new one and the percentage
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("Rp 100.000|Rp 85.000|15%", text(row, R.id.textView2) + "|" + text(row, R.id.textView3) + "|" + text(row, R.id.textViewxx));

		// the form offers the price ranges and the list's publishers; both narrow the list
		FilterForm form = openFilter(list);
		tap(form.findViewById(R.id.scrollLayout), "Rp 50.000 - Rp 100.000");
		tap(form.findViewById(R.id.scrollLayout), "Immanuel");
		applyFilter(list, form, "&price=50000-100000&brand=Immanuel");
		assertEquals(List.of("Alkitab Anak Bergambar"), titles(grid));
		assertEquals(View.VISIBLE, list.findViewById(R.id.imageFilterIcon).getVisibility());

		// opened again it shows the last choice; without the publisher only the price range counts
		form = openFilter(list);
		ViewGroup fields = form.findViewById(R.id.scrollLayout);
		assertTrue(((RadioButton) find(fields, "Rp 50.000 - Rp 100.000")).isChecked() && ((CheckBox) find(fields, "Immanuel")).isChecked());
		tap(fields, "Immanuel");
		applyFilter(list, form, "&price=50000-100000");
		assertEquals(List.of("Alkitab Saku Sampul Kulit", "Alkitab Anak Bergambar"), titles(grid));

		// a choice no product matches: the server's message, the list stays
		form = openFilter(list);
		tap(form.findViewById(R.id.scrollLayout), "Di atas Rp 100.000");
		tap(form.findViewById(R.id.scrollLayout), "Immanuel");
		applyFilter(list, form, "&price=100000-0&brand=Immanuel");
		assertEquals("Maaf, produk tidak ditemukan", ShadowToast.getTextOfLatestToast());
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void mistakesAndMissingThingsShowTheAppsMessages() {
		HomeActivity home = launch();
		// search: nothing typed, nothing found
		shadowOf(home).getOptionsMenu().findItem(R.id.action_search).getActionView().performClick();
		SearchProd search = openNext();
		search.findViewById(R.id.submitForm).performClick();
		assertEquals("Harap lengkapi data berikut:\n- Search tidak boleh kosong\n", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.titleText)).setText("kidung");
		search.findViewById(R.id.submitForm).performClick();
		openNext();
		assertEquals("Maaf, produk tidak ditemukan", ShadowToast.getTextOfLatestToast());

		// not signed in: the wish asks for the login; an out-of-stock product can't be bought; an empty review
		banners(openCategories(home)).get(0).performClick();
		ProductList list = openNext();
		ProductDetail detail = openProduct(list.findViewById(R.id.gvProductList), 1);
		detail.findViewById(R.id.imageButton1).performClick();
		assertEquals("silakan Login terlebih dahulu", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginForm.class.getName(), nextStarted().getComponent().getClassName());
		detail.findViewById(R.id.btn_buynow).performClick();
		assertEquals("Maaf, stok produk yang Anda pilih tidak tersedia (out of stock).", confirm());
		assertEquals(null, shadowOf((WebView) detail.findViewById(R.id.webView01)).getLastLoadedUrl());
		detail.findViewById(R.id.ImageButton03).performClick();
		PostReviewProd review = openNext();
		review.findViewById(R.id.submitForm).performClick();
		assertEquals("silakan isi Nama Anda", ShadowToast.getTextOfLatestToast());

		// order tracking (the Ads & Sponsor list's second page): no code; a code with no order; the diagnostics' code
		clickDrawerRow(review, "Ads & Sponsor");
		MainActivity promo = openNext();
		tap(promo.findViewById(R.id.scrollLayout), "Selanjutnya");
		settle();
		tap(promo.findViewById(R.id.scrollLayout), "Cek Status Pesanan Saya");
		TrackOrd track = openNext();
		track.findViewById(R.id.submitForm).performClick();
		assertEquals("Silakan masukkan kode pesanan terlebih dahulu", ShadowToast.getTextOfLatestToast());
		((EditText) track.findViewById(R.id.titleText)).setText("CPG9999");
		track.findViewById(R.id.submitForm).performClick();
		Intent shown = nextStarted();
		assertEquals(WebDisplay.class.getName(), shown.getComponent().getClassName());
		open(shown);
		assertEquals("Maaf data tidak ditemukan", ShadowToast.getTextOfLatestToast());
		assertTrue(top() == track);
		((EditText) track.findViewById(R.id.titleText)).setText("VLDl46DM");
		for (int i = 0; i < 3; i++) track.findViewById(R.id.submitForm).performLongClick();
		assertEquals(DiagnosticScreen.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** The home's product categories, their "more". */
	private ProductCategory openCategories(HomeActivity home) {
		while (nextStarted() != null) { }
		((View) home.findViewById(R.id.gridViewCat).getParent().getParent()).findViewById(R.id.textMore).performClick();
		return openNext();
	}

	private ProductDetail openProduct(GridViewProd grid, int position) {
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.itemCategory).performClick();
		return openNext();
	}

	private FilterForm openFilter(ProductList list) {
		list.findViewById(R.id.imageFilter).performClick();
		return openNext();
	}

	/** Applies the form; its result comes back to the list as Android hands it back. */
	private void applyFilter(ProductList list, FilterForm form, String selected) {
		form.findViewById(R.id.applyFilter).performClick();
		Intent result = shadowOf(form).getResultIntent();
		assertEquals(selected, result.getStringExtra("filterSelected"));
		settle();
		shadowOf(list).receiveResult(new Intent(list, FilterForm.class), shadowOf(form).getResultCode(), result);
		settle();
	}

	private static List<View> banners(ProductCategory category) {
		List<View> out = new ArrayList<>();
		ViewGroup l = category.findViewById(R.id.scrollLayout);
		for (int i = 0; i < l.getChildCount(); i++) if (l.getChildAt(i) instanceof BannerViewImage) out.add(l.getChildAt(i));
		return out;
	}

	private static List<String> titles(GridViewProd grid) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add(text(grid.getAdapter().getView(i, null, grid), R.id.textView1));
		return out;
	}

	/** The latest dialog's message; its positive button is pressed. */
	private String confirm() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(d).getMessage().toString();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		return message;
	}

	/** The page the WebView shows, as the server gives it to that WebView (its User-Agent). */
	private static String page(WebView web) throws Exception {
		URLConnection c = new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		c.setRequestProperty("User-Agent", web.getSettings().getUserAgentString());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The page's first link: where its refresh goes, else its first anchor. */
	private static String link(String html) {
		Matcher m = Pattern.compile("url=([^\"]+)\"|href=\"([^\"]+)\"").matcher(html);
		assertTrue(html, m.find());
		return m.group(1) != null ? m.group(1) : m.group(2);
	}

	/** Taps the view showing that text (or the nearest parent that takes the click). */
	private static void tap(View root, String text) {
		View v = find(root, text);
		while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton)) v = (View) v.getParent();
		v.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	private static String text(android.app.Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }
}
