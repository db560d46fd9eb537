/*
 * Parcelable creator that rebuilds SlidingPanel.SavedState objects from a Parcel and allocates
 * typed arrays of them.
 */
package com.mivorio.app.maker;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new SlidingPanel.SavedState(parcel, (byte)0);
   }

   public final Object[] newArray(int size) {
      return new SlidingPanel.SavedState[size];
   }
}
