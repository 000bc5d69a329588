package unnamed;

import android.content.Context;

/**
 * A deferred action chosen by code: 14 and 15 skip the Wi-Fi transfer intro through the host
 * activity, 19 clears the migrate temp directory after the service is gone.
 */
public final class DelayedTask implements Runnable {
    private final Object target;
    private final int code;

    public DelayedTask(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        // The target's type must match the code, or the cast throws ClassCastException.
        switch (code) {
            case 14:
                ((TransferIntroCallbacks) target).onSkip();
                return;
            case 15:
                ((SetupFlow) target).onSkip();
                return;
            case 19:
                MigrateUtil.clearTempDir((Context) target);
                return;
            default:
                // Any code other than 14, 15 or 19 is rejected.
                throw new IllegalStateException("Unknown task " + code);
        }
    }
}
