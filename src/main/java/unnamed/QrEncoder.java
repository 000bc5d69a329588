/*
 * Turns a string into a finished QR symbol in one pass through encode. The text's bytes are framed
 * as a byte-mode segment, with a UTF-8 ECI header when needed, and padded to the data capacity of
 * the smallest version that fits. The data is then split into Reed-Solomon blocks, interleaved,
 * and drawn into a QrMatrix beside a parallel boolean grid that marks function modules. That grid
 * is shared by drawing, placement and masking, so function patterns and reserved format areas must
 * be drawn before codewords are placed, and masks never touch marked modules. Each of the eight
 * masks is scored, and the lowest-scoring one is reapplied with its format bits.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Encodes text as a QR code (versions 1 to 40, byte mode): picks the smallest version that holds
 * the text at the given error correction level, adds Reed-Solomon codewords, places the modules and
 * applies the mask with the lowest penalty.
 */
public final class QrEncoder {
    /** Hint key: the name of the character set the text is written in. */
    public static final String CHARACTER_SET = "CHARACTER_SET";

    /** A finished symbol. */
    public static final class Code {
        public final QrMatrix matrix;
        public final int version;
        public final int mask;

        Code(QrMatrix matrix, int version, int mask) {
            this.matrix = matrix;
            this.version = version;
            this.mask = mask;
        }
    }

