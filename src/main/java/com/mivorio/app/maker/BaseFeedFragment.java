/*
 * A support-library Fragment subclass that adds no behaviour of its own.
 */
package com.mivorio.app.maker;

import android.support.v4.app.Fragment;

public class BaseFeedFragment extends Fragment {
}
