package unnamed;

/**
 * The memoize helper of {@link SupplierUtils} under another name.
 */
public final class Memoizers extends SupplierUtils {

    /**
     * Only a second name for the SupplierUtils helpers; never instantiated.
     */
    private Memoizers() {
    }
}
