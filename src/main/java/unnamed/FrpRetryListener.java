/*
 * Logs each retry of the FRP status fetch with its retry number through FrpHelper's logger, as one
 * shared instance.
 */
package unnamed;

public final class FrpRetryListener implements RetryListener3 {

    private FrpRetryListener() {}

  public static final FrpRetryListener instance = new FrpRetryListener();

    @Override
    public final void onRetry(Throwable th, int i) {

      String message = "Retrying to fetch FRP status, retry number " + i;
      FrpHelper.logger.info(message);
    }
}
