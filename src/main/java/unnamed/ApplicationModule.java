package unnamed;

import android.content.Context;

/** Binds the context held by the component's module. */
public final class ApplicationModule extends ContextModule {
    public ApplicationModule(ModuleBuilder module) {
        // The cast fails at construction if the builder's instance is not a Context.
        super((Context) module.instance);
    }
}
