/*
 * Single-method callback interface; implementers supply the behaviour of onSetupComplete.
 */
package unnamed;

public interface GoBackListener {
    void onSetupComplete();
}
