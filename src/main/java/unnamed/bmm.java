package unnamed;

import android.view.View;
import android.widget.TextView;

/** Link helpers; the same as {@link LinkSpan#linkify}. */
public final class bmm {
    private bmm() {
    }

    /** Makes the text's annotated part a link with the given id. */
    public static void a(TextView textView, View clickTarget, String id) {
        // Passes the call to LinkSpan.linkify with the arguments unchanged.
        LinkSpan.linkify(textView, clickTarget, id);
    }
}
