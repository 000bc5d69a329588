package unnamed;

/** Hears the result of a composition task; the same as {@link AnimationListener}. */
public interface CompositionListener<T> extends AnimationListener<T> {
}
