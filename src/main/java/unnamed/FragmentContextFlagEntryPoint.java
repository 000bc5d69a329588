package unnamed;

import java.util.Set;

/** Flags that tell fragments whether their getContext() may answer null after detaching. */
public interface FragmentContextFlagEntryPoint {
    Set<Boolean> booleanFlags();

    /**
     * The same set as booleanFlags, under another name.
     */
    default Set<Boolean> getFlags() {
        return booleanFlags();
    }
}
