/*
 * Response model holding one page of notes, the token for the next page and a storage version
 * string.
 */
package unnamed;

import java.util.List;

public final class NotesListResponse extends BaseModel
{

    static
    {
        // Registers Note as the element type of the note list when this class initializes.
        ClassRegistry.register(Note.class);
    }

    @JsonField
    public String nextPageToken;

    @JsonField
    public List<Note> note;

    @JsonField
    private String storageVersion;

    public final NotesListResponse clone()
    {
        return (NotesListResponse) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
