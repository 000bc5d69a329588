package unnamed;

/** Sets something up when the app starts (see {@link InitializerType}). */
public interface Initializer {
}
