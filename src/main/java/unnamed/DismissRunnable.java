/*
 * Runnable that, when run, passes the owner's dialog to the owner's dismiss listener, reading both
 * fields at run time rather than at construction.
 */
package unnamed;

final class DismissRunnable implements Runnable {
	final DismissOwner owner;

	@Override
	public final void run() {
		final DismissOwner smartScheduledRunnable = this.owner;
		smartScheduledRunnable.dismissListener.onDismiss(smartScheduledRunnable.dialog);
	}


	public DismissRunnable(DismissOwner smartScheduledRunnable) {
		this.owner = smartScheduledRunnable;
	}

}
