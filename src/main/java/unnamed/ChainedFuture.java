package unnamed;

/**
 * The future one fetchNext call of a SequencedLoader hands out for its slot; it is completed from
 * the slot's load or from the loader's shared result.
 */
public final class ChainedFuture<T> extends BaseFuture<T> {
    public final SequencedLoader<T> loader;
    /**
     * The slot this future stands for within its loader.
     */
    public final int slot;

    public ChainedFuture(SequencedLoader<T> loader, int slot) {
        this.loader = loader;
        this.slot = slot;
    }

    /**
     * Delegates to the base class unchanged and returns its result.
     */
    @Override
    public boolean setFuture(ead<? extends T> future) {
        return super.setFuture(future);
    }
}
