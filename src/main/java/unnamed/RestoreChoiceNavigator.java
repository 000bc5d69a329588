package unnamed;

/**
 * Moves the choice screen to one of its sub-screens: the session's target sub-state picks the
 * fragment shown (2 the app picker, 3 the photos and videos picker).
 */
public final class RestoreChoiceNavigator {
    private final MigrationSession session;

    RestoreChoiceNavigator(MigrationSession session) {
        this.session = session;
    }

    public void openAppSelection() {
        // Only sets the target sub-state; the shown fragment follows from the session.
        session.setTargetSubState(2);
    }

    public void openPhotoSelection() {
        session.setTargetSubState(3);
    }
}
