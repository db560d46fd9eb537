/*
 * A ListView inside PullToRefreshListView that forwards setEmptyView calls to its owner.
 * setEmptyViewSuper still reaches ListView's own implementation, so the owner can set the empty
 * view without calling back into itself.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InnerPullListView extends ListView implements EmptyViewSetter
{
	final PullToRefreshListView owner;

	public InnerPullListView(PullToRefreshListView owner, Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.owner = owner;
	}

	@Override
	public void setEmptyViewSuper(View emptyView)
	{
		super.setEmptyView(emptyView);
	}

	// Made public so the owning view can read it
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo()
	{
		return super.getContextMenuInfo();
	}

	@Override
	public void setEmptyView(View emptyView)
	{
		// Forwarding here means an empty view set directly on this list is handled by the owner.
		owner.setEmptyView(emptyView);
	}
}
