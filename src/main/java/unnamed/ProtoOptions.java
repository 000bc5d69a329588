package unnamed;

/** Options a {@link Reader} is made with. */
public final class ProtoOptions {
}
