package unnamed;

/** Something that follows a wizard activity's life: started when it starts, stopped when it stops. */
public interface LifecycleTracker {
    /**
     * Paired with stop(), which is called when the activity stops.
     */
    void start();

    void stop();
}
