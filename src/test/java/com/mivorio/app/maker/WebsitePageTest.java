/*
 * Robolectric tests of the web page activities through Website170881. They cover the start URL
 * from the page's asset folder or from a navigation extra, saved view state, and refresh and back
 * handling against the shadow WebView's history. They also cover the progress indicator in the
 * refresh item, tel: links handed to the dialer, downloads handed to a viewer, the six-item
 * action-bar navigation, the about dialog and SectionBackgroundAdapter. Each test opens its own
 * page through open().
 */
package com.mivorio.app.maker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four web pages differ only in names and zoom, so Website170881 stands for them. */
@RunWith(RobolectricTestRunner.class)
public class WebsitePageTest {
   /**
    * Every local page of this activity loads from this asset folder.
    */
   private static final String ASSETS = "file:///android_asset/Website170881/";

   private Website170881 open(Intent intent) {
      return Robolectric.buildActivity(Website170881.class, intent).setup().get();
   }

   private Website170881 open() {
      return open(new Intent());
   }

   @Test
   public void opensStartUrlOrTheNavigationPage() {
      assertEquals(ASSETS + "index.html", shadowOf(open().webView).getLastLoadedUrl());
      // The extra's leading slash must not double up with the folder's trailing slash.
      Website170881 page = open(new Intent().putExtra("com.mivorio.app.maker.NAVIGATION_PAGE", "/second.html"));
      assertEquals(ASSETS + "second.html", shadowOf(page.webView).getLastLoadedUrl());
   }

   @Test
   public void savedStateHoldsTheViewHierarchy() {
      Bundle state = new Bundle();
      // The state is saved right after setup, without any navigation.
      Robolectric.buildActivity(Website170881.class).setup().saveInstanceState(state);
      assertNotNull(state.getBundle("android:viewHierarchyState"));
   }

   @Test
   public void refreshReloadsAndBackWalksHistoryFirst() {
      Website170881 page = open();
      page.onOptionsItemSelected(PageHarness.menuOf(page).findItem(R.id.refresh));
      // The refresh menu item reloads the WebView once.
      assertEquals(1, shadowOf(page.webView).getReloadInvocations());

      // The engine's history, which the shadow WebView leaves to its host.
      shadowOf(page.webView).pushEntryToHistory(ASSETS + "index.html");
      shadowOf(page.webView).pushEntryToHistory(ASSETS + "second.html");
      // With two history entries, the first back key calls goBack.
      page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
      assertFalse(page.isFinishing());
      page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      // The second back key leaves the goBack count at 1. The page finishes only on onBackPressed.
      assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
      page.onBackPressed();
      assertTrue(page.isFinishing());
   }

   @Test
   public void progressShowsOnStartAndHidesOnFinishAlsoWhenTheMenuComesLater() {
      Website170881 page = open();
      WebView webView = page.webView;
      // Loading starts before the menu exists. The refresh item must still get its progress view
      // when menuOf creates the menu afterwards.
      shadowOf(webView).getWebViewClient().onPageStarted(webView, ASSETS + "index.html", null);
      assertTrue(page.progressVisible);
      Menu menu = PageHarness.menuOf(page);
      assertNotNull(menu.findItem(R.id.refresh).getActionView());
      // Finishing clears both the flag and the refresh item's action view.
      shadowOf(webView).getWebViewClient().onPageFinished(webView, ASSETS + "index.html");
      assertFalse(page.progressVisible);
      assertNull(menu.findItem(R.id.refresh).getActionView());
   }

   @Test
   public void telLinksLeaveTheAppWhilePlainLinksLoadInPlace() {
      Website170881 page = open();
      ShadowWebView web = shadowOf(page.webView);
      // tel: URLs are taken over (true returned) and sent to ACTION_DIAL with the same data.
      assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "tel:5550100"));
      Intent dial = shadowOf(page).getNextStartedActivity();
      assertEquals(Intent.ACTION_DIAL, dial.getAction());
      assertEquals("tel:5550100", dial.getDataString());

      // An http link starts no activity and loads in the same WebView.
      web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://localhost:8089/news/harbour.html");
      assertNull(shadowOf(page).getNextStartedActivity());
      assertEquals("http://localhost:8089/news/harbour.html", web.getLastLoadedUrl());
   }

   @Test
   public void downloadIsHandedOn() {
      Website170881 page = open();
      // The arguments are URL, user agent, content disposition, MIME type and length. Only the URL
      // is checked, in the VIEW intent that results.
      shadowOf(page.webView).getDownloadListener().onDownloadStart("http://localhost:8089/menu.pdf", "", "", "application/pdf", 10);
      Intent view = shadowOf(page).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, view.getAction());
      assertEquals("http://localhost:8089/menu.pdf", view.getDataString());
   }

   @Test
   public void navigationListsTheSixPagesAndStartsTheChosenOne() {
      Website170881 page = open();
      // "list" sets up list navigation with the six pages, with index 0, this page, selected.
      NavigationHelper.Navigation navigation = new NavigationHelper().getNavigation(page, "list");
      assertEquals(6, page.getSupportActionBar().getNavigationItemCount());
      assertEquals(0, page.getSupportActionBar().getSelectedNavigationIndex());
      // Choosing the current page starts nothing. Index 5 opens the Twitter page.
      navigation.onNavigationItemSelected(0, 0);
      assertNull(shadowOf(page).getNextStartedActivity());
      navigation.onNavigationItemSelected(5, 5);
      assertEquals(Twitter15913.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void aboutShowsDialogZeroWithTheAppsName() {
      Website170881 page = open();
      // The about item reports the selection handled and shows an AlertDialog titled with the
      // app's name.
      assertTrue(page.onOptionsItemSelected(PageHarness.menuOf(page).findItem(R.id.about)));
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertTrue(dialog.isShowing());
      assertEquals("Mivorio Maker", shadowOf((AlertDialog) dialog).getTitle().toString());
   }

   @Test
   public void sectionBackgroundAdapterGivesRowsTheirBackground() {
      Website170881 page = open();
      // The adapter has six rows. The test checks row 2's background resource.
      SectionBackgroundAdapter adapter = new SectionBackgroundAdapter(page);
      ViewGroup parent = (ViewGroup) page.findViewById(R.id.contentLayout);
      assertEquals(6, adapter.getCount());
      assertEquals(R.drawable.dash_list_selector_holo_light_000,
            shadowOf(adapter.getView(2, null, parent).getBackground()).getCreatedFromResId());
   }
}
