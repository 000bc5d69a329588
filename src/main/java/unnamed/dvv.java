/*
 * Exposes the inherited decorate helper as static j, turning an ExecutorService into a
 * ListeningExecutorService; no instances exist.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * The executor helpers of {@link ExecutorFactory} under a short name: j gives a listening wrapper.
 */
public final class dvv extends ExecutorFactory {

    private dvv() {
    }

    public static ListeningExecutorService j(ExecutorService service) {
        return decorate(service);
    }
}
