/*
 * Turns a raw text setting into a Boolean by matching it against the true and false patterns. Text
 * that matches neither pattern is logged under the flag's name and yields null.
 */
package unnamed;

import android.util.Log;

/*
 * Implementation of the BOOLEAN flag.
 */

final class BooleanFlag extends Flag<Boolean> {

    public BooleanFlag(FlagFactory factory, String name, Boolean value, boolean skipGservices) {
        super(factory, name, value, skipGservices);
    }

    @Override
    public final Boolean parseValue(Object obj) {
        String value = (String) obj;
        // The true pattern is tried first, so text that matched both patterns would come out true.
        if (GservicesContract.truePattern.matcher(value).matches()) {
            return true;
        } else if (GservicesContract.falsePattern.matcher(value).matches()) {
            return false;
        } else {
            String keyName = super.getName();
            // A capacity of 28 covers "Invalid boolean value for " (26 characters) plus ": " (2),
            // so the builder does not grow.
            Log.e("PhenotypeFlag", new StringBuilder(String.valueOf(keyName).length() + 28 + value.length()).append("Invalid boolean value for ").append(keyName).append(": ").append(value).toString());
            return null;
        }
    }

}
