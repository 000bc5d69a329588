/*
 * Holds a property-list array as a fixed-length slot array, with null in unset slots, and turns it
 * into binary plist records, a dd-plist NSArray or indented text. For binary output collectObjects
 * has to run before writeTo, because writeTo only writes references to the ids handed out there,
 * in the same slot order.
 */
package unnamed;

import com.dd.plist.NSArray;
import com.dd.plist.NSObject;

import java.io.IOException;
import java.util.Arrays;

/** A property-list array of fixed size; slots not yet set hold null. */
public final class PlistArray extends aih {
    /** Line break used by the text form. */
    public static final String SEPARATOR = "\n";

    public final PlistMessage[] items;

    public PlistArray() {
        this(0);
    }

    public PlistArray(int size) {
        this(new PlistMessage[size]);
    }

    /**
     * Keeps the given array itself rather than a copy, so later writes to that array show in this
     * list.
     */
    PlistArray(PlistMessage[] items) {
        super(items);
        this.items = items;
    }

    public int size() {
        return items.length;
    }

    public int count() {
        return items.length;
    }

    public PlistMessage get(int index) {
        return items[index];
    }

    public PlistMessage objectAt(int index) {
        return items[index];
    }

    /** Stores a value, wrapping Java strings, numbers, booleans, byte[] and dates. */
    public void set(int index, Object value) {
        // A null value clears the slot, and a type that PlistMessage.of does not know throws
        // IllegalArgumentException before the slot is touched.
        items[index] = value == null ? null : PlistMessage.of(value);
    }

    public void setItem(int index, Object value) {
        set(index, value);
    }

    @Override
    void collectObjects(BinaryPlistWriter writer) {
        writer.assignId(this);
        for (PlistMessage item : items) {
            if (item == null) {
                // An empty slot is still passed to the writer, so every slot, null or not, is
                // offered an id in slot order.
                writer.assignId(null);
            } else {
                item.collectObjects(writer);
            }
        }
    }

    @Override
    void writeTo(BinaryPlistWriter writer) throws IOException {
        writer.writeHeader(0xA, items.length);
        for (PlistMessage item : items) {
            writer.writeRef(item);
        }
    }

    @Override
    NSObject toNSObject() {
        NSObject[] objects = new NSObject[items.length];
        for (int i = 0; i < items.length; i++) {
            objects[i] = items[i] == null ? null : items[i].toNSObject();
        }
        return new NSArray(objects);
    }

    @Override
    public void appendTo(StringBuilder builder, int level) {
        builder.append('(');
        for (int i = 0; i < items.length; i++) {
            // Two items a and b at level 0 come out as '(' newline, two spaces, 'a,' newline, two
            // spaces, 'b' newline ')'; the comma goes before every item but the first, and an
            // empty array is just '(' newline ')'.
            builder.append(i == 0 ? "" : ",").append(SEPARATOR);
            indent(builder, level + 1);
            appendValue(builder, items[i], level + 1);
        }
        builder.append(SEPARATOR);
        indent(builder, level);
        builder.append(')');
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlistArray && Arrays.equals(items, ((PlistArray) o).items);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(items);
    }
}
