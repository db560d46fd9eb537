/*
 * Stores feed entries in one SQLite table behind a content URI and serves their thumbnails as
 * cached files. store turns a parsed FeedEntry into a row and inserts it through the entry's
 * resolver. Queries default to newest pubdate first, and a URI that ends in a row id selects that
 * row alone. An insert that adds a row, and every delete, notifies observers of CONTENT_URI, which
 * every returned cursor watches.
 */
package com.mivorio.app.maker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;

/**
 * The feed's entries on SQLite. An entry whose link is already stored is not stored again.
 */
public final class RSSProvider extends ContentProvider {
   public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.app.maker.rss/entries");
   private static final String TABLE = "entries";
   private SQLiteOpenHelper helper;

   @Override
   public boolean onCreate() {
      // Nothing touches the database here; SQLiteOpenHelper creates or opens rss.db on the first
      // getReadableDatabase or getWritableDatabase call.
      helper = new SQLiteOpenHelper(getContext(), "rss.db", null, 1) {
         @Override
         public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, summary TEXT,"
                  + " link TEXT UNIQUE, content TEXT, pubdate TEXT, thumb TEXT, media_link TEXT)");
         }

         @Override
         public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         }
      };
      return true;
   }

   /** Stores a finished entry: summary is its description as plain text, content the fullest body. */
   static void store(FeedEntry entry) {
      ContentValues values = new ContentValues();
      values.put("title", entry.title);
      values.put("summary", Jsoup.parse(entry.description).text());
      values.put("link", entry.link);
      // The priority is encoded, then content, then description: with encoded empty and content X,
      // X is stored.
      String content = !entry.encoded.equals("") ? entry.encoded : !entry.content.equals("") ? entry.content : entry.description;
      values.put("content", content);
      // updated replaces pubDate only when pubDate still holds the entry's default and updated is
      // non-empty.
      values.put("pubdate", entry.pubDate.equals(entry.defaultDate) && !entry.updated.equals("") ? entry.updated : entry.pubDate);
      values.put("thumb", entry.thumb);
      values.put("media_link", entry.mediaLink);
      entry.resolver.insert(CONTENT_URI, values);
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      // For entries/5 the path has two segments, so the row with _id 5 is selected and any
      // selection the caller passed is replaced.
      if (uri.getPathSegments().size() > 1) {
         selection = "_id = ?";
         selectionArgs = new String[] { uri.getLastPathSegment() };
      }
      Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
            sortOrder != null ? sortOrder : "pubdate DESC, _id");
      cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
      return cursor;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
      // -1 means no row was added, as when the link is already stored; then null is returned and
      // no change is announced.
      if (id == -1) {
         return null;
      }
      getContext().getContentResolver().notifyChange(CONTENT_URI, null);
      return ContentUris.withAppendedId(CONTENT_URI, id);
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
      getContext().getContentResolver().notifyChange(CONTENT_URI, null);
      return count;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public String getType(Uri uri) {
      return null;
   }

   /** The entry's thumbnail, fetched once from thumb (else media_link) and kept in the cache folder. */
   @Override
   public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      Context context = getContext();
      // There is one cache file per row id; parseId throws for a URI without a numeric last
      // segment.
      File file = new File(context.getCacheDir(), "thumb_" + ContentUris.parseId(uri));
      if (!file.exists()) {
         Cursor cursor = query(uri, new String[] { "thumb", "media_link" }, null, null, null);
         String url = null;
         if (cursor.moveToFirst()) {
            url = cursor.getString(0);
            if (url == null || url.equals("")) {
               url = cursor.getString(1);
            }
         }
         cursor.close();
         if (url == null || url.equals("")) {
            throw new FileNotFoundException("No thumbnail for " + uri);
         }
         // The download goes to a .part file that is renamed only after the copy completes, so a
         // failed or interrupted download never leaves a partial thumb file to be served later.
         File part = new File(context.getCacheDir(), file.getName() + ".part");
         try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
               out.write(buffer, 0, n);
            }
         } catch (IOException e) {
            part.delete();
            // openFile may only throw FileNotFoundException, so an I/O error is wrapped in one
            // after the partial file is removed.
            throw new FileNotFoundException(e.toString());
         }
         part.renameTo(file);
      }
      return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
   }
}
