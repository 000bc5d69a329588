package unnamed;

/** The message base under its short names: a is dynamicMethod, B newMessageInfo, C registerDefaultInstance. */
public abstract class edo<M extends ProtoMessage, B extends Builder> extends ProtoMessage<M, B> {
  protected abstract Object a(int method, Object arg);

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // Every runtime call of dynamicMethod reaches the subclass's a with the same method and
    // argument.
    return a(method, arg);
  }

  protected static Object B(MessageLite defaultInstance, String info, Object[] objects) {
    return newMessageInfo(defaultInstance, info, objects);
  }

  protected static <T extends ProtoMessage> void C(Class<T> type, T defaultInstance) {
    // Registers defaultInstance as the default for type.
    registerDefaultInstance(type, defaultInstance);
  }
}
