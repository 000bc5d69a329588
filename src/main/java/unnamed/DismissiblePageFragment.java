package unnamed;

/** A setup page that the user leaves with its footer button; its host hears the page is done. */
public abstract class DismissiblePageFragment extends BaseSetupFragment {
}
