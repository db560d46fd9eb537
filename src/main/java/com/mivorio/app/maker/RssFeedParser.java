/*
 * Runs a ParserContext over an RSS or Atom stream and turns its element events into stored
 * entries, reusing one FeedEntry for every item. startElement learns the format from the root
 * element and opens an entry at each item or entry tag by making the entry the context's target.
 * While a target is set, endElement fills the entry's fields. At the closing tag it clears the
 * target, pulls a thumbnail from the text and hands the entry to RSSProvider. Outside any entry
 * only the channel image URL is kept, and it is copied into every entry that starts after it.
 */
package com.mivorio.app.maker;

import android.content.ContentResolver;

import com.feed.xml.parser.ParserContext;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses RSS 2.0 and Atom into one FeedEntry per item or entry and stores each finished entry
 * through RSSProvider.
 */
final class RssFeedParser implements ParserContext.ElementListener {
   /**
    * Shared with the element handlers built in the constructor. Its target is the current entry,
    * or null between entries, and both callbacks test that target to know where they are.
    */
   private final ParserContext context = new ParserContext();
   private final FeedEntry entry;
   /**
    * Set once the root feed element is seen, and from then on it decides how link elements are
    * read.
    */
   private boolean atom;
   private boolean inImage;
   /**
    * Stays empty until a channel image URL is read, so an item that opens before the image element
    * gets none.
    */
   private String channelImage = "";

   RssFeedParser(ContentResolver resolver, long feedId, String feedUrl) {
      // The single FeedEntry reused for every item; it is reset at each item start, so
      // RSSProvider.store is given the same object each time.
      this.entry = new FeedEntry(resolver, feedId, false, false);
      this.entry.setValue("feed_xmlbase", feedUrl);
      new EnclosureLinkHandler(this, context, "enclosure", "type", "url");
      new MediaContentHandler(this, context, "media:content", "url", "type");
      new MediaThumbnailHandler(this, context, "media:thumbnail", "url");
      new ImageThumbnailHandler(this, context, "itunes:image", "href");
   }

   final void parse(InputStream in) throws IOException, SAXException {
      context.parse(in, this);
   }

   @Override
   public void startElement(String name, Attributes attributes) {
      if (name.equals("feed") && !atom) {
         // RSS links carry their URL as text, so the Atom link handler is made for Atom alone.
         atom = true;
         new AtomLinkHandler(this, context, "link", "type", "rel", "href");
      } else if (name.equals("item") || name.equals("entry")) {
         entry.reset();
         if (!channelImage.equals("")) {
            entry.setValue("channel_image", channelImage);
         }
         // From here until the matching closing tag, endElement treats elements as entry fields.
         context.setTarget(entry);
      } else if (name.equals("image") && context.getTarget() == null) {
         inImage = true;
      }
      String base = attributes.getValue("xml:base");
      // This is checked after the target is set, so an item's own xml:base is recorded as well as
      // those of the elements inside it.
      if (base != null && context.getTarget() != null) {
         entry.setValue("xmlbase", base);
      }
   }

   @Override
   public void endElement(String name, String text) {
      // At channel level only the image URL matters, and only while inside the image element.
      if (context.getTarget() == null) {
         if (inImage && name.equals("url")) {
            channelImage = text;
         } else if (name.equals("image")) {
            inImage = false;
         }
         return;
      }
      switch (name) {
      case "title":
         entry.setValue("title", text);
         break;
      case "link":
         if (!atom) {
            entry.setValue("link", text);
         }
         break;
      case "description":
      case "summary":
         entry.setValue("description", text);
         break;
      case "content:encoded":
         entry.setValue("encoded", text);
         break;
      case "content":
         entry.setValue("content", text);
         break;
      case "pubDate":
         entry.setValue("pubdate", text);
         break;
      // Both Atom dates land in one value, so the later element wins: an entry with published and
      // then updated keeps the updated text.
      case "updated":
      case "published":
         entry.setValue("updated", text);
         break;
      case "item":
      case "entry":
         // The target is cleared first, so elements between entries are read as channel-level
         // again.
         context.setTarget(null);
         // The thumbnail is looked for in the encoded, content and description text, joined in
         // that order.
         entry.extractThumbnail(entry.encoded + entry.content + entry.description);
         RSSProvider.store(entry);
         break;
      default:
      }
   }
}
