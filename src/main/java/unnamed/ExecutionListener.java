package unnamed;

/** Hears how a background request ended; the tag names the request in the log. */
public final class ExecutionListener {
    private static final TaggedLogger LOG = new TagLogger("ExecutionListener");
    public final String tag;

    public ExecutionListener(String tag) {
        this.tag = tag;
    }

    public final void onComplete(boolean success) {
        // Only logs, at verbose level; nothing here acts on a failed request.
        LOG.verbose("Request %s finished, success: %b", tag, success);
    }
}
