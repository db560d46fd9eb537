/*
 * All download handling for the page comes from PageDownloadListener; nothing is overridden here.
 */
package com.mivorio.app.maker;

final class Website170881DownloadListener extends PageDownloadListener {
   Website170881DownloadListener(Website170881 page) {
      super(page);
   }
}
