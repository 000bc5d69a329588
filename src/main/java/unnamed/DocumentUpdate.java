/*
 * Model carrying one document identifier; clone and set defer to BaseModel.
 */
package unnamed;

public final class DocumentUpdate extends BaseModel
{
    @JsonField private String documentId;

    public final DocumentUpdate clone()
    {
        return (DocumentUpdate) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
