package com.mivorio.app.maker;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

final class Website170885ChromeClient extends WebChromeClient {
   final Website170885 page;

   Website170885ChromeClient(Website170885 page, byte unused) {
      this.page = page;
   }

   /** A location prompt is answered with the page's geolocationEnabled, and not remembered. */
   @Override
   public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      callback.invoke(origin, page.geolocationEnabled, false);
   }
}
