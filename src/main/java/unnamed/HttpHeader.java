/*
 * Holds one header's name and value as given; toString joins them with ": ", so Accept and
 * text/html give "Accept: text/html".
 */
package unnamed;

/** One HTTP header: a name and a value. */
public final class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
