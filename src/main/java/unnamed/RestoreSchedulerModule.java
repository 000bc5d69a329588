/*
 * Supplies a scheduler ModuleBuilder from a provider wrapped by ScopedProviders.cache. It also
 * builds a new AttachmentResolver on each call from the component and this module.
 */
package unnamed;

/**
 * Provides restore's scheduler dependencies.
 */
public final class RestoreSchedulerModule implements ScopedEntryPoint, SubcomponentSource, ComponentHolder {
    private RestoreSchedulerModule self;
    private AppComponent component;
    private Provider moduleBuilderProvider;

    public RestoreSchedulerModule(AppComponent component) {
        self = this;
        this.component = component;
        moduleBuilderProvider = ScopedProviders.cache(ModuleBuilderFactory.INSTANCE);
    }

    @Override
    public final ModuleBuilder provideScheduler() {
        return (ModuleBuilder) moduleBuilderProvider.get();
    }

    /**
     * Leaves every field null, so both provide methods need the component constructor instead.
     */
    public RestoreSchedulerModule() {}

    @Override
    public final AttachmentResolver provideAttachmentResolver() {
        return new AttachmentResolver(component, self);
    }
}
