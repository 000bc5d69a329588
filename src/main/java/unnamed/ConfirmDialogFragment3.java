/*
 * Builds a dialog with a title, a message template filled with the device name, and one positive
 * button whose clicks go to a DialogClickListener bound to this fragment.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;

public final class ConfirmDialogFragment3 extends SafeDialogFragment {
    @Override
    public final Dialog onCreateDialog() {
        return createBuilder().setTitle(2131886335).setMessage(TextUtils.expandTemplate(getString(2131886334), new CharSequence[]{DeviceInfo5.getDeviceName(getContext())})).setPositiveButton(2131886163, new DialogClickListener(this, 9)).create();
    }
}
