package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the text of a row a link that the whole row opens: the device's settings of the apps,
 * where the topic (such as their permissions) is explained and managed.
 */
public final class LinkHelper {
    private static final TaggedLogger LOG = new TagLogger("LinkHelper");

    private LinkHelper() {}

    public static void linkify(TextView textView, View row, String topic) {
        SpannableString text = new SpannableString(textView.getText());
        // The underline is only a visual cue; the click belongs to the row, not to the span.
        text.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        row.setOnClickListener(view -> {
            // Opens the general list of app settings whatever the topic; the topic only appears in
            // the log.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LOG.warning("No screen to show %s", topic);
            }
        });
    }
}
