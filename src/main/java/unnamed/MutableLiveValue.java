package unnamed;

/** An observable value that its owner sets. */
public final class MutableLiveValue extends LiveValue implements ValueHolder<Object> {
    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }

    @Override
    public void postValue(Object value) {
        super.postValue(value);
    }

    /** Sets the value from any thread; the same as {@link #postValue}. */
    @Override
    public void publish(Object value) {
        // Goes through this class's postValue, so changing postValue changes publish as well.
        postValue(value);
    }
}
