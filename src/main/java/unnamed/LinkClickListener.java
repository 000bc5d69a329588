/*
 * On click, broadcasts a link-clicked intent carrying the stored id through BroadcastManager, then
 * cancels the view's pending input events.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Handles the click event for span link. */
public final class LinkClickListener implements View.OnClickListener {

    public final String id;
    public final Context context;

    public LinkClickListener(String linkId, Context context) {
        this.id = linkId;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {

        String linkId = this.id;
        Context context = this.context;

        Intent intent = new Intent("com.google.android.setupwizard.LINK_SPAN_CLICKED");
        intent.putExtra("id", linkId);
        BroadcastManager broadcastManager = BroadcastManager.getInstance(context);
        broadcastManager.sendBroadcast(intent);
        // Drops high-level input events already posted for the view, such as a queued second
        // click, after the broadcast.
        view.cancelPendingInputEvents();
    }
}
