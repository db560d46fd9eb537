/*
 * Geolocation for the page follows the page's own geolocationEnabled flag, read on each call.
 */
package com.mivorio.app.maker;

final class Website170883ChromeClient extends PageChromeClient {
   final Website170883 page;

   Website170883ChromeClient(Website170883 page, byte unused) {
      this.page = page;
   }

   @Override
   final boolean geolocationEnabled() {
      return page.geolocationEnabled;
   }
}
