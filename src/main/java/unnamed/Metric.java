/*
 * Holds one metric record as a protobuf-style message with a count, a kind, a label and a start
 * and end time, and registers a shared default instance. It is the element type that MetricList
 * stores in its repeated field.
 */
package unnamed;

public final class Metric extends ProtoMessage<Metric, ProtoBuilder> implements ProtoMessageOrBuilder {
   public static final Metric DEFAULT_INSTANCE = new Metric();
   private static volatile ProtoParser<Metric> PARSER = null;
   public int count;
   public long endTime;
   public int kind;
   /**
    * Starts as an empty string, not null.
    */
   public String label = "";
   public long startTime;

   static {
      ProtoMessage.registerDefaultInstance(Metric.class, DEFAULT_INSTANCE);
   }

   private Metric() {
   }

   @Override
   protected final Object dispatchOperation(int operation, Object arg) {
      switch (operation - 1) {
         case 0:
            return (byte) 1;
         case 2:
            // A new metadata array is built on every such call.
            Object[] objects = new Object[]{"", "", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new Metric();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Reads the volatile field once and locks only while it is still null.
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized (Metric.class) {
                  ProtoParser current = PARSER;
                  parser = current;
                  if (current == null) {
                     LazyParser created = new LazyParser(DEFAULT_INSTANCE);
                     PARSER = created;
                     parser = created;
                  }
               }
            }

            return parser;
         default:
            return null;
      }
   }
}
