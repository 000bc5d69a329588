/*
 * Activity based on BaseActivity that creates one ComponentManager lazily, checking the volatile
 * field before and after taking componentLock, so concurrent first calls still build only one. The
 * constructor registers a ComponentInjectionListener of type 3, and the default view-model extras
 * are wrapped by ViewModelFactories.
 */
package unnamed;

public class SecondarySetupActivity extends BaseActivity implements DelegatingComponentHolder {
    private volatile ComponentManager componentManager;
    private final Object componentLock = new Object();
    public boolean injected = false;

    public SecondarySetupActivity() {
        this.addInjectionListener(new ComponentInjectionListener(this, 3));
    }

    @Override
    public final ViewModelFactory getDefaultViewModelCreationExtras() {
        return ViewModelFactories.createFactory(
                this,
                super.getDefaultViewModelCreationExtras()
        );
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }
}
