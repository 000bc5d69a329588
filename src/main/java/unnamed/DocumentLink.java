/*
 * Model holding a single document identifier, with BaseModel's generic clone and setter.
 */
package unnamed;

public final class DocumentLink extends BaseModel
{
    @JsonField private String documentId;

    public final DocumentLink clone()
    {
        return (DocumentLink) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
