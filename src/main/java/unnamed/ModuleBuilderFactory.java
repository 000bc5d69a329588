package unnamed;

/** Makes an empty module of a component. */
public final class ModuleBuilderFactory implements StaticFactory<ModuleBuilder> {
    public static final ModuleBuilderFactory INSTANCE = new ModuleBuilderFactory();

    private ModuleBuilderFactory() {}

    @Override
    public ModuleBuilder get() {
        // Each call returns a new builder with its own empty map.
        return new ModuleBuilder();
    }
}
