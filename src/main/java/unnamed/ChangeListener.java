/*
 * Callback that ContentStore.invalidate runs on each registered listener after dropping its cached
 * map.
 */
package unnamed;

public interface ChangeListener {
   void onChanged();
}
