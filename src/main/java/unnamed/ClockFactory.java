package unnamed;

/** Supplies the app's clock; the factories of the graph read it as a {@link TextHelper}. */
public final class ClockFactory implements StaticFactory {
    public static final ClockFactory INSTANCE = new ClockFactory();

    private ClockFactory() {}

    @Override
    public Object get() {
        // The cast picks the byte-array constructor; each call returns a new helper.
        return new TextHelper((byte[]) null);
    }
}
