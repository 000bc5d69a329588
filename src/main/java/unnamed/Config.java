/*
 * Holds a configuration record as a protobuf-style extendable message with timing, retry, mode,
 * enabled, name and raw source fields, plus a shared default instance. Unlike the plainer messages
 * here, it keeps a memoized initialization state. The state starts at 2, the first dispatch case
 * reports it, and the default case overwrites it.
 */
package unnamed;

public final class Config extends ProtoExtendable<unnamed.Config, ProtoExtendableBuilder> implements ProtoMessageOrBuilder {
   public static final unnamed.Config DEFAULT_INSTANCE = new unnamed.Config();
   private static volatile ProtoParser<unnamed.Config> PARSER = null;
   private byte memoizedState = 2;
   public boolean enabled;
   public long endTime;
   public int mode;
   public String name;
   public int retries;
   public ByteString source;
   public long startTime;
   public long timeoutMillis;

   static {
      ProtoMessage.registerDefaultInstance(unnamed.Config.class, DEFAULT_INSTANCE);
   }

   private Config() {
      EmptyProtoLists<Object> emptyList = EmptyProtoLists.EMPTY;
      ByteString emptyBytes = ByteString.EMPTY;
      this.source = ByteString.EMPTY;
      // A fresh instance and the default instance both start with timeoutMillis 180000, and both
      // start with source and name empty rather than null.
      this.timeoutMillis = 180000L;
      EmptyProtoValue emptyValue = EmptyProtoValue.EMPTY;
      this.name = "";
   }

   @Override
   protected final Object dispatchOperation(int operation, Object arg) {
      byte state = 1;
      switch(operation - 1) {
         case 0:
            return this.memoizedState;
         case 2:
            Object[] objects = new Object[]{"", "", "", "", "", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new unnamed.Config();
         case 4:
            return new ProtoExtendableBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Creates one shared parser lazily under the class lock, checking again once the lock
            // is held.
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized(Config.class) {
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
            // Any request not matched above stores the state, 1 when arg is non-null and 0 when it
            // is null, and then returns null.
            if (arg == null) {
               state = 0;
            }
            this.memoizedState = (byte)state;
            return null;
      }
   }
}
