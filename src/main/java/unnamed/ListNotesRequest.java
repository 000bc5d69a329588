/*
 * Request model for listing notes. It carries a client scope, note-state strings, a page size and
 * the page token to continue from.
 */
package unnamed;

import java.util.List;

public final class ListNotesRequest extends BaseModel
{
    @JsonField
    public ClientScope keepRequestParam;

    @JsonField
    private List<String> noteState;

    @JsonField
    private Long pageSize;

    @JsonField
    public String pageToken;

    public final ListNotesRequest clone()
    {
        return (ListNotesRequest) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
