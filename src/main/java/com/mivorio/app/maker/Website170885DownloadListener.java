/*
 * All download handling for the page comes from PageDownloadListener; nothing is overridden here.
 */
package com.mivorio.app.maker;

final class Website170885DownloadListener extends PageDownloadListener {
   Website170885DownloadListener(Website170885 page) {
      super(page);
   }
}
