package unnamed;

import android.app.Application;

/** A view model: data of a screen that outlives re-created activities until it is cleared. */
public class BaseViewModel {
    private final Application application;
    private boolean cleared;

    /** A view model that keeps its application itself, if it needs one. */
    public BaseViewModel() {
        // getApplication returns null for a model made this way.
        this(null);
    }

    public BaseViewModel(Application application) {
        this.application = application;
    }

    public final Application getApplication() {
        return application;
    }

    /** Called once when the owner is gone for good. */
    protected void onCleared() {
    }

    final void clear() {
        // The flag turns repeat calls into no-ops, so onCleared runs at most once.
        if (!cleared) {
            cleared = true;
            onCleared();
        }
    }
}
