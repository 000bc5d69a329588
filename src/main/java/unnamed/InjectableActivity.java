/*
 * Activity base that registers a ComponentInjectionListener in its constructor and creates its
 * ActivityComponentHolder lazily and at most once, through double-checked locking on a volatile
 * field. generatedComponent delegates to that holder, and getViewModelFactory wraps the parent's
 * factory.
 */
package unnamed;

public class InjectableActivity extends BaseActivity implements DelegatingComponentHolder {
    private volatile ActivityComponentHolder component;

    private final Object lock = new Object();

    public InjectableActivity() {
        registerListener(new ComponentInjectionListener(this, 4));
    }

    public void inject() { throw null; }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new ActivityComponentHolder(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public final ViewModelFactory getViewModelFactory() {
        return ViewModelFactoryWrapper.wrapFactory(this, super.getViewModelFactory());
    }
}
