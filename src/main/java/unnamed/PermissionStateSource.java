package unnamed;

import java.util.Map;

/**
 * Something that holds the items offered for restore and whether each is selected. A source
 * answers under one of the two names; the other name gives the same map.
 */
public interface PermissionStateSource {
    /** The items and their selected states, or null before the items are known. */
    default Map<?, Boolean> getPermissionStates() {
        // An implementation must override at least one of the two methods, because each default
        // calls the other.
        return getKeyStatesView();
    }

    default Map<?, Boolean> getKeyStatesView() {
        return getPermissionStates();
    }
}
