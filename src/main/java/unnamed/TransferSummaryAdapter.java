/*
 * Backs the transfer summary list: one row per TransferSummaryItem plus a trailing empty footer
 * row. Each row shows its category label, an optional summary built from the item's CopyState and
 * counts, and a state icon tinted according to that state. Rows are enabled, and clicks open a
 * learn-more dialog on the host, only for categories the DeviceSettingsStore reports as available,
 * or for the settings category when the session's state flag is set and its stored state is not 3.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class TransferSummaryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private final List<TransferSummaryItem> items;
    private final FragmentHost listener;

    public TransferSummaryAdapter(Context context, List<TransferSummaryItem> list, FragmentHost listener) {
        this.items = list;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns an empty string when the state has no title resource or the resource is missing,
     * which tells getView to hide the summary line.
     */
    private final String getSummary(TransferSummaryItem item) {
        CopyState state = item.state;
        int titleResId = state.titleResId;
        if (titleResId == 0) {
            return "";
        }
        try {
            // Ordinals follow CopyState order: 1 is TO_BE_INSTALLED, 2 is ESIM_COPIED and 4 is
            // PARTIAL; every other state, including the listed 5, 7 and 8, uses the plain title.
            switch (state.ordinal()) {
                case 1:
                    // App categories take their count from the migration session rather than
                    // item.count; for example 3 items gives getQuantityString(titleResId, 3, 3),
                    // and a stored IOS_WHATSAPP state of 4 or 6 appends one more string after a
                    // space.
                    if (item.source == TransferCategory.APPS || item.source == TransferCategory.IOS_APPS) {
                        Context context = this.context;
                        int itemCount = TransferSummaryFragment.getTransferItemCount();
                        DeviceSettingsStore store = DeviceSettingsStore.getInstance(context);
                        String string = context.getResources().getQuantityString(titleResId, itemCount, Integer.valueOf(itemCount));
                        switch (store.getState(TransferCategory.IOS_WHATSAPP.name())) {
                            case 4:
                                return String.format("%1$s %2$s", string, context.getString(2131886623));
                            case 6:
                                return String.format("%1$s %2$s", string, context.getString(2131886557));
                            default:
                                return string;
                        }
                    }
                    // Other categories use the item's own count as both the plural quantity and
                    // the format argument.
                    return this.context.getResources().getQuantityString(titleResId, item.count, Integer.valueOf(item.count));
                case 2:
                    MigrationSession migrationSession = MigrationSession.getInstance();
                    RomanescoConfigSet configSet = ThreadChecks.findConfigSet(migrationSession.getSelectedItems());
                    // The matching config set's display name is the format argument when present
                    // and non-empty; otherwise the text falls back to a plural of the session's
                    // selected item count.
                    return (configSet == null || TextUtils.isEmpty(configSet.displayName)) ? this.context.getResources().getQuantityString(2131755023, migrationSession.getSelectedItemCount(), Integer.valueOf(migrationSession.getSelectedItemCount())) : this.context.getString(titleResId, configSet.displayName);
                case 4:
                    // PARTIAL formats two numbers, count then secondaryCount, for example 5 and 2.
                    return this.context.getString(titleResId, Integer.valueOf(item.count), Integer.valueOf(item.secondaryCount));
                case 5:
                case 7:
                case 8:
                default:
                    return this.context.getString(titleResId);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource is logged and yields an empty string, so the row still renders
            // with just its label.
            TransferSummaryFragment.LOG.warningWithCause("Resource id of the item summary not found. ", e);
            return "";
        }
    }

    /**
     * Second route to enabling a row, used by isEnabled and onItemClick when isItemAvailable is
     * false; only the SETTINGS category can pass it.
     */
    private final boolean isSettingsItemAvailable(String name) {
        return MigrationSession.getInstance().isStateFlagSet() && name.equals(TransferCategory.SETTINGS.name()) && DeviceSettingsStore.getInstance(context).getState(TransferCategory.SETTINGS.name()) != 3;
    }

    private final boolean isItemAvailable(String name) {
        return DeviceSettingsStore.getInstance(context).isAvailable(name);
    }

    @Override
    public final int getCount() {
        // One extra position for the footer, so an empty item list still gives a count of 1.
        return items.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // The position just past the items is the footer; a new FooterItem is built on each call,
        // so callers test its type, never its identity.
        if (position == items.size()) {
            return new FooterItem();
        }
        return items.get(position);
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 0 is the footer and type 1 a summary row, matching the two types getViewTypeCount
        // declares.
        if (getItem(i) instanceof FooterItem) {
            return 0;
        }
        return 1;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (getItem(i) instanceof FooterItem) {
            // The footer renders as a new empty View each time it is requested.
            return new View(context);
        }
        Drawable drawable = null;
        CalendarBucket bucket;
        // Only a freshly inflated row looks up its three child views and caches them in a
        // CalendarBucket tag; a recycled row reads them back from that tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2131558492, viewGroup, false);
            SetupStatsUtil.applyConfiguredPadding(view);
            TextHelper.styleListItem(view);
            bucket = new CalendarBucket((byte[]) null, (char[]) null);
            bucket.second = (TextView) view.findViewById(2131362183);
            bucket.first = (TextView) view.findViewById(2131362180);
            bucket.third = (ImageView) view.findViewById(2131362256);
            view.setTag(bucket);
        } else {
            bucket = (CalendarBucket) view.getTag();
        }
        TransferSummaryItem item = (TransferSummaryItem) getItem(i);
        int labelResId = item.source.labelResId;
        String summary = getSummary(item);
        // Both branches set the label; only a non-empty summary sets and reveals the second line.
        // The empty case hides the second line so a recycled row does not keep stale text.
        if (summary.isEmpty()) {
            ((TextView) bucket.second).setText(labelResId);
            ((TextView) bucket.first).setVisibility(View.GONE);
        } else {
            ((TextView) bucket.second).setText(labelResId);
            ((TextView) bucket.first).setText(summary);
            ((TextView) bucket.first).setVisibility(View.VISIBLE);
        }
        Context context = this.context;
        ImageView imageView2 = (ImageView) bucket.third;
        // Icon by ordinal: COPIED (3) is tinted with one color, PARTIAL (4) and ICLOUD_NOT_COPIED
        // (5) with another, NOTHING_TO_COPY (7) gets a SRC_IN color filter, and other states set
        // the raw resource.
        switch (item.state.ordinal()) {
            case 3:
                int iconResId = item.state.iconResId;
                if (iconResId != 0) {
                    drawable = context.getDrawable(iconResId);
                    // mutate() gives this drawable its own state, so the tint does not spread to
                    // other users of the same resource; a zero icon leaves drawable null and
                    // clears the image.
                    drawable.mutate().setTint(context.getColor(2131101151));
                }
                imageView2.setImageDrawable(drawable);
                break;
            case 4:
            case 5:
                int iconResId2 = item.state.iconResId;
                if (iconResId2 != 0) {
                    drawable = context.getDrawable(iconResId2);
                    drawable.mutate().setTint(context.getColor(2131099675));
                }
                imageView2.setImageDrawable(drawable);
                break;
            case 7:
                int iconResId3 = item.state.iconResId;
                if (iconResId3 != 0) {
                    Drawable drawable2 = context.getDrawable(iconResId3);
                    drawable = drawable2;
                    IconTint.colorResId = 2131101152;
                    drawable2.setColorFilter(context.getResources().getColor(IconTint.colorResId), PorterDuff.Mode.SRC_IN);
                }
                imageView2.setImageDrawable(drawable);
                break;
            default:
                int iconResId4 = item.state.iconResId;
                // The default branch also covers ESIM_ACTIVATING and TO_BE_INSTALLED, whose icon
                // is 0, and setImageResource(0) clears the image.
                imageView2.setImageResource(iconResId4);
                break;
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final boolean isEnabled(int i) {
        Object item = getItem(i);
        // The footer is never enabled; item rows depend on the two availability checks.
        if (!(item instanceof TransferSummaryItem)) {
            return false;
        }
        String name = ((TransferSummaryItem) item).source.name();
        return isItemAvailable(name) || isSettingsItemAvailable(name);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Reading through the AdapterView means the list's header, which carries null data, and
        // the footer both land in the ignored branch.
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        if (!(itemAtPosition instanceof TransferSummaryItem)) {
            TransferSummaryFragment.LOG.warning("Received a user click on a null item or not TransferSummaryItem, ignoring.");
            return;
        }
        String name = ((TransferSummaryItem) itemAtPosition).source.name();
        // General availability is checked first; each route opens a different dialog variant, 4 or
        // 5.
        if (isItemAvailable(name)) {
            LearnMoreDialogFragment.newInstance(4).show(listener);
        } else if (isSettingsItemAvailable(name)) {
            LearnMoreDialogFragment.newInstance(5).show(listener);
        }
    }

    @Override
    public final long getItemId(int i) {
        // Positions double as item ids.
        return i;
    }
}
