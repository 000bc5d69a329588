/*
 * Sets the result page's icon, title and description once the transfer outcome is known, and does
 * nothing if the fragment has lost its activity. The cancelled field, taken from the stored
 * preference, picks the failure or the success look. The fragment's is_transfer_cancelled argument
 * then picks between the two descriptions of each.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.graphics.PorterDuff;
import android.widget.TextView;

import com.google.android.setupdesign.GlifLayout;

/**
 * Runnable to update UI states.
 *
 */
public final class UpdateStatusRunnable implements Runnable {

  public final TransferProgressFragment fragment;
  public final GlifLayout layout;
  public final boolean cancelled;

  @Override
  public final void run() {
    TransferProgressFragment fragment = this.fragment;
    GlifLayout layout = this.layout;
    boolean cancelled = this.cancelled;
    if (fragment.getActivity() != null) {
      TextView descTextView = layout.getDescriptionTextView();
      boolean wasCancelled = fragment.arguments.getBoolean("is_transfer_cancelled");
      // When cancelled, the argument being set gives restore_cancelled_desc; otherwise the text is
      // restore_failed_desc.
      if (cancelled) {
        layout.setIcon(fragment.getResources().getDrawable(R.drawable.quantum_ic_close_white_24,
            null));
        fragment.setTitleRes(layout, R.string.restore_cancelled_title);
        int stringRes;
        if (wasCancelled) {
          stringRes = R.string.restore_cancelled_desc;
        } else {
          stringRes = R.string.restore_failed_desc;
        }
        descTextView.setText(stringRes);
      } else {
        layout.setIcon(fragment.getResources().getDrawable(R.drawable.quantum_ic_check_circle_white_24,
            null));
        // The success icon is tinted with the theme's accent color using SRC_IN, which keeps the
        // icon's shape and replaces its color.
        int color = TransferProgressFragment.getThemeColor(fragment.getContext(),
            android.R.attr.colorAccent);
        layout.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        fragment.setTitleRes(layout, R.string.restore_complete_title);
        int stringRes = 0;
        // On success, the argument being set gives restore_partial_complete_desc; otherwise the
        // text is restore_complete_desc.
        if (wasCancelled) {
          stringRes = R.string.restore_partial_complete_desc;
        } else {
          stringRes = R.string.restore_complete_desc;
        }
        descTextView.setText(stringRes);
      }
    }
  }

  public UpdateStatusRunnable(TransferProgressFragment fragment, GlifLayout layout,
      boolean cancelled) {
    this.fragment = fragment;
    this.layout = layout;
    this.cancelled = cancelled;
  }
}
