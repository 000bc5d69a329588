/*
 * A message with a name, a type, a byte value and flags, whose single default instance is
 * registered once in a static block.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class MigrationRecord extends ProtoMessage<MigrationRecord, MessageBuilder> {
  public static final MigrationRecord DEFAULT_INSTANCE = new MigrationRecord();
  public static final MigrationRecord defaultInstance = DEFAULT_INSTANCE;
  public String name = "";
  public int type;
  public ByteString value = ByteString.EMPTY;
  public int flags;

  static {
    registerDefaultInstance(MigrationRecord.class, DEFAULT_INSTANCE);
  }

  private MigrationRecord() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Operation 4 makes a fresh record, and every other number is handed to dispatch along with
    // the default instance.
    return method == 4 ? new MigrationRecord() : dispatch(method, DEFAULT_INSTANCE);
  }
}
