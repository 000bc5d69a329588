package unnamed;

/**
 * The base of the choose-how-to-set-up activity as its injection hook sees it: the one class
 * under it is {@link PrimarySetupActivity}, which keeps the component.
 */
public abstract class FlowChoiceBaseActivity extends BaseActivity implements DelegatingComponentHolder {
    /**
     * False until the injection hook marks it; it is public so the hook can set it.
     */
    public boolean injected = false;
}
