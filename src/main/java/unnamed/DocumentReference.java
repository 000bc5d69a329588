/*
 * Model for a reference to a document by its identifier string, cloned and set via BaseModel.
 */
package unnamed;

public final class DocumentReference extends BaseModel
{
    @JsonField private String documentId;

    public final DocumentReference clone()
    {
        return (DocumentReference) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
