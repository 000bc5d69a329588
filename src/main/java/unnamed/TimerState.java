/*
 * A message with no fields. Its dynamicMethod hands out fresh instances, builders over
 * DEFAULT_INSTANCE, and a parser made on first request.
 */
package unnamed;

/** The state of a timer sample. */
public final class TimerState extends ProtoMessage<TimerState, ProtoBuilder> implements MessageView {
   private static volatile MessageParser<TimerState> PARSER;
   public static final TimerState DEFAULT_INSTANCE = new TimerState();
   private byte initialized = 2;

   static {
      ProtoMessage.registerDefaultInstance(TimerState.class, DEFAULT_INSTANCE);
   }

   private TimerState() {
   }

   @Override
   protected final Object dynamicMethod(int method, Object arg) {
      switch (method - 1) {
         case 0:
            return initialized;
         case 2: {
            // With no fields, the message info lists none, and each instance carries only the
            // initialized byte.
            Object[] fieldInfo = {};
            return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         }
         case 3:
            return new TimerState();
         case 4:
            return new ProtoBuilder<>(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6: {
            // The volatile field is read once, then checked again under the class lock, so racing
            // threads create only one parser and all return it.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (TimerState.class) {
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
            initialized = arg == null ? (byte) 0 : (byte) 1;
            return null;
      }
   }
}
