/*
 * Static helpers around ClearcutFieldAccessor: one shared accessor each for TimerMetric
 * (metricFields), MetricSnapshot (snapshotFields) and ValueMetric (valueFields), a splitter for
 * slash-separated numbers, and parseFieldValue, which moves a numeric fallback name into the
 * timestamp.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.RandomAccess;

public final class ClearcutFieldUtils {
   private static final StringSplitter slashSplitter = StringSplitter.on('/').trimResults();
   public static final ClearcutFieldAccessor<ProtoBuilder> snapshotFields = new MetricFieldAccessor(1);
   public static final ClearcutFieldAccessor<ProtoBuilder> metricFields = new MetricFieldAccessor(0);
   public static final ClearcutFieldAccessor<ProtoBuilder> valueFields = new MetricFieldAccessor(2);

   public static List<Long> splitToLongs(String value) {
      List parts = slashSplitter.splitToList(value);
      LongParser parser = LongParser.INSTANCE;
      // The trimmed parts are wrapped in a list that applies LongParser to them, using the
      // random-access wrapper when the split list supports it; "1/ 2/3" gives parts "1", "2", "3".
      return parts instanceof RandomAccess ? new TransformedRandomAccessList<>(parts, parser) : new TransformedSequentialList<>(parts, parser);
   }

   public static <T extends MessageLiteBuilder> void parseFieldValue(ClearcutFieldAccessor<T> accessor, T message) {
      String primaryName = accessor.getPrimaryName(message);
      String fallbackName = accessor.getFallbackName(message);
      // The timestamp comes from the fallback name only when the primary name is empty and the
      // fallback is not. Primary "" with fallback "1234" sets 1234, and primary "x" clears the
      // timestamp. The fallback name is cleared in both cases.
      if (TextUtils.isEmpty(primaryName) && !TextUtils.isEmpty(fallbackName)) {
         accessor.setTimestamp(message, LongParsing.parse(fallbackName));
      } else {
         accessor.setTimestamp(message, null);
      }

      accessor.clearFallbackName(message);
   }
}
