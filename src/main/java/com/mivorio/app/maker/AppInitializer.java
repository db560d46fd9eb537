/*
 * Keeps a static flag that PageActivity.pageCreated sets to true, under the class lock, each time
 * a page is created; nothing here ever clears it.
 */
package com.mivorio.app.maker;

import android.app.Activity;

/**
 * The app's one-time start-up, run once per process by the first page that opens. The app keeps no
 * state of its own that needs setting up, so this only marks the process as started.
 */
final class AppInitializer {
   static boolean initialized;

   private AppInitializer() {
   }

   static synchronized void initialize(Activity activity) {
      initialized = true;
   }
}
