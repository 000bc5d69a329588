package unnamed;

import java.io.IOException;

/**
 * The message builder. It holds a mutable message (readable as instance, message, b, target or
 * response) and a flag telling that build() handed that message out (readable as isBuilt, built,
 * c, shared, instanceShared, needsCopy, isMutable or mutable); the next write must then copy it
 * first (copyOnWrite, also named makeMutable, m, ensureMutable, makeMutableCopy and copyMessage).
 * The other builder names are subclasses; the builders the messages make are all of these names.
 */
public class Builder<M extends ProtoMessage, B extends Builder> extends AbstractMessageBuilder {
  public final M defaultType;
  public M instance;
  public M message;
  public M b;
  public M target;
  public M response;
  public boolean isBuilt;
  public boolean built;
  public boolean c;
  public boolean shared;
  public boolean instanceShared;
  public boolean needsCopy;
  public boolean isMutable;
  public boolean mutable;

  public Builder(M defaultInstance) {
    defaultType = defaultInstance;
    setInstance((M) defaultInstance.newMutableInstance());
  }

  private void setInstance(M value) {
    instance = value;
    message = value;
    b = value;
    target = value;
    response = value;
  }

  private void setBuilt(boolean value) {
    isBuilt = value;
    built = value;
    c = value;
    shared = value;
    instanceShared = value;
    needsCopy = value;
    isMutable = value;
    mutable = value;
  }

  private boolean isBuiltUnderAnyName() {
    return isBuilt || built || c || shared || instanceShared || needsCopy || isMutable || mutable;
  }

  private void prepareForWrite() {
    if (isBuiltUnderAnyName()) {
      copyOnWrite();
    }
  }

  /** Replaces the held message by a mutable copy of it. */
  public final void copyOnWrite() {
    setInstance((M) instance.copyAsMutable());
    setBuilt(false);
  }

  public final void makeMutable() {
    copyOnWrite();
  }

  public final void m() {
    copyOnWrite();
  }

  public final void ensureMutable() {
    copyOnWrite();
  }

  public final void makeMutableCopy() {
    copyOnWrite();
  }

  public final void copyMessage() {
    copyOnWrite();
  }

  /** Holds a mutable copy of the given message. */
  final void holdCopyOf(M other) {
    setInstance((M) other.copyAsMutable());
    setBuilt(false);
  }

  public final B clear() {
    setInstance((M) defaultType.newMutableInstance());
    setBuilt(false);
    return (B) this;
  }

  @Override
  public M buildPartial() {
    if (!(isBuiltUnderAnyName())) {
      instance.makeImmutable();
      setBuilt(true);
    }
    return instance;
  }

  @Override
  public final M build() {
    M result = buildPartial();
    if (!result.isInitialized()) {
      throw new ProtoOutput();
    }
    return result;
  }

  public final M j() {
    return build();
  }

  @Override
  public final M getDefaultInstanceForType() {
    return defaultType;
  }

  @Override
  public B clone() {
    Builder copy = defaultType.newBuilderForType();
    copy.setInstance(buildPartial());
    copy.setBuilt(true);
    return (B) copy;
  }

  @Override
  protected final AbstractMessageBuilder mergeFromImpl(AbstractMessage message) {
    return mergeFrom((M) message);
  }

  /** Merges another message of the type into the held one, as its schema says. */
  public final B mergeFrom(M other) {
    if (defaultType.equals(other)) {
      return (B) this;
    }
    prepareForWrite();
    SchemaRegistry.INSTANCE.schemaFor(instance).mergeFrom(instance, other);
    return (B) this;
  }

  public final B p(M other) {
    return mergeFrom(other);
  }

  @Override
  public final B mergeFrom(CodedInput input, ExtensionRegistry registry) throws IOException {
    prepareForWrite();
    SchemaRegistry.INSTANCE.schemaFor(instance).mergeFrom(instance, CodedReader.forCodedInput(input), registry);
    return (B) this;
  }
}
