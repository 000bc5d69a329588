/*
 * Stores a fixed-size grid of bits packed row by row into an int array, with each row padded to a
 * whole number of 32-bit words. Equality and hashing use the three dimensions and the packed
 * words. clone copies the array, so the copy can change without affecting the original. toString
 * writes one text line per matrix row.
 */
package unnamed;

import java.util.Arrays;

public final class BitMatrix implements Cloneable {
    public final int[] bits;
    public final int height;
    public final int stride;
    public final int width;

    public BitMatrix(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            // Words per row, rounded up: width 33 gives stride 2, so a 33 by 3 matrix uses 6 ints.
            this.stride = (width + 31) / 32;
            this.bits = new int[this.stride * height];
        } else {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
    }

    private BitMatrix(int width, int height, int stride, int[] bits) {
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.bits = bits;
    }

    @Override
    public BitMatrix clone() {
        int[] current = this.bits;
        return new BitMatrix(this.width, this.height, this.stride, (int[]) current.clone());
    }

    public boolean get(int x, int y) {
        int rowStride = this.stride;
        // There is no bounds check. The word is column x/32 of row y, and x&31 picks the bit
        // inside it, so x=40, y=1 with stride 2 reads word 3, bit 8.
        return ((this.bits[x / 32 + rowStride * y] >>> (x & 31)) & 1) != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitMatrix)) {
            return false;
        } else {
            BitMatrix other = (BitMatrix) o;
            return this.width == other.width && this.height == other.height && this.stride == other.stride && Arrays.equals(this.bits, other.bits);
        }
    }

    @Override
    public int hashCode() {
        int w = this.width;
        int hash = w * 31 + w;
        int h = this.height;
        int rowStride = this.stride;
        return ((hash * 31 + h) * 31 + rowStride) * 31 + Arrays.hashCode(this.bits);
    }

    @Override
    public String toString() {
        // The initial capacity is only a size hint; the builder grows as needed.
        StringBuilder builder = new StringBuilder(this.height * (this.width + 1));

        for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
                String cell;
                if (this.get(x, y)) {
                    cell = "";
                } else {
                    cell = "  ";
                }

                builder.append(cell);
            }

            builder.append("\n");
        }

        return builder.toString();
    }
}
