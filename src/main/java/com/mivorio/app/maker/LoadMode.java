package com.mivorio.app.maker;

/**
 * How a page's main content loads; the pages use NONE alone.
 */
enum LoadMode {
   NONE
}
