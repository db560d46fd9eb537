/*
 * Creates one RSSContentFragment per cursor row for a pager. Each fragment gets the row's title,
 * link, content from RSSClassicContentActivity.getContent, a relative date and the activity's
 * contentOptions.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RSSContentPagerAdapter extends CursorPagerAdapter
{
	final RSSClassicContentActivity activity;

	public RSSContentPagerAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fragmentManager,
			Cursor c)
	{
		super(context, fragmentManager, c);
		this.activity = activity;
	}

	@Override
	public final Fragment createFragment(Cursor c)
	{
		String title = c.getString(c.getColumnIndexOrThrow("title"));
		String url = c.getString(c.getColumnIndexOrThrow("link"));
		String content = RSSClassicContentActivity.getContent(c);
		// The date stays empty when pubdate is null, empty or unparseable; otherwise it is made
		// relative to now.
		String date = "";
		String pubDate = c.getString(c.getColumnIndexOrThrow("pubdate"));
		if (pubDate != null && !pubDate.equals(""))
		{
			Date pub = DateUtils.parseDate(pubDate);
			Date curr = new Date();
			if (pub != null)
			{
				date = DateUtils.getRelativeDate(pub, curr);
			}
		}

		return RSSContentFragment.newInstance(title, url, content, date, activity.contentOptions);
	}
}
