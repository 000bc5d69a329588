package unnamed;

/**
 * Maps the numbers stored in vault and restore-set enum fields to the enums' value ids: a defined
 * number n gives n + 2, an unknown one 0. The lock type, hash type and algorithm enums define 0 to 2.
 */
public final class ProtoEnums {
  private ProtoEnums() {
  }

  private static int forNumber(int number, int highest) {
    // For example, with highest 2: 0 gives 2, 2 gives 4, and 3 or -1 gives 0.
    return number >= 0 && number <= highest ? number + 2 : 0;
  }

  public static int lockTypeNumber(int number) {
    return forNumber(number, 2);
  }

  public static int hashTypeNumber(int number) {
    return forNumber(number, 2);
  }

  public static int algorithmNumber(int number) {
    return forNumber(number, 2);
  }
}
