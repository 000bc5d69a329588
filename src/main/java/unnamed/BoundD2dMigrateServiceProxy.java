/*
 * Client side of the migration service binder interface. Each method gets a parcel from ProxyBase,
 * writes its arguments, and hands the parcel to transactOneway with a fixed transaction code. The
 * code and the write order form a contract with BoundD2dMigrateServiceStub.dispatchTransaction,
 * which switches on the same codes and reads the arguments back in the same order. Changing either
 * side alone breaks the other.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class BoundD2dMigrateServiceProxy extends ProxyBase implements BoundD2dMigrateService {
    public BoundD2dMigrateServiceProxy(IBinder iBinder) {
        // The descriptor string must match the one the stub passes to StubBase, or the two sides
        // will not pair.
        super(iBinder, "com.google.android.apps.pixelmigrate.migrate.service.IBoundD2dMigrateService");
    }

    @Override
    public final void setSyncEnabled(boolean enabled) {
        Parcel parcel = obtainParcel();
        // Booleans go through ParcelUtils.writeBoolean because the stub reads them with
        // ParcelUtils.readBoolean. The two must use the same encoding.
        ParcelUtils.writeBoolean(parcel, enabled);
        // Transaction code 20 is what the stub's switch routes to setSyncEnabled. Each code in
        // this class must stay equal to its case label there.
        transactOneway(20, parcel);
    }

    @Override
    public final void startMigration() {
        // Calls without arguments still send a parcel, obtained fresh, so that the stub can
        // dispatch on the code alone.
        transactOneway(22, obtainParcel());
    }

    @Override
    public final void cancelMigration() {
        transactOneway(21, obtainParcel());
    }

    @Override
    public final void sendPayload(byte[] payload) {
        Parcel parcel = obtainParcel();
        parcel.writeByteArray(payload);
        transactOneway(16, parcel);
    }

    @Override
    public final void sendIosAppsInfo(String dataType, int count, long size) {
        Parcel parcel = obtainParcel();
        parcel.writeString("ios_apps");
        parcel.writeInt(count);
        parcel.writeLong(size);
        transactOneway(17, parcel);
    }

    @Override
    public final void finishMigration() {
        transactOneway(24, obtainParcel());
    }

    @Override
    public final void pauseMigration() {
        transactOneway(10, obtainParcel());
    }

    @Override
    public final void startIndexing() {
        transactOneway(9, obtainParcel());
    }

    @Override
    public final void notifyEsimActivated() {
        transactOneway(15, obtainParcel());
    }

    @Override
    public final void sendChunk(int index, long offset, byte[] data) {
        // The write order is int, then long, then bytes. The stub reads readInt, readLong,
        // createByteArray in exactly this order, so reordering here shifts every field.
        Parcel parcel = obtainParcel();
        parcel.writeInt(index);
        parcel.writeLong(offset);
        parcel.writeByteArray(data);
        transactOneway(18, parcel);
    }

    @Override
    public final void resetMigration() {
        transactOneway(13, obtainParcel());
    }

    @Override
    public final void setNotificationsEnabled(boolean enabled) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeBoolean(parcel, enabled);
        transactOneway(25, parcel);
    }

    @Override
    public final void beginTransfer() {
        transactOneway(5, obtainParcel());
    }

    @Override
    public final void closeSession() {
        transactOneway(14, obtainParcel());
    }

    @Override
    public final void startRestore() {
        transactOneway(3, obtainParcel());
    }

    @Override
    public final void completeTransfer() {
        transactOneway(6, obtainParcel());
    }

    @Override
    public final void cancelTransfer() {
        transactOneway(12, obtainParcel());
    }

    @Override
    public final void stopRestoring() {
        transactOneway(23, obtainParcel());
    }

    @Override
    public final void sendItemSelections(byte[] payload, List<RestoreChoice2> choices) {
        Parcel parcel = obtainParcel();
        parcel.writeByteArray(payload);
        // The byte array goes before the typed list. On the receiving side, createTypedArrayList
        // with RestoreChoice2.CREATOR rebuilds the list, so each element must be a RestoreChoice2.
        parcel.writeTypedList(choices);
        transactOneway(4, parcel);
    }

    @Override
    public final void setBackgroundMode(boolean enabled) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeBoolean(parcel, enabled);
        transactOneway(11, parcel);
    }

    @Override
    public final void setEsimMode(boolean enabled) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeBoolean(parcel, enabled);
        transactOneway(19, parcel);
    }
}
