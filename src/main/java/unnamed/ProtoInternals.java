/*
 * Collects static helpers with no shared state apart from the volatile rpcMethod. They check UTF-8
 * over signed bytes, store raw fields into UnknownFields, map small numbers, and scan byte grids
 * for set cells and long runs. parseField drives the unknown-field path: it reads one tag from a
 * CodedReader and files the value through putVarintField, putDelimitedField or direct addField
 * calls, recursing for groups. The unknown-field helpers cast their Object argument, so a caller
 * passing the wrong type gets a ClassCastException.
 */
package unnamed;

import com.google.protobuf.contrib.android.ProtoParsers$InternalDontUse;

public final class ProtoInternals
{
    /**
     * Volatile, so a value set by one thread is seen by others without locking.
     */
    public static volatile RpcMethod<ItemRecord, MmsBackupResponse> rpcMethod;
    
    /**
     * Throws any Throwable unwrapped. T is erased, so the cast does nothing at run time and
     * checked exceptions escape callers that do not declare them. It never returns; the return
     * type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
    
    /**
     * Each of the twenty listed numbers maps to itself plus one, for example 55 to 56 and 56 to
     * 57. Any other input, such as 5, gives 0.
     */
    public static int typeIdFromNumber(final int number) {
        switch (number) {
            case 0: {
                return 1;
            }
            case 10: {
                return 11;
            }
            case 15: {
                return 16;
            }
            case 20: {
                return 21;
            }
            case 23: {
                return 24;
            }
            case 26: {
                return 27;
            }
            case 30: {
                return 31;
            }
            case 40: {
                return 41;
            }
            case 50: {
                return 51;
            }
            case 55: {
                return 56;
            }
            case 56: {
                return 57;
            }
            case 60: {
                return 61;
            }
            case 70: {
                return 71;
            }
            case 75: {
                return 76;
            }
            case 80: {
                return 81;
            }
            case 82: {
                return 83;
            }
            case 85: {
                return 86;
            }
            case 90: {
                return 91;
            }
            case 100: {
                return 101;
            }
            case 110: {
                return 111;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Indexes 0 through 9 map to the index plus two, so 9 gives 11; negatives and values above 9
     * give 0.
     */
    public static int typeIdFromIndex(final int index) {
        switch (index) {
            case 0: {
                return 2;
            }
            case 1: {
                return 3;
            }
            case 2: {
                return 4;
            }
            case 3: {
                return 5;
            }
            case 4: {
                return 6;
            }
            case 5: {
                return 7;
            }
            case 6: {
                return 8;
            }
            case 7: {
                return 9;
            }
            case 8: {
                return 10;
            }
            case 9: {
                return 11;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Input 1 throws. Every other input, negatives and 0 included, is shifted down by two, so 2
     * gives 0 and 0 gives -2.
     */
    public static int enumNumber(final int i) {
        if (i == 1) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return i - 2;
    }
    
    // Checks bytes[index, limit) for well-formed UTF-8; incomplete tails are checked by Utf8Helper.
    public static final boolean isValidUtf8(final byte[] bytes, int index, final int limit) {
        // Fast path: skips the leading ASCII bytes, which are non-negative as signed bytes. It
        // returns true if nothing else follows, which includes an empty range.
        while (index < limit && bytes[index] >= 0) {
            ++index;
        }
        if (index >= limit) {
            return true;
        }
        while (index < limit) {
            int next = index + 1;
            int first = bytes[index];
            // Leads are negative as signed bytes. Below -32 covers 0x80 to 0xDF, below -16 covers
            // 0xE0 to 0xEF, and the rest are 0xF0 and up. Continuation bytes are those at or below
            // -65.
            if (first < 0) {
                if (first < -32) {
                    // A two-byte lead that is the last byte skips this branch and reaches return
                    // first == 0, which is false because first is negative.
                    if (next < limit) {
                        // Rejects 0xC0 and 0xC1, which would be overlong. It also rejects stray
                        // continuation bytes met as a lead, since they too lie below -62.
                        if (first < -62) {
                            return false;
                        }
                        index = next + 1;
                        if (bytes[next] > -65) {
                            return false;
                        }
                        continue;
                    }
                }
                else if (first < -16) {
                    if (next < limit - 1) {
                        final int third = next + 1;
                        final byte second = bytes[next];
                        // The second byte must be a continuation byte. After 0xE0 it must be at
                        // least 0xA0 (-96), which excludes overlong forms; after 0xED it must be
                        // below 0xA0, which excludes UTF-16 surrogates.
                        if (second > -65 || (first == -32 && second < -96) || (first == -19 && second >= -96)) {
                            return false;
                        }
                        index = third + 1;
                        if (bytes[third] > -65) {
                            return false;
                        }
                        continue;
                    }
                    first = Utf8Helper.validateTail(bytes, next, limit);
                }
                else {
                    if (next < limit - 2) {
                        final int third = next + 1;
                        final int second = bytes[next];
                        // Puts the lead's low nibble above the second byte plus 112, so the result
                        // is non-zero for leads past 0xF4 or overlong pairs. F0 90 gives 0 and is
                        // accepted, F4 90 gives 0x40000000 >> 30 = 1 and is rejected, and F0 80
                        // gives -16 >> 30 = -1 and is rejected.
                        if (second > -65 || (first << 28) + (second + 112) >> 30 != 0) {
                            return false;
                        }
                        final int fourth = third + 1;
                        if (bytes[third] > -65) {
                            return false;
                        }
                        next = fourth + 1;
                        if (bytes[fourth] > -65) {
                            return false;
                        }
                        index = next;
                        continue;
                    }
                    first = Utf8Helper.validateTail(bytes, next, limit);
                }
                // Reached only for a sequence cut short by limit: the method returns true only if
                // validateTail gave 0, or false if a negative lead is still held in first.
                return first == 0;
            }
            index = next;
        }
        return true;
    }
    
    /**
     * The plain cast sign-extends, so only ASCII bytes map to a char of the same value; a negative
     * byte gives a char at 0xFF80 or above.
     */
    public static void writeByteAsChar(final byte b, final char[] array, final int n) {
        array[n] = (char)b;
    }
    
    /**
     * Boxes n2 as a Long and files it under field n with wire type 0; o must be an UnknownFields.
     */
    public static void putVarintField(final Object o, final int n, final long n2) {
        final Long value = n2;
        ((UnknownFields)o).addField(TagUtil.makeTag(n, 0), value);
    }
    
    /**
     * Like putVarintField, but the tag uses wire type 2 for length-delimited bytes.
     */
    public static void putDelimitedField(final Object o, final int n, final ByteData value) {
        ((UnknownFields)o).addField(TagUtil.makeTag(n, 2), value);
    }
    
    public static <T extends ProtoMessageApi> ProtoParsers$InternalDontUse wrapParser(final T t) {
        return new ProtoParsers$InternalDontUse<>(null, t);
    }
    
    public static UnknownFields getUnknownFields(final Object o) {
        return ((ProtoMessage)o).unknownFields;
    }
    
    public static void setUnknownFields(final Object o, final UnknownFields unknownFields) {
        ((ProtoMessage)o).unknownFields = unknownFields;
    }
    
    /**
     * The identity check against the shared EMPTY instance swaps in a fresh UnknownFields before
     * any write, so additions never land in the set that all such messages share.
     */
    public static final Object getMutableUnknownFields(final Object o) {
        UnknownFields unknownFields;
        if ((unknownFields = getUnknownFields(o)) == UnknownFields.EMPTY) {
            unknownFields = UnknownFields.create();
            setUnknownFields(o, unknownFields);
        }
        return unknownFields;
    }
    
    public static final void makeUnknownFieldsImmutable(final Object o) {
        getUnknownFields(o).makeImmutable();
    }
    
    /**
     * Reads one tag, splits it into field number and wire type, and stores the value into value,
     * which must be an UnknownFields. It returns true when a field was stored and false on an
     * end-group tag, which tells a caller looping over a group that the group has closed.
     */
    public final boolean parseField(final Object value, final CodedReader codedReader) {
        try {
            final int tag = codedReader.readTag();
            final int fieldNumber = TagUtil.getFieldNumber(tag);
            switch (TagUtil.getWireType(tag)) {
                case 0: {
                    putVarintField(value, fieldNumber, codedReader.readInt64());
                    return true;
                }
                case 1: {
                    final Long fixed64 = codedReader.readFixed64();
                    ((UnknownFields)value).addField(TagUtil.makeTag(fieldNumber, 1), fixed64);
                    return true;
                }
                case 2: {
                    putDelimitedField(value, fieldNumber, codedReader.readBytes());
                    return true;
                }
                case 3: {
                    // Nested fields go into a fresh set until peekTag gives Integer.MAX_VALUE or a
                    // nested call returns false. The next tag read must equal the end-group tag
                    // for the same field number, or invalidEndTag is thrown. The set is then made
                    // immutable and stored under wire type 3.
                    final int tag2 = TagUtil.makeTag(fieldNumber, 4);
                    final UnknownFields create = UnknownFields.create();
                    while (codedReader.peekTag() != Integer.MAX_VALUE && this.parseField(create, codedReader)) {}
                    if (tag2 != codedReader.readTag()) {
                        throw ProtoException.invalidEndTag();
                    }
                    create.makeImmutable();
                    ((UnknownFields)value).addField(TagUtil.makeTag(fieldNumber, 3), create);
                    return true;
                }
                case 4: {
                    return false;
                }
                case 5: {
                    final Integer fixed32 = codedReader.readFixed32();
                    ((UnknownFields)value).addField(TagUtil.makeTag(fieldNumber, 5), fixed32);
                    return true;
                }
                default: {
                    throw ProtoException.invalidWireType();
                }
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public static boolean isAscii(final byte b) {
        return b >= 0;
    }
    
    /**
     * True for any byte outside the continuation range 0x80 to 0xBF, which as signed bytes is -128
     * to -65.
     */
    public static boolean isNotContinuation(final byte b) {
        return b > -65;
    }
    
    /**
     * Keeps the six payload bits a continuation byte carries.
     */
    public static int lowSixBits(final byte b) {
        return b & 0x3F;
    }
    
    /**
     * Clamps the row range to [0, array.length), but not the column, which must be valid for each
     * row scanned. An empty or inverted range returns true; from -3 with to 2 scans rows 0 and 1.
     */
    public static boolean isColumnClear(final byte[][] array, final int column, final int from, final int to) {
        final int start = Math.max(from, 0);
        for (int min = Math.min(to, array.length), i = start; i < min; ++i) {
            if (array[i][column] == 1) {
                return false;
            }
        }
        return true;
    }
    
    // Penalty for runs of five or more equal cells along rows (horizontal) or columns.
    public static int computePenalty(final Grid grid, final boolean horizontal) {
        // When horizontal is true, each of grid.rows lines is scanned across grid.cols cells; when
        // false the two limits swap and cells[j][i] is read.
        final int outerLimit = horizontal ? grid.rows : grid.cols;
        final int innerLimit = horizontal ? grid.cols : grid.rows;
        final byte[][] cells = grid.cells;
        int penalty = 0;
        for (int i = 0; i < outerLimit; ++i) {
            // Whatever the first cell holds, runLength is 1 after it, so each line starts a fresh
            // run.
            byte previous = -1;
            int runLength = 0;
            for (int j = 0; j < innerLimit; ++j) {
                final byte cell = horizontal ? cells[i][j] : cells[j][i];
                if (cell == previous) {
                    ++runLength;
                }
                else {
                    // A run of length n >= 5 adds n - 2: seven equal cells add 5, and a run of
                    // four adds nothing.
                    if (runLength >= 5) {
                        runLength -= 2;
                        penalty += runLength;
                    }
                    previous = cell;
                    runLength = 1;
                }
            }
            // The last run of a line is not closed by a change of value, so it is scored here
            // after the inner loop.
            if (runLength >= 5) {
                penalty += runLength - 2;
            }
        }
        return penalty;
    }
    
    /**
     * Same clamping as isColumnClear on one array: false at the first 1 in [max(from, 0), min(to,
     * length)), true otherwise, including for an empty range.
     */
    public static boolean isRangeClear(final byte[] array, int from, final int to) {
        from = Math.max(from, 0);
        for (int min = Math.min(to, array.length), i = from; i < min; ++i) {
            if (array[i] == 1) {
                return false;
            }
        }
        return true;
    }
}
