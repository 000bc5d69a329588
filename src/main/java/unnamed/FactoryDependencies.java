package unnamed;

import java.util.Set;

/** What the view models of an activity are made from: the application and the injected models. */
public final class FactoryDependencies {
    public final Object application;
    /** Class names of the view models that the component makes. */
    public final Set<String> viewModelKeys;
    public final Object componentBuilder;

    /**
     * The set is stored as given, not copied, so later changes to it show here.
     */
    public FactoryDependencies(Object application, Set<String> viewModelKeys, Object componentBuilder) {
        this.application = application;
        this.viewModelKeys = viewModelKeys;
        this.componentBuilder = componentBuilder;
    }
}
