package unnamed;

/** The helper {@link ParcelHelper#createEmpty} hands out. */
final class EmptyParcelHelper extends ParcelHelper {
}
