/*
 * Ten top-level screen states of a migration flow, each deciding by its ordinal which step code
 * comes next and which fragment to display. Both main methods read the shared MigrationSession:
 * its flow phase (1, 2 or 3), its target and final sub-states, the source platform and the
 * transfer progress. Fragment selection returns the caller's preferred fragment when it already
 * has the wanted type, so a screen is not rebuilt on each refresh. In phase 3 the later states
 * hand off to the session's final-hold sub-state provider. getNextStep can reset sub-states as a
 * side effect, so two calls in a row may not give the same answer.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public enum CommonUiState implements UiState {
    UI_INITIAL_WAITING,
    UI_INDEXING,
    UI_RESTORE_CHOICE,
    UI_TRANSFERRING,
    UI_ESIM_ACTIVATION,
    UI_TRANSFER_COMPLETE,
    UI_RESTORING,
    UI_FLOW_COMPLETE,
    UI_TRANSFER_CANCELED,
    UI_TRANSFER_ERROR;
    private static final TagLogger LOG = new TagLogger("UiStateCommon");

    /**
     * True only when the source platform code is 2, Wi-Fi is not connected and the session is in
     * flow phase 2; callers turn this into step code 2 instead of 1.
     */
    public static boolean isIosWithoutWifi(MigrationSession session, Context context) {
        return MigrationSession.getSourcePlatform() == 2 && !DeviceUtils.isWifiConnected(context) && session.getFlowPhase() == 2;
    }

    /**
     * Only phase 3 has a final-hold sub-state to draw from; in any other phase the error is logged
     * and the preferred fragment is returned as is, so the screen stays unchanged.
     */
    private static FragmentInstance getFragmentAfterTransfer(FragmentInstance preferredFragment, MigrationSession session, BaseMigrateActivity context) {
        if (session.getFlowPhase() == 3) {
            return session.getFinalHoldUiSubState().createFragment(preferredFragment, session, context);
        }
        LOG.error("getFragmentForStatesAfterTransfer called in invalid flow phase: %d! Showing current fragment.", session.getFlowPhase());
        return preferredFragment;
    }

    /**
     * In phase 2 the result is a WifiRequiredFragment, reused if it is already current; ARG_IOS
     * carries the session's state flag and ARG_WIFI whether the session is a WifiD2dController.
     * Other phases fall through to the post-transfer choice.
     */
    private static FragmentInstance getFragmentForSetup(FragmentInstance preferredFragment, MigrationSession session, BaseMigrateActivity context) {
        if (session.getFlowPhase() == 2) {
            if (preferredFragment instanceof WifiRequiredFragment) {
                return preferredFragment;
            }
            FragmentInstance wifiRequiredFragment = new WifiRequiredFragment();
            Bundle args = new Bundle();
            args.putBoolean("ARG_IOS", session.isStateFlagSet());
            args.putBoolean("ARG_WIFI", session instanceof WifiD2dController);
            wifiRequiredFragment.setArguments(args);
            return wifiRequiredFragment;
        }
        return getFragmentAfterTransfer(preferredFragment, session, context);
    }

    /**
     * Shared step rule for states 3 to 9. A final sub-state of 2 is consumed: it is reset to 1 and
     * step 3 is returned, so the next call sees 1 and yields 1, or 2 when isIosWithoutWifi holds.
     * Example: sub-state 2 gives 3 on one call, then 1 on the following call.
     */
    private static int getNextStepForFlowPhase(MigrationSession session, BaseMigrateActivity context) {
        if (session.getFinalSubState() != 2) {
            return isIosWithoutWifi(session, context) ? 2 : 1;
        }
        if (session.getFinalSubState() == 2) {
            session.setFinalSubState(1);
        }
        return 3;
    }

    @Override
    public final int getNextStep(MigrationSession session, BaseMigrateActivity context, BaseSetupFragment currentFragment) {
        // Case labels follow declaration order, 0 for UI_INITIAL_WAITING through 9 for
        // UI_TRANSFER_ERROR, so reordering or inserting constants changes which branch each state
        // takes.
        switch (ordinal()) {
            case 0:
                // Phase 1 leads to step 2, and any other phase to step 1.
                return session.getFlowPhase() == 1 ? 2 : 1;
            case 1:
                return isIosWithoutWifi(session, context) ? 2 : 1;
            case 2:
                // A target sub-state other than 1 is consumed once: it is reset to 1 and step 3 is
                // returned, after which this state behaves like UI_INDEXING.
                if (session.getTargetSubState() == 1) {
                    return isIosWithoutWifi(session, context) ? 2 : 1;
                }
                session.setTargetSubState(1);
                return 3;
            case 3:
                return getNextStepForFlowPhase(session, context);
            case 4:
                return getNextStepForFlowPhase(session, context);
            case 5:
                return getNextStepForFlowPhase(session, context);
            case 6:
                return getNextStepForFlowPhase(session, context);
            case 7:
                return getNextStepForFlowPhase(session, context);
            case 8:
                return getNextStepForFlowPhase(session, context);
            case 9:
                return getNextStepForFlowPhase(session, context);
            default:
                throw null;
        }
    }

    @Override
    public final FragmentInstance getNextFragment(FragmentInstance preferredFragment, MigrationSession session, BaseMigrateActivity context) {
        // Only UI_ESIM_ACTIVATION uses this, as its final_hold argument.
        boolean z = false;
        switch (ordinal()) {
            case 0:
                if (preferredFragment instanceof IntroFragment) {
                    return preferredFragment;
                }
                return new IntroFragment();
            case 1:
                // With source platform 2 and the session's state flag set, indexing shows an
                // action-button screen instead of the progress animation.
                if (MigrationSession.getSourcePlatform() == 2 && session.isStateFlagSet()) {
                    if (preferredFragment instanceof ActionButtonGlifFragment) {
                        return preferredFragment;
                    }
                    return new ActionButtonGlifFragment();
                } else if (preferredFragment instanceof LottieProgressFragment) {
                    // An existing progress fragment is updated in place with the latest progress,
                    // when there is any, and told to show its content, instead of being recreated.
                    if (session.getTransferProgress() != null) {
                        ((LottieProgressFragment) preferredFragment).updateProgress(session.getTransferProgress());
                    }
                    ((LottieProgressFragment) preferredFragment).showContent();
                    return preferredFragment;
                } else {
                    return new LottieProgressFragment();
                }
            case 2:
                // The target sub-state chooses the picker: 1 gives restore choice, 2 the app
                // picker and 3 photos and videos; any other value throws.
                switch (session.getTargetSubState()) {
                    case 1:
                        if (preferredFragment instanceof RestoreChoiceFragment) {
                            return preferredFragment;
                        }
                        return RestoreChoiceFragment.newInstance(session);
                    case 2:
                        if (preferredFragment instanceof AppPickerFragment2) {
                            return preferredFragment;
                        }
                        // Looks up a fragment already registered under the APP_PICKER_FRAGMENT
                        // tag, so a second app picker is not created when the current one is not
                        // the preferred fragment.
                        FragmentInstance appPickerFragment = context.getHostFragmentManager().findFragmentByTag("APP_PICKER_FRAGMENT");
                        if (appPickerFragment != null) {
                            LOG.verbose("Reusing found AppPickerFragment");
                            return appPickerFragment;
                        }
                        LOG.debug("Creating new AppPickerFragment");
                        FragmentInstance appPickerFragment2 = new AppPickerFragment2();
                        appPickerFragment2.setArguments(AppPickerFragment2.buildArguments(session));
                        return appPickerFragment2;
                    case 3:
                        if (preferredFragment instanceof PhotosAndVideosPickerFragment) {
                            return preferredFragment;
                        }
                        return new PhotosAndVideosPickerFragment();
                    default:
                        throw new RuntimeException("Unknown ui state.");
                }
            case 3:
                if (preferredFragment instanceof TransferringFragment) {
                    // Progress is pushed into the reused fragment only while a progress value
                    // exists and the session is not idle.
                    if (session.getTransferProgress() != null && session.isNotIdle()) {
                        ((TransferringFragment) preferredFragment).updateProgress(session.getTransferProgress());
                    }
                    return preferredFragment;
                }
                FragmentInstance transferringFragment = new TransferringFragment();
                transferringFragment.setArguments(TransferringFragment.createArguments(session));
                return transferringFragment;
            case 4:
                if (preferredFragment instanceof CarrierNameFragment) {
                    return preferredFragment;
                }
                FragmentInstance carrierNameFragment = new CarrierNameFragment();
                Bundle args = new Bundle();
                // final_hold is true only in phase 3.
                if (session.getFlowPhase() == 3) {
                    z = true;
                }
                args.putBoolean("final_hold", z);
                ArrayList<String> romanescoCodes = new ArrayList<>();
                // Null or empty activation codes are skipped, so the list may be empty even when
                // configs exist.
                for (RomanescoConfigSet config : session.getEsimConfigs()) {
                    if (!TextUtils.isEmpty(config.activationCode)) {
                        romanescoCodes.add(config.activationCode);
                    }
                }
                args.putStringArrayList("activation_codes", romanescoCodes);
                args.putString("carrier_name", ThreadChecks.firstCarrier(session.getEsimConfigs()).carrierName);
                carrierNameFragment.setArguments(args);
                return carrierNameFragment;
            case 5:
                return getFragmentForSetup(preferredFragment, session, context);
            case 6:
                return getFragmentForSetup(preferredFragment, session, context);
            case 7:
                // Requires that this state is not the flow end, that is, not phase 3 with final
                // sub-state 3; that case must be handled before a fragment is requested.
                StateChecks.checkState(!isFlowEnd(session));
                // Missing data is only logged; the fragment is still chosen normally.
                if (!session.isDataReady()) {
                    LOG.error("Something went very wrong we should have exited our activity, please file a bug");
                }
                return getFragmentForSetup(preferredFragment, session, context);
            // In phase 2 both UI_TRANSFER_CANCELED and UI_TRANSFER_ERROR show
            // TransferProgressFragment, with the argument true for canceled and false for error;
            // other phases use the post-transfer choice.
            case 8:
                if (session.getFlowPhase() == 2) {
                    if (preferredFragment instanceof TransferProgressFragment) {
                        return preferredFragment;
                    }
                    return TransferProgressFragment.newInstance(true);
                }
                return getFragmentAfterTransfer(preferredFragment, session, context);
            case 9:
                if (session.getFlowPhase() == 2) {
                    if (preferredFragment instanceof TransferProgressFragment) {
                        return preferredFragment;
                    }
                    return TransferProgressFragment.newInstance(false);
                }
                return getFragmentAfterTransfer(preferredFragment, session, context);
            default:
                throw null;
        }
    }

    @Override
    public final boolean requiresCarrierCheck(MigrationSession session) {
        // Only UI_INDEXING can ask for a carrier check, and only when the indexing status is 4.
        switch (ordinal()) {
            case 1:
                return session.getIndexingStatus() == 4;
            default:
                return false;
        }
    }

    @Override
    public final boolean showsProgress() {
        // Progress is shown only by UI_INDEXING, UI_RESTORE_CHOICE and UI_TRANSFERRING.
        switch (ordinal()) {
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean isFlowEnd(MigrationSession session) {
        switch (ordinal()) {
            case 7:
                // Only UI_FLOW_COMPLETE can end the flow, and only in phase 3 with final sub-state
                // 3.
                return (session.getFlowPhase() == 3 && session.getFinalSubState() == 3) ? true : false;
            default:
                return false;
        }
    }

    @Override
    public final boolean isSkippable(MigrationSession session) {
        // No state can be skipped, whatever the session holds.
        return false;
    }
}
