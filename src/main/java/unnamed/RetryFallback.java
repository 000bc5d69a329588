/*
 * Failure mapper for SequencedLoader that ignores the throwable and starts a new loadSlot for the
 * index it was built with.
 */
package unnamed;

public final class RetryFallback implements FailureMapper {
    public final SequencedLoader source;
    public final int index;

    public RetryFallback(SequencedLoader source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public final ListenableResult apply(Object throwable) {
        return this.source.loadSlot(this.index);
    }
}
