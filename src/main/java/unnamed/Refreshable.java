/*
 * Declares a single no-argument, no-result refresh operation for implementers.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
