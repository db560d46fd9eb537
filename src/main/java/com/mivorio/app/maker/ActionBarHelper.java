/*
 * Static helpers that PageActivity uses for its action bar: the app's manifest theme, the
 * navigation a NavigationHelper.Navigation describes, and the About item of the default menu.
 */
package com.mivorio.app.maker;

import android.app.Activity;
import android.content.Context;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

final class ActionBarHelper {
   private ActionBarHelper() {
   }

   static int getThemeResId(Context context) {
      return context.getApplicationInfo().theme;
   }

   static void applyNavigation(ActionBar actionBar, NavigationHelper.Navigation navigation) {
      actionBar.setNavigationMode(navigation.mode);
      if (navigation.mode == ActionBar.NAVIGATION_MODE_LIST) {
         actionBar.setDisplayShowTitleEnabled(false);
         // The adapter has to be in place before the selection is set, because the selection
         // indexes into its rows; the Navigation object itself receives the user's choices.
         actionBar.setListNavigationCallbacks(navigation.adapter, navigation);
         actionBar.setSelectedNavigationItem(navigation.selected);
      }
   }

   /** The default menu: About shows dialog 0. */
   static boolean handleMenuItem(Activity activity, MenuItem item) {
      if (item.getItemId() == R.id.about) {
         activity.showDialog(0);
         return true;
      }
      return false;
   }
}
