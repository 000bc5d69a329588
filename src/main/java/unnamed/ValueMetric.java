/*
 * A proto message holding two names and a timestamp, whose single dynamicMethod hook answers
 * requests by number: its initialized state, message info, new instances, builders, the default
 * instance and a lazily made parser.
 */
package unnamed;

/** A value metric: its names and the time it was recorded (bit 2 of bitField). */
public final class ValueMetric extends ProtoMessage<ValueMetric, ProtoBuilder> implements MessageView {
   private static volatile MessageParser<ValueMetric> PARSER;
   public static final ValueMetric DEFAULT_INSTANCE = new ValueMetric();
   public int bitField;
   public String primaryName = "";
   public long timestamp;
   public String fallbackName = "";
   private byte initialized = 2;

   static {
      ProtoMessage.registerDefaultInstance(ValueMetric.class, DEFAULT_INSTANCE);
   }

   private ValueMetric() {
   }

   @Override
   protected final Object dynamicMethod(int method, Object arg) {
      // The request number is shifted down by one; numbers with no case, such as 2, fall to the
      // default, which records whether an argument came.
      switch (method - 1) {
         case 0:
            return initialized;
         case 2: {
            Object[] fieldInfo = {"", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         }
         case 3:
            return new ValueMetric();
         case 4:
            return new ProtoBuilder<>(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6: {
            // PARSER is volatile and read again under the class lock, so at most one parser is
            // made even when threads race.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (ValueMetric.class) {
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
