/*
 * Turns decoded bytes into a flag value of type T for BytesFlag.
 */
package unnamed;

public interface BytesConverter<T> {

    T convert(byte[] bytes);

}
