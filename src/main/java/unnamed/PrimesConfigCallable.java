/*
 * Builds the PrimesConfig that ClearcutConfig.createConfigFuture produces once its three flag
 * futures are combined. call fills a ClearcutConfigProto with the config's log source, client id
 * and enabled flag. It then copies in each future's result inside its own catch-all block, so a
 * future that fails or cannot be read leaves only its field unset. Finally it stores the built
 * proto as an extension on a new PrimesConfig.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

public final class PrimesConfigCallable implements Callable {
   public final ClearcutConfig config;
   public final AsyncValue primaryStringFuture;
   public final AsyncValue integerListFuture;
   public final AsyncValue secondaryStringFuture;

   public PrimesConfigCallable(ClearcutConfig config, AsyncValue primaryStringFuture, AsyncValue integerListFuture, AsyncValue secondaryStringFuture) {
      this.config = config;
      this.primaryStringFuture = primaryStringFuture;
      this.integerListFuture = integerListFuture;
      this.secondaryStringFuture = secondaryStringFuture;
   }

   @Override
   public final Object call() {
      ClearcutConfig config = this.config;
      AsyncValue primaryStringFuture = this.primaryStringFuture;
      AsyncValue integerListFuture = this.integerListFuture;
      AsyncValue secondaryStringFuture = this.secondaryStringFuture;
      ProtoBuilder builder = ClearcutConfigProto.DEFAULT_INSTANCE.createBuilder();
      String logSource = config.logSource;
      if (builder.shared) {
         builder.copyOnWrite();
         builder.shared = false;
      }

      ClearcutConfigProto proto = (ClearcutConfigProto) builder.instance;
      // Presence bits are 1 for the log source, 2 for the client id, 4 for enabled, 16 for the
      // primary string and 8 for the secondary string.
      proto.bitField |= 1;
      proto.logSource = logSource;
      String clientId = config.clientId;
      // getClass throws NullPointerException on a null client id before it is stored.
      clientId.getClass();
      proto.bitField |= 2;
      proto.clientId = clientId;
      boolean enabled = config.enabled;
      proto.bitField |= 4;
      proto.enabled = enabled;

      // The flag sources are optional: a failed future leaves its field unset.
      try {
         OptionalValue primary = (OptionalValue) FutureUtils.getDone(primaryStringFuture);
         // An empty OptionalValue leaves the field and bit 16 unset.
         if (primary.isPresent()) {
            String value = (String) primary.get();
            if (builder.shared) {
               builder.copyOnWrite();
               builder.shared = false;
            }

            ClearcutConfigProto target = (ClearcutConfigProto) builder.instance;
            target.bitField |= 16;
            target.primaryStringValue = value;
         }
      } catch (Exception e) {
      }

      try {
         // The values are appended, not replaced: if the current list cannot be modified, it is
         // first swapped for a mutable copy, then [3, 5] from the future is added to its end.
         List values = (List) FutureUtils.getDone(integerListFuture);
         if (builder.shared) {
            builder.copyOnWrite();
            builder.shared = false;
         }

         ClearcutConfigProto target = (ClearcutConfigProto) builder.instance;
         ProtoIntList current = target.integerListValues_;
         if (!current.isModifiable()) {
            target.integerListValues_ = ProtoMessage.mutableCopy(current);
         }

         ProtoLists.addAll(values, target.integerListValues_);
      } catch (Exception e) {
      }

      try {
         OptionalValue secondary = (OptionalValue) FutureUtils.getDone(secondaryStringFuture);
         // An empty OptionalValue leaves the field and bit 8 unset.
         if (secondary.isPresent()) {
            String value = (String) secondary.get();
            if (builder.shared) {
               builder.copyOnWrite();
               builder.shared = false;
            }

            ClearcutConfigProto target = (ClearcutConfigProto) builder.instance;
            target.bitField |= 8;
            target.secondaryStringValue = value;
         }
      } catch (Exception e) {
      }

      // The built ClearcutConfigProto is attached as an extension of an otherwise empty
      // PrimesConfig.
      ExtendableProtoBuilder configBuilder = (ExtendableProtoBuilder) PrimesConfig.DEFAULT_INSTANCE.createBuilder();
      FetchRequest extension = ClearcutConfigProto.extension;
      Object extensionValue = (ClearcutConfigProto) builder.build();
      // Throws when the extension's containing type is not this builder's default type, before
      // anything is written.
      if (extension.containingType != configBuilder.defaultType) {
         throw new IllegalArgumentException("This extension is for a different message type.  Please make sure that you are not suppressing any generics type warnings.");
      }

      if (configBuilder.shared) {
         configBuilder.copyOnWrite();
         configBuilder.shared = false;
      }

      ExtensionFieldSet extensions = ((ExtendableMessage) configBuilder.instance).extensions;
      // An immutable extension set is cloned and the clone stored back before setField writes to
      // it.
      if (extensions.immutable) {
         extensions = extensions.clone();
         ((ExtendableMessage) configBuilder.instance).extensions = extensions;
      }

      ExtensionInfo descriptor = (ExtensionInfo) extension.descriptor;
      // Enum-typed extensions are stored by their number; any other value, such as this message,
      // is stored as it is.
      extensions.setField(descriptor, descriptor.getLiteType() == FieldJavaType.ENUM ? Integer.valueOf(((ProtoEnum) extensionValue).getNumber()) : extensionValue);
      return (PrimesConfig) configBuilder.build();
   }
}
