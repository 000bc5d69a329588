/*
 * Activity that creates its dependency component lazily with double-checked locking. The volatile
 * field and componentLock ensure that only one ComponentManager is created, even when
 * generatedComponent is called from several threads, and later calls skip the lock. The
 * constructor registers a ComponentInjectionListener of type 2, and the default view-model extras
 * are wrapped by ViewModelFactories.
 */
package unnamed;

public class PrimarySetupActivity extends FlowChoiceBaseActivity {
    private volatile ComponentManager componentManager;
    private final Object componentLock = new Object();

    public PrimarySetupActivity() {
        this.addInjectionListener(new ComponentInjectionListener(this, 2));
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
