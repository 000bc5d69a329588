/*
 * Reader on AbstractReader whose createReader makes another PrimaryReader on the given input and
 * options, so readers it creates keep its type.
 */
package unnamed;

public final class PrimaryReader extends AbstractReader
{
    public PrimaryReader(final ProtoInput protoInput, final ProtoOptions protoOptions) {
        super(protoInput, protoOptions);
    }
    
    @Override
    protected final Reader createReader(final ProtoInput protoInput, final ProtoOptions protoOptions) {
        return new PrimaryReader(protoInput, protoOptions);
    }
}
