/*
 * Converts feed dates to a single stored text form and back, and turns a stored date into a short
 * age for display. Every pattern is built fresh, in US English and UTC, and parses strictly.
 * normalizeDate tries the RSS and Atom patterns in turn; parseDate reads the stored form back into
 * a Date, or gives null.
 */
package com.mivorio.app.maker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates are stored as "yyyy-MM-dd HH:mm:ss" in UTC, so that they sort as text.
 */
final class DateUtils {
   private static final String STORED = "yyyy-MM-dd HH:mm:ss";
   // RFC 822 dates of RSS first, then the ISO 8601 dates of Atom.
   private static final String[] FEED_FORMATS = { "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm:ss zzz",
         "d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
         "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd" };

   private DateUtils() {
   }

   /**
    * Each call makes a new instance because SimpleDateFormat keeps mutable state and cannot be
    * shared between threads; non-lenient parsing rejects a value such as month 13 instead of
    * rolling it over.
    */
   private static SimpleDateFormat format(String pattern) {
      SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      format.setLenient(false);
      return format;
   }

   static String currentDate() {
      return format(STORED).format(new Date());
   }

   /** Gives "" for a date in none of the feed formats. */
   static String normalizeDate(String date) {
      if (date != null) {
         // The first pattern that parses wins, and parse may stop before the end of the text. The
         // bare yyyy-MM-dd pattern therefore comes last, where it cannot cut a full timestamp
         // short.
         for (String pattern : FEED_FORMATS) {
            try {
               return format(STORED).format(format(pattern).parse(date.trim()));
            } catch (ParseException e) {
            }
         }
      }
      return "";
   }

   static Date parseDate(String stored) {
      try {
         return format(STORED).parse(stored);
      } catch (ParseException | NullPointerException e) {
         return null;
      }
   }

   static String getRelativeDate(Date date, Date now) {
      // Minutes are whole and truncated: 90 minutes gives 90/60 = 1, so 1 hour ago; 3000 minutes
      // gives 3000/1440 = 2, so 2 days ago; a date in the future goes negative and gives just now.
      long minutes = (now.getTime() - date.getTime()) / 60000L;
      if (minutes < 1) {
         return "just now";
      }
      if (minutes < 60) {
         return plural(minutes, "minute");
      }
      if (minutes < 24 * 60) {
         return plural(minutes / 60, "hour");
      }
      if (minutes < 7 * 24 * 60) {
         return plural(minutes / (24 * 60), "day");
      }
      return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(date);
   }

   private static String plural(long count, String unit) {
      return count + " " + unit + (count == 1 ? "" : "s") + " ago";
   }
}
