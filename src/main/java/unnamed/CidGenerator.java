/*
 * Maps a contact id and state to a value from TextHelper.lookup and caches results in a shared
 * table under one lock, so lookups and cache writes happen one at a time.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Computes and caches a value for a key and a numeric id.
 */
public final class CidGenerator {

    public static String getCid(String contactState, String contactId) {

        String number = null;
        String gaiaId;

        if (contactId == null) {
            gaiaId = null;
        } else {
            // Parses the id as a decimal long, clears its lowest bit and formats it as 16
            // lowercase hex digits, so 5 becomes 0000000000000004. A non-numeric id throws
            // NumberFormatException.
            long id = Long.parseLong(contactId) & ~1L;
            gaiaId = String.format(Locale.US, "%016x", id);
        }

        if (gaiaId == null) {

            return null;
        }

        synchronized (CidGenerator.cacheLock) {
            CacheTable cache = CidGenerator.cache;
            // With a null state the cache is not read, but a found value is still stored.
            if (contactState != null) {
                Map row = (Map) CollectionUtils.safeGet(((CacheTableBase) cache).backingMap(), contactState);
                if (row != null) {
                    number = (String) CollectionUtils.safeGet(row, contactId);
                }
            }
            if (number == null) {
                try {
                    number = TextHelper.lookup(contactState, gaiaId);
                } catch (Exception e) {
                    TagLogger tagLogger = CidGenerator.logger;
                    tagLogger.errorWithThrowable(e.getMessage(), e);
                }
                if (number != null) {
                    CidGenerator.cache.put(contactState, contactId, number);
                }
            }
            return number;
        }
    }

    private static final TagLogger logger = new TagLogger("CidGenerator");
    private static final Object cacheLock = new Object();
    static final CacheTable<String, String, String> cache = new LinkedCacheTable<>(new LinkedHashMap<>());
}
