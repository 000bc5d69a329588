package unnamed;

/** Base of the app's dialog fragments; the same machinery as {@link DialogFragment}. */
public class BaseDialogFragment extends DialogFragment {
}
