/*
 * Immutable row model for the summary list: a transfer category, its non-null CopyState and two
 * counts used by count-based summaries such as PARTIAL.
 */
package unnamed;

public final class TransferSummaryItem {
    public final int count;
    public final int secondaryCount;
    public final TransferCategory source;
    public final CopyState state;

    public TransferSummaryItem(TransferCategory transferCategory, CopyState copyState) {
        // Both counts default to 0.
        this(transferCategory, copyState, 0, 0);
    }

    public TransferSummaryItem(TransferCategory transferCategory, CopyState copyState, int count, int secondaryCount) {
        // getClass() throws NullPointerException for a null state, rejecting it up front.
        copyState.getClass();
        this.source = transferCategory;
        this.state = copyState;
        this.secondaryCount = secondaryCount;
        this.count = count;
    }
}
