package unnamed;

/** The "meta" box: a full box (4 bytes of version and flags) holding a handler and the item list. */
public final class MetaBox extends ContainerBox {
  public MetaBox() {
    // The 4 is the version and flags bytes that come before the child boxes.
    super("meta", 4);
  }
}
