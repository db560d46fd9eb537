/*
 * Animates a pull-to-refresh header from startY to endY over about 190 ms. It reposts itself on a
 * Handler every 16 ms and passes each accelerate-decelerate step to setHeaderScroll. The first run
 * only records the start time and moves nothing, and stop ends the animation and drops any pending
 * post.
 */
package com.mivorio.app.maker;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScrollRunnable implements Runnable
{
	private boolean running;
	private long startTime;
	private int currentScroll;

	private final int endY;
	private final int startY;
	private final Handler handler;
	final PullToRefreshBase base;
	private final Interpolator interpolator;

	public HeaderScrollRunnable(PullToRefreshBase base, Handler handler, int startY, int endY)
	{
		this.base = base;
		this.running = true;
		this.startTime = -1;
		this.currentScroll = -1;
		this.handler = handler;
		this.startY = startY;
		this.endY = endY;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	public final void stop()
	{
		running = false;
		handler.removeCallbacks(this);
	}

	public final void run()
	{
		int newScroll;

		if (startTime == -1)
		{
			startTime = System.currentTimeMillis();
		}
		else
		{
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime));
			// Example: 95 ms elapsed gives 95000 / 190 = 500, a fraction of 0.5, which this curve
			// maps to 0.5. With startY 0 and endY -100, deltaY is 50 and the new scroll is -50.
			normalizedTime = Math.max(Math.min(normalizedTime / 190, 1000), 0);
			int deltaY = Math.round((startY - endY)
					* interpolator.getInterpolation(normalizedTime / 1000f));
			newScroll = startY - deltaY;
			base.setHeaderScroll(newScroll);
			currentScroll = newScroll;
		}

		// Reposting ends once stop has been called or the scroll lands exactly on endY.
		if (running && endY != currentScroll)
		{
			handler.postDelayed(this, 16);
		}
	}
}
