/*
 * linkify marks the annotated range of a text view as a LinkSpan and sets LinkMovementMethod, so
 * taps on that range reach onClick. It also gives a separate view a LinkClickListener. Either path
 * sends the same link-clicked broadcast carrying the id, which the span stores as its URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

/**
 * A small helper class to linkify a textview.
 *
 * <p>The annotated text with the given id becomes a clickable link that broadcasts its id.
 */
public final class LinkSpan extends URLSpan {

    /**
     * Style 0 is Typeface.NORMAL, so only the medium family changes the link's look.
     */
    private static final Typeface mediumTypeface = Typeface.create("sans-serif-medium", 0);

    private LinkSpan(String url) {
        super(url);
    }

    private static void attachClickListener(View view, String id, Context context) {
        view.setOnClickListener(new LinkClickListener(id, context));
    }

    public static void linkify(TextView textView, View clickTarget, String id) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = textView.getText();
        SpannableString spannableString = new SpannableString(text);
        Annotation[] annotations =
            (Annotation[]) spannableString.getSpans(0, spannableString.length(), Annotation.class);
        // Edits go to a copy while positions are read from spannableString, which keeps the
        // original spans unchanged during the loop.
        SpannableStringBuilder builder = new SpannableStringBuilder(spannableString);

        // Replace the first annotation whose id matches with a link span.
        for (Annotation annt : annotations) {
            if ("id".equals(annt.getKey())) {
                String value = annt.getValue();
                if (id.equals(value)) {
                    int spanStart = spannableString.getSpanStart(annt);
                    int spanEnd = spannableString.getSpanEnd(annt);
                    LinkSpan linkSpan = new LinkSpan(value);

                    builder.setSpan(
                        linkSpan,
                        spanStart,
                        spanEnd,
                        spannableString.getSpanFlags(linkSpan));
                    break;
                }
            }
        }

        // If no annotation matched, the text is set back without a link, and clickTarget still
        // gets its listener below.
        textView.setText(builder);

        Context context = textView.getContext();
        attachClickListener(clickTarget, id, context);

        if (context != null
            && ((AccessibilityManager) context.getSystemService("accessibility")).isTouchExplorationEnabled()) {
            // With touch exploration on, the text view itself also handles the click.
            textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // When clickTarget is the text view itself, its listener was already set above.
            if (!clickTarget.equals(textView)) {
                attachClickListener(textView, id, context);
            }
        }
    }

    @Override
    public final void onClick(View view) {

        Context context = view.getContext();

        // Without a context no broadcast is sent, yet pending input events are still cancelled.
        if (context != null) {
            Intent intent = new Intent("com.google.android.setupwizard.LINK_SPAN_CLICKED");
            intent.putExtra("id", this.getURL());
            BroadcastManager broadcastManager = BroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }

        view.cancelPendingInputEvents();
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // Draws the link without underline and in the medium typeface, keeping the color set by
        // the superclass.
        paint.setUnderlineText(false);
        paint.setTypeface(mediumTypeface);
    }
}
