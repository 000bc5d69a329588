/*
 * Stores one owner's recovered key data in three places on the view model: its key cache, its
 * store and its key store. Everything runs in a single pass with nothing to wait on.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.viewmodel.KeyRecoveryViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Keeps the keys recovered for an owner: in the view model's cache, its store and the key store. */
public final class RecoverKeysTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final RecoveryData data;
    private final long ownerId;
    private final KeyRecoveryViewModel viewModel;

    /**
     * The completion is ignored, and invoke uses only the three fields.
     */
    public RecoverKeysTask(RecoveryData data, long ownerId, KeyRecoveryViewModel viewModel,
            Continuation<?> unusedCompletion) {
        this.data = data;
        this.ownerId = ownerId;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each put replaces any data already kept for this owner, and the three stores get the
        // same RecoveryData object.
        viewModel.keyCache.put(ownerId, data);
        viewModel.getStore().put(ownerId, data);
        viewModel.keyStore.save(ownerId, data);
        // Returning Unit.INSTANCE ends the body with a finished result rather than a suspension.
        return Unit.INSTANCE;
    }
}
