package unnamed;

/**
 * The footer buttons of {@link SmartSwitchFragment} as {@link ClickHandler} calls them; each
 * passes the click on to the host's choice.
 */
public final class SmartSwitchButtons {
    private final TransferActions actions;

    /**
     * Each button handler calls exactly one action and does nothing more.
     */
    public SmartSwitchButtons(TransferActions actions) {
        this.actions = actions;
    }

    /** The secondary button when the OEM flow is off: set up without copying. */
    public void onPrimaryAction() {
        actions.onSkip();
    }

    /** The secondary button of the OEM flow with a network: restore from the cloud. */
    public void onSecondaryAction() {
        actions.onCloudBackup();
    }

    /** The secondary button of the OEM flow without a network: the OEM's own transfer. */
    public void onTertiaryAction() {
        actions.onSmartSwitch();
    }

    /** The primary button: copy from the other device. */
    public void onOtherAction() {
        actions.onOtherPhone();
    }
}
