package unnamed;

import android.app.Application;

/** Holds the resources the key recovery screen opens, until they are released. */
public final class ResourceHolder {
    private Application application;

    public ResourceHolder(Application application) {
        this.application = application;
    }

    public void release() {
        // Drops the reference to the application; calling release again does nothing more.
        application = null;
    }
}
