package unnamed;

/** The "mdat" box: the media samples, copied from the source file as they are. */
public final class MediaDataBox extends GenericBox {
  public MediaDataBox() {
    // The four-letter type written in the box header.
    super("mdat");
  }
}
