/*
 * Builds a confirmation dialog whose positive button is handled by DialogClickListener with code
 * 11 and whose cancel button just dismisses it.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.app.AlertDialog;
import android.app.Dialog;

public final class ConfirmDialogFragment4 extends BaseDialogFragment {
  @Override
  public final Dialog createDialog() {
    AlertDialog dialog =
        getBuilder()
            .setPositiveButton(
                R.string.close_button_negative,
                new DialogClickListener(this, 11))
            .setNegativeButton(android.R.string.cancel, null)
            .setMessage(R.string.reminder_body_text)
            .setTitle(R.string.reminder_title_text)
            .create();
    // Touches outside the dialog do not dismiss it, so a button must be chosen.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
}
