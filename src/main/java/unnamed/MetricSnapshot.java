/*
 * A message that carries one metric snapshot: two names, a timestamp, details and a stack trace.
 * Its single default instance is registered in a static block, and the base class asks for
 * parsers, builders, new instances or the initialized flag by calling dynamicMethod with an
 * operation number.
 */
package unnamed;

/** One snapshot of collected metrics as it is handed to a transmitter. */
public final class MetricSnapshot extends ProtoMessage<MetricSnapshot, ProtoBuilder> implements MessageView {
   private static volatile MessageParser<MetricSnapshot> PARSER;
   public static final MetricSnapshot DEFAULT_INSTANCE = new MetricSnapshot();
   public int bitField;
   public String primaryName = "";
   public long timestamp;
   public String fallbackName = "";
   public SnapshotDetails details;
   public StackTrace stackTrace;
   /**
    * Starts at 2 and holds that value until the default branch of dynamicMethod stores 0 or 1.
    */
   private byte initialized = 2;

   static {
      ProtoMessage.registerDefaultInstance(MetricSnapshot.class, DEFAULT_INSTANCE);
   }

   private MetricSnapshot() {
   }

   @Override
   protected final Object dynamicMethod(int method, Object arg) {
      // The operation number is shifted down by one before the switch, so dynamicMethod(7, x)
      // lands on case 6 and returns the parser.
      switch (method - 1) {
         case 0:
            return initialized;
         case 2: {
            Object[] fieldInfo = {"", "", "", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         }
         case 3:
            return new MetricSnapshot();
         case 4:
            return new ProtoBuilder<>(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         // Double-checked locking: the volatile PARSER lets a fast unsynchronized read see a fully
         // built parser, and the second read under the lock keeps two threads from each storing
         // one.
         case 6: {
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (MetricSnapshot.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultMessageParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }
            return parser;
         }
         // Each number without its own case stores 0 when arg is null and 1 otherwise.
         default:
            initialized = arg == null ? (byte) 0 : (byte) 1;
            return null;
      }
   }
}
