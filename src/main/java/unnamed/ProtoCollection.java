package unnamed;

/** Marks lists of primitive values that add their elements without boxing checks. */
public interface ProtoCollection {
}
