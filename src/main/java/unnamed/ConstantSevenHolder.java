/*
 * Holds one shared SimpleProvider built with the value 7.
 */
package unnamed;

public final class ConstantSevenHolder {
    public static final SimpleProvider value = new SimpleProvider(7);
}
