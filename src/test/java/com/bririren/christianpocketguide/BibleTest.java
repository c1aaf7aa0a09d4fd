package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cpgserver.Store.Rec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading the local Bible, highlights on the backend replacement, verse actions, search. */
public class BibleTest extends AppTestBase {
	private final CommonLibrary c = new CommonLibrary();

	@Test
	public void aChapterIsReadLevelByLevelWithTheServersHighlightsMarkedAndTheSyncCanHideTheBible() {
		login("budi", "rahasia1");
		HomeActivity home = top();
		clickDrawerRow(home, "Alkitab");
		KitabList books = openNext();
		assertEquals("[Kejadian, Mazmur, Matius, Yohanes]", labels(books).toString());
		KitabList chapter = read(books, 0);
		GridView verses = chapter.findViewById(R.id.gvItemListProf2);
		assertEquals(5, verses.getAdapter().getCount());
		assertEquals("Pada awal segala sesuatu Allah menjadikan langit dan bumi.",
				((TextView) verses.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
		assertEquals("[]", marked(verses).toString());

		// the next chapter, with the verse the user highlighted on the replacement marked
		chapter.findViewById(R.id.imagechapterafter).performClick();
		settle();
		assertEquals("2", ((TextView) chapter.findViewById(R.id.txtchapter)).getText().toString());
		assertEquals(3, verses.getAdapter().getCount());
		assertTrue(server.requests.contains("bbappsa/getHilite.cfm?&book=1&chapter=2"));
		assertEquals("[3]", marked(verses).toString());

		// the back key climbs one level; the breadcrumb's first entry climbs to the book list
		chapter.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		settle();
		KitabList numbers = top();
		assertEquals("[1, 2, 3, 4, 5]", labels(numbers).toString());
		assertEquals("[1, 2]", labels((KitabList) stack.get(stack.size() - 2).get()).toString());
		((LinearLayout) numbers.findViewById(R.id.layoutHeader)).getChildAt(0).findViewById(R.id.textviewH).performClick();
		settle();
		assertTrue(books == top());

		// the sync sets FLGALKITAB to 1: the row opens nothing, a new drawer has no Bible row
		Rec flag = server.store.add("sync", "key", "FLGALKITAB", "value", "1");
		try {
			ShadowAlarmManager am = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
			for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms())
				if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().endsWith(".AlarmReceiver")) am.fireAlarm(a);
			settle();
			while (nextStarted() != null) { }
			clickDrawerRow(books, "Alkitab");
			assertNull(nextStarted());
			ListView drawer = launch().findViewById(R.id.left_drawer);
			for (int p = 0; p < drawer.getAdapter().getCount(); p++)
				assertFalse("Alkitab".contentEquals(((TextView) drawer.getAdapter().getView(p, null, drawer).findViewById(R.id.row_title)).getText()));
		} finally {
			server.store.remove("sync", flag);
		}
	}

	@Test
	public void aVerseIsSharedCopiedHighlightedAndSearchedFor() {
		login("budi", "rahasia1");
		clickDrawerRow(top(), "Alkitab");
		KitabList chapter = read(openNext(), 3);
		GridView verses = chapter.findViewById(R.id.gvItemListProf2);

		FilterFormKitab form = verseAction(verses, 1, "Share To");
		form.findViewById(R.id.ll_applyFilter).performClick();
		String shared = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.startsWith("CPGpray : Alkitab - Yohanes 3 (2 - 2)\n\n(2) Pada suatu malam"));
		assertTrue(shared.endsWith(c.cpgPrayUrl + "share/03/43/3/2/2"));
		form.onBackPressed();
		settle();

		verseAction(verses, 0, "Copy To Clipboard").findViewById(R.id.ll_applyFilter).performClick();
		settle();
		String copied = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(copied.startsWith("Alkitab - Yohanes 3 (1-1)\n\n1 : Ada seorang Farisi"));

