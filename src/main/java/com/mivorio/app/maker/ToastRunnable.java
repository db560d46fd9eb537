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
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.service, this.message, 0).show();
   }
}
