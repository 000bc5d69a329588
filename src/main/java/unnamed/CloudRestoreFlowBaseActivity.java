/*
 * Base activity for the cloud restore flow. At construction it registers a kind-0 injection
 * listener. It hands out a lazily created component manager that is shared across threads through
 * double-checked locking.
 */
package unnamed;

public class CloudRestoreFlowBaseActivity extends BaseActivity implements DelegatingComponentHolder {
    private volatile LazyComponentManager componentManager;
    /**
     * Set by the kind-0 injection listener before it fetches the component, so the listener
     * injects only once.
     */
    public boolean injected = false;
    private final Object lock = new Object();

    public CloudRestoreFlowBaseActivity() {
        addContextReadyListener(new ComponentInjectionListener(this, 0));
    }

    @Override
    public final ViewModelFactory getViewModelFactory() {
        return ViewModelFactoryWrapper.wrap(this, super.getViewModelFactory());
    }

    @Override
    public final Object getGeneratedComponent() {
        // Only the first thread to reach the lock creates the manager. Later readers see it
        // through the volatile field without locking.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new LazyComponentManager(this);
                }
            }
        }
        return this.componentManager.getGeneratedComponent();
    }
}
