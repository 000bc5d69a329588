/*
 * Model for one list entry. It holds its own id and a parent item id as ItemId values, a JsonLong
 * sort value, text, a checked flag and a version string.
 */
package unnamed;

public final class ListItem2 extends BaseModel
{
    @JsonField private ItemId parentListItemId;

    @JsonField private ItemId listItemId;

    @JsonLong
    @JsonField private Long sortValue;

    @JsonField private String text;

    @JsonField private Boolean checked;

    @JsonField private String version;

    public final ListItem2 clone()
    {
        return (ListItem2) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
