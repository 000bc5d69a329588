package unnamed;

/**
 * A continuation that passes the result on unchanged, as a completed task.
 */
public final class ResultContinuation implements Continuation<Object, Object> {
    /**
     * Stateless, so one shared instance serves every caller. The constructor is private.
     */
    public static final ResultContinuation INSTANCE = new ResultContinuation();

    private ResultContinuation() {
    }

    @Override
    public Task<Object> apply(Object result) {
        // The returned task is already complete, so the next step can run at once with the same
        // result.
        return TextHelper.forResult(result);
    }
}
