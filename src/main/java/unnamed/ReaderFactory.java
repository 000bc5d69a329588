/*
 * Picks the reader class from the kind fixed at construction: 0 makes a PrimaryReader, and any
 * other value, negatives included, a SecondaryReader.
 */
package unnamed;

public final class ReaderFactory implements ReaderCreator
{
    private final int kind;
    
    public ReaderFactory(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Reader createReader(final ProtoInput protoInput, final ProtoOptions protoOptions) {
        switch (this.kind) {
            case 0: {
                return new PrimaryReader(protoInput, protoOptions);
            }
            default: {
                return new SecondaryReader(protoInput, protoOptions);
            }
        }
    }
}
