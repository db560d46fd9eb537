/*
 * Robolectric tests of the RSS page and its feed pipeline. openLoaded builds RSS170882 and then
 * lets PageHarness run the services it started, so the list is filled before any assertion.
 * runService drives RssService directly with an HTTP or file URL. parse feeds a string to
 * RssFeedParser and reads back every RSSProvider row ordered by _id, so rows from earlier parses
 * in the same test stay in front. PageHarness.setUp runs before each test.
 * RSSCursorAdapter.bitmapCache is static and is kept between tests.
 */
package com.mivorio.app.maker;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssFeedTest {
   /**
    * The application's resolver; parse writes through it and queries RSSProvider with it.
    */
   private ContentResolver resolver;

   @Before
   public void setUp() throws Exception {
      PageHarness.setUp();
      resolver = RuntimeEnvironment.getApplication().getContentResolver();
   }

   /**
    * setup() takes the activity through its full start. runStartedServices must follow it, or the
    * list would still be empty when the tests count three rows.
    */
   private RSS170882 openLoaded() throws Exception {
      RSS170882 page = Robolectric.buildActivity(RSS170882.class).setup().get();
      PageHarness.runStartedServices();
      return page;
   }

   /**
    * Idles first so pending work reaches the adapter. The adapter then builds a fresh row, because
    * convertView is null.
    */
   private View row(RSS170882 page, int position) {
      PageHarness.idle();
      ListView list = page.listView;
      return list.getAdapter().getView(position, null, list);
   }

   private static String text(View row, int id) {
      return ((TextView) row.findViewById(id)).getText().toString();
   }

   /**
    * The feed URL travels as the Intent's data. It may be a file: URI, as in the refresh test, as
    * well as an HTTP one.
    */
   private void runService(String url) throws Exception {
      RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), RssService.class).setData(android.net.Uri.parse(url)));
      PageHarness.runStartedServices();
   }

   private Cursor parse(String feed) throws Exception {
      return parse("http://localhost:8089/feeds/feed.xml", feed);
   }

   /**
    * The feed URL is also the base for relative links and xml:base. Feed id 1 is used for every
    * parse. Ordering by _id makes cursor positions follow insertion order across parses.
    */
   private Cursor parse(String feedUrl, String feed) throws Exception {
      new RssFeedParser(resolver, 1, feedUrl).parse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)));
      return resolver.query(RSSProvider.CONTENT_URI, null, null, null, "_id");
   }

   private static String column(Cursor c, String name) {
      return c.getString(c.getColumnIndexOrThrow(name));
   }

   @Test
   public void pageListsTheFeedWithSummariesAndRelativeDates() throws Exception {
      RSS170882 page = openLoaded();
      assertEquals(3, page.listView.getAdapter().getCount());
      View market = row(page, 1);
      assertEquals("Saturday market moves indoors", text(market, R.id.entry_title));
      assertEquals("Stalls will be in the old hall until spring.", text(market, R.id.entry_description));
      // The expected date goes through the same DateUtils calls with the current time, so the
      // check does not depend on when the test runs. Position 1 is the feed's second item.
      assertEquals(DateUtils.getRelativeDate(DateUtils.parseDate("2026-12-13 16:00:00"), new Date()), text(market, R.id.entry_date));
   }

   @Test
   public void thumbnailsReachTheRowsThroughTheProvider() throws Exception {
      // Bitmaps of earlier tests' entries share these URIs.
      RSSCursorAdapter.bitmapCache.clear();
      // The static cache was cleared above, so each row must get its bitmap through the provider
      // again.
      RSS170882 page = openLoaded();
      for (int i = 0; i < 3; i++) {
         View row = row(page, i);
         PageHarness.idle();
         assertTrue("row " + i, ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable() instanceof BitmapDrawable);
      }
      // The first entry's thumbnail must also be written to the cache directory.
      assertTrue(new File(page.getCacheDir(), "thumb_1").isFile());
   }

   @Test
   public void refreshAddsANewItemWithoutDoublingTheOthers() throws Exception {
      RSS170882 page = openLoaded();
      // The first refresh reloads the unchanged feed, and the count must stay at 3, so re-parsing
      // must not duplicate rows.
      page.onOptionsItemSelected(PageHarness.menuOf(page).findItem(R.id.refresh));
      PageHarness.runStartedServices();
      assertEquals(3, page.listView.getAdapter().getCount());

      // The fixture's ${base} placeholder is replaced with the local server address.
      // String.replace acts on every "<item>", so the ferry item is written before each existing
      // item. The expected count of 4 therefore also shows that its repeats end up as one row.
      String feed = new String(Files.readAllBytes(new File("stubs/www/feed.xml").toPath()), StandardCharsets.UTF_8)
            .replace("${base}", "http://localhost:8089")
            .replace("<item>", "<item><title>Ferry timetable</title><link>http://localhost:8089/news/ferry.html</link></item><item>");
      // The grown feed goes to a temp file, so RssService reads it through a file: URI rather than
      // the server.
      File grown = File.createTempFile("feed", ".xml");
      Files.write(grown.toPath(), feed.getBytes(StandardCharsets.UTF_8));
      runService(grown.toURI().toString());
      assertEquals(4, page.listView.getAdapter().getCount());
   }

   @Test
   public void failedDownloadShowsTheToast() throws Exception {
      // The server has no such file, so the toast must name the URL that failed.
      runService("http://localhost:8089/missing.xml");
      assertEquals("The feed could not be loaded from http://localhost:8089/missing.xml", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void rowClickFollowsThePagesContentAction() throws Exception {
      RSS170882 page = openLoaded();
      // This is item position 1 with id 0. The default contentAction opens
      // RSSClassicContentActivity and passes the position and the option along.
      page.listView.performItemClick(null, 1, 0);
      Intent articles = shadowOf(page).getNextStartedActivity();
      assertEquals(RSSClassicContentActivity.class.getName(), articles.getComponent().getClassName());
      assertEquals(1, articles.getIntExtra("position", -1));
      assertEquals(ContentAction.SHOW_RSS_CONTENT, articles.getSerializableExtra("content_options"));

      // The field is set directly on the page. OPEN_LINK_IN_APP still goes to the content
      // activity, with only the option changed.
      page.contentAction = ContentAction.OPEN_LINK_IN_APP;
      page.listView.performItemClick(null, 1, 0);
      assertEquals(ContentAction.OPEN_LINK_IN_APP, shadowOf(page).getNextStartedActivity().getSerializableExtra("content_options"));

      // Only this option leaves the app. The VIEW intent carries row 1's link, the market article.
      page.contentAction = ContentAction.OPEN_LINK_IN_BROWSER;
      page.listView.performItemClick(null, 1, 0);
      Intent browser = shadowOf(page).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, browser.getAction());
      assertEquals("http://localhost:8089/news/market.html", browser.getDataString());
   }

   @Test
   public void atomLinksCountByRelAndType() throws Exception {
      // Of the four links, the alternate text/html link becomes "link". The image enclosure fills
      // both "thumb" and "media_link". The replies and related links must not override either. The
      // ISO "updated" value is stored as "yyyy-MM-dd HH:mm:ss" in UTC, and the Atom summary lands
      // in "content".
      Cursor c = parse("<feed xmlns='http://www.w3.org/2005/Atom'><entry><title>A</title>"
            + "<link rel='enclosure' type='image/jpeg' href='http://localhost:8089/a.jpg'/>"
            + "<link rel='replies' type='text/html' href='http://localhost:8089/comments'/>"
            + "<link rel='alternate' type='text/html' href='http://localhost:8089/a.html'/>"
            + "<link rel='related' href='http://localhost:8089/related'/>"
            + "<updated>2026-12-01T10:00:00Z</updated><summary>S</summary></entry></feed>");
      c.moveToFirst();
      assertEquals("http://localhost:8089/a.html", column(c, "link"));
      assertEquals("http://localhost:8089/a.jpg", column(c, "thumb"));
      assertEquals("http://localhost:8089/a.jpg", column(c, "media_link"));
      assertEquals("2026-12-01 10:00:00", column(c, "pubdate"));
      assertEquals("S", column(c, "content"));
   }

   @Test
   public void enclosureAndMediaImageRules() throws Exception {
      // Item 1 has only an audio enclosure, so "thumb" is an empty string, not null. In item 2,
      // media:thumbnail supplies "thumb" while media:content still supplies "media_link". In item
      // 3, media:content alone becomes the thumbnail.
      Cursor c = parse("<rss xmlns:media='http://search.yahoo.com/mrss/'><channel>"
            + "<item><link>http://localhost:8089/1</link><enclosure type='audio/mpeg' url='http://localhost:8089/1.mp3'/></item>"
            + "<item><link>http://localhost:8089/2</link><media:thumbnail url='http://localhost:8089/t.png'/>"
            + "<media:content url='http://localhost:8089/big.png' type='image/png'/></item>"
            + "<item><link>http://localhost:8089/3</link><media:content url='http://localhost:8089/c.png' type='image/png'/></item>"
            + "</channel></rss>");
      c.moveToFirst();
      assertEquals("", column(c, "thumb"));
      c.moveToNext();
      assertEquals("http://localhost:8089/t.png", column(c, "thumb"));
      assertEquals("http://localhost:8089/big.png", column(c, "media_link"));
      c.moveToNext();
      assertEquals("http://localhost:8089/c.png", column(c, "thumb"));
   }

   @Test
   public void htmlImageAndXmlBase() throws Exception {
      Cursor c = parse("<rss xmlns:content='http://purl.org/rss/1.0/modules/content/'><channel>"
            + "<item xml:base='news'><link>/today.html</link><description>&lt;b&gt;Plain&lt;/b&gt; text</description>"
            + "<content:encoded>&lt;p&gt;x&lt;img src='http://localhost:8089/first.png'/&gt;&lt;img src='http://localhost:8089/second.png'/&gt;&lt;/p&gt;</content:encoded></item>"
            + "</channel></rss>");
      c.moveToFirst();
      assertEquals("http://localhost:8089/feeds/news/today.html", column(c, "link"));
      assertEquals("http://localhost:8089/first.png", column(c, "thumb"));
      assertEquals("Plain text", column(c, "summary"));
      assertTrue(column(c, "content").startsWith("<p>x<img"));

      // Absolute links and bases are kept as they are; a feed URL of a bare host is the base itself.
      c = parse("http://news.example", "<rss xmlns:media='http://search.yahoo.com/mrss/'><channel>"
            + "<item xml:base='news'><link>https://localhost:8089/s.html</link><media:content url='https://localhost:8089/s.png' type='image/png'/></item>"
            + "<item xml:base='http://localhost:8089/other/'><link>page.html</link></item>"
            + "<item xml:base='local'><link>a.html</link></item></channel></rss>");
      // Position 1 is used because the earlier parse's row still sits at position 0.
      c.moveToPosition(1);
      assertEquals("https://localhost:8089/s.html", column(c, "link"));
      assertEquals("https://localhost:8089/s.png", column(c, "media_link"));
      c.moveToNext();
      assertEquals("http://localhost:8089/other/page.html", column(c, "link"));
      c.moveToNext();
      assertEquals("http://news.example/local/a.html", column(c, "link"));
   }

   @Test
   public void dateFormsAndBadInput() {
      // All four forms normalize to the same UTC time. For example, 10:30 at +0100 becomes 09:30,
      // and 11:30 at +02:00 becomes 09:30. Unreadable text gives "" from normalizeDate and null
      // from parseDate.
      assertEquals("2026-12-14 09:30:00", DateUtils.normalizeDate("Mon, 14 Dec 2026 10:30:00 +0100"));
      assertEquals("2026-12-14 09:30:00", DateUtils.normalizeDate("Mon, 14 Dec 2026 09:30:00 GMT"));
      assertEquals("2026-12-14 09:30:00", DateUtils.normalizeDate("2026-12-14T11:30:00+02:00"));
      assertEquals("2026-12-14 09:30:00", DateUtils.normalizeDate("2026-12-14T09:30:00.000Z"));
      assertEquals("", DateUtils.normalizeDate("yesterday"));
      assertNull(DateUtils.parseDate("yesterday"));
      assertNull(DateUtils.parseDate(null));

      // A fixed "now" keeps the relative wording deterministic. 30 seconds reads "just now" and 5
      // minutes reads "5 minutes ago". 90 minutes rounds down to "1 hour ago", and two days reads
      // "2 days ago". 44 days falls back to an absolute date.
      Date now = DateUtils.parseDate("2026-12-16 12:00:00");
      assertEquals("just now", DateUtils.getRelativeDate(DateUtils.parseDate("2026-12-16 11:59:30"), now));
      assertEquals("5 minutes ago", DateUtils.getRelativeDate(DateUtils.parseDate("2026-12-16 11:55:00"), now));
      assertEquals("1 hour ago", DateUtils.getRelativeDate(DateUtils.parseDate("2026-12-16 10:30:00"), now));
      assertEquals("2 days ago", DateUtils.getRelativeDate(DateUtils.parseDate("2026-12-14 12:00:00"), now));
      assertTrue(DateUtils.getRelativeDate(DateUtils.parseDate("2026-11-02 12:00:00"), now).startsWith("Nov 2, 2026"));
   }
}
