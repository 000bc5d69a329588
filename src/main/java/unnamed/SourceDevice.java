package unnamed;

import java.net.InetSocketAddress;

/** The source phone of a Wi-Fi transfer, as this device finds it on the network. */
public interface SourceDevice {
    /** The address the source's transfer socket listens on, or null when no source was found. */
    InetSocketAddress findSource();
}
