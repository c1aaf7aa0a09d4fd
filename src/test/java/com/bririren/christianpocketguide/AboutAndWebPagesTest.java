package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The web page screens, about, help, terms and share, the diagnostic screen. */
public class AboutAndWebPagesTest extends AppTestBase {
	private final CommonLibrary c = new CommonLibrary();

	@Test
	public void webPagesAboutHelpTermsShareAndDiagnosticsRunFromTheStart() throws Exception {
		login("budi", "rahasia1");
		HomeActivity home = top();

		// the home banner with a "#_wv" link: GeneralWebView checks the login, then shows the page
		banner(home, 3).performClick();
		GeneralWebView general = openNext();
		assertTrue(server.requests.contains("bbappsa/aes.cfm?&isLogin"));
		assertEquals("Anda Login sebagai Budi Santoso", ShadowToast.getTextOfLatestToast());
		WebView web = general.findViewById(R.id.shopWebView);
		String page = shadowOf(web).getLastLoadedUrl();
		assertEquals(c.cpgUrl + "bbappsa/bbpage.cfm?pageid=1#_wv", page);
		// its links: a video, a storefront page, a shop page, the storefront's "/m"
		List<String> links = new ArrayList<>();
		for (Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(page)); m.find(); ) links.add(m.group(1));
		followLink(web, links.get(0));
		Intent video = nextStarted(), browser;
		assertEquals(links.get(0) + " video/*", video.getDataString() + " " + video.getType());
		followLink(web, links.get(1));
		assertEquals(links.get(1), shadowOf(web).getLastLoadedUrl());
		assertNull(nextStarted());
		followLink(web, links.get(2));
		browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW + " " + links.get(2), browser.getAction() + " " + browser.getDataString());
		followLink(web, links.get(3));
		assertTrue(top() == home);

		// nothing starts HistoryWebView: opened as RollBanner opens its twin; the shop page closes it
		server.requests.clear();
		HistoryWebView history = open(new Intent(app(), HistoryWebView.class).putExtra("intentLevel", 2).putExtra("requestURL", page));
		assertEquals("[bbappsa/aes.cfm?&isLogin]", server.requests.toString());
		web = history.findViewById(R.id.shopWebView);
		followLink(web, links.get(1));
		assertEquals(links.get(1), shadowOf(web).getLastLoadedUrl());
		followLink(web, links.get(2));
		assertTrue(top() == home);

		// about: the version, and its check in the browser
		clickDrawerRow(home, "Tentang CPGpray");
		AboutUsScreen about = openNext();
		assertEquals("V1.0 (c) 2010-" + Calendar.getInstance().get(Calendar.YEAR), text(about, R.id.text3));
		about.findViewById(R.id.btnUpdateCPG).performClick();
		String check = nextStarted().getDataString();
		assertEquals(c.cpgUrl + "bbappsa/?checkversionand=1.0", check);
		assertTrue(fetch(check).contains("Versi 1.0 adalah versi terbaru"));
		about.findViewById(R.id.customButton00).performClick();
		settle();
		assertTrue(top() == home);

		// help in the browser, the share sheet
		clickDrawerRow(home, "Bantuan");
		assertEquals(c.cpgUrl + "bbappsA/bbhelp.cfm", nextStarted().getDataString());
		clickDrawerRow(home, "Sebarluaskan");
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("melalui http://www.app.example"));

		// profile > edit > church: the terms in the browser; the code long-pressed three times opens
		// the diagnostic screen, whose figures (refreshed after the alarms run again) are the cache's
		clickDrawerRow(home, "Profil Saya");
		ViewProfile profile = openNext();
		profile.findViewById(R.id.lltextpost).performClick();
		PostUserEditProfile edit = openNext();
		edit.findViewById(R.id.textbintikbirugereja).performClick();
		PostChurch church = openNext();
		church.findViewById(R.id.syaratKetentuan).performClick();
		String terms = nextStarted().getDataString();
		assertEquals(c.cpgUrl + "bbappsA/bbterms.cfm", terms);
		assertTrue(fetch(terms).contains("Syarat dan Ketentuan"));
		((EditText) church.findViewById(R.id.nameGereja)).setText("VLDl46DM");
		for (int i = 0; i < 3; i++) church.findViewById(R.id.submitForm).performLongClick();
		fireAlarms();
		DiagnosticScreen diag = openNext();
		fireAlarms();
		diag.findViewById(R.id.buttonRefresh).performClick();
		c.openCacheDatabase(app());
		assertTrue(text(diag, R.id.TextView04).startsWith("T1 : " + c.getCacheValue("CounterT1").value + ", 20"));
		assertTrue(text(diag, R.id.TextView05).startsWith("T2 : " + c.getCacheValue("CounterT2").value + ", 20"));
		c.closeCacheDatabase();
		assertEquals("Ver :1.0\nRec Count : " + c.getCacheEntryCount(app()) + " | Rec Size : " + c.getCacheDbSize(app()), text(diag, R.id.TextView06));
		clickDrawerRow(diag, "Logout");
	}

	@Test
	public void theLoginCheckTellsAVisitorThatHeIsNotLoggedIn() {
		HomeActivity home = launch();
		while (nextStarted() != null) { }
		banner(home, 3).performClick();
		openNext();
		assertEquals("Anda belum Login", ShadowToast.getTextOfLatestToast());
	}

	/** The alarms the start scheduled go off, as time passes on a device. */
	private void fireAlarms() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(alarms.getScheduledAlarms())) alarms.fireAlarm(a);
		settle();
	}

	/** The n-th banner image of the home screen's banner strip. */
	private static View banner(HomeActivity home, int n) {
		List<View> found = new ArrayList<>();
		find(home.findViewById(R.id.scrollLayout), found);
		return found.get(n);
	}

	private static void find(View v, List<View> out) {
		if (v.getId() == R.id.bannerImage) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
	}

	private static String text(android.app.Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	/** A page the browser (or WebView) would load, as the backend replacement serves it. */
	private static String fetch(String url) throws Exception {
		try (var in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
