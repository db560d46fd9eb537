/*
 * Geolocation for the page follows the page's own geolocationEnabled flag, read on each call.
 */
package com.mivorio.app.maker;

final class Website170885ChromeClient extends PageChromeClient {
   final Website170885 page;

   Website170885ChromeClient(Website170885 page, byte unused) {
      this.page = page;
   }

   @Override
   final boolean geolocationEnabled() {
      return page.geolocationEnabled;
   }
}
