/*
 * Callbacks for a primary and a secondary action, implemented by MigrationIntroFragment's host
 * activity.
 */
package unnamed;

public interface ActionCallbacks
{
    void onPrimaryAction();
    
    void onSecondaryAction();
}
