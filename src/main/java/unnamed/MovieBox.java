package unnamed;

/** The "moov" box: the movie's header and tracks, and its user data. */
public final class MovieBox extends ContainerBox {
  public MovieBox() {
    super("moov", 0);
  }
}
