package unnamed;

/** The same base as {@link AbstractSafeParcelable}. */
public abstract class bym extends AbstractSafeParcelable {
}
