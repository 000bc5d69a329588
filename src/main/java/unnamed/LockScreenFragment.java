package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Base fragment for the lock screen fragments, such as {@link LockPatternFragment}. It reads the
 * lock screen type and device name from its arguments and provides the shared title and error
 * texts.
 */
public abstract class LockScreenFragment extends BaseSetupFragment {
    /**
     * Read from the arguments in onCreate. createArguments builds the bundle that supplies them.
     */
    LockScreenType lockScreenType;
    public LockScreenListener listener;
    private String deviceName;

    public static Bundle createArguments(LockScreenType lockScreenType, String deviceName) {
        Bundle args = new Bundle();
        args.putSerializable("lock_screen_type", lockScreenType);
        args.putString("device_name", deviceName);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement LockScreenListener, or this cast throws. The reference is
        // cleared in onDetach.
        listener = (LockScreenListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = l;

        deviceName = args.getString("device_name");
        lockScreenType = (LockScreenType) args.getSerializable("lock_screen_type");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public abstract void onLskfResult(LskfCheckResult lskfResult);

    final String getInstructionTitle() {
        // Sub title including the device name
        return getString(2131886377, deviceName);
    }

    /**
     * An invalid LSKF gets a message specific to the lock type. Every other result gets a generic
     * one.
     */
    final String getErrorMessage(LskfCheckResult result) {
        // Use different error message according to the lock screen type
        return result == LskfCheckResult.INVALID_LSKF
                ? getString(lockScreenType.titleRes)
                : getString(2131886378);
    }
}
