/*
 * Static counters and a front-page reference, fed by activity lifecycle callbacks. The calls must
 * come in pairs (created with destroyed, started with stopped), or the counts drift.
 */
package com.mivorio.app.maker;

import android.app.Activity;

/**
 * Plain bookkeeping of the app's session: how many pages are started and which page is in front.
 */
final class SessionManager {
   static int pagesCreated;
   /**
    * Reaches zero only when every started page has stopped.
    */
   static int pagesStarted;
   static Activity frontPage;

   private SessionManager() {
   }

   static void onBackPressed(Activity activity) {
      // Leaving the page by Back: it is no longer the one the session continues on.
      if (frontPage == activity) {
         frontPage = null;
      }
   }

   static void onActivityCreated(boolean restored) {
      pagesCreated++;
   }

   static void onActivityStarted() {
      pagesStarted++;
   }

   static void onActivityResumed(Activity activity) {
      frontPage = activity;
   }

   static void onActivityPausing() {
   }

   static void onActivityPaused() {
      // Cleared on every pause, so frontPage is non-null only between a resume and the next pause.
      frontPage = null;
   }

   static void onActivityStopped() {
      pagesStarted--;
   }

   static void onActivityDestroyed() {
      pagesCreated--;
   }
}
