package unnamed;

/** A value of a message enum: its number on the wire. */
public interface ProtoEnum {
  /**
   * The number written on the wire for this enum value.
   */
  int getNumber();
}
