/*
 * Starts an ACTION_VIEW intent for a URL from any Context.
 */
package com.mivorio.app.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class LinkUtils {
   private LinkUtils() {
   }

   /** Opens the URL in another app; an ActivityNotFoundException reaches the caller. */
   static void openLink(Context context, String url) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
      // Android throws.
      if (!(context instanceof Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
   }
}
