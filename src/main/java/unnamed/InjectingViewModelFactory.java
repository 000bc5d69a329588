/*
 * Routes each view-model request by class name: names in the key set are built by the component,
 * and all others by the delegate. The owner, default arguments and byte arrays passed in are not
 * kept.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

/** Makes the view models the component injects through it, and the others through a delegate. */
public final class InjectingViewModelFactory implements ViewModelFactory {
    private final Set<String> keys;
    private final ViewModelFactory delegate;
    private final ViewModelComponentProvider component;

    public InjectingViewModelFactory(HostActivity owner, Bundle defaultArgs, Set<String> keys, ViewModelFactory delegate,
            ViewModelComponentProvider component, byte[] unused1, byte[] unused2) {
        this.keys = keys;
        this.delegate = delegate;
        this.component = component;
    }

    @Override
    public <T> T create(Class<T> modelClass) {
        return keys.contains(modelClass.getName()) ? component.create(modelClass) : delegate.create(modelClass);
    }
}
