/*
 * Flattens a string-keyed map of response fields into a list of MapEntry objects under one bundle
 * key, so the map can go into a parcel as a typed list. NestedFieldMap builds one bundle per inner
 * map when writing, and reads each bundle's key and entries back when it is constructed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

public final class MapEntryBundle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MapEntryBundle> CREATOR = new CreatorFactory(13);
    final ArrayList<MapEntry> entries;
    final String key;
    final int version;

    public MapEntryBundle(String key, Map<String, ResponseField<?, ?>> map) {
        ArrayList list;
        this.version = 1;
        this.key = key;
        // A null map leaves entries null rather than empty. An empty map gives an empty list.
        if (map == null) {
            list = null;
        } else {
            ArrayList newList = new ArrayList();
            // Entry order follows the map's keySet iteration, so a HashMap source gives no fixed
            // order. Each entry gets version 1.
            for (String fieldName : map.keySet()) {
                newList.add(new MapEntry(fieldName, map.get(fieldName)));
            }
            list = newList;
        }
        this.entries = list;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelHelper.beginObjectHeader(parcel);
        SafeParcelHelper.writeInt(parcel, 1, this.version);
        SafeParcelHelper.writeString(parcel, 2, this.key, false);
        SafeParcelHelper.writeTypedList(parcel, 3, this.entries);
        SafeParcelHelper.finishObjectHeader(parcel, headerStart);
    }

    public MapEntryBundle(int version, String key, ArrayList<MapEntry> entries) {
        this.version = version;
        this.key = key;
        this.entries = entries;
    }
}
