package unnamed;

/** A hierarchy of rows (one item, or a group of hierarchies) that tells observers of changes. */
public interface ddb {
    /**
     * The number of rows this hierarchy shows, counting every row of a group.
     */
    int getCount();

    dcy getItemAt(int position);

    /** This hierarchy or the one inside it with the given id, or null. */
    ddb findItemById(int id);

    /** The same as findItemById. */
    default ddb aN(int id) {
        return findItemById(id);
    }

    void addObserver(Observer observer);

    void removeObserver(Observer observer);

    /** Hears about changes of a hierarchy's rows; positions count from the hierarchy's start. */
    interface Observer {
        void onChanged(ddb hierarchy);

        /**
         * Rows from positionStart, itemCount of them, changed in place.
         */
        void onItemRangeChanged(ddb hierarchy, int positionStart, int itemCount);

        void onItemRangeInserted(ddb hierarchy, int positionStart, int itemCount);

        /**
         * Positions are counted from this hierarchy's start, not from an outer one's.
         */
        void onItemRangeRemoved(ddb hierarchy, int positionStart, int itemCount);
    }
}
