package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.apps.pixelmigrate.R;

/**
 * Collects the text, click listener, type and style of a footer button and builds it. The style
 * has several field names; the first one set counts. The type (several names too) does not change
 * how the button looks, its style does; a skip button (type 7) given no text says Skip.
 */
public class ButtonConfigBuilder {
    private final Context context;
    public CharSequence text;
    public View.OnClickListener listener;
    public int buttonType;
    public int buttonStyle;
    public int style;
    public int type;
    public int kind;
    /** The style resource of the button. */
    public int theme;
    public int textStyle;
    public int themeResId;
    public int styleResId;

    public ButtonConfigBuilder(Context context) {
        this.context = context;
    }

    public final void setText(int textRes) {
        this.text = context.getText(textRes);
    }

    public final void setTitle(int textRes) {
        setText(textRes);
    }

    private static int first(int... values) {
        // Zero counts as unset; if every value is zero, the result is 0.
        for (int value : values) {
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    final int buttonTheme() {
        // theme wins, then textStyle, themeResId and styleResId; theme 0 with textStyle 5 gives 5.
        return first(theme, textStyle, themeResId, styleResId);
    }

    public FooterBar build() {
        // buttonType is checked first, then type, then kind.
        boolean skip = first(buttonType, type, kind) == 7;
        // The default text is used only for a skip button whose text was never set.
        return new FooterBar(text == null && skip ? context.getText(R.string.common_skip) : text,
                listener, buttonTheme());
    }
}
