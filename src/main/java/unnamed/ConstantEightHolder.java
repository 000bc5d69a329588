/*
 * Holds one shared SimpleProvider built with the value 8.
 */
package unnamed;

public final class ConstantEightHolder {
    public static final SimpleProvider value = new SimpleProvider(8);
}
