/*
 * Marker item that the adapter shows as footer text with the option controls hidden.
 */
package unnamed;

final class RestoreFooterItem {
    public RestoreFooterItem() {
    }
}
