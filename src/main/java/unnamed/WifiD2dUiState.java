/*
 * Defines the four UI states of the Wi-Fi D2D flow; each tells the flow which fragment to show and
 * which step comes next. getNextFragment keeps the current fragment when it already has the
 * state's type and otherwise creates a new one. getNextStep returns a step number, and for the
 * last state it also sets the session's UI state to 203. None of these states ends the flow, needs
 * a carrier check, can be skipped or shows progress.
 */
package unnamed;

public enum WifiD2dUiState implements UiState {
    UI_CONNECTING,
    UI_WIFI_D2D_UNSUPPORTED,
    UI_WIFI_HOTSPOT_READY,
    UI_WIFI_HOTSPOT_INSTRUCTIONS;

    @Override
    public final FragmentInstance getNextFragment(FragmentInstance fragmentInstance, MigrationSession session, BaseMigrateActivity activity) {
        switch (this.ordinal()) {
            case 0:
                if (fragmentInstance instanceof SimpleGlifFragment2) {
                    return fragmentInstance;
                } else {
                    SimpleGlifFragment2 fragment = new SimpleGlifFragment2();
                    return fragment;
                }
            case 1:
                if (fragmentInstance instanceof WifiD2dUnsupportedFragment) {
                    return fragmentInstance;
                } else {
                    WifiD2dUnsupportedFragment fragment = new WifiD2dUnsupportedFragment();
                    return fragment;
                }
            case 2:
                if (fragmentInstance instanceof ReconnectionFragment) {
                    return fragmentInstance;
                } else {
                    return ReconnectionFragment.newInstance(session.isStateSix());
                }
            case 3:
                if (fragmentInstance instanceof HotspotInstructionsFragment) {
                    return fragmentInstance;
                } else {
                    HotspotInstructionsFragment fragment = new HotspotInstructionsFragment();
                    return fragment;
                }
        }
        // Reached only by an ordinal with no case.
        throw new NullPointerException();
    }

    @Override
    public final int getNextStep(MigrationSession migrationSession, BaseMigrateActivity activity, BaseSetupFragment fragment) {
        int step;
        // The first three states return 2 when CommonUiState.isIosWithoutWifi is true and 1
        // otherwise.
        switch (this.ordinal()) {
            case 0:
                if (CommonUiState.isIosWithoutWifi(migrationSession, activity)) {
                    step = 2;
                } else {
                    step = 1;
                }
                return step;
            case 1:
                if (CommonUiState.isIosWithoutWifi(migrationSession, activity)) {
                    step = 2;
                } else {
                    step = 1;
                }
                return step;
            case 2:
                if (CommonUiState.isIosWithoutWifi(migrationSession, activity)) {
                    step = 2;
                } else {
                    step = 1;
                }
                return step;
            case 3:
                // Stores UI state 203 in the session before returning step 3, so asking for the
                // next step also changes the session.
                migrationSession.setUiState(203);
                return 3;
        }
        throw new NullPointerException();
    }

    /**
     * This and the three predicates below return false for every state.
     */
    @Override
    public final boolean isFlowEnd(MigrationSession migrationSession) {
        return false;
    }

    @Override
    public final boolean requiresCarrierCheck(MigrationSession migrationSession) {
        return false;
    }

    @Override
    public final boolean isSkippable(MigrationSession migrationSession) {
        return false;
    }

    @Override
    public final boolean showsProgress() {
        return false;
    }
}
