/*
 * Plain holder with no logic; every field is package-visible and is set by whatever binds the row.
 */
package com.mivorio.app.maker;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds an entry row's views; id is the entry's _id, set on each bind.
 */
final class RSSViewHolder {
   int id;
   TextView title;
   TextView description;
   TextView date;
   ImageView thumbnail;
}
