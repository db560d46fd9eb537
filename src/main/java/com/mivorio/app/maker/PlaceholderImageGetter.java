/*
 * An Html.ImageGetter that returns RSSCursorAdapter's shared transparent placeholder for every
 * image source.
 */
package com.mivorio.app.maker;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter
{
	PlaceholderImageGetter()
	{
	}

	public final Drawable getDrawable(String source)
	{
		return RSSCursorAdapter.placeholderDrawable;
	}
}
