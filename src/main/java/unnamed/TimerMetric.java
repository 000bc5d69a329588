/*
 * Holds a timer metric's two names, its timestamp and its presence bits. It answers the
 * ProtoMessage runtime's requests through dynamicMethod, which builds instances, builders and one
 * shared parser from DEFAULT_INSTANCE.
 */
package unnamed;

/** A timer metric: its names and the time it was recorded (bit 2 of bitField). */
public final class TimerMetric extends ProtoMessage<TimerMetric, ProtoBuilder> implements MessageView {
   private static volatile MessageParser<TimerMetric> PARSER;
   public static final TimerMetric DEFAULT_INSTANCE = new TimerMetric();
   public int bitField;
   public String primaryName = "";
   public long timestamp;
   public String fallbackName = "";
   /**
    * This stays 2 until the default branch of dynamicMethod sets it to 1 for a non-null arg or to
    * 0 for null.
    */
   private byte initialized = 2;

   static {
      ProtoMessage.registerDefaultInstance(TimerMetric.class, DEFAULT_INSTANCE);
   }

   private TimerMetric() {
   }

   @Override
   protected final Object dynamicMethod(int method, Object arg) {
      // Subtracting one maps method 1 to case 0, method 3 to case 2, and so on, so method 2 and
      // any unlisted value fall to default.
      switch (method - 1) {
         case 0:
            return initialized;
         case 2: {
            Object[] fieldInfo = {"", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         }
         case 3:
            return new TimerMetric();
         case 4:
            return new ProtoBuilder<>(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6: {
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (TimerMetric.class) {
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
