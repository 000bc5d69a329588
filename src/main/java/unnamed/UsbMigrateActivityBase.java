/*
 * Activity base that registers a ComponentInjectionListener. On the first inject() call only, it
 * fills the metricsLogger and phenotypeProvider fields from the generated component, which
 * requires this object to be a UsbD2dMigrateFlowActivity. Later calls do nothing.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateFlowActivity;

public abstract class UsbMigrateActivityBase extends BaseMigrateActivity {
    private boolean injected;

    public UsbMigrateActivityBase() {
        injected = false;
        registerListener(new ComponentInjectionListener(this, 6));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            RestoreServiceModule module = (RestoreServiceModule) generatedComponent();
            UsbD2dMigrateFlowActivity injectable = (UsbD2dMigrateFlowActivity) this;
            injectable.metricsLogger = module.provideFrpStorage();
            injectable.phenotypeProvider = module.component.provider.provide();
        }
    }
}
