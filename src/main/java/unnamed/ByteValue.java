package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A bytes field's value made from text: a string, or a list of names one a line. */
public final class ByteValue extends ecs {
    private ByteValue(byte[] bytes) {
        super(bytes);
    }

    public static ByteValue fromString(String text) {
        return new ByteValue(text.getBytes(StandardCharsets.UTF_8));
    }

    public static ByteValue fromList(List<String> names) {
        // Joined with newlines, with no trailing one; an empty list gives empty bytes.
        return fromString(String.join("\n", names));
    }
}
