/*
 * Shares one static supplier of kind 2, which yields a new loader on each call.
 */
package unnamed;

public final class LoggerSupplierHolder {
    public static final ConstantSupplier loggerSupplier = new ConstantSupplier(2);
}
