// Stand-in for the HTTP library's network image view (volley): an image view that would show the
// image at its URL through its loader. It fetches nothing: it keeps showing its own (placeholder)
// image.
package com.android.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetworkImageView extends ImageView {
    /** The URL of the image. */
    public String a;
    /** The loader that would fetch it. */
    public Object b;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image if needed; with no fetching, the view keeps its placeholder. */
    public void a(boolean isInLayoutPass) {
    }
}
