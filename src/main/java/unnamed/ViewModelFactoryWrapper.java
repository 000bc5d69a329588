package unnamed;

/** The view model factory of an activity under the names its bases ask for it by. */
public final class ViewModelFactoryWrapper {
    private ViewModelFactoryWrapper() {}

    /**
     * Both names do exactly the same; change createFactory so they stay alike.
     */
    public static ViewModelFactory wrap(HostActivity activity, ViewModelFactory delegate) {
        return ViewModelFactories.createFactory(activity, delegate);
    }

    public static ViewModelFactory wrapFactory(HostActivity activity, ViewModelFactory delegate) {
        return ViewModelFactories.createFactory(activity, delegate);
    }
}
