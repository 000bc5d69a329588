package unnamed;

import com.google.android.apps.pixelmigrate.R;

import java.io.Serializable;

/**
 * Describes the lock screen type.
 */
public enum LockScreenType implements Serializable {
    /**
     * Lock screen using PIN.
     */
    PIN(2, R.string.migrate_lockscreen_pin_dialog_title,
            R.string.migrate_lockscreen_pin_dialog_description),
    /**
     * Lock screen using password.
     */
    PASSWORD(3, R.string.migrate_lockscreen_password_dialog_title,
            R.string.migrate_lockscreen_password_dialog_description),
    /**
     * Lock screen using pattern.
     */
    PATTERN(4, R.string.migrate_lockscreen_pattern_dialog_title,
            R.string.migrate_lockscreen_pattern_dialog_description);

    /**
     * Numeric id of this lock screen type.
     */
    public final int typeId;

    /**
     * Title string resource for this type.
     */
    public final int titleRes;

    /**
     * Description string resource for this type.
     */
    public final int descriptionRes;

    LockScreenType(int typeId, int titleRes, int descriptionRes) {
        this.typeId = typeId;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    /**
     * The ids here are one lower than typeId, so fromTypeId(PIN.typeId) gives PASSWORD. Any value
     * outside 1 to 3 throws.
     */
    static LockScreenType fromTypeId(int typeId) {
        switch (typeId) {
            case 1:
                return PIN;
            case 2:
                return PASSWORD;
            case 3:
                return PATTERN;
            default:
                throw new IllegalArgumentException("Invalid LockScreenType value: " + typeId);
        }
    }
}
