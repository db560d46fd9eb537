/*
 * Keeps one builder per history file in a static map, each holding the share intent and the
 * application context. getActivities asks PackageManager for the intent's targets and weighs each
 * one by a float count read from the preferences. createIntent looks the list up again, adds one
 * to the chosen target's count and returns an explicit copy of the intent. Because the list is
 * rebuilt on every call, an index is only meaningful while the history stays unchanged.
 */
package com.mivorio.app.maker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the activities that take the share intent, the most chosen first, and records each choice
 * in the SharedPreferences named by the history file.
 */
final class ShareIntentBuilder {
   private static final Map<String, ShareIntentBuilder> builders = new HashMap<>();
   private final String historyFileName;
   private Context context;
   Intent intent;

   private ShareIntentBuilder(String historyFileName) {
      this.historyFileName = historyFileName;
   }

   /** One builder per history file. */
   static synchronized ShareIntentBuilder get(Context context, String historyFileName) {
      ShareIntentBuilder builder = builders.get(historyFileName);
      if (builder == null) {
         builder = new ShareIntentBuilder(historyFileName);
         builders.put(historyFileName, builder);
      }
      // Only the application context is kept, so the static map never holds an activity; it is
      // refreshed on every get.
      builder.context = context.getApplicationContext();
      return builder;
   }

   private static String key(ResolveInfo info) {
      // The preference key for a target's count, made of package and class joined by a slash.
      return info.activityInfo.packageName + "/" + info.activityInfo.name;
   }

   List<ResolveInfoWeight> getActivities() {
      List<ResolveInfoWeight> list = new ArrayList<>();
      // With no intent set yet, the list is empty.
      if (intent != null) {
         SharedPreferences history = context.getSharedPreferences(historyFileName, Context.MODE_PRIVATE);
         for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            ResolveInfoWeight entry = new ResolveInfoWeight(this, info);
            entry.weight = history.getFloat(key(info), 0f);
            list.add(entry);
         }
         // Sorted heaviest first; the sort is stable, so targets with equal counts keep the
         // PackageManager's order.
         Collections.sort(list);
      }
      return list;
   }

   /** The share intent aimed at the activity at index, or null where there is none. */
   Intent createIntent(int index) {
      List<ResolveInfoWeight> list = getActivities();
      if (index < 0 || index >= list.size()) {
         return null;
      }
      ResolveInfo info = list.get(index).resolveInfo;
      SharedPreferences history = context.getSharedPreferences(historyFileName, Context.MODE_PRIVATE);
      // Counts start at 0 and grow by 1 per choice, so a target picked twice reads 2 and sorts
      // above one picked once; apply writes the change in the background.
      history.edit().putFloat(key(info), history.getFloat(key(info), 0f) + 1f).apply();
      ActivityInfo activity = info.activityInfo;
      // A copy of the share intent with an explicit component, so only the chosen activity
      // receives it.
      return new Intent(intent).setComponent(new ComponentName(activity.packageName, activity.name));
   }
}
