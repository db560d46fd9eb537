/*
 * Pairs a ResolveInfo with a float weight so that resolve entries can be sorted by weight.
 * Ordering, equality and hashing all use the weight alone.
 */
package com.mivorio.app.maker;

import android.content.pm.ResolveInfo;

import java.math.BigDecimal;

public final class ResolveInfoWeight implements Comparable {
   public final ResolveInfo resolveInfo;
   public float weight;
   final ShareIntentBuilder parent;

   public ResolveInfoWeight(ShareIntentBuilder parent, ResolveInfo resolveInfo) {
      this.parent = parent;
      this.resolveInfo = resolveInfo;
   }

   // Orders by descending weight.
   public final int compareTo(Object other) {
      // For non-negative floats the raw bit patterns rise with the value, so subtracting them
      // works: this weight 2.0 against another of 1.0 gives a negative result, and 2.0 sorts
      // first.
      return Float.floatToIntBits(((ResolveInfoWeight)other).weight) - Float.floatToIntBits(this.weight);
   }

   public final boolean equals(Object other) {
      boolean equal = true;
      if(this != other) {
         if(other == null) {
            equal = false;
         } else if(this.getClass() != other.getClass()) {
            equal = false;
         } else {
            ResolveInfoWeight otherWeight = (ResolveInfoWeight)other;
            // Two entries with the same weight are equal even when their ResolveInfo differs.
            // Comparing bits also makes NaN equal to NaN.
            if(Float.floatToIntBits(this.weight) != Float.floatToIntBits(otherWeight.weight)) {
               equal = false;
            }
         }
      }

      return equal;
   }

   public final int hashCode() {
      // Built from the same weight bits as equals, so equal entries share a hash.
      return 31 + Float.floatToIntBits(this.weight);
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      builder.append("resolveInfo:").append(this.resolveInfo.toString());
      // BigDecimal prints the float's exact binary value, so a weight of 0.1 shows as a long
      // decimal expansion.
      builder.append("; weight:").append(new BigDecimal(this.weight));
      builder.append("]");
      return builder.toString();
   }
}
