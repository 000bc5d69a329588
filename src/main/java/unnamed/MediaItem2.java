/*
 * Model for a media item: an id, a type string, and drawing, audio or image attributes, a
 * temporary URL and a flag for whether a thumbnail is available.
 */
package unnamed;

public final class MediaItem2 extends BaseModel
{
    @JsonField private ItemId mediaId;
    @JsonField private String type;

    @JsonField private DrawingAttributes drawingAttributes;
    @JsonField private AudioAttributes audioAttributes;
    @JsonField private ImageDimensions imageAttributes;

    @JsonField private String temporaryUrl;

    @JsonField private Boolean thumbnailAvailable;

    public final MediaItem2 clone()
    {
        return (MediaItem2) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
