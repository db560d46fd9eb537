/*
 * Maps a link element's attributes onto a FeedEntry. Index 0 stores type and index 1 stores rel,
 * and index 2 (href) reads both, so the first two must arrive before the href. Depending on them,
 * href becomes the media link and thumbnail, the entry link, or is ignored.
 */
package com.mivorio.app.maker;

import com.feed.xml.parser.AttributeHandler;
import com.feed.xml.parser.ParserContext;

final class AtomLinkHandler extends AttributeHandler {
   final RssFeedParser parser;
   private String type;
   private String rel;
   private String href;

   AtomLinkHandler(RssFeedParser parser, ParserContext context, String elementName, String... attributeNames) {
      super(context, elementName, attributeNames);
      this.type = "";
      this.rel = "";
      this.href = "";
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
         this.rel = value;
         return;
      case 2:
         this.href = value;
         // An image enclosure, for example type "image/png" with rel "enclosure", sets both the
         // media link and the thumbnail, then stops at the next check because its type is not
         // text/html.
         if(this.type != null && this.type.indexOf("image") != -1 && this.rel != null && this.rel.equals("enclosure")) {
            entry.setValue("media_link", this.href);
            entry.setValue("thumb", this.href);
         }

         // Only a text/html or null type goes on to the link step.
         if(this.type != null && !this.type.equals("text/html")) {
            return;
         }

         // Any other rel, such as "related", falls through to default and sets nothing.
         if(this.rel == null || this.rel.equals("self") || this.rel.equals("alternate")) {
            entry.setValue("link", value);
            return;
         }
      default:
      }
   }
}
