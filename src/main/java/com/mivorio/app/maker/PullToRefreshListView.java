/*
 * Puts a ListView, inside a FrameLayout, under the pull-to-refresh header. The list counts as
 * ready for a pull when it is empty or scrolled to its very top.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The pull-to-refresh of a ListView; the list's empty view shows in a frame around the list.
 */
public class PullToRefreshListView extends PullToRefreshBase {
   /**
    * These must stay without initializers: createRefreshableView sets them during the superclass
    * constructor, and an initializer would run afterwards and reset them to null.
    */
   private FrameLayout frame;
   private InnerPullListView listView;

   public PullToRefreshListView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected View createRefreshableView(Context context, AttributeSet attrs) {
      frame = new FrameLayout(context);
      listView = new InnerPullListView(this, context, attrs);
      // The list takes the layout's attributes, but not this view's id.
      listView.setId(android.R.id.list);
      frame.addView(listView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      return frame;
   }

   public final ListView getListView() {
      return listView;
   }

   @Override
   protected boolean isReadyForPull() {
      // A first child whose top is above the list's edge means the first row is partly scrolled
      // off, so a pull would not yet reveal the header.
      return listView.getCount() == 0
            || listView.getFirstVisiblePosition() == 0 && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
   }

   public final void setEmptyView(View emptyView) {
      // A view can have only one parent, so the empty view is detached from any other layout
      // before it goes into the frame.
      if (emptyView.getParent() != null) {
         ((ViewGroup) emptyView.getParent()).removeView(emptyView);
      }
      frame.addView(emptyView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      ((EmptyViewSetter) listView).setEmptyViewSuper(emptyView);
   }
}
