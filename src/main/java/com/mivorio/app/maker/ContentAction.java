/*
 * Three enum constants naming ways an item's content is shown.
 */
package com.mivorio.app.maker;

public enum ContentAction
{
	SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER;
}
