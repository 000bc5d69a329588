package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

/**
 * Asks the app store to show its final hold, the wait for the restored apps to install, at the
 * end of the cloud restore. Without an app store to ask, the receiver is told at once that there
 * is nothing to wait for.
 */
public final class PlayFinalHoldRunnable implements Runnable {
    private static final TagLogger logger = new TagLogger("PlayFinalHold");
    /**
     * The intent is sent only to the app store package, so no other app can handle this action.
     */
    static final String ACTION_FINAL_HOLD = "com.android.vending.setup.PLAY_FINAL_HOLD";
    /** Result code of a final hold that did not run. */
    static final int RESULT_NOT_RUN = 0;

    private final Context context;
    private final ResultReceiver receiver;

    public PlayFinalHoldRunnable(Context context, ResultReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    /** A receiver that logs the result of the final hold. */
    public static ResultReceiver createResultReceiver() {
        // Bound to the main looper, so the result is logged on the main thread whichever thread
        // sends it.
        return new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                logger.info("Final hold finished with %d.", resultCode);
            }
        };
    }

    @Override
    public void run() {
        // The store reports its result through the receiver extra. NEW_TASK is needed because the
        // context need not be an activity.
        Intent intent = new Intent(ACTION_FINAL_HOLD)
                .setPackage("com.android.vending")
                .putExtra("result_receiver", receiver)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity is checked first so that nothing is started when it does not exist. The
        // receiver still gets RESULT_NOT_RUN, so a caller waiting on it is always answered.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            logger.info("No app store final hold on this device.");
            receiver.send(RESULT_NOT_RUN, null);
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logger.warning("Final hold could not start: %s", e);
            receiver.send(RESULT_NOT_RUN, null);
        }
    }
}
