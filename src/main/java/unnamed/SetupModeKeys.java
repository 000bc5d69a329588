/*
 * Delegates keyFor straight to ChoiceFactory2.resolveSetupMode, adding no logic of its own.
 */
package unnamed;

/**
 * The same as {@link ChoiceFactory2#resolveSetupMode}: keyFor gives the key under which the setup
 * mode for a data-ready state is kept.
 */
public final class SetupModeKeys {

    private SetupModeKeys() {
    }

    public static String keyFor(boolean dataReady) {
        return ChoiceFactory2.resolveSetupMode(dataReady);
    }
}