		// highlight 2-3 (a range "from" above "to" is refused first): stored, marked, marked again on reading
		form = verseAction(verses, 1, "Add To Favorite");
		((EditText) form.findViewById(R.id.fromText)).setText("3");
		((EditText) form.findViewById(R.id.toText)).setText("2");
		form.findViewById(R.id.ll_applyFilter).performClick();
		assertEquals("nilai dari ayat tidak boleh lebih besar dari sampai ayat, silakan coba lagi", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.fromText)).setText("2");
		((EditText) form.findViewById(R.id.toText)).setText("3");
		form.findViewById(R.id.ll_applyFilter).performClick();
		settle();
		assertEquals("Ayat berhasil ditandai", ShadowToast.getTextOfLatestToast());
		Rec added = server.store.first("highlights", "fromv", "2");
		assertEquals("1|43|3|3", added.join("|", "uid", "book", "chapter", "tov"));
		assertEquals("[2, 3]", marked(verses).toString());
		chapter.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		settle();
		chapter = readVerse1(top());
		verses = chapter.findViewById(R.id.gvItemListProf2);
		assertEquals("[2, 3]", marked(verses).toString());

		// the highlighted-verse list and its delete
		chapter.findViewById(R.id.imageButtonhighlight).performClick();
		KitabFiturList list = openNext();
		LinearLayout rows = list.findViewById(R.id.scrollLayout);
		assertEquals("Yohanes 3 : 2-3", ((TextView) rows.getChildAt(1).findViewById(R.id.TextView01)).getText().toString());
		Rec seeded = server.store.first("highlights", "book", "1");
		rows.getChildAt(0).findViewById(R.id.bgRelCom).performLongClick();
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("Ayat favorite telah dihapus", ShadowToast.getTextOfLatestToast());
		assertFalse(server.store.list("highlights").contains(seeded));
		assertTrue(server.store.list("highlights").contains(added));
		server.store.list("highlights").add(0, seeded); // the other tests read it
		assertTrue(chapter == top());

		// a word found across two pages; a result opens its chapter
		KitabSearchList found = search(chapter, "allah");
		LinearLayout hits = found.findViewById(R.id.scrollLayout);
		assertEquals(11, hits.getChildCount());
		hits.getChildAt(10).findViewById(R.id.nextButton01).performClick();
		assertEquals(12, hits.getChildCount());
		assertEquals("Yohanes 3 : 5", ((TextView) hits.getChildAt(11).findViewById(R.id.TextView01)).getText().toString());
		hits.getChildAt(11).findViewById(R.id.bgRelCom).performClick();
		KitabList opened = openNext();
		assertEquals(5, ((GridView) opened.findViewById(R.id.gvItemListProf2)).getAdapter().getCount());
		// the rows' picture field holds no book id, so no picture is asked for one
		assertTrue(server.requests.stream().noneMatch(r -> r.matches("\\d+")));

		// no match: the code's own message, and the list closes
		assertTrue(opened == search(opened, "zakheus"));
		assertEquals("data tidak ditemukan", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBibleIsCopiedOnFirstUseAndAgainWhenTheAssetSizeChanges() {
		File local = app().getDatabasePath("bible_id.sqlite");
		assertFalse(local.exists());
		c.openBibleDatabase(app());
		c.closeBibleDatabase();
		c.openCacheDatabase(app());
		assertEquals(String.valueOf(local.length()), c.getCacheValue("BibleSize").value);
		c.closeCacheDatabase();

		// a local change stays while the cached size matches the asset's
		SQLiteDatabase db = SQLiteDatabase.openDatabase(local.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("DELETE FROM verses WHERE book = 43");
		db.close();
		c.openBibleDatabase(app());
		assertEquals("", c.getChapterList(43));
		c.closeBibleDatabase();

		// an asset of another size is copied over it
		c.openCacheDatabase(app());
		c.saveCache("BibleSize", "1", "0");
		c.closeCacheDatabase();
		c.openBibleDatabase(app());
		assertTrue(c.getChapterList(43).contains("bbappsa/?kitabverse=3&bookidz=43"));
		c.closeBibleDatabase();
	}

	@Test
	public void searchPagingEndsWithAFullLastPage() {
		c.openBibleDatabase(app());
		// "allah": 12 verses, 6 a page; only page 1 links to a next page; page 3 is empty
		assertTrue(c.searchVerses("allah", 6, 1, "11").endsWith("{;;;}Berikutnya{|||}1{|||}bbappsa/?viewsearchlist=&cpage=2{|||}.{|||}."));
		String last = c.searchVerses("allah", 6, 2, "11");
		assertEquals(6, c.splitString(last, "{;;;}").length);
		assertFalse(last.contains("cpage="));
		assertEquals("", c.searchVerses("allah", 6, 3, "11"));
		// the old testament only: the 6 verses of Kejadian
		assertEquals(6, c.splitString(c.searchVerses("allah", 10, 1, "10"), "{;;;}").length);
		c.closeBibleDatabase();
	}

	/** Book list -> the book in that row -> its first chapter -> verse 1: the chapter's verses. */
	private KitabList read(KitabList books, int row) {
		((GridView) books.findViewById(R.id.gvItemListProf2)).getChildAt(row).findViewById(R.id.textView1).performClick();
		KitabList chapters = openNext();
		((GridView) chapters.findViewById(R.id.gvItemListProf2)).getChildAt(0).findViewById(R.id.textView1).performClick();
		return readVerse1(openNext());
	}

	private KitabList readVerse1(KitabList numbers) {
		((GridView) numbers.findViewById(R.id.gvItemListProf2)).getChildAt(0).findViewById(R.id.textView1).performClick();
		return openNext();
	}

	/** The row labels a grid of books, chapters or verse numbers shows. */
	private static List<String> labels(KitabList screen) {
		GridView g = screen.findViewById(R.id.gvItemListProf2);
		List<String> out = new ArrayList<>();
		for (int p = 0; p < g.getAdapter().getCount(); p++)
			out.add(((TextView) g.getAdapter().getView(p, null, g).findViewById(R.id.textView1)).getText().toString());
		return out;
	}

	/** The verse numbers shown with the highlight colour. */
	private static List<String> marked(GridView verses) {
		List<String> out = new ArrayList<>();
		for (int p = 0; p < verses.getAdapter().getCount(); p++) {
			android.view.View row = verses.getAdapter().getView(p, null, verses);
			if (((ColorDrawable) row.findViewById(R.id.itemCategory).getBackground()).getColor() == 0xFFFFFFD5)
				out.add(((TextView) row.findViewById(R.id.textnomor)).getText().toString());
		}
		return out;
	}

	/** Long-presses the verse row and picks the context menu item: FilterFormKitab opens. */
	private FilterFormKitab verseAction(GridView verses, int row, String item) {
		verses.getChildAt(row).performLongClick();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int p = 0; p < menu.getAdapter().getCount(); p++)
			if (item.contentEquals((CharSequence) menu.getAdapter().getItem(p).toString())) shadowOf(menu).performItemClick(p);
		return openNext();
	}

	/** The chapter's search button, the keyword typed, Search: KitabSearchList opens (the top screen is returned). */
	private <T extends Activity> T search(KitabList chapter, String word) {
		chapter.findViewById(R.id.imageButtonSearch).performClick();
		FilterFormKitab form = openNext();
		((EditText) form.findViewById(R.id.searchText)).setText(word);
		form.findViewById(R.id.ll_applyFilter).performClick();
		return openNext();
	}
}
