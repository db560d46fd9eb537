/*
 * Drives a page's progress indicator from WebView page events and decides where each navigated URL
 * goes. Subclasses supply setProgress, and the URL rules live in shouldOverrideUrlLoading.
 */
package com.mivorio.app.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page's client: progress follows page start and finish; tel: links open the dialer,
 * mailto:, geo: and market:// links go out with ACTION_VIEW, and every other URL loads in place.
 */
abstract class PageViewClient extends WebViewClient {
   private final Activity page;

   PageViewClient(Activity page) {
      this.page = page;
   }

   /** Sets the page's progressVisible and shows or hides its progress. */
   abstract void setProgress(boolean visible);

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      setProgress(true);
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      setProgress(false);
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      // A tel: URL picks ACTION_DIAL and a geo: URL picks ACTION_VIEW, while an http URL picks no
      // action and loads in the view.
      String action = url.startsWith("tel:") ? Intent.ACTION_DIAL
            : url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://") ? Intent.ACTION_VIEW : null;
      // If starting the intent throws, as when no app handles it, the URL falls through to loadUrl
      // in the WebView.
      try {
         if (action != null) {
            page.startActivity(new Intent(action, Uri.parse(url)));
            return true;
         }
      } catch (Exception e) {
      }
      view.loadUrl(url);
      return true;
   }
}
