/*
 * Creates a new BackupTransport on every get. It combines the stored context and executor with a
 * TransferListener for the service config, feature flags read from the context and a fresh
 * background executor.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

public final class TransportSupplier implements Supplier {
    public final ServiceConfig config;
    public final Context context;
    public final ThreadPoolExecutor executor;

    public TransportSupplier(ServiceConfig serviceConfig, Context context, ThreadPoolExecutor executor) {
        this.config = serviceConfig;
        this.context = context;
        this.executor = executor;
    }

    @Override
    public final Object get() {
        return new BackupTransport(this.context, new TransferListener(this.config), FeatureFlagsHelper.from(this.context), this.executor, BackgroundExecutor.newExecutor(9));
    }
}
