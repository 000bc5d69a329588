/*
 * Five migration stages: NOT_INITIALIZED, three D2D stages and CLOUD.
 */
package unnamed;

public enum MigrationStage {
    NOT_INITIALIZED,
    D2D_INITIAL,
    D2D_AFTER_ADD_ACCOUNT,
    D2D_FINAL_HOLD,
    CLOUD
}
