/*
 * Marker item that the adapter renders as an empty view of type 0.
 */
package unnamed;

final class RestoreDividerItem {
    public RestoreDividerItem() {
    }
}
