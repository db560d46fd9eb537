/*
 * Geolocation for the page follows the page's own geolocationEnabled flag, read on each call.
 */
package com.mivorio.app.maker;

final class Website170884ChromeClient extends PageChromeClient {
   final Website170884 page;

   Website170884ChromeClient(Website170884 page, byte unused) {
      this.page = page;
   }

   @Override
   final boolean geolocationEnabled() {
      return page.geolocationEnabled;
   }
}
