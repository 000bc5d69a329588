package unnamed;

/** The flag configuration of the app's config packages. */
public final class FlagConfig {
}
