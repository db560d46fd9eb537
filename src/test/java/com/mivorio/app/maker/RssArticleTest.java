/*
 * Robolectric tests for the RSS feed page and the article pager it opens. Each test starts from a
 * feed page whose services have already run against the StubServer. clickRow builds the article
 * activity from the intent that a row click recorded, and page finds a pager page by its title.
 * Share tests register fake targets with the shadow PackageManager and read the submenu the
 * provider builds.
 */
package com.mivorio.app.maker;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.MatrixCursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.SubMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssArticleTest {
   /**
    * Built fresh before each test.
    */
   private RSS170882 feedPage;

   @Before
   public void setUp() throws Exception {
      // The harness comes first so the server is up and AsyncTasks run inline before the page
      // starts. Running started services afterwards stores the feed, so the list has rows when a
      // test begins.
      PageHarness.setUp();
      feedPage = Robolectric.buildActivity(RSS170882.class).setup().get();
      PageHarness.runStartedServices();
   }

   /** The article pages opened by a click on the feed page's row. */
   private RSSClassicContentActivity clickRow(int position) {
      // A null view and id 0 are enough for the click; the activity it starts is only recorded by
      // the shadow, not launched.
      feedPage.listView.performItemClick(null, position, 0);
      RSSClassicContentActivity articles = Robolectric
            .buildActivity(RSSClassicContentActivity.class, shadowOf(feedPage).getNextStartedActivity()).setup().get();
      // Idling lets the pager create its pages before a test looks them up.
      PageHarness.idle();
      return articles;
   }

   private static View page(RSSClassicContentActivity articles, String title) {
      // Only pages the pager has created are its children: with ViewPager's default off-screen
      // limit of 1, that is the current page and its neighbours.
      for (int i = 0; i < articles.pager.getChildCount(); i++) {
         View page = articles.pager.getChildAt(i);
         if (((TextView) page.findViewById(R.id.content_title)).getText().toString().equals(title)) {
            return page;
         }
      }
      throw new AssertionError("no page " + title);
   }

   private static WebView webView(View page) {
      return (WebView) page.findViewById(R.id.content_webview);
   }

   @Test
   public void pagerOpensAtTheClickedEntryAndSwipesToTheNext() {
      RSSClassicContentActivity articles = clickRow(1);
      // Row 1 opens the pager at index 1, not at the start.
      assertEquals(1, articles.pager.getCurrentItem());
      articles.pager.setCurrentItem(2);
      PageHarness.idle();
      View next = page(articles, "Winter festival programme");
      // The expected date is computed with the same helpers from the entry's timestamp and the
      // current time, so the assertion holds on any day the test runs.
      assertEquals(DateUtils.getRelativeDate(DateUtils.parseDate("2026-12-12 18:45:00"), new Date()),
            ((TextView) next.findViewById(R.id.content_date)).getText().toString());
      ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView(next)).getLastLoadDataWithBaseURL();
      assertTrue(loaded.data.contains("Music, lights and a parade on the quay."));
      // The entry's link is the base URL, so relative links in the body resolve against the
      // article.
      assertEquals("http://localhost:8089/news/festival.html", loaded.baseUrl);
   }

   @Test
   public void openLinkInAppPagesLoadTheLink() {
      // Set on the feed page before the click, and the article page then loads the entry's link
      // URL.
      feedPage.contentAction = ContentAction.OPEN_LINK_IN_APP;
      View page = page(clickRow(0), "Harbour opens for the season");
      assertEquals("http://localhost:8089/news/harbour.html", shadowOf(webView(page)).getLastLoadedUrl());
   }

   @Test
   public void telLinksOpenTheDialerAndClickedWebLinksGoOut() {
      RSSClassicContentActivity articles = clickRow(0);
      WebView webView = webView(page(articles, "Harbour opens for the season"));
      // A tel: URL is handed to the dialer instead of being loaded.
      shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:5550100");
      assertEquals(Intent.ACTION_DIAL, shadowOf(articles).getNextStartedActivity().getAction());

      // An anchor-type hit-test result makes the next load count as a tapped link, which goes out
      // to an ACTION_VIEW activity.
      shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
      shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:8089/news/more.html");
      Intent out = shadowOf(articles).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, out.getAction());
      assertEquals("http://localhost:8089/news/more.html", out.getDataString());
   }

   private static ResolveInfo shareTarget(String name) {
      ResolveInfo info = new ResolveInfo();
      info.activityInfo = new ActivityInfo();
      info.activityInfo.packageName = "com.example." + name;
      info.activityInfo.name = "com.example." + name + ".Share";
      // loadLabel returns nonLocalizedLabel, so the submenu titles read mail and chat.
      info.nonLocalizedLabel = name;
      return info;
   }

   @Test
   public void shareListsTargetsStartsTheChosenOneAndPutsItFirst() {
      Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
      shadowOf(feedPage.getPackageManager()).addResolveInfoForIntent(send, shareTarget("mail"));
      shadowOf(feedPage.getPackageManager()).addResolveInfoForIntent(send, shareTarget("chat"));
      RSSClassicContentActivity articles = clickRow(0);
      SubMenu targets = new MenuBuilder(articles).addSubMenu("Share");
      articles.shareProvider.onPrepareSubMenu(targets);
      // Neither target has any history, so both weigh 0 and keep the order in which they were
      // registered.
      assertEquals("mail", targets.getItem(0).getTitle().toString());
      assertEquals("chat", targets.getItem(1).getTitle().toString());

      // Item id 1 is index 1 in the sorted list, the chat target, and choosing it adds 1 to its
      // count.
      targets.performIdentifierAction(1, 0);
      Intent started = shadowOf(articles).getNextStartedActivity();
      assertEquals(new ComponentName("com.example.chat", "com.example.chat.Share"), started.getComponent());
      // The shared text is the entry's title and link, joined by a space.
      assertEquals("Harbour opens for the season http://localhost:8089/news/harbour.html", started.getStringExtra(Intent.EXTRA_TEXT));

      articles.shareProvider.onPrepareSubMenu(targets);
      // chat now weighs 1 against mail's 0, so it moves to the top.
      assertEquals("chat", targets.getItem(0).getTitle().toString());
   }

   @Test
   public void shareHidesForAnEntryWithoutLink() {
      RSSClassicContentActivity articles = clickRow(0);
      Menu menu = new MenuBuilder(articles);
      articles.onCreateOptionsMenu(menu);
      articles.onPrepareOptionsMenu(menu);
      assertTrue(menu.findItem(R.id.share).isVisible());

      // A cursor holding only title and link, with an empty link, is enough for select and the
      // share check.
      MatrixCursor noLink = new MatrixCursor(new String[] { "title", "link" });
      noLink.addRow(new Object[] { "Notice", "" });
      articles.cursor = noLink;
      // select rereads the cursor, so the next prepare sees the empty link and hides the share
      // item.
      articles.select(0);
      articles.onPrepareOptionsMenu(menu);
      assertFalse(menu.findItem(R.id.share).isVisible());
   }

   @Test
   public void contentFallsBackToTheSummary() {
      MatrixCursor c = new MatrixCursor(new String[] { "content", "summary" });
      c.addRow(new Object[] { "<p>Body</p>", "Summary" });
      // An empty content string counts as missing, so the second row falls back to its summary.
      c.addRow(new Object[] { "", "Summary" });
      c.moveToFirst();
      assertEquals("<p>Body</p>", RSSClassicContentActivity.getContent(c));
      c.moveToNext();
      assertEquals("Summary", RSSClassicContentActivity.getContent(c));
   }

   @Test
   public void resolveInfoWeightsSortHeaviestFirst() {
      List<ResolveInfoWeight> list = new ArrayList<>();
      for (float weight : new float[] { 1f, 3f, 0f, 2f }) {
         // No builder is needed just to compare weights.
         ResolveInfoWeight entry = new ResolveInfoWeight(null, new ResolveInfo());
         entry.weight = weight;
         list.add(entry);
      }
      Collections.sort(list);
      List<Float> weights = new ArrayList<>();
      for (ResolveInfoWeight entry : list) {
         weights.add(entry.weight);
      }
      // The input 1, 3, 0, 2 comes out as 3, 2, 1, 0, in descending order of weight.
      assertEquals(Arrays.asList(3f, 2f, 1f, 0f), weights);
   }
}
