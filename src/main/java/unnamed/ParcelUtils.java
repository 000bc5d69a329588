package unnamed;

/** The binder-call argument helpers; the same class as {@link ParcelHelper}. */
public class ParcelUtils extends ParcelHelper {
}
