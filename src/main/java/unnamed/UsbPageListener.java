package unnamed;

/**
 * Callback for the primary action on a USB page.
 */
public interface UsbPageListener {
    void onPrimaryAction();
}
