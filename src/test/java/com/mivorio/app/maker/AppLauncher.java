/*
 * A single JUnit test that builds the chosen page through Robolectric's full setup. It then
 * alternates running started services with 100 ms sleeps for 40 rounds, about four seconds, before
 * draining the main looper and dumping the visible view tree. PageHarness.setUp is not called, so
 * AsyncTasks keep their normal executor.
 */
package com.mivorio.app.maker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here: the stand-in server, then the launcher page or the page named by -Dpage,
 * in Robolectric; it runs the services that the page starts, lets the main looper and background
 * tasks finish, and prints what the page shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
   @Test
   public void launch() throws Exception {
      stubs.StubServer.start();
      // An unknown name fails in Class.forName, and a class that is not an Activity fails in
      // asSubclass.
      Class<? extends Activity> page = Class.forName("com.mivorio.app.maker." + System.getProperty("page", "Website170881")).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(page).setup().get();
      // Background tasks run on their own threads here, so they get a bounded wait.
      for (int round = 0; round < 40; round++) {
         PageHarness.runStartedServices();
         Thread.sleep(100);
      }
      PageHarness.idle();
      System.out.println("Page: " + page.getSimpleName() + " - " + activity.getTitle());
      print(activity.getWindow().getDecorView(), "");
   }

   /**
    * Walks the tree depth first, and a view that is not VISIBLE is skipped together with all its
    * children.
    */
   private static void print(View view, String indent) {
      if (view.getVisibility() != View.VISIBLE) {
         return;
      }
      // WebView and AdapterView are tested before ViewGroup because both are ViewGroups, so their
      // children are never walked directly. A TextView with empty text matches no branch and
      // prints nothing, and so does an ImageView whose drawable is not a bitmap.
      if (view instanceof WebView) {
         System.out.println(indent + "WebView loaded: " + shadowOf((WebView) view).getLastLoadedUrl());
      } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
         AdapterView<?> list = (AdapterView<?>) view;
         for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println(indent + "Row " + (i + 1) + ":");
            // Each row is built fresh from the adapter with no view to reuse, so rows that are off
            // screen are printed too.
            print(list.getAdapter().getView(i, null, list), indent + "  ");
         }
      } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
         System.out.println(indent + ((TextView) view).getText());
      } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
         Bitmap image = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
         System.out.println(indent + "[image " + image.getWidth() + "x" + image.getHeight() + "]");
      } else if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent);
         }
      }
   }
}
