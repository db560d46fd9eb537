/*
 * Starts a share activity when a menu item is clicked. It builds the intent from the item's id
 * through ShareIntentBuilder, for the provider's context and history file.
 */
package com.mivorio.app.maker;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
   final ShareActionProvider provider;

   private ShareMenuItemClickListener(ShareActionProvider provider) {
      this.provider = provider;
   }

   ShareMenuItemClickListener(ShareActionProvider provider, byte unused) {
      this(provider);
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      Intent intent = ShareIntentBuilder.get(this.provider.context, this.provider.historyFileName).createIntent(item.getItemId());
      if(intent != null) {
         this.provider.context.startActivity(intent);
      }

      // The click counts as handled even when no intent was built.
      return true;
   }
}
