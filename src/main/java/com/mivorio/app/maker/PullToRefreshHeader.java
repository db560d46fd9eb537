/*
 * Inflates the header of a pull-to-refresh list and switches it between three looks. While
 * pulling, it shows the pull label with the arrow turning back down. When ready to release, it
 * shows the release label with the arrow rotated 180 degrees. While refreshing, it shows the
 * refreshing label, hides the arrow and shows the progress bar. reset restores the pull label with
 * the arrow visible and the progress bar gone.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout
{
	private final ImageView arrowImage;
	private final ProgressBar progressBar;
	private final TextView pullText;
	private String pullLabel;
	private String refreshingLabel;
	private String releaseLabel;

	private final Animation rotateDownAnimation;
	private final Animation rotateUpAnimation;

	public PullToRefreshHeader(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel)
	{
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup header = (ViewGroup) inflater.inflate(R.layout.pull_to_refresh_header, this);

		pullText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

		Interpolator interpolator = new LinearInterpolator();
		// Both rotations pivot on the arrow's centre, run 150 ms at constant speed and keep their
		// end angle, so the arrow stays flipped until the opposite rotation runs.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(interpolator);
		rotateUpAnimation.setDuration(150);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(interpolator);
		rotateDownAnimation.setDuration(150);
		rotateDownAnimation.setFillAfter(true);

		// Set Labels
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Now set the Image resource; mode 2 pulls up, all others pull down
		switch (mode)
		{
			case 2:
				arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
				break;

			default:
				arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
				break;
		}
	}

	public final void reset()
	{
		pullText.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public final void showReleaseToRefresh()
	{
		pullText.setText(releaseLabel);
		// Clearing first drops any running or held rotation so the new one starts from its own
		// start angle.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(rotateUpAnimation);
	}

	public final void showRefreshing()
	{
		pullText.setText(refreshingLabel);
		arrowImage.clearAnimation();
		// INVISIBLE keeps the arrow's layout space while the progress bar is shown.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void showPullToRefresh()
	{
		pullText.setText(pullLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(rotateDownAnimation);
	}

	/**
	 * The label setters only store text; a label already on screen changes at the next reset or
	 * show call.
	 */
	public final void setPullLabel(String pullLabel)
	{
		this.pullLabel = pullLabel;
	}

	public final void setRefreshingLabel(String refreshingLabel)
	{
		this.refreshingLabel = refreshingLabel;
	}

	public final void setReleaseLabel(String releaseLabel)
	{
		this.releaseLabel = releaseLabel;
	}

	public final void setTextColor(int color)
	{
		pullText.setTextColor(color);
	}
}
