/*
 * Holds two shared static counters and an isEnabled switch that always returns false.
 */
package com.mivorio.app.maker;

public final class FeatureFlags {
   public static int errorCount = 0;
   public static int loadCount = 0;

   public static boolean isEnabled() {
      return false;
   }
}
