/*
 * An ArrayAdapter filled once, at construction, from the page_titles string array; the list it
 * wraps has a fixed size, so add and remove throw.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The app's page titles, one plain line a row.
 */
public class BaseListAdapter extends ArrayAdapter<String> {
   public BaseListAdapter(Context context) {
      super(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.page_titles));
   }
}
