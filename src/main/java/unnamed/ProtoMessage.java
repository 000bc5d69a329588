package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated messages. Each message answers its dynamicMethod switch: 1 memoized
 * initialization state, 2 store it, 3 message info (its schema), 4 new instance, 5 builder,
 * 6 default instance, 7 parser. Everything else (bytes, equality, builders) goes through the schema
 * that the message gives.
 */
public abstract class ProtoMessage<M extends ProtoMessage, B extends Builder> extends AbstractMessage
    implements MessageLite, MessageView, Cloneable {
  /**
   * Concurrent maps, because message classes may be initialized on different threads.
   */
  private static final Map<Class<?>, ProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();
  /**
   * Holds one parser per message class, made the first time code 7 asks for it.
   */
  private static final Map<Class<?>, eez> PARSERS = new ConcurrentHashMap<>();

  /**
   * Starts as the shared empty set; reading an undeclared field swaps in a mutable copy first.
   */
  public UnknownFields unknownFields = UnknownFields.EMPTY;
  /**
   * -1 means not yet counted; only an immutable message keeps a counted size here.
   */
  private int memoizedSize = -1;
  /**
   * Stays true until the message is frozen by its schema or registered as a default instance.
   */
  private boolean mutable = true;

  /** The message's switch; a message names it dynamicMethod or dispatchOperation. */
  protected Object dynamicMethod(int method, Object arg) {
    // A message that overrides neither switch method fails here with the exception below.
    return dispatchOperation(method, arg);
  }

  protected Object dispatchOperation(int operation, Object arg) {
    throw new UnsupportedOperationException(getClass().getName() + " has no message switch");
  }

  /** Runs one step of the message's switch (see the class comment for the codes). */
  public final Object dynamicMethod(int method) {
    return dynamicMethod(method, null);
  }

  /**
   * D, dynamicOp, newBuilder(int) and newBuilderForType(int) are further names of the same call.
   */
  public final Object D(int method) {
    return dynamicMethod(method, null);
  }

  public final Object dynamicOp(int method) {
    return dynamicMethod(method, null);
  }

  public final Object newBuilder(int method) {
    return dynamicMethod(method, null);
  }

  public final Object newBuilderForType(int method) {
    return dynamicMethod(method, null);
  }

  /**
   * The switch of a message with a blank info and no state of its own, for every step but the
   * new instance (4), which the message makes itself.
   */
  protected static Object dispatch(int method, ProtoMessage defaultInstance) {
    switch (method) {
      case 1:
        // Code 1 always answers 1 (initialized), since a blank-info schema has no required fields.
        return (byte) 1;
      case 3:
        return newMessageInfo(defaultInstance, "", new Object[0]);
      case 5:
        return new MessageBuilder<>(defaultInstance);
      case 6:
        return defaultInstance;
      case 7:
        // The parser is made once per class and then reused for every later request.
        return PARSERS.computeIfAbsent(defaultInstance.getClass(), type -> new LazyParser<>(defaultInstance));
      default:
        // Codes 2 and 4 fall through to null here; the message itself must answer code 4.
        return null;
    }
  }

  public static Object newMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
    return new Schema((ProtoMessage) defaultInstance, info, objects);
  }

  public static Object buildMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
    return newMessageInfo(defaultInstance, info, objects);
  }

  public static <T extends ProtoMessage> void registerDefaultInstance(Class<T> type, T defaultInstance) {
    // Frozen before it is published, so a cached size and hash may be kept on it.
    defaultInstance.markImmutable();
    DEFAULT_INSTANCES.put(type, defaultInstance);
  }

  /** The registered default instance of a message class, loading the class if needed. */
  static ProtoMessage defaultInstanceOf(Class<?> type) {
    ProtoMessage instance = DEFAULT_INSTANCES.get(type);
    if (instance == null) {
      try {
        // Initializing the class runs its static block, which is where a message registers its
        // default instance.
        Class.forName(type.getName(), true, type.getClassLoader());
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException("Class initialization cannot fail.", e);
      }
      // This is still null if the class never registers a default instance; that case is reported
      // below.
      instance = DEFAULT_INSTANCES.get(type);
    }
    if (instance == null) {
      throw new IllegalStateException("No default instance for " + type.getName());
    }
    return instance;
  }

  final M newMutableInstance() {
    // Code 4 must return a new, mutable instance of the same class.
    return (M) dynamicMethod(4, null);
  }

  /** A mutable copy of this message, for a builder to write into. */
  final ProtoMessage copyAsMutable() {
    try {
      ProtoMessage copy = (ProtoMessage) super.clone();
      // super.clone is shallow, so the copy shares field values; it starts mutable with both
      // caches cleared, so a stale size or hash is not reused.
      copy.mutable = true;
      copy.memoizedSize = -1;
      copy.memoizedHashCode = 0;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  final boolean isMutable() {
    return mutable;
  }

  void markImmutable() {
    mutable = false;
  }

  public final void makeImmutable() {
    // Goes through the schema, which also freezes the unknown fields and the lists, not just this
    // flag.
    SchemaRegistry.INSTANCE.schemaFor(this).makeImmutable(this);
  }

  @Override
  public final M getDefaultInstanceForType() {
    return (M) dynamicMethod(6, null);
  }

  public final eez<M> getParserForType() {
    return (eez<M>) dynamicMethod(7, null);
  }

  /**
   * A new builder of this message type; all builder names are supertypes of the one returned. The
   * messages that callers build with newBuilder() declare it themselves (a static one), as a static
   * method there cannot sit beside an instance one here.
   */
  @Override
  public final MessageBuilder newBuilderForType() {
    return new MessageBuilder(getDefaultInstanceForType());
  }

  public final MessageBuilder createBuilder() {
    return newBuilderForType();
  }

  public final MessageBuilder m() {
    return newBuilderForType();
  }

  /** A builder holding a copy of this message; a message with its own Builder returns that one. */
  @Override
  public MessageBuilder toBuilder() {
    return (MessageBuilder) newBuilderForType().holdCopyOf(this);
  }

  @Override
  public final boolean isInitialized() {
    // State 1 means known initialized and 0 known not; any other value means not yet checked.
    byte state = ((Byte) dynamicMethod(1, null)).byteValue();
    if (state == 1) {
      return true;
    }
    if (state == 0) {
      return false;
    }
    boolean initialized = SchemaRegistry.INSTANCE.schemaFor(this).isInitialized(this);
    // Code 2 stores the result: this message if initialized, null if not.
    dynamicMethod(2, initialized ? this : null);
    return initialized;
  }

  @Override
  public int getSerializedSize() {
    // Returns only the cached value: -1 until computeSerializedSize or setMemoizedSize has stored
    // a size.
    return memoizedSize;
  }

  @Override
  public void setMemoizedSize(int size) {
    memoizedSize = size;
  }

  @Override
  public int computeSerializedSize() {
    // A mutable message may still change, so its size is counted again on every call.
    if (!mutable && memoizedSize >= 0) {
      return memoizedSize;
    }
    int size = SchemaRegistry.INSTANCE.schemaFor(this).getSerializedSize(this);
    if (!mutable) {
      memoizedSize = size;
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutput output) throws IOException {
    SchemaRegistry.INSTANCE.schemaFor(this).writeTo(this, output);
  }

  /** Equal: same type, same unknown fields as the schema compares them, and equal Java fields. */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    // The schema compares the unknown fields, and MessageFields compares the declared fields; both
    // must agree.
    return SchemaRegistry.INSTANCE.schemaFor(this).equals(this, (ProtoMessage) other)
        && MessageFields.equal(this, (ProtoMessage) other);
  }

  @Override
  public int hashCode() {
    // 0 also means not yet computed, so a hash that really is 0 is computed again on every call.
    if (!mutable && memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The unknown-fields hash times 31 plus the declared fields' hash; for example, 2 and 5 give
    // 67.
    int hash = 31 * SchemaRegistry.INSTANCE.schemaFor(this).hashCode(this) + MessageFields.hash(this);
    if (!mutable) {
      memoizedHashCode = hash;
    }
    return hash;
  }

  /** Throws the parse exception (undeclared) if a required field of the message is missing. */
  public static <T extends ProtoMessage> T checkInitialized(T message) {
    if (message != null && !message.isInitialized()) {
      // Thrown without being declared, so callers that do not declare edy still pass it on.
      throw ProtoMessage.<RuntimeException>sneakyThrow(new ProtoOutput().newException().setUnfinishedMessage(message));
    }
    return message;
  }

  public static <T extends ProtoMessage> T checkMessageInitialized(T message) {
    return checkInitialized(message);
  }

  public static <T extends ProtoMessage> T ensureInitialized(T message) {
    return checkInitialized(message);
  }

  private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
    // The cast is not checked at runtime, so any throwable passes through undeclared.
    throw (X) thrown;
  }

  public static <T extends ProtoMessage> T parseFrom(T defaultInstance, byte[] bytes) throws edy {
    return parseFrom(defaultInstance, bytes, ExtensionRegistry.getEmptyRegistry());
  }

  public static <T extends ProtoMessage> T parseFrom(T defaultInstance, byte[] bytes, ExtensionRegistry registry)
      throws edy {
    CodedInput input = CodedInput.newInstance(bytes, 0, bytes.length);
    T message = parsePartialFrom(defaultInstance, input, registry);
    // The input must end cleanly, not on an end-group tag.
    input.checkLastTagWas(0);
    return checkInitialized(message);
  }

  /** edo's name of parseFrom. */
  public static <T extends ProtoMessage> T q(T defaultInstance, byte[] bytes, ExtensionRegistry registry) throws edy {
    return parseFrom(defaultInstance, bytes, registry);
  }

  /** Parses without the required-field check; a parse failure is thrown (undeclared) as edy. */
  public static <T extends ProtoMessage> T parsePartialFrom(T defaultInstance, byte[] bytes, int offset, int length,
      ExtensionRegistry registry) {
    try {
      CodedInput input = CodedInput.newInstance(bytes, offset, length);
      T message = parsePartialFrom(defaultInstance, input, registry);
      input.checkLastTagWas(0);
      return message;
    } catch (edy e) {
      // The same edy is rethrown unwrapped, but it is not declared by this method.
      throw ProtoMessage.<RuntimeException>sneakyThrow(e);
    }
  }

  /** Merges a whole input into a new instance, with the parse failures normalized to edy. */
  static <T extends ProtoMessage> T parsePartialFrom(T defaultInstance, CodedInput input, ExtensionRegistry registry)
      throws edy {
    // Code 4 gives the fresh mutable instance that the input is merged into.
    T message = (T) defaultInstance.newMutableInstance();
    try {
      Schema schema = SchemaRegistry.INSTANCE.schemaFor(message);
      schema.mergeFrom(message, CodedReader.forCodedInput(input), registry);
      // The message is frozen only on success; on failure the partly merged message travels on the
      // exception.
      schema.makeImmutable(message);
    } catch (InvalidProtocolBufferException e) {
      // A failure from a stream is wrapped in a new edy; any other is converted with asEdy.
      throw (e.fromInputStream ? new edy(e) : e.asEdy()).setUnfinishedMessage(message);
    } catch (IOException e) {
      // A parse error wrapped in another exception is unwrapped; it is thrown without the
      // unfinished message.
      if (e.getCause() instanceof InvalidProtocolBufferException) {
        throw ((InvalidProtocolBufferException) e.getCause()).asEdy();
      }
      throw new edy(e).setUnfinishedMessage(message);
    } catch (RuntimeException e) {
      if (e.getCause() instanceof InvalidProtocolBufferException) {
        throw ((InvalidProtocolBufferException) e.getCause()).asEdy();
      }
      // Other runtime failures pass on unchanged.
      throw e;
    }
    return message;
  }

  /** A mutable copy of a repeated field, with room to grow. */
  public static <E> edv<E> mutableCopy(ProtoList<E> list) {
    int size = list.size();
    // An empty list gets room for 10 elements, and any other list doubles: size 4 gives capacity
    // 8.
    return (edv<E>) list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
  }

  public static <E> edv<E> makeMutableCopy(ProtoList<E> list) {
    return mutableCopy(list);
  }

  /** edo's name of mutableCopy. */
  public static <E> edv<E> y(ProtoList<E> list) {
    return mutableCopy(list);
  }

  public static LongList mutableCopy(LongList list) {
    return (LongList) mutableCopy((ProtoList<Long>) list);
  }

  public static <E> PrimitiveList<E> mutableCopy(PrimitiveList<E> list) {
    return (PrimitiveList<E>) mutableCopy((ProtoList<E>) list);
  }

  /** The shared empty list, for a repeated field of any element type. */
  public static <E> edv<E> emptyProtoList() {
    // The double cast lets one list serve every element type, since it holds no elements and is
    // frozen.
    return (edv<E>) (edv) ProtoArrayList.EMPTY;
  }

  public static ProtoIntList mutableCopy(ProtoIntList list) {
    return (ProtoIntList) mutableCopy((ProtoList<Integer>) list);
  }

  public static <E> edv<E> emptyProtobufList() {
    return emptyProtoList();
  }

  public static <E> edv<E> emptyItemList() {
    return emptyProtoList();
  }

  public static IntLists emptyIntList() {
    return IntLists.EMPTY;
  }

  /** Appends values to a repeated field, rejecting null elements. */
  public static <T> void addAll(Iterable<T> values, List<? super T> list) {
    AbstractMessageBuilder.addAllChecked(values, list);
  }
}
