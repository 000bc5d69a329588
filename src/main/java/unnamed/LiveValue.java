package unnamed;

/** An observable value of any type; the same as {@link ObservableData}. */
public class LiveValue extends LiveData<Object> {
}
