/*
 * Holds one shared SimpleProvider built with the value 3.
 */
package unnamed;

public final class ConstantThreeHolder {
    public static final SimpleProvider value = new SimpleProvider(3);
}
