/*
 * Keeps the button's state in fields and creates the Button view lazily on first placement. Every
 * setter stores its value and then calls refresh, which copies the text, visibility and alpha onto
 * the view once it exists. The click listener reads the listeners and the enabled flag at click
 * time, so changes made after placement take effect on the next click.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

/**
 * A button of a setup layout's footer (a {@link FooterBar}): its text, style and click listeners.
 * Once a {@link FooterBarMixin} places it, changes show on its button view; a click on the enabled
 * button goes to {@link #primaryAction}, a click while disabled to the listener set for that.
 */
public class FooterButton {
    CharSequence text;
    /**
     * 0 means no theme; the view then uses the placing context as it is.
     */
    final int theme;
    /** Runs when the enabled button is clicked. */
    public View.OnClickListener primaryAction;
    /** Runs when the button is clicked while disabled. */
    public View.OnClickListener disabledClickListener;
    /** Runs when the button is clicked while disabled, when {@link #disabledClickListener} is unset. */
    public View.OnClickListener secondaryAction;
    private boolean enabled = true;
    private int visibility = View.VISIBLE;
    /**
     * Null until viewIn first runs; later calls return this same view, even when they pass another
     * context.
     */
    private Button view;

    FooterButton(CharSequence text, View.OnClickListener listener, int theme) {
        this.text = text;
        this.primaryAction = listener;
        this.theme = theme;
    }

    /** Makes the button view the first time it is placed. */
    final Button viewIn(Context context) {
        if (view == null) {
            view = new Button(theme != 0 ? new ContextThemeWrapper(context, theme) : context);
            view.setOnClickListener(clicked -> {
                if (enabled) {
                    if (primaryAction != null) {
                        primaryAction.onClick(clicked);
                    }
                } else {
                    // A disabled click prefers disabledClickListener and falls back to
                    // secondaryAction; with neither set, the click does nothing.
                    View.OnClickListener whenDisabled =
                            disabledClickListener != null ? disabledClickListener : secondaryAction;
                    if (whenDisabled != null) {
                        whenDisabled.onClick(clicked);
                    }
                }
            });
            // Copies any text, visibility or enabled state set before placement onto the new view.
            refresh();
        }
        return view;
    }

    private void refresh() {
        // Before placement, the setters change only the fields.
        if (view != null) {
            view.setText(text);
            view.setVisibility(visibility);
            // Stays clickable while disabled so that the disabled-click listener can run.
            view.setAlpha(enabled ? 1f : 0.38f);
        }
    }

    public final void setText(CharSequence text) {
        this.text = text;
        refresh();
    }

    public final void setButtonText(CharSequence text) {
        setText(text);
    }

    public final CharSequence getText() {
        return text;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    /** Turns the button on or off; while off, clicks go to the disabled-click listener. */
    public final void setButtonVisible(boolean enabled) {
        setEnabled(enabled);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setVisibility(int visibility) {
        this.visibility = visibility;
        refresh();
    }

    /** Sets the visibility. */
    public final void d(int visibility) {
        setVisibility(visibility);
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    public final int getVisibility() {
        return visibility;
    }
}
