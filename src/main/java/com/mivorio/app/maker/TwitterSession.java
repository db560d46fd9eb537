/*
 * The client is made once per session. token stays null until signIn succeeds, and a failed signIn
 * throws and leaves it unchanged.
 */
package com.mivorio.app.maker;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuth2Token;

/**
 * The Twitter page's application-only sign-in; its settings come from twitter4j.properties.
 */
final class TwitterSession {
   final Twitter twitter = new TwitterFactory().getInstance();
   OAuth2Token token;

   boolean isActive() {
      return token != null;
   }

   void signIn() throws TwitterException {
      token = twitter.getOAuth2Token();
   }
}
