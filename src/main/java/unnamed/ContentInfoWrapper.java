package unnamed;

import android.view.ContentInfo;

/** Content passed into a view, as the platform describes it. */
public final class ContentInfoWrapper {
    private final ContentInfo contentInfo;

    public ContentInfoWrapper(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    /**
     * Returns the same platform object it was built with.
     */
    public ContentInfo toContentInfo() {
        return contentInfo;
    }
}
