/*
 * Shares one static supplier of kind 0, which yields a new EnabledFlag on each call.
 */
package unnamed;

public final class FlagSupplierHolder {
    public static final ConstantSupplier flagSupplier =
            new ConstantSupplier(0);
}
