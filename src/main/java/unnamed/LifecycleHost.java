package unnamed;

/** A lifecycle owner handed to helpers that follow it; the same role as {@link LifecycleOwner}. */
public interface LifecycleHost extends LifecycleSource {
}
