/*
 * A support-library ListFragment subclass that adds no behaviour of its own.
 */
package com.mivorio.app.maker;

import android.support.v4.app.ListFragment;

public class BaseListFragment extends ListFragment {
}
