/*
 * Holds one shared SimpleProvider built with the value 2.
 */
package unnamed;

public final class ConstantTwoHolder {
    public static final SimpleProvider value = new SimpleProvider(2);
}
