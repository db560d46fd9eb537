/*
 * Pairs an ImageView with the URL it asked for; ImageLoader calls imageLoaded once that download
 * finishes.
 */
package com.mivorio.app.maker;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view while the view's tag is still the image's URL.
 */
final class ImageLoadCallback {
   final ImageView imageView;
   final String url;

   ImageLoadCallback(ImageView imageView, String url) {
      this.imageView = imageView;
      this.url = url;
   }

   void imageLoaded(Drawable drawable) {
      // A null tag, or a tag changed to another URL, drops the image. Clearing the tag afterwards
      // makes any second delivery for this URL do nothing.
      if (url.equals(imageView.getTag())) {
         imageView.setImageDrawable(drawable);
         imageView.setTag(null);
      }
   }
}
