/*
 * Model holding one client identifier string, handled through BaseModel's generic clone and field
 * setting.
 */
package unnamed;

public final class ClientIdentity extends BaseModel
{
    @JsonField public String clientId;

    public final ClientIdentity clone()
    {
        return (ClientIdentity) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
