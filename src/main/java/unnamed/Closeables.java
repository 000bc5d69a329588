package unnamed;

/**
 * The stream helpers of {@link IoUtil}, and access to an activity's view models.
 */
public final class Closeables extends IoUtil {

    private Closeables() {
    }

    /** The view models kept by activity. */
    public static ViewModels of(HostActivity activity) {
        // A new wrapper on each call; the models are kept by the activity, not here.
        return new ViewModels(activity);
    }

    /** Gives an activity's view model of a class, made on first use. */
    public static final class ViewModels {
        private final HostActivity activity;

        ViewModels(HostActivity activity) {
            this.activity = Checks.checkNotNull(activity);
        }

        public <T extends BaseViewModel> T get(Class<T> modelClass) {
            return activity.getViewModel(modelClass);
        }
    }
}
