/*
 * Checked exception that pairs an Android SQLException cause with an integer error code.
 */
package unnamed;

import android.database.SQLException;

public final class DatabaseException extends Exception {
    public final int errorCode;

    public DatabaseException(SQLException cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
