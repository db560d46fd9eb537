/*
 * An empty final subclass of BaseListFragment adding no members.
 */
package com.mivorio.app.maker;

public final class ListHeaderAdapter extends BaseListFragment
{
}
