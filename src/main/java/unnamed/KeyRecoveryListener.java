/*
 * Two host callbacks that take no arguments and return nothing.
 */
package unnamed;

public interface KeyRecoveryListener {

    void onResumeOnNewDevice();

    void onResumeOnOriginalDevice();
}
