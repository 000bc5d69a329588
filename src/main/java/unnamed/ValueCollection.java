package unnamed;

import java.util.Collection;

/** Values to test others against, such as the values a selection excludes. */
public interface ValueCollection extends Collection<Object> {
}
