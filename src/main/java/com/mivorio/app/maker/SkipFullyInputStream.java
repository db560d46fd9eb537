/*
 * Wraps a stream so that skip loops until it has skipped the full count or reached the end of the
 * stream.
 */
package com.mivorio.app.maker;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyInputStream extends FilterInputStream {
   public SkipFullyInputStream(InputStream stream) {
      super(stream);
   }

   // Keeps skipping until the requested count is reached or the stream ends.
   public final long skip(long count) throws IOException {
      long skipped = 0L;

      while(skipped < count) {
         long step = this.in.skip(count - skipped);
         // A zero skip need not mean end of stream, so one byte is read. A result of -1 stops the
         // loop; otherwise that byte counts as skipped. Example: skip(10) on a stream holding 4
         // bytes returns 4.
         if(step == 0L) {
            if(this.read() < 0) {
               break;
            }

            step = 1L;
         }

         skipped += step;
      }

      return skipped;
   }
}
