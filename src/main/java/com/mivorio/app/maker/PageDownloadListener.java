/*
 * Sends a web page's download URL to another app through LinkUtils.openLink and ignores the user
 * agent, headers, type and size.
 */
package com.mivorio.app.maker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.webkit.DownloadListener;

/**
 * A web page's downloads go to another app; where none takes one, the page stays as it is.
 */
class PageDownloadListener implements DownloadListener {
   private final Activity page;

   PageDownloadListener(Activity page) {
      this.page = page;
   }

   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      // When no app takes the URL, the exception is dropped; any other exception still propagates
      // out of onDownloadStart.
      try {
         LinkUtils.openLink(page, url);
      } catch (ActivityNotFoundException e) {
      }
   }
}
