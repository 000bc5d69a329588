package unnamed;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton holder for restore state (keys, restore sets, etc...)
 */
public final class RestoreState implements PermissionStateSource {
  /**
   * Created lazily under the class lock; every later access shares one instance.
   */
  private static RestoreState instance;

  public Map<AppEntry, Boolean> keyStates;
  public ContactsBackupData settings;
  public List<StorageUsage> vaultList;

  public ObjectSet<String> pendingIds;
  public DeviceInfo3 restoreSet;
  public int attempts;
  public RestoreStateListener listener;

  // Codes that are disabled; codes not present count as enabled.
  public final SparseBooleanArray disabledCodes = new SparseBooleanArray();

  // Holds used ids.
  public final Set<Long> usedIds = new HashSet<>();

  // Set when the state has been marked dirty.
  public boolean dirty;

  public boolean finished;

  // Set once the system restore has ended; the listener, if any, is told then.
  public boolean restoreDone;
  public RestoreCompleteListener completeListener;

  /**
   * Synchronized so that concurrent first calls cannot create two instances.
   */
  public static synchronized RestoreState getInstance() {
    if (instance == null) {
      instance = new RestoreState();
    }
    return instance;
  }

  private RestoreState() {
    this.reset();
  }

  /**
   * Never null after construction, because reset always allocates the map and setKeyStates ignores
   * null.
   */
  public int getKeyCount() {
    return keyStates.size();
  }

  @Override
  public ImmutableMap<AppEntry, Boolean> getKeyStatesView() {
    // Returns a snapshot copy, so later changes to the state do not show through the view.
    return keyStates != null
        ? ImmutableMap.copyOf(keyStates)
        : (ImmutableMap<AppEntry, Boolean>) (ImmutableMap) EmptyImmutableMap.INSTANCE;
  }

  /**
   * Only the dirty flag and the listener are touched; the data itself is not cleared here.
   */
  public void markDirty() {
    dirty = true;
    if (listener != null) {
      listener.onReset();
    }
  }

  /**
   * Resets the state. Keeps restoreSet.
   */
  public void reset() {
    // usedIds, attempts, dirty and finished are not cleared either.
    this.keyStates = new HashMap<>();
    this.settings = new ContactsBackupData();
    this.vaultList = new ArrayList<>();
    this.pendingIds = ObjectSet.empty();
    disabledCodes.clear();
  }

  public boolean isEnabled(int code) {
    // Codes that were never recorded are reported as enabled, because the lookup defaults to true.
    return disabledCodes.get(code, true);
  }

  /**
   * Sets the key states; null is ignored.
   */
  public void setKeyStates(Map<AppEntry, Boolean> keyStates) {
    if (keyStates != null) {
      // The caller's map is stored by reference, not copied.
      this.keyStates = keyStates;
    }
  }
}
