package unnamed;

/** Entry point of a component that gives the restore scheduler's module. */
public interface ScopedEntryPoint {
    ModuleBuilder provideScheduler();
}
