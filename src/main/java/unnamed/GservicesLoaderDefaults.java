package unnamed;

/** Makes the app's default loader: the one that keeps log records per thread. */
public final class GservicesLoaderDefaults implements StaticFactory<GservicesLoader> {
    /**
     * One shared factory, but get() builds a new loader on every call.
     */
    public static final GservicesLoaderDefaults INSTANCE = new GservicesLoaderDefaults();

    private GservicesLoaderDefaults() {}

    @Override
    public GservicesLoader get() {
        // The cast selects the byte[] constructor of GservicesLoader.
        return new GservicesLoader((byte[]) null);
    }
}
