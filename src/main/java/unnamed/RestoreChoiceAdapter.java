/*
 * Adapts a mixed list for an adapter-backed list view. RestoreDividerItem entries become blank
 * views. Header and footer markers show fixed header text with the option controls hidden.
 * RestoreChoice entries show a title, summary, icon and checkbox. Rows are recycled through a
 * RestoreChoiceViewHolder stored as the tag of both the row and its checkbox, which is how
 * onCheckedChanged finds the bound choice. A checkbox change writes the choice's state, refreshes
 * the list and passes the choice to the listener's presenter.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class RestoreChoiceAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private static final TaggedLogger LOG = new TagLogger("RestoreChoiceAdapter");
    private final Context context;
    private final AppChoiceListener listener;
    private final List<Object> items;
    private final boolean showPadding;

    public RestoreChoiceAdapter(Context context, AppChoiceListener appChoiceListener, List<Object> list, boolean z) {
        context.getClass();
        this.context = context;
        this.listener = appChoiceListener;
        list.getClass();
        this.items = list;
        this.showPadding = z;
    }

    @Override
    public final int getViewTypeCount() {
        // Type 0 is for dividers and type 1 for every other row, matching getItemViewType.
        return 2;
    }

    @Override
    public final int getItemViewType(int i) {
        if (isDividerAt(i)) {
            return 0;
        }
        return 1;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup viewGroup) {
        if (isDividerAt(pos)) {
            // Dividers get a new empty view each time and never use the convert view, so only
            // type-1 rows reach the holder code below.
            return new View(this.context);
        }
        RestoreChoiceViewHolder holder;
        if (view == null) {
            View newView = LayoutInflater.from(this.context).inflate(2131558437, viewGroup, false);
            SetupStatsUtil.applyConfiguredPadding(newView);
            TextHelper.apply(newView);
            holder = new RestoreChoiceViewHolder();
            holder.title = (TextView) newView.findViewById(R.id.title);
            holder.summaryView = (TextView) newView.findViewById(R.id.summary_text);
            holder.checkBox = (CheckBox) newView.findViewById(2131362000);
            holder.iconView = (ImageView) newView.findViewById(R.id.icon);
            holder.headerView = (TextView) newView.findViewById(R.id.header_text);
            holder.contentView = newView.findViewById(R.id.content_group);
            holder.infoView = newView.findViewById(R.id.info_group);
            holder.toggleView = newView.findViewById(R.id.toggle_group);
            // The listener is set once per inflated row and is detached while a row is bound below.
            holder.checkBox.setOnCheckedChangeListener(this);
            holder.checkBox.setTag(holder);
            holder.separatorView = newView.findViewById(2131362279);
            newView.setTag(holder);
            view = newView;
        } else {
            // A recycled view here is always type 1, so its tag holds a holder.
            holder = (RestoreChoiceViewHolder) view.getTag();
        }
        Object choice = getItem(pos);
        if (getItem(pos) instanceof RestoreHeaderItem) {
            if (!this.showPadding) {
                // Only without showPadding does the header get a top padding taken from a
                // dimension resource.
                holder.headerView.setPadding(0, this.context.getResources().getDimensionPixelSize(2131165912), 0, 0);
            }
            holder.headerView.setText(2131886129);
            hideOptions(holder);
        } else if (getItem(pos) instanceof RestoreFooterItem) {
            if (!this.showPadding) {
                holder.headerView.setPadding(0, this.context.getResources().getDimensionPixelSize(2131165912), 0, 0);
            }
            holder.headerView.setText(2131886172);
            hideOptions(holder);
        } else if (choice instanceof RestoreChoice) {
            RestoreChoice item = (RestoreChoice) choice;
            holder.contentView.setVisibility(View.GONE);
            holder.toggleView.setVisibility(View.VISIBLE);
            holder.infoView.setVisibility(View.VISIBLE);
            // The choice is bound here, so a later listener call updates this row's choice.
            holder.choice = item;
            if (TextUtils.isEmpty(item.getSummary())) {
                holder.summaryView.setVisibility(View.GONE);
            } else {
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.summaryView.setText(item.getSummary());
            }
            holder.title.setText(item.label);
            // An iconResource of 0 means no image is set for this row.
            if (item.iconResource != 0) {
                holder.iconView.setImageResource(item.iconResource);
            }
            // Without detaching, setChecked would call onCheckedChanged, which writes to
            // RestoreState and calls notifyDataSetChanged while the row is being bound.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(item.isChecked());
            holder.checkBox.setOnCheckedChangeListener(this);
            // INVISIBLE keeps the checkbox's layout space for options without a toggle, unlike the
            // GONE used for hidden items below.
            holder.checkBox.setVisibility(item.hasToggle ? View.VISIBLE : View.INVISIBLE);
            holder.checkBox.setEnabled(item.enabled);
            holder.summaryView.setEnabled(item.enabled);
            holder.title.setEnabled(item.enabled);
            view.setEnabled(item.enabled);
            holder.checkBox.setClickable(item.enabled);
            holder.checkBox.setContentDescription(holder.title.getText());
            // Only the choice with restoreId 1 shows the separator; a hidden choice then overrides
            // both the separator and the checkbox with GONE.
            if (item.restoreId == 1) {
                holder.separatorView.setVisibility(View.VISIBLE);
            } else {
                holder.separatorView.setVisibility(View.INVISIBLE);
            }
            if (item.hidden) {
                holder.separatorView.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
            }
        } else {
            LOG.error("Unexpected item in the restore choice list");
        }
        return view;
    }

    private final boolean isDividerAt(int position) {
        return getItem(position) instanceof RestoreDividerItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RestoreChoiceViewHolder holder = (RestoreChoiceViewHolder) buttonView.getTag();
        // The choice comes from the holder on the checkbox tag, so it is the choice last bound to
        // that row. The listener must be a PresenterHolder, because it is cast before its
        // presenter is notified.
        holder.choice.setChecked(isChecked);
        notifyDataSetChanged();
        ((PresenterHolder) this.listener).presenter.onChoiceChanged(holder.choice);
    }

    /**
     * Leaves only the content group visible; header and footer rows use this.
     */
    private static final void hideOptions(RestoreChoiceViewHolder holder) {
        holder.toggleView.setVisibility(View.GONE);
        holder.infoView.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.separatorView.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.VISIBLE);
    }
}
