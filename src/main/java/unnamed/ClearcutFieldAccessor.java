/*
 * Type-independent access to a metric builder's two names and its timestamp, used by
 * ClearcutFieldUtils.
 */
package unnamed;

public interface ClearcutFieldAccessor<T extends MessageLiteBuilder> {
   String getPrimaryName(T message);

   String getFallbackName(T message);

   void setTimestamp(T message, Long timestamp);

   void clearFallbackName(T message);
}
