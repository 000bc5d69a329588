package unnamed;

/** Another name of the message base {@link ProtoMessage}. */
public abstract class GeneratedProto<M extends ProtoMessage, B extends Builder> extends ProtoMessage<M, B> {
}
