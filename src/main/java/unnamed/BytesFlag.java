/*
 * Parses a Base64 text setting into a value of type T. It decodes the text and hands the bytes to
 * the converter given at construction. When decoding fails, it logs the flag name and text and
 * returns null.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;

/*
 * Implementation of the BYTES flag.
 */

final class BytesFlag<T> extends Flag<T> {
    final BytesConverter<T> converter;

    public BytesFlag(FlagFactory factory, String name, T value, boolean skipGservices, BytesConverter<T> converter) {
        super(factory, name, value, skipGservices);
        this.converter = converter;
    }

    @Override
    public final T parseValue(Object obj) {
        String value = (String) obj;
        try {
            // Lets the IOException catch compile; the converter declares no checked exception.
            if (false) {
                throw (IOException) null;
            }
            // Flag 3 is Base64.NO_PADDING | NO_WRAP (1 | 2). Malformed text makes decode throw
            // IllegalArgumentException, and so does the converter if it rejects the bytes. Both
            // become a null result.
            return this.converter.convert(Base64.decode(value, 3));
        } catch (IOException | IllegalArgumentException e) {
            String keyName = super.getName();
            // A capacity of 27 is "Invalid byte[] value for " (25) plus ": " (2).
            Log.e("PhenotypeFlag", new StringBuilder(String.valueOf(keyName).length() + 27 + value.length()).append("Invalid byte[] value for ").append(keyName).append(": ").append(value).toString());
            return null;
        }
    }

}
