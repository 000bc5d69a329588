/*
 * Turns property-list bytes or files into a PlistMessage tree: the dd-plist PropertyListParser
 * does the parsing and fromNSObject walks its result recursively, mapping each dd-plist node to
 * one value class. Format errors from dd-plist are rewrapped as PlistException, while IO, date and
 * XML errors pass through unchanged. The two factory methods take no part in parsing and only
 * build an AppDataHelper2.
 */
package unnamed;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDate;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSSet;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.dd.plist.UID;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads XML, binary and ASCII property lists (the format is told from the first bytes) into
 * {@link PlistMessage} values. Also makes the Clearcut client for a context.
 */
public final class PlistParser {
    private PlistParser() {
    }

    /** Trailing NUL bytes, as lockdown puts after its XML, are dropped before parsing. */
    public static PlistMessage parse(byte[] data)
            throws IOException, PlistException, ParseException, SAXException, ParserConfigurationException {
        int end = data.length;
        // Binary lists are spotted by their six-byte bplist magic and never trimmed, because zero
        // bytes at their end can be part of the data.
        boolean binary = data.length >= 6 && "bplist".equals(new String(data, 0, 6, StandardCharsets.US_ASCII));
        // A 100-byte XML body followed by two NUL bytes leaves end at 100; an all-zero buffer
        // trims to length 0.
        while (!binary && end > 0 && data[end - 1] == 0) {
            end--;
        }
        try {
            // The array is copied only when something was trimmed.
            return fromNSObject(PropertyListParser.parse(end == data.length ? data : Arrays.copyOf(data, end)));
        } catch (PropertyListFormatException e) {
            throw new PlistException("Malformed property list", e);
        }
    }

    public static PlistMessage parse(File file)
            throws IOException, PlistException, ParseException, SAXException, ParserConfigurationException {
        try {
            // Files are parsed as they are, with no NUL trimming.
            return fromNSObject(PropertyListParser.parse(file));
        } catch (PropertyListFormatException e) {
            throw new PlistException("Malformed property list", e);
        }
    }

    public static AppDataHelper2 create(Context context) {
        // Each call builds a new helper; createHelper does the same.
        return new AppDataHelper2(context);
    }

    public static AppDataHelper2 createHelper(Context context) {
        return new AppDataHelper2(context);
    }

    /** Sets become arrays; every other dd-plist type has its own value class. */
    static PlistMessage fromNSObject(NSObject object) {
        if (object == null) {
            return null;
        } else if (object instanceof NSDictionary) {
            PlistDictionary dictionary = new PlistDictionary();
            for (Map.Entry<String, NSObject> entry : ((NSDictionary) object).getHashMap().entrySet()) {
                dictionary.put(entry.getKey(), fromNSObject(entry.getValue()));
            }
            return dictionary;
        } else if (object instanceof NSArray || object instanceof NSSet) {
            // Set order is whatever allObjects returns.
            NSObject[] objects = object instanceof NSArray ? ((NSArray) object).getArray() : ((NSSet) object).allObjects();
            PlistArray array = new PlistArray(objects.length);
            for (int i = 0; i < objects.length; i++) {
                array.items[i] = fromNSObject(objects[i]);
            }
            return array;
        } else if (object instanceof NSString) {
            return new PlistStringValue(((NSString) object).getContent());
        } else if (object instanceof NSNumber) {
            NSNumber number = (NSNumber) object;
            // Booleans are tested first, then reals, then integers; all three become PlistInteger
            // through different constructors.
            return number.isBoolean() ? new PlistInteger(number.boolValue())
                    : number.isReal() ? new PlistInteger(number.doubleValue()) : new PlistInteger(number.longValue());
        } else if (object instanceof NSData) {
            return new PlistData(((NSData) object).bytes());
        } else if (object instanceof NSDate) {
            return new PlistDate(((NSDate) object).getDate());
        } else if (object instanceof UID) {
            return new PlistUid(((UID) object).getBytes());
        }
        // Reached only for an NSObject subtype that none of the branches above handles.
        throw new IllegalArgumentException("Unknown property-list type " + object.getClass().getName());
    }
}
