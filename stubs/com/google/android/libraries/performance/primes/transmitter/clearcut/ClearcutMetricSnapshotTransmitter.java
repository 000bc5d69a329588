// Stand-in for the performance library's Clearcut metric transmitter. The upload of metric
// records to the maker's log servers is not rebuilt: records are kept in memory instead.
package com.google.android.libraries.performance.primes.transmitter.clearcut;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class ClearcutMetricSnapshotTransmitter {
    /** One metric record as it would have been uploaded. */
    public static final class Record {
        public final String logSource;
        public final byte[] payload;

        Record(String logSource, byte[] payload) {
            this.logSource = logSource;
            this.payload = payload;
        }
    }

    private final List<Record> records = new ArrayList<>();

    public ClearcutMetricSnapshotTransmitter() {}

    public void transmit(Context context, String logSource, byte[] payload) {
        synchronized (records) {
            records.add(new Record(logSource, payload));
        }
    }

    /** The records handed over so far, oldest first. */
    public List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
