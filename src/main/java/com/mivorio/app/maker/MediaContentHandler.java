/*
 * Collects an element's url (index 0) and type (index 1) for a FeedEntry. An image type makes the
 * url the media link and, if no thumbnail exists yet, the thumbnail too.
 */
package com.mivorio.app.maker;

import com.feed.xml.parser.AttributeHandler;
import com.feed.xml.parser.ParserContext;

final class MediaContentHandler extends AttributeHandler {
   final RssFeedParser parser;
   private String type;
   private String url;

   MediaContentHandler(RssFeedParser parser, ParserContext context, String elementName, String... attributeNames) {
      super(context, elementName, attributeNames);
      this.url = "";
      this.type = "";
      this.parser = parser;
   }

   @Override
   public final void handleAttribute(int index, String value, Object target) {
      FeedEntry entry = (FeedEntry)target;
      switch(index) {
      case 0:
         this.url = value;
         return;
      // The url must already be stored when the type arrives, because this branch reads it.
      case 1:
         this.type = value;
         if(this.type != null && this.type.indexOf("image") != -1) {
            // An earlier thumbnail is kept, while the media link is overwritten every time.
            if("".equals(entry.thumb)) {
               entry.setValue("thumb", this.url);
            }

            entry.setValue("media_link", this.url);
            return;
         }
      default:
      }
   }
}
