/*
 * Performs field injection for several host activities, with the branch chosen by an integer kind
 * fixed at construction. A base activity passes itself and its kind to a constructor and registers
 * the listener. When inject runs, the matching case casts the owner, checks and sets its once-only
 * flag, fetches the generated component, and assigns services from it onto the concrete subclass.
 * Kinds 4, 6 and any value above 6 instead forward to the owner's own inject method.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.pixelmigrate.cloudrestore.component.AppPickerHostActivity;
import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;
import com.google.android.apps.pixelmigrate.component.FlowChoiceActivity;
import com.google.android.apps.pixelmigrate.component.RestoreChoiceActivity;
import com.google.android.apps.pixelmigrate.migrate.component.D2dWizardManager;

public final class ComponentInjectionListener implements Injector {
    /**
     * Selects the case in inject. It must match the owner's real type, because each case casts
     * owner and a mismatch throws ClassCastException.
     */
    private final int kind;
    /**
     * Held as HostActivity so that one field serves every overload. The constructors differ only
     * in the static type they accept.
     */
    final HostActivity owner;

    public ComponentInjectionListener(AppPickerHostBaseActivity appPickerHostBaseActivity, int kind) {
        this.kind = kind;
        this.owner = appPickerHostBaseActivity;
    }

    public ComponentInjectionListener(CloudRestoreFlowBaseActivity cloudRestoreFlowBaseActivity, int kind) {
        this.kind = kind;
        this.owner = cloudRestoreFlowBaseActivity;
    }

    public ComponentInjectionListener(FlowChoiceBaseActivity flowChoiceBaseActivity, int kind) {
        this.kind = kind;
        this.owner = flowChoiceBaseActivity;
    }

    public ComponentInjectionListener(SecondarySetupActivity secondarySetupActivity, int kind) {
        this.kind = kind;
        this.owner = secondarySetupActivity;
    }

    public ComponentInjectionListener(InjectableActivity injectableActivity, int kind) {
        this.kind = kind;
        this.owner = injectableActivity;
    }

    public ComponentInjectionListener(InjectableBaseActivity injectableBaseActivity, int kind) {
        this.kind = kind;
        this.owner = injectableBaseActivity;
    }

    public ComponentInjectionListener(UsbMigrateActivityBase usbMigrateActivityBase, int kind) {
        this.kind = kind;
        this.owner = usbMigrateActivityBase;
    }

    public ComponentInjectionListener(WifiMigrateActivityBase wifiMigrateActivityBase, int kind) {
        this.kind = kind;
        this.owner = wifiMigrateActivityBase;
    }

    @Override
    public final void inject() {
        // Kinds 0, 1, 2, 3 and 5 guard on a flag so that repeated calls inject once. The flag is
        // set before the component is fetched, so if getGeneratedComponent throws, the flag stays
        // set and injection is not attempted again.
        switch (this.kind) {
            case 0:
                HostActivity hostActivity = this.owner;
                // The base type gives access to the flag and the component. The same object is
                // cast again to the concrete activity that receives the fields.
                CloudRestoreFlowBaseActivity cloudRestoreFlowBaseActivity = (CloudRestoreFlowBaseActivity) hostActivity;
                if (!cloudRestoreFlowBaseActivity.injected) {
                    cloudRestoreFlowBaseActivity.injected = true;
                    Object generatedComponent = cloudRestoreFlowBaseActivity.getGeneratedComponent();
                    CloudRestoreFlowActivity cloudRestoreFlowActivity = (CloudRestoreFlowActivity) hostActivity;
                    RestoreServiceModule restoreServiceModule = (RestoreServiceModule) generatedComponent;
                    // The restore helper comes from the component's services provider, and the
                    // logger comes from provideFrpStorage on the same module.
                    cloudRestoreFlowActivity.restoreHelper = restoreServiceModule.component.services.provide();
                    cloudRestoreFlowActivity.restoreLogger = restoreServiceModule.provideFrpStorage();
                    return;
                }
                return;
            case 1:
                HostActivity hostActivity2 = this.owner;
                AppPickerHostBaseActivity appPickerHostBaseActivity = (AppPickerHostBaseActivity) hostActivity2;
                if (!appPickerHostBaseActivity.injected) {
                    appPickerHostBaseActivity.injected = true;
                    Object generatedComponent2 = appPickerHostBaseActivity.getGeneratedComponent();
                    AppPickerHostActivity appPickerHostActivity = (AppPickerHostActivity) hostActivity2;
                    // Instead of taking a ready object from the component, kind 1 builds a new
                    // AppListModel from the app module's context and a freshly created
                    // AppDataHelper.
                    AppComponent appComponent = ((RestoreServiceModule) generatedComponent2).component;
                    Object context = appComponent.appModule.context;
                    AppDataHelper appDataHelper = appComponent.createAppDataHelper();
                    appPickerHostActivity.appList = new AppListModel((Context) context, appDataHelper);
                    return;
                }
                return;
            case 2:
                HostActivity hostActivity3 = this.owner;
                FlowChoiceBaseActivity flowChoiceBaseActivity = (FlowChoiceBaseActivity) hostActivity3;
                if (!flowChoiceBaseActivity.injected) {
                    flowChoiceBaseActivity.injected = true;
                    Object generatedComponent3 = flowChoiceBaseActivity.getGeneratedComponent();
                    FlowChoiceActivity flowChoiceActivity = (FlowChoiceActivity) hostActivity3;
                    RestoreServiceModule restoreServiceModule2 = (RestoreServiceModule) generatedComponent3;
                    flowChoiceActivity.frpHelper = restoreServiceModule2.component.services.provide();
                    flowChoiceActivity.metrics = restoreServiceModule2.provideFrpStorage();
                    return;
                }
                return;
            case 3:
                HostActivity hostActivity4 = this.owner;
                // Kind 3 casts the same owner to both SecondarySetupActivity and
                // RestoreChoiceActivity, so it only works for an object that is both.
                SecondarySetupActivity secondarySetupActivity = (SecondarySetupActivity) hostActivity4;
                if (!secondarySetupActivity.injected) {
                    secondarySetupActivity.injected = true;
                    Object generatedComponent4 = secondarySetupActivity.getGeneratedComponent();
                    RestoreChoiceActivity restoreChoiceActivity = (RestoreChoiceActivity) hostActivity4;
                    RestoreServiceModule restoreServiceModule3 = (RestoreServiceModule) generatedComponent4;
                    restoreChoiceActivity.frpHelper = restoreServiceModule3.component.services.provide();
                    restoreChoiceActivity.metrics = restoreServiceModule3.provideFrpStorage();
                    return;
                }
                return;
            // Kinds 4, 6 and every other unlisted value delegate entirely to
            // InjectableActivity.inject, so the owner must be an InjectableActivity for these.
            case 4:
                ((InjectableActivity) this.owner).inject();
                return;
            case 5:
                HostActivity hostActivity5 = this.owner;
                InjectableBaseActivity injectableBaseActivity = (InjectableBaseActivity) hostActivity5;
                // Kind 5 uses the confirmed flag rather than injected as its once-only guard, and
                // it assigns a single field on the D2dWizardManager.
                if (!injectableBaseActivity.confirmed) {
                    injectableBaseActivity.confirmed = true;
                    Object generatedComponent5 = injectableBaseActivity.getGeneratedComponent();
                    ((D2dWizardManager) hostActivity5).phenotypeProvider = ((RestoreServiceModule) generatedComponent5).component.services.provide();
                    return;
                }
                return;
            case 6:
                ((InjectableActivity) this.owner).inject();
                return;
            default:
                ((InjectableActivity) this.owner).inject();
                return;
        }
    }
}
