package unnamed;

/** Warnings of the animation views. */
public final class LottieLog {
    private LottieLog() {}

    public static void warn(String message, Throwable error) {
        // Every warning shares the LOTTIE tag; error carries the cause.
        android.util.Log.w("LOTTIE", message, error);
    }
}
