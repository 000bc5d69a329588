/*
 * Single-method callback interface; implementers refresh their content in refreshContent.
 */
package unnamed;

public interface ContentRefreshable {
    void refreshContent();
}
