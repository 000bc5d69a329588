package unnamed;

/** Settings of the dropped-frame metric: two optional values bound by the app. */
public final class JankSettings {
    public final OptionalValue first;
    public final OptionalValue second;

    public JankSettings(OptionalValue first, OptionalValue second) {
        // Both values are kept as given, and either may be unset.
        this.first = first;
        this.second = second;
    }
}
