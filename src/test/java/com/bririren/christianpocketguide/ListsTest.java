package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import cpgserver.Store.Rec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The list screen (MainActivity): drawer sections, paging, breadcrumbs, comments. */
public class ListsTest extends AppTestBase {
	private final CommonLibrary c = new CommonLibrary();

	@Test
	public void sectionsFromTheDrawerPageOpenRowsAndComeBackByTheBreadcrumb() {
		HomeActivity home = launch();
		while (nextStarted() != null) { }
		clickDrawerRow(home, "Renungan Hari Ini");
		MainActivity renungan = openNext();
		LinearLayout list = renungan.findViewById(R.id.scrollLayout);
		// the trail's back row, a page of six and the "more" row; "more" twice brings the rest
		assertEquals(8, list.getChildCount());
		tap(list.getChildAt(7));
		tap(list.getChildAt(13));
		List<String> all = new ArrayList<>();
		for (Rec r : server.store.find("listrows", "list", "renungan=")) all.add(r.v("title"));
		assertEquals(all, titles(list).subList(1, list.getChildCount()));
		assertTrue(server.requests.contains("bbappsa/?renungan=&cpage=3"));
		// a devotion opens in NewsDetail, a level deeper, the trail carrying its row
		tap(row(list, "Garam Dunia"));
		Intent news = nextStarted();
		assertEquals(NewsDetail.class.getName(), news.getComponent().getClassName());
		assertEquals(c.cpgUrl + "bbappsa/?renunganid=3", news.getStringExtra("requestURL"));
		assertEquals(3, news.getIntExtra("intentLevel", 0));
		assertTrue(news.getStringExtra("backGroup").endsWith(",Garam Dunia|5|bbappsa/?renunganid=3|.|.|2024-05-03|.|."));

		// the drawer's next section replaces this one
		clickDrawerRow(renungan, "Video");
		MainActivity video = openNext();
		assertTrue(renungan.isDestroyed());
		assertEquals(List.of("Video", "Video Terbaru", "Ibadah Paskah 2024", "Kesaksian Pemulihan", "Kanal Video Gereja", "Diskusi Ibadah Paskah",
				"Komentar Video"), titles(video.findViewById(R.id.scrollLayout)));

		// Karaoke: a group opens a level deeper; its breadcrumb's "Karaoke" brings the section back
		clickDrawerRow(video, "Karaoke");
		MainActivity karaoke = openNext();
		tap(row(karaoke.findViewById(R.id.scrollLayout), "Lagu Pujian"));
		MainActivity group = openNext();
		assertEquals(List.of("Lagu Pujian", "Bapa Engkau Sungguh Baik", "Bersukacitalah"), titles(group.findViewById(R.id.scrollLayout)));
		ViewGroup trail = group.findViewById(R.id.layoutHeader);
		assertEquals("Karaoke", ((TextView) trail.getChildAt(0).findViewById(R.id.textviewH)).getText().toString());
		assertEquals("Lagu Pujian", ((TextView) trail.getChildAt(1).findViewById(R.id.textviewH)).getText().toString());
		trail.getChildAt(0).findViewById(R.id.textviewH).performClick();
		settle();
		assertTrue(group.isDestroyed());
		assertTrue(karaoke == top() && !karaoke.isFinishing());

		// a comment posted from a post's comment list shows in it
		login("budi", "rahasia1");
		clickDrawerRow(top(), "Video");
		video = openNext();
		tap(row(video.findViewById(R.id.scrollLayout), "Komentar Video"));
		MainActivity comments = openNext();
		((EditText) comments.findViewById(R.id.ecomm)).setText("Puji Tuhan. amin");
		comments.findViewById(R.id.submitcomm).performClick();
		settle();
		AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Berhasil dikirim", shadowOf(sent).getMessage().toString());
		sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(comments.isDestroyed());
		tap(row(video.findViewById(R.id.scrollLayout), "Komentar Video"));
		comments = openNext();
		assertEquals(List.of("Budi Santoso Puji Tuhan. amin", "Maria Lestari Amin. diberkati sekali"), titles(comments.findViewById(R.id.scrollLayout)).subList(2, 4));
	}

	@Test
	public void aCategoryRowOpensItsProductList() {
		HomeActivity home = launch();
		while (nextStarted() != null) { }
		clickDrawerRow(home, "Ads & Sponsor");
		MainActivity ads = openNext();
		ProductList alkitab = open(opens(row(ads.findViewById(R.id.scrollLayout), "Alkitab"), ProductList.class, "requestURL", c.cpgUrl + "bbappsa/?cathzid=1"));
		assertEquals(3, ((GridViewProd) alkitab.findViewById(R.id.gvProductList)).getCount());
	}

