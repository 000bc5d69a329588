package unnamed;

/** A lifecycle owner that observers can be bound to; the same role as {@link LifecycleOwner}. */
public interface LifecycleSource extends LifecycleOwner {
}
