/*
 * Request model that pairs a client scope and a note with the list of media to attach to that
 * note.
 */
package unnamed;

import java.util.List;

public final class AttachMediaRequest extends BaseModel
{

    static
    {
        // Registers the element type of mediaToAttach when this class initializes.
        ClassRegistry.register(MediaData.class);
    }

    @JsonField
    public ClientScope keepRequestParam;

    @JsonField
    public Note note;

    @JsonField
    private List<MediaData> mediaToAttach;

    public final AttachMediaRequest clone()
    {
        return (AttachMediaRequest) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
