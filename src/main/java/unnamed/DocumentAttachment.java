/*
 * Model carrying only a document identifier string, cloned and set through BaseModel.
 */
package unnamed;

public final class DocumentAttachment extends BaseModel
{

    @JsonField private String documentId;

    public final DocumentAttachment clone()
    {
        return (DocumentAttachment) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
