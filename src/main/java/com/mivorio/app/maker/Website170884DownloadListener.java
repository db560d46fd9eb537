/*
 * All download handling for the page comes from PageDownloadListener; nothing is overridden here.
 */
package com.mivorio.app.maker;

final class Website170884DownloadListener extends PageDownloadListener {
   Website170884DownloadListener(Website170884 page) {
      super(page);
   }
}
