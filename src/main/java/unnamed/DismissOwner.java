package unnamed;

import android.content.DialogInterface;

/** A dialog and the listener to tell when it is dismissed. */
final class DismissOwner {
    DialogInterface dialog;
    DialogInterface.OnDismissListener dismissListener;
}
