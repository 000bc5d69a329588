/*
 * Model wrapping one string id, reused as the identifier type by other models.
 */
package unnamed;

public final class ItemId extends BaseModel
{
    @JsonField private String id;

    public final ItemId clone()
    {
        return (ItemId) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
