package unnamed;

/** What is stored about a unit of work: here, the class of its worker. */
public final class WorkSpec {
    public final String id;
    public final String workerClassName;

    /**
     * Both values are kept as given, without checks.
     */
    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }
}
