/*
 * Builds a new AndroidMigrateClearcutLogger on each get() call, pulling the context and the
 * AppDataHelper2 from the two stored providers.
 */
package unnamed;

import android.content.Context;

/** Factory for AndroidMigrateClearcutLogger. */
public final class AndroidMigrateClearcutLoggerFactory
    implements Factory<AndroidMigrateClearcutLogger>
{

  private final Provider<Context> contextProvider;
  private final Provider<AppDataHelper2> clientFactoryProvider;

  @Override
  public AndroidMigrateClearcutLogger get() {
    // The casts require the providers to be a ContextModule and a ClearcutClientFactory; any other
    // Provider implementation throws ClassCastException here.
    return new AndroidMigrateClearcutLogger(
        ((ContextModule) contextProvider).get(),
        ((ClearcutClientFactory) clientFactoryProvider).get());
  }

  public AndroidMigrateClearcutLoggerFactory(
      Provider<Context> contextProvider, Provider<AppDataHelper2> clientFactoryProvider) {
    this.contextProvider = contextProvider;
    this.clientFactoryProvider = clientFactoryProvider;
  }
}
