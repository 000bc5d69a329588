package unnamed;

/**
 * Notified after a row's selection changes.
 */
interface SelectionListener {
   void onSelectionChanged();
}
