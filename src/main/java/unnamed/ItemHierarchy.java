/*
 * Describes a tree of list rows that can be counted, indexed by position and searched by id, and
 * that notifies registered observers when rows change, are inserted or removed, or when everything
 * changes at once.
 */
package unnamed;

/** A hierarchy of rows (one item, or a group of hierarchies) that tells observers of changes. */
public interface ItemHierarchy {
    int getCount();

    HierarchyItem getItemAt(int position);

    /** This hierarchy or the one inside it with the given id, or null. */
    ItemHierarchy findItemById(int id);

    /** The same as findItemById. */
    default ItemHierarchy aN(int id) {
        return findItemById(id);
    }

    void addObserver(Observer observer);

    void removeObserver(Observer observer);

    /** Hears about changes of a hierarchy's rows; positions count from the hierarchy's start. */
    interface Observer {
        void onChanged(ItemHierarchy hierarchy);

        void onItemRangeChanged(ItemHierarchy hierarchy, int positionStart, int itemCount);

        void onItemRangeInserted(ItemHierarchy hierarchy, int positionStart, int itemCount);

        void onItemRangeRemoved(ItemHierarchy hierarchy, int positionStart, int itemCount);
    }
}
