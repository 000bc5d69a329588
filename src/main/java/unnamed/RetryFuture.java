/*
 * Future tagged with the slot it serves; setFuture is exposed as public final and delegates to
 * BaseFuture.
 */
package unnamed;

final class RetryFuture<T> extends BaseFuture<T> {
    public final int slotIndex;

    public RetryFuture(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public final boolean setFuture(ListenableResult<? extends T> future) {
        return super.setFuture(future);
    }
}
