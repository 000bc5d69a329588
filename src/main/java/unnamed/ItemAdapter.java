/*
 * Shows an ItemHierarchy in a RecyclerView. The adapter registers as the hierarchy's observer and
 * turns each change report into the matching notify call, so only the affected rows redraw. Each
 * row's view type is its item's layout resource, which is used to inflate the row or to fall back
 * to the default item view. A click is matched to the current item only when it happens.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.items.Item;

/**
 * Recycler adapter of an item hierarchy: one row per shown item, redrawn when the hierarchy
 * changes; a click on an enabled row goes to both listeners.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.RowHolder> implements ItemHierarchy.Observer {

    /** Hears about clicks on the rows of an {@link ItemAdapter}. */
    public interface Listener {
        default void onItemClicked(ListItem item) {
        }

        default void onItemSelected(ListItem item) {
        }
    }

    public final ItemHierarchy hierarchy;
    public Listener onItemSelectedListener;
    public Listener itemListener;

    public ItemAdapter(ItemHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        // Registering in the constructor means the adapter receives the hierarchy's change reports
        // from the start.
        hierarchy.addObserver(this);
    }

    public final ItemHierarchy findItemById(int id) {
        return hierarchy.findItemById(id);
    }

    @Override
    public int getItemCount() {
        return hierarchy.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the layout id as the view type makes RecyclerView reuse holders only among rows
        // with the same layout, and hands that id to onCreateViewHolder; 0 selects the default
        // view.
        return hierarchy.getItemAt(position).getLayoutResource();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int layout) {
        View view = layout != 0
                ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)
                : Item.createDefaultView(parent.getContext());
        RowHolder holder = new RowHolder(view);
        view.setOnClickListener(clicked -> {
            // The position is read at click time, not at creation, because holders are reused for
            // other rows; a holder without a position gives -1, and the check drops that stale
            // click.
            int position = holder.getAdapterPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            HierarchyItem item = hierarchy.getItemAt(position);
            if (!item.isEnabled()) {
                return;
            }
            // itemListener hears the click before onItemSelectedListener hears the selection.
            if (itemListener != null) {
                itemListener.onItemClicked(item);
            }
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(item);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        HierarchyItem item = hierarchy.getItemAt(position);
        // Disabled rows are made unclickable here, and the click handler checks isEnabled again in
        // case the item changed after binding.
        holder.itemView.setClickable(item.isEnabled());
        item.bindView(holder.itemView);
    }

    @Override
    public void onChanged(ItemHierarchy changed) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ItemHierarchy changed, int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(ItemHierarchy changed, int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(ItemHierarchy changed, int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    /** The view of one row. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
