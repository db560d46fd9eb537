/*
 * Holds a bitmap with its size and the width and height of its bounding box once rotated by
 * rotation degrees. setBitmap refreshes the size and then calls computeBounds.
 */
package com.mivorio.app.maker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class BitmapRotator {
   int height;
   int width;
   int rotation;
   int rotatedWidth;
   int rotatedHeight;
   Bitmap bitmap;

   public BitmapRotator() {
      this.rotation = 0;
      this.setBitmap(null);
   }

   // Computes the size of the bitmap's bounding box after rotation.
   final void computeBounds() {
      Matrix matrix = new Matrix();
      // Integer division runs before the float conversion, so an odd width of 5 gives a half of 2.
      float halfWidth = this.width / 2;
      matrix.preTranslate(-halfWidth, -(this.height / 2));
      matrix.postRotate(this.rotation);
      matrix.postTranslate(halfWidth, halfWidth);
      RectF bounds = new RectF(0.0F, 0.0F, this.width, this.height);
      matrix.mapRect(bounds);
      // Example: a 100x50 bitmap at rotation 90 maps to a 50x100 box, and the float sizes are
      // truncated to int.
      this.rotatedWidth = (int)bounds.width();
      this.rotatedHeight = (int)bounds.height();
   }

   public final void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      // A null bitmap leaves the earlier size and bounds as they were.
      if(this.bitmap != null) {
         this.width = bitmap.getWidth();
         this.height = bitmap.getHeight();
         this.computeBounds();
      }

   }
}
