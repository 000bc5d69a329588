/*
 * Parses a text setting into an Integer with Integer.parseInt, always passing false to Flag. Bad
 * text is logged with the flag name and yields null.
 */
package unnamed;

import android.util.Log;

/*
 * Implementation of the INT flag.
 */

final class IntFlag extends Flag<Integer> {

    public IntFlag(FlagFactory factory, String name, Integer value) {
        super(factory, name, value, false);
    }

    @Override
    public final Integer parseValue(Object obj) {
        String value = (String) obj;
        try {
            // Values outside the int range also fail. For example, "3000000000" throws
            // NumberFormatException and the result is null.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            String keyName = super.getName();
            // A capacity of 24 is "Invalid int value for " (22) plus ": " (2).
            Log.e("PhenotypeFlag", new StringBuilder(String.valueOf(keyName).length() + 24 + value.length()).append("Invalid int value for ").append(keyName).append(": ").append(value).toString());
            return null;
        }
    }

}
