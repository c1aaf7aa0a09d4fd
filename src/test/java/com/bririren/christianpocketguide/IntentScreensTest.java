/*
 * Opens screens straight from hand-built intents carrying the extras their callers would give,
 * then checks what each shows and what the test server stores. NewsDetail and TweetList get the
 * same intent and must each show two tabs whose tap turns the pager. PostTulisan validates and
 * posts a status, which then lists with the user's other one. DetailKitab loads a prayer with one
 * request and records a like, a bookmark, a report and a comment. labels reads the tab titles, and
 * the shared CommonLibrary supplies the base URLs.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.internal.view.menu.MenuItemImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens Android opens from an intent (nothing in the app starts TweetList, PostTulisan or
 * DetailKitab), opened with the extras their closest callers give, and NewsDetail's tabs.
 */
public class IntentScreensTest extends AppTestBase {
	/**
	 * Used only for its cpgUrl and cpgAltUrl fields, from which every request URL here is built.
	 */
	private final CommonLibrary c = new CommonLibrary();

	@Test
	public void intentOpenedScreensShowTheirPostTabsAndForm() {
		login("maria", "kasih22");
		// NewsDetail from a news row: both tabs shown, a tab's tap turns the page; TweetList, opened the same way, too
		Intent fromRow = new Intent(app(), NewsDetail.class).putExtra("requestURL", c.cpgUrl + "bbappsa/?renunganid=1")
				.putExtra("intentLevel", 2).putExtra("backGroup", ",Renungan|1|bbappsa/?renungan=|.|.");
		// The same intent, retargeted by setClass on a copy, opens each screen in turn, so both
		// get identical extras.
		for (Class<?> screen : List.of(NewsDetail.class, TweetList.class)) {
			ActivityTemplate news = open(new Intent(fromRow).setClass(app(), screen));
			TabHost tabs = news.findViewById(android.R.id.tabhost);
			assertEquals(List.of("Artikel", "Komentar"), labels(tabs.getTabWidget()));
			// Tapping the second tab (index 1) must move the pager to page 1.
			tabs.getTabWidget().getChildTabViewAt(1).performClick();
			settle();
			assertEquals(1, ((androidx.viewpager.widget.ViewPager) news.findViewById(R.id.viewpagerNews)).getCurrentItem());
		}

		// PostTulisan: an empty caption is refused; a status is posted and listed with the user's other one
		PostTulisan post = open(new Intent(app(), PostTulisan.class).putExtra("overrideURL", c.cpgUrl + "bbappsa/?insstatus=")
				.putExtra("requestURL", c.cpgUrl + "bbappsa/?insstatus=").putExtra("intentLevel", 2));
		post.findViewById(R.id.submitForm).performClick();
		assertEquals("silakan isi caption Anda ", ShadowToast.getTextOfLatestToast());
		type(post, R.id.captiontext03, "Tuhan menyertai kita");
		post.findViewById(R.id.submitForm).performClick();
		settle();
		clickOk("Status Anda telah dikirim");
		assertTrue(post.isDestroyed());
		// usrid=2 asks for user 2's statuses; the next line shows 2 is the uid the new status was
		// stored under.
		MainActivity mine = open(new Intent(app(), MainActivity.class).putExtra("overrideURL", c.cpgUrl + "bbappsa/?view_u_status=&usrid=2"));
		assertEquals("2", server.store.first("tweets", "text", "Tuhan menyertai kita").v("uid"));
		// Maria's name twice means the new status plus her earlier one.
		assertEquals(2, Collections.frequency(NewsTest.texts(mine.findViewById(R.id.scrollLayout)), "Maria Lestari"));

		// DetailKitab, opened as DetailCommunity3 is: Budi's prayer with its comment; Amin, bookmark, report and a comment are stored
		String tweet = c.cpgAltUrl + "bbappsA/?ViewDetTweet=1&iddetpic=1";
		DetailKitab detail = open(new Intent(app(), DetailKitab.class).putExtra("overrideURL", tweet).putExtra("requestURL", tweet)
				.putExtra("iddetpic", "1").putExtra("intentLevel", 3).putExtra("backGroup", ",Budi Santoso|26|bbappsA/?ViewDetTweet=1&iddetpic=1|.|ic_1_4.png"));
		assertEquals("Doakan ibadah Minggu kami", ((TextView) detail.findViewById(R.id.textView3)).getText().toString());
		assertTrue(NewsTest.texts(detail.findViewById(R.id.scrollLayout)).contains("Amin. diberkati sekali"));
		// Exactly one request for the tweet detail, so opening the screen loads it once.
		assertEquals(1, server.requests.stream().filter(r -> r.contains("ViewDetTweet=1")).count());
		detail.findViewById(R.id.ll_like).performClick();
		detail.findViewById(R.id.ll_books).performClick();
		settle();
		detail.findViewById(R.id.bt_menu_pop2).performClick();
		Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		// contentEquals compares the title's characters whatever CharSequence type it is.
		for (int i = 0; i < m.size(); i++) if ("Laporkan Doa".contentEquals(m.getItem(i).getTitle())) ((MenuItemImpl) m.getItem(i)).invoke();
		settle();
		type(detail, R.id.ecomm, "Amin, kami ikut berdoa");
		detail.findViewById(R.id.submitcomm).performClick();
		settle();
		// After the comment is sent the screen finishes itself.
		assertTrue(detail.isFinishing());
		for (String table : List.of("tweetlikes", "tweetbooks", "tweetreports"))
			assertEquals(table, 1, server.store.filter(table, x -> x.v("tweet").equals("1") && x.v("uid").equals("2")).size());
		// join gives the record's tweet and uid separated by |, here tweet 1 by user 2.
		assertEquals("1|2", server.store.first("tweetcomments", "text", "Amin, kami ikut berdoa").join("|", "tweet", "uid"));
	}

	private static List<String> labels(ViewGroup tabWidget) {
		List<String> out = new ArrayList<>();
		// Each tab's title is read from its android.R.id.title view, in child order.
		for (int i = 0; i < tabWidget.getChildCount(); i++) out.add(((TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
		return out;
	}
}
