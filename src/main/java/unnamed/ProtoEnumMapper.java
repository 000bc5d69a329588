package unnamed;

/**
 * Maps the numbers of the recovery-state and lock-type enums of the restore log to their value
 * ids: a defined number n (0 to 3) gives n + 1, an unknown one 0.
 */
public final class ProtoEnumMapper {
  private ProtoEnumMapper() {
  }

  public static int toRecoveryState(int number) {
    // For example, 0 gives 1 and 3 gives 4, while 4 or -1 gives 0.
    return number >= 0 && number <= 3 ? number + 1 : 0;
  }

  public static int toLockType(int number) {
    return number >= 0 && number <= 3 ? number + 1 : 0;
  }
}
