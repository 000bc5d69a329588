/*
 * Holds a range message (frame id, start and end sample indexes, and a presence bit field) and
 * answers the message runtime through dynamicMethod, which maps an operation number to the
 * memoized initialized flag, message info, a new instance, a builder, the default instance or the
 * shared parser.
 */
package unnamed;

/** A run of stack samples [startIndex, endIndex] that share one call frame. */
public final class CallFrameRange extends ProtoMessage<CallFrameRange, ProtoBuilder> implements MessageView {
   private static volatile MessageParser<CallFrameRange> PARSER;
   public static final CallFrameRange DEFAULT_INSTANCE = new CallFrameRange();
   public int bitField;
   public int frameId;
   public int startIndex;
   public int endIndex;
   private byte initialized = 2;

   static {
      // Registering the default instance when the class loads lets the runtime find it by class.
      ProtoMessage.registerDefaultInstance(CallFrameRange.class, DEFAULT_INSTANCE);
   }

   private CallFrameRange() {
   }

   @Override
   protected final Object dynamicMethod(int method, Object arg) {
      switch (method - 1) {
         case 0:
            return initialized;
         case 2: {
            Object[] fieldInfo = {"", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         }
         case 3:
            return new CallFrameRange();
         case 4:
            return new ProtoBuilder<>(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6: {
            // The parser is made lazily, at most once: double-checked locking on the class, with
            // PARSER volatile so other threads see it fully built.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (CallFrameRange.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultMessageParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }
            return parser;
         }
         default:
            // Numbers without a case, such as 2, store the flag: 0 when arg is null, otherwise 1.
            initialized = arg == null ? (byte) 0 : (byte) 1;
            return null;
      }
   }
}
