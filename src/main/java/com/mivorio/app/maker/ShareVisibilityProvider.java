/*
 * Reports visibility from the provider's ShareEligibility, reading it at each call. While no
 * eligibility is set, it reports not visible.
 */
package com.mivorio.app.maker;

final class ShareVisibilityProvider implements VisibilityListener {
   final ShareActionProvider provider;

   private ShareVisibilityProvider(ShareActionProvider provider) {
      this.provider = provider;
   }

   ShareVisibilityProvider(ShareActionProvider provider, byte unused) {
      this(provider);
   }

   @Override
   public final boolean isVisible() {
      boolean visible;
      // The field is read here rather than cached, so a newly set eligibility takes effect on the
      // next query.
      if(this.provider.shareEligibility != null) {
         ShareEligibility eligibility = this.provider.shareEligibility;
         visible = eligibility.isEligible();
      } else {
         visible = false;
      }

      return visible;
   }
}
