/*
 * Marker item that the adapter shows as header text with the option controls hidden.
 */
package unnamed;

final class RestoreHeaderItem {
    public RestoreHeaderItem() {
    }
}
