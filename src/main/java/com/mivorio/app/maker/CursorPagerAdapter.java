/*
 * Turns each row of a Cursor into one ViewPager page and leaves the subclass to build the fragment
 * for a row. The count comes straight from the cursor, so a null cursor gives an empty pager.
 * FragmentStatePagerAdapter keeps only nearby pages alive and may ask for the same position again
 * later.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page a cursor row.
 */
public abstract class CursorPagerAdapter extends FragmentStatePagerAdapter {
   protected final Context context;
   protected final Cursor cursor;

   public CursorPagerAdapter(Context context, FragmentManager fragmentManager, Cursor cursor) {
      super(fragmentManager);
      this.context = context;
      this.cursor = cursor;
   }

   /** Builds the page of the cursor's current row. */
   public abstract Fragment createFragment(Cursor cursor);

   @Override
   public int getCount() {
      return cursor == null ? 0 : cursor.getCount();
   }

   @Override
   public Fragment getItem(int position) {
      // The cursor is shared with the caller, so createFragment must read the row at once, before
      // anything else moves it.
      cursor.moveToPosition(position);
      return createFragment(cursor);
   }
}
