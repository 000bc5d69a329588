/*
 * Parses saved Wi-Fi networks from an XML file into WifiConfiguration objects: each
 * WifiConfiguration element starts a network, its named string and boolean children fill the SSID,
 * pre-shared key and hidden flag, and its end tag keeps the network if it has an SSID. A read or
 * parse error is logged and ends the walk, returning the networks finished before it.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Restores saved Wi-Fi networks from a file in the platform's Wi-Fi configuration format (an XML
 * list of networks, each with its SSID and, for secured networks, its pre-shared key). The networks
 * are then added to this device's Wi-Fi settings through wifiManager.
 */
public final class WifiConfigRestorer {
    private static final TaggedLogger LOG = new TagLogger("WifiConfigRestorer");

    public final WifiManager wifiManager;

    public WifiConfigRestorer(Context context) {
        this.wifiManager = context.getApplicationContext().getSystemService(WifiManager.class);
    }

    /** The networks saved in the file; an unreadable file gives none. */
    @SuppressWarnings("deprecation")
    public final List<WifiConfiguration> handleFile(File file) {
        List<WifiConfiguration> networks = new ArrayList<>();
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser work it out from the document.
            parser.setInput(in, null);
            WifiConfiguration current = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("WifiConfiguration".equals(tag)) {
                        current = new WifiConfiguration();
                        // Each network starts open; a later PreSharedKey switches it to WPA-PSK.
                        current.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    } else if (current != null && "string".equals(tag)) {
                        String name = parser.getAttributeValue(null, "name");
                        // nextText also moves past the end tag, so the loop's next() resumes after
                        // this element.
                        String value = parser.nextText();
                        if ("SSID".equals(name)) {
                            current.SSID = value;
                        } else if ("PreSharedKey".equals(name)) {
                            current.preSharedKey = value;
                            // Clearing first leaves WPA_PSK as the only key management bit, not
                            // beside NONE.
                            current.allowedKeyManagement.clear();
                            current.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                        }
                    } else if (current != null && "boolean".equals(tag)
                            && "HiddenSSID".equals(parser.getAttributeValue(null, "name"))) {
                        // A missing or unrecognised value attribute parses as false.
                        current.hiddenSSID = Boolean.parseBoolean(parser.getAttributeValue(null, "value"));
                    }
                } else if (event == XmlPullParser.END_TAG && "WifiConfiguration".equals(parser.getName())) {
                    // A network with only a PreSharedKey and no SSID is dropped.
                    if (current != null && current.SSID != null) {
                        networks.add(current);
                    }
                    // With current cleared, string tags outside a network are ignored instead of
                    // changing the finished one.
                    current = null;
                }
            }
        } catch (IOException | XmlPullParserException e) {
            LOG.errorWithThrowable("Unable to read Wi-Fi networks from %s", e, file);
        }
        LOG.info("Found %d Wi-Fi networks to restore", networks.size());
        return networks;
    }
}
