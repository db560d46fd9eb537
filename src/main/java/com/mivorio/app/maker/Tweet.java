/*
 * Wraps a twitter4j Status and an image URL for one list row. Each getter tolerates a missing
 * status or missing user by returning an empty string, or -1 for the id, instead.
 */
package com.mivorio.app.maker;

import twitter4j.Status;
import twitter4j.User;

public final class Tweet {
   final String imageUrl;
   /**
    * May be null; hasStatus and every getter check it before use.
    */
   Status status = null;

   public Tweet(Status status, String imageUrl) {
      this.status = status;
      this.imageUrl = imageUrl;
   }

   /**
    * The adapter gives a row the status id only when this is true.
    */
   public final boolean hasStatus() {
      boolean present;
      if(this.status != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final String getText() {
      String text;
      if(this.status != null) {
         text = this.status.getText();
      } else {
         text = "";
      }

      return text;
   }

   public final String getUserName() {
      String name = "";
      if(this.status != null) {
         User user = this.status.getUser();
         if(user != null) {
            // If the status has no user, both name getters return "".
            name = user.getName();
         }
      }

      return name;
   }

   public final String getScreenName() {
      String screenName = "";
      if(this.status != null) {
         User user = this.status.getUser();
         if(user != null) {
            screenName = user.getScreenName();
         }
      }

      return screenName;
   }

   public final long getId() {
      long id;
      if(this.status != null) {
         id = this.status.getId();
      } else {
         // This -1 matches the id that TweetListAdapter.getItemId gives to rows without a status.
         id = -1L;
      }

      return id;
   }
}
