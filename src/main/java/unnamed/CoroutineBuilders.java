package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Starts coroutine work from Java.
 */
public final class CoroutineBuilders {

    private CoroutineBuilders() {
    }

    /**
     * Runs block in context and resumes completion with its result; gives
     * CoroutineState.COROUTINE_SUSPENDED while it has not finished.
     */
    public static <T> Object withContext(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block,
            Continuation<? super T> completion) {
        // Returns the result directly when block finishes without suspending; otherwise
        // COROUTINE_SUSPENDED, and completion is resumed later.
        return BuildersKt.withContext(context, block, completion);
    }
}
