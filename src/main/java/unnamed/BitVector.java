/*
 * Grows a list of bits on demand. size counts the bits in use, and words is backing storage that
 * may be longer. appendBits and appendAll both add bits through addBit, and getBit reads them
 * back. clone copies the array, while the int[] constructor adopts the caller's array as it is.
 */
package unnamed;

import java.util.Arrays;

// Bits are packed 32 to an int, lowest bit first.
public final class BitVector implements Cloneable {
    /**
     * Number of bits appended so far; storage at index size and beyond is not part of the vector.
     */
    public int size;
    public int[] words;

    public BitVector() {
        this.size = 0;
        this.words = new int[1];
    }

    public BitVector(int[] words, int size) {
        this.words = words;
        this.size = size;
    }

    private void ensureCapacity(int capacity) {
        int[] current = this.words;
        int length = current.length;
        // Grows only when capacity exceeds the bits the array can hold, and then to exactly enough
        // words: asking for 33 bits with a one-word array yields 2 words.
        if (capacity > length * 32) {
            int[] grown = new int[(capacity + 31) / 32];
            System.arraycopy(current, 0, grown, 0, length);
            this.words = grown;
        }
    }

    @Override
    public BitVector clone() {
        return new BitVector((int[]) this.words.clone(), this.size);
    }

    public void addBit(boolean bit) {
        // Only 1 bits are written; a 0 bit relies on its slot already being zero, because append
        // never clears bits.
        this.ensureCapacity(this.size + 1);
        if (bit) {
            int[] current = this.words;
            int index = this.size;
            int wordIndex = index / 32;
            current[wordIndex] |= 1 << (index & 31);
        }

        ++this.size;
    }

    public void appendAll(BitVector other) {
        int otherSize = other.size;
        // Reserving once up front avoids repeated growth inside the loop; each addBit still
        // re-checks capacity.
        this.ensureCapacity(this.size + otherSize);

        for (int i = 0; i < otherSize; ++i) {
            this.addBit(other.getBit(i));
        }

    }

    public void appendBits(int value, int numBits) {
        if (numBits >= 0 && numBits <= 32) {
            this.ensureCapacity(this.size + numBits);

            // Most significant of the requested bits first
            while (numBits > 0) {
                boolean bit;
                // appendBits(5, 3) tests bits 2, 1 and 0 of 5 and appends 1, 0, 1; bits of value
                // above numBits are ignored.
                if (((value >> (numBits + -1)) & 1) == 1) {
                    bit = true;
                } else {
                    bit = false;
                }

                this.addBit(bit);
                --numBits;
            }

        } else {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitVector)) {
            return false;
        } else {
            BitVector other = (BitVector) o;
            return this.size == other.size && Arrays.equals(this.words, other.words);
        }
    }

    public boolean getBit(int index) {
        boolean bit;
        if ((this.words[index / 32] & 1 << (index & 31)) != 0) {
            bit = true;
        } else {
            bit = false;
        }

        return bit;
    }

    public int getByteSize() {
        // Rounds up to whole bytes: 9 bits need 2.
        return (this.size + 7) / 8;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.words) + this.size * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(this.size + this.size / 8 + 1);

        char symbol;
        for (int i = 0; i < this.size; ++i) {
            // A space comes before every group of eight bits, including the first group.
            if ((i & 7) == 0) {
                builder.append(' ');
            }

            if (this.getBit(i)) {
                symbol = 'X';
            } else {
                symbol = '.';
            }

            builder.append(symbol);
        }

        return builder.toString();
    }
}
