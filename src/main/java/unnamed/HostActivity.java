package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that hosts {@link FragmentInstance}s through its {@link FragmentHost}, runs the
 * listeners registered before creation, and keeps its view models until it finishes.
 */
public class HostActivity extends LifecycleActivity {

    /** Request code of the permission requests that fragments send through the activity. */
    static final int FRAGMENT_PERMISSION_REQUEST = 0xF00D;

    private FragmentHost host;
    private final List<Injector> contextListeners = new ArrayList<>();
    private final Map<String, BaseViewModel> viewModels = new HashMap<>();

    /** The manager of this activity's fragments. */
    public final FragmentHost getFragmentHost() {
        // Made on the first call, from the platform fragment manager.
        if (host == null) {
            host = new FragmentHost(getFragmentManager());
        }
        host.isStateSaved();
        return host;
    }

    public final FragmentHost getSupportFragmentManager() {
        return getFragmentHost();
    }

    /** The same as {@link #getFragmentHost}. */
    public final FragmentHost aI() {
        return getFragmentHost();
    }

    public final FragmentHost getHostFragmentManager() {
        return getFragmentHost();
    }

    /** Adds a listener that runs once the activity has its context, before its creation. */
    public final void registerListener(Injector listener) {
        // Listeners run only once, in onCreate; a listener added after that never runs.
        contextListeners.add(listener);
    }

    public final void addInjectionListener(Injector listener) {
        registerListener(listener);
    }

    public final void addContextReadyListener(Injector listener) {
        registerListener(listener);
    }

    /** The factory that makes this activity's view models. */
    public ViewModelFactory getViewModelFactory() {
        // Built anew on each call, with the launch intent's extras, or null when there is no
        // intent.
        return new SavedStateFactory(getApplication(), this, getIntent() != null ? getIntent().getExtras() : null);
    }

    public ViewModelFactory getDefaultViewModelCreationExtras() {
        return getViewModelFactory();
    }

    /** The view model of the given class for this activity, made on first use. */
    public final <T extends BaseViewModel> T getViewModel(Class<T> modelClass) {
        // Keyed by class name, so there is one instance per class per activity.
        BaseViewModel model = viewModels.get(modelClass.getName());
        if (model == null) {
            model = getViewModelFactory().create(modelClass);
            viewModels.put(modelClass.getName(), model);
        }
        return modelClass.cast(model);
    }

    /** The view models go with the activity into its next instance after a configuration change. */
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the same map to the next instance, whose onCreate copies it back.
        return viewModels;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        Object retained = getLastNonConfigurationInstance();
        // Restores the kept view models before the listeners and super.onCreate run, so both can
        // use them.
        if (retained instanceof Map) {
            viewModels.putAll((Map<String, BaseViewModel>) retained);
        }
        // Iterates a copy, so a listener may register another without a
        // ConcurrentModificationException; the new one does not run this time.
        for (Injector listener : new ArrayList<>(contextListeners)) {
            listener.inject();
        }
        // Listeners run before super.onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a configuration change the models pass to the next instance, so only a real finish
        // clears them.
        if (!isChangingConfigurations()) {
            for (BaseViewModel model : viewModels.values()) {
                model.clear();
            }
            viewModels.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the platform handler.
        if (requestCode != FRAGMENT_PERMISSION_REQUEST) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // A linked map keeps the permissions in the order they were requested.
        Map<String, Boolean> results = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            // 0 is PERMISSION_GRANTED; a permission with no grant entry counts as denied.
            results.put(permissions[i], i < grantResults.length && grantResults[i] == 0);
        }
        new PermissionResultCallback(getFragmentHost()).onPermissionResult(results);
    }
}
