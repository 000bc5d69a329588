package unnamed;

/** A composition listener whose one method is {@link #accept}. */
public interface ResultConsumer extends CompositionListener<Object> {
    void accept(Object result);

    @Override
    default void onComposition(Object result) {
        // Lets a plain result consumer be registered wherever a composition listener is expected.
        accept(result);
    }
}
