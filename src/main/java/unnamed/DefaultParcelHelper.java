package unnamed;

/** The helper {@link ParcelHelper#createDefault} hands out. */
final class DefaultParcelHelper extends ParcelHelper {
}
