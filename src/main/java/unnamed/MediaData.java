/*
 * Model for one media payload: a media ItemId, plus a URL string and a bytes field held as a
 * string.
 */
package unnamed;

public final class MediaData extends BaseModel
{

    @JsonField private ItemId mediaId;
    @JsonField private String mediaUrl;
    @JsonField private String mediaBytes;

    public final MediaData clone()
    {
        return (MediaData) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
