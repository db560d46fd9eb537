/*
 * Maps each ContentAction ordinal to a case number (1, 2, 3) so a switch can branch on it. Any
 * constant missing at run time is skipped, and its entry stays 0.
 */
package com.mivorio.app.maker;

final class ContentActionSwitchMap
{
	static final int[] switchMap = new int[ContentAction.values().length];

	static
	{
		try
		{
			switchMap[ContentAction.SHOW_RSS_CONTENT.ordinal()] = 1;
		}
		catch (NoSuchFieldError noSuchFieldError)
		{
		}

		try
		{
			switchMap[ContentAction.OPEN_LINK_IN_APP.ordinal()] = 2;
		}
		catch (NoSuchFieldError noSuchFieldError1)
		{
		}

		try
		{
			switchMap[ContentAction.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
		}
		catch (NoSuchFieldError noSuchFieldError2)
		{
		}
	}
}
