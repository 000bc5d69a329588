/*
 * Parcelable record of one account's contacts backup: account name and type, a device id, two
 * contact counts, a restore status and two name arrays. writeToParcel and the Parcel constructor
 * handle the eight fields in one fixed order, and CREATOR rebuilds objects through that
 * constructor. equals and hashCode cover the same eight fields, comparing arrays by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class ContactsBackupData implements Parcelable {
    public String[] contactNames;
    public int contactCount;
    public String[] simContactNames;
    public int simContactCount;
    public int restoreStatus;
    private String accountName;
    private String accountType;
    private String deviceId;
    /**
     * Type 0 makes ParcelableCreatorFactory call the Parcel constructor below and build
     * ContactsBackupData arrays.
     */
    public static final Parcelable.Creator<ContactsBackupData> CREATOR = new ParcelableCreatorFactory(0);

    /**
     * Leaves deviceId and both arrays null and all three ints at 0.
     */
    public ContactsBackupData(String accountName, String accountType) {
        this.accountName = accountName;
        this.accountType = accountType;
    }

    public ContactsBackupData(String accountName, String accountType, String deviceId, int contactCount,
            int simContactCount, int restoreStatus, String[] contactNames, String[] simContactNames) {
        this.accountName = accountName;
        this.accountType = accountType;
        this.deviceId = deviceId;
        this.contactCount = contactCount;
        this.simContactCount = simContactCount;
        this.restoreStatus = restoreStatus;
        this.contactNames = contactNames;
        this.simContactNames = simContactNames;
    }

    @Override
    public final boolean equals(Object object) {
        boolean z = false;
        if (object instanceof ContactsBackupData) {
            ContactsBackupData paramContactsBackupData = (ContactsBackupData)object;
            // Arrays are compared element by element with Arrays.equals, so separate arrays with
            // equal contents match, and two null arrays also match.
            z = Objects.equals(accountName, paramContactsBackupData.accountName) && Objects.equals(accountType, paramContactsBackupData.accountType) && Objects.equals(deviceId, paramContactsBackupData.deviceId) && contactCount == paramContactsBackupData.contactCount && simContactCount == paramContactsBackupData.simContactCount && restoreStatus == paramContactsBackupData.restoreStatus && Arrays.equals(contactNames, paramContactsBackupData.contactNames) && Arrays.equals(simContactNames, paramContactsBackupData.simContactNames);
        }

        return z;
    }

    @Override
    public final int hashCode() {
        // Arrays enter as their Arrays.hashCode so the hash agrees with the content-based equals;
        // a plain array reference would hash by identity.
        Object[] arr = new Object[8];
        arr[0] = this.accountName;
        arr[1] = this.accountType;
        arr[2] = this.deviceId;
        arr[3] = Integer.valueOf(this.contactCount);
        arr[4] = Integer.valueOf(this.simContactCount);
        arr[5] = Integer.valueOf(this.restoreStatus);
        arr[6] = Integer.valueOf(Arrays.hashCode(this.contactNames));
        arr[7] = Integer.valueOf(Arrays.hashCode(this.simContactNames));
        return Objects.hash(arr);
    }

    public ContactsBackupData() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, three ints, two string
     * arrays; a change on one side shifts every later field.
     */
    public ContactsBackupData(Parcel parcel) {
        accountName = parcel.readString();
        accountType = parcel.readString();
        deviceId = parcel.readString();
        contactCount = parcel.readInt();
        simContactCount = parcel.readInt();
        restoreStatus = parcel.readInt();
        contactNames = parcel.createStringArray();
        simContactNames = parcel.createStringArray();
    }

    @Override
    public final int describeContents() {
        // 0 declares no file descriptors among the contents.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accountName);
        parcel.writeString(accountType);
        parcel.writeString(deviceId);
        parcel.writeInt(contactCount);
        parcel.writeInt(simContactCount);
        parcel.writeInt(restoreStatus);
        parcel.writeStringArray(contactNames);
        parcel.writeStringArray(simContactNames);
    }
}
