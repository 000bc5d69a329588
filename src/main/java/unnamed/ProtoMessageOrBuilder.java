package unnamed;

/** Another name of {@link MessageOrBuilder}; every message implements it. */
public interface ProtoMessageOrBuilder extends MessageOrBuilder {
}
