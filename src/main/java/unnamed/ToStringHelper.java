/*
 * Accumulates name=value pairs after the class name; toString adds the closing brace without
 * storing it, so later adds still appear.
 */
package unnamed;

/**
 * Builds "Name{key=value, key=value}" strings.
 */
public final class ToStringHelper {
    private final StringBuilder text;
    private boolean first = true;

    ToStringHelper(String className) {
        text = new StringBuilder(32).append(className).append('{');
    }

    public ToStringHelper add(String name, Object value) {
        // Only the first pair gets no separator: add("a",1) then add("b",null) gives Name{a=1,
        // b=null}.
        if (!first) {
            text.append(", ");
        }
        first = false;
        text.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString() + '}';
    }
}
