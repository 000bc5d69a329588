/*
 * Completes the given future with null when run, so a posted task can signal it ran.
 */
package unnamed;

import unnamed.SettableFuture;

public final class CallbackRunnable implements Runnable {
  public final SettableFuture callback;

  @Override
  public final void run() {
    callback.set(null);
  }

  public CallbackRunnable(SettableFuture settableFuture) {
    callback = settableFuture;
  }
}
