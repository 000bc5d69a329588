/*
 * Shows a pattern entry screen. Drawn patterns go to PatternListener, and the secondary button
 * uses ClickHandler code 8. onLskfResult clears the pattern and shows an error chosen by the base
 * class, then moves accessibility focus to it. The views exist only between onCreateView and
 * onDestroyView.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.google.android.apps.pixelmigrate.cloudrestore.crypto.pattern.LockPatternView;
import com.google.android.setupdesign.GlifLayout;

/** Fragment containing the pattern entry widget. */
public final class LockPatternFragment extends LockScreenFragment {
    private LockPatternView patternView;
    public TextView errorView;

    @Override
    public void onLskfResult(LskfCheckResult lskfResult) {
        // The pattern is cleared first, so the user can draw again right away while the error is
        // shown.
        patternView.clearPattern();
        errorView.setText(getErrorMessage(lskfResult));
        errorView.setVisibility(View.VISIBLE);
        // Accessibility focus moves to the error, so screen readers announce it.
        errorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        errorView = null;
        patternView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        GlifLayout view = (GlifLayout) inflater.inflate(2131558506,
                parent, false);

        setHeaderText(view, getInstructionTitle());
        patternView = view.findViewById(R.id.pattern_view);
        patternView.onPatternListener = new PatternListener(this);

        FooterBarMixin footerBarMixin = view.j(FooterBarMixin.class);
        ButtonConfigBuilder footerButtonBuilder = new ButtonConfigBuilder(s());
        footerButtonBuilder.setText(2131886134);
        footerButtonBuilder.listener = new ClickHandler(this, 8);
        footerButtonBuilder.buttonType = 2;
        footerButtonBuilder.theme = 2131952122;
        footerBarMixin.g(footerButtonBuilder.build());

        errorView = view.findViewById(R.id.error_text);

        return view;
    }

    @Override
    public int getMetricsCategory() {
        return 32;
    }
}