	@Test
	public void eachRowTypeGetsItsLayoutAndATapOpensWhatItNames() {
		HomeActivity home = launch();
		while (nextStarted() != null) { }
		clickDrawerRow(home, "Ads & Sponsor");
		MainActivity ads = openNext();
		LinearLayout list = ads.findViewById(R.id.scrollLayout);
		// the trail's back row, a header (1), a banner's spacer (B), a category (14), a product and a link (15), a tile (4)
		assertEquals(List.of("f3f4f5:indi_3", "ffffff:indi_3", "space", "ffffff:indi_1", "fafafa:indi_2", "fafafa:indi_2", "ffffff:indi_3"), kinds(list).subList(0, 7));
		opens(row(list, "Buku Rohani"), MainActivity.class, "overrideURL", c.cpgUrl + "bbappsa/?subcathz=2");
		opens(row(list, "Alkitab"), ProductList.class, "requestURL", c.cpgUrl + "bbappsa/?cathzid=1");
		tap(row(list, "Toko Online"));
		assertEquals("http://www.shop.example/PromoHariIni", nextStarted().getDataString());

		tap(row(list, "Info Bengkel"));
		MainActivity bengkel = openNext();
		list = bengkel.findViewById(R.id.scrollLayout);
		// two back rows, list items (7, 3), a workshop (17), a call (10), an add row (8)
		assertEquals(List.of("f3f4f5:indi_3", "f3f4f5:indi_1", "ffffff:indi_1", "ffffff:indi_3", "ffffff:indi_3", "ffffff:indi_1", "f6fbf6:ic_add_topik",
				"ffffff:ic_add_topik"), kinds(list));
		opens(row(list, "Bengkel Sejahtera Motor"), workshopDetail.class, "requestURL", c.cpgUrl + "bbappsa/?workshop=1");
		tap(row(list, "Derek 24 Jam"));
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL + " tel:0215550123", call.getAction() + " " + call.getDataString());
		tap(row(list, "Kirim Saran"));
		assertEquals("support@shop.example", nextStarted().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		tap(row(list, "Tulis Topik"));
		assertNull(nextStarted());

		// the nearest workshop: the device's location goes with the request, the nearest comes first with its map
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(-6.18);
		here.setLongitude(106.83);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MainActivity nearest = open(opens(row(list, "Cari Bengkel Terdekat"), MainActivity.class, "overrideURL",
				c.cpgUrl + "bbappsA/?nearestWorkshop=&latitude=-6.18&longitude=106.83"));
		list = nearest.findViewById(R.id.scrollLayout);
		assertEquals(List.of("Peta Bengkel Sejahtera Motor", "Bengkel Sejahtera Motor - 0.6 km", "Bengkel Kasih Auto - 3.6 km", "Bengkel Berkat Jaya - 119.1 km"),
				titles(list).subList(2, 6));
		tap(row(list, "Peta Bengkel Sejahtera Motor"));
		assertEquals("geo:-6.1754%2C106.8272", nextStarted().getDataString());
		opens(row(list, "Bengkel Kasih Auto - 3.6 km"), workshopDetail.class, "requestURL", c.cpgUrl + "bbappsa/?workshop=2");

		// Video: a web page (4W), a discussion (DetailCommunity); Karaoke: the add row asks a guest to log in
		clickDrawerRow(nearest, "Video");
		list = ((MainActivity) openNext()).findViewById(R.id.scrollLayout);
		opens(row(list, "Kanal Video Gereja"), GeneralWebView.class, "requestURL", "http://video.church.example/");
		opens(row(list, "Diskusi Ibadah Paskah"), DetailCommunity.class, "overrideURL", c.cpgUrl + "bbappsa/?cmmtid=1");
		clickDrawerRow(top(), "Karaoke");
		list = ((MainActivity) openNext()).findViewById(R.id.scrollLayout);
		assertEquals("f6fbf6:ic_add_topik", kinds(list).get(2));
		opens(row(list, "Kirim Lagu"), LoginForm.class, "overrideURL", c.cpgUrl + "bbappsa/?login=");
		assertEquals("silakan Login terlebih dahulu", ShadowToast.getTextOfLatestToast());

		// the signed-in user's notifications (action bar): opening them clears the badge's count;
		// a follow opens the follower's profile, a prayer's "amen" the prayer
		login("budi", "rahasia1");
		c.openCacheDatabase(app());
		c.saveCache("notifCount", "2", "0");
		c.closeCacheDatabase();
		((MainActivity) top()).notifActionView.performClick();
		MainActivity notif = openNext();
		list = notif.findViewById(R.id.scrollLayout);
		c.openCacheDatabase(app());
		assertEquals("0", c.getCacheValue("notifCount").value);
		c.closeCacheDatabase();
		opens(row(list, "Maria Lestari"), ViewProfileOth.class, "overrideURL", c.cpgUrl + "bbappsa/?getProf2=2");
		opens(row(list, "Yosua Halim"), DetailCommunity3.class, "iddetpic", "1");
		// the inbox: the latest conversation first; a conversation opens the chat with that user
		notif.chatActionView.performClick();
		list = ((MainActivity) openNext()).findViewById(R.id.scrollLayout);
		assertEquals(List.of("Yosua Halim", "Maria Lestari"), titles(list));
		opens(row(list, "Maria Lestari"), ChatActivity.class, "overrideURL", c.cpgUrl + "bbappsa/?checkroomchat=yes&iduserto=2");
	}

