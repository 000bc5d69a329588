package unnamed;

/** Dispatches a message by code (TaskRunnable5 code 9). */
public interface Dispatcher {
    void dispatch(int code);
}
