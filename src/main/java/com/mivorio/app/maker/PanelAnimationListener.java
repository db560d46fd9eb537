/*
 * Listens to a panel's animation and sets the panel to GONE when it ends, so the panel stays
 * visible while the animation runs; start and repeat events are ignored.
 */
package com.mivorio.app.maker;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
   final SlidingPanel panel;

   PanelAnimationListener(SlidingPanel panel) {
      this.panel = panel;
   }

   public final void onAnimationEnd(Animation animation) {
      // The panel is hidden only once the animation ends.
      this.panel.setVisibility(View.GONE);
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationStart(Animation animation) {
   }
}
