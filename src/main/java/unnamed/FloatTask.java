package unnamed;

import java.util.function.Supplier;

/** Reads a float (0 when missing or failing), converts it and completes the future with it. */
public final class FloatTask {
    public final Supplier<FloatReading> source;
    public final Converter converter;
    /**
     * Made with the task, so callers can hold it before the float is read.
     */
    public final ResultFuture<Object> future = ResultFuture.create();

    public FloatTask(Supplier<FloatReading> source, Converter converter) {
        this.source = source;
        this.converter = converter;
    }

    /** Turns the float into the future's value. */
    public interface Converter {
        /**
         * Receives 0 when the reading is missing or fails.
         */
        Object convert(float value);
    }
}
