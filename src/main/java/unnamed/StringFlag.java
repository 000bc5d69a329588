/*
 * String flag whose parseValue returns the raw value unchanged, so no text is ever rejected or
 * logged.
 */
package unnamed;

/*
 * Implementation of the STRING flag.
 */

final class StringFlag extends Flag<String> {

    public StringFlag(FlagFactory factory, String name, String value, boolean skipGservices) {
        super(factory, name, value, skipGservices);
    }

    @Override
    public final Object parseValue(Object obj) {
        return obj;
    }

}
