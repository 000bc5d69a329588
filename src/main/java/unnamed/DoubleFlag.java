/*
 * Parses a text setting into a Double with Double.parseDouble. Text that is not a number is logged
 * with the flag name and yields null.
 */
package unnamed;

import android.util.Log;

/*
 * Implementation of the DOUBLE flag.
 */

final class DoubleFlag extends Flag<Double> {

    public DoubleFlag(FlagFactory factory, String name, Double value, boolean skipGservices) {
        super(factory, name, value, skipGservices);
    }

    @Override
    public final Double parseValue(Object obj) {
        String value = (String) obj;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            String keyName = super.getName();
            // A capacity of 27 is "Invalid double value for " (25) plus ": " (2).
            Log.e("PhenotypeFlag", new StringBuilder(String.valueOf(keyName).length() + 27 + value.length()).append("Invalid double value for ").append(keyName).append(": ").append(value).toString());
            return null;
        }
    }

}
