package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/** The property-list parser under its short name. */
public final class ajb {
    private ajb() {
    }

    /** Same as {@link PlistParser#parse(File)}. */
    public static PlistMessage c(File file)
            throws IOException, aip, SAXException, ParserConfigurationException, ParseException {
        // Returns whatever PlistParser.parse returns and lets its exceptions through unchanged.
        return PlistParser.parse(file);
    }
}
