package unnamed;

/**
 * JSON model holding a single server permission identifier.
 */
public final class ServerPermission extends BaseModel
{
    @JsonField private String serverPermId;

    public final ServerPermission clone()
    {
        return (ServerPermission) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
