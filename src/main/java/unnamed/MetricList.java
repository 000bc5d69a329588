/*
 * Wraps a repeated list of Metric messages as a protobuf-style message, with one shared default
 * instance registered when the class loads. Its field metadata names Metric.class as the nested
 * element type. Every other request is handled the same way as in the other messages here.
 */
package unnamed;

public final class MetricList extends ProtoMessage<MetricList, ProtoBuilder> implements ProtoMessageOrBuilder {
   public static final MetricList DEFAULT_INSTANCE = new MetricList();
   private static volatile ProtoParser<MetricList> PARSER = null;
   /**
    * Starts as the shared empty list, so a new MetricList holds no metrics.
    */
   public ProtoList<Metric> metrics = (ProtoList<Metric>) (ProtoList) EmptyProtoLists.EMPTY;

   static {
      ProtoMessage.registerDefaultInstance(MetricList.class, DEFAULT_INSTANCE);
   }

   private MetricList() {
   }

   @Override
   protected final Object dispatchOperation(int operation, Object arg) {
      switch (operation - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[]{"", Metric.class};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new MetricList();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // The second read inside the lock stops two threads from each installing a parser.
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized(MetricList.class) {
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
