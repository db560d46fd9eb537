/*
 * Wraps a short toast of the stored message, with the RssService as its context, in a Runnable
 * that can be posted and run later.
 */
package com.mivorio.app.maker;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
   final RssService service;
   String message;

   public ToastRunnable(RssService service, String message) {
      this.service = service;
      this.message = message;
   }

   public final void run() {
      Toast.makeText(this.service, this.message, Toast.LENGTH_SHORT).show();
   }
}
