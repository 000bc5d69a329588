/*
 * Model holding the plain text body of a note.
 */
package unnamed;

public final class TextNote extends BaseModel
{
    @JsonField public String text;

    public final TextNote clone()
    {
        return (TextNote) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
