/*
 * Reader on AbstractReader whose createReader makes another SecondaryReader on the given input and
 * options, so readers it creates keep its type.
 */
package unnamed;

public final class SecondaryReader extends AbstractReader
{
    public SecondaryReader(final ProtoInput protoInput, final ProtoOptions protoOptions) {
        super(protoInput, protoOptions);
    }
    
    @Override
    protected final Reader createReader(final ProtoInput protoInput, final ProtoOptions protoOptions) {
        return new SecondaryReader(protoInput, protoOptions);
    }
}
