/*
 * Single-method callback interface; implementers supply the behaviour of onDismiss.
 */
package unnamed;

public interface DismissListener {
    void onDismiss();
}
