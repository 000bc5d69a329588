package unnamed;

import android.view.View;

/** The navigation action of a setup page: moves the setup flow on to its next step. */
public final class NavigationListener implements View.OnClickListener, Runnable {
    private final SetupFlowFragment fragment;
    /** The kind tells the pages apart: 13 the transfer outcome page, 14 the Wi-Fi error page. */
    public NavigationListener(SetupFlowFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Both pages continue the flow.
        fragment.continueFlow();
    }

    @Override
    public final void onClick(View view) {
        // A click does the same as run, so one instance serves as both click listener and task.
        run();
    }
}
