/*
 * Model for an image's height and width in integers plus a temporary URL, all optional boxed
 * fields.
 */
package unnamed;

public final class ImageDimensions extends BaseModel
{
    @JsonField private Integer height;
    @JsonField private Integer width;
    @JsonField private String temporaryUrl;

    public final ImageDimensions clone()
    {
        return (ImageDimensions) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
