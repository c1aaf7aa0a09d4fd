/*
 * Drives CommonLibrary directly under Robolectric, with no screens. It covers string splitting,
 * joining and MD5, the key-value cache database, and the Bible database queries that return the
 * delimited strings the screens split. Each database test opens its database first and closes it
 * at the end.
 */
package com.bririren.christianpocketguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of CommonLibrary's split, its cache database and the Bible queries. */
@RunWith(RobolectricTestRunner.class)
public class CommonLibraryTest {
	private final CommonLibrary lib = new CommonLibrary();
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void splitDropsEmptyTokensButKeepsTheTail() {
		// The empty token between the two "=" is dropped, but the empty one after the last "=" is
		// kept.
		assertArrayEquals(new String[] { "a", "b", "" }, lib.splitString("a==b=", "="));
		assertArrayEquals(new String[] { "x", "y" }, lib.splitString("{|||}x{|||}{|||}y", "{|||}"));
		assertArrayEquals(new String[] { "abc" }, lib.splitString("abc", ","));
		// Null input gives an empty array rather than an exception.
		assertEquals(0, lib.splitString(null, ",").length);
		assertEquals("a|b|c", lib.joinStrings(new String[] { "a", "b", "c" }, "|"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", lib.md5("abc"));
	}

	@Test
	public void cacheGetsReplacesAndDeletes() {
		lib.openCacheDatabase(context);
		// A missing key reads as "_NULL_" in both fields, never as null.
		CommonLibrary.URLConnectionDataString missing = lib.getCacheValue("islogin");
		assertEquals("_NULL_", missing.value);
		assertEquals("_NULL_", missing.text);

		lib.saveCache("islogin", "0", "0");
		// Saving an existing key replaces its row, so the second value is the one read back.
		lib.saveCache("islogin", "1", "0");
		assertEquals("1", lib.getCacheValue("islogin").value);
		assertEquals("1", lib.getCacheValue("islogin").text);

		lib.saveCache("bible-1-43-3-1", "1", "0");
		lib.saveCache("bible-1-43-3-2", "1", "0");
		lib.saveCache("bible-1-43-4-1", "1", "0");
		// "%" acts as a LIKE wildcard: both chapter 3 keys go, and chapter 4 stays.
		lib.deleteCacheKeyLike("bible-1-43-3-%");
		assertEquals("_NULL_", lib.getCacheValue("bible-1-43-3-2").value);
		assertEquals("1", lib.getCacheValue("bible-1-43-4-1").value);

		// expiry removes stored replies older than the cutoff and keeps app state
		lib.saveCache("bbappsa/?ainfo=", "T0s=", "text/html");
		// The far-future cutoff makes the stored reply older than it, so that row goes while the
		// islogin row stays.
		lib.deleteExpiredCache("9999-12-31 23:59:59");
		assertEquals("_NULL_", lib.getCacheValue("bbappsa/?ainfo=").value);
		assertEquals("1", lib.getCacheValue("islogin").value);

		lib.deleteCacheKey("islogin");
		assertEquals("_NULL_", lib.getCacheValue("islogin").value);
		// Only bible-1-43-4-1 is left by now, so the count is 1.
		assertEquals(1, lib.getCacheEntryCount(context));
		lib.closeCacheDatabase();
		// Once the database is closed, even a stored key reads as "_NULL_".
		assertEquals("_NULL_", lib.getCacheValue("bible-1-43-4-1").value);
	}

	@Test
	public void bibleQueriesGiveTheRowsTheScreensSplit() {
		lib.openBibleDatabase(context);
		String[] books = lib.splitString(lib.getBookList(0), "{,,,}");
		assertEquals(4, books.length);
		assertEquals("bbappsa/?kitabchapter=19&testamentzz=1", lib.splitString(books[1], "{|||}")[2]);

		// The first "{;;;}" section holds the six verses of Mazmur 23. In each verse, field 5 is
		// the book name, 7 the chapter, 8 the verse number and 9 the text.
		String[] verses = lib.splitString(lib.splitString(lib.getVerseDetails(19, 23, 1), "{;;;}")[0], "{,,,}");
		assertEquals(6, verses.length);
		String[] verse = lib.splitString(verses[0], "{|||}");
		assertEquals("Mazmur", verse[5]);
		assertEquals("23", verse[7]);
		assertEquals("1", verse[8]);
		assertTrue(verse[9].startsWith("TUHAN menggembalakan aku"));

		String[] range = lib.splitString(lib.getVerseRange(40, 5, 3, 3, 4), "{,,,}");
		assertEquals("4", lib.splitString(range[1], "{|||}")[8]);

		// A full page of five hits gets a sixth section linking to cpage=2, and page 2 has two
		// hits. Under "10" there are none, which gives an empty string.
		String[] hits = lib.splitString(lib.searchVerses("berbahagialah", 5, 1, "11"), "{;;;}");
		assertEquals(6, hits.length);
		assertTrue(lib.splitString(hits[5], "{|||}")[2].endsWith("&cpage=2"));
		assertEquals(2, lib.splitString(lib.searchVerses("berbahagialah", 5, 2, "11"), "{;;;}").length);
		assertEquals("", lib.searchVerses("berbahagialah", 5, 1, "10"));
		lib.closeBibleDatabase();
	}
}
