/*
 * Empty marker object the summary adapter returns for its trailing footer row.
 */
package unnamed;

final class FooterItem {
    public FooterItem() {
    }
}
