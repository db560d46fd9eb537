package com.mivorio.app.maker;

/**
 * A BaseListFragment subclass with no members of its own, so all behaviour is inherited.
 */
public final class FeedListFragment extends BaseListFragment {
}
