/*
 * Executor that runs each submitted Runnable by posting it to the Handler stored in the owner's
 * handler field.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor2 implements Executor {

	final ComponentBindings owner;

	@Override
	public final void execute(Runnable r) {
		((Handler) owner.handler).post(r);
	}

	public HandlerExecutor2(ComponentBindings owner, byte[] bArr, byte[] bArr2) {
		this.owner = owner;
	}

}
