/*
 * Model that wraps exactly one Note, cloned and set through BaseModel.
 */
package unnamed;

public final class NoteReference extends BaseModel
{

    @JsonField
    public Note note;

    public final NoteReference clone()
    {
        return (NoteReference) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
