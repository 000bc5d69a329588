package unnamed;

/** The app component's side that makes activity components. */
public interface ScopeMarker extends FragmentContextFlagEntryPoint {
    /**
     * Typed as Object, so callers must cast the result.
     */
    Object activityComponent();
}
