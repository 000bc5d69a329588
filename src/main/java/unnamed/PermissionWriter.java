package unnamed;

import java.util.Map;

/** The host of the restore choices, told which apps the user picked. */
public interface PermissionWriter {
    /**
     * Each app maps to whether the user picked it for restore.
     */
    void setPermissionStates(Map<AppEntry, Boolean> states);
}
