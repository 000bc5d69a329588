/*
 * Model attaching an id, associated content and a LinkPreview as uriInfo to a note.
 */
package unnamed;

public final class NoteMetadata extends BaseModel
{
    @JsonField private ItemId metadataId;
    @JsonField private AssociatedContent associatedContent;

    @JsonField private LinkPreview uriInfo;

    public final NoteMetadata clone()
    {
        return (NoteMetadata) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
