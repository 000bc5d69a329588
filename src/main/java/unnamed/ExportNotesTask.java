/*
 * Submits an ExportNotesRunnable to the exporter's primary executor and returns the future from
 * FutureUtils.withTimeout. That call is bounded by the configured Keep insert timeout in
 * milliseconds and is also given the secondary executor. Pending entries already exported stay
 * marked in the shared map.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ExportNotesTask implements Provider {
  public final GoogleKeepExporter exporter;
  public final Map pending;
  public final TransferProgressNode listener;

  public ExportNotesTask(GoogleKeepExporter exporter, Map pending, TransferProgressNode listener) {
    this.exporter = exporter;
    this.pending = pending;
    this.listener = listener;
  }

  @Override
  public final Object get() {
    GoogleKeepExporter exporter = this.exporter;
    Map pending = this.pending;
    TransferProgressNode listener = this.listener;

    return FutureUtils.withTimeout(
      ExecutorFactory.getExecutor(exporter.primaryExecutor).submit(new ExportNotesRunnable(exporter, pending, listener)),
      BackupFeatureConfigProvider.instance.get().getIosInsertNotesToKeepTimeoutMs(), TimeUnit.MILLISECONDS,
      exporter.secondaryExecutor
    );
  }
}
