/*
 * One-method check that ShareVisibilityProvider consults to decide whether sharing shows.
 */
package com.mivorio.app.maker;

public interface ShareEligibility {
   boolean isEligible();
}
