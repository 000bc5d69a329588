/*
 * Checks three instrumentation paths under Robolectric shadows. Nested trace sections opened in
 * try-with-resources must all end, and the span registry must return to its earlier span, when the
 * body throws. A snapshot parsed from raw bytes goes through ClearcutSnapshotTransmitter into an
 * in-memory store as one record with unchanged bytes. An EventUploader upload is checked through
 * the Clearcut log tag for the log type it was given.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;
import com.google.android.libraries.performance.primes.transmitter.clearcut.ClearcutMetricSnapshotTransmitter;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrace;

/** Trace sections closed on a failure, a metric record handed to the transmitter, a migration event's log type. */
@RunWith(RobolectricTestRunner.class)
public class TracingAndMetricsTest {
  @Test
  public void failingOnCreateStillClosesEveryStartupSection() {
    // Tracing is switched on so the shadow records the sections begun and ended below.
    ShadowTrace.setEnabled(true);
    // The span current before the test, compared once every section has closed.
    Span root = SpanRegistry.current();
    RuntimeException failure = new RuntimeException("onCreate failed");

    // The nesting of Pixelmigrate_Application.onCreate without a process start time, its sections
    // closed innermost first when onCreate throws.
    RuntimeException thrown = assertThrows(RuntimeException.class, () -> {
      // Resources close in reverse order of opening, so Application.onCreate ends first and
      // Startup last, even when the body throws.
      try (StartupTraceSection startup = StartupTraceState.get().beginStartupSection();
          TraceSection creation = Tracing.beginSection("Application creation");
          TraceSection onCreate = Tracing.beginSection("Application.onCreate")) {
        // The current span's text lists the chain from outermost to innermost, joined by arrows.
        assertEquals("Startup -> Application creation -> Application.onCreate", SpanRegistry.current().toString());
        throw failure;
      }
    });

    assertSame(failure, thrown);
    // The same exception comes out with nothing suppressed, so no close threw a second one.
    assertEquals(0, thrown.getSuppressed().length);
    assertSame(root, SpanRegistry.current());
    // No section is left open, and each of the three names appears among those ended.
    assertTrue(ShadowTrace.getCurrentAsyncSections().isEmpty());
    Set<String> ended = ShadowTrace.getPreviousAsyncSections().stream()
        .map(ShadowTrace.AsyncTraceSection::getSectionName).collect(Collectors.toSet());
    assertTrue(ended.containsAll(List.of("Startup", "Application creation", "Application.onCreate")));
  }

  @Test
  public void metricSnapshotReachesTheTransmitterStore() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // An in-memory transmitter whose records the test reads back.
    ClearcutMetricSnapshotTransmitter store = ConstantSupplier.newTransmitter();
    // All four optional settings are absent; the record's log source is compared with whatever
    // config.logSource holds.
    ClearcutConfig config = new ClearcutConfig(context, OptionalValue.absent(), OptionalValue.absent(),
        OptionalValue.absent(), OptionalValue.absent());
    ClearcutSnapshotTransmitter transmitter =
        new ClearcutSnapshotTransmitter(context, OptionalValue.absent(), config, store);
    // Field 2 (fallbackName) "x", then field 1 as a varint, which the message keeps as unknown.
    byte[] payload = {0x12, 0x01, 'x', 0x08, 0x2a};

    // Parsing keeps the unknown field, so the bytes transmitted equal the payload, order included.
    transmitter.transmitSnapshot(ProtoMessage.parseFrom(MetricSnapshot.DEFAULT_INSTANCE, payload));

    List<ClearcutMetricSnapshotTransmitter.Record> records = store.getRecords();
    // Exactly one record for the one snapshot transmitted.
    assertEquals(1, records.size());
    assertEquals(config.logSource, records.get(0).logSource);
    assertArrayEquals(payload, records.get(0).payload);
  }

  @Test
  public void anUploadedMigrationEventCarriesItsLogType() {
    // Verbose logging is enabled for the Clearcut tag so ShadowLog keeps the upload's log message.
    ShadowLog.setLoggable("Clearcut", Log.VERBOSE);

    // 2 is the log type passed with the empty ClientMetrics message.
    new EventUploader(RuntimeEnvironment.getApplication()).upload(ClientMetrics.DEFAULT_INSTANCE, 2);

    // The code must have spaces on both sides, so a message naming code 12 or 20 would not match.
    assertTrue(ShadowLog.getLogsForTag("Clearcut").get(0).msg.contains(" code 2 "));
  }
}
