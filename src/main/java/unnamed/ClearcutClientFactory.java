package unnamed;

import android.content.Context;

/** Factory that creates an AppDataHelper2 for the provided context. */
public final class ClearcutClientFactory implements Factory<AppDataHelper2> {

  private final Provider<Context> contextProvider;

  @Override
  public AppDataHelper2 get() {
    // The cast requires the context provider to be a ContextModule.
    return PlistParser.create(((ContextModule) contextProvider).get());
  }

  public ClearcutClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }
}
