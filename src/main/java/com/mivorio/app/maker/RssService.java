/*
 * Runs on the IntentService worker thread, one intent at a time. It opens the URL, rejects any
 * HTTP status other than 200, and streams the body into RssFeedParser under feed id 1.
 */
package com.mivorio.app.maker;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the feed whose URL is the intent's data, parses it and stores its entries. A failure is
 * told to the user by a toast on the main thread.
 */
public class RssService extends IntentService {
   private final Handler handler = new Handler(Looper.getMainLooper());

   public RssService() {
      super("RssService");
   }

   @Override
   protected void onHandleIntent(Intent intent) {
      String url = intent.getDataString();
      try {
         URLConnection connection = new URL(url).openConnection();
         // Non-HTTP connections have no status, so they count as 200; an HTTP 304, for example,
         // ends in the error toast.
         int status = connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 200;
         if (status != 200) {
            throw new IOException("HTTP " + status);
         }
         try (InputStream in = connection.getInputStream()) {
            new RssFeedParser(getContentResolver(), 1, url).parse(in);
         }
      } catch (Exception e) {
         // Toasts need the main thread, so the message is posted to the main looper instead of
         // being shown here.
         handler.post(new ToastRunnable(this, getString(R.string.feed_error, url)));
      }
   }
}
