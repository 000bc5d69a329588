/*
 * Model for audio details: a duration marked JsonLong and a temporary URL, cloned and set through
 * BaseModel.
 */
package unnamed;

public final class AudioAttributes extends BaseModel
{
    @JsonLong @JsonField private Long duration;
    @JsonField private String temporaryUrl;

    public final AudioAttributes clone()
    {
        return (AudioAttributes) super.clone();
    }

    public final void set(String name, Object value)
    {
        super.setField(name, value);
    }
}
