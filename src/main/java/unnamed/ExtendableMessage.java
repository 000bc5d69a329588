package unnamed;

/** A message that can carry extension fields; they become read-only when the message is built. */
public abstract class ExtendableMessage<M extends ProtoMessage, B extends Builder> extends ProtoMessage<M, B> {
  public ExtensionFieldSet extensions = new ExtensionFieldSet();

  @Override
  void markImmutable() {
    // Parent first; after this, setField on the extensions throws UnsupportedOperationException.
    super.markImmutable();
    extensions.immutable = true;
  }
}
