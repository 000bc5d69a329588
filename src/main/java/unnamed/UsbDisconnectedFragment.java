/*
 * Adjusts the Lottie progress screen for the USB flow. When the migration phase is 3, the
 * animation is hidden, the title, header and summary are replaced with fixed text, and the
 * progress controller is stopped. In every other phase the parent's behavior is kept.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.view.View;
import android.widget.TextView;

public final class UsbDisconnectedFragment extends LottieProgressFragment {
    @Override
    public final void updateVisibility() {
        // The parent sets visibility first, and the animation is hidden only afterwards, while the
        // settings manager is not idle and the phase is 3.
        super.updateVisibility();
        if (this.settingsManager.isNotIdle() && this.isAwaitingDevice()) {
            this.animationView.setVisibility(View.GONE);
        }
    }

    private final boolean isAwaitingDevice() {
        // The settings manager is cast to IosMigrationState, so this screen requires that type.
        int phase = ((IosMigrationState) this.settingsManager).getPhase();
        boolean awaiting = phase == 3;
        // 0 is not a valid phase
        if (phase == 0) {
            throw new NullPointerException();
        }
        return awaiting;
    }

    @Override
    public final void showContent() {
        // Phase 3 replaces the parent's content entirely; super.showContent is not called in that
        // case.
        if (this.isAwaitingDevice()) {
            this.setTitle(this.layout, 2131886238);
            TextView textView = (TextView) this.layout.findViewById(R.id.header_text);
            textView.setText(2131886236);
            this.animationView.setVisibility(View.GONE);
            this.progressController.active = false;
            this.summaryText.setVisibility(View.VISIBLE);
            this.summaryText.setText(2131886489);
        } else {
            super.showContent();
        }
    }
}
