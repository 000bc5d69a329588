/*
 * Stateless singleton variant marker; it has no equals override, so configs compare it by
 * identity.
 */
package unnamed;

final class UnspecifiedVariant<T extends eet> {
    public static final UnspecifiedVariant DEFAULT = new UnspecifiedVariant<>();

    private UnspecifiedVariant() {
    }
}
