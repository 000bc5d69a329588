/*
 * Packs a restore selection into an AppRestoreProto and sends it through the host activity's bound
 * service when apply() runs. Each non-null input (package list, extra package list, label) is
 * encoded as a ByteValue, written into the builder's message and marked with its own presence bit.
 * A null input is left unset. The built message is serialized and passed to sendChunk with the
 * package count and SelectionCounts.countOf(packages).
 */
package unnamed;

import java.util.List;

public final class AppSelectionRequest implements RestoreAction {
    public final BaseMigrateActivity host;
    public final List packages;
    public final List extraPackages;
    public final String label;

    @Override
    public final void apply() {
        BaseMigrateActivity host = this.host;
        List packages = this.packages;
        List extraPackages = this.extraPackages;
        String label = this.label;
        ProtoBuilder builder = AppRestoreProto.DEFAULT_INSTANCE.newBuilder();
        int defaultCount = 0;
        if (packages != null) {
            ByteValue value = ByteValue.fromList(AppEntry.toEntries(packages));
            // copyOnWrite runs at most once per apply: the first field to be set clears shared, so
            // the later blocks write straight into the message that was already copied.
            if (builder.shared) {
                builder.copyOnWrite();
                builder.shared = false;
            }
            AppRestoreProto proto = (AppRestoreProto) builder.message;
            // Presence bits are 1 for packages, 2 for extraPackages and 4 for label; with packages
            // and label set but extraPackages null, bits ends as 1 | 4 = 5.
            proto.bits |= 1;
            proto.packages = value;
        }
        if (extraPackages != null) {
            ByteValue value = ByteValue.fromList(AppEntry.toEntries(extraPackages));
            if (builder.shared) {
                builder.copyOnWrite();
                builder.shared = false;
            }
            AppRestoreProto proto = (AppRestoreProto) builder.message;
            proto.bits |= 2;
            proto.extraPackages = value;
        }
        if (label != null) {
            ByteValue value = ByteValue.fromString(label);
            if (builder.shared) {
                builder.copyOnWrite();
                builder.shared = false;
            }
            AppRestoreProto proto = (AppRestoreProto) builder.message;
            proto.bits |= 4;
            proto.label = value;
        }
        // A null package list sends a count of 0 in the first argument.
        host.boundService.sendChunk(packages != null ? packages.size() : defaultCount, SelectionCounts.countOf(packages), ((AppRestoreProto) builder.build()).toByteArray());
    }

    public AppSelectionRequest(BaseMigrateActivity host, List packages, List extraPackages, String label) {
        this.host = host;
        this.packages = packages;
        this.extraPackages = extraPackages;
        this.label = label;
    }
}
