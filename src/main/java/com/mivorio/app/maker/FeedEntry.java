package com.mivorio.app.maker;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedEntry {
   String mediaLink;
   String thumb;
   String pubDate;
   String updated;
   String defaultDate;
   String channelImage;
   String description;
   private String xmlBase;
   private String feedXmlBase;
   String encoded;
   String title;
   long id;
   boolean active;
   boolean hasDate;
   boolean absoluteDates;
   String link;
   ContentResolver resolver;
   boolean keepLinks = false;
   String content;

   FeedEntry(ContentResolver resolver, long id, boolean absoluteDates, boolean keepLinks) {
      this.absoluteDates = absoluteDates;
      this.resolver = resolver;
      this.id = id;
      this.keepLinks = keepLinks;
      this.defaultDate = "";
      this.defaultDate = DateUtils.currentDate();
      this.reset();
      this.feedXmlBase = "";
      this.channelImage = "";
   }

   public final void reset() {
      this.title = "";
      this.link = "";
      this.mediaLink = "";
      this.thumb = "";
      this.description = "";
      this.content = "";
      this.pubDate = this.defaultDate;
      this.updated = "";
      this.encoded = "";
      this.xmlBase = "";
      this.active = true;
      this.hasDate = false;
   }

   // Keys are compared by identity; callers pass the string literals.
   public final void setValue(String key, String value) {
      if(key == "title") {
         this.title = value;
      } else if(key == "link") {
         if(value.startsWith("/")) {
            value = value.substring(1);
         }

         if(value != null) {
            if(!this.xmlBase.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1) {
               this.link = this.xmlBase + "/" + value;
            } else {
               this.link = value;
            }
         }

         this.link = this.link.replaceAll("\u0000", "");
         this.link = this.link.trim();
      } else if(key == "media_link") {
         if(value.startsWith("/")) {
            value = value.substring(1);
         }

         if(value != null) {
            if(!this.xmlBase.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1) {
               this.mediaLink = this.xmlBase + "/" + value;
            } else {
               this.mediaLink = value;
            }
         }

         this.mediaLink = this.mediaLink.replaceAll("\u0000", "");
      } else if(key == "description") {
         if(!this.description.equals("")) {
            this.description = this.description + " ";
         }

         this.description = this.description + value;
      } else if(key == "content") {
         if(!this.content.equals("")) {
            this.content = this.content + " ";
         }

         this.content = this.content + value;
      } else if(key == "pubdate") {
         this.hasDate = true;
         this.pubDate = DateUtils.normalizeDate(value);
      } else if(key == "updated") {
         this.hasDate = true;
         this.updated = DateUtils.normalizeDate(value);
      } else if(key == "thumb") {
         this.thumb = value;
      } else if(key == "encoded") {
         this.encoded = value;
      } else if(key == "xmlbase") {
         if(value.startsWith("/")) {
            value = value.substring(1);
         }

         if(value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
         }

         // An absolute base replaces the bases above it.
         boolean absolute = value.indexOf("://") != -1;
         if(this.xmlBase.equals("") || absolute) {
            if(!this.feedXmlBase.equals("") && !absolute) {
               this.xmlBase = this.feedXmlBase + "/" + value;
               return;
            }

            this.xmlBase = value;
            return;
         }

         this.xmlBase = this.xmlBase + "/" + value;
      } else if(key == "feed_xmlbase") {
         // Drop a trailing file name so only the directory part remains; a bare host stays whole.
         int lastSlash = value.lastIndexOf("/");
         if(lastSlash != -1 && !value.startsWith("//", lastSlash - 1) && value.indexOf(".", lastSlash) != -1) {
            value = value.substring(0, lastSlash);
         }

         if(value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
         }

         this.feedXmlBase = value;
      } else if(key == "channel_image") {
         this.channelImage = value;
      }

   }

   // Uses the first image in the given HTML as thumbnail when none is set yet.
   final boolean extractThumbnail(String html) {
      boolean found;
      if(this.thumb != null && !this.thumb.equals("")) {
         found = false;
      } else {
         Document document = Jsoup.parse(html);
         if(document == null) {
            document = Jsoup.parseBodyFragment(html);
         }

         if(document != null) {
            Element image = document.select("img").first();
            if(image != null) {
               this.thumb = image.attr("src");
            }
         }

         if(this.thumb != null && !this.thumb.equals("")) {
            found = true;
         } else {
            found = false;
         }
      }

      return found;
   }
}
