package unnamed;

/** Another name of {@link ProtoIntList}. */
public interface IntList extends ProtoIntList {
}
