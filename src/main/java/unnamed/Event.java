/*
 * Holds an event record as a protobuf-style message with code, level and timestamp fields and no
 * nested or repeated fields. dispatchOperation handles the framework's requests by their offset
 * from 1: initialization state, field metadata, new instances, builders, the default instance and
 * a parser.
 */
package unnamed;

public final class Event extends ProtoMessage<Event, ProtoBuilder> implements ProtoMessageOrBuilder {
   public static final Event DEFAULT_INSTANCE = new Event();
   private static volatile ProtoParser<Event> PARSER = null;
   public int code;
   public int level;
   public long timestamp;

   static {
      ProtoMessage.registerDefaultInstance(Event.class, DEFAULT_INSTANCE);
   }

   private Event() {
   }

   @Override
   protected final Object dispatchOperation(int operation, Object arg) {
      switch (operation - 1) {
         case 0:
            // Returns 1 every time; no per-instance state is tracked.
            return (byte)1;
         case 2:
            Object[] objects = new Object[]{"", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new Event();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized(Event.class) {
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
         // Offset 1 and any unlisted operation fall through to null.
         default:
            return null;
      }
   }
}
