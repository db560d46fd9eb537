/*
 * Answers a web page's geolocation prompt with the subclass's geolocationEnabled. It passes false
 * as the retain flag, so the WebView asks again next time.
 */
package com.mivorio.app.maker;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * A web page's chrome client: a location prompt is answered with the page's setting, and not
 * remembered.
 */
abstract class PageChromeClient extends WebChromeClient {
   abstract boolean geolocationEnabled();

   @Override
   public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      callback.invoke(origin, geolocationEnabled(), false);
   }
}
