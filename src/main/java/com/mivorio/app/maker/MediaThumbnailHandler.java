/*
 * Copies whatever attribute value arrives, at any index, into the target FeedEntry's thumbnail, so
 * a later value replaces an earlier one.
 */
package com.mivorio.app.maker;

import com.feed.xml.parser.AttributeHandler;
import com.feed.xml.parser.ParserContext;

final class MediaThumbnailHandler extends AttributeHandler {
   final RssFeedParser parser;

   MediaThumbnailHandler(RssFeedParser parser, ParserContext context, String elementName, String... attributeNames) {
      super(context, elementName, attributeNames);
      this.parser = parser;
   }

   @Override
   public final void handleAttribute(int index, String value, Object target) {
      ((FeedEntry)target).setValue("thumb", value);
   }
}
