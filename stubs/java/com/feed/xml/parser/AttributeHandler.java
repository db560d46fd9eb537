/*
 * Stand-in for the feed parser library's AttributeHandler, which no package registry serves.
 * Written from the app's callers; see README.md.
 */
package com.feed.xml.parser;

/**
 * Handles the named attributes of one element. Each time the parse meets the element, by its name
 * as written (prefix included), handleAttribute is called once per attribute name, in order.
 */
public abstract class AttributeHandler {
   final String elementName;
   final String[] attributeNames;

   public AttributeHandler(ParserContext context, String elementName, String... attributeNames) {
      this.elementName = elementName;
      this.attributeNames = attributeNames;
      context.register(this);
   }

   /**
    * index is the attribute name's position, value its value or null where the element lacks it,
    * target the context's current target object.
    */
   public abstract void handleAttribute(int index, String value, Object target);
}
