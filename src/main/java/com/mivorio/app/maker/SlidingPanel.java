/*
 * Tracks whether the panel is meant to be open and plays a 300 ms slide of its own height for each
 * change. open shows the panel before sliding it up. close only starts the slide down and leaves
 * the end of it to PanelAnimationListener, since nothing here changes visibility on close. The
 * open flag is saved and restored, and a restored panel takes its visibility at once, with no
 * animation.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A panel that slides in from below when opened and slides out, then hides, when closed.
 */
public final class SlidingPanel extends FrameLayout {
   boolean open = true;

   public SlidingPanel(Context context) {
      super(context);
   }

   public SlidingPanel(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Offsets are fractions of the panel's own height: 1 places it one full height below its layout
    * position, and 0 places it at that position.
    */
   private static Animation slide(float fromY, float toY) {
      Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
      animation.setDuration(300);
      return animation;
   }

   public void open() {
      open = true;
      // Made visible before the animation starts, because a GONE view would not draw the slide.
      setVisibility(View.VISIBLE);
      startAnimation(slide(1f, 0f));
   }

   public void close() {
      open = false;
      Animation animation = slide(0f, 1f);
      animation.setAnimationListener(new PanelAnimationListener(this));
      startAnimation(animation);
   }

   @Override
   protected Parcelable onSaveInstanceState() {
      SavedState state = new SavedState(super.onSaveInstanceState());
      state.open = open;
      return state;
   }

   @Override
   protected void onRestoreInstanceState(Parcelable state) {
      // The state passed in must be the SavedState written by onSaveInstanceState.
      SavedState saved = (SavedState) state;
      super.onRestoreInstanceState(saved.getSuperState());
      open = saved.open;
      setVisibility(open ? View.VISIBLE : View.GONE);
   }

   static final class SavedState extends View.BaseSavedState {
      public static final Parcelable.Creator CREATOR = new SavedStateCreator();
      boolean open;

      SavedState(Parcelable superState) {
         super(superState);
      }

      SavedState(Parcel parcel, byte unused) {
         super(parcel);
         // Read after the superclass fields, in the same order that writeToParcel writes them.
         open = parcel.readInt() == 1;
      }

      @Override
      public void writeToParcel(Parcel out, int flags) {
         super.writeToParcel(out, flags);
         out.writeInt(open ? 1 : 0);
      }
   }
}
