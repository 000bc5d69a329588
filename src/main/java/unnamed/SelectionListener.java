package unnamed;

import java.util.List;

/**
 * Notified after a row's selection changes. As the sidecar's listener it also takes the fetched
 * selections and the progress of the fetch.
 */
interface SelectionListener extends FetchListener {
   void onSelectionChanged();

   /** The fetched apps, the ones selected among them, and the label. */
   void onSelectionsLoaded(List<AppEntry> appEntries, List<AppEntry> selectedApps, String label);

   /** Shows or hides the label that asks to choose, by the session's state. */
   void updateChooseLabel();

   void onSizeChanged(int i, long value);

   @Override
   default void onFetched(List<AppEntry> appEntries, List<AppEntry> selectedApps, String label) {
      onSelectionsLoaded(appEntries, selectedApps, label);
   }

   @Override
   default void onProgress(int i, long value) {
      onSizeChanged(i, value);
   }
}
