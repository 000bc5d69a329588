package unnamed;

/** Another name of the message base {@link ProtoMessage}. */
public abstract class GeneratedMessage<M extends ProtoMessage, B extends Builder> extends ProtoMessage<M, B> {
}
