/*
 * A single-method callback mapping one input to a future, whose a() may throw any Exception.
 */
package unnamed;

/**
 * Turns an input into a future of the output (an asynchronous function).
 */
public interface AsyncFunction<I, O> {
    ead<O> a(I input) throws Exception;
}