    // Error correction codewords per block and number of blocks, by level (L, M, Q, H) and version.
    private static final int[][] ECC_PER_BLOCK = {
        {-1, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26, 30, 22, 24, 28, 30, 28, 28, 28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
        {-1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28},
        {-1, 13, 22, 18, 26, 18, 24, 18, 22, 20, 24, 28, 26, 24, 20, 30, 24, 28, 28, 26, 30, 28, 30, 30, 30, 30, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
        {-1, 17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24, 28, 22, 24, 24, 30, 28, 28, 26, 28, 30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
    };
    /**
     * Column 0 of both tables is a placeholder, so a version number indexes its column directly.
     * The two values at one version multiply to the symbol's total error correction codewords.
     */
    private static final int[][] NUM_BLOCKS = {
        {-1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 12, 12, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25},
        {-1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49},
        {-1, 1, 1, 2, 2, 4, 4, 6, 6, 8, 8, 8, 10, 12, 16, 12, 17, 16, 18, 21, 20, 23, 23, 25, 27, 29, 34, 34, 35, 38, 40, 43, 45, 48, 51, 53, 56, 59, 62, 65, 68},
        {-1, 1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16, 16, 18, 16, 19, 21, 25, 25, 25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74, 77, 81},
    };

    private QrEncoder() {
    }

    /**
     * hints may be null. Only CHARACTER_SET is read, and its value's toString names the charset,
     * so an unknown name fails in Charset.forName. The returned Code holds the matrix with the
     * chosen mask and its format bits already applied.
     */
    public static Code encode(String text, ErrorCorrection level, Map hints) throws QrEncodeException {
        Charset charset = StandardCharsets.UTF_8;
        if (hints != null && hints.get(CHARACTER_SET) != null) {
            charset = Charset.forName(hints.get(CHARACTER_SET).toString());
        }
        byte[] bytes = text.getBytes(charset);
        // The ECI header is added only when UTF-8 text has a non-ASCII byte, which is negative as
        // a Java byte. ASCII-only text, and text in any other charset, gets no header.
        boolean needsEci = false;
        if (charset.equals(StandardCharsets.UTF_8)) {
            for (byte b : bytes) {
                needsEci |= b < 0;
            }
        }
        // The tables are indexed by the level's ordinal, so ErrorCorrection must declare its
        // constants in L, M, Q, H order to match the table rows.
        int row = level.ordinal();
        int version = 1;
        // Tries versions from 1 upward and stops at the first that holds the header and bytes. For
        // example, 10 ASCII bytes at level L need 4 + 8 + 80 = 92 bits; version 1 offers 26 - 7 =
        // 19 data codewords, which is 152 bits, so version 1 is chosen.
        for (; ; version++) {
            if (version > 40) {
                throw new QrEncodeException("Text too long for a QR code: " + bytes.length + " bytes");
            }
            // The count field grows from 8 to 16 bits at version 10, so the size is recomputed for
            // each version tried, and the same width is used when the count is written below.
            int bits = (needsEci ? 12 : 0) + 4 + (version < 10 ? 8 : 16) + bytes.length * 8;
            if (bits <= dataCodewords(version, row) * 8) {
                break;
            }
        }
        BitVector buffer = new BitVector();
        if (needsEci) {
            // ECI designator 26: the bytes that follow are UTF-8.
            buffer.appendBits(0x7, 4);
            buffer.appendBits(26, 8);
        }
        buffer.appendBits(0x4, 4);
        buffer.appendBits(bytes.length, version < 10 ? 8 : 16);
        for (byte b : bytes) {
            buffer.appendBits(b & 0xFF, 8);
        }
        int capacity = dataCodewords(version, row) * 8;
        // Terminator of up to four zero bits, fewer when capacity is nearly reached, then zeros to
        // the next byte boundary. Capacity is a multiple of 8 and the chosen version fits the
        // data, so neither count goes negative.
        buffer.appendBits(0, Math.min(4, capacity - buffer.size));
        buffer.appendBits(0, (8 - buffer.size % 8) % 8);
        // Fills the rest with alternating pad bytes 0xEC and 0x11. XORing with both values swaps
        // one for the other on each step.
        for (int pad = 0xEC; buffer.size < capacity; pad ^= 0xEC ^ 0x11) {
            buffer.appendBits(pad, 8);
        }
        // Packs the bits most significant first: bit i goes into byte i/8, at position 7 - i%8
        // counted from the low end.
        byte[] data = new byte[buffer.size / 8];
        for (int i = 0; i < buffer.size; i++) {
            if (buffer.getBit(i)) {
                data[i >>> 3] |= (byte) (0x80 >>> (i & 7));
            }
        }
        byte[] codewords = addErrorCorrection(data, version, row);

        // A version-v symbol is 4v + 17 modules on a side: 21 for version 1 and 177 for version
        // 40.
        int size = version * 4 + 17;
        boolean[][] function = new boolean[size][size];
        QrMatrix matrix = new QrMatrix(size, size);
        drawFunctionPatterns(matrix, function, version);
        placeCodewords(matrix, function, codewords);

        int bestMask = 0;
        int bestPenalty = Integer.MAX_VALUE;
        // Each mask is applied, scored with its own format bits drawn, then applied again to
        // restore the unmasked data. Only a strictly lower penalty replaces the best, so ties keep
        // the lower mask number.
        for (int mask = 0; mask < 8; mask++) {
            applyMask(matrix, function, mask);
            drawFormatBits(matrix, level, mask);
            int penalty = penalty(matrix);
            if (penalty < bestPenalty) {
                bestPenalty = penalty;
                bestMask = mask;
            }
            applyMask(matrix, function, mask);
        }
        // The format bits left from the last trial belong to mask 7, so they are redrawn for the
        // winning mask.
        applyMask(matrix, function, bestMask);
        drawFormatBits(matrix, level, bestMask);
        return new Code(matrix, version, bestMask);
    }

    /** Modules left for data and error correction once the function patterns are placed. */
    private static int rawDataModules(int version) {
        // The base term is the full square minus the three finders with separators, both timing
        // patterns and the format areas. Alignment patterns and, from version 7, the two 18-module
        // version blocks are then subtracted. For version 7: (112 + 128) * 7 + 64 = 1744, three
        // alignment rows take (75 - 10) * 3 - 55 = 140, and 1744 - 140 - 36 = 1568 modules, which
        // is 196 codewords.
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int align = version / 7 + 2;
            result -= (25 * align - 10) * align - 55;
            if (version >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    private static int dataCodewords(int version, int row) {
        // For version 5 at level Q: 134 codewords in total minus 4 blocks of 18 error correction
        // codewords leaves 62 for data.
        return rawDataModules(version) / 8 - ECC_PER_BLOCK[row][version] * NUM_BLOCKS[row][version];
    }

    /** Splits the data into blocks, adds each block's error correction and interleaves them. */
    private static byte[] addErrorCorrection(byte[] data, int version, int row) {
        int numBlocks = NUM_BLOCKS[row][version];
        int eccLen = ECC_PER_BLOCK[row][version];
        int raw = rawDataModules(version) / 8;
        // When the codewords do not split evenly, the first numShort blocks carry one data byte
        // fewer. For version 5 Q, 134 codewords over 4 blocks gives shortLen 33 and 134 % 4 = 2
        // long blocks, so two blocks hold 15 data bytes and two hold 16, each followed by 18 error
        // correction bytes.
        int numShort = numBlocks - raw % numBlocks;
        int shortLen = raw / numBlocks;
        byte[] generator = rsGenerator(eccLen);
        byte[][] blocks = new byte[numBlocks][];
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int dataLen = shortLen - eccLen + (i < numShort ? 0 : 1);
            // Every block is allocated at the long length so the interleaving can index all blocks
            // alike. A short block leaves its slot at shortLen - eccLen as zero and puts its error
            // correction in the same end positions as a long block.
            byte[] block = new byte[shortLen + 1];
            System.arraycopy(data, k, block, 0, dataLen);
            k += dataLen;
            byte[] ecc = rsRemainder(data, k - dataLen, dataLen, generator);
            System.arraycopy(ecc, 0, block, shortLen + 1 - eccLen, eccLen);
            blocks[i] = block;
        }
        byte[] result = new byte[raw];
        int n = 0;
        // Reads across the blocks one index at a time: byte 0 of every block, then byte 1, and so
        // on, ending with the error correction bytes the same way. The output length is exactly
        // raw.
        for (int i = 0; i <= shortLen; i++) {
            for (int j = 0; j < numBlocks; j++) {
                // Short blocks have no data byte at index shortLen - eccLen.
                if (i != shortLen - eccLen || j >= numShort) {
                    result[n++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    private static int gfMultiply(int a, int b) {
        int product = 0;
        // Multiplies in GF(256) from b's high bit down. Each step doubles the product, reducing by
        // 0x11D when it carries past bit 7, then adds a when the current bit of b is set. Both
        // inputs must be in 0..255.
        for (int i = 7; i >= 0; i--) {
            product = (product << 1) ^ ((product >>> 7) * 0x11D);
            product ^= ((b >>> i) & 1) * a;
        }
        return product & 0xFF;
    }

    /** The generator polynomial of the given degree, leading coefficient left out. */
    private static byte[] rsGenerator(int degree) {
        // Starts from the polynomial 1 and multiplies it in turn by (x - r) for r = 1, 2, 4, and
        // so on, the successive powers of 2 in the field, once per degree. Coefficients are kept
        // highest power first, after the implicit leading 1.
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 2);
        }
        return result;
    }

    private static byte[] rsRemainder(byte[] data, int offset, int length, byte[] generator) {
        byte[] result = new byte[generator.length];
        // Polynomial long division kept as a shift register. Each data byte XOR the register's top
        // byte gives the factor, the register shifts by one, and the generator times that factor
        // is added. What remains after length bytes is the block's error correction.
        for (int i = offset; i < offset + length; i++) {
            int factor = (data[i] ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int j = 0; j < result.length; j++) {
                result[j] ^= (byte) gfMultiply(generator[j] & 0xFF, factor);
            }
        }
        return result;
    }

    private static void setFunction(QrMatrix matrix, boolean[][] function, int x, int y, boolean dark) {
        // Every module drawn through here is marked in function, indexed [y][x], so placement and
        // masking skip it. drawFormatBits writes without marking, which is why its areas are
        // marked separately.
        matrix.set(x, y, dark);
        function[y][x] = true;
    }

    private static void drawFunctionPatterns(QrMatrix matrix, boolean[][] function, int version) {
        int size = matrix.width;
        // Timing patterns run along row and column 6, dark on even indices. The finders drawn next
        // overwrite their ends.
        for (int i = 0; i < size; i++) {
            setFunction(matrix, function, 6, i, i % 2 == 0);
            setFunction(matrix, function, i, 6, i % 2 == 0);
        }
        drawFinder(matrix, function, 3, 3);
        drawFinder(matrix, function, size - 4, 3);
        drawFinder(matrix, function, 3, size - 4);
        if (version > 1) {
            int count = version / 7 + 2;
            // Alignment centres start at 6 and end at size - 7, with the rest spaced step apart
            // backwards from the last. step is rounded to an even number, and version 32 is given
            // 26 directly. For version 7: count 3, step (28 + 6 + 1) / 4 * 2 = 16, so the centres
            // are 6, 22 and 38.
            int step = version == 32 ? 26 : (version * 4 + count * 2 + 1) / (count * 2 - 2) * 2;
            int[] positions = new int[count];
            positions[0] = 6;
            for (int i = count - 1, pos = size - 7; i >= 1; i--, pos -= step) {
                positions[i] = pos;
            }
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    // The three corners taken by finder patterns get no alignment pattern.
                    if ((i == 0 && j == 0) || (i == 0 && j == count - 1) || (i == count - 1 && j == 0)) {
                        continue;
                    }
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            // Dark centre and dark outer ring, with a light ring between: only
                            // distance 1 from the centre is light.
                            setFunction(matrix, function, positions[i] + dx, positions[j] + dy,
                                    Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        // Reserve the format areas now; drawFormatBits fills them once the mask is chosen.
        drawFormatBits(matrix, ErrorCorrection.L, 0);
        // Marks the format areas as function modules: row and column 8 up to index 8 beside the
        // top-left finder, and the last eight modules of row 8 and column 8. The column part
        // covers the always-dark module at (8, size - 8).
        for (int i = 0; i < 9; i++) {
            function[8][i] = true;
            function[i][8] = true;
        }
        for (int i = 0; i < 8; i++) {
            function[8][size - 1 - i] = true;
            function[size - 1 - i][8] = true;
        }
        // From version 7, an 18-bit word is drawn twice: 6 version bits and a 12-bit polynomial
        // remainder. One copy is a block 3 wide and 6 tall left of the top-right finder, and the
        // other is its transpose above the bottom-left finder.
        if (version >= 7) {
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean dark = ((bits >>> i) & 1) != 0;
                int a = size - 11 + i % 3;
                int b = i / 3;
                setFunction(matrix, function, a, b, dark);
                setFunction(matrix, function, b, a, dark);
            }
        }
    }

    /** A finder pattern centred on (cx, cy), with its light separator. */
    private static void drawFinder(QrMatrix matrix, boolean[][] function, int cx, int cy) {
        // Draws the 9x9 area around the centre, clipped to the symbol. Modules at distance 0, 1
        // and 3 are dark, making the 3x3 core and the 7x7 ring; distances 2 and 4 are light, the
        // outermost being the separator. Clipping drops the separator parts that would fall
        // outside the corner.
        int size = matrix.width;
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int x = cx + dx;
                int y = cy + dy;
                if (x >= 0 && x < size && y >= 0 && y < size) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    setFunction(matrix, function, x, y, dist != 2 && dist != 4);
                }
            }
        }
    }

    private static void drawFormatBits(QrMatrix matrix, ErrorCorrection level, int mask) {
        // The level's format bits sit above the three mask bits. A 10-bit remainder is appended,
        // and the 15-bit word is XORed with a fixed value before drawing.
        int data = level.formatBits << 3 | mask;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        int size = matrix.width;
        // Bits 0 to 8 run down column 8 and turn left along row 8 around the top-left finder,
        // skipping the timing modules at index 6. The same 15 bits are repeated, split between the
        // right end of row 8 and the bottom of column 8.
        for (int i = 0; i <= 5; i++) {
            matrix.set(8, i, bit(bits, i));
        }
        matrix.set(8, 7, bit(bits, 6));
        matrix.set(8, 8, bit(bits, 7));
        matrix.set(7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            matrix.set(14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            matrix.set(size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            matrix.set(8, size - 15 + i, bit(bits, i));
        }
        matrix.set(8, size - 8, true);
    }

    private static boolean bit(int value, int index) {
        return ((value >>> index) & 1) != 0;
    }

    /** Places the codewords in the two-column zigzag from the bottom right corner. */
    private static void placeCodewords(QrMatrix matrix, boolean[][] function, byte[] codewords) {
        int size = matrix.width;
        int i = 0;
        // Visits column pairs from right to left. A pair that would start at timing column 6
        // starts at column 5 instead. Modules marked as function are skipped, and any data modules
        // left after the last codeword bit stay zero before masking.
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    // The direction alternates by pair. Because the size is always 1 more than a
                    // multiple of 4, the first pair goes upward. Within each row, the right column
                    // is filled first.
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!function[y][x] && i < codewords.length * 8) {
                        matrix.set(x, y, bit(codewords[i >>> 3], 7 - (i & 7)));
                        i++;
                    }
                }
            }
        }
    }

    /** Flips the data modules that the mask selects; applying it twice undoes it. */
    private static void applyMask(QrMatrix matrix, boolean[][] function, int mask) {
        int size = matrix.width;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean flip;
                // Mask conditions 0 to 7 on column x and row y. Any mask value other than 0 to 6
                // takes the last formula.
                switch (mask) {
                    case 0: flip = (x + y) % 2 == 0; break;
                    case 1: flip = y % 2 == 0; break;
                    case 2: flip = x % 3 == 0; break;
                    case 3: flip = (x + y) % 3 == 0; break;
                    case 4: flip = (x / 3 + y / 2) % 2 == 0; break;
                    case 5: flip = x * y % 2 + x * y % 3 == 0; break;
                    case 6: flip = (x * y % 2 + x * y % 3) % 2 == 0; break;
                    default: flip = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                }
                if (flip && !function[y][x]) {
                    matrix.set(x, y, matrix.get(x, y) == 0);
                }
            }
        }
    }

    /** The penalty score of the symbol; the mask with the lowest one is kept. */
    private static int penalty(QrMatrix matrix) {
        int size = matrix.width;
        int result = 0;
        int dark = 0;
        // The first pass scans rows and the second scans columns. A run of five equal modules
        // costs 3, and each further module costs 1, so a run of 7 costs 5.
        for (int pass = 0; pass < 2; pass++) {
            for (int a = 0; a < size; a++) {
                int run = 0;
                int last = -1;
                for (int b = 0; b < size; b++) {
                    int v = pass == 0 ? matrix.get(b, a) : matrix.get(a, b);
                    if (v == last) {
                        run++;
                        if (run == 5) {
                            result += 3;
                        } else if (run > 5) {
                            result++;
                        }
                    } else {
                        last = v;
                        run = 1;
                    }
                    // Finder-like 1:1:3:1:1 pattern with four light modules on one side.
                    if (b >= 6 && isFinderLike(matrix, pass, a, b - 6)
                            && (lightRun(matrix, pass, a, b - 10, b - 7) || lightRun(matrix, pass, a, b + 1, b + 4))) {
                        // Each position where such a pattern ends costs 40 once, even when both
                        // sides are light.
                        result += 40;
                    }
                }
            }
        }
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int v = matrix.get(x, y);
                dark += v;
                // Every 2x2 block of one colour costs 3. Overlapping blocks are counted
                // separately, so a 3x3 square of one colour costs 12.
                if (x + 1 < size && y + 1 < size && v == matrix.get(x + 1, y)
                        && v == matrix.get(x, y + 1) && v == matrix.get(x + 1, y + 1)) {
                    result += 3;
                }
            }
        }
        int total = size * size;
        // Adds 10 points for each full 5% step the dark share lies away from 50%. With 441 modules
        // and 243 dark, |4860 - 4410| / 441 = 1, which adds 10.
        result += Math.abs(dark * 20 - total * 10) / total * 10;
        return result;
    }

    private static boolean isFinderLike(QrMatrix matrix, int pass, int line, int start) {
        int[] pattern = {1, 0, 1, 1, 1, 0, 1};
        for (int i = 0; i < 7; i++) {
            // Checks the seven modules from start for the sequence dark, light, three dark, light,
            // dark. Callers keep start at 0 or more and the seventh module inside the symbol.
            int v = pass == 0 ? matrix.get(start + i, line) : matrix.get(line, start + i);
            if (v != pattern[i]) {
                return false;
            }
        }
        return true;
    }

    /** Whether the modules from..to of the line are light; modules outside the symbol count as light. */
    private static boolean lightRun(QrMatrix matrix, int pass, int line, int from, int to) {
        // When the clipped range is empty, for example when from lies past the last module, no
        // module is checked and the run counts as light.
        for (int i = Math.max(from, 0); i <= Math.min(to, matrix.width - 1); i++) {
            if ((pass == 0 ? matrix.get(i, line) : matrix.get(line, i)) != 0) {
                return false;
            }
        }
        return true;
    }
}
