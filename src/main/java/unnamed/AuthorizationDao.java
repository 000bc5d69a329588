package unnamed;

import java.util.List;

/** The stored authorizations: which packages may read the restored data of which app. */
public interface AuthorizationDao {
    List<AuthorizationRecord> findByApp(String appName);

    List<AuthorizationRecord> findByPkgs(List<String> packageNames);

    List<AuthorizationRecord> findByAppAndPkgs(String appName, List<String> packageNames);

    /** Stores the records; one equal to a stored record replaces it. */
    void insertAll(AuthorizationRecord... records);

    /**
     * Removes every record of the app, whatever the package.
     */
    void deleteByApp(String appName);
}
