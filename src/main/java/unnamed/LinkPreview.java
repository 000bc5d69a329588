/*
 * Model for a link preview: description, title and image URI, together with the original URI and a
 * sanitized URI string.
 */
package unnamed;

public final class LinkPreview extends BaseModel
{
    @JsonField private String description;
    @JsonField private String title;
    @JsonField private String imageUri;
    @JsonField private String originalUri;
    @JsonField private String sanitizedUri;

    public final LinkPreview clone()
    {
        return (LinkPreview) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
