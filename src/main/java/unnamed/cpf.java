package unnamed;

import java.util.HashMap;
import java.util.Objects;

/**
 * Short names: G compares two values that may be null, y makes a new empty HashMap.
 */
public final class cpf {

    private cpf() {
    }

    /**
     * True when both are null; otherwise the result is a.equals(b).
     */
    public static boolean G(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static <K, V> HashMap<K, V> y() {
        return new HashMap<>();
    }
}
