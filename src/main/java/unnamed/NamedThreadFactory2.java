/*
 * Thread factory whose kind picks the thread type. Kind 0, which the shared INSTANCE uses, makes
 * plain threads named "ProcessStablePhenotypeFlag"; any other kind wraps the runnable in a
 * BackgroundThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final static NamedThreadFactory2 INSTANCE = new NamedThreadFactory2(0);

    private final int kind;

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0: {
                return new Thread(runnable, "ProcessStablePhenotypeFlag");
            }

            default: {
                return new BackgroundThread(runnable);
            }
        }
    }

    public NamedThreadFactory2(int kind) {
        super();
        this.kind = kind;
    }
}
