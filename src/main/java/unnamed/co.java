package unnamed;

/**
 * Short name of {@link ChoiceFactory2#resolveSetupMode}: g gives the key under which the setup
 * mode for a data-ready state is kept.
 */
public final class co {

    private co() {
    }

    public static String g(boolean dataReady) {
        return ChoiceFactory2.resolveSetupMode(dataReady);
    }
}
