package unnamed;

/** UTF-8 checks of a sequence cut short by the end of the input. */
public final class Utf8Helper {
  private Utf8Helper() {
  }

  /**
   * The state of the 3- or 4-byte sequence whose lead byte is bytes[index - 1] and that the limit
   * cuts short: -1 when the bytes present are already malformed, else the (negative, non-zero)
   * lead byte, as the sequence is incomplete.
   */
  public static int validateTail(byte[] bytes, int index, int limit) {
    int lead = bytes[index - 1];
    // Leads above 0xF4 (signed -12) start no valid sequence.
    if (lead > -12) {
      return -1;
    }
    if (index < limit) {
      int second = bytes[index];
      // A continuation byte is 0x80 to 0xBF, signed -128 to -65.
      if (second > -65) {
        return -1;
      }
      if (lead < -16) {
        // After 0xE0 the second byte must be at least 0xA0 (no overlong form). After 0xED it must
        // be below 0xA0 (no surrogate).
        if ((lead == -32 && second < -96) || (lead == -19 && second >= -96)) {
          return -1;
        }
      } else if (((lead << 28) + (second + 112)) >> 30 != 0) {
        return -1;
      }
      if (index + 1 < limit && bytes[index + 1] > -65) {
        return -1;
      }
    }
    return lead;
  }
}
