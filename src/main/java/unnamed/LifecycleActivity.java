/*
 * Activity that owns a lifecycle registry, installs ActivityHelper after the framework's onCreate,
 * and lowers the registry to CREATED when instance state is saved.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class LifecycleActivity extends Activity implements ActivityLifecycleOwner {

    /**
     * Created with the activity and returned by getLifecycle on every call, so observers always
     * see the same registry.
     */
    private final ActivityLifecycleRegistry lifecycleRegistry = new ActivityLifecycleRegistry(this);

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {

        if (this.getWindow().getDecorView() != null) {
            int[] ids = ViewIds.ids;
        }

        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {

        if (this.getWindow().getDecorView() != null) {
            int[] ids = ViewIds.ids;
        }

        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        ActivityHelper.install(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {

        ActivityLifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;

        LifecycleState state = LifecycleState.CREATED;
        ActivityLifecycleRegistry.trace("markState");
        // The state is set before super.onSaveInstanceState, so the registry already shows CREATED
        // while the framework saves state.
        lifecycleRegistry.setState(state);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public ActivityLifecycleRegistry getLifecycle() {

        return this.lifecycleRegistry;
    }
}
