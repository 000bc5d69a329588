package unnamed;

/** A setup activity that injects its members as its context becomes ready; the same as {@link PrimarySetupActivity}. */
public class ManagedActivity extends PrimarySetupActivity {
}
