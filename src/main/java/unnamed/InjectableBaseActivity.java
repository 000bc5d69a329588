/*
 * Host activity base that registers a ComponentInjectionListener in its constructor and starts
 * with confirmed set to false. It builds one ActivityComponentHolder on first demand, using
 * double-checked locking on a volatile field, and delegates generatedComponent to it.
 * getViewModelFactory wraps the parent's factory.
 */
package unnamed;

public class InjectableBaseActivity extends HostActivity implements DelegatingComponentHolder {
    private volatile ActivityComponentHolder component;

    private final Object lock;

    public boolean confirmed;

    public InjectableBaseActivity() {
        this.lock = new Object();
        this.confirmed = false;
        registerListener(new ComponentInjectionListener(this, 5));
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new ActivityComponentHolder(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final ViewModelFactory getViewModelFactory() {
        return ViewModelFactoryWrapper.wrapFactory(this, super.getViewModelFactory());
    }
}
