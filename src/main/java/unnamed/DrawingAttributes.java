/*
 * Model for a drawing: a thumbnail id, plus ImageDimensions for the drawing snapshot and for the
 * background image.
 */
package unnamed;

public final class DrawingAttributes extends BaseModel
{
    @JsonField private String thumbnailId;
    @JsonField private ImageDimensions drawingSnapshot;
    @JsonField private ImageDimensions backgroundImage;

    public final DrawingAttributes clone()
    {
        return (DrawingAttributes) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
