package unnamed;

/**
 * Four values that travel together. The same four slots serve several uses, read under the
 * names of each use: a batched request with its result classes (request, dataClass, errorClass),
 * a stream opening (handle sources, transforms, file system, uri), a set of providers, or a
 * message extension (containingType, descriptor).
 */
public final class FetchRequest {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * fourth has no second name.
     */
    public final Object fourth;
    public final Object request;
    public final Object dataClass;
    public final Object errorClass;
    public final Object containingType;
    public final Object descriptor;

    public FetchRequest(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        // The named fields repeat the slots: request and containingType are first, dataClass and
        // descriptor second, errorClass third.
        this.request = first;
        this.dataClass = second;
        this.errorClass = third;
        this.containingType = first;
        this.descriptor = second;
    }
}
