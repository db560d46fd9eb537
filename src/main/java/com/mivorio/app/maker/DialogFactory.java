/*
 * Builds the About dialog that PageActivity.onCreateDialog returns for id 0. The dialog is titled
 * with the app's label and reports the app's version through the about_version string.
 */
package com.mivorio.app.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

final class DialogFactory {
   private DialogFactory() {
   }

   /** The About dialog: the app's name and version, with an OK button. */
   static Dialog createDialog(Activity activity) {
      PackageManager pm = activity.getPackageManager();
      String version = "";
      try {
         // This looks up the app's own package; on NameNotFoundException the version stays empty
         // and the dialog is still built.
         version = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
      }
      return new AlertDialog.Builder(activity)
            .setTitle(pm.getApplicationLabel(activity.getApplicationInfo()))
            .setMessage(activity.getString(R.string.about_version, version))
            .setPositiveButton(android.R.string.ok, null)
            .create();
   }
}
