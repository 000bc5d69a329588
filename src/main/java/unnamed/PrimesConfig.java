/*
 * Message class whose runtime behaviour is picked by a method code in dynamicMethod. It hands out
 * the shared default instance, new instances, builders and one lazily made parser, and keeps a
 * cached initialized flag.
 */
package unnamed;

/**
 * Settings of one metric kind, read from a flag; extensions (such as {@link ClearcutConfigProto})
 * add the settings of other parts.
 */
public final class PrimesConfig extends ExtendableMessage<PrimesConfig, ExtendableProtoBuilder> implements MessageView {
   private static volatile MessageParser<PrimesConfig> PARSER;
   public static final PrimesConfig DEFAULT_INSTANCE = new PrimesConfig();
   /**
    * Starts at 2, read back by method code 1; only the default branch sets it to 0 or 1.
    */
   private byte initialized = 2;

   static {
      ProtoMessage.registerDefaultInstance(PrimesConfig.class, DEFAULT_INSTANCE);
   }

   private PrimesConfig() {
   }

   @Override
   protected final Object dynamicMethod(int method, Object arg) {
      // Codes are shifted by one: method 1 reads the flag, 3 gives message info, 4 a new instance,
      // 5 a builder, 6 the default and 7 the parser; method 2 has no case and falls to default.
      switch (method - 1) {
         case 0:
            return initialized;
         case 2: {
            Object[] fieldInfo = {"", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         }
         case 3:
            return new PrimesConfig();
         case 4:
            return new ExtendableProtoBuilder<>(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6: {
            // Double-checked locking on the volatile field means one parser is made, and later
            // calls return it without locking.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (PrimesConfig.class) {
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
