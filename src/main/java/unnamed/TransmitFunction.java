package unnamed;

import java.util.function.Function;

/**
 * Runs once the transmitter's settings are read: hands the snapshot, with the log source of the
 * settings, to the Clearcut transmitter.
 */
final class TransmitFunction implements Function<PrimesConfig, Void> {
    private final ClearcutSnapshotTransmitter owner;
    private final MetricSnapshot snapshot;

    /** Kind 1 is the only kind: transmit the snapshot. */
    TransmitFunction(ClearcutSnapshotTransmitter owner, MetricSnapshot snapshot, int kind) {
        this.owner = owner;
        this.snapshot = snapshot;
    }

    @Override
    public Void apply(PrimesConfig config) {
        ExtensionInfo descriptor = (ExtensionInfo) ClearcutConfigProto.extension.descriptor;
        Object clearcut = config.extensions.getField(descriptor);
        // A config without the Clearcut extension still sends the snapshot, with "" as the log
        // source.
        String logSource = clearcut instanceof ClearcutConfigProto ? ((ClearcutConfigProto) clearcut).logSource : "";
        owner.transmitter.transmit(owner.applicationContext, logSource, snapshot.toByteArray());
        // For a Void function, null is the only possible result.
        return null;
    }
}
