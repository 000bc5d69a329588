package unnamed;

/** Another name of {@link ExtendableMessage}. */
public abstract class ProtoExtendable<M extends ProtoMessage, B extends Builder> extends ExtendableMessage<M, B> {
}
