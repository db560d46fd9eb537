/*
 * On refresh, calls the activity's session refresh when its session is active and the no-session
 * refresh otherwise, checking the session at each call.
 */
package com.mivorio.app.maker;

final class TwitterRefreshCallback implements RefreshListener {
   final Twitter15913 activity;

   TwitterRefreshCallback(Twitter15913 activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh() {
      if(this.activity.session.isActive()) {
         this.activity.refreshWithSession();
      } else {
         this.activity.refreshWithoutSession();
      }
   }
}
