package unnamed;

public final class ResultCallbackHandler extends CallbackHandler {

  public final ResultCallback resultCallback = new ResultCallback(this, 1);

  // Additional values are synchronized by lock
  public boolean resultReady;

  /**
   * @return {@code true} if the task completed successfully; else false.
   */
  public final boolean awaitResult() {
    // Holding the reentrant lock across both steps reads resultReady in the same critical section
    // as completion.
    lock.lock();
    try {
      awaitCompletion();
      return resultReady;
    } finally {
      lock.unlock();
    }
  }
}
