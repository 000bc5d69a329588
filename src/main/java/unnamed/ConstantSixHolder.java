/*
 * Holds one shared SimpleProvider built with the value 6.
 */
package unnamed;

public final class ConstantSixHolder {
    public static final SimpleProvider value = new SimpleProvider(6);
}
