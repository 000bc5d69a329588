/*
 * Packs many unrelated deferred actions into one Runnable: each constructor stores kind, target
 * and argument, and run switches on kind to cast them back and act. Kinds 0 to 2 deliver a task to
 * a ListenerRelay's failure, result or value listener, and kind 3 runs a ContinuationRelay's
 * continuation. The other kinds close client streams, set thread priority, prune preferences, log
 * or store flag data, detach text watchers, track popup state, fetch credential metadata or drop a
 * registry entry. Any kind not listed falls to the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskRunnable4 implements Runnable {
    /**
     * Must match the constructor used, because each branch casts target and argument to that
     * constructor's types.
     */
    private final int kind;
    /**
     * Which parameter becomes target and which becomes argument differs between constructors, so
     * check the constructor before adding a kind.
     */
    final Object target;
    final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            // Argument is the stream and target the status here, the reverse of the kind 19
            // layout; the stream's listener is told the call closed.
            default:
                ClientStream clientStream = (ClientStream) argument;
                CallStatus callStatus = (CallStatus) target;
                clientStream.listener.onClosed(callStatus.code, callStatus.details);
                return;
            case 0:
                // Reached from ListenerRelay kind 2 after a failed, non-canceled task; the
                // listener is reread under the relay's lock so a cancel since posting skips the
                // call, and onFailure runs with the lock held.
                synchronized (((ListenerRelay) target).lock) {
                    Object failureListener = ((ListenerRelay) target).listener;
                    if (failureListener != null) {
                        Exception exception = ((Task) argument).getException();
                        Checks.checkNotNull(exception);
                        ((FailureListener) failureListener).onFailure(exception);
                    }
                }
                return;
            case 1:
                // Result path for ListenerRelay kind 0: the whole task is handed over whatever its
                // outcome.
                synchronized (((ListenerRelay) target).lock) {
                    Object resultListener = ((ListenerRelay) target).listener;
                    if (resultListener != null) {
                        ((ResultListener) resultListener).onResult((Task) argument);
                    }
                }
                return;
            case 2:
                // Value path for the default ListenerRelay kind; getResult is called on the
                // executor's thread inside the lock.
                synchronized (((ListenerRelay) target).lock) {
                    Object valueListener = ((ListenerRelay) target).listener;
                    if (valueListener != null) {
                        ((ValueListener) valueListener).onValue(((Task) argument).getResult());
                    }
                }
                return;
            case 3:
                Task continuationTask;
                try {
                    // getResult is inside the try, so an exception it throws is routed like one
                    // from apply: a CancellationException cancels the completion and any other
                    // Exception fails it.
                    continuationTask = ((ContinuationRelay) target).continuation.apply(((Task) argument).getResult());
                } catch (TaskExecutionException e) {
                    // A TaskExecutionException is unwrapped when its cause is an Exception; a
                    // cause that is an Error, or no cause, makes the wrapper itself the failure.
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationRelay) target).onFailure((Exception) e.getCause());
                        return;
                    } else {
                        ((ContinuationRelay) target).onFailure(e);
                        return;
                    }
                } catch (CancellationException e) {
                    ((ContinuationRelay) target).onCanceled();
                    return;
                } catch (Exception e) {
                    ((ContinuationRelay) target).onFailure(e);
                    return;
                }
                // The relay listens on the returned task through the direct executor, so its
                // callbacks copy the outcome into the completion without another thread hop.
                continuationTask.addOnSuccessListener(TaskExecutors.directExecutor, (ValueListener) target);
                continuationTask.addOnFailureListener(TaskExecutors.directExecutor, (FailureListener) target);
                continuationTask.addOnCanceledListener(TaskExecutors.directExecutor, (CancelListener) target);
                return;
            case 4:
                // Priority 0 leaves the thread's priority unchanged; any other value is applied to
                // the current thread before the wrapped runnable runs on it.
                int i = ((PrimesThreadFactory) target).priority;
                if (i != 0) {
                    android.os.Process.setThreadPriority(i);
                }
                ((Runnable) argument).run();
                return;
            // Unboxes the provider's Boolean into the feature state's enabled field.
            case 5:
                ((FeatureState) target).enabled = ((Boolean) ((Provider) argument).get()).booleanValue();
                return;
            // Kinds 6 and 7 pass the message to the owner's logger with level 5 and level 6
            // respectively.
            case 6:
                ((WarningReporter) target).owner.logger.log(5, (String) argument);
                return;
            case 7:
                ((ErrorReporter) target).owner.logger.log(6, (String) argument);
                return;
            case 8:
                // Removes every preference whose value is a String equal to argument, committing
                // once at the end. With a to x, b to 7, c to x and argument x, a and c go and one
                // commit runs. With no match no editor is created and nothing is committed.
                SharedPreferences preferences = PreferenceStore.open((Context) target);
                SharedPreferences.Editor editor = null;
                Iterator<? extends Map.Entry<String, ?>> iterator = preferences.getAll().entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        if (editor != null) {
                            editor.commit();
                            return;
                        }
                        return;
                    }
                    Map.Entry<String, ?> next = iterator.next();
                    if ((next.getValue() instanceof String) && next.getValue().equals(argument)) {
                        if (editor == null) {
                            editor = preferences.edit();
                        }
                        editor.remove(next.getKey());
                    }
                }
            case 9:
                Holder<FlagConfig> configHolder = FlagConfigs.holder;
                // Logs an error only when argument is missing from the registered packages found
                // through the context; a registered package does nothing. The builder size is only
                // a capacity hint.
                if (!SnapshotHandler.registeredPackages(((CombinedFlags) target).context).containsKey(argument)) {
                    String str = (String) argument;
                    Log.e("PhenotypeCombinedFlags", new StringBuilder(str.length() + 183).append("Config package ").append(str).append(" cannot use ProtoDataStore backing without declarative registration. See docs.example/flag-setup for more information. This will lead to stale flags.").toString());
                    return;
                }
                return;
            case 10:
                ((FlagStore) target).attach((PendingFuture) argument);
                return;
            case 11:
                // Waits for the future; any Exception is logged as a warning naming the store's
                // config package and is not rethrown.
                try {
                    FutureUtils.getResult((Future) argument);
                    return;
                } catch (Exception e) {
                    String configPackage = ((FlagStore) target).configPackage;
                    Log.w("ProtoDataStoreFlagStore", new StringBuilder(configPackage.length() + 73).append("Failed to store account on flag read for: ").append(configPackage).append(" which may lead to stale flags.").toString(), e);
                    return;
                }
            case 12:
                int mode = SnapshotHandler.mode;
                // Here target is the future and argument the package name; only ExecutionException
                // is caught and logged at info level, so other exceptions leave run.
                try {
                    FutureUtils.getResult((Future) target);
                    return;
                } catch (ExecutionException e) {
                    Log.i("SnapshotHandler", new StringBuilder(String.valueOf(argument).length() + 61).append("Failed to optimistically write auto-subpackage snapshot for ").append((String) argument).append(".").toString(), e);
                    return;
                }
            // Kinds 13, 15 and 16 detach a delegate's text watcher from its field; each casts the
            // delegate to a different type, so the kind must match the delegate in the binding.
            case 13:
                ((EditText) target).removeTextChangedListener(((EditTextDelegate) ((ListenerBinding) argument).delegate).textWatcher);
                return;
            case 14:
                // The owner is notified before popupShowing is updated, so inside
                // onPopupShowingChanged the field still holds the previous state.
                boolean isPopupShowing = ((AutoCompleteTextView) target).isPopupShowing();
                ((PopupCallback) argument).owner.onPopupShowingChanged(isPopupShowing);
                ((PopupCallback) argument).owner.popupShowing = isPopupShowing;
                return;
            case 15:
                ((AutoCompleteTextView) target).removeTextChangedListener(((DropdownDelegate) ((ListenerBinding) argument).delegate).textWatcher);
                return;
            case 16:
                ((EditText) target).removeTextChangedListener(((InputDelegate) ((ListenerBinding) argument).delegate).textWatcher);
                return;
            case 17:
                Map<String, List<String>> map;
                try {
                    // Fetches metadata on this thread; on success the map goes to apply, and on
                    // failure apply is never called.
                    map = ((CredentialsSource) target).getRequestMetadata();
                } catch (Throwable error) {
                    // An IOException yields IO_FAILURE status and any other Throwable, Errors
                    // included, yields CREDENTIALS_FAILURE; both keep the error as cause.
                    if (error instanceof IOException) {
                        ((StatusSink) ((MetadataCallback) argument).applier).fail(CallStatus.IO_FAILURE.withDescription("Credentials failed to obtain metadata").withCause(error));
                        return;
                    } else {
                        ((StatusSink) ((MetadataCallback) argument).applier).fail(CallStatus.CREDENTIALS_FAILURE.withDescription("Failed computing credential metadata").withCause(error));
                        return;
                    }
                }
                ((MetadataCallback) argument).apply(map);
                return;
            // Removes the entry from the registry's concurrent map; an entry that is not there
            // leaves the map unchanged.
            case 18:
                ((ConcurrentHashMap) ((EntryRegistry) argument).entries).remove(target);
                return;
            case 19:
                ClientStream stream = (ClientStream) target;
                // Builds a FAILURE status from the builder's text and closes the stream with it,
                // passing true as the second argument.
                CallStatus failure = CallStatus.FAILURE.withDescription(((StringBuilder) argument).toString());
                stream.close(failure, true);
                return;
        }
    }

    public TaskRunnable4(ClientStream clientStream, CallStatus callStatus, int i) {
        this.kind = i;
        this.argument = clientStream;
        this.target = callStatus;
    }

    public TaskRunnable4(ListenerBinding binding, EditText editText, int i, char[] marker) {
        this.kind = i;
        this.argument = binding;
        this.target = editText;
    }

    public TaskRunnable4(PopupCallback popupCallback, AutoCompleteTextView autoCompleteTextView, int i) {
        this.kind = i;
        this.argument = popupCallback;
        this.target = autoCompleteTextView;
    }

    public TaskRunnable4(ListenerBinding binding, EditText editText, int i, byte[] marker) {
        this.kind = i;
        this.argument = binding;
        this.target = editText;
    }

    public TaskRunnable4(EntryRegistry registry, RegistryEntry entry, int i, byte[] marker, byte[] extraMarker, byte[] lastMarker) {
        this.kind = i;
        this.argument = registry;
        this.target = entry;
    }

    public TaskRunnable4(ListenerBinding binding, AutoCompleteTextView autoCompleteTextView, int i) {
        this.kind = i;
        this.argument = binding;
        this.target = autoCompleteTextView;
    }

    public TaskRunnable4(CredentialsSource credentialsSource, MetadataCallback metadataCallback, int i, byte[] marker, byte[] extraMarker) {
        this.kind = i;
        this.target = credentialsSource;
        this.argument = metadataCallback;
    }

    public TaskRunnable4(ClientStream clientStream, StringBuilder sb, int i) {
        this.kind = i;
        this.target = clientStream;
        this.argument = sb;
    }

    public TaskRunnable4(Context context, String str, int i) {
        this.kind = i;
        this.target = context;
        this.argument = str;
    }

    public TaskRunnable4(ContinuationRelay continuationRelay, Task task, int i) {
        this.kind = i;
        this.target = continuationRelay;
        this.argument = task;
    }

    public TaskRunnable4(ListenerRelay listenerRelay, Task task, int i) {
        this.kind = i;
        this.target = listenerRelay;
        this.argument = task;
    }

    public TaskRunnable4(ListenerRelay listenerRelay, Task task, int i, char[] marker) {
        this.kind = i;
        this.target = listenerRelay;
        this.argument = task;
    }

    public TaskRunnable4(ListenerRelay listenerRelay, Task task, int i, byte[] marker) {
        this.kind = i;
        this.target = listenerRelay;
        this.argument = task;
    }

    public TaskRunnable4(FlagStore flagStore, PendingFuture pendingFuture, int i) {
        this.kind = i;
        this.target = flagStore;
        this.argument = pendingFuture;
    }

    public TaskRunnable4(PendingFuture future, String str, int i) {
        this.kind = i;
        this.target = future;
        this.argument = str;
    }

    public TaskRunnable4(CombinedFlags combinedFlags, String str, int i) {
        this.kind = i;
        this.target = combinedFlags;
        this.argument = str;
    }

    public TaskRunnable4(ErrorReporter reporter, String str, int i) {
        this.kind = i;
        this.target = reporter;
        this.argument = str;
    }

    public TaskRunnable4(FeatureState featureState, Provider provider, int i) {
        this.kind = i;
        this.target = featureState;
        this.argument = provider;
    }

    public TaskRunnable4(PrimesThreadFactory threadFactory, Runnable runnable, int i) {
        this.kind = i;
        this.target = threadFactory;
        this.argument = runnable;
    }

    public TaskRunnable4(WarningReporter reporter, String str, int i) {
        this.kind = i;
        this.target = reporter;
        this.argument = str;
    }
}
