/*
 * Three-way outcome returned by openManifestDb and logged by the tester binder.
 */
package unnamed;

public enum ResultStatus {
    SUCCESS,
    PARTIAL,
    FAIL
}
