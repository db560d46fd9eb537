/*
 * Geolocation for the page follows the page's own geolocationEnabled flag, read on each call.
 */
package com.mivorio.app.maker;

final class Website170881ChromeClient extends PageChromeClient {
   final Website170881 page;

   Website170881ChromeClient(Website170881 page, byte unused) {
      this.page = page;
   }

   @Override
   final boolean geolocationEnabled() {
      return page.geolocationEnabled;
   }
}
