package unnamed;

/** Another name of {@link ProtoParser}. */
public interface MessageParser<M> extends ProtoParser<M> {
}
