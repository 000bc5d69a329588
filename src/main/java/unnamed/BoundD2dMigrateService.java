/*
 * Declares the commands a client can send to a bound migration service: connection toggles,
 * migration and transfer steps, restore steps, and data carried as bytes, counts and item
 * selections. None of the 21 methods returns a value. The proxy in this package writes each call
 * into a parcel, and the stub reads it back and queues the work.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface BoundD2dMigrateService extends IInterface {
    void setSyncEnabled(boolean enabled);

    void startMigration();

    void cancelMigration();

    void sendPayload(byte[] payload);

    void sendIosAppsInfo(String dataType, int count, long size);

    void finishMigration();

    void pauseMigration();

    void startIndexing();

    void notifyEsimActivated();

    void sendChunk(int index, long offset, byte[] data);

    void resetMigration();

    void setNotificationsEnabled(boolean enabled);

    void beginTransfer();

    void closeSession();

    void startRestore();

    void completeTransfer();

    void cancelTransfer();

    void stopRestoring();

    void sendItemSelections(byte[] payload, List<RestoreChoice2> choices);

    void setBackgroundMode(boolean enabled);

    void setEsimMode(boolean enabled);
}
