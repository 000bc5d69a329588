/*
 * Closeable input handle with finish(); its close declares no checked exception.
 */
package unnamed;

import java.io.Closeable;

public interface FinishableInput extends Closeable {
    @Override
    void close();

    void finish();
}
