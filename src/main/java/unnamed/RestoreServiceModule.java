/*
 * Builds restore services from the fields of the AppComponent it holds. FrpStorage gets the
 * component's context and AppDataHelper2, and ClientConfig wraps the context's Application with
 * empty optional parts. A new IosVersionHelper is built on each call.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Provides services for Restore
 */
public final class RestoreServiceModule implements ComponentEntryPoint, ApplicationEntryPoint, ComponentHolder {
    private RestoreServiceModule self;
    public AppComponent component;

    /**
     * Leaves component null, so each provide method needs the constructor that takes an
     * AppComponent.
     */
    public RestoreServiceModule() {}

    public final FrpStorage provideFrpStorage() {
        AppComponent component = this.component;
        Object context = component.contextModule.context;
        AppDataHelper2 appDataHelper = component.getAppDataHelper();
        // The value is discarded; only the provider's get() runs, and it runs before FrpStorage is
        // created.
        this.component.textHelper.get();
        return new FrpStorage((Context) context, appDataHelper);
    }

    @Override
    public final ClientConfig provideClientConfig() {
        Application application = Contexts.getApplication((Context) this.component.contextModule.context);
        Checks.checkNotNull(application);
        NoValue<Object> absent = NoValue.INSTANCE;
        RawPayload payload = new RawPayload((byte[]) null);
        return new ClientConfig(application, absent, payload, null, null);
    }

    public RestoreServiceModule(AppComponent component) {
        self = this;
        this.component = component;
    }

    @Override
    public final IosVersionHelper provideRestoreHelper() {
        return new IosVersionHelper(component);
    }
}
