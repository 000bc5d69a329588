/*
 * Service base that lazily builds one ServiceComponentHolder with double-checked locking. On the
 * first onCreate, it injects stateHolder and stateObservable into the UsbD2dMigrateService
 * subclass. Injection runs before super.onCreate, so both fields are already set when
 * BaseMigrateService.onCreate asks the subclass for its controller.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateService;

public abstract class UsbMigrateServiceBase extends BaseMigrateService implements DelegatingComponentHolder {
    private volatile ServiceComponentHolder component;

    private final Object lock = new Object();

    private boolean injected;

    public UsbMigrateServiceBase() {
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new ServiceComponentHolder(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag stops a repeated onCreate on the same instance from injecting a second
        // time.
        if (!injected) {
            injected = true;
            GraphHolder holder = (GraphHolder) generatedComponent();
            UsbD2dMigrateService injectable = (UsbD2dMigrateService) this;
            injectable.stateHolder = holder.graph.stateSupplier.provide();
            injectable.stateObservable = holder.graph.observableSupplier.provide();
        }
        super.onCreate();
    }
}
