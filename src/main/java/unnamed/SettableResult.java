package unnamed;

/**
 * A future its holder completes by hand: set, setException or setFuture, once.
 * SettableFuture, ResultFuture and eam are the same future under other names.
 */
public class SettableResult<V> extends BaseFuture<V> {

    SettableResult() {
    }

    public static <V> SettableResult<V> create() {
        return new SettableResult<>();
    }

    /**
     * The three setters only delegate to BaseFuture; by the class doc, the future completes once.
     */
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }

    @Override
    public boolean setFuture(ead<? extends V> future) {
        return super.setFuture(future);
    }
}
