/*
 * Maps each step of the USB migration flow to the fragment that shows it and to its back-press
 * handling. getNextFragment returns the current fragment when it already has the wanted type,
 * sometimes after pushing progress or a phase into it; otherwise it builds a new fragment with
 * arguments read from the session. getNextStep returns 1, 2 or 3, and each path that returns 3
 * first acts itself, by moving a fragment, calling the host or changing session state. Constants
 * that do not override isFlowEnd, requiresCarrierCheck, isSkippable or showsProgress use the
 * defaults at the end, which all return false.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateFlowActivity;

public enum UsbUiState implements UiState {
    /** Waiting for the USB connection. */
    UI_AWAITING_USB {
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity activity) {
            // A session for which isPaused2 is true shows the intro screen. Otherwise the USB
            // animation screen is created with two flags read from the session.
            if (((IosMigrationState)session).isPaused2()) {
                if (!(currentFragment instanceof IntroFragment)) {
                    return new IntroFragment();
                }
            } else {
                if (!(currentFragment instanceof UsbTransferFragment2)) {
                    boolean isDeferred = session.isDataReady();
                    boolean isInitialized = session.isInitialized(); 
                    FragmentInstance fragment = new UsbTransferFragment2();
                    Bundle bundle = new Bundle();
                    // is_deferred comes from isDataReady() and
                    // was_source_device_connected_previously from isInitialized(). Both are
                    // captured only when the fragment is created; an existing UsbTransferFragment2
                    // is reused without updating them.
                    bundle.putBoolean("is_deferred", isDeferred);
                    bundle.putBoolean("was_source_device_connected_previously", isInitialized);
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }
            return currentFragment;
        }

        @Override
        public boolean requiresCarrierCheck(MigrationSession session) {
            return false;
        }

        @Override
        public int getNextStep(
                MigrationSession session, BaseMigrateActivity activity, BaseSetupFragment currentFragment) {
            // Asks the current animationState for the state to show, given the fragment's
            // isDeferred and skippedFlowChoice. A non-null result is shown as a forward step
            // (reversed false), and a null result cancels through the host activity.
            if (currentFragment instanceof UsbTransferFragment2) {
                UsbTransferFragment2 fragment = (UsbTransferFragment2) currentFragment;
                UsbTransferState previousState =
                        fragment.animationState.resolveNext(fragment.isDeferred, fragment.skippedFlowChoice);
                if (previousState != null) {
                    fragment.showStateDialog(false, fragment.animationState.resolveNext(fragment.isDeferred, fragment.skippedFlowChoice));
                } else {
                    fragment.getHostActivity().onCancel();
                }
                return 3;
            } else {
                // Any other fragment only logs a warning and returns 2.
                LOG.warning(
                        "Back pressed on awaiting USB state but current fragment does not match, quitting activity"
                        + " and killing service");
                return 2;
            }
        }

    },

    /** Waiting before the add account step. */
    UI_AWAITING_ADD_ACCOUNT {
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity activity) {
            // Requires that the state is not skippable, meaning not the case of a retry count of
            // exactly 1 with isNotIdle() false.
            Checks.checkArgument(!isSkippable(session));
            // The state flag takes priority: when it is set, WifiD2dFragment.newInstance(false) is
            // shown even for a paused session.
            if (session.isStateFlagSet()) {
                if (!(currentFragment instanceof WifiD2dFragment)) {
                    return WifiD2dFragment.newInstance(false);
                }
            } else {
                if (((IosMigrationState)session).isPaused2()) {
                    if (!(currentFragment instanceof IntroFragment)) {
                        return new IntroFragment();
                    }
                } else {
                    if (!(currentFragment instanceof TrustConfirmationFragment)) {
                        return new TrustConfirmationFragment();
                    }
                }
            }
            return currentFragment;
        }

        @Override
        public boolean isFlowEnd(MigrationSession session) {
            return false;
        }

        @Override
        public boolean requiresCarrierCheck(MigrationSession session) {
            return false;
        }

        @Override
        public boolean showsProgress() {
            return false;
        }

        @Override
        public boolean isSkippable(MigrationSession session) {
            // Example: a retry count of 1 with isNotIdle() false makes this step skippable. A
            // retry count of 0 or 2, or a session whose isNotIdle() is true, does not.
            return session.getRetryCount() == 1 && !session.isNotIdle();
        }

        @Override
        public int getNextStep(MigrationSession session, BaseMigrateActivity activity,
                BaseSetupFragment setupFragment) {
            // Only a retry count of exactly 1 waits for the service through the flow activity. The
            // activity must be a UsbD2dMigrateFlowActivity, or the cast fails.
            if (session.getRetryCount() == 1) {
                ((UsbD2dMigrateFlowActivity) activity).onServiceWaitRequired();
                return 3;
            } else {
                return 1;
            }
        }
    },

    /** Indicates that USB connection is present and indexing should start */
    UI_INDEXING_USB {
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity activity) {
            // An existing UsbDisconnectedFragment is updated in place: progress is pushed only
            // when the session has some, and showContent runs on every pass.
            if (currentFragment instanceof UsbDisconnectedFragment) {
                if (session.getCurrentProgress() != null) {
                    ((UsbDisconnectedFragment) currentFragment)
                            .updateProgress(session.getCurrentProgress());
                }
                ((UsbDisconnectedFragment) currentFragment).showContent();
                return currentFragment;
            }
            return new UsbDisconnectedFragment();
        }

        @Override
        public boolean isFlowEnd(MigrationSession session) {
            return false;
        }

        @Override
        public boolean requiresCarrierCheck(MigrationSession session) {
            // Only transfer phase 4 asks for the carrier check.
            return session.getTransferPhase() == 4;
        }

        @Override
        public int getNextStep(MigrationSession session, BaseMigrateActivity activity,
                BaseSetupFragment setupFragment) {
            return 1;
        }
    },

    /** Restore choice screens, picked by the target sub state. */
    UI_RESTORE_CHOICE_USB {
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity activity) {
            IosMigrationState bcv1 = (IosMigrationState) session;
            // The session's target sub state chooses among three screens, and any value other than
            // 1, 2 or 3 throws.
            switch (bcv1.getTargetSubState()) {
                case 1:
                    if (!(currentFragment instanceof RestoreChoiceFragment)) {
                        return RestoreChoiceFragment.newInstance(bcv1);
                    }
                    break;
                case 2:
                    if (!(currentFragment instanceof AppPickerFragment3)) {
                        // Reuse an AppPickerFragment that is already attached, if any.
                        currentFragment =
                                activity
                                        .getSupportFragmentManager()
                                        .findFragmentByTag("APP_PICKER_FRAGMENT");

                        // The tag lookup replaces currentFragment, so a picker that is already
                        // attached is returned instead of building a new one.
                        if (currentFragment == null) {
                            LOG.info("Creating new AppPickerFragment");
                            currentFragment = new AppPickerFragment3();
                            // A new picker gets the arguments from buildArguments, plus
                            // forced_to_be_shown from isPasswordNeeded() and
                            // total_apps_on_source_for_ios from getProgressPercent().
                            // AppPickerFragment3 reads these in onCreate and updateWarning.
                            Bundle bundle = AppPickerFragment3.buildArguments(bcv1);
                            bundle.putBoolean(
                                "forced_to_be_shown",
                                bcv1.isPasswordNeeded());
                            bundle.putInt("total_apps_on_source_for_ios", bcv1.getProgressPercent());
                            currentFragment.setArguments(bundle);
                        } else {
                            // A reused picker is not given arguments again, so only its
                            // forcedToBeShown field is refreshed. onResume reads that field to set
                            // the footer state.
                            LOG.debug("Reusing found AppPickerFragment");
                            ((AppPickerFragment3) currentFragment).forcedToBeShown = bcv1.isPasswordNeeded();
                        }
                    }
                    break;
                case 3:
                    if (!(currentFragment instanceof PhotosAndVideosPickerFragment)) {
                        return new PhotosAndVideosPickerFragment();
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown ui state.");
            }
            return currentFragment;
        }

        @Override
        public int getNextStep(
                MigrationSession session, BaseMigrateActivity activity,
                BaseSetupFragment currentFragment) {
            // Example: back on the app picker (sub state 2) resets the sub state to 1 and returns
            // 3, so the next getNextFragment shows RestoreChoiceFragment. Back on sub state 1
            // returns 1.
            if (session.getTargetSubState() == 1) {
                return 1;
            } else {
                session.setTargetSubState(1);
                return 3;
            }
        }
    },

    /** Data transfer over USB. */
    UI_TRANSFERRING_USB {
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity activity) {
            IosMigrationState bcv1 = (IosMigrationState) session;
            if (currentFragment instanceof DataRestoreFragment) {
                // An existing DataRestoreFragment is kept. Once the backup password has been
                // entered, its timeout is cancelled on every pass.
                if (bcv1.isBackupPasswordEntered()) {
                    ((DataRestoreFragment) currentFragment).cancelTimeout();
                }
                // Progress is pushed only when it is present and isNotIdle() is true. Otherwise
                // control falls through and the same fragment is still returned unchanged.
                if (bcv1.getCurrentProgress() != null && session.isNotIdle()) {
                    ((DataRestoreFragment) currentFragment)
                            .updateProgress(bcv1.getCurrentProgress());
                    return currentFragment;
                }
            } else {
                currentFragment = new DataRestoreFragment();
                // On top of createArguments, a new fragment records whether restore already
                // started, taken from isBackupPasswordEntered().
                Bundle args = DataRestoreFragment.createArguments(bcv1);
                args.putBoolean("has_data_restore_started", bcv1.isBackupPasswordEntered());
                currentFragment.setArguments(args);
            }

            return currentFragment;
        }

        @Override
        public boolean isFlowEnd(MigrationSession session) {
            return false;
        }

        @Override
        public boolean requiresCarrierCheck(MigrationSession session) {
            return false;
        }

        @Override
        public int getNextStep(
                MigrationSession session, BaseMigrateActivity activity, BaseSetupFragment fragment) {
            // Returns 2 when CommonUiState.isIosWithoutWifi holds for this session and activity,
            // and 1 otherwise.
            if (CommonUiState.isIosWithoutWifi(session, activity)) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public boolean showsProgress() {
            return false;
        }
    },

    /**
     * Waiting for the user to remove the device management profile, shown on the
     * {@link UsbTransferFragment}.
     */
    UI_IOS_DEVICE_MANAGEMENT_REMOVAL {
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity activity) {
            if (currentFragment instanceof UsbTransferFragment) {
                UsbTransferFragment transferFragment = (UsbTransferFragment) currentFragment;
                // Status 0 throws. Status 4 notifies the host through onRemovalDone and returns
                // the same fragment. Status 2 while in VERIFYING moves the fragment to NOT_REMOVED
                // with reversed true. Any other combination returns the fragment unchanged.
                int status = ((IosMigrationState) session).getManagementRemovalStatus();
                if (status == 0) {
                    throw new NullPointerException();
                }
                if (status == 4) {
                    transferFragment.getCallback().onRemovalDone();
                } else if (transferFragment.state.equals(Phase.VERIFYING) && status == 2) {
                    transferFragment.showState(Phase.NOT_REMOVED, true);
                    return currentFragment;
                }
            } else {
                // A new UsbTransferFragment starts at Phase.DETECTED once its view is created.
                currentFragment = new UsbTransferFragment();
            }
            return currentFragment;
        }
    
        @Override
        public boolean isFlowEnd(MigrationSession session) {
            return false;
        }
    
        @Override
        public boolean requiresCarrierCheck(MigrationSession session) {
            return false;
        }
    
        @Override
        public int getNextStep(
                MigrationSession session, BaseMigrateActivity activity, BaseSetupFragment fragment) {
            if (fragment instanceof UsbTransferFragment) {
                UsbTransferFragment transferFragment = (UsbTransferFragment) fragment;
                // Going back skips the verifying phase.
                Phase previous = transferFragment.state.previous();
                if (previous != null && previous.equals(Phase.VERIFYING)) {
                    previous = previous.previous();
                }
                if (previous != null) {
                    transferFragment.showState(previous, false);
                } else {
                    transferFragment.getCallback().onBackAtStart();
                }
            } else {
                // Any other fragment logs a warning and returns 1 instead of 3.
                LOG.warning(
                        "Back pressed on state UI_IOS_DEVICE_MANAGEMENT_REMOVAL but unexpected"
                        + " fragment so finishing activity");
                return 1;
            }
            return 3;
        }
    },
    
    
    /** Confirmation shown for an encrypted validation error. */
    UI_IOS_ENCRYPTED_VALIDATION_ERROR {
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity activity) {
            // Same precondition and back handling as UI_AWAITING_ADD_ACCOUNT. A retry count of 1
            // with isNotIdle() false makes the state skippable, and building a fragment then fails
            // this check.
            Checks.checkArgument(!isSkippable(session));
            if (currentFragment instanceof UsbConfirmFragment) {
                return currentFragment;
            }
            return new UsbConfirmFragment();
        }
    
        @Override
        public boolean isFlowEnd(MigrationSession session) {
            return false;
        }
    
        @Override
        public boolean requiresCarrierCheck(MigrationSession session) {
            return false;
        }
    
        @Override
        public boolean isSkippable(MigrationSession session) {
            return session.getRetryCount() == 1 && !session.isNotIdle();
        }
    
        @Override
        public int getNextStep(
                MigrationSession session, BaseMigrateActivity activity, BaseSetupFragment fragment) {
            if (session.getRetryCount() == 1) {
                ((UsbD2dMigrateFlowActivity) activity).onServiceWaitRequired();
                return 3;
            } else {
                return 1;
            }
        }
    },
    
    /** Prompt for the decryption password. */
    UI_IOS_DECRYPTION_PASSWORD_NEEDED {
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity activity) {
            if (!(currentFragment instanceof IosPasswordFragment)) {
                return new IosPasswordFragment();
            }
            return currentFragment;
        }
    
        @Override
        public boolean isFlowEnd(MigrationSession session) {
            return false;
        }
    
        @Override
        public boolean requiresCarrierCheck(MigrationSession session) {
            return false;
        }
    
        @Override
        public int getNextStep(
                MigrationSession session, BaseMigrateActivity activity, BaseSetupFragment fragment) {
            return 1;
        }
    },
    
    /** Shown for recoverable errors during iOS device to device */
    UI_IOS_RECOVERABLE_ERROR {
        @Override
        public int getNextStep(
                MigrationSession session,
                BaseMigrateActivity migrateActivity,
                BaseSetupFragment setupFragment) {
            return 1;
        }
    
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity migrateActivity) {
            // Reuses an existing UsbErrorFragment. isFlowEnd and requiresCarrierCheck come from
            // the enum defaults.
            if (currentFragment instanceof UsbErrorFragment) {
                return currentFragment;
            } else {
                return new UsbErrorFragment();
            }
        }
    
        @Override
        public boolean showsProgress() {
            return false;
        }
    },
    
    /** WhatsApp instructions screen. */
    UI_IOS_WHATSAPP_INSTRUCTIONS {
        @Override
        public FragmentInstance getNextFragment(
                FragmentInstance currentFragment,
                MigrationSession session,
                BaseMigrateActivity migrateActivity) {
    
            if (currentFragment instanceof ImageStatusFragment) {
                return currentFragment;
            }
    
            return new ImageStatusFragment();
        }
    
        @Override
        public int getNextStep(
                MigrationSession session,
                BaseMigrateActivity migrateActivity,
                BaseSetupFragment setupFragment) {
            // The activity must be a UsbD2dMigrateFlowActivity. Back runs ActionRunnable code 12
            // on the service and moves the flow controller to ui state 3 with target sub state 1.
            UsbD2dMigrateFlowActivity activity = (UsbD2dMigrateFlowActivity) migrateActivity;
            activity.runOnService(new ActionRunnable(activity, 12));
            activity.flowController.setUiState(3);
            activity.flowController.setTargetSubState(1);
            return 3;
        }
    
        @Override
        public boolean showsProgress() {
            return false;
        }
    },
    
    /** WhatsApp progress screen. */
    UI_IOS_WHATSAPP_PROGRESS {
       @Override
       public int getNextStep(
               MigrationSession session,
               BaseMigrateActivity migrateActivity,
               BaseSetupFragment setupFragment) {
           // Back writes ui state 107 into the session instead of calling the host, then returns
           // 3.
           session.setUiState(107);
           return 3;
       }
    
       @Override
       public FragmentInstance getNextFragment(
               FragmentInstance currentFragment,
               MigrationSession session,
               BaseMigrateActivity migrateActivity) {
           if (currentFragment instanceof ProgressStatusFragment) {
               return currentFragment;
           }
           return new ProgressStatusFragment();
       }
    
       @Override
       public boolean isFlowEnd(MigrationSession session) {
           return false;
       }
    
       @Override
       public boolean showsProgress() {
           return false;
       }
    
       @Override
       public boolean requiresCarrierCheck(MigrationSession session) {
           return false;
       }
    };

    /**
     * Shared by every constant. The awaiting USB, restore choice and device management removal
     * constants log through it.
     */
    private static final TagLogger LOG = new TagLogger("UiStateUsb");

    /**
     * Defaults for the four optional queries; each returns false, and a constant overrides only
     * the ones it needs.
     */
    @Override
    public boolean isFlowEnd(MigrationSession session) {
        return false;
    }

    @Override
    public boolean requiresCarrierCheck(MigrationSession session) {
        return false;
    }

    @Override
    public boolean isSkippable(MigrationSession session) {
        return false;
    }

    @Override
    public boolean showsProgress() {
        return false;
    }
}
