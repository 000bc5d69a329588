/*
 * Holds Clearcut settings as a message whose default instance is registered at class load, and
 * answers the generic message operations through dynamicMethod by number.
 */
package unnamed;

/** Clearcut settings of the metric transmitter, carried as an extension of {@link PrimesConfig}. */
public final class ClearcutConfigProto extends ProtoMessage<ClearcutConfigProto, ProtoBuilder> implements MessageView {
   private static volatile MessageParser<ClearcutConfigProto> PARSER;
   public static final ClearcutConfigProto DEFAULT_INSTANCE = new ClearcutConfigProto();
   /** The extension of PrimesConfig that holds these settings. */
   public static final FetchRequest extension = new FetchRequest(PrimesConfig.DEFAULT_INSTANCE, new ExtensionInfo(1, FieldJavaType.MESSAGE), DEFAULT_INSTANCE, null);
   public int bitField;
   public String logSource = "";
   public String clientId = "";
   public boolean enabled;
   public String secondaryStringValue = "";
   public String primaryStringValue = "";
   public ProtoIntList integerListValues_ = ProtoMessage.emptyIntList();
   /**
    * Cached initialization state: 2 until dynamicMethod records a value, then 1 or 0.
    */
   private byte initialized = 2;

   static {
      ProtoMessage.registerDefaultInstance(ClearcutConfigProto.class, DEFAULT_INSTANCE);
   }

   private ClearcutConfigProto() {
   }

   @Override
   protected final Object dynamicMethod(int method, Object arg) {
      // Numbers are shifted down by one, so method 1 reads the cached state, 3 gives message info,
      // 4 a new empty instance, 5 a builder, 6 the default instance and 7 the parser; method 4,
      // for example, lands on case 3.
      switch (method - 1) {
         case 0:
            return initialized;
         case 2: {
            Object[] fieldInfo = {"", "", "", "", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         }
         case 3:
            return new ClearcutConfigProto();
         case 4:
            return new ProtoBuilder<>(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6: {
            MessageParser parser = PARSER;
            // The volatile field is read again under the class lock, so only one parser is made
            // and published even when threads race.
            if (parser == null) {
               synchronized (ClearcutConfigProto.class) {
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
            // Any other number, such as 2, stores 1 when arg is non-null and 0 when it is null.
            initialized = arg == null ? (byte) 0 : (byte) 1;
            return null;
      }
   }
}
