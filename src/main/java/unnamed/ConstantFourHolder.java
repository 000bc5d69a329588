/*
 * Holds one shared SimpleProvider built with the value 4.
 */
package unnamed;

public final class ConstantFourHolder {
    public static final SimpleProvider value = new SimpleProvider(4);
}
