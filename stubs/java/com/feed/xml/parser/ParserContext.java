/*
 * Stand-in for the feed parser library's ParserContext, which no package registry serves.
 * Written from the app's callers; see README.md. It drives the parse with the platform's SAX parser.
 */
package com.feed.xml.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParserContext extends DefaultHandler {
   /** Told of each element; names are as written, prefix included. */
   public interface ElementListener {
      void startElement(String name, Attributes attributes);

      void endElement(String name, String text);
   }

   private final Map<String, List<AttributeHandler>> handlers = new HashMap<>();
   private final StringBuilder text = new StringBuilder();
   private ElementListener listener;
   private Object target;

   void register(AttributeHandler handler) {
      handlers.computeIfAbsent(handler.elementName, name -> new ArrayList<>()).add(handler);
   }

   /** The object that attribute handlers are given; while it is null they are not called. */
   public void setTarget(Object target) {
      this.target = target;
   }

   public Object getTarget() {
      return target;
   }

   public void parse(InputStream in, ElementListener listener) throws IOException, SAXException {
      this.listener = listener;
      try {
         SAXParserFactory.newInstance().newSAXParser().parse(in, this);
      } catch (ParserConfigurationException e) {
         throw new SAXException(e);
      }
   }

   @Override
   public void startElement(String uri, String localName, String qName, Attributes attributes) {
      text.setLength(0);
      listener.startElement(qName, attributes);
      List<AttributeHandler> list = handlers.get(qName);
      if (list == null || target == null) {
         return;
      }
      for (AttributeHandler handler : list) {
         for (int i = 0; i < handler.attributeNames.length; i++) {
            handler.handleAttribute(i, attributes.getValue(handler.attributeNames[i]), target);
         }
      }
   }

   @Override
   public void characters(char[] ch, int start, int length) {
      text.append(ch, start, length);
   }

   @Override
   public void endElement(String uri, String localName, String qName) {
      listener.endElement(qName, text.toString().trim());
      text.setLength(0);
   }
}
