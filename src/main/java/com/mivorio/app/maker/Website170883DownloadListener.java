package com.mivorio.app.maker;

import android.content.ActivityNotFoundException;
import android.webkit.DownloadListener;

final class Website170883DownloadListener implements DownloadListener {
   final Website170883 page;

   Website170883DownloadListener(Website170883 page) {
      this.page = page;
   }

   /** Hands the download to another app; where none takes it, the page stays as it is. */
   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      try {
         LinkUtils.openLink(page, url);
      } catch (ActivityNotFoundException e) {
      }
   }
}
