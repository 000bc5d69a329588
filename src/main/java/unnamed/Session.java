/*
 * Holds a session as a protobuf-style message with a sequence number, a timestamp and a repeated
 * list of Event messages; Batch in turn holds a repeated list of sessions. A single default
 * instance is registered when the class loads. dispatchOperation returns it, new instances,
 * builders, field metadata naming Event.class, or a shared parser.
 */
package unnamed;

public final class Session extends ProtoMessage<unnamed.Session, ProtoBuilder> implements ProtoMessageOrBuilder {
   public static final unnamed.Session DEFAULT_INSTANCE = new unnamed.Session();
   private static volatile ProtoParser<unnamed.Session> PARSER = null;
   /**
    * Starts as the shared empty list, so a new Session holds no events.
    */
   public ProtoList<Event> events = (ProtoList<Event>) (ProtoList) EmptyProtoLists.EMPTY;
   public int sequence;
   public long timestamp;

   static {
      ProtoMessage.registerDefaultInstance(unnamed.Session.class, DEFAULT_INSTANCE);
   }

   private Session() {
   }

   @Override
   protected final Object dispatchOperation(int operation, Object arg) {
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2:
            Object[] objects = new Object[]{"", "", "", Event.class};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new unnamed.Session();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Lazy creation under the class lock means the parser is installed at most once even
            // when threads race here.
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized(unnamed.Session.class) {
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
         // Unlisted operations return null.
         default:
            return null;
      }
   }
}
