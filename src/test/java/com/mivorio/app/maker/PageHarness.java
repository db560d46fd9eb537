/*
 * Static helpers the Robolectric tests call in order. setUp runs before the page is built,
 * runStartedServices then performs the work the page asked for, and idle runs whenever posted
 * main-thread work must complete.
 */
package com.mivorio.app.maker;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/** What the host does for the app here: the stand-in server, background tasks and started services. */
final class PageHarness {
   private PageHarness() {
   }

   /** Starts the stand-in server; AsyncTasks then run their background part at once. */
   static void setUp() throws IOException {
      stubs.StubServer.start();
      // The inline executor makes AsyncTask background work run on the calling thread.
      ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
   }

   /** Runs each service that was started, as the platform would on its worker thread. */
   static void runStartedServices() throws Exception {
      Intent started;
      while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
         // The started intent must name its component explicitly, since the service class is
         // loaded from it.
         Class<? extends IntentService> type = Class.forName(started.getComponent().getClassName()).asSubclass(IntentService.class);
         IntentService service = Robolectric.buildService(type, started).create().get();
         java.lang.reflect.Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
         handle.setAccessible(true);
         // onHandleIntent is protected, so it is reached by reflection, and it runs here on the
         // test thread. The loop repeats until no started service is left, so a service started by
         // another service also runs.
         handle.invoke(service, started);
      }
      // Idling afterwards delivers whatever the services posted to the main looper, such as
      // RssService's error toast.
      idle();
   }

   static void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** The options menu as the action bar would make it. */
   static Menu menuOf(com.actionbarsherlock.app.SherlockActivity activity) {
      Menu menu = new MenuBuilder(activity);
      // Only onCreateOptionsMenu runs, so callers that need item visibility must call
      // onPrepareOptionsMenu themselves.
      activity.onCreateOptionsMenu(menu);
      return menu;
   }
}
