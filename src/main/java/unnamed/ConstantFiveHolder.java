/*
 * Holds one shared SimpleProvider built with the value 5.
 */
package unnamed;

public final class ConstantFiveHolder {
    public static final SimpleProvider value = new SimpleProvider(5);
}
