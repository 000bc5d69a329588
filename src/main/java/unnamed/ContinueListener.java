/*
 * Single callback for continuing, which RestoreFlowCallbacks inherits.
 */
package unnamed;

public interface ContinueListener
{
    void onContinue();
}
