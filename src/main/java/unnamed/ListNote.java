/*
 * Model for list content, holding the list entries as ListItem2 models.
 */
package unnamed;

import java.util.List;

public final class ListNote extends BaseModel
{
    static
    {
        // Registers the element type of listItems when this class initializes.
        ClassRegistry.register(ListItem2.class);
    }

    @JsonField
    private List<ListItem2> listItems;

    public final ListNote clone()
    {
        return (ListNote) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
