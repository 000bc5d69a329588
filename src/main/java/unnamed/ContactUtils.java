package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Applies the restore choices of a cloud backup. */
public final class ContactUtils {
    private ContactUtils() {}

    /**
     * Asks for the packages the map marks true to be restored; blocks until the request is
     * answered.
     */
    public static void applyPackages(Context context, Map<?, ?> packageStates)
            throws RemoteException, InterruptedException {
        List<Object> packages = new ArrayList<>();
        for (Map.Entry<?, ?> entry : packageStates.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                Object key = entry.getKey();
                // An AppEntry key is replaced by its package name; other keys are passed on as
                // they are.
                packages.add(key instanceof AppEntry ? ((AppEntry) key).packageName : key);
            }
        }
        // Checked once after the loop; this also clears the interrupt flag before throwing.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        SelectionCounts.applyRestorePackages(context, packages);
    }
}
