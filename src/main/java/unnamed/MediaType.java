/*
 * Parses a content type into type, subtype and parameters, lets the subtype and parameters change,
 * and writes the text back with build(), which toString() returns.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** A content type, "type/subtype; name=value; ...", with its parts readable and settable. */
public final class MediaType {
    private String type;
    private String subType;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public MediaType(String contentType) {
        String[] parts = contentType.split(";");
        // This splits at the first slash only; with no slash, as in "text", the subtype becomes
        // "*".
        String[] mainType = parts[0].trim().split("/", 2);
        type = mainType[0];
        subType = mainType.length > 1 ? mainType[1] : "*";
        for (int i = 1; i < parts.length; i++) {
            // A part without "=" is dropped; the limit of 2 keeps any later "=" inside the value.
            String[] parameter = parts[i].trim().split("=", 2);
            if (parameter.length == 2) {
                String value = parameter[1].trim();
                // Surrounding quotes are removed, so charset="utf-8" is stored as utf-8, and
                // build() writes it back unquoted.
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                // Names are lowercased with a fixed locale, as in lookups, so Charset and charset
                // share one entry.
                parameters.put(parameter[0].trim().toLowerCase(Locale.US), value);
            }
        }
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getParameter(String name) {
        return parameters.get(name.toLowerCase(Locale.US));
    }

    public void setParameter(String name, String value) {
        parameters.put(name.toLowerCase(Locale.US), value);
    }

    /** The content type text, as sent in a Content-Type header. */
    public String build() {
        StringBuilder text = new StringBuilder(type).append('/').append(subType);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            text.append("; ").append(parameter.getKey()).append('=').append(parameter.getValue());
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
