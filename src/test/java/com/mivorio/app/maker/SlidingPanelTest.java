/*
 * Robolectric tests of SlidingPanel and BitmapRotator. close() must hide the panel only when its
 * slide animation ends. The open flag must survive a save to a Parcel and a restore by view id. A
 * 90-degree rotation must swap the bitmap's width and height.
 */
package com.mivorio.app.maker;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {
   @Test
   public void closeHidesThePanelOnceItsAnimationEnds() {
      SlidingPanel panel = new SlidingPanel(RuntimeEnvironment.getApplication());
      panel.close();
      // close() only starts the slide, so the panel stays visible until the animation's end.
      assertEquals(View.VISIBLE, panel.getVisibility());
      // Frames of the slide, as drawing would step it: the first starts it, the last ends it.
      Animation slide = panel.getAnimation();
      slide.getTransformation(1000, new Transformation());
      slide.getTransformation(2000, new Transformation());
      assertEquals(View.GONE, panel.getVisibility());
      panel.open();
      assertEquals(View.VISIBLE, panel.getVisibility());
   }

   @Test
   public void openStateSurvivesSavingThroughAParcel() {
      SlidingPanel panel = new SlidingPanel(RuntimeEnvironment.getApplication());
      // The hierarchy state is stored under the view's id, which is why the id is set before
      // saving.
      panel.setId(7);
      panel.close();
      SparseArray<Parcelable> saved = new SparseArray<>();
      panel.saveHierarchyState(saved);
      Parcel parcel = Parcel.obtain();
      saved.get(7).writeToParcel(parcel, 0);
      // The parcel is rewound to its start before it is read back.
      parcel.setDataPosition(0);
      SlidingPanel.SavedState restored = (SlidingPanel.SavedState) SlidingPanel.SavedState.CREATOR.createFromParcel(parcel);
      assertFalse(restored.open);

      SlidingPanel again = new SlidingPanel(RuntimeEnvironment.getApplication());
      again.setId(7);
      SparseArray<Parcelable> states = new SparseArray<>();
      states.put(7, restored);
      // A fresh panel with the same id takes the saved state and ends up closed and GONE, without
      // any animation being stepped.
      again.restoreHierarchyState(states);
      assertFalse(again.open);
      assertEquals(View.GONE, again.getVisibility());
   }

   @Test
   public void bitmapRotatorTurnsTheBounds() {
      BitmapRotator rotator = new BitmapRotator();
      // The rotation is set before setBitmap, so the 100×50 bitmap reports 50×100 bounds.
      rotator.rotation = 90;
      rotator.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
      assertEquals(50, rotator.rotatedWidth);
      assertEquals(100, rotator.rotatedHeight);
   }
}
