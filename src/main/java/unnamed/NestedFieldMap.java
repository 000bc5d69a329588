/*
 * Keeps a two-level map from a map key to field names to ResponseField objects. It is rebuilt from
 * a list of MapEntryBundle objects and written back out as one. The constructor copies each
 * bundle's entries into a fresh HashMap, checks and stores the name, then points every field's
 * fieldMap back at this instance. writeToParcel reverses that path, turning each inner map into a
 * new MapEntryBundle, so data goes from bundles to maps on construction and from maps to bundles
 * on write.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class NestedFieldMap extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NestedFieldMap> CREATOR = new CreatorFactory(12);
    /**
     * Built once in the constructor and never replaced. getMap hands out the stored inner maps
     * themselves, so a caller that edits one changes what writeToParcel later writes.
     */
    private final HashMap<String, Map<String, ResponseField<?, ?>>> data;
    public final String name;
    final int version;

    /**
     * bundles must be non-null. If two bundles share a key, the later bundle's map replaces the
     * earlier one. If two entries in one bundle share a key, the later value wins, so entries
     * ("a", f1), ("a", f2) leave only f2 under "a".
     */
    public NestedFieldMap(int version, ArrayList<MapEntryBundle> bundles, String name) {
        this.version = version;
        HashMap outer = new HashMap();
        int size = bundles.size();
        for (int i = 0; i < size; i++) {
            MapEntryBundle bundle = bundles.get(i);
            String bundleKey = bundle.key;
            HashMap fields = new HashMap();
            ArrayList<MapEntry> entries = bundle.entries;
            // Each bundle needs a non-null entry list before its size is read.
            Preconditions2.checkNotNull(entries);
            int entryCount = entries.size();
            for (int j = 0; j < entryCount; j++) {
                MapEntry entry = bundle.entries.get(j);
                fields.put(entry.key, entry.value);
            }
            outer.put(bundleKey, fields);
        }
        this.data = outer;
        // The name is checked only after the maps are built, so a null name is detected after all
        // bundles have been copied.
        Preconditions2.checkNotNull(name);
        this.name = name;
        // Link every field back to the map that holds it.
        for (String mapKey : this.data.keySet()) {
            Map<String, ResponseField<?, ?>> map = this.data.get(mapKey);
            // Every value must be non-null, since fieldMap is assigned through it.
            for (String fieldName : map.keySet()) {
                ((ResponseField) map.get(fieldName)).fieldMap = this;
            }
        }
    }

    /**
     * Returns null for a key that no bundle supplied.
     */
    public final Map<String, ResponseField<?, ?>> getMap(String key) {
        return this.data.get(key);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        for (String mapKey : this.data.keySet()) {
            sb.append(mapKey);
            sb.append(":\n");
            Map<String, ResponseField<?, ?>> map = this.data.get(mapKey);
            for (String fieldName : map.keySet()) {
                sb.append("  ");
                sb.append(fieldName);
                sb.append(": ");
                sb.append(map.get(fieldName));
            }
        }
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelHelper.beginObjectHeader(parcel);
        SafeParcelHelper.writeInt(parcel, 1, this.version);
        // Bundles are rebuilt on every write, in HashMap iteration order and each with version 1,
        // whatever versions the bundles read in carried. Field 2 holds the list and field 3 the
        // name, matching the constructor's parameter order.
        ArrayList bundles = new ArrayList();
        for (String mapKey : this.data.keySet()) {
            bundles.add(new MapEntryBundle(mapKey, this.data.get(mapKey)));
        }
        SafeParcelHelper.writeTypedList(parcel, 2, bundles);
        SafeParcelHelper.writeString(parcel, 3, this.name, false);
        SafeParcelHelper.finishObjectHeader(parcel, headerStart);
    }
}
