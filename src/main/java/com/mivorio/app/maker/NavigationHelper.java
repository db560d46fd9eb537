/*
 * Maps the action bar's list navigation to page activities, where the chosen row index is an index
 * into PAGES. A Navigation records the current page's index, so choosing that row again starts
 * nothing.
 */
package com.mivorio.app.maker;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;

import java.util.Arrays;

/**
 * The app's pages as the action bar's navigation, in the order of the page_titles array.
 */
final class NavigationHelper {
   static final Class<?>[] PAGES = { Website170881.class, RSS170882.class, Website170883.class, Website170884.class,
         Website170885.class, Twitter15913.class };

   /** What ActionBarHelper.applyNavigation shows for one page. */
   static final class Navigation implements ActionBar.OnNavigationListener {
      final Activity activity;
      final int mode;
      final int selected;
      final SectionBackgroundAdapter adapter;

      Navigation(Activity activity, int mode) {
         this.activity = activity;
         this.mode = mode;
         // indexOf gives -1 for an activity that is not in PAGES; then no row counts as the
         // current page, and every choice starts an activity.
         this.selected = Arrays.asList(PAGES).indexOf(activity.getClass());
         this.adapter = new SectionBackgroundAdapter(activity);
      }

      @Override
      public boolean onNavigationItemSelected(int position, long itemId) {
         // Setting the list's selection to the current page can report that row as chosen, and
         // this check keeps that report from starting the page again.
         if (position != selected) {
            activity.startActivity(new Intent(activity, PAGES[position]));
         }
         return true;
      }
   }

   /** "list" gives the list navigation; any other style the standard one. */
   Navigation getNavigation(Activity activity, String style) {
      return new Navigation(activity, "list".equals(style) ? ActionBar.NAVIGATION_MODE_LIST : ActionBar.NAVIGATION_MODE_STANDARD);
   }
}
