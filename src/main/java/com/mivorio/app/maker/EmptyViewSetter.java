/*
 * PullToRefreshListView.setEmptyView casts its inner list to this type to reach the list's own
 * setEmptyView.
 */
package com.mivorio.app.maker;

import android.view.View;

/**
 * Reaches a list's own setEmptyView where the list hands setEmptyView to its owner.
 */
interface EmptyViewSetter {
   void setEmptyViewSuper(View emptyView);
}
