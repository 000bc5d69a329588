package unnamed;

/** An observable value; the same as {@link ObservableData}. */
public class LiveData<T> extends ObservableData<T> {
    /**
     * No value is passed to the base here, unlike the one-argument form.
     */
    public LiveData() {
    }

    public LiveData(T value) {
        super(value);
    }
}
