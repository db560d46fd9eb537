/*
 * Shows the feed's entries in a ViewPager, starting at the position the list page passed in, and
 * keeps a share action pointed at the visible entry. The pager adapter and this activity share one
 * cursor, so each reader moves it to its row just before reading. Each page change calls select,
 * which rebuilds the share intent and invalidates the menu so that the share item's visibility is
 * recomputed.
 */
package com.mivorio.app.maker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;

/**
 * Swipes through the feed's entries, one article a page, from the entry that was clicked.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity implements ShareEligibility {
   ContentAction contentOptions;
   Cursor cursor;
   ViewPager pager;
   ShareActionProvider shareProvider;
   private String link;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.rss_content_pager);
      contentOptions = (ContentAction) getIntent().getSerializableExtra("content_options");
      // A missing extra falls back to showing the stored content.
      if (contentOptions == null) {
         contentOptions = ContentAction.SHOW_RSS_CONTENT;
      }
      // This query uses the provider's default order, the same as the list page, so the position
      // extra lands on the clicked row.
      cursor = getContentResolver().query(RSSProvider.CONTENT_URI, null, null, null, null);
      shareProvider = new ShareActionProvider(this);
      shareProvider.shareEligibility = this;
      pager = (ViewPager) findViewById(R.id.pager);
      pager.setAdapter(new RSSContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
      pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
         @Override
         public void onPageSelected(int position) {
            select(position);
         }
      });
      int position = getIntent().getIntExtra("position", 0);
      pager.setCurrentItem(position);
      // setCurrentItem reports no page change when the position is already current, as 0 is on a
      // new pager, so the first entry's share intent is set here directly.
      select(position);
   }

   /** Makes the entry at position the one that the share item offers. */
   void select(int position) {
      // An out-of-range position leaves the previous link and share intent in place.
      if (!cursor.moveToPosition(position)) {
         return;
      }
      String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
      link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
      shareProvider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + " " + link));
      supportInvalidateOptionsMenu();
   }

   @Override
   public boolean isEligible() {
      return link != null && !link.equals("");
   }

   /** The entry's content, or its summary where the content is empty. */
   static String getContent(Cursor c) {
      String content = c.getString(c.getColumnIndexOrThrow("content"));
      return content == null || content.equals("") ? c.getString(c.getColumnIndexOrThrow("summary")) : content;
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getSupportMenuInflater().inflate(R.menu.rss_content_menu, menu);
      menu.findItem(R.id.share).setActionProvider(shareProvider);
      return true;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      menu.findItem(R.id.share).setVisible(shareProvider.visibility.isVisible());
      return true;
   }

   @Override
   protected void onDestroy() {
      cursor.close();
      super.onDestroy();
   }
}
