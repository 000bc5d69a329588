package unnamed;

/**
 * A footer button of the iPhone cable screens, told to the host by kind: 18 declines and 19
 * accepts the confirmation, 20 dismisses the error.
 */
public final class ButtonActionListener implements Runnable {
    /**
     * Typed Object because either constructor fills it; run casts it back by kind.
     */
    private final Object host;
    private final int kind;

    public ButtonActionListener(UsbConfirmListener host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public ButtonActionListener(DismissListener host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                ((UsbConfirmListener) host).onCancel();
                return;
            case 19:
                ((UsbConfirmListener) host).onContinue();
                return;
            // Every kind other than 18 and 19 dismisses; with a UsbConfirmListener host this cast
            // throws.
            default:
                ((DismissListener) host).onDismiss();
                return;
        }
    }
}
