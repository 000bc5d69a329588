/*
 * Holds a report record as a protobuf-style message with code, enabled, kind, timestamp and
 * version fields. Unlike the other flat messages here, its field metadata carries verifier objects
 * from FieldTypes. The remaining requests are handled the same way as in its sibling messages.
 */
package unnamed;

public final class Report extends ProtoMessage<Report, ProtoBuilder> implements ProtoMessageOrBuilder {
   public static final Report DEFAULT_INSTANCE = new Report();
   private static volatile ProtoParser<Report> PARSER = null;
   public int code;
   public boolean enabled;
   public int kind;
   public long timestamp;
   public int version;

   static {
      ProtoMessage.registerDefaultInstance(Report.class, DEFAULT_INSTANCE);
   }

   private Report() {
   }

   @Override
   protected final Object dispatchOperation(int operation, Object arg) {
      switch (operation - 1) {
         case 0:
            return (byte) 1;
         case 2:
            // The two verifier objects are passed to newMessageInfo along with the field entries,
            // placed in the array beside them.
            Object[] objects = new Object[]{"", "", "", FieldTypes.VERSION_VERIFIER, "", FieldTypes.KIND_VERIFIER, ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new Report();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Builds the parser lazily, at most once, using a volatile field and a recheck under
            // the class lock.
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized (Report.class) {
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
