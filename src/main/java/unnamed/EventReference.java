/*
 * Model holding a single event identifier string, cloned and set through BaseModel.
 */
package unnamed;

public final class EventReference extends BaseModel
{
    @JsonField private String eventId;

    public final EventReference clone()
    {
        return (EventReference) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
