/*
 * Implements ClearcutFieldAccessor for three protobuf message kinds chosen by kind: 0 for
 * TimerMetric, 1 for MetricSnapshot, and any other value for ValueMetric. Every method casts the
 * builder to ProtoBuilder and its instance to the matching class, so a builder of another type
 * throws ClassCastException. The writing methods first give the builder its own instance with
 * copyOnWrite, then set fields and presence bits directly: bit 2 marks the timestamp and bit 4 the
 * fallback name. ClearcutFieldUtils holds one shared instance per kind.
 */
package unnamed;

final class MetricFieldAccessor implements ClearcutFieldAccessor {
   /**
    * Fixed at construction, so each instance handles exactly one message class.
    */
   private final int kind;

   public MetricFieldAccessor(int kind) {
      this.kind = kind;
   }

   @Override
   public final String getPrimaryName(MessageLiteBuilder message) {
      // The getters read the stored fields directly and return their values whether or not the
      // matching presence bit is set.
      switch (this.kind) {
         case 0:
            return ((TimerMetric) ((ProtoBuilder) message).instance).primaryName;
         case 1:
            return ((MetricSnapshot) ((ProtoBuilder) message).instance).primaryName;
         default:
            return ((ValueMetric) ((ProtoBuilder) message).instance).primaryName;
      }
   }

   @Override
   public final String getFallbackName(MessageLiteBuilder message) {
      switch (this.kind) {
         case 0:
            return ((TimerMetric) ((ProtoBuilder) message).instance).fallbackName;
         case 1:
            return ((MetricSnapshot) ((ProtoBuilder) message).instance).fallbackName;
         default:
            return ((ValueMetric) ((ProtoBuilder) message).instance).fallbackName;
      }
   }

   @Override
   public final void setTimestamp(MessageLiteBuilder message, Long timestamp) {
      // A non-null timestamp is stored and bit 2 set; null clears bit 2 and stores 0. For example,
      // 1500 gives bitField | 2 and timestamp 1500, while null gives bitField & -3 and timestamp
      // 0. Because both a cleared field and a real zero hold 0, only bit 2 tells them apart.
      switch (this.kind) {
         case 0: {
            if (timestamp != null) {
               long value = timestamp;
               ProtoBuilder builder = (ProtoBuilder) message;
               if (builder.shared) {
                  // copyOnWrite gives the builder its own instance before the write; resetting
                  // shared lets later writes skip the copy.
                  builder.copyOnWrite();
                  builder.shared = false;
               }

               TimerMetric metric = (TimerMetric) builder.instance;
               TimerMetric defaults = TimerMetric.DEFAULT_INSTANCE;
               metric.bitField |= 2;
               metric.timestamp = value;
               return;
            }

            ProtoBuilder builder = (ProtoBuilder) message;
            if (builder.shared) {
               builder.copyOnWrite();
               builder.shared = false;
            }

            TimerMetric metric = (TimerMetric) builder.instance;
            TimerMetric defaults = TimerMetric.DEFAULT_INSTANCE;
            // -3 is ~2 in two's complement, so only the timestamp bit is cleared and all other
            // presence bits stay as they were.
            metric.bitField &= -3;
            metric.timestamp = 0L;
            return;
         }
         case 1: {
            if (timestamp != null) {
               long value = timestamp;
               ProtoBuilder builder = (ProtoBuilder) message;
               if (builder.shared) {
                  builder.copyOnWrite();
                  builder.shared = false;
               }

               MetricSnapshot snapshot = (MetricSnapshot) builder.instance;
               MetricSnapshot defaults = MetricSnapshot.DEFAULT_INSTANCE;
               snapshot.bitField |= 2;
               // Same steps as the TimerMetric case, applied to the MetricSnapshot instance.
               snapshot.timestamp = value;
               return;
            }

            ProtoBuilder builder = (ProtoBuilder) message;
            if (builder.shared) {
               builder.copyOnWrite();
               builder.shared = false;
            }

            MetricSnapshot snapshot = (MetricSnapshot) builder.instance;
            MetricSnapshot defaults = MetricSnapshot.DEFAULT_INSTANCE;
            snapshot.bitField &= -3;
            snapshot.timestamp = 0L;
            return;
         }
         default: {
            // Same result as the other kinds, with the null case tested first.
            if (timestamp == null) {
               ProtoBuilder builder = (ProtoBuilder) message;
               if (builder.shared) {
                  builder.copyOnWrite();
                  builder.shared = false;
               }

               ValueMetric metric = (ValueMetric) builder.instance;
               ValueMetric defaults = ValueMetric.DEFAULT_INSTANCE;
               metric.bitField &= -3;
               metric.timestamp = 0L;
               return;
            }

            long value = timestamp;
            ProtoBuilder builder = (ProtoBuilder) message;
            if (builder.shared) {
               builder.copyOnWrite();
               builder.shared = false;
            }

            ValueMetric metric = (ValueMetric) builder.instance;
            ValueMetric defaults = ValueMetric.DEFAULT_INSTANCE;
            metric.bitField |= 2;
            metric.timestamp = value;
            return;
         }
      }
   }

   @Override
   public final void clearFallbackName(MessageLiteBuilder message) {
      switch (this.kind) {
         case 0: {
            ProtoBuilder builder = (ProtoBuilder) message;
            if (builder.shared) {
               builder.copyOnWrite();
               builder.shared = false;
            }

            TimerMetric metric = (TimerMetric) builder.instance;
            TimerMetric defaults = TimerMetric.DEFAULT_INSTANCE;
            // -5 is ~4, so only the fallback-name bit is cleared.
            metric.bitField &= -5;
            metric.fallbackName = TimerMetric.DEFAULT_INSTANCE.fallbackName;
            return;
         }
         case 1: {
            ProtoBuilder builder = (ProtoBuilder) message;
            if (builder.shared) {
               builder.copyOnWrite();
               builder.shared = false;
            }

            MetricSnapshot snapshot = (MetricSnapshot) builder.instance;
            MetricSnapshot defaults = MetricSnapshot.DEFAULT_INSTANCE;
            snapshot.bitField &= -5;
            snapshot.fallbackName = MetricSnapshot.DEFAULT_INSTANCE.fallbackName;
            return;
         }
         default: {
            ProtoBuilder builder = (ProtoBuilder) message;
            if (builder.shared) {
               builder.copyOnWrite();
               builder.shared = false;
            }

            ValueMetric metric = (ValueMetric) builder.instance;
            ValueMetric defaults = ValueMetric.DEFAULT_INSTANCE;
            metric.bitField &= -5;
            metric.fallbackName = ValueMetric.DEFAULT_INSTANCE.fallbackName;
            return;
         }
      }
   }
}
