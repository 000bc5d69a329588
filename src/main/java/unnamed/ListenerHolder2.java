/*
 * Stores one listener under the object's monitor and tells a newly set listener of an earlier
 * start.
 */
package unnamed;

public final class ListenerHolder2 {
	public boolean inProgress;
	public boolean started;
	public Listener listener;


	public final void setListener(Listener listener) {
		synchronized (this) {
			// Waits until inProgress clears; an interrupt is ignored and the wait resumes.
			while (this.inProgress) {
				try {
					this.wait();
				}
				catch (InterruptedException ex) {}
			}

			if (this.listener == listener) {
				return;
			}
			this.listener = listener;
			if (!this.started || listener == null) {
				return;
			}
		}
		// Notified outside the lock.
		listener.onStarted();
	}

}
