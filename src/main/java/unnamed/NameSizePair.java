/*
 * Holds a name and a size taken from the first two strings of a list. The name is URL-decoded as
 * UTF-8 and the size is parsed as a long. Any failure in the constructor, including a list shorter
 * than two, is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.net.URLDecoder;
import java.util.List;

public final class NameSizePair {
    final String name;

    final long size;

    public NameSizePair(List<String> list) throws java.io.UnsupportedEncodingException {
        try {
            if (list.size() < 2) {
                throw new IllegalArgumentException("Expected size: 2 but got size: " + list.size());
            }
            // URLDecoder turns a '+' into a space, and entries after the second are ignored.
            this.name = URLDecoder.decode(list.get(0), "UTF-8");
            this.size = Long.parseLong(list.get(1));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
