/*
 * Runnable that carries one argument and a taskType choosing which of twenty-one actions run
 * performs on it, so one class serves many posting sites. Each constructor stores the typed
 * argument and run casts it back by taskType, so the two must match or the cast throws
 * ClassCastException. The actions include delegating a constraint-tracking work task, completing a
 * worker's future, delivering stored results to observers, force-releasing a wake lock on timeout,
 * stamping hide and show times, and converting a float reading into a future value. Case 19 posts
 * a case-20 instance that rethrows a failed future's cause.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable5 implements Runnable {

	final Object taskArg;
	private final int taskType;

	@Override
	public final void run() {
		switch (this.taskType) {
			case 0:
				{
					ListenableWorker worker = (ListenableWorker) taskArg;
					String className = worker.d().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
					// TextUtils.isEmpty is true for null or zero length, so a missing key and a
					// blank name both log and call i.
					if (TextUtils.isEmpty(className)) {
						WorkLog.log();
						Log.e(ConstraintTrackingWorker.f, "No worker to delegate to.");
						((ConstraintTrackingWorker) taskArg).i();
						return;
					} else {
						WorkerFactoryHolder factory = (WorkerFactoryHolder) worker.b.workerFactory;
						Context context = worker.a;
						ConstraintTrackingWorker worker1 = (ConstraintTrackingWorker) taskArg;
						// The factory builds the delegate from the class name and the worker's g;
						// a null delegate takes the final else branch, which logs and calls i.
						worker1.j = factory.createWorker(context, className, worker1.g);
						if (worker1.j != null) {
							// The stored WorkSpec is looked up by the id string from aE(); with no
							// spec the worker calls i and stops.
							WorkSpec spec = WorkManagerHolder.getInstance(worker.a).database.workSpecDao().getWorkSpec(worker.aE().toString());
							if (spec == null) {
								worker1.i();
								return;
							} else {
								Context context2;
								// A fresh tracker loaded with only this one spec makes
								// areConstraintsMet answer for this worker's id alone.
								ConstraintsTracker tracker = new ConstraintsTracker(context2 = worker.a, WorkManagerHolder.getInstance(context2).taskExecutor, (ConstraintListener) taskArg, null, null);
								tracker.replace(Collections.singletonList(spec));
								if (tracker.areConstraintsMet(worker.aE().toString())) {
									WorkLog.log();
									try {
										// The delegate's future gets a TaskRunnable3 with tag 15
										// as listener, run on the executor that aF() returns.
										ListenableFuture<ParcelHelper> future = ((ConstraintTrackingWorker) taskArg).j.b();
										future.addListener(new TaskRunnable3((ConstraintTrackingWorker) taskArg, future, 15), ((ListenableWorker) taskArg).aF());
									} catch (Throwable e) {
										WorkLog.log();
										String.format("Delegated worker %s threw exception in startWork.", className);
										// If starting the delegate throws, flag i is read and
										// acted on while holding h, so the check and the chosen
										// call stay one step for code locking h: true leads to j,
										// false to i.
										synchronized (worker1.h) {
											if (((ConstraintTrackingWorker) taskArg).i) {
												WorkLog.log();
												((ConstraintTrackingWorker) taskArg).j();
											} else {
												((ConstraintTrackingWorker) taskArg).i();
											}
										}
									}
								} else {
									// Unmet constraints lead to j without starting the delegate.
									WorkLog.log();
									String.format("Constraints not met for delegate %s. Requesting retry.", className);
									worker1.j();
								}
								return;
							}
						} else {
							WorkLog.log();
							worker1.i();
							return;
						}
					}
				}
			// The worker's i runs on this thread and its result, or any Throwable it throws, goes
			// into future f, so waiters on f see either a value or an error.
			case 1:
				try {
					ParcelHelper result = ((Worker) taskArg).i();
					((Worker) taskArg).f.set(result);
				} catch (Throwable error) {
					((Worker) taskArg).f.setException(error);
				}
				return;
			// Nothing is delivered until result is set; a non-null value wins, and only a null
			// value sends the stored error.
			case 2:
				{
					if (((ResultHolder) taskArg).result == null) {
						return;
					}
					ResultValue resultValue = ((ResultHolder) taskArg).result;
					Object value = resultValue.value;
					if (value != null) {
						((ResultHolder) taskArg).deliverValue(value);
						return;
					} else {
						Object holder = taskArg;
						Throwable error = resultValue.error;
						((ResultHolder) holder).deliverError(error);
						return;
					}
				}
			case 3:
				// Entries with a null callback are passed over; for an error-free set the set's
				// value is copied onto each entry before onResult is called with false.
				Iterator it = ((ObserverRegistry) this.taskArg).batches.values().iterator();
				while (it.hasNext()) {
					ObserverSet set = (ObserverSet) it.next();
					for (ObserverEntry entry : set.entries) {
						ObserverCallback callback = entry.callback;
						// Sets that hold an error tell each callback of it instead of a value; all
						// batches are then cleared below.
						if (callback != null && set.error == null) {
							entry.value = set.value;
							callback.onResult(entry, false);
						} else if (callback != null) {
							callback.onError(set.error);
						}
					}
				}
				((ObserverRegistry) this.taskArg).batches.clear();
				((ObserverRegistry) this.taskArg).pendingTask = null;
				return;
			case 4:
				((ConnectionHolder) this.taskArg).disconnect();
				return;
			case 5:
				// The client is reached through the listener's owner, which must be a
				// ConnectionHolder, and the reported message starts with the client's runtime
				// class name.
				ClientBase base = ((ConnectionHolder) ((PatternListener) this.taskArg).owner).client;
				String name = base.getClass().getName();
				base.reportError(name.concat(" disconnecting because it was signed out."));
				return;
			case 6:
				((EventSource) this.taskArg).eventSink.deliver(new ClientEvent(4));
				return;
			case 7:
				// Under the lock, a lock no longer held does nothing; otherwise it logs and
				// releases once, and if it is still held, count is set to 1 before releaseAll.
				Object lockTarget = taskArg;
				synchronized (((WakeLockHolder) lockTarget).lock) {
					if (!((WakeLockHolder) lockTarget).isHeld()) {
						return;
					}
					Log.e("WakeLock", ((WakeLockHolder) lockTarget).tag.concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
					((WakeLockHolder) lockTarget).release();
					if (!((WakeLockHolder) lockTarget).isHeld()) {
						return;
					}
					((WakeLockHolder) lockTarget).count = 1;
					((WakeLockHolder) lockTarget).releaseAll();
					return;
				}
			case 8:
				// Reading and calling the listener while holding lock keeps the null check and
				// onCanceled together for other code locking the same object; a null listener
				// means nothing is notified.
				synchronized (((ListenerRelay) this.taskArg).lock) {
					Object listener = ((ListenerRelay) this.taskArg).listener;
					if (listener != null) {
						((OnCanceledListener) listener).onCanceled();
					}
					return;
				}
			case 9:
				((Dispatcher) this.taskArg).dispatch(3);
				return;
			case 10:
				DeferredExecutor deferred = (DeferredExecutor) this.taskArg;
				// A DeferredTask with tag 0 is scheduled on the delegate to run 3000 ms later.
				deferred.delegate.schedule(new DeferredTask(deferred, 0), 3000L, TimeUnit.MILLISECONDS);
				return;
			case 11:
				((Finisher) this.taskArg).finish();
				return;
			case 12:
				ViewState viewState = (ViewState) this.taskArg;
				// hasValue records whether the model's value is non-null at the moment this runs.
				viewState.hasValue = viewState.model.value != null;
				return;
			case 13:
				TimerHelper.startTimer((TimerHolder) this.taskArg);
				return;
			case 14:
				TimerHelper.stopTimer((TimerHolder) this.taskArg);
				return;
			case 15:
				// Only the first hide is stamped: a nonzero hiddenSince is left as is, so a call
				// at 5000 ms since boot stores 5000 and later calls change nothing; wasHidden is
				// set with it.
				Object hideTarget = this.taskArg;
				Metrics.checkMainThread();
				TimerHolder holder2 = (TimerHolder) hideTarget;
				if (holder2.timer.hiddenSince != 0) {
					return;
				}
				holder2.timer.hiddenSince = SystemClock.elapsedRealtime();
				holder2.timer.flags.wasHidden = true;
				return;
			case 16:
				// Same first-stamp-only rule as case 15, applied to visibleSince and wasVisible.
				Object showTarget = this.taskArg;
				Metrics.checkMainThread();
				TimerHolder holder3 = (TimerHolder) showTarget;
				if (holder3.timer.visibleSince != 0) {
					return;
				}
				holder3.timer.visibleSince = SystemClock.elapsedRealtime();
				holder3.timer.flags.wasVisible = true;
				return;
			case 17:
				Object floatTarget = this.taskArg;
				// source.get() is read twice, once for hasValue and once for value; without a
				// value 0.0F is converted, and any Throwable while reading or converting falls
				// back to converting 0.0f.
				try {
					((FloatTask) floatTarget).future.set(((FloatTask) floatTarget).converter.convert(((FloatReading) ((FloatTask) floatTarget).source.get()).hasValue() ? ((FloatReading) ((FloatTask) floatTarget).source.get()).value : 0.0F));
				} catch (Throwable unused) {
					FloatTask task = (FloatTask) floatTarget;
					task.future.set(task.converter.convert(0.0f));
				}
				return;
			case 18:
				((BroadcastReceiver.PendingResult) this.taskArg).finish();
				return;
			case 19:
				Object futureTarget = this.taskArg;
				// Only ExecutionException is caught; it is wrapped in a new instance with tag 20
				// and handed to Metrics.runOnMainThread, so its cause is rethrown there instead of
				// here.
				try {
					Futures.getDone((Future) futureTarget);
					return;
				} catch (ExecutionException e) {
					Metrics.runOnMainThread(new TaskRunnable5(e, 20));
					return;
				}
			default:
				// Any taskType not matched above, including 20, lands here and expects an
				// ExecutionException argument.
				Object errorTarget = this.taskArg;
				throw new RuntimeException(((ExecutionException) errorTarget).getCause());
		}
	}

	public TaskRunnable5(ResultHolder resultHolder, int i) {
		this.taskType = i;
		this.taskArg = resultHolder;
	}

	public TaskRunnable5(ObserverRegistry observerRegistry, int i) {
		this.taskType = i;
		this.taskArg = observerRegistry;
	}

	public TaskRunnable5(BroadcastReceiver.PendingResult pendingResult, int i) {
		this.taskType = i;
		this.taskArg = pendingResult;
	}

	public TaskRunnable5(Worker worker, int i) {
		this.taskType = i;
		this.taskArg = worker;
	}

	public TaskRunnable5(ConstraintTrackingWorker constraintTrackingWorker, int i) {
		this.taskType = i;
		this.taskArg = constraintTrackingWorker;
	}

	public TaskRunnable5(ConnectionHolder connectionHolder, int i) {
		this.taskType = i;
		this.taskArg = connectionHolder;
	}

	public TaskRunnable5(EventSource eventSource, int i) {
		this.taskType = i;
		this.taskArg = eventSource;
	}

	public TaskRunnable5(PatternListener patternListener, int i, byte[] bArr, byte[] bArr2) {
		this.taskType = i;
		this.taskArg = patternListener;
	}

	public TaskRunnable5(Dispatcher dispatcher, int i) {
		this.taskType = i;
		this.taskArg = dispatcher;
	}

	public TaskRunnable5(WakeLockHolder wakeLockHolder, int i) {
		this.taskType = i;
		this.taskArg = wakeLockHolder;
	}

	public TaskRunnable5(ListenerRelay cancelListener, int i, byte[] bArr) {
		this.taskType = i;
		this.taskArg = cancelListener;
	}

	public TaskRunnable5(DeferredExecutor deferredExecutor, int i) {
		this.taskType = i;
		this.taskArg = deferredExecutor;
	}

	public TaskRunnable5(Finisher finisher, int i) {
		this.taskType = i;
		this.taskArg = finisher;
	}

	public TaskRunnable5(ViewState viewState, int i) {
		this.taskType = i;
		this.taskArg = viewState;
	}

	public TaskRunnable5(TimerHolder timerHolder, int i) {
		this.taskType = i;
		this.taskArg = timerHolder;
	}

	public TaskRunnable5(FloatTask floatTask, int i) {
		this.taskType = i;
		this.taskArg = floatTask;
	}

	/**
	 * A ListenableFuture argument goes with taskType 19, the only case that treats taskArg as a
	 * Future.
	 */
	public TaskRunnable5(ListenableFuture listenableFuture, int i) {
		this.taskType = i;
		this.taskArg = listenableFuture;
	}

	/**
	 * An ExecutionException argument is consumed by the default case, which case 19 reaches by
	 * passing 20.
	 */
	public TaskRunnable5(ExecutionException executionException, int i) {
		this.taskType = i;
		this.taskArg = executionException;
	}

}
