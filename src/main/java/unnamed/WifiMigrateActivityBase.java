/*
 * Activity base that registers a ComponentInjectionListener. On the first inject() call only, it
 * fills the metricsLogger and restoreProvider fields from the generated component, which requires
 * this object to be a WifiD2dMigrateFlowActivity. Later calls do nothing.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.migrate.component.WifiD2dMigrateFlowActivity;

public abstract class WifiMigrateActivityBase extends BaseMigrateActivity {
    private boolean injected;

    public WifiMigrateActivityBase() {
        this.injected = false;
        registerListener(new ComponentInjectionListener(this, 7));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            RestoreServiceModule module = (RestoreServiceModule) generatedComponent();
            WifiD2dMigrateFlowActivity injectable = (WifiD2dMigrateFlowActivity) this;
            injectable.metricsLogger = module.provideFrpStorage();
            injectable.restoreProvider = module.component.provider.provide();
        }
    }
}
