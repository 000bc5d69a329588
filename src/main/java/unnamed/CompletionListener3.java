/*
 * Declares one no-argument callback, so a lambda can implement it.
 */
package unnamed;

public interface CompletionListener3 {

    void onCompleted2();
}
