/*
 * Delivers one font result in a way chosen by mode: mode 0 drains and notifies the callbacks
 * queued in FontProvider.pendingCallbacks under the string key, and any other mode hands the
 * result to an AttachmentResolver.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackDispatcher implements Callback {

	private final int mode;

	final Object target;

	@Override
	public final void onResult(Object o) {
		switch (this.mode) {
			case 0: {
				final ArrayList<Callback<FontResult>> list;
				synchronized (FontProvider.lock) {
					list = FontProvider.pendingCallbacks.get(this.target);
					if (list == null) {
						return;
					}
					// Removing the list while holding the lock means each queued callback is
					// notified once; the callbacks run after the lock is released.
					FontProvider.pendingCallbacks.remove(this.target);
				}
				for (int i = 0; i < list.size(); ++i) {
					((Callback) list.get(i)).onResult(o);
				}
				return;
			}

			default: {
				if (o == null) {
					// A null result becomes a FontResult with code -3.
					o = new FontResult(-3, (byte[]) null);
				}
				((AttachmentResolver)this.target).onFontResult((FontResult)o);
			}
		}
	}

	public CallbackDispatcher(String target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	public CallbackDispatcher(AttachmentResolver target, int mode, byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, byte[] bytes4) {
		this.mode = mode;
		this.target = target;
	}

}
