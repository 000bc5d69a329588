/*
 * Protobuf-lite message holding one sample's timing data: start, end, CPU and wall time values, a
 * count, a status, a label and a nested detail message. The ProtoMessage base calls dynamicMethod
 * with an operation code for parsing, building and the initialization check. The static block
 * registers DEFAULT_INSTANCE so the base class can find it.
 */
package unnamed;

public final class MetricSample extends ProtoMessage<MetricSample, ProtoBuilder> implements MessageView {
   private static volatile MessageParser<MetricSample> PARSER;
   public static final MetricSample DEFAULT_INSTANCE = new MetricSample();
   public int bitField;
   public StatsProto detail;
   public long startTimeNanos;
   public long endTimeNanos;
   public long cpuTimeNanos;
   public long wallTimeNanos;
   public int sampleCount;
   public TimerState status;
   /**
    * 2 means not yet computed; code 1 returns this byte, and the default case stores 1 for a
    * non-null arg or 0 for a null one.
    */
   private byte initialized = 2;
   public String label = "";

   static {
      ProtoMessage.registerDefaultInstance(MetricSample.class, DEFAULT_INSTANCE);
   }

   private MetricSample() {
   }

   @Override
   protected final Object dynamicMethod(int method, Object arg) {
      // The switch is on method - 1: code 1 returns the initialized byte, 3 the message info, 4 a
      // new instance, 5 a new builder, 6 the default instance and 7 the parser. Code 2 and all
      // other codes fall to the default case.
      switch (method - 1) {
         case 0:
            return initialized;
         case 2: {
            Object[] fieldInfo = {"", "", "", "", "", "", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         }
         case 3:
            return new MetricSample();
         case 4:
            return new ProtoBuilder<>(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6: {
            // Double-checked locking on the volatile PARSER creates a single parser lazily, even
            // when several threads ask at once.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (MetricSample.class) {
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
