/*
 * Model that wraps a ClientIdentity under clientNamespace; both request models use it for their
 * keepRequestParam field.
 */
package unnamed;

public final class ClientScope extends BaseModel
{

    @JsonField public ClientIdentity clientNamespace;

    public final ClientScope clone()
    {
        return (ClientScope) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
