/*
 * Caches the views of one restore-choice row and the choice last bound to it, so the checkbox
 * listener can reach that choice through the tag.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class RestoreChoiceViewHolder {
    CheckBox checkBox;
    public View contentView;
    RestoreChoice choice;
    ImageView iconView;
    public View infoView;
    TextView title;
    public View toggleView;
    TextView summaryView;
    TextView headerView;
    View separatorView;

    public RestoreChoiceViewHolder() {
    }
}
