/*
 * Wraps many unrelated deferred actions in one Runnable. Each constructor stores a task type and
 * two objects in the target and argument slots, and run() switches on the type and casts those
 * slots back to what the matching constructor stored. Constructors do not agree on slot order:
 * some put their first parameter in argument, others in target. The actions cover fragment state
 * operations, batched list item animations, typeface delivery, sequential execution, work
 * scheduling and foreground setup, queue insertion, and client connection and sign-in results. A
 * task type paired with the wrong constructor fails with ClassCastException when run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;

public final class TaskRunnable3 implements Runnable {
    private final int taskType;
    /**
     * Which object lands here rather than in argument depends on the constructor, so read each
     * case's casts together with the constructor that feeds it.
     */
    final Object target;
    final Object argument;

    public TaskRunnable3(QueueHolder holder, PendingRequest request, int taskType) {
        this.taskType = taskType;
        this.target = holder;
        this.argument = request;
    }

    /**
     * Swapped order: the dispatcher becomes argument and the request becomes target, which is the
     * layout case 17 casts.
     */
    public TaskRunnable3(RequestDispatcher dispatcher, DispatchRequest request, int taskType) {
        this.taskType = taskType;
        this.argument = dispatcher;
        this.target = request;
    }

    public TaskRunnable3(ConstraintTrackingWorker worker, ead future, int taskType) {
        this.taskType = taskType;
        this.target = worker;
        this.argument = future;
    }

    /**
     * The controller goes to argument and the operation to target, the layout cases 0 and 2 read
     * back.
     */
    public TaskRunnable3(EffectsController controller, ControllerOperation operation, int taskType) {
        this.taskType = taskType;
        this.argument = controller;
        this.target = operation;
    }

    public TaskRunnable3(TypefaceCallback callback, Typeface typeface, int taskType) {
        this.taskType = taskType;
        this.argument = callback;
        this.target = typeface;
    }

    public TaskRunnable3(ClientConnection connection, ConnectionStatus status, int taskType) {
        this.taskType = taskType;
        this.argument = connection;
        this.target = status;
    }

    public TaskRunnable3(ResultHolder holder, ResultListener listener, int taskType) {
        this.taskType = taskType;
        this.argument = holder;
        this.target = listener;
    }

    public TaskRunnable3(SignInHandler handler, SignInResult result, int taskType) {
        this.taskType = taskType;
        this.target = handler;
        this.argument = result;
    }

    public TaskRunnable3(ValueConsumer consumer, Object value, int taskType) {
        this.taskType = taskType;
        this.target = consumer;
        this.argument = value;
    }

    /**
     * The description is used only as text in the case 9 log message, and the violation is what
     * gets rethrown.
     */
    public TaskRunnable3(String description, PolicyViolation violation, int taskType) {
        this.taskType = taskType;
        this.argument = description;
        this.target = violation;
    }

    public TaskRunnable3(List operations, StateOperation operation, int taskType) {
        this.taskType = taskType;
        this.argument = operations;
        this.target = operation;
    }

    public TaskRunnable3(ListItemAnimator animator, ArrayList list, int taskType) {
        this.taskType = taskType;
        this.target = animator;
        this.argument = list;
    }

    public TaskRunnable3(SequentialExecutor executor, Runnable runnable, int taskType) {
        this.taskType = taskType;
        this.target = executor;
        this.argument = runnable;
    }

    public TaskRunnable3(DelayedScheduleTracker tracker, WorkEntry entry, int taskType) {
        this.taskType = taskType;
        this.target = tracker;
        this.argument = entry;
    }

    public TaskRunnable3(StateTracker tracker, List listeners, int taskType) {
        this.taskType = taskType;
        this.target = tracker;
        this.argument = listeners;
    }

    public TaskRunnable3(TypefaceCallbackHolder holder, Typeface typeface, int taskType, byte[] bytes, byte[] moreBytes, byte[] extraBytes) {
        this.taskType = taskType;
        this.argument = holder;
        this.target = typeface;
    }

    public TaskRunnable3(ForegroundStartRunnable runnable, ResultFuture future, int taskType) {
        this.taskType = taskType;
        this.target = runnable;
        this.argument = future;
    }

    // The task type chosen at construction selects which deferred action runs.
    @Override
    public final void run() {
        int taskType = this.taskType;
        // Any task type outside 0 to 19 falls through to the default branch, which treats argument
        // as a SignInResult and target as a SignInHandler.
        switch (taskType) {
            case 0:
                // The state is applied to the fragment's view only while the controller still
                // lists the operation as pending; once a case 2 task has removed it, this does
                // nothing.
                if (((EffectsController) this.argument).pendingOperations.contains(this.target)) {
                    StateOperation operation = (StateOperation) this.target;
                    StateApplier.applyToView(operation.finalState, operation.fragment.view);
                }
                return;
            case 1:
                // The contains check means the operation runs at most once per list: a second task
                // for the same operation finds it already removed and skips it.
                if (((List) this.argument).contains(this.target)) {
                    ((List) this.argument).remove(this.target);
                    EffectsController.runOperation((StateOperation) this.target);
                }
                return;
            // Drops the operation from both the pending and running collections of the controller.
            case 2:
                ((EffectsController) this.argument).pendingOperations.remove(this.target);
                ((EffectsController) this.argument).runningOperations.remove(this.target);
                return;
            case 3:
                ((TypefaceCallback) this.argument).onTypefaceLoaded((Typeface) this.target);
                return;
            case 4: {
                // Processes one batch of moves; after every animation is started, the batch is
                // cleared and removed from movesLists so it is not handled again.
                List moves = (List) this.argument;
                int size = moves.size();
                for (int i = 0; i < size; i++) {
                    MoveRecord move = (MoveRecord) moves.get(i);
                    ItemHolder holder = move.holder;
                    int fromX = move.fromX;
                    int fromY = move.fromY;
                    int toX = move.toX;
                    int toY = move.toY;
                    View view = holder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // An axis with no movement gets no translation animation; for example a move
                    // from (10, 40) to (10, 0) gives deltaX 0 and deltaY -40, so only translationY
                    // animates back to 0.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0F);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0F);
                    }
                    ViewPropertyAnimator animator = view.animate();
                    ListItemAnimator itemAnimator = (ListItemAnimator) this.target;
                    itemAnimator.moveAnimations.add(holder);
                    // Each move animation lasts 250 ms, and the listener receives both deltas and
                    // the animator.
                    animator.setDuration(250L).setListener(new MoveAnimationListener(itemAnimator, holder, deltaX, view, deltaY, animator)).start();
                }
                ((ArrayList) this.argument).clear();
                ((ListItemAnimator) this.target).movesLists.remove(this.argument);
                return;
            }
            case 5: {
                // A change may have an old holder, a new holder or both; a null holder gives a
                // null view and skips that half of the change.
                List changes = (List) this.argument;
                int size = changes.size();
                for (int i = 0; i < size; i++) {
                    ChangeRecord change = (ChangeRecord) changes.get(i);
                    ItemHolder oldHolder = change.oldHolder;
                    View view;
                    if (oldHolder == null) {
                        view = null;
                    } else {
                        view = oldHolder.itemView;
                    }
                    ItemHolder newHolder = change.newHolder;
                    View newView;
                    if (newHolder != null) {
                        newView = newHolder.itemView;
                    } else {
                        newView = null;
                    }
                    if (view != null) {
                        // The old view slides by the change offset while fading to alpha 0 over
                        // 250 ms; for example fromX 0 and toX 30 moves it 30 pixels to the right.
                        ViewPropertyAnimator animator = view.animate().setDuration(250L);
                        ListItemAnimator itemAnimator = (ListItemAnimator) this.target;
                        itemAnimator.changeAnimations.add(change.oldHolder);
                        animator.translationX(change.toX - change.fromX);
                        animator.translationY(change.toY - change.fromY);
                        animator.alpha(0.0F).setListener(new OldChangeAnimationListener(itemAnimator, change, animator, view)).start();
                    }
                    if (newView != null) {
                        // The new view returns to zero translation and fades in to full opacity
                        // over the same 250 ms, so the two halves of a change run side by side.
                        ViewPropertyAnimator animator = newView.animate();
                        ListItemAnimator itemAnimator = (ListItemAnimator) this.target;
                        itemAnimator.changeAnimations.add(change.newHolder);
                        animator.translationX(0.0F).translationY(0.0F).setDuration(250L).alpha(1.0F)
                                .setListener(new NewChangeAnimationListener(itemAnimator, change, animator, newView)).start();
                    }
                }
                ((ArrayList) this.argument).clear();
                ((ListItemAnimator) this.target).changesLists.remove(this.argument);
                return;
            }
            case 6: {
                // Additions fade to full opacity in 120 ms, quicker than the 250 ms moves and
                // changes; the batch is then cleared and removed from additionsLists.
                List additions = (List) this.argument;
                int size = additions.size();
                for (int i = 0; i < size; i++) {
                    ItemHolder holder = (ItemHolder) additions.get(i);
                    View view = holder.itemView;
                    ViewPropertyAnimator animator = view.animate();
                    ListItemAnimator itemAnimator = (ListItemAnimator) this.target;
                    itemAnimator.addAnimations.add(holder);
                    animator.alpha(1.0F).setDuration(120L).setListener(new AddAnimationListener(itemAnimator, holder, view, animator)).start();
                }
                ((ArrayList) this.argument).clear();
                ((ListItemAnimator) this.target).additionsLists.remove(this.argument);
                return;
            }
            case 7: {
                // The callback is read when the task runs rather than when it is built, so a
                // callback cleared in between gets no delivery.
                Object callback = ((TypefaceCallbackHolder) this.argument).callback;
                if (callback != null) {
                    ((TypefaceCallback) callback).onTypefaceLoaded((Typeface) this.target);
                }
                return;
            }
            case 8:
                ((ValueConsumer) this.target).accept(this.argument);
                return;
            case 9: {
                // Logs the violation with the description, then rethrows it unchanged through
                // sneakyThrow; the throw keyword is there because sneakyThrow never returns
                // normally.
                String message = StringConcat.concat("Policy violation with PENALTY_DEATH in ", this.argument);
                Throwable violation = (Throwable) this.target;
                Log.e("FragmentStrictMode", message, violation);
                throw sneakyThrow(violation);
            }
            case 10:
                // scheduleNext sits in finally, so it is called whether the task returns or
                // throws; an exception still propagates after it.
                try {
                    ((Runnable) this.argument).run();
                } finally {
                    ((SequentialExecutor) this.target).scheduleNext();
                }
                return;
            case 11: {
                WorkLogger.get();
                int tag = DelayedScheduleTracker.logTag;
                WorkEntry entry = (WorkEntry) this.argument;
                String id = entry.id;
                ((DelayedScheduleTracker) this.target).scheduler.schedule(entry);
                return;
            }
            case 12: {
                // currentState is read again on each iteration, so every listener sees the
                // tracker's state at the moment it is notified.
                Iterator iterator = ((List) this.argument).iterator();
                while (iterator.hasNext()) {
                    ((StateListener) iterator.next()).onStateChanged(((StateTracker) this.target).currentState);
                }
                return;
            }
            case 13: {
                ead<ForegroundDetails> foregroundInfo = ((ForegroundStartRunnable) this.target).worker.a();
                ((ResultFuture) this.argument).setFuture(foregroundInfo);
                return;
            }
            case 14:
                try {
                    // get() waits for the future set in case 13 and throws if it failed; every
                    // failure, including the IllegalStateException for missing details, lands in
                    // the catch and fails the runnable's own future.
                    ForegroundDetails details = (ForegroundDetails) ((ResultFuture) this.argument).get();
                    if (details == null) {
                        String message = "Worker was marked important (" + ((ForegroundStartRunnable) this.target).workSpec.workerClassName
                                + ") but did not provide ForegroundInfo";
                        throw new IllegalStateException(message);
                    }
                    WorkLogger.get();
                    int tag = ForegroundStartRunnable.logTag;
                    ForegroundStartRunnable runnable = (ForegroundStartRunnable) this.target;
                    String workerClassName = runnable.workSpec.workerClassName;
                    ListenableWorker worker = runnable.worker;
                    worker.e = true;
                    ResultFuture future = runnable.future;
                    ForegroundNotifier notifier = runnable.foregroundNotifier;
                    Context context = runnable.context;
                    UUID uuid = worker.getId();
                    // A fresh future tracks the update that runs on the notifier's task executor,
                    // and the runnable's future is then bound to it with setFuture, so its outcome
                    // follows the update.
                    ResultFuture updateFuture = ResultFuture.create();
                    ((ForegroundNotifierImpl) notifier).taskExecutor.execute(new UpdateRunnable((ForegroundNotifierImpl) notifier, updateFuture, uuid, details, context, 1));
                    future.setFuture(updateFuture);
                    return;
                } catch (Throwable e) {
                    ((ForegroundStartRunnable) this.target).future.setException(e);
                    return;
                }
            case 15:
                synchronized (((ConstraintTrackingWorker) this.target).h) {
                    if (((ConstraintTrackingWorker) this.target).i) {
                        ((ConstraintTrackingWorker) this.target).j();
                    } else {
                        ((ConstraintTrackingWorker) this.target).k.setFuture((ead) this.argument);
                    }
                    return;
                }
            case 16:
                // put blocks while the queue is full; on interruption the element is not queued
                // and the thread's interrupt flag is restored so code further up can still see it.
                try {
                    ((BlockingQueue) ((QueueHolder) this.target).queue).put(this.argument);
                    return;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 17:
                ((RequestDispatcher) this.argument).dispatch((DispatchRequest) this.target, false);
                return;
            case 18: {
                ClientConnection connection = (ClientConnection) this.argument;
                // A connection no longer registered under its API key is dropped without any
                // callback.
                ConnectionHandler handler = connection.manager.connections.get(connection.apiKey);
                if (handler == null) {
                    return;
                }
                ConnectionStatus status = (ConnectionStatus) this.target;
                // On success the broker is marked bound; clients that need sign-in go through
                // connectService, others fetch the remote service directly with no account and
                // their connection scopes.
                if (status.isSuccess()) {
                    ClientConnection current = (ClientConnection) this.argument;
                    current.serviceBrokerBound = true;
                    if (current.client.requiresSignIn()) {
                        ((ClientConnection) this.argument).connectService();
                        return;
                    }
                    try {
                        ApiClient client = ((ClientConnection) this.argument).client;
                        client.getRemoteService(null, client.getScopesForConnection());
                        return;
                    } catch (SecurityException e) {
                        // A SecurityException from the broker disconnects the client and reports
                        // failure to the handler with a new status of 10.
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        ((ClientConnection) this.argument).client.disconnect("Failed to get service from broker.");
                        handler.onConnectionFailed(new ConnectionStatus(10));
                        return;
                    }
                }
                // Any non-success broker status goes to the handler unchanged.
                handler.onConnectionFailed(status);
                return;
            }
            case 19: {
                Object result = ((ResultHolder) this.argument).result;
                // A null result means the listener is not called at all.
                if (result == null) {
                    return;
                }
                try {
                    ((ResultListener) this.target).onResult(TextHelper.forResult(result));
                    return;
                } catch (RuntimeException e) {
                    throw e;
                }
            }
            default: {
                // Three outcomes: sign-in failed, so the connection fails with that status;
                // account resolution failed, which logs and fails with the resolution status; or
                // both succeeded, which connects only if an accessor and scopes exist. Each path
                // that returns disconnects the sign-in client.
                SignInResult taskResult = (SignInResult) this.argument;
                ConnectionStatus status = taskResult.status;
                if (status.isSuccess()) {
                    AccountResolution resolution = taskResult.resolution;
                    Checks.checkNotNull(resolution);
                    ConnectionStatus resolutionStatus = resolution.status;
                    if (!resolutionStatus.isSuccess()) {
                        String statusText = String.valueOf(resolutionStatus);
                        String.valueOf(statusText).length();
                        Exception e = new Exception();
                        Log.wtf("SignInCoordinator",
                                "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(statusText)), e);
                        SignInHandler handler = (SignInHandler) this.target;
                        handler.connection.failConnection(resolutionStatus);
                        handler.signInClient.disconnect();
                        return;
                    }
                    SignInHandler handler = (SignInHandler) this.target;
                    ClientConnection connection = handler.connection;
                    AccountAccessor accessor = resolution.getAccountAccessor();
                    Set<Scope> scopes = handler.scopes;
                    // Both the accessor and the scopes are needed; if either is null the
                    // connection fails with a status of 4.
                    if (accessor != null && scopes != null) {
                        connection.accountAccessor = accessor;
                        connection.requestedScopes = scopes;
                        connection.connectService();
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess",
                                new Exception());
                        connection.failConnection(new ConnectionStatus(4));
                    }
                } else {
                    ((SignInHandler) this.target).connection.failConnection(status);
                }
                ((SignInHandler) this.target).signInClient.disconnect();
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast to T unchecked, so the original throwable is thrown as
        // is; the RuntimeException return type is never produced and only lets callers write
        // throw.
        throw (T) thrown;
    }
}
