/*
 * An empty final subclass of BaseFeedFragment adding no members.
 */
package com.mivorio.app.maker;

public final class AltFeedFragment extends BaseFeedFragment
{
}
