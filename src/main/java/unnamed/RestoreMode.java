/*
 * Three restore modes, each with a numeric code and a level; OTHER_RESTORE and NON_D2D share level
 * 5.
 */
package unnamed;

public enum RestoreMode {
    D2D(10001, 4),

    OTHER_RESTORE(10002, 5),

    NON_D2D(10003, 5);


    public final int code;
    public final int level;

    private RestoreMode(int code, int level) {
        this.code = code;
        this.level = level;
    }
}
