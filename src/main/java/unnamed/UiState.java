/*
 * Contract for a flow screen state: the next step code, the fragment to show, and whether the
 * state ends the flow, is skippable, needs a carrier check or shows progress.
 */
package unnamed;

public interface UiState {
    public int getNextStep(MigrationSession session, BaseMigrateActivity context, BaseSetupFragment currentFragment);

    public FragmentInstance getNextFragment(FragmentInstance preferredFragment, MigrationSession session, BaseMigrateActivity context);

    public boolean isFlowEnd(MigrationSession session);

    public boolean isSkippable(MigrationSession session);

    public boolean requiresCarrierCheck(MigrationSession session);

    public boolean showsProgress();
}
