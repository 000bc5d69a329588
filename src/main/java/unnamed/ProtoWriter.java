/*
 * Wraps one target object whose runtime type is set by the constructor used, and each instance
 * method casts target to the type it needs. The protobuf-style write methods need a CodedOutput,
 * ranges, path items and XML nodes need a list, joining needs a CharSequence separator, the
 * network cache needs a PatternListener, and settings writes need a Context. Calling a method on a
 * writer whose target has another type throws ClassCastException. The CodedOutput constructor
 * links the output back to this writer, so schemas writing nested messages or groups call back
 * into these methods.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Path;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlSerializer;

public final class ProtoWriter {
    /**
     * Set once by a constructor and never reassigned, so its type decides which methods can be
     * used on this instance.
     */
    public final Object target;

    public ProtoWriter(byte[] bytes) {
        super();
        this.target = new ArrayList<>();
    }

    /**
     * Returns CharSequences unchanged and converts anything else with toString; the getClass call
     * throws NullPointerException on a null element, so joining never appends the text null.
     */
    static final CharSequence toCharSequence(Object o) {
        o.getClass();
        return ((o) instanceof CharSequence)
                ? ((CharSequence) o) : o.toString();
    }

    /**
     * Builds a joiner whose target is the one-character separator string that appendJoined inserts
     * between parts.
     */
    public static ProtoWriter ofChar(char separator) {
        return new ProtoWriter(String.valueOf(separator));
    }

    public static ProtoWriter ofString(String separator) {
        return new ProtoWriter(separator);
    }

    public static String buildCacheFileName(String cacheKey, CacheFormat format, boolean isTemp) {
        cacheKey = cacheKey.replaceAll("\\W+", "");
        String extension = isTemp ? ".temp".concat(String.valueOf(format.extension)) : format.extension;
        return String.valueOf("lottie_cache_").concat(String.valueOf(cacheKey))
                .concat(String.valueOf(extension));
    }

    /**
     * Write list of nodes to the xml serializer
     */
    public static void writeNodes(XmlSerializer out, ArrayList<Pair<String, HashMap<String, Object>>> list)
            throws IOException {
        int nodeCount = list.size();
        for (int i = 0; i < nodeCount; i++) {
            Pair<String, HashMap<String, Object>> node = list.get(i);
            out.startTag(null, node.first);

            // Children are collected during the attribute loop and written only after it, because
            // the serializer accepts attributes only between startTag and any nested content. Any
            // attribute value other than children must be a String, or the cast fails.
            ArrayList<Pair<String, HashMap<String, Object>>> child = null;
            for (Map.Entry<String, Object> attr : node.second.entrySet()) {
                if ("children".equals(attr.getKey())) {
                    child = (ArrayList<Pair<String, HashMap<String, Object>>>) attr.getValue();
                } else {
                    out.attribute(null, attr.getKey(), (String) attr.getValue());
                }
            }
            if (child != null) {
                // Recurses depth first, so all child elements are closed before the parent's
                // endTag is written.
                writeNodes(out, child);
            }
            out.endTag(null, node.first);
        }
    }

    public final void writeString(int fieldNumber, String value) throws IOException {
        ((CodedOutput) target).writeString(fieldNumber, value);
    }

    public final void writeInt(int fieldNumber, int value) throws IOException {
        ((CodedOutput) target).writeInt32(fieldNumber, value);
    }

    public final void writeLongField(int fieldNumber, long value) throws IOException {
        ((CodedOutput) target).writeFixed64(fieldNumber, value);
    }

    public final void addRange(ValueRange range) {
        // Rejects an empty range with an exception whose message includes the range; target must
        // be a list for the add to succeed.
        Checks.checkArgument(!range.isEmpty(), "range must not be empty, but was %s", range);
        ((List<ValueRange>) target).add(range);
    }

    public final String join(Iterable<?> parts) {
        Iterator<?> iterator = parts.iterator();
        StringBuilder builder = new StringBuilder();
        appendJoined(builder, iterator);
        return builder.toString();
    }

    public final void appendJoined(StringBuilder builder, Iterator<?> parts) {
        // Writes the separator only between parts: parts 1 and b with separator comma give 1,b,
        // and an empty iterator appends nothing.
        if (parts.hasNext()) {
            builder.append(toCharSequence(parts.next()));
            while (parts.hasNext()) {
                builder.append((CharSequence) target);
                builder.append(toCharSequence(parts.next()));
            }
        }
    }

    public final File getNetworkCacheDir() {
        // The Context comes from the context field of the PatternListener target, so this works
        // only on writers built with a PatternListener.
        File parent = new File(((Context) ((PatternListener) target).context).getCacheDir(), "lottie_network_cache");
        // A plain file at the directory path would make mkdirs fail, so it is removed first.
        if (parent.isFile()) {
            parent.delete();
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return parent;
    }

    /**
     * SneakyThrows lets an IOException from reading or writing escape without a throws clause.
     */
    @SneakyThrows
    public final File saveToCache(String cacheKey, InputStream inputStream, CacheFormat extension) {
        // The name always carries the .temp infix, so the returned file has the temp name, not the
        // final cache name.
        String filename = buildCacheFileName(cacheKey, extension, true);
        File file = new File(getNetworkCacheDir(), filename);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int count;
                // Copies in 1024-byte chunks until read reports the end of the stream with -1.
                while ((count = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.flush();
            } finally {
                // The output is closed before the input, and each close runs even if the copy
                // throws.
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    /**
     * Adds an item to the list.
     */
    public final void addItem(Item item) {
        ((List<Item>) target).add(item);
    }

    /**
     * Applies the items to the path, last item first.
     */
    public final void applyItems(Path path) {
        final List<Item> transformations = (List<Item>) target;

        for (int i = transformations.size() - 1; i >= 0; i--) {
            // Each item is passed to PathHelper in turn, so items reach the path in the reverse of
            // their addItem order.
            PathHelper.applyToPath(path, transformations.get(i));
        }
    }

    public final void addAutoInstall(String packageName, String className) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("packageName", packageName);
        // A null or empty class name falls back to the package name, so the className attribute is
        // always present on the autoinstall node.
        attrs.put("className", (!TextUtils.isEmpty(className)) ? className : packageName);
        ((ArrayList<Pair<String, HashMap<String, Object>>>) target).add(Pair.create("autoinstall", attrs));
    }

    public final LauncherItemBuilder createHotseat(int rank) {
        // The rank is stored as a decimal string, so rank 3 becomes "3", next to the hotseat
        // container marker.
        LauncherItemBuilder builder = new LauncherItemBuilder(this, null);
        ((HashMap) builder.values).put("container", "hotseat");
        ((HashMap) builder.values).put("rank", Integer.toString(rank));
        return builder;
    }

    public final LauncherItemBuilder createDesktop(int x, int y, int screen) {
        // The grid position and screen are stored as decimal strings in the builder's values map,
        // with desktop as the container.
        LauncherItemBuilder builder = new LauncherItemBuilder(this, null);
        ((HashMap) builder.values).put("container", "desktop");
        ((HashMap) builder.values).put("x", Integer.toString(x));
        ((HashMap) builder.values).put("y", Integer.toString(y));
        ((HashMap) builder.values).put("screen", Integer.toString(screen));
        return builder;
    }

    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        ((CodedOutput) target).writeBool(fieldNumber, value);
    }

    public final void writeByteString(int fieldNumber, ProtoBytes value) throws IOException {
        ((CodedOutput) target).writeBytes(fieldNumber, value);
    }

    public final void writeDouble(int fieldNumber, double value) throws IOException {
        ((CodedOutput) target).writeDouble(fieldNumber, value);
    }

    public final void writeSInt32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) target).writeFixed32(fieldNumber, value);
    }

    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) target).writeUInt32(fieldNumber, value);
    }

    public final void writeInt64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) target).writeInt64(fieldNumber, value);
    }

    public final void writeFloat(int fieldNumber, float value) throws IOException {
        ((CodedOutput) target).writeFloat(fieldNumber, value);
    }

    public final void writeGroup(int fieldNumber, Object value, ProtoSchema schema) throws IOException {
        // The value must be a ProtoMessage, or this cast throws ClassCastException.
        ProtoMessage value2 = (ProtoMessage) value;
        CodedOutput out = (CodedOutput) target;
        // a group is enclosed by a start tag (3) and an end tag (4)
        out.writeTag(fieldNumber, 3);
        // The schema writes the fields through out.writer, which the CodedOutput constructor set
        // to this writer, so the nested fields come back through these methods.
        schema.writeTo(value2, out.writer);
        out.writeTag(fieldNumber, 4);
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) target).writeFixed32(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) target).writeFixed64(fieldNumber, value);
    }

    public final void writeMessage(int fieldNumber, Object value, ProtoSchema schema) throws IOException {
        ProtoMessage value2 = (ProtoMessage) value;
        ((CodedOutput) target).writeMessage(fieldNumber, value2, schema);
    }

    public final void writeMessageOrByteString(int fieldNumber, Object value) throws IOException {
        // ProtoBytes values are written as a bytes item; any other value is cast to ProtoMessage
        // and written as a message item.
        if (value instanceof ProtoBytes) {
            ProtoBytes value2 = (ProtoBytes) value;
            ((CodedOutput) target).writeBytesItem(fieldNumber, value2);
        } else {
            ProtoMessage value2 = (ProtoMessage) value;
            ((CodedOutput) target).writeMessageItem(fieldNumber, value2);
        }
    }

    public final void writeEnum(int fieldNumber, int value) throws IOException {
        ((CodedOutput) target).writeUInt32(fieldNumber, value);
    }

    public final void writeSInt64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) target).writeUInt64(fieldNumber, (value << 1) ^ (value >> 63));
    }

    public final void writeTag(int fieldNumber, int value) throws IOException {
        ((CodedOutput) target).writeIntField(fieldNumber, value);
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) target).writeUInt64(fieldNumber, value);
    }

    /**
     * Writes a string value for the given key through the content resolver.
     */
    public final void putDeviceValue(String name, String locale) {
        // target must be a Context, as set by a Context constructor or the Object constructor.
        Context context = ((Context) target);
        ContentValues cv = new ContentValues();
        cv.put("value", locale);
        cv.put("type", "java.lang.String");

        // SettingsProvider2 builds the URI from the key name, and the same name is also sent in
        // the key column.
        Uri uri = SettingsProvider2.uriFor(name);
        cv.put("key", name);
        try {
            // Only IllegalArgumentException is caught and logged; other failures reach the caller.
            context.getContentResolver().update(uri, cv, null, null);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Failed to write value
            Log.e("DeviceOrigin", "Failed to write value", illegalArgumentException);
        }
    }

    public ProtoWriter() {
        super();
        // Leaves target null, so any instance method that uses target fails with
        // NullPointerException.
        this.target = null;
    }

    public ProtoWriter(WorkDatabase database) {
        super();
        this.target = database;
    }

    public ProtoWriter(PatternListener patternListener, byte[] bytes, byte[] moreBytes) {
        super();
        this.target = patternListener;
    }

    public ProtoWriter(Object value) {
        super();
        this.target = value;
    }

    public ProtoWriter(Object value, byte[] bytes) {
        super();
        this.target = value;
    }

    public ProtoWriter(byte[] bytes, char[] chars) {
        super();
        this.target = MapFactory.create();
    }

    public ProtoWriter(byte[] bytes, byte[] moreBytes) {
        super();
        this.target = new ArrayList<>();
    }

    public ProtoWriter(char[] chars) {
        super();
        this.target = new ArrayList<Object>();
    }

    public ProtoWriter(Context context) {
        super();
        // getClass throws NullPointerException on a null context here, at construction, rather
        // than at first use.
        context.getClass();
        this.target = context;
    }

    public ProtoWriter(Context context, byte[] bytes) {
        super();
        this.target = context;
    }

    public ProtoWriter(short[] shorts) {
        super();
        this.target = new ConcurrentHashMap();
    }

    public ProtoWriter(Field field) {
        super();
        this.target = field;
        // Makes the wrapped field accessible through reflection even if it is private.
        field.setAccessible(true);
    }

    public ProtoWriter(Matcher matcher) {
        super();
        matcher.getClass();
        this.target = matcher;
    }

    private ProtoWriter(String separator) {
        super();
        // Rejects a null separator at construction instead of failing later inside appendJoined.
        separator.getClass();
        this.target = separator;
    }

    public ProtoWriter(CodedOutput output) {
        super();
        ProtoChecks.checkNotNull(output, "output");
        this.target = output;
        // This back-link is what writeGroup's schema call uses; building a second writer on the
        // same output replaces it.
        output.writer = this;
    }
}
