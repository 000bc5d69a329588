/*
 * Single callback with no arguments and no result, invoked through onAction.
 */
package unnamed;

public interface ActionListener {
    void onAction();
}
