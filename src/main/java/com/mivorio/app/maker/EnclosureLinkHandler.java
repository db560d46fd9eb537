/*
 * Reads an element's type at index 0 and its url at index 1 into a FeedEntry. When the stored type
 * contains "image", the url becomes the entry's thumbnail, and otherwise nothing is set.
 */
package com.mivorio.app.maker;

import com.feed.xml.parser.AttributeHandler;
import com.feed.xml.parser.ParserContext;

final class EnclosureLinkHandler extends AttributeHandler {
   final RssFeedParser parser;
   private String type;
   private String url;

   EnclosureLinkHandler(RssFeedParser parser, ParserContext context, String elementName, String... attributeNames) {
      super(context, elementName, attributeNames);
      this.type = "";
      this.url = "";
      this.parser = parser;
   }

   @Override
   public final void handleAttribute(int index, String value, Object target) {
      FeedEntry entry = (FeedEntry)target;
      switch(index) {
      case 0:
         this.type = value;
         return;
      case 1:
         this.url = value;
         // The test matches a substring, so "image/jpeg" qualifies; the type must be delivered
         // before the url for this check to see it.
         if(this.type != null && this.type.indexOf("image") != -1) {
            entry.setValue("thumb", this.url);
            return;
         }
         break;
      default:
         return;
      }

   }
}
