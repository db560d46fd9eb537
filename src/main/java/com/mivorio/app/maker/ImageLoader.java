/*
 * Fetches images by URL on an AsyncTask and hands each one to an ImageLoadCallback on the main
 * thread. One shared instance maps URLs to softly referenced drawables, so the garbage collector
 * may drop an image under memory pressure and the next request downloads it again. A cache hit
 * returns the drawable directly; a miss returns null, and the image arrives later through the
 * callback.
 */
package com.mivorio.app.maker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads images by URL off the main thread and keeps them, softly held, for the process.
 */
final class ImageLoader {
   private static ImageLoader instance;
   private final ConcurrentHashMap<String, SoftReference<Drawable>> cache = new ConcurrentHashMap<>();

   static synchronized ImageLoader getInstance() {
      if (instance == null) {
         instance = new ImageLoader();
      }
      return instance;
   }

   /** The cached image at once, else null while the image loads and then reaches the callback. */
   Drawable loadDrawable(final String url, final ImageLoadCallback callback) {
      SoftReference<Drawable> cached = cache.get(url);
      Drawable drawable = cached == null ? null : cached.get();
      if (drawable != null) {
         return drawable;
      }
      // Two requests for the same uncached URL each start their own download, and the later one
      // overwrites the cache entry.
      if (!url.equals("")) {
         new AsyncTask<Void, Void, Drawable>() {
            @Override
            protected Drawable doInBackground(Void... unused) {
               try (InputStream in = new URL(url).openStream()) {
                  Bitmap bitmap = BitmapFactory.decodeStream(new SkipFullyInputStream(in));
                  return bitmap == null ? null : new BitmapDrawable(callback.imageView.getResources(), bitmap);
               } catch (Exception e) {
                  // Any failure, including a stream that does not decode to a bitmap, yields null,
                  // so nothing is cached and the callback is never called.
                  return null;
               }
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
               if (drawable != null) {
                  cache.put(url, new SoftReference<>(drawable));
                  callback.imageLoaded(drawable);
               }
            }
         }.execute();
      }
      return null;
   }
}
