/*
 * Supplier whose get never returns a value; calling it throws NullPointerException.
 */
package unnamed;

import java.util.function.Supplier;

public final class EmptySupplier implements Supplier {

  public static final int NO_VALUE;

  static {
    NO_VALUE = 0;
  }

  @Override
  public Object get() {
    throw null;
  }
}
