/*
 * Parses a text setting into a Long with Long.parseLong. Bad text is logged with the flag name and
 * yields null.
 */
package unnamed;

import android.util.Log;

/*
 * Implementation of the LONG flag.
 */

final class LongFlag extends Flag<Long> {

    public LongFlag(FlagFactory factory, String name, Long value, boolean skipGservices) {
        super(factory, name, value, skipGservices);
    }

    @Override
    public final Long parseValue(Object obj) {
        String value = (String) obj;
        try {
            // Text beyond the long range, such as "9223372036854775808", throws
            // NumberFormatException and gives null.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            String keyName = super.getName();
            // A capacity of 25 is "Invalid long value for " (23) plus ": " (2).
            Log.e("PhenotypeFlag", new StringBuilder(String.valueOf(keyName).length() + 25 + value.length()).append("Invalid long value for ").append(keyName).append(": ").append(value).toString());
            return null;
        }
    }

}
