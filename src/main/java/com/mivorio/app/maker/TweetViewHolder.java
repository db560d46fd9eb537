/*
 * Caches the text and image views of one tweet row, so TweetListAdapter finds them once per
 * inflated row; every view field starts null and state starts at 0.
 */
package com.mivorio.app.maker;

import android.widget.ImageView;
import android.widget.TextView;

final class TweetViewHolder {
   int state;
   TextView dateView;
   TextView nameView;
   TextView screennameView;
   ImageView thumbnailView;
   TextView textView;

   TweetViewHolder() {
      this.nameView = null;
      this.screennameView = null;
      this.textView = null;
      this.dateView = null;
      this.thumbnailView = null;
      this.state = 0;
   }
}
