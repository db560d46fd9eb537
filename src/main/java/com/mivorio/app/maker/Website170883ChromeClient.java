package com.mivorio.app.maker;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

final class Website170883ChromeClient extends WebChromeClient {
   final Website170883 page;

   Website170883ChromeClient(Website170883 page, byte unused) {
      this.page = page;
   }

   /** A location prompt is answered with the page's geolocationEnabled, and not remembered. */
   @Override
   public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      callback.invoke(origin, page.geolocationEnabled, false);
   }
}
