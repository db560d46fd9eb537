/*
 * Records the requested progress state on the page's progressVisible flag before showing or hiding
 * the indicator, so the flag and the indicator stay in step.
 */
package com.mivorio.app.maker;

final class Website170881ViewClient extends PageViewClient {
   final Website170881 page;

   Website170881ViewClient(Website170881 page, byte unused) {
      super(page);
      this.page = page;
   }

   @Override
   final void setProgress(boolean visible) {
      page.progressVisible = visible;
      if (visible) {
         page.showProgress();
      } else {
         page.hideProgress();
      }
   }
}
