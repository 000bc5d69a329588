/*
 * Completion callback for snapshot transmission that only logs: failures at info level when that
 * level is enabled for the tag, success at verbose level.
 */
package unnamed;

import android.util.Log;

final class ClearcutTransmitCallback implements CompletionCallback {
   public ClearcutTransmitCallback() {
   }

   @Override
   public final void onFailure(Throwable error) {
      // Level 4 is Log.INFO, matching the Log.i call below; the extra capacity of 30 covers the
      // 25-character prefix.
      if (Log.isLoggable("ClearcutMetricXmitter", 4)) {
         String description = String.valueOf(error);
         StringBuilder message = new StringBuilder(String.valueOf(description).length() + 30);
         message.append("Transmission has failed: ");
         message.append(description);
         Log.i("ClearcutMetricXmitter", message.toString());
      }
   }

   @Override
   public final void onSuccess(Object result) {
      Log.v("ClearcutMetricXmitter", "Transmission is done.");
   }
}
