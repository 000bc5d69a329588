/*
 * Holds a batch record as a protobuf-style message: a header, a label, a sequence number, a
 * version and a repeated list of Session messages. One shared default instance is registered when
 * the class loads. The framework reaches everything else through dispatchOperation, which returns
 * the default, a fresh instance, a builder, field metadata or a parser that is built lazily.
 */
package unnamed;

public final class Batch extends ProtoMessage<Batch, ProtoBuilder> implements ProtoMessageOrBuilder {
   public static final unnamed.Batch DEFAULT_INSTANCE = new Batch();
   private static volatile ProtoParser<Batch> PARSER = null;
   public AccountInfo2 header;
   public String label = "";
   public int sequence;
   /**
    * Starts as the shared empty list, so a new Batch holds no sessions.
    */
   public ProtoList<Session> sessions = (ProtoList<Session>) (ProtoList) EmptyProtoLists.EMPTY;
   public int version;

   static {
      ProtoMessage.registerDefaultInstance(Batch.class, DEFAULT_INSTANCE);
   }

   private Batch() {
   }

   @Override
   protected final Object dispatchOperation(int operation, Object arg) {
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2:
            Object[] objects = new Object[]{"", "", "", Session.class, "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new Batch();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking: the volatile read skips the lock once PARSER is set, and the
            // second read inside the lock stops two threads from each creating a parser.
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized(Batch.class) {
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
