/*
 * Adds pull-to-refresh to a vertical layout made of a header and the subclass's scrolling view.
 * The header is measured once and hidden by a negative top padding equal to its height; scrolling
 * the layout to a negative y reveals it. Touch handling moves the state from PULL_TO_REFRESH to
 * RELEASE_TO_REFRESH once the pull passes the header's height. A release in that state enters
 * REFRESHING and calls the listener. The owner must then call onRefreshComplete to scroll back and
 * accept pulls again.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A PullToRefreshHeader above a refreshable view. Pulling down while the view is at its top brings
 * the header in; a release past the header's height refreshes, a release before it scrolls back.
 */
public abstract class PullToRefreshBase extends LinearLayout {
   static final int PULL_TO_REFRESH = 0;
   static final int RELEASE_TO_REFRESH = 1;
   static final int REFRESHING = 2;
   // The header moves half as far as the finger.
   private static final float FRICTION = 2.0f;

   final PullToRefreshHeader header;
   final int headerHeight;
   int state = PULL_TO_REFRESH;
   private final int touchSlop;
   /**
    * The handler is created on the constructing thread, normally the main thread, so the posted
    * scroll steps run there.
    */
   private final Handler handler = new Handler();
   private HeaderScrollRunnable scroller;
   private RefreshListener refreshListener;
   private float initialY;
   private boolean dragging;

   public PullToRefreshBase(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(LinearLayout.VERTICAL);
      touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
            context.getString(R.string.pull_to_refresh_pull_label), context.getString(R.string.pull_to_refresh_refreshing_label));
      addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      // This runs during this constructor, before any subclass field initializers; a weight of 1
      // gives the view all the height left below the header.
      addView(createRefreshableView(context, attrs), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
      // The header is measured with no limits to learn its natural height before any layout pass,
      // because both the padding and the refresh threshold depend on it.
      header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      headerHeight = header.getMeasuredHeight();
      // The header sits above the top edge until it is pulled in.
      setPadding(0, -headerHeight, 0, 0);
      header.reset();
   }

   protected abstract View createRefreshableView(Context context, AttributeSet attrs);

   /** Whether the refreshable view is at its top, so that a pull down brings the header in. */
   protected abstract boolean isReadyForPull();

   public final void setOnRefreshListener(RefreshListener listener) {
      refreshListener = listener;
   }

   final void setHeaderScroll(int y) {
      scrollTo(0, y);
   }

   private void smoothScrollTo(int y) {
      // A running scroll is stopped first so that two animations never fight over the scroll
      // position; no new one starts when the layout is already at y.
      if (scroller != null) {
         scroller.stop();
      }
      if (getScrollY() != y) {
         scroller = new HeaderScrollRunnable(this, handler, getScrollY(), y);
         handler.post(scroller);
      }
   }

   /** Shows the refreshing header, as when a pull is released past the header's height. */
   public final void setRefreshing() {
      state = REFRESHING;
      header.showRefreshing();
      smoothScrollTo(-headerHeight);
   }

   public final void onRefreshComplete() {
      state = PULL_TO_REFRESH;
      header.reset();
      smoothScrollTo(0);
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      // While a refresh is running, touches pass through to the child view untouched.
      if (state == REFRESHING) {
         return false;
      }
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         dragging = false;
         initialY = event.getY();
      } else if (event.getAction() == MotionEvent.ACTION_MOVE && isReadyForPull() && event.getY() - initialY > touchSlop) {
         dragging = true;
      }
      return dragging;
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      if (state == REFRESHING || !dragging) {
         return false;
      }
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
         // Upward movement is clamped to 0 and the rest is halved. A 150 px pull gives initialY -
         // y = -150, so the scroll is -75; with a 60 px header, 75 >= 60 switches the state to
         // release.
         int scroll = Math.round(Math.min(initialY - event.getY(), 0) / FRICTION);
         setHeaderScroll(scroll);
         if (state == PULL_TO_REFRESH && -scroll >= headerHeight) {
            state = RELEASE_TO_REFRESH;
            header.showReleaseToRefresh();
         } else if (state == RELEASE_TO_REFRESH && -scroll < headerHeight) {
            state = PULL_TO_REFRESH;
            header.showPullToRefresh();
         }
      } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
         dragging = false;
         // A release short of the header's height just scrolls back. A release past it keeps the
         // whole header shown while the listener refreshes.
         if (state == RELEASE_TO_REFRESH) {
            setRefreshing();
            if (refreshListener != null) {
               refreshListener.onRefresh();
            }
         } else {
            smoothScrollTo(0);
         }
      }
      return true;
   }
}
