/*
 * Static helpers for several unrelated jobs: zeroing and XOR-ing arrays, escaping and comparing
 * distinguished-name values, filling metrics protos, salted SHA-256 hashing, completing and
 * waiting on tasks, checking setup intents, styling setup text views and list rows, and small
 * byte-array utilities. Name output runs from appendRdn to appendAttribute to valueToString. Name
 * comparison runs from namesEqual to attributesEqual, which passes each value through
 * valueToString and then canonicalString. Blocking task waits go from awaitTask to attachListeners
 * to getResultOrThrow. The only state these methods share is the sha256Disabled flag, which
 * hashWithSalt sets once and reads on every call.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.health.HealthStats;
import android.text.Spannable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TextHelper {

    /**
     * Set to true the first time MessageDigest reports no SHA-256 provider. From then on
     * hashWithSalt returns null at once and does not try the lookup again. The field is volatile,
     * so a flag set on one thread is seen by calls on other threads.
     */
    private static volatile boolean sha256Disabled;
    public static Boolean lastResult = null;

    /**
     * Overwrites every element with zero, in place. Unlike clearInts there is no null check, so a
     * null array throws NullPointerException.
     */
    public static void clearBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = 0;
        }
    }

    /**
     * A null array is accepted and left alone, which lets clearIntMatrix pass rows that were never
     * allocated.
     */
    public static void clearInts(int[] values) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                values[i] = 0;
            }
        }
    }

    /**
     * Zeroes each row through clearInts, so null rows are skipped. The outer array itself must not
     * be null.
     */
    public static void clearIntMatrix(int[][] rows) {
        for (int i = 0; i < rows.length; i++) {
            clearInts(rows[i]);
        }
    }

    /**
     * Computes out[i] = source[i] ^ key[offset + i] for every index of out, from the last index
     * down to zero. The length of out sets the count, so source needs at least out.length entries
     * and key needs at least offset + out.length. out may be the same array as source, because
     * each step reads source[i] before it writes slot i.
     */
    public static void xorInts(int[] source, int[] key, int offset, int[] out) {
        int index = out.length;
        while (--index >= 0) {
            out[index] = source[index] ^ key[offset + index];
        }
    }

    /**
     * Runs a BufferedCipher over a fresh BlockEngine, initialised with key, iv and mode 1, and
     * returns the data field of its doFinal result as bytes. doFinal receives byteCount times
     * eight, so a byteCount of 16 is passed as 128.
     */
    public static byte[] cipherBytes(byte[] key, byte[] iv, int byteCount) {
        BufferedCipher cipher = new BufferedCipher(new BlockEngine());
        cipher.init(key, iv, 1);
        return (byte[]) cipher.doFinal(byteCount * 8).data;
    }

    // Rewrites the 256-entry table block by block, starting from the 16 values at offset 240.
    public static void transformBlock(int[] keys, int[] block, int[] scratch, int[] out) {
        // Seeds the chaining block with the last 16 entries, keys[240..255]. Every round below
        // reads its key slice from keys as it stands on entry, because keys is only overwritten
        // after the loop ends.
        System.arraycopy(keys, 240, block, 0, 16);
        int offset = 0;
        int outOffset = 0;
        // There are 16 rounds of 16 values each, so the rounds fill all 256 slots of out. Round n
        // mixes key slice n into the previous round's output.
        for (int round = 16; round > 0; round--) {
            xorInts(block, keys, offset, scratch);
            // The round function writes its result back into block. That result is both the
            // chaining input for the next round and the 16 values copied out on the next line.
            BlockRounds.applyRound(scratch, block);
            System.arraycopy(block, 0, out, outOffset, 16);
            // The write position alternates between the two halves of out. Tracing from offset 0
            // and outOffset 0 gives positions 0, 128, 16, 144, 32, 160 and so on. Even rounds fill
            // out[0..127] in order and odd rounds fill out[128..255], and no slot is written
            // twice.
            outOffset = offset + 128 - outOffset;
            offset += 16;
        }
        // Copies the finished 256 entries back over keys, so both keys and out must hold at least
        // 256 ints.
        System.arraycopy(out, 0, keys, 0, 256);
    }

    // Decodes hex-encoded values, strips escaped spaces at both ends and collapses runs of spaces.
    public static String canonicalString(String name) {
        // The canonicalizer runs before the '#' check, so the hex test below sees the
        // canonicalized text.
        name = NameCanonicalizer.canonicalize(name);
        // A leading '#' marks a hex-encoded value. The hex after the '#' is decoded and parsed as
        // an ASN object. If the result is a string value, its text is canonicalized and replaces
        // the name. Any other decoded type keeps the '#' text unchanged.
        if (name.length() > 0 && name.charAt(0) == '#') {
            try {
                AsnObject decoded = AsnObject.fromBytes(Codec.decode(name.substring(1)));
                if (decoded instanceof StringValue) {
                    name = NameCanonicalizer.canonicalize(((StringValue) decoded).getString());
                }
            } catch (IOException e) {
                StringBuilder message = new StringBuilder();
                message.append("unknown encoding in name: ");
                message.append(e);
                throw new IllegalStateException(message.toString());
            }
        }
        // Removing an escaped space needs a backslash and a space, so names of one character or
        // less skip this trimming.
        if (name.length() > 1) {
            int next;
            int start = 0;
            // Skips leading backslash-space pairs two characters at a time. For example, "\ \ ab"
            // moves start to 4.
            while ((next = start + 1) < name.length() && name.charAt(start) == '\\' && name.charAt(next) == ' ') {
                start += 2;
            }
            int end = name.length() - 1;
            int before = end - 1;
            // Drops trailing backslash-space pairs from the end. For "ab\ " (length 4), end starts
            // at 3 and before at 2; one pass gives end 1 and before 0, and the substring becomes
            // "ab". Because the test is before > 0, a backslash at index 0 is never read as part
            // of a trailing pair.
            while (before > 0 && name.charAt(before) == '\\' && name.charAt(end) == ' ') {
                before -= 2;
                end -= 2;
            }
            // A substring is taken only when something was trimmed. A name that is a single pair,
            // "\ ", trims to the empty string.
            if (start > 0 || end < name.length() - 1) {
                name = name.substring(start, end + 1);
            }
        }
        // Collapses runs of spaces into one space. The first character is always kept, and each
        // later character is kept unless both it and the input character before it are spaces, so
        // "a   b" becomes "a b". An empty name returns "".
        StringBuffer result = new StringBuffer();
        if (name.length() != 0) {
            char current;
            char previous;
            current = name.charAt(0);
            result.append(current);
            int index = 1;
            previous = current;
            while (index < name.length()) {
                current = name.charAt(index);
                if (previous != ' ' || current != ' ') {
                    result.append(current);
                }
                index++;
                previous = current;
            }
        }
        return result.toString();
    }

    // Escapes special characters and leading/trailing spaces; non-string values are written as '#' plus hex DER.
    public static String valueToString(ValueNode value) {
        StringBuffer buffer = new StringBuffer();

        // A StringValue that is not also an OtherValue is written as plain text. Every other
        // value, OtherValue included, is written as '#' followed by its hex-encoded DER form.
        boolean isString = value instanceof StringValue;
        int start = 0;
        int length;
        if (isString && !(value instanceof OtherValue)) {
            String text = ((StringValue) value).getString();
            if (text.length() > 0 && text.charAt(0) == '#') {
                // Plain text that starts with '#' gets a leading backslash so it is not read back
                // as a hex value. The escaping loop below starts after this "\#" so that backslash
                // is not doubled.
                buffer.append("\\" + text);
            } else {
                buffer.append(text);
            }
        } else {
            try {
                StringBuilder encoded = new StringBuilder();
                encoded.append("#");
                // DER-encodes the value, then hex-encodes those bytes. Each resulting byte becomes
                // one char through & 255, so the hex digits carry over unchanged. A failed
                // encoding is reported as IllegalArgumentException.
                byte[] hex = Codec.encode(value.getEncoder().encode("DER"));
                int hexLength = hex.length;
                char[] chars = new char[hexLength];

                for (int i = 0; i != hexLength; i++) {
                    chars[i] = (char) (hex[i] & 255);
                }
                encoded.append(new String(chars));
                buffer.append(encoded.toString());
            } catch (IOException e) {
                throw new IllegalArgumentException("Other value has no encoded form");
            }
        }

        length = buffer.length();

        // Puts a backslash before each of , " \ + = < > and ;. Both length and i advance past the
        // inserted backslash, so the loop continues after the character it escaped, and "a,b"
        // becomes "a\,b". The loop starts at 2 when the buffer begins with "\#".
        for (int i = buffer.length() >= 2 && buffer.charAt(0) == '\\' && buffer.charAt(1) == '#' ? 2 : 0; i != length; i++) {
            if (buffer.charAt(i) == ',' || buffer.charAt(i) == '"' || buffer.charAt(i) == '\\' || buffer.charAt(i) == '+' || buffer.charAt(i) == '=' || buffer.charAt(i) == '<' || buffer.charAt(i) == '>' || buffer.charAt(i) == ';') {
                buffer.insert(i, "\\");
                length++;
                i++;
            }
        }
        // Escapes each leading space. Index moves by 2 to step over each new backslash-space pair,
        // so "  a" becomes "\ \ a".
        if (buffer.length() > 0) {
            int index = start;
            while (buffer.length() > index && buffer.charAt(index) == ' ') {
                buffer.insert(index, "\\");
                index += 2;
            }
        }
        // Walks back from the end and puts a backslash before each trailing space. After an
        // insert, the space sits at last + 1, so last-- moves on to the character before it. For
        // example, "a  " becomes "a\ \ ".
        int last = buffer.length() - 1;
        while (last >= 0 && buffer.charAt(last) == ' ') {
            buffer.insert(last, '\\');
            last--;
        }
        return buffer.toString();
    }

    /**
     * names maps attribute types to display names. A multi-valued RDN writes its attributes in
     * array order, joined by '+'. A single-valued RDN writes only its first attribute, and nothing
     * is appended when that attribute is null.
     */
    public static void appendRdn(StringBuffer buffer, Rdn rdn, Hashtable names) {
        if (rdn.isMultiValued()) {
            AttributeTypeValue[] attributes = rdn.getAttributes();
            boolean first = true;
            for (int i = 0; i != attributes.length; i++) {
                if (!first) {
                    buffer.append('+');
                }
                appendAttribute(buffer, attributes[i], names);
                first = false;
            }
        } else if (rdn.getFirst() != null) {
            appendAttribute(buffer, rdn.getFirst(), names);
        }
    }

    /**
     * Writes the display name from the table, or the type's oid field when the table has no entry,
     * then '=' and the escaped value from valueToString.
     */
    public static void appendAttribute(StringBuffer buffer, AttributeTypeValue attribute, Hashtable names) {
        String name = (String) names.get(attribute.type);
        if (name != null) {
            buffer.append(name);
        } else {
            buffer.append(attribute.type.oid);
        }
        buffer.append('=');
        buffer.append(valueToString(attribute.value));
    }

    /**
     * A multi-valued RDN never equals a single-valued one. Two multi-valued RDNs must have the
     * same number of attributes and match position by position, so the same attributes in a
     * different order compare as unequal.
     */
    public static boolean namesEqual(Rdn first, Rdn second) {
        if (first.isMultiValued()) {
            if (second.isMultiValued()) {
                AttributeTypeValue[] firstAttributes = first.getAttributes();
                AttributeTypeValue[] secondAttributes = second.getAttributes();
                if (firstAttributes.length == secondAttributes.length) {
                    for (int i = 0; i != firstAttributes.length; i++) {
                        if (!attributesEqual(firstAttributes[i], secondAttributes[i])) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        if (!second.isMultiValued()) {
            return attributesEqual(first.getFirst(), second.getFirst());
        }
        return false;
    }

    /**
     * The reference check returns true for the same object and for two nulls. A single null
     * returns false. For equal types, values are compared after escaping and canonicalizing both
     * sides, so values whose escaped forms differ only in runs of inner spaces, such as "a  b" and
     * "a b", compare equal.
     */
    private static boolean attributesEqual(AttributeTypeValue first, AttributeTypeValue second) {
        String secondValue;
        if (first == second) {
            return true;
        }
        if (first == null) {
            return false;
        }
        if (second == null) {
            return false;
        }
        if (first.type.equals(second.type)) {
            String firstValue = canonicalString(valueToString(first.value));
            secondValue = canonicalString(valueToString(second.value));
            if (!firstValue.equals(secondValue)) {
                return false;
            }
            return true;
        }
        return false;
    }

    // Copies the non-zero health stats into a proto, then passes its timer lists through the codec.
    static MetricsRecord buildStatsProto(Long startTime, Long endTime, HealthStats stats, StatsContext context, ComponentBindings bindings) {
        // The loader is used later as a GservicesLoader, whose store field wraps the timer-list
        // entries.
        Object loader = bindings.loader;
        // Fields are filled on a builder started from the default instance, then built, copied and
        // post-processed below.
        MessageBuilder messageBuilder = StatsProto.DEFAULT_INSTANCE.newBuilder();

        // Each scalar stat is read with zero as the fallback and written only when it is non-zero.
        // Each written field sets its own presence bit in bits0, or later in bits1, so a zero
        // reading leaves the field and its bit unset. For example, a non-zero stat10003 sets bit
        // value 4.
        long value = Utils.getMeasurementOrZero(stats, 10001);
        if (value != 0) {
            // The builder copies its message before the first write while it is still shared, then
            // clears the flag, so later writes in this method go to the same private copy. The
            // same check comes before every direct field write below.
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 1;
            proto.stat10001 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10002);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 2;
            proto.stat10002 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10003);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 4;
            proto.stat10003 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10004);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 8;
            proto.stat10004 = value;
        }
        // List-valued timer stats go through the builder's setters rather than direct field
        // writes, so the shared check and presence bits are the setters' job.
        messageBuilder.setStat10005(Utils.getTimerStats(stats, 10005));
        messageBuilder.setStat10006(Utils.getTimerStats(stats, 10006));
        messageBuilder.setStat10007(Utils.getTimerStats(stats, 10007));
        messageBuilder.setStat10008(Utils.getTimerStats(stats, 10008));
        messageBuilder.setStat10009(Utils.getTimerStats(stats, 10009));
        messageBuilder.setStat10010(Utils.getTimerStats(stats, 10010));
        // Single timer stats follow the scalar pattern, but the test is for null rather than zero.
        // The field is assigned first and its presence bit is set after.
        TimerStatsProto timer = Utils.getTimerStat(stats, 10011);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10011 = timer;
            proto.bits0 |= 0x10;
        }
        messageBuilder.setStat10012(Utils.getTimerStats(stats, 10012));
        // The map-valued stats are turned into field values by the shared merger instances before
        // being set.
        messageBuilder.setStat10014(ListMerger.INSTANCE.merge(Utils.getStatsMap(stats, 10014)));
        messageBuilder.setStat10015(MapMerger.INSTANCE.merge(Utils.getStatsMap(stats, 10015)));
        value = Utils.getMeasurementOrZero(stats, 10016);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x20;
            proto.stat10016 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10017);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x40;
            proto.stat10017 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10018);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x80;
            proto.stat10018 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10019);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x100;
            proto.stat10019 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10020);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x200;
            proto.stat10020 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10021);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x400;
            proto.stat10021 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10022);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x800;
            proto.stat10022 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10023);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x1000;
            proto.stat10023 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10024);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x2000;
            proto.stat10024 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10025);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x4000;
            proto.stat10025 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10026);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x8000;
            proto.stat10026 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10027);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x10000;
            proto.stat10027 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10028);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x20000;
            proto.stat10028 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10029);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x40000;
            proto.stat10029 = value;
        }
        timer = Utils.getTimerStat(stats, 10030);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10030 = timer;
            proto.bits0 |= 0x80000;
        }
        value = Utils.getMeasurementOrZero(stats, 10031);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits0 |= 0x100000;
            proto.stat10031 = value;
        }
        timer = Utils.getTimerStat(stats, 10032);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10032 = timer;
            proto.bits0 |= 0x200000;
        }
        timer = Utils.getTimerStat(stats, 10033);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10033 = timer;
            proto.bits0 |= 0x400000;
        }
        timer = Utils.getTimerStat(stats, 10034);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10034 = timer;
            proto.bits0 |= 0x800000;
        }
        timer = Utils.getTimerStat(stats, 10035);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10035 = timer;
            proto.bits0 |= 0x1000000;
        }
        timer = Utils.getTimerStat(stats, 10036);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10036 = timer;
            proto.bits0 |= 0x2000000;
        }
        timer = Utils.getTimerStat(stats, 10037);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10037 = timer;
            proto.bits0 |= 0x4000000;
        }
        timer = Utils.getTimerStat(stats, 10038);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10038 = timer;
            proto.bits0 |= 0x8000000;
        }
        timer = Utils.getTimerStat(stats, 10039);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10039 = timer;
            proto.bits0 |= 0x10000000;
        }
        timer = Utils.getTimerStat(stats, 10040);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10040 = timer;
            proto.bits0 |= 0x20000000;
        }
        timer = Utils.getTimerStat(stats, 10041);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10041 = timer;
            proto.bits0 |= 0x40000000;
        }
        timer = Utils.getTimerStat(stats, 10042);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10042 = timer;
            // 0x80000000 is the highest bit of bits0, the int sign bit. With it, bits0 has used
            // all 32 bits.
            proto.bits0 |= 0x80000000;
        }
        timer = Utils.getTimerStat(stats, 10043);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10043 = timer;
            // Once bits0 is full, presence bits continue in bits1, starting again at bit value 1.
            proto.bits1 |= 1;
        }
        timer = Utils.getTimerStat(stats, 10044);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10044 = timer;
            proto.bits1 |= 2;
        }
        value = Utils.getMeasurementOrZero(stats, 10045);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 4;
            proto.stat10045 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10046);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 8;
            proto.stat10046 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10047);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x10;
            proto.stat10047 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10048);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x20;
            proto.stat10048 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10049);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x40;
            proto.stat10049 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10050);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x80;
            proto.stat10050 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10051);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x100;
            proto.stat10051 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10052);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x200;
            proto.stat10052 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10053);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x400;
            proto.stat10053 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10054);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x800;
            proto.stat10054 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10055);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x1000;
            proto.stat10055 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10056);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x2000;
            proto.stat10056 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10057);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x4000;
            proto.stat10057 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10058);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x8000;
            proto.stat10058 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10059);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x10000;
            proto.stat10059 = value;
        }
        timer = Utils.getTimerStat(stats, 10061);
        if (timer != null) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.stat10061 = timer;
            proto.bits1 |= 0x20000;
        }
        value = Utils.getMeasurementOrZero(stats, 10062);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x40000;
            proto.stat10062 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10063);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x80000;
            proto.stat10063 = value;
        }
        value = Utils.getMeasurementOrZero(stats, 10064);
        if (value != 0) {
            if (messageBuilder.shared) {
                messageBuilder.makeMutableCopy();
                messageBuilder.shared = false;
            }
            StatsProto proto = (StatsProto) messageBuilder.message;
            proto.bits1 |= 0x100000;
            proto.stat10064 = value;
        }
        // Freezes the filled message. The result of dynamicMethod(5) is then used as a builder and
        // merged with the frozen message, which gives a mutable copy whose timer lists can be
        // rewritten in place.
        StatsProto stat = (StatsProto) messageBuilder.build();
        MessageBuilder messageBuilder1 = (MessageBuilder) stat.dynamicMethod(5);
        messageBuilder1.mergeFrom(stat);
        // The codec stored on the loader supplies wrap(kind, timer), which replaces each timer
        // entry below.
        Object store = ((GservicesLoader) loader).store;
        Collections.unmodifiableList(((StatsProto) messageBuilder1.message).timerList1);
        // Replaces every entry of this list in place with its wrapped form. The size is read again
        // on each pass, and each index is read once and then set. Lists one to four pass 1 as the
        // first argument; lists five, six and seven pass 2, 3 and 5.
        for (int i = 0; i < ((StatsProto) messageBuilder1.message).timerList1.size(); i++) {
            TimerStatsProto timerStat = messageBuilder1.getTimerList1(i);
            messageBuilder1.setTimerList1(i, ((ProtoCodec) store).wrap(1, timerStat));
        }
        Collections.unmodifiableList(((StatsProto) messageBuilder1.message).timerList2);

        for (int i = 0; i < ((StatsProto) messageBuilder1.message).timerList2.size(); i++) {
            TimerStatsProto timerStat = messageBuilder1.getTimerList2(i);
            messageBuilder1.setTimerList2(i, ((ProtoCodec) store).wrap(1, timerStat));
        }

        Collections.unmodifiableList(((StatsProto) messageBuilder1.message).timerList3);
        for (int i = 0; i < ((StatsProto) messageBuilder1.message).timerList3.size(); i++) {
            TimerStatsProto timerStat = messageBuilder1.getTimerList3(i);
            messageBuilder1.setTimerList3(i, ((ProtoCodec) store).wrap(1, timerStat));
        }

        Collections.unmodifiableList(((StatsProto) messageBuilder1.message).timerList4);

        for (int i = 0; i < ((StatsProto) messageBuilder1.message).timerList4.size(); i++) {
            TimerStatsProto timerStat = messageBuilder1.getTimerList4(i);
            messageBuilder1.setTimerList4(i, ((ProtoCodec) store).wrap(1, timerStat));
        }

        Collections.unmodifiableList(((StatsProto) messageBuilder1.message).timerList5);

        for (int i = 0; i < ((StatsProto) messageBuilder1.message).timerList5.size(); i++) {
            TimerStatsProto timerStat = messageBuilder1.getTimerList5(i);
            messageBuilder1.setTimerList5(i, ((ProtoCodec) store).wrap(2, timerStat));
        }

        Collections.unmodifiableList(((StatsProto) messageBuilder1.message).timerList6);

        for (int i = 0; i < ((StatsProto) messageBuilder1.message).timerList6.size(); i++) {
            TimerStatsProto timerStat = messageBuilder1.getTimerList6(i);
            messageBuilder1.setTimerList6(i, ((ProtoCodec) store).wrap(3, timerStat));
        }

        Collections.unmodifiableList(((StatsProto) messageBuilder1.message).timerList7);

        for (int i = 0; i < ((StatsProto) messageBuilder1.message).timerList7.size(); i++) {
            TimerStatsProto timerStat = messageBuilder1.getTimerList7(i);
            messageBuilder1.setTimerList7(i, ((ProtoCodec) store).wrap(5, timerStat));
        }

        // The rewritten copy is built as the final stats message.
        StatsProto result = (StatsProto) messageBuilder1.build();
        // Every record built here carries this same fixed id.
        Long recordId = 408408707L;
        Long keyHash;
        // The key must be a String. Its hashCode is widened to long, so a key of "a" gives 97.
        // With no key, 0 is used.
        if (bindings.key != null) {
            keyHash = (long) ((String) bindings.key).hashCode();
        } else {
            keyHash = 0L;
        }
        // Wraps the message with the caller's time range, the fixed id, the key hash and the
        // context. The last two constructor arguments are left null.
        return new MetricsRecord(result, startTime, endTime, recordId, keyHash, context, null, null);
    }

    public static boolean isSdkAtLeastS() {
        // True on API level 31 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static ProcessStatsProto createProcessStats(String name, Context context) {
        MessageBuilder messageBuilder = ProcessStatsProto.DEFAULT_INSTANCE.newBuilder();

        // The process's elapsed CPU time from the platform is the first field written, with
        // presence bit 1.
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        if (messageBuilder.shared) {
            messageBuilder.makeMutableCopy();
            messageBuilder.shared = false;
        }
        ProcessStatsProto proto = (ProcessStatsProto) messageBuilder.message;
        proto.bits |= 1;
        proto.elapsedCpuTime = elapsedCpuTime;

        // The interactive flag is the second field, with presence bit 2.
        boolean interactive = DeviceState.isInteractive(context);

        if (messageBuilder.shared) {
            messageBuilder.makeMutableCopy();
            messageBuilder.shared = false;
        }
        proto = (ProcessStatsProto) messageBuilder.message;
        proto.bits |= 2;
        proto.interactive = interactive;
        // Thread.activeCount estimates the live threads in the calling thread's group. It is the
        // third field, with presence bit 4.
        int threadCount = Thread.activeCount();
        if (messageBuilder.shared) {
            messageBuilder.makeMutableCopy();
            messageBuilder.shared = false;
        }
        proto = (ProcessStatsProto) messageBuilder.message;
        proto.bits |= 4;
        proto.threadCount = threadCount;
        // All three fields are written unconditionally, so the built message always has bits 1, 2
        // and 4 set, unlike the zero-skipping in buildStatsProto.
        return (ProcessStatsProto) messageBuilder.build();
    }

    public static String hashWithSalt(String value, String salt) throws Exception {
        // A null value returns null before any hashing. After a missing-algorithm failure, every
        // later call also returns null.
        if (value == null) {
            return null;
        } else if (sha256Disabled) {
            return null;
        } else {
            try {

                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // Hashes the UTF-8 bytes of "value:1:salt". Locale.US keeps the digit from being
                // localized, so value "x" and salt "s" hash the text "x:1:s". A null salt is
                // formatted as the text "null".
                digest.update(String.format(Locale.US, "%s:%d:%s", value, 1, salt).getBytes("UTF-8"));
                // Hex-encodes the 32-byte digest and lowercases it with Locale.US.
                return StringHelper.toHex(digest.digest()).toLowerCase(Locale.US);
            } catch (NoSuchAlgorithmException e) {
                // Only the call that first finds SHA-256 missing throws. Setting the flag makes
                // every later call return null instead.
                sha256Disabled = true;
                throw new Exception("No SHA-256 algorithm");
            }
        }
    }

    /**
     * Returns a task that has already failed with the given exception, so listeners added later
     * still see the failure.
     */
    public static <TResult> Task<TResult> forException(Exception exception) {
        TaskImpl<TResult> task = new TaskImpl<TResult>();
        task.setException(exception);
        return task;
    }

    /**
     * Returns a task that has already succeeded with the given result, which may be null.
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskImpl<TResult> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }

    /**
     * An empty collection gives an already-successful task with a null result.
     */
    public static Task<Void> whenAllTasks(Collection<? extends Task<?>> tasks) {
        if (tasks.isEmpty()) {
            return forResult(null);
        } else {
            // All entries are checked for null before any listener is attached, so a rejected
            // collection leaves no task with a listener on it.
            for (Task<?> task : tasks) {
                if (task == null) {
                    throw new NullPointerException("null tasks are not accepted");
                }
            }
            TaskImpl<Void> result = new TaskImpl<>();
            // The collection must be a CompactSet, because its size field is read directly; any
            // other collection type throws ClassCastException. The listener gets that count and
            // the result task and completes the result from the events it receives.
            AllTasksListener listener = new AllTasksListener(((CompactSet) tasks).size, result);
            for (Task<?> task : tasks) {
                attachListeners(task, listener);
            }

            return result;
        }
    }

    /**
     * The initialization and null-unit checks run before the task is inspected, so a null unit
     * fails even for a task that is already complete.
     */
    public static <TResult> TResult awaitTask(Task<TResult> task, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        Preconditions2.ensureInitialized();
        Preconditions2.checkNotNull(unit, "TimeUnit must not be null");
        // A task that is already complete returns or throws at once, without attaching a listener
        // or waiting.
        if (task.isComplete()) {
            return getResultOrThrow(task);
        } else {
            LatchListener listener = new LatchListener();
            attachListeners(task, listener);
            // Waits on the listener's latch for at most the timeout. A true return means the latch
            // opened in time, and the outcome is read through getResultOrThrow. A false return
            // means time ran out.
            if (listener.latch.await(timeout, unit)) {
                return getResultOrThrow(task);
            } else {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
    }

    public static <TResult> TResult getResultOrThrow(Task<TResult> task) throws ExecutionException {
        // Success is checked first, then cancellation, then failure. The task must be a TaskImpl,
        // because its cancelled field is read directly. Any failure reaches the caller wrapped in
        // an ExecutionException.
        if (task.isSuccessful()) {
            return task.getResult();
        } else if (((TaskImpl) task).cancelled) {
            throw new CancellationException("Task is already canceled");
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    public static <T> void attachListeners(Task<T> task, TaskListener<? super T> listener) {
        // The same listener is registered for success, failure and cancellation on the direct
        // executor, so it hears whichever outcome happens.
        task.addOnSuccessListener(ListenerExecutors.directExecutor, listener);
        task.addOnFailureListener(ListenerExecutors.directExecutor, listener);
        task.addOnCanceledListener(ListenerExecutors.directExecutor, listener);
    }

    /** Whether the intent comes from setup: the first run, or deferred, pre-deferred or flow setup. */
    public static boolean isSetupIntent(Intent intent) {
        // A null intent gives false. Any one of the four extras set to true gives true on every
        // SDK level, unlike isSetupFlow, which picks its extras by SDK level.
        return intent != null && (intent.getBooleanExtra("firstRun", false) || intent.getBooleanExtra("deferredSetup", false)
                || intent.getBooleanExtra("preDeferredSetup", false) || intent.getBooleanExtra("isSetupFlow", false));
    }

    public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Passes the arguments through to awaitTask unchanged.
        return awaitTask(task, timeout, unit);
    }

    /** The hash of the value with the salt; see hashWithSalt. */
    public static String lookup(String salt, String value) throws Exception {
        // The parameter order here is salt, value, while hashWithSalt takes value, salt.
        return hashWithSalt(value, salt);
    }

    // The list row and text styles under the names their callers use.
    public static void apply(View view) {
        styleListItem(view);
    }

    public static void applyDefaultStyle(View view) {
        styleListItem(view);
    }

    /**
     * Applies only text margins and gravity, through applyTextStyle.
     */
    public static void applyWideLayoutStyle(TextView view) {
        applyTextStyle(view);
    }

    /**
     * Description style including top and bottom margins; a null view is ignored.
     */
    public static void styleAsPrimary(TextView view) {
        styleDescription(view);
    }

    /**
     * Description style without the margin keys. The view must not be null.
     */
    public static void styleAsSecondary(TextView view) {
        styleDescriptionNoMargin(view);
    }

    public static void applyTextStyle(TextView view) {
        if (view != null) {
            // Every style key except gravity is null, so only the margins from the config and the
            // layout gravity change.
            TextStyleConfig config = new TextStyleConfig(null, null, null, null, null, null, null, Utils.getLayoutGravity(view.getContext()));
            Utils.applyTextMargins(view, config);
            view.setGravity(config.gravity);
        }
    }

    public static InsetDrawable createInsetDrawable(Drawable drawable, int start, int end, View view) {
        // Layout direction 1 is right-to-left, so start and end are swapped onto the right and
        // left sides. With start 8 and end 16, a right-to-left view gets a left inset of 16 and a
        // right inset of 8. Top and bottom insets are always 0.
        return view.getLayoutDirection() == 1 ? new InsetDrawable(drawable, end, 0, start, 0) : new InsetDrawable(drawable, start, 0, end, 0);
    }

    public static void styleDescription(TextView view) {
        if (view == null) {
            return;
        }
        // Applies the full set of description keys: colours, link colour, size, font families and
        // both margins, plus the layout gravity.
        Utils.applyTextStyle(view, new TextStyleConfig(ConfigKey.CONFIG_DESCRIPTION_TEXT_COLOR, ConfigKey.CONFIG_DESCRIPTION_LINK_TEXT_COLOR, ConfigKey.CONFIG_DESCRIPTION_TEXT_SIZE, ConfigKey.CONFIG_DESCRIPTION_FONT_FAMILY, ConfigKey.CONFIG_DESCRIPTION_LINK_FONT_FAMILY, ConfigKey.CONFIG_DESCRIPTION_TEXT_MARGIN_TOP, ConfigKey.CONFIG_DESCRIPTION_TEXT_MARGIN_BOTTOM, Utils.getLayoutGravity(view.getContext())));
    }

    public static void styleDescriptionNoMargin(TextView view) {
        // There is no null check here, so a null view throws at getContext. The two margin keys
        // are passed as null, so margins are not set from config.
        Utils.applyTextStyle(view, new TextStyleConfig(ConfigKey.CONFIG_DESCRIPTION_TEXT_COLOR, ConfigKey.CONFIG_DESCRIPTION_LINK_TEXT_COLOR, ConfigKey.CONFIG_DESCRIPTION_TEXT_SIZE, ConfigKey.CONFIG_DESCRIPTION_FONT_FAMILY, ConfigKey.CONFIG_DESCRIPTION_LINK_FONT_FAMILY, null, null, Utils.getLayoutGravity(view.getContext())));
    }

    public static void styleListItem(View view) {
        TextView title;
        TextView summary;
        if (view == null) {
            return;
        } else if (!Utils.isGlifLayoutExpanded(view)) {
            return;
        } else {
            // The row must contain both item views. A missing summary view throws at its
            // getVisibility call below.
            title = view.findViewById(R.id.dud_item_title);
            if (Utils.isGlifLayoutExpanded(title)) {
                Utils.applyTextStyle(title, new TextStyleConfig(null, null, ConfigKey.CONFIG_ITEMS_TITLE_TEXT_SIZE, ConfigKey.CONFIG_ITEMS_TITLE_FONT_FAMILY, null, null, null, Utils.getLayoutGravity(title.getContext())));
            }

            summary = view.findViewById(R.id.dud_item_summary);
            // When the summary is hidden, a LinearLayout row is given gravity 16, which centres
            // the title vertically.
            if (summary.getVisibility() == View.GONE && view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(16);
            }
            if (Utils.isGlifLayoutExpanded(summary)) {
                Utils.applyTextStyle(summary, new TextStyleConfig(null, null, ConfigKey.CONFIG_ITEMS_SUMMARY_TEXT_SIZE, ConfigKey.CONFIG_ITEMS_SUMMARY_FONT_FAMILY, null, ConfigKey.CONFIG_ITEMS_SUMMARY_MARGIN_TOP, null, Utils.getLayoutGravity(summary.getContext())));
            }
            Context context = view.getContext();
            // The padding starts from the row's current values and is replaced only by keys the
            // setup config actually has.
            float topPx = view.getPaddingTop();
            if (Setup.forContext(context).has(ConfigKey.CONFIG_ITEMS_PADDING_TOP)) {
                topPx = Setup.forContext(context).getDimensionPixelSize(context, ConfigKey.CONFIG_ITEMS_PADDING_TOP);
            }
            float bottomPx = view.getPaddingBottom();
            if (Setup.forContext(context).has(ConfigKey.CONFIG_ITEMS_PADDING_BOTTOM)) {
                bottomPx = Setup.forContext(context).getDimensionPixelSize(context, ConfigKey.CONFIG_ITEMS_PADDING_BOTTOM);
            }
            // setPadding runs only when a value changed, and it keeps the row's own start and end
            // padding.
            if (topPx != view.getPaddingTop() || bottomPx != view.getPaddingBottom()) {
                view.setPadding(view.getPaddingStart(), (int) topPx, view.getPaddingEnd(), (int) bottomPx);
            }
            // The minimum height changes only when the config defines it; otherwise the row keeps
            // its existing minimum.
            if (Setup.forContext(context).has(ConfigKey.CONFIG_ITEMS_MIN_HEIGHT)) {
                view.setMinimumHeight((int) Setup.forContext(context).getDimensionPixelSize(context, ConfigKey.CONFIG_ITEMS_MIN_HEIGHT));
            }
            return;
        }
    }

    public static void replaceSpan(Spannable spannable, Object oldSpan, Object... newSpans) {
        // The old span's range is read before it is removed, because a span no longer attached
        // reports -1 for both ends. oldSpan must be attached to the spannable.
        int start = spannable.getSpanStart(oldSpan);
        int end = spannable.getSpanEnd(oldSpan);
        spannable.removeSpan(oldSpan);
        int count = newSpans.length;

        for (int i = 0; i < count; i++) {
            // Each replacement span covers the old range with flags 0. With no replacement spans,
            // the old span is just removed.
            spannable.setSpan(newSpans[i], start, end, 0);
        }

    }

    public static boolean isSetupFlow(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Below API level 29, the three setup extras are checked. From API level 29 on, only the
        // isSetupFlow extra counts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return intent.getBooleanExtra("firstRun", false) || intent.getBooleanExtra("preDeferredSetup", false)
                    || intent.getBooleanExtra("deferredSetup", false);
        }
        return intent.getBooleanExtra("isSetupFlow", false);
    }

    public static boolean objectsEqual(Object first, Object second) {
        // The same reference, including two nulls, is equal. Otherwise a null first argument is
        // unequal, and anything else defers to first.equals(second), which also handles a null
        // second argument.
        if (first != second) {
            if (first == null) {
                return false;
            }
            if (!first.equals(second)) {
                return false;
            }
        }
        return true;
    }

    // Reads until the buffer is full or the stream ends; returns the number of bytes read.
    public static int readFully(InputStream stream, byte[] buffer) throws IOException {
        int length = buffer.length;

        int read;
        int total;
        for (total = 0; total < buffer.length; total += read) {
            // A single read may return fewer bytes than asked for, so the loop keeps asking for
            // the rest of the buffer. A buffer of 10 read from a stream holding 6 bytes returns 6.
            read = stream.read(buffer, total, length - total);
            // A negative count means end of stream, so the bytes read so far are returned. An
            // empty buffer returns 0 without reading.
            if (read < 0) {
                return total;
            }
        }
        return total;
    }

    public static void writeIntBigEndian(int value, byte[] out, int offset) {
        // Writes four bytes, most significant first, at offset through offset + 3, so 0x01020304
        // becomes 01 02 03 04. The byte cast keeps only the low eight bits, so a signed or
        // unsigned shift gives the same byte.
        out[offset] = (byte) (value >> 24);
        ++offset;
        out[offset] = (byte) (value >>> 16);
        ++offset;
        out[offset] = (byte) (value >>> 8);
        out[offset + 1] = (byte) value;
    }

    public static int hashCodeBytes(byte[] bytes) {
        if (bytes == null) {
            return 0;
        } else {
            int index = bytes.length;
            // The hash starts at length + 1, so an empty array hashes to 1 and a null array to 0.
            int hash = index + 1;
            while (--index >= 0) {
                // Bytes are folded from last to first, each sign-extended before the XOR. For {1}:
                // the start value is 2, then 2 * 257 = 514, and 514 ^ 1 = 515.
                hash = hash * 257 ^ bytes[index];
            }
            return hash;
        }
    }

    public static boolean bytesEqual(byte[] first, byte[] second) {
        // The reference check covers two nulls, which count as equal. Exactly one null is unequal,
        // as are arrays of different lengths.
        if (first == second) {
            return true;
        } else if (first != null && second != null) {
            if (first.length != second.length) {
                return false;
            } else {
                for (int i = 0; i != first.length; ++i) {
                    if (first[i] != second[i]) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }

    public static byte[] cloneBytes(byte[] bytes) {
        // Returns a new array with the same contents, so changes to the copy do not reach the
        // input. A null input returns null.
        if (bytes == null) {
            return null;
        } else {
            int length = bytes.length;
            byte[] copy = new byte[length];
            System.arraycopy(bytes, 0, copy, 0, length);
            return copy;
        }
    }

    public TextHelper() {}

    public TextHelper(byte[] bytes) {}
}
