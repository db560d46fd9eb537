/*
 * All download handling for the page comes from PageDownloadListener; nothing is overridden here.
 */
package com.mivorio.app.maker;

final class Website170883DownloadListener extends PageDownloadListener {
   Website170883DownloadListener(Website170883 page) {
      super(page);
   }
}
