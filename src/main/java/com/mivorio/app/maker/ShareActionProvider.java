/*
 * Builds the share submenu afresh each time it is prepared, from the ShareIntentBuilder shared
 * under historyFileName. Item ids and order are the indexes in that builder's sorted list, so a
 * click maps back to the activity at that index as long as the history has not changed since.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

import java.util.List;

/**
 * The share item's submenu: the apps that take the share intent, the most chosen first.
 */
public final class ShareActionProvider extends ActionProvider {
   final Context context;
   String historyFileName = "share_history";
   ShareEligibility shareEligibility;
   final VisibilityListener visibility = new ShareVisibilityProvider(this, (byte) 0);

   public ShareActionProvider(Context context) {
      super(context);
      this.context = context;
   }

   void setShareIntent(Intent intent) {
      // The intent is kept on the shared builder, so every provider that uses the same history
      // file shares it.
      ShareIntentBuilder.get(context, historyFileName).intent = intent;
   }

   @Override
   public View onCreateActionView() {
      // There is no action view; because hasSubMenu returns true, the item opens the submenu
      // instead.
      return null;
   }

   @Override
   public boolean hasSubMenu() {
      return true;
   }

   @Override
   public void onPrepareSubMenu(SubMenu subMenu) {
      // Cleared first so that repeated prepares do not pile up items.
      subMenu.clear();
      PackageManager pm = context.getPackageManager();
      List<ResolveInfoWeight> activities = ShareIntentBuilder.get(context, historyFileName).getActivities();
      for (int i = 0; i < activities.size(); i++) {
         ResolveInfo info = activities.get(i).resolveInfo;
         subMenu.add(0, i, i, info.loadLabel(pm)).setIcon(info.loadIcon(pm))
               .setOnMenuItemClickListener(new ShareMenuItemClickListener(this, (byte) 0));
      }
   }
}
