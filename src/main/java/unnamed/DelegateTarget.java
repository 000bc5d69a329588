package unnamed;

/** What a fragment's image manager loads images for. */
public interface DelegateTarget {
}
