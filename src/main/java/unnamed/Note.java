/*
 * Model of a note. It holds an id, a version, a title, users and labels, text or list content,
 * metadata and media items, a color, trash, pin and archive flags, three timestamps, the creating
 * client and a sort value.
 */
package unnamed;

import java.math.BigInteger;
import java.util.List;

public final class Note extends BaseModel
{

    static
    {
        // Registers the element types of mediaItem and metadata; the raw user and label lists
        // register nothing in this class.
        ClassRegistry.register(MediaItem2.class);
        ClassRegistry.register(NoteMetadata.class);
    }

    @JsonField private ItemId noteId;
    @JsonField private String version;

    @JsonField public String title;

    @JsonField private List user;
    @JsonField private List label;

    @JsonField public TextNote textNote;

    @JsonField private ListNote listNote;
    @JsonField private List<NoteMetadata> metadata;
    @JsonField private List<MediaItem2> mediaItem;

    @JsonField private String color;

    @JsonField public Boolean isTrashed;
    @JsonField private Boolean isPinned;
    @JsonField private Boolean isArchived;

    /**
     * lastUpdated, lastContentModified and created are BigInteger values marked JsonLong, while
     * sortValue is a JsonLong-marked Long.
     */
    @JsonLong
    @JsonField private BigInteger lastUpdated;
    @JsonLong
    @JsonField private BigInteger lastContentModified;
    @JsonLong
    @JsonField private BigInteger created;

    @JsonField private ClientIdentity createdByClient;

    @JsonLong
    @JsonField private Long sortValue;

    public final Note clone()
    {
        return (Note) super.clone();
    }
    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }

}
