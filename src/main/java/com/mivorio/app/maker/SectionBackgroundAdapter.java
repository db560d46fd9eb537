/*
 * Sets a background on each row from BaseListAdapter.getView according to its position, so the
 * rows form one panel. When styleEnabled or styleLimit is 0, every row gets the default selector.
 * In stretched mode, row 0 gets a top piece and all other rows a middle piece. Otherwise a lone
 * row gets the single piece, and the rest get top, middle or bottom pieces.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class SectionBackgroundAdapter extends BaseListAdapter
{
	private int styleEnabled = 0;
	private int styleLimit = 3;
	private int defaultBackgroundRes = R.drawable.dash_list_selector_holo_light_000;
	private int stretchedTopRes = R.drawable.selector_panel_list_top_when_stretched_000;
	private int stretchedMiddleRes = R.drawable.selector_panel_list_middle_when_stretched_000;
	private int singleRes = R.drawable.selector_panel_list_single_000;
	private int topRes = R.drawable.selector_panel_list_top_000;
	private int middleRes = R.drawable.selector_panel_list_middle_000;
	private int bottomRes = R.drawable.selector_panel_list_bottom_000;
	private boolean stretched;

	public SectionBackgroundAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		view = super.getView(position, view, parent);

		if (view != null)
		{
			if (styleEnabled == 0 || styleLimit == 0)
				view.setBackgroundResource(defaultBackgroundRes);
			else
			{
				if (stretched)
				{
					if (position == 0)
						view.setBackgroundResource(stretchedTopRes);
					else
						view.setBackgroundResource(stretchedMiddleRes);
				}
				else if (position == 0)
				{
					if (super.getCount() == 1)
						view.setBackgroundResource(singleRes);
					else
						view.setBackgroundResource(topRes);
				}
				else if (position == super.getCount() - 1)
					view.setBackgroundResource(bottomRes);
				else
					view.setBackgroundResource(middleRes);
			}
		}

		return view;
	}
}
