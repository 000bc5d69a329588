package unnamed;

import java.util.function.Consumer;

/**
 * Shared consumers: RUNNABLE_ACTION runs the Runnable it is given.
 */
public final class Consumers {
    /**
     * Throws ClassCastException when the target is not a Runnable.
     */
    public static final Consumer<Object> RUNNABLE_ACTION = target -> ((Runnable) target).run();

    private Consumers() {
    }
}
