package unnamed;

/** Entry point of a component that gives an attachment resolver. */
public interface SubcomponentSource {
    /**
     * The component supplies the resolver, so callers do not build one.
     */
    AttachmentResolver provideAttachmentResolver();
}
