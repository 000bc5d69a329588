package unnamed;

/** The host of the Wi-Fi transfer intro: skipping it lets the transfer go on. */
public interface TransferIntroCallbacks extends NavigationHandler {
}
