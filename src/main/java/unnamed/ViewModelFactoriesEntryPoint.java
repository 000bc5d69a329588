package unnamed;

/**
 * Entry point of an activity component that gives what its view models are made from. No view
 * model of the app is injected, so by default there are no keys of injected models.
 */
public interface ViewModelFactoriesEntryPoint {
    default FactoryDependencies getFactoryDependencies() {
        // A null builder and no keys, so no model is injected.
        return new FactoryDependencies(null, java.util.Collections.emptySet(), null);
    }
}
