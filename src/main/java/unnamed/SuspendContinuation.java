package unnamed;

/**
 * The continuation a suspending call resumes when it is done.
 */
public interface SuspendContinuation<T> extends kotlin.coroutines.Continuation<T> {
}
