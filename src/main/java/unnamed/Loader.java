/*
 * Single-method source of a value, implemented by the content loaders here.
 */
package unnamed;

public interface Loader<V> {
   V load();
}
