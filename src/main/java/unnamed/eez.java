package unnamed;

/** Another name of {@link ProtoParser}; every parser implements it. */
public interface eez<M> extends MessageParser<M> {
}