	@Test
	public void pagingAndTheBreadcrumbFollowTheirRules() {
		HomeActivity home = launch();
		while (nextStarted() != null) { }
		clickDrawerRow(home, "Renungan Hari Ini");
		MainActivity renungan = openNext();
		LinearLayout list = renungan.findViewById(R.id.scrollLayout);
		// the trail's entry comes back as a row tagged JUSTGOBACK with its level
		String[] back = (String[]) clickable(list.getChildAt(0)).getTag();
		assertEquals("JUSTGOBACK|1", back[0] + "|" + back[1]);

		// an error reply to a page request resets the "more" row: spinner hidden, free for the next tap
		List<Rec> rows = server.store.find("listrows", "list", "renungan=");
		server.store.list("listrows").removeAll(rows);
		View more = list.getChildAt(7);
		tap(more);
		server.store.list("listrows").addAll(rows);
		ProgressBar spinner = more.findViewById(R.id.ProgressBar2);
		assertEquals(View.INVISIBLE, spinner.getVisibility());
		assertNull(spinner.getTag());
		assertEquals(8, list.getChildCount());
		// the next tap asks again; the page takes the "more" row's place and ends with its own
		tap(more);
		assertEquals(14, list.getChildCount());
		assertTrue(more.getParent() == null && list.getChildAt(13).findViewById(R.id.nextButton02) != null);

		// Karaoke's own entry is no row; a group's trail keeps the group's, whose tap unwinds to its level
		clickDrawerRow(renungan, "Karaoke");
		MainActivity karaoke = openNext();
		assertEquals("Lagu Pujian", titles(karaoke.findViewById(R.id.scrollLayout)).get(0));
		tap(row(karaoke.findViewById(R.id.scrollLayout), "Lagu Pujian"));
		MainActivity group = openNext();
		list = group.findViewById(R.id.scrollLayout);
		back = (String[]) clickable(list.getChildAt(0)).getTag();
		assertEquals("JUSTGOBACK|2", back[0] + "|" + back[1]);
		tap(list.getChildAt(0));
		assertTrue(group.isDestroyed() && karaoke == top() && !karaoke.isFinishing());
		// the trail's Home unwinds to the home screen
		tap(row(karaoke.findViewById(R.id.scrollLayout), "Lagu Penyembahan"));
		group = openNext();
		group.findViewById(R.id.layoutHeader).findViewById(R.id.textHome).performClick();
		settle();
		assertTrue(group.isDestroyed() && karaoke.isDestroyed() && home == top());
	}

	/** The row titles (TextView01) of the list, in order; "" for rows without one. */
	private static List<String> titles(LinearLayout list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.TextView01);
			out.add(t == null ? "" : t.getText().toString());
		}
		return out;
	}

	/** What shows which layout a row got: its button's background colour and its icon's drawable. */
	private List<String> kinds(LinearLayout list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View r = list.getChildAt(i), b = r.findViewById(R.id.customButton00);
			if (r instanceof Space) out.add("space");
			else if (b == null) out.add(r.findViewById(R.id.nextButton02) != null ? "more2" : r.findViewById(R.id.nextButton01) != null ? "more1" : "?");
			else {
				Drawable d = ((ImageView) r.findViewById(R.id.imageView2hme)).getDrawable();
				int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
				out.add(Integer.toHexString(((ColorDrawable) b.getBackground()).getColor()).substring(2) + ":" + (res == 0 ? "-" : app().getResources().getResourceEntryName(res)));
			}
		}
		return out;
	}

	private static View row(LinearLayout list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.TextView01);
			if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + title);
	}

	/** Taps the row; the screen it starts is cls with extra = value. */
	private Intent opens(View row, Class<?> cls, String extra, String value) {
		tap(row);
		Intent i = nextStarted();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		assertEquals(value, i.getStringExtra(extra));
		return i;
	}

	/** Taps the row where the app listens for it, then settles. */
	private void tap(View row) {
		clickable(row).performClick();
		settle();
	}

	private static View clickable(View v) {
		if (v.hasOnClickListeners()) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = clickable(((ViewGroup) v).getChildAt(i));
			if (c != null) return c;
		}
		return null;
	}
}
