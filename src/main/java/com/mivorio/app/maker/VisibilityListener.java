/*
 * Implemented where an item's visibility depends on state, as with the share provider.
 */
package com.mivorio.app.maker;

/**
 * Tells whether a menu item shows.
 */
interface VisibilityListener {
   boolean isVisible();
}
