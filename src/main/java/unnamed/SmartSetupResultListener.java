package unnamed;

import java.util.List;

/**
 * The answer of Smart Setup: kind 1 the source's account information, which becomes the session's
 * restore settings, kind 0 its eSIM profiles, which become the profiles offered for transfer.
 */
public final class SmartSetupResultListener implements ResultListener<Object> {
    private final int kind;

    public SmartSetupResultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Task<Object> task) {
        // A failure is only logged; the session keeps its earlier items and restore settings.
        if (!task.isSuccessful()) {
            SmartSetupFetcher.logger.warning("Smart Setup %s request failed: %s",
                    kind == 1 ? "account info" : "eSIM", task.getException());
            return;
        }
        Object result = task.getResult();
        // Only kind 0 with a List result sets the profiles. Any other result is taken as account
        // info.
        if (kind == 0 && result instanceof List) {
            SmartSetupFetcher.logger.info("Received %d eSIM profiles", ((List<?>) result).size());
            MigrationSession.getInstance().setSelectedItems((List<RomanescoConfigSet>) result);
        } else {
            SmartSetupFetcher.logger.info("Received account info from Smart Setup");
            // Anything else, including kind 0 without a list, is cast to RomanescoPair; a null
            // result is passed on as null.
            MigrationSession.getInstance().setRestoreSettings((RomanescoPair) result);
        }
    }
}
