/*
 * Provider that delays one of several constructions or calls until get() is invoked, choosing it
 * by the type code and applying it to the stored target. The constructors only record the target
 * and the code. get() casts the target to the class that the code expects, so a code paired with
 * the wrong target fails with ClassCastException at get() time. Codes 1, 2, 7 and the default
 * build objects from a Context, codes 0, 3 and 4 read a Flag, codes 5 and 6 pause or resume app
 * updates, and code 8 loads FRP status on a scheduler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;
import com.google.android.apps.pixelmigrate.migrate.component.D2dWizardManager;

import java.util.concurrent.TimeUnit;

public final class TaskStarter implements Provider {

    private final int type;
    /**
     * The field is typed as Object so one class serves every target kind; its real class must
     * match what the type code expects.
     */
    public final Object target;

    public TaskStarter(Context context, int type) {
        this.type = type;
        this.target = context;
    }

    public TaskStarter(CloudRestoreFlowActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    public TaskStarter(AppUpdateController controller, int type) {
        this.type = type;
        this.target = controller;
    }

    public TaskStarter(Flag fls, int type) {
        this.type = type;
        this.target = fls;
    }

    public TaskStarter(D2dWizardManager manager, int type) {
        this.type = type;
        this.target = manager;
    }

    public TaskStarter(FrpHelper helper, int type) {
        this.type = type;
        this.target = helper;
    }


    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return (Long) ((Flag) this.target).get();
            case 1:
                Context context = (Context) this.target;
                return new MigrationConfig(context);
            case 2:
                Context context2 = (Context) this.target;
                return ContextHelper.get(context2);
            case 3:
                return (Boolean) ((Flag) this.target).get();
            case 4:
                return (Long) ((Flag) this.target).get();
            case 5:
                AppUpdateController controller = (AppUpdateController) this.target;
                AppUpdateClient client = controller.client;
                Bundle bundle = AppUpdateController.toBundle(controller.settings);
                client.logger.info("Pausing app updates");
                // Chains the pause request (flag 1) after client.connect() on the client's
                // executor; case 6 differs only in sending 0.
                return FutureOps.transform(client.connect(), new AppUpdateRequest(client, bundle, 1), client.executor);
            case 6:
                AppUpdateController controller2 = (AppUpdateController) this.target;
                AppUpdateClient client2 = controller2.client;
                Bundle bundle2 = AppUpdateController.toBundle(controller2.settings);
                client2.logger.info("Resuming app updates");
                return FutureOps.transform(client2.connect(), new AppUpdateRequest(client2, bundle2, 0), client2.executor);
            case 7:
                Context context3 = (Context) this.target;
                int level = PlatformInfo.level;
                return new ContextClient(context3);
            case 8:
                FrpHelper.logger.info("Start loading FRP status");
                FrpHelper frpHelper = (FrpHelper) this.target;
                // Submits the load to the helper's scheduler and bounds it by
                // FrpHelper.timeoutMillis, passing the background scheduler to the timeout
                // wrapper.
                return FutureUtils.withTimeout(ExecutorFactory.decorate(frpHelper.scheduler).submit(new TaskCallable(frpHelper, 3)), FrpHelper.timeoutMillis, TimeUnit.MILLISECONDS, frpHelper.backgroundScheduler);
            default:
                // Any code not listed above reaches this branch, so an unknown code builds a
                // ContextStore.
                Context context4 = (Context) this.target;
                TagLogger logger = ContextStoreSupport.logger;
                return new ContextStore(context4);
        }
    }

}
