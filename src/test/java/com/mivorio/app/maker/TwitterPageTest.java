/*
 * Robolectric tests of the Twitter page Twitter15913. They cover sign-in and the first load, the
 * coloured spans in tweet text, the pull-to-refresh states driven by synthetic touches, a failing
 * load, avatar loading, and TweetListAdapter and Tweet on missing or odd status data.
 * SkipFullyInputStream is also tested, over a stream whose own skip never advances. Each test gets
 * a page built and idled in setUp. PageHarness.setUp runs first.
 */
package com.mivorio.app.maker;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import twitter4j.TwitterObjectFactory;
import twitter4j.auth.OAuth2Token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TwitterPageTest {
   private Twitter15913 page;

   @Before
   public void setUp() throws Exception {
      PageHarness.setUp();
      page = Robolectric.buildActivity(Twitter15913.class).setup().get();
      // Idling lets the sign-in and first load finish, so tests can count three rows at once.
      PageHarness.idle();
   }

   private View row(int position) {
      ListView list = page.pullList.getListView();
      return list.getAdapter().getView(position, null, list);
   }

   private static String text(View row, int id) {
      return ((TextView) row.findViewById(id)).getText().toString();
   }

   private String headerText() {
      return ((TextView) page.pullList.header.findViewById(R.id.pull_to_refresh_text)).getText().toString();
   }

   /** A finger that goes down at the list's top, moves past the touch slop, ends distance below, and lifts. */
   private void pull(float distance) {
      long t = SystemClock.uptimeMillis();
      // The second move, 100 px below the down point, gets past the touch slop. The last move sets
      // the pull's length. With distance 40 the finger ends at y=50, so the pull is short.
      float[] ys = { 10, 110, 10 + distance, 10 + distance };
      int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
      for (int i = 0; i < ys.length; i++) {
         page.pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0));
      }
   }

   @Test
   public void pageSignsInAndListsTheStatuses() throws Exception {
      assertTrue(page.session.isActive());
      assertEquals(3, page.pullList.getListView().getCount());
      View first = row(0);
      assertEquals("Mivorio Maker", text(first, R.id.twitter_name));
      assertEquals("@mivorio", text(first, R.id.twitter_screenname));
      // The expected date is built from the same GMT time relative to now, so the test does not
      // depend on the current date.
      assertEquals(DateUtils.getRelativeDate(new Date(Date.parse("Mon, 14 Dec 2026 09:30:00 GMT")), new Date()),
            text(first, R.id.twitter_date));
      Spanned tweet = (Spanned) ((TextView) first.findViewById(R.id.twitter_description)).getText();
      assertEquals("Harbour opens today! Thanks @lena for the photos #harbour https://t.co/h4rb0ur", tweet.toString());
      ArrayList<String> coloured = new ArrayList<>();
      // Every span must use secondary_color. The collected order must be mention, hashtag, then
      // URL.
      for (ForegroundColorSpan span : tweet.getSpans(0, tweet.length(), ForegroundColorSpan.class)) {
         assertEquals(page.getResources().getColor(R.color.secondary_color), span.getForegroundColor());
         coloured.add(tweet.subSequence(tweet.getSpanStart(span), tweet.getSpanEnd(span)).toString());
      }
      assertEquals(Arrays.asList("@lena", "#harbour", "https://t.co/h4rb0ur"), coloured);
   }

   /** Lets the header scroll back, and checks that it did. */
   private void settle() throws InterruptedException {
      // The scroll runs on the wall clock, which the looper's clock doesn't move.
      for (int i = 0; i < 50 && page.pullList.getScrollY() != 0; i++) {
         // Sleeping moves the wall clock that the scroll reads, and idleFor runs the looper's
         // pending frames. The loop gives up after about one second, and the assertion then fails.
         Thread.sleep(20);
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      }
      assertEquals(0, page.pullList.getScrollY());
   }

   @Test
   public void pullPastTheHeaderRefreshesWithTheSameSessionAndShortPullsDoNot() throws InterruptedException {
      OAuth2Token token = page.session.token;
      // A 40 px pull stays short of the header, so the state and label remain "pull".
      pull(40);
      assertEquals(PullToRefreshBase.PULL_TO_REFRESH, page.pullList.state);
      assertEquals(page.getString(R.string.pull_to_refresh_pull_label), headerText());
      settle();

      // 2.5 header heights is past the threshold, so releasing there starts a refresh.
      pull(2.5f * page.pullList.headerHeight);
      assertEquals(PullToRefreshBase.REFRESHING, page.pullList.state);
      assertEquals(page.getString(R.string.pull_to_refresh_refreshing_label), headerText());

      PageHarness.idle();
      // The same token object shows that the refresh reused the session and did not sign in again.
      assertSame(token, page.session.token);
      assertEquals(3, page.pullList.getListView().getCount());
      assertEquals(PullToRefreshBase.PULL_TO_REFRESH, page.pullList.state);
      assertEquals(page.getString(R.string.pull_to_refresh_pull_label), headerText());
      settle();
   }

   @Test
   public void failedLoadEndsRefreshingWithAToast() {
      // Revoking the stub server's tokens makes the next load fail. The list is put into the
      // refreshing state first, so the test can see the failure bring it back.
      stubs.StubServer.revokeTokens();
      page.pullList.setRefreshing();
      page.refreshWithSession();
      PageHarness.idle();
      assertEquals(page.getString(R.string.twitter_error), ShadowToast.getTextOfLatestToast());
      assertEquals(PullToRefreshBase.PULL_TO_REFRESH, page.pullList.state);
   }

   @Test
   public void avatarsReachTheirRows() {
      View first = row(0);
      PageHarness.idle();
      assertTrue(((ImageView) first.findViewById(R.id.thumbnail)).getDrawable() instanceof BitmapDrawable);
   }

   @Test
   public void tweetWithoutStatusGivesEmptyValuesAndEmptiesARecycledRow() {
      // Without a status, the Tweet gives false, empty strings and id -1.
      Tweet tweet = new Tweet(null, null);
      assertEquals(Arrays.asList(false, "", "", "", -1L),
            Arrays.asList(tweet.hasStatus(), tweet.getText(), tweet.getUserName(), tweet.getScreenName(), tweet.getId()));

      View recycled = row(0);
      PageHarness.idle();
      ListView list = page.pullList.getListView();
      // Row 0 is passed back as convertView. The adapter must clear every text field and the
      // thumbnail, not keep row 0's data.
      new TweetListAdapter(RuntimeEnvironment.getApplication(), new ArrayList(Arrays.asList(tweet)), list).getView(0, recycled, list);
      assertEquals(Arrays.asList("", "", "", "", null), Arrays.asList(text(recycled, R.id.twitter_name), text(recycled, R.id.twitter_screenname),
            text(recycled, R.id.twitter_description), text(recycled, R.id.twitter_date), ((ImageView) recycled.findViewById(R.id.thumbnail)).getDrawable()));
   }

   @Test
   public void adapterSwapsInTheScreenNameAndShiftsSpansPastTheEnd() throws Exception {
      ArrayList tweets = new ArrayList();
      // The user's name is empty. The mention indices 8–12 overrun the 10-character text "hello
      // @bob".
      tweets.add(new Tweet(TwitterObjectFactory.createStatus("{\"id\":7,\"text\":\"hello @bob\",\"user\":{\"name\":\"\",\"screen_name\":\"bob\"},"
            + "\"entities\":{\"user_mentions\":[{\"screen_name\":\"bob\",\"indices\":[8,12]}]}}"), null));
      ListView list = page.pullList.getListView();
      View row = new TweetListAdapter(RuntimeEnvironment.getApplication(), tweets, list).getView(0, null, list);
      // With an empty name, the name field shows "@" plus the screen name, and the screen-name
      // field is left blank.
      assertEquals("@bob", text(row, R.id.twitter_name));
      assertEquals("", text(row, R.id.twitter_screenname));
      Spanned spanned = (Spanned) ((TextView) row.findViewById(R.id.twitter_description)).getText();
      ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
      // The span lands at 6–10, where "@bob" actually starts, rather than at the overrunning 8–12.
      assertEquals(Arrays.asList(6, 10), Arrays.asList(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
   }

   @Test
   public void skipFullyReachesTheCountOrTheEnd() throws IOException {
      // A stream whose own skip always stalls.
      FilterInputStream stalling = new FilterInputStream(new ByteArrayInputStream(new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 })) {
         @Override
         public long skip(long n) {
            return 0;
         }
      };
      // The wrapper must skip all 4 bytes even though the inner skip returns 0, so the next read
      // gives byte 4. Asking for 100 with five bytes left stops at the end and returns 5. Asking
      // for 0 returns 0.
      SkipFullyInputStream in = new SkipFullyInputStream(stalling);
      assertEquals(4, in.skip(4));
      assertEquals(4, in.read());
      assertEquals(5, in.skip(100));
      assertEquals(0, in.skip(0));
   }
}
